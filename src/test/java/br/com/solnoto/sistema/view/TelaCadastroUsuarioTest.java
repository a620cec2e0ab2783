/*
 * Drives the user cadastro screen end to end. Before each test the bases are prepared and a new
 * TelaCadastroUsuario is built. UI actions run inside TelaTeste.naTela, while results are checked
 * outside those blocks, in the matriz database and through TelaPrincipal.autenticar. Components
 * are reached by field name through campo. The first test creates, lists and edits a user; the
 * second shows that an empty name or password only sets a status message and writes nothing.
 */
package br.com.solnoto.sistema.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.solnoto.componentesbasicos.Botao;
import br.com.solnoto.componentesbasicos.CampoData;
import br.com.solnoto.componentesbasicos.CampoListaSimples;
import br.com.solnoto.componentesbasicos.CampoSenha;
import br.com.solnoto.componentesbasicos.CampoString;
import br.com.solnoto.componentesbasicos.TabelaPadrao;
import br.com.solnoto.componentesbasicos.paineis.PainelAba;
import br.com.solnoto.util.Utilitarios;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TelaCadastroUsuarioTest {

    private TelaCadastroUsuario tela;

    @BeforeEach
    void bases() throws Exception {
        TelaTeste.prepararBases();
        TelaTeste.naTela(() -> tela = new TelaCadastroUsuario());
    }

    @Test
    void criaListaEAlteraUsuarioQueEntraSoEnquantoAtivo() throws Exception {
        TelaTeste.naTela(() -> {
            TabelaPadrao tabela = campo("tpUsuarios");
            // The prepared bases hold only the admin user; column 2 of the table is the login.
            assertEquals(1, tabela.getRowCount());
            assertEquals("admin", tabela.getValueAt(0, 2));

            digitarNome("Maria da Silva");
            // The login is the first and last names in lower case joined by a dot: "Maria da
            // Silva" gives "maria.silva", dropping "da".
            assertEquals("maria.silva", this.<CampoString>campo("csNomeLogin").getText());
            CampoSenha senha = campo("csSenha");
            senha.setString("segredo");
            this.<JCheckBox>campo("jcbVizualizarSenha").doClick();
            // An echo char of 0 means the password is shown as plain text.
            assertEquals(0, senha.getEchoChar());
            this.<CampoListaSimples>campo("clsStatusUser").setSelectedItem("ATIVO");
            this.<CampoListaSimples>campo("clsPerfilUser").setSelectedItem("NAO");
            clicar("bSalvar");
            assertEquals("", this.<CampoString>campo("csNome").getText());
            assertEquals("", senha.getString());
        });
        assertEquals("Usuário cadastrado com sucesso", TelaTeste.status(campo("jpsUsuario")));
        // The name is saved in upper case, the password as typed, ATIVO as "A" and NAO as
        // "NORMAL". The last column is TRUE only if the creation time falls within the last
        // minute.
        assertEquals("MARIA DA SILVA|segredo|A|NORMAL|TRUE", TelaTeste.valor("matriz", "SELECT CONCAT_WS('|', nome, senha, status, "
                + "nivel_liberacao, data_hora_cadastro > DATEADD(MINUTE, -1, CURRENT_TIMESTAMP)) FROM usuario WHERE login = 'maria.silva'"));
        // Kept to compare later with the date shown in the alter tab and with the update time
        // after editing.
        Timestamp criado = (Timestamp) TelaTeste.valor("matriz", "SELECT data_hora_atualizacao FROM usuario WHERE login = 'maria.silva'");
        assertNotNull(TelaPrincipal.autenticar("maria.silva", "segredo"));

        TelaTeste.naTela(() -> {
            // With one word the login is that word alone, "joao"; with three words the middle one
            // is dropped, giving "joao.lima".
            digitarNome("Joao");
            assertEquals("joao", this.<CampoString>campo("csNomeLogin").getText());
            digitarNome("Joao Pereira Lima");
            assertEquals("joao.lima", this.<CampoString>campo("csNomeLogin").getText());
            clicar("bCancelar");
            assertEquals("", this.<CampoString>campo("csNome").getText());
            assertEquals("", this.<CampoString>campo("csNomeLogin").getText());

            clicar("bAtualizar");
            TabelaPadrao tabela = campo("tpUsuarios");
            assertEquals(2, tabela.getRowCount());
            for (int c = 0; c < tabela.getColumnCount(); c++) {
                assertNotEquals("segredo", tabela.getValueAt(1, c));
            }
            // Reordering the view columns before the double-click checks that the row still opens
            // the right user.
            tabela.moveColumn(0, 2);
            tabela.setRowSelectionInterval(1, 1);
            // A two-click event on the selected row opens the alter tab with that user loaded.
            tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
            assertSame(campo("ppAlterar"), this.<PainelAba>campo("paUsuario").getSelectedComponent());
        });
        Object id = TelaTeste.valor("matriz", "SELECT id_usuario FROM usuario WHERE login = 'maria.silva'");
        TelaTeste.naTela(() -> {
            assertEquals(String.valueOf(id), this.<CampoString>campo("csIdUsuarioAlt").getText());
            assertEquals("MARIA DA SILVA", this.<CampoString>campo("csNomeAlt").getText());
            assertEquals("maria.silva", this.<CampoString>campo("csNomeLoginAlt").getText());
            assertEquals("segredo", this.<CampoSenha>campo("csSenhaAlt").getString());
            // The date field keeps only the day, so the stored timestamp is cut to midnight before
            // comparing.
            assertEquals(Utilitarios.converteData(criado), this.<CampoData>campo("cdDatasAlt").getDate());

            this.<CampoString>campo("csNomeAlt").setText("Maria Souza");
            this.<CampoSenha>campo("csSenhaAlt").setString("nova");
            this.<CampoListaSimples>campo("clsStatususerAlt").setSelectedItem("INATIVO");
            this.<CampoListaSimples>campo("clsPerfilUserAlt").setSelectedItem("SIM");
            clicar("bSalvarAlt");
        });
        assertEquals("Usuário Alterado com sucesso", TelaTeste.status(campo("jpsUsuario")));
        // INATIVO is saved as "I" and SIM as "ADMIN"; the update time must not be earlier than the
        // one read before editing.
        assertEquals("MARIA SOUZA|nova|I|ADMIN|TRUE", TelaTeste.valor("matriz", "SELECT CONCAT_WS('|', nome, senha, status, "
                + "nivel_liberacao, data_hora_atualizacao >= ?) FROM usuario WHERE id_usuario = ?", criado, id));
        // Only the selected row changes; the admin row keeps its name.
        assertEquals("ADMINISTRADOR", TelaTeste.valor("matriz", "SELECT nome FROM usuario WHERE login = 'admin'"));
        // An inactive user cannot log in, even with the right password.
        assertNull(TelaPrincipal.autenticar("maria.silva", "nova"));

        TelaTeste.naTela(() -> {
            clicar("bCancelarAlt");
            // Cancelling the edit hides the alter tab and clears its fields.
            assertFalse(this.<java.awt.Component>campo("ppAlterar").isVisible());
            assertEquals("", this.<CampoString>campo("csNomeAlt").getText());
        });
    }

    @Test
    void nomeOuSenhaVaziosAlertamNasDuasAbasENadaGrava() throws Exception {
        String nomeVazio = "O campo nome não pode ser vazio, por favor preencha o campo nome";
        String senhaVazia = "O campo Senha não pode ser vazio, por favor preencha o campo Senha";
        TelaTeste.naTela(() -> {
            this.<CampoSenha>campo("csSenha").setString("segredo");
            clicar("bSalvar");
        });
        assertEquals(nomeVazio, TelaTeste.status(campo("jpsUsuario")));
        TelaTeste.naTela(() -> {
            this.<CampoSenha>campo("csSenha").setString("");
            digitarNome("Joao Lima");
            clicar("bSalvar");
        });
        assertEquals(senhaVazia, TelaTeste.status(campo("jpsUsuario")));
        // Both rejected saves left only the admin row.
        assertEquals(1L, TelaTeste.valor("matriz", "SELECT COUNT(*) FROM usuario"));

        TelaTeste.naTela(() -> {
            TabelaPadrao tabela = campo("tpUsuarios");
            tabela.setRowSelectionInterval(0, 0);
            // Opens the admin user in the alter tab to check the same rules when editing.
            tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
            this.<CampoString>campo("csNomeAlt").setText("");
            this.<CampoListaSimples>campo("clsStatususerAlt").setSelectedItem("INATIVO");
            clicar("bSalvarAlt");
        });
        assertEquals(nomeVazio, TelaTeste.status(campo("jpsUsuario")));
        TelaTeste.naTela(() -> {
            this.<CampoString>campo("csNomeAlt").setText("Outro Nome");
            this.<CampoSenha>campo("csSenhaAlt").setString("");
            clicar("bSalvarAlt");
        });
        assertEquals(senhaVazia, TelaTeste.status(campo("jpsUsuario")));
        assertEquals("ADMINISTRADOR", TelaTeste.valor("matriz", "SELECT nome FROM usuario WHERE login = 'admin'"));
        // The admin still has its name and can log in with the old password, so neither failed
        // edit was saved.
        assertNotNull(TelaPrincipal.autenticar("admin", "admin"));
    }

    /** Digita o nome e sai do campo, como faz o usuario. */
    private void digitarNome(String nome) throws Exception {
        CampoString csNome = campo("csNome");
        csNome.setText(nome);
        // setText fires no focus events, so each listener gets focusLost directly; the screen
        // derives the login only on that event.
        for (FocusListener ouvinte : csNome.getFocusListeners()) {
            ouvinte.focusLost(new FocusEvent(csNome, FocusEvent.FOCUS_LOST));
        }
    }

    private void clicar(String botao) throws Exception {
        this.<Botao>campo(botao).doClick();
    }

    private <T> T campo(String nome) throws Exception {
        // The type T is not checked here; a wrong type fails with ClassCastException where the
        // result is assigned.
        return TelaTeste.campo(tela, nome);
    }
}
