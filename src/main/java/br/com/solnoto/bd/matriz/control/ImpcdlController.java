/*
 * Queries and edits the impcdl table of the matriz base. buscaImpcdl builds its WHERE from the
 * filled filter fields through Conexao.filtrar, with dates turned into day values by dia. It maps
 * each row to an ImpcdlModel numbered from 1. alterarRelacionado rewrites the two contract fields
 * of one record found by its id.
 */
package br.com.solnoto.bd.matriz.control;

import br.com.solnoto.bd.Conexao;
import br.com.solnoto.bd.matriz.model.domain.ImpcdlModel;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Os registros importados da CDL. */
public class ImpcdlController {

    /**
     * Os registros de cada campo do filtro que esta preenchido (filial no SGL, encontrado, status,
     * contrato real, CPF, parte do nome, periodo do vencimento, data encontrado), numerados em indice.
     */
    public List<ImpcdlModel> buscaImpcdl(ImpcdlModel filtro) throws ErroSistemaException {
        StringBuilder sql = new StringBuilder("SELECT * FROM impcdl WHERE 1 = 1");
        List<Object> parametros = new ArrayList<>();
        // Every condition is optional and independent. The start and end of the due date can each
        // be used alone, giving an open range. The consumer name matches any part in any case, so
        // 'abc' binds '%ABC%'.
        Conexao.filtrar(sql, parametros, new Object[][] {{"impcdl_filial = ?", filtro.getImpcdlFilial()},
            {"encontrado = ?", filtro.getEncontrado()},
            {"status = ?", filtro.getStatus()}, {"impcdl_contrato_real = ?", filtro.getImpcdlContratoReal()},
            {"impcdl_cpf = ?", filtro.getImpcdlCpf()},
            {"UPPER(impcdl_consumidor) LIKE ?", filtro.getImpcdlConsumidor() == null ? null
                : "%" + filtro.getImpcdlConsumidor().toUpperCase() + "%"},
            {"impcdl_data_vencimento >= ?", dia(filtro.getImpcdlDataVencimento())},
            {"impcdl_data_vencimento <= ?", dia(filtro.getImpcdlDataVencimentoFinal())},
            {"data_encontrado = ?", dia(filtro.getDataEncontrado())}});
        List<ImpcdlModel> registros = new ArrayList<>();
        try (Connection con = Conexao.getConexao("matriz");
                PreparedStatement ps = Conexao.preparar(con, sql + " ORDER BY impcdl_id", parametros.toArray());
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                ImpcdlModel registro = new ImpcdlModel();
                // indice is the position in this result, 1 for the first row, not a stored column.
                registro.setIndice(registros.size() + 1);
                registro.setImpcdlId(rs.getString("impcdl_id"));
                registro.setProvedor(rs.getString("provedor"));
                registro.setImpcdlContratoDigitado(rs.getString("impcdl_contrato_digitado"));
                registro.setImpcdlContratoReal(rs.getString("impcdl_contrato_real"));
                registro.setImpcdlFilial(rs.getString("impcdl_filial"));
                registro.setImpcdlCpf(rs.getString("impcdl_cpf"));
                registro.setImpcdlDataNascimento(rs.getDate("impcdl_data_nascimento"));
                registro.setImpcdlConsumidor(rs.getString("impcdl_consumidor"));
                registro.setImpcdlTipoDevedor(rs.getString("impcdl_tipo_devedor"));
                // An SQL NULL value reads as 0.0, which is what getDouble returns for it.
                registro.setImpcdlValor(rs.getDouble("impcdl_valor"));
                registro.setImpcdlDataVencimento(rs.getDate("impcdl_data_vencimento"));
                registro.setImpcdlDataInclusao(rs.getDate("impcdl_data_inclusao"));
                registro.setImpcdlDataCompra(rs.getDate("impcdl_data_compra"));
                registro.setImpcdlDataExclusao(rs.getDate("impcdl_data_exclusao"));
                registro.setDataEncontrado(rs.getDate("data_encontrado"));
                registro.setEncontrado(rs.getString("encontrado"));
                registro.setStatus(rs.getString("status"));
                registro.setImpcdlBairro(rs.getString("impcdl_bairro"));
                registro.setImpcdlCidade(rs.getString("impcdl_cidade"));
                registro.setImpcdlUf(rs.getString("impcdl_uf"));
                registro.setImpcdlCep(rs.getString("impcdl_cep"));
                registro.setNomePai(rs.getString("nome_pai"));
                registro.setNomeMae(rs.getString("nome_mae"));
                registro.setLogradouro(rs.getString("logradouro"));
                registros.add(registro);
            }
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao buscar os registros importados", ex);
        }
        return registros;
    }

    /** Grava o contrato digitado e o relacionado do registro do id. */
    public void alterarRelacionado(ImpcdlModel registro) throws ErroSistemaException {
        try (Connection con = Conexao.getConexao("matriz");
                PreparedStatement ps = Conexao.preparar(con, "UPDATE impcdl SET impcdl_contrato_digitado = ?, "
                        + "impcdl_contrato_real = ? WHERE impcdl_id = ?", registro.getImpcdlContratoDigitado(),
                        registro.getImpcdlContratoReal(), registro.getImpcdlId())) {
            // Zero rows changed means no record has the id. That ErroSistemaException is not an
            // SQLException, so it passes the catch below unwrapped.
            if (ps.executeUpdate() == 0) {
                throw new ErroSistemaException("Registro " + registro.getImpcdlId() + " nao encontrado");
            }
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao alterar o registro " + registro.getImpcdlId(), ex);
        }
    }

    /** O dia da data, como a coluna DATE o compara. */
    private static java.sql.Date dia(Date data) {
        // Conexao.preparar does not turn a java.sql.Date into a Timestamp, so the value binds as a
        // DATE. A null stays null, and filtrar then drops the condition.
        return data == null ? null : new java.sql.Date(data.getTime());
    }
}
