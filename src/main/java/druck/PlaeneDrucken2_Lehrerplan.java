package druck;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Fenster zum Drucken der Lehrerpläne: für jede Lehrkraft ihre Einsätze als
 * Prüfer, Vorsitz oder Protokoll sowie ihre Aufsichten.
 */
public final class PlaeneDrucken2_Lehrerplan extends PlaeneDrucken2_Plan {

	/**
	 * @param db Verbindung zur Datenbank
	 * @param planer übergeordneter JFrame
	 */
	public PlaeneDrucken2_Lehrerplan(DB_Anfragen db, JFrame planer) {
		super(db, planer, "Lehrerpläne drucken",
				"Für jede Lehrkraft werden ihre Prüfungseinsätze und Aufsichten mit den von Ihnen gewählten Einstellungen gedruckt.",
				"Lehrerpläne");
		spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckLehrerplan_columns();

		// Index 0 muss der Eintrag für alle bleiben
		ddb_chooseLehrer = new JComboBox<>();
		ddb_chooseLehrer.addItem("-- alle Lehrkräfte --");
		db.getAlleLehrerkuerzel().forEach(ddb_chooseLehrer::addItem);
		ddb_chooseZeitpunkt = new JComboBox<>();
		ddb_chooseZeitpunkt.addItem("-- ALLE --");
		db.getAlleZeitpunkte().forEach(ddb_chooseZeitpunkt::addItem);
		ddb_chooseZeitpunkt.setToolTipText("Falls eine bestimmte Lehrkraft ausgewählt wurde, hat dieser Filter keine Wirkung.");
		cb_einzelneSeite = new JCheckBox("eine Seite pro Lehrkraft");
		cb_einzelneSeite.setSelected(true);
		addEinstellung("Pläne drucken für:", ddb_chooseLehrer);
		addEinstellung("Pläne drucken ab Zeitpunkt:", ddb_chooseZeitpunkt);
		addEinstellung("", cb_einzelneSeite);
	}

	@Override
	protected ArrayList<String> erzeugeDruckliste(MyProgressBar myPB) {
		ArrayList<String> alleLehrer;
		if (ddb_chooseLehrer.getSelectedIndex() > 0) {
			alleLehrer = new ArrayList<>();
			alleLehrer.add(ddb_chooseLehrer.getSelectedItem().toString());
		} else if (ddb_chooseZeitpunkt.getSelectedIndex() > 0) {
			alleLehrer = db.getDruckAlleKuerzelAbZeitpunkt(ddb_chooseZeitpunkt.getSelectedItem().toString());
		} else {
			alleLehrer = db.getAlleLehrerkuerzel();
		}

		ArrayList<String> druckListe = new ArrayList<>();
		myPB.setMaximum(alleLehrer.size());
		for (int l = 0; l < alleLehrer.size(); l++) {
			myPB.updateValue(l + 1);
			String kuerzel = alleLehrer.get(l);
			if (zelle(kuerzel).isBlank()) {
				continue;
			}
			String name = db.getNameFromKuerzel(kuerzel);
			ArrayList<String> zeilen = new ArrayList<>();
			for (String einsatz : db.getDruckPruefungenDerLehrkraft(kuerzel)) {
				// tag#zeit#raum#fk#pruefling#pruefer#vorsitz#protokoll#part#zp#prNR#vbraum#danger
				String[] p = einsatz.split("#", -1);
				String rolle = p[5].equals(kuerzel) ? "Prüfer" : p[6].equals(kuerzel) ? "Vorsitz" : "Protokoll";
				zeilen.add("def###" + zelle(p[0]) + "###" + Hilfsfunktionen.formatTime(p[1]) + "###" + zelle(p[2]) + "###" + rolle
						+ "###" + zelle(p[3]) + "###" + zelle(p[4]) + "###" + zelle(p[5]) + "###" + zelle(p[6]) + "###"
						+ zelle(p[7]) + "###" + zelle(p[8]));
			}
			// raum###zeit###zeitbis###tag (null, wenn es keinen Aufsichtsplan gibt)
			ArrayList<String> aufsichten = db.getDruckAufsichtenDerLehrkraft(name);
			if (aufsichten != null) {
				for (String aufsicht : aufsichten) {
					String[] a = aufsicht.split("###", -1);
					zeilen.add("def###" + zelle(a[3]) + "###" + a[1] + "-" + a[2] + "###" + zelle(a[0]) + "###Aufsicht");
				}
			}

			if (!zeilen.isEmpty()) {
				druckListe.add("BLOCKANFANG");
				druckListe.add("h1###Lehrerplan");
				druckListe.add("name###" + name + " (" + kuerzel + ")");
				druckListe.add("defhead###" + Hilfsfunktionen.getHeader(spalten_gewaehlt));
				druckListe.addAll(zeilen);
				druckListe.add("sub### ");
				druckListe.add("BLOCKENDE");
				if (cb_einzelneSeite.isSelected()) {
					druckListe.add("newpage");
				}
			} else if (ddb_chooseLehrer.getSelectedIndex() > 0) {
				druckListe.add("h1###Lehrerplan");
				druckListe.add("sub###Die gewählte Lehrkraft (" + kuerzel + ") hat keine Prüfungseinsätze.");
			}
		}
		if (druckListe.isEmpty()) {
			druckListe.add("h1###Lehrerplan");
			druckListe.add("sub###Keine Lehrkraft hat Prüfungseinsätze.");
		}
		return druckListe;
	}

	private final JComboBox<String> ddb_chooseLehrer;
	private final JComboBox<String> ddb_chooseZeitpunkt;
	private final JCheckBox cb_einzelneSeite;
}
