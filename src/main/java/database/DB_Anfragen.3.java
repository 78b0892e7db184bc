package database;
import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * <h1>Connect to DB</h1>
 * Methoden zur Erstellung von SQL-Anfragen an die Datenbank
 * <ul>
 * <li>getPrueflinge</li>
 * <li>getPrueflingeByPGNr</li>
 * </ul>
 *
 */
public final class DB_Anfragen extends DB_Connector {

    private String sqlAnfrage = "";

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

}
