/*
 * Reads and writes the filial table of the matriz base and the daily filial_extracao control,
 * which holds one row per filial and day with integration and extraction flags 'S' or 'N'. Queries
 * go through listar, which maps rows to FilialModel, and control updates go through executar; each
 * call opens its own matriz connection. The flag updates touch only rows dated CURRENT_DATE, such
 * as those insertFiliaisExtracao creates, so that insert runs first each day. After it,
 * buscarFilialProcessada flags integration, listarFilialProcessada selects by flags and
 * atualizarExtracao flags extraction. The cadastro insert and update share COLUNAS and valores,
 * whose orders must match.
 */
package br.com.solnoto.bd.matriz.control;

import br.com.solnoto.bd.Conexao;
import br.com.solnoto.bd.matriz.model.domain.FilialModel;
import br.com.solnoto.util.Utilitarios;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * O cadastro das filiais e o seu controle diario de extracao (tabela filial_extracao: integracao e
 * extracao de cada filial ativa, "S" ou "N", por dia).
 */
public class FilialController {

    /** As colunas que o cadastro grava, na ordem de valores(). */
    private static final String[] COLUNAS = {"filial_sgl", "nome", "cnpj_loja", "email", "chave_facmat", "key_facmat",
        "codigo_bvs", "codigo_facmat", "codigo_spc", "operador_spc", "senha_spc", "data_inicio_operacao",
        "data_operacao_db_novo", "status", "status_spc", "status_facmat", "usuario", "data_ult_alteracao", "filial"};

    /** As filiais do codigo, do CNPJ e de parte do nome do filtro; todas quando vazio. */
    public List<FilialModel> listarFiliaisController(FilialModel filtro) throws ErroSistemaException {
        List<Object> parametros = new ArrayList<>();
        // The WHERE 1 = 1 lets Conexao.filtrar append every condition with a leading AND, the
        // first one included.
        StringBuilder sql = new StringBuilder("SELECT * FROM filial WHERE 1 = 1");
        // A filter field left null is skipped. The name is upper-cased inside wildcards, so a
        // filter of 'abc' binds '%ABC%' and matches any name containing it in any case.
        Conexao.filtrar(sql, parametros, new Object[][] {{"filial = ?", filtro.getPontoFilial()},
            {"cnpj_loja = ?", filtro.getCnpjLoja()}, {"UPPER(nome) LIKE ?", filtro.getNomeLoja() == null ? null
                : "%" + filtro.getNomeLoja().toUpperCase() + "%"}});
        sql.append(" ORDER BY filial");
        try {
            return listar(sql.toString(), parametros.toArray());
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao listar as filiais", ex);
        }
    }

    /**
     * Returns the first filial with the code. When none exists it throws ErroSistemaException,
     * while a database failure leaves unwrapped as SQLException.
     */
    public FilialModel retornarFiliaisController(String codigo) throws ErroSistemaException, SQLException {
        List<FilialModel> filiais = listar("SELECT * FROM filial WHERE filial = ?", codigo);
        if (filiais.isEmpty()) {
            throw new ErroSistemaException("Filial " + codigo + " nao encontrada");
        }
        return filiais.get(0);
    }

    /** A filial do nome de loja dado; uma filial vazia quando nao ha. */
    public FilialModel listarFilialExtracao(String nome) throws ErroSistemaException {
        try {
            List<FilialModel> filiais = listar("SELECT * FROM filial WHERE nome = ?", nome);
            // No match gives a new empty FilialModel, never null.
            return filiais.isEmpty() ? new FilialModel() : filiais.get(0);
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao buscar a filial " + nome, ex);
        }
    }

    /** true quando a filial ja tem parcelas extraidas ou linhas no log da extracao. */
    public boolean verificaMovCpf(String pontoFilial) throws ErroSistemaException {
        // UNION ALL of two checks: the log is matched by the filial code, and the extracao table
        // by filial_sgl through a join with filial. One row from either side is enough.
        try (Connection con = Conexao.getConexao("matriz");
                PreparedStatement ps = Conexao.preparar(con, "SELECT 1 FROM log_extracao WHERE filial = ? UNION ALL "
                        + "SELECT 1 FROM extracao x JOIN filial f ON f.filial_sgl = x.id_filial WHERE f.filial = ?",
                        pontoFilial, pontoFilial);
                ResultSet rs = ps.executeQuery()) {
            // Only the presence of a first row matters, so no column is read.
            return rs.next();
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao verificar os movimentos da filial " + pontoFilial, ex);
        }
    }

    /**
     * Inserts one filial with every column of COLUNAS. A database failure propagates as
     * SQLException.
     */
    public void salvarFiliaisControler(FilialModel filial) throws ErroSistemaException, SQLException {
        // With 19 columns the text gets 18 '?, ' plus a final '?', one placeholder per value that
        // valores returns in the same order.
        String sql = "INSERT INTO filial (" + String.join(", ", COLUNAS) + ") VALUES ("
                + "?, ".repeat(COLUNAS.length - 1) + "?)";
        try (Connection con = Conexao.getConexao("matriz");
                PreparedStatement ps = Conexao.preparar(con, sql, valores(filial))) {
            ps.executeUpdate();
        }
    }

    /** Altera a filial do codigo; o que o modelo deixa null fica como esta gravado. */
    public void atualizarFiliaisController(FilialModel filial) throws SQLException {
        StringBuilder sql = new StringBuilder("UPDATE filial SET ");
        // The loop stops before the last column, filial, which is the key. That gives 18 SET
        // items, and the nineteenth value of valores, the code, binds to the WHERE.
        for (int i = 0; i < COLUNAS.length - 1; i++) {
            // COALESCE(?, column) keeps the stored value when the bound value is null.
            // data_ult_alteracao always gets the current time from valores, so it changes on every
            // update.
            sql.append(i > 0 ? ", " : "").append(COLUNAS[i]).append(" = COALESCE(?, ").append(COLUNAS[i]).append(")");
        }
        sql.append(" WHERE filial = ?");
        try (Connection con = Conexao.getConexao("matriz");
                PreparedStatement ps = Conexao.preparar(con, sql.toString(), valores(filial))) {
            // No row with the code raises an SQLException, the same type a database failure gives.
            if (ps.executeUpdate() == 0) {
                throw new SQLException("Filial " + filial.getPontoFilial() + " nao encontrada");
            }
        }
    }

    /** Cria o controle de hoje, integracao e extracao "N", de cada filial ativa que nao o tem. */
    public void insertFiliaisExtracao() throws ErroSistemaException {
        // NOT EXISTS makes the insert repeatable on the same day: a second run finds today's rows
        // and adds none. Filiais whose status is not 'A' get no row.
        executar("INSERT INTO filial_extracao (filial, data_controle, status_integracao, status_extracao) "
                + "SELECT filial, CURRENT_DATE, 'N', 'N' FROM filial f WHERE status = 'A' AND NOT EXISTS "
                + "(SELECT 1 FROM filial_extracao e WHERE e.filial = f.filial AND e.data_controle = CURRENT_DATE)");
    }

    /**
     * Marca a integracao de hoje ("S", com o usuario) de cada filial cuja base de origem registra a
     * integracao do dia.
     */
    public void buscarFilialProcessada(String usuario) throws ErroSistemaException {
        try {
            // Only filiais that already have a control row for today are checked.
            for (FilialModel filial : listar("SELECT f.* FROM filial f JOIN filial_extracao e ON e.filial = f.filial "
                    + "WHERE e.data_controle = CURRENT_DATE")) {
                // Origin 'SGL' picks the sgl base and its integracao table. Any other origin goes
                // to the novosgl base and INTEGRACAO, with CODFIL and DATINT.
                boolean sgl = filial.getOrigemBD().equals("SGL");
                // The store bases are searched by filial_sgl, while the matriz update below uses
                // the filial code.
                try (Connection base = Conexao.getConexao(sgl ? "sgl" : "novosgl");
                        PreparedStatement ps = Conexao.preparar(base, sgl
                                ? "SELECT 1 FROM integracao WHERE filial = ? AND data_integracao = CURRENT_DATE"
                                : "SELECT 1 FROM INTEGRACAO WHERE CODFIL = ? AND DATINT = CURRENT_DATE", filial.getFilialSgl());
                        ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        // Each flag goes through executar on a fresh matriz connection while the
                        // store connection is still open. Its ErroSistemaException is not an
                        // SQLException, so it leaves the loop without the wrapping below.
                        executar("UPDATE filial_extracao SET status_integracao = 'S', usuario = ? "
                                + "WHERE filial = ? AND data_controle = CURRENT_DATE", usuario, filial.getPontoFilial());
                    }
                }
            }
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao buscar a integracao das filiais", ex);
        }
    }

    /** O controle de hoje das filiais com os status de integracao e de extracao do filtro. */
    public List<FilialModel> listarFilialProcessada(FilialModel filtro) throws ErroSistemaException {
        try {
            // Both flags are compared with '=', so the filter has to carry both. The two extra
            // columns make listar fill the flags.
            return listar("SELECT f.*, e.status_integracao, e.status_extracao FROM filial f JOIN filial_extracao e "
                    + "ON e.filial = f.filial WHERE e.data_controle = CURRENT_DATE AND e.status_integracao = ? "
                    + "AND e.status_extracao = ? ORDER BY f.filial", filtro.getStatusIntegracao(), filtro.getStatusExtracao());
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao listar o controle de extracao das filiais", ex);
        }
    }

    /** Marca a extracao de hoje ("S") das filiais dadas. */
    public void atualizarExtracao(List<FilialModel> filiais) throws ErroSistemaException {
        for (FilialModel filial : filiais) {
            // One UPDATE and one connection per filial. A filial with no control row for today
            // changes nothing.
            executar("UPDATE filial_extracao SET status_extracao = 'S' WHERE filial = ? AND data_controle = CURRENT_DATE",
                    filial.getPontoFilial());
        }
    }

    /**
     * Values follow the order of COLUNAS, with pontoFilial last: it fills the filial column on
     * insert and the WHERE on update. data_ult_alteracao comes from dataHoraAtual, not from the
     * model.
     */
    private Object[] valores(FilialModel filial) {
        return new Object[] {filial.getFilialSgl(), filial.getNomeLoja(), filial.getCnpjLoja(), filial.getEmail(),
            filial.getChaveFacmat(), filial.getKeyFacmat(), filial.getCodigoBvs(), filial.getCodigoFacmat(),
            filial.getCodigoSpc(), filial.getOperadorSpc(), filial.getSenhaSpc(), filial.getDatainicioOperacao(),
            filial.getDataOperacaoDbNovo(), filial.getStatus(), filial.getStatusSpc(), filial.getStatusFacmat(),
            filial.getUsuario(), Utilitarios.dataHoraAtual(), filial.getPontoFilial()};
    }

    private void executar(String sql, Object... parametros) throws ErroSistemaException {
        try (Connection con = Conexao.getConexao("matriz");
                PreparedStatement ps = Conexao.preparar(con, sql, parametros)) {
            ps.executeUpdate();
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao gravar o controle de extracao das filiais", ex);
        }
    }

    private List<FilialModel> listar(String sql, Object... parametros) throws SQLException {
        List<FilialModel> filiais = new ArrayList<>();
        // Every query here reads the same filial columns by name, whatever extra columns it
        // selects.
        try (Connection con = Conexao.getConexao("matriz");
                PreparedStatement ps = Conexao.preparar(con, sql, parametros);
                ResultSet rs = ps.executeQuery()) {
            // With more columns than COLUNAS lists (19), the row is taken to carry the control
            // flags, as in listarFilialProcessada, which adds two columns to f.*.
            boolean controle = rs.getMetaData().getColumnCount() > COLUNAS.length;
            while (rs.next()) {
                FilialModel filial = new FilialModel();
                filial.setPontoFilial(rs.getString("filial"));
                filial.setFilialSgl(rs.getString("filial_sgl"));
                filial.setNomeLoja(rs.getString("nome"));
                filial.setCnpjLoja(rs.getString("cnpj_loja"));
                filial.setEmail(rs.getString("email"));
                filial.setChaveFacmat(rs.getString("chave_facmat"));
                filial.setKeyFacmat(rs.getString("key_facmat"));
                filial.setCodigoBvs(rs.getString("codigo_bvs"));
                filial.setCodigoFacmat(rs.getString("codigo_facmat"));
                filial.setCodigoSpc(rs.getString("codigo_spc"));
                filial.setOperadorSpc(rs.getString("operador_spc"));
                filial.setSenhaSpc(rs.getString("senha_spc"));
                // The operation dates are read as DATE, while data_ult_alteracao keeps its time as
                // a Timestamp.
                filial.setDatainicioOperacao(rs.getDate("data_inicio_operacao"));
                filial.setDataOperacaoDbNovo(rs.getDate("data_operacao_db_novo"));
                filial.setStatus(rs.getString("status"));
                filial.setStatusSpc(rs.getString("status_spc"));
                filial.setStatusFacmat(rs.getString("status_facmat"));
                filial.setUsuario(rs.getString("usuario"));
                filial.setDataUltAlteracao(rs.getTimestamp("data_ult_alteracao"));
                if (controle) {
                    filial.setStatusIntegracao(rs.getString("status_integracao"));
                    filial.setStatusExtracao(rs.getString("status_extracao"));
                }
                filiais.add(filial);
            }
        }
        return filiais;
    }
}
