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

/**
 * The main planning window. The constructor builds every Swing component in initComponents, then
 * calls initFrame. It then applies the module flags, hides the open-exams hint and sets the combo
 * renderers. prepareFrame runs last. The class is final, so this layout cannot be changed by
 * subclassing.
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
     * Assigned from the constructor argument before initComponents runs. The same instance is
     * handed to both combo box renderers in the constructor.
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
    
    private int[] clickedCell = {-1,-1,-1000};
    
    private DefaultTableModel deft = null;
    
    private DefaultTableModel deft2 = null;
    
    /**
     * Statusvariable
     */
    public ArrayList<String> raumfilter = new ArrayList<>();
    /**
     * Both filter lists are public and mutable, together with raumfilter above. Other classes can
     * change them directly, so a change need not pass through this frame.
     */
    public ArrayList<String> tagfilter = new ArrayList<>();
    
    /**
     * - Undo -
     */
    private ArrayDeque<Undo> undos = new ArrayDeque<>();
    /**
     * This holds the same object as this and as thisFrame below. Inside the anonymous listener
     * classes a bare this denotes the listener, so code there needs a field like this one to reach
     * the frame.
     */
    private GUI_Planeransicht pa = this;
    /*Zeitbereiche festlegen*/
    private int von = -1;
    /**
     * bis starts at -1 like von above. vonZeitindex and bisZeitindex below have no initializer and
     * so start at 0.
     */
    private int bis = -1;
    private int [] rowColAlt = {-1,-1};
    private int pruefungenGesamt = 0;
    
    /**
     * Fenster lediglich verbergen.
     */
    private boolean onlyHidePlaner = false;
    
    private long enteredtime;
    
    /**
     * Raw Map and HashMap are used for both column maps. The compiler checks neither key nor value
     * types, so every read has to cast its result.
     */
    private Map raeumeVonSpalten = new HashMap();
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
       
        // The table UI defaults are put before initComponents, so they are already in place when
        // anzZeiten and planer are created and their UI is installed. UIManager is shared across
        // the whole program, so these entries stay in the defaults and are also seen by every
        // table created afterwards, not only by this frame.
        javax.swing.UIManager.put("Table.showHorizontalLines", true);
        javax.swing.UIManager.put("Table.showVerticalLines", true);
        javax.swing.UIManager.put("Table.intercellSpacing", 1);
        
        helper.Hilfsfunktionen.myDebug(this, "INFO: -- STARTE PLANERANSICHT -- (Konstruktor) --");
        this.db = db;
        // This must come first among the calls that touch components. Every component field is
        // null until initComponents has run.
        initComponents();
        
        // initFrame and prepareFrame bracket the remaining constructor steps. The module switches,
        // hiding the hint and setting the combo renderers all happen between them, so prepareFrame
        // finds them already applied.
        initFrame();
        // mods
        if (aufsichten) {
            mi_aufs.setEnabled(true);
        }
        if (stundenplan) {
            mi_stdpl.setEnabled(true);
        }
        
        // The hint starts hidden. GroupLayout leaves invisible components out by default, so while
        // it is hidden jScrollPane1 and jScrollPane2 in planerPanelEditor share its height.
        hintOffenePruefungen.setVisible(false);
        
        // This needs the combos created by initComponents and the db passed to the constructor.
        // Each combo gets its own renderer instance, but both are built on the same db.
        editVorsitz.setRenderer(new helper.MyComboBoxRenderer(db));
        editProtokoll.setRenderer(new helper.MyComboBoxRenderer(db));
        
        // This runs last, so it sees all components, the module menu switches and the renderers
        // already in place.
        prepareFrame();
    }
    
    /**
     * Like every field initializer, this runs before the constructor body, so it is set even
     * before initComponents. It holds the same reference as pa.
     */
    private GUI_Planeransicht thisFrame = this;
    
    /**
     * Builds the whole frame in two passes. It first creates every component, then configures them
     * and wires their listeners. Every icon comes from getClass().getResource; a missing resource
     * yields null, and new ImageIcon(null) then throws. Each path listed here must therefore exist
     * on the classpath, or construction fails. The method ends with pack().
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

        // The title-bar close button does nothing for this window. No WindowListener is added in
        // this method, so the window is closed through extrasLizenzOk. This differs from
        // extrasUeber below, which is disposed on close.
        extrasLizenz.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        extrasLizenz.setTitle("Lizenzinformationen");
        extrasLizenz.setLocationByPlatform(true);
        // extrasLizenz is never packed in this method. Window.setMinimumSize enlarges a smaller
        // window to the minimum, so it reaches at least 600 x 560 even without pack.
        extrasLizenz.setMinimumSize(new Dimension(600, 560));
        extrasLizenz.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                extrasLizenzComponentShown(evt);
            }
        });

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        // The resource path starts with a slash, so it is resolved from the classpath root and not
        // relative to the package gui. The same holds for every other icon in this method.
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
        // setContentType must come before setText; only then is the string parsed as HTML and not
        // shown as plain text with its tags.
        jEditorPane2.setText("<html><head><title>Lizenzvereinbarung</title></head>\n<body>\n<p>Die Lizenzvereinbarung finden Sie in der aktuellen Fassung im Unterverzeichnis <b>Lizenzhinweise</b>.</p>\n</body>\n</html>");
        jEditorPane2.setToolTipText("Lizenztext");
        jScrollPane6.setViewportView(jEditorPane2);

        GroupLayout extrasLizenzLayout = new GroupLayout(extrasLizenz.getContentPane());
        extrasLizenz.getContentPane().setLayout(extrasLizenzLayout);
        // In the last row, the zero-minimum gap with Short.MAX_VALUE absorbs the spare width. This
        // keeps extrasLizenzOk at its preferred size on the left edge instead of stretching it.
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
        // Only jScrollPane6 and extrasVersionshinweis may grow vertically. With 18-pixel gaps
        // around the notice, the extra height of the window goes mainly to the license text.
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

        extrasUeber.setTitle("Über");
        // Closing this window disposes it, unlike extrasLizenz, which ignores the close button.
        extrasUeber.setDefaultCloseOperation(
            WindowConstants.DISPOSE_ON_CLOSE);
        extrasUeber.setLocationByPlatform(true);
        // As with extrasLizenz, this window is not packed here. The minimum size of 800 x 500 is
        // what enlarges it.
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
        // extrasUeberOk and the version note share one row. The note takes the width that is left
        // after the button and the 18-pixel gap.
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

        // The close button of the main frame does nothing by default. No WindowListener is added
        // in this method, so what closing does is decided elsewhere.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("vPlaner 3 - Planungsansicht");
        // Style 0 is Font.PLAIN. The same style value appears in every other Font created in this
        // method.
        setFont(new Font("Dialog", 0, 12));
        setLocationByPlatform(true);
        setMinimumSize(new Dimension(800, 800));
        // pack() at the end uses this preferred size, because it has been set explicitly. The
        // frame therefore opens at 1600 x 1000 and can be shrunk down to the minimum of 800 x 800.
        setPreferredSize(new Dimension(1600, 1000));
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        // The five areas are separated by gaps of 3 pixels. The time table sits at LINE_START, the
        // editor at EAST, the messages at SOUTH, the planner at CENTER and the database status bar
        // at PAGE_START.
        getContentPane().setLayout(new BorderLayout(3, 3));

        // Both anzZeiten and planer always show a horizontal scrollbar. Both viewports therefore
        // lose the same height to the bar and keep the same visible height. This keeps the time
        // rows level with the planner rows when both are scrolled to the same position.
        planerPanelZeiten.setHorizontalScrollBarPolicy(
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        planerPanelZeiten.setToolTipText(
            "Die Zeiten sind die Anfangszeiten der Prüfungen.");
        planerPanelZeiten.setDoubleBuffered(true);
        planerPanelZeiten.setMaximumSize(null);
        planerPanelZeiten.setMinimumSize(null);
        planerPanelZeiten.setPreferredSize(new Dimension(220, 419));
        planerPanelZeiten.setVerifyInputWhenFocusTarget(false);

        // This model has exactly two columns, Nr. and Zeit. The types and canEdit arrays are
        // indexed by column and must keep the same length as the column-name array. A column index
        // outside 0 to 1 throws ArrayIndexOutOfBoundsException.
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

            // Every entry is false, so no cell of the time table can be edited in place. Content
            // changes only through the model.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        anzZeiten.setToolTipText(
            "Die Zeiten sind die Anfangszeiten der Prüfungen.");
        // The two columns share the width of the viewport. The time table therefore never needs
        // more horizontal room than it is given.
        anzZeiten.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        anzZeiten.setAutoscrolls(false);
        anzZeiten.setDoubleBuffered(true);
        anzZeiten.setDragEnabled(true);
        anzZeiten.setFillsViewportHeight(true);
        anzZeiten.setFocusable(false);
        anzZeiten.setMaximumSize(null);
        anzZeiten.setMinimumSize(null);
        anzZeiten.setName("anzZeiten");    // NOI18N
        // A null preferred size lets the table compute its height from its row count, which the
        // scroll pane needs in order to scroll.
        anzZeiten.setPreferredSize(null);
        anzZeiten.setRequestFocusEnabled(false);
        // The time table cannot take focus and does not select rows, so clicking it leaves the
        // planner selection unchanged.
        anzZeiten.setRowSelectionAllowed(false);
        anzZeiten.getTableHeader().setReorderingAllowed(false);
        anzZeiten.setUpdateSelectionOnSort(false);
        anzZeiten.setVerifyInputWhenFocusTarget(false);
        // A table inside a scroll pane is moved whenever its viewport scrolls, so componentMoved
        // fires on every vertical or horizontal scroll. A plain resize does not fire it.
        anzZeiten.addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                anzZeitenComponentMoved(evt);
            }
        });
        planerPanelZeiten.setViewportView(anzZeiten);

        // LINE_START means the left side in a left-to-right orientation.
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
        // "0" and "---" are placeholders until an exam is shown in the editor.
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
        // The model starts with a single placeholder entry. It stays in place until the model is
        // replaced.
        editProtokoll.setModel(new DefaultComboBoxModel<>(
            new String[]{"-- bitte wählen --"}));
        editProtokoll.setToolTipText(
            "Hier stehen die Lehrkräfte zur Auswahl, die dem Fach zugeordnet sind und nicht anderweitig eingeplant sind.");
        // JComboBox fires actionPerformed for selection changes made in code, for example
        // setSelectedItem or setSelectedIndex, and not only for user choices. This handler
        // therefore also runs when the editor fills the combo.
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
        // The same rule applies as for editProtokoll: selection changes made in code also reach
        // editVorsitzActionPerformed.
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
        // This button starts disabled, and nothing in this method enables it.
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

        GroupLayout editPruefungLayout = new GroupLayout(editPruefung);
        editPruefung.setLayout(editPruefungLayout);
        // The trailing parallel group with resizable false keeps jLabel7, jLabel6 and jLabel4 at
        // one common width, so the value labels to their right line up.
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
        // setSelected runs before the ItemListener is attached, so the initial selection does not
        // call filterMPItemStateChanged. The same order holds for filterPR and filterPraxis.
        // Moving the listener above setSelected would run the handler inside initComponents,
        // before initFrame and prepareFrame.
        filterMP.setSelected(true);
        filterMP.setText("MP");
        filterMP.setToolTipText("Filter für Prüfungsarten");
        filterMP.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                filterMPItemStateChanged(evt);
            }
        });

        // The area checkboxes af1 to af3 and afSport start unselected, while the three exam-type
        // filters MP, PR/BLL and Praxis start selected. An ItemListener also fires when code calls
        // setSelected later, not only when the user clicks.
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

        // The three additional-exam filters V, A and N start unselected.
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

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // Horizontally, filter_zpv and filter_zpn come after the parallel group of both rows. They
        // are not part of the first row, although vertically they share its baseline. So they
        // begin to the right of whichever row is wider. If the AF row is wider, there is space
        // between filter_zpa and filter_zpv.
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
        // The first row holds the exam-type filters and all three additional-exam filters. The
        // second row holds the area filters.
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
        // A zero preferred size means long entries in pruefungen do not widen the right-hand
        // column. Horizontally its width comes from editPruefung and jPanel4 in the same
        // non-resizable parallel group, and what does not fit scrolls. Vertically the layout gives
        // it an explicit preferred height of 142.
        jScrollPane1.setPreferredSize(new Dimension(0, 0));

        pruefungen.setFont(new Font("Noto Sans", 0, 14));
        // Only one exam group can be selected at a time.
        pruefungen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        pruefungen.setToolTipText(
            "Hier sehen Sie die einzelnen Prüfungsgruppen (Prüfer Fach Anzahl (AF) PG-Nr)");
        pruefungen.setMaximumSize(new Dimension(300, 2000));
        pruefungen.setOpaque(false);
        pruefungen.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                pruefungenMouseMoved(evt);
            }
        });
        // This listens for mouse clicks, not for list selection events. Moving the selection with
        // the arrow keys does not call pruefungenMouseClicked.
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
        // This is the same zero-size rule as jScrollPane1: details text cannot widen the side
        // panel, and its height comes from the 143 given in the vertical group.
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
        // The listener is attached after the setup calls above, so those calls do not reach
        // infosPropertyChange. Afterwards it receives every bound property change of infos, not
        // just one property.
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
        // A plain JLabel has no click behaviour of its own; this listener is the only thing that
        // makes the hint react to clicks.
        hintOffenePruefungen.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                hintOffenePruefungenMouseClicked(evt);
            }
        });

        GroupLayout planerPanelEditorLayout = new GroupLayout(planerPanelEditor);
        planerPanelEditor.setLayout(planerPanelEditorLayout);
        // The editor, details, list and filter panel sit in one non-resizable parallel group, so
        // they share the width of the widest of them. The trailing container gap with
        // Short.MAX_VALUE takes any spare width.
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
        // jPanel4 and editPruefung stay at their preferred heights. Only jScrollPane1, with a
        // preferred height of 142, and jScrollPane2, with 143, grow or shrink with the window.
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

        // In a left-to-right orientation this is the right side, opposite planerPanelZeiten.
        getContentPane().add(planerPanelEditor, BorderLayout.EAST);

        planerPanelMeldungen.setFocusable(false);
        planerPanelMeldungen.setRequestFocusEnabled(false);
        planerPanelMeldungen.setLayout(new BorderLayout());

        jPanel2.setFocusable(false);
        jPanel2.setMaximumSize(null);
        jPanel2.setMinimumSize(new Dimension(100, 100));
        jPanel2.setOpaque(false);
        // BorderLayout.NORTH gives this panel its preferred height of 26. The minimum height of
        // 100 has no effect there.
        jPanel2.setPreferredSize(new Dimension(100, 26));
        jPanel2.setRequestFocusEnabled(false);
        jPanel2.setVerifyInputWhenFocusTarget(false);
        // One row with column count 0 means the number of columns follows the components added.
        // The 8 labels below give 8 equal cells, each 1/8 of the panel width. The vertical gap of
        // 3 has no effect with a single row.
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
        // "0/0" is the start text of each counter until the status is computed.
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
        // jLabel1 is fixed at 36 pixels wide. jScrollPane5 takes the rest of the width, starting
        // from a preferred width of 1255.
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

        // planerPanelMeldungen uses only NORTH and SOUTH. The CENTER area stays empty, so the
        // panel's height is the sum of the two preferred heights.
        planerPanelMeldungen.add(jPanel1, BorderLayout.SOUTH);

        getContentPane().add(planerPanelMeldungen, BorderLayout.SOUTH);

        planerSP.setHorizontalScrollBarPolicy(
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        planerSP.setToolTipText("");
        planerSP.setDoubleBuffered(true);

        // The planner starts with no rows and no columns. Its grid has to be put into a model
        // after construction.
        planer.setModel(new DefaultTableModel(
            new Object[][]{},
            new String[]{

            }
        ));
        planer.setToolTipText(
            "<html>Um eine gewählte Prüfungsgruppe zu <b>deselektieren</b>,<br> klicken Sie mit der rechten Maustaste in den Plan<br>und wählen im Kontextmenü \"PG aus Plan entfernen\".</html>");
        // With auto-resize off, every column keeps its own width. When the total is wider than the
        // viewport, the planner scrolls horizontally instead of squeezing columns.
        planer.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        planer.setAutoscrolls(false);
        planer.setDoubleBuffered(true);
        planer.setDragEnabled(true);
        // The table fills the whole viewport height, so clicks below the last row still reach the
        // mouse listeners. There, rowAtPoint returns -1.
        planer.setFillsViewportHeight(true);
        planer.setMinimumSize(new Dimension(1, 1));
        planer.setName("planer");    // NOI18N
        // A null preferred size lets the table compute its size from column widths and row count.
        // The scroll pane needs this to scroll both ways.
        planer.setPreferredSize(null);
        // A selection is one contiguous interval. Code reading it gets a single range, never
        // scattered rows.
        planer.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // Users cannot resize or reorder columns. Column widths stay as code sets them, and view
        // and model column order stay equal unless code moves columns.
        planer.getTableHeader().setResizingAllowed(false);
        planer.getTableHeader().setReorderingAllowed(false);
        planer.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                planerMouseDragged(evt);
            }

            public void mouseMoved(MouseEvent evt) {
                planerMouseMoved(evt);
            }
        });
        planer.addMouseListener(new MouseAdapter() {
            // mouseClicked is generally delivered only when press and release happen without a
            // drag in between. A press that turns into a drag goes to planerMouseDragged and does
            // not count as a click.
            public void mouseClicked(MouseEvent evt) {
                planerMouseClicked(evt);
            }

            // Entering and leaving the planner area are reported separately. Any handling tied to
            // the pointer being over the planner has to use this pair.
            public void mouseEntered(MouseEvent evt) {
                planerMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                planerMouseExited(evt);
            }
        });
        // This fires whenever planerSP scrolls the planner, as with anzZeiten above. It is the
        // hook for reacting to scrolling of the planner.
        planer.addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                planerComponentMoved(evt);
            }
        });
        planerSP.setViewportView(planer);

        // The planner takes all space the other four areas leave free.
        getContentPane().add(planerSP, BorderLayout.CENTER);

        // BorderLayout.PAGE_START gives the status bar its preferred height of 30. Its width
        // always follows the frame.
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
        // planerShowActualDB has a fixed width of 1220 and neither grows nor shrinks. Only
        // planerShowCopyright absorbs changes in width, starting from a preferred width of 77.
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
        // This item has the same label as menueTageRaeumeZuordnung in the Räume menu, but calls a
        // different handler, menueTageRaeumeActionPerformed.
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
        // This is the Räume-menu counterpart of menueTageRaeume under Tage. It has the same text
        // but its own handler.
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

        // Style 1 is Font.BOLD. This and menueKonfiguration use size 19, so these two entries
        // stand out from the other menu items.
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
        // This item has both a MouseListener and an ActionListener. A mouse click may reach both
        // handlers, while keyboard activation fires only actionPerformed.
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

        // The module icons come from /icons, not from /resources like the other menu icons.
        mi_stats.setIcon(new ImageIcon(getClass().getResource("/icons/vPlaner_Stats32.png"))); // NOI18N
        mi_stats.setText("Stats");
        mi_stats.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mi_statsActionPerformed(evt);
            }
        });
        menu_mods.add(mi_stats);

        // Created enabled like every JMenuItem. The constructor switches it on again only when the
        // stundenplan flag is true.
        mi_stdpl.setIcon(new ImageIcon(getClass().getResource("/icons/vPlaner_Importer32.png"))); // NOI18N
        mi_stdpl.setText("Stundenplan Importer");
        mi_stdpl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mi_stdplActionPerformed(evt);
            }
        });
        menu_mods.add(mi_stdpl);

        // This follows the same rule as mi_stdpl, controlled by the aufsichten flag.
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

        // The menu bar is set before pack(), so its height counts when pack sizes the frame.
        setJMenuBar(menueBar);

        // pack() makes the frame displayable and sizes it to the preferred size set earlier.
        // extrasLizenz and extrasUeber are separate frames and are not packed by this call.
        pack();
    }

    /**
     * These fields are assigned only in initComponents. Before the constructor calls it they are
     * null, so no field initializer may use them.
     */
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
     * This menu is public, so other classes can add to or change the Filter menu directly.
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
    
}
