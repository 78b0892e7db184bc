/*
 * Modal dialog that exports the planning data of the current database as a CSV file into an Export
 * subdirectory of the configured data directory. Callers go through getInstance, which keeps one
 * dialog and one static database handle across calls and then shows the dialog. The export button
 * checks the preparation time in minutes, fetches the data lines for that value from the database
 * and puts a header line in front. It then writes the list to a file whose name carries a
 * timestamp. Results and errors go to message boxes, and after any write attempt the dialog closes
 * itself.
 */
package exports;

import config.PConfig;

import database.DB_Anfragen;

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
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

public class Export_Planungsdaten extends JDialog {

    /**
     * Created on the first getInstance call and kept afterwards, even after dispose(), so later
     * calls show the same dialog again with the owner given the first time.
     */
    private static Export_Planungsdaten instance;
    /**
     * Static so that getInstance and the export handler share it; getInstance replaces it when the
     * caller's handle points at a different database.
     */
    private static DB_Anfragen db;
    /**
     * Owner frame, used here only to load the icons for the message boxes.
     */
    private JFrame parent;

    private Export_Planungsdaten(JFrame owner, DB_Anfragen db) {
        // true makes the dialog modal, so showing it blocks the calling thread until it is hidden
        // or disposed.
        super(owner, true);
        parent = owner;
        Export_Planungsdaten.db = db;
        // initComponents must run before initDialog, because its pack() gives the dialog the size
        // that centering then works with.
        initComponents();
        initDialog();
    }

    public static Export_Planungsdaten getInstance(JFrame parent, DB_Anfragen db) {
        // Skipped on the first call, while the static handle is still null, because the
        // constructor sets it then. Later calls compare the handles by getActualDB, and a
        // differing one replaces the stored handle so the export reads from the newly opened
        // database.
        if (Export_Planungsdaten.db != null) {
            if (!Export_Planungsdaten.db.getActualDB().equals(db.getActualDB())) {
                // hat sich die DB geändert?
                Export_Planungsdaten.db = db;
            }
        }
        // parent and db reach the constructor only here; on later calls the parent argument has no
        // effect.
        if (instance == null) {
            instance = new Export_Planungsdaten(parent, db);
        }
        // Because the dialog is modal, setVisible(true) returns only after the user has closed it,
        // so the caller gets the instance back once the dialog is done. A call while it is already
        // showing returns at once.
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
        jLabel2 = new JLabel();
        vorbereitungszeit = new JTextField();
        jLabel3 = new JLabel();

        // Closing through the window frame disposes the dialog without exporting, and the
        // singleton reference stays set.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Export - Planungsdaten");

        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Export - Planungsdaten für z.B. das Schulportal Hessen");
        jLabel1.setFocusable(false);

        jScrollPane1.setBorder(null);
        jScrollPane1.setFocusable(false);
        jScrollPane1.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(3);
        jTextArea1.setText("Die Planungsdaten werden als CSV-Datei exportiert. Sie können sie dann mit Calc, Excel o.ä. sowie einem normalen Texteditor öffnen und bearbeiten.\nDas Feld-Trennzeichen ist das Semikolon (\";\") und der Export-Zeichensatz ist UTF-8.");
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

        jLabel2.setText("Vorbereitungszeit:");
        jLabel2.setFocusable(false);

        vorbereitungszeit.setHorizontalAlignment(0);
        // Default preparation time in minutes; 0 is accepted and means no preparation time, as the
        // label beside the field says.
        vorbereitungszeit.setText("30");

        jLabel3.setText("Minuten (für keine Vorbereitungszeit auf 0 setzen)");
        jLabel3.setFocusable(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1012, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                    .addGap(8, 8, 8)
                                    .addComponent(jLabel2)
                                    .addGap(18, 18, 18)
                                    .addComponent(vorbereitungszeit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(jLabel3))
                                .addComponent(jLabel1))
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
                        .addComponent(jLabel2)
                        .addComponent(vorbereitungszeit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3))
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(export)
                        .addComponent(schliessen))
                    .addContainerGap())
        );

        pack();
    }

    /**
     * Invalid input shows an error and leaves the dialog open for correction. Once the input
     * passes, the dialog is disposed whatever the outcome of the write.
     */
    private void exportActionPerformed(ActionEvent evt) {
        // Both checks and the database query use the trimmed text, so an input such as ' 30 ' is
        // accepted and passed on as '30'.
        if (!vorbereitungszeit.getText().trim().isEmpty()
                && Hilfsfunktionen.istZahl(vorbereitungszeit.getText().trim())) {
            ArrayList<String> exportdaten;
            // The minutes go to the query as a string, and each returned element becomes one line
            // of the CSV file.
            exportdaten = db.getExport_Planungsdaten(vorbereitungszeit.getText().trim());
            // Inserted at index 0 so the column header is the first line of the file; its column
            // order has to match the field order of the lines returned by getExport_Planungsdaten.
            exportdaten.add(0, "VP_pruefling; VP_fach; VP_pruefer; VP_vorsitz; VP_protokollant; VP_zeit; VP_tag; VP_raum; VP_pruefungsgruppe; VP_reihenfolgeInPG; VP_prNR; VP_pruefungsart; VP_zusatzpruefung; VP_tutor; VP_oeffentlich; VP_verwahrzeit; VP_beginnvorbereitung");
            // Debug output only; it lists every line that will be written, header included.
            if (PConfig.getDebug()) {
                Hilfsfunktionen.myDebug("TEST --- EXPORTDATEN ---");
                for (String item : exportdaten) {
                    Hilfsfunktionen.myDebug("TEST " + item);
                }
                Hilfsfunktionen.myDebug("TEST --- EXPORTDATEN ENDE ---");
            }
            File datenpfad = new File(PConfig.getVerzeichnis());
            // The folder name is appended directly to the configured path, so it lands inside that
            // directory only if the path ends with a separator.
            File datenpfadExport = new File(PConfig.getVerzeichnis() + "Export");
            Hilfsfunktionen.myDebug("INFO: datenpfad=" + datenpfad.getPath());
            Hilfsfunktionen.myDebug("INFO: datenpfadExport=" + datenpfadExport.getPath());
            // Writability is checked on the data directory, in which the Export folder is created
            // if it does not exist yet.
            if (datenpfad.canWrite()) {
                if (!datenpfadExport.exists()) {
                    datenpfadExport.mkdir();
                    Hilfsfunktionen.myDebug("INFO: Exportverzeichnis wurde angelegt.");
                }
                SimpleDateFormat sdf = new SimpleDateFormat();
                // Timestamp down to the second, 14 digits, so each export normally gets a new file
                // name instead of replacing the previous file. Two exports within the same second
                // map to the same name.
                sdf.applyPattern("yyyyMMddHHmmss");
                String exportdatei = datenpfadExport.getAbsolutePath() + System.getProperty("file.separator") + "Export_Planungsdaten_" + sdf.format(new Date()) + ".csv";
                // Which message is shown depends only on the boolean returned by schreibeInDatei.
                if (Hilfsfunktionen.schreibeInDatei(exportdatei, exportdaten)) {
                    JOptionPane.showMessageDialog(this, "Die Exportdatei wurde erfolgreich erstellt.\nSie finden sie im vPaner-Unterverzeichnis 'Export':\n" + exportdatei, "Erfolg", JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon(parent, "success"));
                } else {
                    JOptionPane.showMessageDialog(this, "Die Exportdatei konnte nicht erstellt werden.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(parent, "warning"));
                }
            } else {
                JOptionPane.showMessageDialog(this, "Das Exportverzeichnis konnte nicht erstellt werden.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(parent, "warning"));
            }
            // Reached after every write attempt, whether it succeeded or not.
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Sie müssen eine Minutenzahl eingeben!", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(parent, "warning"));
        }
    }

    /**
     * Closes without exporting; the singleton reference stays, so getInstance can show the dialog
     * again.
     */
    private void schliessenActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Called from the constructor after initComponents, whose pack() has already sized the dialog
     * before it is centered.
     */
    private void initDialog() {
        // TaskBar-Icon setzen:
        this.setIconImage(PConfig.getTaskbarIcon(this));
        // Dialog zentrieren
        Hilfsfunktionen.centerFrame(this);
    }

    /**
     * Form components, all assigned in initComponents.
     */
    private JButton export;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JButton schliessen;
    /**
     * Preparation time in minutes, read again on each export.
     */
    private JTextField vorbereitungszeit;

}
