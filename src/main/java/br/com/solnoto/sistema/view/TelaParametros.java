/*
 * Swing screen for listing, creating and editing parameter records (name, value, description)
 * through ParametrosControl. initComponents puts the result table with a status bar below it in
 * the centre, and a form with three text fields and four buttons above it. Pesquisar reloads every
 * record into the table. Alterar copies the selected row into the form and switches salvarAlterar
 * to "Alterar". Salvar then calls update or insert depending on that flag and finishes with
 * limpar, which clears the form, restores "Salvar" mode, re-enables Alterar and reloads the table
 * silently.
 */
package br.com.solnoto.sistema.view;

import br.com.solnoto.bd.matriz.control.ParametrosControl;
import br.com.solnoto.bd.matriz.model.domain.ParametrosModel;
import br.com.solnoto.componentesbasicos.Botao;
import br.com.solnoto.componentesbasicos.CampoString;
import br.com.solnoto.componentesbasicos.Rotulo;
import br.com.solnoto.componentesbasicos.TabelaPadrao;
import br.com.solnoto.componentesbasicos.paineis.JPStatus;
import br.com.solnoto.componentesbasicos.paineis.PainelPadrao;
import br.com.solnoto.componentesbasicos.view.TelaPadrao;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import com.towel.swing.table.ObjectTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * The constructor builds and lays out the widgets but loads no data, so the table stays empty
 * until Pesquisar, Salvar or Cancelar first runs pesquisarParametro.
 */
public class TelaParametros extends TelaPadrao {

    /**
     * Replaced by a fresh ParametrosControl right before each database call in
     * bSalvarActionPerformed and pesquisarParametro, so no state is carried between calls through
     * it.
     */
    private ParametrosControl parametroControl = new ParametrosControl();
    /**
     * Holds the list last returned by buscarParametros and handed to otmParametros; it is
     * reassigned on every reload, never edited in place.
     */
    private List<ParametrosModel> Lparametro = new ArrayList<ParametrosModel>();

    //Define se a operacao sera Salvar um novo registro ou Alterar um existente
    private String salvarAlterar = "Salvar";

    /**
     * Field initializers, including otmParametros declared below, run before this body, so the
     * table model already exists when initComponents binds it to the table.
     */
    public TelaParametros() {
        initComponents();
    }
    
    /**
     * The order of these property names fixes the column indices read back in
     * bAlterarActionPerformed: parametro is 0, valor 1, ultimaAtualizacao 2, usuarioAlteracao 3
     * and descricao 4; reordering or inserting a name shifts those indices.
     */
    private final ObjectTableModel<ParametrosModel> otmParametros = new ObjectTableModel<>(ParametrosModel.class, "parametro,valor,ultimaAtualizacao,usuarioAlteracao,descricao");
    
    
    /*##################################INICIO DE Desenho da Tela####################*/
    private void initComponents() {

        // Every widget is created first so that the listener, layout and panel calls below never
        // meet a null field.
        ppTabelaParametros = new PainelPadrao();
        jspTabelaParametros = new JScrollPane();
        tpParametros = new TabelaPadrao();
        jpsParametros = new JPStatus();
        ppFiltroParametros = new PainelPadrao();
        bCancelar = new Botao();
        bAlterar = new Botao();
        bSalvar = new Botao();
        bPesquisar = new Botao();
        rNomeParametro = new Rotulo();
        rValorParametro = new Rotulo();
        rDescricaoParametro = new Rotulo();
        csNomeParametro = new CampoString();
        csValorParametro = new CampoString();
        csDescricaoParametro = new CampoString();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Parametros");
        // pack at the end of initComponents sizes the frame from preferred sizes, so this 1366 by
        // 768 value sets the initial window size.
        setPreferredSize(new java.awt.Dimension(1366, 768));

        // BorderLayout lets the scrolling table take all free space while the status bar keeps its
        // own height at the bottom.
        ppTabelaParametros.setLayout(new java.awt.BorderLayout());

        // Binding the table to otmParametros means the later setData plus fireTableDataChanged in
        // pesquisarParametro is all it takes to refresh what is shown.
        tpParametros.setModel(otmParametros);
        jspTabelaParametros.setViewportView(tpParametros);

        ppTabelaParametros.add(jspTabelaParametros, java.awt.BorderLayout.CENTER);
        ppTabelaParametros.add(jpsParametros, java.awt.BorderLayout.PAGE_END);

        // The table panel goes in the centre and the form panel is added north further down, so
        // resizing the window grows only the table.
        getContentPane().add(ppTabelaParametros, java.awt.BorderLayout.CENTER);

        bCancelar.setText("Cancelar");
        // Each of the four anonymous listeners only forwards its event to the matching private
        // handler, so behaviour changes belong in those handlers.
        bCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bCancelarActionPerformed(evt);
            }
        });

        bAlterar.setText("Alterar");
        bAlterar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bAlterarActionPerformed(evt);
            }
        });

        bSalvar.setText("Salvar");
        bSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bSalvarActionPerformed(evt);
            }
        });

        bPesquisar.setText("Pesquisar");
        bPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bPesquisarActionPerformed(evt);
            }
        });

        rNomeParametro.setText("Nome:");

        rValorParametro.setText("Valor Parametro:");

        rDescricaoParametro.setText("Descrição:");

        // Horizontally, each label is fixed at 115 pixels, the description field at 500 and the
        // name field at 301, while the value field stretches to the width of the name row.
        // Stretchable gaps push Pesquisar and Salvar, and Cancelar and Alterar, each 105 wide, to
        // the right edge.
        javax.swing.GroupLayout ppFiltroParametrosLayout = new javax.swing.GroupLayout(ppFiltroParametros);
        ppFiltroParametros.setLayout(ppFiltroParametrosLayout);
        ppFiltroParametrosLayout.setHorizontalGroup(
            ppFiltroParametrosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(ppFiltroParametrosLayout.createSequentialGroup()
                .addGroup(ppFiltroParametrosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(ppFiltroParametrosLayout.createSequentialGroup()
                        .addComponent(rDescricaoParametro, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(csDescricaoParametro, javax.swing.GroupLayout.PREFERRED_SIZE, 500, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(bPesquisar, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bSalvar, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(ppFiltroParametrosLayout.createSequentialGroup()
                        .addGroup(ppFiltroParametrosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addGroup(ppFiltroParametrosLayout.createSequentialGroup()
                                .addComponent(rValorParametro, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(csValorParametro, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(ppFiltroParametrosLayout.createSequentialGroup()
                                .addComponent(rNomeParametro, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(csNomeParametro, javax.swing.GroupLayout.PREFERRED_SIZE, 301, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(ppFiltroParametrosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(bCancelar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(bAlterar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Vertically there are three rows, each 21 high: name with Cancelar, value with Alterar,
        // and description with Salvar and Pesquisar, followed by a stretchable gap at the bottom.
        ppFiltroParametrosLayout.setVerticalGroup(
            ppFiltroParametrosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(ppFiltroParametrosLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(ppFiltroParametrosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bCancelar, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rNomeParametro, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(csNomeParametro, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppFiltroParametrosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(bAlterar, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(ppFiltroParametrosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(rValorParametro, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(csValorParametro, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppFiltroParametrosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(ppFiltroParametrosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(bSalvar, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(bPesquisar, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(ppFiltroParametrosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(rDescricaoParametro, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(csDescricaoParametro, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(ppFiltroParametros, java.awt.BorderLayout.NORTH);

        pack();
    }
    /*##################################FIM Desenho Tela####################*/
    
    
  /*##################################INICIO de BOTOES####################*/
    private void bPesquisarActionPerformed(java.awt.event.ActionEvent evt) {
       // Passing "pesquisar" is what makes pesquisarParametro write its success message; other
       // origins reload silently.
       pesquisarParametro("pesquisar");
    }

    private void bAlterarActionPerformed(java.awt.event.ActionEvent evt) {
        //Pega linha selecionada e carrega os valores da mesma nos campos
        int linha = tpParametros.getSelectedRow();
        ParametrosModel modelo = new ParametrosModel();

        // getSelectedRow returns -1 when no row is selected, so only that case shows the warning
        // and leaves form and mode untouched.
        if (linha < 0) {
            jpsParametros.setStatus("Nenhuma linha selecionada, por favor selecione uma linha", "ALERTA");
        } else {

            // Indices 0, 1 and 4 must match the column list given to otmParametros. Columns 2 and
            // 3 are shown in the table but never loaded into the form. The row and columns are
            // read from the model, so a sorted table or moved columns still give the row shown.
            linha = tpParametros.convertRowIndexToModel(linha);
            csNomeParametro.setText((String) otmParametros.getValueAt(linha, 0));
            csValorParametro.setText((String) otmParametros.getValueAt(linha, 1));
            csDescricaoParametro.setText((String) otmParametros.getValueAt(linha, 4));

            //Nao permite alterar o nome do parametro
            csNomeParametro.setEditable(false);

            //Define botão de salvar como ALTERAR
            salvarAlterar = "Alterar";
            // Disabling Alterar keeps another row from being loaded over an edit in progress;
            // limpar, reached through Salvar or Cancelar, turns it back on.
            bAlterar.setEnabled(false);
        }
    }

    /**
     * Builds a new record from the three form fields plus the logged-in user's login, so
     * TelaPrincipal.usuario must be set before Salvar is pressed; ultimaAtualizacao is not filled
     * here.
     */
    private void bSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        ParametrosModel parametro = new ParametrosModel();
        parametro.setParametro(csNomeParametro.getString());
        parametro.setDescricao(csDescricaoParametro.getString());
        parametro.setValor(csValorParametro.getString());
        parametro.setUsuarioAlteracao(TelaPrincipal.usuario.getLogin());
        
        // Compared ignoring case, so the "Alterar" stored by bAlterarActionPerformed matches
        // "ALTERAR"; any other value, including the initial "Salvar", takes the insert branch.
        if (salvarAlterar.equalsIgnoreCase("ALTERAR")) {
              //Inicializa parametro a ser salvo no bd.
            parametroControl = new ParametrosControl();
            try {
                parametroControl.updateParametro(parametro);
                // This success message survives the final limpar, because its reload uses origin
                // "limpar" and writes no status unless the reload itself fails.
                jpsParametros.setStatus("Registro Alterado com sucesso!", "NORMAL");
            } catch (ErroSistemaException ex) {
                ex.printStackTrace();
                limpar();
                // The error status is set after limpar(), so it replaces any status of its reload.
                jpsParametros.setStatus(ex.getMessage(), "ERRO", ex);
            }
        } else {
              //Inicializa parametro a ser salvo no bd.
            parametroControl = new ParametrosControl();
            try {
                //Salva no bd
                parametroControl.insertParametro(parametro);
              
                // As in the update branch, this message stays visible after the silent reload done
                // by the limpar call at the end of the method.
                jpsParametros.setStatus("Registro Salvo com sucesso!", "NORMAL");
            } catch (ErroSistemaException ex) {
                ex.printStackTrace();
                // On failure limpar runs here and again after the if-else, so the table is
                // reloaded twice and the typed values are lost; the error message stays because
                // both reloads are silent unless they fail too.
                limpar();
                jpsParametros.setStatus(ex.getMessage(), "ERRO", ex);
            }
        }
        // Runs after both success and failure, so the form always returns to empty "Salvar" mode
        // and the table shows fresh data after every save attempt.
        limpar();
    }

    /**
     * Also the only way to leave "Alterar" mode without saving, since limpar resets the flag,
     * unlocks the name field and re-enables Alterar.
     */
    private void bCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limpar();
    }
  /*##################################FIM de BOTOES####################*/
  
  /*##################################INICIO de Metodos####################*/
    private void limpar() {
        csNomeParametro.setString("");
        csDescricaoParametro.setString("");
        csValorParametro.setString("");
        // The name was locked by bAlterarActionPerformed to stop renaming during an update;
        // unlocking it lets a new record's name be typed.
        csNomeParametro.setEditable(true);

        //Define botão de salvar como SALVAR
        salvarAlterar = "Salvar";
        // Pairs with the disable in bAlterarActionPerformed so that another row can be picked for
        // editing.
        bAlterar.setEnabled(true);

        //Pesquisa parametros na base de dados
        pesquisarParametro("limpar");
    }
    
     /**
      * Only origin "pesquisar" writes a success message; any other origin reloads silently. On
      * ErroSistemaException the stack trace is printed, the error is shown in the status bar, and
      * the table keeps its previous data.
      */
     private void pesquisarParametro(String origem) {
        try {
            parametroControl = new ParametrosControl();
            // Fetches every parameter; none of the form fields are passed, so the values typed
            // into the form never narrow the result.
            Lparametro = parametroControl.buscarParametros();

            otmParametros.setData(Lparametro);
            // Notifies the table that the whole data set changed, so rows and their count are
            // redrawn from the new list.
            otmParametros.fireTableDataChanged();

            //Se for chamado pelo botao pesquisar mostra status da pesquisa
            if (origem.equals("pesquisar")) {
                jpsParametros.setStatus("Pesquisa realizada com sucesso.", "NORMAL");
            }
            // Skipped when the list is empty, because there is no row 0 to select.
            if (tpParametros.getRowCount() > 0) {
                tpParametros.packAll();
                // convertRowIndexToView maps model row 0 to its position in the possibly sorted
                // view, so the record selected is the first one returned by buscarParametros, not
                // necessarily the top visible row.
                tpParametros.addRowSelectionInterval(tpParametros.convertRowIndexToView(0), tpParametros.convertRowIndexToView(0));
                tpParametros.grabFocus();
            }
        } catch (ErroSistemaException ex) {
            ex.printStackTrace();
            jpsParametros.setStatus(ex.getMessage(), "ERRO", ex);
        }
    }
   /*##################################FIM de Metodos####################*/
  
  
    /*##################################INICIO das Variaveis Padrao ####################*/
    // Variables declaration - do not modify  
    private Botao bAlterar;
    private Botao bCancelar;
    private Botao bPesquisar;
    private Botao bSalvar;
    private CampoString csDescricaoParametro;
    /**
     * Editable only in "Salvar" mode; bAlterarActionPerformed locks it and limpar unlocks it.
     */
    private CampoString csNomeParametro;
    private CampoString csValorParametro;
    private JPStatus jpsParametros;
    private JScrollPane jspTabelaParametros;
    private PainelPadrao ppFiltroParametros;
    private PainelPadrao ppTabelaParametros;
    private Rotulo rDescricaoParametro;
    private Rotulo rNomeParametro;
    private Rotulo rValorParametro;
    private TabelaPadrao tpParametros;
    // End of variables declaration                   
/*##################################FIM das Variaveis Padrao ####################*/
    
}
