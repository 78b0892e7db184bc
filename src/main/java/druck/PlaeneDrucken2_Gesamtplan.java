/*
 * Builds the overall plan by day and room. Settings choose how teacher names appear, which exam
 * type is included, whether empty time slots are printed and whether each day starts a page.
 * erzeugeDruckliste walks every used day and room, asks the database for that room's exams and
 * emits one block per non-empty room.
 */
package druck;

import constants.MyConstants;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Fenster zum Drucken des Gesamtplans nach Tagen und Räumen.
 */
public final class PlaeneDrucken2_Gesamtplan extends PlaeneDrucken2_Plan {

	/**
	 * @param db Verbindung zur Datenbank
	 * @param planer übergeordneter JFrame
	 */
	public PlaeneDrucken2_Gesamtplan(DB_Anfragen db, JFrame planer) {
		super(db, planer, "Gesamtplan drucken",
				"Der Gesamtplan wird nach Tagen und Räumen geordnet mit den von Ihnen gewählten Einstellungen gedruckt.",
				"Gesamtplan");
		spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckGesamtplan_columns();

		ddb_anzeige = new JComboBox<>(new DefaultComboBoxModel<>(new String[] { "MM", "Mustermann", "Mustermann, Max" }));
		ddb_prart = new JComboBox<>(new DefaultComboBoxModel<>(new String[] { MyConstants.PRARTEN_ALLE, MyConstants.PRARTEN_MP,
			MyConstants.PRARTEN_PR, MyConstants.PRARTEN_BLL, MyConstants.PRARTEN_PP }));
		cb_leereZeiten = new JCheckBox("leere Zeiten mitdrucken");
		cb_seiteProTag = new JCheckBox("jeden Tag auf einer neuen Seite beginnen");
		cb_seiteProTag.setSelected(true);
		addEinstellung("Namen der Lehrkräfte:", ddb_anzeige);
		addEinstellung("Prüfungsart:", ddb_prart);
		addEinstellung("", cb_leereZeiten);
		addEinstellung("", cb_seiteProTag);
	}

	@Override
	protected ArrayList<String> erzeugeDruckliste(MyProgressBar myPB) {
		String[] anzeigen = { "kuerzel", "kurz", "lang" };
		// The combo entries map by position to the keywords passed to the database, e.g. the
		// second entry "Mustermann" selects "kurz".
		String anzeige = anzeigen[ddb_anzeige.getSelectedIndex()];
		String prArt = ddb_prart.getSelectedItem().toString();

		ArrayList<String> druckListe = new ArrayList<>();
		ArrayList<String> alleTage = db.getTageVerwendet();
		myPB.setMaximum(alleTage.size());
		druckListe.add("h1###Gesamtplan");
		boolean gefunden = false;
		for (int t = 0; t < alleTage.size(); t++) {
			myPB.updateValue(t + 1);
			String tag = alleTage.get(t);
			boolean tagGefunden = false;
			for (String raum : db.getRaeumeVerwendet(tag)) {
				// leereTage=true: null, wenn in dem Raum an dem Tag nichts stattfindet
				ArrayList<String> pruefungen = db.getDruckPruefungenFuerGesamtNormal(tag, raum, anzeige, true, prArt);
				if (pruefungen == null || pruefungen.isEmpty()) {
					continue;
				}
				// A page break is added only before the first non-empty room of a day and only
				// after an earlier day printed something, so the plan never begins with a blank
				// page.
				if (!tagGefunden && gefunden && cb_seiteProTag.isSelected()) {
					druckListe.add("newpage");
				}
				tagGefunden = true;
				druckListe.add("BLOCKANFANG");
				druckListe.add("h2###" + tag + ", Raum " + raum);
				druckListe.add("defhead###" + Hilfsfunktionen.getHeader(spalten_gewaehlt));
				for (String pruefung : pruefungen) {
					// zNr#zeit#prNR#pruefling#fk#pruefer#vorsitz#protokoll#prNR#pgruppe#part#tutor#oeffentlich#vbraum
					String[] p = pruefung.split("#", -1);
					// Rows with an empty Prüfling field are free time slots; they are left out
					// unless the checkbox is set, while the block with its heading is still
					// printed.
					if (p[3].trim().isEmpty() && !cb_leereZeiten.isSelected()) {
						continue;
					}
					// Cells follow getDruckGesamtplan_columns, so PArt p[10] is written before
					// Pr.Gr. p[9].
					druckListe.add("def###" + Hilfsfunktionen.formatTime(p[1]) + "###" + zelle(p[3]) + "###" + zelle(p[4]) + "###"
							+ zelle(p[5]) + "###" + zelle(p[6]) + "###" + zelle(p[7]) + "###" + zelle(p[10]) + "###"
							+ zelle(p[9]) + "###" + zelle(p[11]) + "###" + zelle(p[13]));
				}
				druckListe.add("sub### ");
				druckListe.add("BLOCKENDE");
			}
			gefunden |= tagGefunden;
		}
		// gefunden stays false only when no room on any day returned exams, and then a single
		// notice replaces the tables.
		if (!gefunden) {
			druckListe.add("sub###Es sind keine Prüfungen gesetzt.");
		}
		return druckListe;
	}

	private final JComboBox<String> ddb_anzeige;
	private final JComboBox<String> ddb_prart;
	private final JCheckBox cb_leereZeiten;
	private final JCheckBox cb_seiteProTag;
}
