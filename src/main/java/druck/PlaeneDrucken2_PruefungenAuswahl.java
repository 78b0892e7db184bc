/*
 * Prints a table of exams that the user picks first, with one row per exam. The button opens a
 * chooser, and the exam numbers it returns are kept in pruefungenZumDruck. When printing,
 * erzeugeDruckliste turns that list into a heading, a header row and one row per exam read from
 * the database. The chooser must have run with at least one pick, or erzeugeDruckliste returns
 * null.
 */
package druck;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Fenster zum Drucken ausgewählter Prüfungen. Die Prüfungen werden mit
 * PlaeneDrucken2_GUI_ChoosePruefungen gewählt. Das Fenster ist nicht modal,
 * weil der Planer es vor dem Verbergen öffnet.
 */
public final class PlaeneDrucken2_PruefungenAuswahl extends PlaeneDrucken2_Plan {

	// die gewählten Prüfungsnummern
	private ArrayList<String> pruefungenZumDruck = new ArrayList<>();

	/**
	 * @param planer übergeordneter JFrame
	 * @param db Verbindung zur Datenbank
	 */
	public PlaeneDrucken2_PruefungenAuswahl(JFrame planer, DB_Anfragen db) {
		super(db, planer, "Ausgewählte Prüfungen drucken",
				"Wählen Sie die Prüfungen aus, die gedruckt werden sollen.",
				"Prüfungsauswahl");
		// The column set is fixed once here; erzeugeDruckliste writes each row with a fixed order
		// of nine cells, so changing these columns means changing that row too.
		spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckGesamtplanAlphabetisch_columns();

		pruefungenWaehlen = new JButton();
		pruefungenWaehlen.setIcon(new ImageIcon(getClass().getResource("/resources/view-filter.png")));
		pruefungenWaehlen.setText("Prüfungen wählen");
		pruefungenWaehlen.addActionListener(evt -> pruefungenWaehlenActionPerformed());
		addEinstellung("Prüfungen:", pruefungenWaehlen);
	}

	private void pruefungenWaehlenActionPerformed() {
		// der Dialog verbirgt dieses Fenster und zeigt es beim Schließen wieder
		PlaeneDrucken2_GUI_ChoosePruefungen chooser = new PlaeneDrucken2_GUI_ChoosePruefungen(this, true, db);
		chooser.setVisible(true);
		// Replaces the earlier selection instead of adding to it; choosing again with nothing
		// picked leaves the list empty.
		pruefungenZumDruck = chooser.getPruefungenZumDruck();
		statusMeldungen.setText(pruefungenZumDruck.size() + " Prüfung(en) gewählt.");
	}

	@Override
	protected ArrayList<String> erzeugeDruckliste(MyProgressBar myPB) {
		if (pruefungenZumDruck.isEmpty()) {
			statusMeldungen.setText("Wählen Sie mindestens eine Prüfung aus.");
			// null means there is nothing to print, and the status text tells the user why.
			return null;
		}
		ArrayList<String> druckListe = new ArrayList<>();
		// Each line is a tag and its values joined by "###": h1 for the heading, defhead for the
		// column header, def for a table row.
		druckListe.add("h1###Ausgewählte Prüfungen");
		druckListe.add("defhead###" + Hilfsfunktionen.getHeader(spalten_gewaehlt));
		myPB.setMaximum(pruefungenZumDruck.size());
		for (int i = 0; i < pruefungenZumDruck.size(); i++) {
			// i + 1 makes the bar reach its maximum on the last exam; with 3 exams it shows 1, 2,
			// 3 out of 3.
			myPB.updateValue(i + 1);
			// The stored numbers are strings and are parsed to int here, so an entry that is not a
			// whole number throws NumberFormatException.
			Pruefung p = db.getPruefung(Integer.parseInt(pruefungenZumDruck.get(i)));
			druckListe.add("def###" + zelle(p.getPruefling()) + "###" + zelle(p.getTag()) + "###" + zelle(p.getZeit())
					+ "###" + zelle(p.getRaum()) + "###" + zelle(p.getFach()) + "###" + zelle(p.getPruefer()) + "###"
					+ zelle(p.getVorsitz()) + "###" + zelle(p.getProtokoll()) + "###" + zelle(p.getPart()));
		}
		return druckListe;
	}

	private final JButton pruefungenWaehlen;
}
