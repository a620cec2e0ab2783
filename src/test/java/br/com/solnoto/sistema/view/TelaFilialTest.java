/*
 * Tests TelaFilial, which registers, searches and edits filial rows of the matriz base across a
 * query tab and a form tab. Each test drives named fields through campo, escrever, clicar and
 * preencher inside TelaTeste.naTela, then checks the status bar and the stored row. The tests
 * cover insertion with its defaults and stored formats, the search filters and table columns, and
 * editing under another user. They also cover each validation rule, the duplicate and vanished-row
 * errors, the CNPJ lock once a filial has movements, and copying a sorted cell with C.
 */
package br.com.solnoto.sistema.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.solnoto.bd.matriz.model.domain.UsuarioModel;
import br.com.solnoto.componentesbasicos.Botao;
import br.com.solnoto.componentesbasicos.CampoData;
import br.com.solnoto.componentesbasicos.CampoListaSimples;
import br.com.solnoto.componentesbasicos.CampoString;
import br.com.solnoto.componentesbasicos.TabelaPadrao;
import br.com.solnoto.componentesbasicos.paineis.PainelAba;
import br.com.solnoto.util.Utilitarios;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TelaFilialTest {

    /**
     * The table's columns in order: cell c of a result row must equal column COLUNAS[c] of the
     * same filial in the base.
     */
    private static final String[] COLUNAS = {"filial", "nome", "cnpj_loja", "email", "chave_facmat", "key_facmat",
        "codigo_bvs", "codigo_facmat", "codigo_spc", "operador_spc", "data_inicio_operacao", "data_operacao_db_novo",
        "status", "status_spc", "status_facmat", "usuario", "data_ult_alteracao"};

    private TelaFilial tela;

    @BeforeEach
    void bases() throws Exception {
        TelaTeste.prepararBases();
        TelaTeste.naTela(() -> tela = new TelaFilial());
    }

    @Test
    void incluiPesquisaEAlteraFilial() throws Exception {
        TelaTeste.naTela(() -> {
            // Incluir switches to the form tab and presets the db_novo date to 31/12/1900.
            clicar("bFiltroIncluir");
            assertSame(campo("ppCadastro"), this.<PainelAba>campo("paFilial").getSelectedComponent());
            assertEquals("31/12/1900", Utilitarios.converteDataString(this.<CampoData>campo("cdInicioDbNovoCF").getDate(), "dd/MM/yyyy"));
            // The CNPJ is typed with punctuation, and the stored value checked below has digits
            // only.
            preencher("0001", "01", "LOJA CENTRO", "11.222.333/0001-81");
            this.<CampoListaSimples>campo("clsStatusSpc").setSelectedItem("Inativo");
            // A successful save returns to the query tab.
            clicar("bSalvarCF");
            assertSame(campo("ppConsulta"), this.<PainelAba>campo("paFilial").getSelectedComponent());
        });
        assertEquals("Filial Cadastrada com Sucesso", TelaTeste.status(campo("jsbCadastroFilial")));
        assertEquals("01|LOJA CENTRO|11222333000181|loja@rede.com|CHAVE|KEY|BVS1|FAC1|SPC1|OPER|SENHA|A|I|A|admin|TRUE|TRUE|TRUE",
                TelaTeste.valor("matriz", "SELECT CONCAT_WS('|', filial_sgl, nome, cnpj_loja, email, chave_facmat, key_facmat, "
                        + "codigo_bvs, codigo_facmat, codigo_spc, operador_spc, senha_spc, status, status_spc, status_facmat, "
                        + "usuario, data_inicio_operacao = CURRENT_DATE, data_operacao_db_novo = DATE '1900-12-31', "
                        + "data_ult_alteracao > DATEADD(MINUTE, -1, CURRENT_TIMESTAMP)) FROM filial WHERE filial = '0001'"));

        TelaTeste.executar("matriz", "INSERT INTO filial (filial, filial_sgl, nome, cnpj_loja, status, status_spc, status_facmat) "
                + "VALUES ('0002', '02', 'LOJA BAIRRO', '11444777000161', 'A', 'A', 'A')");
        // Filters combine with AND. 'bairro' matches part of LOJA BAIRRO regardless of case, the
        // same name with code 0001 finds nothing, and the CNPJ filter accepts punctuation.
        pesquisar("", "", "", "0001", "0002");
        pesquisar("0001", "", "", "0001");
        pesquisar("", "", "bairro", "0002");
        pesquisar("0001", "", "bairro");
        pesquisar("", "11.222.333/0001-81", "", "0001");
        TelaTeste.naTela(() -> {
            TabelaPadrao tabela = campo("tpConsultaFilial");
            // assertNotNull makes sure each compared column has a value, so an empty cell cannot
            // pass against an empty column.
            for (int c = 0; c < COLUNAS.length; c++) {
                Object gravado = TelaTeste.valor("matriz", "SELECT " + COLUNAS[c] + " FROM filial WHERE filial = '0001'");
                assertNotNull(gravado, COLUNAS[c]);
                assertEquals(gravado, tabela.getValueAt(0, c), COLUNAS[c]);
            }
        });

        // Set directly in the base; the edit below must keep this start date.
        TelaTeste.executar("matriz", "UPDATE filial SET data_inicio_operacao = DATE '2020-05-04' WHERE filial = '0001'");
        UsuarioModel gerente = new UsuarioModel();
        gerente.setLogin("gerente");
        // Edits are stamped with the current TelaPrincipal.usuario, here gerente.
        TelaPrincipal.usuario = gerente;
        TelaTeste.naTela(() -> {
            // A coluna do codigo arrastada para outro lugar nao muda a filial aberta.
            this.<TabelaPadrao>campo("tpConsultaFilial").moveColumn(0, 2);
            this.<TabelaPadrao>campo("tpConsultaFilial").setRowSelectionInterval(0, 0);
            clicar("bFiltroAlterar");
            assertSame(campo("ppCadastro"), this.<PainelAba>campo("paFilial").getSelectedComponent());
            // In edit mode both code fields are locked, while the CNPJ of a filial with no
            // movements stays editable.
            assertEquals("0001", texto("csFilialCF"));
            assertFalse(this.<CampoString>campo("csFilialCF").isEditable());
            assertFalse(this.<CampoString>campo("csFilialSgl").isEditable());
            assertTrue(this.<CampoString>campo("cccCnpj").isEditable());
            assertEquals("LOJA CENTRO", texto("csNomeCF"));
            assertEquals("Inativo", this.<CampoListaSimples>campo("clsStatusSpc").getString());
            escrever("csNomeCF", "LOJA CENTRO NOVA");
            escrever("cmEmailCF", "centro@rede.com");
            this.<CampoListaSimples>campo("clsStatusSpc").setSelectedItem("Ativo");
            clicar("bSalvarCF");
        });
        assertEquals("Filial alterada com Sucesso", TelaTeste.status(campo("jsbCadastroFilial")));
        // The edit replaced name, email and status_spc, kept data_inicio_operacao at 2020-05-04,
        // and stamped gerente.
        assertEquals("01|LOJA CENTRO NOVA|11222333000181|centro@rede.com|A|A|gerente|2020-05-04",
                TelaTeste.valor("matriz", "SELECT CONCAT_WS('|', filial_sgl, nome, cnpj_loja, email, status, status_spc, usuario, "
                        + "data_inicio_operacao) FROM filial WHERE filial = '0001'"));
        // There are still two rows, so the edit updated 0001 instead of inserting a new row.
        assertEquals(2L, TelaTeste.valor("matriz", "SELECT COUNT(*) FROM filial"));
    }

    @Test
    void regrasDoCadastroBarramOSalvarComSeuAlerta() throws Exception {
        // Each case starts from a valid form and breaks one field: a three-digit code, a
        // one-character sgl code, a blank required field, or a CNPJ that differs from the accepted
        // one only in its last digit.
        String[][] casos = {
            {"csFilialCF", "001", "Preencha o campo filial corretamente com 4 digitos!"},
            {"csFilialSgl", "1", "Preencha o campo filial sgl!"},
            {"csNomeCF", "", "Preencha o campo nome!"},
            {"cmEmailCF", "", "Preencha o campo email!"},
            {"csCodigoBvsCF", "", "Preencha o campo código bvs!"},
            {"csCodigoFacmatCF", "", "Preencha o campo código facmat!"},
            {"csCodigoSpcCF", "", "Preencha o campo código spc!"},
            {"csChaveFacmatCF", "", "Preencha todos os campos obrigatórios!"},
            {"csKeyFacmatCF", "", "Preencha todos os campos obrigatórios!"},
            {"cccCnpj", "11.222.333/0001-82", "Preencha o campo Cnpj!"},
        };
        for (String[] caso : casos) {
            TelaTeste.naTela(() -> {
                clicar("bFiltroIncluir");
                preencher("0001", "01", "LOJA CENTRO", "11.222.333/0001-81");
                escrever(caso[0], caso[1]);
                // salvarFilial returns false and the status bar shows the case's message; caso[0]
                // labels any failing case.
                assertFalse(tela.salvarFilial(), caso[0]);
            });
            assertEquals(caso[2], TelaTeste.status(campo("jsbCadastroFilial")), caso[0]);
        }
        TelaTeste.naTela(() -> {
            preencher("0001", "01", "LOJA CENTRO", "11.222.333/0001-81");
            // A cleared db_novo date is rejected with its own message.
            this.<CampoData>campo("cdInicioDbNovoCF").setDate(null);
            assertFalse(tela.salvarFilial());
        });
        assertEquals("Preencha o campo novo frente de loja!", TelaTeste.status(campo("jsbCadastroFilial")));
        // None of the rejected saves stored a row.
        assertEquals(0L, TelaTeste.valor("matriz", "SELECT COUNT(*) FROM filial"));

        TelaTeste.naTela(() -> {
            // Extra characters are dropped: the code field keeps four and the sgl code two.
            escrever("csFilialCF", "00012");
            escrever("csFilialSgl", "012");
            assertEquals("0001", texto("csFilialCF"));
            assertEquals("01", texto("csFilialSgl"));
        });

        Date hoje = Utilitarios.converteData(new Date());
        // Answers for two confirmations, taken from UIManager so they follow the locale: No for
        // the first save and Yes for the second.
        TelaTeste.responder(UIManager.getString("OptionPane.noButtonText"), UIManager.getString("OptionPane.yesButtonText"));
        TelaTeste.naTela(() -> {
            preencher("0001", "01", "LOJA CENTRO", "11.222.333/0001-81");
            this.<CampoData>campo("cdInicioDbNovoCF").setDate(hoje);
            tela.salvarFilial();
            preencher("0002", "02", "LOJA BAIRRO", "11444777000161");
            this.<CampoData>campo("cdInicioDbNovoCF").setDate(hoje);
            assertTrue(tela.salvarFilial());
        });
        // After No, 0001 does not have today as its db_novo date; after Yes, 0002 does.
        assertNull(TelaTeste.valor("matriz", "SELECT data_operacao_db_novo FROM filial WHERE filial = '0001' "
                + "AND data_operacao_db_novo = CURRENT_DATE"));
        assertEquals(true, TelaTeste.valor("matriz", "SELECT data_operacao_db_novo = CURRENT_DATE FROM filial WHERE filial = '0002'"));

        TelaTeste.naTela(() -> {
            clicar("bFiltroIncluir");
            // Reusing code 0002 with another sgl code makes the insert fail on the existing code.
            preencher("0002", "03", "OUTRA LOJA", "11.222.333/0001-81");
            assertFalse(tela.salvarFilial());
            // O que foi digitado fica no formulario, e o codigo pode ser corrigido.
            assertEquals("OUTRA LOJA", texto("csNomeCF"));
            assertTrue(this.<CampoString>campo("csFilialCF").isEditable());
        });
        assertEquals("Erro ao cadastrar filial", TelaTeste.status(campo("jsbCadastroFilial")));
        // The existing 0002 row is untouched by the failed insert.
        assertEquals("LOJA BAIRRO", TelaTeste.valor("matriz", "SELECT nome FROM filial WHERE filial = '0002'"));

        // A filial aberta para alterar some da base antes do Salvar: o erro aparece e o formulario fica.
        pesquisar("0002", "", "", "0002");
        TelaTeste.naTela(() -> {
            this.<TabelaPadrao>campo("tpConsultaFilial").setRowSelectionInterval(0, 0);
            clicar("bFiltroAlterar");
            assertEquals("LOJA BAIRRO", texto("csNomeCF"));
        });
        // The row is removed after the form was loaded, so the update finds nothing to change.
        TelaTeste.executar("matriz", "DELETE FROM filial WHERE filial = '0002'");
        // Yes is queued for a confirmation ahead of the save.
        TelaTeste.responder(UIManager.getString("OptionPane.yesButtonText"));
        TelaTeste.naTela(() -> {
            assertFalse(tela.salvarFilial());
            assertEquals("LOJA BAIRRO", texto("csNomeCF"));
            // The form stays in edit mode with the code locked.
            assertFalse(this.<CampoString>campo("csFilialCF").isEditable());
        });
        assertEquals("Erro ao alterar a Filial", TelaTeste.status(campo("jsbCadastroFilial")));
        // Only 0001 remains, so the first save of this test did store it, just not with today as
        // its db_novo date.
        assertEquals(1L, TelaTeste.valor("matriz", "SELECT COUNT(*) FROM filial"));
    }

    @Test
    void cnpjTravadoQuandoAFilialJaTemMovimentos() throws Exception {
        // The three filials share one CNPJ. 0001 has a log_extracao row under its code and 0002 an
        // extracao row under its sgl code 02, while 0003 has neither.
        for (String codigo : new String[] {"1", "2", "3"}) {
            TelaTeste.executar("matriz", "INSERT INTO filial (filial, filial_sgl, nome, cnpj_loja, status, status_spc, status_facmat) "
                    + "VALUES (?, ?, ?, '11222333000181', 'A', 'A', 'I')", "000" + codigo, "0" + codigo, "LOJA " + codigo);
        }
        TelaTeste.executar("matriz", "INSERT INTO log_extracao (filial, status) VALUES ('0001', 'S')");
        TelaTeste.executar("matriz", "INSERT INTO extracao (id_filial, nome) VALUES ('02', 'CLIENTE')");
        pesquisar("", "", "", "0001", "0002", "0003");

        List<Boolean> editaveis = new ArrayList<>();
        for (int linha = 0; linha < 3; linha++) {
            int l = linha;
            TelaTeste.naTela(() -> {
                TabelaPadrao tabela = campo("tpConsultaFilial");
                tabela.setRowSelectionInterval(l, l);
                // A double click (click count 2) on the selected row loads that row into the form.
                tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
                assertEquals("000" + (l + 1), texto("csFilialCF"));
                assertEquals("11222333000181", texto("cccCnpj"));
                editaveis.add(this.<CampoString>campo("cccCnpj").isEditable());
                // The form is cleared before the next row is loaded.
                clicar("bLimparCF");
            });
        }
        // The CNPJ is locked for 0001 and 0002, which have movements, and editable only for 0003.
        assertEquals(List.of(false, false, true), editaveis);
    }

    @Test
    void teclaCNaCelulaCopiaOTextoAoSairDaTabela() throws Exception {
        TelaTeste.executar("matriz", "INSERT INTO filial (filial, filial_sgl, nome, status) VALUES ('0001', '01', 'LOJA CENTRO', 'A'), "
                + "('0002', '02', 'LOJA SHOPPING NORTE', 'A'), ('0003', '03', 'DEPOSITO CENTRO VELHO', 'A')");
        pesquisar("", "", "", "0001", "0002", "0003");
        TabelaPadrao tabela = campo("tpConsultaFilial");
        // Sorting by the name column puts DEPOSITO CENTRO VELHO on the first shown row.
        TelaTeste.naTela(() -> tabela.toggleSortOrder(1));
        assertEquals("DEPOSITO CENTRO VELHO", TelaTeste.copiarComC(tabela, 0, 1));
    }

    /** Filtra, pesquisa e espera a tabela mostrar as filiais dadas, nessa ordem. */
    private void pesquisar(String codigo, String cnpj, String nome, String... filiais) throws Exception {
        TelaTeste.naTela(() -> {
            escrever("csFiltroCodigo", codigo);
            escrever("cccFiltroCnpj", cnpj);
            escrever("cscFiltroNome", nome);
            clicar("bFiltroPesquisar");
        });
        // Polls until column 0 lists exactly the given codes in that order; passing no codes waits
        // for an empty table.
        TelaTeste.esperar(() -> {
            try {
                TabelaPadrao tabela = campo("tpConsultaFilial");
                List<Object> codigos = new ArrayList<>();
                for (int i = 0; i < tabela.getRowCount(); i++) {
                    codigos.add(tabela.getValueAt(i, 0));
                }
                return codigos.equals(List.of(filiais));
            } catch (Exception ex) {
                // Lookup failures are rethrown unchecked so the wait ends with the error instead
                // of returning false.
                throw new IllegalStateException(ex);
            }
        });
    }

    /**
     * Fills every field with a valid value so that a rule case can break exactly one; the CNPJ may
     * be given with or without punctuation.
     */
    private void preencher(String codigo, String sgl, String nome, String cnpj) throws Exception {
        escrever("csFilialCF", codigo);
        escrever("csFilialSgl", sgl);
        escrever("csNomeCF", nome);
        escrever("cccCnpj", cnpj);
        escrever("cmEmailCF", "loja@rede.com");
        escrever("csChaveFacmatCF", "CHAVE");
        escrever("csKeyFacmatCF", "KEY");
        escrever("csCodigoBvsCF", "BVS1");
        escrever("csCodigoFacmatCF", "FAC1");
        escrever("csCodigoSpcCF", "SPC1");
        escrever("csOperadorSpcCF", "OPER");
        escrever("cshSenhaSpcCF", "SENHA");
    }

    private void escrever(String campo, String texto) throws Exception {
        this.<JTextComponent>campo(campo).setText(texto);
    }

    private String texto(String campo) throws Exception {
        return this.<JTextComponent>campo(campo).getText();
    }

    private void clicar(String botao) throws Exception {
        this.<Botao>campo(botao).doClick();
    }

    private <T> T campo(String nome) throws Exception {
        // The field type is inferred from the call site, as in this.<CampoData>campo(...).
        return TelaTeste.campo(tela, nome);
    }
}
