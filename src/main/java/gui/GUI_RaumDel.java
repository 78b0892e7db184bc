/*
 * Lets the user delete rooms one at a time while the planner window is hidden. The constructor
 * hides the planner, builds and sizes the widgets, and sets the icon, the position and the close
 * handler. It then fills the combo box through resetData from db.getRaeumeForDel. Deleting first
 * asks db.raumWirdVerwendet, then calls db.delRaum; on success the room is also removed from the
 * planner's raumfilter list and the box is refilled. Both the close button and the window's close
 * control show the planner again and dispose the frame.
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
 * Fenster zum Löschen eines Raums. Angeboten werden nur Räume, die in keiner Prüfung verwendet
 * werden. Die Planeransicht ist verborgen, solange es offen ist, und wird beim Schließen wieder
 * angezeigt (und dabei neu geladen).
 */
public final class GUI_RaumDel extends JFrame
{
	/**
	 * Planner hidden by the constructor. Its public raumfilter list is edited directly when a room
	 * is deleted.
	 */
	private GUI_Planeransicht planer = null;
	private DB_Anfragen db = null;

	public GUI_RaumDel(GUI_Planeransicht planer, DB_Anfragen db)
	{
		this.planer = planer;
		this.db = db;
		planer.setVisible(false);
		initComponents();
		initFrame();
		// resetData runs last because it fills auswahl, which exists only after initComponents.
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

		// Closing from the title bar is handled by the listener added in initFrame.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Raum löschen");

		jLabel1.setFont(new Font("Noto Sans", 1, 23));
		jLabel1.setText("Raum löschen");

		jLabel2.setText("Räume, die in Prüfungen verwendet werden, können nicht gelöscht werden.");
		jLabel3.setText("Raum:");

		meldungen.setText("Wählen Sie den zu löschenden Raum aus.");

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
	 * Löscht den gewählten Raum samt seinen Tage-Raum-Zuordnungen. Ein Raum, der im Aufsichtsplan
	 * verwendet wird, bleibt stehen.
	 */
	private void loeschenActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Index 0 is the placeholder added by resetData, and -1 means the box is empty. Both cases
		// stop here, before any database call.
		if (auswahl.getSelectedIndex() <= 0)
		{
			meldungen.setForeground(Color.red);
			meldungen.setText("Bitte wählen Sie einen Raum aus.");
			return;
		}
		// The selected item is the bare room name, because resetData dropped everything up to the
		// '#'.
		String raum = auswahl.getSelectedItem().toString();
		// The usage check runs before delRaum, so this handler passes a room used in the
		// Aufsichtsplan to delRaum only if the check reports it unused.
		if (db.raumWirdVerwendet(raum))
		{
			meldungen.setForeground(Color.red);
			meldungen.setText("Der Raum " + raum + " wird im Aufsichtsplan verwendet und kann nicht gelöscht werden.");
		}
		else if (db.delRaum(raum))
		{
			// Keeps the planner's filter free of the deleted name; remove(Object) changes nothing
			// if the name was not in the list.
			planer.raumfilter.remove(raum);
			meldungen.setForeground(Color.green);
			meldungen.setText("Der Raum " + raum + " wurde gelöscht.");
			// Refilling removes the deleted room from the choices. The first addItem on the
			// emptied box selects the placeholder, so clicking löschen again without a choice asks
			// for a selection.
			resetData();
		}
		else
		{
			meldungen.setForeground(Color.red);
			meldungen.setText("Fehler: Der Raum konnte nicht gelöscht werden.");
		}
	}

	private void beendenActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Shows the planner, then disposes the frame. The event is unused, so the listener in
		// initFrame can pass null.
		planer.setVisible(true);
		dispose();
	}

	private void resetData()
	{
		// Clearing and then adding the placeholder first keeps exactly one placeholder at index 0,
		// followed by the rooms; the index check in loeschenActionPerformed relies on this.
		ArrayList<String> raeume = db.getRaeumeForDel();
		auswahl.removeAllItems();
		auswahl.addItem(MyConstants.BITTEWAEHLEN);
		// Einträge haben die Form "rNr#raum"; angezeigt wird nur der Raum.
		for (String r : raeume)
			auswahl.addItem(r.split("#")[1]);
	}

	private JComboBox<String> auswahl;
	private JButton beenden;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JButton loeschen;
	private JLabel meldungen;
}
