/*
 * A Swing window for renaming a teacher. The constructor hides the given planner window, builds
 * the widgets and fills the combo box through resetData from db.getAlleLehrer(). Picking an entry
 * copies it into the text field and stores it in nameAlt. Saving trims the new name, rejects an
 * empty name, a missing selection or a name reported by db.istBereitsVorhandenLehrername, and
 * otherwise passes nameAlt and the new name to db.updateLehrername. Closing, by button or by the
 * window's close control, makes the planner visible again and disposes this window.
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
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Fenster zum Ändern des Namens einer Lehrkraft. Die Planeransicht ist verborgen, solange es offen
 * ist, und wird beim Schließen wieder angezeigt.
 */
public final class GUI_LehrerNameEdit extends JFrame
{
	/**
	 * The constructor calls setVisible on this reference, so it must not be null;
	 * beendenActionPerformed shows it again.
	 */
	private GUI_Planeransicht planer = null;
	private DB_Anfragen db = null;
	/** Der zuletzt in der Liste gewählte Name; er ist der Schlüssel der Änderung. */
	private String nameAlt = "";

	/**
	 * initComponents must run before resetData, because resetData fills lehrername and clears
	 * nameneu, which are still null until initComponents creates them.
	 */
	public GUI_LehrerNameEdit(GUI_Planeransicht planer, DB_Anfragen db)
	{
		this.planer = planer;
		this.db = db;
		planer.setVisible(false);
		initComponents();
		initFrame();
		resetData();
	}

	private void initFrame()
	{
		this.setIconImage(PConfig.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);
		// Because of DO_NOTHING_ON_CLOSE, this listener is the only thing the close control
		// triggers. It passes a null event, which beendenActionPerformed never reads.
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				beendenActionPerformed(null);
			}
		});
	}

	private void initComponents()
	{
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel6 = new JLabel();
		lehrername = new JComboBox<>();
		nameneu = new JTextField();
		meldungen = new JLabel();
		beenden = new JButton();
		speichern = new JButton();

		// Swing itself neither hides nor disposes the frame, so closing always goes through
		// beendenActionPerformed and the planner is shown again.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Namen ändern");

		jLabel1.setFont(new Font("Noto Sans", 1, 23));
		jLabel1.setText("Namen einer Lehrkraft ändern");

		jLabel2.setText("Wählen Sie die zu bearbeitende Lehrkraft:");
		jLabel3.setText("Lehrkraft:");
		jLabel6.setText("ändern in:");

		lehrername.setToolTipText("Wählen Sie eine Lehrkraft aus.");
		// Programmatic changes from resetData also reach this listener: removeAllItems leaves
		// index -1, and adding the first item selects index 0. The index test in
		// lehrernameActionPerformed keeps these events from setting nameAlt.
		lehrername.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				lehrernameActionPerformed(evt);
			}
		});

		meldungen.setText("Wählen Sie eine Lehrkraft aus.");

		beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		beenden.setText("schließen");
		beenden.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				beendenActionPerformed(evt);
			}
		});

		speichern.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png")));
		speichern.setText("speichern");
		speichern.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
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
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(jLabel3)
							.addComponent(jLabel6))
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(lehrername, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(nameneu)))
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
				.addGap(12, 12, 12)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel3)
					.addComponent(lehrername, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel6)
					.addComponent(nameneu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(meldungen)
				.addGap(18, 18, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(speichern)
					.addComponent(beenden))
				.addContainerGap())
		);

		pack();
	}

	/**
	 * Übernimmt den gewählten Namen in das Textfeld. Der Platzhalter (Index 0) ändert nichts.
	 */
	private void lehrernameActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Index 0 is the placeholder added first in resetData, and -1 means the list is empty.
		// Choosing the placeholder after a teacher keeps the earlier nameAlt and text field.
		if (lehrername.getSelectedIndex() > 0)
		{
			meldungen.setForeground(Color.black);
			meldungen.setText("Bearbeiten Sie nun den Namen.");
			nameneu.setText(lehrername.getSelectedItem().toString());
			// nameAlt stays fixed while the user edits nameneu, so it still identifies the row to
			// change when saving.
			nameAlt = lehrername.getSelectedItem().toString();
		}
	}

	/**
	 * Ändert den Namen; ein Name, den schon eine Lehrkraft trägt, wird abgelehnt.
	 */
	private void speichernActionPerformed(java.awt.event.ActionEvent evt)
	{
		// The checks run in this order: empty text, no selection, name already present, then the
		// update itself. Only the last branch writes to the database. Trimming turns "  Meier "
		// into "Meier" and a blank-only entry into "", which the first branch rejects.
		String name = nameneu.getText().trim();
		if (name.isEmpty())
		{
			meldungen.setForeground(Color.red);
			meldungen.setText("Sie müssen eine Bezeichnung eingeben!");
		}
		else if (nameAlt.isEmpty())
		{
			meldungen.setForeground(Color.red);
			meldungen.setText("Bitte wählen Sie eine Lehrkraft aus.");
		}
		else if (db.istBereitsVorhandenLehrername(name))
		{
			meldungen.setForeground(Color.red);
			meldungen.setText("Dieser Name ist schon vorhanden.");
		}
		else if (db.updateLehrername(nameAlt, name))
		{
			meldungen.setForeground(Color.green);
			meldungen.setText("Der Name wurde geändert.");
			// The success text stays visible because resetData leaves meldungen alone. The
			// reloaded list then shows the new name, and nameAlt is cleared.
			resetData();
		}
		else
		{
			// Reached when db.updateLehrername returns false; the selection and the typed name
			// stay in place so the user can retry.
			meldungen.setForeground(Color.red);
			meldungen.setText("Fehler: Der Name konnte nicht geändert werden.");
		}
	}

	private void beendenActionPerformed(java.awt.event.ActionEvent evt)
	{
		// The planner is shown before this window is disposed.
		planer.setVisible(true);
		dispose();
	}

	/**
	 * Lädt die Lehrkräfte neu und leert die Eingabe.
	 */
	private void resetData()
	{
		// The list is read before the old items are removed. With an empty result, the box holds
		// only the placeholder.
		ArrayList<String> lehrer = db.getAlleLehrer();
		lehrername.removeAllItems();
		lehrername.addItem(MyConstants.BITTEWAEHLEN);
		for (String l : lehrer)
			lehrername.addItem(l);
		nameneu.setText("");
		// Clearing nameAlt means a save without a fresh selection ends in the "Bitte wählen"
		// branch.
		nameAlt = "";
	}

	private JButton beenden;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel6;
	private JLabel meldungen;
	private JComboBox<String> lehrername;
	private JTextField nameneu;
	private JButton speichern;
}
