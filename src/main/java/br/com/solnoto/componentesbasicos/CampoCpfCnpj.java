package br.com.solnoto.componentesbasicos;

/**
 * Campo de CPF ou CNPJ, limitado ao tamanho com máscara do tipo escolhido.
 */
public class CampoCpfCnpj extends CampoString {

    public CampoCpfCnpj() {
    }

    /**
     * Define o tipo ("CPF" ou "CNPJ") e limita o campo ao tamanho com máscara: 14 para
     * "000.000.000-00" e 18 para "00.000.000/0000-00".
     */
    public void setTipo(String tipo) {
        setQtdMaxCaracteres("CPF".equalsIgnoreCase(tipo) ? 14 : 18);
    }
}
