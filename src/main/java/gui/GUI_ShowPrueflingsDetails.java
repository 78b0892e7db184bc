/*
 * Builds a read-only text report about the examinee of a clicked exam and keeps a single shared
 * window for it. getInstance stores the database handle in a static field and replaces it when the
 * passed handle reports a different open database. It creates the frame on first use but never
 * shows it. showDetails then reads the exam's own fields, the examinee's other exams and the block
 * times through that static handle. It joins them into one string that replaces the text area's
 * content, so it needs getInstance to have set the handle first.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Zeigt die Details des Prüflings der im Planer angeklickten Prüfung: die Prüfung selbst, alle
 * Prüfungen des Prüflings und seine Blockzeiten. Der Planer ruft showDetails bei jedem Klick auf,
 * solange das Fenster sichtbar ist.
 */
public final class GUI_ShowPrueflingsDetails extends JFrame
{

	// INSTANCE
	private static GUI_ShowPrueflingsDetails INSTANCE = null;
	/**
	 * Shared by every call. It is set or replaced only in getInstance and is read by showDetails
	 * for each query.
	 */
	private static DB_Anfragen db = null;

	// Komponenten der Oberfläche
	private JCheckBox cb_vordergrund;
	private JLabel jLabel1;
	private JLabel pruefling;
	private JScrollPane jScrollPane1;
	private JTextArea details;

	/**
	 * Konstruktor
	 */
	private GUI_ShowPrueflingsDetails()
	{
		initComponents();
		initFrame();
		// Applies the checkbox's initial state, selected in initComponents, because the action
		// listener only reacts to later clicks.
		setAlwaysOnTop(cb_vordergrund.isSelected());
	}

	/**
	 * Singleton; das Fenster wird hier nicht angezeigt.
	 * @return INSTANCE
	 */
	public static GUI_ShowPrueflingsDetails getInstance( DB_Anfragen db )
	{
		// Datenbank übernehmen bzw. wechseln, falls eine andere Datenbank geöffnet wurde
		if( GUI_ShowPrueflingsDetails.db == null || !GUI_ShowPrueflingsDetails.db.getActualDB().equals(db.getActualDB()) )
			GUI_ShowPrueflingsDetails.db = db;
		// The database check above runs first, so db is already set when the constructor runs on
		// the very first call.
		if( INSTANCE == null )
			INSTANCE = new GUI_ShowPrueflingsDetails();
		// The caller decides when to show the frame; nothing here calls setVisible.
		return INSTANCE;
	}

	/**
	 * Zeigt die Details zum Prüfling der übergebenen Prüfung.
	 * @param p angeklickte Prüfung
	 */
	public void showDetails( Pruefung p )
	{
		Hilfsfunktionen.myDebug("INFO: ### Zeige Details von "+p.getPruefling()+" ###");
		pruefling.setText(p.getPruefling());

		String zp;
		try {
			// getZp holds a numeric code as text. Non-numeric text, and also null
			// (Integer.parseInt throws NumberFormatException for it), lands in the catch and shows
			// "nein".
			zp = Hilfsfunktionen.getZPArt(Integer.parseInt(p.getZp()));
		} catch (NumberFormatException ex) {
			zp = "nein";
		}

		StringBuilder text = new StringBuilder();
		text.append("Gewählte Prüfung (Nr. ").append(p.getPrNR()).append("):\n");
		// Every free-text field goes through wert, so null, an empty string or the literal text
		// "null" all print as "-".
		text.append("Fach: ").append(wert(p.getFach())).append(", Prüfungsart: ").append(wert(p.getPart()))
			.append(", Prüfer: ").append(wert(p.getPruefer())).append(", Vorsitz: ").append(wert(p.getVorsitz()))
			.append(", Protokoll: ").append(wert(p.getProtokoll())).append("\n");
		text.append("Tag: ").append(wert(p.getTag())).append(", Zeit: ").append(wert(p.getZeit()))
			.append(", Raum: ").append(wert(p.getRaum())).append(", Vorbereitungsraum: ").append(wert(p.getVBRaum())).append("\n");
		// The extra preparation time is queried by exam number from the database rather than read
		// from p.
		text.append("Tutor: ").append(wert(p.getTutor())).append(", Zusatzprüfung: ").append(zp)
			.append(", Zusatzzeit für Vorbereitung: ").append(db.getZusatzzeitFuerVorbereitung(p.getPrNR())).append(" Minuten\n\n");

		// Einträge der Form "fk, zeit, tag, pruefer, prNR" (null bei Fehler)
		ArrayList<String> pruefungen = db.getPruefungenDesPrueflings(p.getPruefling());
		text.append("Alle Prüfungen des Prüflings (Fach, Zeit, Tag, Prüfer, Nr.):\n");
		// A null result from the query leaves the heading with no entries below it.
		if(pruefungen != null)
			for(String pruefung : pruefungen)
				text.append(pruefung.replace("null", "-")).append("\n");

		// Einträge der Form "prNR#tNr#zNr"
		ArrayList<String> blockzeiten = db.getBlockzeitenVonPruefling(p.getPruefling());
		// Day names in order; position tNr-1 in this list gives the day of a block.
		ArrayList<String> tage = db.getTage();
		text.append("\nBlockzeiten des Prüflings:\n");
		// An empty list prints "keine", and the loop below then adds nothing.
		if(blockzeiten.isEmpty())
			text.append("keine\n");
		for(String block : blockzeiten)
		{
			// b holds [prNR, tNr, zNr]. For example, "17#2#0" prints the second entry of tage, the
			// time for index 0 and "(Prüfung Nr. 17)".
			String[] b = Hilfsfunktionen.trenneString(block, "#");
			// tNr zählt ab 1, zNr ab 0
			text.append(tage.get(Integer.parseInt(b[1])-1)).append(", ")
				.append(db.getZeitFromIndex(Integer.parseInt(b[2])))
				.append(" (Prüfung Nr. ").append(b[0]).append(")\n");
		}

		details.setText(text.toString());
		// After setText the caret sits at the end, which would leave the view scrolled down.
		// Position 0 brings the report's start into view.
		details.setCaretPosition(0);
	}

	/**
	 * "-" für leere Angaben
	 */
	private static String wert( String s )
	{
		// The literal text "null" counts as empty too, matching the dash replacement used for the
		// list of exams.
		if(s == null || s.isEmpty() || s.equals("null"))
			return "-";
		return s;
	}

	/**
	 * Allgemeine Eigenschaften des Fensters
	 */
	private void initComponents()
	{
		cb_vordergrund = new JCheckBox();
		jLabel1 = new JLabel();
		pruefling = new JLabel();
		jScrollPane1 = new JScrollPane();
		details = new JTextArea();

		// Schließen gibt das Fenster frei; getInstance liefert danach dasselbe Fenster.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Details Prüfling");

		// Style 0 is Font.PLAIN; the name label below uses style 1, Font.BOLD.
		cb_vordergrund.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
		cb_vordergrund.setSelected(true);
		cb_vordergrund.setText("im Vordergrund halten");
		// Toggles always-on-top whenever the box is clicked; the constructor applies the starting
		// state.
		cb_vordergrund.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setAlwaysOnTop(cb_vordergrund.isSelected());
			}
		});

		jLabel1.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
		jLabel1.setText("Prüfling:");

		pruefling.setFont(new Font("Noto Sans", 1, 14)); // NOI18N
		// Placeholder shown until the first showDetails call replaces it with the examinee.
		pruefling.setText("bitte eine Prüfung im Planer anklicken");

		// The area is read-only and wraps at word boundaries, so long detail lines break at spaces
		// instead of scrolling sideways.
		details.setEditable(false);
		details.setColumns(50);
		details.setRows(16);
		details.setLineWrap(true);
		details.setWrapStyleWord(true);
		jScrollPane1.setViewportView(details);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Top row: label, then the name (minimum 0, preferred 300, stretchable), then the checkbox
		// pushed to the right. The scroll pane spans the full width below, with a preferred width
		// of 600.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addComponent(jLabel1)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(pruefling, 0, 300, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(cb_vordergrund))
					.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel1)
					.addComponent(pruefling)
					.addComponent(cb_vordergrund))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
				.addContainerGap())
		);

		// pack sizes the frame from the layout's preferred sizes before initFrame positions it.
		pack();
	}

	/**
	 * Wird vom Konstruktor aufgerufen, verwaltet Icon
	 */
	private void initFrame()
	{
		this.setIconImage( PConfig.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);
	}
}
