package database;

import datatypes.Pruefung;
import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JTable;
import datatypes.Pruefungsgruppe;
import gui.CustomOptionpane;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Map;
import java.util.TreeMap;
import config.PConfig;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Iterator;
import java.util.Set;
import static helper.Hilfsfunktionen.myDebug;
import static helper.Hilfsfunktionen.trenneString;
import java.util.regex.Pattern;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import datatypes.Eintrag;
import datatypes.Undo;
import gui.GUI_Planeransicht;
import java.util.ArrayDeque;

/**
 * # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # #
 * Mit dieser Klasse wird das Ausführen von SQL-Statements bereit gestellt.
 * # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # # #
 */
public final class DB_Anfragen extends DB_Connector {
    // SQL-Statement
    private String sqlAnfrage = "";
        // Zeilenanzahl im Planer
    private int anzahlZeilenInPlaner = 0;
        // wurde die Konfiguration schon geladen
    private boolean configurationGeladen = false;
        // Konfigurationswerte
    private HashMap<String, String> configuration = new HashMap<String,String>();

    /**
     * Prüft, ob Daten in der Datenbank enthalten sind
     * @return true, wenn alles fertig ist, sonst false
     * die Bedeutung von counter:
     * 1	Pruefungen
     * 2	Lehrer
     * 3	Tage
     * 4	Raeume
     * 5	RaeumeTage
     * 6	Zeiten
     * 7    Lehrkrafte vorsitz
     */
    public boolean isReadyImported() {
        // Counts how many of the seven checks below found at least one row; the method reports
        // ready only when all seven succeed.
        int counter = 0;
        try {
            boolean erfolg = false;
            // Any SQLException from here on is read as "tables not created yet" and yields false,
            // and a NullPointerException is read as a missing database file.
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            int i = 0;
            // Creating the statement is tried up to three times; if every attempt throws, the
            // method returns false before running any query.
            do {
                try {
                    sql = actualConnection.createStatement();
                    erfolg = true;
                } catch (SQLException e) {
                    erfolg = false;
                    i++;
                }
            } while ((!erfolg) && (i < 3));
            if (!erfolg) {
                return false;
            }
            int anzahlPruefungen = 0;
            sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"";
            // DEBUG - Ausgabe
            Hilfsfunktionen.myDebug(this,sqlAnfrage);
            // Query ausführen
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            // Zeiger auf erstes Elem
            erg.next();
            anzahlPruefungen = erg.getInt("anzahl");
            Hilfsfunktionen.myDebug(this,"Anzahl Prüfungen: " + anzahlPruefungen);
            // Reads the same column a second time; the value equals anzahlPruefungen.
            if (erg.getInt("anzahl") > 0) {
                Hilfsfunktionen.myDebug(this,"Prüfungen +1");
                counter++;
            }
            sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"Lehrer\"";
            // Query ausführen
            erg = sql.executeQuery(sqlAnfrage);
            // Zeiger auf erstes Elem
            erg.next();
            if (erg.getInt("anzahl") > 0) {
                counter++;
                Hilfsfunktionen.myDebug(this,"Lehrer +1");
            }
            sqlAnfrage = "SELECT count(\"tNr\") AS anzahl FROM \"Tage\"";
            // Query ausführen
            erg = sql.executeQuery(sqlAnfrage);
            // Zeiger auf erstes Elem
            erg.next();
            if (erg.getInt("anzahl") > 0) {
                counter++;
                Hilfsfunktionen.myDebug(this,"Tage +1");
            }
            sqlAnfrage = "SELECT count(\"rNr\") AS anzahl FROM \"Raum\"";
            // Query ausführen
            erg = sql.executeQuery(sqlAnfrage);
            // Zeiger auf erstes Elem
            erg.next();
            if (erg.getInt("anzahl") > 0) {
                counter++;
                Hilfsfunktionen.myDebug(this,"Räume +1");
            }
            sqlAnfrage = "SELECT count(*) AS anzahl FROM \"raeumeTage\"";
            // Query ausführen
            erg = sql.executeQuery(sqlAnfrage);
            // Zeiger auf erstes Elem
            erg.next();
            if (erg.getInt("anzahl") > 0) {
                counter++;
                Hilfsfunktionen.myDebug(this,"Räume und Tage +1");
            }
            sqlAnfrage = "SELECT count(\"zNr\") AS anzahl FROM \"Zeiten\"";
            // Query ausführen
            erg = sql.executeQuery(sqlAnfrage);
            // Zeiger auf erstes Elem
            erg.next();
            if (erg.getInt("anzahl") > 0) {
                counter++;
                Hilfsfunktionen.myDebug(this,"Zeiten +1");
            }
            // The seventh check passes only if at least one teacher has istVorsitz = 1; teachers
            // without a chair flag do not count.
            sqlAnfrage = "SELECT count(*) AS anzahl FROM \"Lehrer\" WHERE \"istVorsitz\"=1";
            // Query ausführen
            erg = sql.executeQuery(sqlAnfrage);
            // Zeiger auf erstes Elem
            erg.next();
            if (erg.getInt("anzahl") > 0) {
                counter++;
                Hilfsfunktionen.myDebug(this,"Vorsitzende +1");
            }

            erg.close();
        } catch (SQLException ex) {
            // Meldung ausgeben
            Hilfsfunktionen.myDebug(this,"INFO: isReadyImported: Tabellen noch nicht angelegt!");
            return false;

        } catch (NullPointerException ex) {
            // Meldung ausgeben
            Hilfsfunktionen.myDebug(this,"Fehler: isReadyImported: Datenbankdatei nicht vorhanden");
            return false;
        }
        Hilfsfunktionen.myDebug(this,"COUNTER: " + counter);
        // Seven means every table has data and at least one chair exists; any single empty table
        // keeps the result false.
        return counter >= 7;
    }

    /**
     * Neue Tage speichern. Die alten Tage werden vorher gelöscht.
     * Auch die Räume-Tage-Zuordnung wird geleert.
     * @param daten
     */
    public void saveTageNeu(String[][] daten) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // alte Daten leeren
            sql.execute("DELETE FROM \"raeumeTage\"");
            sql.execute("DELETE FROM \"Tage\"");
            String tagBez = "";
            PreparedStatement p = actualConnection.prepareStatement(
                    "INSERT INTO \"Tage\" (\"tNr\",\"tag\",\"tiw\") VALUES (?,?,?)");
            // jetzt Daten nachfüllen
            for (int i = 0; i < daten.length; i++) {
                // den Tagstring anhand der Tag-Wochen-Nr bestimmen
                tagBez = Hilfsfunktionen.getTagbezeichnungFromTagInWoche(daten[i][3]);
                // die Tagnummern beginnen bei 1
                p.setInt(1, i+1);
                // The stored label is the weekday name, then "., ", then day, month and year
                // joined by dots, as given in daten[i][0..2]. getTagindexFromBezeichnung must
                // later receive exactly this string.
                p.setString(2, tagBez + "., " + daten[i][0] + "." + daten[i][1] + "." + daten[i][2]);
                // daten[i][3] must be an integer string; a NumberFormatException is not caught
                // here and leaves the deleted tables empty.
                p.setInt(3, Integer.parseInt(daten[i][3]));
                p.addBatch();
            }
            // execute
            actualConnection.setAutoCommit(false);
            p.executeBatch();
            actualConnection.setAutoCommit(true);
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this,"Fehler in saveTageNeu(): " + ex.getLocalizedMessage());
        }
    }

    /**
     * Neue Räume speichern. Die alten Räume werden vorher gelöscht.
     * Übernommen werden nur Räume, die vor dem Löschen noch nicht vorhanden waren.
     * Auch die Räume-Tage-Zuordnung wird geleert.
     * @param text Räume, zeilenweise getrennt
     */
    public void saveRaeume(String text) {
        try {
            Hilfsfunktionen.myDebug(this,text);
            String[] raeumeA = text.split("\n");
            ArrayList<String> raeume = new ArrayList<>();
            // rNr ### raum
            for (int i = 0; i < raeumeA.length; i++) {
                // Rooms already stored are skipped, and the whole table is then cleared, so a room
                // that existed before does not survive this call.
                if (!existsRaum(raeumeA[i])) {
                    // rNr comes from the line position, not from a counter of kept rooms. Example:
                    // "A\nB\nC" with B already stored gives A as 1 and C as 3, leaving no rNr 2.
                    raeume.add((i + 1) + "###" + raeumeA[i]);
                }
            }

            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // alte Daten leeren
            sql.execute("DELETE FROM \"raeumeTage\"");
            // The room-day assignments go first because they refer to rNr values that are being
            // replaced.
            sql.execute("DELETE FROM \"Raum\"");
            // jetzt Daten nachfüllen
            PreparedStatement p = actualConnection.prepareStatement("INSERT INTO \"Raum\" (\"rNr\",\"raum\") VALUES (?,?)");
            for (String raum : raeume) {
                p.setInt(1, Integer.parseInt(Hilfsfunktionen.trenneString(raum,"###")[0]));
                p.setString(2, Hilfsfunktionen.trenneString(raum,"###")[1]);
                p.addBatch();
            }
            // execute
            actualConnection.setAutoCommit(false);
            p.executeBatch();
            actualConnection.setAutoCommit(true);
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this,"Fehler in saveRaeume(): " + ex.getLocalizedMessage());
        }
    }

    /**
     * Neue Raum-Tag-Zuordnungen speichern.
     * @param table
     * @param tageRaumALT
     */
    public void saveTageRaeumeZuordnung(JTable table, Object[][] tageRaumALT) {
        Hilfsfunktionen.myDebug(this,"-+-+-+-+- in saveTageRaeumeZuordnung -+-+-+-+-");
        Hilfsfunktionen.myDebug(this,"Anzahl Zeilen: " + table.getRowCount() + ", Anzahl Spalten: " + table.getColumnCount());
        // from row to row ... (ohne Spaltennamen!)
        for (int row = 0; row < getTage().size(); row++) {
            // from column to column
            for (int col = 1; col < getRaeume().size() + 1; col++) {
                Hilfsfunktionen.myDebug(this,"row: " + row + ", col: " + col);
                int rNr = getRaumNrFromColName(table.getColumnName(col));
                // The day number is looked up from the label in column 0 of the same row.
                int tNr = getTagNrFromRowName(table.getModel().getValueAt(row, 0).toString());
                // wenn der Raum für diesen Tag in der Tabelle angehakt wurde ...
                if (table.getModel().getValueAt(row, col).equals(true)) {
                    // ... und zuvor auch schon angehakt war, dann muss nichts
                    // gespeichert werden.
                    // ... und zuvor nicht angehakt war:
                    if (tageRaumALT[row][col - 1].equals(false)) {
                        // dann neuen Eintrag in der Datenbank anlegen!
                        insertRoom(rNr, tNr);
                    }

                    // ... wenn der Raum nun nicht mehr angehakt ist:
                } else if (table.getModel().getValueAt(row, col).equals(false)) {
                    // ... und zuvor angehakt war:
                    if (tageRaumALT[row][col - 1].equals(true)) {
                        // Datenbankeintrag löschen
                        // aber, erst wenn dieser Raum nicht verwendet wird!!!
                        if (istNichtBenutzt(tNr, rNr)) {
                            // An assignment that is still in use stays in the database even though
                            // the table now shows it unchecked.
                            deleteRoom(rNr, tNr);
                        } else {
                            Hilfsfunktionen.myDebug(this,"Tag-Raum-Zuordnung konnte nicht gelöscht werden, da in Benutzung.");
                        }
                    }
                }
            }
        }
    }

    /**
     * Neue Zeiten speichern, die alten werden zuvor gelöscht.
     * Auch die Blockzeiten aus dem Stundenplan werden gelöscht.
     * @param zeiten
     */
    public void saveZeitenArray(String[] zeiten) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // alte Daten löschen
            sql.execute("DELETE FROM \"BlockzeitenStundenplan\"");
            sql.execute("DELETE FROM \"Zeiten\"");
            sql = actualConnection.createStatement();
            PreparedStatement prep = actualConnection.prepareStatement("INSERT INTO \"Zeiten\" (\"zNr\",zeit) VALUES (?,?)");
            for (int i = 0; i < zeiten.length; i++) {
                Hilfsfunktionen.myDebug(this,"TEST: Zeit " + i + " -> " + Hilfsfunktionen.formatTime(zeiten[i]));
                // Time numbers start at 0, unlike day and room numbers, which start at 1.
                prep.setInt(1, i);
                prep.setString(2, Hilfsfunktionen.formatTime(zeiten[i]));
                prep.addBatch();
            }
            // execute
            actualConnection.setAutoCommit(false);
            prep.executeBatch();
            actualConnection.setAutoCommit(true);
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this,"Fehler in saveZeitenArray(): " + ex.getLocalizedMessage());
        }
    }

    /**
     * Speichert Vorsitz und Protokoll der übergebenen Prüfung für die Prüflinge
     * der Prüfungsgruppe im angegebenen Zeitbereich, sofern die Lehrkräfte verfügbar sind.
     * @param p
     * @param vonZeitindex
     * @param bisZeitindex
     * @return true(konnte nicht alles setzen)/false wenn es geklappt hat
     */
    public boolean savePruefungFuerPG(Pruefung p, int vonZeitindex, int bisZeitindex) {
        // true => konnte nicht alles setzen
        boolean konnteNichtAllesSetzen = false;
        try {
            String vorsitzNeu = p.getVorsitz();
            String protokollNeu = p.getProtokoll();
            Hilfsfunktionen.myDebug(this,"Vorsitz (neu): " + vorsitzNeu + " Protokoll (neu): " + protokollNeu);
            Hilfsfunktionen.myDebug(this,"#### SPEICHERE ÄNDERUNGEN FÜR PG: " + p.getPgruppe());
            Hilfsfunktionen.myDebug(this,"#### vonZeitindex=" + vonZeitindex + " bisZeitindex=" + bisZeitindex + "\n");

            // für istVerfuegbar
            int temp[] = new int[1];
            int istFrei = 0;
            // hier werden alle Prüfungen der PG geholt
            ArrayList<Pruefung> pg = getPGPrueflingeByPGNr(Integer.parseInt(p.getPgruppe()));
            Hilfsfunktionen.myDebug(this,"Anzahl Prüflinge in PG: " + pg.size());
            int next = 0;
            for (int i = vonZeitindex; i <= bisZeitindex; i++) {
                // p is replaced by the current group member; chair and recorder were read from the
                // passed exam before the loop and apply to every member.
                p = pg.get(next);
                next++;
                Hilfsfunktionen.myDebug(this,"### Bearbeite Prüfung von Prüfling: " + p.getPruefling() + " Zeit: " + p.getZeit());
                // für istVerfuegbar NUR diese Zeit!
                temp[0] = i;
                // Vorsitz
                String vorsitzAlt = getAltenVorsitz(p);
                Hilfsfunktionen.myDebug(this,"vorsitzAlt=" + vorsitzAlt);
                // The text "null" counts as no value, because savePruefung stores missing values
                // as that text.
                if (vorsitzNeu != null && !vorsitzNeu.isEmpty() && !vorsitzNeu.equalsIgnoreCase("null")) {
                    // es ist vorher schon der selbe Vorsitz eingestellt
                    if (vorsitzAlt != null && !vorsitzAlt.trim().isEmpty() && vorsitzAlt.equalsIgnoreCase(vorsitzNeu)) {
                        // hier hat sich nichts geändert
                        Hilfsfunktionen.myDebug(this,"Vorsitz bleibt");

                    } else { // hier hat sich etwas geändert
                        String name = getNameFromKuerzel(vorsitzNeu);
                        istFrei = istVerfuegbar(name, p.getPrNR(), temp);
                        // 1 -> Lehrkraft ist frei; 2 wird nur bei der Konfiguration "warnen" akzeptiert

                        if ((istFrei == 1) || (istFrei == 2 && getWertFromKonfigname("stundenplan").equalsIgnoreCase("warnen"))) {
                            actualConnection = getConnectionToActualDB();
                            sqlAnfrage = "UPDATE \"Pruefung\"  SET \"vorsitz\" = ? , lastedit=strftime('%s', 'now') WHERE \"prNR\"=" + p.getPrNR();
                            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                            sql.setString(1, vorsitzNeu);
                            Hilfsfunktionen.myDebug(this,"SQL: setze Vorsitzenden: " + sqlAnfrage);
                            sql.execute();
                        } else {
                            Hilfsfunktionen.myDebug(this,"KONNTE NICHT ALLES SETZEN (VORSITZ)");
                            konnteNichtAllesSetzen = true;
                        }
                    }
                }

                // Protokoll
                String protokollAlt = getAltenProtokollanten(p);
                Hilfsfunktionen.myDebug(this,"protokollAlt=" + protokollAlt);
                if (protokollNeu != null && !protokollNeu.isEmpty() && !protokollNeu.equalsIgnoreCase("null")) {
                    // es ist vorher schon der selbe Protokollant eingestellt
                    if (protokollAlt != null && !protokollAlt.trim().isEmpty() && protokollAlt.equalsIgnoreCase(protokollNeu)) {
                        // hier hat sich nichts geändert
                        Hilfsfunktionen.myDebug(this,"Protokoll bleibt");
                    } else {  // hier hat sich etwas geändert
                        String name = getNameFromKuerzel(protokollNeu);
                        istFrei = istVerfuegbar(name, p.getPrNR(), temp);
                        // 1 -> Lehrkraft ist frei; 2 wird nur bei der Konfiguration "warnen" akzeptiert
                        if ((istFrei == 1) || (istFrei == 2 && getWertFromKonfigname("stundenplan").equalsIgnoreCase("warnen"))) {
                            actualConnection = getConnectionToActualDB();
                            sqlAnfrage = "UPDATE \"Pruefung\"  SET \"protokoll\" = ? , lastedit=strftime('%s', 'now') WHERE \"prNR\"=" + p.getPrNR();
                            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                            sql.setString(1, protokollNeu);
                            Hilfsfunktionen.myDebug(this,"SQL: setze Protokollanten: " + sqlAnfrage);
                            sql.execute();
                        } else {
                            Hilfsfunktionen.myDebug(this,"KONNTE NICHT ALLES SETZEN (PROTOKOLL)");
                            konnteNichtAllesSetzen = true;
                        }
                    }
                }
            }
            // true means at least one chair or recorder could not be set; earlier members in the
            // group may still have been updated.
            return konnteNichtAllesSetzen;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this,"Fehler in Methode savePruefungFuerPG(): " + ex.getLocalizedMessage());
            // A database error also returns false, the same as full success.
            return false;
        }

    }

    /**
     * Speichert die übergebene Prüfung in der Datenbank ab.
     * @param p
     */
    public void savePruefung(Pruefung p) {
        Hilfsfunktionen.myDebug(this,"SPEICHERE PRÜFUNG: savePruefung()");
        // Vorsitz/Protokollanten werden immer mitgespeichert
        try {
            actualConnection = getConnectionToActualDB();

            // The row must match both prNR and pruefling; a null pruefling binds SQL NULL and
            // updates no row.
            sqlAnfrage = "UPDATE \"Pruefung\" "
                    + " SET pruefer = ?, fk = ?, zeit = ?, raum = ?, tag = ?,"
                    + " vorsitz = ? , protokoll = ? , lastedit=strftime('%s', 'now') WHERE \"prNR\"  =" + p.getPrNR()
                    + " AND pruefling = ?";
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            // fehlende Werte werden als Text "null" gespeichert
            sql.setString(1, String.valueOf(p.getPruefer()));
            sql.setString(2, String.valueOf(p.getFach()));
            sql.setString(3, String.valueOf(Hilfsfunktionen.formatTime(p.getZeit())));
            sql.setString(4, String.valueOf(p.getRaum()));
            sql.setString(5, String.valueOf(p.getTag()));
            sql.setString(6, String.valueOf(p.getVorsitz()));
            sql.setString(7, String.valueOf(p.getProtokoll()));
            sql.setString(8, p.getPruefling());
            Hilfsfunktionen.myDebug(this,"Vorsitz: " + p.getVorsitz() + " Protokoll: " + p.getProtokoll());
            Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);

            sql.execute();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this,"Fehler in savePruefung(): " + ex.getLocalizedMessage());
        }
    }

    /**
     * Index aus dem Tag, der in der internen Datenbank gespeichert ist
     * @param tag
     * @return int Datenbank-index
     */
    public int getTagindexFromBezeichnung(String tag) {
        // If the query fails, 0 is returned; day numbers start at 1, so 0 never names a stored
        // day.
        int tagi = 0;
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT \"tNr\" FROM \"Tage\" WHERE tag = ?";
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, tag);
            // Query ausführen
            ResultSet erg = sql.executeQuery();
            // Zeiger auf erstes Elem
            erg.next();
            tagi = erg.getInt("tNr");
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this,"Fehler in getTagindexFromBezeichnung(): " + ex.getLocalizedMessage());
        }
        return tagi;
    }

    /**
     * Prüft, ob die Tabellen bereits angelegt sind
     * @return true, wenn die Tabellen angelegt sind, sonst false.
     */
    public boolean pruefeTabelle() {
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // An empty table still counts as present; only a failing query, such as one on a
            // missing table, gives false.
            sqlAnfrage = "SELECT \"prNR\" FROM \"Pruefung\" LIMIT 1";
            // Query ausführen
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            // Zeiger auf erstes Elem
            erg.next();
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this,"Fehler in pruefeTabelle(): " + ex.getLocalizedMessage());
            Hilfsfunktionen.myDebug(this,"TABELLEN SIND NICHT ANGELEGT!");
            return false;
        }
        Hilfsfunktionen.myDebug(this,"TABELLEN SIND ANGELEGT!");
        return true;
    }

    /**
     * Prüft, ob eine Tabelle bereits angelegt ist
     * @return true, wenn die Tabelle angelegt ist, sonst false.
     */
    public boolean pruefeTabelle(String tabName) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // tabName is put into the SQL text unchanged, so it must be a plain table name with no
            // double quotes.
            sqlAnfrage = "SELECT * FROM \"" + tabName + "\" LIMIT 1";
            // Query ausführen
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            // Zeiger auf erstes Elem
            erg.next();
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this,"FEHLER: BZ-TABELLE IST NICHT ANGELEGT!");
            return false;
        }
        Hilfsfunktionen.myDebug(this,"INFO BZ-TABELLE IST ANGELEGT!");
        return true;
    }

    /**
     * Erstellt die Tabelle BlockzeitenStundenplan samt eindeutigem Index,
     * falls diese noch nicht vorhanden sind.
     * @return true
     */
    public boolean createTableBlockzeitenStundenplan() {
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // IF NOT EXISTS lets this run on every start without touching existing rows; the
            // unique index keeps each teacher, day and time combination unique.
            String sqlCreate = "CREATE TABLE IF NOT EXISTS \"BlockzeitenStundenplan\" ("
                    + "\"lNr\" integer NOT NULL, "
                    + "\"tNr\" integer NOT NULL, "
                    + "\"zNr\" integer NOT NULL);"
                    + "CREATE UNIQUE INDEX  IF NOT EXISTS \"bzstpl\" ON \"BlockzeitenStundenplan\" (\"lNR\" ASC, \"tNr\" ASC, \"zNr\" ASC);";
            Hilfsfunktionen.myDebug(this,"SQL-CREATE: " + sqlCreate);
            sql.execute(sqlCreate);
            return true;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this,"Fehler in createTableBlockzeitenStundenplan(): " + ex.getLocalizedMessage());
            // Errors are logged but the result is still true, so callers cannot use it to detect
            // failure.
            return true;
        }
    }

    /**
     * Speichert eine Blockzeit einer Lehrkraft aus dem Stundenplan.
     */
    public void saveBlockzeitenVonStundenplan(int lNr, int tiw, String zeitVonLehrkraft, String zusatzinfos) {
        // This line leaves the value unchanged; zusatzinfos must not be null, because isEmpty
        // would throw.
        zusatzinfos = (zusatzinfos.isEmpty())?"":zusatzinfos;

        try {
            actualConnection = getConnectionToActualDB();
            String sqlInsert = "";
            sqlInsert = "INSERT INTO \"BlockzeitenStundenplan\" (\"lNr\",\"tNr\",\"zNr\", \"zinfos\") "
                        + "VALUES (" + lNr + "," + tiw + "," + (Integer.parseInt(zeitVonLehrkraft) - 1) + ", ?)";
            PreparedStatement sql = actualConnection.prepareStatement(sqlInsert);
            sql.setString(1, zusatzinfos);
            Hilfsfunktionen.myDebug(this,"SQL: " + sqlInsert);
            sql.execute();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this,"Fehler in saveBlockzeitenVonStundenplan(): " + ex.getLocalizedMessage());
        }
    }

    /**
     * Index aus dem Raumnamen, der in der internen Datenbank gespeichert ist.
     * Bei einem Fehler wird 0 zurückgegeben.
     * @return int Datenbank-index
     */
    public int getRaumindexFromBezeichnung(String raum) {
        // 0 is returned on error or when no row is found; room numbers from saveRaeume start at 1,
        // so 0 never names a stored room.
        int raumi = 0;
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT \"rNr\" FROM \"Raum\" WHERE raum = ?";
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, raum);
            // Query ausführen
            ResultSet erg = sql.executeQuery();
            // Zeiger auf erstes Elem
            erg.next();
            raumi = erg.getInt("rNr");
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this,"Fehler in getRaumindexFromBezeichnung(): " + ex.getLocalizedMessage());
        }
        return raumi;
    }

    /**
     * Zeit zum Zeitindex, die in der internen Datenbank gespeichert ist.
     * @param i Zeitindex
     * @return String Zeit, leer wenn nicht gefunden
     */
    public String getZeitFromIndex(int i) {
        // Stays empty when no time has this index.
        String zeit = "";
        Hilfsfunktionen.myDebug(this,"SQL: Zeitindex: " + i);
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT zeit FROM \"Zeiten\" WHERE \"zNr\" = " + (i);
            Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
            // Query ausführen
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            // Zeiger auf erstes Elem
            if (erg.next()) {
                zeit = erg.getString("zeit");
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this,"Fehler in getZeitFromIndex(): " + ex.getLocalizedMessage());
        }
        return zeit;
    }

    /**
     * Gibt das Lehrerkürzel anhand des Namens zurück, der in der Datenbank gespeichert ist
     * @param lname
     * @return String Datenbank-Lehrerkürzel
     */ 
    public String getKuerzelFromName(String lname) {
        Hilfsfunktionen.myDebug(this,"lname: " + lname);
        String name = null;
        // The placeholder entries of the selection lists map to null without a query.
        if (lname.equals("-- bitte wählen --") || lname.equals("null") || lname.equals("--")) {
            return name;
        } else {
            try {
                actualConnection = getConnectionToActualDB();
                PreparedStatement ps = actualConnection.prepareStatement("SELECT kuerzel FROM \"Lehrer\" WHERE name = ?");
                // A trailing " !" marker is removed from the displayed name before the lookup.
                ps.setString(1, (lname.replace(" !", "").trim()));
                // Query ausführen
                ResultSet erg = ps.executeQuery();
                // Zeiger auf erstes Elem
                erg.next();
                name = erg.getString("kuerzel");
                ps.close();
                erg.close();
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this,"Fehler in getKuerzelFromName(): " + ex.getLocalizedMessage());
            }
            // An empty short name is returned as null, so callers only need to check for null.
            if (name == null || name.equals("")) {
                return null;
            } else {
                return name;
            }
        }
    }

    /**
     * Gibt das Kürzel zur Lehrernummer zurück
     * @param lNr
     * @return String lehrerKuerzel
     */
    public String getKuerzelFromLNr(String lNr) {
        // Stays null when no teacher has this number or the query fails.
        String kuerzel = null;
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT kuerzel FROM \"Lehrer\" WHERE \"lNr\" = ?";
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, lNr);
            Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
            // Query ausführen
            ResultSet erg = sql.executeQuery();
            // Zeiger auf erstes Elem
            erg.next();
            kuerzel = erg.getString("kuerzel");
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this,"Fehler in getKuerzelFromLNr(): " + ex.getLocalizedMessage());
        }
        return kuerzel;
    }

	public String getNameFromKuerzel(String kuerzel) {
		String lkuerzel = null;
		Hilfsfunktionen.myDebug(this, "kuerzel: " + kuerzel);
		if ((kuerzel == null) || (kuerzel.equals("null") && kuerzel.equals("--"))) {
			return lkuerzel;
		}
		try {
			actualConnection = getConnectionToActualDB();
			Hilfsfunktionen.myDebug(this, "lname: " + kuerzel);
			sqlAnfrage = "SELECT name FROM \"Lehrer\" WHERE kuerzel = ?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, kuerzel);
			ResultSet erg = sql.executeQuery();
			erg.next();
			lkuerzel = erg.getString("name");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getNameFromKuerzel(): " + ex.getLocalizedMessage());
			return " ";
		}
		if (lkuerzel == null || lkuerzel.equals("")) {
			return " "; // leeres oder NULL-Feld
		}
		return lkuerzel;
	}

	/**
	 * Liefert Lehrername, Fachbezeichnung und Prüfling der Prüfungen einer Prüfungsgruppe
	 * @param pg
	 *            die zu untersuchende Prüfungsgruppe
	 * @return je Prüfung ein Eintrag "name#bezeichnung#pruefling", oder null ohne Prüfungsgruppe
	 */
	public ArrayList<String> getPruefungsgruppenInfo(Pruefungsgruppe pg) {
		if (pg != null) {
			ArrayList<String> ergebnis = new ArrayList<>();
			try {
				actualConnection = getConnectionToActualDB();

				sqlAnfrage = "SELECT l.name, f.bezeichnung, p.pruefling"
						+ "  FROM \"Pruefung\"  p, \"Lehrer\" l, \"Fach\" f"
						+ " WHERE p.pruefer=l.kuerzel"
						+ " AND p.fk=f.fk"
						+ " AND pgruppe=" + pg.getPgruppe()
						+ " AND p.pruefer=?"
						+ " AND p.fk=?"
						+ " ORDER BY p.reihenfolge";
				Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
				PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
				sql.setString(1, String.valueOf(pg.getKuerzel()));
				sql.setString(2, String.valueOf(pg.getFach()));
				ResultSet erg = sql.executeQuery();
				String zeit = "";
				while (erg.next()) {
					zeit = erg.getString("name") + "#";
					zeit = zeit + erg.getString("bezeichnung") + "#";
					zeit = zeit + erg.getString("pruefling");
					ergebnis.add(zeit);
				}
				erg.close();
			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsgruppenInfo(): " + ex.getLocalizedMessage());
			}
			return ergebnis;
		}
		return null;
	}

	public ArrayList<String> getBlockzeitenVonLehrkraft(String lehrkraft) {
		ArrayList<String> ergebnis = new ArrayList<>();

		if (lehrkraft.equalsIgnoreCase("- alle Lehrkr\u00e4fte -")) {
			Hilfsfunktionen.myDebug(this, "getBlockzeitenVonLehrkraft");
			try {
				actualConnection = getConnectionToActualDB();

				Statement sql = actualConnection.createStatement();
				sqlAnfrage = "SELECT b.\"tNr\", b.\"zNr\" FROM \"BlockzeitenALLE\" b";
				Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
				ResultSet erg = sql.executeQuery(sqlAnfrage);
				while (erg.next()) {
					ergebnis.add(erg.getString("tNr") + "#" + erg.getString("zNr"));
				}
				erg.close();
			} catch (SQLException ex) {

				Hilfsfunktionen.myDebug(this, "Fehler in getBlockzeitenVonLehrkraft() 1: " + ex.getLocalizedMessage());

			}

		} else {
			try {
				actualConnection = getConnectionToActualDB();

				sqlAnfrage =
						"SELECT b.\"lNr\", b.\"tNr\", b.\"zNr\" FROM \"Blockzeiten\" b, \"Lehrer\" l " + "WHERE "
								+ " b.\"lNr\"=l.\"lNr\" "
								+ " AND l.name=?";
				Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
				PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
				sql.setString(1, Hilfsfunktionen.wrapText(lehrkraft));
				ResultSet erg = sql.executeQuery();
				while (erg.next()) {
					ergebnis.add(erg.getString("lNr") + "#" + erg.getString("tNr") + "#" + erg.getString("zNr"));
				}
				erg.close();
			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in getBlockzeitenVonLehrkraft() 2: " + ex.getLocalizedMessage());
			}
		}
		return ergebnis;
	}

	public ArrayList<String> getZeiten() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT \"zNr\", zeit FROM \"Zeiten\" ORDER BY \"zNr\"";
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			String[] zeit;
			while (erg.next()) {
				zeit = Hilfsfunktionen.trenneString(erg.getString("zeit"), ":");
				if (zeit[0].length() == 1) {
					zeit[0] = "0" + zeit[0];
				}
				if (zeit[1].length() == 1) {
					zeit[1] = zeit[1] + "0";
				}

				ergebnis.add(erg.getString("zNr") + "#" + zeit[0] + ":" + zeit[1]);
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getZeiten(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<String> getTage() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT tag FROM \"Tage\" ORDER BY \"tNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("tag"));
			}
			if (!erg.isClosed()) {
				erg.close();
			}
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTage(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<String> getRaeume() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT raum FROM \"Raum\" ORDER BY \"rNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("raum"));
			}
			if (!erg.isClosed()) {
				erg.close();
			}
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeume(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}
	
	public ArrayList<String> getRaeumeMitRNr() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT \"rNr\", raum FROM \"Raum\" ORDER BY \"rNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("rNr") + "###" + erg.getString("raum"));
			}
			if (!erg.isClosed()) {
				erg.close();
			}
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeumeMitRNr(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<String> getRaeumeVerwendet() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage =
					"SELECT DISTINCT r.raum"
							+ " FROM \"Raum\" r, \"raeumeTage\" rt"
							+ " WHERE "
							+ " r.\"rNr\"=rt.\"rNr\" "
							+ " ORDER BY r.raum";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("raum"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeumeVerwendet(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<String> getRaeumeVerwendet(String tag) {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			sqlAnfrage =
					"SELECT DISTINCT r.raum"
							+ " FROM \"Raum\" r, \"raeumeTage\" rt, \"Tage\" t"
							+ " WHERE "
							+ " r.\"rNr\"=rt.\"rNr\" "
							+ " AND t.\"tNr\"=rt.\"tNr\""
							+ " AND t.tag=? "
							+ " ORDER BY r.raum";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, tag);
			ResultSet erg = sql.executeQuery();
			while (erg.next()) {
				ergebnis.add(erg.getString("raum"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeumeVerwendet(String): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<String> getTageVerwendet() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT DISTINCT t.tag"
					+ " FROM \"Tage\" t, \"raeumeTage\" rt"
					+ " WHERE "
					+ " t.\"tNr\"=rt.\"tNr\" "
					+ " ORDER BY t.\"tNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("tag"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTageVerwendet(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<String> getRaeumeGefiltert(String queryRaumfilter) {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT DISTINCT r.raum, r.\"rNr\" "
					+ "FROM \"Raum\" r, \"raeumeTage\" rt "
					+ "WHERE r.\"rNr\"=rt.\"rNr\" AND " + queryRaumfilter
					+ " ORDER BY r.\"rNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("raum"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeumeGefiltert(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public int getAnzahlSpaltenInPlaner(String queryRaeume, String queryTage) {
		int ergebnis = 0;
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			String filter = "";
			if (queryRaeume.contains("false")) {
				filter = "";
			} else {
				filter = " AND " + queryRaeume;
			}
			if (!queryTage.contains("false")) {
				filter = filter + " AND " + queryTage;
			}

			sqlAnfrage =
					"SELECT count(rt.\"rNr\") AS anzahl " + "FROM \"raeumeTage\" rt, " + "\"Raum\" r, \"Tage\" t"
							+ " WHERE t.\"tNr\"=rt.\"tNr\"" + " AND r.\"rNr\"=rt.\"rNr\" " + filter;

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			erg.next();
			ergebnis = erg.getInt("anzahl");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlSpaltenInPlaner(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public String getSpaltennameFromIndex(int col, String queryRaumfilter, String queryTagfilter) {
		String ergebnis = "";
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage =
					"SELECT t.tag, r.raum" + " FROM \"raeumeTage\" rt, \"Raum\" r, \"Tage\" t"
							+ " WHERE r.\"rNr\" = rt.\"rNr\""
							+ " AND t.\"tNr\" = rt.\"tNr\" AND " + queryRaumfilter + " AND " + queryTagfilter
							+ " ORDER BY t.\"tNr\","
							+ " r.\"rNr\" LIMIT " + (col + 1) + " OFFSET " + 0;

			Hilfsfunktionen.myDebug(this, "SQL: Spaltenname from Index: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			for (int i = 0; erg.next(); i++) {
				if (i < (col)) { // col==Index
				} else {
					break;
				}
			}
			ergebnis = erg.getString("tag") + "#" + erg.getString("raum");
			Hilfsfunktionen.myDebug(this, "in IF: " + ergebnis);
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getSpaltennameFromIndex(): " + ex.getLocalizedMessage());
			return "";
		}
		Hilfsfunktionen.myDebug(this, "Spaltenname aus Index: " + ergebnis);
		return ergebnis;
	}

	/**
	 * Liefert alle Kombinationen aus Tag und Raum
	 * @return eine Liste mit Einträgen "tag#raum"
	 */
	public ArrayList<String> getTageRaeume() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage =
					"SELECT t.tag, r.raum" + " FROM \"raeumeTage\" rt, \"Raum\" r, \"Tage\" t"
							+ " WHERE r.\"rNr\" = rt.\"rNr\""
							+ " AND t.\"tNr\" = rt.\"tNr\""
							+ " ORDER BY t.\"tNr\","
							+ " r.\"rNr\"";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("tag") + "#" + erg.getString("raum"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTageRaeume(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	/**
	 * Liefert alle Kombinationen aus Tag und Raum, die zu den Filtern passen
	 * @param queryRaeume
	 * @param queryTage
	 * @return eine Liste mit den zur Bedingung passenden Räumen und dem Tag, an dem sie genutzt werden können
	 */
	public ArrayList<String> getTageRaeumeFilter(String queryRaeume, String queryTage) {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			sqlAnfrage =
					"SELECT t.tag, r.raum"
							+ " FROM \"raeumeTage\" rt, \"Raum\" r, \"Tage\" t" + " WHERE r.\"rNr\" = rt.\"rNr\""
							+ " AND t.\"tNr\" = rt.\"tNr\""
							+ " AND " + queryRaeume + " AND " + queryTage
							+ " ORDER BY t.\"tNr\", r.raum";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("tag") + "#" + erg.getString("raum"));
				Hilfsfunktionen.myDebug(this, "--> " + erg.getString("tag") + "#" + erg.getString("raum"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTageRaeumeFilter(): " + ex.getLocalizedMessage());
			Hilfsfunktionen.myDebug(this, "Fehler in getTageRaeumeFilter(): Kein Filter vorhanden");
		}
		return ergebnis;
	}

	public ArrayList<String> getTageRaeumeNr() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage =
					"SELECT \"tNr\", \"rNr\"" + " FROM \"raeumeTage\" rt";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("tNr") + "#" + erg.getString("rNr"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTageRaeumeNr(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<Pruefung> getAlleGesetztenPruefungen(String queryRaumfilter, String queryTagfilter) {
		Hilfsfunktionen.myDebug(this, "INFO getAlleGesetztenPruefungen");
		ArrayList<Pruefung> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage =
					"SELECT DISTINCT p.\"prNR\", p.pruefling, p.fk, lpruefer.kuerzel AS pruefer, lvorsitz.kuerzel AS vorsitz, lprotokoll.kuerzel AS protokoll,"
							+ " p.zeit, p.raum, p.tag, p.pgruppe, p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger "
							+ " FROM \"Raum\" r, \"Tage\" t, \"Pruefung\"  p " + " LEFT OUTER JOIN \"Lehrer\" lpruefer  "
							+ " ON p.pruefer=lpruefer.kuerzel "
							+ "LEFT OUTER JOIN \"Lehrer\" lvorsitz  "
							+ " ON p.vorsitz=lvorsitz.kuerzel "
							+ "LEFT OUTER JOIN \"Lehrer\" lprotokoll "
							+ "ON p.protokoll=lprotokoll.kuerzel "
							+ "WHERE p.zeit IS NOT NULL"
							+ " AND r.raum=p.raum AND " + queryRaumfilter
							+ " AND "
							+ queryTagfilter
							+ " ORDER BY p.zeit";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				Hilfsfunktionen.myDebug(this, "INFO ges. Prüfung: " + erg.getString("pruefling"));
				ergebnis.add(new Pruefung(
						erg.getInt("prNR"),
						erg.getString("pruefer"),
						erg.getString("pruefling"),
						erg.getString("fk"),
						erg.getString("vorsitz"),
						erg.getString("protokoll"),
						erg.getString("zeit"),
						erg.getString("raum"),
						erg.getString("tag"),
						erg.getString("pgruppe"),
						erg.getString("part"),
						erg.getString("zp"),
						erg.getString("tutor"),
						erg.getString("oeffentlich"),
						erg.getString("reihenfolge"),
						erg.getString("vbraum"),
						erg.getInt("danger")));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleGesetztenPruefungen(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<Pruefung> getAlleGesetztenPruefungenA3() {
		Hilfsfunktionen.myDebug(this, "INFO getAlleGesetztenPruefungen A3");
		ArrayList<Pruefung> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage =
					"SELECT DISTINCT p.\"prNR\", p.pruefling, p.fk, lpruefer.kuerzel AS pruefer, lvorsitz.kuerzel AS vorsitz, lprotokoll.kuerzel AS protokoll,"
							+ " p.zeit, p.raum, p.tag, p.pgruppe, p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger "
							+ " FROM \"Raum\" r, \"Tage\" t, \"Pruefung\"  p " + " LEFT OUTER JOIN \"Lehrer\" lpruefer  "
							+ " ON p.pruefer=lpruefer.kuerzel "
							+ "LEFT OUTER JOIN \"Lehrer\" lvorsitz  "
							+ " ON p.vorsitz=lvorsitz.kuerzel "
							+ "LEFT OUTER JOIN \"Lehrer\" lprotokoll "
							+ "ON p.protokoll=lprotokoll.kuerzel "
							+ "WHERE p.zeit IS NOT NULL"
							+ " AND r.raum=p.raum "
							+ " ORDER BY p.tag,"
							+ " p.zeit, p.raum";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				Hilfsfunktionen.myDebug(this, "INFO ges. Prüfung: " + erg.getString("pruefling"));
				ergebnis.add(new Pruefung(
						erg.getInt("prNR"),
						erg.getString("pruefer"),
						erg.getString("pruefling"),
						erg.getString("fk"),
						erg.getString("vorsitz"),
						erg.getString("protokoll"),
						erg.getString("zeit"),
						erg.getString("raum"),
						erg.getString("tag"),
						erg.getString("pgruppe"),
						erg.getString("part"),
						erg.getString("zp"),
						erg.getString("tutor"),
						erg.getString("oeffentlich"),
						erg.getString("reihenfolge"),
						erg.getString("vbraum"),
						erg.getInt("danger")));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleGesetztenPruefungenA3(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

    /**
     * Gibt alle Prüflinge einer Prüfungsgruppe zurück
     *
     * @param pg Prüfungsgruppe
     * @return Array von Prüfungen mit allen Prüflingen
     */
    public Pruefung[] getPrueflinge(Pruefungsgruppe pg) {
        if (pg != null) {
            Hilfsfunktionen.myDebug(this, "getPrueflinge für PG: " + pg.getPgruppe() + " Anzahl: " + pg.getAnzahl());
            Pruefung[] ergebnis = new Pruefung[pg.getAnzahl()];
            try {
                actualConnection = getConnectionToActualDB();

                // Alle Prüflinge einer PG holen. Lehrer abgleichen über das Kürzel, nicht über den Namen!
                // Achtung: Ohne "ORDER BY" bekommt man nicht mehr die Prüfungen in der aktuellen Reihenfolge,
                // sondern irgendwie anders sortiert.
                sqlAnfrage = "SELECT DISTINCT p.\"prNR\", p.pruefer, p.fk, p.pruefling, p.vorsitz, " +
                        "p.protokoll, p.raum, p.pgruppe, p.zeit,  p.tag, p.reihenfolge, p.part, " +
                        "p.zp, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger   " +
                        "FROM \"Pruefung\"  p "
                        + "WHERE p.pgruppe=" + pg.getPgruppe()
                        + " AND p.pruefer='" + Hilfsfunktionen.wrapText(pg.getKuerzel()) + "'"
                        + " AND p.fk=?"
                        + "  ORDER BY p.reihenfolge";

                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                sql.setString(1, String.valueOf(pg.getFach()));
                ResultSet erg = sql.executeQuery();
                // Ergebnisobjekt (Prüfung) mit den Informationen erstellen
                int i = 0;
                String vorsitz = "";
                String protokoll = "";

                while (erg.next()) {
                    if (erg.getString("vorsitz") != null && !erg.getString("vorsitz").equals("null")) {
                        vorsitz = erg.getString("vorsitz");
                    } else {
                        vorsitz = "";
                    }
                    if (erg.getString("protokoll") != null && !erg.getString("protokoll").equals("null")) {
                        protokoll = erg.getString("protokoll");
                    } else {
                        protokoll = "";
                    }

                    // Prüfungsobjekt erzeugen
                    ergebnis[i] = new Pruefung(erg.getInt("prNR"),
                            erg.getString("pruefer"), erg.getString("pruefling"),
                            erg.getString("fk"), vorsitz,
                            protokoll, erg.getString("zeit"),
                            erg.getString("raum"), erg.getString("tag"),
                            erg.getString("pgruppe"), erg.getString("part"),
                            erg.getString("zp"), erg.getString("tutor"),
                            erg.getString("oeffentlich"), erg.getString("reihenfolge"),
                            erg.getString("vbraum"), erg.getInt("danger"));
                    ergebnis[i].showPruefung();
                    i++;
                }
                erg.close();
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in getPrueflinge(): " + ex.getLocalizedMessage());
            }
            return ergebnis;
        } else {
            return null;
        }
    }

    /**
     * Liefert die Prüflinge einer Prüfungsgruppe als
     * ArrayList. Im Gegensatz zu getPrueflinge() wird die Prüfungsgruppe hier
     * als Nummer übergeben.
     *
     * @param pgruppe Nummer der Prüfungsgruppe
     * @param kuerzelPruefer Kürzel des Prüfers
     * @param fk Fachkürzel
     * @return Prüflinge der Gruppe in ihrer Reihenfolge
     */
    public ArrayList<String> getPrueflingeByPGNr(int pgruppe, String kuerzelPruefer, String fk) {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();

            // Alle Prüflinge einer PG holen. Lehrer abgleichen über das Kürzel, nicht über den Namen!
            // Achtung: Ohne "ORDER BY" bekommt man nicht mehr die Prüfungen in der aktuellen Reihenfolge,
            // sondern irgendwie anders sortiert.
            sqlAnfrage = "SELECT p.pruefling "
                    + "FROM \"Pruefung\" p "
                    + "WHERE p.pgruppe=" + pgruppe
                    + " AND p.pruefer=?"
                    + " AND p.fk=?"
                    + " ORDER BY p.reihenfolge";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, kuerzelPruefer);
            sql.setString(2, fk);
            ResultSet erg = sql.executeQuery();
            while (erg.next()) {
                ergebnis.add(erg.getString("pruefling"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPrueflingeByPGNr(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * Liefert (nur) die Prüfungsdaten, die mit der übergebenen Prüfungsnummer
     * zusammenhängen.
     *
     * @param prNR Prüfungsnummer der gewünschten Prüfung
     * @return Array mit den Daten der Prüfung
     */
    @Deprecated
    public String[] getPruefungsInfos(int prNR) {
        String[] prInfos = new String[15];
        if (prNR != 0) {
            try {
                actualConnection = getConnectionToActualDB();
                Statement sql = actualConnection.createStatement();

                sqlAnfrage = "SELECT pruefer, f.fk, p.pruefling, vorsitz, protokoll, p.zeit, p.tag, p.raum, "
                        + "p.pgruppe, p.part, p.zp, p.tutor, "
                        + " p.oeffentlich, p.reihenfolge, p.vbraum "
                        + "FROM \"Pruefung\" p, \"Fach\" f "
                        + "WHERE p.fk=f.fk "
                        + "AND p.\"prNR\"=" + prNR;

                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                ResultSet erg = sql.executeQuery(sqlAnfrage);
                if (erg.next()) {
                    prInfos[0] = erg.getString("pruefer");
                    prInfos[1] = erg.getString("fk");
                    prInfos[2] = erg.getString("pruefling");
                    prInfos[3] = erg.getString("vorsitz");
                    prInfos[4] = erg.getString("protokoll");
                    prInfos[5] = erg.getString("zeit");
                    prInfos[6] = erg.getString("tag");
                    prInfos[7] = erg.getString("raum");
                    prInfos[8] = erg.getString("pgruppe");
                    prInfos[9] = erg.getString("part");
                    prInfos[10] = erg.getString("zp");
                    prInfos[11] = erg.getString("tutor");
                    prInfos[12] = erg.getString("oeffentlich");
                    prInfos[13] = erg.getString("reihenfolge");
                    prInfos[14] = erg.getString("vbraum");
                }
                erg.close();
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsInfos(): " + ex.getLocalizedMessage());
            }
        }
        return prInfos;
    }

    /**
     * Liefert (nur) die Prüfungsdaten, die mit dem Lehrer lname zusammenhängen.
     *
     * @param lname Lehrerkürzel
     * @return Array mit den Daten des Lehrers und seiner ersten gefundenen Prüfung
     */
    public String[] getPruefungsInfosVonPruefer(String lname) {
        String[] prInfos = new String[10];
        try {
            actualConnection = getConnectionToActualDB();
            // Alle Prüfungsinformationen holen
            sqlAnfrage = "SELECT l.kuerzel AS pruefer, f.fk, p.pruefling, l2.name AS vorsitz, "
                    + "l3.name AS protokoll, p.zeit, p.tag, p.raum, p.pgruppe, p.part "
                    + "FROM \"Lehrer\" l, \"Pruefung\"  p "
                    + "LEFT OUTER JOIN \"Lehrer\" l2 ON p.vorsitz=l2.kuerzel "
                    + "LEFT OUTER JOIN \"Lehrer\" l3 ON p.protokoll=l3.kuerzel , \"Fach\" f "
                    + "WHERE p.fk=f.fk "
                    + "AND p.pruefer=l.kuerzel AND p.pruefer=?";

            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, lname);
            ResultSet erg = sql.executeQuery();
            if (erg != null) {
                erg.next();
                prInfos[0] = erg.getString("pruefer");
                prInfos[1] = erg.getString("fk");
                prInfos[2] = erg.getString("pruefling");
                prInfos[3] = erg.getString("vorsitz");
                prInfos[4] = erg.getString("protokoll");
                prInfos[5] = erg.getString("zeit");
                prInfos[6] = erg.getString("tag");
                prInfos[7] = erg.getString("raum");
                prInfos[8] = erg.getString("pgruppe");
                prInfos[9] = erg.getString("part");

                erg.close();
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsInfosVonPruefer(): " + ex.getLocalizedMessage());
        }
        return prInfos;
    }

    /**
     * Liefert alle (nicht zugewiesenen) Prüfungsgruppen, die mit entsprechenden
     * Einschränkungen zurückgegeben werden sollen. z.B. WHERE(...) AND (...)
     *
     * @param af1 =true, dann Prüfungen im Prüfungsfach 1 erhalten
     * @param af2 =true, dann Prüfungen im Prüfungsfach 2 erhalten
     * @param af3 =true, dann Prüfungen im Prüfungsfach 3 erhalten
     * @param af4 =true, dann Prüfungen im Prüfungsfach 4 erhalten
     * @param mp =true, dann Prüfungen im Fall MP erhalten
     * @param pr =true, dann Prüfungen im Fall PR erhalten
     * @param pp =true, dann Prüfungen im Fall PP erhalten
     * @param zpa =true, dann Prüfungen der ZP-Art A erhalten
     * @param zpv =true, dann Prüfungen der ZP-Art V erhalten
     * @param zpn =true, dann Prüfungen der ZP-Art N erhalten
     * @return Liste mit allen zu übernehmenden Prüfungsgruppen
     */
    public ArrayList<String> getPruefungsgruppen(boolean af1, boolean af2, boolean af3, boolean af4,
            boolean mp, boolean pr, boolean pp, boolean zpa, boolean zpv, boolean zpn) {

        Hilfsfunktionen.myDebug(this, "INFO filtere Prüfungen");
        ArrayList<String> ergebnis = new ArrayList<>();

        String wherePart = "";
        if (mp && pr && !pp) {
            wherePart += " AND (part='MP' OR part='PR' OR part='BLL') ";
        }
        if (mp && pp && !pr) {
            wherePart += " AND (part='PP' OR part='MP') ";
        }
        if (pr && pp && !mp) {
            wherePart += " AND (part='PP' OR part='PR' OR part='BLL') "; // also: part=BLL, egal ob PP/PR
        }
        if (mp && !pp && !pr) {
            wherePart += " AND part='MP' ";
        }
        if (pp && !mp && !pr) {
            wherePart += " AND part='PP' ";
        }
        if (pr && !mp && !pp) {
            wherePart += " AND (part='PR' OR part='BLL') ";
        }
        Hilfsfunktionen.myDebug(this, "INFO wherePart -> " + wherePart);

        // Hier nun gewünschte Fälle einpflegen.
        String where = "AND (";
        if (af1) // fall1 gewählt
        {
            // 1. = Abfrage fuer Fall 1
            where += " f.\"afNR\"=1 ";
        }
        if (af2 && !where.trim().equals("AND (")) {
            // 2a. jetzt ein OR, wenn schon eine Bedingung steht
            where += " OR f.\"afNR\"=2";
        } else {
            if (af2) {
                // 2b. Abfrage fuer Fall 2 ohne OR
                where += " f.\"afNR\"=2 ";
            }
        }
        if (af3 && !where.trim().equals("AND (")) {
            // 3a. Fall 3. Jetzt ein OR, wenn schon eine Bedingung steht
            where += " OR f.\"afNR\"=3";
        } else {
            if (af3) {
                // 3b. Abfrage fuer Fall 3 ohne OR
                where += " f.\"afNR\"=3 ";
            }
        }
        if (af4 && !where.trim().equals("AND (")) {
            // 4.a. Abfrage fuer Fall 4 (mit OR)
            where += " OR f.\"afNR\"=4";
        } else {
            if (af4) {
                // 4.b. Abfrage fuer Fall 4 ohne OR
                where += " f.\"afNR\"=4 ";
            }
        }
        where += ")";
        Hilfsfunktionen.myDebug(this, "INFO WHERE -> " + where);
        if (where.equals("AND ()")) {
            where = ""; // Abfrage leer, keine Bedingung
        }

        // Abfrage-String für ZP-Arten zusammenbauen
        String where2 = "AND (";
        if (zpa) {
            where2 += " p.zp=" + Hilfsfunktionen.getZPArtNummer("A");
        }
        if (zpv && !where2.trim().equals("AND (")) {
            where2 += " OR p.zp=" + Hilfsfunktionen.getZPArtNummer("V");
        } else if (zpv) {
            where2 += " p.zp=" + Hilfsfunktionen.getZPArtNummer("V");
        }
        if (zpn && !where2.trim().equals("AND (")) {
            where2 += " OR p.zp=" + Hilfsfunktionen.getZPArtNummer("N");
        } else if (zpn) {
            where2 += " p.zp=" + Hilfsfunktionen.getZPArtNummer("N");
        }
        where2 += ")";
        Hilfsfunktionen.myDebug(this, "INFO WHERE2 -> " + where2);
        if (where2.equals("AND ()")) {
            where2 = ""; // Abfrage leer, keine Bedingung
        }

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            // Informationen über alle Gruppen ohne Zeit        
            sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.pruefling) AS anzahl, f.\"afNR\", p.pgruppe, part "
                    + "FROM \"Pruefung\"  p, \"Fach\" f "
                    + "WHERE p.fk=f.fk "
                    + "AND (p.zeit IS NULL OR p.zeit='' OR p.zeit='null') " + where + wherePart + where2
                    + " AND pgruppe<>-1 "
                    + "GROUP BY p.pruefer, p.pgruppe, p.fk, f.\"afNR\", p.part "
                    + "ORDER BY p.pruefer";
            Hilfsfunktionen.myDebug(this, "SQL: ### FILTER ### " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);

            // Ergebnisobjekt (Prüfungsgruppe) mit den Informationen erstellen
            String einePG = "";
            while (erg != null && erg.next()) {
                einePG = erg.getString("pruefer") + " ";
                einePG += erg.getString("fk") + " ";
                einePG += erg.getString("anzahl") + " ";
                einePG += "(" + erg.getString("afNR") + ") ";
                if (erg.getString("pgruppe") == null) {
                    einePG += "-";
                } else {
                    einePG += erg.getString("pgruppe");
                }
                einePG += " " + erg.getString("part");
                ergebnis.add(einePG);
            }
            Hilfsfunktionen.myDebug(this, "Gefundene Prüfungsgruppen: " + ergebnis.size());
            if (erg != null && !erg.isClosed()) {
                erg.close();
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsgruppen(): " + ex.getLocalizedMessage());
            Hilfsfunktionen.myDebug(this, "--> Muss kein Fehler sein!");
        }
        return ergebnis;
    }

    /**
     * Liefert alle (nicht zugewiesenen) Prüfungsgruppen, die mit entsprechenden
     * Einschränkungen zurückgegeben werden. Zusätzlich werden die Prüfungen
     * entfernt, die gekoppelte Gruppen sind.
     *
     * @param af1 =true, dann Prüfungen im Prüfungsfach 1 erhalten
     * @param af2 =true, dann Prüfungen im Prüfungsfach 2 erhalten
     * @param af3 =true, dann Prüfungen im Prüfungsfach 3 erhalten
     * @param af4 =true, dann Prüfungen im Prüfungsfach 4 erhalten
     * @param mp =true, dann Prüfungen im Fall MP erhalten
     * @param pr =true, dann Prüfungen im Fall PR erhalten
     * @param pp =true, dann Prüfungen im Fall PP erhalten
     * @return alle Prüfungen mit Prüfer, Anzahl der Prüflinge, Fall
     */
    public ArrayList<String> getPruefungsgruppenOhneGekoppelte(boolean af1, boolean af2, boolean af3, boolean af4,
            boolean mp, boolean pr, boolean pp) {

        ArrayList<String> ergebnis = new ArrayList<>();
        String wherePart = "";
        if (!mp || !pr || !pp) {
            if (mp) {
                wherePart += " AND part='MP'";
            } else if (pp) {
                wherePart += " AND part='PP'";
            } else {
                wherePart += " AND (part='PR' OR part='BLL') ";
            }
        }
        Hilfsfunktionen.myDebug(this, "INFO wherePart=" + wherePart);

        // Hier nun gewünschte Fälle einpflegen.
        String where = "AND (";
        if (af1) {
            // 1. = Abfrage fuer Fall 1
            where += " f.\"afNR\"=1 ";
        }
        if (af2 && !where.equals("AND (")) {
            // 2.a. jetzt ein OR, wenn schon eine Bedingung steht
            where += " OR f.\"afNR\"=2";
        } else {
            if (af2) {
                // 2.b. Abfrage fuer Fall 2 ohne OR
                where += " f.\"afNR\"=2 ";
            }
        }
        if (af3 && !where.equals("AND (")) {
            // 3.a. Fall 3. Jetzt ein OR, wenn schon eine Bedingung steht
            where += " OR f.\"afNR\"=3";
        } else {
            if (af3) {
                // 3.b. Abfrage fuer Fall 3 ohne OR
                where += " f.\"afNR\"=3 ";
            }
        }
        if (af4 && !where.equals("AND (")) {
            // 4.a. Abfrage fuer Fall 4 (mit OR)
            where += " OR f.\"afNR\"=4";
        } else {
            if (af4) {
                // 4.b. Abfrage fuer Fall 4 ohne OR
                where += " f.\"afNR\"=4 ";
            }
        }
        where += ")";
        if (where.equals("AND ()")) {
            where = ""; // Abfrage leer, keine Bedingung
        }

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            // Informationen über alle Gruppen, die nicht in einer Kopplung und ohne Zeiten sind
            sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.pruefling) AS anzahl, f.\"afNR\", p.pgruppe, "
                    + "part FROM \"Pruefung\"  p, \"Fach\" f WHERE p.fk=f.fk "
                    + "AND (p.zeit IS NULL OR p.zeit='') "
                    + where + wherePart
                    + " AND p.pgruppe<>-1 "
                    + "AND p.pgruppe NOT IN (SELECT \"pgNR1\" FROM kopplungen) "
                    + "AND p.pgruppe NOT IN (SELECT \"pgNR2\" FROM kopplungen) "
                    + "GROUP BY p.pruefer, p.pgruppe, p.fk, f.\"afNR\", p.part ORDER BY p.pruefer";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);

            // Ergebnisobjekt (Prüfungsgruppe) mit den Informationen erstellen
            String einePG = "";
            while (erg.next()) {
                einePG = erg.getString("pruefer") + " ";
                einePG += erg.getString("fk") + " ";
                einePG += erg.getString("anzahl") + " ";
                einePG += "(" + erg.getString("afNR") + ") ";
                if (erg.getString("pgruppe") == null) {
                    einePG += "-";
                } else {
                    einePG += erg.getString("pgruppe");
                }
                einePG += " " + erg.getString("part");
                ergebnis.add(einePG);
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsgruppenOhneGekoppelte(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * Liefert eine Prüfungsgruppe als formatierte Zeile, um sie in die
     * JList zu bringen
     *
     * @param pgruppe Prüfungsgruppe, die formatiert werden soll
     *
     * @return formatierte Prüfungsgruppe, bei einem Fehler "-"
     */
    public String getPruefungsgruppeAlsZeileFuerJList(int pgruppe) {
        String einePG = "";
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // Informationen über die Gruppe mit der Nummer pgruppe
            sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.pruefling) AS anzahl, f.\"afNR\", p.pgruppe, "
                    + "part FROM \"Pruefung\"  p, \"Fach\" f WHERE p.fk=f.fk "
                    + "AND pgruppe=" + pgruppe + "  "
                    + "GROUP BY p.pruefer, p.pgruppe, p.fk, f.\"afNR\", p.part ORDER BY p.pruefer";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);

            // Ergebnisobjekt (Prüfungsgruppe) mit den Informationen erstellen
            while (erg.next()) {
                einePG = erg.getString("pruefer") + " ";
                einePG += erg.getString("fk") + " ";
                einePG += erg.getString("anzahl") + " ";
                einePG += "(" + erg.getString("afNR") + ") ";
                if (erg.getString("pgruppe") == null) {
                    einePG += "-";
                } else {
                    einePG += erg.getString("pgruppe");
                }
                einePG += " " + erg.getString("part");
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsgruppeAlsZeileFuerJList(): " + ex.getLocalizedMessage());
            einePG = "-";
        }
        return einePG;
    }

    /**
     * Gibt die Namen aller vorsitzenden Lehrer zurück
     *
     * @return Vorsitzende (Namen)
     */
    public ArrayList<String> getVorsitzende() {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // Alle Vorsitze holen
            sqlAnfrage = "SELECT l.name AS vorsitzender FROM \"Lehrer\" l WHERE \"istVorsitz\"=1 ORDER BY l.name";
            Hilfsfunktionen.myDebug(this, "SQL getVorsitzende: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("vorsitzender"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getVorsitzende(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * Holt die Namen aller Vorsitzenden und das zugehörige Kürzel
     *
     * @return Einträge der Form "Kürzel#Name"
     */
    public ArrayList<String> getVorsitzendeMitKuerzel() {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // Alle Vorsitze holen
            sqlAnfrage = "SELECT l.kuerzel, l.name AS vorsitzender FROM \"Lehrer\" l WHERE \"istVorsitz\"=1 "
                    + "ORDER BY l.name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("kuerzel") + "#" + erg.getString("vorsitzender"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getVorsitzendeMitKuerzel(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * Gibt alle Lehrer zurück, die das gewählte Fach unterrichten
     *
     * @param fach Fachkürzel
     * @return Fachkollegen (Namen)
     */
    public ArrayList<String> getFachkollegen(String fach) {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // Alle Fachlehrerkollegen holen
            sqlAnfrage = "SELECT l.name FROM \"Lehrer\" l, unterrichtet u, \"Fach\" f WHERE "
                    + "l.\"lNr\"=u.\"lNr\" AND u.fk=f.fk AND f.fk=? ORDER BY l.name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, fach);
            ResultSet erg = sql.executeQuery();
            while (erg.next()) {
                ergebnis.add(erg.getString("name"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFachkollegen(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * Gibt alle Lehrernamen zurück
     *
     * @return Lehrernamen
     */
    public ArrayList<String> getLehrernamen() {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            // Alle Lehrer-Namen holen
            sqlAnfrage = "SELECT l.name FROM \"Lehrer\" l ORDER BY l.name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("name"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getLehrernamen(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * Leert die Tabellen unterrichtet, BlockzeitenStundenplan und Lehrer.
     *
     */
    public void leereLehrerFach() {
        Hilfsfunktionen.myDebug(this, "Leere Tabellen Lehrer und unterrichtet.");
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sql.execute("DELETE FROM \"unterrichtet\"");
            sql.execute("DELETE FROM \"BlockzeitenStundenplan\"");
            sql.execute("DELETE FROM \"Lehrer\"");
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in leereLehrerFach(): " + ex.getLocalizedMessage());
        }
    }

    /**
     * Leert die Tabelle der Prüfungen und die Tabelle der Kopplungen
     *
     * @return true bei Erfolg
     */
    public boolean leerePruefungen() {
        Hilfsfunktionen.myDebug(this, "Leere Tabelle Pruefung und Kopplung.");
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sql.execute("DELETE FROM \"Pruefung\"");
            sql.execute("DELETE FROM kopplungen");
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in leerePruefungen(): " + ex.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Leert die Tabelle BlockzeitenSuS.
     *
     * @return boolean Erfolg
     */
    public boolean leereBlockzeitenSuS() {
        Hilfsfunktionen.myDebug(this, "Leere Tabelle BlockzeitenSuS.");
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sql.execute("DELETE FROM \"BlockzeitenSuS\"");
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in leereBlockzeitenSuS(): " + ex.getLocalizedMessage());
            return false;
        }
    }

    /**
     * *************************** LEHRER *************************
     */
    /**
     * Speichert eine neue Lehrkraft mit ihren unterrichteten Fächern
     *
     * @param kuerzel
     * @param name
     * @param faecher
     * @param labelRKA
     */
    public void saveLehrerFach(String kuerzel, String name, String[] faecher, boolean labelRKA) {

        name = name.trim();
        
        // Kürzel und Name dürfen nicht leer sein
        if((kuerzel.trim().isEmpty()) || (name.trim().isEmpty())){          
            Hilfsfunktionen.myDebug(this, "saveLehrerFach: Eintrag ausgelassen, Name oder Kürzel leer");
            return;
        }

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            // Unterrichtet der Lehrer irgendein Fach?
            // In diesem Fall gibt es mehr als 0 Fächer im String-Array!
            if (faecher != null && faecher.length > 0 && !faecher[0].equals("")) {

                Hilfsfunktionen.myDebug(this, "FÄCHER " + faecher.length);

                // Alle angegebenen Fächer durchlaufen                
                for (String fach : faecher) {

                    // Prüfen, ob das Fach schon in der Datenbank ist                      
                    PreparedStatement psPruefung = actualConnection.prepareStatement("SELECT count(fk) FROM \"Fach\" WHERE fk=?");
                    psPruefung.setString(1, fach.trim());
                    ResultSet rs = psPruefung.executeQuery();
                    rs.next();

                    // Fach ist bisher nicht in der Datenbank, also anlegen!
                    if (rs.getInt(1) == 0) {
                        Hilfsfunktionen.myDebug(this, "Füge Fach ein: " + fach.trim());
                        String sqlInsert = "INSERT INTO \"Fach\" (fk) VALUES (?)";
                        Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
                        PreparedStatement psFachNeu = actualConnection.prepareStatement(sqlInsert);
                        psFachNeu.setString(1, fach.toUpperCase().trim());
                        psFachNeu.execute();
                        psFachNeu.close();
                    }

                    rs.close();
                    psPruefung.close();
                } //for each

                // PreparedStatement generieren
                PreparedStatement ps = actualConnection.prepareStatement("INSERT INTO \"Lehrer\" (kuerzel, name) VALUES (?,?)");
                ps.setString(1, kuerzel.toUpperCase().trim());
                ps.setString(2, name.trim());
                ps.execute();
                ps.closeOnCompletion();

                // PS wieder auslesen, damit die Zuordnung richtig funktioniert!
                sqlAnfrage = "SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?";
                Hilfsfunktionen.myDebug(this, "SQL 2: " + sqlAnfrage);

                PreparedStatement psLehrerNr = actualConnection.prepareStatement(sqlAnfrage);
                psLehrerNr.setString(1, kuerzel.toUpperCase().trim());
                ResultSet erg = psLehrerNr.executeQuery();
                erg.next();
                int neuerPS = erg.getInt("lNr");
                Hilfsfunktionen.myDebug(this, "SQL 2b: " + sqlAnfrage + " PS: " + neuerPS);

                // Ggf. erforderliche Unterrichtsbeziehungen anlegen!
                // Mit gesetztem Religions-Flag wird zu REV auch RKA und zu RKA auch REV angelegt
                for (String fach : faecher) {
                    if (!labelRKA) {
                        sqlAnfrage = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)";
                        Hilfsfunktionen.myDebug(this, "SQL 5: " + sqlAnfrage + " [" + neuerPS + ", " + fach.toUpperCase().trim() + "]");
                        PreparedStatement psUnterrichtet = actualConnection.prepareStatement(sqlAnfrage);
                        psUnterrichtet.setInt(1, neuerPS);
                        psUnterrichtet.setString(2, fach.toUpperCase().trim());
                        psUnterrichtet.execute();
                        psUnterrichtet.close();
                    } else if (fach.trim().equalsIgnoreCase("REV")) {
                        sqlAnfrage = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (" + neuerPS + ", '" + fach.toUpperCase().trim() + "')";
                        Hilfsfunktionen.myDebug(this, "SQL 3: " + sqlAnfrage);
                        sql.execute(sqlAnfrage);
                        sqlAnfrage = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (" + neuerPS + ", 'RKA')";
                        Hilfsfunktionen.myDebug(this, "SQL 3: " + sqlAnfrage);
                        sql.execute(sqlAnfrage);
                    } else if (fach.trim().equalsIgnoreCase("RKA")) {
                        sqlAnfrage = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (" + neuerPS + ", '" + fach.toUpperCase().trim() + "')";
                        Hilfsfunktionen.myDebug(this, "SQL 4: " + sqlAnfrage);
                        sql.execute(sqlAnfrage);
                        sqlAnfrage = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (" + neuerPS + ", 'REV')";
                        Hilfsfunktionen.myDebug(this, "SQL 4: " + sqlAnfrage);
                        sql.execute(sqlAnfrage);
                    } else {
                        sqlAnfrage = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)";
                        Hilfsfunktionen.myDebug(this, "SQL 3/4: " + sqlAnfrage + " [" + neuerPS + ", " + fach.toUpperCase().trim() + "]");
                        PreparedStatement psUnterrichtet = actualConnection.prepareStatement(sqlAnfrage);
                        psUnterrichtet.setInt(1, neuerPS);
                        psUnterrichtet.setString(2, fach.toUpperCase().trim());
                        psUnterrichtet.execute();
                        psUnterrichtet.close();
                    }
                }
                erg.close();
                psLehrerNr.close();
            } // Lehrer unterrichtet keine Fächer
            else {
                sqlAnfrage = "INSERT INTO \"Lehrer\" (kuerzel, name) VALUES (?,?)";
                Hilfsfunktionen.myDebug(this, "SQL keine Fächer: " + sqlAnfrage);
                PreparedStatement psLehrer = actualConnection.prepareStatement(sqlAnfrage);
                psLehrer.setString(1, kuerzel.toUpperCase().trim());
                psLehrer.setString(2, name);
                psLehrer.execute();
                psLehrer.close();
            }

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "PROBLEM BEI: " + name);
            Hilfsfunktionen.myDebug(this, "Fehler in saveLehrerFach(): " + ex.getLocalizedMessage());

        }
    }

    /**
    *  Speichert Prueflinge in einer Datenbanktabelle 
    *  auf Basis von Excel-Einträgen.
    *  Achtung: Es MÜSSEN VOLLSTÄNDIG auszufüllende Daten sein,
    *           die per direktem Zugriff auf die Datenbank übernommen werden!
    *  Der Vorgang wird per Batch ausgeführt.
    * @param sqlInsert
    */
    public void savePruefungFromFile(String sqlInsert) {

        if (!sqlInsert.equals("")) {
            try {
                actualConnection = getConnectionToActualDB();
                
                // Überzähliges Zeichen ganz am Ende streichen
                sqlInsert = sqlInsert.substring(0, sqlInsert.length()-1);

                sqlAnfrage = "INSERT INTO \"Pruefung\" (pruefling,tutor,fk,pruefer,part,pgruppe,lastedit,pdauer) VALUES (?,?,?,?,?,?,?,?)";
                Hilfsfunktionen.myDebug(this, "SQL-Insert: " + sqlAnfrage);
                PreparedStatement p = actualConnection.prepareStatement(sqlAnfrage);

                String[] datensaetze = Hilfsfunktionen.trenneString(sqlInsert, "\\) , \\(");

                // Vorbereiten der Datensätze
                for (int i = 0; i < datensaetze.length; i++) {
                    Hilfsfunktionen.myDebug(this, "TEST Füge Datensatz hinzu (vorher): " + datensaetze[i]);
                    datensaetze[i] = datensaetze[i].trim().replace("(", "").replace(")", "").replaceAll("''", "");
                    Hilfsfunktionen.myDebug(this, "Füge Datensatz hinzu (nachher)    : " + datensaetze[i]);
                    String[] datensatz = Hilfsfunktionen.trenneString(datensaetze[i], "',");
                    p.setString(1, datensatz[0].trim().substring(1, datensatz[0].length()));
                    p.setString(2, datensatz[1].replace("'", "").trim());
                    p.setString(3, datensatz[2].replace("'", "").trim());
                    p.setString(4, datensatz[3].replace("'", "").trim());                    
                    p.setString(5, datensatz[4].replace("'", "").trim());
                    p.setInt(6, Integer.parseInt(datensatz[5].replace("'", "").trim()));
                    p.setLong(7, Math.round(new Timestamp(System.currentTimeMillis()).getTime() / 1000));
                    p.setInt(8, 0);
                    p.addBatch();
                }

                // Batch ausführen                
                actualConnection.setAutoCommit(false);
                p.executeBatch();
                actualConnection.setAutoCommit(true);

                p.closeOnCompletion();

            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in savePruefungFromFile(): " + ex.getLocalizedMessage());
            }
        }
    }
    
    /**
     * Speichert bestehende Prüfungsdatensätze 
     * ab und fügt jeweils noch den individuellen Prüfungsplan hinzu.
     * @param sqlInsert 
    */
    public void savePruefungFromFile_Zusatz(String sqlInsert) {
        
        Hilfsfunktionen.myDebug(this, "TEST sqlInsert: " + sqlInsert);

        if (!sqlInsert.equals("")) {
            try {
                actualConnection = getConnectionToActualDB();
                
                // Überzähliges Zeichen ganz am Ende streichen
                sqlInsert = sqlInsert.substring(0, sqlInsert.length()-1);
                sqlAnfrage = "INSERT INTO \"Pruefung\" (pruefling,tutor,fk,pruefer,part,pgruppe,reihenfolge,zp,lastedit,pdauer) VALUES (?,?,?,?,?,?,?,?,?,?)";                
                PreparedStatement p = actualConnection.prepareStatement(sqlAnfrage);
                String[] datensaetze = Hilfsfunktionen.trenneString(sqlInsert, "\\), \\(");

                Hilfsfunktionen.myDebug(this, "INFO Anzahl Datensätze: " + datensaetze.length);

                // Vorbereiten der Insert Statements!                          
                for (int i = 0; i < datensaetze.length; i++) {
                    
                    datensaetze[i] = datensaetze[i].trim().replace("(", "").replace(")", "");
                    Hilfsfunktionen.myDebug(this, "Füge Datensatz hinzu: " + datensaetze[i]);                    
                    String[] datensatz = Hilfsfunktionen.trenneString(datensaetze[i], "',");
                    
                    p.setString(1, datensatz[0].trim().substring(1, datensatz[0].length()));
                    p.setString(2, datensatz[1].replace("'", "").trim());
                    p.setString(3, datensatz[2].replace("'", "").trim());
                    p.setString(4, datensatz[3].replace("'", "").trim());                    
                    p.setString(5, datensatz[4].replace("'", "").trim());
                    p.setInt(6, Integer.parseInt(datensatz[5].replace("'", "").trim()));
                    p.setString(7, datensatz[6].replace("'", "").trim());
                    p.setString(8, datensatz[7].replace("'", "").trim());
                    p.setLong(9, Math.round(new Timestamp(System.currentTimeMillis()).getTime() / 1000));
                    p.setInt(10, 0);
                    
                    p.addBatch();
                }

                // Batch ausführen                
                actualConnection.setAutoCommit(false);
                p.executeBatch();
                actualConnection.setAutoCommit(true);
                p.closeOnCompletion();

            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in savePruefungFromFile_Zusatz(): " + ex.getLocalizedMessage());
            }
        }
    }

    /**
     * ***************** FÄCHER *****************
     */
    /**
     * Speichert ein neues Fach aus der Excel-Datei.
     *
     * @param fk
     * @param bez
     * @param af
     */
    public void saveFaecherFromFile(String fk, String bez, String af) {
        try {
            actualConnection = getConnectionToActualDB();

            sqlAnfrage = "INSERT INTO \"Fach\" (fk,bezeichnung,\"afNR\") VALUES (?,?,?)";
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fk);
            ps.setString(2, bez);
            String afWert = af == null ? "NULL" : af.trim();
            if (afWert.equalsIgnoreCase("NULL")) {
                ps.setNull(3, Types.INTEGER);
            } else {
                ps.setBigDecimal(3, new BigDecimal(afWert));
            }
            ps.execute();
            ps.close();
        } catch (SQLException | NumberFormatException ex) {
            Hilfsfunktionen.myDebug(this, "PROBLEM BEI: " + fk);
            Hilfsfunktionen.myDebug(this, "Fehler in saveFaecherFromFile(): " + ex.getLocalizedMessage());

        }
    }

    /**
     * ******************** Anfragen an Lehrer ***********************
     */
    /**
     * Gibt alle Lehrkräfte der Tabelle "Lehrer" ALPHABETISCH zurück.
     *
     * @return
     */
    public ArrayList<String> getAlleLehrer() {

        ArrayList<String> ergebnis = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT name FROM \"Lehrer\" ORDER BY name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("name"));
            }
            Hilfsfunktionen.myDebug(this, "INFO: " + ergebnis.size() + " Lehrer gefunden");
            erg.close();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrer(): " + ex.getLocalizedMessage());
        }

        return ergebnis;
    }
    
    /**
     * Ermittelt alle Lehrkräfte, die (noch) nicht eingesetzt wurden. 
     * Das sind solche, die weder als Prüfer, Prüfungsvorsitz, Protokollant
     * noch als Aufsicht eingesetzt wurden.
     * @return nach Kürzel sortierte Liste der Lehrkräfte
     */
    public TreeMap<String, String> getAlleLehrerNichtEingesetzt() {
        
        HashMap<String, String> ergebnis = new HashMap<>();        

        try {
            HashMap<String, String> temp = new HashMap<>();
            
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            
            sqlAnfrage = "SELECT DISTINCT kuerzel, name FROM (SELECT DISTINCT kuerzel, name FROM ( SELECT DISTINCT kuerzel, name FROM \"Lehrer\" LEFT JOIN \"Pruefung\" ON kuerzel = \"Pruefung\".protokoll WHERE protokoll IS NULL)  LEFT JOIN \"Pruefung\"  ON kuerzel = \"Pruefung\".pruefer WHERE pruefer IS NULL)  LEFT JOIN \"Pruefung\" ON kuerzel = \"Pruefung\".vorsitz WHERE vorsitz IS NULL ORDER BY kuerzel";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                temp.put(erg.getString("kuerzel"), erg.getString("name"));
            }
            erg.close();
            
            // Jetzt noch die möglicherweise eingeteilten Aufsichten aussortieren!
            ArrayList<String> alleAufsichten = getAlleAufsichten();
            for (Map.Entry item : temp.entrySet()) {
                if(!alleAufsichten.contains(item.getKey().toString())){
                    ergebnis.put(item.getKey().toString(), item.getValue().toString());
                }
            }
            
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrerNichtEingesetzt(): " + ex.getLocalizedMessage());
        }
        
       return new TreeMap<>(ergebnis);
    }
    
    

    /**
     * Gibt alle Lehrerkürzel der Tabelle "Lehrer" ALPHABETISCH zurück. WICHTIG
     * -> Nicht DISTINCT!
     *
     * @return
     */
    public ArrayList<String> getAlleLehrerkuerzel() {

        ArrayList<String> ergebnis = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT kuerzel FROM \"Lehrer\" ORDER BY name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("kuerzel"));
            }
            erg.close();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrerkuerzel(): " + ex.getLocalizedMessage());
        }

        return ergebnis;
    }

    /**
     * Gibt alle Lehrer inkl. LID und Kürzel im Format
     * lNr###kuerzel zurück. 
     *
     * @return
     */
    public ArrayList<String> getAlleLehrer_LID_Kuerzel() {

        ArrayList<String> ergebnis = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT \"lNr\", kuerzel FROM \"Lehrer\" ORDER BY name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("lNr") + "###" + erg.getString("kuerzel"));
            }
            erg.close();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrer_LID_Kuerzel(): " + ex.getLocalizedMessage());
        }

        return ergebnis;
    }
    
    /**
     * Gibt alle Lehrkräfte mit deren Fächerkombination bezogen auf die Tabelle 
     * "unterrichtet" zurück.
     *
     * @return Aufbau: 0 => Kuerzel 1 => Name 2 => List MIT ALLEN FÄCHERN (; als
     * Trennzeichen)
     */
    public ArrayList<String> getAlleLehrerFK() {

        ArrayList<String> ergebnis = new ArrayList<>();
        String faecher = "";

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            Statement sql2 = actualConnection.createStatement();

            sqlAnfrage = "SELECT \"lNr\", kuerzel, name FROM \"Lehrer\" ORDER BY kuerzel";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            ResultSet erg2;

            while (erg.next()) {

                faecher = "";
                String sqlAnfrage2 = "SELECT fk FROM \"Lehrer\" l, unterrichtet u WHERE l.\"lNr\"=u.\"lNr\" AND l.\"lNr\"='" + erg.getString("lNr") + "'";
                Hilfsfunktionen.myDebug(this, "SQL2: " + sqlAnfrage2);
                erg2 = sql2.executeQuery(sqlAnfrage2);

                while (erg2.next()) {
                    faecher += erg2.getString("fk") + ";";
                }
                ergebnis.add(erg.getString("kuerzel") + "#" + erg.getString("name") + "#" + faecher);
            }

            erg.close();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrerFK(): " + ex.getLocalizedMessage());
        }

        return ergebnis;
    }

    /**
     * ***************** Prüfungsplan *************************
     */
    /**
     * Aktualisiert die Liste der Vorsitzenden.
     *
     * @param table
     * @param listeALT
     */
    public void saveVorsitzendeZuordnung(JTable table, boolean[] listeALT) {

        try {
            int anzahl = this.getAlleLehrer().size();
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            String sqlUpdate = "";

            for (int row = 0; row < anzahl; row++) {

                // NEU hinzugekommen
                if (table.getModel().getValueAt(row, 1).equals(true) && (listeALT[row] == false)) {

                    sqlUpdate = "UPDATE \"Lehrer\" SET \"istVorsitz\" = '1' WHERE \"Lehrer\".name = '" + Hilfsfunktionen.wrapText(table.getModel().getValueAt(row, 0).toString()) + "'";
                    Hilfsfunktionen.myDebug(this, "SQL: " + sqlUpdate);
                    sql.executeUpdate(sqlUpdate);
                } // GELÖSCHT

                else if (table.getModel().getValueAt(row, 1).equals(false) && (listeALT[row] == true)) {
                    // NUR löschen, wenn nicht doch schon eingeteilt!
                    if (!istAlsVorsitzEingeteilt(table.getModel().getValueAt(row, 0).toString())) {
                        sqlUpdate = "UPDATE \"Lehrer\" SET \"istVorsitz\" = '0' WHERE \"Lehrer\".name = '" + Hilfsfunktionen.wrapText(table.getModel().getValueAt(row, 0).toString()) + "'";
                        Hilfsfunktionen.myDebug(this, "SQL: " + sqlUpdate);
                        sql.executeUpdate(sqlUpdate);
                    } // NICHT löschen, weil Vorsitz schon eingeteilt
                    else {
                        Hilfsfunktionen.myDebug(this, table.getModel().getValueAt(row, 0).toString() + " konnte nicht als Vorsitz gelöscht werden.");
                    }
                } // In beiden Fällen ändert sich NICHTS
                else {
                    Hilfsfunktionen.myDebug(this, "keine Änderung");
                }

            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveVorsitzendeZuordnung(): " + ex.getLocalizedMessage());
        }

    }
    
    /**
     * Ermittelt alle Lehrkräfte mit Prüfungen, die noch keiner Prüfungsgruppe
     * zugeordnet sind (pgruppe=-1).
     * @return Liste im Format Name#Fach#Part#Kürzel
     * 
     */
    public ArrayList<String> getLehrerMitOffenenPG(){
        
        ArrayList<String> ergebnis = new ArrayList<>();
        
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT l.name, p.fk, p.part, p.pruefer FROM \"Pruefung\"  p, \"Lehrer\" l "
                    + "WHERE p.pgruppe=-1 AND p.pruefer = l.kuerzel "                    
                    + "GROUP BY l.name,p.part,p.pruefer, p.fk ORDER BY l.name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while(erg!=null && erg.next()){
                ergebnis.add(erg.getString("name")+ "#" + erg.getString("fk") + "#" + erg.getString("part") + "#" + erg.getString("pruefer"));
            }
            if(erg!=null && !erg.isClosed()){
                erg.close();
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getLehrerMitOffenenPG(): " + ex.getLocalizedMessage());           
        }
        
        return ergebnis;
    }
    
    /**
     * Ermittelt alle Lehrkräfte mit Prüfungen der angegebenen Prüfungsart,
     * die noch keiner Prüfungsgruppe zugeordnet sind (pgruppe=-1).
     * @param art
     * @return Liste im Format Name#Fach#Part#Kürzel
     * 
     */
    public ArrayList<String> getLehrerMitOffenenPGNachPART(CustomOptionpane.PART art){
        
        ArrayList<String> ergebnis = new ArrayList<>();
        
        String part = "";
        
        if(null!= art){
            switch(art){
                case PR: part = " AND (part='PR' OR part='BLL') ";
                    break;        
                case MP: part = " AND part='MP' ";
                    break;
                default:
                    part = "";
                    break;
            }
        }
        
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT l.name, p.fk, p.part, p.pruefer FROM \"Pruefung\"  p, \"Lehrer\" l  "
                    + "WHERE p.pgruppe=-1 AND p.pruefer = l.kuerzel "
                    + part
                    + " GROUP BY l.name,p.part,p.pruefer, p.fk ORDER BY l.name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while(erg!=null && erg.next()){
                ergebnis.add(erg.getString("name")+ "#" + erg.getString("fk") + "#" + erg.getString("part") + "#" + erg.getString("pruefer"));
            }
            if(erg!=null && !erg.isClosed()){
                erg.close();
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getLehrerMitOffenenPGNachPART(): " + ex.getLocalizedMessage());           
        }
        
        return ergebnis;
    }
    
    
    /**
     * Suche Prueflinge für einen Prüfer unter Angabe des Prüfers, des Fachs und der Prüfungsart     
     * @param lehrer
     * @param fach
     * @param part
     * @return 
     */
    public ArrayList<String> getPrueflingeFromLehrer(String lehrer, String fach, String part){
                
        ArrayList<String> ergebnis = new ArrayList<>();
        
        try {
            
            actualConnection = getConnectionToActualDB();
            PreparedStatement ps = actualConnection.prepareStatement("SELECT p.pruefling,p.fk FROM \"Pruefung\"  p, \"Lehrer\" l, \"Fach\" f"
                    + " WHERE p.pruefer=l.kuerzel "
                    + "AND pgruppe=-1 "
                    + "AND l.name = ? AND p.fk=f.fk AND p.fk = ? AND p.part= ? ORDER BY p.fk, p.pruefling");
            
            ps.setString(1, lehrer); ps.setString(2, fach); ps.setString(3, part);
            
            ResultSet erg = ps.executeQuery();
            while(erg!=null && erg.next()){                
                ergebnis.add(erg.getString("pruefling"));
            }
            if(erg!=null && !erg.isClosed()){
                erg.close();
            }
            ps.close();
            
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPrueflingeFromLehrer(): " + ex.getLocalizedMessage());
            ex.printStackTrace();
        }
        
        return ergebnis;
    }

	private void updatePruefungWegenReihenfolge(String reihenfolge, int pgruppe, String kuerzel, String fk,
			String pruefling, String part) {
		try {
			actualConnection = getConnectionToActualDB();
			// lastedit is stored as Unix seconds by SQLite's strftime('%s','now'). Errors are only
			// logged, so the caller cannot tell whether a row changed.
			PreparedStatement ps = actualConnection.prepareStatement(
					"UPDATE \"Pruefung\"  " + "SET reihenfolge = ? ," + " pgruppe= ? , "
							+ "lastedit=strftime('%s', 'now') "

							+ " WHERE pruefer = ? " + " AND \"Pruefung\".fk = ? " + " AND \"Pruefung\".part = ? "
							+ " AND \"Pruefung\".pruefling = ? ");

			// The bind order follows the placeholders: part is parameter 5 and pruefling is
			// parameter 6.
			ps.setString(1, reihenfolge);
			ps.setInt(2, pgruppe);
			ps.setString(3, kuerzel);
			ps.setString(4, fk);
			ps.setString(5, part);
			ps.setString(6, pruefling);
			ps.executeUpdate();
			ps.closeOnCompletion();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in updatePruefungWegenReihenfolge(): " + ex.getLocalizedMessage());
		}
	}

	public void savePruefungsreihenfolge(JTable table, String prueferPG, String fachPG, int pgNr, String kommentar,
			String part) {

		/*
		 * Setze neue PruefGruppen-Nr (Autoincr)
		 */

		pgNr = getNextPGNr();

		// Hole kürzel
		String kuerzel = getKuerzelFromName(prueferPG);

		// go through JTABLE line by line and make updates
		for (int row = 0; row < table.getRowCount(); row++) {
			// SKIP rows with reihenfolge "-1" or empty
			if (!table.getModel().getValueAt(row, 1).toString().equals("-1")
					&& !table.getModel().getValueAt(row, 1).toString().equals(""))
				updatePruefungWegenReihenfolge(table.getModel().getValueAt(row, 1).toString(), pgNr, kuerzel, // lehrer
						fachPG, // Fachkürzel
						table.getModel().getValueAt(row, 0).toString(), // prufling
						part);
		}
		// save kommentar
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql2 = actualConnection.createStatement();
			// An empty comment leaves any stored comment for this group as it is.
			if (!kommentar.isEmpty()) {
				sqlAnfrage = "SELECT count(pgruppe) AS anzahl FROM \"PGKommentare\"" + " WHERE pgruppe=" + pgNr;

				Hilfsfunktionen.myDebug(this, sqlAnfrage);

				ResultSet erg = sql2.executeQuery(sqlAnfrage);
				// count() always returns exactly one row. The result then decides between update
				// and insert, so a group has at most one comment row from this path.
				erg.next();
				if (erg.getInt("anzahl") > 0) {
					// UPDATE
					PreparedStatement ps = actualConnection
							.prepareStatement("UPDATE \"PGKommentare\" SET kommentar=? WHERE pgruppe=?");
					ps.setString(1, kommentar);
					ps.setInt(2, pgNr);
					ps.executeUpdate();
					ps.closeOnCompletion();
				} else {
					// INSERT new
					PreparedStatement ps = actualConnection
							.prepareStatement("INSERT INTO \"PGKommentare\" (pgruppe, kommentar) VALUES (?,?)");
					ps.setInt(1, pgNr);
					ps.setString(2, kommentar);
					ps.execute();
					ps.closeOnCompletion();
				}
				sql2.close();
				erg.close();
			} else {
				Hilfsfunktionen.myDebug(this, "INFO Kein Kommentar angegeben für PG");
			}

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in savePruefungsreihenfolge() 2: " + ex.getLocalizedMessage());
		}
	}

	/**
	 * Returns 0 both for an empty table and after an error.
	 */
	public int getAnzahlPruefungen() {
		int anzahl = 0;
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"";
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			erg.next();
			anzahl = erg.getInt("anzahl");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlPruefungen(): " + ex.getLocalizedMessage());
		}

		return anzahl;
	}

	public int getAnzahlUnterrichtet() {
		int anzahl = 0;
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"unterrichtet\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			erg.next();
			anzahl = erg.getInt("anzahl");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehlerin getAnzahlUnterrichtet(): " + ex.getLocalizedMessage());
		}

		return anzahl;
	}

	public int getAnzahlPruefungenDieBreitsGesetzt() {
		int anzahl = 0;
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			// SPEZIEL: alle Prüfungen mit pgruppe <> 0
			sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" " + " WHERE pgruppe <> 0";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			erg.next();
			anzahl = erg.getInt("anzahl");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in getAnzahlPruefungenDieBreitsGesetzt(): " + ex.getLocalizedMessage());
		}

		return anzahl;
	}

	public int getAnzahlOffenerPruefungen() {
		Hilfsfunktionen.myDebug(this, "TEST getAnzahlOffenerPruefungen()");
		int anzahl = 0;
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			// SPEZIEL: alle NoCH NICHT GESETZTEN(ZZ) pgruppe = -1
			sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" " + " WHERE pgruppe=-1";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			erg.next();
			anzahl = erg.getInt("anzahl");
			Hilfsfunktionen.myDebug(this, "INFO Es sind noch " + anzahl + " Prüfungen nicht zugeordnet.");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in getAnzahlOffenerPruefungen(): " + ex.getLocalizedMessage());
		}

		return anzahl;
	}

	public int getAnzahlFaecher() {
		int anzahl = 0;
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT count(fk) AS anzahl FROM \"Fach\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			erg.next();
			anzahl = erg.getInt("anzahl");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlFaecher(): " + ex.getLocalizedMessage());
		}

		return anzahl;
	}

	/*
	 * Diese Methode speichert die Blockzeiten einer Lehrkraft in der Db. Diese
	 * Methode wird aufgerufen um eine Zeit (Feld) im Prüfplaner zu "blockieren".
	 * In der Tabelle hat ein Block den Wert "true". Die Schleifen gehen
	 * spaltenweise (Tage) und darin zeilenweise (Zeiten) durch die Tabelle.
	 */
	public boolean saveBlockzeiten(JTable table, String lehrkraft, Object[][] blockzeitenDerLehrkraftALT)
	{

		// Becomes true when a requested block could not be stored because
		// istNochNichtGesetztImPlaner reported the slot as taken. The caller gets this flag back.
		boolean belegt = false; // Rückgabe, ob Blockzeit gesetzt wurde, die schon Verwendet
								// wurde

		if ((lehrkraft == null) || lehrkraft.equalsIgnoreCase("-- bitte wählen --")) {
			// ACHTUNG Abbruch!
		} else {

			/*
			 * Parameter aus Auswahl sind "- alle Lehrkräfte -" für ALLE Lehrkräfte oder der
			 * NAME. Dann die lNr mit getLNrFromName() ermitteln
			 */
			if (lehrkraft.equalsIgnoreCase("- alle Lehrkräfte -")) {
				// für ALLE LEHRKRÄFTE
				Hilfsfunktionen.myDebug(this, "Speichere für ALLE Lehrkräfte...");
				try {
					actualConnection = getConnectionToActualDB();
					Statement sql = actualConnection.createStatement();

					/*
					 * Lösche alte Zeiten
					 */
					String sqlDROP = "DELETE FROM \"BlockzeitenALLE\"";

					// For all teachers nothing is compared against the old state. The table is
					// wiped first and then refilled from the whole grid. This is why only true
					// cells produce inserts here.
					sql.execute(sqlDROP);

					// füge TABLE in DB ein
					String sqlInsert = "";

					// Schleife Spalten von der 2 bis letzten Spalte z.b. column #1 bis
					// column #5
					// Tag 1 ist in column #1
					for (int col = 1; col < table.getColumnCount(); col++) {
						// Schleife Zeilen ohne erste Zeile
						for (int row = 0; row < table.getRowCount() - 1; row++) {
							Hilfsfunktionen.myDebug(this, "Prüfe: zeile (ohne erste!)=" + row + " spalte=" + col
									+ " -> " + getZeitFromIndex(row));

							// ist für diesen Tag, gantz Tag gewählt worden (row 0)?
							if (table.getModel().getValueAt(0, col) != null
									&& table.getModel().getValueAt(0, col).equals(true) == true) {
								// HIER: EINFÜGEN UM ALLE zeiten zu blockieren für diesen Tag!
								Hilfsfunktionen.myDebug(this, "Ganzer Tag gewählt.");

								actualConnection = getConnectionToActualDB();
								sql = actualConnection.createStatement();
								sqlInsert = "INSERT INTO \"BlockzeitenALLE\" (\"tNr\", \"zNr\") VALUES " + "(" + col
										+ ", " + row + ")";
								sql.executeUpdate(sqlInsert);

							} else {
								// ist der zell-wert TRUE => dann setze IN DB
								if (table.getModel().getValueAt(row + 1, col) != null
										&& table.getModel().getValueAt(row + 1, col).equals(true) == true) {
									sqlInsert = "INSERT INTO \"BlockzeitenALLE\" (\"tNr\", \"zNr\") VALUES " + "("
											+ col + ", " + row + ")";
									Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
									actualConnection = getConnectionToActualDB();
									sql = actualConnection.createStatement();
									sql.executeUpdate(sqlInsert);
								}
							}
						}
					}

				} catch (SQLException ex) {
					Hilfsfunktionen.myDebug(this,
							"Fehler in saveBlockzeiten() 1: " + ex.getLocalizedMessage());
				}
			} else {
				try {
					// The per-teacher path saves only the difference between the old grid and the
					// current table. Each cell is inserted, deleted or left as it is, so rows that
					// did not change are never rewritten.
					int lNr = getLNrFromName(lehrkraft);

					// füge TABLE in DB ein
					String sqlInsert = "";

					// Schleife Spalten von der 2 bis letzten Spalte z.b. column #1 bis column #5
					// Tag 1 ist in column #1
					for (int col = 1; col < table.getColumnCount(); col++) {
						for (int row = 0; row < table.getRowCount() - 1; row++) { // ROW count -1 ohne erste Zeile!
							Hilfsfunktionen.myDebug(this, "Prüfe: zeile=" + row + " spalte=" + col);
							// TEST der SPALTE für ganzer tag
							// ist für diesen Tag, gantz Tag gewählt worden (row 0)?
							if (table.getModel().getValueAt(0, col) != null
									&& table.getModel().getValueAt(0, col).equals(true) == true) {
								// HIER: EINFÜGEN UM ALLE zeiten zu blockieren für diesen Tag!
								Hilfsfunktionen.myDebug(this, "Ganzer Tag gewählt.");
								// ist dann hier aber auch zugleich eine Zeit in dieser spalte gewählt worden?
								if (table.getModel().getValueAt(row + 1, col).equals(true) != true) {

									// PRüfe Zeit, ob schon in der PLANER tabelle belegt
									if (istNochNichtGesetztImPlaner(lNr, col, row) == true) {

										// EINFÜGEN UM ALLE zeiten zu blockieren für diesen Tag!
										actualConnection = getConnectionToActualDB();
										Statement sql = actualConnection.createStatement();
										sqlInsert = "INSERT INTO \"Blockzeiten\" (\"lNr\", \"tNr\", \"zNr\") VALUES "
												+ "(" + lNr + ", " + col + ", " + row + ")";
										Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
										sql.executeUpdate(sqlInsert);
									}

								} else {
									// KANN NICHT AUSGEFÜLLT WERDEN
									Hilfsfunktionen.myDebug(this,
											"Kann Blockzeit nicht löschen, da schon gesetzt: lNr:" + lNr + " tNr:"
													+ col + " zNr:" + row);
									belegt = true;
								}

								// JETZT EINZELNE ZEITEN testen
								// ist der zell-wert TRUE old triff nicht mehr zu dann lösche
							} else if (blockzeitenDerLehrkraftALT[row + 1][col].equals(true) == true
										&& table.getModel().getValueAt(row + 1, col).equals(false)) {
									// DELETE
									String sqlDelete = "DELETE FROM \"Blockzeiten\" WHERE \"lNr\" = " + lNr
											+ " AND \"tNr\"=" + col + " AND \"zNr\"=" + row;
									Hilfsfunktionen.myDebug(this, "Lösche Blockzeit: lNr:" + lNr + "  tNr:" + col
											+ " zNr:" + row);
									actualConnection = getConnectionToActualDB();
									Statement sql = actualConnection.createStatement();
									sql.executeUpdate(sqlDelete);

									// Zelle neu markiert, vorher nicht gesetzt ->> in DB einfügen
								} else if (blockzeitenDerLehrkraftALT[row + 1][col].equals(false) == true
											&& table.getModel().getValueAt(row + 1, col).equals(true) == true) {

										// PRüfe Zeit, ob schon in der PLANER tabelle belegt
										if (istNochNichtGesetztImPlaner(lNr, col, row) == true) {
											sqlInsert = "INSERT INTO \"Blockzeiten\" (\"lNr\", \"tNr\", \"zNr\") VALUES "
													+ "(" + lNr + ", " + col + ", " + row + ")";

											Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);

											// EXEC INSERT
											actualConnection = getConnectionToActualDB();
											Statement sql = actualConnection.createStatement();
											sql.executeUpdate(sqlInsert);

										} else {
											// KANN NICHT AUSGEFÜLLT WERDEN
											Hilfsfunktionen.myDebug(this,
													"Kann Blockzeit nicht löschen, da schon gesetzt: lNr:" + lNr
															+ " tNr:" + col + " zNr:" + row);
											belegt = true;
										}

									} else {
										// HIER muss nichts gemacht werden, da jetzt die Auswahl mit der vorherigen
										// gleich ist
										Hilfsfunktionen.myDebug(this, "Keine Änderungen an Blockzeiten.");
									}

								}
							}

				} catch (SQLException ex) {
					Hilfsfunktionen.myDebug(this,
							"Fehler in saveBlockzeiten() 2: " + ex.getLocalizedMessage());
				}
			}
		}
		// This only clears the local parameter. The caller's array is not affected.
		blockzeitenDerLehrkraftALT = null;
		return belegt;
	}

	/*
	 * Diese Methode speichert die Blockzeiten der SuS für einen bestimmten PRÜFLING
	 * in der Db. Diese Methode wird aufgerufen um eine Zeit (Feld) im Prüfplaner zu
	 * "blockieren". In der Tabelle hat ein Block den Wert "true". Die Schleifen
	 * gehen spaltenweise (Tage) und darin zeilenweise (Zeiten) durch die Tabelle.
	 */
	public boolean saveBlockzeitenSuS(JTable table, String pruefling, Object[][] blockzeitenDesPrueflingsALT)
	{

		Hilfsfunktionen.myDebug(this, "INFO in saveBlockzeitenSuS(): pruefling=" + pruefling);

		boolean belegt = false; // Rückgabe, ob Blockzeit gesetzt wurde, die schon Verwendet
								// wurde

		if ((pruefling == null) || pruefling.equalsIgnoreCase("-- bitte wählen --")) {
			// ACHTUNG Abbruch!
		} else {

			try {
				// get prNR für Prüfling

				int[] prNR = getPRNrFromName(pruefling);

				for (int i = 0; i < prNR.length; i++) {
					System.out.println(i + ": " + prNR[i]);
				}

				// füge TABLE in DB ein
				String sqlInsert = "";

				// Schleife Spalten von der 2 bis letzten Spalte z.b. column #1 bis column #5
				// Tag 1 ist in column #1
				for (int col = 1; col < table.getColumnCount(); col++) {
					for (int row = 0; row < table.getRowCount() - 1; row++) { // ROW count -1 ohne erste Zeile!
						Hilfsfunktionen.myDebug(this, "TEST Prüfe: zeile=" + row + " spalte=" + col);
						// TEST der SPALTE für ganzer tag
						// ist für diesen Tag, gantz Tag gewählt worden (row 0)?
						if (table.getModel().getValueAt(0, col) != null
								&& table.getModel().getValueAt(0, col).equals(true) == true) {
							// HIER: EINFÜGEN UM ALLE zeiten zu blockieren für diesen Tag!
							Hilfsfunktionen.myDebug(this, "Ganzer Tag gewählt.");
							// ist dann hier aber auch zugleich eine Zeit in dieser spalte gewählt worden?
							if (table.getModel().getValueAt(row + 1, col).equals(true) != true) {

								for (int i = 0; i < prNR.length; i++) {
									// PRüfe Zeit, ob schon in der PLANER tabelle belegt
									if (istNochNichtGesetztSuS(prNR, col, row) == true) {
										// EINFÜGEN UM ALLE zeiten zu blockieren für diesen Tag!
										sqlInsert = "INSERT INTO \"BlockzeitenSuS\" (\"prNR\", \"tNr\", \"zNr\") VALUES "
												+ "(" + prNR[i] + ", " + col + ", " + row + ")";
										Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
										actualConnection = getConnectionToActualDB();
										Statement sql = actualConnection.createStatement();
										sql.executeUpdate(sqlInsert);
									} else {
										// KANN NICHT AUSGEFÜLLT WERDEN
										Hilfsfunktionen.myDebug(this,
												"Kann Blockzeit nicht löschen, da schon gesetzt: lNr:" + prNR[i]
														+ " tNr:" + col + " zNr:" + row);
										belegt = true;
									}
								}

							}

							// JETZT EINZELNE ZEITEN testen
							// ist der zell-wert TRUE old triff nicht mehr zu dann lösche
						} else if (blockzeitenDesPrueflingsALT[row + 1][col].equals(true) == true
									&& table.getModel().getValueAt(row + 1, col).equals(false)) {
								// DELETE
								for (int i = 0; i < prNR.length; i++) {
									String sqlDelete = "DELETE FROM \"BlockzeitenSuS\" WHERE \"prNR\"  = " + prNR[i]
											+ " AND \"tNr\"=" + col + " AND \"zNr\"=" + row;
									Hilfsfunktionen.myDebug(this, "Lösche Blockzeit: prNR:" + prNR[i] + "  tNr:" + col
											+ " zNr:" + row);
									actualConnection = getConnectionToActualDB();
									Statement sql = actualConnection.createStatement();
									sql.executeUpdate(sqlDelete);
								}

								// Zelle neu markiert, vorher nicht gesetzt ->> in DB einfügen
							} else if (blockzeitenDesPrueflingsALT[row + 1][col].equals(false) == true
										&& table.getModel().getValueAt(row + 1, col).equals(true) == true) {
									for (int i = 0; i < prNR.length; i++) {
										// PRüfe Zeit, ob schon in der PLANER tabelle belegt
										if (istNochNichtGesetztSuS(prNR, col, row) == true) {
											sqlInsert = "INSERT INTO \"BlockzeitenSuS\" (\"prNR\", \"tNr\", \"zNr\") VALUES "
													+ "(" + prNR[i] + ", " + col + ", " + row + ")";

											Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);

											// EXEC INSERT
											actualConnection = getConnectionToActualDB();
											Statement sql = actualConnection.createStatement();
											sql.executeUpdate(sqlInsert);

										} else {
											// KANN NICHT AUSGEFÜLLT WERDEN
											Hilfsfunktionen.myDebug(this,
													"Kann Blockzeit nicht löschen, da schon gesetzt: \"prNR\" :"
															+ prNR[i] + " tNr:" + col + " zNr:" + row);
											belegt = true;
										}
									}

								} else {
									// HIER muss nichts gemacht werden, da jetzt die Auswahl mit der vorherigen
									// gleich ist
									Hilfsfunktionen.myDebug(this, "Keine Änderungen an Blockzeiten.");
								}

							}
					}

			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveBlockzeitenSuS(): " + ex.getLocalizedMessage());
			}
		}
		blockzeitenDesPrueflingsALT = null;
		return belegt;
	}

	/*
	 * Methode erzeugt lNr zum Namen von Lehrer
	 */
	public int getLNrFromName(String lehrkraft) {

		// A blank name returns 0 without a query. A name with no match makes the row read fail,
		// which is logged and also returns 0.
		if (lehrkraft.trim().isEmpty()) {
			return 0;
		}

		int lid = 0;
		try {
			actualConnection = getConnectionToActualDB();
			PreparedStatement ps = actualConnection
					.prepareStatement("SELECT \"lNr\" FROM \"Lehrer\" WHERE name=?");
			ps.setString(1, lehrkraft);
			ResultSet erg = ps.executeQuery();
			erg.next();
			lid = erg.getInt("lNr");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in getLNrFromName(): " + ex.getLocalizedMessage());
		}
		return lid;

	}

	/*
	 * Löscht den Prüfungsgruppenkommentar
	 */
	public boolean deletePGKommentar(int pgNR) {
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			// Returns true even when no comment existed for this group.
			sqlAnfrage = "DELETE FROM \"PGKommentare\" WHERE pgruppe=" + pgNR;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql.execute(sqlAnfrage);
			return true;
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in deletePGKommentar(): " + ex.getLocalizedMessage());
			return false;
		}
	}

	// Prüfungen die mit pgruppe=-1 in DB stehen, bekommen je eine eigene PG-Nr.
	public boolean setRestOfPGAsSingle() {
		try {
			// Post-increment hands out consecutive group numbers. If the next free number is 7 and
			// three Prüfungen are open, they get 7, 8 and 9, each with reihenfolge 1.
			int maxPGNr = getNextPGNr(); // nächste leere PG-Nr.
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			// A second Statement is needed because running another statement on sql would close
			// the ResultSet still being iterated.
			Statement sql2 = actualConnection.createStatement();
			sqlAnfrage = "SELECT p.\"prNR\" FROM \"Pruefung\"  p WHERE pgruppe=-1";
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			String sqlAnfrage2 = "";

			while (erg.next()) {
				sqlAnfrage2 = "UPDATE \"Pruefung\"  SET pgruppe = "
						+ maxPGNr++ + ", reihenfolge = 1 , lastedit=strftime('%s', 'now') " + " WHERE \"prNR\" ="
						+ erg.getInt("prNR");

				Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage2);
				sql2.execute(sqlAnfrage2);
			}
			erg.close();
			return true;

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in setRestOfPGAsSingle(): " + ex.getLocalizedMessage());
			return false;
			}
	}

	// Alle Prüflingsnamen, alphabetisch sortiert
		public ArrayList<String> getAllePrueflingsNamen() {
		ArrayList<String> ergebnis = new ArrayList<String>();
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			// GROUP BY returns each Prüfling once, even when it has several Prüfungen.
			sqlAnfrage = "SELECT pruefling FROM \"Pruefung\"  GROUP BY pruefling ORDER BY pruefling";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				// Hole name
				ergebnis.add(erg.getString("pruefling"));

			} // end while
			erg.close();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in getAllePrueflinge(): " + ex.getLocalizedMessage());
		}
		return ergebnis;

	}

		public ArrayList<String> getBlockzeitenVonPruefling(String pruefling) {
			ArrayList<String> ergebnis = new ArrayList<String>();
			try {
				actualConnection = getConnectionToActualDB();
				PreparedStatement ps = actualConnection
						.prepareStatement("SELECT b.\"prNR\", b.\"tNr\", b.\"zNr\" FROM \"BlockzeitenSuS\" b, \"Pruefung\"  p WHERE "
								+ " b.\"prNR\"=p.\"prNR\" "
								+ " AND p.pruefling=?");
				// PRÜFLING
				ps.setString(1, pruefling);
				ResultSet erg = ps.executeQuery();
				// Einträge als "prNR#tNr#zNr"
				while (erg.next()) {
					// One entry per block, for example prNR 12, day 3, slot 4 gives "12#3#4".
					ergebnis.add( erg.getString("prNR")+"#"+erg.getString("tNr")+"#"+erg.getString("zNr") );
				} // end while
				erg.close();
				ps.closeOnCompletion();
			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this,
						"Fehler in getBlockzeitenVonPruefling(): " + ex.getLocalizedMessage());
			}

			return ergebnis;
		}

    /**
     * Returns all exam numbers of one Prüfling in ascending order, or null if a query fails.
     */
    public int[] getPRNrFromName(String pruefling) {
        int[] prNR = null;

        try {
            actualConnection = this.getConnectionToActualDB();

            PreparedStatement ps = actualConnection.prepareStatement("SELECT count(\"prNR\") AS anzahl "
                + "FROM \"Pruefung\"  "
                + "WHERE pruefling=?");

            ps.setString(1, pruefling);
            ResultSet erg = ps.executeQuery();

            // count() always returns exactly one row, even when nothing matches, so next() is not
            // checked.
            erg.next();
            Hilfsfunktionen.myDebug(this, "INFO getPRNrFromName() für " + pruefling + ": Anzahl: " + erg.getInt("anzahl"));
            // The array length comes from this count. The second query below fills it in prNR
            // order, and any slot it does not reach stays 0.
            prNR = new int[erg.getInt("anzahl")];

            ps = actualConnection.prepareStatement("SELECT DISTINCT p.\"prNR\" "
                + " FROM \"Pruefung\" p"
                + " WHERE "
                + "   pruefling=?"
                + " ORDER BY p.\"prNR\"");
            ps.setString(1, pruefling);
            erg = ps.executeQuery();

            int i = 0;

            while (erg.next()) {
                Hilfsfunktionen.myDebug(this, "prNR: " + erg.getInt("prNR"));
                prNR[i] = erg.getInt("prNR");
                i++;
            }

            erg.close();
            ps.closeOnCompletion();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPRNrFromName(): " + ex.getLocalizedMessage());
        }

        return prNR;
    }

    /**
     * Returns the exam numbers in which the Lehrkraft is pruefer, vorsitz or protokoll, or null if
     * a query fails. One exam counts once even if the same person holds several roles, because
     * each row is matched only once.
     */
    public int[] getPRNrFromNamePruefer(String lehrkraft) {
        int[] prNR = null;

        try {
            actualConnection = this.getConnectionToActualDB();

            PreparedStatement ps = actualConnection.prepareStatement("SELECT count(\"prNR\") AS anzahl "
                + "FROM \"Pruefung\"  "
                + "WHERE "
                + " pruefer=? OR vorsitz=? OR protokoll=?");

            ps.setString(1, lehrkraft);
            ps.setString(2, lehrkraft);
            ps.setString(3, lehrkraft);
            ResultSet erg = ps.executeQuery();

            erg.next();
            Hilfsfunktionen.myDebug(this, "Anzahl: " + erg.getInt("anzahl"));
            prNR = new int[erg.getInt("anzahl")];

            // Without ORDER BY, the order of the numbers depends on the database.
            ps = actualConnection.prepareStatement("SELECT p.\"prNR\" FROM \"Pruefung\" p WHERE "
                + "  pruefer=? OR vorsitz=? OR protokoll=?");
            ps.setString(1, lehrkraft);
            ps.setString(2, lehrkraft);
            ps.setString(3, lehrkraft);
            erg = ps.executeQuery();

            int i = 0;

            while (erg.next()) {
                Hilfsfunktionen.myDebug(this, "prNR: " + erg.getInt("prNR"));
                prNR[i] = erg.getInt("prNR");
                i++;
            }

            erg.close();
            ps.closeOnCompletion();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPRNrFromNamePruefer(): " + ex.getLocalizedMessage());
        }

        return prNR;
    }

    /**
     * Prüfe, ob eine "Raum-Tag"-Kombination bereits gespeichert wurde
     *
     * @param raum Raumnummer
     * @param tag Tagnummer
     * @return true, falls schon gesetzt oder false
     */
    public boolean istGesetzt(int raum, int tag) {

        Hilfsfunktionen.myDebug(this, "prüfe -> Raum: " + raum + ", Tag: " + tag);

        // The full list is loaded on every call, so the check costs one complete read of all
        // Raum-Tag assignments.
        ArrayList<String> savedZuordnungen = this.getTageRaeumeNr();

        Hilfsfunktionen.myDebug(this, "Anzahl Raum-Tag-Zuordnung: " + savedZuordnungen.size());

        for (int i = 0; i < savedZuordnungen.size(); i++) {
            // Each entry has the form "tag#raum", so index 0 is compared with tag and index 1 with
            // raum. For example, "3#12" matches tag 3 and raum 12. A part that is not a number
            // throws NumberFormatException, which is not caught here.
            if ((Integer.parseInt(savedZuordnungen.get(i).split("#")[0]) == tag) && (Integer.parseInt(savedZuordnungen.get(i).split("#")[1]) == raum)) {
                Hilfsfunktionen.myDebug(this, "ist gesetzt -> Raum: " + raum + ", Tag: " + tag);
                return true;
            }
        }
        return false;
    }

    /**
     * Prüfe, ob das ein gesetzter Vorsitz ist
     *
     * @param name
     * @return true, falls gesetzt ist
     */
    public boolean istVorsitz(String name) {

        Hilfsfunktionen.myDebug(this, "prüfe -> Lehrer: " + name);

        ArrayList savedVorsitzende = this.getVorsitzende();

        for (int i = 0; i < savedVorsitzende.size(); i++) {
            // The comparison is exact and case sensitive. A null name throws NullPointerException.
            if (name.equals(savedVorsitzende.get(i).toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prüfe, ob ein Prüfling an DIESEM Tag <tagBez> bereits eine Prüfung hat
     *
     * @param pruefling Name des Schülers
     * @param tagBez Tag als Bezeichnung
     * @return true, falls eine Prüfung an diesem Tag liegt
     */
    public boolean pruefePrueflingTag(String pruefling, String tagBez) {
        Hilfsfunktionen.myDebug(this, "Prüfe " + pruefling + " und Tag " + tagBez);

        try {
            actualConnection = this.getConnectionToActualDB();

            PreparedStatement ps = actualConnection.prepareStatement("SELECT count(\"prNR\") "
                + "FROM \"Pruefung\"  p "
                + "WHERE  p.pruefling=? AND p.tag = ? ");
            ps.setString(1, pruefling);
            ps.setString(2, tagBez);

            ResultSet erg = ps.executeQuery();
            // Also a single count row, so next() needs no check.
            erg.next();

            int anzahl = erg.getInt(1);

            erg.close();
            ps.closeOnCompletion();

            Hilfsfunktionen.myDebug(this, "INFO: Anzahl Prüfungen am selben Tag: " + anzahl);
            if (anzahl > 0) {
                return true;
            }

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueflingTag(): " + ex.getLocalizedMessage());
        }

        // An SQL error also ends here, so false means either no exam that day or a failed query.
        return false;
    }

    /**
     * prüfe, ob der Schüler zu diesem Zeitpunkt eine Blockzeit hat
     *
     * @param pruefling Name des Schülers
     * @param tagBez Tag als Bezeichnung
     * @param zeitNr
     * @return boolean
     */
    public boolean pruefePrueflingBlockzeiten(String pruefling, String tagBez, int zeitNr) {
        Hilfsfunktionen.myDebug(this, "Prüfe " + pruefling + " und Tag " + tagBez + " und Zeit " + zeitNr);

        try {
            actualConnection = this.getConnectionToActualDB();

            // A Prüfling has a block time only through one of his exams: BlockzeitenSuS is linked
            // by prNR, and the day is resolved from its name to tNr through Tage.
            PreparedStatement ps = actualConnection.prepareStatement("SELECT count(p.\"prNR\") FROM \"Pruefung\"  "
                + "p, \"Tage\" t, \"BlockzeitenSuS\" bz "
                + "WHERE bz.\"prNR\"=p.\"prNR\" AND p.pruefling=? AND bz.\"tNr\"=t.\"tNr\" AND t.tag=? AND bz.\"zNr\"=?");

            ps.setString(1, pruefling);
            ps.setString(2, tagBez);
            ps.setInt(3, zeitNr);

            ResultSet erg = ps.executeQuery();
            erg.next();

            int anzahl = erg.getInt(1);

            erg.close();
            ps.closeOnCompletion();

            if (anzahl > 0) {
                Hilfsfunktionen.myDebug(this, "INFO: Blockzeit für Schüler " + pruefling + " vorhanden");
                return true;
            } else {
                Hilfsfunktionen.myDebug(this, "INFO: Schüler " + pruefling + " hat keine Blockzeit");
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueflingBlockzeiten(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    /**
     * prüfe, ob der Lehrer zu diesem Zeitpunkt eine Blockzeit hat
     *
     * @param kuerzel Kürzel der Lehrkraft
     * @param tagBez Tag als Bezeichnung
     * @param vonZeitindex From-Index
     * @param bisZeitindex To-Index
     * @return true, falls eine Blockzeit vorherrscht
     */
    public boolean pruefePrueferBlockzeiten(String kuerzel, String tagBez, int vonZeitindex, int bisZeitindex) {

        Hilfsfunktionen.myDebug(this, "Prüfe \"Blockzeiten\" für " + kuerzel + " und Tag " + tagBez + " und Zeitindex " + vonZeitindex + " -> " + bisZeitindex);

        try {
            actualConnection = this.getConnectionToActualDB();

            sqlAnfrage = "SELECT count(l.\"lNr\") "
                + "FROM \"Tage\" t, \"Blockzeiten\" bz, \"Lehrer\" l "
                + " WHERE "
                + " bz.\"lNr\"=l.\"lNr\" "
                + " AND l.kuerzel=? "
                + " AND bz.\"tNr\"=t.\"tNr\" "
                + " AND t.tag=? "
                + " AND bz.\"zNr\">=? AND bz.\"zNr\"<=?";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, kuerzel);
            ps.setString(2, tagBez);
            ps.setInt(3, vonZeitindex);
            ps.setInt(4, bisZeitindex);

            ResultSet erg = ps.executeQuery();
            erg.next();
            int anzahl = erg.getInt(1);

            erg.close();

            if (anzahl > 0) {
                Hilfsfunktionen.myDebug(this, "INFO: Blockzeit von Prüfer " + kuerzel + " vorhanden");
                return true;
            } else {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer " + kuerzel + " hat keine Blockzeit");
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueferBlockzeiten(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Prüfe, ob der Prüfer zur Zeit eine Prüfung hat
     *
     * @param kuerzel
     * @param tagBez
     * @param vonZeitindex
     * @param bisZeitindex
     * @return true, falls der Prüfer bereits eine Prüfung hat
     */
    public boolean pruefePrueferTag(String kuerzel, String tagBez, int vonZeitindex, int bisZeitindex) {

        Hilfsfunktionen.myDebug(this, "Prüfe Prüfer-Tag " + kuerzel + " und Tag " + tagBez + " und Zeit " + vonZeitindex + " -> " + bisZeitindex);

        try {
            actualConnection = this.getConnectionToActualDB();

            sqlAnfrage = "SELECT count(p.\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z WHERE "
                + "(p.pruefer=? OR p.vorsitz=? OR p.protokoll=?) "
                + "AND p.tag=? "
                + " AND p.zeit=z.zeit "
                + " AND z.\"zNr\">=? AND z.\"zNr\"<=?";

            Hilfsfunktionen.myDebug(this, "SQL pruefePrueferTag: " + sqlAnfrage);

            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, kuerzel);
            ps.setString(2, kuerzel);
            ps.setString(3, kuerzel);
            ps.setString(4, tagBez);
            ps.setInt(5, vonZeitindex);
            ps.setInt(6, bisZeitindex);

            ResultSet erg = ps.executeQuery();
            erg.next();

            int anzahl = erg.getInt(1);

            erg.close();

            if (anzahl > 0) {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer " + kuerzel + " hat bereits eine Prüfung");
                return true;
            } else {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer ist frei");
            }

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueferTag(): " + ex.getLocalizedMessage());
        }

        return false;
    }

    /**
     * Prüfe, ob Prüfer zur Zeit eine Prüfung in einem anderen Raum hat
     *
     * @param kuerzel
     * @param tagBez
     * @param raum
     * @param vonZeitindex
     * @param bisZeitindex
     * @return true, falls der Prüfer bereits eine Prüfung in einem anderen Raum hat
     */
    public boolean pruefePrueferTagRaum(String kuerzel, String tagBez, String raum, int vonZeitindex, int bisZeitindex) {

        Hilfsfunktionen.myDebug(this, "Prüfe Prüfer-Tag-Raum " + kuerzel + " und Tag " + tagBez + " und Raum " + raum + " und Zeit " + vonZeitindex + " -> " + bisZeitindex);

        try {
            actualConnection = this.getConnectionToActualDB();

            sqlAnfrage = "SELECT count(p.\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z "
                + "WHERE (p.pruefer=? OR p.vorsitz=? OR p.protokoll=?) "
                + "AND p.raum<>? "
                + "AND p.tag=? "
                + " AND p.zeit=z.zeit "
                + " AND z.\"zNr\">=? AND z.\"zNr\"<=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, kuerzel);
            ps.setString(2, kuerzel);
            ps.setString(3, kuerzel);
            ps.setString(4, raum);
            ps.setString(5, tagBez);
            ps.setInt(6, vonZeitindex);
            ps.setInt(7, bisZeitindex);
            ResultSet erg = ps.executeQuery();
            erg.next();

            int anzahl = erg.getInt(1);

            erg.close();

            if (anzahl > 0) {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer " + kuerzel + " hat bereits eine Prüfung");
                return true;
            } else {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer ist frei");
            }

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueferTagRaum(): " + ex.getLocalizedMessage());
        }

        return false;
    }

    /**
     * stellt fest, ob eine Lehrkraft bereits eingeteilt ist per Einzelprüfung oder ob Blockzeiten
     * bestehen.
     *
     * @param lehrkraft
     * @param prNR
     * @param zeilenAusgewaehlt
     * @return 0, wenn eine der Zeiten verplant oder Blockzeit vorhanden; 2 bei Unterricht laut
     *         Stundenplan; sonst 1
     */
    public int istVerfuegbar(String lehrkraft, int prNR, int[] zeilenAusgewaehlt) {

        Hilfsfunktionen.myDebug(this, "INFO: +++ Prüfe Lehrkraft: " + lehrkraft);

        try {
            String zeit = "";

            // 1. Blockzeiten testen
            Hilfsfunktionen.myDebug(this, "INFO: Prüfe Blockzeiten");
            for (int i = 0; i < zeilenAusgewaehlt.length; i++) {
                // Each selected row index is turned into its zeit text, because Pruefung and
                // Zeiten store the time as text.
                zeit = this.getZeitFromIndex(zeilenAusgewaehlt[i]);

                actualConnection = this.getConnectionToActualDB();

                PreparedStatement ps = actualConnection.prepareStatement("SELECT count(*) AS anzahl "
                    + "FROM \"Blockzeiten\" bz, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l "
                    + "WHERE  l.name=? "
                    + " AND z.zeit=? "
                    + " AND t.tag =? "
                    + " AND t.\"tNr\"=bz.\"tNr\" "
                    + " AND z.\"zNr\"=bz.\"zNr\" "
                    + " AND l.\"lNr\"=bz.\"lNr\"");

                ps.setString(1, lehrkraft);
                ps.setString(2, zeit);
                // The exam day is read again for every selected row, which costs one lookup per
                // iteration.
                ps.setString(3, this.getPruefung(prNR).getTag());

                ResultSet erg = ps.executeQuery();
                if (erg.next()) {
                    if (erg.getInt("anzahl") > 0) {
                        Hilfsfunktionen.myDebug(this, "INFO: " + lehrkraft + " kann nicht wg. Blockzeiten bei Zeit " + zeit);
                        erg.close();
                        return 0;
                    }
                }
                erg.close();
                ps.closeOnCompletion();
            }

            // 2. Schauen, ob nicht bereits an derselben Zeit am selben Tag eingeteilt ist
            Hilfsfunktionen.myDebug(this, "INFO: Prüfe ob bereits eingeteilt");

            for (int i = 0; i < zeilenAusgewaehlt.length; i++) {
                zeit = this.getZeitFromIndex(zeilenAusgewaehlt[i]);

                actualConnection = this.getConnectionToActualDB();

                PreparedStatement ps = actualConnection.prepareStatement("SELECT count(p.\"prNR\") AS anzahl "
                    + "FROM \"Pruefung\"  p, \"Lehrer\" l "
                    + "WHERE  l.name=? "
                    + " AND p.zeit=? "
                    + " AND p.tag=? "
                    + " AND (l.kuerzel = p.vorsitz OR l.kuerzel = p.protokoll OR l.kuerzel = p.pruefer) "
                    + "GROUP BY p.\"prNR\"");

                ps.setString(1, lehrkraft);
                ps.setString(2, zeit);
                ps.setString(3, this.getPruefung(prNR).getTag());

                ResultSet erg = ps.executeQuery();
                if (erg.next()) {
                    if (erg.getInt("anzahl") > 0) {
                        Hilfsfunktionen.myDebug(this, "\u001b[35m" + lehrkraft + " kann nicht wegen Prüfung in anderem Raum oder bereits Prüfungsmitglied");
                        erg.close();
                        return 0;
                    }
                }
                erg.close();
                ps.closeOnCompletion();
            }

            // 3. Unterichtsstunden testen
            if (this.istImportiertStundenplan() == true) {
                // testen, ob evtl. Lehrer an DIESEM Zeitindex STUNDEN hat
                Hilfsfunktionen.myDebug(this, "INFO: Prüfe Stundenplan");

                for (int i = 0; i < zeilenAusgewaehlt.length; i++) {
                    zeit = this.getZeitFromIndex(zeilenAusgewaehlt[i]);

                    actualConnection = this.getConnectionToActualDB();

                    PreparedStatement ps = actualConnection.prepareStatement("SELECT count(*) AS anzahl "
                        + "FROM \"BlockzeitenStundenplan\" bz, \"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l "
                        + "WHERE l.name=? "
                        + " AND p.zeit=? "
                        + " AND p.tag =t.tag "
                        + " AND t.\"tiw\"=bz.\"tNr\" "
                        + " AND z.\"zNr\"=bz.\"zNr\" "
                        + " AND l.\"lNr\"=bz.\"lNr\" "
                        + " AND p.zeit=z.zeit"
                        + " AND p.tag=?");

                    ps.setString(1, lehrkraft);
                    ps.setString(2, zeit);
                    ps.setString(3, this.getPruefung(prNR).getTag());

                    ResultSet erg = ps.executeQuery();
                    if (erg.next()) {
                        if (erg.getInt("anzahl") > 0) {
                            // Unterricht yields 2 instead of 0, so callers can tell a timetable
                            // conflict from a hard block.
                            Hilfsfunktionen.myDebug(this, "INFO: " + lehrkraft + " kann nicht wegen Unterricht (BZ-Stundenplan).");

                            erg.close();
                            return 2;
                        }
                    }
                    Hilfsfunktionen.myDebug(this, "INFO: " + lehrkraft + " kann (BZ-Stundenplan).");
                    erg.close();
                    ps.closeOnCompletion();
                }
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istVerfuegbar(): " + ex.getLocalizedMessage());
        }

        Hilfsfunktionen.myDebug(this, "### \u001b[32m" + lehrkraft + " IST FREI");
        // Wenn bis hier keine Ausschlusskriterien gefunden wurden, dann ist Lehrer frei
        return 1;
    }

    /**
     * Finde das Fachkürzel von einer Fachbezeichnung
     * @param fachBez
     * @return Fachkürzel oder leerer String
     */
    public String getFKfromFBez(String fachBez) {  
        Hilfsfunktionen.myDebug(this, "Suche Fächerkürzel für: "+fachBez);
        
        String fk = "";
        try {
            actualConnection = this.getConnectionToActualDB();          

            sqlAnfrage = "SELECT f.fk FROM \"Fach\" f WHERE f.bezeichnung=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            // The name is trimmed before lookup, so leading or trailing blanks in fachBez still
            // match. A null fachBez throws NullPointerException before the try block catches
            // anything.
            ps.setString(1, fachBez.trim());

            ResultSet erg = ps.executeQuery();
            // If no Fach matches, next() returns false and getString throws SQLException. That is
            // caught, and the empty string is returned.
            erg.next();

            fk = erg.getString("fk");
            Hilfsfunktionen.myDebug(this, "Fach gefunden: "+fk);
            
            erg.close();
            
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFKfromFBez(): " + ex.getLocalizedMessage());
        }
        
        return fk;
    }
    
    /**
     * Finde die Fachbezeichnung von einem Fachkürzel
     * @param fk 
     * @return Fachbezeichnung oder leerer String
     */
    public String getFBezfromFK(String fk) {  
        Hilfsfunktionen.myDebug(this, "Suche Fächerbezeichnung für: "+fk);
        
        String fbez = "";
        try {
            actualConnection = this.getConnectionToActualDB();          

            sqlAnfrage = "SELECT f.bezeichnung FROM \"Fach\" f WHERE f.fk=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            // Unlike getFKfromFBez, the key is not trimmed here.
            ps.setString(1, fk);

            ResultSet erg = ps.executeQuery();
            // A missing Kürzel ends in the caught SQLException and returns "".
            erg.next();

            fbez = erg.getString("bezeichnung");
            Hilfsfunktionen.myDebug(this, "Fach gefunden: "+fbez);
            
            erg.close();
            
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFBezfromFK(): " + ex.getLocalizedMessage());
        }
        
        return fbez;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
////  Liefert für den Druck alle Prüfungen eines bestimmten Tages und eines bestimmten Raumes  /////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Diese Methode gibt eine Liste zurück, welche alle Prüfungen eines
     * bestimmten Tages und eines bestimmten Raumes enthält. Dabei wird je Zeile
     * eine Prüfung zurückgegeben.
     * @param tag (String) Tag.
     * @param raum   (String) Raum.
     * @param artDerAnzeige   (String) String gibt an, ob man lediglich die Kürzel oder den vollen Lehrernamen zurückerhalten möchte: "lang"/"kurz".
     * @param leereTage   (boolead) boolean weiß, ob man Tage als leer ausgeben soll oder nicht.
     * ACHTUNG!!! Nur wenn man den gesamten Planer rausrechnet braucht man leere Spalten!
     * @param onlyShowPublic   (boolean) boolean, ob nur oeffentliche Prüfungen ausgedruckt werden sollen.
     * @param printEmptyRows (boolean) sollen leere Zeiten als leere Zeilen mit ausgegeben werden oder nicht?
     * @return Einen ArrayList Objekt, welches Strings enthält. Ein String entspricht einer Prüfung. Die Strings werden durch ein Trennzeichen getrennt.
     * Gibt es keine Prüfungen, wird null zurückgegeben.
     */
    public ArrayList<String> getDruckPruefungen(final String tag, final String raum, final String artDerAnzeige, final boolean leereTage, final boolean onlyShowPublic, final boolean printEmptyRows) {

        // Each entry of zeiten is a '#'-separated string. Part [0] is used as the slot number and
        // part [1] as the time.
        ArrayList<String> zeiten = getZeiten();
        ArrayList<String> pruefungen = new ArrayList<>();

        String showPublic = "";
        // Only a fixed literal is appended to the SQL here, so the public filter never carries
        // caller text.
        if (onlyShowPublic == true) {
            Hilfsfunktionen.myDebug(this, "Es werden nur ÖFFENTLICHE PRÜFUNGEN gedruckt.");
            showPublic = " AND oeffentlich=1 ";
        }

        // Verbindung zur Datenbank holen.
        try {
            this.actualConnection = this.getConnectionToActualDB();

            this.sqlAnfrage = "";
            ResultSet erg;
            String sqlAnfrage2;
            ResultSet erg2;
            // Zunaechst wird der Tag und der Raum zum Filtern benutzt.
            // Anschließend joine ich die Zeiten-Tabelle um direkt nach den Zeiten sortieren zu können.

            if (!artDerAnzeige.equals("kurz") && !artDerAnzeige.equals("lang")) {
                // For any artDerAnzeige other than "kurz" or "lang", the raw teacher abbreviations
                // are selected. Both "kurz" and "lang" select full names from Lehrer, and "kurz"
                // shortens them later.
                this.sqlAnfrage = "SELECT p.zeit, p.pruefling, p.fk, p.pruefer, p.protokoll, p.vorsitz, p.prNR, p.pgruppe, p.part "
                        + "FROM \"Zeiten\" z, \"Pruefung\" p "
                        + "LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel "
                        + "LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel "
                        + "LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel "
                        + "WHERE p.tag = ? AND p.raum = ? " + showPublic + " AND p.zeit = z.zeit "
                        + "GROUP BY z.zeit  "
                        + "ORDER BY p.tag, p.raum, z.zNr";
            } else {
                // GROUP BY z.zeit returns at most one exam per time slot. If several exams share a
                // slot in this room, the database picks which one appears.
                this.sqlAnfrage = "SELECT p.zeit, p.pruefling, p.fk, lpruefer.name AS pruefer, "
                        + "lprotokoll.name AS protokoll, lvorsitz.name AS vorsitz, p.prNR, p.pgruppe, p.part "
                        + "FROM \"Zeiten\" z, \"Pruefung\" p "
                        + "LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel "
                        + "LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel "
                        + "LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel "
                        + " "
                        + "WHERE  p.tag = ?  AND p.raum = ?  AND p.zeit = z.zeit " + showPublic
                        + " "
                        + "GROUP BY z.zeit "
                        + "ORDER BY p.tag, p.raum, z.zNr";
            }

            Hilfsfunktionen.myDebug(this, "SQL getDruckPruefungen: " + this.sqlAnfrage);
            PreparedStatement sql = this.actualConnection.prepareStatement(this.sqlAnfrage);
            sql.setString(1, tag);
            sql.setString(2, raum);
            erg = sql.executeQuery();

            // Counts the exams of this day and room under the same filters. The count only decides
            // between returning null and returning a list.
            sqlAnfrage2 = "SELECT count(*) AS anzahl "
                    + "FROM \"Zeiten\" z, \"Pruefung\" p "
                    + "LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel "
                    + "LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel "
                    + "LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel "
                    + " "
                    + "WHERE  p.tag = ?  AND p.raum = ? AND p.zeit = z.zeit " + showPublic
                    + "  "
                    + "ORDER BY p.tag, p.raum, z.\"zNr\"";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage2);
            PreparedStatement sql2 = this.actualConnection.prepareStatement(sqlAnfrage2);
            sql2.setString(1, tag);
            sql2.setString(2, raum);
            erg2 = sql2.executeQuery();
            erg2.next();
            int size = erg2.getInt("anzahl");
            erg2.close();
            Hilfsfunktionen.myDebug(this, "+#+#+#+#+ Anzahl Zeiten: " + zeiten.size() + ", Anzahl Prüfungen pro Tag: " + size);

            // size ist die Anzahl an Prüfungen an diesem Tag in diesem Raum.
            if (leereTage == false) {
                // When empty days are not wanted, size is forced to 1 so the time grid is always
                // built, even for a room without exams. Only with leereTage true and a count of
                // zero does the method return null instead of a list.
                size = 1;
            }

            Hilfsfunktionen.myDebug(this, "ANZEIGE: " + artDerAnzeige);
            if (size > 0) {
                Hilfsfunktionen.myDebug(this, "in IF");
                String pruefer = "", vorsitz = "", protokoll = "";
                int i = 0;

                // Walks the time slots from Zeiten in order while reading the query result, sorted
                // by z.zNr, in step. Every slot becomes one output row, either an exam or a blank
                // filler. Part [1] of each '#'-separated zeiten entry is the time compared against
                // p.zeit.
                while (i < zeiten.size()) {
                    Hilfsfunktionen.myDebug(this, "in WHILE");

                    // Every result row read here uses up one time slot, because i is advanced
                    // after the exam is added. Rows left over once all slots are used are not
                    // read.
                    if (erg.next()) {
                        Hilfsfunktionen.myDebug(this, "in IF ergnext");

                        // Abhaengig von der Ausgabe (jew. Name zurueckbekommen oder nur Kuerzel) sollen Pruefer/Vorsitz/Protokoll anders dargestellt werden.
                        if (artDerAnzeige.equals("kurz")) {
                            // "kurz" expects names in the form 'Name, Vorname' and shortens them
                            // to surname plus first initial. For example, 'Muster, Paul' splits
                            // into 'Muster' and ' Paul', and substring(1, 2) skips the space to
                            // give 'Muster, P.'. A name without a comma is kept as it is.
                            String[] pzeit = erg.getString("pruefer").split(",");

                            if (pzeit.length == 1) {
                                pruefer = pzeit[0];
                            } else {
                                pruefer = pzeit[0] + ", " + pzeit[1].substring(1, 2) + ".";
                            }
                        } else {
                            pruefer = erg.getString("pruefer");
                        }

                        if (erg.getString("protokoll") != null) {
                            if (artDerAnzeige.equals("kurz")) {
                                String[] pzeit = erg.getString("protokoll").split(",");

                                if (pzeit.length == 1) {
                                    protokoll = pzeit[0];
                                } else {
                                    protokoll = pzeit[0] + ", " + pzeit[1].substring(1, 2) + ".";
                                }
                            } else {
                                protokoll = erg.getString("protokoll");
                            }
                        } else {
                            // A missing protocol teacher is written as the text "null", so the
                            // '#'-separated row keeps its field count.
                            protokoll = "null";
                        }

                        if (erg.getString("vorsitz") != null) {
                            if (artDerAnzeige.equals("kurz")) {
                                String[] pzeit = erg.getString("vorsitz").split(",");

                                if (pzeit.length == 1) {
                                    vorsitz = pzeit[0];
                                } else {
                                    vorsitz = pzeit[0] + ", " + pzeit[1].substring(1, 2) + ".";
                                }
                            } else {
                                vorsitz = erg.getString("vorsitz");
                            }
                        } else {
                            // A missing chair is written as the text "null" for the same reason.
                            vorsitz = "null";
                        }

                        // Leere Zeiten mit reinnehmen
                        while (i < zeiten.size() && !erg.getString("zeit").equals(Hilfsfunktionen.trenneString(zeiten.get(i), "#")[1])) {
                            // Slots before the current exam's time are skipped, and they become
                            // blank rows only when printEmptyRows is true. If the exam's time
                            // matches no remaining slot, this runs i to the end and the exam is
                            // still appended afterwards, which then ends the outer loop.
                            if (printEmptyRows == true) {
                                pruefungen.add(Hilfsfunktionen.trenneString(zeiten.get(i), "#")[1] + "# # # # # # # # # ");
                            }
                            i++;
                        }

                        // Field order of an exam row: zeit, pruefling, fk, pruefer, vorsitz,
                        // protokoll, prNR, pgruppe, part, joined with '#'.
                        pruefungen.add(erg.getString("zeit") + "#"
                                + erg.getString("pruefling") + "#"
                                + erg.getString("fk") + "#"
                                + pruefer + "#"
                                + vorsitz + "#"
                                + protokoll + "#"
                                + erg.getString("prNR") + "#"
                                + erg.getString("pgruppe") + "#"
                                + erg.getString("part"));

                        Hilfsfunktionen.myDebug(this, "\n\nFÜGE PRÜFUNG HINZU: " + erg.getString("zeit") + "#" + erg.getString("pruefling") + "#" + erg.getString("fk") + "#" + pruefer + "#" + vorsitz + "#" + protokoll + "#" + erg.getString("prNR") + "#" + erg.getString("pgruppe") + "#" + erg.getString("part") + "\n\n");
                        i++;
                    } else {
                        while (i < zeiten.size()) {
                            if (printEmptyRows == true) {
                                pruefungen.add(Hilfsfunktionen.trenneString(zeiten.get(i), "#")[1] + "# # # # # # # # # ");
                            }
                            i++;
                        }
                    }
                }
                i = 0;
            } else {
                pruefungen = null;
            }

            if (!erg.isClosed()) {
                erg.close();
            }

        } catch (SQLException ex) {
            // On a database error the list built so far is returned, possibly empty; the error is
            // not signalled by null.
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckPruefungen(): " + ex.getLocalizedMessage());
        }

        return pruefungen;
    }

    //=======================================================================================================================
    /**
     * Liefert für den Druck alle Prüfungen eines bestimmten Tages und eines
     * bestimmten Raumes. Die Prüflinge werden hierbei mit Prüfungszeiten
     * ausgegeben, leere Zeiten werden mit aufgefüllt.
     *
     * @param tag           String, welches den Tag enthält.
     * @param raum          String, welches nur den Raum enthält.
     * @param artDerAnzeige ANZEIGE String, welches angibt, ob man lediglich die Kuerzel oder den vollen Lehrernamen zurückerhalten möchte: "lang"/"kurz".
     * @param leereTage     boolean gibt an, ob man Tage als leer ausgeben soll oder nicht. ACHTUNG!!! Nur wenn man den gesamten Planer rausrechnet braucht man leere Spalten!
     * @param prArt         Parameter, welcher angibt welche Prüfungsart ausgedruckt werden soll ("MP", "PR", "BLL", "PP"; sonst alle).
     * @return Einen ArrayList Objekt, welches Strings enthält. Ein String entspricht einer Prüfung. Die Strings werden durch ein Trennzeichen getrennt mit den Daten: 0: //zNr
     * 1: //zeit
     * 2: //prNR
     * 3: //Pruefling
     * 4: //Prüfungsfach
     * 5: //Prüfer
     * 6: //Vorsitz
     * 7: //Protokoll
     * 8: //prNR
     * 9: //Prüfungsgruppennummer
     * 10: //Prüfungsart
     * 11: //Prüfungstutor
     * 12: //öffentlich
     * 13: //Vorbereitungsraum.
     * Gibt es keine Prüfungen, wird null zurückgegeben.
     */
    public ArrayList<String> getDruckPruefungenFuerGesamtNormal(final String tag, final String raum, final String artDerAnzeige, final boolean leereTage, final String prArt) {

        // Holt zunächst alle Zeiten.
        ArrayList<String> zeiten = getZeiten();

        ArrayList<String> pruefungen = new ArrayList<>();

        // Verbindung zur Datenbank holen.
        try {
            this.actualConnection = this.getConnectionToActualDB();

            ResultSet erg;
            final String prArtFilter;
            String sqlAnfrage2;
            ResultSet erg2;
            // Only the four listed exam types become a fixed SQL literal, and any other value
            // leaves the type filter off. prArt must not be null, because a switch on a null
            // String throws NullPointerException. tag and raum are always bound as parameters.
            switch (prArt) {
                case "MP":
                    prArtFilter = " AND p.\"part\"='MP' ";
                    break;
                case "PR":
                    prArtFilter = " AND p.\"part\"='PR' ";
                    break;
                case "BLL":
                    prArtFilter = " AND p.\"part\"='BLL' ";
                    break;
                case "PP":
                    prArtFilter = " AND p.\"part\"='PP' ";
                    break;
                default:
                    prArtFilter = "";
                    break;
            }

            this.sqlAnfrage = "";
            // Zunaechst wird der Tag und der Raum zum Filtern benutzt.
            // Anschließend joine ich die Zeiten-Tabelle um direkt nach den Zeiten sortieren zu können.
            if (!artDerAnzeige.equals("kurz") && !artDerAnzeige.equals("lang")) {
                this.sqlAnfrage = "SELECT z.\"zNr\", p.zeit, p.\"prNR\", p.pruefling, p.fk, p.pruefer,  p.protokoll, "
                        + "p.vorsitz, p.pgruppe, p.part, p.tutor, p.oeffentlich, p.vbraum "
                        + " FROM \"Zeiten\" z, \"Pruefung\" p "
                        + " LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel "
                        + " LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel "
                        + " LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel "
                        + " WHERE p.tag = ? AND p.raum = ? AND p.zeit = z.zeit " + prArtFilter + " "
                        + " GROUP BY z.zeit "
                        + " ORDER BY p.tag, p.raum, z.\"zNr\"";
            } else {
                this.sqlAnfrage = "SELECT z.\"zNr\", p.zeit, p.\"prNR\", p.pruefling, p.fk, lpruefer.name AS pruefer, lprotokoll.name AS protokoll,  "
                        + "lvorsitz.name AS vorsitz, p.pgruppe, p.part, p.tutor, p.oeffentlich, p.vbraum "
                        + " FROM \"Zeiten\" z, \"Pruefung\" p "
                        + "LEFT OUTER JOIN  \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel "
                        + "LEFT OUTER JOIN  \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel  "
                        + "LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel  "
                        + "WHERE p.tag = ?  AND p.raum = ? AND p.zeit = z.zeit " + prArtFilter + "  "
                        + "GROUP BY z.zeit  "
                        + "ORDER BY p.tag, p.raum, z.\"zNr\"";
            }

            Hilfsfunktionen.myDebug(this, "SQL getDruckPruefungenFuerGesamtNormal 1: " + this.sqlAnfrage);
            PreparedStatement sql = this.actualConnection.prepareStatement(this.sqlAnfrage);
            sql.setString(1, tag);
            sql.setString(2, raum);
            erg = sql.executeQuery();

            // This count does not join Zeiten, so exams whose time has no matching slot are
            // counted too. It only decides between null and a list.
            sqlAnfrage2 = "SELECT count(*) AS anzahl FROM \"Pruefung\" p LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel "
                    + "LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel "
                    + "LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel  "
                    + "WHERE p.tag = ? AND p.raum = ? " + prArtFilter;

            Hilfsfunktionen.myDebug(this, "SQL getDruckPruefungenFuerGesamtNormal 2: " + sqlAnfrage2);
            PreparedStatement sql2 = this.actualConnection.prepareStatement(sqlAnfrage2);
            sql2.setString(1, tag);
            sql2.setString(2, raum);
            erg2 = sql2.executeQuery();
            erg2.next();
            int size = erg2.getInt("anzahl");
            erg2.close();
            Hilfsfunktionen.myDebug(this, "+#+#+#+#+ Anzahl Zeiten: " + zeiten.size() + ", Anzahl Prüfungen pro Tag: " + size);

            // size ist die Anzahl an Prüfungen an diesem Tag in diesem Raum.
            if (leereTage == false) {
                size = 1;
            }

            Hilfsfunktionen.myDebug(this, "ANZEIGE: " + artDerAnzeige);
            // With leereTage false, size is 1 here, so a room without exams still yields a full
            // grid of filler rows.
            if (size > 0) {
                Hilfsfunktionen.myDebug(this, "in IF");
                String pruefer = "", vorsitz = "", protokoll = "";
                int i = 0;

                // Gehe Zeitenweise vor.
                while (i < zeiten.size()) {
                    Hilfsfunktionen.myDebug(this, "in WHILE");

                    if (erg.next()) {
                        Hilfsfunktionen.myDebug(this, "in IF ergnext");

                        // Abhaengig von der Ausgabe (jew. Name zurueckbekommen oder nur Kuerzel) sollen Pruefer/Vorsitz/Protokoll anders dargestellt werden.
                        if (artDerAnzeige.equals("kurz")) {
                            String[] pzeit = erg.getString("pruefer").split(",");

                            if (pzeit.length == 1) {
                                pruefer = pzeit[0];
                            } else {
                                pruefer = pzeit[0] + ", " + pzeit[1].substring(1, 2) + ".";
                            }
                        } else {
                            pruefer = erg.getString("pruefer");
                        }

                        if (erg.getString("protokoll") != null) {
                            if (artDerAnzeige.equals("kurz")) {
                                String[] pzeit = erg.getString("protokoll").split(",");

                                if (pzeit.length == 1) {
                                    protokoll = pzeit[0];
                                } else {
                                    protokoll = pzeit[0] + ", " + pzeit[1].substring(1, 2) + ".";
                                }
                            } else {
                                protokoll = erg.getString("protokoll");
                            }
                        } else {
                            protokoll = "null";
                        }

                        if (erg.getString("vorsitz") != null) {
                            if (artDerAnzeige.equals("kurz")) {
                                String[] pzeit = erg.getString("vorsitz").split(",");

                                if (pzeit.length == 1) {
                                    vorsitz = pzeit[0];
                                } else {
                                    vorsitz = pzeit[0] + ", " + pzeit[1].substring(1, 2) + ".";
                                }
                            } else {
                                vorsitz = erg.getString("vorsitz");
                            }
                        } else {
                            vorsitz = "null";
                        }

                        // Leere Zeiten mit reinnehmen
                        while (i < zeiten.size() && !Hilfsfunktionen.formatTime(erg.getString("zeit")).equals(Hilfsfunktionen.trenneString(zeiten.get(i), "#")[1])) {
                            // The database time goes through formatTime before the comparison, so
                            // both sides must match after formatting. A filler row carries zNr,
                            // the formatted time and twelve blank fields, which matches the
                            // 14-field layout of an exam row.
                            pruefungen.add(Hilfsfunktionen.trenneString(zeiten.get(i), "#")[0] + "#" + Hilfsfunktionen.formatTime(Hilfsfunktionen.trenneString(zeiten.get(i), "#")[1]) + "# # # # # # # # # # # # ");
                            i++;
                        }

                        // A tutor or preparation room that is null, empty or only whitespace is
                        // shown as '-'.
                        String tutor = "-";
                        if (erg.getString("tutor") != null && !erg.getString("tutor").trim().isEmpty()) {
                            tutor = erg.getString("tutor");
                        }

                        // Nun die Pruefung speichern
                        String vbraum = "-";
                        if (erg.getString("vbraum") != null && !erg.getString("vbraum").trim().isEmpty()) {
                            vbraum = erg.getString("vbraum");
                        }
                        // The 14 fields follow the order listed in the Javadoc; prNR appears
                        // twice, at index 2 and at index 8.
                        pruefungen.add(erg.getString("zNr") + "#"
                                + erg.getString("zeit") + "#"
                                + erg.getString("prNR") + "#"
                                + erg.getString("pruefling") + "#"
                                + erg.getString("fk") + "#"
                                + pruefer + "#"
                                + vorsitz + "#"
                                + protokoll + "#"
                                + erg.getString("prNR") + "#"
                                + erg.getString("pgruppe") + "#"
                                + erg.getString("part") + "#"
                                + tutor + "#"
                                + erg.getString("oeffentlich") + "#"
                                + vbraum);

                        Hilfsfunktionen.myDebug(this, "\n\nFÜGE PRÜFUNG HINZU: "
                                + erg.getString("zeit") + "#"
                                + erg.getString("pruefling") + "#"
                                + erg.getString("prNR") + "#"
                                + erg.getString("fk") + "#"
                                + pruefer + "#"
                                + vorsitz + "#"
                                + protokoll + "#"
                                + erg.getString("prNR") + "#"
                                + erg.getString("pgruppe") + "#"
                                + erg.getString("part") + "#"
                                + tutor + "#"
                                + erg.getString("oeffentlich") + "#"
                                + vbraum
                                + "\n\n");
                        i++;
                    } else {
                        // Wenn es keine Ergebnisse mehr gibt, dann fuelle mir mit leeren Zeiten auf.
                        while (i < zeiten.size()) {
                            // After the last exam, the remaining slots are padded with zNr, the
                            // unformatted slot time and twelve blank fields.
                            pruefungen.add(Hilfsfunktionen.trenneString(zeiten.get(i), "#")[0] + "#" + Hilfsfunktionen.trenneString(zeiten.get(i), "#")[1] + "# # # # # # # # # # # # ");
                            i++;
                        }
                    }
                }
                i = 0;
            } else {
                pruefungen = null;
            }

            erg.close();

        } catch (SQLException ex) {
            // On a database error the rows collected so far are returned.
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckPruefungenFuerGesamtNormal(): " + ex.getLocalizedMessage());
        }

        return pruefungen;
    }

    //=======================================================================================================================
//==========================================================================================
//==============================  Methode getPGNrPrueferFkFromPrNr  =======================
    //==========================================================================================
    /**
     * Diese Methode holt aus der Tabelle Pruefungen die Prüfungsgrupennumer,
     * Prüferkürzel und Fachkürzel für eine bestimmte Prüfungsnummer.
     * @param pNr Prüfungsnummer, welches in der Tabelle Pruefungen drin ist.
     * @return String "pgruppenNr#prueferKurzel#fachKurzel", bei einem Fehler ein leerer String.
     */
    public String getPGNrPrueferFkFromPrNr(final int pNr) {
        // If no exam has this number, the result is "-1##": pgNr -1 and an empty teacher and
        // subject.
        int pgNr = -1;
        String pruefer = "", fk = "";

        try {
            this.actualConnection = this.getConnectionToActualDB();

            Statement sql = this.actualConnection.createStatement();

            // pNr is an int, so only digits reach the SQL text.
            this.sqlAnfrage = "SELECT p.pgruppe, p.pruefer, p.fk FROM \"Pruefung\"  p WHERE p.\"prNR\"=" + pNr;

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(this.sqlAnfrage);

            if (erg.next()) {
                pgNr = erg.getInt("pgruppe");
                pruefer = erg.getString("pruefer");
                fk = erg.getString("fk");
                erg.close();
            }

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPGNrPrueferFkFromPrNr(): " + ex.getLocalizedMessage());
            // On a database error an empty string is returned instead of the '#' format.
            return "";
        }

        Hilfsfunktionen.myDebug(this, "gefundenen Prüfungsgruppennummer: " + pgNr + " bei Prüfer: " + pruefer + " mit Fach: " + fk);

        return pgNr + "#" + pruefer + "#" + fk;
    }
//=======================================================================================================================

    //==========================================================================================
    //==========================  Methode getPGByPGNr  =======================================
    //==========================================================================================
    /**
     * Diese Methode holt aus der Tabelle Pruefungen die Prüfungsgruppe für eine
     * bestimmte Prüfungsgruppennummer.
     * @param pgruppenNr (int) Prüfungsgruppennummer. ACHTUNG: Diese sind mehrfach in der Tabelle vorhanden, d.h. sobald noch entweder der Prüfer oder der Lehrer mit angegeben wird ist die Prüfungsgruppe eindeutig.
     * @param pruefer  (String)  Prüfer, der die Prüfungen leitet.
     * @param fk (String) Fachkürzel der Prüfungen.
     * @return Ein Pruefungsgruppe-Objekt inklusive der Liste mit den einzelnen Prüflingen, welche mit <code>pg.getAllePruefungenDerPG()</code> zu bekommen ist; bei einem Fehler null.
     */
    public Pruefungsgruppe getPGByPGNr(final int pgruppenNr, final String pruefer, final String fk) {
        Pruefungsgruppe pg = null;

        try {
            this.actualConnection = this.getConnectionToActualDB();

            // pgruppenNr is an int and is concatenated, while teacher and subject are bound
            // parameters. Group numbers repeat, so only the combination with pruefer and fk
            // identifies one group.
            this.sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.\"prNR\") AS anzahl, f.\"afNR\" "
                    + "FROM \"Pruefung\"  p, \"Fach\" f "
                    + "WHERE f.fk=p.fk AND p.pgruppe=" + pgruppenNr + " AND p.pruefer=? AND p.fk=? "
                    + "GROUP BY p.pruefer, p.fk, f.\"afNR\"";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement sql = this.actualConnection.prepareStatement(this.sqlAnfrage);
            sql.setString(1, pruefer);
            sql.setString(2, fk);
            ResultSet erg = sql.executeQuery();

            // If no row matches, reading the columns throws an SQLException and the method returns
            // null.
            erg.next();
            pg = new Pruefungsgruppe(erg.getString("pruefer"), erg.getString("fk"), erg.getInt("anzahl"), erg.getInt("afNR"), pgruppenNr);
            erg.close();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPGByPGNr(): " + ex.getLocalizedMessage());
        }

        // Hole alle Prüflinge und füge sie dem Pruefungsgruppen-Objekt bei!
        if (pg != null) {
            // Members are loaded only when the group row was found, so a failed lookup gives null,
            // not an empty group.
            pg.setAllePruefungenDerPG(getPrueflinge(pg));
        }

        return pg;
    }

    //=======================================================================================================================
    // Dies ist die Methode getPGByPGNr, welche NUR NACH DER PRUEFUNGSGRUPPENNUMMER sucht. Kann zu Problemen fuehren, da die PGNr fuer Schüler mehrfach vergeben wird!!!!
    /**
     * Diese Methode holt aus der Tabelle Pruefungen die Prüfungsgruppe für eine
     * bestimmte Prüfungsgruppennummer.
     * @param pgruppenNr (int) Prüfungsgruppennummer. ACHTUNG: Diese sind mehrfach in der Tabelle vorhanden, d.h. sobald noch entweder der Prüfer oder der Lehrer mit angegeben wird ist die Prüfungsgruppe eindeutig.
     * @return Ein Pruefungsgruppe-Objekt inklusive der Liste mit den einzelnen Prüflingen, welche mit <code>pg.getAllePruefungenDerPG()</code> zu bekommen ist; bei einem Fehler null.
     */
    public Pruefungsgruppe getPGByPGNr(final int pgruppenNr) {
        Pruefungsgruppe pg = null;

        try {
            this.actualConnection = this.getConnectionToActualDB();

            Statement sql = this.actualConnection.createStatement();

            // The group is looked up by number alone, which can match rows of several teachers or
            // subjects.
            this.sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.\"prNR\") AS anzahl, f.\"afNR\" "
                    + "FROM \"Pruefung\"  p, \"Fach\" f  "
                    + "WHERE f.fk=p.fk AND p.pgruppe=" + pgruppenNr + " "
                    + "GROUP BY p.pruefer, p.fk, f.\"afNR\"";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(this.sqlAnfrage);

            // Only the first group row is used. If the number exists under several teachers or
            // subjects, the result depends on row order.
            erg.next();
            pg = new Pruefungsgruppe(erg.getString("pruefer"), erg.getString("fk"), erg.getInt("anzahl"), erg.getInt("afNR"), pgruppenNr);
            erg.close();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPGByPGNr(): " + ex.getLocalizedMessage());
        }

        // Hole alle Prüflinge und füge sie dem Pruefungsgruppen-Objekt bei!
        if (pg != null) {
            pg.setAllePruefungenDerPG(getPrueflinge(pg));
        }

        return pg;
    }
//=======================================================================================================================

//==========================================================================================
//===============================  Methode resetPG  ========================================
    //==========================================================================================
    /**
     * Setzt die gesamte Prüfungsgruppe auf die Werte Raum, Zeit, Tag, Vorsitz
     * und Protokoll zurück.
     * @param pg Die Prüfungsgruppe, welches resetted werden soll.
     */
    public void resetPG(final Pruefungsgruppe pg) {
        Hilfsfunktionen.myDebug(this, "INFO --- resetPG ---");

        try {
            this.actualConnection = this.getConnectionToActualDB();

            // Clears the scheduling fields of every exam in the group identified by number,
            // teacher and subject. lastedit is set to the current Unix time in seconds through
            // SQLite's strftime('%s', 'now').
            this.sqlAnfrage = "UPDATE \"Pruefung\"  "
                    + "SET zeit=null, tag=null, raum=null, vorsitz=null, protokoll=null, "
                    + "lastedit=strftime('%s', 'now')  "
                    + "WHERE pgruppe=" + pg.getPgruppe() + " AND pruefer = ? AND fk=?";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement sql = this.actualConnection.prepareStatement(this.sqlAnfrage);
            sql.setString(1, pg.getKuerzel());
            sql.setString(2, pg.getFach());
            sql.executeUpdate();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in resetPG(): " + ex.getLocalizedMessage());
        }
    }

    /**
     * Diese Methode gibt an, wieviele (leere und volle) Zeilen der gesamte
     * Planer enthält.
     * @return int - Anzahl.
     */
    public int getAnzahlZeilenInPlaner() {
        // While the field is zero or below, every call reads the count from Zeiten again. On a
        // database error 0 is returned.
        if (this.anzahlZeilenInPlaner <= 0) {
            int ergebnis = 0;

            try {
                // Verbindung zur Datenbank holen.
                this.actualConnection = this.getConnectionToActualDB();

                Statement sql = this.actualConnection.createStatement();
                this.sqlAnfrage = "SELECT count(*) AS anzahl FROM \"Zeiten\"";
                ResultSet erg = sql.executeQuery(this.sqlAnfrage);

                erg.next();

                ergebnis = erg.getInt("anzahl");

                erg.close();

            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlZeilenInPlaner(): " + ex.getLocalizedMessage());
            }

            return ergebnis;
        }
        return this.anzahlZeilenInPlaner;
    }
//=======================================================================================================================

	/**
	 * @param pruefling Schüler über den Namen
	 * @return ArrayList<String> mit allen Prüfungen: tag#zeit#raum#fk#pruefer#
	 *         vorsitz#protokoll#prNR#part#vbraum
	 */
	public ArrayList<String> getDruckPruefungenDesPrueflings(String pruefling) {
		ArrayList<String> ergebnis = new ArrayList<>();

		try {
			actualConnection = this.getConnectionToActualDB();
			// gespeicherte Variante des Statements im Connection-Objekt erzeugen
			PreparedStatement ps = actualConnection.prepareStatement(
					"SELECT DISTINCT p.tag, p.zeit, p.raum, p.fk, p.pruefer, p.vorsitz, p.protokoll, p.\"prNR\", p.part, p.vbraum, p.danger "
							+ "FROM \"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z " + "WHERE p.pruefling=? "
							+ "AND p.zeit=z.zeit " + "AND p.tag=t.tag " + "ORDER BY t.\"tNr\", z.\"zNr\"");
			ps.setString(1, pruefling);
			// The joins with Tage and Zeiten drop exams whose tag or zeit has no match, including
			// ones with NULL there. They also supply tNr and zNr for chronological order.
			ResultSet erg = ps.executeQuery();
			while (erg.next()) {
				// danger is selected but only appears in the debug line, so each entry has exactly
				// the ten fields from the Javadoc. A NULL column appears as the text "null".
				ergebnis.add(erg.getString("tag") + "#" + erg.getString("zeit") + "#" + erg.getString("raum") + "#"
						+ erg.getString("fk") + "#" + erg.getString("pruefer") + "#" + erg.getString("vorsitz") + "#"
						+ erg.getString("protokoll") + "#" + erg.getString("prNR") + "#" + erg.getString("part") + "#"
						+ erg.getString("vbraum"));

				Hilfsfunktionen.myDebug(this,
						"--> " + erg.getString("tag") + "#" + erg.getString("zeit") + "#" + erg.getString("raum") + "#"
								+ erg.getString("fk") + "#" + erg.getString("pruefer") + "#" + erg.getString("vorsitz")
								+ "#" + erg.getString("protokoll") + "#" + erg.getString("prNR") + "#"
								+ erg.getString("part") + "#" + erg.getString("vbraum") + "#" + erg.getString("danger"));
			}
			erg.close();
			ps.closeOnCompletion();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getDruckPruefungenDesPrueflings(): " + ex.getLocalizedMessage());
		}
		// Field 0 of every entry is tag.
		return sortiereNachTag(ergebnis, 0);
	}

	/**
	 * @param kuerzel Kürzel der Lehrkraft
	 * @return ArrayList<String> mit allen Prüfungen: tag#zeit#raum#fk#pruefling#
	 *         pruefer#vorsitz#protokoll#part#zp#prNR#vbraum#danger
	 */
	public ArrayList<String> getDruckPruefungenDerLehrkraft(String kuerzel) {
		ArrayList<String> ergebnis = new ArrayList<>();

		try {
			actualConnection = this.getConnectionToActualDB();
			// This returns one row per exam in which the teacher is examiner, chair or protocol
			// writer. Unlike the student query it has no DISTINCT, and danger is kept as the 13th
			// field.
			sqlAnfrage = "SELECT p.tag, p.zeit, p.raum, p.fk, p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.part, p.zp, p.\"prNR\", p.vbraum, p.danger "
					+ "FROM \"Pruefung\"  p, \"Lehrer\" l, \"Tage\" t, \"Zeiten\" z "
					+ "WHERE  (p.pruefer=l.kuerzel OR p.vorsitz=l.kuerzel OR p.protokoll=l.kuerzel) "
					+ "AND l.kuerzel=? " + "AND p.zeit=z.zeit " + "AND p.tag=t.tag  "
					+ "ORDER BY t.\"tNr\", z.\"zNr\"";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
			ps.setString(1, kuerzel);
			ResultSet erg = ps.executeQuery();
			while (erg.next()) {
				// A NULL column appears as the text "null" in the entry.
				ergebnis.add(erg.getString("tag") + "#" + erg.getString("zeit") + "#" + erg.getString("raum") + "#"
						+ erg.getString("fk") + "#" + erg.getString("pruefling") + "#" + erg.getString("pruefer") + "#"
						+ erg.getString("vorsitz") + "#" + erg.getString("protokoll") + "#" + erg.getString("part") + "#"
						+ erg.getString("zp") + "#" + erg.getString("prNR") + "#" + erg.getString("vbraum") + "#"
						+ erg.getString("danger"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getDruckPruefungenDerLehrkraft(): " + ex.getLocalizedMessage());
		}
		// nach Tag sortieren
		return sortiereNachTag(ergebnis, 0);
	}

	/**
	 * @return liefere alle Fächer aus der Datenbank
	 */
	public ArrayList<String> getAlleFaecherFK() {
		ArrayList<String> ergebnis = new ArrayList<>();

		try {
			actualConnection = this.getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();

			sqlAnfrage = "SELECT f.fk, f.bezeichnung, f.\"afNR\" FROM \"Fach\" f ORDER BY f.fk";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);

			while (erg.next()) {
				// Entries have the form fk#bezeichnung#afNR.
				ergebnis.add(erg.getString("fk") + "#" + erg.getString("bezeichnung") + "#" + erg.getString("afNR"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleFaecherFK(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	/**
	 * @return liefert die Aufgabenfeldnummer als String das angegebenen Fachs.
	 */
	public String getAFNrFromFach(String fk) {
		String ergebnis = "";

		try {
			actualConnection = this.getConnectionToActualDB();

			sqlAnfrage = "SELECT f.\"afNR\" FROM \"Fach\" f WHERE f.fk =?";
			PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
			ps.setString(1, fk);

			// An unknown fk or any database error leaves the result as "".
			ResultSet erg = ps.executeQuery();

			erg.next();
			ergebnis = erg.getString("afNR");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAFNrFromFach(): " + ex.getLocalizedMessage());
		}

		return ergebnis;
	}

	/**
	 * @return liefere alle Fächer aus der Datenbank, sortiert nach Aufgabenfeldern
	 */
	public ArrayList<String> getAlleFaecherFK_sortAF() {
		ArrayList<String> ergebnis = new ArrayList<>();

		try {
			actualConnection = this.getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();

			// Sorting by afNR first keeps the subjects of one Aufgabenfeld together, ordered by fk
			// within it.
			sqlAnfrage = "SELECT f.fk, f.bezeichnung, f.\"afNR\" FROM \"Fach\" f ORDER BY f.\"afNR\", f.fk";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);

			while (erg.next()) {
				ergebnis.add(erg.getString("fk") + "#" + erg.getString("bezeichnung") + "#" + erg.getString("afNR"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleFaecherFK_sortAF(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	/**
	 * @return liefere alle Fächerkürzel aus der Datenbank als String OHNE Trenner
	 */
	public ArrayList<String> getAlleFaecherkuerzel() {
		ArrayList<String> ergebnis = new ArrayList<>();

		try {
			actualConnection = this.getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();

			sqlAnfrage = "SELECT f.fk FROM \"Fach\" f ORDER BY f.fk";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);

			while (erg.next()) {
				ergebnis.add(erg.getString("fk"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleFaecherkuerzel(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	/**
	 * Diese Methode speichert eine neue Lehrkraft in der Datenbank und legt
	 * anschließend noch Einträge in der Tabelle "unterrichtet" an.
	 * 
	 * @param kuerzel  Kürzel der neuen Lehrkraft
	 * @param lname    Name der neuen Lehrkraft
	 * @param f1       Unterrichtsfach 1 (nicht null)
	 * @param f2       Unterrichtsfach 2
	 * @param f3       Unterrichtsfach 3
	 * @param vorsitz  Eintrag für istVorsitz
	 * @param religion Wenn true, wird Unterrichtsfach 3 noch einmal in
	 *                 "unterrichtet" eingetragen.
	 */
	public void saveNeueLehrkraft(String kuerzel, String lname, String f1, String f2, String f3, int vorsitz,
			boolean religion) {

		// lNr stays -1 whenever the insert or the key lookup throws. In that case no subject rows
		// are written.
		int lNr = -1;
		// Lehrkraft wird in Tabelle Lehrer gespeichert
		try {
			actualConnection = this.getConnectionToActualDB();
			// gespeicherte Variante des Statements im Connection-Objekt erzeugen
			// Lehrkraft in Lehrer speichern
			PreparedStatement ps = actualConnection
					.prepareStatement("INSERT INTO \"Lehrer\" (kuerzel, name, \"istVorsitz\") VALUES (?,?,?)");
			ps.setString(1, kuerzel);
			ps.setString(2, lname);
			ps.setInt(3, vorsitz);
			ps.execute();
			// Lehrerschluessel (lNR) ermitteln
			ps = actualConnection.prepareStatement("SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?");
			ps.setString(1, kuerzel);

			ResultSet erg = ps.executeQuery();
			// The key is read back by kuerzel, so the lookup depends on kuerzel identifying the
			// new teacher. Only the first matching row is used.
			erg.next();
			lNr = erg.getInt("lNr");
			erg.close();
			ps.closeOnCompletion();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 1: " + ex.getLocalizedMessage());
		}
		// Unterrichtsfächer der Lehrkraft speichern
		if (lNr != -1) {
			String sqlInsert = "";

			// Each subject has its own try block, so a failing insert is logged with its own
			// number and the remaining subjects are still attempted.
			try {
				actualConnection = this.getConnectionToActualDB();
				// Unterrichtsfach 1 hinzufügen
				if (!f1.equals("-- bitte wählen --")) {
					sqlInsert = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)";
					PreparedStatement sql = actualConnection.prepareStatement(sqlInsert);
					sql.setInt(1, lNr);
					sql.setString(2, f1);
					sql.execute();
				}
			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 2: " + ex.getLocalizedMessage());
			}

			try {
				actualConnection = this.getConnectionToActualDB();
				// Unterrichtsfach 2 hinzufügen
				if (!f2.equals("-- bitte wählen --")) {
					sqlInsert = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)";
					PreparedStatement sql = actualConnection.prepareStatement(sqlInsert);
					sql.setInt(1, lNr);
					sql.setString(2, f2);
					sql.execute();
				}
			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 3: " + ex.getLocalizedMessage());
			}

			try {
				actualConnection = this.getConnectionToActualDB();
				// Unterrichtsfach 3 hinzufügen
				if (!f3.equals("-- bitte wählen --")) {
					sqlInsert = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)";
					PreparedStatement sql = actualConnection.prepareStatement(sqlInsert);
					sql.setInt(1, lNr);
					sql.setString(2, f3);
					sql.execute();
				}
			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 4: " + ex.getLocalizedMessage());
			}

			// bei Religion wird Unterrichtsfach 3 noch einmal eingetragen
			if (religion) {
				try {
					actualConnection = this.getConnectionToActualDB();
					// Unterrichtsfach 3 hinzufügen
					if (!f3.equals("-- bitte wählen --")) {
						sqlInsert = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)";
						PreparedStatement sql = actualConnection.prepareStatement(sqlInsert);
						sql.setInt(1, lNr);
						sql.setString(2, f3);
						sql.execute();
					}
				} catch (SQLException ex) {
					Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 5: " + ex.getLocalizedMessage());
				}
			}
		} else {
			Hilfsfunktionen.myDebug(this, "Fächerzuordnung konnte für Lehrkraft nicht gespeichert werden.");
		}
	}

	/**
	 * Liefere z.B. 4, wenn bis dahin 3 PRuefungsgruppen definiert sind.
	 */
	public int getNextPGNr() {
		int pgNr = -1;

		// hole die größte Prüfungsgruppe
		try {
			actualConnection = this.getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();

			sqlAnfrage = "SELECT max(p.pgruppe) AS max FROM \"Pruefung\"  p";

			ResultSet erg = sql.executeQuery(sqlAnfrage);

			if (erg != null) {
				// lies die erste ResultSet-Zeile
				erg.next();
				// If the table is empty, max is SQL NULL and getInt yields 0, so the method
				// returns 1. A maximum of 3 gives 4.
				pgNr = erg.getInt("max");
			} else {
				// sollte niemals vor kommen
				pgNr = -1;
			}
			// Only a negative maximum is raised here: when every stored exam has pgruppe -1, pgNr
			// becomes 1 and the method returns 2. If the query throws, pgNr stays -1 and the
			// result is 0.
			if (pgNr < 0)
				pgNr = 1;

			if (erg != null) {
				// wenn ResultSet noch nicht geschlossen ist, schließen
				if (!erg.isClosed()) {
					erg.close();
				}
			}
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getNextPGNr(): " + ex.getLocalizedMessage());
		}

		return pgNr + 1;
	}

	/**
	 * Speichert eine Prüfung des Prüflings ab. Eine Einzelprüfung erhält die
	 * nächste freie Prüfungsgruppe, sonst wird die Prüfung mit Prüfungsgruppe -1
	 * gespeichert.
	 * 
	 * @return true, wenn die Prüfung gespeichert werden konnte
	 */
	public boolean saveEinzelpruefung(String pruefling, String kuerzel, String fk, String part,
			boolean istEinzelpruefung, String artZusatzpruefung, String tutor) {
		try {
			int zp = Hilfsfunktionen.getZPArtNummer(artZusatzpruefung);

			// The next group number is fetched for both kinds of exam, but only an individual exam
			// stores it. If that lookup failed, the exam is stored with group 0.
			int pgruppe = getNextPGNr();

			actualConnection = this.getConnectionToActualDB();

			PreparedStatement ps;

			if (istEinzelpruefung) {

				ps = actualConnection.prepareStatement(
						"INSERT INTO \"Pruefung\"  (pruefling, pruefer, fk, pgruppe, reihenfolge, part, zp, tutor, pdauer) VALUES (?,?,?,?,?,?,?,?,?)");
				ps.setString(1, pruefling);
				ps.setString(2, kuerzel);
				ps.setString(3, fk);
				ps.setInt(4, pgruppe);
				// The single exam is the first and only one in its new group.
				ps.setInt(5, 1); // reihenfolge
				ps.setString(6, part);
				ps.setInt(7, zp);
				ps.setString(8, tutor);
				ps.setInt(9, 0);
			}
			// sonst speichere einfach eine nicht zugewiesene Prüfung für den Prüfer ab
			else {
				ps = actualConnection.prepareStatement(
						"INSERT INTO \"Pruefung\"  (pruefling, pruefer, fk, pgruppe, reihenfolge, part, zp, tutor, pdauer) VALUES (?,?,?,?,?,?,?,?,?)");
				ps.setString(1, pruefling);
				ps.setString(2, kuerzel);
				ps.setString(3, fk);
				// Group -1 together with reihenfolge 0 marks an exam not yet assigned to any
				// group. getNextPGNr treats such rows as a maximum of -1.
				ps.setInt(4, -1);
				ps.setInt(5, 0); // reihenfolge
				ps.setString(6, part);
				ps.setInt(7, zp);
				ps.setString(8, tutor);
				ps.setInt(9, 0);
			}
			// führe insert aus
			ps.execute();
			ps.closeOnCompletion();
			// true only means that the insert ran without an SQLException.
			return true;
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in saveEinzelpruefung(): " + ex.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * Liefere den Prüfer der Prüfung mit dieser PrNR.
	 */
	String getPrueferAusPrNr(int prNR) {
		String pruefer = "";

		try {
			actualConnection = this.getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();

			// prNR is an int, so concatenating it into the SQL text can only add digits. If there
			// is no row or an error occurs, the result is "".
			sqlAnfrage = "SELECT p.pruefer FROM \"Pruefung\"  p WHERE p.\"prNR\" = " + prNR;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);

			erg.next();
			pruefer = erg.getString("pruefer");

			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getPrueferAusPrNr(): " + ex.getLocalizedMessage());
		}
		return pruefer;
	}

	/**
	 * Prüft, ob es in der Tabelle raeumeTage schon Einträge gibt.
	 * 
	 * @return true wenn es eine Zuordnung in raeumeTage gibt
	 */
	public boolean istZugeordnetTR() {
		int anzahl = 0;

		try {
			actualConnection = this.getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();

			sqlAnfrage = "SELECT count(*) AS anzahl FROM \"raeumeTage\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			erg.next();
			anzahl = erg.getInt("anzahl");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in istZugeordnetTR(): " + ex.getLocalizedMessage());
		}
		// Any error counts as "no assignment" and returns false.
		return anzahl > 0;
	}

	/**
	 * Test, ob dieser dbname schon in vplaner vorhanden ist. In der
	 * Konfigdatenbank wird in der Tabelle config nachgesehen, ob ein Eintrag
	 * vorhanden ist.
	 * 
	 * @param dbname gesuchter DB-Name
	 * @return true wenn DB mit Namen _dbname_ schon vorhanden ist
	 */
	public boolean existsDBName(String dbname) {

		Hilfsfunktionen.myDebug(this, "INFO: teste, ob DB schon existiert in vPlaner-Datenbank: " + dbname);
		Connection actualConnectionConfig;
		try {
			// für SQLite wichtig, damit es JAR laden kann
			Class.forName("org.sqlite.JDBC");
			// hole Verbindung zur Konfigurationsdatenbank vplaner
			actualConnectionConfig = DriverManager
					.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");

			Statement sql = actualConnectionConfig.createStatement();

			sqlAnfrage = "SELECT dbname, dbbezeichnung FROM config ORDER BY dbbezeichnung";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);

			// alle Einträge nach dbname durchsuchen
			while (erg.next()) {
				Hilfsfunktionen.myDebug(this, "TEST: " + erg.getString("dbname"));
				// Matching ignores case, so a name that differs only in case counts as existing. A
				// read error is reported as "not existing".
				if (erg.getString("dbname").equalsIgnoreCase(dbname)) {
					erg.close();
					actualConnectionConfig.close();
					return true;
				}
			}
			erg.close();
			actualConnectionConfig.close();
		} catch (ClassNotFoundException | SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in existsDBName(): " + e.getLocalizedMessage());
			Hilfsfunktionen.myDebug(this, "Datenbank existiert noch nicht.");
			return false;
		}
		return false;
	}

	/**
	 * Sucht in der Tabelle config der Konfigdatenbank die Bezeichnung zu diesem
	 * dbname.
	 * 
	 * @param dbname gesuchter DB-Name
	 * @return die Bezeichnung oder "---", wenn keine gefunden wurde
	 */
	public String getBeschreibungForDBName(String dbname) {
		Connection actualConnectionConfig;
		try {
			// für SQLite wichtig, damit es JAR laden kann
			Class.forName("org.sqlite.JDBC");
			// hole Verbindung zur Konfigurationsdatenbank vplaner
			actualConnectionConfig = DriverManager
					.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");

			Statement sql = actualConnectionConfig.createStatement();

			sqlAnfrage = "SELECT dbname, dbbezeichnung FROM config ORDER BY dbbezeichnung";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);

			// alle Einträge nach dbname durchsuchen
			while (erg.next()) {
				// Matching ignores case. Without a match, or on any error, "---" is returned.
				if (erg.getString("dbname").equalsIgnoreCase(dbname)) {
					String bezeichnung = erg.getString("dbbezeichnung");
					erg.close();
					actualConnectionConfig.close();
					return bezeichnung;
				}
			}
			erg.close();
			actualConnectionConfig.close();
		} catch (ClassNotFoundException | SQLException e) {
			Hilfsfunktionen.myDebug(this,
					"Datenbankfehler in getBeschreibungForDBName(): " + e.getLocalizedMessage());
			return "---";
		}
		return "---";
	}

	/**
	 * Prüft, ob in der Konfigdatenbank vplaner die Tabelle vplaner abgefragt
	 * werden kann.
	 * 
	 * @return true wenn alles in Ordnung ist
	 */
	public boolean pruefeConfigDBvplanerExistiert() {
		Connection tempConnection;
		// prüfe, ob die vplaner-Tabelle vorhanden ist
		try {
			// für SQLite wichtig, damit es JAR laden kann
			Class.forName("org.sqlite.JDBC");
			// hole Verbindung zur Konfigurationsdatenbank vplaner
			tempConnection = DriverManager
					.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");

			Statement sql = tempConnection.createStatement();

			// irgendeine Tabelle versuchen abzufragen, die vorhanden sein sollte.
			sqlAnfrage = "SELECT dbname FROM vplaner";
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			// The check only asks whether the query runs, so an empty vplaner table still counts
			// as present. The tables config and laf are not examined here.
			erg.next();
			erg.close();
			tempConnection.close();
		} catch (ClassNotFoundException | SQLException ex) {
			Hilfsfunktionen.myDebug(this, "vplaner-Tabellen NICHT ANGELEGT!");
			Hilfsfunktionen.myDebug(this,
					"Datenbankfehler in pruefeConfigDBvplanerExistiert(): " + ex.getLocalizedMessage());

			return false;
		}
		Hilfsfunktionen.myDebug(this, "vplaner-Tabellen SIND ANGELEGT!");
		return true;
	}

	/**
	 * Legt in der Konfigdatenbank vplaner die Tabellen config und laf an.
	 * 
	 * @return true, wenn beide Tabellen angelegt werden konnten
	 */
	public boolean createConfigTableInDBvPlaner() {
		boolean isCreated = false;

		Connection actualConnectionConfig;
		try {
			// für SQLite wichtig, damit es JAR laden kann
			Class.forName("org.sqlite.JDBC");
			// hole Verbindung zur Konfigurationsdatenbank vplaner
			actualConnectionConfig = DriverManager
					.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");

			Statement sql = actualConnectionConfig.createStatement();
			String sqlCreate = "CREATE TABLE config  ( dbname character varying(50) NOT NULL PRIMARY KEY,"
					+ "dbbezeichnung character varying(50) NOT NULL); ";

			String sqlCreate2 = "CREATE TABLE laf ( key TEXT, " + "value TEXT NOT NULL, PRIMARY KEY(key) )";
			try {
				Hilfsfunktionen.myDebug(this, "Versuche, die Tabelle config anzulegen.");
				sql.execute(sqlCreate);
				// The two CREATE statements run one after another without a transaction. If laf
				// fails, config stays created, and a repeated call then fails because config
				// already exists.
				sql.execute(sqlCreate2);
				isCreated = true;
				Hilfsfunktionen.myDebug(this, "INFO: Config-Tabelle konnte erstellt werden.");
			} catch (SQLException e) {
				Hilfsfunktionen.myDebug(this,
						"Konnte Tabelle 'config' oder 'laf' in DB vplaner nicht angelegen.\n" + e.getLocalizedMessage());
				isCreated = false;
			}
			actualConnectionConfig.close();
		} catch (ClassNotFoundException | SQLException e) {
			Hilfsfunktionen.myDebug(this, "FEHLER: Datenbankfehler in createConfigTableInDBvPlaner(): " + e.toString());
			return false;
		}
		// true only if both tables were created in this call. A failure to connect returns false
		// before the close.
		return isCreated;
	}

    /**
     * Diese Routine dient zum Anlegen einer neuen Datenbank. Die Tabellen
     * werden angelegt und mit Standardwerten gefüllt.
     *
     * @param dbNeu Name der neuen Datenbank
     * @param dbNeuBeschreibung Beschreibung der neuen Datenbank
     * @return true, wenn alles clever war
     */
    public boolean createDB(String dbNeu, String dbNeuBeschreibung) {
        // Order of steps: connect, run the schema script, insert the Konfiguration defaults,
        // batch-insert the colours, write dbversion, check the tables, then register the name. Any
        // failure up to the check returns false. The .db file opened below is not removed on
        // failure.
        Hilfsfunktionen.myDebug(this, "\n--->>> createDBneu <<<---\n");
        boolean isCreated = true;
        try {
            //Verbindung mit sqlite herstellen
            actualConnection = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.getSQLITE_DB_DIR() + dbNeu + ".db");
        } catch (SQLException ex) { //Konnte keine Verbindung herstellen...
            Hilfsfunktionen.myDebug(this, "Fehler in createDB(): Konnte keine Verbindung mit dem Treiber herstellen!\n" + ex.getLocalizedMessage());
            return false;
        }
        Statement sql;
        try {
            sql = actualConnection.createStatement();
        } catch (SQLException ex) { //Statement konnte nicht erstellt werden...
            Hilfsfunktionen.myDebug(this, "Fehler in createDB(): Statement konnte nicht erstellt werden!\n" + ex.getLocalizedMessage());
            return false;
        }
        if (isCreated) { //DB wurde angelegt
            Hilfsfunktionen.myDebug(this, "\n\nDB wird angelegt...");
            Hilfsfunktionen.myDebug(this, "DB: " + getActualDB());
            Hilfsfunktionen.myDebug(this, "Richte Tabellen ein...");
            String sqlCreate = "";
            sqlCreate += "DROP TABLE IF EXISTS \"Blockzeiten\";";
            sqlCreate += "CREATE TABLE \"Blockzeiten\" (\"lNr\" integer NOT NULL,\"tNr\" integer NOT NULL,\"zNr\" integer NOT NULL);";
            sqlCreate += "DROP TABLE IF EXISTS \"BlockzeitenALLE\";";
            sqlCreate += "CREATE TABLE \"BlockzeitenALLE\" (    \"tNr\" integer NOT NULL,    \"zNr\" integer NOT NULL);";
            sqlCreate += "DROP TABLE IF EXISTS \"BlockzeitenSuS\";";
            sqlCreate += "CREATE TABLE \"BlockzeitenSuS\" (    \"prNR\" integer NOT NULL,    \"tNr\" integer NOT NULL,    \"zNr\" integer NOT NULL);";
            sqlCreate += "DROP TABLE IF EXISTS \"BlockzeitenStundenplan\";";
            sqlCreate += "CREATE TABLE \"BlockzeitenStundenplan\" (\"lNr\" integer NOT NULL, \"tNr\" integer NOT NULL, \"zNr\" integer NOT NULL, zinfos VARCHAR);";
            sqlCreate += "DROP TABLE IF EXISTS \"Fach\";";
            sqlCreate += "CREATE TABLE \"Fach\" (\"fk\" character varying(10) primary key NOT NULL ,\"bezeichnung\" character varying(50),\"afNR\" integer);";
            // Tabelle für Aufsichtspläne
            sqlCreate += "DROP TABLE IF EXISTS \"Aufsichtsplan\";";
            // The primary key (raum, tNr, zNr) allows one kuerzel per room and slot.
            sqlCreate += "CREATE  TABLE  IF NOT EXISTS \"Aufsichtsplan\" (\"raum\" character varying(20) NOT NULL , \"zNr\" INTEGER NOT NULL, \"tNr\" INTEGER NOT NULL , \"kuerzel\" character varying(10) NOT NULL , PRIMARY KEY (\"raum\", \"tNr\", \"zNr\"));";
            sqlCreate += "DROP TABLE IF EXISTS \"AufsichtsplanRaeume\";";
            sqlCreate += "CREATE  TABLE IF NOT EXISTS \"AufsichtsplanRaeume\" (\"raum\" character varying(20) PRIMARY KEY  NOT NULL );";
            // Unlike the tables around it, this table and AufsichtsplanZusZeiten are not dropped
            // first. If dbNeu names an existing file, their rows survive, while every dropped
            // table starts empty.
            sqlCreate += "CREATE  TABLE IF NOT EXISTS \"AufsichtsplanKeineAufsichten\" (\"lNr\" INTEGER PRIMARY KEY  NOT NULL );";
            // Zusätzliche Zeiten für Aufsichtspläne
            sqlCreate += "CREATE  TABLE  IF NOT EXISTS \"AufsichtsplanZusZeiten\" (\"zNr\" INTEGER PRIMARY KEY  NOT NULL , \"zeit\" character varying(20), \"zeitbis\" character varying(20));";
            // Füllen der Fächertabelle
            sqlCreate += "INSERT INTO \"Fach\" VALUES('BIO','Biologie',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('CH','Chemie',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('D','Deutsch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('DS','Darst.Spiel',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('DSP','Darst.Spiel',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('E','Englisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('EK','Erdkunde',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('GEO','Geographie',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('ETHI','Ethik',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('ETHIK','Ethik',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PHET','Ethik',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('F','Französisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('G','Geschichte',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('I','Italienisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('ITL','Italienisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('ITA','Italienisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('INFO','Informatik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('KU','Kunst',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('IT','IT',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('L','Latein',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('M','Mathematik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('MU','Musik',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('MUSB','Musik',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('NAWI','NAWI',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PH','Physik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PHIL','Philosophie',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('POWI','Politik und Wirtschaft',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('REV','ev. Religion',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('RKA','kath. Religion',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('RJÜD','jüd. Religion',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('RU','Russisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('SPA','Spanisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('BLL','Bes. Lernleistung',4);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('SPO','Sport',4);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('DATE','Datenverarbeitung',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('DAVE','Datenverarbeitungstechnik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('DAZ','Deutsch als Zweitsprache',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('D-L','Deutsch - Literatur',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('ERNÄ','Ernährungslehre',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('ERÖK','Ernährungsökonomie',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('GELE','Gesundheitslehre',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('GEOK','Gesundheitsökonomie',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('GR','Griechisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('JAP','Japanisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PLEP','Praxis der Lebensmittelproduktion',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PORT','Portugiesisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PRIN','Praktische Informatik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PRSG','Präventionsstrategien im Gesundheitsbereich',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('REWE','Rechnungswesen',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('RSYO','Religion - syrisch-orthodox',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('TECH','Technologie',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('WIBE','Wirtschaftsl., insb. Betriebswirtschaftl.',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('WILE','Wirtschaftslehre',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('WL','Wirtschaftslehre',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('BT','Biologietechnik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('BILT','Biologietechnik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('DV','Datenverarbeitung',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PI','Praktische Informatik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('ITEC','Informations Technik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('MB','Maschinenbau',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('MABT','Maschinenbau',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('WISO','Wirtschafts- und Sozialwissenschaften',2);";
            sqlCreate += "DROP TABLE IF EXISTS \"Konfiguration\";";
            sqlCreate += "CREATE TABLE \"Konfiguration\" ( name character varying(20) NOT NULL primary key, wert character varying(20) NOT NULL);";
            sqlCreate += "DROP TABLE IF EXISTS \"Lehrer\";";
            // kuerzel is UNIQUE, so two teachers cannot share an abbreviation. lNr is assigned by
            // AUTOINCREMENT.
            sqlCreate += "CREATE TABLE \"Lehrer\" (   kuerzel character varying(10) NOT NULL UNIQUE,    name character varying(50) NOT NULL,    \"istVorsitz\" smallint DEFAULT 0 NOT NULL,    \"lNr\" integer NOT NULL primary key AUTOINCREMENT, statsschriftlich integer default 0);";
            sqlCreate += "DROP TABLE IF EXISTS \"PGKommentare\";";
            sqlCreate += "CREATE TABLE \"PGKommentare\" (pgruppe integer NOT NULL primary key, kommentar character varying(200) NOT NULL );";
            sqlCreate += "DROP TABLE IF EXISTS \"Pruefung\";";
            // pdauer is NOT NULL without a default, so every insert into Pruefung must supply it.
            // pgruppe defaults to -1, reihenfolge to 0.
            sqlCreate += "CREATE TABLE \"Pruefung\" (    pruefling character varying(50) NOT NULL,    fk character varying(10) NOT NULL,    pruefer character varying(10) NOT NULL,    vorsitz character varying(10),    protokoll character varying(10),    zeit character varying(10),    tag character varying(30),    raum character varying(30),    pgruppe integer DEFAULT (-1),    reihenfolge integer DEFAULT 0,    \"prNR\" integer PRIMARY KEY  AUTOINCREMENT,    part character varying(5),     zp smallint NOT NULL DEFAULT 0,     tutor character varying(10), \"oeffentlich\" CHAR NOT NULL  DEFAULT 0, \"verwahrzeit\" character varying(11), \"lastedit\" timestamp, \"vbraum\" TEXT, \"pdauer\" INTEGER NOT NULL, danger INTEGER DEFAULT 0);";
            sqlCreate += "DROP TABLE IF EXISTS \"Raum\";";
            sqlCreate += "CREATE TABLE \"Raum\" (    \"rNr\" integer NOT NULL primary key autoincrement,    raum character varying(30) NOT NULL);";
            sqlCreate += "DROP TABLE IF EXISTS \"Tage\";";
            sqlCreate += "CREATE TABLE \"Tage\" (    \"tNr\" integer NOT NULL primary key autoincrement,    tag character varying(30) NOT NULL,     tiw integer DEFAULT 0 NOT NULL );";
            sqlCreate += "DROP TABLE IF EXISTS \"Zeiten\";";
            sqlCreate += "CREATE TABLE \"Zeiten\" (    zeit character varying(30) NOT NULL,    \"zNr\" integer NOT NULL primary key autoincrement);";
            sqlCreate += "DROP TABLE IF EXISTS \"Zusatzzeit\";";
            // prNR is the primary key, so each Pruefung has at most one Zusatzzeit row.
            sqlCreate += "CREATE TABLE \"Zusatzzeit\" (\"prNR\" integer NOT NULL PRIMARY KEY,  zusatzzeit integer NOT NULL );";
            sqlCreate += "DROP TABLE IF EXISTS \"kopplungen\";";
            // The primary key and the unique constraint cover the same three columns, so a pair
            // with a given art is stored once. (1,2) and (2,1) are still two different rows.
            sqlCreate += "CREATE TABLE \"kopplungen\"  (\"pgNR1\" integer NOT NULL, \"pgNR2\" integer NOT NULL, \"art\" VARCHAR NOT NULL DEFAULT parallel,  CONSTRAINT ps PRIMARY KEY (\"pgNR1\", \"pgNR2\", \"art\"),  CONSTRAINT eind UNIQUE (\"pgNR1\", \"pgNR2\", \"art\") );";
            sqlCreate += "DROP TABLE IF EXISTS \"raeumeTage\";";
            sqlCreate += "CREATE TABLE \"raeumeTage\" (    \"rNr\" integer NOT NULL,    \"tNr\" integer NOT NULL);";
            sqlCreate += "DROP TABLE IF EXISTS \"unterrichtet\";";
            sqlCreate += "CREATE TABLE unterrichtet (    \"lNr\" integer NOT NULL,    fk character varying(30) NOT NULL);";
            // Indexes must follow all CREATE TABLE statements. Every indexed table was dropped
            // earlier in the script, which drops its index too. Without that, these CREATE UNIQUE
            // INDEX statements, which lack IF NOT EXISTS, would fail on an existing file.
            sqlCreate += "CREATE UNIQUE INDEX \"bz\" ON \"Blockzeiten\" (\"lNr\" ASC, \"tNr\" ASC, \"zNr\" ASC);";
            // Only one BlockzeitenALLE row may exist per (tNr, zNr). A second insert of the same
            // pair fails.
            sqlCreate += "CREATE UNIQUE INDEX \"bzalle\" ON \"BlockzeitenALLE\" (\"tNr\" ASC, \"zNr\" ASC);";
            sqlCreate += "CREATE UNIQUE INDEX \"bzsus\" ON \"BlockzeitenSuS\" (\"prNR\" ASC, \"tNr\" ASC, \"zNr\" ASC);";
            // SQLite identifiers are case-insensitive, so "lNR" here matches the column "lNr".
            sqlCreate += "CREATE UNIQUE INDEX \"bzstpl\" ON \"BlockzeitenStundenplan\" (\"lNR\" ASC, \"tNr\" ASC, \"zNr\" ASC);";
            sqlCreate += "CREATE UNIQUE INDEX \"prNR\" ON \"Pruefung\" (\"prNR\" ASC);";
            sqlCreate += "CREATE UNIQUE INDEX \"rt\" ON \"raeumeTage\" (\"rNr\" ASC, \"tNr\" ASC);";
            // A teacher can be linked to a subject once. A repeated (lNr, fk) insert fails.
            sqlCreate += "CREATE UNIQUE INDEX \"unterrichtet_lnr_fk\" ON \"unterrichtet\" (\"lNr\" ASC, \"fk\" ASC);";
            Hilfsfunktionen.myDebug(this, "SQL-CREATE: " + sqlCreate);
            try {
                // The whole script is a single string passed to one executeUpdate. If it fails,
                // the method returns false before any Konfiguration row is written.
                sql.executeUpdate(sqlCreate);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 1: " + ex.getLocalizedMessage());
                return false;
            }
            //Konfigurationstabelle mit Standardwerten befüllen
            // mehrfach
            String sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('mehrfach','warnen');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 3: " + ex.getLocalizedMessage());
                return false;
            }
            // abstand
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('abstand','0');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 4: " + ex.getLocalizedMessage());
                return false;
            }
            // stundenplan
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('stundenplan','warnen');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 5: " + ex.getLocalizedMessage());
                return false;
            }
            //Protokoll?
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('protokoll','ja');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 6: " + ex.getLocalizedMessage());
                return false;
            }
            //Automatisches Scrollen?
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('scrollAuto','nein');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 7: " + ex.getLocalizedMessage());
                return false;
            }
            // scrollbetrag
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('scrollbetrag','10');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 8: " + ex.getLocalizedMessage());
                return false;
            }
            // scrollbereich
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('scrollbereich','0.1');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 9: " + ex.getLocalizedMessage());
                return false;
            }
            //Zellenbreite 250
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('zellenbreite','250');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 10: " + ex.getLocalizedMessage());
                return false;
            }
            //Zellenhöhe 36
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('zellenhoehe','36');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 11: " + ex.getLocalizedMessage());
                return false;
            }
            //Schreibe Einstellung für Vorlauf
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('vorlauf','false');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 12: " + ex.getLocalizedMessage());
                return false;
            }
            //Schreibe Einstellung für verschieben
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('verschieben','0');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 13: " + ex.getLocalizedMessage());
                return false;
            }
            try {
                // Colours are stored as text "r=R,g=G,b=B" with components from 0 to 255, e.g.
                // "r=204,g=255,b=204". Keys follow color_<group>_<notready|ready>_<tc|bc>, except
                // pause and kopplung, which have no ready state. The batch holds 24 rows.
                PreparedStatement prep = actualConnection.prepareStatement("INSERT INTO \"Konfiguration\" (name,wert) VALUES (?,?)");
                // "color_mp_notready_tc";
                prep.setString(1, "color_mp_notready_tc");
                prep.setString(2, "r=0,g=0,b=0");
                prep.addBatch();
                // "color_mp_notready_bc";
                prep.setString(1, "color_mp_notready_bc");
                prep.setString(2, "r=255,g=255,b=255");
                prep.addBatch();
                // "color_mp_ready_tc";
                prep.setString(1, "color_mp_ready_tc");
                prep.setString(2, "r=0,g=0,b=0");
                prep.addBatch();
                // "color_mp_ready_bc";
                prep.setString(1, "color_mp_ready_bc");
                prep.setString(2, "r=204,g=255,b=204");
                prep.addBatch();
                // "color_pr_notready_tc";
                prep.setString(1, "color_pr_notready_tc");
                prep.setString(2, "r=0,g=0,b=0");
                prep.addBatch();
                // "color_pr_notready_bc";
                prep.setString(1, "color_pr_notready_bc");
                prep.setString(2, "r=255,g=153,b=102");
                prep.addBatch();
                // "color_pr_ready_tc";
                prep.setString(1, "color_pr_ready_tc");
                prep.setString(2, "r=0,g=0,b=0");
                prep.addBatch();
                // "color_pr_ready_bc";
                prep.setString(1, "color_pr_ready_bc");
                prep.setString(2, "r=255,g=204,b=153");
                prep.addBatch();
                // "color_pp_notready_tc";
                prep.setString(1, "color_pp_notready_tc");
                prep.setString(2, "r=255,g=255,b=255");
                prep.addBatch();
                // "color_pp_notready_bc";
                prep.setString(1, "color_pp_notready_bc");
                prep.setString(2, "r=59,g=29,b=70");
                prep.addBatch();
                // "color_pp_ready_tc";
                prep.setString(1, "color_pp_ready_tc");
                prep.setString(2, "r=255,g=255,b=255");
                prep.addBatch();
                // "color_pp_ready_bc";
                prep.setString(1, "color_pp_ready_bc");
                prep.setString(2, "r=52,g=10,b=69");
                prep.addBatch();
                // "color_bll_notready_tc";
                prep.setString(1, "color_bll_notready_tc");
                prep.setString(2, "r=255,g=255,b=255");
                prep.addBatch();
                // "color_bll_notready_bc";
                prep.setString(1, "color_bll_notready_bc");
                prep.setString(2, "r=0,g=204,b=204");
                prep.addBatch();
                // "color_bll_ready_tc";
                prep.setString(1, "color_bll_ready_tc");
                prep.setString(2, "r=255,g=255,b=255");
                prep.addBatch();
                // "color_bll_ready_bc";
                prep.setString(1, "color_bll_ready_bc");
                prep.setString(2, "r=0,g=153,b=153");
                prep.addBatch();
                // "color_zp_notready_tc";
                prep.setString(1, "color_zp_notready_tc");
                prep.setString(2, "r=0,g=0,b=0");
                prep.addBatch();
                // "color_zp_notready_bc";
                prep.setString(1, "color_zp_notready_bc");
                prep.setString(2, "r=102,g=153,b=255");
                prep.addBatch();
                // "color_zp_ready_tc";
                prep.setString(1, "color_zp_ready_tc");
                prep.setString(2, "r=255,g=255,b=255");
                prep.addBatch();
                // "color_zp_ready_bc";
                prep.setString(1, "color_zp_ready_bc");
                prep.setString(2, "r=0,g=51,b=204");
                prep.addBatch();
                // "color_pause_tc";
                prep.setString(1, "color_pause_tc");
                prep.setString(2, "r=255,g=255,b=255");
                prep.addBatch();
                // "color_pause_bc";
                prep.setString(1, "color_pause_bc");
                prep.setString(2, "r=0,g=0,b=0");
                prep.addBatch();
                // "color_kopplung_tc";
                prep.setString(1, "color_kopplung_tc");
                prep.setString(2, "r=0,g=0,b=0");
                prep.addBatch();
                // "color_kopplung_bc";
                prep.setString(1, "color_kopplung_bc");
                prep.setString(2, "r=204,g=102,b=255");
                prep.addBatch();
                actualConnection.setAutoCommit(false);
                prep.executeBatch();
                // Setting autocommit back to true commits the open transaction, as JDBC specifies,
                // so this line is what makes the 24 colour rows permanent. If executeBatch throws,
                // this line is skipped: the connection stays in manual-commit mode and the rows
                // are not committed here.
                actualConnection.setAutoCommit(true);
                prep.closeOnCompletion();
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 14: " + ex.getLocalizedMessage());
                return false;
            }
            //Schreibe DB-Version in die Tabelle Konfiguration
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('dbversion','" + PConfig.getDBVERSION() + "');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 2: " + ex.getLocalizedMessage());
                return false;
            }
            //Jetzt noch prüfen, ob alles geklappt hat ;-)
            if (!pruefeTabelle()) {
                Hilfsfunktionen.myDebug(this, "Tabellen sind nicht korrekt!");
                return false;
            }
            Hilfsfunktionen.myDebug(this, "Speichere DB-Namen in Dateien...");
            // No result of these three calls is checked. Once they are reached, the method returns
            // true unless one of them throws.
            addDBName(dbNeu, dbNeuBeschreibung);
            // The description is written to a file named dbNeu + ".info".
            Hilfsfunktionen.schreibeZeileInDatei(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbNeu + ".info", dbNeuBeschreibung, "UTF-8");
            saveActualDBNameInConfigTable(dbNeu);
        } else {
            Hilfsfunktionen.myDebug(this, "Fehler in createDB(): DB-Verbindung konnte nicht aufgebaut werden.");
        }
        return isCreated;
    }

    /**
     * Master-Datenbank (Liste mit Datenbanken) um einen Eintrag erweitern.
     *
     * @param dbnameNEU          Name && Dateiname der neuen Datenbank
     * @param dbNeuBeschreibung  Bezeichnung der neuen Datenbank
     * @return gibt <code>true</code> zurück wenn neue Datenbank eingetragen wurde und <code>false</code>, wenn
     * dabei ein Fehler aufgetreten ist.
     */
    public boolean addDBName(String dbnameNEU, String dbNeuBeschreibung){

        try
        {
            Class.forName("org.sqlite.JDBC");
            // Writes into the master list in vplaner.db under the configured directory, not into
            // the currently selected database. Class.forName before this makes sure the SQLite
            // driver is loaded.
            Connection actualConnectionConfig = DriverManager.getConnection("jdbc:sqlite:"+ PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            PreparedStatement ps = actualConnectionConfig.prepareStatement ("INSERT INTO config (dbname,dbbezeichnung) VALUES (?,?)");
            ps.setString(1, dbnameNEU);
            ps.setString(2, dbNeuBeschreibung);
            ps.execute();
            actualConnectionConfig.close();
            ps.closeOnCompletion();
            return true;
        }
        catch(ClassNotFoundException | SQLException e)
        {
            Hilfsfunktionen.myDebug(this, "Datenbankfehler in addDBName(): " + e.toString());
            // Any driver or SQL failure is logged and reported only through the false return
            // value.
            return false;
        }
    }

    /**
     * Wenn die aktuell gewählte Datenbank gelöscht wird, wird der gespeicherte Name der aktuellen Datenbank
     * geleert.
     *
     * @param db_del  Name && Dateiname der zu löschenden Datenbank
     */
    public void delDatabaseNameFromConfigtxtIfChoosen(String db_del)
    {
        // db_del must not be null. The stored name is cleared only when db_del is the currently
        // selected database.
        if(db_del.equals(this.getActualDB()))
            saveActualDBNameInConfigTable("");
    }

    /**
     * Datenbank (lt. Dateiname) aus Master-Liste (Tabelle CONFIG) entfernen
     * @param db_del  Name && Dateiname der zu löschenden Datenbank
     * @return gibt <code>true</code> zurück wenn Eintrag in Liste der Datenbanken gelöscht werden konnte und
     * <code>false</code>, wenn dabei ein Fehler aufgetreten ist.
     */
    public boolean delDatabaseName(String db_del){

        try
        {
            Class.forName("org.sqlite.JDBC");
            Connection actualConnectionConfig = DriverManager.getConnection("jdbc:sqlite:"+ PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            // Removes only the master-list entry. Deleting the database file is not done in this
            // method.
            String sqlDelete = "DELETE FROM config WHERE dbname=?";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlDelete);
            PreparedStatement ps = actualConnectionConfig.prepareStatement(sqlDelete);
            ps.setString(1, db_del);
            ps.execute();
            actualConnectionConfig.close();
            return true;
        }
        catch(ClassNotFoundException | SQLException e)
        {
            Hilfsfunktionen.myDebug(this, "Datenbankfehler in delDatabaseName(): " + e.toString());
            return false;
        }
    }

    /**
     *
     * Fachliste um ein Fach erweitern.
     *
     * @param fk
     *      Fachkürzel des neuen Fachs
     * @param fachname
     *     Bezeichnung des neuen Fachs
     * @param af
     *     Aufgabenfeldnummer (Zuordnung der Fächer zu einem Aufgabenfeld) des
     *     neuen Fachs
     */
    public void saveFach(String fk, String fachname, String af){

        try
        {
            actualConnection = this.getConnectionToActualDB();
            PreparedStatement ps = actualConnection.prepareStatement ("INSERT INTO \"Fach\" (fk,bezeichnung,\"afNR\") VALUES (?,?,?)");
            ps.setString(1, fk);
            ps.setString(2, fachname);
            ps.setString(3, af);
            ps.execute();
            ps.closeOnCompletion();
        }
        catch(SQLException ex)
        {
            // Errors are only logged, so callers get no signal that the subject was not saved.
            Hilfsfunktionen.myDebug(this, "Fehler in saveFach(): "+ex.getLocalizedMessage());
        }
    }

    /**
     * get all subjects that are used neither in an exam nor by a teacher
     *
     * @return list of subjects as "fk#bezeichnung"
     */
    public ArrayList<String> getFaecherForDel(){
        ArrayList<String> ergebnis = new ArrayList<>();
        try
        {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // Lists only subjects whose key appears neither in an exam nor in a teaching
            // assignment, as "fk#bezeichnung". Under standard SQL NOT IN semantics, a NULL fk in
            // either subquery makes the result empty.
            sqlAnfrage = "SELECT f.fk,f.bezeichnung FROM \"Fach\" f WHERE fk NOT IN (SELECT fk FROM \"Pruefung\") AND fk NOT IN (SELECT fk FROM unterrichtet)";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while(erg.next())ergebnis.add(erg.getString("fk")+"#"+erg.getString("bezeichnung"));
            erg.close();
        }
        catch(SQLException ex)
        {
            Hilfsfunktionen.myDebug(this, "Fehler in getFaecherForDel(): "+ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * delete subject by subject key
     *
     * @param  fach
     *     subject key
     * @return  <code>true</code> if successful, else false
     */
    public boolean delFach(String fach){

        try
        {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "DELETE FROM \"Fach\" WHERE fk=?";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fach);
            // Returns true even when no row had this key, because the affected row count is not
            // checked.
            ps.execute();
            return true;
        }
        catch(SQLException ex)
        {
            Hilfsfunktionen.myDebug(this, "Fehler in delFach(): "+ex.getLocalizedMessage());
            return false;
        }
    }

    public boolean saveFachEdit(String fkold, String fk, String bezeichnung, String afNR){
        // When the key changes, the new key is first written to Fach and then carried over to
        // Pruefung and unterrichtet, so exams and assignments keep referring to the subject. Each
        // step that fails returns false, but the updates before it are not undone here.
        if(!fkold.equals(fk)){
            if(existsFK(fk))return false;
            try
            {
                actualConnection = this.getConnectionToActualDB();
                PreparedStatement ps = actualConnection.prepareStatement ("UPDATE \"Fach\" SET fk= ? , bezeichnung = ? , \"afNR\" = ? WHERE fk = ?");
                ps.setString(1, fk);
                ps.setString(2, bezeichnung);
                ps.setString(3, afNR);
                ps.setString(4, fkold);
                ps.execute();
                ps.closeOnCompletion();
            }
            catch(SQLException ex)
            {
                Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 1: "+ex.getLocalizedMessage());
                return false;
            }
            if(!fkold.equals(fk)){
                try
                {
                    actualConnection = this.getConnectionToActualDB();
                    PreparedStatement ps = actualConnection.prepareStatement ("UPDATE \"Pruefung\" SET fk= ? WHERE fk = ?");
                    ps.setString(1, fk);
                    ps.setString(2, fkold);
                    ps.execute();
                    ps.closeOnCompletion();
                }
                catch(SQLException ex)
                {
                    Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 2: "+ex.getLocalizedMessage());
                    return false;
                }
                try
                {
                    actualConnection = this.getConnectionToActualDB();
                    PreparedStatement ps = actualConnection.prepareStatement ("UPDATE \"unterrichtet\" SET fk= ? WHERE fk = ?");
                    ps.setString(1, fk);
                    ps.setString(2, fkold);
                    ps.execute();
                    ps.closeOnCompletion();
                }
                catch(SQLException ex)
                {
                    Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 3: "+ex.getLocalizedMessage());
                    return false;
                }
            }
        }
        else{
            // When the key stays the same, only the name and the afNR column are updated.
            try
            {
                actualConnection = this.getConnectionToActualDB();
                PreparedStatement ps = actualConnection.prepareStatement ("UPDATE \"Fach\" SET bezeichnung = ? , \"afNR\" = ? WHERE fk = ?");
                ps.setString(1, bezeichnung);
                ps.setString(2, afNR);
                ps.setString(3, fkold);
                ps.execute();
                ps.closeOnCompletion();
            }
            catch(SQLException ex)
            {
                Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 4: "+ex.getLocalizedMessage());
                return false;
            }
        }
        return true;
    }

    public String getFachFromFK(String fk){
        Hilfsfunktionen.myDebug(this, "TEST getFachFromFK="+fk);
        // An empty key returns "" without a query. Any SQLException also returns "", so callers
        // cannot tell a missing subject from an empty key.
        if(!fk.equals("")){
            try
            {
                actualConnection = this.getConnectionToActualDB();
                sqlAnfrage = "SELECT f.bezeichnung, f.\"afNR\" FROM \"Fach\" f WHERE fk=?";
                Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
                PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
                ps.setString(1, fk);
                ResultSet erg = ps.executeQuery();
                erg.next();
                String bez = erg.getString("bezeichnung");
                String afNR = erg.getString("afNR");
                erg.close();
                // Result format is "bezeichnung#afNR", for example a name followed by "#" and its
                // task area number.
                return bez+"#"+afNR;
            }
            catch(SQLException ex)
            {
                Hilfsfunktionen.myDebug(this, "Fehler in getFachFromFK(): "+ex.getLocalizedMessage());
                return "";
            }
        }
        return "";
    }

      private boolean istNochNichtGesetztImPlaner(final int lNr, final int tNr, final int zNr)
    {
        String sqlBedingung;
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // A teacher counts as already placed if an exam on day tNr at time zNr has them as
            // pruefer, vorsitz or protokoll. Only int values are concatenated into this SQL.
            sqlBedingung = " AND z.\"zNr\" = "+zNr+" AND p.zeit=z.zeit  AND t.\"tNr\" = "+tNr+" AND p.tag =t.tag ";
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l WHERE " +
                    " l.\"lNr\"=" + lNr + " AND (l.kuerzel=p.pruefer OR l.kuerzel=p.vorsitz OR l.kuerzel=p.protokoll)" + sqlBedingung;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            if (erg.next() && erg.getInt("anzahl") > 0) {
                Hilfsfunktionen.myDebug(this, lNr + " kann nicht wg. \"Blockzeiten\" bei Zeit " + zNr + " und Tag " + tNr);
                erg.close();
                return false;
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istNochNichtGesetztImPlaner(): " + ex.getLocalizedMessage());
        }
        // Returns true after an SQL error, so a failed check does not block the slot.
        return true;
    }

    private boolean istNochNichtGesetztSuS(final int[] prNR, final int tNr, final int zNr)
    {
        String sqlBedingung;
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            ResultSet erg = null;
            // Each exam number is checked separately for day tNr and time zNr, and the loop stops
            // at the first hit. An empty array gives true.
            for (int i = 0; i < prNR.length; i++) {
                sqlBedingung = " AND z.\"zNr\" = " + zNr + " AND p.zeit=z.zeit  AND t.\"tNr\" = " + tNr + " AND p.tag =t.tag ";
                sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z WHERE " +
                        " p.\"prNR\"=" + prNR[i] + sqlBedingung;
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                erg = sql.executeQuery(sqlAnfrage);
                if (erg.next() && erg.getInt("anzahl") > 0) {
                    Hilfsfunktionen.myDebug(this, prNR[i] + " kann nicht wg. \"Blockzeiten\" bei Zeit " + zNr + " und Tag " + tNr);
                    erg.close();
                    return false;
                }
                erg.close();
            }
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istNochNichtGesetztSuS(): " + ex.getLocalizedMessage());
            // Errors are treated as "not yet placed", as in the teacher check.
            return true;
        }
    }

    private boolean istAlsVorsitzEingeteilt(final String lehrkraftname){
        String sqlBedingung;
    	try
        {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlBedingung =" AND l.name =\'"+Hilfsfunktionen.wrapText(lehrkraftname)+"\'";
            // Counts exams where this teacher is vorsitz on any day, with no restriction by day or
            // time. Returns false on an SQL error.
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, \"Lehrer\" l WHERE " +
            		" p.vorsitz=l.kuerzel "+sqlBedingung;
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            if(erg.next() && erg.getInt("anzahl") > 0)
            {
    			Hilfsfunktionen.myDebug(this, lehrkraftname+" ist bereits als Vorsitz eingeteilt.");
                erg.close();
                return true;
            }
            erg.close();
        }
        catch(SQLException ex)
        {
            Hilfsfunktionen.myDebug(this, "Fehler in istAlsVorsitzEingeteilt(): "+ex.getLocalizedMessage());
        }
        return false;
    }

    public boolean istNichtBenutzt(final int tNr, final int rNr){
        try
        {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // Returns false only when some exam is placed in room rNr on day tNr. An SQL error
            // gives true.
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, \"Tage\" t, \"Raum\" r WHERE " +
                    " p.tag=t.tag AND p.raum=r.raum  AND t.\"tNr\"="+tNr+" AND r.\"rNr\"="+rNr;
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            if(erg.next() && erg.getInt("anzahl") > 0)
            {
    			Hilfsfunktionen.myDebug(this, "konnte Zuordnung nicht löschen");
                erg.close();
                return false;
            }
            erg.close();
        }
        catch(SQLException ex)
        {
        	Hilfsfunktionen.myDebug(this, "Fehler in istNichtBenutzt(): "+ex.getLocalizedMessage());
        }
        return true;
    }

    /**
     *
     * @param columnName
     *     column header of the room, possibly wrapped in html center tags
     * @return room number, -1 on error
     */
    private int getRaumNrFromColName(String columnName)
    {
        // Only these two exact literal wrappers are removed. Any other markup stays in the name
        // and will not match a stored room.
        columnName=columnName.replace("<html><center>","");
        columnName=columnName.replace("</center></html>","");
        Hilfsfunktionen.myDebug(this, "Raumname: "+columnName);
        int rNr=-1;
        try
    	{
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT \"rNr\" FROM \"Raum\" WHERE raum=?";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, columnName);
            ResultSet erg = ps.executeQuery();
			erg.next();
			rNr=erg.getInt("rNr");
			erg.close();
        }
        catch(SQLException ex)
        {
            Hilfsfunktionen.myDebug(this, "Fehler in getRaumNrFromColName(): "+ex.getLocalizedMessage());
        }
    	// Stays -1 when the query fails, so callers must check for it before using it as a key.
    	return rNr;
    }

    /**
     *
     * @param rowName
     *     date of the day
     * @return day number, -1 on error
     */
    private int getTagNrFromRowName(String rowName)
    {
    	Hilfsfunktionen.myDebug(this, "Tagname: "+rowName);
    	int tNr=-1;
        try
    	{
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT \"tNr\" FROM \"Tage\" WHERE tag=?";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, rowName);
            ResultSet erg = ps.executeQuery();
			erg.next();
			tNr=erg.getInt("tNr");
			erg.close();
        }
        catch(SQLException ex)
        {
            Hilfsfunktionen.myDebug(this, "Fehler in getTagNrFromRowName(): "+ex.getLocalizedMessage());
        }
    	// The row label must equal the stored tag text exactly, otherwise -1 is returned.
    	return tNr;
    }

    /**
     * checks if teacher tag exists
     *
     * @param  kuerzel
     *     teacher tag
     * @return method gives  <code>true</code> if such a tag exists and <code>false</code> if it does not exist
     * or an error occurred.
     */
    public boolean istBereitsVorhandenKuerzel(final String kuerzel)
    {
    	try
    	{
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"Lehrer\" WHERE kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, kuerzel);
            ResultSet erg = ps.executeQuery();
    		erg.next();
    		// Returns false both when the tag is unknown and when the query fails.
    		if(erg.getInt("anzahl") > 0){erg.close(); return true;}
            erg.close();
    	}
    	catch(SQLException ex)
    	{
    		Hilfsfunktionen.myDebug(this, "Fehler in istBereitsVorhandenKuerzel(): "+ex.getLocalizedMessage());
    	}
		return false;
    }

    public boolean istBereitsVorhandenLehrername(final String lname){

    	try
    	{
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"Lehrer\" WHERE name='"+ Hilfsfunktionen.wrapText(lname)+"'";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
    		erg.next();
    		// Matches the exact name after wrapText. Errors count as "not present".
    		if(erg.getInt("anzahl") > 0){erg.close(); return true;}
            erg.close();
    	}
    	catch(SQLException ex)
    	{
    		Hilfsfunktionen.myDebug(this, "Fehler in istBereitsVorhandenLehrername(): "+ex.getLocalizedMessage());
    	}
		return false;
    }

    /**
     * all teachers in that subject
     *
     * @param fk
     *     subject key
     * @return all teacher names in that subject
     */
    public ArrayList<String> getAlleFachlehrer(final String fk){
    	ArrayList<String> ergebnis = new ArrayList<>();
    	try
    	{
            actualConnection = this.getConnectionToActualDB();
            // Results are ordered by teacher name. No match or an SQL error both give an empty
            // list.
            sqlAnfrage = "SELECT l.name FROM \"Lehrer\" l, unterrichtet u WHERE l.\"lNr\"=u.\"lNr\" AND u.fk=? ORDER BY name";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fk);
            ResultSet erg = ps.executeQuery();
    		while(erg.next())
    		{
    			ergebnis.add(erg.getString("name"));
    		}
            erg.close();
    	}
    	catch(SQLException ex)
    	{
    		Hilfsfunktionen.myDebug(this, "Fehler in getAlleFachlehrer(): "+ex.getLocalizedMessage());
    	}
		return ergebnis;
    }

    /**
     * all teacher tags in that subject
     * @param fk
     *     subject key
     * @return all teacher tags in that subject
     */
    public ArrayList<String> getAlleFachlehrerKuerzel(final String fk){
    	ArrayList<String> ergebnis = new ArrayList<>();
    	try
    	{
            actualConnection = this.getConnectionToActualDB();
            // Same join as getAlleFachlehrer, but returns tags ordered by tag.
            sqlAnfrage = "SELECT l.kuerzel FROM \"Lehrer\" l, unterrichtet u WHERE l.\"lNr\"=u.\"lNr\" AND u.fk=? ORDER BY kuerzel";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fk);
            ResultSet erg = ps.executeQuery();
    		while(erg.next())
    		{
    			ergebnis.add(erg.getString("kuerzel"));
    		}
            erg.close();
    	}
    	catch(SQLException ex)
    	{
    		Hilfsfunktionen.myDebug(this, "Fehler in getAlleFachlehrerKuerzel(): "+ex.getLocalizedMessage());
    	}
		return ergebnis;
    }


    /**
     * save new room in database
     * @param raum
     *     name of the room
     */
    public void saveRaum(String raum){
    	try
        {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            ResultSet erg = sql.executeQuery("SELECT max(\"rNr\") FROM \"Raum\"");
            erg.next();
            // The new room number is the highest existing rNr plus one, and 1 when the table is
            // empty because getInt reads NULL as 0. Example: rooms 1, 2 and 7 exist, so the new
            // room gets 8. Room names are not checked for duplicates.
            int nextRNr = (erg.getInt(1)+1);
            String sqlInsert = "INSERT INTO \"Raum\" (\"rNr\",\"raum\") VALUES ("+nextRNr+",?)";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlInsert);
            PreparedStatement ps = actualConnection.prepareStatement(sqlInsert);
            ps.setString(1, raum);
            ps.execute();
            erg.close();
        }
        catch(SQLException ex)
        {
            Hilfsfunktionen.myDebug(this, "Fehler in saveRaum(): "+ex.getLocalizedMessage());
        }
    }

    /**
     * insert new day in the database
     * @param datum
     *     date of the new day
     * @param tiw
     * @return <code>false</code> if the day already exists or an error occurred, else <code>true</code>
     */
    public boolean saveTagNeu(String datum, int tiw){
    	try
        {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            try{
                sqlAnfrage = "SELECT count(tag) FROM \"Tage\" WHERE tag=?";
                PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
                ps.setString(1, datum);
                ResultSet erg   = ps.executeQuery();
                Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
                erg.next();
                // A date that is already stored ends the method with false before any number is
                // shifted or inserted.
                if(erg.getInt(1) > 0){
                    return false;
                }
            }
            catch(SQLException ex)
            {
                // If the duplicate check itself fails, the error is only logged and the insert
                // still goes ahead.
                Hilfsfunktionen.myDebug(this, "Fehler in saveTagNeu() 2: "+ex.getLocalizedMessage());
            }
            int nexttNr;
            ResultSet erg;
            // When this check passes, the new day is inserted as number 1 and all existing days
            // move up by one. Otherwise it is appended after the current highest number.
            if(pruefeDatumsReihenfolge(datum)){
                sqlAnfrage = "SELECT max(\"tNr\") AS nr FROM \"Tage\"";
                erg = sql.executeQuery(sqlAnfrage);
                erg.next();
                int maxNr = erg.getInt("nr");
                // alle vorhandenen Tagesnummern um eins erhöhen, der neue Tag erhält Nr. 1
                for(int nr = maxNr ; nr >= 1 ; nr--){
                    // The same shift is applied to every table that stores tNr, so rooms, block
                    // times and supervision entries keep pointing at the same date after
                    // renumbering. A table that stores tNr but is left out of this list would end
                    // up attached to the neighbouring day. BlockzeitenStundenplan is not shifted:
                    // its tNr is the weekday (Tage.tiw) of the imported timetable.
                    sqlAnfrage = "UPDATE \"Tage\" SET \"tNr\"="+(nr+1)+" WHERE \"tNr\"="+nr;
                    sql.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"raeumeTage\" SET \"tNr\"="+(nr+1)+" WHERE \"tNr\"="+nr;
                    sql.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"Blockzeiten\" SET \"tNr\"="+(nr+1)+" WHERE \"tNr\"="+nr;
                    sql.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"BlockzeitenALLE\" SET \"tNr\"="+(nr+1)+" WHERE \"tNr\"="+nr;
                    sql.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"BlockzeitenSuS\" SET \"tNr\"="+(nr+1)+" WHERE \"tNr\"="+nr;
                    sql.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"Aufsichtsplan\" SET \"tNr\"="+(nr+1)+" WHERE \"tNr\"="+nr;
                    sql.executeUpdate(sqlAnfrage);
                }
                nexttNr = 1;
            }
            else{
                sqlAnfrage = "SELECT max(\"tNr\") AS nr FROM \"Tage\"";
                erg = sql.executeQuery(sqlAnfrage);
                erg.next();
                // max() over an empty table gives SQL NULL, which getInt reads as 0, so the first
                // day gets number 1. Example: days 1..4 exist, so the new day gets 5.
                nexttNr = (erg.getInt("nr")+1);
            }

            // tiw is inserted as an int literal, and the date is bound as a parameter.
            String sqlInsert = "INSERT INTO \"Tage\" (\"tNr\",\"tag\",\"tiw\") VALUES ("+nexttNr+",?,"+tiw+")";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlInsert);
            PreparedStatement ps = actualConnection.prepareStatement(sqlInsert);
            ps.setString(1, datum);
            ps.execute();
            erg.close();
            return true;
        }
        catch(SQLException ex)
        {
            Hilfsfunktionen.myDebug(this, "Fehler in saveTagNeu(): "+ex.getLocalizedMessage());
            return false;
        }
    }

	 	// String for the SQL-databaseapplication

        /**
         * prüft, ob ein Prüfling in einer Zeit schon eingeplant ist
         * @param pruefling
         * @param tagBez
         * @param zeitNr
         * @return falls Prüfling schon zur Zeit eingeplant wurde.
         */
        public boolean pruefePrueflingGleicheZeitSelberTag(String pruefling, String tagBez, int zeitNr){
            Hilfsfunktionen.myDebug(this,"###############################################");
            Hilfsfunktionen.myDebug(this,"Prüfe "+pruefling+" und Zeit "+zeitNr);
            Hilfsfunktionen.myDebug(this,"###############################################");

            ResultSet erg;
            try {
                actualConnection = getConnectionToActualDB(); 	// Open connection to database
                // zeitNr is an int, so only digits are concatenated here. The join maps the exam's
                // zeit text to its slot number zNr in Zeiten.
                sqlAnfrage =   "SELECT count(\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z WHERE p.pruefling=? "+
                        " AND p.tag = ? AND " +
                        " p.zeit=z.zeit AND z.\"zNr\"="+zeitNr;

                Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
                PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                // String.valueOf turns a null pruefling or tagBez into the text "null", which then
                // matches only rows holding that literal text, not SQL NULL. The same applies to
                // every String.valueOf parameter in this class.
                sql.setString(1, String.valueOf(pruefling));
                sql.setString(2, String.valueOf(tagBez));
                erg = sql.executeQuery();
                erg.next();
                Hilfsfunktionen.myDebug(this,"INFO: Ergebnis: "+(erg.getInt(1)));
                if (erg.getInt(1)>0) {
                    // zur angegebenen Zeit des selben Tages hat der Prüfling bereits eine Prüfung.
                    erg.close();

                    return true;
                }
                erg.close();

            } catch( SQLException ex ) {
		Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueflingGleicheZeitSelberTag(): " + ex.getLocalizedMessage());
            }
            return false;
        }

	/**
         * this method checks if the specified teacher has no
         * examination at the given time
	 * @param vorsitz The Kuerzel of the teacher
	 * @return true if the teacher has no examination at that time
	 */
    public boolean vorsitzHatZeit(String vorsitz, String tag, String raum, String zeitBez) {
                ResultSet erg;
		Hilfsfunktionen.myDebug(this,"Prüfe, ob Vorsitz Zeit hat: " +vorsitz);
                try {
                actualConnection = getConnectionToActualDB(); // Open connection to database
                    sqlAnfrage = "SELECT count(\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z WHERE (p.vorsitz=? OR p.pruefer=? OR p.protokoll=?)"+
                            " AND p.tag = ? AND " +
                            " p.zeit=?";

                    Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
                    PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                    sql.setString(1, String.valueOf(vorsitz));
                    sql.setString(2, String.valueOf(vorsitz));
                    sql.setString(3, String.valueOf(vorsitz));
                    sql.setString(4, String.valueOf(tag));
                    // zeitBez is compared exactly as given, so the caller must pass the time in
                    // the form stored in p.zeit. The teacher counts as busy in any of the three
                    // roles.
                    sql.setString(5, String.valueOf(zeitBez));
                    erg = sql.executeQuery();
                    erg.next();
                    Hilfsfunktionen.myDebug(this,"INFO: Ergebnis = "+(erg.getInt(1))+" (0=hat Zeit)");
                    if (erg.getInt(1)>0) {
                        // Vorsitz hat zur Anfangszeit schon eine Prüfung
                        erg.close();
                        return false;
                    }
                    erg.close();
                } catch( SQLException ex ) {
                       // On an SQL error the teacher is reported as having time.
                       Hilfsfunktionen.myDebug(this, "Fehler in vorsitzHatZeit(): " + ex.getLocalizedMessage());
                }
                return true;

    }

     /**
         * this method checks if no chair has been assigned yet
         * to the examination in the given room at the given time
         * @return true if the chair is still free in that time
         */

	public boolean vorsitzNochOffen(String tag, String raum, String zeitBez) {
           	ResultSet erg;
		Hilfsfunktionen.myDebug(this,"Prüfe, ob Vorsitz noch nicht belegt.");
                try {
                    actualConnection = getConnectionToActualDB(); // Open connection to database
                    sqlAnfrage = "SELECT p.vorsitz FROM \"Pruefung\"  p WHERE "+
                            "  p.tag = ? AND " +
                            " p.zeit=? AND p.raum=? GROUP BY vorsitz";

                    Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
                    PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                    sql.setString(1, String.valueOf(tag));
                    sql.setString(2, String.valueOf(zeitBez));
                    sql.setString(3, String.valueOf(raum));
                    erg = sql.executeQuery();
                    erg.next();
                    // GROUP BY gives one row per distinct chair value in the cell, and only the
                    // first row is checked. If the cell holds no exam, there is no current row, so
                    // the getter throws an SQLException. That exception is caught, and the method
                    // reports the chair as open. A NULL chair counts as open, like an empty one.
                    if (erg.getString("vorsitz") != null && !erg.getString("vorsitz").trim().equals("")) {
                        // Wert ist nicht leer
                        Hilfsfunktionen.myDebug(this,"Vorsitz ist belegt durch: "+erg.getString("vorsitz"));
                        erg.close();
                        return false;
                    }
                    erg.close();
                } catch( SQLException ex ) {
                       Hilfsfunktionen.myDebug(this, "Fehler in vorsitzNochOffen(): " + ex.getLocalizedMessage());
                }
        	Hilfsfunktionen.myDebug(this,"Vorsitz ist noch offen");
		return true;
	}

     /**
       prüft, ob Tag, Raum und Zeit bereits mit einer Prüfung belegt sind
     * @param tag
     * @param raum
     * @param zeitBez
     * @return  true, falls bereits eine Prüfung eingetragen ist.
     */

        public boolean istMitPruefungBelegt(String tag, String raum, String zeitBez) {
           ResultSet erg;
           Hilfsfunktionen.myDebug(this,"Prüfe, ob Zelle noch frei.");
           try {
                 actualConnection = getConnectionToActualDB(); // Open connection to database
                 sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  p WHERE "+
                                                                 "  p.tag = ? AND " +
                                                                 " p.zeit=? AND p.raum=?" ;

                 Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
                 PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                 sql.setString(1, String.valueOf(tag));
                 sql.setString(2, String.valueOf(zeitBez));
                 sql.setString(3, String.valueOf(raum));
                 erg = sql.executeQuery();
                 erg.next();
                 if (erg.getInt(1)>0) {
                         // Zelle ist bereits mit einer Prüfung belegt
                         erg.close();
                        return true;
                 }
                 erg.close();
             } catch( SQLException ex ) {
                     Hilfsfunktionen.myDebug(this, "Fehler in istMitPruefungBelegt(): " + ex.getLocalizedMessage());
             }
             return false;
        }


        public Pruefung getPruefungAusZelle(String tag, String raum, String zeitBez) {
            Pruefung p=null;
            ResultSet erg;
            try {
               actualConnection = getConnectionToActualDB(); // Open connection to database
               sqlAnfrage = "SELECT \"prNR\" FROM \"Pruefung\"  p WHERE "+
               "  p.tag = ? AND " +
               " p.zeit=? AND p.raum=?" ;

               PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
               sql.setString(1, String.valueOf(tag));
               sql.setString(2, String.valueOf(zeitBez));
               sql.setString(3, String.valueOf(raum));
               erg = sql.executeQuery();
               erg.next();
               // This tests that prNR is non-zero. If the cell is empty, there is no current row,
               // so getInt throws; the exception is swallowed and null is returned. Only the first
               // exam in the cell is loaded.
               if (erg.getInt(1)>0) {
                       // In der Zelle kann eine Prüfung gefunden werden
                        p =getPruefung(erg.getInt("prNR"));
               }
               erg.close();

            } catch( SQLException e) {
            }
            return p;
        }

        public void saveVorsitzFuerPruefung(String vorsitz, String tag, String raum, String zeit) {
            try {
                actualConnection = getConnectionToActualDB(); // Open connection to database
                // lastedit gets the current time as Unix seconds through SQLite
                // strftime('%s','now'). All exams in that day/room/time cell get the same chair.
                // The time is passed through Hilfsfunktionen.formatTime, so it matches the stored
                // form.
                sqlAnfrage = "UPDATE \"Pruefung\" SET vorsitz = ?, lastedit=strftime('%s', 'now') WHERE tag=? "+
                                             "AND  raum=? AND  zeit=?";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, String.valueOf(vorsitz));
            sql.setString(2, String.valueOf(tag));
            sql.setString(3, String.valueOf(raum));
            sql.setString(4, String.valueOf(Hilfsfunktionen.formatTime(zeit)));
            sql.execute();
            } catch( SQLException ex ) {
                   Hilfsfunktionen.myDebug(this, "Fehler in saveVorsitzFuerPruefung(): " + ex.getLocalizedMessage());
            }

        }

        public void PGauftrennen2(Pruefungsgruppe pgAusgewaehlt) {
              int pgruppe;
              Hilfsfunktionen.myDebug(this,"PGauftrennen2");
		if (pgAusgewaehlt != null) {
                    Hilfsfunktionen.myDebug(this,"pgAusgewaehlt: "+pgAusgewaehlt);
			Pruefung[] pruefungen = getPrueflinge (pgAusgewaehlt);
                        // The group number is read before the loop because each update below sets
                        // pgruppe to '-1', so it could not be read afterwards. It is still needed
                        // for deletePGKommentar. At least one Pruefung must come back, and its
                        // pgruppe must be numeric text for Integer.parseInt.
                        pgruppe=Integer.parseInt(pruefungen[0].getPgruppe());
			for (Pruefung pruefung:pruefungen) {
                            try {
                            actualConnection = getConnectionToActualDB(); // Open connection to database
                            Statement sql = actualConnection.createStatement();
                            // This resets the exam to unscheduled: day, time, room, chair and
                            // protocol become empty, pgruppe becomes '-1' and reihenfolge '0'.
                            // Each exam is updated on its own, so an SQL error is logged and the
                            // remaining exams are still reset.
                            sqlAnfrage = "UPDATE \"Pruefung\"  SET lastedit=strftime('%s', 'now'), tag='', zeit='', raum='', vorsitz='', protokoll='', pgruppe='-1', reihenfolge='0'"+
                                          " WHERE \"prNR\" ="+pruefung.getPrNR();
                            Hilfsfunktionen.myDebug(this,sqlAnfrage);
                            sql.execute( sqlAnfrage );
                            } catch( SQLException ex ) {
                                       Hilfsfunktionen.myDebug(this, "Fehler in PGauftrennen2(): " + ex.getLocalizedMessage());
                            }
			}
                        deletePGKommentar(pgruppe);
			pgAusgewaehlt = null;
		}

	}

    public ArrayList<String> getPruefungenOhneMatchendesLehrer(){
         ArrayList<String>ergebnis = new ArrayList();
            try {
            actualConnection = getConnectionToActualDB(); // Open connection to database
            Statement sql = actualConnection.createStatement();
            // The outer join keeps exams whose pruefer has no matching Lehrer.kuerzel; a NULL
            // pruefer also qualifies. There is one entry per exam, so an abbreviation can repeat.
            sqlAnfrage="SELECT p.pruefer AS kuerzel FROM \"Pruefung\" p "+
                         "LEFT OUTER JOIN \"Lehrer\" l ON p.pruefer=l.kuerzel WHERE l.kuerzel IS NULL";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            ResultSet erg = sql.executeQuery( sqlAnfrage );

            while(erg.next()){
                ergebnis.add(erg.getString("kuerzel"));
            }
            erg.close();

            } catch( SQLException ex ) {
                    Hilfsfunktionen.myDebug(this, "Fehler in getPruefungenOhneMatchendesLehrer(): " + ex.getLocalizedMessage());
            }
            return ergebnis;
    }

    public String getFaecherFromLehrer(String lname){
           String ergebnis="";
            try {
            actualConnection = getConnectionToActualDB(); // Open connection to database
            // Get Fächer out of db;
            sqlAnfrage="SELECT u.fk FROM \"Lehrer\" l, unterrichtet u WHERE l.\"lNr\"=u.\"lNr\" AND l.name=?";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, String.valueOf(lname));
            ResultSet erg = sql.executeQuery();

            while(erg.next()){
                // Codes are joined with ", ", and the last two characters cut the trailing
                // separator. For example, rows M and D give "M, D, " and then "M, D". With no rows
                // the result stays "".
                ergebnis=ergebnis+erg.getString("fk")+ ", ";
             }
            if (!ergebnis.equals("")) {
                ergebnis=ergebnis.substring(0,ergebnis.length()-2);
            }
            else ergebnis="";
            erg.close();

            } catch( SQLException ex ) {
                    Hilfsfunktionen.myDebug(this, "Fehler in getFaecherFromLehrer(): " + ex.getLocalizedMessage());
            }
            return ergebnis;
    }

    public boolean delFachForLehrkraft(String aktLehrer, String fk){
        int lNr;

        try{
            lNr=getLNrFromName(aktLehrer);

            actualConnection = getConnectionToActualDB(); // Open connection to database
            sqlAnfrage="DELETE FROM \"unterrichtet\" WHERE fk=? AND \"lNr\"="+lNr;
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, fk.trim());
            sql.execute();
            // true is returned even when no row matched and nothing was deleted.
            return true;
        } catch( SQLException ex ) {
                Hilfsfunktionen.myDebug(this, "Fehler in delFachForLehrkraft(): " + ex.getLocalizedMessage());
        }
        return false;

    }

    /**
     * add the subject to the specified teacher
     * @param aktLehrer name of the specified teacher
     * @param fk subject to add
     * @return true if the subject was assigned successfully
     * (false in case of already assigned subject)
     */
    public boolean addFachForLehrkraft(String aktLehrer, String fk){
        int lNr;
        boolean vorhanden = false;
        try{
            lNr = getLNrFromName(aktLehrer);// get teacher number by teacher's name

            // get all subjects taught by the specified teacher
            String gespFaecher[] = Hilfsfunktionen.trenneString(getFaecherFromLehrer(aktLehrer),",");
            Hilfsfunktionen.myDebug(this,"Fächer: "+ getFaecherFromLehrer(aktLehrer));
            
            actualConnection = getConnectionToActualDB(); // Open connection to database
            for (String f:gespFaecher){
                Hilfsfunktionen.myDebug(this,"Prüfe Fach: >"+f.trim()+"< mit >"+fk.trim()+"<");
                if (f.trim().equals(fk.trim())){
                    // Fach bereits vorhanden
                    Hilfsfunktionen.myDebug(this,"Fach bereits vorhanden!");
                    vorhanden = true;
                }
            }
            
            if(!vorhanden){
                // Fach ist der Lehrkraft noch nicht zugeordnet
                sqlAnfrage="INSERT INTO \"unterrichtet\" (\"lNr\",fk) VALUES ("+lNr+",?)";
                Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
                PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                sql.setString(1, fk.trim());
                sql.execute();
            }
        } catch( SQLException ex ) {
                Hilfsfunktionen.myDebug(this, "Fehler in addFachForLehrkraft(): " + ex.getLocalizedMessage());
                return false;                    
        }
        
        // false means either the subject was already assigned or an SQL error occurred.
        if (vorhanden){
           return false; // Fach bereits vorhanden, also kein Hinzufügen möglich
        } else {
           return true;
        }
    }


    public boolean pruefeObAngelegt(String dbNeu, String dbNeuBeschreibung) {
        Hilfsfunktionen.myDebug(this,"###### Prüfe, ob DB angelegt: "+dbNeu+" #######");
	// The result is simply that of db_open for that name.
	if (db_open(dbNeu)) {
            Hilfsfunktionen.myDebug(this,"###### DB ist angelegt: "+dbNeu+" #######");
            return true;

        }
        Hilfsfunktionen.myDebug(this,"###### DB ist NICHT angelegt #######");
        return false;

    }


    public String  getPGKommentar(int pgruppe) {
        ResultSet erg;

        try {
        actualConnection = getConnectionToActualDB(); // Open connection to database
        Statement sql = actualConnection.createStatement();
        sqlAnfrage = "SELECT kommentar FROM \"PGKommentare\" WHERE pgruppe="+pgruppe;
        Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
        erg = sql.executeQuery( sqlAnfrage );
        // With no comment row, or on error, the result is "".
        if (erg.next()){
            String kommentar=erg.getString("kommentar");
            erg.close();
            return kommentar;
        }
        erg.close();
        } catch( SQLException ex ) {
                   Hilfsfunktionen.myDebug(this, "Fehler in getPGKommentar(): " + ex.getLocalizedMessage());
        }
        return "";
    }

        public int getPGruppeFromPrNr(int prNR) {
          ResultSet erg;

          try {
          actualConnection = getConnectionToActualDB(); // Open connection to database
          Statement sql = actualConnection.createStatement();
          sqlAnfrage = "SELECT pgruppe FROM \"Pruefung\" WHERE \"prNR\"="+prNR;
          Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
          erg = sql.executeQuery( sqlAnfrage );
          if (erg.next()){
              int pgruppe=erg.getInt("pgruppe");
              erg.close();
              return pgruppe;
          }
          erg.close();
          } catch( SQLException ex ) {
                     Hilfsfunktionen.myDebug(this, "Fehler in getPGruppeFromPrNr(): " + ex.getLocalizedMessage());
          }
          // -1 means no such exam or an SQL error. A group-less exam reset by PGauftrennen2 also
          // holds '-1'. A NULL pgruppe reads as 0 under JDBC getInt.
          return -1;
    	}
    



    /**
     * Speichert die Konfiguration in der Datenbank
     */

    public void saveKonfiguration(HashMap config) {
      Hilfsfunktionen.myDebug(this, "+++ SPEICHERE KONFIGURATION +++");
        try {
            actualConnection = getConnectionToActualDB(); // Open connection to database
            // This is UPDATE only: a key with no existing row in Konfiguration is silently not
            // stored. One prepared statement is reused and its two parameters are reset for each
            // entry.
            sqlAnfrage = "UPDATE \"Konfiguration\" SET wert = ? WHERE name=?";
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);

            Set set = config.entrySet();
            Iterator iterator = set.iterator();
            while(iterator.hasNext()) {
                Map.Entry mentry = (Map.Entry)iterator.next();
                System.out.print("key is: "+ mentry.getKey() + " & Value is: ");
                System.out.println(mentry.getValue());
                sql.setString(1, String.valueOf(mentry.getValue()));
                sql.setString(2, String.valueOf(mentry.getKey()));
                Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
                sql.execute();
            }
           // The cache is marked stale only after every entry has been written, so the next
           // getKonfiguration or getWertFromKonfigname reloads from the table. If an update fails
           // midway, the earlier entries stay written and the cache flag is left unchanged.
           configurationGeladen = false;

         Hilfsfunktionen.myDebug(this, "+++ SPEICHERE KONFIGURATION - ENDE +++");
        } catch( SQLException ex ) {
              Hilfsfunktionen.myDebug(this, "Fehler in saveKonfiguration(): " + ex.getLocalizedMessage());
        }
    }
    
    
     /**
     * Ruft die Konfiguratio ab
     */
    public HashMap getKonfiguration() {
        if (!configurationGeladen) loadKonfiguration();
        
        // This returns the cache map itself, so changes by the caller change what later callers
        // see until the next reload.
        return configuration;
    }

    /**
     * Lädt die Konfiguration aus der Datenbank
     */

    public void loadKonfiguration() {
     if(!configurationGeladen) {
     Hilfsfunktionen.myDebug(this, "LADE KONFIGURATION");
        try {
            actualConnection = getConnectionToActualDB(); // Open connection to database
            if (actualConnection != null) {
                Statement sql = actualConnection.createStatement();
                sqlAnfrage = "SELECT name,wert FROM \"Konfiguration\"";
                ResultSet erg = sql.executeQuery( sqlAnfrage );
         
                // The map is cleared before refilling so that rows removed from the table
                // disappear. If reading fails partway, the map may hold only some entries, and the
                // flag stays false so the next call retries.
                configuration.clear();

                while(erg.next()) {
                    Hilfsfunktionen.myDebug(this, "INFO config-item: " + erg.getString(1) + " - " + erg.getString(2));
                    configuration.put(erg.getString(1),erg.getString(2));
                }
                erg.close();

                configurationGeladen = true;
            } else {
                // Without a connection nothing is loaded, and the next call tries again.
                configurationGeladen = false;
            }
         } catch( SQLException ex ) {
             Hilfsfunktionen.myDebug(this, "FEHLER in loadKonfiguration(): " + ex.getLocalizedMessage());
             configurationGeladen = false;
         }
        }
    }
    
    
    
    /**
     * getWertFromGlobaleKonfiguration
     * liest einzelne Konfigurationswerte ein. Bekommt den key übergeben und gibt den Wert zurück. Bei Datenbank oder SQL-Fehler wird ein Leerstring zurückgegeben.
     * @param key
     * @return value|Leerstring
     */

    public String getWertFromGlobaleKonfiguration(String key) {
     String value = "";
     ResultSet erg;
     
     Hilfsfunktionen.myDebug(this, "-- LADE WERT FÜR KEY="+key+" AUS GLOBALER KONFIGURATION --");
        try {
		Class.forName("org.sqlite.JDBC");
		// This reads a separate SQLite file, vplaner.db, with its own connection per call, not
		// actualConnection, and not the planning database's Konfiguration table.
		Connection actualConnectionConfig2 = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
		Hilfsfunktionen.myDebug(this, "TEST Öffne vplaner.db von: " + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR+"vplaner.db");
		PreparedStatement sql = actualConnectionConfig2.prepareStatement("SELECT value FROM laf WHERE key=?");
		Hilfsfunktionen.myDebug(this, "TEST erstelle Statement");
                sql.setString(1, String.valueOf(key));
                erg = sql.executeQuery();
                // A missing key leaves no current row, so getString throws. The catch then returns
                // "".
                erg.next();
		value = erg.getString("value");
			
		sql.close();
                erg.close();
		actualConnectionConfig2.close();

	} catch (ClassNotFoundException | SQLException ex) {
                   Hilfsfunktionen.myDebug(this, "FEHLER in getWertFromGlobaleKonfiguration(): " + ex.getLocalizedMessage());
		   Hilfsfunktionen.myDebug(this, "FEHLER: kein Wert gefunden");
	}
 	 return value;
    }
    
    /**
     * updateWertToGlobaleKonfiguration
     * schreibt einzelne Konfigurationswerte über einen Key.
     * @param key
     * @param value
     * @return true=ok, false=Fehler
     */
    public boolean updateWertToGlobaleKonfiguration(String key, String value) {
     Hilfsfunktionen.myDebug(this, "INFO updateWertToGlobaleKonfiguration --> key=" + key + " value=" + value);
	 String testValue = this.getWertFromGlobaleKonfiguration(key);
	try {
			Class.forName("org.sqlite.JDBC");
			Connection actualConnectionConfig = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");

			// An empty value read back means "not present", so a key whose stored value is the
			// empty string also goes to the INSERT branch.
			if (!testValue.isEmpty()) {
                               PreparedStatement sql = actualConnectionConfig.prepareStatement("UPDATE laf SET value=? WHERE key=?");
                               sql.setString(1, String.valueOf(value));
                               sql.setString(2, String.valueOf(key));
                               sql.executeUpdate();
                               Hilfsfunktionen.myDebug(this, "TEST UPDATE laf SET value='" + value + "' WHERE key='" + key+"'");
                               sql.close();
                               actualConnectionConfig.close();
                               return true;
			} else {
                                // Schlüssel noch nicht vorhanden: neu eintragen
                                try {
                                    sqlAnfrage = "INSERT INTO laf (value, key) VALUES (?,?)";
                                    Hilfsfunktionen.myDebug(this,"SQL-Insert: "+sqlAnfrage);
                                    PreparedStatement sql = actualConnectionConfig.prepareStatement(sqlAnfrage);
                                    sql.setString(1, String.valueOf(value));
                                    sql.setString(2, String.valueOf(key));
                                    sql.execute();
                                } catch( SQLException ex ) {
                                    Hilfsfunktionen.myDebug(this, "Fehler in updateWertToGlobaleKonfiguration() 1: " + ex.getLocalizedMessage());
                                    return false;
                                }
                          return true;

                        }
                 
 	} catch(ClassNotFoundException | SQLException e){
                Hilfsfunktionen.myDebug(this, "Datenbankfehler in updateWertToGlobaleKonfiguration() 2: " + e.toString());
		return false;
	}
    }
    

    /**
     * Liest einen Konfigurationswert aus der Konfigurationstabelle
     * @param keyname
     * @return valuename, wenn vorhanden, sonst ""
     */
    public String getWertFromKonfigname(String keyname) {
        Hilfsfunktionen.myDebug(this,"TEST getWertVonConfig(): wert="+keyname);
        // After the first successful load this does no database work, until saveKonfiguration
        // marks the cache stale.
        loadKonfiguration();
        return (configuration.getOrDefault(keyname, ""));
    }
    
    /**
     * liest alle Prüflinge, die mehr als eine Prüfung haben.
     * @return ArrayList mit String: pruefling#fach
     */

    public ArrayList<String> getPrueflingeMitMehrerenPruefungen() {
        ArrayList <String> ergebnis = new ArrayList();
        ResultSet erg;

         try {
            actualConnection = getConnectionToActualDB(); // Open connection to database
            Statement sql = actualConnection.createStatement();
            // The self-join keeps every exam whose pruefling has at least one other exam with a
            // different prNR. For example, A with M and D gives "A#M" and "A#D". DISTINCT drops
            // repeated pruefling/fk pairs.
            sqlAnfrage = "SELECT DISTINCT p1.pruefling AS pruefling, p1.fk AS fk FROM \"Pruefung\" p1, \"Pruefung\" p2 "+
            " WHERE p1.pruefling=p2.pruefling AND p1.\"prNR\" != p2.\"prNR\" ORDER BY p1.pruefling";

            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            erg = sql.executeQuery( sqlAnfrage );

            while(erg.next()){

                 ergebnis.add(erg.getString("pruefling")+"#"+erg.getString("fk"));
            }
            erg.close();

          } catch( SQLException ex ) {
                 Hilfsfunktionen.myDebug(this, "Fehler in getPrueflingeMitMehrerenPruefungen(): " + ex.getLocalizedMessage());
          }
          return ergebnis;

    }

    /**
     * liest alle Tage, an denen für den Prüfling bereits eine Prüfung gesetzt ist.
     * @param pruefling
     * @return Liste der Tage
     */
    public ArrayList<String> getGesetztePruefungstageFromPruefling(String pruefling) {

        ArrayList <String> ergebnis = new ArrayList();
        ResultSet erg;

        try {
            actualConnection = getConnectionToActualDB(); // Open connection to database
            // The test against the text 'null' is needed because every String.valueOf(...) in this
            // class turns a null argument into the four letters "null", so a missing day can be
            // stored as that text. A day appears once per exam, so the list can hold the same day
            // twice.
            sqlAnfrage = "SELECT tag FROM \"Pruefung\" WHERE pruefling = ? AND tag IS NOT NULL AND tag<>'' AND tag<>'null'";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, String.valueOf(pruefling));
            erg = sql.executeQuery();

            while(erg.next()){
                ergebnis.add(erg.getString("tag"));
            }
            erg.close();
        } catch( SQLException ex ) {
               Hilfsfunktionen.myDebug(this, "Fehler in getGesetztePruefungstageFromPruefling(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }
    
    /**
     * zählt die Einträge der Tabelle BlockzeitenStundenplan.
     * Wenn die Anzahl ungleich 0 ist, so wurde ein Stundenplan erfolgreich importiert
     * @return TRUE, wenn Anzahl größer 0 ist
     */
    
    public boolean istImportiertStundenplan(){
           ResultSet erg;

         try {
            actualConnection = getConnectionToActualDB(); // Open connection to database
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT count(*) AS anzahl FROM \"BlockzeitenStundenplan\"";
            erg = sql.executeQuery( sqlAnfrage );
            erg.next();
            // count(*) always returns exactly one row, so next() needs no check here.
            if (erg.getInt("anzahl")>0){
                erg.close();
                return true;
            }
            else{
                erg.close();
                return false;
            }

          } catch( SQLException ex ) {
                 Hilfsfunktionen.myDebug(this, "Fehler in istImportiertStundenplan(): " + ex.getLocalizedMessage());
                 return false;
          }
    }

  
  
  /**
   * Returns true if at least one timetable block for this teacher on this day has a zNr in the
   * inclusive range vonZeitindex..bisZeitindex. For example, 3 and 5 match slots 3, 4 and 5. A
   * database error also yields false, which reads as "not blocked".
   */
  public boolean pruefePrueferBlockzeitenStundenplan(String kuerzel,String tagBez,int vonZeitindex, int bisZeitindex){
    // prüft, ob für den Prüfer mit 'kuerzel' am Tag 'tagBez' und der Zeit von 'vonZeitindex' zu 'bisZeitindex' vorhanden ist
    // WICHTIG: Existieren Blockzeiten diesert Kombination, KANN der Prüfer für mündliche Prüfungen nicht eingeplant werden.
    Hilfsfunktionen.myDebug(this,"Prüfe BlockzeitenStundenplan für "+kuerzel+" und Tag "+tagBez+" und Zeit "+vonZeitindex+" -> "+bisZeitindex);
    try {
      this.actualConnection = this.getConnectionToActualDB();
      sqlAnfrage="SELECT count(l.\"lNr\")"
                      + " FROM \"Tage\" t, \"BlockzeitenStundenplan\" bz, \"Lehrer\" l"
                      + " WHERE "
                      + " "
                      + "bz.\"lNr\"=l.\"lNr\""
                      + " "
                      + " AND l.kuerzel=?"
                      + " "
                      + " AND bz.\"tNr\"=t.\"tiw\""
                      + " "
                      + " AND t.tag=?"
                      + " "
                      + " AND bz.\"zNr\">="+vonZeitindex
                      + " AND bz.\"zNr\"<="+bisZeitindex;
      PreparedStatement sql=actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, kuerzel);
      sql.setString(2, tagBez);
      
      Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
      ResultSet erg=sql.executeQuery();
      // count() always returns exactly one row, so this next() does not need a check.
      erg.next();
      if ( erg.getInt(1) > 0) {
        Hilfsfunktionen.myDebug(this,"BlockzeitStundenplan von Prüfer "+kuerzel+" vorhanden");
        erg.close();
        return true;
      }
      erg.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in pruefePrueferBlockzeitenStundenplan(): "+ex.getLocalizedMessage());
    }
    return false;
  }
  
  
  /**
   * Each entry has the form "tNr#zNr", for example "2#5". The list is empty when the teacher is
   * unknown or a database error occurs.
   */
  public ArrayList<String> getStundenplanVonLehrkraft(String kuerzel){
    // liefert Stundenplan/Belegung der angegebenen Lehrkraft
    ArrayList<String> ergebnis=new ArrayList<String>();
    try {
      this.actualConnection = this.getConnectionToActualDB();
      sqlAnfrage="SELECT bzs.\"tNr\", bzs.\"zNr\""
                      + " FROM \"BlockzeitenStundenplan\" bzs, \"Lehrer\" l"
                      + " WHERE l.kuerzel = ?"
                      + " AND l.\"lNr\"=bzs.\"lNr\"";
      PreparedStatement sql=actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, kuerzel);
      Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
      
      ResultSet erg=sql.executeQuery();
      while (erg.next()) {
        ergebnis.add(erg.getString("tNr")+"#"+erg.getString("zNr"));
      }
      erg.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in getStundenplanVonLehrkraft(): "+ex.getLocalizedMessage());
    }
    return ergebnis;
  }
  
  
  
  
  public ArrayList<String> getLehrerMitFehlendenFaechern(){
    // erkennt Lehrer, die bei einer Prüfung angegeben sind, ohne dass sie zu den Fachlehrern zählen.
    // Solche Lehrer werden dann per Insert zu den möglichen Fachlehrern ergänzt.
    // ausgegeben wird die Liste der Lehrerkürzel, die durch ein 'Fach' hinzugefügt wurden.
    ArrayList<String> lehrerMitFehlendenFaechern=new ArrayList<String>();
    
    try {
      // Each entry has the form "fk#pruefer", as built by getFkUndPrueferVonPruefungen().
      ArrayList allePr=this.getFkUndPrueferVonPruefungen();
      this.actualConnection = this.getConnectionToActualDB();
      // This array is reused for every exam. Index 2 is reassigned on each pass, so it never
      // carries over a value from an earlier exam.
      String[] fkKuerzel=new String[3]; // fk, kuerzel, lNr
      for (int i=0;i<allePr.size();i++) {
        fkKuerzel[0]=Hilfsfunktionen.trenneString((String)allePr.get(i),"#")[0];
        fkKuerzel[1]=Hilfsfunktionen.trenneString((String)allePr.get(i),"#")[1];
        sqlAnfrage="SELECT l.\"lNr\" FROM \"Lehrer\" l WHERE l.kuerzel=?";
        PreparedStatement lehrerAbfrage=actualConnection.prepareStatement(sqlAnfrage);
        lehrerAbfrage.setString(1, fkKuerzel[1]);
        ResultSet erg=lehrerAbfrage.executeQuery();
        // When no teacher has this kuerzel, next() returns false and the getString below throws.
        // That exception is the "teacher missing" signal handled in the catch.
        erg.next();
        try {
          fkKuerzel[2]=erg.getString("lNr");
        } catch (SQLException e) {
          // hier ist der Fehler
          // ALso ist der Lehrer nicht vorhanden und muss angelegt werden...
          Hilfsfunktionen.myDebug(this,"fehlender Lehrer: "+fkKuerzel[1]);
          // The new teacher gets the kuerzel as both kuerzel and name, with istVorsitz 0.
          PreparedStatement prep=actualConnection.prepareStatement("INSERT INTO \"Lehrer\" (kuerzel,name,\"istVorsitz\") VALUES (?,?,?)");
          prep.setString(1, fkKuerzel[1]);
          prep.setString(2, fkKuerzel[1]);
          prep.setInt(3, 0);
          prep.addBatch();
          // Turning auto-commit back on commits the pending batch, so the insert is committed
          // before lNr is read again.
          actualConnection.setAutoCommit(false);
          prep.executeBatch();
          actualConnection.setAutoCommit(true);
          prep.closeOnCompletion();
          // Abfrage nach dem Einfügen erneut ausführen
          lehrerAbfrage.execute();
          // This runs a fresh lookup, which also resets actualConnection. If it fails it returns
          // "", and that empty value then ends up in the INSERT SQL below.
          fkKuerzel[2]=this.getLNrFromKuerzel(fkKuerzel[1]);
        }
        sqlAnfrage="SELECT l.\"lNr\", l.name, count(u.fk) AS anzahl FROM \"Lehrer\" l,unterrichtet u WHERE  l.\"lNr\"=u.\"lNr\" AND u.fk=? AND l.kuerzel=? GROUP BY l.name, l.\"lNr\"";
        erg.close();
        PreparedStatement fachAbfrage=actualConnection.prepareStatement(sqlAnfrage);
        fachAbfrage.setString(1, fkKuerzel[0]);
        fachAbfrage.setString(2, fkKuerzel[1]);
        erg=fachAbfrage.executeQuery();
        // No row comes back when the teacher does not teach fk. Reading from the empty result then
        // throws, and the catch adds the subject.
        erg.next();
        try {
          // wirft eine SQLException, wenn der Lehrer das Fach nicht unterrichtet (kein Datensatz)
          String lehrerName=erg.getString("name")+" "+erg.getInt("anzahl");
        } catch (SQLException e) {
          // hier ist der Fehler
          // Also fehlt dem Lehrer das Fach und es muss ergänzt werden...
          Hilfsfunktionen.myDebug(this,"Lehrer ohne Fach: "+fkKuerzel[1]+" "+fkKuerzel[0]+" lNr:"+fkKuerzel[2]);
          // The entry "kuerzel#fk" is recorded before the insert runs. If the insert fails, it is
          // still part of the returned list.
          lehrerMitFehlendenFaechern.add(fkKuerzel[1]+"#"+fkKuerzel[0]);
          // The lNr comes from the Lehrer table and is concatenated into the statement. Only fk is
          // bound.
          String sqlInsert="INSERT INTO unterrichtet (fk,\"lNr\") VALUES (?,"+fkKuerzel[2]+")";
          PreparedStatement fachInsert=actualConnection.prepareStatement(sqlInsert);
          fachInsert.setString(1, fkKuerzel[0]);
          fachInsert.execute();
        }
        erg.close();
      }
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in getLehrerMitFehlendenFaechern(): "+ex.getLocalizedMessage());
    }
    return lehrerMitFehlendenFaechern;
  }
  

  
  private ArrayList<String> getFkUndPrueferVonPruefungen(){
    // liest alle Fächer und Prüfer von allen Pürfungen aus
    ArrayList<String> ergebnis=new ArrayList<String>();
    try {
      this.actualConnection = this.getConnectionToActualDB();
      Statement sql=actualConnection.createStatement();
      sqlAnfrage="SELECT p.fk,p.pruefer"
                      + " FROM \"Pruefung\" p";
      Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
      ResultSet erg=sql.executeQuery(sqlAnfrage);
      while (erg.next()) {
        ergebnis.add(erg.getString("fk") + "#" + erg.getString("pruefer"));
      }
      erg.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in getFkUndPrueferVonPruefungen(): "+ex.getLocalizedMessage());
    }
    return ergebnis;
  }
  
  
  
  /**
   * Returns "" when the kuerzel is not found, because getString throws once next() has returned
   * false. A database error also returns "".
   */
  public String getLNrFromKuerzel(String kuerzel){
    // liefert die Lehrernummer für den angegebenen Lehrer (indiziert durch Kürzel)
    String lid="";
    try {
      this.actualConnection = this.getConnectionToActualDB();
      sqlAnfrage="SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?";
      PreparedStatement sql=actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, kuerzel);
      Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
      ResultSet erg=sql.executeQuery();
      erg.next();
      lid=erg.getString("lNr");
      erg.close();
      return lid;
    } catch (SQLException ex) {
      // !!!! es ist möglich, dass die Meldung für eine nicht vorhandene Verknüpfung kommt!!!! INFO!!!
      Hilfsfunktionen.myDebug(this,"Fehler in getLNrFromKuerzelAlsInt(): "+ex.getLocalizedMessage()+"\nEvtl. kein Fehler, sondern Kürzel nicht vorhanden.");
      return "";
    }
  }
  
  
  /**
   * Returns -1 when the kuerzel is not found or a database error occurs.
   */
  public int getLNrFromKuerzelAlsInt(String kuerzel){
    // liefert die Lehrernummer für den angegebenen Lehrer (indiziert durch Kürzel)
    int lid=-1;
    try {
      this.actualConnection = this.getConnectionToActualDB();
      sqlAnfrage="SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?";
      PreparedStatement sql=actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, kuerzel);
      Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
      ResultSet erg=sql.executeQuery();
      erg.next();
      lid=erg.getInt("lNr");
      erg.close();
      return lid;
    } catch (SQLException ex) {
      // !!!! es ist möglich, dass die Meldung für eine nicht vorhandene Verknüpfung kommt!!!! INFO!!!
      Hilfsfunktionen.myDebug(this,"Fehler in getLNrFromKuerzelAlsInt(): "+ex.getLocalizedMessage()+"\nEvtl. kein Fehler, sondern Kürzel nicht vorhanden.");
      return -1;
    }
  }
  
  
  
  
  // ### UPDATE-Stellen ###
  
  public boolean updateLehrername(String nameAlt,String name){
    // Änderung des Lehrernamens
    try {
      this.actualConnection = this.getConnectionToActualDB();
      Statement sql=actualConnection.createStatement();
      // The match is by name, not by lNr, so every teacher with the old name is renamed. The
      // method returns true even if no row matched.
      PreparedStatement ps=actualConnection.prepareStatement("UPDATE \"Lehrer\" SET \"name\" = ? WHERE name=?");
      ps.setString(1, name);
      ps.setString(2, nameAlt);
      ps.executeUpdate();
      ps.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in updateLehrername(): "+ex.getLocalizedMessage());
      return false;
    }
    return true;
  }
  
  
  
  public int getAnzahlPruefungenOhneVorsitz(){
    // Anzahl von Prüfungen ohne Vorsitzender
    int anzahl=0;
    try {
      this.actualConnection = this.getConnectionToActualDB();
      Statement sql=actualConnection.createStatement();
      // NULL, '', a single space and the text 'null' all count as "no chair". The same four values
      // are treated as empty in the two counts below.
      sqlAnfrage="SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  WHERE vorsitz IS NULL OR vorsitz='' OR vorsitz=' ' OR vorsitz='null'";
      ResultSet erg=sql.executeQuery(sqlAnfrage);
      erg.next();
      anzahl=erg.getInt("anzahl");
      erg.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in getAnzahlPruefungenOhneVorsitz(): "+ex.getLocalizedMessage());
    }
    return anzahl;
  }
  
  
  
  public int getAnzahlPruefungenOhneProtokoll(){
    // Anzahl von Prüfungen ohne Protokollant
    int anzahl=0;
    try {
      this.actualConnection = this.getConnectionToActualDB();
      Statement sql=actualConnection.createStatement();
      sqlAnfrage="SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  WHERE protokoll IS NULL OR protokoll='' OR protokoll=' ' OR protokoll='null'";
      ResultSet erg=sql.executeQuery(sqlAnfrage);
      erg.next();
      anzahl=erg.getInt("anzahl");
      erg.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in getAnzahlPruefungenOhneProtokoll(): "+ex.getLocalizedMessage());
    }
    return anzahl;
  }
  
  
  
  public int getAnzahlPruefungenNichtGesetzt(){
    // Anzahl von Prüfungen, die noch nicht im Raster gesetzt sind (Tag)
    int anzahl=0;
    try {
      this.actualConnection = this.getConnectionToActualDB();
      Statement sql=actualConnection.createStatement();
      sqlAnfrage="SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  WHERE tag IS NULL OR tag='' OR tag=' ' OR tag='null'";
      ResultSet erg=sql.executeQuery(sqlAnfrage);
      erg.next();
      anzahl=erg.getInt("anzahl");
      erg.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in getAnzahlPruefungenNichtGesetzt(): "+ex.getLocalizedMessage());
    }
    return anzahl;
  }
  
  
  
  public boolean insertFehlendeDaten(){
    // füge nachträglich fehlende Daten in bestehende Datenbank ein.
    // Beispiel: lastedit
    boolean update=false;
    // Throws NumberFormatException, which is not caught, when the stored dbversion is not a whole
    // number.
    int dbversion=Integer.parseInt(getWertFromKonfigname("dbversion"));
    Hilfsfunktionen.myDebug(this,"### aktuelle DB-VERSION: -"+dbversion+"-");
    Hilfsfunktionen.myDebug(this,"### Aktualisiere Datenbank...");
    // Version 2, Feld lastedit einfügen
    if( dbversion < 2) {
      Hilfsfunktionen.myDebug(this,"### ... auf Version 2");
      try {
        this.actualConnection = this.getConnectionToActualDB();
        Statement sql=actualConnection.createStatement();
        Hilfsfunktionen.myDebug(this,"####### KORRIGIERE DB ########");
        sqlAnfrage="ALTER TABLE \"Pruefung\" ADD COLUMN \"lastedit\" timestamp";
        sql.execute(sqlAnfrage);
        update=true;
      } catch (SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feldern (lastedit).");
        update=false;
      }
    }
    // Version 3, Feld zinfos einfügen
    if( dbversion < 3) {
      Hilfsfunktionen.myDebug(this,"### ... auf Version 3");
      try {
        this.actualConnection = this.getConnectionToActualDB();
        Statement sql=actualConnection.createStatement();
        Hilfsfunktionen.myDebug(this,"####### KORRIGIERE DB ########");
        sqlAnfrage="ALTER TABLE \"BlockzeitenStundenplan\" ADD COLUMN zinfos VARCHAR";
        sql.execute(sqlAnfrage);
        update=true;
      } catch (SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feld (zinfo):\n"+ex.getLocalizedMessage());
        update=false;
      }
    }
    // Version 4, Farben für Polterplan einfügen
    if( dbversion < 4) {
      Hilfsfunktionen.myDebug(this,"### ... auf Version 4");
      try {
        this.actualConnection = this.getConnectionToActualDB();
        Statement sql=actualConnection.createStatement();
        Hilfsfunktionen.myDebug(this,"####### KORRIGIERE DB ########");
        // Prepared InsertStatement
        PreparedStatement prep=actualConnection.prepareStatement("INSERT INTO \"Konfiguration\" (name,wert) VALUES (?,?)");
        // Colours are stored as text in the form "r=..,g=..,b=..", with each channel from 0 to
        // 255.
        prep.setString(1, "color_pp_notready_tc");
        prep.setString(2, "r=255,g=255,b=255");
        prep.addBatch();
        prep.setString(1, "color_pp_notready_bc");
        prep.setString(2, "r=59,g=29,b=70");
        prep.addBatch();
        prep.setString(1, "color_pp_ready_tc");
        prep.setString(2, "r=255,g=255,b=255");
        prep.addBatch();
        prep.setString(1, "color_pp_ready_bc");
        prep.setString(2, "r=52,g=10,b=69");
        prep.addBatch();
        // Turning auto-commit back on commits all four configuration rows together.
        actualConnection.setAutoCommit(false);
        prep.executeBatch();
        actualConnection.setAutoCommit(true);
        prep.closeOnCompletion();
        sql.execute(sqlAnfrage);
        update=true;
      } catch (SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von Farben für PP:\n"+ex.getLocalizedMessage());
        update=false;
      }
    }
    // Version 5, Feld statsschriftlich einfügen
    if( dbversion < 5) {
      Hilfsfunktionen.myDebug(this,"### ... auf Version 5");
      try {
        this.actualConnection = this.getConnectionToActualDB();
        Statement sql=actualConnection.createStatement();
        Hilfsfunktionen.myDebug(this,"####### KORRIGIERE DB ########");
        sqlAnfrage="ALTER TABLE \"Lehrer\" ADD COLUMN statsschriftlich INTEGER DEFAULT 0";
        sql.execute(sqlAnfrage);
        update=true;
      } catch (SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feld (statsschriftlich):\n"+ex.getLocalizedMessage());
        update=false;
      }
    }
    // Version 6, Feld vbraum und pdauer einfügen
    if( dbversion < 6) {
      Hilfsfunktionen.myDebug(this,"### ... auf Version 6");
      try {
        this.actualConnection = this.getConnectionToActualDB();
        Statement sql=actualConnection.createStatement();
        Hilfsfunktionen.myDebug(this,"####### KORRIGIERE DB ########");
        sqlAnfrage="ALTER TABLE \"Pruefung\" ADD COLUMN vbraum TEXT";
        sql.execute(sqlAnfrage);
        sqlAnfrage="ALTER TABLE \"Pruefung\" ADD COLUMN pdauer INTEGER";
        sql.execute(sqlAnfrage);
        update=true;
      } catch (SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feldern (vbraum und pdauer):\n"+ex.getLocalizedMessage());
        update=false;
      }
    }
    // Version 7, Feld danger einfügen
    if( dbversion < 7) {
      Hilfsfunktionen.myDebug(this,"### ... auf Version 7");
      try {
        this.actualConnection = this.getConnectionToActualDB();
        Statement sql=actualConnection.createStatement();
        Hilfsfunktionen.myDebug(this,"####### KORRIGIERE DB ########");
        sqlAnfrage="ALTER TABLE \"Pruefung\" ADD COLUMN danger INTEGER DEFAULT 0";
        sql.execute(sqlAnfrage);
        update=true;
      } catch (SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feld (danger):\n"+ex.getLocalizedMessage());
        update=false;
      }
    }
    // update reflects only the last block that ran, because every block overwrites it. An earlier
    // failure followed by a later success still writes the new version. If no block ran, nothing
    // is written.
    Hilfsfunktionen.myDebug(this, "INFO: update von DB = "+update);
    // The version written is PConfig.getDBVERSION(), not the number of the last block that ran.
    if ( update ) this.updateDBVersionInKonfigTable(PConfig.getDBVERSION());
    configurationGeladen=false;
    Hilfsfunktionen.myDebug(this,"### Aktualisierung der DB abgeschlossen: -"+this.getWertFromKonfigname("dbversion")+"-");
    return update;
  }
  
  
  /**
   * aktualisiert die DB-Version
   * @param dbversion DB-Version, Wert für Tabelle Konfiguration mit name "dbversion"
   * @return fehlgeschlagen/Erfolg
   */
  private boolean updateDBVersionInKonfigTable(String dbversion){
    boolean erg=false;
    try {
      this.actualConnection = this.getConnectionToActualDB();
      Statement sql=actualConnection.createStatement();
      // The version string is concatenated into the SQL, not bound.
      sqlAnfrage="UPDATE \"Konfiguration\" SET wert = '"+dbversion+"' WHERE name='dbversion'";
      sql.execute(sqlAnfrage);
      erg=true;
      Hilfsfunktionen.myDebug(this, "DB-Version auf "+dbversion+" aktualisiert.");
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"DB-Version konnte nicht aktualisiert werden.");
      erg=false;
    }
    return erg; 
  }
  
  
  
  
  /**
   * 
   * @param tag Tagkürzel für den die Auswertung stattfinden soll
   * @return eine char-Matrix (raum x zeit), die gebuchten Räume sind mit '1' markiert.
   */
  public char[][] getUebersichtRaeume(String tag){
    // liefert eine Matrix raum x zeit, in denen Räume gebucht sind
    // belegt bedeutet hier gebucht
    ArrayList<String> raeume=getRaeume();
    ArrayList<String> zeiten=getZeiten();
    char[][] belegt=new char[raeume.size()][zeiten.size()];
    try {
      this.actualConnection = this.getConnectionToActualDB();
      ResultSet erg=null;
      
      int r=0;
      for (String raum : raeume) {
        sqlAnfrage="SELECT z.\"zNr\""
            + " FROM \"Pruefung\" p, \"Zeiten\" z"
            + " WHERE "
            + " "
            + " p.tag=?"
            + " "
            + " AND p.raum=?"
            + " "
            + " AND p.\"zeit\"=z.\"zeit\""
            + " ORDER BY z.\"zNr\"";
        PreparedStatement sql=actualConnection.prepareStatement(sqlAnfrage);
        sql.setString(1, tag);
        sql.setString(2, raum);
        Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
        erg=sql.executeQuery();
        while (erg.next()) {
          // zNr is used directly as the column index, so it must lie in 0..zeiten.size()-1. Any
          // other value throws ArrayIndexOutOfBoundsException, which the SQLException catch does
          // not handle.
          belegt[r][erg.getInt("zNr")]='1';
        }
        // nächster Raum
        r++;
      }
      // erg stays null when getRaeume() returns an empty list.
      if ( erg!=null && !erg.isClosed()) erg.close();
      
      return belegt;
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in getUebersichtRaeume(): "+ex.getLocalizedMessage());
    }
    return null;
  }
  
  
  
public int getAnzahlPruefungenKomplett(){
    // Anzahl von Prüfungen, die komplett sind
    int anzahl=0;
    try {
      this.actualConnection = this.getConnectionToActualDB();
      Statement sql=actualConnection.createStatement();
      // A NULL column makes its NOT(...) evaluate to NULL, so exams with any NULL field are not
      // counted as complete. For raum, only '' and 'null' count as empty.
      sqlAnfrage="SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  WHERE "
          +" NOT(tag='' OR tag=' ' OR tag='null') "
          + "AND "+" NOT(zeit='' OR zeit=' ' OR zeit='null') "
          + "AND "+" NOT(raum='' OR raum='null') "
          + "AND "+" NOT(protokoll='' OR protokoll=' ' OR protokoll='null') "         
          + "AND "+" NOT(vorsitz='' OR vorsitz=' ' OR vorsitz='null')"
          ;
      
      Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
      
      ResultSet erg=sql.executeQuery(sqlAnfrage);
      erg.next();
      anzahl=erg.getInt("anzahl");
      erg.close();
      return anzahl;
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler (kein echter) in getAnzahlPruefungenKomplett(): "+ex.getLocalizedMessage());
      return 0;
    }
  }
  
  
  
  
  
  /**
   * Returns true if a global block exists on the given day with zNr in the inclusive range
   * zeitVon..zeitBis. Here Tage is joined through tNr.
   */
  public boolean pruefePrueferBlockzeitenALLE(String tagBez,int zeitVon, int zeitBis){
    // prüft, ob für die globale Blockzeit am Tag tagBez von Zeitslot 'zeitVon' bis 'zeitBis' vorhanden ist
    // WICHTIG: Existieren diese, dann KANN diese Kombination grundsätzlich nicht für mündliche Prüfungen genutzt werden
    Hilfsfunktionen.myDebug(this,"Hinweis: Prüfe \"BlockzeitenALLE\" für Tag "+tagBez+" und Zeit "+zeitVon+" -> "+zeitBis);
    try {
      this.actualConnection = this.getConnectionToActualDB();
      sqlAnfrage="SELECT count(bz.\"tNr\")"
          + " FROM \"Tage\" t, \"BlockzeitenALLE\" bz"
          + " WHERE "
          + " bz.\"tNr\"=t.\"tNr\""
          + " "
          + " AND t.tag=?"
          + " "
          + " AND bz.\"zNr\">="+(zeitVon-0)
          + " AND bz.\"zNr\"<="+(zeitBis-0);
      PreparedStatement sql=actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, tagBez);
      
      Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
      ResultSet erg=sql.executeQuery();
      erg.next();
      if ( erg.getInt(1) > 0 ) {
        erg.close();
        Hilfsfunktionen.myDebug(this,"Hinweis: Globale Blockzeit vorhanden");
        return true;
      }
      erg.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in pruefePrueferBlockzeitenALLE(): "+ex.getLocalizedMessage());
    }
    return false;
  }

    public ArrayList<String> plausibilitaetspruefung1() {
        Hilfsfunktionen.myDebug(this, "--- plausibilitaetspruefung1 --- ");

        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // This finds exams that share day, time and room with another exam. Grouping by p1's
            // number lists each such exam once, even with several partners. Exams whose tag is
            // NULL, '' or the text 'null' are left out.
            sqlAnfrage = "SELECT p1.tag AS tagpEins, p1.zeit AS zeitA,p1.raum,p1.pruefling, p1.fk, p1.pruefer "
                    + "FROM \"Pruefung\" p1, \"Pruefung\" p2 "
                    + "WHERE p1.zeit=p2.zeit AND p1.tag=p2.tag AND p1.raum=p2.raum AND NOT p1.\"prNR\"=p2.\"prNR\" AND NOT p1.tag='' AND NOT p1.tag='null' AND p1.tag IS NOT NULL "
                    + " GROUP BY p1.prNR "
                    + "ORDER BY p1.tag, p1.zeit, p1.raum";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                // Fields are joined with '#'. A NULL column turns into the text "null", because
                // getString returns null and string concatenation prints it that way.
                ergebnis.add(erg.getString("tagpEins") + "#"
                        + erg.getString("zeitA") + "#"
                        + erg.getString("raum") + "#"
                        + erg.getString("pruefling") + "#"
                        + erg.getString("fk") + "#"
                        + erg.getString("pruefer"));
            }
            erg.close();
        } catch (SQLException ex) {
            // Errors are only logged, and the rows read so far are returned. An empty list may
            // therefore also mean the query failed.
            Hilfsfunktionen.myDebug(this, "Fehler in plausibilitaetspruefung1(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    public ArrayList<String> plausibilitaetspruefung2() {
        Hilfsfunktionen.myDebug(this, "--- plausibilitaetspruefung2 --- ");
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // This finds exams where the same examinee has another exam on the same day and time.
            // There is no grouping, so an exam appears once for each matching partner.
            sqlAnfrage = "SELECT p1.tag AS tagp1, p1.zeit AS zeitp1, p1.raum, p1.pruefling, p1.fk, p1.pruefer "
                    + "FROM \"Pruefung\" p1, \"Pruefung\" p2 "
                    + "WHERE p1.zeit=p2.zeit AND p1.tag=p2.tag AND p1.pruefling=p2.pruefling AND NOT p1.\"prNR\"=p2.\"prNR\" AND NOT p1.tag='' AND NOT p1.tag='null' AND p1.tag IS NOT NULL "
                    + "ORDER BY p1.tag, p1.zeit, p1.raum";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("tagp1") + "#"
                        + erg.getString("zeitp1") + "#"
                        + erg.getString("raum") + "#"
                        + erg.getString("pruefling") + "#"
                        + erg.getString("fk") + "#"
                        + erg.getString("pruefer"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in plausibilitaetspruefung2(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * ArrayList<String> plausibilitaetspruefung3<br>
     * Check for repeating examiners.
     */
    public ArrayList<String> plausibilitaetspruefung3() {
        Hilfsfunktionen.myDebug(this, "--- plausibilitaetspruefung3 --- ");
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // A conflict is a pair of exams on the same day and time where one person has a role
            // in both: chair/chair, chair/examiner, chair/minutes, examiner/examiner,
            // examiner/minutes or minutes/minutes. The join yields both orders of p1 and p2. So
            // reversed pairs such as examiner/chair come out through the mirrored row, and every
            // conflict appears twice. Names that are NULL, 'null', ' ' or '' never match.
            sqlAnfrage = "SELECT p1.tag,p1.zeit,p1.raum AS r1,p1.pruefling AS prl1, p1.fk AS fk1, p1.pruefer AS pr1,p1.vorsitz AS v1,p1.protokoll AS prot1,"
                    + "p2.raum AS r2,p2.pruefling AS prl2, p2.fk AS fk2, p2.pruefer AS pr2,p2.vorsitz AS v2,p2.protokoll AS prot2 \n"
                    + "FROM \"Pruefung\" p1, \"Pruefung\" p2 WHERE  p1.zeit=p2.zeit AND p1.tag=p2.tag AND "
                    + "( (p1.vorsitz=p2.vorsitz AND ( p1.vorsitz IS NOT NULL AND p2.vorsitz IS NOT NULL  AND p1.vorsitz<>'null' AND p2.vorsitz<>'null'  AND p1.vorsitz<>' ' AND p2.vorsitz<>' ' AND p1.vorsitz<>'' AND p2.vorsitz<>'')) "
                    + "OR "
                    + "(p1.vorsitz=p2.pruefer AND ( p1.vorsitz IS NOT NULL AND p2.pruefer IS NOT NULL AND p1.vorsitz<>'null' AND p2.pruefer<>'null' AND p1.vorsitz<>' ' AND p2.pruefer<>' ' AND p1.vorsitz<>'' AND p2.pruefer<>'')) "
                    + "OR"
                    + "(p1.vorsitz=p2.protokoll AND (p1.vorsitz IS NOT NULL AND p2.protokoll IS NOT NULL  AND p1.vorsitz<>'null' AND p2.protokoll<>'null' AND p1.vorsitz<>' ' AND p2.protokoll<>' ' AND p1.vorsitz<>'' AND p2.protokoll<>'')) "
                    + "OR"
                    + "(p1.pruefer=p2.pruefer AND  (p1.pruefer IS NOT NULL AND p2.pruefer IS NOT NULL  AND p1.pruefer<>'null' AND p2.pruefer<>'null' AND p1.pruefer<>' ' AND p2.pruefer<>' ' AND p1.pruefer<>'' AND p2.pruefer<>'')) "
                    + "OR"
                    + "(p1.pruefer=p2.protokoll AND ( p1.pruefer IS NOT NULL AND p2.protokoll IS NOT NULL  AND p1.pruefer<>'null' AND p2.protokoll<>'null' AND p1.pruefer<>' ' AND p2.protokoll<>' ' AND p1.pruefer<>'' AND p2.protokoll<>'')) "
                    + "OR"
                    + "(p1.protokoll=p2.protokoll AND  (p1.protokoll IS NOT NULL AND p2.protokoll IS NOT NULL  AND p1.protokoll<>'null' AND p2.protokoll<>'null' AND p1.protokoll<>' ' AND p2.protokoll<>' ' AND p1.protokoll<>'' AND p2.protokoll<>''))) "
                    + "AND  NOT p1.tag='' AND NOT p1.tag='null' AND p1.tag IS NOT NULL AND  NOT p1.\"prNR\"=p2.\"prNR\"  "
                    + "ORDER BY  p1.tag, p1.zeit, p1.raum";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                // The record has 14 '#'-separated fields: day and time, then room, examinee, fk,
                // examiner, chair and minutes for p1, followed by the same six for p2.
                ergebnis.add(erg.getString("tag") + "#"
                        + erg.getString("zeit") + "#"
                        + erg.getString("r1") + "#"
                        + erg.getString("prl1") + "#"
                        + erg.getString("fk1") + "#"
                        + erg.getString("pr1") + "#"
                        + erg.getString("v1") + "#"
                        + erg.getString("prot1") + "#"
                        + erg.getString("r2") + "#"
                        + erg.getString("prl2") + "#"
                        + erg.getString("fk2") + "#"
                        + erg.getString("pr2") + "#"
                        + erg.getString("v2") + "#"
                        + erg.getString("prot2"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in plausibilitaetspruefung3(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * ArrayList<String> plausibilitaetspruefung4<br>
     * Check for double participations.
     */
    public ArrayList<String> plausibilitaetspruefung4() {
        Hilfsfunktionen.myDebug(this, "--- plausibilitaetspruefung4 --- ");
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // This lists examinees with more than one exam on the same day. A name comes once per
            // day, so it can repeat across days. Only tags '' and NULL are excluded here, not the
            // text 'null'.
            sqlAnfrage = "SELECT  p.pruefling FROM Pruefung p  WHERE tag!='' AND tag IS NOT NULL GROUP BY p.tag, p.pruefling  HAVING COUNT(\"prNR\") > 1";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("pruefling"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in plausibilitaetspruefung4(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    public ArrayList<String> getAllePruefungen(boolean nurOffene) {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // With nurOffene, only exams whose tag is '' or NULL are returned. A tag holding the
            // text 'null' counts as set here.
            if (nurOffene) {
                sqlAnfrage = "SELECT \"prNR\", pruefling, fk, pruefer, tag FROM \"Pruefung\" WHERE tag='' OR tag IS NULL ORDER BY pruefling, fk";
            } else {
                sqlAnfrage = "SELECT \"prNR\", pruefling, fk, pruefer, tag FROM \"Pruefung\" ORDER BY pruefling, fk";
            }
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("prNR") + "#"
                        + erg.getString("pruefling") + "#"
                        + erg.getString("fk") + "#"
                        + erg.getString("pruefer") + "#"
                        + erg.getString("tag"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePruefungen(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    public ArrayList<Pruefung> getAllePruefungen() {
        ArrayList<Pruefung> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT \"prNR\", pruefer, pruefling, fk, vorsitz, protokoll, zeit, raum, tag, pgruppe, part, zp, tutor, oeffentlich, reihenfolge, vbraum, danger "
                    + "FROM \"Pruefung\" ORDER BY tag, zeit";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                // getInt yields 0 for a NULL prNR or danger. Sorting by tag and zeit is textual,
                // so it follows date and time order only if the stored text sorts that way.
                ergebnis.add(new Pruefung(erg.getInt("prNR"),
                        erg.getString("pruefer"),
                        erg.getString("pruefling"),
                        erg.getString("fk"),
                        erg.getString("vorsitz"),
                        erg.getString("protokoll"),
                        erg.getString("zeit"),
                        erg.getString("raum"),
                        erg.getString("tag"),
                        erg.getString("pgruppe"),
                        erg.getString("part"),
                        erg.getString("zp"),
                        erg.getString("tutor"),
                        erg.getString("oeffentlich"),
                        erg.getString("reihenfolge"),
                        erg.getString("vbraum"),
                        erg.getInt("danger")));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePruefungenA3(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * delArt must not be null when the exam is set, since it reaches equals and the switch. delArt
     * "nicht" always deletes without shifting.
     */
    public boolean delPruefung(int prNR, String delArt) {
        try {
            /* Da beim Löschen von Prüfungsgruppen ggf. die Prüfungsgruppe des gelöschten Prüflings zeitlich
             *  verschoben werden muss, muss nun ermittelt werden, ob die final zu löschende Prüfung,
             *  die Erste oder die letzte Prüfung der Prüfungsgruppe ist.
             */
            int pgruppenNr = getPGruppeFromPrNr(prNR);
            // Only a set exam can shift its group. An exam that is not set is deleted directly.
            if (istGesetzt(prNR)) {
                //###########################################################################
                //# Prüfung, die gelöscht werden soll ist gesetzt                           #
                //###########################################################################
                Hilfsfunktionen.myDebug(this, "### LÖSCHE GESETZTE PRÜFUNG: " + prNR);
                ArrayList<String> pruefungenDerPG = getPrueflingeEinerPG(pgruppenNr);
                // Die ArrayList enthält die Datensätze der Prüfungen, die in der Prüfunsggruppe eingetragen sind
                // Es wird jeweils das Objekt gelöscht, dessen prNR =prNr ist
                // Der Index im ArrayList wird mit dem Wert der Spalte reihenfolge in der Datenbank verglichen
                actualConnection = getConnectionToActualDB();
                Statement sql = actualConnection.createStatement();
                // The first record replaces both start values. With an empty list they stay as
                // they are, so -1 equals max and the exam is deleted without shifting.
                int min = 1000;
                int max = -1;
                int reihenfolgeInArrayList = -1;
                // The records are read by position: 1 zeit, 3 prNR, 4 reihenfolge, 5 vorsitz and 6
                // protokoll, in the order built by getPrueflingeEinerPG. If prNR is not in the
                // group, reihenfolgeInArrayList stays -1. Every record needs a numeric prNR and
                // reihenfolge. Otherwise parseInt throws NumberFormatException, which the
                // SQLException handler does not catch.
                for (int i = 0; i < pruefungenDerPG.size(); i++) {
                    String[] pruefung = Hilfsfunktionen.trenneString(pruefungenDerPG.get(i), "#");
                    if (Integer.parseInt(pruefung[3]) == prNR) {
                        reihenfolgeInArrayList = i;
                    }
                    if (Integer.parseInt(pruefung[4]) < min) {
                        min = Integer.parseInt(pruefung[4]); // Erster zu prüfender
                    }
                    if (Integer.parseInt(pruefung[4]) > max) {
                        max = Integer.parseInt(pruefung[4]); // Letzter zu prüfender
                    }
                }
                // Jetzt steht in reihenfolgeInArrayList der Index des Elements von pruefungenDerPG mit einer PRNR = prNR.
                if (reihenfolgeInArrayList == min || reihenfolgeInArrayList == max || delArt.equals("nicht")) { // zu löschende Prüfung ist die Erste oder die letzte  oder die Lückenlücke müssen nicht nachgerückt werden
                    sqlAnfrage = "DELETE FROM \"Pruefung\" WHERE \"prNR\"=" + prNR;
                    Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                    sql.execute(sqlAnfrage);
                } else {
                    String zeit = "";
                    String vorsitz = "";
                    String protokoll = "";
                    // For an exam in the middle, only "unten" and "oben" delete and shift. Any
                    // other delArt deletes nothing, and the method still returns true.
                    switch (delArt) {
                        case "unten":
                            zeit = Hilfsfunktionen.trenneString(pruefungenDerPG.get(reihenfolgeInArrayList), "#")[1];
                            vorsitz = Hilfsfunktionen.trenneString(pruefungenDerPG.get(reihenfolgeInArrayList), "#")[5];
                            protokoll = Hilfsfunktionen.trenneString(pruefungenDerPG.get(reihenfolgeInArrayList), "#")[6];

                            // jetzt wird die gewünschte Prüfung gelöscht
                            sqlAnfrage = "DELETE FROM \"Pruefung\" WHERE \"prNR\"=" + prNR;
                            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                            sql.execute(sqlAnfrage);
                            //Jetzt muss die Zeit, der Vorsitz und das Protokoll an alle vorigen Prüfungsgruppenmitglieder weitergegeben werden
                            String zeitVorgaenger = "";
                            String vorsitzVorgaenger = "";
                            String protokollVorgaenger = "";
                            // The list was read before the DELETE, so every step sees the old
                            // values. Each earlier member takes over the time, chair and minutes
                            // of the member after it, starting with the deleted exam, so the group
                            // moves up towards the gap. Example: times 08:00, 08:30 and 09:00 at
                            // indices 0 to 2. Deleting index 1 gives index 0 the time 08:30, so
                            // 08:30 and 09:00 stay in use and 08:00 becomes free.
                            for (int i = reihenfolgeInArrayList - 1; i >= 0; i--) {
                                zeitVorgaenger = Hilfsfunktionen.trenneString(pruefungenDerPG.get(i), "#")[1];
                                vorsitzVorgaenger = Hilfsfunktionen.trenneString(pruefungenDerPG.get(i), "#")[5];
                                protokollVorgaenger = Hilfsfunktionen.trenneString(pruefungenDerPG.get(i), "#")[6];
                                // strftime('%s', 'now') is SQLite's current time in Unix seconds,
                                // stored in lastedit. The PreparedStatement is created and closed
                                // once for each member.
                                String sqlUpdate = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), zeit=?, vorsitz=?, protokoll=? WHERE \"prNR\"=?";
                                Hilfsfunktionen.myDebug(this, "SQL: " + sqlUpdate);
                                PreparedStatement update = actualConnection.prepareStatement(sqlUpdate);
                                update.setString(1, zeit);
                                update.setString(2, vorsitz);
                                update.setString(3, protokoll);
                                update.setInt(4, Integer.parseInt(Hilfsfunktionen.trenneString(pruefungenDerPG.get(i), "#")[3]));
                                update.execute();
                                update.close();
                                // Jetzt wird die Zeit, der Vorsitz und das Protokoll an den ggfs. nächsten Kandidaten verteilt
                                zeit = zeitVorgaenger;
                                vorsitz = vorsitzVorgaenger;
                                protokoll = protokollVorgaenger;
                            }
                            break;
                        case "oben":
                            // die Zeit, der Vorsitz und das Protokoll wird an alle folgenden Prüfungsgruppenmitglieder weitergegeben
                            zeit = Hilfsfunktionen.trenneString(pruefungenDerPG.get(reihenfolgeInArrayList), "#")[1];
                            vorsitz = Hilfsfunktionen.trenneString(pruefungenDerPG.get(reihenfolgeInArrayList), "#")[5];
                            protokoll = Hilfsfunktionen.trenneString(pruefungenDerPG.get(reihenfolgeInArrayList), "#")[6];

                            // jetzt wird die gewünschte Prüfung gelöscht
                            sqlAnfrage = "DELETE FROM \"Pruefung\" WHERE \"prNR\"=" + prNR;
                            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                            sql.execute(sqlAnfrage);
                            //Jetzt muss die Zeit, der Vorsitz und das Protokoll an alle folgenden Prüfungsgruppenmitglieder weitergegeben
                            zeitVorgaenger = "";
                            vorsitzVorgaenger = "";
                            protokollVorgaenger = "";
                            // This mirrors the "unten" case: each later member takes over the
                            // time, chair and minutes of the member before it. With the same
                            // example, deleting index 1 gives index 2 the time 08:30, so 08:00 and
                            // 08:30 stay in use and 09:00 becomes free.
                            for (int i = reihenfolgeInArrayList + 1; i < pruefungenDerPG.size(); i++) {
                                zeitVorgaenger = Hilfsfunktionen.trenneString(pruefungenDerPG.get(i), "#")[1];
                                vorsitzVorgaenger = Hilfsfunktionen.trenneString(pruefungenDerPG.get(i), "#")[5];
                                protokollVorgaenger = Hilfsfunktionen.trenneString(pruefungenDerPG.get(i), "#")[6];
                                String sqlUpdate = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), zeit=?, vorsitz=?, protokoll=? WHERE \"prNR\"=?";
                                Hilfsfunktionen.myDebug(this, "SQL: " + sqlUpdate);
                                PreparedStatement update = actualConnection.prepareStatement(sqlUpdate);
                                update.setString(1, zeit);
                                update.setString(2, vorsitz);
                                update.setString(3, protokoll);
                                update.setInt(4, Integer.parseInt(Hilfsfunktionen.trenneString(pruefungenDerPG.get(i), "#")[3]));
                                update.execute();
                                update.close();
                                // Jetzt wird die Zeit, der Vorsitz und das Protokoll an den ggfs. nächsten Kandidaten verteilt
                                zeit = zeitVorgaenger;
                                vorsitz = vorsitzVorgaenger;
                                protokoll = protokollVorgaenger;
                            }
                            break;
                        default:

                            break;
                    }
                }
            } else {
                //###########################################################################
                //# Prüfung, die gelöscht werden soll ist nicht gesetzt                     #
                //###########################################################################
                Hilfsfunktionen.myDebug(this, "### LÖSCHE nicht GESETZTE PRÜFUNG: " + prNR);
                actualConnection = getConnectionToActualDB();
                Statement sql = actualConnection.createStatement();
                sqlAnfrage = "DELETE FROM \"Pruefung\" WHERE \"prNR\"=" + prNR;
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                sql.execute(sqlAnfrage);
            }
            return true;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in delPruefung(): " + ex.getLocalizedMessage());
            return false;
        }
    }

    /**
     * liefert Prüfungsgruppennummer mit mehr als 2 Prüflingen.
     *
     * @param raum leer, wenn alle Räume ausgewertet werden
     */
    public ArrayList<String> getAllePGNrMitMehrAls2Prueflingen(String pruefungstag, String raum, boolean mitPR) {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            if (raum.isEmpty()) {
                // Es wird keinRaum ausgewertet
                if (mitPR) {
                    // part <> 'PR' also drops rows whose part is NULL, since a comparison with
                    // NULL is never true. count(pgruppe) ignores NULL, so rows without a group
                    // count 0 and never exceed 2.
                    sqlAnfrage = "SELECT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE tag=? GROUP BY pgruppe HAVING count(pgruppe) > 2 ORDER BY pgruppe";
                } else {
                    // Hier kommen nur Prüfungen-Prüflinge ohne PR
                    sqlAnfrage = "SELECT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE tag=? AND part <> 'PR' GROUP BY pgruppe HAVING count(pgruppe) > 2 ORDER BY pgruppe";
                }
            } else {
                // Es wird gesetzer Raum ausgewertet
                if (mitPR) {
                    sqlAnfrage = "SELECT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE raum=? AND tag=? GROUP BY pgruppe HAVING count(pgruppe) > 2 ORDER BY pgruppe";
                } else {
                    // Hier kommen nur Prüfungen-Prüflinge ohne PR
                    sqlAnfrage = "SELECT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE raum=? AND tag=? AND part <> 'PR' GROUP BY pgruppe HAVING count(pgruppe) > 2 ORDER BY pgruppe";
                }
            }
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            int parameterIndex = 1;
            // Parameters are bound in placeholder order. raum comes before tag in the SQL, so a
            // given raum takes index 1 and tag then gets 2. raum must not be null; an empty string
            // means all rooms.
            if (!raum.isEmpty()) {
                sql.setString(parameterIndex++, raum);
            }
            sql.setString(parameterIndex, pruefungstag);
            ResultSet erg = sql.executeQuery();
            while (erg.next()) {
                ergebnis.add(erg.getString("pgruppe") + "#" + erg.getString("anzahl"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePGNrMitMehrAls2Prueflingen(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    public ArrayList<String> getPrueflingeEinerPG(int pgruppe) {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // delPruefung relies on the field order by index, so keep it in step there. ORDER BY
            // reihenfolge makes the list index the position within the group. A NULL column
            // appears as the text "null" in the joined record.
            sqlAnfrage = "SELECT pruefling, zeit, raum, \"prNR\", reihenfolge, vorsitz, protokoll, pruefer, fk, part FROM \"Pruefung\" WHERE pgruppe=" + pgruppe + " ORDER BY reihenfolge";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("pruefling") + "#"
                        + erg.getString("zeit") + "#"
                        + erg.getString("raum") + "#"
                        + erg.getString("prNR") + "#"
                        + erg.getString("reihenfolge") + "#"
                        + erg.getString("vorsitz") + "#"
                        + erg.getString("protokoll") + "#"
                        + erg.getString("pruefer") + "#"
                        + erg.getString("fk") + "#"
                        + erg.getString("part"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPrueflingeEinerPG(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     *
     * @param pruefungstag der Analyse
     * @param raum leer, wenn alle Räume ausgewertet werden
     * @param mitPR mit PR Prüfungen
     * @return liefert Prüfungsgruppennummer mit weniger als 3 Prüflingen
     * (Prüfilngstage, Prüfungsräume!)
     */
    public ArrayList<String> getAllePGNrMitWenigerAls3Prueflingen(String pruefungstag, String raum, boolean mitPR) {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            if (raum.isEmpty()) {
                // Es wird keinRaum ausgewertet
                if (mitPR) {
                    // This is the complement of getAllePGNrMitMehrAls2Prueflingen for the same
                    // day, room and PR filter, so each group lands in exactly one of the two
                    // lists. Rows with a NULL pgruppe form one group with count 0, so they show up
                    // here.
                    sqlAnfrage = "SELECT DISTINCT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE tag=? GROUP BY pgruppe HAVING count(pgruppe) <=2 ORDER BY pgruppe";
                } else {
                    // Hier kommen nur Prüfungen-Prüflinge ohne PR
                    sqlAnfrage = "SELECT DISTINCT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE tag=? AND part <> 'PR' GROUP BY pgruppe HAVING count(pgruppe) <=2 ORDER BY pgruppe";
                }
            } else {
                // Es wird gesetzter Raum ausgewertet
                if (mitPR) {
                    sqlAnfrage = "SELECT DISTINCT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE raum=? AND tag=? GROUP BY pgruppe HAVING count(pgruppe) <=2 ORDER BY pgruppe";
                } else {
                    // Hier kommen nur Prüfungen-Prüflinge ohne PR
                    sqlAnfrage = "SELECT DISTINCT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE raum=? AND tag=? AND part <> 'PR' GROUP BY pgruppe HAVING count(pgruppe) <=2 ORDER BY pgruppe";
                }
            }
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            int parameterIndex = 1;
            if (!raum.isEmpty()) {
                sql.setString(parameterIndex++, raum);
            }
            sql.setString(parameterIndex, pruefungstag);
            ResultSet erg = sql.executeQuery();
            while (erg.next()) {
                ergebnis.add(erg.getString("pgruppe") + "#" + erg.getString("anzahl"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePGNrMitWenigerAls3Prueflingen(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    //Hilfsfunktion
    private boolean istGesetzt(int prNR) {
        Pruefung pInfos = getPruefung(prNR);
        // A time counts as unset when it is null, empty, two single quotes, or the text "null".
        return !(pInfos.getZeit()==null || pInfos.getZeit().equals("") || pInfos.getZeit().equals("''") || pInfos.getZeit().equals("null"));
    }

    public boolean istVollstaendig(String temp2) {
        try {
            actualConnection = getConnectionToActualDB();

            sqlAnfrage = "SELECT vorsitz, protokoll FROM \"Pruefung\"  WHERE \"prNR\"=?";
            myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, temp2);
            ResultSet erg = ps.executeQuery();
            erg.next();
            // Both vorsitz and protokoll must be set, non-blank after trimming and must not be the
            // text "null".
            if (erg.getString("vorsitz") == null || erg.getString("protokoll") == null || erg.getString("vorsitz").trim().equals("") || erg.getString("vorsitz").trim().equals("null") || erg.getString("protokoll").trim().equals("") || erg.getString("protokoll").trim().equals("null")) {
                erg.close();
                return false;
            }
            erg.close();
            return true;
        } catch (SQLException ex) {
            myDebug(this, "Fehler in istVollstaendig(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Tables are emptied in this order. The first failing DELETE stops the sequence, leaves the
     * later tables untouched and returns false. The table kopplungen is not cleared here.
     */
    public boolean leereDB() {
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sql.execute("DELETE FROM \"unterrichtet\"");
            sql.execute("DELETE FROM \"raeumeTage\"");
            sql.execute("DELETE FROM \"Blockzeiten\"");
            sql.execute("DELETE FROM \"BlockzeitenALLE\"");
            sql.execute("DELETE FROM \"BlockzeitenStundenplan\"");
            sql.execute("DELETE FROM \"BlockzeitenSuS\"");
            sql.execute("DELETE FROM \"Fach\"");
            sql.execute("DELETE FROM \"Konfiguration\"");
            sql.execute("DELETE FROM \"Lehrer\"");
            sql.execute("DELETE FROM \"PGKommentare\"");
            sql.execute("DELETE FROM \"Pruefung\"");
            sql.execute("DELETE FROM \"Raum\"");
            sql.execute("DELETE FROM \"Tage\"");
            sql.execute("DELETE FROM \"Zeiten\"");
            sql.execute("DELETE FROM \"Aufsichtsplan\"");
            sql.execute("DELETE FROM \"AufsichtsplanRaeume\"");
            sql.execute("DELETE FROM \"AufsichtsplanKeineAufsichten\"");
            sql.execute("DELETE FROM \"Zusatzzeit\"");
            return true;
        } catch (SQLException ex) {
            myDebug(this, "Fehler in leereDB(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    public synchronized boolean leereTable(String tablename) {
        myDebug(this, "+++ LEERE TABELLE: " + tablename);
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // Doubling each double quote keeps the name inside one quoted identifier; a"b becomes
            // "a""b".
            String sqlDelete = "DELETE FROM \"" + tablename.replace("\"", "\"\"") + "\"";
            myDebug(this, "SQL: " + sqlDelete);
            sql.execute(sqlDelete);
            return true;
        } catch (SQLException ex) {
            myDebug(this, "Fehler in leereTable(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Bitte beachten, dass hier definiert wird, dass ab mindestens 1 Eintrag in
     * der Konfiguration die DB auf gefüllt gesetzt wird.
     */
    public boolean istLeerDB() {
        try {
            actualConnection = getConnectionToActualDB();

            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT count(wert) AS anzahl FROM \"Konfiguration\"";
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            erg.next();
            myDebug(this, "ZEILE: " + erg.getInt("anzahl"));
            // count(wert) skips rows whose wert is NULL, so such rows alone leave the database
            // counted as empty. An SQLException also yields false, meaning "not empty".
            if (erg.getInt("anzahl") > 0) {
                erg.close();
                return false;
            } else {
                erg.close();
                return true;
            }
        } catch (SQLException ex) {
            myDebug(this, "Fehler in istLeerDB(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    public boolean istGefuelltTabelle(String tablename) {
        try {
            actualConnection = getConnectionToActualDB();

            Statement sql = actualConnection.createStatement();
            // The name is quoted the same way as in leereTable. An SQLException yields false.
            sqlAnfrage = "SELECT count(*) AS anzahl FROM \"" + tablename.replace("\"", "\"\"") + "\"";
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            erg.next();
            if (erg.getInt("anzahl") > 0) {
                erg.close();
                return true;
            } else {
                erg.close();
                return false;
            }
        } catch (SQLException ex) {
            myDebug(this, "Fehler in istGefuelltTabelle(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    public boolean updatePrueflingsname(String nameAlt, String name) {
        try {
            actualConnection = getConnectionToActualDB();

            // lastedit is set to the current Unix time in seconds. Every exam row with the old
            // name is renamed, not just one.
            PreparedStatement ps = actualConnection.prepareStatement("UPDATE \"Pruefung\"  SET  lastedit=strftime('%s', 'now'), \"pruefling\" = ? WHERE pruefling=?");
            ps.setString(1, name);
            ps.setString(2, nameAlt);

            ps.execute();
            ps.closeOnCompletion();
            return true;
        } catch (SQLException ex) {
            myDebug(this, "Fehler in updatePrueflingsname(): " + ex.getLocalizedMessage());

        }
        return false;

    }

    public boolean istGekoppelt(int pgNr) {
        boolean istGekoppelt = false;
        try {
            actualConnection = getConnectionToActualDB();

            Statement sql = actualConnection.createStatement();
            // count(*) always returns exactly one row, so DISTINCT has no effect here. The group
            // counts as coupled whether it appears as pgNR1 or as pgNR2.
            sqlAnfrage = "SELECT DISTINCT count(*) AS anzahl FROM \"kopplungen\" WHERE \"pgNR1\"=" + pgNr + " OR \"pgNR2\"=" + pgNr;
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                if (erg.getInt("anzahl") > 0) {
                    istGekoppelt = true;
                }
            }
            erg.close();

        } catch (SQLException ex) {
            myDebug(this, "Fehler in istGegkoppelt(): " + ex.getLocalizedMessage());
        }
        return (istGekoppelt);
    }

    public boolean istGesetztPG(int pgruppe) {
        try {
            actualConnection = getConnectionToActualDB();

            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT DISTINCT tag FROM \"Pruefung\" p "
                    + " WHERE pgruppe=" + pgruppe
                    + " AND NOT tag=''";
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                // This additionally rejects tags that consist only of whitespace, which the SQL
                // lets through.
                if (!(erg.getString("tag").trim().equalsIgnoreCase(""))) {
                    myDebug(this, "istGesetz = true");
                    erg.close();
                    return true;
                }
            }
            erg.close();

        } catch (SQLException ex) {
            myDebug(this, "Fehler in istGesetztPG(): " + ex.getLocalizedMessage());
            myDebug(this, "istGesetz = error/false");
            return false;
        }
        myDebug(this, "istGesetz = false");
        return false;
    }

    /**
     * Ermittelt für eine PG die Räume, die am Tag des ersten Prüflings verwendet
     * werden und zu den Zeiten der Prüflinge noch nicht belegt sind.
     *
     * @param pgruppe
     * @return
     */
    public ArrayList<String> getFreieRaeume(int pgruppe) {
        ArrayList<String> raeume = new ArrayList<>();
        Pruefungsgruppe pg = getPGByPGNr(pgruppe);
        try {
            Pruefung[] prueflinge = getPrueflinge(pg);

            actualConnection = getConnectionToActualDB();

            ArrayList<String> raeumeBelegt = new ArrayList<String>();
            // The free rooms are taken from the day of the first exam. An empty group makes this
            // index throw, and only SQLException is caught below.
            String tag = prueflinge[0].getTag();
            sqlAnfrage = "SELECT DISTINCT p.raum FROM \"Pruefung\" p "
                    + " WHERE p.tag=?"
                    + " AND  p.zeit=?";
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            for (Pruefung pruefling : prueflinge) {
                myDebug(this, "Name: " + pruefling.getPruefling());
                myDebug(this, "SQL: " + sqlAnfrage);
                ps.setString(1, pruefling.getTag());
                ps.setString(2, pruefling.getZeit());
                ResultSet erg = ps.executeQuery();
                while (erg.next()) {
                    myDebug(this, "Raum gefunden: " + erg.getString("raum"));
                    raeumeBelegt.add(erg.getString("raum"));
                }
                erg.close();
            }

            ArrayList raeumeAnDiesemTagVerfuegbar = getRaeumeVerwendet(tag);

            for (int i = 0; i < raeumeAnDiesemTagVerfuegbar.size(); i++) {
                // A room is excluded if any exam, including one of this group, sits at the same
                // day and time as any member of the group.
                if (!raeumeBelegt.contains(raeumeAnDiesemTagVerfuegbar.get(i).toString())) {
                    myDebug(this, "Raum frei, füge Raum hinzu: " + raeumeAnDiesemTagVerfuegbar.get(i).toString());
                    raeume.add(raeumeAnDiesemTagVerfuegbar.get(i).toString());
                } else {
                    myDebug(this, "Raum schon vorhanden: " + raeumeAnDiesemTagVerfuegbar.get(i).toString());
                }
            }

            return raeume;
        } catch (SQLException ex) {
            myDebug(this, "Fehler in getFreieRaeume(): " + ex.getLocalizedMessage());

        }
        // On an SQLException this returns null rather than an empty list.
        return null;
    }

    /*
     *Hilfsfunktion
     *prüft, ob ein Raum in "raeumeTage" einem Tag zugeordnet ist
     */
    boolean wirdVerwendet(String raum) {
        try {
            actualConnection = getConnectionToActualDB();

            // True as soon as the room is assigned to at least one day in raeumeTage through its
            // rNr.
            sqlAnfrage = "SELECT DISTINCT raum FROM \"Raum\" r, \"raeumeTage\" rt "
                    + " WHERE r.\"rNr\"=rt.\"rNr\" AND"
                    + " r.raum=?";
            myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, raum);
            ResultSet erg = ps.executeQuery();
            if (erg.next()) {
                erg.close();
                return true;
            } else {
                erg.close();
                return false;
            }

        } catch (SQLException ex) {
            myDebug(this, "Fehler in wirdVerwendet(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    public void saveKopplungsgruppe(String zeile, String art) {
        try {
            actualConnection = getConnectionToActualDB();

            String[] pgNummern = trenneString(zeile, " ");

            String sql = "INSERT INTO \"kopplungen\" (\"pgNR1\",\"pgNR2\", art) VALUES (?,?,?)";
            myDebug(this, "SQL: " + sql);
            PreparedStatement prep = actualConnection.prepareStatement(sql);

            // Stores every unordered pair of the space-separated numbers. "3 5 7" gives (3,5),
            // (3,7) and (5,7), so n numbers give n(n-1)/2 rows, and a single number gives none. A
            // non-numeric token throws NumberFormatException, which this catch does not handle.
            for (int i = 0; i < pgNummern.length - 1; i++) {
                for (int j = i + 1; j < pgNummern.length; j++) {
                    prep.setInt(1, Integer.parseInt(pgNummern[i]));
                    prep.setInt(2, Integer.parseInt(pgNummern[j]));
                    prep.setString(3, art);

                    prep.addBatch();
                }
            }
            // Batching with auto-commit off lets the driver run all pairs in one transaction.
            // Turning auto-commit back on commits the pending batch.
            actualConnection.setAutoCommit(false);
            prep.executeBatch();
            actualConnection.setAutoCommit(true);
            prep.closeOnCompletion();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in saveKopplungsgruppe(): " + ex.getLocalizedMessage());
        }
    }

    public ArrayList<String> getKopplungsgruppen() {
        ArrayList<String> rueck = new ArrayList<>();
        try {
            ArrayList<String> temp = new ArrayList<String>();

            actualConnection = getConnectionToActualDB();

            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT \"pgNR1\", \"pgNR2\" FROM \"kopplungen\" k";
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);

            while (erg.next()) {
                myDebug(this, "--> " + erg.getString("pgNR1") + "###" + erg.getString("pgNR2"));
                temp.add(erg.getString("pgNR1") + "###" + erg.getString("pgNR2"));
            }
            erg.close();

            myDebug(this, "analysiere " + temp.size() + " Elemente.");
            for (String t : temp) {
                myDebug(this, "analysiere: " + t);
                // Each row was joined with "###" above; splitting it again gives back the two
                // numbers.
                String pgNR1 = trenneString(t, "###")[0];
                String pgNR2 = trenneString(t, "###")[1];
                boolean found = false;

                //Passender Eintrag vorhanden?
                for (int j = 0; j < rueck.size(); j++) {
                    //pgNR1 schon enthalten?
                    //^ : for starting of string .*: 0 or more occurances of any character \\s : space after pgNR1
                    if (Pattern.matches("^" + pgNR1 + "\\s.*|.*\\s" + pgNR1 + "\\s.*|.*\\s" + pgNR1 + "$", rueck.get(j))) {
                        myDebug(this, "MATCHED 1.");
                        if (Pattern.matches("^" + pgNR2 + "\\s.*|.*\\s" + pgNR2 + "\\s.*|.*\\s" + pgNR2 + "$", rueck.get(j))) {
                            myDebug(this, "SKIP");
                        } else {
                            rueck.set(j, rueck.get(j) + " " + pgNR2);
                            myDebug(this, "adde pgNR2");
                        }
                        found = true;
                    }
                }
                // A pair is appended to every group that already holds pgNR1. Only if none does is
                // it appended to every group holding pgNR2, and only if neither exists does it
                // start a new group. Groups are never merged with each other: with "1 2" and "3
                // 4", the pair (2,3) gives "1 2 3" and leaves "3 4" as is.
                if (!found) {
                    //pgNR2 schon enthalten?
                    for (int j = 0; j < rueck.size(); j++) {
                        if (Pattern.matches("^" + pgNR2 + "\\s.*|.*\\s" + pgNR2 + "\\s.*|.*\\s" + pgNR2 + "$", rueck.get(j))) {
                            myDebug(this, "MATCHED 2.");
                            rueck.set(j, rueck.get(j) + " " + pgNR1);
                            found = true;
                        }
                    }
                    if (!found) {
                        myDebug(this, "Füge neues Paar hinzu: " + pgNR1 + " " + pgNR2);
                        rueck.add(pgNR1 + " " + pgNR2);
                    }
                }
            }

            for (int i = 0; i < rueck.size(); i++) {
                System.out.println(i + ": " + rueck.get(i));
            }

        } catch (SQLException ex) {
            myDebug(this, "Fehler in getKopplungsgruppen(): " + ex.getLocalizedMessage());
        }
        return (rueck);
    }

    public void loescheKopplung(String[] pgNummern) {
        try {
            actualConnection = getConnectionToActualDB();

            // Removes every coupling row that contains any of the given numbers in either column.
            sqlAnfrage = "DELETE FROM kopplungen WHERE \"pgNR1\"=? OR \"pgNR2\"=?";
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);

            for (String pgNummer : pgNummern) {
                myDebug(this, "SQL: " + sqlAnfrage);
                ps.setString(1, pgNummer);
                ps.setString(2, pgNummer);
                ps.execute();
            }
        } catch (SQLException ex) {
            myDebug(this, "Fehler in loescheKopplung(): " + ex.getLocalizedMessage());
        }

    }

    public boolean pruefeObZeitintervallFrei(String tag, String raum, String zeit, int anzahl) {
        try {

            int zeitIndexStart = getIndexFromZeit(zeit);
            // The interval is inclusive: a start at zNr 4 with anzahl 3 checks zNr 4 to 6.
            int zeitIndexEnde = zeitIndexStart + anzahl - 1;
            actualConnection = getConnectionToActualDB();

            sqlAnfrage = "SELECT p.\"prNR\" FROM \"Pruefung\" p, \"Zeiten\" z"
                    + " WHERE p.raum=? AND"
                    + " p.tag=? AND"
                    + " p.zeit=z.zeit AND"
                    + " z.\"zNr\" >= " + zeitIndexStart + " AND"
                    + " z.\"zNr\" <= " + zeitIndexEnde;
            myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, raum);
            ps.setString(2, tag);
            ResultSet erg = ps.executeQuery();
            // The slot counts as free only if no exam in this room on this day has a time whose
            // zNr lies in the range.
            if (erg.next()) {
                erg.close();
                return false;
            } else {
                erg.close();
                return true;
            }

        } catch (SQLException ex) {
            myDebug(this, "Fehler in pruefeObZeitintervallFrei(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    public int getIndexFromZeit(String zeit) {
        try {
            actualConnection = getConnectionToActualDB();
            String zeitAlternative = zeit;
            // A single-digit hour is also tried with a leading zero, so "8:15" matches a stored
            // "8:15" or "08:15".
            if (zeit.split(":")[0].length() == 1) {
                zeitAlternative = "0" + zeit;
            }
            sqlAnfrage = "SELECT \"zNr\" FROM \"Zeiten\" z WHERE zeit=? OR zeit=?";
            myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, zeit);
            ps.setString(2, zeitAlternative);
            ResultSet erg = ps.executeQuery();
            erg.next();
            int zNR = erg.getInt("zNr");

            erg.close();
            return zNR;
        } catch (SQLException ex) {
            myDebug(this, "Fehler in getIndexFromZeit(): " + ex.getLocalizedMessage());
        }
        return -1;
    }

    public int getAnzahlPruefungenFuerTag(String tag, String raum) {
        int anzahl = 0;
        try {
            actualConnection = getConnectionToActualDB();

            // An empty raum counts the exams of the day across all rooms. The second parameter is
            // bound only when raum is set, to match the chosen query.
            if (raum.isEmpty()) {
                sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" WHERE tag=?";
            } else {
                sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" WHERE tag=? AND raum=?";
            }
            myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, tag);
            if (!raum.isEmpty()) {
                ps.setString(2, raum);
            }
            ResultSet erg = ps.executeQuery();
            erg.next();
            anzahl = erg.getInt("anzahl");
            myDebug(this, "Anzahl an Prüfungen am Tag >" + tag + "< = " + anzahl);

            erg.close();
            return (anzahl);
        } catch (SQLException ex) {
            myDebug(this, "Fehler in getAnzahlPruefungenFuerTag(): " + ex.getLocalizedMessage());
        }
        return (anzahl);
    }

    public ArrayList<String> getFaecherMitAFNull() {
        ArrayList<String> faecher = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();

            Statement sql = actualConnection.createStatement();
            // Lists subjects that occur in at least one exam and have no afNR. GROUP BY yields
            // each fk once.
            sqlAnfrage = "SELECT f.fk AS fk FROM \"Fach\" f, \"Pruefung\" p WHERE p.fk=f.fk AND f.afNR IS NULL GROUP BY f.fk";
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);

            while (erg.next()) {
                myDebug(this, "Fach ohne AF gefunden: " + erg.getString("fk"));
                faecher.add(erg.getString("fk"));
            }
            erg.close();

        } catch (SQLException ex) {
            myDebug(this, "Fehler in getFaecherMitAFNull(): " + ex.getLocalizedMessage());
        }

        return faecher;
    }

    private int getAnfangszeileVonPG(String pgruppe) {
        int anfang = -1;
        try {
            actualConnection = getConnectionToActualDB();

            // This is the lowest zNr among the times used by the group's exams. If no exam of the
            // group has a matching time, min is SQL NULL and getInt yields 0. The value -1 is
            // returned only on an SQLException.
            sqlAnfrage = "SELECT min(z.\"zNr\") AS minz FROM \"Zeiten\" z, \"Pruefung\" p"
                    + " WHERE p.pgruppe=? AND z.zeit=p.zeit";
            myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, pgruppe);
            ResultSet erg = ps.executeQuery();
            erg.next();
            anfang = erg.getInt("minz");
            erg.close();

        } catch (SQLException ex) {
            myDebug(this, "Fehler in getAnfangszeileVonPG(): " + ex.getLocalizedMessage());
        }
        return anfang;
    }

    private int getEndzeileVonPG(String pgruppe) {
        int anfang = -1;
        try {
            actualConnection = getConnectionToActualDB();

            // This mirrors getAnfangszeileVonPG with max: a SQL NULL result yields 0, and -1 is
            // returned only on an SQLException.
            sqlAnfrage = "SELECT max(z.\"zNr\") AS maxz FROM \"Zeiten\" z, \"Pruefung\" p"
                    + " WHERE p.pgruppe=? AND z.zeit=p.zeit";
            myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, pgruppe);
            ResultSet erg = ps.executeQuery();
            erg.next();
            anfang = erg.getInt("maxz");
            erg.close();

        } catch (SQLException ex) {
            myDebug(this, "Fehler in getEndzeileVonPG(): " + ex.getLocalizedMessage());
        }
        return anfang;

    }

    /**
     * Liefert die Räume, die in keiner Prüfung verwendet werden, als "rNr#raum".
     */
    public ArrayList<String> getRaeumeForDel() {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {

            actualConnection = getConnectionToActualDB();

            Statement sql = actualConnection.createStatement();
            // The subquery drops NULL rooms because NOT IN against a list that contains NULL
            // matches no row, so a single exam without a room would otherwise hide every room.
            // Each result is "rNr#raum".
            sqlAnfrage = "SELECT r.\"rNr\" AS rnr, r.raum FROM \"Raum\" r WHERE r.raum NOT IN (SELECT p.raum FROM \"Pruefung\" p  WHERE p.raum IS NOT NULL)";
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("rnr") + "#" + erg.getString("raum"));
            }
            erg.close();

        } catch (SQLException ex) {
            myDebug(this, "Fehler in getRaeumeForDel(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * liefert alle Räume
     *
     * @return Einträge der Form "rNr#raum"
     */
    public ArrayList<String> getAlleRaeume() {

        ArrayList<String> ergebnis = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();

            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT r.\"rNr\" AS rnr, r.raum FROM \"Raum\" r";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                // Entries have the form "rNr#raum"; callers split on "#".
                ergebnis.add(erg.getString("rnr") + "#" + erg.getString("raum"));
            }

            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleRaeume(): " + ex.getLocalizedMessage());
        }

        return ergebnis;
    }

    /**
     * ändert den Namen eines Raums - erfolgt in der Tabelle Raum und in der
     * Tabelle Pruefung
     *
     * @param nameAlt Raum-Alt
     * @param nameNeu Raum-Neu
     * @return true bei Erfolg
     */
    public boolean updateRaumbezeichnung(String nameAlt, String nameNeu) {

        //pruefen, ob nameNeu schon exisiert
        if (existsRaum(nameNeu)) {
            // Refuses the rename when the new name is already present in Raum, so room names stay
            // unique there.
            return false;
        }

        try {
            actualConnection = getConnectionToActualDB();

            // Pruefung refers to rooms by name, not by rNr, so both tables are given the same new
            // name. Raum is updated first.
            PreparedStatement ps = actualConnection.prepareStatement(
                    "UPDATE \"Raum\" SET raum = ? WHERE raum=?");

            ps.setString(1, nameNeu);
            ps.setString(2, nameAlt);
            ps.execute();

            ps = actualConnection.prepareStatement(
                    "UPDATE \"Pruefung\" SET  lastedit=strftime('%s', 'now'), raum = ? WHERE raum=?");

            ps.setString(1, nameNeu);
            ps.setString(2, nameAlt);
            ps.execute();

            ps.closeOnCompletion();
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in updateRaumbezeichnung(): " + ex.getLocalizedMessage());
            return false;
        }

    }

    /**
     * ändert den Namen eines Raums in der Tabelle Pruefung
     *
     * @param nameAlt Raum-Alt
     * @param nameNeu Raum-Neu
     * @return true bei Erfolg
     */
    public boolean updateVBRaumbezeichnung(String nameAlt, String nameNeu) {
        // This method uses the connection as it stands and does not call getConnectionToActualDB.
        // An earlier call must have opened actualConnection; a null connection raises a
        // NullPointerException, which this catch does not handle.
        try {
            PreparedStatement ps = actualConnection.prepareStatement(
                    "UPDATE \"Pruefung\" SET  lastedit=strftime('%s', 'now'), vbraum = ? WHERE vbraum=?");

            ps.setString(1, nameNeu);
            ps.setString(2, nameAlt);
            ps.execute();

            ps.closeOnCompletion();
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in updateVBRaumbezeichnung(): " + ex.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Prüft, ob der Raum schon in der Tabelle Raum existiert.
     *
     * @param nameNeu
     * @return true, falls schon x-mal vorhanden
     */
    public boolean existsRaum(String nameNeu) {
        try {
            actualConnection = getConnectionToActualDB();

            PreparedStatement ps = actualConnection.prepareStatement(
                    "SELECT count(r.raum) AS anzahl FROM \"Raum\" r WHERE raum=?");

            ps.setString(1, nameNeu);
            ResultSet erg = ps.executeQuery();

            if (erg.next()) {
                if (erg.getInt("anzahl") > 0) {
                    erg.close();
                    ps.closeOnCompletion();
                    return true;
                } else {
                    erg.close();
                    ps.closeOnCompletion();
                    return false;
                }
            }
            erg.close();
            ps.closeOnCompletion();
            return false;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in raumExists(): " + ex.getLocalizedMessage());
            // On a database error the room is reported as existing, so updateRaumbezeichnung
            // refuses the rename rather than risk a duplicate name.
            return true;
        }

    }

    public boolean delRaum(String raum) {
        try {
            // The room number is looked up while the Raum row still exists, and the raeumeTage
            // rows for that number are deleted before the Raum row itself.
            int rNr = this.getRaumindexFromBezeichnung(raum);
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "DELETE FROM \"raeumeTage\" WHERE \"rNr\"=" + rNr;
            Hilfsfunktionen.myDebug(this, "SQL1: " + sqlAnfrage);
            sql.execute(sqlAnfrage);
            sqlAnfrage = "DELETE FROM \"Raum\" WHERE raum=?";
            Hilfsfunktionen.myDebug(this, "SQL2: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, raum);
            ps.execute();
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in delRaum(): " + ex.getLocalizedMessage());
            return false;
        }
    }

    public ArrayList<String> getAlleTutoren() {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // A missing tutor can appear as an empty string, as SQL NULL or as the text 'null',
            // and all three are excluded. The LEFT JOIN keeps tutors that have no Lehrer entry;
            // their name reads as null and the entry becomes "kuerzel###null".
            sqlAnfrage = "SELECT p.tutor, l.name FROM \"Pruefung\" p LEFT JOIN \"Lehrer\" l ON p.tutor=l.kuerzel WHERE tutor <>'' AND tutor NOT NULL AND tutor<>'null' GROUP BY p.tutor, l.name ORDER BY tutor";
            Hilfsfunktionen.myDebug(this, "SQL-Tutoren: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                // Entries have the form "tutor###name"; callers split on "###".
                ergebnis.add(erg.getString("tutor") + "###" + erg.getString("name"));
            }

            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleTutoren(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * liefert alle Prüflinge des Tutors in einer ArrayList
     *
     * @param tutor
     * @return
     */
    public ArrayList<String> getAllePrueflingeVonTutor(String tutor) {

        ArrayList<String> ergebnis = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();

            // Grouping by pruefling and tutor returns each student only once, even when that
            // student has several exams with this tutor.
            sqlAnfrage = "SELECT pruefling FROM \"Pruefung\" WHERE tutor=? AND tutor<>'null' AND tutor NOT NULL GROUP BY pruefling, tutor ORDER BY tutor";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, tutor);
            ResultSet erg = ps.executeQuery();
            while (erg.next()) {
                ergebnis.add(erg.getString("pruefling"));
            }

            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePrueflingeVonTutor(): " + ex.getLocalizedMessage());
        }

        return ergebnis;
    }

    /**
     * liefert alle Prüflinge, die keinen Tutor haben
     *
     * @return
     */
    public ArrayList<String> getAllePrueflingeVonTutorNull() {

        ArrayList<String> ergebnis = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();

            Statement sql = actualConnection.createStatement();
            // Only matches the literal text 'null'. Rows whose tutor is SQL NULL or empty are not
            // returned.
            sqlAnfrage = "SELECT pruefling FROM \"Pruefung\" WHERE tutor='null' ORDER BY pruefling";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("pruefling"));
            }

            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePrueflingeVonTutorNull(): " + ex.getLocalizedMessage());
        }

        return ergebnis;
    }

    /**
     * Prüft, ob es sich um eine Zusatzprüfung handelt.
     *
     * @param zeit
     * @param pruefling
     * @param tag
     * @return
     */
    public boolean istZusatzpruefung(String zeit, String pruefling, String tag) {
        Hilfsfunktionen.myDebug(this, "--- in Methode istZusatzpruefung() ---");
        boolean zp = false;
        try {
            actualConnection = getConnectionToActualDB();

            PreparedStatement ps = actualConnection.prepareStatement(
                    "SELECT zp FROM \"Pruefung\" WHERE pruefling=? AND zeit=? AND tag=?");

            ps.setString(1, pruefling);
            ps.setString(2, zeit);
            ps.setString(3, tag);
            ResultSet erg = ps.executeQuery();
            if (erg.next()) {
                Hilfsfunktionen.myDebug(this, "IST ZUSATZPRUEFUNG? " + erg.getInt("zp") + " (" + pruefling + ")");
                // Any zp value of 1 or more counts as a Zusatzprüfung; the value also selects the
                // kind in getZusatzpruefungArt. If several rows match, only the first one is
                // evaluated.
                if (erg.getInt("zp") >= 1) {
                    zp = true;  //Zusatzprüfung
                } else {
                    zp = false; //normale Prüfung
                }
            } else {
                //Prüfling nicht gefunden
                zp = false;
            }

            erg.close();
            ps.closeOnCompletion();
            return zp;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istZusatzpruefung(): " + ex.getLocalizedMessage());
        }

        return false;
    }

    /**
     * Prüft, ob es sich um eine Zusatzprüfung handelt.
     *
     * @param prNR
     * @return
     */
    public boolean istZusatzpruefung(int prNR) {
        Hilfsfunktionen.myDebug(this, "--- in Methode istZusatzpruefung(int prNR) ---");
        boolean zp = false;
        try {
            actualConnection = getConnectionToActualDB();

            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT zp FROM \"Pruefung\" WHERE \"prNR\"=" + prNR;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            if (erg.next()) {
                Hilfsfunktionen.myDebug(this, "IST ZUSATZPRUEFUNG? " + erg.getInt("zp") + " (" + prNR + ")");
                if (erg.getInt("zp") >= 1) {
                    zp = true;  //Zusatzprüfung
                } else {
                    zp = false; //normale Prüfung
                }
            } else {
                //Prüfling nicht gefunden
                zp = false;
            }

            erg.close();

            return zp;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istZusatzpruefung(int prNR): " + ex.getLocalizedMessage());
        }

        return false;
    }

    /**
     * Liefert den Zusatzprüfungsgrund
     *
     * @param zeit
     * @param pruefling
     * @param tag
     * @return
     */
    public String getZusatzpruefungArt(String zeit, String pruefling, String tag) {
        Hilfsfunktionen.myDebug(this, "--- in Methode getZusatzpruefungArt() ---");
        String zp = "";

        try {
            actualConnection = getConnectionToActualDB();

            PreparedStatement ps = actualConnection.prepareStatement(
                    "SELECT zp FROM \"Pruefung\" WHERE pruefling=? AND zeit=? AND tag=?");

            ps.setString(1, pruefling);
            ps.setString(2, zeit);
            ps.setString(3, tag);
            ResultSet erg = ps.executeQuery();
            if (erg.next()) {
                Hilfsfunktionen.myDebug(this, "GET ZUSATZPRUEFUNG ART " + erg.getInt("zp"));
                // The numeric zp code is turned into text by Hilfsfunktionen.getZPArt.
                zp = Hilfsfunktionen.getZPArt(erg.getInt("zp"));
            } else {
                //Prüfling nicht gefunden
                zp = "";
            }

            erg.close();
            ps.closeOnCompletion();

            return zp;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getZusatzpruefungArt(): " + ex.getLocalizedMessage());
        }
        return "";
    }

    /**
     * liefert alle Prüfungen des ausgewählten Prüflings.
     *
     * @param pruefling Prüfling
     * @return ArrayList<String> mit allen Prüfungen (String), null bei Fehler
     */
    public ArrayList<String> getPruefungenDesPrueflings(String pruefling) {

        Hilfsfunktionen.myDebug(this, "In Methode getPruefungenDesPrueflings(): ");

        ArrayList<String> ergebnis = new ArrayList<>();

        try {

            actualConnection = getConnectionToActualDB();

            PreparedStatement ps = actualConnection.prepareStatement(
                    "SELECT p.\"prNR\", p.fk, p.tag, p.zeit, p.pruefer FROM \"Pruefung\" p WHERE p.pruefling=?");

            ps.setString(1, pruefling);
            ResultSet erg = ps.executeQuery();
            while (erg.next()) {
                // Each entry has the form "fk, zeit, tag, pruefer, prNR", separated by comma and
                // space, with prNR last.
                ergebnis.add(erg.getString("fk") + ", " + erg.getString("zeit") + ", " + erg.getString("tag") + ", " + erg.getString("pruefer") + ", " + erg.getString("prNR"));
            }
            erg.close();
            ps.closeOnCompletion();
            // An empty list means the student has no exams; null is returned only on a database
            // error.
            return ergebnis;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungenDesPrueflings(): " + ex.getLocalizedMessage());
        }
        return null;

    }

    /**
     * Returns 0 both when no Zusatzzeit row exists and when the query fails, so callers cannot
     * tell these two cases apart.
     */
    public int getZusatzzeitFuerVorbereitung(int prNR) {
        try {
            actualConnection = getConnectionToActualDB();

            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT z.zusatzzeit FROM \"Zusatzzeit\" z WHERE z.\"prNR\"=" + prNR;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            if (erg.next()) {
                int zz = erg.getInt("zusatzzeit");
                erg.close();
                return zz;
            }

            erg.close();
            return 0;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getBonusBeiVorbereitung(): " + ex.getLocalizedMessage());
        }
        return 0;
    }

    /**
     * aktualisiert oder fügt die Zusatzzeit bei der Prüfung hinzu
     *
     * @param prNR
     * @param zusatzzeit
     * @return erfolgt das Update
     */
    public boolean insertOrUpdateZusatzzeit(int prNR, int zusatzzeit) {
        // Keeps at most one Zusatzzeit row per prNR by updating an existing row and inserting only
        // when none exists.
        try {
            actualConnection = getConnectionToActualDB();

            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT z.zusatzzeit FROM \"Zusatzzeit\" z WHERE z.\"prNR\"=" + prNR;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            // The row check only calls next() before the second execute. Running another statement
            // on the same Statement closes this ResultSet, so erg must not be read after that
            // point.
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            if (erg.next()) {
                sqlAnfrage = "UPDATE \"Zusatzzeit\" SET zusatzzeit = " + zusatzzeit + " WHERE \"prNR\"=" + prNR;
                Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
                sql.execute(sqlAnfrage);

            } else {
                sqlAnfrage = "INSERT INTO \"Zusatzzeit\" (\"prNR\",zusatzzeit) VALUES (" + prNR + "," + zusatzzeit + ")";
                Hilfsfunktionen.myDebug(this, "SQL-Insert: " + sqlAnfrage);

                sql.execute(sqlAnfrage);
            }

            erg.close();
            return true;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in insertOrUpdateZusatzzeit(): " + ex.getLocalizedMessage());
        }

        return false;

    }

    /**
     * liefert die Prüfungsnummer aus den Daten von einem Prüfling
     *
     * @param pruefling
     * @param zeit
     * @param tag
     *
     */
    public String getPRNrFromNameAndDetails(String pruefling, String zeit, String tag) {
        // An empty name or a single blank returns null without a query. A null pruefling throws
        // NullPointerException before the try block.
        if (pruefling.isEmpty() || pruefling.equals(" ")) {
            return null;
        }

        try {
            actualConnection = getConnectionToActualDB();

            PreparedStatement ps = actualConnection.prepareStatement(
                    "SELECT p.\"prNR\" FROM \"Pruefung\" p WHERE p.pruefling=? AND p.zeit=? AND p.tag=?");

            ps.setString(1, pruefling);
            ps.setString(2, zeit);
            ps.setString(3, tag);
            ResultSet erg = ps.executeQuery();
            // Without a matching row, reading prNR fails with an SQLException, and the method
            // returns null through the catch.
            erg.next(); //Cursor auf ersten Datensatz
            String prNR = erg.getString("prNR");

            erg.close();
            ps.closeOnCompletion();
            return prNR;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPRNrFromNameAndDetails(): " + ex.getLocalizedMessage());
        }

        return null;
    }

    /**
     * liefert, ob es der erste Prüfling der Prüfungsgruppe ist
     *
     * @param prNR
     * @param pgruppe
     *
     */
    public boolean istErsterPruefling(String prNR, String pgruppe) {

        int minnr;
        // A blank group name means the exam is not in a group, so it is never the first one.
        if (pgruppe.trim().isEmpty()) {
            return false;
        }
        try {
            actualConnection = getConnectionToActualDB();

            sqlAnfrage = "SELECT min(p.\"reihenfolge\") AS minr FROM \"Pruefung\" p WHERE p.pgruppe=?";

            Hilfsfunktionen.myDebug(this, "SQL (erster Prüfling): " + sqlAnfrage);

            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, pgruppe);
            ResultSet erg = ps.executeQuery();
            erg.next(); //Initialisierung
            // With reihenfolge 0, 1 and 2 in the group, minr is 0, and the prNR of the row with
            // reihenfolge 0 is then compared. If the group has no rows, min is NULL and getInt
            // reads it as 0.
            minnr = erg.getInt("minr");

            sqlAnfrage = "SELECT p.\"prNR\" AS prnr FROM \"Pruefung\" p WHERE p.pgruppe=? AND p.reihenfolge=?";
            erg.close();

            Hilfsfunktionen.myDebug(this, "SQL (erster Prüfling): " + sqlAnfrage);
            PreparedStatement ps2 = actualConnection.prepareStatement(sqlAnfrage);
            ps2.setString(1, pgruppe);
            ps2.setInt(2, minnr);
            ResultSet erg2 = ps2.executeQuery();
            erg2.next(); //Initialisierung
            Hilfsfunktionen.myDebug(this, "SQL-Vergleich: " + prNR + " mit " + erg2.getString("prnr"));
            // The comparison is on the string form of prNR, so "07" and "7" do not count as equal.
            if (prNR.equals(erg2.getString("prnr"))) {
                Hilfsfunktionen.myDebug(this, "INFO -> IST ERSTER PRÜFLING");
                erg2.close();
                return true;
            }
            erg2.close();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istErsterPruefling(): " + ex.getLocalizedMessage());
        }

        return false;
    }

    /**
     * liefert, ob es der letzte Prüfling der Prüfungsgruppe ist
     *
     * @param prNR
     * @param pgruppe
     *
     */
    public boolean istLetzterPruefling(String prNR, String pgruppe) {

        int maxnr;
        // A blank group name means the exam is not in a group, so it is never the last one.
        if (pgruppe.trim().isEmpty()) {
            return false;
        }
        try {
            actualConnection = getConnectionToActualDB();

            sqlAnfrage = "SELECT max(p.\"reihenfolge\") AS maxnr FROM \"Pruefung\" p WHERE p.pgruppe=?";

            Hilfsfunktionen.myDebug(this, "SQL (letzter Prüfling): " + sqlAnfrage);

            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, pgruppe);
            ResultSet erg = ps.executeQuery();
            erg.next(); //Initialisierung
            // With reihenfolge 0, 1 and 2, maxnr is 2. An empty group yields NULL, which getInt
            // reads as 0.
            maxnr = erg.getInt("maxnr");

            sqlAnfrage = "SELECT p.\"prNR\" AS prnr FROM \"Pruefung\" p WHERE p.pgruppe=? AND p.reihenfolge=?";
            erg.close();

            Hilfsfunktionen.myDebug(this, "SQL (letzter Prüfling): " + sqlAnfrage);
            PreparedStatement ps2 = actualConnection.prepareStatement(sqlAnfrage);
            ps2.setString(1, pgruppe);
            ps2.setInt(2, maxnr);
            ResultSet erg2 = ps2.executeQuery();
            erg2.next(); //Initialisierung
            Hilfsfunktionen.myDebug(this, "SQL-Vergleich: " + prNR + " mit " + erg2.getString("prnr"));
            if (prNR.equals(erg2.getString("prnr"))) {
                Hilfsfunktionen.myDebug(this, "INFO -> IST LETZTER PRÜFLING");
                erg2.close();
                return true;
            }
            erg2.close();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istLetzterPruefling(): " + ex.getLocalizedMessage());
        }

        return false;
    }

    /**
     * speichert die neue Reihenfolge der Prüflinge einer Prüfungsgruppe
     *
     * @param prNRn
     * @param pgruppe
     *
     */
    public void saveNewOrderForPruefling(int[] prNRn, int pgruppe) {
        // The group's time slots are read in their current reihenfolge so they can be handed out
        // again by position. For example, if A, B and C hold 08:00, 08:30 and 09:00 and prNRn is
        // {C, A, B}, then C gets 08:00 with reihenfolge 0, A gets 08:30 with 1, and B gets 09:00
        // with 2. Vorsitz and protokoll are cleared on every row that is written.
        ArrayList<String> zeiten = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();

            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT zeit FROM \"Pruefung\" WHERE pgruppe=" + pgruppe + " ORDER BY reihenfolge";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                zeiten.add(erg.getString("zeit"));
            }

            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveNewOrderForPruefling() 1: " + ex.getLocalizedMessage());
        }

        //hier werden die geänderten Prüflinge dann mit den alten Zeiten aktualisiert
        try {

            for (int i = 0; i < prNRn.length; i++) {
                actualConnection = getConnectionToActualDB();

                String zeit;
                // When times were found, prNRn must not be longer than zeiten, because get(i)
                // beyond the end throws IndexOutOfBoundsException, which this catch does not
                // handle. When no times were found, every row gets an empty zeit.
                if (!zeiten.isEmpty() && zeiten.get(i) != null) {
                    zeit = zeiten.get(i);
                } else {
                    zeit = "";
                }

                sqlAnfrage = "UPDATE \"Pruefung\" SET  lastedit=strftime('%s', 'now'),  zeit=?, reihenfolge = ?, vorsitz=null, protokoll=null WHERE \"prNR\"=?";
                Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);

                PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
                ps.setString(1, zeit);
                // Reihenfolge is rewritten from 0 in array order, so the stored order always
                // matches the array and starts at 0.
                ps.setInt(2, i);
                ps.setInt(3, prNRn[i]);
                ps.execute();

            }

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveNewOrderForPruefling() 2: " + ex.getLocalizedMessage());
        }

    }

    /**
     * liefert alle Zeiten, die eine Prüfung des Prüflings haben
     *
     * @param pruefling
     * @param tagBez
     * @return
     */
    public ArrayList<String> getPruefungszeitVonPrueflingAmSelbenTag(String pruefling, String tagBez) {

        ArrayList<String> zeiten = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();

            PreparedStatement ps = actualConnection.prepareStatement(
                    "SELECT zeit FROM \"Pruefung\" WHERE pruefling=? AND tag=?");

            ps.setString(1, pruefling);
            ps.setString(2, tagBez);
            ResultSet erg = ps.executeQuery();

            while (erg.next()) {
                zeiten.add(erg.getString("zeit"));
            }
            erg.close();
            ps.closeOnCompletion();
            return zeiten;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungszeitVonPrueflingAmSelbenTag(): " + ex.getLocalizedMessage());
        }

        // An empty list means no exams that day; null is returned only on a database error.
        return null;
    }

    /**
     * Reopens the database lazily when the connection is null or closed, then returns whatever
     * db_open left in actualConnection. If isClosed itself fails, the current field value is
     * returned unchanged.
     */
    private Connection getConnectionToActualDB() {
        try {
            if (actualConnection == null || actualConnection.isClosed()) {
                Hilfsfunktionen.myDebug(this, "INFO: \u00f6ffne Datenbankverbindung");
                db_open(getActualDB());
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler: Datenbankverbindung geschlossen! " + ex.getLocalizedMessage());
        }

        return actualConnection;
    }

    /**
     * prüft, ob der DB-Name schon in der config-Datenbank erfasst ist
     *
     * @param dbname
     */
    public boolean pruefeObSchonErfasst(String dbname) {

        // The name "vPlaner", in any letter case, is always treated as already recorded, and the
        // config database is not opened for it.
        if (dbname.equalsIgnoreCase("vPlaner")) {
            return true;
        }

        try {
            Class.forName("org.sqlite.JDBC");
            // Uses its own connection to vplaner.db, separate from actualConnection, and closes it
            // before every return that follows a successful open.
            Connection actualConnectionConfig = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");

            Statement sql = actualConnectionConfig.createStatement();
            String sqlInsert = "SELECT dbname FROM config";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            ResultSet erg = sql.executeQuery(sqlInsert);

            while (erg.next()) {
                Hilfsfunktionen.myDebug(this, "vergleiche Namen: " + erg.getString("dbname") + " mit " + dbname);
                // Database names are compared case-insensitively.
                if (erg.getString("dbname").equalsIgnoreCase(dbname)) {
                    erg.close();
                    actualConnectionConfig.close();
                    return true;
                }
            }
            erg.close();
            actualConnectionConfig.close();
        } catch (ClassNotFoundException | SQLException e) {
            Hilfsfunktionen.myDebug(this, "Datenbankfehler in addDBName(): " + e.toString());
            // A failure here reports the name as not recorded, the opposite of existsRaum, which
            // reports a room as existing on error.
            return false;
        }
        return false;
    }

    public ArrayList<String> getDruckAllePruefungenFuerTag(String pruefungstag, String pruefungsraum, String ordering) {
        ArrayList<String> pruefungen = new ArrayList<String>();
        try {
            actualConnection = getConnectionToActualDB();


            sqlAnfrage = "SELECT p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.zeit, p.raum, p.zp, p.fk, p.\"prNR\", z.\"zNr\" "
                    + "FROM \"Pruefung\" p, \"Zeiten\" z "
                    + "WHERE p.zeit=z.zeit AND p.tag=? AND p.raum=? "
                    + "ORDER BY z.\"zNr\" " + ordering;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, pruefungstag);
            sql.setString(2, pruefungsraum);
            ResultSet erg = sql.executeQuery();

            while (erg.next()) {
                String vorsitz = erg.getString("vorsitz");
                if (vorsitz==null||vorsitz.equalsIgnoreCase("null")||vorsitz.trim().equalsIgnoreCase(""))
                    vorsitz = "---";
                String protokoll = erg.getString("protokoll");
                if (protokoll==null||protokoll.equalsIgnoreCase("null")||protokoll.trim().equalsIgnoreCase(""))
                    protokoll = "---";
                pruefungen.add(erg.getString("pruefling") + "###"
                        + erg.getString("pruefer") + "###"
                        + vorsitz + "###"
                        + protokoll + "###"
                        + erg.getString("zeit") + "###"
                        + erg.getString("raum") + "###"
                        + erg.getString("zp") + "###"
                        + erg.getString("fk") + "###"
                        + erg.getString("prNR") + "###"
                        + erg.getString("zNr"));
            }

            erg.close();
            return pruefungen;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAllePruefungenFuerTag(): " + ex.getLocalizedMessage());
            return null;
        }

    } // getDruckAllePruefungenFuerTag


    public void correctDB() {
        Hilfsfunktionen.myDebug(this, "Prüfe auf Korrekturen...");
        Hilfsfunktionen.myDebug(this, "Prüfe auf Korrekturen abgeschlossen.");
    }

    /**
     * Liest den bisher eingetragenen Protokollanten der Prüfung aus der DB.
     */
    private String getAltenProtokollanten(Pruefung p) {
        String namealt = "";

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT protokoll FROM \"Pruefung\" WHERE \"prNR\"=" + p.getPrNR();
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);

            if (erg != null && erg.next()) {
                namealt = erg.getString("protokoll");
            }

            if (erg != null && !erg.isClosed()) {
                erg.close();
            }

            return namealt;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAltenProtokollanten(): " + ex.getLocalizedMessage());
            return "";
        }

    }

    /**
     * Liest den bisher eingetragenen Vorsitz der Prüfung aus der DB.
     */
    private String getAltenVorsitz(Pruefung p) {
        String namealt = "";

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT vorsitz FROM \"Pruefung\" WHERE \"prNR\"=" + p.getPrNR();
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);

            if (erg != null && erg.next()) {
                namealt = erg.getString("vorsitz");
                erg.close();
            }

            return namealt;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAltenVorsitz(): " + ex.getLocalizedMessage());
            return "";
        }

    }

    public Pruefung getPruefung(int prNR) {
        Pruefung p = null;

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT pruefling, fk, pruefer, vorsitz, protokoll, zeit, tag, raum, pgruppe, \"prNR\", part, zp, tutor, oeffentlich, reihenfolge, vbraum, danger "
                    + "FROM \"Pruefung\" "
                    + "WHERE \"prNR\"=" + prNR;

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);

            // NUR einen DS holen
            if (erg != null && erg.next()) {

                p = new datatypes.Pruefung(
                        erg.getInt("prNR"),
                        erg.getString("pruefer"),
                        erg.getString("pruefling"),
                        erg.getString("fk"),
                        erg.getString("vorsitz"),
                        erg.getString("protokoll"),
                        erg.getString("zeit"),
                        erg.getString("raum"),
                        erg.getString("tag"),
                        erg.getString("pgruppe"),
                        erg.getString("part"),
                        erg.getString("zp"),
                        erg.getString("tutor"),
                        erg.getString("oeffentlich"),
                        erg.getString("reihenfolge"),
                        erg.getString("vbraum"),
                        erg.getInt("danger"));
            }

            if (erg != null && !erg.isClosed()) {
                erg.close();
            }

            return p;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefung(): " + ex.getLocalizedMessage());
            return null;
        }
    }
    
    private ArrayList<Pruefung> getPGPrueflingeByPGNr(int pgruppe) {
        ArrayList<Pruefung> allePG = new ArrayList<>();
        ArrayList<Integer> prNr4PG = new ArrayList<>();
        
        // 1. aus DB alle PrNr holen, die zu NR gehören
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT \"prNR\" AS prnr "
                    + "FROM \"Pruefung\" WHERE \"pgruppe\"="+pgruppe+" ORDER BY reihenfolge";

            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                Hilfsfunktionen.myDebug(this, "hinzu prNR: "+erg.getInt("prnr"));
                prNr4PG.add(erg.getInt("prnr"));
            }
            
            erg.close();
            
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPGPrueflingeByPGNr(): " + ex.getLocalizedMessage());
        }
        
        // 2. hole die einzelnen Pruefungen
        for (int i=0;i<prNr4PG.size();i++) {
            Hilfsfunktionen.myDebug(this, "hole Prüfung: "+prNr4PG.get(i));
            allePG.add(getPruefung(prNr4PG.get(i)));
        }
        
        return allePG;
    }

    /**
     * ACHTUNG: alle Parameter können leer ("") weitergegeben werden und werden dann ignoriert
     */
    public ArrayList<Pruefung> getDruckAllePruefungenAlphabetisch(String sortkriterium1, String sortkriterium2, String sortkriterium3, String prArt, String tag) {
        ArrayList<Pruefung> allePruefungen = new ArrayList<Pruefung>();
        String prArtFilter = "";

        switch (prArt) {
            case "MP":
                prArtFilter = " AND p.\"part\"='MP' ";
                break;
            case "PR":
                prArtFilter = " AND p.\"part\"='PR' ";
                break;
            case "BLL":
                prArtFilter = " AND p.\"part\"='BLL' ";
                break;
        }
        String orderZusatz = "";
        String sortkrit1, sortkrit2, sortkrit3;
        switch (sortkriterium1) {
            case "Prüfling":
                sortkrit1 = "p.pruefling";
                break;
            case "Prüfungsnummer":
                sortkrit1 = "p.\"prNR\"";
                break;
            case "Prüfer":
                sortkrit1 = "p.pruefer";
                break;
            case "Fach":
                sortkrit1 = "p.fk";
                break;
            case "Vorsitz":
                sortkrit1 = "p.vorsitz";
                break;
            case "Protokollant":
                sortkrit1 = "p.protokoll";
                break;
            case "Raum":
                sortkrit1 = "p.raum";
                break;
            case "Datum":
                sortkrit1 = "t.\"tNr\"";
                break;
            case "Prüfungsbeginn":
                sortkrit1 = "z.\"zNr\"";
                break;
            case "Aufgabenfeld":
                orderZusatz = " AND p.fk=f.fk ";
                sortkrit1 = " f.\"afNr\" ";
                break;
            default:
                sortkrit1 = "p.pruefling";
                break;
        }
        switch (sortkriterium2) {
            case "---":
                sortkrit2 = "";
                break;
            case "Prüfling":
                sortkrit2 = ", p.pruefling";
                break;
            case "Prüfungsnummer":
                sortkrit2 = ", p.\"prNR\"";
                break;
            case "Prüfer":
                sortkrit2 = ", p.pruefer";
                break;
            case "Fach":
                sortkrit2 = ", p.fk";
                break;
            case "Vorsitz":
                sortkrit2 = ", p.vorsitz";
                break;
            case "Protokollant":
                sortkrit2 = ", p.protokoll";
                break;
            case "Raum":
                sortkrit2 = ", p.raum";
                break;
            case "Datum":
                sortkrit2 = ", t.\"tNr\"";
                break;
            case "Prüfungsbeginn":
                sortkrit2 = ", z.\"zNr\"";
                break;
            case "Aufgabenfeld":
                orderZusatz = " AND p.fk=f.fk ";
                sortkrit2 = ", f.\"afNr\" ";
                break;
            default:
                sortkrit2 = "";
                break;
        }
        switch (sortkriterium3) {
            case "---":
                sortkrit3 = "";
                break;
            case "Prüfling":
                sortkrit3 = ", p.pruefling";
                break;
            case "Prüfungsnummer":
                sortkrit3 = ", p.\"prNR\"";
                break;
            case "Prüfer":
                sortkrit3 = ", p.pruefer";
                break;
            case "Fach":
                sortkrit3 = ", p.fk";
                break;
            case "Vorsitz":
                sortkrit3 = ", p.vorsitz";
                break;
            case "Protokollant":
                sortkrit3 = ", p.protokoll";
                break;
            case "Raum":
                sortkrit3 = ", p.raum";
                break;
            case "Datum":
                sortkrit3 = ", t.\"tNr\"";
                break;
            case "Prüfungsbeginn":
                sortkrit3 = ", z.\"zNr\"";
                break;
            case "Aufgabenfeld":
                orderZusatz = " AND p.fk=f.fk ";
                sortkrit3 = ", f.\"afNr\" ";
                break;
            default:
                sortkrit3 = "";
                break;
        }

        try {
            actualConnection = getConnectionToActualDB();

            // wird ein Tag spezifiziert, so werden nur die Prüfungen dieses Tages geholt
            if (tag.isEmpty()) {
                sqlAnfrage = "SELECT DISTINCT p.\"prNR\" AS prnr, pruefer, pruefling, p.fk, vorsitz, protokoll, p.zeit, raum, p.tag, pgruppe, part, zp, t.\"tNr\", z.\"zNr\", p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger "
                        + "FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z, \"Fach\" f "
                        + "WHERE (p.tag<>'' AND p.tag<>'null') AND p.tag=t.tag AND p.zeit=z.zeit "
                        + prArtFilter + " " + orderZusatz + " ORDER BY " + sortkrit1 + " " + sortkrit2 + " " + sortkrit3;
            } else {
                sqlAnfrage = "SELECT DISTINCT p.\"prNR\" AS prnr, pruefer, pruefling, p.fk, vorsitz, protokoll, p.zeit, raum, p.tag, pgruppe, part, zp, t.\"tNr\", z.\"zNr\", p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger "
                        + "FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z, \"Fach\" f "
                        + "WHERE (p.tag<>'' AND p.tag<>'null') AND p.tag=t.tag AND p.zeit=z.zeit "
                        + prArtFilter + " AND p.tag=? " + orderZusatz + " ORDER BY " + sortkrit1 + " " + sortkrit2 + " " + sortkrit3;
            }
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            if (!tag.isEmpty()) {
                sql.setString(1, tag);
            }
            ResultSet erg = sql.executeQuery();

            while (erg.next()) {
                allePruefungen.add(new datatypes.Pruefung(
                        erg.getInt("prnr"),
                        erg.getString("pruefer"),
                        erg.getString("pruefling"),
                        erg.getString("fk"),
                        erg.getString("vorsitz"),
                        erg.getString("protokoll"),
                        erg.getString("zeit"),
                        erg.getString("raum"),
                        erg.getString("tag"),
                        erg.getString("pgruppe"),
                        erg.getString("part"),
                        erg.getString("zp"),
                        erg.getString("tutor"),
                        erg.getString("oeffentlich"),
                        erg.getString("reihenfolge"),
                        erg.getString("vbraum"),
                        erg.getInt("danger")));
            }
            
            erg.close();
            
            return allePruefungen;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAllePruefungenAlphabetisch(): " + ex.getLocalizedMessage());
            return allePruefungen;
        }

    } // getDruckAllePruefungenAlphabetisch

    public ArrayList<String> getDruckAllePruefungen(String orderBy) {
        ArrayList<String> pruefungen = new ArrayList<String>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.zeit, z.\"zNr\", p.raum, p.tag, p.zp, p.fk, p.\"prNR\" "
                    + "FROM \"Pruefung\" p, \"Zeiten\" z, \"Tage\" t, \"Raum\" r "
                    + "WHERE p.zeit=z.zeit AND p.raum=r.raum AND p.tag=t.tag "
                    + "ORDER BY " + orderBy;

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);

            while (erg.next()) {
                String vorsitz = erg.getString("vorsitz");
                if (vorsitz==null || vorsitz.equalsIgnoreCase("null"))
                    vorsitz = "---";
                String protokoll = erg.getString("protokoll");
                if (protokoll==null || protokoll.equalsIgnoreCase("null"))
                    protokoll = "---";
                pruefungen.add(erg.getString("pruefling") + "###"
                        + erg.getString("pruefer") + "###"
                        + vorsitz + "###"
                        + protokoll + "###"
                        + erg.getString("zeit") + "###"
                        + erg.getString("raum") + "###"
                        + erg.getString("tag") + "###"
                        + erg.getString("zp") + "###"
                        + erg.getString("fk") + "###"
                        + erg.getString("prNR") + "###"
                        + erg.getString("zNr"));
            }

            erg.close();
            return pruefungen;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAllePruefungen(): " + ex.getLocalizedMessage());
            return null;
        }

    } // getDruckAllePruefungen

    /**
     * sucht zNr und tNr in "BlockzeitenALLE"; fehlt der Eintrag, wirft das Lesen
     * des Ergebnisses eine SQLException und es wird false geliefert
     */
    public boolean existsBlockzeitALLE(int zNr, int tNr) {
        Hilfsfunktionen.myDebug(this, "### existsBlockzeitALLE ### zNr=" + zNr + " tNr=" + tNr);

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT \"tNr\" FROM \"BlockzeitenALLE\" bza WHERE bza.\"zNr\"=" + zNr + " AND bza.\"tNr\"=" + tNr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);

            erg.next();

            erg.getString("tNr");

            Hilfsfunktionen.myDebug(this, "Blockzeit PAUSE existiert!");
            return true;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Blockzeit PAUSE existiert nicht " + ex.getLocalizedMessage());
            return false;
        }

    } // existsBlockzeitALLE

    public int[][] getSchnellansichtLehrkraft(String name) {
        Hilfsfunktionen.myDebug(this, "Hole Schnellansicht-Daten für: " + name);
        String kuerzel = getKuerzelFromName(name);
        try {

            ArrayList<String> temp = new ArrayList<String>();
            actualConnection = getConnectionToActualDB();
            Hilfsfunktionen.myDebug(this, "temp-Array-size 1: " + temp.size());

            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" "
                    + "FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  "
                    + "WHERE p.tag=t.tag AND p.zeit=z.zeit AND pruefer=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, kuerzel);
            ResultSet erg = sql.executeQuery();

            while (erg.next()) {
                temp.add(erg.getInt("zNr") + "###" + erg.getInt("tNr") + "###0");
            }

            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" "
                    + "FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  "
                    + "WHERE p.tag=t.tag AND p.zeit=z.zeit AND vorsitz=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, kuerzel);
            erg = sql.executeQuery();

            while (erg.next()) {
                temp.add(erg.getInt("zNr") + "###" + erg.getInt("tNr") + "###1");
            }

            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" "
                    + "FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  "
                    + "WHERE p.tag=t.tag AND p.zeit=z.zeit AND protokoll=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, kuerzel);
            erg = sql.executeQuery();

            while (erg.next()) {
                temp.add(erg.getInt("zNr") + "###" + erg.getInt("tNr") + "###2");
            }

            Hilfsfunktionen.myDebug(this, "temp-Array-size 2: " + temp.size());

            // jetzt das temporäre Array in ein zweidimensionales int-Array schreiben
            int table[][];
            if (temp.isEmpty()) {
                table = null;
            } else {
                table = new int[temp.size()][3];
                for (int i = 0; i < temp.size(); i++) {
                    table[i][0] = Integer.valueOf(temp.get(i).split("###")[0]);
                    table[i][1] = Integer.valueOf(temp.get(i).split("###")[1]);
                    table[i][2] = Integer.valueOf(temp.get(i).split("###")[2]);
                }
            }

            erg.close();
            return table;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getSchnellansichtLehrkraft(): " + ex.getLocalizedMessage());
            return null;
        }

    } // getSchnellansichtLehrkraft

    public int[][] getSchnellansichtPruefling(String name) {
        Hilfsfunktionen.myDebug(this, "Hole Schnellansicht-Daten für Prüfling: " + name);

        try {
            actualConnection = getConnectionToActualDB();
            PreparedStatement ps = actualConnection.prepareStatement("SELECT z.\"zNr\", t.\"tNr\", p.fk, p.pruefer "
                    + "FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  "
                    + "WHERE p.tag=t.tag AND p.zeit=z.zeit AND pruefling=?");

            ps.setString(1, name);

            // beim ResultSet gibt es kein direktes Zählen
            ResultSet erg = ps.executeQuery();

            // temporär die erg-Anzahl nutzen, um das neue Array direkt ordentlich dimensionieren zu können
            int anzahl = 0;
            while (erg.next()) {
                anzahl++;
            }

            // neues Query schreiben, da sonst die Zeiger auf AKumulierte Daten stehen bleibt
            erg = ps.executeQuery();
            int table[][] = new int[anzahl][3];
            Hilfsfunktionen.myDebug(this, "SCHNELLANSICHT: anzahl=" + anzahl);
            int i = 0;
            while (erg.next()) {
                Hilfsfunktionen.myDebug(this, "zNr=" + erg.getInt("zNr") + " tNr=" + erg.getInt("tNr"));
                table[i][0] = erg.getInt("zNr");
                table[i][1] = erg.getInt("tNr");
                table[i][2] = 3;
                i++;
            }

            erg.close();

            ps.closeOnCompletion();

            return table;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getSchnellansichtPruefling(): " + ex.getLocalizedMessage());
            return null;
        }

    } // getSchnellansichtPruefling()

    public ArrayList<String> getSchnellansichtPruefling_Druck(String name) {
        Hilfsfunktionen.myDebug(this, "Hole Schnellansicht-Daten für Prüfling für DRUCK: " + name);

        try {
            ArrayList<String> table = new ArrayList<String>();
            actualConnection = getConnectionToActualDB();
            PreparedStatement ps = actualConnection.prepareStatement("SELECT z.\"zNr\", t.\"tNr\", p.fk, p.pruefer, p.raum "
                    + "FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  "
                    + "WHERE p.tag=t.tag AND p.zeit=z.zeit AND pruefling=?");

            ps.setString(1, name);

            // beim ResultSet gibt es kein direktes Zählen
            ResultSet erg = ps.executeQuery();

            // temporär die erg-Anzahl nutzen, um das neue Array direkt ordentlich dimensionieren zu können
            int anzahl = 0;
            while (erg.next()) {
                anzahl++;
            }

            // neues Query schreiben, da sonst die Zeiger auf AKumulierte Daten stehen bleibt
            erg = ps.executeQuery();
            Hilfsfunktionen.myDebug(this, "SCHNELLANSICHT: anzahl=" + anzahl);
            while (erg.next()) {
                Hilfsfunktionen.myDebug(this, "zNr=" + erg.getInt("zNr") + " tNr=" + erg.getInt("tNr"));
                table.add(erg.getInt("zNr") + "###"
                        + erg.getInt("tNr") + "###"
                        + erg.getString("fk") + "###"
                        + erg.getString("pruefer") + "###"
                        + erg.getString("raum"));
            }

            erg.close();

            ps.closeOnCompletion();

            return table;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getSchnellansichtPruefling_Druck(): " + ex.getLocalizedMessage());
            return null;
        }

    } // getSchnellansichtPruefling_Druck()

    /**
     * Holt alle Prüfungsgruppen von einem Prüfer aus der Tabelle Pruefung
     *
     * @return ArrayList mit Informationen zu einer Prüfungsgruppe
     * (Tag, Raum, Fach, Gruppe, Anzahl), bei Fehler null
     */
    public ArrayList<String> getAllePruefungsgruppenVonPruefer(String pruefer){

        ArrayList<String> allePruefungen = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();
            // SQLite fills the non-aggregated columns fk, tag and raum from one row of each
            // pgruppe group. Rows with pgruppe 0 or below are not listed.
            PreparedStatement ps = actualConnection.prepareStatement("SELECT p.fk, p.tag, p.raum, p.pgruppe, count(p.pgruppe) AS anzahl FROM \"Pruefung\" p WHERE p.pruefer=? AND p.pgruppe > 0 GROUP BY p.pgruppe ORDER BY p.tag");
            ps.setString(1, pruefer); //aus dem ersten Fragezeichen wird nun $pruefer
            ResultSet erg = ps.executeQuery();
            while (erg.next()) {
                // The entry format is "tag ###raum ###fk###pgruppe###anzahl", with a space before
                // the first two separators. After splitting on "###", tag and raum keep a trailing
                // space, e.g. "Mo ###101 ###M###4###3".
                allePruefungen.add(erg.getString("tag") +  
                                   " ###"+erg.getString("raum") + 
                                   " ###"+erg.getString("fk") + 
                                   "###" +erg.getString("pgruppe") +
                                   "###" +erg.getString("anzahl"));
            }
            erg.close();
            ps.closeOnCompletion();
            return allePruefungen;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePruefungenVonPruefer(): " + ex.getLocalizedMessage());
            return null;
        }
    }

    
    /**
     * Ersetzt Prüfer durch eine andere Lehrkraft. 
     * 
     * @param pgruppe Prüfungsgruppe, deren Prüfer ersetzt wird
     * @param kuerzel Kürzel der neuen Lehrkraft
     * @return true bei Erfolg
     */
    public boolean changePruefer(String pgruppe, String kuerzel) {

        PreparedStatement sql;

        try {
            actualConnection = getConnectionToActualDB();
            // All rows of the group get the new Prüfer, and lastedit is set to the current Unix
            // time in seconds. The method also returns true when no row matches pgruppe.
            sqlAnfrage = "UPDATE \"Pruefung\" SET "
                    + "  lastedit=strftime('%s', 'now'), pruefer=? WHERE pgruppe=?";
                    
            Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
            sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, kuerzel);
            sql.setString(2, pgruppe);
            sql.execute();
            
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in changePruefer(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Prüft, ob eine Zeit bereits in der Datenbank existiert
     *
     * @param zeitNeu Zeit, auf die geändert werden soll
     * @return Wahrheitswert
     */
    public boolean existsZeit(String zeitNeu) {

        Hilfsfunktionen.myDebug(this, "### prüfe, ob Zeit existiert: " + zeitNeu);

        ResultSet erg;
        PreparedStatement sql;

        try {
            actualConnection = getConnectionToActualDB();

            sqlAnfrage = "SELECT zeit FROM \"Zeiten\" WHERE zeit = ?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, zeitNeu);
            erg = sql.executeQuery();

            // Any other SQLException also lands in the catch below and is reported as "does not
            // exist".
            erg.next();
            // ohne Treffer führt dies zur SQLException
            erg.getString("zeit");
            Hilfsfunktionen.myDebug(this, "Zeit existiert!");
            erg.close();

            return true;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Zeit existiert nicht\n" + ex.getLocalizedMessage());
            // The connection is fetched again after the failed read, before returning false.
            actualConnection = getConnectionToActualDB();
            return false;
        }
    }

    /**
     * Ersetzt Zeiten, inklusive Änderung in den Zeiten-Daten der Prüfungen
     * @param dbname Tabelle, in der die Zeit ersetzt wird
     * @param zeitAlt Alte Zeit, die geändert wird
     * @param zeitNeu Neue Zeit
     * @return true bei Erfolg
     */
    public boolean changeTime(String dbname, String zeitAlt, String zeitNeu) {

        PreparedStatement sql;

        try {
            actualConnection = getConnectionToActualDB();
            // Only the Pruefung table gets a lastedit timestamp. For every other table only zeit
            // is changed. Every row holding zeitAlt is updated, and true is returned even if none
            // matched.
            if(!dbname.equals("Pruefung")){
                // dbname is used as a quoted identifier, so it must match the table name exactly,
                // including case.
                sqlAnfrage = "UPDATE \"" + dbname + "\" SET zeit=? WHERE zeit=?";
                Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
                
                sql = actualConnection.prepareStatement(sqlAnfrage);
                sql.setString(1, zeitNeu);
                sql.setString(2, zeitAlt);
                sql.execute();
            }else{
                sqlAnfrage = "UPDATE \"Pruefung\" SET "
                        + "  lastedit=strftime('%s', 'now'), zeit=? WHERE zeit=?";
                Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
                
                sql = actualConnection.prepareStatement(sqlAnfrage);
                sql.setString(1, zeitNeu);
                sql.setString(2, zeitAlt);
                sql.execute();
            }
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in changeTime(): " + ex.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Entfernt alle Daten aus einer Tabelle.
     */
    public void dropDatabase(String tabellenname) {

        Statement sql;

        try {
            actualConnection = getConnectionToActualDB();
            sql = actualConnection.createStatement();

            // This deletes all rows but keeps the table. Errors are only logged, so the caller
            // cannot tell whether it worked.
            sqlAnfrage = "DELETE FROM \"" + tabellenname + "\"";
            Hilfsfunktionen.myDebug(this, "SQL-DELETE: " + sqlAnfrage);
            sql.execute(sqlAnfrage);

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in dropDatabase(): " + ex.getLocalizedMessage());
        }
        
    }

    /**
     * Stores a time under index zNr. What is stored is the result of formatTime, not the raw
     * argument, while existsZeit compares its argument unchanged.
     */
    public void addZeit(int zNr, String zeit) {
        PreparedStatement sql;

        try {
            actualConnection = getConnectionToActualDB();
            Hilfsfunktionen.myDebug(this, "####### Füge Zeit hinzu: " + zeit + " ########");
            sqlAnfrage = "INSERT INTO \"Zeiten\" (\"zNr\",zeit) VALUES (?,?)";
            sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setInt(1, zNr);
            sql.setString(2, Hilfsfunktionen.formatTime(zeit));
            sql.execute();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in addZeit(): " + ex.getLocalizedMessage());
        }
    }

    /**
     * Alle Einsätze eines Tages des Prüfungsplanes. Es wird für jede Lehrkraft,
     * die an dem Tag eingesetzt wurde, ein Eintrag erzeugt, in dem alle
     * Einsätze (Zeit, Art und Raum) stehen
     *
     * @param tag Tag, für den die Einsätze generiert werden sollen
     * @return Liste der Einsätze je Lehrkraft, bei Fehler null
     */
    public ArrayList<String> getDruckEinsaetzeUndAufsichtenFuerTag(String tag) {

        ArrayList<String> alleEinsaetze = new ArrayList<>();
        ArrayList<String> zuordnung;
        String lehrer;
        String einsaetzeVonLehrer;

        ArrayList<String> alleEingesetztenLehrer = getAlleEingesetztenLehrerFuerTag(tag);
        // If the teacher list could not be read, the result is an empty list, not null.
        if (alleEingesetztenLehrer != null) {

            for (String alleEingesetztenLehrerTag : alleEingesetztenLehrer) {
                lehrer = alleEingesetztenLehrerTag;
                
                Hilfsfunktionen.myDebug(this, "INFO Suche Prüfungseinsätze von: " + lehrer);
                
                try {
                    actualConnection = getConnectionToActualDB();
                    PreparedStatement sql;
                    ResultSet erg;

                    // Suche alle Einsätze für Prüfungszeiten
                    sqlAnfrage = "SELECT p.zeit, p.raum, p.pruefer, p.vorsitz, p.protokoll FROM \"Pruefung\" p, \"Zeiten\" z WHERE p.zeit=z.zeit AND p.tag = ?"
                            + " AND (p.pruefer = ? OR p.vorsitz=? OR p.protokoll=?) ORDER BY z.\"zNr\"";
                    Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

                    sql = actualConnection.prepareStatement(sqlAnfrage);
                    sql.setString(1, tag);
                    sql.setString(2, lehrer);
                    sql.setString(3, lehrer);
                    sql.setString(4, lehrer);
                    erg = sql.executeQuery();
                    // The entry format is "kuerzel#zeit#code#raum#..." with a trailing "#". Exam
                    // entries come first in zNr order and Aufsicht entries are appended after
                    // them, so the two are not merged by time.
                    einsaetzeVonLehrer = lehrer + "#";
                    while (erg.next()) {
                        String pruefer = erg.getString("pruefer");
                        String vorsitz = erg.getString("vorsitz");
                        String protokoll = erg.getString("protokoll");

                        // Only one role is recorded per exam row, with Prüfer before Vorsitz
                        // before Protokoll. Codes: P Prüfer, V Vorsitz, PR Protokoll, and A for
                        // Aufsichten further below.
                        if (pruefer != null && !pruefer.trim().isEmpty() && pruefer.equals(lehrer)) {                            
                            einsaetzeVonLehrer += erg.getString("zeit") + "#P#" + erg.getString("raum") + "#";

                        } else if (vorsitz != null && !vorsitz.trim().isEmpty() && vorsitz.equals(lehrer)) {
                            einsaetzeVonLehrer += erg.getString("zeit") + "#V#" + erg.getString("raum") + "#";

                        } else if (protokoll != null && !protokoll.trim().isEmpty() && protokoll.equals(lehrer)) {                            
                            einsaetzeVonLehrer += erg.getString("zeit") + "#PR#" + erg.getString("raum") + "#";
                        }

                    }

                    // Suche alle Einsätze für Aufsichten
                    if (Hilfsfunktionen.existiertDatei(Hilfsfunktionen.CONFIGDIR + "apzeiten.txt")) {
                        zuordnung = Hilfsfunktionen.leseDatei(Hilfsfunktionen.CONFIGDIR + "apzeiten.txt");

                        if (PConfig.getDebug()) {
                            int counter = 0;
                            for (String item : zuordnung) {
                                Hilfsfunktionen.myDebug(this, "INFO: " + counter + " --> " + item);
                                counter++;
                            }
                        }

                        try {                            
                            sqlAnfrage = "SELECT a.raum, a.\"zNr\", a.\"tNr\" FROM \"Aufsichtsplan\" a, \"Tage\" t "
                                    + "WHERE a.kuerzel=?  AND a.\"tNr\"=t.\"tNr\" AND t.tag=?";
                            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

                            // The exam ResultSet is closed before erg is reassigned to the
                            // Aufsicht query.
                            erg.close();
                            sql = actualConnection.prepareStatement(sqlAnfrage);
                            sql.setString(1, lehrer);
                            sql.setString(2, tag);
                            erg = sql.executeQuery();
                            while (erg.next()) {
                                // Rows with a negative zNr have no line in apzeiten.txt and are
                                // skipped. The size check skips zNr values beyond the last line.
                                if (erg.getInt("zNr") >= 0) {
                                    Hilfsfunktionen.myDebug(this, "INFO zurordnungen.size()=" + zuordnung.size() + " zNr=" + erg.getInt("zNr"));
                                    try {                                        
                                        if (zuordnung.size() > erg.getInt("zNr")) {
                                            String[] ztemp = zuordnung.get(erg.getInt("zNr")).split(",");
                                            for (String zNr : ztemp) {
                                                // Each line of apzeiten.txt belongs to the Aufsicht
                                                // slot whose zNr equals its index. It holds
                                                // comma-separated indices passed to
                                                // getZeitFromIndex, so one Aufsicht can cover
                                                // several exam times. For example, if line 2 is
                                                // "3,4", an Aufsicht with zNr 2 in room R appends
                                                // the time for index 3, then "#A#R#", then the time
                                                // for index 4, then "#A#R#". The indices must be
                                                // plain integers without spaces, or parseInt throws.
                                                einsaetzeVonLehrer += getZeitFromIndex(Integer.parseInt(zNr)) + "#A#" + erg.getString("raum") + "#";
                                            }
                                        }
                                    } catch (IndexOutOfBoundsException ex) {
                                        Hilfsfunktionen.myDebug(this, "Fehler: wahrscheinlich kein Fehler, da zNr über letzter Prüfungszeit");
                                    }
                                }
                            }
                        } catch (SQLException ex) {
                            Hilfsfunktionen.myDebug(this, "Fehler in getDruckEinsaetzeUndAufsichtenFuerTag() 1: " + ex.getLocalizedMessage());
                            // This return null also drops the entries of teachers already
                            // processed.
                            return null;
                        }
                    } else {
                        Hilfsfunktionen.myDebug(this, "INFO Datei mit Zuordnungen Aufsichten->Zeiten konnte nicht geöffnet werden!");
                    }
                    alleEinsaetze.add(einsaetzeVonLehrer);

                    erg.close();
                } catch (SQLException ex) {
                    Hilfsfunktionen.myDebug(this, "Fehler in getDruckEinsaetzeUndAufsichtenFuerTag() 2: " + ex.getLocalizedMessage());
                    // Any database error discards all teachers collected so far and returns null.
                    return null;
                }
                if (PConfig.getDebug()) {
                    Hilfsfunktionen.myDebug(this, "TEST: Einsätze von " + lehrer);
                    alleEinsaetze.forEach((item) -> {
                       Hilfsfunktionen.myDebug(this, "TEST: " + item);
                    });
                }
            }

        }
        return alleEinsaetze;
    }

    /**
     * Hilfsmethode, um eine bereinigte Liste mit eingesetzten Lehrern
     * (Prüfungen und Aufsichten) an einem Tag zu generieren. Bereinigt handelt
     * es sich um eine sortierte Liste ohne doppelte Lehrkraftverweise.
     *
     * @param tag Tag, für den die Lehrer gesucht werden sollen
     * @return ArrayList
     */
    public ArrayList<String> getAlleEingesetztenLehrerFuerTag(String tag) {

        Hilfsfunktionen.myDebug(this, "INFO hole alle Eingesetzten Lehrer für den Tag " + tag);

        ArrayList<String> alleEingesetzten = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();
            PreparedStatement sql;
            ResultSet erg;

            // Fülle Liste mit allen Prüfern
            sqlAnfrage = "SELECT p.pruefer, p.vorsitz, p.protokoll FROM \"Pruefung\" p "
                    + "WHERE p.tag = ?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, tag);
            erg = sql.executeQuery();

            while (erg.next()) {
                String pruefer = erg.getString("pruefer");
                String vorsitz = erg.getString("vorsitz");
                String protokoll = erg.getString("protokoll");

                // Duplicates are detected by exact, case-sensitive comparison of the untrimmed
                // value. Blank values and the text "null" in any case are skipped.
                if (pruefer != null && !pruefer.trim().isEmpty() && !pruefer.trim().equalsIgnoreCase("null") && !alleEingesetzten.contains(pruefer)) {
                    Hilfsfunktionen.myDebug(this, "Füge ein als Prüfer " + pruefer);
                    alleEingesetzten.add(pruefer);
                }

                if (vorsitz != null && !vorsitz.trim().isEmpty() && !vorsitz.trim().equalsIgnoreCase("null") && !alleEingesetzten.contains(vorsitz)) {
                    Hilfsfunktionen.myDebug(this, "Füge ein als Vorsitz " + vorsitz);
                    alleEingesetzten.add(vorsitz);
                }

                if (protokoll != null && !protokoll.trim().isEmpty() && !protokoll.trim().equalsIgnoreCase("null") && !alleEingesetzten.contains(protokoll)) {
                    Hilfsfunktionen.myDebug(this, "Füge ein Protokollant " + protokoll);
                    alleEingesetzten.add(protokoll);
                }
            }

            // Fülle Liste mit allen Aufsichten
            sqlAnfrage = "SELECT a.kuerzel FROM \"Aufsichtsplan\" a, \"Tage\" t "
                    + "WHERE t.tag = ? AND t.\"tNr\"=a.\"tNr\"";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            erg.close();
            sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, tag);
            erg = sql.executeQuery();

            while (erg.next()) {
                String aufsicht = erg.getString("kuerzel");
                if (aufsicht != null && !aufsicht.trim().isEmpty() && !aufsicht.trim().equalsIgnoreCase("null") && !alleEingesetzten.contains(aufsicht)) {
                    Hilfsfunktionen.myDebug(this, "Füge Aufsicht ein " + aufsicht);
                    alleEingesetzten.add(aufsicht);
                }
            }

            Hilfsfunktionen.myDebug(this, "Eingesetzten Lehrkräfte am " + tag + " --> " + alleEingesetzten.size());

            erg.close();

            // The returned list has no duplicates and contains both exam participants and Aufsicht
            // teachers.
            return Hilfsfunktionen.sortArrayList(alleEingesetzten);

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleEingesetztenLehrerFuerTag(): " + ex.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Holt alle Zusatzprüfungen heraus
     *
     * @return Liste aller Zusatzprüfungen, bei Fehler null
     */
    public ArrayList<String> getAlleZusatzpruefungen() {

        ArrayList<String> alleZusatzpruefungen = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            ResultSet erg;

            // Only rows with zp greater than 0 count as Zusatzprüfungen. Each entry holds ten
            // fields separated by "###". An SQL NULL appears as the text "null" because getString
            // returns null and concatenation turns it into "null".
            sqlAnfrage = "SELECT p.pruefling, p.tag, p.zeit, p.raum, p.fk, p.\"prNR\", p.pruefer, p.vorsitz, p.protokoll, p.zp "
                    + " FROM \"Pruefung\" p "
                    + " WHERE zp>0 ORDER BY p.pruefling, p.tag, p.zeit";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                alleZusatzpruefungen.add(erg.getString("pruefling") + "###"
                        + erg.getString("tag") + "###"
                        + erg.getString("zeit") + "###"
                        + erg.getString("raum") + "###"
                        + erg.getString("fk") + "###"
                        + erg.getString("prNR") + "###"
                        + erg.getString("pruefer") + "###"
                        + erg.getString("vorsitz") + "###"
                        + erg.getString("protokoll") + "###"
                        + erg.getString("zp"));
            }

            Hilfsfunktionen.myDebug(this, "Anzahl Zusatzprüfungen: " + alleZusatzpruefungen.size());
            erg.close();
            return alleZusatzpruefungen;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleZusatzpruefungen(): " + ex.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Sucht alle Lehrkräfte, die zu einer Zeit an einem Tag verfügbar sind.
     *
     * @param zeit Zeit, für die gesucht wird
     * @param tag Tag, für den gesucht wird
     * @return sortierte Liste der Kürzel
     */
    public ArrayList<String> getAlleVerfuegbarenLehrkraefte(String zeit, String tag) {

        ArrayList<String> alleLehrkraefte = new ArrayList<>();
        ArrayList<String> alleKuerzel = getAlleLehrerkuerzel();

        // Only code 1 counts as available. Teachers blocked by lessons (2) are left out as well.
        alleKuerzel.stream().filter((kuerzel) -> (istVerfuegbarZumZeitpunkt(kuerzel, zeit, tag) == 1)).forEachOrdered((kuerzel) -> {
            alleLehrkraefte.add(kuerzel);
        });

        Hilfsfunktionen.myDebug(this, "Anzahl an verfügbaren Lehrkräfte für " + zeit + ", " + tag + ": " + alleLehrkraefte.size());
        return Hilfsfunktionen.sortArrayList(alleLehrkraefte);
    }

    /**
     * Prüft, ob die Lehrkraft zu einem bestimmten Zeitpunkt frei (prüft die Tabelle Pruefungen) und nicht durch Blockzeiten blockiert (prüft die Tabellen BlockZeiten und BlockZeitenStundenplan) ist und gibt dann 1 zurück.
     * 
     * @param kuerzel Kürzel der Lehrkraft
     * @param zeit String, die repräsentativ für eine Zeit steht
     * @param tag String, der ein Tag im Band repräsentiert
     * @return 0 = Lehrer nicht verfügbar, 1 = alles ok, 2 = Unterrichtszeit laut Importtabelle (Stundenplan, nicht zugänglich)
     */
    public int istVerfuegbarZumZeitpunkt(String kuerzel, String zeit, String tag) {
        Hilfsfunktionen.myDebug(this, "+++ Prüfe Lehrkraft: " + kuerzel + "Zeit=" + zeit + " Tag=" + tag);
        
        try {
            actualConnection = getConnectionToActualDB();
            PreparedStatement sql;
            ResultSet erg;
            
            // Prüfe, ob Lehrer zu dieser Zeit Blockzeiten hat
            sqlAnfrage = "SELECT count(*) FROM \"Blockzeiten\" bz, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l WHERE "
                    + "l.kuerzel=? AND z.zeit=? AND "
                    + "t.\"tNr\"=bz.\"tNr\" AND z.\"zNr\"=bz.\"zNr\" AND l.\"lNr\"=bz.\"lNr\" AND t.tag= ?";
            Hilfsfunktionen.myDebug(this, "SQL: Prüfe Blockzeiten: " + sqlAnfrage);
            
            sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, kuerzel);
            sql.setString(2, zeit);
            sql.setString(3, tag);
            erg = sql.executeQuery();
            
            // count(*) always returns one row. The guard only protects the read in case no row
            // comes back.
            if (erg.next()?erg.getInt(1) > 0:false) {
                Hilfsfunktionen.myDebug(this, kuerzel + " kann nicht wg. \"Blockzeiten\" bei Zeit " + zeit);
                erg.close();
                return 0;
            }
            erg.close();
            
            // Prüfe anhand der Tabelle Pruefungen, ob die Lehrkraft frei ist
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, \"Lehrer\" l "
                    + "WHERE  l.kuerzel=?  AND p.tag = ?  AND p.zeit=? "
                    + "AND (l.kuerzel = p.vorsitz OR l.kuerzel = p.protokoll OR l.kuerzel = p.pruefer) "
                    + "GROUP BY p.\"prNR\"";
            Hilfsfunktionen.myDebug(this, "SQL: Prüfe, ob Lehrer frei: " + sqlAnfrage);
            
            sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, kuerzel);
            sql.setString(2, tag);
            sql.setString(3, zeit);
            erg = sql.executeQuery();
            if (erg.next() ? erg.getInt("anzahl") > 0: false) {
                Hilfsfunktionen.myDebug(this, kuerzel + " kann nicht wegen Prüfung in anderem Raum oder bereits P-Mitglied");
                erg.close();
                return 0;
            }
            
            // Prüfe, ob BZ-Stundenplan existiert, wenn ja, mache Test
            if(istImportiertStundenplan()){
                
                // Lesson blocks are matched on the day's tiw column instead of tNr. All days with
                // the same tiw value therefore share the same BlockzeitenStundenplan rows.
                sqlAnfrage = "SELECT count(*) AS anzahl FROM \"BlockzeitenStundenplan\" bz, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l "
                    + " WHERE l.kuerzel=?  AND z.\"zeit\" = ?  AND t.\"tiw\"=bz.\"tNr\" "
                    + " AND z.\"zNr\"=bz.\"zNr\"  AND l.\"lNr\"=bz.\"lNr\"  AND t.tag= ?";
                 Hilfsfunktionen.myDebug(this, "SQL: Prüfe BlockzeitenStundenplan: " + sqlAnfrage);

                erg.close();
                sql = actualConnection.prepareStatement(sqlAnfrage);
                sql.setString(1, kuerzel);
                sql.setString(2, zeit);
                sql.setString(3, tag);
                erg = sql.executeQuery();
                if (erg.next() ? erg.getInt("anzahl") > 0: false) {
                    Hilfsfunktionen.myDebug(this, kuerzel + " kann nicht wegen Unterricht (BZ-Stundenplan).");
                    erg.close();
                    return 2;
                }                
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler: " + ex.getLocalizedMessage());
        }

        Hilfsfunktionen.myDebug(this, "### " + kuerzel + " IST VERFÜGBAR");
        return 1;
    }
    
    /**
     * Returns true if any exam already uses this room at this tag and zeit. A database error also
     * yields true, so the room is treated as occupied.
     */
    public boolean istBelegtZeitpunkt(String zeit, String tag, String raum){
        try {
            actualConnection = getConnectionToActualDB();
            PreparedStatement sql;
            ResultSet erg;
            
            // Prüfe, ob der Raum zu dieser Zeit belegt ist
            sqlAnfrage = "SELECT count(*) AS anzahl FROM \"Pruefung\" p WHERE p.tag=? AND p.zeit=? AND p.raum=?";
                    
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            
            sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, tag);
            sql.setString(2, zeit);
            sql.setString(3, raum);
            erg = sql.executeQuery();
            erg.next();
            
            // The count is compared as text, so only exactly "0" means free.
            if (erg.getString("anzahl").equals("0")) {
                erg.close();
                return false;
            } else {
                erg.close();
                return true;
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istBelegtZeitpunkt(): " + ex.getLocalizedMessage());
            return true;
        }
    }
    
    /**
     * Returns true if any exam at all is scheduled at this tag and zeit. A database error also
     * yields true.
     */
    public boolean istPruefung(String zeit, String tag){
        try {
            actualConnection = getConnectionToActualDB();
            PreparedStatement sql;
            ResultSet erg;
            
            // Prüfe, ob zu dieser Zeit eine Prüfung stattfindet
            sqlAnfrage = "SELECT count(*) AS anzahl FROM \"Pruefung\" p WHERE p.tag=? AND p.zeit=?";
                    
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            
            sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, tag);
            sql.setString(2, zeit);
            erg = sql.executeQuery();
            erg.next();
            
            if (erg.getString("anzahl").equals("0")) {
                erg.close();
                return false;
            } else {
                erg.close();
                return true;
            }
            
            
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istPruefung(): " + ex.getLocalizedMessage());
            return true;
        }
    }
    
    /**
     * Returns the art of a coupling in which pgruppe appears on either side. Only the first row is
     * read, so if there are several distinct values, one of them is returned.
     */
    public String getKopplungsart(int pgruppe){
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            ResultSet erg;
            String art;
            
            // Hole die Art der Kopplung der Prüfungsgruppe
            sqlAnfrage = "SELECT DISTINCT art FROM \"kopplungen\" k WHERE k.\"pgNR1\"="+pgruppe+" OR k.\"pgNR2\"="+pgruppe;
                    
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            
            erg = sql.executeQuery(sqlAnfrage);
            // Without a matching coupling the read raises SQLException, as existsZeit relies on,
            // and "" is returned.
            erg.next();
            
                
            art = erg.getString("art");
            erg.close();
            return art;
            
            
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getKopplungsart(): " + ex.getLocalizedMessage());
            return "";
        }
    }

    

    /**
     * Liefert alle Einsätze einer Lehrkraft (als Prüfer, Vorsitz, Protokoll,
     * Aufsicht sowie Sprech- und Blockzeiten)
     *
     * @param kuerzel Kürzel der Lehrkraft
     * @return Zeilen aus zeitindex, tagindex und Art des Einsatzes, oder null
     */
    public int[][] getUebersichtLehrkraft(String kuerzel) {
        // The result codes in column 2 are 0 Prüfer, 1 Vorsitz, 2 Protokoll, 3 Aufsicht, 4
        // Blockzeiten, 5 BlockzeitenALLE and 6 Stundenplan. The same time and day can appear more
        // than once.
        Hilfsfunktionen.myDebug(this, "INFO: Hole Übersicht-Daten für: " + kuerzel);
        String lNr = getLNrFromKuerzel(kuerzel);
        //zu speichernde Datein: zeitindex###tagindex###was (pruefung,vorsitz,protokoll,aufsicht,sprechzeit)
        try {
            ArrayList<String> temp = new ArrayList<>();//einfaches dynamisches Array
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            PreparedStatement psql;
            ResultSet erg;
            int counter;
            Hilfsfunktionen.myDebug(this, "temp-Array-size 1: " + temp.size());
            //schon eingeteilte Einsätze als Prüfer
            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND pruefer=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            psql = actualConnection.prepareStatement(sqlAnfrage);
            psql.setString(1, kuerzel);
            erg = psql.executeQuery();
            counter = 0;
            while (erg.next()) {
                temp.add(erg.getInt("zNr") + "###" + erg.getInt("tNr") + "###0");
                counter++;
            }
            Hilfsfunktionen.myDebug(this, "INFO " + counter + " schon eingeteilte Einsätze als Prüfer");
            //schon eingeteilte Einsätze als Vorsitz
            counter = 0;
            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND vorsitz=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            psql = actualConnection.prepareStatement(sqlAnfrage);
            psql.setString(1, kuerzel);
            erg = psql.executeQuery();
            while (erg.next()) {
                temp.add(erg.getInt("zNr") + "###" + erg.getInt("tNr") + "###1");
                counter++;
            }
            Hilfsfunktionen.myDebug(this, "INFO " + counter + " schon eingeteilte Einsätze als Vorsitz");
            //schon eingeteilte Einsätze als Protokollant
            counter = 0;
            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND protokoll=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            psql = actualConnection.prepareStatement(sqlAnfrage);
            psql.setString(1, kuerzel);
            erg = psql.executeQuery();
            while (erg.next()) {
                temp.add(erg.getInt("zNr") + "###" + erg.getInt("tNr") + "###2");
                counter++;
            }
            Hilfsfunktionen.myDebug(this, "INFO " + counter + " schon eingeteilte Einsätze als Protokollant");
            //schon eingeteilte Einsätze als Aufsicht
            counter = 0;
            // Aufsicht rows are only added when apzeiten.txt exists. Line n of the file belongs to
            // Aufsicht zNr n and lists exam time indices separated by commas. The file needs a
            // line for every zNr in Aufsichtsplan, and each entry must parse as an int.
            if (Hilfsfunktionen.existiertDatei(Hilfsfunktionen.CONFIGDIR + "apzeiten.txt")) {
                String[] ztemp;
                ArrayList<String> zuordnung = Hilfsfunktionen.leseDatei(Hilfsfunktionen.CONFIGDIR + "apzeiten.txt");
                if (PConfig.getDebug()) {
                    for (String item : zuordnung) {
                        Hilfsfunktionen.myDebug(this, "INFO: " + item);
                    }
                }
                sqlAnfrage = "SELECT a.\"zNr\", a.\"tNr\" FROM \"Aufsichtsplan\" a  WHERE a.kuerzel=?";
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                psql = actualConnection.prepareStatement(sqlAnfrage);
                psql.setString(1, kuerzel);
                erg = psql.executeQuery();
                while (erg.next()) {
                    // Example: if line 2 reads "3,4,-1", an Aufsicht with zNr 2 adds rows for time
                    // 3 and time 4 with code 3, and -1 is dropped.
                    ztemp = (zuordnung.get(erg.getInt("zNr"))).split(",");
                    //nur nicht-negative zNr verwenden!
                    for (String zNr : ztemp) {
                        if (Integer.parseInt(zNr) >= 0) {
                            temp.add(zNr + "###" + erg.getInt("tNr") + "###3");
                            counter++;
                        }
                    }
                }
            } else {
                Hilfsfunktionen.myDebug(this, "Datei mit Zuordnungen Aufsichten->Zeiten konnte nicht geöffnet werden!");
            }
            Hilfsfunktionen.myDebug(this, "INFO " + counter + " schon eingeteilte Einsätze als Aufsicht");


            //schon eingeteilte Einsätze als Sprechzeit
            sqlAnfrage = "SELECT a.\"zNr\", a.\"tNr\" FROM \"Blockzeiten\" a  WHERE a.\"lNr\"=" + lNr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                temp.add(erg.getInt("zNr") + "###" + erg.getInt("tNr") + "###4");
            }
            //Zeiten aus der Allgemeinen Tabelle
            sqlAnfrage = "SELECT a.\"zNr\", a.\"tNr\" FROM \"BlockzeitenALLE\" a ";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                temp.add(erg.getInt("zNr") + "###" + erg.getInt("tNr") + "###5");
            }
            //schon eingeteilte Einsätze als StundenplanSprechzeit
            if (istImportiertStundenplan()) {
                actualConnection = getConnectionToActualDB();
                sql = actualConnection.createStatement();
                sqlAnfrage = "SELECT a.\"zNr\", a.\"tNr\" FROM \"BlockzeitenStundenplan\" a  WHERE a.\"lNr\"=" + lNr;
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                erg = sql.executeQuery(sqlAnfrage);
                ArrayList<String> tempList = new ArrayList<>();
                while (erg.next()) {
                    tempList.add(erg.getInt("tNr") + "###" + erg.getInt("zNr"));
                }
                erg.close();
                tempList.forEach((item) -> {//conversion to integer
                    int[] tNr = getTNrFromTIW(Integer.parseInt(item.split("###")[0]));
                    //zu einem tiw können mehrere tNr gehören
                    for (int i = 0; i < tNr.length; i++) {
                        temp.add(Integer.parseInt(item.split("###")[1]) + "###" + tNr[i] + "###6");
                    }
                });
            }
            // The helper calls above replace actualConnection, so a closed connection is opened
            // again here.
            if (actualConnection.isClosed()) {
                actualConnection = getConnectionToActualDB();
                sql = actualConnection.createStatement();
            }

            Hilfsfunktionen.myDebug(this, "temp-Array-size 2: " + temp.size());
            if (PConfig.getDebug()) {
                for (String item : temp) {
                    Hilfsfunktionen.myDebug(this, "INFO: " + item);
                }
            }
            //Daten in zweidimensionales Array übertragen
            int[][] table;
            // null stands both for "no entries" and, through the catch, for a failed query.
            // Callers cannot tell the two apart.
            if (temp.isEmpty()) {
                table = null;
            } else {
                // Column 2 also takes 5 for BlockzeitenALLE rows and 6 for Stundenplan rows.
                table = new int[temp.size()][3];//3 Spalten: eins für zeitindex, tagindex, bedarf(dazu 0-warum Prüfer,1-Vorsitz,2-Protokoll,3-Aufsicht, 4-Sprechzeit)
                for (int i = 0; i < temp.size(); i++) {
                    table[i][0] = Integer.valueOf(temp.get(i).split("###")[0]);
                    table[i][1] = Integer.valueOf(temp.get(i).split("###")[1]);
                    table[i][2] = Integer.valueOf(temp.get(i).split("###")[2]);
                }
            }
            erg.close();
            return table;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getUebersichtLehrkraft(): " + ex.getLocalizedMessage());
            return null;
        }
    }
    
    /**
     * Returns every tNr whose tiw matches, an empty array if none match, and null if the query
     * fails.
     */
    private int[] getTNrFromTIW(int tiw) {
        try {
            ArrayList<String> temp = new ArrayList<>();
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            ResultSet erg;
            sqlAnfrage = "SELECT t.\"tNr\" FROM \"Tage\" t WHERE tiw=" + tiw;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                temp.add(erg.getString("tNr"));
            }
            int[] tageNr = new int[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                tageNr[i] = Integer.valueOf(temp.get(i));
            }
            erg.close();
            return tageNr;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getTNrFromTIW(): " + ex.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Returns each kuerzel from Aufsichtsplan once, an empty list if there are none, and null if
     * the query fails.
     */
    private ArrayList<String> getAlleAufsichten() {
        ArrayList<String> temp = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            ResultSet erg;
            sqlAnfrage = "SELECT DISTINCT kuerzel FROM \"Aufsichtsplan\" a";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                temp.add(erg.getString("kuerzel"));
            }
            erg.close();
            return temp;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleAufsichten(): " + ex.getLocalizedMessage());
            return null;
        }
    }

    /**
     * The unterrichtet rows for the teacher's lNr are deleted before the Lehrer row. The return
     * value is false as soon as one of the two statements fails.
     */
    public boolean delLehrkraft(String kuerzel) {
        String lNr = getLNrFromKuerzel(kuerzel);
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            //lösche alle verbundenen Daten
            sqlAnfrage = "DELETE FROM unterrichtet WHERE \"lNr\"=" + lNr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            sql.execute(sqlAnfrage);
            //löche Lehrkraft
            sqlAnfrage = "DELETE FROM \"Lehrer\" WHERE kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement psql = actualConnection.prepareStatement(sqlAnfrage);
            psql.setString(1, kuerzel);
            psql.execute();
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in delLehrkraft(): " + ex.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Entries have the form name###kuerzel and are sorted by name. If the query fails, the list is
     * returned empty or partly filled, never null.
     */
    private ArrayList<String> getLehrernamenKuerzel() {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            ResultSet erg;
            sqlAnfrage = "SELECT l.name, l.kuerzel FROM \"Lehrer\" l ORDER BY l.name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("name") + "###" + erg.getString("kuerzel"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getLehrernamenKuerzel(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    private boolean loescheAufsichtenFuerTag(String tag) {
        Hilfsfunktionen.myDebug(this, "loescheAufsichtenFuerTag: " + tag);
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            //lösche alle Aufsichten des betroffenen Tages
            sqlAnfrage = "DELETE FROM Aufsichtsplan WHERE \"tNr\"=" + getTagindexFromBezeichnung(tag);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            sql.execute(sqlAnfrage);
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in loescheAufsichtenFuerTag(): " + ex.getLocalizedMessage());
            return false;
        }
    }

    public ArrayList<Integer> getKopplungsgruppenPGNummern(int pgNR) {
        ArrayList<Integer> gekoppeltePG = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            ResultSet erg;
            // A coupling is stored once per pair, in either column, so both columns are searched.
            // The partner number from each row is returned, which gives an empty list when there
            // is no match or the query fails.
            sqlAnfrage = "SELECT \"pgNR1\", \"pgNR2\" FROM \"kopplungen\" WHERE \"pgNR1\"=" + pgNR + " OR \"pgNR2\"=" + pgNR;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                if (erg.getInt("pgNR1") == pgNR) {
                    gekoppeltePG.add(erg.getInt("pgNR2"));
                } else {
                    gekoppeltePG.add(erg.getInt("pgNR1"));
                }
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getKopplungsgruppenPGNummern(): " + ex.getLocalizedMessage());
        }
        return gekoppeltePG;
    }

    /**
     * Speichert die Verwahrzeiten aus der Druckliste
     *
     * @param druckListe Einträge der Druckliste
     */
    public void saveVerwahrzeiten(ArrayList<String> druckListe) {
        /*
         * die Druckliste liegt wie folgt vor:
         * def###pNr###pruefling###fk###pruefer###verwahrzeit###verwahrzeitEND
         */
        for (String pruefung : druckListe) {
            String[] temp = pruefung.split("###");
            // Only lines starting with "def" are used, and the header line whose pNr field reads
            // "PNr" is skipped. At least seven fields are needed because index 6 is read, and "-"
            // marks a Verwahrzeit that is not set.
            if (temp[0].equals("def") && !temp[1].equals("PNr")) {
                if (temp.length > 6) {
                    //nur wenn Verwahrzeit gesetzt ist
                    if (!temp[5].equals("-")) {
                        //speichere ID und Verwahrzeit, endere DB
                        saveVerwahrzeit(temp[1], temp[5] + ";" + temp[6]);
                    }
                }
            }
        }
    }

    /**
     * Speichert eine Verwahrzeit für eine spezifische Prüfungs-NR.
     *
     * @param pNr PrüfungsID
     * @param verwahrzeit im Format: beginn;ende
     */
    private void saveVerwahrzeit(String pNr, String verwahrzeit) {
        try {
            actualConnection = getConnectionToActualDB();
            // lastedit is set to the current Unix time in seconds via SQLite's strftime('%s',
            // 'now').
            sqlAnfrage = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), verwahrzeit=? WHERE \"prNR\"=?";
            Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
            PreparedStatement psql = actualConnection.prepareStatement(sqlAnfrage);
            psql.setString(1, verwahrzeit);
            psql.setString(2, pNr);
            psql.executeUpdate();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveVerwahrzeit(): " + ex.getLocalizedMessage());
        }
    }

    public ArrayList<String> getAllePruefungenFuerOffentlich() {
        ArrayList<String> liste = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            ResultSet erg;
            sqlAnfrage = "SELECT p.\"prNR\", p.pruefling, p.fk, p.pruefer, p.oeffentlich FROM \"Pruefung\" p ORDER BY p.pruefling, p.fk";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                // Fields are concatenated from getString, so a NULL column appears as the text
                // "null".
                liste.add(erg.getString("prNR") + "###" + erg.getString("pruefling") + "###" + erg.getString("fk") + "###" + erg.getString("pruefer") + "###" + erg.getString("oeffentlich"));
            }
            erg.close();
            return liste;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePruefungenFuerOffentlich(): " + ex.getLocalizedMessage());
            return null;
        }
    }

    public ArrayList<String> getAllePruefungenFuerDanger() {
        ArrayList<String> liste = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            ResultSet erg;
            sqlAnfrage = "SELECT p.\"prNR\", p.pruefling, p.fk, p.pruefer, p.danger FROM \"Pruefung\" p ORDER BY p.pruefling, p.fk";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                // danger is read with getInt, so a NULL value appears as 0.
                liste.add(erg.getString("prNR") + "###" + erg.getString("pruefling") + "###" + erg.getString("fk") + "###" + erg.getString("pruefer") + "###" + erg.getInt("danger"));
            }
            erg.close();
            return liste;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePruefungenFuerDanger(): " + ex.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Speichert die HashMap (int[Prüfungs-NR], Boolean) wobei gilt false ->
     * nicht öffentlich, true -> öffentlich
     *
     * @param liste Prüfungs-NR mit Öffentlichkeit
     */
    public synchronized void savePruefungOeffentlich(HashMap<Integer, Boolean> liste) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            String sqlUpdate = "";
            // Each entry runs its own UPDATE. An SQLException stops the loop, and the updates that
            // were already run stay in place. true is stored as 1 and false as 0.
            for (Map.Entry e : liste.entrySet()) {
                boolean isOffentlich = (Boolean) e.getValue();
                sqlUpdate = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), \"oeffentlich\" = " + (isOffentlich ? 1 : 0) + " WHERE \"prNR\" = " + e.getKey();
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlUpdate);
                sql.executeUpdate(sqlUpdate);
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in savePruefungOeffentlich(): " + ex.getLocalizedMessage());
        }
    }

    /**
     * Speichert die HashMap (int[Prüfungs-NR], Boolean) wobei gilt false ->
     * nicht gefährdet, true -> gefährdet
     *
     * @param liste Prüfungs-NR mit Gefährdung
     */
    public synchronized void savePruefungDanger(HashMap<Integer, Boolean> liste) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            String sqlUpdate = "";
            // true is stored as 1 and false as 0. A failing entry ends the loop, while the earlier
            // rows stay updated.
            for (Map.Entry e : liste.entrySet()) {
                boolean isGefaehrdet = (Boolean) e.getValue();
                sqlUpdate = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), \"danger\" = " + (isGefaehrdet ? 1 : 0) + " WHERE \"prNR\" = " + e.getKey();
                Hilfsfunktionen.myDebug(this, "SQL danger: " + sqlUpdate);
                sql.executeUpdate(sqlUpdate);
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in savePruefungDanger(): " + ex.getLocalizedMessage());
        }
    }

    public String getVerwahrzeit(String prNR) {
        String vz = "";
        try {
            actualConnection = getConnectionToActualDB();
            ResultSet erg;
            sqlAnfrage = "SELECT verwahrzeit FROM \"Pruefung\" WHERE \"prNR\"=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement psql = actualConnection.prepareStatement(sqlAnfrage);
            psql.setString(1, prNR);
            erg = psql.executeQuery();
            // If no exam has this prNR, next() returns false and getString throws. The catch then
            // returns "". A NULL column returns null instead.
            erg.next();
            vz = erg.getString("verwahrzeit");
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getVerwahrzeit(): " + ex.getLocalizedMessage());
        }
        return vz;
    }

    /**
     * Each row has 17 fields separated by ";", in the order of the SELECT. The last field is the
     * formatted result of addMinutesToTimeNegative on pzeit and vz. If the query fails, the rows
     * collected so far are returned.
     */
    public ArrayList<String> getExport_Planungsdaten(String vorbereitungszeit) {
        //berücksichtigt individuelle Zusatzzeiten aus der Tabelle Zusatzzeit
        Hilfsfunktionen.myDebug(this, "TEST dbname=" + getActualDB());
        ArrayList<String> pdaten = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            ResultSet erg;
            // The first parameter is the Vorbereitungszeit, and vz adds the exam's own Zusatzzeit
            // to it, e.g. 20 + 10 gives 30. Without a Zusatzzeit row the LEFT JOIN makes vz NULL,
            // and the plain vorbereitungszeit is used in its place.
            sqlAnfrage = "SELECT pruefling, fk, pruefer, vorsitz, protokoll, p.zeit AS pzeit, tag, raum, pgruppe, reihenfolge, p.prNR, part, zp, tutor, oeffentlich, verwahrzeit, ?+z.zusatzzeit AS vz  FROM \"Pruefung\" p LEFT JOIN \"Zusatzzeit\" z ON p.\"prNR\"=z.\"prNR\" ORDER BY pruefling";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement psql = actualConnection.prepareStatement(sqlAnfrage);
            psql.setString(1, vorbereitungszeit);
            erg = psql.executeQuery();
            while (erg.next()) {
                // A NumberFormatException from the time calculation skips only this row; the
                // remaining rows are still exported.
                try {
                    // This debug text is built the same way as the exported row below, so a change
                    // to the field list has to be made in both places.
                    Hilfsfunktionen.myDebug(this, "TEST SQL:\n" + (erg.getString("pruefling") + ";"
                            + (erg.getString("fk").equalsIgnoreCase("BLL") ? "" : erg.getString("fk")) + ";" + erg.getString("pruefer") + ";"
                            + erg.getString("vorsitz") + ";" + erg.getString("protokoll") + ";"
                            + erg.getString("pzeit") + ";" + erg.getString("tag") + ";"
                            + erg.getString("raum") + ";" + erg.getString("pgruppe") + ";"
                            + erg.getString("reihenfolge") + ";" + erg.getString("prNR") + ";"
                            + erg.getString("part") + ";" + erg.getString("zp") + ";"
                            + erg.getString("tutor") + ";" + erg.getString("oeffentlich") + ";"
                            + (erg.getString("verwahrzeit") != null && !erg.getString("verwahrzeit").equals("null") ? erg.getString("verwahrzeit") : "") + ";"
                            + Hilfsfunktionen.formatTime(Hilfsfunktionen.addMinutesToTimeNegative(erg.getString("pzeit"), (erg.getString("vz") == null ? vorbereitungszeit : erg.getString("vz"))))).replaceAll(";null;", ";;").replaceAll(";null;", ";;").replaceAll(";null;", ";;").replaceAll(";null;", ";;"));
                    // Each ";null;" pass skips every other field in a run of nulls, because
                    // neighbouring matches share a semicolon. So the replacement runs four times:
                    // ";null;null;null;" becomes ";;null;;" after one pass and ";;;;" after two. A
                    // null in the first or last field has no semicolon on both sides and is never
                    // replaced. Fields that read "BLL" are written as empty, and a verwahrzeit
                    // that is NULL or the text "null" also becomes empty.
                    pdaten.add((erg.getString("pruefling") + ";"
                            + (erg.getString("fk").equalsIgnoreCase("BLL") ? "" : erg.getString("fk")) + ";" + erg.getString("pruefer") + ";"
                            + erg.getString("vorsitz") + ";" + erg.getString("protokoll") + ";"
                            + erg.getString("pzeit") + ";" + erg.getString("tag") + ";"
                            + erg.getString("raum") + ";" + erg.getString("pgruppe") + ";"
                            + erg.getString("reihenfolge") + ";" + erg.getString("prNR") + ";"
                            + erg.getString("part") + ";" + erg.getString("zp") + ";"
                            + erg.getString("tutor") + ";" + erg.getString("oeffentlich") + ";"
                            + (erg.getString("verwahrzeit") != null && !erg.getString("verwahrzeit").equals("null") ? erg.getString("verwahrzeit") : "") + ";"
                            + Hilfsfunktionen.formatTime(Hilfsfunktionen.addMinutesToTimeNegative(erg.getString("pzeit"), (erg.getString("vz") == null ? vorbereitungszeit : erg.getString("vz"))))).replaceAll(";null;", ";;").replaceAll(";null;", ";;").replaceAll(";null;", ";;").replaceAll(";null;", ";;"));
                } catch (NumberFormatException ex) {
                    Hilfsfunktionen.myDebug(this, "INFO Datensatz übersprungen, da noch nicht geplant.");
                }
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getExport_Planungsdaten(): " + ex.getLocalizedMessage());
        }
        return pdaten;
    }

  
  public boolean protokollantHatZeit(String protokollant, String tag ,String raum, String zeitBez  ) {
    helper.Hilfsfunktionen.myDebug(this,"Prüfe, ob Protokollant Zeit hat: " + protokollant);
    try {
      actualConnection  = getConnectionToActualDB();  
      sqlAnfrage = "SELECT count(\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z WHERE (p.vorsitz=? OR p.pruefer=? OR p.protokoll=?)  AND p.tag = ? AND p.zeit=?" ;
      PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, protokollant);
      sql.setString(2, protokollant);
      sql.setString(3, protokollant);
      sql.setString(4, tag);
      sql.setString(5, zeitBez);
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery(); 
      erg.next();
      helper.Hilfsfunktionen.myDebug(this,"INFO: Ergebnis: " + erg.getInt(1) + " (0=hat Zeit)" );      
      // Any row with this person as vorsitz, pruefer or protokoll at the given day and time means
      // they are busy.
      if (erg.getInt(1) > 0) { erg.close(); return false; }          
      erg.close();      
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this, "Fehler in protokollantHatZeit(): " + ex.getLocalizedMessage());      
    }    
    // Reaching this line also covers an SQL error, so a failed query reports the person as free.
    return true;
  }  
  
  public boolean protokollantNochOffen(String tag ,String raum, String zeitBez  ) {
    helper.Hilfsfunktionen.myDebug(this,"Prüfe, ob Protokollant noch nicht belegt.");
    try {
      actualConnection  = getConnectionToActualDB();  
      sqlAnfrage = "SELECT p.protokoll FROM \"Pruefung\"  p WHERE   p.tag = ? AND p.zeit=? AND p.raum=? GROUP BY protokoll" ;
      PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, tag);
      sql.setString(2, zeitBez);
      sql.setString(3, raum);
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery(); 
      erg.next();
      // A non-blank protokoll value in the slot means it is taken; NULL counts as open. An SQL
      // error leads to the logged catch and then true.
      if (erg.getString("protokoll") != null && !erg.getString("protokoll").trim().equals("")) {
        helper.Hilfsfunktionen.myDebug(this,"Protokollant ist belegt durch: " + erg.getString("protokoll"));
        erg.close(); return false; 
      }          
      erg.close();      
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this, "Fehler in protokollantNochOffen(): " + ex.getLocalizedMessage());      
    }    
    helper.Hilfsfunktionen.myDebug(this,"Protokollant ist noch offen");  
    return true;
  }  
  
  public void saveProtokollantFuerPruefung(String protokollant, String tag, String raum, String zeit) {
    try {
      actualConnection  = getConnectionToActualDB();  
      // lastedit is set to the current unix second. The change lists in getAlleZeitpunkte and the
      // AbZeitpunkt methods filter on this value.
      sqlAnfrage = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), protokoll = ? WHERE tag=? AND  raum=? AND  zeit=?";
      PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, protokollant);
      sql.setString(2, tag);
      sql.setString(3, raum);
      // The time passes through formatTime before it is matched against the zeit column.
      sql.setString(4, helper.Hilfsfunktionen.formatTime(zeit));
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage); 
      sql.execute();
    } catch (SQLException ex) {
       helper.Hilfsfunktionen.myDebug(this,"Fehler in saveProtokollantFuerPruefung(): " + ex.getLocalizedMessage());
    } 
  }  
  
  /**
   * The pair (rNr, tNr) links one room to one day.
   */
  private void insertRoom(int rNr, int tNr) {
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      String sqlUpdate = "INSERT INTO \"raeumeTage\" (\"rNr\", \"tNr\") VALUES (" + rNr + "," + tNr + ")"; 
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlUpdate);    
      sql.executeUpdate(sqlUpdate);
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in insertRoom(): " + ex.getLocalizedMessage());
    }
  }  
  
  private void deleteRoom(int rNr, int tNr) {
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      // This removes only the row for this exact room and day pair.
      String sqlDelete = "DELETE FROM \"raeumeTage\" WHERE \"rNr\"=" + rNr + " AND \"tNr\"=" + tNr  ; 
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlDelete);    
      sql.execute(sqlDelete);
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in deleteRoom(): " + ex.getLocalizedMessage());
    }
  }
  
  // Bubblesort nach dem Datum (dd.MM.yyyy) im Feld tagIndex der mit '#' getrennten Einträge
  public static ArrayList<String> sortiereNachTag(ArrayList<String> ergebniss, int tagIndex) {
    for (int i = 0; i < ergebniss.size() ; i++) {
        for (int j = 0; j < ergebniss.size() - i -1; j++) {
            String[] datum1 = ergebniss.get(j).split("#")[tagIndex].split(" ")[1].split("\\.");
            String[] datum2 = ergebniss.get(j+1).split("#")[tagIndex].split(" ")[1].split("\\.");
            LocalDate date1 = LocalDate.of(Integer.parseInt(datum1[2]), Integer.parseInt(datum1[1]),  Integer.parseInt(datum1[0]));
            LocalDate date2 = LocalDate.of(Integer.parseInt(datum2[2]), Integer.parseInt(datum2[1]), Integer.parseInt(datum2[0]));
            if (date1.isAfter(date2)) {  
                String tagTemp = ergebniss.get(j);
                ergebniss.set(j, ergebniss.get(j+1));
                ergebniss.set(j+1, tagTemp);             
            }   
        }
    }
    return ergebniss;    
  }
  
  public void doVacuum() {
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      sql.executeUpdate("VACUUM");
    } catch  (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in doVacuum(): " + ex.getLocalizedMessage());      
    }
  }
  
  public String getSQLiteVersion() {
    String version = "";
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      sqlAnfrage = "SELECT sqlite_version() AS version";
      ResultSet erg = sql.executeQuery(sqlAnfrage);
      erg.next();
      version =  erg.getString("version");
      erg.close();
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in getSQLiteVersion(): " + ex.getLocalizedMessage());      
    }
    // On error the version is the empty string.
    return version;
  }  
  
  
  public boolean loescheAlleVorsitzenden() {    
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      String sqlUpdate = "UPDATE \"Lehrer\" SET \"istVorsitz\"=0"; 
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlUpdate);    
      sql.executeUpdate(sqlUpdate);
      // The return value is false only when the update throws.
      return true;
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in loescheAlleVorsitzenden(): " + ex.getLocalizedMessage());
      return false;
    }
  }  
  
  public ArrayList<String> getAlleZeitpunkte() {
    // Datentyp in SQLite integer unix timestamp
    ArrayList<String> zeitpunkte = new ArrayList<>();
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();     
      // lastedit holds unix seconds. DISTINCT on the formatted text collapses all edits within one
      // minute into one entry, and the list runs newest first.
      sqlAnfrage = "SELECT DISTINCT strftime('%Y-%m-%d, %H:%M Uhr', datetime(lastedit, 'unixepoch')) as lastedited FROM \"Pruefung\" ORDER BY lastedit DESC;";
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery( sqlAnfrage);
      while (erg.next()) {
        zeitpunkte.add(erg.getString("lastedited"));
      }      
      erg.close();
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in getAlleZeitpunkte(): " + ex.getLocalizedMessage());
    }    
    return zeitpunkte;
  }
  
  public ArrayList<String> getDruckAlleKuerzelAbZeitpunkt(String abZeitpunkt) {
    helper.Hilfsfunktionen.myDebug(this,"INFO: Hole timestamp für Zeitpunkt=" + abZeitpunkt);
    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd, HH:mm 'Uhr'");
    // The text must match the format produced by getAlleZeitpunkte, for example "yyyy-MM-dd, HH:mm
    // Uhr". A non-matching string throws DateTimeParseException here, outside the try, so it
    // reaches the caller.
    LocalDateTime localDateTime = LocalDateTime.parse(abZeitpunkt, formatter);
    ZoneId zoneId = ZoneId.of("Europe/Berlin");
    Instant instant = localDateTime.atZone(zoneId).toInstant();
    // Seconds are always zero, so every edit from the start of the chosen minute onward passes the
    // lastedit filter below.
    long timestamp = instant.getEpochSecond();
    ArrayList<String> alleKuerzelAbZeitpunkt = new ArrayList<>();
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      sqlAnfrage = "SELECT DISTINCT pruefer FROM \"Pruefung\" WHERE lastedit >= " + timestamp;
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery(sqlAnfrage);
      while(erg.next()){
        // The three columns are merged into one list and contains() keeps each code once, even
        // when a teacher appears as pruefer in one row and protokoll in another.
        if (!alleKuerzelAbZeitpunkt.contains(erg.getString("pruefer"))) {
          alleKuerzelAbZeitpunkt.add(erg.getString("pruefer"));
        }
      }
      erg.close();
      // Nochmal für Protokollant und Vorsitz
      sqlAnfrage = "SELECT DISTINCT protokoll FROM \"Pruefung\" WHERE lastedit >= " + timestamp;
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      erg= sql.executeQuery(sqlAnfrage);
      while(erg.next()){
        if (!alleKuerzelAbZeitpunkt.contains(erg.getString("protokoll"))) {
          alleKuerzelAbZeitpunkt.add(erg.getString("protokoll"));
        }
      }
      erg.close();
      sqlAnfrage = "SELECT DISTINCT vorsitz FROM \"Pruefung\" WHERE lastedit >= " + timestamp;
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      erg= sql.executeQuery(sqlAnfrage);
      while(erg.next()){
        if (!alleKuerzelAbZeitpunkt.contains(erg.getString("vorsitz"))) {
          alleKuerzelAbZeitpunkt.add(erg.getString("vorsitz"));
        }
      }
      erg.close();
        
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in getDruckAlleKuerzelAbZeitpunkt(): " + ex.getLocalizedMessage());
    }    
    helper.Hilfsfunktionen.myDebug(this,"INFO: " + alleKuerzelAbZeitpunkt.size() +" Lehrer gefunden, bei denen sich seit dem Zeitpunkt " + abZeitpunkt + " etwas geändert hat.");
    return helper.Hilfsfunktionen.sortArrayList(alleKuerzelAbZeitpunkt);
  }
  
  public ArrayList<String> getDruckAllePueflingeAbZeitpunkt(String abZeitpunkt) {
    helper.Hilfsfunktionen.myDebug(this,"INFO: Hole timestamp für Zeitpunkt=" + abZeitpunkt);
    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd, HH:mm 'Uhr'");
    LocalDateTime localDateTime = LocalDateTime.parse(abZeitpunkt, formatter);
    ZoneId zoneId = ZoneId.of("Europe/Berlin");
    Instant instant = localDateTime.atZone(zoneId).toInstant();
    long timestamp = instant.getEpochSecond();
    ArrayList<String> allePrueflingeAbZeitpunkt = new ArrayList<>();
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      sqlAnfrage = "SELECT DISTINCT pruefling FROM \"Pruefung\" WHERE lastedit >= " + timestamp;
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery(sqlAnfrage);
      while(erg.next()){
        if (!allePrueflingeAbZeitpunkt.contains(erg.getString("pruefling"))) {
          allePrueflingeAbZeitpunkt.add(erg.getString("pruefling"));
        }
      }
      erg.close();
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in getDruckAllePueflingeAbZeitpunkt(): " + ex.getLocalizedMessage());
    }    
    helper.Hilfsfunktionen.myDebug(this,"INFO: " + allePrueflingeAbZeitpunkt.size() +" Lehrer gefunden, bei denen sich seit dem Zeitpunkt " + abZeitpunkt + " etwas geändert hat.");
    return helper.Hilfsfunktionen.sortArrayList(allePrueflingeAbZeitpunkt);
  }
  
  public int getAnzahlLehrer() {
    int anzahl = 0;
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"Lehrer\"";
      ResultSet erg= sql.executeQuery(sqlAnfrage);
      erg.next();
      anzahl = erg.getInt("anzahl");
      erg.close();
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in getAnzahlLehrer(): " + ex.getLocalizedMessage());
    }    
    // On error the count stays 0.
    return anzahl;
  }  
  
  public String getZusatzinfosUeberUnterricht(String kuerzel, String tagBez, int vonZeitindex, int bisZeitindex  ) {
    helper.Hilfsfunktionen.myDebug(this,"INFO: Hole Zusatzinfos aus BlockzeitenStundenplan für " + kuerzel + " und Tag " + tagBez + " und Zeit " + vonZeitindex + " -> " + bisZeitindex);
    String zinfos = "";
    try {
      actualConnection  = getConnectionToActualDB();
      // The range vonZeitindex..bisZeitindex is inclusive at both ends.
      sqlAnfrage = "SELECT bz.zinfos FROM \"Tage\" t, \"BlockzeitenStundenplan\" bz, \"Lehrer\" l WHERE  bz.\"lNr\"=l.\"lNr\"  AND l.kuerzel=?  AND bz.\"tNr\"=t.\"tiw\"  AND t.tag=?  AND bz.\"zNr\">=" + vonZeitindex + " AND bz.\"zNr\"<=" + bisZeitindex ;
      PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, kuerzel);
      sql.setString(2, tagBez);
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery();
      while (erg.next()) {
        if ((erg.getString("zinfos") != null) && (!erg.getString("zinfos").trim().isEmpty())) {
          zinfos = zinfos + erg.getString("zinfos") + ", ";
        }        
      }            
      // Strips the trailing ", " and wraps the rest in parentheses, so "A, B, " becomes "(A, B)".
      // No non-blank infos gives "".
      zinfos = (zinfos.length() <= 2) ? "" :  "("+zinfos.substring(0, zinfos.length()-2)+")";
      erg.close();
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in getZusatzinfosUeberUnterricht(): " + ex.getLocalizedMessage());
    }   
    return zinfos;
  }
  
  public ArrayList<String> getDruckPruefungenDesFK(String kuerzel) {
    ArrayList<String> ergebnis = new ArrayList<>();
    try {
      actualConnection  = getConnectionToActualDB();
      // Rows are ordered by day number, then by time slot number.
      sqlAnfrage = "SELECT p.tag, p.zeit, p.raum, p.fk, p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.part, p.zp, p.\"prNR\", p.pgruppe  FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z " + " WHERE  p.fk=? AND p.zeit=z.zeit AND p.tag=t.tag  ORDER BY t.\"tNr\", z.\"zNr\"";
      PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, kuerzel);
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery();
      while (erg.next()) {
        // This builds 12 '#'-separated fields with tag at index 0, so sortiereNachTag can be used
        // with tagIndex 0. SQL NULL columns appear as the text "null".
        ergebnis.add(erg.getString("tag") + "#" + erg.getString("zeit") + "#" + erg.getString("raum") + "#"  + erg.getString("fk") + "#"  + erg.getString("pruefling") + "#"  + erg.getString("pruefer") + "#"   + erg.getString("vorsitz")  + "#"  + erg.getString("protokoll")  + "#"  + erg.getString("part")  + "#"  + erg.getString("zp") + "#"  + erg.getString("prNR")  + "#" + erg.getString("pgruppe")); 
      }
      erg.close();
    } catch (SQLException ex) {
       helper.Hilfsfunktionen.myDebug(this,"Fehler in getDruckPruefungenDesFK(): " + ex.getLocalizedMessage());      
    }    
    return ergebnis;
  }
  
  /**
   * Returns true only when datum is strictly before the first entry of getTage(). Equal dates,
   * text that does not parse, or a day table without entries give false.
   */
  private boolean pruefeDatumsReihenfolge(String datum) {
    if (getTage().isEmpty()) {
      return false;
    }
    helper.Hilfsfunktionen.myDebug(this,"INFO " + getClass().getName() + " Datum1: " + datum +  " Datum2: " + getTage().get(0));
    try {
      // Erstellen eines DateTimeFormatter mit deutschem Locale für die Analyse der deutschen Datumsformate
      DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EE, dd.MM.yyyy", Locale.GERMAN);
      LocalDate datum1 = LocalDate.parse(datum, formatter);
      LocalDate datum2 = LocalDate.parse(getTage().get(0), formatter);
      // Vergleich der beiden LocalDate-Objekte
      int vergleich = datum1.compareTo(datum2);
      return (vergleich < 0);
    } catch (DateTimeParseException ex) {
      helper.Hilfsfunktionen.myDebug(this,"FEHLER in pruefeDatumsReihenfolge(): Daten konnten nicht umgewandelt werden.\n" + ex.getLocalizedMessage());
      return false;
    }    
  }  
  
  /** Fasst mehrere Prüfungsgruppen unter neuer pgnr zusammen. Die reihenfolge ergibt sich aus der Liste */
  public void fassePGzuNeuerPGzusammen(ArrayList<String> listePNR) {
    helper.Hilfsfunktionen.myDebug(this,"INFO: " + listePNR.size() + " Prüfungsgruppen werden zusammengefasst");
    // If the table has no pgruppe values, max() is NULL and getInt gives 0, so the new group is 1.
    // If the query fails, max stays -1 and the new group is 0.
    int neuePGRUPPEN_NR = getMaxPGNr() + 1;
    // Positions start at 1 and follow the list order. Each entry is "pgruppe#prNr".
    int i = 1;
    for (String altePGRUPPEN_NR_und_PRNR : listePNR) {
      // Each row is updated by its own statement. An error on one row is only logged, and the
      // remaining rows are still moved.
      updatePGRUPPENNR(Integer.parseInt(altePGRUPPEN_NR_und_PRNR.split("#")[0]), Integer.parseInt(altePGRUPPEN_NR_und_PRNR.split("#")[1]), neuePGRUPPEN_NR, i);
      i++;
    }
  }
  
   private int getMaxPGNr() {
    int max = -1;
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      sqlAnfrage = "SELECT max(pgruppe) AS maxpgnr FROM \"Pruefung\"";
      helper.Hilfsfunktionen.myDebug(this,"SQL: " +sqlAnfrage);
      ResultSet erg= sql.executeQuery( sqlAnfrage);
      erg.next();
      max= erg.getInt("maxpgnr");
      erg.close();
      helper.Hilfsfunktionen.myDebug(this,"INFO max=" + max);
    }  catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in getMaxPGNr(): " + ex.getLocalizedMessage());      
    }  
    // The result is -1 only when the query failed.
    return max;
  }

  public void updatePGRUPPENNR(int altePGRUPPEN_NR, int altePR_NR, int neuePGRUPPEN_NR, int reihenfolge) {
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      // A row matches only while it still carries both its old group and its prNr.
      String sqlUpdate = "UPDATE \"Pruefung\" SET pgruppe="+neuePGRUPPEN_NR+", reihenfolge="+reihenfolge+" WHERE pgruppe="+altePGRUPPEN_NR+" AND \"prNr\"="+altePR_NR;
      helper.Hilfsfunktionen.myDebug(this,"SQL-UPDATE: " + sqlUpdate);
      sql.executeUpdate(sqlUpdate);
    } catch(SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in updatePGRUPPENNR(): " + ex.getLocalizedMessage());
    }
  } 
  
  public ArrayList<String> getICalAufsichtenDerLehrkraft(String kuerzel) {
    ArrayList<String> aufsichten = new ArrayList<>();
    try {
      actualConnection  = getConnectionToActualDB();
      sqlAnfrage = "SELECT t.tag, zz.zeit AS von, zz.\"zeitBis\" AS bis, a.raum  FROM \"Aufsichtsplan\" a, \"Tage\" t, \"AufsichtsplanZusZeiten\" zz  WHERE  a.kuerzel=? AND a.\"zNr\"=zz.\"zNr\" AND a.\"tNr\"=t.\"tNr\"  ORDER BY t.\"tNr\", zz.\"zNr\"";
      PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, kuerzel);
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery();
      while (erg.next()) {
        // This builds four fields separated by "###": tag, von, bis, raum.
        aufsichten.add(erg.getString("tag") + "###"+ erg.getString("von") + "###"+  erg.getString("bis") + "###" + erg.getString("raum"));
      }
      erg.close();
    } catch (SQLException ex) {
       helper.Hilfsfunktionen.myDebug(this,"Fehler in getICalAufsichtenDerLehrkraft(): " + ex.getLocalizedMessage());      
    }    
    return aufsichten;
  }

  public void setKonfigurationGeladenFalse() {
    configurationGeladen = false;
  }  

  // Prüft, ob der Name bereits bei einer anderen Lehrkraft (anderes Kürzel) vorkommt
  public boolean istNameDoppelt(String kuerzel, String name) {
    boolean ret = false;
    try {
      actualConnection  = getConnectionToActualDB();
      sqlAnfrage = "SELECT count(kuerzel) AS anz FROM \"Lehrer\" l WHERE name=? AND NOT kuerzel=?";
      PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, name);
      sql.setString(2, kuerzel);
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery();
      erg.next();
      // The result is true only when another row, with a different kuerzel, has the same name. An
      // SQL error also yields false.
      if (erg.getInt("anz") > 0) { ret = true; }
      erg.close();      
    } catch(SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in istNameDoppelt(): " + ex.getLocalizedMessage());
    }
    return ret;
  }

	/**
	 * Liefert je Pruefling den Abstand zwischen zwei seiner Pruefungen in der
	 * Form pruefling###abstand
	 */
	public ArrayList<String> getMindestAbstaendeVonMehrerenPruefungen() {
		ArrayList<String> liste = new ArrayList<String>();
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			// Builds yyyy-mm-dd from characters 12-15, 9-10 and 6-7 of each tag and takes the
			// day difference of the two dates; abs makes the result independent of which exam of
			// the pair is p. GROUP BY with min leaves the smallest distance per pruefling, sorted
			// by abstand.
			sqlAnfrage = "SELECT DISTINCT p.pruefling,  min(abs(julianday(substr(p.tag,12,4)||'-'||"
					+ "substr(p.tag,9,2)||'-'||substr(p.tag,6,2))\n"
					+ "-  \n"
					+ "julianday(substr(p2.tag,12,4)||'-'||substr(p2.tag,9,2)||'-'||substr(p2.tag,6,2)) )) AS abstand \n"
					+ "\n"
					+ "FROM Pruefung p, Pruefung p2    \n"
					+ "WHERE  p2.pruefling=p.pruefling AND p.prNR<>p2.prNR "
					+ "   AND (p.tag NOT NULL AND p.tag <> \"\") AND (p2.tag NOT NULL AND p2.tag <> \"\")\n"
					+ "\n"
					+ "GROUP BY p.pruefling\n"
					+ "\n"
					+ " ORDER BY  abstand, p.pruefling";
			Hilfsfunktionen.myDebug(this, "SQL Abstände: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				// Rounds the numeric distance to a whole number, so a value of 2.6 is stored as
				// "pruefling###3". A non-numeric abstand throws an unchecked exception
				// that is not caught here.
				liste.add(erg.getString("pruefling") + "###"
						+ (int) Math.round(Double.parseDouble(erg
								.getString("abstand"))));
			}
			Hilfsfunktionen.myDebug(this, "INFO Abstände: " + liste.size());
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getMindestAbstaendeVonMehrerenPruefungen(): "
					+ ex.getLocalizedMessage());
			// On an SQL error, the rows collected before the failure are returned, so the list may
			// be empty or partial.
			return liste;
		}
		return liste;
	}

	/**
	 * Prueft, ob es ein Fach mit dem Fachkuerzel gibt
	 */
	private boolean existsFK(String fk) {
		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "SELECT fk FROM fach WHERE fk=?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, fk);
			ResultSet erg = sql.executeQuery();
			// True as soon as at least one row matches. An SQL error also yields false, the same
			// as "not found".
			boolean gefunden = erg.next();
			erg.close();
			return gefunden;
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in existsFK(): "
					+ ex.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * Finde anhand des Kürzel die die lNr und finde alle Unterrichtszeiten
	 * heraus, ob es dafür einen Eintrag gibt (heisst, umgekehrt, dass der
	 * Lehrer zur Zeit einen regulären Unterricht hat und somit nicht
	 * aufsichtsfähig ist)
	 */
	public boolean hatUnterricht(String kuerzel, String zNr, String tag,
			ArrayList<String> rechneAufsichtszeitenZuPruefungszeiten) {
		Hilfsfunktionen.myDebug(
				this,
				"+++ Prüfe Lehrkraft gegen Stundenplan: " + kuerzel
						+ ", Zeit=" + zNr + " Tag=" + tag
						+ " Size of Array: "
						+ rechneAufsichtszeitenZuPruefungszeiten.size());

		PreparedStatement sql;
		ResultSet erg = null;
		try {
			actualConnection = getConnectionToActualDB();

			// Prüfe nun, ob die Blockzeiten des importierten Stundenplans
			// (die gleichzeitig auch Unterrichtszeiten modellieren) dagegen sprechen
			Hilfsfunktionen.myDebug(this, "Prüfe nun, ob Stundenplanimport dagegen spricht");
			// Without an imported timetable this method always returns false, so every teacher
			// counts as available.
			if (istImportiertStundenplan()) {
				Hilfsfunktionen.myDebug(this, "Test: "
						+ "Stundenplan ist importiert und wird berücksichtigt");
				String insert = "";
				String []zeit;
				try {
					// zNr is used as an index into the list. Each entry is a comma-separated list
					// of timetable zNr values overlapping that slot. A non-numeric zNr throws
					// NumberFormatException, which is not caught.
					zeit = rechneAufsichtszeitenZuPruefungszeiten
							.get(Integer.parseInt(zNr)).split(",");
				} catch (IndexOutOfBoundsException ex) {
					if (erg != null)
						erg.close();
					// A slot with no entry in the list counts as "no lessons", so the teacher
					// counts as available.
					return false;
				}
				for (int i = 0; i < zeit.length; i++) {
					// Adds one placeholder per time, so for the entry "3, 4" the condition becomes
					// z."zNr" = ? OR z."zNr" = ?. split always returns at least one element, so
					// the string is never empty.
					insert += "z.\"zNr\" = ?"
							+ " OR ";
				}
				// Strips the trailing " OR " (4 characters).
				insert = insert.substring(0, insert.length() - 4);
				sqlAnfrage = "SELECT count(*) AS anzahl FROM "
						+ "\"BlockzeitenStundenplan\" bz, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l  "
						+ "WHERE l.kuerzel=?"
						+ "  AND ("
						+ insert
						+ ") "
						+ "AND t.\"tiw\"=bz.\"tNr\"  AND z.\"zNr\"=bz.\"zNr\"  AND l.\"lNr\"=bz.\"lNr\"  "
						+ "AND t.tag= ?";
				Hilfsfunktionen
						.myDebug(this,
								"SQL: hatUnterricht() -> Prüfe Blockzeiten Stundenplan: "
										+ sqlAnfrage);
				sql = actualConnection.prepareStatement(sqlAnfrage);
				// The bind order must follow the SQL text: kuerzel first, then each time in list
				// order, and tag last.
				int index = 1;
				sql.setString(index++, kuerzel);
				for (String z : zeit) {
					sql.setString(index++, z.trim());
				}
				sql.setString(index, tag);
				erg = sql.executeQuery();
				// count(*) always returns exactly one row. Any count above zero means a lesson
				// clashes.
				if (erg.next()) {
					if (erg.getInt("anzahl") > 0) {
						Hilfsfunktionen
								.myDebug(this, kuerzel
										+ " kann nicht wegen Unterricht (BZ-Stundenplan).");
						erg.close();
						return true;
					}
				}
				erg.close();
			} else {
				Hilfsfunktionen.myDebug(this, "Test: "
						+ "Stundenplan wird NICHT berücksichtigt");
			}

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler: " + ex.getLocalizedMessage());
			// An SQL error counts as "no lessons", so the teacher counts as available.
			return false;
		}

		Hilfsfunktionen.myDebug(this, "INFO ### " + kuerzel
				+ " IST VERFÜGBAR");
		return false;
	}

	/**
	 * Prueft, ob die Tabelle Eintraege enthaelt
	 */
	private boolean checkIfTableFilled(String tablename) {
		boolean istEingerichtet = false;
		ResultSet erg;
		Statement sql;
		try {
			actualConnection = getConnectionToActualDB();
			sql = actualConnection.createStatement();

			// The table name is spliced into the SQL text because identifiers cannot be bound as
			// parameters.
			sqlAnfrage = "SELECT count(*) AS anzahl FROM \"" + tablename
					+ "\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			erg = sql.executeQuery(sqlAnfrage);
			// count(*) always yields one row. On error the method reports the table as empty.
			erg.next();
			if (erg.getInt("anzahl") > 0)
				istEingerichtet = true;
			erg.close();

		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in checkIfTableFilled(): "
					+ e.getLocalizedMessage());
		}
		return istEingerichtet;
	}

	// Leere Tabellen PlanAufsichten
	/**
	 * Komplette Loeschung aller Tabellen des Aufsichtsplans
	 */
	public void delAufsichtenKomplett() {
		leereTable("Aufsichtsplan");
		leereTable("AufsichtsplanZusZeiten");
		leereTable("AufsichtsplanRaeume");
		leereTable("AufsichtsplanKeineAufsichten");
	}

	/**
	 * Removes the assignments of one room on one day. Returns false on an SQL error.
	 */
	private boolean loescheAufsichtenFuerRaumUndTag(String lastRoom,
			String lastDay) {
		Hilfsfunktionen.myDebug(this, "loescheAufsichtenFuerRaumUndTag: "
				+ lastRoom + " - " + lastDay);

		PreparedStatement sql;
		try {
			actualConnection = getConnectionToActualDB();

			// Only raum is bound. The day index from getTagindexFromBezeichnung goes directly into
			// the SQL text.
			sqlAnfrage = "DELETE FROM Aufsichtsplan WHERE \"raum\"=?"
					+ " AND \"tNr\"=" + getTagindexFromBezeichnung(lastDay);
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, lastRoom);
			sql.execute();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in loescheAufsichtenFuerRaumUndTag(): "
							+ ex.getLocalizedMessage());
			return false;
		}
		return true;
	}

	/**
	 * Speichert eine zusaetzliche Aufsichtszeit
	 * 
	 * @return true, wenn ein Fehler aufgetreten ist
	 */
	public boolean saveAufsichtsplan_Zeiten(int zNr, String zeitVon,
			String zeitBis) {

		String sqlInsert;
		PreparedStatement sql;

		// Starts as true, so any path that does not reach the end of the try block reports an
		// error. The return value is inverted: false means success.
		boolean foundError = true;
		try {
			actualConnection = getConnectionToActualDB();

			sqlInsert = "INSERT INTO \"AufsichtsplanZusZeiten\" (\"zNr\", zeit, zeitbis) "
					+ "VALUES (" + zNr + ", ?,?)";
			Hilfsfunktionen.myDebug(this, "SQL-INSERT: " + sqlInsert);
			sql = actualConnection.prepareStatement(sqlInsert);
			sql.setString(1, zeitVon);
			sql.setString(2, zeitBis);
			sql.execute();

			foundError = false;
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in saveAufsichtsplan_Zeiten(): "
					+ ex.getLocalizedMessage());
			foundError = true;
		}
		return foundError;
	}

	/**
	 * Liest alle Raeume der Raeume-Tabelle ein
	 */
	public ArrayList<String> getAufsichtsplanRaeume() {
		ArrayList<String> alleRaeume = new ArrayList<String>();

		Statement sql;

		try {
			actualConnection = getConnectionToActualDB();
			sql = actualConnection.createStatement();

			sqlAnfrage = "SELECT a.raum FROM \"AufsichtsplanRaeume\" "
					+ "a ORDER BY a.raum";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				alleRaeume.add(erg.getString("raum"));
			}
			erg.close();

			return alleRaeume;
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAufsichtsplanRaeume(): "
					+ ex.getLocalizedMessage());
			// Returns null rather than an empty list on error, so callers must tell the two apart.
			return null;
		}
	}

	/**
	 * Fuegt einen Aufsichtsraum hinzu
	 */
	public void addAufsichtenRaum(String raum) {
		PreparedStatement sql;

		try {
			actualConnection = getConnectionToActualDB();
			Hilfsfunktionen.myDebug(this, "####### Füge Raum hinzu: " + raum
					+ " ########");
			sqlAnfrage = "INSERT INTO \"AufsichtsplanRaeume\" (\"raum\") "
					+ "VALUES (?)";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, raum);
			sql.execute();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in addAufsichtenRaum(): "
					+ ex.getLocalizedMessage());
		}

	}

	/**
	 * Wenn ein Raum zur Aufsicht aktuell verwendet wird ...
	 */
	public boolean raumWirdVerwendet(String raum) {

		boolean verwendet = false;
		ResultSet erg;

		PreparedStatement sql;

		try {
			actualConnection = getConnectionToActualDB();

			sqlAnfrage = "SELECT count(\"raum\") AS anzahl FROM \"Aufsichtsplan\" "
					+ "ap WHERE raum=? ORDER BY \"raum\"";
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, raum);
			erg = sql.executeQuery();
			erg.next();
			verwendet = (erg.getInt("anzahl") > 0);
			erg.close();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in raumWirdVerwendet(): "
					+ ex.getLocalizedMessage());
			return false;
		}
		return verwendet;
	}

	/**
	 * Loescht einen Aufsichtsraum samt der Aufsichten in diesem Raum
	 */
	public void delAufsichtsplanRaum(String raum) {
		PreparedStatement sql;

		try {
			actualConnection = getConnectionToActualDB();

			// Runs as two separate statements. If the second one fails, the room is already gone
			// but its assignments remain in Aufsichtsplan.
			sqlAnfrage = "DELETE FROM \"AufsichtsplanRaeume\" WHERE \"raum\"=?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, raum);
			sql.execute();

			sqlAnfrage = "DELETE FROM \"Aufsichtsplan\" WHERE \"raum\"=?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, raum);
			sql.execute();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in delAufsichtsplanRaum(): "
					+ ex.getLocalizedMessage());

		}

	}

	/**
	 * Speichert die Lehrkraefte, die keine Aufsicht haben (Haken in Spalte 1)
	 */
	public void saveAufsichtsplan_KA(JTable table) {

		// Leere die Tabelle vor dem Neuschreiben
		leereTable("AufsichtsplanKeineAufsichten");

		String sqlInsert;
		Statement sql;
		try {
			actualConnection = getConnectionToActualDB();
			sql = actualConnection.createStatement();

			// schreibe die Lehrkraefte ohne Aufsicht in die Datenbank

			sqlInsert = "INSERT INTO \"AufsichtsplanKeineAufsichten\" (\"lNr\") "
					+ "VALUES ";

			boolean changes = false;

			// alle Zeilen durchlaufen
			for (int i = 0; i < table.getRowCount(); i++) {
				// A checked cell holds Boolean.TRUE. A null cell in column 1 throws
				// NullPointerException.
				if (table.getValueAt(i, 1).equals(true)) {
					changes = true;
					// Builds a multi-row VALUES list. Two checked teachers with lNr 12 and 7 give
					// "VALUES (12), (7), ". The lNr text must parse as an int.
					sqlInsert += "("
							+ Integer.parseInt(getLNrFromKuerzel(table
									.getValueAt(i, 0).toString())) + "), ";
				}
			}

			// With nothing checked, no row is written. Because the table was emptied first, every
			// teacher then counts as allowed to supervise.
			if (changes) {
				sqlInsert = sqlInsert.substring(0, sqlInsert.length() - 2);

				Hilfsfunktionen.myDebug(this, "SQL-INSERT: " + sqlInsert);
				sql.execute(sqlInsert);
			} 
			else Hilfsfunktionen.myDebug(this, "SQL-INSERT: keine Änderungen");

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in saveAufsichtsplan_KA(): "
					+ ex.getLocalizedMessage());
		}
	}

	/**
	 * Liefert die lNr aller Lehrkräfte, welche keine Aufsicht haben dürfen
	 */
	public ArrayList<String> getAlleAufsichtenKeine() {
		ArrayList<String> listeKA = new ArrayList<String>();

		ResultSet erg;

		Statement sql;
		try {
			actualConnection = getConnectionToActualDB();
			sql = actualConnection.createStatement();

			sqlAnfrage = "SELECT \"lNr\" FROM \"AufsichtsplanKeineAufsichten\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				listeKA.add(erg.getString("lNr"));
			}
			erg.close();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleAufsichtenKeine(): "
					+ ex.getLocalizedMessage());
			// Returns null on error, not an empty list.
			return null;
		}
		return listeKA;

	}

	/**
	 * Liefert alle zusaetzlichen Aufsichtszeiten in der Form
	 * zeit###zeitbis###zNr
	 */
	public ArrayList<String> getAufsichtsplan_Zeiten() {
		ArrayList<String> zusZeiten = new ArrayList<String>();

		ResultSet erg;

		Statement sql;

		try {
			actualConnection = getConnectionToActualDB();
			sql = actualConnection.createStatement();

			sqlAnfrage = "SELECT \"zNr\", zeit, zeitbis FROM \"AufsichtsplanZusZeiten\" "
					+ "ORDER BY \"zNr\" ASC";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				zusZeiten.add(erg.getString("zeit") + "###"
						+ erg.getString("zeitbis")
						+ "###" + erg.getString("zNr"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAufsichtsplan_ZusZeiten(): "
					+ ex.getLocalizedMessage());
			// Returns null on error, not an empty list.
			return null;
		}
		return zusZeiten;

	}

	/**
	 * Raum liegt als TITEL vor!, Liefert Aufsicht, wenn gefunden
	 */
	public String getAufsichtFuerZeitTagRaum(String zNr, String tag,
			String raum) {
		// Stays "-" when no row matches, because calling getString after a failed next() throws
		// and the exception is caught. If several rows match, only the first is used.
		String ret = "-";
		ResultSet erg;

		PreparedStatement sql;

		try {
			actualConnection = getConnectionToActualDB();

			sqlAnfrage = "SELECT kuerzel FROM \"Aufsichtsplan\" ap, \"AufsichtsplanRaeume\" apr, "
					+ " \"AufsichtsplanZusZeiten\" apz, \"Tage\" t "
					+ " WHERE ap.\"zNr\"=apz.\"zNr\" AND "
					+ " apz.\"zNr\"=?"
					+ " AND "
					+ " ap.raum = ?"
					+ " AND "
					+ " ap.\"tNr\"=t.\"tNr\" AND "
					+ " t.\"tag\" = ?";
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, zNr);
			sql.setString(2, raum);
			sql.setString(3, tag);
			erg = sql.executeQuery();

			erg.next();
			ret = erg.getString("kuerzel");

			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"INFO Kein Eintrag für diese Anfrage gefunden.");
		}
		return ret;

	}

	/**
	 * Speichert die Aufsichten aus der Tabelle. Die Spaltenkoepfe ab Spalte 2
	 * haben die Form "Datum (Raum)", die Zeilen entsprechen den Zeiten.
	 */
	public void saveAufsichtsplan(JTable table, String lastDay, String tag,
			String lastRoom, String raum) {
		String item, datum, raumhead; // raum ist in ()

		Hilfsfunktionen.myDebug(this, "SAVEAUFSICHTEN: Aufsichten speichern für Tag: "
				+ lastDay);
		Hilfsfunktionen.myDebug(this,
				"SAVEAUFSICHTEN: Aufsichten speichern für Raum: " + lastRoom);

		// Old assignments are removed only when exactly one of day or room is filtered. With both
		// filters set, or neither, nothing is deleted and saveAufsicht updates or inserts cell by
		// cell.
		if (table.getModel().getColumnCount() > 0) {
			if (!lastDay.equals("-- alle Tage --")
					&& lastRoom.equals("-- alle Räume --")) {
				loescheAufsichtenFuerTag(lastDay);
			} else if (lastDay.equals("-- alle Tage --")
					&& !lastRoom.equals("-- alle Räume --")) {
				loescheAufsichtenFuerRaum(lastRoom);
			}
		}

		Hilfsfunktionen.myDebug(this,
				"TEST Spaltenanzahl=" + table.getModel().getColumnCount());

		// Columns 0 and 1 hold no assignments. A header "Montag (R1)" gives datum "Montag" and
		// raumhead "R1". A header without " (" throws ArrayIndexOutOfBoundsException.
		for (int sp = 2; sp < table.getModel().getColumnCount(); sp++) {
			String headerForCol = table
					.getTableHeader().getColumnModel().getColumn(sp)
					.getHeaderValue().toString();

			// Aktualisiere datum
			datum = headerForCol.split(" \\(")[0].trim();

			Hilfsfunktionen.myDebug(this, "SAVEAUFSICHTEN: datum="
					+ datum);
			raumhead = headerForCol.split(" \\(")[1].replaceAll("\\)", "")
					.trim();

			Hilfsfunktionen.myDebug(this, "SAVEAUFSICHTEN: raum="
					+ raum);

			// The row index itself is used as zNr, so row 0 is saved with zNr 0.
			for (int zeile = 0; zeile < table.getRowCount(); zeile++) {
				if (table.getValueAt(zeile, sp) != null) {
					item = table.getValueAt(zeile, sp).toString();
					Hilfsfunktionen.myDebug(this, "SAVEAUFSICHTEN: item="
							+ item);
					// Blank cells are skipped, so clearing a cell only removes an assignment if
					// the delete above already ran.
					if (!item.trim().isEmpty()) {
						Hilfsfunktionen.myDebug(this,
								"SAVEAUFSICHTEN: speichere Aufsicht: "
										+ item.trim());
						saveAufsicht(item.trim(), raumhead,
								getTagNrFromRowName(datum), zeile);
					}
				}
			}
		}

	}

	/**
	 * Erzeugt einen Eintrag oder aktualisiert den vorhandenen
	 */
	private void saveAufsicht(String kuerzel, String raum, int tNr, int zNr) {
	
		// A blank result (" ") means no entry exists yet, so the record is inserted. Otherwise the
		// existing record is updated.
		String aufsichtAlt = getKuerzelFuerAufsicht(zNr, tNr, raum);

		// Gibt es noch keinen Eintrag, wird eingefuegt, ansonsten wird
		// der vorhandene Eintrag aktualisiert
		if (aufsichtAlt.trim().isEmpty()) {
			PreparedStatement sql;
			try {
				actualConnection = getConnectionToActualDB();
				Hilfsfunktionen.myDebug(this, "####### Füge Aufsicht hinzu: "
						+ kuerzel + " ########");
				// zNr and tNr are ints and go directly into the SQL text. Only kuerzel and raum
				// are bound.
				sqlAnfrage = "INSERT INTO \"Aufsichtsplan\" (\"kuerzel\", "
						+ "\"zNr\", \"tNr\", \"raum\") VALUES (?,"
								+ zNr + ", " + tNr + ", ?)";
				sql = actualConnection.prepareStatement(sqlAnfrage);
				sql.setString(1, kuerzel);
				sql.setString(2, raum);
				sql.execute();

			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveAufsicht(): "
						+ ex.getLocalizedMessage());
			}

		} 
		// Aktualisiere eintrag
		else {
			PreparedStatement sql;
			try {
				actualConnection = getConnectionToActualDB();

				Hilfsfunktionen.myDebug(this, "####### Aktualisiere Aufsicht: "
						+ kuerzel + " ########");
				sqlAnfrage = "UPDATE \"Aufsichtsplan\" SET kuerzel=?"
						+ " "
						+ "WHERE \"zNr\"="
						+ zNr
						+ " AND \"tNr\"="
						+ tNr
						+ " AND raum=?";
				sql = actualConnection.prepareStatement(sqlAnfrage);
				sql.setString(1, kuerzel);
				sql.setString(2, raum);
				sql.executeUpdate();

			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveAufsicht(): "
						+ ex.getLocalizedMessage());

			}

		}
	}

	/**
	 * Removes every assignment in the room across all days. Returns false on an SQL error.
	 */
	private boolean loescheAufsichtenFuerRaum(String raum) {
		Hilfsfunktionen.myDebug(this, "loescheAufsichtenFuerRaum: " + raum);

		PreparedStatement sql;
		try {
			actualConnection = getConnectionToActualDB();

			sqlAnfrage = "DELETE FROM Aufsichtsplan WHERE \"raum\"=?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, raum);
			sql.execute();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in loescheAufsichtenFuerRaum(): "
							+ ex.getLocalizedMessage());
			return false;
		}
		return true;
	}

	/**
	 * Hol Kuerzel anhand von Tag-Nummer, Raum und Zeit
	 */
	public String getKuerzelFuerAufsicht(int zNr, int tNr, String raum) {
		// " " is the "no assignment" marker that saveAufsicht checks with trim().isEmpty().
		String kuerzel = " ";
		ResultSet erg;

		PreparedStatement sql;

		try {
			actualConnection = getConnectionToActualDB();

			sqlAnfrage = "SELECT a.kuerzel " + " FROM \"Aufsichtsplan\" a "
					+ " WHERE a.\"tNr\"=" + tNr + " AND raum=?"
					+ " AND a.\"zNr\"=" + zNr;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, raum);
			erg = sql.executeQuery();
			// If no row matches, getString throws, and the catch block returns " ". If several
			// rows match, only the first is used.
			erg.next();
			kuerzel = erg.getString("kuerzel");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Keine Aufsicht vorhanden.");
			kuerzel = " ";
		}

		return kuerzel;
	}
	
	/**
	 * Hol Kuerzel anhand von Tag, Raum und Zeit
	 */
	public String getKuerzelFuerAufsicht(int zNr, String tag, String raum) {
		String kuerzel = " ";
		ResultSet erg;

		PreparedStatement sql;

		try {
			actualConnection = getConnectionToActualDB();

			sqlAnfrage = "SELECT a.kuerzel "
					+ " FROM \"Aufsichtsplan\" a, \"Tage\" t "
					+ " WHERE a.\"tNr\"=t.\"tNr\" AND t.tag=?"
					+ " AND a.raum=? AND a.\"zNr\"=" + zNr;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, tag);
			sql.setString(2, raum);
			erg = sql.executeQuery();
			// If no row matches, getString throws, and the catch block returns " ".
			erg.next();
			kuerzel = erg.getString("kuerzel");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getKuerzelFuerAufsicht(): "
					+ ex.getLocalizedMessage());
			Hilfsfunktionen.myDebug(this, "Keine Aufsicht vorhanden.");
			kuerzel = " ";
		}

		return kuerzel;
	}

    /**
     * DETAIL-DB: get AlleVerfuegbareLehrkraefte
     * prüft, ob Lehrkraft zu bestimmten Zeitpunkt verfuegbar ist.
     *
     * @param zeiten
     * @param tag
     * @param zNr                                   die AufsichtszeitNr für die zu testende Prüfung
     * @param hideLK                                Lehrkräfte mit Unterricht ausblenden
     * @param rechneAufsichtszeitenZuPruefungszeiten
     * @return sortierte Liste der verfügbaren Kürzel
     */
    public ArrayList<String> getAlleVerfuegbarenLehrkraefte(String[] zeiten, String tag, int zNr, boolean hideLK, ArrayList<String> rechneAufsichtszeitenZuPruefungszeiten) {

        ArrayList<String> alleLehrkraefte = new ArrayList<>();
        ArrayList<String> alleKuerzel = getAlleLehrerkuerzelOhneGesperrtFuerAufsichten();
        boolean istVerfuegbar = true;
        for (String kuerzel : alleKuerzel) {
            int verfuegbarNR = 1;
            for (String zeitNr : zeiten) {
                istVerfuegbar = true;
                // TESTE ob Lkf verfügbar ist
                verfuegbarNR = istVerfuegbarZumZeitpunkt(kuerzel, zeitNr, tag, rechneAufsichtszeitenZuPruefungszeiten, zNr);
                if (verfuegbarNR == 1 || verfuegbarNR == 2) {
                    //ok
                } else {
                    istVerfuegbar = false;
                    break;
                }
            }
            if (istVerfuegbar) {
                if (istVerfuegbarZumZeitpunktImAufsichtplan(kuerzel, zNr, tag)) {
                    //ok
                } else {
                    istVerfuegbar = false;
                }
            }
            if (istVerfuegbar) {
                // 2: verfügbar, hat aber Unterricht
                if (verfuegbarNR == 2) {
                    if (verfuegbarNR == 2 && hideLK) {
                        //nicht anfügen;
                        alleLehrkraefte.remove(kuerzel);
                        continue;
                    }
                    alleLehrkraefte.add(kuerzel);
                } else {
                    alleLehrkraefte.add(kuerzel);
                }
            }
        }
        Hilfsfunktionen.myDebug(this, "Anzahl an verfügbaren Lehrkräfte für " + tag + " und zNr=" + zNr + ": " + alleLehrkraefte.size());
        return Hilfsfunktionen.sortArrayList(alleLehrkraefte);
    }

    /**
     * DETAIL-DB: Liefert alle Lehrerkürzel, die nicht für Aufsichten gesperrt
     * sind.
     *
     * @return Liste der Kürzel
     */
    public ArrayList<String> getAlleLehrerkuerzelOhneGesperrtFuerAufsichten() {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage
                    = "SELECT l.kuerzel FROM \"Lehrer\" l WHERE l.\"lNr\""
                    + " NOT IN (SELECT ka.\"lNr\" "
                    + "FROM \"AufsichtsplanKeineAufsichten\" ka) "
                    + " ORDER BY l.name";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("kuerzel"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrerkuerzelOhneGesperrtFuerAufsichten(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * DETAIL-DB: prüft, ob die Lehrkraft zur Aufsichtszeit schon als Aufsicht
     * eingesetzt ist.
     *
     * @param kuerzel
     * @param zNr
     * @param tag
     * @return true, wenn noch nicht als Aufsicht eingesetzt
     */
    public boolean istVerfuegbarZumZeitpunktImAufsichtplan(String kuerzel, int zNr, String tag) {
        Hilfsfunktionen.myDebug(this, "+++ Prüfe Lehrkraft: " + kuerzel + ", Zeit=" + zNr + " Tag=" + tag);

        boolean kann = true;
        try {

            actualConnection = getConnectionToActualDB();
            Hilfsfunktionen.myDebug(this, "Prüfe ob schon ALS AUFSICHT in anderem Raum eingesetzt...");

            //wenn als Aufsicht im anderen eingesetzt -> nicht verfügbar.
            sqlAnfrage
                    = "SELECT count(*) AS anzahleinsaetze FROM \"Aufsichtsplan\" ap, \"Tage\" t "
                    + " WHERE ap.kuerzel=? AND ap.\"zNr\"=" + zNr + " AND t.\"tNr\"=ap.\"tNr\" "
                    + " AND t.tag= ?";
            Hilfsfunktionen.myDebug(this, "SQL: als Aufsicht: " + sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, kuerzel);
            sql.setString(2, tag);
            ResultSet erg = sql.executeQuery();
            if (erg.next() && (erg.getInt("anzahleinsaetze") > 0)) {
                Hilfsfunktionen.myDebug(this, kuerzel + " kann nicht wg. Aufsichtszeiten bei Zeit-Nr: " + zNr);
                erg.close();
                kann = false;
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istVerfuegbarZumZeitpunktImAufsichtplan(): " + ex.getLocalizedMessage());
            return false;
        }
        Hilfsfunktionen.myDebug(this, "### " + kuerzel + " IST VERFÜGBAR im Aufsichtplan");
        return kann;

    }

    /**
     * DETAIL-DB: get ...01
     *
     * @param kuerzel
     * @param zNr
     * @param tag
     * @return 0: nicht verfügbar, gesperrt!, 1: verfügbar, 2: verfügbar, hat
     * aber laut Stundenplan Unterricht
     */
    public int istVerfuegbarZumZeitpunkt(String kuerzel, String zNr, String tag, ArrayList<String> rechneAufsichtszeitenZuPruefungszeiten, int aufsichtsplanZNR) {
        Hilfsfunktionen.myDebug(this, "INFO istVerfuegbarZumZeitpunkt");
        Hilfsfunktionen.myDebug(this, "+++ Prüfe Lehrkraft: " + kuerzel + ", Zeit=" + zNr + " Tag=" + tag + " APZNr=" + aufsichtsplanZNR);
        if (zNr.equals("-1")) {
            return 1;
        }

        /**
         * Prüfe Lehrkraft: Blockzeiten, Prüfungszeiten, Stundenplan
         */
        try {
            actualConnection = getConnectionToActualDB();

            Hilfsfunktionen.myDebug(this, "Prüfe Blockzeiten...");
            //Bedingung1: wenn geblockt, dann geht nicht.
            sqlAnfrage
                    = "SELECT count(*) FROM \"Blockzeiten\" bz, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l "
                    + "WHERE l.kuerzel=? AND z.\"zNr\"=? "
                    + "AND t.\"tNr\"=bz.\"tNr\" AND z.\"zNr\"=bz.\"zNr\" "
                    + "AND l.\"lNr\"=bz.\"lNr\" AND t.tag= ?";
            Hilfsfunktionen.myDebug(this, "SQL: Prüfe Blockzeiten: " + sqlAnfrage);
            PreparedStatement blockzeitenAnfrage = actualConnection.prepareStatement(sqlAnfrage);
            blockzeitenAnfrage.setString(1, kuerzel);
            blockzeitenAnfrage.setString(2, zNr);
            blockzeitenAnfrage.setString(3, tag);
            ResultSet erg = blockzeitenAnfrage.executeQuery();
            if (erg.next() && (erg.getInt(1) > 0)) {
                Hilfsfunktionen.myDebug(this, "INFO " + kuerzel + " kann NICHT wg. \"Blockzeiten\" bei Zeit " + zNr);
                erg.close();
                return 0;
            }

            String[] pzeiten = new String[1];
            // Bedingung2: Prüfe, ob schon als Prüfungsmitglied eingeteilt oder in anderem Raum Prüfung
            try {

                String pzeitenZusatz = "";
                ArrayList<String> pzeitenWerte = new ArrayList<>();

                //Achtung: Aufsichtszeit ist kein zNr, sondern entspricht dem index der AufsichtsZeiten von Prüfungen. Der kann in seltenen! Fällen größer sein als zNr!
                if (rechneAufsichtszeitenZuPruefungszeiten.size() >= aufsichtsplanZNR) {
                    pzeiten = rechneAufsichtszeitenZuPruefungszeiten.get(aufsichtsplanZNR).split(",");

                    pzeitenZusatz = " AND (";
                    String zeitNrAusPruefungsplan;
                    for (int i = 0; i < pzeiten.length; i++) {
                        zeitNrAusPruefungsplan = pzeiten[i];
                        pzeitenZusatz += "z.\"zNr\" = ? OR ";
                        pzeitenWerte.add(zeitNrAusPruefungsplan.trim());
                    }
                    pzeitenZusatz = pzeitenZusatz.substring(0, pzeitenZusatz.length() - 4) + ") ";
                }

                Hilfsfunktionen.myDebug(this, "TEST pzeitenZusatz=" + pzeitenZusatz);

                Hilfsfunktionen.myDebug(this, "INFO Prüfe nun, ob schon als ein anderes Prüfungsmitglied eingeteilt oder in anderem Raum...");
                sqlAnfrage
                        = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, "
                        + "\"Lehrer\" l, \"Zeiten\" z WHERE "
                        + " l.kuerzel=? "
                        + " AND p.tag = ? "
                        + " AND p.zeit=z.zeit "
                        + pzeitenZusatz
                        + " AND (l.kuerzel = p.vorsitz OR l.kuerzel = p.protokoll OR l.kuerzel = p.pruefer) "
                        + "GROUP BY p.\"prNR\"";

                Hilfsfunktionen.myDebug(this, "SQL: Prüfe, ob Lehrer frei: " + sqlAnfrage);
                PreparedStatement pruefungsAnfrage = actualConnection.prepareStatement(sqlAnfrage);
                int parameterIndex = 1;
                pruefungsAnfrage.setString(parameterIndex++, kuerzel);
                pruefungsAnfrage.setString(parameterIndex++, tag);
                for (String zeitWert : pzeitenWerte) {
                    pruefungsAnfrage.setString(parameterIndex++, zeitWert);
                }
                erg = pruefungsAnfrage.executeQuery();
                if (erg.next() && (erg.getInt("anzahl") > 0)) {
                    Hilfsfunktionen.myDebug(this, "INFO " + kuerzel + " kann NICHT wegen Prüfung in anderem Raum oder bereits P-Mitglied");
                    erg.close();
                    return 0;
                }

            } catch (java.lang.IndexOutOfBoundsException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler: Über Zeiten hinaus, d.h. AufsichtszeitNr ist größer als ZNr. Muss kein Fehler sein. aufsichtsplanZNR=" + aufsichtsplanZNR + "\n" + ex.getLocalizedMessage());
            }
            //Bedingung3: Prüfe Stundenplan, ob unterricht!
            Hilfsfunktionen.myDebug(this, "Prüfe nun, ob Stundenplanimport dagegen spricht");

            if (istImportiertStundenplan()) {
                Hilfsfunktionen.myDebug(this, "Test: Stundenplan ist importiert und wird berücksichtigt");
                // er unterrichtet
                if (hatUnterricht(kuerzel, zNr, tag, rechneAufsichtszeitenZuPruefungszeiten)) {
                    return 2;
                }
            } else {
                Hilfsfunktionen.myDebug(this, "Test: Stundenplan wird NICHT berücksichtigt");
            }

            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istVerfuegbarZumZeitpunkt(): " + ex.getLocalizedMessage());
        }
        Hilfsfunktionen.myDebug(this, "INFO ### " + kuerzel + " IST VERFÜGBAR");
        return 1;
    }

    /**
     * DETAIL-DB: del ...13
     *
     * @param kuerzelGesetzt
     * @param raum
     * @param tNr
     * @param zNr
     */
    public void delAufsicht(String kuerzelGesetzt, String raum, int tNr, int zNr) {
        try {

            actualConnection = getConnectionToActualDB();

            sqlAnfrage
                    = "DELETE FROM \"Aufsichtsplan\" "
                    + "WHERE \"tNr\"=" + tNr + " "
                    + "AND raum=? "
                    + "AND \"zNr\"=" + zNr + " "
                    + "AND kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, raum);
            sql.setString(2, kuerzelGesetzt);
            sql.execute();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in delAufsicht(): " + ex.getLocalizedMessage());
        }
    }

    /**
     * DETAIL-DB: get ...12
     *
     * @param zNr
     * @param tNr
     * @return
     */
    public ArrayList<String> getAufsichtenFuerZeit(int zNr, int tNr) {

        ArrayList<String> aufsichten = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage
                    = "SELECT DISTINCT "
                    + "a.kuerzel "
                    + "FROM \"Aufsichtsplan\" a "
                    + " WHERE \"zNr\"=" + zNr + " AND \"tNr\"=" + tNr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                aufsichten.add(erg.getString("kuerzel"));
            }
            erg.close();
            return aufsichten;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAufsichtenFuerZeit(): " + ex.getLocalizedMessage());
            return null;
        }

    }

    /**
     * DETAIL-DB: get ...11
     *
     * @param lehrername
     * @return liste speichert zuerst Raum, dann Zeit, dann zeitbis, dann tag
     */
    public ArrayList<String> getDruckAufsichtenDerLehrkraft(String lehrername) {

        ArrayList<String> liste = new ArrayList<>();

        try {

            actualConnection = getConnectionToActualDB();

            sqlAnfrage
                    = "SELECT DISTINCT "
                    + "ap.raum, apz.zeit, apz.zeitbis, t.tag "
                    + "FROM \"Aufsichtsplan\" ap,  "
                    + "\"AufsichtsplanZusZeiten\" apz, "
                    + "\"Tage\" t, \"Lehrer\" l "
                    + " WHERE ap.\"tNr\"=t.\"tNr\" AND ap.\"zNr\"=apz.\"zNr\" "
                    + "AND ap.kuerzel=l.kuerzel "
                    + "AND l.name=? "
                    + "ORDER BY t.\"tNr\", ap.\"zNr\", ap.raum;";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, lehrername);
            ResultSet erg = sql.executeQuery();

            while (erg.next()) {
                liste.add(erg.getString("raum") + "###" + erg.getString("zeit") + "###" + erg.getString("zeitbis") + "###" + erg.getString("tag"));
            }
            erg.close();

            return liste;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAufsichtenDerLehrkraft(): " + ex.getLocalizedMessage());
            return null;
        }

    }

    /**
     * @return die Anzahl der Gesamten Zeilen der Aufsichtenliste im
     * Echtformat (print)
     */
    public int getDruckAufsichtenAnzahlZeilen() {

        int anzahl = 0;
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage
                    = "SELECT count(\"zNr\") AS anzahl FROM \"AufsichtsplanZusZeiten\" apz "
                    + "ORDER BY \"zNr\"";

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            erg.next();
            anzahl = erg.getInt("anzahl");
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAufsichtenAnzahlZeilen(): " + ex.getLocalizedMessage());
        }
        return anzahl;

    }

    /**
     * eine "Reihe" in der Liste, d.h. alle Aufsichten respektive einer Zeit.
     *
     * @param zNr
     * @param raum
     * @param tage
     * @return die Zeile als freefrom (variable ###'n) z, zbis, k1, k2, k3, ...
     * (es gibt immer tage auf der x-achse)
     */
    public String getDruckAufsichtenZeile_RT(int zNr, String raum, ArrayList<String> tage) {

        Hilfsfunktionen.myDebug(this, "in getDruckAufsichtenZeile_RT");
        String zeile = "def###";
        String tag;
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            //zeit dazu.
            sqlAnfrage
                    = "SELECT zeit, zeitbis FROM \"AufsichtsplanZusZeiten\" apz "
                    + " WHERE \"zNr\"=" + zNr + " "
                    + "ORDER BY \"zNr\"";
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            erg.next();
            zeile += erg.getString("zeit") + "###" + erg.getString("zeitbis") + "###";
            erg.close();

            //cell kürzel dazu
            for (int i = 0; i < tage.size(); i++) {
                tag = tage.get(i);
                zeile += getKuerzelFuerAufsicht(zNr, tag, raum) + "###";
            }
            zeile = zeile.substring(0, zeile.length() - "###".length());

            Hilfsfunktionen.myDebug(this, "zeile -> " + zeile);
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAufsichtenZeile_RT(): " + ex.getLocalizedMessage());
        }

        return zeile;

    }

    /**
     * eine "Reihe" in der Liste, d.h. alle Aufsichten respektive einer Zeit.
     *
     * @param zNr
     * @param tag
     * @param raeume
     * @return die Zeile als freefrom (variable ###'n) z, zbis, k1, k2, k3, ...
     * (es gibt immer räume auf der x-achse)
     */
    public String getDruckAufsichtenZeile_TR(int zNr, String tag, ArrayList<String> raeume) {

        Hilfsfunktionen.myDebug(this, "in getDruckAufsichtenZeile_TR");
        String zeile = "def###";
        String raum;
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            //zeit dazu.
            sqlAnfrage
                    = "SELECT zeit, zeitbis FROM \"AufsichtsplanZusZeiten\" apz "
                    + " WHERE \"zNr\"=" + zNr + " "
                    + "ORDER BY \"zNr\"";
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            erg.next();
            zeile += erg.getString("zeit") + "###" + erg.getString("zeitbis") + "###";
            erg.close();

            //cell kürzel dazu
            for (int i = 0; i < raeume.size(); i++) {
                raum = raeume.get(i);
                zeile += getKuerzelFuerAufsicht(zNr, tag, raum) + "###";
            }
            zeile = zeile.substring(0, zeile.length() - "###".length());

            Hilfsfunktionen.myDebug(this, "zeile -> " + zeile);
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAufsichtenZeile_TR(): " + ex.getLocalizedMessage());
        }

        return zeile;

    }

    /**
     * DETAIL-DB: get ...04
     *
     * @param afFilter Filterbedingung nach anderer Entität. String lautet: "x
     * AND y AND z.."
     * @param isFiltered
     * @return liste mit allen Lehrernamen
     */
    public ArrayList<String> getAlleLehrer(String afFilter, boolean isFiltered) {

        Hilfsfunktionen.myDebug(this, "TEST actdb=" + dbname);

        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            String sqlu;
            if (isFiltered) {
                sqlu = "SELECT DISTINCT l.name FROM \"Lehrer\" l, unterrichtet u, \"Fach\" f"
                        + " WHERE " + afFilter
                        + " AND f.fk=u.fk AND u.\"lNr\"=l.\"lNr\" ORDER BY l.name";
            } else {
                sqlu = "SELECT DISTINCT l.name FROM \"Lehrer\" l, unterrichtet u, \"Fach\" f"
                        + " WHERE  f.fk=u.fk AND u.\"lNr\"=l.\"lNr\"  ORDER BY l.name";
            }
            sqlAnfrage = sqlu;
            Hilfsfunktionen.myDebug(this, "SQL 1: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);

            while (erg.next()) {
                ergebnis.add(erg.getString("name"));
            }

            /**
             * wenn nicht gefiltert wird, dann müssen auch die Lehrer angezeigt
             * werden, die in keiner Klasse unterrichten.
             */
            if (!isFiltered) {
                sqlu = "SELECT l.name FROM \"Lehrer\" l"
                        + " LEFT JOIN unterrichtet u on l.\"lNr\"=u.\"lNr\""
                        + " WHERE u.\"lNr\" IS NULL ORDER BY l.name";

                sqlAnfrage = sqlu;
                Hilfsfunktionen.myDebug(this, "SQL 2: " + sqlAnfrage);
                erg = sql.executeQuery(sqlAnfrage);

                while (erg.next()) {
                    ergebnis.add(erg.getString("name"));
                }


            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrer(afFilter, isFiltered): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * DETAIL-DB: get ...05
     *
     * @param lehrer die Liste der Lehrernamen
     * @return liste mit einem Eintrag (Prüfer, Protokoll, Vorsitz, Aufsichten,
     * statsschriftlich) für jeden Lehrer
     */
    public ArrayList<Eintrag> getAnzahlEinsaetzeFromLehrer(ArrayList<String> lehrer) {

        ArrayList<Eintrag> e = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();

            for (int j = 0; j < lehrer.size(); j++) {
                sqlAnfrage
                        = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\" p, \"Lehrer\" l "
                        + "WHERE l.name=? AND  p.pruefer=l.kuerzel";

                PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                sql.setString(1, lehrer.get(j));
                ResultSet erg = sql.executeQuery();
                erg.next();
                int epruefer = erg.getInt("anzahl");
                sqlAnfrage
                        = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\" p, \"Lehrer\" l "
                        + "WHERE l.name=? AND  p.protokoll=l.kuerzel";
                sql = actualConnection.prepareStatement(sqlAnfrage);
                sql.setString(1, lehrer.get(j));
                erg = sql.executeQuery();
                erg.next();
                int eprotokoll = erg.getInt("anzahl");
                sqlAnfrage
                        = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\" p, \"Lehrer\" l "
                        + "WHERE l.name=? AND  p.vorsitz=l.kuerzel";
                sql = actualConnection.prepareStatement(sqlAnfrage);
                sql.setString(1, lehrer.get(j));
                erg = sql.executeQuery();
                erg.next();
                int evorsitz = erg.getInt("anzahl");
                sqlAnfrage
                        = "SELECT statsschriftlich AS anzahl FROM \"Lehrer\" l "
                        + "WHERE l.name=?";
                sql = actualConnection.prepareStatement(sqlAnfrage);
                sql.setString(1, lehrer.get(j));
                erg = sql.executeQuery();
                erg.next();
                int estats = erg.getInt("anzahl");

                int eaufsichten = 0;

                try {
                    //Achtung: Fehler wird geworfen, wenn noch keine Aufsichtstabelle da: Also Aufsichten wird einfach nicht gezählt.
                    sqlAnfrage
                            = "SELECT count(*) AS anzahl FROM \"Aufsichtsplan\" a, \"Lehrer\" l "
                            + "WHERE l.name=? AND  a.kuerzel= l.kuerzel ";

                    sql = actualConnection.prepareStatement(sqlAnfrage);
                    sql.setString(1, lehrer.get(j));
                    erg = sql.executeQuery();
                    Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                    erg.next();
                    eaufsichten = erg.getInt("anzahl");
                } catch (SQLException ex) {
                    Hilfsfunktionen.myDebug(this, "Fehler: Aufsichtstabelle nicht vorhanden:\n" + ex.getLocalizedMessage());
                }
                e.add(new Eintrag(lehrer.get(j), epruefer, eprotokoll, evorsitz, eaufsichten, estats));

                erg.close();
            }

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlEinsaetzeFromLehrer(): " + ex.getLocalizedMessage());
            return null;
        }

        return e;

    }

    /**
     * @param dbname
     * @return true, wenn Daten in "Pruefung" stehen, sonst false (auch wenn
     * die Abfrage fehlschlägt).
     */
    public boolean pruefeObMitDatenGefuellt(String dbname) {

        try {
            /**
             * NR.1 JDBC-Treiber laden
             */
            try {
                if (Class.forName("org.sqlite.JDBC") == null) {
                    Class.forName("org.sqlite.JDBC");
                }

            } catch (ClassNotFoundException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in Methode " + "pruefeObMitDatenGefuellt(): " + ex.getLocalizedMessage());
            }
            Hilfsfunktionen.myDebug(this, "Prüfe, ob mit Daten gefüllt: " + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbname + ".db");

            actualConnection = getConnectionToActualDB();


            Statement sql = actualConnection.createStatement();

            sqlAnfrage
                    = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\" p";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            int anzahl = 0;
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            erg.next();
            anzahl = erg.getInt("anzahl");

            return (anzahl > 0);

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefeObMitDatenGefuellt():  " + ex.getLocalizedMessage());
            Hilfsfunktionen.myDebug(this, "Kein Fehler, sondern DB ist einfach nicht befüllt oder andere DB.");
        }

        return false;
    }

    /**
     * Setzt den Namen der aktuellen Datenbank.
     *
     * @param dbname
     */
    public void setActualDBName(String dbname) {
        this.dbname = dbname;
    }

    /**
     * führt alle Undos aus und aktualisiert danach den Planer
     *
     * @param undo
     * @param planer
     */
    public void doUndo(GUI_Planeransicht planer, ArrayDeque<Undo> undo) {
        // Steps run in the deque's iteration order, from head to tail. The planner is refreshed
        // only once, after all steps are done.
        for (Undo oneStep : undo) {
            Hilfsfunktionen.myDebug(this, "INFO führe UNDO aus: " + oneStep.getInfo());
            if (null == oneStep.getTyp()) {
                Hilfsfunktionen.myDebug(this, "TEST Konnte UNDO noch nicht verarbeiten.");
            } else {
                switch (oneStep.getTyp()) {
                    case ACTION_SET:
                        Hilfsfunktionen.myDebug(this, "INFO ACTION_SET");
                        String step = (String) oneStep.getStep();
                        // The step must have the form "name=number". The part after the first '='
                        // is parsed, so "x=12" resets group 12. A step without '=' or with a
                        // non-numeric value throws an exception that is not caught here. The
                        // remaining steps are then skipped and the planner is not refreshed.
                        resetPG(getPGByPGNr(Integer.parseInt(step.split("=")[1])));
                        break;
                    case ACTION_MOVE:
                        Hilfsfunktionen.myDebug(this, "INFO ACTION_MOVE");
                        //Nun muss die Methode setPGFromUndo() aufgerufen werden.
                        ArrayList<String> steps = (ArrayList<String>) oneStep.getStep();
                        for (String item : steps) {
                            setPGFromUndo(item);
                        }
                        break;
                    default:
                        Hilfsfunktionen.myDebug(this, "TEST Konnte UNDO noch nicht verarbeiten.");
                        break;
                }
            }
        }
        //Stelle alles wieder so dar, als wäre nie etwas geschehen...
        planer.aktualisierePlaner();
    }
    
    /**
     * Ermittelt für eine PGruppe alle dazugehörigen Pruefungen und liefert sie
     * als Zeichenkette zurück, die so zusammengesetzt ist: tag#zeit#raum#vorsitz#protokoll#pruefNr#pgruppe
     *
     * @param pgruppe
     * @return ArrayList<String> je Prüfung der P.-Gruppe eine Zeichenkette
     */
    public ArrayList<String> getPGInfos4Undo(int pgruppe) {
        ArrayList<String> ergebnis = new ArrayList<>();
        // On an SQLException the list so far is returned, usually empty, so an empty undo entry
        // can also mean a failed query.
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT p.tag, p.zeit, p.raum, p.fk, p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.part, p.zp, p.\"prNR\", p.pgruppe  FROM \"Pruefung\" p WHERE  p.pgruppe=" + pgruppe;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                //speichere die Informationen ab...
                ergebnis.add(erg.getString("tag") + "#" + erg.getString("zeit") + "#" + erg.getString("raum") + "#" + erg.getString("vorsitz") + "#" + erg.getString("protokoll") + "#" + erg.getString("prNR") + "#" + erg.getString("pgruppe"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPGInfos4Undo(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * ändert Daten einer Prüfung (aus der Undo-Liste)
     *
     * @param item
     */
    private void setPGFromUndo(String item) {
        // Fields are split on '#', so no field may contain '#'. Index 6 (pgruppe) is never read,
        // so the group number is not restored here. Fewer than six fields throws
        // ArrayIndexOutOfBoundsException, which is not caught because only SQLException is
        // handled.
        String[] items = item.split("#");
        try {
            actualConnection = this.getConnectionToActualDB();
            String sqlUpdate = "UPDATE \"Pruefung\" SET tag=?, zeit=?, raum=?, vorsitz=?, protokoll=? WHERE \"prNr\"=?";
            PreparedStatement ps = actualConnection.prepareStatement(sqlUpdate);
            ps.setString(1, items[0]);
            ps.setString(2, items[1]);
            ps.setString(3, items[2]);
            ps.setString(4, items[3]);
            ps.setString(5, items[4]);
            ps.setString(6, items[5]);
            Hilfsfunktionen.myDebug(this, "SQL-UPDATE: " + sqlUpdate);
            ps.executeUpdate();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in setPGFromUndo(): " + ex.getLocalizedMessage());
        }
    }
    
    /**
     * Ermittelt alle Prüfungen einer Lehrkraft die einzelnstehend sind (keinen
     * Gruppe zugeordnet)
     *
     * @param kuerzel
     * @return
     */
    public ArrayList<Pruefung> getAlleOffenenPruefungenVonLehrkraftNachFKUndPart(String kuerzel, String fk, String part) {
        ArrayList<Pruefung> ergebnis = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            // pgruppe = -1 marks an exam that belongs to no group, the same value that resetAllPGs
            // writes.
            sqlAnfrage = "SELECT p.tag, p.zeit, p.raum, p.fk, p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.part, p.zp, p.\"prNR\", p.pgruppe, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger  FROM \"Pruefung\" p WHERE  p.pgruppe=-1 AND  p.pruefer=? AND  p.fk=? AND  p.part=?";
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, kuerzel);
            ps.setString(2, fk);
            ps.setString(3, part);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = ps.executeQuery();
            while (erg.next()) {
                //speichere die Informationen ab...
                ergebnis.add(new Pruefung(erg.getInt("prNR"), erg.getString("pruefer"), erg.getString("pruefling"), erg.getString("fk"), erg.getString("vorsitz"), erg.getString("protokoll"), erg.getString("zeit"), erg.getString("raum"), erg.getString("tag"), erg.getString("pgruppe"), erg.getString("part"), erg.getString("zp"), erg.getString("tutor"), erg.getString("oeffentlich"), erg.getString("reihenfolge"), erg.getString("vbraum"), erg.getInt("danger")));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleOffenenPruefungenVonLehrkraftNachFKUndPart(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    
    
    /**
     * Setzt alle Pgruppen der gesamten Datenbank auf -1
     *
     * @return > false> es ist ein Fehler aufgetreten
     */
    public boolean resetAllPGs() {
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // This has no WHERE clause, so every exam in the database is ungrouped.
            String sqlUpdate = "UPDATE \"Pruefung\" SET pgruppe='-1'";
            Hilfsfunktionen.myDebug(this, "SQL-UPDATE: " + sqlUpdate);
            sql.executeUpdate(sqlUpdate);
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in resetAllPGs(): " + ex.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Speichert eine neue Statistik (Anzahl schriftlicher Prüfungen je Lehrkraft).
     * @param statsSorted
     * @return erfolgreich oder nicht
     */
    public boolean saveStats(Map<String, Integer> statsSorted) {
        try {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "UPDATE \"Lehrer\" SET statsschriftlich=? WHERE kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
            PreparedStatement p = actualConnection.prepareStatement(sqlAnfrage);
            // Only teachers present in the map are updated, and all others keep their previous
            // value. An empty map runs an empty batch and still returns true. A null count fails
            // on unboxing with a NullPointerException, which is not caught.
            for (String key : statsSorted.keySet()) {
                p.setInt(1, statsSorted.get(key));//anzahl schriftliche Prüfungen
                // Keys are upper-cased so that they match the kuerzel column whatever case the
                // caller used.
                p.setString(2, key.toUpperCase());//Kürzel
                p.addBatch();
            }
            // With auto-commit off, the whole batch runs as one transaction. Switching auto-commit
            // back on commits it. If executeBatch throws, the switch back is skipped, and the
            // connection stays in manual-commit mode.
            actualConnection.setAutoCommit(false);
            p.executeBatch();
            actualConnection.setAutoCommit(true);
            p.closeOnCompletion();
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveStats(): " + ex.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Ermittelt, ob die Datenbank bereits mit einer Prüferstatistik aufgeladen
     * wurde.
     * @return true, wenn mindestens eine Lehrkraft Statistikwerte hat
     */
    public boolean isImportedStats() {
        int anzahl = 0;
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT count(kuerzel) AS anzahl FROM \"Lehrer\" WHERE statsschriftlich > 0";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            // count() always yields exactly one row, so a single next() is enough.
            erg.next();
            anzahl = erg.getInt("anzahl");
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in isImportedStats(): " + ex.getLocalizedMessage());
        }
        // The result is false both when no teacher has a positive value and when the query failed.
        return anzahl > 0;
    }

    /**
     * löscht alte Statistikeinträge aus der DB.
     * @return erfolgreich
     */
    public boolean loescheStatsSchriftliche() {
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // This sets every teacher to 0 and has the same effect as leereAlteStatsInLehrer, but
            // it reports success or failure.
            sqlAnfrage = "UPDATE \"Lehrer\" SET statsschriftlich=0";
            Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
            sql.executeUpdate(sqlAnfrage);
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in loescheStatsSchriftliche(): " + ex.getLocalizedMessage());
            return false;
        }

    }

    /**
     * Ermittelt alle bereits genutzten Raumbezeichnungen bei den Prüfungen
     * @return alternative Raumbezeichnungen
     */
    public ArrayList<String> getAlleVBRaeume() {
        ArrayList<String> vbraeumeliste = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // Only non-blank room names are returned, each once and in alphabetical order.
            sqlAnfrage = "SELECT DISTINCT vbraum FROM \"Pruefung\" WHERE vbraum NOT NULL AND TRIM(vbraum) <> \"\" ORDER BY vbraum";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                //speichere die Informationen ab...
                vbraeumeliste.add(erg.getString("vbraum"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleVBRaeume(): " + ex.getLocalizedMessage());
        }
        return vbraeumeliste;
    }

    /**
     * Die Methode aktualisiert den VB-Raum einer Prüfung
     *
     * @param p
     * @return
     */
    public boolean updatePruefungVBRaum(Pruefung p) {
        try {
            actualConnection = this.getConnectionToActualDB();
            // strftime('%s','now') stores the edit time as Unix seconds. The method returns true
            // even when no row has this prNR.
            PreparedStatement ps = actualConnection.prepareStatement("UPDATE \"Pruefung\"  SET lastedit=strftime('%s', 'now'), vbraum = ? WHERE \"prNR\"=?");
            ps.setString(1, p.getVBRaum());
            ps.setInt(2, p.getPrNR());
            ps.execute();
            ps.closeOnCompletion();
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in updatePruefung(): " + ex.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Liefert alle Prüfungen eines Tages in einem Raum (nach Zeit sortiert)
     *
     * @param tag
     * @param raum
     * @return
     */
    public ArrayList<Pruefung> getPruefungen(String tag, String raum) {
        ArrayList<Pruefung> allePruefungen = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            // The join with Zeiten lets the query sort by slot number zNr instead of the zeit
            // text. Exams whose zeit has no row in Zeiten are dropped. Only exams with both
            // vorsitz and protokoll filled in are returned.
            sqlAnfrage = "SELECT pruefling, fk, pruefer, vorsitz, protokoll, p.zeit, tag, raum, pgruppe, "
                    + "\"prNR\", part, zp, tutor, oeffentlich, reihenfolge, vbraum, danger "
                    + " FROM \"Pruefung\" p, \"Zeiten\" z WHERE p.zeit=z.zeit "
                    + "AND vorsitz<>'' AND vorsitz IS NOT NULL "
                    + "AND protokoll<>'' AND protokoll IS NOT NULL "
                    + "AND tag=? AND raum=? "
                    + "ORDER BY z.zNr"; //ERG: Prüfungen (alle)
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, tag);
            ps.setString(2, raum);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = ps.executeQuery();
            while (erg.next()) {
                //speichere die Informationen ab...
                allePruefungen.add(new Pruefung(erg.getInt("prNR"), erg.getString("pruefer"), erg.getString("pruefling"), erg.getString("fk"), erg.getString("vorsitz"), erg.getString("protokoll"), erg.getString("zeit"), erg.getString("raum"), erg.getString("tag"), erg.getString("pgruppe"), erg.getString("part"), erg.getString("zp"), erg.getString("tutor"), erg.getString("oeffentlich"), erg.getString("reihenfolge"), erg.getString("vbraum"), erg.getInt("danger")));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungen(): " + ex.getLocalizedMessage());
        }
        return allePruefungen;
    }

    /**
     * Ermittelt, ob eine Prüfung als gefährdet gilt
     *
     * @param prNR
     * @return
     */
    public boolean istGefaehrdet(int prNR) {
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT danger FROM \"Pruefung\" WHERE \"prNR\"=" + prNR;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            erg.next();
            // danger is compared as text, so any value other than "0" counts as endangered. A NULL
            // danger gives a null string and throws NullPointerException, which is not caught.
            if (!erg.getString("danger").equals("0")) {
                erg.close();
                Hilfsfunktionen.myDebug(this, "INFO " + prNR + " ist gefährdet!");
                return true;
            } else {
                erg.close();
                return false;
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "INFO ist NICHT gefährdet");
            return false;
        }
    }

    /**
     * Liefert die übrigen Prüfungen des Prüfers im selben Fach außerhalb der
     * eigenen P.-Gruppe (nach Prüfling sortiert)
     *
     * @param pruefung
     * @return
     */
    public ArrayList<Pruefung> getAllePruefungenDesPruefers(Pruefung pruefung) {
        ArrayList<Pruefung> allePruefungen = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT pruefling, fk, pruefer, vorsitz, protokoll, p.zeit, tag, raum, pgruppe, "
                    + "\"prNR\", part, zp, tutor, oeffentlich, reihenfolge, vbraum, danger FROM \"Pruefung\" p  "
                    + "WHERE p.pruefer=? "
                    + " AND NOT \"prNr\"=" + pruefung.getPrNR() + " "
                    + " AND p.fk=? "
                    + " AND p.pgruppe<>? "
                    + " ORDER BY p.pruefling"; //ERG: Prüfungen (alle)
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, pruefung.getPruefer());
            ps.setString(2, pruefung.getFach());
            // pgruppe is compared as given. If the exam is ungrouped ("-1"), every other ungrouped
            // exam of the examiner is also excluded, and only grouped ones are returned.
            ps.setString(3, pruefung.getPgruppe());
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = ps.executeQuery();
            while (erg.next()) {
                //speichere die Informationen ab...
                allePruefungen.add(new Pruefung(erg.getInt("prNR"), erg.getString("pruefer"), erg.getString("pruefling"), erg.getString("fk"), erg.getString("vorsitz"), erg.getString("protokoll"), erg.getString("zeit"), erg.getString("raum"), erg.getString("tag"), erg.getString("pgruppe"), erg.getString("part"), erg.getString("zp"), erg.getString("tutor"), erg.getString("oeffentlich"), erg.getString("reihenfolge"), erg.getString("vbraum"), erg.getInt("danger")));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePruefungenDesPruefers(): " + ex.getLocalizedMessage());
        }
        return allePruefungen;
    }

    /**
     * Die Methode aktualisiert Vorsitz, Protokoll, Zeit, Tag, P.-Gruppe,
     * Reihenfolge und Raum einer Prüfung
     *
     * @param p
     * @return
     */
    public boolean updatePruefungSwitch(Pruefung p) {
        try {
            actualConnection = this.getConnectionToActualDB();
            // This statement also sets lastedit to Unix seconds. The result is true whenever no
            // SQLException occurs, even if no row matched.
            PreparedStatement ps = actualConnection.prepareStatement("UPDATE \"Pruefung\"  SET lastedit=strftime('%s', 'now'), vorsitz = ?,  protokoll = ?,  zeit = ?,  tag = ?,  pgruppe = ?,  reihenfolge = ?,  raum = ? WHERE \"prNR\"=?");
            ps.setString(1, p.getVorsitz());
            ps.setString(2, p.getProtokoll());
            ps.setString(3, p.getZeit());
            ps.setString(4, p.getTag());
            // pgruppe and reihenfolge must be numeric strings. A NumberFormatException from
            // parseInt is not caught, so it propagates instead of returning false.
            ps.setInt(5, Integer.parseInt(p.getPgruppe()));
            ps.setInt(6, Integer.parseInt(p.getReihenfolge()));
            ps.setString(7, p.getRaum());
            ps.setInt(8, p.getPrNR());
            ps.execute();
            ps.closeOnCompletion();
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in updatePruefungSwitch(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Ermittelt alle Zeitkonfliktfälle für Prüfer im Normal-Stundenplan
     *
     * @param person
     * @return
     */
    public ArrayList<Pruefung> getKollisionenStdPlan(int person) {
        ArrayList<Pruefung> allePruefungen = new ArrayList<>();
        String attrib = "pruefer";
        // 1 = pruefer, 2 = vorsitz, 3 = protokoll. Any other value falls back to pruefer. attrib
        // is placed directly into the SQL text, so it may only ever hold one of these three column
        // names.
        switch (person) {
            case 1:
                attrib = "pruefer";
                break;
            case 2:
                attrib = "vorsitz";
                break;
            case 3:
                attrib = "protokoll";
                break;
        }
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // An exam is returned when the person's weekday (tiw) and time slot (zNr) match a row in
            // BlockzeitenStundenplan. DISTINCT is needed because several matching rows would
            // otherwise repeat the same exam. Results are ordered by pruefer even when vorsitz or
            // protokoll is checked.
            sqlAnfrage = "SELECT DISTINCT p.pruefling, p.fk, p.pruefer, p.vorsitz, p.protokoll, p.zeit, p.tag, p.raum, p.pgruppe, p.\"prNR\", p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger"
                    + " from Pruefung p, Lehrer l, Tage t, Zeiten z, BlockzeitenStundenplan bzs "
                    + "WHERE p." + attrib + "=l.kuerzel AND l.lNr = bzs.lNr AND p.tag = t.tag AND t.tiw = bzs.tNr "
                    + "AND p.zeit = z.zeit AND z.zNr = bzs.zNr "
                    + "ORDER BY p.pruefer"; //ERG: Prüfungen (alle)
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                //speichere die Informationen ab...
                allePruefungen.add(new Pruefung(erg.getInt("prNR"), erg.getString("pruefer"), erg.getString("pruefling"), erg.getString("fk"), erg.getString("vorsitz"), erg.getString("protokoll"), erg.getString("zeit"), erg.getString("raum"), erg.getString("tag"), erg.getString("pgruppe"), erg.getString("part"), erg.getString("zp"), erg.getString("tutor"), erg.getString("oeffentlich"), erg.getString("reihenfolge"), erg.getString("vbraum"), erg.getInt("danger")));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getKollisionenStdPlan(): " + ex.getLocalizedMessage());
        }
        return allePruefungen;
    }

    /**
     * Ermittelt alle Zeitkonfliktfälle für Prüfer bei den Blockzeiten
     *
     * @param person
     * @return
     */
    public ArrayList<Pruefung> getKollisionenBZ(int person) {
        ArrayList<Pruefung> allePruefungen = new ArrayList<>();
        String attrib = "pruefer";
        // Same mapping as in getKollisionenStdPlan: 1 = pruefer, 2 = vorsitz, 3 = protokoll, and
        // anything else means pruefer.
        switch (person) {
            case 1:
                attrib = "pruefer";
                break;
            case 2:
                attrib = "vorsitz";
                break;
            case 3:
                attrib = "protokoll";
                break;
        }
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // Same join as getKollisionenStdPlan, but the check runs against the Blockzeiten
            // table, whose tNr is the day itself (not the weekday).
            sqlAnfrage = "SELECT DISTINCT p.pruefling, p.fk, p.pruefer, p.vorsitz, p.protokoll, p.zeit, p.tag, p.raum, p.pgruppe, p.\"prNR\", p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger"
                    + " from Pruefung p, Lehrer l, Tage t, Zeiten z, Blockzeiten bzs "
                    + "WHERE p." + attrib + "=l.kuerzel AND l.lNr = bzs.lNr AND p.tag = t.tag AND t.tNr = bzs.tNr "
                    + "AND p.zeit = z.zeit AND z.zNr = bzs.zNr "
                    + "ORDER BY p.pruefer"; //ERG: Prüfungen (alle)
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                //speichere die Informationen ab...
                allePruefungen.add(new Pruefung(erg.getInt("prNR"), erg.getString("pruefer"), erg.getString("pruefling"), erg.getString("fk"), erg.getString("vorsitz"), erg.getString("protokoll"), erg.getString("zeit"), erg.getString("raum"), erg.getString("tag"), erg.getString("pgruppe"), erg.getString("part"), erg.getString("zp"), erg.getString("tutor"), erg.getString("oeffentlich"), erg.getString("reihenfolge"), erg.getString("vbraum"), erg.getInt("danger")));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getKollisionenBZ(): " + ex.getLocalizedMessage());
        }
        return allePruefungen;
    }

    /**
     * Soll speichern, mit welchem Stundenplansystem gearbeitet wird; noch
     * nicht umgesetzt.
     * @param selectedIndex
     */
    public void saveStundenplanprogramm(int selectedIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Setzt die Statistikwerte aller Lehrkräfte auf 0
     */
    public void leereAlteStatsInLehrer() {
        // Errors are only logged, so the caller cannot tell whether the reset took effect.
        try {
            actualConnection = this.getConnectionToActualDB();
            PreparedStatement ps = actualConnection.prepareStatement("UPDATE \"Lehrer\" SET statsschriftlich=0");
            ps.execute();
            ps.closeOnCompletion();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in leereAlteStatsInLehrer(): " + ex.getLocalizedMessage());
        }
    }
}
