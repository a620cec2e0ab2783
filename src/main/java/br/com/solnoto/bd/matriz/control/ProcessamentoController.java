/*
 * Opens, closes and queries rows of the matriz processamento table; each public method uses its
 * own matriz connection, while idExtracaoAberta borrows the caller's. insertProcessoDB stores the
 * generated id in the model, and updateProcessoDB closes the row by that id. Between the two
 * calls, idExtracaoAberta finds the row when its tipo is EXTRACAO and its end date is still the
 * zero date.
 */
package br.com.solnoto.bd.matriz.control;

import br.com.solnoto.bd.Conexao;
import br.com.solnoto.bd.matriz.model.domain.ProcessamentoModel;
import br.com.solnoto.util.Utilitarios;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Os processamentos; um processamento esta aberto enquanto a data fim e 31/12/1900. */
public class ProcessamentoController {

    /** true enquanto ha um processamento de EXTRACAO aberto. */
    public boolean consultaExtracao() throws ErroSistemaException {
        try (Connection con = Conexao.getConexao("matriz")) {
            return idExtracaoAberta(con) != 0;
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao consultar os processamentos", ex);
        }
    }

    /** Insere o processamento e guarda o id novo no modelo. */
    public void insertProcessoDB(ProcessamentoModel processo) throws ErroSistemaException {
        try (Connection con = Conexao.getConexao("matriz");
                PreparedStatement ps = Conexao.preparar(con, "INSERT INTO processamento (provedor, tipo, itens_enviados, "
                        + "itens_sucesso, itens_erro, itens_total, data_inicio, data_fim_envio, usuario) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", processo.getProvedor(), processo.getTipo(),
                        processo.getItensEnviados(), processo.getItensSucesso(), processo.getItensErro(),
                        processo.getItensTotal(), processo.getDataInicio(), processo.getDataFimEnvio(), processo.getUser())) {
            // Whether the new row counts as open depends on the dataFimEnvio the caller put in the
            // model, since it is written as given.
            ps.executeUpdate();
            try (ResultSet chave = ps.getGeneratedKeys()) {
                chave.next();
                processo.setIdProcessamento(chave.getLong(1));
            }
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao abrir o processamento", ex);
        }
    }

    /** Fecha o processamento: a data fim e agora. */
    public void updateProcessoDB(ProcessamentoModel processo) throws ErroSistemaException {
        // Set on the model first so the model and the row hold the same end time. With an id the
        // table lacks, no row changes and no error is raised.
        processo.setDataFimEnvio(Utilitarios.dataHoraAtual());
        try (Connection con = Conexao.getConexao("matriz");
                PreparedStatement ps = Conexao.preparar(con, "UPDATE processamento SET data_fim_envio = ? "
                        + "WHERE id_processamento = ?", processo.getDataFimEnvio(), processo.getIdProcessamento())) {
            ps.executeUpdate();
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao fechar o processamento", ex);
        }
    }

    /** O id do processamento de EXTRACAO aberto; 0 quando nao ha. */
    static long idExtracaoAberta(Connection con) throws SQLException {
        // MAX always yields exactly one row. With several open EXTRACAO rows the highest id is
        // chosen; with none, MAX is SQL NULL, which getLong returns as 0.
        try (PreparedStatement ps = Conexao.preparar(con, "SELECT MAX(id_processamento) FROM processamento "
                + "WHERE tipo = 'EXTRACAO' AND data_fim_envio = ?", Utilitarios.getDataZero());
                ResultSet rs = ps.executeQuery()) {
            rs.next();
            return rs.getLong(1);
        }
    }
}
