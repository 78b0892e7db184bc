/*
 * Provides a small window for printing separator sheets, either for one chosen day and room or for
 * all exams in one of four sort orders. Pressing the print button disables the window and starts
 * the Runnable runVerarbeitung on its own thread. That thread reads the radio buttons and combo
 * boxes, fetches exam records from DB_Anfragen, and turns each record into seven tagged
 * "key###text" entries. It passes the list with the status label to DruckenTrennblaetterEinzeln.
 * Every widget change from that thread is posted with SwingUtilities.invokeLater, and its last
 * step re-enables the buttons and the window. The day and room combo boxes are filled from the
 * database each time the window is shown.
 */
package druck;

import config.PConfig;

import database.DB_Anfragen;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Druckfensterchen für Trennblätter. Es können die Trennblätter für einen gewählten Tag und Raum oder
 * alle Trennblätter in einer wählbaren Sortierung erzeugt werden.
 */
public class PlaeneDrucken2_TrennblaetterEinzeln extends JFrame {


    /**
     * Database access used by fuelleCBox and by the background thread; it must be set before the
     * window is first shown, because showing it triggers the combo box fill.
     */
    private DB_Anfragen db = null;
    /**
     * Window that is made visible again when this one closes.
     */
    private final JFrame planer;
    /**
     * Alias for this window, so the anonymous Runnable, where this means the Runnable, can disable
     * and re-enable the frame.
     */
    private final JFrame frame = this;

    /** Creates new form PlaeneDrucken2_TrennblaetterEinzeln */
    public PlaeneDrucken2_TrennblaetterEinzeln(DB_Anfragen db, JFrame planer) {
        // db is stored before initComponents, and planer after it; initFrame comes last because it
        // centers the frame, which needs the size set by pack() at the end of initComponents.
        this.db = db;
        initComponents();
        this.planer = planer;
        initFrame();

    }


    /**
     * Builds all widgets and both layouts. The default state is single day and room mode with the
     * first sort option preselected, and all four sort buttons start disabled to match that mode.
     */
    private void initComponents() {

        druckversion = new ButtonGroup();
        reihenfolge = new ButtonGroup();
        jLabel1 = new JLabel();
        drucken = new JButton();
        jPanel2 = new JPanel();
        pruefungstagText = new JLabel();
        pruefungstag = new JComboBox();
        pruefungsraumText = new JLabel();
        pruefungsraum = new JComboBox();
        einzeln = new JRadioButton();
        alle = new JRadioButton();
        sort1 = new JRadioButton();
        sort2 = new JRadioButton();
        sort3 = new JRadioButton();
        sort4 = new JRadioButton();
        statusText = new JLabel();
        schliessen = new JButton();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jScrollPane3 = new JScrollPane();
        jTextArea2 = new JTextArea();

        // Closing is not done by Swing directly: the windowClosing listener added in initFrame
        // routes it through schliessenActionPerformed, which ignores it while a run is in
        // progress.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Trennblätter drucken");
        setFocusable(false);
        setMinimumSize(null);
        // The combo boxes are filled on showing rather than in the constructor, so their content
        // is read from the database each time the window appears.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Trennblätter drucken");
        jLabel1.setFocusable(false);

        drucken.setIcon(new ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        drucken.setText("Trennblätter drucken");
        drucken.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                druckenActionPerformed(evt);
            }
        });

        jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Optionen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Noto Sans", 0, 19), new Color(0, 153, 204))); // NOI18N
        jPanel2.setMaximumSize(new Dimension(0, 0));
        jPanel2.setPreferredSize(new Dimension(345, 324));

        pruefungstagText.setText("Tag auswählen:");
        pruefungstagText.setFocusable(false);

        // Index 0 is a placeholder; the background thread treats index 0 in either box as "nothing
        // chosen".
        pruefungstag.setModel(new DefaultComboBoxModel(new String[]{"-- bitte wählen --"}));

        pruefungsraumText.setText("Raum auswählen:");
        pruefungsraumText.setFocusable(false);

        pruefungsraum.setModel(new DefaultComboBoxModel(new String[]{"-- bitte wählen --"}));

        // druckversion makes the two modes exclusive; einzeln starts selected, which matches the
        // enabled combo boxes and disabled sort buttons.
        druckversion.add(einzeln);
        einzeln.setSelected(true);
        einzeln.setText("einzelne Tage und Räume drucken");
        einzeln.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                einzelnActionPerformed(evt);
            }
        });

        druckversion.add(alle);
        alle.setText("alle drucken, sortiert nach...");
        alle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                alleActionPerformed(evt);
            }
        });

        // reihenfolge makes the four sort options exclusive; sort1 is preselected and matches the
        // default ORDER BY in the background thread.
        reihenfolge.add(sort1);
        sort1.setSelected(true);
        sort1.setText("Prüflingen, alphabetisch");
        sort1.setEnabled(false);

        reihenfolge.add(sort2);
        sort2.setText("Tagen, Räumen, Zeiten");
        sort2.setEnabled(false);

        reihenfolge.add(sort3);
        sort3.setText("Räumen, Tagen, Zeiten");
        sort3.setEnabled(false);

        reihenfolge.add(sort4);
        sort4.setText("Tage, Prüflinge");
        sort4.setEnabled(false);

        // Sort buttons sit in two columns (sort1/sort2 left, sort3/sort4 right) under the "alle"
        // button; the day and room labels align with their combo boxes.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(54, 54, 54)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(sort2)
                            .addComponent(sort1))
                        .addGap(40, 40, 40)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(sort4)
                            .addComponent(sort3))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(21, 21, 21)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(pruefungsraumText)
                                    .addComponent(pruefungstagText, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(pruefungstag, 0, 671, Short.MAX_VALUE)
                                    .addComponent(pruefungsraum, 0, -1, Short.MAX_VALUE)))
                            .addComponent(einzeln))))
                .addGap(8, 8, 8))
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(alle)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(einzeln)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pruefungstagText)
                    .addComponent(pruefungstag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pruefungsraumText)
                    .addComponent(pruefungsraum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(alle)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(sort1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(sort2))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(sort3)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(sort4)))
                .addContainerGap())
        );

        // The status label starts empty except for its icon; the background thread writes result
        // and error messages into it.
        statusText.setIcon(new ImageIcon(getClass().getResource("/resources/help-about_22x22.png"))); // NOI18N
        statusText.setFocusable(false);

        schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        schliessen.setMnemonic('x');
        schliessen.setText("schließen");
        schliessen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                schliessenActionPerformed(evt);
            }
        });

        // Both text areas are borderless, transparent and non-editable, so they show as static
        // hint text.
        jScrollPane1.setBorder(null);
        jScrollPane1.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(2);
        jTextArea1.setText("Hier können Sie Trennblätter drucken. Ein Trennblatt hat die Maße 105mm x 240mm und ist mit dem Namen des Prüflings und den dazugehörenden Daten beschriftet.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jScrollPane1.setViewportView(jTextArea1);

        jScrollPane3.setBorder(null);
        jScrollPane3.setOpaque(false);

        jTextArea2.setEditable(false);
        jTextArea2.setColumns(20);
        jTextArea2.setForeground(Color.red);
        jTextArea2.setLineWrap(true);
        jTextArea2.setRows(2);
        jTextArea2.setText("WICHTIG: Die Verwahrzeiten werden nur dann korrekt gedruckt, wenn Sie vorher den Verwahrplan erstellt haben!");
        jTextArea2.setWrapStyleWord(true);
        jTextArea2.setBorder(null);
        jTextArea2.setFocusable(false);
        jTextArea2.setOpaque(false);
        jScrollPane3.setViewportView(jTextArea2);

        // Top to bottom: title, two hint texts, options panel, status line, and the close and
        // print buttons on one baseline.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(schliessen)
                        .addPreferredGap(ComponentPlacement.RELATED, 453, Short.MAX_VALUE)
                        .addComponent(drucken))
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 881, Short.MAX_VALUE)
                    .addComponent(statusText, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 288, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(statusText)
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(schliessen)
                    .addComponent(drucken))
                .addContainerGap())
        );

        // pack() fixes the window size from the preferred sizes, which initFrame relies on when
        // centering.
        pack();
    }


    /**
     * The isEnabled check ignores presses while the button is disabled. The whole frame is
     * disabled before the thread starts, so no second run can begin until the final invokeLater in
     * runVerarbeitung re-enables it.
     */
    private void druckenActionPerformed(ActionEvent evt) {
        if(drucken.isEnabled()){
            frame.setEnabled(false);
            // Hintergrundthread erzeugen
            Thread t = new Thread(runVerarbeitung);
            // und starten
            t.start();
        }
    }

    /** Hintergrundthread, der die Trennblätter erzeugt, ohne die Anwendung zu blockieren. */
    Runnable runVerarbeitung = new Runnable() {
        // Runs off the event thread; database calls and list building happen here, and every
        // widget change is handed to the event thread with invokeLater. The mode is chosen by
        // einzeln.isSelected(); otherwise the "alle" branch runs.
        @Override
        public void run(){

            // ---------------- Trennblätter Einzel   :BEGIN -----------------------------------------

            if (einzeln.isSelected()) {

                // Wieder alles deaktivieren, durch Knöpfe durchklicken tun wir nix.
                if (pruefungstag.getSelectedIndex() != 0 && pruefungsraum.getSelectedIndex() != 0) {
                    // Close and print are disabled for the duration, so the close handler ignores
                    // window closing until the run ends.
                    SwingUtilities.invokeLater(() -> {
                        schliessen.setEnabled(false);
                        drucken.setEnabled(false);
                    });

                    // Fortschrittsanzeige anlegen
                    GUI_Progress pgFrame = new GUI_Progress();

                    // The progress bar is created here but configured and added to the progress
                    // frame on the event thread; the frame is only made visible once there are
                    // records to process.
                    MyProgressBar myPB = new MyProgressBar();
                    SwingUtilities.invokeLater(() -> {
                        myPB.setVisible(true);
                        myPB.setStringPainted(true);
                        myPB.setIndeterminate(false);
                        pgFrame.addToPanel(myPB);
                        pgFrame.setMeldungstext("Seiten werden generiert. Bitte warten.");

                        statusText.setText("");
                    });


                    // die Prüfungen für den gewählten Tag und Raum holen
                    ArrayList<String> allePruefungen = db.getDruckAllePruefungenFuerTag(pruefungstag.getSelectedItem().toString(), pruefungsraum.getSelectedItem().toString(), " ASC ");


                    // A null or empty result shows "no exams found" and skips building the list;
                    // the cleanup below still runs in both cases.
                    if (allePruefungen != null && allePruefungen.size() > 0) {

                        // Unlike the bulk branch, the day is taken from the combo box, and the
                        // record is passed the selected day and room text with an ascending order
                        // fragment.
                        Hilfsfunktionen.myDebug("Prüfungen für: " + pruefungstag.getSelectedItem().toString() + ": " + allePruefungen.size());


                        // Collects seven entries per exam in fixed order: name, tagzeit, raum,
                        // verwahrzeit, pruefer, vorsitz, protokoll. Three exams therefore give 21
                        // entries.
                        ArrayList<String> druckListe = new ArrayList<>();
                        Hilfsfunktionen.myDebug("Anzahl: " + allePruefungen.size());

                        // The maximum equals the record count, so the bar reaches full when the
                        // last exam is processed.
                        SwingUtilities.invokeLater(() -> {
                            myPB.setMaximum(allePruefungen.size());
                            pgFrame.setVisible(true);
                        });

                        for (int l = 0; l < allePruefungen.size(); l++) {

                            // wert is l + 1 and final for the lambda, so after the first record
                            // the bar shows 1 of n and after the last it shows n of n.
                            final int wert = l + 1;
                            SwingUtilities.invokeLater(() -> myPB.updateValue(wert));

                            // Daten für ein Prüfung sammeln
                            // 0NN:Name ### 1NN:Pruefer ### 2NN:Vorsitz ### 3NN:Protokoll ### 4NN:Zeit ### 5NN:Raum ### 6NN: ZPArt ### 7NN:Fach ### 8NN:PNr ### 9NN: ZNr
                            String[] datensatz = Hilfsfunktionen.trenneString(allePruefungen.get(l), "###");

                            // Records here carry the field layout in the comment above: the ZP
                            // type is at index 6, PNr at 8 and ZNr at 9.
                            Hilfsfunktionen.myDebug("DATENSATZ: " + datensatz[0] + " " + datensatz[6]);

                            // Verwahrzeiten: ist eine Pruefnr im Verwahrplan, dann wird sein Start und Ende eingetragen.
                            String verwahrzeit = db.getVerwahrzeit(datensatz[8]);

                            // A ZP type of 1 or more appends " (ZP" plus the text from getZPArt to
                            // the name; 0 or below prints the plain name.
                            if (Integer.parseInt(datensatz[6]) >= 1) {
                                druckListe.add("name###" + datensatz[0] + " (ZP" + Hilfsfunktionen.getZPArt(Integer.parseInt(datensatz[6])) + ")");
                            } else {
                                druckListe.add("name###" + datensatz[0]);
                            }

                            // The day comes from the combo box, not from the record. With day text
                            // "D" and time "08:30" this gives "tagzeit###D, 08:30 Uhr".
                            druckListe.add("tagzeit###" + pruefungstag.getSelectedItem().toString() + ", " + datensatz[4] + " Uhr");

                            // Room, exam number (PNr) and certificate number (ZNr) share one
                            // printed line.
                            druckListe.add("raum###Raum: " + datensatz[5] + ", PNr: " + datensatz[8] + ", ZNr: " + datensatz[9]);

                            // The custody time is split at ";" into start and end, for example
                            // "08:00;09:30" becomes "Verwahrzeit: 08:00 - 09:30"; a null or empty
                            // result prints "-".
                            if (verwahrzeit != null && !verwahrzeit.isEmpty()) {
                                druckListe.add("verwahrzeit###Verwahrzeit: " + verwahrzeit.split(";")[0] + " - " + verwahrzeit.split(";")[1]);
                            } else {
                                druckListe.add("verwahrzeit###Verwahrzeit: -");
                            }
                            // The last three entries name examiner with subject, chair and minute
                            // taker.
                            druckListe.add("pruefer###Prüfer/in: " + datensatz[1] + ", Fach: " + datensatz[7]);
                            druckListe.add("vorsitz###Vorsitz: " + datensatz[2]);
                            druckListe.add("protokoll###Protokoll: " + datensatz[3]);
                        }


                        // Runs on this background thread with the finished list and the status
                        // label; the "ready" message is queued only after the constructor returns.
                        new DruckenTrennblaetterEinzeln(druckListe, statusText);
                        SwingUtilities.invokeLater(() -> statusText.setText("Die Pläne wurden erzeugt. Bereit zum Drucken."));
                    } else {
                        SwingUtilities.invokeLater(() -> statusText.setText("Es wurden keine Prüfungen gefunden."));
                    }
                    // Progressbar weg
                    SwingUtilities.invokeLater(() -> {
                        // Cleanup for this branch re-enables both buttons; the final block after
                        // the branches does it again and also re-enables the frame.
                        myPB.killPB();
                        pgFrame.dispose();

                        schliessen.setEnabled(true);
                        drucken.setEnabled(true);
                    });
                } else {
                    // No day or room chosen: no progress frame is created, only this message is
                    // shown, and the final block re-enables the frame.
                    SwingUtilities.invokeLater(() -> statusText.setText("Sie müssen einen Prüfungstag und -raum auswählen."));
                }
            }
            // alle Trennblätter in der gewählten Sortierung
            else {

                // Bulk mode ignores the day and room boxes and uses the selected sort button
                // instead.
                SwingUtilities.invokeLater(() -> {
                    schliessen.setEnabled(false);
                    drucken.setEnabled(false);
                });

                // Fortschrittsanzeige anlegen
                GUI_Progress pgFrame = new GUI_Progress();

                MyProgressBar myPB = new MyProgressBar();
                SwingUtilities.invokeLater(() -> {
                    myPB.setVisible(true);
                    myPB.setStringPainted(true);
                    myPB.setIndeterminate(false);
                    pgFrame.addToPanel(myPB);
                    pgFrame.setMeldungstext("Seiten werden generiert. Bitte warten.");

                    statusText.setText("");
                });

                // ORDER BY fragments using the aliases p, t, r and z, with quoted column names.
                // sort1 sorts by examinee name; sort2 by day, room and time; sort3 by room, day
                // and time; sort4 by day then name. The initial value equals sort1 and applies if
                // no sort button is selected.
                String orderBy = " p.pruefling ASC ";
                if (sort1.isSelected()) {
                    orderBy = " p.pruefling ASC ";
                } else if (sort2.isSelected()) {
                    orderBy = " t.\"tNr\", r.\"rNr\", z.\"zNr\" ";
                } else if (sort3.isSelected()) {
                    orderBy = " r.\"rNr\", t.\"tNr\", z.\"zNr\" ";
                } else if (sort4.isSelected()) {
                    orderBy = " t.\"tNr\", p.pruefling ";
                }


                // The fragment is passed as is to getDruckAllePruefungen, which returns one
                // "###"-separated string per exam.
                ArrayList<String> allePruefungen = db.getDruckAllePruefungen(orderBy);


                // Same empty handling as the single branch: null or no rows shows "no exams
                // found".
                if (allePruefungen != null && allePruefungen.size() > 0) {

                    Hilfsfunktionen.myDebug("Prüfungen für: " + pruefungstag.getSelectedItem().toString() + ": " + allePruefungen.size());


                    // Receives seven entries per exam in the same order as in the single branch.
                    ArrayList<String> druckListe = new ArrayList<>();


                    // hier wird die Ausdruckreihenfolge gespeichert, in der die Seiten ausgegeben werden.
                    ArrayList<String> druckordnungNeu = new ArrayList<>();


                    // DEBUG
                    if (PConfig.getDebug()) {
                        // Debug output of every raw record with its index, only when PConfig debug
                        // mode is on.
                        for (int i = 0; i < allePruefungen.size(); i++) {
                            Hilfsfunktionen.myDebug(i + ": " + allePruefungen.get(i));
                        }
                    }


                    // Copies the non-null records into druckordnungNeu, keeping the query order.
                    // Null entries are skipped, so five rows with one null give four separator
                    // sheets and a progress maximum of 4.
                    for (int i = 0; i < allePruefungen.size(); i++) {
                        Hilfsfunktionen.myDebug("stelle Daten für Seite " + i + " zusammen...");

                        if (i < allePruefungen.size()) {
                            if (allePruefungen.get(i) != null) {
                                Hilfsfunktionen.myDebug("Datensatz: " + i + " " + allePruefungen.get(i));
                                druckordnungNeu.add(allePruefungen.get(i));
                            }
                        }
                    }


                    // Einträge setzen in den Listen, in denen dann gedruckt wird.
                    Hilfsfunktionen.myDebug("Anzahl: " + druckordnungNeu.size());
                    // The progress maximum uses the filtered count, not the raw query size.
                    SwingUtilities.invokeLater(() -> {
                        myPB.setMaximum(druckordnungNeu.size());
                        pgFrame.setVisible(true);
                    });

                    // One pass per kept record; wert = l + 1 drives the progress bar as in the
                    // single branch.
                    for (int l = 0; l < druckordnungNeu.size(); l++) {


                        final int wert = l + 1;
                        SwingUtilities.invokeLater(() -> myPB.updateValue(wert));

                        // Daten für ein Prüfung sammeln
                        // 0NN:Name ### 1NN:Pruefer ### 2NN:Vorsitz ### 3NN:Protokoll ### 4NN:Zeit ### 5NN:Raum ### 6NN: Tag ### 7NN: ZPArt ### 8NN:Fach ### 9NN:PNr ### 10NN: ZNr
                        String[] datensatz = Hilfsfunktionen.trenneString(druckordnungNeu.get(l), "###");

                        //Zeilenweise:
                        // Prüflingsname +ZPArt
                        // Tag, Zeit, Raum
                        // pruefnr u zeugnisnr
                        // Verwahrzeit wenn es diese gibt.
                        //Prüfer + Fach
                        // Vorsitz
                        // Protokoll



                        // Verwahrzeiten: ist eine Pruefnr im Verwahrplan, dann wird sein Start und Ende eingetragen.
                        String verwahrzeit = db.getVerwahrzeit(datensatz[9]);


                        // Records in this branch have an extra day field at index 6, so the ZP
                        // type moves to 7, subject to 8, PNr to 9 and ZNr to 10; the printed lines
                        // match the single branch.
                        if (Integer.parseInt(datensatz[7]) >= 1) {
                            druckListe.add("name###" + datensatz[0] + " (ZP" + Hilfsfunktionen.getZPArt(Integer.parseInt(datensatz[7])) + ")");
                        } else {
                            druckListe.add("name###" + datensatz[0]);
                        }

                        // The day is read from the record at index 6, because each record here can
                        // belong to a different day.
                        druckListe.add("tagzeit###" + datensatz[6] + ", " + datensatz[4] + " Uhr");
                        // Same room line as the single branch, built from the shifted indices 5, 9
                        // and 10.
                        druckListe.add("raum###Raum: " + datensatz[5] + ", PNr: " + datensatz[9] + ", ZNr: " + datensatz[10]);

                        // The custody time format is the same as in the single branch: "start;end"
                        // is printed as "start - end", and a missing value as "-".
                        if (verwahrzeit != null && !verwahrzeit.isEmpty()) {
                            druckListe.add("verwahrzeit###Verwahrzeit: " + verwahrzeit.split(";")[0] + " - " + verwahrzeit.split(";")[1]);
                        } else {
                            druckListe.add("verwahrzeit###Verwahrzeit: -");
                        }
                        druckListe.add("pruefer###Prüfer/in: " + datensatz[1] + ", Fach: " + datensatz[8]);
                        druckListe.add("vorsitz###Vorsitz: " + datensatz[2]);
                        druckListe.add("protokoll###Protokoll: " + datensatz[3]);
                    }

                    // Hands the full list and the status label over; as in the single branch, the
                    // status text is set after this returns.
                    new DruckenTrennblaetterEinzeln(druckListe, statusText);


                    SwingUtilities.invokeLater(() -> statusText.setText("Die Pläne wurden erzeugt. Bereit zum Drucken."));
                } else { // keine Pruefungen gefunden
                    SwingUtilities.invokeLater(() -> statusText.setText("Es wurden keine Prüfungen gefunden."));
                }
// Progressbar weg
                SwingUtilities.invokeLater(() -> {
                    // This cleanup only removes the progress display; the buttons are re-enabled
                    // by the common block below.
                    myPB.killPB();
                    pgFrame.dispose();
                });
            }

            // ---------------- Trennblätter :END ----------------------------------------------------
            SwingUtilities.invokeLater(() -> {
                // Runs after every path, including the no-selection case, and undoes the frame
                // disabling done in druckenActionPerformed.
                schliessen.setEnabled(true);
                drucken.setEnabled(true);
                frame.setEnabled(true);
            });

        }
    };


    private JRadioButton alle;
    private JButton drucken;
    private ButtonGroup druckversion;
    private JRadioButton einzeln;
    private JLabel jLabel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JTextArea jTextArea1;
    private JTextArea jTextArea2;
    private JComboBox pruefungsraum;
    private JLabel pruefungsraumText;
    private JComboBox pruefungstag;
    private JLabel pruefungstagText;
    private ButtonGroup reihenfolge;
    private JButton schliessen;
    private JRadioButton sort1;
    private JRadioButton sort2;
    private JRadioButton sort3;
    private JRadioButton sort4;
    /**
     * Public status label, also passed to DruckenTrennblaetterEinzeln, so that class receives a
     * reference to this window's label.
     */
    public JLabel statusText;



    /**
     * Replaces the status text directly; it does not post the change through invokeLater.
     */
    public void setStatustext(String text){
    statusText.setText(text);
    }

    /**
     * Called on every componentShown event, so each showing runs fuelleCBox again.
     */
    private void formComponentShown(ComponentEvent evt) {
        fuelleCBox();
    }

    /**
     * Ignored while schliessen is disabled during a run. Otherwise the planer window is shown
     * again before this one is disposed.
     */
    private void schliessenActionPerformed(ActionEvent evt) {
        if(schliessen.isEnabled()){
        planer.setVisible(true);
        this.dispose();
        }
    }

    /**
     * Single mode: day and room selection become active and the sort options are greyed out,
     * mirroring the initial state.
     */
    private void einzelnActionPerformed(ActionEvent evt) {
        if(einzeln.isSelected()){
            pruefungsraum.setEnabled(true);
            pruefungsraumText.setEnabled(true);
            pruefungstag.setEnabled(true);
            pruefungstagText.setEnabled(true);
            sort1.setEnabled(false);
            sort2.setEnabled(false);
            sort3.setEnabled(false);
            sort4.setEnabled(false);
        }
    }

    /**
     * Bulk mode: the exact reverse of einzelnActionPerformed, so only the sort options can be
     * changed.
     */
    private void alleActionPerformed(ActionEvent evt) {
        if(alle.isSelected()){
            pruefungsraum.setEnabled(false);
            pruefungsraumText.setEnabled(false);
            pruefungstag.setEnabled(false);
            pruefungstagText.setEnabled(false);
            sort1.setEnabled(true);
            sort2.setEnabled(true);
            sort3.setEnabled(true);
            sort4.setEnabled(true);
        }
    }


    /**
     * Appends days and rooms after the placeholder, so index 0 stays the placeholder and database
     * entry i ends up at index i + 1.
     */
    private void fuelleCBox(){
        // Die Comboboxen für Tag und Raum füllen
                ArrayList<String> alleTage = db.getTage();
                for(int i = 0; i< alleTage.size(); i++){
                    pruefungstag.addItem(alleTage.get(i));
                }

                ArrayList<String> alleRaeume = db.getRaeume();
                for(int i = 0; i< alleRaeume.size(); i++){
                    pruefungsraum.addItem(alleRaeume.get(i));
                }
    }


    /**
     * Centers the window, sets the taskbar icon, and routes the window close button through the
     * same handler as the close button.
     */
    private void initFrame(){
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));

        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // A null event is passed because schliessenActionPerformed never reads its
                // argument.
                schliessenActionPerformed(null);
            }
        });
    }
}
