/*
 * Prints a weekly grid for one exam candidate or for all of them, with times as rows and days as
 * columns. Each grid cell shows subject, examiner and room. The combo box decides whose grids are
 * built, and index 0 stands for everyone. On each print the columns are rebuilt from the current
 * days, each candidate's slots are placed into a fresh array, and that array is written as one
 * block of lines.
 */
package druck;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Fenster zum Drucken der Schnellansicht: für jeden Prüfling ein Raster
 * (Zeilen: Prüfungszeiten, Spalten: Tage) wie in GUI_Schnellansicht, die
 * belegten Felder mit Fach, Prüfer und Raum.
 */
public final class PlaeneDrucken2_Schnellansicht extends PlaeneDrucken2_Plan {

	/**
	 * @param db Verbindung zur Datenbank
	 * @param planer übergeordneter JFrame
	 */
	public PlaeneDrucken2_Schnellansicht(DB_Anfragen db, JFrame planer) {
		super(db, planer, "Schnellansicht drucken",
				"Für jeden Prüfling wird eine Übersicht über alle Tage und Zeiten gedruckt, in der seine Prüfungen eingetragen sind.",
				"Schnellansicht");

		// Index 0 muss der Eintrag für alle bleiben
		ddb_choosePruefling = new JComboBox<>();
		// erzeugeDruckliste treats only a selected index above 0 as a single name, so this entry
		// must stay first.
		ddb_choosePruefling.addItem("-- alle Prüflinge --");
		// The names are read once, when the window is built, and are not refreshed while it stays
		// open.
		db.getAllePrueflingsNamen().forEach(p -> ddb_choosePruefling.addItem(p.toString()));
		addEinstellung("Pläne drucken für:", ddb_choosePruefling);
	}

	@Override
	protected ArrayList<String> erzeugeDruckliste(MyProgressBar myPB) {
		// Spalten: Zeit und alle Tage (Spalte i gehört zu tNr i, die Tage beginnen bei 1)
		ArrayList<String> tage = db.getTage();
		ArrayList<String> zeiten = db.getZeiten();
		// Rebuilt on every call so the header always has one time column plus one column per
		// current day; for example, 5 days give 6 columns.
		spalten_gewaehlt = new ArrayList<>();
		spalten_gewaehlt.add(new Drucken2_Konfiguration_Spalten.Spalte("Zeit", true, false, 8));
		for (String tag : tage) {
			spalten_gewaehlt.add(new Drucken2_Konfiguration_Spalten.Spalte(tag, true, false, 20));
		}

		ArrayList<String> allePrueflinge = new ArrayList<>();
		if (ddb_choosePruefling.getSelectedIndex() > 0) {
			allePrueflinge.add(ddb_choosePruefling.getSelectedItem().toString());
		} else {
			db.getAllePrueflingsNamen().forEach(p -> allePrueflinge.add(p.toString()));
		}

		ArrayList<String> druckListe = new ArrayList<>();
		myPB.setMaximum(allePrueflinge.size());
		for (int l = 0; l < allePrueflinge.size(); l++) {
			myPB.updateValue(l + 1);
			// The extra column exists because day numbers start at 1 and column 0 is never filled.
			// Time numbers are used as row indices directly, so they must run from 0 to
			// zeiten.size() - 1.
			String[][] raster = new String[zeiten.size()][tage.size() + 1];
			// zNr###tNr###fk###pruefer###raum
			ArrayList<String> einsaetze = db.getSchnellansichtPruefling_Druck(allePrueflinge.get(l));
			if (einsaetze != null) {
				for (String einsatz : einsaetze) {
					// The limit of -1 keeps trailing empty fields, so e[4] exists even when the
					// room is empty.
					String[] e = einsatz.split("###", -1);
					// With 4 times and 5 days, "2###3###D###X###101" puts "D X 101" into
					// raster[2][3]; a second slot in the same cell overwrites the first.
					raster[Integer.parseInt(e[0])][Integer.parseInt(e[1])] = e[2] + " " + e[3] + " " + e[4];
				}
			}
			// BLOCKANFANG and BLOCKENDE bracket each candidate's lines as one block.
			druckListe.add("BLOCKANFANG");
			druckListe.add("h1###Schnellansicht");
			druckListe.add("name###" + allePrueflinge.get(l));
			druckListe.add("defhead###" + Hilfsfunktionen.getHeader(spalten_gewaehlt));
			for (int z = 0; z < zeiten.size(); z++) {
				String zeile = "def###" + Hilfsfunktionen.trenneString(zeiten.get(z), "#")[1];
				for (int t = 1; t <= tage.size(); t++) {
					// Cells without a slot are still null here and are passed to zelle unchanged.
					zeile += "###" + zelle(raster[z][t]);
				}
				druckListe.add(zeile);
			}
			druckListe.add("sub### ");
			druckListe.add("BLOCKENDE");
		}
		// With no candidates the loop never runs, so a heading and a note are added instead of
		// returning an empty list.
		if (allePrueflinge.isEmpty()) {
			druckListe.add("h1###Schnellansicht");
			druckListe.add("sub###Es sind keine Prüflinge vorhanden.");
		}
		return druckListe;
	}

	private final JComboBox<String> ddb_choosePruefling;
}
