/*
 * Stand-in written for this project for the Towel library's ObjectTableModel
 * (com.towel.swing.table.ObjectTableModel), which is not on Maven Central. It has only the
 * members the screens call.
 */
package com.towel.swing.table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de tabela que mostra uma lista de objetos; cada coluna é um campo do objeto, lido por
 * reflexão.
 */
public class ObjectTableModel<T> extends AbstractTableModel {

    private final Field[] campos;
    private List<T> dados = new ArrayList<>();

    /**
     * @param tipo classe dos objetos das linhas
     * @param colunas nomes dos campos de tipo, separados por vírgula, na ordem das colunas
     */
    public ObjectTableModel(Class<T> tipo, String colunas) {
        String[] nomes = colunas.split(",");
        campos = new Field[nomes.length];
        for (int i = 0; i < nomes.length; i++) {
            try {
                campos[i] = tipo.getDeclaredField(nomes[i].trim());
            } catch (NoSuchFieldException e) {
                throw new IllegalArgumentException("Campo '" + nomes[i] + "' não existe em " + tipo.getName(), e);
            }
            campos[i].setAccessible(true);
        }
    }

    /** Define a lista mostrada na tabela; null vira lista vazia. */
    public void setData(List<T> dados) {
        this.dados = dados == null ? new ArrayList<>() : dados;
    }

    public List<T> getData() {
        return dados;
    }

    /** Retorna o objeto da linha. */
    public T getValue(int linha) {
        return dados.get(linha);
    }

    @Override
    public int getRowCount() {
        return dados.size();
    }

    @Override
    public int getColumnCount() {
        return campos.length;
    }

    @Override
    public String getColumnName(int coluna) {
        return campos[coluna].getName();
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        try {
            return campos[coluna].get(dados.get(linha));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
