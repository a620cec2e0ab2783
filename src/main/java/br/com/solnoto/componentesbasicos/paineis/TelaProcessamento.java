package br.com.solnoto.componentesbasicos.paineis;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Janela modal de "aguarde" com a mensagem e uma barra de progresso indeterminada. A tela mostra
 * com setVisible(true) e a thread de trabalho fecha com dispose() via invokeLater.
 */
public class TelaProcessamento extends JDialog {

    public TelaProcessamento(String msg) {
        super((Frame) null, true);
        setTitle("Processando");
        setResizable(false);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JProgressBar barra = new JProgressBar();
        barra.setIndeterminate(true);

        JPanel painel = new JPanel(new BorderLayout(0, 10));
        painel.setBorder(BorderFactory.createEmptyBorder(15, 20, 15, 20));
        painel.add(new JLabel(msg), BorderLayout.NORTH);
        painel.add(barra, BorderLayout.CENTER);
        setContentPane(painel);

        pack();
        setLocationRelativeTo(null);
    }
}
