/*
 * Assigns a chosen teacher as chair (Vorsitz) or note-taker (Protokoll) to every exam in the
 * planner cells selected when the window opened. The constructor copies the selected rows and
 * columns, hides the planner and fills the person box through fuellePersonen, which reruns
 * whenever the role buttons are clicked. speichernActionPerformed looks up the teacher's short
 * name and walks every selected column-row pair, skipping empty cells. For each remaining cell it
 * asks the database whether the person is free at that time, then either saves the assignment or
 * records the slot as rejected. The final message gives the count of assignments and lists the
 * rejected slots.
 */
package gui;

import config.PConfig;

import constants.MyConstants;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

/**
 * Fenster, das den markierten Zellen des Planers einen Vorsitzenden oder Protokollanten zuweist.
 * Wer zu einer Zeit schon eingesetzt ist (als Prüfer, Vorsitz oder Protokoll), wird dort
 * abgelehnt. Die Planeransicht ist verborgen, solange das Fenster offen ist.
 */
public final class GUI_VorsitzWaehlen extends JFrame {

	private GUI_Planeransicht planer = null;
	private DB_Anfragen db = null;
	/**
	 * Both filter strings go to getSpaltennameFromIndex unchanged, so a column index is resolved
	 * with the caller's filters.
	 */
	private final String queryRaumfilter;
	private final String queryTagfilter;
	/** die beim Öffnen markierten Zeilen und Spalten des Planers */
	private final int[] zeilen;
	private final int[] spalten;

	public GUI_VorsitzWaehlen(GUI_Planeransicht planer, DB_Anfragen db, JTable planerTabelle, String queryRaumfilter, String queryTagfilter) {
		this.planer = planer;
		this.db = db;
		this.queryRaumfilter = queryRaumfilter;
		this.queryTagfilter = queryTagfilter;
		// JTable returns fresh arrays here, so later clicks in the planner do not change which
		// cells this window works on.
		this.zeilen = planerTabelle.getSelectedRows();
		this.spalten = planerTabelle.getSelectedColumns();
		// Hidden until beendenActionPerformed makes it visible again.
		this.planer.setVisible(false);
		initComponents();
		initFrame();
		// Runs last because it needs db, rbVorsitz and person, all of which are set above.
		fuellePersonen();
	}

	/**
	 * Wird vom Konstruktor aufgerufen, verwaltet Icon
	 */
	private void initFrame() {
		this.setIconImage(PConfig.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);
		// Beim Schließen des Fensters wieder die Planeransicht anzeigen
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				beendenActionPerformed(null);
			}
		});
	}

	private void initComponents() {

		// The group makes the two role buttons mutually exclusive.
		rolle = new ButtonGroup();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		rbVorsitz = new JRadioButton();
		rbProtokoll = new JRadioButton();
		person = new JComboBox<>();
		meldungen = new JLabel();
		beenden = new JButton();
		speichern = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Vorsitz oder Protokoll zuweisen");

		jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
		jLabel1.setText("Vorsitz oder Protokoll zuweisen");

		jLabel2.setText("Die gewählte Lehrkraft wird allen markierten Prüfungen zugewiesen als:");

		rolle.add(rbVorsitz);
		// Vorsitz starts selected, so the first fill in the constructor loads the chair list.
		rbVorsitz.setSelected(true);
		rbVorsitz.setText("Vorsitz");
		rolle.add(rbProtokoll);
		rbProtokoll.setText("Protokoll");
		// Vorsitzende aus der Liste der Vorsitzenden, Protokollanten aus allen Lehrkräften.
		java.awt.event.ActionListener rollenwechsel = new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fuellePersonen();
			}
		};
		// One shared listener: clicking either button reloads the box, which also puts the
		// placeholder back at index 0.
		rbVorsitz.addActionListener(rollenwechsel);
		rbProtokoll.addActionListener(rollenwechsel);

		meldungen.setText("Wählen Sie eine Lehrkraft aus.");
		meldungen.setToolTipText("Hier sehen Sie Meldungen.");

		beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
		beenden.setText("schließen");
		beenden.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				beendenActionPerformed(evt);
			}
		});

		speichern.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
		speichern.setText("speichern");
		speichern.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				speichernActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel1)
					.addComponent(jLabel2)
					.addGroup(layout.createSequentialGroup()
						.addComponent(rbVorsitz)
						.addGap(18, 18, 18)
						.addComponent(rbProtokoll))
					.addComponent(person, 0, 400, Short.MAX_VALUE)
					.addComponent(meldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(beenden)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(speichern)))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabel1)
				.addGap(18, 18, 18)
				.addComponent(jLabel2)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(rbVorsitz)
					.addComponent(rbProtokoll))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(person, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(meldungen)
				.addGap(18, 18, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(beenden)
					.addComponent(speichern))
				.addContainerGap())
		);

		pack();
	}

	private void fuellePersonen() {
		// Clearing first keeps names from piling up when the role is switched back and forth.
		person.removeAllItems();
		// Placeholder at index 0; speichernActionPerformed treats this index as "nothing chosen".
		person.addItem(MyConstants.BITTEWAEHLEN);
		for (String name : rbVorsitz.isSelected() ? db.getVorsitzende() : db.getLehrernamen()) {
			person.addItem(name);
		}
	}

	/**
	 * weist die Lehrkraft allen markierten Zellen mit Prüfung zu, zu deren Zeit sie frei ist
	 */
	private void speichernActionPerformed(java.awt.event.ActionEvent evt) {
		// Index 0 is the placeholder and -1 means nothing is selected, so both are refused before
		// any lookup.
		if (person.getSelectedIndex() <= 0) {
			meldungen.setForeground(Color.red);
			meldungen.setText("Bitte wählen Sie eine Lehrkraft aus.");
			return;
		}
		// The box shows full names, while all of the availability and save calls below use the
		// short name looked up here.
		String kuerzel = db.getKuerzelFromName(person.getSelectedItem().toString());
		// The role is read once, so every cell in this run receives the same role even if the
		// buttons change meanwhile.
		boolean vorsitz = rbVorsitz.isSelected();
		int gesetzt = 0;
		// Collects rejected slots as " time (room)" pieces; whether it is empty decides the colour
		// and wording of the message.
		String abgelehnt = "";
		for (int col : spalten) {
			// "tag#raum" der Planerspalte
			String[] tagRaum = Hilfsfunktionen.trenneString(db.getSpaltennameFromIndex(col, queryRaumfilter, queryTagfilter), "#");
			for (int row : zeilen) {
				// A row index maps to a time slot, so the same row gives the same time in every
				// column.
				String zeit = db.getZeitFromIndex(row);
				// leere Zellen überspringen
				if (!db.istMitPruefungBelegt(tagRaum[0], tagRaum[1], zeit)) {
					continue;
				}
				// Each role has its own availability query, and each query gets the short name,
				// day, room and time of the cell.
				boolean hatZeit = vorsitz ? db.vorsitzHatZeit(kuerzel, tagRaum[0], tagRaum[1], zeit)
						: db.protokollantHatZeit(kuerzel, tagRaum[0], tagRaum[1], zeit);
				if (!hatZeit) {
					// For example, rejecting 08:00 in R12 and then 09:00 in R14 builds " 08:00
					// (R12) 09:00 (R14)", which the message prints after "keine Zeit um".
					abgelehnt += " " + zeit + " (" + tagRaum[1] + ")";
				} else if (vorsitz) {
					// gesetzt counts each cell where the person was free and a save call was made.
					db.saveVorsitzFuerPruefung(kuerzel, tagRaum[0], tagRaum[1], zeit);
					gesetzt++;
				} else {
					db.saveProtokollantFuerPruefung(kuerzel, tagRaum[0], tagRaum[1], zeit);
					gesetzt++;
				}
			}
		}
		// Green only when no cell was refused, even if gesetzt is 0 because every selected cell
		// was empty.
		if (abgelehnt.isEmpty()) {
			meldungen.setForeground(new Color(0, 153, 0));
			meldungen.setText(kuerzel + " wurde " + gesetzt + " Prüfung(en) zugewiesen.");
		} else {
			meldungen.setForeground(Color.red);
			meldungen.setText(kuerzel + " wurde " + gesetzt + " Prüfung(en) zugewiesen; keine Zeit um" + abgelehnt + ".");
		}
	}

	/**
	 * beendet den Dialog und zeigt die Planeransicht wieder an
	 */
	private void beendenActionPerformed(java.awt.event.ActionEvent evt) {
		// The planner is shown again before this frame is disposed; the window-close listener
		// takes the same path.
		this.planer.setVisible(true);
		this.dispose();
	}

	private JButton beenden;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel meldungen;
	private JComboBox<String> person;
	private JRadioButton rbProtokoll;
	private JRadioButton rbVorsitz;
	private ButtonGroup rolle;
	private JButton speichern;
}
