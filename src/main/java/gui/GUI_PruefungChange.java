/*
 * Replaces the examiner of a whole examination group in three dependent steps. Choosing the
 * current examiner fills the group list with that examiner's groups. Choosing a group fills the
 * new-examiner list with the subject teachers of that group's subject. Saving hands the group
 * number and the new examiner to the database. Each combo box keeps a placeholder at index 0, so
 * an index above 0 means a real choice, and every reload puts the placeholder back first.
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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Fenster zum Austauschen des Prüfers einer ganzen Prüfungsgruppe. Die Planeransicht ist
 * verborgen, solange das Fenster offen ist, und wird beim Schließen wieder angezeigt.
 */
public final class GUI_PruefungChange extends JFrame {

	private GUI_Planeransicht planer = null;
	private DB_Anfragen db = null;

	/**
	 * The planner is hidden before anything else. initComponents must run before the loop because
	 * it creates prueferAlt, whose placeholder stays at index 0 ahead of the teacher codes.
	 */
	public GUI_PruefungChange(GUI_Planeransicht planer, DB_Anfragen db) {
		this.planer = planer;
		this.db = db;
		this.planer.setVisible(false);
		initComponents();
		initFrame();
		for (String kuerzel : db.getAlleLehrerkuerzel()) {
			prueferAlt.addItem(kuerzel);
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
				beendenActionPerformed(null);
			}
		});
	}

	private void initComponents() {

		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		// Each list starts with only the placeholder, which matches the start message asking for
		// the current examiner.
		prueferAlt = new JComboBox<>(new String[] { MyConstants.BITTEWAEHLEN });
		gruppe = new JComboBox<>(new String[] { MyConstants.BITTEWAEHLEN });
		prueferNeu = new JComboBox<>(new String[] { MyConstants.BITTEWAEHLEN });
		meldungen = new JLabel();
		beenden = new JButton();
		speichern = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Prüfer austauschen");

		jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
		jLabel1.setText("Prüfer austauschen");

		jLabel2.setText("bisheriger Prüfer:");
		jLabel3.setText("Prüfungsgruppe (Tag, Raum, Fach, Nr, Anzahl):");
		jLabel4.setText("neuer Prüfer:");

		// Selecting an examiner or a group cascades into the next list. prueferNeu has no listener
		// because only the save button reads it.
		prueferAlt.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				prueferAltActionPerformed(evt);
			}
		});
		gruppe.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				gruppeActionPerformed(evt);
			}
		});

		meldungen.setText("Wählen Sie den bisherigen Prüfer aus.");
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
		// The combo boxes prefer 420 pixels but stretch with the window, and the flexible gap
		// between the two buttons pushes speichern to the right edge.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel1)
					.addComponent(jLabel2)
					.addComponent(prueferAlt, 0, 420, Short.MAX_VALUE)
					.addComponent(jLabel3)
					.addComponent(gruppe, 0, 420, Short.MAX_VALUE)
					.addComponent(jLabel4)
					.addComponent(prueferNeu, 0, 420, Short.MAX_VALUE)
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
				.addComponent(prueferAlt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jLabel3)
				.addComponent(gruppe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jLabel4)
				.addComponent(prueferNeu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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
	 * lädt die Prüfungsgruppen des gewählten Prüfers
	 */
	private void prueferAltActionPerformed(java.awt.event.ActionEvent evt) {
		// Reloading puts the placeholder back as the selected item. In Swing this fires gruppe's
		// action listener, so the new-examiner list is emptied as well.
		gruppe.removeAllItems();
		gruppe.addItem(MyConstants.BITTEWAEHLEN);
		if (prueferAlt.getSelectedIndex() > 0) {
			// Einträge der Form "tag ###raum ###fk###pgruppe###anzahl", null bei einem Fehler.
			ArrayList<String> gruppen = db.getAllePruefungsgruppenVonPruefer(prueferAlt.getSelectedItem().toString());
			// On null only the placeholder remains, and the user cannot go on to a group.
			if (gruppen != null) {
				for (String g : gruppen) {
					gruppe.addItem(g);
				}
			}
		}
	}

	/**
	 * bietet die Fachlehrkräfte des Fachs der gewählten Gruppe an
	 */
	private void gruppeActionPerformed(java.awt.event.ActionEvent evt) {
		prueferNeu.removeAllItems();
		prueferNeu.addItem(MyConstants.BITTEWAEHLEN);
		if (gruppe.getSelectedIndex() > 0) {
			// Splitting at "###" gives day, room, subject, group number and count. For "Mo ###R1
			// ###M###12###3", index 2 is "M"; the spaces in the day and room fields do not shift
			// that index.
			String fk = gruppe.getSelectedItem().toString().split("###")[2];
			for (String kuerzel : db.getAlleFachlehrerKuerzel(fk)) {
				// String.equals against the selected item leaves the current examiner out, so a
				// group cannot be handed to the examiner it already has.
				if (!kuerzel.equals(prueferAlt.getSelectedItem())) {
					prueferNeu.addItem(kuerzel);
				}
			}
		}
	}

	/**
	 * speichert den neuen Prüfer für alle Prüfungen der gewählten Gruppe
	 */
	private void speichernActionPerformed(java.awt.event.ActionEvent evt) {
		// Index 0 in either list is the placeholder, so a missing choice only sets a red hint and
		// writes nothing.
		if (gruppe.getSelectedIndex() <= 0 || prueferNeu.getSelectedIndex() <= 0) {
			meldungen.setForeground(Color.red);
			meldungen.setText("Bitte wählen Sie eine Prüfungsgruppe und den neuen Prüfer aus.");
			return;
		}
		// Field 3 of the group entry is the group number, "12" for "Mo ###R1 ###M###12###3".
		// changePruefer receives only this number and the new teacher code.
		String pgruppe = gruppe.getSelectedItem().toString().split("###")[3];
		String neu = prueferNeu.getSelectedItem().toString();
		// changePruefer reports success as a boolean. Only on true is the green message shown and
		// the list reloaded.
		if (db.changePruefer(pgruppe, neu)) {
			meldungen.setForeground(new Color(0, 153, 0));
			meldungen.setText("Die Prüfungsgruppe " + pgruppe + " wird nun von " + neu + " geprüft.");
			// Die Gruppe gehört nicht mehr dem bisherigen Prüfer, daher seine Liste neu laden.
			prueferAltActionPerformed(null);
		} else {
			meldungen.setForeground(Color.red);
			meldungen.setText("Der Prüfer konnte nicht ausgetauscht werden.");
		}
	}

	/**
	 * beendet den Dialog und zeigt die Planeransicht wieder an
	 */
	private void beendenActionPerformed(java.awt.event.ActionEvent evt) {
		// Shows the planner before disposing this window. It is reached from the close button and,
		// with evt null, from the window listener.
		this.planer.setVisible(true);
		this.dispose();
	}

	private JButton beenden;
	/**
	 * Holds the placeholder followed by the chosen examiner's group entries in the "###"-separated
	 * form.
	 */
	private JComboBox<String> gruppe;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel meldungen;
	private JComboBox<String> prueferAlt;
	private JComboBox<String> prueferNeu;
	private JButton speichern;
}
