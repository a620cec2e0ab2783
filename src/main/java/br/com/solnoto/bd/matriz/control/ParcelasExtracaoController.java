/*
 * Copies overdue, unpaid parcels from the two store bases into the matriz extracao table, and
 * writes a log row for each attempt. realizarExtracao loads the registered filiais once and opens
 * one matriz connection. It reads the open EXTRACAO processing id, then, for each request, reads
 * parcels with lerParcelas on that base's own connection. It skips those jaExtraida already finds
 * and hands the rest to extrair, which inserts the parcel and its log row. After each request's
 * parcels, the matching filiais are marked through FilialController.
 */
package br.com.solnoto.bd.matriz.control;

import br.com.solnoto.bd.Conexao;
import br.com.solnoto.bd.matriz.model.domain.ExtracaoModel;
import br.com.solnoto.bd.matriz.model.domain.ExtracaoTableModel;
import br.com.solnoto.bd.matriz.model.domain.FilialModel;
import br.com.solnoto.util.Utilitarios;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** A extracao das parcelas vencidas e nao pagas das bases das lojas para a matriz. */
public class ParcelasExtracaoController {

    /** As parcelas nao pagas, vencidas e sem baixa de cada base, com os nomes de coluna da tabela extracao. */
    private static final String SQL_SGL = "SELECT 0 AS id_extracao, 'SGL' AS origem_bd, c.filial AS id_filial, "
            + "c.numero_doc, NULL AS numtit, NULL AS cod_tpt, c.codigo_cliente, l.nome, l.cpf_cnpj, l.cidade, l.cep, "
            + "c.valor, c.pago, CURRENT_DATE AS data_extracao, c.data_lancamento, c.data_pagamento, c.data_vencimento, "
            + "c.data_baixa, c.data_negativada FROM contas_receber c LEFT JOIN clientes l ON l.codigo_cliente = c.codigo_cliente "
            + "WHERE c.pago = 'N' AND c.data_vencimento < CURRENT_DATE AND COALESCE(c.data_baixa, ?) = ?";
    /**
     * Uses the same aliases in the same order as SQL_SGL, so ParcelaController.ler fills the model
     * from either base. Here pago is the literal 'N', an open balance VLRABE > 0 selects the
     * unpaid titles, and NUMTIT fills both numero_doc and numtit. Both queries end inside a WHERE
     * clause, so lerParcelas can append an AND filter.
     */
    private static final String SQL_NOVO_SGL = "SELECT 0 AS id_extracao, 'NOVO_SGL' AS origem_bd, t.CODFIL AS id_filial, "
            + "t.NUMTIT AS numero_doc, t.NUMTIT AS numtit, t.CODTPT AS cod_tpt, t.CODCLI AS codigo_cliente, c.NOMCLI AS nome, "
            + "c.CGCCPF AS cpf_cnpj, c.CIDCLI AS cidade, c.CEPCLI AS cep, t.VLRORI AS valor, 'N' AS pago, "
            + "CURRENT_DATE AS data_extracao, t.DATEMI AS data_lancamento, t.DATPGT AS data_pagamento, "
            + "t.VCTPRO AS data_vencimento, t.DATBAI AS data_baixa, t.DATNEG AS data_negativada "
            + "FROM E301TCR t LEFT JOIN E085CLI c ON c.CODCLI = t.CODCLI "
            + "WHERE t.VLRABE > 0 AND t.VCTPRO < CURRENT_DATE AND COALESCE(t.DATBAI, ?) = ?";

    /**
     * Para cada pedido, le da sua base as parcelas da filial (todas as filiais da base para ""),
     * grava na matriz as que ainda nao foram extraidas, com uma linha de log para cada uma (S, ou E
     * com o erro) no processamento de extracao aberto, e marca as filiais como extraidas hoje.
     * retorno nao e usado.
     */
    public void realizarExtracao(List<ExtracaoModel> pedidos, String retorno) throws ErroSistemaException {
        FilialController filialController = new FilialController();
        List<FilialModel> filiais = filialController.listarFiliaisController(new FilialModel());
        try (Connection matriz = Conexao.getConexao("matriz")) {
            // Read once for the whole run. When no EXTRACAO processing is open this is 0, and
            // every log row written below carries 0.
            long idExtrator = ProcessamentoController.idExtracaoAberta(matriz);
            for (ExtracaoModel pedido : pedidos) {
                // A parcel already in extracao is skipped without a log row, so running the same
                // requests again only adds parcels not seen before.
                for (ExtracaoTableModel parcela : lerParcelas(pedido)) {
                    if (!jaExtraida(matriz, parcela)) {
                        extrair(matriz, parcela, idExtrator, filiais);
                    }
                }
                // With an empty pontoFilial, every filial whose getOrigemBD equals the request's
                // base is marked; otherwise only filiais whose filialSgl equals pontoFilial are
                // marked. A request that found no parcels still marks its filiais.
                List<FilialModel> extraidas = new ArrayList<>();
                for (FilialModel filial : filiais) {
                    if (pedido.getPontoFilial().isEmpty() ? filial.getOrigemBD().equals(pedido.getBdOrigem())
                            : pedido.getPontoFilial().equals(filial.getFilialSgl())) {
                        extraidas.add(filial);
                    }
                }
                filialController.atualizarExtracao(extraidas);
            }
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao gravar a extracao", ex);
        }
    }

    private List<ExtracaoTableModel> lerParcelas(ExtracaoModel pedido) throws ErroSistemaException {
        boolean sgl = pedido.getBdOrigem().equals("SGL");
        String sql = sgl ? SQL_SGL : SQL_NOVO_SGL;
        // Both placeholders of COALESCE(data_baixa, ?) = ? get the zero date. So a parcel passes
        // when its baixa date is null or equals that zero date, and any other baixa date fails.
        // The list is mutable because a filial value may be appended.
        List<Object> parametros = new ArrayList<>(List.of(Utilitarios.getDataZero(), Utilitarios.getDataZero()));
        if (!pedido.getPontoFilial().isEmpty()) {
            // Appended after the two date placeholders, so the filial value is added last to keep
            // the values in the same order as the question marks.
            sql += sgl ? " AND c.filial = ?" : " AND t.CODFIL = ?";
            parametros.add(pedido.getPontoFilial());
        }
        List<ExtracaoTableModel> parcelas = new ArrayList<>();
        // The connection follows bdOrigem: exactly "SGL" goes to sgl, and any other value,
        // NOVO_SGL included, goes to novosgl.
        try (Connection base = Conexao.getConexao(sgl ? "sgl" : "novosgl");
                PreparedStatement ps = Conexao.preparar(base, sql, parametros.toArray());
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                parcelas.add(ParcelaController.ler(rs));
            }
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao ler as parcelas da base " + pedido.getBdOrigem(), ex);
        }
        return parcelas;
    }

    private boolean jaExtraida(Connection matriz, ExtracaoTableModel parcela) throws SQLException {
        // The duplicate key is origem_bd, id_filial, numero_doc and cod_tpt. IS NOT DISTINCT FROM
        // counts a null cod_tpt as equal to null, which = would not, so rows without cod_tpt are
        // still found.
        try (PreparedStatement ps = Conexao.preparar(matriz, "SELECT 1 FROM extracao WHERE origem_bd = ? AND id_filial = ? "
                + "AND numero_doc = ? AND cod_tpt IS NOT DISTINCT FROM ?", parcela.getOrigemBd(), parcela.getIdFilial(),
                parcela.getNumeroDoc(), parcela.getCodTpt());
                ResultSet rs = ps.executeQuery()) {
            return rs.next();
        }
    }

    /** Grava a parcela e a sua linha de log: S quando gravou, E com o erro quando nao. */
    private void extrair(Connection matriz, ExtracaoTableModel parcela, long idExtrator, List<FilialModel> filiais)
            throws SQLException {
        String status = "S";
        String mensagem = "Parcela extraida";
        try (PreparedStatement ps = Conexao.preparar(matriz, "INSERT INTO extracao (origem_bd, id_filial, numero_doc, "
                + "numtit, cod_tpt, codigo_cliente, nome, cpf_cnpj, cidade, cep, valor, pago, data_extracao, data_lancamento, "
                + "data_pagamento, data_vencimento, data_baixa, data_negativada) VALUES "
                + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_DATE, ?, ?, ?, ?, ?)", parcela.getOrigemBd(),
                parcela.getIdFilial(), parcela.getNumeroDoc(), parcela.getNumtit(), parcela.getCodTpt(),
                parcela.getCodigoCliente(), parcela.getNome(), parcela.getCpfCnpj(), parcela.getCidade(), parcela.getCep(),
                parcela.getValor(), parcela.getPago(), parcela.getDataLancamento(), parcela.getDataPagamento(),
                parcela.getDataVencimento(), parcela.getDataBaixa(), parcela.getDataNegativada())) {
            ps.executeUpdate();
            // The generated id is stored on the parcel so the log row can reference it. If the
            // insert throws, this is not reached and the parcel keeps whatever id it already had.
            try (ResultSet chave = ps.getGeneratedKeys()) {
                chave.next();
                parcela.setIdExtracao(chave.getLong(1));
            }
        } catch (SQLException ex) {
            status = "E";
            mensagem = ex.getMessage();
        }
        String filial = parcela.getIdFilial();
        // Turns the parcel's SGL filial code into the registered pontoFilial for the log. There is
        // no break, so if several filiais share a filialSgl the last one wins; with no match, the
        // SGL code is logged as it is.
        for (FilialModel cadastrada : filiais) {
            if (filial.equals(cadastrada.getFilialSgl())) {
                filial = cadastrada.getPontoFilial();
            }
        }
        // Written for S and E alike. An exception from this insert is not caught here and ends
        // realizarExtracao.
        try (PreparedStatement ps = Conexao.preparar(matriz, "INSERT INTO log_extracao (id_extracao, id_extrator, filial, "
                + "cliente, cgc_cpf, contrato, vencimento, status, menssagem, data_extracao) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_DATE)", parcela.getIdExtracao(), idExtrator, filial,
                parcela.getCodigoCliente(), parcela.getCpfCnpj(), parcela.getNumeroDoc(), parcela.getDataVencimento(),
                status, mensagem)) {
            ps.executeUpdate();
        }
    }
}
