package gui;

import database.DB_Anfragen;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

public final class GUI_Planeransicht extends JFrame {

	private DB_Anfragen db;
	private Pruefungsgruppe pgAusgewaehlt = null;

	private boolean sucheNachPlatz = false; // true, wenn eine PG ausgesucht
											// wurde
											// und nach freien Plaetzen fuer
											// diese PG gesucht werden soll
	private int spaltenAnzahl = 0; // Spaltenzahl fuer Raumansicht

	// diese Variable wird fuer highlightGroupWhenClicked() benoetigt
	// array-index 0: Zeile
	// array-index 1: Spalte
	// array-index 2: pnr
	private int[] clickedCell = { -1, -1, -1000 };

	private GUI_Planeransicht pa = this; // Referenz auf dieses Fenster

	// Variablen fuer von ... bis, wird fuer highlightGroup() benoetigt
	private int von = -1;
	private int bis = -1;

	// --------------------------------------------------------------------------------

	// Enthaelt die zuletzt berechnete Zeile (=row) und Spalte (=col)
	// Index 0: row
	// Index 1: col
	private int rowColAlt[] = { -1, -1 };

	private int pruefungenGesamt = 0; // wird durch fuellePruefungen() auf die
										// richtige Anzahl gesetzt, benoetigt
										// in aktualisiereStatusleiste()

	private long enteredtime;

	private int vonZeitindex, bisZeitindex;

	private JTable planer;
	private JTextArea planerMeldungen;
	private JScrollPane planerSP;
	private JList pruefungen;

	// --------------------------------------------------------------------------------

	private String getTagBezFromCol(int col) {
		// Column names have the form "Tag (Raum)", and the part before " (" is returned. A name
		// without " (" is returned whole, and any exception gives "".
		try {
			String tagRaum = planer.getColumnName(col);
			Hilfsfunktionen.myDebug(this, "HOLE TagBez AUS col: " + tagRaum
					+ " --> " + tagRaum.split(" \\(")[0]);
			return (tagRaum.split(" \\(")[0]);
		} catch (Exception e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTagBezFromCol(): "
					+ e.getLocalizedMessage());
			return "";
		}
	}

	private void planerMouseMoved(MouseEvent evt) {
		// Scroll-Leisten automatisch mitbewegen, falls der Mauszeiger an
		// den Rand gefahren wird und wir uns nicht am Rande befinden und
		// das automatische Scrollen aktiviert ist
		if (db.getWertFromKonfigname("scrollAuto").equalsIgnoreCase("ja")
				&& (System.currentTimeMillis() - enteredtime) >= 1000) {
			Hilfsfunktionen.myDebug(this, "SCROLLEN IST AN");

			// Subtracting the double getMinX makes this a floating-point ratio, not integer
			// division. Example: visible width 400 and scrollbereich 0.1, so a mouse 30 px from
			// the left edge gives 0.075 < 0.1 and the view scrolls left by scrollbetrag. The test
			// minX > 0 stops scrolling once the view is at the left edge. Both config values must
			// parse as numbers here.
			if (planer.getVisibleRect().getMinX() > 0
					&& (evt.getX() - planer.getVisibleRect().getMinX())
							/ planer.getVisibleRect().width < Double
						.parseDouble(db.getWertFromKonfigname("scrollbereich")))
				planerSP.getHorizontalScrollBar().setValue(
						planerSP.getHorizontalScrollBar().getValue()
								- Integer.parseInt(db
										.getWertFromKonfigname("scrollbetrag")));

			if (planer.getVisibleRect().getMaxX() < planer.getWidth()
					&& (planer.getVisibleRect().getMaxX() - evt.getX())
							/ planer.getVisibleRect().width < Double
						.parseDouble(db.getWertFromKonfigname("scrollbereich")))
				planerSP.getHorizontalScrollBar().setValue(
						planerSP.getHorizontalScrollBar().getValue()
								+ Integer.parseInt(db
										.getWertFromKonfigname("scrollbetrag")));

			if (planer.getVisibleRect().getMinY() > 0
					&& (evt.getY() - planer.getVisibleRect().getMinY())
							/ planer.getVisibleRect().height < Double
						.parseDouble(db.getWertFromKonfigname("scrollbereich")))
				planerSP.getVerticalScrollBar().setValue(
						planerSP.getVerticalScrollBar().getValue()
								- Integer.parseInt(db
										.getWertFromKonfigname("scrollbetrag")));

			if (planer.getVisibleRect().getMaxY() < planer.getHeight()
					&& (planer.getVisibleRect().getMaxY() - evt.getY())
							/ planer.getVisibleRect().height < Double
						.parseDouble(db.getWertFromKonfigname("scrollbereich")))
				planerSP.getVerticalScrollBar().setValue(
						planerSP.getVerticalScrollBar().getValue()
								+ Integer.parseInt(db
										.getWertFromKonfigname("scrollbetrag")));
		}

		int col = pixel2col(evt.getX());
		int row = pixel2row(evt.getY());
		// nur neu berechnen, falls wir uns nicht direkt im Bereich derselben
		// Zelle befinden wie gerade berechnet
		if ((rowColAlt[0] != row || rowColAlt[1] != col)
				&& col >= 0
				&& row >= 0
				&& col < db.getAnzahlSpaltenInPlaner(getQueryRaumfilter(),
						getQueryTagfilter())
				&& row < db.getAnzahlZeilenInPlaner()) {
			Hilfsfunktionen.myDebug(this, "INFO: --------->>>> Berechne neu: r="
					+ row + " c=" + col);

			try {
				// nur anzeigen, wenn das Uebersichts-Fenster sichtbar ist
				if (GUI_Uebersicht.getInstance(db).isVisible()) {
					String pgnr = getPGNrUndPrueferAusZellinfo(col, row);
					Hilfsfunktionen.myDebug(this,
							"Zeige Einsätze in Schnellübersicht an: " + pgnr);
					// The cell info has the form "pgnr#pruefer", and field 1 is the teacher shown
					// in the overview. A value without "#" throws the
					// ArrayIndexOutOfBoundsException caught below.
					if (!pgnr.trim().equals(""))
						GUI_Uebersicht.getInstance(db).showLehrkraft(
								pgnr.split("#")[1], false);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				Hilfsfunktionen.myDebug(this, "FEHLER in planerMouseMoved(): "
						+ e.getLocalizedMessage());
			}

			// The cache is updated even when the overview window is hidden, so further moves
			// within the same cell do nothing.
			rowColAlt[0] = row;
			rowColAlt[1] = col;

			// wenn eine Gruppe ausgesucht wurde, dann Freie Plaetze suchen
			if (sucheNachPlatz && pgAusgewaehlt != null
					&& pgAusgewaehlt.getAnzahl() > 0) {
				highlightGroup(col, row);
			}
		}
	}

	private void pruefungenMouseClicked(MouseEvent evt) {

		if (pruefungen != null) {
			verwerfePruefung();

			if (evt.getButton() == MouseEvent.BUTTON1
					&& pruefungen.getSelectedIndex() != -1) {
				try {
					planerMeldungen.setText("");

					// ab jetzt wird nach einem Platz fuer die PG gesucht
					sucheNachPlatz = true;

					// Struktur der Pruefungs-Zeile nach der
					// Aufsplittung:
					// pzeile[0] = Pruefer-Kuerzel
					// [1] = Fach-Kuerzel
					// [2] = Anzahl der Pruefungen
					// [3] = Anforderung (2. Zeichen)
					// [4] = Pruefungsgruppen-Nr.
					String[] pzeile = Hilfsfunktionen.trenneString(pruefungen
							.getSelectedValue().toString(), " ");

					// zum Pruefungsgruppen-Objekt umwandeln
					String afstring = pzeile[3].substring(1, 2);
					int af;
					if (afstring.equalsIgnoreCase("n"))
						af = 5;
					else
						af = Integer.parseInt(afstring);
					pgAusgewaehlt = new Pruefungsgruppe(pzeile[0], pzeile[1],
							Integer.parseInt(pzeile[2]), af,
							Integer.parseInt(pzeile[4]));

					// Pruefer in Uebersicht mit anzeigen
					GUI_Uebersicht.getInstance(db).showLehrkraft(
							pgAusgewaehlt.getKuerzel(), false);

					// Meldungen anzeigen und Infos zur Pruefung anzeigen
					aktualisiereInfos();
					if (!pzeile[4].trim().isEmpty()) {
						planerMeldungen.setText(db.getPGKommentar(Integer
								.parseInt(pzeile[4])));
					}

					// Gekoppelte Prüfungen mit gelbem Hintergrund
					// kennzeichnen
					if (db.istGekoppelt(pgAusgewaehlt.getPgruppe())) {
						planerMeldungen.setBackground(Color.YELLOW);
						// If a group comment is already shown, the coupling note goes on a new
						// line after it instead of replacing it.
						if (planerMeldungen.getText().trim().length() <= 0)
							planerMeldungen
									.setText("Diese Prüfungsgruppe ist gekoppelt.");
						else
							planerMeldungen
									.append("\nDiese Prüfungsgruppe ist gekoppelt.");
					} else
						planerMeldungen.setBackground(Color.WHITE);
				} catch (NumberFormatException e) {
					Hilfsfunktionen.myDebug(this,
							"Fehler beim Auswählen der PG: "
									+ e.getLocalizedMessage());
				}
			} else if (evt.getButton() == MouseEvent.BUTTON3
					&& !pruefungen.isSelectionEmpty()) {
				// Struktur der Pruefungs-Zeile nach der
				// Aufsplittung:
				// pzeile[0] = Pruefer-Kuerzel
				// [1] = Fach-Kuerzel
				// [2] = Anzahl der Pruefungen
				// [3] = Anforderung (2. Zeichen)
				// [4] = Pruefungsgruppen-Nr.
				String[] pzeile = Hilfsfunktionen.trenneString(pruefungen
						.getSelectedValue().toString(), " ");

				// zum Pruefungsgruppen-Objekt umwandeln
				String afstring = pzeile[3].substring(1, 2);
				int af;
				if (afstring.equalsIgnoreCase("n"))
					af = 5;
				else
					af = Integer.parseInt(afstring);
				// Unlike the left-click branch, no NumberFormatException is caught here, so the
				// selected line must parse completely.
				pgAusgewaehlt = new Pruefungsgruppe(pzeile[0], pzeile[1],
						Integer.parseInt(pzeile[2]), af,
						Integer.parseInt(pzeile[4]));

				// Field 4 is split again from the same selection, so this is the same group number
				// as pzeile[4].
				showPopUpMenuPGAuswahl(evt, Integer.parseInt(
						Hilfsfunktionen.trenneString(pruefungen
								.getSelectedValue().toString(), " ")[4]),
						pruefungen);
			}
		}
	}

	/**
	 * Die Liste der Pruefungsgruppen bzw. Pruefungen wird mit Inhalt gefuellt, um Pruefungen
	 * planen zu koennen. Denn ohne Liste keine Planung :P
	 */

	public void fuellePruefungen() {
		Hilfsfunktionen.myDebug(this, "### fuellePruefungen() wird gestartet ###");

		// Errors while filling the list are only logged. The total count, the status bar and the
		// check for subjects with AF 0 still run afterwards.
		try {
			// A fresh model replaces the old one, so entries from the previous filter settings
			// never remain.
			DefaultListModel listmodel = new DefaultListModel();

			ArrayList<String> pruefungsgruppen = db.getPruefungsgruppen(
					af1.isSelected(), af2.isSelected(), af3.isSelected(),
					afSport.isSelected(), filterMP.isSelected(),
					filterPR.isSelected(), filterPraxis.isSelected(),
					filter_zpa.isSelected(), filter_zpv.isSelected(),
					filter_zpn.isSelected());

			for (int i = 0; i < pruefungsgruppen.size(); i++)
				listmodel.addElement(pruefungsgruppen.get(i));

			// Liste wird ausgetauscht, da sich Daten geaendert haben
			pruefungen.setModel(listmodel);
			pruefungen.validate();
			pruefungen.repaint();
		} catch (Exception e) {
			Hilfsfunktionen.myDebug(this, "### Fehler in fuellePruefungen(): "
					+ e.getLocalizedMessage());
		}

		// Anzahl Pruefungen-gesamt muss immer aktuell sein (wird in der
		// Statusleiste benoetigt!).
		pruefungenGesamt = db.getAnzahlPruefungen();
		aktualisiereStatusleiste();

		// Falls es Faecher mit AF 0 gibt, das entsprechende Fenster anzeigen
		ArrayList<String> faecherMitAFNull = db.getFaecherMitAFNull();
		if (!faecherMitAFNull.isEmpty()) {
			GUI_FmitAFnull.getInstance(db);
		}

		pa.validate();
		pa.repaint();

		Hilfsfunktionen.myDebug(this, "### fuellePruefungen() wurde beendet ###");
	}

	/**
	 * Zeigt Informationen zu einer Pruefung im Textfeld rechts unten an.
	 * 
	 */
	private void aktualisiereInfos() {
		try {
			// The text "Keine Gruppe gewählt." appears only when there is neither a list selection
			// nor an already chosen group. An existing pgAusgewaehlt takes precedence over the
			// list.
			if (pruefungen.isSelectionEmpty() && pgAusgewaehlt == null) {
				infos.setText("Keine Gruppe gewählt.");
			} else {
				if (pgAusgewaehlt == null)
					pgAusgewaehlt = pgAusgewaehlt.erstellePG(pruefungen
							.getSelectedValue().toString());

				// Infos nur fuer Gruppen mit zugeordneter Gruppennummer
				if (pgAusgewaehlt.getPgruppe() != 0) {

					// The first entry supplies Prüfer and Fach, and every entry's field 2 is one
					// Prüfling. An empty result list throws in get(0), which is caught below, and
					// the info field keeps its previous text.
					ArrayList temp = db.getPruefungsgruppenInfo(pgAusgewaehlt);
					String[] temp2 = Hilfsfunktionen.trenneString(temp.get(0)
							.toString(), "#");
					String infotext = "Prüfer: " + temp2[0] + "\n";
					infotext += "Fach: " + temp2[1] + "\n";
					infotext += "Prüfling 1: " + temp2[2] + "\n";
					for (int i = 1; i < temp.size(); i++) {
						temp2 = Hilfsfunktionen.trenneString(temp.get(i)
								.toString(), "#");
						infotext += "Prüfling " + (i + 1) + ": " + temp2[2]
								+ "\n";
					}

					infos.setText(infotext);
				} else {
					infos.setText("Keine Gruppe gewählt oder Prüflinge noch nicht in Gruppe zugeordnet.");
				}
			}
		} catch (Exception e) {
			Hilfsfunktionen.myDebug(this, "Fehler in aktualisiereInfos: "
					+ e.getLocalizedMessage());
		}
	}

	/**
	 * Funktion, um Pixel in einem Klick auf Spalte umzurechnen.
	 * 
	 * @param pixelCol
	 *            Pixelwert in X-Richtung (Klick auf Zelle)
	 * @return col Spaltenwert von planer, auf die geklickt wurde
	 */

	private int pixel2col(double pixelCol) {
		int col = 0;
		/*
		 * pixelCol --> Klick in Pixel, auf komplette Tabellenbreite
		 * normiert und mit spaltenAnzahl auf Spalten umgerechnet
		 */
		try {
			// Assumes every column is as wide as column 0. Example: 5 columns of 100 px with
			// spaltenAnzahl 5, so x = 250 gives 250 / 500 * 5 = 2.5, truncated to column 2. On an
			// exception the result stays 0, so a failure maps to the first column.
			col = (int) (pixelCol / (planer.getColumnCount() * planer
					.getColumnModel().getColumn(0).getWidth())
					* 1.0 * spaltenAnzahl * 1.0);
		} catch (Exception e) {
			Hilfsfunktionen.myDebug(this, "Fehler in pixel2col: "
					+ e.getLocalizedMessage());
		}
		return col;
	}

	/**
	 * Funktion, um Pixel in einem Klick auf Zeile umzurechnen.
	 * 
	 * @param pixelRow
	 *            Pixelwert in Y-Richtung (Klick auf Zelle)
	 * @return row Zeilennummer in planer, auf die geklickt wurde (-1 bei
	 *         einem Fehler)
	 */

	private int pixel2row(double pixelRow) {
		int row = 0;

		// pixelRow auf Tabellenhoehe normieren und auf Zeilen umrechnen
		try {
			// Assumes all rows have the same height. Example: 20 rows of 16 px with 20 rows in the
			// database, so y = 100 gives 100 / 320 * 20 = 6.25, truncated to row 6. On an
			// exception the result is -1, which the bounds check in planerMouseMoved rejects.
			row = (int) (1.0 * pixelRow
					/ (planer.getRowCount() * planer.getRowHeight()) * db
					.getAnzahlZeilenInPlaner());
		} catch (Exception e) {
			Hilfsfunktionen.myDebug(this, "Fehler in pixel2row: "
					+ e.getLocalizedMessage());
			row = -1;
		}
		return row;
	}

	/**
	 * Highlighted eine Gruppe von "von" bis "bis" um die Zeile row herum.
	 * 
	 * @param col
	 * 
	 * @param row
	 * 
	 */

	private void highlightGroup(int col, int row) {
		// Anzahl der Pruefungen im aktuellen Prüfungsblock
		int anzahl = pgAusgewaehlt.getAnzahl();

		if (col <= planer.getColumnCount() && row <= planer.getRowCount()) {
			// Centers the group on the hovered row, and for an even count the extra row goes
			// below. Example: anzahl 4 at row 10 gives von = 10 - 1 = 9 and bis = 10 + floor(2.0)
			// = 12, which is four rows. Anzahl 3 gives rows 9 to 11, and anzahl 1 gives von = bis
			// = row.
			von = row - (int) Math.floor((anzahl - 1) / 2.0);
			bis = row + (int) Math.floor((anzahl - 1) / 2.0 + 0.5);
			Hilfsfunktionen.myDebug(this, "INFO: Zelle: Spalte " + col
					+ " Zeile " + row + " --> von: " + von + " bis: " + bis);

			planer.changeSelection(row, col, false, false);

			// Wenn die Gruppen-Groesse nicht ueber den Planer hinaus
			// reicht, markieren
			if (bis < planer.getRowCount() && von >= 0) {
				// von ... bis frei
				if (istLeer(col, von, bis)
						&& !pruefeKollisionen(pgAusgewaehlt,
								planer.getColumnName(col), von, bis))
					planer.setRowSelectionInterval(von, bis);
				else
					planer.setRowSelectionInterval(von, bis);
			} else {
				// Einfach farblich highlighten
				if (row < planer.getRowCount() && row >= 0) {
					// The group would run past the top or bottom of the planner, so only the
					// hovered row is marked, in red. The red selection colour stays until another
					// colour is set, for example yellow in highlightGroupWhenClicked.
					planer.setSelectionBackground(Color.RED);
					planer.setRowSelectionInterval(row, row);
				}
			}
		} else {
			Hilfsfunktionen.myDebug(this, "INFO: ausserhalb von Zellen");
		}
	}

	/**
	 * Highlighted die Gruppe im Planer, wenn auf diese in der Raumansicht im Planer geklickt wurde
	 * @param col
	 *            selektierte Spalte im Planer
	 * @param row
	 *            selektierte Zeile im Planer
	 * @param pNr
	 *            die selektierte Pruefung im Planer
	 */

	private void highlightGroupWhenClicked(int col, int row, int pNr) {
		Hilfsfunktionen.myDebug(this, "INFO: highlightGroupWhenClicked -> pNr=" + pNr);

		// angeklickte Zelle merken
		clickedCell = new int[3];
		clickedCell[0] = row;
		clickedCell[1] = col;
		clickedCell[2] = pNr;

		// PG-Nr., Pruefer und Fach zur Pruefungsnummer holen
		String pgruppenNrUndPruefer = db.getPGNrPrueferFkFromPrNr(pNr);

		// A result starting with "-1" means no exam is at this pNr. Otherwise the fields are
		// "pgnr#pruefer#fk".
		if (!pgruppenNrUndPruefer.startsWith("-1")) {
			int pgruppenNr = Integer.parseInt(Hilfsfunktionen.trenneString(
					pgruppenNrUndPruefer, "#")[0]);
			String pruefer = Hilfsfunktionen.trenneString(
					pgruppenNrUndPruefer, "#")[1];
			String fk = Hilfsfunktionen.trenneString(pgruppenNrUndPruefer, "#")[2];
			pgAusgewaehlt = db.getPGByPGNr(pgruppenNr, pruefer, fk);

			int pgruppeNrVergleichOben = pgruppenNr;
			int pgruppeNrVergleichUnten = pgruppenNr;

			// Anzahl der jeweils gleichen Pruefungsgruppen nach oben
			int oben = 0;
			// Anzahl der jeweils gleichen Pruefungsgruppen nach unten (inkl.
			// Start!)
			int unten = 0;

			// zum temporären Speichern der Lehrkraft-Kuerzel (!) der
			// Pruefungsgruppen oben + unten
			String prueferVergleichOben = "";
			String prueferVergleichUnten = "";

			// nach oben suchen, solange PruefungsgruppenNr und Pruefer
			// gleich bleiben
			do {
				Hilfsfunktionen.myDebug(this, "Prüfe Zelle OBEN in Zeile: "
						+ (row - oben));

				int ro = row - oben;
				// --> sind wir noch innerhalb des erlaubten PlanerBereiches?
				if (ro < 0)
					break;

				// An empty cell ends the search. A cell whose info cannot be split or parsed also
				// ends it, through the catch blocks.
				if (planer.getValueAt(ro, col).equals(""))
					break;
				else {
					String zellinfos = getPGNrUndPrueferAusZellinfo(col, ro);
					Hilfsfunktionen.myDebug(this, "TEST: zellinfos=" + zellinfos);

					try {
						pgruppeNrVergleichOben = Integer
								.parseInt(Hilfsfunktionen.trenneString(
										zellinfos, "#")[0]);
						prueferVergleichOben = Hilfsfunktionen.trenneString(
								zellinfos, "#")[1];
					} catch (NumberFormatException e) {
						break;
					} catch (ArrayIndexOutOfBoundsException e) {
						break;
					}
				}

				// Only the group number and the teacher decide whether a neighbouring row belongs
				// to the group, with the teacher compared ignoring case. The subject is not
				// compared.
				if (pgruppeNrVergleichOben == pgruppenNr
						&& prueferVergleichOben.equalsIgnoreCase(pruefer))
					oben = oben + 1;
			} while (pgruppeNrVergleichOben == pgruppenNr
					&& prueferVergleichOben.equalsIgnoreCase(pruefer));

			// nach unten suchen, solange PruefungsgruppenNr und Pruefer
			// gleich bleiben
			do {
				Hilfsfunktionen.myDebug(this, "Prüfe Zelle UNTEN in Zeile: "
						+ (row + unten));

				// --> sind wir noch innerhalb des erlaubten PlanerBereiches?
				if (row + unten >= planer.getRowCount())
					break;

				if (planer.getValueAt(row + unten, col).equals(""))
					break;
				else {
					int ro = row + unten;
					String zellinfos = getPGNrUndPrueferAusZellinfo(col, ro);

					try {
						pgruppeNrVergleichUnten = Integer.parseInt(Hilfsfunktionen
								.trenneString(zellinfos, "#")[0]);
						prueferVergleichUnten = Hilfsfunktionen.trenneString(zellinfos,
								"#")[1];
					} catch (NumberFormatException e) {
						break;
					} catch (ArrayIndexOutOfBoundsException e) {
						break;
					}

					Hilfsfunktionen.myDebug(this, "PGNr und Prüfer UNTEN : "
							+ pgruppeNrVergleichUnten + ","
							+ prueferVergleichUnten);
					Hilfsfunktionen.myDebug(this, "PGNr und Prüfer NORMAL: " + pgruppenNr
							+ "," + pruefer);
				}

				if (pgruppeNrVergleichUnten == pgruppenNr
						&& prueferVergleichUnten.equalsIgnoreCase(pruefer))
					unten = unten + 1;
			} while (pgruppeNrVergleichUnten == pgruppenNr
					&& prueferVergleichUnten.equalsIgnoreCase(pruefer));

			// das Markieren muss dann gehen ab row - oben +1 bis row + unten -
			// 1
			von = row - oben + 1;
			bis = row + unten - 1;

			// Standort speichern
			vonZeitindex = von;
			bisZeitindex = bis;

			Hilfsfunktionen.myDebug(this, "Highlighte PG von Zeile " + von + " bis "
					+ bis + " in Spalte " + col);
			planer.changeSelection(row, col, false, false);
			planer.setRowSelectionInterval(von, bis);
			// Yellow marks a group found by clicking, while red comes from hovering a group that
			// does not fit.
			planer.setSelectionBackground(Color.YELLOW);
			planer.setSelectionForeground(Color.BLACK);

			// Infofeld aktualisieren
			aktualisiereInfos();

		} else {
			// A white selection together with the break message shows that no group is at this
			// time.
			planer.setSelectionBackground(Color.WHITE);
			planer.setSelectionForeground(Color.BLACK);

			planerMeldungen
					.setText("Zu dieser Zeit findet eine PAUSE für alle statt.");

			aktualisiereInfos();
		}
	}

	private Pruefungsgruppe pgAltKollisionspruefung = null;
	private ArrayList<String> prueflingeKollisionspruefung = null;
	private ArrayList<ArrayList<String>> ptvpKollisionspruefung = null;

	private javax.swing.JCheckBox af1;
	private javax.swing.JCheckBox af2;
	private javax.swing.JCheckBox af3;
	private javax.swing.JCheckBox afSport;
	private javax.swing.JTable anzZeiten;
	private javax.swing.JButton btn_neugruppieren;
	private javax.swing.JLabel editFach;
	private javax.swing.JLabel editPrNr;
	private javax.swing.JComboBox editProtokoll;
	private javax.swing.JLabel editPruefer;
	private javax.swing.JLabel editPruefling;
	private javax.swing.JPanel editPruefung;
	private javax.swing.JComboBox editVorsitz;
	private javax.swing.JFrame extrasLizenz;
	private javax.swing.JButton extrasLizenzOk;
	private javax.swing.JFrame extrasUeber;
	private javax.swing.JButton extrasUeberOk;
	private javax.swing.JLabel extrasUeberVersionshinweis;
	private javax.swing.JLabel extrasVersionshinweis;
	private javax.swing.JCheckBox filterMP;
	private javax.swing.JCheckBox filterPR;
	private javax.swing.JCheckBox filterPraxis;
	private javax.swing.JCheckBox filter_zpa;
	private javax.swing.JCheckBox filter_zpn;
	private javax.swing.JCheckBox filter_zpv;
	private javax.swing.JLabel hintOffenePruefungen;
	private javax.swing.JTextArea infos;
	private javax.swing.JEditorPane jEditorPane2;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel13;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabel15;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JMenu jMenu1;
	private javax.swing.JMenu jMenu2;
	private javax.swing.JMenu jMenu3;
	private javax.swing.JMenu jMenu4;
	private javax.swing.JMenu jMenu5;
	private javax.swing.JMenu jMenu6;
	private javax.swing.JMenu jMenu7;
	private javax.swing.JMenu jMenu8;
	private javax.swing.JMenu jMenu9;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JScrollPane jScrollPane3;
	private javax.swing.JScrollPane jScrollPane5;
	private javax.swing.JScrollPane jScrollPane6;
	private javax.swing.JPopupMenu.Separator jSeparator1;
	private javax.swing.JPopupMenu.Separator jSeparator10;
	private javax.swing.JPopupMenu.Separator jSeparator11;
	private javax.swing.JPopupMenu.Separator jSeparator12;
	private javax.swing.JPopupMenu.Separator jSeparator13;
	private javax.swing.JPopupMenu.Separator jSeparator14;
	private javax.swing.JPopupMenu.Separator jSeparator15;
	private javax.swing.JPopupMenu.Separator jSeparator16;
	private javax.swing.JPopupMenu.Separator jSeparator17;
	private javax.swing.JPopupMenu.Separator jSeparator18;
	private javax.swing.JSeparator jSeparator2;
	private javax.swing.JPopupMenu.Separator jSeparator3;
	private javax.swing.JPopupMenu.Separator jSeparator4;
	private javax.swing.JPopupMenu.Separator jSeparator5;
	private javax.swing.JPopupMenu.Separator jSeparator6;
	private javax.swing.JPopupMenu.Separator jSeparator7;
	private javax.swing.JPopupMenu.Separator jSeparator8;
	private javax.swing.JPopupMenu.Separator jSeparator9;
	private javax.swing.JTextArea jTextArea1;
	private javax.swing.JMenu menu_mods;
	private javax.swing.JMenuItem menu_pruefungen_reimport;
	private javax.swing.JMenuItem menueBZLehrer;
	private javax.swing.JMenuItem menueBZSchueler;
	private javax.swing.JMenu menueBackToMain;
	private javax.swing.JMenuBar menueBar;
	private javax.swing.JMenuItem menueBeenden;
	private javax.swing.JMenuItem menueChangeTime;
	private javax.swing.JMenuItem menueChangelog;
}
