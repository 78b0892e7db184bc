/*
 * Builds the setup and data-entry windows for a planning database and, in wizard mode, a step list
 * that leads through them. The constructor always builds six windows that other code opens through
 * the public fields. Only when not called from the planner does it also build five import and
 * entry windows and the wizard itself. Each window is laid out by baueFenster, reloads its data
 * from the database whenever it is shown, and shows rueckkehr again when it is closed. In wizard
 * mode rueckkehr is this frame, which re-evaluates its steps each time it reappears.
 */
package gui;

import config.PConfig;

import constants.MyConstants;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;
import helper.XLSXReader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Import der Daten und Erstkonfiguration einer Planungsdatenbank.
 * <p>
 * Mit ausPlaner == false ist dieses Fenster der Assistent, der eine neue
 * Datenbank Schritt für Schritt füllt (Prüfungen, Lehrkräfte und Fächer, Tage,
 * Räume, Tage-Raum-Zuordnung, Zeiten, Vorsitzende ...). Mit ausPlaner == true
 * (Aufruf aus der Planeransicht) werden nur die öffentlichen Fenster benutzt.
 * Jedes Fenster zeigt beim Schließen den Aufrufer wieder.
 */
@SuppressWarnings("serial")
public class GUI_ImportUndErstkonfig extends JFrame {

    /**
     * Shared database used for every read and save in all windows.
     */
    private final DB_Anfragen db;
    /**
     * Shown again on cancel and disposed when the finish button opens the planner view. When
     * called from the planner, it is also the return target and, if it is a planner view, is told
     * about day-room changes.
     */
    private final JFrame planer;
    /**
     * Selects the mode: true builds only the six public windows, false also builds the wizard and
     * its import and entry windows.
     */
    private final boolean ausPlaner;
    /** wird beim Schließen eines Teilfensters wieder gezeigt */
    private final JFrame rueckkehr;

    /**
     * Public windows built in both modes; showing one triggers its reload from the database.
     */
    public JFrame starterTagRaum = new JFrame("Tage-Raum-Zuordnung");
    public JFrame starterPG = new JFrame("Prüfungsgruppen definieren");
    public JFrame starterVorsitzende = new JFrame("Vorsitzende festlegen");
    public JFrame starterBlockzeiten = new JFrame("Blockzeiten der Lehrkräfte");
    public JFrame starterBlockzeitenSuS = new JFrame("Blockzeiten der Schülerinnen und Schüler");
    public JFrame starterImportStats = new JFrame("Schriftliche Prüfungen für die Statistik importieren");
    /**
     * Created in both modes but given content and layout only when the wizard is built.
     */
    private final JFrame starterPruefungen = new JFrame("Prüfungen importieren");
    private final JFrame starterLehrer = new JFrame("Lehrkräfte und Fächer importieren");
    private final JFrame starterTage = new JFrame("Prüfungstage festlegen");
    private final JFrame starterRaeume = new JFrame("Räume festlegen");
    private final JFrame starterZeiten = new JFrame("Zeiten festlegen");

    // Assistent
    private final ArrayList<JButton> schrittKnoepfe = new ArrayList<>();
    /**
     * Parallel to the step buttons and the done-checks: index i in all three lists belongs to the
     * step registered by the i-th schritt call.
     */
    private final ArrayList<JLabel> schrittStatus = new ArrayList<>();
    /**
     * A null entry marks an optional step; its status label stays empty and it never blocks later
     * steps.
     */
    private final ArrayList<BooleanSupplier> schrittErledigt = new ArrayList<>();
    /**
     * Enabled only while the database reports the import as ready; this is checked on every step
     * refresh.
     */
    private JButton zumPlaner;

    public GUI_ImportUndErstkonfig(DB_Anfragen db, JFrame planer, boolean ausPlaner) {
        this.db = db;
        this.planer = planer;
        this.ausPlaner = ausPlaner;
        // When called from the planner, closed windows return to it; in wizard mode they return to
        // this frame, whose componentShown handler then refreshes the steps.
        this.rueckkehr = ausPlaner ? planer : this;
        // These six windows exist in both modes because the planner view also opens them.
        initTagRaum();
        initPG();
        initVorsitzende();
        initBlockzeiten();
        initBlockzeitenSuS();
        initImportStats();
        // Wizard-only windows and the wizard frame itself; with ausPlaner this frame gets no
        // content.
        if (!ausPlaner) {
            initPruefungen();
            initLehrer();
            initTage();
            initRaeume();
            initZeiten();
            initComponents();
            initFrame();
        }
    }

    /* ************************** Assistent ************************** */
    private void initComponents() {
        // Closing goes through the listener added in initFrame, which cancels.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Erstkonfiguration");
        JPanel schritte = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 12);
        gbc.anchor = GridBagConstraints.LINE_START;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Steps are registered in display order. Each done-check is a lambda that is queried again
        // on every refresh, so it reflects the current database state.
        schritt(schritte, gbc, "1. Prüfungen importieren", starterPruefungen, () -> db.getAnzahlPruefungen() > 0);
        schritt(schritte, gbc, "2. Lehrkräfte und Fächer importieren", starterLehrer, () -> db.getAnzahlLehrer() > 0);
        schritt(schritte, gbc, "3. Prüfungstage festlegen", starterTage, () -> !db.getTage().isEmpty());
        schritt(schritte, gbc, "4. Räume festlegen", starterRaeume, () -> !db.getRaeume().isEmpty());
        // The day-room step counts as done when the database reports days and rooms as assigned.
        schritt(schritte, gbc, "5. Tage-Raum-Zuordnung", starterTagRaum, db::istZugeordnetTR);
        schritt(schritte, gbc, "6. Zeiten festlegen", starterZeiten, () -> !db.getZeiten().isEmpty());
        schritt(schritte, gbc, "7. Vorsitzende festlegen", starterVorsitzende, () -> !db.getVorsitzende().isEmpty());
        // Step 8 is done only when no open exams are left without a group.
        schritt(schritte, gbc, "8. Prüfungsgruppen definieren", starterPG, () -> db.getAnzahlOffenerPruefungen() == 0);
        // Steps 9 to 11 pass null: they are optional and show no status.
        schritt(schritte, gbc, "9. Blockzeiten der Lehrkräfte (optional)", starterBlockzeiten, null);
        schritt(schritte, gbc, "10. Blockzeiten der Schülerinnen und Schüler (optional)", starterBlockzeitenSuS, null);
        schritt(schritte, gbc, "11. Schriftliche Prüfungen für die Statistik (optional)", starterImportStats, null);

        JButton abbrechen = new JButton("abbrechen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        abbrechen.addActionListener(e -> abbrechenActionPerformed());
        zumPlaner = new JButton("fertig, zur Planeransicht", new ImageIcon(getClass().getResource("/resources/go-next.png")));
        zumPlaner.addActionListener(e -> zumPlanerActionPerformed());
        // Passing this frame makes baueFenster leave out the close button, so only cancel and
        // finish appear, aligned to the right.
        baueFenster(this, "Erstkonfiguration der Planungsdatenbank",
                "Diese Datenbank ist noch nicht vollständig eingerichtet. Bitte führen Sie die Schritte der Reihe nach aus; "
                + "ein Schritt wird frei, sobald die vorherigen erledigt sind. Sobald die Schritte 1 bis 7 erledigt sind, "
                + "können Sie mit der Planung beginnen.",
                schritte, new JLabel(" "), abbrechen, zumPlaner);
        // Runs on every change from hidden to shown: the first display and each return from a step
        // window.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                aktualisiereSchritte();
            }
        });
    }

    /**
     * Adds one row, with the step button in column 0 and the status label in column 1. The row
     * number is the count of steps so far, so rows follow call order; the shared constraints
     * object is reused and only its grid position changes.
     */
    private void schritt(JPanel p, GridBagConstraints gbc, String text, JFrame fenster, BooleanSupplier erledigt) {
        JButton b = new JButton(text);
        b.setHorizontalAlignment(JButton.LEFT);
        // The wizard is hidden before the step window opens, so that schliesse later shows it
        // again and the resulting componentShown refreshes all statuses. A wizard left visible
        // would not receive that event.
        b.addActionListener(e -> {
            setVisible(false);
            fenster.setVisible(true);
        });
        // Mandatory steps read open until the first refresh; optional ones show nothing.
        JLabel status = new JLabel(erledigt == null ? "" : "offen");
        gbc.gridy = schrittKnoepfe.size();
        gbc.gridx = 0;
        p.add(b, gbc);
        gbc.gridx = 1;
        p.add(status, gbc);
        schrittKnoepfe.add(b);
        schrittStatus.add(status);
        schrittErledigt.add(erledigt);
    }

    /** Ein Schritt wird frei, wenn alle vorherigen Pflichtschritte erledigt sind. */
    private void aktualisiereSchritte() {
        // Walks the steps in order and enables each button with the result of all earlier
        // mandatory steps before adding in its own result, so the first open step stays clickable.
        // Example: if steps 1 and 2 are done and step 3 is open, buttons 1 to 3 are enabled and 4
        // to 11 disabled.
        boolean bisherErledigt = true;
        for (int i = 0; i < schrittKnoepfe.size(); i++) {
            schrittKnoepfe.get(i).setEnabled(bisherErledigt);
            BooleanSupplier erledigt = schrittErledigt.get(i);
            if (erledigt != null) {
                boolean ok = erledigt.getAsBoolean();
                schrittStatus.get(i).setText(ok ? "erledigt" : "offen");
                schrittStatus.get(i).setForeground(ok ? new Color(0, 128, 0) : Color.RED);
                // die Prüfungsgruppen halten die folgenden (optionalen) Schritte nicht auf
                if (i < 7) {
                    // Indices 0 to 6 are steps 1 to 7; index 7, the groups step, updates its label
                    // without affecting later buttons.
                    bisherErledigt = bisherErledigt && ok;
                }
            }
        }
        // The finish button follows the database's readiness flag, not the step flags.
        zumPlaner.setEnabled(db.isReadyImported());
    }

    /**
     * Cancel shows the planner window again and disposes only this frame.
     */
    private void abbrechenActionPerformed() {
        planer.setVisible(true);
        dispose();
    }

    private void zumPlanerActionPerformed() {
        // Readiness is checked again at click time, not taken from the button state set at the
        // last refresh.
        if (db.isReadyImported()) {
            // Each of the two flags passed in is true when checkLicence returns 0 for its module.
            // The new view is created, then the old planner window and this frame are disposed.
            new GUI_Planeransicht(db, Hilfsfunktionen.checkLicence(PConfig.getVerzeichnis(), Hilfsfunktionen.MOD.AUFSICHTEN) == 0,
                    Hilfsfunktionen.checkLicence(PConfig.getVerzeichnis(), Hilfsfunktionen.MOD.IMPORTER) == 0);
            planer.dispose();
            dispose();
        }
    }

    private void initFrame() {
        // The close box behaves like cancel.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                abbrechenActionPerformed();
            }
        });
    }

    /* ************************** gemeinsamer Aufbau ************************** */
    /**
     * Baut ein Fenster im Stil der übrigen Fenster: Überschrift, Hinweistext,
     * Inhalt, Meldungszeile, unten "schließen" und die weiteren Knöpfe. Teilfenster
     * (alle außer dem Assistenten selbst) zeigen beim Schließen den Aufrufer.
     */
    private void baueFenster(JFrame f, String titel, String hinweis, JComponent mitte, JLabel meldung, JButton... knoepfe) {
        JLabel ueberschrift = new JLabel(titel);
        ueberschrift.setFont(new Font("Noto Sans", 1, 23));
        JTextArea text = new JTextArea(hinweis);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setFocusable(false);
        text.setOpaque(false);
        text.setColumns(60);
        // Every message line shows the same info icon, whatever its text.
        meldung.setIcon(new ImageIcon(getClass().getResource("/resources/help-about.png")));
        meldung.setFocusable(false);

        GroupLayout layout = new GroupLayout(f.getContentPane());
        f.getContentPane().setLayout(layout);
        GroupLayout.SequentialGroup knopfH = layout.createSequentialGroup();
        GroupLayout.ParallelGroup knopfV = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
        // Only step windows get a close button, placed first in the button row, and a close-box
        // handler; both return through schliesse.
        if (f != this) {
            JButton schliessen = new JButton("schließen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
            schliessen.addActionListener(e -> schliesse(f));
            knopfH.addComponent(schliessen);
            knopfV.addComponent(schliessen);
            f.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    schliesse(f);
                }
            });
        }
        // A stretchable gap pushes the remaining buttons to the right edge, each preceded by an
        // 18-pixel gap.
        knopfH.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
        for (JButton b : knoepfe) {
            knopfH.addGap(18).addComponent(b);
            knopfV.addComponent(b);
        }
        // The content sits in one left-aligned column, and the message line stretches to the full
        // width.
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(ueberschrift).addComponent(text).addComponent(mitte)
                .addComponent(meldung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(knopfH));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(ueberschrift).addGap(18)
                .addComponent(text, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18)
                .addComponent(mitte).addGap(18)
                .addComponent(meldung).addGap(18)
                .addGroup(knopfV));
        // Closing is left entirely to the listeners: the one added above for step windows, and the
        // one in initFrame for the wizard.
        f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // der umgebrochene Hinweistext kennt seine Höhe erst, wenn er eine Breite hat
        f.getContentPane().setSize(f.getContentPane().getPreferredSize());
        f.getContentPane().doLayout();
        f.pack();
        // Every window takes the taskbar icon obtained for this frame; centring comes last, after
        // pack has fixed the size.
        f.setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(f);
    }

    /**
     * Shows the return target before disposing the window; in wizard mode this triggers the step
     * refresh.
     */
    private void schliesse(JFrame f) {
        rueckkehr.setVisible(true);
        f.dispose();
    }

    private static void beimZeigen(JFrame f, Runnable r) {
        // Fires each time the frame changes from hidden to shown, so each window re-reads the
        // database whenever it is opened and discards unsaved edits.
        f.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                r.run();
            }
        });
    }

    private JButton knopf(String text, String icon, Runnable r) {
        // The icon is loaded from the class path by resource name.
        JButton b = new JButton(text, new ImageIcon(getClass().getResource(icon)));
        b.addActionListener(e -> r.run());
        return b;
    }

    /**
     * Wraps a component in a scroll pane with a fixed preferred size, so large tables and texts
     * scroll instead of enlarging the window.
     */
    private static JScrollPane rolle(Component c, int breite, int hoehe) {
        JScrollPane sp = new JScrollPane(c);
        sp.setPreferredSize(new java.awt.Dimension(breite, hoehe));
        return sp;
    }

    private static void melde(JLabel meldung, String text, Color farbe) {
        // Sets text and colour together; the callers use red for errors and black for results.
        meldung.setText(text);
        meldung.setForeground(farbe);
    }

    /**
     * Ends any active cell edit so its value reaches the model before saving; otherwise the last
     * tick or typed order number could be missing from the saved data.
     */
    private static void beendeEingabe(JTable t) {
        if (t.getCellEditor() != null) {
            t.getCellEditor().stopCellEditing();
        }
    }

    /** Tabelle, deren Spalten ab der ersten (col 0 nicht) Häkchen sind */
    private static DefaultTableModel hakenModell(Object[] spalten, int ersteEditierbare, boolean haken) {
        // With haken false every column is text; in both cases cells before ersteEditierbare are
        // read-only. All callers here pass 1, so the label column stays fixed.
        return new DefaultTableModel(spalten, 0) {
            @Override
            public Class<?> getColumnClass(int col) {
                return haken && col >= ersteEditierbare ? Boolean.class : String.class;
            }

            @Override
            public boolean isCellEditable(int row, int col) {
                return col >= ersteEditierbare;
            }
        };
    }

    /* ************************** Dateien lesen ************************** */
    /** Auswahl der Zeichenkodierung für CSV-Dateien, vorgewählt UTF-8 */
    static JComboBox<String> zeichensaetze() {
        // Lists every charset name the runtime offers, with UTF-8 preselected; the choice only
        // matters for CSV files, because XLSX files are read by a separate path.
        JComboBox<String> cb = new JComboBox<>(Charset.availableCharsets().keySet().toArray(new String[0]));
        cb.setSelectedItem(StandardCharsets.UTF_8.name());
        return cb;
    }

    /** Inhalt für Importfenster: Zeichenkodierung und Importmeldungen */
    static JPanel importPanel(JComboBox<String> zeichensatz, JTextArea protokoll) {
        // The charset choice sits on top, with the read-only, wrapping import log below it in a
        // 700 by 220 scroll area.
        JPanel p = new JPanel(new BorderLayout(0, 6));
        JPanel oben = new JPanel(new BorderLayout(12, 0));
        oben.add(new JLabel("Zeichenkodierung (nur bei CSV-Dateien):"), BorderLayout.WEST);
        oben.add(zeichensatz, BorderLayout.CENTER);
        p.add(oben, BorderLayout.NORTH);
        protokoll.setEditable(false);
        protokoll.setLineWrap(true);
        protokoll.setWrapStyleWord(true);
        p.add(rolle(protokoll, 700, 220), BorderLayout.CENTER);
        return p;
    }

    /** Dateiauswahl für LUSD-Dateien (*.csv, *.xlsx); null, wenn nichts gewählt wurde */
    static File waehleDatei(Component parent) {
        // The filter matches by file-name ending, case-sensitively, and keeps directories
        // navigable. Cancelling or closing the dialog returns null, which every caller checks
        // before reading.
        JFileChooser fc = new JFileChooser();
        fc.setApproveButtonText("Daten importieren");
        fc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isDirectory() || f.getName().endsWith(".csv") || f.getName().endsWith(".xlsx");
            }

            @Override
            public String getDescription() {
                return "*.csv, *.xlsx";
            }
        });
        if (fc.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return fc.getSelectedFile();
    }

    /** Liest eine LUSD-Datei (CSV oder XLSX) zeilenweise, ohne Anführungszeichen; Element 0 ist die Kopfzeile. */
    static ArrayList<String> leseImportdatei(File datei, String zeichensatz) {
        // XLSX files are converted into CSV-style lines; other files are read with the chosen
        // charset. All double quotes are then removed from every line, so "A";"B" becomes A;B.
        ArrayList<String> zeilen = istXLSX(datei) ? XLSXReader.readXLSX2CSV(datei.getAbsolutePath())
                : Hilfsfunktionen.leseDateiLUSD(datei.getAbsolutePath(), zeichensatz);
        zeilen.replaceAll(z -> z.replaceAll("\"", ""));
        // An empty file yields a single empty header line, so the header checks on element 0 fail
        // with the invalid-file message instead of an index error.
        if (zeilen.isEmpty()) {
            zeilen.add("");
        }
        return zeilen;
    }

    private static boolean istXLSX(File datei) {
        return datei.getName().endsWith(".xlsx");
    }

    /** Meldung für eine Datei mit falscher Kopfzeile */
    static String keineGueltigeDatei(File datei) {
        // The wording depends only on the file extension.
        return istXLSX(datei) ? "Dies ist keine gültige LUSD-XLSX-Datei." : "Dies ist keine gültige LUSD-CSV-Datei.";
    }

    static String feld(String[] felder, int i) {
        // Missing trailing columns read as empty, so short rows never throw; fields that are
        // present are trimmed.
        return i < felder.length ? felder[i].trim() : "";
    }

    /**
     * Setzt die mündlichen Prüfungen (4. Prüfungsfach: MP, 5. Prüfungsfach: PR)
     * einer LUSD-Abiturientendatei in die Form um, die
     * DB_Anfragen.savePruefungFromFile erwartet (pgruppe -1, die Gruppen werden
     * danach definiert).
     *
     * @param ohneVorhandene Prüfungen überspringen, die es für den Prüfling mit
     * Fach und Prüfer schon gibt
     * @return die Datensätze, "" wenn keine, null bei falscher Datei oder einem
     * unbekannten Fach
     */
    static String pruefungenAusAbiturienten(ArrayList<String> zeilen, File datei, DB_Anfragen db, JTextArea protokoll, boolean ohneVorhandene) {
        // The header is checked first; on a mismatch the log shows the invalid-file message, and
        // null leaves the database untouched.
        if (!zeilen.get(0).startsWith(MyConstants.LUSD_HEADER_ABITURIENTEN)) {
            protokoll.setText(keineGueltigeDatei(datei));
            return null;
        }
        ArrayList<String> datensaetze = new ArrayList<>();
        int uebersprungen = 0;
        // Row 0 is the header, so data starts at row 1.
        for (int i = 1; i < zeilen.size(); i++) {
            String[] f = Hilfsfunktionen.trenneString(zeilen.get(i), ";");
            // The candidate name is last name, comma, first name, from columns 0 and 1; a row with
            // both empty gives just the separator and is skipped.
            String pruefling = feld(f, 0) + ", " + feld(f, 1);
            if (pruefling.equals(", ")) {
                continue;
            }
            // 4. Prüfungsfach in Spalte 15/16, 5. Prüfungsfach in Spalte 19/20
            for (int[] spalten : new int[][]{{15, 16}, {19, 20}}) {
                // An empty subject column means no exam in that slot; the examiner code is
                // upper-cased for matching.
                String fach = feld(f, spalten[0]);
                String pruefer = feld(f, spalten[1]).toUpperCase();
                if (fach.isEmpty()) {
                    continue;
                }
                // Subject names are translated into codes. The first unknown subject stops the
                // whole file and returns null, dropping every record collected so far.
                String fk = db.getFKfromFBez(fach);
                if (fk.trim().isEmpty()) {
                    protokoll.append("HINWEIS: Das Fach >" + fach + "< wurde nicht in der Datenbank gefunden und konnte nicht in das Fächerkürzel umgesetzt werden. Bitte legen Sie zunächst das Fach mit dem richtigen Kürzel an und importieren dann erneut.\n");
                    protokoll.append(pruefling + "; Prüfer: " + pruefer + "\n");
                    return null;
                }
                // An existing exam counts as a duplicate when an entry starts with the subject
                // code and contains the examiner code between commas.
                if (ohneVorhandene && db.getPruefungenDesPrueflings(pruefling).stream()
                        .anyMatch(p -> p.startsWith(fk + ", ") && p.contains(", " + pruefer + ", "))) {
                    uebersprungen++;
                    continue;
                }
                // The first slot, columns 15/16, gets the MP exam type, and the second slot gets
                // the PR type.
                String part = spalten[0] == 15 ? MyConstants.PRARTEN_MP : MyConstants.PRARTEN_PR;
                // Each record holds the candidate, column 2 upper-cased, the subject code, the
                // examiner, the exam type and group -1.
                datensaetze.add("('" + pruefling + "','" + feld(f, 2).toUpperCase() + "','" + fk + "','" + pruefer + "','" + part + "','-1')");
                protokoll.append(pruefling + "\t" + fk + "\t" + part + "\tPrüfer: " + pruefer + "\n");
            }
        }
        if (uebersprungen > 0) {
            protokoll.append(uebersprungen + " Prüfungen sind schon vorhanden und wurden übersprungen.\n");
        }
        // Counts records, not rows: a row with both slots filled adds two. The return value joins
        // the records with " , " and appends a comma, so two records give (a) , (b), and no
        // records give an empty string.
        protokoll.append(datensaetze.size() + " Prüfungen wurden importiert.\n");
        // savePruefungFromFile streicht das letzte Zeichen
        return datensaetze.isEmpty() ? "" : String.join(" , ", datensaetze) + ",";
    }

    /* ************************** Prüfungen ************************** */
    private void initPruefungen() {
        // Window for importing oral exams: each run parses the chosen file without skipping
        // existing exams and, if parsing succeeds, replaces all stored exams.
        JComboBox<String> zeichensatz = zeichensaetze();
        JTextArea protokoll = new JTextArea();
        JLabel meldung = new JLabel("Bitte wählen Sie die LUSD-Datei der Abiturientinnen und Abiturienten.");
        JButton importieren = knopf("Datei wählen und importieren", "/resources/import_small.png", () -> {
            File datei = waehleDatei(starterPruefungen);
            if (datei == null) {
                return;
            }
            // The log is cleared only once a file has been chosen, so cancelling keeps the
            // previous log.
            protokoll.setText("");
            String sql = pruefungenAusAbiturienten(leseImportdatei(datei, zeichensatz.getSelectedItem().toString()), datei, db, protokoll, false);
            // On null nothing is deleted; on any other result, even an empty one, all exams are
            // deleted before saving.
            if (sql == null) {
                melde(meldung, "Die Prüfungen wurden nicht importiert.", Color.RED);
            } else {
                db.leerePruefungen();
                db.savePruefungFromFile(sql);
                melde(meldung, "Es sind " + db.getAnzahlPruefungen() + " Prüfungen gespeichert.", Color.BLACK);
            }
        });
        baueFenster(starterPruefungen, "Prüfungen importieren",
                "Importieren Sie die mündlichen Prüfungen (4. und 5. Prüfungsfach) aus der LUSD-Datei der Abiturientinnen "
                + "und Abiturienten (CSV oder XLSX). Bisherige Prüfungen werden dabei gelöscht.",
                importPanel(zeichensatz, protokoll), meldung, importieren);
    }

    /* ************************** Lehrkräfte und Fächer ************************** */
    private void initLehrer() {
        // Teacher import; the religion checkbox sits below the log, and its state is passed to
        // every teacher save.
        JComboBox<String> zeichensatz = zeichensaetze();
        JTextArea protokoll = new JTextArea();
        JCheckBox religion = new JCheckBox("Lehrkräfte mit REV oder RKA für beide Religionen eintragen");
        JPanel mitte = importPanel(zeichensatz, protokoll);
        mitte.add(religion, BorderLayout.SOUTH);
        JLabel meldung = new JLabel("Bitte wählen Sie die LUSD-Datei der Lehrkräfte und ihrer Fächer.");
        JButton importieren = knopf("Datei wählen und importieren", "/resources/import_small.png", () -> {
            File datei = waehleDatei(starterLehrer);
            if (datei == null) {
                return;
            }
            ArrayList<String> zeilen = leseImportdatei(datei, zeichensatz.getSelectedItem().toString());
            // With a wrong header nothing is written, not even new subjects.
            if (!zeilen.get(0).startsWith(MyConstants.LUSD_HEADER_LEHRER)) {
                protokoll.setText(keineGueltigeDatei(datei));
                melde(meldung, "Die Lehrkräfte wurden nicht importiert.", Color.RED);
                return;
            }
            protokoll.setText("");
            // Kürzel -> Name und Kürzel -> Fächer
            Map<String, String> namen = new LinkedHashMap<>();
            Map<String, ArrayList<String>> faecher = new LinkedHashMap<>();
            // A local copy of the known subject codes, extended as new ones are created, so each
            // new subject is saved only once.
            ArrayList<String> vorhandeneFaecher = db.getAlleFaecherkuerzel();
            for (int i = 1; i < zeilen.size(); i++) {
                String[] f = Hilfsfunktionen.trenneString(zeilen.get(i), ";");
                // The subject code comes from column 0 and the teacher code from column 2, both
                // upper-cased; rows without a teacher code are skipped before any subject is
                // created.
                String fk = feld(f, 0).toUpperCase();
                String kuerzel = feld(f, 2).toUpperCase();
                if (kuerzel.isEmpty()) {
                    continue;
                }
                if (!fk.isEmpty() && !vorhandeneFaecher.contains(fk)) {
                    // Unknown subjects are stored with their name from column 1 and subject area
                    // NULL, and the log asks for the area to be added.
                    db.saveFaecherFromFile(fk, feld(f, 1), "NULL");
                    vorhandeneFaecher.add(fk);
                    protokoll.append("neues Fach: " + fk + " (" + feld(f, 1) + "), bitte das Aufgabenfeld nachtragen\n");
                }
                // The name is column 4, a comma, then column 3; only the first row of a teacher
                // sets it.
                namen.putIfAbsent(kuerzel, feld(f, 4) + ", " + feld(f, 3));
                // Each teacher gets a list even if no row names a subject, and a subject appears
                // only once per teacher.
                faecher.computeIfAbsent(kuerzel, k -> new ArrayList<>());
                if (!fk.isEmpty() && !faecher.get(kuerzel).contains(fk)) {
                    faecher.get(kuerzel).add(fk);
                }
            }
            // Stored teachers are deleted only after the whole file has been read; subjects
            // created above remain either way.
            db.leereLehrerFach();
            for (String k : namen.keySet()) {
                db.saveLehrerFach(k, namen.get(k), faecher.get(k).toArray(new String[0]), religion.isSelected());
                protokoll.append(k + "\t" + namen.get(k) + "\t" + String.join(", ", faecher.get(k)) + "\n");
            }
            melde(meldung, "Es sind " + db.getAnzahlLehrer() + " Lehrkräfte gespeichert.", Color.BLACK);
        });
        baueFenster(starterLehrer, "Lehrkräfte und Fächer importieren",
                "Importieren Sie die Lehrkräfte mit ihren Fächern aus der LUSD-Datei (CSV oder XLSX). Bisherige Lehrkräfte "
                + "werden dabei gelöscht; unbekannte Fächer werden angelegt.",
                mitte, meldung, importieren);
    }

    /* ************************** Tage ************************** */
    private void initTage() {
        // Days window: each time it opens, the text area is refilled from the stored days with
        // everything up to the first comma and space removed, leaving only the date.
        JTextArea eingabe = new JTextArea(8, 20);
        JLabel meldung = new JLabel("Ein Datum je Zeile, z.B. 04.05.2026");
        beimZeigen(starterTage, () -> {
            eingabe.setText("");
            for (String tag : db.getTage()) {
                eingabe.append(tag.substring(tag.indexOf(", ") + 2) + "\n");
            }
        });
        JButton speichern = knopf("speichern", "/resources/document-save.png", () -> {
            // Blank lines are dropped. Each remaining line must split at dots into exactly three
            // parts that form a valid date; otherwise the first bad line is reported and nothing
            // is saved.
            String[] zeilen = Hilfsfunktionen.loescheLeereFelder(eingabe.getText().split("\n"));
            String[][] daten = new String[zeilen.length][];
            for (int i = 0; i < zeilen.length; i++) {
                String[] d = Hilfsfunktionen.trenneString(zeilen[i].trim(), "\\.");
                if (d.length != 3 || !Hilfsfunktionen.istDatum(zweistellig(d[0]), zweistellig(d[1]), d[2])) {
                    melde(meldung, "Das Datum >" + zeilen[i].trim() + "< ist ungültig!", Color.RED);
                    return;
                }
                // Each row holds the padded day, the padded month, the year and the weekday number
                // computed from them.
                daten[i] = new String[]{zweistellig(d[0]), zweistellig(d[1]), d[2],
                    String.valueOf(Hilfsfunktionen.getTagInWocheFromDatum(zweistellig(d[0]), zweistellig(d[1]), d[2]))};
            }
            // Sorts by a year-month-day string, which the padding makes chronological: 3.9.
            // becomes 03 and 09, so YYYY0903 sorts before YYYY1001, whereas an unpadded 9 would
            // sort after 10.
            Arrays.sort(daten, (a, b) -> (a[2] + a[1] + a[0]).compareTo(b[2] + b[1] + b[0]));
            // Replaces the stored days with the sorted list.
            db.saveTageNeu(daten);
            melde(meldung, db.getTage().size() + " Tage wurden gespeichert.", Color.BLACK);
        });
        baueFenster(starterTage, "Prüfungstage festlegen",
                "Geben Sie die Prüfungstage ein, ein Datum (TT.MM.JJJJ) je Zeile. Die bisherigen Tage und die Tage-Raum-Zuordnung "
                + "werden dabei ersetzt.",
                rolle(eingabe, 300, 180), meldung, speichern);
    }

    private static String zweistellig(String s) {
        // Trims the value and pads a single character with a leading zero, so 4 gives 04; longer
        // or empty values are only trimmed.
        return s.trim().length() == 1 ? "0" + s.trim() : s.trim();
    }

    /* ************************** Räume ************************** */
    private void initRaeume() {
        // Rooms window: the text area starts empty, and the message lists the stored rooms each
        // time the window opens.
        JTextArea eingabe = new JTextArea(8, 20);
        JLabel meldung = new JLabel(" ");
        beimZeigen(starterRaeume, () -> melde(meldung, "Bisherige Räume: " + String.join(", ", db.getRaeume()), Color.BLACK));
        JButton speichern = knopf("speichern", "/resources/document-save.png", () -> {
            // Lines are trimmed and blank ones dropped; the rest are joined with newlines and
            // saved, so only what was typed is kept.
            String[] raeume = Hilfsfunktionen.loescheLeereFelder(eingabe.getText().split("\n"));
            for (int i = 0; i < raeume.length; i++) {
                raeume[i] = raeume[i].trim();
            }
            db.saveRaeume(String.join("\n", raeume));
            melde(meldung, "Gespeicherte Räume: " + String.join(", ", db.getRaeume()), Color.BLACK);
        });
        baueFenster(starterRaeume, "Räume festlegen",
                "Geben Sie die Prüfungsräume ein, einen Raum je Zeile. Die bisherigen Räume und die Tage-Raum-Zuordnung werden "
                + "dabei ersetzt.",
                rolle(eingabe, 300, 180), meldung, speichern);
    }

    /* ************************** Zeiten ************************** */
    private void initZeiten() {
        // Times window: each time it opens, the text area is refilled with field 1 of every stored
        // time entry, split at '#'.
        JTextArea eingabe = new JTextArea(8, 20);
        JLabel meldung = new JLabel("Eine Zeit je Zeile, z.B. 08:00");
        beimZeigen(starterZeiten, () -> {
            eingabe.setText("");
            for (String zeit : db.getZeiten()) {
                eingabe.append(Hilfsfunktionen.trenneString(zeit, "#")[1] + "\n");
            }
        });
        JButton speichern = knopf("speichern", "/resources/document-save.png", () -> {
            String[] zeiten = Hilfsfunktionen.loescheLeereFelder(eingabe.getText().split("\n"));
            try {
                for (int i = 0; i < zeiten.length; i++) {
                    // Every line is formatted and the list is sorted; a runtime exception from
                    // either step counts as bad input, shows a hint and saves nothing.
                    zeiten[i] = Hilfsfunktionen.formatTime(zeiten[i].trim());
                }
                zeiten = Hilfsfunktionen.sortiereZeitenarray(zeiten);
            } catch (RuntimeException e) {
                melde(meldung, "Bitte geben Sie die Zeiten im Format hh:mm ein.", Color.RED);
                return;
            }
            // Duplicates are checked after formatting, so two spellings that format to the same
            // time are rejected.
            if (Hilfsfunktionen.pruefeAufDoppelteZeiten(zeiten)) {
                melde(meldung, "Eine Zeit ist doppelt angegeben.", Color.RED);
                return;
            }
            db.saveZeitenArray(zeiten);
            melde(meldung, zeiten.length + " Zeiten wurden gespeichert.", Color.BLACK);
        });
        baueFenster(starterZeiten, "Zeiten festlegen",
                "Geben Sie die Anfangszeiten der Prüfungen ein, eine Zeit (hh:mm) je Zeile. Die bisherigen Zeiten und die "
                + "Blockzeiten aus dem Stundenplan werden dabei ersetzt.",
                rolle(eingabe, 300, 180), meldung, speichern);
    }

    /* ************************** Tage-Raum-Zuordnung ************************** */
    private void initTagRaum() {
        // Day-room grid: one row per day and one tick column per room.
        JTable tabelle = new JTable();
        JLabel meldung = new JLabel("Haken Sie an, an welchen Tagen welche Räume genutzt werden.");
        // A one-element holder, because the lambdas must replace the snapshot while the local
        // variable stays effectively final.
        Object[][][] alt = new Object[1][][];
        Runnable laden = () -> {
            ArrayList<String> tage = db.getTage();
            ArrayList<String> raeume = db.getRaeume();
            ArrayList<String> zuordnung = db.getTageRaeume();
            ArrayList<Object> spalten = new ArrayList<>(raeume);
            spalten.add(0, "Tag");
            DefaultTableModel m = hakenModell(spalten.toArray(), 1, true);
            alt[0] = new Object[tage.size()][raeume.size()];
            for (int t = 0; t < tage.size(); t++) {
                Object[] zeile = new Object[raeume.size() + 1];
                zeile[0] = tage.get(t);
                for (int r = 0; r < raeume.size(); r++) {
                    // A cell is ticked when the stored assignments contain day#room. The same
                    // value goes into the snapshot, which has no label column, so its indexes are
                    // one lower than the table's columns.
                    zeile[r + 1] = zuordnung.contains(tage.get(t) + "#" + raeume.get(r));
                    alt[0][t][r] = zeile[r + 1];
                }
                m.addRow(zeile);
            }
            tabelle.setModel(m);
        };
        beimZeigen(starterTagRaum, laden);
        JButton speichern = knopf("speichern", "/resources/document-save.png", () -> {
            beendeEingabe(tabelle);
            // The save receives the edited table together with the snapshot taken at load time.
            db.saveTageRaeumeZuordnung(tabelle, alt[0]);
            // Only when called from the planner, and only if that window is a planner view, is it
            // told that days and rooms were reassigned.
            if (ausPlaner && planer instanceof GUI_Planeransicht p) {
                p.setTageRaeumeNeuZugeordnet(true);
            }
            // Reloading afterwards shows what was actually stored, including assignments the
            // database kept, and renews the snapshot for the next save.
            laden.run();
            melde(meldung, "Die Zuordnung wurde gespeichert. Räume, die schon genutzt werden, bleiben zugeordnet.", Color.BLACK);
        });
        baueFenster(starterTagRaum, "Tage-Raum-Zuordnung",
                "Legen Sie fest, welche Räume an welchem Prüfungstag zur Verfügung stehen. Jede Kombination wird in der "
                + "Planeransicht eine Spalte.",
                rolle(tabelle, 700, 250), meldung, speichern);
    }

    /* ************************** Vorsitzende ************************** */
    private void initVorsitzende() {
        JTable tabelle = new JTable();
        JLabel meldung = new JLabel("Haken Sie die Lehrkräfte an, die den Vorsitz führen dürfen.");
        // Holder for the loaded chair flags, replaced on every load.
        boolean[][] alt = new boolean[1][];
        Runnable laden = () -> {
            ArrayList<String> lehrer = db.getAlleLehrer();
            ArrayList<String> vorsitzende = db.getVorsitzende();
            DefaultTableModel m = hakenModell(new Object[]{"Lehrkraft", "Vorsitz"}, 1, true);
            alt[0] = new boolean[lehrer.size()];
            for (int i = 0; i < lehrer.size(); i++) {
                // Snapshot index i matches table row i, because both follow the order of the
                // teacher list.
                alt[0][i] = vorsitzende.contains(lehrer.get(i));
                m.addRow(new Object[]{lehrer.get(i), alt[0][i]});
            }
            tabelle.setModel(m);
        };
        beimZeigen(starterVorsitzende, laden);
        JButton speichern = knopf("speichern", "/resources/document-save.png", () -> {
            beendeEingabe(tabelle);
            // As with days and rooms, the save gets the table and the flags as loaded, and the
            // window reloads afterwards.
            db.saveVorsitzendeZuordnung(tabelle, alt[0]);
            laden.run();
            melde(meldung, "Die Vorsitzenden wurden gespeichert (wer schon als Vorsitz eingeteilt ist, bleibt Vorsitz).", Color.BLACK);
        });
        baueFenster(starterVorsitzende, "Vorsitzende festlegen",
                "Nur die hier angehakten Lehrkräfte werden in der Planeransicht als Vorsitz angeboten.",
                rolle(tabelle, 500, 300), meldung, speichern);
    }

    /* ************************** Blockzeiten ************************** */
    /**
     * Füllt das Raster der Blockzeiten: Spalte 0 die Zeiten, Spalte c der Tag
     * mit tNr c; Zeile 0 "ganzer Tag", Zeile z+1 die Zeit mit zNr z.
     *
     * @param eintraege Blockzeiten, tNr und zNr ab Feld tagFeld, mit "#" getrennt
     * @return Kopie der geladenen Werte
     */
    private Object[][] ladeRaster(JTable tabelle, ArrayList<String> eintraege, int tagFeld) {
        // The grid has one column per day after the time column, and one row per time plus the
        // whole-day row 0; all cells start unticked.
        ArrayList<String> tage = db.getTage();
        ArrayList<String> zeiten = db.getZeiten();
        ArrayList<Object> spalten = new ArrayList<>(tage);
        spalten.add(0, "Zeit");
        DefaultTableModel m = hakenModell(spalten.toArray(), 1, true);
        for (int z = 0; z <= zeiten.size(); z++) {
            Object[] zeile = new Object[tage.size() + 1];
            Arrays.fill(zeile, false);
            zeile[0] = z == 0 ? "ganzer Tag" : Hilfsfunktionen.trenneString(zeiten.get(z - 1), "#")[1];
            m.addRow(zeile);
        }
        for (String e : eintraege) {
            String[] f = Hilfsfunktionen.trenneString(e, "#");
            // Day and time numbers come from fields tagFeld and tagFeld+1, so an entry with day 2
            // and time 0 ticks row 1, column 2. Entries beyond the current days or times are
            // ignored.
            int tNr = Integer.parseInt(f[tagFeld]);
            int zNr = Integer.parseInt(f[tagFeld + 1]);
            if (tNr <= tage.size() && zNr < zeiten.size()) {
                m.setValueAt(true, zNr + 1, tNr);
            }
        }
        tabelle.setModel(m);
        // A copy of every cell, labels included, kept so the save can compare it with the edited
        // table.
        Object[][] alt = new Object[m.getRowCount()][m.getColumnCount()];
        for (int r = 0; r < alt.length; r++) {
            for (int c = 0; c < alt[r].length; c++) {
                alt[r][c] = m.getValueAt(r, c);
            }
        }
        return alt;
    }

    private void initBlockzeiten() {
        JComboBox<String> auswahl = new JComboBox<>();
        JTable tabelle = new JTable();
        JLabel meldung = new JLabel("Bitte wählen Sie eine Lehrkraft.");
        Object[][][] alt = new Object[1][][];
        Runnable laden = () -> {
            String wahl = String.valueOf(auswahl.getSelectedItem());
            // Index 0, the please-choose entry, loads an empty grid. Index 1 loads the entries for
            // the all-teachers label, whose day number sits in field 0; individual teachers have
            // it in field 1.
            alt[0] = ladeRaster(tabelle, auswahl.getSelectedIndex() <= 0 ? new ArrayList<>() : db.getBlockzeitenVonLehrkraft(wahl),
                    auswahl.getSelectedIndex() == 1 ? 0 : 1);
        };
        // Changing the selection reloads the grid and the snapshot, discarding unsaved ticks.
        auswahl.addActionListener(e -> laden.run());
        // On opening, the list is rebuilt as please-choose, all teachers, then each teacher, and
        // the grid is reloaded.
        beimZeigen(starterBlockzeiten, () -> {
            ArrayList<String> eintraege = db.getAlleLehrer();
            eintraege.add(0, "- alle Lehrkräfte -");
            eintraege.add(0, MyConstants.BITTEWAEHLEN);
            auswahl.setModel(new javax.swing.DefaultComboBoxModel<>(eintraege.toArray(new String[0])));
            laden.run();
        });
        JButton speichern = knopf("speichern", "/resources/document-save.png", () -> {
            // Saving needs a selection; index 1 saves under the all-teachers label.
            if (auswahl.getSelectedIndex() <= 0) {
                melde(meldung, "Bitte wählen Sie eine Lehrkraft.", Color.RED);
                return;
            }
            beendeEingabe(tabelle);
            // True when some times could not be set because exams are already there; the reload
            // then shows only the ticks that were stored.
            boolean belegt = db.saveBlockzeiten(tabelle, auswahl.getSelectedItem().toString(), alt[0]);
            laden.run();
            if (belegt) {
                melde(meldung, "Einige Blockzeiten wurden nicht gesetzt, weil die Lehrkraft dort schon eine Prüfung hat.", Color.RED);
            } else {
                melde(meldung, "Die Blockzeiten wurden gespeichert.", Color.BLACK);
            }
        });
        JPanel mitte = new JPanel(new BorderLayout(0, 6));
        mitte.add(auswahl, BorderLayout.NORTH);
        mitte.add(rolle(tabelle, 700, 250), BorderLayout.CENTER);
        baueFenster(starterBlockzeiten, "Blockzeiten der Lehrkräfte",
                "Zu angehakten Zeiten wird die Lehrkraft nicht eingeplant. \"ganzer Tag\" blockiert alle Zeiten des Tages.",
                mitte, meldung, speichern);
    }

    /**
     * Works like the teacher grid but for candidates, without an all-entry; the day number is
     * always in field 1.
     */
    private void initBlockzeitenSuS() {
        JComboBox<String> auswahl = new JComboBox<>();
        JTable tabelle = new JTable();
        JLabel meldung = new JLabel("Bitte wählen Sie einen Prüfling.");
        Object[][][] alt = new Object[1][][];
        Runnable laden = () -> alt[0] = ladeRaster(tabelle, auswahl.getSelectedIndex() <= 0 ? new ArrayList<>()
                : db.getBlockzeitenVonPruefling(auswahl.getSelectedItem().toString()), 1);
        auswahl.addActionListener(e -> laden.run());
        // The candidate list is rebuilt from the database each time the window opens.
        beimZeigen(starterBlockzeitenSuS, () -> {
            ArrayList<String> eintraege = db.getAllePrueflingsNamen();
            eintraege.add(0, MyConstants.BITTEWAEHLEN);
            auswahl.setModel(new javax.swing.DefaultComboBoxModel<>(eintraege.toArray(new String[0])));
            laden.run();
        });
        JButton speichern = knopf("speichern", "/resources/document-save.png", () -> {
            if (auswahl.getSelectedIndex() <= 0) {
                melde(meldung, "Bitte wählen Sie einen Prüfling.", Color.RED);
                return;
            }
            beendeEingabe(tabelle);
            // Saves for the selected candidate; the return value reports times that were skipped
            // because of existing exams.
            boolean belegt = db.saveBlockzeitenSuS(tabelle, auswahl.getSelectedItem().toString(), alt[0]);
            laden.run();
            if (belegt) {
                melde(meldung, "Einige Blockzeiten wurden nicht gesetzt, weil der Prüfling dort schon eine Prüfung hat.", Color.RED);
            } else {
                melde(meldung, "Die Blockzeiten wurden gespeichert.", Color.BLACK);
            }
        });
        JPanel mitte = new JPanel(new BorderLayout(0, 6));
        mitte.add(auswahl, BorderLayout.NORTH);
        mitte.add(rolle(tabelle, 700, 250), BorderLayout.CENTER);
        baueFenster(starterBlockzeitenSuS, "Blockzeiten der Schülerinnen und Schüler",
                "Zu angehakten Zeiten wird der Prüfling nicht eingeplant. \"ganzer Tag\" blockiert alle Zeiten des Tages.",
                mitte, meldung, speichern);
    }

    /* ************************** Prüfungsgruppen ************************** */
    private void initPG() {
        // Group window: choose a teacher, subject and exam type and enter order numbers for the
        // candidates, or let groups be formed automatically.
        JComboBox<String> auswahl = new JComboBox<>();
        JTable tabelle = new JTable();
        JTextField kommentar = new JTextField();
        JLabel meldung = new JLabel(" ");
        // Einträge "Name#Fach#Part#Kürzel"
        ArrayList<String> offen = new ArrayList<>();
        // Combo index i above 0 maps to the offen entry i-1; both are rebuilt together in laden,
        // so they stay aligned.
        Runnable zeigeGruppe = () -> {
            // The order column is plain editable text, not a tick box, and starts empty for every
            // candidate.
            DefaultTableModel m = hakenModell(new Object[]{"Prüfling", "Reihenfolge"}, 1, false);
            if (auswahl.getSelectedIndex() > 0) {
                String[] l = Hilfsfunktionen.trenneString(offen.get(auswahl.getSelectedIndex() - 1), "#");
                // The candidates are found from the entry's name, subject and exam type.
                for (String pruefling : db.getPrueflingeFromLehrer(l[0], l[1], l[2])) {
                    m.addRow(new Object[]{pruefling, ""});
                }
            }
            tabelle.setModel(m);
        };
        Runnable laden = () -> {
            offen.clear();
            // The list of teachers with open groups is re-read after each save, so finished groups
            // drop out.
            offen.addAll(db.getLehrerMitOffenenPG());
            ArrayList<String> eintraege = new ArrayList<>();
            eintraege.add(MyConstants.BITTEWAEHLEN);
            for (String o : offen) {
                String[] l = Hilfsfunktionen.trenneString(o, "#");
                eintraege.add(l[0] + " - " + l[1] + " - " + l[2]);
            }
            auswahl.setModel(new javax.swing.DefaultComboBoxModel<>(eintraege.toArray(new String[0])));
            zeigeGruppe.run();
            // Shows the number of open exams, the same count that the wizard's step 8 compares
            // with zero.
            melde(meldung, "Offene Prüfungen: " + db.getAnzahlOffenerPruefungen(), Color.BLACK);
        };
        auswahl.addActionListener(e -> zeigeGruppe.run());
        beimZeigen(starterPG, laden);
        JButton speichern = knopf("Gruppe speichern", "/resources/document-save.png", () -> {
            if (auswahl.getSelectedIndex() <= 0) {
                return;
            }
            beendeEingabe(tabelle);
            String[] l = Hilfsfunktionen.trenneString(offen.get(auswahl.getSelectedIndex() - 1), "#");
            // Saves the entered order for the chosen group with the comment, using the entry's
            // name, subject and type; the comment field is cleared afterwards.
            db.savePruefungsreihenfolge(tabelle, l[0], l[1], 0, kommentar.getText(), l[2]);
            kommentar.setText("");
            laden.run();
        });
        JButton automatisch = knopf("automatisch bilden", "/resources/code-class.png", () -> {
            // The option dialog supplies the exam type and the maximum group size. Groups are
            // formed unless cancel was chosen, and the list is reloaded either way.
            CustomOptionpane op = new CustomOptionpane(starterPG);
            Hilfsfunktionen.centerFrame(op);
            op.setVisible(true);
            CustomOptionpane.ReturnValues rv = op.getRV();
            if (rv.getPart() != CustomOptionpane.PART.ABBRECHEN) {
                bildeGruppenAutomatisch(rv.getPart(), rv.getMax());
            }
            laden.run();
        });
        JButton einzeln = knopf("Rest als Einzelprüfungen", "/resources/go-next.png", () -> {
            // Turns all remaining open exams into single exams, then reloads.
            db.setRestOfPGAsSingle();
            laden.run();
        });
        JPanel unten = new JPanel(new BorderLayout(12, 0));
        unten.add(new JLabel("Kommentar zur Gruppe:"), BorderLayout.WEST);
        unten.add(kommentar, BorderLayout.CENTER);
        JPanel mitte = new JPanel(new BorderLayout(0, 6));
        mitte.add(auswahl, BorderLayout.NORTH);
        mitte.add(rolle(tabelle, 600, 220), BorderLayout.CENTER);
        mitte.add(unten, BorderLayout.SOUTH);
        baueFenster(starterPG, "Prüfungsgruppen definieren",
                "Wählen Sie eine Lehrkraft mit Fach und Prüfungsart und tragen Sie bei den Prüflingen der Gruppe die Reihenfolge "
                + "(1, 2, ...) ein; Prüflinge ohne Reihenfolge bleiben offen. \"automatisch bilden\" teilt alle offenen Prüfungen "
                + "in Gruppen der gewählten Größe.",
                mitte, meldung, automatisch, einzeln, speichern);
    }

    /**
     * Teilt die offenen Prüfungen jeder Lehrkraft (je Fach und Prüfungsart) in
     * Gruppen von höchstens max Prüfungen.
     */
    private void bildeGruppenAutomatisch(CustomOptionpane.PART art, int max) {
        // Groups are formed for each entry of a teacher with open exams of the chosen type. The
        // open exams are queried by teacher code from field 3, subject and type, but saved under
        // the name in field 0.
        for (String o : db.getLehrerMitOffenenPGNachPART(art)) {
            String[] l = Hilfsfunktionen.trenneString(o, "#");
            ArrayList<Pruefung> pruefungen = db.getAlleOffenenPruefungenVonLehrkraftNachFKUndPart(l[3], l[1], l[2]);
            Stack<Integer> groessen = new Stack<>();
            // With max 1, one size of 1 is pushed per exam; otherwise zerlegung supplies the group
            // sizes for max and the exam count.
            if (max == 1) {
                for (int i = 0; i < pruefungen.size(); i++) {
                    groessen.push(1);
                }
            } else {
                groessen = Hilfsfunktionen.zerlegung(max, pruefungen.size());
            }
            int naechste = 0;
            while (!groessen.isEmpty()) {
                int groesse = groessen.pop();
                DefaultTableModel m = new DefaultTableModel(new Object[]{"Prüfling", "Reihenfolge"}, 0);
                // Sizes are popped and filled with consecutive exams numbered from 1 up to the
                // size. The check on naechste stops when the exams run out, and empty groups are
                // not saved. Example: three exams with max 1 give three groups, each with order 1.
                for (int r = 1; r <= groesse && naechste < pruefungen.size(); r++) {
                    m.addRow(new Object[]{pruefungen.get(naechste++).getPruefling(), String.valueOf(r)});
                }
                if (m.getRowCount() > 0) {
                    // Each group goes through the same save as a manual entry, with a table built
                    // just for it and an empty comment.
                    db.savePruefungsreihenfolge(new JTable(m), l[0], l[1], 0, "", l[2]);
                }
            }
        }
    }

    /* ************************** Statistik ************************** */
    private void initImportStats() {
        JComboBox<String> zeichensatz = zeichensaetze();
        JTextArea protokoll = new JTextArea();
        JLabel meldung = new JLabel(" ");
        // The warning is shown each time the window opens while statistics already exist.
        beimZeigen(starterImportStats, () -> {
            if (db.isImportedStats()) {
                melde(meldung, "Es sind schon Statistikdaten vorhanden; sie werden beim Import ersetzt.", Color.RED);
            }
        });
        JButton importieren = knopf("Datei wählen und importieren", "/resources/import_small.png", () -> {
            File datei = waehleDatei(starterImportStats);
            if (datei == null) {
                return;
            }
            ArrayList<String> zeilen = leseImportdatei(datei, zeichensatz.getSelectedItem().toString());
            // Uses the same header check as the exam import; on a mismatch nothing is saved.
            if (!zeilen.get(0).startsWith(MyConstants.LUSD_HEADER_ABITURIENTEN)) {
                protokoll.setText(keineGueltigeDatei(datei));
                melde(meldung, "Die Statistik wurde nicht importiert.", Color.RED);
                return;
            }
            // Prüfer der schriftlichen Prüfungsfächer 1 bis 3 (Spalten 4, 8, 12)
            Map<String, Integer> stats = new TreeMap<>();
            for (int i = 1; i < zeilen.size(); i++) {
                String[] f = Hilfsfunktionen.trenneString(zeilen.get(i), ";");
                // Each non-empty examiner in columns 4, 8 and 12 adds 1 to its upper-cased code: a
                // code in column 4 of two rows and in column 8 of another row counts 3. The
                // TreeMap keeps the codes sorted for the log.
                for (int spalte : new int[]{4, 8, 12}) {
                    if (!feld(f, spalte).isEmpty()) {
                        stats.merge(feld(f, spalte).toUpperCase(), 1, Integer::sum);
                    }
                }
            }
            // The old statistics are deleted before saving, whatever the outcome of the save.
            db.loescheStatsSchriftliche();
            if (db.saveStats(stats)) {
                // The log is replaced only on success; after a failed save it keeps its previous
                // contents.
                protokoll.setText("");
                stats.forEach((k, n) -> protokoll.append(k + "\t" + n + "\n"));
                melde(meldung, "Die schriftlichen Prüfungen von " + stats.size() + " Lehrkräften wurden importiert.", Color.BLACK);
            } else {
                melde(meldung, "Die Statistik konnte nicht gespeichert werden.", Color.RED);
            }
        });
        baueFenster(starterImportStats, "Schriftliche Prüfungen für die Statistik importieren",
                "Aus der LUSD-Datei der Abiturientinnen und Abiturienten wird gezählt, wie viele schriftliche Prüfungen "
                + "(1. bis 3. Prüfungsfach) jede Lehrkraft hat.",
                importPanel(zeichensatz, protokoll), meldung, importieren);
    }
}
