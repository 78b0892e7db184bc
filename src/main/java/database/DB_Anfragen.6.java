package database;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Diese Klasse stellt zahlreiche Methoden bereit, um Anfragen zur Datenbank zu
 * erstellen. Dazu gehoeren z.B. das Einfuegen von neuen Datensaetzen, das Aendern eines Datensatzes
 * oder das Loeschen von Datensaetzen.
 **/
public final class DB_Anfragen extends DB_Connector {
    
    /**
     * Holds the last query text so it can be logged. It is shared by all methods of this instance
     * and overwritten on each call that uses it.
     */
    private String sqlAnfrage = "";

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

}
