/*
 * Exports every exam of the current database as a text table with a header row into an "Export"
 * subdirectory of the configured data directory. getInstance is the only way to reach the dialog:
 * it keeps a single dialog in a static field, replaces the static database reference when the
 * active database name differs, and shows the dialog. Pressing "exportieren" builds all lines in
 * memory and writes them through Hilfsfunktionen.schreibeInDatei under a timestamped file name. It
 * then reports the result in a message box and disposes the dialog.
 */
package exports;

import config.PConfig;

import constants.MyConstants;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Modaler Dialog, der alle Prüfungen der Datenbank mit allen Angaben als CSV-Datei (Semikolon,
 * UTF-8) mit Kopfzeile in das Unterverzeichnis "Export" schreibt. Es gibt nur eine Instanz.
 */
public class Export_Overview extends JDialog {

    /**
     * Created lazily and never reset, so after dispose the same object is shown again by the next
     * getInstance call.
     */
    private static Export_Overview instance;
    /**
     * Static and read by exportActionPerformed, so the export uses whichever reference getInstance
     * last stored.
     */
    private static DB_Anfragen db;
    /**
     * Used only to pick the icons of the message boxes.
     */
    private JFrame parent;

    private Export_Overview(JFrame owner, DB_Anfragen db) {
        // The dialog is modal, so setVisible(true) blocks until the dialog is closed.
        super(owner, true);
        parent = owner;
        Export_Overview.db = db;
        initComponents();
        initDialog();
    }

    public static Export_Overview getInstance(JFrame parent, DB_Anfragen db) {
        // Skipped on the first call, when the constructor stores the reference. If the active
        // database name is unchanged, the old reference is kept.
        if (Export_Overview.db != null) {
            if (!Export_Overview.db.getActualDB().equals(db.getActualDB())) {
                // hat sich die DB geändert?
                Export_Overview.db = db;
            }
        }
        // The parent passed in later calls is ignored, because the dialog keeps the owner of its
        // first creation.
        if (instance == null) {
            instance = new Export_Overview(parent, db);
        }
        // Because the dialog is modal, this call returns only after the dialog is closed, so
        // callers get the instance back already hidden.
        if (!instance.isVisible()) {
            instance.setVisible(true);
        }
        return instance;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        export = new JButton();
        schliessen = new JButton();

        // Disposing does not clear the static instance; getInstance shows the disposed dialog
        // again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Export - Datenübersicht");

        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Export - Datenübersicht aller Prüfungen");
        jLabel1.setFocusable(false);

        jScrollPane1.setBorder(null);
        jScrollPane1.setFocusable(false);
        jScrollPane1.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(3);
        jTextArea1.setText("Alle Prüfungen werden mit allen Angaben, auch die noch nicht gesetzten, als CSV-Datei exportiert. Sie können sie dann mit Calc, Excel o.ä. sowie einem normalen Texteditor öffnen und bearbeiten.\nDas Feld-Trennzeichen ist das Semikolon (\";\") und der Export-Zeichensatz ist UTF-8.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jScrollPane1.setViewportView(jTextArea1);

        export.setIcon(new ImageIcon(getClass().getResource("/resources/ic_file_export_black_36dp.png"))); // NOI18N
        export.setText("exportieren");
        export.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exportActionPerformed(evt);
            }
        });

        schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        schliessen.setText("schließen");
        schliessen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                schliessenActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1012, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jLabel1)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(schliessen)
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(export)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addGap(18, 18, 18)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(export)
                        .addComponent(schliessen))
                    .addContainerGap())
        );

        pack();
    }

    private void exportActionPerformed(ActionEvent evt) {
        // The header line is added first, which is why the log below subtracts 1 from the size to
        // count exams.
        ArrayList<String> exportdaten = new ArrayList<>();
        // Lists 17 column names, and the field array below must keep the same 17 entries in the
        // same order.
        exportdaten.add("VP_prNR; VP_pruefling; VP_fach; VP_pruefer; VP_vorsitz; VP_protokollant; VP_tag; VP_zeit; VP_raum; VP_pruefungsgruppe; VP_reihenfolgeInPG; VP_pruefungsart; VP_zusatzpruefung; VP_tutor; VP_oeffentlich; VP_vorbereitungsraum; VP_gefaehrdet");
        for (Pruefung p : db.getAllePruefungen()) {
            // The "" + prefix turns the number and danger values into text. A null danger value
            // becomes "null", which the loop below blanks.
            String[] felder = {"" + p.getPrNR(), p.getPruefling(), p.getFach(), p.getPruefer(), p.getVorsitz(),
                p.getProtokoll(), p.getTag(), p.getZeit(), p.getRaum(), p.getPgruppe(), p.getReihenfolge(), p.getPart(),
                p.getZp(), p.getTutor(), p.getOeffentlich(), p.getVBRaum(), "" + p.getDanger()};
            // leere Angaben (NULL bzw. "null") als leeres Feld
            for (int i = 0; i < felder.length; i++) {
                if (felder[i] == null || felder[i].equals("null")) {
                    felder[i] = "";
                }
            }
            // Values are joined unquoted with a bare semicolon.
            exportdaten.add(String.join(";", felder));
        }
        // Example: a database with 12 exams gives 13 lines and logs 12.
        Hilfsfunktionen.myDebug("INFO: Datenübersicht mit " + (exportdaten.size() - 1) + " Prüfungen");
        // Only the data directory itself must be writable; the Export subdirectory is created
        // below if it is absent.
        File datenpfad = new File(PConfig.getVerzeichnis());
        File datenpfadExport = new File(PConfig.getVerzeichnis() + "Export");
        if (datenpfad.canWrite()) {
            if (!datenpfadExport.exists()) {
                datenpfadExport.mkdir();
                Hilfsfunktionen.myDebug("INFO: Exportverzeichnis wurde angelegt.");
            }
            SimpleDateFormat sdf = new SimpleDateFormat();
            sdf.applyPattern("yyyyMMddHHmmss");
            // The pattern yields a 14-digit timestamp to the second, so exports made in different
            // seconds get different file names.
            String exportdatei = datenpfadExport.getAbsolutePath() + System.getProperty("file.separator") + MyConstants.EXPORTFILENAME_OVERVIEW + "_" + sdf.format(new Date()) + ".csv";
            // schreibeInDatei reports success as a boolean, which selects the message shown.
            if (Hilfsfunktionen.schreibeInDatei(exportdatei, exportdaten)) {
                JOptionPane.showMessageDialog(this, "Die Exportdatei wurde erfolgreich erstellt.\nSie finden sie im vPaner-Unterverzeichnis 'Export':\n" + exportdatei, "Erfolg", JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon(parent, "success"));
            } else {
                JOptionPane.showMessageDialog(this, "Die Exportdatei konnte nicht erstellt werden.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(parent, "warning"));
            }
        } else {
            // Reached when the data directory is not writable; nothing is written in that case.
            JOptionPane.showMessageDialog(this, "Das Exportverzeichnis konnte nicht erstellt werden.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(parent, "warning"));
        }
        // Runs after every outcome, so the dialog closes after a failure as well as after success.
        dispose();
    }

    private void schliessenActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void initDialog() {
        // TaskBar-Icon setzen:
        this.setIconImage(PConfig.getTaskbarIcon(this));
        // Dialog zentrieren
        Hilfsfunktionen.centerFrame(this);
    }

    private JButton export;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JButton schliessen;

}
