/*
 * Holds one impcdl row, or the filter values built from one, as a mutable bean. It has a getter
 * and a setter for every field, and no method checks or derives anything, so fields stay null, 0
 * or 0.0 until set.
 */
package br.com.solnoto.bd.matriz.model.domain;

import java.util.Date;

/**
 * Um registro importado da CDL (tabela impcdl); impcdlDataVencimentoFinal e so do filtro.
 */
public class ImpcdlModel {

    /**
     * A plain int that defaults to 0. It is separate from impcdlId, which is a String, and nothing
     * here ties the two together.
     */
    private int indice;
    private String impcdlId;
    private String provedor;
    private String impcdlContratoDigitado;
    /**
     * The typed and the real contract numbers are stored side by side; no rule here keeps them
     * equal or related.
     */
    private String impcdlContratoReal;
    private String impcdlFilial;
    private String impcdlCpf;
    /**
     * The Date setters keep the caller's object, not a copy, so a later change to that Date also
     * shows in this model.
     */
    private Date impcdlDataNascimento;
    private String impcdlConsumidor;
    private String impcdlTipoDevedor;
    private double impcdlValor;
    private Date impcdlDataVencimento;
    private Date impcdlDataInclusao;
    private Date impcdlDataCompra;
    private Date impcdlDataExclusao;
    /**
     * dataEncontrado and encontrado are independent fields; setting one leaves the other
     * unchanged.
     */
    private Date dataEncontrado;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String status;
    private String impcdlBairro;
    private String impcdlCidade;
    private String impcdlUf;
    private String impcdlCep;
    private String nomePai;
    private String nomeMae;
    private String logradouro;
    /**
     * Not read by any method here, and nothing compares it with impcdlDataVencimento.
     */
    private Date impcdlDataVencimentoFinal;
    private String encontrado;

    public int getIndice() {
        return indice;
    }

    public void setIndice(int indice) {
        this.indice = indice;
    }

    public String getImpcdlId() {
        return impcdlId;
    }

    public void setImpcdlId(String impcdlId) {
        this.impcdlId = impcdlId;
    }

    public String getProvedor() {
        return provedor;
    }

    public void setProvedor(String provedor) {
        this.provedor = provedor;
    }

    public String getImpcdlContratoDigitado() {
        return impcdlContratoDigitado;
    }

    public void setImpcdlContratoDigitado(String impcdlContratoDigitado) {
        this.impcdlContratoDigitado = impcdlContratoDigitado;
    }

    public String getImpcdlContratoReal() {
        return impcdlContratoReal;
    }

    public void setImpcdlContratoReal(String impcdlContratoReal) {
        this.impcdlContratoReal = impcdlContratoReal;
    }

    public String getImpcdlFilial() {
        return impcdlFilial;
    }

    public void setImpcdlFilial(String impcdlFilial) {
        this.impcdlFilial = impcdlFilial;
    }

    public String getImpcdlCpf() {
        return impcdlCpf;
    }

    public void setImpcdlCpf(String impcdlCpf) {
        this.impcdlCpf = impcdlCpf;
    }

    public Date getImpcdlDataNascimento() {
        return impcdlDataNascimento;
    }

    public void setImpcdlDataNascimento(Date impcdlDataNascimento) {
        this.impcdlDataNascimento = impcdlDataNascimento;
    }

    public String getImpcdlConsumidor() {
        return impcdlConsumidor;
    }

    public void setImpcdlConsumidor(String impcdlConsumidor) {
        this.impcdlConsumidor = impcdlConsumidor;
    }

    public String getImpcdlTipoDevedor() {
        return impcdlTipoDevedor;
    }

    public void setImpcdlTipoDevedor(String impcdlTipoDevedor) {
        this.impcdlTipoDevedor = impcdlTipoDevedor;
    }

    public double getImpcdlValor() {
        return impcdlValor;
    }

    public void setImpcdlValor(double impcdlValor) {
        this.impcdlValor = impcdlValor;
    }

    public Date getImpcdlDataVencimento() {
        return impcdlDataVencimento;
    }

    public void setImpcdlDataVencimento(Date impcdlDataVencimento) {
        this.impcdlDataVencimento = impcdlDataVencimento;
    }

    public Date getImpcdlDataInclusao() {
        return impcdlDataInclusao;
    }

    public void setImpcdlDataInclusao(Date impcdlDataInclusao) {
        this.impcdlDataInclusao = impcdlDataInclusao;
    }

    public Date getImpcdlDataCompra() {
        return impcdlDataCompra;
    }

    public void setImpcdlDataCompra(Date impcdlDataCompra) {
        this.impcdlDataCompra = impcdlDataCompra;
    }

    public Date getImpcdlDataExclusao() {
        return impcdlDataExclusao;
    }

    public void setImpcdlDataExclusao(Date impcdlDataExclusao) {
        this.impcdlDataExclusao = impcdlDataExclusao;
    }

    public Date getDataEncontrado() {
        return dataEncontrado;
    }

    public void setDataEncontrado(Date dataEncontrado) {
        this.dataEncontrado = dataEncontrado;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImpcdlBairro() {
        return impcdlBairro;
    }

    public void setImpcdlBairro(String impcdlBairro) {
        this.impcdlBairro = impcdlBairro;
    }

    public String getImpcdlCidade() {
        return impcdlCidade;
    }

    public void setImpcdlCidade(String impcdlCidade) {
        this.impcdlCidade = impcdlCidade;
    }

    public String getImpcdlUf() {
        return impcdlUf;
    }

    public void setImpcdlUf(String impcdlUf) {
        this.impcdlUf = impcdlUf;
    }

    public String getImpcdlCep() {
        return impcdlCep;
    }

    public void setImpcdlCep(String impcdlCep) {
        this.impcdlCep = impcdlCep;
    }

    public String getNomePai() {
        return nomePai;
    }

    public void setNomePai(String nomePai) {
        this.nomePai = nomePai;
    }

    public String getNomeMae() {
        return nomeMae;
    }

    public void setNomeMae(String nomeMae) {
        this.nomeMae = nomeMae;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public Date getImpcdlDataVencimentoFinal() {
        return impcdlDataVencimentoFinal;
    }

    public void setImpcdlDataVencimentoFinal(Date impcdlDataVencimentoFinal) {
        this.impcdlDataVencimentoFinal = impcdlDataVencimentoFinal;
    }

    public String getEncontrado() {
        return encontrado;
    }

    public void setEncontrado(String encontrado) {
        this.encontrado = encontrado;
    }
}
