package br.com.solnoto.componentesbasicos.paineis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Barra de status do rodapé das telas. Os tipos "NORMAL", "ALERTA" e "ERRO" têm cores próprias.
 * Pode ser chamada de qualquer thread: a tela é sempre atualizada na thread de eventos.
 */
public class JPStatus extends JPanel {

    private static final Color COR_NORMAL = new Color(0, 0, 128);
    private static final Color COR_ALERTA = new Color(204, 102, 0);
    private static final Color COR_ERRO = new Color(200, 0, 0);

    private final JLabel rMensagem = new JLabel();
    /** Conta as mensagens mostradas; o timer só limpa se nenhuma outra veio depois. */
    private int numeroMensagem;

    public JPStatus() {
        super(new BorderLayout());
        rMensagem.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        add(rMensagem, BorderLayout.CENTER);
        setPreferredSize(new Dimension(100, 25));
    }

    /** Mostra a mensagem na cor do tipo ("NORMAL", "ALERTA" ou "ERRO"). */
    public void setStatus(String msg, String tipo) {
        mostrar(msg, tipo, null, 0);
    }

    /** Mostra a mensagem e deixa o texto do erro no tooltip. */
    public void setStatus(String msg, String tipo, Throwable erro) {
        mostrar(msg, tipo, erro, 0);
    }

    /** Mostra a mensagem e a apaga depois de tantos segundos, se ainda for a mesma. */
    public void setStatus(String msg, String tipo, int segundos) {
        mostrar(msg, tipo, null, segundos);
    }

    private void mostrar(String msg, String tipo, Throwable erro, int segundos) {
        Runnable atualizar = () -> {
            final int numero = ++numeroMensagem;
            rMensagem.setText(msg);
            rMensagem.setForeground(cor(tipo));
            rMensagem.setToolTipText(erro == null ? null : erro.toString());
            if (segundos > 0) {
                Timer timer = new Timer(segundos * 1000, e -> {
                    if (numero == numeroMensagem) {
                        rMensagem.setText("");
                        rMensagem.setToolTipText(null);
                    }
                });
                timer.setRepeats(false);
                timer.start();
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            atualizar.run();
        } else {
            SwingUtilities.invokeLater(atualizar);
        }
    }

    private static Color cor(String tipo) {
        if ("ERRO".equalsIgnoreCase(tipo)) {
            return COR_ERRO;
        }
        if ("ALERTA".equalsIgnoreCase(tipo)) {
            return COR_ALERTA;
        }
        return COR_NORMAL;
    }
}
