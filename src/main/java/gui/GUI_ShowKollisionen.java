/*
 * Shows, in a read-only and sortable table, the exams the database reports as collisions for the
 * chosen role and source. getInstance creates one instance on first use and keeps the static db
 * reference pointed at the database currently open. Each time the frame is shown, and each time
 * one of the five radio buttons is clicked, zeigeKollisionen reads the radio state, asks db for
 * the matching list and installs a fresh table model. A checkbox switches whether the frame stays
 * on top of other windows.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Dieses Fenster zeigt die gesetzten Prüfungen, bei denen eine Lehrkraft (als Prüfer, Vorsitz
 * oder Protokoll) zu einer ihrer Blockzeiten bzw. laut importiertem Stundenplan eingesetzt ist.
 */
public final class GUI_ShowKollisionen extends JFrame
{

	// INSTANCE
	private static GUI_ShowKollisionen INSTANCE = null;
	/**
	 * Static and shared by all getInstance calls. zeigeKollisionen reads this field on each
	 * reload, so replacing it in getInstance makes the next reload use the other database.
	 */
	private static DB_Anfragen db = null;

	// Komponenten der Oberfläche
	private ButtonGroup personGruppe;
	private ButtonGroup quelleGruppe;
	private JRadioButton rb_pruefer;
	private JRadioButton rb_vorsitz;
	private JRadioButton rb_protokoll;
	private JRadioButton rb_blockzeiten;
	private JRadioButton rb_stundenplan;
	private JCheckBox cb_vordergrund;
	private JLabel anzahl;
	private JScrollPane jScrollPane1;
	private JTable kollisionen;

	/**
	 * Konstruktor
	 */
	private GUI_ShowKollisionen()
	{
		initComponents();
		initFrame();
		// Applies the checkbox's starting state, which initComponents sets to selected, so the
		// frame starts on top.
		setAlwaysOnTop(cb_vordergrund.isSelected());
	}

	/**
	 * Singleton; angezeigt wird das Fenster vom Aufrufer.
	 * @return INSTANCE
	 */
	public static GUI_ShowKollisionen getInstance( GUI_Planeransicht planer, DB_Anfragen db )
	{
		// Datenbank übernehmen bzw. wechseln, falls eine andere Datenbank geöffnet wurde
		if( GUI_ShowKollisionen.db == null || !GUI_ShowKollisionen.db.getActualDB().equals(db.getActualDB()) )
			GUI_ShowKollisionen.db = db;
		// INSTANCE is created once and never reset here, so later calls return the same frame even
		// after it was closed. The planner argument is not used.
		if( INSTANCE == null )
			INSTANCE = new GUI_ShowKollisionen();
		return INSTANCE;
	}

	/**
	 * lädt die Kollisionen für die gewählte Person (1 = Prüfer, 2 = Vorsitz, 3 = Protokoll) und
	 * Quelle (Blockzeiten oder Stundenplan)
	 */
	private void zeigeKollisionen()
	{
		// Stundenplan nur, wenn einer importiert wurde
		rb_stundenplan.setEnabled(db.istImportiertStundenplan());
		// Without an imported timetable the source is forced to Blockzeiten, so the query below
		// then uses getKollisionenBZ.
		if(!rb_stundenplan.isEnabled())
			rb_blockzeiten.setSelected(true);

		// Starts at 1, so Prüfer, the remaining choice in its group, needs no test of its own.
		int person = 1;
		if(rb_vorsitz.isSelected())
			person = 2;
		else if(rb_protokoll.isSelected())
			person = 3;

		ArrayList<Pruefung> liste;
		// Example: Vorsitz and Stundenplan selected give person 2 and the call
		// db.getKollisionenStdPlan(2).
		if(rb_stundenplan.isSelected())
			liste = db.getKollisionenStdPlan(person);
		else
			liste = db.getKollisionenBZ(person);
		Hilfsfunktionen.myDebug("INFO: Kollisionen für Person "+person+": "+liste.size());

		// Each call builds a new model that replaces all old rows. Because the table creates its
		// row sorter automatically, setting the model also installs a new sorter, so any sort
		// order is reset.
		DefaultTableModel mytable = new DefaultTableModel(
				new String[] {"Tag", "Zeit", "Raum", "Prüfling", "Fach", "Prüfer", "Vorsitz", "Protokoll"}, 0)
		{
			@Override
			public boolean isCellEditable(int row, int column)
			{
				// No cell can be edited, so the table only displays the list.
				return false;
			}
		};
		// Values are added in the same order as the header array above, one row per Pruefung.
		for(Pruefung p : liste)
			mytable.addRow(new Object[] {p.getTag(), p.getZeit(), p.getRaum(), p.getPruefling(),
				p.getFach(), p.getPruefer(), p.getVorsitz(), p.getProtokoll()});
		kollisionen.setModel(mytable);
		anzahl.setText("Anzahl Kollisionen: "+liste.size());
	}

	/**
	 * Allgemeine Eigenschaften des Fensters
	 */
	private void initComponents()
	{
		personGruppe = new ButtonGroup();
		quelleGruppe = new ButtonGroup();
		rb_pruefer = new JRadioButton();
		rb_vorsitz = new JRadioButton();
		rb_protokoll = new JRadioButton();
		rb_blockzeiten = new JRadioButton();
		rb_stundenplan = new JRadioButton();
		cb_vordergrund = new JCheckBox();
		anzahl = new JLabel();
		jScrollPane1 = new JScrollPane();
		kollisionen = new JTable();

		// Schließen gibt das Fenster frei; getInstance liefert danach dasselbe Fenster.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Kollisionen mit Blockzeiten");
		// bei jedem Anzeigen neu laden
		addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentShown(java.awt.event.ComponentEvent evt) {
				zeigeKollisionen();
			}
		});

		// One listener serves all five radio buttons, so any click reloads with the current
		// combination.
		java.awt.event.ActionListener neuLaden = new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				zeigeKollisionen();
			}
		};
		JRadioButton[] knoepfe = {rb_pruefer, rb_vorsitz, rb_protokoll, rb_blockzeiten, rb_stundenplan};
		String[] texte = {"Prüfer", "Vorsitz", "Protokoll", "Blockzeiten", "Stundenplan"};
		for(int i = 0; i<knoepfe.length; i++)
		{
			knoepfe[i].setFont(new Font("Noto Sans", 0, 14)); // NOI18N
			knoepfe[i].setText(texte[i]);
			knoepfe[i].addActionListener(neuLaden);
			// Array order decides the grouping: the first three buttons form the role group and
			// the last two the source group. Reordering the arrays must keep that split.
			if(i<3)
				personGruppe.add(knoepfe[i]);
			else
				quelleGruppe.add(knoepfe[i]);
		}
		// One button is preselected in each group, so each group starts with exactly one
		// selection.
		rb_pruefer.setSelected(true);
		rb_blockzeiten.setSelected(true);

		cb_vordergrund.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
		cb_vordergrund.setSelected(true);
		cb_vordergrund.setText("im Vordergrund halten");
		cb_vordergrund.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setAlwaysOnTop(cb_vordergrund.isSelected());
			}
		});

		anzahl.setFont(new Font("Noto Sans", 0, 14)); // NOI18N

		kollisionen.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
		// Clicking a column header sorts the rows by that column.
		kollisionen.setAutoCreateRowSorter(true);
		kollisionen.setFillsViewportHeight(true);
		kollisionen.setName("kollisionen"); // NOI18N
		jScrollPane1.setViewportView(kollisionen);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addComponent(rb_pruefer)
						.addComponent(rb_vorsitz)
						.addComponent(rb_protokoll)
						.addGap(30, 30, 30)
						.addComponent(rb_blockzeiten)
						.addComponent(rb_stundenplan)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(cb_vordergrund))
					.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
					.addComponent(anzahl))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(rb_pruefer)
					.addComponent(rb_vorsitz)
					.addComponent(rb_protokoll)
					.addComponent(rb_blockzeiten)
					.addComponent(rb_stundenplan)
					.addComponent(cb_vordergrund))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(anzahl)
				.addContainerGap())
		);

		pack();
	}

	/**
	 * Wird vom Konstruktor aufgerufen, verwaltet Icon
	 */
	private void initFrame()
	{
		this.setIconImage( PConfig.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);
	}
}
