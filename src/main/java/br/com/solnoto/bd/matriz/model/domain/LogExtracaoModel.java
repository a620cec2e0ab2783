/*
 * A mutable bean with only getters and setters, mirroring the columns that
 * ParcelasExtracaoController.extrair writes to log_extracao.
 */
package br.com.solnoto.bd.matriz.model.domain;

import java.util.Date;

/**
 * Uma linha do log da extracao (tabela log_extracao); dataExtracao e dataExtracaoFim, em dd/MM/yyyy, sao tambem o periodo do filtro.
 */
public class LogExtracaoModel {

    private int indice;
    /**
     * The generated extracao id. After a failed insert it is whatever id the parcel already
     * carried.
     */
    private long idExtracao;
    /**
     * Held as a String here, while extrair writes the long id of the open processing, which is 0
     * when none was open.
     */
    private String idExtrator;
    /**
     * The pontoFilial mapped in extrair, or the parcel's SGL filial code when no registered filial
     * matched.
     */
    private String filial;
    private String cliente;
    private String cgcCpf;
    /**
     * Filled from the parcel's numero_doc.
     */
    private String contrato;
    private Date vencimento;
    /**
     * Either S or E, as extrair writes it. On E, menssagem holds the database error text; on S it
     * holds the fixed success text.
     */
    private String status;
    private String menssagem;
    /**
     * Kept as Strings, unlike vencimento, so callers must keep the dd/MM/yyyy form themselves.
     */
    private String dataExtracao;
    private String dataExtracaoFim;

    public int getIndice() {
        return indice;
    }

    public void setIndice(int indice) {
        this.indice = indice;
    }

    public long getIdExtracao() {
        return idExtracao;
    }

    public void setIdExtracao(long idExtracao) {
        this.idExtracao = idExtracao;
    }

    public String getIdExtrator() {
        return idExtrator;
    }

    public void setIdExtrator(String idExtrator) {
        this.idExtrator = idExtrator;
    }

    public String getFilial() {
        return filial;
    }

    public void setFilial(String filial) {
        this.filial = filial;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getCgcCpf() {
        return cgcCpf;
    }

    public void setCgcCpf(String cgcCpf) {
        this.cgcCpf = cgcCpf;
    }

    public String getContrato() {
        return contrato;
    }

    public void setContrato(String contrato) {
        this.contrato = contrato;
    }

    public Date getVencimento() {
        return vencimento;
    }

    public void setVencimento(Date vencimento) {
        this.vencimento = vencimento;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMenssagem() {
        return menssagem;
    }

    public void setMenssagem(String menssagem) {
        this.menssagem = menssagem;
    }

    public String getDataExtracao() {
        return dataExtracao;
    }

    public void setDataExtracao(String dataExtracao) {
        this.dataExtracao = dataExtracao;
    }

    public String getDataExtracaoFim() {
        return dataExtracaoFim;
    }

    public void setDataExtracaoFim(String dataExtracaoFim) {
        this.dataExtracaoFim = dataExtracaoFim;
    }
}
