package database;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/*
 * Diese Klasse sendet Datenbankanfragen an die Datenbank.
 */
public final class DB_Anfragen extends DB_Connector {

    /**
     * Holds the text of the most recent query for debug output; every method overwrites it.
     */
    private String sqlAnfrage = "";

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
//=======================================================================================================================

    //==========================================================================================
    //==========================  Methode getAnzahlZeilenInPlaner  ==============================
    //==========================================================================================
    private int anzahlZeilenInPlaner = 0;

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

}
