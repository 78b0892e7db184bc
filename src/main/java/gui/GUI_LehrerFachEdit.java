/*
 * Lets the user pick a teacher and a subject abbreviation, then add that subject to the teacher or
 * remove it, through DB_Anfragen. Both lists are filled once while the widgets are built. Picking
 * a teacher shows that teacher's current subjects in a label. Each add or remove first checks that
 * both lists have a real choice, reports the result in the message label and then reloads the
 * subject label from the database. Closing by button or by the window's close box shows the
 * planner view again and disposes the frame.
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
import javax.swing.LayoutStyle;

/**
 * Fenster zum Hinzufügen und Entfernen der Fächer einer Lehrkraft. Die Planeransicht ist verborgen,
 * solange es offen ist, und wird beim Schließen wieder angezeigt.
 */
public final class GUI_LehrerFachEdit extends JFrame
{
	private GUI_Planeransicht planer = null;
	private DB_Anfragen db = null;

	/**
	 * db must be set before initComponents, which queries it to fill both lists.
	 */
	public GUI_LehrerFachEdit(GUI_Planeransicht planer, DB_Anfragen db)
	{
		this.planer = planer;
		this.db = db;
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
		lehrer = new JComboBox<>();
		faecherLehrer = new JLabel();
		fach = new JComboBox<>();
		meldungen = new JLabel();
		beenden = new JButton();
		hinzufuegen = new JButton();
		entfernen = new JButton();

		// The close box does nothing on its own; initFrame routes it to beendenActionPerformed so
		// the planner view is shown again.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Fächer einer Lehrkraft bearbeiten");

		jLabel1.setFont(new Font("Noto Sans", 1, 23));
		jLabel1.setText("Fächer einer Lehrkraft bearbeiten");

		jLabel2.setText("Lehrkraft:");
		jLabel3.setText("unterrichtet:");
		jLabel4.setText("Fach:");

		// The teacher strings are later passed unchanged to the database calls, so each entry must
		// be the value those calls expect.
		lehrer.addItem(MyConstants.BITTEWAEHLEN);
		for (String l : db.getAlleLehrer())
			lehrer.addItem(l);
		// The listener is attached only after the list is filled. Adding the first item to an
		// empty list selects it, and attaching the listener afterwards keeps that selection from
		// calling zeigeFaecher during construction.
		lehrer.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				zeigeFaecher();
			}
		});

		// The subject list is filled once and is not refreshed while the frame is open.
		fach.addItem(MyConstants.BITTEWAEHLEN);
		// Einträge haben die Form "fk#bezeichnung#afNR".
		for (String f : db.getAlleFaecherFK())
			fach.addItem(f.split("#")[0]);

		// "-" stands for no teacher chosen, the same text zeigeFaecher shows for the placeholder.
		faecherLehrer.setText("-");
		meldungen.setText("Wählen Sie eine Lehrkraft und ein Fach aus.");

		beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		beenden.setText("schließen");
		beenden.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				beendenActionPerformed(evt);
			}
		});

		hinzufuegen.setIcon(new ImageIcon(getClass().getResource("/resources/add.png")));
		hinzufuegen.setText("Fach hinzufügen");
		hinzufuegen.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				hinzufuegenActionPerformed(evt);
			}
		});

		entfernen.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png")));
		entfernen.setText("Fach entfernen");
		entfernen.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				entfernenActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The teacher list may shrink to 0, prefers a width of 300 and stretches with the frame.
		// Close sits at the left, and remove and add sit at the right.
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
							.addComponent(lehrer, 0, 300, Short.MAX_VALUE)
							.addComponent(faecherLehrer)
							.addComponent(fach, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addComponent(meldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(beenden)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(entfernen)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(hinzufuegen)))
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
					.addComponent(lehrer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(12, 12, 12)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel3)
					.addComponent(faecherLehrer))
				.addGap(12, 12, 12)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel4)
					.addComponent(fach, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(meldungen)
				.addGap(18, 18, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(beenden)
					.addComponent(entfernen)
					.addComponent(hinzufuegen))
				.addContainerGap())
		);

		pack();
	}

	/**
	 * Zeigt die Fächer der gewählten Lehrkraft, z. B. "M, D".
	 */
	private void zeigeFaecher()
	{
		// Index 0 is the placeholder and -1 an empty list, so only a real teacher triggers a
		// query; otherwise the label goes back to "-".
		if (lehrer.getSelectedIndex() > 0)
			faecherLehrer.setText(db.getFaecherFromLehrer(lehrer.getSelectedItem().toString()));
		else
			faecherLehrer.setText("-");
	}

	/**
	 * true, wenn Lehrkraft und Fach gewählt sind; sonst erscheint ein Hinweis.
	 */
	private boolean istGewaehlt()
	{
		// Both lists must be past index 0. The warning is set as a side effect, so callers only
		// need to return when the result is false.
		if (lehrer.getSelectedIndex() > 0 && fach.getSelectedIndex() > 0)
			return true;
		meldungen.setForeground(Color.red);
		meldungen.setText("Bitte wählen Sie eine Lehrkraft und ein Fach aus.");
		return false;
	}

	private void hinzufuegenActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (!istGewaehlt())
			return;
		String fk = fach.getSelectedItem().toString();
		// addFachForLehrkraft liefert false, wenn das Fach schon zugeordnet ist.
		if (db.addFachForLehrkraft(lehrer.getSelectedItem().toString(), fk))
		{
			meldungen.setForeground(Color.green);
			meldungen.setText("Das Fach " + fk + " wurde hinzugefügt.");
		}
		else
		{
			meldungen.setForeground(Color.red);
			meldungen.setText("Das Fach " + fk + " ist der Lehrkraft bereits zugeordnet.");
		}
		// The subject label is reloaded after either outcome, so it shows what the database now
		// returns for the teacher.
		zeigeFaecher();
	}

	private void entfernenActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (!istGewaehlt())
			return;
		String fk = fach.getSelectedItem().toString();
		// Unlike adding, a false result here is reported as a general error rather than as a
		// subject that was not assigned.
		if (db.delFachForLehrkraft(lehrer.getSelectedItem().toString(), fk))
		{
			meldungen.setForeground(Color.green);
			meldungen.setText("Das Fach " + fk + " wurde entfernt.");
		}
		else
		{
			meldungen.setForeground(Color.red);
			meldungen.setText("Fehler: Das Fach konnte nicht entfernt werden.");
		}
		zeigeFaecher();
	}

	/**
	 * Used by the close button and, with a null event, by the window listener.
	 */
	private void beendenActionPerformed(java.awt.event.ActionEvent evt)
	{
		planer.setVisible(true);
		dispose();
	}

	/**
	 * These widget fields are assigned in initComponents and are null until it runs.
	 */
	private JButton beenden;
	private JButton entfernen;
	private JComboBox<String> fach;
	private JLabel faecherLehrer;
	private JButton hinzufuegen;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JComboBox<String> lehrer;
	private JLabel meldungen;
}
