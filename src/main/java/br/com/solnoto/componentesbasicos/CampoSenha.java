package br.com.solnoto.componentesbasicos;

import javax.swing.JPasswordField;

/**
 * Campo de senha padrão das telas.
 */
public class CampoSenha extends JPasswordField {

    /** Descrição do rótulo do campo, usada também como nome acessível. */
    private String descricaoRotulo;

    public CampoSenha() {
    }

    /** Retorna a senha digitada. */
    public String getString() {
        return new String(getPassword());
    }

    /** Define a senha do campo. */
    public void setString(String senha) {
        setText(senha);
    }

    /** Guarda a descrição do rótulo do campo. */
    public void setDescricaoRotulo(String descricaoRotulo) {
        this.descricaoRotulo = descricaoRotulo;
        getAccessibleContext().setAccessibleName(descricaoRotulo);
    }
}
