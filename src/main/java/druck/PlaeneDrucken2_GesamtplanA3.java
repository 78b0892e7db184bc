/*
 * Builds a Swing window that prints the whole schedule as a grid on landscape A3 pages, with at
 * most six day-and-room columns per page. The print button starts a background thread. That thread
 * asks bereiteSeitenVor for a column-major string matrix in which each page owns a block of eight
 * columns: a number column, a time column and six data columns, with the day in row 0, the room in
 * row 1 and one row per time slot below. The thread joins each page's block row by row into
 * '###'-separated strings, wraps each page in a TextPrintable and appends it to a Book, which is
 * printed once the user confirms the print dialog. TextPrintable.print splits those strings again,
 * draws the grid and loads each numbered Pruefung from the database to write its Pruefling name
 * and details. Two check boxes control the title and the red colouring, and closing the window
 * makes the planner frame visible again.
 */
package druck;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import static helper.Hilfsfunktionen.myDebug;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Druckt eine Spalte mit Zeilen auf eine DIN-A3-Seite und erzeugt so viele
 * Seiten (auf mehrere Spalten verteilt), bis alle Daten dargestellt werden. Die
 * Anzahl der Spalten pro Seite kann kostant bleiben, da das BigPlaneFenster bei
 * vielen Spalten anfängt zu scrollen.
 */
public final class PlaeneDrucken2_GesamtplanA3 extends JFrame {

    /**
     * Source of all days, rooms, time slots and Pruefung data; bereiteSeitenVor, istPause and
     * TextPrintable.print all query it, the last once per filled cell each time a page is drawn.
     */
    private DB_Anfragen db = null;
    /**
     * Frame made visible again by schliessenActionPerformed when this window closes, whether
     * through the button or through the window's close box.
     */
    private final JFrame planer;
    /**
     * Schriftgröße Titel und Normal
     */
    int sizeTitle = 24, sizeBig = 12, sizeNormal = 9, sizeSmall = 7;
    /**
     * steht in einer Zelle kein Prüfling wird der Prüfling nicht gedruckt. Um
     * die Zelle aber nicht leer zu haben, kommt ein -
     */
    private final String EMPTY = "-";
    /**
     * die diversen Fonts und Margin-Einstellungen
     */
    private Font textfont = new Font("Arial", Font.PLAIN, sizeNormal),
            textfontbold = new Font("Arial", Font.BOLD, sizeBig),
            textfonttitle = new Font("Arial", Font.BOLD, sizeTitle),
            textfontsmall = new Font("Arial", Font.BOLD, sizeSmall);

    /**
     * Each margin becomes 0.6 * 72 = 43.2 points on the paper; in landscape the usable width is
     * (16.5 - 1.2) * 72 = 1101.6 points, just above the 40 + 52 + 6 * 168 = 1100 points
     * TextPrintable draws per row.
     */
    double leftMargin = 0.6, //Margin in inch
            rightMargin = 0.6,
            topMargin = 0.6,
            bottomMargin = 0.6;

    /**
     * Number of day-and-room data columns per page; with ANZAHLZEILENHEADER it gives the page
     * stride of 8 matrix columns, and TextPrintable always draws this many 168-point frames, so
     * changing it also changes the page width needed.
     */
    private int MAXSPALTENPROSEITE = 6;
    /**
     * Used twice: as the two header rows (day, room) above the time rows and as the two label
     * columns (Nr., Zeit) at the start of each page block, so a change alters both the matrix
     * height and the column stride.
     */
    private final int ANZAHLZEILENHEADER = 2;

    /**
     * Konstruktor
     *
     * @param db das Objekt aus der DB
     */
    public PlaeneDrucken2_GesamtplanA3(final DB_Anfragen db, final JFrame planer) {
        this.db = db;
        // initComponents creates the widgets and packs the frame, then initFrame positions it and
        // installs the close handler; planer is set before the frame can be shown, since closing
        // relies on it.
        initComponents();
        this.planer = planer;
        initFrame();

    }

    /**
     * Hands the whole printing run to a new thread so the click handler returns at once; errors
     * from pjob.print are caught inside runVerarbeitung1.
     */
    private void starteDruck() throws PrinterException {
        final Thread t = new Thread(runVerarbeitung1);

        t.start();

    }

    /**
     * Druckvorgang, läuft in einem eigenen Thread
     */
    Runnable runVerarbeitung1 = new Runnable() {
        public void run() {
            // The progress frame is built here but only made visible after the user accepts the
            // print dialog; it is disposed after printing or cancelling.
            final GUI_Progress pgFrame = new GUI_Progress();
            MyProgressBar myPB = new MyProgressBar();
            myPB.setVisible(true);
            myPB.setMaximum(100);
            myPB.setString("drucke...");
            myPB.setIndeterminate(true);
            pgFrame.addToPanel(myPB);
            pgFrame.setMeldungstext("Seiten werden gedruckt. Bitte warten.");
            myDebug("GET PRINTER");
            PrinterJob pjob = PrinterJob.getPrinterJob();
            Paper a3Paper = new Paper();
            PageFormat pf = new PageFormat();

            // A3 size in inches, portrait; LANDSCAPE below makes the 16.5-inch side the page
            // width, which is the width the six data columns need.
            double paperWidth = 11.6;
            double paperHeight = 16.5;

            // inch to Points conversion
            a3Paper.setSize(paperWidth * 72.0, paperHeight * 72.0);

            // inch to Points conversion
            a3Paper.setImageableArea(leftMargin * 72.0,
                    topMargin * 72.0,
                    (paperWidth - leftMargin - rightMargin) * 72.0,
                    (paperHeight - topMargin - bottomMargin) * 72.0);
            // With LANDSCAPE, PageFormat reports the imageable width and height swapped relative
            // to the Paper, which the two debug lines below show.
            pf.setOrientation(PageFormat.LANDSCAPE);
            pf.setPaper(a3Paper);
            myDebug("+++ FORMAT: A3 quer");

            myDebug("+++ PAGESIZE  : Höhe=" + a3Paper.getHeight() + " Breite=" + a3Paper.getWidth());
            myDebug("+++ PAGEFORMAT: Höhe=" + pf.getImageableHeight() + " Breite=" + pf.getImageableWidth());

            // daten in die anzahl der Seiten aufteilen
            String[][] inhalt = bereiteSeitenVor();

            final Book book = new Book();
            // Collects the row strings of one page; replaced by a new list for each page.
            ArrayList<String> temp = new ArrayList<>();
            ArrayList<TextPrintable> alleSeiten = new ArrayList<>();

            /*
             * folgende Rechnung liefert allerdings keine exakte Anzahl, da die
             * Tage nicht in gleicher Anzahl verwendet werden. Das Programm
             * prüft deshalb anschließend, ob noch was zum Druckbereich dazu
             * kommt oder nicht. Rechnung heißt hier also nur 6 Spalten pro
             * Seite
             */
            ArrayList<String> alleTage = db.getTageVerwendet();
            ArrayList<String> alleRaeume = db.getRaeumeVerwendet();
            // Must match the same product in bereiteSeitenVor. With no days or rooms it is 0, and
            // (0 - 1) / 6 + 1 still gives 1 page, because Java integer division truncates -1 / 6
            // to 0.
            int spaltenGesamt = alleTage.size() * alleRaeume.size();
            // This must equal the page count in bereiteSeitenVor, because every page start seite *
            // 8 has to be a valid matrix column. For example, 3 days and 4 rooms give 11 / 6 + 1 = 2
            // pages, 12 + 2 * 2 = 16 matrix columns, and page starts at 0 and 8.
            int anzahlSeiten = (spaltenGesamt - 1) / MAXSPALTENPROSEITE + 1;

            // inhalt[0].length is the row count, time slots plus the two header rows; every column
            // has that same length.
            myDebug("INFO inhalt s=" + inhalt.length + " z=" + inhalt[0].length);

            int spalte = 0;
            String row = "";
            int seite;

            //seiten
            for (seite = 0; seite < anzahlSeiten; seite++) {
                // Each page becomes one list of strings, one per matrix row, each holding that
                // page's columns joined by '###'.
                myDebug("INFO\n\nfüge Zeilen hinzu... Seite " + seite);
                temp = new ArrayList<>();
                //zeile in dieser spalte
                //nur bis inhalt[spalte][zeilen]... wg. verschiedener Tage

                for (int zeile = 0; zeile < inhalt[0].length; zeile++) {
                    //spalte
                    spalte = seite * (MAXSPALTENPROSEITE + ANZAHLZEILENHEADER);
                    // Each row starts at the page's first label column and takes columns up to the
                    // next page boundary or the matrix end. Example: 5 day-room pairs give 7
                    // columns, and page 0 reads columns 0 to 6, stopping because 7 is not less
                    // than inhalt.length.
                    row = "";
                    myDebug("INFO neue Zeile");
                    // The do-while always reads the first label column, and since the matrix has
                    // at least two columns it also reads the second, so every row string has the
                    // zeile[0] and zeile[1] entries that print() expects.
                    do {
                        myDebug("TEST zeile=" + zeile + " spalte=" + spalte + "s seite=" + seite);
                        myDebug("TEST add=" + inhalt[spalte][zeile]);
                        row += inhalt[spalte][zeile] + "###";
                        spalte++;
                    } while (!(spalte % (MAXSPALTENPROSEITE + ANZAHLZEILENHEADER) == 0) && spalte < inhalt.length);
                    //### ist Trennlinie
                    //und lösche die letzten 3 Zeichen wieder, s.o. 

                    temp.add(row.substring(0, row.length() - 3));
                }
                if (temp.isEmpty()) {
                    // wir sind fertig
                    break;
                }

                // Each TextPrintable keeps its own list; temp is replaced at the top of the next
                // iteration, so earlier pages are not changed.
                alleSeiten.add(new TextPrintable(temp));

            }

            // Every page uses the same A3 landscape format; the Book numbers pages in append
            // order, and that index reaches print() as pageIndex for the title.
            for (int k = 0; k < alleSeiten.size(); k++) {
                myDebug("+++ hänge Seite an: " + k);
                book.append(alleSeiten.get(k), pf);
            }

            // The Book supplies both the page count and each page's format to the job.
            pjob.setPageable(book);
            boolean abbruch = false;
            // printDialog returns false when the user cancels, so the job prints only after
            // confirmation.
            if (pjob.printDialog()) {
                try {
                    myDebug("Drucke...\n\n");
                    pgFrame.setVisible(true);
                    pjob.print();
                } catch (PrinterException e) {
                    myDebug("Fehler im Druckdialog: " + e.getMessage() + "\n\n");
                    myDebug("Printing aborted...");
                    abbruch = true;
                }
            } else {
                myDebug("Printing aborted...");
                // Cancelling the dialog sets abbruch.
                abbruch = true;
            }
            // Progress UI is removed on every path, after print has returned or the dialog was
            // cancelled; the status label then reports the outcome.
            myPB.killPB();
            pgFrame.dispose();
            if (statusMeldungen != null) {
                if (abbruch) {
                    statusMeldungen.setText("Das Drucken wurde abgebrochen.");
                } else {
                    statusMeldungen.setText("Die Pläne wurden gedruckt.");
                }
            }

        }
    };

    /**
     * bereitet die Seiten für diverse Zwecke vor (Druck und Pdf)
     */
    private String[][] bereiteSeitenVor() {

        /*
         * Prüfungen in globale Variablen packen
         */
        ArrayList<String> alleZeiten = db.getZeiten();
        ArrayList<String> alleTage = db.getTageVerwendet();
        ArrayList<String> alleRaeume = db.getRaeumeVerwendet();

        /*
         * verteile alle Kombinationen aus Tag und Raum auf Druckabschnitte
         * (Matrixspalten), damit immer die korrekten Orientierungspunkte
         * stimmen.
         */
        int spaltenGesamt = alleTage.size() * alleRaeume.size();
        // The page count is based on 6 data columns per page. 12 columns give 2 pages, 5 give 1.
        int anzahlSeiten = (spaltenGesamt - 1) / MAXSPALTENPROSEITE + 1; //umrechnen in Seiten zu je 6 Spalten

        myDebug("INFO spaltenGesamt ohne Beschriftung=" + spaltenGesamt);

        /*
         * spaltenGesamt = Gesamtspalten inkl. Beschriftung:
         * zwei zusätzliche pro Seite für Nr. und Zeit
         */
        int spaltenFuerZeiten = anzahlSeiten * ANZAHLZEILENHEADER;
        // Example: 13 day-room pairs give 3 pages and 13 + 3 * 2 = 19 columns; page 2 holds label
        // columns 16 and 17 and a single data column 18.
        spaltenGesamt += spaltenFuerZeiten;

        //2 Kopfzeilen für Tag und Raum, danach die Zeiten
        String[][] pMatrix = new String[spaltenGesamt][alleZeiten.size() + ANZAHLZEILENHEADER];

        myDebug("INFO spaltenGesamt=" + spaltenGesamt + " ### anzahlSeiten=" + anzahlSeiten);

        int spalteAufSeite;

        // Fills the two label columns seite * 8 and seite * 8 + 1 for every row, so each printed
        // page repeats the Nr. and Zeit columns.
        for (int seite = 0; seite < anzahlSeiten; seite++) {

            //Beschriftung: Zeit
            for (int zeitNr = 0; zeitNr < alleZeiten.size() + 1 + 1; zeitNr++) {
                // Row 0 stays blank, row 1 holds the captions, and each later row gets its row
                // index as number plus the time text; the first time slot sits in row 2 and is
                // therefore labelled 2.
                switch (zeitNr) {
                    case 0:
                        pMatrix[seite * (MAXSPALTENPROSEITE + ANZAHLZEILENHEADER)][zeitNr] = "";
                        pMatrix[1 + seite * (MAXSPALTENPROSEITE + ANZAHLZEILENHEADER)][zeitNr] = "";
                        break;
                    case 1:
                        pMatrix[seite * (MAXSPALTENPROSEITE + ANZAHLZEILENHEADER)][zeitNr] = "Nr.";
                        pMatrix[1 + seite * (MAXSPALTENPROSEITE + ANZAHLZEILENHEADER)][zeitNr] = "Zeit";
                        break;

                    default:
                        pMatrix[seite * (MAXSPALTENPROSEITE + ANZAHLZEILENHEADER)][zeitNr] = zeitNr + "";
                        // The time label is the text after the first '#' of the db.getZeiten entry
                        // at index zeitNr - 2, since rows 0 and 1 are headers; each entry must
                        // contain a '#' followed by text.
                        pMatrix[1 + seite * (MAXSPALTENPROSEITE + ANZAHLZEILENHEADER)][zeitNr] = alleZeiten.get(zeitNr - ANZAHLZEILENHEADER).split("#")[1];
                }
            }
        }

        spalteAufSeite = 0;

        for (int zeitNr = 0; zeitNr < alleZeiten.size() + ANZAHLZEILENHEADER; zeitNr++) {
            // The column counter restarts for every row, so each row visits the day-room pairs in
            // the same order and each pair keeps one column; days form the outer loop, so all
            // rooms of a day stay adjacent.
            spalteAufSeite = 0;
            for (String tag : alleTage) {
                for (String raum : alleRaeume) {
                    
                    //erhöhe spalteAufSeite auf die nächste passende Spalte
                    while (spalteAufSeite %(MAXSPALTENPROSEITE + ANZAHLZEILENHEADER)==0 ||
                           spalteAufSeite %(MAXSPALTENPROSEITE + ANZAHLZEILENHEADER)==1 ) {
                        // Skips label columns, whose index modulo 8 is 0 or 1: the first pair
                        // lands in column 2, pairs 2 to 6 in columns 3 to 7, and the seventh in
                        // column 10 after 8 and 9 are skipped.
                        spalteAufSeite++;
                    }
                    
                    // Wenn nicht genügend Prüflinge eingetragen sind, kommt an die entsprechende Stelle ein Strich
                    myDebug("INFO zeitNr=" + zeitNr + " tag=" + tag + " raum=" + raum + " spalteAufSeite=" + spalteAufSeite);

                    // Row 0 of a data column holds the day, row 1 the room, and every later row
                    // the cell for that day, room and time.
                    switch (zeitNr) {
                        case 0:
                            pMatrix[spalteAufSeite][zeitNr] = tag;
                            break;
                        case 1:
                            pMatrix[spalteAufSeite][zeitNr] = raum;
                            break;
                        default:
                            // The lookup runs for every time row, pause or not; the time passed is
                            // the same text shown in the Zeit column.
                            Pruefung einePruefung = db.getPruefungAusZelle(tag, raum, alleZeiten.get(zeitNr - ANZAHLZEILENHEADER).split("#")[1]);
                            // A blocked slot takes priority over any Pruefung found, so the cell
                            // shows PAUSE even when a Pruefung is stored there.
                            if (istPause(tag, zeitNr)) {
                                pMatrix[spalteAufSeite][zeitNr] = "PAUSE";
                            } else if (einePruefung == null) {
                                pMatrix[spalteAufSeite][zeitNr] = EMPTY;
                            } else if (einePruefung.getPruefling().equals("null")) {
                                // A Pruefung whose Pruefling is the literal text "null" is treated
                                // like an empty cell.
                                pMatrix[spalteAufSeite][zeitNr] = EMPTY;
                            } else {
                                // Only the number is stored; TextPrintable.print later parses it
                                // with Integer.parseInt and loads the Pruefung again through
                                // db.getPruefung.
                                pMatrix[spalteAufSeite][zeitNr] = String.valueOf(einePruefung.getPrNR());

                            }
                    }
                    spalteAufSeite++;
                }
            }
        }

        //Debugausgabe der Matrix
        if (PConfig.getDebug()) {
            // Debug output only: one line per matrix row with '#' between cells.
            transposeAndPrint(pMatrix);
        }

        return pMatrix;
    }

    /**
     * Transposes and prints a rectangular matrix
     *
     * @param array
     */
    public static void transposeAndPrint(String[][] array) {
        // The row count is taken from the first column, so at least one column and equal column
        // lengths are expected; each output line ends with a trailing '#'.
        for (int j = 0; j < array[0].length; j++) {
            for (String[] array1 : array) {
                System.out.print(array1[j] + "#");
            }
            System.out.println();
        }
    }

    /**
     * Initialisiert die einzelnen Komponenten
     */
    private void initComponents() {
        lehrernamen = new ButtonGroup();
        hochQuer = new ButtonGroup();
        jLabel1 = new JLabel();
        statusMeldungen = new JLabel();
        schliessen = new JButton();
        pdfPlaeneErzeugen = new JButton();
        cb_colored = new JCheckBox();
        cb_header = new JCheckBox();
        jLabel2 = new JLabel();

        // The frame ignores the close box itself; the WindowListener from initFrame routes closing
        // through schliessenActionPerformed so the planner frame reappears.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Planeransicht drucken");
        setFocusable(false);
        setMinimumSize(null);
        // TOOLKIT_EXCLUDE keeps this frame from being blocked by modal dialogs.
        setModalExclusionType(java.awt.Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
        addComponentListener(new java.awt.event.ComponentAdapter() {

            @Override
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Planeransicht drucken");
        jLabel1.setFocusable(false);

        // Icons are loaded from the classpath under /resources.
        statusMeldungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about_22x22.png"))); // NOI18N
        statusMeldungen.setFocusable(false);

        schliessen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        schliessen.setMnemonic('x');
        schliessen.setText("schließen");
        schliessen.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                schliessenActionPerformed(evt);
            }
        });

        pdfPlaeneErzeugen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        pdfPlaeneErzeugen.setText("Plan drucken");
        pdfPlaeneErzeugen.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pdfPlaeneErzeugenActionPerformed(evt);
            }
        });

        // Both options default to on; TextPrintable.print reads them while drawing, so their state
        // when printing runs decides the output.
        cb_colored.setSelected(true);
        cb_colored.setText("Zusatzprüfungen rot darstellen");

        cb_header.setSelected(true);
        cb_header.setText("Überschrift drucken");

        jLabel2.setText("Die Planeransicht wird gedruckt. Es werden maximal sechs Spalten pro DIN-A3-Seite erstellt mit maximal 25 Zeilen.");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(statusMeldungen, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(schliessen)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(pdfPlaeneErzeugen))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel1)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGap(12, 12, 12)
                                                                .addComponent(cb_header)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(cb_colored))
                                                        .addComponent(jLabel2))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel2)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(cb_header)
                                        .addComponent(cb_colored))
                                .addGap(18, 18, 18)
                                .addComponent(statusMeldungen)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(schliessen)
                                        .addComponent(pdfPlaeneErzeugen))
                                .addContainerGap())
        );

        pack();
    }

    /**
     * Zentriert das Fenster, setzt das Icon und behandelt das Schließen
     */
    private void initFrame() {
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfig.getTaskbarIcon(this));

        addWindowListener(
                new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Passing null is enough because the handler does not use its event
                        // argument.
                        schliessenActionPerformed(null);
                    }
                }
        );

    }

    /**
     * Prüft, ob in der DB die Zelle gesperrt ist/Pause ist
     *
     * @param tag
     * @param zeitNr
     * @return
     */
    private boolean istPause(String tag, int zeitNr) {
        // Converts the matrix row back to a 0-based time index (row 2 becomes 0) and the day name
        // to its index before calling db.existsBlockzeitALLE.
        return db.existsBlockzeitALLE(zeitNr - ANZAHLZEILENHEADER, db.getTagindexFromBezeichnung(tag));
    }

    /**
     * egene Druckroutine, nötig für Überschriften und verschiedene Seiten
     */
    class TextPrintable implements Printable {

        /**
         * Padding in points: offsets text from the left edge of its cell and adds to the height of
         * the two header rows.
         */
        final int gap = 5;

        /**
         * Widths in points of the number and time columns; the six data columns therefore start at
         * x + 92.
         */
        final int breiteErsteSpalte = 40;
        final int breiteZweiteSpalte = 52;
        // Breite einer Tag/Raum-Spalte
        final int spaltenBreite = 168;

        /**
         * Holds the metrics of the entry font at first, then those of textfont in each data row,
         * where it measures and shortens names.
         */
        FontMetrics fm;

        /**
         * One '###'-joined string per matrix row for this page: index 0 days, index 1 rooms, the
         * rest time rows.
         */
        ArrayList<String> liste;

        /**
         *
         * @param liste immer das korrekte Arrayexemplar für diese Seite
         */
        public TextPrintable(ArrayList<String> liste) {
            myDebug("INFO TEXTPRINTABLE: " + liste.size());
            if (PConfig.getDebug()) {
                myDebug("TEST DRUCKDATEN A3 ####################################");
                for (String item : liste) {
                    myDebug("TEST " + item);
                }
                myDebug("TEST DRUCKDATEN A3 - ENDE ####################################");
            }
            this.liste = liste;
        }

        @Override
        public int print(Graphics g2, PageFormat pageFormat, int pageIndex) {
            myDebug("PRINT Seite: " + pageIndex + " PageFormat: h=" + pageFormat.getPaper().getHeight() + " b=" + pageFormat.getPaper().getWidth() + "\n"
                    + " width=" + pageFormat.getImageableWidth() + " height=" + pageFormat.getImageableHeight());

            // Drawing starts at the imageable origin, inside the 43.2-point margins set on the
            // paper.
            int x = (int) pageFormat.getImageableX();
            int y = (int) pageFormat.getImageableY();
            Graphics2D g = (Graphics2D) g2;
            // fm is taken before any class font is set, so lineHeight comes from the Graphics'
            // entry font and stays the same for every row on the page.
            fm = g.getFontMetrics();
            myDebug("INFO Startkoordinaten X=" + x + " Y=" + y);

            int ascent;
            int descent;
            int lineHeight;
            String[] zeile;

            //Kopfzeile
            if (cb_header.isSelected()) {
                // The title takes 40 points, and its baseline sits 10 points above the grid's top
                // edge.
                y += 40;
                g.setFont(textfonttitle);
                g.drawString("Gesamtübersicht - Seite " + (pageIndex + 1), x, y - 10);
            }

            ascent = fm.getAscent();
            descent = fm.getDescent();
            lineHeight = ascent + descent;
            // Row 0 has blank Nr. and Zeit cells followed by the day names; on the last page zeile
            // may hold fewer than six day entries while six frames are still drawn.
            zeile = liste.get(0).split("###");
            myDebug("TEST zeile: " + liste.get(0));
            myDebug("TEST zeile[] length: " + zeile.length);
            //erste Zeile
            g.setFont(textfontbold);
            g.setColor(Color.LIGHT_GRAY);
            // Cells are filled grey first and outlined afterwards, so the fill does not cover the
            // border.
            g.fillRect(x, y, breiteErsteSpalte, lineHeight + gap);
            g.fillRect(x + breiteErsteSpalte, y, breiteZweiteSpalte, lineHeight + gap);

            //Rahmen drauf
            g.setColor(Color.BLACK);
            g.drawRect(x, y, breiteErsteSpalte, lineHeight + gap);
            g.drawRect(x + breiteErsteSpalte, y, breiteZweiteSpalte, lineHeight + gap);

            // Always draws six frames, whatever the page's number of day-room columns, so every
            // page has the same grid width.
            for (int i = 0; i < MAXSPALTENPROSEITE; i++) {
                g.setColor(Color.LIGHT_GRAY);
                g.fillRect(x + breiteErsteSpalte + breiteZweiteSpalte + spaltenBreite * i, y, spaltenBreite, lineHeight + gap);
                g.setColor(Color.BLACK);
                g.drawRect(x + breiteErsteSpalte + breiteZweiteSpalte + spaltenBreite * i, y, spaltenBreite, lineHeight + gap);
            }

            //Text drauf
            g.setColor(Color.BLACK);
            // The baseline is one line height below the cell top; after the 5-point step below,
            // the next row starts exactly at the bottom of this lineHeight + gap cell.
            y += ascent + descent;
            g.drawString(zeile[0], x + 5, y); //1. Spalte
            g.drawString(zeile[1], gap + x + breiteErsteSpalte, y); //2. Spalte
            // Data text starts at index 2 because 0 and 1 are the label columns; entry i goes into
            // frame i - 2.
            for (int i = 2; i < zeile.length; i++) {
                //Spalten Seite Quer, Text drauf
                g.drawString(zeile[i], gap + x + breiteErsteSpalte + breiteZweiteSpalte + spaltenBreite * (i - 2), y);
            }

            y += 5;

            //zweite Zeile
            zeile = liste.get(1).split("###");
            myDebug("TEST zeile: " + liste.get(1));
            myDebug("TEST zeile[] length: " + zeile.length);

            // Room row, drawn the same way as the day row.
            g.setFont(textfontbold);
            g.setColor(Color.LIGHT_GRAY);
            g.fillRect(x, y, breiteErsteSpalte, lineHeight + gap);
            g.fillRect(x + breiteErsteSpalte, y, breiteZweiteSpalte, lineHeight + gap);
            //Rahmen drauf
            g.setColor(Color.BLACK);
            g.drawRect(x, y, breiteErsteSpalte, lineHeight + gap);
            g.drawRect(x + breiteErsteSpalte, y, breiteZweiteSpalte, lineHeight + gap);

            for (int i = 0; i < MAXSPALTENPROSEITE; i++) {
                //Spalten Seite Quer
                g.setColor(Color.LIGHT_GRAY);
                g.fillRect(x + breiteErsteSpalte + breiteZweiteSpalte + spaltenBreite * i, y, spaltenBreite, lineHeight + gap);
                g.setColor(Color.BLACK);
                g.drawRect(x + breiteErsteSpalte + breiteZweiteSpalte + spaltenBreite * i, y, spaltenBreite, lineHeight + gap);
            }

            //Text drauf
            g.setColor(Color.BLACK);
            y += ascent + descent;
            g.drawString(zeile[0], x + 5, y); //1. Spalte
            g.drawString(zeile[1], gap + x + breiteErsteSpalte, y); //2. Spalte
            for (int i = 2; i < zeile.length; i++) {
                //Spalten Seite Quer, Text drauf
                g.drawString(zeile[i], gap + x + breiteErsteSpalte + breiteZweiteSpalte + spaltenBreite * (i - 2), y);
            }

            //Ab hier Text in den Zellen
            y += gap;

            //alle anderen Zeilen
            for (int row = 2; row < liste.size(); row++) {

                // Each time row is drawn as cells of height 2 * lineHeight: the first line holds
                // the name and addition, the second the smaller detail text.
                zeile = liste.get(row).split("###");
                g.setFont(textfont);
                // fm now measures textfont, the font used when names are shortened and drawn
                // below.
                fm = g.getFontMetrics();

                //Rahmen er erste Spalten
                //Doppelte Höhe Wg. langer Prüfungsbeschreibungen
                g.drawRect(x, y, breiteErsteSpalte, 2 * lineHeight);
                g.drawRect(x + breiteErsteSpalte, y, breiteZweiteSpalte, 2 * lineHeight);

                //Spalten Seite Quer
                for (int i = 0; i < MAXSPALTENPROSEITE; i++) {

                    g.drawRect(x + breiteErsteSpalte + breiteZweiteSpalte + spaltenBreite * i, y, spaltenBreite, 2 * lineHeight);
                }

                //Text reinschreiben
                y += ascent + descent;

                //Nummern, Zeiten fett setzen
                g.setFont(textfontbold);
                // y now lies lineHeight below the top of the double-height cell, so number and
                // time sit 5 points below its middle.
                g.drawString(zeile[0], x + 5, y + 5); //1. Spalte
                g.drawString(zeile[1], gap + x + breiteErsteSpalte, y + 5); //2. Spalte

                //Spalten Seite Quer
                for (int i = 2; i < zeile.length; i++) {
                    myDebug("TEST zeile[i]=" + zeile[i]);
                    // The test uses contains rather than equals, so any cell text that includes
                    // PAUSE is drawn as a pause.
                    if (zeile[i].contains("PAUSE")) {
                        myDebug("TEST zeile[i]= war Pause");
                        //Pause
                        g.setFont(textfontbold);
                        g.drawString("PAUSE", gap + x + breiteErsteSpalte + breiteZweiteSpalte + spaltenBreite * (i - 2), y + 5);
                    } else if (!(zeile[i].equals(EMPTY)||zeile[i].equals("null"))) {

                        // Any other text except EMPTY or "null" must be a number written by
                        // bereiteSeitenVor; the Pruefung is loaded again each time the page is
                        // drawn.
                        Pruefung p = db.getPruefung(Integer.parseInt(zeile[i]));

                        g.setFont(textfont);
                        // Red only when the check box is on and isZp() is true; the colour is
                        // reset to black after the cell.
                        if (cb_colored.isSelected() && p.isZp()) {
                            g.setColor(Color.RED);
                        } else {
                            g.setColor(Color.BLACK);
                        }

                        String zusatz;

                        // With a non-empty getZp() the addition reads " (Zp, Part)", otherwise "
                        // (Part)", built from getZp() and getPart().
                        if (!p.getZp().equals("")) {
                            zusatz = " (" + p.getZp() + ", " + p.getPart()+")";
                        }else{
                            zusatz = " (" + p.getPart()+")";                            
                        }
                        
                        // The measured text is the addition with two leading spaces. Example: if
                        // that padded text is 40 points wide, the name is shortened to fit 168 -
                        // 40 = 128 points.
                        char[] zzusatz = new char[zusatz.length()+2];
                        zzusatz[0]=' ';
                        zzusatz[1]=' ';
                        System.arraycopy(zusatz.toCharArray(), 0, zzusatz, 2, zusatz.toCharArray().length);                        
                        //wg. der chars in Pruefung.pruefung2string muss diese Erweiterung
                        // per charsWidth berücksichtigt werden
                        int namensBreite = spaltenBreite - fm.charsWidth(zzusatz, 0, zzusatz.length);                        
                        
                        // Shortening uses fm, which measures textfont, the same font the name is
                        // drawn in.
                        String nameVerkuerzt = Hilfsfunktionen.verkuerzeString(p.getPruefling(), fm, namensBreite);
                        
                        // Drawn 4 points above y, on the first line of the double-height cell.
                        g.drawString(nameVerkuerzt + zusatz, gap + x + breiteErsteSpalte + breiteZweiteSpalte + spaltenBreite * (i - 2), y - 2 - 2);
                        g.setFont(textfontsmall);
                        // The small line shows the part of pruefung2string4DruckA3() between its
                        // first and second ')' (or after the first if there is only one), one line
                        // below the name.
                        g.drawString(p.pruefung2string4DruckA3().split("\\)")[1], gap + x + breiteErsteSpalte + breiteZweiteSpalte + spaltenBreite * (i - 2), y + lineHeight - 2 - 2);

                        // Font and colour are reset so the next cell starts from textfont in
                        // black.
                        g.setFont(textfont);
                        g.setColor(Color.BLACK);
                    }

                }

                // Adds the remaining lineHeight, so the next row's top is 2 * lineHeight below
                // this one's.
                y += lineHeight;

            }
            // Always reports PAGE_EXISTS; the Book's page count decides how many pages are
            // requested.
            return Printable.PAGE_EXISTS;
        }
    }

    private void getColors() {
        
    }

    private void formComponentShown(java.awt.event.ComponentEvent evt) {
        
    }

    private void schliessenActionPerformed(java.awt.event.ActionEvent evt) {
        // If the close button is disabled, the window stays open for both the button and the close
        // box, since windowClosing also calls this method.
        if (schliessen.isEnabled()) {
            planer.setVisible(true);
            this.dispose();
        }
    }

    private void pdfPlaeneErzeugenActionPerformed(java.awt.event.ActionEvent evt) {
        
        try {
            // Only starts the background thread; the message dialog appears only for a
            // PrinterException thrown by starteDruck itself.
            starteDruck();
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(null, "Keine Verbindung zum Drucker", "Fehler", JOptionPane.ERROR_MESSAGE);
            myDebug("Fehler beim Drucken: " + e.getLocalizedMessage());
        }
    }

    // Variables declaration - do not modify                     
    private javax.swing.JCheckBox cb_colored;
    /**
     * Read by TextPrintable.print on every page to decide whether the 40-point title is drawn.
     */
    private javax.swing.JCheckBox cb_header;
    private javax.swing.ButtonGroup hochQuer;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.ButtonGroup lehrernamen;
    private javax.swing.JButton pdfPlaeneErzeugen;
    private javax.swing.JButton schliessen;
    /**
     * Shows the outcome text set at the end of runVerarbeitung1, either aborted or printed.
     */
    private javax.swing.JLabel statusMeldungen;

}
