package br.com.solnoto.sistema.view;

import br.com.solnoto.bd.Conexao;
import br.com.solnoto.componentesbasicos.paineis.JPStatus;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Apoio dos testes das telas: as tres bases em memoria vazias, o admin logado, a thread de
 * eventos, os campos privados das telas e os dialogos modais.
 */
final class TelaTeste {

    private TelaTeste() {
    }

    /** Bases novas (o esquema volta na proxima conexao), o admin como usuario e as filiais lidas. */
    static void prepararBases() throws Exception {
        for (String base : new String[] {"matriz", "sgl", "novosgl"}) {
            try (Connection con = Conexao.getConexao(base); Statement st = con.createStatement()) {
                st.execute("DROP ALL OBJECTS");
            }
        }
        TelaPrincipal.usuario = TelaPrincipal.autenticar("admin", "admin");
        TelaDadosGerais.carregarFiliais();
    }

    static void executar(String base, String sql, Object... parametros) throws Exception {
        try (Connection con = Conexao.getConexao(base); PreparedStatement ps = Conexao.preparar(con, sql, parametros)) {
            ps.executeUpdate();
        }
    }

    /** A primeira coluna da primeira linha da consulta; null quando nao ha linha. */
    static Object valor(String base, String sql, Object... parametros) throws Exception {
        try (Connection con = Conexao.getConexao(base); PreparedStatement ps = Conexao.preparar(con, sql, parametros);
                ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    /** Roda na thread de eventos e espera; um dialogo modal aberto ali segura ate fechar. */
    static void naTela(Acao acao) throws Exception {
        Exception[] erro = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                acao.executar();
            } catch (Exception ex) {
                erro[0] = ex;
            }
        });
        if (erro[0] != null) {
            throw erro[0];
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T campo(Object tela, String nome) throws Exception {
        Field campo = tela.getClass().getDeclaredField(nome);
        campo.setAccessible(true);
        return (T) campo.get(tela);
    }

    static Object chamar(Object tela, String metodo) throws Exception {
        Method m = tela.getClass().getDeclaredMethod(metodo);
        m.setAccessible(true);
        return m.invoke(tela);
    }

    /** O texto da barra de status, depois das mensagens que as threads deixaram na fila. */
    static String status(JPStatus barra) throws Exception {
        String[] texto = new String[1];
        naTela(() -> texto[0] = ((JLabel) barra.getComponent(0)).getText());
        return texto[0];
    }

    /** Tecla C na celula (indices da vista) e saida da tabela: o que ficou na area de transferencia. */
    static Object copiarComC(JTable tabela, int linha, int coluna) throws Exception {
        naTela(() -> {
            tabela.changeSelection(linha, coluna, false, false);
            for (KeyListener ouvinte : tabela.getKeyListeners()) {
                ouvinte.keyPressed(new KeyEvent(tabela, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_C, 'c'));
            }
            for (FocusListener ouvinte : tabela.getFocusListeners()) {
                ouvinte.focusLost(new FocusEvent(tabela, FocusEvent.FOCUS_LOST));
            }
        });
        return Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    /** Espera ate 15 s pela condicao, que e lida na thread de eventos. */
    static void esperar(BooleanSupplier condicao) throws Exception {
        boolean[] pronto = new boolean[1];
        for (int i = 0; i < 150 && !pronto[0]; i++) {
            naTela(() -> pronto[0] = condicao.getAsBoolean());
            if (!pronto[0]) {
                Thread.sleep(100);
            }
        }
        if (!pronto[0]) {
            throw new AssertionError("a condicao nao chegou");
        }
    }

    /** Em segundo plano, clica nos botoes dados, na ordem, a cada dialogo modal que abrir. */
    static void responder(String... botoes) {
        Thread respostas = new Thread(() -> {
            for (String botao : botoes) {
                for (boolean clicou = false; !clicou; ) {
                    try {
                        Thread.sleep(100);
                        boolean[] achou = new boolean[1];
                        SwingUtilities.invokeAndWait(() -> {
                            for (Window janela : Window.getWindows()) {
                                AbstractButton b = janela instanceof JDialog && janela.isShowing() ? botao(janela, botao) : null;
                                if (b != null && !achou[0]) {
                                    achou[0] = true;
                                    b.doClick();
                                }
                            }
                        });
                        clicou = achou[0];
                    } catch (Exception ex) {
                        return;
                    }
                }
            }
        });
        respostas.setDaemon(true);
        respostas.start();
    }

    private static AbstractButton botao(Container painel, String texto) {
        for (Component c : painel.getComponents()) {
            if (c instanceof AbstractButton && texto.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            AbstractButton dentro = c instanceof Container ? botao((Container) c, texto) : null;
            if (dentro != null) {
                return dentro;
            }
        }
        return null;
    }

    interface Acao {
        void executar() throws Exception;
    }
}
