package database;

import datatypes.Pruefung;
import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class DB_Anfragen extends DB_Connector {

    private String sqlAnfrage = "";

    public ArrayList<String> getDruckAllePruefungenFuerTag(String pruefungstag, String pruefungsraum, String ordering) {
        ArrayList<String> pruefungen = new ArrayList<String>();
        try {
            actualConnection = getConnectionToActualDB();


            sqlAnfrage = "SELECT p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.zeit, p.raum, p.zp, p.fk, p.\"prNR\", z.\"zNr\" "
                    + "FROM \"Pruefung\" p, \"Zeiten\" z "
                    + "WHERE p.zeit=z.zeit AND p.tag=? AND p.raum=? "
                    + "ORDER BY z.\"zNr\" " + ordering;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, pruefungstag);
            sql.setString(2, pruefungsraum);
            ResultSet erg = sql.executeQuery();

            while (erg.next()) {
                String vorsitz = erg.getString("vorsitz");
                if (vorsitz==null||vorsitz.equalsIgnoreCase("null")||vorsitz.trim().equalsIgnoreCase(""))
                    vorsitz = "---";
                String protokoll = erg.getString("protokoll");
                if (protokoll==null||protokoll.equalsIgnoreCase("null")||protokoll.trim().equalsIgnoreCase(""))
                    protokoll = "---";
                pruefungen.add(erg.getString("pruefling") + "###"
                        + erg.getString("pruefer") + "###"
                        + vorsitz + "###"
                        + protokoll + "###"
                        + erg.getString("zeit") + "###"
                        + erg.getString("raum") + "###"
                        + erg.getString("zp") + "###"
                        + erg.getString("fk") + "###"
                        + erg.getString("prNR") + "###"
                        + erg.getString("zNr"));
            }

            erg.close();
            return pruefungen;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAllePruefungenFuerTag(): " + ex.getLocalizedMessage());
            return null;
        }

    } // getDruckAllePruefungenFuerTag


    public void correctDB() {
        Hilfsfunktionen.myDebug(this, "Prüfe auf Korrekturen...");
        Hilfsfunktionen.myDebug(this, "Prüfe auf Korrekturen abgeschlossen.");
    }

    /**
     * Liest den bisher eingetragenen Protokollanten der Prüfung aus der DB.
     */
    private String getAltenProtokollanten(Pruefung p) {
        String namealt = "";

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT protokoll FROM \"Pruefung\" WHERE \"prNR\"=" + p.getPrNR();
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);

            if (erg != null && erg.next()) {
                namealt = erg.getString("protokoll");
            }

            if (erg != null && !erg.isClosed()) {
                erg.close();
            }

            return namealt;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAltenProtokollanten(): " + ex.getLocalizedMessage());
            return "";
        }

    }

    /**
     * Liest den bisher eingetragenen Vorsitz der Prüfung aus der DB.
     */
    private String getAltenVorsitz(Pruefung p) {
        String namealt = "";

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT vorsitz FROM \"Pruefung\" WHERE \"prNR\"=" + p.getPrNR();
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);

            if (erg != null && erg.next()) {
                namealt = erg.getString("vorsitz");
                erg.close();
            }

            return namealt;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAltenVorsitz(): " + ex.getLocalizedMessage());
            return "";
        }

    }

    public Pruefung getPruefung(int prNR) {
        Pruefung p = null;

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT pruefling, fk, pruefer, vorsitz, protokoll, zeit, tag, raum, pgruppe, \"prNR\", part, zp, tutor, oeffentlich, reihenfolge, vbraum, danger "
                    + "FROM \"Pruefung\" "
                    + "WHERE \"prNR\"=" + prNR;

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);

            // NUR einen DS holen
            if (erg != null && erg.next()) {

                p = new datatypes.Pruefung(
                        erg.getInt("prNR"),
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
                        erg.getInt("danger"));
            }

            if (erg != null && !erg.isClosed()) {
                erg.close();
            }

            return p;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefung(): " + ex.getLocalizedMessage());
            return null;
        }
    }
    
    private ArrayList<Pruefung> getPGPrueflingeByPGNr(int pgruppe) {
        ArrayList<Pruefung> allePG = new ArrayList<>();
        ArrayList<Integer> prNr4PG = new ArrayList<>();
        
        // 1. aus DB alle PrNr holen, die zu NR gehören
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT \"prNR\" AS prnr "
                    + "FROM \"Pruefung\" WHERE \"pgruppe\"="+pgruppe+" ORDER BY reihenfolge";

            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                Hilfsfunktionen.myDebug(this, "hinzu prNR: "+erg.getInt("prnr"));
                prNr4PG.add(erg.getInt("prnr"));
            }
            
            erg.close();
            
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPGPrueflingeByPGNr(): " + ex.getLocalizedMessage());
        }
        
        // 2. hole die einzelnen Pruefungen
        for (int i=0;i<prNr4PG.size();i++) {
            Hilfsfunktionen.myDebug(this, "hole Prüfung: "+prNr4PG.get(i));
            allePG.add(getPruefung(prNr4PG.get(i)));
        }
        
        return allePG;
    }

    /**
     * ACHTUNG: alle Parameter können leer ("") weitergegeben werden und werden dann ignoriert
     */
    public ArrayList<Pruefung> getDruckAllePruefungenAlphabetisch(String sortkriterium1, String sortkriterium2, String sortkriterium3, String prArt, String tag) {
        ArrayList<Pruefung> allePruefungen = new ArrayList<Pruefung>();
        String prArtFilter = "";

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
        }
        String orderZusatz = "";
        String sortkrit1, sortkrit2, sortkrit3;
        switch (sortkriterium1) {
            case "Prüfling":
                sortkrit1 = "p.pruefling";
                break;
            case "Prüfungsnummer":
                sortkrit1 = "p.\"prNR\"";
                break;
            case "Prüfer":
                sortkrit1 = "p.pruefer";
                break;
            case "Fach":
                sortkrit1 = "p.fk";
                break;
            case "Vorsitz":
                sortkrit1 = "p.vorsitz";
                break;
            case "Protokollant":
                sortkrit1 = "p.protokoll";
                break;
            case "Raum":
                sortkrit1 = "p.raum";
                break;
            case "Datum":
                sortkrit1 = "t.\"tNr\"";
                break;
            case "Prüfungsbeginn":
                sortkrit1 = "z.\"zNr\"";
                break;
            case "Aufgabenfeld":
                orderZusatz = " AND p.fk=f.fk ";
                sortkrit1 = " f.\"afNr\" ";
                break;
            default:
                sortkrit1 = "p.pruefling";
                break;
        }
        switch (sortkriterium2) {
            case "---":
                sortkrit2 = "";
                break;
            case "Prüfling":
                sortkrit2 = ", p.pruefling";
                break;
            case "Prüfungsnummer":
                sortkrit2 = ", p.\"prNR\"";
                break;
            case "Prüfer":
                sortkrit2 = ", p.pruefer";
                break;
            case "Fach":
                sortkrit2 = ", p.fk";
                break;
            case "Vorsitz":
                sortkrit2 = ", p.vorsitz";
                break;
            case "Protokollant":
                sortkrit2 = ", p.protokoll";
                break;
            case "Raum":
                sortkrit2 = ", p.raum";
                break;
            case "Datum":
                sortkrit2 = ", t.\"tNr\"";
                break;
            case "Prüfungsbeginn":
                sortkrit2 = ", z.\"zNr\"";
                break;
            case "Aufgabenfeld":
                orderZusatz = " AND p.fk=f.fk ";
                sortkrit2 = ", f.\"afNr\" ";
                break;
            default:
                sortkrit2 = "";
                break;
        }
        switch (sortkriterium3) {
            case "---":
                sortkrit3 = "";
                break;
            case "Prüfling":
                sortkrit3 = ", p.pruefling";
                break;
            case "Prüfungsnummer":
                sortkrit3 = ", p.\"prNR\"";
                break;
            case "Prüfer":
                sortkrit3 = ", p.pruefer";
                break;
            case "Fach":
                sortkrit3 = ", p.fk";
                break;
            case "Vorsitz":
                sortkrit3 = ", p.vorsitz";
                break;
            case "Protokollant":
                sortkrit3 = ", p.protokoll";
                break;
            case "Raum":
                sortkrit3 = ", p.raum";
                break;
            case "Datum":
                sortkrit3 = ", t.\"tNr\"";
                break;
            case "Prüfungsbeginn":
                sortkrit3 = ", z.\"zNr\"";
                break;
            case "Aufgabenfeld":
                orderZusatz = " AND p.fk=f.fk ";
                sortkrit3 = ", f.\"afNr\" ";
                break;
            default:
                sortkrit3 = "";
                break;
        }

        try {
            actualConnection = getConnectionToActualDB();

            // wird ein Tag spezifiziert, so werden nur die Prüfungen dieses Tages geholt
            if (tag.isEmpty()) {
                sqlAnfrage = "SELECT DISTINCT p.\"prNR\" AS prnr, pruefer, pruefling, p.fk, vorsitz, protokoll, p.zeit, raum, p.tag, pgruppe, part, zp, t.\"tNr\", z.\"zNr\", p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger "
                        + "FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z, \"Fach\" f "
                        + "WHERE (p.tag<>'' AND p.tag<>'null') AND p.tag=t.tag AND p.zeit=z.zeit "
                        + prArtFilter + " " + orderZusatz + " ORDER BY " + sortkrit1 + " " + sortkrit2 + " " + sortkrit3;
            } else {
                sqlAnfrage = "SELECT DISTINCT p.\"prNR\" AS prnr, pruefer, pruefling, p.fk, vorsitz, protokoll, p.zeit, raum, p.tag, pgruppe, part, zp, t.\"tNr\", z.\"zNr\", p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger "
                        + "FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z, \"Fach\" f "
                        + "WHERE (p.tag<>'' AND p.tag<>'null') AND p.tag=t.tag AND p.zeit=z.zeit "
                        + prArtFilter + " AND p.tag=? " + orderZusatz + " ORDER BY " + sortkrit1 + " " + sortkrit2 + " " + sortkrit3;
            }
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            if (!tag.isEmpty()) {
                sql.setString(1, tag);
            }
            ResultSet erg = sql.executeQuery();

            while (erg.next()) {
                allePruefungen.add(new datatypes.Pruefung(
                        erg.getInt("prnr"),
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
            
            return allePruefungen;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAllePruefungenAlphabetisch(): " + ex.getLocalizedMessage());
            return allePruefungen;
        }

    } // getDruckAllePruefungenAlphabetisch

    public ArrayList<String> getDruckAllePruefungen(String orderBy) {
        ArrayList<String> pruefungen = new ArrayList<String>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.zeit, z.\"zNr\", p.raum, p.tag, p.zp, p.fk, p.\"prNR\" "
                    + "FROM \"Pruefung\" p, \"Zeiten\" z, \"Tage\" t, \"Raum\" r "
                    + "WHERE p.zeit=z.zeit AND p.raum=r.raum AND p.tag=t.tag "
                    + "ORDER BY " + orderBy;

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);

            while (erg.next()) {
                String vorsitz = erg.getString("vorsitz");
                if (vorsitz==null || vorsitz.equalsIgnoreCase("null"))
                    vorsitz = "---";
                String protokoll = erg.getString("protokoll");
                if (protokoll==null || protokoll.equalsIgnoreCase("null"))
                    protokoll = "---";
                pruefungen.add(erg.getString("pruefling") + "###"
                        + erg.getString("pruefer") + "###"
                        + vorsitz + "###"
                        + protokoll + "###"
                        + erg.getString("zeit") + "###"
                        + erg.getString("raum") + "###"
                        + erg.getString("tag") + "###"
                        + erg.getString("zp") + "###"
                        + erg.getString("fk") + "###"
                        + erg.getString("prNR") + "###"
                        + erg.getString("zNr"));
            }

            erg.close();
            return pruefungen;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAllePruefungen(): " + ex.getLocalizedMessage());
            return null;
        }

    } // getDruckAllePruefungen

    /**
     * sucht zNr und tNr in "BlockzeitenALLE"; fehlt der Eintrag, wirft das Lesen
     * des Ergebnisses eine SQLException und es wird false geliefert
     */
    public boolean existsBlockzeitALLE(int zNr, int tNr) {
        Hilfsfunktionen.myDebug(this, "### existsBlockzeitALLE ### zNr=" + zNr + " tNr=" + tNr);

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT \"tNr\" FROM \"BlockzeitenALLE\" bza WHERE bza.\"zNr\"=" + zNr + " AND bza.\"tNr\"=" + tNr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);

            erg.next();

            erg.getString("tNr");

            Hilfsfunktionen.myDebug(this, "Blockzeit PAUSE existiert!");
            return true;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Blockzeit PAUSE existiert nicht " + ex.getLocalizedMessage());
            return false;
        }

    } // existsBlockzeitALLE

    public int[][] getSchnellansichtLehrkraft(String name) {
        Hilfsfunktionen.myDebug(this, "Hole Schnellansicht-Daten für: " + name);
        String kuerzel = getKuerzelFromName(name);
        try {

            ArrayList<String> temp = new ArrayList<String>();
            actualConnection = getConnectionToActualDB();
            Hilfsfunktionen.myDebug(this, "temp-Array-size 1: " + temp.size());

            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" "
                    + "FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  "
                    + "WHERE p.tag=t.tag AND p.zeit=z.zeit AND pruefer=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, kuerzel);
            ResultSet erg = sql.executeQuery();

            while (erg.next()) {
                temp.add(erg.getInt("zNr") + "###" + erg.getInt("tNr") + "###0");
            }

            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" "
                    + "FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  "
                    + "WHERE p.tag=t.tag AND p.zeit=z.zeit AND vorsitz=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, kuerzel);
            erg = sql.executeQuery();

            while (erg.next()) {
                temp.add(erg.getInt("zNr") + "###" + erg.getInt("tNr") + "###1");
            }

            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" "
                    + "FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  "
                    + "WHERE p.tag=t.tag AND p.zeit=z.zeit AND protokoll=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, kuerzel);
            erg = sql.executeQuery();

            while (erg.next()) {
                temp.add(erg.getInt("zNr") + "###" + erg.getInt("tNr") + "###2");
            }

            Hilfsfunktionen.myDebug(this, "temp-Array-size 2: " + temp.size());

            // jetzt das temporäre Array in ein zweidimensionales int-Array schreiben
            int table[][];
            if (temp.isEmpty()) {
                table = null;
            } else {
                table = new int[temp.size()][3];
                for (int i = 0; i < temp.size(); i++) {
                    table[i][0] = Integer.valueOf(temp.get(i).split("###")[0]);
                    table[i][1] = Integer.valueOf(temp.get(i).split("###")[1]);
                    table[i][2] = Integer.valueOf(temp.get(i).split("###")[2]);
                }
            }

            erg.close();
            return table;

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getSchnellansichtLehrkraft(): " + ex.getLocalizedMessage());
            return null;
        }

    } // getSchnellansichtLehrkraft

    public int[][] getSchnellansichtPruefling(String name) {
        Hilfsfunktionen.myDebug(this, "Hole Schnellansicht-Daten für Prüfling: " + name);

        try {
            actualConnection = getConnectionToActualDB();
            PreparedStatement ps = actualConnection.prepareStatement("SELECT z.\"zNr\", t.\"tNr\", p.fk, p.pruefer "
                    + "FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  "
                    + "WHERE p.tag=t.tag AND p.zeit=z.zeit AND pruefling=?");

            ps.setString(1, name);

            // beim ResultSet gibt es kein direktes Zählen
            ResultSet erg = ps.executeQuery();

            // temporär die erg-Anzahl nutzen, um das neue Array direkt ordentlich dimensionieren zu können
            int anzahl = 0;
            while (erg.next()) {
                anzahl++;
            }

            // neues Query schreiben, da sonst die Zeiger auf AKumulierte Daten stehen bleibt
            erg = ps.executeQuery();
            int table[][] = new int[anzahl][3];
            Hilfsfunktionen.myDebug(this, "SCHNELLANSICHT: anzahl=" + anzahl);
            int i = 0;
            while (erg.next()) {
                Hilfsfunktionen.myDebug(this, "zNr=" + erg.getInt("zNr") + " tNr=" + erg.getInt("tNr"));
                table[i][0] = erg.getInt("zNr");
                table[i][1] = erg.getInt("tNr");
                table[i][2] = 3;
                i++;
            }

            erg.close();

            ps.closeOnCompletion();

            return table;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getSchnellansichtPruefling(): " + ex.getLocalizedMessage());
            return null;
        }

    } // getSchnellansichtPruefling()

    public ArrayList<String> getSchnellansichtPruefling_Druck(String name) {
        Hilfsfunktionen.myDebug(this, "Hole Schnellansicht-Daten für Prüfling für DRUCK: " + name);

        try {
            ArrayList<String> table = new ArrayList<String>();
            actualConnection = getConnectionToActualDB();
            PreparedStatement ps = actualConnection.prepareStatement("SELECT z.\"zNr\", t.\"tNr\", p.fk, p.pruefer, p.raum "
                    + "FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  "
                    + "WHERE p.tag=t.tag AND p.zeit=z.zeit AND pruefling=?");

            ps.setString(1, name);

            // beim ResultSet gibt es kein direktes Zählen
            ResultSet erg = ps.executeQuery();

            // temporär die erg-Anzahl nutzen, um das neue Array direkt ordentlich dimensionieren zu können
            int anzahl = 0;
            while (erg.next()) {
                anzahl++;
            }

            // neues Query schreiben, da sonst die Zeiger auf AKumulierte Daten stehen bleibt
            erg = ps.executeQuery();
            Hilfsfunktionen.myDebug(this, "SCHNELLANSICHT: anzahl=" + anzahl);
            while (erg.next()) {
                Hilfsfunktionen.myDebug(this, "zNr=" + erg.getInt("zNr") + " tNr=" + erg.getInt("tNr"));
                table.add(erg.getInt("zNr") + "###"
                        + erg.getInt("tNr") + "###"
                        + erg.getString("fk") + "###"
                        + erg.getString("pruefer") + "###"
                        + erg.getString("raum"));
            }

            erg.close();

            ps.closeOnCompletion();

            return table;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getSchnellansichtPruefling_Druck(): " + ex.getLocalizedMessage());
            return null;
        }

    } // getSchnellansichtPruefling_Druck()

} // DB_Anfragen
