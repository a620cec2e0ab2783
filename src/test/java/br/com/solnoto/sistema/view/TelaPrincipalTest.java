/*
 * Checks the main window's login rule against the matriz database and checks that the menu bar
 * opens the internal screens. Bases are prepared before each test. The menu test builds the main
 * window inside TelaTeste.naTela and disposes it there.
 */
package br.com.solnoto.sistema.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TelaPrincipalTest {

    @BeforeEach
    void bases() throws Exception {
        TelaTeste.prepararBases();
    }

    @Test
    void loginDoAdminEntraESenhaErradaOuUsuarioInativoNao() throws Exception {
        // A failed login returns null. The correct password also fails once the user's status
        // becomes 'I', so authenticar checks status as well as the password.
        assertEquals("ADMIN", TelaPrincipal.autenticar("admin", "admin").getNivelLiberacao());
        assertNull(TelaPrincipal.autenticar("admin", "errada"));
        TelaTeste.executar("matriz", "UPDATE usuario SET status = 'I' WHERE login = 'admin'");
        assertNull(TelaPrincipal.autenticar("admin", "admin"));
    }

    @Test
    void listaDeFiliaisComecaPorTodasEOMenuAbreCadaTela() throws Exception {
        TelaTeste.executar("matriz", "INSERT INTO filial (filial, filial_sgl, nome, status) VALUES ('0001', '01', 'LOJA CENTRO', 'A')");
        TelaDadosGerais.carregarFiliais();
        // The loaded filial list starts with a TODAS entry ahead of the active branch inserted
        // above.
        assertEquals("[TODAS, LOJA CENTRO]", TelaDadosGerais.lfiliaisModel.toString());

        List<String> abertas = new ArrayList<>();
        TelaTeste.naTela(() -> {
            TelaPrincipal principal = new TelaPrincipal();
            JMenuBar menu = principal.getJMenuBar();
            for (int m = 0; m < menu.getMenuCount(); m++) {
                JMenu grupo = menu.getMenu(m);
                for (int i = 0; i < grupo.getItemCount(); i++) {
                    // Clicks every item of every top-level menu, then collects the frames left on
                    // the desktop.
                    grupo.getItem(i).doClick();
                }
            }
            JDesktopPane desktop = TelaTeste.campo(principal, "dpPrincipal");
            for (JInternalFrame tela : desktop.getAllFrames()) {
                abertas.add(tela.getClass().getSimpleName());
            }
            principal.dispose();
        });
        // Sorted so the check does not rely on the order in which getAllFrames returns the frames.
        abertas.sort(null);
        assertEquals("[TelaCadastroUsuario, TelaDiversos, TelaExtracao, TelaFilial, TelaParametros, TelaRegistroImportado]",
                abertas.toString());
    }
}
