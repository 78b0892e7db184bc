/*
 * Lets the user rename a room while the planner window is hidden. The constructor hides the
 * planner, builds and sizes the widgets, and sets the icon, the position and the close handler. It
 * then loads all rooms from db.getRaeume through resetData. Choosing a room copies its name into
 * the text field and records it in nameAlt. Saving validates the edited name and passes the old
 * and new name to db.updateRaumbezeichnung. A successful rename also swaps the name in
 * planer.raumfilter and reloads the list. Closing by button or by the window control shows the
 * planner and disposes the frame.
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
 * Fenster zum Umbenennen eines Prüfungsraums. Die Planeransicht ist verborgen, solange es offen
 * ist, und wird beim Schließen wieder angezeigt (und dabei neu geladen).
 */
public final class GUI_RaumRen extends JFrame
{
	/**
	 * Planner whose public raumfilter list is edited when a rename succeeds.
	 */
	private GUI_Planeransicht planer = null;
	private DB_Anfragen db = null;
	/** Der zuletzt in der Liste gewählte Raum; er ist der Schlüssel der Umbenennung. */
	private String nameAlt = "";

	public GUI_RaumRen(GUI_Planeransicht planer, DB_Anfragen db)
	{
		this.planer = planer;
		this.db = db;
		planer.setVisible(false);
		initComponents();
		initFrame();
		// resetData runs last: it fills raumbez, which is created in initComponents, and clears
		// nameAlt.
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
		jLabel6 = new JLabel();
		raumbez = new JComboBox<>();
		raumbezneu = new JTextField();
		raumAddMeldungen = new JLabel();
		meldungen = new JLabel();
		beenden = new JButton();
		speichern = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Raum umbenennen");

		jLabel1.setFont(new Font("Noto Sans", 1, 23));
		jLabel1.setText("Raumbezeichnung ändern");

		jLabel2.setText("Wählen Sie den zu bearbeitenden Raum:");
		jLabel3.setText("Raum:");
		jLabel6.setText("ändern in:");

		raumbez.setToolTipText("Wählen Sie einen Raum aus.");
		// This listener also fires when resetData clears and refills the box, not only when the
		// user chooses. raumbezActionPerformed ignores those events through its index check.
		raumbez.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				raumbezActionPerformed(evt);
			}
		});

		// Fixed hint on allowed characters; result messages go to meldungen below it.
		raumAddMeldungen.setText("Die Raumbezeichnung darf keine Leerzeichen, Klammern und Schrägstriche enthalten!");
		meldungen.setText("Wählen Sie einen Raum aus.");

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
							.addComponent(raumbez, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(raumbezneu)))
					.addComponent(raumAddMeldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
					.addComponent(raumbez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel6)
					.addComponent(raumbezneu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(raumAddMeldungen)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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
	 * Übernimmt den gewählten Raum in das Textfeld. Der Platzhalter (Index 0) ändert nichts.
	 */
	private void raumbezActionPerformed(java.awt.event.ActionEvent evt)
	{
		// removeAllItems leaves index -1, and the first addItem selects the placeholder at 0. Both
		// fail this test, so a refill by resetData copies nothing into the field.
		if (raumbez.getSelectedIndex() > 0)
		{
			meldungen.setForeground(Color.black);
			meldungen.setText("Bearbeiten Sie nun die Raumbezeichnung.");
			raumbezneu.setText(raumbez.getSelectedItem().toString());
			// nameAlt, not the text field, decides which room is renamed, so the user may edit the
			// field freely.
			nameAlt = raumbez.getSelectedItem().toString();
		}
	}

	/**
	 * Benennt den Raum in Raum und Pruefung um; der Raumfilter des Planers folgt der Umbenennung.
	 */
	private void speichernActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Trimmed, so an entry of only spaces counts as empty.
		String name = raumbezneu.getText().trim();
		// The checks stop at the first failure, in this order: empty name, no room chosen (nameAlt
		// still empty from resetData), invalid characters, then the database update.
		if (name.isEmpty())
		{
			meldungen.setForeground(Color.red);
			meldungen.setText("Sie müssen eine Bezeichnung eingeben!");
		}
		else if (nameAlt.isEmpty())
		{
			meldungen.setForeground(Color.red);
			meldungen.setText("Bitte wählen Sie einen Raum aus.");
		}
		else if (!Hilfsfunktionen.checkRaumbezeichnung(name))
		{
			meldungen.setForeground(Color.red);
			meldungen.setText("Die Raumbezeichnung enthält ungültige Zeichen!");
		}
		else if (db.updateRaumbezeichnung(nameAlt, name))
		{
			// Adding first and removing second swaps the name in place. Example: filter [R1, R2],
			// renaming R1 to R3 gives [R1, R2, R3] and then [R2, R3].
			planer.raumfilter.add(name);
			planer.raumfilter.remove(nameAlt);
			meldungen.setForeground(Color.green);
			meldungen.setText("Der Raum wurde umbenannt.");
			// The reload lists the new name and clears both the field and nameAlt, so saving again
			// right away is rejected as an empty name.
			resetData();
		}
		else
		{
			// Every false return from updateRaumbezeichnung is reported with this message.
			meldungen.setForeground(Color.red);
			meldungen.setText("Diese Raumbezeichnung ist schon vorhanden.");
		}
	}

	private void beendenActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Shows the planner, then disposes the frame. The event is unused, which allows the null
		// passed from initFrame.
		planer.setVisible(true);
		dispose();
	}

	/**
	 * Lädt die Räume neu und leert die Eingabe.
	 */
	private void resetData()
	{
		// Unlike the delete window, the names from getRaeume are added as they are, without
		// splitting at '#'.
		ArrayList<String> raeume = db.getRaeume();
		raumbez.removeAllItems();
		raumbez.addItem(MyConstants.BITTEWAEHLEN);
		for (String r : raeume)
			raumbez.addItem(r);
		raumbezneu.setText("");
		nameAlt = "";
	}

	private JButton beenden;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel6;
	private JLabel meldungen;
	private JLabel raumAddMeldungen;
	private JComboBox<String> raumbez;
	private JTextField raumbezneu;
	private JButton speichern;
}
