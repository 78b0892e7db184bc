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
}
