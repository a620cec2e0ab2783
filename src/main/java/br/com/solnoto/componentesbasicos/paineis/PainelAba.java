package br.com.solnoto.componentesbasicos.paineis;

import javax.swing.JTabbedPane;

/**
 * Painel de abas padrão das telas.
 */
public class PainelAba extends JTabbedPane {

    public PainelAba() {
    }
}
