package database;
import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class DB_Anfragen extends DB_Connector {
	private String sqlAnfrage = "";

	public String getNameFromKuerzel(String kuerzel) {
		String lkuerzel = null;
		Hilfsfunktionen.myDebug(this, "kuerzel: " + kuerzel);
		if ((kuerzel == null) || (kuerzel.equals("null") && kuerzel.equals("--"))) {
			return lkuerzel;
		}
		try {
			actualConnection = getConnectionToActualDB();
			Hilfsfunktionen.myDebug(this, "lname: " + kuerzel);
			sqlAnfrage = "SELECT name FROM \"Lehrer\" WHERE kuerzel = ?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, kuerzel);
			ResultSet erg = sql.executeQuery();
			erg.next();
			lkuerzel = erg.getString("name");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getNameFromKuerzel(): " + ex.getLocalizedMessage());
			return " ";
		}
		if (lkuerzel == null || lkuerzel.equals("")) {
			return " "; // leeres oder NULL-Feld
		}
		return lkuerzel;
	}

	/**
	 * Liefert Lehrername, Fachbezeichnung und Prüfling der Prüfungen einer Prüfungsgruppe
	 * @param pg
	 *            die zu untersuchende Prüfungsgruppe
	 * @return je Prüfung ein Eintrag "name#bezeichnung#pruefling", oder null ohne Prüfungsgruppe
	 */
	public ArrayList<String> getPruefungsgruppenInfo(Pruefungsgruppe pg) {
		if (pg != null) {
			ArrayList<String> ergebnis = new ArrayList<>();
			try {
				actualConnection = getConnectionToActualDB();

				sqlAnfrage = "SELECT l.name, f.bezeichnung, p.pruefling"
						+ "  FROM \"Pruefung\"  p, \"Lehrer\" l, \"Fach\" f"
						+ " WHERE p.pruefer=l.kuerzel"
						+ " AND p.fk=f.fk"
						+ " AND pgruppe=" + pg.getPgruppe()
						+ " AND p.pruefer=?"
						+ " AND p.fk=?"
						+ " ORDER BY p.reihenfolge";
				Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
				PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
				sql.setString(1, String.valueOf(pg.getKuerzel()));
				sql.setString(2, String.valueOf(pg.getFach()));
				ResultSet erg = sql.executeQuery();
				String zeit = "";
				while (erg.next()) {
					zeit = erg.getString("name") + "#";
					zeit = zeit + erg.getString("bezeichnung") + "#";
					zeit = zeit + erg.getString("pruefling");
					ergebnis.add(zeit);
				}
				erg.close();
			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsgruppenInfo(): " + ex.getLocalizedMessage());
			}
			return ergebnis;
		}
		return null;
	}

	public ArrayList<String> getBlockzeitenVonLehrkraft(String lehrkraft) {
		ArrayList<String> ergebnis = new ArrayList<>();

		if (lehrkraft.equalsIgnoreCase("- alle Lehrkr\u00e4fte -")) {
			Hilfsfunktionen.myDebug(this, "getBlockzeitenVonLehrkraft");
			try {
				actualConnection = getConnectionToActualDB();

				Statement sql = actualConnection.createStatement();
				sqlAnfrage = "SELECT b.\"tNr\", b.\"zNr\" FROM \"BlockzeitenALLE\" b";
				Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
				ResultSet erg = sql.executeQuery(sqlAnfrage);
				while (erg.next()) {
					ergebnis.add(erg.getString("tNr") + "#" + erg.getString("zNr"));
				}
				erg.close();
			} catch (SQLException ex) {

				Hilfsfunktionen.myDebug(this, "Fehler in getBlockzeitenVonLehrkraft() 1: " + ex.getLocalizedMessage());

			}

		} else {
			try {
				actualConnection = getConnectionToActualDB();

				sqlAnfrage =
						"SELECT b.\"lNr\", b.\"tNr\", b.\"zNr\" FROM \"Blockzeiten\" b, \"Lehrer\" l " + "WHERE "
								+ " b.\"lNr\"=l.\"lNr\" "
								+ " AND l.name=?";
				Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
				PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
				sql.setString(1, Hilfsfunktionen.wrapText(lehrkraft));
				ResultSet erg = sql.executeQuery();
				while (erg.next()) {
					ergebnis.add(erg.getString("lNr") + "#" + erg.getString("tNr") + "#" + erg.getString("zNr"));
				}
				erg.close();
			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in getBlockzeitenVonLehrkraft() 2: " + ex.getLocalizedMessage());
			}
		}
		return ergebnis;
	}

	public ArrayList<String> getZeiten() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT \"zNr\", zeit FROM \"Zeiten\" ORDER BY \"zNr\"";
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			String[] zeit;
			while (erg.next()) {
				zeit = Hilfsfunktionen.trenneString(erg.getString("zeit"), ":");
				if (zeit[0].length() == 1) {
					zeit[0] = "0" + zeit[0];
				}
				if (zeit[1].length() == 1) {
					zeit[1] = zeit[1] + "0";
				}

				ergebnis.add(erg.getString("zNr") + "#" + zeit[0] + ":" + zeit[1]);
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getZeiten(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<String> getTage() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT tag FROM \"Tage\" ORDER BY \"tNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("tag"));
			}
			if (!erg.isClosed()) {
				erg.close();
			}
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTage(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<String> getRaeume() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT raum FROM \"Raum\" ORDER BY \"rNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("raum"));
			}
			if (!erg.isClosed()) {
				erg.close();
			}
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeume(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}
	
	public ArrayList<String> getRaeumeMitRNr() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT \"rNr\", raum FROM \"Raum\" ORDER BY \"rNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("rNr") + "###" + erg.getString("raum"));
			}
			if (!erg.isClosed()) {
				erg.close();
			}
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeumeMitRNr(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<String> getRaeumeVerwendet() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage =
					"SELECT DISTINCT r.raum"
							+ " FROM \"Raum\" r, \"raeumeTage\" rt"
							+ " WHERE "
							+ " r.\"rNr\"=rt.\"rNr\" "
							+ " ORDER BY r.raum";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("raum"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeumeVerwendet(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<String> getRaeumeVerwendet(String tag) {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			sqlAnfrage =
					"SELECT DISTINCT r.raum"
							+ " FROM \"Raum\" r, \"raeumeTage\" rt, \"Tage\" t"
							+ " WHERE "
							+ " r.\"rNr\"=rt.\"rNr\" "
							+ " AND t.\"tNr\"=rt.\"tNr\""
							+ " AND t.tag=? "
							+ " ORDER BY r.raum";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			PreparedStatement sql = actualConnection.prepareStatement(sqlAnfrage);
			sql.setString(1, tag);
			ResultSet erg = sql.executeQuery();
			while (erg.next()) {
				ergebnis.add(erg.getString("raum"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeumeVerwendet(String): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<String> getTageVerwendet() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT DISTINCT t.tag"
					+ " FROM \"Tage\" t, \"raeumeTage\" rt"
					+ " WHERE "
					+ " t.\"tNr\"=rt.\"tNr\" "
					+ " ORDER BY t.\"tNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("tag"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTageVerwendet(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<String> getRaeumeGefiltert(String queryRaumfilter) {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage = "SELECT DISTINCT r.raum, r.\"rNr\" "
					+ "FROM \"Raum\" r, \"raeumeTage\" rt "
					+ "WHERE r.\"rNr\"=rt.\"rNr\" AND " + queryRaumfilter
					+ " ORDER BY r.\"rNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("raum"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeumeGefiltert(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public int getAnzahlSpaltenInPlaner(String queryRaeume, String queryTage) {
		int ergebnis = 0;
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			String filter = "";
			if (queryRaeume.contains("false")) {
				filter = "";
			} else {
				filter = " AND " + queryRaeume;
			}
			if (!queryTage.contains("false")) {
				filter = filter + " AND " + queryTage;
			}

			sqlAnfrage =
					"SELECT count(rt.\"rNr\") AS anzahl " + "FROM \"raeumeTage\" rt, " + "\"Raum\" r, \"Tage\" t"
							+ " WHERE t.\"tNr\"=rt.\"tNr\"" + " AND r.\"rNr\"=rt.\"rNr\" " + filter;

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			erg.next();
			ergebnis = erg.getInt("anzahl");
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlSpaltenInPlaner(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public String getSpaltennameFromIndex(int col, String queryRaumfilter, String queryTagfilter) {
		String ergebnis = "";
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage =
					"SELECT t.tag, r.raum" + " FROM \"raeumeTage\" rt, \"Raum\" r, \"Tage\" t"
							+ " WHERE r.\"rNr\" = rt.\"rNr\""
							+ " AND t.\"tNr\" = rt.\"tNr\" AND " + queryRaumfilter + " AND " + queryTagfilter
							+ " ORDER BY t.\"tNr\","
							+ " r.\"rNr\" LIMIT " + (col + 1) + " OFFSET " + 0;

			Hilfsfunktionen.myDebug(this, "SQL: Spaltenname from Index: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			for (int i = 0; erg.next(); i++) {
				if (i < (col)) { // col==Index
				} else {
					break;
				}
			}
			ergebnis = erg.getString("tag") + "#" + erg.getString("raum");
			Hilfsfunktionen.myDebug(this, "in IF: " + ergebnis);
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getSpaltennameFromIndex(): " + ex.getLocalizedMessage());
			return "";
		}
		Hilfsfunktionen.myDebug(this, "Spaltenname aus Index: " + ergebnis);
		return ergebnis;
	}

	/**
	 * Liefert alle Kombinationen aus Tag und Raum
	 * @return eine Liste mit Einträgen "tag#raum"
	 */
	public ArrayList<String> getTageRaeume() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage =
					"SELECT t.tag, r.raum" + " FROM \"raeumeTage\" rt, \"Raum\" r, \"Tage\" t"
							+ " WHERE r.\"rNr\" = rt.\"rNr\""
							+ " AND t.\"tNr\" = rt.\"tNr\""
							+ " ORDER BY t.\"tNr\","
							+ " r.\"rNr\"";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("tag") + "#" + erg.getString("raum"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTageRaeume(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	/**
	 * Liefert alle Kombinationen aus Tag und Raum, die zu den Filtern passen
	 * @param queryRaeume
	 * @param queryTage
	 * @return eine Liste mit den zur Bedingung passenden Räumen und dem Tag, an dem sie genutzt werden können
	 */
	public ArrayList<String> getTageRaeumeFilter(String queryRaeume, String queryTage) {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();
			Statement sql = actualConnection.createStatement();
			sqlAnfrage =
					"SELECT t.tag, r.raum"
							+ " FROM \"raeumeTage\" rt, \"Raum\" r, \"Tage\" t" + " WHERE r.\"rNr\" = rt.\"rNr\""
							+ " AND t.\"tNr\" = rt.\"tNr\""
							+ " AND " + queryRaeume + " AND " + queryTage
							+ " ORDER BY t.\"tNr\", r.raum";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("tag") + "#" + erg.getString("raum"));
				Hilfsfunktionen.myDebug(this, "--> " + erg.getString("tag") + "#" + erg.getString("raum"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTageRaeumeFilter(): " + ex.getLocalizedMessage());
			Hilfsfunktionen.myDebug(this, "Fehler in getTageRaeumeFilter(): Kein Filter vorhanden");
		}
		return ergebnis;
	}

	public ArrayList<String> getTageRaeumeNr() {
		ArrayList<String> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage =
					"SELECT \"tNr\", \"rNr\"" + " FROM \"raeumeTage\" rt";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				ergebnis.add(erg.getString("tNr") + "#" + erg.getString("rNr"));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTageRaeumeNr(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<Pruefung> getAlleGesetztenPruefungen(String queryRaumfilter, String queryTagfilter) {
		Hilfsfunktionen.myDebug(this, "INFO getAlleGesetztenPruefungen");
		ArrayList<Pruefung> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage =
					"SELECT DISTINCT p.\"prNR\", p.pruefling, p.fk, lpruefer.kuerzel AS pruefer, lvorsitz.kuerzel AS vorsitz, lprotokoll.kuerzel AS protokoll,"
							+ " p.zeit, p.raum, p.tag, p.pgruppe, p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger "
							+ " FROM \"Raum\" r, \"Tage\" t, \"Pruefung\"  p " + " LEFT OUTER JOIN \"Lehrer\" lpruefer  "
							+ " ON p.pruefer=lpruefer.kuerzel "
							+ "LEFT OUTER JOIN \"Lehrer\" lvorsitz  "
							+ " ON p.vorsitz=lvorsitz.kuerzel "
							+ "LEFT OUTER JOIN \"Lehrer\" lprotokoll "
							+ "ON p.protokoll=lprotokoll.kuerzel "
							+ "WHERE p.zeit IS NOT NULL"
							+ " AND r.raum=p.raum AND " + queryRaumfilter
							+ " AND "
							+ queryTagfilter
							+ " ORDER BY p.zeit";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				Hilfsfunktionen.myDebug(this, "INFO ges. Prüfung: " + erg.getString("pruefling"));
				ergebnis.add(new Pruefung(
						erg.getInt("prNR"),
						erg.getString("pruefer"),
						erg.getString("pruefling"),
						erg.getString("fk"),
						erg.getString("vorsitz"),
						erg.getString("protokoll"),
						erg.getString("zeit"),
						erg.getString("raum"),
						erg.getString("tag"),
						erg.getString("pgruppe"),
						erg.getString("part"),
						erg.getString("zp"),
						erg.getString("tutor"),
						erg.getString("oeffentlich"),
						erg.getString("reihenfolge"),
						erg.getString("vbraum"),
						erg.getInt("danger")));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleGesetztenPruefungen(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

	public ArrayList<Pruefung> getAlleGesetztenPruefungenA3() {
		Hilfsfunktionen.myDebug(this, "INFO getAlleGesetztenPruefungen A3");
		ArrayList<Pruefung> ergebnis = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();

			Statement sql = actualConnection.createStatement();
			sqlAnfrage =
					"SELECT DISTINCT p.\"prNR\", p.pruefling, p.fk, lpruefer.kuerzel AS pruefer, lvorsitz.kuerzel AS vorsitz, lprotokoll.kuerzel AS protokoll,"
							+ " p.zeit, p.raum, p.tag, p.pgruppe, p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger "
							+ " FROM \"Raum\" r, \"Tage\" t, \"Pruefung\"  p " + " LEFT OUTER JOIN \"Lehrer\" lpruefer  "
							+ " ON p.pruefer=lpruefer.kuerzel "
							+ "LEFT OUTER JOIN \"Lehrer\" lvorsitz  "
							+ " ON p.vorsitz=lvorsitz.kuerzel "
							+ "LEFT OUTER JOIN \"Lehrer\" lprotokoll "
							+ "ON p.protokoll=lprotokoll.kuerzel "
							+ "WHERE p.zeit IS NOT NULL"
							+ " AND r.raum=p.raum "
							+ " ORDER BY p.tag,"
							+ " p.zeit, p.raum";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet erg = sql.executeQuery(sqlAnfrage);
			while (erg.next()) {
				Hilfsfunktionen.myDebug(this, "INFO ges. Prüfung: " + erg.getString("pruefling"));
				ergebnis.add(new Pruefung(
						erg.getInt("prNR"),
						erg.getString("pruefer"),
						erg.getString("pruefling"),
						erg.getString("fk"),
						erg.getString("vorsitz"),
						erg.getString("protokoll"),
						erg.getString("zeit"),
						erg.getString("raum"),
						erg.getString("tag"),
						erg.getString("pgruppe"),
						erg.getString("part"),
						erg.getString("zp"),
						erg.getString("tutor"),
						erg.getString("oeffentlich"),
						erg.getString("reihenfolge"),
						erg.getString("vbraum"),
						erg.getInt("danger")));
			}
			erg.close();
		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleGesetztenPruefungenA3(): " + ex.getLocalizedMessage());
		}
		return ergebnis;
	}

}
