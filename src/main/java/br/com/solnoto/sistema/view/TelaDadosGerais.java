package br.com.solnoto.sistema.view;

import br.com.solnoto.bd.matriz.control.FilialController;
import br.com.solnoto.bd.matriz.model.domain.FilialModel;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import java.util.ArrayList;
import java.util.List;

/**
 * Dados carregados na entrada do sistema e lidos pelas telas.
 */
public class TelaDadosGerais {

    /** As listas de filiais das telas: "TODAS" e depois cada filial. */
    public static List<FilialModel> lfiliaisModel = new ArrayList<>();

    public static void carregarFiliais() throws ErroSistemaException {
        FilialModel todas = new FilialModel();
        todas.setNomeLoja("TODAS");
        List<FilialModel> filiais = new ArrayList<>();
        filiais.add(todas);
        filiais.addAll(new FilialController().listarFiliaisController(new FilialModel()));
        lfiliaisModel = filiais;
    }
}
