package gui;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

public final class GUI_Planeransicht extends JFrame {
        
    // Breite in Pixel der Tabelle mit den Zeiten
    private int zeitenTable_Breite = 160;
    
    private DB_Anfragen db; // Verbindung zur DB
    
    private int spaltenAnzahl = 0;
    
    private DefaultTableModel deft = null;
    
    public ArrayList<String> raumfilter = new ArrayList<>();
    
    private boolean onlyHidePlaner = false;
    
    private Map raeumeVonSpalten = new HashMap();
    private Map tageVonSpalten = new HashMap();
    
    // Flag, dass gesetzt wird, wenn die Anbindung der Räume an die Tag geändert wurde
    private boolean tageRaeumeNeuZugeordnet = false;
    
    /**
     * Inner and anonymous classes use this alias because "this" inside them refers to the inner
     * object, not the frame.
     */
    private GUI_Planeransicht thisFrame = this;

    private JTable anzZeiten;
    private JButton btn_neugruppieren;
    private JTable planer;
    private JTextArea planerMeldungen;
    private JScrollPane planerPanelZeiten;

    /*
     * Aktiviert den Button zum Neugruppieren nur, wenn die gewählten Zellen einer Spalte
     * zusammen gruppiert werden können
     */    
    private void pruefeObZusammenhaengendeGruppenGewaehlt() {
        Hilfsfunktionen.myDebug(this, "TEST: zusammenhängen -> "+planer.getSelectedColumnCount()+" "+planer.getSelectedRowCount());
        // Regrouping is only possible within one column. A selection across several columns always
        // disables the button.
        if (planer.getSelectedColumnCount() == 1) {
            // Es kann neu gruppiert werden, wenn alle Gruppen mit dem gleichen Prüfer belegt sind
            // und keine der gewählten Zellen leer ist
            boolean gruppiert = true;
            String prueferVORHER ="";
            String prueferNEU="";

            for (int r : planer.getSelectedRows()) {
                // Leere Zellen sind NICHT erlaubt
                if (planer.getValueAt(r,planer.getSelectedColumn()).toString().trim().isEmpty()) {
                    Hilfsfunktionen.myDebug(this, "TEST: kann nicht gruppieren, da leere Zelle");
                    gruppiert = false;
                    break;
                }
                // The third "#"-separated field of the cell info is the examiner. The first
                // examiner seen becomes the reference. A cell whose examiner is "-1" replaces the
                // reference instead of being compared with it.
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
    
    
    private class AktualisierePlanerTable {
        GUI_Progressbar progressbarFrame;
        
        public void start() {
            // The frame stays hidden while the planner loads. done() makes it visible again,
            // including after an aborted load.
            thisFrame.setVisible(false);
            
            progressbarFrame = new GUI_Progressbar();

            // Lade Planer im Hintergrund
            worker.execute();            
        }
        
        
        /**
         * A SwingWorker can be executed only once. Each refresh therefore needs a new
         * AktualisierePlanerTable instance, not a second start() on the same one.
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

                    // The tag filter is reset before the query strings are built, so the queries
                    // below already use the reset filter. The flag is cleared so the reset happens
                    // once per reassignment.
                    if (tageRaeumeNeuZugeordnet) { // Tagfilter kann so nicht mehr sinnvoll sein,
                                              // daher resetten wir diesen hier
                        thisFrame.resetTagFilter();
                        tageRaeumeNeuZugeordnet = false;
                    }
                        

                    String queryRaeume = thisFrame.getQueryRaumfilter();
                    String queryTage = thisFrame.getQueryTagfilter();

                    ArrayList<String> zeiten = db.getZeiten();
                    progressbarFrame.setMeldungstext("Daten werden geladen...");
                    Hilfsfunktionen.myDebug(this, "TEST "+(zeiten.size()*db.getAnzahlSpaltenInPlaner(queryRaeume,queryTage))+" Zellen insgesamt");
                    spaltenAnzahl = db.getAnzahlSpaltenInPlaner(queryRaeume,queryTage);
                    // The progress bar gets one step per cell. For example, 20 times and 6 columns
                    // give a maximum of 120. The counter in the cell loop is increased once per
                    // cell.
                    progressbarFrame.setProgressMaxValue(zeiten.size()*spaltenAnzahl);
                    progressbarFrame.setStringPainted(true);

                    progressbarFrame.setIndeterminate(false);
                    progressbarFrame.setEnabled(true);
                    progressbarFrame.setVisible(true);

                    ArrayList<Pruefung> allePr = db.getAlleGesetztenPruefungen(queryRaeume,queryTage);
                    
                    ArrayList<String> tageRaeume = db.getTageRaeumeFilter(queryRaeume,queryTage);
                    // From here the column count is the number of day/room entries. The header
                    // array and all loops use this count.
                    spaltenAnzahl = tageRaeume.size();
                    
                    
                    Hilfsfunktionen.myDebug(this, "----- Anzahl Spalten in Planeransicht: "+spaltenAnzahl);
                    Hilfsfunktionen.myDebug(this, "----- Anzahl Prüfungen gesetzt: "+allePr.size());

                    // A non-numeric config value throws NumberFormatException. The outer catch
                    // handles it, the rebuild stops, and done() still runs.
                    int zellenBreite = Integer.parseInt(db.getWertFromKonfigname("zellenbreite"));
                    int zellenHoehe = Integer.parseInt(db.getWertFromKonfigname("zellenhoehe"));

                    // Spaltenköpfe der Form Tag+" ("+Raum+")"
                    String[] tr = new String[spaltenAnzahl];

                    String[] temp = new String[2];
                    for (int t=0; t<spaltenAnzahl; t++) {
                        // Each entry holds day and room separated by "#". For example, "Mon#R1"
                        // becomes the header "Mon (R1)".
                        temp = Hilfsfunktionen.trenneString(tageRaeume.get(t), "#");
                        tr[t] = temp[0]+" ("+temp[1]+")";

                        Hilfsfunktionen.myDebug(this, "KOPF: "+tr[t]);
                    }


                    Hilfsfunktionen.myDebug(this, "Tabelle Planer Breite: "+tr.length);
                    deft = new DefaultTableModel(null, tr);
                    String[] zeile = new String[spaltenAnzahl];



                    // One row is added per time slot, and every cell is prefilled with "". Free
                    // cells therefore hold an empty string, which the empty-cell check in
                    // pruefeObZusammenhaengendeGruppenGewaehlt tests for.
                    for (int row=1; row <= zeiten.size(); row++) {
                        zeile = new String[spaltenAnzahl];
                        for (int col=0; col < spaltenAnzahl; col++)
                            zeile[col] = "";
                        deft.addRow(zeile);
                    }
                    planer.setColumnSelectionAllowed(true);
                    planer.setShowGrid(true);
                    planer.setShowHorizontalLines(true);
                    planer.setShowVerticalLines(true);
                    // Setting the model rebuilds the column model. Column widths must therefore be
                    // set after this call, not before.
                    planer.setModel(deft);

                    if (!planer.getName().contains("planer"))
                        planer.setName("planer");
                    planer.setRowHeight(zellenHoehe);

                    for (int i=0; i < spaltenAnzahl; i++) {
                        Hilfsfunktionen.myDebug(this, "Planer -> setze Zellbreite auf: "+zellenBreite);
                        planer.getColumnModel().getColumn(i).setWidth(zellenBreite);
                        planer.getColumnModel().getColumn(i).setPreferredWidth(zellenBreite);
                    }

                    if (!anzZeiten.getName().contains("anzzeiten"))
                        anzZeiten.setName("anzzeiten");
                    zeitenTable_Breite = 160;

                    planerPanelZeiten.setPreferredSize(new Dimension(zeitenTable_Breite,anzZeiten.getVisibleRect().height));

                    anzZeiten.setRowHeight(zellenHoehe);
                    // The time table is expected to have two columns. Each gets half of the width:
                    // 160 / 2 = 80 pixels.
                    for (int i=0; i < 2; i++) { // sollte 2 Spalten besitzen
                        Hilfsfunktionen.myDebug(this, "Planer -> setze Zellbreite von Zeitentabelle auf: "+zeitenTable_Breite);
                        anzZeiten.getColumnModel().getColumn(i).setWidth(zeitenTable_Breite/2);
                        anzZeiten.getColumnModel().getColumn(i).setPreferredWidth(zeitenTable_Breite/2);
                    }

                    onlyHidePlaner = true;


                    Pruefung p = null;
                    int counter = 0;

                    Hilfsfunktionen.myDebug(this, "TEST starte Schleife mit zeilen="+zeiten.size()+" und spalten="+spaltenAnzahl);

                    for (int row = 0; row < zeiten.size(); row++) {

                        for (int col = 0; col < spaltenAnzahl; col++) {

                            Hilfsfunktionen.myDebug(this, "+#+#+#+#+#+ Teste Zelle: row="+row+" col="+col);

                            progressbarFrame.setProgressValue(counter++);

                            String colName = planer.getModel().getColumnName(col);
                            Hilfsfunktionen.myDebug(this, "TEST colName="+colName);

                            try {
                                // Field 1 of the "#"-separated time entry is the time used to look
                                // up an exam for this day and room.
                                p = existsPruefung(allePr,getTagFromColname(col),getRaumFromColname(col),zeiten.get(row).split("#")[1]);

                                if (p!=null) {
                                    Hilfsfunktionen.myDebug(this, "###### Setze Prüfung, Prüfungsinfos: "+p.pruefung2string());
                                    Hilfsfunktionen.myDebug(this, "###### auf: row: "+row+" col: "+col);
                                    p.showPruefung();
                                    planer.setValueAt(p.pruefung2string(), row, col);
                                } else if (db.existsBlockzeitALLE(row,db.getTagindexFromBezeichnung(getTagBezFromCol((col))))) { // Blockzeit
                                    planer.setValueAt("<html><body><b><span style=\"font-size: 24pt;\">&nbsp;&nbsp;&nbsp;PAUSE</span></b></body></html>", row, col);
                                } else {
                                    Hilfsfunktionen.myDebug(this, "###### Es existiert keine Prüfung für row="+row+" und col="+col);
                                }
                            } catch (Exception ex) {
                                Hilfsfunktionen.myDebug(this, "Fehler: "+ex.getLocalizedMessage());
                            }

                        }
                    }

                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "####### Planer ist aktualisiert!  #####");
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "#######################################\n");

                } catch (NumberFormatException ex) {
                    Hilfsfunktionen.myDebug(this, "Fehler in runAktualisierePlaner(): "+ex.getMessage());
                }

                // The result is always false. done() does not read it.
                return false; 
            }

            // done() runs on the event dispatch thread after doInBackground has finished, whether
            // or not the load completed.
            @Override
            protected void done() {
                Hilfsfunktionen.myDebug(this, "--- DONE ---");
                fuellePruefungen();
                
                planerMeldungen.setText("");
                progressbarFrame.setVisible(false); 

                thisFrame.revalidate();
                thisFrame.repaint();
                
                thisFrame.setVisible(true);
            }
        };
    
    };
       
    /*
     * Öffnet den Dialog zum Tauschen von Prüfungen und aktualisiert danach den Planer
     */
    private void switchPrueflinge(Pruefung pruefung) {
        new GUI_SwitchPruefungen(thisFrame,db,pruefung).setVisible(true);
        aktualisierePlaner();        
    }
        
    public void resetRaumFilter() {
        Hilfsfunktionen.myDebug(this, "+++ ALLE RÄUME WIEDER ANZEIGEN +++");
        
        // The column-to-room and column-to-day maps start empty again. They are refilled for the
        // new column layout.
        raeumeVonSpalten = new HashMap();
        
        tageVonSpalten = new HashMap();
        
        ArrayList alleRaeume = db.getRaeumeVerwendet();
        raumfilter.clear();
                
        // The room filter is refilled with every room in use, so all rooms are shown after the
        // following refresh.
        for (int i=0; i<alleRaeume.size(); i++)
            raumfilter.add(alleRaeume.get(i).toString());
        
        Hilfsfunktionen.myDebug(this, "+++ Räume ges.: "+raumfilter.size()+" +++");
        
        aktualisierePlaner();
    }
    
    /**
     * The flag is read and cleared by the next planner refresh, which then resets the tag filter.
     */
    public void setTageRaeumeNeuZugeordnet(boolean yesno) {
        tageRaeumeNeuZugeordnet = yesno;
    }

}
