/*
 * Checks that ValidacaoCpfCnpj.isCNPJ accepts valid CNPJs with or without the punctuation mask,
 * and rejects a wrong check digit, a wrong length, a single repeated digit, empty text and null.
 */
package br.com.solnoto.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ValidacaoCpfCnpjTest {

    @Test
    void cnpjValeComOuSemMascaraENaoComDigitoErradoTamanhoErradoOuRepetido() {
        assertTrue(ValidacaoCpfCnpj.isCNPJ("11.222.333/0001-81"));
        assertTrue(ValidacaoCpfCnpj.isCNPJ("11222333000181"));
        assertTrue(ValidacaoCpfCnpj.isCNPJ("11.444.777/0001-61"));
        assertTrue(ValidacaoCpfCnpj.isCNPJ("33.000.167/0001-01"));

        // Each of these changes one check digit of the valid number above.
        assertFalse(ValidacaoCpfCnpj.isCNPJ("11.222.333/0001-82"));
        assertFalse(ValidacaoCpfCnpj.isCNPJ("11.222.333/0001-91"));
        // These have one digit too few or too many.
        assertFalse(ValidacaoCpfCnpj.isCNPJ("11.222.333/0001-8"));
        assertFalse(ValidacaoCpfCnpj.isCNPJ("112223330001810"));
        assertFalse(ValidacaoCpfCnpj.isCNPJ("00.000.000/0000-00"));
        assertFalse(ValidacaoCpfCnpj.isCNPJ(""));
        assertFalse(ValidacaoCpfCnpj.isCNPJ(null));
    }
}
