/*
 * Lets the user choose a candidate, then one of that candidate's exams, and read or store the
 * extra preparation minutes for it through DB_Anfragen. The exam list is refilled from
 * getPruefungenDesPrueflings whenever the candidate changes. Selecting an exam loads its stored
 * minutes with getZusatzzeitFuerVorbereitung, keyed by the exam number taken from the end of the
 * entry text. Saving writes the minutes with insertOrUpdateZusatzzeit and keeps all selections.
 * The planner is hidden while the window is open and shown again by beendenActionPerformed.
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
 * Fenster zum Ändern der zusätzlichen Vorbereitungszeit einer Prüfung eines Prüflings. Die
 * Planeransicht ist verborgen, solange es offen ist, und wird beim Schließen wieder angezeigt.
 */
public final class GUI_PrueflingeVZedit extends JFrame
{
	private GUI_Planeransicht planer = null;
	private DB_Anfragen db = null;

	public GUI_PrueflingeVZedit(GUI_Planeransicht planer, DB_Anfragen db)
	{
		this.planer = planer;
		this.db = db;
		// The planner is hidden before the window is built; the close box and the button both
		// restore it through beendenActionPerformed.
		planer.setVisible(false);
		initComponents();
		initFrame();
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
		pruefling = new JComboBox<>();
		pruefung = new JComboBox<>();
		minuten = new JTextField();
		meldungen = new JLabel();
		beenden = new JButton();
		speichern = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Vorbereitungszeit ändern");

		jLabel1.setFont(new Font("Noto Sans", 1, 23));
		jLabel1.setText("Zusätzliche Vorbereitungszeit");

		jLabel2.setText("Prüfling:");
		jLabel3.setText("Prüfung:");
		jLabel4.setText("zusätzliche Minuten:");

		// The candidate list is filled before its listener is attached. Filling therefore fires no
		// prueflingActionPerformed, and the exam list starts empty.
		pruefling.addItem(MyConstants.BITTEWAEHLEN);
		for (String p : db.getAllePrueflingsNamen())
			pruefling.addItem(p);
		pruefling.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				prueflingActionPerformed(evt);
			}
		});

		// pruefung has no placeholder entry, so its index 0 is a real exam.
		pruefung.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				pruefungActionPerformed(evt);
			}
		});

		// Five columns set only the preferred width, and the layout keeps the field at that size.
		minuten.setColumns(5);
		meldungen.setText("Wählen Sie einen Prüfling und eine Prüfung aus.");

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
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(jLabel2)
							.addComponent(jLabel3)
							.addComponent(jLabel4))
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(pruefling, 0, 350, Short.MAX_VALUE)
							.addComponent(pruefung, 0, 350, Short.MAX_VALUE)
							.addComponent(minuten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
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
				.addGap(12, 12, 12)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel3)
					.addComponent(pruefung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(12, 12, 12)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel4)
					.addComponent(minuten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
	 * Füllt die Liste der Prüfungen des gewählten Prüflings; Einträge haben die Form
	 * "fk, zeit, tag, pruefer, prNR".
	 */
	private void prueflingActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Emptying the exam list fires pruefungActionPerformed with index -1, which it ignores;
		// minuten is cleared after that.
		pruefung.removeAllItems();
		minuten.setText("");
		// Index 0 is the placeholder, so only a real candidate loads exams; otherwise the list
		// stays empty.
		if (pruefling.getSelectedIndex() > 0)
		{
			ArrayList<String> pruefungen = db.getPruefungenDesPrueflings(pruefling.getSelectedItem().toString());
			// A null result is treated like no exams. Swing selects the first entry added to the
			// empty list, so pruefungActionPerformed shows that exam's minutes at once.
			if (pruefungen != null)
				for (String p : pruefungen)
					pruefung.addItem(p);
		}
	}

	/**
	 * Zeigt die bisher gespeicherte Zusatzzeit der gewählten Prüfung (0, wenn keine).
	 */
	private void pruefungActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Index -1 occurs while the list is being emptied or when it has no entries.
		if (pruefung.getSelectedIndex() >= 0)
			minuten.setText(String.valueOf(db.getZusatzzeitFuerVorbereitung(getPrNR())));
	}

	/** Prüfungsnummer der gewählten Prüfung, das letzte Feld des Eintrags */
	private int getPrNR()
	{
		// Takes the last part, so earlier fields may themselves contain ', '. For example, 'D,
		// 08:00, Mo, ABC, 17' splits into five parts and gives 17.
		String[] teile = pruefung.getSelectedItem().toString().split(", ");
		return Integer.parseInt(teile[teile.length - 1]);
	}

	private void speichernActionPerformed(java.awt.event.ActionEvent evt)
	{
		String min = minuten.getText().trim();
		// Red is set up front for every failure branch; only a successful save switches to green.
		meldungen.setForeground(Color.red);
		// Index -1 means no exam is chosen, which also covers no candidate being chosen, because
		// the exam list is empty then.
		if (pruefung.getSelectedIndex() < 0)
			meldungen.setText("Bitte wählen Sie einen Prüfling und eine Prüfung aus.");
		else if (!Hilfsfunktionen.istZahl(min))
			meldungen.setText("Bitte geben Sie die Minuten als ganze Zahl ein.");
		else if (db.insertOrUpdateZusatzzeit(getPrNR(), Integer.parseInt(min)))
		{
			// Inputs and selections stay as they are after saving, so the minutes just saved
			// remain shown.
			meldungen.setForeground(Color.green);
			meldungen.setText("Die Vorbereitungszeit wurde gespeichert.");
		}
		else
			meldungen.setText("Fehler: Die Vorbereitungszeit konnte nicht gespeichert werden.");
	}

	private void beendenActionPerformed(java.awt.event.ActionEvent evt)
	{
		// The planner is shown before this frame is disposed.
		planer.setVisible(true);
		dispose();
	}

	private JButton beenden;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel meldungen;
	private JTextField minuten;
	private JComboBox<String> pruefling;
	private JComboBox<String> pruefung;
	private JButton speichern;
}
