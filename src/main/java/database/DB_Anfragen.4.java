package database;

import gui.CustomOptionpane;

import helper.Hilfsfunktionen;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JTable;

public final class DB_Anfragen extends DB_Connector {

    private String sqlAnfrage = "";

    /**
     * *************************** LEHRER *************************
     */
    /**
     * Speichert eine neue Lehrkraft mit ihren unterrichteten Fächern
     *
     * @param kuerzel
     * @param name
     * @param faecher
     * @param labelRKA
     */
    public void saveLehrerFach(String kuerzel, String name, String[] faecher, boolean labelRKA) {

        name = name.trim();
        
        // Kürzel und Name dürfen nicht leer sein
        if((kuerzel.trim().isEmpty()) || (name.trim().isEmpty())){          
            Hilfsfunktionen.myDebug(this, "saveLehrerFach: Eintrag ausgelassen, Name oder Kürzel leer");
            return;
        }

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            // Unterrichtet der Lehrer irgendein Fach?
            // In diesem Fall gibt es mehr als 0 Fächer im String-Array!
            if (faecher != null && faecher.length > 0 && !faecher[0].equals("")) {

                Hilfsfunktionen.myDebug(this, "FÄCHER " + faecher.length);

                // Alle angegebenen Fächer durchlaufen                
                for (String fach : faecher) {

                    // Prüfen, ob das Fach schon in der Datenbank ist                      
                    PreparedStatement psPruefung = actualConnection.prepareStatement("SELECT count(fk) FROM \"Fach\" WHERE fk=?");
                    psPruefung.setString(1, fach.trim());
                    ResultSet rs = psPruefung.executeQuery();
                    rs.next();

                    // Fach ist bisher nicht in der Datenbank, also anlegen!
                    if (rs.getInt(1) == 0) {
                        Hilfsfunktionen.myDebug(this, "Füge Fach ein: " + fach.trim());
                        String sqlInsert = "INSERT INTO \"Fach\" (fk) VALUES (?)";
                        Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
                        PreparedStatement psFachNeu = actualConnection.prepareStatement(sqlInsert);
                        psFachNeu.setString(1, fach.toUpperCase().trim());
                        psFachNeu.execute();
                        psFachNeu.close();
                    }

                    rs.close();
                    psPruefung.close();
                } //for each

                // PreparedStatement generieren
                PreparedStatement ps = actualConnection.prepareStatement("INSERT INTO \"Lehrer\" (kuerzel, name) VALUES (?,?)");
                ps.setString(1, kuerzel.toUpperCase().trim());
                ps.setString(2, name.trim());
                ps.execute();
                ps.closeOnCompletion();

                // PS wieder auslesen, damit die Zuordnung richtig funktioniert!
                sqlAnfrage = "SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?";
                Hilfsfunktionen.myDebug(this, "SQL 2: " + sqlAnfrage);

                PreparedStatement psLehrerNr = actualConnection.prepareStatement(sqlAnfrage);
                psLehrerNr.setString(1, kuerzel.toUpperCase().trim());
                ResultSet erg = psLehrerNr.executeQuery();
                erg.next();
                int neuerPS = erg.getInt("lNr");
                Hilfsfunktionen.myDebug(this, "SQL 2b: " + sqlAnfrage + " PS: " + neuerPS);

                // Ggf. erforderliche Unterrichtsbeziehungen anlegen!
                // Mit gesetztem Religions-Flag wird zu REV auch RKA und zu RKA auch REV angelegt
                for (String fach : faecher) {
                    if (!labelRKA) {
                        sqlAnfrage = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)";
                        Hilfsfunktionen.myDebug(this, "SQL 5: " + sqlAnfrage + " [" + neuerPS + ", " + fach.toUpperCase().trim() + "]");
                        PreparedStatement psUnterrichtet = actualConnection.prepareStatement(sqlAnfrage);
                        psUnterrichtet.setInt(1, neuerPS);
                        psUnterrichtet.setString(2, fach.toUpperCase().trim());
                        psUnterrichtet.execute();
                        psUnterrichtet.close();
                    } else if (fach.trim().equalsIgnoreCase("REV")) {
                        sqlAnfrage = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (" + neuerPS + ", '" + fach.toUpperCase().trim() + "')";
                        Hilfsfunktionen.myDebug(this, "SQL 3: " + sqlAnfrage);
                        sql.execute(sqlAnfrage);
                        sqlAnfrage = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (" + neuerPS + ", 'RKA')";
                        Hilfsfunktionen.myDebug(this, "SQL 3: " + sqlAnfrage);
                        sql.execute(sqlAnfrage);
                    } else if (fach.trim().equalsIgnoreCase("RKA")) {
                        sqlAnfrage = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (" + neuerPS + ", '" + fach.toUpperCase().trim() + "')";
                        Hilfsfunktionen.myDebug(this, "SQL 4: " + sqlAnfrage);
                        sql.execute(sqlAnfrage);
                        sqlAnfrage = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (" + neuerPS + ", 'REV')";
                        Hilfsfunktionen.myDebug(this, "SQL 4: " + sqlAnfrage);
                        sql.execute(sqlAnfrage);
                    } else {
                        sqlAnfrage = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)";
                        Hilfsfunktionen.myDebug(this, "SQL 3/4: " + sqlAnfrage + " [" + neuerPS + ", " + fach.toUpperCase().trim() + "]");
                        PreparedStatement psUnterrichtet = actualConnection.prepareStatement(sqlAnfrage);
                        psUnterrichtet.setInt(1, neuerPS);
                        psUnterrichtet.setString(2, fach.toUpperCase().trim());
                        psUnterrichtet.execute();
                        psUnterrichtet.close();
                    }
                }
                erg.close();
                psLehrerNr.close();
            } // Lehrer unterrichtet keine Fächer
            else {
                sqlAnfrage = "INSERT INTO \"Lehrer\" (kuerzel, name) VALUES (?,?)";
                Hilfsfunktionen.myDebug(this, "SQL keine Fächer: " + sqlAnfrage);
                PreparedStatement psLehrer = actualConnection.prepareStatement(sqlAnfrage);
                psLehrer.setString(1, kuerzel.toUpperCase().trim());
                psLehrer.setString(2, name);
                psLehrer.execute();
                psLehrer.close();
            }

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "PROBLEM BEI: " + name);
            Hilfsfunktionen.myDebug(this, "Fehler in saveLehrerFach(): " + ex.getLocalizedMessage());

        }
    }

    /**
    *  Speichert Prueflinge in einer Datenbanktabelle 
    *  auf Basis von Excel-Einträgen.
    *  Achtung: Es MÜSSEN VOLLSTÄNDIG auszufüllende Daten sein,
    *           die per direktem Zugriff auf die Datenbank übernommen werden!
    *  Der Vorgang wird per Batch ausgeführt.
    * @param sqlInsert
    */
    public void savePruefungFromFile(String sqlInsert) {

        if (!sqlInsert.equals("")) {
            try {
                actualConnection = getConnectionToActualDB();
                
                // Überzähliges Zeichen ganz am Ende streichen
                sqlInsert = sqlInsert.substring(0, sqlInsert.length()-1);

                sqlAnfrage = "INSERT INTO \"Pruefung\" (pruefling,tutor,fk,pruefer,part,pgruppe,lastedit,pdauer) VALUES (?,?,?,?,?,?,?,?)";
                Hilfsfunktionen.myDebug(this, "SQL-Insert: " + sqlAnfrage);
                PreparedStatement p = actualConnection.prepareStatement(sqlAnfrage);

                String[] datensaetze = Hilfsfunktionen.trenneString(sqlInsert, "\\) , \\(");

                // Vorbereiten der Datensätze
                for (int i = 0; i < datensaetze.length; i++) {
                    Hilfsfunktionen.myDebug(this, "TEST Füge Datensatz hinzu (vorher): " + datensaetze[i]);
                    datensaetze[i] = datensaetze[i].trim().replace("(", "").replace(")", "").replaceAll("''", "");
                    Hilfsfunktionen.myDebug(this, "Füge Datensatz hinzu (nachher)    : " + datensaetze[i]);
                    String[] datensatz = Hilfsfunktionen.trenneString(datensaetze[i], "',");
                    p.setString(1, datensatz[0].trim().substring(1, datensatz[0].length()));
                    p.setString(2, datensatz[1].replace("'", "").trim());
                    p.setString(3, datensatz[2].replace("'", "").trim());
                    p.setString(4, datensatz[3].replace("'", "").trim());                    
                    p.setString(5, datensatz[4].replace("'", "").trim());
                    p.setInt(6, Integer.parseInt(datensatz[5].replace("'", "").trim()));
                    p.setLong(7, Math.round(new Timestamp(System.currentTimeMillis()).getTime() / 1000));
                    p.setInt(8, 0);
                    p.addBatch();
                }

                // Batch ausführen                
                actualConnection.setAutoCommit(false);
                p.executeBatch();
                actualConnection.setAutoCommit(true);

                p.closeOnCompletion();

            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in savePruefungFromFile(): " + ex.getLocalizedMessage());
            }
        }
    }
    
    /**
     * Speichert bestehende Prüfungsdatensätze 
     * ab und fügt jeweils noch den individuellen Prüfungsplan hinzu.
     * @param sqlInsert 
    */
    public void savePruefungFromFile_Zusatz(String sqlInsert) {
        
        Hilfsfunktionen.myDebug(this, "TEST sqlInsert: " + sqlInsert);

        if (!sqlInsert.equals("")) {
            try {
                actualConnection = getConnectionToActualDB();
                
                // Überzähliges Zeichen ganz am Ende streichen
                sqlInsert = sqlInsert.substring(0, sqlInsert.length()-1);
                sqlAnfrage = "INSERT INTO \"Pruefung\" (pruefling,tutor,fk,pruefer,part,pgruppe,reihenfolge,zp,lastedit,pdauer) VALUES (?,?,?,?,?,?,?,?,?,?)";                
                PreparedStatement p = actualConnection.prepareStatement(sqlAnfrage);
                String[] datensaetze = Hilfsfunktionen.trenneString(sqlInsert, "\\), \\(");

                Hilfsfunktionen.myDebug(this, "INFO Anzahl Datensätze: " + datensaetze.length);

                // Vorbereiten der Insert Statements!                          
                for (int i = 0; i < datensaetze.length; i++) {
                    
                    datensaetze[i] = datensaetze[i].trim().replace("(", "").replace(")", "");
                    Hilfsfunktionen.myDebug(this, "Füge Datensatz hinzu: " + datensaetze[i]);                    
                    String[] datensatz = Hilfsfunktionen.trenneString(datensaetze[i], "',");
                    
                    p.setString(1, datensatz[0].trim().substring(1, datensatz[0].length()));
                    p.setString(2, datensatz[1].replace("'", "").trim());
                    p.setString(3, datensatz[2].replace("'", "").trim());
                    p.setString(4, datensatz[3].replace("'", "").trim());                    
                    p.setString(5, datensatz[4].replace("'", "").trim());
                    p.setInt(6, Integer.parseInt(datensatz[5].replace("'", "").trim()));
                    p.setString(7, datensatz[6].replace("'", "").trim());
                    p.setString(8, datensatz[7].replace("'", "").trim());
                    p.setLong(9, Math.round(new Timestamp(System.currentTimeMillis()).getTime() / 1000));
                    p.setInt(10, 0);
                    
                    p.addBatch();
                }

                // Batch ausführen                
                actualConnection.setAutoCommit(false);
                p.executeBatch();
                actualConnection.setAutoCommit(true);
                p.closeOnCompletion();

            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in savePruefungFromFile_Zusatz(): " + ex.getLocalizedMessage());
            }
        }
    }

    /**
     * ***************** FÄCHER *****************
     */
    /**
     * Speichert ein neues Fach aus der Excel-Datei.
     *
     * @param fk
     * @param bez
     * @param af
     */
    public void saveFaecherFromFile(String fk, String bez, String af) {
        try {
            actualConnection = getConnectionToActualDB();

            sqlAnfrage = "INSERT INTO \"Fach\" (fk,bezeichnung,\"afNR\") VALUES (?,?,?)";
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fk);
            ps.setString(2, bez);
            String afWert = af == null ? "NULL" : af.trim();
            if (afWert.equalsIgnoreCase("NULL")) {
                ps.setNull(3, Types.INTEGER);
            } else {
                ps.setBigDecimal(3, new BigDecimal(afWert));
            }
            ps.execute();
            ps.close();
        } catch (SQLException | NumberFormatException ex) {
            Hilfsfunktionen.myDebug(this, "PROBLEM BEI: " + fk);
            Hilfsfunktionen.myDebug(this, "Fehler in saveFaecherFromFile(): " + ex.getLocalizedMessage());

        }
    }

    /**
     * ******************** Anfragen an Lehrer ***********************
     */
    /**
     * Gibt alle Lehrkräfte der Tabelle "Lehrer" ALPHABETISCH zurück.
     *
     * @return
     */
    public ArrayList<String> getAlleLehrer() {

        ArrayList<String> ergebnis = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT name FROM \"Lehrer\" ORDER BY name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("name"));
            }
            Hilfsfunktionen.myDebug(this, "INFO: " + ergebnis.size() + " Lehrer gefunden");
            erg.close();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrer(): " + ex.getLocalizedMessage());
        }

        return ergebnis;
    }
    
    /**
     * Ermittelt alle Lehrkräfte, die (noch) nicht eingesetzt wurden. 
     * Das sind solche, die weder als Prüfer, Prüfungsvorsitz, Protokollant
     * noch als Aufsicht eingesetzt wurden.
     * @return nach Kürzel sortierte Liste der Lehrkräfte
     */
    public TreeMap<String, String> getAlleLehrerNichtEingesetzt() {
        
        HashMap<String, String> ergebnis = new HashMap<>();        

        try {
            HashMap<String, String> temp = new HashMap<>();
            
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            
            sqlAnfrage = "SELECT DISTINCT kuerzel, name FROM (SELECT DISTINCT kuerzel, name FROM ( SELECT DISTINCT kuerzel, name FROM \"Lehrer\" LEFT JOIN \"Pruefung\" ON kuerzel = \"Pruefung\".protokoll WHERE protokoll IS NULL)  LEFT JOIN \"Pruefung\"  ON kuerzel = \"Pruefung\".pruefer WHERE pruefer IS NULL)  LEFT JOIN \"Pruefung\" ON kuerzel = \"Pruefung\".vorsitz WHERE vorsitz IS NULL ORDER BY kuerzel";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                temp.put(erg.getString("kuerzel"), erg.getString("name"));
            }
            erg.close();
            
            // Jetzt noch die möglicherweise eingeteilten Aufsichten aussortieren!
            ArrayList<String> alleAufsichten = getAlleAufsichten();
            for (Map.Entry item : temp.entrySet()) {
                if(!alleAufsichten.contains(item.getKey().toString())){
                    ergebnis.put(item.getKey().toString(), item.getValue().toString());
                }
            }
            
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrerNichtEingesetzt(): " + ex.getLocalizedMessage());
        }
        
       TreeMap<String, String> e2 = new TreeMap<>(ergebnis);
       return e2;
    }
    
    

    /**
     * Gibt alle Lehrerkürzel der Tabelle "Lehrer" ALPHABETISCH zurück. WICHTIG
     * -> Nicht DISTINCT!
     *
     * @return
     */
    public ArrayList<String> getAlleLehrerkuerzel() {

        ArrayList<String> ergebnis = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT kuerzel FROM \"Lehrer\" ORDER BY name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("kuerzel"));
            }
            erg.close();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrerkuerzel(): " + ex.getLocalizedMessage());
        }

        return ergebnis;
    }

    /**
     * Gibt alle Lehrer inkl. LID und Kürzel im Format
     * lNr###kuerzel zurück. 
     *
     * @return
     */
    public ArrayList<String> getAlleLehrer_LID_Kuerzel() {

        ArrayList<String> ergebnis = new ArrayList<>();

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT \"lNr\", kuerzel FROM \"Lehrer\" ORDER BY name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while (erg.next()) {
                ergebnis.add(erg.getString("lNr") + "###" + erg.getString("kuerzel"));
            }
            erg.close();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrer_LID_Kuerzel(): " + ex.getLocalizedMessage());
        }

        return ergebnis;
    }
    
    /**
     * Gibt alle Lehrkräfte mit deren Fächerkombination bezogen auf die Tabelle 
     * "unterrichtet" zurück.
     *
     * @return Aufbau: 0 => Kuerzel 1 => Name 2 => List MIT ALLEN FÄCHERN (; als
     * Trennzeichen)
     */
    public ArrayList<String> getAlleLehrerFK() {

        ArrayList<String> ergebnis = new ArrayList<>();
        String faecher = "";

        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            Statement sql2 = actualConnection.createStatement();

            sqlAnfrage = "SELECT \"lNr\", kuerzel, name FROM \"Lehrer\" ORDER BY kuerzel";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet erg = sql.executeQuery(sqlAnfrage);
            ResultSet erg2;

            while (erg.next()) {

                faecher = "";
                String sqlAnfrage2 = "SELECT fk FROM \"Lehrer\" l, unterrichtet u WHERE l.\"lNr\"=u.\"lNr\" AND l.\"lNr\"='" + erg.getString("lNr") + "'";
                Hilfsfunktionen.myDebug(this, "SQL2: " + sqlAnfrage2);
                erg2 = sql2.executeQuery(sqlAnfrage2);

                while (erg2.next()) {
                    faecher += erg2.getString("fk") + ";";
                }
                ergebnis.add(erg.getString("kuerzel") + "#" + erg.getString("name") + "#" + faecher);
            }

            erg.close();

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrerFK(): " + ex.getLocalizedMessage());
        }

        return ergebnis;
    }

    /**
     * ***************** Prüfungsplan *************************
     */
    /**
     * Aktualisiert die Liste der Vorsitzenden.
     *
     * @param table
     * @param listeALT
     */
    public void saveVorsitzendeZuordnung(JTable table, boolean[] listeALT) {

        try {
            int anzahl = this.getAlleLehrer().size();
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            String sqlUpdate = "";

            for (int row = 0; row < anzahl; row++) {

                // NEU hinzugekommen
                if (table.getModel().getValueAt(row, 1).equals(true) && (listeALT[row] == false)) {

                    sqlUpdate = "UPDATE \"Lehrer\" SET \"istVorsitz\" = '1' WHERE \"Lehrer\".name = '" + Hilfsfunktionen.wrapText(table.getModel().getValueAt(row, 0).toString()) + "'";
                    Hilfsfunktionen.myDebug(this, "SQL: " + sqlUpdate);
                    sql.executeUpdate(sqlUpdate);
                } // GELÖSCHT

                else if (table.getModel().getValueAt(row, 1).equals(false) && (listeALT[row] == true)) {
                    // NUR löschen, wenn nicht doch schon eingeteilt!
                    if (!istAlsVorsitzEingeteilt(table.getModel().getValueAt(row, 0).toString())) {
                        sqlUpdate = "UPDATE \"Lehrer\" SET \"istVorsitz\" = '0' WHERE \"Lehrer\".name = '" + Hilfsfunktionen.wrapText(table.getModel().getValueAt(row, 0).toString()) + "'";
                        Hilfsfunktionen.myDebug(this, "SQL: " + sqlUpdate);
                        sql.executeUpdate(sqlUpdate);
                    } // NICHT löschen, weil Vorsitz schon eingeteilt
                    else {
                        Hilfsfunktionen.myDebug(this, table.getModel().getValueAt(row, 0).toString() + " konnte nicht als Vorsitz gelöscht werden.");
                    }
                } // In beiden Fällen ändert sich NICHTS
                else {
                    Hilfsfunktionen.myDebug(this, "keine Änderung");
                }

            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveVorsitzendeZuordnung(): " + ex.getLocalizedMessage());
        }

    }
    
    /**
     * Ermittelt alle Lehrkräfte mit Prüfungen, die noch keiner Prüfungsgruppe
     * zugeordnet sind (pgruppe=-1).
     * @return Liste im Format Name#Fach#Part#Kürzel
     * 
     */
    public ArrayList<String> getLehrerMitOffenenPG(){
        
        ArrayList<String> ergebnis = new ArrayList<>();
        
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT l.name, p.fk, p.part, p.pruefer FROM \"Pruefung\"  p, \"Lehrer\" l "
                    + "WHERE p.pgruppe=-1 AND p.pruefer = l.kuerzel "                    
                    + "GROUP BY l.name,p.part,p.pruefer, p.fk ORDER BY l.name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while(erg!=null && erg.next()){
                ergebnis.add(erg.getString("name")+ "#" + erg.getString("fk") + "#" + erg.getString("part") + "#" + erg.getString("pruefer"));
            }
            if(erg!=null && !erg.isClosed()){
                erg.close();
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getLehrerMitOffenenPG(): " + ex.getLocalizedMessage());           
        }
        
        return ergebnis;
    }
    
    /**
     * Ermittelt alle Lehrkräfte mit Prüfungen der angegebenen Prüfungsart,
     * die noch keiner Prüfungsgruppe zugeordnet sind (pgruppe=-1).
     * @param art
     * @return Liste im Format Name#Fach#Part#Kürzel
     * 
     */
    public ArrayList<String> getLehrerMitOffenenPGNachPART(CustomOptionpane.PART art){
        
        ArrayList<String> ergebnis = new ArrayList<>();
        
        String part = "";
        
        if(null!= art){
            switch(art){
                case PR: part = " AND (part='PR' OR part='BLL') ";
                    break;        
                case MP: part = " AND part='MP' ";
                    break;
                default:
                    part = "";
                    break;
            }
        }
        
        try {
            actualConnection = getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();

            sqlAnfrage = "SELECT l.name, p.fk, p.part, p.pruefer FROM \"Pruefung\"  p, \"Lehrer\" l  "
                    + "WHERE p.pgruppe=-1 AND p.pruefer = l.kuerzel "
                    + part
                    + " GROUP BY l.name,p.part,p.pruefer, p.fk ORDER BY l.name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while(erg!=null && erg.next()){
                ergebnis.add(erg.getString("name")+ "#" + erg.getString("fk") + "#" + erg.getString("part") + "#" + erg.getString("pruefer"));
            }
            if(erg!=null && !erg.isClosed()){
                erg.close();
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getLehrerMitOffenenPGNachPART(): " + ex.getLocalizedMessage());           
        }
        
        return ergebnis;
    }
    
    
    /**
     * Suche Prueflinge für einen Prüfer unter Angabe des Prüfers, des Fachs und der Prüfungsart     
     * @param lehrer
     * @param fach
     * @param part
     * @return 
     */
    public ArrayList<String> getPrueflingeFromLehrer(String lehrer, String fach, String part){
                
        ArrayList<String> ergebnis = new ArrayList<>();
        
        try {
            
            actualConnection = getConnectionToActualDB();
            PreparedStatement ps = actualConnection.prepareStatement("SELECT p.pruefling,p.fk FROM \"Pruefung\"  p, \"Lehrer\" l, \"Fach\" f"
                    + " WHERE p.pruefer=l.kuerzel "
                    + "AND pgruppe=-1 "
                    + "AND l.name = ? AND p.fk=f.fk AND p.fk = ? AND p.part= ? ORDER BY p.fk, p.pruefling");
            
            ps.setString(1, lehrer); ps.setString(2, fach); ps.setString(3, part);
            
            ResultSet erg = ps.executeQuery();
            while(erg!=null && erg.next()){                
                ergebnis.add(erg.getString("pruefling"));
            }
            if(erg!=null && !erg.isClosed()){
                erg.close();
            }
            ps.close();
            
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPrueflingeFromLehrer(): " + ex.getLocalizedMessage());
            ex.printStackTrace();
        }
        
        return ergebnis;
    }
    
}
