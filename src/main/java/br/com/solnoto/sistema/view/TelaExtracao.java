/*
 * Builds an internal window with two tabs: one lists branches filtered by integration and
 * extraction status and starts an extraction, the other searches extraction log entries and
 * exports them to Excel. Each button starts a worker thread that calls a controller, while a
 * progress dialog is shown on the event thread and later disposed through
 * SwingUtilities.invokeLater, which also reloads the table models. The public fields, the static
 * user name and the static branch list are overwritten by each run and are shared with other code.
 * An extraction first checks for an open process, records a process row before it runs and updates
 * that row afterwards.
 */
package br.com.solnoto.sistema.view;

import br.com.solnoto.bd.matriz.control.ExportarExcelControl;
import br.com.solnoto.bd.matriz.control.FilialController;
import br.com.solnoto.bd.matriz.control.LogExtracaoController;
import br.com.solnoto.bd.matriz.control.ParcelasExtracaoController;
import br.com.solnoto.bd.matriz.control.ProcessamentoController;
import br.com.solnoto.bd.matriz.model.domain.ExtracaoModel;
import br.com.solnoto.bd.matriz.model.domain.FilialModel;
import br.com.solnoto.bd.matriz.model.domain.LogExtracaoModel;
import br.com.solnoto.bd.matriz.model.domain.ProcessamentoModel;
import br.com.solnoto.componentesbasicos.Botao;
import br.com.solnoto.componentesbasicos.CampoData;
import br.com.solnoto.componentesbasicos.CampoListaSimples;
import br.com.solnoto.componentesbasicos.CampoString;
import br.com.solnoto.componentesbasicos.Rotulo;
import br.com.solnoto.componentesbasicos.TabelaPadrao;
import br.com.solnoto.componentesbasicos.paineis.JPStatus;
import br.com.solnoto.componentesbasicos.paineis.PainelAba;
import br.com.solnoto.componentesbasicos.paineis.PainelPadrao;
import br.com.solnoto.componentesbasicos.paineis.TelaProcessamento;
import br.com.solnoto.componentesbasicos.view.TelaPadrao;
import br.com.solnoto.util.Utilitarios;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Desktop;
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
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

/**
 * Handlers read the form on the worker threads they start and write their results into the public
 * fields below, so a second click while a run is active overwrites the same fields.
 */
public class TelaExtracao extends TelaPadrao {

    /**
     * Replaced by a new instance on each extraction run.
     */
    public ParcelasExtracaoController parcelaExtracaoController;
    /**
     * Holds the last single-branch request, or the SGL request of an all-branches run.
     */
    public ExtracaoModel extracaoModel;
    /**
     * Rebuilt from the log-tab fields on every log search; fields the user leaves empty stay as a
     * fresh LogExtracaoModel has them.
     */
    public LogExtracaoModel filtroLogExtracao;
    /**
     * Last log search result; the log table model is given this same list.
     */
    public List<LogExtracaoModel> lLogExtracaoModel = new ArrayList<>();
    /**
     * Last branch listing loaded for the first tab's table.
     */
    public List<FilialModel> lFilialProcessada;
    /**
     * Shared controller: created in the constructor, replaced by bPesquisar,
     * carregarFilialIntegrada and carregarFilialExtrair, and used by the log search for its branch
     * lookup.
     */
    public FilialController filialController;
    public LogExtracaoController logExtracaoController;
    /**
     * Filter built by carregarFilialIntegrada or carregarFilialExtrair with S/N status codes.
     */
    public FilialModel filtroFilialModel = new FilialModel();
    public List<FilialModel> lfilial = new ArrayList<>();
    /**
     * Branches handed to atualizarExtracao by carregarFilialExtrair.
     */
    public List<FilialModel> lfilialExt = new ArrayList<>();
    /**
     * Requests passed to realizarExtracao: one entry for a single branch, two for all branches.
     */
    public List<ExtracaoModel> lExtracaoModel = new ArrayList<>();
    /**
     * Static, so every instance of this screen sees the same reference; extracaoUnica points it at
     * TelaDadosGerais.lfiliaisModel.
     */
    public static List<FilialModel> lfiliaisModel = new ArrayList<>();
    /**
     * Reset to an empty string before each extraction and passed by value, so the controller
     * cannot replace this field's value through the parameter.
     */
    public String retornoExtracao;
    /**
     * Set to false when an extraction fails.
     */
    public boolean execucao;
    /**
     * Text of the cell captured by the C key; null means nothing is waiting to be copied.
     */
    private String valorCopiado;
    /**
     * Static and shared by every instance; the constructor sets usuario from the logged-in user.
     */
    public static String usuario, horaInicio, horaFinal;
    public static int quantRegistro;
    private ExecutorService executorExtracao = Executors.newFixedThreadPool(1);
    /**
     * Reassigned to a new controller before each call in the extraction runs.
     */
    private ProcessamentoController processamento = new ProcessamentoController();
    /**
     * Process record inserted before an extraction and updated after it; the same object is passed
     * to both calls.
     */
    private ProcessamentoModel processamentoModel = new ProcessamentoModel();
    /**
     * Branch table model: eight columns bound to the listed FilialModel fields, in the listed
     * order.
     */
    private final ObjectTableModel<FilialModel> otmFilialIntegracao = new ObjectTableModel<>(FilialModel.class, "filial,nome,cnpjLoja,statusIntegracao,statusExtracao,datainicioOperacao,dataOperacaoDbNovo,status");
    /**
     * Log table model: eleven columns bound to the listed LogExtracaoModel fields, in the listed
     * order.
     */
    private final ObjectTableModel<LogExtracaoModel> otmLogExtracao = new ObjectTableModel<>(LogExtracaoModel.class, "indice,idExtracao,idExtrator,filial,cliente,cgcCpf,"
            + "contrato,vencimento,status,menssagem,dataExtracao");
    final TelaProcessamento telaProcessamentoExtracao = new TelaProcessamento("Realizando extração...");

    /**
     * Creates new form TelaExtracao
     */
    public TelaExtracao() {
        // TelaPrincipal.usuario must already be set, or this line throws before any component
        // exists; the value is later passed to buscarFilialProcessada.
        usuario = TelaPrincipal.usuario.getLogin();
        // Closing the frame releases it rather than hiding it.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Components must exist before carregarFiliais fills the two branch combos.
        initComponents();
        carregarFiliais();
        // The controller kept here is reused by the log search until bPesquisar replaces it.
        filialController = new FilialController();
        try {
            // A failure is logged and shown on the status bar, but the screen still opens.
            filialController.insertFiliaisExtracao();
        } catch (ErroSistemaException ex) {
            ex.printStackTrace();
            jpsExtracao.setStatus(ex.getLocalizedMessage(), "ERRO", ex);
        }
        // Both log date fields start at today, so an untouched search uses today for both ends of
        // the range.
        cdFiltroDataExtracao.setDate(new Date());
        cdFiltroDataFinal.setDate(new Date());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any is configured, because the layout code below
        // refers to all of them.
        paExtracao = new PainelAba();
        ppExtracao = new PainelPadrao();
        jspFilialIntegracao = new JScrollPane();
        tpFiliaisIntegracao = new TabelaPadrao();
        ppFiltroExtracao = new PainelPadrao();
        rFilial = new Rotulo();
        bExtrair = new Botao();
        rStatusIntegracao = new Rotulo();
        clsStatusIntegracao = new CampoListaSimples();
        bPesquisar = new Botao();
        clsStatusExtracao = new CampoListaSimples();
        rStatusExtracao = new Rotulo();
        clsFilial = new CampoListaSimples();
        bAjudaExtracao = new Botao();
        ppLogExtracao = new PainelPadrao();
        ppFiltroLogEtracao = new PainelPadrao();
        rFiltroCliente = new Rotulo();
        rFiltroContratro = new Rotulo();
        rFiltroFilial = new Rotulo();
        rFiltroIdExtrator = new Rotulo();
        rFiltroStatus = new Rotulo();
        csFiltroCliente = new CampoString();
        csFiltroContrato = new CampoString();
        clsFiltroFilial = new CampoListaSimples();
        csFiltroIdExtrator = new CampoString();
        clsFiltroStatus = new CampoListaSimples();
        bFiltroPesquisar = new Botao();
        bFiltroCancelar = new Botao();
        rFiltroDataExtracao = new Rotulo();
        cdFiltroDataExtracao = new CampoData();
        rFiltroDataFinal = new Rotulo();
        cdFiltroDataFinal = new CampoData();
        bGerarExcelFiltroLog = new Botao();
        jspLogExtracao = new JScrollPane();
        tpLogExtracao = new TabelaPadrao();
        jpsExtracao = new JPStatus();

        // Internal frame that the user can close, minimize, maximize and resize.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Extração");
        // Preferred size of 1366 by 768 pixels, which pack at the end uses to size the frame.
        setPreferredSize(new Dimension(1366, 768));

        ppExtracao.setLayout(new BorderLayout());

        // Binding the table to the model means later setData calls on the model refresh this
        // table.
        tpFiliaisIntegracao.setModel(otmFilialIntegracao);
        // Focus loss is the moment a value captured by the C key reaches the clipboard.
        tpFiliaisIntegracao.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tpFiliaisIntegracaoFocusLost(evt);
            }
        });
        // Key presses feed tpFiliaisIntegracaoKeyPressed, which captures the selected cell on C.
        tpFiliaisIntegracao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tpFiliaisIntegracaoKeyPressed(evt);
            }
        });
        jspFilialIntegracao.setViewportView(tpFiliaisIntegracao);

        // The table fills the centre of the first tab, below the filter panel added at the top.
        ppExtracao.add(jspFilialIntegracao, BorderLayout.CENTER);

        ppFiltroExtracao.setPreferredSize(new Dimension(669, 100));

        rFilial.setText("Filial:");

        bExtrair.setText("Extrair");
        // Extrair asks for confirmation and then starts a single-branch or all-branches
        // extraction.
        bExtrair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bExtrairActionPerformed(evt);
            }
        });

        rStatusIntegracao.setText("Status Integração:");

        // The blank first entry is selected when the screen opens.
        clsStatusIntegracao.setModel(new DefaultComboBoxModel<>(new String[] { "", "PROCESSADO", "NAO PROCESSADO" }));

        bPesquisar.setText("Pesquisar");
        bPesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bPesquisarActionPerformed(evt);
            }
        });

        clsStatusExtracao.setModel(new DefaultComboBoxModel<>(new String[] { "", "EXTRAIDO", "NAO EXTRAIDO" }));

        rStatusExtracao.setText("Status Extração:");

        bAjudaExtracao.setText("Ajuda");
        bAjudaExtracao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bAjudaExtracaoActionPerformed(evt);
            }
        });

        // Horizontally the labels, the combos and the button column sit side by side, separated by
        // a stretchable gap before the buttons.
        GroupLayout ppFiltroExtracaoLayout = new GroupLayout(ppFiltroExtracao);
        ppFiltroExtracao.setLayout(ppFiltroExtracaoLayout);
        ppFiltroExtracaoLayout.setHorizontalGroup(
            ppFiltroExtracaoLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(ppFiltroExtracaoLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(ppFiltroExtracaoLayout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(rStatusIntegracao, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                        .addComponent(rFilial, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                        .addComponent(rStatusExtracao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(ppFiltroExtracaoLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(ppFiltroExtracaoLayout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(clsStatusExtracao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(clsStatusIntegracao, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                        .addComponent(clsFilial, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED, 779, Short.MAX_VALUE)
                    .addGroup(ppFiltroExtracaoLayout.createParallelGroup(Alignment.CENTER)
                        .addComponent(bExtrair, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addComponent(bAjudaExtracao, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addComponent(bPesquisar, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the three buttons stack in one column beside the label and combo rows, each
        // 21 pixels tall.
        ppFiltroExtracaoLayout.setVerticalGroup(
            ppFiltroExtracaoLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(ppFiltroExtracaoLayout.createSequentialGroup()
                    .addGroup(ppFiltroExtracaoLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(ppFiltroExtracaoLayout.createSequentialGroup()
                            .addGap(38, 38, 38)
                            .addComponent(rStatusIntegracao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addGroup(ppFiltroExtracaoLayout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(ppFiltroExtracaoLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(ppFiltroExtracaoLayout.createSequentialGroup()
                                    .addComponent(bExtrair, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(bAjudaExtracao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(bPesquisar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                .addGroup(ppFiltroExtracaoLayout.createSequentialGroup()
                                    .addGroup(ppFiltroExtracaoLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(rFilial, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(clsFilial, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(clsStatusIntegracao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(ppFiltroExtracaoLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(rStatusExtracao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(clsStatusExtracao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))))))
                    .addContainerGap(13, Short.MAX_VALUE))
        );

        ppExtracao.add(ppFiltroExtracao, BorderLayout.PAGE_START);

        // First tab holds the branch table and its filters.
        paExtracao.addTab("Extração", ppExtracao);

        ppLogExtracao.setLayout(new BorderLayout());

        ppFiltroLogEtracao.setPreferredSize(new Dimension(1220, 172));
        // Clicks on the log filter panel go to a handler with an empty body.
        ppFiltroLogEtracao.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                ppFiltroLogEtracaoMouseClicked(evt);
            }
        });

        rFiltroCliente.setText("Código Cliente:");

        rFiltroContratro.setText("Contrato:");

        rFiltroFilial.setText("Filial:");

        rFiltroIdExtrator.setText("Id Extrator:");

        rFiltroStatus.setText("Status:");

        // The first entry, Erro, is selected when the screen opens, so a first log search filters
        // on status E; the last entry is a single space, which sets no status filter.
        clsFiltroStatus.setModel(new DefaultComboBoxModel<>(new String[] { "Erro", "Sucesso", "Aguardando", " " }));

        bFiltroPesquisar.setText("Pesquisar");
        // Starts the log search on a worker thread.
        bFiltroPesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bFiltroPesquisarActionPerformed(evt);
            }
        });

        bFiltroCancelar.setText("Cancelar");

        rFiltroDataExtracao.setText("Data Extração:");

        rFiltroDataFinal.setText(" - ");

        bGerarExcelFiltroLog.setText("Gerar Excel");
        // Exports whatever the log table currently holds.
        bGerarExcelFiltroLog.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bGerarExcelFiltroLogActionPerformed(evt);
            }
        });

        // Log filter layout: labels in one column, inputs in the next, and the three buttons at
        // the right.
        GroupLayout ppFiltroLogEtracaoLayout = new GroupLayout(ppFiltroLogEtracao);
        ppFiltroLogEtracao.setLayout(ppFiltroLogEtracaoLayout);
        ppFiltroLogEtracaoLayout.setHorizontalGroup(
            ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(ppFiltroLogEtracaoLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(rFiltroFilial, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addComponent(rFiltroCliente, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addComponent(rFiltroContratro, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addComponent(rFiltroIdExtrator, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addComponent(rFiltroStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(rFiltroDataExtracao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(clsFiltroFilial, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE)
                        .addComponent(csFiltroCliente, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addComponent(csFiltroContrato, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addComponent(csFiltroIdExtrator, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addGroup(ppFiltroLogEtracaoLayout.createSequentialGroup()
                            .addGroup(ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.TRAILING, false)
                                .addComponent(clsFiltroStatus, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(cdFiltroDataExtracao, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(rFiltroDataFinal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(cdFiltroDataFinal, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.RELATED, 823, Short.MAX_VALUE)
                    .addGroup(ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(bFiltroPesquisar, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                            .addComponent(bFiltroCancelar, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
                        .addComponent(bGerarExcelFiltroLog, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
        ppFiltroLogEtracaoLayout.setVerticalGroup(
            ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(ppFiltroLogEtracaoLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(rFiltroFilial, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addComponent(clsFiltroFilial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(5, 5, 5)
                    .addGroup(ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(rFiltroCliente, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addComponent(csFiltroCliente, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(rFiltroContratro, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addComponent(csFiltroContrato, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    .addGap(7, 7, 7)
                    .addGroup(ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(ppFiltroLogEtracaoLayout.createSequentialGroup()
                            .addComponent(rFiltroIdExtrator, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(rFiltroStatus, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(bFiltroPesquisar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addComponent(rFiltroDataExtracao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(ppFiltroLogEtracaoLayout.createSequentialGroup()
                            .addGroup(ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(csFiltroIdExtrator, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addComponent(bFiltroCancelar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(clsFiltroStatus, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addComponent(bGerarExcelFiltroLog, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(ppFiltroLogEtracaoLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(cdFiltroDataExtracao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cdFiltroDataFinal, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addComponent(rFiltroDataFinal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        ppLogExtracao.add(ppFiltroLogEtracao, BorderLayout.PAGE_START);

        // The log table shows rows from otmLogExtracao, which the search replaces on the event
        // thread.
        tpLogExtracao.setModel(otmLogExtracao);
        // As with the branch table, focus loss copies a captured value to the clipboard.
        tpLogExtracao.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tpLogExtracaoFocusLost(evt);
            }
        });
        tpLogExtracao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tpLogExtracaoKeyPressed(evt);
            }
        });
        jspLogExtracao.setViewportView(tpLogExtracao);

        ppLogExtracao.add(jspLogExtracao, BorderLayout.CENTER);

        // Second tab holds the log filters and results.
        paExtracao.addTab("Log Extração", ppLogExtracao);

        getContentPane().add(paExtracao, BorderLayout.CENTER);
        // Status bar below the tabs; every handler reports success and errors through it.
        getContentPane().add(jpsExtracao, BorderLayout.PAGE_END);

        // pack sizes the frame from the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void bExtrairActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bExtrairActionPerformed
        // The selected entry's text decides the path; with an empty combo the selection is null
        // and this line throws.
        if (clsFilial.getSelectedItem().toString().equals("TODAS")) {
            // Confirmar is index 0, which equals JOptionPane.YES_OPTION; Cancelar returns 1 and
            // closing the dialog returns -1, so both skip the extraction.
            Object[] options = {"Confirmar", "Cancelar"};
            // A null parent centres the dialog on the screen rather than on this frame.
            int result = JOptionPane.showOptionDialog(null,
                    "Será Extraído Registros"
                    + "de Todas as Filiais. \n Clique Confirmar para Continuar!",
                    "Informação",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[0]);
            if (result == JOptionPane.YES_OPTION) {
                System.out.println("Começando.....");
                jpsExtracao.setStatus("Realizando extração...", "ALERTA");
                // Starts the two-request extraction that covers every branch; it returns at once
                // and the work continues on its own thread.
                extracaoGeralSgl();
            }
        } else {
            Object[] options = {"Confirmar", "Cancelar"};
            // The selected entry's text is shown in the message so the user can check the branch
            // before confirming.
            int result = JOptionPane.showOptionDialog(null,
                    "Será Extraído Registros da Filial"
                    + " \n " + clsFilial.getSelectedItem().toString() + " \n Clique Confirmar para Continuar",
                    "Informação",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[0]);
            if (result == JOptionPane.YES_OPTION) {
                System.out.println("Começando.....");
                jpsExtracao.setStatus("Realizando extração...", "ALERTA");
                // Extracts only the branch whose store name matches the selected text.
                extracaoUnica();
            }
        }

    }//GEN-LAST:event_bExtrairActionPerformed

    private void bPesquisarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bPesquisarActionPerformed
        // The database calls run on a worker thread so the window stays responsive, and
        // carregarFilialIntegrada hands the table reload to the event thread. It runs even when
        // buscarFilialProcessada throws, and its own status message replaces the error.
        new Thread() {
            @Override
            public void run() {
                // Replaces the shared controller, which the log search will use next for its
                // branch lookup.
                filialController = new FilialController();
                try {

                    // Passes the static user name read in the constructor.
                    filialController.buscarFilialProcessada(usuario);

                } catch (ErroSistemaException ex) {
                    jpsExtracao.setStatus(ex.getLocalizedMessage(), "ERRO", ex);
                }
                carregarFilialIntegrada();
            }
        }.start();

    }//GEN-LAST:event_bPesquisarActionPerformed

    private void bFiltroPesquisarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bFiltroPesquisarActionPerformed
        // The dialog is created on the event thread and shown after the worker starts; the worker
        // disposes it when it finishes.
        TelaProcessamento telaProcessamentoteste = new TelaProcessamento("Realizando consulta...");
        new Thread() {
            @Override
            public void run() {
                try {
                    // A fresh controller, result list and filter on each search, so no filter
                    // value carries over from the last one.
                    logExtracaoController = new LogExtracaoController();
                    lLogExtracaoModel = new ArrayList<>();
                    filtroLogExtracao = new LogExtracaoModel();
                    // "TODAS" leaves the filial filter unset. Otherwise the branch is looked up by
                    // its text, using the filialController built in the constructor or replaced by
                    // bPesquisar. If the lookup throws, the error is shown and no search runs.
                    if (!clsFiltroFilial.getSelectedItem().toString().equals("TODAS")) {
                        FilialModel filialModel = new FilialModel();
                        String filial = clsFiltroFilial.getSelectedItem().toString();
                        try {
                            filialModel = filialController.listarFilialExtracao(filial);
                        } catch (ErroSistemaException ex) {
                            jpsExtracao.setStatus(ex.getLocalizedMessage(), "ERRO", ex);
                            // Rethrowing skips the remaining filters and the search; the outer
                            // handler then sets the same error on the status bar again.
                            throw ex;
                        }
                        // The log is filtered by the branch's ponto filial value, not by the text
                        // shown in the combo.
                        filtroLogExtracao.setFilial(filialModel.getPontoFilial());
                    }
                    // Empty text fields add no filter; text is passed as typed, without trimming.
                    if (csFiltroCliente.getText().length() > 0) {
                        filtroLogExtracao.setCliente(csFiltroCliente.getText());
                    }
                    if (csFiltroContrato.getText().length() > 0) {
                        filtroLogExtracao.setContrato(csFiltroContrato.getText());
                    }
                    if (csFiltroIdExtrator.getText().length() > 0) {
                        filtroLogExtracao.setIdExtrator(csFiltroIdExtrator.getText());
                    }
                    // When both dates are filled, this block and the next one set the same range
                    // twice. When only one is filled, no date filter is set, the alert is shown
                    // and the search still runs, and the alert stays instead of the success
                    // message.
                    if (cdFiltroDataExtracao.getDate() != null) {
                        if (cdFiltroDataFinal.getDate() != null) {
                            // Dates go to the filter as day/month/year text built by
                            // Utilitarios.converteDataString.
                            filtroLogExtracao.setDataExtracao(Utilitarios.converteDataString(cdFiltroDataExtracao.getDate(), "dd/MM/yyyy"));
                            filtroLogExtracao.setDataExtracaoFim(Utilitarios.converteDataString(cdFiltroDataFinal.getDate(), "dd/MM/yyyy"));
                        } else {
                            jpsExtracao.setStatus("O campo data precisa ser preenchido nos dois campos, por favor preencha o campo ao lado direito!", "ALERTA", 20);
                        }
                    }
                    if (cdFiltroDataFinal.getDate() != null) {
                        if (cdFiltroDataExtracao.getDate() != null) {
                            filtroLogExtracao.setDataExtracao(Utilitarios.converteDataString(cdFiltroDataExtracao.getDate(), "dd/MM/yyyy"));
                            filtroLogExtracao.setDataExtracaoFim(Utilitarios.converteDataString(cdFiltroDataFinal.getDate(), "dd/MM/yyyy"));
                        } else {
                            jpsExtracao.setStatus("O campo data precisa ser preenchido nos dois campos, por favor preencha o campo ao lado esquerdo!", "ALERTA", 20);
                        }
                    }
                    // The combo text maps to a one-letter code, ignoring case: Erro to E, Sucesso
                    // to S, Aguardando to A. The single-space entry is not empty, so it passes
                    // this check, matches none of the three and sets no status filter.
                    if (!clsFiltroStatus.getSelectedItem().toString().equals("")) {
                        if (clsFiltroStatus.getSelectedItem().toString().equalsIgnoreCase("erro")) {
                            filtroLogExtracao.setStatus("E");
                        } else if (clsFiltroStatus.getSelectedItem().toString().equalsIgnoreCase("sucesso")) {
                            filtroLogExtracao.setStatus("S");
                        } else if (clsFiltroStatus.getSelectedItem().toString().equalsIgnoreCase("Aguardando")) {
                            filtroLogExtracao.setStatus("A");
                        }
                    }
                    // Runs the query on this worker thread; the list it returns is handed to the
                    // table below.
                    lLogExtracaoModel = logExtracaoController.BuscarLogExtracao(filtroLogExtracao);
                    // The new list replaces the table data on the event thread, as Swing requires;
                    // fireTableDataChanged makes the view redraw and re-sort.
                    SwingUtilities.invokeLater(() -> {
                        otmLogExtracao.setData(lLogExtracaoModel);
                        otmLogExtracao.fireTableDataChanged();
                    });
                    // True when both dates are set or both are empty; for example, start set and
                    // end empty gives false == true, which is false, so the alert set above stays
                    // on the status bar.
                    if ((cdFiltroDataExtracao.getDate() == null) == (cdFiltroDataFinal.getDate() == null)) {
                        jpsExtracao.setStatus("Pesquisa realizada com sucesso.", "NORMAL");
                    }
                } catch (NullPointerException ex) {
                    // A null selection or null value met during the search ends here; the dialog
                    // is disposed here and again by the final step below.
                    jpsExtracao.setStatus("Erro ao pesquisar Log_Extração.", "ERRO", ex);
                    System.out.println(ex);
                    SwingUtilities.invokeLater(() -> {
                        telaProcessamentoteste.dispose();
                    });
                } catch (ErroSistemaException ex) {
                    // Controller errors, including the rethrown branch lookup failure, are logged
                    // and shown; execution then continues to the final step.
                    ex.printStackTrace();
                    jpsExtracao.setStatus(ex.getLocalizedMessage(), "ERRO", ex);
                }
                // Runs after either caught outcome, so the dialog closes even when the search
                // failed; any other runtime exception ends the thread before this step.
                SwingUtilities.invokeLater(() -> {
                    if (tpLogExtracao.getRowCount() > 0) {
                        tpLogExtracao.packAll();
                        // convertRowIndexToView(0) selects the row that holds the first result
                        // under the current sort, which is not always the top row.
                        tpLogExtracao.addRowSelectionInterval(tpLogExtracao.convertRowIndexToView(0), tpLogExtracao.convertRowIndexToView(0));
                        // Focus moves to the table, so the C key capture works without an extra
                        // click.
                        tpLogExtracao.grabFocus();
                    }
                    telaProcessamentoteste.dispose();

                });
            }
        }.start();
        // Showing the dialog after start lets the worker run while the dialog is displayed.
        telaProcessamentoteste.setVisible(true);
        telaProcessamentoteste.requestFocusInWindow();
    }//GEN-LAST:event_bFiltroPesquisarActionPerformed

    private void ppFiltroLogEtracaoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_ppFiltroLogEtracaoMouseClicked
    }//GEN-LAST:event_ppFiltroLogEtracaoMouseClicked

    private void tpLogExtracaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tpLogExtracaoKeyPressed
        // Any press of C, with or without Ctrl, records the selected cell; getValueAt takes view
        // indices, which is what getSelectedRow and getSelectedColumn return. A null cell becomes
        // an empty string.
        if (evt.getKeyCode() == KeyEvent.VK_C && tpLogExtracao.getSelectedRow() >= 0 && tpLogExtracao.getSelectedColumn() >= 0) {
            valorCopiado = Objects.toString(tpLogExtracao.getValueAt(tpLogExtracao.getSelectedRow(), tpLogExtracao.getSelectedColumn()), "");
        }
    }//GEN-LAST:event_tpLogExtracaoKeyPressed

    /**
     * A focus loss puts the value recorded by C on the system clipboard, so the copy reaches the
     * clipboard only after the user leaves the table.
     */
    private void tpLogExtracaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_tpLogExtracaoFocusLost
        copiarColar();
    }//GEN-LAST:event_tpLogExtracaoFocusLost

    private void tpFiliaisIntegracaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tpFiliaisIntegracaoKeyPressed
        // Same capture for the branch table; both tables share valorCopiado, so the last C press
        // on either table wins.
        if (evt.getKeyCode() == KeyEvent.VK_C && tpFiliaisIntegracao.getSelectedRow() >= 0 && tpFiliaisIntegracao.getSelectedColumn() >= 0) {
            valorCopiado = Objects.toString(tpFiliaisIntegracao.getValueAt(tpFiliaisIntegracao.getSelectedRow(), tpFiliaisIntegracao.getSelectedColumn()), "");
        }
    }//GEN-LAST:event_tpFiliaisIntegracaoKeyPressed

    private void tpFiliaisIntegracaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_tpFiliaisIntegracaoFocusLost
        // Leaving the branch table sends the captured value to the clipboard.
        copiarColar();
    }//GEN-LAST:event_tpFiliaisIntegracaoFocusLost

    private void bAjudaExtracaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bAjudaExtracaoActionPerformed
        try {
            // Opens the help page in the system's default browser through Desktop; a bad URI or a
            // launch failure is logged and shown on the status bar.
            Desktop.getDesktop().browse(new URI("https://suporte.example/glpi/front/knowbaseitem.form.php?id=2"));
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
            jpsExtracao.setStatus(ex.getLocalizedMessage(), "ERRO", ex);
        } catch (IOException ex) {
            ex.printStackTrace();
            jpsExtracao.setStatus(ex.getLocalizedMessage(), "ERRO", ex);
        }
    }//GEN-LAST:event_bAjudaExtracaoActionPerformed

    private void bGerarExcelFiltroLogActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bGerarExcelFiltroLogActionPerformed
        // The export runs on a worker thread behind a progress dialog.
        TelaProcessamento telaProcessamento = new TelaProcessamento("Exportando Excel...");
        new Thread() {
            @Override
            public void run() {
                try {
                    ExportarExcelControl exportarExcel = new ExportarExcelControl();
                    // Uses the rows already in the log table model, which is the last search
                    // result, and writes into the directory held by TelaPrincipal.diretorio; an
                    // empty table is still passed to the export.
                    exportarExcel.exportarLogExtracao(otmLogExtracao.getData(), TelaPrincipal.diretorio);
                    jpsExtracao.setStatus("Arquivo gerado com sucesso.", "NORMAL");
                } catch (ErroSistemaException ex) {
                    ex.printStackTrace();
                    jpsExtracao.setStatus(ex.getLocalizedMessage(), "ERRO", ex);
                }
                // The dialog is closed on the event thread whether the export succeeded or failed.
                SwingUtilities.invokeLater(() -> {
                    telaProcessamento.dispose();
                });

            }
        }.start();
        telaProcessamento.setVisible(true);
        telaProcessamento.requestFocusInWindow();

    }//GEN-LAST:event_bGerarExcelFiltroLogActionPerformed

    /**
     * Reads TelaDadosGerais.lfiliaisModel, which must be filled before this screen is built; each
     * branch object goes into both the extraction combo and the log filter combo, in list order,
     * after any entries already there.
     */
    private void carregarFiliais() {//metodo responsavel por carregar os combobox da tela
        for (FilialModel filial : TelaDadosGerais.lfiliaisModel) {
            clsFiltroFilial.addItem(filial);
            clsFilial.addItem(filial);
        }
    }

    /**
     * Called on bPesquisar's worker thread: builds the S/N filter from the two status combos,
     * lists the matching branches, and then updates the table on the event thread.
     */
    private void carregarFilialIntegrada() {
        filialController = new FilialController();
        lFilialProcessada = new ArrayList<>();
        filtroFilialModel = new FilialModel();
        if (clsStatusExtracao.getSelectedItem().toString().trim() != null) {
            // Only EXTRAIDO gives S; NAO EXTRAIDO and the blank entry both give N, so no choice
            // lists branches of both statuses.
            if (clsStatusExtracao.getSelectedItem().toString().toUpperCase().equals("EXTRAIDO")) {
                filtroFilialModel.setStatusExtracao("S");
            } else {
                filtroFilialModel.setStatusExtracao("N");
            }
        }
        if (clsStatusIntegracao.getSelectedItem().toString().trim() != null) {
            // Likewise only PROCESSADO gives S; NAO PROCESSADO uppercases to itself, fails this
            // test and gives N, as the blank entry does.
            if (clsStatusIntegracao.getSelectedItem().toString().toUpperCase().equals("PROCESSADO")) {
                filtroFilialModel.setStatusIntegracao("S");
            } else {
                filtroFilialModel.setStatusIntegracao("N");
            }
        }
        try {
            // The query runs on the worker thread that called this method, not on the event
            // thread.
            lFilialProcessada = filialController.listarFilialProcessada(filtroFilialModel);
        } catch (ErroSistemaException ex) {
            // The error stays on the status bar and the table keeps its rows.
            jpsExtracao.setStatus(ex.getLocalizedMessage(), "ERRO", ex);
            return;
        }
        // The table itself is changed on the event thread, as Swing requires.
        SwingUtilities.invokeLater(() -> {
            // The lambda reads lFilialProcessada when it runs, so it sees the list assigned above.
            otmFilialIntegracao.setData(lFilialProcessada);
            otmFilialIntegracao.fireTableDataChanged();
            jpsExtracao.setStatus("Pesquisa realizada com sucesso.", "NORMAL");
            if (tpFiliaisIntegracao.getRowCount() > 0) {
                tpFiliaisIntegracao.packAll();
                tpFiliaisIntegracao.addRowSelectionInterval(tpFiliaisIntegracao.convertRowIndexToView(0), tpFiliaisIntegracao.convertRowIndexToView(0));
                tpFiliaisIntegracao.grabFocus();
            }
        });
    }

    /**
     * Single-branch extraction: on a worker thread it checks for an open process, records a new
     * one, runs one request for the selected branch and updates the record.
     */
    public void extracaoUnica() {
        // This local dialog hides the field of the same name; the worker disposes this local one.
        TelaProcessamento telaProcessamentoExtracao = new TelaProcessamento("Realizando Extração...");
        new Thread() {
            @Override
            public void run() {
                try {
                    processamento = new ProcessamentoController();
                    // A true result means a process is already open, and the run stops with an
                    // alert.
                    boolean consultarProcessos = processamento.consultaExtracao();
                    if (consultarProcessos == false) {
                        // New process record: provider EXTRATOR, type EXTRACAO, all counters zero,
                        // end date from Utilitarios.getDataZero, start set to the current date and
                        // time, and the logged-in user.
                        processamentoModel = new ProcessamentoModel();
                        processamentoModel.setProvedor("EXTRATOR");
                        processamentoModel.setTipo("EXTRACAO");
                        processamentoModel.setItensEnviados(0);
                        processamentoModel.setItensSucesso(0);
                        processamentoModel.setItensErro(0);
                        processamentoModel.setItensTotal(0);
                        processamentoModel.setDataFimEnvio(Utilitarios.getDataZero());
                        processamentoModel.setDataInicio(Utilitarios.dataHoraAtual());
                        processamentoModel.setUser(TelaPrincipal.usuario.getLogin());
                        processamento = new ProcessamentoController();
                        // The record is inserted before the extraction, so if the extraction
                        // throws, the update below is skipped and the record stays as inserted.
                        processamento.insertProcessoDB(processamentoModel);
                        extracaoModel = new ExtracaoModel();
                        // Origin code A is set on every request built in this screen.
                        extracaoModel.setOrigemRegistro("A");
                        retornoExtracao = "";
                        parcelaExtracaoController = new ParcelasExtracaoController();
                        FilialModel filtroModel = new FilialModel();
                        // Points the static field at the shared branch list loaded by
                        // TelaDadosGerais.
                        lfiliaisModel = TelaDadosGerais.lfiliaisModel;
                        // procura a filial selecionada para definir ponto e base de origem
                        for (FilialModel filial : lfiliaisModel) {
                            // Compares each branch's store name with the selected entry's text,
                            // ignoring case; if several match, the last one's values stay, and if
                            // none match, ponto filial and source database stay unset.
                            String nome = clsFilial.getSelectedItem().toString();
                            if (filial.getNomeLoja().equalsIgnoreCase(nome)) {
                                extracaoModel.setPontoFilial(filial.getFilialSgl());
                                extracaoModel.setBdOrigem(filial.getOrigemBD());
                            }
                        }
                        lExtracaoModel = new LinkedList<>();
                        lExtracaoModel.add(extracaoModel);
                        // Runs on this worker thread; the status below is set only after it
                        // returns.
                        parcelaExtracaoController.realizarExtracao(lExtracaoModel, retornoExtracao);
                        jpsExtracao.setStatus("Extração realizada com sucesso!", "ALERTA");
                        processamento = new ProcessamentoController();
                        // Passes the same model object that was given to insertProcessoDB.
                        processamento.updateProcessoDB(processamentoModel);
                    } else {
                        jpsExtracao.setStatus("Extração não permitida. Existe processo em aberto, verifique!", "ALERTA");
                    }
                } catch (ErroSistemaException ex) {
                    // A failure in the check, the insert, the extraction or the update ends here
                    // and clears execucao.
                    jpsExtracao.setStatus(ex.getMessage(), "ERRO", ex);
                    execucao = false;
                }
                // The dialog closes on the event thread after success, refusal or failure.
                SwingUtilities.invokeLater(() -> {
                    telaProcessamentoExtracao.dispose();
                });
            }
        }.start();
        telaProcessamentoExtracao.setVisible(true);
        telaProcessamentoExtracao.requestFocusInWindow();
    }

    /**
     * All-branches extraction: the same guard and process record as extracaoUnica, but with two
     * requests that have a blank ponto filial, one for each source database.
     */
    public void extracaoGeralSgl() {
        TelaProcessamento telaProcessamentoteste = new TelaProcessamento("Realizando Extração...");
        new Thread() {
            @Override
            public void run() {
                try {
                    processamento = new ProcessamentoController();
                    boolean consultarProcessos = processamento.consultaExtracao();
                    if (consultarProcessos == false) {
                        processamentoModel = new ProcessamentoModel();
                        processamentoModel.setProvedor("EXTRATOR");
                        processamentoModel.setTipo("EXTRACAO");
                        processamentoModel.setItensEnviados(0);
                        processamentoModel.setItensSucesso(0);
                        processamentoModel.setItensErro(0);
                        processamentoModel.setItensTotal(0);
                        processamentoModel.setDataFimEnvio(Utilitarios.getDataZero());
                        processamentoModel.setDataInicio(Utilitarios.dataHoraAtual());
                        processamentoModel.setUser(TelaPrincipal.usuario.getLogin());
                        processamento = new ProcessamentoController();
                        processamento.insertProcessoDB(processamentoModel);
                        retornoExtracao = "";
                        lExtracaoModel = new LinkedList<>();
                        extracaoModel = new ExtracaoModel();
                        ExtracaoModel extracaoModel2 = new ExtracaoModel();
                        // A blank ponto filial with origin A is sent for source SGL; the second
                        // request repeats it for NOVO_SGL.
                        extracaoModel.setPontoFilial("");
                        extracaoModel.setOrigemRegistro("A");
                        extracaoModel.setBdOrigem("SGL");
                        extracaoModel2.setPontoFilial("");
                        extracaoModel2.setOrigemRegistro("A");
                        extracaoModel2.setBdOrigem("NOVO_SGL");
                        lExtracaoModel.add(extracaoModel);
                        lExtracaoModel.add(extracaoModel2);
                        parcelaExtracaoController = new ParcelasExtracaoController();
                        // Both requests go in one call, in list order: SGL first, then NOVO_SGL.
                        parcelaExtracaoController.realizarExtracao(lExtracaoModel, retornoExtracao);
                        jpsExtracao.setStatus("Extração realizada com sucesso!", "ALERTA");
                        processamento = new ProcessamentoController();
                        processamento.updateProcessoDB(processamentoModel);
                    } else {
                        jpsExtracao.setStatus("Extração não permitida. Existe um processo aberto, verifique!", "ALERTA");
                    }
                } catch (ErroSistemaException ex) {
                    ex.printStackTrace();
                    jpsExtracao.setStatus(ex.getMessage(), "ERRO", ex);
                    execucao = false;
                }
                SwingUtilities.invokeLater(() -> {
                    telaProcessamentoteste.dispose();
                });
            }
        }.start();
        telaProcessamentoteste.setVisible(true);
        telaProcessamentoteste.requestFocusInWindow();

    }

    /**
     * Lists branches with extraction status N and integration status S and passes that list to
     * atualizarExtracao; on an error the status bar shows it and nothing is passed on.
     */
    private void carregarFilialExtrair() {
        filialController = new FilialController();
        lFilialProcessada = new ArrayList<>();
        filtroFilialModel = new FilialModel();
        filtroFilialModel.setStatusExtracao("N");
        filtroFilialModel.setStatusIntegracao("S");

        try {
            lfilialExt = new ArrayList<>();
            // The empty list created above is replaced by the controller's result.
            lfilialExt = filialController.listarFilialProcessada(filtroFilialModel);
            filialController.atualizarExtracao(lfilialExt);

        } catch (ErroSistemaException ex) {
            jpsExtracao.setStatus(ex.getLocalizedMessage(), "ERRO", ex);
        }
    }

    /**
     * Called from both tables' focus-loss handlers; puts the captured text on the system clipboard
     * and then clears it.
     */
    public void copiarColar() {
        // Only a value captured by C since the last copy goes to the clipboard, once.
        if (valorCopiado == null) {
            return;
        }
        StringSelection stringSelection = new StringSelection(valorCopiado);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // A null owner means no callback runs when another program takes over the clipboard.
        clipboard.setContents(stringSelection, null);
        valorCopiado = null;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables

    private Botao bAjudaExtracao;
    private Botao bExtrair;
    private Botao bFiltroCancelar;
    private Botao bFiltroPesquisar;
    private Botao bGerarExcelFiltroLog;
    private Botao bPesquisar;
    private CampoData cdFiltroDataExtracao;
    private CampoData cdFiltroDataFinal;
    /**
     * Extraction branch combo; its entries are the branch objects, compared elsewhere by their
     * text.
     */
    private CampoListaSimples clsFilial;
    /**
     * Log filter branch combo, filled from the same list as the extraction combo.
     */
    private CampoListaSimples clsFiltroFilial;
    private CampoListaSimples clsFiltroStatus;
    private CampoListaSimples clsStatusExtracao;
    private CampoListaSimples clsStatusIntegracao;
    private CampoString csFiltroCliente;
    private CampoString csFiltroContrato;
    private CampoString csFiltroIdExtrator;
    /**
     * Status bar shared by all handlers and also written from worker threads.
     */
    private JPStatus jpsExtracao;
    private JScrollPane jspFilialIntegracao;
    private JScrollPane jspLogExtracao;
    private PainelAba paExtracao;
    private PainelPadrao ppExtracao;
    private PainelPadrao ppFiltroExtracao;
    private PainelPadrao ppFiltroLogEtracao;
    private PainelPadrao ppLogExtracao;
    private Rotulo rFilial;
    private Rotulo rFiltroCliente;
    private Rotulo rFiltroContratro;
    private Rotulo rFiltroDataExtracao;
    private Rotulo rFiltroFilial;
    private Rotulo rFiltroIdExtrator;
    private Rotulo rFiltroStatus;
    private Rotulo rStatusExtracao;
    private Rotulo rStatusIntegracao;
    private Rotulo rFiltroDataFinal;
    private TabelaPadrao tpFiliaisIntegracao;
    private TabelaPadrao tpLogExtracao;
    // End of variables declaration//GEN-END:variables
}
