/*
 * Holds one row of the parametros table as a mutable bean. Each private field is read and written
 * only through its plain getter and setter, with no validation or defaults, so every field starts
 * null until it is set.
 */
package br.com.solnoto.bd.matriz.model.domain;

import java.util.Date;

/**
 * Um parametro do sistema (tabela parametros).
 */
public class ParametrosModel {

    private String parametro;
    private String valor;
    /**
     * The setter stores the given Date object itself, so changing that Date later also changes
     * this model.
     */
    private Date ultimaAtualizacao;
    private String usuarioAlteracao;
    private String descricao;

    public String getParametro() {
        return parametro;
    }

    public void setParametro(String parametro) {
        this.parametro = parametro;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public Date getUltimaAtualizacao() {
        return ultimaAtualizacao;
    }

    public void setUltimaAtualizacao(Date ultimaAtualizacao) {
        this.ultimaAtualizacao = ultimaAtualizacao;
    }

    public String getUsuarioAlteracao() {
        return usuarioAlteracao;
    }

    public void setUsuarioAlteracao(String usuarioAlteracao) {
        this.usuarioAlteracao = usuarioAlteracao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
