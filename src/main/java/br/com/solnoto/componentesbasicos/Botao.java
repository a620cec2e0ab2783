package br.com.solnoto.componentesbasicos;

import javax.swing.JButton;

/**
 * Botão padrão das telas.
 */
public class Botao extends JButton {

    public Botao() {
    }
}
