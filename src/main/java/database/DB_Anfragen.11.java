package database;

import config.PConfig;
import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Every query first stores the connection from getConnectionToActualDB in actualConnection, and
 * writes its SQL into the shared sqlAnfrage field. SQL errors are logged through
 * Hilfsfunktionen.myDebug and turned into a default return value rather than thrown.
 */
public final class DB_Anfragen extends DB_Connector{

    private String sqlAnfrage = "";	 	// String for the SQL-databaseapplication

        /**
         * prüft, ob ein Prüfling in einer Zeit schon eingeplant ist
         * @param pruefling
         * @param tagBez
         * @param zeitNr
         * @return falls Prüfling schon zur Zeit eingeplant wurde.
         */
        public boolean pruefePrueflingGleicheZeitSelberTag(String pruefling, String tagBez, int zeitNr){
            Hilfsfunktionen.myDebug(this,"###############################################");
            Hilfsfunktionen.myDebug(this,"Prüfe "+pruefling+" und Zeit "+zeitNr);
            Hilfsfunktionen.myDebug(this,"###############################################");

            ResultSet erg;
            try {
                actualConnection = getConnectionToActualDB(); 	// Open connection to database
                // zeitNr is an int, so only digits are concatenated here. The join maps the exam's
                // zeit text to its slot number zNr in Zeiten.
                sqlAnfrage =   "SELECT count(\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z WHERE p.pruefling=? "+
                        " AND p.tag = ? AND " +
                        " p.zeit=z.zeit AND z.\"zNr\"="+zeitNr;

                Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
                PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                // String.valueOf turns a null pruefling or tagBez into the text "null", which then
                // matches only rows holding that literal text, not SQL NULL. The same applies to
                // every String.valueOf parameter in this class.
                sql.setString(1, String.valueOf(pruefling));
                sql.setString(2, String.valueOf(tagBez));
                erg = sql.executeQuery();
                erg.next();
                Hilfsfunktionen.myDebug(this,"INFO: Ergebnis: "+(erg.getInt(1)));
                if (erg.getInt(1)>0) {
                    // zur angegebenen Zeit des selben Tages hat der Prüfling bereits eine Prüfung.
                    erg.close();

                    return true;
                }
                erg.close();

            } catch( SQLException ex ) {
		Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueflingGleicheZeitSelberTag(): " + ex.getLocalizedMessage());
            }
            return false;
        }

	/**
         * this method checks if the specified teacher has no
         * examination at the given time
	 * @param vorsitz The Kuerzel of the teacher
	 * @return true if the teacher has no examination at that time
	 */
    public boolean vorsitzHatZeit(String vorsitz, String tag, String raum, String zeitBez) {
                ResultSet erg;
		Hilfsfunktionen.myDebug(this,"Prüfe, ob Vorsitz Zeit hat: " +vorsitz);
                try {
                actualConnection = getConnectionToActualDB(); // Open connection to database
                    sqlAnfrage = "SELECT count(\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z WHERE (p.vorsitz=? OR p.pruefer=? OR p.protokoll=?)"+
                            " AND p.tag = ? AND " +
                            " p.zeit=?";

                    Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
                    PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                    sql.setString(1, String.valueOf(vorsitz));
                    sql.setString(2, String.valueOf(vorsitz));
                    sql.setString(3, String.valueOf(vorsitz));
                    sql.setString(4, String.valueOf(tag));
                    // zeitBez is compared exactly as given, so the caller must pass the time in
                    // the form stored in p.zeit. The teacher counts as busy in any of the three
                    // roles.
                    sql.setString(5, String.valueOf(zeitBez));
                    erg = sql.executeQuery();
                    erg.next();
                    Hilfsfunktionen.myDebug(this,"INFO: Ergebnis = "+(erg.getInt(1))+" (0=hat Zeit)");
                    if (erg.getInt(1)>0) {
                        // Vorsitz hat zur Anfangszeit schon eine Prüfung
                        erg.close();
                        return false;
                    }
                    erg.close();
                } catch( SQLException ex ) {
                       // On an SQL error the teacher is reported as having time.
                       Hilfsfunktionen.myDebug(this, "Fehler in vorsitzHatZeit(): " + ex.getLocalizedMessage());
                }
                return true;

    }

     /**
         * this method checks if no chair has been assigned yet
         * to the examination in the given room at the given time
         * @return true if the chair is still free in that time
         */

	public boolean vorsitzNochOffen(String tag, String raum, String zeitBez) {
           	ResultSet erg;
		Hilfsfunktionen.myDebug(this,"Prüfe, ob Vorsitz noch nicht belegt.");
                try {
                    actualConnection = getConnectionToActualDB(); // Open connection to database
                    sqlAnfrage = "SELECT p.vorsitz FROM \"Pruefung\"  p WHERE "+
                            "  p.tag = ? AND " +
                            " p.zeit=? AND p.raum=? GROUP BY vorsitz";

                    Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
                    PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                    sql.setString(1, String.valueOf(tag));
                    sql.setString(2, String.valueOf(zeitBez));
                    sql.setString(3, String.valueOf(raum));
                    erg = sql.executeQuery();
                    erg.next();
                    // GROUP BY gives one row per distinct chair value in the cell, and only the
                    // first row is checked. If the cell holds no exam, there is no current row, so
                    // the getter throws an SQLException. That exception is caught, and the method
                    // reports the chair as open.
                    if (!erg.getString("vorsitz").trim().equals("")) {
                        // Wert ist nicht leer
                        Hilfsfunktionen.myDebug(this,"Vorsitz ist belegt durch: "+erg.getString("vorsitz"));
                        erg.close();
                        return false;
                    }
                    erg.close();
                } catch( SQLException ex ) {
                       Hilfsfunktionen.myDebug(this, "Fehler in vorsitzNochOffen(): " + ex.getLocalizedMessage());
                }
        	Hilfsfunktionen.myDebug(this,"Vorsitz ist noch offen");
		return true;
	}

     /**
       prüft, ob Tag, Raum und Zeit bereits mit einer Prüfung belegt sind
     * @param tag
     * @param raum
     * @param zeitBez
     * @return  true, falls bereits eine Prüfung eingetragen ist.
     */

        public boolean istMitPruefungBelegt(String tag, String raum, String zeitBez) {
           ResultSet erg;
           Hilfsfunktionen.myDebug(this,"Prüfe, ob Zelle noch frei.");
           try {
                 actualConnection = getConnectionToActualDB(); // Open connection to database
                 sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  p WHERE "+
                                                                 "  p.tag = ? AND " +
                                                                 " p.zeit=? AND p.raum=?" ;

                 Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
                 PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                 sql.setString(1, String.valueOf(tag));
                 sql.setString(2, String.valueOf(zeitBez));
                 sql.setString(3, String.valueOf(raum));
                 erg = sql.executeQuery();
                 erg.next();
                 if (erg.getInt(1)>0) {
                         // Zelle ist bereits mit einer Prüfung belegt
                         erg.close();
                        return true;
                 }
                 erg.close();
             } catch( SQLException ex ) {
                     Hilfsfunktionen.myDebug(this, "Fehler in istMitPruefungBelegt(): " + ex.getLocalizedMessage());
             }
             return false;
        }


        public Pruefung getPruefungAusZelle(String tag, String raum, String zeitBez) {
            Pruefung p=null;
            ResultSet erg;
            try {
               actualConnection = getConnectionToActualDB(); // Open connection to database
               sqlAnfrage = "SELECT \"prNR\" FROM \"Pruefung\"  p WHERE "+
               "  p.tag = ? AND " +
               " p.zeit=? AND p.raum=?" ;

               PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
               sql.setString(1, String.valueOf(tag));
               sql.setString(2, String.valueOf(zeitBez));
               sql.setString(3, String.valueOf(raum));
               erg = sql.executeQuery();
               erg.next();
               // This tests that prNR is non-zero. If the cell is empty, there is no current row,
               // so getInt throws; the exception is swallowed and null is returned. Only the first
               // exam in the cell is loaded.
               if (erg.getInt(1)>0) {
                       // In der Zelle kann eine Prüfung gefunden werden
                        p =getPruefung(erg.getInt("prNR"));
               }
               erg.close();

            } catch( SQLException e) {
            }
            return p;
        }

        public void saveVorsitzFuerPruefung(String vorsitz, String tag, String raum, String zeit) {
            try {
                actualConnection = getConnectionToActualDB(); // Open connection to database
                // lastedit gets the current time as Unix seconds through SQLite
                // strftime('%s','now'). All exams in that day/room/time cell get the same chair.
                // The time is passed through Hilfsfunktionen.formatTime, so it matches the stored
                // form.
                sqlAnfrage = "UPDATE \"Pruefung\" SET vorsitz = ?, lastedit=strftime('%s', 'now') WHERE tag=? "+
                                             "AND  raum=? AND  zeit=?";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, String.valueOf(vorsitz));
            sql.setString(2, String.valueOf(tag));
            sql.setString(3, String.valueOf(raum));
            sql.setString(4, String.valueOf(Hilfsfunktionen.formatTime(zeit)));
            sql.execute();
            } catch( SQLException ex ) {
                   Hilfsfunktionen.myDebug(this, "Fehler in saveVorsitzFuerPruefung(): " + ex.getLocalizedMessage());
            }

        }

        public void PGauftrennen2(Pruefungsgruppe pgAusgewaehlt) {
              int pgruppe;
              Hilfsfunktionen.myDebug(this,"PGauftrennen2");
		if (pgAusgewaehlt != null) {
                    Hilfsfunktionen.myDebug(this,"pgAusgewaehlt: "+pgAusgewaehlt);
			Pruefung[] pruefungen = getPrueflinge (pgAusgewaehlt);
                        // The group number is read before the loop because each update below sets
                        // pgruppe to '-1', so it could not be read afterwards. It is still needed
                        // for deletePGKommentar. At least one Pruefung must come back, and its
                        // pgruppe must be numeric text for Integer.parseInt.
                        pgruppe=Integer.parseInt(pruefungen[0].getPgruppe());
			for (Pruefung pruefung:pruefungen) {
                            try {
                            actualConnection = getConnectionToActualDB(); // Open connection to database
                            Statement sql = actualConnection.createStatement();
                            // This resets the exam to unscheduled: day, time, room, chair and
                            // protocol become empty, pgruppe becomes '-1' and reihenfolge '0'.
                            // Each exam is updated on its own, so an SQL error is logged and the
                            // remaining exams are still reset.
                            sqlAnfrage = "UPDATE \"Pruefung\"  SET lastedit=strftime('%s', 'now'), tag='', zeit='', raum='', vorsitz='', protokoll='', pgruppe='-1', reihenfolge='0'"+
                                          " WHERE \"prNR\" ="+pruefung.getPrNR();
                            Hilfsfunktionen.myDebug(this,sqlAnfrage);
                            sql.execute( sqlAnfrage );
                            } catch( SQLException ex ) {
                                       Hilfsfunktionen.myDebug(this, "Fehler in PGauftrennen2(): " + ex.getLocalizedMessage());
                            }
			}
                        deletePGKommentar(pgruppe);
			pgAusgewaehlt = null;
		}

	}

    public ArrayList<String> getPruefungenOhneMatchendesLehrer(){
         ArrayList<String>ergebnis = new ArrayList();
            try {
            actualConnection = getConnectionToActualDB(); // Open connection to database
            Statement sql = actualConnection.createStatement();
            // The outer join keeps exams whose pruefer has no matching Lehrer.kuerzel; a NULL
            // pruefer also qualifies. There is one entry per exam, so an abbreviation can repeat.
            sqlAnfrage="SELECT p.pruefer AS kuerzel FROM \"Pruefung\" p "+
                         "LEFT OUTER JOIN \"Lehrer\" l ON p.pruefer=l.kuerzel WHERE l.kuerzel IS NULL";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            ResultSet erg = sql.executeQuery( sqlAnfrage );

            while(erg.next()){
                ergebnis.add(erg.getString("kuerzel"));
            }
            erg.close();

            } catch( SQLException ex ) {
                    Hilfsfunktionen.myDebug(this, "Fehler in getPruefungenOhneMatchendesLehrer(): " + ex.getLocalizedMessage());
            }
            return ergebnis;
    }

    public String getFaecherFromLehrer(String lname){
           String ergebnis="";
            try {
            actualConnection = getConnectionToActualDB(); // Open connection to database
            // Get Fächer out of db;
            sqlAnfrage="SELECT u.fk FROM \"Lehrer\" l, unterrichtet u WHERE l.\"lNr\"=u.\"lNr\" AND l.name=?";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, String.valueOf(lname));
            ResultSet erg = sql.executeQuery();

            while(erg.next()){
                // Codes are joined with ", ", and the last two characters cut the trailing
                // separator. For example, rows M and D give "M, D, " and then "M, D". With no rows
                // the result stays "".
                ergebnis=ergebnis+erg.getString("fk")+ ", ";
             }
            if (!ergebnis.equals("")) {
                ergebnis=ergebnis.substring(0,ergebnis.length()-2);
            }
            else ergebnis="";
            erg.close();

            } catch( SQLException ex ) {
                    Hilfsfunktionen.myDebug(this, "Fehler in getFaecherFromLehrer(): " + ex.getLocalizedMessage());
            }
            return ergebnis;
    }

    public boolean delFachForLehrkraft(String aktLehrer, String fk){
        int lNr;

        try{
            lNr=getLNrFromName(aktLehrer);

            actualConnection = getConnectionToActualDB(); // Open connection to database
            sqlAnfrage="DELETE FROM \"unterrichtet\" WHERE fk=? AND \"lNr\"="+lNr;
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, fk.trim());
            sql.execute();
            // true is returned even when no row matched and nothing was deleted.
            return true;
        } catch( SQLException ex ) {
                Hilfsfunktionen.myDebug(this, "Fehler in delFachForLehrkraft(): " + ex.getLocalizedMessage());
        }
        return false;

    }

    /**
     * add the subject to the specified teacher
     * @param aktLehrer name of the specified teacher
     * @param fk subject to add
     * @return true if the subject was assigned successfully
     * (false in case of already assigned subject)
     */
    public boolean addFachForLehrkraft(String aktLehrer, String fk){
        int lNr;
        boolean vorhanden = false;
        try{
            lNr = getLNrFromName(aktLehrer);// get teacher number by teacher's name

            // get all subjects taught by the specified teacher
            String gespFaecher[] = Hilfsfunktionen.trenneString(getFaecherFromLehrer(aktLehrer),",");
            Hilfsfunktionen.myDebug(this,"Fächer: "+ getFaecherFromLehrer(aktLehrer));
            
            actualConnection = getConnectionToActualDB(); // Open connection to database
            for (String f:gespFaecher){
                Hilfsfunktionen.myDebug(this,"Prüfe Fach: >"+f.trim()+"< mit >"+fk.trim()+"<");
                if (f.trim().equals(fk.trim())){
                    // Fach bereits vorhanden
                    Hilfsfunktionen.myDebug(this,"Fach bereits vorhanden!");
                    vorhanden = true;
                }
            }
            
            if(!vorhanden){
                // Fach ist der Lehrkraft noch nicht zugeordnet
                sqlAnfrage="INSERT INTO \"unterrichtet\" (\"lNr\",fk) VALUES ("+lNr+",?)";
                Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
                PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
                sql.setString(1, fk.trim());
                sql.execute();
            }
        } catch( SQLException ex ) {
                Hilfsfunktionen.myDebug(this, "Fehler in addFachForLehrkraft(): " + ex.getLocalizedMessage());
                return false;                    
        }
        
        // false means either the subject was already assigned or an SQL error occurred.
        if (vorhanden){
           return false; // Fach bereits vorhanden, also kein Hinzufügen möglich
        } else {
           return true;
        }
    }


    public boolean pruefeObAngelegt(String dbNeu, String dbNeuBeschreibung) {
        Hilfsfunktionen.myDebug(this,"###### Prüfe, ob DB angelegt: "+dbNeu+" #######");
	// The result is simply that of db_open for that name.
	if (db_open(dbNeu)) {
            Hilfsfunktionen.myDebug(this,"###### DB ist angelegt: "+dbNeu+" #######");
            return true;

        }
        Hilfsfunktionen.myDebug(this,"###### DB ist NICHT angelegt #######");
        return false;

    }


    public String  getPGKommentar(int pgruppe) {
        ResultSet erg;

        try {
        actualConnection = getConnectionToActualDB(); // Open connection to database
        Statement sql = actualConnection.createStatement();
        sqlAnfrage = "SELECT kommentar FROM \"PGKommentare\" WHERE pgruppe="+pgruppe;
        Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
        erg = sql.executeQuery( sqlAnfrage );
        // With no comment row, or on error, the result is "".
        if (erg.next()){
            String kommentar=erg.getString("kommentar");
            erg.close();
            return kommentar;
        }
        erg.close();
        } catch( SQLException ex ) {
                   Hilfsfunktionen.myDebug(this, "Fehler in getPGKommentar(): " + ex.getLocalizedMessage());
        }
        return "";
    }

        public int getPGruppeFromPrNr(int prNR) {
          ResultSet erg;

          try {
          actualConnection = getConnectionToActualDB(); // Open connection to database
          Statement sql = actualConnection.createStatement();
          sqlAnfrage = "SELECT pgruppe FROM \"Pruefung\" WHERE \"prNR\"="+prNR;
          Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
          erg = sql.executeQuery( sqlAnfrage );
          if (erg.next()){
              int pgruppe=erg.getInt("pgruppe");
              erg.close();
              return pgruppe;
          }
          erg.close();
          } catch( SQLException ex ) {
                     Hilfsfunktionen.myDebug(this, "Fehler in getPGruppeFromPrNr(): " + ex.getLocalizedMessage());
          }
          // -1 means no such exam or an SQL error. A group-less exam reset by PGauftrennen2 also
          // holds '-1'. A NULL pgruppe reads as 0 under JDBC getInt.
          return -1;
    	}
    



    /**
     * Speichert die Konfiguration in der Datenbank
     */

    public void saveKonfiguration(HashMap config) {
      Hilfsfunktionen.myDebug(this, "+++ SPEICHERE KONFIGURATION +++");
        try {
            actualConnection = getConnectionToActualDB(); // Open connection to database
            // This is UPDATE only: a key with no existing row in Konfiguration is silently not
            // stored. One prepared statement is reused and its two parameters are reset for each
            // entry.
            sqlAnfrage = "UPDATE \"Konfiguration\" SET wert = ? WHERE name=?";
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);

            Set set = config.entrySet();
            Iterator iterator = set.iterator();
            while(iterator.hasNext()) {
                Map.Entry mentry = (Map.Entry)iterator.next();
                System.out.print("key is: "+ mentry.getKey() + " & Value is: ");
                System.out.println(mentry.getValue());
                sql.setString(1, String.valueOf(mentry.getValue()));
                sql.setString(2, String.valueOf(mentry.getKey()));
                Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
                sql.execute();
            }
           // The cache is marked stale only after every entry has been written, so the next
           // getKonfiguration or getWertFromKonfigname reloads from the table. If an update fails
           // midway, the earlier entries stay written and the cache flag is left unchanged.
           configurationGeladen = false;

         Hilfsfunktionen.myDebug(this, "+++ SPEICHERE KONFIGURATION - ENDE +++");
        } catch( SQLException ex ) {
              Hilfsfunktionen.myDebug(this, "Fehler in saveKonfiguration(): " + ex.getLocalizedMessage());
        }
    }

    /**
     * This caches the Konfiguration table. The flag is set only by a successful load and cleared
     * by saveKonfiguration.
     */
    private boolean configurationGeladen = false;
    private HashMap<String,String> configuration = new HashMap();
    
    
     /**
     * Ruft die Konfiguratio ab
     */
    public HashMap getKonfiguration() {
        if (!configurationGeladen) loadKonfiguration();
        
        // This returns the cache map itself, so changes by the caller change what later callers
        // see until the next reload.
        return configuration;
    }

    /**
     * Lädt die Konfiguration aus der Datenbank
     */

    public void loadKonfiguration() {
     if(!configurationGeladen) {
     Hilfsfunktionen.myDebug(this, "LADE KONFIGURATION");
        try {
            actualConnection = getConnectionToActualDB(); // Open connection to database
            if (actualConnection != null) {
                Statement sql = actualConnection.createStatement();
                sqlAnfrage = "SELECT name,wert FROM \"Konfiguration\"";
                ResultSet erg = sql.executeQuery( sqlAnfrage );
         
                // The map is cleared before refilling so that rows removed from the table
                // disappear. If reading fails partway, the map may hold only some entries, and the
                // flag stays false so the next call retries.
                configuration.clear();

                while(erg.next()) {
                    Hilfsfunktionen.myDebug(this, "INFO config-item: " + erg.getString(1) + " - " + erg.getString(2));
                    configuration.put(erg.getString(1),erg.getString(2));
                }
                erg.close();

                configurationGeladen = true;
            } else {
                // Without a connection nothing is loaded, and the next call tries again.
                configurationGeladen = false;
            }
         } catch( SQLException ex ) {
             Hilfsfunktionen.myDebug(this, "FEHLER in loadKonfiguration(): " + ex.getLocalizedMessage());
             configurationGeladen = false;
         }
        }
    }
    
    
    
    /**
     * getWertFromGlobaleKonfiguration
     * liest einzelne Konfigurationswerte ein. Bekommt den key übergeben und gibt den Wert zurück. Bei Datenbank oder SQL-Fehler wird ein Leerstring zurückgegeben.
     * @param key
     * @return value|Leerstring
     */

    public String getWertFromGlobaleKonfiguration(String key) {
     String value = "";
     ResultSet erg;
     
     Hilfsfunktionen.myDebug(this, "-- LADE WERT FÜR KEY="+key+" AUS GLOBALER KONFIGURATION --");
        try {
		Class.forName("org.sqlite.JDBC");
		// This reads a separate SQLite file, vplaner.db, with its own connection per call, not
		// actualConnection, and not the planning database's Konfiguration table.
		Connection actualConnectionConfig2 = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
		Hilfsfunktionen.myDebug(this, "TEST Öffne vplaner.db von: " + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR+"vplaner.db");
		PreparedStatement sql = actualConnectionConfig2.prepareStatement("SELECT value FROM laf WHERE key=?");
		Hilfsfunktionen.myDebug(this, "TEST erstelle Statement");
                sql.setString(1, String.valueOf(key));
                erg = sql.executeQuery();
                // A missing key leaves no current row, so getString throws. The catch then returns
                // "".
                erg.next();
		value = erg.getString("value");
			
		sql.close();
                erg.close();
		actualConnectionConfig2.close();

	} catch (ClassNotFoundException | SQLException ex) {
                   Hilfsfunktionen.myDebug(this, "FEHLER in getWertFromGlobaleKonfiguration(): " + ex.getLocalizedMessage());
		   Hilfsfunktionen.myDebug(this, "FEHLER: kein Wert gefunden");
	}
 	 return value;
    }
    
    /**
     * updateWertToGlobaleKonfiguration
     * schreibt einzelne Konfigurationswerte über einen Key.
     * @param key
     * @param value
     * @return true=ok, false=Fehler
     */
    public boolean updateWertToGlobaleKonfiguration(String key, String value) {
     Hilfsfunktionen.myDebug(this, "INFO updateWertToGlobaleKonfiguration --> key=" + key + " value=" + value);
	 String testValue = this.getWertFromGlobaleKonfiguration(key);
	try {
			Class.forName("org.sqlite.JDBC");
			Connection actualConnectionConfig = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");

			// An empty value read back means "not present", so a key whose stored value is the
			// empty string also goes to the INSERT branch.
			if (!testValue.isEmpty()) {
                               PreparedStatement sql = actualConnectionConfig.prepareStatement("UPDATE laf SET value=? WHERE key=?");
                               sql.setString(1, String.valueOf(value));
                               sql.setString(2, String.valueOf(key));
                               sql.executeUpdate();
                               Hilfsfunktionen.myDebug(this, "TEST UPDATE laf SET value='" + value + "' WHERE key='" + key+"'");
                               sql.close();
                               actualConnectionConfig.close();
                               return true;
			} else {
                                // Schlüssel noch nicht vorhanden: neu eintragen
                                try {
                                    sqlAnfrage = "INSERT INTO laf (value, key) VALUES (?,?)";
                                    Hilfsfunktionen.myDebug(this,"SQL-Insert: "+sqlAnfrage);
                                    PreparedStatement sql = actualConnectionConfig.prepareStatement(sqlAnfrage);
                                    sql.setString(1, String.valueOf(value));
                                    sql.setString(2, String.valueOf(key));
                                    sql.execute();
                                } catch( SQLException ex ) {
                                    Hilfsfunktionen.myDebug(this, "Fehler in updateWertToGlobaleKonfiguration() 1: " + ex.getLocalizedMessage());
                                    return false;
                                }
                          return true;

                        }
                 
 	} catch(ClassNotFoundException | SQLException e){
                Hilfsfunktionen.myDebug(this, "Datenbankfehler in updateWertToGlobaleKonfiguration() 2: " + e.toString());
		return false;
	}
    }
    

    /**
     * Liest einen Konfigurationswert aus der Konfigurationstabelle
     * @param keyname
     * @return valuename, wenn vorhanden, sonst ""
     */
    public String getWertFromKonfigname(String keyname) {
        Hilfsfunktionen.myDebug(this,"TEST getWertVonConfig(): wert="+keyname);
        // After the first successful load this does no database work, until saveKonfiguration
        // marks the cache stale.
        loadKonfiguration();
        return (configuration.getOrDefault(keyname, ""));
    }
    
    /**
     * liest alle Prüflinge, die mehr als eine Prüfung haben.
     * @return ArrayList mit String: pruefling#fach
     */

    public ArrayList<String> getPrueflingeMitMehrerenPruefungen() {
        ArrayList <String> ergebnis = new ArrayList();
        ResultSet erg;

         try {
            actualConnection = getConnectionToActualDB(); // Open connection to database
            Statement sql = actualConnection.createStatement();
            // The self-join keeps every exam whose pruefling has at least one other exam with a
            // different prNR. For example, A with M and D gives "A#M" and "A#D". DISTINCT drops
            // repeated pruefling/fk pairs.
            sqlAnfrage = "SELECT DISTINCT p1.pruefling AS pruefling, p1.fk AS fk FROM \"Pruefung\" p1, \"Pruefung\" p2 "+
            " WHERE p1.pruefling=p2.pruefling AND p1.\"prNR\" != p2.\"prNR\" ORDER BY p1.pruefling";

            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            erg = sql.executeQuery( sqlAnfrage );

            while(erg.next()){

                 ergebnis.add(erg.getString("pruefling")+"#"+erg.getString("fk"));
            }
            erg.close();

          } catch( SQLException ex ) {
                 Hilfsfunktionen.myDebug(this, "Fehler in getPrueflingeMitMehrerenPruefungen(): " + ex.getLocalizedMessage());
          }
          return ergebnis;

    }

    /**
     * liest alle Tage, an denen für den Prüfling bereits eine Prüfung gesetzt ist.
     * @param pruefling
     * @return Liste der Tage
     */
    public ArrayList<String> getGesetztePruefungstageFromPruefling(String pruefling) {

        ArrayList <String> ergebnis = new ArrayList();
        ResultSet erg;

        try {
            actualConnection = getConnectionToActualDB(); // Open connection to database
            // The test against the text 'null' is needed because every String.valueOf(...) in this
            // class turns a null argument into the four letters "null", so a missing day can be
            // stored as that text. A day appears once per exam, so the list can hold the same day
            // twice.
            sqlAnfrage = "SELECT tag FROM \"Pruefung\" WHERE pruefling = ? AND tag IS NOT NULL AND tag<>'' AND tag<>'null'";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
            sql.setString(1, String.valueOf(pruefling));
            erg = sql.executeQuery();

            while(erg.next()){
                ergebnis.add(erg.getString("tag"));
            }
            erg.close();
        } catch( SQLException ex ) {
               Hilfsfunktionen.myDebug(this, "Fehler in getGesetztePruefungstageFromPruefling(): " + ex.getLocalizedMessage());
        }
        return ergebnis;
    }
    
    /**
     * zählt die Einträge der Tabelle BlockzeitenStundenplan.
     * Wenn die Anzahl ungleich 0 ist, so wurde ein Stundenplan erfolgreich importiert
     * @return TRUE, wenn Anzahl größer 0 ist
     */
    
    public boolean istImportiertStundenplan(){
           ResultSet erg;

         try {
            actualConnection = getConnectionToActualDB(); // Open connection to database
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT count(*) AS anzahl FROM \"BlockzeitenStundenplan\"";
            erg = sql.executeQuery( sqlAnfrage );
            erg.next();
            // count(*) always returns exactly one row, so next() needs no check here.
            if (erg.getInt("anzahl")>0){
                erg.close();
                return true;
            }
            else{
                erg.close();
                return false;
            }

          } catch( SQLException ex ) {
                 Hilfsfunktionen.myDebug(this, "Fehler in istImportiertStundenplan(): " + ex.getLocalizedMessage());
                 return false;
          }
    }
} // END DB
