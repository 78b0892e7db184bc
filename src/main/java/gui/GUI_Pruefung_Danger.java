package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

/**
 * Fenster, in dem Prüfungen als gefährdet markiert werden (GUI_Pruefung_oeffentlich nutzt es
 * für die Markierung als öffentlich). Die Planeransicht ist verborgen, solange das Fenster offen
 * ist; beim Schließen wird sie neu geladen, damit sie die Markierungen zeigt.
 */
public class GUI_Pruefung_Danger extends JFrame {

	private GUI_Planeransicht planer = null;
	private DB_Anfragen db = null;
	/** true: Öffentlichkeit statt Gefährdung bearbeiten */
	private final boolean oeffentlich;

	public GUI_Pruefung_Danger(GUI_Planeransicht planer, DB_Anfragen db) {
		this(planer, db, false);
	}

	GUI_Pruefung_Danger(GUI_Planeransicht planer, DB_Anfragen db, boolean oeffentlich) {
		this.planer = planer;
		this.db = db;
		this.oeffentlich = oeffentlich;
		this.planer.setVisible(false);
		initComponents();
		initFrame();
		loadData();
	}

	/**
	 * Wird vom Konstruktor aufgerufen, verwaltet Icon
	 */
	private void initFrame() {
		this.setIconImage(PConfig.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);
		// Beim Schließen des Fensters wieder die Planeransicht anzeigen
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				beendenActionPerformed(null);
			}
		});
	}

	private void initComponents() {

		jLabel1 = new JLabel();
		jScrollPane1 = new JScrollPane();
		tabelle = new JTable();
		meldungen = new JLabel();
		beenden = new JButton();
		speichern = new JButton();

		String art = oeffentlich ? "öffentlich" : "gefährdet";
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Prüfungen als " + art + " markieren");

		jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
		jLabel1.setText("Prüfungen als " + art + " markieren");

		tabelle.setModel(new DefaultTableModel(new Object[][] {}, new String[] { "PrNr", "Prüfling", "Fach", "Prüfer", art + "?" }) {
			// Nur die Spalte mit dem Häkchen ist änderbar.
			@Override
			public Class getColumnClass(int columnIndex) {
				return columnIndex == 4 ? Boolean.class : String.class;
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return columnIndex == 4;
			}
		});
		tabelle.getTableHeader().setReorderingAllowed(false);
		jScrollPane1.setViewportView(tabelle);

		meldungen.setText("Markieren Sie die Prüfungen und speichern Sie.");
		meldungen.setToolTipText("Hier sehen Sie Meldungen.");

		beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
		beenden.setText("schließen");
		beenden.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				beendenActionPerformed(evt);
			}
		});

		speichern.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
		speichern.setText("speichern");
		speichern.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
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
					.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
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
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(meldungen)
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(beenden)
					.addComponent(speichern))
				.addContainerGap())
		);

		pack();
	}

	/**
	 * füllt die Tabelle mit allen Prüfungen und ihrer bisherigen Markierung
	 */
	private void loadData() {
		DefaultTableModel tm = (DefaultTableModel) tabelle.getModel();
		// Einträge der Form "prNR###pruefling###fk###pruefer###wert", der Wert ist "1" für eine
		// markierte Prüfung (bei oeffentlich auch "null" möglich).
		ArrayList<String> pruefungen = oeffentlich ? db.getAllePruefungenFuerOffentlich() : db.getAllePruefungenFuerDanger();
		if (pruefungen == null) {
			return;
		}
		for (String pruefung : pruefungen) {
			String[] temp = pruefung.split("###");
			tm.addRow(new Object[] { temp[0], temp[1], temp[2], temp[3], temp[4].equals("1") });
		}
	}

	/**
	 * speichert die Markierungen aller Prüfungen
	 */
	private void speichernActionPerformed(java.awt.event.ActionEvent evt) {
		if (tabelle.isEditing()) {
			tabelle.getCellEditor().stopCellEditing();
		}
		HashMap<Integer, Boolean> liste = new HashMap<>();
		for (int i = 0; i < tabelle.getRowCount(); i++) {
			liste.put(Integer.parseInt(tabelle.getValueAt(i, 0).toString()), Boolean.TRUE.equals(tabelle.getValueAt(i, 4)));
		}
		if (oeffentlich) {
			db.savePruefungOeffentlich(liste);
		} else {
			db.savePruefungDanger(liste);
		}
		meldungen.setForeground(new Color(0, 153, 0));
		meldungen.setText("Die Markierungen wurden gespeichert.");
	}

	/**
	 * beendet den Dialog und lädt die Planeransicht neu, die sich danach wieder zeigt
	 */
	private void beendenActionPerformed(java.awt.event.ActionEvent evt) {
		// Der Aufrufer verbirgt den Planer mit onlyHidePlaner, Zeigen allein lädt also nicht neu;
		// aktualisierePlaner lädt die Zellen und zeigt den Planer danach wieder.
		this.planer.aktualisierePlaner();
		this.dispose();
	}

	private JButton beenden;
	private JLabel jLabel1;
	private JScrollPane jScrollPane1;
	private JLabel meldungen;
	private JButton speichern;
	private JTable tabelle;
}
