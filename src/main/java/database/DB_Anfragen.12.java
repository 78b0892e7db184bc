package database;

import config.PConfig;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Every method first fetches the connection through getConnectionToActualDB() and stores it in
 * actualConnection. SQLExceptions are logged through myDebug and turned into a default return
 * value (false, 0, -1, "", empty list or null) instead of being thrown.
 */
public final class DB_Anfragen extends DB_Connector {
  // Variablen
  private String sqlAnfrage = "";
  private boolean configurationGeladen = false;
  
  
  /**
   * Returns true if at least one timetable block for this teacher on this day has a zNr in the
   * inclusive range vonZeitindex..bisZeitindex. For example, 3 and 5 match slots 3, 4 and 5. A
   * database error also yields false, which reads as "not blocked".
   */
  public boolean pruefePrueferBlockzeitenStundenplan(String kuerzel,String tagBez,int vonZeitindex, int bisZeitindex){
    // prüft, ob für den Prüfer mit 'kuerzel' am Tag 'tagBez' und der Zeit von 'vonZeitindex' zu 'bisZeitindex' vorhanden ist
    // WICHTIG: Existieren Blockzeiten diesert Kombination, KANN der Prüfer für mündliche Prüfungen nicht eingeplant werden.
    Hilfsfunktionen.myDebug(this,"Prüfe BlockzeitenStundenplan für "+kuerzel+" und Tag "+tagBez+" und Zeit "+vonZeitindex+" -> "+bisZeitindex);
    try {
      this.actualConnection = this.getConnectionToActualDB();
      sqlAnfrage="SELECT count(l.\"lNr\")"
                      + " FROM \"Tage\" t, \"BlockzeitenStundenplan\" bz, \"Lehrer\" l"
                      + " WHERE "
                      + " "
                      + "bz.\"lNr\"=l.\"lNr\""
                      + " "
                      + " AND l.kuerzel=?"
                      + " "
                      + " AND bz.\"tNr\"=t.\"tiw\""
                      + " "
                      + " AND t.tag=?"
                      + " "
                      + " AND bz.\"zNr\">="+vonZeitindex
                      + " AND bz.\"zNr\"<="+bisZeitindex;
      PreparedStatement sql=actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, kuerzel);
      sql.setString(2, tagBez);
      
      Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
      ResultSet erg=sql.executeQuery();
      // count() always returns exactly one row, so this next() does not need a check.
      erg.next();
      if ( erg.getInt(1) > 0) {
        Hilfsfunktionen.myDebug(this,"BlockzeitStundenplan von Prüfer "+kuerzel+" vorhanden");
        erg.close();
        return true;
      }
      erg.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in pruefePrueferBlockzeitenStundenplan(): "+ex.getLocalizedMessage());
    }
    return false;
  }
  
  
  /**
   * Each entry has the form "tNr#zNr", for example "2#5". The list is empty when the teacher is
   * unknown or a database error occurs.
   */
  public ArrayList<String> getStundenplanVonLehrkraft(String kuerzel){
    // liefert Stundenplan/Belegung der angegebenen Lehrkraft
    ArrayList<String> ergebnis=new ArrayList<String>();
    try {
      this.actualConnection = this.getConnectionToActualDB();
      sqlAnfrage="SELECT bzs.\"tNr\", bzs.\"zNr\""
                      + " FROM \"BlockzeitenStundenplan\" bzs, \"Lehrer\" l"
                      + " WHERE l.kuerzel = ?"
                      + " AND l.\"lNr\"=bzs.\"lNr\"";
      PreparedStatement sql=actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, kuerzel);
      Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
      
      ResultSet erg=sql.executeQuery();
      while (erg.next()) {
        ergebnis.add(erg.getString("tNr")+"#"+erg.getString("zNr"));
      }
      erg.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in getStundenplanVonLehrkraft(): "+ex.getLocalizedMessage());
    }
    return ergebnis;
  }
  
  
  
  
  public ArrayList<String> getLehrerMitFehlendenFaechern(){
    // erkennt Lehrer, die bei einer Prüfung angegeben sind, ohne dass sie zu den Fachlehrern zählen.
    // Solche Lehrer werden dann per Insert zu den möglichen Fachlehrern ergänzt.
    // ausgegeben wird die Liste der Lehrerkürzel, die durch ein 'Fach' hinzugefügt wurden.
    ArrayList<String> lehrerMitFehlendenFaechern=new ArrayList<String>();
    
    try {
      // Each entry has the form "fk#pruefer", as built by getFkUndPrueferVonPruefungen().
      ArrayList allePr=this.getFkUndPrueferVonPruefungen();
      this.actualConnection = this.getConnectionToActualDB();
      // This array is reused for every exam. Index 2 is reassigned on each pass, so it never
      // carries over a value from an earlier exam.
      String[] fkKuerzel=new String[3]; // fk, kuerzel, lNr
      for (int i=0;i<allePr.size();i++) {
        fkKuerzel[0]=Hilfsfunktionen.trenneString((String)allePr.get(i),"#")[0];
        fkKuerzel[1]=Hilfsfunktionen.trenneString((String)allePr.get(i),"#")[1];
        sqlAnfrage="SELECT l.\"lNr\" FROM \"Lehrer\" l WHERE l.kuerzel=?";
        PreparedStatement lehrerAbfrage=actualConnection.prepareStatement(sqlAnfrage);
        lehrerAbfrage.setString(1, fkKuerzel[1]);
        ResultSet erg=lehrerAbfrage.executeQuery();
        // When no teacher has this kuerzel, next() returns false and the getString below throws.
        // That exception is the "teacher missing" signal handled in the catch.
        erg.next();
        try {
          fkKuerzel[2]=erg.getString("lNr");
        } catch (SQLException e) {
          // hier ist der Fehler
          // ALso ist der Lehrer nicht vorhanden und muss angelegt werden...
          Hilfsfunktionen.myDebug(this,"fehlender Lehrer: "+fkKuerzel[1]);
          // The new teacher gets the kuerzel as both kuerzel and name, with istVorsitz 0.
          PreparedStatement prep=actualConnection.prepareStatement("INSERT INTO \"Lehrer\" (kuerzel,name,\"istVorsitz\") VALUES (?,?,?)");
          prep.setString(1, fkKuerzel[1]);
          prep.setString(2, fkKuerzel[1]);
          prep.setInt(3, 0);
          prep.addBatch();
          // Turning auto-commit back on commits the pending batch, so the insert is committed
          // before lNr is read again.
          actualConnection.setAutoCommit(false);
          prep.executeBatch();
          actualConnection.setAutoCommit(true);
          prep.closeOnCompletion();
          // Abfrage nach dem Einfügen erneut ausführen
          lehrerAbfrage.execute();
          // This runs a fresh lookup, which also resets actualConnection. If it fails it returns
          // "", and that empty value then ends up in the INSERT SQL below.
          fkKuerzel[2]=this.getLNrFromKuerzel(fkKuerzel[1]);
        }
        sqlAnfrage="SELECT l.\"lNr\", l.name, count(u.fk) AS anzahl FROM \"Lehrer\" l,unterrichtet u WHERE  l.\"lNr\"=u.\"lNr\" AND u.fk=? AND l.kuerzel=? GROUP BY l.name, l.\"lNr\"";
        erg.close();
        PreparedStatement fachAbfrage=actualConnection.prepareStatement(sqlAnfrage);
        fachAbfrage.setString(1, fkKuerzel[0]);
        fachAbfrage.setString(2, fkKuerzel[1]);
        erg=fachAbfrage.executeQuery();
        // No row comes back when the teacher does not teach fk. Reading from the empty result then
        // throws, and the catch adds the subject.
        erg.next();
        try {
          // wirft eine SQLException, wenn der Lehrer das Fach nicht unterrichtet (kein Datensatz)
          String lehrerName=erg.getString("name")+" "+erg.getInt("anzahl");
        } catch (SQLException e) {
          // hier ist der Fehler
          // Also fehlt dem Lehrer das Fach und es muss ergänzt werden...
          Hilfsfunktionen.myDebug(this,"Lehrer ohne Fach: "+fkKuerzel[1]+" "+fkKuerzel[0]+" lNr:"+fkKuerzel[2]);
          // The entry "kuerzel#fk" is recorded before the insert runs. If the insert fails, it is
          // still part of the returned list.
          lehrerMitFehlendenFaechern.add(fkKuerzel[1]+"#"+fkKuerzel[0]);
          // The lNr comes from the Lehrer table and is concatenated into the statement. Only fk is
          // bound.
          String sqlInsert="INSERT INTO unterrichtet (fk,\"lNr\") VALUES (?,"+fkKuerzel[2]+")";
          PreparedStatement fachInsert=actualConnection.prepareStatement(sqlInsert);
          fachInsert.setString(1, fkKuerzel[0]);
          fachInsert.execute();
        }
        erg.close();
      }
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in getLehrerMitFehlendenFaechern(): "+ex.getLocalizedMessage());
    }
    return lehrerMitFehlendenFaechern;
  }
  

  
  private ArrayList<String> getFkUndPrueferVonPruefungen(){
    // liest alle Fächer und Prüfer von allen Pürfungen aus
    ArrayList<String> ergebnis=new ArrayList<String>();
    try {
      this.actualConnection = this.getConnectionToActualDB();
      Statement sql=actualConnection.createStatement();
      sqlAnfrage="SELECT p.fk,p.pruefer"
                      + " FROM \"Pruefung\" p";
      Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
      ResultSet erg=sql.executeQuery(sqlAnfrage);
      while (erg.next()) {
        ergebnis.add(erg.getString("fk") + "#" + erg.getString("pruefer"));
      }
      erg.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in getFkUndPrueferVonPruefungen(): "+ex.getLocalizedMessage());
    }
    return ergebnis;
  }
  
  
  
  /**
   * Returns "" when the kuerzel is not found, because getString throws once next() has returned
   * false. A database error also returns "".
   */
  public String getLNrFromKuerzel(String kuerzel){
    // liefert die Lehrernummer für den angegebenen Lehrer (indiziert durch Kürzel)
    String lid="";
    try {
      this.actualConnection = this.getConnectionToActualDB();
      sqlAnfrage="SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?";
      PreparedStatement sql=actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, kuerzel);
      Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
      ResultSet erg=sql.executeQuery();
      erg.next();
      lid=erg.getString("lNr");
      erg.close();
      return lid;
    } catch (SQLException ex) {
      // !!!! es ist möglich, dass die Meldung für eine nicht vorhandene Verknüpfung kommt!!!! INFO!!!
      Hilfsfunktionen.myDebug(this,"Fehler in getLNrFromKuerzelAlsInt(): "+ex.getLocalizedMessage()+"\nEvtl. kein Fehler, sondern Kürzel nicht vorhanden.");
      return "";
    }
  }
  
  
  /**
   * Returns -1 when the kuerzel is not found or a database error occurs.
   */
  public int getLNrFromKuerzelAlsInt(String kuerzel){
    // liefert die Lehrernummer für den angegebenen Lehrer (indiziert durch Kürzel)
    int lid=-1;
    try {
      this.actualConnection = this.getConnectionToActualDB();
      sqlAnfrage="SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?";
      PreparedStatement sql=actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, kuerzel);
      Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
      ResultSet erg=sql.executeQuery();
      erg.next();
      lid=erg.getInt("lNr");
      erg.close();
      return lid;
    } catch (SQLException ex) {
      // !!!! es ist möglich, dass die Meldung für eine nicht vorhandene Verknüpfung kommt!!!! INFO!!!
      Hilfsfunktionen.myDebug(this,"Fehler in getLNrFromKuerzelAlsInt(): "+ex.getLocalizedMessage()+"\nEvtl. kein Fehler, sondern Kürzel nicht vorhanden.");
      return -1;
    }
  }
  
  
  
  
  // ### UPDATE-Stellen ###
  
  public boolean updateLehrername(String nameAlt,String name){
    // Änderung des Lehrernamens
    try {
      this.actualConnection = this.getConnectionToActualDB();
      Statement sql=actualConnection.createStatement();
      // The match is by name, not by lNr, so every teacher with the old name is renamed. The
      // method returns true even if no row matched.
      PreparedStatement ps=actualConnection.prepareStatement("UPDATE \"Lehrer\" SET \"name\" = ? WHERE name=?");
      ps.setString(1, name);
      ps.setString(2, nameAlt);
      ps.executeUpdate();
      ps.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in updateLehrername(): "+ex.getLocalizedMessage());
      return false;
    }
    return true;
  }
  
  
  
  public int getAnzahlPruefungenOhneVorsitz(){
    // Anzahl von Prüfungen ohne Vorsitzender
    int anzahl=0;
    try {
      this.actualConnection = this.getConnectionToActualDB();
      Statement sql=actualConnection.createStatement();
      // NULL, '', a single space and the text 'null' all count as "no chair". The same four values
      // are treated as empty in the two counts below.
      sqlAnfrage="SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  WHERE vorsitz IS NULL OR vorsitz='' OR vorsitz=' ' OR vorsitz='null'";
      ResultSet erg=sql.executeQuery(sqlAnfrage);
      erg.next();
      anzahl=erg.getInt("anzahl");
      erg.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in getAnzahlPruefungenOhneVorsitz(): "+ex.getLocalizedMessage());
    }
    return anzahl;
  }
  
  
  
  public int getAnzahlPruefungenOhneProtokoll(){
    // Anzahl von Prüfungen ohne Protokollant
    int anzahl=0;
    try {
      this.actualConnection = this.getConnectionToActualDB();
      Statement sql=actualConnection.createStatement();
      sqlAnfrage="SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  WHERE protokoll IS NULL OR protokoll='' OR protokoll=' ' OR protokoll='null'";
      ResultSet erg=sql.executeQuery(sqlAnfrage);
      erg.next();
      anzahl=erg.getInt("anzahl");
      erg.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in getAnzahlPruefungenOhneProtokoll(): "+ex.getLocalizedMessage());
    }
    return anzahl;
  }
  
  
  
  public int getAnzahlPruefungenNichtGesetzt(){
    // Anzahl von Prüfungen, die noch nicht im Raster gesetzt sind (Tag)
    int anzahl=0;
    try {
      this.actualConnection = this.getConnectionToActualDB();
      Statement sql=actualConnection.createStatement();
      sqlAnfrage="SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  WHERE tag IS NULL OR tag='' OR tag=' ' OR tag='null'";
      ResultSet erg=sql.executeQuery(sqlAnfrage);
      erg.next();
      anzahl=erg.getInt("anzahl");
      erg.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in getAnzahlPruefungenNichtGesetzt(): "+ex.getLocalizedMessage());
    }
    return anzahl;
  }
  
  
  
  public boolean insertFehlendeDaten(){
    // füge nachträglich fehlende Daten in bestehende Datenbank ein.
    // Beispiel: lastedit
    boolean update=false;
    // Throws NumberFormatException, which is not caught, when the stored dbversion is not a whole
    // number.
    int dbversion=Integer.parseInt(getWertFromKonfigname("dbversion"));
    Hilfsfunktionen.myDebug(this,"### aktuelle DB-VERSION: -"+dbversion+"-");
    Hilfsfunktionen.myDebug(this,"### Aktualisiere Datenbank...");
    // Version 2, Feld lastedit einfügen
    if( dbversion < 2) {
      Hilfsfunktionen.myDebug(this,"### ... auf Version 2");
      try {
        this.actualConnection = this.getConnectionToActualDB();
        Statement sql=actualConnection.createStatement();
        Hilfsfunktionen.myDebug(this,"####### KORRIGIERE DB ########");
        sqlAnfrage="ALTER TABLE \"Pruefung\" ADD COLUMN \"lastedit\" timestamp";
        sql.execute(sqlAnfrage);
        update=true;
      } catch (SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feldern (lastedit).");
        update=false;
      }
    }
    // Version 3, Feld zinfos einfügen
    if( dbversion < 3) {
      Hilfsfunktionen.myDebug(this,"### ... auf Version 3");
      try {
        this.actualConnection = this.getConnectionToActualDB();
        Statement sql=actualConnection.createStatement();
        Hilfsfunktionen.myDebug(this,"####### KORRIGIERE DB ########");
        sqlAnfrage="ALTER TABLE \"BlockzeitenStundenplan\" ADD COLUMN zinfos VARCHAR";
        sql.execute(sqlAnfrage);
        update=true;
      } catch (SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feld (zinfo):\n"+ex.getLocalizedMessage());
        update=false;
      }
    }
    // Version 4, Farben für Polterplan einfügen
    if( dbversion < 4) {
      Hilfsfunktionen.myDebug(this,"### ... auf Version 4");
      try {
        this.actualConnection = this.getConnectionToActualDB();
        Statement sql=actualConnection.createStatement();
        Hilfsfunktionen.myDebug(this,"####### KORRIGIERE DB ########");
        // Prepared InsertStatement
        PreparedStatement prep=actualConnection.prepareStatement("INSERT INTO \"Konfiguration\" (name,wert) VALUES (?,?)");
        // Colours are stored as text in the form "r=..,g=..,b=..", with each channel from 0 to
        // 255.
        prep.setString(1, "color_pp_notready_tc");
        prep.setString(2, "r=255,g=255,b=255");
        prep.addBatch();
        prep.setString(1, "color_pp_notready_bc");
        prep.setString(2, "r=59,g=29,b=70");
        prep.addBatch();
        prep.setString(1, "color_pp_ready_tc");
        prep.setString(2, "r=255,g=255,b=255");
        prep.addBatch();
        prep.setString(1, "color_pp_ready_bc");
        prep.setString(2, "r=52,g=10,b=69");
        prep.addBatch();
        // Turning auto-commit back on commits all four configuration rows together.
        actualConnection.setAutoCommit(false);
        prep.executeBatch();
        actualConnection.setAutoCommit(true);
        prep.closeOnCompletion();
        sql.execute(sqlAnfrage);
        update=true;
      } catch (SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von Farben für PP:\n"+ex.getLocalizedMessage());
        update=false;
      }
    }
    // Version 5, Feld statsschriftlich einfügen
    if( dbversion < 5) {
      Hilfsfunktionen.myDebug(this,"### ... auf Version 5");
      try {
        this.actualConnection = this.getConnectionToActualDB();
        Statement sql=actualConnection.createStatement();
        Hilfsfunktionen.myDebug(this,"####### KORRIGIERE DB ########");
        sqlAnfrage="ALTER TABLE \"Lehrer\" ADD COLUMN statsschriftlich INTEGER DEFAULT 0";
        sql.execute(sqlAnfrage);
        update=true;
      } catch (SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feld (statsschriftlich):\n"+ex.getLocalizedMessage());
        update=false;
      }
    }
    // Version 6, Feld vbraum und pdauer einfügen
    if( dbversion < 6) {
      Hilfsfunktionen.myDebug(this,"### ... auf Version 6");
      try {
        this.actualConnection = this.getConnectionToActualDB();
        Statement sql=actualConnection.createStatement();
        Hilfsfunktionen.myDebug(this,"####### KORRIGIERE DB ########");
        sqlAnfrage="ALTER TABLE \"Pruefung\" ADD COLUMN vbraum TEXT";
        sql.execute(sqlAnfrage);
        sqlAnfrage="ALTER TABLE \"Pruefung\" ADD COLUMN pdauer INTEGER";
        sql.execute(sqlAnfrage);
        update=true;
      } catch (SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feldern (vbraum und pdauer):\n"+ex.getLocalizedMessage());
        update=false;
      }
    }
    // Version 7, Feld danger einfügen
    if( dbversion < 7) {
      Hilfsfunktionen.myDebug(this,"### ... auf Version 7");
      try {
        this.actualConnection = this.getConnectionToActualDB();
        Statement sql=actualConnection.createStatement();
        Hilfsfunktionen.myDebug(this,"####### KORRIGIERE DB ########");
        sqlAnfrage="ALTER TABLE \"Pruefung\" ADD COLUMN danger INTEGER DEFAULT 0";
        sql.execute(sqlAnfrage);
        update=true;
      } catch (SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feld (danger):\n"+ex.getLocalizedMessage());
        update=false;
      }
    }
    // update reflects only the last block that ran, because every block overwrites it. An earlier
    // failure followed by a later success still writes the new version. If no block ran, nothing
    // is written.
    Hilfsfunktionen.myDebug(this, "INFO: update von DB = "+update);
    // The version written is PConfig.getDBVERSION(), not the number of the last block that ran.
    if ( update ) this.updateDBVersionInKonfigTable(PConfig.getDBVERSION());
    configurationGeladen=false;
    Hilfsfunktionen.myDebug(this,"### Aktualisierung der DB abgeschlossen: -"+this.getWertFromKonfigname("dbversion")+"-");
    return update;
  }
  
  
  /**
   * aktualisiert die DB-Version
   * @param dbversion DB-Version, Wert für Tabelle Konfiguration mit name "dbversion"
   * @return fehlgeschlagen/Erfolg
   */
  private boolean updateDBVersionInKonfigTable(String dbversion){
    boolean erg=false;
    try {
      this.actualConnection = this.getConnectionToActualDB();
      Statement sql=actualConnection.createStatement();
      // The version string is concatenated into the SQL, not bound.
      sqlAnfrage="UPDATE \"Konfiguration\" SET wert = '"+dbversion+"' WHERE name='dbversion'";
      sql.execute(sqlAnfrage);
      erg=true;
      Hilfsfunktionen.myDebug(this, "DB-Version auf "+dbversion+" aktualisiert.");
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"DB-Version konnte nicht aktualisiert werden.");
      erg=false;
    }
    return erg; 
  }
  
  
  
  
  /**
   * 
   * @param tag Tagkürzel für den die Auswertung stattfinden soll
   * @return eine char-Matrix (raum x zeit), die gebuchten Räume sind mit '1' markiert.
   */
  public char[][] getUebersichtRaeume(String tag){
    // liefert eine Matrix raum x zeit, in denen Räume gebucht sind
    // belegt bedeutet hier gebucht
    ArrayList<String> raeume=getRaeume();
    ArrayList<String> zeiten=getZeiten();
    char[][] belegt=new char[raeume.size()][zeiten.size()];
    try {
      this.actualConnection = this.getConnectionToActualDB();
      ResultSet erg=null;
      
      int r=0;
      for (String raum : raeume) {
        sqlAnfrage="SELECT z.\"zNr\""
            + " FROM \"Pruefung\" p, \"Zeiten\" z"
            + " WHERE "
            + " "
            + " p.tag=?"
            + " "
            + " AND p.raum=?"
            + " "
            + " AND p.\"zeit\"=z.\"zeit\""
            + " ORDER BY z.\"zNr\"";
        PreparedStatement sql=actualConnection.prepareStatement(sqlAnfrage);
        sql.setString(1, tag);
        sql.setString(2, raum);
        Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
        erg=sql.executeQuery();
        while (erg.next()) {
          // zNr is used directly as the column index, so it must lie in 0..zeiten.size()-1. Any
          // other value throws ArrayIndexOutOfBoundsException, which the SQLException catch does
          // not handle.
          belegt[r][erg.getInt("zNr")]='1';
        }
        // nächster Raum
        r++;
      }
      // erg stays null when getRaeume() returns an empty list.
      if ( erg!=null && !erg.isClosed()) erg.close();
      
      return belegt;
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in getUebersichtRaeume(): "+ex.getLocalizedMessage());
    }
    return null;
  }
  
  
  
public int getAnzahlPruefungenKomplett(){
    // Anzahl von Prüfungen, die komplett sind
    int anzahl=0;
    try {
      this.actualConnection = this.getConnectionToActualDB();
      Statement sql=actualConnection.createStatement();
      // A NULL column makes its NOT(...) evaluate to NULL, so exams with any NULL field are not
      // counted as complete. For raum, only '' and 'null' count as empty.
      sqlAnfrage="SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  WHERE "
          +" NOT(tag='' OR tag=' ' OR tag='null') "
          + "AND "+" NOT(zeit='' OR zeit=' ' OR zeit='null') "
          + "AND "+" NOT(raum='' OR raum='null') "
          + "AND "+" NOT(protokoll='' OR protokoll=' ' OR protokoll='null') "         
          + "AND "+" NOT(vorsitz='' OR vorsitz=' ' OR vorsitz='null')"
          ;
      
      Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
      
      ResultSet erg=sql.executeQuery(sqlAnfrage);
      erg.next();
      anzahl=erg.getInt("anzahl");
      erg.close();
      return anzahl;
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler (kein echter) in getAnzahlPruefungenKomplett(): "+ex.getLocalizedMessage());
      return 0;
    }
  }
  
  
  
  
  
  /**
   * Returns true if a global block exists on the given day with zNr in the inclusive range
   * zeitVon..zeitBis. Here Tage is joined through tNr.
   */
  public boolean pruefePrueferBlockzeitenALLE(String tagBez,int zeitVon, int zeitBis){
    // prüft, ob für die globale Blockzeit am Tag tagBez von Zeitslot 'zeitVon' bis 'zeitBis' vorhanden ist
    // WICHTIG: Existieren diese, dann KANN diese Kombination grundsätzlich nicht für mündliche Prüfungen genutzt werden
    Hilfsfunktionen.myDebug(this,"Hinweis: Prüfe \"BlockzeitenALLE\" für Tag "+tagBez+" und Zeit "+zeitVon+" -> "+zeitBis);
    try {
      this.actualConnection = this.getConnectionToActualDB();
      sqlAnfrage="SELECT count(bz.\"tNr\")"
          + " FROM \"Tage\" t, \"BlockzeitenALLE\" bz"
          + " WHERE "
          + " bz.\"tNr\"=t.\"tNr\""
          + " "
          + " AND t.tag=?"
          + " "
          + " AND bz.\"zNr\">="+(zeitVon-0)
          + " AND bz.\"zNr\"<="+(zeitBis-0);
      PreparedStatement sql=actualConnection.prepareStatement(sqlAnfrage);
      sql.setString(1, tagBez);
      
      Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
      ResultSet erg=sql.executeQuery();
      erg.next();
      if ( erg.getInt(1) > 0 ) {
        erg.close();
        Hilfsfunktionen.myDebug(this,"Hinweis: Globale Blockzeit vorhanden");
        return true;
      }
      erg.close();
    } catch (SQLException ex) {
      Hilfsfunktionen.myDebug(this,"Fehler in pruefePrueferBlockzeitenALLE(): "+ex.getLocalizedMessage());
    }
    return false;
  }
  
}
