/*
 * Lets the user enter a new teacher's abbreviation, name, up to three subject abbreviations and a
 * chair flag, then saves them through DB_Anfragen. The constructor hides the planner view, builds
 * the widgets, fills the three subject lists from the database and then centers the frame. Saving
 * checks the input in a fixed order. On success it clears the form so another teacher can be
 * entered without reopening the frame. The close button and the window's close box both go through
 * one handler, which shows the planner again and disposes this frame.
 */
package gui;

import config.PConfig;

import constants.MyConstants;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Frame zum Hinzufügen einer Lehrkraft mit bis zu drei Fächern. Die Planeransicht ist verborgen,
 * solange es offen ist, und wird beim Schließen wieder angezeigt.
 */
public final class GUI_LehrerAdd extends JFrame 
{
	/**
	 * Planner view that stays hidden while this frame is open; it must not be null, because the
	 * constructor calls setVisible on it straight away.
	 */
	private GUI_Planeransicht planer = null;
	/**
	 * Database access used both to fill the subject lists and to check and store the new teacher.
	 */
	private DB_Anfragen db = null;

	private JLabel jLabel10;
	private JLabel jLabel18;
	private JLabel jLabel19;
	private JLabel jLabel20;
	private JTextField lehrerAddKuerzel;
	private JTextField lehrerAddName;
	private JComboBox<String> lehrerAddFach1;
	private JComboBox<String> lehrerAddFach2;
	private JComboBox<String> lehrerAddFach3;
	private JCheckBox lehrerAddVorsitz;
	private JButton lehrerAddBeenden;
	private JLabel lehrerAddMeldungen;
	private JButton lehrerAddSave;

	/**
	 * db must be assigned before initComponents, which fills the subject lists from it. The
	 * planner is hidden first and is shown again only by lehrerAddBeendenActionPerformed.
	 */
	public GUI_LehrerAdd(GUI_Planeransicht planer, DB_Anfragen db) 
	{
		this.planer = planer;
		this.db = db;
		planer.setVisible(false);
		initComponents();
		initFrame();
	}

	private void initComponents() 
	{
		jLabel10 = new JLabel();
		jLabel18 = new JLabel();
		jLabel19 = new JLabel();
		jLabel20 = new JLabel();
		lehrerAddKuerzel = new JTextField();
		lehrerAddName = new JTextField();
		lehrerAddFach1 = new JComboBox<>();
		lehrerAddFach2 = new JComboBox<>();
		lehrerAddFach3 = new JComboBox<>();
		lehrerAddVorsitz = new JCheckBox();
		lehrerAddMeldungen = new JLabel();
		lehrerAddSave = new JButton();
		lehrerAddBeenden = new JButton();

		// The frame ignores the close box on its own; the window listener added in initFrame
		// routes it to the close handler, so the planner is restored instead of left hidden.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Lehrkraft hinzufügen");

		jLabel10.setFont(new java.awt.Font("Noto Sans", 1, 23));
		jLabel10.setText("Lehrkraft hinzufügen");

		jLabel18.setText("Kürzel:");
		jLabel18.setFocusable(false);
		jLabel19.setText("Name:");
		jLabel19.setFocusable(false);
		jLabel20.setText("Fächer:");
		jLabel20.setFocusable(false);

		lehrerAddVorsitz.setText("kann den Vorsitz führen");

		lehrerAddMeldungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about.png")));
		lehrerAddMeldungen.setText("Bitte geben Sie Kürzel, Name und Fächer der Lehrkraft ein.");
		lehrerAddMeldungen.setFocusable(false);

		lehrerAddSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-save.png")));
		lehrerAddSave.setText("Lehrkraft speichern");
		lehrerAddSave.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				lehrerAddSaveActionPerformed(evt);
			}
		});

		lehrerAddBeenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		lehrerAddBeenden.setText("schließen");
		lehrerAddBeenden.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				lehrerAddBeendenActionPerformed(evt);
			}
		});

		// The abbreviation field keeps a fixed preferred width of 100 and the three subject lists
		// sit side by side in one row. The stretchable gap between the two buttons pushes close to
		// the left edge and save to the right.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(jLabel10)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(jLabel18)
												.addComponent(jLabel19)
												.addComponent(jLabel20))
										.addGap(18, 18, 18)
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(lehrerAddKuerzel, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(lehrerAddName)
												.addGroup(layout.createSequentialGroup()
														.addComponent(lehrerAddFach1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(lehrerAddFach2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(lehrerAddFach3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
												.addComponent(lehrerAddVorsitz)))
								.addComponent(lehrerAddMeldungen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(lehrerAddBeenden)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(lehrerAddSave)))
						.addContainerGap())
				);
		// The message label is fixed at 32 pixels high. The gap above the buttons grows from 18
		// without limit, so any extra height keeps the buttons at the bottom.
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jLabel10)
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel18)
								.addComponent(lehrerAddKuerzel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addGap(12, 12, 12)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel19)
								.addComponent(lehrerAddName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addGap(12, 12, 12)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel20)
								.addComponent(lehrerAddFach1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(lehrerAddFach2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(lehrerAddFach3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addGap(12, 12, 12)
						.addComponent(lehrerAddVorsitz)
						.addGap(18, 18, 18)
						.addComponent(lehrerAddMeldungen, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, Short.MAX_VALUE)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(lehrerAddBeenden)
								.addComponent(lehrerAddSave))
						.addContainerGap())
				);

		// The lists are filled before pack, so the preferred widths of the subject lists take
		// their entries into account.
		fuelleFaecher();
		pack();
	}

	/**
	 * Füllt die drei Fächerlisten mit den Fachkürzeln; "-- bitte wählen --" bedeutet kein Fach.
	 */
	private void fuelleFaecher()
	{
		// Each list is rebuilt from a fresh query, so the subjects are read from the database
		// three times per fill.
		for (JComboBox<String> box : new JComboBox[] { lehrerAddFach1, lehrerAddFach2, lehrerAddFach3 })
		{
			// Clearing first matters because this method also runs after every successful save;
			// without it the entries would be appended a second time.
			box.removeAllItems();
			// As the first item added to an empty list, the placeholder becomes the selection, so
			// after every fill each list starts at index 0.
			box.addItem(MyConstants.BITTEWAEHLEN);
			// Einträge haben die Form "fk#bezeichnung#afNR".
			for (String f : db.getAlleFaecherFK())
				box.addItem(f.split("#")[0]);
		}
	}

	/**
	 * Shared by the close button and the window listener, which passes null as the event; the
	 * event is never read.
	 */
	private void lehrerAddBeendenActionPerformed(java.awt.event.ActionEvent evt) 
	{
		planer.setVisible(true);
		dispose();
	}

	/**
	 * Speichert die Lehrkraft, wenn Kürzel und Name angegeben und beide noch nicht vergeben sind.
	 * Das Kürzel darf keine Leerzeichen enthalten.
	 */
	private void lehrerAddSaveActionPerformed(java.awt.event.ActionEvent evt) 
	{
		// Surrounding spaces are trimmed, so input made only of spaces counts as empty.
		String kuerzel = lehrerAddKuerzel.getText().trim();
		String name = lehrerAddName.getText().trim();
		// Red is set before the checks so every rejection message shows in red; only the success
		// branch switches the text to black.
		lehrerAddMeldungen.setForeground(Color.RED);
		// The checks run in this order and stop at the first failure. For example, an abbreviation
		// with a space is reported as such even if it is also taken. The database is asked only
		// once the input itself has passed.
		if (kuerzel.isEmpty() || name.isEmpty())
			lehrerAddMeldungen.setText("Sie müssen Kürzel und Name eingeben!");
		else if (Hilfsfunktionen.hatLeerzeichen(kuerzel))
			lehrerAddMeldungen.setText("Das Kürzel darf keine Leerzeichen enthalten!");
		else if (db.istBereitsVorhandenKuerzel(kuerzel))
			lehrerAddMeldungen.setText("Das Kürzel " + kuerzel + " ist bereits vergeben.");
		else if (db.istBereitsVorhandenLehrername(name))
			lehrerAddMeldungen.setText("Eine Lehrkraft mit dem Namen " + name + " ist bereits vorhanden.");
		else
		{
			// A subject list left on the placeholder passes the placeholder text itself. The chair
			// checkbox is passed as 1 when ticked and 0 otherwise.
			db.saveNeueLehrkraft(kuerzel, name, lehrerAddFach1.getSelectedItem().toString(),
					lehrerAddFach2.getSelectedItem().toString(), lehrerAddFach3.getSelectedItem().toString(),
					lehrerAddVorsitz.isSelected() ? 1 : 0, false);
			lehrerAddMeldungen.setText("Die Lehrkraft " + kuerzel + " wurde gespeichert.");
			lehrerAddMeldungen.setForeground(Color.BLACK);
			// Clearing the fields and refilling the subject lists returns the form to its starting
			// state, with each list back on the placeholder.
			lehrerAddKuerzel.setText("");
			lehrerAddName.setText("");
			lehrerAddVorsitz.setSelected(false);
			fuelleFaecher();
		}
	}

	private void initFrame()
	{
		// The close listener is added here, after the widgets exist, so closing the window takes
		// the same path as the close button.
		this.setIconImage(PConfig.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				lehrerAddBeendenActionPerformed(null);
			}
		});
	}
}
