/*
 * Lets the user add exam rooms one at a time while the planner window is hidden. The constructor
 * hides the given planner, builds the widgets and sizes the frame with pack, then sets the icon,
 * the position and the close handler. Saving trims the typed name and runs three checks in turn:
 * the name must not be empty, it must pass Hilfsfunktionen.checkRaumbezeichnung, and db.existsRaum
 * must not find it. Only then is db.saveRaum called, and the frame stays open for more rooms.
 * Closing by button or by the window's close control shows the planner again and disposes the
 * frame.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Frame zum Hinzufügen eines Prüfungsraums. Die Planeransicht ist verborgen, solange es offen ist,
 * und wird beim Schließen wieder angezeigt.
 */
public final class GUI_RaumAdd extends JFrame 
{
	/**
	 * Planner window, hidden in the constructor and shown again by raumAddBeendenActionPerformed.
	 * The constructor calls setVisible on it at once, so a planner must be passed.
	 */
	private GUI_Planeransicht planer = null;
	/**
	 * Query object the save handler uses for the existence check and the insert.
	 */
	private DB_Anfragen db = null;

	private JLabel jLabel10;
	private JLabel jLabel18;
	private JScrollPane jScrollPane1;
	private JTextArea jTextArea1;
	private JTextField raumAddRaum;
	private JButton raumAddBeenden;
	private JLabel raumAddMeldungen;
	private JButton raumAddSave;

	public GUI_RaumAdd(GUI_Planeransicht planer, DB_Anfragen db) 
	{
		this.planer = planer;
		this.db = db;
		// The planner stays hidden until one of the two close paths calls setVisible(true) on it.
		planer.setVisible(false);
		initComponents();
		initFrame();
	}

	private void initComponents() 
	{
		jLabel10 = new JLabel();
		jLabel18 = new JLabel();
		raumAddRaum = new JTextField();
		raumAddMeldungen = new JLabel();
		raumAddSave = new JButton();
		raumAddBeenden = new JButton();
		jScrollPane1 = new JScrollPane();
		jTextArea1 = new JTextArea();

		// The window's close control does nothing by itself. The WindowListener added in initFrame
		// sends it to the same handler as the close button, so the planner is shown again either
		// way.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Raum hinzufügen");

		jLabel10.setFont(new java.awt.Font("Noto Sans", 1, 23));
		jLabel10.setText("Raum hinzufügen");

		jLabel18.setText("Raumbezeichnung:");
		jLabel18.setFocusable(false);

		// This hint line is also the message area: the save handler overwrites its text and colour
		// with each result.
		raumAddMeldungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about.png")));
		raumAddMeldungen.setText("Die Raumbezeichnung darf keine Leerzeichen, Klammern und Schrägstriche enthalten!");
		raumAddMeldungen.setFocusable(false);

		raumAddSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-save.png")));
		raumAddSave.setText("Raum speichern");
		raumAddSave.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				raumAddSaveActionPerformed(evt);
			}
		});

		raumAddBeenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		raumAddBeenden.setText("schließen");
		raumAddBeenden.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				raumAddBeendenActionPerformed(evt);
			}
		});

		// A borderless pane with no scroll bars holds the read-only, word-wrapped text area, so
		// the description looks like a multi-line label.
		jScrollPane1.setBorder(null);
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		jScrollPane1.setFocusable(false);
		jScrollPane1.setOpaque(false);

		jTextArea1.setEditable(false);
		jTextArea1.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea1.setColumns(20);
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(3);
		jTextArea1.setText("Hier können Sie einen Prüfungsraum hinzufügen.\n" +
				"Um den Raum im Planer nutzen zu können, müssen Sie ihn in der Tage-Raum-Zuordnung einem Tag zuordnen.");
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setBorder(null);
		jTextArea1.setFocusable(false);
		jTextArea1.setOpaque(false);
		jScrollPane1.setViewportView(jTextArea1);

		// Vertical order is title, description, name row, message line, buttons. The 18-pixel gap
		// above the buttons may stretch to Short.MAX_VALUE, so any extra height goes there.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(jLabel10)
								.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(jLabel18)
										.addGap(18, 18, 18)
										.addComponent(raumAddRaum))
								.addComponent(raumAddMeldungen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(raumAddBeenden)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(raumAddSave)))
						.addContainerGap())
				);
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
								.addComponent(raumAddRaum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addComponent(raumAddMeldungen, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, Short.MAX_VALUE)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(raumAddBeenden)
								.addComponent(raumAddSave))
						.addContainerGap())
				);

		// pack sizes the frame from the preferred sizes set above; the description pane asks for a
		// width of 560 pixels.
		pack();
	}

	private void raumAddBeendenActionPerformed(java.awt.event.ActionEvent evt) 
	{
		// Shows the planner first, then disposes this frame. The event is not read, which lets the
		// window listener pass null.
		planer.setVisible(true);
		dispose();
	}

	/**
	 * Speichert den Raum, wenn die Bezeichnung nicht leer, gültig und noch nicht vorhanden ist.
	 */
	private void raumAddSaveActionPerformed(java.awt.event.ActionEvent evt) 
	{
		// Trimming makes input of only spaces count as empty, and " R1 " is checked and saved as
		// "R1".
		String raum = raumAddRaum.getText().trim();
		// Red is set once for all three rejections; only the success branch switches to black.
		raumAddMeldungen.setForeground(Color.RED);
		// The checks stop at the first failure, so db.existsRaum is queried only for a non-empty
		// name that passed the character check.
		if (raum.isEmpty())
			raumAddMeldungen.setText("Sie müssen eine Bezeichnung eingeben!");
		else if (!Hilfsfunktionen.checkRaumbezeichnung(raum))
			raumAddMeldungen.setText("Die Raumbezeichnung enthält ungültige Zeichen!");
		else if (db.existsRaum(raum))
			raumAddMeldungen.setText("Der Raum " + raum + " ist bereits vorhanden.");
		else
		{
			db.saveRaum(raum);
			raumAddMeldungen.setText("Der Raum " + raum + " wurde gespeichert.");
			raumAddMeldungen.setForeground(Color.BLACK);
			// Clearing the field readies the frame for the next room; the success message stays
			// until the next save attempt.
			raumAddRaum.setText("");
		}
	}

	/**
	 * Runs after pack, so centerFrame works with the final frame size.
	 */
	private void initFrame()
	{
		this.setIconImage(PConfig.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// Passes null because raumAddBeendenActionPerformed does not use its event.
				raumAddBeendenActionPerformed(null);
			}
		});
	}
}
