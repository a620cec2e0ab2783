package br.com.solnoto.componentesbasicos;

import javax.swing.JPasswordField;

/**
 * Campo de senha padrão das telas.
 */
public class CampoSenha extends JPasswordField {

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

    /** A descrição do rótulo fica como nome acessível do campo. */
    public void setDescricaoRotulo(String descricaoRotulo) {
        getAccessibleContext().setAccessibleName(descricaoRotulo);
    }
}
