/*
 * Shows a dialog that imports additional exams (Zusatzprüfungen) from an LUSD export, in either
 * XLSX or CSV form, with the character set chosen by the user for CSV. A dry run reads the file
 * and checks its header. It then resolves each subject name to an abbreviation through DB_Anfragen
 * and fills the scrolling panel pliste with one row of seven components per exam, where the user
 * picks V, N or A. The final import reads those rows back out of pliste by position, builds one
 * multi-row VALUES string and passes it to the database. The final import button is enabled only
 * after an error-free dry run. The fields importDatei, startImportPath, error and notSaved carry
 * state between dry runs, retries, the final import and closing.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;
import helper.XLSXReader;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.FileReader;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Diese Klasse ist die GUI zum Import der Zusatzprüfungen.
 */
@SuppressWarnings("serial") //Objekt GUI_DatenimportDialog muss nicht serialisierbar sein!
public final class GUI_Datenimport_Zusatz extends JDialog {

    /**
     * Absolute path of the last opened file; on the next dry run a new chooser starts there, and
     * JFileChooser uses the parent folder when given a file.
     */
    private String startImportPath = "";
    /**
     * Used for the subject lookup, the next exam group number and the final insert; assigned once
     * in the constructor.
     */
    private final DB_Anfragen db;
    /**
     * Set when a row's subject cannot be resolved; while it is true after a dry run, the final
     * import button stays disabled.
     */
    private boolean error = false;
    /**
     * Starts true, so the back button asks for confirmation until a final import succeeds; every
     * successful dry run sets it back to true.
     */
    private boolean notSaved = true;
    /**
     * File of the last dry run, reused by a retry without showing the chooser again.
     */
    private String importDatei = "";

    /**
     * Builds and packs all components before initFrame positions the dialog, sets its icon and
     * attaches the close listener.
     */
    public GUI_Datenimport_Zusatz(final java.awt.Frame parent, final boolean modal, final DB_Anfragen db) {
        super(parent, modal);
        this.db = db;
        initComponents();
        initFrame();
    }

    /**
     * Creates every widget, wires each listener to its handler method, lays everything out with a
     * GroupLayout and packs. The charset combo starts disabled because XLSX is preselected, and
     * retry and final import start disabled until a dry run enables them.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jScrollPane14 = new JScrollPane();
        importLuPrBeschreibungPruefungen = new JTextArea();
        jLabel38 = new JLabel();
        importCharsetsTextPruefungen = new JLabel();
        importChooseFileProbePruefungen = new JButton();
        jScrollPane13 = new JScrollPane();
        importMeldungenPruefungen = new JTextArea();
        importZurueckPruefungen = new JButton();
        importCharsetsPruefungen = new JComboBox<>();
        importHeadingPruefungen = new JLabel();
        importCharsetsTextPruefungen1 = new JLabel();
        importCharsetsFile = new JLabel();
        btn_retry = new JButton();
        pliste_sp = new JScrollPane();
        pliste = new JPanel();
        importChooseFilePruefungen = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        rb_xlsx = new JRadioButton();
        rb_csv = new JRadioButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Zusatzprüfungen importieren");
        // The charset list is refilled each time the dialog becomes visible, in
        // formComponentShown.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(final ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jScrollPane14.setBorder(null);
        jScrollPane14.setOpaque(false);

        importLuPrBeschreibungPruefungen.setEditable(false);
        importLuPrBeschreibungPruefungen.setBackground(new Color(238, 238, 238));
        importLuPrBeschreibungPruefungen.setColumns(20);
        importLuPrBeschreibungPruefungen.setLineWrap(true);
        importLuPrBeschreibungPruefungen.setRows(5);
        importLuPrBeschreibungPruefungen.setText("Hier können Sie Zusatzprüfungen aus der LUSD-Datei importieren. Zusatzprüfungen werden generell als Einzelprüfungen hinzugefügt, Sie können Sie also direkt in der Planeransicht setzen.\nTipp: Führen Sie zunächst einen Probelauf durch und kontrollieren, ob die Daten korrekt angegeben werden. Prüfen Sie speziell, ob die Umlaute richtig angezeigt werden. Gegebenenfalls ändern Sie den Zeichensatz, bis alles korrekt ist. Dies ist nur beim CSV-Import nötig und möglich.");
        importLuPrBeschreibungPruefungen.setWrapStyleWord(true);
        importLuPrBeschreibungPruefungen.setBorder(null);
        importLuPrBeschreibungPruefungen.setFocusable(false);
        importLuPrBeschreibungPruefungen.setOpaque(false);
        jScrollPane14.setViewportView(importLuPrBeschreibungPruefungen);

        jLabel38.setIcon(new ImageIcon(getClass().getResource("/resources/help-about.png")));
        jLabel38.setText("Importmeldungen / Hinweise:");
        jLabel38.setFocusable(false);

        importCharsetsTextPruefungen.setText("Zeichenkodierung wählen:");
        importCharsetsTextPruefungen.setFocusable(false);

        importChooseFileProbePruefungen.setIcon(new ImageIcon(getClass().getResource("/resources/import_small.png")));
        importChooseFileProbePruefungen.setText("Probelauf durchführen");
        importChooseFileProbePruefungen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                importChooseFileProbePruefungenActionPerformed(evt);
            }
        });

        importMeldungenPruefungen.setColumns(20);
        importMeldungenPruefungen.setLineWrap(true);
        importMeldungenPruefungen.setRows(5);
        importMeldungenPruefungen.setTabSize(12);
        importMeldungenPruefungen.setToolTipText("Hier sehen Sie die importierten Daten.");
        importMeldungenPruefungen.setWrapStyleWord(true);
        importMeldungenPruefungen.setFocusable(false);
        importMeldungenPruefungen.setPreferredSize(null);
        jScrollPane13.setViewportView(importMeldungenPruefungen);

        importZurueckPruefungen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        importZurueckPruefungen.setText("zurück");
        importZurueckPruefungen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                importZurueckPruefungenActionPerformed(evt);
            }
        });

        // Index 0 always holds this placeholder; importCharsetsPruefungenActionPerformed and the
        // UTF8 fallback in the dry run both test for index 0.
        importCharsetsPruefungen.setModel(new DefaultComboBoxModel<>(new String[] { "-- bitte wählen --" }));
        // Enabled only while the CSV radio button is selected, because the charset is only used
        // when reading CSV.
        importCharsetsPruefungen.setEnabled(false);
        importCharsetsPruefungen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                importCharsetsPruefungenActionPerformed(evt);
            }
        });

        importHeadingPruefungen.setFont(new Font("Noto Sans", Font.BOLD, 23));
        importHeadingPruefungen.setText("Datenimport - Zusatzprüfungen");
        importHeadingPruefungen.setFocusable(false);

        importCharsetsTextPruefungen1.setText("Zeichenkodierung der Datei:");
        importCharsetsTextPruefungen1.setFocusable(false);

        importCharsetsFile.setFont(new Font("Noto Sans", Font.BOLD, 19));
        importCharsetsFile.setText("Zeichencodierung");
        importCharsetsFile.setFocusable(false);

        btn_retry.setIcon(new ImageIcon(getClass().getResource("/resources/refresh_16.png")));
        btn_retry.setText("Probelauf wiederholen");
        // Enabled as soon as any dry run starts, and disabled again after a successful final
        // import.
        btn_retry.setEnabled(false);
        btn_retry.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                btn_retryActionPerformed(evt);
            }
        });

        // Only shown until the first dry run, which replaces pliste with a fresh panel.
        pliste.setLayout(new GridBagLayout());
        pliste_sp.setViewportView(pliste);

        importChooseFilePruefungen.setIcon(new ImageIcon(getClass().getResource("/resources/import_small.png")));
        importChooseFilePruefungen.setText("alles in Ordnung, Daten importieren");
        // Enabled only at the end of an error-free dry run.
        importChooseFilePruefungen.setEnabled(false);
        importChooseFilePruefungen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                importChooseFilePruefungenActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", Font.PLAIN, 14));
        jLabel1.setText("A = allgemeine Prüfung, V = vorgeschaltete Prüfung, N = nachgeschaltete Prüfung");
        jLabel1.setFocusable(false);

        jLabel2.setFont(new Font("Noto Sans", Font.BOLD, 19));
        jLabel2.setText("Bitte wählen Sie aus, von welcher Art die Zusatzprüfungen sind.");

        // The shared ButtonGroup makes the XLSX and CSV choices mutually exclusive.
        buttonGroup1.add(rb_xlsx);
        rb_xlsx.setSelected(true);
        rb_xlsx.setText("LUSD-XLSX-Format");
        rb_xlsx.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                rb_xlsxActionPerformed(evt);
            }
        });

        buttonGroup1.add(rb_csv);
        rb_csv.setText("LUSD-CSV-Format");
        rb_csv.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                rb_csvActionPerformed(evt);
            }
        });

        // From top to bottom the layout stacks the heading, description, format radios, dry run
        // and retry, file charset, charset combo, type hint, exam list, legend, message header
        // with the import button, messages and back button; only the exam list and the message
        // area grow vertically.
        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addComponent(importCharsetsTextPruefungen, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18).addComponent(importCharsetsPruefungen, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(pliste_sp, GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createSequentialGroup().addComponent(jLabel38)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 220, Short.MAX_VALUE)
                .addComponent(importChooseFilePruefungen)).addComponent(jScrollPane14).addComponent(jScrollPane13))
                .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addComponent(importCharsetsTextPruefungen1).addGap(18, 18, 18)
                .addComponent(importCharsetsFile)).addComponent(importHeadingPruefungen)
                .addComponent(importZurueckPruefungen).addComponent(jLabel1).addComponent(jLabel2)
                .addGroup(layout.createSequentialGroup().addComponent(rb_xlsx).addGap(18, 18, 18).addComponent(rb_csv))
                .addGroup(layout.createSequentialGroup().addComponent(importChooseFileProbePruefungen)
                .addGap(18, 18, 18).addComponent(btn_retry))).addGap(0, 0, Short.MAX_VALUE)))));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(importHeadingPruefungen)
                .addGap(18, 18, 18).addComponent(jScrollPane14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(rb_xlsx)
                .addComponent(rb_csv)).addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(importChooseFileProbePruefungen).addComponent(btn_retry)).addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(importCharsetsTextPruefungen1).addComponent(importCharsetsFile)).addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(importCharsetsPruefungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(importCharsetsTextPruefungen, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(pliste_sp, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel38, GroupLayout.Alignment.TRAILING)
                .addComponent(importChooseFilePruefungen, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane13, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                .addGap(18, 18, 18).addComponent(importZurueckPruefungen).addContainerGap()));

        pack();
    }

    /**
     * A first dry run, which always shows the file chooser.
     */
    private void importChooseFileProbePruefungenActionPerformed(final java.awt.event.ActionEvent evt) {
        startImportPruefungenLUSD_Zusatz(false, true);
    }

    /**
     * Asks before closing while notSaved is true; after a successful import it closes at once.
     */
    private void importZurueckPruefungenActionPerformed(final java.awt.event.ActionEvent evt) {
        if (notSaved) {
            //User soll gewarnt werden, dass die Daten noch nicht importiert wurden
            int antwort = JOptionPane.showConfirmDialog(this, "Die Daten wurden noch nicht importiert.\nWollen Sie wirklich zurück?", "Warnung", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
            // OK_OPTION has the same value as YES_OPTION, so only Yes disposes; No, Cancel or
            // closing the prompt keep the dialog open.
            if (antwort == JOptionPane.OK_OPTION || antwort == JOptionPane.OK_OPTION) {
                dispose();
            }
        } else {
            dispose();
        }
    }

    /**
     * Both branches enable the dry run button; picking the placeholder also disables the final
     * import, which only a new successful dry run enables again.
     */
    private void importCharsetsPruefungenActionPerformed(final java.awt.event.ActionEvent evt) {
        if (importCharsetsPruefungen.getSelectedIndex() != 0) {
            importChooseFileProbePruefungen.setEnabled(true);
        } else {
            importChooseFilePruefungen.setEnabled(false);
            importChooseFileProbePruefungen.setEnabled(true);
        }
    }

    private void importChooseFilePruefungenActionPerformed(final java.awt.event.ActionEvent evt) {
        startImportPruefungenLUSD_Zusatz_final();
    }

    private void formComponentShown(final java.awt.event.ComponentEvent evt) {
        //Auswahlliste der verfügbaren Zeichensätze füllen
        Hilfsfunktionen.myDebug("TEST +++FORM COMPONENT SHOWN+++");
        // Clearing first keeps repeated showings from adding the names twice; availableCharsets is
        // a sorted map keyed by canonical names such as "UTF-8".
        importCharsetsPruefungen.removeAllItems();
        importCharsetsPruefungen.addItem("-- bitte wählen --");
        Charset.availableCharsets().keySet().forEach(charsetName -> importCharsetsPruefungen.addItem(charsetName));
    }

    /**
     * A retry reads importDatei again with the combo's current charset and skips the chooser, so a
     * different charset can be tried on the same file.
     */
    private void btn_retryActionPerformed(final java.awt.event.ActionEvent evt) {
        if (btn_retry.isEnabled()) {
            startImportPruefungenLUSD_Zusatz(true, true);
        }
    }

    /**
     * Both radio handlers apply the same rule: the combo is enabled only while CSV is selected.
     */
    private void rb_csvActionPerformed(final java.awt.event.ActionEvent evt) {
        if(rb_csv.isSelected()){
            importCharsetsPruefungen.setEnabled(true);
        } else {
            importCharsetsPruefungen.setEnabled(false);
        }
    }

    private void rb_xlsxActionPerformed(final java.awt.event.ActionEvent evt) {
        if(rb_csv.isSelected()){
            importCharsetsPruefungen.setEnabled(true);
        } else {
            importCharsetsPruefungen.setEnabled(false);
        }
    }

    /**
     * Dry run: picks or reuses the file, compares charsets, reads the lines, checks the header and
     * rebuilds pliste with one row per exam; every outcome is reported in
     * importMeldungenPruefungen. With istRetry true, the chooser is skipped, importDatei is used
     * and the user's charset choice is kept.
     */
    private void startImportPruefungenLUSD_Zusatz(final boolean istRetry, final boolean istProbe) {
        Hilfsfunktionen.myDebug("INFO istRetry=" + istRetry + " istProbe=" + istProbe);
        //Inhalt des Meldungsfeldes löschen
        btn_retry.setEnabled(true);
        importMeldungenPruefungen.setText("");
        int i;
        //Import der Prüfungen
        if (importChooseFileProbePruefungen.isEnabled()) {
            // A new chooser on every call, so getSelectedFile is null when the user cancels, which
            // leads to the message near the end.
            final JFileChooser fc = new JFileChooser();
            if (!istRetry) {
                fc.setApproveButtonText("Daten importieren");
                // The filter reads the radio buttons on each call, so only files of the selected
                // format show; endsWith is case-sensitive, and directories pass so the user can
                // navigate.
                fc.setFileFilter(new FileFilter() {
                    @Override
                    public boolean accept(final File f) {
                        if (rb_xlsx.isSelected()) {
                            return (f.getName().endsWith(".xlsx") || f.isDirectory());

                        } else {
                            return (f.getName().endsWith(".csv") || f.isDirectory());
                        }
                    }

                    @Override
                    public String getDescription() {
                        if (rb_xlsx.isSelected()) {
                            return "*.xlsx";
                        } else {
                            return "*.csv";
                        }
                    }
                });
                if (!startImportPath.equals("")) {
                    fc.setCurrentDirectory(new File(startImportPath));
                }
                fc.showOpenDialog(new JFrame());
            } else { //RETRY = TRUE
                fc.setSelectedFile(new File(importDatei));
            }
            if ((fc.getSelectedFile()) != null) {
                Hilfsfunktionen.myDebug("INFO Dateiname: " + fc.getSelectedFile().getAbsoluteFile().toString());
                // A file that does not exist only gets the "could not be opened" message.
                if ((fc.getSelectedFile().exists())) {
                    try {
                        importDatei = fc.getSelectedFile().getAbsoluteFile().toString();
                        final String charsetFromFile;
                        // The reader is opened only to ask getEncoding and is closed by
                        // try-with-resources; it reports the reader's own charset, the platform
                        // default under its historical name such as "UTF8", not one detected from
                        // the file's content.
                        try (final FileReader datei = new FileReader(importDatei)) {
                            charsetFromFile = datei.getEncoding();
                        }
                        importCharsetsFile.setText(charsetFromFile);
                        // Only a first run syncs the combo to that encoding; a retry keeps
                        // whatever the user selected.
                        if (!istRetry) {
                            // DDL auf gleichen Encoding wie Datei einstellen
                            Hilfsfunktionen.myDebug("TEST stelle DDB auf Zeichensatz der Datei ein");
                            // On a non-editable combo, a name not in the list leaves the selection
                            // unchanged, so "UTF8" stays on the placeholder and is mapped to
                            // "UTF-8" by the next check.
                            importCharsetsPruefungen.setSelectedItem(charsetFromFile);
                            if (importCharsetsPruefungen.getSelectedIndex() == 0 && charsetFromFile.equals("UTF8")) {
                                importCharsetsPruefungen.setSelectedItem("UTF-8");
                            }
                        }
                        //Warnung ausgeben, wenn Charsets der Datei und DDL nicht übereinstimmen
                        final String charsetFromDDL = importCharsetsPruefungen.getSelectedItem().toString();
                        // Hyphens are stripped on both sides, so "UTF-8" against "UTF8" compares
                        // "UTF8" with "UTF8" and gives no warning, while "ISO-8859-1" against
                        // "UTF8" warns; the warning does not stop the dry run.
                        if (!(charsetFromDDL.replaceAll("-", "").equals(charsetFromFile.replaceAll("-", "")))) {
                            JOptionPane.showMessageDialog(this, "Der gewählte Zeichensatz unterscheidet sich von dem Ihrer Importdatei.\nBitte prüfen Sie, ob alle Zeichen korrekt dargestellt werden!", "Hinweis", JOptionPane.WARNING_MESSAGE, Hilfsfunktionen.getImageIcon_HINT(this));
                        }
                    } catch (final IOException e) {
                        // Returns before pliste or any button is touched.
                        importMeldungenPruefungen.setText("Die Datei konnte nicht geöffnet werden. Bitte versuchen Sie es erneut.");
                        return;
                    }
                    // Stored only after the file opened, so a failed attempt keeps the previous
                    // starting point.
                    startImportPath = fc.getSelectedFile().getAbsolutePath().toString(); //Speichere Pfad für nächsten Importvorgang
                    final ArrayList<String> pr;
                    // Both readers must return semicolon-separated lines with the header first,
                    // because the same header check and split follow; only the CSV path uses the
                    // combo's charset.
                    if(rb_xlsx.isSelected()){
                        pr = XLSXReader.readXLSX2CSV(fc.getSelectedFile().getAbsoluteFile().toString());
                    }else{
                        pr = Hilfsfunktionen.leseDateiLUSD(fc.getSelectedFile().getAbsoluteFile().toString(), importCharsetsPruefungen.getSelectedItem().toString());
                    }
                    // Subtracting one leaves out the header line; blank lines skipped later are
                    // still counted here.
                    Hilfsfunktionen.myDebug("INFO Anzahl Prüfungen: " + (pr.size() - 1));
                    String l = "";
                    String[] ltemp = null;
                    Hilfsfunktionen.myDebug("TESTE: " + pr.get(0).replaceAll("\"", "").startsWith("SLR_Nachname;SLR_Vorname;KLA_Kuerzel;SBK_PersonalKuerzelDerSchule;FAC_FachBezeichnung;Feld006"));
                    // After removing double quotes, the first line must begin with these six
                    // column names; further columns may follow.
                    if (pr.get(0).replaceAll("\"", "").startsWith("SLR_Nachname;SLR_Vorname;KLA_Kuerzel;SBK_PersonalKuerzelDerSchule;FAC_FachBezeichnung;Feld006")) {
                        int prCounter = 0;
                        // Resets the message area and error flag and swaps in a new panel, so the
                        // rows of an earlier dry run vanish and the final import sees only this
                        // file's rows.
                        importMeldungenPruefungen.setText(""); //Inhalte von fehlgeschlagenen prüfungen löschen
                        error = false;
                        pliste.removeAll();
                        pliste = new JPanel(new GridBagLayout());
                        pliste_sp.setViewportView(pliste);
                        validate();
                        repaint();
                        pack();
                        int row = 0;
                        // One constraints object is reused for every cell; gridx and gridy are set
                        // before each add, and GridBagLayout keeps its own copy per component.
                        final GridBagConstraints gbc = new GridBagConstraints();
                        final GridBagLayout gbl = (GridBagLayout)pliste.getLayout();
                        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
                        gbc.gridwidth = 1;
                        gbc.gridheight = 1;
                        gbc.weightx = 1;
                        gbc.weighty = 1;
                        gbc.fill = GridBagConstraints.HORIZONTAL;
                        final EmptyBorder eBorder = new EmptyBorder(2, 10, 2, 10);
                        final LineBorder lBorder = new LineBorder(new Color(100, 100, 100));
                        final Border b = BorderFactory.createCompoundBorder(lBorder, eBorder);
                        gbl.setConstraints(pliste, gbc);
                        // Starts at index 1 to skip the header line.
                        for (i = 1; i < pr.size(); i++) { //1 überspringt Header
                            //Anführungszeichen entfernen
                            l = pr.get(i).replaceAll("\"", "");
                            // Lines whose first four fields are empty, such as ";;;;x", and blank
                            // lines are skipped without being counted or shown.
                            if (l.startsWith(";;;;") || l.isBlank()) {
                                Hilfsfunktionen.myDebug("überspringe leeren Datensatz");
                                continue;
                            }
                            Hilfsfunktionen.myDebug("TEST verarbeite Datensatz: >" + l + "<");
                            // By header order, field 0 is SLR_Nachname, 1 SLR_Vorname, 2
                            // KLA_Kuerzel, 3 SBK_PersonalKuerzelDerSchule and 4
                            // FAC_FachBezeichnung.
                            ltemp = Hilfsfunktionen.trenneString(l, ";");

                            prCounter++;

                            //FB in DB abfragen
                            final String fk = db.getFKfromFBez(ltemp[4]);
                            if(fk.trim().isEmpty()) {
                                // The first unresolved subject ends the loop; rows already added
                                // stay visible, but the import button is disabled below.
                                importMeldungenPruefungen.append("HINWEIS: Bei der folgenden Prüfung wurde das Fach >"+ltemp[4]+"< nicht in der Datenbank gefunden und konnte nicht in das Fächerkürzel umgesetzt werden. Bitte legen Sie zunächst das Fach mit dem richtigen Kürzel an und importieren dann erneut.\n");
                                // Every "5" is removed from the first-name field; field 2 is shown
                                // as Tutor and field 3 as Prüfer.
                                importMeldungenPruefungen.append(ltemp[0] + ", " + ltemp[1].replaceAll("5", "") + "; Prüfer: " + ltemp[3].toUpperCase() + "; Tutor: " + ltemp[2].toUpperCase() + "\n");
                                error = true;
                                break; //Schleife for(i=1; i<pr.size(); i++)
                            }
                            //Prüfungen in vorgesehenes Feld der GUI kopieren
                            final ButtonGroup bg = new ButtonGroup();
                            // Each row adds exactly seven components at gridx 0 to 6 in this
                            // order: Prüfling, Fach, Prüfer, Tutor, V, N, A;
                            // startImportPruefungenLUSD_Zusatz_final reads them back by index in
                            // steps of seven, so both places must change together.
                            gbc.gridx = 0;
                            gbc.gridy = row;
                            final JLabel pruefling = new JLabel("Prüfling: "+ltemp[0].trim()+", "+ltemp[1].replaceAll("5","").trim());
                            pruefling.setBorder(b);
                            pliste.add(pruefling, gbc);
                            gbc.gridx = 1;
                            gbc.gridy = row;
                            final JLabel fach = new JLabel("Fach: " + fk);
                            fach.setBorder(b);
                            pliste.add(fach, gbc);
                            gbc.gridx = 2;
                            gbc.gridy = row;
                            final JLabel pruefer = new JLabel("Prüfer: " + ltemp[3].toUpperCase());
                            pruefer.setBorder(b);
                            pliste.add(pruefer, gbc);
                            gbc.gridx = 3;
                            gbc.gridy = row;
                            final JLabel tutor = new JLabel("Tutor: " + ltemp[2].trim().toUpperCase());
                            tutor.setBorder(b);
                            pliste.add(tutor, gbc);
                            gbc.gridx = 4;
                            gbc.gridy = row;
                            final JRadioButton vor = new JRadioButton("V");
                            bg.add(vor);
                            pliste.add(vor, gbc);
                            gbc.gridx = 5;
                            gbc.gridy = row;
                            final JRadioButton nach = new JRadioButton("N");
                            bg.add(nach);
                            pliste.add(nach, gbc);
                            gbc.gridx = 6;
                            gbc.gridy = row;
                            final JRadioButton allg = new JRadioButton("A");
                            bg.add(allg);
                            // A is preselected, so every row starts with a type chosen.
                            allg.setSelected(true); //default
                            pliste.add(allg, gbc);                            
                            // Advances only for rows actually shown, so skipped lines leave no
                            // gaps in the grid.
                            row++;
                        }

                        // Leaves the final import disabled, so a file with an unknown subject
                        // cannot be imported until a later dry run succeeds.
                        if (error) {
                            importChooseFilePruefungen.setEnabled(false);
                            return;
                        }
                        importChooseFilePruefungen.setEnabled(true);

                        // With three exam rows, for example, this reports "3 Prüfungen können
                        // importiert werden".
                        importMeldungenPruefungen.append(prCounter + " Prüfungen können importiert werden\n");

                        btn_retry.setEnabled(true);
                        // Set again so that closing warns until these rows have been imported.
                        notSaved = true;
                    } else {
                        // The header did not match, so only the message for the selected format is
                        // shown.
                        if(rb_xlsx.isSelected()){
                            importMeldungenPruefungen.setText("Dies ist keine gültige LUSD-XLSX-Datei.");
                        } else {
                            importMeldungenPruefungen.setText("Dies ist keine gültige LUSD-CSV-Datei.");
                        }
                    }
                } else {
                    importMeldungenPruefungen.setText("Die Datei konnte nicht geöffnet werden. Bitte versuchen Sie es erneut.");
                }
            } else {
                importMeldungenPruefungen.setText("Bitte wählen Sie die Importdatei!");
            }
        } else {
            // Reached only after a successful final import has disabled the dry run button.
            JOptionPane.showMessageDialog(this, "Bitte wählen Sie einen Zeichensatz aus.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void initFrame() {
        // Positions the dialog after initComponents has already packed it.
        Hilfsfunktionen.centerFrame(this);

        //Icon setzen
        this.setIconImage(PConfig.getTaskbarIcon(this));
        
        // Closing the window runs the same confirmation as the back button; null is passed because
        // that handler never reads its event.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) { //Nutzer muss explizit entscheiden, ob die Prüfungsimport abgebrochen werden soll oder nicht!
                importZurueckPruefungenActionPerformed(null);
            }
        });
    }

    // Einfache Anführungszeichen für SQL-Stringliterale verdoppeln
    private static String sqlText(final String text) {
        // For example "O'Brien" becomes "O''Brien".
        return text.replace("'", "''");
    }

    /**
     * Builds one VALUES list from the rows in pliste and passes it to savePruefungFromFile_Zusatz.
     * It is reachable only through the import button, which a dry run enables only when no row
     * failed.
     */
    private void startImportPruefungenLUSD_Zusatz_final(){
        String sqlInsert = "";
        // Each row takes the next consecutive number, so a start of 40 gives 40, 41 and 42 for
        // three rows.
        int nextPGNr = db.getNextPGNr();

        //Prüfungen einspielen
        for (int i = 0; i < pliste.getComponentCount(); i+=7) {
            // Stays 0 only if no button is selected; rows start with A selected and sit in a
            // ButtonGroup, so one of the three is set.
            int zpart = 0;
            if (((JRadioButton)pliste.getComponent(i+4)).isSelected()) {
                zpart = Hilfsfunktionen.getZPArtNummer("V");
            } else if (((JRadioButton)pliste.getComponent(i+5)).isSelected()) {
                zpart = Hilfsfunktionen.getZPArtNummer("N");
            } else if (((JRadioButton)pliste.getComponent(i+6)).isSelected()) {
                zpart = Hilfsfunktionen.getZPArtNummer("A");
            }

            // Each tuple holds, in order: Prüfling, Tutor from index i+3, Fach from i+1, Prüfer
            // from i+2, the fixed 'MP', the group number, the fixed '1', the type number and the
            // current time in seconds. The label prefixes are removed with replaceFirst, and each
            // tuple starts with a space and ends with a comma.
            sqlInsert += " ('"+((JLabel)pliste.getComponent(i)).getText().replaceFirst("Prüfling: ", "")+"','"+sqlText(((JLabel)pliste.getComponent(i+3)).getText().replaceFirst("Tutor: ", ""))+"','"+sqlText(((JLabel)pliste.getComponent(i+1)).getText().replaceFirst("Fach: ", ""))+"','"+sqlText(((JLabel)pliste.getComponent(i+2)).getText().replaceFirst("Prüfer: ", ""))+"','MP','"+nextPGNr+"','"+"1','"+zpart+"','"+Math.round(new Timestamp(System.currentTimeMillis()).getTime()/1000)+"'),";

            nextPGNr++;
        }
        // entfernt das führende Leerzeichen-Äquivalent am Ende, also das letzte Komma
        sqlInsert = sqlInsert.substring(0, sqlInsert.trim().length());
        // With an empty panel nothing is saved, no message is written and the buttons keep their
        // state.
        if (!sqlInsert.isEmpty()) {
            this.db.savePruefungFromFile_Zusatz(sqlInsert);
            // Disables the charset, import, dry run and retry controls so this dialog cannot
            // insert the same rows twice, and clears notSaved so closing no longer warns.
            importMeldungenPruefungen.setText("Die Prüfungen wurden erfolgreich importiert.");
            importCharsetsPruefungen.setEnabled(false);
            importChooseFilePruefungen.setEnabled(false);
            importChooseFileProbePruefungen.setEnabled(false);
            btn_retry.setEnabled(false);
            notSaved = false;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btn_retry;
    /**
     * Holds the placeholder at index 0 followed by the names of the available charsets.
     */
    private JComboBox importCharsetsPruefungen;
    private JLabel importCharsetsFile;
    private JLabel importCharsetsTextPruefungen;
    private JLabel importCharsetsTextPruefungen1;
    private JLabel importHeadingPruefungen;
    private JScrollPane pliste_sp;
    private JTextArea importLuPrBeschreibungPruefungen;
    private JTextArea importMeldungenPruefungen;
    /**
     * Replaced by a new panel on each dry run; holds seven components per exam row.
     */
    private JPanel pliste;
    private JButton importChooseFileProbePruefungen;
    private JButton importChooseFilePruefungen;
    private JButton importZurueckPruefungen;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel38;
    private JScrollPane jScrollPane13;
    private JScrollPane jScrollPane14;
    private ButtonGroup buttonGroup1;
    private JRadioButton rb_csv;
    private JRadioButton rb_xlsx;
    // End of variables declaration//GEN-END:variables
}
