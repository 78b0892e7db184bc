package database;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class DB_Anfragen extends DB_Connector {

    /**
     * This holds the text of the last query for the debug output. Every method overwrites it.
     */
    private String sqlAnfrage = "";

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
}
