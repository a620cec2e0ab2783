package br.com.solnoto.componentesbasicos;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Campo de texto padrão das telas.
 */
public class CampoString extends JTextField {

    /** Fundo dos campos obrigatórios (amarelo claro). */
    private static final Color COR_OBRIGATORIO = new Color(255, 255, 204);

    public CampoString() {
    }

    /** Retorna o texto do campo. */
    public String getString() {
        return getText();
    }

    /** Define o texto do campo. */
    public void setString(String texto) {
        setText(texto);
    }

    /** Marca o campo como obrigatório (fundo amarelo claro) ou volta ao fundo normal. */
    public void setObrigatorio(boolean obrigatorio) {
        setBackground(obrigatorio ? COR_OBRIGATORIO : UIManager.getColor("TextField.background"));
    }

    /** A descrição do rótulo fica como nome acessível do campo. */
    public void setDescricaoRotulo(String descricaoRotulo) {
        getAccessibleContext().setAccessibleName(descricaoRotulo);
    }

    /**
     * Limita o campo a no máximo qtd caracteres, digitados ou colados. O que passar do limite é
     * cortado.
     */
    public void setQtdMaxCaracteres(int qtd) {
        ((AbstractDocument) getDocument()).setDocumentFilter(new FiltroTamanho(qtd));
    }

    /** Filtro que corta inserções e substituições para caber no limite. */
    private static class FiltroTamanho extends DocumentFilter {

        private final int max;

        FiltroTamanho(int max) {
            this.max = max;
        }

        @Override
        public void insertString(FilterBypass fb, int offset, String texto, AttributeSet attr)
                throws BadLocationException {
            replace(fb, offset, 0, texto, attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String texto, AttributeSet attrs)
                throws BadLocationException {
            int livre = Math.max(0, max - (fb.getDocument().getLength() - length));
            if (texto != null && texto.length() > livre) {
                texto = texto.substring(0, livre);
            }
            fb.replace(offset, length, texto, attrs);
        }
    }
}
