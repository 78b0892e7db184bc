/*
 * Non-modal window for entering a new subject's abbreviation, name and task field, which are
 * written through the shared DB_Anfragen. The save handler trims both text fields and rejects
 * empty input. It then checks the abbreviation against each entry from getAlleFaecherFK and only
 * after that calls saveFach. After a successful save the text fields are cleared, but the window
 * stays open for the next entry. Closing with the window's close button and closing with the
 * "schließen" button both go through the same handler, which disposes the frame.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Frame zum Hinzufügen eines Fachs. Die Planeransicht bleibt dabei sichtbar.
 */
public final class GUI_FachAdd extends JFrame 
{
	/**
	 * Database access shared with the caller, used for both the duplicate check and the insert.
	 */
	private DB_Anfragen db = null;

	private JLabel jLabel10;
	private JLabel jLabel18;
	private JLabel jLabel19;
	private JLabel jLabel20;
	private JTextField fachAddBez;
	/**
	 * Task field selector; its selected value is passed to saveFach as text.
	 */
	private JComboBox<String> fachAddAF;
	private JScrollPane jScrollPane1;
	private JTextArea jTextArea1;
	private JTextField fachAddFK;
	private JButton fachAddBeenden;
	/**
	 * Status line: red for rejected input, black after a successful save.
	 */
	private JLabel fachAddMeldungen;
	private JButton fachAddSave;

	public GUI_FachAdd(GUI_Planeransicht planer, DB_Anfragen db) 
	{
		this.db = db;
		// Components and their listeners exist before initFrame sets the icon and adds the close
		// handler.
		initComponents();
		initFrame();
	}

	private void initComponents() 
	{
		jLabel10 = new JLabel();
		jLabel18 = new JLabel();
		jLabel19 = new JLabel();
		jLabel20 = new JLabel();
		fachAddBez = new JTextField();
		fachAddAF = new JComboBox<>();
		fachAddFK = new JTextField();
		fachAddMeldungen = new JLabel();
		fachAddSave = new JButton();
		fachAddBeenden = new JButton();
		jScrollPane1 = new JScrollPane();
		jTextArea1 = new JTextArea();

		// The window's close button does nothing on its own; the WindowAdapter added in initFrame
		// routes it to the same dispose path as the close button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Fach hinzufügen");

		jLabel10.setFont(new java.awt.Font("Noto Sans", 1, 23));
		jLabel10.setText("Fach hinzufügen");

		jLabel18.setText("Fachkürzel:");
		jLabel18.setFocusable(false);
		jLabel19.setText("Bezeichnung:");
		jLabel19.setFocusable(false);
		jLabel20.setText("Aufgabenfeld:");
		jLabel20.setFocusable(false);

		// 1 bis 3 sind die Aufgabenfelder, 4 steht für Sport und BLL.
		fachAddAF.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4" }));

		// The save handler changes only this label's text and colour, so the info icon stays for
		// every later message.
		fachAddMeldungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about.png")));
		fachAddMeldungen.setText("Bitte geben Sie Kürzel, Bezeichnung und Aufgabenfeld des Fachs ein.");
		fachAddMeldungen.setFocusable(false);

		fachAddSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-save.png")));
		fachAddSave.setText("Fach speichern");
		fachAddSave.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				// Delegates to the save handler, where validation and the insert take place on the
				// event thread.
				fachAddSaveActionPerformed(evt);
			}
		});

		fachAddBeenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		fachAddBeenden.setText("schließen");
		fachAddBeenden.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				fachAddBeendenActionPerformed(evt);
			}
		});

		// Without a border, scroll bars or opacity, the scroll pane and its text area look like a
		// plain wrapped label.
		jScrollPane1.setBorder(null);
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		jScrollPane1.setFocusable(false);
		jScrollPane1.setOpaque(false);

		// The text is read-only and wrapped at word boundaries over 3 rows. Because the area is
		// set non-opaque below, the window background shows through.
		jTextArea1.setEditable(false);
		jTextArea1.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea1.setColumns(20);
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(3);
		jTextArea1.setText("Hier können Sie ein Fach hinzufügen. Das Fachkürzel muss eindeutig sein.\n" +
				"Aufgabenfeld 4 steht für Sport und die besondere Lernleistung (BLL).");
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setBorder(null);
		jTextArea1.setFocusable(false);
		jTextArea1.setOpaque(false);
		jScrollPane1.setViewportView(jTextArea1);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Labels sit in one column and their fields in a second column 18 pixels to the right. The
		// task field combo box keeps its preferred width while the text fields stretch. An elastic
		// gap pushes the close and save buttons to opposite edges.
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(jLabel10)
								.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(jLabel18)
												.addComponent(jLabel19)
												.addComponent(jLabel20))
										.addGap(18, 18, 18)
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(fachAddFK)
												.addComponent(fachAddBez)
												.addComponent(fachAddAF, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
								.addComponent(fachAddMeldungen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(fachAddBeenden)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(fachAddSave)))
						.addContainerGap())
				);
		// Each label shares a baseline with its field, and the message label prefers a height of
		// 32. The gap above the buttons grows from 18 without limit, so extra height goes there.
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jLabel10)
						.addGap(18, 18, 18)
						.addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel18)
								.addComponent(fachAddFK, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addGap(12, 12, 12)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel19)
								.addComponent(fachAddBez, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addGap(12, 12, 12)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel20)
								.addComponent(fachAddAF, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addComponent(fachAddMeldungen, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, Short.MAX_VALUE)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(fachAddBeenden)
								.addComponent(fachAddSave))
						.addContainerGap())
				);

		pack();
	}

	private void fachAddBeendenActionPerformed(java.awt.event.ActionEvent evt) 
	{
		// Frees the frame; any input typed but not saved is discarded.
		dispose();
	}

	/**
	 * Speichert das Fach, wenn Kürzel und Bezeichnung angegeben sind und das Kürzel noch nicht
	 * vorhanden ist (saveFach selbst prüft das nicht).
	 */
	private void fachAddSaveActionPerformed(java.awt.event.ActionEvent evt) 
	{
		// Trimming makes input of only spaces count as empty, and " M " is stored as "M".
		String fk = fachAddFK.getText().trim();
		String bez = fachAddBez.getText().trim();
		// Red is set before the branches, so both rejection messages appear red; only the success
		// path switches back to black.
		fachAddMeldungen.setForeground(Color.RED);
		if (fk.isEmpty() || bez.isEmpty())
			fachAddMeldungen.setText("Sie müssen Kürzel und Bezeichnung eingeben!");
		else if (istVorhanden(fk))
			fachAddMeldungen.setText("Das Fachkürzel " + fk + " ist bereits vorhanden.");
		else
		{
			// The selected entry is passed as text, for example "2".
			db.saveFach(fk, bez, fachAddAF.getSelectedItem().toString());
			fachAddMeldungen.setText("Das Fach " + fk + " wurde gespeichert.");
			fachAddMeldungen.setForeground(Color.BLACK);
			// Clearing the text fields readies the form for the next subject, while the task field
			// selection is kept.
			fachAddFK.setText("");
			fachAddBez.setText("");
		}
	}

	/**
	 * true, wenn es das Fachkürzel schon gibt (Einträge von getAlleFaecherFK: "fk#bezeichnung#afNR").
	 */
	private boolean istVorhanden(String fk)
	{
		// Each check queries the database again, so a subject saved earlier in this window is
		// already caught. The comparison is exact and case-sensitive: for the entry
		// "M#Mathematik#2", fk "M" gives true, but "m" does not.
		for (String f : db.getAlleFaecherFK())
			if (f.split("#")[0].equals(fk))
				return true;
		return false;
	}

	/**
	 * Runs after pack, so centerFrame works with the final frame size.
	 */
	private void initFrame()
	{
		// Runs after initComponents, so the frame is centred at its packed size.
		this.setIconImage(PConfig.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);
		// Calls the same handler as the close button, with a null event; the handler never reads
		// the event, so null is harmless.
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				fachAddBeendenActionPerformed(null);
			}
		});
	}
}
