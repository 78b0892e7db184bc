package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;
import druck.PlaeneDrucken2_GesamtplanA3;
import druck.PlaeneDrucken2_Protokollvorlagen;

import helper.Hilfsfunktionen;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Klasse, in der alle GUI-Funktionen gebündelt sind
 */
public final class GUI_Planeransicht extends JFrame {
	
	//#######################################
	//##### VARIABLEN DEKLARATION HIER ######
	//#######################################

	// GLOBALE VARIABLEN
	private DB_Anfragen db;

	private Pruefung aktPruefung = null; 
	private Pruefungsgruppe pgAusgewaehlt = null;
	/**
	 * Das-Array speichert bei Klick auf einen Tabelleneintrag: 
	 * <ol><li>Zeile</li><li>Spalte</li><li>Pruefungsnummer</li></ol>
	 * Wenn noch keine Zelle geklickt wurde, sind die Werte -1, -1 und -1000
	 */
	private int[] clickedCell = new int[] { -1, -1, -1000 };
	private int pruefungenGesamt = 0;
	/** Diese Variable bestimmt, ob der Planer nur unsichtbar geschaltet wird oder komplett geschlossen wird. */
	private boolean onlyHidePlaner = false;
	private JLabel hintOffenePruefungen;
	private JTextArea infos;
	private JMenuItem menuePlaeneDruckenA3;

	private JTable planer;

	private JTextArea planerMeldungen;
	private JLabel statusOffeneProtokoll;
	private JLabel statusOffenePruefungen;
	private JLabel statusOffenePruefungenKomplett;
	private JLabel statusOffeneVorsitz;
	
	private void saveVBRaumFuerMarkierungActionPerformed(ActionEvent evt) {
		// Room selection opens only when at least one cell is selected. The planner is hidden
		// while the dialog is open.
		if (planer.getSelectedColumnCount()>0 && planer.getSelectedRowCount()>0){
			new GUI_VBRaumWaehlen(this, db, planer, getQueryRaumfilter(), getQueryTagfilter()).setVisible(true);
			setVisible(false);
			onlyHidePlaner = false;
		}
	}
	
	private void menueStatsActionPerformed(ActionEvent evt) {
		GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
		importer.starterImportStats.setVisible(true);
		setVisible(false);
		onlyHidePlaner = true;
	}
	
	private void menu_pruefungen_reimportActionPerformed(ActionEvent evt) {
		GUI_PruefungenImportMore.getInstance(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
	}
	
	
	private void menuePlaeneDruckenA3ActionPerformed(ActionEvent evt) {
		if (menuePlaeneDruckenA3.isEnabled()){
			Hilfsfunktionen.myDebug(this, "#####################################");
			Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Gesamtplan A3 ####");
			Hilfsfunktionen.myDebug(this, "#####################################");
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_GesamtplanA3(db, this).setVisible(true);
		}
	}
	
	private void menueProtokollvorlagenActionPerformed(ActionEvent evt) {
		// The protocol templates are also gated on the A3 print entry being enabled.
		if (menuePlaeneDruckenA3.isEnabled()){
			Hilfsfunktionen.myDebug(this, "########################################");
			Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Protkollvorlagen ####");
			Hilfsfunktionen.myDebug(this, "########################################");
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_Protokollvorlagen(db, this).setVisible(true);
		}
	}
	
	private void menuePruefungDangerActionPerformed(ActionEvent evt) {
		new GUI_Pruefung_Danger(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = true;
	}
	
	private void menueVBRaumRenActionPerformed(ActionEvent evt) {
		new GUI_VBRaumRen(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
	}
	
	private void menuePrueflingsDetailsActionPerformed(ActionEvent evt) {
		GUI_ShowPrueflingsDetails.getInstance(db).setVisible(true);
	}
	
	private void menueListenFaecher1ActionPerformed(ActionEvent evt) {
		GUI_ShowKollisionen.getInstance(this, db).setVisible(true);
	}
	
	private void filter_zpvItemStateChanged(ItemEvent evt) {
		fuellePruefungen();
	}
	
	private void filter_zpaItemStateChanged(ItemEvent evt) {
		fuellePruefungen();
	}
	
	private void filter_zpnItemStateChanged(ItemEvent evt) {
		fuellePruefungen();
	}
	
	/**
	 * Leert die markierten Zellen und trennt die ausgewählte Pruefungsgruppe auf, sodass sie neu zusammengestellt werden kann.
	 */
	private void trennePG() {
		Hilfsfunktionen.myDebug(this, "trennePG: " + pgAusgewaehlt);
		// A group number of -1 is treated the same as no group being selected.
		if (pgAusgewaehlt == null || pgAusgewaehlt.getPgruppe() == -1){
			planerMeldungen.setBackground(Color.ORANGE);
			planerMeldungen.setText("Hinweis: Keine Prüfungsgruppe gewählt.");
		} else {
			// The planner cells are cleared from the current selection before the group is split
			// up in the database. The exam list and the status bar are not reloaded here.
			leereSelektierteZellen();
			db.PGauftrennen2(pgAusgewaehlt);
			planerMeldungen.setBackground(Color.WHITE);
			planerMeldungen.setText("Die Prüfungsgruppe wurde zurückgesetzt. Sie können sie nun neu zusammenstellen. Klicken Sie dazu auf 'Datenbestand bearbeiten' > 'Prüfungen' > 'Prüfungsgruppen definieren'");
			hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
			hintOffenePruefungen.setEnabled(true);
			hintOffenePruefungen.setVisible(true);
			
			pgAusgewaehlt = null;
		}
	}
	
	/**
	 * Unlike trennePG, this leaves the planner cells untouched. It reloads the exam list and the
	 * status bar instead.
	 */
	private void trennePGfromPruefungen() {
		Hilfsfunktionen.myDebug(this, "trennePGfromPruefungen: " + pgAusgewaehlt);
		if (pgAusgewaehlt == null || pgAusgewaehlt.getPgruppe() == -1){
			planerMeldungen.setBackground(Color.ORANGE);
			planerMeldungen.setText("Hinweis: Keine Prüfungsgruppe gewählt.");
		} else {
			db.PGauftrennen2(pgAusgewaehlt);
			planerMeldungen.setBackground(Color.WHITE);
			planerMeldungen.setText("Die Prüfungsgruppe wurde zurückgesetzt. Sie können sie nun neu zusammenstellen. Klicken Sie dazu auf 'Datenbestand bearbeiten'-->'Prüfungsgruppen definieren'");
			hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
			hintOffenePruefungen.setEnabled(true);
			hintOffenePruefungen.setVisible(true);
			
			pgAusgewaehlt = null;
			fuellePruefungen();
			aktualisiereStatusleiste();
		}
	}
	
	/**
	 * ###################################################################################
	 * Die Methoden für Button und evt. Actionlistener folgen.
	 * ###################################################################################
	 */
	
	/**
	 * sucht nach der selektierten PG in der Tabelle "planer" und löscht die Boxen PG und PRÜFER
	 */
	private void loeschePGAusPlaner() {
		if (pgAusgewaehlt != null){
			// The group is reset in the database only if the planner cells were cleared, which
			// needs a clicked cell. Without one, nothing happens and no message is shown.
			if (loescheZellen()){
				db.resetPG(pgAusgewaehlt);
				planer.clearSelection();
				pgAusgewaehlt = null;
				fuellePruefungen();
				aktualisiereStatusleiste();
			}
		} else {
			planerMeldungen.setBackground(Color.ORANGE);
			planerMeldungen.setText("Hinweis: Keine Prüfungsgruppe gewählt.");
		}
	}
	
	/**
	 * Schließt den Planer und erledigt alle danach anstehenden Aufgaben 
	 * @return 0, wenn der sichtbare Planer beendet wurde, sonst 1
	 */
	public int beenden() {
		Hilfsfunktionen.myDebug(this, "\n\n-- vPlaner wird beendet! --\n\n");
		// The database is closed before the backup, so the backup copies the session's database
		// after the connection has ended. The lock file is removed before the process exits.
		if (isVisible()){
			setVisible(false);
			dispose();
			db.db_close();
			// backup der Datenbank der aktuellen Sitzung
			Hilfsfunktionen.doBackup(db.getActualDB());
			// Lock-Datei entfernen
			Hilfsfunktionen.removeLock();
			// System.exit does not return normally, so a caller only ever gets 1 back from this
			// method.
			System.exit(0);
			return 0;
		} else {
			// A hidden planner only loses its lock file. The database stays open and the process
			// keeps running.
			Hilfsfunktionen.removeLock();
			return 1;
		}
	}
	
	
	//######################################################################################
	//######################################################################################
	//####################			METHODEN / PRIVATE	##########################################
	//######################################################################################
	//######################################################################################
	
	
	private String getPGNrUndPrueferAusZellinfo(int col, int row) {
		Hilfsfunktionen.myDebug(this, "Hole PG-Nr aus Zellinfo: S:" + col + " Z:" + row);
		int pNr = getPruefungsnummerAusZellinfo(row, col);
		if (pNr == -1) return "";
		String temp = db.getPGNrPrueferFkFromPrNr(pNr);
		Hilfsfunktionen.myDebug(this, "prNR: " + pNr + " PGNr: " + temp);
		return temp;
	}
	
	/**
	 * Schreibt die aktuelle Pruefung in die geklickte Zelle.
	 */
	private void aktualisiereZelle() {
		Hilfsfunktionen.myDebug(this, "### AKTUALISIERE 1ne ZELLE ###");
		// Nothing is written when no exam is current. clickedCell must still point to a cell,
		// which is no longer true after loescheZellen.
		if (aktPruefung != null) {
			planer.setValueAt(aktPruefung.pruefung2string(), clickedCell[0],
					clickedCell[1]);
		}
	}
	
	/**
	 * Lädt Vorsitz und Protokoll der aktuellen Pruefung aus der Datenbank und aktualisiert
	 * die geklickte Zelle sowie die angrenzenden Zellen derselben Prüfungsgruppe.
	 */
	private void aktualisiereZellen() {
		Hilfsfunktionen.myDebug(this, "### AKTUALISIERE ZELLEN ###");
		
		// Vorsitz und Protokoll müssen vor dem Aktualisieren der Zellen übernommen werden.
		Pruefung pInfos = db.getPruefung(aktPruefung.getPrNR());
		Hilfsfunktionen.myDebug(this, "### SETZE V="+pInfos.getVorsitz() + " und P=" + pInfos.getProtokoll());
		aktPruefung.setVorsitz(pInfos.getVorsitz());
		aktPruefung.setProtokoll(pInfos.getProtokoll());

		// Diese Anpassung gilt für die aktuelle Zelle.
		planer.setValueAt(aktPruefung.pruefung2string(), clickedCell[0],
				clickedCell[1]);

		// Diese Anpassungen gelten für die Zellen über und unter der aktuellen Zelle.
		String[] pgruppeUndPruefer = Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0]), "#");
		int i = 1;
		Hilfsfunktionen.myDebug(this, "TEST clickedCell[0]="+clickedCell[0]+" clickedCell[1]="+clickedCell[1]);
		while (clickedCell[0] - i >= 0
				&& clickedCell[0] - i < planer.getRowCount()
				&& planer.getValueAt(clickedCell[0] - i, clickedCell[1]) != null
				&& !planer.getValueAt(clickedCell[0] - i, clickedCell[1])
						.toString().equals("")
				&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] - i), "#")[0]
						.equals(pgruppeUndPruefer[0])
				&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] - i), "#")[1]
						.equals(pgruppeUndPruefer[1])
				&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] - i), "#")[2]
						.equals(pgruppeUndPruefer[2])) {
				Pruefung p = db.getPruefung(getPruefungsnummerAusZellinfo(clickedCell[0] - i, clickedCell[1]));
				planer.setValueAt(p.pruefung2string(), clickedCell[0] - i,
						clickedCell[1]);
				Hilfsfunktionen.myDebug(this, "Aktualisiere Zelle (oben) : Z:"+ (clickedCell[0] - i) + " S:" + clickedCell[1]);
				i++;
		}
		
		i = 1;
		while (clickedCell[0] + i >= 0
				&& clickedCell[0] + i < planer.getRowCount()
				&& planer.getValueAt(clickedCell[0] + i, clickedCell[1]) != null
				&& !planer.getValueAt(clickedCell[0] + i, clickedCell[1])
						.toString().equals("")
				&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] + i), "#")[0]
						.equals(pgruppeUndPruefer[0])
				&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] + i), "#")[1]
						.equals(pgruppeUndPruefer[1])
				&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] + i), "#")[2]
						.equals(pgruppeUndPruefer[2])) {
				Pruefung p = db.getPruefung(getPruefungsnummerAusZellinfo(clickedCell[0] + i, clickedCell[1]));
				planer.setValueAt(p.pruefung2string(), clickedCell[0] + i, clickedCell[1]);
				Hilfsfunktionen.myDebug(this, "Aktualisiere Zelle (unten): Z:"+ (clickedCell[0] + i) + " S:" + clickedCell[1]);
				i++;
		}

		Hilfsfunktionen.myDebug(this, "### AKTUALISIERE ZELLEN ### ENDE ###");
	}

	
	/**
	 * Diese Methode sucht sich ein wenig durch die Liste der Pruefungen. Beginnend ab der ausgewählten Zelle wird jeweils gecheckt, ob es sich um eine gleiche Prüfungsgruppe handelt und wenn ja wird die Zelle gelöscht. Das Verfahren wird solange wiederholt, bis die Zelle nicht gleich ist.
	 * Es werden nur die Zellen der Tabelle geleert, die Datenbank bleibt unverändert.
	 */
	private boolean loescheZellen() {
		if (clickedCell != null) {
			// The group of the clicked cell is read before any cell is emptied, because the scans
			// below look up each neighbour from the table. Only the first '#'-separated part, the
			// group number, has to match here.
			String[] pgruppeUndPruefer = Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0]), "#");
			int i = 1;
			// So durchlaufen wir die Prüfungen nach oben
			while (clickedCell[0] - i >= 0
					&& planer.getValueAt(clickedCell[0] - i, clickedCell[1]) != null
					&& !planer.getValueAt(clickedCell[0] - i, clickedCell[1]).toString().equals("")
					&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] - i), "#")[0]
							.equals(pgruppeUndPruefer[0])) {
				planer.setValueAt("", clickedCell[0] - i, clickedCell[1]);
				i++;
			}
			i = 1;
			// und jetzt nach unten
			while (clickedCell[0] + i < planer.getRowCount()
					&& planer.getValueAt(clickedCell[0] + i, clickedCell[1]) != null
					&& !planer.getValueAt(clickedCell[0] + i, clickedCell[1]).toString().equals("")
					&& Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] + i), "#")[0]
							.equals(pgruppeUndPruefer[0])) {
				planer.setValueAt("", clickedCell[0] + i, clickedCell[1]);
				i++;
			}
			// The clicked cell itself is emptied last, after both scans have compared their
			// neighbours against it.
			planer.setValueAt("", clickedCell[0], clickedCell[1]);
			clickedCell = null;
			planer.clearSelection();
			// clickedCell is null from here on, so a second call returns false and changes nothing
			// until a new cell is clicked.
			infos.setText("");
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Erhält eine übergebene Lehrkraft (gespeichert in selectedLehrkraft), die in einer JComboBox selektiert ist. Diese Lehrkrft wird aus der Liste gelöscht und die geänderte Liste wird zurückgeliefert.
	 * @param selectedLehrkraft
	 * @param listeLehrkraefte
	 * @return getrimmte Liste
	 */
	private JComboBox removeSelectedLehrkraftFromList(String selectedLehrkraft, JComboBox listeLehrkraefte){
		Hilfsfunktionen.myDebug(this, "Suche in Liste: "+selectedLehrkraft);
		// The placeholder entry is never removed. Otherwise only the first case-insensitive match
		// is removed. The same combo box is changed in place and returned.
		if (!selectedLehrkraft.equals("-- bitte w\u00e4hlen --")){
			for (int i = 0; i < listeLehrkraefte.getItemCount(); i++){
				if (listeLehrkraefte.getItemAt(i).toString().equalsIgnoreCase(selectedLehrkraft)){
					Hilfsfunktionen.myDebug(this, "Entferne aus Liste: "+selectedLehrkraft);
					listeLehrkraefte.removeItemAt(i);
					return listeLehrkraefte;
				}
			}
		}
		return listeLehrkraefte;
	}
	
	/**
	 * Verwendet ermittelte Daten aus der db und setzt die Label anschließend.
	 */
	private void aktualisiereStatusleiste(){

		// daten aus db (alle offenen Prüfungen)
		int pruefungenOffen = db.getAnzahlPruefungenNichtGesetzt();
		// daten aus db (alle OhneVorsitz Prüfungen)
		int pruefungenOhneVorsitz = db.getAnzahlPruefungenOhneVorsitz();
		// daten aus db (alle OhneProtokoll Prüfungen)
		int pruefungenOhneProtokoll = db.getAnzahlPruefungenOhneProtokoll();
		// daten aus db (alle komplett offenen prüfungen)
		int pruefungenKomplett = db.getAnzahlPruefungenKomplett();
		
		// For example, 12 open exams out of 48 are shown as " 12/48 (25%)". pruefungenGesamt is
		// not updated here.
		statusOffenePruefungen.setText(" " + pruefungenOffen + "/"
				+ pruefungenGesamt + " ("
				+ Math.round(pruefungenOffen * 1.0 / pruefungenGesamt * 1.0 * 100)
				+ "%)");
		statusOffeneVorsitz.setText(" " + pruefungenOhneVorsitz);
		statusOffeneProtokoll.setText(" " + pruefungenOhneProtokoll);
		statusOffenePruefungenKomplett.setText(" " + pruefungenKomplett);
	}
	
	
	//###################################################################
	// ###############					PopUpMenü							#########
	//###################################################################
	
	private void showPopUpMenu (MouseEvent evt, int pgruppe){
		JPopupMenu menu = new JPopupMenu();
		// -1000 is the same marker clickedCell uses for "no exam number". In that case only the
		// discard entry is offered.
		if (pgruppe != -1000){
			JMenuItem item;
			item = new JMenuItem("PG aus Plan entfernen");
			item.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png")));
			item.addActionListener(e -> loeschePGAusPlaner());
			JMenuItem item2 = new JMenuItem("PG neu zusammensetzen");
			item2.setIcon(new ImageIcon(getClass().getResource("/resources/code-block.png")));
			item2.addActionListener(e -> trennePG());
			JMenuItem item3 = new JMenuItem("Prüflinge neu anordnen");
			item3.setIcon(new ImageIcon(getClass().getResource("/resources/system-switch-user.png")));
			item3.addActionListener(e -> reorderPG(pgruppe));
			JMenuItem item4 = new JMenuItem("eine Prüfung austauschen");
			item4.setIcon(new ImageIcon(getClass().getResource("/resources/account_switch.png")));
			// pgruppe is fixed when the menu is built, but aktPruefung is read only when this
			// entry is chosen.
			item4.addActionListener(e -> switchPrueflinge(aktPruefung));
			
			menu.add(item);
			menu.add(item2);
			menu.add(item3);
			menu.add(item4);
		}
		
		JMenuItem item4 = new JMenuItem("markierte PG verwerfen");
		item4.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		item4.addActionListener(e -> verwerfePruefung());
		menu.add(item4);
		menu.show(planer, evt.getX(), evt.getY());
	}
	
	private void showPopUpMenu (ActionEvent evt, int pgruppe){
		// Every non-negative group number also passes the -1000 check below, so all entries are
		// added for it.
		if (pgruppe >= 0) {
			JPopupMenu menu = new JPopupMenu();

			if (pgruppe != -1000) {
				JMenuItem item;
				item = new JMenuItem("PG entfernen");
				item.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png")));
				item.addActionListener(e -> loeschePGAusPlaner());
				JMenuItem item2 = new JMenuItem("PG auftrennen");
				item2.setIcon(new ImageIcon(getClass().getResource("/resources/code-block.png")));
				item2.addActionListener(e -> trennePG());
				JMenuItem item3 = new JMenuItem("PG neu ordnen");
				item3.setIcon(new ImageIcon(getClass().getResource("/resources/system-switch-user.png")));
				item3.addActionListener(e -> reorderPG(pgruppe));
				menu.add(item3);
				menu.add(item);
				menu.add(item2);
			}

			JMenuItem item4 = new JMenuItem("gewählte PG verwerfen");
			item4.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
			item4.addActionListener(e -> verwerfePruefung());
			menu.add(item4);
		}
	}
	
	private void showPopUpMenuPGAuswahl (MouseEvent evt, int pgruppe, JList comp){
		Hilfsfunktionen.myDebug(this, "Kontextmenü: ausgewählte PG --> "+ pgruppe);
		JPopupMenu menu = new JPopupMenu();
		if (pgruppe != -1000){
			JMenuItem item2 = new JMenuItem("PG auftrennen");
			item2.setIcon(new ImageIcon(getClass().getResource("/resources/code-block.png")));
			item2.addActionListener(e -> trennePGfromPruefungen());
			JMenuItem item3 = new JMenuItem("PG neu ordnen");
			item3.setIcon(new ImageIcon(getClass().getResource("/resources/system-switch-user.png")));
			item3.addActionListener(e -> reorderPGfromPruefungen(pgruppe));
			menu.add(item3); // Neuanordnung der Prüflinge
			menu.add(item2); // komplette Neuanordnung
		}

		JMenuItem item4 = new JMenuItem("gewählte PG verwerfen");
		item4.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		item4.addActionListener(e -> verwerfePruefung());
		menu.add(item4);

		menu.show(comp, evt.getX(), evt.getY());
	}
	
	private void reorderPG(int pNr) {
		// The value passed here is the group number taken from the context menu.
		new GUI_PGreorder(this, pNr, db);
	}
	
	private void reorderPGfromPruefungen(int pgruppe) {
		new GUI_PGreorder(this, pgruppe, db, true);
	}
	
	/**
	 * lädt die aktuell ausgewählte Prüfung aus der db
	 */
	void reloadActualPruefung(int prNR){
		Hilfsfunktionen.myDebug(this, "Lade aktPruefung neu");
		aktPruefung = db.getPruefung(prNR);
	}
	
	/**
	 * Leert in der ausgewählten Spalte alle Zellen von der ersten bis zur letzten markierten Zeile und hebt die Markierung auf.
	 */
	private void leereSelektierteZellen(){
		int col = planer.getSelectedColumn();
		// Precondition: at least one row is selected, otherwise rows[0] fails. Every row from the
		// first to the last selected one is cleared, including unselected rows in between.
		int[] rows = planer.getSelectedRows();
		Hilfsfunktionen.myDebug(this, "leere Zellen von Spalte: "+col+" von Zeile "+rows[0]+" bis "+rows[rows.length-1]);
		for (int i = rows[0]; i <= rows[rows.length-1]; i++){
			Hilfsfunktionen.myDebug(this, "leere Zelle: row="+i+ " col="+col);
			// Cells are set to a single space. The "" checks in the scans of this class do not
			// count that as empty.
			planer.setValueAt(" ", i, col);
		}
		planer.clearSelection();		
	}
	
	/**
	 * Zentriert den Frame, setzt das Icon und beendet den Planer beim Schließen des Fensters.
	 */
	private void initFrame(){
		// Bilde diesen Frame gleich in die Mitte des ersten Monitors ab
		Hilfsfunktionen.centerFrame(this);
	
		this.setIconImage(PConfig.getTaskbarIcon(this));
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// The frame is visible when it is being closed, so this normally ends the whole
				// process.
				beenden();
			}
		});
		
	}
}
