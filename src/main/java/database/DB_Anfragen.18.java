package database;

import config.PConfig;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every method gets a new connection from getConnectionToActualDB and stores it in the inherited
 * actualConnection field. Methods that call each other therefore replace the caller's connection.
 */
public final class DB_Anfragen extends DB_Connector {

    /**
     * Holds the text of the last query built by any method of this instance. Every method
     * overwrites it, so its value only means something right after it is assigned.
     */
    private String sqlAnfrage = "";

    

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
                e.getKey();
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

}
