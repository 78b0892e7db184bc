package database;
import datatypes.Pruefung;
import datatypes.Undo;
import gui.GUI_Planeransicht;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;

/**
 * Each method fetches the current connection first and stores it in actualConnection. SQL errors
 * are logged, never rethrown: queries then return empty results and updates return false.
 */
public final class DB_Anfragen extends DB_Connector {

    /**
     * This field is shared by all methods and is overwritten by each query. It only keeps the last
     * SQL text for debug output.
     */
    private String sqlAnfrage = "";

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
            // An exam is returned when the person's day (tNr) and time slot (zNr) match a row in
            // BlockzeitenStundenplan. DISTINCT is needed because several matching rows would
            // otherwise repeat the same exam. Results are ordered by pruefer even when vorsitz or
            // protokoll is checked.
            sqlAnfrage = "SELECT DISTINCT p.pruefling, p.fk, p.pruefer, p.vorsitz, p.protokoll, p.zeit, p.tag, p.raum, p.pgruppe, p.\"prNR\", p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger"
                    + " from Pruefung p, Lehrer l, Tage t, Zeiten z, BlockzeitenStundenplan bzs "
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
            // table.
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
