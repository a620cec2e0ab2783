/*
 * Carries one parcel from the store query through the duplicate check, the insert into extracao
 * and its log row. It is a mutable bean with getters and setters and no other logic.
 */
package br.com.solnoto.bd.matriz.model.domain;

import java.util.Date;

/**
 * Uma parcela extraida das bases das lojas (tabela extracao); idFilial e a filial no SGL.
 */
public class ExtracaoTableModel {

    /**
     * Stays at 0 until ParcelasExtracaoController.extrair stores the generated key. If that insert
     * fails, the value is left as it was and goes into the log row unchanged.
     */
    private long idExtracao;
    private String nome;
    private String cpfCnpj;
    private String cidade;
    /**
     * Part of the duplicate key. In extrair it is compared with FilialModel.getFilialSgl to find
     * the pontoFilial written to the log.
     */
    private String idFilial;
    private String cep;
    private double valor;
    /**
     * Both extraction queries only return 'N' here: SQL_SGL filters on it, and SQL_NOVO_SGL
     * selects the literal.
     */
    private String pago;
    private String numeroDoc;
    /**
     * Null for SGL rows, which select NULL; for NOVO_SGL it holds the same NUMTIT value as
     * numeroDoc.
     */
    private String numtit;
    /**
     * Part of the duplicate key, compared null-safely in jaExtraida; SGL rows select NULL for it.
     */
    private String codTpt;
    private String codigoCliente;
    /**
     * Not written by extrair, which inserts CURRENT_DATE instead.
     */
    private Date dataExtracao;
    private Date dataLancamento;
    private Date dataPagamento;
    private Date dataVencimento;
    private Date dataBaixa;
    private Date dataNegativada;
    /**
     * Either SGL or NOVO_SGL, as the queries select it; it is the first column of the duplicate
     * key and also picks nothing else downstream.
     */
    private String origemBd;

    public long getIdExtracao() {
        return idExtracao;
    }

    public void setIdExtracao(long idExtracao) {
        this.idExtracao = idExtracao;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(String idFilial) {
        this.idFilial = idFilial;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public String getPago() {
        return pago;
    }

    public void setPago(String pago) {
        this.pago = pago;
    }

    public String getNumeroDoc() {
        return numeroDoc;
    }

    public void setNumeroDoc(String numeroDoc) {
        this.numeroDoc = numeroDoc;
    }

    public String getNumtit() {
        return numtit;
    }

    public void setNumtit(String numtit) {
        this.numtit = numtit;
    }

    public String getCodTpt() {
        return codTpt;
    }

    public void setCodTpt(String codTpt) {
        this.codTpt = codTpt;
    }

    public String getCodigoCliente() {
        return codigoCliente;
    }

    public void setCodigoCliente(String codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    public Date getDataExtracao() {
        return dataExtracao;
    }

    public void setDataExtracao(Date dataExtracao) {
        this.dataExtracao = dataExtracao;
    }

    public Date getDataLancamento() {
        return dataLancamento;
    }

    public void setDataLancamento(Date dataLancamento) {
        this.dataLancamento = dataLancamento;
    }

    public Date getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(Date dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(Date dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public Date getDataBaixa() {
        return dataBaixa;
    }

    public void setDataBaixa(Date dataBaixa) {
        this.dataBaixa = dataBaixa;
    }

    public Date getDataNegativada() {
        return dataNegativada;
    }

    public void setDataNegativada(Date dataNegativada) {
        this.dataNegativada = dataNegativada;
    }

    public String getOrigemBd() {
        return origemBd;
    }

    public void setOrigemBd(String origemBd) {
        this.origemBd = origemBd;
    }
}
