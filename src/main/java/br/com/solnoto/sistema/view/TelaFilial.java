/*
 * Swing internal window for listing, creating and editing filial records through a
 * FilialController, with a Consulta tab (filters plus a result table) and a Cadastro tab (the edit
 * form). A search builds a FilialModel filter from the filter fields, runs the query on a
 * background thread, and hands the returned list to the ObjectTableModel on the event thread.
 * Alterar or a double click loads the selected filial by its code into the form and switches the
 * mode string to "Alterar"; Incluir opens the form in "Salvar" mode. Saving validates the form
 * into a fresh FilialModel, calls the create or update method that the mode selects, then clears
 * the form and returns to Consulta. The mode string, the current model and the value captured for
 * copying are window state that these handlers share.
 */
package br.com.solnoto.sistema.view;

import br.com.solnoto.bd.matriz.control.FilialController;
import br.com.solnoto.bd.matriz.model.domain.FilialModel;
import br.com.solnoto.componentesbasicos.Botao;
import br.com.solnoto.componentesbasicos.CampoCpfCnpj;
import br.com.solnoto.componentesbasicos.CampoData;
import br.com.solnoto.componentesbasicos.CampoEmail;
import br.com.solnoto.componentesbasicos.CampoListaSimples;
import br.com.solnoto.componentesbasicos.CampoSenha;
import br.com.solnoto.componentesbasicos.CampoString;
import br.com.solnoto.componentesbasicos.Rotulo;
import br.com.solnoto.componentesbasicos.TabelaPadrao;
import br.com.solnoto.componentesbasicos.consulta.CampoStringConsulta;
import br.com.solnoto.componentesbasicos.paineis.JPStatus;
import br.com.solnoto.componentesbasicos.paineis.PainelAba;
import br.com.solnoto.componentesbasicos.paineis.PainelPadrao;
import br.com.solnoto.componentesbasicos.paineis.TelaProcessamento;
import br.com.solnoto.componentesbasicos.view.TelaPadrao;
import br.com.solnoto.util.Utilitarios;
import br.com.solnoto.util.ValidacaoCpfCnpj;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * @descricao tela filiais
 */
public class TelaFilial extends TelaPadrao {

    /**
     * Filter for the list query. bFiltroPesquisar replaces it with a fresh instance on every
     * search, so no filter value carries over from an earlier search. carregarFiliais reuses
     * whichever instance is current.
     */
    private FilialModel filtroFilialModel = new FilialModel();
    /**
     * The filial loaded or being built. alterarFilial fills it from the controller, and
     * salvarFilial replaces it before each save with a model built from the form fields.
     */
    private FilialModel filialModel = new FilialModel();
    /**
     * Maps FilialModel properties to columns in the order listed, so the filial code is always
     * model column 0. Sorting or moving columns in the view changes only view indexes, never this
     * model order.
     */
    private final ObjectTableModel<FilialModel> otmFilial = new ObjectTableModel<>(FilialModel.class,
            "filial,nome,cnpjLoja,email,chaveFacmat,keyFacmat,codigoBvs,codigoFacmat,codigoSpc,operadorSpc,datainicioOperacao,dataOperacaoDbNovo,status,statusSpc,statusFacmat,usuario,dataUltAlteracao");
    /**
     * Used for every query and write. alterarFilial swaps in a new instance before the movement
     * check, and every later call from this window uses that new instance.
     */
    private FilialController filiaisControler = new FilialController();
    /**
     * Form mode. "Salvar" creates a new filial and "Alterar" updates the loaded one. Only
     * alterarFilial sets "Alterar"; Incluir, Cancelar and each successful save set it back to
     * "Salvar".
     */
    private String salvarAlterar = "Salvar";
    /**
     * Result of the last search. It is replaced on the worker thread and then handed to otmFilial
     * on the event thread.
     */
    public List<FilialModel> lfiliaisModel = new ArrayList<FilialModel>();
    /**
     * Last answer from the date confirmation dialog in salvarFilial, compared against
     * JOptionPane.YES_OPTION.
     */
    public int opcao;
    /**
     * Text of the table cell captured by the C key. It waits here until the table loses focus and
     * is then put on the clipboard; null means nothing is pending.
     */
    private String valorCopiado;
    /**
     * Echo character saved just before the password is shown in plain text, so that unticking the
     * box restores the same character. The checkbox starts unticked, so the first toggle always
     * stores over this initial bullet before it is ever read.
     */
    private char previousEchoChar = '•';
    /**
     * Result of the last verificaMovCpf call in alterarFilial. True leaves the CNPJ field
     * read-only.
     */
    private boolean verMovCpf;
    /**
     * Static, so every TelaFilial instance shares it. alterarFilial stores the loaded CNPJ here
     * only when that CNPJ may still be edited.
     */
    private static String cpfValidar;

    /**
     * Builds the components, then disables the Cadastro tab, which initComponents adds second, at
     * index 1.
     */
    public TelaFilial() {
        initComponents();
        paFilial.setEnabledAt(1, false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created first and configured afterwards, because the GroupLayout
        // blocks below refer to all of them at once.
        jsbCadastroFilial = new JPStatus();
        paFilial = new PainelAba();
        ppConsulta = new PainelPadrao();
        jspConsulta = new JScrollPane();
        tpConsultaFilial = new TabelaPadrao();
        ppFiltros = new PainelPadrao();
        rFiltroCodigo = new Rotulo();
        csFiltroCodigo = new CampoString();
        rFilroNome = new Rotulo();
        cscFiltroNome = new CampoStringConsulta();
        cccFiltroCnpj = new CampoCpfCnpj();
        rFiltroCnpj = new Rotulo();
        bFiltroPesquisar = new Botao();
        bFiltroIncluir = new Botao();
        bFiltroAlterar = new Botao();
        ppCadastro = new PainelPadrao();
        rFilialCF = new Rotulo();
        rNomeCF = new Rotulo();
        rCnpjCF = new Rotulo();
        rCodigoSpcCF = new Rotulo();
        rOperadorSpcCF = new Rotulo();
        rSenhaSpcCF = new Rotulo();
        rCodigoFacmatCF = new Rotulo();
        rCodigoBvsCF = new Rotulo();
        csFilialCF = new CampoString();
        csFilialSgl = new CampoString();
        csNomeCF = new CampoString();
        cmEmailCF = new CampoEmail();
        cccCnpj = new CampoCpfCnpj();
        csCodigoSpcCF = new CampoString();
        csOperadorSpcCF = new CampoString();
        cshSenhaSpcCF = new CampoSenha();
        csCodigoFacmatCF = new CampoString();
        csCodigoBvsCF = new CampoString();
        rEmailCF = new Rotulo();
        cdInicioDbNovoCF = new CampoData();
        clsSituacaoCF = new CampoListaSimples();
        clsStatusSpc = new CampoListaSimples();
        clsStatusFacmat = new CampoListaSimples();
        rInicioDbnovoCF = new Rotulo();
        bSalvarCF = new Botao();
        bLimparCF = new Botao();
        rSituacao = new Rotulo();
        rStatusSpc = new Rotulo();
        rStatusFacmat = new Rotulo();
        rFilialSgl = new Rotulo();
        rChaveFacmat = new Rotulo();
        rKeyFacmat = new Rotulo();
        csChaveFacmatCF = new CampoString();
        csKeyFacmatCF = new CampoString();
        jcbVizualizarSenhaSpc = new JCheckBox();

        // Internal-window flags. The 1366 by 768 preferred size is what pack at the end uses to
        // size the window.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Cadastro de Filiais");
        setPreferredSize(new Dimension(1366, 768));
        // The status panel sits along the bottom of the content pane and receives every setStatus
        // message from this window.
        getContentPane().add(jsbCadastroFilial, BorderLayout.SOUTH);

        ppConsulta.setLayout(new BorderLayout());

        // The table shows otmFilial directly. Its focus, mouse and key listeners route to the
        // copy, edit and capture handlers further down.
        tpConsultaFilial.setModel(otmFilial);
        tpConsultaFilial.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                tpConsultaFilialFocusLost(evt);
            }
        });
        tpConsultaFilial.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tpConsultaFilialMouseClicked(evt);
            }
        });
        tpConsultaFilial.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                tpConsultaFilialKeyPressed(evt);
            }
        });
        jspConsulta.setViewportView(tpConsultaFilial);

        ppConsulta.add(jspConsulta, BorderLayout.CENTER);

        // Fixed preferred height of 100 pixels for the three-row filter strip above the results.
        ppFiltros.setPreferredSize(new Dimension(1088, 100));

        rFiltroCodigo.setText("Código:");

        rFilroNome.setText("Nome:");

        cccFiltroCnpj.setTipo("CNPJ");

        rFiltroCnpj.setText("CNPJ:");

        bFiltroPesquisar.setText("Pesquisar");
        bFiltroPesquisar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bFiltroPesquisarActionPerformed(evt);
            }
        });

        bFiltroIncluir.setText("Incluir");
        bFiltroIncluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bFiltroIncluirActionPerformed(evt);
            }
        });

        bFiltroAlterar.setText("Alterar");
        bFiltroAlterar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bFiltroAlterarActionPerformed(evt);
            }
        });

        // The horizontal layout has two parallel rows. The first holds the CNPJ label and field,
        // then a gap that can grow up to Short.MAX_VALUE, which pushes the three 90-pixel buttons
        // to the right edge. The second, indented by 10 pixels, holds the code row and the name
        // row stacked as one column.
        GroupLayout ppFiltrosLayout = new GroupLayout(ppFiltros);
        ppFiltros.setLayout(ppFiltrosLayout);
        ppFiltrosLayout.setHorizontalGroup(
            ppFiltrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ppFiltrosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rFiltroCnpj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cccFiltroCnpj, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(bFiltroPesquisar, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bFiltroIncluir, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bFiltroAlterar, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(ppFiltrosLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(ppFiltrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(ppFiltrosLayout.createSequentialGroup()
                        .addComponent(rFiltroCodigo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(csFiltroCodigo, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                    .addGroup(ppFiltrosLayout.createSequentialGroup()
                        .addComponent(rFilroNome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cscFiltroNome, GroupLayout.PREFERRED_SIZE, 501, GroupLayout.PREFERRED_SIZE)))
                .addGap(326, 785, Short.MAX_VALUE))
        );

        // Gives the three filter labels the same width, so their fields start at the same x
        // position.
        ppFiltrosLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {rFilroNome, rFiltroCnpj, rFiltroCodigo});

        // The vertical order is the code row, the name row, then the CNPJ row that also carries
        // the buttons. Every control is pinned to 21 pixels high, and each row is centre-aligned.
        ppFiltrosLayout.setVerticalGroup(
            ppFiltrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ppFiltrosLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(ppFiltrosLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rFiltroCodigo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csFiltroCodigo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppFiltrosLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rFilroNome, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cscFiltroNome, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppFiltrosLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(cccFiltroCnpj, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bFiltroPesquisar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bFiltroIncluir, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rFiltroCnpj, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
        );

        // Links the three labels' heights as well, matching the width link above.
        ppFiltrosLayout.linkSize(SwingConstants.VERTICAL, new Component[] {rFilroNome, rFiltroCnpj, rFiltroCodigo});

        ppConsulta.add(ppFiltros, BorderLayout.NORTH);

        paFilial.addTab("Consulta", ppConsulta);

        // The Cadastro panel starts disabled, and at the end of this method it is hidden too. Only
        // the Alterar paths make it visible again.
        ppCadastro.setEnabled(false);

        // setPreferredSize(null) returns each form label to its computed size; the layout below
        // then fixes the label widths at 100 pixels.
        rFilialCF.setText("Filial:");
        rFilialCF.setPreferredSize(null);

        rNomeCF.setText("Nome:");
        rNomeCF.setPreferredSize(null);

        rCnpjCF.setText("CNPJ:");
        rCnpjCF.setPreferredSize(null);

        rCodigoSpcCF.setText("Código Spc:");
        rCodigoSpcCF.setPreferredSize(null);

        rOperadorSpcCF.setText("Operador Spc:");
        rOperadorSpcCF.setPreferredSize(null);

        rSenhaSpcCF.setText("Senha Spc:");
        rSenhaSpcCF.setPreferredSize(null);

        rCodigoFacmatCF.setText("Código Facmat:");
        rCodigoFacmatCF.setPreferredSize(null);

        rCodigoBvsCF.setText("Código Bvs:");
        rCodigoBvsCF.setPreferredSize(null);

        // Filial code field, given a maximum of 4 through setQtdMaxCaracteres. salvarFilial in
        // turn rejects fewer than 4 characters.
        csFilialCF.setToolTipText("ex:0001");
        csFilialCF.setDescricaoRotulo("");
        csFilialCF.setQtdMaxCaracteres(4);
        csFilialCF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                csFilialCFActionPerformed(evt);
            }
        });

        // SGL code field, given a maximum of 2 through setQtdMaxCaracteres. salvarFilial rejects
        // fewer than 2 characters.
        csFilialSgl.setToolTipText("ex:01");
        csFilialSgl.setQtdMaxCaracteres(2);

        cccCnpj.setTipo("CNPJ");

        rEmailCF.setText("E-mail:");
        rEmailCF.setPreferredSize(null);

        cdInicioDbNovoCF.setToolTipText("");

        // Each of the three status lists holds Ativo at index 0 and Inativo at index 1.
        // alterarFilial selects by those indexes, and salvarFilial maps the selected text back to
        // "A" or "I".
        clsSituacaoCF.setModel(new DefaultComboBoxModel<>(new String[] { "Ativo", "Inativo" }));

        clsStatusSpc.setModel(new DefaultComboBoxModel<>(new String[] { "Ativo", "Inativo" }));

        clsStatusFacmat.setModel(new DefaultComboBoxModel<>(new String[] { "Ativo", "Inativo" }));

        rInicioDbnovoCF.setText("Inicio Novo F.L:");
        rInicioDbnovoCF.setPreferredSize(null);

        // The Salvar button keeps the same label in both modes. What it does depends on
        // salvarAlterar.
        bSalvarCF.setText("Salvar");
        bSalvarCF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bSalvarCFActionPerformed(evt);
            }
        });

        // The button labelled Cancelar clears the form, resets the mode and returns to Consulta
        // through bLimparCFActionPerformed.
        bLimparCF.setText("Cancelar");
        bLimparCF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bLimparCFActionPerformed(evt);
            }
        });

        rSituacao.setText("Situação:");

        rStatusSpc.setText("Status Spc:");

        rStatusFacmat.setText("Status Facmat:");

        rFilialSgl.setText("Filial SGL:");

        rChaveFacmat.setText("Chave Facmat:");

        rKeyFacmat.setText("Key Facmat:");

        // Toggles whether the SPC password field shows its characters.
        jcbVizualizarSenhaSpc.setText("vizualizar");
        jcbVizualizarSenhaSpc.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jcbVizualizarSenhaSpcActionPerformed(evt);
            }
        });

        // Horizontal layout. On the left is a trailing-aligned column of labels, each 100 pixels
        // wide except the SGL label, which keeps its own size; next to it is a leading-aligned
        // column of fields at fixed widths. The Facmat key rows and the date row form a second
        // block below. The Cancelar and Salvar buttons are placed by a fixed 535-pixel indent,
        // with 40 pixels between them.
        GroupLayout ppCadastroLayout = new GroupLayout(ppCadastro);
        ppCadastro.setLayout(ppCadastroLayout);
        ppCadastroLayout.setHorizontalGroup(
            ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ppCadastroLayout.createSequentialGroup()
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(ppCadastroLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(rNomeCF, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(rFilialCF, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(rEmailCF, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(rCnpjCF, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(rCodigoSpcCF, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(rOperadorSpcCF, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(rSenhaSpcCF, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(rCodigoFacmatCF, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(rCodigoBvsCF, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(rSituacao, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(rStatusSpc, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(rStatusFacmat, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(rFilialSgl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(csNomeCF, GroupLayout.PREFERRED_SIZE, 646, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cmEmailCF, GroupLayout.PREFERRED_SIZE, 401, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cccCnpj, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)
                            .addComponent(csCodigoSpcCF, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                            .addComponent(csOperadorSpcCF, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                            .addGroup(ppCadastroLayout.createSequentialGroup()
                                .addComponent(cshSenhaSpcCF, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jcbVizualizarSenhaSpc))
                            .addComponent(csCodigoFacmatCF, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                            .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(clsStatusFacmat, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(clsStatusSpc, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(clsSituacaoCF, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE))
                            .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(csFilialSgl, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(csFilialCF, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE))
                            .addComponent(csCodigoBvsCF, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(ppCadastroLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(ppCadastroLayout.createSequentialGroup()
                                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(rChaveFacmat, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(rKeyFacmat, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(csKeyFacmatCF, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                                    .addComponent(csChaveFacmatCF, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addGroup(ppCadastroLayout.createSequentialGroup()
                                .addComponent(rInicioDbnovoCF, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(cdInicioDbNovoCF, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE))))
                    .addGroup(ppCadastroLayout.createSequentialGroup()
                        .addGap(535, 535, 535)
                        .addComponent(bLimparCF, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addGap(40, 40, 40)
                        .addComponent(bSalvarCF, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(579, Short.MAX_VALUE))
        );
        // The vertical order is filial, SGL, name, e-mail, CNPJ, SPC code, operator, password with
        // its checkbox, Facmat code, BVS code, the Facmat key pair, the date, then the three
        // status lists. A gap of at least 209 pixels, which can stretch without limit, keeps the
        // buttons at the bottom.
        ppCadastroLayout.setVerticalGroup(
            ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ppCadastroLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rFilialCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csFilialCF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rFilialSgl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csFilialSgl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rNomeCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csNomeCF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rEmailCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cmEmailCF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rCnpjCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cccCnpj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rCodigoSpcCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csCodigoSpcCF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rOperadorSpcCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csOperadorSpcCF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rSenhaSpcCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cshSenhaSpcCF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbVizualizarSenhaSpc))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rCodigoFacmatCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csCodigoFacmatCF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rCodigoBvsCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csCodigoBvsCF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rChaveFacmat, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csChaveFacmatCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rKeyFacmat, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csKeyFacmatCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rInicioDbnovoCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cdInicioDbNovoCF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rSituacao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clsSituacaoCF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rStatusSpc, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clsStatusSpc, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rStatusFacmat, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clsStatusFacmat, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 209, Short.MAX_VALUE)
                .addGroup(ppCadastroLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bSalvarCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bLimparCF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Cadastro becomes tab index 1, the index that the constructor and Cancelar disable.
        paFilial.addTab("Cadastro", ppCadastro);

        // The panel stays disabled and hidden until an Alterar path calls setVisible(true) on it.
        ppCadastro.setEnabled(false);
        ppCadastro.setVisible(false);

        // The tabbed pane fills the rest of the content pane above the status bar.
        getContentPane().add(paFilial, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The filter is rebuilt before the worker starts, so the worker fills a model that no earlier
     * search can still be using.
     */
    private void bFiltroPesquisarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bFiltroPesquisarActionPerformed
        filtroFilialModel = new FilialModel();

        // Each click starts its own thread. Two quick searches may finish in either order, and the
        // last one to finish fills the table.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The code filter is set only when something was typed; an empty field leaves
                    // that property unset on the filter.
                    if (csFiltroCodigo.getText().length() > 0) {
                        filtroFilialModel.setPontoFilial(csFiltroCodigo.getText());
                    }
                    // Strips every non-digit, so a masked value such as 12.345.678/0001-90 reaches
                    // the filter as 12345678000190. A null text becomes empty and is skipped.
                    String cnpj = cccFiltroCnpj.getText() != null ? cccFiltroCnpj.getText().replaceAll("[^0-9]", "").trim() : "";
                    if (cnpj != null && !cnpj.isEmpty()) {
                        filtroFilialModel.setCnpjLoja(cnpj);
                    }
                    // The name filter comes from getFiltroOld, upper-cased. When getFiltroOld
                    // returns null, no name filter is set.
                    if (cscFiltroNome.getFiltroOld() != null) {
                        filtroFilialModel.setNomeLoja(cscFiltroNome.getFiltroOld().toUpperCase());
                    }

                    // Blocking controller call on the worker thread. If it throws, the catch below
                    // shows the error and the table keeps its old rows.
                    lfiliaisModel = filiaisControler.listarFiliaisController(filtroFilialModel);
                    // The table itself is changed on the event thread, as Swing requires.
                    SwingUtilities.invokeLater(() -> {
                        // setData replaces all rows, and fireTableDataChanged makes the table
                        // redraw them.
                        otmFilial.setData(lfiliaisModel);
                        otmFilial.fireTableDataChanged();
                        jsbCadastroFilial.setStatus("Pesquisa realizada com sucesso.", "NORMAL", 10);

                        // With at least one row, the columns are resized to their content and the
                        // view row that model row 0 maps to is selected; under a sort, that may
                        // not be the top row. Focus then moves to the table.
                        if (tpConsultaFilial.getRowCount() > 0) {
                            tpConsultaFilial.packAll();
                            tpConsultaFilial.addRowSelectionInterval(tpConsultaFilial.convertRowIndexToView(0), tpConsultaFilial.convertRowIndexToView(0));
                            tpConsultaFilial.grabFocus();
                        }
                    });
                } catch (Exception ex) {
                    // Any failure ends here and is shown in the status bar, including one raised
                    // while reading the filter fields.
                    jsbCadastroFilial.setStatus("Erro ao pesquisar cliente.", "ERRO", ex);
                    ex.printStackTrace();
                }
            }
        }.start();
    }//GEN-LAST:event_bFiltroPesquisarActionPerformed

    /**
     * Opens Cadastro for a new filial. A filial left open for editing is cleared first. The date
     * starts at the same default that limpar uses, and the code field is editable because it is
     * the new key.
     */
    private void bFiltroIncluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bFiltroIncluirActionPerformed
        if (salvarAlterar.equals("Alterar")) {
            limpar();
        }
        cdInicioDbNovoCF.setDate(Utilitarios.getDataZero());
        paFilial.setSelectedComponent(ppCadastro);
        csFilialCF.setEditable(true);
        salvarAlterar = "Salvar";
    }//GEN-LAST:event_bFiltroIncluirActionPerformed

    /**
     * alterarFilial sets the mode to "Alterar" only when a row was selected and loaded.
     */
    private void bFiltroAlterarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bFiltroAlterarActionPerformed
        // The tab switch and setVisible run even when no row is selected. In that case the form
        // keeps its current contents and mode, and only the status alert tells the user.
        alterarFilial();
        paFilial.setSelectedComponent(ppCadastro);
        ppCadastro.setVisible(true);
    }//GEN-LAST:event_bFiltroAlterarActionPerformed

    private void bSalvarCFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bSalvarCFActionPerformed
        // The boolean returned by salvarFilial is not used here; the status bar reports the
        // outcome.
        salvarFilial();
    }//GEN-LAST:event_bSalvarCFActionPerformed

    private void bLimparCFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bLimparCFActionPerformed
        // The mode is set back to Salvar here because limpar does not touch it.
        limpar();
        salvarAlterar = "Salvar";
        paFilial.setSelectedComponent(ppConsulta);
        // Disables the Cadastro tab again, as the constructor does.
        paFilial.setEnabledAt(1, false);
    }//GEN-LAST:event_bLimparCFActionPerformed

    private void tpConsultaFilialMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tpConsultaFilialMouseClicked
        // Only a double click loads the row into the form; a single click just selects it.
        if (evt.getClickCount() == 2) {
            alterarFilial();
            paFilial.setSelectedComponent(ppCadastro);
            ppCadastro.setVisible(true);
        }
    }//GEN-LAST:event_tpConsultaFilialMouseClicked

    private void tpConsultaFilialFocusLost(FocusEvent evt) {//GEN-FIRST:event_tpConsultaFilialFocusLost
        // Losing focus is what puts the value captured by the C key on the clipboard. copiarColar
        // does nothing when no value is pending.
        copiarColar();
    }//GEN-LAST:event_tpConsultaFilialFocusLost

    private void tpConsultaFilialKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tpConsultaFilialKeyPressed
        // Fires on any C key press, with or without Ctrl. It captures the focused cell as text (an
        // empty cell as ""); with no cell selected nothing is captured.
        if (evt.getKeyCode() == KeyEvent.VK_C && tpConsultaFilial.getSelectedRow() >= 0 && tpConsultaFilial.getSelectedColumn() >= 0) {
            // getValueAt on the table takes view indexes, so the captured text is what the user
            // sees in that cell, whatever the sort or column order.
            valorCopiado = Objects.toString(tpConsultaFilial.getValueAt(tpConsultaFilial.getSelectedRow(), tpConsultaFilial.getSelectedColumn()), "");
        }
    }//GEN-LAST:event_tpConsultaFilialKeyPressed

    /**
     * Action handler of the filial code field. Its body is empty, so the action changes nothing.
     */
    private void csFilialCFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_csFilialCFActionPerformed
    }//GEN-LAST:event_csFilialCFActionPerformed

    private void jcbVizualizarSenhaSpcActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcVizualizarSenhaSpcActionPerformed
        // For a password field, an echo character of 0 shows the typed characters as they are. The
        // current echo character is saved first so that unticking restores it.
        if (jcbVizualizarSenhaSpc.isSelected()) {
            previousEchoChar = cshSenhaSpcCF.getEchoChar();
            cshSenhaSpcCF.setEchoChar((char) 0);
        } else {
            cshSenhaSpcCF.setEchoChar(previousEchoChar);
        }
    }//GEN-LAST:event_jcVizualizarSenhaSpcActionPerformed

    /**
     * Empties every text field of the form, resets the date through Utilitarios.getDataZero, and
     * makes the code, SGL and CNPJ fields editable again. The status lists, the password checkbox
     * and salvarAlterar are left as they are, so callers set the mode themselves.
     */
    private void limpar() {
        csFilialCF.setText("");
        csFilialSgl.setText("");
        csNomeCF.setText("");
        csCodigoBvsCF.setText("");
        csCodigoFacmatCF.setText("");
        csCodigoSpcCF.setText("");
        csOperadorSpcCF.setText("");
        cshSenhaSpcCF.setText("");
        cccCnpj.setText("");
        cdInicioDbNovoCF.setDate(Utilitarios.getDataZero());
        csChaveFacmatCF.setText("");
        csKeyFacmatCF.setText("");
        cmEmailCF.setText("");
        csFilialCF.setEditable(true);
        csFilialSgl.setEditable(true);
        cccCnpj.setEditable(true);
    }

    /**
     * Reloads the table on a worker thread while a processing window is shown.
     */
    private void carregarFiliais() {

        final TelaProcessamento telaProcessamento = new TelaProcessamento("Realizando consulta...");
        new Thread() {
            @Override
            public void run() {
                try {

                    // Queries with the filter from the last search, so the reload repeats that
                    // search.
                    otmFilial.setData(filiaisControler.listarFiliaisController(filtroFilialModel));
                    otmFilial.fireTableDataChanged();
                    jsbCadastroFilial.setStatus("Pesquisa realizada com sucesso.", "NORMAL", 10);

                    if (tpConsultaFilial.getRowCount() > 0) {
                        tpConsultaFilial.packAll();
                        tpConsultaFilial.addRowSelectionInterval(tpConsultaFilial.convertRowIndexToView(0), tpConsultaFilial.convertRowIndexToView(0));
                        tpConsultaFilial.grabFocus();
                    }

                } catch (Exception ex) {
                    jsbCadastroFilial.setStatus("Erro ao pesquisar cliente.", "ERRO", ex);
                    ex.printStackTrace();

                    SwingUtilities.invokeLater(() -> telaProcessamento.dispose());
                }

                // Reached after both success and failure, so the processing window is disposed on
                // the event thread once the worker ends.
                SwingUtilities.invokeLater(() -> telaProcessamento.dispose());

            }
        }.start();
        // The window is shown only after the worker has started; the dispose calls above close it.
        telaProcessamento.setVisible(true);
        telaProcessamento.requestFocusInWindow();

    }

    /**
     * Loads the selected row's filial into the form for editing. With no row selected it only
     * posts an alert. Otherwise it fetches the full record by code, fills every field, decides
     * whether the CNPJ may change, and sets the mode to Alterar. The code and SGL fields are made
     * read-only.
     */
    private void alterarFilial() {
        filialModel = new FilialModel();
        int linha = tpConsultaFilial.getSelectedRow();
        // This default is kept only when no row is selected, and in that case it is never sent to
        // the controller.
        String codigo = "0";

        // validando se algum linha foi selecionada
        if (linha < 0) {
            jsbCadastroFilial.setStatus("Selecione uma Filial na Tabela, antes de clicar em alterar", "ALERTA");
        } else {
            // Model column 0 holds the filial code (see otmFilial's column list), wherever the user
            // has moved it in the view.
            codigo = otmFilial.getValueAt(tpConsultaFilial.convertRowIndexToModel(linha), 0).toString();
            // The Cadastro tab is selected before the lookup, so that tab stays showing even when
            // the lookup fails.
            paFilial.setSelectedComponent(ppCadastro);
            try {
                // If the lookup throws, the error is shown and the form is left as it was.
                filialModel = filiaisControler.retornarFiliaisController(codigo);
            } catch (ErroSistemaException ex) {
                ex.printStackTrace();
                jsbCadastroFilial.setStatus("Erro ao Carregar a Filial", "ERRO", ex);
                return;
            } catch (SQLException ex) {
                ex.printStackTrace();
                jsbCadastroFilial.setStatus("Erro ao Carregar a Filial", "ERRO", ex);
                return;
            }

            // The fields are filled only after a successful lookup.
            csFilialCF.setText(filialModel.getPontoFilial());
            csFilialCF.setEditable(false);
            csFilialSgl.setEditable(false);
            csNomeCF.setText(filialModel.getNomeLoja());
            cmEmailCF.setText(filialModel.getEmail());
            csCodigoBvsCF.setText(filialModel.getCodigoBvs());
            csCodigoFacmatCF.setText(filialModel.getCodigoFacmat());
            csCodigoSpcCF.setText(filialModel.getCodigoSpc());
            csOperadorSpcCF.setText(filialModel.getOperadorSpc());
            // The stored SPC password is loaded into the password field, where it stays masked
            // unless the checkbox is ticked.
            cshSenhaSpcCF.setText(filialModel.getSenhaSpc());

            filiaisControler = new FilialController();

            // verificar se cnpj da filial ja movimentou registros
            try {

                // The movement check is made with the filial code, not the CNPJ. According to the
                // tooltip set below, true means the filial already has movements.
                verMovCpf = filiaisControler.verificaMovCpf(filialModel.getPontoFilial());

                if (verMovCpf) {

                    // When there are movements, the CNPJ is shown read-only with a tooltip that
                    // explains why.
                    cccCnpj.setText(filialModel.getCnpjLoja());
                    cccCnpj.setEditable(false);
                    cccCnpj.setToolTipText("Cnpj não pode ser alterado pois a filial já possui movimentos \n Verifique!");

                } else {

                    // Without movements the CNPJ stays editable, and the loaded value is kept in
                    // cpfValidar.
                    cccCnpj.setText(filialModel.getCnpjLoja());
                    cccCnpj.setEditable(true);
                    cpfValidar = filialModel.getCnpjLoja();

                }
            } catch (ErroSistemaException ex) {
                // If the check fails, the CNPJ is still shown, but its editability stays as limpar
                // or the last load left it.
                ex.printStackTrace();
                cccCnpj.setText(filialModel.getCnpjLoja());
            }

            // The date, SGL and Facmat key pair are filled after the CNPJ step, so a failed
            // movement check does not skip them.
            cdInicioDbNovoCF.setDate(filialModel.getDataOperacaoDbNovo());
            csFilialSgl.setText(filialModel.getFilialSgl());
            csChaveFacmatCF.setText(filialModel.getChaveFacmat());
            csKeyFacmatCF.setText(filialModel.getKeyFacmat());

            // Each status must be non-null here. "A" selects Ativo (index 0), and any other value
            // selects Inativo (index 1).
            if (filialModel.getStatus().equals("A")) {
                clsSituacaoCF.setSelectedIndex(0);
            } else {
                clsSituacaoCF.setSelectedIndex(1);
            }

            if (filialModel.getStatusSpc().equals("A")) {
                clsStatusSpc.setSelectedIndex(0);
            } else {
                clsStatusSpc.setSelectedIndex(1);
            }

            if (filialModel.getStatusFacmat().equals("A")) {
                clsStatusFacmat.setSelectedIndex(0);
            } else {
                clsStatusFacmat.setSelectedIndex(1);
            }

            // The mode is set last, so a failed lookup leaves it as it was.
            salvarAlterar = "Alterar";
        }
    }

    /**
     * Validates the form into a new FilialModel and then creates or updates the filial, depending
     * on salvarAlterar. It returns true only when the controller call succeeded. Each accepted
     * field adds one to contFiltro, and a write happens only when the count reaches 11.
     */
    public boolean salvarFilial() {

        // At most 13 fields can be counted. The first 9 text fields return false when missing, so
        // reaching the end means a count of at least 9. The last four (operator, password, CNPJ
        // and date) can fall short without ending the method, so at least 2 of them must count.
        // Example: an empty operator and password with a valid CNPJ and the date 31/12/1900 give 9
        // + 2 = 11, and the save goes ahead.
        int contFiltro = 0;

        filialModel = new FilialModel();

        // Needs at least 4 characters, and an empty text fails the same test. Example: "001" has
        // length 3 and is rejected, while "0001" is accepted.
        if (!(csFilialCF.getText().equals("") | csFilialCF.getText().length() <= 3)) {
            filialModel.setPontoFilial(csFilialCF.getText());
            contFiltro++;
        } else {
            jsbCadastroFilial.setStatus("Preencha o campo filial corretamente com 4 digitos!", "ALERTA");
            return false;
        }

        // Needs at least 2 characters, so "1" is rejected and "01" is accepted.
        if (!(csFilialSgl.getText().equals("") | csFilialSgl.getText().length() <= 1)) {
            filialModel.setFilialSgl(csFilialSgl.getText());
            contFiltro++;
        } else {
            jsbCadastroFilial.setStatus("Preencha o campo filial sgl!", "ALERTA");
            return false;
        }

        // These fields only have to be non-empty, so any text is accepted, even spaces only.
        if (!(csNomeCF.getText().equals(""))) {
            filialModel.setNomeLoja(csNomeCF.getText());
            contFiltro++;
        } else {
            jsbCadastroFilial.setStatus("Preencha o campo nome!", "ALERTA");
            return false;
        }

        if (!(cmEmailCF.getText().equals(""))) {
            filialModel.setEmail(cmEmailCF.getText());
            contFiltro++;
        } else {
            jsbCadastroFilial.setStatus("Preencha o campo email!", "ALERTA");
            return false;
        }

        if (!(csCodigoBvsCF.getText().equals(""))) {
            filialModel.setCodigoBvs(csCodigoBvsCF.getText());
            contFiltro++;
        } else {
            jsbCadastroFilial.setStatus("Preencha o campo código bvs!", "ALERTA");
            return false;
        }

        if (!(csCodigoFacmatCF.getText().equals(""))) {
            filialModel.setCodigoFacmat(csCodigoFacmatCF.getText());
            contFiltro++;
        } else {
            jsbCadastroFilial.setStatus("Preencha o campo código facmat!", "ALERTA");
            return false;
        }

        if (!(csCodigoSpcCF.getText().equals(""))) {
            filialModel.setCodigoSpc(csCodigoSpcCF.getText());
            contFiltro++;
        } else {
            jsbCadastroFilial.setStatus("Preencha o campo código spc!", "ALERTA");
            return false;
        }

        if (!(csChaveFacmatCF.getText().equals(""))) {
            filialModel.setChaveFacmat(csChaveFacmatCF.getText());
            contFiltro++;
        } else {
            jsbCadastroFilial.setStatus("Preencha todos os campos obrigatórios!", "ALERTA");
            return false;
        }

        if (!(csKeyFacmatCF.getText().equals(""))) {
            filialModel.setKeyFacmat(csKeyFacmatCF.getText());
            contFiltro++;
        } else {
            jsbCadastroFilial.setStatus("Preencha todos os campos obrigatórios!", "ALERTA");
            return false;
        }

        // An empty operator or password only posts an alert and validation continues. A later
        // message can replace that alert, and the missing field matters only through the total of
        // 11.
        if (!(csOperadorSpcCF.getText().equals(""))) {
            filialModel.setOperadorSpc(csOperadorSpcCF.getText());
            contFiltro++;
        } else {
            jsbCadastroFilial.setStatus("Preencha o campo operador spc!", "ALERTA");
        }

        if (!(cshSenhaSpcCF.getText().equals(""))) {
            filialModel.setSenhaSpc(cshSenhaSpcCF.getText());
            contFiltro++;
        } else {
            jsbCadastroFilial.setStatus("Preencha o campo senha spc!", "ALERTA");
        }
        // Prints the raw CNPJ text to standard output on every save attempt that gets this far.
        System.out.println("cnpj:" + cccCnpj.getText());
        // A CNPJ with no digits is not counted, but it does not stop the save. A CNPJ with digits
        // must pass ValidacaoCpfCnpj.isCNPJ, which receives the text with its mask, and it is
        // stored as digits only.
        if (!(cccCnpj.getText().replaceAll("[^0-9]", "").equals(""))) {

            if (ValidacaoCpfCnpj.isCNPJ(cccCnpj.getText())) {
                filialModel.setCnpjLoja(cccCnpj.getText().replaceAll("[^0-9]", ""));
                contFiltro++;

            } else {
                jsbCadastroFilial.setStatus("Preencha o campo Cnpj!", "ALERTA");
                return false;
            }

        } else {
            jsbCadastroFilial.setStatus("Preencha o campo Cnpj!", "ALERTA");
        }

        // A null date stops the save. The date 31/12/1900 is accepted at once. Any other date
        // needs a Yes in the dialog; a No leaves the model's date unset and uncounted without
        // returning.
        if (!(cdInicioDbNovoCF.getDate() == null)) {
            String dataOperacao = Utilitarios.converteDataString(cdInicioDbNovoCF.getDate(), "dd/MM/yyyy");
            if (dataOperacao.equals("31/12/1900")) {
                filialModel.setDataOperacaoDbNovo(cdInicioDbNovoCF.getDate());
                contFiltro++;
            } else {
                // The dialog has no parent component, so it is centred on the screen rather than
                // over this window.
                opcao
                        = JOptionPane
                        .showConfirmDialog(
                                null,
                                "A data inicio novo frente de loja precisa ser = 31/12/1900 caso a loja ainda opere no SGL, "
                                + " Você selecionou a data = "
                                + Utilitarios.converteDataString(cdInicioDbNovoCF.getDate(), "dd/MM/yyyy"),
                                "Atenção Deseja Confirmar", JOptionPane.YES_NO_OPTION);
                if (opcao == JOptionPane.YES_OPTION) {
                    filialModel.setDataOperacaoDbNovo(cdInicioDbNovoCF.getDate());
                    contFiltro++;
                }
            }
        } else {
            jsbCadastroFilial.setStatus("Preencha o campo novo frente de loja!", "ALERTA");
            return false;
        }

        // atualizando status do registro
        if (clsSituacaoCF.getSelectedItem().toString().equalsIgnoreCase("Ativo")) {
            filialModel.setStatus("A");

            if (salvarAlterar.equals("Salvar")) {
                filialModel.setDatainicioOperacao(Utilitarios.converteData(new Date()));
            }
        } else {
            filialModel.setStatus("I");
            if (salvarAlterar.equals("Salvar")) {
                filialModel.setDatainicioOperacao(Utilitarios.getDataZero());
            }
        }

        // The SPC and Facmat statuses map Ativo to "A" and Inativo to "I", the same codes that
        // alterarFilial reads back.
        if (clsStatusSpc.getSelectedItem().toString().equalsIgnoreCase("Ativo")) {
            filialModel.setStatusSpc("A");
        } else {
            filialModel.setStatusSpc("I");
        }

        if (clsStatusFacmat.getSelectedItem().toString().equalsIgnoreCase("Ativo")) {
            filialModel.setStatusFacmat("A");
        } else {
            filialModel.setStatusFacmat("I");
        }

        // atualizar usuario
        filialModel.setUsuario(TelaPrincipal.usuario.getLogin());

        // Create path. On success the form is cleared and Consulta is selected, and the result
        // table keeps its earlier rows until the next search. On either exception the form keeps
        // what was typed.
        if (salvarAlterar.equals("Salvar") && contFiltro >= 11) {
            try {
                filiaisControler.salvarFiliaisControler(filialModel);
                jsbCadastroFilial.setStatus("Filial Cadastrada com Sucesso", "NORMAL");
                limpar();
                salvarAlterar = "Salvar";
                paFilial.setSelectedComponent(ppConsulta);
                // Returning here skips the editability line at the end, so the editable code field
                // that limpar set stays editable.
                return true;

            } catch (ErroSistemaException ex) {
                ex.printStackTrace();
                jsbCadastroFilial.setStatus("Erro ao cadastrar filial", "ERRO", ex);

            } catch (SQLException ex) {
                ex.printStackTrace();
                jsbCadastroFilial.setStatus("Erro ao cadastrar filial", "ERRO", ex);
            }
        } else {
            // Update path, taken only in Alterar mode with enough fields counted. Only
            // SQLException is caught here.
            if (salvarAlterar.equals("Alterar") && contFiltro >= 11) {
                try {
                    filiaisControler.atualizarFiliaisController(filialModel);
                    jsbCadastroFilial.setStatus("Filial alterada com Sucesso", "NORMAL", 10);
                    limpar();
                    salvarAlterar = "Salvar";
                    paFilial.setSelectedComponent(ppConsulta);

                    return true;
                } catch (SQLException ex) {
                    ex.printStackTrace();
                    jsbCadastroFilial.setStatus("Erro ao alterar a Filial", "ERRO", ex);
                }
            }
        }
        // Reached when no save path ran or the save threw. The form keeps what was typed, and the
        // filial field stays read-only while editing.
        csFilialCF.setEditable(salvarAlterar.equals("Salvar"));

        return false;
    }

    /**
     * Replaces the system clipboard contents with the value captured by pressing C in the table,
     * once; with no value captured since the last copy, the clipboard is left alone. No clipboard
     * owner is registered.
     */
    public void copiarColar() {
        if (valorCopiado == null) {
            return;
        }
        StringSelection stringSelection = new StringSelection(valorCopiado);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(stringSelection, null);
        valorCopiado = null;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private Botao bFiltroAlterar;
    private Botao bFiltroIncluir;
    private Botao bFiltroPesquisar;
    private Botao bLimparCF;
    private Botao bSalvarCF;
    /**
     * CNPJ of the record in the form. alterarFilial makes it read-only when the filial has
     * movements.
     */
    private CampoCpfCnpj cccCnpj;
    /**
     * CNPJ filter; only its digits are used in the query.
     */
    private CampoCpfCnpj cccFiltroCnpj;
    /**
     * Start date for the new frente de loja. salvarFilial accepts 31/12/1900 without asking for
     * confirmation.
     */
    private CampoData cdInicioDbNovoCF;
    private CampoListaSimples clsSituacaoCF;
    private CampoListaSimples clsStatusFacmat;
    private CampoListaSimples clsStatusSpc;
    private CampoEmail cmEmailCF;
    private CampoString csChaveFacmatCF;
    private CampoString csCodigoBvsCF;
    private CampoString csCodigoFacmatCF;
    private CampoString csCodigoSpcCF;
    /**
     * Filial code, the record key. It is read-only while an existing filial is being edited.
     */
    private CampoString csFilialCF;
    /**
     * SGL code, which is also read-only while an existing filial is being edited.
     */
    private CampoString csFilialSgl;
    /**
     * Code filter, passed to the query exactly as typed.
     */
    private CampoString csFiltroCodigo;
    private CampoString csKeyFacmatCF;
    private CampoString csNomeCF;
    private CampoString csOperadorSpcCF;
    /**
     * Name filter. Its getFiltroOld value is used, upper-cased.
     */
    private CampoStringConsulta cscFiltroNome;
    /**
     * SPC password field, which shows its characters while jcbVizualizarSenhaSpc is ticked.
     */
    private CampoSenha cshSenhaSpcCF;
    private JCheckBox jcbVizualizarSenhaSpc;
    private JPStatus jsbCadastroFilial;
    private JScrollPane jspConsulta;
    /**
     * Tab pane: index 0 is Consulta and index 1 is Cadastro.
     */
    private PainelAba paFilial;
    /**
     * Form panel, hidden until an Alterar path shows it.
     */
    private PainelPadrao ppCadastro;
    private PainelPadrao ppConsulta;
    private PainelPadrao ppFiltros;
    private Rotulo rChaveFacmat;
    private Rotulo rCnpjCF;
    private Rotulo rCodigoBvsCF;
    private Rotulo rCodigoFacmatCF;
    private Rotulo rCodigoSpcCF;
    private Rotulo rEmailCF;
    private Rotulo rFilialCF;
    private Rotulo rFilialSgl;
    private Rotulo rFilroNome;
    private Rotulo rFiltroCnpj;
    private Rotulo rFiltroCodigo;
    private Rotulo rInicioDbnovoCF;
    private Rotulo rKeyFacmat;
    private Rotulo rNomeCF;
    private Rotulo rOperadorSpcCF;
    private Rotulo rSenhaSpcCF;
    private Rotulo rSituacao;
    private Rotulo rStatusFacmat;
    private Rotulo rStatusSpc;
    /**
     * Result table backed by otmFilial. Selected-row indexes are view indexes and must be
     * converted before the model is read.
     */
    private TabelaPadrao tpConsultaFilial;
    // End of variables declaration//GEN-END:variables
}
