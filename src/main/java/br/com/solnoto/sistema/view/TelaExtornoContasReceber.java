/*
 * Shows one receivable record in a form where every field is read-only except the baixa and
 * negativação dates, and writes those two dates back through ParcelaController. The constructor
 * builds the components, fills them from the model and keeps the model for the event handlers.
 * Each "Alterar" checkbox unlocks its date field and, when cleared, reloads that date from the
 * kept model. Salvar copies both dates into the model and picks the controller call by the model's
 * origin string. Success shows a dialog and closes the frame, while failure leaves it open with
 * the error in the bottom status bar.
 */
package br.com.solnoto.sistema.view;

import br.com.solnoto.bd.matriz.control.ParcelaController;
import br.com.solnoto.bd.matriz.model.domain.ExtracaoTableModel;
import br.com.solnoto.componentesbasicos.Botao;
import br.com.solnoto.componentesbasicos.CampoCEP;
import br.com.solnoto.componentesbasicos.CampoData;
import br.com.solnoto.componentesbasicos.CampoString;
import br.com.solnoto.componentesbasicos.Rotulo;
import br.com.solnoto.componentesbasicos.paineis.JPStatus;
import br.com.solnoto.componentesbasicos.paineis.PainelPadrao;
import br.com.solnoto.componentesbasicos.view.TelaPadrao;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

/**
 * Each instance is bound to the one model passed to its constructor; no method replaces it, so one
 * screen edits one record.
 */
public class TelaExtornoContasReceber extends TelaPadrao {

    /**
     * The record that this screen's Salvar button writes; each open screen keeps its own.
     */
    private ExtracaoTableModel extracao;

    /**
     * initComponents must run first because carregarDados writes into the components it creates.
     * The model is stored only after the fields are filled, and the checkbox handlers read that
     * stored copy, not the parameter.
     */
    public TelaExtornoContasReceber(ExtracaoTableModel extracaoModel) {
        initComponents();
        // Closing from the title bar releases the frame the same way the Cancelar button does,
        // with no write to the database.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setVisible(true);
        carregarDados(extracaoModel);
        extracao = extracaoModel;
    }

    /**
     * Generated builder: it creates every component, attaches the four listeners (two checkboxes,
     * two buttons), lays the form out with GroupLayout inside ppDados and docks the status bar
     * under it. No field can be read or written until this has run.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        ppDados = new PainelPadrao();
        rNome = new Rotulo();
        rCpf = new Rotulo();
        rCodigoCliente = new Rotulo();
        rFilial = new Rotulo();
        rCidade = new Rotulo();
        rCep = new Rotulo();
        rContrato = new Rotulo();
        rValor = new Rotulo();
        rDataPagamento = new Rotulo();
        rSituacaoPago = new Rotulo();
        rDataLancamento = new Rotulo();
        rDataVencimento = new Rotulo();
        rDataExtracao = new Rotulo();
        rDataNegativada = new Rotulo();
        rDataBaixa = new Rotulo();
        csNome = new CampoString();
        csCpf = new CampoString();
        csCodigoCliente = new CampoString();
        csFilial = new CampoString();
        csCidade = new CampoString();
        ccpCep = new CampoCEP();
        csContrato = new CampoString();
        csvalor = new CampoString();
        csSituacaoPagamento = new CampoString();
        cdDataNegativada = new CampoData();
        cdDataBaixa = new CampoData();
        jcbDataBaixa = new JCheckBox();
        bSalvar = new Botao();
        bCancelar = new Botao();
        cdDataPagamento = new CampoData();
        cdDataLancamento = new CampoData();
        cdDataVencimento = new CampoData();
        cdDataExtracao = new CampoData();
        jcbDataNegativacao = new JCheckBox();
        rCodFil = new Rotulo();
        csCodFil = new CampoString();
        jpsExtorno = new JPStatus();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Gravar Data Contas Receber");
        // pack() at the end honours this explicit preferred size, so the frame opens at 1366 by
        // 768 even though the data panel asks for only 1024 by 637.
        setPreferredSize(new Dimension(1366, 768));

        // The 31/12/1900 rule appears only as a hint to the user. The save path passes along
        // whatever date the field holds at that moment.
        ppDados.setToolTipText("A data de baixa p/ extorno precisa ser = '31/12/1900'");
        ppDados.setPreferredSize(new Dimension(1024, 637));

        rNome.setText("Nome:");

        rCpf.setText("Cpf:");

        rCodigoCliente.setText("Código Cliente:");

        rFilial.setText("Filial:");

        rCidade.setText("Cidade:");

        rCep.setText("Cep:");

        rContrato.setText("Contrato:");

        rValor.setText("Valor:");

        rDataPagamento.setText("Data Pagamento:");

        rSituacaoPago.setText("Pago:");

        rDataLancamento.setText("Data Lançamento:");

        rDataVencimento.setText("Data Vencimento:");

        rDataExtracao.setText("Data Extração:");

        rDataNegativada.setText("Data Negativada:");

        rDataBaixa.setText("Data Baixa:");

        // The descriptive fields are disabled for display only. Of all the data fields, only
        // cdDataBaixa and cdDataNegativada are ever enabled again, and only through their
        // checkboxes.
        csNome.setEnabled(false);

        csCpf.setEnabled(false);

        csCodigoCliente.setEnabled(false);

        csFilial.setEnabled(false);

        csCidade.setEnabled(false);

        ccpCep.setEnabled(false);

        csContrato.setEnabled(false);

        csvalor.setEnabled(false);

        csSituacaoPagamento.setEnabled(false);

        cdDataNegativada.setEnabled(false);

        cdDataBaixa.setToolTipText("A data da baixa para extorno precisa ser = '31/12/1900'");
        // Starts locked, so the loaded baixa date can't change until the user ticks jcbDataBaixa.
        cdDataBaixa.setEnabled(false);

        jcbDataBaixa.setText("Alterar");
        // The anonymous listener just forwards to the named handler, so the handler's logic stays
        // outside the generated wiring.
        jcbDataBaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcbDataBaixaActionPerformed(evt);
            }
        });

        bSalvar.setText("Salvar/Alterar");
        // A click on Salvar runs the whole save: copy the dates, call the controller, then show
        // the dialog and close, or show the error on failure.
        bSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bSalvarActionPerformed(evt);
            }
        });

        bCancelar.setText("Cancelar");
        // Cancelar only closes the frame. The model isn't touched, because dates are copied into
        // it only during a save.
        bCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bCancelarActionPerformed(evt);
            }
        });

        cdDataPagamento.setEnabled(false);

        cdDataLancamento.setEnabled(false);

        cdDataVencimento.setEnabled(false);

        cdDataExtracao.setEnabled(false);

        jcbDataNegativacao.setText("Alterar");
        // Mirrors the baixa checkbox wiring for the negativação date.
        jcbDataNegativacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcbDataNegativacaoActionPerformed(evt);
            }
        });

        rCodFil.setText("CodFil:");

        csCodFil.setEnabled(false);

        GroupLayout ppDadosLayout = new GroupLayout(ppDados);
        ppDados.setLayout(ppDadosLayout);
        // Horizontal layout: every label takes a fixed 115 px column with its field beside it. The
        // buttons start after a fixed 417 px gap, and a trailing gap of at least 693 px absorbs
        // extra width. The two editable dates share a non-resizable group, so cdDataBaixa
        // stretches to that group's width, at least cdDataNegativada's 130 px. Their checkboxes
        // sit in the column just to their right.
        ppDadosLayout.setHorizontalGroup(
            ppDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ppDadosLayout.createSequentialGroup()
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(ppDadosLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(ppDadosLayout.createSequentialGroup()
                                .addComponent(rNome, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(csNome, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE))
                            .addGroup(ppDadosLayout.createSequentialGroup()
                                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(rCpf, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(rCodigoCliente, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(rFilial, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(csCodigoCliente, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(csFilial, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(csCpf, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)))))
                    .addGroup(ppDadosLayout.createSequentialGroup()
                        .addGap(417, 417, 417)
                        .addComponent(bCancelar, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(bSalvar, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                    .addGroup(ppDadosLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(ppDadosLayout.createSequentialGroup()
                                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(rDataBaixa, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(GroupLayout.Alignment.TRAILING, ppDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(rContrato, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(rValor, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(rDataPagamento, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(rSituacaoPago, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(rDataExtracao, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(rDataNegativada, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(rDataLancamento, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(rDataVencimento, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(csContrato, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(csvalor, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(csSituacaoPagamento, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(ppDadosLayout.createSequentialGroup()
                                        .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                            .addComponent(cdDataBaixa, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(cdDataNegativada, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(jcbDataBaixa)
                                            .addComponent(jcbDataNegativacao)))
                                    .addComponent(cdDataPagamento, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cdDataLancamento, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cdDataVencimento, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cdDataExtracao, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(ppDadosLayout.createSequentialGroup()
                                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(rCidade, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(rCep, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(csCidade, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(ccpCep, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)))))
                    .addGroup(ppDadosLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(rCodFil, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(csCodFil, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(693, Short.MAX_VALUE))
        );
        // Vertical layout: each label and field pair forms a 21 px row separated by related gaps.
        // The negativação checkbox is baseline-aligned in its row, while the baixa checkbox is
        // leading-aligned beside its pair. The gap of at least 221 px before the buttons grows
        // with the frame, which keeps Salvar and Cancelar at the bottom.
        ppDadosLayout.setVerticalGroup(
            ppDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ppDadosLayout.createSequentialGroup()
                .addGap(29, 29, 29)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rNome, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csNome, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rCpf, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csCpf, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rCodigoCliente, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csCodigoCliente, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(rFilial, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csFilial, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(rCodFil, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csCodFil, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(csCidade, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rCidade, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rCep, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ccpCep, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(rContrato, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csContrato, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(rValor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csvalor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rDataPagamento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cdDataPagamento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(rSituacaoPago, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csSituacaoPagamento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rDataLancamento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cdDataLancamento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rDataVencimento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cdDataVencimento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rDataExtracao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cdDataExtracao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rDataNegativada, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cdDataNegativada, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbDataNegativacao))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(rDataBaixa, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cdDataBaixa, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jcbDataBaixa))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 221, Short.MAX_VALUE)
                .addGroup(ppDadosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bSalvar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bCancelar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The form fills the centre and the status panel sits at the page end, so error messages
        // show up below the buttons.
        getContentPane().add(ppDados, BorderLayout.CENTER);
        getContentPane().add(jpsExtorno, BorderLayout.PAGE_END);

        // Sizes the frame from the preferred sizes set above before the constructor makes it
        // visible.
        pack();
    }// </editor-fold>                        

    /**
     * Ticking the box unlocks the baixa date field, and unticking locks it again and restores the
     * loaded value.
     */
    private void jcbDataBaixaActionPerformed(ActionEvent evt) {                                             
        if (jcbDataBaixa.isSelected()) {
            cdDataBaixa.setEnabled(true);
        } else {
            cdDataBaixa.setEnabled(false);
            // Restoring from the stored model throws away any date typed while the field was
            // unlocked. After a failed save the model already holds the attempted dates, so
            // unticking then restores the attempted value, not the originally loaded one.
            cdDataBaixa.setDate(extracao.getDataBaixa());
        }
    }                                            

    private void bSalvarActionPerformed(ActionEvent evt) {                                        
        // On a failure the screen stays open with the error in its status bar. An origin that
        // matches neither branch still reaches the success dialog without any write.
        if (!extornarContasReceber(extracao)) {
            return;
        }
        // showMessageDialog is modal, so the lines below run only after the user dismisses it. The
        // null parent centres the dialog on screen, not on this frame.
        JOptionPane.showMessageDialog(null, "Registro alterado com sucesso!", "Informação", JOptionPane.PLAIN_MESSAGE);
        try {
            // A one-second pause after the dialog closes and before the frame is disposed. It runs
            // on the thread that delivered the click, so the screen doesn't respond during that
            // second.
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
            // An interrupted pause is only printed, and the frame is still disposed right after.
            ex.printStackTrace();
        }
        // Salvar disposes the frame, which releases it, as Cancelar does.
        this.dispose();
    }                                       

    private void bCancelarActionPerformed(ActionEvent evt) {                                          
        //Botão Cancelar
        this.dispose();
    }                                         

    /**
     * Same pattern as the baixa checkbox. Ticking unlocks the field, and unticking locks it and
     * reloads the model's negativação date.
     */
    private void jcbDataNegativacaoActionPerformed(ActionEvent evt) {                                                   
        if (jcbDataNegativacao.isSelected()) {
            cdDataNegativada.setEnabled(true);
        } else {
            cdDataNegativada.setEnabled(false);
            // Any typed negativação date is dropped here. The value comes from the stored model,
            // which a failed save has already updated.
            cdDataNegativada.setDate(extracao.getDataNegativada());
        }
    }                                                  

    /**
     * Reads from the parameter, not the stored field, because the constructor assigns that field
     * only after this returns. It only writes components and leaves the model unchanged.
     */
    private void carregarDados(ExtracaoTableModel extracaoModel) {
        csNome.setText(extracaoModel.getNome());
        csCpf.setText(extracaoModel.getCpfCnpj());
        csCidade.setText(extracaoModel.getCidade());
        // The filial field shows the model's filial id value as returned by the getter.
        csFilial.setText(extracaoModel.getIdFilial());
        ccpCep.setText(extracaoModel.getCep());
        // Concatenation with an empty string turns the value into its default text form, with no
        // currency or locale formatting. For example, a value of 150.5 appears as "150.5".
        csvalor.setText("" + extracaoModel.getValor());
        csSituacaoPagamento.setText(extracaoModel.getPago());
        csContrato.setText(extracaoModel.getNumeroDoc());
        csCodigoCliente.setText(extracaoModel.getCodigoCliente());
        cdDataExtracao.setDate(extracaoModel.getDataExtracao());
        cdDataLancamento.setDate(extracaoModel.getDataLancamento());
        cdDataPagamento.setDate(extracaoModel.getDataPagamento());
        cdDataVencimento.setDate(extracaoModel.getDataVencimento());
        // These two dates fill the only fields the user can change. They are also the values the
        // checkbox handlers restore, because they read the same model object.
        cdDataBaixa.setDate(extracaoModel.getDataBaixa());
        cdDataNegativada.setDate(extracaoModel.getDataNegativada());
    }

    /**
     * This applies the two editable dates to the model and runs the extorno that matches the
     * record's origin: SGL or NOVO_SGL. Errors from the controller are reported on the status bar,
     * not thrown to the caller, and the result is false.
     */
    private boolean extornarContasReceber(ExtracaoTableModel extracaoModel) {
        /*
         * Atribui as datas da tela ao modelo e chama o extorno
         * conforme a origem do bd da extração (SGL ou NOVO_SGL).
         */
        ParcelaController parcela = new ParcelaController();
        // The dates are copied from the fields whether or not their "Alterar" checkbox is ticked;
        // unticking a box has put back the loaded value. The caller's model is changed here,
        // before the database call, so it keeps the new dates even if the call fails.
        extracaoModel.setDataBaixa(cdDataBaixa.getDate());
        // The field value is taken as is. If the user cleared the field, whatever CampoData
        // returns for an empty entry is what reaches the controller.
        extracaoModel.setDataNegativada(cdDataNegativada.getDate());
        try {
            // The comparison ignores case, so "sgl" and "Sgl" also take this branch. It is a
            // separate if, not an else-if, but the two strings differ, so at most one call runs
            // for a given origin.
            if (extracaoModel.getOrigemBd().equalsIgnoreCase("SGL")) {
                parcela.ExtornoContasReceber(extracaoModel);
            }
            if (extracaoModel.getOrigemBd().equalsIgnoreCase("NOVO_SGL")) {
                // The second argument is passed as an empty string. Its meaning lives in
                // ParcelaController, not on this screen.
                parcela.ExtornoE301TCR(extracaoModel, "");
            }
            // Reached after whichever branch ran, or after neither, and the Salvar handler takes
            // this true as success.
            return true;
        } catch (ErroSistemaException ex) {
            ex.printStackTrace();
            // The message goes to the status panel at the foot of the frame with level "ERRO"
            // along with the exception itself, so the user sees it without any dialog.
            jpsExtorno.setStatus(ex.getMessage(), "ERRO", ex);
            return false;
        }
    }

    // Variables declaration - do not modify                     
    private Botao bCancelar;
    private Botao bSalvar;
    private CampoCEP ccpCep;
    /**
     * cdDataBaixa and cdDataNegativada are the only components whose values flow back into the
     * model, and they do so only during a save.
     */
    private CampoData cdDataBaixa;
    private CampoData cdDataExtracao;
    private CampoData cdDataLancamento;
    private CampoData cdDataNegativada;
    private CampoData cdDataPagamento;
    private CampoData cdDataVencimento;
    private CampoString csCidade;
    private PainelPadrao ppDados;
    private CampoString csCodigoCliente;
    private CampoString csContrato;
    private CampoString csCpf;
    private CampoString csFilial;
    private CampoString csCodFil;
    private CampoString csNome;
    private CampoString csSituacaoPagamento;
    private CampoString csvalor;
    /**
     * The checkboxes' states only switch their date fields on and off, and the save path never
     * reads them.
     */
    private JCheckBox jcbDataBaixa;
    private JCheckBox jcbDataNegativacao;
    /**
     * The status panel is the only place a save error is shown to the user.
     */
    private JPStatus jpsExtorno;
    private Rotulo rCep;
    private Rotulo rCidade;
    private Rotulo rCodFil;
    private Rotulo rCodigoCliente;
    private Rotulo rContrato;
    private Rotulo rCpf;
    private Rotulo rDataBaixa;
    private Rotulo rDataExtracao;
    private Rotulo rDataLancamento;
    private Rotulo rDataNegativada;
    private Rotulo rDataPagamento;
    private Rotulo rDataVencimento;
    private Rotulo rFilial;
    private Rotulo rNome;
    private Rotulo rSituacaoPago;
    private Rotulo rValor;
    // End of variables declaration                   
}
