/*
 * Shows, for one chosen day, a grid with one row per time slot and one column per room, and marks
 * occupied cells red. A single window is created through getInstance. Its constructor builds the
 * widgets, fills the day combo box from the database, and then builds the table model with room
 * headers and time labels in column 0. Choosing a day in the combo box, by click or mouse wheel,
 * or calling showRaumbelegung from outside, clears all room cells and writes a marker into each
 * slot the database reports as taken. The custom cell renderer turns that marker into a red
 * background.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Dieses Fenster zeigt eine tabellarische Ansicht der Raumbelegung der einzelnen
 * Tage an.
 */
public final class GUI_Uebersicht_Raeume extends JFrame
{

	// INSTANCE
	private static GUI_Uebersicht_Raeume INSTANCE = null;
	/**
	 * Source of rooms, time slots, days and per-day occupancy; it is set once, by the first
	 * getInstance call.
	 */
	private final DB_Anfragen db;


	/**
	 * Table model built by createTable; it is null until the constructor reaches that call, so no
	 * handler may use it earlier.
	 */
	private DefaultTableModel mytable;
	/**
	 * Stays false while fillCB adds the days, so combo box action events fired during filling
	 * never reach leereTabelle while mytable is still null.
	 */
	private boolean tageFilled = false;
	/**
	 * Marker stored in occupied cells; it is boxed to a Character, so the renderer's equals check
	 * tells it apart from the empty String written by leereTabelle, although both look blank.
	 */
	private final char BELEGT = ' ';


	// Komponenten der Oberfläche
	private JCheckBox cb_vordergrund;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JTable sansicht;
	/**
	 * Index 0 holds the placeholder prompt; entries from index 1 on are day strings passed to the
	 * database.
	 */
	private JComboBox tagCB;


	/**
	 * Konstruktor
	 */
	private GUI_Uebersicht_Raeume(DB_Anfragen db)
	{

		// Am Anfang werden alle Komponenten der Oberfläche initialisiert.
		initComponents();

		// grafische Einstellungen für Programmfenster
		initFrame();

		// Einstellung "im Vordergrund halten" umsetzen
		if(cb_vordergrund.isSelected())
			setAlwaysOnTop(true);
		else
			setAlwaysOnTop(false);

		// Datenbankinstanz
		this.db = db;

		// Tag-ComboBox bestücken
		fillCB();

		// Tabelle vorbereiten
		createTable();
	}    // Konstruktor Ende

	/**
	 * Singleton
	 * @return INSTANCE
	 */
	public static GUI_Uebersicht_Raeume getInstance( DB_Anfragen db )
	{
		// Only the first call builds the window, so the db passed on later calls is ignored and
		// the existing frame is returned.
		if( INSTANCE == null )
			INSTANCE = new GUI_Uebersicht_Raeume(db);
		return INSTANCE;
	}

	/**
	 * Lädt für einen vorgegebenen Tag die Belegung aller Räume.
	 * @param tag
	 */
	public void showRaumbelegung( String tag )
	{
		// Anzeige nur wenn Frame sichtbar ist
		if(isVisible())
		{
			Hilfsfunktionen.myDebug("INFO: ### Zeige "+tag+" in Übersicht ###");
			// An empty day resets the combo box to the placeholder and blanks all room cells
			// without querying the database.
			if(tag.isEmpty())
			{
				tagCB.setSelectedIndex(0);
				leereTabelle(mytable);
			}
			else
			{
				// Auswahl merken
				tagCB.setSelectedItem(tag);

				// Daten beziehen
				char[][] einsaetze = db.getUebersichtRaeume(tag);

				// Tabelle leeren
				leereTabelle(mytable);
				// Logged after clearing, these counts show the model shape: one row per time slot
				// and one column per room plus the time column.
				Hilfsfunktionen.myDebug("INFO: Anzahl in Schnellansicht Räume: rows="+mytable.getRowCount()+" cols="+mytable.getColumnCount());

				// Tabelle füllen
				if(einsaetze != null)
				{
					// Raumbelegung eintragen für aktuellen Tag
					int col = 0;
					// Each row of einsaetze is one room, in the column order from getRaeume, and
					// its char at index z is '1' when time slot z is taken; col+1 skips the time
					// label column, so einsaetze[2][4] == '1' marks row 4, column 3.
					for(char[] raumBelegt : einsaetze)
					{
						// Each room array must hold at least as many entries as getZeiten returns,
						// otherwise the index raises an exception.
						for(int z = 0; z<db.getZeiten().size(); z++)
							if(raumBelegt[z] == '1')
								mytable.setValueAt(BELEGT, z, col+1);
						col++;
					}
				}
			}
		}
		else
		{
			// When the window is hidden the call only logs and the table keeps its previous
			// contents.
			Hilfsfunktionen.myDebug("INFO: Raumbelegung nicht sichtbar");
		}
	}

	/**
	 * Allgemeine Eigenschaften des Fensters
	 */
	private void initComponents()
	{

	      jPanel1 = new JPanel();
	      cb_vordergrund = new JCheckBox();
	      jLabel1 = new JLabel();
	      tagCB = new JComboBox();
	      jScrollPane1 = new JScrollPane();
	      sansicht = new JTable();

	      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	      setTitle("Raumbelegung");

	      jPanel1.setPreferredSize(new Dimension(533, 30));

	      cb_vordergrund.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
	      cb_vordergrund.setSelected(true);
	      cb_vordergrund.setText("im Vordergrund halten");
	      cb_vordergrund.setHorizontalAlignment(SwingConstants.RIGHT);
	      cb_vordergrund.addActionListener(new java.awt.event.ActionListener() {
	          public void actionPerformed(java.awt.event.ActionEvent evt) {
	              cb_vordergrundActionPerformed(evt);
	          }
	      });

	      jLabel1.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
	      jLabel1.setText("gewählter Tag:");

	      tagCB.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
	      tagCB.setMaximumRowCount(20);
	      tagCB.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
	          public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
	              tagCBMouseWheelMoved(evt);
	          }
	      });
	      tagCB.addActionListener(new java.awt.event.ActionListener() {
	          public void actionPerformed(java.awt.event.ActionEvent evt) {
	              tagCBActionPerformed(evt);
	          }
	      });

	      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
	      jPanel1.setLayout(jPanel1Layout);
	      jPanel1Layout.setHorizontalGroup(
	          jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	          .addGroup(jPanel1Layout.createSequentialGroup()
	              .addGap(8, 8, 8)
	              .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
	              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	              .addComponent(tagCB, 0, 292, Short.MAX_VALUE)
	              .addGap(55, 55, 55)
	              .addComponent(cb_vordergrund)
	              .addContainerGap())
	      );
	      jPanel1Layout.setVerticalGroup(
	          jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	          .addGroup(jPanel1Layout.createSequentialGroup()
	              .addGap(4, 4, 4)
	              .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                  .addComponent(cb_vordergrund)
	                  .addComponent(tagCB, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
	                  .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
	          )
	      );

	      sansicht.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
	      // Empty model; createTable replaces it once rooms and time slots are known.
	      sansicht.setModel(new DefaultTableModel(
	          new Object [][] {

	          },
	          new String [] {

	          }
	      ));
	      sansicht.setColumnSelectionAllowed(true);
	      sansicht.setFillsViewportHeight(true);
	      sansicht.setName("sansicht"); // NOI18N
	      sansicht.getTableHeader().setReorderingAllowed(false);
	      jScrollPane1.setViewportView(sansicht);
	      sansicht.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	      GroupLayout layout = new GroupLayout(getContentPane());
	      getContentPane().setLayout(layout);
	      layout.setHorizontalGroup(
	          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 671, Short.MAX_VALUE)
	          .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 671, Short.MAX_VALUE)
	      );
	      layout.setVerticalGroup(
	          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	          .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
	              .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
	              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	              .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 415, Short.MAX_VALUE))
	      );

	      pack();
	}


	/**
	 * synchronisiert Einstellung für "im Vordergrund halten".
	 * @param evt
	 */
	private void cb_vordergrundActionPerformed( java.awt.event.ActionEvent evt )
	{

		// Hält das Fenster je nach Auswahl im Vordergrund.

		if(this.cb_vordergrund.isSelected())
		{
			// Setzt die Eigenschaft für das setAlwaysOnTop-Verhalten auf true
			this.setAlwaysOnTop(true);
		}
		else
		{
			this.setAlwaysOnTop(false);
		}
	}

	/**
	 * Runs on every selection change, including those caused by setSelectedIndex in the wheel
	 * handler and in showRaumbelegung.
	 */
	private void tagCBActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Ignored until fillCB has finished; index 0 is the placeholder and only clears the table,
		// while any other entry loads that day.
		if(tageFilled)
		{
			// Suche Belegung der Räume am aktuellen Tag
			if(tagCB.getSelectedIndex()>0)
				showRaumbelegung(tagCB.getSelectedItem().toString());
			else
				leereTabelle(mytable);
		}
	}

	private void tagCBMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
		 // A negative rotation (wheel moved up) selects the previous day and any other rotation
		 // the next one, stopping at the first and last entries; the resulting selection change
		 // then loads the day through tagCBActionPerformed.
		 if(evt.getWheelRotation() < 0 )
		 {
			 // wenn index fähig, index dekrementieren
			 if(tagCB.getSelectedIndex()>0)
				tagCB.setSelectedIndex(tagCB.getSelectedIndex()-1);
		 }
		 else {
			 // wenn index fähig, index inkrementieren
			 if( tagCB.getSelectedIndex()<tagCB.getItemCount()-1 )
					tagCB.setSelectedIndex(tagCB.getSelectedIndex()+1);
		 }
	}

	/**
	 * erstellt die Tabellenansicht
	 */
	private void createTable()
	{
		// Erzeugt eine Tabelle, um die Raumbelegung als eine Art Kalenderansicht darzustellen
		ArrayList<String> raeume = db.getRaeume();
		// The number of time slots fixes the row count and the number of rooms fixes the column
		// count.
		ArrayList<String> zeiten = db.getZeiten();

		// Tabelle aufbauen
		mytable = new DefaultTableModel();

		// Spalten setzen
		for(int s = 0; s<raeume.size(); s++)
			mytable.addColumn(raeume.get(s));
		sansicht.setFont(new Font("Dialog", Font.PLAIN, 10));

		// Array mit Raumbezeichnungen und Zeiten beschriften
		String[] header = new String[1+raeume.size()];
		// Column 0 has an empty header and holds the time labels, so the header array has one more
		// entry than there are rooms; setColumnIdentifiers replaces the columns added above with
		// these names, e.g. rooms A and B give headers "", A, B.
		header[0] = "";
		for(int i = 0; i<raeume.size(); i++)
			header[i+1] = raeume.get(i);
		mytable.setColumnIdentifiers(header);
		// One row per time slot; column 0 then gets the part after the first '#' of each time
		// entry, so an entry a#b shows b.
		mytable.setNumRows(zeiten.size());

		// Schriftart Header
		sansicht.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 10));


		// mit Zeiten beschriften
		for(int z = 0; z<zeiten.size(); z++)
			mytable.setValueAt(zeiten.get(z).split("#")[1], z, 0);

		// Stellt Inhalte in farbiger Zelldarstellung dar.
		sansicht.setDefaultRenderer( Object.class, new DefaultTableCellRenderer()
		{

			// Colours each cell: the occupied marker gives red, and any other non-null value,
			// including time labels and cleared cells, gives white.
			@Override
			public Component getTableCellRendererComponent(
					JTable table, Object value,
					boolean isSelected, boolean hasFocus,
					int row, int column)
			{

				super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
				// Null cells, those not yet written since the model was built, skip both branches
				// and keep the background the renderer component last had.
				if(value!=null)
				{

					if (value.equals( BELEGT ) ) {
						setBackground(Color.RED);
					} else {
						setBackground(Color.WHITE);
					}
				}
				// The same renderer component is returned for every cell, which is why the
				// background is set again on each call.
				return this;
			}

		});

		sansicht.setModel(mytable);
		// Sets the frame height to the sum of the current heights of the top panel and the scroll
		// pane, keeping the width; these are the sizes laid out by pack in initComponents.
		int hoehePanel = jPanel1.getHeight();
		int hoeheTable = jScrollPane1.getHeight();
		this.setSize(this.getWidth(), hoehePanel + hoeheTable);

	}


	/**
	 * leert den Tabelleninhalt, ohne Kopfdaten zu verändern
	 * @param mytable
	 */
	private void leereTabelle(DefaultTableModel mytable)
	{
		// Tabelle leeren
		for(int s = 1; s<mytable.getColumnCount(); s++)
			for(int z = 0; z<mytable.getRowCount(); z++)
				mytable.setValueAt( "", z, s);
		// Reinstalls the same model after blanking; column 0 with the time labels is untouched
		// because the loop starts at column 1.
		this.sansicht.setModel(mytable);
	}


	/**
	 * füllt die ComboBox tag
	 */
	private void fillCB()
	{
		// Tage aus der Datenbank holen
		ArrayList<String> tage = db.getTage();

		// Clearing first means a repeated call does not duplicate days; the placeholder goes in
		// first so index 0 never names a day.
		this.tagCB.removeAllItems();
		this.tagCB.addItem("-- bitte wählen --");
		for(int i = 0; i<tage.size(); i++)
		{
			this.tagCB.addItem(tage.get(i));
		}
		// Only from here on do selection events load data.
		tageFilled = true;
	}


	/**
	 * Wird vom Konstruktor aufgerufen, verwaltet Icon
	 */
	private void initFrame()
	{
		this.setIconImage( PConfig.getTaskbarIcon(this));
	}
}
