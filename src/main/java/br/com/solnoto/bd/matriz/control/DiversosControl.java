/*
 * Fills the NULL dates of the E140NFV table in the novosgl base with the date
 * Utilitarios.getDataZero returns. It does this in one UPDATE on its own connection, and an
 * SQLException comes back wrapped in ErroSistemaException.
 */
package br.com.solnoto.bd.matriz.control;

import br.com.solnoto.bd.Conexao;
import br.com.solnoto.util.Utilitarios;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DiversosControl {

    /** Base NOVO_SGL: as datas da E140NFV deixadas NULL passam a 31/12/1900, a data vazia do ERP. */
    public void AjustarE140NFV() throws ErroSistemaException {
        java.util.Date zero = Utilitarios.getDataZero();
        // The same date is bound to all three placeholders. COALESCE keeps a date that is already
        // set, so only the NULL columns of a matched row change.
        try (Connection con = Conexao.getConexao("novosgl");
                PreparedStatement ps = Conexao.preparar(con, "UPDATE E140NFV SET DATEMI = COALESCE(DATEMI, ?), "
                        + "DATSAI = COALESCE(DATSAI, ?), DATCAN = COALESCE(DATCAN, ?) "
                        + "WHERE DATEMI IS NULL OR DATSAI IS NULL OR DATCAN IS NULL", zero, zero, zero)) {
            ps.executeUpdate();
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao ajustar a E140NFV", ex);
        }
    }
}
