/*
 * Reads the log_extracao table of the matriz base for a filter. Null fields are skipped, and a
 * date period is added only when both ends are given. Each row becomes a LogExtracaoModel numbered
 * from 1 in id_log order, with the extraction date turned back into dd/MM/yyyy text. SQL and parse
 * errors both come back as ErroSistemaException.
 */
package br.com.solnoto.bd.matriz.control;

import br.com.solnoto.bd.Conexao;
import br.com.solnoto.bd.matriz.model.domain.LogExtracaoModel;
import br.com.solnoto.util.Utilitarios;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LogExtracaoController {

    /**
     * As linhas do log de cada campo do filtro que esta preenchido (o periodo de dataExtracao a
     * dataExtracaoFim, em dd/MM/yyyy, inclusive), numeradas em indice.
     */
    public List<LogExtracaoModel> BuscarLogExtracao(LogExtracaoModel filtro) throws ErroSistemaException {
        StringBuilder sql = new StringBuilder("SELECT * FROM log_extracao WHERE 1 = 1");
        List<Object> parametros = new ArrayList<>();
        Conexao.filtrar(sql, parametros, new Object[][] {{"filial = ?", filtro.getFilial()},
            {"cliente = ?", filtro.getCliente()}, {"contrato = ?", filtro.getContrato()},
            {"id_extrator = ?", filtro.getIdExtrator()}, {"status = ?", filtro.getStatus()}});
        List<LogExtracaoModel> logs = new ArrayList<>();
        try {
            // With only one end of the period filled, the date filter is left out entirely.
            if (filtro.getDataExtracao() != null && filtro.getDataExtracaoFim() != null) {
                SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
                sql.append(" AND data_extracao BETWEEN ? AND ?");
                // The text is parsed as day/month/year, and text that cannot be parsed throws
                // ParseException, wrapped below. BETWEEN includes both end days.
                parametros.add(new java.sql.Date(formato.parse(filtro.getDataExtracao()).getTime()));
                parametros.add(new java.sql.Date(formato.parse(filtro.getDataExtracaoFim()).getTime()));
            }
            try (Connection con = Conexao.getConexao("matriz");
                    PreparedStatement ps = Conexao.preparar(con, sql + " ORDER BY id_log", parametros.toArray());
                    ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    LogExtracaoModel log = new LogExtracaoModel();
                    // indice counts the rows of this result from 1 and is not a stored column.
                    log.setIndice(logs.size() + 1);
                    log.setIdExtracao(rs.getLong("id_extracao"));
                    log.setIdExtrator(rs.getString("id_extrator"));
                    log.setFilial(rs.getString("filial"));
                    log.setCliente(rs.getString("cliente"));
                    log.setCgcCpf(rs.getString("cgc_cpf"));
                    log.setContrato(rs.getString("contrato"));
                    log.setVencimento(rs.getDate("vencimento"));
                    log.setStatus(rs.getString("status"));
                    log.setMenssagem(rs.getString("menssagem"));
                    // data_extracao is read as a date and formatted back to dd/MM/yyyy, the same
                    // text form the filter uses.
                    log.setDataExtracao(Utilitarios.converteDataString(rs.getDate("data_extracao"), "dd/MM/yyyy"));
                    logs.add(log);
                }
            }
        } catch (SQLException | ParseException ex) {
            throw new ErroSistemaException("Erro ao buscar o log da extracao", ex);
        }
        return logs;
    }
}
