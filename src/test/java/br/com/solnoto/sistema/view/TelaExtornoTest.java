/*
 * Tests TelaExtorno and TelaExtornoContasReceber, each opened on an extracao row of the matriz
 * base loaded through ParcelaController.buscarExtracao. An SGL row writes data_baixa and
 * data_negativada to contas_receber in the sgl base. A NOVO_SGL row writes DATBAI and DATNEG to
 * the E301TCR title keyed by the typed NUMTIT and CODTPT in novosgl. Fields are reached by name
 * and changed by mexer inside TelaTeste.naTela. salvar queues the success dialog's OK before
 * clicking, and the results are read back from the bases.
 */
package br.com.solnoto.sistema.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.solnoto.bd.matriz.control.ParcelaController;
import br.com.solnoto.componentesbasicos.CampoData;

import java.text.SimpleDateFormat;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class TelaExtornoTest {

    /**
     * The same dd/MM/yyyy pattern parses typed dates in mexer and formats CampoData values in
     * texto, so the expected strings use it too.
     */
    private static final SimpleDateFormat DIA = new SimpleDateFormat("dd/MM/yyyy");

    @BeforeEach
    void bases() throws Exception {
        TelaTeste.prepararBases();
        // Row 1 comes from SGL with doc 5001 and no numtit or cod_tpt; row 2 comes from NOVO_SGL
        // with title T1, type DP and a null data_pagamento. Both carry baixa 2024-04-01 and
        // negativada 2024-03-01, which differ from the dates titulos seeds, so a test can tell
        // which source reached a title.
        TelaTeste.executar("matriz", "INSERT INTO extracao (id_extracao, origem_bd, id_filial, numero_doc, numtit, cod_tpt, "
                + "codigo_cliente, nome, cpf_cnpj, cidade, cep, valor, pago, data_extracao, data_lancamento, data_pagamento, "
                + "data_vencimento, data_baixa, data_negativada) VALUES "
                + "(1, 'SGL', '01', '5001', NULL, NULL, 'C77', 'ANA LIMA', '12345678901', 'RECIFE', '50000-000', 99.9, 'N', "
                + "DATE '2024-06-01', DATE '2024-01-10', DATE '2024-01-20', DATE '2024-02-10', DATE '2024-04-01', DATE '2024-03-01'), "
                + "(2, 'NOVO_SGL', '01', '7001', 'T1', 'DP', 'C88', 'RUI MELO', '98765432100', 'OLINDA', '53000-000', 50.0, 'N', "
                + "DATE '2024-06-01', DATE '2024-01-10', NULL, DATE '2024-02-10', DATE '2024-04-01', DATE '2024-03-01')");
    }

    private static TelaExtorno abrir(long id) throws Exception {
        // The one-element array lets the lambda hand the new screen back, since a lambda cannot
        // assign a local variable.
        TelaExtorno[] tela = new TelaExtorno[1];
        TelaTeste.naTela(() -> {
            // The screen is made visible so that isDisplayable in salvar reports whether the save
            // closed it.
            tela[0] = new TelaExtorno(null, false, new ParcelaController().buscarExtracao(id));
            tela[0].setVisible(true);
        });
        return tela[0];
    }

    /** Na thread de eventos: null clica no campo, "dd/MM/yyyy" vai num campo de data, outro texto e digitado. */
    private static void mexer(Object tela, String campo, String valor) throws Exception {
        Object c = TelaTeste.campo(tela, campo);
        if (valor == null) {
            ((AbstractButton) c).doClick();
        } else if (c instanceof CampoData data) {
            data.setDate(DIA.parse(valor));
        } else {
            ((JTextComponent) c).setText(valor);
        }
    }

    /** Clica Salvar/Alterar; o sucesso abre um aviso que so fecha com OK. */
    private static void salvar(TelaExtorno tela, boolean sucesso) throws Exception {
        // Only the success path queues an answer; the failure path expects no dialog to answer.
        if (sucesso) {
            TelaTeste.responder("OK");
        }
        TelaTeste.naTela(() -> mexer(tela, "bSalvar", null));
        // A successful save disposes the window, so isDisplayable turns false; after a failed save
        // it must stay true.
        assertEquals(!sucesso, tela.isDisplayable());
    }

    private static String texto(TelaExtorno tela, String... campos) throws Exception {
        StringBuilder texto = new StringBuilder();
        TelaTeste.naTela(() -> {
            for (String nome : campos) {
                Object campo = TelaTeste.campo(tela, nome);
                // Every value is followed by '|', so two fields read as 'T1|DP|' with a trailing
                // bar; any field that is not a CampoData is cast to a text component.
                texto.append(campo instanceof CampoData data ? DIA.format(data.getDate())
                        : ((JTextComponent) campo).getText()).append('|');
            }
        });
        return texto.toString();
    }

    private static Object titulo(String filial, String numtit, String codtpt) throws Exception {
        // Returns DATBAI and DATNEG of one title joined by a space, for example '2024-04-20
        // 2024-03-20' for an untouched seeded title.
        return TelaTeste.valor("novosgl", "SELECT DATBAI || ' ' || DATNEG FROM E301TCR WHERE CODFIL = ? AND NUMTIT = ? "
                + "AND CODTPT = ?", filial, numtit, codtpt);
    }

    private static void titulos(String[]... chaves) throws Exception {
        for (String[] chave : chaves) {
            // Each key gets DATBAI 2024-04-20 and DATNEG 2024-03-20. The cast passes the three
            // strings as separate parameters instead of as one array parameter.
            TelaTeste.executar("novosgl", "INSERT INTO E301TCR (CODFIL, NUMTIT, CODTPT, DATBAI, DATNEG) VALUES "
                    + "(?, ?, ?, DATE '2024-04-20', DATE '2024-03-20')", (Object[]) chave);
        }
    }

    @Test
    void parcelaDoSglMostraTudoEGravaAsDuasDatasNaContasReceber() throws Exception {
        // Doc 5001 exists in filials 01 and 02; only the 01 row matches the extracao's id_filial,
        // so the 02 row must stay unchanged.
        TelaTeste.executar("sgl", "INSERT INTO contas_receber (filial, numero_doc, data_baixa, data_negativada) VALUES "
                + "('01', '5001', DATE '2024-04-01', DATE '2024-03-01'), ('02', '5001', DATE '2024-04-01', DATE '2024-03-01')");
        TelaExtorno tela = abrir(1);
        // Uma segunda tela aberta antes do Salvar da primeira nao troca o registro que ela grava.
        TelaExtorno outra = abrir(2);
        // The fields mirror row 1 of extracao, with its dates shown as dd/MM/yyyy.
        assertEquals("ANA LIMA|12345678901|RECIFE|01|50000-000|99.9|N|5001|C77|01/06/2024|10/01/2024|20/01/2024|10/02/2024|"
                + "01/04/2024|01/03/2024|", texto(tela, "csNome", "csCpf", "csCidade", "csFilial", "ccpCep", "csvalor",
                "csSituacaoPagamento", "csContrato", "csCodigoCliente", "cdDataExtracao", "cdDataLancamento",
                "cdDataPagamento", "cdDataVencimento", "cdDataBaixa", "cdDataNegativada"));

        CampoData baixa = TelaTeste.campo(tela, "cdDataBaixa");
        CampoData negativada = TelaTeste.campo(tela, "cdDataNegativada");
        TelaTeste.naTela(() -> {
            // For an SGL row, both date fields and csNumTit start disabled; clicking the two
            // checkboxes enables the date fields.
            assertFalse(baixa.isEnabled() || negativada.isEnabled()
                    || TelaTeste.<JTextComponent>campo(tela, "csNumTit").isEnabled());
            mexer(tela, "jcbDataBaixa", null);
            mexer(tela, "jcbDataNegativacao", null);
            assertTrue(baixa.isEnabled() && negativada.isEnabled());
            mexer(tela, "cdDataBaixa", "31/12/1900");
            mexer(tela, "cdDataNegativada", "15/07/2024");
        });
        salvar(tela, true);
        // The second screen was never saved, so it is disposed here.
        TelaTeste.naTela(outra::dispose);

        // Filial 01 now holds the two typed dates, 1900-12-31 and 2024-07-15, while filial 02
        // keeps its original pair.
        assertEquals("1900-12-31 2024-07-15", TelaTeste.valor("sgl",
                "SELECT data_baixa || ' ' || data_negativada FROM contas_receber WHERE filial = '01'"));
        assertEquals("2024-04-01 2024-03-01", TelaTeste.valor("sgl",
                "SELECT data_baixa || ' ' || data_negativada FROM contas_receber WHERE filial = '02'"));
    }

    @Test
    void parcelaDoNovoSglGravaNoTituloDigitadoAsDatasDaUltimaCaixaMarcada() throws Exception {
        // The five titles share the same starting dates and differ by NUMTIT, CODFIL or CODTPT, so
        // a write to the wrong key would show up.
        titulos(new String[] {"01", "T1", "DP"}, new String[] {"01", "T2", "DP"}, new String[] {"01", "T3", "DP"},
                new String[] {"02", "T1", "DP"}, new String[] {"01", "T1", "NP"});

        TelaExtorno baixa = abrir(2);
        TelaTeste.naTela(() -> {
            // For a NOVO_SGL row, both title fields are editable.
            assertTrue(TelaTeste.<JTextComponent>campo(baixa, "csNumTit").isEnabled()
                    && TelaTeste.<JTextComponent>campo(baixa, "csCodTpt").isEnabled());
            // The spaces around T2 are dropped before the lookup, since the 01/T2/DP title is the
            // one that gets updated.
            mexer(baixa, "csNumTit", " T2 ");
            mexer(baixa, "jcbDataBaixa", null);
            mexer(baixa, "cdDataBaixa", "31/12/1900");
        });
        salvar(baixa, true);
        // Only the baixa box was checked, so DATBAI becomes 1900-12-31 and DATNEG keeps
        // 2024-03-20.
        assertEquals("1900-12-31 2024-03-20", titulo("01", "T2", "DP"));

        // Sem caixa marcada nesta tela, as duas datas vao, mesmo depois de outra tela ter marcado uma.
        TelaExtorno nenhuma = abrir(2);
        // A fresh screen shows T1/DP from the row, not the T2 typed on the previous screen.
        assertEquals("T1|DP|", texto(nenhuma, "csNumTit", "csCodTpt"));
        salvar(nenhuma, true);
        // Both dates come from the extracao row: 2024-04-01 and 2024-03-01.
        assertEquals("2024-04-01 2024-03-01", titulo("01", "T1", "DP"));

        TelaExtorno inclusao = abrir(2);
        TelaTeste.naTela(() -> {
            // Title T3 with both boxes checked, negativação last, and only cdDataNegativada
            // changed.
            mexer(inclusao, "csNumTit", "T3");
            mexer(inclusao, "jcbDataBaixa", null);
            mexer(inclusao, "jcbDataNegativacao", null);
            mexer(inclusao, "cdDataNegativada", "15/07/2024");
        });
        salvar(inclusao, true);
        // Only DATNEG takes the new date and DATBAI keeps 2024-04-20, so only the last checked
        // box's date was written.
        assertEquals("2024-04-20 2024-07-15", titulo("01", "T3", "DP"));

        // The same NUMTIT in filial 02 and under type NP stay untouched, so all three key columns
        // pick the title.
        assertEquals("2024-04-20 2024-03-20", titulo("02", "T1", "DP"));
        assertEquals("2024-04-20 2024-03-20", titulo("01", "T1", "NP"));
    }

    /**
     * The timeout fails the test after 30 seconds instead of letting it hang.
     */
    @Test
    @Timeout(30)
    void telaDoContasReceberGravaOSeuRegistroFicaAbertaNoErroEFechaNoX() throws Exception {
        TelaTeste.executar("sgl", "INSERT INTO contas_receber (filial, numero_doc, data_baixa, data_negativada) VALUES "
                + "('01', '5001', DATE '2024-04-01', DATE '2024-03-01')");
        // Both screens are built, from rows 1 and 2, before either is saved.
        TelaExtornoContasReceber[] telas = new TelaExtornoContasReceber[2];
        TelaTeste.naTela(() -> {
            telas[0] = new TelaExtornoContasReceber(new ParcelaController().buscarExtracao(1));
            telas[1] = new TelaExtornoContasReceber(new ParcelaController().buscarExtracao(2));
            // Only the negativação box is checked on the first screen, so data_baixa stays
            // 2024-04-01.
            mexer(telas[0], "jcbDataNegativacao", null);
            mexer(telas[0], "cdDataNegativada", "15/07/2024");
        });
        // OK is queued for the first save's success dialog only.
        TelaTeste.responder("OK");
        TelaTeste.naTela(() -> mexer(telas[0], "bSalvar", null));
        assertTrue(telas[0].isClosed());
        assertEquals("2024-04-01 2024-07-15", TelaTeste.valor("sgl",
                "SELECT data_baixa || ' ' || data_negativada FROM contas_receber WHERE filial = '01'"));

        // O titulo da NOVO_SGL nao existe: o erro fica na tela, sem aviso de sucesso.
        TelaTeste.naTela(() -> mexer(telas[1], "bSalvar", null));
        assertFalse(telas[1].isClosed());
        // The second screen's status bar reports the missing title, and the screen stays open
        // until its default close action runs.
        assertEquals("Parcela nao encontrada na base NOVOSGL", TelaTeste.status(TelaTeste.campo(telas[1], "jpsExtorno")));
        TelaTeste.naTela(telas[1]::doDefaultCloseAction);
        assertTrue(telas[1].isClosed());
    }

    @Test
    @Timeout(30)
    void parcelaDoNovoSglSemNumTitOuCodTptMostraOErroENaoGrava() throws Exception {
        // Only T1/DP exists, and both fields are refilled with it before one is blanked, so each
        // pass fails only because of the blank field.
        titulos(new String[] {"01", "T1", "DP"});
        TelaExtorno tela = abrir(2);
        for (String vazio : new String[] {"csNumTit", "csCodTpt"}) {
            TelaTeste.naTela(() -> {
                mexer(tela, "csNumTit", "T1");
                mexer(tela, "csCodTpt", "DP");
                mexer(tela, vazio, "");
            });
            // The failed save leaves the screen open. The message names no field, so vazio labels
            // which case failed.
            salvar(tela, false);
            assertEquals("Por favor Informar O numero do Titulo e o código do Tipo de Titulo!",
                    TelaTeste.status(TelaTeste.campo(tela, "jpsExtorno")), vazio);
        }
        // The title keeps its seeded dates after both failed saves.
        assertEquals("2024-04-20 2024-03-20", titulo("01", "T1", "DP"));
        // The screen is still open after the failures, so it is disposed here.
        TelaTeste.naTela(tela::dispose);
    }
}
