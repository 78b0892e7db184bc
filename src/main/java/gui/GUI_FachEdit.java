/*
 * Non-modal window for changing a subject's abbreviation, name and task field. resetData loads all
 * subjects from getAlleFaecherFK behind a placeholder. Choosing a subject copies its three parts
 * into the edit fields and records its old abbreviation in fkAlt, which the save handler passes to
 * saveFachEdit to identify the subject. After a successful save, the planner's exam group list is
 * refilled and the form is reloaded. The reload clears fkAlt, so a further save needs a new
 * selection. Closing by either path disposes the frame.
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

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Fenster zum Bearbeiten von Kürzel, Bezeichnung und Aufgabenfeld eines Fachs. Die Planeransicht
 * bleibt sichtbar; ihre Liste der Prüfungsgruppen wird nach dem Speichern neu gefüllt, da sie Kürzel
 * und Aufgabenfeld zeigt.
 */
public final class GUI_FachEdit extends JFrame
{
	/**
	 * Planner view, kept so its exam list can be refilled after a save.
	 */
	private GUI_Planeransicht planer = null;
	/**
	 * Database access shared with the caller.
	 */
	private DB_Anfragen db = null;
	/** Kürzel des zuletzt gewählten Fachs; es ist der Schlüssel der Änderung. */
	private String fkAlt = "";

	public GUI_FachEdit(GUI_Planeransicht planer, DB_Anfragen db)
	{
		this.planer = planer;
		this.db = db;
		initComponents();
		initFrame();
		// resetData comes last because it fills the combo box and text fields created in
		// initComponents.
		resetData();
	}

	private void initFrame()
	{
		this.setIconImage(PConfig.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);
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
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		fach = new JComboBox<>();
		fkneu = new JTextField();
		bezneu = new JTextField();
		afneu = new JComboBox<>();
		meldungen = new JLabel();
		beenden = new JButton();
		speichern = new JButton();

		// The window's close button is routed to beendenActionPerformed by the WindowAdapter from
		// initFrame.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Fach bearbeiten");

		jLabel1.setFont(new Font("Noto Sans", 1, 23));
		jLabel1.setText("Fach bearbeiten");

		jLabel2.setText("Fach:");
		jLabel3.setText("Kürzel:");
		jLabel4.setText("Bezeichnung:");
		jLabel5.setText("Aufgabenfeld:");

		fach.setToolTipText("Wählen Sie ein Fach aus.");
		// This listener also fires while resetData clears and refills the box. The selection is
		// then -1 or 0, which fachActionPerformed ignores, so a reload leaves the fields empty.
		fach.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				fachActionPerformed(evt);
			}
		});

		// 1 bis 3 sind die Aufgabenfelder, 4 steht für Sport und BLL.
		afneu.setModel(new DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4" }));

		meldungen.setText("Wählen Sie ein Fach aus.");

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
		// The subject combo box starts at 300 pixels and takes extra width, the text fields
		// stretch, and the task field combo box keeps its preferred width.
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
							.addComponent(jLabel5))
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(fach, 0, 300, Short.MAX_VALUE)
							.addComponent(fkneu)
							.addComponent(bezneu)
							.addComponent(afneu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addComponent(meldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(beenden)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(speichern)))
				.addContainerGap())
		);
		// Each label shares a baseline with its field; extra height goes to the elastic gap above
		// the buttons.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabel1)
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel2)
					.addComponent(fach, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel3)
					.addComponent(fkneu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(12, 12, 12)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel4)
					.addComponent(bezneu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(12, 12, 12)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel5)
					.addComponent(afneu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
	 * Übernimmt Kürzel, Bezeichnung und Aufgabenfeld des gewählten Fachs in die Eingabefelder. Der
	 * Platzhalter (Index 0) ändert nichts.
	 */
	private void fachActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Index -1 occurs while the list is being cleared, and index 0 is the placeholder.
		if (fach.getSelectedIndex() > 0)
		{
			// Einträge haben die Form "fk#bezeichnung#afNR".
			String[] f = fach.getSelectedItem().toString().split("#");
			// The old abbreviation is kept apart because fkneu may be edited before saving.
			// Choosing "M#Mathematik#2" sets fkAlt to "M", fills the fields with "M" and
			// "Mathematik", and selects "2".
			fkAlt = f[0];
			fkneu.setText(f[0]);
			bezneu.setText(f[1]);
			// For a non-editable combo box, a value outside "1" to "4" leaves the previous
			// selection unchanged.
			afneu.setSelectedItem(f[2]);
			meldungen.setForeground(Color.black);
			meldungen.setText("Bearbeiten Sie nun das Fach.");
		}
	}

	/**
	 * Speichert die Änderung; ein neues Kürzel wird auch in Prüfungen und Fächern der Lehrkräfte
	 * übernommen und abgelehnt, wenn es schon vergeben ist.
	 */
	private void speichernActionPerformed(java.awt.event.ActionEvent evt)
	{
		String fk = fkneu.getText().trim();
		String bez = bezneu.getText().trim();
		// Red is set before the branches; only a successful save turns the message green.
		meldungen.setForeground(Color.red);
		// fkAlt is empty until a subject is chosen and again after each reload, so saving without
		// a fresh choice is refused.
		if (fkAlt.isEmpty())
			meldungen.setText("Bitte wählen Sie ein Fach aus.");
		else if (fk.isEmpty() || bez.isEmpty())
			meldungen.setText("Sie müssen Kürzel und Bezeichnung eingeben!");
		else if (db.saveFachEdit(fkAlt, fk, bez, afneu.getSelectedItem().toString()))
		{
			meldungen.setForeground(Color.green);
			meldungen.setText("Das Fach " + fk + " wurde gespeichert.");
			// Runs only after a successful save, before this form is reset.
			planer.fuellePruefungen();
			// Reloads the box so it shows the stored values and clears fkAlt and the text fields;
			// the green message stays.
			resetData();
		}
		else
			meldungen.setText("Das Fach konnte nicht gespeichert werden. Ist das Kürzel schon vergeben?");
	}

	private void beendenActionPerformed(java.awt.event.ActionEvent evt)
	{
		dispose();
	}

	/**
	 * Lädt die Fächer neu und leert die Eingabe.
	 */
	private void resetData()
	{
		fach.removeAllItems();
		fach.addItem(MyConstants.BITTEWAEHLEN);
		// Each entry keeps the "fk#bezeichnung#afNR" form that fachActionPerformed splits.
		for (String f : db.getAlleFaecherFK())
			fach.addItem(f);
		fkAlt = "";
		fkneu.setText("");
		// The task field combo box is not reset and keeps its last value until another subject is
		// chosen.
		bezneu.setText("");
	}

	private JComboBox<String> afneu;
	private JButton beenden;
	private JTextField bezneu;
	private JComboBox<String> fach;
	private JTextField fkneu;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel meldungen;
	private JButton speichern;
}
