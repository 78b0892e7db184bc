package druck;

import constants.MyConstants;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Fenster zum Drucken des kompakten Gesamtplans: eine Prüfung je Zeile,
 * sortiert nach bis zu drei Kriterien, gefiltert nach Prüfungsart und Tag.
 */
public final class PlaeneDrucken2_GesamtplanAlphabetisch extends PlaeneDrucken2_Plan {

	// Sortierkriterien, die getDruckAllePruefungenAlphabetisch kennt
	private static final String[] KRITERIEN = { "Prüfling", "Prüfungsnummer", "Prüfer", "Fach", "Vorsitz",
		"Protokollant", "Raum", "Datum", "Prüfungsbeginn", "Aufgabenfeld" };

	/**
	 * @param db Verbindung zur Datenbank
	 * @param planer übergeordneter JFrame
	 */
	public PlaeneDrucken2_GesamtplanAlphabetisch(DB_Anfragen db, JFrame planer) {
		super(db, planer, "Gesamtplan kompakt drucken",
				"Der Gesamtplan wird als Liste mit einer Prüfung pro Zeile in der gewählten Sortierung gedruckt.",
				"Gesamtplan kompakt");
		spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckGesamtplanAlphabetisch_columns();

		ddb_sort1 = new JComboBox<>(new DefaultComboBoxModel<>(KRITERIEN));
		ddb_sort2 = new JComboBox<>(new DefaultComboBoxModel<>(KRITERIEN));
		ddb_sort2.insertItemAt("---", 0);
		ddb_sort2.setSelectedItem("Datum");
		ddb_sort3 = new JComboBox<>(new DefaultComboBoxModel<>(KRITERIEN));
		ddb_sort3.insertItemAt("---", 0);
		ddb_sort3.setSelectedItem("Prüfungsbeginn");
		ddb_prart = new JComboBox<>(new DefaultComboBoxModel<>(new String[] { MyConstants.PRARTEN_ALLE, MyConstants.PRARTEN_MP,
			MyConstants.PRARTEN_PR, MyConstants.PRARTEN_BLL }));
		ddb_tag = new JComboBox<>();
		ddb_tag.addItem(MyConstants.ALLETAGE);
		db.getTageVerwendet().forEach(ddb_tag::addItem);
		addEinstellung("1. Sortierung:", ddb_sort1);
		addEinstellung("2. Sortierung:", ddb_sort2);
		addEinstellung("3. Sortierung:", ddb_sort3);
		addEinstellung("Prüfungsart:", ddb_prart);
		addEinstellung("Tag:", ddb_tag);
	}

	@Override
	protected ArrayList<String> erzeugeDruckliste(MyProgressBar myPB) {
		// Index 0 ist "-- alle Tage --"
		String tag = ddb_tag.getSelectedIndex() > 0 ? ddb_tag.getSelectedItem().toString() : "";
		ArrayList<Pruefung> allePruefungen = db.getDruckAllePruefungenAlphabetisch(ddb_sort1.getSelectedItem().toString(),
				ddb_sort2.getSelectedItem().toString(), ddb_sort3.getSelectedItem().toString(),
				ddb_prart.getSelectedItem().toString(), tag);

		ArrayList<String> druckListe = new ArrayList<>();
		druckListe.add("h1###Gesamtplan");
		if (!tag.isEmpty()) {
			druckListe.add("h2###" + tag);
		}
		if (allePruefungen.isEmpty()) {
			druckListe.add("sub###Es wurden keine gesetzten Prüfungen gefunden.");
			return druckListe;
		}
		druckListe.add("defhead###" + Hilfsfunktionen.getHeader(spalten_gewaehlt));
		myPB.setMaximum(allePruefungen.size());
		for (int i = 0; i < allePruefungen.size(); i++) {
			myPB.updateValue(i + 1);
			Pruefung p = allePruefungen.get(i);
			druckListe.add("def###" + zelle(p.getPruefling()) + "###" + zelle(p.getTag()) + "###" + Hilfsfunktionen.formatTime(p.getZeit())
					+ "###" + zelle(p.getRaum()) + "###" + zelle(p.getFach()) + "###" + zelle(p.getPruefer()) + "###"
					+ zelle(p.getVorsitz()) + "###" + zelle(p.getProtokoll()) + "###" + zelle(p.getPart()));
		}
		return druckListe;
	}

	private final JComboBox<String> ddb_sort1;
	private final JComboBox<String> ddb_sort2;
	private final JComboBox<String> ddb_sort3;
	private final JComboBox<String> ddb_prart;
	private final JComboBox<String> ddb_tag;
}
