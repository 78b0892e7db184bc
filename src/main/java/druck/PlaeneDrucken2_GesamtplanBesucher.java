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
 * Fenster zum Drucken der Besucherlisten: je Tag und Raum eine Seite mit den
 * (öffentlichen) Prüfungen, z.B. zum Aushang an der Tür.
 */
public final class PlaeneDrucken2_GesamtplanBesucher extends PlaeneDrucken2_Plan {

	/**
	 * @param db Verbindung zur Datenbank
	 * @param planer übergeordneter JFrame
	 */
	public PlaeneDrucken2_GesamtplanBesucher(DB_Anfragen db, JFrame planer) {
		super(db, planer, "Besucherlisten drucken",
				"Für jeden Tag und Raum wird eine Seite mit den Prüfungen gedruckt, die besucht werden können.",
				"Besucherliste");
		spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckBesucherliste_columns();

		ddb_anzeige = new JComboBox<>(new DefaultComboBoxModel<>(new String[] { "MM", "Mustermann", "Mustermann, Max" }));
		ddb_tag = new JComboBox<>();
		ddb_tag.addItem(MyConstants.ALLETAGE);
		db.getTageVerwendet().forEach(ddb_tag::addItem);
		cb_oeffentlich = new JCheckBox("nur öffentliche Prüfungen");
		cb_oeffentlich.setSelected(true);
		addEinstellung("Namen der Lehrkräfte:", ddb_anzeige);
		addEinstellung("Tag:", ddb_tag);
		addEinstellung("", cb_oeffentlich);
	}

	@Override
	protected ArrayList<String> erzeugeDruckliste(MyProgressBar myPB) {
		String[] anzeigen = { "kuerzel", "kurz", "lang" };
		String anzeige = anzeigen[ddb_anzeige.getSelectedIndex()];
		ArrayList<String> tage = new ArrayList<>();
		if (ddb_tag.getSelectedIndex() > 0) {
			tage.add(ddb_tag.getSelectedItem().toString());
		} else {
			tage = db.getTageVerwendet();
		}

		ArrayList<String> druckListe = new ArrayList<>();
		myPB.setMaximum(tage.size());
		for (int t = 0; t < tage.size(); t++) {
			myPB.updateValue(t + 1);
			String tag = tage.get(t);
			for (String raum : db.getRaeumeVerwendet(tag)) {
				// leereTage=true: null, wenn in dem Raum nichts (Öffentliches) stattfindet
				ArrayList<String> pruefungen = db.getDruckPruefungen(tag, raum, anzeige, true, cb_oeffentlich.isSelected(), false);
				if (pruefungen == null || pruefungen.isEmpty()) {
					continue;
				}
				druckListe.add("h1###Besucherliste");
				druckListe.add("h2###" + tag + ", Raum " + raum);
				druckListe.add("defhead###" + Hilfsfunktionen.getHeader(spalten_gewaehlt));
				for (String pruefung : pruefungen) {
					// zeit#pruefling#fk#pruefer#vorsitz#protokoll#prNR#pgruppe#part
					String[] p = pruefung.split("#", -1);
					druckListe.add("def###" + Hilfsfunktionen.formatTime(p[0]) + "###" + zelle(p[1]) + "###" + zelle(p[2]) + "###"
							+ zelle(p[3]) + "###" + zelle(p[8]));
				}
				druckListe.add("newpage");
			}
		}
		if (druckListe.isEmpty()) {
			druckListe.add("h1###Besucherliste");
			druckListe.add("sub###Es gibt keine Prüfungen, die besucht werden können.");
		}
		return druckListe;
	}

	private final JComboBox<String> ddb_anzeige;
	private final JComboBox<String> ddb_tag;
	private final JCheckBox cb_oeffentlich;
}
