package br.com.solnoto.componentesbasicos.view;

import javax.swing.JInternalFrame;

/**
 * Base das telas internas do sistema.
 */
public class TelaPadrao extends JInternalFrame {

    public TelaPadrao() {
    }
}
