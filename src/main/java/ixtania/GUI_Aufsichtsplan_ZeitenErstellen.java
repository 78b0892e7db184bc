/*
 * Lets the user build a table of supervision periods (number, start, end) in a modal dialog and
 * writes them to the AufsichtsplanZusZeiten database table. The table is filled once, by one of
 * three paths: exam times from db.getZeiten(), lesson times from uzeiten.txt in the config
 * directory, or a chosen number of blank rows. After that, those paths are disabled, and rows can
 * only be inserted, removed, edited or given end times computed from a duration. Every structural
 * change rewrites the tcontent array, which makeTable turns into a fresh JTable inside
 * contentpanel. Saving validates and normalizes each time cell through checkTable and replaces the
 * database rows; on success it asks the parent to re-check its setup and then closes.
 */
package ixtania;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

public final class GUI_Aufsichtsplan_ZeitenErstellen extends JDialog 
{
    /**
     * Owner of the modal dialog; its pruefeEinrichtung is called after a fully successful save.
     */
    private final GUI_Starter_Aufsichten parent;
    /**
     * Query object used to read the exam times and to clear and fill AufsichtsplanZusZeiten.
     */
    private final DB_Anfragen db;
    /**
     * Column titles for every table makeTable builds. They are filled in the constructor after
     * initComponents, which is before any handler can call makeTable.
     */
    private final Object[] header = new Object[3];
    /**
     * Row height in pixels applied to each newly built table.
     */
    private final int ROWHEIGHT = 20;
    /**
     * ist true, wenn gespeichert wurde und wird false, wenn die Daten trotzdem nicht gespeichert wurden!
     */
    private boolean isSaved = true;
    
    /**
     * Erstellt den Dialog GUI_Aufsichtsplan_ZeitenErstellen
     * @param parent
     * @param db
     */
    public GUI_Aufsichtsplan_ZeitenErstellen(GUI_Starter_Aufsichten parent, DB_Anfragen db) 
    {
        // The second argument true makes the dialog modal, so the parent window is blocked until
        // this dialog is disposed.
        super(parent, true);
        this.parent = parent;
        this.db = db;
        // initComponents creates and packs every widget the handlers rely on, so it must run
        // before initFrame and before anything else touches those fields.
        initComponents();
        initFrame();
        // tabellenkopf
        header[0] = "Nr"; header[1] = "Zeit von"; header[2] = "Zeit bis";
    }
    
    /**
     * Hands the dialog to Hilfsfunktionen.centerFrame and sets the window icon from
     * PConfigAufsichten.
     */
    private void initFrame()
    {
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfigAufsichten.getTaskbarIcon(this));
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        saveAndGo = new JButton();
        jScrollPane2 = new JScrollPane();
        jTextArea1 = new JTextArea();
        contentpanel = new JPanel();
        jPanel1 = new JPanel();
        ez_lbl = new JLabel();
        ez_btn_gen = new JButton();
        ez_tf_minuten = new JTextField();
        jPanel2 = new JPanel();
        btn_add_bottom = new JButton();
        btn_add_top = new JButton();
        btn_remove = new JButton();
        jPanel3 = new JPanel();
        tf_zAnzahl = new JTextField();
        btn_make = new JButton();
        jLabel2 = new JLabel();
        btn_import = new JButton();
        btn_import_uz = new JButton();
        jLabel4 = new JLabel();

        // Closing the window only disposes the dialog; nothing reaches the database unless the
        // save button succeeded first.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Zeiten festlegen");
        // The check for uzeiten.txt is deferred until the dialog is shown, so the lesson-times
        // button reflects the file as it exists at that moment.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 0, 24)); // NOI18N
        jLabel1.setText("Zeiten festlegen");
        jLabel1.setFocusable(false);

        saveAndGo.setIcon(new ImageIcon(getClass().getResource("/resources/content-save-move-outline.png"))); // NOI18N
        saveAndGo.setText("speichern und schließen");
        saveAndGo.setToolTipText("zum nächsten Schritt");
        saveAndGo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveAndGoActionPerformed(evt);
            }
        });

        jScrollPane2.setBorder(null);
        jScrollPane2.setMinimumSize(null);
        jScrollPane2.setOpaque(false);

        // Read-only, transparent and unfocusable, the text area serves as a wrapped hint text
        // rather than an input.
        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(4);
        jTextArea1.setText("Hier können Sie unabhängig von den Prüfungszeiten und Zeiten aus dem Stundenplan Aufsichtszeiten festlegen.\nBeachten Sie bitte, dass die Zeiten nicht mehr geändert werden können, ohne evtl. schon eingetragene Daten zu verlieren!");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jScrollPane2.setViewportView(jTextArea1);

        // contentpanel starts empty; makeTable later replaces its contents with a scroll pane
        // holding the table in the BorderLayout center.
        contentpanel.setBackground(Color.white);
        contentpanel.setOpaque(false);
        contentpanel.setLayout(new BorderLayout());

        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Endzeiten", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Noto Sans", 0, 19), new Color(0, 153, 204))); // NOI18N

        ez_lbl.setText("Dauer einer Aufsicht:");
        ez_lbl.setFocusable(false);

        ez_btn_gen.setText("Endzeiten generieren");
        ez_btn_gen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ez_btn_genActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(ez_lbl)
                .addGap(18, 18, 18)
                .addComponent(ez_tf_minuten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(ez_btn_gen)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ez_tf_minuten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ez_lbl))
                .addGap(18, 18, 18)
                .addComponent(ez_btn_gen)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Tabelle bearbeiten", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Noto Sans", 0, 19), new Color(0, 153, 204))); // NOI18N

        // The three row-editing buttons start disabled because no table exists yet; makeTable
        // enables them.
        btn_add_bottom.setIcon(new ImageIcon(getClass().getResource("/resources/chevron-down-circle-outline.png"))); // NOI18N
        btn_add_bottom.setText("unter gewählter Zeile einfügen");
        btn_add_bottom.setEnabled(false);
        btn_add_bottom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_add_bottomActionPerformed(evt);
            }
        });

        btn_add_top.setIcon(new ImageIcon(getClass().getResource("/resources/chevron-up-circle-outline.png"))); // NOI18N
        btn_add_top.setText("über gewählter Zeile einfügen");
        btn_add_top.setEnabled(false);
        btn_add_top.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_add_topActionPerformed(evt);
            }
        });

        btn_remove.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png"))); // NOI18N
        btn_remove.setText("gewählte Zeile löschen");
        btn_remove.setEnabled(false);
        btn_remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_removeActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btn_add_bottom, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btn_add_top, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btn_remove, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btn_add_top)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btn_add_bottom)
                .addGap(18, 18, 18)
                .addComponent(btn_remove)
                .addContainerGap())
        );

        jPanel3.setBorder(BorderFactory.createTitledBorder(null, "Zeiten anlegen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Noto Sans", 0, 19), new Color(0, 153, 204))); // NOI18N

        // btn_make, btn_import and btn_import_uz are alternative ways to create the table;
        // whichever is used first disables all three through disableButtons.
        btn_make.setText("Zeiten anlegen");
        btn_make.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_makeActionPerformed(evt);
            }
        });

        jLabel2.setText("oder");
        jLabel2.setFocusable(false);

        btn_import.setIcon(new ImageIcon(getClass().getResource("/resources/content-copy.png"))); // NOI18N
        btn_import.setText("Prüfungszeiten übernehmen");
        btn_import.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_importActionPerformed(evt);
            }
        });

        btn_import_uz.setIcon(new ImageIcon(getClass().getResource("/resources/content-copy.png"))); // NOI18N
        btn_import_uz.setText("Unterrichtszeiten übernehmen");
        // Stays disabled until formComponentShown finds uzeiten.txt.
        btn_import_uz.setEnabled(false);
        btn_import_uz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_import_uzActionPerformed(evt);
            }
        });

        jLabel4.setText("oder");
        jLabel4.setFocusable(false);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btn_import, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(tf_zAnzahl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btn_make)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(btn_import_uz, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btn_import)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btn_import_uz)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(btn_make, GroupLayout.Alignment.LEADING)
                    .addComponent(tf_zAnzahl, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(saveAndGo))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addComponent(contentpanel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 87, Short.MAX_VALUE))
                    .addComponent(contentpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addComponent(saveAndGo)
                .addContainerGap()));

        // pack sizes the dialog to the preferred sizes from the group layouts; makeTable packs
        // again whenever the table is rebuilt.
        pack();
    }

    /**
     * Saves only after checkTable accepts every time cell; while no table exists the handler does
     * nothing.
     */
    private void saveAndGoActionPerformed(ActionEvent evt)
    {
        if(saveAndGo.isEnabled() && table != null)
        {
            // An open cell editor still holds the typed text. Stopping it first commits that text
            // into the model, so the value being edited is validated and saved too.
            if(table.isEditing())
                table.getCellEditor().stopCellEditing();
            boolean error = false;
            if(checkTable())
            {
                // The stored times are replaced wholesale: the database table is emptied, then
                // each row is written with its zero-based row index, not the value of the Nr
                // column.
                db.leereTable("AufsichtsplanZusZeiten");
                // The save call stands left of the OR so it runs for every row even after an
                // earlier failure, and a true result counts as an error. Example: three rows
                // returning false, true, false leave error true, yet all three rows were still
                // attempted.
                for(int i = 0; i<table.getRowCount(); i++)
                    error = db.saveAufsichtsplan_Zeiten(i, table.getValueAt(i, 1).toString(),
                            table.getValueAt(i, 2).toString()) || error;
                
                if(error)
                {
                    JOptionPane.showMessageDialog(this, "Es konnte nicht gespeichert werden. Bitte probieren Sie erneut.", "Fehler", JOptionPane.INFORMATION_MESSAGE,
                    Hilfsfunktionen.getImageIcon(this, "warning"));
                    // Emptying the table again after a failure leaves no partial set of times in
                    // the database, and the dialog stays open so the user can retry.
                    db.leereTable("AufsichtsplanZusZeiten");
                    isSaved = false;
                }
                else
                {
                    isSaved = true;
                    // The parent is notified only after a fully successful save, and then the
                    // dialog closes.
                    parent.pruefeEinrichtung();
                    this.dispose();
                }
            }
        }
    }

    /**
     * Fills the table from the exam times returned by db.getZeiten(). For each entry, the field
     * after the first '#' is used as the start time.
     */
    private void btn_importActionPerformed(ActionEvent evt)
    {
        if(btn_import.isEnabled())
        {
            // Yes copies the next entry's start time into each row's end. No and Cancel both leave
            // every end blank, since only YES_OPTION is checked below.
            int endzeitengenerieren = JOptionPane.showConfirmDialog(this, "Sollen die Endzeiten automatisch auf die nächste Startzeit gesetzt werden?",
                    "Endzeiten generieren?", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE,
                    new ImageIcon(getClass().getResource("/resources/system-software-update_32x32.png")));
            // Each entry must contain a '#', otherwise split(...)[1] throws. An empty list gives a
            // table with zero rows.
            ArrayList<String> pzeiten = db.getZeiten();
            String[][] zeiten = new String[pzeiten.size()][2];
            tcontent = new Object[pzeiten.size()][3];
            for(int i = 0; i<pzeiten.size(); i++)
            {
                zeiten[i][0] = pzeiten.get(i).split("#")[1];
                // The end of row i is the start of row i+1, and the last row has no successor, so
                // it gets an empty end. Example: starts 08:00, 09:00 and 10:00 become 08:00 to
                // 09:00, 09:00 to 10:00, and 10:00 with a blank end.
                if(i < pzeiten.size()-1)
                    zeiten[i][1] = pzeiten.get(i+1).split("#")[1];
                else zeiten[i][1] = "";
                
                // The Nr column is one-based.
                tcontent[i][0] = i+1; tcontent[i][1] = zeiten[i][0];
                if(endzeitengenerieren == JOptionPane.YES_OPTION)
                {
                    disableEZButtons();
                    tcontent[i][2] = zeiten[i][1];
                }
                else tcontent[i][2] = "";
            }
            isSaved = false;
            
            // From here on the table can only change row by row, because every creation path is
            // now disabled.
            disableButtons();
            // diese auf true setzen!!
            ez_btn_gen.setEnabled(true); ez_lbl.setEnabled(true); ez_tf_minuten.setEnabled(true);
            makeTable();
        }
    }

    /**
     * Creates the requested number of empty rows. The count must be a number above zero; otherwise
     * only a hint is shown and the current table stays as it is.
     */
    private void btn_makeActionPerformed(ActionEvent evt)
    {
        if(btn_make.isEnabled())
        {
            String anzahlZeilen = tf_zAnzahl.getText().trim();
            // istZahl runs first, and the && stops before parseInt when it fails.
            if(Hilfsfunktionen.istZahl(anzahlZeilen) && Integer.parseInt(anzahlZeilen) > 0)
            {
                int anzahlZ = Integer.parseInt(anzahlZeilen);
                // Objekt für Zeitenverwaltung
                tcontent = new Object[anzahlZ][3];
                // Each row gets its one-based number and empty start and end cells. Example: input
                // 3 gives rows 1, 2 and 3 with blank times.
                for(int zeile = 0; zeile<anzahlZ; zeile++)
                {
                    tcontent[zeile][0] = zeile+1;
                    tcontent[zeile][1] = "";
                    tcontent[zeile][2] = "";
                }
                disableButtons();
                makeTable();
            }
            else JOptionPane.showMessageDialog(this, "Bitte geben Sie eine Zahl ein.", "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon(this, "question"));
            
            isSaved = false;
        }
    }

    /**
     * Inserts an empty row above the selected row by building a copy of tcontent that is one row
     * longer.
     */
    private void btn_add_topActionPerformed(ActionEvent evt)
    {
        if(btn_add_top.isEnabled())
        {
            isSaved = false;
            // getSelectedRow returns -1 when nothing is selected, which leads to the hint below.
            int addindex = table.getSelectedRow(); // über der Zeile die ausgewählt ist, wird die Neue eingefügt
            if(addindex >= 0)
            {
                Object[][] tempContent = new Object[tcontent.length + 1][3];
                
                // in walks through the old rows while i walks through the new ones; from the
                // inserted row onward, i runs one ahead of in.
                int in = 0;
                for(int i = 0; i<tempContent.length; i++)
                {
                    // At the selected position the blank row is written, and i is advanced so the
                    // previously selected old row lands right after it. Example: rows A, B, C with
                    // B selected (index 1) become A, blank, B, C, numbered 1 to 4.
                    if(i == addindex) // neue Zeile einfügen
                    {
                        tempContent[i][0] = i+1;
                        tempContent[i][1] = "";
                        tempContent[i][2] = "";
                        i++;
                    }
                    // sonst weiter einfügen
                    tempContent[i][0] = i+1;
                    tempContent[i][1] = tcontent[in][1];
                    tempContent[i][2] = tcontent[in][2];
                    // Row numbers are rebuilt from the new positions, so every row after the
                    // insertion goes up by one.
                    in++;
                }
                // tempContent is a fresh array, so the clone of its outer level just hands the new
                // rows over to tcontent.
                tcontent = (Object[][]) tempContent.clone();
                
                // Rebuilding the table drops the old selection, so the blank row, which now sits
                // at the old index, is selected again.
                makeTable();
                // Zeile auswählen, die eingefügt wurde
                table.setRowSelectionInterval(addindex, addindex);
            }
            else JOptionPane.showMessageDialog(this, "Wählen Sie eine Zeile aus.", "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon(this, "hint"));
        }
    }

    /**
     * Inserts an empty row below the selected row, again by copying tcontent into an array that is
     * one row longer.
     */
    private void btn_add_bottomActionPerformed(ActionEvent evt)
    {
        // The guard tests btn_add_top, which makeTable enables together with this button.
        if(btn_add_top.isEnabled())
        {
            isSaved = false;
            int addindex = table.getSelectedRow(); // unter der Zeile die ausgewählt ist, wird die Neue eingefügt
            if(addindex >= 0)
            {
                Object[][] tempContent = new Object[tcontent.length + 1][3];
                
                int in = 0;
                for(int i = 0; i<tempContent.length; i++)
                {
                    // Each old row is copied first; when the copied row is the selected one, the
                    // blank row follows at once.
                    tempContent[i][0] = i+1;
                    tempContent[i][1] = tcontent[in][1];
                    tempContent[i][2] = tcontent[in][2];
                    in++;
                    
                    if(i == addindex) // neue Zeile einfügen
                    {
                        // After the copy, in equals i+1, so advancing i makes tempContent[in] and
                        // tempContent[i] the same slot, which receives the blank row numbered i+1.
                        // Example: rows A, B, C with C selected (index 2) copy all three rows,
                        // write the blank row into slot 3 as number 4, and end the loop.
                        i++;
                        tempContent[in][0] = i+1;
                        tempContent[in][1] = "";
                        tempContent[in][2] = "";
                    }
                    // sonst weiter einfügen
                }
                tcontent = (Object[][]) tempContent.clone();
                
                // With single selection only the second index of the interval counts, so the blank
                // row at addindex+1 ends up selected.
                makeTable();
                // Zeile auswählen, die eingefügt wurde
                table.setRowSelectionInterval(addindex, addindex+1);
            }
            else JOptionPane.showMessageDialog(this, "Wählen Sie eine Zeile aus.", "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon(this, "hint"));
        }
    }

    /**
     * Deletes the selected row by copying every other row into an array one shorter and
     * renumbering them.
     */
    private void btn_removeActionPerformed(ActionEvent evt)
    {
        if(btn_remove.isEnabled())
        {
            int delindex = table.getSelectedRow();
            isSaved = false;
            
            if(delindex >= 0)
            {
                // tcontent is one row longer than tempContent, so the source index indexNew can
                // run one ahead of i.
                Object[][] tempContent = new Object[tcontent.length - 1][3];
                
                int indexNew = 0;
                for(int i = 0; i<tempContent.length; i++)
                {
                    // At the deleted position the source index skips one row. Example: rows A, B,
                    // C with B selected (index 1) become A, C, numbered 1 and 2. If the last row
                    // is selected, the loop ends before reaching it, so that row is simply left
                    // out. Removing the only row leaves an empty table.
                    if(i == delindex)
                        indexNew++;
                    
                    tempContent[i][0] = i+1;
                    tempContent[i][1] = tcontent[indexNew][1];
                    tempContent[i][2] = tcontent[indexNew][2];

                    indexNew++;
                }
                tcontent = (Object[][])tempContent.clone();
                makeTable();
            }
            else JOptionPane.showMessageDialog(this, "Wählen Sie eine Zeile aus.", "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon(this, "hint"));
        }
    }

    /**
     * Does nothing while there is no table, or when the duration field is empty or not a number.
     */
    private void ez_btn_genActionPerformed(ActionEvent evt)
    {
        if(ez_btn_gen.isEnabled() && table != null && !ez_tf_minuten.getText().trim().isEmpty() && Hilfsfunktionen.istZahl(ez_tf_minuten.getText().trim()))
        {
            // Overwrites every end cell, including ones already filled. The trimmed duration text
            // and the row's start text are passed to Hilfsfunktionen.addMinutesToTime, which
            // performs the addition.
            for(int z = 0; z<table.getRowCount(); z++)
                table.setValueAt(Hilfsfunktionen.addMinutesToTime(table.getValueAt(z, 1).toString(), ez_tf_minuten.getText().trim()), z, 2);
        }
    }

    /**
     * Fills the table from the lesson times in uzeiten.txt, one row per line, passing both times
     * through Hilfsfunktionen.formatTime.
     */
    private void btn_import_uzActionPerformed(ActionEvent evt)
    {
        if(btn_import_uz.isEnabled())
        {
            // Each line of uzeiten.txt must hold a start and an end separated by '###', as
            // GUI_3_Zeiten writes it. A line without '###' makes the second split index fail and
            // ends the handler with an exception.
            ArrayList<String> uzeiten = Hilfsfunktionen.leseDatei(Hilfsfunktionen.CONFIGDIR+"uzeiten.txt");
            // Both arrays get one row per line of the file, so an empty file yields an empty
            // table.
            String[][] zeiten = new String[uzeiten.size()][2];
            tcontent = new Object[uzeiten.size()][3];
            // trennzeichen ist ###
            for(int i = 0; i<uzeiten.size(); i++)
            {
                // vorher splitten, damit die anfangs- und endzeiten voneinander getrennt sind
                zeiten[i][0] = uzeiten.get(i).split("###")[0];
                zeiten[i][1] = uzeiten.get(i).split("###")[1];
                // zum Anzeigen zusammenfügen
                tcontent[i][0] = i+1; tcontent[i][1] = Hilfsfunktionen.formatTime(zeiten[i][0]);
                tcontent[i][2] = Hilfsfunktionen.formatTime(zeiten[i][1]);
            }
            isSaved = false;
            disableButtons();
            // The file already supplies end times, so generating them from a duration is switched
            // off.
            disableEZButtons();
            makeTable();
        }
    }

    /**
     * Runs each time the dialog becomes visible. It only ever enables the button; disableButtons
     * turns it off again once a table exists.
     */
    private void formComponentShown(ComponentEvent evt)
    {
        
        if(Hilfsfunktionen.existiertDatei(Hilfsfunktionen.CONFIGDIR+"uzeiten.txt"))
            btn_import_uz.setEnabled(true);
    }
    
    /**
     * Locks every way of creating a new table, so after the first table is built it changes only
     * through the row buttons and direct cell edits.
     */
    private void disableButtons()
    {
        tf_zAnzahl.setEnabled(false);
        btn_import.setEnabled(false);
        btn_make.setEnabled(false);
        btn_import_uz.setEnabled(false);
    }

    /**
     * Row data behind the current table, three cells per row: number, start and end. One of the
     * creation handlers creates it, and each insert and remove replaces it.
     */
    private Object[][] tcontent;
    /**
     * Stays null until the first makeTable call; the save and end-time handlers check for this.
     */
    private JTable table;
    
    /**
     * Builds a new table on top of tcontent and header and swaps it into contentpanel; every
     * change to the row structure passes through here.
     */
    private void makeTable()
    {
        Hilfsfunktionen.myDebug("makeTable - Anfang");
        // Removes the previous table's scroll pane so that only one table is shown.
        contentpanel.removeAll();
        // The array-based JTable constructor keeps tcontent as its model storage. Cell edits are
        // therefore written into tcontent, which the insert and remove handlers copy from.
        table = new JTable(tcontent, header);
        table.setRowHeight(ROWHEIGHT);
        // Keeps the column set fixed to the three header columns.
        table.setAutoCreateColumnsFromModel(false);
        table.setAutoCreateRowSorter(false);
        // Single selection keeps getSelectedRow pointing at the one row the row buttons act on.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane tablecontainer = new JScrollPane(table);
        table.setSize(tablecontainer.getWidth(), tablecontainer.getHeight());
        table.setFillsViewportHeight(true);
        table.setName("Zeiten");
        contentpanel.add(tablecontainer, BorderLayout.CENTER);
        table.addMouseListener(new MouseListener()
                {
                    public void mouseClicked(MouseEvent e)
                    {
                        isSaved = false;
                    }
                    public void mousePressed(MouseEvent e) {}
                    public void mouseReleased(MouseEvent e) {}
                    public void mouseEntered(MouseEvent e) {}
                    public void mouseExited(MouseEvent e) {}
                });
        table.addKeyListener(new KeyListener()
        {
            @Override
            public void keyTyped(KeyEvent e)
            {
                isSaved = false;
            }

            @Override
            public void keyPressed(KeyEvent e) {}
            @Override
            public void keyReleased(KeyEvent e) {}
        });
        // pack recomputes the dialog size for the new table.
        pack();
        invalidate();
        // Row editing becomes possible once a table exists; no code in this class turns these
        // buttons off again.
        btn_add_top.setEnabled(true); btn_add_bottom.setEnabled(true); btn_remove.setEnabled(true);
        Hilfsfunktionen.myDebug("makeTable - Ende");
    }

    /**
     * 
     * @return - <tt>true</tt>, falls alles in Ordnung ist<br> - <tt>false</tt>, falls eine Zeile nicht der Zeitvorgabe entspricht
     */
    private boolean checkTable()
    {
        // Zeit von und Zeit bis Spalten prüfen
        int errorRow = -1;
        // Checks the start and then the end of each row, in order, and stops at the first cell
        // Hilfsfunktionen.isTimeFormat rejects. Every accepted cell is rewritten through
        // formatTime, so the values the save reads afterwards are the normalized form.
        for(int zeile = 0; zeile<table.getRowCount(); zeile++)
        {
            // daten prüfen, ob gültige Zeiten
            if(!Hilfsfunktionen.isTimeFormat(table.getValueAt(zeile, 1).toString()))
            {
                // Nothing is rolled back on failure: rows before the bad one are already
                // rewritten, and for a bad end cell so is that row's start.
                errorRow = zeile; break;
            }
            else
                table.setValueAt(Hilfsfunktionen.formatTime(table.getValueAt(zeile, 1).toString()), zeile, 1);
            // zeit bis
            if(!Hilfsfunktionen.isTimeFormat(table.getValueAt(zeile, 2).toString()))
            {
                errorRow = zeile; break;
            }
            else table.setValueAt(Hilfsfunktionen.formatTime(table.getValueAt(zeile, 2).toString()), zeile, 2);
        }
        // Falls eine Zeile nicht erfüllt wurde, dann Fehlerausgabe
        if(errorRow != -1)
        {
            // errorRow is zero-based, so a failure in the first row is reported as row 1.
            JOptionPane.showMessageDialog(this, "Bitte korrigieren Sie Zeile "+(errorRow+1), "Fehler", JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon(this, "error"));
            return false;
        }
        else return true;
    }
    
    /**
     * Switches off the end-time generator and its duration field; the label ez_lbl keeps its
     * current state.
     */
    private void disableEZButtons() {ez_btn_gen.setEnabled(false); ez_tf_minuten.setEnabled(false);}

    /**
     * Widgets created in initComponents, which the handlers read and enable or disable.
     */
    private JButton btn_add_bottom;
    private JButton btn_add_top;
    private JButton btn_import;
    private JButton btn_import_uz;
    private JButton btn_make;
    private JButton btn_remove;
    private JPanel contentpanel;
    private JButton ez_btn_gen;
    private JLabel ez_lbl;
    private JTextField ez_tf_minuten;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JButton saveAndGo;
    private JTextField tf_zAnzahl;
}
