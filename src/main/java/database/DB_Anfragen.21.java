package database;

import config.PConfig;

import datatypes.Eintrag;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class DB_Anfragen extends DB_Connector {


    private String sqlAnfrage = "";

    /**
     * DETAIL-DB: get AlleVerfuegbareLehrkraefte
     * prüft, ob Lehrkraft zu bestimmten Zeitpunkt verfuegbar ist.
     *
     * @param zeiten
     * @param tag
     * @param zNr                                   die AufsichtszeitNr für die zu testende Prüfung
     * @param hideLK                                Lehrkräfte mit Unterricht ausblenden
     * @param rechneAufsichtszeitenZuPruefungszeiten
     * @return sortierte Liste der verfügbaren Kürzel
     */
    public ArrayList<String> getAlleVerfuegbarenLehrkraefte(String[] zeiten, String tag, int zNr, boolean hideLK, ArrayList<String> rechneAufsichtszeitenZuPruefungszeiten) {

        ArrayList<String> alleLehrkraefte = new ArrayList<>();
        ArrayList<String> alleKuerzel = getAlleLehrerkuerzelOhneGesperrtFuerAufsichten();
        boolean istVerfuegbar = true;
        for (String kuerzel : alleKuerzel) {
            int verfuegbarNR = 1;
            for (String zeitNr : zeiten) {
                istVerfuegbar = true;
                // TESTE ob Lkf verfügbar ist
                verfuegbarNR = istVerfuegbarZumZeitpunkt(kuerzel, zeitNr, tag, rechneAufsichtszeitenZuPruefungszeiten, zNr);
                if (verfuegbarNR == 1 || verfuegbarNR == 2) {
                    //ok
                } else {
                    istVerfuegbar = false;
                    break;
                }
            }
            if (istVerfuegbar) {
                if (istVerfuegbarZumZeitpunktImAufsichtplan(kuerzel, zNr, tag)) {
                    //ok
                } else {
                    istVerfuegbar = false;
                }
            }
            if (istVerfuegbar) {
                // 2: verfügbar, hat aber Unterricht
                if (verfuegbarNR == 2) {
                    if (verfuegbarNR == 2 && hideLK) {
                        //nicht anfügen;
                        alleLehrkraefte.remove(kuerzel);
                        continue;
                    }
                    alleLehrkraefte.add(kuerzel);
                } else {
                    alleLehrkraefte.add(kuerzel);
                }
            }
        }
        Hilfsfunktionen.myDebug(this, "Anzahl an verfügbaren Lehrkräfte für " + tag + " und zNr=" + zNr + ": " + alleLehrkraefte.size());
        return Hilfsfunktionen.sortArrayList(alleLehrkraefte);
    }

    /**
     * DETAIL-DB: Liefert alle Lehrerkürzel, die nicht für Aufsichten gesperrt
     * sind.
     *
     * @return Liste der Kürzel
     */
    public ArrayList<String> getAlleLehrerkuerzelOhneGesperrtFuerAufsichten() {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage
                    = "SELECT l.kuerzel FROM \"Lehrer\" l WHERE l.\"lNr\""
                    + " NOT IN (SELECT ka.\"lNr\" "
                    + "FROM \"AufsichtsplanKeineAufsichten\" ka) "
                    + " ORDER BY l.name";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("kuerzel"));
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrerkuerzelOhneGesperrtFuerAufsichten(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * DETAIL-DB: prüft, ob die Lehrkraft zur Aufsichtszeit schon als Aufsicht
     * eingesetzt ist.
     *
     * @param kuerzel
     * @param zNr
     * @param tag
     * @return true, wenn noch nicht als Aufsicht eingesetzt
     */
    public boolean istVerfuegbarZumZeitpunktImAufsichtplan(String kuerzel, int zNr, String tag) {
        Hilfsfunktionen.myDebug(this, "+++ Prüfe Lehrkraft: " + kuerzel + ", Zeit=" + zNr + " Tag=" + tag);

        boolean kann = true;
        try {

            actualConnection = getConnectionToActualDB();
            Hilfsfunktionen.myDebug(this, "Prüfe ob schon ALS AUFSICHT in anderem Raum eingesetzt...");

            //wenn als Aufsicht im anderen eingesetzt -> nicht verfügbar.
            sqlAnfrage
                    = "SELECT count(*) AS anzahleinsaetze FROM \"Aufsichtsplan\" ap, \"Tage\" t "
                    + " WHERE ap.kuerzel=? AND ap.\"zNr\"=" + zNr + " AND t.\"tNr\"=ap.\"tNr\" "
                    + " AND t.tag= ?";
            Hilfsfunktionen.myDebug(this, "SQL: als Aufsicht: " + sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, kuerzel);
            sql.setString(2, tag);
            ResultSet erg = sql.executeQuery();
            if (erg.next() && (erg.getInt("anzahleinsaetze") > 0)) {
                Hilfsfunktionen.myDebug(this, kuerzel + " kann nicht wg. Aufsichtszeiten bei Zeit-Nr: " + zNr);
                erg.close();
                kann = false;
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istVerfuegbarZumZeitpunktImAufsichtplan(): " + ex.getLocalizedMessage());
            return false;
        }
        Hilfsfunktionen.myDebug(this, "### " + kuerzel + " IST VERFÜGBAR im Aufsichtplan");
        return kann;

    }

    /**
     * DETAIL-DB: get ...01
     *
     * @param kuerzel
     * @param zNr
     * @param tag
     * @return 0: nicht verfügbar, gesperrt!, 1: verfügbar, 2: verfügbar, hat
     * aber laut Stundenplan Unterricht
     */
    public int istVerfuegbarZumZeitpunkt(String kuerzel, String zNr, String tag, ArrayList<String> rechneAufsichtszeitenZuPruefungszeiten, int aufsichtsplanZNR) {
        Hilfsfunktionen.myDebug(this, "INFO istVerfuegbarZumZeitpunkt");
        Hilfsfunktionen.myDebug(this, "+++ Prüfe Lehrkraft: " + kuerzel + ", Zeit=" + zNr + " Tag=" + tag + " APZNr=" + aufsichtsplanZNR);
        if (zNr.equals("-1")) {
            return 1;
        }

        /**
         * Prüfe Lehrkraft: Blockzeiten, Prüfungszeiten, Stundenplan
         */
        try {
            actualConnection = getConnectionToActualDB();

            Hilfsfunktionen.myDebug(this, "Prüfe Blockzeiten...");
            //Bedingung1: wenn geblockt, dann geht nicht.
            sqlAnfrage
                    = "SELECT count(*) FROM \"Blockzeiten\" bz, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l "
                    + "WHERE l.kuerzel=? AND z.\"zNr\"=? "
                    + "AND t.\"tNr\"=bz.\"tNr\" AND z.\"zNr\"=bz.\"zNr\" "
                    + "AND l.\"lNr\"=bz.\"lNr\" AND t.tag= ?";
            Hilfsfunktionen.myDebug(this, "SQL: Prüfe Blockzeiten: " + sqlAnfrage);
            PreparedStatement blockzeitenAnfrage = actualConnection.prepareStatement(sqlAnfrage);
            blockzeitenAnfrage.setString(1, kuerzel);
            blockzeitenAnfrage.setString(2, zNr);
            blockzeitenAnfrage.setString(3, tag);
            ResultSet erg = blockzeitenAnfrage.executeQuery();
            if (erg.next() && (erg.getInt(1) > 0)) {
                Hilfsfunktionen.myDebug(this, "INFO " + kuerzel + " kann NICHT wg. \"Blockzeiten\" bei Zeit " + zNr);
                erg.close();
                return 0;
            }

            String[] pzeiten = new String[1];
            // Bedingung2: Prüfe, ob schon als Prüfungsmitglied eingeteilt oder in anderem Raum Prüfung
            try {

                String pzeitenZusatz = "";
                ArrayList<String> pzeitenWerte = new ArrayList<>();

                //Achtung: Aufsichtszeit ist kein zNr, sondern entspricht dem index der AufsichtsZeiten von Prüfungen. Der kann in seltenen! Fällen größer sein als zNr!
                if (rechneAufsichtszeitenZuPruefungszeiten.size() >= aufsichtsplanZNR) {
                    pzeiten = rechneAufsichtszeitenZuPruefungszeiten.get(aufsichtsplanZNR).split(",");

                    pzeitenZusatz = " AND (";
                    String zeitNrAusPruefungsplan;
                    for (int i = 0; i < pzeiten.length; i++) {
                        zeitNrAusPruefungsplan = pzeiten[i];
                        pzeitenZusatz += "z.\"zNr\" = ? OR ";
                        pzeitenWerte.add(zeitNrAusPruefungsplan.trim());
                    }
                    pzeitenZusatz = pzeitenZusatz.substring(0, pzeitenZusatz.length() - 4) + ") ";
                }

                Hilfsfunktionen.myDebug(this, "TEST pzeitenZusatz=" + pzeitenZusatz);

                Hilfsfunktionen.myDebug(this, "INFO Prüfe nun, ob schon als ein anderes Prüfungsmitglied eingeteilt oder in anderem Raum...");
                sqlAnfrage
                        = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, "
                        + "\"Lehrer\" l, \"Zeiten\" z WHERE "
                        + " l.kuerzel=? "
                        + " AND p.tag = ? "
                        + " AND p.zeit=z.zeit "
                        + pzeitenZusatz
                        + " AND (l.kuerzel = p.vorsitz OR l.kuerzel = p.protokoll OR l.kuerzel = p.pruefer) "
                        + "GROUP BY p.\"prNR\"";

                Hilfsfunktionen.myDebug(this, "SQL: Prüfe, ob Lehrer frei: " + sqlAnfrage);
                PreparedStatement pruefungsAnfrage = actualConnection.prepareStatement(sqlAnfrage);
                int parameterIndex = 1;
                pruefungsAnfrage.setString(parameterIndex++, kuerzel);
                pruefungsAnfrage.setString(parameterIndex++, tag);
                for (String zeitWert : pzeitenWerte) {
                    pruefungsAnfrage.setString(parameterIndex++, zeitWert);
                }
                erg = pruefungsAnfrage.executeQuery();
                if (erg.next() && (erg.getInt("anzahl") > 0)) {
                    Hilfsfunktionen.myDebug(this, "INFO " + kuerzel + " kann NICHT wegen Prüfung in anderem Raum oder bereits P-Mitglied");
                    erg.close();
                    return 0;
                }

            } catch (java.lang.IndexOutOfBoundsException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler: Über Zeiten hinaus, d.h. AufsichtszeitNr ist größer als ZNr. Muss kein Fehler sein. aufsichtsplanZNR=" + aufsichtsplanZNR + "\n" + ex.getLocalizedMessage());
            }
            //Bedingung3: Prüfe Stundenplan, ob unterricht!
            Hilfsfunktionen.myDebug(this, "Prüfe nun, ob Stundenplanimport dagegen spricht");

            if (istImportiertStundenplan()) {
                Hilfsfunktionen.myDebug(this, "Test: Stundenplan ist importiert und wird berücksichtigt");
                // er unterrichtet
                if (hatUnterricht(kuerzel, zNr, tag, rechneAufsichtszeitenZuPruefungszeiten)) {
                    return 2;
                }
            } else {
                Hilfsfunktionen.myDebug(this, "Test: Stundenplan wird NICHT berücksichtigt");
            }

            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istVerfuegbarZumZeitpunkt(): " + ex.getLocalizedMessage());
        }
        Hilfsfunktionen.myDebug(this, "INFO ### " + kuerzel + " IST VERFÜGBAR");
        return 1;
    }

    /**
     * DETAIL-DB: del ...13
     *
     * @param kuerzelGesetzt
     * @param raum
     * @param tNr
     * @param zNr
     */
    public void delAufsicht(String kuerzelGesetzt, String raum, int tNr, int zNr) {
        try {

            actualConnection = getConnectionToActualDB();

            sqlAnfrage
                    = "DELETE FROM \"Aufsichtsplan\" "
                    + "WHERE \"tNr\"=" + tNr + " "
                    + "AND raum=? "
                    + "AND \"zNr\"=" + zNr + " "
                    + "AND kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, raum);
            sql.setString(2, kuerzelGesetzt);
            sql.execute();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in delAufsicht(): " + ex.getLocalizedMessage());
        }
    }

    /**
     * DETAIL-DB: get ...12
     *
     * @param zNr
     * @param tNr
     * @return
     */
    public ArrayList<String> getAufsichtenFuerZeit(int zNr, int tNr) {

        ArrayList<String> aufsichten = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage
                    = "SELECT DISTINCT "
                    + "a.kuerzel "
                    + "FROM \"Aufsichtsplan\" a "
                    + " WHERE \"zNr\"=" + zNr + " AND \"tNr\"=" + tNr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                aufsichten.add(erg.getString("kuerzel"));
            }
            erg.close();
            return aufsichten;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAufsichtenFuerZeit(): " + ex.getLocalizedMessage());
            return null;
        }

    }

    /**
     * DETAIL-DB: get ...11
     *
     * @param lehrername
     * @return liste speichert zuerst Raum, dann Zeit, dann zeitbis, dann tag
     */
    public ArrayList<String> getDruckAufsichtenDerLehrkraft(String lehrername) {

        ArrayList<String> liste = new ArrayList<>();

        try {

            actualConnection = getConnectionToActualDB();

            sqlAnfrage
                    = "SELECT DISTINCT "
                    + "ap.raum, apz.zeit, apz.zeitbis, t.tag "
                    + "FROM \"Aufsichtsplan\" ap,  "
                    + "\"AufsichtsplanZusZeiten\" apz, "
                    + "\"Tage\" t, \"Lehrer\" l "
                    + " WHERE ap.\"tNr\"=t.\"tNr\" AND ap.\"zNr\"=apz.\"zNr\" "
                    + "AND ap.kuerzel=l.kuerzel "
                    + "AND l.name=? "
                    + "ORDER BY t.\"tNr\", ap.\"zNr\", ap.raum;";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, lehrername);
            ResultSet erg = sql.executeQuery();

            while (erg.next()) {
                liste.add(erg.getString("raum") + "###" + erg.getString("zeit") + "###" + erg.getString("zeitbis") + "###" + erg.getString("tag"));
            }
            erg.close();

            return liste;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAufsichtenDerLehrkraft(): " + ex.getLocalizedMessage());
            return null;
        }

    }

    /**
     * @return die Anzahl der Gesamten Zeilen der Aufsichtenliste im
     * Echtformat (print)
     */
    public int getDruckAufsichtenAnzahlZeilen() {

        int anzahl = 0;
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage
                    = "SELECT count(\"zNr\") AS anzahl FROM \"AufsichtsplanZusZeiten\" apz "
                    + "ORDER BY \"zNr\"";

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            erg.next();
            anzahl = erg.getInt("anzahl");
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAufsichtenAnzahlZeilen(): " + ex.getLocalizedMessage());
        }
        return anzahl;

    }

    /**
     * eine "Reihe" in der Liste, d.h. alle Aufsichten respektive einer Zeit.
     *
     * @param zNr
     * @param raum
     * @param tage
     * @return die Zeile als freefrom (variable ###'n) z, zbis, k1, k2, k3, ...
     * (es gibt immer tage auf der x-achse)
     */
    public String getDruckAufsichtenZeile_RT(int zNr, String raum, ArrayList<String> tage) {

        Hilfsfunktionen.myDebug(this, "in getDruckAufsichtenZeile_RT");
        String zeile = "def###";
        String tag;
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            //zeit dazu.
            sqlAnfrage
                    = "SELECT zeit, zeitbis FROM \"AufsichtsplanZusZeiten\" apz "
                    + " WHERE \"zNr\"=" + zNr + " "
                    + "ORDER BY \"zNr\"";
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            erg.next();
            zeile += erg.getString("zeit") + "###" + erg.getString("zeitbis") + "###";
            erg.close();

            //cell kürzel dazu
            for (int i = 0; i < tage.size(); i++) {
                tag = tage.get(i);
                zeile += getKuerzelFuerAufsicht(zNr, tag, raum) + "###";
            }
            zeile = zeile.substring(0, zeile.length() - "###".length());

            Hilfsfunktionen.myDebug(this, "zeile -> " + zeile);
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAufsichtenZeile_RT(): " + ex.getLocalizedMessage());
        }

        return zeile;

    }

    /**
     * eine "Reihe" in der Liste, d.h. alle Aufsichten respektive einer Zeit.
     *
     * @param zNr
     * @param tag
     * @param raeume
     * @return die Zeile als freefrom (variable ###'n) z, zbis, k1, k2, k3, ...
     * (es gibt immer räume auf der x-achse)
     */
    public String getDruckAufsichtenZeile_TR(int zNr, String tag, ArrayList<String> raeume) {

        Hilfsfunktionen.myDebug(this, "in getDruckAufsichtenZeile_TR");
        String zeile = "def###";
        String raum;
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            //zeit dazu.
            sqlAnfrage
                    = "SELECT zeit, zeitbis FROM \"AufsichtsplanZusZeiten\" apz "
                    + " WHERE \"zNr\"=" + zNr + " "
                    + "ORDER BY \"zNr\"";
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            erg.next();
            zeile += erg.getString("zeit") + "###" + erg.getString("zeitbis") + "###";
            erg.close();

            //cell kürzel dazu
            for (int i = 0; i < raeume.size(); i++) {
                raum = raeume.get(i);
                zeile += getKuerzelFuerAufsicht(zNr, tag, raum) + "###";
            }
            zeile = zeile.substring(0, zeile.length() - "###".length());

            Hilfsfunktionen.myDebug(this, "zeile -> " + zeile);
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAufsichtenZeile_TR(): " + ex.getLocalizedMessage());
        }

        return zeile;

    }

    /**
     * DETAIL-DB: get ...04
     *
     * @param afFilter Filterbedingung nach anderer Entität. String lautet: "x
     * AND y AND z.."
     * @param isFiltered
     * @return liste mit allen Lehrernamen
     */
    public ArrayList<String> getAlleLehrer(String afFilter, boolean isFiltered) {

        Hilfsfunktionen.myDebug(this, "TEST actdb=" + dbname);

        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            String sqlu;
            if (isFiltered) {
                sqlu = "SELECT DISTINCT l.name FROM \"Lehrer\" l, unterrichtet u, \"Fach\" f"
                        + " WHERE " + afFilter
                        + " AND f.fk=u.fk AND u.\"lNr\"=l.\"lNr\" ORDER BY l.name";
            } else {
                sqlu = "SELECT DISTINCT l.name FROM \"Lehrer\" l, unterrichtet u, \"Fach\" f"
                        + " WHERE  f.fk=u.fk AND u.\"lNr\"=l.\"lNr\"  ORDER BY l.name";
            }
            sqlAnfrage = sqlu;
            Hilfsfunktionen.myDebug(this, "SQL 1: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);

            while (erg.next()) {
                ergebnis.add(erg.getString("name"));
            }

            /**
             * wenn nicht gefiltert wird, dann müssen auch die Lehrer angezeigt
             * werden, die in keiner Klasse unterrichten.
             */
            if (!isFiltered) {
                sqlu = "SELECT l.name FROM \"Lehrer\" l"
                        + " LEFT JOIN unterrichtet u on l.\"lNr\"=u.\"lNr\""
                        + " WHERE u.\"lNr\" IS NULL ORDER BY l.name";

                sqlAnfrage = sqlu;
                Hilfsfunktionen.myDebug(this, "SQL 2: " + sqlAnfrage);
                erg = sql.executeQuery(sqlAnfrage);

                while (erg.next()) {
                    ergebnis.add(erg.getString("name"));
                }


            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrer(afFilter, isFiltered): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * DETAIL-DB: get ...05
     *
     * @param lehrer die Liste der Lehrernamen
     * @return liste mit einem Eintrag (Prüfer, Protokoll, Vorsitz, Aufsichten,
     * statsschriftlich) für jeden Lehrer
     */
    public ArrayList<Eintrag> getAnzahlEinsaetzeFromLehrer(ArrayList<String> lehrer) {

        ArrayList<Eintrag> e = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();

            for (int j = 0; j < lehrer.size(); j++) {
                sqlAnfrage
                        = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\" p, \"Lehrer\" l "
                        + "WHERE l.name=? AND  p.pruefer=l.kuerzel";

                PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                sql.setString(1, lehrer.get(j));
                ResultSet erg = sql.executeQuery();
                erg.next();
                int epruefer = erg.getInt("anzahl");
                sqlAnfrage
                        = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\" p, \"Lehrer\" l "
                        + "WHERE l.name=? AND  p.protokoll=l.kuerzel";
                sql = actualConnection.prepareStatement(sqlAnfrage);
                sql.setString(1, lehrer.get(j));
                erg = sql.executeQuery();
                erg.next();
                int eprotokoll = erg.getInt("anzahl");
                sqlAnfrage
                        = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\" p, \"Lehrer\" l "
                        + "WHERE l.name=? AND  p.vorsitz=l.kuerzel";
                sql = actualConnection.prepareStatement(sqlAnfrage);
                sql.setString(1, lehrer.get(j));
                erg = sql.executeQuery();
                erg.next();
                int evorsitz = erg.getInt("anzahl");
                sqlAnfrage
                        = "SELECT statsschriftlich AS anzahl FROM \"Lehrer\" l "
                        + "WHERE l.name=?";
                sql = actualConnection.prepareStatement(sqlAnfrage);
                sql.setString(1, lehrer.get(j));
                erg = sql.executeQuery();
                erg.next();
                int estats = erg.getInt("anzahl");

                int eaufsichten = 0;

                try {
                    //Achtung: Fehler wird geworfen, wenn noch keine Aufsichtstabelle da: Also Aufsichten wird einfach nicht gezählt.
                    sqlAnfrage
                            = "SELECT count(*) AS anzahl FROM \"Aufsichtsplan\" a, \"Lehrer\" l "
                            + "WHERE l.name=? AND  a.kuerzel= l.kuerzel ";

                    sql = actualConnection.prepareStatement(sqlAnfrage);
                    sql.setString(1, lehrer.get(j));
                    erg = sql.executeQuery();
                    Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                    erg.next();
                    eaufsichten = erg.getInt("anzahl");
                } catch (SQLException ex) {
                    Hilfsfunktionen.myDebug(this, "Fehler: Aufsichtstabelle nicht vorhanden:\n" + ex.getLocalizedMessage());
                }
                e.add(new Eintrag(lehrer.get(j), epruefer, eprotokoll, evorsitz, eaufsichten, estats));

                erg.close();
            }

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlEinsaetzeFromLehrer(): " + ex.getLocalizedMessage());
            return null;
        }

        return e;

    }

    /**
     * @param dbname
     * @return true, wenn Daten in "Pruefung" stehen, sonst false (auch wenn
     * die Abfrage fehlschlägt).
     */
    public boolean pruefeObMitDatenGefuellt(String dbname) {

        try {
            /**
             * NR.1 JDBC-Treiber laden
             */
            try {
                if (Class.forName("org.sqlite.JDBC") == null) {
                    Class.forName("org.sqlite.JDBC");
                }

            } catch (ClassNotFoundException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in Methode " + "pruefeObMitDatenGefuellt(): " + ex.getLocalizedMessage());
            }
            Hilfsfunktionen.myDebug(this, "Prüfe, ob mit Daten gefüllt: " + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbname + ".db");

            actualConnection = getConnectionToActualDB();


            Statement sql = actualConnection.createStatement();

            sqlAnfrage
                    = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\" p";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            int anzahl = 0;
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            erg.next();
            anzahl = erg.getInt("anzahl");

            return (anzahl > 0);

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefeObMitDatenGefuellt():  " + ex.getLocalizedMessage());
            Hilfsfunktionen.myDebug(this, "Kein Fehler, sondern DB ist einfach nicht befüllt oder andere DB.");
        }

        return false;
    }

    /**
     * Setzt den Namen der aktuellen Datenbank.
     *
     * @param dbname
     */
    public void setActualDBName(String dbname) {
        this.dbname = dbname;
    }

}
