/*
 * Holds one registered filial as a mutable bean, and derives which store base its parcels come
 * from. ParcelasExtracaoController reads getFilialSgl to match parcels and requests,
 * getPontoFilial to name the filial in the log, and getOrigemBD to choose the filiais marked after
 * a request for all filiais. toString supplies the store name for display.
 */
package br.com.solnoto.bd.matriz.model.domain;

import br.com.solnoto.util.Utilitarios;

import java.util.Date;

/**
 * Uma filial (tabela filial) e o seu controle de extracao do dia.
 */
public class FilialModel {

    /**
     * Exposed as getPontoFilial and setPontoFilial. It is the value logged for a parcel whose SGL
     * code matches filialSgl.
     */
    private String filial;
    /**
     * The code that a parcel's idFilial and a request's pontoFilial are compared against.
     */
    private String filialSgl;
    /**
     * Exposed as getNomeLoja and returned by toString, so a filial with no name gives null there.
     */
    private String nome;
    private String cnpjLoja;
    private String email;
    private String chaveFacmat;
    private String keyFacmat;
    private String codigoBvs;
    private String codigoFacmat;
    private String codigoSpc;
    private String operadorSpc;
    private String senhaSpc;
    private Date datainicioOperacao;
    /**
     * The only field getOrigemBD reads: null or the marker day keeps the filial on SGL, and any
     * other day moves it to NOVO_SGL.
     */
    private Date dataOperacaoDbNovo;
    private String status;
    private String statusSpc;
    private String statusFacmat;
    private String usuario;
    private Date dataUltAlteracao;
    private String statusIntegracao;
    private String statusExtracao;

    public String getPontoFilial() {
        return filial;
    }

    public void setPontoFilial(String filial) {
        this.filial = filial;
    }

    public String getFilialSgl() {
        return filialSgl;
    }

    public void setFilialSgl(String filialSgl) {
        this.filialSgl = filialSgl;
    }

    public String getNomeLoja() {
        return nome;
    }

    public void setNomeLoja(String nome) {
        this.nome = nome;
    }

    public String getCnpjLoja() {
        return cnpjLoja;
    }

    public void setCnpjLoja(String cnpjLoja) {
        this.cnpjLoja = cnpjLoja;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getChaveFacmat() {
        return chaveFacmat;
    }

    public void setChaveFacmat(String chaveFacmat) {
        this.chaveFacmat = chaveFacmat;
    }

    public String getKeyFacmat() {
        return keyFacmat;
    }

    public void setKeyFacmat(String keyFacmat) {
        this.keyFacmat = keyFacmat;
    }

    public String getCodigoBvs() {
        return codigoBvs;
    }

    public void setCodigoBvs(String codigoBvs) {
        this.codigoBvs = codigoBvs;
    }

    public String getCodigoFacmat() {
        return codigoFacmat;
    }

    public void setCodigoFacmat(String codigoFacmat) {
        this.codigoFacmat = codigoFacmat;
    }

    public String getCodigoSpc() {
        return codigoSpc;
    }

    public void setCodigoSpc(String codigoSpc) {
        this.codigoSpc = codigoSpc;
    }

    public String getOperadorSpc() {
        return operadorSpc;
    }

    public void setOperadorSpc(String operadorSpc) {
        this.operadorSpc = operadorSpc;
    }

    public String getSenhaSpc() {
        return senhaSpc;
    }

    public void setSenhaSpc(String senhaSpc) {
        this.senhaSpc = senhaSpc;
    }

    public Date getDatainicioOperacao() {
        return datainicioOperacao;
    }

    public void setDatainicioOperacao(Date datainicioOperacao) {
        this.datainicioOperacao = datainicioOperacao;
    }

    public Date getDataOperacaoDbNovo() {
        return dataOperacaoDbNovo;
    }

    public void setDataOperacaoDbNovo(Date dataOperacaoDbNovo) {
        this.dataOperacaoDbNovo = dataOperacaoDbNovo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusSpc() {
        return statusSpc;
    }

    public void setStatusSpc(String statusSpc) {
        this.statusSpc = statusSpc;
    }

    public String getStatusFacmat() {
        return statusFacmat;
    }

    public void setStatusFacmat(String statusFacmat) {
        this.statusFacmat = statusFacmat;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public Date getDataUltAlteracao() {
        return dataUltAlteracao;
    }

    public void setDataUltAlteracao(Date dataUltAlteracao) {
        this.dataUltAlteracao = dataUltAlteracao;
    }

    public String getStatusIntegracao() {
        return statusIntegracao;
    }

    public void setStatusIntegracao(String statusIntegracao) {
        this.statusIntegracao = statusIntegracao;
    }

    public String getStatusExtracao() {
        return statusExtracao;
    }

    public void setStatusExtracao(String statusExtracao) {
        this.statusExtracao = statusExtracao;
    }

    /**
     * A base das parcelas da filial: "SGL" enquanto a data de inicio no novo frente de loja e
     * 31/12/1900 (ou nenhuma), a loja ainda no sistema antigo; senao "NOVO_SGL".
     */
    public String getOrigemBD() {
        // Compared as a dd/MM/yyyy string, so the time of day is ignored: the marker day at any
        // hour still gives SGL. The date is formatted through Utilitarios.converteDataString.
        if (dataOperacaoDbNovo == null
                || Utilitarios.converteDataString(dataOperacaoDbNovo, "dd/MM/yyyy").equals("31/12/1900")) {
            return "SGL";
        }
        return "NOVO_SGL";
    }

    /** O nome da loja, como as listas de filiais das telas mostram. */
    @Override
    public String toString() {
        // Returns the name field as it is, null included.
        return nome;
    }
}
