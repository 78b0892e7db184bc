/*
 * Deletes one examination chosen from a list of all examinations, and reloads that list after
 * every attempt so it follows the database. If the exam has a day set and is neither first nor
 * last in its group, the user is first asked how the rest of the group closes the gap, and that
 * choice goes to the database as a text mode. Any other exam is deleted with the mode "nicht". The
 * planner view is hidden while the window is open and is shown again when the window closes
 * through either the button or the close control.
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

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

/**
 * Fenster zum Löschen einer Prüfung. Die Planeransicht ist verborgen, solange das Fenster offen
 * ist, und wird beim Schließen wieder angezeigt (und neu geladen).
 */
public final class GUI_PruefungDel extends JFrame {

	private GUI_Planeransicht planer = null;
	private DB_Anfragen db = null;

	/**
	 * resetData runs last because it fills pruefung, which initComponents creates, and it also
	 * puts the placeholder at index 0.
	 */
	public GUI_PruefungDel(GUI_Planeransicht planer, DB_Anfragen db) {
		this.planer = planer;
		this.db = db;
		this.planer.setVisible(false);
		initComponents();
		initFrame();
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
				beendenActionPerformed(null);
			}
		});
	}

	private void initComponents() {

		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		// Created empty; resetData supplies the placeholder and the entries.
		pruefung = new JComboBox<>();
		meldungen = new JLabel();
		beenden = new JButton();
		loeschen = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Prüfung löschen");

		jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
		jLabel1.setText("Prüfung löschen");

		jLabel2.setText("Wählen Sie die zu löschende Prüfung (Nr, Prüfling, Fach, Prüfer, Tag):");

		meldungen.setText("Wählen Sie eine Prüfung aus.");
		meldungen.setToolTipText("Hier sehen Sie Meldungen.");

		beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
		beenden.setText("schließen");
		beenden.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				beendenActionPerformed(evt);
			}
		});

		loeschen.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png"))); // NOI18N
		loeschen.setText("löschen");
		loeschen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				loeschenActionPerformed(evt);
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
					.addComponent(pruefung, 0, 450, Short.MAX_VALUE)
					.addComponent(meldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(beenden)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(loeschen)))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabel1)
				.addGap(18, 18, 18)
				.addComponent(jLabel2)
				.addGap(12, 12, 12)
				.addComponent(pruefung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(meldungen)
				.addGap(18, 18, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(beenden)
					.addComponent(loeschen))
				.addContainerGap())
		);

		pack();
	}

	/**
	 * Löscht die gewählte Prüfung. Liegt eine gesetzte Prüfung mitten in ihrer Gruppe, wird
	 * gefragt, wie die Gruppe die Lücke schließen soll.
	 */
	private void loeschenActionPerformed(java.awt.event.ActionEvent evt) {
		// Index 0 is the placeholder, so nothing is deleted without a real choice.
		if (pruefung.getSelectedIndex() <= 0) {
			meldungen.setForeground(Color.red);
			meldungen.setText("Bitte wählen Sie eine Prüfung aus.");
			return;
		}
		// Einträge der Form "prNR#pruefling#fk#pruefer#tag".
		String[] daten = Hilfsfunktionen.trenneString(pruefung.getSelectedItem().toString(), "#");
		// For an entry starting with "17#", field 0 gives number 17. The group is then looked up
		// by that number, because the entry does not carry it.
		int prNR = Integer.parseInt(daten[0]);
		String pgruppe = String.valueOf(db.getPGruppeFromPrNr(prNR));
		// "nicht" lässt die Zeiten der übrigen Prüflinge stehen. delPruefung wertet delArt nur für
		// eine gesetzte Prüfung mitten in ihrer Gruppe aus.
		String delArt = "nicht";
		// A day of "null" or blank means the exam has no time yet. Only a scheduled exam with
		// examinees both before and after it in its group needs a decision. Both position checks
		// take the exam number and the group number as text.
		if (!daten[4].equals("null") && !daten[4].trim().isEmpty()
				&& !db.istErsterPruefling(daten[0], pgruppe) && !db.istLetzterPruefling(daten[0], pgruppe)) {
			String[] optionen = { "unten", "oben", "nicht" };
			// The dialog proposes "nicht". Closing it returns a negative value, which cancels the
			// deletion without a message and leaves the list unchanged.
			int wahl = JOptionPane.showOptionDialog(this,
					"Die Prüfung liegt mitten in ihrer Prüfungsgruppe. Wie soll die Lücke geschlossen werden?\n"
					+ "unten: die vorigen Prüflinge rücken nach (der erste Zeitpunkt wird frei)\n"
					+ "oben: die folgenden Prüflinge rücken nach (der letzte Zeitpunkt wird frei)\n"
					+ "nicht: die Lücke bleibt",
					"Prüfung löschen", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, optionen, optionen[2]);
			if (wahl < 0) {
				return;
			}
			// The chosen option's text itself becomes the mode, so renaming an option changes what
			// delPruefung receives.
			delArt = optionen[wahl];
		}
		if (db.delPruefung(prNR, delArt)) {
			meldungen.setForeground(new Color(0, 153, 0));
			// The examinee and the subject come from fields 1 and 2 of the chosen entry.
			meldungen.setText("Die Prüfung von " + daten[1] + " im Fach " + daten[2] + " wurde gelöscht.");
		} else {
			meldungen.setForeground(Color.red);
			meldungen.setText("Die Prüfung konnte nicht gelöscht werden.");
		}
		// Reloading after success or failure drops a deleted entry and sets the selection back to
		// the placeholder.
		resetData();
	}

	/**
	 * beendet den Dialog und zeigt die Planeransicht wieder an
	 */
	private void beendenActionPerformed(java.awt.event.ActionEvent evt) {
		// Shows the planner and disposes this window; evt is null when the call comes from the
		// window listener.
		this.planer.setVisible(true);
		this.dispose();
	}

	/**
	 * holt alle Prüfungen neu
	 */
	private void resetData() {
		// Clearing first means repeated calls never duplicate entries.
		pruefung.removeAllItems();
		pruefung.addItem(MyConstants.BITTEWAEHLEN);
		// The entries come in the "#"-separated form that loeschenActionPerformed splits.
		for (String p : db.getAllePruefungen(false)) {
			pruefung.addItem(p);
		}
	}

	private JButton beenden;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JButton loeschen;
	private JLabel meldungen;
	private JComboBox<String> pruefung;
}
