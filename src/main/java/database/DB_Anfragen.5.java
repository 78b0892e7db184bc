package database;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JTable;

/**
 * Runs the planner's database queries and writes. Each method fetches the connection again through
 * getConnectionToActualDB() and only logs SQL errors, so callers get a default value (0, false or
 * an empty list) instead of an exception.
 */
public final class DB_Anfragen extends DB_Connector {

	/**
	 * Shared by all methods and overwritten by each query. It holds only the most recent SQL text.
	 */
	private String sqlAnfrage = "";

	private void updatePruefungWegenReihenfolge(String reihenfolge, int pgruppe, String kuerzel, String fk,
			String pruefling, String part) {
		try {
			actualConnection = getConnectionToActualDB();
			// lastedit is stored as Unix seconds by SQLite's strftime('%s','now'). Errors are only
			// logged, so the caller cannot tell whether a row changed.
			PreparedStatement ps = actualConnection.prepareStatement(
					"UPDATE \"Pruefung\"  " + "SET reihenfolge = ? ," + " pgruppe= ? , "
							+ "lastedit=strftime('%s', 'now') "

							+ " WHERE pruefer = ? " + " AND \"Pruefung\".fk = ? " + " AND \"Pruefung\".part = ? "
							+ " AND \"Pruefung\".pruefling = ? ");

			// The bind order follows the placeholders: part is parameter 5 and pruefling is
			// parameter 6.
			ps.setString(1, reihenfolge);
			ps.setInt(2, pgruppe);
			ps.setString(3, kuerzel);
			ps.setString(4, fk);
			ps.setString(5, part);
			ps.setString(6, pruefling);
			ps.executeUpdate();
			ps.closeOnCompletion();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in updatePruefungWegenReihenfolge(): " + ex.getLocalizedMessage());
		}
	}

	public void savePruefungsreihenfolge(JTable table, String prueferPG, String fachPG, int pgNr, String kommentar,
			String part) {

		/*
		 * Setze neue PruefGruppen-Nr (Autoincr)
		 */

		pgNr = getNextPGNr();

		// Hole kürzel
		String kuerzel = getKuerzelFromName(prueferPG);

		// go through JTABLE line by line and make updates
		for (int row = 0; row < table.getRowCount(); row++) {
			// SKIP rows with reihenfolge "-1" or empty
			if (!table.getModel().getValueAt(row, 1).toString().equals("-1")
					&& !table.getModel().getValueAt(row, 1).toString().equals(""))
				updatePruefungWegenReihenfolge(table.getModel().getValueAt(row, 1).toString(), pgNr, kuerzel, // lehrer
						fachPG, // Fachkürzel
						table.getModel().getValueAt(row, 0).toString(), // prufling
						part);
		}
		// save kommentar
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql2 = actualConnection.createStatement();
			// An empty comment leaves any stored comment for this group as it is.
			if (!kommentar.isEmpty()) {
				sqlAnfrage = "SELECT count(pgruppe) AS anzahl FROM \"PGKommentare\"" + " WHERE pgruppe=" + pgNr;

				Hilfsfunktionen.myDebug(this, sqlAnfrage);

				ResultSet erg = sql2.executeQuery(sqlAnfrage);
				// count() always returns exactly one row. The result then decides between update
				// and insert, so a group has at most one comment row from this path.
				erg.next();
				if (erg.getInt("anzahl") > 0) {
					// UPDATE
					PreparedStatement ps = actualConnection
							.prepareStatement("UPDATE \"PGKommentare\" SET kommentar=? WHERE pgruppe=?");
					ps.setString(1, kommentar);
					ps.setInt(2, pgNr);
					ps.executeUpdate();
					ps.closeOnCompletion();
				} else {
					// INSERT new
					PreparedStatement ps = actualConnection
							.prepareStatement("INSERT INTO \"PGKommentare\" (pgruppe, kommentar) VALUES (?,?)");
					ps.setInt(1, pgNr);
					ps.setString(2, kommentar);
					ps.execute();
					ps.closeOnCompletion();
				}
				sql2.close();
				erg.close();
			} else {
				Hilfsfunktionen.myDebug(this, "INFO Kein Kommentar angegeben für PG");
			}

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in savePruefungsreihenfolge() 2: " + ex.getLocalizedMessage());
		}
	}

	/**
	 * Returns 0 both for an empty table and after an error.
	 */
	public int getAnzahlPruefungen() {
		int anzahl = 0;
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"";
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			erg.next();
			anzahl = erg.getInt("anzahl");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlPruefungen(): " + ex.getLocalizedMessage());
		}

		return anzahl;
	}

	public int getAnzahlUnterrichtet() {
		int anzahl = 0;
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"unterrichtet\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			erg.next();
			anzahl = erg.getInt("anzahl");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehlerin getAnzahlUnterrichtet(): " + ex.getLocalizedMessage());
		}

		return anzahl;
	}

	public int getAnzahlPruefungenDieBreitsGesetzt() {
		int anzahl = 0;
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			// SPEZIEL: alle Prüfungen mit pgruppe <> 0
			sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" " + " WHERE pgruppe <> 0";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			erg.next();
			anzahl = erg.getInt("anzahl");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in getAnzahlPruefungenDieBreitsGesetzt(): " + ex.getLocalizedMessage());
		}

		return anzahl;
	}

	public int getAnzahlOffenerPruefungen() {
		Hilfsfunktionen.myDebug(this, "TEST getAnzahlOffenerPruefungen()");
		int anzahl = 0;
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			// SPEZIEL: alle NoCH NICHT GESETZTEN(ZZ) pgruppe = -1
			sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" " + " WHERE pgruppe=-1";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			erg.next();
			anzahl = erg.getInt("anzahl");
			Hilfsfunktionen.myDebug(this, "INFO Es sind noch " + anzahl + " Prüfungen nicht zugeordnet.");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in getAnzahlOffenerPruefungen(): " + ex.getLocalizedMessage());
		}

		return anzahl;
	}

	public int getAnzahlFaecher() {
		int anzahl = 0;
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT count(fk) AS anzahl FROM \"Fach\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			erg.next();
			anzahl = erg.getInt("anzahl");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlFaecher(): " + ex.getLocalizedMessage());
		}

		return anzahl;
	}

	/*
	 * Diese Methode speichert die Blockzeiten einer Lehrkraft in der Db. Diese
	 * Methode wird aufgerufen um eine Zeit (Feld) im Prüfplaner zu "blockieren".
	 * In der Tabelle hat ein Block den Wert "true". Die Schleifen gehen
	 * spaltenweise (Tage) und darin zeilenweise (Zeiten) durch die Tabelle.
	 */
	public boolean saveBlockzeiten(JTable table, String lehrkraft, Object[][] blockzeitenDerLehrkraftALT)
	{

		// Becomes true when a requested block could not be stored because
		// istNochNichtGesetztImPlaner reported the slot as taken. The caller gets this flag back.
		boolean belegt = false; // Rückgabe, ob Blockzeit gesetzt wurde, die schon Verwendet
								// wurde

		if ((lehrkraft == null) || lehrkraft.equalsIgnoreCase("-- bitte wählen --")) {
			// ACHTUNG Abbruch!
		} else {

			/*
			 * Parameter aus Auswahl sind "- alle Lehrkräfte -" für ALLE Lehrkräfte oder der
			 * NAME. Dann die lNr mit getLNrFromName() ermitteln
			 */
			if (lehrkraft.equalsIgnoreCase("- alle Lehrkräfte -")) {
				// für ALLE LEHRKRÄFTE
				Hilfsfunktionen.myDebug(this, "Speichere für ALLE Lehrkräfte...");
				try {
					actualConnection = getConnectionToActualDB();
					Statement sql = actualConnection.createStatement();

					/*
					 * Lösche alte Zeiten
					 */
					String sqlDROP = "DELETE FROM \"BlockzeitenALLE\"";

					// For all teachers nothing is compared against the old state. The table is
					// wiped first and then refilled from the whole grid. This is why only true
					// cells produce inserts here.
					sql.execute(sqlDROP);

					// füge TABLE in DB ein
					String sqlInsert = "";

					// Schleife Spalten von der 2 bis letzten Spalte z.b. column #1 bis
					// column #5
					// Tag 1 ist in column #1
					for (int col = 1; col < table.getColumnCount(); col++) {
						// Schleife Zeilen ohne erste Zeile
						for (int row = 0; row < table.getRowCount() - 1; row++) {
							Hilfsfunktionen.myDebug(this, "Prüfe: zeile (ohne erste!)=" + row + " spalte=" + col
									+ " -> " + getZeitFromIndex(row));

							// ist für diesen Tag, gantz Tag gewählt worden (row 0)?
							if (table.getModel().getValueAt(0, col) != null
									&& table.getModel().getValueAt(0, col).equals(true) == true) {
								// HIER: EINFÜGEN UM ALLE zeiten zu blockieren für diesen Tag!
								Hilfsfunktionen.myDebug(this, "Ganzer Tag gewählt.");

								actualConnection = getConnectionToActualDB();
								sql = actualConnection.createStatement();
								sqlInsert = "INSERT INTO \"BlockzeitenALLE\" (\"tNr\", \"zNr\") VALUES " + "(" + col
										+ ", " + row + ")";
								sql.executeUpdate(sqlInsert);

							} else {
								// ist der zell-wert TRUE => dann setze IN DB
								if (table.getModel().getValueAt(row + 1, col) != null
										&& table.getModel().getValueAt(row + 1, col).equals(true) == true) {
									sqlInsert = "INSERT INTO \"BlockzeitenALLE\" (\"tNr\", \"zNr\") VALUES " + "("
											+ col + ", " + row + ")";
									Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
									actualConnection = getConnectionToActualDB();
									sql = actualConnection.createStatement();
									sql.executeUpdate(sqlInsert);
								}
							}
						}
					}

				} catch (SQLException ex) {
					Hilfsfunktionen.myDebug(this,
							"Fehler in saveBlockzeiten() 1: " + ex.getLocalizedMessage());
				}
			} else {
				try {
					// The per-teacher path saves only the difference between the old grid and the
					// current table. Each cell is inserted, deleted or left as it is, so rows that
					// did not change are never rewritten.
					int lNr = getLNrFromName(lehrkraft);

					// füge TABLE in DB ein
					String sqlInsert = "";

					// Schleife Spalten von der 2 bis letzten Spalte z.b. column #1 bis column #5
					// Tag 1 ist in column #1
					for (int col = 1; col < table.getColumnCount(); col++) {
						for (int row = 0; row < table.getRowCount() - 1; row++) { // ROW count -1 ohne erste Zeile!
							Hilfsfunktionen.myDebug(this, "Prüfe: zeile=" + row + " spalte=" + col);
							// TEST der SPALTE für ganzer tag
							// ist für diesen Tag, gantz Tag gewählt worden (row 0)?
							if (table.getModel().getValueAt(0, col) != null
									&& table.getModel().getValueAt(0, col).equals(true) == true) {
								// HIER: EINFÜGEN UM ALLE zeiten zu blockieren für diesen Tag!
								Hilfsfunktionen.myDebug(this, "Ganzer Tag gewählt.");
								// ist dann hier aber auch zugleich eine Zeit in dieser spalte gewählt worden?
								if (table.getModel().getValueAt(row + 1, col).equals(true) != true) {

									// PRüfe Zeit, ob schon in der PLANER tabelle belegt
									if (istNochNichtGesetztImPlaner(lNr, col, row) == true) {

										// EINFÜGEN UM ALLE zeiten zu blockieren für diesen Tag!
										actualConnection = getConnectionToActualDB();
										Statement sql = actualConnection.createStatement();
										sqlInsert = "INSERT INTO \"Blockzeiten\" (\"lNr\", \"tNr\", \"zNr\") VALUES "
												+ "(" + lNr + ", " + col + ", " + row + ")";
										Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
										sql.executeUpdate(sqlInsert);
									}

								} else {
									// KANN NICHT AUSGEFÜLLT WERDEN
									Hilfsfunktionen.myDebug(this,
											"Kann Blockzeit nicht löschen, da schon gesetzt: lNr:" + lNr + " tNr:"
													+ col + " zNr:" + row);
									belegt = true;
								}

								// JETZT EINZELNE ZEITEN testen
								// ist der zell-wert TRUE old triff nicht mehr zu dann lösche
							} else if (blockzeitenDerLehrkraftALT[row + 1][col].equals(true) == true
										&& table.getModel().getValueAt(row + 1, col).equals(false)) {
									// DELETE
									String sqlDelete = "DELETE FROM \"Blockzeiten\" WHERE \"lNr\" = " + lNr
											+ " AND \"tNr\"=" + col + " AND \"zNr\"=" + row;
									Hilfsfunktionen.myDebug(this, "Lösche Blockzeit: lNr:" + lNr + "  tNr:" + col
											+ " zNr:" + row);
									actualConnection = getConnectionToActualDB();
									Statement sql = actualConnection.createStatement();
									sql.executeUpdate(sqlDelete);

									// Zelle neu markiert, vorher nicht gesetzt ->> in DB einfügen
								} else if (blockzeitenDerLehrkraftALT[row + 1][col].equals(false) == true
											&& table.getModel().getValueAt(row + 1, col).equals(true) == true) {

										// PRüfe Zeit, ob schon in der PLANER tabelle belegt
										if (istNochNichtGesetztImPlaner(lNr, col, row) == true) {
											sqlInsert = "INSERT INTO \"Blockzeiten\" (\"lNr\", \"tNr\", \"zNr\") VALUES "
													+ "(" + lNr + ", " + col + ", " + row + ")";

											Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);

											// EXEC INSERT
											actualConnection = getConnectionToActualDB();
											Statement sql = actualConnection.createStatement();
											sql.executeUpdate(sqlInsert);

										} else {
											// KANN NICHT AUSGEFÜLLT WERDEN
											Hilfsfunktionen.myDebug(this,
													"Kann Blockzeit nicht löschen, da schon gesetzt: lNr:" + lNr
															+ " tNr:" + col + " zNr:" + row);
											belegt = true;
										}

									} else {
										// HIER muss nichts gemacht werden, da jetzt die Auswahl mit der vorherigen
										// gleich ist
										Hilfsfunktionen.myDebug(this, "Keine Änderungen an Blockzeiten.");
									}

								}
							}

				} catch (SQLException ex) {
					Hilfsfunktionen.myDebug(this,
							"Fehler in saveBlockzeiten() 2: " + ex.getLocalizedMessage());
				}
			}
		}
		// This only clears the local parameter. The caller's array is not affected.
		blockzeitenDerLehrkraftALT = null;
		return belegt;
	}

	/*
	 * Diese Methode speichert die Blockzeiten der SuS für einen bestimmten PRÜFLING
	 * in der Db. Diese Methode wird aufgerufen um eine Zeit (Feld) im Prüfplaner zu
	 * "blockieren". In der Tabelle hat ein Block den Wert "true". Die Schleifen
	 * gehen spaltenweise (Tage) und darin zeilenweise (Zeiten) durch die Tabelle.
	 */
	public boolean saveBlockzeitenSuS(JTable table, String pruefling, Object[][] blockzeitenDesPrueflingsALT)
	{

		Hilfsfunktionen.myDebug(this, "INFO in saveBlockzeitenSuS(): pruefling=" + pruefling);

		boolean belegt = false; // Rückgabe, ob Blockzeit gesetzt wurde, die schon Verwendet
								// wurde

		if ((pruefling == null) || pruefling.equalsIgnoreCase("-- bitte wählen --")) {
			// ACHTUNG Abbruch!
		} else {

			try {
				// get prNR für Prüfling

				int[] prNR = getPRNrFromName(pruefling);

				for (int i = 0; i < prNR.length; i++) {
					System.out.println(i + ": " + prNR[i]);
				}

				// füge TABLE in DB ein
				String sqlInsert = "";

				// Schleife Spalten von der 2 bis letzten Spalte z.b. column #1 bis column #5
				// Tag 1 ist in column #1
				for (int col = 1; col < table.getColumnCount(); col++) {
					for (int row = 0; row < table.getRowCount() - 1; row++) { // ROW count -1 ohne erste Zeile!
						Hilfsfunktionen.myDebug(this, "TEST Prüfe: zeile=" + row + " spalte=" + col);
						// TEST der SPALTE für ganzer tag
						// ist für diesen Tag, gantz Tag gewählt worden (row 0)?
						if (table.getModel().getValueAt(0, col) != null
								&& table.getModel().getValueAt(0, col).equals(true) == true) {
							// HIER: EINFÜGEN UM ALLE zeiten zu blockieren für diesen Tag!
							Hilfsfunktionen.myDebug(this, "Ganzer Tag gewählt.");
							// ist dann hier aber auch zugleich eine Zeit in dieser spalte gewählt worden?
							if (table.getModel().getValueAt(row + 1, col).equals(true) != true) {

								for (int i = 0; i < prNR.length; i++) {
									// PRüfe Zeit, ob schon in der PLANER tabelle belegt
									if (istNochNichtGesetztSuS(prNR, col, row + 1) == true) {
										// EINFÜGEN UM ALLE zeiten zu blockieren für diesen Tag!
										sqlInsert = "INSERT INTO \"BlockzeitenSuS\" (\"prNR\", \"tNr\", \"zNr\") VALUES "
												+ "(" + prNR[i] + ", " + col + ", " + row + ")";
										Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);
										actualConnection = getConnectionToActualDB();
										Statement sql = actualConnection.createStatement();
										sql.executeUpdate(sqlInsert);
									} else {
										// KANN NICHT AUSGEFÜLLT WERDEN
										Hilfsfunktionen.myDebug(this,
												"Kann Blockzeit nicht löschen, da schon gesetzt: lNr:" + prNR[i]
														+ " tNr:" + col + " zNr:" + row);
										belegt = true;
									}
								}

							}

							// JETZT EINZELNE ZEITEN testen
							// ist der zell-wert TRUE old triff nicht mehr zu dann lösche
						} else if (blockzeitenDesPrueflingsALT[row + 1][col].equals(true) == true
									&& table.getModel().getValueAt(row + 1, col).equals(false)) {
								// DELETE
								for (int i = 0; i < prNR.length; i++) {
									String sqlDelete = "DELETE FROM \"BlockzeitenSuS\" WHERE \"prNR\"  = " + prNR[i]
											+ " AND \"tNr\"=" + col + " AND \"zNr\"=" + row;
									Hilfsfunktionen.myDebug(this, "Lösche Blockzeit: prNR:" + prNR[i] + "  tNr:" + col
											+ " zNr:" + row);
									actualConnection = getConnectionToActualDB();
									Statement sql = actualConnection.createStatement();
									sql.executeUpdate(sqlDelete);
								}

								// Zelle neu markiert, vorher nicht gesetzt ->> in DB einfügen
							} else if (blockzeitenDesPrueflingsALT[row + 1][col].equals(false) == true
										&& table.getModel().getValueAt(row + 1, col).equals(true) == true) {
									for (int i = 0; i < prNR.length; i++) {
										// PRüfe Zeit, ob schon in der PLANER tabelle belegt
										if (istNochNichtGesetztSuS(prNR, col, row + 1) == true) {
											sqlInsert = "INSERT INTO \"BlockzeitenSuS\" (\"prNR\", \"tNr\", \"zNr\") VALUES "
													+ "(" + prNR[i] + ", " + col + ", " + row + ")";

											Hilfsfunktionen.myDebug(this, "SQL: " + sqlInsert);

											// EXEC INSERT
											actualConnection = getConnectionToActualDB();
											Statement sql = actualConnection.createStatement();
											sql.executeUpdate(sqlInsert);

										} else {
											// KANN NICHT AUSGEFÜLLT WERDEN
											Hilfsfunktionen.myDebug(this,
													"Kann Blockzeit nicht löschen, da schon gesetzt: \"prNR\" :"
															+ prNR[i] + " tNr:" + col + " zNr:" + row);
											belegt = true;
										}
									}

								} else {
									// HIER muss nichts gemacht werden, da jetzt die Auswahl mit der vorherigen
									// gleich ist
									Hilfsfunktionen.myDebug(this, "Keine Änderungen an Blockzeiten.");
								}

							}
					}

			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveBlockzeitenSuS(): " + ex.getLocalizedMessage());
			}
		}
		blockzeitenDesPrueflingsALT = null;
		return belegt;
	}

	/*
	 * Methode erzeugt lNr zum Namen von Lehrer
	 */
	public int getLNrFromName(String lehrkraft) {

		// A blank name returns 0 without a query. A name with no match makes the row read fail,
		// which is logged and also returns 0.
		if (lehrkraft.trim().isEmpty()) {
			return 0;
		}

		int lid = 0;
		try {
			actualConnection = getConnectionToActualDB();
			PreparedStatement ps = actualConnection
					.prepareStatement("SELECT \"lNr\" FROM \"Lehrer\" WHERE name=?");
			ps.setString(1, lehrkraft);
			ResultSet erg = ps.executeQuery();
			erg.next();
			lid = erg.getInt("lNr");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in getLNrFromName(): " + ex.getLocalizedMessage());
		}
		return lid;

	}

	/*
	 * Löscht den Prüfungsgruppenkommentar
	 */
	public boolean deletePGKommentar(int pgNR) {
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			// Returns true even when no comment existed for this group.
			sqlAnfrage = "DELETE FROM \"PGKommentare\" WHERE pgruppe=" + pgNR;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			sql.execute(sqlAnfrage);
			return true;
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in deletePGKommentar(): " + ex.getLocalizedMessage());
			return false;
		}
	}

	// Prüfungen die mit pgruppe=-1 in DB stehen, bekommen je eine eigene PG-Nr.
	public boolean setRestOfPGAsSingle() {
		try {
			// Post-increment hands out consecutive group numbers. If the next free number is 7 and
			// three Prüfungen are open, they get 7, 8 and 9, each with reihenfolge 1.
			int maxPGNr = getNextPGNr(); // nächste leere PG-Nr.
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			// A second Statement is needed because running another statement on sql would close
			// the ResultSet still being iterated.
			Statement sql2 = actualConnection.createStatement();
			sqlAnfrage = "SELECT p.\"prNR\" FROM \"Pruefung\"  p WHERE pgruppe=-1";
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			String sqlAnfrage2 = "";

			while (erg.next()) {
				sqlAnfrage2 = "UPDATE \"Pruefung\"  SET pgruppe = "
						+ maxPGNr++ + ", reihenfolge = 1 , lastedit=strftime('%s', 'now') " + " WHERE \"prNR\" ="
						+ erg.getInt("prNR");

				Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage2);
				sql2.execute(sqlAnfrage2);
			}
			erg.close();
			return true;

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in setRestOfPGAsSingle(): " + ex.getLocalizedMessage());
			return false;
			}
	}

	// Alle Prüflingsnamen, alphabetisch sortiert
		public ArrayList<String> getAllePrueflingsNamen() {
		ArrayList<String> ergebnis = new ArrayList<String>();
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			// GROUP BY returns each Prüfling once, even when it has several Prüfungen.
			sqlAnfrage = "SELECT pruefling FROM \"Pruefung\"  GROUP BY pruefling ORDER BY pruefling";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				// Hole name
				ergebnis.add(erg.getString("pruefling"));

			} // end while
			erg.close();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this,
					"Fehler in getAllePrueflinge(): " + ex.getLocalizedMessage());
		}
		return ergebnis;

	}

		public ArrayList<String> getBlockzeitenVonPruefling(String pruefling) {
			ArrayList<String> ergebnis = new ArrayList<String>();
			try {
				actualConnection = getConnectionToActualDB();
				PreparedStatement ps = actualConnection
						.prepareStatement("SELECT b.\"prNR\", b.\"tNr\", b.\"zNr\" FROM \"BlockzeitenSuS\" b, \"Pruefung\"  p WHERE "
								+ " b.\"prNR\"=p.\"prNR\" "
								+ " AND p.pruefling=?");
				// PRÜFLING
				ps.setString(1, pruefling);
				ResultSet erg = ps.executeQuery();
				// Einträge als "prNR#tNr#zNr"
				while (erg.next()) {
					// One entry per block, for example prNR 12, day 3, slot 4 gives "12#3#4".
					ergebnis.add( erg.getString("prNR")+"#"+erg.getString("tNr")+"#"+erg.getString("zNr") );
				} // end while
				erg.close();
				ps.closeOnCompletion();
			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this,
						"Fehler in getBlockzeitenVonPruefling(): " + ex.getLocalizedMessage());
			}

			return ergebnis;
		}
}
