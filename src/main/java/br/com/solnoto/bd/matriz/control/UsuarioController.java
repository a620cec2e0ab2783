/*
 * Lists, loads, inserts and updates rows of the matriz usuario table. Writes go through alterar,
 * which updates by login, and salvarAtualizar falls back to an INSERT when that update touched no
 * row. valores builds the one parameter array both statements share, and preencher copies a result
 * row into a UsuarioModel for both readers. Each public method opens and closes its own
 * connection.
 */
package br.com.solnoto.bd.matriz.control;

import br.com.solnoto.bd.Conexao;
import br.com.solnoto.bd.matriz.model.domain.UsuarioModel;
import br.com.solnoto.util.Utilitarios;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UsuarioController {

    public List<UsuarioModel> listarUsuarios() throws ErroSistemaException {
        List<UsuarioModel> usuarios = new ArrayList<>();
        // Ordered by id; with no users an empty list is returned.
        try (Connection con = Conexao.getConexao("matriz");
                PreparedStatement ps = con.prepareStatement("SELECT * FROM usuario ORDER BY id_usuario");
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                UsuarioModel usuario = new UsuarioModel();
                preencher(usuario, rs);
                usuarios.add(usuario);
            }
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao listar os usuarios", ex);
        }
        return usuarios;
    }

    /** Insere o usuario, ou altera o usuario de mesmo login; devolve as linhas gravadas. */
    public int salvarAtualizar(UsuarioModel usuario) throws ErroSistemaException {
        try (Connection con = Conexao.getConexao("matriz")) {
            // The update runs first, so this method never inserts a login that already exists. Its
            // row count is returned, and it can exceed 1 if several rows share the login.
            int linhas = alterar(con, usuario);
            if (linhas > 0) {
                return linhas;
            }
            // Reuses valores, so these columns must stay in the same order as the UPDATE's
            // placeholders. data_hora_cadastro is set by the database, and only here.
            try (PreparedStatement ps = Conexao.preparar(con, "INSERT INTO usuario (nome, senha, status, nivel_liberacao, "
                    + "data_hora_atualizacao, login, data_hora_cadastro) VALUES (?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)",
                    valores(usuario))) {
                return ps.executeUpdate();
            }
        } catch (SQLException ex) {
            throw new ErroSistemaException("Erro ao salvar o usuario " + usuario.getLogin(), ex);
        }
    }

    /** Altera o nome, a senha, o status e o nivel do usuario de mesmo login. */
    public void salvarAlteracao(UsuarioModel usuario) throws SQLException, ErroSistemaException {
        try (Connection con = Conexao.getConexao("matriz")) {
            // Unlike salvarAtualizar, an unknown login raises an error instead of being inserted.
            // SQLException is declared, not wrapped.
            if (alterar(con, usuario) == 0) {
                throw new ErroSistemaException("Usuario " + usuario.getLogin() + " nao encontrado");
            }
        }
    }

    /** Preenche o modelo dado com o usuario do id. */
    public void buscarConta(UsuarioModel usuario, long id) throws SQLException, ErroSistemaException {
        try (Connection con = Conexao.getConexao("matriz");
                PreparedStatement ps = Conexao.preparar(con, "SELECT * FROM usuario WHERE id_usuario = ?", id)) {
            try (ResultSet rs = ps.executeQuery()) {
                // An id with no row raises the error before the model is touched.
                if (!rs.next()) {
                    throw new ErroSistemaException("Usuario " + id + " nao encontrado");
                }
                preencher(usuario, rs);
            }
        }
    }

    private int alterar(Connection con, UsuarioModel usuario) throws SQLException {
        try (PreparedStatement ps = Conexao.preparar(con, "UPDATE usuario SET nome = ?, senha = ?, status = ?, "
                + "nivel_liberacao = ?, data_hora_atualizacao = ? WHERE login = ?", valores(usuario))) {
            return ps.executeUpdate();
        }
    }

    /**
     * Order matters: the four data values, the timestamp and then login line up with both the
     * UPDATE placeholders and the INSERT columns. The timestamp is taken again on every call.
     */
    private Object[] valores(UsuarioModel usuario) {
        return new Object[] {usuario.getNome(), usuario.getSenha(), usuario.getStatus(), usuario.getNivelLiberacao(),
            Utilitarios.dataHoraAtual(), usuario.getLogin()};
    }

    private void preencher(UsuarioModel usuario, ResultSet rs) throws SQLException {
        // Columns are read by name, so the column order of SELECT * does not matter; getTimestamp
        // gives null for a null date.
        usuario.setIdUsuario(rs.getLong("id_usuario"));
        usuario.setNome(rs.getString("nome"));
        usuario.setLogin(rs.getString("login"));
        usuario.setSenha(rs.getString("senha"));
        usuario.setStatus(rs.getString("status"));
        usuario.setNivelLiberacao(rs.getString("nivel_liberacao"));
        usuario.setDataHoraCadastro(rs.getTimestamp("data_hora_cadastro"));
        usuario.setDataHoraAtualizacao(rs.getTimestamp("data_hora_atualizacao"));
    }
}
