package gui;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

/**
 * Planner window: columns are day and room, rows are times. Clicks select examinations and place a
 * chosen examination group into a free range of rows.
 */
public final class GUI_Planeransicht extends JFrame {

    // AktualisierePlanerTable: Threadklasse, siehe run()
    private AktualisierePlanerTable apt = new AktualisierePlanerTable();
    // zugehörige DB
    private DB_Anfragen db;
    //die aktuelle Prüfung, wichtig für den Prüfungseditor
    private Pruefung aktPruefung = null;
    // Pruefungsgruppe, die ausgewählt wurde
    private Pruefungsgruppe pgAusgewaehlt = null;
    // Pruefungsgruppe, die zuletzt ausgewählt wurde
    private Pruefungsgruppe pgAusgewaehltLetzte = null;
    // anhand dieser Variable wird die Suche gestartet
    // wird auf true gesetzt, sobald eine Gruppe PG verschoben werden soll
    // GUI-Variable
    private boolean sucheNachPlatz = false;
    // Array mit drei Feldern merkt sich, welche Zelle angeklickt wurde, das erste Feld ist die Zeile, das zweite Feld die Spalte und das dritte Feld
    // speichert die JLabelnummer -1000 bedeuet: nicht gesetzt
    private int[] clickedCell = {-1, -1, -1000};
    // markierte Raum- und Tagfilter
    public ArrayList<String> raumfilter = new ArrayList();
    /**
     * For both filter lists, null means no restriction and an empty list means nothing is shown;
     * see getQueryRaumfilter and getQueryTagfilter.
     */
    public ArrayList<String> tagfilter = new ArrayList();
    // speichert die Räume eines Spaltennamens. Spaltenname ist z.B. 'Mo, 1. April (T201)
    private Map raeumeVonSpalten = new HashMap<Integer, String>();
    // speichert die Tage der Spalten
    private Map tageVonSpalten = new HashMap<Integer, String>();
    // Zeilenindizes (Zeiten) des Bereichs, in den die ausgewählte Prüfungsgruppe gesetzt wird
    private int vonZeitindex, bisZeitindex;
    private JButton btn_neugruppieren;
    private JTextArea infos;
    private JTable planer;
    private JTextArea planerMeldungen; // zeigt Meldungen zur gewählten Prüfung bzw. Prüfungsgruppe an
    private JList pruefungen;

    /*
     * Handelt es sich um Einfachklick, dann wird in den Prüfungseditor die angeklickte Prüfung geladen.
     * Linksklick setzt bei laufender Suche die ausgewählte Gruppe, Mittelklick verwirft die Auswahl,
     * Rechtsklick zeigt das PopUpMenu.
     */
    private void planerMouseClicked(MouseEvent evt) {
        // Runs for every click, including double clicks and other buttons. Apart from this, those
        // are ignored, since only single clicks are handled below.
        btn_neugruppieren.setEnabled(false);
        Hilfsfunktionen.myDebug(this, "planerMouseClicked MC-Event: " + evt.getClickCount());
        //Einfachklick?
        if (evt.getClickCount() == 1) {
            pruefungen.clearSelection();
            // loesche die Meldungen im Planer
            planerMeldungen.setText("");
            planerMeldungen.setBackground(Color.WHITE);
            // The converted indices may lie outside the table. The left-click branch checks them;
            // the right-click branch relies on the catch at its end.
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

                            // The range just computed covers getAnzahl() rows around the clicked
                            // row, with the extra row below for even counts. 4 gives row-1 to
                            // row+2, 5 gives row-2 to row+2, and 1 gives only row. The condition
                            // above rejects clicks whose range would leave the table.
                            Hilfsfunktionen.myDebug(this, "VERSUCHE GRUPPE ZU SETZEN");
                            Hilfsfunktionen.myDebug(this, "VON ZEILE: " + vonZeitindex + " BIS ZEILE " + bisZeitindex + " ROWCOUNT=" + planer.getRowCount());
                            // The group is placed only if every cell of the range in this column
                            // is empty and pruefeKollisionen reports nothing. Otherwise only the
                            // selection colour is reset and the search stays active.
                            if (istLeer(col, vonZeitindex, bisZeitindex) && !pruefeKollisionen(pgAusgewaehlt, planer.getColumnName(col), vonZeitindex, bisZeitindex)) {
                                // lade die Prüfungen dieser Prüfungsgruppe
                                pgAusgewaehlt.setAllePruefungenDerPG(db.getPrueflinge(pgAusgewaehlt));

                                // The examinations must be loaded before this point, because the
                                // examiner copying below writes into the entries of
                                // getAllePruefungenDerPG(). The config value decides what happens.
                                // "0" copies chair and minute-taker of the previously chosen group
                                // only where they are available, "1" copies nothing, and any other
                                // value copies both always and warns once about clashes.
                                String verschieben = db.getWertFromKonfigname("verschieben");
                                Hilfsfunktionen.myDebug(this, "VERSCHIEBEN = " + verschieben);
                                if (verschieben.equals("0"))
                                {
                                    // Vorsitz und Protokollant der zuletzt gewählten Gruppe nur übernehmen, wenn sie verfügbar sind
                                    if (pgAusgewaehltLetzte != null) {
                                        Hilfsfunktionen.myDebug(this, "LETZTE ist != null");
                                        // counter indexes the previous group's examinations in
                                        // step with row i, so that group must hold at least as
                                        // many examinations as the range has rows. The day passed
                                        // to the availability check is the column name cut before
                                        // " (".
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
                                                // Nothing is copied in this case, so the examination
                                                // keeps the examiner loaded above.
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
                                                    // Unavailability only sets the flag; the examiner is
                                                    // still copied on the following line.
                                                    error = true;
                                                }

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
                                            // One warning covers all rows of the range instead of
                                            // one dialog per clash.
                                            if (error == true) {
                                                JOptionPane.showMessageDialog(this, "Es existieren Kollisionen! Bitte prüfen Sie die Vorsitzenden und Protokollanten.", "Warnung", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(this, "warning"));
                                            }
                                        }

                                    }
                                }

                                // setzeGruppe runs after the examiners were copied, so it works
                                // with the adopted values.
                                setzeGruppe(evt, vonZeitindex, bisZeitindex);

                                // lösche den destinationsstatus
                                planer.clearSelection();
                                // Ends the search, so the next left click selects again instead of
                                // placing. The previously chosen group is forgotten as well.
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
                                Hilfsfunktionen.myDebug(this, "GRUPPE KONNTE NICHT GESETZT WERDEN");
                                // GUI, setze wieder die Grundfarbe
                                planer.setSelectionBackground(new Color(184, 207, 229));
                            }
                        } else {
                            // WENN MAN NICHT SUCHT
                            // FALLS keine Pruefung enthalten ist, bzw Pause eingetragen
                            if (planer.getValueAt(row, col).toString().equals("") || planer.getValueAt(row, col).toString().contains("&nbsp;PAUSE")) {
                                // Empty cells and pause cells hold no examination, so selection,
                                // editor and messages are cleared instead.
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
                                Hilfsfunktionen.myDebug(this, "INFO: MARKIERE GEWÄHLTE GRUPPE 1");
                                // hole jetzt die Prüfungsnr des Prüflings in dieser Zeile
                                int pNr = getPruefungsnummerAusZellinfo(row, col);
                                Hilfsfunktionen.myDebug(this, "INFO: ausgewählte Prüfung: " + pNr + "\n");

                                // The danger note is written first. The group comment is appended
                                // below it further down instead of replacing it.
                                if (db.istGefaehrdet(pNr)) {
                                    planerMeldungen.setText("DIE PRÜFUNG IST ALS GEFÄHRDET MARKIERT!");
                                    planerMeldungen.setBackground(Color.RED);
                                }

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
                                    // One line per coupled group; trim drops the trailing newline
                                    // before the text goes into the dialog.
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
                                    planerMeldungen.setText(db.getPGKommentar(pgNR));
                                } else {
                                    planerMeldungen.append("\n" + db.getPGKommentar(pgNR));
                                }
                            }
                        }

                    }
                    break;
                // Middle click discards the current selection and any running search.
                case MouseEvent.BUTTON2:
                    this.verwerfePruefung();
                    break;
                //Rechtsklick?
                case MouseEvent.BUTTON3:
                    try {
                        // A cell with content opens the popup for its examination. An empty one
                        // opens it with -1000 in place of an examination number.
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

    private void verwerfePruefung() {
        Hilfsfunktionen.myDebug(this, "verwerfe Prüfung");
        // Afterwards clickedCell is null rather than the {-1, -1, -1000} "not set" array, so code
        // reading it has to allow for null. pgAusgewaehltLetzte is left unchanged.
        clickedCell = null;
        pgAusgewaehlt = null;
        planerMeldungen.setForeground(Color.black);
        planerMeldungen.setBackground(Color.white);
        infos.setText("Keine Gruppe gewählt.");
        planer.clearSelection();
        // Restores single-interval selection for the next choice.
        planer.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        sucheNachPlatz = false;
        // GUI, setze wieder die Grundfarbe
        planer.setSelectionBackground(new Color(184, 207, 229));

    }

    /*
     * Methode liefert den Tag einer gegebenen Spaltennr zurück
     */
    public String getTagFromColname(int col) {
        // Cached per column index on first request and never removed here, so the cache holds only
        // while each index keeps its column name. The day is the first two space-separated tokens
        // of the name.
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
        // Needs a "(" in the column name, otherwise index 1 does not exist. The room is the part
        // after "(" without ")", e.g. T201 for 'Mo, 1. April (T201)'. Cached like the days.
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
        // Returns the first examination matching all three values, compared case-insensitively.
        // Returns null for no match or an empty list.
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
        // A null list gives " (1) " and matches every room; an empty list gives " (0) " and
        // matches none. Otherwise entries are joined with OR and single quotes are doubled, so
        // ["A", "B"] gives " ( r.raum='A'  OR  r.raum='B' ) ". j stays equal to i, so OR goes only
        // between entries, never after the last.
        String query = " (";
        if (raumfilter != null) {
            // wenn keine Raeume markiert wurden
            if (raumfilter.size() <= 0)
			// dann liefere einfach keinen zurück
            {
                query += "0";
            } else {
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
        // Built the same way as getQueryRaumfilter, on t.tag: null matches all days, empty matches
        // none.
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
     * Refreshes the overview first, if visible, then starts a new AktualisierePlanerTable. The
     * previous instance is neither stopped nor awaited here.
     */
    public void aktualisierePlaner() {
        // aktualisiere auch die Übersicht, falls sichtbar
        if (GUI_Uebersicht.getInstance(db).isVisible()) {
            GUI_Uebersicht.getInstance(db).refresh();
        }
        apt = new AktualisierePlanerTable();
        apt.start();
    }
}
