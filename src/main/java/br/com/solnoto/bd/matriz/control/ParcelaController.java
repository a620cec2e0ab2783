/*
 * Reads one extracted installment from the matriz base and writes its baixa and negativacao dates
 * back into the store bases. In sgl the target is contas_receber, keyed by filial and numero_doc;
 * in novosgl it is E301TCR, keyed by filial, numtit and codTpt. The writes go through alterar,
 * which opens a connection to the named base and treats an update of zero rows as an error. ler
 * maps the extracao columns to an ExtracaoTableModel and has package visibility, so other code
 * reading rows with these column names can share it.
 */
package br.com.solnoto.bd.matriz.control;

import br.com.solnoto.bd.Conexao;
import br.com.solnoto.bd.matriz.model.domain.ExtracaoTableModel;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** As parcelas extraidas e o extorno das suas datas nas bases das lojas. */
public class ParcelaController {

    /** A parcela extraida do id. */
    public ExtracaoTableModel buscarExtracao(long id) throws ErroSistemaException {
        try (Connection con = Conexao.getConexao("matriz");
                PreparedStatement ps = Conexao.preparar(con, "SELECT * FROM extracao WHERE id_extracao = ?", id);
                ResultSet rs = ps.executeQuery()) {
            // No row gives an ErroSistemaException, which the SQLException catch does not wrap
            // again.
            if (!rs.next()) {
                throw new ErroSistemaException("Parcela extraida " + id + " nao encontrada");
            }
            return ler(rs);
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao buscar a parcela extraida " + id, ex);
        }
    }

    /** Base SGL: grava a data da baixa e a da negativacao da parcela. */
    public void ExtornoContasReceber(ExtracaoTableModel parcela) throws ErroSistemaException {
        // Both dates are written as the installment holds them, null included.
        alterar("sgl", "UPDATE contas_receber SET data_baixa = ?, data_negativada = ? WHERE filial = ? AND numero_doc = ?",
                parcela.getDataBaixa(), parcela.getDataNegativada(), parcela.getIdFilial(), parcela.getNumeroDoc());
    }

    /**
     * Base NOVO_SGL: no titulo da E301TCR (filial, numtit e codTpt), "Baixa" grava a data da baixa,
     * "Inclusao" a da negativacao e qualquer outra origem as duas.
     */
    public void ExtornoE301TCR(ExtracaoTableModel parcela, String origem) throws ErroSistemaException {
        String onde = " WHERE CODFIL = ? AND NUMTIT = ? AND CODTPT = ?";
        // equals called on the literal accepts a null origem, which then takes the last branch and
        // writes both dates.
        if ("Baixa".equals(origem)) {
            alterar("novosgl", "UPDATE E301TCR SET DATBAI = ?" + onde, parcela.getDataBaixa(),
                    parcela.getIdFilial(), parcela.getNumtit(), parcela.getCodTpt());
        } else if ("Inclusao".equals(origem)) {
            alterar("novosgl", "UPDATE E301TCR SET DATNEG = ?" + onde, parcela.getDataNegativada(),
                    parcela.getIdFilial(), parcela.getNumtit(), parcela.getCodTpt());
        } else {
            alterar("novosgl", "UPDATE E301TCR SET DATBAI = ?, DATNEG = ?" + onde, parcela.getDataBaixa(),
                    parcela.getDataNegativada(), parcela.getIdFilial(), parcela.getNumtit(), parcela.getCodTpt());
        }
    }

    private void alterar(String base, String sql, Object... parametros) throws ErroSistemaException {
        try (Connection con = Conexao.getConexao(base);
                PreparedStatement ps = Conexao.preparar(con, sql, parametros)) {
            // Zero rows means the key matched no title. The message names the base upper-cased, so
            // 'sgl' becomes SGL.
            if (ps.executeUpdate() == 0) {
                throw new ErroSistemaException("Parcela nao encontrada na base " + base.toUpperCase());
            }
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao gravar as datas na base " + base.toUpperCase(), ex);
        }
    }

    /** Uma parcela das colunas da tabela extracao (as consultas das bases usam os mesmos nomes). */
    static ExtracaoTableModel ler(ResultSet rs) throws SQLException {
        ExtracaoTableModel parcela = new ExtracaoTableModel();
        parcela.setIdExtracao(rs.getLong("id_extracao"));
        parcela.setOrigemBd(rs.getString("origem_bd"));
        parcela.setIdFilial(rs.getString("id_filial"));
        parcela.setNumeroDoc(rs.getString("numero_doc"));
        parcela.setNumtit(rs.getString("numtit"));
        parcela.setCodTpt(rs.getString("cod_tpt"));
        parcela.setCodigoCliente(rs.getString("codigo_cliente"));
        parcela.setNome(rs.getString("nome"));
        parcela.setCpfCnpj(rs.getString("cpf_cnpj"));
        parcela.setCidade(rs.getString("cidade"));
        parcela.setCep(rs.getString("cep"));
        // A NULL valor reads as 0.0.
        parcela.setValor(rs.getDouble("valor"));
        parcela.setPago(rs.getString("pago"));
        parcela.setDataExtracao(rs.getDate("data_extracao"));
        parcela.setDataLancamento(rs.getDate("data_lancamento"));
        parcela.setDataPagamento(rs.getDate("data_pagamento"));
        parcela.setDataVencimento(rs.getDate("data_vencimento"));
        parcela.setDataBaixa(rs.getDate("data_baixa"));
        parcela.setDataNegativada(rs.getDate("data_negativada"));
        return parcela;
    }
}
