/*
 * Lets the user pick a day, month and year from three combo boxes and store that date as a new day
 * through DB_Anfragen, while the calling planner frame stays hidden. The constructor hides the
 * planner, builds the widgets and then sets the frame icon, centring and close handling. The combo
 * boxes are filled when the frame is shown, and the firstStart flag keeps the selection handlers
 * from checking the date during that fill. After each selection change the message label warns
 * about weekends. Saving validates the date and writes it, and on success it unlocks the button
 * that hands over to the day-room assignment window.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class GUI_TagAdd extends JFrame 
{
	/**
	 * Frame that opened this one; it is hidden while this frame is open. Only the close handler
	 * makes it visible again; the hand-over to the day-room window does not.
	 */
	private JFrame planer = null;
	private DB_Anfragen db = null;
	/**
	 * True while the combo boxes are empty or being filled. Adding the first item to an empty
	 * JComboBox selects it and fires an ActionEvent, so without this guard checkDate could run
	 * while the month or year box is still empty and getSelectedItem() returns null. It is cleared
	 * at the end of formComponentShown and set again whenever this frame is disposed.
	 */
	private boolean firstStart = true;
	
	private JButton btn_trz;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel18;
	private JScrollPane jScrollPane1;
	private JTextArea jTextArea1;
	private JButton tagAddBeenden;
	private JLabel tagAddMeldungen;
	private JComboBox tagAddMonat;
	private JButton tagAddSave;
	private JComboBox tagAddTag;
	private JComboBox tagAddJahr;

	/**
	 * Hides the planner before building the widgets. initFrame runs after initComponents, so the
	 * icon, centring and close listener are applied to the already packed frame.
	 */
	public GUI_TagAdd(JFrame planer, DB_Anfragen db) 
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
		tagAddMeldungen = new JLabel();
		tagAddSave = new JButton();
		tagAddBeenden = new JButton();
		jScrollPane1 = new JScrollPane();
		jTextArea1 = new JTextArea();
		tagAddTag = new JComboBox<>();
		tagAddMonat = new JComboBox<>();
		tagAddJahr = new JComboBox<>();
		jLabel1 = new JLabel();
		btn_trz = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Prüfungstag hinzufügen");
		// The combo boxes are filled on each componentShown event, not during construction, so
		// items are added only once the frame becomes visible.
		addComponentListener(new java.awt.event.ComponentAdapter() 
		{
			public void componentShown(java.awt.event.ComponentEvent evt) 
			{
				formComponentShown(evt);
			}
		});

		jLabel10.setFont(new java.awt.Font("Noto Sans", 1, 23));
		jLabel10.setText("Prüfungstag hinzufügen");

		jLabel18.setText("Tag hinzufügen:");
		jLabel18.setFocusable(false);

		tagAddMeldungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about.png")));
		tagAddMeldungen.setText("Bitte geben Sie das Datum ein.");
		tagAddMeldungen.setFocusable(false);

		tagAddSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-save.png")));
		tagAddSave.setText("Tag speichern");
		tagAddSave.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				tagAddSaveActionPerformed(evt);
			}
		});

		tagAddBeenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		tagAddBeenden.setText("schließen");
		tagAddBeenden.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				tagAddBeendenActionPerformed(evt);
			}
		});

		jScrollPane1.setBorder(null);
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		jScrollPane1.setFocusable(false);
		jScrollPane1.setOpaque(false);

		jTextArea1.setEditable(false);
		jTextArea1.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea1.setColumns(20);
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(4);
		jTextArea1.setText("Hier können Sie einen Prüfungstag hinzufügen. Dieser muss nach oder vor den bisherigen Tagen liegen, dazwischen geht leider nicht.\n" +
				"Um den Tag im Planer nutzen zu können, müssen Sie ihn in der Tage-Raum-Zuordnung einem Raum zuordnen.");
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setBorder(null);
		jTextArea1.setFocusable(false);
		jTextArea1.setOpaque(false);
		jScrollPane1.setViewportView(jTextArea1);

		tagAddTag.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				tagAddTagActionPerformed(evt);
			}
		});

		tagAddMonat.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				tagAddMonatActionPerformed(evt);
			}
		});

		tagAddJahr.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				tagAddJahrActionPerformed(evt);
			}
		});

		jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 19));
		jLabel1.setForeground(new java.awt.Color(255, 102, 102));
		jLabel1.setText("HINWEIS: Neue Tage werden in der Planeransicht am Ende angezeigt.");
		jLabel1.setFocusable(false);

		btn_trz.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/system-switch-user.png")));
		btn_trz.setText("Tage-Raum-Zuordnung öffnen");
		// Stays disabled until tagAddSaveActionPerformed has saved a day successfully.
		btn_trz.setEnabled(false);
		btn_trz.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				btn_trzActionPerformed(evt);
			}
		});

		// In this GroupLayout the three date combo boxes share one row after their label, and the
		// message label gets a fixed height of 32. The close button sits on the left, and a
		// stretchable gap pushes the save and hand-over buttons to the right.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(jScrollPane1)
								.addComponent(tagAddMeldungen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(tagAddBeenden)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(tagAddSave)
										.addGap(18, 18, 18)
										.addComponent(btn_trz))
										.addGroup(layout.createSequentialGroup()
												.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(jLabel10)
														.addGroup(layout.createSequentialGroup()
																.addComponent(jLabel18)
																.addGap(18, 18, 18)
																.addComponent(tagAddTag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(tagAddMonat, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(tagAddJahr, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
																.addComponent(jLabel1))
																.addGap(0, 208, Short.MAX_VALUE)))
																.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jLabel10)
						.addGap(18, 18, 18)
						.addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addComponent(jLabel1)
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel18)
								.addComponent(tagAddTag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(tagAddMonat, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(tagAddJahr, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(18, 18, 18)
								.addComponent(tagAddMeldungen, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGap(18, 18, Short.MAX_VALUE)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(tagAddBeenden)
										.addComponent(tagAddSave)
										.addComponent(btn_trz))
										.addContainerGap())
				);

		pack();
	}

	/**
	 * Fills the pickers with 31 day strings regardless of month, 12 month strings and five years
	 * starting at the current one; a current year Y gives Y, Y+1, Y+2, Y+3 and Y+4. Which day and
	 * month combinations are valid is left to the Hilfsfunktionen.istDatum check on save.
	 * Two-digit strings keep the saved date text in dd.MM.yyyy form.
	 */
	private void formComponentShown(java.awt.event.ComponentEvent evt) 
	{
		Hilfsfunktionen.myDebug("Fülle Comboboxen.");
		String[] tageArray = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
		String[] monateArray = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", };
		int aktJahr = new GregorianCalendar().get(Calendar.YEAR);

		for (String s : tageArray) 
			tagAddTag.addItem(s);
		
		for (String s : monateArray) 
			tagAddMonat.addItem(s);
		
		for (int i = 0; i < 5; i++) 
			tagAddJahr.addItem(String.valueOf(aktJahr+i));

		// Only from here on may the selection handlers run checkDate, since every combo box now
		// has a selected item.
		firstStart = false;

	}

	/**
	 * Each of the three selection handlers re-checks the weekday only after filling has finished.
	 */
	private void tagAddJahrActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if (!firstStart)
			checkDate();
	}

	private void tagAddTagActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if (!firstStart)
			checkDate();
	}

	private void tagAddMonatActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if (!firstStart)
			checkDate();
	}

	/**
	 * Shared by the close button and the window-closing listener, which passes a null event that
	 * this method does not use. It shows the planner again, resets firstStart and disposes this
	 * frame.
	 */
	private void tagAddBeendenActionPerformed(java.awt.event.ActionEvent evt) 
	{
		planer.setVisible(true);
		firstStart = true;
		dispose();
	}

	/**
	 * Only a date accepted by istDatum reaches the database. The weekday number from
	 * getTagInWocheFromDatum goes to saveTagNeu twice: once turned into a label through
	 * getTagbezeichnungFromTagInWoche, and once as the raw number. A false return is reported as
	 * the date already existing. A true return shows a confirmation and enables the day-room
	 * button.
	 */
	private void tagAddSaveActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if (Hilfsfunktionen.istDatum(tagAddTag.getSelectedItem().toString(), tagAddMonat.getSelectedItem().toString(), tagAddJahr.getSelectedItem().toString())) 
		{
			int tiw = Hilfsfunktionen.getTagInWocheFromDatum(tagAddTag.getSelectedItem().toString(), tagAddMonat.getSelectedItem().toString(), tagAddJahr.getSelectedItem().toString());
			String tiwS = Hilfsfunktionen.getTagbezeichnungFromTagInWoche(tiw + "");

			// The saved text is the weekday label, then "., ", then dd.MM.yyyy; label L with day
			// 05, month 03 and year Y gives "L., 05.03.Y".
			if (!db.saveTagNeu(tiwS+"., " + tagAddTag.getSelectedItem().toString() + "." + tagAddMonat.getSelectedItem().toString() + "." + tagAddJahr.getSelectedItem().toString(), tiw)) 
			{
				tagAddMeldungen.setText("Das Datum ist bereits vorhanden.");
				tagAddMeldungen.setForeground(Color.RED);
			} 
			else 
			{
				tagAddMeldungen.setText("Der Tag " +tagAddTag.getSelectedItem().toString() + "." + tagAddMonat.getSelectedItem().toString() + "." + tagAddJahr.getSelectedItem().toString() + " wurde gespeichert.");
				tagAddMeldungen.setForeground(Color.BLACK);
				btn_trz.setEnabled(true);
			}
		} 
		else 
		{
			tagAddMeldungen.setText("Das Datum ist ungültig!");
			tagAddMeldungen.setForeground(Color.RED);
		}
	}

	/**
	 * Opens the day-room view of a new GUI_ImportUndErstkonfig built with the same database and
	 * planner. It then disposes this frame without showing the planner again. The isEnabled check
	 * repeats the guard that the button stays disabled until a successful save.
	 */
	private void btn_trzActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if (btn_trz.isEnabled()) 
		{
			GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, planer, true);
			importer.starterTagRaum.setVisible(true);
			importer.starterTagRaum.toFront();
			firstStart = true;
			dispose();
		}
	}
	
	/**
	 * Updates the message label after any selection change. Sunday is tested before Saturday and
	 * both warnings are shown in red; any other day restores the default prompt in black. The
	 * date's validity is not checked here.
	 */
	private void checkDate()
	{
		if (Hilfsfunktionen.istSonntag(tagAddTag.getSelectedItem().toString(), tagAddMonat.getSelectedItem().toString(), tagAddJahr.getSelectedItem().toString())) 
		{
			tagAddMeldungen.setText("Hinweis: Dieser Tag ist ein Sonntag!");
			tagAddMeldungen.setForeground(Color.red);
		} 
		else if (Hilfsfunktionen.istSamstag(tagAddTag.getSelectedItem().toString(), tagAddMonat.getSelectedItem().toString(), tagAddJahr.getSelectedItem().toString())) 
		{
			tagAddMeldungen.setText("Hinweis: Dieser Tag ist ein Samstag!");
			tagAddMeldungen.setForeground(Color.red);
		} 
		else 
		{
			tagAddMeldungen.setText("Bitte geben Sie das Datum ein.");
			tagAddMeldungen.setForeground(Color.black);
		}
	}
	
	/**
	 * Sets the taskbar icon from PConfig and centres the frame. Because the close operation is
	 * DO_NOTHING_ON_CLOSE, the added listener is what makes closing the window run the close
	 * handler and show the planner again.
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
					tagAddBeendenActionPerformed(null);
				}  	
	       	});
	}
}
