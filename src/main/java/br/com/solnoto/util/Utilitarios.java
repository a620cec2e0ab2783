/*
 * Static date and number helpers shared by the screens and models, with no state kept between
 * calls.
 */
package br.com.solnoto.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Utilitarios {

    /** 31/12/1900: a data vazia das bases. */
    public static Date getDataZero() {
        // Returns a new Date on each call, at local midnight, so compare the result with equals.
        return new GregorianCalendar(1900, Calendar.DECEMBER, 31).getTime();
    }

    public static Date dataHoraAtual() {
        return new Date();
    }

    /** A data no formato dado; "" quando a data e null. */
    public static String converteDataString(Date data, String formato) {
        return data == null ? "" : new SimpleDateFormat(formato).format(data);
    }

    /** O mesmo dia, as 00:00. */
    public static Date converteData(Date data) {
        // Uses the default time zone, so the result is midnight there; a null data throws
        // NullPointerException in setTime.
        Calendar dia = Calendar.getInstance();
        dia.setTime(data);
        dia.set(Calendar.HOUR_OF_DAY, 0);
        dia.set(Calendar.MINUTE, 0);
        dia.set(Calendar.SECOND, 0);
        dia.set(Calendar.MILLISECOND, 0);
        return dia.getTime();
    }

    /** Valor em reais: 1234.56 fica "1.234,56". */
    public static String doubleToString(double valor) {
        // Rounds to two places half-even, so 0.125 gives "0,12"; negatives keep the minus sign, so
        // -2.5 gives "-2,50".
        return new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR"))).format(valor);
    }
}
