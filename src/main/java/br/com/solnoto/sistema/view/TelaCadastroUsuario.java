/*
 * Swing internal-frame screen for listing, registering and editing user accounts, split into a
 * "Cadastro" tab (form plus table) and an "Alterar" tab. The constructor builds the widgets, loads
 * the table through buscarUsuarios and disables the second tab. Editing is reached by
 * double-clicking a table row, which runs alterarUsuario, copies the chosen account into the edit
 * form and switches to that tab. Each save handler validates its form, maps combo choices to
 * stored codes, calls a fresh UsuarioController and reports the outcome in the shared status bar
 * jpsUsuario. Both password toggles share one saved echo character.
 */
package br.com.solnoto.sistema.view;

import br.com.solnoto.bd.matriz.control.UsuarioController;
import br.com.solnoto.bd.matriz.model.domain.UsuarioModel;
import br.com.solnoto.componentesbasicos.Botao;
import br.com.solnoto.componentesbasicos.CampoData;
import br.com.solnoto.componentesbasicos.CampoListaSimples;
import br.com.solnoto.componentesbasicos.CampoSenha;
import br.com.solnoto.componentesbasicos.CampoString;
import br.com.solnoto.componentesbasicos.Rotulo;
import br.com.solnoto.componentesbasicos.TabelaPadrao;
import br.com.solnoto.componentesbasicos.paineis.JPStatus;
import br.com.solnoto.componentesbasicos.paineis.PainelAba;
import br.com.solnoto.componentesbasicos.paineis.PainelPadrao;
import br.com.solnoto.componentesbasicos.view.TelaPadrao;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * Window built on TelaPadrao. The component fields below the generated-variables marker are
 * created only inside initComponents, so every handler depends on the constructor having run it
 * first.
 */
public class TelaCadastroUsuario extends TelaPadrao {

    /**
     * Replaced with a new instance at the start of each save or load, so no controller state
     * carries over between actions.
     */
    private UsuarioController usuarioController;
    /**
     * Holds the int returned by salvarAtualizar on the last successful insert from the Cadastro
     * tab.
     */
    private int resultadoInsert;
    /**
     * Reused as scratch space. Each save builds a new one from the form fields, and alterarUsuario
     * creates one, hands it to buscarConta and then reads its fields back into the edit form.
     */
    private UsuarioModel usuarioModel;
    /**
     * Echo character saved before a password is shown in plain text, and put back when it is
     * hidden again. Both checkboxes write to this one field, so the box ticked last decides which
     * character is stored.
     */
    private char previousEchoChar = '•';
    //Lista de Usuários
    public List<UsuarioModel> lUsuarioModel;
    //OBJECT TABLE MODEL PARA TABELA DE USUÁRIOS
    private final ObjectTableModel<UsuarioModel> otmUsuario = new ObjectTableModel<>(UsuarioModel.class,
            "idUsuario,nome,login,status,nivelLiberacao,dataHoraCadastro,dataHoraAtualizacao");

    /**
     * Creates new form TelaCadastroUsuario
     */
    public TelaCadastroUsuario() {
        // Must come first, since it creates every component the next two calls use.
        initComponents();
        // Fills the table on open. A failure only shows an error in the status bar, and the window
        // still opens.
        buscarUsuarios();
        // Index 1 is the "Alterar" tab, added second in initComponents, so its header cannot be
        // clicked. alterarUsuario switches to it from code after loading a row.
        paUsuario.setEnabledAt(1, false);

    }

    /**
     * Builds and lays out every widget of both tabs, wires each listener to its handler method,
     * then packs the frame. The combo items set here are the exact strings the save handlers
     * compare against.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents () {

        paUsuario = new PainelAba();
        ppCadastroUsuario = new PainelPadrao();
        ppFiltroUsuario = new PainelPadrao();
        clsStatusUser = new CampoListaSimples();
        clsPerfilUser = new CampoListaSimples();
        rPerfilUser = new Rotulo();
        rStatusUser = new Rotulo();
        rSenha = new Rotulo();
        csSenha = new CampoSenha();
        jcbVizualizarSenha = new JCheckBox();
        csNomeLogin = new CampoString();
        csNome = new CampoString();
        rNomeLogin = new Rotulo();
        rNome = new Rotulo();
        bCancelar = new Botao();
        bSalvar = new Botao();
        bAtualizar = new Botao();
        bExtrair = new Botao();
        bAjuda = new Botao();
        ppTabelaUsuario = new PainelPadrao();
        jspUsuario = new JScrollPane();
        tpUsuarios = new TabelaPadrao();
        ppAlterar = new PainelPadrao();
        rNOmeAlt = new Rotulo();
        csNomeAlt = new CampoString();
        csNomeLoginAlt = new CampoString();
        jcbVerSenhaAlt = new JCheckBox();
        csSenhaAlt = new CampoSenha();
        rSenhaAlt = new Rotulo();
        rNomeLoginAlt = new Rotulo();
        rPerfilUserAlt = new Rotulo();
        clsPerfilUserAlt = new CampoListaSimples();
        clsStatususerAlt = new CampoListaSimples();
        rStatusUserAlt = new Rotulo();
        rDataAlteracaoAlt = new Rotulo();
        cdDatasAlt = new CampoData();
        bCancelarAlt = new Botao();
        bSalvarAlt = new Botao();
        rIdUsuarioAlt = new Rotulo();
        csIdUsuarioAlt = new CampoString();
        jpsUsuario = new JPStatus();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Cadastro Usuário");
        // pack() at the end of this method sizes the frame from this preferred size.
        setPreferredSize(new Dimension(1366, 768));

        ppCadastroUsuario.setLayout(new BorderLayout());

        // Fixed 180-pixel height for the form strip at the top of the Cadastro tab; the table
        // below takes the remaining centre space of the BorderLayout.
        ppFiltroUsuario.setPreferredSize(new Dimension(1155, 180));

        // bSalvarActionPerformed maps "ATIVO" to status code "A" and anything else to "I", so
        // renaming these items changes what gets saved.
        clsStatusUser.setModel(new DefaultComboBoxModel<>(
            new String[] { "ATIVO", "INATIVO" }));
        clsStatusUser.setDescricaoRotulo("");

        // On save, "SIM" becomes access level "ADMIN" and any other item becomes "NORMAL".
        clsPerfilUser.setModel(new DefaultComboBoxModel<>(
            new String[] { "SIM", "NAO" }));
        clsPerfilUser.setDescricaoRotulo("");

        rPerfilUser.setText("Perfil Admin:");

        rStatusUser.setText("Status:");

        rSenha.setText("Senha:");

        csSenha.setDescricaoRotulo("");

        jcbVizualizarSenha.setText("Vizualizar");
        jcbVizualizarSenha.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcbVizualizarSenhaActionPerformed(evt);
            }
        });

        // Read-only because csNomeFocusLost derives the login from the full name instead of
        // letting it be typed.
        csNomeLogin.setEditable(false);

        // Flags the name as required; bSalvarActionPerformed also rejects an empty name on its own
        // before saving.
        csNome.setObrigatorio(true);
        // Leaving the name field regenerates the login, so the login follows the name text each
        // time this field loses focus.
        csNome.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                csNomeFocusLost(evt);
            }
        });
        csNome.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                csNomeActionPerformed(evt);
            }
        });

        rNomeLogin.setText("Nome login:");

        rNome.setText("Nome Completo:");

        bCancelar.setText("Cancelar");
        bCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bCancelarActionPerformed(evt);
            }
        });

        bSalvar.setText("Salvar");
        bSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bSalvarActionPerformed(evt);
            }
        });

        // Labelled "Pesquisar"; it reloads the whole list through buscarUsuarios.
        bAtualizar.setText("Pesquisar");
        bAtualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bAtualizarActionPerformed(evt);
            }
        });

        bExtrair.setText("Extrair");

        bAjuda.setText("Ajuda");

        GroupLayout ppFiltroUsuarioLayout = new GroupLayout(ppFiltroUsuario);
        ppFiltroUsuario.setLayout(ppFiltroUsuarioLayout);
        ppFiltroUsuarioLayout.setHorizontalGroup(
            ppFiltroUsuarioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ppFiltroUsuarioLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(ppFiltroUsuarioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rSenha, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rPerfilUser, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rStatusUser, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rNomeLogin, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rNome, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppFiltroUsuarioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(csNome, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clsPerfilUser, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addGroup(ppFiltroUsuarioLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(csNomeLogin, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(ppFiltroUsuarioLayout.createSequentialGroup()
                            .addComponent(csSenha, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(jcbVizualizarSenha)
                            .addGap(5, 5, 5)))
                    .addComponent(clsStatusUser, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 709, Short.MAX_VALUE)
                .addGroup(ppFiltroUsuarioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(bAtualizar, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bCancelar, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bAjuda, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bExtrair, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bSalvar, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        ppFiltroUsuarioLayout.setVerticalGroup(
            ppFiltroUsuarioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ppFiltroUsuarioLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(ppFiltroUsuarioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(ppFiltroUsuarioLayout.createSequentialGroup()
                        .addGroup(ppFiltroUsuarioLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(rNome, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(csNome, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                            .addComponent(bAtualizar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(ppFiltroUsuarioLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(rNomeLogin, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(csNomeLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(bCancelar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(ppFiltroUsuarioLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(rSenha, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(csSenha, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jcbVizualizarSenha, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(bAjuda, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(ppFiltroUsuarioLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(clsPerfilUser, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(bExtrair, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(ppFiltroUsuarioLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(rStatusUser, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(clsStatusUser, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(bSalvar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(ppFiltroUsuarioLayout.createSequentialGroup()
                        .addGap(79, 79, 79)
                        .addComponent(rPerfilUser, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // The form strip sits at the top and the table panel in the centre of the Cadastro tab, so
        // the table grows with the window.
        ppCadastroUsuario.add(ppFiltroUsuario, BorderLayout.NORTH);

        ppTabelaUsuario.setLayout(new BorderLayout());

        // Binds the table to otmUsuario, whose column list puts idUsuario at index 0.
        // alterarUsuario reads the account id from that column, so reordering the column string
        // would change what it reads.
        tpUsuarios.setModel(otmUsuario);
        // A double click on a row opens that row for editing through tpUsuariosMouseClicked.
        tpUsuarios.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tpUsuariosMouseClicked(evt);
            }
        });
        jspUsuario.setViewportView(tpUsuarios);

        ppTabelaUsuario.add(jspUsuario, BorderLayout.CENTER);

        ppCadastroUsuario.add(ppTabelaUsuario, BorderLayout.CENTER);

        // Added first, so this is tab index 0.
        paUsuario.addTab("Cadastro", ppCadastroUsuario);

        ppAlterar.setPreferredSize(new Dimension(1241, 706));

        rNOmeAlt.setText("Nome Completo:");

        csNomeAlt.setObrigatorio(true);
        csNomeAlt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                csNomeAltFocusLost(evt);
            }
        });
        csNomeAlt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                csNomeAltActionPerformed(evt);
            }
        });

        // The edit form shows the stored login but does not let it be edited.
        csNomeLoginAlt.setEditable(false);

        jcbVerSenhaAlt.setText("Vizualizar");
        jcbVerSenhaAlt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcbVerSenhaAltActionPerformed(evt);
            }
        });

        csSenhaAlt.setDescricaoRotulo("");

        rSenhaAlt.setText("Senha:");

        rNomeLoginAlt.setText("Nome login:");

        rPerfilUserAlt.setText("Perfil Admin:");

        clsPerfilUserAlt.setModel(new DefaultComboBoxModel<>(
            new String[] { "SIM", "NAO" }));
        clsPerfilUserAlt.setDescricaoRotulo("");

        clsStatususerAlt.setModel(new DefaultComboBoxModel<>(
            new String[] { "ATIVO", "INATIVO" }));
        clsStatususerAlt.setDescricaoRotulo("");

        rStatusUserAlt.setText("Status:");

        rDataAlteracaoAlt.setText("Data Alteração:");

        // Read-only date that alterarUsuario fills with the stored last-update timestamp.
        cdDatasAlt.setEditable(false);
        cdDatasAlt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cdDatasAltActionPerformed(evt);
            }
        });

        bCancelarAlt.setText("Cancelar");
        bCancelarAlt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bCancelarAltActionPerformed(evt);
            }
        });

        bSalvarAlt.setText("Salvar");
        bSalvarAlt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bSalvarAltActionPerformed(evt);
            }
        });

        rIdUsuarioAlt.setText("ID Usuário:");

        // Shown for reference only; it is filled from the loaded account and cannot be typed.
        csIdUsuarioAlt.setEditable(false);

        GroupLayout ppAlterarLayout = new GroupLayout(ppAlterar);
        ppAlterar.setLayout(ppAlterarLayout);
        ppAlterarLayout.setHorizontalGroup(
            ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ppAlterarLayout.createSequentialGroup()
                .addGroup(ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(ppAlterarLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(rDataAlteracaoAlt, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cdDatasAlt, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                    .addGroup(ppAlterarLayout.createSequentialGroup()
                        .addGap(511, 511, 511)
                        .addComponent(bCancelarAlt, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bSalvarAlt, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                    .addGroup(ppAlterarLayout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(rIdUsuarioAlt, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                            .addGroup(ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(rSenhaAlt, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                .addComponent(rPerfilUserAlt, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                .addComponent(rStatusUserAlt, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                .addComponent(rNomeLoginAlt, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                .addComponent(rNOmeAlt, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(csNomeLoginAlt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(ppAlterarLayout.createSequentialGroup()
                                    .addComponent(csSenhaAlt, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(jcbVerSenhaAlt)
                                    .addGap(5, 5, 5)))
                            .addComponent(clsPerfilUserAlt, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(clsStatususerAlt, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(csNomeAlt, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                            .addComponent(csIdUsuarioAlt, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(628, Short.MAX_VALUE))
        );
        ppAlterarLayout.setVerticalGroup(
            ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ppAlterarLayout.createSequentialGroup()
                .addGap(33, 33, 33)
                .addGroup(ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rIdUsuarioAlt, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csIdUsuarioAlt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rNOmeAlt, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csNomeAlt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rNomeLoginAlt, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csNomeLoginAlt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rSenhaAlt, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(csSenhaAlt, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbVerSenhaAlt, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rPerfilUserAlt, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clsPerfilUserAlt, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rStatusUserAlt, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clsStatususerAlt, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(cdDatasAlt, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rDataAlteracaoAlt, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 454, Short.MAX_VALUE)
                .addGroup(ppAlterarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bCancelarAlt, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bSalvarAlt, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Added second, so this is tab index 1, the tab the constructor disables.
        paUsuario.addTab("Alterar", ppAlterar);

        // The tabs go at the top and the status bar at the bottom of the content pane, using
        // BorderLayout page positions.
        getContentPane().add(paUsuario, BorderLayout.PAGE_START);
        getContentPane().add(jpsUsuario, BorderLayout.PAGE_END);

        // Sizes the frame to its preferred size. It must run after every component has been added.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears name, login and password of the registration form. The profile and status combos keep
     * their selection.
     */
    private void bCancelarActionPerformed (ActionEvent evt) {//GEN-FIRST:event_bCancelarActionPerformed
        Limpar();
    }//GEN-LAST:event_bCancelarActionPerformed

    /**
     * Registers a new account from the Cadastro form. The name is checked before the password, so
     * with both empty only the name alert shows. A name of only spaces passes, because only the
     * exact empty string is refused. On success the form is cleared but the table is not reloaded,
     * so the new account appears after the next Pesquisar.
     */
    private void bSalvarActionPerformed (ActionEvent evt) {//GEN-FIRST:event_bSalvarActionPerformed
        // Each click gets a fresh controller and model, so nothing from an earlier save or load
        // carries into this insert.
        usuarioController = new UsuarioController();
        usuarioModel = new UsuarioModel();

        if (csNome.getText().equals("")) {

            jpsUsuario.setStatus("O campo nome não pode ser vazio, por favor preencha o campo nome", "ALERTA");

        } else if (csSenha.getString().equals("")) {
            jpsUsuario.setStatus("O campo Senha não pode ser vazio, por favor preencha o campo Senha", "ALERTA");
        } else {
            // The name is stored upper-case and the login lower-case: "Maria Silva" with login
            // "maria.silva" is saved as "MARIA SILVA" / "maria.silva".
            usuarioModel.setNome(csNome.getText().toUpperCase());
            usuarioModel.setLogin(csNomeLogin.getText().toLowerCase());
            usuarioModel.setSenha(csSenha.getString());

            // Item text "SIM" maps to "ADMIN"; the only other item, "NAO", maps to "NORMAL".
            if (clsPerfilUser.getSelectedItem().toString().equals("SIM")) {
                usuarioModel.setNivelLiberacao("ADMIN");
            } else {
                usuarioModel.setNivelLiberacao("NORMAL");
            }
            // "ATIVO" becomes "A" and "INATIVO" becomes "I"; the model carries these one-letter
            // codes to the controller.
            if (clsStatusUser.getSelectedItem().toString().equals("ATIVO")) {
                usuarioModel.setStatus("A");
            } else {
                usuarioModel.setStatus("I");
            }

            try {

                // If this throws ErroSistemaException, the success message and clearing below are
                // skipped, so the typed data stays in the form for another try.
                resultadoInsert = usuarioController.salvarAtualizar(usuarioModel);
                jpsUsuario.setStatus("Usuário cadastrado com sucesso", "NORMAL");
                Limpar();
            } catch (ErroSistemaException ex) {
                // The error text includes the exception message, and the full exception goes to
                // the java.util.logging logger at SEVERE.
                jpsUsuario.setStatus("Erro ao Inserir usuário Erro Sistema.: " + ex.getMessage(), "ERRO");
                Logger.getLogger(TelaCadastroUsuario.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_bSalvarActionPerformed

    /**
     * Ticking the box saves the current echo character and sets it to zero, which makes a password
     * field show its text. Unticking restores the saved character.
     */
    private void jcbVizualizarSenhaActionPerformed (ActionEvent evt) {//GEN-FIRST:event_jcbVizualizarSenhaActionPerformed
        if (jcbVizualizarSenha.isSelected()) {
            previousEchoChar = csSenha.getEchoChar();
            csSenha.setEchoChar((char) 0);
        } else {
            csSenha.setEchoChar(previousEchoChar);
        }
    }//GEN-LAST:event_jcbVizualizarSenhaActionPerformed

    /**
     * Derives the login from the full name when the field loses focus. For "Maria Aparecida Silva"
     * the first space is at index 5 and the last at 15, giving "maria" + "." + "silva" =
     * "maria.silva". A single word such as "Ana" becomes "ana". Names of length 0 or 1 leave the
     * login as it was. Leading or trailing spaces produce an empty part: "Ana " gives "ana.".
     */
    private void csNomeFocusLost (FocusEvent evt) {//GEN-FIRST:event_csNomeFocusLost
        // Login gerado como primeiro nome + "." + último sobrenome; um nome sem sobrenome é o login
        if (csNome.getText().length() > 1 && csNome.getText().indexOf(" ") < 0) {
            // With no space at all, the whole name, lower-cased, is the login.
            csNomeLogin.setText(csNome.getText().toLowerCase());
        } else if (csNome.getText().length() > 1) {
            // The first name is the text before the first space; any middle names between the
            // first and last space are dropped.
            String nome = csNome.getText().substring(0, csNome.getText().indexOf(" "));
            // The + 1 after lastIndexOf skips the space itself, so the last word runs from there
            // to the end of the text.
            String sobrenome = csNome.getText().substring(csNome.getText().lastIndexOf(" ") + 1, csNome.getText().length());
            csNomeLogin.setText(nome.toLowerCase() + "." + sobrenome.toLowerCase());
        }
    }//GEN-LAST:event_csNomeFocusLost

    private void csNomeActionPerformed (ActionEvent evt) {//GEN-FIRST:event_csNomeActionPerformed
    }//GEN-LAST:event_csNomeActionPerformed

    private void csNomeAltFocusLost (FocusEvent evt) {//GEN-FIRST:event_csNomeAltFocusLost
    }//GEN-LAST:event_csNomeAltFocusLost

    private void csNomeAltActionPerformed (ActionEvent evt) {//GEN-FIRST:event_csNomeAltActionPerformed
    }//GEN-LAST:event_csNomeAltActionPerformed

    /**
     * Same show/hide logic as jcbVizualizarSenhaActionPerformed, applied to the edit form's
     * password and writing the same previousEchoChar field.
     */
    private void jcbVerSenhaAltActionPerformed (ActionEvent evt) {//GEN-FIRST:event_jcbVerSenhaAltActionPerformed
        if (jcbVerSenhaAlt.isSelected()) {
            previousEchoChar = csSenhaAlt.getEchoChar();
            csSenhaAlt.setEchoChar((char) 0);
        } else {
            csSenhaAlt.setEchoChar(previousEchoChar);
        }
    }//GEN-LAST:event_jcbVerSenhaAltActionPerformed

    /**
     * Clears the edit form and hides its panel. The Alterar tab stays selected with its panel
     * hidden until the next double click shows it again.
     */
    private void bCancelarAltActionPerformed (ActionEvent evt) {//GEN-FIRST:event_bCancelarAltActionPerformed
        LimparAlt();
    }//GEN-LAST:event_bCancelarAltActionPerformed

    /**
     * Saves edits from the Alterar form using the same checks and mappings as the registration
     * save: name before password, name upper-cased, login lower-cased, SIM to ADMIN, ATIVO to A.
     * Success clears and hides the edit panel. SQLException and ErroSistemaException both leave
     * the form filled and pass the exception to the status bar.
     */
    private void bSalvarAltActionPerformed (ActionEvent evt) {//GEN-FIRST:event_bSalvarAltActionPerformed
        usuarioController = new UsuarioController();
        usuarioModel = new UsuarioModel();

        if (csNomeAlt.getText().equals("")) {

            jpsUsuario.setStatus("O campo nome não pode ser vazio, por favor preencha o campo nome", "ALERTA");

        } else if (csSenhaAlt.getString().equals("")) {
            jpsUsuario.setStatus("O campo Senha não pode ser vazio, por favor preencha o campo Senha", "ALERTA");
        } else {
            usuarioModel.setNome(csNomeAlt.getText().toUpperCase());
            usuarioModel.setLogin(csNomeLoginAlt.getText().toLowerCase());
            usuarioModel.setSenha(csSenhaAlt.getString());

            if (clsPerfilUserAlt.getSelectedItem().toString().equals("SIM")) {
                usuarioModel.setNivelLiberacao("ADMIN");
            } else {
                usuarioModel.setNivelLiberacao("NORMAL");
            }
            if (clsStatususerAlt.getSelectedItem().toString().equals("ATIVO")) {
                usuarioModel.setStatus("A");
            } else {
                usuarioModel.setStatus("I");
            }

            try {
                // Calls salvarAlteracao rather than salvarAtualizar. The model built above carries
                // name, login, password, level and status taken from the form.
                usuarioController.salvarAlteracao(usuarioModel);
                jpsUsuario.setStatus("Usuário Alterado com sucesso", "NORMAL");
                LimparAlt();
            } catch (SQLException ex) {
                // The stack trace goes to standard error, and the exception also reaches
                // jpsUsuario through the three-argument setStatus.
                ex.printStackTrace();
                jpsUsuario.setStatus("Falha ao Salvar!", "ERRO", ex);
            } catch (ErroSistemaException ex) {
                ex.printStackTrace();
                jpsUsuario.setStatus("Falha ao Salvar!", "ERRO", ex);
            }
        }
    }//GEN-LAST:event_bSalvarAltActionPerformed

    private void cdDatasAltActionPerformed (ActionEvent evt) {//GEN-FIRST:event_cdDatasAltActionPerformed
    }//GEN-LAST:event_cdDatasAltActionPerformed

    /**
     * Runs the same reload the constructor does.
     */
    private void bAtualizarActionPerformed (ActionEvent evt) {//GEN-FIRST:event_bAtualizarActionPerformed
        buscarUsuarios();
    }//GEN-LAST:event_bAtualizarActionPerformed

    /**
     * Acts only on a count of exactly two, so single and triple clicks do nothing. alterarUsuario
     * works on the row that the first click of the pair selected.
     */
    private void tpUsuariosMouseClicked (MouseEvent evt) {//GEN-FIRST:event_tpUsuariosMouseClicked
        if (evt.getClickCount() == 2) {
            alterarUsuario();

            // Reverses the setVisible(false) done by LimparAlt, so the edit panel reappears after
            // a cancel or save. It runs even when alterarUsuario reported an error.
            ppAlterar.setVisible(true);

        }
    }//GEN-LAST:event_tpUsuariosMouseClicked

    // <editor-fold defaultstate="collapsed" desc="FUNÇÕES">
    public boolean buscarUsuarios () {
        // Replaced by the controller's list below. If that call throws, this empty list stays in
        // the field while the table keeps its previous data.
        lUsuarioModel = new ArrayList<>();
        UsuarioController usuarios = new UsuarioController();

        try {
            lUsuarioModel = usuarios.listarUsuarios();
            // The table model takes the new list, and fireTableDataChanged makes the table redraw
            // all rows.
            otmUsuario.setData(lUsuarioModel);
            otmUsuario.fireTableDataChanged();
            // This message is reported even when the list comes back empty.
            jpsUsuario.setStatus("Pesquisa realizada com sucesso.", "NORMAL");

            // Only when there is at least one row: selects model row 0, mapped to its current view
            // position in case the table is sorted, and gives the table focus.
            if (tpUsuarios.getRowCount() > 0) {

                tpUsuarios.packAll();
                tpUsuarios.addRowSelectionInterval(
                        tpUsuarios.convertRowIndexToView(0),
                        tpUsuarios.convertRowIndexToView(0));
                tpUsuarios.grabFocus();
            }
            // Returns true after a successful load and false after an ErroSistemaException; the
            // callers shown ignore the result.
            return true;
        } catch (ErroSistemaException ex) {
            Logger.getLogger(TelaDadosGerais.class.getName()).log(Level.SEVERE, null, ex);
            jpsUsuario.setStatus("Erro ao pesquisar usuários.", "ERRO", ex);
        }
        return false;
    }

    /**
     * Resets only the three text inputs of the registration form; the combos, tab and table are
     * untouched.
     */
    private void Limpar () {
        csNome.setText("");
        csNomeLogin.setText("");
        csSenha.setString("");
    }

    /**
     * Clears the edit form's text inputs and hides ppAlterar. The id and date fields keep their
     * last values until the next load overwrites them.
     */
    private void LimparAlt () {
        csNomeAlt.setText("");
        csNomeLoginAlt.setText("");
        csSenhaAlt.setString("");
        ppAlterar.setVisible(false);
    }

    /**
     * Loads the selected table row into the edit form. The view row is mapped to the model row,
     * column 0 (idUsuario) is read as the account id, and buscarConta receives a new model and
     * that id. The form fields are then filled from the model and the Alterar tab is selected.
     * With no selection only an alert is shown; a load error logs, reports and returns before any
     * field changes.
     */
    private void alterarUsuario () {
        //INICIA CONTROLLERS;
        usuarioModel = new UsuarioModel();
        usuarioController = new UsuarioController();

        int linha = tpUsuarios.getSelectedRow();
        long conta = 0;

        if (linha < 0) {
            jpsUsuario.setStatus("Selecione uma Filial na Tabela, antes de clicar em alterar", "ALERTA");

        } else {
            // The cast from Object to long unboxes the cell, so column 0 must hold a Long.
            conta = (long) otmUsuario.getValueAt(tpUsuarios.convertRowIndexToModel(linha), 0);

            try {
                // The model's fields are read right after this call, so the code relies on
                // buscarConta writing the account into the model it receives.
                usuarioController.buscarConta(usuarioModel, conta);
            } catch (SQLException ex) {
                Logger.getLogger(TelaCadastroUsuario.class.getName()).log(Level.SEVERE, null, ex);
                jpsUsuario.setStatus("Erro ao carregar o usuário.", "ERRO", ex);
                return;
            } catch (ErroSistemaException ex) {
                Logger.getLogger(TelaCadastroUsuario.class.getName()).log(Level.SEVERE, null, ex);
                jpsUsuario.setStatus("Erro ao carregar o usuário.", "ERRO", ex);
                return;
            }
            // Concatenating with an empty string turns the numeric id into text for the field.
            csIdUsuarioAlt.setText("" + usuarioModel.getIdUsuario());
            csNomeAlt.setText(usuarioModel.getNome());
            csNomeLoginAlt.setText(usuarioModel.getLogin());
            csSenhaAlt.setText(usuarioModel.getSenha());
            // The date shown is the last-update timestamp, not the creation one.
            cdDatasAlt.setDate(usuarioModel.getDataHoraAtualizacao());

            // Switches to the Alterar tab from code, which is how the tab disabled in the
            // constructor is reached.
            paUsuario.setSelectedComponent(ppAlterar);
        }
    }

    // </editor-fold>
    //GEN-BEGIN:variables
    // Variables declaration - do not modify
    private Botao bAtualizar;
    private Botao bCancelar;
    private Botao bCancelarAlt;
    private Botao bSalvar;
    private Botao bSalvarAlt;
    private Botao bExtrair;
    private Botao bAjuda;
    private CampoData cdDatasAlt;
    private CampoListaSimples clsPerfilUser;
    private CampoListaSimples clsPerfilUserAlt;
    private CampoListaSimples clsStatusUser;
    private CampoListaSimples clsStatususerAlt;
    private CampoString csIdUsuarioAlt;
    private CampoString csNome;
    private CampoString csNomeAlt;
    /**
     * Filled by csNomeFocusLost and cleared by Limpar; its text is lower-cased again when saved.
     */
    private CampoString csNomeLogin;
    private CampoString csNomeLoginAlt;
    private CampoSenha csSenha;
    private CampoSenha csSenhaAlt;
    private JCheckBox jcbVerSenhaAlt;
    private JCheckBox jcbVizualizarSenha;
    /**
     * Status bar shared by every action on both tabs; each result overwrites the previous message.
     */
    private JPStatus jpsUsuario;
    private JScrollPane jspUsuario;
    /**
     * Tab container: index 0 is Cadastro and index 1 is Alterar.
     */
    private PainelAba paUsuario;
    /**
     * Edit panel. LimparAlt hides it and a row double click shows it again.
     */
    private PainelPadrao ppAlterar;
    private PainelPadrao ppCadastroUsuario;
    private PainelPadrao ppFiltroUsuario;
    private PainelPadrao ppTabelaUsuario;
    private Rotulo rDataAlteracaoAlt;
    private Rotulo rNOmeAlt;
    private Rotulo rNome;
    private Rotulo rNomeLogin;
    private Rotulo rNomeLoginAlt;
    private Rotulo rPerfilUser;
    private Rotulo rPerfilUserAlt;
    private Rotulo rSenha;
    private Rotulo rSenhaAlt;
    private Rotulo rStatusUser;
    private Rotulo rStatusUserAlt;
    private Rotulo rIdUsuarioAlt;
    /**
     * alterarUsuario reads its row selection to decide which account to load.
     */
    private TabelaPadrao tpUsuarios;
    // End of variables declaration//GEN-END:variables
}
