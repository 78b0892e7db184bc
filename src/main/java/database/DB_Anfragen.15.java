package database;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Wrapperklasse für die Datenbankmethoden.
 */
public final class DB_Anfragen extends DB_Connector {

    /**
     * Holds the most recent query text for the debug output; every method overwrites it.
     */
    private String sqlAnfrage = "";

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

}
