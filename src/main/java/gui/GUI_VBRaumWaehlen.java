/*
 * Assigns one preparation room to every exam found in the planner cells that were selected when
 * the window opened. The constructor copies the selected row and column indices, hides the planner
 * and fills an editable combo box. It adds an empty first entry followed by the rooms from
 * getAlleVBRaeume. speichernActionPerformed checks the text and maps each column to day and room
 * and each row to a time. It then looks up the exam in that cell, writes the room and counts the
 * successful writes. Both the close button and the window's close box run beendenActionPerformed,
 * which shows the planner again and disposes the frame.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

/**
 * Fenster, das den Prüfungen in den markierten Zellen des Planers einen Vorbereitungsraum
 * zuweist. Die Planeransicht ist verborgen, solange das Fenster offen ist.
 */
public final class GUI_VBRaumWaehlen extends JFrame {

	private GUI_Planeransicht planer = null;
	private DB_Anfragen db = null;
	/**
	 * Both filter strings are passed to getSpaltennameFromIndex unchanged, so column indices are
	 * resolved with the filters the caller supplied.
	 */
	private final String queryRaumfilter;
	private final String queryTagfilter;
	/** die beim Öffnen markierten Zeilen und Spalten des Planers */
	private final int[] zeilen;
	private final int[] spalten;

	public GUI_VBRaumWaehlen(GUI_Planeransicht planer, DB_Anfragen db, JTable planerTabelle, String queryRaumfilter, String queryTagfilter) {
		this.planer = planer;
		this.db = db;
		this.queryRaumfilter = queryRaumfilter;
		this.queryTagfilter = queryTagfilter;
		// getSelectedRows and getSelectedColumns return fresh arrays, so later changes to the
		// planner selection do not affect this window.
		this.zeilen = planerTabelle.getSelectedRows();
		this.spalten = planerTabelle.getSelectedColumns();
		// Hidden before this window is built; it becomes visible again only through
		// beendenActionPerformed.
		this.planer.setVisible(false);
		initComponents();
		initFrame();
		// Gelistet sind nur schon benutzte Räume, daher ist die Liste für neue Räume editierbar.
		vbraum.addItem("");
		for (String raum : db.getAlleVBRaeume()) {
			vbraum.addItem(raum);
		}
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
				// null is passed because beendenActionPerformed never reads its event argument.
				beendenActionPerformed(null);
			}
		});
	}

	private void initComponents() {

		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		vbraum = new JComboBox<>();
		meldungen = new JLabel();
		beenden = new JButton();
		speichern = new JButton();

		// Leaves closing to the listener added in initFrame, so the close box also brings the
		// planner back.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Vorbereitungsraum zuweisen");

		jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
		jLabel1.setText("Vorbereitungsraum zuweisen");

		jLabel2.setText("Wählen oder schreiben Sie den Vorbereitungsraum für die markierten Prüfungen:");

		vbraum.setEditable(true);

		meldungen.setText("Die Raumbezeichnung darf keine Leerzeichen und Klammern enthalten!");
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
					.addComponent(vbraum, 0, 400, Short.MAX_VALUE)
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
				.addComponent(vbraum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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

	/**
	 * weist den Raum allen Prüfungen in den markierten Zellen zu
	 */
	private void speichernActionPerformed(java.awt.event.ActionEvent evt) {
		// For an editable combo box, getSelectedItem holds the typed text. Trimming stores " R12 "
		// as "R12", and input made only of spaces counts as empty.
		String raum = vbraum.getSelectedItem() == null ? "" : vbraum.getSelectedItem().toString().trim();
		// The text is checked before any write, so invalid input changes no exam.
		if (raum.isEmpty() || !Hilfsfunktionen.checkRaumbezeichnung(raum)) {
			meldungen.setForeground(Color.red);
			meldungen.setText("Bitte geben Sie eine gültige Raumbezeichnung ein (ohne Leerzeichen und Klammern).");
			return;
		}
		int gesetzt = 0;
		// Every selected column is paired with every selected row. A selection of 2 columns and 3
		// rows therefore checks 6 cells.
		for (int col : spalten) {
			// "tag#raum" der Planerspalte
			String[] tagRaum = Hilfsfunktionen.trenneString(db.getSpaltennameFromIndex(col, queryRaumfilter, queryTagfilter), "#");
			for (int row : zeilen) {
				// null bei leerer Zelle
				Pruefung p = db.getPruefungAusZelle(tagRaum[0], tagRaum[1], db.getZeitFromIndex(row));
				if (p != null) {
					p.setVBRaum(raum);
					// Only writes that report success are counted. The room is still set on p in
					// memory when the update fails.
					if (db.updatePruefungVBRaum(p)) {
						gesetzt++;
					}
				}
			}
		}
		// Green even when gesetzt is 0, for example when all selected cells are empty.
		meldungen.setForeground(new Color(0, 153, 0));
		meldungen.setText("Der Vorbereitungsraum " + raum + " wurde " + gesetzt + " Prüfung(en) zugewiesen.");
	}

	/**
	 * beendet den Dialog und zeigt die Planeransicht wieder an
	 */
	private void beendenActionPerformed(java.awt.event.ActionEvent evt) {
		// The planner is shown before this frame is released, which the window-close listener
		// relies on as well.
		this.planer.setVisible(true);
		this.dispose();
	}

	private JButton beenden;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel meldungen;
	private JButton speichern;
	private JComboBox<String> vbraum;
}
