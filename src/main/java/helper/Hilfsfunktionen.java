package helper;

import config.PConfig;

import constants.MyConstants;

import datatypes.Titel;

import druck.Drucken2_Konfiguration_Spalten;

import gui.GUI_Errorlog;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * vPlaner
 */
public final class Hilfsfunktionen {

    /**
     * Built once when the class is initialised. PConfig.getVerzeichnis() must already return the
     * final directory by then; later changes do not reach this constant.
     */
    public static final String CONFIGDIR = PConfig.getVerzeichnis() + "config" + System.getProperty("file.separator");
    public static final String ZPVOR = "V";
    public static final String ZPNACH = "N";
    public static final String ZPALLGEMEIN = "A";
    public static final String ZPKEINE = "";
    /* DEBUG INFOS zum Programm */
    private static int debugZeilen = 0; // wird durchgezaehlt
    /**
     * Created by myDebug on first use in dev mode and kept for the rest of the run.
     */
    private static GUI_Errorlog errorLog; // NUR IN DEV-MODUS

    /**
     * Zeige Online-Hilfe
     *
     * @param parent Mutterkomponente
     */
    public static void showHandbuch(JFrame parent) {
        String url = "https://docs.google.com/document/d/DOCUMENT_ID/edit?usp=sharing";
        // Only the YES answer (0) opens the browser; NO, cancel and closing the dialog do nothing.
        if (0 == JOptionPane.showConfirmDialog(parent, "Das Handbuch wird von Google Docs online geöffnet.\nMit dem Klick auf JA stimmen Sie der Datenübertragung und ggf. dem Setzen von Cookies durch Google zu.\nWollen Sie das Online-Handbuch öffnen?", "Frage", JOptionPane.YES_NO_CANCEL_OPTION)) {
            try {
                Desktop.getDesktop().browse(new URI(url));
            } catch (IOException | URISyntaxException ex) {
                Hilfsfunktionen.myDebug("FEHLER falscher URL: " + ex.getLocalizedMessage());
            }
        }
    }

    /**
     * Zeige die Website des Herstellers
     *
     * @param parent Mutterkomponente
     * @param url URL
     */
    public static void showWebsite(JFrame parent, String url) {
        if (0 == JOptionPane.showConfirmDialog(parent, "Die Webseite von Muster Softwarehaus soll geöffnet werden.\nWollen Sie die Webseite öffnen?", "Frage", JOptionPane.YES_NO_CANCEL_OPTION)) {
            try {
                Desktop.getDesktop().browse(new URI(url));
            } catch (MalformedURLException | URISyntaxException ex) {
                Hilfsfunktionen.myDebug("FEHLER falscher URL: " + ex.getLocalizedMessage());
            } catch (IOException ex) {
                Hilfsfunktionen.myDebug("FEHLER falscher URL: " + ex.getLocalizedMessage());
            }
        }
    }

    /**
     * Sortiere die Druckliste gemäß Zeitpunkten der Pausenaufsichten und der
     * allgemeinen Aufsichten
     *
     * @param druckListe ArrayList mit Druckdaten (hier wird diese Liste nicht
     * direkt verändert, sondern eine neue Liste zurückgegeben)
     * @return sortierte Liste ohne Veränderung der Originalliste
     */
    public static ArrayList<String> sortiereDrucklisteVerwahrplan(ArrayList<String> druckListe) {
        ///////////// TEST ANFANG
        myDebug("TEST SORT sortiereDrucklisteVerwahrplan 1 ######################");
        for (String t : druckListe) {
            myDebug(("TEST SORT - " + t));
        }
        myDebug("TEST SORT sortiereDrucklisteVerwahrplan 2 ######################");
        ///////////// TEST ENDE
        ArrayList<String> tempNurDef = new ArrayList<>(); // temporäre Liste der "def###" Datensätze
        ArrayList<String> sortiert = new ArrayList<>(); // neue sortierte Liste
        // Runs of consecutive def### records are sorted among themselves by time; any other record
        // ends the current run and keeps its place. Example: def 10:00, def 08:00, X, def 09:00
        // becomes def 08:00, def 10:00, X, def 09:00.
        for (String datensatz : druckListe) {
            if (datensatz.startsWith("def###")) {
                ///////////// TEST ANFANG
                myDebug("TEST SORT f\u00fcge DS zu tempNurDef hinzu, aktuelle Anzahl=" + tempNurDef.size());
                myDebug("INFO f\u00fcge DEF hinzu: " + datensatz);

                ///////////// TEST ENDE
                // füge den Datensatz der Liste mit "def###" Datensätzen hinzu
                tempNurDef.add(datensatz);
            } else {
                ///////////// TEST ANFANG
                myDebug("TEST SORT Anzahl sortiert vorher: " + sortiert.size() + " tND=" + tempNurDef.size());

                ///////////// TEST ENDE
                // hier wird eine neue Datensequenz gestartet (voran gingen "def###" Datensätze)
                synchronized (tempNurDef) {
                    // The pending run must be appended before the current record and cleared only
                    // afterwards. Clearing first would lose it; skipping the call would move it
                    // behind the record. The returned list is the same object as sortiert.
                    sortiert = sortiereDrucklisteVerwahrplanPart(tempNurDef, sortiert);
                }
                ///////////// TEST ANFANG
                myDebug("TEST SORT Anzahl sortiert nachher: " + sortiert.size());
                ///////////// TEST ENDE
                // temporär gespeicherte DS-Liste leeren
                tempNurDef.clear();
                ///////////// TEST ANFANG
                myDebug("TEST SORT f\u00fcge DS zu sortiert hinzu");
                myDebug("INFO f\u00fcge DEF-NOT hinzu: " + datensatz);
                ///////////// TEST ENDE
                // die aktuelle Zeile wird der neuen Liste hinzugefügt
                sortiert.add(datensatz);
            }
        }
        ///////////// TEST ANFANG
        myDebug("TEST SORT Liste zuende");
        ///////////// TEST ENDE
        // nur "def###" Datensätze übrig: anhängen
        if (!tempNurDef.isEmpty()) {
            // A run at the end of the input has no following record to flush it, so it is appended
            // here.
            synchronized (tempNurDef) {
                // die restlichen "def###" Datensätze werden sortiert und der Liste mit allen Zeilen hinzugefügt
                sortiert = sortiereDrucklisteVerwahrplanPart(tempNurDef, sortiert);
            }
        }
        ///////////// TEST ANFANG
        myDebug("TEST SORT sortiert.size()=" + sortiert.size());
        myDebug("TEST SORT sortiereDrucklisteVerwahrplan 3 ######################");
        for (String t : sortiert) {
            myDebug(("TEST SORT - " + t));
        }
        myDebug("TEST SORT sortiereDrucklisteVerwahrplan 4 ######################");
        ///////////// TEST ENDE
        return sortiert;
    }

    /**
     * Sortiert die übergebene Teilliste nach der Uhrzeit (3. Feld) und hängt
     * sie an die bisher sortierte Liste an.
     *
     * @param tempNurDef Datensätze mit "def###" Anfang
     * @param sortiert alle bisher sortierten Datensätze
     * @return sortierte Gesamtliste
     */
    public static synchronized ArrayList<String> sortiereDrucklisteVerwahrplanPart(ArrayList<String> tempNurDef, ArrayList<String> sortiert) {
        ///////////// TEST ANFANG
        myDebug("TEST SORT sortiere Teilarray mit " + tempNurDef.size() + " Datens\u00e4tzen");
        ///////////// TEST ENDE
        String[] zerlegteZeitangabe1 = new String[2];
        String[] zerlegteZeitangabe2 = new String[2];
        // Bubblesort über die Teilliste, der innere Zähler beginnt mit 1
        for (int i = 0; i < tempNurDef.size() - 1; i++) {
            // Bubble sort that swaps only on a strictly later time, so equal times keep their
            // input order. The third ###-field must be h:mm with numeric parts, or parseInt
            // throws.
            for (int j = 1; j < tempNurDef.size() - i; j++) {
                zerlegteZeitangabe1 = trenneString(tempNurDef.get(j - 1).split("###")[2], ":");
                zerlegteZeitangabe2 = trenneString(tempNurDef.get(j).split("###")[2], ":");
                ///////////// TEST ANFANG
                myDebug("TEST SORTPART ### vergleiche: " + (j - 1) + " " + tempNurDef.get(j - 1) + " mit " + j + " " + tempNurDef.get(j));
                myDebug("TEST SORTPART zzA1-0: " + zerlegteZeitangabe1[0] + " zzA1-1: " + zerlegteZeitangabe1[1]
                        + " zzA2-0: " + zerlegteZeitangabe2[0] + " zzA2-1: " + zerlegteZeitangabe2[1]);
                ///////////// TEST ENDE
                if (Integer.parseInt(zerlegteZeitangabe1[0]) > Integer.parseInt(zerlegteZeitangabe2[0])) {
                    // Tauschen, wenn das Stundenfeld des 1. größer als das 2. ist
                    ///////////// TEST ANFANG
                    myDebug("TEST SORTPART tausche 1: " + Integer.valueOf(zerlegteZeitangabe1[0]) + " > " + Integer.valueOf(zerlegteZeitangabe2[0]));
                    ///////////// TEST ENDE
                    tempNurDef = Hilfsfunktionen.tauscheZeilen(tempNurDef, j - 1, j);
                } else if (Integer.parseInt(zerlegteZeitangabe1[0]) == Integer.parseInt(zerlegteZeitangabe2[0])
                        && Integer.parseInt(zerlegteZeitangabe1[1]) > Integer.parseInt(zerlegteZeitangabe2[1])) {
                    // Tauschen, wenn die Stunden gleich sind, aber das Minutenfeld des 1. größer ist als das 2.
                    ///////////// TEST ANFANG
                    myDebug("TEST SORTPART tausche 2: " + Integer.valueOf(zerlegteZeitangabe1[1]) + " > " + Integer.valueOf(zerlegteZeitangabe2[1]));
                    ///////////// TEST ENDE
                    tempNurDef = Hilfsfunktionen.tauscheZeilen(tempNurDef, j - 1, j);
                }
            }
        }
        // die sortierten Datensätze werden der Liste aller Zeilen angehängt
        for (String temp : tempNurDef) {
            // tempNurDef has been reordered in place, and sortiert is the caller's list, extended
            // and returned rather than copied.
            sortiert.add(temp);
        }
        return sortiert;
    }

    /**
     * Tausche zwei Werte eines ArrayLists miteinander.
     *
     * @param tempNurDef die zu verändernde Liste
     * @param i Index erstes Feld
     * @param j Index zweites Feld
     * @return veränderte Liste
     */
    private static ArrayList<String> tauscheZeilen(ArrayList<String> tempNurDef, int i, int j) {
        // Swaps in place; the list is returned only to suit the assignment style of the callers.
        String temp = tempNurDef.get(i);
        tempNurDef.set(i, tempNurDef.get(j));
        tempNurDef.set(j, temp);
        return tempNurDef;
    }

    /**
     * The fields below are state for the import runnables; each import method overwrites them
     * before starting its thread.
     */
    private String dateiname = "";
    private JTextArea ta = null;
    private JScrollPane meldungenSBP = null;
    private ArrayList<String> temp = new ArrayList<String>();
    private ArrayList<String> liste = new ArrayList<String>();
    private int maxZeiten = 0;
    private JButton weiter = new JButton();
    private String charset = "";

    /**
     * Selects the licence file and the program label in checkLicence; only VPLANER reads a
     * subversion.
     */
    public enum MOD {VPLANER, IMPORTER, AUFSICHTEN}

    /**
     * Set only by runDaVinci6 and null until then.
     */
    private ArrayList<String> zeitenListe;

    /**
     * Kürze den String ttemp auf die Anzahl der Zeichen ein, die noch in die
     * Spalte spaltenbreite passen (unter zu Hilfenahme der Daten von
     * FontMetrics fm).
     *
     * @param ttemp Eingabestring
     * @param fm FontMetrics
     * @param spaltenbreite Breite der Spalte
     * @return gekürzter String
     */
    public static String verkuerzeString(String ttemp, FontMetrics fm, int spaltenbreite) {
        String ttemp2 = ttemp;
        // Text narrower than the column is returned unchanged. Otherwise one character at a time
        // is dropped from the end and "..." is appended until the result is narrower than the
        // column.
        if (fm.stringWidth(ttemp) >= spaltenbreite) {
            int b = 0;
            do {
                // trim() keeps a space from standing before "...". The column must be wider than
                // "..." alone: once every character is dropped, the next substring throws
                // StringIndexOutOfBoundsException.
                ttemp2 = ((ttemp.substring(0, (ttemp.length() - b))).trim()) + "...";
                b++;
            } while (fm.stringWidth(ttemp2) >= spaltenbreite);
        }
        return ttemp2;
    }

    /**
     * Extrahiere aus dem übergebenen ComboBoxItem die Paragraphennummer.
     * <p>
     * Rückgabe erfolgt als String.
     *
     * @param line
     * @return Paragraphennummer
     */
    public static String getPGNRFromPGLine(String line) {
        // "(" is escaped because trenneString takes a regex. Takes the second space-separated word
        // after the first "(", e.g. "Name (A 12 B)" gives "12". A missing "(" or a missing second
        // word throws ArrayIndexOutOfBoundsException.
        String nr = trenneString(line, "\\(")[1];
        nr = trenneString(nr, " ")[1];
        return nr;
    }

    /**
     * Berechne den Beginn der Vorbereitungszeit für eine bestimmte Uhrzeit.
     *
     * @param zeit
     * @param vorbereitungszeit
     * @return Beginn Vorbereitungszeit
     */
    public static String getBeginnVorbereitungszeit(String zeit, int vorbereitungszeit) {
        myDebug("INFO in getBeginnVorbereitungszeit: " + zeit + " / " + vorbereitungszeit);
        // Empty or blank input returns a single space, not an empty string. Any other input must
        // be h:mm with numeric parts.
        if (!zeit.isEmpty() && !zeit.trim().equals("")) {
            int[] tzeit = new int[2];
            tzeit[0] = Integer.parseInt(trenneString(zeit, ":")[0]);
            tzeit[1] = Integer.parseInt(trenneString(zeit, ":")[1]);
            // wenn die Minuten kleiner 0 würden, muss in die vorherigen Stunden zurückgerechnet werden,
            // da sonst eine ungültige Zeit zurückgegeben wird.
            if (((tzeit[1] - vorbereitungszeit) < 0)) {
                // volle Stunden von der Vorbereitungszeit abziehen
                int restVZ = vorbereitungszeit - tzeit[1];
                // restVZ is what must still come off before the current full hour. Worked example:
                // 8:10 minus 25 gives restVZ 15, minutes 60-15 = 45 and hour 8-1 = 7, so 07:45.
                int stdzugabe = restVZ / 60;
                restVZ = restVZ - (stdzugabe * 60);
                int minzugabe = restVZ % 60;
                int minutenNeu = 60 - minzugabe;
                int stdkorrektur = 0;
                // When restVZ is a whole number of hours the minutes would read 60; they become 0
                // and the extra hour is given back. Example: 8:10 minus 70 gives restVZ 60,
                // stdzugabe 1, minutes 0 and hour 8-1-1+1 = 7, so 07:00.
                if (minutenNeu == 60) {
                    stdkorrektur = 1;
                    minutenNeu = 0;
                }
                // Hours are not wrapped at midnight, so 0:10 minus 30 gives hour -1.
                int stundeNeu = tzeit[0] - 1 - stdzugabe + stdkorrektur;
                myDebug("Vorbereitungszeit Beginn (1): " + stundeNeu + ":" + minutenNeu);
                String zeitReturn = stundeNeu + ":" + minutenNeu;
                return formatTime(zeitReturn);
            } else {
                myDebug("Vorbereitungszeit Beginn (2): " + tzeit[0] + ":" + (tzeit[1] + vorbereitungszeit));
                // Equal minutes and preparation time give minute 0, e.g. 8:10 minus 10 becomes
                // 08:00.
                int minutenNeu = tzeit[1] - vorbereitungszeit;
                String zeitReturn = tzeit[0] + ":" + minutenNeu;
                return formatTime(zeitReturn);
            }
        } else {
            return " ";
        }
    }

    /**
     * Vergleiche zwei Zeiten. Rückgabe bei Gleichheit und wenn die 1. Zeit
     * kleiner als die zweite ist =1, wenn die 1. Zeit größer als die 2. Zeit
     * ist =-1.
     *
     * @param zeit1 Zeit 1
     * @param zeit2 Zeit 2
     * @return 1 oder -1 (mit Bezug zu Zeit 1 gemäß Größe Zeit 2)
     */
    public static int vergleicheZeiten(String zeit1, String zeit2) {
        String[] z1 = Hilfsfunktionen.trenneString(zeit1, ":"); // Stunden: 0 Minuten: 1
        String[] z2 = Hilfsfunktionen.trenneString(zeit2, ":"); // Stunden: 0 Minuten: 1
        myDebug("vergleiche Zeiten: " + zeit1 + " mit " + zeit2);
        // A "-" in the hour part sorts before every real time. The method never returns 0: equal
        // times give 1, so 1 only means "not later".
        if (z1[0].equals("-") && z2[0].equals("-")) {
            myDebug("--> 1 (zeit1 <= zeit2)");
            return 1;
        } else if (z1[0].equals("-")) {
            myDebug("--> 1 (zeit1 <= zeit2)");
            return 1;
        } else if (z2[0].equals("-")) {
            myDebug("--> -1 (zeit1 > zeit2)");
            return -1;
        } else {
            if (Integer.parseInt(z1[0]) < Integer.parseInt(z2[0])) {
                // zeit1 = 10, zeit2 = 15
                myDebug("vergleicheZeiten: Stunden richtig und Abstand >= 1 --> 1");
                myDebug("--> 1 (zeit1 <= zeit2)");
                return 1;
            } else if (Integer.parseInt(z1[0]) == Integer.parseInt(z2[0])) {
                // Stunden gleich
                myDebug("vergleicheZeiten: Stunden gleich, prüfe Minuten");
                if (Integer.parseInt(z1[1]) > Integer.parseInt(z2[1])) {
                    myDebug("vergleicheZeiten: Stunden gleich, Minuten1 > Minuten2 --> -1");
                    myDebug("--> -1 (zeit1 > zeit2)");
                    return -1;
                } else {
                    myDebug("vergleicheZeiten: Stunden gleich, Minuten1 <= Minuten2 --> 1");
                    myDebug("--> 1 (zeit1 <= zeit2)");
                    return 1;
                }
            } else {
                myDebug("vergleicheZeiten: Stunden falsch, Stunde1 > Stunde 2");
                myDebug("--> -1 (zeit1 > zeit2)");
                return -1;
            }
        }
    }

    /**
     * Speichere die Einstellung für die Anzeige des Changelogs. Wenn
     * <i>selected</i> =true wird der Status für die Anzeige auf "anzeigen"
     * gesetzt.
     *
     * @param selected
     */
    public static void setShowChangelogOnOff(boolean selected) {
        // The file is always replaced by this single line in UTF-8.
        ArrayList<String> zeile = new ArrayList<>(); // nur 1 Zeile
        if (selected) {
            zeile.add("true");
            Hilfsfunktionen.myDebug("INFO schalte Changelog AN");
            Hilfsfunktionen.schreibeInDatei(Hilfsfunktionen.CONFIGDIR + "changelog.txt", zeile);
        } else {
            zeile.add("false");
            Hilfsfunktionen.myDebug("INFO schalte Changelog AUS");
            Hilfsfunktionen.schreibeInDatei(Hilfsfunktionen.CONFIGDIR + "changelog.txt", zeile);
        }
    }

    /**
     * Prüfe, ob eine Datei existiert.
     *
     * @param dateiMitPfad
     * @return TRUE, wenn die Datei existiert, sonst FALSE
     */
    public static boolean existiertDatei(String dateiMitPfad) {
        File f = new File(dateiMitPfad);
        return f.exists();
    }

    /**
     * Prüfe, ob ein Verzeichnis (Ordner) existiert.
     *
     * @param verzeichnisMitPfad
     * @return TRUE, wenn das Verzeichnis existiert, sonst FALSE
     */
    public static boolean existiertVerzeichnis(String verzeichnisMitPfad) {
        File f = new File(verzeichnisMitPfad);
        return f.exists();
    }

    /**
     * Gebe die Abkürzung für diesen Zeiterfassungstyp zurück.
     * <p>
     * Zugriff erfolgt über die Konstanten Hilfsfunktionen.ZPVOR,
     * Hilfsfunktionen.ZPNACH und Hilfsfunktionen.ZPALLGEMEIN bzw.
     * Hilfsfunktionen.ZPKEINE.
     *
     * @param zpart die ausgewählte Zeiterfassung, 0=keine, 1=vorher, 2=nachher,
     * 3=allgemein
     * @return String V, N, A oder ""
     */
    public static String getZPArt(int zpart) {
        // Inverse of getZPArtNummer: 1 gives V, 2 N, 3 A, and any other number "".
        switch (zpart) {
            case 1:
                return Hilfsfunktionen.ZPVOR;
            case 2:
                return Hilfsfunktionen.ZPNACH;
            case 3:
                return Hilfsfunktionen.ZPALLGEMEIN;
            default:
                return Hilfsfunktionen.ZPKEINE;
        }
    }

    /**
     * Gebe die Zahl 1, 2 oder 3 für die übergebene Zeiterfassungsart zurück.
     * Das Ergebnis resultiert aus den Konstanten Hilfsfunktionen.ZPVOR,
     * Hilfsfunktionen.ZPNACH und Hilfsfunktionen.ZPALLGEMEIN.
     *
     * @param zparttext
     * @return Zahl 1, 2 oder 3, sonst 0
     */
    public static int getZPArtNummer(String zparttext) {
        // Case-insensitive, so "v" gives 1. The empty ZPKEINE and unknown text give 0, and null
        // throws.
        if (zparttext.equalsIgnoreCase(ZPALLGEMEIN)) {
            return 3;
        } else if (zparttext.equalsIgnoreCase(ZPNACH)) {
            return 2;
        } else if (zparttext.equalsIgnoreCase(ZPVOR)) {
            return 1;
        }
        return 0;
    }

    /**
     * Ziehe die übergebene Minutenanzahl von der Zeit ab.
     *
     * Rückgabe erfolgt als String mit Format Stunde:Minuten.
     *
     * @param zeit
     * @param minutes
     * @return Zeit minus Minuten
     */
    public static String addMinutesToTimeNegative(String zeit, String minutes) {
        // Only null is caught here; an empty string reaches parseInt and throws
        // NumberFormatException.
        if (zeit == null) {
            return "";
        } else {
            myDebug("INFO addMinutesToTimeNegative");
            myDebug("INFO Zeit: " + zeit + ", Minuten: " + minutes);
            int[] temp = new int[2];
            temp[0] = Integer.parseInt(trenneString(zeit, ":")[0]);
            temp[1] = Integer.parseInt(trenneString(zeit, ":")[1]);
            int minNeu = Integer.parseInt(minutes);
            int stdNeu;
            int minStunden = 0; // für Vorbereitungszeit > 60 Minuten --> soviel Stunden wurden bereits abgezogen
            // Only more than 60 minutes is split into whole hours. Exactly 60 goes through the
            // borrow branch below and still takes one hour off, e.g. 10:05 minus 60 gives 9:05.
            if (minNeu > 60) {
                // bereits Stunden von der Vorbereitungszeit abziehen
                minStunden = minNeu / 60;
                myDebug("INFO mehr als 60 Minuten Vorbereitungszeit --> " + minNeu + ", d.h. volle Stunden=" + minStunden);
                minNeu = minNeu - (60 * minStunden);
                myDebug("INFO d.h., noch " + minNeu + " Minuten müssen abgezogen werden");
            }
            if (temp[1] >= minNeu) {
                // z.B. 10:10 - 5 Minuten
                myDebug("INFO: alte Minuten größer oder gleich neue Minuten (" + temp[1] + " " + Integer.parseInt(minutes) + ")");
                minNeu = temp[1] - minNeu;
                stdNeu = temp[0] - minStunden;
            } else {
                // z.B. 10:05 - 10 Minuten
                // hier muss von 60 Minuten abgezogen werden
                myDebug("INFO: alte Minuten kleiner neue Minuten (" + temp[1] + " " + Integer.parseInt(minutes) + ")");
                // Worked example: 10:05 minus 130 gives 2 whole hours and 10 minutes left. Since 5
                // < 10, the minutes become 55 and the hour 10-2-1 = 7, so 7:55.
                minNeu = (60 - minNeu) + temp[1];
                stdNeu = temp[0] - minStunden - 1;
            }
            String endzeit = stdNeu + ":";
            // Minutes are padded to two digits, hours are not, so results look like 7:55 rather
            // than 07:55.
            if (minNeu <= 9) {
                endzeit = endzeit + "0" + minNeu;
            } else {
                endzeit = endzeit + minNeu;
            }
            myDebug("Zeit alt => " + zeit + " --- Zeit neu => " + endzeit);
            return endzeit;
        }
    }

    /**
     * Ermittle aus einer übergebenen ArrayList von gewählten Spalten (nur die
     * Namen werden verwendet) den String, der für den TableHeader der
     * Aufsichtstabelle notwendig ist.
     *
     * @param spalten_gewaehlt
     * @return Spaltennamen, z.B. Jgst###FK###Aufsicht
     */
    public static String getHeader(ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten_gewaehlt) {
        String header = "";
        header = spalten_gewaehlt.stream().filter((spalte) -> (spalte.wirdAngezeigt())).map((spalte) -> spalte.getSpaltenname() + "###").reduce(header, String::concat);
        // Removes the trailing "###": with Jgst and FK shown, "Jgst###FK###" becomes "Jgst###FK".
        // At least one column must be shown, or the header is empty and substring(0, -3) throws.
        header = header.substring(0, header.length() - 3);
        Hilfsfunktionen.myDebug("TABLE-HEADER: " + header);
        return header;
    }

    /**
     * Prüfe, ob für eine bestimmte Spalte (die Namen kommen aus Spalte.
     * getSpaltenname()) festgelegt ist, dass sie angezeigt werden soll.
     *
     * @param spaltennamen der Name der zu prüfenden Spalte
     * @param spalten_gewaehlt ArrayList mit Spalten-Objekten
     * @return TRUE oder FALSE je nach Anzeigeart der Spalte
     */
    public static boolean zeigeAnSpalte(String spaltennamen, ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten_gewaehlt) {
        // Names match case-insensitively and the first match decides. A name not in the list
        // counts as hidden.
        for (Drucken2_Konfiguration_Spalten.Spalte spalte : spalten_gewaehlt) {
            if (spalte.getSpaltenname().equalsIgnoreCase(spaltennamen)) {
                Hilfsfunktionen.myDebug("INFO Spalte: " + spaltennamen + " wird angezeigt --> " + spalte.wirdAngezeigt());
                return spalte.wirdAngezeigt();
            }
        }
        Hilfsfunktionen.myDebug("Spalte: " + spaltennamen + " wird angezeigt --> false");
        // in allen weiteren Fällen wird die Spalte nicht angezeigt
        return false;
    }

    /**
     * Gebe die Farbwerte der übergebenen Farbe als String zurück. Separator ist
     * das Komma. (Beispiel: r=0,g=255,b=255).
     *
     * @param color eine Farbe des Typs Color
     * @return String Farbe
     */
    public static String color2numbers2string(Color color) {
        String temp = color.toString();
        // Color.toString() yields "java.awt.Color[r=..,g=..,b=..]"; the part after "[" without "]"
        // is exactly what numbers2color reads back. Alpha is not kept.
        temp = temp.split(Pattern.quote("["))[1];
        temp = temp.replace("]", "");
        return temp;
    }

    /**
     * Ermittle aus dem übergebenen String, der die Zahlenwerte der Farbe
     * beinhaltet, eine Farbe des Typs Color.
     *
     * @param colornumbers String r=..,g=..,b=..
     * @return Farbe vom Typ Color, bei Fehler wird schwarz zurückgegeben
     */
    public static Color numbers2color(String colornumbers) {
        try {
            // The parts are taken by position as r, g, b. Only null and number errors fall back to
            // black; fewer than three parts, or a value outside 0 to 255, throw out of this
            // method.
            return new Color(Integer.parseInt(colornumbers.split(",")[0].replace("r=", "")),
                    Integer.parseInt(colornumbers.split(",")[1].replace("g=", "")),
                    Integer.parseInt(colornumbers.split(",")[2].replace("b=", "")));
        } catch (NullPointerException | NumberFormatException ex) {
            Hilfsfunktionen.myDebug("Fehler: Farbe konnte nicht zugeordnet werden, Bezeichner falsch.\n" + ex.getLocalizedMessage());
            return Color.BLACK;
        }
    }

    /**
     * Zentriere den übergebenen JFrame innerhalb des gesamten Bildschirms.
     *
     * @param frame der Frame
     */
    public static void centerFrame(JFrame frame) {
        int framewidth = frame.getWidth();
        int frameheight = frame.getHeight();
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        // Uses the current size, so the frame must be packed or sized first. Example: a 1920×1080
        // screen and an 800×600 frame give (560, 240).
        frame.setLocation(
                (int) Math.round((screensize.width / 2d) - (framewidth / 2d)),
                (int) Math.round((screensize.height / 2d) - (frameheight / 2d)));
    }

    /**
     * Zentriere den übergebenen JDialog innerhalb des gesamten Bildschirms.
     *
     * @param modalframe der Dialog
     */
    public static void centerFrame(JDialog modalframe) {
        int framewidth = modalframe.getWidth();
        int frameheight = modalframe.getHeight();
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        modalframe.setLocation(
                (int) Math.round((screensize.width / 2d) - (framewidth / 2d)),
                (int) Math.round((screensize.height / 2d) - (frameheight / 2d)));
    }

    /**
     * Löscht die übergebene Datei.
     *
     * @param dateiname komplette Datei mit Pfad
     * @return true, wenn die Datei existierte, sonst false
     */
    public static boolean loescheDatei(String dateiname) {
        if (Files.exists(Path.of(dateiname))) {
            try {
                Files.delete(Path.of(dateiname));
            } catch (IOException ex) {
                Hilfsfunktionen.myDebug("FEHLER Datei konnte nicht gelöscht werden:\n" + dateiname + "\n" + ex.getMessage());
            }
            // Reached even when the delete failed, so true means only that the file existed
            // beforehand.
            System.out.println("Datei wurde gelöscht: " + dateiname);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prüfe, ob der übergebene String Leerzeichen enthält.
     *
     * @param text der zu prüfende String
     * @return TRUE, wenn er Leerzeichen enthält, sonst FALSE
     */
    public static boolean hatLeerzeichen(String text) {
        return text.contains(" ");
    }

    /**
     * Prüfe, ob der übergebene String nur Ziffern und folglich eine Zahl enthält.
     *
     * @param text der zu prüfende String
     * @return TRUE, wenn er nur aus Ziffern besteht, sonst FALSE
     */
    public static boolean istZahl(String text) {
        // Needs at least one ASCII digit; empty text, signs, spaces and decimal points give false.
        return text.matches("[0-9]+");
    }

    /**
     * Prüfe, ob der übergebene String nur Wortzeichen enthält (a-z, A-Z, 0-9
     * und _), kein Sonderzeichen jeglicher Art.
     *
     * @param text der zu prüfende String
     * @return TRUE, wenn er nur Zeichen enthält, sonst FALSE
     */
    public static boolean pruefeAufNurZeichen(String text) {
        for (int i = 0; i < text.length(); i++) {
            // \w without UNICODE_CHARACTER_CLASS matches only ASCII letters, digits and _, so
            // umlauts and ß are rejected. An empty string passes.
            if (!text.substring(i, i + 1).matches("\\w")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Prüfe, ob der übergebene String keine Sonderzeichen enthält. Erlaubt
     * sind Wortzeichen (a-z, A-Z, 0-9 und _) sowie Leerzeichen.
     *
     * @param text der zu prüfende String
     * @return TRUE, wenn er keine Sonderzeichen enthält
     */
    public static boolean pruefeAufKeineSonderzeichen(String text) {
        // Same character rule as above plus the space; an empty string passes here too.
        for (int i = 0; i < text.length(); i++) {
            // die Alternative " " erlaubt zusätzlich Leerzeichen
            if (!text.substring(i, i + 1).matches("\\w| ")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lösche die leeren Felder aus dem übergebenen Array.
     * <p>
     * Beispiel:<br>
     * 07:45<br>
     *  <br>
     * 08:30
     *
     * @param zeiten
     * @return Array nur mit Zeiten ungleich leerem String
     */
    public static String[] loescheLeereFelder(String[] zeiten) {
        myDebug("Lösche leere Felder in Array.");
        ArrayList<String> zeitenNeu = new ArrayList<>();
        // temporären Array mit Einträgen ungleich Leerzeile erstellen
        for (String zeit : zeiten) {
            // Whitespace-only entries are dropped and all others are kept untrimmed; a null entry
            // throws.
            if (!zeit.trim().equals("")) {
                zeitenNeu.add(zeit);
            }
        }
        String[] zeitenNeuString = new String[zeitenNeu.size()];
        // Inhalte der neuen temporären Liste an das zu returnende Array übergeben
        for (int i = 0; i < zeitenNeu.size(); i++) {
            zeitenNeuString[i] = zeitenNeu.get(i);
        }
        return zeitenNeuString;
    }

    /**
     * Sortiere ein Array mit Zeitangaben.
     *
     * @param zeiten String Array
     * @return sortiertes Stringarray
     */
    public static String[] sortiereZeitenarray(String[] zeiten) {
        myDebug("INFO Sortiere Zeitangaben in Array.");

        String[] zerlegteZeitangabe1 = new String[2];
        String[] zerlegteZeitangabe2 = new String[2];

        // Bubblesort über das gesamte Array
        for (int i = 0; i < zeiten.length - 1; i++) {
            // In-place, stable bubble sort comparing hours and then minutes as numbers, so 9:00
            // comes before 10:00. Empty entries throw NumberFormatException, so call
            // loescheLeereFelder first. The same array is returned.
            for (int j = 0; j < zeiten.length - i - 1; j++) {
                zerlegteZeitangabe1 = Hilfsfunktionen.trenneString(zeiten[j], ":");
                zerlegteZeitangabe2 = Hilfsfunktionen.trenneString(zeiten[j + 1], ":");
                myDebug("### Vergleiche " + zeiten[j] + " mit " + zeiten[j + 1]);
                if (Integer.parseInt(zerlegteZeitangabe1[0]) > Integer.parseInt(zerlegteZeitangabe2[0])) {
                    // Tauschen, wenn das Stundenfeld des 1. größer als das 2. ist
                    myDebug("### tausche Zeiten wegen Stunde");
                    zeiten = Hilfsfunktionen.tauscheFelder(zeiten, j, j + 1);
                } else if (Integer.parseInt(zerlegteZeitangabe1[0]) == Integer.parseInt(zerlegteZeitangabe2[0])
                        && Integer.parseInt(zerlegteZeitangabe1[1]) > Integer.parseInt(zerlegteZeitangabe2[1])) {
                    // Tauschen, wenn die Stunden gleich sind, aber das Minutenfeld des 1. größer ist als das 2.
                    myDebug("### tausche Zeiten wegen Minuten " + Integer.valueOf(zerlegteZeitangabe1[1]) + " > " + Integer.valueOf(zerlegteZeitangabe2[0]));
                    zeiten = Hilfsfunktionen.tauscheFelder(zeiten, j, j + 1);
                }
            }
        }
        return zeiten;
    }

    /**
     * Hilfsmethode für sortiereZeitenarray(String[] zeiten).
     *
     * @param zeiten das zu verändernde Array
     * @param i Index erstes Feld
     * @param j Index zweites Feld
     * @return verändertes Array
     */
    private static String[] tauscheFelder(String[] zeiten, int i, int j) {
        String temp = zeiten[i];
        zeiten[i] = zeiten[j];
        zeiten[j] = temp;
        return zeiten;
    }

    /**
     * Lese eine Datei (Plaintext) zeilenweise ein und gib sie als String
     * Array-List zurück.
     *
     * @param dateiname Datei mit Pfad
     * @return ArrayList<String> zeilenweise Inhalt der Datei <b>oder</b> leere
     * Liste bei Fehler <b>oder</b> bei nicht existierender Datei
     */
    public static ArrayList<String> leseDatei(String dateiname) {
        ArrayList<String> temp = new ArrayList<>();
        try {
            File datei = new File(dateiname);
            // Reads with the charset from getCharsetForActualSystem and without the BOM handling
            // of the overload that takes a charset. A missing file gives an empty list.
            if (datei.exists()) {
                FileInputStream fis = new FileInputStream(datei);
                InputStreamReader isr = new InputStreamReader(fis, getCharsetForActualSystem());
                BufferedReader fr = new BufferedReader(isr);
                String zeile;
                int i = 0; // Zähler
                while ((zeile = fr.readLine()) != null) {
                    temp.add(zeile);
                    i++;
                }
                fr.close();
                isr.close();
                fis.close();
            } else {
                myDebug("Datei existiert nicht!");
            }
        } catch (IOException e) {
            myDebug("FEHLER: " + e);
        }
        // After an IOException the lines read so far are still returned, so a partly read file
        // looks like a shorter one.
        return temp;
    }

    /**
     * Gebe das Protokoll zurück, das für die Anfrage an die Server verwendet
     * wird. Rückgabe erfolgt aus den Konstanten der Klasse MyConstants.
     *
     * @return Protokoll aus MyConstants
     */
    public static String getProtocol() {
        return MyConstants.URL_PROTOKOLL_S;
    }

    /**
     * Hänge den Lizenztext an die Liste <i>druckListe</i> an. Fehler werden
     * auf <i>statusMeldungen</i> ausgegeben.
     *
     * @param druckListe die Liste, an die der Lizenztext angehängt wird
     * @param statusMeldungen Statuszeile für Fehlermeldungen
     * @param lizenz Name der Lizenzdatei
     * @return Liste mit angehängtem Lizenztext
     */
    public static ArrayList<String> getLizenztext(ArrayList<String> druckListe, JLabel statusMeldungen, String lizenz) {
        // Datei einlesen
        try {
            LocalDateTime jetzt = LocalDateTime.now();
            DateTimeFormatter formatierer = DateTimeFormatter.ofPattern("EEEE', 'dd. MMMM yyyy 'um' HH:mm:ss 'Uhr'", Locale.GERMAN);
            String formatierteZeit = jetzt.format(formatierer);
            // The copy line is added before the licence data is read. If reading fails, the list
            // has a copy### line but no licence### line.
            druckListe.add("copy###" + "Erstellt mit: vPlaner 3, " + PConfig.getCOPYRIGHT());
            druckListe.add("licence###" + "Lizenziert für: " + getSchulname(PConfig.getVerzeichnis(), lizenz) + " (" + getPlzSchulort(PConfig.getVerzeichnis(), lizenz) + ")"
                    + ", Druckzeit: " + formatierteZeit);
        } catch (Exception e) {
            statusMeldungen.setText("Die Lizenzdatei ist fehlerhaft oder ungültig.");
            Hilfsfunktionen.myDebug("Fehler: " + e.getLocalizedMessage());
        }
        return druckListe;
    }

    /**
     * Lese eine Datei (Plaintext) zeilenweise ein und gib sie als String
     * Array-List zurück. Individuelle Auswahl des Charsets möglich.
     *
     * @param dateiname Datei mit Pfad
     * @param charset gewünschtes Charset
     * @return ArrayList<String> zeilenweise Inhalt der Datei <b>oder</b> leere
     * Liste bei Fehler <b>oder</b> bei nicht existierender Datei
     */
    public static ArrayList<String> leseDatei(String dateiname, String charset) {
        Hilfsfunktionen.myDebug("DATEINAME: " + dateiname + " mit CHARSET  : " + charset);
        ArrayList<String> temp = new ArrayList<>();
        try {
            File datei = new File(dateiname);
            if (datei.exists()) {
                FileInputStream fis = new FileInputStream(datei);
                InputStreamReader isr = new InputStreamReader(fis, charset);
                BufferedReader fr = new BufferedReader(isr);
                // mark/read/reset removes one leading U+FEFF byte order mark; without this the
                // first line would start with that character.
                fr.mark(1);
                if (fr.read() != 0xFEFF) {
                    fr.reset(); // not the BOM marker
                }
                String zeile;
                int i = 0; // Zähler
                while ((zeile = fr.readLine()) != null) {
                    myDebug("TEST Lese Zeile: >" + zeile + "<");
                    temp.add(zeile);
                    i++;
                }
                fr.close();
                isr.close();
                fis.close();
                Hilfsfunktionen.myDebug("Zeilen gelesen: " + i);
            } else {
                Hilfsfunktionen.myDebug("Fehler: Datei existiert nicht!");
            }
        } catch (IOException e) {
            Hilfsfunktionen.myDebug("FEHLER in leseDatei(): " + e);
        }
        return temp;
    }

    /**
     * Lese eine Datei (Plaintext) zeilenweise ein und gib sie als String
     * Array-List zurück. Individuelle Auswahl des Charsets möglich.
     *
     * @param dateiname Datei mit Pfad
     * @param charset gewünschtes Charset
     * @return ArrayList<String> zeilenweise Inhalt der Datei <b>oder</b> leere
     * Liste bei Fehler <b>oder</b> bei nicht existierender Datei
     */
    public static ArrayList<String> leseDateiLUSD(String dateiname, String charset) {
        // Identical to leseDatei with a charset, including the BOM removal.
        return leseDatei(dateiname, charset);
    }

    /**
     * Hänge eine Zeile an eine Datei an; existiert sie nicht, wird sie angelegt.
     *
     * @param dateiname Datei mit Pfad
     * @param zeile String, der geschrieben werden soll.
     */
    public static void schreibeZeileInDatei(String dateiname, String zeile) {
        // Reads and writes the file with the charset from getCharsetForActualSystem.
        schreibeZeileInDatei(dateiname, zeile, getCharsetForActualSystem());
    }

    /**
     * Hänge eine Zeile an eine Datei an; existiert sie nicht, wird sie angelegt.
     *
     * @param dateiname Datei mit Pfad
     * @param zeile String, der geschrieben werden soll.
     * @param charset Charset zum Lesen und Schreiben der Datei
     */
    public static void schreibeZeileInDatei(String dateiname, String zeile, String charset) {
        myDebug("INFO schreibeZeileInDatei");
        BufferedWriter fw;
        try {
            File file = new File(dateiname);
            // A new file is written directly. An existing one is read completely with charset and
            // rewritten with the line appended, so every call costs the whole file.
            if (!file.exists()) {
                // Datei erstellen
                myDebug("INFO Datei existiert noch nicht. Lege neue Datei an.");
                // Both branches write with charset, the same charset used for reading. A new file
                // ends its line with "\n", a rewritten file uses line.separator.
                fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dateiname), charset));
                fw.write(zeile + "\n");
                fw.close();
            } else {
                // Datei existiert: einlesen, Zeile anhängen und neu schreiben
                FileInputStream fis = new FileInputStream(dateiname);
                InputStreamReader isr = new InputStreamReader(fis, charset);
                BufferedReader fr = new BufferedReader(isr);
                String zeileAlt;
                List<String> temp = new ArrayList<>();
                while ((zeileAlt = fr.readLine()) != null) {
                    temp.add(zeileAlt);
                }
                temp.add(zeile);
                fr.close();
                isr.close();
                fis.close();
                // Opening this writer truncates the file, so all old lines must already be in
                // memory.
                Writer fw2 = new OutputStreamWriter(new FileOutputStream(dateiname), charset);
                for (int j = 0; j < temp.size(); j++) {
                    fw2.append(temp.get(j) + System.getProperty("line.separator"));
                }
                fw2.close();
            }
        } catch (IOException ex) {
            Hilfsfunktionen.myDebug("FEHLER: " + ex.getLocalizedMessage());
        }
    }

    /**
     * Schreibe eine ArrayList<String> zeilenweise in eine Datei.
     *
     * @param dateiname Datei mit Pfad
     * @param text aufzuzeichnender Text als ArrayList
     * @param charset verwendetes Charset
     * @return TRUE bei Erfolg, false bei einem Fehler
     */
    public static boolean schreibeInDatei(String dateiname, ArrayList<String> text, String charset) {
        Hilfsfunktionen.myDebug("INFO: Schreibe Datei in: " + dateiname);
        File temp = new File(dateiname);
        if (!temp.exists()) {
            try {
                temp.createNewFile();
            } catch (IOException ex) {
                myDebug("FEHLER in schreibeInDatei1(): Kann Datei nicht erstellen.\n" + ex.getLocalizedMessage());
            }
        }
        try {
            // FileOutputStream truncates, so the file is replaced, not extended. Every line,
            // including the last, ends with line.separator. false comes only from failing to open
            // or write.
            OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(dateiname), charset);
            for (int j = 0; j < text.size(); j++) {
                out.write(text.get(j) + System.getProperty("line.separator"));
            }
            out.close();
        } catch (IOException e) {
            Hilfsfunktionen.myDebug("FEHLER in schreibeInDatei1(): " + e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    /**
     * Schreibe eine ArrayList<String> zeilenweise in eine Datei im
     * UTF-8-Format.
     *
     * @param dateiname Datei mit Pfad
     * @param text aufzuzeichnender Text als ArrayList
     * @return TRUE bei Erfolg, false bei einem Fehler
     */
    public static boolean schreibeInDatei(String dateiname, ArrayList<String> text) {
        Hilfsfunktionen.myDebug("INFO: Schreibe in UTF-8 Datei in: " + dateiname);
        return schreibeInDatei(dateiname, text, StandardCharsets.UTF_8.name());
    }

    /**
     * Trenne die übergebene Zeichenkette nach dem übergebenen Trennzeichen.
     * <p>
     * Rückgabe erfolgt als Array.
     *
     * @param zeichenkette
     * @param trenner regulärer Ausdruck; ein Sonderzeichen muss ggf. mit escape
     * behandelt werden (Quote)
     * @return String Array der gespaltenen Zeichen
     */
    public static String[] trenneString(String zeichenkette, String trenner) {
        // split takes a regex and drops trailing empty strings: "a;b;;" gives 2 fields and ""
        // gives one empty field. The parsers in this class rely on both.
        return zeichenkette.split(trenner);
    }

    /**
     * Addiere die übergebene Minutenanzahl zur Zeit.
     *
     * Rückgabe erfolgt als String mit Format Stunde:Minuten.
     *
     * @param zeit
     * @param minutes
     * @return Zeit plus Minuten
     */
    public static String addMinutesToTime(String zeit, String minutes) {
        myDebug("Zeit: " + zeit + ", Minuten: " + minutes);
        int[] temp = new int[2];
        temp[0] = Integer.parseInt(trenneString(zeit, ":")[0]);
        temp[1] = Integer.parseInt(trenneString(zeit, ":")[1]);
        int mingesamt = temp[1] + Integer.parseInt(minutes);
        myDebug("mingesamt=" + mingesamt);
        // Worked example: 7:50 plus 45 gives 95 minutes, i.e. 1 hour and 35 minutes, so "08:35".
        // Hours are not wrapped: 23:30 plus 45 gives "24:15".
        int stundenplus = mingesamt / 60;
        int minrest = mingesamt % 60;
        myDebug("Stundenplus=" + stundenplus + ", Rest=" + minrest);
        String endzeit = "";
        endzeit = (temp[0] + stundenplus) + ":";
        // Unlike addMinutesToTimeNegative, the hour is padded as well. timeToHour_sort relies on
        // getting four digits once ':' is removed.
        if ((temp[0] + stundenplus) <= 9) {
            endzeit = "0" + endzeit;
        }
        if (minrest <= 9) {
            //Zeit= Stunden : Minuten
            endzeit = endzeit + "0" + minrest;
        } else {
            endzeit = endzeit + minrest;
        }
        myDebug("Zeit neu => " + endzeit);
        return endzeit;
    }

    /**
     * Ermittle <i>anzahl</i> verschiedene Zufallszahlen von 0 bis
     * <i>maximum</i>. <i>maximum</i> muss mindestens gleich <i>anzahl</i>
     * sein, sonst wird eine leere Liste zurückgegeben.
     *
     * @param maximum die größte Zahl, bis zu der der Random-Wert gehen darf (bei 2 z. B. 0,1,2)
     * @param anzahl die Anzahl der Zahlen, die benötigt werden
     * @return int[] mit Reihenfolge der Zahlen
     */
    public static int[] getZufallsliste(int maximum, int anzahl) {
        // das interne Array, in dem die Zufallszahlen stehen
        ArrayList<Integer> zufallsZahlenliste = new ArrayList<>();
        // There are maximum+1 possible values, so maximum >= anzahl always leaves enough and the
        // loop ends. Invalid parameters give an empty array.
        if ((maximum >= anzahl) && (maximum >= 0) && (anzahl >= 0)) {
            for (int i = 1; i <= anzahl; i++) {
                boolean doppelt = false;
                while (!doppelt) {
                    // Rounding over [0, maximum) gives 0 to maximum, with 0 and maximum half as
                    // likely as the others. A value already drawn is simply redrawn.
                    int zufallsZahlTemp = (int) Math.round(Math.random() * maximum);
                    if (!zufallsZahlenliste.contains(zufallsZahlTemp)) {
                        // da die Zahl neu ist, wird sie hinzugefügt
                        zufallsZahlenliste.add(zufallsZahlTemp);
                        // Schleife wird verlassen
                        doppelt = true;
                    }
                }
            }
        } else {
            System.err.println("getZufallsliste: Parameter falsch!");
        }

        // hole jeden Wert der Zufallsliste ins richtige Array
        int[] temp = new int[zufallsZahlenliste.size()];
        for (int i = 0; i < zufallsZahlenliste.size(); i++) {
            temp[i] = zufallsZahlenliste.get(i);
        }
        return temp;
    }

    /**
     * Gebe die Ausgabe auf der Konsole aus. Bei gesetztem Dev-Modus werden die
     * Ausgaben in einem separaten Fenster dargestellt.
     *
     * @param text Eine Zeile mit dem Text
     */
    public static void myDebug(String text) {
        Hilfsfunktionen.myDebug(null, text);
    }

    /**
     * Gebe die übergebene Zeile aus, wenn der Debug-Modus eingeschaltet ist.
     *
     * @param classname Objekt, dessen Klassenname angezeigt wird, z.B. this
     * oder null (dann wird "-" angezeigt)
     * @param text Eine Zeile mit dem Text
     */
    public static void myDebug(Object classname, String text) {
        // Nothing is printed unless debug is on. In dev mode each line also goes to the errorLog
        // window, which is created on first use and shown again if it was closed.
        if (PConfig.getDebug()) {
            String classn = "-";
            if (classname != null) {
                classn = classname.getClass().getName();
            }
            if (PConfig.getDev()) {
                if (Hilfsfunktionen.errorLog == null) {
                    Hilfsfunktionen.errorLog = new GUI_Errorlog();
                }
                if (!Hilfsfunktionen.errorLog.isVisible()) {
                    Hilfsfunktionen.errorLog.setVisible(true);
                }
                // debugZeilen counts only lines that reach the window.
                Hilfsfunktionen.errorLog.addDebug(debugZeilen + ": " + text);
                debugZeilen++;
            }
            // Konsolen-Ausgabe auf Farbe schalten
            if (text.toUpperCase().startsWith("FEHLER")) {
                // The prefix is matched case-insensitively, and the ANSI code colours the console
                // line. The trailing \033[37m sets white for later output. With debug on, a null
                // text throws at toUpperCase.
                text = "\033[31m" + text; //rot
            } else if (text.toUpperCase().startsWith("HINWEIS")) {
                text = "\033[34m" + text; //blau
            } else if (text.toUpperCase().startsWith("SQL")) {
                text = "\033[33m" + text; //gelb
            } else if (text.toUpperCase().startsWith("INFO")) {
                text = "\033[35m" + text; //magenta
            } else if (text.toUpperCase().startsWith("TEST")) {
                text = "\033[32m" + text; //grün
            }
            System.out.println(">> " + classn + " >> " + text + "\033[37m");
        }
    }

    /**
     * Prüfe, ob der übergebene String eine valide Zeitangabe im Format h:mm
     * oder hh:mm enthält. Die Stundenangabe darf 0-24 sein.
     *
     * @param zeit zu prüfender String
     * @return TRUE bei korrektem Format, sonst FALSE
     */
    public static boolean isTimeFormat(String zeit) {
        String zeichen = "";
        // States: 0 start, 1 hour began with 0 or 1, 3 began with 2, 2 one-digit hour 3–9, 4
        // two-digit hour, 5 after ':', 6 minute tens 0–5, 7 complete, -1 rejected. No transition
        // leaves 7 or -1, so extra characters and earlier errors both end in rejection.
        int state = 0;
        //state=7 --> fertig
        for (int i = 0; i < zeit.length(); i++) {
            zeichen = zeit.substring(i, i + 1);
            //Stundenfeld
            if (((zeichen.equals("0")) || (zeichen.equals("1"))) && (state == 0)) {
                // A leading 0, 1 or 2 always needs a second hour digit. Single-digit hours exist
                // only for 3 to 9, so "1:30" fails and "01:30" passes.
                state = 1;
            } else if ((zeichen.equals("2")) && (state == 0)) {
                state = 3;
            } else if (((zeichen.equals("3")) || (zeichen.equals("4")) || (zeichen.equals("5"))
                    || (zeichen.equals("6")) || (zeichen.equals("7")) || (zeichen.equals("8"))
                    || (zeichen.equals("9"))) && (state == 0)) {
                state = 2;
            } else if (((zeichen.equals("0")) || (zeichen.equals("1")) || (zeichen.equals("2"))
                    || (zeichen.equals("3")) || (zeichen.equals("4")) || (zeichen.equals("5"))
                    || (zeichen.equals("6")) || (zeichen.equals("7")) || (zeichen.equals("8"))
                    || (zeichen.equals("9"))) && (state == 1)) {
                state = 4;
            } else if (((zeichen.equals("0")) || (zeichen.equals("1")) || (zeichen.equals("2"))
                    || (zeichen.equals("3")) || (zeichen.equals("4"))) && (state == 3)) {
                // After a leading 2 the second digit may be 0 to 4, so hours 20 to 24 pass and
                // "24:59" is accepted.
                state = 4;
                //Minuten
            } else if ((zeichen.equals(":")) && (state == 2)) {
                state = 5;
            } else if ((zeichen.equals(":")) && (state == 4)) {
                state = 5;
            } else if (((zeichen.equals("0")) || (zeichen.equals("1")) || (zeichen.equals("2"))
                    || (zeichen.equals("3")) || (zeichen.equals("4")) || (zeichen.equals("5")))
                    && (state == 5)) {
                state = 6;
            } else if (((zeichen.equals("0")) || (zeichen.equals("1")) || (zeichen.equals("2"))
                    || (zeichen.equals("3")) || (zeichen.equals("4")) || (zeichen.equals("5"))
                    || (zeichen.equals("6")) || (zeichen.equals("7")) || (zeichen.equals("8"))
                    || (zeichen.equals("9"))) && (state == 6)) {
                state = 7;
            } else {
                state = -1;
            }
        }
        myDebug("Zeit: " + zeit + " --> Status: " + state + " (richtig=7)");
        // An empty string stays in state 0 and is rejected.
        if (state == 7) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lade die Lizenzdatei des Programms. Rückgabe erfolgt als String-Array.
     *
     * @param verzeichnis Programmverzeichnis
     * @param lizenzdatei Dateiname (ohne Pfad)
     * @return Array mit Lizenzdatenfeldern (bei Fehler teilweise null)
     * <b>oder</b> bei Demo-Version entsprechend gekennzeichnetes Array
     */
    public static String[] getLicenceInfos(String verzeichnis, String lizenzdatei) {
        String[] erg = new String[9];
        myDebug("INFO lade Lizenzdatei aus: " + verzeichnis + lizenzdatei);

        File f = new File(verzeichnis + lizenzdatei);
        if (f.exists()) {
            // lade Lizenzdatei
            ArrayList<String> lizenzdaten = Hilfsfunktionen.leseDatei(f.getAbsolutePath(), StandardCharsets.UTF_8.name());
            if (PConfig.getDebug()) {
                for (String zeile : lizenzdaten) {
                    myDebug("INFO LIZENZ: " + zeile);
                }
            }
            // extrahiere die benötigten Daten mit dem Trenner =
            try {
                // Lines 0 and 1 are skipped; lines 2 to 10 fill fields 0 to 8 with the text
                // between the first and any second "=", so a value containing "=" is cut.
                erg[0] = Hilfsfunktionen.trenneString(lizenzdaten.get(2), "=")[1];
                erg[1] = Hilfsfunktionen.trenneString(lizenzdaten.get(3), "=")[1];
                erg[2] = Hilfsfunktionen.trenneString(lizenzdaten.get(4), "=")[1];
                erg[3] = Hilfsfunktionen.trenneString(lizenzdaten.get(5), "=")[1];
                erg[4] = Hilfsfunktionen.trenneString(lizenzdaten.get(6), "=")[1];
                erg[5] = Hilfsfunktionen.trenneString(lizenzdaten.get(7), "=")[1];
                erg[6] = Hilfsfunktionen.trenneString(lizenzdaten.get(8), "=")[1];
                erg[7] = Hilfsfunktionen.trenneString(lizenzdaten.get(9), "=")[1];
                erg[8] = Hilfsfunktionen.trenneString(lizenzdaten.get(10), "=")[1];
            } catch (Exception e) {
                // A short or malformed file leaves the remaining fields null. The caller gets a
                // partly filled array, not an exception.
                myDebug("Fehler in gLI: " + e.getLocalizedMessage());
            }
        } else {
            // Without a file, field 0 is DEMO-VERSION and every other field is an empty string.
            erg[0] = "DEMO-VERSION";
            erg[1] = "";
            erg[2] = "";
            erg[3] = "";
            erg[4] = "";
            erg[5] = "";
            erg[6] = "";
            erg[7] = "";
            erg[8] = "";
        }
        return erg;
    }

    /**
     * Lade die Lizenzdatei des Programms und gib den Schulnamen zurück.
     *
     * @param verzeichnis Programmverzeichnis
     * @param lizenz Dateiname (ohne Pfad)
     * @return Schulname <b>oder</b> DEMO-VERSION bei nicht existierender
     * Lizenzdatei
     * @throws Exception bei Fehler
     */
    public static String getSchulname(String verzeichnis, String lizenz) throws Exception {
        String[] lizenzdaten = getLicenceInfos(verzeichnis, lizenz);
        return lizenzdaten[0];
    }

    /**
     * Lade die Lizenzdatei des Programms und gib den Schulnamen zurück.
     * <p>
     * Es wird die Datei Lizenz_vPlaner3.txt verwendet.
     *
     * @param verzeichnis Programmverzeichnis
     * @return Schulname <b>oder</b> DEMO-VERSION bei nicht existierender
     * Lizenzdatei
     * @throws Exception bei Fehler
     */
    public static String getSchulname(String verzeichnis) throws Exception {
        return getSchulname(verzeichnis, "Lizenz_vPlaner3.txt");
    }

    /**
     * Lade die Lizenzdatei des Programms und extrahiere daraus den Standort.
     *
     * @param verzeichnis Programmverzeichnis
     * @param lizenz Dateiname (ohne Pfad)
     * @return PLZ und Ort
     * @throws Exception bei Fehler
     */
    public static String getPlzSchulort(String verzeichnis, String lizenz) throws Exception {
        String[] lizenzdaten = getLicenceInfos(verzeichnis, lizenz);
        // Postcode and place are fields 3 and 4, joined by a space. Null fields print as "null".
        return lizenzdaten[3] + " " + lizenzdaten[4];
    }

    /**
     * Lade die Lizenzdatei des Programms und extrahiere daraus den Standort.
     * <p>
     * Es wird die Datei Lizenz_vPlaner3.txt verwendet.
     *
     * @param verzeichnis Programmverzeichnis
     * @return PLZ und Ort
     * @throws Exception bei Fehler
     */
    public static String getPlzSchulort(String verzeichnis) throws Exception {
        return getPlzSchulort(verzeichnis, "Lizenz_vPlaner3.txt");
    }

    /**
     * Prüfe, ob der Schlüssel in der Datei mit dem errechneten Schlüssel
     * übereinstimmt oder ob die Lizenzdatei gar nicht vorhanden ist.
     *
     * @param verzeichnis Programmverzeichnis
     * @param module welches Modul geprüft werden soll
     * @return 0=richtig, 1=keine Datei vorhanden, 2=andere Fehler
     */
    public static int checkLicence(String verzeichnis, MOD module) {
        int subversion = 0;

        String lizenzdatei = "";
        String programm = "";
        // A null module leaves the file name empty, so the path checked is the directory itself.
        if (null != module) {
            switch (module) {
                case VPLANER:
                    lizenzdatei = "Lizenz_vPlaner3.txt";
                    programm = "vPlaner 3";
                    break;
                case IMPORTER:
                    lizenzdatei = "Lizenz_vPlaner3_Importer.txt";
                    programm = "vPlaner 3 - Stundenplan Importer";
                    break;
                case AUFSICHTEN:
                    lizenzdatei = "Lizenz_vPlaner3_Aufsichten.txt";
                    programm = "vPlaner 3 - Aufsichtsplaner";
                    break;
                default:
                    break;
            }
        }

        // Überprüfe, ob die Datei überhaupt vorhanden ist
        myDebug("INFO\n\nSuche Lizenzdatei für " + module + " in: " + verzeichnis + lizenzdatei);
        File f = new File(verzeichnis + lizenzdatei);
        myDebug("Pfad: " + f.getPath());
        // Only a missing file returns 1; every later failure returns 2 or throws.
        if (!f.exists()) {
            myDebug("FEHLER: Lizenzdatei konnte nicht gefunden werden");
            return 1;
        }

        // gehe sicher, dass die Datei ohne Fehler eingelesen werden kann
        String[] lizenzdaten;
        try {
            lizenzdaten = getLicenceInfos(verzeichnis, lizenzdatei);
        } catch (Exception e) {
            // Fehler beim Einlesen der Lizenzdatei
            myDebug("FEHLER in checkLicence(): " + e.getLocalizedMessage());
            return 2;
        }

        if (null != module) {
            switch (module) {
                case VPLANER:
                    // Only VPLANER takes its subversion from field 6; every other module uses 0. A
                    // non-numeric field 2, 3 or 6 throws NumberFormatException out of this method.
                    subversion = Integer.parseInt(lizenzdaten[6]);
                    break;
                case IMPORTER:
                    subversion = 0;
                    break;
                case AUFSICHTEN:
                    subversion = 0;
                    break;
                default:
                    subversion = 0;
                    break;
            }
        }
        myDebug("TEST subversion=" + subversion);
        // The key is computed from fields 0 to 4, the main version, the subversion and the program
        // label.
        String errechneterKey = new LE_Pruefung().
                getLicenceKey2(lizenzdaten[0], lizenzdaten[1],
                        Integer.parseInt(lizenzdaten[2]), Integer.parseInt(lizenzdaten[3]),
                        lizenzdaten[4], Integer.parseInt(PConfig.getMAINVERSION()), subversion, programm);
        myDebug("TEST: Lizenzschlüssel stimmt überein: " + errechneterKey.equals(lizenzdaten[8]));
        // Only an exact, case-sensitive match with field 8 returns 0.
        if (errechneterKey.equals(lizenzdaten[8])) {
            // Key überprüft ok
            return 0;
        } else {
            // Key nicht identisch, somit Fehler
            return 2;
        }
    }

    /**
     * Prüfe die Internetverbindung des Nutzers durch einen Verbindungsaufbau
     * zu einem bekannten Host.
     *
     * @return TRUE wenn verbunden, FALSE wenn nicht
     */
    @Deprecated
    public static boolean checkInternetConnection() {
        boolean b = false;
        // benutze bestimmten Socket für eine schnelle Prüfung
        try {
            String host = "google.de";
            // This sets a JVM-wide system property that stays in effect for the rest of the run.
            System.setProperty("java.net.useSystemProxies", "true");
            try (Socket s1 = new Socket()) {
                SocketAddress sockaddr = new InetSocketAddress(host, 80);
                // Waits at most 3 seconds; every IOException, including the timeout, results in false.
                s1.connect(sockaddr, 3000); // timeout=3 Sekunden
                b = s1.isConnected();
            }
        } catch (IOException ex) {
            System.err.println("Internetverbindung besteht nicht.");
        }
        return b;
    }

    /**
     * Ersetzt ' durch '' (1 Zeichen durch 2).
     *
     * @param text
     * @return formatierter Text
     */
    public static String wrapText(String text) {
        // Doubling ' is how SQL writes a quote inside a string literal: it's becomes it''s.
        return text.replace("'", "''");
    }

    /**
     * Prüfe, ob die übergebenen Parameter ein gültiges Datum bilden.
     *
     * @param tag
     * @param monat
     * @param jahr
     * @return TRUE wenn es ein gültiges Datum ist, sonst false
     */
    public static boolean istDatum(String tag, String monat, String jahr) {
        try {
            // ISO parsing needs a four-digit year and two-digit month and day. "5" is rejected,
            // and so is a day that does not exist in the month.
            LocalDate.parse(jahr + "-" + monat + "-" + tag);
        } catch (DateTimeParseException ex) {
            myDebug("FEHLER Datum ist falsch");
            return false;
        }
        return true;
    }

    /**
     *
     * @param tag
     * @param monat
     * @param jahr
     * @return TRUE wenn am angegebenen Tag ein Samstag ist, sonst false
     */
    public static boolean istSamstag(String tag, String monat, String jahr) {
        // Same format as istDatum, but invalid input throws DateTimeParseException instead of
        // returning false.
        LocalDate cd = LocalDate.parse(jahr + "-" + monat + "-" + tag);
        return (cd.getDayOfWeek() == DayOfWeek.SATURDAY);
    }

    /**
     * Prüfe, ob der übergebene Tag ein Sonntag ist.
     *
     * @param tag
     * @param monat
     * @param jahr
     * @return TRUE wenn am angegebenen Tag ein Sonntag ist, sonst false
     */
    public static boolean istSonntag(String tag, String monat, String jahr) {
        LocalDate cd = LocalDate.parse(jahr + "-" + monat + "-" + tag);
        return (cd.getDayOfWeek() == DayOfWeek.SUNDAY);
    }

    /**
     * Gebe den Tag in der Woche (Der wievielte Tag der Woche?) mit Montag =1
     * zurück.
     *
     * @param tag
     * @param monat
     * @param jahr
     * @return Tag in der Woche
     */
    public static int getTagInWocheFromDatum(String tag, String monat, String jahr) {

        LocalDate cd = LocalDate.parse(jahr + "-" + monat + "-" + tag);
        // ISO numbering, Monday 1 to Sunday 7, matching getTagbezeichnungFromTagInWoche.
        return cd.getDayOfWeek().getValue();
    }

    /**
     * Gebe für die übergebene Ziffer den Tag in der Woche zurück.
     * <p>
     * Montag=1
     *
     * @param tiw
     * @return Wochentag als String
     */
    public static String getTagbezeichnungFromTagInWoche(String tiw) {
        // Only "1" to "7" are mapped; anything else, including " 1", gives "".
        switch (tiw) {
            case "1":
                return "Mo";
            case "2":
                return "Di";
            case "3":
                return "Mi";
            case "4":
                return "Do";
            case "5":
                return "Fr";
            case "6":
                return "Sa";
            case "7":
                return "So";
            default:
                return "";
        }
    }

    /**
     *
     * @return UTC-Date in seconds
     */
    public static long getNow() {
        // Epoch seconds are the same whatever time zone is used.
        return ZonedDateTime.now().toEpochSecond();
    }

    /**
     * Bestimme die Anzahl der Tage zwischen den beiden übergebenen Daten. Sind
     * beide gleich, wird 0 zurückgegeben.
     *
     * @param tag1 Datum mit Tag an Stelle 5-6, Monat an Stelle 8-9 und Jahr ab
     * Stelle 11
     * @param tag2 Datum im gleichen Format
     * @return Anzahl Tage Abstand oder 100 bei Fehler
     */
    public static int abstandZweierDaten(String tag1, String tag2) {
        myDebug("TEST: tag1=>" + tag1 + "< tag2=>" + tag2 + "<");
        tag1 = tag1.trim();
        tag2 = tag2.trim();
        LocalDate ldate1 = null;
        LocalDate ldate2 = null;
        try {
            // After trimming, the day is at characters 5–6, the month at 8–9 and the year from 11
            // to the end. Other characters are ignored, and the order of the two dates does not
            // matter.
            ldate1 = LocalDate.of(Integer.parseInt(tag1.substring(11)), Integer.parseInt(tag1.substring(8, 10)), Integer.parseInt(tag1.substring(5, 7)));
            ldate2 = LocalDate.of(Integer.parseInt(tag2.substring(11)), Integer.parseInt(tag2.substring(8, 10)), Integer.parseInt(tag2.substring(5, 7)));
            myDebug("TEST tag1=" + ldate1.toString()
                    + " tag2=" + ldate2.toString()
                    + " --> Abstand=" + (Math.abs(ChronoUnit.DAYS.between(ldate1, ldate2))));
        } catch (DateTimeParseException ex) {
            myDebug("FEHLER in abstandZweierDaten(): " + ex.getMessage());
            return 100;
        }
        // Only DateTimeParseException gives 100. Errors from substring, parseInt or LocalDate.of
        // are of other types and reach the caller.
        return (int) Math.abs(ChronoUnit.DAYS.between(ldate1, ldate2));
    }

    /**
     * Gebe abhängig von verwendetem Betriebssystem das passende Charset zurück.
     *
     * @return windows-1252 für Windows, US-ASCII für Mac und sonst UTF-8
     */
    public static String getCharsetForActualSystem() {
        // os.name is matched case-insensitively by substring, and "win" is tested first.
        if ((System.getProperty("os.name").toLowerCase()).contains("win")) {
            return "windows-1252";
        } else if ((System.getProperty("os.name").toLowerCase()).contains("mac")) {
            return "US-ASCII";
        } else {
            return "UTF-8";
        }
    }

    /**
     * Lese anhand der Datei <i>changelog.txt</i> im Configordner, ob das
     * Changelog angezeigt werden soll.
     * <p>
     * Wenn die Datei noch nicht vorhanden oder nicht lesbar ist, wird sie mit
     * dem Wert true angelegt und true zurückgegeben.
     * <p>
     * Bei vorhandener Datei ist der Inhalt weiterzugeben.
     *
     * @return true oder false
     */
    public static boolean isShowChangelog() {
        // Same path as CONFIGDIR + "changelog.txt", which setShowChangelogOnOff writes.
        File datei = new File(PConfig.getVerzeichnis() + "config" + System.getProperty("file.separator") + "changelog.txt");
        String out = "";
        if (datei.exists() && datei.canRead()) {
            myDebug("TEST: lese Datei changelog.txt");
            // Read with the platform charset; an existing but empty file makes get(0) throw. Only
            // "true", in any case, counts: any other first line gives false.
            out = leseDatei(PConfig.getVerzeichnis() + "config" + System.getProperty("file.separator") + "changelog.txt").get(0);
            return out.equalsIgnoreCase("true");
        } else {
            // Datei existiert nicht: mit true anlegen
            myDebug("INFO Warnung: Datei >changelog.txt< existiert nicht oder ist nicht lesbar.");
            setShowChangelogOnOff(true);
            return true;
        }
    }

    /**
     * Prüfe, ob die Raumbezeichnung valide ist, d.h., ob keine Leerzeichen,
     * Klammerzeichen oder Schrägstriche vorkommen.
     *
     * @param raumbez
     * @return TRUE wenn korrekt, sonst FALSE
     */
    public static boolean checkRaumbezeichnung(String raumbez) {

        // An empty name passes this check.
        if (raumbez.contains(" ") || raumbez.contains("(") || raumbez.contains(")")
                || raumbez.contains("/") || raumbez.contains("\\")) {
            return false;
        }
        return true;
    }

    /**
     * überprüfe, ob eine Lock-Datei existiert oder nicht.
     *
     * @return istLocked
     */
    public static boolean isLocked() {
        // The lock is the existence of the file alone. lockApp writes one empty line and
        // removeLock deletes the file.
        return Hilfsfunktionen.existiertDatei(PConfig.getVerzeichnis() + ".LOCK");
    }

    /**
     * Entferne die Lock-Datei.
     */
    public static void removeLock() {
        Hilfsfunktionen.myDebug("Entferne LOCK Datei");
        Hilfsfunktionen.loescheDatei(PConfig.getVerzeichnis() + ".LOCK");
    }

    /**
     * Sperre das Programm, indem eine Lock-Datei hinzugefügt wird.
     */
    public static void lockApp() {
        Hilfsfunktionen.myDebug("Setze LOCK Datei");
        Hilfsfunktionen.schreibeZeileInDatei(PConfig.getVerzeichnis() + ".LOCK", "");
    }

    /**
     * Führe ein Backup der übergebenen Datenbank aus. Das Backup wird im
     * Datenbankordner mit Zeitstempel im Namen abgelegt.
     * <p>
     * Im gleichen Zug wird die Methode cleanBackups aufgerufen, die nur die 10
     * neuesten Backups behält und ältere löscht.
     *
     * @param dbname ohne Endung
     */
    public static void doBackup(String dbname) {
        // Endung wird benötigt
        dbname = dbname + ".db";
        // getVerzeichnis(), SQLITE_DB_DIR and the name are joined without a separator in between.
        Path source = Paths.get(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbname);
        LocalDateTime jetzt = LocalDateTime.now();
        // The timestamp is fixed-width with the most significant part first, so backup names sort
        // chronologically as text.
        DateTimeFormatter formatierer = DateTimeFormatter.ofPattern("yyyyMMddHHmmss", Locale.GERMAN);
        String formatierteZeit = jetzt.format(formatierer);
        // The timestamp resolves to seconds. Files.copy does not overwrite, so a second backup in
        // the same second fails and only the failure message is printed.
        Path destination = Paths.get(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbname + "_backup_" + formatierteZeit);
        try {
            Files.copy(source, destination);
            System.out.println("DATENBANK BACKUP ERFOLGREICH");
        } catch (IOException ex) {
            System.out.println("DATENBANK BACKUP NICHT ERFOLGREICH");
        }
        // Cleanup runs even when the copy failed.
        cleanBackups(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR, dbname + "_backup_");
    }

    /**
     * Lösche alle Backups der Datenbank, die nicht zu den zuletzt erstellten 10
     * gehören.
     *
     * @param path der Pfad zum Verzeichnis
     * @param filename_backup_without_timestamp die Dateinamen der Backups
     * (innerhalb eines bestimmten Verzeichnisses) ohne TimeStamp
     */
    private static void cleanBackups(String path, String filename_backup_without_timestamp) {
        // Erstelle eine ArrayList mit allen Dateien, die Backups sind
        ArrayList<String> dateilisteKomplett = new ArrayList<>();
        File maindir = new File(path);
        // listFiles returns null when path is not a readable directory, and the loop then throws
        // NullPointerException. path must end with a separator, because file names are appended to
        // it directly.
        File[] files = maindir.listFiles();
        for (File file : files) {
            if (file.getName().startsWith(filename_backup_without_timestamp)) {
                dateilisteKomplett.add(file.getName());
            }
        }
        // sortiere die ArrayList absteigend (neuestes Backup ist dann oben)
        dateilisteKomplett.sort((String file1, String file2) -> file2.compareTo(file1));
        // lösche alle Backups, bis auf die 10 neuesten
        for (int i = 10; i < dateilisteKomplett.size(); i++) {
            // Descending order puts the newest first, so indices from 10 on are the older backups.
            // With 10 or fewer backups nothing is deleted.
            try {
                Files.deleteIfExists(Paths.get(path + dateilisteKomplett.get(i)));
                myDebug("Datei >" + path + dateilisteKomplett.get(i) + "< wurde gelöscht.");
            } catch (IOException ex) {
                myDebug("Konnte Datei >" + path + dateilisteKomplett.get(i) + "< nicht löschen.");
            }
        }
    }

    /**
     * Lösche alle Backups der einen Datenbank
     *
     * @param path der Pfad zum Verzeichnis
     * @param filename_backup_without_timestamp die Dateinamen der Backups
     * (innerhalb eines bestimmten Verzeichnisses) ohne TimeStamp
     */
    public static void cleanBackupsComplete(String path, String filename_backup_without_timestamp) {
        // Erstelle eine ArrayList mit allen Dateien, die Backups sind
        ArrayList<String> dateilisteKomplett = new ArrayList<>();
        File maindir = new File(path);
        // Same null and separator rules as cleanBackups. Every file with the prefix is deleted,
        // whatever its timestamp.
        File[] files = maindir.listFiles();
        for (File file : files) {
            if (file.getName().startsWith(filename_backup_without_timestamp)) {
                dateilisteKomplett.add(file.getName());
            }
        }
        // sortiere die ArrayList absteigend (neuestes Backup ist dann oben)
        dateilisteKomplett.sort((String file1, String file2) -> file2.compareTo(file1));
        // lösche alle Backups
        for (int i = 0; i < dateilisteKomplett.size(); i++) {
            try {
                Files.deleteIfExists(Paths.get(path + dateilisteKomplett.get(i)));
                myDebug("Datei >" + path + dateilisteKomplett.get(i) + "< wurde gelöscht.");
            } catch (IOException ex) {
                myDebug("Konnte Datei >" + path + dateilisteKomplett.get(i) + "< nicht löschen.");
            }
        }
    }

    /**
     * Sortiere eine ArrayList vom Typ String aufsteigend.
     *
     * @param liste die ArrayList
     * @return sortierte ArrayList
     */
    public static ArrayList<String> sortArrayList(ArrayList<String> liste) {
        Comparator<String> c = Comparator.comparing(String::toString);
        // Sorts the given list in place and returns it. The order is natural String order:
        // case-sensitive, with "10" before "9".
        Collections.sort(liste, c);
        return liste;
    }

    /**
     * Gebe das Hinweis-Icon zurück.
     *
     * @param o das Objekt, für welches das Icon benötigt wird
     * @return das passende Icon
     */
    public static Icon getImageIcon_HINT(Object o) {
        Hilfsfunktionen.myDebug("ICON-TYPE: hint");
        return getImageIcon(o, "hint", "");
    }

    /**
     * Gebe das Warn-Icon zurück.
     *
     * @param o das Objekt, für welches das Icon benötigt wird
     * @return das passende Icon
     */
    public static Icon getImageIcon_WARNING(Object o) {
        Hilfsfunktionen.myDebug("ICON-TYPE: warning");
        return getImageIcon(o, "warning", "");
    }

    /**
     * Gebe das Info-Icon zurück.
     *
     * @param o das Objekt, für welches das Icon benötigt wird
     * @return das passende Icon
     */
    public static Icon getImageIcon_INFO(Object o) {
        Hilfsfunktionen.myDebug("ICON-TYPE: info");
        return getImageIcon(o, "info", "");
    }

    /**
     * Gebe das Frage-Icon zurück.
     *
     * @param o das Objekt, für welches das Icon benötigt wird
     * @return das passende Icon
     */
    public static Icon getImageIcon_QUESTION(Object o) {
        Hilfsfunktionen.myDebug("ICON-TYPE: question");
        return getImageIcon(o, "question", "");
    }

    /**
     * Gebe das Erfolgs-Icon zurück.
     *
     * @param o das Objekt, für welches das Icon benötigt wird
     * @return das passende Icon
     */
    public static Icon getImageIcon_SUCCESS(Object o) {
        Hilfsfunktionen.myDebug("ICON-TYPE: success");
        return getImageIcon(o, "success", "");
    }

    /**
     * Gebe ein Icon des übergebenen Typs zurück. Icons werden dem Ordner
     * Resources entnommen. Bei unbekanntem Icontyp wird null zurückgegeben.
     *
     * @param o das Objekt, für welches das Icon benötigt wird
     * @param typ warning, hint, info, question, success
     * @return das passende Icon
     */
    public static Icon getImageIcon(Object o, String typ) {
        Hilfsfunktionen.myDebug("ICON-TYPE: " + typ);
        return getImageIcon(o, typ, "");
    }

    /**
     * Gebe ein Icon des übergebenen Typs zurück. Icons werden dem Ordner
     * Resources entnommen. Bei unbekanntem Icontyp wird null zurückgegeben.
     *
     * @param o das Objekt, für welches das Icon benötigt wird
     * @param typ warning, hint, info, question, success
     * @param pfad Pfadpräfix für den Ressourcenordner; bei leerem String wird
     * "/" verwendet
     * @return das passende Icon
     */
    public static Icon getImageIcon(Object o, String typ, String pfad) {
        // With an empty prefix the name starts with "/", so the resource is looked up from the
        // classpath root instead of relative to the package of o's class.
        if (pfad.isEmpty()) {
            pfad = "/";
        }
        Hilfsfunktionen.myDebug("ICON-TYPE: " + typ + " Pfad: " + pfad);
        ImageIcon icon;
        // An unknown type gives null, and a null type throws at the switch.
        switch (typ) {
            case "warning":
                icon = new ImageIcon(o.getClass().getResource(pfad + "resources/dialog-warning.png"));
                break;
            case "hint":
                icon = new ImageIcon(o.getClass().getResource(pfad + "resources/emblem-important.png"));
                break;
            case "info":
                icon = new ImageIcon(o.getClass().getResource(pfad + "resources/help-about.png"));
                break;
            case "question":
                icon = new ImageIcon(o.getClass().getResource(pfad + "resources/help-hint.png"));
                break;
            case "success":
                icon = new ImageIcon(o.getClass().getResource(pfad + "resources/dialog-ok-apply.png"));
                break;
            default:
                // kein Bild laden
                icon = null;
        }
        return icon;
    }

    /**
     * Übergebe eine Zeitangabe im Format h:m, formatiere sie um und gib die
     * fertige Zeichenkette als String zurück.
     * <p>
     * Beispiel: 7:6 zu 07:06<br>
     *
     * @param zeit
     * @return Zeit formatiert auf 00:00
     */
    public static String formatTime(String zeit) {
        // Only the exact empty string returns early. Text without ":" throws
        // ArrayIndexOutOfBoundsException below.
        if (zeit.equals("")) {
            return "";
        }

        // Every "###" is removed first, so "7:5###" gives "07:05". Parts longer than one character
        // stay as they are.
        zeit = zeit.replace("###", "");
        String[] temp = zeit.split(":");
        if (temp[0].length() == 1) {
            temp[0] = "0" + temp[0];
        }
        if (temp[1].length() == 1) {
            temp[1] = "0" + temp[1];
        }
        myDebug("formatiere Zeit: " + zeit + " --> " + temp[0] + ":" + temp[1]);
        return temp[0] + ":" + temp[1];
    }

    /**
     * Gebe die beim Import eingelesene Liste zurück.
     *
     * @return eingelesene Liste
     */
    public ArrayList<String> getListe() {
        // Returns the list of the last successful import. Otherwise it is the list passed to the
        // import method, or null after a runTurboPlaner run without entries.
        return this.liste;
    }

    /**
     * Gebe die Zeitenliste zurück. Die Listenelemente haben die Form
     * Beginn#Ende, z.B. 0800#0845.
     *
     * @return Zeitenliste
     */
    public ArrayList<String> getZeitenListe() {
        return this.zeitenListe;
    }

    public void leseDateiDaVinci6(String dateiname, JTextArea ta, JScrollPane meldungenSBP, ArrayList listeReturn, JButton weiter, String charset) {
        this.charset = charset;
        this.weiter = weiter;
        // The caller's list is only held here. The worker never adds to it; on success it replaces
        // liste with a list of its own. Read the result through getListe() once weiter has been
        // enabled.
        this.liste = listeReturn;
        this.meldungenSBP = meldungenSBP;
        this.dateiname = dateiname;
        this.ta = ta;
        // Every field above must be assigned before start(), because Thread.start makes these
        // writes visible to the worker. Starting a second import on the same object while one is
        // running overwrites them.
        Thread t = new Thread(runDaVinci6);
        t.start();
    }
    Runnable runDaVinci6 = new Runnable() {
        private int errorcount = 0;

        @Override
        public void run() {
            ta.setForeground(Color.black);
            ArrayList<String> temp = new ArrayList<>(); // String wird als »Kürzel#Beginn#Ende#Wochentag#Dauer« gebildet
            try {
                File datei = new File(dateiname);
                if (datei.exists()) {
                    FileInputStream fis = new FileInputStream(datei);
                    InputStreamReader isr = new InputStreamReader(fis, charset);
                    BufferedReader fr = new BufferedReader(isr);
                    try {
                    //Überschriften für Statusposition
                    ta.setText("Kürzel"
                            + "\t"
                            + "Beginn"
                            + "\t"
                            + "Ende"
                            + "\t"
                            + "Wochentag"
                            + "\n");
                    ta.append("--------------------------------------------------------------\n");
                    String zeile;
                    int anzahlEintraege = 0;
                    int zeilenCounter = 0;
                    // Every line is read, but only U8 lines produce entries; other lines are
                    // ignored without counting as errors.
                    while ((zeile = fr.readLine()) != null) {
                        myDebug("Zeile " + zeilenCounter++ + " -> " + zeile);
                        try {
                            // split drops trailing empty fields. A last block whose final fields
                            // are empty is therefore shorter than 10 fields and ends the block
                            // loop.
                            String[] zeileA = Hilfsfunktionen.trenneString(zeile, ";");
                            // stelle sicher, dass es eine U8-Zeile ist
                            if (zeileA[0].equals("U8")) {
                                myDebug("INFO untersuche U8: " + zeile);
                                // Each U8 line carries blocks of 10 fields. Block k (counting from
                                // 0) has start 3+10k, end 4+10k, weekday 5+10k, duration 7+10k and
                                // Kürzel 9+10k, so the second block uses 13, 14, 15, 17 and 19.
                                int idxStartZeit = 3;
                                int idxEndZeit = 4;
                                int idxWochentag = 5;
                                int idxDauer = 7;
                                int idxKuerzel = 9;
                                // Schleife endet mit ArrayIndexOutOfBoundsException am Zeilenende
                                while (3 > 2) {
                                    System.out.println("...");
                                    try {
                                        // The Kürzel has the highest index of its 10-field block.
                                        // Reading it first means a short or missing trailing block
                                        // ends the loop before any lower index is used.
                                        String aktLehrkraftKuerzel = zeileA[idxKuerzel].trim().toUpperCase();
                                        //Startzeit als hhmm oder aus den letzten 4 Stellen eines 12-stelligen Zeitstempels
                                        String startZeit = switch (zeileA[idxStartZeit].trim().length()) {
                                            case 4 ->
                                                zeileA[idxStartZeit].trim();
                                            // A 12-character value contributes its last four
                                            // characters as hhmm. Any other length leaves the time
                                            // empty, and the block is skipped without being
                                            // counted as an error.
                                            case 12 ->
                                                zeileA[idxStartZeit].trim().substring(8, 12);
                                            default ->
                                                "";
                                        };
                                        //Endzeit ebenso
                                        String endZeit = switch (zeileA[idxEndZeit].trim().length()) {
                                            case 4 ->
                                                zeileA[idxEndZeit];
                                            case 12 ->
                                                zeileA[idxEndZeit].trim().substring(8, 12);
                                            default ->
                                                "";
                                        };
                                        String wochentag = zeileA[idxWochentag];
                                        String dauer = zeileA[idxDauer];
                                        // prüfe Daten auf Vollständigkeit
                                        if (!aktLehrkraftKuerzel.trim().equals("")
                                                && !startZeit.equals("")
                                                && !endZeit.equals("")
                                                && !wochentag.equals("")) {
                                            ta.append(aktLehrkraftKuerzel + "\t" + startZeit + "\t" + endZeit + "\t" + wochentag + "\n");
                                            // Entry format is Kürzel#start#end#weekday#duration.
                                            // timeToHour_sort reads the start from field 1 and the
                                            // end from field 2.
                                            temp.add(aktLehrkraftKuerzel + "#" + startZeit + "#" + endZeit + "#" + wochentag + "#" + dauer);
                                            myDebug("U8 -> " + aktLehrkraftKuerzel + "#" + startZeit + "#" + endZeit + "#" + wochentag + "#" + dauer);
                                            anzahlEintraege++;
                                        }
                                        // erhöhe alle Indizes um 10, falls ein weiterer Eintrag existiert
                                        idxStartZeit += 10;
                                        idxEndZeit += 10;
                                        idxWochentag += 10;
                                        idxDauer += 10;
                                        idxKuerzel += 10;
                                    } catch (ArrayIndexOutOfBoundsException ex) {
                                        // This exception is the normal end of a U8 line, not a
                                        // parse error, so errorcount is not raised.
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            myDebug("Fehler: " + e.getLocalizedMessage());
                            myDebug("Folgende Zeile konnte nicht geparst werden und wurde übersprungen: " + zeile);
                            errorcount++;
                        }
                        myDebug("ANZ-EINTRÄGE: " + anzahlEintraege + ", ANZ-ERRORS: " + errorcount);
                    }
                    if (anzahlEintraege <= 0) {
                        ta.setText("Es konnten keine gültigen Einträge gefunden werden.\nBitte prüfen Sie die Datei.");
                        myDebug("Es konnten keine gültigen Einträge gefunden werden.\nBitte prüfen Sie die Datei.");
                        ta.setForeground(Color.red);
                    } else {
                        ta.append("--------------------------------------------------------------\n");
                        ta.append("Es wurden " + anzahlEintraege + " Einträge importiert.\n");
                        ta.append("Es wurden " + errorcount + " Einträge wegen Fehlern übersprungen.\n");
                        ta.setForeground(Color.black);
                        ta.append("Filtere Zeiten.\n");
                        liste = temp;
                        // Only this import fills zeitenListe. After the other imports,
                        // getZeitenListe() still returns null or the list of an earlier
                        // runDaVinci6 run.
                        zeitenListe = timeToHour_sort(temp);
                        ta.append("Fertig.\nKlicken Sie nun auf 'weiter'.");
                        weiter.setEnabled(true);
                    }
                    meldungenSBP.getVerticalScrollBar().setValue(
                            meldungenSBP.getVerticalScrollBar().getMaximum());
                    fr.close();
                    fis.close();
                    isr.close();
                    } finally {
                        fr.close();
                    }
                } else {
                    myDebug("Datei existiert nicht!");
                }
            } catch (IOException e) {
                myDebug("FEHLER beim Lesen: " + e.getLocalizedMessage() + "\n");
            }
        }
    };

    /**
     * Wandle 0815 zu 08:15 um.
     *
     * @param time
     * @return zeit als String mit Format Stunde:Minuten
     */
    public String addPointsToTime(String time) {
        myDebug("INFO addPointsToTime: " + time);
        // Needs at least four characters, and anything beyond the fourth is dropped: "0815" gives
        // "08:15".
        return time.substring(0, 2) + ":" + time.substring(2, 4);
    }

    /**
     * Erstelle eine Zeitliste aus den Feldern Beginn und Ende der Einträge.
     *
     * @param items
     * @return sortierte Zeitenliste
     */
    private ArrayList<String> timeToHour_sort(ArrayList<String> items) {
        myDebug("starte timeToHour_sort");
        // Items have the form Kürzel#hhmm#hhmm#...; the result holds begin#end pairs of four-digit
        // times, always 45 minutes apart.
        ArrayList<String> zeitenBeginn = new ArrayList<>(); // enthält die Beginnzeitpunkte
        ArrayList<String> zeitenEnde = new ArrayList<>();
        ArrayList<String> zeiten = new ArrayList<>();
        maxZeiten = 0;
        //Kopiere die Zeiten ohne Doppelte
        for (String item : items) {
            if (!zeitenBeginn.contains(item.split("#")[1])) {
                zeitenBeginn.add(item.split("#")[1]);
            }
            if (!zeitenEnde.contains(item.split("#")[2])) {
                zeitenEnde.add(item.split("#")[2]);
            }
        }
        if (PConfig.getDebug()) {
            myDebug("TEST zeitenBeginn:");
            for (String item : zeitenBeginn) {
                System.out.println("> " + item);
            }
        }
        //Endzeiten (Beginn + 45 Minuten) für Anfangszeiten generieren
        myDebug("INFO Endzeiten zu Beginnen generieren");
        String tempZeit = "";
        for (String zeitBeginn : zeitenBeginn) {
            tempZeit = addPointsToTime(zeitBeginn);
            // Worked example: start 0800 becomes "0800#0845". addMinutesToTime pads the hour, so
            // the end has four digits once ':' is removed.
            zeiten.add(zeitBeginn + "#" + addMinutesToTime(tempZeit, "45").replace(":", ""));
            myDebug("füge Zeit hinzu: " + zeitBeginn + "#" + addMinutesToTime(tempZeit, "45").replace(":", ""));
        }
        if (PConfig.getDebug()) {
            myDebug("TEST zeiten:");
            for (String item : zeiten) {
                System.out.println("> " + item);
            }
        }
        //Anfangszeiten für mögliche Endzeiten generieren
        myDebug("INFO Zu möglichen Endzeiten die Anfangszeiten generieren.");
        for (String zeitEnde : zeitenEnde) {
            tempZeit = addPointsToTime(zeitEnde);
            // Worked example: end 0930 becomes "0845#0930". formatTime pads both parts, so the
            // string equals one built from a start, and contains() drops that duplicate.
            tempZeit = subMinutesFromTime(tempZeit, "45").replace(":", "") + "#" + zeitEnde;
            if (!zeiten.contains(tempZeit)) {
                zeiten.add(tempZeit);
                myDebug("füge Zeit hinzu: " + tempZeit);
            }
        }
        //sortieren
        zeiten.sort((String o1, String o2)
                -> (o1.toString()).compareTo(o2.toString()));
        if (PConfig.getDebug()) {
            for (String item : zeiten) {
                System.out.println("> " + item);
            }
        }
        // Plain string order sorts by start because every time has four digits, e.g. "0745#0830"
        // comes before "0800#0845".
        return zeiten;
    }

    public void leseDateiDaVinci(String dateiname, JTextArea ta, JScrollPane meldungenSBP, ArrayList listeReturn, JButton weiter, String charset) {
        this.charset = charset;
        this.weiter = weiter;
        // As in leseDateiDaVinci6, the list passed in is not filled; read getListe() after weiter
        // is enabled.
        this.liste = listeReturn;
        this.meldungenSBP = meldungenSBP;
        this.dateiname = dateiname;
        this.ta = ta;
        Thread t = new Thread(runDaVinci);
        t.start();
    }
    Runnable runDaVinci = new Runnable() {
        private int errorcount = 0;

        @Override
        public void run() {
            ta.setForeground(Color.black);
            ArrayList<String> temp = new ArrayList<>(); // String wird als 'Kürzel#Wochentag#Stunde' gebildet
            try {
                File datei = new File(dateiname);
                if (datei.exists()) {
                    FileInputStream fis = new FileInputStream(datei);
                    InputStreamReader isr = new InputStreamReader(fis, charset);
                    BufferedReader fr = new BufferedReader(isr);
                    //Überschriften für Statusposition
                    ta.setText("Kürzel"
                            + "\t"
                            + "Wochentag"
                            + "\t"
                            + "Stunde"
                            + "\n");
                    ta.append("---------------------------------\n");
                    String zeile;
                    String aktLehrkraftKuerzel = "";    // Kürzel der Lehrkraft
                    int aktStundenanzahl = 0;   // Anzahl Stunden der Lehrkraft
                    int stunde = 0;                          // aktuelle Stunde
                    int stundenspalte = 1;                   // erste Stundenspalte
                    int tagStundenanzahl = 0;     // Stundenanzahl der aktuellen Spalte
                    int zeilenCounter = 0;
                    int anzahlEintraege = 0;
                    while ((zeile = fr.readLine()) != null) {
                        try {
                            // U1-Zeilen enthalten die Lehrkraft, U2-Zeilen deren Stunden in Gruppen zu je 6 Feldern
                            String[] zeileA = Hilfsfunktionen.trenneString(zeile, ";");

                            // prüfe auf mögliche Zeilen
                            switch (zeileA[0]) {
                                // U1 lines supply the Kürzel in field 3 and the total hour count
                                // in field 8.
                                case "U1":
                                    myDebug("untersuche 1: " + zeile);
                                    aktLehrkraftKuerzel = zeileA[3].trim().toUpperCase();
                                    // The total hours come from U1 field 8. A non-numeric value
                                    // throws, and the whole line is counted as an error.
                                    aktStundenanzahl = getDaVinciStundenanzahl(zeileA[8]);
                                    myDebug("Kürzel: " + aktLehrkraftKuerzel + ", Stundenanzahl: " + aktStundenanzahl);
                                    break;
                                // A U2 line before any U1 line finds an empty Kürzel and produces
                                // nothing.
                                case "U2":
                                    myDebug("untersuche 2: " + zeile);
                                    // U2 fields come in groups of 6 per column c, counting from 1:
                                    // weekday at 6c-3, first hour at 6c-2, hour count at 6c-1.
                                    // Column 1 uses 3, 4, 5 and column 2 uses 9, 10, 11.
                                    if (!aktLehrkraftKuerzel.trim().equals("")) {
                                        // wenn nicht bereits alle Stunden durch sind
                                        while (stunde < aktStundenanzahl) {
                                            // prüfe, ob das Stundenfeld noch im gültigen Bereich liegt und nicht leer ist
                                            if ((!((6 * stundenspalte) - 1 < zeileA.length)) || (zeileA[(6 * stundenspalte) - 1].equals(""))) {
                                                myDebug("überspringe Eintrag (2)");
                                                break;
                                            }
                                            // Stundenanzahl der aktuellen Spalte
                                            tagStundenanzahl = getDaVinciStundenanzahl(zeileA[6 * stundenspalte - 1]); // z.B. für Spalte 1 Index=5
                                            // Worked example: a count of 2 with first hour 3 on
                                            // weekday 1 yields K#1#3 and K#1#4. stunde is checked
                                            // only between columns, so a column is always taken
                                            // whole, even past the U1 total.
                                            for (int t = 0; t < tagStundenanzahl; t++) {
                                                // An empty first-hour field ends only this column.
                                                // The outer loop then moves on to the next column.
                                                if (zeileA[(6 * stundenspalte) - 2].equals("")) {
                                                    myDebug("überspringe Eintrag (1)");
                                                    break;
                                                }
                                                // Stunde mit +t erhöhen, da es eine Doppelstunde sein kann
                                                temp.add(aktLehrkraftKuerzel + "#"
                                                        + zeileA[(6 * stundenspalte) - 3] + "#"
                                                        + (Integer.parseInt(zeileA[(6 * stundenspalte) - 2]) + t));
                                                myDebug("" + temp.get(temp.size() - 1));
                                                ta.append(aktLehrkraftKuerzel + "\t"
                                                        + zeileA[(6 * stundenspalte) - 3] + "\t"
                                                        + (Integer.parseInt(zeileA[(6 * stundenspalte) - 2]) + t) + "\n");
                                                meldungenSBP.getVerticalScrollBar().setValue(
                                                        meldungenSBP.getVerticalScrollBar().getMaximum() + 1);
                                                myDebug("Füge Eintrag hinzu.");
                                                anzahlEintraege++;
                                                stunde++;
                                            }
                                            stundenspalte++;
                                        }
                                    } else {
                                        myDebug("Lehrkraft leer, überspringe.");
                                    }
                                    // The counters reset after every U2 line while the Kürzel from
                                    // the last U1 line stays. Several U2 lines may follow one U1
                                    // line, and the U1 total limits each of them separately.
                                    stundenspalte = 1;
                                    stunde = 0;
                                    tagStundenanzahl = 0;
                                    break;
                                default:
                                    break;
                            }
                            zeilenCounter++;
                        } catch (Exception e) {
                            myDebug("\nFehler: " + e.getLocalizedMessage());
                            myDebug("Folgende Zeile konnte nicht geparst werden und wurde übersprungen:\n" + zeile + "\n\n");
                            errorcount++;
                        }
                    }
                    if (anzahlEintraege <= 0) {
                        ta.setText("Es konnten keine gültigen Einträge gefunden werden.\nBitte prüfen Sie die Datei.");
                        ta.setForeground(Color.red);
                    } else {
                        ta.append("--------------------------\n");
                        ta.append("Es wurden " + anzahlEintraege + " Einträge importiert.\n");
                        ta.append("Es wurden " + errorcount + " Einträge wegen Fehlern übersprungen.\n");
                        ta.setForeground(Color.black);
                        liste = temp;
                        weiter.setEnabled(true);
                    }
                    meldungenSBP.getVerticalScrollBar().setValue(
                            meldungenSBP.getVerticalScrollBar().getMaximum());
                    fr.close();
                    isr.close();
                    fis.close();
                } else {
                    myDebug("Datei existiert nicht!");
                }
            } catch (Exception e) {
                myDebug("FEHLER beim Lesen: " + e.getLocalizedMessage() + "\n");
            }
        }
    };

    /**
     * Entferne Anführungszeichen und Leerzeichen aus dem übergebenen String
     * und wandle ihn in eine Zahl um.
     *
     * @param text
     * @return Stundenanzahl
     */
    private static int getDaVinciStundenanzahl(String text) {
        // All quotes and spaces are removed, so a field of quote, space, 3, quote gives 3. An
        // empty field throws NumberFormatException.
        return Integer.parseInt(
                text.replace("\"", "").replace(" ", ""));
    }

    /**
     * Prüfe, ob im übergebenen Array doppelte Einträge stehen. Die
     * Sortierfunktion sollte unbedingt vorher laufen.
     *
     * @param zeitenStringArray
     * @return TRUE, wenn Doppelungen vorhanden sind
     */
    public static boolean pruefeAufDoppelteZeiten(String[] zeitenStringArray) {
        for (int i = 0; i < zeitenStringArray.length - 1; i++) {
            // Only neighbours are compared, so duplicates are found only in a sorted array. The
            // comparison is textual: 8:00 and 08:00 are not duplicates.
            if (zeitenStringArray[i].equals(zeitenStringArray[i + 1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gebe maxZeiten zurück.
     *
     * @return maxZeiten
     */
    public int getMaxZeiten() {
        return maxZeiten;
    }

    /**
     * Lade Untis-Stundenplandatei in einem Thread ein.
     *
     * @param dateiname zum Stundenplan
     * @param ta Textbereich für Statusausgaben
     * @param meldungenSBP Scrollbar für Ta
     * @param listeReturn Liste, in die die Daten geschrieben werden
     * @param weiter Button, der freigegeben wird
     * @param charset zu verwendendes Charset
     */
    public void leseDateiUntis(String dateiname, JTextArea ta, JScrollPane meldungenSBP, ArrayList listeReturn, JButton weiter, String charset) {
        this.charset = charset;
        this.weiter = weiter;
        // The list passed in is not filled; the result is available through getListe() once weiter
        // is enabled.
        this.liste = listeReturn;
        this.meldungenSBP = meldungenSBP;
        this.dateiname = dateiname;
        this.ta = ta;
        Thread t = new Thread(runUntis);
        t.start();
    }
    Runnable runUntis = new Runnable() {
        @Override
        public void run() {
            try {
                File datei = new File(dateiname);
                if (datei.exists()) {
                    FileInputStream fis = new FileInputStream(datei);
                    InputStreamReader isr = new InputStreamReader(fis, charset);
                    BufferedReader fr = new BufferedReader(isr);
                    String zeile;
                    int anzahlEintraege = 0;
                    //Überschriften für Statusposition
                    ta.setText("Kürzel"
                            + "\t"
                            + "Wochentag"
                            + "\t"
                            + "Stunde"
                            + "\t"
                            + "Informationen"
                            + "\n");
                    ta.append("------------------------------------------------------------------------------------------\n");
                    boolean error = false;
                    while ((zeile = fr.readLine()) != null && !error) {
                        // The line is split at every comma, quoted or not. A comma inside a quoted
                        // field shifts all later columns.
                        String[] zeileA = Hilfsfunktionen.trenneString(zeile, ",");
                        // 1=Klasse, 2=Lehrerkürzel, 3=Fachkürzel, 5=Wochentag, 6=Stunde
                        Hilfsfunktionen.myDebug("INFO: Zeilenlänge=" + zeileA.length + " Zeile: >" + zeile + "<");
                        // Splitting an empty line gives one field, so blank lines land here and do
                        // not trigger the length check below.
                        if (zeileA.length <= 1) {
                            Hilfsfunktionen.myDebug("eine leere Zeile wurde übersprungen");
                        } else if (zeileA.length < 7) {
                            ta.append("\nEs scheint sich nicht um eine gültige Untis-Datei zu handeln.\nBitte prüfen Sie die Datei und wiederholen Sie den Vorgang.\n");
                            // One line with 2 to 6 fields stops reading and discards everything
                            // read so far: liste is not replaced and weiter stays disabled.
                            error = true;
                        } else {
                            // berücksichtige keine leeren Lehrkraftfelder
                            zeileA[2] = zeileA[2].replace("\"", "").trim().toUpperCase();
                            // An empty Kürzel or "?" is skipped via continue, so such lines are
                            // neither shown nor counted.
                            if (zeileA[2].isEmpty() || zeileA[2].equalsIgnoreCase("?")) {
                                Hilfsfunktionen.myDebug("Eintrag übersprungen, keine Lehrkraft");
                                continue;
                            }
                            // Stufe und Fachkürzel sind in den Spalten 1 und 3
                            String jgst = zeileA[1].replace("\"", "").trim();
                            String fk = zeileA[3].replace("\"", "").trim();
                            jgst = jgst.isEmpty() ? "-" : jgst;
                            fk = fk.isEmpty() ? "-" : fk;

                            // temp here is the instance field, not a local list, and nothing here
                            // clears it, so entries from an earlier import on this object remain.
                            // The weekday and hour are copied as found, without trimming or quote
                            // removal.
                            temp.add(zeileA[2] + "#" + zeileA[5] + "#" + zeileA[6] + "#" + jgst + ", " + fk);
                            ta.append(zeileA[2] + "\t" + zeileA[5] + "\t" + zeileA[6] + "\t" + jgst + ", " + fk + "\n");
                            meldungenSBP.getVerticalScrollBar().setValue(
                                    meldungenSBP.getVerticalScrollBar().getMaximum() + 1);
                            anzahlEintraege++;
                        }
                    }
                    if (anzahlEintraege > 0 && !error) {
                        ta.append("------------------------------------------------------------------------------------------\n");
                        ta.append("Es wurden " + anzahlEintraege + " Einträge importiert.\n");
                        ta.setForeground(Color.black);
                        liste = temp;
                        weiter.setEnabled(true);
                    } else {
                        ta.append("\nEs konnten keine gültigen Einträge gefunden werden.\nBitte prüfen Sie die Datei.");
                        ta.setForeground(Color.red);
                    }
                    meldungenSBP.getVerticalScrollBar().setValue(
                            meldungenSBP.getVerticalScrollBar().getMaximum());
                    fr.close();
                    isr.close();
                    fis.close();
                } else {
                    myDebug("Datei existiert nicht!");
                }
            } catch (IOException e) {
                myDebug("FEHLER beim Lesen von UNTIS-Datei: " + e);
            }
        }
    };

    /**
     * Ziehe die übergebene Minutenanzahl von der Zeit ab.
     *
     * Rückgabe erfolgt als String mit Format Stunde:Minuten.
     *
     * @param zeit
     * @param minutes
     * @return Zeit minus Minuten
     */
    public static String subMinutesFromTime(String zeit, String minutes) {
        int[] temp = new int[2];
        temp[0] = Integer.parseInt(trenneString(zeit, ":")[0]);
        temp[1] = Integer.parseInt(trenneString(zeit, ":")[1]);
        // Only one hour is borrowed, so minutes must not exceed 60 plus the current minutes.
        // Worked example: 08:15 minus 45 gives -30, then hour 7 and 30 minutes, so "07:30".
        int mingesamt = temp[1] - Integer.parseInt(minutes);
        if (mingesamt < 0) {
            temp[0]--;
            mingesamt = 60 + mingesamt;
        }
        return formatTime(temp[0] + ":" + mingesamt);
    }

    public void leseDateiTurboPlaner(String dateiname, JTextArea ta, JScrollPane meldungenSBP, ArrayList<String> listeReturn, JButton weiter, String charset) {
        this.charset = charset;
        this.weiter = weiter;
        // The list passed in is not filled. getListe() gives the result, or null when nothing was
        // imported.
        this.liste = listeReturn;
        this.meldungenSBP = meldungenSBP;
        this.dateiname = dateiname;
        this.ta = ta;
        Thread t = new Thread(runTurboPlaner);
        t.start();
    }
    Runnable runTurboPlaner = new Runnable() {
        @Override
        public void run() {
            try {
                myDebug("IMPORT: START");
                File datei = new File(dateiname);
                if (datei.exists()) {
                    FileInputStream fis = new FileInputStream(datei);
                    InputStreamReader isr = new InputStreamReader(fis, charset);
                    BufferedReader fr = new BufferedReader(isr);
                    String zeile;
                    int anzahlEintraege = 0;
                    //Überschriften für Statusposition
                    ta.setText("Kürzel"
                            + "\t"
                            + "Wochentag"
                            + "\t"
                            + "Stunde"
                            + "\t"
                            + "AB-Woche" + "\n");
                    ta.setText("(AB-Woche: 0=wöchentlich, 1=A, 2=B)" + "\n");
                    ta.append("---------------------------------------------------\n");
                    boolean error = false;
                    ArrayList<String> zeilenMitT = new ArrayList<>();
                    ArrayList<String> zeilenMitU = new ArrayList<>();
                    // firstLineRead becomes true only together with error, so the check below
                    // applies to every line. Any line whose first |-field is longer than one
                    // character aborts the import.
                    boolean firstLineRead = false;
                    // Einlesen der Zeilen mit T und mit u
                    while ((zeile = fr.readLine()) != null) {
                        // Stelle sicher, dass es sich um eine Datei im typischen Format handelt
                        if (!firstLineRead && (zeile.split("\\|")[0].length() > 1)) {
                            ta.append("\nEs scheint sich nicht um eine gültige Turbo-Planer-Datei zu handeln.\nBitte prüfen Sie die Datei und wiederholen Sie den Vorgang.\n");
                            error = true;
                            firstLineRead = true;
                            break;
                        }
                        // The prefix match is case-sensitive: only an upper-case T and a
                        // lower-case u are collected. All other lines are ignored.
                        if (zeile.startsWith("T")) {
                            zeilenMitT.add(zeile);
                        } else if (zeile.startsWith("u")) {
                            zeilenMitU.add(zeile);
                        }
                    }
                    // Ergebnis der Auslese obiger Tabellen
                    if (PConfig.getDebug()) {
                        for (String zeileTemp : zeilenMitT) {
                            System.out.println(zeileTemp);
                        }
                        for (String zeileTemp : zeilenMitU) {
                            System.out.println(zeileTemp);
                        }
                    }
                    myDebug("IMPORT: Zeilen mit T: " + zeilenMitT.size() + " und mit u: " + zeilenMitU.size());

                    if (!error) {
                        /* Aufsichten erfassen */
                        // zu jeder T-Zeile werden die passenden u-Zeilen gesucht
                        for (String zeileT : zeilenMitT) {
                            myDebug("IMPORT: verarbeite Zeile -->" + zeileT + "<--");
                            // Zeile mit T danach splitten
                            String[] zeileTsplit;
                            // "|" is a regex meta character, hence the escape. T-line fields: 1
                            // Leisten-Nr., 4 Kürzel, 5 count, 6 start number, 8 AB-week.
                            zeileTsplit = zeileT.split("\\|");

                            myDebug("IMPORT: Leisten-Nr.: " + zeileTsplit[1] + ", Kürzel: " + zeileTsplit[4]
                                    + ", Anzahl Std.: " + zeileTsplit[5] + ", ab Stunde in Leiste: " + zeileTsplit[6]
                                    + ", AB-Woche: " + zeileTsplit[8]);

                            // Kürzel für Aufsicht
                            zeileTsplit[4] = zeileTsplit[4].trim().toUpperCase();

                            // wenn die Aufsicht-Zeile kein Kürzel hat, springe einen Eintrag weiter
                            if (zeileTsplit[4].isEmpty()) {
                                myDebug("FEHLER: KÜRZEL LEER - überspringe Zeile");
                                continue;
                            }
                            // finde zu jeder laufenden Nummer die u-Zeile mit Wochentag und Tagesstunde
                            for (int start = Integer.parseInt(zeileTsplit[6]); start < Integer.parseInt(zeileTsplit[5]) + Integer.parseInt(zeileTsplit[6]); start++) {
                                // The loop runs from field 6 over field 5 numbers; start 2 with
                                // count 2 checks 2 and 3.
                                // Numbers without a matching u-line add nothing.
                                String zeileU = getZeileUFromListe(zeilenMitU, Integer.parseInt(zeileTsplit[1]), start);
                                if (zeileU != null) {
                                    // A u-line holds the weekday number in field 2 and the hour of
                                    // the day in field 3.
                                    int tagNr = Integer.parseInt(zeileU.split("\\|")[2]);
                                    int tagStunde = Integer.parseInt(zeileU.split("\\|")[3]);
                                    myDebug("IMPORT: tagNr=" + tagNr + ", tagStunde=" + tagStunde);
                                    // Sequenz KÜRZEL#NUMMER-DES-TAGES#TAGESSTUNDE-NUMMER
                                    myDebug("IMPORT: " + zeileTsplit[4] + "#" + tagNr + "#" + tagStunde + "#" + zeileTsplit[8]);
                                    // Entries are KÜRZEL#day#hour; the AB-week is only logged.
                                    // temp is the instance field here as well and is not cleared.
                                    temp.add(zeileTsplit[4] + "#" + tagNr + "#" + tagStunde);
                                    ta.append(zeileTsplit[4] + "\t" + tagNr + "\t" + tagStunde + "\n");
                                    meldungenSBP.getVerticalScrollBar().setValue(
                                            meldungenSBP.getVerticalScrollBar().getMaximum() + 1);
                                    anzahlEintraege++;
                                }
                            }
                        }
                        if (anzahlEintraege > 0 && !error) {
                            ta.append("---------------------------------------------------\n");
                            ta.append("Es wurden " + anzahlEintraege + " Einträge importiert.\n");
                            ta.setForeground(Color.black);
                            liste = temp;
                            weiter.setEnabled(true);
                        } else {
                            ta.setText("\nEs konnten keine gültigen Einträge gefunden werden.\nBitte prüfen Sie die Datei.");
                            ta.setForeground(Color.red);
                            // Unlike the other imports, a run without entries sets liste to null,
                            // so getListe() callers must handle null.
                            liste = null;
                        }
                    } else {
                        myDebug("IMPORT: Fehler in Turbo-Planer-Datei");
                    }
                    meldungenSBP.getVerticalScrollBar().setValue(
                            meldungenSBP.getVerticalScrollBar().getMaximum());
                    fr.close();
                    isr.close();
                    fis.close();
                } else {
                    myDebug("Datei existiert nicht!");
                }
            } catch (IOException | NumberFormatException e) {
                // A non-numeric field anywhere ends the whole import here. The text area keeps
                // what was appended so far and liste is left as it was.
                myDebug("FEHLER beim Lesen der Turbo-Planer-Datei: " + e.getLocalizedMessage());
            }
        }

        /**
         * Gebe die Zeile mit u zurück, die mit "u|leistenNr|" beginnt und mit
         * "|lfdNr" endet.
         *
         * @param zeilenMitU Liste der u-Zeilen
         * @param leistenNr Leistennummer
         * @param lfdNr laufende Nummer
         * @return passende Zeile oder null
         */
        private String getZeileUFromListe(ArrayList<String> zeilenMitU, int leistenNr, int lfdNr) {
            for (String zeile : zeilenMitU) {
                // The "|" on both sides keeps Leisten-Nr. 1 from matching 12 and lfdNr 1 from
                // matching 11. The first matching line wins.
                if (zeile.startsWith("u|" + leistenNr + "|") && zeile.endsWith("|" + lfdNr)) {
                    myDebug("IMPORT: Zeile U: " + zeile);
                    return zeile;
                }
            }
            return null;
        }
    };

    /**
     * Zerlege die natürliche Zahl
     *
     * @param max Zahlen, in die zerlegt werden soll (2 bis 5)
     * @param n Zahl, die zerlegt werden soll
     * @return Stapel von Zahlen, die zusammen n ergeben
     */
    public static Stack<Integer> zerlegung(int max, int n) {
        // Splits n into summands of at most max that add up to n, returned on a stack. A max
        // outside 2 to 5 throws AssertionError.
        myDebug("INFO zerlegung max=" + max + " n=" + n);
        switch (max) {
            case 2 ->
                {
                    return zerlegungM2(n);
                }
            case 3 ->
                {
                    return zerlegungM3(n);
                }
            case 4 ->
                {
                    return zerlegungM4(n);
                }
            case 5 ->
                {
                    return zerlegungM5(n);
                }
            default ->
                throw new AssertionError();
        }
    }

    /**
     * Hilfsmethode zum Zerlegen der natürlichen Zahl n mit max=5.
     *
     * @param n natürliche Zahl, die gegeben ist
     * @return Stack, auf dem die Zahlen positioniert sind
     */
    public static Stack<Integer> zerlegungM5(int n) {
        int max = 5;
        System.out.println("n=" + n + " max=" + max);
        //Zerlegung der Zahlen mittels Ganzzahldivision n/max (verbleibt Rest, der grob mit max/2 verglichen wird)
        Stack<Integer> s = new Stack<>();
        // Worked example: n=12 gives rest 2 and anzahlN 2. Because rest ≤ grenze 3, one 5 is held
        // back and 5+2 becomes 4+3: stack 5, 4, 3, with 3 on top.
        int rest = n % max;
        int anzahlN = n / max;
        int grenze = (max / 2) + 1;
        System.out.println("Grenze=" + grenze + ", anzahlN=" + anzahlN);
        // For max 5, only rest 4 exceeds grenze; then all fives stay and a 4 is added, so 9 gives
        // 5, 4.
        if (rest <= grenze) {
            anzahlN--;
        }
        // n below 5 with a rest up to 3 gives anzahlN -1, and n alone is pushed: 3 gives [3] and 0
        // gives [0].
        if (anzahlN < 0) {
            //es ist nur ein Wert auf dem Stapel
            s.push(n);
            return s;
        } else {
            System.out.println("anzahlN=" + anzahlN);
            //Die Zahl max wird anzahlN-mal auf den Stapel gelegt
            for (int i = 0; i < anzahlN; i++) {
                s.push(max);
            }
            // Each case adds up to max+rest, or just rest for 4: 5, 3+3, 4+3, 4+4, and 4.
            switch (rest) {
                case 0 -> {
                    s.push(max);
                }
                case 1 -> {
                    s.push(3);
                    s.push(3);
                }
                case 2 -> {
                    s.push(4);
                    s.push(3);
                }
                case 3 -> {
                    s.push(4);
                    s.push(4);
                }
                case 4 -> {
                    s.push(4);
                }
                default ->
                    throw new AssertionError();
            }
            return s;
        }
    }

    /**
     * Hilfsmethode zum Zerlegen der natürlichen Zahl n mit max=4.
     *
     * @param n natürliche Zahl, die gegeben ist
     * @return Stack, auf dem die Zahlen positioniert sind
     */
    public static Stack zerlegungM4(int n) {
        int max = 4;
        System.out.println("n=" + n + " max=" + max);
        //Zerlegung der Zahlen mittels Ganzzahldivision n/max (verbleibt Rest, der grob mit max/2 verglichen wird)
        Stack<Integer> s = new Stack<>();
        int rest = n % max;
        int anzahlN = n / max;
        int grenze = (max / 2) + 1;
        System.out.println("Grenze=" + grenze + ", anzahlN=" + anzahlN);
        // grenze is 3 and the rest never exceeds 3, so one 4 is always held back and replaced by
        // the case below; 9 gives 4, 3, 2.
        if (rest <= grenze) {
            anzahlN--;
        }
        System.out.println("anzahlN=" + anzahlN);
        //Die Zahl max wird anzahlN-mal auf den Stapel gelegt
        for (int i = 0; i < anzahlN; i++) {
            s.push(max);
        }
        // For n below 4 the loop above pushes nothing, and n alone is returned.
        if (anzahlN < 0) {
            //es ist nur ein Wert auf dem Stapel
            s.push(n);
            return s;
        } else {
            System.out.println("rest=" + rest);
            // Each case adds up to 4+rest: 4, 3+2, 3+3, 4+3.
            switch (rest) {
                case 0 -> {
                    s.push(max);
                }
                case 1 -> {
                    s.push(3);
                    s.push(2);
                }
                case 2 -> {
                    s.push(3);
                    s.push(3);
                }
                case 3 -> {
                    s.push(4);
                    s.push(3);
                }
                default ->
                    throw new AssertionError();
            }
        }
        return s;
    }

    /**
     * Hilfsmethode zum Zerlegen der natürlichen Zahl n mit max=3.
     *
     * @param n natürliche Zahl, die gegeben ist
     * @return Stack, auf dem die Zahlen positioniert sind
     */
    public static Stack zerlegungM3(int n) {
        int max = 3;
        System.out.println("");
        System.out.println("n=" + n + " max=" + max);
        //Zerlegung der Zahlen mittels Ganzzahldivision n/max (verbleibt Rest, der grob mit max/2 verglichen wird)
        Stack<Integer> s = new Stack<>();
        int rest = n % max;
        int anzahlN = n / max;
        int grenze = (max / 2) + 1;
        System.out.println("Grenze=" + grenze + ", anzahlN=" + anzahlN);
        // grenze 2 is at least every possible rest, so one 3 is always held back: 7 gives 3, 2, 2
        // and 5 gives 3, 2.
        if (rest <= grenze) {
            anzahlN--;
        }
        System.out.println("anzahlN=" + anzahlN);
        if (anzahlN < 0) {
            //es ist nur ein Wert auf dem Stapel
            s.push(n);
            return s;
        } else {
            //Die Zahl max wird anzahlN-mal auf den Stapel gelegt
            for (int i = 0; i < anzahlN; i++) {
                s.push(max);
            }
            // Each case adds up to 3+rest: 3, 2+2, 3+2.
            switch (rest) {
                case 0 -> {
                    s.push(max);
                }
                case 1 -> {
                    s.push(2);
                    s.push(2);
                }
                case 2 -> {
                    s.push(3);
                    s.push(2);
                }
                default ->
                    throw new AssertionError();
            }
            return s;
        }
    }

    /**
     * Hilfsmethode zum Zerlegen der natürlichen Zahl n mit max=2.
     *
     * @param n natürliche Zahl, die gegeben ist
     * @return Stack, auf dem die Zahlen positioniert sind
     */
    public static Stack zerlegungM2(int n) {
        int max = 2;
        System.out.println("");
        System.out.println("n=" + n + " max=" + max);
        Stack<Integer> s = new Stack<>();
        int rest = n % max;
        int anzahlN = n / max;
        //Die Zahl max wird anzahlN-mal auf den Stapel gelegt
        for (int i = 0; i < anzahlN; i++) {
            s.push(max);
        }
        // Only twos, with a single 1 on top for odd n: 5 gives 2, 2, 1.
        if (rest == 1) {
            s.push(1);
        }
        return s;
    }

    /**
     * The file is deleted and rebuilt line by line. Each schreibeZeileInDatei call rewrites the
     * whole file, so the cost grows with the square of the count, which addTitelToFile limits to
     * 10.
     */
    public static void saveTitelsToFile(List<Titel> alleTitel) {
        // vorhandene Datei entfernen, damit sie vollständig neu geschrieben wird
        loescheDatei(PConfig.CONFIGDIR + "titel.csv");
        for (Titel t : alleTitel) {
            schreibeZeileInDatei(PConfig.CONFIGDIR + "titel.csv", t.getFileForm(), StandardCharsets.UTF_8.name());
        }
    }

    public static ArrayList<Titel> loadTitelsFromFile() {
        ArrayList<Titel> alleTitel = new ArrayList<>();
        ArrayList<String> alleTitelAusDatei = leseDatei(PConfig.CONFIGDIR + "titel.csv", StandardCharsets.UTF_8.name());
        for (String zeile : alleTitelAusDatei) {
            // "Titel###" and a line without "###" both split into one field and get an empty sub.
            // Fields after the second are ignored, and an empty line yields a Titel with an empty
            // header.
            if (zeile.split("###").length == 1) {
                try {
                    alleTitel.add(new Titel(zeile.split("###")[0], ""));
                } catch (ArrayIndexOutOfBoundsException e) {
                    // ignorieren
                }
            } else {
                try {
                    alleTitel.add(new Titel(zeile.split("###")[0], zeile.split("###")[1]));
                } catch (ArrayIndexOutOfBoundsException e) {
                    // ignorieren
                }
            }
        }
        return alleTitel;
    }

    /**
     * Speichere den Titel als Vorlage, sofern er nicht leer und noch nicht
     * vorhanden ist. Es werden höchstens 10 Titel behalten.
     *
     * @param t der zu speichernde Titel
     */
    public static void addTitelToFile(Titel t) {
        myDebug("INFO speichere Titel als Vorlage: " + t.header() + "###" + t.sub());
        // Only a title with both parts blank is skipped; one blank part is still saved.
        if (t.header().isBlank() && t.sub().isBlank()) {
            // nicht speichern und abbrechen
            return;
        }
        ArrayList<Titel> alleTitel = loadTitelsFromFile();
        // Whether a title counts as present depends on Titel.equals.
        if (!alleTitel.contains(t)) {
            alleTitel.add(t);
            // Liste auf höchstens 10 Einträge begrenzen, älteste zuerst entfernen
            while (alleTitel.size() > MyConstants.MAX_TITEL) {
                // New titles are appended, so index 0 is the oldest and is dropped first. A file
                // holding more than 10 lines is cut to the 10 newest here.
                alleTitel.remove(0);
            }
            saveTitelsToFile(alleTitel);
        } else {
            System.out.println("Titel nicht gespeichert, schon vorhanden.");
        }
    }

    /**
     * Gibt den STDPLANPROG zur gegebenen Programmnummer zurück.
     *
     * @param stdplan die Programmnummer
     * @return das zugeordnete STDPLANPROG
     */
    public static MyConstants.STDPLANPROG getStdPlanProg(int stdplan) {
        MyConstants.STDPLANPROG stdplanprog;
        // 1, 2 and 3 map to DAVINCI5, DAVINCI6 and UNTIS. Every other value, including 0 and
        // negatives, gives TURBOPLANER.
        switch (stdplan) {
            case 1 ->
                stdplanprog = MyConstants.STDPLANPROG.DAVINCI5;
            case 2 ->
                stdplanprog = MyConstants.STDPLANPROG.DAVINCI6;
            case 3 ->
                stdplanprog = MyConstants.STDPLANPROG.UNTIS;
            default ->
                stdplanprog = MyConstants.STDPLANPROG.TURBOPLANER;
        }
        return stdplanprog;
    }

}
