/*
 * Lists and writes the parametros table of the matriz base. The insert and the update share
 * gravar, which binds the same five values in one fixed order. Both SQL texts therefore keep
 * valor, descricao, usuario_alteracao, ultima_atualizacao and parametro in that order, with the
 * name last as the key of the UPDATE.
 */
package br.com.solnoto.bd.matriz.control;

import br.com.solnoto.bd.Conexao;
import br.com.solnoto.bd.matriz.model.domain.ParametrosModel;
import br.com.solnoto.util.Utilitarios;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ParametrosControl {

    public List<ParametrosModel> buscarParametros() throws ErroSistemaException {
        List<ParametrosModel> parametros = new ArrayList<>();
        // The query has no parameters, so the statement is prepared directly. Rows come sorted by
        // name.
        try (Connection con = Conexao.getConexao("matriz");
                PreparedStatement ps = con.prepareStatement("SELECT * FROM parametros ORDER BY parametro");
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                ParametrosModel parametro = new ParametrosModel();
                parametro.setParametro(rs.getString("parametro"));
                parametro.setValor(rs.getString("valor"));
                parametro.setUltimaAtualizacao(rs.getTimestamp("ultima_atualizacao"));
                parametro.setUsuarioAlteracao(rs.getString("usuario_alteracao"));
                parametro.setDescricao(rs.getString("descricao"));
                parametros.add(parametro);
            }
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao buscar os parametros", ex);
        }
        return parametros;
    }

    public void insertParametro(ParametrosModel parametro) throws ErroSistemaException {
        // The column list puts parametro last only to match the bind order of gravar.
        gravar("INSERT INTO parametros (valor, descricao, usuario_alteracao, ultima_atualizacao, parametro) "
                + "VALUES (?, ?, ?, ?, ?)", parametro, "inserir");
    }

    /** Muda o valor e a descricao do parametro de mesmo nome. */
    public void updateParametro(ParametrosModel parametro) throws ErroSistemaException {
        // An unknown name updates no row. The count is not checked, so no error is raised for it.
        gravar("UPDATE parametros SET valor = ?, descricao = ?, usuario_alteracao = ?, ultima_atualizacao = ? "
                + "WHERE parametro = ?", parametro, "alterar");
    }

    /** Grava o parametro com o usuario dele e a hora de agora. */
    private void gravar(String sql, ParametrosModel parametro, String operacao) throws ErroSistemaException {
        // ultima_atualizacao always gets the current time, whatever the model holds. The operacao
        // word only goes into the error message.
        try (Connection con = Conexao.getConexao("matriz");
                PreparedStatement ps = Conexao.preparar(con, sql, parametro.getValor(), parametro.getDescricao(),
                        parametro.getUsuarioAlteracao(), Utilitarios.dataHoraAtual(), parametro.getParametro())) {
            ps.executeUpdate();
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao " + operacao + " o parametro " + parametro.getParametro(), ex);
        }
    }
}
