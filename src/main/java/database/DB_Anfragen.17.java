package database;

import config.PConfig;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Database queries and updates for the exam plan. Each method fetches actualConnection again
 * before use. sqlAnfrage is shared by all methods and overwritten on every call, so it only holds
 * the most recent statement for the debug output.
 */
public final class DB_Anfragen extends DB_Connector {

    private String sqlAnfrage = "";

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
}
