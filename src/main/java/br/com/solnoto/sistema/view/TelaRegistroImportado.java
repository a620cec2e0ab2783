/*
 * Builds a Swing screen with two tabs: one filters imported records into a table, the other shows
 * a single chosen record and lets the user edit its two contract numbers. A search turns the
 * filter inputs into an ImpcdlModel, runs ImpcdlController.buscaImpcdl on a worker thread and
 * hands the result list to the shared table model on the event thread. A double-click or the
 * Alterar button copies the selected row into the second tab and enables it. Salvar sends the
 * contracts with the row id to ImpcdlController.alterarRelacionado, then clears and disables that
 * tab again.
 */
package br.com.solnoto.sistema.view;

import br.com.solnoto.bd.matriz.control.FilialController;
import br.com.solnoto.bd.matriz.control.ImpcdlController;
import br.com.solnoto.bd.matriz.model.domain.FilialModel;
import br.com.solnoto.bd.matriz.model.domain.ImpcdlModel;
import br.com.solnoto.componentesbasicos.Botao;
import br.com.solnoto.componentesbasicos.CampoData;
import br.com.solnoto.componentesbasicos.CampoListaSimples;
import br.com.solnoto.componentesbasicos.CampoString;
import br.com.solnoto.componentesbasicos.Rotulo;
import br.com.solnoto.componentesbasicos.TabelaPadrao;
import br.com.solnoto.componentesbasicos.consulta.CampoCpfCnpjConsulta;
import br.com.solnoto.componentesbasicos.consulta.CampoStringConsulta;
import br.com.solnoto.componentesbasicos.paineis.JPStatus;
import br.com.solnoto.componentesbasicos.paineis.PainelAba;
import br.com.solnoto.componentesbasicos.paineis.PainelPadrao;
import br.com.solnoto.componentesbasicos.paineis.TelaProcessamento;
import br.com.solnoto.componentesbasicos.view.TelaPadrao;
import br.com.solnoto.util.Utilitarios;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Tab index 1 (Alterar) is disabled whenever no record is loaded into it. The constructor and
 * limparAlterar disable it and alterarRegistro enables it; tab index 0 holds the filters and the
 * table.
 */
public class TelaRegistroImportado extends TelaPadrao {

    /**
     * Result of the latest search. buscarImpcdl replaces it with a new list on each run and passes
     * that same list to otmImpcdl, so after a successful search the table rows and this field
     * refer to one list.
     */
    private List<ImpcdlModel> LImpcdl = new ArrayList<>();
    /**
     * Each search and each save assigns a new controller here before calling it.
     */
    private ImpcdlController impcdlControl = new ImpcdlController();
    /**
     * Model behind tpRegistrosImportados. Each comma-separated name must match a property of
     * ImpcdlModel, and the order of the names is the column order. alterarRegistro reads whole
     * rows back through getValue using model indexes, never view indexes.
     */
    final ObjectTableModel<ImpcdlModel> otmImpcdl = new ObjectTableModel<>(ImpcdlModel.class, "indice,impcdlId,provedor,impcdlContratoDigitado,impcdlContratoReal,impcdlFilial,impcdlCpf,impcdlDataNascimento,impcdlConsumidor,impcdlTipoDevedor,impcdlValor,impcdlDataVencimento,impcdlDataInclusao,impcdlDataCompra,impcdlDataExclusao,dataEncontrado,status,impcdlBairro,impcdlCidade,impcdlUf,impcdlCep,nomePai,nomeMae,logradouro");
    /**
     * Upper-case R labels display values of the record loaded by alterarRegistro; the lower-case r
     * labels further down are their fixed captions, for example rProvedor captions RProvedor.
     */
    private Rotulo RBairroFiltroAlterar;
    private Rotulo RCepFiltroAlterar;
    private Rotulo RCidadeFiltroAlterar;
    private Rotulo RClienteFiltroAlterar;
    private Rotulo RContratoFiltroAlterar;
    private Rotulo RCpfFiltroAlterar;
    private Rotulo RDataNascimentoFiltroAlterar;
    private Rotulo RDataVencFiltroAlterar;
    private Rotulo RFilialFiltroAlterar;
    private Rotulo RIdRegistroFiltroAlterar;
    private Rotulo RLogradouroFiltroAlterar;
    private Rotulo RNomeFiltroAlterar;
    private Rotulo RNumEndFiltroAlterar;
    private Rotulo RProvedor;
    private Rotulo RRGFiltroAlterar;
    private Rotulo RSituacaoFiltroAlterar;
    private Rotulo RStatusFiltroAlterar;
    private Rotulo RUFFiltroAlterar;
    private Rotulo RValorFiltroAlterar;
    private Botao bCancelar;
    private Botao bFiltroAjuda;
    private Botao bFiltroAlterar;
    private Botao bFiltroCancelar;
    private Botao bFiltroGerarExcel;
    private Botao bFiltroPesquisar;
    private Botao bSalvar;
    /**
     * Filter inputs read by buscarImpcdl: the two consulta fields through getFiltroOld, the
     * CampoData fields through getDate, and the lists and the contract field through getString.
     */
    private CampoCpfCnpjConsulta cccCpfCnpj;
    private CampoData cdDataEncontrado;
    private CampoData cdDataVencimentoFim;
    private CampoData cdDataVencimentoInicio;
    private CampoListaSimples clsFiltroFilial;
    private CampoListaSimples clsFiltroRegistroEncontrado;
    private CampoListaSimples clsFiltroStatus;
    /**
     * Editable contract fields on tab 1, prefilled by alterarRegistro and read by
     * alterarRelacionado. Each is enabled only while its checkbox is ticked.
     */
    private CampoString csContratoDigitadoFiltroAlterar;
    private CampoString csContratoRelacionadoFiltroAlterar;
    private CampoString csFiltroContratoReal;
    private CampoStringConsulta cscFiltroNome;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    /**
     * Both checkboxes are labelled Alterar and only switch the enabled state of their contract
     * field; they have no effect on what alterarRelacionado sends.
     */
    private JCheckBox jcbContratoDigitado;
    private JCheckBox jcbContratoReal;
    /**
     * Status bar at the bottom of the window, shared by search, row loading and saving for normal,
     * alert and error messages.
     */
    private JPStatus jpsRelacionados;
    private JScrollPane jspRegistros;
    /**
     * Tab 0 is Relacionados (filters and table) and tab 1 is Alterar (single-record editor). Every
     * setEnabledAt(1, ...) call relies on this add order in initComponents.
     */
    private PainelAba paRelacionados;
    private PainelPadrao ppAlterarRelacionado;
    private PainelPadrao ppFiltroRegistros;
    private PainelPadrao ppRegistros;
    private PainelPadrao ppRegistrosImportados;
    private Rotulo rBairroFiltroAlterar;
    private Rotulo rCepFiltroAlterar;
    private Rotulo rCidadeFiltroAlterar;
    private Rotulo rClienteFiltroAlterar;
    private Rotulo rContratoDigitadoFiltroAlterar;
    private Rotulo rContratoFiltroAlterar;
    private Rotulo rContratoRelacionadoFiltroAlterar;
    private Rotulo rCpfFiltroAlterar;
    private Rotulo rDataNascimentoFiltroAlterar;
    private Rotulo rEnderecoFiltroAlterar;
    private Rotulo rFilialFiltroAlterar;
    private Rotulo rFiltroContratoReal;
    private Rotulo rFiltroCpf;
    private Rotulo rFiltroDataEncontrado;
    private Rotulo rFiltroFilial;
    private Rotulo rFiltroNome;
    private Rotulo rFiltroRegistroEncontrado;
    private Rotulo rFiltroStatus;
    private Rotulo rFiltroVencimento;
    private Rotulo rIdRegistroFiltroAlterar;
    private Rotulo rInformacoes;
    private Rotulo rLogradouroFiltroAlterar;
    private Rotulo rNomeFiltroAlterar;
    private Rotulo rNumEndFiltroAlterar;
    private Rotulo rParcelas;
    private Rotulo rProvedor;
    private Rotulo rRGFiltroAlterar;
    private Rotulo rSituacaoFiltroAlterar;
    private Rotulo rStatusFiltroAlterar;
    private Rotulo rUFFiltroAlterar;
    private Rotulo rValorFiltroAlterar;
    private Rotulo rVencimentoFiltroAlterar;
    private TabelaPadrao tpRegistrosImportados;

    /**
     * The order matters: initComponents creates the filial list and both tabs, which
     * carregarFiliais and setEnabledAt(1) then use; calling either earlier would hit null fields
     * or a missing tab.
     */
    public TelaRegistroImportado() {
        this.initComponents();
        this.carregarFiliais();
        // Starting with tab 1 disabled keeps the editor closed until alterarRegistro has loaded a
        // row into it.
        this.paRelacionados.setEnabledAt(1, false);
    }

    /**
     * Builds the whole component tree: the filter strip and table go into tab 0, the editor panel
     * into tab 1, the tab pane fills the content pane and the status bar sits below it. Every
     * component is created first because each GroupLayout group refers to the fields directly.
     */
    private void initComponents() {
        this.paRelacionados = new PainelAba();
        this.ppRegistrosImportados = new PainelPadrao();
        this.ppFiltroRegistros = new PainelPadrao();
        this.rFiltroFilial = new Rotulo();
        this.rFiltroNome = new Rotulo();
        this.rFiltroStatus = new Rotulo();
        this.rFiltroRegistroEncontrado = new Rotulo();
        this.rFiltroContratoReal = new Rotulo();
        this.rFiltroCpf = new Rotulo();
        this.rFiltroVencimento = new Rotulo();
        this.rFiltroDataEncontrado = new Rotulo();
        this.clsFiltroFilial = new CampoListaSimples();
        this.cscFiltroNome = new CampoStringConsulta();
        this.clsFiltroStatus = new CampoListaSimples();
        this.clsFiltroRegistroEncontrado = new CampoListaSimples();
        this.csFiltroContratoReal = new CampoString();
        this.cdDataVencimentoInicio = new CampoData();
        this.cdDataVencimentoFim = new CampoData();
        this.cdDataEncontrado = new CampoData();
        this.bFiltroPesquisar = new Botao();
        this.bFiltroCancelar = new Botao();
        this.bFiltroGerarExcel = new Botao();
        this.bFiltroAjuda = new Botao();
        this.bFiltroAlterar = new Botao();
        this.cccCpfCnpj = new CampoCpfCnpjConsulta();
        this.ppRegistros = new PainelPadrao();
        this.jspRegistros = new JScrollPane();
        this.tpRegistrosImportados = new TabelaPadrao();
        this.ppAlterarRelacionado = new PainelPadrao();
        this.bSalvar = new Botao();
        this.bCancelar = new Botao();
        this.rInformacoes = new Rotulo();
        this.rNomeFiltroAlterar = new Rotulo();
        this.rCpfFiltroAlterar = new Rotulo();
        this.rDataNascimentoFiltroAlterar = new Rotulo();
        this.rRGFiltroAlterar = new Rotulo();
        this.RNomeFiltroAlterar = new Rotulo();
        this.RCpfFiltroAlterar = new Rotulo();
        this.RDataNascimentoFiltroAlterar = new Rotulo();
        this.RRGFiltroAlterar = new Rotulo();
        this.rEnderecoFiltroAlterar = new Rotulo();
        this.rLogradouroFiltroAlterar = new Rotulo();
        this.rBairroFiltroAlterar = new Rotulo();
        this.rNumEndFiltroAlterar = new Rotulo();
        this.rCidadeFiltroAlterar = new Rotulo();
        this.rUFFiltroAlterar = new Rotulo();
        this.rCepFiltroAlterar = new Rotulo();
        this.RLogradouroFiltroAlterar = new Rotulo();
        this.RBairroFiltroAlterar = new Rotulo();
        this.RNumEndFiltroAlterar = new Rotulo();
        this.RCidadeFiltroAlterar = new Rotulo();
        this.RUFFiltroAlterar = new Rotulo();
        this.RCepFiltroAlterar = new Rotulo();
        this.rParcelas = new Rotulo();
        this.rFilialFiltroAlterar = new Rotulo();
        this.rContratoFiltroAlterar = new Rotulo();
        this.rClienteFiltroAlterar = new Rotulo();
        this.rValorFiltroAlterar = new Rotulo();
        this.rSituacaoFiltroAlterar = new Rotulo();
        this.rVencimentoFiltroAlterar = new Rotulo();
        this.jSeparator1 = new JSeparator();
        this.jSeparator2 = new JSeparator();
        this.RFilialFiltroAlterar = new Rotulo();
        this.RClienteFiltroAlterar = new Rotulo();
        this.RSituacaoFiltroAlterar = new Rotulo();
        this.RValorFiltroAlterar = new Rotulo();
        this.RDataVencFiltroAlterar = new Rotulo();
        this.RContratoFiltroAlterar = new Rotulo();
        this.rContratoDigitadoFiltroAlterar = new Rotulo();
        this.rContratoRelacionadoFiltroAlterar = new Rotulo();
        this.rStatusFiltroAlterar = new Rotulo();
        this.csContratoDigitadoFiltroAlterar = new CampoString();
        this.csContratoRelacionadoFiltroAlterar = new CampoString();
        this.RStatusFiltroAlterar = new Rotulo();
        this.rIdRegistroFiltroAlterar = new Rotulo();
        this.RIdRegistroFiltroAlterar = new Rotulo();
        this.rProvedor = new Rotulo();
        this.RProvedor = new Rotulo();
        this.jcbContratoDigitado = new JCheckBox();
        this.jcbContratoReal = new JCheckBox();
        this.jpsRelacionados = new JPStatus();

        // Window behaviour and a 1366 by 768 preferred size; pack at the end of this method then
        // sizes the window from the preferred sizes.
        this.setClosable(true);
        this.setIconifiable(true);
        this.setMaximizable(true);
        this.setResizable(true);
        this.setTitle("Registros Importados");
        this.setToolTipText("");
        this.setPreferredSize(new Dimension(1366, 768));

        this.ppRegistrosImportados.setLayout(new BorderLayout());

        // With the strip placed in BorderLayout.NORTH, its 180-pixel preferred height is kept and
        // the table takes the remaining height.
        this.ppFiltroRegistros.setPreferredSize(new Dimension(1225, 180));

        this.rFiltroFilial.setText("Filial:");

        this.rFiltroNome.setText("Nome:");

        this.rFiltroStatus.setText("Status:");

        this.rFiltroRegistroEncontrado.setText("Registro encontrado:");

        this.rFiltroContratoReal.setText("Contrato Real:");

        this.rFiltroCpf.setText("CPF/CNPJ:");

        this.rFiltroVencimento.setText("Vencimento:");

        this.rFiltroDataEncontrado.setText("Data Encontrado:");

        // The trailing blank entry at index 4 is the default and leaves the status filter unset:
        // buscarImpcdl maps only Importado, Baixado, Prescrito and Aguardando, to I, B, P and A.
        this.clsFiltroStatus.setModel(new DefaultComboBoxModel<>(new String[]{"Importado", "Baixado", "Prescrito", "Aguardando", " "}));
        this.clsFiltroStatus.setSelectedIndex(4);

        // Index 2, the empty entry, is the default and sends no encontrado filter; Não and Sim
        // become N and S in buscarImpcdl.
        this.clsFiltroRegistroEncontrado.setModel(new DefaultComboBoxModel<>(new String[]{"Não", "Sim", ""}));
        this.clsFiltroRegistroEncontrado.setSelectedIndex(2);
        this.clsFiltroRegistroEncontrado.setToolTipText("");

        this.bFiltroPesquisar.setText("Pesquisar");
        this.bFiltroPesquisar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bFiltroPesquisarActionPerformed(evt);
            }
        });

        this.bFiltroCancelar.setText("Cancelar");
        this.bFiltroCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bFiltroCancelarActionPerformed(evt);
            }
        });

        this.bFiltroGerarExcel.setText("Gerar excel");

        this.bFiltroAjuda.setText("Ajuda");

        this.bFiltroAlterar.setText("Alterar");
        this.bFiltroAlterar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bFiltroAlterarActionPerformed(evt);
            }
        });

        // Horizontal layout, left to right: a 120-pixel label column, the input column, a 40-pixel
        // gap, 100-pixel date labels, 120-pixel date inputs (start and end side by side), a
        // stretching gap of at least 342 pixels, and a column of 105-pixel buttons. The input
        // column group is non-resizable (false), so inputs allowing Short.MAX_VALUE take the
        // column's width, which is at least the 360 pixels clsFiltroFilial prefers.
        GroupLayout ppFiltroRegistrosLayout = new GroupLayout(this.ppFiltroRegistros);
        this.ppFiltroRegistros.setLayout(ppFiltroRegistrosLayout);
        ppFiltroRegistrosLayout.setHorizontalGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(ppFiltroRegistrosLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.rFiltroContratoReal, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.rFiltroStatus, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.rFiltroRegistroEncontrado, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.rFiltroNome, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.rFiltroFilial, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.rFiltroCpf, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(this.cscFiltroNome, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(this.clsFiltroFilial, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                                .addComponent(this.clsFiltroRegistroEncontrado, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.csFiltroContratoReal, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.clsFiltroStatus, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.cccCpfCnpj, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(40, 40, 40)
                        .addGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.rFiltroDataEncontrado, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.rFiltroVencimento, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.cdDataEncontrado, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addGroup(ppFiltroRegistrosLayout.createSequentialGroup()
                                        .addComponent(this.cdDataVencimentoInicio, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(this.cdDataVencimentoFim, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 342, Short.MAX_VALUE)
                        .addGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.bFiltroPesquisar, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.bFiltroGerarExcel, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.bFiltroCancelar, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.bFiltroAjuda, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.bFiltroAlterar, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));
        // Vertical layout: six centre-aligned rows stack as filial with vencimento, nome with data
        // encontrado, status, registro encontrado, contrato real, and CPF/CNPJ. In the button
        // column, Gerar excel, Cancelar, Ajuda and Alterar stack from 27 pixels down, while
        // Pesquisar sits in a parallel branch at 27 + 108 = 135 pixels. Four 21-pixel buttons use
        // 84 of those 108, so Pesquisar lands below Alterar as long as each of the three related
        // gaps is at most 8 pixels.
        ppFiltroRegistrosLayout.setVerticalGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, ppFiltroRegistrosLayout.createSequentialGroup()
                        .addContainerGap(13, Short.MAX_VALUE)
                        .addGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(ppFiltroRegistrosLayout.createSequentialGroup()
                                        .addGap(27, 27, 27)
                                        .addGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(ppFiltroRegistrosLayout.createSequentialGroup()
                                                        .addGap(108, 108, 108)
                                                        .addComponent(this.bFiltroPesquisar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(ppFiltroRegistrosLayout.createSequentialGroup()
                                                        .addComponent(this.bFiltroGerarExcel, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.bFiltroCancelar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.bFiltroAjuda, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.bFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))))
                                .addGroup(GroupLayout.Alignment.TRAILING, ppFiltroRegistrosLayout.createSequentialGroup()
                                        .addGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                .addComponent(this.rFiltroFilial, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.clsFiltroFilial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.rFiltroVencimento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.cdDataVencimentoInicio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.cdDataVencimentoFim, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                .addComponent(this.rFiltroNome, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.cscFiltroNome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.rFiltroDataEncontrado, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.cdDataEncontrado, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                .addComponent(this.rFiltroStatus, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.clsFiltroStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                .addComponent(this.rFiltroRegistroEncontrado, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.clsFiltroRegistroEncontrado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(this.rFiltroContratoReal, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.csFiltroContratoReal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(ppFiltroRegistrosLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(this.rFiltroCpf, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.cccCpfCnpj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addContainerGap()));

        // The filters go above the results, which fill the centre.
        this.ppRegistrosImportados.add(this.ppFiltroRegistros, BorderLayout.NORTH);

        // The scroll pane holding the table fills the centre of ppRegistros, which in turn fills
        // the centre of tab 0 under the filter strip.
        this.ppRegistros.setLayout(new BorderLayout());

        // The table and otmImpcdl are linked once here; later searches change only the model's
        // data through setData and never replace the model.
        this.tpRegistrosImportados.setModel(otmImpcdl);
        // Every click reaches tpRegistrosImportadosMouseClicked, but only a double-click acts
        // there; a single click just changes the selection.
        this.tpRegistrosImportados.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tpRegistrosImportadosMouseClicked(evt);
            }
        });
        this.jspRegistros.setViewportView(this.tpRegistrosImportados);

        this.ppRegistros.add(this.jspRegistros, BorderLayout.CENTER);

        this.ppRegistrosImportados.add(this.ppRegistros, BorderLayout.CENTER);

        this.paRelacionados.addTab("Relacionados", this.ppRegistrosImportados);

        this.bSalvar.setText("Salvar");
        this.bSalvar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bSalvarActionPerformed(evt);
            }
        });

        this.bCancelar.setText("Cancelar");
        this.bCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bCancelarActionPerformed(evt);
            }
        });

        // Section titles are left-aligned and the field labels and values are centred.
        this.rInformacoes.setHorizontalAlignment(SwingConstants.LEFT);
        this.rInformacoes.setText("Informações do Cliente");

        this.rNomeFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rNomeFiltroAlterar.setText("Nome");

        this.rCpfFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rCpfFiltroAlterar.setText("Cpf/Cnpj");

        this.rDataNascimentoFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rDataNascimentoFiltroAlterar.setText("Data Nascimento");

        this.rRGFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rRGFiltroAlterar.setText("N° RG");

        this.RNomeFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.RRGFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.rEnderecoFiltroAlterar.setHorizontalAlignment(SwingConstants.LEFT);
        this.rEnderecoFiltroAlterar.setText("Endereço");

        this.rLogradouroFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rLogradouroFiltroAlterar.setText("Logradouro");

        this.rBairroFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rBairroFiltroAlterar.setText("Bairro");

        this.rNumEndFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rNumEndFiltroAlterar.setText("N°");

        this.rCidadeFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rCidadeFiltroAlterar.setText("Cidade");

        this.rUFFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rUFFiltroAlterar.setText("UF");

        this.rCepFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rCepFiltroAlterar.setText("CEP");

        this.RLogradouroFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.RBairroFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.RNumEndFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.RCidadeFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.RUFFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.RCepFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.rParcelas.setText("Parcela");

        this.rFilialFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rFilialFiltroAlterar.setText("Filial");

        this.rContratoFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rContratoFiltroAlterar.setText("Contrato");

        this.rClienteFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rClienteFiltroAlterar.setText("Cliente");

        this.rValorFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rValorFiltroAlterar.setText("Valor");

        this.rSituacaoFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rSituacaoFiltroAlterar.setText("Situação");

        this.rVencimentoFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rVencimentoFiltroAlterar.setText("Data Vencimento");

        this.RFilialFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.RClienteFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.RSituacaoFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.RValorFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.RDataVencFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.RContratoFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.rContratoDigitadoFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rContratoDigitadoFiltroAlterar.setText("Contrato Digitado");

        this.rContratoRelacionadoFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rContratoRelacionadoFiltroAlterar.setText("Contrato Relacionado");

        this.rStatusFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rStatusFiltroAlterar.setText("Status");

        this.csContratoDigitadoFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.csContratoRelacionadoFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.RStatusFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.rIdRegistroFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);
        this.rIdRegistroFiltroAlterar.setText("Id Registro");

        this.RIdRegistroFiltroAlterar.setHorizontalAlignment(SwingConstants.CENTER);

        this.rProvedor.setHorizontalAlignment(SwingConstants.CENTER);
        this.rProvedor.setText("Provedor");

        this.RProvedor.setHorizontalAlignment(SwingConstants.CENTER);

        // Each checkbox listener only enables or disables its own contract field, while
        // alterarRelacionado reads the text of both fields whatever the boxes show.
        this.jcbContratoDigitado.setText("Alterar");
        this.jcbContratoDigitado.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jcbContratoDigitadoActionPerformed(evt);
            }
        });

        this.jcbContratoReal.setText("Alterar");
        this.jcbContratoReal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jcbContratoRealActionPerformed(evt);
            }
        });

        // Horizontal layout of the editor: each caption shares a parallel group with its value
        // label, so both sit in one column, for example rNomeFiltroAlterar over RNomeFiltroAlterar
        // at a 358-pixel preferred width. Columns are spaced mostly by fixed gaps such as 43, 140,
        // 59, 67, 61, 62 and 97 pixels, so moving a column means changing those gap values.
        // Cancelar and Salvar, 105 pixels each, sit in their own trailing row with 505 pixels
        // fixed to their right.
        GroupLayout ppAlterarRelacionadoLayout = new GroupLayout(this.ppAlterarRelacionado);
        this.ppAlterarRelacionado.setLayout(ppAlterarRelacionadoLayout);
        ppAlterarRelacionadoLayout.setHorizontalGroup(
                ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(this.rNomeFiltroAlterar, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE)
                                    .addComponent(this.RNomeFiltroAlterar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(this.RCpfFiltroAlterar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(this.rCpfFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                .addGap(43, 43, 43)
                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                        .addComponent(this.rDataNascimentoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                        .addGap(140, 140, 140)
                                        .addComponent(this.rRGFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                        .addComponent(this.RDataNascimentoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                        .addGap(140, 140, 140)
                                        .addComponent(this.RRGFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                                .addGap(168, 168, 168))
                            .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(this.rInformacoes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(this.jSeparator2)
                                    .addComponent(this.jSeparator1))
                                .addContainerGap())
                            .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addComponent(this.RLogradouroFiltroAlterar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(this.rLogradouroFiltroAlterar, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addComponent(this.rBairroFiltroAlterar, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                            .addComponent(this.RBairroFiltroAlterar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(this.RNumEndFiltroAlterar, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(this.rNumEndFiltroAlterar, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                                        .addGap(59, 59, 59)
                                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addComponent(this.rCidadeFiltroAlterar, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(this.RCidadeFiltroAlterar, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(this.rCepFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(this.RCepFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addComponent(this.rUFFiltroAlterar, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(this.RUFFiltroAlterar, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
                                    .addComponent(this.rParcelas, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(this.rEnderecoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 408, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(this.rFilialFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(this.RFilialFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(this.rContratoDigitadoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(this.csContratoDigitadoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                                .addGap(67, 67, 67)
                                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addComponent(this.RContratoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(this.rContratoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                                .addGap(61, 61, 61)
                                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addComponent(this.rClienteFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(this.RClienteFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addComponent(this.rSituacaoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(this.RSituacaoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                                .addGap(62, 62, 62)
                                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addComponent(this.RDataVencFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(this.rVencimentoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 111, Short.MAX_VALUE)
                                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addComponent(this.RValorFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(this.rValorFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                                            .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(this.jcbContratoDigitado)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addComponent(this.csContratoRelacionadoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(this.rContratoRelacionadoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(this.jcbContratoReal)
                                                .addGap(18, 18, 18)
                                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addComponent(this.RStatusFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(this.rStatusFiltroAlterar, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                    .addComponent(this.rIdRegistroFiltroAlterar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .addComponent(this.RIdRegistroFiltroAlterar, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE))
                                                .addGap(97, 97, 97)
                                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                                        .addGap(4, 4, 4)
                                                        .addComponent(this.rProvedor, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                                    .addComponent(this.RProvedor, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                                .addGap(0, 0, Short.MAX_VALUE)))))
                                .addContainerGap(124, Short.MAX_VALUE))))
                    .addGroup(GroupLayout.Alignment.TRAILING, ppAlterarRelacionadoLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(this.bCancelar, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(this.bSalvar, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addGap(505, 505, 505))
        );

        // Vertical layout, top to bottom: the client title; name, CPF/CNPJ, birth date and RG
        // rows; separator 1; the address title and rows; separator 2; the parcel title and
        // captions; a fixed 68-pixel gap; the contract captions and the editable contract row with
        // both checkboxes; then, after a stretching gap of at least 273 pixels, Salvar and
        // Cancelar. RValor and RDataVenc hang 123 pixels below the start of the name captions, and
        // RFilial, RCliente and RSituacao 59 pixels below separator 2, so those numbers, not the
        // caption row, set their height.
        ppAlterarRelacionadoLayout.setVerticalGroup(
                ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, ppAlterarRelacionadoLayout.createSequentialGroup()
                        .addComponent(this.rInformacoes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(8, 8, 8)
                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(this.rNomeFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(this.rDataNascimentoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(this.rRGFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(this.RNomeFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(this.RRGFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(this.RDataNascimentoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                .addComponent(this.rCpfFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.RCpfFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.rEnderecoFiltroAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                .addComponent(this.rUFFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.RUFFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                            .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(this.rLogradouroFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(this.rBairroFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(this.rNumEndFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(this.RLogradouroFiltroAlterar, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.RBairroFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                            .addComponent(this.RNumEndFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                                    .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                        .addComponent(this.rCidadeFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.RCidadeFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                        .addComponent(this.rCepFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.RCepFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, ppAlterarRelacionadoLayout.createSequentialGroup()
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(this.rContratoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(this.RContratoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                            .addGap(59, 59, 59)
                                            .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(this.RSituacaoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                    .addComponent(this.RFilialFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(this.RClienteFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))))
                                    .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.rParcelas, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                            .addComponent(this.rFilialFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(this.rClienteFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(this.rSituacaoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(this.rVencimentoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(this.rValorFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))))
                            .addGroup(ppAlterarRelacionadoLayout.createSequentialGroup()
                                .addGap(123, 123, 123)
                                .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(this.RValorFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(this.RDataVencFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))))
                        .addGap(68, 68, 68)
                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(this.rContratoDigitadoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.rContratoRelacionadoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.rStatusFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.rProvedor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.rIdRegistroFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(this.csContratoDigitadoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.jcbContratoDigitado)
                            .addComponent(this.csContratoRelacionadoFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.jcbContratoReal)
                            .addComponent(this.RStatusFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.RProvedor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.RIdRegistroFiltroAlterar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 273, Short.MAX_VALUE)
                        .addGroup(ppAlterarRelacionadoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(this.bSalvar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.bCancelar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));

        // Added second, so this panel is tab index 1, the index that the constructor,
        // alterarRegistro and limparAlterar enable and disable.
        this.paRelacionados.addTab("Alterar", this.ppAlterarRelacionado);

        // The status bar goes SOUTH of the tab pane so it stays visible whichever tab is selected.
        this.getContentPane().add(this.paRelacionados, BorderLayout.CENTER);

        this.getContentPane().add(this.jpsRelacionados, BorderLayout.SOUTH);

        // Runs last so that every component is already in the tree when the window is sized from
        // the preferred sizes, including the 1366 by 768 set above.
        this.pack();
    }

    /**
     * The handler only starts buscarImpcdl, which does the actual search on its own thread.
     */
    private void bFiltroPesquisarActionPerformed(ActionEvent evt) {
        this.buscarImpcdl();
    }

    /**
     * Alterar and a double-click on a row share alterarRegistro, so both load the currently
     * selected row the same way.
     */
    private void bFiltroAlterarActionPerformed(ActionEvent evt) {
        this.alterarRegistro();
    }

    private void tpRegistrosImportadosMouseClicked(MouseEvent evt) {
        // Only a click count of exactly 2 acts. The first click of a double-click arrives with
        // count 1 and only selects the row, and a third quick click arrives with count 3 and is
        // ignored.
        if (evt.getClickCount() == 2) {
            this.alterarRegistro();
        }
    }

    /**
     * Cancelar on the filter strip resets only the filter inputs; the table keeps the last results
     * until the next search.
     */
    private void bFiltroCancelarActionPerformed(ActionEvent evt) {
        this.limpar();
    }

    /**
     * Cancelar on tab 1 discards the loaded record without saving and returns to the table tab.
     */
    private void bCancelarActionPerformed(ActionEvent evt) {
        this.limparAlterar();
    }

    /**
     * Whatever the answer in the dialog, and even when the save fails (alterarRelacionado catches
     * its own error), limparAlterar then runs. It clears tab 1, disables it and switches back to
     * the table, so the user must load a row again to make another edit.
     */
    private void bSalvarActionPerformed(ActionEvent evt) {
        Object[] options = {"Confirmar", "Cancelar"};
        // The return value is the index into options: "Confirmar" is YES_OPTION, and "Cancelar"
        // or closing the dialog both skip the save.
        int result = JOptionPane.showOptionDialog(null, "Será Modificado o contrato relacioanado. \n Clique Confirmar Para Continuar!", "Informação", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (result == JOptionPane.YES_OPTION) {
            this.alterarRelacionado();
        }
        this.limparAlterar();
    }

    /**
     * Only the enabled state changes and the text stays as it is, so unticking the box keeps any
     * edit made while it was enabled.
     */
    private void jcbContratoRealActionPerformed(ActionEvent evt) {
        if (this.jcbContratoReal.isSelected()) {
            this.csContratoRelacionadoFiltroAlterar.setEnabled(true);
        } else {
            this.csContratoRelacionadoFiltroAlterar.setEnabled(false);
        }
    }

    /**
     * Same rule as jcbContratoRealActionPerformed, applied to the contrato digitado field.
     */
    private void jcbContratoDigitadoActionPerformed(ActionEvent evt) {
        if (this.jcbContratoDigitado.isSelected()) {
            this.csContratoDigitadoFiltroAlterar.setEnabled(true);
        } else {
            this.csContratoDigitadoFiltroAlterar.setEnabled(false);
        }
    }

    /**
     * Shows a processing window and runs the search on a new thread, leaving the event thread free
     * to paint that window. The thread fills a single ImpcdlModel, setting a property only when
     * its input holds a usable value, and calls buscaImpcdl with it. The table update and the
     * window's dispose are then posted back to the event thread through invokeLater.
     */
    private void buscarImpcdl() {
        // Final so the anonymous thread can capture it and dispose it when the search ends.
        final TelaProcessamento telaProcessamento = new TelaProcessamento("Realizando consulta...");
        new Thread() {
            @Override
            public void run() {
                try {
                    // Starts empty; each block below sets at most one property, and only when its
                    // input qualifies.
                    ImpcdlModel impcdlModel = new ImpcdlModel();
                    impcdlControl = new ImpcdlController();
                    LImpcdl = new ArrayList<>();

                    // Any entry whose text is not TODAS narrows the search to one filial. The
                    // entries are the FilialModel objects added by carregarFiliais, so the text
                    // compared here and passed to listarFilialExtracao is their toString value.
                    if (!clsFiltroFilial.getSelectedItem().toString().equals("TODAS")) {
                        FilialController filialController = new FilialController();
                        FilialModel filialModel = new FilialModel();

                        String filial = clsFiltroFilial.getSelectedItem().toString();
                        // If the filial lookup fails, the error is shown in the status bar and no
                        // search runs.
                        try {
                            filialModel = filialController.listarFilialExtracao(filial);
                        } catch (ErroSistemaException ex) {
                            jpsRelacionados.setStatus(ex.getLocalizedMessage(), "ERRO", ex);
                            // Rethrowing skips the rest of the try, so no search runs and the
                            // table keeps its previous rows; the outer catch then prints the trace
                            // and sets the error status again.
                            throw ex;
                        }
                        // The filter gets the sigla from the FilialModel that the lookup returned,
                        // not the text of the selected entry.
                        impcdlModel.setImpcdlFilial(filialModel.getFilialSgl());
                    }

                    // Não becomes N and Sim becomes S; the blank default entry matches neither
                    // branch and leaves encontrado unset.
                    if (clsFiltroRegistroEncontrado.getString().equalsIgnoreCase("Não")) {
                        impcdlModel.setEncontrado("N");
                    } else if (clsFiltroRegistroEncontrado.getString().equalsIgnoreCase("Sim")) {
                        impcdlModel.setEncontrado("S");
                    }

                    // The four entries differ, so at most one of these checks matches; for
                    // example, Prescrito sets P, and the blank default matches none and leaves
                    // status unset.
                    if (clsFiltroStatus.getString().equalsIgnoreCase("Importado")) {
                        impcdlModel.setStatus("I");
                    }

                    if (clsFiltroStatus.getString().equalsIgnoreCase("Aguardando")) {
                        impcdlModel.setStatus("A");
                    }

                    if (clsFiltroStatus.getString().equalsIgnoreCase("Prescrito")) {
                        impcdlModel.setStatus("P");
                    }

                    if (clsFiltroStatus.getString().equalsIgnoreCase("Baixado")) {
                        impcdlModel.setStatus("B");
                    }

                    // A contract filter needs more than one non-blank character: "7" or " 7 " is
                    // ignored and "12" is used. The untrimmed text is what goes into the model, so
                    // " 12 " is sent with its spaces.
                    if (csFiltroContratoReal.getString().trim().length() > 1) {
                        impcdlModel.setImpcdlContratoReal(csFiltroContratoReal.getString());
                    }

                    // Only a non-null getFiltroOld value is used, with every non-digit stripped,
                    // so 111.222.333-44 is sent as 11122233344.
                    if (cccCpfCnpj.getFiltroOld() != null) {
                        impcdlModel.setImpcdlCpf(cccCpfCnpj.getFiltroOld().replaceAll("[^0-9]", ""));
                    }

                    // The name is sent in upper case, so "abc" becomes "ABC".
                    if (cscFiltroNome.getFiltroOld() != null) {
                        impcdlModel.setImpcdlConsumidor(cscFiltroNome.getFiltroOld().toUpperCase());
                    }

                    // A due-date range is sent only when both ends are filled. If only one end is
                    // set, that bound is left out and a status alert is shown, which stays in
                    // place of the success message, but the search still runs. For example, a
                    // start date with an empty end date sends no due-date filter at all.
                    if (cdDataVencimentoInicio.getDate() != null) {
                        if (cdDataVencimentoFim.getDate() != null) {
                            // The start date goes into ImpcdlDataVencimento here and the end date
                            // into ImpcdlDataVencimentoFinal below, both after
                            // Utilitarios.converteData.
                            impcdlModel.setImpcdlDataVencimento(Utilitarios.converteData(cdDataVencimentoInicio.getDate()));
                        } else {
                            jpsRelacionados.setStatus("O campo data envio precisa ser preenchido nos dois campos, por favor preencha o campo ao lado direito!", "ALERTA", 20);
                        }
                    }

                    // Mirror of the block above for the end date. At most one of the two alerts
                    // can fire, since each needs the opposite end to be empty.
                    if (cdDataVencimentoFim.getDate() != null) {
                        if (cdDataVencimentoInicio.getDate() != null) {
                            impcdlModel.setImpcdlDataVencimentoFinal(Utilitarios.converteData(cdDataVencimentoFim.getDate()));
                        } else {
                            jpsRelacionados.setStatus("O campo data envio precisa ser preenchido nos dois campos, por favor preencha o campo ao lado esquerdo!", "ALERTA", 20);
                        }
                    }

                    // Unlike the due dates, the found date goes into the model as the Date itself,
                    // with no converteData step and no range.
                    if (cdDataEncontrado.getDate() != null) {
                        impcdlModel.setDataEncontrado(cdDataEncontrado.getDate());
                    }

                    // The result list replaces LImpcdl and becomes the table's data, on the event
                    // thread as Swing requires. fireTableDataChanged then redraws every row from it.
                    LImpcdl = impcdlControl.buscaImpcdl(impcdlModel);
                    SwingUtilities.invokeLater(() -> {
                        otmImpcdl.setData(LImpcdl);
                        otmImpcdl.fireTableDataChanged();

                        // True when both due-date ends are set or both are empty. For a start date
                        // with an empty end, false == true gives false, so the alert set on the
                        // worker thread stays; with both empty, true == true and the success text
                        // is shown.
                        if ((cdDataVencimentoInicio.getDate() == null) == (cdDataVencimentoFim.getDate() == null)) {
                            jpsRelacionados.setStatus("Pesquisa realizada com sucesso.", "NORMAL");
                        }

                        // On an empty result, the data change above already cleared the table, and
                        // nothing is selected or focused.
                        if (tpRegistrosImportados.getRowCount() > 0) {
                            tpRegistrosImportados.packAll();
                            // Selects the view row that shows model row 0, the first element of
                            // LImpcdl; with sorting on, that row may not be the top one on screen.
                            tpRegistrosImportados.addRowSelectionInterval(tpRegistrosImportados.convertRowIndexToView(0), tpRegistrosImportados.convertRowIndexToView(0));
                            tpRegistrosImportados.grabFocus();
                        }
                    });
                } catch (ErroSistemaException ex) {
                    // Catches failures from the filial lookup and from buscaImpcdl. In both cases
                    // the table update is never queued, so the table still shows the rows of the
                    // previous search.
                    ex.printStackTrace();
                    jpsRelacionados.setStatus(ex.getMessage(), "ERRO", ex);
                }
                // Placed outside the try so the window closes after the normal path and after a
                // caught ErroSistemaException. On the normal path it is queued after the table
                // update, so the update runs first.
                SwingUtilities.invokeLater(() -> telaProcessamento.dispose());
            }
        }.start();
        // Shown after start(), so the thread may already be running. Its dispose is queued on the
        // event thread, where this handler is running, so that dispose can't run before this
        // setVisible call starts.
        telaProcessamento.setVisible(true);
        telaProcessamento.requestFocusInWindow();
    }

    /**
     * Adds the FilialModel objects from the static TelaDadosGerais.lfiliaisModel in that list's
     * order; buscarImpcdl later reads back their toString text. It runs once from the constructor,
     * so filiais added to that list later don't appear here.
     */
    private void carregarFiliais() {
        for (FilialModel filial : TelaDadosGerais.lfiliaisModel) {
            this.clsFiltroFilial.addItem(filial);
        }
    }

    /**
     * Copies the selected row into the labels and fields of tab 1, then switches to that tab and
     * enables it. Nothing is saved here; the id placed in RIdRegistroFiltroAlterar is what
     * alterarRelacionado sends later.
     */
    private void alterarRegistro() {

        // getSelectedRow returns -1 when no row is selected, which leads to the alert below.
        int linha = this.tpRegistrosImportados.getSelectedRow();

        if (linha < 0) {
            jpsRelacionados.setStatus("Nenhuma linha selecionada, por favor selecione uma linha", "ALERTA");
        } else {
            // Once rows are sorted, a view index can differ from the model index; for example,
            // view row 0 may show model row 5, and otmImpcdl.getValue needs the model index.
            linha = this.tpRegistrosImportados.convertRowIndexToModel(linha);
            this.RNomeFiltroAlterar.setText(this.otmImpcdl.getValue(linha).getImpcdlConsumidor());
            this.RCpfFiltroAlterar.setText(otmImpcdl.getValue(linha).getImpcdlCpf());
            // RG and Cliente have no source in the row, so they are blanked to keep a previous
            // record's value from showing.
            this.RRGFiltroAlterar.setText("");
            Date dataNascimento = this.otmImpcdl.getValue(linha).getImpcdlDataNascimento();

            // Dates use the dd/MM/yyyy pattern, so 5 March 1990 appears as 05/03/1990.
            this.RDataNascimentoFiltroAlterar.setText(Utilitarios.converteDataString(dataNascimento, "dd/MM/yyyy"));
            this.RLogradouroFiltroAlterar.setText(this.otmImpcdl.getValue(linha).getLogradouro());
            this.RBairroFiltroAlterar.setText(this.otmImpcdl.getValue(linha).getImpcdlBairro());
            this.RCidadeFiltroAlterar.setText(this.otmImpcdl.getValue(linha).getImpcdlCidade());
            this.RCepFiltroAlterar.setText(this.otmImpcdl.getValue(linha).getImpcdlCep());
            this.RUFFiltroAlterar.setText(this.otmImpcdl.getValue(linha).getImpcdlUf());
            this.RFilialFiltroAlterar.setText(this.otmImpcdl.getValue(linha).getImpcdlFilial());
            this.RContratoFiltroAlterar.setText(this.otmImpcdl.getValue(linha).getImpcdlContratoReal());
            this.RClienteFiltroAlterar.setText("");
            this.RSituacaoFiltroAlterar.setText(this.otmImpcdl.getValue(linha).getStatus());
            this.RDataVencFiltroAlterar.setText(Utilitarios.converteDataString(this.otmImpcdl.getValue(linha).getImpcdlDataVencimento(), "dd/MM/yyyy"));
            this.RValorFiltroAlterar.setText(Utilitarios.doubleToString(this.otmImpcdl.getValue(linha).getImpcdlValor()));
            // Both contract fields start with the record's current values and disabled, so Salvar
            // sends the record's own contracts unless a box is ticked and the text edited.
            this.csContratoDigitadoFiltroAlterar.setText(this.otmImpcdl.getValue(linha).getImpcdlContratoDigitado());
            this.csContratoRelacionadoFiltroAlterar.setText(this.otmImpcdl.getValue(linha).getImpcdlContratoReal());
            this.csContratoDigitadoFiltroAlterar.setEnabled(false);
            this.csContratoRelacionadoFiltroAlterar.setEnabled(false);
            this.RStatusFiltroAlterar.setText(this.otmImpcdl.getValue(linha).getStatus());
            this.RIdRegistroFiltroAlterar.setText(this.otmImpcdl.getValue(linha).getImpcdlId());
            this.RProvedor.setText(this.otmImpcdl.getValue(linha).getProvedor());

            // Switches to tab 1 and enables it, so the user can also return to it from the table
            // tab until it is cleared.
            this.paRelacionados.setSelectedComponent(this.ppAlterarRelacionado);
            this.paRelacionados.setEnabledAt(1, true);

        }

    }

    /**
     * Returns each filter input to its initial state: the first filial entry, empty name, CPF/CNPJ
     * and contract, the blank status entry (index 4), the blank encontrado entry (index 2), and no
     * dates.
     */
    private void limpar() {
        this.clsFiltroFilial.setSelectedIndex(0);
        this.cscFiltroNome.setaValorFiltro("");
        this.cccCpfCnpj.setaValorFiltro("");
        this.csFiltroContratoReal.setText("");
        this.clsFiltroStatus.setSelectedIndex(4);
        this.clsFiltroRegistroEncontrado.setSelectedIndex(2);
        this.cdDataVencimentoInicio.setDate(null);
        this.cdDataVencimentoFim.setDate(null);
        this.cdDataEncontrado.setDate(null);
    }

    /**
     * Reverses alterarRegistro for tab 1: it blanks the name, address, parcel and contract values,
     * selects tab 0 and disables tab 1 again.
     */
    private void limparAlterar() {
        this.RNomeFiltroAlterar.setText("");
        this.RCpfFiltroAlterar.setText("");
        this.RRGFiltroAlterar.setText("");
        this.RDataNascimentoFiltroAlterar.setText("");

        this.RLogradouroFiltroAlterar.setText("");
        this.RBairroFiltroAlterar.setText("");
        this.RCidadeFiltroAlterar.setText("");
        this.RCepFiltroAlterar.setText("");
        this.RUFFiltroAlterar.setText("");

        this.RFilialFiltroAlterar.setText("");
        this.RContratoFiltroAlterar.setText("");
        this.RClienteFiltroAlterar.setText("");
        this.RSituacaoFiltroAlterar.setText("");
        this.RDataVencFiltroAlterar.setText("");
        this.RValorFiltroAlterar.setText("");

        this.csContratoDigitadoFiltroAlterar.setText("");
        this.csContratoRelacionadoFiltroAlterar.setText("");
        this.paRelacionados.setSelectedComponent(this.ppRegistrosImportados);
        this.paRelacionados.setEnabledAt(1, false);
    }

    /**
     * Builds a new ImpcdlModel holding only the two contract numbers and the record id, and passes
     * it to ImpcdlController.alterarRelacionado. The field values are read as they are, whether or
     * not their checkboxes are ticked. On ErroSistemaException the message goes to the status bar
     * and the success dialog is not shown.
     */
    private void alterarRelacionado() {
        ImpcdlModel impcdl = new ImpcdlModel();
        this.impcdlControl = new ImpcdlController();

        impcdl.setImpcdlContratoDigitado(this.csContratoDigitadoFiltroAlterar.getString());
        impcdl.setImpcdlContratoReal(this.csContratoRelacionadoFiltroAlterar.getString());
        // The id is read back from the label that alterarRegistro filled, so it belongs to the row
        // loaded into tab 1 at that time.
        impcdl.setImpcdlId(this.RIdRegistroFiltroAlterar.getText());
        try {
            this.impcdlControl.alterarRelacionado(impcdl);
            JOptionPane.showMessageDialog(null, "Registro alterado com sucesso!", "Informação", JOptionPane.PLAIN_MESSAGE);
        } catch (ErroSistemaException ex) {
            ex.printStackTrace();
            this.jpsRelacionados.setStatus(ex.getMessage(), "ERRO", ex);
        }

    }

}
