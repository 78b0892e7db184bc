/*
 * Builds the print list of the teacher deployment plan: the constructor adds a day selector and a
 * page-per-day option to the settings of PlaeneDrucken2_Plan. On each run, erzeugeDruckliste
 * builds the column list from the exam times and turns each teacher's record for a day into one
 * table row with a cell per time.
 */
package druck;

import constants.MyConstants;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Fenster zum Drucken des Einsatzplans: je Tag eine Tabelle mit einer Zeile
 * je eingesetzter Lehrkraft und einer Spalte je Prüfungszeit. Eine Zelle
 * nennt die Art des Einsatzes (P Prüfer, V Vorsitz, PR Protokoll, A Aufsicht)
 * und den Raum.
 */
public final class PlaeneDrucken2_Einsatzplan extends PlaeneDrucken2_Plan {

	/**
	 * @param db Verbindung zur Datenbank
	 * @param planer übergeordneter JFrame
	 */
	public PlaeneDrucken2_Einsatzplan(DB_Anfragen db, JFrame planer) {
		super(db, planer, "Einsatzplan drucken",
				"Für jeden Tag wird gedruckt, wann und wo die Lehrkräfte eingesetzt sind (P: Prüfer, V: Vorsitz, PR: Protokoll, A: Aufsicht).",
				"Einsatzplan");

		ddb_tag = new JComboBox<>();
		ddb_tag.addItem(MyConstants.ALLETAGE);
		db.getTageVerwendet().forEach(ddb_tag::addItem);
		cb_seiteProTag = new JCheckBox("jeden Tag auf einer neuen Seite beginnen");
		cb_seiteProTag.setSelected(true);
		addEinstellung("Tag:", ddb_tag);
		addEinstellung("", cb_seiteProTag);
	}

	@Override
	protected ArrayList<String> erzeugeDruckliste(MyProgressBar myPB) {
		// die Spalten: Lehrkraft und alle Prüfungszeiten
		ArrayList<String> zeiten = new ArrayList<>();
		// The columns are rebuilt on each run with equal weights of 10, so Lehrkraft and every
		// time column share the row evenly, e.g. six times give seven columns of one seventh each.
		spalten_gewaehlt = new ArrayList<>();
		spalten_gewaehlt.add(new Drucken2_Konfiguration_Spalten.Spalte("Lehrkraft", true, false, 10));
		for (String zeit : db.getZeiten()) {
			zeiten.add(Hilfsfunktionen.trenneString(zeit, "#")[1]);
			spalten_gewaehlt.add(new Drucken2_Konfiguration_Spalten.Spalte(zeiten.get(zeiten.size() - 1), true, false, 10));
		}

		ArrayList<String> tage = new ArrayList<>();
		// Index 0 is the ALLETAGE entry added first, so any higher index prints just that day.
		if (ddb_tag.getSelectedIndex() > 0) {
			tage.add(ddb_tag.getSelectedItem().toString());
		} else {
			tage = db.getTageVerwendet();
		}

		ArrayList<String> druckListe = new ArrayList<>();
		druckListe.add("h1###Einsatzplan");
		myPB.setMaximum(tage.size());
		for (int t = 0; t < tage.size(); t++) {
			myPB.updateValue(t + 1);
			if (t > 0 && cb_seiteProTag.isSelected()) {
				druckListe.add("newpage");
			}
			druckListe.add("h2###" + tage.get(t));
			// je Lehrkraft: kuerzel#zeit#code#raum#zeit#code#raum#...
			ArrayList<String> einsaetze = db.getDruckEinsaetzeUndAufsichtenFuerTag(tage.get(t));
			if (einsaetze == null || einsaetze.isEmpty()) {
				druckListe.add("sub###An diesem Tag sind keine Lehrkräfte eingesetzt.");
				continue;
			}
			druckListe.add("defhead###" + Hilfsfunktionen.getHeader(spalten_gewaehlt));
			for (String lehrer : einsaetze) {
				String[] e = lehrer.split("#", -1);
				String[] zellen = new String[zeiten.size()];
				// After field 0 the fields come as time, code, room triples; i + 2 < e.length
				// drops an incomplete last triple, so 8 fields still give only the triples
				// starting at 1 and 4.
				for (int i = 1; i + 2 < e.length; i += 3) {
					int z = zeiten.indexOf(Hilfsfunktionen.formatTime(e[i]));
					if (z >= 0) {
						String einsatz = e[i + 1] + " " + e[i + 2];
						// Several duties at the same time share one cell, joined by a comma; a
						// time missing from the column list (z < 0) is skipped.
						zellen[z] = zellen[z] == null ? einsatz : zellen[z] + ", " + einsatz;
					}
				}
				String zeile = "def###" + e[0];
				for (String zelle : zellen) {
					zeile += "###" + zelle(zelle);
				}
				druckListe.add(zeile);
			}
		}
		return druckListe;
	}

	private final JComboBox<String> ddb_tag;
	private final JCheckBox cb_seiteProTag;
}
