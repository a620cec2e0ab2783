/*
 * Builds a window titled "Diversos" with a top filter strip holding a label, a list field and an
 * "E140NFV" button, and a center panel whose bottom edge holds a status panel. Pressing the button
 * runs the adjustment through a new DiversosControl. A failure shows the exception's message in
 * that status panel, while success only prints a line to standard output.
 */
package br.com.solnoto.sistema.view;

import br.com.solnoto.bd.matriz.control.DiversosControl;
import br.com.solnoto.componentesbasicos.Botao;
import br.com.solnoto.componentesbasicos.CampoListaSimples;
import br.com.solnoto.componentesbasicos.Rotulo;
import br.com.solnoto.componentesbasicos.paineis.JPStatus;
import br.com.solnoto.componentesbasicos.paineis.PainelPadrao;
import br.com.solnoto.componentesbasicos.view.TelaPadrao;
import br.com.solnoto.util.excessoes.ErroSistemaException;

public class TelaDiversos extends TelaPadrao {
    
    /**
     * Replaced by a fresh instance on every button press, so no control state carries over from
     * one click to the next.
     */
    private DiversosControl diversosControl = new DiversosControl();
    
    private Botao bAjustarE140NFV;
    private CampoListaSimples clsProcesso;
    private JPStatus jpsParametros;
    private PainelPadrao ppFiltroParametros;
    private PainelPadrao ppTabelaParametros;
    private Rotulo rNomeParametro;
    
    public TelaDiversos() {
        initComponents();
    }
    
    private void initComponents() {

        ppTabelaParametros = new PainelPadrao();
        jpsParametros = new JPStatus();
        ppFiltroParametros = new PainelPadrao();
        rNomeParametro = new Rotulo();
        bAjustarE140NFV = new Botao();
        clsProcesso = new CampoListaSimples();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Diversos");
        // pack() at the end sizes the frame from this preferred size, so this fixes the opening
        // size at 1366 by 768.
        setPreferredSize(new java.awt.Dimension(1366, 768));

        ppTabelaParametros.setLayout(new java.awt.BorderLayout());

        // The status panel sits on the bottom edge of the central panel, below any content added
        // to it later.
        ppTabelaParametros.add(jpsParametros, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(ppTabelaParametros, java.awt.BorderLayout.CENTER);

        rNomeParametro.setText("Nome do Processo:");

        bAjustarE140NFV.setText("E140NFV");
        bAjustarE140NFV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bAjustarE140NFVActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout ppFiltroParametrosLayout = new javax.swing.GroupLayout(ppFiltroParametros);
        ppFiltroParametros.setLayout(ppFiltroParametrosLayout);
        // Reading left to right: label at 138, an unrelated gap, list at 220, then a gap of at
        // least 867 that can grow to any width, then the 105-wide button, so widening the window
        // pushes the button to the right edge.
        ppFiltroParametrosLayout.setHorizontalGroup(
                ppFiltroParametrosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(ppFiltroParametrosLayout.createSequentialGroup()
                .addComponent(rNomeParametro, javax.swing.GroupLayout.PREFERRED_SIZE, 138, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(clsProcesso, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 867, Short.MAX_VALUE)
                .addComponent(bAjustarE140NFV, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
        // A fixed 38 gap above and a gap of at least 38 below surround one row aligned on the text
        // baseline; label and button are fixed at 21 high.
        ppFiltroParametrosLayout.setVerticalGroup(
                ppFiltroParametrosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(ppFiltroParametrosLayout.createSequentialGroup()
                .addGap(38, 38, 38)
                .addGroup(ppFiltroParametrosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(bAjustarE140NFV, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(rNomeParametro, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(clsProcesso, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(38, Short.MAX_VALUE))
                );

        getContentPane().add(ppFiltroParametros, java.awt.BorderLayout.NORTH);

        // Must run after every component is added, or the size is computed without them.
        pack();
    }

    private void bAjustarE140NFVActionPerformed(java.awt.event.ActionEvent evt) {
           diversosControl = new DiversosControl();
        try {
            diversosControl.AjustarE140NFV();
            System.out.println("Fim do Update");
        } catch (ErroSistemaException ex) {
            // Only ErroSistemaException is caught here; the message, the "ERRO" text and the
            // exception itself are all passed to the status panel.
            jpsParametros.setStatus(ex.getMessage(), "ERRO", ex);
        }
    }

}
