package br.com.solnoto.componentesbasicos;

import javax.swing.JLabel;

/**
 * Rótulo padrão das telas.
 */
public class Rotulo extends JLabel {

    public Rotulo() {
    }
}
