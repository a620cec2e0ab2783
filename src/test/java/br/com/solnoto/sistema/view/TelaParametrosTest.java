/*
 * Drives the parameters screen through its form fields and buttons, then checks the matriz
 * database after each action. Each test starts from bases prepared by TelaTeste and a new screen
 * built inside TelaTeste.naTela. Widgets are always looked up by field name through the private
 * helpers. The first test runs insert, edit, cancel and search in order, so each step relies on
 * the rows the previous step left. The second test covers two failures: editing with no selected
 * row, and inserting a name that already exists.
 */
package br.com.solnoto.sistema.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.solnoto.bd.matriz.model.domain.UsuarioModel;
import br.com.solnoto.componentesbasicos.Botao;
import br.com.solnoto.componentesbasicos.CampoString;
import br.com.solnoto.componentesbasicos.TabelaPadrao;
import br.com.solnoto.componentesbasicos.paineis.JPStatus;

import java.sql.Timestamp;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TelaParametrosTest {

    /**
     * Rebuilt by the setup method before every test, so no form state carries over from one test
     * to the next.
     */
    private TelaParametros tela;

    @BeforeEach
    void bases() throws Exception {
        TelaTeste.prepararBases();
        TelaTeste.naTela(() -> tela = new TelaParametros());
    }

    @Test
    void incluiAlteraCancelaEListaParametrosComOUsuarioEAHora() throws Exception {
        // Taken one second before the save, which leaves the stored last-update timestamp a
        // one-second margin in the check below.
        long antes = System.currentTimeMillis() - 1000;
        TelaTeste.naTela(() -> {
            preencher("DIAS_ATRASO", "30", "Dias de atraso para extrair");
            clicar("bSalvar");
        });
        assertEquals("30", TelaTeste.valor("matriz", "SELECT valor FROM parametros WHERE parametro = 'DIAS_ATRASO'"));
        // No WHERE clause is needed here because only the row just saved exists at this point.
        assertEquals("admin", TelaTeste.valor("matriz", "SELECT usuario_alteracao FROM parametros"));
        assertTrue(((Timestamp) TelaTeste.valor("matriz", "SELECT ultima_atualizacao FROM parametros")).getTime() >= antes);

        UsuarioModel gerente = new UsuarioModel();
        gerente.setLogin("gerente");
        // The current user is switched before the edit, so the later check proves the save records
        // whoever is logged in at save time.
        TelaPrincipal.usuario = gerente;
        TelaTeste.naTela(() -> {
            TabelaPadrao tabela = TelaTeste.campo(tela, "tpParametros");
            assertEquals(1, tabela.getRowCount());
            // A row must be selected before Alterar; with no selection the screen only reports the
            // message checked in the second test.
            tabela.setRowSelectionInterval(0, 0);
            clicar("bAlterar");
            CampoString nome = TelaTeste.campo(tela, "csNomeParametro");
            assertEquals("DIAS_ATRASO", nome.getText());
            assertFalse(nome.isEditable());
            assertEquals("30", this.<CampoString>campo("csValorParametro").getText());
            assertEquals("Dias de atraso para extrair", this.<CampoString>campo("csDescricaoParametro").getText());
            // setText still works on a non-editable field, so passing the same name keeps it while
            // the value and description are replaced.
            preencher("DIAS_ATRASO", "45", "Dias corridos");
            clicar("bSalvar");
            // The save clears the form and unlocks the name again, which makes the next save an
            // insert.
            assertEquals("", nome.getText());
            assertTrue(nome.isEditable());
        });
        assertEquals("45", TelaTeste.valor("matriz", "SELECT valor FROM parametros WHERE parametro = 'DIAS_ATRASO'"));
        assertEquals("Dias corridos", TelaTeste.valor("matriz", "SELECT descricao FROM parametros"));
        assertEquals("gerente", TelaTeste.valor("matriz", "SELECT usuario_alteracao FROM parametros"));

        TelaTeste.naTela(() -> {
            clicar("bAlterar");
            // Cancel must also end edit mode: the form is emptied, the name unlocked and Alterar
            // enabled, so the save that follows inserts a new parameter.
            clicar("bCancelar");
            CampoString nome = TelaTeste.campo(tela, "csNomeParametro");
            assertEquals("", nome.getText());
            assertEquals("", this.<CampoString>campo("csValorParametro").getText());
            assertTrue(nome.isEditable());
            assertTrue(this.<Botao>campo("bAlterar").isEnabled());
            preencher("PROVEDOR", "SPC", "Provedor da negativacao");
            clicar("bSalvar");
        });
        // Two rows, with the old value still in place, show that the save after Cancel inserted a
        // row and did not overwrite the one loaded for editing.
        assertEquals(2L, TelaTeste.valor("matriz", "SELECT COUNT(*) FROM parametros"));
        assertEquals("45", TelaTeste.valor("matriz", "SELECT valor FROM parametros WHERE parametro = 'DIAS_ATRASO'"));

        // Written straight to the database with a fixed timestamp and user, so the table only
        // shows it after Pesquisar reloads.
        TelaTeste.executar("matriz", "INSERT INTO parametros (parametro, valor, ultima_atualizacao, usuario_alteracao, descricao) "
                + "VALUES ('ARQUIVO', 'C:/extracao', TIMESTAMP '2024-03-01 10:00:00', 'maria', 'Pasta do arquivo')");
        TelaTeste.naTela(() -> clicar("bPesquisar"));
        assertEquals("Pesquisa realizada com sucesso.", TelaTeste.status(campo("jpsParametros")));
        TelaTeste.naTela(() -> {
            TabelaPadrao tabela = TelaTeste.campo(tela, "tpParametros");
            // Of the three rows, the directly inserted one is at index 0 and the screen-saved one
            // at index 2, matching the alphabetical order of the three names.
            assertEquals(3, tabela.getRowCount());
            assertEquals("ARQUIVO", tabela.getValueAt(0, 0));
            assertEquals("C:/extracao", tabela.getValueAt(0, 1));
            assertEquals(Timestamp.valueOf("2024-03-01 10:00:00"), tabela.getValueAt(0, 2));
            assertEquals("maria", tabela.getValueAt(0, 3));
            assertEquals("Pasta do arquivo", tabela.getValueAt(0, 4));
            assertEquals("SPC", tabela.getValueAt(2, 1));
            // That row's timestamp is set at save time, so only its presence is checked.
            assertNotNull(tabela.getValueAt(2, 2));

            // A coluna arrastada para outro lugar nao muda o que o Alterar leva ao formulario.
            tabela.moveColumn(0, 3);
            // After the move, the view order is value, timestamp, user, name, description, so
            // reading the form values by view index would put the value where the name belongs.
            tabela.setRowSelectionInterval(0, 0);
            clicar("bAlterar");
            assertEquals("ARQUIVO", this.<CampoString>campo("csNomeParametro").getText());
            assertEquals("C:/extracao", this.<CampoString>campo("csValorParametro").getText());
            assertEquals("Pasta do arquivo", this.<CampoString>campo("csDescricaoParametro").getText());
        });
    }

    @Test
    void alterarSemLinhaAlertaENomeRepetidoMostraOErroSemMudarNada() throws Exception {
        TelaTeste.executar("matriz", "INSERT INTO parametros (parametro, valor, descricao) VALUES ('DIAS_ATRASO', '30', 'Dias')");
        // Alterar with nothing selected only posts a status message. The name field stays
        // editable, which shows the form never entered edit mode.
        TelaTeste.naTela(() -> clicar("bAlterar"));
        assertEquals("Nenhuma linha selecionada, por favor selecione uma linha", TelaTeste.status(campo("jpsParametros")));
        TelaTeste.naTela(() -> assertTrue(this.<CampoString>campo("csNomeParametro").isEditable()));

        TelaTeste.naTela(() -> {
            preencher("DIAS_ATRASO", "99", "Outro");
            clicar("bSalvar");
        });
        // The duplicate insert reports an error in the status bar. The count and values checked
        // below show the seeded row was left untouched.
        assertTrue(TelaTeste.status(campo("jpsParametros")).startsWith("Erro ao inserir o parametro DIAS_ATRASO"));
        assertEquals(1L, TelaTeste.valor("matriz", "SELECT COUNT(*) FROM parametros"));
        assertEquals("30", TelaTeste.valor("matriz", "SELECT valor FROM parametros"));
        assertEquals("Dias", TelaTeste.valor("matriz", "SELECT descricao FROM parametros"));
    }

    /**
     * Fills all three form fields; callers run it inside TelaTeste.naTela because it touches Swing
     * components.
     */
    private void preencher(String nome, String valor, String descricao) throws Exception {
        this.<CampoString>campo("csNomeParametro").setText(nome);
        this.<CampoString>campo("csValorParametro").setText(valor);
        this.<CampoString>campo("csDescricaoParametro").setText(descricao);
    }

    /**
     * doClick fires the button's action listeners before it returns, so the click's effects can be
     * asserted right after.
     */
    private void clicar(String botao) throws Exception {
        this.<Botao>campo(botao).doClick();
    }

    /**
     * The caller's target type, or an explicit type argument, fixes T, so a wrong component type
     * fails with ClassCastException at the caller.
     */
    private <T> T campo(String nome) throws Exception {
        return TelaTeste.campo(tela, nome);
    }
}
