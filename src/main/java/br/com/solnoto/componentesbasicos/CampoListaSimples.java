package br.com.solnoto.componentesbasicos;

import javax.swing.JComboBox;

/**
 * Lista de seleção padrão das telas. Guarda textos ou objetos de modelo.
 */
public class CampoListaSimples extends JComboBox<Object> {

    /** Descrição do rótulo do campo, usada também como nome acessível. */
    private String descricaoRotulo;

    public CampoListaSimples() {
    }

    /** Retorna o texto do item selecionado, ou "" quando nada está selecionado. */
    public String getString() {
        Object item = getSelectedItem();
        return item == null ? "" : item.toString();
    }

    /** Guarda a descrição do rótulo do campo. */
    public void setDescricaoRotulo(String descricaoRotulo) {
        this.descricaoRotulo = descricaoRotulo;
        getAccessibleContext().setAccessibleName(descricaoRotulo);
    }
}
