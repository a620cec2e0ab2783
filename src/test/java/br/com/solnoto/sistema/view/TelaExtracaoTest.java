/*
 * Tests TelaExtracao, which copies overdue, unpaid receivables from contas_receber in sgl and from
 * E301TCR in novosgl into extracao of the matriz base. Each run also records log_extracao rows, a
 * processamento run and a per-filial status in filial_extracao. bases seeds three filials and a
 * spread of receivables of which only some qualify, then builds the screen after
 * TelaDadosGerais.carregarFiliais. Other tests cover the block caused by an open processamento,
 * the integration and extraction status search, the log filters with their spreadsheet export, and
 * copying cells with C. Table contents are read through colunaDaTabela, and multi-row queries are
 * compared as sorted strings through lista.
 */
package br.com.solnoto.sistema.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.solnoto.bd.matriz.model.domain.FilialModel;
import br.com.solnoto.componentesbasicos.CampoData;
import br.com.solnoto.componentesbasicos.CampoListaSimples;
import br.com.solnoto.componentesbasicos.CampoString;
import br.com.solnoto.componentesbasicos.TabelaPadrao;
import br.com.solnoto.componentesbasicos.paineis.JPStatus;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TelaExtracaoTest {

    /**
     * Taken once when the class loads, and matched against the data_extracao and data_controle
     * values written during the run.
     */
    private static final Date HOJE = Date.valueOf(LocalDate.now());
    /**
     * 1900-12-31 serves both as an empty baixa date and, in processamento.data_fim_envio, as a run
     * not yet finished; the counts below use '> ZERO' to mean finished runs.
     */
    private static final Date ZERO = Date.valueOf("1900-12-31");

    private TelaExtracao tela;

    @BeforeEach
    void bases() throws Exception {
        TelaTeste.prepararBases();
        // 0001 (sgl 01) has data_operacao_db_novo at ZERO, 0002 (sgl 02) a date 100 days back, and
        // 0003 is inactive. The assertions read 0001's data from sgl and 0002's from novosgl, and
        // never list 0003.
        String filial = "INSERT INTO filial (filial, filial_sgl, nome, data_operacao_db_novo, status) VALUES (?, ?, ?, ?, ?)";
        TelaTeste.executar("matriz", filial, "0001", "01", "LOJA VELHA", ZERO, "A");
        TelaTeste.executar("matriz", filial, "0002", "02", "LOJA NOVA", dia(-100), "A");
        TelaTeste.executar("matriz", filial, "0003", "03", "LOJA FECHADA", ZERO, "I");

        TelaTeste.executar("sgl", "INSERT INTO clientes VALUES ('C1', 'MARIA', '11111111111', 'RECIFE', '50000-000')");
        String conta = "INSERT INTO contas_receber (filial, numero_doc, codigo_cliente, valor, pago, data_vencimento, data_baixa) "
                + "VALUES (?, ?, 'C1', 100, ?, ?, ?)";
        // Only D1 (overdue, no baixa) and D2 (overdue by one day, baixa at ZERO) qualify. PAGA is
        // paid, AVENCER is due in ten days, and BAIXADA has a real baixa date.
        TelaTeste.executar("sgl", conta, "01", "D1", "N", dia(-30), null);
        TelaTeste.executar("sgl", conta, "01", "D2", "N", dia(-1), ZERO);
        TelaTeste.executar("sgl", conta, "01", "PAGA", "S", dia(-30), null);
        TelaTeste.executar("sgl", conta, "01", "AVENCER", "N", dia(10), null);
        TelaTeste.executar("sgl", conta, "01", "BAIXADA", "N", dia(-30), dia(-2));

        TelaTeste.executar("novosgl", "INSERT INTO E085CLI VALUES ('K1', 'JOSE', '22222222222', 'OLINDA', '53000-000')");
        // Four titles of filial 02 for client K1. Only T1, overdue with its three later dates at
        // ZERO, is expected in extracao; PAGO, AVENCER and BAIXADO each differ from it in the
        // second amount, the due date or one filled date.
        String titulo = "INSERT INTO E301TCR VALUES ('02', ?, 'DUP', 'K1', 200, ?, ?, ?, ?, ?, ?)";
        TelaTeste.executar("novosgl", titulo, "T1", 200, dia(-60), dia(-20), ZERO, ZERO, ZERO);
        TelaTeste.executar("novosgl", titulo, "PAGO", 0, dia(-60), dia(-20), dia(-5), ZERO, ZERO);
        TelaTeste.executar("novosgl", titulo, "AVENCER", 200, dia(-60), dia(15), ZERO, ZERO, ZERO);
        TelaTeste.executar("novosgl", titulo, "BAIXADO", 200, dia(-60), dia(-20), ZERO, dia(-3), ZERO);
        // Fills TelaDadosGerais.lfiliaisModel, where the filial helper looks up store names.
        TelaDadosGerais.carregarFiliais();
        TelaTeste.naTela(() -> tela = new TelaExtracao());
    }

    @Test
    void extrairUmaFilialCopiaSoAsParcelasVencidasEmAbertoUmaVez() throws Exception {
        // An overdue, unpaid doc of filial 09, which is not the chosen filial, so it must not be
        // copied.
        TelaTeste.executar("sgl", "INSERT INTO contas_receber (filial, numero_doc, codigo_cliente, valor, pago, data_vencimento) "
                + "VALUES ('09', 'OUTRA', 'C1', 100, 'N', ?)", dia(-30));
        // Queues 'Confirmar' for a dialog raised by the Extrair click.
        TelaTeste.responder("Confirmar");
        TelaTeste.naTela(() -> {
            TelaTeste.<CampoListaSimples>campo(tela, "clsFilial").setSelectedItem(filial("LOJA VELHA"));
            TelaTeste.<AbstractButton>campo(tela, "bExtrair").doClick();
        });

        assertEquals("Extração realizada com sucesso!", TelaTeste.status(TelaTeste.campo(tela, "jpsExtracao")));
        // Only D1 and D2 are copied; OUTRA, PAGA, AVENCER and BAIXADA are left out.
        assertEquals("D1,D2", lista("matriz", "SELECT numero_doc FROM extracao"));
        assertEquals("SGL 01 C1 MARIA 11111111111 RECIFE 50000-000 N " + HOJE, lista("matriz", "SELECT origem_bd || ' ' || "
                + "id_filial || ' ' || codigo_cliente || ' ' || nome || ' ' || cpf_cnpj || ' ' || cidade || ' ' || cep || ' ' || "
                + "pago || ' ' || data_extracao FROM extracao WHERE numero_doc = 'D1'"));
        // A finished EXTRACAO run by admin; its id must appear as id_extrator on each log row
        // below.
        Object processo = TelaTeste.valor("matriz", "SELECT id_processamento FROM processamento WHERE tipo = 'EXTRACAO' "
                + "AND provedor = 'EXTRATOR' AND usuario = 'admin' AND data_fim_envio > ?", ZERO);
        assertEquals("D1 S 0001 " + processo + " " + HOJE + ",D2 S 0001 " + processo + " " + HOJE,
                lista("matriz", "SELECT l.contrato || ' ' || l.status || ' ' || l.filial || ' ' || l.id_extrator || ' ' "
                        + "|| l.data_extracao FROM log_extracao l JOIN extracao x ON x.id_extracao = l.id_extracao"));
        // Only the extracted filial turns S; 0002 stays N, and inactive 0003 has no row.
        assertEquals("0001 S,0002 N", lista("matriz", "SELECT filial || ' ' || status_extracao FROM filial_extracao"));

        // Running again for the same filial copies nothing new: extracao and log_extracao stay at
        // 2 rows, while a second finished processamento row appears.
        TelaTeste.naTela(() -> tela.extracaoUnica());
        assertEquals(2L, TelaTeste.valor("matriz", "SELECT COUNT(*) FROM extracao"));
        assertEquals(2L, TelaTeste.valor("matriz", "SELECT COUNT(*) FROM log_extracao"));
        assertEquals(2L, TelaTeste.valor("matriz", "SELECT COUNT(*) FROM processamento WHERE data_fim_envio > ?", ZERO));
    }

    @Test
    void extrairTodasLeAsDuasBases() throws Exception {
        // The general run fills extracao from both bases: novosgl's T1 alongside sgl's D1 and D2.
        TelaTeste.naTela(() -> tela.extracaoGeralSgl());

        assertEquals("Extração realizada com sucesso!", TelaTeste.status(TelaTeste.campo(tela, "jpsExtracao")));
        // NOVO_SGL rows carry the title and its type in numtit and cod_tpt, with numero_doc equal
        // to the title number, while SGL rows leave those two null. lista sorts the lines, so
        // NOVO_SGL comes first.
        assertEquals("NOVO_SGL 02 T1 T1 DUP K1 JOSE 22222222222 OLINDA 200.00,SGL 01 D1 null null C1 MARIA 11111111111 RECIFE 100.00,"
                + "SGL 01 D2 null null C1 MARIA 11111111111 RECIFE 100.00", lista("matriz", "SELECT origem_bd || ' ' || "
                + "id_filial || ' ' || numero_doc || ' ' || COALESCE(numtit, 'null') || ' ' || COALESCE(cod_tpt, 'null') || ' ' "
                + "|| codigo_cliente || ' ' || nome || ' ' || cpf_cnpj || ' ' || cidade || ' ' || valor FROM extracao"));
        assertEquals("0001 D1 S,0001 D2 S,0002 T1 S",
                lista("matriz", "SELECT filial || ' ' || contrato || ' ' || status FROM log_extracao"));
        // Both filials with qualifying data are marked S after the general run.
        assertEquals("0001 S,0002 S", lista("matriz", "SELECT filial || ' ' || status_extracao FROM filial_extracao"));
    }

    @Test
    void processamentoDeExtracaoAbertoImpedeAExtracao() throws Exception {
        String processo = "INSERT INTO processamento (tipo, data_fim_envio) VALUES (?, ?)";
        // An EXTRACAO run whose data_fim_envio is ZERO counts as open.
        TelaTeste.executar("matriz", processo, "EXTRACAO", ZERO);
        JPStatus barra = TelaTeste.campo(tela, "jpsExtracao");
        TelaTeste.naTela(() -> {
            TelaTeste.<CampoListaSimples>campo(tela, "clsFilial").setSelectedItem(filial("LOJA VELHA"));
            tela.extracaoUnica();
        });
        // The single and the general run both stop with the same message. They create no extracao
        // rows, add no processamento, and leave every filial at N.
        assertTrue(TelaTeste.status(barra).startsWith("Extração não permitida"));
        TelaTeste.naTela(() -> tela.extracaoGeralSgl());
        assertTrue(TelaTeste.status(barra).startsWith("Extração não permitida"));
        assertEquals(0L, TelaTeste.valor("matriz", "SELECT COUNT(*) FROM extracao"));
        assertEquals(1L, TelaTeste.valor("matriz", "SELECT COUNT(*) FROM processamento"));
        assertEquals("0001 N,0002 N", lista("matriz", "SELECT filial || ' ' || status_extracao FROM filial_extracao"));

        // Closing the open run and adding an open run of type ENVIO shows that only an open
        // EXTRACAO run blocks extraction.
        TelaTeste.executar("matriz", "UPDATE processamento SET data_fim_envio = CURRENT_TIMESTAMP");
        TelaTeste.executar("matriz", processo, "ENVIO", ZERO);
        // Uses LOJA VELHA, still selected in the combo, so D1 and D2 give the count of 2.
        TelaTeste.naTela(() -> tela.extracaoUnica());
        assertEquals("Extração realizada com sucesso!", TelaTeste.status(barra));
        assertEquals(2L, TelaTeste.valor("matriz", "SELECT COUNT(*) FROM extracao"));
    }

    @Test
    void aberturaCriaOControleEPesquisarBuscaAIntegracaoNaBaseDeOrigem() throws Exception {
        TelaExtracao[] outra = new TelaExtracao[1];
        // Building the screen creates the filial_extracao rows; the second screen opened here
        // shows an empty status.
        TelaTeste.naTela(() -> outra[0] = new TelaExtracao());
        assertEquals("", TelaTeste.status(TelaTeste.campo(outra[0], "jpsExtracao")));
        // Rows exist only for 0001 and 0002, both N for integration and extraction, and the
        // replace strips data_controle only when it is today.
        assertEquals("0001 N N,0002 N N", lista("matriz", "SELECT filial || ' ' || status_integracao || ' ' || status_extracao "
                + "|| ' ' || data_controle FROM filial_extracao").replace(" " + HOJE, ""));

        // sgl has today's integracao for 01 and 02, but novosgl has 02 only for yesterday.
        TelaTeste.executar("sgl", "INSERT INTO integracao VALUES ('01', CURRENT_DATE), ('02', CURRENT_DATE)");
        TelaTeste.executar("novosgl", "INSERT INTO INTEGRACAO VALUES ('02', ?)", dia(-1));
        // 0001 counts as processed through sgl, while 0002 does not, so 0002's integration date is
        // taken from novosgl alone.
        assertEquals(List.of("0001"), pesquisar("PROCESSADO", "NAO EXTRAIDO"));
        assertEquals(List.of("0002"), pesquisar("NAO PROCESSADO", "NAO EXTRAIDO"));
        assertEquals("admin", TelaTeste.valor("matriz", "SELECT usuario FROM filial_extracao WHERE filial = '0001'"));

        // With novosgl's 02 now dated today and 0001 marked extracted, each status pair selects
        // exactly one filial or none.
        TelaTeste.executar("novosgl", "INSERT INTO INTEGRACAO VALUES ('02', CURRENT_DATE)");
        TelaTeste.executar("matriz", "UPDATE filial_extracao SET status_extracao = 'S' WHERE filial = '0001'");
        assertEquals(List.of("0002"), pesquisar("PROCESSADO", "NAO EXTRAIDO"));
        assertEquals(List.of("0001"), pesquisar("PROCESSADO", "EXTRAIDO"));
        assertEquals(List.of(), pesquisar("NAO PROCESSADO", "NAO EXTRAIDO"));
    }

    @Test
    void teclaCNaTabelaOrdenadaCopiaACelulaMostradaAoSairDela() throws Exception {
        TelaTeste.executar("sgl", "INSERT INTO integracao VALUES ('01', CURRENT_DATE)");
        TelaTeste.executar("novosgl", "INSERT INTO INTEGRACAO VALUES ('02', CURRENT_DATE)");
        // Both filials were processed today and are listed in code order before any sorting.
        assertEquals(List.of("0001", "0002"), pesquisar("PROCESSADO", "NAO EXTRAIDO"));
        // Sorting by the name column puts LOJA NOVA above LOJA VELHA, so the copied cell comes
        // from the sorted view.
        assertEquals("LOJA NOVA", copiar("tpFiliaisIntegracao", 1));

        String log = "INSERT INTO log_extracao (filial, contrato, status, data_extracao) VALUES ('0001', ?, 'E', CURRENT_DATE)";
        TelaTeste.executar("matriz", log, "D1");
        TelaTeste.executar("matriz", log, "A2");
        // The default log filter shows both of today's E rows, D1 before A2, unsorted.
        assertEquals(List.of("D1", "A2"), pesquisarLog(() -> { }));
        // Sorting by contrato puts A2 first.
        assertEquals("A2", copiar("tpLogExtracao", 6));

        // C sem celula selecionada nao copia nada e deixa a area de transferencia como estava.
        for (String nome : new String[] {"tpFiliaisIntegracao", "tpLogExtracao"}) {
            TabelaPadrao tabela = TelaTeste.campo(tela, nome);
            TelaTeste.naTela(tabela::clearSelection);
            // With no cell selected, nothing is copied and the clipboard still holds A2 from the
            // last copy.
            assertEquals("A2", TelaTeste.copiarComC(tabela, -1, -1), nome);
        }
    }

    /** Ordena a tabela pela coluna e copia com C a celula da primeira linha mostrada. */
    private Object copiar(String nome, int coluna) throws Exception {
        TabelaPadrao tabela = TelaTeste.campo(tela, nome);
        TelaTeste.naTela(() -> tabela.toggleSortOrder(coluna));
        return TelaTeste.copiarComC(tabela, 0, coluna);
    }

    @Test
    void filtrosDoLogEPlanilhaDasLinhasMostradas(@TempDir Path pasta) throws Exception {
        // D1 (0001, C1, S, extractor 7), T1 (0002, K1, E, extractor 7) and D2 (0001, C2, S,
        // extractor 8) are dated today; D9 (0001, C1, S, extractor 5) is ten days old.
        String log = "INSERT INTO log_extracao (id_extracao, id_extrator, filial, cliente, cgc_cpf, contrato, vencimento, status, "
                + "menssagem, data_extracao) VALUES (?, ?, ?, ?, '11111111111', ?, ?, ?, 'msg', ?)";
        TelaTeste.executar("matriz", log, 1, 7, "0001", "C1", "D1", dia(-30), "S", HOJE);
        TelaTeste.executar("matriz", log, 2, 7, "0002", "K1", "T1", dia(-20), "E", HOJE);
        TelaTeste.executar("matriz", log, 3, 8, "0001", "C2", "D2", dia(-5), "S", HOJE);
        TelaTeste.executar("matriz", log, 4, 5, "0001", "C1", "D9", dia(-40), "S", dia(-10));
        CampoString cliente = TelaTeste.campo(tela, "csFiltroCliente");
        CampoString contrato = TelaTeste.campo(tela, "csFiltroContrato");
        CampoString extrator = TelaTeste.campo(tela, "csFiltroIdExtrator");
        CampoListaSimples filial = TelaTeste.campo(tela, "clsFiltroFilial");
        CampoListaSimples status = TelaTeste.campo(tela, "clsFiltroStatus");
        CampoData inicio = TelaTeste.campo(tela, "cdFiltroDataExtracao");
        CampoData fim = TelaTeste.campo(tela, "cdFiltroDataFinal");

        // Filters carry over from one call to the next. The defaults keep only today's rows with
        // status E, so T1 shows alone.
        assertEquals(List.of("T1"), pesquisarLog(() -> { }));
        // A blank status drops the status filter, leaving all three of today's rows.
        assertEquals(List.of("D1", "T1", "D2"), pesquisarLog(() -> status.setSelectedItem(" ")));
        assertEquals(List.of("D1", "D2"), pesquisarLog(() -> filial.setSelectedItem(filial("LOJA VELHA"))));
        assertEquals(List.of("D1"), pesquisarLog(() -> cliente.setText("C1")));
        // With both dates cleared, D9 from ten days ago joins D1 for client C1 of LOJA VELHA.
        assertEquals(List.of("D1", "D9"), pesquisarLog(() -> {
            inicio.setDate(null);
            fim.setDate(null);
        }));
        assertEquals(List.of("D9"), pesquisarLog(() -> contrato.setText("D9")));
        // Aguardando matches neither of the S rows left.
        assertEquals(List.of(), pesquisarLog(() -> status.setSelectedItem("Aguardando")));
        // Sucesso, a blank contrato and the range from -15 to -5 days leave only D9, dated -10.
        assertEquals(List.of("D9"), pesquisarLog(() -> {
            status.setSelectedItem("Sucesso");
            contrato.setText("");
            inicio.setDate(dia(-15));
            fim.setDate(dia(-5));
        }));
        // All filials, any client and status, today only, extractor 7: D1 and T1 show, while D2
        // (extractor 8) is out.
        assertEquals(List.of("D1", "T1"), pesquisarLog(() -> {
            filial.setSelectedItem(filial("TODAS"));
            cliente.setText("");
            status.setSelectedItem(" ");
            inicio.setDate(HOJE);
            fim.setDate(HOJE);
            extrator.setText("7");
        }));

        // The export writes into TelaPrincipal.diretorio, pointed here at the JUnit temp folder so
        // exactly one .xlsx can be found.
        TelaPrincipal.diretorio = pasta.toString();
        TelaTeste.naTela(() -> TelaTeste.<AbstractButton>campo(tela, "bGerarExcelFiltroLog").doClick());
        assertEquals("Arquivo gerado com sucesso.", TelaTeste.status(TelaTeste.campo(tela, "jpsExtracao")));
        File[] arquivos = pasta.toFile().listFiles((d, nome) -> nome.endsWith(".xlsx"));
        assertEquals(1, arquivos.length);
        // Every cell is read with getStringCellValue, which POI refuses for numeric cells, so all
        // values must be stored as text. The rows are the two shown in the table, numbered from 1,
        // with dates as dd/MM/yyyy.
        try (XSSFWorkbook planilha = new XSSFWorkbook(new FileInputStream(arquivos[0]))) {
            Sheet aba = planilha.getSheetAt(0);
            List<String> linhas = new ArrayList<>();
            for (Row linha : aba) {
                List<String> celulas = new ArrayList<>();
                linha.forEach(c -> celulas.add(c.getStringCellValue()));
                linhas.add(String.join("|", celulas));
            }
            assertEquals(List.of("Indice|Id Extracao|Id Extrator|Filial|Cliente|CPF/CNPJ|Contrato|Vencimento|Status|Mensagem|Data Extracao",
                    "1|1|7|0001|C1|11111111111|D1|" + br(dia(-30)) + "|S|msg|" + br(HOJE),
                    "2|2|7|0002|K1|11111111111|T1|" + br(dia(-20)) + "|E|msg|" + br(HOJE)), linhas);
        }
    }

    /** Marca os status, clica em Pesquisar e devolve os codigos das filiais da tabela. */
    private List<String> pesquisar(String integracao, String extracao) throws Exception {
        JPStatus barra = TelaTeste.campo(tela, "jpsExtracao");
        // The label is cleared first so the wait below cannot match a success text left by an
        // earlier search.
        JLabel mensagem = (JLabel) barra.getComponent(0);
        TelaTeste.naTela(() -> {
            mensagem.setText("");
            TelaTeste.<CampoListaSimples>campo(tela, "clsStatusIntegracao").setSelectedItem(integracao);
            TelaTeste.<CampoListaSimples>campo(tela, "clsStatusExtracao").setSelectedItem(extracao);
            TelaTeste.<AbstractButton>campo(tela, "bPesquisar").doClick();
        });
        // The table is read only after the success text appears.
        TelaTeste.esperar(() -> mensagem.getText().equals("Pesquisa realizada com sucesso."));
        return colunaDaTabela("tpFiliaisIntegracao", 0);
    }

    private List<String> pesquisarLog(TelaTeste.Acao filtro) throws Exception {
        TelaTeste.naTela(() -> {
            filtro.executar();
            // The filter changes and the click run in one naTela block, and the table is read
            // right after, without the wait pesquisar uses.
            TelaTeste.<AbstractButton>campo(tela, "bFiltroPesquisar").doClick();
        });
        // Column 6 holds the contrato values, matching the Contrato header of the export.
        return colunaDaTabela("tpLogExtracao", 6);
    }

    private List<String> colunaDaTabela(String nome, int coluna) throws Exception {
        List<String> valores = new ArrayList<>();
        TelaTeste.naTela(() -> {
            TabelaPadrao tabela = TelaTeste.campo(tela, nome);
            for (int i = 0; i < tabela.getRowCount(); i++) {
                valores.add(String.valueOf(tabela.getValueAt(i, coluna)));
            }
        });
        return valores;
    }

    private static FilialModel filial(String nome) {
        // Matches on store name; get() throws if no filial has that name, so 'TODAS' must also be
        // in the list for the log filter.
        return TelaDadosGerais.lfiliaisModel.stream().filter(f -> f.getNomeLoja().equals(nome)).findFirst().get();
    }

    private static String lista(String base, String sql) throws Exception {
        // Wraps a one-column query as t(x) and joins its values with ',' in ascending order, so
        // expected strings list rows sorted, not in insertion order.
        return String.valueOf(TelaTeste.valor(base, "SELECT LISTAGG(x, ',') WITHIN GROUP (ORDER BY x) FROM (" + sql + ") t(x)"));
    }

    private static Date dia(int dias) {
        // A date relative to today, negative for the past: dia(-30) is thirty days ago.
        return Date.valueOf(LocalDate.now().plusDays(dias));
    }

    private static String br(Date data) {
        // Matches the dd/MM/yyyy text the spreadsheet holds for dates.
        return data.toLocalDate().format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }
}
