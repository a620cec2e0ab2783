package br.com.solnoto.componentesbasicos;

/**
 * Campo de e-mail.
 */
public class CampoEmail extends CampoString {

    public CampoEmail() {
    }
}
