package br.com.solnoto.componentesbasicos.paineis;

import javax.swing.JPanel;

/**
 * Painel padrão das telas.
 */
public class PainelPadrao extends JPanel {

    public PainelPadrao() {
    }
}
