/*
 * Builds the subject plans: a button opens PlaeneDrucken2_Fachplan_FaecherChooser, which hands its
 * choice back through onFinish. erzeugeDruckliste emits one block per chosen subject with a
 * heading, the subject name and a table whose cells follow getDruckGesamtplanAlphabetisch_columns.
 */
package druck;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Fenster zum Drucken der Fachpläne: je gewähltem Fach die gesetzten
 * Prüfungen. Die Fächer wählt PlaeneDrucken2_Fachplan_FaecherChooser, der
 * seine Auswahl über onFinish zurückgibt.
 */
public final class PlaeneDrucken2_Fachplan extends PlaeneDrucken2_Plan {

	// zu Beginn alle Fächer, wie im FaecherChooser vorausgewählt
	private ArrayList<String> faecherkuerzel;

	/**
	 * @param db Verbindung zur Datenbank
	 * @param planer übergeordneter JFrame
	 */
	public PlaeneDrucken2_Fachplan(DB_Anfragen db, JFrame planer) {
		super(db, planer, "Fachpläne drucken",
				"Für jedes gewählte Fach werden die gesetzten Prüfungen gedruckt.",
				"Fachpläne");
		spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckGesamtplanAlphabetisch_columns();

		faecherWaehlen = new JButton();
		faecherWaehlen.setIcon(new ImageIcon(getClass().getResource("/resources/view-filter.png")));
		faecherWaehlen.setText("Fächer wählen");
		faecherWaehlen.addActionListener(evt -> new PlaeneDrucken2_Fachplan_FaecherChooser(db, this).setVisible(true));
		addEinstellung("Fächer:", faecherWaehlen);
		// Calling onFinish here sets the full subject list as the starting choice, so
		// faecherkuerzel holds a list before the chooser is ever used.
		onFinish(db.getAlleFaecherkuerzel());
	}

	/**
	 * Übernimmt die im FaecherChooser gewählten Fächer (auch eine leere Liste).
	 *
	 * @param faecherkuerzel die gewählten Fachkürzel
	 */
	public void onFinish(ArrayList<String> faecherkuerzel) {
		this.faecherkuerzel = faecherkuerzel;
		statusMeldungen.setText("Gewählte Fächer: " + String.join(", ", faecherkuerzel));
	}

	@Override
	protected ArrayList<String> erzeugeDruckliste(MyProgressBar myPB) {
		ArrayList<String> faecher = faecherkuerzel;
		// An empty choice yields null and a status hint instead of a print list.
		if (faecher.isEmpty()) {
			statusMeldungen.setText("Wählen Sie mindestens ein Fach aus.");
			return null;
		}
		ArrayList<String> druckListe = new ArrayList<>();
		myPB.setMaximum(faecher.size());
		for (int f = 0; f < faecher.size(); f++) {
			myPB.updateValue(f + 1);
			String fk = faecher.get(f);
			// Each subject is wrapped in BLOCKANFANG/BLOCKENDE: Drucken2 starts the block on a new
			// page when it does not fit the rest of the current one, and lets a block taller than
			// a page run on line by line.
			druckListe.add("BLOCKANFANG");
			druckListe.add("h1###Fachplan");
			druckListe.add("name###" + db.getFBezfromFK(fk) + " (" + fk + ")");
			ArrayList<String> pruefungen = db.getDruckPruefungenDesFK(fk);
			if (pruefungen.isEmpty()) {
				druckListe.add("sub###Für dieses Fach sind keine Prüfungen gesetzt.");
			} else {
				druckListe.add("defhead###" + Hilfsfunktionen.getHeader(spalten_gewaehlt));
			}
			for (String pruefung : pruefungen) {
				// tag#zeit#raum#fk#pruefling#pruefer#vorsitz#protokoll#part#zp#prNR#pgruppe
				String[] p = pruefung.split("#", -1);
				druckListe.add("def###" + zelle(p[4]) + "###" + zelle(p[0]) + "###" + Hilfsfunktionen.formatTime(p[1]) + "###"
						+ zelle(p[2]) + "###" + zelle(p[3]) + "###" + zelle(p[5]) + "###" + zelle(p[6]) + "###"
						+ zelle(p[7]) + "###" + zelle(p[8]));
			}
			druckListe.add("sub### ");
			druckListe.add("BLOCKENDE");
		}
		return druckListe;
	}

	private final JButton faecherWaehlen;
}
