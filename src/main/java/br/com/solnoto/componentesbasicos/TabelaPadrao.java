package br.com.solnoto.componentesbasicos;

import org.jdesktop.swingx.JXTable;

/**
 * Tabela padrão das telas (JXTable: ordenação por coluna e packAll).
 */
public class TabelaPadrao extends JXTable {

    public TabelaPadrao() {
    }
}
