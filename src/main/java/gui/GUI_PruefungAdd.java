/*
 * Collects the data for one exam and stores it with DB_Anfragen.saveEinzelpruefung: a typed
 * candidate name, plus subject, examiner, exam type, zp entry and tutor chosen from lists.
 * resetData loads the subject and tutor lists, and each subject choice refills the examiner list
 * with that subject's teachers through fachActionPerformed. The database-filled lists begin with
 * the BITTEWAEHLEN placeholder at index 0, which the save check rejects. After a successful save
 * the planner's exam list is refilled. The planner is hidden while this window is open and shown
 * again by beendenActionPerformed.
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
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Fenster zum Hinzufügen einer einzelnen Prüfung. Die Planeransicht ist verborgen, solange das
 * Fenster offen ist, und wird beim Schließen wieder angezeigt.
 */
public final class GUI_PruefungAdd extends JFrame {

	private GUI_Planeransicht planer = null;
	private DB_Anfragen db = null;

	public GUI_PruefungAdd(GUI_Planeransicht planer, DB_Anfragen db) {
		this.planer = planer;
		this.db = db;
		// The planner is hidden before this window is built and reappears through
		// beendenActionPerformed.
		this.planer.setVisible(false);
		initComponents();
		initFrame();
		// resetData runs after the fach listener exists. Adding the placeholder to the empty
		// subject list selects it, which runs fachActionPerformed and leaves the examiner list
		// holding only its placeholder.
		resetData();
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
				// The frame uses DO_NOTHING_ON_CLOSE, so without this the close box would neither
				// close it nor bring the planner back.
				beendenActionPerformed(null);
			}
		});
	}

	private void initComponents() {

		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jLabel7 = new JLabel();
		pruefling = new JTextField();
		fach = new JComboBox<>();
		pruefer = new JComboBox<>();
		// Four fixed exam types; the first is preselected, and the chosen one is passed as text to
		// saveEinzelpruefung.
		part = new JComboBox<>(new String[] { MyConstants.PRARTEN_MP, MyConstants.PRARTEN_PR, MyConstants.PRARTEN_BLL, MyConstants.PRARTEN_PP });
		// Index 0, 'keine', is only a display label and is replaced on save; the other three
		// entries are passed as they are.
		zp = new JComboBox<>(new String[] { "keine", Hilfsfunktionen.ZPVOR, Hilfsfunktionen.ZPNACH, Hilfsfunktionen.ZPALLGEMEIN });
		// resetData fills the tutor list with all teacher abbreviations, not only those of the
		// chosen subject.
		tutor = new JComboBox<>();
		einzelpruefung = new JCheckBox();
		meldungen = new JLabel();
		beenden = new JButton();
		speichern = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Prüfung hinzufügen");

		jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
		jLabel1.setText("Prüfung hinzufügen");

		jLabel2.setText("Prüfling:");
		jLabel3.setText("Fach:");
		jLabel4.setText("Prüfer:");
		jLabel5.setText("Prüfungsart:");
		jLabel6.setText("Zusatzprüfung:");
		jLabel7.setText("Tutor:");

		// Prüfer werden je Fach angeboten, die Wahl des Fachs füllt die Liste neu.
		fach.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fachActionPerformed(evt);
			}
		});

		// Checked by default; its state is passed to saveEinzelpruefung as a boolean.
		einzelpruefung.setSelected(true);
		einzelpruefung.setText("als eigene Prüfungsgruppe anlegen (sofort planbar)");

		meldungen.setText("Bitte geben Sie die Daten der Prüfung ein.");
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
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(jLabel2)
							.addComponent(jLabel3)
							.addComponent(jLabel4)
							.addComponent(jLabel5)
							.addComponent(jLabel6)
							.addComponent(jLabel7))
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(pruefling, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
							.addComponent(fach, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(pruefer, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(part, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(zp, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(tutor, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
					.addComponent(einzelpruefung)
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
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel2)
					.addComponent(pruefling, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel3)
					.addComponent(fach, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel4)
					.addComponent(pruefer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel5)
					.addComponent(part, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel6)
					.addComponent(zp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel7)
					.addComponent(tutor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(einzelpruefung)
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
	 * Füllt die Prüferliste mit den Lehrkräften des gewählten Fachs.
	 */
	private void fachActionPerformed(java.awt.event.ActionEvent evt) {
		// Emptying the list and adding the placeholder first gives the examiner list BITTEWAEHLEN
		// at index 0 in every case, including when the placeholder subject is chosen.
		pruefer.removeAllItems();
		pruefer.addItem(MyConstants.BITTEWAEHLEN);
		// Index -1 and index 0 both skip the query, so going back to the placeholder subject
		// leaves only the placeholder examiner.
		if (fach.getSelectedIndex() > 0) {
			// Einträge der Form "fk#bezeichnung#afNR", das Kürzel ist das erste Feld.
			ArrayList<String> lehrer = db.getAlleFachlehrerKuerzel(getFK());
			for (String kuerzel : lehrer) {
				// Each entry is added as returned, so the examiner text saved later is exactly
				// this string.
				pruefer.addItem(kuerzel);
			}
		}
	}

	private String getFK() {
		// The subject key is the first '#'-separated part of the selected entry. Both callers
		// check that fach has a real selection before calling it.
		return Hilfsfunktionen.trenneString(fach.getSelectedItem().toString(), "#")[0];
	}

	/**
	 * Speichert die Prüfung, wenn Prüfling, Fach, Prüfer und Tutor angegeben sind.
	 */
	private void speichernActionPerformed(java.awt.event.ActionEvent evt) {
		String name = pruefling.getText().trim();
		// A selected index <= 0 covers both the placeholder and an empty list. This check runs
		// before getFK, which needs a selected entry.
		if (name.isEmpty() || fach.getSelectedIndex() <= 0 || pruefer.getSelectedIndex() <= 0 || tutor.getSelectedIndex() <= 0) {
			meldungen.setForeground(Color.red);
			meldungen.setText("Bitte geben Sie Prüfling, Fach, Prüfer und Tutor an!");
			// Returning early keeps all input so the user can complete it.
			return;
		}
		// "keine" steht für ZPKEINE, den leeren String.
		String zpArt = zp.getSelectedIndex() == 0 ? Hilfsfunktionen.ZPKEINE : zp.getSelectedItem().toString();
		// Arguments in order are name, examiner entry, subject key, exam type, separate-group
		// flag, zp value and tutor abbreviation. A false result shows the error below and keeps
		// the input.
		if (db.saveEinzelpruefung(name, pruefer.getSelectedItem().toString(), getFK(), part.getSelectedItem().toString(),
				einzelpruefung.isSelected(), zpArt, tutor.getSelectedItem().toString())) {
			// RGB 0, 153, 0 is a dark green.
			meldungen.setForeground(new Color(0, 153, 0));
			meldungen.setText("Die Prüfung von " + name + " wurde gespeichert.");
			// Only the name is cleared, while subject, examiner, type, zp and tutor stay selected,
			// so the next exam with the same data needs only a new name.
			pruefling.setText("");
			// Der Aufrufer lädt den Planer bei der Rückkehr nicht neu, daher wird die Liste der
			// Prüfungsgruppen hier aufgefüllt.
			planer.fuellePruefungen();
		} else {
			// Nothing is cleared on failure.
			meldungen.setForeground(Color.red);
			meldungen.setText("Die Prüfung konnte nicht gespeichert werden.");
		}
	}

	/**
	 * beendet den Dialog und zeigt die Planeransicht wieder an
	 */
	private void beendenActionPerformed(java.awt.event.ActionEvent evt) {
		// The planner is shown first, then this frame is disposed.
		this.planer.setVisible(true);
		this.dispose();
	}

	/**
	 * holt Fächer und Lehrkräfte aus der Datenbank
	 */
	private void resetData() {
		// Emptying the lists first avoids duplicate entries if resetData runs again. Selecting the
		// re-added placeholder fires the fach listener, which resets the examiner list.
		fach.removeAllItems();
		fach.addItem(MyConstants.BITTEWAEHLEN);
		for (String f : db.getAlleFaecherFK()) {
			fach.addItem(f);
		}
		tutor.removeAllItems();
		tutor.addItem(MyConstants.BITTEWAEHLEN);
		// Tutors are chosen from all teachers' abbreviations.
		for (String kuerzel : db.getAlleLehrerkuerzel()) {
			tutor.addItem(kuerzel);
		}
	}

	private JButton beenden;
	private JCheckBox einzelpruefung;
	private JComboBox<String> fach;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel meldungen;
	private JComboBox<String> part;
	private JTextField pruefling;
	private JComboBox<String> pruefer;
	private JButton speichern;
	private JComboBox<String> tutor;
	private JComboBox<String> zp;
}
