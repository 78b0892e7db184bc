package gui;

import database.DB_Anfragen;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;
import java.awt.Color;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Main planner window. Collision results show through the colours of planerMeldungen and the
 * planer selection: red means the exam can't be set, orange is a warning that still allows
 * setting, and green marks free cells.
 */
public final class GUI_Planeransicht extends JFrame {

    private DB_Anfragen db;                   //Referenz auf Anfragen der DB
    private Pruefungsgruppe pgAusgewaehlt = null;       //Pruefungsgruppe, die von der Liste "pruefungen" markiert wurde

    //Hilfsvariablen für Kollisionspruefung, um Datenbanklast zu minimieren
    private Pruefungsgruppe pgAltKollisionspruefung = null;
    /**
     * Together with pgAltKollisionspruefung, this caches the last group's examinees. Entry i of
     * ptvpKollisionspruefung holds the set exam days of entry i here, so the two lists must stay
     * the same length and order.
     */
    private ArrayList<String> prueflingeKollisionspruefung = null;
    private ArrayList<ArrayList<String>> ptvpKollisionspruefung = null;
    private JMenuItem menueDatenbestandL;
    private JMenuItem menueDatenbestandLehrerFachAdd;
    private JMenuItem menueDatenbestandLehrernamenEdit;
    private JMenuItem menueDatenbestandLehrkraftLoeschen;
    private JMenuItem menueDatenschutz;
    private JMenu menueExport;
    private JMenuItem menueFachAdd;
    private JMenuItem menueFachDel;
    private JMenuItem menueFachEdit;
    public JMenu menueFilter;
    private JMenuItem menueHandbuch;
    private JMenu menueHilfe;
    private JMenuItem menueICALexport;
    private JMenuItem menueInkonsistenzen;
    private JMenuItem menueKonfiguration;
    private JMenuItem menueKopplungen;
    private JMenuItem menueLicence;
    private JMenu menueListen;
    private JMenuItem menueListenFaecher;
    private JMenuItem menueListenFaecher1;
    private JMenuItem menueListenLehrerFaecher;
    private JMenuItem menueListenPrueflinge;
    private JMenuItem menueListenPrueflingeAbstand;
    private JMenuItem menueListenVorsitzende;
    private JMenuItem menuePGdefinieren;
    private JMenuItem menuePackNGo;
    private JMenu menuePlaeneDrucken;
    private JMenuItem menuePlaeneDruckenA3;
    private JMenuItem menuePlaeneDruckenBesucher;
    private JMenuItem menuePlaeneDruckenEinsaetze;
    private JMenuItem menuePlaeneDruckenFaecher;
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
    private JMenuItem mi_aufs;
    private JMenuItem mi_stats;
    private JMenuItem mi_stdpl;
    private JMenuItem mitemExportOverview;
    private JMenuItem mitemExportPlanungsdaten;
    private JTable planer;
    private JPanel planerDBstatusbar;
    private JTextArea planerMeldungen;
    private JPanel planerPanelEditor;
    private JPanel planerPanelMeldungen;
    private JScrollPane planerPanelZeiten;
    private JScrollPane planerSP;
    private JLabel planerShowActualDB;
    private JLabel planerShowCopyright;
    private JList pruefungen;
    private JButton savePruefung;
    private JButton savePruefungFuerPG;
    private JButton saveVBRaumFuerMarkierung;
    private JButton saveVorsitzFuerMarkierung;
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
        // Reuses the data read the first time this group was checked, which saves queries while
        // the same group is tried on many cells. Exam days written to the database after that read
        // are not seen until another group is checked.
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
                // The list starts empty and i counts up from 0, so add(i, ...) appends and keeps
                // the index parallel to prueflinge.
                allePTvonAllenPrueflingen.add(i, pruefungstageVonPruefling);                
            }
            ptvpKollisionspruefung = allePTvonAllenPrueflingen;
        }



        // tagRaum must look like "Tag (Raum)". Without " (" the [1] index below throws
        // ArrayIndexOutOfBoundsException.
        String tagBez = Hilfsfunktionen.trenneString(tagRaum, " \\(")[0];
        String raum = Hilfsfunktionen.trenneString(tagRaum, " \\(")[1].replace(")", "");
        Hilfsfunktionen.myDebug(this, "PR\u00dcFE AUF KOLLISSIONEN: " + pg.getPgruppe() + ", Tag: " + tagBez + ", Raum: " + raum
                + ", Zeit von: " + zeitVon + " Zeit bis: " + zeitBis);

        // Clears the previous verdict, so each check starts neutral and only the findings below
        // colour the area.
        planerMeldungen.setText("");
        planerMeldungen.setForeground(Color.BLACK);
        planerMeldungen.setBackground(Color.WHITE);

        Hilfsfunktionen.myDebug(this, "PR\u00dcFE PR\u00dcFER BlockzeitenALLE");
        // A global block time overrides everything else, so it is checked first and stops at once.
        if (db.pruefePrueferBlockzeitenALLE(tagBez, zeitVon, zeitBis)) {
            planerMeldungen.append("Die Pr\u00fcfung kann nicht gesetzt werden, eine globale Blockzeit ist f\u00fcr diesen Zeitpunkt definiert.\n");
            planerMeldungen.setForeground(Color.WHITE);
            planerMeldungen.setBackground(Color.RED);
            planer.setSelectionBackground(Color.RED);
            return true;
        }

        String konfigMehrfach = db.getWertFromKonfigname("mehrfach");
        // Not caught: a non-numeric "abstand" value throws NumberFormatException out of this
        // method.
        int abstand = Integer.parseInt(db.getWertFromKonfigname("abstand"));
        Hilfsfunktionen.myDebug(this, "###########################################################");
        Hilfsfunktionen.myDebug(this, "PR\u00dcFE PR\u00dcFLINGE Tag - Einstellung mehrfach=" + konfigMehrfach);
        Hilfsfunktionen.myDebug(this, "Abstand=" + abstand);
        Hilfsfunktionen.myDebug(this, "###########################################################");
        //Prüfungen pro Tag können OHNE Auflösung / mit Warnung gesetzt werden
        if (konfigMehrfach.equalsIgnoreCase("warnen")) {
            // In warn mode every too-close day adds its own line and the loop never returns, so
            // the exam can still be set. Any "mehrfach" value other than "warnen" or "sperren"
            // skips this check entirely.
            for (int i = 0; i < prueflinge.size(); i++) {
                pruefungstageVonPruefling = allePTvonAllenPrueflingen.get(i);                
                //Matrnr unter Tage finden, die schon belegt sind
                if (!pruefungstageVonPruefling.isEmpty()) {                    
                    for (int j = 0; j < pruefungstageVonPruefling.size(); j++) {
                        // A distance of at most abstand counts as too close. With abstand 2,
                        // existing exams at distance 0, 1 or 2 all match.
                        if (Hilfsfunktionen.abstandZweierDaten(tagBez, pruefungstageVonPruefling.get(j)) <= abstand) {
                            // Only the wording depends on abstand: 0 means same day, and 1 takes
                            // the singular "Tag".
                            switch (abstand) {
                                case 0:
                                    // The extra query for the times runs only in warn mode, so the
                                    // user can see when the other exam takes place.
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
                        // Blocking mode stops at the first examinee and day that is too close.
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
        // Any exception in the timetable checks is only logged. The remaining checks still run,
        // and a timetable problem then neither warns nor blocks.
        try {
            if (db.istImportiertStundenplan()) {
                boolean vorlauf = false;
                try {
                    // parseBoolean yields false for anything but "true", ignoring case. The catch
                    // covers a failing database read.
                    vorlauf = Boolean.parseBoolean(db.getWertFromKonfigname("vorlauf"));
                } catch (Exception ex) {
                    vorlauf = false;
                }
                
                int zeitVonNeu;
                // This is the slot right before the exam, clamped at 0. At zeitVon 0 the exam's
                // own first slot is checked instead.
                if (zeitVon > 0) {
                    zeitVonNeu = zeitVon-1;
                } else {
                    zeitVonNeu = zeitVon;
                }
                
                if (vorlauf) {
                    // Lessons directly before the exam only ever warn, whatever "stundenplan"
                    // says.
                    if (db.pruefePrueferBlockzeitenStundenplan(pg.getKuerzel(), tagBez, zeitVonNeu, zeitVonNeu)) {
                        planerMeldungen.append("Der Pr\u00fcfer " + pg.getKuerzel() + " hat direkt vorher Unterricht.\n");
                        Hilfsfunktionen.myDebug(this, "VORLAUF: Der Pr\u00fcfer " + pg.getKuerzel() + " hat direkt vorher Unterricht. (zeinVonNeu=" 
                                + zeitVonNeu + ", zeitVon=" + zeitVon + ")\n");
                        planerMeldungen.setForeground(Color.BLACK);
                        planerMeldungen.setBackground(Color.ORANGE);
                        planer.setSelectionBackground(Color.ORANGE);
                    }
                }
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
        // Examinee i is checked at slot zeitVon + i, so the group is laid out one examinee per
        // row. With zeitVon 4 and three examinees, slots 4, 5 and 6 are checked.
        for (int i = 0; i < prueflinge.size(); i++) {
            if (db.pruefePrueflingGleicheZeitSelberTag(prueflinge.get(i), tagBez, zeitVon + i)) {
                // setText, not append, so any warning lines collected above are replaced by this
                // message.
                planerMeldungen.setText("Ein Pr\u00fcfling (" + prueflinge.get(i) + ") hat zu dieser Zeit eine Pr\u00fcfung in einem anderen Raum!\n");
                planerMeldungen.setForeground(Color.WHITE);
                planerMeldungen.setBackground(Color.RED);
                planer.setSelectionBackground(Color.RED);
                return true;
            }
        }

        //Schüler kann zu diesem Zeitpunkt nicht
        Hilfsfunktionen.myDebug(this, "PR\u00dcFE PR\u00dcFLINGE Blockzeiten");
        for (int i = 0; i < prueflinge.size(); i++) {
            // Uses the same one-slot-per-examinee offset as the same-time check above.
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
        // This and the next two checks use only pg.getKuerzel() and the whole range
        // zeitVon..zeitBis.
        if (db.pruefePrueferBlockzeiten(pg.getKuerzel(), tagBez, zeitVon, zeitBis)) {
            planerMeldungen.append("Der Pr\u00fcfer " + pg.getKuerzel() + " kann zu diesem Zeitpunkt nicht.\n");
            planerMeldungen.setForeground(Color.WHITE);
            planerMeldungen.setBackground(Color.RED);
            planer.setSelectionBackground(Color.RED);
            return true;
        }

        //Pruefer oder Vorsitz kann nicht an mehreren Orten gleichzeitig sein
        Hilfsfunktionen.myDebug(this, "PR\u00dcFE PR\u00dcFER Tag");
        if (db.pruefePrueferTag(pg.getKuerzel(), tagBez, zeitVon, zeitBis)) {
            planerMeldungen.append("Der Pr\u00fcfer " + pg.getKuerzel() + " hat zu diesem Zeitpunkt bereits eine Pr\u00fcfung in einem anderen Raum.\n");
            planerMeldungen.setForeground(Color.WHITE);
            planerMeldungen.setBackground(Color.RED);
            planer.setSelectionBackground(Color.RED);
            return true;
        }

        //Pruefer kann nicht so schnell von Ort zu Ort wechseln
        Hilfsfunktionen.myDebug(this, "PR\u00dcFE PR\u00dcFER RAUMWECHSEL");
        // The window is widened by one slot on each side. With zeitVon 3 and zeitBis 5, slots 2 to
        // 6 are checked. The finding only warns and does not return.
        if (db.pruefePrueferTagRaum(pg.getKuerzel(), tagBez, raum, zeitVon - 1, zeitBis + 1)) {
            planerMeldungen.append("Der Pr\u00fcfer " + pg.getKuerzel() + " hat unmittelbar vor- oder nach diesem Zeitpunkt bereits eine Pr\u00fcfung.\n");
            planerMeldungen.setForeground(Color.BLACK);
            planerMeldungen.setBackground(Color.ORANGE);
            planer.setSelectionBackground(Color.ORANGE);
        }

        //Alles gecheckt, es ist keine Kollision... gesetzt wird spaeter
        Hilfsfunktionen.myDebug(this, "--- KEINE KOLLISSION GEFUNDEN ---");
        // Also returned when orange warnings were shown, since only red findings return true.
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
        // pgAusgewaehlt must be set before calling, because getAnzahl() is read here even for
        // logging.
        Hilfsfunktionen.myDebug(this, "Pr\u00fcfe ob LEER: Spalte: " + col + " Zeile: " + zeitVon + " Anzahl: " + pgAusgewaehlt.getAnzahl());
        // Both ends are inclusive. Every row from zeitVon to zeitBis must be empty.
        for (int i = zeitVon; i <= zeitBis; i++) {
            Hilfsfunktionen.myDebug(this, "Spalte: " + col + " Zeile: " + i);
            try {
                // A cell holding null would throw NullPointerException here, which the catch below
                // does not handle.
                if (planer.getValueAt(i, col).toString().contains("PAUSE")) {
                    planer.setSelectionBackground(Color.RED);
                    planerMeldungen.setText("Zu dieser Zeit findet eine PAUSE f\u00fcr alle statt.");
                    // A break gets its own yellow notice. Any other occupied cell clears the
                    // message area instead.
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
                // A range running past the table's rows counts as not empty.
                return false;
            }
        }
        Hilfsfunktionen.myDebug(this, "IST LEER, KANN GESETZT WERDEN");
        // Green selection is set only when every row in the range was empty.
        planer.setSelectionBackground(Color.GREEN);
        return true;
    }

}
