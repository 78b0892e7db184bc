package gui;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;
import datatypes.Undo;

import helper.Hilfsfunktionen;
import java.awt.event.MouseEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Hauptfenster des Planungstools.
 */
public final class GUI_Planeransicht extends JFrame {
    /**
     * Diese Queue steht für die UNDO-Schlange.
     */
    private ArrayDeque<Undo> undos = new ArrayDeque<>();
    /**
     * Dies ist ein Datenbankobjekt.
     */
    private DB_Anfragen db;
    /**
     * Steht für die aktuelle Prüfung.
     */
    private Pruefung aktPruefung = null;
    /**
     * Dies ist das Prüfungsgruppenobjekt, welches angeklickt bzw. selektiert wurde.
     */
    private Pruefungsgruppe pgAusgewaehlt = null;
    /**
     * Dies ist die zuletzt ausgewählte Prüfungsgruppe.
     */
    private Pruefungsgruppe pgAusgewaehltLetzte = null;
    private JLabel editFach;
    private JLabel editPrNr;
    /**
     * Holds the placeholder entry and names, some of them with the suffix " !".
     */
    private JComboBox editProtokoll;
    private JLabel editPruefer;
    private JLabel editPruefling;
    /**
     * Filled the same way as editProtokoll.
     */
    private JComboBox editVorsitz;
    private JTextArea infos;
    private JTable planer;

    /**
      * Aktualisiert den Prüfungseditor mit den Daten der Prüfung prNR oder setzt ihn zurück, wenn prNR nicht positiv ist.
      */
    private void aktualisierePruefungseditor(int prNR){
        Hilfsfunktionen.myDebug(this, "AKTUALISIERE PG-EDITOR: " + prNR);
        // A prNR of zero or below resets the editor to placeholders and clears the selected group.
        if (prNR > 0){
            Pruefung p = db.getPruefung(prNR);
            editPrNr.setText(String.valueOf(p.getPrNR()));
            editPruefer.setText(db.getNameFromKuerzel(p.getPruefer()));
            editFach.setText(p.getFach());
            editPruefling.setText(p.getPruefling());
            aktPruefung = p;

            // The rows selected in the planner go to each availability check together with the
            // exam number.
            int[] zeilenAusgewaehlt = planer.getSelectedRows();
            Hilfsfunktionen.myDebug(this, "#########################");
            Hilfsfunktionen.myDebug(this, "START VOM FÜLLEN des VORSITZENDEN");
            Hilfsfunktionen.myDebug(this, "#########################");
            ArrayList vorsitzende = db.getVorsitzende();
            editVorsitz.removeAllItems();
            editVorsitz.addItem("-- bitte wählen --");
            int erg = 0;
            // istVerfuegbar decides each entry: 1 adds the name unchanged, 2 adds it with the
            // suffix " !", and any other result leaves the person out.
            for (int i = 0; i < vorsitzende.size(); i++) {
                erg = db.istVerfuegbar(vorsitzende.get(i).toString(), prNR, zeilenAusgewaehlt);
                if (erg == 1){
                    editVorsitz.addItem(vorsitzende.get(i));
                } else if (erg == 2){
                    editVorsitz.addItem(vorsitzende.get(i) + " !");
                }
            }
            if (p.getVorsitz() != null && !p.getVorsitz().trim().isEmpty()){
                Hilfsfunktionen.myDebug(this, "belege Vorsitz vor mit: " + p.getVorsitz());
                String vs = db.getNameFromKuerzel(p.getVorsitz());
                // The stored chair is added again as a plain name, so it can be selected even when
                // the availability check filtered it out. This may list the name twice.
                editVorsitz.addItem(vs);
                // A JComboBox ignores setSelectedItem for a value it does not contain. The second
                // call therefore wins only when the " !" entry exists; otherwise the plain name
                // added above stays selected.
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
            // Only subject colleagues are offered when the config value "protokoll" is "ja", the
            // exam has a subject and its part is not BLL. In every other case all teacher names
            // are offered.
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
            if (p.getProtokoll() != null && !p.getProtokoll().trim().isEmpty()){
                Hilfsfunktionen.myDebug(this, "belege Protokoll vor mit: " + p.getProtokoll());
                String pro = db.getNameFromKuerzel(p.getProtokoll());
                // Same order as for the chair. The stored minute taker is always present, and the
                // " !" variant is preferred when it exists.
                editProtokoll.addItem(pro);
                editProtokoll.setSelectedItem(pro);
                editProtokoll.setSelectedItem(pro + " !");
            } else {
                editProtokoll.setSelectedItem("-- bitte wählen --");
            }
        } else {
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
        // Returns -1 for an empty cell or one containing PAUSE. Otherwise the number is taken from
        // the last space-separated token.
        String selPruefung = planer.getValueAt(row, col).toString();
        Hilfsfunktionen.myDebug(this, "TEST: getPruefungsnummerAusZellinfo -> row=" + row + " col=" + col);
        try {
            if (selPruefung.trim().equals("") || selPruefung.contains("PAUSE")){ // wenn Zelle leer oder PAUSE
                Hilfsfunktionen.myDebug(this, "INFO getPruefungsnummerAusZellinfo: Zelle ist leer oder Pause!");
                return -1;
            } else { // Zelle ist nicht leer
                String [] temp = Hilfsfunktionen.trenneString(selPruefung, " ");
                String temp2 = temp[temp.length-1];
                Hilfsfunktionen.myDebug(this, "INFO: "+ "Selektierte Prüfung: PGNr->" + (pgAusgewaehlt != null ? pgAusgewaehlt.getPgruppe() : "null"));
                Hilfsfunktionen.myDebug(this, "INFO: "+ "Selektierte Prüfung: (row:" + row + ",col:" + col + ") " + selPruefung + ", STRING: " + temp2);
                // The token must have at least 16 characters. The first character and the last 15
                // are removed, so a 20-character token yields its characters 1 to 4. A shorter
                // token or a non-numeric rest throws an exception that is not caught here.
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
        // A placement wipes any undo history whose top entry is not a move, so earlier set entries
        // are dropped before this placement pushes its own. Each group placed here, including
        // every coupled one, pushes a separate set entry, so one click can leave several entries.
        if (undos.peek() != null && undos.peek().getTyp() != Undo.ACTION.ACTION_MOVE){   // wenn was anderes als ein move oben im undos liegt
            undos.clear();
        }
        // Any exception ends the method silently. Cells and records already saved stay in place,
        // while the refresh, the status bar update and the reset of the selection at the end are
        // skipped.
        try {
            Hilfsfunktionen.myDebug(this, "++++++++++++ SETZE GRUPPE +++++++++++++++");
            int col = pixel2col(evt.getX());
            int row = pixel2row(evt.getY());
            
            if (pgAusgewaehlt != null && pgAusgewaehlt.getPgruppe() != 0) {
                Hilfsfunktionen.myDebug(this, "TEST undo push SET");
                undos.push(new Undo(Undo.ACTION.ACTION_SET, "pgnummer=" + pgAusgewaehlt.getPgruppe()));
                Pruefung[] prueflinge = pgAusgewaehlt.getAllePruefungenDerPG();   // Prüfungen in der PG
                String infotext = "";
                int j = 0;
                Hilfsfunktionen.myDebug(this, "INFO Anzahl Prüflinge: " + prueflinge.length);
                String zeitFromIndex = "";

                // The range vonZeitindex..bisZeitindex must not hold more rows than the group has
                // exams. One extra row overruns prueflinge, and the outer catch then swallows the
                // error.
                for (int i = vonZeitindex; i <= bisZeitindex; i++) {
                    infotext = prueflinge[j].pruefung2string();
                    // Each row is written to the table and saved to the database straight away, so
                    // a failure partway leaves the earlier rows placed.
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
                // Redraws the table after the main group is saved and before the coupling dialogs
                // open.
                fuellePruefungen();
                
                // Gekoppelte PG setzen
                if (db.istGekoppelt(pgAusgewaehlt.getPgruppe())) {
                    Hilfsfunktionen.myDebug(this, "INFO Hinweis: KOPPLUNGEN VORHANDEN");
                    String art = db.getKopplungsart(pgAusgewaehlt.getPgruppe());
                    ArrayList<Integer> kgPGNummern = db.getKopplungsgruppenPGNummern(pgAusgewaehlt.getPgruppe());
                    if (art.equalsIgnoreCase("parallel")) { // parallele Kopplungen, also gleichzeitig
                        // For a parallel coupling, the dialog is shown once per coupled group.
                        // Each time, it returns a room and the group to place on the same day and
                        // in the same time band.
                        for (int z = 0; z < kgPGNummern.size(); z++) {
                            Hilfsfunktionen.myDebug(this, "\n######### Kopplung vorhanden: parallel");
                            GUI_modal_KopplungenChoose frage = new GUI_modal_KopplungenChoose(this, true, kgPGNummern, pgAusgewaehlt.getPgruppe(), db);
                            frage.setVisible(true);
                            String raum = frage.getReturnRoom();
                            int pgNrToSet = frage.getReturnPG();
                            // KEINRAUM and ABBRUCH skip this coupled group. The outer loop still
                            // asks for the next one.
                            if (!raum.equalsIgnoreCase("KEINRAUM") && !raum.equalsIgnoreCase("ABBRUCH")) {
                                Hilfsfunktionen.myDebug(this, "###### Kopplung vorhanden -  zu setzende PG: " + pgNrToSet + " in Raum: " + raum + " #######");
                                
                                // setzen
                                zeitFromIndex = "";
                                pgAusgewaehlt = db.getPGByPGNr(pgNrToSet);
                                prueflinge = db.getPrueflinge(pgAusgewaehlt);
                                String spaltenameNeu = getTagBezFromCol(col) + " (" + raum + ")";
                                int newCol = -1;
                                // The target column is looked up by the name "Day (Room)". If no
                                // column matches, newCol stays -1 and only the database is
                                // written. The refresh at the end draws the result.
                                for (int i = 0; i < planer.getColumnCount(); i++){
                                    if (planer.getColumnName(i).equalsIgnoreCase(spaltenameNeu)){
                                        Hilfsfunktionen.myDebug(this, "Spaltenname: " + planer.getColumnName(i));
                                        newCol = i;
                                        break;
                                    }
                                }
                                
                                if (istLeer(getTagBezFromCol(col), raum, getZeitFromIndex(row-(int)(Math.floor((pgAusgewaehlt.getAnzahl()-1)/2.0))), pgAusgewaehlt.getAnzahl())
                                        && !pruefeKollisionen(pgAusgewaehlt, planer.getColumnName(col), row-(int)(Math.floor((pgAusgewaehlt.getAnzahl()-1)/2.0)), row+(int)(Math.floor((pgAusgewaehlt.getAnzahl()-1)/2.0)))) { // durch mittige PG muss vonZeitindex und bisZeitindex neu berechnet werden
                                    Hilfsfunktionen.myDebug(this, "TEST undo push SET");
                                    undos.push(new Undo(Undo.ACTION.ACTION_SET, "pgnummer=" + pgAusgewaehlt.getPgruppe()));
                                    j = 0;
                                    // The coupled group is centred on the clicked row. Start = row
                                    // - floor((n-1)/2), end = row + floor((n-1)/2 + 0.5). For n=4
                                    // this covers row-1..row+2, and for n=5 it covers
                                    // row-2..row+2, so exactly n rows are filled.
                                    for (int i = row-(int)(Math.floor((pgAusgewaehlt.getAnzahl()-1)/2.0)); i <= row+(int)(Math.floor((pgAusgewaehlt.getAnzahl()-1)/2.0+0.5)); i++) {
                                        Hilfsfunktionen.myDebug(this, "TEST: i:" + i + ", j:" + j);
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
                        Hilfsfunktionen.myDebug(this, "\n######### KOPPLUNG vorhanden: hintereinander, Anzahl: " + kgPGNummern.size());
                        // User soll auswählen, welche PG er setzen will
                        for (int z = 0; z < kgPGNummern.size(); z++) {
                            Hilfsfunktionen.myDebug(this, "KOPPLUNG: setze " + (z + 1) + "te gekoppelte PG");
                            GUI_modal_KopplungenChooseHintereinander frage = new GUI_modal_KopplungenChooseHintereinander(this, true, kgPGNummern, db);
                            frage.setVisible(true);
                            int pgNrToSet = frage.getReturnPG();
                            int rowAnfangFuerWeiterePG = row;
                            // -20000 is the value the dialog returns for a cancel.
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
                                // The group is placed only if its last row, start + n - 1, does
                                // not go past the number of configured times, the slots are free
                                // and no collision is found.
                                if (rowAnfangFuerWeiterePG + pgAusgewaehlt.getAnzahl() - 1 <= db.getZeiten().size() && istLeer(getTagBezFromCol(col), raum, getZeitFromIndex(rowAnfangFuerWeiterePG), pgAusgewaehlt.getAnzahl())
                                        && !pruefeKollisionen(pgAusgewaehlt, planer.getColumnName(col), rowAnfangFuerWeiterePG+1, rowAnfangFuerWeiterePG+pgAusgewaehlt.getAnzahl())) {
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
                            // Moves row to the last row of this group and makes it the current
                            // group, so the next pass continues below it.
                            row = rowAnfangFuerWeiterePG + pgAusgewaehlt.getAnzahl() - 1;
                            pgAusgewaehlt = db.getPGByPGNr(pgNrToSet);
                        }
                    }
                } else {
                    Hilfsfunktionen.myDebug(this, "KEINE KOPPLUNG VORHANDEN");
                }
                // fülle alles neu
                Hilfsfunktionen.myDebug(this, "FÜLLE PRÜFUNGEN NACH KOPPLUNGEN");
                fuellePruefungen();
                // Clears both selections once placement is done, so a second click does not place
                // the same group again.
                pgAusgewaehlt = null;
                pgAusgewaehltLetzte = null;
                aktualisiereStatusleiste();
            } else {
                infos.setText("Keine Gruppe gewählt oder Prüflinge noch nicht in Gruppe zugeordnet.");
            }
        } catch (Exception e) {
            // Fehler werden ignoriert
        }
    }

    /**
     * Extrahiere Raumbezeichnung aus Spaltenname, d.h. alles hinterm Tag.
     * TAG (RaumBez)
     * @return RaumBezeichnung
     */
    private String getRaumBezFromCol(int col){
        try {
            String tagRaum = planer.getColumnName(col);
            Hilfsfunktionen.myDebug(this, "HOLE RaumBez AUS col: " + tagRaum + " --> " + tagRaum.split("\\(")[1].split("\\)")[0]);
            // The room is the text between the first "(" and the following ")", so "Mo (A12)"
            // yields "A12". A name without "(" ends up in the catch and returns "".
            return tagRaum.split("\\(")[1].split("\\)")[0];
        } catch (Exception ex){
            Hilfsfunktionen.myDebug(this, "Fehler in getRaumBezFromCol(): " + ex.getLocalizedMessage());
            return "";
        }
    }

}
