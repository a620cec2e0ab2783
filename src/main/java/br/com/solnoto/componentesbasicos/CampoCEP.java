package br.com.solnoto.componentesbasicos;

/**
 * Campo de CEP.
 */
public class CampoCEP extends CampoString {

    public CampoCEP() {
    }
}
