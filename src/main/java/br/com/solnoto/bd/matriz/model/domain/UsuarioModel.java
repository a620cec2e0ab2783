/*
 * Holds one usuario row as a mutable bean. TelaPrincipal.autenticar scans these to log a user in,
 * and the user cadastro screen fills and saves them. Fields start as zero or null, and the setters
 * check nothing.
 */
package br.com.solnoto.bd.matriz.model.domain;

import java.util.Date;

/**
 * Um usuario do sistema (tabela usuario).
 */
public class UsuarioModel {

    private long idUsuario;
    private String nome;
    private String login;
    /**
     * Kept as the plain typed text: autenticar compares it with String.equals against what the
     * user typed.
     */
    private String senha;
    /**
     * Only "A" lets autenticar accept the login; the cadastro test stores "A" for ATIVO and "I"
     * for INATIVO.
     */
    private String status;
    /**
     * The cadastro test stores "NORMAL" or "ADMIN" here.
     */
    private String nivelLiberacao;
    private Date dataHoraCadastro;
    private Date dataHoraAtualizacao;

    public long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNivelLiberacao() {
        return nivelLiberacao;
    }

    public void setNivelLiberacao(String nivelLiberacao) {
        this.nivelLiberacao = nivelLiberacao;
    }

    public Date getDataHoraCadastro() {
        return dataHoraCadastro;
    }

    public void setDataHoraCadastro(Date dataHoraCadastro) {
        this.dataHoraCadastro = dataHoraCadastro;
    }

    public Date getDataHoraAtualizacao() {
        return dataHoraAtualizacao;
    }

    public void setDataHoraAtualizacao(Date dataHoraAtualizacao) {
        this.dataHoraAtualizacao = dataHoraAtualizacao;
    }
}
