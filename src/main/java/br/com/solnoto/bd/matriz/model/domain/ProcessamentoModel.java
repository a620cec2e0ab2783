/*
 * Carries one processamento row, such as an extraction run, as a mutable bean whose getters and
 * setters only read and write the fields. The four item counters are separate ints and nothing
 * here keeps them in step, so itensSucesso plus itensErro need not equal itensEnviados. A run
 * counts as open while dataFimEnvio equals the zero date from Utilitarios.getDataZero.
 */
package br.com.solnoto.bd.matriz.model.domain;

import java.util.Date;

/**
 * Um processamento, como a extracao (tabela processamento); aberto enquanto dataFimEnvio e 31/12/1900.
 */
public class ProcessamentoModel {

    private long idProcessamento;
    private String provedor;
    private String tipo;
    private int itensEnviados;
    private int itensSucesso;
    private int itensErro;
    private int itensTotal;
    private Date dataInicio;
    /**
     * Compare with Utilitarios.getDataZero() using equals, never ==, because that method builds a
     * new Date on each call; a null here is not the zero date.
     */
    private Date dataFimEnvio;
    private String user;

    public long getIdProcessamento() {
        return idProcessamento;
    }

    public void setIdProcessamento(long idProcessamento) {
        this.idProcessamento = idProcessamento;
    }

    public String getProvedor() {
        return provedor;
    }

    public void setProvedor(String provedor) {
        this.provedor = provedor;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public int getItensEnviados() {
        return itensEnviados;
    }

    public void setItensEnviados(int itensEnviados) {
        this.itensEnviados = itensEnviados;
    }

    public int getItensSucesso() {
        return itensSucesso;
    }

    public void setItensSucesso(int itensSucesso) {
        this.itensSucesso = itensSucesso;
    }

    public int getItensErro() {
        return itensErro;
    }

    public void setItensErro(int itensErro) {
        this.itensErro = itensErro;
    }

    public int getItensTotal() {
        return itensTotal;
    }

    public void setItensTotal(int itensTotal) {
        this.itensTotal = itensTotal;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataFimEnvio() {
        return dataFimEnvio;
    }

    public void setDataFimEnvio(Date dataFimEnvio) {
        this.dataFimEnvio = dataFimEnvio;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
