package br.com.solnoto.componentesbasicos;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Campo de data no formato dd/MM/yyyy.
 */
public class CampoData extends JXDatePicker {

    public CampoData() {
        setFormats("dd/MM/yyyy");
    }
}
