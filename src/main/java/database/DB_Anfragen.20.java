package database;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JTable;

/**
 * Hier mögliche Funktionen zum Manipulieren, Hinzufügen und Abfragen von Daten
 * aus der Lokalen Datenbank
 */
public final class DB_Anfragen extends DB_Connector {

	/**
	 * Shared by every method and overwritten before each use, so it only ever holds the most
	 * recent query text.
	 */
	private String sqlAnfrage = "";

	/**
	 * Liefert je Pruefling den Abstand zwischen zwei seiner Pruefungen in der
	 * Form pruefling###abstand
	 */
	public ArrayList<String> getMindestAbstaendeVonMehrerenPruefungen() {
		ArrayList<String> liste = new ArrayList<String>();
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			// Joins characters 6-7, 9-10 and 12-15 of each tag with dots and subtracts the two
			// strings; abs makes the result independent of which exam of the pair is p. GROUP BY
			// leaves one row per pruefling, sorted by abstand.
			sqlAnfrage = "SELECT DISTINCT p.pruefling,  abs(substr(p.tag,6,2)||\".\"||"
					+ "substr(p.tag,9,2)||\".\"||substr(p.tag,12,4)\n"
					+ "-  \n"
					+ "substr(p2.tag,6,2)||\".\"||substr(p2.tag,9,2)||\".\"||substr(p2.tag,12,4) ) AS abstand \n"
					+ "\n"
					+ "FROM Pruefung p, Pruefung p2    \n"
					+ "WHERE  p2.pruefling=p.pruefling AND p.prNR<>p2.prNR "
					+ "   AND (p.tag NOT NULL ||  p.tag <> \"\") AND (p2.tag NOT NULL OR p2.tag <> \"\")\n"
					+ "\n"
					+ "GROUP BY p.pruefling\n"
					+ "\n"
					+ " ORDER BY  abstand, p.pruefling";
			Hilfsfunktionen.myDebug(this, "SQL Abstände: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				// Rounds the numeric distance to a whole number, so a value of 2.6 is stored as
				// "pruefling###3". A null or non-numeric abstand throws an unchecked exception
				// that is not caught here.
				liste.add(erg.getString("pruefling") + "###"
						+ (int) Math.round(Double.parseDouble(erg
								.getString("abstand"))));
			}
			Hilfsfunktionen.myDebug(this, "INFO Abstände: " + liste.size());
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getMindestAbstaendeVonMehrerenPruefungen(): "
					+ ex.getLocalizedMessage());
			// On an SQL error, the rows collected before the failure are returned, so the list may
			// be empty or partial.
			return liste;
		}
		return liste;
	}

	/**
	 * Prueft, ob es ein Fach mit dem Fachkuerzel gibt
	 */
	private boolean existsFK(String fk) {
		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "SELECT fk FROM fach WHERE fk=?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, fk);
			ResultSet erg = sql.executeQuery();
			// True as soon as at least one row matches. An SQL error also yields false, the same
			// as "not found".
			boolean gefunden = erg.next();
			erg.close();
			return gefunden;
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in existsFK(): "
					+ ex.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * Finde anhand des Kürzel die die lNr und finde alle Unterrichtszeiten
	 * heraus, ob es dafür einen Eintrag gibt (heisst, umgekehrt, dass der
	 * Lehrer zur Zeit einen regulären Unterricht hat und somit nicht
	 * aufsichtsfähig ist)
	 */
	public boolean hatUnterricht(String kuerzel, String zNr, String tag,
			ArrayList<String> rechneAufsichtszeitenZuPruefungszeiten) {
		Hilfsfunktionen.myDebug(
				this,
				"+++ Prüfe Lehrkraft gegen Stundenplan: " + kuerzel
						+ ", Zeit=" + zNr + " Tag=" + tag
						+ " Size of Array: "
						+ rechneAufsichtszeitenZuPruefungszeiten.size());

		PreparedStatement sql;
		ResultSet erg = null;
		try {
			actualConnection = getConnectionToActualDB();

			// Prüfe nun, ob die Blockzeiten des importierten Stundenplans
			// (die gleichzeitig auch Unterrichtszeiten modellieren) dagegen sprechen
			Hilfsfunktionen.myDebug(this, "Prüfe nun, ob Stundenplanimport dagegen spricht");
			// Without an imported timetable this method always returns false, so every teacher
			// counts as available.
			if (istImportiertStundenplan()) {
				Hilfsfunktionen.myDebug(this, "Test: "
						+ "Stundenplan ist importiert und wird berücksichtigt");
				String insert = "";
				String []zeit;
				try {
					// zNr is used as an index into the list. Each entry is a comma-separated list
					// of timetable zNr values overlapping that slot. A non-numeric zNr throws
					// NumberFormatException, which is not caught.
					zeit = rechneAufsichtszeitenZuPruefungszeiten
							.get(Integer.parseInt(zNr)).split(",");
				} catch (IndexOutOfBoundsException ex) {
					if (erg != null)
						erg.close();
					// A slot with no entry in the list counts as "no lessons", so the teacher
					// counts as available.
					return false;
				}
				for (int i = 0; i < zeit.length; i++) {
					// Adds one placeholder per time, so for the entry "3, 4" the condition becomes
					// z."zNr" = ? OR z."zNr" = ?. split always returns at least one element, so
					// the string is never empty.
					insert += "z.\"zNr\" = ?"
							+ " OR ";
				}
				// Strips the trailing " OR " (4 characters).
				insert = insert.substring(0, insert.length() - 4);
				sqlAnfrage = "SELECT count(*) AS anzahl FROM "
						+ "\"BlockzeitenStundenplan\" bz, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l  "
						+ "WHERE l.kuerzel=?"
						+ "  AND ("
						+ insert
						+ ") "
						+ "AND t.\"tiw\"=bz.\"tNr\"  AND z.\"zNr\"=bz.\"zNr\"  AND l.\"lNr\"=bz.\"lNr\"  "
						+ "AND t.tag= ?";
				Hilfsfunktionen
						.myDebug(this,
								"SQL: hatUnterricht() -> Prüfe Blockzeiten Stundenplan: "
										+ sqlAnfrage);
				sql = actualConnection.prepareStatement(sqlAnfrage);
				// The bind order must follow the SQL text: kuerzel first, then each time in list
				// order, and tag last.
				int index = 1;
				sql.setString(index++, kuerzel);
				for (String z : zeit) {
					sql.setString(index++, z.trim());
				}
				sql.setString(index, tag);
				erg = sql.executeQuery();
				// count(*) always returns exactly one row. Any count above zero means a lesson
				// clashes.
				if (erg.next()) {
					if (erg.getInt("anzahl") > 0) {
						Hilfsfunktionen
								.myDebug(this, kuerzel
										+ " kann nicht wegen Unterricht (BZ-Stundenplan).");
						erg.close();
						return true;
					}
				}
				erg.close();
			} else {
				Hilfsfunktionen.myDebug(this, "Test: "
						+ "Stundenplan wird NICHT berücksichtigt");
			}

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler: " + ex.getLocalizedMessage());
			// An SQL error counts as "no lessons", so the teacher counts as available.
			return false;
		}

		Hilfsfunktionen.myDebug(this, "INFO ### " + kuerzel
				+ " IST VERFÜGBAR");
		return false;
	}

	/**
	 * Prueft, ob die Tabelle Eintraege enthaelt
	 */
	private boolean checkIfTableFilled(String tablename) {
		boolean istEingerichtet = false;
		ResultSet erg;
		Statement sql;
		try {
			actualConnection = getConnectionToActualDB();
			sql = actualConnection.createStatement();

			// The table name is spliced into the SQL text because identifiers cannot be bound as
			// parameters.
			sqlAnfrage = "SELECT count(*) AS anzahl FROM \"" + tablename
					+ "\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			erg = sql.executeQuery(sqlAnfrage);
			// count(*) always yields one row. On error the method reports the table as empty.
			erg.next();
			if (erg.getInt("anzahl") > 0)
				istEingerichtet = true;
			erg.close();

		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in checkIfTableFilled(): "
					+ e.getLocalizedMessage());
		}
		return istEingerichtet;
	}

	// Leere Tabellen PlanAufsichten
	/**
	 * Komplette Loeschung aller Tabellen des Aufsichtsplans
	 */
	public void delAufsichtenKomplett() {
		leereTable("Aufsichtsplan");
		leereTable("AufsichtsplanZusZeiten");
		leereTable("AufsichtsplanRaeume");
		leereTable("AufsichtsplanKeineAufsichten");
	}

	/**
	 * Removes the assignments of one room on one day. Returns false on an SQL error.
	 */
	private boolean loescheAufsichtenFuerRaumUndTag(String lastRoom,
			String lastDay) {
		Hilfsfunktionen.myDebug(this, "loescheAufsichtenFuerRaumUndTag: "
				+ lastRoom + " - " + lastDay);

		PreparedStatement sql;
		try {
			actualConnection = getConnectionToActualDB();

			// Only raum is bound. The day index from getTagindexFromBezeichnung goes directly into
			// the SQL text.
			sqlAnfrage = "DELETE FROM Aufsichtsplan WHERE \"raum\"=?"
					+ " AND \"tNr\"=" + getTagindexFromBezeichnung(lastDay);
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, lastRoom);
			sql.execute();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in loescheAufsichtenFuerRaumUndTag(): "
							+ ex.getLocalizedMessage());
			return false;
		}
		return true;
	}

	/**
	 * Speichert eine zusaetzliche Aufsichtszeit
	 * 
	 * @return true, wenn ein Fehler aufgetreten ist
	 */
	public boolean saveAufsichtsplan_Zeiten(int zNr, String zeitVon,
			String zeitBis) {

		String sqlInsert;
		PreparedStatement sql;

		// Starts as true, so any path that does not reach the end of the try block reports an
		// error. The return value is inverted: false means success.
		boolean foundError = true;
		try {
			actualConnection = getConnectionToActualDB();

			sqlInsert = "INSERT INTO \"AufsichtsplanZusZeiten\" (\"zNr\", zeit, zeitbis) "
					+ "VALUES (" + zNr + ", ?,?)";
			Hilfsfunktionen.myDebug(this, "SQL-INSERT: " + sqlInsert);
			sql = actualConnection.prepareStatement(sqlInsert);
			sql.setString(1, zeitVon);
			sql.setString(2, zeitBis);
			sql.execute();

			foundError = false;
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in saveAufsichtsplan_Zeiten(): "
					+ ex.getLocalizedMessage());
			foundError = true;
		}
		return foundError;
	}

	/**
	 * Liest alle Raeume der Raeume-Tabelle ein
	 */
	public ArrayList<String> getAufsichtsplanRaeume() {
		ArrayList<String> alleRaeume = new ArrayList<String>();

		Statement sql;

		try {
			actualConnection = getConnectionToActualDB();
			sql = actualConnection.createStatement();

			sqlAnfrage = "SELECT a.raum FROM \"AufsichtsplanRaeume\" "
					+ "a ORDER BY a.raum";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				alleRaeume.add(erg.getString("raum"));
			}
			erg.close();

			return alleRaeume;
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAufsichtsplanRaeume(): "
					+ ex.getLocalizedMessage());
			// Returns null rather than an empty list on error, so callers must tell the two apart.
			return null;
		}
	}

	/**
	 * Fuegt einen Aufsichtsraum hinzu
	 */
	public void addAufsichtenRaum(String raum) {
		PreparedStatement sql;

		try {
			actualConnection = getConnectionToActualDB();
			Hilfsfunktionen.myDebug(this, "####### Füge Raum hinzu: " + raum
					+ " ########");
			sqlAnfrage = "INSERT INTO \"AufsichtsplanRaeume\" (\"raum\") "
					+ "VALUES (?)";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, raum);
			sql.execute();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in addAufsichtenRaum(): "
					+ ex.getLocalizedMessage());
		}

	}

	/**
	 * Wenn ein Raum zur Aufsicht aktuell verwendet wird ...
	 */
	public boolean raumWirdVerwendet(String raum) {

		boolean verwendet = false;
		ResultSet erg;

		PreparedStatement sql;

		try {
			actualConnection = getConnectionToActualDB();

			sqlAnfrage = "SELECT count(\"raum\") AS anzahl FROM \"Aufsichtsplan\" "
					+ "ap WHERE raum=? ORDER BY \"raum\"";
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, raum);
			erg = sql.executeQuery();
			erg.next();
			verwendet = (erg.getInt("anzahl") > 0);
			erg.close();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in raumWirdVerwendet(): "
					+ ex.getLocalizedMessage());
			return false;
		}
		return verwendet;
	}

	/**
	 * Loescht einen Aufsichtsraum samt der Aufsichten in diesem Raum
	 */
	public void delAufsichtsplanRaum(String raum) {
		PreparedStatement sql;

		try {
			actualConnection = getConnectionToActualDB();

			// Runs as two separate statements. If the second one fails, the room is already gone
			// but its assignments remain in Aufsichtsplan.
			sqlAnfrage = "DELETE FROM \"AufsichtsplanRaeume\" WHERE \"raum\"=?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, raum);
			sql.execute();

			sqlAnfrage = "DELETE FROM \"Aufsichtsplan\" WHERE \"raum\"=?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, raum);
			sql.execute();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in delAufsichtsplanRaum(): "
					+ ex.getLocalizedMessage());

		}

	}

	/**
	 * Speichert die Lehrkraefte, die keine Aufsicht haben (Haken in Spalte 1)
	 */
	public void saveAufsichtsplan_KA(JTable table) {

		// Leere die Tabelle vor dem Neuschreiben
		leereTable("AufsichtsplanKeineAufsichten");

		String sqlInsert;
		Statement sql;
		try {
			actualConnection = getConnectionToActualDB();
			sql = actualConnection.createStatement();

			// schreibe die Lehrkraefte ohne Aufsicht in die Datenbank

			sqlInsert = "INSERT INTO \"AufsichtsplanKeineAufsichten\" (\"lNr\") "
					+ "VALUES ";

			boolean changes = false;

			// alle Zeilen durchlaufen
			for (int i = 0; i < table.getRowCount(); i++) {
				// A checked cell holds Boolean.TRUE. A null cell in column 1 throws
				// NullPointerException.
				if (table.getValueAt(i, 1).equals(true)) {
					changes = true;
					// Builds a multi-row VALUES list. Two checked teachers with lNr 12 and 7 give
					// "VALUES (12), (7), ". The lNr text must parse as an int.
					sqlInsert += "("
							+ Integer.parseInt(getLNrFromKuerzel(table
									.getValueAt(i, 0).toString())) + "), ";
				}
			}

			// With nothing checked, no row is written. Because the table was emptied first, every
			// teacher then counts as allowed to supervise.
			if (changes) {
				sqlInsert = sqlInsert.substring(0, sqlInsert.length() - 2);

				Hilfsfunktionen.myDebug(this, "SQL-INSERT: " + sqlInsert);
				sql.execute(sqlInsert);
			} 
			else Hilfsfunktionen.myDebug(this, "SQL-INSERT: keine Änderungen");

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in saveAufsichtsplan_KA(): "
					+ ex.getLocalizedMessage());
		}
	}

	/**
	 * Liefert die lNr aller Lehrkräfte, welche keine Aufsicht haben dürfen
	 */
	public ArrayList<String> getAlleAufsichtenKeine() {
		ArrayList<String> listeKA = new ArrayList<String>();

		ResultSet erg;

		Statement sql;
		try {
			actualConnection = getConnectionToActualDB();
			sql = actualConnection.createStatement();

			sqlAnfrage = "SELECT \"lNr\" FROM \"AufsichtsplanKeineAufsichten\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				listeKA.add(erg.getString("lNr"));
			}
			erg.close();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleAufsichtenKeine(): "
					+ ex.getLocalizedMessage());
			// Returns null on error, not an empty list.
			return null;
		}
		return listeKA;

	}

	/**
	 * Liefert alle zusaetzlichen Aufsichtszeiten in der Form
	 * zeit###zeitbis###zNr
	 */
	public ArrayList<String> getAufsichtsplan_Zeiten() {
		ArrayList<String> zusZeiten = new ArrayList<String>();

		ResultSet erg;

		Statement sql;

		try {
			actualConnection = getConnectionToActualDB();
			sql = actualConnection.createStatement();

			sqlAnfrage = "SELECT \"zNr\", zeit, zeitbis FROM \"AufsichtsplanZusZeiten\" "
					+ "ORDER BY \"zNr\" ASC";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				zusZeiten.add(erg.getString("zeit") + "###"
						+ erg.getString("zeitbis")
						+ "###" + erg.getString("zNr"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAufsichtsplan_ZusZeiten(): "
					+ ex.getLocalizedMessage());
			// Returns null on error, not an empty list.
			return null;
		}
		return zusZeiten;

	}

	/**
	 * Raum liegt als TITEL vor!, Liefert Aufsicht, wenn gefunden
	 */
	public String getAufsichtFuerZeitTagRaum(String zNr, String tag,
			String raum) {
		// Stays "-" when no row matches, because calling getString after a failed next() throws
		// and the exception is caught. If several rows match, only the first is used.
		String ret = "-";
		ResultSet erg;

		PreparedStatement sql;

		try {
			actualConnection = getConnectionToActualDB();

			sqlAnfrage = "SELECT kuerzel FROM \"Aufsichtsplan\" ap, \"AufsichtsplanRaeume\" apr, "
					+ " \"AufsichtsplanZusZeiten\" apz, \"Tage\" t "
					+ " WHERE ap.\"zNr\"=apz.\"zNr\" AND "
					+ " apz.\"zNr\"=?"
					+ " AND "
					+ " ap.raum = ?"
					+ " AND "
					+ " ap.\"tNr\"=t.\"tNr\" AND "
					+ " t.\"tag\" = ?";
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, zNr);
			sql.setString(2, raum);
			sql.setString(3, tag);
			erg = sql.executeQuery();

			erg.next();
			ret = erg.getString("kuerzel");

			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"INFO Kein Eintrag für diese Anfrage gefunden.");
		}
		return ret;

	}

	/**
	 * Speichert die Aufsichten aus der Tabelle. Die Spaltenkoepfe ab Spalte 2
	 * haben die Form "Datum (Raum)", die Zeilen entsprechen den Zeiten.
	 */
	public void saveAufsichtsplan(JTable table, String lastDay, String tag,
			String lastRoom, String raum) {
		String item, datum, raumhead; // raum ist in ()

		Hilfsfunktionen.myDebug(this, "SAVEAUFSICHTEN: Aufsichten speichern für Tag: "
				+ lastDay);
		Hilfsfunktionen.myDebug(this,
				"SAVEAUFSICHTEN: Aufsichten speichern für Raum: " + lastRoom);

		// Old assignments are removed only when exactly one of day or room is filtered. With both
		// filters set, or neither, nothing is deleted and saveAufsicht updates or inserts cell by
		// cell.
		if (table.getModel().getColumnCount() > 0) {
			if (!lastDay.equals("-- alle Tage --")
					&& lastRoom.equals("-- alle Räume --")) {
				loescheAufsichtenFuerTag(lastDay);
			} else if (lastDay.equals("-- alle Tage --")
					&& !lastRoom.equals("-- alle Räume --")) {
				loescheAufsichtenFuerRaum(lastRoom);
			}
		}

		Hilfsfunktionen.myDebug(this,
				"TEST Spaltenanzahl=" + table.getModel().getColumnCount());

		// Columns 0 and 1 hold no assignments. A header "Montag (R1)" gives datum "Montag" and
		// raumhead "R1". A header without " (" throws ArrayIndexOutOfBoundsException.
		for (int sp = 2; sp < table.getModel().getColumnCount(); sp++) {
			String headerForCol = table
					.getTableHeader().getColumnModel().getColumn(sp)
					.getHeaderValue().toString();

			// Aktualisiere datum
			datum = headerForCol.split(" \\(")[0].trim();

			Hilfsfunktionen.myDebug(this, "SAVEAUFSICHTEN: datum="
					+ datum);
			raumhead = headerForCol.split(" \\(")[1].replaceAll("\\)", "")
					.trim();

			Hilfsfunktionen.myDebug(this, "SAVEAUFSICHTEN: raum="
					+ raum);

			// The row index itself is used as zNr, so row 0 is saved with zNr 0.
			for (int zeile = 0; zeile < table.getRowCount(); zeile++) {
				if (table.getValueAt(zeile, sp) != null) {
					item = table.getValueAt(zeile, sp).toString();
					Hilfsfunktionen.myDebug(this, "SAVEAUFSICHTEN: item="
							+ item);
					// Blank cells are skipped, so clearing a cell only removes an assignment if
					// the delete above already ran.
					if (!item.trim().isEmpty()) {
						Hilfsfunktionen.myDebug(this,
								"SAVEAUFSICHTEN: speichere Aufsicht: "
										+ item.trim());
						saveAufsicht(item.trim(), raumhead,
								getTagNrFromRowName(datum), zeile);
					}
				}
			}
		}

	}

	/**
	 * Erzeugt einen Eintrag oder aktualisiert den vorhandenen
	 */
	private void saveAufsicht(String kuerzel, String raum, int tNr, int zNr) {
	
		// A blank result (" ") means no entry exists yet, so the record is inserted. Otherwise the
		// existing record is updated.
		String aufsichtAlt = getKuerzelFuerAufsicht(zNr, tNr, raum);

		// Gibt es noch keinen Eintrag, wird eingefuegt, ansonsten wird
		// der vorhandene Eintrag aktualisiert
		if (aufsichtAlt.trim().isEmpty()) {
			PreparedStatement sql;
			try {
				actualConnection = getConnectionToActualDB();
				Hilfsfunktionen.myDebug(this, "####### Füge Aufsicht hinzu: "
						+ kuerzel + " ########");
				// zNr and tNr are ints and go directly into the SQL text. Only kuerzel and raum
				// are bound.
				sqlAnfrage = "INSERT INTO \"Aufsichtsplan\" (\"kuerzel\", "
						+ "\"zNr\", \"tNr\", \"raum\") VALUES (?,"
								+ zNr + ", " + tNr + ", ?)";
				sql = actualConnection.prepareStatement(sqlAnfrage);
				sql.setString(1, kuerzel);
				sql.setString(2, raum);
				sql.execute();

			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveAufsicht(): "
						+ ex.getLocalizedMessage());
			}

		} 
		// Aktualisiere eintrag
		else {
			PreparedStatement sql;
			try {
				actualConnection = getConnectionToActualDB();

				Hilfsfunktionen.myDebug(this, "####### Aktualisiere Aufsicht: "
						+ kuerzel + " ########");
				sqlAnfrage = "UPDATE \"Aufsichtsplan\" SET kuerzel=?"
						+ " "
						+ "WHERE \"zNr\"="
						+ zNr
						+ " AND \"tNr\"="
						+ tNr
						+ " AND raum=?";
				sql = actualConnection.prepareStatement(sqlAnfrage);
				sql.setString(1, kuerzel);
				sql.setString(2, raum);
				sql.executeUpdate();

			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveAufsicht(): "
						+ ex.getLocalizedMessage());

			}

		}
	}

	/**
	 * Removes every assignment in the room across all days. Returns false on an SQL error.
	 */
	private boolean loescheAufsichtenFuerRaum(String raum) {
		Hilfsfunktionen.myDebug(this, "loescheAufsichtenFuerRaum: " + raum);

		PreparedStatement sql;
		try {
			actualConnection = getConnectionToActualDB();

			sqlAnfrage = "DELETE FROM Aufsichtsplan WHERE \"raum\"=?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, raum);
			sql.execute();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in loescheAufsichtenFuerRaum(): "
							+ ex.getLocalizedMessage());
			return false;
		}
		return true;
	}

	/**
	 * Hol Kuerzel anhand von Tag-Nummer, Raum und Zeit
	 */
	public String getKuerzelFuerAufsicht(int zNr, int tNr, String raum) {
		// " " is the "no assignment" marker that saveAufsicht checks with trim().isEmpty().
		String kuerzel = " ";
		ResultSet erg;

		PreparedStatement sql;

		try {
			actualConnection = getConnectionToActualDB();

			sqlAnfrage = "SELECT a.kuerzel " + " FROM \"Aufsichtsplan\" a "
					+ " WHERE a.\"tNr\"=" + tNr + " AND raum=?"
					+ " AND a.\"zNr\"=" + zNr;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, raum);
			erg = sql.executeQuery();
			// If no row matches, getString throws, and the catch block returns " ". If several
			// rows match, only the first is used.
			erg.next();
			kuerzel = erg.getString("kuerzel");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Keine Aufsicht vorhanden.");
			kuerzel = " ";
		}

		return kuerzel;
	}
	
	/**
	 * Hol Kuerzel anhand von Tag, Raum und Zeit
	 */
	public String getKuerzelFuerAufsicht(int zNr, String tag, String raum) {
		String kuerzel = " ";
		ResultSet erg;

		PreparedStatement sql;

		try {
			actualConnection = getConnectionToActualDB();

			sqlAnfrage = "SELECT a.kuerzel "
					+ " FROM \"Aufsichtsplan\" a, \"Tage\" t "
					+ " WHERE a.\"tNr\"=t.\"tNr\" AND t.tag=?"
					+ " AND a.raum=? AND a.\"zNr\"=" + zNr;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, tag);
			sql.setString(2, raum);
			erg = sql.executeQuery();
			// If no row matches, getString throws, and the catch block returns " ".
			erg.next();
			kuerzel = erg.getString("kuerzel");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getKuerzelFuerAufsicht(): "
					+ ex.getLocalizedMessage());
			Hilfsfunktionen.myDebug(this, "Keine Aufsicht vorhanden.");
			kuerzel = " ";
		}

		return kuerzel;
	}

}
