/*
 * Tests the imported-records screen: the search filters over the impcdl table, the edit tab that
 * changes a record's contracts, and cancelling. Setup seeds two active branches, reloads the
 * shared branch list and builds the screen. Each test then inserts records with registro, which
 * copies one template row and overrides the chosen columns. pesquisar clicks search and collects
 * the id column from the table, so filter checks compare id lists. An edit opens the second tab
 * and needs the confirmation answered through TelaTeste.responder before bSalvar; direct queries
 * then check the result.
 */
package br.com.solnoto.sistema.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.solnoto.componentesbasicos.CampoData;
import br.com.solnoto.componentesbasicos.CampoListaSimples;
import br.com.solnoto.componentesbasicos.TabelaPadrao;
import br.com.solnoto.componentesbasicos.paineis.JPStatus;
import br.com.solnoto.componentesbasicos.paineis.PainelAba;

import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TelaRegistroImportadoTest {

    /**
     * The ids seeded by the second test, in the order an unfiltered search must list them.
     */
    private static final List<String> TODOS = List.of("20", "21", "22", "23");

    private TelaRegistroImportado tela;

    @BeforeEach
    void bases() throws Exception {
        TelaTeste.prepararBases();
        // Two branches give the branch filter something to exclude. The list is reloaded before
        // the screen is built so the screen sees both branches.
        TelaTeste.executar("matriz", "INSERT INTO filial (filial, filial_sgl, nome, status) VALUES "
                + "('0001', '01', 'LOJA CENTRO', 'A'), ('0002', '02', 'LOJA NORTE', 'A')");
        TelaDadosGerais.carregarFiliais();
        TelaTeste.naTela(() -> tela = new TelaRegistroImportado());
    }

    /** Um registro completo; cada par coluna/valor muda uma coluna dele. */
    private static void registro(String id, String... colunaValor) throws Exception {
        // The id is bound twice, once as the key and once appended to 'D' for the typed contract,
        // so record 10 gets D10. Every record starts with real contract C10 and branch '01'.
        TelaTeste.executar("matriz", "INSERT INTO impcdl VALUES (?, 'CDL', 'D' || ?, 'C10', '01', '12345678901', "
                + "DATE '1980-05-10', 'MARIA DA SILVA', 'F', 150.25, DATE '2024-03-10', DATE '2024-04-01', "
                + "DATE '2024-01-05', DATE '2024-06-01', DATE '2024-05-02', 'S', 'I', 'CENTRO', 'RECIFE', 'PE', "
                + "'50000-000', 'JOSE', 'ANA', 'RUA A')", id, id);
        // Arguments are read in pairs. The column name is put into the SQL text because
        // identifiers cannot be bound; only the value and id are parameters. An odd-length list
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < colunaValor.length; i += 2) {
            TelaTeste.executar("matriz", "UPDATE impcdl SET " + colunaValor[i] + " = ? WHERE impcdl_id = ?",
                    colunaValor[i + 1], id);
        }
    }

    private <T> T campo(String nome) throws Exception {
        return TelaTeste.campo(tela, nome);
    }

    private String texto(String nome) throws Exception {
        // JLabel and JTextComponent both have getText but share no type that declares it, so the
        // pattern match picks the matching cast.
        return campo(nome) instanceof JLabel rotulo ? rotulo.getText() : this.<JTextComponent>campo(nome).getText();
    }

    private void escrever(String nome, String texto) throws Exception {
        this.<JTextComponent>campo(nome).setText(texto);
    }

    private void data(String nome, String data) throws Exception {
        // The text is parsed as day/month/year; null clears the field.
        this.<CampoData>campo(nome).setDate(data == null ? null : new SimpleDateFormat("dd/MM/yyyy").parse(data));
    }

    private void clicar(String botao) throws Exception {
        this.<AbstractButton>campo(botao).doClick();
    }

    /** A linha da tabela como a tela mostra; na thread de eventos. */
    private List<String> linha(int linha) throws Exception {
        // getValueAt reads by view row, so after sorting the list follows the displayed order.
        TabelaPadrao tabela = campo("tpRegistrosImportados");
        List<String> valores = new ArrayList<>();
        for (int c = 0; c < tabela.getColumnCount(); c++) {
            valores.add(String.valueOf(tabela.getValueAt(linha, c)));
        }
        return valores;
    }

    /** Clica Pesquisar (espera a janela de processamento) e devolve os ids listados. */
    private List<String> pesquisar() throws Exception {
        TelaTeste.naTela(() -> clicar("bFiltroPesquisar"));
        List<String> ids = new ArrayList<>();
        TelaTeste.naTela(() -> {
            // Column 1 holds the id; column 0 shows a row number, 1 for the first row.
            for (int i = 0; i < this.<TabelaPadrao>campo("tpRegistrosImportados").getRowCount(); i++) {
                ids.add(linha(i).get(1));
            }
        });
        return ids;
    }

    @Test
    void pesquisaComTodosOsFiltrosEAlteraOsContratosDoRegistro() throws Exception {
        // Records 11 to 19 each differ from record 10 in one column, and each of those columns is
        // hit by one of the filters set below. Records 17 and 18 move the due date past the end
        // and before the start of the range. So only record 10 should pass all filters.
        registro("10");
        registro("11", "impcdl_filial", "02");
        registro("12", "impcdl_consumidor", "MARIA DA COSTA");
        registro("13", "impcdl_cpf", "98765432100");
        registro("14", "status", "B");
        registro("15", "encontrado", "N");
        registro("16", "impcdl_contrato_real", "C99");
        registro("17", "impcdl_data_vencimento", "2024-04-10");
        registro("18", "impcdl_data_vencimento", "2024-02-28");
        registro("19", "data_encontrado", "2024-05-03");

        TelaTeste.naTela(() -> {
            this.<CampoListaSimples>campo("clsFiltroFilial").setSelectedItem(TelaDadosGerais.lfiliaisModel.stream()
                    .filter(f -> "LOJA CENTRO".equals(f.toString())).findFirst().get());
            escrever("cscFiltroNome", "Silva");
            // The CPF is typed with mask punctuation but stored as digits only, and the partial,
            // lower-case name must still match the upper-case consumer name.
            escrever("cccCpfCnpj", "123.456.789-01");
            this.<CampoListaSimples>campo("clsFiltroStatus").setSelectedItem("Importado");
            this.<CampoListaSimples>campo("clsFiltroRegistroEncontrado").setSelectedItem("Sim");
            escrever("csFiltroContratoReal", "C10");
            data("cdDataVencimentoInicio", "01/03/2024");
            data("cdDataVencimentoFim", "31/03/2024");
            data("cdDataEncontrado", "02/05/2024");
        });
        assertEquals(List.of("10"), pesquisar());
        assertEquals("Pesquisa realizada com sucesso.", TelaTeste.status(campo("jpsRelacionados")));
        List<String> linha = new ArrayList<>();
        TelaTeste.naTela(() -> linha.addAll(linha(0)));
        // One template value, the 'S' just before 'I', does not appear among the displayed
        // columns.
        assertEquals("[1, 10, CDL, D10, C10, 01, 12345678901, 1980-05-10, MARIA DA SILVA, F, 150.25, 2024-03-10, "
                + "2024-04-01, 2024-01-05, 2024-06-01, 2024-05-02, I, CENTRO, RECIFE, PE, 50000-000, JOSE, ANA, RUA A]",
                linha.toString());

        PainelAba abas = campo("paRelacionados");
        TelaTeste.naTela(() -> {
            clicar("bFiltroAlterar");
            assertEquals(1, abas.getSelectedIndex());
            // The edit tab shows the birth date as day/month/year and the value with a decimal
            // comma, unlike the table's formats.
            assertEquals("MARIA DA SILVA 10/05/1980 150,25 10 D10 C10", String.join(" ", texto("RNomeFiltroAlterar"),
                    texto("RDataNascimentoFiltroAlterar"), texto("RValorFiltroAlterar"), texto("RIdRegistroFiltroAlterar"),
                    texto("csContratoDigitadoFiltroAlterar"), texto("csContratoRelacionadoFiltroAlterar")));
            JTextComponent digitado = campo("csContratoDigitadoFiltroAlterar");
            JTextComponent relacionado = campo("csContratoRelacionadoFiltroAlterar");
            // Both contract fields start disabled; each checkbox enables only its own field.
            assertFalse(digitado.isEnabled() || relacionado.isEnabled());
            clicar("jcbContratoDigitado");
            clicar("jcbContratoReal");
            assertTrue(digitado.isEnabled() && relacionado.isEnabled());
            digitado.setText("D10X");
            relacionado.setText("C20");
        });
        // Set up before bSalvar is clicked, so the save's Confirmar prompt gets an OK answer.
        TelaTeste.responder("Confirmar", "OK");
        TelaTeste.naTela(() -> clicar("bSalvar"));

        assertEquals("D10X C20", TelaTeste.valor("matriz",
                "SELECT impcdl_contrato_digitado || ' ' || impcdl_contrato_real FROM impcdl WHERE impcdl_id = '10'"));
        // Only the edited record changed; every other record keeps C10.
        assertEquals(1L, TelaTeste.valor("matriz", "SELECT COUNT(*) FROM impcdl WHERE impcdl_contrato_real = 'C20'"));
        // After a save, the edit tab is left and disabled again.
        TelaTeste.naTela(() -> assertFalse(abas.getSelectedIndex() == 1 || abas.isEnabledAt(1)));

        // Ordenada pelo consumidor (um clique no cabecalho), a primeira linha mostrada e a 12.
        TelaTeste.naTela(() -> clicar("bFiltroCancelar"));
        // Cancel clears every filter, so all ten records come back.
        assertEquals(10, pesquisar().size());
        TelaTeste.naTela(() -> {
            TabelaPadrao tabela = campo("tpRegistrosImportados");
            // Column 8 is the consumer name in the row layout checked above. Sorted ascending, the
            // one record with a different name comes first. Alterar must map view row 0 back to
            // record 12, not model row 0.
            tabela.toggleSortOrder(8);
            tabela.setRowSelectionInterval(0, 0);
            clicar("bFiltroAlterar");
            assertEquals("12 MARIA DA COSTA", texto("RIdRegistroFiltroAlterar") + " " + texto("RNomeFiltroAlterar"));
            clicar("jcbContratoReal");
            this.<JTextComponent>campo("csContratoRelacionadoFiltroAlterar").setText("C30");
        });
        TelaTeste.responder("Confirmar", "OK");
        TelaTeste.naTela(() -> clicar("bSalvar"));
        // Only records 10 and 12 (the two edits) and 16 (seeded with C99) now differ from C10.
        assertEquals("10 C20,12 C30,16 C99", TelaTeste.valor("matriz", "SELECT LISTAGG(impcdl_id || ' ' || impcdl_contrato_real, ',') "
                + "WITHIN GROUP (ORDER BY impcdl_id) FROM impcdl WHERE impcdl_contrato_real <> 'C10'"));
    }

    @Test
    void filtrosIsoladosDatasPelaMetadeLinhaNaoSelecionadaECancelar() throws Exception {
        registro("20");
        // The template status is 'I'. Records 21, 22 and 23 take B, P and A, which the loop below
        // reaches through the labels Baixado, Prescrito and Aguardando. Record 21 also carries the
        // encontrado and name values used by the later filters.
        registro("21", "status", "B", "encontrado", "N", "impcdl_consumidor", "João Souza");
        registro("22", "status", "P", "impcdl_data_vencimento", "2024-05-10");
        registro("23", "status", "A");
        JPStatus barra = campo("jpsRelacionados");
        PainelAba abas = campo("paRelacionados");
        CampoListaSimples status = campo("clsFiltroStatus");
        CampoListaSimples encontrado = campo("clsFiltroRegistroEncontrado");

        // With no row selected, Alterar only posts the message, and the edit tab stays disabled.
        TelaTeste.naTela(() -> clicar("bFiltroAlterar"));
        assertEquals("Nenhuma linha selecionada, por favor selecione uma linha", TelaTeste.status(barra));
        TelaTeste.naTela(() -> assertFalse(abas.isEnabledAt(1)));

        for (String[] caso : new String[][] {{"Baixado", "21"}, {"Prescrito", "22"}, {"Aguardando", "23"}}) {
            TelaTeste.naTela(() -> status.setSelectedItem(caso[0]));
            // Each status label returns exactly its one record; the case label is passed as the
            // failure message.
            assertEquals(List.of(caso[1]), pesquisar(), caso[0]);
        }
        TelaTeste.naTela(() -> {
            // The blank status entry means no status filter, leaving only the encontrado filter,
            // which matches record 21.
            status.setSelectedItem(" ");
            encontrado.setSelectedItem("Não");
        });
        assertEquals(List.of("21"), pesquisar());
        TelaTeste.naTela(() -> {
            encontrado.setSelectedItem("");
            // The lower-case fragment still finds the accented, capitalised name, so the name
            // filter ignores case and matches part of the name.
            escrever("cscFiltroNome", "souza");
        });
        assertEquals(List.of("21"), pesquisar());

        CampoListaSimples filial = campo("clsFiltroFilial");
        TelaTeste.naTela(() -> {
            // Every filter is set to a value that no record matches, so getting all records back
            // after Cancel proves that Cancel reset each filter.
            filial.setSelectedIndex(2);
            status.setSelectedItem("Aguardando");
            encontrado.setSelectedItem("Sim");
            escrever("cccCpfCnpj", "111");
            escrever("csFiltroContratoReal", "C99");
            data("cdDataVencimentoInicio", "01/01/2020");
            data("cdDataVencimentoFim", "02/01/2020");
            data("cdDataEncontrado", "03/01/2020");
            clicar("bFiltroCancelar");
            // The status and encontrado values together make one space, the blank entries that
            // mean no filter.
            assertEquals("TODAS  ", filial.getString() + " " + status.getString() + encontrado.getString());
        });
        assertEquals(TODOS, pesquisar());

        List<String> mensagens = new CopyOnWriteArrayList<>();
        ((JLabel) barra.getComponent(0)).addPropertyChangeListener("text", e -> mensagens.add((String) e.getNewValue()));
        // With only one end of the due-date range filled, the date filter is dropped (all four
        // records return) and the status asks for the other side.
        TelaTeste.naTela(() -> data("cdDataVencimentoInicio", "01/04/2024"));
        assertEquals(TODOS, pesquisar());
        TelaTeste.naTela(() -> {
            data("cdDataVencimentoInicio", null);
            data("cdDataVencimentoFim", "01/04/2024");
        });
        assertEquals(TODOS, pesquisar());
        assertTrue(mensagens.stream().anyMatch(m -> m.endsWith("preencha o campo ao lado direito!")), mensagens.toString());
        assertTrue(mensagens.stream().anyMatch(m -> m.endsWith("preencha o campo ao lado esquerdo!")), mensagens.toString());

        TelaTeste.naTela(() -> {
            TabelaPadrao tabela = campo("tpRegistrosImportados");
            tabela.setRowSelectionInterval(1, 1);
            // A two-click MOUSE_CLICKED on the selected row opens the edit tab, like Alterar. Row
            // 1 holds record 21 in the unfiltered order.
            tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
            assertEquals(1, abas.getSelectedIndex());
            assertEquals("21", texto("RIdRegistroFiltroAlterar"));
            clicar("jcbContratoReal");
            // Clicking the checkbox twice leaves its field disabled again.
            clicar("jcbContratoReal");
            assertFalse(this.<JTextComponent>campo("csContratoRelacionadoFiltroAlterar").isEnabled());
            // Cancel leaves and disables the edit tab and clears its labels without saving.
            clicar("bCancelar");
            assertFalse(abas.getSelectedIndex() == 1 || abas.isEnabledAt(1));
            assertEquals("", texto("RNomeFiltroAlterar"));
        });
        // valor gives null when the query finds no row, so no record's real contract changed.
        assertNull(TelaTeste.valor("matriz", "SELECT 1 FROM impcdl WHERE impcdl_contrato_real <> 'C10'"));
    }
}
