package database;

import config.PConfig;

import helper.Hilfsfunktionen;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Database requests built on DB_Connector. createDB replaces the inherited actualConnection with a
 * connection to the newly created file.
 */
public final class DB_Anfragen extends DB_Connector {

    /**
     * Diese Routine dient zum Anlegen einer neuen Datenbank. Die Tabellen
     * werden angelegt und mit Standardwerten gefüllt.
     *
     * @param dbNeu Name der neuen Datenbank
     * @param dbNeuBeschreibung Beschreibung der neuen Datenbank
     * @return true, wenn alles clever war
     */
    public boolean createDB(String dbNeu, String dbNeuBeschreibung) {
        // Order of steps: connect, run the schema script, insert the Konfiguration defaults,
        // batch-insert the colours, write dbversion, check the tables, then register the name. Any
        // failure up to the check returns false. The .db file opened below is not removed on
        // failure.
        Hilfsfunktionen.myDebug(this, "\n--->>> createDBneu <<<---\n");
        boolean isCreated = true;
        try {
            //Verbindung mit sqlite herstellen
            actualConnection = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.getSQLITE_DB_DIR() + dbNeu + ".db");
        } catch (SQLException ex) { //Konnte keine Verbindung herstellen...
            Hilfsfunktionen.myDebug(this, "Fehler in createDB(): Konnte keine Verbindung mit dem Treiber herstellen!\n" + ex.getLocalizedMessage());
            return false;
        }
        Statement sql;
        try {
            sql = actualConnection.createStatement();
        } catch (SQLException ex) { //Statement konnte nicht erstellt werden...
            Hilfsfunktionen.myDebug(this, "Fehler in createDB(): Statement konnte nicht erstellt werden!\n" + ex.getLocalizedMessage());
            return false;
        }
        if (isCreated) { //DB wurde angelegt
            Hilfsfunktionen.myDebug(this, "\n\nDB wird angelegt...");
            Hilfsfunktionen.myDebug(this, "DB: " + getActualDB());
            Hilfsfunktionen.myDebug(this, "Richte Tabellen ein...");
            String sqlCreate = "";
            sqlCreate += "DROP TABLE IF EXISTS \"Blockzeiten\";";
            sqlCreate += "CREATE TABLE \"Blockzeiten\" (\"lNr\" integer NOT NULL,\"tNr\" integer NOT NULL,\"zNr\" integer NOT NULL);";
            sqlCreate += "DROP TABLE IF EXISTS \"BlockzeitenALLE\";";
            sqlCreate += "CREATE TABLE \"BlockzeitenALLE\" (    \"tNr\" integer NOT NULL,    \"zNr\" integer NOT NULL);";
            sqlCreate += "DROP TABLE IF EXISTS \"BlockzeitenSuS\";";
            sqlCreate += "CREATE TABLE \"BlockzeitenSuS\" (    \"prNR\" integer NOT NULL,    \"tNr\" integer NOT NULL,    \"zNr\" integer NOT NULL);";
            sqlCreate += "DROP TABLE IF EXISTS \"BlockzeitenStundenplan\";";
            sqlCreate += "CREATE TABLE \"BlockzeitenStundenplan\" (\"lNr\" integer NOT NULL, \"tNr\" integer NOT NULL, \"zNr\" integer NOT NULL, zinfos VARCHAR);";
            sqlCreate += "DROP TABLE IF EXISTS \"Fach\";";
            sqlCreate += "CREATE TABLE \"Fach\" (\"fk\" character varying(10) primary key NOT NULL ,\"bezeichnung\" character varying(50),\"afNR\" integer);";
            // Tabelle für Aufsichtspläne
            sqlCreate += "DROP TABLE IF EXISTS \"Aufsichtsplan\";";
            // The primary key (raum, tNr, zNr) allows one kuerzel per room and slot.
            sqlCreate += "CREATE  TABLE  IF NOT EXISTS \"Aufsichtsplan\" (\"raum\" character varying(20) NOT NULL , \"zNr\" INTEGER NOT NULL, \"tNr\" INTEGER NOT NULL , \"kuerzel\" character varying(10) NOT NULL , PRIMARY KEY (\"raum\", \"tNr\", \"zNr\"));";
            sqlCreate += "DROP TABLE IF EXISTS \"AufsichtsplanRaeume\";";
            sqlCreate += "CREATE  TABLE IF NOT EXISTS \"AufsichtsplanRaeume\" (\"raum\" character varying(20) PRIMARY KEY  NOT NULL );";
            // Unlike the tables around it, this table and AufsichtsplanZusZeiten are not dropped
            // first. If dbNeu names an existing file, their rows survive, while every dropped
            // table starts empty.
            sqlCreate += "CREATE  TABLE IF NOT EXISTS \"AufsichtsplanKeineAufsichten\" (\"lNr\" INTEGER PRIMARY KEY  NOT NULL );";
            // Zusätzliche Zeiten für Aufsichtspläne
            sqlCreate += "CREATE  TABLE  IF NOT EXISTS \"AufsichtsplanZusZeiten\" (\"zNr\" INTEGER PRIMARY KEY  NOT NULL , \"zeit\" character varying(20), \"zeitbis\" character varying(20));";
            // Füllen der Fächertabelle
            sqlCreate += "INSERT INTO \"Fach\" VALUES('BIO','Biologie',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('CH','Chemie',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('D','Deutsch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('DS','Darst.Spiel',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('DSP','Darst.Spiel',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('E','Englisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('EK','Erdkunde',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('GEO','Geographie',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('ETHI','Ethik',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('ETHIK','Ethik',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PHET','Ethik',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('F','Französisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('G','Geschichte',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('I','Italienisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('ITL','Italienisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('ITA','Italienisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('INFO','Informatik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('KU','Kunst',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('IT','IT',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('L','Latein',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('M','Mathematik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('MU','Musik',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('MUSB','Musik',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('NAWI','NAWI',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PH','Physik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PHIL','Philosophie',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('POWI','Politik und Wirtschaft',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('REV','ev. Religion',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('RKA','kath. Religion',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('RJÜD','jüd. Religion',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('RU','Russisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('SPA','Spanisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('BLL','Bes. Lernleistung',4);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('SPO','Sport',4);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('DATE','Datenverarbeitung',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('DAVE','Datenverarbeitungstechnik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('DAZ','Deutsch als Zweitsprache',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('D-L','Deutsch - Literatur',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('ERNÄ','Ernährungslehre',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('ERÖK','Ernährungsökonomie',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('GELE','Gesundheitslehre',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('GEOK','Gesundheitsökonomie',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('GR','Griechisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('JAP','Japanisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PLEP','Praxis der Lebensmittelproduktion',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PORT','Portugiesisch',1);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PRIN','Praktische Informatik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PRSG','Präventionsstrategien im Gesundheitsbereich',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('REWE','Rechnungswesen',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('RSYO','Religion - syrisch-orthodox',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('TECH','Technologie',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('WIBE','Wirtschaftsl., insb. Betriebswirtschaftl.',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('WILE','Wirtschaftslehre',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('WL','Wirtschaftslehre',2);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('BT','Biologietechnik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('BILT','Biologietechnik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('DV','Datenverarbeitung',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('PI','Praktische Informatik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('ITEC','Informations Technik',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('MB','Maschinenbau',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('MABT','Maschinenbau',3);";
            sqlCreate += "INSERT INTO \"Fach\" VALUES('WISO','Wirtschafts- und Sozialwissenschaften',2);";
            sqlCreate += "DROP TABLE IF EXISTS \"Konfiguration\";";
            sqlCreate += "CREATE TABLE \"Konfiguration\" ( name character varying(20) NOT NULL primary key, wert character varying(20) NOT NULL);";
            sqlCreate += "DROP TABLE IF EXISTS \"Lehrer\";";
            // kuerzel is UNIQUE, so two teachers cannot share an abbreviation. lNr is assigned by
            // AUTOINCREMENT.
            sqlCreate += "CREATE TABLE \"Lehrer\" (   kuerzel character varying(10) NOT NULL UNIQUE,    name character varying(50) NOT NULL,    \"istVorsitz\" smallint DEFAULT 0 NOT NULL,    \"lNr\" integer NOT NULL primary key AUTOINCREMENT, statsschriftlich integer default 0);";
            sqlCreate += "DROP TABLE IF EXISTS \"PGKommentare\";";
            sqlCreate += "CREATE TABLE \"PGKommentare\" (pgruppe integer NOT NULL primary key, kommentar character varying(200) NOT NULL );";
            sqlCreate += "DROP TABLE IF EXISTS \"Pruefung\";";
            // pdauer is NOT NULL without a default, so every insert into Pruefung must supply it.
            // pgruppe defaults to -1, reihenfolge to 0.
            sqlCreate += "CREATE TABLE \"Pruefung\" (    pruefling character varying(50) NOT NULL,    fk character varying(10) NOT NULL,    pruefer character varying(10) NOT NULL,    vorsitz character varying(10),    protokoll character varying(10),    zeit character varying(10),    tag character varying(30),    raum character varying(30),    pgruppe integer DEFAULT (-1),    reihenfolge integer DEFAULT 0,    \"prNR\" integer PRIMARY KEY  AUTOINCREMENT,    part character varying(5),     zp smallint NOT NULL DEFAULT 0,     tutor character varying(10), \"oeffentlich\" CHAR NOT NULL  DEFAULT 0, \"verwahrzeit\" character varying(11), \"lastedit\" timestamp, \"vbraum\" TEXT, \"pdauer\" INTEGER NOT NULL, danger INTEGER DEFAULT 0);";
            sqlCreate += "DROP TABLE IF EXISTS \"Raum\";";
            sqlCreate += "CREATE TABLE \"Raum\" (    \"rNr\" integer NOT NULL primary key autoincrement,    raum character varying(30) NOT NULL);";
            sqlCreate += "DROP TABLE IF EXISTS \"Tage\";";
            sqlCreate += "CREATE TABLE \"Tage\" (    \"tNr\" integer NOT NULL primary key autoincrement,    tag character varying(30) NOT NULL,     tiw integer DEFAULT 0 NOT NULL );";
            sqlCreate += "DROP TABLE IF EXISTS \"Zeiten\";";
            sqlCreate += "CREATE TABLE \"Zeiten\" (    zeit character varying(30) NOT NULL,    \"zNr\" integer NOT NULL primary key autoincrement);";
            sqlCreate += "DROP TABLE IF EXISTS \"Zusatzzeit\";";
            // prNR is the primary key, so each Pruefung has at most one Zusatzzeit row.
            sqlCreate += "CREATE TABLE \"Zusatzzeit\" (\"prNR\" integer NOT NULL PRIMARY KEY,  zusatzzeit integer NOT NULL );";
            sqlCreate += "DROP TABLE IF EXISTS \"kopplungen\";";
            // The primary key and the unique constraint cover the same three columns, so a pair
            // with a given art is stored once. (1,2) and (2,1) are still two different rows.
            sqlCreate += "CREATE TABLE \"kopplungen\"  (\"pgNR1\" integer NOT NULL, \"pgNR2\" integer NOT NULL, \"art\" VARCHAR NOT NULL DEFAULT parallel,  CONSTRAINT ps PRIMARY KEY (\"pgNR1\", \"pgNR2\", \"art\"),  CONSTRAINT eind UNIQUE (\"pgNR1\", \"pgNR2\", \"art\") );";
            sqlCreate += "DROP TABLE IF EXISTS \"raeumeTage\";";
            sqlCreate += "CREATE TABLE \"raeumeTage\" (    \"rNr\" integer NOT NULL,    \"tNr\" integer NOT NULL);";
            sqlCreate += "DROP TABLE IF EXISTS \"unterrichtet\";";
            sqlCreate += "CREATE TABLE unterrichtet (    \"lNr\" integer NOT NULL,    fk character varying(30) NOT NULL);";
            // Indexes must follow all CREATE TABLE statements. Every indexed table was dropped
            // earlier in the script, which drops its index too. Without that, these CREATE UNIQUE
            // INDEX statements, which lack IF NOT EXISTS, would fail on an existing file.
            sqlCreate += "CREATE UNIQUE INDEX \"bz\" ON \"Blockzeiten\" (\"lNr\" ASC, \"tNr\" ASC, \"zNr\" ASC);";
            // Only one BlockzeitenALLE row may exist per (tNr, zNr). A second insert of the same
            // pair fails.
            sqlCreate += "CREATE UNIQUE INDEX \"bzalle\" ON \"BlockzeitenALLE\" (\"tNr\" ASC, \"zNr\" ASC);";
            sqlCreate += "CREATE UNIQUE INDEX \"bzsus\" ON \"BlockzeitenSuS\" (\"prNR\" ASC, \"tNr\" ASC, \"zNr\" ASC);";
            // SQLite identifiers are case-insensitive, so "lNR" here matches the column "lNr".
            sqlCreate += "CREATE UNIQUE INDEX \"bzstpl\" ON \"BlockzeitenStundenplan\" (\"lNR\" ASC, \"tNr\" ASC, \"zNr\" ASC);";
            sqlCreate += "CREATE UNIQUE INDEX \"prNR\" ON \"Pruefung\" (\"prNR\" ASC);";
            sqlCreate += "CREATE UNIQUE INDEX \"rt\" ON \"raeumeTage\" (\"rNr\" ASC, \"tNr\" ASC);";
            // A teacher can be linked to a subject once. A repeated (lNr, fk) insert fails.
            sqlCreate += "CREATE UNIQUE INDEX \"unterrichtet_lnr_fk\" ON \"unterrichtet\" (\"lNr\" ASC, \"fk\" ASC);";
            Hilfsfunktionen.myDebug(this, "SQL-CREATE: " + sqlCreate);
            try {
                // The whole script is a single string passed to one executeUpdate. If it fails,
                // the method returns false before any Konfiguration row is written.
                sql.executeUpdate(sqlCreate);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 1: " + ex.getLocalizedMessage());
                return false;
            }
            //Konfigurationstabelle mit Standardwerten befüllen
            // mehrfach
            String sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('mehrfach','warnen');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 3: " + ex.getLocalizedMessage());
                return false;
            }
            // abstand
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('abstand','0');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 4: " + ex.getLocalizedMessage());
                return false;
            }
            // stundenplan
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('stundenplan','warnen');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 5: " + ex.getLocalizedMessage());
                return false;
            }
            //Protokoll?
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('protokoll','ja');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 6: " + ex.getLocalizedMessage());
                return false;
            }
            //Automatisches Scrollen?
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('scrollAuto','nein');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 7: " + ex.getLocalizedMessage());
                return false;
            }
            // scrollbetrag
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('scrollbetrag','10');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 8: " + ex.getLocalizedMessage());
                return false;
            }
            // scrollbereich
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('scrollbereich','0.1');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 9: " + ex.getLocalizedMessage());
                return false;
            }
            //Zellenbreite 250
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('zellenbreite','250');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 10: " + ex.getLocalizedMessage());
                return false;
            }
            //Zellenhöhe 36
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('zellenhoehe','36');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 11: " + ex.getLocalizedMessage());
                return false;
            }
            //Schreibe Einstellung für Vorlauf
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('vorlauf','false');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 12: " + ex.getLocalizedMessage());
                return false;
            }
            //Schreibe Einstellung für verschieben
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('verschieben','0');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 13: " + ex.getLocalizedMessage());
                return false;
            }
            try {
                // Colours are stored as text "r=R,g=G,b=B" with components from 0 to 255, e.g.
                // "r=204,g=255,b=204". Keys follow color_<group>_<notready|ready>_<tc|bc>, except
                // pause and kopplung, which have no ready state. The batch holds 24 rows.
                PreparedStatement prep = actualConnection.prepareStatement("INSERT INTO \"Konfiguration\" (name,wert) VALUES (?,?)");
                // "color_mp_notready_tc";
                prep.setString(1, "color_mp_notready_tc");
                prep.setString(2, "r=0,g=0,b=0");
                prep.addBatch();
                // "color_mp_notready_bc";
                prep.setString(1, "color_mp_notready_bc");
                prep.setString(2, "r=255,g=255,b=255");
                prep.addBatch();
                // "color_mp_ready_tc";
                prep.setString(1, "color_mp_ready_tc");
                prep.setString(2, "r=0,g=0,b=0");
                prep.addBatch();
                // "color_mp_ready_bc";
                prep.setString(1, "color_mp_ready_bc");
                prep.setString(2, "r=204,g=255,b=204");
                prep.addBatch();
                // "color_pr_notready_tc";
                prep.setString(1, "color_pr_notready_tc");
                prep.setString(2, "r=0,g=0,b=0");
                prep.addBatch();
                // "color_pr_notready_bc";
                prep.setString(1, "color_pr_notready_bc");
                prep.setString(2, "r=255,g=153,b=102");
                prep.addBatch();
                // "color_pr_ready_tc";
                prep.setString(1, "color_pr_ready_tc");
                prep.setString(2, "r=0,g=0,b=0");
                prep.addBatch();
                // "color_pr_ready_bc";
                prep.setString(1, "color_pr_ready_bc");
                prep.setString(2, "r=255,g=204,b=153");
                prep.addBatch();
                // "color_pp_notready_tc";
                prep.setString(1, "color_pp_notready_tc");
                prep.setString(2, "r=255,g=255,b=255");
                prep.addBatch();
                // "color_pp_notready_bc";
                prep.setString(1, "color_pp_notready_bc");
                prep.setString(2, "r=59,g=29,b=70");
                prep.addBatch();
                // "color_pp_ready_tc";
                prep.setString(1, "color_pp_ready_tc");
                prep.setString(2, "r=255,g=255,b=255");
                prep.addBatch();
                // "color_pp_ready_bc";
                prep.setString(1, "color_pp_ready_bc");
                prep.setString(2, "r=52,g=10,b=69");
                prep.addBatch();
                // "color_bll_notready_tc";
                prep.setString(1, "color_bll_notready_tc");
                prep.setString(2, "r=255,g=255,b=255");
                prep.addBatch();
                // "color_bll_notready_bc";
                prep.setString(1, "color_bll_notready_bc");
                prep.setString(2, "r=0,g=204,b=204");
                prep.addBatch();
                // "color_bll_ready_tc";
                prep.setString(1, "color_bll_ready_tc");
                prep.setString(2, "r=255,g=255,b=255");
                prep.addBatch();
                // "color_bll_ready_bc";
                prep.setString(1, "color_bll_ready_bc");
                prep.setString(2, "r=0,g=153,b=153");
                prep.addBatch();
                // "color_zp_notready_tc";
                prep.setString(1, "color_zp_notready_tc");
                prep.setString(2, "r=0,g=0,b=0");
                prep.addBatch();
                // "color_zp_notready_bc";
                prep.setString(1, "color_zp_notready_bc");
                prep.setString(2, "r=102,g=153,b=255");
                prep.addBatch();
                // "color_zp_ready_tc";
                prep.setString(1, "color_zp_ready_tc");
                prep.setString(2, "r=255,g=255,b=255");
                prep.addBatch();
                // "color_zp_ready_bc";
                prep.setString(1, "color_zp_ready_bc");
                prep.setString(2, "r=0,g=51,b=204");
                prep.addBatch();
                // "color_pause_tc";
                prep.setString(1, "color_pause_tc");
                prep.setString(2, "r=255,g=255,b=255");
                prep.addBatch();
                // "color_pause_bc";
                prep.setString(1, "color_pause_bc");
                prep.setString(2, "r=0,g=0,b=0");
                prep.addBatch();
                // "color_kopplung_tc";
                prep.setString(1, "color_kopplung_tc");
                prep.setString(2, "r=0,g=0,b=0");
                prep.addBatch();
                // "color_kopplung_bc";
                prep.setString(1, "color_kopplung_bc");
                prep.setString(2, "r=204,g=102,b=255");
                prep.addBatch();
                actualConnection.setAutoCommit(false);
                prep.executeBatch();
                // Setting autocommit back to true commits the open transaction, as JDBC specifies,
                // so this line is what makes the 24 colour rows permanent. If executeBatch throws,
                // this line is skipped: the connection stays in manual-commit mode and the rows
                // are not committed here.
                actualConnection.setAutoCommit(true);
                prep.closeOnCompletion();
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 14: " + ex.getLocalizedMessage());
                return false;
            }
            //Schreibe DB-Version in die Tabelle Konfiguration
            sqlInsert = "INSERT INTO \"Konfiguration\" VALUES('dbversion','" + PConfig.getDBVERSION() + "');";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
            try {
                sql.executeUpdate(sqlInsert);
            } catch (SQLException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 2: " + ex.getLocalizedMessage());
                return false;
            }
            //Jetzt noch prüfen, ob alles geklappt hat ;-)
            if (!pruefeTabelle()) {
                Hilfsfunktionen.myDebug(this, "Tabellen sind nicht korrekt!");
                return false;
            }
            Hilfsfunktionen.myDebug(this, "Speichere DB-Namen in Dateien...");
            // No result of these three calls is checked. Once they are reached, the method returns
            // true unless one of them throws.
            addDBName(dbNeu, dbNeuBeschreibung);
            // The description is written to a file named dbNeu + ".info".
            Hilfsfunktionen.schreibeZeileInDatei(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbNeu + ".info", dbNeuBeschreibung);
            saveActualDBNameInConfigTable(dbNeu);
        } else {
            Hilfsfunktionen.myDebug(this, "Fehler in createDB(): DB-Verbindung konnte nicht aufgebaut werden.");
        }
        return isCreated;
    }

}
