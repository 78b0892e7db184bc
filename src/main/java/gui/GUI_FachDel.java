/*
 * Non-modal window that lists subjects offered for deletion and deletes the selected one through
 * DB_Anfragen. resetData fills the combo box with a placeholder at index 0, followed by the
 * entries from getFaecherForDel. The delete handler refuses the placeholder and takes the
 * abbreviation before the first '#'. It then calls delFach, and on success reloads the list so the
 * deleted subject disappears. Closing by either path disposes the frame.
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
 * Fenster zum Löschen eines Fachs. Angeboten werden nur Fächer, die weder in Prüfungen noch von
 * Lehrkräften verwendet werden. Die Planeransicht bleibt dabei sichtbar.
 */
public final class GUI_FachDel extends JFrame
{
	/**
	 * Database access shared with the caller, used for the list and the deletion.
	 */
	private DB_Anfragen db = null;

	public GUI_FachDel(GUI_Planeransicht planer, DB_Anfragen db)
	{
		this.db = db;
		initComponents();
		initFrame();
		// resetData comes last because it fills the combo box created in initComponents. The frame
		// size was already fixed by pack while the list was empty.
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
		auswahl = new JComboBox<>();
		meldungen = new JLabel();
		beenden = new JButton();
		loeschen = new JButton();

		// The window's close button is routed to beendenActionPerformed by the WindowAdapter from
		// initFrame.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Fach löschen");

		jLabel1.setFont(new Font("Noto Sans", 1, 23));
		jLabel1.setText("Fach löschen");

		jLabel2.setText("Fächer, die in Prüfungen oder von Lehrkräften verwendet werden, können nicht gelöscht werden.");
		jLabel3.setText("Fach:");

		meldungen.setText("Wählen Sie das zu löschende Fach aus.");

		beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		beenden.setText("schließen");
		beenden.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				beendenActionPerformed(evt);
			}
		});

		loeschen.setIcon(new ImageIcon(getClass().getResource("/resources/delete-outline.png")));
		loeschen.setText("löschen");
		loeschen.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				loeschenActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The combo box has a minimum width of 0 and stretches to fill its row next to the "Fach:"
		// label. An elastic gap pushes the two buttons to opposite edges.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel1)
					.addComponent(jLabel2)
					.addGroup(layout.createSequentialGroup()
						.addComponent(jLabel3)
						.addGap(18, 18, 18)
						.addComponent(auswahl, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addComponent(meldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(beenden)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(loeschen)))
				.addContainerGap())
		);
		// The gap above the buttons grows from 18 without limit, so extra height is placed there.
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
					.addComponent(auswahl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(meldungen)
				.addGap(18, 18, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(loeschen)
					.addComponent(beenden))
				.addContainerGap())
		);

		pack();
	}

	/**
	 * Löscht das gewählte Fach.
	 */
	private void loeschenActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Index 0 is the placeholder and -1 means nothing is selected; both are rejected before
		// any database call.
		if (auswahl.getSelectedIndex() <= 0)
		{
			meldungen.setForeground(Color.red);
			meldungen.setText("Bitte wählen Sie ein Fach aus.");
			return;
		}
		// Einträge haben die Form "fk#bezeichnung".
		String fk = auswahl.getSelectedItem().toString().split("#")[0];
		// delFach reports success as a boolean. Only on true is the list reloaded, so a failed
		// delete leaves the selection in place for another try.
		if (db.delFach(fk))
		{
			meldungen.setForeground(Color.green);
			meldungen.setText("Das Fach " + fk + " wurde gelöscht.");
			// The success message is set first; resetData does not touch the label, so it stays
			// green while the list drops the subject and falls back to the placeholder.
			resetData();
		}
		else
		{
			meldungen.setForeground(Color.red);
			meldungen.setText("Fehler: Das Fach konnte nicht gelöscht werden.");
		}
	}

	private void beendenActionPerformed(java.awt.event.ActionEvent evt)
	{
		dispose();
	}

	private void resetData()
	{
		// The list is fetched before the box is cleared; no action listener is attached to this
		// box, so refilling it triggers nothing.
		ArrayList<String> faecher = db.getFaecherForDel();
		auswahl.removeAllItems();
		// The placeholder at index 0 is what the delete handler's index check relies on.
		auswahl.addItem(MyConstants.BITTEWAEHLEN);
		for (String f : faecher)
			auswahl.addItem(f);
	}

	private JComboBox<String> auswahl;
	private JButton beenden;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JButton loeschen;
	private JLabel meldungen;
}
