package database;

import static helper.Hilfsfunktionen.myDebug;
import static helper.Hilfsfunktionen.trenneString;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Each method fetches the connection again and catches SQLException itself. On an error it logs
 * and returns a fallback value such as false, -1, 0, an empty or partial list, or null, depending
 * on the method.
 */
public final class DB_Anfragen extends DB_Connector {

    /**
     * Holds the text of the query most recently built by any method; each call overwrites it.
     */
    private String sqlAnfrage = "";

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
            // Both vorsitz and protokoll must be non-blank after trimming and must not be the text
            // "null".
            if (erg.getString("vorsitz").trim().equals("") || erg.getString("vorsitz").trim().equals("null") || erg.getString("protokoll").trim().equals("") || erg.getString("protokoll").trim().equals("null")) {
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
            sql.execute("DELETE FROM \"Aufsichsplan\"");
            sql.execute("DELETE FROM \"AufsichsplanRaeume\"");
            sql.execute("DELETE FROM \"AufsichsplanKeineAufsichten\"");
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

}
