/*
 * Manages the planning databases: it lists them, creates a new one, copies one through
 * GUI_DB_Copy, empties one after a backup, or deletes one with its files and backups. The
 * constructor builds the form and then loads the list. Creating, copying and deleting reload the
 * list through ladeListe. Emptying and deleting close the open connection in db before working on
 * a database, and creating closes it afterwards. "zurück", also used for the title-bar close,
 * shows the starter window, has it reload its data and disposes this frame.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Verwaltung der Planungsdatenbanken: anlegen, übernehmen (kopieren),
 * leeren und löschen.
 */
public final class GUI_DBHauptframe extends JFrame {

// VARIABLEN
    private final GUI_vPlanerStarter starter;
    /**
     * Shared with the starter window. Its connection is closed and reopened by the actions here,
     * which is why zurueckActionPerformed has the starter reload its data.
     */
    private final DB_Anfragen db;
    /** Ordner der Datenbankdateien */
    private final String verzeichnis = PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR;

// GUI VARIABLEN
    private JButton anlegen;
    /**
     * Entries have the form "name (beschreibung)"; gewaehlterName cuts the name out of the
     * selected entry.
     */
    private JList<String> dbliste;
    private JTextField dbname_neu;
    private JTextField dbname_neu_bez;
    private JLabel header;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JButton kopieren;
    private JButton leeren;
    private JButton loeschen;
    private JButton zurueck;

    /**
     * @param starter Startfenster, zu dem "zurück" führt
     * @param db Datenbankzugriff
     */
    public GUI_DBHauptframe(GUI_vPlanerStarter starter, DB_Anfragen db) {
        this.starter = starter;
        this.db = db;
        initComponents();
        initFrame();
        // Runs after initComponents, because it fills dbliste, which must already exist.
        ladeListe();
    }

    private void initComponents() {
        header = new JLabel();
        jScrollPane1 = new JScrollPane();
        dbliste = new JList<>();
        kopieren = new JButton();
        leeren = new JButton();
        loeschen = new JButton();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        dbname_neu = new JTextField();
        jLabel2 = new JLabel();
        dbname_neu_bez = new JTextField();
        anlegen = new JButton();
        zurueck = new JButton();

        // Schliessen laeuft ueber zurueck, siehe initFrame
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Datenbanken verwalten");

        header.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        header.setIcon(new ImageIcon(getClass().getResource("/resources/server-database.png"))); // NOI18N
        header.setText("Datenbanken verwalten");
        header.setFocusable(false);

        jScrollPane1.setBorder(BorderFactory.createTitledBorder(null, "vorhandene Datenbanken:", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Noto Sans", 0, 14), new Color(51, 153, 255)));
        // Single selection guarantees that gewaehlterName works on at most one entry.
        dbliste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(dbliste);

        kopieren.setIcon(new ImageIcon(getClass().getResource("/resources/content-copy.png"))); // NOI18N
        kopieren.setText("übernehmen");
        kopieren.setToolTipText("Gewählte Datenbank in eine neue übernehmen");
        kopieren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                kopierenActionPerformed(evt);
            }
        });

        leeren.setIcon(new ImageIcon(getClass().getResource("/resources/draw-eraser.png"))); // NOI18N
        leeren.setText("leeren");
        leeren.setToolTipText("Alle Daten der gewählten Datenbank löschen");
        leeren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                leerenActionPerformed(evt);
            }
        });

        loeschen.setIcon(new ImageIcon(getClass().getResource("/resources/delete-outline.png"))); // NOI18N
        loeschen.setText("löschen");
        loeschen.setToolTipText("Gewählte Datenbank mit ihren Sicherungen löschen");
        loeschen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loeschenActionPerformed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "neue Datenbank:", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Noto Sans", 0, 14), new Color(51, 153, 255)));

        jLabel1.setText("Name (ohne Umlaute, Sonder- und Leerzeichen):");
        jLabel1.setFocusable(false);

        jLabel2.setText("Beschreibung:");
        jLabel2.setFocusable(false);

        anlegen.setIcon(new ImageIcon(getClass().getResource("/resources/add.png"))); // NOI18N
        anlegen.setText("anlegen");
        anlegen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                anlegenActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(dbname_neu)
                    .addComponent(jLabel2)
                    .addComponent(dbname_neu_bez)
                    .addComponent(anlegen, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dbname_neu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dbname_neu_bez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(anlegen)
                .addContainerGap())
        );

        zurueck.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png"))); // NOI18N
        zurueck.setText("zurück");
        zurueck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                zurueckActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(header)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(kopieren)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(leeren)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(loeschen))
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(zurueck))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(header)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(kopieren)
                    .addComponent(leeren)
                    .addComponent(loeschen))
                .addGap(18, 18, 18)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(zurueck)
                .addContainerGap())
        );

        pack();
    }

    private void initFrame() {
        setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // das Ereignis wird nicht gelesen
                zurueckActionPerformed(null);
            }
        });
    }

    /**
     * Füllt die Liste mit allen Planungsdatenbanken ("name (beschreibung)").
     */
    private void ladeListe() {
        // Replaces the whole list content, so after a reload any previous selection is gone.
        dbliste.setListData(GUI_vPlanerStarter.getDBEintraege(db).toArray(new String[0]));
    }

    /**
     * @return Name (ohne Beschreibung) der gewählten Datenbank oder null, wenn
     * keine gewählt ist
     */
    private String gewaehlterName() {
        // Shows a hint and returns null; each caller returns at once on null.
        if (dbliste.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(this, "Bitte wählen Sie zuerst eine Datenbank aus der Liste.", "Hinweis", JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon_HINT(this));
            return null;
        }
        // Splits at the first " (" (the parenthesis is escaped for the regex) and keeps the part
        // before it. Example: "abi (Abitur)" gives "abi". An entry without " (" is returned whole.
        return dbliste.getSelectedValue().split(" \\(")[0];
    }

    /**
     * The checks run in order: both fields filled, no spaces or special characters, then no
     * existing entry or .db file of that name. The first failing check shows its message, and
     * nothing is created. Example: the input " Abi " becomes "abi", which is then checked against
     * "abi.db".
     */
    private void anlegenActionPerformed(ActionEvent evt) {
        // wie in GUI_DB_Copy: der Name ist zugleich der Dateiname, in Kleinbuchstaben
        String dbNeu = dbname_neu.getText().trim().toLowerCase();
        String dbNeuBeschreibung = dbname_neu_bez.getText().trim();
        if (dbNeu.isEmpty() || dbNeuBeschreibung.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie einen Namen UND eine Beschreibung ein.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
        } else if (Hilfsfunktionen.hatLeerzeichen(dbNeu) || !Hilfsfunktionen.pruefeAufKeineSonderzeichen(dbNeu)) {
            JOptionPane.showMessageDialog(this, "Der Name der Datenbank darf keine Umlaute, Sonder- oder Leerzeichen enthalten!\nBitte geben Sie einen neuen Namen ein.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
        } else if (db.existsDBName(dbNeu) || new File(verzeichnis + dbNeu + ".db").exists()) {
            // createDB wuerde eine vorhandene Datei neu aufsetzen
            JOptionPane.showMessageDialog(this, "Es gibt bereits eine Datenbank mit diesem Namen.\nWählen Sie einen anderen Namen.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
        } else if (db.createDB(dbNeu, dbNeuBeschreibung) && db.pruefeObAngelegt(dbNeu, dbNeuBeschreibung)) {
            // Reached only if createDB succeeds and pruefeObAngelegt confirms the entry. If
            // createDB fails, the check is skipped by && and the error branch runs.
            db.db_close();
            dbname_neu.setText("");
            dbname_neu_bez.setText("");
            ladeListe();
            JOptionPane.showMessageDialog(this, "Die Datenbank wurde angelegt.", "Hinweis", JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon_INFO(this));
        } else {
            JOptionPane.showMessageDialog(this, "Die Datenbank konnte nicht angelegt werden.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
        }
    }

    private void kopierenActionPerformed(ActionEvent evt) {
        // The name is fetched only for its null check. The full list entry, including the
        // description, is what gets passed to GUI_DB_Copy.
        if (gewaehlterName() == null) return;
        // GUI_DB_Copy ist modal und zeigt diesen Rahmen beim Verlassen wieder
        setVisible(false);
        // ladeListe runs once setVisible returns; with the modal dialog described above, that
        // happens after the copy dialog has closed.
        new GUI_DB_Copy(this, true, db, dbliste.getSelectedValue()).setVisible(true);
        ladeListe();
    }

    private void leerenActionPerformed(ActionEvent evt) {
        String name = gewaehlterName();
        if (name == null) return;
        // Any answer other than YES, including closing the dialog, leaves the database untouched.
        if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(this, "Alle Daten der Datenbank >" + name + "< werden gelöscht (vorher wird eine Sicherung angelegt).\nSind Sie sicher?", "Frage", JOptionPane.YES_NO_OPTION)) {
            // The current connection is closed before the backup. Then the chosen database is
            // opened, so the emptying acts on it and not on whichever database was open before.
            db.db_close();
            Hilfsfunktionen.doBackup(name);
            // If opening fails, leereDB is skipped by && and geleert stays false. The connection
            // is closed again in both cases.
            boolean geleert = db.db_open(name) && db.leereDB();
            db.db_close();
            if (geleert) {
                JOptionPane.showMessageDialog(this, "Die Datenbank wurde geleert.", "Hinweis", JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon_INFO(this));
            } else {
                JOptionPane.showMessageDialog(this, "Die Datenbank konnte nicht geleert werden.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
            }
        }
    }

    private void loeschenActionPerformed(ActionEvent evt) {
        String name = gewaehlterName();
        if (name == null) return;
        if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(this, "Die Datenbank >" + name + "< wird mit allen Sicherungen gelöscht.\nSind Sie sicher?", "Frage", JOptionPane.YES_NO_OPTION)) {
            // Steps run in order: close the connection, remove the name from the config if it is
            // the chosen one, remove it from the name registry, delete the .db and .info files,
            // then the backups. No step's result is checked, and no success or error message is
            // shown.
            db.db_close();
            db.delDatabaseNameFromConfigtxtIfChoosen(name);
            db.delDatabaseName(name);
            Hilfsfunktionen.loescheDatei(verzeichnis + name + ".db");
            Hilfsfunktionen.loescheDatei(verzeichnis + name + ".info");
            // Backups are matched by prefix; for the name "abi" that is "abi.db_backup_" in the
            // database folder.
            Hilfsfunktionen.cleanBackupsComplete(verzeichnis, name + ".db_backup_");
            ladeListe();
        }
    }

    /**
     * Also called with null from windowClosing, so the event is never read. ladeDaten runs after
     * the starter is shown so that it reflects databases changed here.
     */
    private void zurueckActionPerformed(ActionEvent evt) {
        starter.setVisible(true);
        starter.ladeDaten();
        dispose();
    }
}
