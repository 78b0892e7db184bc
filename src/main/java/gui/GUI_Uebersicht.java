/*
 * Shows, in one shared window, a grid of days by time slots with the duties of one selected
 * teacher filled in and colour-coded. refresh rebuilds the grid from the database's days and times
 * and refills the teacher combo box. A teacher can be chosen in the combo box or passed in through
 * showLehrkraft or showLehrkraftByName. Either way the day cells are cleared, then a role label is
 * written into each slot returned by getUebersichtLehrkraft. The fix checkbox stops calls from
 * outside the combo box from changing the shown teacher, and the second checkbox controls whether
 * the window stays on top.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/*
 Aufgaben:
 1. Anzeige Übersicht
 */
public final class GUI_Uebersicht extends JFrame {

    /*
     * Singleton-Pattern: Konstruktor private, INSTANCE static 
     */
    private static GUI_Uebersicht INSTANCE = null;
    /**
     * Database access used by every query here. It is static, so it outlives the instance, and
     * only the constructor sets or replaces it.
     */
    private static DB_Anfragen db = null;
    /**
     * Table model built by createTable: column 0 holds the slot labels, and each further column
     * holds one day.
     */
    private DefaultTableModel mytable;
    /**
     * True once the combo box holds the full teacher list; the combo listener reads it before
     * doing any lookup.
     */
    private boolean lehrkraftFilled;

    private GUI_Uebersicht(DB_Anfragen db) {

        initComponents();

        // Applies the checkbox's initial state, which initComponents sets to selected, so the
        // window starts on top.
        if (cb_vordergrund.isSelected()) {
            setAlwaysOnTop(true);
        } else {
            setAlwaysOnTop(false);
        }

        // db-Instanzen übernehmen
        if (GUI_Uebersicht.db == null) {
            GUI_Uebersicht.db = db;
        }

        // Replaces the stored connection when the caller's current database differs, as compared
        // through getActualDB.
        if (!GUI_Uebersicht.db.getActualDB().equals(db.getActualDB())) {
            GUI_Uebersicht.db = db;
        }

        initFrame();

        // Requires db to be set first, because createTable and fillCB both query it.
        refresh();
    }

    /**
     * Builds the window on the first call only; later calls return the existing frame and ignore
     * their db argument.
     */
    public static GUI_Uebersicht getInstance(DB_Anfragen db) {

        if (INSTANCE == null) {
            INSTANCE = new GUI_Uebersicht(db);
        }
        return INSTANCE;

    }

    // zeigt eine Lehrkraft anhand ihres Namens an
    public void showLehrkraftByName(String name) {

        if (name != null) {

            // Passes fromCBox as false, so a ticked fix checkbox can block this update.
            showLehrkraft(db.getKuerzelFromName(name), false);
        }

    }

    /**
     * Fills the grid for one teacher abbreviation and does nothing while the window is hidden. A
     * null or empty abbreviation resets the combo box to its placeholder and clears the grid.
     */
    public void showLehrkraft(String kuerzel, boolean fromCBox) {

        Hilfsfunktionen.myDebug("INFO: showLehrkraft: " + kuerzel);

        if (isVisible()) {

            Hilfsfunktionen.myDebug("### Zeige " + kuerzel + " in Übersicht ###");
            Hilfsfunktionen.myDebug("INFO: fromCBox=" + fromCBox + " cb_fix=" + cb_fix.isSelected());

            // With fix ticked, only changes made in the combo box itself get through; calls from
            // elsewhere return here and the pinned teacher stays on screen.
            if (!fromCBox && cb_fix.isSelected()) {
                return;
            }

            if (kuerzel != null && !kuerzel.isEmpty()) {
                String lehrkraft = db.getNameFromKuerzel(kuerzel);
                // Changing the selection fires the combo box's item listener, which re-enters this
                // method with fromCBox true and fills the grid. The outer call then clears the
                // grid and fills it again with the same data.
                lehrkraftCB.setSelectedItem(lehrkraft);

                // Each entry is read as row, column and role code; for example, {2, 3, 1} writes
                // "Vorsitz" into row 2, column 3.
                int[][] einsaetze = db.getUebersichtLehrkraft(kuerzel);
                leereTabelle(mytable);

                Hilfsfunktionen.myDebug("Anzahl rows=" + mytable.getRowCount() + " cols=" + mytable.getColumnCount());

                if (einsaetze != null) {
                    for (int[] einsatz : einsaetze) {

                        Hilfsfunktionen.myDebug("INFO: einsatz[0]=" + einsatz[0] + " einsatz[1]=" + einsatz[1]);

                        // A cell is written only while it is still blank, so when two entries hit
                        // the same slot the first one stays. Column 0 holds slot labels and is
                        // never blank, so it is never overwritten.
                        if (mytable.getValueAt(einsatz[0], einsatz[1]) != null) {

                            if (mytable.getValueAt(einsatz[0], einsatz[1]).toString().trim().isEmpty()) {

                                // Codes 0 to 6 map to the labels the renderer colours; any other
                                // code leaves the cell empty.
                                switch (einsatz[2]) {
                                    case 0:
                                        mytable.setValueAt("Prüfer", einsatz[0], einsatz[1]);
                                        break;
                                    case 1:
                                        mytable.setValueAt("Vorsitz", einsatz[0], einsatz[1]);
                                        break;
                                    case 2:
                                        mytable.setValueAt("Protokoll", einsatz[0], einsatz[1]);
                                        break;
                                    case 3:
                                        mytable.setValueAt("Aufsicht", einsatz[0], einsatz[1]);
                                        break;
                                    case 4:
                                        mytable.setValueAt("BZ", einsatz[0], einsatz[1]);
                                        break;
                                    case 5:
                                        mytable.setValueAt("BZA", einsatz[0], einsatz[1]);
                                        break;
                                    case 6:
                                        mytable.setValueAt("BZS", einsatz[0], einsatz[1]);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }

            } else {

                // auf "-- bitte wählen --" 
                lehrkraftCB.setSelectedIndex(0);

                // Selecting index 0 already clears the grid through the item listener. This call
                // also clears it when index 0 was already selected and no event fires.
                leereTabelle(mytable);
            }

        }

    }

    /**
     * Starts the table with an empty model; refresh later supplies the real rows and columns
     * through createTable.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        cb_fix = new JCheckBox();
        jLabel1 = new JLabel();
        lehrkraftCB = new JComboBox<String>();
        cb_vordergrund = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        sansicht = new JTable();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Gesamtübersicht");

        cb_fix.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
        cb_fix.setText("fix");
        cb_fix.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel1.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
        jLabel1.setText("gewählte Lehrkraft:");

        lehrkraftCB.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
        lehrkraftCB.setMaximumRowCount(20);
        lehrkraftCB.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                lehrkraftCBItemStateChanged(evt);
            }
        });

        cb_vordergrund.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
        cb_vordergrund.setSelected(true);
        cb_vordergrund.setText("im Vordergrund halten");
        cb_vordergrund.setHorizontalAlignment(SwingConstants.RIGHT);
        cb_vordergrund.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cb_vordergrundActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(lehrkraftCB, 0, 275, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(cb_fix)
                    .addGap(18, 18, 18)
                    .addComponent(cb_vordergrund)
                    .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(lehrkraftCB)
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cb_fix, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cb_vordergrund, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );

        sansicht.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
        sansicht.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        sansicht.setColumnSelectionAllowed(true);
        sansicht.setFillsViewportHeight(true);
        sansicht.setName("sansicht"); // NOI18N
        sansicht.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(sansicht);
        // Together with column selection, this limits marked cells to a single column;
        // loescheMarkierung removes the marking.
        sansicht.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 707, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE))
        );
        pack();
    }

    /**
     * Copies the checkbox state into the window's always-on-top flag on every click.
     */
    private void cb_vordergrundActionPerformed(ActionEvent evt) {

        if (cb_vordergrund.isSelected()) {
            setAlwaysOnTop(true);
        } else {
            setAlwaysOnTop(false);
        }

    }

    /**
     * Only SELECTED events act; the deselect half of each change is just logged. Index 0 is the
     * placeholder, and selecting it clears the grid, as do events fired while fillCB is still
     * running.
     */
    private void lehrkraftCBItemStateChanged(ItemEvent evt) {

        if (evt.getStateChange() == ItemEvent.SELECTED) {

            if (lehrkraftFilled && lehrkraftCB.getSelectedIndex() > 0) {
                showLehrkraft(db.getKuerzelFromName(lehrkraftCB.getSelectedItem().toString()), true);
            } else {
                leereTabelle(mytable);
            }
        } else {
            Hilfsfunktionen.myDebug("TEST: item NOT selected");
        }

    }

    /**
     * Rebuilds the model from scratch, so a teacher shown before stays hidden until showLehrkraft
     * runs again.
     */
    private void createTable() {

        ArrayList<String> tage = db.getTage();
        ArrayList<String> zeiten = db.getZeiten();

        mytable = new DefaultTableModel();

        // Spalten für die Tage anlegen
        for (int s = 0; s < tage.size(); s++) {
            mytable.addColumn(tage.get(s));
        }

        sansicht.setFont(new Font("Dialog", 0, 10));

        String[] header = new String[1 + tage.size()];
        header[0] = "";

        // Spaltenüberschriften füllen
        for (int i = 0; i < tage.size(); i++) {
            header[i + 1] = tage.get(i);
        }

        // Replaces the columns added above with one extra column: an unnamed first column for slot
        // labels followed by the days, so 5 days give 6 columns.
        mytable.setColumnIdentifiers(header);
        mytable.setNumRows(zeiten.size());

        sansicht.getTableHeader().setFont(new Font("Dialog", 0, 10));

        // Stundenbezeichnung in Zeilenüberschriften stellen
        for (int z = 0; z < zeiten.size(); z++) {
            // Shows the part after the first '#' of each time entry, so "a#b" shows "b". An entry
            // without '#' throws ArrayIndexOutOfBoundsException here.
            mytable.setValueAt(zeiten.get(z).split("#")[1], z, 0);
        }

        // DefaultTableCellRenderer zur Anzeige einsetzen
        sansicht.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            //override getTableCellRendererComponent
            @Override
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                //use the super class to create cell 
                super.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);
                // Maps each role label to a background colour, and a selected cell is painted
                // magenta instead. Text that matches no label, including blank day cells and slot
                // labels, gets white.
                if (value != null) {
                    {
                        switch (value.toString()) {
                            case "Prüfer":
                                setBackground(Color.RED);
                                break;
                            case "Vorsitz":
                                setBackground(Color.YELLOW);
                                break;
                            case "Protokoll":
                                setBackground(Color.GREEN);
                                break;
                            case "Aufsicht":
                                setBackground(Color.ORANGE);
                                break;
                            case "BZ":
                                setBackground(Color.LIGHT_GRAY);
                                break;
                            case "BZA":
                                setBackground(Color.GRAY);
                                break;
                            case "BZS":
                                setBackground(Color.GRAY);
                                break;
                            default:
                                setBackground(Color.WHITE);
                                break;
                        }
                    }
                }
                if (isSelected) {
                    setBackground(Color.MAGENTA);
                }
                return this;
            }
        });

        sansicht.setModel(mytable);

    }

    /**
     * Blanks every day cell from column 1 onward and keeps the slot labels in column 0. The
     * parameter hides the field of the same name, and every caller passes that field.
     */
    private void leereTabelle(DefaultTableModel mytable) {

        for (int s = 1; s < mytable.getColumnCount(); s++) {
            for (int z = 0; z < mytable.getRowCount(); z++) {
                mytable.setValueAt("", z, s);
            }
        }
        sansicht.setModel(mytable);
    }

    /**
     * Puts a placeholder at index 0 and then the teachers from the database, so combo index i
     * corresponds to teacher list index i-1.
     */
    private void fillCB() {

        ArrayList<String> lehrer = db.getAlleLehrer();

        // Set to false before removeAllItems, because removing and adding items fires item events
        // that would otherwise start lookups in the middle of the rebuild.
        lehrkraftFilled = false;
        lehrkraftCB.removeAllItems();
        lehrkraftCB.addItem("-- bitte wählen --");

        for (int i = 0; i < lehrer.size(); i++) {
            lehrkraftCB.addItem(lehrer.get(i));
        }

        lehrkraftFilled = true;
    }

    /**
     * Removes any cell marking, which the renderer would otherwise paint magenta.
     */
    public void loescheMarkierung() {
        sansicht.clearSelection();
    }

    // --- Variables declaration ---
    private JCheckBox cb_fix;
    private JCheckBox cb_vordergrund;
    private JLabel jLabel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JComboBox<String> lehrkraftCB;
    private JTable sansicht;
    // --- end of variables declaration --

    private void initFrame() {
        setIconImage(PConfig.getTaskbarIcon(this));
    }

    /**
     * Package-visible reload of days, times and teachers. Filling the combo box last leaves the
     * placeholder selected and the grid empty.
     */
    void refresh() {

        Hilfsfunktionen.myDebug(this, "TEST refresh");

        createTable();

        fillCB();
    }

}
