package gui;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;
import datatypes.Undo;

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

import helper.Hilfsfunktionen;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import ixtania.GUI_Starter_Aufsichten;

import mirevia.GUI_Importer_Start;

import mod_stats.Statistikmainframe;

/**
 * Main planner window. Most menu handlers hide this frame while a dialog or print window is open
 * and set onlyHidePlaner on the way. The licence and about handlers make the frame visible again
 * when their window is closed.
 */
public final class GUI_Planeransicht extends javax.swing.JFrame {

    /**
     * Undo steps. The whole deque is handed to db.doUndo, and undo does nothing while it is empty.
     */
    private ArrayDeque<Undo> undos = new ArrayDeque<Undo>();

    private DB_Anfragen db;
    private Pruefung aktPruefung = null;

    private Pruefungsgruppe pgAusgewaehlt = null;
    /**
     * Starts as {-1, -1, -1000}, but both save handlers set it to null rather than back to this
     * array, so code that reads it must handle both states.
     */
    private int clickedCell[] = {-1, -1, -1000};

    /**
     * Filter für die angezeigten Tage
     */
    public ArrayList<String> tagfilter = new ArrayList<String>();
    
    /**
     * Set by each handler that hides the planner. The print windows, the Zeiten, Lehrer-Löschen
     * and Öffentlich dialogs and the exports set it to true. The Vorsitz, Prüfer-Tausch, Tagfilter
     * and Tag/Raum dialogs set it to false.
     */
    private boolean onlyHidePlaner = false;
    
    /**
     * Zuordnung der Planerspalten zu Räumen bzw. Tagen
     */
    private Map raeumeVonSpalten = new HashMap();
    private Map tageVonSpalten = new HashMap();
    private boolean tageRaeumeNeuZugeordnet = false;
    
    /**
     * The time range handed to db.savePruefungFuerPG when the data is saved for a whole group.
     */
    private int vonZeitindex;
    private int bisZeitindex;
    
    private JButton btn_neugruppieren;
    private JComboBox editProtokoll;
    private JComboBox editVorsitz;
    private JFrame extrasLizenz;
    private JFrame extrasUeber;
    private JTextArea infos;
    private JMenuItem menuePlaeneDruckenEinsaetze;
    private JMenuItem menuePlaeneDruckenFaecher;
    private JMenuItem menuePlaeneDruckenGesamt;
    private JMenuItem menuePlaeneDruckenGesamtAlpha;
    private JMenuItem menuePlaeneDruckenLaufzettel;
    private JMenuItem menuePlaeneDruckenLehrer;
    private JMenuItem menuePlaeneDruckenPruefling;
    private JMenuItem menuePlaeneDruckenSchnell;
    private JMenuItem menuePlaeneDruckenTrennblaetterBogen;
    private JMenuItem menuePlaeneDruckenVerwahr;
    private JMenuItem menuePlaeneDruckenZusatzpruefungen;
    private JMenuItem mi_aufs;
    private JMenuItem mi_stdpl;
    private JTable planer;
    private JTextArea planerMeldungen;
    private JList pruefungen;

    
    /**
     * Saves Vorsitz and Protokoll for every exam of the current group. Does nothing while no exam
     * is selected.
     */
    private void savePruefungFuerPGActionPerformed(ActionEvent evt)
    {
        if (aktPruefung != null)
        {
            Hilfsfunktionen.myDebug(this, "#### Speichere Prüfungsinfos für PG ####");
            //Ist ein Prüfungsvorsitz gewählt worden?
            if (!editVorsitz.getSelectedItem().toString().equals("-- bitte wählen --"))
            {
                 String temp = editVorsitz.getSelectedItem().toString();
                // Entries may carry a trailing " !" marker. Only the last two characters are cut,
                // so the marker must sit at the very end: "Name !" becomes "Name" before the name
                // is looked up as a Kürzel.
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
            
            // Returns true when collisions kept the values from being set on some exams of the
            // group. The other exams are still saved.
            boolean konnteNichtAllesSetzen = db.savePruefungFuerPG(aktPruefung, this.vonZeitindex, this.bisZeitindex);

            if (konnteNichtAllesSetzen)
            {
                planerMeldungen.setText("ERROR Aufgrund von Kollissionen konnten die Daten nicht für alle Prüfungen der Prüfungsgruppe gesetzt werden.");
                // The orange background marks the partial save. The success branch below only
                // clears the text.
                planerMeldungen.setBackground(Color.ORANGE);
            }
            else
            {
                planerMeldungen.setText("");
            }
            
            // Whole-group save, so all cells are refreshed, not just one. After that the selection
            // state is reset, so a second save without a new click does nothing.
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
            
            db.savePruefung(aktPruefung);
            // Only this exam changed, so the single-cell refresh is enough here.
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
        // Needs at least one selected row and one selected column. Otherwise no dialog is opened.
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
        // The enabled state is checked again inside the handler, so a disabled item opens nothing
        // even if the handler is reached.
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
        // The day filter decides which columns exist, so the old column-to-room and column-to-day
        // mappings are dropped before the planner is rebuilt.
        this.raeumeVonSpalten = new HashMap();
        this.tageVonSpalten = new HashMap();

        ArrayList<String> alleTage = db.getTage();
        // The list is cleared and refilled in place rather than replaced. It stays the same object
        // that is public and is passed to GUI_TagFilter.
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
        // The mappings are dropped before the filter dialog opens, as in resetTagFilter.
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
        GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
        importer.starterTagRaum.setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = false;
        // Records that the day/room assignment assistant was started from here.
        tageRaeumeNeuZugeordnet = true;
    }

    /**
     * Öffnet das Druckdialogfenster für die Lehrerpläne.
     *
     * @param evt
     */
    private void menuePlaeneDruckenLehrerActionPerformed(ActionEvent evt) {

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
        // This print entry is enabled and disabled together with the alphabetical overall plan
        // entry.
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

        GUI_Uebersicht.getInstance(db).setVisible(true);
    }
    
    /**
     * Ist das Übersichtsfenster sichtbar, so springt es beim Bewegen der Maus über die Einträge
     * des <pruefungen>-Objekts zum Namen in der Lehrerliste.
     * @param evt 
     */
    private void pruefungenMouseMoved(java.awt.event.MouseEvent evt) {

        // The first word of the hovered list entry is used as the key for the teacher list. For an
        // empty list, locationToIndex returns -1 and the model lookup throws. That exception is
        // caught, so hovering then does nothing.
        try {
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
            // Index 0 is the placeholder. Choosing it rebuilds the editor for the current exam,
            // which restores the full Vorsitz list.
            if (editProtokoll.getSelectedIndex() == 0)
            {
                aktualisierePruefungseditor(aktPruefung.getPrNR());
            } else
            {
                Hilfsfunktionen.myDebug(this, "Bereinige Vorsitzende");
                String temp = editProtokoll.getSelectedItem().toString();
                if (temp.contains(" !")) temp = temp.substring(0, temp.length() - 2);

                // The chosen Protokoll person is removed from the Vorsitz choices, so the same
                // person cannot be picked for both roles.
                editVorsitz = removeSelectedLehrkraftFromList(temp, editVorsitz);
            }
        }
    }

    /**
     * Beendet den Planer.
     * @param evt
     */
    private void menueBeendenActionPerformed(ActionEvent evt) {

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
            // PrinterException is caught and dropped, so nothing is reported to the user.
            planer.print();
            
        } catch (PrinterException e){}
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
        if(btn_neugruppieren.isEnabled())
        {
            // 0 is YES_OPTION. No, Cancel or closing the dialog leaves the groups as they are.
            if(0 == JOptionPane.showConfirmDialog(planer, "Sind Sie sicher, dass Sie die Prüfungsgruppen zu einer einzelnen zusammenführen wollen?", 
                    "Frage", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, 
                    Hilfsfunktionen.getImageIcon_QUESTION(this))) {
                
                Hilfsfunktionen.myDebug(this, "INFO Führe Gruppen zusammen.");
                
                ArrayList<String> listePNR = new ArrayList<String>();

                // Only the lead column (getSelectedColumn) is used for every row. With several
                // columns selected, only one of them is read.
                for(int row : planer.getSelectedRows()) {
                    Hilfsfunktionen.myDebug(this, "TEST: bearbeite Zeile=" + row + " in Spalte col=" + planer.getSelectedColumn());

                    // Note the order: this helper takes (column, row), while
                    // getPruefungsnummerAusZellinfo takes (row, column).
                    String pgNr = getPGNrUndPrueferAusZellinfo(planer.getSelectedColumn(),row).split("#")[0];
                    int prNr = getPruefungsnummerAusZellinfo(row, planer.getSelectedColumn());

                    // Entries are "pgNr#prNr", for example group 12 and exam 5 give "12#5". Rows
                    // that point to the same exam are added only once.
                    if(!listePNR.contains(pgNr + "#" + prNr)){
                        listePNR.add(pgNr+"#"+String.valueOf(prNr));
                    }
                }
                
                Hilfsfunktionen.myDebug(this, "INFO: Anzahl zu gruppierender Prüfungsgruppen: " + listePNR.size());
    
                // Merging needs at least two distinct entries. A single selected exam leaves the
                // data unchanged.
                if(listePNR.size() > 1){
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
        // The statistics window gets the result of db.getActualDB(), not the query object itself.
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
        if (!undos.isEmpty())
        {
           Hilfsfunktionen.myDebug(this, "INFO undos vorhanden");
           // The frame is passed along with the deque, so doUndo works on the same deque this
           // window keeps.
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

}
