/*
 * Imports further oral examinations from a chosen CSV or XLSX file, then lets the user go on to a
 * consistency check. A single window is kept in a static field: getInstance creates it once and
 * rebinds the planner and database on every call. Closing only hides the window, so the encoding
 * choice and the import log survive between openings. An import reads the file with the selected
 * encoding, has the shared helper turn it into SQL, saves that SQL and shows the count of open
 * exams. The check button is first enabled by such a successful import.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Weitere Prüfungen aus der LUSD-Datei der Abiturientinnen und Abiturienten
 * importieren (CSV oder XLSX). Schon vorhandene Prüfungen werden übersprungen,
 * die neuen bleiben offen, bis ihre Prüfungsgruppen definiert sind.
 */
@SuppressWarnings("serial")
public final class GUI_PruefungenImportMore extends JFrame {

    /**
     * Null until the first getInstance call; after that every call returns this same window.
     */
    private static GUI_PruefungenImportMore INSTANCE = null;

    private GUI_Planeransicht planer;
    private DB_Anfragen db;

    public static GUI_PruefungenImportMore getInstance(GUI_Planeransicht planer, DB_Anfragen db) {
        if (INSTANCE == null) {
            INSTANCE = new GUI_PruefungenImportMore();
        }
        // Reassigned on every call, even for an existing window, so later actions use the planner
        // and database of the latest caller.
        INSTANCE.planer = planer;
        INSTANCE.db = db;
        return INSTANCE;
    }

    /**
     * Private, so windows are obtained only through getInstance.
     */
    private GUI_PruefungenImportMore() {
        initComponents();
        initFrame();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        // The encoding box and the panel around the log are built by static helpers of
        // GUI_ImportUndErstkonfig. zeichensatz must exist before importPanel receives it.
        zeichensatz = GUI_ImportUndErstkonfig.zeichensaetze();
        protokoll = new JTextArea();
        JPanel mitte = GUI_ImportUndErstkonfig.importPanel(zeichensatz, protokoll);
        meldung = new JLabel();
        importieren = new JButton();
        pruefen = new JButton();
        zurueck = new JButton();

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Prüfungen importieren");

        jLabel1.setFont(new Font("Noto Sans", 1, 23));
        jLabel1.setText("Prüfungen importieren");

        meldung.setIcon(new ImageIcon(getClass().getResource("/resources/help-about.png")));
        meldung.setText("Die mündlichen Prüfungen (4. und 5. Prüfungsfach) aus der LUSD-Datei werden ergänzt.");

        importieren.setIcon(new ImageIcon(getClass().getResource("/resources/import_small.png")));
        importieren.setText("Datei wählen und importieren");
        importieren.addActionListener(evt -> importierenActionPerformed());

        pruefen.setIcon(new ImageIcon(getClass().getResource("/resources/code-block.png")));
        pruefen.setText("Test auf Inkonsistenzen");
        // Stays disabled until an import has produced SQL.
        pruefen.setEnabled(false);
        pruefen.addActionListener(evt -> pruefenActionPerformed());

        zurueck.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        zurueck.setText("schließen");
        zurueck.addActionListener(evt -> zurueckActionPerformed());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        // The flexible gap keeps zurueck on the left and pushes pruefen and importieren to the
        // right.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1).addComponent(mitte).addComponent(meldung)
                .addGroup(layout.createSequentialGroup().addComponent(zurueck)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pruefen).addGap(18).addComponent(importieren)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(jLabel1).addGap(18).addComponent(mitte).addGap(18).addComponent(meldung).addGap(18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(zurueck).addComponent(pruefen).addComponent(importieren)));
        pack();
    }

    private void initFrame() {
        setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                zurueckActionPerformed();
            }
        });
    }

    private void importierenActionPerformed() {
        // A null file means no file was chosen, and the previous log and message stay as they
        // were.
        File datei = GUI_ImportUndErstkonfig.waehleDatei(this);
        if (datei == null) {
            return;
        }
        // The log is emptied before the helper writes its protocol for the new file.
        protokoll.setText("");
        // The file is read with the encoding chosen at this moment. The helper returns either the
        // SQL to run or null, and null leaves the database untouched.
        String sql = GUI_ImportUndErstkonfig.pruefungenAusAbiturienten(
                GUI_ImportUndErstkonfig.leseImportdatei(datei, zeichensatz.getSelectedItem().toString()), datei, db, protokoll, true);
        if (sql == null) {
            meldung.setText("Die Prüfungen wurden nicht importiert.");
            meldung.setForeground(Color.RED);
        } else {
            db.savePruefungFromFile(sql);
            // The count is queried after saving, so it reflects this import.
            meldung.setText("Offene Prüfungen: " + db.getAnzahlOffenerPruefungen() + ". Bitte definieren Sie deren Prüfungsgruppen.");
            meldung.setForeground(Color.BLACK);
            pruefen.setEnabled(true);
        }
    }

    private void pruefenActionPerformed() {
        // This window is hidden, not disposed, before the check window opens with the same planner
        // and database.
        setVisible(false);
        new GUI_CheckImportedData(planer, db).setVisible(true);
    }

    private void zurueckActionPerformed() {
        // Hides rather than disposes, so the instance held by getInstance stays usable.
        planer.setVisible(true);
        setVisible(false);
    }

    private JLabel jLabel1;
    private JComboBox<String> zeichensatz;
    private JTextArea protokoll;
    private JLabel meldung;
    private JButton importieren;
    private JButton pruefen;
    private JButton zurueck;
}
