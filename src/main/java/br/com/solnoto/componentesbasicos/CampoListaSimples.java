package br.com.solnoto.componentesbasicos;

import javax.swing.JComboBox;

/**
 * Lista de seleção padrão das telas. Guarda textos ou objetos de modelo.
 */
public class CampoListaSimples extends JComboBox<Object> {

    public CampoListaSimples() {
    }

    /** Retorna o texto do item selecionado, ou "" quando nada está selecionado. */
    public String getString() {
        Object item = getSelectedItem();
        return item == null ? "" : item.toString();
    }

    /** A descrição do rótulo fica como nome acessível do campo. */
    public void setDescricaoRotulo(String descricaoRotulo) {
        getAccessibleContext().setAccessibleName(descricaoRotulo);
    }
}
