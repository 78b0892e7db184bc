package database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Query and update helpers for the exam database. Each method fetches the connection again, logs
 * an SQLException, and returns a default value instead of throwing it.
 */
public final  class DB_Anfragen extends DB_Connector  {
  /**
   * This holds the text of the most recent query. Every method overwrites it.
   */
  private String sqlAnfrage = "";
  private boolean configurationGeladen = false;
  
  public boolean protokollantHatZeit(String protokollant, String tag ,String raum, String zeitBez  ) {
    helper.Hilfsfunktionen.myDebug(this,"Prüfe, ob Protokollant Zeit hat: " + protokollant);
    try {
      actualConnection  = getConnectionToActualDB();  
      sqlAnfrage = "SELECT count(\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z WHERE (p.vorsitz=? OR p.pruefer=? OR p.protokoll=?)  AND p.tag = ? AND p.zeit=?" ;
      PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, protokollant);
      sql.setString(2, protokollant);
      sql.setString(3, protokollant);
      sql.setString(4, tag);
      sql.setString(5, zeitBez);
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery(); 
      erg.next();
      helper.Hilfsfunktionen.myDebug(this,"INFO: Ergebnis: " + erg.getInt(1) + " (0=hat Zeit)" );      
      // Any row with this person as vorsitz, pruefer or protokoll at the given day and time means
      // they are busy.
      if (erg.getInt(1) > 0) { erg.close(); return false; }          
      erg.close();      
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this, "Fehler in protokollantHatZeit(): " + ex.getLocalizedMessage());      
    }    
    // Reaching this line also covers an SQL error, so a failed query reports the person as free.
    return true;
  }  
  
  public boolean protokollantNochOffen(String tag ,String raum, String zeitBez  ) {
    helper.Hilfsfunktionen.myDebug(this,"Prüfe, ob Protokollant noch nicht belegt.");
    try {
      actualConnection  = getConnectionToActualDB();  
      sqlAnfrage = "SELECT p.protokoll FROM \"Pruefung\"  p WHERE   p.tag = ? AND p.zeit=? AND p.raum=? GROUP BY protokoll" ;
      PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, tag);
      sql.setString(2, zeitBez);
      sql.setString(3, raum);
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery(); 
      erg.next();
      // A non-blank protokoll value in the slot means it is taken. An SQL error leads to the
      // logged catch and then true.
      if (!erg.getString("protokoll").trim().equals("")) {
        helper.Hilfsfunktionen.myDebug(this,"Protokollant ist belegt durch: " + erg.getString("protokoll"));
        erg.close(); return false; 
      }          
      erg.close();      
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this, "Fehler in protokollantNochOffen(): " + ex.getLocalizedMessage());      
    }    
    helper.Hilfsfunktionen.myDebug(this,"Protokollant ist noch offen");  
    return true;
  }  
  
  public void saveProtokollantFuerPruefung(String protokollant, String tag, String raum, String zeit) {
    try {
      actualConnection  = getConnectionToActualDB();  
      // lastedit is set to the current unix second. The change lists in getAlleZeitpunkte and the
      // AbZeitpunkt methods filter on this value.
      sqlAnfrage = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), protokoll = ? WHERE tag=? AND  raum=? AND  zeit=?";
      PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, protokollant);
      sql.setString(2, tag);
      sql.setString(3, raum);
      // The time passes through formatTime before it is matched against the zeit column.
      sql.setString(4, helper.Hilfsfunktionen.formatTime(zeit));
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage); 
      sql.execute();
    } catch (SQLException ex) {
       helper.Hilfsfunktionen.myDebug(this,"Fehler in saveProtokollantFuerPruefung(): " + ex.getLocalizedMessage());
    } 
  }  
  
  /**
   * The pair (rNr, tNr) links one room to one day.
   */
  private void insertRoom(int rNr, int tNr) {
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      String sqlUpdate = "INSERT INTO \"raeumeTage\" (\"rNr\", \"tNr\") VALUES (" + rNr + "," + tNr + ")"; 
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlUpdate);    
      sql.executeUpdate(sqlUpdate);
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in insertRoom(): " + ex.getLocalizedMessage());
    }
  }  
  
  private void deleteRoom(int rNr, int tNr) {
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      // This removes only the row for this exact room and day pair.
      String sqlDelete = "DELETE FROM \"raeumeTage\" WHERE \"rNr\"=" + rNr + " AND \"tNr\"=" + tNr  ; 
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlDelete);    
      sql.execute(sqlDelete);
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in deleteRoom(): " + ex.getLocalizedMessage());
    }
  }
  
  // Bubblesort nach dem Datum (dd.MM.yyyy) im Feld tagIndex der mit '#' getrennten Einträge
  public static ArrayList<String> sortiereNachTag(ArrayList<String> ergebniss, int tagIndex) {
    for (int i = 0; i < ergebniss.size() ; i++) {
        for (int j = 0; j < ergebniss.size() - i -1; j++) {
            String[] datum1 = ergebniss.get(j).split("#")[tagIndex].split(" ")[1].split("\\.");
            String[] datum2 = ergebniss.get(j+1).split("#")[tagIndex].split(" ")[1].split("\\.");
            LocalDate date1 = LocalDate.of(Integer.parseInt(datum1[2]), Integer.parseInt(datum1[1]),  Integer.parseInt(datum1[0]));
            LocalDate date2 = LocalDate.of(Integer.parseInt(datum2[2]), Integer.parseInt(datum2[1]), Integer.parseInt(datum2[0]));
            if (date1.isAfter(date2)) {  
                String tagTemp = ergebniss.get(j);
                ergebniss.set(j, ergebniss.get(j+1));
                ergebniss.set(j+1, tagTemp);             
            }   
        }
    }
    return ergebniss;    
  }
  
  public void doVacuum() {
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      sql.executeUpdate("VACUUM");
    } catch  (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in doVacuum(): " + ex.getLocalizedMessage());      
    }
  }
  
  public String getSQLiteVersion() {
    String version = "";
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      sqlAnfrage = "SELECT sqlite_version() AS version";
      ResultSet erg = sql.executeQuery(sqlAnfrage);
      erg.next();
      version =  erg.getString("version");
      erg.close();
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in getSQLiteVersion(): " + ex.getLocalizedMessage());      
    }
    // On error the version is the empty string.
    return version;
  }  
  
  
  public boolean loescheAlleVorsitzenden() {    
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      String sqlUpdate = "UPDATE \"Lehrer\" SET \"istVorsitz\"=0"; 
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlUpdate);    
      sql.executeUpdate(sqlUpdate);
      // The return value is false only when the update throws.
      return true;
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in loescheAlleVorsitzenden(): " + ex.getLocalizedMessage());
      return false;
    }
  }  
  
  public ArrayList<String> getAlleZeitpunkte() {
    // Datentyp in SQLite integer unix timestamp
    ArrayList<String> zeitpunkte = new ArrayList<>();
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();     
      // lastedit holds unix seconds. DISTINCT on the formatted text collapses all edits within one
      // minute into one entry, and the list runs newest first.
      sqlAnfrage = "SELECT DISTINCT strftime('%Y-%m-%d, %H:%M Uhr', datetime(lastedit, 'unixepoch')) as lastedited FROM \"Pruefung\" ORDER BY lastedit DESC;";
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery( sqlAnfrage);
      while (erg.next()) {
        zeitpunkte.add(erg.getString("lastedited"));
      }      
      erg.close();
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in getAlleZeitpunkte(): " + ex.getLocalizedMessage());
    }    
    return zeitpunkte;
  }
  
  public ArrayList<String> getDruckAlleKuerzelAbZeitpunkt(String abZeitpunkt) {
    helper.Hilfsfunktionen.myDebug(this,"INFO: Hole timestamp für Zeitpunkt=" + abZeitpunkt);
    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd, HH:mm 'Uhr'");
    // The text must match the format produced by getAlleZeitpunkte, for example "yyyy-MM-dd, HH:mm
    // Uhr". A non-matching string throws DateTimeParseException here, outside the try, so it
    // reaches the caller.
    LocalDateTime localDateTime = LocalDateTime.parse(abZeitpunkt, formatter);
    ZoneId zoneId = ZoneId.of("Europe/Berlin");
    Instant instant = localDateTime.atZone(zoneId).toInstant();
    // Seconds are always zero, so every edit from the start of the chosen minute onward passes the
    // lastedit filter below.
    long timestamp = instant.getEpochSecond();
    ArrayList<String> alleKuerzelAbZeitpunkt = new ArrayList<>();
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      sqlAnfrage = "SELECT DISTINCT pruefer FROM \"Pruefung\" WHERE lastedit >= " + timestamp;
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery(sqlAnfrage);
      while(erg.next()){
        // The three columns are merged into one list and contains() keeps each code once, even
        // when a teacher appears as pruefer in one row and protokoll in another.
        if (!alleKuerzelAbZeitpunkt.contains(erg.getString("pruefer"))) {
          alleKuerzelAbZeitpunkt.add(erg.getString("pruefer"));
        }
      }
      erg.close();
      // Nochmal für Protokollant und Vorsitz
      sqlAnfrage = "SELECT DISTINCT protokoll FROM \"Pruefung\" WHERE lastedit >= " + timestamp;
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      erg= sql.executeQuery(sqlAnfrage);
      while(erg.next()){
        if (!alleKuerzelAbZeitpunkt.contains(erg.getString("protokoll"))) {
          alleKuerzelAbZeitpunkt.add(erg.getString("protokoll"));
        }
      }
      erg.close();
      sqlAnfrage = "SELECT DISTINCT vorsitz FROM \"Pruefung\" WHERE lastedit >= " + timestamp;
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      erg= sql.executeQuery(sqlAnfrage);
      while(erg.next()){
        if (!alleKuerzelAbZeitpunkt.contains(erg.getString("vorsitz"))) {
          alleKuerzelAbZeitpunkt.add(erg.getString("vorsitz"));
        }
      }
      erg.close();
        
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in getDruckAlleKuerzelAbZeitpunkt(): " + ex.getLocalizedMessage());
    }    
    helper.Hilfsfunktionen.myDebug(this,"INFO: " + alleKuerzelAbZeitpunkt.size() +" Lehrer gefunden, bei denen sich seit dem Zeitpunkt " + abZeitpunkt + " etwas geändert hat.");
    return helper.Hilfsfunktionen.sortArrayList(alleKuerzelAbZeitpunkt);
  }
  
  public ArrayList<String> getDruckAllePueflingeAbZeitpunkt(String abZeitpunkt) {
    helper.Hilfsfunktionen.myDebug(this,"INFO: Hole timestamp für Zeitpunkt=" + abZeitpunkt);
    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd, HH:mm 'Uhr'");
    LocalDateTime localDateTime = LocalDateTime.parse(abZeitpunkt, formatter);
    ZoneId zoneId = ZoneId.of("Europe/Berlin");
    Instant instant = localDateTime.atZone(zoneId).toInstant();
    long timestamp = instant.getEpochSecond();
    ArrayList<String> allePrueflingeAbZeitpunkt = new ArrayList<>();
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      sqlAnfrage = "SELECT DISTINCT pruefling FROM \"Pruefung\" WHERE lastedit >= " + timestamp;
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery(sqlAnfrage);
      while(erg.next()){
        if (!allePrueflingeAbZeitpunkt.contains(erg.getString("pruefling"))) {
          allePrueflingeAbZeitpunkt.add(erg.getString("pruefling"));
        }
      }
      erg.close();
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in getDruckAllePueflingeAbZeitpunkt(): " + ex.getLocalizedMessage());
    }    
    helper.Hilfsfunktionen.myDebug(this,"INFO: " + allePrueflingeAbZeitpunkt.size() +" Lehrer gefunden, bei denen sich seit dem Zeitpunkt " + abZeitpunkt + " etwas geändert hat.");
    return helper.Hilfsfunktionen.sortArrayList(allePrueflingeAbZeitpunkt);
  }
  
  public int getAnzahlLehrer() {
    int anzahl = 0;
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"Lehrer\"";
      ResultSet erg= sql.executeQuery(sqlAnfrage);
      erg.next();
      anzahl = erg.getInt("anzahl");
      erg.close();
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in getAnzahlLehrer(): " + ex.getLocalizedMessage());
    }    
    // On error the count stays 0.
    return anzahl;
  }  
  
  public String getZusatzinfosUeberUnterricht(String kuerzel, String tagBez, int vonZeitindex, int bisZeitindex  ) {
    helper.Hilfsfunktionen.myDebug(this,"INFO: Hole Zusatzinfos aus BlockzeitenStundenplan für " + kuerzel + " und Tag " + tagBez + " und Zeit " + vonZeitindex + " -> " + bisZeitindex);
    String zinfos = "";
    try {
      actualConnection  = getConnectionToActualDB();
      // The range vonZeitindex..bisZeitindex is inclusive at both ends.
      sqlAnfrage = "SELECT bz.zinfos FROM \"Tage\" t, \"BlockzeitenStundenplan\" bz, \"Lehrer\" l WHERE  bz.\"lNr\"=l.\"lNr\"  AND l.kuerzel=?  AND bz.\"tNr\"=t.\"tiw\"  AND t.tag=?  AND bz.\"zNr\">=" + vonZeitindex + " AND bz.\"zNr\"<=" + bisZeitindex ;
      PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, kuerzel);
      sql.setString(2, tagBez);
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery();
      while (erg.next()) {
        if ((erg.getString("zinfos") != null) && (!erg.getString("zinfos").trim().isEmpty())) {
          zinfos = zinfos + erg.getString("zinfos") + ", ";
        }        
      }            
      // Strips the trailing ", " and wraps the rest in parentheses, so "A, B, " becomes "(A, B)".
      // No non-blank infos gives "".
      zinfos = (zinfos.length() <= 2) ? "" :  "("+zinfos.substring(0, zinfos.length()-2)+")";
      erg.close();
    } catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in getZusatzinfosUeberUnterricht(): " + ex.getLocalizedMessage());
    }   
    return zinfos;
  }
  
  public ArrayList<String> getDruckPruefungenDesFK(String kuerzel) {
    ArrayList<String> ergebnis = new ArrayList<>();
    try {
      actualConnection  = getConnectionToActualDB();
      // Rows are ordered by day number, then by time slot number.
      sqlAnfrage = "SELECT p.tag, p.zeit, p.raum, p.fk, p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.part, p.zp, p.\"prNR\", p.pgruppe  FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z " + " WHERE  p.fk=? AND p.zeit=z.zeit AND p.tag=t.tag  ORDER BY t.\"tNr\", z.\"zNr\"";
      PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, kuerzel);
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery();
      while (erg.next()) {
        // This builds 12 '#'-separated fields with tag at index 0, so sortiereNachTag can be used
        // with tagIndex 0. SQL NULL columns appear as the text "null".
        ergebnis.add(erg.getString("tag") + "#" + erg.getString("zeit") + "#" + erg.getString("raum") + "#"  + erg.getString("fk") + "#"  + erg.getString("pruefling") + "#"  + erg.getString("pruefer") + "#"   + erg.getString("vorsitz")  + "#"  + erg.getString("protokoll")  + "#"  + erg.getString("part")  + "#"  + erg.getString("zp") + "#"  + erg.getString("prNR")  + "#" + erg.getString("pgruppe")); 
      }
      erg.close();
    } catch (SQLException ex) {
       helper.Hilfsfunktionen.myDebug(this,"Fehler in getDruckPruefungenDesFK(): " + ex.getLocalizedMessage());      
    }    
    return ergebnis;
  }
  
  /**
   * Returns true only when datum is strictly before the first entry of getTage(). Equal dates, or
   * text that does not parse, give false.
   */
  private boolean pruefeDatumsReihenfolge(String datum) {
    helper.Hilfsfunktionen.myDebug(this,"INFO " + getClass().getName() + " Datum1: " + datum +  " Datum2: " + getTage().get(0));
    try {
      // Erstellen eines DateTimeFormatter mit deutschem Locale für die Analyse der deutschen Datumsformate
      DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EE, dd.MM.yyyy", Locale.GERMAN);
      LocalDate datum1 = LocalDate.parse(datum, formatter);
      LocalDate datum2 = LocalDate.parse(getTage().get(0), formatter);
      // Vergleich der beiden LocalDate-Objekte
      int vergleich = datum1.compareTo(datum2);
      return (vergleich < 0);
    } catch (DateTimeParseException ex) {
      helper.Hilfsfunktionen.myDebug(this,"FEHLER in pruefeDatumsReihenfolge(): Daten konnten nicht umgewandelt werden.\n" + ex.getLocalizedMessage());
      return false;
    }    
  }  
  
  /** Fasst mehrere Prüfungsgruppen unter neuer pgnr zusammen. Die reihenfolge ergibt sich aus der Liste */
  public void fassePGzuNeuerPGzusammen(ArrayList<String> listePNR) {
    helper.Hilfsfunktionen.myDebug(this,"INFO: " + listePNR.size() + " Prüfungsgruppen werden zusammengefasst");
    // If the table has no pgruppe values, max() is NULL and getInt gives 0, so the new group is 1.
    // If the query fails, max stays -1 and the new group is 0.
    int neuePGRUPPEN_NR = getMaxPGNr() + 1;
    // Positions start at 1 and follow the list order. Each entry is "pgruppe#prNr".
    int i = 1;
    for (String altePGRUPPEN_NR_und_PRNR : listePNR) {
      // Each row is updated by its own statement. An error on one row is only logged, and the
      // remaining rows are still moved.
      updatePGRUPPENNR(Integer.parseInt(altePGRUPPEN_NR_und_PRNR.split("#")[0]), Integer.parseInt(altePGRUPPEN_NR_und_PRNR.split("#")[1]), neuePGRUPPEN_NR, i);
      i++;
    }
  }
  
   private int getMaxPGNr() {
    int max = -1;
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      sqlAnfrage = "SELECT max(pgruppe) AS maxpgnr FROM \"Pruefung\"";
      helper.Hilfsfunktionen.myDebug(this,"SQL: " +sqlAnfrage);
      ResultSet erg= sql.executeQuery( sqlAnfrage);
      erg.next();
      max= erg.getInt("maxpgnr");
      erg.close();
      helper.Hilfsfunktionen.myDebug(this,"INFO max=" + max);
    }  catch (SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in getMaxPGNr(): " + ex.getLocalizedMessage());      
    }  
    // The result is -1 only when the query failed.
    return max;
  }

  public void updatePGRUPPENNR(int altePGRUPPEN_NR, int altePR_NR, int neuePGRUPPEN_NR, int reihenfolge) {
    try {
      actualConnection  = getConnectionToActualDB();
      Statement sql = actualConnection.createStatement();
      // A row matches only while it still carries both its old group and its prNr.
      String sqlUpdate = "UPDATE \"Pruefung\" SET pgruppe="+neuePGRUPPEN_NR+", reihenfolge="+reihenfolge+" WHERE pgruppe="+altePGRUPPEN_NR+" AND \"prNr\"="+altePR_NR;
      helper.Hilfsfunktionen.myDebug(this,"SQL-UPDATE: " + sqlUpdate);
      sql.executeUpdate(sqlUpdate);
    } catch(SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in updatePGRUPPENNR(): " + ex.getLocalizedMessage());
    }
  } 
  
  public ArrayList<String> getICalAufsichtenDerLehrkraft(String kuerzel) {
    ArrayList<String> aufsichten = new ArrayList<>();
    try {
      actualConnection  = getConnectionToActualDB();
      sqlAnfrage = "SELECT t.tag, zz.zeit AS von, zz.\"zeitBis\" AS bis, a.raum  FROM \"Aufsichtsplan\" a, \"Tage\" t, \"AufsichtsplanZusZeiten\" zz  WHERE  a.kuerzel=? AND a.\"zNr\"=zz.\"zNr\" AND a.\"tNr\"=t.\"tNr\"  ORDER BY t.\"tNr\", zz.\"zNr\"";
      PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, kuerzel);
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery();
      while (erg.next()) {
        // This builds four fields separated by "###": tag, von, bis, raum.
        aufsichten.add(erg.getString("tag") + "###"+ erg.getString("von") + "###"+  erg.getString("bis") + "###" + erg.getString("raum"));
      }
      erg.close();
    } catch (SQLException ex) {
       helper.Hilfsfunktionen.myDebug(this,"Fehler in getICalAufsichtenDerLehrkraft(): " + ex.getLocalizedMessage());      
    }    
    return aufsichten;
  }

  public void setKonfigurationGeladenFalse() {
    configurationGeladen = false;
  }  

  // Prüft, ob der Name bereits bei einer anderen Lehrkraft (anderes Kürzel) vorkommt
  public boolean istNameDoppelt(String kuerzel, String name) {
    boolean ret = false;
    try {
      actualConnection  = getConnectionToActualDB();
      sqlAnfrage = "SELECT count(kuerzel) AS anz FROM \"Lehrer\" l WHERE name=? AND NOT kuerzel=?";
      PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, name);
      sql.setString(2, kuerzel);
      helper.Hilfsfunktionen.myDebug(this,"SQL: " + sqlAnfrage);
      ResultSet erg= sql.executeQuery();
      erg.next();
      // The result is true only when another row, with a different kuerzel, has the same name. An
      // SQL error also yields false.
      if (erg.getInt("anz") > 0) { ret = true; }
      erg.close();      
    } catch(SQLException ex) {
      helper.Hilfsfunktionen.myDebug(this,"Fehler in istNameDoppelt(): " + ex.getLocalizedMessage());
    }
    return ret;
  }

   
}
