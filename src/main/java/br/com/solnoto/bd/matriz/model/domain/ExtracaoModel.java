package br.com.solnoto.bd.matriz.model.domain;

/**
 * Um pedido de extracao: a filial no SGL ("" para todas) e a base de origem (SGL ou NOVO_SGL).
 */
public class ExtracaoModel {

    private String pontoFilial;
    private String bdOrigem;
    private String origemRegistro;

    public String getPontoFilial() {
        return pontoFilial;
    }

    public void setPontoFilial(String pontoFilial) {
        this.pontoFilial = pontoFilial;
    }

    public String getBdOrigem() {
        return bdOrigem;
    }

    public void setBdOrigem(String bdOrigem) {
        this.bdOrigem = bdOrigem;
    }

    public String getOrigemRegistro() {
        return origemRegistro;
    }

    public void setOrigemRegistro(String origemRegistro) {
        this.origemRegistro = origemRegistro;
    }
}
