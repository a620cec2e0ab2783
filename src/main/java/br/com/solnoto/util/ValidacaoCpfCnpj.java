package br.com.solnoto.util;

public class ValidacaoCpfCnpj {

    /** true quando os digitos do texto (a mascara e ignorada) formam um CNPJ valido. */
    public static boolean isCNPJ(String cnpj) {
        String digitos = cnpj == null ? "" : cnpj.replaceAll("[^0-9]", "");
        if (digitos.length() != 14 || digitos.chars().distinct().count() == 1) {
            return false;
        }
        return digitos.charAt(12) - '0' == digitoCnpj(digitos, 12)
                && digitos.charAt(13) - '0' == digitoCnpj(digitos, 13);
    }

    /** Digito verificador da posicao dada, pelos pesos 2 a 9 da direita para a esquerda. */
    private static int digitoCnpj(String digitos, int posicao) {
        int soma = 0;
        int peso = 2;
        for (int i = posicao - 1; i >= 0; i--) {
            soma += (digitos.charAt(i) - '0') * peso;
            peso = peso == 9 ? 2 : peso + 1;
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }
}
