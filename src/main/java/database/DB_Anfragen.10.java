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

public final class DB_Anfragen extends DB_Connector {
    /**
     * Holds the most recently built query text. Every method that builds a query overwrites it, so
     * it always reflects the last query run.
     */
    private       String sqlAnfrage = "";

    /**
     * Master-Datenbank (Liste mit Datenbanken) um einen Eintrag erweitern.
     *
     * @param dbnameNEU          Name && Dateiname der neuen Datenbank
     * @param dbNeuBeschreibung  Bezeichnung der neuen Datenbank
     * @return gibt <code>true</code> zurück wenn neue Datenbank eingetragen wurde und <code>false</code>, wenn
     * dabei ein Fehler aufgetreten ist.
     */
    public boolean addDBName(String dbnameNEU, String dbNeuBeschreibung){

        try
        {
            Class.forName("org.sqlite.JDBC");
            // Writes into the master list in vplaner.db under the configured directory, not into
            // the currently selected database. Class.forName before this makes sure the SQLite
            // driver is loaded.
            Connection actualConnectionConfig = DriverManager.getConnection("jdbc:sqlite:"+ PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            PreparedStatement ps = actualConnectionConfig.prepareStatement ("INSERT INTO config (dbname,dbbezeichnung) VALUES (?,?)");
            ps.setString(1, dbnameNEU);
            ps.setString(2, dbNeuBeschreibung);
            ps.execute();
            actualConnectionConfig.close();
            ps.closeOnCompletion();
            return true;
        }
        catch(ClassNotFoundException | SQLException e)
        {
            Hilfsfunktionen.myDebug(this, "Datenbankfehler in addDBName(): " + e.toString());
            // Any driver or SQL failure is logged and reported only through the false return
            // value.
            return false;
        }
    }

    /**
     * Wenn die aktuell gewählte Datenbank gelöscht wird, wird der gespeicherte Name der aktuellen Datenbank
     * geleert.
     *
     * @param db_del  Name && Dateiname der zu löschenden Datenbank
     */
    public void delDatabaseNameFromConfigtxtIfChoosen(String db_del)
    {
        // db_del must not be null. The stored name is cleared only when db_del is the currently
        // selected database.
        if(db_del.equals(this.getActualDB()))
            saveActualDBNameInConfigTable("");
    }

    /**
     * Datenbank (lt. Dateiname) aus Master-Liste (Tabelle CONFIG) entfernen
     * @param db_del  Name && Dateiname der zu löschenden Datenbank
     * @return gibt <code>true</code> zurück wenn Eintrag in Liste der Datenbanken gelöscht werden konnte und
     * <code>false</code>, wenn dabei ein Fehler aufgetreten ist.
     */
    public boolean delDatabaseName(String db_del){

        try
        {
            Class.forName("org.sqlite.JDBC");
            Connection actualConnectionConfig = DriverManager.getConnection("jdbc:sqlite:"+ PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            // Removes only the master-list entry. Deleting the database file is not done in this
            // method.
            String sqlDelete = "DELETE FROM config WHERE dbname=?";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlDelete);
            PreparedStatement ps = actualConnectionConfig.prepareStatement(sqlDelete);
            ps.setString(1, db_del);
            ps.execute();
            actualConnectionConfig.close();
            return true;
        }
        catch(ClassNotFoundException | SQLException e)
        {
            Hilfsfunktionen.myDebug(this, "Datenbankfehler in delDatabaseName(): " + e.toString());
            return false;
        }
    }

    /**
     *
     * Fachliste um ein Fach erweitern.
     *
     * @param fk
     *      Fachkürzel des neuen Fachs
     * @param fachname
     *     Bezeichnung des neuen Fachs
     * @param af
     *     Aufgabenfeldnummer (Zuordnung der Fächer zu einem Aufgabenfeld) des
     *     neuen Fachs
     */
    public void saveFach(String fk, String fachname, String af){

        try
        {
            actualConnection = this.getConnectionToActualDB();
            PreparedStatement ps = actualConnection.prepareStatement ("INSERT INTO \"Fach\" (fk,bezeichnung,\"afNR\") VALUES (?,?,?)");
            ps.setString(1, fk);
            ps.setString(2, fachname);
            ps.setString(3, af);
            ps.execute();
            ps.closeOnCompletion();
        }
        catch(SQLException ex)
        {
            // Errors are only logged, so callers get no signal that the subject was not saved.
            Hilfsfunktionen.myDebug(this, "Fehler in saveFach(): "+ex.getLocalizedMessage());
        }
    }

    /**
     * get all subjects that are used neither in an exam nor by a teacher
     *
     * @return list of subjects as "fk#bezeichnung"
     */
    public ArrayList<String> getFaecherForDel(){
        ArrayList<String> ergebnis = new ArrayList<>();
        try
        {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // Lists only subjects whose key appears neither in an exam nor in a teaching
            // assignment, as "fk#bezeichnung". Under standard SQL NOT IN semantics, a NULL fk in
            // either subquery makes the result empty.
            sqlAnfrage = "SELECT f.fk,f.bezeichnung FROM \"Fach\" f WHERE fk NOT IN (SELECT fk FROM \"Pruefung\") AND fk NOT IN (SELECT fk FROM unterrichtet)";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            while(erg.next())ergebnis.add(erg.getString("fk")+"#"+erg.getString("bezeichnung"));
            erg.close();
        }
        catch(SQLException ex)
        {
            Hilfsfunktionen.myDebug(this, "Fehler in getFaecherForDel(): "+ex.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * delete subject by subject key
     *
     * @param  fach
     *     subject key
     * @return  <code>true</code> if successful, else false
     */
    public boolean delFach(String fach){

        try
        {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "DELETE FROM \"Fach\" WHERE fk=?";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fach);
            // Returns true even when no row had this key, because the affected row count is not
            // checked.
            ps.execute();
            return true;
        }
        catch(SQLException ex)
        {
            Hilfsfunktionen.myDebug(this, "Fehler in delFach(): "+ex.getLocalizedMessage());
            return false;
        }
    }

    public boolean saveFachEdit(String fkold, String fk, String bezeichnung, String afNR){
        // When the key changes, the new key is first written to Fach and then carried over to
        // Pruefung and unterrichtet, so exams and assignments keep referring to the subject. Each
        // step that fails returns false, but the updates before it are not undone here.
        if(!fkold.equals(fk)){
            if(!existsFK(fk))return false;
            try
            {
                actualConnection = this.getConnectionToActualDB();
                PreparedStatement ps = actualConnection.prepareStatement ("UPDATE \"Fach\" SET fk= ? , bezeichnung = ? , \"afNR\" = ? WHERE fk = ?");
                ps.setString(1, fk);
                ps.setString(2, bezeichnung);
                ps.setString(3, afNR);
                ps.setString(4, fkold);
                ps.execute();
                ps.closeOnCompletion();
            }
            catch(SQLException ex)
            {
                Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 1: "+ex.getLocalizedMessage());
                return false;
            }
            if(!fkold.equals(fk)){
                try
                {
                    actualConnection = this.getConnectionToActualDB();
                    PreparedStatement ps = actualConnection.prepareStatement ("UPDATE \"Pruefung\" SET fk= ? WHERE fk = ?");
                    ps.setString(1, fk);
                    ps.setString(2, fkold);
                    ps.execute();
                    ps.closeOnCompletion();
                }
                catch(SQLException ex)
                {
                    Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 2: "+ex.getLocalizedMessage());
                    return false;
                }
                try
                {
                    actualConnection = this.getConnectionToActualDB();
                    PreparedStatement ps = actualConnection.prepareStatement ("UPDATE \"unterrichtet\" SET fk= ? WHERE fk = ?");
                    ps.setString(1, fk);
                    ps.setString(2, fkold);
                    ps.execute();
                    ps.closeOnCompletion();
                }
                catch(SQLException ex)
                {
                    Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 3: "+ex.getLocalizedMessage());
                    return false;
                }
            }
        }
        else{
            // When the key stays the same, only the name and the afNR column are updated.
            try
            {
                actualConnection = this.getConnectionToActualDB();
                PreparedStatement ps = actualConnection.prepareStatement ("UPDATE \"Fach\" SET bezeichnung = ? , \"afNR\" = ? WHERE fk = ?");
                ps.setString(1, bezeichnung);
                ps.setString(2, afNR);
                ps.setString(3, fkold);
                ps.execute();
                ps.closeOnCompletion();
            }
            catch(SQLException ex)
            {
                Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 4: "+ex.getLocalizedMessage());
                return false;
            }
        }
        return true;
    }

    public String getFachFromFK(String fk){
        Hilfsfunktionen.myDebug(this, "TEST getFachFromFK="+fk);
        // An empty key returns "" without a query. Any SQLException also returns "", so callers
        // cannot tell a missing subject from an empty key.
        if(!fk.equals("")){
            try
            {
                actualConnection = this.getConnectionToActualDB();
                sqlAnfrage = "SELECT f.bezeichnung, f.\"afNR\" FROM \"Fach\" f WHERE fk=?";
                Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
                PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
                ps.setString(1, fk);
                ResultSet erg = ps.executeQuery();
                erg.next();
                String bez = erg.getString("bezeichnung");
                String afNR = erg.getString("afNR");
                erg.close();
                // Result format is "bezeichnung#afNR", for example a name followed by "#" and its
                // task area number.
                return bez+"#"+afNR;
            }
            catch(SQLException ex)
            {
                Hilfsfunktionen.myDebug(this, "Fehler in getFachFromFK(): "+ex.getLocalizedMessage());
                return "";
            }
        }
        return "";
    }

      private boolean istNochNichtGesetztImPlaner(final int lNr, final int tNr, final int zNr)
    {
        String sqlBedingung;
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // A teacher counts as already placed if an exam on day tNr at time zNr has them as
            // pruefer, vorsitz or protokoll. Only int values are concatenated into this SQL.
            sqlBedingung = " AND z.\"zNr\" = "+zNr+" AND p.zeit=z.zeit  AND t.\"tNr\" = "+tNr+" AND p.tag =t.tag ";
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l WHERE " +
                    " l.\"lNr\"=" + lNr + " AND (l.kuerzel=p.pruefer OR l.kuerzel=p.vorsitz OR l.kuerzel=p.protokoll)" + sqlBedingung;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            if (erg.next() && erg.getInt("anzahl") > 0) {
                Hilfsfunktionen.myDebug(this, lNr + " kann nicht wg. \"Blockzeiten\" bei Zeit " + zNr + " und Tag " + tNr);
                erg.close();
                return false;
            }
            erg.close();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istNochNichtGesetztImPlaner(): " + ex.getLocalizedMessage());
        }
        // Returns true after an SQL error, so a failed check does not block the slot.
        return true;
    }

    private boolean istNochNichtGesetztSuS(final int[] prNR, final int tNr, final int zNr)
    {
        String sqlBedingung;
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            ResultSet erg = null;
            // Each exam number is checked separately for day tNr and time zNr, and the loop stops
            // at the first hit. An empty array gives true.
            for (int i = 0; i < prNR.length; i++) {
                sqlBedingung = " AND z.\"zNr\" = " + zNr + " AND p.zeit=z.zeit  AND t.\"tNr\" = " + tNr + " AND p.tag =t.tag ";
                sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z WHERE " +
                        " p.\"prNR\"=" + prNR[i] + sqlBedingung;
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                erg = sql.executeQuery(sqlAnfrage);
                if (erg.next() && erg.getInt("anzahl") > 0) {
                    Hilfsfunktionen.myDebug(this, prNR[i] + " kann nicht wg. \"Blockzeiten\" bei Zeit " + zNr + " und Tag " + tNr);
                    erg.close();
                    return false;
                }
                erg.close();
            }
            return true;
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in istNochNichtGesetztSuS(): " + ex.getLocalizedMessage());
            // Errors are treated as "not yet placed", as in the teacher check.
            return true;
        }
    }

    private boolean istAlsVorsitzEingeteilt(final String lehrkraftname){
        String sqlBedingung;
    	try
        {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlBedingung =" AND l.name =\'"+Hilfsfunktionen.wrapText(lehrkraftname)+"\'";
            // Counts exams where this teacher is vorsitz on any day, with no restriction by day or
            // time. Returns false on an SQL error.
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, \"Lehrer\" l WHERE " +
            		" p.vorsitz=l.kuerzel "+sqlBedingung;
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            if(erg.next() && erg.getInt("anzahl") > 0)
            {
    			Hilfsfunktionen.myDebug(this, lehrkraftname+" ist bereits als Vorsitz eingeteilt.");
                erg.close();
                return true;
            }
            erg.close();
        }
        catch(SQLException ex)
        {
            Hilfsfunktionen.myDebug(this, "Fehler in istAlsVorsitzEingeteilt(): "+ex.getLocalizedMessage());
        }
        return false;
    }

    public boolean istNichtBenutzt(final int tNr, final int rNr){
        try
        {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            // Returns false only when some exam is placed in room rNr on day tNr. An SQL error
            // gives true.
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, \"Tage\" t, \"Raum\" r WHERE " +
                    " p.tag=t.tag AND p.raum=r.raum  AND t.\"tNr\"="+tNr+" AND r.\"rNr\"="+rNr;
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            if(erg.next() && erg.getInt("anzahl") > 0)
            {
    			Hilfsfunktionen.myDebug(this, "konnte Zuordnung nicht löschen");
                erg.close();
                return false;
            }
            erg.close();
        }
        catch(SQLException ex)
        {
        	Hilfsfunktionen.myDebug(this, "Fehler in istNichtBenutzt(): "+ex.getLocalizedMessage());
        }
        return true;
    }

    /**
     *
     * @param columnName
     *     column header of the room, possibly wrapped in html center tags
     * @return room number, -1 on error
     */
    private int getRaumNrFromColName(String columnName)
    {
        // Only these two exact literal wrappers are removed. Any other markup stays in the name
        // and will not match a stored room.
        columnName=columnName.replace("<html><center>","");
        columnName=columnName.replace("</center></html>","");
        Hilfsfunktionen.myDebug(this, "Raumname: "+columnName);
        int rNr=-1;
        try
    	{
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT \"rNr\" FROM \"Raum\" WHERE raum=?";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, columnName);
            ResultSet erg = ps.executeQuery();
			erg.next();
			rNr=erg.getInt("rNr");
			erg.close();
        }
        catch(SQLException ex)
        {
            Hilfsfunktionen.myDebug(this, "Fehler in getRaumNrFromColName(): "+ex.getLocalizedMessage());
        }
    	// Stays -1 when the query fails, so callers must check for it before using it as a key.
    	return rNr;
    }

    /**
     *
     * @param rowName
     *     date of the day
     * @return day number, -1 on error
     */
    private int getTagNrFromRowName(String rowName)
    {
    	Hilfsfunktionen.myDebug(this, "Tagname: "+rowName);
    	int tNr=-1;
        try
    	{
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT \"tNr\" FROM \"Tage\" WHERE tag=?";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, rowName);
            ResultSet erg = ps.executeQuery();
			erg.next();
			tNr=erg.getInt("tNr");
			erg.close();
        }
        catch(SQLException ex)
        {
            Hilfsfunktionen.myDebug(this, "Fehler in getTagNrFromRowName(): "+ex.getLocalizedMessage());
        }
    	// The row label must equal the stored tag text exactly, otherwise -1 is returned.
    	return tNr;
    }

    /**
     * checks if teacher tag exists
     *
     * @param  kuerzel
     *     teacher tag
     * @return method gives  <code>true</code> if such a tag exists and <code>false</code> if it does not exist
     * or an error occurred.
     */
    public boolean istBereitsVorhandenKuerzel(final String kuerzel)
    {
    	try
    	{
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"Lehrer\" WHERE kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, kuerzel);
            ResultSet erg = ps.executeQuery();
    		erg.next();
    		// Returns false both when the tag is unknown and when the query fails.
    		if(erg.getInt("anzahl") > 0){erg.close(); return true;}
            erg.close();
    	}
    	catch(SQLException ex)
    	{
    		Hilfsfunktionen.myDebug(this, "Fehler in istBereitsVorhandenKuerzel(): "+ex.getLocalizedMessage());
    	}
		return false;
    }

    public boolean istBereitsVorhandenLehrername(final String lname){

    	try
    	{
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"Lehrer\" WHERE name='"+ Hilfsfunktionen.wrapText(lname)+"'";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
    		erg.next();
    		// Matches the exact name after wrapText. Errors count as "not present".
    		if(erg.getInt("anzahl") > 0){erg.close(); return true;}
            erg.close();
    	}
    	catch(SQLException ex)
    	{
    		Hilfsfunktionen.myDebug(this, "Fehler in istBereitsVorhandenLehrername(): "+ex.getLocalizedMessage());
    	}
		return false;
    }

    /**
     * all teachers in that subject
     *
     * @param fk
     *     subject key
     * @return all teacher names in that subject
     */
    public ArrayList<String> getAlleFachlehrer(final String fk){
    	ArrayList<String> ergebnis = new ArrayList<>();
    	try
    	{
            actualConnection = this.getConnectionToActualDB();
            // Results are ordered by teacher name. No match or an SQL error both give an empty
            // list.
            sqlAnfrage = "SELECT l.name FROM \"Lehrer\" l, unterrichtet u WHERE l.\"lNr\"=u.\"lNr\" AND u.fk=? ORDER BY name";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fk);
            ResultSet erg = ps.executeQuery();
    		while(erg.next())
    		{
    			ergebnis.add(erg.getString("name"));
    		}
            erg.close();
    	}
    	catch(SQLException ex)
    	{
    		Hilfsfunktionen.myDebug(this, "Fehler in getAlleFachlehrer(): "+ex.getLocalizedMessage());
    	}
		return ergebnis;
    }

    /**
     * all teacher tags in that subject
     * @param fk
     *     subject key
     * @return all teacher tags in that subject
     */
    public ArrayList<String> getAlleFachlehrerKuerzel(final String fk){
    	ArrayList<String> ergebnis = new ArrayList<>();
    	try
    	{
            actualConnection = this.getConnectionToActualDB();
            // Same join as getAlleFachlehrer, but returns tags ordered by tag.
            sqlAnfrage = "SELECT l.kuerzel FROM \"Lehrer\" l, unterrichtet u WHERE l.\"lNr\"=u.\"lNr\" AND u.fk=? ORDER BY kuerzel";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fk);
            ResultSet erg = ps.executeQuery();
    		while(erg.next())
    		{
    			ergebnis.add(erg.getString("kuerzel"));
    		}
            erg.close();
    	}
    	catch(SQLException ex)
    	{
    		Hilfsfunktionen.myDebug(this, "Fehler in getAlleFachlehrerKuerzel(): "+ex.getLocalizedMessage());
    	}
		return ergebnis;
    }


    /**
     * save new room in database
     * @param raum
     *     name of the room
     */
    public void saveRaum(String raum){
    	try
        {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            ResultSet erg = sql.executeQuery("SELECT max(\"rNr\") FROM \"Raum\"");
            erg.next();
            // The new room number is the highest existing rNr plus one, and 1 when the table is
            // empty because getInt reads NULL as 0. Example: rooms 1, 2 and 7 exist, so the new
            // room gets 8. Room names are not checked for duplicates.
            int nextRNr = (erg.getInt(1)+1);
            String sqlInsert = "INSERT INTO \"Raum\" (\"rNr\",\"raum\") VALUES ("+nextRNr+",?)";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlInsert);
            PreparedStatement ps = actualConnection.prepareStatement(sqlInsert);
            ps.setString(1, raum);
            ps.execute();
            erg.close();
        }
        catch(SQLException ex)
        {
            Hilfsfunktionen.myDebug(this, "Fehler in saveRaum(): "+ex.getLocalizedMessage());
        }
    }

    /**
     * insert new day in the database
     * @param datum
     *     date of the new day
     * @param tiw
     * @return <code>false</code> if the day already exists or an error occurred, else <code>true</code>
     */
    public boolean saveTagNeu(String datum, int tiw){
    	try
        {
            actualConnection = this.getConnectionToActualDB();
            Statement sql = actualConnection.createStatement();
            try{
                sqlAnfrage = "SELECT count(tag) FROM \"Tage\" WHERE tag=?";
                PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
                ps.setString(1, datum);
                ResultSet erg   = ps.executeQuery();
                Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
                erg.next();
                // A date that is already stored ends the method with false before any number is
                // shifted or inserted.
                if(erg.getInt(1) > 0){
                    return false;
                }
            }
            catch(SQLException ex)
            {
                // If the duplicate check itself fails, the error is only logged and the insert
                // still goes ahead.
                Hilfsfunktionen.myDebug(this, "Fehler in saveTagNeu() 2: "+ex.getLocalizedMessage());
            }
            int nexttNr;
            ResultSet erg;
            // When this check passes, the new day is inserted as number 1 and all existing days
            // move up by one. Otherwise it is appended after the current highest number.
            if(pruefeDatumsReihenfolge(datum)){
                sqlAnfrage = "SELECT max(\"tNr\") AS nr FROM \"Tage\"";
                erg = sql.executeQuery(sqlAnfrage);
                erg.next();
                int maxNr = erg.getInt("nr");
                // alle vorhandenen Tagesnummern um eins erhöhen, der neue Tag erhält Nr. 1
                for(int nr = maxNr ; nr >= 1 ; nr--){
                    // The same shift is applied to every table that stores tNr, so rooms, block
                    // times and supervision entries keep pointing at the same date after
                    // renumbering. A table that stores tNr but is left out of this list would end
                    // up attached to the neighbouring day.
                    sqlAnfrage = "UPDATE \"Tage\" SET \"tNr\"="+(nr+1)+" WHERE \"tNr\"="+nr;
                    sql.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"raeumeTage\" SET \"tNr\"="+(nr+1)+" WHERE \"tNr\"="+nr;
                    sql.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"Blockzeiten\" SET \"tNr\"="+(nr+1)+" WHERE \"tNr\"="+nr;
                    sql.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"BlockzeitenALLE\" SET \"tNr\"="+(nr+1)+" WHERE \"tNr\"="+nr;
                    sql.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"BlockzeitenStundenplan\" SET \"tNr\"="+(nr+1)+" WHERE \"tNr\"="+nr;
                    sql.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"BlockzeitenSuS\" SET \"tNr\"="+(nr+1)+" WHERE \"tNr\"="+nr;
                    sql.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"Aufsichtsplan\" SET \"tNr\"="+(nr+1)+" WHERE \"tNr\"="+nr;
                    sql.executeUpdate(sqlAnfrage);
                }
                nexttNr = 1;
            }
            else{
                sqlAnfrage = "SELECT max(\"tNr\") AS nr FROM \"Tage\"";
                erg = sql.executeQuery(sqlAnfrage);
                erg.next();
                // max() over an empty table gives SQL NULL, which getInt reads as 0, so the first
                // day gets number 1. Example: days 1..4 exist, so the new day gets 5.
                nexttNr = (erg.getInt("nr")+1);
            }

            // tiw is inserted as an int literal, and the date is bound as a parameter.
            String sqlInsert = "INSERT INTO \"Tage\" (\"tNr\",\"tag\",\"tiw\") VALUES ("+nexttNr+",?,"+tiw+")";
            Hilfsfunktionen.myDebug(this, "SQL: "+ sqlInsert);
            PreparedStatement ps = actualConnection.prepareStatement(sqlInsert);
            ps.setString(1, datum);
            ps.execute();
            erg.close();
            return true;
        }
        catch(SQLException ex)
        {
            Hilfsfunktionen.myDebug(this, "Fehler in saveTagNeu(): "+ex.getLocalizedMessage());
            return false;
        }
    }

}
