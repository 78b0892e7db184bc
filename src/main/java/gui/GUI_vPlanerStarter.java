/*
 * Starts the program and shows its start window, from which the user opens a planning database,
 * manages databases, or runs backup and restore. main reads the command-line flags, creates the
 * folders, makes sure the config table exists, applies the stored theme and scale, checks and sets
 * the application lock, and then builds the window on the Swing event thread. ladeDaten fills the
 * database box from getDBEintraege, and startenActionPerformed opens the chosen entry either in
 * the import and first-configuration window or in the planner. Within this class the lock is
 * removed only in beenden, which both the button and the window close run.
 */
package gui;

import com.formdev.flatlaf.FlatDarculaLaf;
import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.FlatIntelliJLaf;
import com.formdev.flatlaf.FlatLightLaf;
import com.formdev.flatlaf.themes.FlatMacDarkLaf;
import com.formdev.flatlaf.themes.FlatMacLightLaf;

import config.PConfig;

import constants.MyConstants;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;
import helper.Hilfsfunktionen.MOD;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Startfenster des vPlaners: Auswahl der Planungsdatenbank, Verwaltung der
 * Datenbanken, Sicherung und Wiederherstellung.
 */
public final class GUI_vPlanerStarter extends JFrame {

// VARIABLEN
    private final DB_Anfragen db;

// GUI VARIABLEN
    private JButton beenden;
    private JLabel copyright;
    /**
     * Entries have the form "name (description)"; code that needs the database name recovers it by
     * splitting at " (".
     */
    private JComboBox<String> dbauswahl;
    private JButton dbverwalten;
    private JLabel header;
    private JLabel lbl_dbauswahl;
    private JLabel lizenz;
    private JButton packngo;
    private JButton starten;
    private JButton tipps;

    /**
     * Erstellt das Startfenster.
     *
     * @param db Datenbankzugriff (Konfigurationsdatenbank muss eingerichtet sein)
     */
    public GUI_vPlanerStarter(DB_Anfragen db) {
        // The shared DB_Anfragen is stored before initComponents, whose handlers use it.
        this.db = db;
        initComponents();
        initFrame();
    }

    /**
     * Startet den vPlaner: Ordner und Konfigurationsdatenbank anlegen, Theme
     * setzen, Sperre prüfen und das Startfenster zeigen.
     *
     * @param args "debug" und/oder "dev" für die Debug-Ausgaben
     */
    public static void main(String[] args) {
        // Any other argument is ignored, and both flags may be given together.
        for (String arg : args) {
            if (arg.equals("debug")) PConfig.setDebug(true);
            if (arg.equals("dev")) PConfig.setDev(true);
        }
        // SQLite legt fehlende Dateien an, aber keine fehlenden Ordner
        new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR).mkdirs();
        new File(Hilfsfunktionen.CONFIGDIR).mkdirs();

        DB_Anfragen db = new DB_Anfragen();
        // The config table is created only when it is missing.
        if (!db.existsTableConfigInVPlanerDB()) {
            db.createConfigTableInDBvPlaner();
        }
        db.db_close_configdb();

        // The look and feel is set before the lock dialog and the start window are created,
        // because Swing components take the look and feel that is current when they are built.
        setzeTheme(db);

        if (Hilfsfunktionen.isLocked()) {
            // Any answer other than Yes, including closing the dialog, ends the program with
            // status 0 and leaves the existing lock as it is.
            int antwort = JOptionPane.showConfirmDialog(null, "vPlaner läuft bereits oder wurde nicht korrekt beendet. Trotzdem starten?", "Frage", JOptionPane.YES_NO_OPTION);
            if (antwort != JOptionPane.YES_OPTION) {
                System.exit(0);
            }
        }
        // The lock is set in both cases, so a forced start also holds it until beenden removes it.
        Hilfsfunktionen.lockApp();

        // The window is created and filled on the event dispatch thread; ladeDaten runs after
        // setVisible, so the box is filled while the window is already shown.
        SwingUtilities.invokeLater(() -> {
            GUI_vPlanerStarter starter = new GUI_vPlanerStarter(db);
            starter.setVisible(true);
            starter.ladeDaten();
        });
    }

    /**
     * Setzt das in der Konfiguration (Tabelle laf) gespeicherte Theme und die
     * Skalierung.
     */
    private static void setzeTheme(DB_Anfragen db) {
        // Empty values fall back to the defaults in MyConstants; theme and scale fall back
        // independently of each other.
        String theme = db.getWertFromGlobaleKonfiguration(MyConstants.THEME);
        String scale = db.getWertFromGlobaleKonfiguration(MyConstants.THEME_UISCALE);
        if (theme.isEmpty()) theme = MyConstants.THEME_VALUE;
        if (scale.isEmpty()) scale = MyConstants.THEME_UISCALE_VALUE;
        Hilfsfunktionen.myDebug("INFO: Theme " + theme + ", Skalierung " + scale);
        try {
            // With "auto", no scale property is set at all.
            if (!scale.equals("auto")) {
                System.setProperty("flatlaf.uiScale", scale);
            }
            // Any name not listed falls through to FlatLightLaf via default, for example a
            // mistyped value.
            switch (theme) {
                case "dark": FlatDarkLaf.setup(); break;
                case "lightmac": FlatMacLightLaf.setup(); break;
                case "darkmac": FlatMacDarkLaf.setup(); break;
                case "darcula": FlatDarculaLaf.setup(); break;
                case "intellij": FlatIntelliJLaf.setup(); break;
                // If setting metal throws, the catch below falls back to FlatLightLaf.
                case "metal": UIManager.setLookAndFeel(new javax.swing.plaf.metal.MetalLookAndFeel()); break;
                default: FlatLightLaf.setup();
            }
        } catch (Exception ex) {
            Hilfsfunktionen.myDebug("FEHLER: Theme konnte nicht gesetzt werden: " + ex.getLocalizedMessage());
            FlatLightLaf.setup();
        }
    }

    /**
     * Liefert alle Planungsdatenbanken als "name (beschreibung)", nach Namen
     * sortiert. Setzt dabei auch den Namen der aktuellen Datenbank.
     */
    static ArrayList<String> getDBEintraege(DB_Anfragen db) {
        // A null map from getAllDatabases yields an empty list, which ladeDaten shows as the
        // no-database entry.
        ArrayList<String> eintraege = new ArrayList<>();
        HashMap<String, String> alle = db.getAllDatabases();
        if (alle != null) {
            for (String name : alle.keySet()) {
                // der Schluessel _ACTDB_ haelt nur den Namen der aktuellen Datenbank
                if (!name.equals(MyConstants.ACT_DB)) {
                    // For example, key "abi" with value "Abitur" becomes "abi (Abitur)"; because
                    // the name comes first, sorting the whole strings orders the entries by name.
                    eintraege.add(name + " (" + alle.get(name) + ")");
                }
            }
        }
        Collections.sort(eintraege);
        return eintraege;
    }

    /**
     * Lädt die Liste der Planungsdatenbanken und wählt die zuletzt benutzte.
     */
    public void ladeDaten() {
        // Cleared first so that a repeated call does not add the entries twice.
        dbauswahl.removeAllItems();
        ArrayList<String> eintraege = getDBEintraege(db);
        if (eintraege.isEmpty()) {
            dbauswahl.addItem(MyConstants.NODATABASES);
            // The placeholder entry cannot be opened, so starten is disabled; it is enabled again
            // the next time the box is filled with databases.
            starten.setEnabled(false);
            return;
        }
        for (String eintrag : eintraege) {
            dbauswahl.addItem(eintrag);
            // Takes the text before the first " (", so "abi (Abitur)" gives "abi". If no entry
            // matches, the box keeps its first entry selected, because a JComboBox selects the
            // first item added to it.
            if (eintrag.split(" \\(")[0].equals(db.getActualDB())) {
                dbauswahl.setSelectedItem(eintrag);
            }
        }
        starten.setEnabled(true);
    }

    private void initComponents() {
        header = new JLabel();
        lbl_dbauswahl = new JLabel();
        dbauswahl = new JComboBox<>();
        starten = new JButton();
        dbverwalten = new JButton();
        packngo = new JButton();
        tipps = new JButton();
        beenden = new JButton();
        lizenz = new JLabel();
        copyright = new JLabel();

        // Schliessen laeuft ueber beenden (Sperre entfernen), siehe initFrame
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(PConfig.PROGNAME);

        // Style 1 is Font.BOLD; the style 0 used below is Font.PLAIN.
        header.setFont(new Font("Noto Sans", 1, 36)); // NOI18N
        header.setHorizontalAlignment(SwingConstants.CENTER);
        header.setIcon(new ImageIcon(getClass().getResource("/icons/vPlaner.png"))); // NOI18N
        header.setText(PConfig.PROGNAME);
        header.setFocusable(false);

        lbl_dbauswahl.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
        lbl_dbauswahl.setText("Planungsdatenbank:");
        lbl_dbauswahl.setFocusable(false);

        starten.setIcon(new ImageIcon(getClass().getResource("/resources/ic_action_play.png"))); // NOI18N
        starten.setText("starten");
        starten.setToolTipText("Öffnet die gewählte Datenbank im Planer.");
        starten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startenActionPerformed(evt);
            }
        });

        dbverwalten.setIcon(new ImageIcon(getClass().getResource("/resources/server-database.png"))); // NOI18N
        dbverwalten.setText("Datenbanken verwalten");
        dbverwalten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dbverwaltenActionPerformed(evt);
            }
        });

        packngo.setIcon(new ImageIcon(getClass().getResource("/resources/backup-restore.png"))); // NOI18N
        packngo.setText("Sicherung und Wiederherstellung");
        packngo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                packngoActionPerformed(evt);
            }
        });

        tipps.setIcon(new ImageIcon(getClass().getResource("/resources/help-hint.png"))); // NOI18N
        tipps.setText("Tipps");
        tipps.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                GUI_Tipps.getInstance().setVisible(true);
            }
        });

        beenden.setIcon(new ImageIcon(getClass().getResource("/resources/application-exit.png"))); // NOI18N
        beenden.setText("beenden");
        beenden.setToolTipText("Hiermit beenden Sie den vPlaner.");
        beenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                beenden();
            }
        });

        lizenz.setFont(new Font("Noto Sans", 1, 14)); // NOI18N
        lizenz.setFocusable(false);
        String text = "DEMO-VERSION";
        try {
            // A return value of 0 counts as licensed here and in startenActionPerformed; any other
            // value, or an exception, keeps the text "DEMO-VERSION".
            if (Hilfsfunktionen.checkLicence(PConfig.getVerzeichnis(), MOD.VPLANER) == 0) {
                text = "lizenziert für: " + Hilfsfunktionen.getSchulname(PConfig.getVerzeichnis());
            }
        } catch (Exception ex) {
            Hilfsfunktionen.myDebug("FEHLER: Lizenz konnte nicht gelesen werden: " + ex.getLocalizedMessage());
        }
        lizenz.setText(text);

        copyright.setText(PConfig.getCOPYRIGHT());
        copyright.setFocusable(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // dbauswahl prefers a width of 400 pixels and takes any extra width; the stretchable gap
        // before beenden pushes that button to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(header, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbl_dbauswahl)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(dbauswahl, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(starten))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(dbverwalten)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(packngo)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tipps))
                    .addComponent(lizenz)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(copyright)
                        .addGap(18, 18, Short.MAX_VALUE)
                        .addComponent(beenden)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(header)
                .addGap(18, 18, 18)
                .addComponent(lbl_dbauswahl)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dbauswahl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(starten))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dbverwalten)
                    .addComponent(packngo)
                    .addComponent(tipps))
                .addGap(18, 18, 18)
                .addComponent(lizenz)
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(copyright)
                    .addComponent(beenden))
                .addContainerGap())
        );

        // Packs the frame before initFrame centers it.
        pack();
    }

    /**
     * Setzt das Icon, zentriert den Rahmen und beendet beim
     * Schließen des Fensters das Programm.
     */
    private void initFrame() {
        setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
        // This listener is the only path from the window's close box to beenden, which removes the
        // lock before exiting.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                beenden();
            }
        });
    }

    /**
     * Öffnet die gewählte Datenbank: im Planer, wenn sie eingerichtet ist,
     * sonst im Import und in der Erstkonfiguration.
     */
    private void startenActionPerformed(ActionEvent evt) {
        // This handler is reachable only with a real entry, since ladeDaten disables starten for
        // the placeholder; the database name is the text before " (".
        String name = ((String) dbauswahl.getSelectedItem()).split(" \\(")[0];
        // If opening fails, the message names the "datenbanken" folder and the start window stays
        // as it was.
        if (!db.db_open(name)) {
            JOptionPane.showMessageDialog(this, "Die Datenbankdatei von >" + name + "< fehlt im Ordner \"datenbanken\".", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
            return;
        }
        db.saveActualDBNameInConfigTable(name);
        db.setKonfigurationGeladenFalse();
        // eine geleerte Datenbank hat keine Konfiguration mehr: neu einrichten
        if (db.istLeerDB()) {
            // Re-creates the database under the same name with its stored description.
            db.createDB(name, db.getBeschreibungForDBName(name));
        }
        // Both steps run for every database that is opened, including one just re-created, and
        // they run before the readiness check.
        db.insertFehlendeDaten();
        db.correctDB();
        // If the database is not yet imported, the start window is hidden rather than disposed and
        // is passed to the import window. Otherwise the planner receives two flags that are true
        // where checkLicence returns 0, and the start window is disposed.
        if (!db.isReadyImported()) {
            new GUI_ImportUndErstkonfig(db, this, false).setVisible(true);
            setVisible(false);
        } else {
            // der Planer zeigt sich nach dem Laden selbst
            new GUI_Planeransicht(db,
                    Hilfsfunktionen.checkLicence(PConfig.getVerzeichnis(), MOD.AUFSICHTEN) == 0,
                    Hilfsfunktionen.checkLicence(PConfig.getVerzeichnis(), MOD.IMPORTER) == 0);
            // dispose does not trigger windowClosing, so the lock stays in place while the planner
            // runs.
            dispose();
        }
    }

    /**
     * Passes this frame to the management window and hides it instead of disposing it, so the
     * frame and its DB_Anfragen stay alive.
     */
    private void dbverwaltenActionPerformed(ActionEvent evt) {
        new GUI_DBHauptframe(this, db).setVisible(true);
        setVisible(false);
    }

    /**
     * Works the same way as dbverwalten, for the backup and restore window.
     */
    private void packngoActionPerformed(ActionEvent evt) {
        new GUI_PackNGo(db, this).setVisible(true);
        setVisible(false);
    }

    /**
     * Beendet das Programm. Der Planer ist nicht offen, eine Sicherung ist
     * nicht nötig.
     */
    private void beenden() {
        // The lock is removed first, because System.exit does not return.
        Hilfsfunktionen.removeLock();
        System.exit(0);
    }
}
