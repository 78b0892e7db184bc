/*
 * Builds the supervision grid. makeTable turns the days and supervision rooms left by the two
 * filters into columns, uses the supervision times as rows with the row index as zNr, and fills
 * each cell with the teacher code stored for that time, day and room. It also maps each
 * supervision time to the exam slots that overlap it and writes that mapping to a file. The cell
 * editor passes that mapping to the database to list the teachers who can take the slot. Editing a
 * cell goes through the model's setValueAt, which deletes the old assignment and saves the new one
 * at once.
 */
package ixtania;

import config.PConfig;

import constants.MyConstants;

import database.DB_Anfragen;

import druck.Drucken;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Einteilung der Aufsichten: Zeilen sind die Aufsichtszeiten, Spalten ab 2 die Kombinationen
 * "Tag (Raum)" der gewählten Tage und Aufsichtsräume. In einer Zelle wird eine Lehrkraft gewählt,
 * die zu dieser Zeit frei ist; jede Änderung wird sofort gespeichert.
 * <br />Eigener Rahmen, da der Starter sich nach dem Öffnen schließt.
 */
public final class GUI_Aufsichtsplan_Einteilung extends JFrame
{
    /**
     * Starter handed on to the rooms dialog and the exclusion dialog that the buttons open.
     */
    private final GUI_Starter_Aufsichten parent;
    private final DB_Anfragen db;
    /** Tag und Raum jeder Spalte ab Spalte 2 */
    private final ArrayList<String> spaltenTag = new ArrayList<>();
    /**
     * Parallel to spaltenTag: entry i describes table column i + 2. Both lists are rebuilt by
     * makeTable and read by speichereAufsicht, zeigeAufsichtenZurZeit and the cell editor.
     */
    private final ArrayList<String> spaltenRaum = new ArrayList<>();
    /** Aufsichtszeiten in der Form zeit###zeitbis###zNr */
    private ArrayList<String> aufsichtszeiten = new ArrayList<>();
    /** Index = Aufsichtszeit (zNr), Wert = überlappende Prüfungszeiten (zNr, mit Komma getrennt) oder -1 */
    private ArrayList<String> rechneAufsichtszeitenZuPruefungszeiten = new ArrayList<>();
    /** Filterwerte, mit denen die Tabelle erzeugt wurde */
    private String lastDay = MyConstants.ALLETAGE;
    /**
     * Room filter value the table was built with; MyConstants.ALLERAEUME means every supervision
     * room. It is reselected when fuelleFilter refills the combo.
     */
    private String lastRoom = MyConstants.ALLERAEUME;
    /** true, solange die Filter neu gefüllt werden */
    private boolean fuelleFilter = false;

    /**
     * Erstellt den Rahmen GUI_Aufsichtsplan_Einteilung
     * @param parent Starter des Aufsichtsplaners
     * @param db Datenbankzugriff
     */
    public GUI_Aufsichtsplan_Einteilung(GUI_Starter_Aufsichten parent, DB_Anfragen db)
    {
        this.parent = parent;
        this.db = db;
        // Order matters: the components must exist before the filters are filled, and the filters
        // must hold a selection before makeTable reads it with getSelectedItem().toString().
        initComponents();
        initFrame();
        fuelleFilter();
        makeTable();
    }

    private void initFrame()
    {
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfigAufsichten.getTaskbarIcon(this));
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        lbl_tag = new JLabel();
        cb_tage = new JComboBox<>();
        lbl_raum = new JLabel();
        cb_raeume = new JComboBox<>();
        cb_hideLK = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        statusMeldungen = new JLabel();
        btn_zurueck = new JButton();
        btn_raeume = new JButton();
        btn_keine = new JButton();
        btn_drucken = new JButton();

        // Closing the window only disposes this frame; unlike the zurück button it does not call
        // the starter.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("vPlaner 3 - Aufsichten einteilen");

        // Style 0 is Font.PLAIN.
        jLabel1.setFont(new Font("Noto Sans", 0, 24)); // NOI18N
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/icons/vPlaner_Aufsichtsplanung32.png"))); // NOI18N
        jLabel1.setText("Aufsichten einteilen");
        jLabel1.setFocusable(false);

        lbl_tag.setText("Tag:");
        lbl_raum.setText("Raum:");
        // One listener serves both filters, so a change of day or room rebuilds the table unless
        // fuelleFilter is running.
        ActionListener filter = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                filterActionPerformed(evt);
            }
        };
        cb_tage.addActionListener(filter);
        cb_raeume.addActionListener(filter);

        cb_hideLK.setText("Lehrkräfte mit Unterricht ausblenden");
        cb_hideLK.setToolTipText("Lehrkräfte, die laut importiertem Stundenplan Unterricht haben, werden nicht angeboten.");

        // Die Spaltenköpfe "Tag (Raum)" werden beim Speichern über ihre Position gelesen.
        table.getTableHeader().setReorderingAllowed(false);
        // Single-cell selection gives zeigeAufsichtenZurZeit exactly one row and one column to
        // read.
        table.setCellSelectionEnabled(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setRowHeight(24);
        // A click on any cell updates the status line; clicks on the von and bis columns are
        // ignored there.
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                zeigeAufsichtenZurZeit();
            }
        });
        jScrollPane1.setViewportView(table);

        statusMeldungen.setForeground(new Color(102, 102, 102));
        statusMeldungen.setText(" ");

        btn_zurueck.setIcon(new ImageIcon(getClass().getResource("/resources/application-exit.png"))); // NOI18N
        btn_zurueck.setText("zurück");
        btn_zurueck.setToolTipText("zurück zur Einrichtung des Aufsichtsplaners");
        btn_zurueck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_zurueckActionPerformed(evt);
            }
        });

        btn_raeume.setIcon(new ImageIcon(getClass().getResource("/resources/go-home.png"))); // NOI18N
        btn_raeume.setText("Räume");
        btn_raeume.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // After the rooms dialog, the filters and the table are rebuilt from the database
                // so that added or removed rooms show up as columns.
                new GUI_Aufsichtsplan_Raeume(parent, db, true).setVisible(true);
                fuelleFilter();
                makeTable();
            }
        });

        btn_keine.setIcon(new ImageIcon(getClass().getResource("/resources/meeting-participant.png"))); // NOI18N
        btn_keine.setText("Lehrkräfte ausnehmen");
        btn_keine.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // No rebuild here: the cell editor asks the database for the teachers it offers
                // each time it opens, so exclusions take effect at the next edit.
                new GUI_Aufsichtsplan_KeineAufsicht(parent, db, true).setVisible(true);
            }
        });

        btn_drucken.setIcon(new ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        btn_drucken.setText("drucken");
        btn_drucken.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_druckenActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbl_tag)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cb_tage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(lbl_raum)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cb_raeume, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cb_hideLK))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                    .addComponent(statusMeldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btn_zurueck)
                        .addGap(18, 18, Short.MAX_VALUE)
                        .addComponent(btn_raeume)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btn_keine)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btn_drucken)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_tag)
                    .addComponent(cb_tage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbl_raum)
                    .addComponent(cb_raeume, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cb_hideLK))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusMeldungen)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btn_zurueck)
                    .addComponent(btn_raeume)
                    .addComponent(btn_keine)
                    .addComponent(btn_drucken))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Füllt die Filter mit "-- alle Tage --"/"-- alle Räume --" und den Tagen bzw.
     * Aufsichtsräumen; eine bisherige Auswahl bleibt erhalten, solange es sie noch gibt.
     */
    private void fuelleFilter()
    {
        // removeAllItems, addItem on an empty combo and setSelectedItem each fire an ActionEvent.
        // The flag makes filterActionPerformed ignore them until both lists are complete.
        fuelleFilter = true;
        cb_tage.removeAllItems();
        cb_tage.addItem(MyConstants.ALLETAGE);
        for (String tag : db.getTage())
            cb_tage.addItem(tag);
        // If lastDay is no longer among the days, the non-editable combo keeps its first entry,
        // the all-days value, selected.
        cb_tage.setSelectedItem(lastDay);

        cb_raeume.removeAllItems();
        cb_raeume.addItem(MyConstants.ALLERAEUME);
        // A null list leaves only the all-rooms entry.
        ArrayList<String> raeume = db.getAufsichtsplanRaeume();
        if (raeume != null)
            for (String raum : raeume)
                cb_raeume.addItem(raum);
        cb_raeume.setSelectedItem(lastRoom);
        fuelleFilter = false;
    }

    private void filterActionPerformed(ActionEvent evt)
    {
        if (!fuelleFilter)
            makeTable();
    }

    /**
     * Erzeugt die Tabelle für die gewählten Filter neu. Die Zeile ist die zNr der Aufsichtszeit
     * (ZeitenErstellen speichert die Zeiten mit dem Zeilenindex), so wie saveAufsichtsplan sie liest.
     */
    private void makeTable()
    {
        // An open editor belongs to the old model. Cancelling it drops the pending choice instead
        // of writing it through setValueAt into a rebuilt table.
        if (table.isEditing())
            table.getCellEditor().cancelCellEditing();
        // The filter values are fixed here; gewaehlteTage, gewaehlteRaeume, speichereAufsicht and
        // the print code work from these fields.
        lastDay = cb_tage.getSelectedItem().toString();
        lastRoom = cb_raeume.getSelectedItem().toString();

        spaltenTag.clear();
        spaltenRaum.clear();
        ArrayList<String> kopf = new ArrayList<>();
        kopf.add("von");
        kopf.add("bis");
        // Days form the outer loop. With days Mo, Di and rooms A, B the headers are von, bis, Mo
        // (A), Mo (B), Di (A), Di (B). Column 4 then maps to spaltenTag.get(2) = Di and
        // spaltenRaum.get(2) = A.
        for (String tag : gewaehlteTage())
            for (String raum : gewaehlteRaeume())
            {
                spaltenTag.add(tag);
                spaltenRaum.add(raum);
                kopf.add(tag + " (" + raum + ")");
            }

        aufsichtszeiten = db.getAufsichtsplan_Zeiten();
        // Must follow loading aufsichtszeiten: the mapping is computed from that list, and its
        // indices must match the table rows.
        rechneAufsichtszeitenZuPruefungszeiten = rechneAufsichtszeitenZuPruefungszeiten();

        DefaultTableModel model = new DefaultTableModel(kopf.toArray(), 0) {
            public boolean isCellEditable(int zeile, int spalte) {
                return spalte >= 2;
            }
            public void setValueAt(Object wert, int zeile, int spalte) {
                // The old value is read before super.setValueAt overwrites it, so
                // speichereAufsicht can delete the previous assignment. Both values are trimmed so
                // that padded codes compare equal.
                Object alt = getValueAt(zeile, spalte);
                super.setValueAt(wert, zeile, spalte);
                speichereAufsicht(alt == null ? "" : alt.toString().trim(), wert == null ? "" : wert.toString().trim(), zeile, spalte);
            }
        };
        for (int zeile = 0; zeile < aufsichtszeiten.size(); zeile++)
        {
            // Each entry splits into zeit, zeitbis and zNr. Only the first two are shown; the row
            // index itself serves as zNr.
            String[] zeit = aufsichtszeiten.get(zeile).split("###");
            Object[] inhalt = new Object[kopf.size()];
            inhalt[0] = zeit[0];
            inhalt[1] = zeit[1];
            // Each cell holds the stored teacher code for zNr = row and the column's day and room,
            // trimmed like the values compared on save.
            for (int sp = 0; sp < spaltenTag.size(); sp++)
                inhalt[sp + 2] = db.getKuerzelFuerAufsicht(zeile, spaltenTag.get(sp), spaltenRaum.get(sp)).trim();
            model.addRow(inhalt);
        }
        table.setModel(model);
        // Editors are attached after setModel, because a new model makes the table recreate its
        // columns and would drop editors set earlier. Each column gets its own combo box, which is
        // refilled whenever the editor opens.
        for (int sp = 2; sp < table.getColumnCount(); sp++)
            table.getColumnModel().getColumn(sp).setCellEditor(new AufsichtEditor(new JComboBox<String>()));
        // Clears a status line that referred to the previous table.
        statusMeldungen.setText(" ");
    }

    /**
     * Keeps the database order of the days. A lastDay that no longer exists yields an empty list,
     * and the table then has only von and bis.
     */
    private ArrayList<String> gewaehlteTage()
    {
        ArrayList<String> tage = new ArrayList<>();
        for (String tag : db.getTage())
            if (lastDay.equals(MyConstants.ALLETAGE) || lastDay.equals(tag))
                tage.add(tag);
        return tage;
    }

    /**
     * Same filtering for rooms; a null room list from the database gives an empty result.
     */
    private ArrayList<String> gewaehlteRaeume()
    {
        ArrayList<String> raeume = new ArrayList<>();
        ArrayList<String> alle = db.getAufsichtsplanRaeume();
        if (alle != null)
            for (String raum : alle)
                if (lastRoom.equals(MyConstants.ALLERAEUME) || lastRoom.equals(raum))
                    raeume.add(raum);
        return raeume;
    }

    /**
     * Ordnet jeder Aufsichtszeit die Prüfungszeiten zu, die sich mit ihr überschneiden. Eine
     * Prüfungszeit reicht bis zum Beginn der nächsten, die letzte ist so lang wie die vorletzte.
     * Ohne Überschneidung wird -1 eingetragen. Die Zuordnung wird in config/apzeiten.txt
     * geschrieben, die der Einsatzplan und die Verfügbarkeitsprüfung lesen.
     * <br />Beispiel: Prüfungszeiten 0#08:00, 1#08:30, 2#09:00 und Aufsicht 08:15-09:00 ergeben "0,1".
     */
    private ArrayList<String> rechneAufsichtszeitenZuPruefungszeiten()
    {
        // Exam slots come as zNr#HH:MM. Each slot ends where the next entry begins, so the list is
        // expected to be in time order.
        ArrayList<String> pzeiten = db.getZeiten();
        ArrayList<String> zuordnung = new ArrayList<>();
        for (String aufsicht : aufsichtszeiten)
        {
            int von = minuten(aufsicht.split("###")[0]);
            int bis = minuten(aufsicht.split("###")[1]);
            String liste = "";
            for (int i = 0; i < pzeiten.size(); i++)
            {
                int beginn = minuten(pzeiten.get(i).split("#")[1]);
                int ende;
                // Example for the last slot: with 08:30 and 09:00 as the last two starts, the last
                // slot ends at 2*540-510 = 570, i.e. 09:30. A lone slot has zero length and
                // matches only a supervision that starts before it and ends after it.
                if (i + 1 < pzeiten.size())
                    ende = minuten(pzeiten.get(i + 1).split("#")[1]);
                else if (i > 0)
                    ende = 2 * beginn - minuten(pzeiten.get(i - 1).split("#")[1]);
                else ende = beginn;
                // Half-open overlap test: a slot that starts exactly when the supervision ends, or
                // ends exactly when it starts, is not counted.
                if (beginn < bis && ende > von)
                    liste += pzeiten.get(i).split("#")[0] + ",";
            }
            // Removes the trailing comma. "-1" still splits into a single element in the cell
            // editor.
            zuordnung.add(liste.isEmpty() ? "-1" : liste.substring(0, liste.length() - 1));
        }
        // Rewritten on every makeTable, so the file always matches the times currently loaded.
        Hilfsfunktionen.schreibeInDatei(Hilfsfunktionen.CONFIGDIR + MyConstants.FILENAME_ZUORDNUNGZEITEN_AUFSICHTEN, zuordnung);
        return zuordnung;
    }

    /** Zeit HH:MM in Minuten */
    private static int minuten(String zeit)
    {
        // Example: "08:15" gives 8*60+15 = 495. A value that does not yield two numeric parts
        // throws during parsing.
        String[] hm = Hilfsfunktionen.trenneString(zeit.trim(), ":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    /**
     * Speichert die Änderung einer Zelle: eine bisherige Aufsicht wird gelöscht, eine neue über
     * saveAufsichtsplan mit den Filtern der Tabelle gespeichert.
     */
    private void speichereAufsicht(String alt, String neu, int zeile, int spalte)
    {
        // Reselecting the same teacher writes nothing.
        if (alt.equals(neu))
            return;
        // Column spalte maps to index spalte - 2 of spaltenTag and spaltenRaum. The day is passed
        // as its index and the row as zNr.
        if (!alt.isEmpty())
            db.delAufsicht(alt, spaltenRaum.get(spalte - 2), db.getTagindexFromBezeichnung(spaltenTag.get(spalte - 2)), zeile);
        // The new teacher is stored by saveAufsichtsplan from the whole table. It receives both
        // the filter values the table was built with and the current combo selections.
        if (!neu.isEmpty())
            db.saveAufsichtsplan(table, lastDay, cb_tage.getSelectedItem().toString(), lastRoom, cb_raeume.getSelectedItem().toString());
        // Refreshes the status line so that it reflects the change.
        zeigeAufsichtenZurZeit();
    }

    /**
     * Zeigt für die gewählte Zelle alle Aufsichten des Tages zu dieser Zeit.
     */
    private void zeigeAufsichtenZurZeit()
    {
        int zeile = table.getSelectedRow();
        int spalte = table.getSelectedColumn();
        // Returns when nothing is selected or when a von/bis cell is selected.
        if (zeile < 0 || spalte < 2)
            return;
        String tag = spaltenTag.get(spalte - 2);
        // No room is passed, so the list covers the whole day and time, not only the room of this
        // column.
        ArrayList<String> aufsichten = db.getAufsichtenFuerZeit(zeile, db.getTagindexFromBezeichnung(tag));
        statusMeldungen.setText("Aufsichten am " + tag + " von " + table.getValueAt(zeile, 0) + " bis " + table.getValueAt(zeile, 1) + ": "
                + (aufsichten == null || aufsichten.isEmpty() ? "keine" : String.join(", ", aufsichten)));
    }

    private void btn_zurueckActionPerformed(ActionEvent evt)
    {
        // Closes this frame and calls the starter's getInstance without a parent frame.
        dispose();
        GUI_Starter_Aufsichten.getInstance(null, db);
    }

    private void btn_druckenActionPerformed(ActionEvent evt)
    {
        ArrayList<String> druckListe = erzeugeDruckliste();
        // Breiten in Prozent: von und bis je 10, der Rest gleichmäßig auf die Aufsichtsspalten.
        int aufsichtsspalten = lastDay.equals(MyConstants.ALLETAGE) ? gewaehlteTage().size() : gewaehlteRaeume().size();
        // With a single day chosen, the print columns are rooms, otherwise days, matching
        // erzeugeDruckliste. Example: 3 columns get 80/3 = 26 each, so the widths add up to 98.
        int[] breiten = new int[aufsichtsspalten + 2];
        breiten[0] = 10;
        breiten[1] = 10;
        for (int i = 2; i < breiten.length; i++)
            breiten[i] = 80 / aufsichtsspalten;
        new Drucken(breiten, "landscape", "Aufsichtsplan", druckListe);
    }

    /**
     * Druckliste des Aufsichtsplans: ist genau ein Tag gewählt, ein Block für den Tag mit den
     * Räumen als Spalten, sonst je gewähltem Raum ein Block mit den Tagen als Spalten.
     */
    ArrayList<String> erzeugeDruckliste()
    {
        ArrayList<String> druckListe = new ArrayList<>();
        ArrayList<String> tage = gewaehlteTage();
        ArrayList<String> raeume = gewaehlteRaeume();
        boolean nachTag = !lastDay.equals(MyConstants.ALLETAGE);
        // Lines use ### as the field separator: h1 and h2 are headings, def gives the column
        // headers, then come one line per supervision time and a sub line closing each block.
        druckListe.add("h1###Aufsichtsplan");
        for (String block : nachTag ? tage : raeume)
        {
            druckListe.add("h2###" + (nachTag ? "Tag: " : "Raum: ") + block);
            druckListe.add("def###von###bis###" + String.join("###", nachTag ? raeume : tage));
            // The row count comes from the database, not from aufsichtszeiten, and is fetched
            // again at each loop test.
            for (int zNr = 0; zNr < db.getDruckAufsichtenAnzahlZeilen(); zNr++)
                druckListe.add(nachTag ? db.getDruckAufsichtenZeile_TR(zNr, block, raeume)
                        : db.getDruckAufsichtenZeile_RT(zNr, block, tage));
            druckListe.add("sub### ");
        }
        // The finished list passes through getLizenztext with the supervision licence name and the
        // status label before it is printed.
        return Hilfsfunktionen.getLizenztext(druckListe, statusMeldungen, PConfig.LIZENZNAME_AUFSICHTEN);
    }

    /**
     * Auswahlliste einer Zelle: leer (keine Aufsicht), die gesetzte Lehrkraft und alle Lehrkräfte,
     * die zu dieser Zeit verfügbar sind.
     */
    private class AufsichtEditor extends DefaultCellEditor
    {
        /**
         * The same combo box handed to DefaultCellEditor, so items added here are exactly what the
         * editor shows.
         */
        private final JComboBox<String> auswahl;

        AufsichtEditor(JComboBox<String> auswahl)
        {
            super(auswahl);
            this.auswahl = auswahl;
        }

        public Component getTableCellEditorComponent(JTable t, Object wert, boolean ausgewaehlt, int zeile, int spalte)
        {
            // The empty first item lets the user clear the cell. The current teacher is added so
            // it stays selectable even when it is not offered as available.
            String gesetzt = wert == null ? "" : wert.toString().trim();
            auswahl.removeAllItems();
            auswahl.addItem("");
            if (!gesetzt.isEmpty())
                auswahl.addItem(gesetzt);
            // Passes the exam slots overlapping this row ("-1" when none), the column's day, the
            // zNr, the hide option and the whole mapping.
            for (String kuerzel : db.getAlleVerfuegbarenLehrkraefte(rechneAufsichtszeitenZuPruefungszeiten.get(zeile).split(","),
                    spaltenTag.get(spalte - 2), zeile, cb_hideLK.isSelected(), rechneAufsichtszeitenZuPruefungszeiten))
                auswahl.addItem(kuerzel);
            // The trimmed value is passed on, so the combo preselects the current teacher.
            return super.getTableCellEditorComponent(t, gesetzt, ausgewaehlt, zeile, spalte);
        }
    }

    private JButton btn_drucken;
    private JButton btn_keine;
    private JButton btn_raeume;
    private JButton btn_zurueck;
    private JCheckBox cb_hideLK;
    private JComboBox<String> cb_raeume;
    private JComboBox<String> cb_tage;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JLabel lbl_raum;
    private JLabel lbl_tag;
    private JLabel statusMeldungen;
    private JTable table;
}
