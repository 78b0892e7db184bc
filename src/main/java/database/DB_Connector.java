/*
 * Manages two SQLite JDBC connections: one to a selectable planning database file in the
 * configured directory, and one to the fixed file "vplaner.db". The "config" table in "vplaner.db"
 * maps database names to descriptions and also stores the current database name under the key
 * "_ACTDB_". db_open closes any earlier planning connection, checks that the file exists, then
 * connects and records the name in dbname, which db_openActualDB and db_reopen reuse.
 * getAllDatabases reloads the config table into alleDBs and then sets dbname from the "_ACTDB_"
 * entry, so getActualDB_long needs that load first.
 */
package database;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public class DB_Connector {

    private final boolean INMEMORY = false;

    /**
     * Database name without the ".db" suffix; stays null until db_open succeeds or a config load
     * finds an "_ACTDB_" entry.
     */
    String dbname = null;

    // Variablen für die SQL-Datenbank-Verbindung
    Connection actualConnection;
    /**
     * Reassigned by every config-table method; loadDatabasesFromConfigTable closes it in its
     * finally block, so no caller can count on it staying open.
     */
    Connection actualConnectionToConfig;
    /**
     * The database file name is appended to this path with no separator added in between.
     */
    private String pfadZuDBVerzeichnis = "";
    private String sqlAnfrage;

    /**
     * Null until the first successful loadDatabasesFromConfigTable; being a HashMap, it does not
     * keep the query's ORDER BY dbbezeichnung order.
     */
    private HashMap<String, String> alleDBs; // alle Datenbanknamen

    /**
     * Derzeit ohne Funktion.
     */
    public void db_save_mem_to_file() {
    }

    /**
     *
     * @param dbname Name der Datenbank (ohne Endung .db)
     * @return true, wenn File verfügbar, sonst false
     */
    public boolean db_open(String dbname) {
        System.out.println("-- \u00d6ffne Datenbank: >" + dbname + "<");
        // The old planning connection is closed before the file check, so a missing new file
        // leaves no open planning connection while dbname still holds the old name.
        db_close();
        pfadZuDBVerzeichnis = PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR;
        // hier die Datenbank-Verbindung herstellen!
        // mit Hilfe von sqlite
        boolean dbtest = false;
        try {
            // Returns false before the driver is loaded and without touching dbname; for example,
            // the name "planung" is looked up as the directory path followed by "planung.db".
            if (helper.Hilfsfunktionen.existiertDatei(pfadZuDBVerzeichnis + dbname + ".db") == false) {
                return false;
            }
            // Datenbank-Controler-Klasse FILE laden.
            Class.forName("org.sqlite.JDBC");
            Hilfsfunktionen.myDebug("INFO: DB-Type -> FILE");
            // dbname is only updated after the connection has been made, so a failed connect keeps
            // the previous name.
            actualConnection = DriverManager.getConnection("jdbc:sqlite:" + pfadZuDBVerzeichnis + dbname + ".db");
            this.dbname = dbname;
            dbtest = true;

        } catch (ClassNotFoundException | SQLException ex) {
            // Any driver or connection error ends in false rather than an exception.
            Hilfsfunktionen.myDebug("Fehler: Datenbankfehler in db_open(): " + ex.getLocalizedMessage());
            dbtest = false;
        }
        return dbtest;
    }

    public void db_close() {
        try {
            // The null check covers the case where no database was ever opened; calling close on
            // an already closed JDBC connection has no effect, so repeated calls are harmless.
            if (actualConnection != null) {
                actualConnection.close();
                Hilfsfunktionen.myDebug("INFO:\n\n######## DB-Verbindung wurde geschlossen. ########\n\n");
            }

        } catch (SQLException | NullPointerException ex) {
            Hilfsfunktionen.myDebug("FEHLER: ######## DB-Verbindung konnte NICHT geschlossen werden! ########\n" + ex.getLocalizedMessage());
        }
    }

    /**
     *
     * @return true, wenn File verfügbar, sonst false
     */
    public boolean db_open_configdb() {
        System.out.println("-- \u00d6ffne Config-Datenbank" );
        pfadZuDBVerzeichnis = PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR;
        // hier die Datenbank-Verbindung herstellen!
        // mit Hilfe von sqlite
        boolean dbtest = false;
        try {

            // A missing "vplaner.db" returns false and leaves actualConnectionToConfig unchanged.
            if (helper.Hilfsfunktionen.existiertDatei(pfadZuDBVerzeichnis + "vplaner.db") == false) {
                return false;
            }
            // Datenbank-Controler-Klasse laden.
            Class.forName("org.sqlite.JDBC");
            actualConnectionToConfig = DriverManager.getConnection("jdbc:sqlite:" + pfadZuDBVerzeichnis + "vplaner.db");
            dbtest = true;
        } catch (SQLException | ClassNotFoundException ex) {
            Hilfsfunktionen.myDebug("Fehler: Datenbankfehler in db_open_configdb(): " + ex.getLocalizedMessage());
            dbtest = false;
        }
        return dbtest;
    }

    /**
     *
     * @return true, wenn File verfügbar, sonst false
     */
    public boolean db_openActualDB() {
        // Reopens whatever name is stored in dbname; if it is still null, the string concatenation
        // in db_open looks for a file named "null.db".
        return db_open(dbname);
    }

    /**
     *
     * @return true, wenn File verfügbar, sonst false
     */
    public boolean db_reopen() {
        try {
            Hilfsfunktionen.myDebug("INFO: Baue DB-Verbindung neu auf.");
            // A SQLException from this close skips the reopen and the method returns false.
            actualConnection.close();
            if (db_open(dbname) == true) {
                Hilfsfunktionen.myDebug("INFO: DB-Verbindung neu aufgebaut.");
                return true;
            } else {
                Hilfsfunktionen.myDebug("FEHLER: DB-Verbindung fehlgeschlagen.");
                return false;
            }
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug("FEHLER: Fehler in db_reopen(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    public String getActualDB_long() {
        // Returns null if dbname is not a key in the map; alleDBs itself is null until
        // getAllDatabases has loaded it.
        return alleDBs.get(dbname);
    }

    public String getActualDB() {
        return dbname;
    }

    public boolean existsTableConfigInVPlanerDB() {
        // Tabelle "config" in der Vorbereitungsdatenbank testen
        try {
            // Datenbank-Controller-Klasse laden.
            Class.forName("org.sqlite.JDBC");
            // A new config connection is opened on each call.
            actualConnectionToConfig = DriverManager.getConnection("jdbc:sqlite:"
                    + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            // SQL-Anfrage
            Statement sql = actualConnectionToConfig.createStatement();
            sqlAnfrage = "SELECT dbname FROM config";
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            // The result of next() is ignored, so an empty config table still counts as existing;
            // only a failing query (for example, a missing table) returns false.
            erg.next();
            erg.close();
            Hilfsfunktionen.myDebug("existsTableConfigInVPlanerDB() funktioniert");
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            Hilfsfunktionen.myDebug("Fehler: Datenbankfehler in existsTableConfigInVPlanerDB():\n" + ex.getLocalizedMessage());
            Hilfsfunktionen.myDebug("Fehler: bzw. Tabelle 'config' existiert noch nicht.");
        }
        return false;
    }

    public HashMap<String, String> getAllDatabases() {
        // If loading fails, the method returns null and leaves dbname unchanged.
        if (loadDatabasesFromConfigTable() == true) {
            // Must run after the load, because it reads the freshly filled alleDBs.
            setActualDBNameFromConfigTable();
            return alleDBs;
        }
        return null;
    }

    private boolean loadDatabasesFromConfigTable() {
        // alle Planungsdatenbanken aus der Tabelle "config" der Vorbereitungsdatenbank auslesen (DBNAME -> Bezeichnung)
        // dabei sortieren nach Bezeichnung
        try {
            // Datenbank-Controller-Klasse laden.
            Class.forName("org.sqlite.JDBC");
            actualConnectionToConfig = DriverManager.getConnection("jdbc:sqlite:"
                    + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            // SQL-Anfrage
            Statement sql = actualConnectionToConfig.createStatement();
            sqlAnfrage = "SELECT dbname, dbbezeichnung FROM config ORDER BY dbbezeichnung";
            Hilfsfunktionen.myDebug("SQL: " + sqlAnfrage);
            ResultSet erg = sql.executeQuery(sqlAnfrage);
            // The new map is only created after the query has succeeded, so a failed query keeps
            // the previous map.
            alleDBs = new HashMap<>();
            while (erg.next()) {
                // The "_ACTDB_" row lands in the map alongside the real databases; duplicate
                // dbname values overwrite earlier rows.
                alleDBs.put(erg.getString("dbname"), erg.getString("dbbezeichnung"));
                Hilfsfunktionen.myDebug("INFO: F\u00fcge hinzu: " + erg.getString("dbname") + "\t" + erg.getString("dbbezeichnung"));
            }
            Hilfsfunktionen.myDebug("INFO: Anzahl gespeicherter Datenbanken: " + alleDBs.size());
            erg.close();
        } catch (ClassNotFoundException | SQLException ex) {
            Hilfsfunktionen.myDebug("Datenbankfehler in loadDatabasesFromConfigTable(): " + ex.getLocalizedMessage());
            return false;
        } finally {
            // Runs on both success and failure; if close fails, the result is false even though
            // the map was already filled.
            try {
                if (actualConnectionToConfig != null) {
                    actualConnectionToConfig.close();
                }
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug("FEHLER: Konnte Datenbankverbindung nicht schliessen!" + ex.getLocalizedMessage());
                return false;
            }
        }
        return true;
    }

    public void db_close_configdb() {
        try {
            if (actualConnectionToConfig != null) {
                actualConnectionToConfig.close();
                Hilfsfunktionen.myDebug("INFO:\n\n######## Config-DB-Verbindung wurde geschlossen. ########\n\n");
            }

        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug("FEHLER: ######## Config-DB-Verbindung konnte NICHT geschlossen werden! ########\n" + ex.getLocalizedMessage());
        }
    }

    private void setActualDBNameFromConfigTable() {
        // den Namen der aktuellen Datenbank ermitteln, der in Tabelle "config" der Vorbereitungsdatenbank gespeichert ist
        // der Schlüssel dafür ist "_ACTDB_"
        alleDBs.entrySet().stream().filter((HashMap.Entry<String, String> e) -> e.getKey().startsWith("_ACTDB_")).forEachOrdered((HashMap.Entry<String, String> e) -> {
            dbname = e.getValue();
        });
        Hilfsfunktionen.myDebug("INFO: setze aktuellen Datenbanknamen: " + dbname);
    }

    /**
     * Inserts the "_ACTDB_" row only when the config table has no such row. If it has one,
     * or the insert fails, the existing row is updated instead. Either way the
     * in-memory name ends as dbNeu, even when the database write failed.
     */
    public void saveActualDBNameInConfigTable(String dbNeu) {

        // Must run first: it reloads the config table and sets dbname from the stored "_ACTDB_"
        // row, and whether that row exists decides between insert and update below.
        HashMap<String, String> alle = getAllDatabases();
        // Starts as true, so that when an "_ACTDB_" row already exists, the insert is skipped and
        // the update branch below runs.
        boolean error = true;
        // A null result means the config load failed; in that case an insert is attempted.
        if (alle == null || !alle.containsKey("_ACTDB_")) {
            try {
                db_open_configdb();
                // Only the description is bound as a parameter; the key "_ACTDB_" is a fixed
                // literal.
                String sqlInsert = "INSERT INTO config (\"dbname\", \"dbbezeichnung\") VALUES ('_ACTDB_', ?) ";
                PreparedStatement sql = actualConnectionToConfig.prepareStatement(sqlInsert);
                // Stores dbNeu untrimmed, unlike the update branch.
                sql.setString(1, dbNeu);
                Hilfsfunktionen.myDebug("SQL: " + sqlInsert);
                sql.execute();
                actualConnectionToConfig.close();
                error = false;
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug("FEHLER: Kann Datenbanknamen der aktuellen DB nicht EINF\u00dcGEN:\n" + ex.getLocalizedMessage());
                error = true;
            } finally {
                // Closes the connection even when prepare or execute threw before the explicit
                // close.
                db_close_configdb();
            }
        }
        // Reached when the row already existed or when the insert threw.
        if (error) {
            try {
                db_open_configdb();
                String sqlUpdate = "UPDATE config SET dbbezeichnung=? WHERE dbname = '_ACTDB_'";
                PreparedStatement sql = actualConnectionToConfig.prepareStatement(sqlUpdate);
                sql.setString(1, dbNeu.trim());
                Hilfsfunktionen.myDebug("SQL: " + sqlUpdate);
                // Updates every row keyed "_ACTDB_"; if there is none, nothing changes and no
                // error is logged.
                sql.executeUpdate();
                actualConnectionToConfig.close();
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug("FEHLER: Kann Datenbanknamen der aktuellen DB nicht AKTUALISIEREN:\n" + ex.getLocalizedMessage());
            } finally {
                db_close_configdb();
            }
        }
        dbname = dbNeu;
    }
}
