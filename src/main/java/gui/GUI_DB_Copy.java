/*
 * Copies the SQLite file of an existing database under a new name and then empties tables in the
 * copy. The constructor receives the combined label "name (description)". When the dialog is
 * shown, formComponentShown splits that label into name and description and prefills the new name
 * and description fields. Pressing save validates the input, copies the .db file and opens the
 * copy through the shared DB_Anfragen. It then always empties fourteen planning tables, empties
 * one more table for each unticked checkbox, saves, closes and registers the new database. The
 * back button and the close box always show the parent again and dispose this dialog; the save
 * button does so only once the file has been copied, whether or not the copy then opens.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Ueber diese Maske laesst sich eine bestehende DB in eine neue kopieren. Dabei 
 * werden ein neuer DB-Name und eine DB-Beschreibung vergeben und lassen sich 
 * einzelne Tabellen leeren.
 */
public final class GUI_DB_Copy extends JDialog {
    /**
     * Holds the combined "name (description)" label until the dialog is first shown, and
     * afterwards only the bare name, which saveAndCloseActionPerformed uses to locate the source
     * .db file.
     */
    private String dbname;
    /**
     * Frame that is made visible again whenever this dialog closes through
     * schliessenActionPerformed or a completed save.
     */
    private GUI_DBHauptframe parent;
    /**
     * Shared database access, used both for the name checks and for opening, emptying and closing
     * the copied file.
     */
    private final DB_Anfragen db;
    /**
     * Description part cut from dbname; it is used only to prefill the new description as "Kopie
     * von <description>".
     */
    private String dbname_bez;
    /**
     * All four checkboxes start ticked; a ticked box keeps the matching table's rows in the copy,
     * and an unticked one empties that table.
     */
    private JCheckBox cb_config;
    private JCheckBox cb_lehrkaefte;
    private JCheckBox cb_raeume;
    private JCheckBox cb_zeiten;
    private JTextField dbname_neu;
    private JTextField dbname_neu_bez;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel31;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JLabel lbl_dbname;
    private JButton saveAndClose;
    private JButton schliessen;

    /**
     * dbname must contain " (" as in "schule (Plan A)", since formComponentShown reads the part
     * after it.
     */
    public GUI_DB_Copy(GUI_DBHauptframe parent, boolean modal, DB_Anfragen db, String dbname) {
        super(parent, modal);
        this.parent = parent;
        this.db = db;
        this.dbname = dbname;
        // initComponents builds and packs the layout before initFrame adds the close handler, so
        // centerFrame is called on the already packed dialog.
        initComponents();
        initFrame();
    }

    private void initComponents() {
        jLabel31 = new JLabel();
        jLabel1 = new JLabel();
        lbl_dbname = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        dbname_neu = new JTextField();
        dbname_neu_bez = new JTextField();
        saveAndClose = new JButton();
        jPanel1 = new JPanel();
        cb_raeume = new JCheckBox();
        cb_config = new JCheckBox();
        cb_lehrkaefte = new JCheckBox();
        cb_zeiten = new JCheckBox();
        jLabel5 = new JLabel();
        schliessen = new JButton();

        // The close box does nothing by itself; the windowClosing listener added in initFrame
        // routes it to schliessenActionPerformed so the parent is shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Datenbank übernehmen");
        // Called after super(parent, modal), so the dialog is modal whatever modal argument the
        // constructor got.
        setModal(true);
        // The fields are filled on componentShown rather than in the constructor, so the database
        // label text set below is only a placeholder until then.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel31.setFont(new Font("Noto Sans", 1, 23));
        jLabel31.setIcon(new ImageIcon(getClass().getResource("/resources/content-copy.png")));
        jLabel31.setText("Datenbank übernehmen");
        jLabel31.setFocusable(false);

        jLabel1.setFont(new Font("Noto Sans", 0, 14));
        jLabel1.setText("gewählte Datenbank:");
        jLabel1.setFocusable(false);

        // Placeholder that formComponentShown replaces with the bare database name.
        lbl_dbname.setText("alte Datenbank");
        lbl_dbname.setFocusable(false);

        jLabel2.setFont(new Font("Noto Sans", 0, 14));
        jLabel2.setText("neuer Name:");
        jLabel2.setFocusable(false);

        jLabel3.setFont(new Font("Noto Sans", 0, 14));
        jLabel3.setText("neue Beschreibung:");
        jLabel3.setFocusable(false);

        saveAndClose.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png")));
        saveAndClose.setText("speichern und zurück");
        saveAndClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveAndCloseActionPerformed(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(
            null, "folgende Daten übernehmen:",
            javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
            javax.swing.border.TitledBorder.DEFAULT_POSITION,
            new Font("Noto Sans", 0, 14),
            new Color(51, 153, 255)
        ));

        cb_raeume.setSelected(true);
        cb_raeume.setText("Räume");

        cb_config.setSelected(true);
        cb_config.setText("Konfiguration");

        cb_lehrkaefte.setSelected(true);
        cb_lehrkaefte.setText("Lehrkräfte");
        cb_lehrkaefte.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cb_lehrkaefteActionPerformed(evt);
            }
        });

        cb_zeiten.setSelected(true);
        cb_zeiten.setText("Zeiten");

        jLabel5.setFont(new Font("Noto Sans", 0, 14));
        jLabel5.setText("(alle anderen Daten werden gelöscht)");
        jLabel5.setFocusable(false);

        // Stacks the four checkboxes and the note vertically with related gaps; each one stretches
        // to the panel's width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cb_lehrkaefte, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cb_zeiten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cb_raeume, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cb_config, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cb_lehrkaefte)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cb_zeiten)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cb_raeume)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cb_config)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        schliessen.setText("zurück");
        schliessen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                schliessenActionPerformed(evt);
            }
        });

        // Puts the title on top, the name fields beside the checkbox panel, and the two buttons at
        // the bottom, pushed apart by a gap of at least 160 that absorbs extra width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jLabel31)
                .addGap(6, 6, 6))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(schliessen)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 160, Short.MAX_VALUE)
                        .addComponent(saveAndClose))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addComponent(lbl_dbname, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(dbname_neu)
                            .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(dbname_neu_bez))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel31)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbl_dbname)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dbname_neu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dbname_neu_bez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(saveAndClose, GroupLayout.Alignment.TRAILING)
                    .addComponent(schliessen, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );

        // Sizes the dialog from the preferred sizes of this layout; centerFrame in initFrame runs
        // only after this.
        pack();
    }

    private void cb_lehrkaefteActionPerformed(ActionEvent evt) {
        
    }

    private void formComponentShown(ComponentEvent evt) {
        // Expects dbname in the form "name (beschreibung)". Without " (" the index 1 access
        // throws. Everything after the first " (" counts, minus its last character: "schule (Plan A)" gives
        // "Plan A", and "x (a (b))" gives "a (b)".
        dbname_bez = dbname.split(" \\(", 2)[1].substring(0,dbname.split(" \\(", 2)[1].length()-1);
        // Must come after the description has been cut, because it overwrites dbname with the text
        // before the first " (": "schule (Plan A)" becomes "schule".
        dbname = dbname.split(" \\(")[0];
        lbl_dbname.setText(dbname);
        // For "schule (Plan A)" the fields are prefilled with "schule_Kopie" and "Kopie von Plan
        // A".
        dbname_neu.setText(dbname+"_Kopie");
        dbname_neu_bez.setText("Kopie von " + dbname_bez);
    }

    /**
     * Runs the checks in this order: allowed characters, name not yet registered, both fields
     * non-empty, old file present, new file absent. Only the first failing check shows its
     * message, and nothing is copied unless every check passes.
     */
    private void saveAndCloseActionPerformed(ActionEvent evt) {
        if (Hilfsfunktionen.pruefeAufNurZeichen(dbname_neu.getText().trim())) {
            // The name is trimmed and lowercased for the registry check, the file name and the
            // registration, while the character check above sees the trimmed text before
            // lowercasing; "  NeuePlanung " becomes "neueplanung".
            String dbNeu = dbname_neu.getText().trim().toLowerCase();
            String dbNeuBeschreibung = dbname_neu_bez.getText().trim();
            
            // pruefe, ob es schon eine DB mit dem Namen gibt
            if (!db.existsDBName(dbNeu)) {
                // pruefe, ob neuerName und neueBeschreibung sinnvoll sind
                if (dbNeu.length() > 0 && dbNeuBeschreibung.length() > 0) {
                    // Both files live in PConfig.getVerzeichnis() plus SQLITE_DB_DIR; the source
                    // uses the bare dbname prepared in formComponentShown, so "schule" gives
                    // schule.db and the new name "neueplanung" gives neueplanung.db.
                    File db_alt = new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbname + ".db");
                    File db_neu = new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbNeu + ".db");
                    // pruefe, ob die alte DB-Datei existiert
                    if (!db_alt.exists()) {
                        Hilfsfunktionen.myDebug("Fehler: Alte DB existiert nicht. Suchte in:\n" + db_alt.getAbsolutePath());
                        JOptionPane.showMessageDialog(this, "Die Datenbankdatei der alten Datenbank existiert nicht.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
                    }
                    // pruefe, ob die neue DB-Datei schon existiert
                    else if (db_neu.exists()) {
                        Hilfsfunktionen.myDebug("Fehler: Neue DB existiert bereits.");
                        JOptionPane.showMessageDialog(this, "Die Datenbankdatei der neuen Datenbank existiert bereits.\nWählen Sie einen anderen Namen.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
                    }
                    // alles ok: dann kann es losgehen ;-)
                    else {
                        // An IOException from the copy goes to the catch below, which skips the
                        // closing steps so the dialog stays open for another attempt.
                        try {
                            // DB kopieren
                            Files.copy(db_alt.toPath(),db_neu.toPath(),StandardCopyOption.REPLACE_EXISTING);
                            // DB oeffnen und Tabellen leeren
                            if (!db.db_open(dbNeu)) {
                                // On this path no tables are emptied and nothing is registered,
                                // yet the dialog still closes below.
                                Hilfsfunktionen.myDebug("Fehler: Die neue DB lässste sich nicht öffnen.");
                                JOptionPane.showMessageDialog(this, "Die neue DB lässste sich nicht öffnen.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
                            } else {
                                Hilfsfunktionen.myDebug("INFO: Leere Tabellen in neuer Datenbank...");
                                // These fourteen tables are emptied in every copy, whatever the
                                // checkboxes say.
                                db.leereTable("Blockzeiten");
                                db.leereTable("BlockzeitenALLE");
                                db.leereTable("BlockzeitenSuS");
                                db.leereTable("BlockzeitenStundenplan");
                                db.leereTable("Aufsichtsplan");
                                db.leereTable("AufsichtsplanRaeume");
                                db.leereTable("AufsichtsplanKeineAufsichten");
                                db.leereTable("AufsichtsplanZusZeiten");
                                db.leereTable("PGKommentare");
                                db.leereTable("Pruefung");
                                db.leereTable("Tage");
                                db.leereTable("Zusatzzeit");
                                db.leereTable("kopplungen");
                                db.leereTable("raeumeTage");
                                // Each unticked box empties its table; a ticked Lehrkräfte box
                                // calls leereAlteStatsInLehrer instead of emptying Lehrer.
                                if (!cb_config.isSelected()) db.leereTable("Konfiguration");
                                if (!cb_lehrkaefte.isSelected()) db.leereTable("Lehrer");
                                else db.leereAlteStatsInLehrer();
                                if (!cb_raeume.isSelected()) db.leereTable("Raum");
                                if (!cb_zeiten.isSelected()) db.leereTable("Zeiten");
                                // db_save_mem_to_file is called before db_close, and both run
                                // before the new name is registered below.
                                db.db_save_mem_to_file();
                                db.db_close();
                                // speichere DB in Infodatei + DB-Infos in 
                                // Config-Table
                                db.addDBName(dbNeu, dbNeuBeschreibung);
                                db.saveActualDBNameInConfigTable(dbNeu);
                                Hilfsfunktionen.schreibeZeileInDatei(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbNeu + ".info", dbNeuBeschreibung, "UTF-8");
                                JOptionPane.showMessageDialog(this, "Die Datenbank wurde erfolgreich übernommen.", "Hinweis", JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon_INFO(this));
                            }
                            // Reached after success and after a failed open, but not after an
                            // IOException, which jumps to the catch and leaves this dialog open.
                            parent.setVisible(true);
                            this.dispose();
                        } catch (IOException ex) {
                            Hilfsfunktionen.myDebug("Fehler: Beim Kopieren der Datenbankdatei ist ein Fehler aufgetreten:\n" + ex.getLocalizedMessage());
                            JOptionPane.showMessageDialog(this, "Bei der Übernahme ist ein Fehler aufgetreten:\n" + ex.getLocalizedMessage(), "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
                        }
                    }
                } else {
                    // Reached when the name or the description is empty after trimming.
                    JOptionPane.showMessageDialog(this, "Bitte geben Sie einen Namen UND eine Beschreibung ein.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
                }
            } else {
                // DB-Name existiert schon
                JOptionPane.showMessageDialog(this, "Die Datenbankdatei der neuen Datenbank existiert bereits.\nWählen Sie einen anderen Namen.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
            }
        } else {
            // Name enthaelt unerlaubte Zeichen:
            JOptionPane.showMessageDialog(this, "Der Name der Datenbank darf keine Umlaute, Sonder- oder Leerzeichen enthalten!\nBitte geben Sie einen neuen Namen ein.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
        }
    }

    /**
     * Shared exit path for the back button and, through the windowClosing listener, the close box;
     * evt is not read, so null is passed there.
     */
    private void schliessenActionPerformed(ActionEvent evt) {
        parent.setVisible(true);
        this.dispose();
    }
    
    private void initFrame() {
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                schliessenActionPerformed(null);
            }
        });
        setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }
}
