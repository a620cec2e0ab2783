/*
 * Starts the desktop client. main reads the file folder from the configuration, then on the event
 * thread shows a login dialog until autenticar finds an active user with that login and password.
 * It then loads the branch list into TelaDadosGerais, and only after that builds and shows the
 * main window. The constructor reads the static usuario for the title, so it must not run before a
 * login succeeds. Each menu item builds a fresh internal frame from its Supplier and places it in
 * the desktop pane.
 */
package br.com.solnoto.sistema.view;

import br.com.solnoto.bd.Conexao;
import br.com.solnoto.bd.matriz.control.UsuarioController;
import br.com.solnoto.bd.matriz.model.domain.UsuarioModel;
import br.com.solnoto.componentesbasicos.CampoSenha;
import br.com.solnoto.componentesbasicos.CampoString;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.util.function.Supplier;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * A janela principal: pede o login e abre as telas do menu na area de trabalho.
 */
public class TelaPrincipal extends JFrame {

    /** O usuario que entrou no sistema. */
    public static UsuarioModel usuario;
    /** A pasta dos arquivos Excel, do config.properties. */
    public static String diretorio;

    /**
     * Holds every internal frame the menu opens, and fills the center of the window.
     */
    private final JDesktopPane dpPrincipal = new JDesktopPane();

    public TelaPrincipal() {
        // Throws NullPointerException if usuario is still null, which is why main sets it first.
        setTitle("Sistema Matriz - " + usuario.getNome());
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        JMenu mCadastros = new JMenu("Cadastros");
        adicionarTela(mCadastros, "Parâmetros", TelaParametros::new);
        adicionarTela(mCadastros, "Usuários", TelaCadastroUsuario::new);
        adicionarTela(mCadastros, "Filiais", TelaFilial::new);
        JMenu mExtracao = new JMenu("Extração");
        adicionarTela(mExtracao, "Extração", TelaExtracao::new);
        adicionarTela(mExtracao, "Registros Importados", TelaRegistroImportado::new);
        adicionarTela(mExtracao, "Diversos", TelaDiversos::new);
        JMenuBar mbPrincipal = new JMenuBar();
        mbPrincipal.add(mCadastros);
        mbPrincipal.add(mExtracao);
        setJMenuBar(mbPrincipal);

        getContentPane().add(dpPrincipal, BorderLayout.CENTER);
        // Sizes the window to the usable screen area, which leaves out taskbars, instead of
        // setting a maximized state.
        setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
    }

    /** Um item do menu que abre uma tela nova na area de trabalho. */
    private void adicionarTela(JMenu menu, String titulo, Supplier<JInternalFrame> tela) {
        JMenuItem item = new JMenuItem(titulo);
        item.addActionListener(evt -> {
            // A new instance is built on every click, so choosing the same item twice opens two
            // separate copies.
            JInternalFrame telaNova = tela.get();
            dpPrincipal.add(telaNova);
            telaNova.setVisible(true);
        });
        menu.add(item);
    }

    /** O usuario ativo (status "A") do login e da senha; null quando nao ha. */
    static UsuarioModel autenticar(String login, String senha) throws ErroSistemaException {
        // Loads every user and checks them in list order; the first match wins.
        for (UsuarioModel cadastrado : new UsuarioController().listarUsuarios()) {
            // The login and password comparisons are exact and case-sensitive. Calling
            // senha.equals keeps a null stored password from throwing.
            if (cadastrado.getLogin().equals(login) && senha.equals(cadastrado.getSenha())
                    && "A".equals(cadastrado.getStatus())) {
                return cadastrado;
            }
        }
        return null;
    }

    /** Pede o login ate acertar (sai no cancelar), carrega as filiais e abre a janela. */
    public static void main(String[] args) {
        diretorio = Conexao.getConfiguracao("diretorio");
        EventQueue.invokeLater(() -> {
            try {
                while (usuario == null) {
                    CampoString csLogin = new CampoString();
                    CampoSenha csSenha = new CampoSenha();
                    int opcao = JOptionPane.showConfirmDialog(null, new Object[] {"Login:", csLogin, "Senha:", csSenha},
                            "Entrar", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
                    // Cancel and closing the dialog both end the program, so the loop only ends
                    // with a valid user.
                    if (opcao != JOptionPane.OK_OPTION) {
                        System.exit(0);
                    }
                    usuario = autenticar(csLogin.getString(), csSenha.getString());
                    if (usuario == null) {
                        JOptionPane.showMessageDialog(null, "Login ou senha inválidos.", "Entrar", JOptionPane.ERROR_MESSAGE);
                    }
                }
                // Any database error from autenticar or from this call lands in the catch, which
                // shows its message and exits with status 1.
                TelaDadosGerais.carregarFiliais();
                new TelaPrincipal().setVisible(true);
            } catch (ErroSistemaException ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
        });
    }
}
