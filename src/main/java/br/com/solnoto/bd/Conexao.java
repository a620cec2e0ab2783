package br.com.solnoto.bd;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Entrega uma conexao por base: "matriz" (a base do sistema), "sgl" e "novosgl" (as bases das
 * lojas), com a url, o usuario e a senha do config.properties do diretorio de trabalho. Uma
 * propriedade de sistema de mesmo nome vale sobre o arquivo.
 */
public class Conexao {

    private static Properties configuracao;

    public static synchronized String getConfiguracao(String chave) {
        if (configuracao == null) {
            configuracao = new Properties();
            try (InputStream arquivo = new FileInputStream("config.properties")) {
                configuracao.load(arquivo);
            } catch (IOException ex) {
                System.err.println("config.properties nao lido: " + ex.getMessage());
            }
        }
        return System.getProperty(chave, configuracao.getProperty(chave));
    }

    public static Connection getConexao(String base) throws SQLException {
        return DriverManager.getConnection(getConfiguracao(base + ".url"),
                getConfiguracao(base + ".usuario"), getConfiguracao(base + ".senha"));
    }

    /** Junta ao WHERE do SQL cada condicao {"coluna = ?", valor} cujo valor nao e null. */
    public static void filtrar(StringBuilder sql, List<Object> parametros, Object[][] condicoes) {
        for (Object[] condicao : condicoes) {
            if (condicao[1] != null) {
                sql.append(" AND ").append(condicao[0]);
                parametros.add(condicao[1]);
            }
        }
    }

    /**
     * Prepara o SQL com os parametros na ordem dos "?"; uma java.util.Date vai como Timestamp. Um
     * INSERT devolve as chaves geradas.
     */
    public static PreparedStatement preparar(Connection con, String sql, Object... parametros) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < parametros.length; i++) {
            Object parametro = parametros[i];
            if (parametro instanceof Date && !(parametro instanceof java.sql.Date || parametro instanceof Timestamp)) {
                parametro = new Timestamp(((Date) parametro).getTime());
            }
            ps.setObject(i + 1, parametro);
        }
        return ps;
    }
}
