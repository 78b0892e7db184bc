/*
 * A Swing frame for editing the stored time slots in three tabs: replace one time, shift every
 * time by a number of minutes, or append a time after the last one. The change and add tabs reload
 * alteZeiten from db.getZeiten() whenever they are shown, and the handlers write through
 * db.changeTime on the "Zeiten" and "Pruefung" tables or through db.addZeit. Changing or shifting
 * also drops three block-time tables. Each success shows a green message and starts a one-second
 * background thread that disables the back button and then restores the tab's prompt on the event
 * thread. The back button and the window close return to the planner only while that button is
 * enabled; the close button releases the database and lock and ends the process.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Every handler runs on the event dispatch thread, except the three message threads, which touch
 * components only through SwingUtilities.invokeLater.
 */
public final class GUI_ZeitenChange extends javax.swing.JFrame
{

	/* Felder */
	private final GUI_Planeransicht planer;
	/**
	 * Handles every read and write of times and table drops, and is closed by
	 * beendenActionPerformed just before the process exits.
	 */
	private final DB_Anfragen       db;
	/**
	 * Entries of the form "key#HH:MM". It is reloaded when the "change" or "add" tab is shown
	 * and before times are moved.
	 */
	private ArrayList<String>       alteZeiten;
	/**
	 * Prompt for the change tab, set in the constructor and restored by changeText one second
	 * after a successful change.
	 */
	private final String            DEFAULTTEXT      = "Bitte wählen Sie die Zeiten aus.";
	/**
	 * Prompt for the add tab, restored by changeTextAdd.
	 */
	private final String            DEFAULTTEXT_ADD  = "Bitte wählen Sie die neue Zeit aus.";
	/**
	 * Same wording as DEFAULTTEXT_ADD, but kept separate because it is restored on its own label
	 * by changeTextMove.
	 */
	private final String            DEFAULTTEXT_MOVE = "Bitte wählen Sie die neue Zeit aus.";

	/**
	 * Hour and minute strings of the last stored time, e.g. {"08", "30"} from "5#08:30", or an
	 * empty array when no time is stored; assigned only in zeitaddComponentShown.
	 */
	private String[] letzteZeit;

	/* Threads */
	Runnable changeText = new Runnable()
	{
		// Runs on its own thread, so the sleep below never blocks the UI.
		@Override
		public void run()
		{
			// Nothing in this class enables zurueck again, so after the first successful action
			// the window can only be left through beenden, which exits the process.
			deaktiviereZurueck();
			try
			{
				// Keeps the green success message visible for about one second before it is
				// replaced.
				Thread.sleep(1000);
			}
			catch (InterruptedException ex)
			{
				// An interruption is only logged; the prompt is still restored below.
				Logger.getLogger(GUI_ZeitenChange.class.getName()).log(Level.SEVERE, null, ex);
			}

			// Resets both colour and text, because the success path has turned the label green.
			setzeStandardtext(meldungen, DEFAULTTEXT);
		}
	};
	/**
	 * Same one-second pattern as changeText, acting on the add tab's label.
	 */
	Runnable changeTextAdd = new Runnable()
	{
		@Override
		public void run()
		{
			deaktiviereZurueck();
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException ex)
			{
				Logger.getLogger(GUI_ZeitenChange.class.getName()).log(Level.SEVERE, null, ex);
			}

			setzeStandardtext(meldungenAdd, DEFAULTTEXT_ADD);
		}
	};
	/**
	 * Same pattern for the move tab's label.
	 */
	Runnable changeTextMove = new Runnable()
	{
		@Override
		public void run()
		{
			deaktiviereZurueck();
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException ex)
			{
				Logger.getLogger(GUI_ZeitenChange.class.getName()).log(Level.SEVERE, null, ex);
			}

			setzeStandardtext(meldungenMove, DEFAULTTEXT_MOVE);
		}
	};
	/**
	 * Created unstarted, so the first isAlive() check in the handler is false; a Thread cannot be
	 * restarted, which is why each handler builds a fresh one. A second success within the second
	 * starts no new timer, so the prompt may return sooner than one second after the later
	 * message.
	 */
	private Thread t = new Thread(changeText);
	private Thread tAdd  = new Thread(changeTextAdd);
	private Thread tMove = new Thread(changeTextMove);

	/**
	 * Initialisiert das Frame.
	 *
	 * @param planer Die Referenz auf den aufrufenden Planer.
	 * @param db Die Referenz auf die verwendete Datenbank.
	 */
	public GUI_ZeitenChange(GUI_Planeransicht planer, DB_Anfragen db)
	{
		this.planer = planer;
		this.db = db;

		// Creates and packs every component; the label texts set below need those components to
		// exist.
		initComponents();

		// Runs after initComponents because it registers listeners and centres the frame that has
		// just been built.
		initFrame();

		meldungen.setText(DEFAULTTEXT);
		meldungenAdd.setText(DEFAULTTEXT_ADD);
		meldungenMove.setText(DEFAULTTEXT_MOVE);
	}

	/**
	 * Builds the three tab panels with GroupLayout. The behaviour lives in the listeners wired
	 * here: componentShown on the change and add panels, and actions on the four buttons.
	 */
	private void initComponents()
	{

		buttonGroup1 = new javax.swing.ButtonGroup();
		jLabel1 = new javax.swing.JLabel();
		jScrollPane2 = new javax.swing.JScrollPane();
		jTextPane1 = new javax.swing.JTextPane();
		jTabbedPane1 = new javax.swing.JTabbedPane();
		zeitchange = new javax.swing.JPanel();
		jLabel2 = new javax.swing.JLabel();
		zeitenAlt = new javax.swing.JComboBox<String>();
		jLabel3 = new javax.swing.JLabel();
		stunde = new javax.swing.JComboBox<String>();
		minute = new javax.swing.JComboBox<String>();
		jLabel4 = new javax.swing.JLabel();
		aendern = new javax.swing.JButton();
		meldungen = new javax.swing.JLabel();
		jScrollPane4 = new javax.swing.JScrollPane();
		jTextArea3 = new javax.swing.JTextArea();
		zeitmove = new javax.swing.JPanel();
		jScrollPane3 = new javax.swing.JScrollPane();
		jTextArea2 = new javax.swing.JTextArea();
		jLabel7 = new javax.swing.JLabel();
		minuteMove = new javax.swing.JComboBox<String>();
		meldungenMove = new javax.swing.JLabel();
		verschieben = new javax.swing.JButton();
		nachhinten = new javax.swing.JRadioButton();
		nachvorne = new javax.swing.JRadioButton();
		zeitadd = new javax.swing.JPanel();
		jLabel5 = new javax.swing.JLabel();
		stundeAdd = new javax.swing.JComboBox<String>();
		jLabel6 = new javax.swing.JLabel();
		minuteAdd = new javax.swing.JComboBox<String>();
		hinzufuegen = new javax.swing.JButton();
		meldungenAdd = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		jTextArea1 = new javax.swing.JTextArea();
		zurueck = new javax.swing.JButton();
		beenden = new javax.swing.JButton();

		// Title-bar closing does nothing by itself; the window listener in initFrame routes it to
		// zurueckActionPerformed.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Zeiten bearbeiten");

		jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23));     // NOI18N
		jLabel1.setText("Zeiten bearbeiten");
		jLabel1.setFocusable(false);

		jScrollPane2.setBorder(null);
		jScrollPane2.setFocusable(false);
		jScrollPane2.setOpaque(false);

		jTextPane1.setEditable(false);
		jTextPane1.setBorder(null);
		jTextPane1.setContentType("text/html");
		// The warning matches the code below: aendern and verschieben drop the three block-time
		// tables, while hinzufuegen leaves them in place.
		jTextPane1.setText("<html>\n  <head>\n\n  </head>\n  <body style=\"font-family:sanserif;font-size:14pt;\">    \n<p>Bitte bedenken Sie folgende Dinge:</p>\n<ul>\n<li><span style=\"color:red; font-weight:bold\">Folgende Daten werden gelöscht</span> (ausser bei <i>Zeit hinzufügen</i>), da die Zuordnungen nicht mehr passen:\n<ul><li>Die Blockzeiten für die Prüflinge</li>\n<li>Die Blockzeiten für Lehrkräfte</li>\n<li>Die Blockzeiten aus Stundenplanprogrammen</li>\n</ul>\n</li>\n<li><b>Schalten Sie den Computer oder den vPlaner nicht ab</b>, während die Zeiten geändert werden. Ansonsten kann die Datenbank unwiderbringlich durcheinander kommen.</li>\n<li><b>Machen Sie ein Backup der Daten!</b> (vgl. Handbuch: Sichern und Wiederherstellen)</li>\n<li>Sie müssen den vPlaner <i>neu starten</i>, damit die Änderungen aktiv werden.</li>\n  </body>\n</html>\n");
		jTextPane1.setFocusable(false);
		jTextPane1.setOpaque(false);
		jScrollPane2.setViewportView(jTextPane1);

		zeitchange.setBorder(BorderFactory.createLineBorder(new java.awt.Color(76, 135, 200)));
		// Fires each time this panel becomes visible, e.g. when its tab is selected, so the list
		// of old times reflects the database at that moment.
		zeitchange.addComponentListener(new java.awt.event.ComponentAdapter()
		{

			@Override
			public void componentShown(java.awt.event.ComponentEvent evt)
			{
				zeitchangeComponentShown(evt);
			}
		});

		jLabel2.setText("Wählen Sie die zu ändernde Zeit aus:");
		jLabel2.setFocusable(false);

		// Placeholder model only; zeitchangeComponentShown replaces the items with the stored
		// times.
		zeitenAlt.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "07:00" }));

		jLabel3.setText("Wählen Sie die neue Zeit aus:");
		jLabel3.setFocusable(false);

		// Two-digit hours, combined with the minute into "HH:MM" in aendernActionPerformed.
		stunde.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23" }));

		// Minutes in five-minute steps only, so a time can only be changed to a multiple of five
		// minutes.
		minute.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50",
																												   "55" }));

		jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel4.setText(":");
		jLabel4.setFocusable(false);

		aendern.setBackground(new java.awt.Color(76, 135, 200));
		aendern.setText("ändern");
		aendern.addActionListener(new java.awt.event.ActionListener()
		{

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				aendernActionPerformed(evt);
			}
		});

		meldungen.setFocusable(false);

		jScrollPane4.setBorder(null);
		jScrollPane4.setFocusable(false);
		jScrollPane4.setOpaque(false);

		jTextArea3.setEditable(false);
		jTextArea3.setColumns(20);
		jTextArea3.setLineWrap(true);
		jTextArea3.setRows(1);
		jTextArea3.setText("Die ausgewählte Zeit wird durch die neue Zeit ersetzt.");
		jTextArea3.setWrapStyleWord(true);
		jTextArea3.setBorder(null);
		jTextArea3.setFocusable(false);
		jTextArea3.setOpaque(false);
		jScrollPane4.setViewportView(jTextArea3);

		final javax.swing.GroupLayout zeitchangeLayout = new javax.swing.GroupLayout(zeitchange);
		zeitchange.setLayout(zeitchangeLayout);
		zeitchangeLayout.setHorizontalGroup(zeitchangeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(zeitchangeLayout.createSequentialGroup().addContainerGap()
					    .addGroup(zeitchangeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, zeitchangeLayout
																			      .createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(aendern)).addComponent(meldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(zeitchangeLayout
																				  .createSequentialGroup().addGroup(zeitchangeLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																				  .addGroup(zeitchangeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(zeitchangeLayout.createSequentialGroup().addComponent(stunde, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(minute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(214, 214, 214)).addGroup(zeitchangeLayout.createSequentialGroup().addComponent(zeitenAlt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)))).addComponent(jScrollPane4)).addContainerGap()));
		zeitchangeLayout.setVerticalGroup(zeitchangeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(zeitchangeLayout.createSequentialGroup().addContainerGap().addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addGroup(zeitchangeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel2).addComponent(zeitenAlt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(zeitchangeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel3).addComponent(stunde, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(minute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel4)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(meldungen).addGap(18, 18, 18).addComponent(aendern).addContainerGap()));

		// Tab order is change, move, add; only the change and add panels have componentShown
		// listeners.
		jTabbedPane1.addTab("Einzelne Zeit ändern", zeitchange);

		zeitmove.setBorder(BorderFactory.createLineBorder(new java.awt.Color(76, 135, 200)));

		jScrollPane3.setBorder(null);
		jScrollPane3.setFocusable(false);
		jScrollPane3.setOpaque(false);

		jTextArea2.setEditable(false);
		jTextArea2.setColumns(20);
		jTextArea2.setLineWrap(true);
		jTextArea2.setRows(1);
		jTextArea2.setText("Alle Zeiten werden um die gewählte Anzahl an Minuten verschoben.");
		jTextArea2.setWrapStyleWord(true);
		jTextArea2.setBorder(null);
		jTextArea2.setFocusable(false);
		jTextArea2.setOpaque(false);
		jScrollPane3.setViewportView(jTextArea2);

		jLabel7.setText("Wählen Sie aus, um wieviel Minuten die Zeiten verschoben werden sollen:");
		jLabel7.setFocusable(false);

		// The shift amount in minutes. Choosing "00" still runs every changeTime call and drops
		// the block-time tables after confirmation.
		minuteMove.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50",
																														 "55" }));

		meldungenMove.setFocusable(false);

		verschieben.setBackground(new java.awt.Color(76, 135, 200));
		verschieben.setText("verschieben");
		verschieben.addActionListener(new java.awt.event.ActionListener()
		{

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				verschiebenActionPerformed(evt);
			}
		});

		// The ButtonGroup keeps exactly one direction selected, and nachhinten, meaning a later
		// shift, is the default.
		buttonGroup1.add(nachhinten);
		nachhinten.setSelected(true);
		nachhinten.setText("nach hinten");

		buttonGroup1.add(nachvorne);
		nachvorne.setText("nach vorne");

		final javax.swing.GroupLayout zeitmoveLayout = new javax.swing.GroupLayout(zeitmove);
		zeitmove.setLayout(zeitmoveLayout);
		zeitmoveLayout.setHorizontalGroup(zeitmoveLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(zeitmoveLayout.createSequentialGroup().addContainerGap().addGroup(zeitmoveLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(zeitmoveLayout.createSequentialGroup().addGap(12, 12, 12).addComponent(nachvorne).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(nachhinten).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(zeitmoveLayout.createSequentialGroup().addGroup(zeitmoveLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(meldungenMove, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jScrollPane3).addGroup(GroupLayout.Alignment.TRAILING, zeitmoveLayout
																																																				       .createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(verschieben)).addGroup(GroupLayout.Alignment.TRAILING, zeitmoveLayout
																																																						    .createSequentialGroup().addComponent(jLabel7).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(minuteMove, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()))));
		zeitmoveLayout.setVerticalGroup(zeitmoveLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(zeitmoveLayout.createSequentialGroup().addContainerGap().addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addGroup(zeitmoveLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel7).addComponent(minuteMove, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(zeitmoveLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nachhinten).addComponent(nachvorne)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 25, Short.MAX_VALUE).addComponent(meldungenMove).addGap(18, 18, 18).addComponent(verschieben).addContainerGap()));

		jTabbedPane1.addTab("Zeiten verschieben", zeitmove);

		zeitadd.setBorder(BorderFactory.createLineBorder(new java.awt.Color(76, 135, 200)));
		zeitadd.addComponentListener(new java.awt.event.ComponentAdapter()
		{

			@Override
			public void componentShown(java.awt.event.ComponentEvent evt)
			{
				zeitaddComponentShown(evt);
			}
		});

		jLabel5.setText("Wählen Sie die neue Zeit aus:");
		jLabel5.setFocusable(false);

		// Hours without a leading zero. hinzufuegenActionPerformed parses them with
		// Integer.parseInt for the comparison but passes the raw text to addZeit, e.g. "9:30".
		stundeAdd.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23" }));

		jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel6.setText(":");
		jLabel6.setFocusable(false);

		minuteAdd.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50",
																												   "55" }));

		hinzufuegen.setBackground(new java.awt.Color(76, 135, 200));
		hinzufuegen.setText("hinzufügen");
		hinzufuegen.addActionListener(new java.awt.event.ActionListener()
		{

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				hinzufuegenActionPerformed(evt);
			}
		});

		meldungenAdd.setFocusable(false);

		jScrollPane1.setBorder(null);
		jScrollPane1.setFocusable(false);
		jScrollPane1.setOpaque(false);

		jTextArea1.setEditable(false);
		jTextArea1.setColumns(20);
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(1);
		jTextArea1.setText("Sie können neue Zeiten nur am Ende hinzufügen.");
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setBorder(null);
		jTextArea1.setFocusable(false);
		jTextArea1.setOpaque(false);
		jScrollPane1.setViewportView(jTextArea1);

		final javax.swing.GroupLayout zeitaddLayout = new javax.swing.GroupLayout(zeitadd);
		zeitadd.setLayout(zeitaddLayout);
		zeitaddLayout.setHorizontalGroup(zeitaddLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, zeitaddLayout
					    .createSequentialGroup().addContainerGap().addGroup(zeitaddLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jScrollPane1).addComponent(meldungenAdd, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(zeitaddLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(hinzufuegen)).addGroup(GroupLayout.Alignment.LEADING, zeitaddLayout
					    .createSequentialGroup().addComponent(jLabel5).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(stundeAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addGap(0, 0, 0).addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(minuteAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 405, Short.MAX_VALUE))).addContainerGap()));
		zeitaddLayout.setVerticalGroup(zeitaddLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(zeitaddLayout.createSequentialGroup().addContainerGap().addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addGroup(zeitaddLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel5).addComponent(stundeAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(minuteAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel6)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 77, Short.MAX_VALUE).addComponent(meldungenAdd).addGap(18, 18, 18).addComponent(hinzufuegen).addContainerGap()));

		// The add tab's componentShown listener fills letzteZeit, which hinzufuegenActionPerformed
		// reads.
		jTabbedPane1.addTab("Zeit hinzufügen", zeitadd);

		// Leaves without writing anything, but only while it is enabled (see
		// zurueckActionPerformed).
		zurueck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close.png")));
		zurueck.setText("ohne Änderung zurück");
		zurueck.addActionListener(new java.awt.event.ActionListener()
		{

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				zurueckActionPerformed(evt);
			}
		});

		// Always available, and the only way out once zurueck has been disabled.
		beenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		beenden.setText("schließen");
		beenden.addActionListener(new java.awt.event.ActionListener()
		{

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				beendenActionPerformed(evt);
			}
		});

		final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTabbedPane1, GroupLayout.Alignment.TRAILING).addComponent(jLabel1).addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(zurueck).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(beenden))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jLabel1).addGap(18, 18, 18).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jTabbedPane1).addGap(18, 18, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(zurueck).addComponent(beenden)).addContainerGap()));

		pack();
	}

	/**
	 * Nimmt die aktuellen Zeiten aus der Datenbank auf und zeigt sie an.
	 *
	 * @param evt Das auslösende Ereignis (wird nicht ausgewertet).
	 */
	private void zeitchangeComponentShown(java.awt.event.ComponentEvent evt)
	{
		// Each entry looks like "3#09:15"; the part after '#' is shown, and the whole list is kept
		// for later handlers.
		alteZeiten = db.getZeiten();

		zeitenAlt.removeAllItems();
		for (final String alteZeit : alteZeiten)
		{
			// For example, "3#09:15" adds "09:15"; the key is dropped from the display but stays
			// in alteZeiten.
			zeitenAlt.addItem(alteZeit.split("#")[1]);
		}

		// Index 7 of the hour model is "07", the preselected new hour.
		stunde.setSelectedIndex(7);
	}

	@SuppressWarnings("javadoc")
	private void zurueckActionPerformed(java.awt.event.ActionEvent evt)
	{
		// The check is needed because the window listener calls this method directly, bypassing
		// the button's own disabled state. Once zurueck is disabled, closing the window has no
		// effect.
		if (zurueck.isEnabled())
		{
			// Shows the calling planner again and releases this frame.
			planer.setVisible(true);
			dispose();
		}
	}

	@SuppressWarnings("javadoc")
	private void aendernActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Only YES proceeds; No, Cancel or closing the dialog leaves the data and the message
		// unchanged.
		final int answer = JOptionPane.showConfirmDialog(this, "Sind Sie sicher?", "Bestätigung", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
				 Hilfsfunktionen.getImageIcon_QUESTION(this));

		if (answer == JOptionPane.YES_OPTION)
		{
			// The time string as displayed, the same value that changeTime searches for in both
			// tables.
			final String zeitAlt = zeitenAlt.getSelectedItem().toString();
			// Combines hour and minute into "HH:MM" and passes it through
			// Hilfsfunktionen.formatTime before it is checked and stored.
			final String zeitNeu = Hilfsfunktionen.formatTime(stunde.getSelectedItem().toString() + ":" + minute.getSelectedItem().toString());

			// Rejects any target that is already stored. Picking the same time as the selected one
			// also lands here, so a change to the same value reports an error.
			if (db.existsZeit(zeitNeu))
			{
				meldungen.setForeground(Color.RED);
				meldungen.setText("Die neue Zeit existiert schon!");
			}
			else
			{
				// Zeiten ändern
				if (db.changeTime("Zeiten", zeitAlt, zeitNeu) && db.changeTime("Pruefung", zeitAlt, zeitNeu))
				{
					// The two updates are joined with &&, so "Pruefung" is updated only if
					// "Zeiten" succeeded. A failure in the second call does not undo the first one
					// here.
					meldungen.setForeground(Color.GREEN);
					meldungen.setText("Die Zeit wurde erfolgreich geändert.");

					// Starts the reset timer only when none is running.
					if (!t.isAlive())
					{
						t = new Thread(changeText);
						t.start();
					}

					// Datenbanken bereinigen
					db.dropDatabase("Blockzeiten");
					// The block-time tables are dropped only after both updates succeed, and
					// before the list is reloaded from the database.
					db.dropDatabase("BlockzeitenStundenplan");
					db.dropDatabase("BlockzeitenSuS");

					// Zeiten neu laden
					zeitchangeComponentShown(null);
				}
				else
				{
					// On failure no tables are dropped and the list is not reloaded.
					meldungen.setForeground(Color.RED);
					meldungen.setText("Fehler: Die Zeit konnte nicht geändert werden.");
				}
			}
		}
	}

	@SuppressWarnings("javadoc")
	private void beendenActionPerformed(java.awt.event.ActionEvent evt)
	{
		// The user is told to restart before the database is closed, the lock is removed and
		// System.exit ends the JVM with status 0.
		JOptionPane.showMessageDialog(this, "Sie müssen den vPlaner nun neu starten.", "Hinweis", JOptionPane.INFORMATION_MESSAGE,
				Hilfsfunktionen.getImageIcon_HINT(this));

		db.db_close();
		Hilfsfunktionen.removeLock();

		System.exit(0);
	}

	@SuppressWarnings("javadoc")
	private void hinzufuegenActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Accepts only a time strictly after the last stored one. For example, with a last time of
		// 08:30, 8:35 passes while 8:30 and 7:55 fail. An empty letzteZeit always falls through to
		// the error text.
		if (letzteZeit.length > 0
			&& istSpaeterAlsLetzteZeit(Integer.parseInt(stundeAdd.getSelectedItem().toString()), Integer.parseInt(minuteAdd.getSelectedItem().toString())))
		{
			// The new key is the last entry's key plus one, taken from alteZeiten as loaded when
			// the tab was shown. For example, a last entry "5#08:30" leads to addZeit(6, "9:00").
			db.addZeit(Integer.parseInt(alteZeiten.get(alteZeiten.size() - 1).split("#")[0]) + 1,
				   stundeAdd.getSelectedItem().toString() + ":" + minuteAdd.getSelectedItem().toString());

			meldungenAdd.setForeground(Color.GREEN);
			meldungenAdd.setText("Die Zeit wurde hinzugefügt.");

			if (!tAdd.isAlive())
			{
				tAdd = new Thread(changeTextAdd);
				tAdd.start();
			}

			// Reloads so that letzteZeit becomes the time just added, and any further addition
			// must be later still.
			zeitaddComponentShown(null);
		}
		else
		{
			meldungenAdd.setForeground(Color.RED);
			meldungenAdd.setText("Fehler, bitte prüfen Sie die Angaben.");
		}
	}

	/**
	 * Nimmt die alten Zeiten aus der Datenbank auf
	 *
	 * @param evt Das auslösende Ereignis (wird nicht ausgewertet).
	 */
	private void zeitaddComponentShown(java.awt.event.ComponentEvent evt)
	{
		try
		{
			alteZeiten = db.getZeiten();

			// For example, "5#08:30" yields {"08", "30"}, which is preselected as the suggested
			// new time. With no stored times, get(-1) throws and the catch below runs.
			letzteZeit = alteZeiten.get(alteZeiten.size() - 1).split("#")[1].split(":");
			stundeAdd.setSelectedItem(letzteZeit[0]);
			minuteAdd.setSelectedItem(letzteZeit[1]);
		}
		catch (final NumberFormatException e)
		{
		}
		catch (final IndexOutOfBoundsException e)
		{
			// An empty array makes hinzufuegenActionPerformed and istSpaeterAlsLetzteZeit reject
			// every addition.
			letzteZeit = new String[0];
		}
	}

	@SuppressWarnings("javadoc")
	private void verschiebenActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Same confirmation as for a single change, but with an icon loaded relative to this
		// class.
		final int answer = JOptionPane.showConfirmDialog(this, "Sind Sie sicher?", "Bestätigung", JOptionPane.YES_NO_CANCEL_OPTION,
				 JOptionPane.QUESTION_MESSAGE,
				 new ImageIcon(getClass().getResource("help-contents.png")));

		if (answer == JOptionPane.YES_OPTION)
		{
			// Passes the minute string, e.g. "15", unparsed to moveZeiten.
			moveZeiten(minuteMove.getSelectedItem().toString());

			meldungenMove.setForeground(Color.GREEN);
			meldungenMove.setText("Die Zeit wurde verschoben.");

			if (!tMove.isAlive())
			{
				tMove = new Thread(changeTextMove);
				tMove.start();
			}

			// Datenbanken bereinigen
			db.dropDatabase("Blockzeiten");
			// The tables are dropped after every confirmed shift, regardless of what the
			// changeTime calls returned.
			db.dropDatabase("BlockzeitenStundenplan");
			db.dropDatabase("BlockzeitenSuS");
		}
		else
		{
			// Reached on No, Cancel or closing the dialog; nothing has been written.
			meldungenMove.setForeground(Color.RED);
			meldungenMove.setText("Die Zeiten wurden nicht verschoben.");
		}
	}

	/**
	 * Prüft, ob die angegebene Zeit nach der letzten vorhandenen Zeit liegt.
	 *
	 * @param stunde Die Stunde der neuen Zeit.
	 * @param minute Die Minute der neuen Zeit.
	 * @return true, wenn die neue Zeit später ist, sonst false.
	 */
	private boolean istSpaeterAlsLetzteZeit(int stunde, int minute)
	{
		// Compares hours first and looks at minutes only when the hours are equal. For example,
		// with a last time of {"08", "30"}: (9, 0) returns true, (7, 59) returns false, (8, 30)
		// returns false, and (8, 35) returns true.
		if (letzteZeit.length != 0)
		{
			if (Integer.parseInt(letzteZeit[0]) < stunde)
			{
				return true;
			}
			else if (Integer.parseInt(letzteZeit[0]) > stunde)
			{
				return false;
			}
			else
			{
				return Integer.parseInt(letzteZeit[1]) < minute;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Verschiebt die Zeiten
	 *
	 * @param deltaMinuten Die Anzahl der Minuten, um die verschoben wird.
	 */
	private void moveZeiten(String deltaMinuten)
	{
		// Reloads alteZeiten from the database first, so each shift starts from the stored times.
		// Every entry is changed in both tables, "Zeiten" and "Pruefung", so the two stay in step.
		alteZeiten = db.getZeiten();
		// Earlier shifts walk the list from the front and later shifts from the back. When the
		// list is ascending, each time moves into a slot already vacated, so changeTime never
		// meets a value still waiting to be moved. For example, 08:00 and 08:05 shifted +5 rename
		// 08:05 to 08:10 first, then 08:00 to 08:05.
		if (nachvorne.isSelected())
		{
			for (final String zeitAlt : alteZeiten)
			{
				// Hilfsfunktionen.addMinutesToTimeNegative computes the earlier time from the
				// entry's time part and the minute string.
				String zeitNeu = Hilfsfunktionen.addMinutesToTimeNegative(zeitAlt.split("#")[1], deltaMinuten);

				// The return values of both calls are ignored, so a failing entry does not stop
				// the loop.
				db.changeTime("Zeiten", zeitAlt.split("#")[1], zeitNeu);
				db.changeTime("Pruefung", zeitAlt.split("#")[1], zeitNeu);
			}
		}
		else
		{
			// Walks from the last entry down to index 0 for the reason given above.
			for (int i = alteZeiten.size() - 1; i >= 0; i--)
			{
				// Hilfsfunktionen.addMinutesToTime computes the later time from the entry's time
				// part and the minute string.
				String zeitNeu = Hilfsfunktionen.addMinutesToTime(alteZeiten.get(i).split("#")[1], deltaMinuten);
				db.changeTime("Zeiten", alteZeiten.get(i).split("#")[1], zeitNeu);
				db.changeTime("Pruefung", alteZeiten.get(i).split("#")[1], zeitNeu);
			}
		}
	}

	/**
	 * Called from the message threads, so the change is queued onto the event dispatch thread.
	 */
	private void deaktiviereZurueck()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				zurueck.setEnabled(false);
			}
		});
	}

	/**
	 * Also called off the event thread. The label and text are final so the queued Runnable can
	 * capture them.
	 */
	private void setzeStandardtext(final javax.swing.JLabel label, final String text)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				label.setForeground(Color.BLACK);
				label.setText(text);
			}
		});
	}

	/**
	 * Wires the title-bar close to the back-button logic, sets the taskbar icon and centres the
	 * packed frame.
	 */
	@SuppressWarnings({ "javadoc", "unchecked" })
	private void initFrame()
	{
		// WindowListener
		addWindowListener(new java.awt.event.WindowAdapter()
		{

			@Override
			public void windowClosing(java.awt.event.WindowEvent e)
			{
				// A null event is passed because zurueckActionPerformed ignores its argument.
				zurueckActionPerformed(null);
			}
		});

		// Icon
		setIconImage(PConfig.getTaskbarIcon(this));

		// Runs after pack() in initComponents, so the frame already has its final size when it is
		// centred.
		Hilfsfunktionen.centerFrame(this);
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton     aendern;
	private javax.swing.JButton     beenden;
	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.JButton     hinzufuegen;
	private javax.swing.JLabel      jLabel1;
	private javax.swing.JLabel      jLabel2;
	private javax.swing.JLabel      jLabel3;
	private javax.swing.JLabel      jLabel4;
	private javax.swing.JLabel      jLabel5;
	private javax.swing.JLabel      jLabel6;
	private javax.swing.JLabel      jLabel7;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JScrollPane jScrollPane3;
	private javax.swing.JScrollPane jScrollPane4;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JTextArea   jTextArea1;
	private javax.swing.JTextArea   jTextArea2;
	private javax.swing.JTextArea   jTextArea3;
	private javax.swing.JTextPane   jTextPane1;
	/**
	 * The three message labels, each shared by its tab's handler and its reset thread.
	 */
	private javax.swing.JLabel      meldungen;
	private javax.swing.JLabel      meldungenAdd;
	private javax.swing.JLabel      meldungenMove;
	private javax.swing.JComboBox<String> minute;
	private javax.swing.JComboBox<String> minuteAdd;
	private javax.swing.JComboBox<String> minuteMove;
	private javax.swing.JRadioButton      nachhinten;
	private javax.swing.JRadioButton      nachvorne;
	private javax.swing.JComboBox<String> stunde;
	private javax.swing.JComboBox<String> stundeAdd;
	private javax.swing.JButton           verschieben;
	private javax.swing.JPanel            zeitadd;
	private javax.swing.JPanel            zeitchange;
	private javax.swing.JComboBox<String> zeitenAlt;
	private javax.swing.JPanel            zeitmove;
	/**
	 * Disabled permanently after the first successful action by deaktiviereZurueck.
	 */
	private javax.swing.JButton           zurueck;
	// End of variables declaration//GEN-END:variables
}
