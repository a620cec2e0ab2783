package br.com.solnoto.util.excessoes;

/**
 * Erro que a tela mostra ao usuario: os controllers embrulham nela os erros de SQL e de arquivo,
 * com uma mensagem que o usuario entende.
 */
public class ErroSistemaException extends Exception {

    public ErroSistemaException(String mensagem) {
        super(mensagem);
    }

    public ErroSistemaException(String mensagem, Throwable causa) {
        super(mensagem + ": " + causa.getMessage(), causa);
    }
}
