/*
 * Tests the E140NFV adjust button of TelaDiversos against the novosgl base. Five notes with
 * different null dates are loaded, the button is clicked, and the whole table is read back as one
 * string through NOTAS.
 */
package br.com.solnoto.sistema.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.solnoto.componentesbasicos.Botao;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TelaDiversosTest {

    /**
     * Gives one entry per note, ordered by NUMNFV and joined by ', '. Each entry is the note
     * number followed by its DATEMI, DATSAI and DATCAN, with '-' for null, so a whole table state
     * compares as a single string.
     */
    private static final String NOTAS = "SELECT LISTAGG(NUMNFV || ' ' || COALESCE(CAST(DATEMI AS VARCHAR), '-') || ' ' "
            + "|| COALESCE(CAST(DATSAI AS VARCHAR), '-') || ' ' || COALESCE(CAST(DATCAN AS VARCHAR), '-'), ', ') "
            + "WITHIN GROUP (ORDER BY NUMNFV) FROM E140NFV";

    private TelaDiversos tela;

    @BeforeEach
    void bases() throws Exception {
        TelaTeste.prepararBases();
        // N1 has all three dates null, and the other rows mix nulls with real dates across filials
        // 01 and 02, so the test can see that only nulls are touched.
        TelaTeste.executar("novosgl", "INSERT INTO E140NFV (CODFIL, NUMNFV, DATEMI, DATSAI, DATCAN) VALUES "
                + "('01', 'N1', NULL, NULL, NULL), ('01', 'N2', NULL, DATE '2024-01-11', DATE '2024-01-12'), "
                + "('01', 'N3', DATE '2024-02-10', NULL, DATE '2024-02-12'), "
                + "('02', 'N4', DATE '2024-03-10', DATE '2024-03-11', NULL), "
                + "('02', 'N5', DATE '2024-04-10', DATE '2024-04-11', DATE '2024-04-12')");
        TelaTeste.naTela(() -> tela = new TelaDiversos());
    }

    private void ajustar() throws Exception {
        TelaTeste.naTela(() -> TelaTeste.<Botao>campo(tela, "bAjustarE140NFV").doClick());
    }

    @Test
    void botaoE140nfvPoeADataVaziaDoErpSoNasDatasNulas() throws Exception {
        ajustar();
        // Each former null now reads 1900-12-31 and every real date is kept, in both filials.
        assertEquals("N1 1900-12-31 1900-12-31 1900-12-31, N2 1900-12-31 2024-01-11 2024-01-12, "
                + "N3 2024-02-10 1900-12-31 2024-02-12, N4 2024-03-10 2024-03-11 1900-12-31, "
                + "N5 2024-04-10 2024-04-11 2024-04-12", TelaTeste.valor("novosgl", NOTAS));
        assertEquals("", TelaTeste.status(TelaTeste.campo(tela, "jpsParametros")));
    }

    @Test
    void erroDaBaseApareceNaBarraENadaMuda() throws Exception {
        // The check rejects a DATCAN on or before 2000-01-01, so turning the null DATCAN of N1 or
        // N4 into 1900-12-31 makes the update fail.
        TelaTeste.executar("novosgl", "ALTER TABLE E140NFV ADD CONSTRAINT CANCELAMENTO_RECENTE "
                + "CHECK (DATCAN IS NULL OR DATCAN > DATE '2000-01-01')");
        ajustar();
        String status = TelaTeste.status(TelaTeste.campo(tela, "jpsParametros"));
        assertTrue(status.startsWith("Erro ao ajustar a E140NFV"), status);
        // Every '-' is still there, including the null DATEMI and DATSAI that the check does not
        // cover, so no column of any row changed.
        assertEquals("N1 - - -, N2 - 2024-01-11 2024-01-12, N3 2024-02-10 - 2024-02-12, "
                + "N4 2024-03-10 2024-03-11 -, N5 2024-04-10 2024-04-11 2024-04-12", TelaTeste.valor("novosgl", NOTAS));
    }
}
