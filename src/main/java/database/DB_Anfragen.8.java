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

/**
 * Every query logs its SQLException through Hilfsfunktionen.myDebug and returns an empty or
 * default value instead of throwing, so callers cannot tell a failed query from an empty result.
 */
public final class DB_Anfragen extends DB_Connector {

	// in dieser Variable wird die SQL-Anfrage gespeichert, bevor sie via
	// JAVA-Schnittstelle an die DB gesendet wird
	private String sqlAnfrage = "";

	/**
	 * @param pruefling Schüler über den Namen
	 * @return ArrayList<String> mit allen Prüfungen: tag#zeit#raum#fk#pruefer#
	 *         vorsitz#protokoll#prNR#part#vbraum
	 */
	public ArrayList<String> getDruckPruefungenDesPrueflings(String pruefling) {
		ArrayList<String> ergebnis = new ArrayList<>();

		try {
			actualConnection = this.getConnectionToActualDB();
			// gespeicherte Variante des Statements im Connection-Objekt erzeugen
			PreparedStatement ps = actualConnection.prepareStatement(
					"SELECT DISTINCT p.tag, p.zeit, p.raum, p.fk, p.pruefer, p.vorsitz, p.protokoll, p.\"prNR\", p.part, p.vbraum, p.danger "
							+ "FROM \"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z " + "WHERE p.pruefling=? "
							+ "AND p.zeit=z.zeit " + "AND p.tag=t.tag " + "ORDER BY t.\"tNr\", z.\"zNr\"");
			ps.setString(1, pruefling);
			// The joins with Tage and Zeiten drop exams whose tag or zeit has no match, including
			// ones with NULL there. They also supply tNr and zNr for chronological order.
			ResultSet erg = ps.executeQuery();
			while (erg.next()) {
				// danger is selected but only appears in the debug line, so each entry has exactly
				// the ten fields from the Javadoc. A NULL column appears as the text "null".
				ergebnis.add(erg.getString("tag") + "#" + erg.getString("zeit") + "#" + erg.getString("raum") + "#"
						+ erg.getString("fk") + "#" + erg.getString("pruefer") + "#" + erg.getString("vorsitz") + "#"
						+ erg.getString("protokoll") + "#" + erg.getString("prNR") + "#" + erg.getString("part") + "#"
						+ erg.getString("vbraum"));

				Hilfsfunktionen.myDebug(this,
						"--> " + erg.getString("tag") + "#" + erg.getString("zeit") + "#" + erg.getString("raum") + "#"
								+ erg.getString("fk") + "#" + erg.getString("pruefer") + "#" + erg.getString("vorsitz")
								+ "#" + erg.getString("protokoll") + "#" + erg.getString("prNR") + "#"
								+ erg.getString("part") + "#" + erg.getString("vbraum") + "#" + erg.getString("danger"));
			}
			erg.close();
			ps.closeOnCompletion();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getDruckPruefungenDesPrueflings(): " + ex.getLocalizedMessage());
		}
		// Field 0 of every entry is tag.
		return sortiereNachTag(ergebnis, 0);
	}

	/**
	 * @param kuerzel Kürzel der Lehrkraft
	 * @return ArrayList<String> mit allen Prüfungen: tag#zeit#raum#fk#pruefling#
	 *         pruefer#vorsitz#protokoll#part#zp#prNR#vbraum#danger
	 */
	public ArrayList<String> getDruckPruefungenDerLehrkraft(String kuerzel) {
		ArrayList<String> ergebnis = new ArrayList<>();

		try {
			actualConnection = this.getConnectionToActualDB();
			// This returns one row per exam in which the teacher is examiner, chair or protocol
			// writer. Unlike the student query it has no DISTINCT, and danger is kept as the 13th
			// field.
			sqlAnfrage = "SELECT p.tag, p.zeit, p.raum, p.fk, p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.part, p.zp, p.\"prNR\", p.vbraum, p.danger "
					+ "FROM \"Pruefung\"  p, \"Lehrer\" l, \"Tage\" t, \"Zeiten\" z "
					+ "WHERE  (p.pruefer=l.kuerzel OR p.vorsitz=l.kuerzel OR p.protokoll=l.kuerzel) "
					+ "AND l.kuerzel=? " + "AND p.zeit=z.zeit " + "AND p.tag=t.tag  "
					+ "ORDER BY t.\"tNr\", z.\"zNr\"";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
			ps.setString(1, kuerzel);
			ResultSet erg = ps.executeQuery();
			while (erg.next()) {
				// A NULL column appears as the text "null" in the entry.
				ergebnis.add(erg.getString("tag") + "#" + erg.getString("zeit") + "#" + erg.getString("raum") + "#"
						+ erg.getString("fk") + "#" + erg.getString("pruefling") + "#" + erg.getString("pruefer") + "#"
						+ erg.getString("vorsitz") + "#" + erg.getString("protokoll") + "#" + erg.getString("part") + "#"
						+ erg.getString("zp") + "#" + erg.getString("prNR") + "#" + erg.getString("vbraum") + "#"
						+ erg.getString("danger"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getDruckPruefungenDerLehrkraft(): " + ex.getLocalizedMessage());
		}
		// nach Tag sortieren
		return sortiereNachTag(ergebnis, 0);
	}

	/**
	 * @return liefere alle Fächer aus der Datenbank
	 */
	public ArrayList<String> getAlleFaecherFK() {
		ArrayList<String> ergebnis = new ArrayList<>();

		try {
			actualConnection = this.getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();

			sqlAnfrage = "SELECT f.fk, f.bezeichnung, f.\"afNR\" FROM \"Fach\" f ORDER BY f.fk";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);

			while (erg.next()) {
				// Entries have the form fk#bezeichnung#afNR.
				ergebnis.add(erg.getString("fk") + "#" + erg.getString("bezeichnung") + "#" + erg.getString("afNR"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleFaecherFK(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	/**
	 * @return liefert die Aufgabenfeldnummer als String das angegebenen Fachs.
	 */
	public String getAFNrFromFach(String fk) {
		String ergebnis = "";

		try {
			actualConnection = this.getConnectionToActualDB();

			sqlAnfrage = "SELECT f.\"afNR\" FROM \"Fach\" f WHERE f.fk =?";
			PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
			ps.setString(1, fk);

			// An unknown fk or any database error leaves the result as "".
			ResultSet erg = ps.executeQuery();

			erg.next();
			ergebnis = erg.getString("afNR");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAFNrFromFach(): " + ex.getLocalizedMessage());
		}

		return ergebnis;
	}

	/**
	 * @return liefere alle Fächer aus der Datenbank, sortiert nach Aufgabenfeldern
	 */
	public ArrayList<String> getAlleFaecherFK_sortAF() {
		ArrayList<String> ergebnis = new ArrayList<>();

		try {
			actualConnection = this.getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();

			// Sorting by afNR first keeps the subjects of one Aufgabenfeld together, ordered by fk
			// within it.
			sqlAnfrage = "SELECT f.fk, f.bezeichnung, f.\"afNR\" FROM \"Fach\" f ORDER BY f.\"afNR\", f.fk";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);

			while (erg.next()) {
				ergebnis.add(erg.getString("fk") + "#" + erg.getString("bezeichnung") + "#" + erg.getString("afNR"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleFaecherFK_sortAF(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	/**
	 * @return liefere alle Fächerkürzel aus der Datenbank als String OHNE Trenner
	 */
	public ArrayList<String> getAlleFaecherkuerzel() {
		ArrayList<String> ergebnis = new ArrayList<>();

		try {
			actualConnection = this.getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();

			sqlAnfrage = "SELECT f.fk FROM \"Fach\" f ORDER BY f.fk";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);

			while (erg.next()) {
				ergebnis.add(erg.getString("fk"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleFaecherkuerzel(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	/**
	 * Diese Methode speichert eine neue Lehrkraft in der Datenbank und legt
	 * anschließend noch Einträge in der Tabelle "unterrichtet" an.
	 * 
	 * @param kuerzel  Kürzel der neuen Lehrkraft
	 * @param lname    Name der neuen Lehrkraft
	 * @param f1       Unterrichtsfach 1 (nicht null)
	 * @param f2       Unterrichtsfach 2
	 * @param f3       Unterrichtsfach 3
	 * @param vorsitz  Eintrag für istVorsitz
	 * @param religion Wenn true, wird Unterrichtsfach 3 noch einmal in
	 *                 "unterrichtet" eingetragen.
	 */
	public void saveNeueLehrkraft(String kuerzel, String lname, String f1, String f2, String f3, int vorsitz,
			boolean religion) {

		// lNr stays -1 whenever the insert or the key lookup throws. In that case no subject rows
		// are written.
		int lNr = -1;
		// Lehrkraft wird in Tabelle Lehrer gespeichert
		try {
			actualConnection = this.getConnectionToActualDB();
			// gespeicherte Variante des Statements im Connection-Objekt erzeugen
			// Lehrkraft in Lehrer speichern
			PreparedStatement ps = actualConnection
					.prepareStatement("INSERT INTO \"Lehrer\" (kuerzel, name, \"istVorsitz\") VALUES (?,?,?)");
			ps.setString(1, kuerzel);
			ps.setString(2, lname);
			ps.setInt(3, vorsitz);
			ps.execute();
			// Lehrerschluessel (lNR) ermitteln
			ps = actualConnection.prepareStatement("SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?");
			ps.setString(1, kuerzel);

			ResultSet erg = ps.executeQuery();
			// The key is read back by kuerzel, so the lookup depends on kuerzel identifying the
			// new teacher. Only the first matching row is used.
			erg.next();
			lNr = erg.getInt("lNr");
			erg.close();
			ps.closeOnCompletion();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 1: " + ex.getLocalizedMessage());
		}
		// Unterrichtsfächer der Lehrkraft speichern
		if (lNr != -1) {
			String sqlInsert = "";

			// Each subject has its own try block, so a failing insert is logged with its own
			// number and the remaining subjects are still attempted.
			try {
				actualConnection = this.getConnectionToActualDB();
				// Unterrichtsfach 1 hinzufügen
				if (!f1.equals("-- bitte wählen --")) {
					sqlInsert = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)";
					PreparedStatement sql = actualConnection.prepareStatement(sqlInsert);
					sql.setInt(1, lNr);
					sql.setString(2, f1);
					sql.execute();
				}
			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 2: " + ex.getLocalizedMessage());
			}

			try {
				actualConnection = this.getConnectionToActualDB();
				// Unterrichtsfach 2 hinzufügen
				if (!f2.equals("-- bitte wählen --")) {
					sqlInsert = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)";
					PreparedStatement sql = actualConnection.prepareStatement(sqlInsert);
					sql.setInt(1, lNr);
					sql.setString(2, f2);
					sql.execute();
				}
			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 3: " + ex.getLocalizedMessage());
			}

			try {
				actualConnection = this.getConnectionToActualDB();
				// Unterrichtsfach 3 hinzufügen
				if (!f3.equals("-- bitte wählen --")) {
					sqlInsert = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)";
					PreparedStatement sql = actualConnection.prepareStatement(sqlInsert);
					sql.setInt(1, lNr);
					sql.setString(2, f3);
					sql.execute();
				}
			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 4: " + ex.getLocalizedMessage());
			}

			// bei Religion wird Unterrichtsfach 3 noch einmal eingetragen
			if (religion) {
				try {
					actualConnection = this.getConnectionToActualDB();
					// Unterrichtsfach 3 hinzufügen
					if (!f3.equals("-- bitte wählen --")) {
						sqlInsert = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)";
						PreparedStatement sql = actualConnection.prepareStatement(sqlInsert);
						sql.setInt(1, lNr);
						sql.setString(2, f3);
						sql.execute();
					}
				} catch (SQLException ex) {
					Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 5: " + ex.getLocalizedMessage());
				}
			}
		} else {
			Hilfsfunktionen.myDebug(this, "Fächerzuordnung konnte für Lehrkraft nicht gespeichert werden.");
		}
	}

	/**
	 * Liefere z.B. 4, wenn bis dahin 3 PRuefungsgruppen definiert sind.
	 */
	public int getNextPGNr() {
		int pgNr = -1;

		// hole die größte Prüfungsgruppe
		try {
			actualConnection = this.getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();

			sqlAnfrage = "SELECT max(p.pgruppe) AS max FROM \"Pruefung\"  p";

			ResultSet erg = sql.executeQuery(sqlAnfrage);

			if (erg != null) {
				// lies die erste ResultSet-Zeile
				erg.next();
				// If the table is empty, max is SQL NULL and getInt yields 0, so the method
				// returns 1. A maximum of 3 gives 4.
				pgNr = erg.getInt("max");
			} else {
				// sollte niemals vor kommen
				pgNr = -1;
			}
			// Only a negative maximum is raised here: when every stored exam has pgruppe -1, pgNr
			// becomes 1 and the method returns 2. If the query throws, pgNr stays -1 and the
			// result is 0.
			if (pgNr < 0)
				pgNr = 1;

			if (erg != null) {
				// wenn ResultSet noch nicht geschlossen ist, schließen
				if (!erg.isClosed()) {
					erg.close();
				}
			}
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getNextPGNr(): " + ex.getLocalizedMessage());
		}

		return pgNr + 1;
	}

	/**
	 * Speichert eine Prüfung des Prüflings ab. Eine Einzelprüfung erhält die
	 * nächste freie Prüfungsgruppe, sonst wird die Prüfung mit Prüfungsgruppe -1
	 * gespeichert.
	 * 
	 * @return true, wenn die Prüfung gespeichert werden konnte
	 */
	public boolean saveEinzelpruefung(String pruefling, String kuerzel, String fk, String part,
			boolean istEinzelpruefung, String artZusatzpruefung, String tutor) {
		try {
			int zp = Hilfsfunktionen.getZPArtNummer(artZusatzpruefung);

			// The next group number is fetched for both kinds of exam, but only an individual exam
			// stores it. If that lookup failed, the exam is stored with group 0.
			int pgruppe = getNextPGNr();

			actualConnection = this.getConnectionToActualDB();

			PreparedStatement ps;

			if (istEinzelpruefung) {

				ps = actualConnection.prepareStatement(
						"INSERT INTO \"Pruefung\"  (pruefling, pruefer, fk, pgruppe, reihenfolge, part, zp, tutor, pdauer) VALUES (?,?,?,?,?,?,?,?,?)");
				ps.setString(1, pruefling);
				ps.setString(2, kuerzel);
				ps.setString(3, fk);
				ps.setInt(4, pgruppe);
				// The single exam is the first and only one in its new group.
				ps.setInt(5, 1); // reihenfolge
				ps.setString(6, part);
				ps.setInt(7, zp);
				ps.setString(8, tutor);
				ps.setInt(9, 0);
			}
			// sonst speichere einfach eine nicht zugewiesene Prüfung für den Prüfer ab
			else {
				ps = actualConnection.prepareStatement(
						"INSERT INTO \"Pruefung\"  (pruefling, pruefer, fk, pgruppe, reihenfolge, part, zp, tutor, pdauer) VALUES (?,?,?,?,?,?,?,?,?)");
				ps.setString(1, pruefling);
				ps.setString(2, kuerzel);
				ps.setString(3, fk);
				// Group -1 together with reihenfolge 0 marks an exam not yet assigned to any
				// group. getNextPGNr treats such rows as a maximum of -1.
				ps.setInt(4, -1);
				ps.setInt(5, 0); // reihenfolge
				ps.setString(6, part);
				ps.setInt(7, zp);
				ps.setString(8, tutor);
				ps.setInt(9, 0);
			}
			// führe insert aus
			ps.execute();
			ps.closeOnCompletion();
			// true only means that the insert ran without an SQLException.
			return true;
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in saveEinzelpruefung(): " + ex.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * Liefere den Prüfer der Prüfung mit dieser PrNR.
	 */
	String getPrueferAusPrNr(int prNR) {
		String pruefer = "";

		try {
			actualConnection = this.getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();

			// prNR is an int, so concatenating it into the SQL text can only add digits. If there
			// is no row or an error occurs, the result is "".
			sqlAnfrage = "SELECT p.pruefer FROM \"Pruefung\"  p WHERE p.\"prNR\" = " + prNR;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);

			erg.next();
			pruefer = erg.getString("pruefer");

			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getPrueferAusPrNr(): " + ex.getLocalizedMessage());
		}
		return pruefer;
	}

	/**
	 * Prüft, ob es in der Tabelle raeumeTage schon Einträge gibt.
	 * 
	 * @return true wenn es eine Zuordnung in raeumeTage gibt
	 */
	public boolean istZugeordnetTR() {
		int anzahl = 0;

		try {
			actualConnection = this.getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();

			sqlAnfrage = "SELECT count(*) AS anzahl FROM \"raeumeTage\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			erg.next();
			anzahl = erg.getInt("anzahl");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in istZugeordnetTR(): " + ex.getLocalizedMessage());
		}
		// Any error counts as "no assignment" and returns false.
		return anzahl > 0;
	}

	/**
	 * Test, ob dieser dbname schon in vplaner vorhanden ist. In der
	 * Konfigdatenbank wird in der Tabelle config nachgesehen, ob ein Eintrag
	 * vorhanden ist.
	 * 
	 * @param dbname gesuchter DB-Name
	 * @return true wenn DB mit Namen _dbname_ schon vorhanden ist
	 */
	public boolean existsDBName(String dbname) {

		Hilfsfunktionen.myDebug(this, "INFO: teste, ob DB schon existiert in vPlaner-Datenbank: " + dbname);
		Connection actualConnectionConfig;
		try {
			// für SQLite wichtig, damit es JAR laden kann
			Class.forName("org.sqlite.JDBC");
			// hole Verbindung zur Konfigurationsdatenbank vplaner
			actualConnectionConfig = DriverManager
					.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");

			Statement sql = actualConnectionConfig.createStatement();

			sqlAnfrage = "SELECT dbname, dbbezeichnung FROM config ORDER BY dbbezeichnung";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);

			// alle Einträge nach dbname durchsuchen
			while (erg.next()) {
				Hilfsfunktionen.myDebug(this, "TEST: " + erg.getString("dbname"));
				// Matching ignores case, so a name that differs only in case counts as existing. A
				// read error is reported as "not existing".
				if (erg.getString("dbname").equalsIgnoreCase(dbname)) {
					return true;
				}
			}
			erg.close();
			actualConnectionConfig.close();
		} catch (ClassNotFoundException | SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in existsDBName(): " + e.getLocalizedMessage());
			Hilfsfunktionen.myDebug(this, "Datenbank existiert noch nicht.");
			return false;
		}
		return false;
	}

	/**
	 * Sucht in der Tabelle config der Konfigdatenbank die Bezeichnung zu diesem
	 * dbname.
	 * 
	 * @param dbname gesuchter DB-Name
	 * @return die Bezeichnung oder "---", wenn keine gefunden wurde
	 */
	public String getBeschreibungForDBName(String dbname) {
		Connection actualConnectionConfig;
		try {
			// für SQLite wichtig, damit es JAR laden kann
			Class.forName("org.sqlite.JDBC");
			// hole Verbindung zur Konfigurationsdatenbank vplaner
			actualConnectionConfig = DriverManager
					.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");

			Statement sql = actualConnectionConfig.createStatement();

			sqlAnfrage = "SELECT dbname, dbbezeichnung FROM config ORDER BY dbbezeichnung";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);

			// alle Einträge nach dbname durchsuchen
			while (erg.next()) {
				// Matching ignores case. Without a match, or on any error, "---" is returned.
				if (erg.getString("dbname").equalsIgnoreCase(dbname)) {
					return erg.getString("dbbezeichnung");
				}
			}
			erg.close();
			actualConnectionConfig.close();
		} catch (ClassNotFoundException | SQLException e) {
			Hilfsfunktionen.myDebug(this,
					"Datenbankfehler in getBeschreibungForDBName(): " + e.getLocalizedMessage());
			return "---";
		}
		return "---";
	}

	/**
	 * Prüft, ob in der Konfigdatenbank vplaner die Tabelle vplaner abgefragt
	 * werden kann.
	 * 
	 * @return true wenn alles in Ordnung ist
	 */
	public boolean pruefeConfigDBvplanerExistiert() {
		Connection tempConnection;
		// prüfe, ob die vplaner-Tabelle vorhanden ist
		try {
			// für SQLite wichtig, damit es JAR laden kann
			Class.forName("org.sqlite.JDBC");
			// hole Verbindung zur Konfigurationsdatenbank vplaner
			tempConnection = DriverManager
					.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");

			Statement sql = tempConnection.createStatement();

			// irgendeine Tabelle versuchen abzufragen, die vorhanden sein sollte.
			sqlAnfrage = "SELECT dbname FROM vplaner";
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			// The check only asks whether the query runs, so an empty vplaner table still counts
			// as present. The tables config and laf are not examined here.
			erg.next();
			erg.close();
			tempConnection.close();
		} catch (ClassNotFoundException | SQLException ex) {
			Hilfsfunktionen.myDebug(this, "vplaner-Tabellen NICHT ANGELEGT!");
			Hilfsfunktionen.myDebug(this,
					"Datenbankfehler in pruefeConfigDBvplanerExistiert(): " + ex.getLocalizedMessage());

			return false;
		}
		Hilfsfunktionen.myDebug(this, "vplaner-Tabellen SIND ANGELEGT!");
		return true;
	}

	/**
	 * Legt in der Konfigdatenbank vplaner die Tabellen config und laf an.
	 * 
	 * @return true, wenn beide Tabellen angelegt werden konnten
	 */
	public boolean createConfigTableInDBvPlaner() {
		boolean isCreated = false;

		Connection actualConnectionConfig;
		try {
			// für SQLite wichtig, damit es JAR laden kann
			Class.forName("org.sqlite.JDBC");
			// hole Verbindung zur Konfigurationsdatenbank vplaner
			actualConnectionConfig = DriverManager
					.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");

			Statement sql = actualConnectionConfig.createStatement();
			String sqlCreate = "CREATE TABLE config  ( dbname character varying(50) NOT NULL PRIMARY KEY,"
					+ "dbbezeichnung character varying(50) NOT NULL); ";

			String sqlCreate2 = "CREATE TABLE laf ( key TEXT, " + "value TEXT NOT NULL, PRIMARY KEY(key) )";
			try {
				Hilfsfunktionen.myDebug(this, "Versuche, die Tabelle config anzulegen.");
				sql.execute(sqlCreate);
				// The two CREATE statements run one after another without a transaction. If laf
				// fails, config stays created, and a repeated call then fails because config
				// already exists.
				sql.execute(sqlCreate2);
				isCreated = true;
				Hilfsfunktionen.myDebug(this, "INFO: Config-Tabelle konnte erstellt werden.");
			} catch (SQLException e) {
				Hilfsfunktionen.myDebug(this,
						"Konnte Tabelle 'config' oder 'laf' in DB vplaner nicht angelegen.\n" + e.getLocalizedMessage());
				isCreated = false;
			}
			actualConnectionConfig.close();
		} catch (ClassNotFoundException | SQLException e) {
			Hilfsfunktionen.myDebug(this, "FEHLER: Datenbankfehler in createConfigTableInDBvPlaner(): " + e.toString());
			return false;
		}
		// true only if both tables were created in this call. A failure to connect returns false
		// before the close.
		return isCreated;
	}

}
