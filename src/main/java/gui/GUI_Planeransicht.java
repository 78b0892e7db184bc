/*
 * Shows and edits an exam timetable: a grid of day-room columns and start-time rows, a time column
 * beside it, a filterable list of exam groups, group details, and an editor for chair and
 * minute-taker. Each reload hides the window, builds the grid in a SwingWorker, writes cells on
 * the event thread and shows the window again from done(). Picking a group in the list sets
 * pgAusgewaehlt and sucheNachPlatz. Mouse moves then highlight a centred row range, and a click
 * runs istLeer and pruefeKollisionen before setzeGruppe saves the exams and offers coupled groups.
 * Cell text is HTML from pruefung2string and is parsed back for exam numbers and types.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;
import datatypes.Undo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import helper.Hilfsfunktionen;
import javax.swing.SwingWorker;
import javax.swing.SwingUtilities;
import java.lang.reflect.InvocationTargetException;
import java.awt.Component;
import javax.swing.table.DefaultTableCellRenderer;
import java.util.Iterator;
import javax.swing.JOptionPane;
import javax.swing.DefaultListModel;
import druck.PlaeneDrucken2_TrennblaetterEinzeln;
import druck.PlaeneDrucken2_Einsatzplan;
import druck.PlaeneDrucken2_Fachplan;
import druck.PlaeneDrucken2_Gesamtplan;
import druck.PlaeneDrucken2_GesamtplanAlphabetisch;
import druck.PlaeneDrucken2_GesamtplanBesucher;
import druck.PlaeneDrucken2_Laufzettel;
import druck.PlaeneDrucken2_Lehrerplan;
import druck.PlaeneDrucken2_Prueflingsplan;
import druck.PlaeneDrucken2_PruefungenAuswahl;
import druck.PlaeneDrucken2_Schnellansicht;
import druck.PlaeneDrucken2_TrennblaetterBogen;
import druck.PlaeneDrucken2_VerwahrplanPrinter;
import druck.PlaeneDrucken2_Zusatzpruefungen;
import exports.Export_Overview;
import exports.Export_Planungsdaten;
import java.awt.print.PrinterException;
import ixtania.GUI_Starter_Aufsichten;
import mirevia.GUI_Importer_Start;
import mod_stats.Statistikmainframe;
import druck.PlaeneDrucken2_GesamtplanA3;
import druck.PlaeneDrucken2_Protokollvorlagen;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A single JFrame keeps the whole planning state in instance fields, and the event handlers below
 * read and change those fields on the event thread. AktualisierePlanerTable.doInBackground is the
 * exception: it does part of its work off that thread, and it hands model and cell changes back
 * through SwingUtilities.invokeAndWait.
 */
public final class GUI_Planeransicht extends JFrame {
    
    /**
     * Aktualisiert die Tabelle des Planers.
     */
    private AktualisierePlanerTable apt = new AktualisierePlanerTable();
    
    /**
     * Breite der Zeitenspalte
     */
    private int zeitenTable_Breite = 160;
    
    /**
     * Informationen zur Konfiguration
     */
    public PConfig config_2 = new PConfig();
    
    /**
     * Database access object passed in by the caller. Every query, save, configuration value read
     * through getWertFromKonfigname, and undo goes through it, and beenden closes it on shutdown.
     */
    private DB_Anfragen db;
    
    /**
     * Statusvariable
     */
    private Pruefung aktPruefung = null;
    
    boolean configFertig = false;
    
    /**
     * Statusvariable
     */
    private Pruefungsgruppe pgAusgewaehlt = null;
    /**
     * Copy of the selected group, taken when a drag starts moving it in planerMouseDragged. The
     * Letzter fields of each exam hold its previous chair and minute-taker. planerMouseClicked
     * reads them by position when the group is set down again, and both a successful placement and
     * setzeGruppe reset this field to null.
     */
    private Pruefungsgruppe pgAusgewaehltLetzte = null;
    
    /**
     * Statusvariable
     */
    private boolean sucheNachPlatz = false;
    
    /**
     * Statusvariable
     */
    private int spaltenAnzahl = 0;
    
    /**
     * Hier stehen die Zeiten zum jeweiligen Index
     */
    private String[] zeitenFromIndex = null;
    
    /**
     * Cell of the last clicked exam: index 0 is the row, index 1 the column and index 2 the exam
     * number. highlightGroupWhenClicked fills it. verwerfePruefung, loescheZellen and the save
     * handlers set it to null. aktualisiereZelle, aktualisiereZellen, loescheZellen and
     * planerMouseDragged treat null as "no remembered cell".
     */
    private int[] clickedCell = {-1,-1,-1000};
    
    /**
     * Grid model built by each reload in doInBackground. It has one column per day-room pair and
     * one row per start time. Every cell starts as an empty string, and the cell loop then fills
     * in exams and pauses.
     */
    private DefaultTableModel deft = null;
    
    /**
     * Model of the time column, built once in initPlanFromConfig. Each row holds the 1-based slot
     * number and the start time as centred HTML.
     */
    private DefaultTableModel deft2 = null;
    
    /**
     * Statusvariable
     */
    public ArrayList<String> raumfilter = new ArrayList<>();
    /**
     * Days to show, the counterpart of raumfilter for rooms. getQueryTagfilter turns the list into
     * an SQL condition: an empty list selects no day and null selects every day.
     * initPlanFromConfig replaces both lists with the days and rooms in use. A reload after a
     * day-room reassignment refills this list with all days.
     */
    public ArrayList<String> tagfilter = new ArrayList<>();
    
    /**
     * - Undo -
     */
    private ArrayDeque<Undo> undos = new ArrayDeque<>();
    /**
     * Alias of this, used where fuellePruefungen and formComponentShown revalidate and repaint the
     * whole frame.
     */
    private GUI_Planeransicht pa = this;
    /*Zeitbereiche festlegen*/
    private int von = -1;
    /**
     * Row range of the last highlight computed by highlightGroup or highlightGroupWhenClicked.
     * Both values stay -1 until the first highlight. highlightGroupWhenClicked also copies its
     * range into vonZeitindex and bisZeitindex.
     */
    private int bis = -1;
    /**
     * Row and column last handled by planerMouseMoved. The overview lookup and the placement
     * highlight are recomputed only when the pointer enters a different cell, not on every pixel
     * of movement.
     */
    private int [] rowColAlt = {-1,-1};
    /**
     * Total number of exams. Each fuellePruefungen call refreshes it, and aktualisiereStatusleiste
     * uses it as the denominator of the open-exam percentage.
     */
    private int pruefungenGesamt = 0;
    
    /**
     * Fenster lediglich verbergen.
     */
    private boolean onlyHidePlaner = false;
    
    /**
     * Time in milliseconds at which the pointer entered the grid; planerMouseExited sets it back
     * to 0. Automatic scrolling in planerMouseMoved starts only after at least 1000 ms have passed
     * since this moment.
     */
    private long enteredtime;
    
    /**
     * Cache from column index to room name, filled lazily by getRaumFromColname. Column indices
     * change whenever filters or day-room assignments change. For that reason, each handler that
     * changes them replaces both cache maps before the next reload.
     */
    private Map raeumeVonSpalten = new HashMap();
    /**
     * Cache from column index to day name, filled by getTagFromColname. It is always replaced
     * together with raeumeVonSpalten.
     */
    private Map tageVonSpalten = new HashMap();
    
    /**
     * Gibt an, ob bereits Räume mit Tagen in der GUI der Table-Spalten neu formatiert wurde.
     */
    private boolean tageRaeumeNeuZugeordnet = false;
    
    /**
     * Anfangszeit der eingetragenen Prüfungen
     */
    private int vonZeitindex;
    /**
     * Endzeit der eingetragenen Prüfungen
     */
    private int bisZeitindex;
    
    /** Creates new form GUI_Planeransicht */
    public GUI_Planeransicht(DB_Anfragen db, boolean aufsichten, boolean stundenplan) {
       
        // These UI defaults are put before initComponents creates the tables, because a component
        // reads the defaults of its look and feel when it installs its UI.
        javax.swing.UIManager.put("Table.showHorizontalLines", true);
        javax.swing.UIManager.put("Table.showVerticalLines", true);
        javax.swing.UIManager.put("Table.intercellSpacing", 1);
        
        helper.Hilfsfunktionen.myDebug(this, "INFO: -- STARTE PLANERANSICHT -- (Konstruktor) --");
        // db must be assigned before prepareFrame, which queries it heavily. initComponents itself
        // builds only components and does not touch the database.
        this.db = db;
        initComponents();
        
        // initFrame centres the frame, sets the taskbar icon and routes the window close to
        // beenden. This is needed because initComponents sets DO_NOTHING_ON_CLOSE on the frame.
        initFrame();
        // mods
        if (aufsichten) {
            // The supervision-planning and timetable-import entries of the module menu are enabled
            // when the caller reports those modules as available.
            mi_aufs.setEnabled(true);
        }
        if (stundenplan) {
            mi_stdpl.setEnabled(true);
        }
        
        // The open-exam hint stays hidden until prepareFrame counts the open exams and decides
        // whether to show it.
        hintOffenePruefungen.setVisible(false);
        
        // Both editor combo boxes use a renderer that receives db. Their items are teacher names,
        // some carrying the trailing marker " !" added by aktualisierePruefungseditor.
        editVorsitz.setRenderer(new helper.MyComboBoxRenderer(db));
        editProtokoll.setRenderer(new helper.MyComboBoxRenderer(db));
        
        // prepareFrame builds the time column and filters, applies the licence restrictions and
        // starts the first background reload. The frame is shown by done() once that reload has
        // finished.
        prepareFrame();
    }
    
    /**
     * Second alias of this. The inner AktualisierePlanerTable and switchPrueflinge use it to reach
     * the frame.
     */
    private GUI_Planeransicht thisFrame = this;
    
    /**
     * Creates every component first, then configures each one and wires its listener to a private
     * handler further down. It then lays out the panels with GroupLayout, builds the menu bar and
     * packs the frame. Listeners only delegate, so all behaviour lives in the handler methods.
     */
    private void initComponents() {
        extrasLizenz = new JFrame();
        jLabel3 = new JLabel();
        extrasVersionshinweis = new JLabel();
        extrasLizenzOk = new JButton();
        jScrollPane6 = new JScrollPane();
        jEditorPane2 = new JEditorPane();
        extrasUeber = new JFrame();
        jLabel10 = new JLabel();
        extrasUeberVersionshinweis = new JLabel();
        extrasUeberOk = new JButton();
        jScrollPane3 = new JScrollPane();
        jTextArea1 = new JTextArea();
        planerPanelZeiten = new JScrollPane();
        anzZeiten = new JTable();
        planerPanelEditor = new JPanel();
        editPruefung = new JPanel();
        jLabel2 = new JLabel();
        editPrNr = new JLabel();
        jLabel4 = new JLabel();
        editPruefling = new JLabel();
        jLabel6 = new JLabel();
        editPruefer = new JLabel();
        jLabel7 = new JLabel();
        editFach = new JLabel();
        editProtokoll = new JComboBox<>();
        jLabel9 = new JLabel();
        jLabel8 = new JLabel();
        editVorsitz = new JComboBox<>();
        savePruefung = new JButton();
        savePruefungFuerPG = new JButton();
        saveVorsitzFuerMarkierung = new JButton();
        btn_neugruppieren = new JButton();
        undoLastAction = new JButton();
        saveVBRaumFuerMarkierung = new JButton();
        jPanel4 = new JPanel();
        filterMP = new JCheckBox();
        af2 = new JCheckBox();
        af1 = new JCheckBox();
        af3 = new JCheckBox();
        filterPR = new JCheckBox();
        afSport = new JCheckBox();
        filterPraxis = new JCheckBox();
        filter_zpv = new JCheckBox();
        filter_zpa = new JCheckBox();
        filter_zpn = new JCheckBox();
        jLabel5 = new JLabel();
        jLabel14 = new JLabel();
        jScrollPane1 = new JScrollPane();
        pruefungen = new JList<>();
        jScrollPane2 = new JScrollPane();
        infos = new JTextArea();
        hintOffenePruefungen = new JLabel();
        planerPanelMeldungen = new JPanel();
        jPanel2 = new JPanel();
        jLabel11 = new JLabel();
        statusOffenePruefungen = new JLabel();
        jLabel12 = new JLabel();
        statusOffenePruefungenKomplett = new JLabel();
        jLabel13 = new JLabel();
        statusOffeneVorsitz = new JLabel();
        jLabel15 = new JLabel();
        statusOffeneProtokoll = new JLabel();
        jPanel1 = new JPanel();
        jScrollPane5 = new JScrollPane();
        planerMeldungen = new JTextArea();
        jLabel1 = new JLabel();
        planerSP = new JScrollPane();
        planer = new JTable();
        planerDBstatusbar = new JPanel();
        planerShowActualDB = new JLabel();
        planerShowCopyright = new JLabel();
        menueBar = new JMenuBar();
        menueBackToMain = new JMenu();
        jMenu8 = new JMenu();
        jMenu3 = new JMenu();
        menueDatenbestandL = new JMenuItem();
        menueDatenbestandLehrkraftLoeschen = new JMenuItem();
        menueDatenbestandLehrernamenEdit = new JMenuItem();
        menueDatenbestandLehrerFachAdd = new JMenuItem();
        menuePrueflingeEdit = new JMenuItem();
        menueVorsitzende = new JMenuItem();
        jMenu1 = new JMenu();
        menueBZLehrer = new JMenuItem();
        menueBZSchueler = new JMenuItem();
        jMenu4 = new JMenu();
        menuePruefungLoeschen = new JMenuItem();
        menuePruefungHinzu = new JMenuItem();
        menuePruefungenZusatz = new JMenuItem();
        menu_pruefungen_reimport = new JMenuItem();
        menueStats = new JMenuItem();
        jSeparator14 = new JPopupMenu.Separator();
        menuePGdefinieren = new JMenuItem();
        menuePruefungDanger = new JMenuItem();
        menuePruefungOeffentlich = new JMenuItem();
        menueKopplungen = new JMenuItem();
        jSeparator10 = new JPopupMenu.Separator();
        menuePruefungPrueferTauschen = new JMenuItem();
        jSeparator13 = new JPopupMenu.Separator();
        menuePruefungVZedit = new JMenuItem();
        jSeparator15 = new JPopupMenu.Separator();
        jMenu9 = new JMenu();
        menueTagAdd = new JMenuItem();
        menueTageRaeume = new JMenuItem();
        jMenu2 = new JMenu();
        menueFachAdd = new JMenuItem();
        menueFachDel = new JMenuItem();
        menueFachEdit = new JMenuItem();
        jMenu5 = new JMenu();
        menueRaumAdd = new JMenuItem();
        menueRaumDel = new JMenuItem();
        menueTageRaeumeZuordnung = new JMenuItem();
        menueRaumRen = new JMenuItem();
        jSeparator9 = new JPopupMenu.Separator();
        menueVBRaumRen = new JMenuItem();
        menueChangeTime = new JMenuItem();
        jSeparator2 = new JSeparator();
        menueInkonsistenzen = new JMenuItem();
        menuePlausibilitaetspruefung = new JMenuItem();
        jSeparator6 = new JPopupMenu.Separator();
        menuePackNGo = new JMenuItem();
        menueICALexport = new JMenuItem();
        jSeparator4 = new JPopupMenu.Separator();
        menueReloadDB = new JMenuItem();
        jSeparator5 = new JPopupMenu.Separator();
        menueKonfiguration = new JMenuItem();
        jSeparator18 = new JPopupMenu.Separator();
        menueBeenden = new JMenuItem();
        menueFilter = new JMenu();
        jMenu6 = new JMenu();
        menueRaumfilterSelect = new JMenuItem();
        menueRaumfilterAll = new JMenuItem();
        jMenu7 = new JMenu();
        menueTagfilterSelect = new JMenuItem();
        menueTagfilterAll = new JMenuItem();
        menuePlaeneDrucken = new JMenu();
        menuePlaeneDruckenA3 = new JMenuItem();
        menuePlaeneDruckenGesamt = new JMenuItem();
        menuePlaeneDruckenGesamtAlpha = new JMenuItem();
        menuePlaeneDruckenBesucher = new JMenuItem();
        menuePlaeneDruckenLehrer = new JMenuItem();
        menuePlaeneDruckenPruefling = new JMenuItem();
        menuePlaeneDruckenFaecher = new JMenuItem();
        menuePlaeneDruckenPrueflingAuswahl = new JMenuItem();
        menuePlaeneQuickprint = new JMenuItem();
        jSeparator7 = new JPopupMenu.Separator();
        menuePlaeneDruckenVerwahr = new JMenuItem();
        jSeparator16 = new JPopupMenu.Separator();
        menuePlaeneDruckenSchnell = new JMenuItem();
        menuePlaeneDruckenEinsaetze = new JMenuItem();
        menuePlaeneDruckenZusatzpruefungen = new JMenuItem();
        jSeparator8 = new JPopupMenu.Separator();
        menueProtokollvorlagen = new JMenuItem();
        menuePlaeneDruckenTrennblaetter = new JMenuItem();
        menuePlaeneDruckenTrennblaetterBogen = new JMenuItem();
        jSeparator11 = new JPopupMenu.Separator();
        menuePlaeneDruckenLaufzettel = new JMenuItem();
        menueSchnellsuche = new JMenu();
        menueUebersicht = new JMenuItem();
        jSeparator17 = new JPopupMenu.Separator();
        menueSchnellsucheS = new JMenuItem();
        menueSchnellsucheL = new JMenuItem();
        jSeparator12 = new JPopupMenu.Separator();
        menueSchnellsucheAnsicht = new JMenuItem();
        menueSchnellsucheRaeume = new JMenuItem();
        menuePrueflingsDetails = new JMenuItem();
        menueListen = new JMenu();
        menueListenFaecher = new JMenuItem();
        menueListenLehrerFaecher = new JMenuItem();
        menueListenVorsitzende = new JMenuItem();
        menueListenPrueflinge = new JMenuItem();
        menueListenPrueflingeAbstand = new JMenuItem();
        menueListenFaecher1 = new JMenuItem();
        menueExport = new JMenu();
        mitemExportPlanungsdaten = new JMenuItem();
        mitemExportOverview = new JMenuItem();
        menu_mods = new JMenu();
        mi_stats = new JMenuItem();
        mi_stdpl = new JMenuItem();
        mi_aufs = new JMenuItem();
        menueHilfe = new JMenu();
        menueLicence = new JMenuItem();
        menueDatenschutz = new JMenuItem();
        menueHandbuch = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        menueChangelog = new JMenuItem();
        menueSystemcheck = new JMenuItem();
        jSeparator3 = new JPopupMenu.Separator();
        menueWebsite = new JMenuItem();
        menueUeber = new JMenuItem();

        // The licence window ignores the system close button. Only its back button, handled by
        // extrasLizenzOkActionPerformed, disposes it and shows the planner again.
        extrasLizenz.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        extrasLizenz.setTitle("Lizenzinformationen");
        extrasLizenz.setLocationByPlatform(true);
        extrasLizenz.setMinimumSize(new Dimension(600, 560));
        extrasLizenz.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                extrasLizenzComponentShown(evt);
            }
        });

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setIcon(new ImageIcon(getClass().getResource("/resources/head_big3.png"))); // NOI18N
        jLabel3.setFocusable(false);
        jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);

        extrasVersionshinweis.setHorizontalAlignment(SwingConstants.CENTER);
        extrasVersionshinweis.setText("Copyright Hinweis");
        extrasVersionshinweis.setFocusable(false);

        extrasLizenzOk.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png"))); // NOI18N
        extrasLizenzOk.setText("zurück");
        extrasLizenzOk.setFocusCycleRoot(true);
        extrasLizenzOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                extrasLizenzOkActionPerformed(evt);
            }
        });

        jEditorPane2.setEditable(false);
        jEditorPane2.setContentType("text/html");
        jEditorPane2.setText("<html><head><title>Lizenzvereinbarung</title></head>\n<body>\n<p>Die Lizenzvereinbarung finden Sie in der aktuellen Fassung im Unterverzeichnis <b>Lizenzhinweise</b>.</p>\n</body>\n</html>");
        jEditorPane2.setToolTipText("Lizenztext");
        jScrollPane6.setViewportView(jEditorPane2);

        GroupLayout extrasLizenzLayout = new GroupLayout(extrasLizenz.getContentPane());
        extrasLizenz.getContentPane().setLayout(extrasLizenzLayout);
        extrasLizenzLayout.setHorizontalGroup(
            extrasLizenzLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(extrasLizenzLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(extrasLizenzLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                    .addComponent(
                        jLabel3, Alignment.TRAILING,
                        GroupLayout.DEFAULT_SIZE,
                        576,
                        Short.MAX_VALUE)
                    .addComponent(
                        extrasVersionshinweis,
                        GroupLayout.DEFAULT_SIZE,
                        576,
                        Short.MAX_VALUE)
                    .addComponent(jScrollPane6, Alignment.TRAILING,
                        GroupLayout.DEFAULT_SIZE,
                        576,
                        Short.MAX_VALUE)
                    .addGroup(extrasLizenzLayout.createSequentialGroup()
                        .addComponent(extrasLizenzOk)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        extrasLizenzLayout.setVerticalGroup(
            extrasLizenzLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(Alignment.TRAILING,
                extrasLizenzLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane6,
                    GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(extrasVersionshinweis,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.
                    DEFAULT_SIZE,
                    Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(extrasLizenzOk)
                .addContainerGap())
        );

        // The about window disposes itself when closed. Its back button disposes it and also shows
        // the planner.
        extrasUeber.setTitle("Über");
        extrasUeber.setDefaultCloseOperation(
            WindowConstants.DISPOSE_ON_CLOSE);
        extrasUeber.setLocationByPlatform(true);
        extrasUeber.setMinimumSize(new Dimension(800, 500));
        extrasUeber.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                extrasUeberComponentShown(evt);
            }
        });

        jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel10.setIcon(new ImageIcon(getClass().getResource("/resources/head_big3.png"))); // NOI18N
        jLabel10.setFocusable(false);
        jLabel10.setHorizontalTextPosition(SwingConstants.CENTER);

        extrasUeberVersionshinweis.setHorizontalAlignment(SwingConstants.CENTER);
        extrasUeberVersionshinweis.setText("Copyright Hinweis");
        extrasUeberVersionshinweis.setFocusable(false);

        extrasUeberOk.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png"))); // NOI18N
        extrasUeberOk.setText("zurück");
        extrasUeberOk.setFocusCycleRoot(true);
        extrasUeberOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                extrasUeberOkActionPerformed(evt);
            }
        });

        jScrollPane3.setBorder(null);
        jScrollPane3.setFocusable(false);
        jScrollPane3.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(1);
        jTextArea1.setText(
            "Der vPlaner und seine Zusatzkomponenten werden entwickelt von:\n\nMusterfirma Software\nMax Mustermann\nMusterstraße 1\n12345 Musterstadt\n\nInternet: https://www.musterfirma.example");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jScrollPane3.setViewportView(jTextArea1);

        GroupLayout extrasUeberLayout = new GroupLayout(extrasUeber.getContentPane());
        extrasUeber.getContentPane().setLayout(extrasUeberLayout);
        extrasUeberLayout.setHorizontalGroup(
            extrasUeberLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(extrasUeberLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(extrasUeberLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)
                    .addComponent(
                        jScrollPane3,
                        GroupLayout.DEFAULT_SIZE,
                        788, Short.MAX_VALUE)
                    .addGroup(extrasUeberLayout.createSequentialGroup()
                        .addComponent(extrasUeberOk)
                        .addGap(18, 18, 18)
                        .addComponent(extrasUeberVersionshinweis,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        extrasUeberLayout.setVerticalGroup(
            extrasUeberLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(Alignment.TRAILING,
                extrasUeberLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel10)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane3,
                    GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(extrasUeberLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(extrasUeberOk)
                    .addComponent(extrasUeberVersionshinweis))
                .addContainerGap())
        );

        // Closing the main window does nothing by itself. initFrame adds a WindowListener that
        // calls beenden instead, which closes the database, makes a backup and exits.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("vPlaner 3 - Planungsansicht");
        setFont(new Font("Dialog", 0, 12));
        setLocationByPlatform(true);
        setMinimumSize(new Dimension(800, 800));
        setPreferredSize(new Dimension(1600, 1000));
        // formComponentShown runs on every showing of the frame. Through onlyHidePlaner it decides
        // whether that showing triggers a full grid reload.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        // Content pane layout: status bar at the top, time column on the left, grid in the centre,
        // editor panel on the right and messages at the bottom.
        getContentPane().setLayout(new BorderLayout(3, 3));

        // Both the time column and the grid always show a horizontal scrollbar, so their viewports
        // lose the same height to it.
        planerPanelZeiten.setHorizontalScrollBarPolicy(
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        planerPanelZeiten.setToolTipText(
            "Die Zeiten sind die Anfangszeiten der Prüfungen.");
        planerPanelZeiten.setDoubleBuffered(true);
        planerPanelZeiten.setMaximumSize(null);
        planerPanelZeiten.setMinimumSize(null);
        planerPanelZeiten.setPreferredSize(new Dimension(220, 419));
        planerPanelZeiten.setVerifyInputWhenFocusTarget(false);

        // Starting model of the time column, with two read-only string columns. initPlanFromConfig
        // replaces it with deft2.
        anzZeiten.setModel(new DefaultTableModel(
            new Object[][]{},
            new String[]{"Nr.", "Zeit"}
        ) {
            Class[] types = new Class[]{
                String.class, String.class
            };
            boolean[] canEdit = new boolean[]{
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        anzZeiten.setToolTipText(
            "Die Zeiten sind die Anfangszeiten der Prüfungen.");
        // Its two columns share the available width. Each reload later sets each of them to half
        // of zeitenTable_Breite.
        anzZeiten.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        anzZeiten.setAutoscrolls(false);
        anzZeiten.setDoubleBuffered(true);
        anzZeiten.setDragEnabled(true);
        anzZeiten.setFillsViewportHeight(true);
        anzZeiten.setFocusable(false);
        anzZeiten.setMaximumSize(null);
        anzZeiten.setMinimumSize(null);
        anzZeiten.setName("anzZeiten");    // NOI18N
        anzZeiten.setPreferredSize(null);
        anzZeiten.setRequestFocusEnabled(false);
        // Rows of the time column cannot be selected, and the table takes no focus.
        anzZeiten.setRowSelectionAllowed(false);
        anzZeiten.getTableHeader().setReorderingAllowed(false);
        anzZeiten.setUpdateSelectionOnSort(false);
        anzZeiten.setVerifyInputWhenFocusTarget(false);
        // When the time table moves inside its viewport, which happens on vertical scrolling,
        // anzZeitenComponentMoved copies the scroll value to the grid.
        anzZeiten.addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                anzZeitenComponentMoved(evt);
            }
        });
        planerPanelZeiten.setViewportView(anzZeiten);

        getContentPane().add(planerPanelZeiten, BorderLayout.LINE_START);

        planerPanelEditor.setFocusable(false);
        planerPanelEditor.setMaximumSize(null);
        planerPanelEditor.setOpaque(false);

        editPruefung.setBorder(
            BorderFactory.createTitledBorder(
                null, "Prüfungseditor",
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION,
                new Font("Noto Sans", 0, 14),
                new Color(0, 153, 204)));
        editPruefung.setFocusable(false);

        jLabel2.setFont(new Font("Noto Sans", 0, 14));
        jLabel2.setForeground(
            new Color(153, 153, 153));
        jLabel2.setText("Pr-Nr.:");
        jLabel2.setFocusable(false);

        editPrNr.setFont(new Font("Noto Sans", 0, 14));
        editPrNr.setForeground(
            new Color(153, 153, 153));
        editPrNr.setHorizontalAlignment(SwingConstants.RIGHT);
        editPrNr.setText("0");

        jLabel4.setFont(new Font("Noto Sans", 0, 14));
        jLabel4.setText("Prüfling:");
        jLabel4.setFocusable(false);

        editPruefling.setFont(new Font("Noto Sans", 0, 14));
        editPruefling.setText("---");

        jLabel6.setFont(new Font("Noto Sans", 0, 14));
        jLabel6.setText("Prüfer:");
        jLabel6.setFocusable(false);

        editPruefer.setFont(new Font("Noto Sans", 0, 14));
        editPruefer.setText("---");

        jLabel7.setFont(new Font("Noto Sans", 0, 14));
        jLabel7.setText("Fach:");
        jLabel7.setFocusable(false);

        editFach.setFont(new Font("Noto Sans", 0, 14));
        editFach.setText("---");

        editProtokoll.setFont(new Font("Noto Sans", 0, 14));
        editProtokoll.setMaximumRowCount(20);
        // Both editor combo boxes start with only the placeholder "-- bitte wählen --". The
        // handlers, the save code and removeSelectedLehrkraftFromList compare against this exact
        // text, so it must stay identical everywhere.
        editProtokoll.setModel(new DefaultComboBoxModel<>(
            new String[]{"-- bitte wählen --"}));
        editProtokoll.setToolTipText(
            "Hier stehen die Lehrkräfte zur Auswahl, die dem Fach zugeordnet sind und nicht anderweitig eingeplant sind.");
        // Choosing a minute-taker removes that person from the chair list in
        // editProtokollActionPerformed. Choosing a chair removes that person from the minute-taker
        // list.
        editProtokoll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editProtokollActionPerformed(evt);
            }
        });

        jLabel9.setFont(new Font("Noto Sans", 0, 14));
        jLabel9.setText("Protokoll:");
        jLabel9.setFocusable(false);

        jLabel8.setFont(new Font("Noto Sans", 0, 14));
        jLabel8.setText("Vorsitz:");
        jLabel8.setFocusable(false);

        editVorsitz.setFont(new Font("Noto Sans", 0, 14));
        editVorsitz.setMaximumRowCount(20);
        editVorsitz.setModel(new DefaultComboBoxModel<>(
            new String[]{"-- bitte wählen --"}));
        editVorsitz.setToolTipText("Hier können Sie den Vorsitz festlegen.");
        editVorsitz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editVorsitzActionPerformed(evt);
            }
        });

        savePruefung.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
        savePruefung.setToolTipText("<html><body>Klicken Sie hier, wenn Sie<br>den gewählten Vorsitzenden<br>und Protokollant nur für eine<br><b>einzelne Prüfung</b><br>setzen wollen.</body></html>");
        savePruefung.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                savePruefungActionPerformed(evt);
            }
        });

        savePruefungFuerPG.setIcon(new ImageIcon(getClass().getResource("/resources/ic_action_saveall_32.png"))); // NOI18N
        savePruefungFuerPG.setToolTipText("<html><body>Klicken Sie hier, wenn Sie<br>den gewählten Vorsitzenden<br>und Protokollant für die<br><b>gesamte Prüfungsgruppe</b><br>setzen wollen.</body></html>");
        savePruefungFuerPG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                savePruefungFuerPGActionPerformed(evt);
            }
        });

        saveVorsitzFuerMarkierung.setIcon(new ImageIcon(getClass().getResource("/resources/meeting-organizer.png"))); // NOI18N
        saveVorsitzFuerMarkierung.setToolTipText("<html><body>Klicken Sie hier, wenn Sie den aktuell markierten Prüfungen<br>einen Vorsitzenden oder Protokollanten zuweisen wollen.</body></html>");
        saveVorsitzFuerMarkierung.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveVorsitzFuerMarkierungActionPerformed(evt);
            }
        });

        btn_neugruppieren.setIcon(new ImageIcon(getClass().getResource("/resources/account-group.png"))); // NOI18N
        btn_neugruppieren.setToolTipText("Prüfungsgruppen zusammenführen"); // NOI18N
        // Merging stays disabled until pruefeObZusammenhaengendeGruppenGewaehlt accepts a
        // selection within one column. Every single click in the grid disables it again.
        btn_neugruppieren.setEnabled(false);
        btn_neugruppieren.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_neugruppierenActionPerformed(evt);
            }
        });

        undoLastAction.setIcon(new ImageIcon(getClass().getResource("/resources/undo.png"))); // NOI18N
        undoLastAction.setToolTipText("Rückgängig");
        undoLastAction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                undoLastActionActionPerformed(evt);
            }
        });

        saveVBRaumFuerMarkierung.setIcon(new ImageIcon(getClass().getResource("/resources/chair-school-custom.png"))); // NOI18N
        saveVBRaumFuerMarkierung.setToolTipText("<html><body>Klicken Sie hier, wenn Sie den aktuell markierten Prüfungen<br>einen Vorbereitungsraum zuweisen wollen.</body></html>");
        saveVBRaumFuerMarkierung.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveVBRaumFuerMarkierungActionPerformed(evt);
            }
        });

        // Editor layout from top to bottom: labels and values for subject, exam number, candidate
        // and examiner; then the chair and minute-taker combos; then a button row. The row has
        // merge and undo on the left, and the preparation-room button plus the three save buttons
        // on the right.
        GroupLayout editPruefungLayout = new GroupLayout(editPruefung);
        editPruefung.setLayout(editPruefungLayout);
        editPruefungLayout.setHorizontalGroup(
            editPruefungLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(editPruefungLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(editPruefungLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                    .addGroup(editPruefungLayout.createSequentialGroup()
                        .addGroup(
                            editPruefungLayout.createParallelGroup(
                                Alignment.TRAILING, false)
                            .addComponent(jLabel7,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.
                                DEFAULT_SIZE,
                                Short.MAX_VALUE)
                            .addComponent(
                                jLabel6, Alignment.LEADING,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                            .addComponent(
                                jLabel4, Alignment.LEADING,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE))
                        .addGap(18, 18, 18).addGroup(
                            editPruefungLayout.createParallelGroup(
                                GroupLayout.Alignment.LEADING)
                            .addGroup(
                                editPruefungLayout.createSequentialGroup()
                                .addComponent(editFach,
                                    GroupLayout.PREFERRED_SIZE, 100,
                                    GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18).addComponent(jLabel2).
                                addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(editPrNr).addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(editPruefer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(editPruefling, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)))
                    .addGroup(editPruefungLayout.createSequentialGroup()
                        .addGroup(
                            editPruefungLayout.createParallelGroup(
                                GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel8)
                            .addComponent(jLabel9)).addGap(3, 3, 3)
                        .addGroup(
                            editPruefungLayout.createParallelGroup(
                                GroupLayout.Alignment.LEADING)
                            .addComponent(editVorsitz, 0, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                            .addComponent(editProtokoll, 0, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)))).addContainerGap())
            .addGroup(
                editPruefungLayout.createSequentialGroup()
                .addComponent(btn_neugruppieren,
                    GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(undoLastAction)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                    GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveVBRaumFuerMarkierung)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveVorsitzFuerMarkierung)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(savePruefungFuerPG)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(savePruefung)));
        editPruefungLayout.setVerticalGroup(
            editPruefungLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                editPruefungLayout.createSequentialGroup()
                .addGroup(
                    editPruefungLayout.createParallelGroup(
                        GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(editPrNr)
                    .addComponent(editFach)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(
                    editPruefungLayout.createParallelGroup(
                        GroupLayout.Alignment.BASELINE)
                    .addComponent(editPruefling)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(
                    editPruefungLayout.createParallelGroup(
                        GroupLayout.Alignment.BASELINE)
                    .addComponent(editPruefer)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(
                    editPruefungLayout.createParallelGroup(
                        GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(editVorsitz,
                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(
                    editPruefungLayout.createParallelGroup(
                        GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(editProtokoll,
                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(
                    LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(
                    editPruefungLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                    .addGroup(
                        Alignment.TRAILING,
                        editPruefungLayout.createParallelGroup(
                            GroupLayout.Alignment.LEADING)
                        .addComponent(
                            saveVorsitzFuerMarkierung)
                        .addComponent(
                            savePruefungFuerPG)
                        .addComponent(
                            savePruefung)
                        .addComponent(saveVBRaumFuerMarkierung))
                    .addComponent(btn_neugruppieren,
                        Alignment.TRAILING)
                    .addComponent(undoLastAction, Alignment.TRAILING)))
        );

        jPanel4.setBorder(BorderFactory.createTitledBorder(null, "Filter",
            TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION,
            new Font("Noto Sans", 0, 14),
            new Color(0, 153, 204)));

        filterMP.setFont(new Font("Noto Sans", 0, 14));
        // MP, PR/BLL and Praxis start selected, while the subject-area and additional-exam boxes
        // start cleared. fuellePruefungen passes all ten checkbox states to the group query.
        filterMP.setSelected(true);
        filterMP.setText("MP");
        filterMP.setToolTipText("Filter für Prüfungsarten");
        // Every filter checkbox refills the group list on each state change, both when it is
        // ticked and when it is cleared.
        filterMP.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                filterMPItemStateChanged(evt);
            }
        });

        af2.setFont(new Font("Noto Sans", 0, 14));
        af2.setText("2");
        af2.setToolTipText("Filter für Aufgabenfelder");
        af2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                af2ItemStateChanged(evt);
            }
        });

        af1.setFont(new Font("Noto Sans", 0, 14));
        af1.setText("1");
        af1.setToolTipText("Filter für Aufgabenfelder");
        af1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                af1ItemStateChanged(evt);
            }
        });

        af3.setFont(new Font("Noto Sans", 0, 14));
        af3.setText("3");
        af3.setToolTipText("Filter für Aufgabenfelder");
        af3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                af3ItemStateChanged(evt);
            }
        });

        filterPR.setFont(new Font("Noto Sans", 0, 14));
        filterPR.setSelected(true);
        filterPR.setText("PR/BLL");
        filterPR.setToolTipText("Filter für Prüfungsarten");
        filterPR.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                filterPRItemStateChanged(evt);
            }
        });

        afSport.setFont(new Font("Noto Sans", 0, 14));
        afSport.setText("Sport/BLL");
        afSport.setToolTipText("Filter für Aufgabenfelder");
        afSport.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                afSportItemStateChanged(evt);
            }
        });

        filterPraxis.setFont(new Font("Noto Sans", 0, 14));
        filterPraxis.setSelected(true);
        filterPraxis.setText("Praxis");
        filterPraxis.setToolTipText("Filter für Prüfungsarten");
        filterPraxis.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                filterPraxisItemStateChanged(evt);
            }
        });

        filter_zpv.setFont(new Font("Noto Sans", 0, 14));
        filter_zpv.setText("V");
        filter_zpv.setToolTipText("vorgeschaltete Zusatzprüfungen");
        filter_zpv.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                filter_zpvItemStateChanged(evt);
            }
        });

        filter_zpa.setFont(new Font("Noto Sans", 0, 14));
        filter_zpa.setText("A");
        filter_zpa.setToolTipText("allgemeine Zusatzprüfungen");
        filter_zpa.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                filter_zpaItemStateChanged(evt);
            }
        });

        filter_zpn.setFont(new Font("Noto Sans", 0, 14));
        filter_zpn.setText("N");
        filter_zpn.setToolTipText("nachgeschaltete Zusatzprüfungen");
        filter_zpn.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                filter_zpnItemStateChanged(evt);
            }
        });

        jLabel5.setFont(new Font("Noto Sans", 0, 14));
        jLabel5.setText("AF:");
        jLabel5.setToolTipText("Filter für Aufgabenfelder");
        jLabel5.setFocusable(false);

        jLabel14.setFont(new Font("Noto Sans", 0, 14));
        jLabel14.setText("ZP:");
        jLabel14.setToolTipText("Filter für Zusatzprüfungen");
        jLabel14.setFocusable(false);

        // Filter panel layout: exam types and the A box on the first row, subject areas on the
        // second row. V and N follow both rows horizontally but share the first row's baseline
        // vertically.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(
                    jPanel4Layout.createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                    .addGroup(
                        jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addPreferredGap(
                            LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(af1)
                        .addPreferredGap(
                            LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(af2)
                        .addPreferredGap(
                            LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(af3)
                        .addPreferredGap(
                            LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(afSport))
                    .addGroup(
                        jPanel4Layout.createSequentialGroup()
                        .addComponent(filterMP)
                        .addPreferredGap(
                            LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterPR)
                        .addPreferredGap(
                            LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterPraxis)
                        .addPreferredGap(
                            LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel14)
                        .addPreferredGap(
                            LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filter_zpa)))
                                                    .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                    .addComponent(filter_zpv)
                                                    .addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                    .addComponent(filter_zpn)
                                                    .addContainerGap(
                                                        GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                jPanel4Layout.createSequentialGroup()
                .addGroup(
                    jPanel4Layout.createParallelGroup(
                        GroupLayout.Alignment.BASELINE)
                    .addComponent(filterMP)
                    .addComponent(filterPR)
                    .addComponent(filterPraxis)
                    .addComponent(filter_zpa)
                    .addComponent(filter_zpv)
                    .addComponent(filter_zpn)
                    .addComponent(jLabel14))
                .addGap(11, 11, 11)
                .addGroup(
                    jPanel4Layout.createParallelGroup(
                        GroupLayout.Alignment.BASELINE)
                    .addComponent(af1)
                    .addComponent(af2)
                    .addComponent(af3)
                    .addComponent(afSport)
                    .addComponent(jLabel5))
                .addGap(6, 6, 6))
        );

        // The list title names the tokens of each entry. pruefungenMouseClicked splits every entry
        // on spaces and reads these tokens by position.
        jScrollPane1.setBorder(
            BorderFactory.createTitledBorder(
                null, "Prüfungsgruppen [Prüfer Fach Anz. (AF) PG-Nr Pr-Art]",
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION,
                new Font("Noto Sans", 0, 14),
                new Color(0, 153, 204)));
        jScrollPane1.setMaximumSize(new Dimension(300, 2000));
        jScrollPane1.setMinimumSize(new Dimension(0, 0));
        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new Dimension(0, 0));

        pruefungen.setFont(new Font("Noto Sans", 0, 14));
        // Single selection, because clicking an entry makes exactly one group the group being
        // placed.
        pruefungen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        pruefungen.setToolTipText(
            "Hier sehen Sie die einzelnen Prüfungsgruppen (Prüfer Fach Anzahl (AF) PG-Nr)");
        pruefungen.setMaximumSize(new Dimension(300, 2000));
        pruefungen.setOpaque(false);
        // Hovering over an entry shows its examiner in the overview window, but only while that
        // window is visible.
        pruefungen.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                pruefungenMouseMoved(evt);
            }
        });
        pruefungen.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                pruefungenMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(pruefungen);

        jScrollPane2.setBorder(
            BorderFactory.createTitledBorder(
                null, "Prüfungsgruppendetails",
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION,
                new Font("Noto Sans", 0, 14),
                new Color(0, 153, 204)));
        jScrollPane2.setMaximumSize(new Dimension(300, 2000));
        jScrollPane2.setMinimumSize(new Dimension(0, 0));
        jScrollPane2.setOpaque(false);
        jScrollPane2.setPreferredSize(new Dimension(0, 0));

        infos.setEditable(false);
        infos.setColumns(20);
        infos.setFont(new Font("Noto Sans", 0, 14));
        infos.setLineWrap(true);
        infos.setRows(1);
        infos.setToolTipText(
            "Infos zur gewählten Prüfungsgruppe");
        infos.setWrapStyleWord(true);
        infos.setMargin(new Insets(3, 3, 3, 3));
        infos.setMaximumSize(new Dimension(300, 120));
        infos.setMinimumSize(new Dimension(0, 50));
        infos.setOpaque(false);
        // Any property change of the details area runs aktualisiereInfos again.
        infos.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                infosPropertyChange(evt);
            }
        });
        jScrollPane2.setViewportView(infos);

        hintOffenePruefungen.setFont(new Font("Noto Sans", 0, 14));
        hintOffenePruefungen.setForeground(new Color(255, 0, 51));
        hintOffenePruefungen.setIcon(new ImageIcon(getClass().getResource("/resources/emblem-important.png"))); // NOI18N
        hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
        // Clicking the red hint opens the group definition wizard, but only while the hint is
        // enabled.
        hintOffenePruefungen.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                hintOffenePruefungenMouseClicked(evt);
            }
        });

        // The editor panel stacks the filter panel, group list, hint, group details and exam
        // editor. The list and the details take any extra height.
        GroupLayout planerPanelEditorLayout = new GroupLayout(planerPanelEditor);
        planerPanelEditor.setLayout(planerPanelEditorLayout);
        planerPanelEditorLayout.setHorizontalGroup(
            planerPanelEditorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                planerPanelEditorLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(
                    planerPanelEditorLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                    .addComponent(hintOffenePruefungen)
                    .addGroup(
                        planerPanelEditorLayout.createParallelGroup(
                            Alignment.TRAILING, false)
                        .addComponent(editPruefung, Alignment.LEADING,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                            Short.MAX_VALUE)
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE,
                            GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(
                            jScrollPane1, Alignment.LEADING,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.DEFAULT_SIZE,
                            Short.MAX_VALUE)
                        .addComponent(
                            jPanel4, Alignment.LEADING,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.DEFAULT_SIZE,
                            Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE))
        );
        planerPanelEditorLayout.setVerticalGroup(
            planerPanelEditorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(planerPanelEditorLayout.createSequentialGroup()
                .addComponent(jPanel4,
                    GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1,
                    GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(hintOffenePruefungen)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2,
                    GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editPruefung,
                    GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE))
        );

        getContentPane().add(planerPanelEditor, BorderLayout.EAST);

        planerPanelMeldungen.setFocusable(false);
        planerPanelMeldungen.setRequestFocusEnabled(false);
        planerPanelMeldungen.setLayout(new BorderLayout());

        jPanel2.setFocusable(false);
        jPanel2.setMaximumSize(null);
        jPanel2.setMinimumSize(new Dimension(100, 100));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(100, 26));
        jPanel2.setRequestFocusEnabled(false);
        jPanel2.setVerifyInputWhenFocusTarget(false);
        // GridLayout with a single row and as many columns as components. It holds four
        // caption/value pairs: open exams, complete exams, exams without chair and exams without
        // minute-taker.
        jPanel2.setLayout(new GridLayout(1, 0, 0, 3));

        jLabel11.setFont(new Font("Noto Sans", 0, 12));
        jLabel11.setForeground(new Color(153, 153, 153));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText(" nicht gesetzte Prüf.:");
        jLabel11.setFocusable(false);
        jLabel11.setRequestFocusEnabled(false);
        jPanel2.add(jLabel11);

        statusOffenePruefungen.setFont(new Font("Noto Sans", 0, 12));
        statusOffenePruefungen.setForeground(new Color(153, 153, 153));
        statusOffenePruefungen.setText("0/0");
        statusOffenePruefungen.setFocusable(false);
        statusOffenePruefungen.setRequestFocusEnabled(false);
        jPanel2.add(statusOffenePruefungen);

        jLabel12.setFont(new Font("Noto Sans", 0, 12));
        jLabel12.setForeground(new Color(153, 153, 153));
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText(" vollst. Prüfungen:");
        jLabel12.setFocusable(false);
        jLabel12.setRequestFocusEnabled(false);
        jPanel2.add(jLabel12);

        statusOffenePruefungenKomplett.setFont(new Font("Noto Sans", 0, 12));
        statusOffenePruefungenKomplett.setForeground(new Color(153, 153, 153));
        statusOffenePruefungenKomplett.setText("0");
        statusOffenePruefungenKomplett.setFocusable(false);
        statusOffenePruefungenKomplett.setRequestFocusEnabled(false);
        jPanel2.add(statusOffenePruefungenKomplett);

        jLabel13.setFont(new Font("Noto Sans", 0, 12));
        jLabel13.setForeground(new Color(153, 153, 153));
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText(" Prüf. ohne Vorsitz:");
        jLabel13.setFocusable(false);
        jLabel13.setRequestFocusEnabled(false);
        jPanel2.add(jLabel13);

        statusOffeneVorsitz.setFont(new Font("Noto Sans", 0, 12));
        statusOffeneVorsitz.setForeground(new Color(153, 153, 153));
        statusOffeneVorsitz.setText("0/0");
        statusOffeneVorsitz.setFocusable(false);
        statusOffeneVorsitz.setRequestFocusEnabled(false);
        jPanel2.add(statusOffeneVorsitz);

        jLabel15.setFont(new Font("Noto Sans", 0, 12));
        jLabel15.setForeground(new Color(153, 153, 153));
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText(" Prüf. ohne Protokollant:");
        jLabel15.setFocusable(false);
        jLabel15.setRequestFocusEnabled(false);
        jPanel2.add(jLabel15);

        statusOffeneProtokoll.setFont(new Font("Noto Sans", 0, 12));
        statusOffeneProtokoll.setForeground(new Color(153, 153, 153));
        statusOffeneProtokoll.setText("0/0");
        statusOffeneProtokoll.setFocusable(false);
        statusOffeneProtokoll.setRequestFocusEnabled(false);
        jPanel2.add(statusOffeneProtokoll);

        planerPanelMeldungen.add(jPanel2, BorderLayout.NORTH);

        jPanel1.setFocusable(false);

        jScrollPane5.setFocusable(false);
        jScrollPane5.setMaximumSize(null);
        jScrollPane5.setMinimumSize(null);
        jScrollPane5.setRequestFocusEnabled(false);

        // Read-only message area, filled by the placement checks and the click handlers. Its
        // background signals the level: white is normal, orange a warning, red blocked, and yellow
        // a pause or a coupled group.
        planerMeldungen.setEditable(false);
        planerMeldungen.setColumns(20);
        planerMeldungen.setFont(new Font("Noto Sans", 0, 14));
        planerMeldungen.setLineWrap(true);
        planerMeldungen.setRows(1);
        planerMeldungen.setToolTipText(
            "<html>Hier sehen Sie Meldungen und Hinweise.</html>");
        planerMeldungen.setWrapStyleWord(true);
        planerMeldungen.setFocusable(false);
        planerMeldungen.setMaximumSize(null);
        planerMeldungen.setMinimumSize(new Dimension(100, 100));
        planerMeldungen.setRequestFocusEnabled(false);
        jScrollPane5.setViewportView(planerMeldungen);

        jLabel1.setIcon(
            new ImageIcon(
                getClass().getResource("/resources/help-about_32x32.png")));    // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1,
                    GroupLayout.PREFERRED_SIZE, 36,
                    GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(
                    LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane5,
                    GroupLayout.DEFAULT_SIZE, 1255, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                jPanel1Layout.createSequentialGroup()
                .addGroup(
                    jPanel1Layout.createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                    .addGroup(
                        jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1,
                            GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))
                    .addComponent(jScrollPane5,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE))
                .addContainerGap())
        );

        planerPanelMeldungen.add(jPanel1, BorderLayout.SOUTH);

        getContentPane().add(planerPanelMeldungen, BorderLayout.SOUTH);

        planerSP.setHorizontalScrollBarPolicy(
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        planerSP.setToolTipText("");
        planerSP.setDoubleBuffered(true);

        // Empty model with no columns. Each reload installs a new DefaultTableModel built from the
        // filtered day-room list.
        planer.setModel(new DefaultTableModel(
            new Object[][]{},
            new String[]{

            }
        ));
        planer.setToolTipText(
            "<html>Um eine gewählte Prüfungsgruppe zu <b>deselektieren</b>,<br> klicken Sie mit der rechten Maustaste in den Plan<br>und wählen im Kontextmenü \"PG aus Plan entfernen\".</html>");
        // Auto-resize is off, so each column keeps its configured width and the grid scrolls
        // horizontally. pixel2col relies on every column being as wide as column 0.
        planer.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        planer.setAutoscrolls(false);
        planer.setDoubleBuffered(true);
        planer.setDragEnabled(true);
        planer.setFillsViewportHeight(true);
        planer.setMinimumSize(new Dimension(1, 1));
        planer.setName("planer");    // NOI18N
        planer.setPreferredSize(null);
        // Single-interval selection: a placed group is always one contiguous block of rows in one
        // column. The selection background set elsewhere gives the block its colour.
        planer.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // Header resizing and reordering are disabled. Column order and widths therefore stay as
        // the reload set them, which getTagFromColname, getRaumFromColname and pixel2col depend
        // on.
        planer.getTableHeader().setResizingAllowed(false);
        planer.getTableHeader().setReorderingAllowed(false);
        // Drags drive group moves and multi-cell selection. Moves drive auto-scroll, overview
        // updates and the placement highlight.
        planer.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                planerMouseDragged(evt);
            }

            public void mouseMoved(MouseEvent evt) {
                planerMouseMoved(evt);
            }
        });
        // Clicks place, select or discard groups. Entering and leaving the grid stamp enteredtime
        // for the auto-scroll delay.
        planer.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                planerMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                planerMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                planerMouseExited(evt);
            }
        });
        // Scrolling moves the grid inside its viewport. planerComponentMoved then copies the
        // vertical scroll value to the time column.
        planer.addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                planerComponentMoved(evt);
            }
        });
        planerSP.setViewportView(planer);

        getContentPane().add(planerSP, BorderLayout.CENTER);

        planerDBstatusbar.setPreferredSize(new Dimension(935, 30));

        planerShowActualDB.setFont(new Font("Noto Sans", 0, 18));
        planerShowActualDB.setForeground(new Color(255, 153, 102));
        planerShowActualDB.setText("aktuelle Datenbank:");
        planerShowActualDB.setToolTipText(
            "Hier wird die aktuell gewählte Datenbank angezeigt.");
        planerShowActualDB.setFocusable(false);

        planerShowCopyright.setFont(new Font("Noto Sans", 0, 12));
        planerShowCopyright.setForeground(
            new Color(153, 153, 153));
        planerShowCopyright.setHorizontalAlignment(SwingConstants.RIGHT);
        planerShowCopyright.setFocusable(false);

        GroupLayout planerDBstatusbarLayout = new GroupLayout(planerDBstatusbar);
        planerDBstatusbar.setLayout(planerDBstatusbarLayout);
        planerDBstatusbarLayout.setHorizontalGroup(
            planerDBstatusbarLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING)
            .addGroup(
                planerDBstatusbarLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(planerShowActualDB,
                    GroupLayout.PREFERRED_SIZE, 1220,
                    GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(planerShowCopyright, GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
                .addContainerGap())
        );
        planerDBstatusbarLayout.setVerticalGroup(
            planerDBstatusbarLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING)
            .addGroup(
                planerDBstatusbarLayout.createSequentialGroup()
                .addGroup(
                    planerDBstatusbarLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING,
                        false)
                    .addComponent(planerShowActualDB,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)
                    .addComponent(planerShowCopyright,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE))
                .addContainerGap())
        );

        // Status bar with the current database name and the version text, placed above all other
        // panels.
        getContentPane().add(planerDBstatusbar, BorderLayout.PAGE_START);

        menueBar.setDoubleBuffered(true);
        menueBar.setMaximumSize(
            new Dimension(54000, 32769));

        menueBackToMain.setIcon(new ImageIcon(getClass().getResource("/resources/server-database.png"))); // NOI18N
        menueBackToMain.setText("Datenbestand bearbeiten");

        jMenu8.setIcon(new ImageIcon(getClass().getResource("/resources/meeting-participant.png"))); // NOI18N
        jMenu8.setText("Personen");

        jMenu3.setIcon(new ImageIcon(getClass().getResource("/resources/meeting-organizer.png"))); // NOI18N
        jMenu3.setText("Lehrkräfte");

        menueDatenbestandL.setIcon(new ImageIcon(getClass().getResource("/resources/add.png"))); // NOI18N
        menueDatenbestandL.setText("Lehrkraft hinzufügen");
        menueDatenbestandL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueDatenbestandLActionPerformed(evt);
            }
        });
        jMenu3.add(menueDatenbestandL);

        menueDatenbestandLehrkraftLoeschen.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png"))); // NOI18N
        menueDatenbestandLehrkraftLoeschen.setText("Lehrkraft löschen");
        menueDatenbestandLehrkraftLoeschen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueDatenbestandLehrkraftLoeschenActionPerformed(evt);
            }
        });
        jMenu3.add(menueDatenbestandLehrkraftLoeschen);

        menueDatenbestandLehrernamenEdit.setIcon(new ImageIcon(getClass().getResource("/resources/document-edit.png"))); // NOI18N
        menueDatenbestandLehrernamenEdit.setText("Namen ändern");
        menueDatenbestandLehrernamenEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueDatenbestandLehrernamenEditActionPerformed(evt);
            }
        });
        jMenu3.add(menueDatenbestandLehrernamenEdit);

        menueDatenbestandLehrerFachAdd.setIcon(new ImageIcon(getClass().getResource("/resources/edit-select.png"))); // NOI18N
        menueDatenbestandLehrerFachAdd.setText("Fächer einer Lehrkraft bearbeiten");
        menueDatenbestandLehrerFachAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueDatenbestandLehrerFachAddActionPerformed(evt);
            }
        });
        jMenu3.add(menueDatenbestandLehrerFachAdd);

        jMenu8.add(jMenu3);

        menuePrueflingeEdit.setIcon(new ImageIcon(getClass().getResource("/resources/edit-select.png"))); // NOI18N
        menuePrueflingeEdit.setText("Prüflinge bearbeiten");
        menuePrueflingeEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePrueflingeEditActionPerformed(evt);
            }
        });
        jMenu8.add(menuePrueflingeEdit);

        menueVorsitzende.setIcon(new ImageIcon(getClass().getResource("/resources/list-resource-add.png"))); // NOI18N
        menueVorsitzende.setText("Vorsitzende festlegen");
        menueVorsitzende.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueVorsitzendeActionPerformed(evt);
            }
        });
        jMenu8.add(menueVorsitzende);

        jMenu1.setIcon(new ImageIcon(getClass().getResource("/resources/view-time-schedule.png"))); // NOI18N
        jMenu1.setText("Blockzeiten festlegen");

        menueBZLehrer.setIcon(new ImageIcon(getClass().getResource("/resources/meeting-chair.png"))); // NOI18N
        menueBZLehrer.setText("Lehrkräfte");
        menueBZLehrer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueBZLehrerActionPerformed(evt);
            }
        });
        jMenu1.add(menueBZLehrer);

        menueBZSchueler.setIcon(new ImageIcon(getClass().getResource("/resources/meeting-chair.png"))); // NOI18N
        menueBZSchueler.setText("Schülerinnen und Schüler");
        menueBZSchueler.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueBZSchuelerActionPerformed(evt);
            }
        });
        jMenu1.add(menueBZSchueler);

        jMenu8.add(jMenu1);

        // The data menu nests the people and block-time submenus first, then the exam, day,
        // subject and room submenus, followed by maintenance, backup, reload, configuration and
        // exit entries.
        menueBackToMain.add(jMenu8);

        jMenu4.setIcon(new ImageIcon(getClass().getResource("/resources/view-task.png"))); // NOI18N
        jMenu4.setText("Prüfungen");

        menuePruefungLoeschen.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png"))); // NOI18N
        menuePruefungLoeschen.setText("löschen");
        menuePruefungLoeschen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePruefungLoeschenActionPerformed(evt);
            }
        });
        jMenu4.add(menuePruefungLoeschen);

        menuePruefungHinzu.setIcon(new ImageIcon(getClass().getResource("/resources/add.png"))); // NOI18N
        menuePruefungHinzu.setText("hinzufügen");
        menuePruefungHinzu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePruefungHinzuActionPerformed(evt);
            }
        });
        jMenu4.add(menuePruefungHinzu);

        menuePruefungenZusatz.setIcon(new ImageIcon(getClass().getResource("/resources/zusatzpruefungeneinlesen.png"))); // NOI18N
        menuePruefungenZusatz.setText("Zusatzprüfungen importieren");
        menuePruefungenZusatz.setToolTipText("Steht zur Verfügung, wenn ausreichend getestet.");
        menuePruefungenZusatz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePruefungenZusatzActionPerformed(evt);
            }
        });
        jMenu4.add(menuePruefungenZusatz);

        menu_pruefungen_reimport.setIcon(new ImageIcon(getClass().getResource("/resources/zusatzpruefungeneinlesen.png"))); // NOI18N
        menu_pruefungen_reimport.setText("Prüfungen importieren");
        menu_pruefungen_reimport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menu_pruefungen_reimportActionPerformed(evt);
            }
        });
        jMenu4.add(menu_pruefungen_reimport);

        menueStats.setIcon(new ImageIcon(getClass().getResource("/resources/zusatzpruefungeneinlesen.png"))); // NOI18N
        menueStats.setText("Schriftliche Prüfungen für Stats importieren");
        menueStats.setToolTipText("Steht zur Verfügung, wenn ausreichend getestet.");
        menueStats.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueStatsActionPerformed(evt);
            }
        });
        jMenu4.add(menueStats);
        jMenu4.add(jSeparator14);

        menuePGdefinieren.setIcon(new ImageIcon(getClass().getResource("/resources/code-class.png"))); // NOI18N
        menuePGdefinieren.setText("Prüfungsgruppen definieren");
        menuePGdefinieren.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePGdefinierenActionPerformed(evt);
            }
        });
        jMenu4.add(menuePGdefinieren);

        menuePruefungDanger.setIcon(new ImageIcon(getClass().getResource("/resources/account-alert-custom_36.png"))); // NOI18N
        menuePruefungDanger.setText("als gefährdet markieren");
        menuePruefungDanger.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePruefungDangerActionPerformed(evt);
            }
        });
        jMenu4.add(menuePruefungDanger);

        menuePruefungOeffentlich.setIcon(new ImageIcon(getClass().getResource("/resources/tag-faces.png"))); // NOI18N
        menuePruefungOeffentlich.setText("als öffentlich markieren");
        menuePruefungOeffentlich.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePruefungOeffentlichActionPerformed(evt);
            }
        });
        jMenu4.add(menuePruefungOeffentlich);

        menueKopplungen.setIcon(new ImageIcon(getClass().getResource("/resources/object-group.png"))); // NOI18N
        menueKopplungen.setText("Kopplungen definieren");
        menueKopplungen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueKopplungenActionPerformed(evt);
            }
        });
        jMenu4.add(menueKopplungen);
        jMenu4.add(jSeparator10);

        menuePruefungPrueferTauschen.setIcon(new ImageIcon(getClass().getResource("/resources/system-switch-user.png"))); // NOI18N
        menuePruefungPrueferTauschen.setText("Prüfer austauschen");
        menuePruefungPrueferTauschen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePruefungPrueferTauschenActionPerformed(evt);
            }
        });
        jMenu4.add(menuePruefungPrueferTauschen);
        jMenu4.add(jSeparator13);

        menuePruefungVZedit.setIcon(new ImageIcon(getClass().getResource("/resources/chronometer.png"))); // NOI18N
        menuePruefungVZedit.setText("Vorbereitungszeit ändern");
        menuePruefungVZedit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePruefungVZeditActionPerformed(evt);
            }
        });
        jMenu4.add(menuePruefungVZedit);

        menueBackToMain.add(jMenu4);
        menueBackToMain.add(jSeparator15);

        jMenu9.setIcon(new ImageIcon(getClass().getResource("/resources/office-calendar.png"))); // NOI18N
        jMenu9.setText("Tage");

        menueTagAdd.setIcon(new ImageIcon(getClass().getResource("/resources/add.png"))); // NOI18N
        menueTagAdd.setText("Tag hinzufügen");
        menueTagAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueTagAddActionPerformed(evt);
            }
        });
        jMenu9.add(menueTagAdd);

        menueTageRaeume.setIcon(new ImageIcon(getClass().getResource("/resources/system-switch-user.png"))); // NOI18N
        menueTageRaeume.setText("Tage-Raum-Zuordnung");
        menueTageRaeume.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueTageRaeumeActionPerformed(evt);
            }
        });
        jMenu9.add(menueTageRaeume);

        menueBackToMain.add(jMenu9);

        jMenu2.setIcon(new ImageIcon(getClass().getResource("/resources/view-list-details.png"))); // NOI18N
        jMenu2.setText("Fächer");

        menueFachAdd.setIcon(new ImageIcon(getClass().getResource("/resources/add.png"))); // NOI18N
        menueFachAdd.setText("hinzufügen");
        menueFachAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueFachAddActionPerformed(evt);
            }
        });
        jMenu2.add(menueFachAdd);

        menueFachDel.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png"))); // NOI18N
        menueFachDel.setText("löschen");
        menueFachDel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueFachDelActionPerformed(evt);
            }
        });
        jMenu2.add(menueFachDel);

        menueFachEdit.setIcon(new ImageIcon(getClass().getResource("/resources/document-edit.png"))); // NOI18N
        menueFachEdit.setText("bearbeiten");
        menueFachEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueFachEditActionPerformed(evt);
            }
        });
        jMenu2.add(menueFachEdit);

        menueBackToMain.add(jMenu2);

        jMenu5.setIcon(new ImageIcon(getClass().getResource("/resources/go-home.png"))); // NOI18N
        jMenu5.setText("Räume");

        menueRaumAdd.setIcon(new ImageIcon(getClass().getResource("/resources/add.png"))); // NOI18N
        menueRaumAdd.setText("hinzufügen");
        menueRaumAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueRaumAddActionPerformed(evt);
            }
        });
        jMenu5.add(menueRaumAdd);

        menueRaumDel.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png"))); // NOI18N
        menueRaumDel.setText("löschen");
        menueRaumDel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueRaumDelActionPerformed(evt);
            }
        });
        jMenu5.add(menueRaumDel);

        menueTageRaeumeZuordnung.setIcon(new ImageIcon(getClass().getResource("/resources/system-switch-user.png"))); // NOI18N
        menueTageRaeumeZuordnung.setText("Tage-Raum-Zuordnung");
        menueTageRaeumeZuordnung.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueTageRaeumeZuordnungActionPerformed(evt);
            }
        });
        jMenu5.add(menueTageRaeumeZuordnung);

        menueRaumRen.setIcon(new ImageIcon(getClass().getResource("/resources/document-edit.png"))); // NOI18N
        menueRaumRen.setText("umbenennen");
        menueRaumRen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueRaumRenActionPerformed(evt);
            }
        });
        jMenu5.add(menueRaumRen);
        jMenu5.add(jSeparator9);

        menueVBRaumRen.setIcon(new ImageIcon(getClass().getResource("/resources/document-edit.png"))); // NOI18N
        menueVBRaumRen.setText("VB-Raum umbenennen");
        menueVBRaumRen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueVBRaumRenActionPerformed(evt);
            }
        });
        jMenu5.add(menueVBRaumRen);

        menueBackToMain.add(jMenu5);

        menueChangeTime.setIcon(new ImageIcon(getClass().getResource("/resources/chronometer.png"))); // NOI18N
        menueChangeTime.setText("Zeiten bearbeiten");
        menueChangeTime.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueChangeTimeActionPerformed(evt);
            }
        });
        menueBackToMain.add(menueChangeTime);
        menueBackToMain.add(jSeparator2);

        menueInkonsistenzen.setIcon(new ImageIcon(getClass().getResource("/resources/code-block.png"))); // NOI18N
        menueInkonsistenzen.setText("Test auf Inkonsistenzen");
        menueInkonsistenzen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueInkonsistenzenActionPerformed(evt);
            }
        });
        menueBackToMain.add(menueInkonsistenzen);

        // The plausibility-check and configuration entries use a larger bold font than the rest of
        // the menu.
        menuePlausibilitaetspruefung.setFont(new Font("Noto Sans", 1, 19));
        menuePlausibilitaetspruefung.setIcon(new ImageIcon(getClass().getResource("/resources/emblem-important.png"))); // NOI18N
        menuePlausibilitaetspruefung.setText("Plausibilitätsprüfung");
        menuePlausibilitaetspruefung.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlausibilitaetspruefungActionPerformed(evt);
            }
        });
        menueBackToMain.add(menuePlausibilitaetspruefung);
        menueBackToMain.add(jSeparator6);

        menuePackNGo.setIcon(new ImageIcon(getClass().getResource("/resources/backup-restore.png"))); // NOI18N
        menuePackNGo.setText("Sicherung und Wiederherstellung");
        menuePackNGo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePackNGoActionPerformed(evt);
            }
        });
        menueBackToMain.add(menuePackNGo);

        menueICALexport.setIcon(new ImageIcon(getClass().getResource("/resources/calendar-export.png"))); // NOI18N
        menueICALexport.setText("iCalendar-Export");
        menueICALexport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueICALexportActionPerformed(evt);
            }
        });
        menueBackToMain.add(menueICALexport);
        menueBackToMain.add(jSeparator4);

        menueReloadDB.setIcon(new ImageIcon(getClass().getResource("/resources/refresh.png"))); // NOI18N
        menueReloadDB.setText("Datenbestand aus Datenbank neu laden");
        menueReloadDB.setToolTipText("Achtung: kann ein paar Sekunden dauern!");
        menueReloadDB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueReloadDBActionPerformed(evt);
            }
        });
        menueBackToMain.add(menueReloadDB);
        menueBackToMain.add(jSeparator5);

        menueKonfiguration.setFont(new Font("Noto Sans", 1, 19));
        menueKonfiguration.setIcon(new ImageIcon(getClass().getResource("/resources/tune.png"))); // NOI18N
        menueKonfiguration.setText("Konfiguration");
        menueKonfiguration.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueKonfigurationActionPerformed(evt);
            }
        });
        menueBackToMain.add(menueKonfiguration);
        menueBackToMain.add(jSeparator18);

        menueBeenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        menueBeenden.setText("beenden");
        menueBeenden.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueBeendenActionPerformed(evt);
            }
        });
        menueBackToMain.add(menueBeenden);

        menueBar.add(menueBackToMain);

        menueFilter.setIcon(new ImageIcon(getClass().getResource("/resources/view-filter.png"))); // NOI18N
        menueFilter.setText("Filter");

        jMenu6.setIcon(new ImageIcon(getClass().getResource("/resources/go-home.png"))); // NOI18N
        jMenu6.setText("Räume");

        menueRaumfilterSelect.setIcon(new ImageIcon(getClass().getResource("/resources/edit-select.png"))); // NOI18N
        menueRaumfilterSelect.setText("Räume auswählen");
        menueRaumfilterSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueRaumfilterSelectActionPerformed(evt);
            }
        });
        jMenu6.add(menueRaumfilterSelect);

        menueRaumfilterAll.setIcon(new ImageIcon(getClass().getResource("/resources/filter-remove.png"))); // NOI18N
        menueRaumfilterAll.setText("alle Räume anzeigen");
        menueRaumfilterAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueRaumfilterAllActionPerformed(evt);
            }
        });
        jMenu6.add(menueRaumfilterAll);

        menueFilter.add(jMenu6);

        jMenu7.setIcon(new ImageIcon(getClass().getResource("/resources/office-calendar.png"))); // NOI18N
        jMenu7.setText("Tage");

        menueTagfilterSelect.setIcon(new ImageIcon(getClass().getResource("/resources/edit-select.png"))); // NOI18N
        menueTagfilterSelect.setText("Tag auswählen");
        menueTagfilterSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueTagfilterSelectActionPerformed(evt);
            }
        });
        jMenu7.add(menueTagfilterSelect);

        menueTagfilterAll.setIcon(new ImageIcon(getClass().getResource("/resources/filter-remove.png"))); // NOI18N
        menueTagfilterAll.setText("alle Tage anzeigen");
        menueTagfilterAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueTagfilterAllActionPerformed(evt);
            }
        });
        jMenu7.add(menueTagfilterAll);

        menueFilter.add(jMenu7);

        menueBar.add(menueFilter);

        menuePlaeneDrucken.setIcon(new ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        menuePlaeneDrucken.setText("Drucken");

        menuePlaeneDruckenA3.setIcon(new ImageIcon(getClass().getResource("/resources/view-module.png"))); // NOI18N
        menuePlaeneDruckenA3.setText("Planeransicht drucken");
        menuePlaeneDruckenA3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenA3ActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenA3);

        menuePlaeneDruckenGesamt.setIcon(new ImageIcon(getClass().getResource("/resources/view-list-details.png"))); // NOI18N
        menuePlaeneDruckenGesamt.setText("Gesamtplan - nach Tagen u. Räumen");
        menuePlaeneDruckenGesamt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenGesamtActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenGesamt);

        menuePlaeneDruckenGesamtAlpha.setIcon(new ImageIcon(getClass().getResource("/resources/view-list-details.png"))); // NOI18N
        menuePlaeneDruckenGesamtAlpha.setText("Gesamtplan - kompakt u. flexibel");
        menuePlaeneDruckenGesamtAlpha.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenGesamtAlphaActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenGesamtAlpha);

        menuePlaeneDruckenBesucher.setIcon(new ImageIcon(getClass().getResource("/resources/view-list-details.png"))); // NOI18N
        menuePlaeneDruckenBesucher.setText("Besucherlisten");
        menuePlaeneDruckenBesucher.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenBesucherActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenBesucher);

        menuePlaeneDruckenLehrer.setIcon(new ImageIcon(getClass().getResource("/resources/group.png"))); // NOI18N
        menuePlaeneDruckenLehrer.setText("Lehrerpläne");
        menuePlaeneDruckenLehrer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenLehrerActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenLehrer);

        menuePlaeneDruckenPruefling.setIcon(new ImageIcon(getClass().getResource("/resources/meeting-participant-optional.png"))); // NOI18N
        menuePlaeneDruckenPruefling.setText("Prüflingspläne");
        menuePlaeneDruckenPruefling.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenPrueflingActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenPruefling);

        menuePlaeneDruckenFaecher.setIcon(new ImageIcon(getClass().getResource("/resources/folder.png"))); // NOI18N
        menuePlaeneDruckenFaecher.setText("Fächerpläne");
        menuePlaeneDruckenFaecher.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenFaecherActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenFaecher);

        menuePlaeneDruckenPrueflingAuswahl.setIcon(new ImageIcon(getClass().getResource("/resources/selection.png"))); // NOI18N
        menuePlaeneDruckenPrueflingAuswahl.setText("Prüfungsauswahl");
        menuePlaeneDruckenPrueflingAuswahl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenPrueflingAuswahlActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenPrueflingAuswahl);

        menuePlaeneQuickprint.setIcon(new ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        menuePlaeneQuickprint.setText("Quickprint");
        menuePlaeneQuickprint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneQuickprintActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneQuickprint);
        menuePlaeneDrucken.add(jSeparator7);

        menuePlaeneDruckenVerwahr.setIcon(new ImageIcon(getClass().getResource("/resources/emblem-important.png"))); // NOI18N
        menuePlaeneDruckenVerwahr.setText("Verwahrplan");
        menuePlaeneDruckenVerwahr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenVerwahrActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenVerwahr);
        menuePlaeneDrucken.add(jSeparator16);

        menuePlaeneDruckenSchnell.setIcon(new ImageIcon(getClass().getResource("/resources/help-about.png"))); // NOI18N
        menuePlaeneDruckenSchnell.setText("Schnellansicht");
        menuePlaeneDruckenSchnell.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenSchnellActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenSchnell);

        menuePlaeneDruckenEinsaetze.setIcon(new ImageIcon(getClass().getResource("/resources/view-task.png"))); // NOI18N
        menuePlaeneDruckenEinsaetze.setText("Einsatzplan");
        menuePlaeneDruckenEinsaetze.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenEinsaetzeActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenEinsaetze);

        menuePlaeneDruckenZusatzpruefungen.setIcon(new ImageIcon(getClass().getResource("/resources/add-user.png"))); // NOI18N
        menuePlaeneDruckenZusatzpruefungen.setText("Übersicht Zusatzprüfungen");
        menuePlaeneDruckenZusatzpruefungen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenZusatzpruefungenActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenZusatzpruefungen);
        menuePlaeneDrucken.add(jSeparator8);

        menueProtokollvorlagen.setIcon(new ImageIcon(getClass().getResource("/resources/text-plain.png"))); // NOI18N
        menueProtokollvorlagen.setText("Protkolldeckblätter drucken");
        menueProtokollvorlagen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueProtokollvorlagenActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menueProtokollvorlagen);

        menuePlaeneDruckenTrennblaetter.setIcon(new ImageIcon(getClass().getResource("/resources/object-group.png"))); // NOI18N
        menuePlaeneDruckenTrennblaetter.setText("Trennblätter");
        menuePlaeneDruckenTrennblaetter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenTrennblaetterActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenTrennblaetter);

        menuePlaeneDruckenTrennblaetterBogen.setIcon(new ImageIcon(getClass().getResource("/resources/object-group.png"))); // NOI18N
        menuePlaeneDruckenTrennblaetterBogen.setText("Trennblätter - DIN-A4-Bogen");
        menuePlaeneDruckenTrennblaetterBogen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenTrennblaetterBogenActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenTrennblaetterBogen);
        menuePlaeneDrucken.add(jSeparator11);

        menuePlaeneDruckenLaufzettel.setIcon(new ImageIcon(getClass().getResource("/resources/document-edit.png"))); // NOI18N
        menuePlaeneDruckenLaufzettel.setText("Laufzettel");
        menuePlaeneDruckenLaufzettel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePlaeneDruckenLaufzettelActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenLaufzettel);

        menueBar.add(menuePlaeneDrucken);

        menueSchnellsuche.setIcon(new ImageIcon(getClass().getResource("/resources/edit-find-user.png"))); // NOI18N
        menueSchnellsuche.setText("Schnellsuche");

        menueUebersicht.setIcon(new ImageIcon(getClass().getResource("/resources/help-about_32x32.png"))); // NOI18N
        menueUebersicht.setText("Gesamtübersicht");
        menueUebersicht.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueUebersichtActionPerformed(evt);
            }
        });
        menueSchnellsuche.add(menueUebersicht);
        menueSchnellsuche.add(jSeparator17);

        menueSchnellsucheS.setIcon(new ImageIcon(getClass().getResource("/resources/edit-find-user.png"))); // NOI18N
        menueSchnellsucheS.setText("Prüflinge");
        menueSchnellsucheS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueSchnellsucheSActionPerformed(evt);
            }
        });
        menueSchnellsuche.add(menueSchnellsucheS);

        menueSchnellsucheL.setIcon(new ImageIcon(getClass().getResource("/resources/edit-find-user.png"))); // NOI18N
        menueSchnellsucheL.setText("Lehrkräfte");
        menueSchnellsucheL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueSchnellsucheLActionPerformed(evt);
            }
        });
        menueSchnellsuche.add(menueSchnellsucheL);
        menueSchnellsuche.add(jSeparator12);

        menueSchnellsucheAnsicht.setIcon(new ImageIcon(getClass().getResource("/resources/office-calendar.png"))); // NOI18N
        menueSchnellsucheAnsicht.setText("Schnellansicht Prüfungen");
        menueSchnellsucheAnsicht.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueSchnellsucheAnsichtActionPerformed(evt);
            }
        });
        menueSchnellsuche.add(menueSchnellsucheAnsicht);

        menueSchnellsucheRaeume.setIcon(new ImageIcon(getClass().getResource("/resources/go-home.png"))); // NOI18N
        menueSchnellsucheRaeume.setText("Schnellansicht Räume");
        menueSchnellsucheRaeume.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueSchnellsucheRaeumeActionPerformed(evt);
            }
        });
        menueSchnellsuche.add(menueSchnellsucheRaeume);

        menuePrueflingsDetails.setIcon(new ImageIcon(getClass().getResource("/resources/selection-search-custom.png"))); // NOI18N
        menuePrueflingsDetails.setText("Details Prüfling");
        menuePrueflingsDetails.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuePrueflingsDetailsActionPerformed(evt);
            }
        });
        menueSchnellsuche.add(menuePrueflingsDetails);

        menueBar.add(menueSchnellsuche);

        menueListen.setIcon(new ImageIcon(getClass().getResource("/resources/text-plain.png"))); // NOI18N
        menueListen.setText("Listen");

        menueListenFaecher.setIcon(new ImageIcon(getClass().getResource("/resources/text-plain.png"))); // NOI18N
        menueListenFaecher.setText("Prüfungsfächer");
        menueListenFaecher.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueListenFaecherActionPerformed(evt);
            }
        });
        menueListen.add(menueListenFaecher);

        menueListenLehrerFaecher.setIcon(new ImageIcon(getClass().getResource("/resources/meeting-participant.png"))); // NOI18N
        menueListenLehrerFaecher.setText("Lehrkräfte mit Fächern");
        menueListenLehrerFaecher.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueListenLehrerFaecherActionPerformed(evt);
            }
        });
        menueListen.add(menueListenLehrerFaecher);

        menueListenVorsitzende.setIcon(new ImageIcon(getClass().getResource("/resources/meeting-organizer.png"))); // NOI18N
        menueListenVorsitzende.setText("Vorsitzende");
        menueListenVorsitzende.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueListenVorsitzendeActionPerformed(evt);
            }
        });
        menueListen.add(menueListenVorsitzende);

        menueListenPrueflinge.setIcon(new ImageIcon(getClass().getResource("/resources/meeting-chair.png"))); // NOI18N
        menueListenPrueflinge.setText("Prüflinge mit mehreren Prüfungen");
        menueListenPrueflinge.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueListenPrueflingeActionPerformed(evt);
            }
        });
        menueListen.add(menueListenPrueflinge);

        menueListenPrueflingeAbstand.setIcon(new ImageIcon(getClass().getResource("/resources/map-marker-distance.png"))); // NOI18N
        menueListenPrueflingeAbstand.setText("Abstand von Prüfungen");
        menueListenPrueflingeAbstand.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueListenPrueflingeAbstandActionPerformed(evt);
            }
        });
        menueListen.add(menueListenPrueflingeAbstand);

        menueListenFaecher1.setIcon(new ImageIcon(getClass().getResource("/resources/clock-alert-custom.png"))); // NOI18N
        menueListenFaecher1.setText("Kollisionen mit Blockzeiten anzeigen");
        menueListenFaecher1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueListenFaecher1ActionPerformed(evt);
            }
        });
        menueListen.add(menueListenFaecher1);

        menueBar.add(menueListen);

        menueExport.setIcon(new ImageIcon(getClass().getResource("/resources/ic_export_black_36dp.png"))); // NOI18N
        menueExport.setText("Export");

        mitemExportPlanungsdaten.setIcon(new ImageIcon(getClass().getResource("/resources/ic_file_export_black_36dp.png"))); // NOI18N
        mitemExportPlanungsdaten.setText("Planungsdaten");
        // This item has a mouse listener whose handler is empty, plus the action listener. Only
        // the action listener does any work.
        mitemExportPlanungsdaten.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                mitemExportPlanungsdatenMouseClicked(evt);
            }
        });
        mitemExportPlanungsdaten.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitemExportPlanungsdatenActionPerformed(evt);
            }
        });
        menueExport.add(mitemExportPlanungsdaten);

        mitemExportOverview.setIcon(new ImageIcon(getClass().getResource("/resources/view-dashboard-variant-custom.png"))); // NOI18N
        mitemExportOverview.setText("Datenübersicht");
        mitemExportOverview.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitemExportOverviewActionPerformed(evt);
            }
        });
        menueExport.add(mitemExportOverview);

        menueBar.add(menueExport);

        menu_mods.setIcon(new ImageIcon(getClass().getResource("/resources/view-module.png"))); // NOI18N
        menu_mods.setText("Module");

        // The three module entries open separate tools. The constructor's flags enable the
        // timetable importer and supervision entries.
        mi_stats.setIcon(new ImageIcon(getClass().getResource("/icons/vPlaner_Stats32.png"))); // NOI18N
        mi_stats.setText("Stats");
        mi_stats.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mi_statsActionPerformed(evt);
            }
        });
        menu_mods.add(mi_stats);

        mi_stdpl.setIcon(new ImageIcon(getClass().getResource("/icons/vPlaner_Importer32.png"))); // NOI18N
        mi_stdpl.setText("Stundenplan Importer");
        mi_stdpl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mi_stdplActionPerformed(evt);
            }
        });
        menu_mods.add(mi_stdpl);

        mi_aufs.setIcon(new ImageIcon(getClass().getResource("/icons/vPlaner_Aufsichtsplanung32.png"))); // NOI18N
        mi_aufs.setText("Aufsichtsplaner");
        mi_aufs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mi_aufsActionPerformed(evt);
            }
        });
        menu_mods.add(mi_aufs);

        menueBar.add(menu_mods);

        menueHilfe.setIcon(new ImageIcon(getClass().getResource("/resources/configure.png"))); // NOI18N
        menueHilfe.setText("Extras");
        menueHilfe.setToolTipText("");

        menueLicence.setIcon(new ImageIcon(getClass().getResource("/resources/text-plain.png"))); // NOI18N
        menueLicence.setText("Lizenzvereinbarung");
        menueLicence.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueLicenceActionPerformed(evt);
            }
        });
        menueHilfe.add(menueLicence);

        menueDatenschutz.setIcon(new ImageIcon(getClass().getResource("/resources/text-plain.png"))); // NOI18N
        menueDatenschutz.setText("Datenschutz");
        menueDatenschutz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueDatenschutzActionPerformed(evt);
            }
        });
        menueHilfe.add(menueDatenschutz);

        menueHandbuch.setIcon(new ImageIcon(getClass().getResource("/resources/notebook.png"))); // NOI18N
        menueHandbuch.setText("Online-Handbuch");
        menueHandbuch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueHandbuchActionPerformed(evt);
            }
        });
        menueHilfe.add(menueHandbuch);
        menueHilfe.add(jSeparator1);

        menueChangelog.setIcon(new ImageIcon(getClass().getResource("/resources/delta.png"))); // NOI18N
        menueChangelog.setText("Changelog/Änderungshistorie");
        menueChangelog.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueChangelogActionPerformed(evt);
            }
        });
        menueHilfe.add(menueChangelog);

        menueSystemcheck.setIcon(new ImageIcon(getClass().getResource("/resources/information.png"))); // NOI18N
        menueSystemcheck.setText("Systeminformationen");
        menueSystemcheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueSystemcheckActionPerformed(evt);
            }
        });
        menueHilfe.add(menueSystemcheck);
        menueHilfe.add(jSeparator3);

        menueWebsite.setIcon(new ImageIcon(getClass().getResource("/resources/web-custom.png"))); // NOI18N
        menueWebsite.setText("Musterfirma Homepage");
        menueWebsite.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueWebsiteActionPerformed(evt);
            }
        });
        menueHilfe.add(menueWebsite);

        menueUeber.setIcon(new ImageIcon(getClass().getResource("/resources/help-about.png"))); // NOI18N
        menueUeber.setText("Über");
        menueUeber.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menueUeberActionPerformed(evt);
            }
        });
        menueHilfe.add(menueUeber);

        menueBar.add(menueHilfe);

        // The menu bar is installed, then pack sizes the frame from the preferred sizes set above,
        // 1600 by 1000 pixels for the frame itself.
        setJMenuBar(menueBar);

        pack();
    }

    private JFrame extrasLizenz;
    private JLabel jLabel3;
    private JLabel extrasVersionshinweis;
    private JButton extrasLizenzOk;
    private JScrollPane jScrollPane6;
    private JEditorPane jEditorPane2;
    private JFrame extrasUeber;
    private JLabel jLabel10;
    private JLabel extrasUeberVersionshinweis;
    private JButton extrasUeberOk;
    private JScrollPane jScrollPane3;
    private JTextArea jTextArea1;
    private JTable anzZeiten;
    private JPanel editPruefung;
    private JLabel jLabel2;
    private JLabel editPrNr;
    private JLabel jLabel4;
    private JLabel editPruefling;
    private JLabel jLabel6;
    private JLabel editPruefer;
    private JLabel jLabel7;
    private JLabel editFach;
    private JComboBox editProtokoll;
    private JLabel jLabel9;
    private JLabel jLabel8;
    private JComboBox editVorsitz;
    private JButton btn_neugruppieren;
    private JPanel jPanel4;
    private JCheckBox filterMP;
    private JCheckBox af2;
    private JCheckBox af1;
    private JCheckBox af3;
    private JCheckBox filterPR;
    private JCheckBox afSport;
    private JCheckBox filterPraxis;
    private JCheckBox filter_zpv;
    private JCheckBox filter_zpa;
    private JCheckBox filter_zpn;
    private JLabel jLabel5;
    private JLabel jLabel14;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea infos;
    private JLabel hintOffenePruefungen;
    private JPanel jPanel2;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JPanel jPanel1;
    private JScrollPane jScrollPane5;
    private JLabel jLabel1;
    /**
     * Grid of the plan. Every cell value is a string: empty, the PAUSE HTML, or pruefung2string
     * output.
     */
    private JTable planer;
    private JMenuBar menueBar;
    private JMenu menueBackToMain;
    private JMenu jMenu8;
    private JMenu jMenu3;
    private JMenuItem menueDatenbestandL;
    private JMenuItem menueDatenbestandLehrkraftLoeschen;
    private JMenuItem menueDatenbestandLehrernamenEdit;
    private JMenuItem menueDatenbestandLehrerFachAdd;
    private JMenu jMenu1;
    private JMenuItem menueBZLehrer;
    private JMenuItem menueBZSchueler;
    private JMenu jMenu4;
    private JMenuItem menu_pruefungen_reimport;
    private JPopupMenu.Separator jSeparator14;
    private JMenuItem menuePGdefinieren;
    private JMenuItem menueKopplungen;
    private JPopupMenu.Separator jSeparator10;
    private JPopupMenu.Separator jSeparator13;
    private JPopupMenu.Separator jSeparator15;
    private JMenu jMenu9;
    private JMenu jMenu2;
    private JMenuItem menueFachAdd;
    private JMenuItem menueFachDel;
    private JMenuItem menueFachEdit;
    private JMenu jMenu5;
    private JPopupMenu.Separator jSeparator9;
    private JMenuItem menueChangeTime;
    private JSeparator jSeparator2;
    private JMenuItem menueInkonsistenzen;
    private JPopupMenu.Separator jSeparator6;
    private JMenuItem menuePackNGo;
    private JMenuItem menueICALexport;
    private JPopupMenu.Separator jSeparator4;
    private JPopupMenu.Separator jSeparator5;
    private JMenuItem menueKonfiguration;
    private JPopupMenu.Separator jSeparator18;
    private JMenuItem menueBeenden;
    /**
     * Public, unlike the other menus here, so code outside this class can reach it.
     */
    public JMenu menueFilter;
    private JMenu jMenu6;
    private JMenu jMenu7;
    private JMenu menuePlaeneDrucken;
    private JMenuItem menuePlaeneDruckenA3;
    private JMenuItem menuePlaeneDruckenBesucher;
    private JMenuItem menuePlaeneDruckenFaecher;
    private JPopupMenu.Separator jSeparator7;
    private JPopupMenu.Separator jSeparator16;
    private JMenuItem menuePlaeneDruckenEinsaetze;
    private JPopupMenu.Separator jSeparator8;
    private JPopupMenu.Separator jSeparator11;
    private JPopupMenu.Separator jSeparator17;
    private JPopupMenu.Separator jSeparator12;
    private JMenu menueListen;
    private JMenuItem menueListenFaecher;
    private JMenuItem menueListenLehrerFaecher;
    private JMenuItem menueListenVorsitzende;
    private JMenuItem menueListenPrueflinge;
    private JMenuItem menueListenPrueflingeAbstand;
    private JMenuItem menueListenFaecher1;
    private JMenu menueExport;
    private JMenu menu_mods;
    private JMenuItem mi_stdpl;
    private JMenuItem mi_aufs;
    private JMenu menueHilfe;
    private JMenuItem menueLicence;
    private JMenuItem menueDatenschutz;
    private JMenuItem menueHandbuch;
    private JPopupMenu.Separator jSeparator1;
    private JMenuItem menueChangelog;
    private JPopupMenu.Separator jSeparator3;

    private JTextArea planerMeldungen;
    private JScrollPane planerPanelZeiten;

    /*
     * Aktiviert den Button zum Neugruppieren nur, wenn die gewählten Zellen einer Spalte
     * zusammen gruppiert werden können
     */    
    private void pruefeObZusammenhaengendeGruppenGewaehlt() {
        Hilfsfunktionen.myDebug(this, "TEST: zusammenhängen -> "+planer.getSelectedColumnCount()+" "+planer.getSelectedRowCount());
        // Merging is possible only within one column; a selection that spans columns disables the
        // button.
        if (planer.getSelectedColumnCount() == 1) {
            // Es kann neu gruppiert werden, wenn alle Gruppen mit dem gleichen Prüfer belegt sind
            // und keine der gewählten Zellen leer ist
            boolean gruppiert = true;
            // prueferVORHER holds the reference value. The comparison below fills it while it is
            // still empty, or when the current value is "-1", and compares against it otherwise.
            String prueferVORHER ="";
            String prueferNEU="";

            // Walks the selected rows in order. An empty or PAUSE cell ends the walk and disables
            // merging, and so does a row whose third field differs from the reference. Example:
            // three cells whose lookups give "12#X#F", "13#X#F" and "14#X#F" all yield "F", so the
            // button is enabled.
            for (int r : planer.getSelectedRows()) {
                // Leere Zellen sind NICHT erlaubt
                if (planer.getValueAt(r,planer.getSelectedColumn()).toString().trim().isEmpty()
                        || planer.getValueAt(r,planer.getSelectedColumn()).toString().contains("PAUSE")) {
                    Hilfsfunktionen.myDebug(this, "TEST: kann nicht gruppieren, da leere Zelle");
                    gruppiert = false;
                    break;
                }
                // The cell's exam number is resolved through the database to "group#examiner#third
                // field", and index 2 is compared. Empty and PAUSE cells were rejected above,
                // because their lookup returns an empty string without these fields.
                prueferNEU = getPGNrUndPrueferAusZellinfo(planer.getSelectedColumn(), r).split("#")[2];
                if (!prueferNEU.equals("-1") && !prueferVORHER.equals("")) {
                    if (!prueferVORHER.equals(prueferNEU)) {
                        Hilfsfunktionen.myDebug(this, "TEST: kann nicht gruppieren, da Prüfer unterschiedlich");
                        gruppiert = false;
                        break;
                    } 
                } else {
                    prueferVORHER = prueferNEU;
                }
            }
		
            if (gruppiert) {
                btn_neugruppieren.setEnabled(true);
            } else {
                btn_neugruppieren.setEnabled(false);
                
            }
        } else {
            btn_neugruppieren.setEnabled(false);
        }
    }    
    
    
    /**
     * Wraps one background reload of the grid. A SwingWorker can execute only once, so
     * aktualisierePlaner creates a new instance for every reload, and the worker is created
     * together with that instance.
     */
    private class AktualisierePlanerTable {
        /**
         * Progress window shown while the worker fills the grid; done() disposes it.
         */
        GUI_Progressbar progressbarFrame;
        
        /**
         * Hides the frame while the grid is rebuilt, then starts the worker. done() shows the
         * frame again when the worker finishes.
         */
        public void start() {
            thisFrame.setVisible(false);
            
            progressbarFrame = new GUI_Progressbar();

            // Lade Planer im Hintergrund
            worker.execute();            
        }
        
        
        /**
         * doInBackground reads the data and prepares the models. Every change to the grid's model,
         * columns or cells goes through invokeAndWait, so the worker blocks until each edit has
         * run on the event thread.
         */
        private SwingWorker<Boolean, Integer> worker = new SwingWorker<Boolean, Integer>()  
        {
            @Override
            protected Boolean doInBackground() 
            {                    
                try {
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "####### Planer wird aktualisiert! #####");
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "#######################################\n");

                    // After a day-room reassignment, the old column caches and day filter no
                    // longer match the new columns. Both caches are replaced and the day filter is
                    // reset to all days before the queries are built. The flag is then cleared, so
                    // later reloads keep the user's filters.
                    if (tageRaeumeNeuZugeordnet) { // Tagfilter kann so nicht mehr sinnvoll sein,
                                              // daher resetten wir diesen hier
                        raeumeVonSpalten = new HashMap();
                        tageVonSpalten = new HashMap();
                        tagfilter.clear();
                        tagfilter.addAll(db.getTage());
                        tageRaeumeNeuZugeordnet = false;
                    }
                        

                    // Both filter lists become SQL conditions. The same pair is passed to every
                    // column and exam query below, so all of them agree on which day-room pairs
                    // exist.
                    String queryRaeume = thisFrame.getQueryRaumfilter();
                    String queryTage = thisFrame.getQueryTagfilter();

                    // Each time entry has the form "Nr#Zeit". The grid gets one row per entry, and
                    // the time column uses the same list.
                    ArrayList<String> zeiten = db.getZeiten();
                    progressbarFrame.setMeldungstext("Daten werden geladen...");
                    Hilfsfunktionen.myDebug(this, "TEST "+(zeiten.size()*db.getAnzahlSpaltenInPlaner(queryRaeume,queryTage))+" Zellen insgesamt");
                    // This first count only sizes the progress bar as rows times columns.
                    // spaltenAnzahl is set again from the length of the day-room list below, and
                    // that second value drives the loops.
                    spaltenAnzahl = db.getAnzahlSpaltenInPlaner(queryRaeume,queryTage);
                    progressbarFrame.setProgressMaxValue(zeiten.size()*spaltenAnzahl);
                    progressbarFrame.setStringPainted(true);

                    progressbarFrame.setIndeterminate(false);
                    progressbarFrame.setEnabled(true);
                    progressbarFrame.setVisible(true);

                    // All placed exams inside the filtered columns are loaded once. existsPruefung
                    // then searches this list for every cell, so the database is not queried per
                    // cell.
                    ArrayList<Pruefung> allePr = db.getAlleGesetztenPruefungen(queryRaeume,queryTage);
                    
                    // Each entry has the form "Tag#Raum" and becomes one column, in list order.
                    ArrayList<String> tageRaeume = db.getTageRaeumeFilter(queryRaeume,queryTage);
                    spaltenAnzahl = tageRaeume.size();
                    
                    
                    Hilfsfunktionen.myDebug(this, "----- Anzahl Spalten in Planeransicht: "+spaltenAnzahl);
                    Hilfsfunktionen.myDebug(this, "----- Anzahl Prüfungen gesetzt: "+allePr.size());

                    // Cell width and height come from configuration as integer strings. A
                    // non-numeric value throws NumberFormatException; the outer catch logs it, and
                    // done() still shows the frame with the previous model.
                    int zellenBreite = Integer.parseInt(db.getWertFromKonfigname("zellenbreite"));
                    int zellenHoehe = Integer.parseInt(db.getWertFromKonfigname("zellenhoehe"));

                    // Spaltenköpfe der Form Tag+" ("+Raum+")"
                    String[] tr = new String[spaltenAnzahl];

                    String[] temp = new String[2];
                    // Headers take the form "Tag (Raum)". getTagBezFromCol, getRaumBezFromCol,
                    // getTagFromColname, getRaumFromColname and pruefeKollisionen all split this
                    // text, so its layout must stay as it is. Example: "X#R1" becomes the header
                    // "X (R1)".
                    for (int t=0; t<spaltenAnzahl; t++) {
                        temp = Hilfsfunktionen.trenneString(tageRaeume.get(t), "#");
                        tr[t] = temp[0]+" ("+temp[1]+")";

                        Hilfsfunktionen.myDebug(this, "KOPF: "+tr[t]);
                    }


                    Hilfsfunktionen.myDebug(this, "Tabelle Planer Breite: "+tr.length);
                    // A null data array plus the header array gives a model with columns and no
                    // rows. The rows are appended below.
                    deft = new DefaultTableModel(null, tr);
                    String[] zeile = new String[spaltenAnzahl];



                    // Adds one row of empty strings per time. The renderer and the click handlers
                    // test cells against the empty string, so cells must not start as null.
                    for (int row=1; row <= zeiten.size(); row++) {
                        zeile = new String[spaltenAnzahl];
                        for (int col=0; col < spaltenAnzahl; col++)
                            zeile[col] = "";
                        deft.addRow(zeile);
                    }
                    // Modell, Spaltenbreiten und Zellen der Tabellen ändert nur der Event-Dispatch-Thread.
                    SwingUtilities.invokeAndWait(() -> {
                    // With both row and column selection allowed, the table selects individual
                    // cells rather than whole rows.
                    planer.setColumnSelectionAllowed(true);
                    planer.setShowGrid(true);
                    planer.setShowHorizontalLines(true);
                    planer.setShowVerticalLines(true);
                    // Installing the new model discards every old cell. The loop further down
                    // fills the new cells.
                    planer.setModel(deft);

                    if (!planer.getName().contains("planer"))
                        planer.setName("planer");
                    planer.setRowHeight(zellenHoehe);

                    // Every grid column gets the configured width. pixel2col assumes all columns
                    // are equally wide.
                    for (int i=0; i < spaltenAnzahl; i++) {
                        Hilfsfunktionen.myDebug(this, "Planer -> setze Zellbreite auf: "+zellenBreite);
                        planer.getColumnModel().getColumn(i).setWidth(zellenBreite);
                        planer.getColumnModel().getColumn(i).setPreferredWidth(zellenBreite);
                    }

                    if (!anzZeiten.getName().contains("anzzeiten"))
                        anzZeiten.setName("anzzeiten");
                    // The time column is fixed at 160 pixels, split into two columns of 80 pixels
                    // each.
                    zeitenTable_Breite = 160;

                    planerPanelZeiten.setPreferredSize(new Dimension(zeitenTable_Breite,anzZeiten.getVisibleRect().height));

                    anzZeiten.setRowHeight(zellenHoehe);
                    for (int i=0; i < 2; i++) { // sollte 2 Spalten besitzen
                        Hilfsfunktionen.myDebug(this, "Planer -> setze Zellbreite von Zeitentabelle auf: "+zeitenTable_Breite);
                        anzZeiten.getColumnModel().getColumn(i).setWidth(zeitenTable_Breite/2);
                        anzZeiten.getColumnModel().getColumn(i).setPreferredWidth(zeitenTable_Breite/2);
                    }
                    });

                    // Set before done() shows the frame. formComponentShown therefore sees it as
                    // true and does not start another reload for that showing, then resets it to
                    // false.
                    onlyHidePlaner = true;


                    Pruefung p = null;
                    int counter = 0;

                    Hilfsfunktionen.myDebug(this, "TEST starte Schleife mit zeilen="+zeiten.size()+" und spalten="+spaltenAnzahl);

                    // Visits every cell row by row. The progress value counts cells in the same
                    // order, so the bar reaches rows times columns at the end.
                    for (int row = 0; row < zeiten.size(); row++) {

                        for (int col = 0; col < spaltenAnzahl; col++) {

                            Hilfsfunktionen.myDebug(this, "+#+#+#+#+#+ Teste Zelle: row="+row+" col="+col);

                            progressbarFrame.setProgressValue(counter++);

                            String colName = planer.getModel().getColumnName(col);
                            Hilfsfunktionen.myDebug(this, "TEST colName="+colName);
                            // Copies of row and col, because the lambdas below need effectively
                            // final values.
                            int r = row, c = col;

                            try {
                                // The day and room come from the column header, and the time from
                                // this row's "Nr#Zeit" entry. existsPruefung compares all three
                                // without regard to case.
                                p = existsPruefung(allePr,getTagFromColname(col),getRaumFromColname(col),zeiten.get(row).split("#")[1]);

                                if (p!=null) {
                                    Hilfsfunktionen.myDebug(this, "###### Setze Prüfung, Prüfungsinfos: "+p.pruefung2string());
                                    Hilfsfunktionen.myDebug(this, "###### auf: row: "+row+" col: "+col);
                                    p.showPruefung();
                                    String wert = p.pruefung2string();
                                    SwingUtilities.invokeAndWait(() -> planer.setValueAt(wert, r, c));
                                } else if (db.existsBlockzeitALLE(row,db.getTagindexFromBezeichnung(getTagBezFromCol((col))))) { // Blockzeit
                                    // A global block time for this row and day fills the cell with
                                    // the PAUSE HTML. The renderer, istLeer and the click handlers
                                    // recognise such a cell by the word PAUSE in its text.
                                    SwingUtilities.invokeAndWait(() -> planer.setValueAt("<html><body><b><span style=\"font-size: 24pt;\">&nbsp;&nbsp;&nbsp;PAUSE</span></b></body></html>", r, c));
                                } else {
                                    Hilfsfunktionen.myDebug(this, "###### Es existiert keine Prüfung für row="+row+" und col="+col);
                                }
                            } catch (Exception ex) {
                                // A failure in one cell is logged and the loop moves on to the
                                // next cell, so a bad header or entry leaves only that cell empty.
                                Hilfsfunktionen.myDebug(this, "Fehler: "+ex.getLocalizedMessage());
                            }

                        }
                    }

                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "####### Planer ist aktualisiert!  #####");
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "#######################################\n");

                } catch (NumberFormatException | InterruptedException | InvocationTargetException ex) {
                    // Errors outside the per-cell catch end the reload early; done() still runs
                    // and shows the frame.
                    Hilfsfunktionen.myDebug(this, "Fehler in runAktualisierePlaner(): "+ex.getMessage());
                }

                // done() never reads this result and relies only on the side effects of the
                // method.
                return false; 
            }

            // done() runs on the event thread after doInBackground has returned or thrown.
            @Override
            protected void done() {
                Hilfsfunktionen.myDebug(this, "--- DONE ---");
                // Refreshes the group list and status bar, because a reload often follows changes
                // made in another window.
                fuellePruefungen();
                
                planerMeldungen.setText("");
                progressbarFrame.dispose();

                thisFrame.revalidate();
                thisFrame.repaint();
                
                // Showing the frame fires formComponentShown. doInBackground set onlyHidePlaner to
                // true, so that showing does not start another reload.
                thisFrame.setVisible(true);
            }
        };
    
    };
       
    /*
     * Öffnet den Dialog zum Tauschen von Prüfungen und aktualisiert danach den Planer
     */
    private void switchPrueflinge(Pruefung pruefung) {
        // Opens the swap dialog for the exam currently in the editor, then starts a grid reload.
        new GUI_SwitchPruefungen(thisFrame,db,pruefung).setVisible(true);
        aktualisierePlaner();        
    }
        
    public void resetRaumFilter() {
        Hilfsfunktionen.myDebug(this, "+++ ALLE RÄUME WIEDER ANZEIGEN +++");
        
        // Filtering by room changes which columns exist, so both column caches are emptied before
        // the reload.
        raeumeVonSpalten = new HashMap();
        
        tageVonSpalten = new HashMap();
        
        // The room filter becomes every room in use, then aktualisierePlaner rebuilds the grid
        // from it.
        ArrayList alleRaeume = db.getRaeumeVerwendet();
        raumfilter.clear();
                
        for (int i=0; i<alleRaeume.size(); i++)
            raumfilter.add(alleRaeume.get(i).toString());
        
        Hilfsfunktionen.myDebug(this, "+++ Räume ges.: "+raumfilter.size()+" +++");
        
        aktualisierePlaner();
    }
    
    /**
     * Lets other windows request the day-filter reset and cache clearing that the next reload
     * performs.
     */
    public void setTageRaeumeNeuZugeordnet(boolean yesno) {
        tageRaeumeNeuZugeordnet = yesno;
    }

    /**
     * Initialisiere den Raumplan
     */
    public synchronized void initPlanFromConfig() {
        /*
         Füllen der Label, die Info über aktuelle Datebank anzeigen.
         */
        planerShowActualDB.setText("aktuelle Datenbank: " + db.getActualDB_long()
                + " (" + db.getActualDB() + ")");
        db.doVacuum();


        // A licence check result of 0 shows the plain version text; any other value adds the demo
        // marker. prepareFrame uses the same test to disable the print entries.
        if (Hilfsfunktionen.checkLicence(
                PConfig.getVerzeichnis(), Hilfsfunktionen.MOD.VPLANER) == 0) {
            planerShowCopyright.setText("Version " + PConfig.getVERSION());
        } else {
            planerShowCopyright.setText("Version " + PConfig.getVERSION() + " - DEMO-VERSION !!!");
        }

        Hilfsfunktionen.myDebug(this, "\n\nINITIALISIERE PLANER\n\n");

        //Anzahl Spalten berechnen
        spaltenAnzahl = db.getAnzahlSpaltenInPlaner(getQueryRaumfilter(), getQueryTagfilter());
        Hilfsfunktionen.myDebug(this,"Spaltenanzahl="+spaltenAnzahl);

        //Renderer anwenden, der nicht selektierte Zellen je nach Prüfungsart und Status färbt
        planer.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

            // Colours each cell by the first rule that matches: endangered is red, then PAUSE,
            // then coupled group, then complete or incomplete exams by type. Selected cells keep
            // the selection colours that the superclass applies. Every call may query the database
            // several times, once for each rule it reaches.
            @Override
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // The superclass sets text, font and the selection colours. For unselected cells,
                // the code below overrides foreground and background. Every branch sets both
                // colours because this one renderer component is reused for every cell and would
                // otherwise keep the previous cell's colours.
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                Hilfsfunktionen.myDebug(this, "VALUE: " + value + " c=" + column + " r=" + row);
                //Wenn Zelle nicht selektiert..
                if (!isSelected) {
                    /*
                     * Reihenfolge: gefährdet, Pause, Kopplung, dann fertige
                     * (Vorsitz und Protokoll gesetzt) bzw. nicht fertige Prüfungen
                     * nach Art (MP, ZP, PR, PP, BLL).
                     * Die erste zutreffende Bedingung bestimmt die Farbe.
                     */
                    if (istGefaehrdet(row, column)) {
                        setForeground(Color.WHITE);
                        setBackground(Color.RED);

                    } else if (istPause(value)) {

                        //Pausencolor einstellen!
                        setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pause_tc")));
                        // Colours are stored in configuration as text of the form
                        // "r=..,g=..,b=..", as the literal fallbacks below show, and numbers2color
                        // converts that text to a Color.
                        setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pause_bc")));
                    //Wenn Prüfung in Kopplung, bzw wenn nicht leer nachfragen!
                    } else if (!value.equals("") && istKopplung(row, column)) {
                        setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_kopplung_tc")));
                        setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_kopplung_bc")));

                        /*
                         * FÜR FALL, DASS VORSITZ UND PROTOKOLL GESETZT
                         */
                    } else if (testeObVorsitzUndProtokollGesetzt(value)) {
                        // Complete exams are coloured by type, tested in the order MP, ZP, PR, PP,
                        // BLL. A cell whose text contains several markers gets the colour of the
                        // first one.
                        if (istMP(value)) {
                            //MP fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_ready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_ready_bc")));

                        } else if (istZP(value)) {
                            //ZP fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_ready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_ready_bc")));

                        } else if (istPR(value)) {
                            //PR fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_ready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_ready_bc")));

                        } else if (istPP(value)) {
                            //PP fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_ready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_ready_bc")));

                        } else if (istBLL(value)) {
                            //BLL fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_ready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_ready_bc")));

                            //sonst...
                        } else {
                            // Text without any known type marker falls back to dark grey text on a
                            // light grey background.
                            setForeground(Hilfsfunktionen.numbers2color("r=33,g=33,b=33"));
                            setBackground(Hilfsfunktionen.numbers2color("r=210,g=210,b=210"));
                        }
                    } else {
                        if (istGefaehrdet(row, column)) {
                            //Gefährdet bleibt gefährdet!
                            setForeground(Color.WHITE);
                            setBackground(Color.RED);

                        } else if (istMP(value)) {
                            //MP nicht fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_notready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_notready_bc")));

                        } else if (istZP(value)) {
                            //ZP nicht fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_notready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_notready_bc")));

                        } else if (istPR(value)) {
                            //PR nicht fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_notready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_notready_bc")));

                        } else if (istPP(value)) {
                            //PP nicht fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_notready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_notready_bc")));

                        } else if (istBLL(value)) {
                            //BLL nicht fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_notready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_notready_bc")));

                            //Sonst, -normal
                        } else {
                            setForeground(Hilfsfunktionen.numbers2color("r=33,g=33,b=33"));
                            setBackground(Hilfsfunktionen.numbers2color("r=210,g=210,b=210"));
                        }
                    }
                }
                return this;
            }

            //Prüft, ob im HTML-Zellinhalt nach "V:" Vorsitz und Protokoll eingetragen sind (nicht "--")
            private boolean testeObVorsitzUndProtokollGesetzt(Object value) {
                // Splits the cell text on spaces and finds the first token containing "V:". The
                // token after it is read as the chair and the token three places later as the
                // minute-taker; neither may contain "--". Example: the tokens "V:", "AB", "P:",
                // "CD" count as complete, while "V:", "--", "P:", "CD" do not. Text without "html"
                // never counts as complete.
                String[] temp = Hilfsfunktionen.trenneString(value.toString(), " ");
                if (value.toString().contains("html")) {
                    for (int i = 0; i < temp.length; i++) {
                        if (temp[i].contains("V:")) {
                            return !temp[i + 1].contains("--") && !temp[i + 3].contains("--");
                        }
                    }
                }
                return false;
            }

            private boolean istZP(Object value) {
                // ZP is detected by the bold markup ", <b>ZP" in the cell text. The other types
                // are detected by their bracketed code with a leading space, such as " (MP)".
                return value.toString().contains(", <b>ZP");
            }

            private boolean istMP(Object value) {
                return value.toString().contains(" (MP)");
            }

            private boolean istPR(Object value) {
                return value.toString().contains(" (PR)");
            }

            private boolean istPP(Object value) {
                return value.toString().contains(" (PP)");
            }

            private boolean istBLL(Object value) {
                return value.toString().contains(" (BLL)");
            }

            private boolean istPause(Object value) {
                if (value != null) {
                    return value.toString().contains("PAUSE");
                } else {
                    return false;
                }
            }

            /*
             * Gibt zurück, ob die Prüfung in der Zelle zu einer Kopplungsgruppe gehört.
             */
            private boolean istKopplung(int row, int col) {
                // Takes the cell's group number, the first field of the lookup string, and asks
                // for its coupled groups; a non-empty answer means coupled. For an empty cell the
                // lookup returns "", so parseInt throws NumberFormatException and the cell counts
                // as not coupled.
                try {
                    return !db.getKopplungsgruppenPGNummern(
                            Integer.parseInt(
                            getPGNrUndPrueferAusZellinfo(col, row).split("#")[0])).isEmpty();
                    //Leere oder nicht lesbare Zellen gelten als nicht gekoppelt
                } catch (NumberFormatException | NullPointerException ex) {
                    return false;
                }
            }

            /*
             * Testen, ob die Prüfung in der angezeigten Zelle als gefährdet eingetragen ist
             */
            private boolean istGefaehrdet(int row, int col) {
                // Reads the exam number from the cell and asks the database whether that exam is
                // marked endangered. Unreadable cells count as not endangered.
                try {
                    Hilfsfunktionen.myDebug(this, "TEST Prüfe auf gefährdet");
                    return db.istGefaehrdet(getPruefungsnummerAusZellinfo(row, col));
                } catch (NumberFormatException | NullPointerException ex) {
                    return false;
                }
            }
        });

        //Sichtbare Größe der Planertabelle setzen
        planer.setPreferredScrollableViewportSize(
                new Dimension(planerSP.getWidth(), planerSP.getHeight()));
        /*
         * Zeilen werden ein für alle mal gesetzt
         */
        String[] kopf = new String[2];
        // Header texts of the time column. The same array is then reused as the buffer for every
        // data row.
        kopf[0] = "<html><center>Nr.</center></html>";
        kopf[1] = "<html><center>Zeit</center></html>";
        /*
         * Zeiten einlesen, neue Zeilen hinzu... als Liste...
         */
        ArrayList zeiten = db.getZeiten();
        //Jedes Element in der Liste hat die Form Nr#Zeit
        zeitenFromIndex = new String[zeiten.size()];
        // The model starts with the header only. addRow copies each array into a new row vector,
        // so reusing kopf for every row leaves earlier rows unchanged.
        deft2 = new DefaultTableModel(null, kopf);
        // The header font size is copied into each cell's HTML, so row numbers and times use the
        // same size as the header text.
        int htmlfontsize = anzZeiten.getTableHeader().getFont().getSize();
        for (int i = 0; i < zeiten.size(); i++) {
            //Nr und zeit des elements
            String zNr = Hilfsfunktionen.trenneString(zeiten.get(i).toString(), "#")[0];
            String zZeit = Hilfsfunktionen.trenneString(zeiten.get(i).toString(), "#")[1];
            // Slot numbers are 0-based in the data and shown 1-based. Example: the entry "0#08:00"
            // is shown as row 1 with time 08:00, and zeitenFromIndex[0] becomes "08:00".
            kopf[0] = "<html><center style=\"font-size: " + htmlfontsize + "\">" + (Integer.parseInt(zNr) + 1) + "</center></html>";
            kopf[1] = "<html><center style=\"font-size: " + htmlfontsize + "\">" + zZeit + "</center></html>";
            zeitenFromIndex[i] = zZeit;
            deft2.addRow(kopf);
        }
        // Time rows use the same configured height as grid rows, so both tables line up row for
        // row.
        anzZeiten.setRowHeight(Integer.parseInt(db.getWertFromKonfigname("zellenhoehe")));
        anzZeiten.setPreferredScrollableViewportSize(
                new Dimension(planerPanelZeiten.getWidth(), planerPanelZeiten.getHeight()));
        anzZeiten.setModel(deft2);
        // The default renderer for Object is a DefaultTableCellRenderer, which is a JLabel
        // subclass, so this cast works and centres every cell of the time column.
        JLabel t = (JLabel) anzZeiten.getDefaultRenderer(Object.class);
        t.setHorizontalAlignment(SwingConstants.CENTER);

        //Tabelle initial mit Daten füllen
        fuellePruefungen();

        //Füllt die Listen mit den verwendeten Räumen und Tagen
        raumfilter = db.getRaeumeVerwendet();
        // Filters start as all rooms and days in use. This runs at the end of initialisation, so
        // the reload that prepareFrame starts afterwards builds its queries from these lists.
        tagfilter = db.getTageVerwendet();
    }//end initPlanFromConfig

    /*
     * Übersetzt einen Zeilenindex in die zugehörige Zeit
     */
    private String getZeitFromIndex(int index) {
        // The index is a grid row. An index outside the time list throws
        // ArrayIndexOutOfBoundsException, which callers such as setzeGruppe catch.
        Hilfsfunktionen.myDebug(this, "INDEX: " + index + ", " + zeitenFromIndex[index]);
        return zeitenFromIndex[index];
    }
    private JScrollPane planerSP;
    private JLabel planerShowActualDB;
    private JLabel planerShowCopyright;

 // zeigt Meldungen zur gewählten Prüfung bzw. Prüfungsgruppe an
    private JList pruefungen;

    /*
     * Handelt es sich um Einfachklick, dann wird in den Prüfungseditor die angeklickte Prüfung geladen.
     * Linksklick setzt bei laufender Suche die ausgewählte Gruppe, Mittelklick verwirft die Auswahl,
     * Rechtsklick zeigt das PopUpMenu.
     */
    private void planerMouseClicked(MouseEvent evt) {
        // Every click first disables merging; only a later drag selection can enable it again.
        btn_neugruppieren.setEnabled(false);
        Hilfsfunktionen.myDebug(this, "planerMouseClicked MC-Event: " + evt.getClickCount());
        //Einfachklick?
        if (evt.getClickCount() == 1) {
            // A single click clears the list selection and the messages. Clicks with a click count
            // other than one are ignored entirely.
            pruefungen.clearSelection();
            // loesche die Meldungen im Planer
            planerMeldungen.setText("");
            planerMeldungen.setBackground(Color.WHITE);
            // Pixel positions are mapped to cells by proportion rather than by JTable.rowAtPoint;
            // see pixel2col and pixel2row.
            int col = pixel2col(evt.getX());
            int row = pixel2row(evt.getY());
            Hilfsfunktionen.myDebug(this, "######## Ausgewählte Zelle --> Spalte: " + col + " Zeile: " + row + " BUTTON=" + evt.getButton());
            switch (evt.getButton()) {
                //Linksklick?
                case MouseEvent.BUTTON1:
                    // wenn die ausgewählte Zelle in einem sensiblen Bereich liegt // in der Tabelle liegt und nicht die Spaltennamen (Titelleiste des Tabelle) und nicht die Zeilennamen ist...

                    //############## AUFRUF WENN INZW EINE PRUEFENGRPPE VERSCHOBEN WIRD
                    if (row >= 0 && col >= 0 && col < planer.getColumnCount() && row < planer.getRowCount()) {
                        // SUCHE NACH PLATZ #################################
                        if (sucheNachPlatz && pgAusgewaehlt != null && pgAusgewaehlt.getAnzahl() > 0 && row - ((int) Math.floor((double) (pgAusgewaehlt.getAnzahl() - 1) / 2)) >= 0 && row + ((int) Math.floor((double) (pgAusgewaehlt.getAnzahl()) / 2)) < planer.getRowCount()) {
                            // vonZeitindex definieren
                            vonZeitindex = row - ((int) Math.floor((double) (pgAusgewaehlt.getAnzahl() - 1) / 2));
                            //bisZeitindex definieren
                            bisZeitindex = row + ((int) Math.floor((double) pgAusgewaehlt.getAnzahl() / 2));

                            // The group is centred on the clicked row: von = row - floor((n-1)/2)
                            // and bis = row + floor(n/2). Example: n = 4 at row 5 gives rows 4 to
                            // 7, and n = 3 gives rows 4 to 6. The enclosing test accepts only
                            // centres whose range lies inside the grid.
                            Hilfsfunktionen.myDebug(this, "VERSUCHE GRUPPE ZU SETZEN");
                            Hilfsfunktionen.myDebug(this, "VON ZEILE: " + vonZeitindex + " BIS ZEILE " + bisZeitindex + " ROWCOUNT=" + planer.getRowCount());
                            // The range must consist only of empty cells and pass every blocking
                            // collision rule. Both calls also set the selection colour and the
                            // message the user sees.
                            if (istLeer(col, vonZeitindex, bisZeitindex) && !pruefeKollisionen(pgAusgewaehlt, planer.getColumnName(col), vonZeitindex, bisZeitindex)) {
                                // lade die Prüfungen dieser Prüfungsgruppe
                                pgAusgewaehlt.setAllePruefungenDerPG(db.getPrueflinge(pgAusgewaehlt));

                                // The configuration value "verschieben" decides how a moved group
                                // keeps its staff. With "0", the previous chair and minute-taker
                                // of each exam are reused only where they are free at the new
                                // time. With "1", nothing is reused. Any other value reuses them
                                // always and shows a warning about conflicts.
                                String verschieben = db.getWertFromKonfigname("verschieben");
                                Hilfsfunktionen.myDebug(this, "VERSCHIEBEN = " + verschieben);
                                if (verschieben.equals("0"))
                                {
                                    // Vorsitz und Protokollant der zuletzt gewählten Gruppe nur übernehmen, wenn sie verfügbar sind
                                    if (pgAusgewaehltLetzte != null) {
                                        Hilfsfunktionen.myDebug(this, "LETZTE ist != null");
                                        // counter walks the exams of the saved copy by position,
                                        // so the i-th exam of the new placement gets the staff of
                                        // the i-th exam of the old one.
                                        int counter = 0;
                                        for (int i = vonZeitindex; i <= bisZeitindex; i++) {
                                            Hilfsfunktionen.myDebug(this, "LETZTE teste Prüfling: " + counter);
                                            Hilfsfunktionen.myDebug(this, "LETZTE für zNr: " + i + " Zeit: " + getZeitFromIndex(i));
                                            // dann teste, ob der Vorsitz verfügbar ist
                                            if (db.istVerfuegbarZumZeitpunkt(pgAusgewaehltLetzte.getAllePruefungenDerPG()[counter].getVorsitzLetzter(), getZeitFromIndex(i), Hilfsfunktionen.trenneString(planer.getColumnName(col), " \\(")[0]) == 1) {
                                                // wenn verfügbar --> Vorsitz übernehmen
                                                pgAusgewaehlt.getAllePruefungenDerPG()[counter].setVorsitz(pgAusgewaehltLetzte.getAllePruefungenDerPG()[counter].getVorsitzLetzter());
                                                Hilfsfunktionen.myDebug(this, "LETZTE Vorsitz ist verfügbar");
                                            } else {
                                                Hilfsfunktionen.myDebug(this, "LETZTE Vorsitz ist NICHT verfügbar");
                                            }

                                            // dann teste, ob der Protokollant verfügbar ist
                                            if (db.istVerfuegbarZumZeitpunkt(pgAusgewaehltLetzte.getAllePruefungenDerPG()[counter].getProtokollLetzter(), getZeitFromIndex(i), Hilfsfunktionen.trenneString(planer.getColumnName(col), " \\(")[0]) == 1) {
                                                // wenn verfügbar --> Protokollant übernehmen
                                                pgAusgewaehlt.getAllePruefungenDerPG()[counter].setProtokoll(pgAusgewaehltLetzte.getAllePruefungenDerPG()[counter].getProtokollLetzter());
                                                Hilfsfunktionen.myDebug(this, "LETZTE Protokollant ist verfügbar");
                                            } else {
                                                Hilfsfunktionen.myDebug(this, "LETZTE Protokollant ist NICHT verfügbar");
                                            }
                                            counter++;
                                        }
                                    }

                                } else
                                {
                                    if (verschieben.equals("1"))
                                    {
                                        // bei Wert 1 werden keine Prüfer übernommen

                                    } else
                                    {
                                        // sonst werden Vorsitz und Protokollant immer übernommen, Kollisionen werden gemeldet
                                        if (pgAusgewaehltLetzte != null) {
                                            Hilfsfunktionen.myDebug(this, "LETZTE ist != null");
                                            // error collects any conflict across the whole range,
                                            // so a single warning is shown after the loop.
                                            boolean error = false;
                                            int counter = 0;
                                            for (int i = vonZeitindex; i <= bisZeitindex; i++) {
                                                Hilfsfunktionen.myDebug(this, "LETZTE teste Prüfling: " + counter);
                                                Hilfsfunktionen.myDebug(this, "LETZTE für zNr: " + i + " Zeit: " + getZeitFromIndex(i));
                                                // dann teste, ob der Vorsitz verfügbar ist
                                                if (db.istVerfuegbarZumZeitpunkt(pgAusgewaehltLetzte.getAllePruefungenDerPG()[counter].getVorsitzLetzter(), getZeitFromIndex(i), Hilfsfunktionen.trenneString(planer.getColumnName(col), " \\(")[0]) == 1) {
                                                    Hilfsfunktionen.myDebug(this, "LETZTE Vorsitz ist verfügbar");
                                                } else {
                                                    Hilfsfunktionen.myDebug(this, "LETZTE Vorsitz ist NICHT verfügbar");
                                                    error = true;
                                                }

                                                // In this mode the old chair is taken over even when
                                                // the availability check failed.
                                                pgAusgewaehlt.getAllePruefungenDerPG()[counter].setVorsitz(pgAusgewaehltLetzte.getAllePruefungenDerPG()[counter].getVorsitzLetzter());

                                                // dann teste, ob der Protokollant verfügbar ist
                                                if (db.istVerfuegbarZumZeitpunkt(pgAusgewaehltLetzte.getAllePruefungenDerPG()[counter].getProtokollLetzter(), getZeitFromIndex(i), Hilfsfunktionen.trenneString(planer.getColumnName(col), " \\(")[0]) == 1) {
                                                    Hilfsfunktionen.myDebug(this, "LETZTE Protokollant ist verfügbar");
                                                } else {
                                                    Hilfsfunktionen.myDebug(this, "LETZTE Protokollant ist NICHT verfügbar");
                                                    error = true;
                                                }
                                                pgAusgewaehlt.getAllePruefungenDerPG()[counter].setProtokoll(pgAusgewaehltLetzte.getAllePruefungenDerPG()[counter].getProtokollLetzter());
                                                counter++;
                                            }
                                            if (error == true) {
                                                JOptionPane.showMessageDialog(this, "Es existieren Kollisionen! Bitte prüfen Sie die Vorsitzenden und Protokollanten.", "Warnung", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(this, "warning"));
                                            }
                                        }

                                    }
                                }

                                // setzeGruppe writes and saves the exams and handles coupled
                                // groups. Afterwards the placement state is reset, so the next
                                // click starts fresh.
                                setzeGruppe(evt, vonZeitindex, bisZeitindex);

                                // lösche den destinationsstatus
                                planer.clearSelection();
                                // Placement ends here: no group is selected any more, and mouse
                                // moves stop highlighting.
                                sucheNachPlatz = false;
                                pgAusgewaehlt = null;
                                pgAusgewaehltLetzte = null;
                                // lösche die Infos
                                infos.setText("");
                                // GUI, setze wieder die Grundfarbe
                                planer.setSelectionBackground(new Color(184, 207, 229));
                                this.fuellePruefungen();
                                // aktualisiere den Editor
                                aktualisierePruefungseditor(0);

                            } else {
                                // On failure the group stays selected and sucheNachPlatz stays
                                // true, so another click can try a different position.
                                Hilfsfunktionen.myDebug(this, "GRUPPE KONNTE NICHT GESETZT WERDEN");
                                // GUI, setze wieder die Grundfarbe
                                planer.setSelectionBackground(new Color(184, 207, 229));
                            }
                        } else {
                            // WENN MAN NICHT SUCHT
                            // FALLS keine Pruefung enthalten ist, bzw Pause eingetragen
                            if (planer.getValueAt(row, col).toString().equals("") || planer.getValueAt(row, col).toString().contains("&nbsp;PAUSE")) {
                                // Clicking an empty or PAUSE cell clears the editor, the details,
                                // the messages and the selection.
                                Hilfsfunktionen.myDebug(this, "TUE NICHTS, LEERE ZELLE");
                                sucheNachPlatz = false;
                                // Prüfungseditor zurücksetzen
                                aktPruefung = null;
                                aktualisierePruefungseditor(0);
                                // und die Meldungen im Planer auch loeschen
                                planerMeldungen.setText("");
                                planerMeldungen.setForeground(Color.black);
                                planerMeldungen.setBackground(Color.white);
                                // lösche die Infos
                                infos.setText("");
                                // lösche die Markierung
                                planer.clearSelection();
                                // GUI, setze wieder die Grundfarbe
                                planer.setSelectionBackground(new Color(184, 207, 229));
                            } else {
                                // Clicking a placed exam loads it into the editor, marks its whole
                                // group, and shows warnings, coupling notes and the group comment.
                                Hilfsfunktionen.myDebug(this, "INFO: MARKIERE GEWÄHLTE GRUPPE 1");
                                // hole jetzt die Prüfungsnr des Prüflings in dieser Zeile
                                int pNr = getPruefungsnummerAusZellinfo(row, col);
                                Hilfsfunktionen.myDebug(this, "INFO: ausgewählte Prüfung: " + pNr + "\n");

                                // An endangered exam turns the message area red, and the group
                                // comment is appended below that message.
                                if (db.istGefaehrdet(pNr)) {
                                    planerMeldungen.setText("DIE PRÜFUNG IST ALS GEFÄHRDET MARKIERT!");
                                    planerMeldungen.setBackground(Color.RED);
                                }

                                // aktPruefung is set before the overview windows use it.
                                // aktualisierePruefungseditor later sets it again to the same
                                // exam.
                                aktPruefung = db.getPruefung(pNr);

								// Prüfer in der Übersicht anzeigen, falls sichtbar
                                if (GUI_Uebersicht.getInstance(db).isVisible()) {
                                    GUI_Uebersicht.getInstance(db).showLehrkraft(aktPruefung.getPruefer(), false);
                                }

                                // Prüflingsdetails anzeigen, falls sichtbar
                                if (GUI_ShowPrueflingsDetails.getInstance(db).isVisible() && aktPruefung != null) {
                                    Hilfsfunktionen.myDebug(this, "INFO zeige PrüflingsDetails an");
                                    GUI_ShowPrueflingsDetails.getInstance(db).showDetails(aktPruefung);
                                } else {
                                    Hilfsfunktionen.myDebug(this, "INFO zeige PrüflingsDetails NICHT an");
                                }

                                // aktualisiere den Editor
                                aktualisierePruefungseditor(pNr);

                                // markiere die ganze Gruppe // GUI-Funktion
                                highlightGroupWhenClicked(col, row, pNr);

                                // verschiebe ansonsten nicht den ganzen Block sicherheitshalber
                                sucheNachPlatz = false;
                                // Meldungen der PG auch immer anzeigen
                                int pgNR = db.getPGruppeFromPrNr(pNr);
                                Hilfsfunktionen.myDebug(this, "TEST: pgruppe=" + pgNR);

                                // hole die Nummern der gekoppelten Prüfungsgruppen
                                ArrayList<Integer> gekoppeltePG = db.getKopplungsgruppenPGNummern(pgNR);

                                // wenn mit irgendetwas gekoppelt...
                                if (!gekoppeltePG.isEmpty()) {
                                    // Builds one line per coupled group with its number, examiner
                                    // code and subject. The lines are shown in a modal message
                                    // before the comment is added.
                                    String listeMitPG = "";
                                    // dann iteriere ueber die Liste
                                    for (Iterator<Integer> it = gekoppeltePG.iterator(); it.hasNext();) {
                                        int kopp = it.next();
                                        // und hole dir die Prüfungsgruppe
                                        Pruefungsgruppe pg = db.getPGByPGNr(kopp);
                                        listeMitPG += "PGNr: " + kopp + ", Prüfer: " + pg.getKuerzel() + ", Fach: " + pg.getFach() + "\n";
                                    }

                                    // und zeige eine Meldung an
                                    JOptionPane.showMessageDialog(this, "Die gewählte Prüfungsgruppe ist gekoppelt mit den Prüfungsgruppen:\n" + listeMitPG.trim()
											+ "\nBeachten Sie dies beim Verschieben der Gruppe.", "Hinweis", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(this, "warning"));
                                }
                                // Kommentar der Prüfungsgruppe anzeigen
                                if (planerMeldungen.getText().isEmpty()) {
                                    // The group comment is written into an empty message area, or
                                    // appended after the warnings already written above.
                                    planerMeldungen.setText(db.getPGKommentar(pgNR));
                                } else {
                                    planerMeldungen.append("\n" + db.getPGKommentar(pgNR));
                                }
                            }
                        }

                    }
                    break;
                // A middle click discards the current selection and placement state.
                case MouseEvent.BUTTON2:
                    this.verwerfePruefung();
                    break;
                //Rechtsklick?
                case MouseEvent.BUTTON3:
                    // A right click on an exam marks its group and opens the context menu with
                    // that exam's number. On an empty cell the menu gets -1000, which leaves only
                    // the discard entry. Clicks outside the cells make getValueAt throw
                    // ArrayIndexOutOfBoundsException, which is logged.
                    try {
                        if (!planer.getValueAt(row, col).equals("")) {
                            Hilfsfunktionen.myDebug(this, "MARKIERE GEWÄHLTE GRUPPE 2");
                            // hole jetzt die Prüfungsnr des Prüflings in dieser Zeile
                            int pNr = getPruefungsnummerAusZellinfo(row, col);
                            Hilfsfunktionen.myDebug(this, "\nausgewählte Prüfung: " + pNr + "\n");
                            aktualisierePruefungseditor(pNr);

                            // markiere die ganze Gruppe // GUI-Funktion
                            highlightGroupWhenClicked(col, row, pNr);

                            // verschiebe ansonsten nicht den ganzen Block sicherheitshalber
                            sucheNachPlatz = false;
                            // Meldungen der PG auch immer anzeigen
                            if (planerMeldungen.getText().isEmpty())
                            {
                                planerMeldungen.setText(db.getPGKommentar(db.getPGruppeFromPrNr(pNr)));
                            } else {
                                planerMeldungen.append("\n" + db.getPGKommentar(db.getPGruppeFromPrNr(pNr)));
                            }

                            //zeige das PopUpMenu
                            this.showPopUpMenu(evt, pNr);
                        } else {
							//zeige das PopUpMenu
                            this.showPopUpMenu(evt, -1000);
                        }
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        Hilfsfunktionen.myDebug(this, "INFOAußerhalb der Zellen");
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Drops the current selection. clickedCell and pgAusgewaehlt become null, so later saves, cell
     * deletions and drags find nothing to act on, and the grid returns to its default selection
     * colour. aktPruefung and the editor contents are left as they are.
     */
    private void verwerfePruefung() {
        Hilfsfunktionen.myDebug(this, "verwerfe Prüfung");
        clickedCell = null;
        pgAusgewaehlt = null;
        planerMeldungen.setForeground(Color.black);
        planerMeldungen.setBackground(Color.white);
        infos.setText("Keine Gruppe gewählt.");
        planer.clearSelection();
        planer.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        sucheNachPlatz = false;
        // GUI, setze wieder die Grundfarbe
        planer.setSelectionBackground(new Color(184, 207, 229));

    }

    /*
     * Methode liefert den Tag einer gegebenen Spaltennr zurück
     */
    public String getTagFromColname(int col) {
        // Cached per column index. The day is the first two space-separated words of the header.
        // Example: the header "A B (R1)" gives "A B". A header with fewer than two words throws
        // ArrayIndexOutOfBoundsException, which the reload loop catches per cell.
        if (tageVonSpalten.containsKey(col)) {
            return tageVonSpalten.get(col).toString();
        } else {
            String temp = planer.getColumnName(col);
            tageVonSpalten.put(col, (Hilfsfunktionen.trenneString(temp, " ")[0] + " " + Hilfsfunktionen.trenneString(temp, " ")[1]));
            return tageVonSpalten.get(col).toString();
        }
    }

    /*
     * Methode liefert den Raum einer gegebenen Spaltennr zurück
     */
    public String getRaumFromColname(int col) {
        // Cached like the day. The room is the text after the first "(", with every ")" removed.
        // Example: "A B (R1)" gives "R1".
        if (raeumeVonSpalten.containsKey(col)) {
            return raeumeVonSpalten.get(col).toString();
        } else {
            raeumeVonSpalten.put(col, (Hilfsfunktionen.trenneString(planer.getColumnName(col), "\\(")[1].replace(")", "")));
            return raeumeVonSpalten.get(col).toString();
        }
    }

    /*
     * Methode liefert Prüfung, falls die Datenkonstelation gefunden wurde, ansonsten null.
     */
    private Pruefung existsPruefung(ArrayList<Pruefung> allePr, String tag, String raum, String zeit) {
        // Linear search over all placed exams. The reload calls it once per cell, so the work
        // grows with rows times columns times exams. The first match on room, day and time,
        // ignoring case, wins; null leaves the cell empty.
        Hilfsfunktionen.myDebug(this, "INFO existsPruefung für tag=" + tag + ", raum=" + raum + ", zeit=" + zeit);
        for (Iterator<Pruefung> it = allePr.iterator(); it.hasNext();) {
            Pruefung eineP = it.next();
            if (eineP.getRaum().equalsIgnoreCase(raum) && eineP.getTag().equalsIgnoreCase(tag) && eineP.getZeit().equalsIgnoreCase(zeit)) {
                Hilfsfunktionen.myDebug(this, "INFO existsPruefung JA");
                return eineP;
            }
        }
        Hilfsfunktionen.myDebug(this, "INFO existsPruefung NEIN");
        return null;
    }

    /*
     * liefert den Query-Substring für die Raumfilter, die ausgewählt wurden
     */
    private String getQueryRaumfilter() {
        // Builds a parenthesised SQL condition on r.raum for the column and exam queries. Each
        // room is wrapped in single quotes with inner quotes doubled, and rooms are joined with
        // OR. Example: rooms A and B'1 give " ( r.raum='A'  OR  r.raum='B''1' ) ". An empty list
        // gives " (0) ", which matches nothing; null gives " (1) ", which matches everything.
        String query = " (";
        if (raumfilter != null) {
            // wenn keine Raeume markiert wurden
            if (raumfilter.size() <= 0)
			// dann liefere einfach keinen zurück
            {
                query += "0";
            } else {
                // j advances together with i, so OR is appended after every room except the last.
                int j = 0;
                // iteriere ueber die markierten Raeume und setze deren R.raum
                for (int i = 0; i < raumfilter.size(); i++) {
                    query += " r.raum='" + String.valueOf(raumfilter.get(i)).replace("'", "''") + "' ";
                    if (j < raumfilter.size() - 1) {
                        query += " OR ";
                        j++;
                    }
                }
            }

        } else {
            query += "1";
        }
        query += ") ";

        return query;
    }

    /*
     * liefert den Query-Substring für die Tagefilter, die ausgewählt wurden
     */
    private String getQueryTagfilter() {
        // Same construction as getQueryRaumfilter, but on t.tag for days. An empty list again
        // matches nothing and null matches everything.
        String query = " (";
        if (tagfilter != null) {
            //wenn keine Tage markiert wurden
            if (tagfilter.size() <= 0)// dann liefere einfach keine Pruefungen
            {
                query += "0";
            } else {
                int j = 0;
                //iteriere über die markierten Tage und setze deren T.tag
                for (int i = 0; i < tagfilter.size(); i++) {
                    query += " t.tag='" + String.valueOf(tagfilter.get(i)).replace("'", "''") + "' ";
                    if (j < tagfilter.size() - 1) {
                        query += " OR ";
                        j++;
                    }
                }
            }

        } else {
            query += "1";
        }
        query += ") ";

        return query;
    }

    /**
     * Refreshes the overview window if it is visible, then starts a new background reload. The
     * frame stays hidden until done() shows it. Each call creates a new AktualisierePlanerTable
     * because a SwingWorker cannot run twice.
     */
    public void aktualisierePlaner() {
        // aktualisiere auch die Übersicht, falls sichtbar
        if (GUI_Uebersicht.getInstance(db).isVisible()) {
            GUI_Uebersicht.getInstance(db).refresh();
        }
        apt = new AktualisierePlanerTable();
        apt.start();
    }

    /**
      * Aktualisiert den Prüfungseditor mit den Daten der Prüfung prNR oder setzt ihn zurück, wenn prNR nicht positiv ist.
      */
    private void aktualisierePruefungseditor(int prNR){
        Hilfsfunktionen.myDebug(this, "AKTUALISIERE PG-EDITOR: " + prNR);
        // Only positive numbers load an exam. 0, or -1 from an empty cell, resets the editor and
        // also clears pgAusgewaehlt.
        if (prNR > 0){
            Pruefung p = db.getPruefung(prNR);
            editPrNr.setText(String.valueOf(p.getPrNR()));
            editPruefer.setText(db.getNameFromKuerzel(p.getPruefer()));
            editFach.setText(p.getFach());
            editPruefling.setText(p.getPruefling());
            aktPruefung = p;

            // The selected grid rows are passed to every availability query, together with the
            // exam number.
            int[] zeilenAusgewaehlt = planer.getSelectedRows();
            Hilfsfunktionen.myDebug(this, "#########################");
            Hilfsfunktionen.myDebug(this, "START VOM FÜLLEN des VORSITZENDEN");
            Hilfsfunktionen.myDebug(this, "#########################");
            ArrayList vorsitzende = db.getVorsitzende();
            // Clearing and refilling the combo box fires its action listener.
            // editVorsitzActionPerformed ignores these events while only the placeholder is
            // present or no group is selected.
            editVorsitz.removeAllItems();
            editVorsitz.addItem("-- bitte wählen --");
            int erg = 0;
            for (int i = 0; i < vorsitzende.size(); i++) {
                // A result of 1 adds the name as it is, 2 adds it with the suffix " !", and any
                // other result leaves the person out of the list. Example: a chair with result 2
                // appears as "Name !".
                erg = db.istVerfuegbar(vorsitzende.get(i).toString(), prNR, zeilenAusgewaehlt);
                if (erg == 1){
                    editVorsitz.addItem(vorsitzende.get(i));
                } else if (erg == 2){
                    editVorsitz.addItem(vorsitzende.get(i) + " !");
                }
            }
            // The saved chair is added again and selected. JComboBox.setSelectedItem leaves the
            // selection unchanged for an item that is not in a non-editable list. The second call
            // therefore selects the " !" variant only when that entry exists, and otherwise the
            // plain name stays selected.
            if (p.getVorsitz() != null && !p.getVorsitz().trim().isEmpty()){
                Hilfsfunktionen.myDebug(this, "belege Vorsitz vor mit: " + p.getVorsitz());
                String vs = db.getNameFromKuerzel(p.getVorsitz());
                editVorsitz.addItem(vs);
                editVorsitz.setSelectedItem(vs);
                editVorsitz.setSelectedItem(vs + " !");
            } else {
                editVorsitz.setSelectedItem("-- bitte wählen --");
            }

            Hilfsfunktionen.myDebug(this, "#########################");
            Hilfsfunktionen.myDebug(this, "START VOM FÜLLEN des Protokollanten");
            Hilfsfunktionen.myDebug(this, "#########################");
            ArrayList protokollanten;
            editProtokoll.removeAllItems();
            editProtokoll.addItem("-- bitte wählen --");
            // If the configuration value "protokoll" is "ja" and the exam has a subject,
            // minute-takers come from the colleagues of that subject, except for BLL exams. In
            // every other case all teachers are offered.
            if (db.getWertFromKonfigname("protokoll").equalsIgnoreCase("ja") && p.getFach() != null && // ohne Fach werden alle Lehrer genommen
                    !p.getPart().equalsIgnoreCase("BLL")) {
                protokollanten = db.getFachkollegen(p.getFach());
            } else {
                protokollanten = db.getLehrernamen();
            }
            for (int i = 0; i < protokollanten.size(); i++) {
                erg = db.istVerfuegbar(protokollanten.get(i).toString(), prNR, zeilenAusgewaehlt);
                if (erg == 1){
                    editProtokoll.addItem(protokollanten.get(i));
                } else if (erg == 2){
                    editProtokoll.addItem(protokollanten.get(i) + " !");
                }
            }
            // Pre-selects the saved minute-taker in the same way as the chair above.
            if (p.getProtokoll() != null && !p.getProtokoll().trim().isEmpty()){
                Hilfsfunktionen.myDebug(this, "belege Protokoll vor mit: " + p.getProtokoll());
                String pro = db.getNameFromKuerzel(p.getProtokoll());
                editProtokoll.addItem(pro);
                editProtokoll.setSelectedItem(pro);
                editProtokoll.setSelectedItem(pro + " !");
            } else {
                editProtokoll.setSelectedItem("-- bitte wählen --");
            }
        } else {
            // Reset state: dashes in the labels and only the placeholder in both lists.
            Hilfsfunktionen.myDebug(this, "Setze Prüfungseditor zurück.");
            editPrNr.setText("0");
            editPruefer.setText("-");
            editFach.setText("-");
            editPruefling.setText("-");
            editProtokoll.removeAllItems();
            editProtokoll.addItem("-- bitte wählen --");
            editProtokoll.setSelectedItem("-- bitte wählen --");
            editVorsitz.removeAllItems();
            editVorsitz.addItem("-- bitte wählen --");
            editVorsitz.setSelectedItem("-- bitte wählen --");
            pgAusgewaehlt = null;
        }
        Hilfsfunktionen.myDebug(this, "AKTUALISIERE PG-EDITOR: " + prNR + " -- ENDE --");
    }
    
    /**
      * Diese Funktion dient zum Extrahieren der Pruefungsnummer aus dem Zelltext.
      * Der String wird an " " gesplittet, dann wird aus dem hintersten Element nur die Zahl extrahiert.
      */
    private int getPruefungsnummerAusZellinfo(int row, int col){
        String selPruefung = planer.getValueAt(row, col).toString();
        Hilfsfunktionen.myDebug(this, "TEST: getPruefungsnummerAusZellinfo -> row=" + row + " col=" + col);
        try {
            // Empty and PAUSE cells yield -1, which callers treat as "no exam".
            if (selPruefung.trim().equals("") || selPruefung.contains("PAUSE")){ // wenn Zelle leer oder PAUSE
                Hilfsfunktionen.myDebug(this, "INFO getPruefungsnummerAusZellinfo: Zelle ist leer oder Pause!");
                return -1;
            } else { // Zelle ist nicht leer
                // The exam number sits in the last space-separated token, after one leading
                // character and before a fixed 15-character tail. Example: a 19-character last
                // token whose characters 2 to 4 are "123" yields 123. Other layouts make substring
                // or parseInt throw. Only ArrayIndexOutOfBoundsException is caught here; other
                // exceptions reach the caller.
                String [] temp = Hilfsfunktionen.trenneString(selPruefung, " ");
                String temp2 = temp[temp.length-1];
                Hilfsfunktionen.myDebug(this, "INFO: "+ "Selektierte Prüfung: PGNr->" + (pgAusgewaehlt != null ? pgAusgewaehlt.getPgruppe() : "null"));
                Hilfsfunktionen.myDebug(this, "INFO: "+ "Selektierte Prüfung: (row:" + row + ",col:" + col + ") " + selPruefung + ", STRING: " + temp2);
                temp2 = temp2.substring(1); // erstes Zeichen entfernen
                temp2 = temp2.substring(0, temp2.length()-15); // die letzten 15 Zeichen entfernen
                Hilfsfunktionen.myDebug(this, "INFO prNR: " + temp2);
                return Integer.parseInt(temp2);
            }
        } catch (ArrayIndexOutOfBoundsException ex){
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsnummerAusZellinfo(): Gruppe markiert aber mit rechts in andere Zelle geklickt, die leer ist.\n" + ex.getLocalizedMessage());
            return -1;
        }
     }

    /**
     * Diese Methode setzt die ausgewählte Prüfungsgruppe im Planer in die Zeilen
     * vonZeitindex bis bisZeitindex der angeklickten Spalte und setzt anschließend
     * ggf. die gekoppelten Prüfungsgruppen.
     */
    private void setzeGruppe(MouseEvent evt, int vonZeitindex, int bisZeitindex) {
        Hilfsfunktionen.myDebug(this, "Hinweis: setze Gruppe von zNr=" + vonZeitindex + " bis zNr=" + bisZeitindex);
        Hilfsfunktionen.myDebug(this, "HINWEIS undos.size()=" + undos.size());
        // A new placement keeps the undo history only when its top entry is a move, so the move
        // entry stays below the new set entry. After any other action the history is cleared
        // first.
        if (undos.peek() != null && undos.peek().getTyp() != Undo.ACTION.ACTION_MOVE){   // wenn was anderes als ein move oben im undos liegt
            undos.clear();
        }
        // Any exception is logged and reported. Cells and records already saved stay in place;
        // the caller still runs the refresh and the reset of the selection.
        try {
            Hilfsfunktionen.myDebug(this, "++++++++++++ SETZE GRUPPE +++++++++++++++");
            // Recomputes the clicked cell from the event. col is the target column, and row is the
            // centre used for coupled groups.
            int col = pixel2col(evt.getX());
            int row = pixel2row(evt.getY());
            
            // Group number 0 marks a group without assigned candidates; such a group is not placed
            // and the else branch shows a note instead.
            if (pgAusgewaehlt != null && pgAusgewaehlt.getPgruppe() != 0) {
                Hilfsfunktionen.myDebug(this, "TEST undo push SET");
                // The undo entry records the group number before any cell is changed.
                undos.push(new Undo(Undo.ACTION.ACTION_SET, "pgnummer=" + pgAusgewaehlt.getPgruppe()));
                Pruefung[] prueflinge = pgAusgewaehlt.getAllePruefungenDerPG();   // Prüfungen in der PG
                String infotext = "";
                int j = 0;
                Hilfsfunktionen.myDebug(this, "INFO Anzahl Prüflinge: " + prueflinge.length);
                String zeitFromIndex = "";

                // The range vonZeitindex..bisZeitindex must not hold more rows than the group has
                // exams. One extra row overruns prueflinge, and the outer catch then reports the
                // error.
                for (int i = vonZeitindex; i <= bisZeitindex; i++) {
                    // Exams are written in group order, one per row. Each exam is saved with the
                    // time of its row and with the room and day from the column header; every
                    // other field is copied from the loaded exam.
                    infotext = prueflinge[j].pruefung2string();
                    planer.getComponentAt(col, i).setName("" + prueflinge[j].getPrNR());  // Prüfungsnummer als Komponentenname merken
                    planer.setValueAt(infotext, i, col);
                                        
                    // Speichere Pruefung
                    zeitFromIndex = getZeitFromIndex(i);
                    Hilfsfunktionen.myDebug(this, "INFO SPEICHERE PRÜFUNG: " + infotext + " / Zeit: " + zeitFromIndex + ", Tag: " + getTagBezFromCol(col) + ", Raum: " + getRaumBezFromCol(col));
                    db.savePruefung(new Pruefung(prueflinge[j].getPrNR(), prueflinge[j].getPruefer(),
                                                prueflinge[j].getPruefling(), prueflinge[j].getFach(), prueflinge[j].getVorsitz(),
                                                prueflinge[j].getProtokoll(), zeitFromIndex, getRaumBezFromCol(col), 
                                                getTagBezFromCol(col), prueflinge[j].getPgruppe(),prueflinge[j].getPart(),
                                                prueflinge[j].getZp(), prueflinge[j].getTutor(),prueflinge[j].getOeffentlich(),
                                                prueflinge[j].getReihenfolge(), prueflinge[j].getVBRaum(),prueflinge[j].getDanger()));
                    
                    j++;
                }
                // Refreshes the group list and status bar before coupled groups are handled.
                fuellePruefungen();
                
                // Gekoppelte PG setzen
                if (db.istGekoppelt(pgAusgewaehlt.getPgruppe())) {
                    Hilfsfunktionen.myDebug(this, "INFO Hinweis: KOPPLUNGEN VORHANDEN");
                    String art = db.getKopplungsart(pgAusgewaehlt.getPgruppe());
                    ArrayList<Integer> kgPGNummern = db.getKopplungsgruppenPGNummern(pgAusgewaehlt.getPgruppe());
                    // Parallel coupling: each chosen partner goes into the same rows of another
                    // room on the same day, centred on the clicked row but using its own size.
                    if (art.equalsIgnoreCase("parallel")) { // parallele Kopplungen, also gleichzeitig
                        for (int z = 0; z < kgPGNummern.size(); z++) {
                            Hilfsfunktionen.myDebug(this, "\n######### Kopplung vorhanden: parallel");
                            GUI_modal_KopplungenChoose frage = new GUI_modal_KopplungenChoose(this, true, kgPGNummern, pgAusgewaehlt.getPgruppe(), db);
                            frage.setVisible(true);
                            String raum = frage.getReturnRoom();
                            int pgNrToSet = frage.getReturnPG();
                            // The return values "KEINRAUM" and "ABBRUCH" skip this pass without
                            // placing anything.
                            if (!raum.equalsIgnoreCase("KEINRAUM") && !raum.equalsIgnoreCase("ABBRUCH")) {
                                Hilfsfunktionen.myDebug(this, "###### Kopplung vorhanden -  zu setzende PG: " + pgNrToSet + " in Raum: " + raum + " #######");
                                
                                // setzen
                                zeitFromIndex = "";
                                // From here on pgAusgewaehlt is the partner group, so the next
                                // pass of the loop and the final reset refer to the partner.
                                pgAusgewaehlt = db.getPGByPGNr(pgNrToSet);
                                prueflinge = db.getPrueflinge(pgAusgewaehlt);
                                // Finds the grid column of the chosen room on the same day by
                                // comparing headers. The index stays -1 when that column is
                                // filtered out.
                                String spaltenameNeu = getTagBezFromCol(col) + " (" + raum + ")";
                                int newCol = -1;
                                for (int i = 0; i < planer.getColumnCount(); i++){
                                    if (planer.getColumnName(i).equalsIgnoreCase(spaltenameNeu)){
                                        Hilfsfunktionen.myDebug(this, "Spaltenname: " + planer.getColumnName(i));
                                        newCol = i;
                                        break;
                                    }
                                }
                                
                                // The partner range is centred on the clicked row using the
                                // partner's own size n: rows row - floor((n-1)/2) to row +
                                // floor((n-1)/2 + 0.5). Example: n = 2 at row 5 gives rows 5 and
                                // 6. Emptiness is checked in the database for the chosen room;
                                // collisions are checked with the clicked column's header.
                                if (istLeer(getTagBezFromCol(col), raum, getZeitFromIndex(row-(int)(Math.floor((pgAusgewaehlt.getAnzahl()-1)/2.0))), pgAusgewaehlt.getAnzahl())
                                        && !pruefeKollisionen(pgAusgewaehlt, planer.getColumnName(col), row-(int)(Math.floor((pgAusgewaehlt.getAnzahl()-1)/2.0)), row+(int)(Math.floor((pgAusgewaehlt.getAnzahl()-1)/2.0+0.5)))) { // durch mittige PG muss vonZeitindex und bisZeitindex neu berechnet werden
                                    Hilfsfunktionen.myDebug(this, "TEST undo push SET");
                                    undos.push(new Undo(Undo.ACTION.ACTION_SET, "pgnummer=" + pgAusgewaehlt.getPgruppe()));
                                    j = 0;
                                    for (int i = row-(int)(Math.floor((pgAusgewaehlt.getAnzahl()-1)/2.0)); i <= row+(int)(Math.floor((pgAusgewaehlt.getAnzahl()-1)/2.0+0.5)); i++) {
                                        Hilfsfunktionen.myDebug(this, "TEST: i:" + i + ", j:" + j);
                                        // When the room's column is not shown, the exams are still
                                        // saved, but no cell is written.
                                        if (newCol != -1){  // Wenn Column gefunden
                                            infotext = prueflinge[j].pruefung2string();
                                            planer.getComponentAt(newCol, i).setName("" + prueflinge[j].getPrNR());  // Prüfungsnummer als Komponentenname merken
                                            planer.setValueAt(infotext, i, newCol);
                                        }                                    

                                        // Speichere Pruefung
                                        zeitFromIndex = getZeitFromIndex(i);
                                        db.savePruefung(new Pruefung( prueflinge[j].getPrNR(), prueflinge[j].getPruefer(),
                                                    prueflinge[j].getPruefling(), prueflinge[j].getFach(), prueflinge[j].getVorsitz(),
                                                    prueflinge[j].getProtokoll(), zeitFromIndex, raum, 
                                                    getTagBezFromCol(col), prueflinge[j].getPgruppe(), prueflinge[j].getPart(),
                                                    prueflinge[j].getZp(), prueflinge[j].getTutor(), prueflinge[j].getOeffentlich(),
                                                    prueflinge[j].getReihenfolge(), prueflinge[j].getVBRaum(),prueflinge[j].getDanger()));
                                            
                                        j++;
                                    }
                                } else {
                                    Hilfsfunktionen.myDebug(this, "INFO Tag belegt oder Kollision!");
                                    GUI_OkDialog modal = new GUI_OkDialog(this, true, "Die Prüfungsgruppe konnte nicht gesetzt werden. Es ist eine Kollision vorhanden.\nEs kann sein, dass die neu zu setzende Prüfungsgruppe größer ist als die gekoppelte und sich mit einer anderen Prüfung überschneiden würde oder dass ein Prüfling oder der Prüfer geblockt ist.");
                                    modal.setVisible(true);
                                }
                                
                            } else {
                                Hilfsfunktionen.myDebug(this, "\n###### Kopplung vorhanden - abgebrochen");
                            }
                        } 
                    } else if (art.equalsIgnoreCase("hintereinander")) { // gekoppelt hintereinander
                        // Sequential coupling: each chosen partner goes into the same column,
                        // directly below the group placed before it.
                        Hilfsfunktionen.myDebug(this, "\n######### KOPPLUNG vorhanden: hintereinander, Anzahl: " + kgPGNummern.size());
                        // User soll auswählen, welche PG er setzen will
                        for (int z = 0; z < kgPGNummern.size(); z++) {
                            Hilfsfunktionen.myDebug(this, "KOPPLUNG: setze " + (z + 1) + "te gekoppelte PG");
                            GUI_modal_KopplungenChooseHintereinander frage = new GUI_modal_KopplungenChooseHintereinander(this, true, kgPGNummern, db);
                            frage.setVisible(true);
                            int pgNrToSet = frage.getReturnPG();
                            int rowAnfangFuerWeiterePG = row;
                            // A dialog result of -20000 is treated as cancelled, as the log line
                            // says.
                            if (pgNrToSet == -20000) {
                                Hilfsfunktionen.myDebug(this, "\n###### KOPPLUNG vorhanden - abgebrochen");
                            } else {
                                Hilfsfunktionen.myDebug(this, "###### KOPPLUNG vorhanden -  zu setzende PG: " + pgNrToSet + " #######");
                                zeitFromIndex = "";
                                
                                // setzen
                                rowAnfangFuerWeiterePG = row+(int)(Math.floor((pgAusgewaehlt.getAnzahl()-1)/2.0+0.5))+1;
                                Hilfsfunktionen.myDebug(this, "KOPPLUNGEN: row=" + row);
                                Hilfsfunktionen.myDebug(this, "KOPPLUNGEN: nächster Zeitpunkt für weitere PG: " + rowAnfangFuerWeiterePG);
                                pgAusgewaehlt = db.getPGByPGNr(pgNrToSet);
                                prueflinge = db.getPrueflinge(pgAusgewaehlt);
                                String raum = getRaumBezFromCol(col);
                                Hilfsfunktionen.myDebug(this, "KOPPLUNG: Zeit bis: " + (rowAnfangFuerWeiterePG + pgAusgewaehlt.getAnzahl() - 1) + " Anzahl Zeiten: " + db.getZeiten().size());
                                // A partner of size m occupies rows start to start + m - 1. The
                                // end row is compared with the number of times, emptiness is
                                // checked in the database, and collisions are checked with the
                                // column header.
                                if (rowAnfangFuerWeiterePG + pgAusgewaehlt.getAnzahl() - 1 <= db.getZeiten().size() && istLeer(getTagBezFromCol(col), raum, getZeitFromIndex(rowAnfangFuerWeiterePG), pgAusgewaehlt.getAnzahl())
                                        && !pruefeKollisionen(pgAusgewaehlt, planer.getColumnName(col), rowAnfangFuerWeiterePG, rowAnfangFuerWeiterePG+pgAusgewaehlt.getAnzahl()-1)) {
                                    // Undo vorbereiten 
                                    Hilfsfunktionen.myDebug(this, "TEST undo push SET");
                                    undos.push(new Undo(Undo.ACTION.ACTION_SET, "pgnummer=" + pgAusgewaehlt.getPgruppe()));
                                    j = 0;
                                    for (int i = rowAnfangFuerWeiterePG; i <= rowAnfangFuerWeiterePG + pgAusgewaehlt.getAnzahl() - 1; i++) {
                                        Hilfsfunktionen.myDebug(this, "TEST: i:" + i + ", j:" + j);
                                        infotext = prueflinge[j].pruefung2string();
                                        planer.getComponentAt(col, i).setName("" + prueflinge[j].getPrNR());  // Prüfungsnummer als Komponentenname merken
                                        planer.setValueAt(infotext, i, col);

                                        // Speichere Pruefung
                                        zeitFromIndex = getZeitFromIndex(i);
                                        db.savePruefung(new Pruefung( prueflinge[j].getPrNR(), prueflinge[j].getPruefer(),
                                                    prueflinge[j].getPruefling(), prueflinge[j].getFach(), prueflinge[j].getVorsitz(),
                                                    prueflinge[j].getProtokoll(), zeitFromIndex, raum, 
                                                    getTagBezFromCol(col), prueflinge[j].getPgruppe(), prueflinge[j].getPart(),
                                                    prueflinge[j].getZp(), prueflinge[j].getTutor(), prueflinge[j].getOeffentlich(),
                                                    prueflinge[j].getReihenfolge(), prueflinge[j].getVBRaum(),prueflinge[j].getDanger()));
                                            
                                        j++;
                                    }
                                } else {
                                    Hilfsfunktionen.myDebug(this, "Zeit belegt oder Kollision!");
                                    GUI_OkDialog modal = new GUI_OkDialog(this, true, "Die Prüfungsgruppe konnte nicht gesetzt werden. Entweder sind nicht genügend Zeitslots verfügbar oder es ist eine Kollision vorhanden.\nEs kann sein, dass ein Prüfling oder der Prüfer geblockt ist.");
                                    modal.setVisible(true);
                                }
                            }
                            Hilfsfunktionen.myDebug(z + 1 + "te gekoppelte PG gesetzt\n\n");
                            // Moves row back from the last row of this group by the centring
                            // offset and makes it the current group, so the next pass continues
                            // directly below it.
                            row = rowAnfangFuerWeiterePG + pgAusgewaehlt.getAnzahl() - 1 - (int)(Math.floor((pgAusgewaehlt.getAnzahl()-1)/2.0+0.5));
                            pgAusgewaehlt = db.getPGByPGNr(pgNrToSet);
                        }
                    }
                } else {
                    Hilfsfunktionen.myDebug(this, "KEINE KOPPLUNG VORHANDEN");
                }
                // fülle alles neu
                Hilfsfunktionen.myDebug(this, "FÜLLE PRÜFUNGEN NACH KOPPLUNGEN");
                // Final refresh after all partners have been handled. The selection state is then
                // cleared, so the caller continues from a clean state.
                fuellePruefungen();
                pgAusgewaehlt = null;
                pgAusgewaehltLetzte = null;
                aktualisiereStatusleiste();
            } else {
                infos.setText("Keine Gruppe gewählt oder Prüflinge noch nicht in Gruppe zugeordnet.");
            }
        } catch (Exception e) {
            Hilfsfunktionen.myDebug(this, "Fehler in setzeGruppe(): " + e.getLocalizedMessage());
            JOptionPane.showMessageDialog(this, "Die Prüfungsgruppe konnte nicht vollständig gesetzt werden. Bitte prüfen Sie den Plan.", "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Extrahiere Raumbezeichnung aus Spaltenname, d.h. alles hinterm Tag.
     * TAG (RaumBez)
     * @return RaumBezeichnung
     */
    private String getRaumBezFromCol(int col){
        // Takes the text between the first "(" and the next ")". Example: "A B (R1)" gives "R1".
        // Any failure returns "" instead of throwing.
        try {
            String tagRaum = planer.getColumnName(col);
            Hilfsfunktionen.myDebug(this, "HOLE RaumBez AUS col: " + tagRaum + " --> " + tagRaum.split("\\(")[1].split("\\)")[0]);
            return tagRaum.split("\\(")[1].split("\\)")[0];
        } catch (Exception ex){
            Hilfsfunktionen.myDebug(this, "Fehler in getRaumBezFromCol(): " + ex.getLocalizedMessage());
            return "";
        }
    }

	// --------------------------------------------------------------------------------

	private String getTagBezFromCol(int col) {
		// Everything before " (" is the day, so day names may contain any number of words.
		// Example: "A B (R1)" gives "A B". Any failure returns "".
		try {
			String tagRaum = planer.getColumnName(col);
			Hilfsfunktionen.myDebug(this, "HOLE TagBez AUS col: " + tagRaum
					+ " --> " + tagRaum.split(" \\(")[0]);
			return (tagRaum.split(" \\(")[0]);
		} catch (Exception e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTagBezFromCol(): "
					+ e.getLocalizedMessage());
			return "";
		}
	}

	/**
	 * Runs auto-scroll, shows the examiner under the pointer in the overview, and highlights the
	 * candidate rows during placement. planerMouseDragged also calls this method.
	 */
	private void planerMouseMoved(MouseEvent evt) {
		// Scroll-Leisten automatisch mitbewegen, falls der Mauszeiger an
		// den Rand gefahren wird und wir uns nicht am Rande befinden und
		// das automatische Scrollen aktiviert ist
		if (db.getWertFromKonfigname("scrollAuto").equalsIgnoreCase("ja")
				&& (System.currentTimeMillis() - enteredtime) >= 1000) {
			Hilfsfunktionen.myDebug(this, "SCROLLEN IST AN");

			// Each edge scrolls by "scrollbetrag" pixels when the pointer lies within the fraction
			// "scrollbereich" of the visible width or height from that edge, and the view is not
			// already at that edge. Example: a visible width of 1000, scrollbereich 0.1 and the
			// pointer 50 pixels from the left edge give 0.05 < 0.1, so the view scrolls left.
			if (planer.getVisibleRect().getMinX() > 0
					&& (evt.getX() - planer.getVisibleRect().getMinX())
							/ planer.getVisibleRect().width < Double
						.parseDouble(db.getWertFromKonfigname("scrollbereich")))
				planerSP.getHorizontalScrollBar().setValue(
						planerSP.getHorizontalScrollBar().getValue()
								- Integer.parseInt(db
										.getWertFromKonfigname("scrollbetrag")));

			if (planer.getVisibleRect().getMaxX() < planer.getWidth()
					&& (planer.getVisibleRect().getMaxX() - evt.getX())
							/ planer.getVisibleRect().width < Double
						.parseDouble(db.getWertFromKonfigname("scrollbereich")))
				planerSP.getHorizontalScrollBar().setValue(
						planerSP.getHorizontalScrollBar().getValue()
								+ Integer.parseInt(db
										.getWertFromKonfigname("scrollbetrag")));

			if (planer.getVisibleRect().getMinY() > 0
					&& (evt.getY() - planer.getVisibleRect().getMinY())
							/ planer.getVisibleRect().height < Double
						.parseDouble(db.getWertFromKonfigname("scrollbereich")))
				planerSP.getVerticalScrollBar().setValue(
						planerSP.getVerticalScrollBar().getValue()
								- Integer.parseInt(db
										.getWertFromKonfigname("scrollbetrag")));

			if (planer.getVisibleRect().getMaxY() < planer.getHeight()
					&& (planer.getVisibleRect().getMaxY() - evt.getY())
							/ planer.getVisibleRect().height < Double
						.parseDouble(db.getWertFromKonfigname("scrollbereich")))
				planerSP.getVerticalScrollBar().setValue(
						planerSP.getVerticalScrollBar().getValue()
								+ Integer.parseInt(db
										.getWertFromKonfigname("scrollbetrag")));
		}

		int col = pixel2col(evt.getX());
		int row = pixel2row(evt.getY());
		// nur neu berechnen, falls wir uns nicht direkt im Bereich derselben
		// Zelle befinden wie gerade berechnet
		if ((rowColAlt[0] != row || rowColAlt[1] != col)
				&& col >= 0
				&& row >= 0
				&& col < db.getAnzahlSpaltenInPlaner(getQueryRaumfilter(),
						getQueryTagfilter())
				&& row < db.getAnzahlZeilenInPlaner()) {
			Hilfsfunktionen.myDebug(this, "INFO: --------->>>> Berechne neu: r="
					+ row + " c=" + col);

			try {
				// nur anzeigen, wenn das Uebersichts-Fenster sichtbar ist
				if (GUI_Uebersicht.getInstance(db).isVisible()) {
					// The lookup string is "group#examiner#third field", and index 1 goes to the
					// overview. Empty and PAUSE cells return "" and are skipped.
					String pgnr = getPGNrUndPrueferAusZellinfo(col, row);
					Hilfsfunktionen.myDebug(this,
							"Zeige Einsätze in Schnellübersicht an: " + pgnr);
					if (!pgnr.trim().equals(""))
						GUI_Uebersicht.getInstance(db).showLehrkraft(
								pgnr.split("#")[1], false);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				Hilfsfunktionen.myDebug(this, "FEHLER in planerMouseMoved(): "
						+ e.getLocalizedMessage());
			}

			// The cell is remembered only after the work is done, so further moves inside the same
			// cell do nothing.
			rowColAlt[0] = row;
			rowColAlt[1] = col;

			// wenn eine Gruppe ausgesucht wurde, dann Freie Plaetze suchen
			if (sucheNachPlatz && pgAusgewaehlt != null
					&& pgAusgewaehlt.getAnzahl() > 0) {
				// During placement, the candidate rows around the pointer are selected and
				// coloured by the checks.
				highlightGroup(col, row);
			}
		}
	}

	/**
	 * A left click makes the clicked list entry the group to place; a right click selects it and
	 * opens its context menu. Both parse the entry text, so entries must keep the token order
	 * "examiner subject count (AF) group ...".
	 */
	private void pruefungenMouseClicked(MouseEvent evt) {

		if (pruefungen != null) {
			// Any earlier selection in the grid is discarded first, which also clears clickedCell
			// and pgAusgewaehlt.
			verwerfePruefung();

			if (evt.getButton() == MouseEvent.BUTTON1
					&& pruefungen.getSelectedIndex() != -1) {
				try {
					planerMeldungen.setText("");

					// ab jetzt wird nach einem Platz fuer die PG gesucht
					sucheNachPlatz = true;

					// Struktur der Pruefungs-Zeile nach der
					// Aufsplittung:
					// pzeile[0] = Pruefer-Kuerzel
					// [1] = Fach-Kuerzel
					// [2] = Anzahl der Pruefungen
					// [3] = Anforderung (2. Zeichen)
					// [4] = Pruefungsgruppen-Nr.
					String[] pzeile = Hilfsfunktionen.trenneString(pruefungen
							.getSelectedValue().toString(), " ");

					// zum Pruefungsgruppen-Objekt umwandeln
					String afstring = pzeile[3].substring(1, 2);
					// The subject area is the second character of token 3. Example: the entry "AB
					// M 3 (2) 17 MP" gives examiner AB, subject M, 3 exams, area 2 and group 17. A
					// token "(n)" maps to area 5.
					int af;
					if (afstring.equalsIgnoreCase("n"))
						af = 5;
					else
						af = Integer.parseInt(afstring);
					// The entry is turned into a group object directly, without reading the
					// database. Its count sets the size of the highlighted block.
					pgAusgewaehlt = new Pruefungsgruppe(pzeile[0], pzeile[1],
							Integer.parseInt(pzeile[2]), af,
							Integer.parseInt(pzeile[4]));

					// Pruefer in Uebersicht mit anzeigen
					GUI_Uebersicht.getInstance(db).showLehrkraft(
							pgAusgewaehlt.getKuerzel(), false);

					// Meldungen anzeigen und Infos zur Pruefung anzeigen
					aktualisiereInfos();
					if (!pzeile[4].trim().isEmpty()) {
						planerMeldungen.setText(db.getPGKommentar(Integer
								.parseInt(pzeile[4])));
					}

					// Gekoppelte Prüfungen mit gelbem Hintergrund
					// kennzeichnen
					if (db.istGekoppelt(pgAusgewaehlt.getPgruppe())) {
						// Coupled groups are marked by a yellow message area. The coupling note is
						// appended after any group comment.
						planerMeldungen.setBackground(Color.YELLOW);
						if (planerMeldungen.getText().trim().length() <= 0)
							planerMeldungen
									.setText("Diese Prüfungsgruppe ist gekoppelt.");
						else
							planerMeldungen
									.append("\nDiese Prüfungsgruppe ist gekoppelt.");
					} else
						planerMeldungen.setBackground(Color.WHITE);
				} catch (NumberFormatException e) {
					Hilfsfunktionen.myDebug(this,
							"Fehler beim Auswählen der PG: "
									+ e.getLocalizedMessage());
				}
			} else if (evt.getButton() == MouseEvent.BUTTON3
					&& !pruefungen.isSelectionEmpty()) {
				// Struktur der Pruefungs-Zeile nach der
				// Aufsplittung:
				// pzeile[0] = Pruefer-Kuerzel
				// [1] = Fach-Kuerzel
				// [2] = Anzahl der Pruefungen
				// [3] = Anforderung (2. Zeichen)
				// [4] = Pruefungsgruppen-Nr.
				String[] pzeile = Hilfsfunktionen.trenneString(pruefungen
						.getSelectedValue().toString(), " ");

				// zum Pruefungsgruppen-Objekt umwandeln
				String afstring = pzeile[3].substring(1, 2);
				int af;
				if (afstring.equalsIgnoreCase("n"))
					af = 5;
				else
					af = Integer.parseInt(afstring);
				pgAusgewaehlt = new Pruefungsgruppe(pzeile[0], pzeile[1],
						Integer.parseInt(pzeile[2]), af,
						Integer.parseInt(pzeile[4]));

				// The context menu receives the group number from token 4 of the entry.
				showPopUpMenuPGAuswahl(evt, Integer.parseInt(
						Hilfsfunktionen.trenneString(pruefungen
								.getSelectedValue().toString(), " ")[4]),
						pruefungen);
			}
		}
	}

	/**
	 * Die Liste der Pruefungsgruppen bzw. Pruefungen wird mit Inhalt gefuellt, um Pruefungen
	 * planen zu koennen. Denn ohne Liste keine Planung :P
	 */

	public void fuellePruefungen() {
		Hilfsfunktionen.myDebug(this, "### fuellePruefungen() wird gestartet ###");

		try {
			// Builds a new list model from the ten filter states and swaps it in. JList.setModel
			// also clears the current list selection.
			DefaultListModel listmodel = new DefaultListModel();

			ArrayList<String> pruefungsgruppen = db.getPruefungsgruppen(
					af1.isSelected(), af2.isSelected(), af3.isSelected(),
					afSport.isSelected(), filterMP.isSelected(),
					filterPR.isSelected(), filterPraxis.isSelected(),
					filter_zpa.isSelected(), filter_zpv.isSelected(),
					filter_zpn.isSelected());

			for (int i = 0; i < pruefungsgruppen.size(); i++)
				listmodel.addElement(pruefungsgruppen.get(i));

			// Liste wird ausgetauscht, da sich Daten geaendert haben
			pruefungen.setModel(listmodel);
			pruefungen.validate();
			pruefungen.repaint();
		} catch (Exception e) {
			Hilfsfunktionen.myDebug(this, "### Fehler in fuellePruefungen(): "
					+ e.getLocalizedMessage());
		}

		// Anzahl Pruefungen-gesamt muss immer aktuell sein (wird in der
		// Statusleiste benoetigt!).
		pruefungenGesamt = db.getAnzahlPruefungen();
		aktualisiereStatusleiste();

		// Falls es Faecher mit AF 0 gibt, das entsprechende Fenster anzeigen
		ArrayList<String> faecherMitAFNull = db.getFaecherMitAFNull();
		// While subjects with subject area 0 exist, the window listing them is requested every
		// time the list is filled.
		if (!faecherMitAFNull.isEmpty()) {
			GUI_FmitAFnull.getInstance(db);
		}

		pa.validate();
		pa.repaint();

		Hilfsfunktionen.myDebug(this, "### fuellePruefungen() wurde beendet ###");
	}

	/**
	 * Zeigt Informationen zu einer Pruefung im Textfeld rechts unten an.
	 * 
	 */
	private void aktualisiereInfos() {
		try {
			if (pruefungen.isSelectionEmpty() && pgAusgewaehlt == null) {
				infos.setText("Keine Gruppe gewählt.");
			} else {
				if (pgAusgewaehlt == null)
					pgAusgewaehlt = pgAusgewaehlt.erstellePG(pruefungen
							.getSelectedValue().toString());

				// Infos nur fuer Gruppen mit zugeordneter Gruppennummer
				if (pgAusgewaehlt.getPgruppe() != 0) {

					// Each info row has the form "examiner#subject#candidate". Examiner and
					// subject come from the first row, and every row adds one candidate line.
					// Example: the rows "AB#M#X" and "AB#M#Y" give examiner AB, subject M,
					// candidate 1 X and candidate 2 Y.
					ArrayList temp = db.getPruefungsgruppenInfo(pgAusgewaehlt);
					String[] temp2 = Hilfsfunktionen.trenneString(temp.get(0)
							.toString(), "#");
					String infotext = "Prüfer: " + temp2[0] + "\n";
					infotext += "Fach: " + temp2[1] + "\n";
					infotext += "Prüfling 1: " + temp2[2] + "\n";
					for (int i = 1; i < temp.size(); i++) {
						temp2 = Hilfsfunktionen.trenneString(temp.get(i)
								.toString(), "#");
						infotext += "Prüfling " + (i + 1) + ": " + temp2[2]
								+ "\n";
					}

					infos.setText(infotext);
				} else {
					infos.setText("Keine Gruppe gewählt oder Prüflinge noch nicht in Gruppe zugeordnet.");
				}
			}
		} catch (Exception e) {
			// Errors, including a missing info row, are only logged, and the text area keeps its
			// previous content.
			Hilfsfunktionen.myDebug(this, "Fehler in aktualisiereInfos: "
					+ e.getLocalizedMessage());
		}
	}

	/**
	 * Funktion, um Pixel in einem Klick auf Spalte umzurechnen.
	 * 
	 * @param pixelCol
	 *            Pixelwert in X-Richtung (Klick auf Zelle)
	 * @return col Spaltenwert von planer, auf die geklickt wurde
	 */

	private int pixel2col(double pixelCol) {
		// Maps x proportionally: x divided by (column count times the width of column 0),
		// multiplied by spaltenAnzahl. Example: 10 columns of 120 pixels and x = 365 give 365 /
		// 1200 * 10 = 3.04, so column 3. If the table has no columns, the exception leaves column
		// 0.
		int col = 0;
		/*
		 * pixelCol --> Klick in Pixel, auf komplette Tabellenbreite
		 * normiert und mit spaltenAnzahl auf Spalten umgerechnet
		 */
		try {
			col = (int) (pixelCol / (planer.getColumnCount() * planer
					.getColumnModel().getColumn(0).getWidth())
					* 1.0 * spaltenAnzahl * 1.0);
		} catch (Exception e) {
			Hilfsfunktionen.myDebug(this, "Fehler in pixel2col: "
					+ e.getLocalizedMessage());
		}
		return col;
	}

	/**
	 * Funktion, um Pixel in einem Klick auf Zeile umzurechnen.
	 * 
	 * @param pixelRow
	 *            Pixelwert in Y-Richtung (Klick auf Zelle)
	 * @return row Zeilennummer in planer, auf die geklickt wurde (-1 bei
	 *         einem Fehler)
	 */

	private int pixel2row(double pixelRow) {
		// Same proportion for y, using the row height and the database row count. Example: 20 rows
		// of 40 pixels and y = 130 give 130 / 800 * 20 = 3.25, so row 3. An exception, for
		// instance from the database call, returns -1, which the callers' range checks reject.
		int row = 0;

		// pixelRow auf Tabellenhoehe normieren und auf Zeilen umrechnen
		try {
			row = (int) (1.0 * pixelRow
					/ (planer.getRowCount() * planer.getRowHeight()) * db
					.getAnzahlZeilenInPlaner());
		} catch (Exception e) {
			Hilfsfunktionen.myDebug(this, "Fehler in pixel2row: "
					+ e.getLocalizedMessage());
			row = -1;
		}
		return row;
	}

	/**
	 * Highlighted eine Gruppe von "von" bis "bis" um die Zeile row herum.
	 * 
	 * @param col
	 * 
	 * @param row
	 * 
	 */

	private void highlightGroup(int col, int row) {
		// Anzahl der Pruefungen im aktuellen Prüfungsblock
		int anzahl = pgAusgewaehlt.getAnzahl();

		// Uses the same centring as planerMouseClicked: von = row - floor((n-1)/2) and bis = row +
		// floor((n-1)/2 + 0.5), which equals row + floor(n/2) for whole n.
		if (col <= planer.getColumnCount() && row <= planer.getRowCount()) {
			von = row - (int) Math.floor((anzahl - 1) / 2.0);
			bis = row + (int) Math.floor((anzahl - 1) / 2.0 + 0.5);
			Hilfsfunktionen.myDebug(this, "INFO: Zelle: Spalte " + col
					+ " Zeile " + row + " --> von: " + von + " bis: " + bis);

			// Moves the lead selection to the hovered cell. If the block fits, istLeer and
			// pruefeKollisionen then run and set the selection colour and messages, and the same
			// range is selected whatever they return.
			planer.changeSelection(row, col, false, false);

			// Wenn die Gruppen-Groesse nicht ueber den Planer hinaus
			// reicht, markieren
			if (bis < planer.getRowCount() && von >= 0) {
				// von ... bis frei
				if (istLeer(col, von, bis)
						&& !pruefeKollisionen(pgAusgewaehlt,
								planer.getColumnName(col), von, bis))
					planer.setRowSelectionInterval(von, bis);
				else
					planer.setRowSelectionInterval(von, bis);
			} else {
				// Einfach farblich highlighten
				if (row < planer.getRowCount() && row >= 0) {
					// A block that would cross the top or bottom of the grid is shown only as the
					// hovered row, in red.
					planer.setSelectionBackground(Color.RED);
					planer.setRowSelectionInterval(row, row);
				}
			}
		} else {
			Hilfsfunktionen.myDebug(this, "INFO: ausserhalb von Zellen");
		}
	}

	/**
	 * Highlighted die Gruppe im Planer, wenn auf diese in der Raumansicht im Planer geklickt wurde
	 * @param col
	 *            selektierte Spalte im Planer
	 * @param row
	 *            selektierte Zeile im Planer
	 * @param pNr
	 *            die selektierte Pruefung im Planer
	 */

	private void highlightGroupWhenClicked(int col, int row, int pNr) {
		Hilfsfunktionen.myDebug(this, "INFO: highlightGroupWhenClicked -> pNr=" + pNr);

		// angeklickte Zelle merken
		clickedCell = new int[3];
		// Remembers row, column and exam number for the save handlers, loescheZellen and the drag
		// test.
		clickedCell[0] = row;
		clickedCell[1] = col;
		clickedCell[2] = pNr;

		// PG-Nr., Pruefer und Fach zur Pruefungsnummer holen
		String pgruppenNrUndPruefer = db.getPGNrPrueferFkFromPrNr(pNr);

		// The lookup returns "group#examiner#third field", or text starting with "-1" when the
		// exam is not found. PAUSE cells read as exam -1 end up in the else branch, which reports
		// a pause.
		if (!pgruppenNrUndPruefer.startsWith("-1")) {
			int pgruppenNr = Integer.parseInt(Hilfsfunktionen.trenneString(
					pgruppenNrUndPruefer, "#")[0]);
			String pruefer = Hilfsfunktionen.trenneString(
					pgruppenNrUndPruefer, "#")[1];
			String fk = Hilfsfunktionen.trenneString(pgruppenNrUndPruefer, "#")[2];
			// The clicked group becomes pgAusgewaehlt, so a following drag moves that group.
			pgAusgewaehlt = db.getPGByPGNr(pgruppenNr, pruefer, fk);

			// Both scans start at the clicked row itself, so each counter includes that row.
			int pgruppeNrVergleichOben = pgruppenNr;
			int pgruppeNrVergleichUnten = pgruppenNr;

			// Anzahl der jeweils gleichen Pruefungsgruppen nach oben
			int oben = 0;
			// Anzahl der jeweils gleichen Pruefungsgruppen nach unten (inkl.
			// Start!)
			int unten = 0;

			// zum temporären Speichern der Lehrkraft-Kuerzel (!) der
			// Pruefungsgruppen oben + unten
			String prueferVergleichOben = "";
			String prueferVergleichUnten = "";

			// nach oben suchen, solange PruefungsgruppenNr und Pruefer
			// gleich bleiben
			do {
				Hilfsfunktionen.myDebug(this, "Prüfe Zelle OBEN in Zeile: "
						+ (row - oben));

				// Upward scan. It stops at the top of the grid, at an empty cell, at an unreadable
				// cell, or at the first cell of another group or examiner; each matching cell adds
				// 1 to oben.
				int ro = row - oben;
				// --> sind wir noch innerhalb des erlaubten PlanerBereiches?
				if (ro < 0)
					break;

				if (planer.getValueAt(ro, col).equals(""))
					break;
				else {
					String zellinfos = getPGNrUndPrueferAusZellinfo(col, ro);
					Hilfsfunktionen.myDebug(this, "TEST: zellinfos=" + zellinfos);

					try {
						pgruppeNrVergleichOben = Integer
								.parseInt(Hilfsfunktionen.trenneString(
										zellinfos, "#")[0]);
						prueferVergleichOben = Hilfsfunktionen.trenneString(
								zellinfos, "#")[1];
					} catch (NumberFormatException e) {
						break;
					} catch (ArrayIndexOutOfBoundsException e) {
						break;
					}
				}

				if (pgruppeNrVergleichOben == pgruppenNr
						&& prueferVergleichOben.equalsIgnoreCase(pruefer))
					oben = oben + 1;
			} while (pgruppeNrVergleichOben == pgruppenNr
					&& prueferVergleichOben.equalsIgnoreCase(pruefer));

			// nach unten suchen, solange PruefungsgruppenNr und Pruefer
			// gleich bleiben
			do {
				Hilfsfunktionen.myDebug(this, "Prüfe Zelle UNTEN in Zeile: "
						+ (row + unten));

				// --> sind wir noch innerhalb des erlaubten PlanerBereiches?
				if (row + unten >= planer.getRowCount())
					break;

				if (planer.getValueAt(row + unten, col).equals(""))
					break;
				else {
					// The downward scan mirrors the upward one and counts into unten.
					int ro = row + unten;
					String zellinfos = getPGNrUndPrueferAusZellinfo(col, ro);

					try {
						pgruppeNrVergleichUnten = Integer.parseInt(Hilfsfunktionen
								.trenneString(zellinfos, "#")[0]);
						prueferVergleichUnten = Hilfsfunktionen.trenneString(zellinfos,
								"#")[1];
					} catch (NumberFormatException e) {
						break;
					} catch (ArrayIndexOutOfBoundsException e) {
						break;
					}

					Hilfsfunktionen.myDebug(this, "PGNr und Prüfer UNTEN : "
							+ pgruppeNrVergleichUnten + ","
							+ prueferVergleichUnten);
					Hilfsfunktionen.myDebug(this, "PGNr und Prüfer NORMAL: " + pgruppenNr
							+ "," + pruefer);
				}

				if (pgruppeNrVergleichUnten == pgruppenNr
						&& prueferVergleichUnten.equalsIgnoreCase(pruefer))
					unten = unten + 1;
			} while (pgruppeNrVergleichUnten == pgruppenNr
					&& prueferVergleichUnten.equalsIgnoreCase(pruefer));

			// das Markieren muss dann gehen ab row - oben +1 bis row + unten -
			// 1
			von = row - oben + 1;
			// Both counts include the clicked row, which is why 1 is added to von and subtracted
			// from bis. Example: a group in rows 4 to 6 clicked at row 5 gives oben = 2 and unten
			// = 2, so rows 4 to 6.
			bis = row + unten - 1;

			// Standort speichern
			vonZeitindex = von;
			// vonZeitindex and bisZeitindex keep the group's rows for
			// savePruefungFuerPGActionPerformed.
			bisZeitindex = bis;

			Hilfsfunktionen.myDebug(this, "Highlighte PG von Zeile " + von + " bis "
					+ bis + " in Spalte " + col);
			planer.changeSelection(row, col, false, false);
			planer.setRowSelectionInterval(von, bis);
			// A clicked group is marked yellow with black text, unlike the green, orange or red
			// used while placing.
			planer.setSelectionBackground(Color.YELLOW);
			planer.setSelectionForeground(Color.BLACK);

			// Infofeld aktualisieren
			aktualisiereInfos();

		} else {
			// For a pause the selection is shown in white, so no visible highlight remains.
			planer.setSelectionBackground(Color.WHITE);
			planer.setSelectionForeground(Color.BLACK);

			planerMeldungen
					.setText("Zu dieser Zeit findet eine PAUSE für alle statt.");

			aktualisiereInfos();
		}
	}

	/**
	 * Cache for pruefeKollisionen: the last group checked, its candidates and, for each candidate,
	 * the days on which that candidate already has exams. Mouse moves check the same group many
	 * times, so this data is fetched once and reused until a group that is not equal is checked.
	 */
	private Pruefungsgruppe pgAltKollisionspruefung = null;
	private ArrayList<String> prueflingeKollisionspruefung = null;
	private ArrayList<ArrayList<String>> ptvpKollisionspruefung = null;

    private JMenuItem menuePlaeneDruckenGesamt;
    private JMenuItem menuePlaeneDruckenGesamtAlpha;
    private JMenuItem menuePlaeneDruckenLaufzettel;
    private JMenuItem menuePlaeneDruckenLehrer;
    private JMenuItem menuePlaeneDruckenPruefling;
    private JMenuItem menuePlaeneDruckenPrueflingAuswahl;
    private JMenuItem menuePlaeneDruckenSchnell;
    private JMenuItem menuePlaeneDruckenTrennblaetter;
    private JMenuItem menuePlaeneDruckenTrennblaetterBogen;
    private JMenuItem menuePlaeneDruckenVerwahr;
    private JMenuItem menuePlaeneDruckenZusatzpruefungen;
    private JMenuItem menuePlaeneQuickprint;
    private JMenuItem menuePlausibilitaetspruefung;
    private JMenuItem menueProtokollvorlagen;
    private JMenuItem menuePrueflingeEdit;
    private JMenuItem menuePrueflingsDetails;
    private JMenuItem menuePruefungDanger;
    private JMenuItem menuePruefungHinzu;
    private JMenuItem menuePruefungLoeschen;
    private JMenuItem menuePruefungOeffentlich;
    private JMenuItem menuePruefungPrueferTauschen;
    private JMenuItem menuePruefungVZedit;
    private JMenuItem menuePruefungenZusatz;
    private JMenuItem menueRaumAdd;
    private JMenuItem menueRaumDel;
    private JMenuItem menueRaumRen;
    private JMenuItem menueRaumfilterAll;
    private JMenuItem menueRaumfilterSelect;
    private JMenuItem menueReloadDB;
    private JMenu menueSchnellsuche;
    private JMenuItem menueSchnellsucheAnsicht;
    private JMenuItem menueSchnellsucheL;
    private JMenuItem menueSchnellsucheRaeume;
    private JMenuItem menueSchnellsucheS;
    private JMenuItem menueStats;
    private JMenuItem menueSystemcheck;
    private JMenuItem menueTagAdd;
    private JMenuItem menueTageRaeume;
    private JMenuItem menueTageRaeumeZuordnung;
    private JMenuItem menueTagfilterAll;
    private JMenuItem menueTagfilterSelect;
    private JMenuItem menueUeber;
    private JMenuItem menueUebersicht;
    private JMenuItem menueVBRaumRen;
    private JMenuItem menueVorsitzende;
    private JMenuItem menueWebsite;
    private JMenuItem mi_stats;
    private JMenuItem mitemExportOverview;
    private JMenuItem mitemExportPlanungsdaten;
    private JPanel planerDBstatusbar;
    private JPanel planerPanelEditor;
    private JPanel planerPanelMeldungen;
    /**
     * Editor save buttons: a single exam, the whole group, the preparation room for the selection
     * and the chair for the selection.
     */
    private JButton savePruefung;
    private JButton savePruefungFuerPG;
    private JButton saveVBRaumFuerMarkierung;
    private JButton saveVorsitzFuerMarkierung;
    /**
     * Status labels filled by aktualisiereStatusleiste.
     */
    private JLabel statusOffeneProtokoll;
    private JLabel statusOffenePruefungen;
    private JLabel statusOffenePruefungenKomplett;
    private JLabel statusOffeneVorsitz;
    private JButton undoLastAction;

    /**
     * Prueft auf Kollision fuer Pruefling, Pruefer und Vorsitz
     * @param pg
     * @param tagRaum
     * @param zeitVon
     * @param zeitBis
     * @return true, wenn eine sperrende Kollision gefunden wurde, sonst false
     */
    private boolean pruefeKollisionen(Pruefungsgruppe pg, String tagRaum, int zeitVon, int zeitBis) {
        ArrayList<String> prueflinge = new ArrayList<String>();
        ArrayList<String> pruefungstageVonPruefling = new ArrayList<String>();
        ArrayList<ArrayList<String>> allePTvonAllenPrueflingen = new ArrayList<ArrayList<String>>();
        if (pgAltKollisionspruefung != null) {
            Hilfsfunktionen.myDebug(this, "Kollisionspr\u00fcfung: " + pg.getPgruppe() + " " + pgAltKollisionspruefung.getPgruppe());
        }
        // Reuses the cached candidates and their exam days when the same group is checked again;
        // otherwise it loads them and stores them in the cache.
        if (pgAltKollisionspruefung != null && pgAltKollisionspruefung.equals(pg)) {
            Hilfsfunktionen.myDebug(this, "Kollisionspr\u00fcfung: hole alte Daten");
            prueflinge = this.prueflingeKollisionspruefung;
            allePTvonAllenPrueflingen = this.ptvpKollisionspruefung;
        } else {
            Hilfsfunktionen.myDebug(this, "Kollisionspr\u00fcfung: hole neue Daten");
            prueflinge = db.getPrueflingeByPGNr(pg.getPgruppe(), pg.getKuerzel(), pg.getFach());
            prueflingeKollisionspruefung = prueflinge;
            pgAltKollisionspruefung = pg;
            for (int i = 0; i < prueflinge.size(); i++) {
                pruefungstageVonPruefling = db.getGesetztePruefungstageFromPruefling(prueflinge.get(i));
                allePTvonAllenPrueflingen.add(i, pruefungstageVonPruefling);                
            }
            ptvpKollisionspruefung = allePTvonAllenPrueflingen;
        }



        // Splits "Tag (Raum)" at " (" into day and room, and the room loses its closing bracket.
        String tagBez = Hilfsfunktionen.trenneString(tagRaum, " \\(")[0];
        String raum = Hilfsfunktionen.trenneString(tagRaum, " \\(")[1].replace(")", "");
        Hilfsfunktionen.myDebug(this, "PR\u00dcFE AUF KOLLISSIONEN: " + pg.getPgruppe() + ", Tag: " + tagBez + ", Raum: " + raum
                + ", Zeit von: " + zeitVon + " Zeit bis: " + zeitBis);

        // Messages start blank on every check, and later rules append to them. A blocking rule
        // returns true at once with red colours; a warning rule colours the area orange and
        // continues.
        planerMeldungen.setText("");
        planerMeldungen.setForeground(Color.BLACK);
        planerMeldungen.setBackground(Color.WHITE);

        Hilfsfunktionen.myDebug(this, "PR\u00dcFE PR\u00dcFER BlockzeitenALLE");
        // A global block time anywhere in the range is the first blocking rule.
        if (db.pruefePrueferBlockzeitenALLE(tagBez, zeitVon, zeitBis)) {
            planerMeldungen.append("Die Pr\u00fcfung kann nicht gesetzt werden, eine globale Blockzeit ist f\u00fcr diesen Zeitpunkt definiert.\n");
            planerMeldungen.setForeground(Color.WHITE);
            planerMeldungen.setBackground(Color.RED);
            planer.setSelectionBackground(Color.RED);
            return true;
        }

        // The configuration value "mehrfach" decides how nearby exams of the same candidate are
        // treated: "warnen" warns, "sperren" blocks, and any other value skips the rule. "abstand"
        // is the minimum spacing in days and is parsed as an integer.
        String konfigMehrfach = db.getWertFromKonfigname("mehrfach");
        int abstand = Integer.parseInt(db.getWertFromKonfigname("abstand"));
        Hilfsfunktionen.myDebug(this, "###########################################################");
        Hilfsfunktionen.myDebug(this, "PR\u00dcFE PR\u00dcFLINGE Tag - Einstellung mehrfach=" + konfigMehrfach);
        Hilfsfunktionen.myDebug(this, "Abstand=" + abstand);
        Hilfsfunktionen.myDebug(this, "###########################################################");
        //Prüfungen pro Tag können OHNE Auflösung / mit Warnung gesetzt werden
        if (konfigMehrfach.equalsIgnoreCase("warnen")) {
            for (int i = 0; i < prueflinge.size(); i++) {
                pruefungstageVonPruefling = allePTvonAllenPrueflingen.get(i);                
                //Matrnr unter Tage finden, die schon belegt sind
                if (!pruefungstageVonPruefling.isEmpty()) {                    
                    for (int j = 0; j < pruefungstageVonPruefling.size(); j++) {
                        // A candidate conflicts when one of their existing exam days is at most
                        // abstand days from the target day. With abstand 0 this means the same
                        // day, and the message then lists that candidate's times on that day.
                        if (Hilfsfunktionen.abstandZweierDaten(tagBez, pruefungstageVonPruefling.get(j)) <= abstand) {
                            switch (abstand) {
                                case 0:
                                    ArrayList<String> uhrzeit = db.getPruefungszeitVonPrueflingAmSelbenTag(prueflinge.get(i), tagBez);
                                    String zeiten = "";
                                    for (int k = 0; k < uhrzeit.size(); k++) {
                                        zeiten += (uhrzeit.get(k) + " ");
                                    }
                                    planerMeldungen.append("Ein Pr\u00fcfling (" + prueflinge.get(i) + ") hat an diesem Tag bereits eine oder mehrere Pr\u00fcfungen!"
                                            + " Zeit(en): " + zeiten + "\n");
                                    break;
                                case 1:
                                    planerMeldungen.append("Ein Pr\u00fcfling (" + prueflinge.get(i) + ") unterschreitet den eingestellten Mindestabstand ("
                                            + abstand + " Tag) zweier Pr\u00fcfungen!\n");
                                    break;
                                default:
                                    planerMeldungen.append("Ein Pr\u00fcfling (" + prueflinge.get(i) + ") unterschreitet den eingestellten Mindestabstand ("
                                            + abstand + " Tage) zweier Pr\u00fcfungen!\n");
                                    break;
                            }
                                    
                            planerMeldungen.setForeground(Color.BLACK);
                            planerMeldungen.setBackground(Color.ORANGE);
                            planer.setSelectionBackground(Color.ORANGE);
                        }
                    }
                }
            }
        } else if (konfigMehrfach.equalsIgnoreCase("sperren")) {
            for (int i = 0; i < prueflinge.size(); i++) {
                pruefungstageVonPruefling = allePTvonAllenPrueflingen.get(i);                    
                //Matrnr unter Tage finden, die schon belegt sind
                if (!pruefungstageVonPruefling.isEmpty()) {                        
                    for (int j = 0; j < pruefungstageVonPruefling.size(); j++) {
                        // Blocking mode returns at the first conflict it finds, so only one
                        // candidate is reported.
                        if (Hilfsfunktionen.abstandZweierDaten(tagBez, pruefungstageVonPruefling.get(j)) <= abstand) {
                            switch (abstand) {
                                case 0:
                                    planerMeldungen.append("Ein Pr\u00fcfling (" + prueflinge.get(i) + ") hat an diesem Tag bereits eine Pr\u00fcfung!\n");
                                    break;
                                case 1:
                                    planerMeldungen.append("Ein Pr\u00fcfling (" + prueflinge.get(i) + ") unterschreitet den eingestellten Mindestabstand ("
                                            + abstand + " Tag) zweier Pr\u00fcfungen!\n");
                                    break;
                                default:
                                    planerMeldungen.append("Ein Pr\u00fcfling (" + prueflinge.get(i) + ") unterschreitet den eingestellten Mindestabstand ("
                                            + abstand + " Tage) zweier Pr\u00fcfungen!\n");
                                    break;
                            }
                            planerMeldungen.setForeground(Color.WHITE);
                            planerMeldungen.setBackground(Color.RED);
                            planer.setSelectionBackground(Color.RED);
                            return true;
                        }
                    }
                }
            }
        } else {
            Hilfsfunktionen.myDebug(this, "Mehrfach --> nichts zu tun");
        }
        
                
        //Stundenplan
        String konfigUnterricht = db.getWertFromKonfigname("stundenplan");
        Hilfsfunktionen.myDebug(this, "###########################################################");
        Hilfsfunktionen.myDebug(this, "PR\u00dcFE Lehrkr\u00e4fte Unterricht - Einstellung stundenplan=" + konfigUnterricht);
        Hilfsfunktionen.myDebug(this, "###########################################################");
        try {
            // Timetable rules apply only once a timetable has been imported. Any exception inside
            // is logged and these rules are skipped, so an error here never blocks placement.
            if (db.istImportiertStundenplan()) {
                boolean vorlauf = false;
                try {
                    // "vorlauf" enables a warning when the examiner teaches in the slot just
                    // before the first exam row. Boolean.parseBoolean returns false for any text
                    // other than "true", ignoring case.
                    vorlauf = Boolean.parseBoolean(db.getWertFromKonfigname("vorlauf"));
                } catch (Exception ex) {
                    vorlauf = false;
                }
                
                int zeitVonNeu;
                // The slot before the start is zeitVon - 1, except at row 0, where the start slot
                // itself is checked.
                if (zeitVon > 0) {
                    zeitVonNeu = zeitVon-1;
                } else {
                    zeitVonNeu = zeitVon;
                }
                
                if (vorlauf) {
                    if (db.pruefePrueferBlockzeitenStundenplan(pg.getKuerzel(), tagBez, zeitVonNeu, zeitVonNeu)) {
                        planerMeldungen.append("Der Pr\u00fcfer " + pg.getKuerzel() + " hat direkt vorher Unterricht.\n");
                        Hilfsfunktionen.myDebug(this, "VORLAUF: Der Pr\u00fcfer " + pg.getKuerzel() + " hat direkt vorher Unterricht. (zeinVonNeu=" 
                                + zeitVonNeu + ", zeitVon=" + zeitVon + ")\n");
                        planerMeldungen.setForeground(Color.BLACK);
                        planerMeldungen.setBackground(Color.ORANGE);
                        planer.setSelectionBackground(Color.ORANGE);
                    }
                }
                // With "stundenplan" set to "warnen" the area turns orange and the checks
                // continue; with "sperren" placement is blocked. The message adds details from the
                // database.
                if (konfigUnterricht.equalsIgnoreCase("warnen")) {
                    if (db.pruefePrueferBlockzeitenStundenplan(pg.getKuerzel(), tagBez, zeitVon, zeitBis)) {
                        planerMeldungen.append("Der Pr\u00fcfer " + pg.getKuerzel() + " hat zu diesem Zeitpunkt Unterricht. "
                                + db.getZusatzinfosUeberUnterricht(pg.getKuerzel(), tagBez, zeitVon, zeitBis) + "\n");
                        planerMeldungen.setForeground(Color.BLACK);
                        planerMeldungen.setBackground(Color.ORANGE);
                        planer.setSelectionBackground(Color.ORANGE);
                    }
                } else if (konfigUnterricht.equalsIgnoreCase("sperren")) {
                    if (db.pruefePrueferBlockzeitenStundenplan(pg.getKuerzel(), tagBez, zeitVon, zeitBis)) {
                        planerMeldungen.append("Der Pr\u00fcfer " + pg.getKuerzel() + " hat zu diesem Zeitpunkt Unterricht. "
                                + db.getZusatzinfosUeberUnterricht(pg.getKuerzel(), tagBez, zeitVon, zeitBis) + "\n");
                        planerMeldungen.setForeground(Color.WHITE);
                        planerMeldungen.setBackground(Color.RED);
                        planer.setSelectionBackground(Color.RED);
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            Hilfsfunktionen.myDebug(this, "Fehler bei der \u00dcberpr\u00fcfung des Stundenplans: " + ex.getLocalizedMessage());
        }
        

        //Prüfling hat zur selben Zeit schon Prüfungen woanders
        Hilfsfunktionen.myDebug(this, "PR\u00dcFE PR\u00dcFLINGE Gleiche Zeit, selber Tag");
        // Candidate i is checked at row zeitVon + i, matching the one-per-row order in which
        // setzeGruppe writes them. This rule uses setText, so it replaces any earlier warnings.
        for (int i = 0; i < prueflinge.size(); i++) {
            if (db.pruefePrueflingGleicheZeitSelberTag(prueflinge.get(i), tagBez, zeitVon + i)) {
                planerMeldungen.setText("Ein Pr\u00fcfling (" + prueflinge.get(i) + ") hat zu dieser Zeit eine Pr\u00fcfung in einem anderen Raum!\n");
                planerMeldungen.setForeground(Color.WHITE);
                planerMeldungen.setBackground(Color.RED);
                planer.setSelectionBackground(Color.RED);
                return true;
            }
        }

        //Schüler kann zu diesem Zeitpunkt nicht
        Hilfsfunktionen.myDebug(this, "PR\u00dcFE PR\u00dcFLINGE Blockzeiten");
        // Each candidate's own block times are checked at that candidate's row in the same way.
        for (int i = 0; i < prueflinge.size(); i++) {
            if (db.pruefePrueflingBlockzeiten(prueflinge.get(i), tagBez, zeitVon + i)) {
                planerMeldungen.append("Ein Pr\u00fcfling (" + prueflinge.get(i) + ") kann zu dieser Zeit nicht.\n");
                planerMeldungen.setForeground(Color.WHITE);
                planerMeldungen.setBackground(Color.RED);
                planer.setSelectionBackground(Color.RED);
                return true;
            }
        }

        //Pruefer oder Vorsitz kann zu diesem Zeitpunkt nicht
        Hilfsfunktionen.myDebug(this, "PR\u00dcFE PR\u00dcFER Blockzeiten");
        // The examiner's block times are checked across the whole range.
        if (db.pruefePrueferBlockzeiten(pg.getKuerzel(), tagBez, zeitVon, zeitBis)) {
            planerMeldungen.append("Der Pr\u00fcfer " + pg.getKuerzel() + " kann zu diesem Zeitpunkt nicht.\n");
            planerMeldungen.setForeground(Color.WHITE);
            planerMeldungen.setBackground(Color.RED);
            planer.setSelectionBackground(Color.RED);
            return true;
        }

        //Pruefer oder Vorsitz kann nicht an mehreren Orten gleichzeitig sein
        Hilfsfunktionen.myDebug(this, "PR\u00dcFE PR\u00dcFER Tag");
        // An examiner who already has an exam elsewhere during the range blocks placement.
        if (db.pruefePrueferTag(pg.getKuerzel(), tagBez, zeitVon, zeitBis)) {
            planerMeldungen.append("Der Pr\u00fcfer " + pg.getKuerzel() + " hat zu diesem Zeitpunkt bereits eine Pr\u00fcfung in einem anderen Raum.\n");
            planerMeldungen.setForeground(Color.WHITE);
            planerMeldungen.setBackground(Color.RED);
            planer.setSelectionBackground(Color.RED);
            return true;
        }

        //Pruefer kann nicht so schnell von Ort zu Ort wechseln
        Hilfsfunktionen.myDebug(this, "PR\u00dcFE PR\u00dcFER RAUMWECHSEL");
        // The range widened by one row on each side is checked with the target room. This rule
        // only warns and never blocks. Example: rows 4 to 6 are checked as rows 3 to 7.
        if (db.pruefePrueferTagRaum(pg.getKuerzel(), tagBez, raum, zeitVon - 1, zeitBis + 1)) {
            planerMeldungen.append("Der Pr\u00fcfer " + pg.getKuerzel() + " hat unmittelbar vor- oder nach diesem Zeitpunkt bereits eine Pr\u00fcfung.\n");
            planerMeldungen.setForeground(Color.BLACK);
            planerMeldungen.setBackground(Color.ORANGE);
            planer.setSelectionBackground(Color.ORANGE);
        }

        //Alles gecheckt, es ist keine Kollision... gesetzt wird spaeter
        Hilfsfunktionen.myDebug(this, "--- KEINE KOLLISSION GEFUNDEN ---");
        // Reaching this point means no blocking rule fired, although warnings may still be shown.
        return false;
    }

    /**
     * Prueft, ob die Pruefung in der Spalte col und den Zeilen von bis leer ist
     * @param col
     * @param zeitVon
     * @param zeitBis
     * @return true, wenn alle Zellen leer sind
     * @category Kollision
     */
    private boolean istLeer(int col, int zeitVon, int zeitBis) {
        Hilfsfunktionen.myDebug(this, "Pr\u00fcfe ob LEER: Spalte: " + col + " Zeile: " + zeitVon + " Anzahl: " + pgAusgewaehlt.getAnzahl());
        // Scans the grid cells of the range. The first PAUSE or non-empty cell stops the scan with
        // false and a red selection, a row outside the grid also returns false, and an all-empty
        // range turns the selection green.
        for (int i = zeitVon; i <= zeitBis; i++) {
            Hilfsfunktionen.myDebug(this, "Spalte: " + col + " Zeile: " + i);
            try {
                // A PAUSE cell also shows a yellow pause note; other occupied cells clear the
                // messages.
                if (planer.getValueAt(i, col).toString().contains("PAUSE")) {
                    planer.setSelectionBackground(Color.RED);
                    planerMeldungen.setText("Zu dieser Zeit findet eine PAUSE f\u00fcr alle statt.");
                    planerMeldungen.setBackground(Color.YELLOW);
                    planerMeldungen.setForeground(Color.BLACK);
                    Hilfsfunktionen.myDebug(this, "IST nicht LEER, KANN GESETZT WERDEN");
                    return false;
                } else if (!planer.getValueAt(i, col).toString().isEmpty()) {
                    planer.setSelectionBackground(Color.RED);
                    planerMeldungen.setBackground(Color.WHITE);
                    planerMeldungen.setForeground(Color.BLACK);
                    planerMeldungen.setText("");
                    Hilfsfunktionen.myDebug(this, "IST nicht LEER, KANN GESETZT WERDEN");
                    return false;
                }
            } catch (ArrayIndexOutOfBoundsException ex) {
                return false;
            }
        }
        Hilfsfunktionen.myDebug(this, "IST LEER, KANN GESETZT WERDEN");
        planer.setSelectionBackground(Color.GREEN);
        return true;
    }

   /**
    * Overload taking day, room, start time and number of cells; the database answers it rather
    * than the grid. setzeGruppe uses it for coupled groups whose room column may be hidden.
    */
   private boolean istLeer(String tag, String raum, String zeit, int anzahlZellen) { //wurde durch DB_Anfragen.pruefeObZeitintervallFrei ersetzt

      return db.pruefeObZeitintervallFrei(tag, raum, zeit, anzahlZellen);

   }// end of istLeer


   private void infosPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_infosPropertyChange

      aktualisiereInfos();

   }//GEN-LAST:event_infosPropertyChange
   
   /**
    * Scrolling moves the grid inside its viewport, and the time column takes the same vertical
    * scroll value. Setting an equal value raises no further change, so this handler and
    * anzZeitenComponentMoved do not trigger each other endlessly.
    */
   private void planerComponentMoved(ComponentEvent evt) {//GEN-FIRST:event_planerComponentMoved
      // synchronisiere ScrollPane der Zeiten
      planerPanelZeiten.getVerticalScrollBar().setValue(planerSP.getVerticalScrollBar().getValue());
   }//GEN-LAST:event_planerComponentMoved

   /**
    * Each subject-area checkbox refills the group list from the database with the new filter
    * state.
    */
   private void af1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_af1ItemStateChanged
      fuellePruefungen();
   }//GEN-LAST:event_af1ItemStateChanged

   private void af2ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_af2ItemStateChanged
      fuellePruefungen();
   }//GEN-LAST:event_af2ItemStateChanged

   private void af3ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_af3ItemStateChanged
      fuellePruefungen();
   }//GEN-LAST:event_af3ItemStateChanged

   private void afSportItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_afSportItemStateChanged
      fuellePruefungen();
   }//GEN-LAST:event_afSportItemStateChanged

   /**
    * Opens the quick search in candidate mode "S"; the next handler opens it in teacher mode "L".
    */
   private void menueSchnellsucheSActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueSchnellsucheSActionPerformed
      new GUI_SuchePruefungenAnzeigen("S", db).setVisible(true);
   }//GEN-LAST:event_menueSchnellsucheSActionPerformed

   private void menueSchnellsucheLActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueSchnellsucheLActionPerformed
      new GUI_SuchePruefungenAnzeigen("L", db).setVisible(true);
   }//GEN-LAST:event_menueSchnellsucheLActionPerformed

   /**
    * Hides the planner while the licence window is open. onlyHidePlaner is true, so showing the
    * planner again from the back button skips the reload.
    */
   private void menueLicenceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueLicenceActionPerformed
      if (menueLicence.isEnabled()) {
         this.setVisible(false);
         extrasLizenz.setVisible(true);
         onlyHidePlaner = true;
      }

   }//GEN-LAST:event_menueLicenceActionPerformed

   private void extrasLizenzComponentShown(ComponentEvent evt) {//GEN-FIRST:event_extrasLizenzComponentShown
      Hilfsfunktionen.centerFrame(extrasLizenz);
      extrasLizenz.setIconImage(PConfig.getTaskbarIcon(this));
      extrasVersionshinweis.setText("<html><center>" + PConfig.getCOPYRIGHT() + "</center></html>");
   }//GEN-LAST:event_extrasLizenzComponentShown

   /**
    * Opens the add-teacher window and hides the planner. onlyHidePlaner is true, so the planner
    * returns without a reload.
    */
   private void menueDatenbestandLActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueDatenbestandLActionPerformed
      new GUI_LehrerAdd(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueDatenbestandLActionPerformed

   /**
    * Adding an exam hides the planner. onlyHidePlaner is true, so the grid is not rebuilt when it
    * returns.
    */
   private void menuePruefungHinzuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePruefungHinzuActionPerformed
      new GUI_PruefungAdd(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menuePruefungHinzuActionPerformed

   /**
    * Starts a reload from the database on demand.
    */
   private void menueReloadDBActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueReloadDBActionPerformed
      this.aktualisierePlaner();
      onlyHidePlaner = false;
   }//GEN-LAST:event_menueReloadDBActionPerformed
   

   /**
    * Teacher block times are edited in the import wizard. onlyHidePlaner is false, so the next
    * showing of the planner rebuilds the grid.
    */
   private void menueBZLehrerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueBZLehrerActionPerformed
      GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
      importer.starterBlockzeiten.setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = false;
   }//GEN-LAST:event_menueBZLehrerActionPerformed

   /**
    * Candidate block times use the same wizard but keep onlyHidePlaner true, so the planner
    * returns without a reload.
    */
   private void menueBZSchuelerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueBZSchuelerActionPerformed
      GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
      importer.starterBlockzeitenSuS.setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueBZSchuelerActionPerformed
   
   private void menueVorsitzendeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueVorsitzendeActionPerformed
      GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
      importer.starterVorsitzende.setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueVorsitzendeActionPerformed

   /**
    * Reassigning days and rooms changes the columns. onlyHidePlaner false requests a reload, and
    * tageRaeumeNeuZugeordnet makes that reload reset the day filter and the column caches.
    */
   private void menueTageRaeumeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueTageRaeumeActionPerformed
      GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
      importer.starterTagRaum.setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = false;
      tageRaeumeNeuZugeordnet = true;
   }//GEN-LAST:event_menueTageRaeumeActionPerformed

   /**
    * The subject dialogs open over the planner without hiding it or changing onlyHidePlaner.
    */
   private void menueFachAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueFachAddActionPerformed
      new GUI_FachAdd(this, db).setVisible(true);
   }//GEN-LAST:event_menueFachAddActionPerformed

   private void menueFachDelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueFachDelActionPerformed
      new GUI_FachDel(this, db).setVisible(true);
   }//GEN-LAST:event_menueFachDelActionPerformed

   private void menueFachEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueFachEditActionPerformed
      new GUI_FachEdit(this, db).setVisible(true);
   }//GEN-LAST:event_menueFachEditActionPerformed

   /**
    * Adding a room hides the planner, which returns without a reload; the room filter is not
    * changed here.
    */
   private void menueRaumAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueRaumAddActionPerformed
      new GUI_RaumAdd(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueRaumAddActionPerformed

   /**
    * Adding a day hides the planner and requests a rebuild of the grid when it is shown again.
    */
   private void menueTagAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueTagAddActionPerformed
      new GUI_TagAdd(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = false;
   }//GEN-LAST:event_menueTagAddActionPerformed

   private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown

      Hilfsfunktionen.myDebug(this, "\n\n+++ FORM COMP SHOWN Planeransicht\n\n");
      Hilfsfunktionen.myDebug(this, "ONLYHIDE: " + onlyHidePlaner);
   
      // true means the frame was only hidden for another window, so it is just revalidated. false
      // refreshes the open-exam hint and reloads. Either way the flag is then reset to false, so
      // the next showing reloads unless something sets the flag again.
      if (!onlyHidePlaner) {
         Hilfsfunktionen.myDebug(this, "--- aktualisiere Planeransicht ---");
         
         // Open exams show the red hint and enable it for clicking.
         if (db.getAnzahlOffenerPruefungen() > 0) {
            hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
            hintOffenePruefungen.setEnabled(true);
            hintOffenePruefungen.setVisible(true);
         }
         else {
            hintOffenePruefungen.setText("Alle Prüfungen sind definiert.");
            hintOffenePruefungen.setEnabled(false);
            hintOffenePruefungen.setVisible(false);
         }
         aktualisierePlaner();
         
      }
      else {
         Hilfsfunktionen.myDebug(this, "--- aktualisiere Planeransicht NICHT ---");
         pa.validate();
         pa.repaint();
      }

      onlyHidePlaner = false;

   }//GEN-LAST:event_formComponentShown

   /**
    * The order matters: initPlanFromConfig installs the renderer, time column and filters before
    * aktualisierePlaner builds queries from them.
    */
   private synchronized void prepareFrame() {
      this.initPlanFromConfig();

      db.doVacuum();

      //disable export of plans (ONLY full version)
      if (Hilfsfunktionen.checkLicence(PConfig.getVerzeichnis(), Hilfsfunktionen.MOD.VPLANER) != 0) {
         // Without a valid licence, the plan print entries listed here are disabled. Their
         // handlers check isEnabled again before opening a window.
         this.menuePlaeneDruckenGesamt.setEnabled(false);
         this.menuePlaeneDruckenGesamtAlpha.setEnabled(false);
         this.menuePlaeneDruckenBesucher.setEnabled(false);
         this.menuePlaeneDruckenPruefling.setEnabled(false);
         this.menuePlaeneDruckenLehrer.setEnabled(false);
         this.menuePlaeneDruckenSchnell.setEnabled(false);
         this.menuePlaeneDruckenFaecher.setEnabled(false);
         this.menuePlaeneDruckenPrueflingAuswahl.setEnabled(false);
         this.menuePlaeneDruckenVerwahr.setEnabled(false);
         this.menuePlaeneDruckenZusatzpruefungen.setEnabled(false);
         this.menuePlaeneDruckenEinsaetze.setEnabled(false);
         this.menuePlaeneDruckenLaufzettel.setEnabled(false);
         this.menuePlaeneDruckenTrennblaetter.setEnabled(false);
         this.menuePlaeneDruckenTrennblaetterBogen.setEnabled(false);
      } //end of planer licence

      if (db.getAnzahlOffenerPruefungen() > 0) {
         hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
         hintOffenePruefungen.setEnabled(true);
         hintOffenePruefungen.setVisible(true);
      }
      else {
         hintOffenePruefungen.setText("Alle Prüfungen sind definiert.");
         hintOffenePruefungen.setEnabled(false);
         hintOffenePruefungen.setVisible(false);
      }

      
      // First reload; done() shows the frame once the grid is filled.
      aktualisierePlaner();
      
   }

   private void anzZeitenComponentMoved(ComponentEvent evt) {//GEN-FIRST:event_anzZeitenComponentMoved

      // Mirror of planerComponentMoved: scrolling the time column copies its vertical value to the
      // grid.
      Hilfsfunktionen.myDebug(this, "ZEITEN MOVED");
      //weist SS zuerst dem Planer die Verschiebung zu
      planerSP.getVerticalScrollBar().setValue(planerPanelZeiten.getVerticalScrollBar().getValue());

   }//GEN-LAST:event_anzZeitenComponentMoved

   private void editVorsitzActionPerformed(ActionEvent evt) {//GEN-FIRST:event_editVorsitzActionPerformed
      // Ignored while no group is selected or only the placeholder is present, which is the state
      // while aktualisierePruefungseditor refills the list and fires events.
      if (pgAusgewaehlt != null && editVorsitz.getItemCount() > 1) {
         // Choosing the placeholder again rebuilds both lists, bringing back anyone who was
         // removed earlier.
         if (this.editVorsitz.getSelectedIndex() == 0) {
            aktualisierePruefungseditor(aktPruefung.getPrNR());
         }
         else {
            Hilfsfunktionen.myDebug(this, "Bereinige Protokollanten");
            // The chosen chair is removed from the minute-taker list, so the same person cannot be
            // picked for both roles.
            String temp = this.editVorsitz.getSelectedItem().toString();
            //prüfe, ob Vorsitzender bereits roter Eintrag ist
            if (temp.contains(" !")) {
               // Strips the two-character suffix " !" to get the plain name.
               temp = temp.substring(0, temp.length() - 2);
            }

            //entferne Vorsitzenden aus der Protokollantenliste
            this.editProtokoll = this.removeSelectedLehrkraftFromList(temp, this.editProtokoll);
         }
      }
   }//GEN-LAST:event_editVorsitzActionPerformed

   private void menueRaumfilterAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueRaumfilterAllActionPerformed

      this.resetRaumFilter();

   }//GEN-LAST:event_menueRaumfilterAllActionPerformed

   /**
    * The column caches are emptied because the filter dialog changes which columns exist.
    * onlyHidePlaner false requests a reload when the planner is shown again.
    */
   private void menueRaumfilterSelectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueRaumfilterSelectActionPerformed
      raeumeVonSpalten = new HashMap<>();
      tageVonSpalten = new HashMap<>();

      onlyHidePlaner = false;
      new GUI_RaumFilter(this, db, raumfilter).setVisible(true);
      this.setVisible(false);
   }//GEN-LAST:event_menueRaumfilterSelectActionPerformed

   /**
    * Defining groups changes the list of unplaced groups, so the planner reloads when it is shown
    * again.
    */
   private void menuePGdefinierenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePGdefinierenActionPerformed
      GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
      importer.starterPG.setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = false;
   }//GEN-LAST:event_menuePGdefinierenActionPerformed
   
   private void extrasUeberComponentShown(ComponentEvent evt) {//GEN-FIRST:event_extrasUeberComponentShown
      Hilfsfunktionen.centerFrame(extrasUeber);
      extrasUeber.setIconImage(PConfig.getTaskbarIcon(this));
      extrasUeberVersionshinweis.setText("<html><center>" + PConfig.getCOPYRIGHT() + "</center></html>");
   }//GEN-LAST:event_extrasUeberComponentShown
   
   /**
    * The about window opens on top of the planner, and the planner stays visible.
    */
   private void menueUeberActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueUeberActionPerformed
      extrasUeber.setVisible(true);
   }//GEN-LAST:event_menueUeberActionPerformed

   private void menueInkonsistenzenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueInkonsistenzenActionPerformed
      this.setVisible(false);
      onlyHidePlaner = true;
      new GUI_CheckImportedData(this, db).setVisible(true);
   }//GEN-LAST:event_menueInkonsistenzenActionPerformed

   /**
    * The list windows hide the planner, which returns without a reload.
    */
   private void menueListenFaecherActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueListenFaecherActionPerformed
      this.setVisible(false);
      new GUI_Listen_Faecher(this, db).setVisible(true);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueListenFaecherActionPerformed

   private void menueListenLehrerFaecherActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueListenLehrerFaecherActionPerformed
      this.setVisible(false);
      new GUI_Listen_LehrerFaecher(this, db).setVisible(true);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueListenLehrerFaecherActionPerformed

   private void menueListenVorsitzendeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueListenVorsitzendeActionPerformed
      this.setVisible(false);
      new GUI_Listen_Vorsitzende(this, db).setVisible(true);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueListenVorsitzendeActionPerformed

   private void menueDatenbestandLehrerFachAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueDatenbestandLehrerFachAddActionPerformed
      this.setVisible(false);
      onlyHidePlaner = true;
      new GUI_LehrerFachEdit(this, db).setVisible(true);
   }//GEN-LAST:event_menueDatenbestandLehrerFachAddActionPerformed

   /**
    * Configuration can change cell sizes, colours and placement rules, so the planner reloads when
    * it returns.
    */
   private void menueKonfigurationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueKonfigurationActionPerformed
      this.setVisible(false);
      onlyHidePlaner = false;
      new GUI_Konfiguration(this, db).setVisible(true);
   }//GEN-LAST:event_menueKonfigurationActionPerformed

   private void menueListenPrueflingeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueListenPrueflingeActionPerformed
      this.setVisible(false);
      new GUI_Listen_PrueflingeMulti(this, db).setVisible(true);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueListenPrueflingeActionPerformed

   private void menueDatenbestandLehrernamenEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueDatenbestandLehrernamenEditActionPerformed
      onlyHidePlaner = true;
      this.setVisible(false);
      new GUI_LehrerNameEdit(this, db).setVisible(true);
   }//GEN-LAST:event_menueDatenbestandLehrernamenEditActionPerformed

   /**
    * The plausibility window opens alongside the planner without hiding it.
    */
   private void menuePlausibilitaetspruefungActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePlausibilitaetspruefungActionPerformed
      new GUI_Plausibilitaetspruefung(db).setVisible(true);
   }//GEN-LAST:event_menuePlausibilitaetspruefungActionPerformed

   /**
    * Deleting exams requests a reload when the planner returns.
    */
   private void menuePruefungLoeschenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePruefungLoeschenActionPerformed
      new GUI_PruefungDel(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = false;
   }//GEN-LAST:event_menuePruefungLoeschenActionPerformed

   private void filterMPItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_filterMPItemStateChanged
      fuellePruefungen();
   }//GEN-LAST:event_filterMPItemStateChanged

   private void filterPRItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_filterPRItemStateChanged
      fuellePruefungen();
   }//GEN-LAST:event_filterPRItemStateChanged

   private void planerMouseDragged(MouseEvent evt) {//GEN-FIRST:event_planerMouseDragged

      Hilfsfunktionen.myDebug(this, "TEST " + (pgAusgewaehlt == null) + " " + sucheNachPlatz);
      
      int col = this.pixel2col(evt.getX());
      int row = this.pixel2row(evt.getY());
      
      // Once the pointer has left the clicked cell, the drag becomes a plain cell selection, and
      // merging is re-evaluated for that selection.
      if (clickedCell != null && (row != clickedCell[0] || col != clickedCell[1])) {
         // Maus hat die angeklickte Zelle verlassen: nur markieren
         Hilfsfunktionen.myDebug(this, "--- nur markieren ---");
         // Restores the default selection colour 184/207/229, which the placement colours green,
         // orange, red and yellow replace elsewhere.
         this.planer.setSelectionBackground(new Color(184, 207, 229));
         this.pruefeObZusammenhaengendeGruppenGewaehlt();
      }
      else if (pgAusgewaehlt != null && !sucheNachPlatz) {
         // The pointer is still inside the clicked cell and a group is selected, so the drag
         // starts a move. sucheNachPlatz makes later drags and clicks look for a new place.
         sucheNachPlatz = true;

         // loesche alle Zellen der gewaehlten PG, wenn welche
         if (this.loescheZellen()) {
            Hilfsfunktionen.myDebug(this, "TEST undo clear");
            // A move starts a new undo history with a single MOVE entry holding the group data
            // returned by getPGInfos4Undo.
            undos.clear();

            ArrayList<String> groups = db.getPGInfos4Undo(pgAusgewaehlt.getPgruppe());
            Hilfsfunktionen.myDebug(this, "HINWEIS group=" + groups.size());

            Hilfsfunktionen.myDebug(this, "TEST undo push MOVE");
            undos.push(new Undo(Undo.ACTION.ACTION_MOVE, groups));

            //
            // PG verschieben
            //

            String verschieben = db.getWertFromKonfigname("verschieben");

            // With "verschieben" = "1" the group is reset without keeping any staff. With any
            // other value, a copy keeps each exam's chair and minute-taker in the Letzter fields
            // for planerMouseClicked.
            if (verschieben.equals("1")) {
               // PG vollstaendig loeschen, da wieder eingetragen wird
               db.resetPG(pgAusgewaehlt);

               fuellePruefungen();
            }
            else {
               // The copy is taken before resetPG, so it still holds the placed data.
               pgAusgewaehltLetzte = pgAusgewaehlt.copy();
               // Hole alle Pruefungen der aktuellen PG
               Pruefung[] pruefungenAlt = db.getPrueflinge(pgAusgewaehlt);

               for (Pruefung p : pruefungenAlt) {
                  // Speichern der alten Vorsitz/Protokollinfos
                  Hilfsfunktionen.myDebug(this, "INFO planerMouseDragged: " + p.getVorsitz() + " " +
                                                 p.getProtokoll());

                  p.setVorsitzLetzter(p.getVorsitz());
                  p.setProtokollLetzter(p.getProtokoll());

               }

               pgAusgewaehltLetzte.setAllePruefungenDerPG(pruefungenAlt);

               //ersetze Planer-Plan durch DB-Abbild im unverschobenen Zustand
               db.resetPG(pgAusgewaehlt);

               fuellePruefungen();

               // Highlights the drop range immediately instead of waiting for the next mouse move.
               planerMouseMoved(evt);
            }

         }
         else {
            Hilfsfunktionen.myDebug(this, "TEST do nothing");
         }
      }
      else if (pgAusgewaehlt != null && sucheNachPlatz) {
         // While a move is under way, the drag behaves like a mouse move and updates the
         // highlight.
         planerMouseMoved(evt);
      }
      else {
         // keine PG gewaehlt
         Hilfsfunktionen.myDebug(this, "############ PG nicht ausgewählt");
         // Without a selected group the drag is a plain selection, which is checked for merging.
         this.pruefeObZusammenhaengendeGruppenGewaehlt();
      }
      
}//GEN-LAST:event_planerMouseDragged

   private void menuePackNGoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePackNGoActionPerformed
      this.setVisible(false);
      onlyHidePlaner = true;
      new GUI_PackNGo(db, this).setVisible(true);
   }//GEN-LAST:event_menuePackNGoActionPerformed

   private void menuePrueflingeEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePrueflingeEditActionPerformed
      new GUI_PrueflingeNameEdit(this, db).setVisible(true);
      this.setVisible(false);
   }//GEN-LAST:event_menuePrueflingeEditActionPerformed

   private void menueKopplungenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueKopplungenActionPerformed
      // ToDO: prüfe, ob in Kopplungsgruppen Vorsitzende gleich Fachlehrer
      GUI_Kopplungsgruppen kopplungen = new GUI_Kopplungsgruppen(this, db);
      kopplungen.setVisible(true);
      onlyHidePlaner = true;
      this.setVisible(false);
   }//GEN-LAST:event_menueKopplungenActionPerformed

   /**
    * Opens the group definition wizard only while the hint is enabled, which is the case while
    * open exams exist.
    */
   private void hintOffenePruefungenMouseClicked(MouseEvent evt) {//GEN-FIRST:event_hintOffenePruefungenMouseClicked

      if (hintOffenePruefungen.isEnabled()) {
         GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
         importer.starterPG.setVisible(true);
         this.setVisible(false);
      }

   }//GEN-LAST:event_hintOffenePruefungenMouseClicked

   /**
    * Deleting a room requests a reload when the planner returns.
    */
   private void menueRaumDelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueRaumDelActionPerformed
      new GUI_RaumDel(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = false;
   }//GEN-LAST:event_menueRaumDelActionPerformed

   private void menueRaumRenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueRaumRenActionPerformed
      new GUI_RaumRen(this, db).setVisible(true);
      this.setVisible(false);

      // The room filter is replaced by the rooms in use, so any earlier manual room selection is
      // dropped. The column maps are emptied, so the renamed columns are read anew.
      raumfilter = db.getRaeumeVerwendet();
      raeumeVonSpalten = new HashMap<>();
      tageVonSpalten = new HashMap<>();
      onlyHidePlaner = false;
   }//GEN-LAST:event_menueRaumRenActionPerformed

   private void menuePruefungVZeditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePruefungVZeditActionPerformed
      new GUI_PrueflingeVZedit(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menuePruefungVZeditActionPerformed

   private void menueICALexportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueICALexportActionPerformed
      new GUI_ICALexport(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueICALexportActionPerformed

   /**
    * Stamps the time the pointer entered the grid for the auto-scroll delay in planerMouseMoved.
    */
   private void planerMouseEntered(MouseEvent evt) {//GEN-FIRST:event_planerMouseEntered
      enteredtime = System.currentTimeMillis();
   }//GEN-LAST:event_planerMouseEntered

   /**
    * The group list is refilled after the import dialog's setVisible call returns.
    */
   private void menuePruefungenZusatzActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePruefungenZusatzActionPerformed
      if (menuePruefungenZusatz.isEnabled()) {
         new GUI_Datenimport_Zusatz(this, true, db).setVisible(true);
         fuellePruefungen();
      }
   }//GEN-LAST:event_menuePruefungenZusatzActionPerformed

   private void planerMouseExited(MouseEvent evt) {//GEN-FIRST:event_planerMouseExited
      enteredtime = 0;
   }//GEN-LAST:event_planerMouseExited

   private void menueSystemcheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueSystemcheckActionPerformed

      GUI_SystemCheck.getInstance(db);

   }//GEN-LAST:event_menueSystemcheckActionPerformed

   /**
    * Opens the separator-sheet print window only when the entry is enabled; prepareFrame disables
    * it when no valid licence is found.
    */
   private void menuePlaeneDruckenTrennblaetterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePlaeneDruckenTrennblaetterActionPerformed
      if (this.menuePlaeneDruckenTrennblaetter.isEnabled()) {
         this.setVisible(false);
         onlyHidePlaner = true;
         new PlaeneDrucken2_TrennblaetterEinzeln(db, this).setVisible(true);
      }

   }//GEN-LAST:event_menuePlaeneDruckenTrennblaetterActionPerformed

;

    
    private void savePruefungFuerPGActionPerformed(ActionEvent evt)
    {
        // Needs an exam in the editor. The group's range comes from vonZeitindex and bisZeitindex,
        // which were set when the group was clicked.
        if (aktPruefung != null)
        {
            Hilfsfunktionen.myDebug(this, "#### Speichere Prüfungsinfos für PG ####");
            //Ist ein Prüfungsvorsitz gewählt worden?
            if (!editVorsitz.getSelectedItem().toString().equals("-- bitte wählen --"))
            {
                 // A chosen chair is mapped from its display name to a short code after stripping
                 // " !". If the placeholder is selected, the exam's chair is left unchanged.
                 String temp = editVorsitz.getSelectedItem().toString();
                if (temp.contains(" !")) temp = temp.substring(0, temp.length() - 2);
                       

                Hilfsfunktionen.myDebug(this, "TEMP: " + temp);

                aktPruefung.setVorsitz(db.getKuerzelFromName(temp));
                Hilfsfunktionen.myDebug(this, "setze Vorsitz  : " + aktPruefung.getVorsitz());
            }

            if (!editProtokoll.getSelectedItem().toString().equals("-- bitte wählen --"))
            {
                Hilfsfunktionen.myDebug(this, "setze Protokoll");
                
                
               String temp = editProtokoll.getSelectedItem().toString();
                if (temp.contains(" !")) temp = temp.substring(0, temp.length() - 2);
                       

                Hilfsfunktionen.myDebug(this, "TEMP: " + temp);
                
                
                
                aktPruefung.setProtokoll(db.getKuerzelFromName(temp));
                Hilfsfunktionen.myDebug(this, "setze Protokoll: " + aktPruefung.getProtokoll());
            }
            
            Hilfsfunktionen.myDebug(this, "INFO Speichere Prüfung...");
            
            // Saves chair and minute-taker for the group across the remembered rows. true means
            // some exams could not get them because of collisions.
            boolean konnteNichtAllesSetzen = db.savePruefungFuerPG(aktPruefung, this.vonZeitindex, this.bisZeitindex);

            if (konnteNichtAllesSetzen)
            {
                planerMeldungen.setText("ERROR Aufgrund von Kollissionen konnten die Daten nicht für alle Prüfungen der Prüfungsgruppe gesetzt werden.");
                planerMeldungen.setBackground(Color.ORANGE);
            }
            else
            {
                planerMeldungen.setText("");
            }
            
            // Redraws the clicked cell and its neighbours of the same group from the database,
            // then clears the editor, the selection and clickedCell.
            aktualisiereZellen();
            aktPruefung = null;
            aktualisierePruefungseditor(0);
            infos.setText("Keine Gruppe gewählt.");
            clickedCell = null;
            planer.clearSelection();
            aktualisiereStatusleiste();
        }
    }

    /**
     * bearbeitet die gewählte Prüfung und aktualisiert sie in der DB, nicht die PG 
     * @param evt
     */
    private void savePruefungActionPerformed(ActionEvent evt)
    {
        // Single-exam variant: saves only aktPruefung and redraws only the clicked cell.
        if (aktPruefung != null)
        {
            if (!editVorsitz.getSelectedItem().toString().equals("-- bitte wählen --"))
            {
                String temp = editVorsitz.getSelectedItem().toString();
                if (temp.contains(" !")) temp = temp.substring(0, temp.length() - 2);
                       

                Hilfsfunktionen.myDebug(this, "TEMP: " + temp);
                aktPruefung.setVorsitz(db.getKuerzelFromName(temp));
                Hilfsfunktionen.myDebug(this, "setze Vorsitz  : " + aktPruefung.getVorsitz());
            }

            if (!editProtokoll.getSelectedItem().toString().equals("-- bitte wählen --"))
            {
                String temp = editProtokoll.getSelectedItem().toString();
                if (temp.contains(" !")) temp = temp.substring(0, temp.length() - 2);
                       

                Hilfsfunktionen.myDebug(this, "TEMP: " + temp);
                aktPruefung.setProtokoll(db.getKuerzelFromName(temp));
                Hilfsfunktionen.myDebug(this, "setze Protokoll: " + aktPruefung.getProtokoll());
            }
            
            // The whole exam object is saved, including fields that the editor does not show.
            db.savePruefung(aktPruefung);
            aktualisiereZelle();
            aktPruefung = null;
            aktualisierePruefungseditor(0);
            planer.clearSelection();

            clickedCell = null;

            infos.setText("Keine Gruppe gewählt.");
            planerMeldungen.setText("");
            aktualisiereStatusleiste();
        }
    }

    
    /**
     * Öffnet den Dialog zur Wahl der Vorsitze für die markierten Zellen des Planers.
     * @param evt 
     */
    private void saveVorsitzFuerMarkierungActionPerformed(ActionEvent evt)
    {
        // Needs at least one selected cell. The chair dialog receives the grid and both filter
        // conditions.
        if(planer.getSelectedColumnCount() > 0 && planer.getSelectedRowCount() > 0 )
        {
            new GUI_VorsitzWaehlen(this, db, planer, getQueryRaumfilter(), getQueryTagfilter()).setVisible(true);
            this.setVisible(false);
            aktualisiereStatusleiste();
            onlyHidePlaner = false;
        }
    }

    /**
     * Öffnet das Druckdialogfenster für Trennblätter und Bögen.
     *
     * @param evt
     */
    private void menuePlaeneDruckenTrennblaetterBogenActionPerformed(ActionEvent evt) {
        if(menuePlaeneDruckenTrennblaetterBogen.isEnabled()) { 
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_TrennblaetterBogen(db, this).setVisible(true);
        }
    }                                                          

    /**
     * Öffnet das Druckdialogfenster für Laufzettel.
     *
     * @param evt
     */
    private void menuePlaeneDruckenLaufzettelActionPerformed(ActionEvent evt) {
        if(menuePlaeneDruckenLaufzettel.isEnabled()) { 
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_Laufzettel(db, this).setVisible(true);
        }
    }                                                          

    /**
     * Beendet das Lizenz-Fenster.
     *
     * @param evt
     */
    private void extrasLizenzOkActionPerformed(ActionEvent evt) {
        // Disposes the licence window and shows the planner. onlyHidePlaner was set when the
        // window opened, so no reload follows.
        extrasLizenz.dispose();
        this.setVisible(true);
    }

    
    /**
     * Schließt das Über-Fenster 
     * @param evt
     */
    private void extrasUeberOkActionPerformed(ActionEvent evt) {
        extrasUeber.dispose();
        this.setVisible(true);
    }


    /**
     * Eröffnet das Fenster für die Schnellsuche
     * @param evt
     */
    private void menueSchnellsucheAnsichtActionPerformed(ActionEvent evt) {
        GUI_Schnellansicht.getInstance(db);      
    }
                                        


    
    /**
     * Öffnet das Fenster für die Veränderung der Lehrkräfte
     *
     * @param evt
     */
    private void menuePruefungPrueferTauschenActionPerformed(ActionEvent evt) {
        
        // Swapping examiners requests a reload when the planner returns.
        new GUI_PruefungChange(this, db).setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = false;
    }


    /**
     * Setzt den Tagesfilter auf alle Tage zurück
     * @param evt
     */
    private void menueTagfilterAllActionPerformed(ActionEvent evt)
    {
        this.resetTagFilter();
    }
    
    public void resetTagFilter()
    {
        // Filtering by day changes the columns, so both column caches are emptied.
        this.raeumeVonSpalten = new HashMap();
        this.tageVonSpalten = new HashMap();

        // Resets to every day from db.getTage, whereas initPlanFromConfig starts the filter with
        // the days in use only.
        ArrayList<String> alleTage = db.getTage();
        tagfilter.clear();
        for (int i = 0; i < alleTage.size(); i++)
        {
            tagfilter.add(alleTage.get(i));
        }

        aktualisierePlaner();
        onlyHidePlaner = false;
    }

    /**
     * Mit diesem Fenster kommt man in das Dialogfenster für die Auswahl der Tages-Filter
     * @param evt
     */
    private void menueTagfilterSelectActionPerformed(ActionEvent evt)
    {
        // The day filter dialog receives the live tagfilter list. The caches are cleared, and a
        // reload follows when the planner is shown again.
        this.raeumeVonSpalten = new HashMap();
        this.tageVonSpalten = new HashMap();
        new GUI_TagFilter(this, this.db, this.tagfilter).setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = false;
    }


    /**
     * Öffnet das Dialogfenster für Zeitänderungen.
     * @param evt
     */
    private void menueChangeTimeActionPerformed(ActionEvent evt)
    {
        // Editing times hides the planner, which returns without a reload.
        new GUI_ZeitenChange(this, db).setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = true;
    }
    
    /**
     * Legt neue Hauptspaltennamen fest - aus der Konfiguration startet der Assistent
     * @param evt 
     */
    private void menueTageRaeumeZuordnungActionPerformed(ActionEvent evt)
    {
        // The same day-room reassignment as menueTageRaeumeActionPerformed, with the same reload
        // and filter reset.
        GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
        importer.starterTagRaum.setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = false;
        tageRaeumeNeuZugeordnet = true;
    }

    /**
     * Öffnet das Druckdialogfenster für die Lehrerpläne.
     *
     * @param evt
     */
    private void menuePlaeneDruckenLehrerActionPerformed(ActionEvent evt) {

        // Teacher plans open in their own print window while the planner is hidden; the planner
        // returns without a reload.
        if(menuePlaeneDruckenLehrer.isEnabled()) {
            Hilfsfunktionen.myDebug(this, "###################################");
            Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Lehrerpläne 2 ####");
            Hilfsfunktionen.myDebug(this, "###################################");
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_Lehrerplan(db, this).setVisible(true);
        }
    }

    private void menuePlaeneDruckenPrueflingActionPerformed(ActionEvent evt) {

        // Candidate plans follow the same pattern: hide the planner, skip the reload on return,
        // open the print window.
        if(menuePlaeneDruckenPruefling.isEnabled()){
            Hilfsfunktionen.myDebug(this, "###################################");
            Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Prüflingspläne 2 ####");
            Hilfsfunktionen.myDebug(this, "###################################");
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_Prueflingsplan(db, this).setVisible(true);
        }
    }    

    private void menuePlaeneDruckenGesamtActionPerformed(ActionEvent evt) {
 
        // The plan by days and rooms follows the same hide-and-return pattern.
        if(menuePlaeneDruckenGesamt.isEnabled()) { 
            Hilfsfunktionen.myDebug(this, "###################################");
            Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Gesamtplan T&R 2 ####");
            Hilfsfunktionen.myDebug(this, "###################################");
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_Gesamtplan(db, this).setVisible(true);
        }
    }  


    private void menuePlaeneDruckenGesamtAlphaActionPerformed(ActionEvent evt) {

        if(menuePlaeneDruckenGesamtAlpha.isEnabled()) { 
            Hilfsfunktionen.myDebug(this, "###################################");
            Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Gesamtplan Alpha 2 ####");
            Hilfsfunktionen.myDebug(this, "###################################");
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_GesamtplanAlphabetisch(db, this).setVisible(true);
        }
    }
    
    private void menuePlaeneDruckenBesucherActionPerformed(ActionEvent evt) {
        if(menuePlaeneDruckenGesamtAlpha.isEnabled()) { 
            Hilfsfunktionen.myDebug(this, "###################################");
            Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Besucherliste 2 ####");
            Hilfsfunktionen.myDebug(this, "###################################");
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_GesamtplanBesucher(db, this).setVisible(true);
        }
    }
            
    /**
     * Öffnet das Druckdialogfenster für die Einsätze (Aufsichten).
     * @param evt
     */
    private void menuePlaeneDruckenEinsaetzeActionPerformed(ActionEvent evt) {

        // The duty plan print window opens only while its entry is enabled.
        if(menuePlaeneDruckenEinsaetze.isEnabled()) {
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_Einsatzplan(db, this).setVisible(true);
        }
    }

    private void menuePlaeneDruckenZusatzpruefungenActionPerformed(ActionEvent evt) {
        if(menuePlaeneDruckenZusatzpruefungen.isEnabled()) {
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_Zusatzpruefungen(db, this).setVisible(true);
        }
    }


    /**
     * Öffnet das Druckfenster für die Verwahrlisten.
     * @param evt
     */
    private void menuePlaeneDruckenVerwahrActionPerformed(ActionEvent evt) {
        // The safekeeping plan print window receives the frame first and db second, the reverse of
        // the other print windows.
        if (menuePlaeneDruckenVerwahr.isEnabled()) {
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_VerwahrplanPrinter(this, db).setVisible(true);
        }
    }

    private void menuePlaeneDruckenSchnellActionPerformed(ActionEvent evt) {

        if(menuePlaeneDruckenSchnell.isEnabled()){
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_Schnellansicht(db, this).setVisible(true);
        }
    }


    /**
     * Eröffnet das Übersichtsfenster
     * @param evt
     */
    private void menueUebersichtActionPerformed(ActionEvent evt) {

        // The overview window is a shared instance, and other handlers update it while it is
        // visible.
        GUI_Uebersicht.getInstance(db).setVisible(true);
    }
    
    /**
     * Ist das Übersichtsfenster sichtbar, so springt es beim Bewegen der Maus über die Einträge
     * des <pruefungen>-Objekts zum Namen in der Lehrerliste.
     * @param evt 
     */
    private void pruefungenMouseMoved(java.awt.event.MouseEvent evt) {

        try {
            // Maps the pointer to a list index and shows that entry's first token, the examiner
            // code. Over an empty list the index is -1, and the lookup throws
            // ArrayIndexOutOfBoundsException, which is ignored.
            if(GUI_Uebersicht.getInstance(db).isVisible()) {
                GUI_Uebersicht.getInstance(db).showLehrkraft(pruefungen.getModel().getElementAt(
                        pruefungen.locationToIndex(evt.getPoint())).toString().split(" ")[0], false);
            }
        }
        catch(java.lang.ArrayIndexOutOfBoundsException e) {}
    }

    /**
     * Öffnet das Fenster zum löschen von Lehrkräften
     * @param evt
     */
    private void menueDatenbestandLehrkraftLoeschenActionPerformed(ActionEvent evt) {

        new GUI_LehrerDel(this, db).setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = true;
    }

    /**
     * Ändert öffentliche Prüfungen.
     * @param evt
     */
    private void menuePruefungOeffentlichActionPerformed(ActionEvent evt) {

        new GUI_Pruefung_oeffentlich(this, db).setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = true;
    }

    /**
     * Exportiert die Daten der Planung
     * @param evt 
     */
    private void mitemExportPlanungsdatenActionPerformed(ActionEvent evt)
    {
        // The export window opens over the planner. onlyHidePlaner true keeps a later showing from
        // reloading.
        Export_Planungsdaten.getInstance(this, db);
        onlyHidePlaner = true;
    }
    
    /**
     * Öffnet den Druckdialog für ausgewählte Prüfungen.
     * @param evt 
     */
    private void menuePlaeneDruckenPrueflingAuswahlActionPerformed(java.awt.event.ActionEvent evt) {
        new PlaeneDrucken2_PruefungenAuswahl(this, db).setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = true;
    }
    
    /**
     * Öffnet die Übersicht der Räume.
     * @param evt 
     */
    private void menueSchnellsucheRaeumeActionPerformed(java.awt.event.ActionEvent evt) {
        GUI_Uebersicht_Raeume.getInstance(db).setVisible(true);
    }
    
    /**
     * Ändert die Prüfungseditoreinträge für den Vorsitz, wenn das Protokoll geändert wurde.
     */
    private void editProtokollActionPerformed(java.awt.event.ActionEvent evt) {
        
        //bei der Initialisierung von Pruefungen kann dies sonst zu Problemen führen!
        if (pgAusgewaehlt != null && editProtokoll.getItemCount() > 1)
        {
            // Mirror of editVorsitzActionPerformed: the placeholder rebuilds both lists, and a
            // chosen minute-taker is removed from the chair list.
            if (editProtokoll.getSelectedIndex() == 0)
            {
                aktualisierePruefungseditor(aktPruefung.getPrNR());
            } else
            {
                Hilfsfunktionen.myDebug(this, "Bereinige Vorsitzende");
                String temp = editProtokoll.getSelectedItem().toString();
                if (temp.contains(" !")) temp = temp.substring(0, temp.length() - 2);

                editVorsitz = removeSelectedLehrkraftFromList(temp, editVorsitz);
            }
        }
    }

    /**
     * Beendet den Planer.
     * @param evt
     */
    private void menueBeendenActionPerformed(ActionEvent evt) {

        // Leaving through the menu runs the same shutdown as closing the window.
        beenden();
    }                                            

    /**
     * Öffnet das Fenster über den Datenschutz im Programm
     * @param evt
     */
    private void menueDatenschutzActionPerformed(ActionEvent evt) {

        GUI_Datenschutz.getInstance(this).setVisible(true);

    }

    /**
     * Öffnet das Druckdialogfenster für die Fächerpläne.
     *
     * @param evt
     */
    private void menuePlaeneDruckenFaecherActionPerformed(ActionEvent evt) {

        if(menuePlaeneDruckenFaecher.isEnabled()) {
            Hilfsfunktionen.myDebug(this, "####################################");
            Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Fächerpläne  ####");
            Hilfsfunktionen.myDebug(this, "####################################");
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_Fachplan(db, this).setVisible(true);
        }
    }
    
    /**
     * Öffnet das Fenster für Informationen über die neuste Version bzw. über Veränderungen.
     * @param evt 
     */
    private void menueChangelogActionPerformed(ActionEvent evt) {
        Hilfsfunktionen.showWebsite(this, "https://www.planer-hersteller.example/index.php/downloads/changelog");
    }

    
    /**
     * Der Planer soll direkt gedruckt werden, ohne ihn im PDF-Format auszugeben.
     * @param evt
     */
    private void menuePlaeneQuickprintActionPerformed(ActionEvent evt)
    {
        try
        {
            // JTable.print prints the table as shown and first opens the system print dialog. A
            // PrinterException is caught and shown to the user in a message.
            planer.print();
            
        } catch (PrinterException e){
            JOptionPane.showMessageDialog(this, "Der Druck ist fehlgeschlagen: " + e.getLocalizedMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }
    

    private void mitemExportPlanungsdatenMouseClicked(java.awt.event.MouseEvent evt)
    {
    }

    /**
     * Gruppiert ausgewählte Prüfungsgruppen neu. Wurden Gruppen separiert (Auto-Generate oder manuell),
     * so können sie hier wieder zusammengefasst werden.
     * @param evt  
     */
    private void btn_neugruppierenActionPerformed(java.awt.event.ActionEvent evt) {
        // The confirmation dialog returns 0 for yes; no and cancel do nothing.
        if(btn_neugruppieren.isEnabled())
        {
            if(0 == JOptionPane.showConfirmDialog(planer, "Sind Sie sicher, dass Sie die Prüfungsgruppen zu einer einzelnen zusammenführen wollen?", 
                    "Frage", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, 
                    Hilfsfunktionen.getImageIcon_QUESTION(this))) {
                
                Hilfsfunktionen.myDebug(this, "INFO Führe Gruppen zusammen.");
                
                // Collects one "group#exam" entry per selected row of the selected column. Merging
                // needs at least two entries.
                ArrayList<String> listePNR = new ArrayList<String>();

                for(int row : planer.getSelectedRows()) {
                    Hilfsfunktionen.myDebug(this, "TEST: bearbeite Zeile=" + row + " in Spalte col=" + planer.getSelectedColumn());

                    String pgNr = getPGNrUndPrueferAusZellinfo(planer.getSelectedColumn(),row).split("#")[0];
                    int prNr = getPruefungsnummerAusZellinfo(row, planer.getSelectedColumn());

                    if(!listePNR.contains(pgNr + "#" + prNr)){
                        listePNR.add(pgNr+"#"+String.valueOf(prNr));
                    }
                }
                
                Hilfsfunktionen.myDebug(this, "INFO: Anzahl zu gruppierender Prüfungsgruppen: " + listePNR.size());
    
                if(listePNR.size() > 1){
                    // The grid is not reloaded here, so the merged group appears after the next
                    // reload.
                    db.fassePGzuNeuerPGzusammen(listePNR);
                }
            }
        }
    }

    /**
     * Füllt die Prüfungsliste neu, wenn sich der Filter "Praxis" ändert
     * @param evt 
     */
    private void filterPraxisItemStateChanged(java.awt.event.ItemEvent evt) {

        fuellePruefungen();
    }

    /**
     * Öffnet das Fenster für die Abstände der Prüflinge.
     * @param evt 
     */
    private void menueListenPrueflingeAbstandActionPerformed(java.awt.event.ActionEvent evt) {
        new GUI_Abstaende(db).setVisible(true);
    }

    /**
     * öffnet das Aufsichtsfenster
     *
     * @param evt
     */
    private void mi_aufsActionPerformed(ActionEvent evt) {

        // Module windows open only while their entries are enabled.
        if (mi_aufs.isEnabled()) {
            GUI_Starter_Aufsichten.getInstance(this, db);
        }
    }

    /**
     * Öffnet das Fenster des Importers.
     *
     * @param evt
     */
    private void mi_stdplActionPerformed(ActionEvent evt) {
        
        if (mi_stdpl.isEnabled()) {
            GUI_Importer_Start.getInstance(db);
        }
    }

    /**
     * Öffnet Statistiken über den Planzustand.
     * @param evt
     */
    private void mi_statsActionPerformed(ActionEvent evt) {
        // The statistics module receives the name of the current database rather than db.
        Statistikmainframe.getInstance(db.getActualDB());
    }

    private void menueHandbuchActionPerformed(java.awt.event.ActionEvent evt) {

        Hilfsfunktionen.showHandbuch(this);
    }

    /**
     * Macht eine Änderung per Undo wieder rückgängig
     * @param evt
     */
    private void undoLastActionActionPerformed(ActionEvent evt)
    {
        // The whole undo stack is handed to the database; an empty stack does nothing.
        if (!undos.isEmpty())
        {
           Hilfsfunktionen.myDebug(this, "INFO undos vorhanden");
           db.doUndo(this, undos);
        }
    }

    /**
     * Öffnet die Website des Herstellers.
     * @param evt
     */
    private void menueWebsiteActionPerformed(ActionEvent evt) {

        Hilfsfunktionen.showWebsite(this, "https://www.planer-hersteller.example");
    }

    
    private void mitemExportOverviewActionPerformed(ActionEvent evt) {
        Export_Overview.getInstance(this, db);
        onlyHidePlaner = true;
    }

	
	private void saveVBRaumFuerMarkierungActionPerformed(ActionEvent evt) {
		// Preparation-room dialog for the selected cells, following the same pattern as the chair
		// dialog.
		if (planer.getSelectedColumnCount()>0 && planer.getSelectedRowCount()>0){
			new GUI_VBRaumWaehlen(this, db, planer, getQueryRaumfilter(), getQueryTagfilter()).setVisible(true);
			setVisible(false);
			onlyHidePlaner = false;
		}
	}
	
	private void menueStatsActionPerformed(ActionEvent evt) {
		GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
		importer.starterImportStats.setVisible(true);
		setVisible(false);
		onlyHidePlaner = true;
	}
	
	private void menu_pruefungen_reimportActionPerformed(ActionEvent evt) {
		// Re-importing exams requests a reload when the planner returns.
		GUI_PruefungenImportMore.getInstance(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
	}
	
	
	private void menuePlaeneDruckenA3ActionPerformed(ActionEvent evt) {
		if (menuePlaeneDruckenA3.isEnabled()){
			Hilfsfunktionen.myDebug(this, "#####################################");
			Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Gesamtplan A3 ####");
			Hilfsfunktionen.myDebug(this, "#####################################");
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_GesamtplanA3(db, this).setVisible(true);
		}
	}
	
	private void menueProtokollvorlagenActionPerformed(ActionEvent evt) {
		if (menuePlaeneDruckenA3.isEnabled()){
			Hilfsfunktionen.myDebug(this, "########################################");
			Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Protkollvorlagen ####");
			Hilfsfunktionen.myDebug(this, "########################################");
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_Protokollvorlagen(db, this).setVisible(true);
		}
	}
	
	private void menuePruefungDangerActionPerformed(ActionEvent evt) {
		new GUI_Pruefung_Danger(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = true;
	}
	
	private void menueVBRaumRenActionPerformed(ActionEvent evt) {
		new GUI_VBRaumRen(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
	}
	
	private void menuePrueflingsDetailsActionPerformed(ActionEvent evt) {
		GUI_ShowPrueflingsDetails.getInstance(db).setVisible(true);
	}
	
	private void menueListenFaecher1ActionPerformed(ActionEvent evt) {
		GUI_ShowKollisionen.getInstance(this, db).setVisible(true);
	}
	
	/**
	 * The additional-exam filters refill the list, like every other filter.
	 */
	private void filter_zpvItemStateChanged(ItemEvent evt) {
		fuellePruefungen();
	}
	
	private void filter_zpaItemStateChanged(ItemEvent evt) {
		fuellePruefungen();
	}
	
	private void filter_zpnItemStateChanged(ItemEvent evt) {
		fuellePruefungen();
	}
	
	/**
	 * Leert die markierten Zellen und trennt die ausgewählte Pruefungsgruppe auf, sodass sie neu zusammengestellt werden kann.
	 */
	private void trennePG() {
		Hilfsfunktionen.myDebug(this, "trennePG: " + pgAusgewaehlt);
		// A group number of -1 is treated the same as no group.
		if (pgAusgewaehlt == null || pgAusgewaehlt.getPgruppe() == -1){
			planerMeldungen.setBackground(Color.ORANGE);
			planerMeldungen.setText("Hinweis: Keine Prüfungsgruppe gewählt.");
		} else {
			// Empties the selected rows of the grid, then dissolves the group in the database so
			// its exams can be grouped again. The red hint is shown because those exams are open
			// again.
			leereSelektierteZellen();
			db.PGauftrennen2(pgAusgewaehlt);
			planerMeldungen.setBackground(Color.WHITE);
			planerMeldungen.setText("Die Prüfungsgruppe wurde zurückgesetzt. Sie können sie nun neu zusammenstellen. Klicken Sie dazu auf 'Datenbestand bearbeiten' > 'Prüfungen' > 'Prüfungsgruppen definieren'");
			hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
			hintOffenePruefungen.setEnabled(true);
			hintOffenePruefungen.setVisible(true);
			
			pgAusgewaehlt = null;
		}
	}
	
	private void trennePGfromPruefungen() {
		Hilfsfunktionen.myDebug(this, "trennePGfromPruefungen: " + pgAusgewaehlt);
		if (pgAusgewaehlt == null || pgAusgewaehlt.getPgruppe() == -1){
			planerMeldungen.setBackground(Color.ORANGE);
			planerMeldungen.setText("Hinweis: Keine Prüfungsgruppe gewählt.");
		} else {
			// List variant: there are no grid cells to empty, so the group list and the status bar
			// are refreshed instead.
			db.PGauftrennen2(pgAusgewaehlt);
			planerMeldungen.setBackground(Color.WHITE);
			planerMeldungen.setText("Die Prüfungsgruppe wurde zurückgesetzt. Sie können sie nun neu zusammenstellen. Klicken Sie dazu auf 'Datenbestand bearbeiten'-->'Prüfungsgruppen definieren'");
			hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
			hintOffenePruefungen.setEnabled(true);
			hintOffenePruefungen.setVisible(true);
			
			pgAusgewaehlt = null;
			fuellePruefungen();
			aktualisiereStatusleiste();
		}
	}
	
	/**
	 * ###################################################################################
	 * Die Methoden für Button und evt. Actionlistener folgen.
	 * ###################################################################################
	 */
	
	/**
	 * sucht nach der selektierten PG in der Tabelle "planer" und löscht die Boxen PG und PRÜFER
	 */
	private void loeschePGAusPlaner() {
		// loescheZellen empties the group's cells only when clickedCell is set, and only in that
		// case is the group reset in the database.
		if (pgAusgewaehlt != null){
			if (loescheZellen()){
				db.resetPG(pgAusgewaehlt);
				planer.clearSelection();
				pgAusgewaehlt = null;
				fuellePruefungen();
				aktualisiereStatusleiste();
			}
		} else {
			planerMeldungen.setBackground(Color.ORANGE);
			planerMeldungen.setText("Hinweis: Keine Prüfungsgruppe gewählt.");
		}
	}
	
	/**
	 * Schließt den Planer und erledigt alle danach anstehenden Aufgaben 
	 * @return 0, wenn der sichtbare Planer beendet wurde, sonst 1
	 */
	public int beenden() {
		Hilfsfunktionen.myDebug(this, "\n\n-- vPlaner wird beendet! --\n\n");
		// A full shutdown happens only while the frame is visible: close the database, back it up,
		// remove the lock file and end the JVM with System.exit, so return 0 is not reached. When
		// the frame is hidden, only the lock file is removed and 1 is returned.
		if (isVisible()){
			setVisible(false);
			dispose();
			// The database is closed before the backup of the current database runs.
			db.db_close();
			// backup der Datenbank der aktuellen Sitzung
			Hilfsfunktionen.doBackup(db.getActualDB());
			// Lock-Datei entfernen
			Hilfsfunktionen.removeLock();
			System.exit(0);
			return 0;
		} else {
			Hilfsfunktionen.removeLock();
			return 1;
		}
	}
	
	
	//######################################################################################
	//######################################################################################
	//####################			METHODEN / PRIVATE	##########################################
	//######################################################################################
	//######################################################################################
	
	
	private String getPGNrUndPrueferAusZellinfo(int col, int row) {
		Hilfsfunktionen.myDebug(this, "Hole PG-Nr aus Zellinfo: S:" + col + " Z:" + row);
		int pNr = getPruefungsnummerAusZellinfo(row, col);
		// Empty and PAUSE cells give "" without a database query. Other cells give the database
		// string "group#examiner#third field".
		if (pNr == -1) return "";
		String temp = db.getPGNrPrueferFkFromPrNr(pNr);
		Hilfsfunktionen.myDebug(this, "prNR: " + pNr + " PGNr: " + temp);
		return temp;
	}
	
	/**
	 * Schreibt die aktuelle Pruefung in die geklickte Zelle.
	 */
	private void aktualisiereZelle() {
		Hilfsfunktionen.myDebug(this, "### AKTUALISIERE 1ne ZELLE ###");
		// Nothing is written when no exam is current or no cell is remembered, as after
		// loescheZellen or verwerfePruefung.
		if (aktPruefung != null && clickedCell != null) {
			planer.setValueAt(aktPruefung.pruefung2string(), clickedCell[0],
					clickedCell[1]);
		}
	}
	
	/**
	 * Lädt Vorsitz und Protokoll der aktuellen Pruefung aus der Datenbank und aktualisiert
	 * die geklickte Zelle sowie die angrenzenden Zellen derselben Prüfungsgruppe.
	 */
	private void aktualisiereZellen() {
		Hilfsfunktionen.myDebug(this, "### AKTUALISIERE ZELLEN ###");
		// Wie aktualisiereZelle: ohne gemerkte Zelle (nach verwerfePruefung) gibt es nichts zu aktualisieren.
		if (clickedCell == null) {
			return;
		}
		
		// Vorsitz und Protokoll müssen vor dem Aktualisieren der Zellen übernommen werden.
		Pruefung pInfos = db.getPruefung(aktPruefung.getPrNR());
		Hilfsfunktionen.myDebug(this, "### SETZE V="+pInfos.getVorsitz() + " und P=" + pInfos.getProtokoll());
		aktPruefung.setVorsitz(pInfos.getVorsitz());
		aktPruefung.setProtokoll(pInfos.getProtokoll());

		// Diese Anpassung gilt für die aktuelle Zelle.
		planer.setValueAt(aktPruefung.pruefung2string(), clickedCell[0],
				clickedCell[1]);

		// Diese Anpassungen gelten für die Zellen über und unter der aktuellen Zelle.
		String[] pgruppeUndPruefer = Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0]), "#");
		// Walks upward and then downward from the clicked row while cells are non-empty and all
		// three lookup fields match those of the clicked cell. Each such cell is rewritten from a
		// fresh database read, so its chair and minute-taker are shown.
		int i = 1;
		Hilfsfunktionen.myDebug(this, "TEST clickedCell[0]="+clickedCell[0]+" clickedCell[1]="+clickedCell[1]);
		while (clickedCell[0] - i >= 0
				&& clickedCell[0] - i < planer.getRowCount()
				&& planer.getValueAt(clickedCell[0] - i, clickedCell[1]) != null
				&& !planer.getValueAt(clickedCell[0] - i, clickedCell[1])
						.toString().equals("")
				&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] - i), "#")[0]
						.equals(pgruppeUndPruefer[0])
				&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] - i), "#")[1]
						.equals(pgruppeUndPruefer[1])
				&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] - i), "#")[2]
						.equals(pgruppeUndPruefer[2])) {
				Pruefung p = db.getPruefung(getPruefungsnummerAusZellinfo(clickedCell[0] - i, clickedCell[1]));
				planer.setValueAt(p.pruefung2string(), clickedCell[0] - i,
						clickedCell[1]);
				Hilfsfunktionen.myDebug(this, "Aktualisiere Zelle (oben) : Z:"+ (clickedCell[0] - i) + " S:" + clickedCell[1]);
				i++;
		}
		
		i = 1;
		while (clickedCell[0] + i >= 0
				&& clickedCell[0] + i < planer.getRowCount()
				&& planer.getValueAt(clickedCell[0] + i, clickedCell[1]) != null
				&& !planer.getValueAt(clickedCell[0] + i, clickedCell[1])
						.toString().equals("")
				&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] + i), "#")[0]
						.equals(pgruppeUndPruefer[0])
				&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] + i), "#")[1]
						.equals(pgruppeUndPruefer[1])
				&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] + i), "#")[2]
						.equals(pgruppeUndPruefer[2])) {
				Pruefung p = db.getPruefung(getPruefungsnummerAusZellinfo(clickedCell[0] + i, clickedCell[1]));
				planer.setValueAt(p.pruefung2string(), clickedCell[0] + i, clickedCell[1]);
				Hilfsfunktionen.myDebug(this, "Aktualisiere Zelle (unten): Z:"+ (clickedCell[0] + i) + " S:" + clickedCell[1]);
				i++;
		}

		Hilfsfunktionen.myDebug(this, "### AKTUALISIERE ZELLEN ### ENDE ###");
	}

	
	/**
	 * Diese Methode sucht sich ein wenig durch die Liste der Pruefungen. Beginnend ab der ausgewählten Zelle wird jeweils gecheckt, ob es sich um eine gleiche Prüfungsgruppe handelt und wenn ja wird die Zelle gelöscht. Das Verfahren wird solange wiederholt, bis die Zelle nicht gleich ist.
	 * Es werden nur die Zellen der Tabelle geleert, die Datenbank bleibt unverändert.
	 */
	private boolean loescheZellen() {
		// Only field 0, the group number, is compared. Cells above and below are emptied first,
		// and the clicked cell is emptied last. The database is left unchanged.
		if (clickedCell != null) {
			String[] pgruppeUndPruefer = Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0]), "#");
			int i = 1;
			// So durchlaufen wir die Prüfungen nach oben
			while (clickedCell[0] - i >= 0
					&& planer.getValueAt(clickedCell[0] - i, clickedCell[1]) != null
					&& !planer.getValueAt(clickedCell[0] - i, clickedCell[1]).toString().equals("")
					&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] - i), "#")[0]
							.equals(pgruppeUndPruefer[0])) {
				planer.setValueAt("", clickedCell[0] - i, clickedCell[1]);
				i++;
			}
			i = 1;
			// und jetzt nach unten
			while (clickedCell[0] + i < planer.getRowCount()
					&& planer.getValueAt(clickedCell[0] + i, clickedCell[1]) != null
					&& !planer.getValueAt(clickedCell[0] + i, clickedCell[1]).toString().equals("")
					&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] + i), "#")[0]
							.equals(pgruppeUndPruefer[0])) {
				planer.setValueAt("", clickedCell[0] + i, clickedCell[1]);
				i++;
			}
			planer.setValueAt("", clickedCell[0], clickedCell[1]);
			// clickedCell is cleared, so a second call returns false and the save handlers no
			// longer write to this cell.
			clickedCell = null;
			planer.clearSelection();
			infos.setText("");
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Erhält eine übergebene Lehrkraft (gespeichert in selectedLehrkraft), die in einer JComboBox selektiert ist. Diese Lehrkrft wird aus der Liste gelöscht und die geänderte Liste wird zurückgeliefert.
	 * @param selectedLehrkraft
	 * @param listeLehrkraefte
	 * @return getrimmte Liste
	 */
	private JComboBox removeSelectedLehrkraftFromList(String selectedLehrkraft, JComboBox listeLehrkraefte){
		Hilfsfunktionen.myDebug(this, "Suche in Liste: "+selectedLehrkraft);
		// The placeholder is never removed. Otherwise the first entry equal to the name, ignoring
		// case, is removed, and the same combo box is returned.
		if (!selectedLehrkraft.equals("-- bitte w\u00e4hlen --")){
			for (int i = 0; i < listeLehrkraefte.getItemCount(); i++){
				if (listeLehrkraefte.getItemAt(i).toString().equalsIgnoreCase(selectedLehrkraft)){
					Hilfsfunktionen.myDebug(this, "Entferne aus Liste: "+selectedLehrkraft);
					listeLehrkraefte.removeItemAt(i);
					return listeLehrkraefte;
				}
			}
		}
		return listeLehrkraefte;
	}
	
	/**
	 * Verwendet ermittelte Daten aus der db und setzt die Label anschließend.
	 */
	private void aktualisiereStatusleiste(){

		// daten aus db (alle offenen Prüfungen)
		int pruefungenOffen = db.getAnzahlPruefungenNichtGesetzt();
		// daten aus db (alle OhneVorsitz Prüfungen)
		int pruefungenOhneVorsitz = db.getAnzahlPruefungenOhneVorsitz();
		// daten aus db (alle OhneProtokoll Prüfungen)
		int pruefungenOhneProtokoll = db.getAnzahlPruefungenOhneProtokoll();
		// daten aus db (alle komplett offenen prüfungen)
		int pruefungenKomplett = db.getAnzahlPruefungenKomplett();
		
		// Open exams are shown as count/total with a rounded percentage. Example: 12 open of 80
		// gives " 12/80 (15%)". With a total of 0, 0/0 is NaN and Math.round(NaN) gives 0, so the
		// label shows "(0%)".
		statusOffenePruefungen.setText(" " + pruefungenOffen + "/"
				+ pruefungenGesamt + " ("
				+ Math.round(pruefungenOffen * 1.0 / pruefungenGesamt * 1.0 * 100)
				+ "%)");
		statusOffeneVorsitz.setText(" " + pruefungenOhneVorsitz);
		statusOffeneProtokoll.setText(" " + pruefungenOhneProtokoll);
		statusOffenePruefungenKomplett.setText(" " + pruefungenKomplett);
	}
	
	
	//###################################################################
	// ###############					PopUpMenü							#########
	//###################################################################
	
	private void showPopUpMenu (MouseEvent evt, int pgruppe){
		// The number passed in is the exam number read from the clicked cell, or -1000 for an
		// empty cell, which shows only the discard entry.
		JPopupMenu menu = new JPopupMenu();
		if (pgruppe != -1000){
			JMenuItem item;
			item = new JMenuItem("PG aus Plan entfernen");
			item.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png")));
			item.addActionListener(e -> loeschePGAusPlaner());
			JMenuItem item2 = new JMenuItem("PG neu zusammensetzen");
			item2.setIcon(new ImageIcon(getClass().getResource("/resources/code-block.png")));
			item2.addActionListener(e -> trennePG());
			JMenuItem item3 = new JMenuItem("Prüflinge neu anordnen");
			item3.setIcon(new ImageIcon(getClass().getResource("/resources/system-switch-user.png")));
			// The reorder entry passes that number on to GUI_PGreorder, and the swap entry uses
			// aktPruefung from the editor.
			item3.addActionListener(e -> reorderPG(pgruppe));
			JMenuItem item4 = new JMenuItem("eine Prüfung austauschen");
			item4.setIcon(new ImageIcon(getClass().getResource("/resources/account_switch.png")));
			item4.addActionListener(e -> switchPrueflinge(aktPruefung));
			
			menu.add(item);
			menu.add(item2);
			menu.add(item3);
			menu.add(item4);
		}
		
		JMenuItem item4 = new JMenuItem("markierte PG verwerfen");
		item4.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		item4.addActionListener(e -> verwerfePruefung());
		menu.add(item4);
		// The menu opens at the click position inside the grid.
		menu.show(planer, evt.getX(), evt.getY());
	}
	
	private void showPopUpMenu (ActionEvent evt, int pgruppe){
		if (pgruppe >= 0) {
			JPopupMenu menu = new JPopupMenu();

			if (pgruppe != -1000) {
				JMenuItem item;
				item = new JMenuItem("PG entfernen");
				item.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png")));
				item.addActionListener(e -> loeschePGAusPlaner());
				JMenuItem item2 = new JMenuItem("PG auftrennen");
				item2.setIcon(new ImageIcon(getClass().getResource("/resources/code-block.png")));
				item2.addActionListener(e -> trennePG());
				JMenuItem item3 = new JMenuItem("PG neu ordnen");
				item3.setIcon(new ImageIcon(getClass().getResource("/resources/system-switch-user.png")));
				item3.addActionListener(e -> reorderPG(pgruppe));
				menu.add(item3);
				menu.add(item);
				menu.add(item2);
			}

			JMenuItem item4 = new JMenuItem("gewählte PG verwerfen");
			item4.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
			item4.addActionListener(e -> verwerfePruefung());
			menu.add(item4);
		}
	}
	
	/**
	 * Context menu of the group list with reorder, split and discard entries. These actions use
	 * the group number taken from the list entry.
	 */
	private void showPopUpMenuPGAuswahl (MouseEvent evt, int pgruppe, JList comp){
		Hilfsfunktionen.myDebug(this, "Kontextmenü: ausgewählte PG --> "+ pgruppe);
		JPopupMenu menu = new JPopupMenu();
		if (pgruppe != -1000){
			JMenuItem item2 = new JMenuItem("PG auftrennen");
			item2.setIcon(new ImageIcon(getClass().getResource("/resources/code-block.png")));
			item2.addActionListener(e -> trennePGfromPruefungen());
			JMenuItem item3 = new JMenuItem("PG neu ordnen");
			item3.setIcon(new ImageIcon(getClass().getResource("/resources/system-switch-user.png")));
			item3.addActionListener(e -> reorderPGfromPruefungen(pgruppe));
			menu.add(item3); // Neuanordnung der Prüflinge
			menu.add(item2); // komplette Neuanordnung
		}

		JMenuItem item4 = new JMenuItem("gewählte PG verwerfen");
		item4.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		item4.addActionListener(e -> verwerfePruefung());
		menu.add(item4);

		menu.show(comp, evt.getX(), evt.getY());
	}
	
	private void reorderPG(int pNr) {
		new GUI_PGreorder(this, pNr, db);
	}
	
	private void reorderPGfromPruefungen(int pgruppe) {
		// The list variant passes true as an extra argument to GUI_PGreorder.
		new GUI_PGreorder(this, pgruppe, db, true);
	}
	
	/**
	 * lädt die aktuell ausgewählte Prüfung aus der db
	 */
	void reloadActualPruefung(int prNR){
		// Package-private, so other windows in the package can reload the editor's exam after
		// changing it in the database.
		Hilfsfunktionen.myDebug(this, "Lade aktPruefung neu");
		aktPruefung = db.getPruefung(prNR);
	}
	
	/**
	 * Leert in der ausgewählten Spalte alle Zellen von der ersten bis zur letzten markierten Zeile und hebt die Markierung auf.
	 */
	private void leereSelektierteZellen(){
		// Clears every row from the first to the last selected row, inclusive, in the selected
		// column by writing a single space, then removes the selection.
		int col = planer.getSelectedColumn();
		int[] rows = planer.getSelectedRows();
		Hilfsfunktionen.myDebug(this, "leere Zellen von Spalte: "+col+" von Zeile "+rows[0]+" bis "+rows[rows.length-1]);
		for (int i = rows[0]; i <= rows[rows.length-1]; i++){
			Hilfsfunktionen.myDebug(this, "leere Zelle: row="+i+ " col="+col);
			planer.setValueAt(" ", i, col);
		}
		planer.clearSelection();		
	}
	
	/**
	 * Zentriert den Frame, setzt das Icon und beendet den Planer beim Schließen des Fensters.
	 */
	private void initFrame(){
		// Bilde diesen Frame gleich in die Mitte des ersten Monitors ab
		Hilfsfunktionen.centerFrame(this);
	
		this.setIconImage(PConfig.getTaskbarIcon(this));
		// Needed because the frame's default close operation does nothing; closing the window runs
		// beenden.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				beenden();
			}
		});
		
	}
}
