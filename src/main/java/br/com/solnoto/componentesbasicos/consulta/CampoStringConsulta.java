package br.com.solnoto.componentesbasicos.consulta;

import br.com.solnoto.componentesbasicos.CampoString;

/**
 * Campo de texto usado como filtro de pesquisa.
 */
public class CampoStringConsulta extends CampoString {

    public CampoStringConsulta() {
    }

    /** Retorna o filtro digitado, sem espaços nas pontas, ou null quando está em branco. */
    public String getFiltroOld() {
        String filtro = getText().trim();
        return filtro.isEmpty() ? null : filtro;
    }

    /** Define o texto do filtro. */
    public void setaValorFiltro(String valor) {
        setText(valor);
    }
}
