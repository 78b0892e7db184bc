/*
 * Shows a non-modal, single-instance setup dialog for the supervision planner. In it the user
 * records times, rooms and excluded teachers in the current database before starting the
 * allocation. Each showing and each deletion runs pruefeEinrichtung, which first checks the
 * Pruefung table and closes the dialog if it is empty. Otherwise it marks each of the three setup
 * tables as recorded or still to set up, and enables the start button when at least two have rows.
 * The einrichten buttons open separate input dialogs that share the same DB_Anfragen, and the
 * delete icons clear one table or all supervision tables after a yes answer. Starting opens the
 * allocation dialog and disposes this one, but the static instance stays, so getInstance can show
 * it again.
 */
package ixtania;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * In diesem Rahmen werden die Einstellungen für den Aufsichtsplaner vorgenommen.
 * 
 */
public final class GUI_Starter_Aufsichten extends JDialog {

// VARIABLEN
	private DB_Anfragen db;
	
// GUI VARIABLEN
	private static GUI_Starter_Aufsichten INSTANCE;
	/**
	 * Opens the time input. pruefeEinrichtung disables it and shows "erfasst" while
	 * AufsichtsplanZusZeiten has rows, and re-enables it once that table is empty again.
	 */
	private JButton btn_raeume;
	/**
	 * Opens the exclusion input. pruefeEinrichtung changes its text and icon but never its enabled
	 * state, so it stays clickable after data are recorded.
	 */
	private JButton btn_vorsitz;
	private JButton btn_zeiten;
	/**
	 * Clickable label that clears every supervision table at once through delAufsichtenKomplett.
	 */
	private JLabel delDB;
	private JLabel header;
	private JLabel hint;
	private JPanel jPanel1;
	private JLabel lbl_raeume;
	private JLabel lbl_vorsitz;
	private JLabel lbl_zeiten;
	/**
	 * The three leere* labels act as delete icons, and each clears only the table that belongs to
	 * its row.
	 */
	private JLabel leereRaeume;
	private JLabel leereVorsitz;
	private JLabel leereZeiten;
	private JButton starterEnd;
	/**
	 * Created disabled; only pruefeEinrichtung or enableStarterButton turn it on.
	 */
	private JButton starterVPPstart;
	
/** 
 * Erstellt einen neuen Rahmen für den Aufsichtsplaner. 
 * 
 * @param parent Hauptprogramm
 * @param db Datenbankzugriff
 */
	private GUI_Starter_Aufsichten(JFrame parent, DB_Anfragen db) {
		// false makes the dialog non-modal, so setVisible in getInstance returns at once and the
		// parent frame stays usable.
		super(parent, false);
		// Components must exist before initFrame reads jPanel1's border and pruefeEinrichtung
		// restyles the buttons. db is assigned before initFrame because the border title is built
		// from db.
		initComponents();
		
		// Variablen
		this.db = db;
		// GUI
		initFrame();
		// Runs once here and again on every showing through formComponentShown. With no first
		// configuration it disposes the dialog and getInstance then leaves it hidden.
		pruefeEinrichtung();
	}
	
/** 
 * Liefert die Instanz des Aufsichtsplaners.
 * <br />Dieser Rahmen wird sichtbar gesetzt, sofern er nicht schon bei der Erstellung geschlossen wurde.
 * 
 *  @return Instanz des Aufsichtsplaners
 */
	public static GUI_Starter_Aufsichten getInstance(JFrame parent, DB_Anfragen db) {
		// Only the first call builds the dialog, so parent and db passed on later calls are
		// ignored and the first ones stay in use.
		if (INSTANCE==null) {
			Hilfsfunktionen.myDebug("INSTANCE IST NULL");
			INSTANCE = new GUI_Starter_Aufsichten(parent, db);
			// A disposed window is no longer displayable, which is how a failed
			// first-configuration check during construction is recognised here.
			if (!INSTANCE.isDisplayable()) {
				return INSTANCE;
			}
		}
		// sichtbar setzen
		INSTANCE.setVisible(true);
		// An existing instance, even one disposed through beenden or starten, has just been made
		// displayable again by setVisible, and its componentShown listener has rerun the check.
		return INSTANCE;
	}
	
/**
 * Hier wird die graphische Oberfläche erzeugt.
 */
	private void initComponents() {
		starterEnd = new JButton();
		header = new JLabel();
		starterVPPstart = new JButton();
		hint = new JLabel();
		jPanel1 = new JPanel();
		lbl_zeiten = new JLabel();
		btn_zeiten = new JButton();
		leereZeiten = new JLabel();
		lbl_raeume = new JLabel();
		btn_raeume = new JButton();
		leereRaeume = new JLabel();
		lbl_vorsitz = new JLabel();
		btn_vorsitz = new JButton();
		leereVorsitz = new JLabel();
		delDB = new JLabel();

		// Closing only disposes the dialog; INSTANCE keeps the object, so getInstance can show it
		// again.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("vPlaner 3 - Aufsichtsplaner");
		setIconImage(null);
		setMinimumSize(null);
		// Every showing, including a reshow after dispose, runs pruefeEinrichtung through
		// formComponentShown, so the status reflects the current table contents.
		addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentShown(java.awt.event.ComponentEvent evt) {
				formComponentShown(evt);
			}
		});

		starterEnd.setIcon(new ImageIcon(getClass().getResource("/resources/application-exit.png"))); // NOI18N
		starterEnd.setText("beenden");
		starterEnd.setToolTipText("Hiermit beenden Sie den vPlaner.");
		starterEnd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				starterEndActionPerformed(evt);
			}
		});

		// Style 1 is Font.BOLD; the header uses 36 points.
		header.setFont(new java.awt.Font("Noto Sans", 1, 36)); // NOI18N
		header.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		header.setIcon(new ImageIcon(getClass().getResource("/icons/vPlaner_Aufsichtsplanung.png"))); // NOI18N
		header.setText("vPlaner 3 - Aufsichtsplaner");
		header.setFocusable(false);

		starterVPPstart.setIcon(new ImageIcon(getClass().getResource("/resources/ic_action_play.png"))); // NOI18N
		starterVPPstart.setText("starten");
		starterVPPstart.setToolTipText("Starten Sie den vPlaner...");
		// Stays disabled until pruefeEinrichtung counts at least two filled setup tables.
		starterVPPstart.setEnabled(false);
		starterVPPstart.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				starterVPPstartActionPerformed(evt);
			}
		});

		hint.setForeground(new java.awt.Color(102, 102, 102));
		// Explains the asterisk in the Zeiten and Räume labels.
		hint.setText("* optional");
		hint.setToolTipText("Tabellen der gewählten Datenbank leere, um neu zu beginnen.");
		hint.setFocusable(false);

		// initFrame replaces this title with one naming the current database, and its cast needs
		// this border to remain a TitledBorder.
		jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Einrichtung prüfen", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204)));
		jPanel1.setLayout(new GridBagLayout());

		lbl_zeiten.setIcon(new ImageIcon(getClass().getResource("/resources/view-time-schedule.png"))); // NOI18N
		lbl_zeiten.setText("Zeiten erstellen*:");
		lbl_zeiten.setFocusable(false);
		// Three columns: label at gridx 0, einrichten button at 1, delete icon at 2, with one row
		// per setup table.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel1.add(lbl_zeiten, gridBagConstraints);

		btn_zeiten.setText("einrichten");
		btn_zeiten.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btn_zeitenActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel1.add(btn_zeiten, gridBagConstraints);

		leereZeiten.setIcon(new ImageIcon(getClass().getResource("/resources/delete-outline.png"))); // NOI18N
		leereZeiten.setToolTipText("Daten leeren");
		leereZeiten.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				leereZeitenMouseClicked(evt);
			}
		});
		// No gridx or gridy is set, so the RELATIVE defaults place this icon right after
		// btn_zeiten, in column 2 of row 0, matching the explicit positions of the other two
		// icons.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel1.add(leereZeiten, gridBagConstraints);

		lbl_raeume.setIcon(new ImageIcon(getClass().getResource("/resources/go-home.png"))); // NOI18N
		lbl_raeume.setText("Räume erstellen*:");
		lbl_raeume.setFocusable(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel1.add(lbl_raeume, gridBagConstraints);

		btn_raeume.setText("einrichten");
		btn_raeume.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btn_raeumeActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel1.add(btn_raeume, gridBagConstraints);

		leereRaeume.setIcon(new ImageIcon(getClass().getResource("/resources/delete-outline.png"))); // NOI18N
		leereRaeume.setToolTipText("Daten leeren");
		leereRaeume.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				leereRaeumeMouseClicked(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel1.add(leereRaeume, gridBagConstraints);

		lbl_vorsitz.setIcon(new ImageIcon(getClass().getResource("/resources/meeting-participant.png"))); // NOI18N
		lbl_vorsitz.setText("Lehrkräfte ausnehmen:");
		lbl_vorsitz.setFocusable(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel1.add(lbl_vorsitz, gridBagConstraints);

		btn_vorsitz.setText("einrichten");
		btn_vorsitz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btn_vorsitzActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel1.add(btn_vorsitz, gridBagConstraints);

		leereVorsitz.setIcon(new ImageIcon(getClass().getResource("/resources/delete-outline.png"))); // NOI18N
		leereVorsitz.setToolTipText("Daten leeren");
		leereVorsitz.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				leereVorsitzMouseClicked(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel1.add(leereVorsitz, gridBagConstraints);

		delDB.setIcon(new ImageIcon(getClass().getResource("/resources/draw-eraser.png"))); // NOI18N
		delDB.setText("Aufsichtstabellen komplett leeren");
		delDB.setToolTipText("Tabellen der gewählten Datenbank leere, um neu zu beginnen.");
		delDB.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				delDBMouseClicked(evt);
			}
		});

		// The gap between delDB and hint can grow up to Short.MAX_VALUE, which pushes hint and
		// starten to the right edge. header and jPanel1 stretch to the full width.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(starterEnd)
				.addGap(18, 18, 18)
				.addComponent(delDB)
				.addGap(18, 18, Short.MAX_VALUE)
				.addComponent(hint)
				.addGap(18, 18, 18)
				.addComponent(starterVPPstart)
				.addContainerGap())
			.addComponent(header, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		// jPanel1 keeps its preferred height, and the growable gap below it absorbs extra height
		// so the bottom row stays at the bottom. hint and delDB are fixed at 46 pixels high.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(header)
				.addGap(18, 18, 18)
				.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(starterEnd)
					.addComponent(starterVPPstart)
					.addComponent(hint, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
					.addComponent(delDB, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);

		// Runs before the constructor calls initFrame, so the centering there uses the packed
		// size.
		pack();
	}

/**
 * Setzt den Starter-Button für den Aufsichtsplaner aktiv.
 */
	public void enableStarterButton() {
		// The next pruefeEinrichtung, on a later showing or after a deletion, recomputes the state
		// and can disable the button again.
		starterVPPstart.setEnabled(true);
	}

/**
 * Beendet den Aufsichtsplaner.
 * 
 * @param evt Aktionsevent
 */
	private void starterEndActionPerformed(ActionEvent evt) {
		this.dispose();
	}

/**
 * Öffnet die Einteilung der Aufsichten und schließt diesen Rahmen.
 * 
 * @param evt ActionEvent
 */
	private void starterVPPstartActionPerformed(ActionEvent evt) {
		// Disposing keeps INSTANCE, so getInstance can bring this setup dialog back later.
		if (starterVPPstart.isEnabled()) {
			new GUI_Aufsichtsplan_Einteilung(this, db).setVisible(true);
			this.dispose();
		}
	}

/**
 * Ruft die Eingabe verfügbarer Räume auf.
 * 
 * @param evt ActionEvent
 */
	private void btn_raeumeActionPerformed(ActionEvent evt) {
		// Each click builds a fresh input dialog owned by this one and sharing the same db.
		new GUI_Aufsichtsplan_Raeume(this, db, false).setVisible(true);
	}

/**
 * Ruft die Erstellung der Aufsichtszeiten auf.
 * 
 * @param evt ActionEvent
 */
	private void btn_zeitenActionPerformed(ActionEvent evt) {
		new GUI_Aufsichtsplan_ZeitenErstellen(this, db).setVisible(true);
	}

/**
 * Ruft die Eingabe von Lehrkräften auf, welche von der Aufsicht ausgenommen werden.
 * 
 * @param evt ActionEvent
 */
	private void btn_vorsitzActionPerformed(ActionEvent evt) {
		new GUI_Aufsichtsplan_KeineAufsicht(this, db, false).setVisible(true);
	}

/**
 * Mit einem Mausklick wird die Tabelle "AufsichtsplanKeineAufsichten" geleert.
 * 
 * @param evt MouseEvent
 */
	private void leereVorsitzMouseClicked(MouseEvent evt) {
		// showConfirmDialog returns 0 (YES_OPTION) only for yes. No (1), cancel (2) and closing
		// the box (-1) leave the table untouched.
		int intAntwort = JOptionPane.showConfirmDialog(this, "Sie sind dabei, die bisher erfassten Daten über von der Aufsicht ausgenommene Lehrkräfte zu löschen.\nSind Sie sicher?", "Frage", JOptionPane.YES_NO_CANCEL_OPTION);
		if (0==intAntwort) {
			// The check runs right after clearing. For example, with rooms and exclusions filled,
			// clearing exclusions drops the count from 2 to 1 and disables starten.
			db.leereTable("AufsichtsplanKeineAufsichten");
			JOptionPane.showMessageDialog(this, "Die Daten wurden gelöscht.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
			pruefeEinrichtung();
		}
	}

/**
 * Mit einem Mausklick wird die Tabelle "AufsichtsplanRaeume" geleert.
 * 
 * @param evt MouseEvent
 */
	private void leereRaeumeMouseClicked(MouseEvent evt) {
		int intAntwort = JOptionPane.showConfirmDialog(this, "Sie sind dabei, die bisher erfassten Daten über die Aufsichtsräume zu löschen.\nSind Sie sicher?", "Frage", JOptionPane.YES_NO_CANCEL_OPTION);
		if (0==intAntwort) {
			// Clearing rooms lets pruefeEinrichtung re-enable btn_raeume, which stayed disabled
			// while the table had rows.
			db.leereTable("AufsichtsplanRaeume");
			JOptionPane.showMessageDialog(this, "Die Daten wurden gelöscht.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
			pruefeEinrichtung();
		}
	}

/**
 * Mit einem Mausklick wird die Tabelle "AufsichtsplanZusZeiten" geleert.
 * 
 * @param evt MouseEvent
 */
	private void leereZeitenMouseClicked(MouseEvent evt) {
		int intAntwort = JOptionPane.showConfirmDialog(this, "Sie sind dabei, die bisher erfassten Daten über die Aufsichtszeiten zu löschen.\nSind Sie sicher?", "Frage", JOptionPane.YES_NO_CANCEL_OPTION);
		if (0==intAntwort) {
			// Likewise re-enables btn_zeiten through the following check.
			db.leereTable("AufsichtsplanZusZeiten");
			JOptionPane.showMessageDialog(this, "Die Daten wurden gelöscht.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
			pruefeEinrichtung();
		}
	}

/**
 * Mit diesem Button werden alle relevanten Aufsichtstabellen geleert.
 * 
 * @param evt MouseEvent
 */
	private void delDBMouseClicked(MouseEvent evt) {
		int intAntwort = JOptionPane.showConfirmDialog(this, "Sie sind dabei, alle bisher erfassten Daten über die Aufsichtsplanung zu löschen.\nSind Sie sicher?", "Frage", JOptionPane.YES_NO_CANCEL_OPTION);
		if (0==intAntwort) {
			// The following pruefeEinrichtung reads all tables again and sets every row and the
			// start button from their new contents.
			db.delAufsichtenKomplett();
			JOptionPane.showMessageDialog(this, "Die Tabellen wurden geleert. Sie können nun erneut mit der Einrichtung beginnen.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
			pruefeEinrichtung();
		}
	}

/**
 * Mit dem Sichtbarwerden des Rahmens wird die Einrichtung geprüft.
 * 
 * @param evt ComponentEvent
 */
	private void formComponentShown(ComponentEvent evt) {
		// Also runs when getInstance reshows a disposed instance, so changes made while the dialog
		// was closed show up.
		pruefeEinrichtung();
	}

/**
 * Setzt das Fenstersymbol, positioniert den Rahmen mittig und setzt den Titel der Einrichtungsprüfung.
 */
	private void initFrame() {
		// Titelbild setzen
		this.setIconImage(PConfigAufsichten.getTaskbarIcon(this));

		// Relies on pack having already run in initComponents, so the dialog is centered with its
		// real size.
		Hilfsfunktionen.centerFrame(this); 
		// Titel setzen
		((TitledBorder)jPanel1.getBorder()).setTitle("Einrichtung prüfen für Datenbank: "+db.getActualDB()+" / "+db.getActualDB_long());
	}
	
/**
 * Prüft, ob alle zusätzlichen Elemente in der Grunddatenbank vermerkt sind.
 * <br />Fehlt die Erstkonfiguration, wird ein Fehler ausgewiesen und der Rahmen geschlossen;
 * sind mindestens zwei Bereiche erfasst, wird der Startbutton aktiviert.
 */
	void pruefeEinrichtung() {
	// INHALTE PRÜFEN
		Hilfsfunktionen.myDebug("INFO ####### pruefeEinrichtung() ######");
		// Without rows in Pruefung the first configuration counts as missing, and none of the
		// three setup tables is checked.
		boolean pruefungen = db.istGefuelltTabelle("Pruefung");
		// Number of filled setup tables, from 0 to 3.
		int validCounter = 0; // Zählervariable
		
		if (!pruefungen) {
			JOptionPane.showMessageDialog(this, "Sie haben noch nicht die Erstkonfiguration abgeschlossen.\nBitte schließen Sie diese zunächst ab, bevor Sie Aufsichten planen möchten.", "Erstkonfiguration abschließen", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
			// Disposing during construction is what getInstance detects via isDisplayable. On a
			// later showing it closes the dialog again right after it appeared.
			this.dispose();
		}
		else {
		// ZUSÄTZLICHE ZEITEN
			if (db.istGefuelltTabelle("AufsichtsplanZusZeiten")) {
				// A filled table marks the row as recorded and disables the button; only emptying
				// the table, e.g. through leereZeiten, enables it again.
				btn_zeiten.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png"))); 
				btn_zeiten.setText("erfasst");
				btn_zeiten.setEnabled(false);
				validCounter++;
			}
			else {
				// The else branches restore the original look, which is needed because the same
				// buttons persist across repeated checks.
				btn_zeiten.setEnabled(true);
				btn_zeiten.setIcon(null); 
				btn_zeiten.setText("einrichten");				
			}
			// KEINE AUFSICHTEN
			if (db.istGefuelltTabelle("AufsichtsplanKeineAufsichten")) {
				// Unlike the other two buttons, this one is not disabled here.
				btn_vorsitz.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png"))); 
				btn_vorsitz.setText("erfasst");				
				validCounter++;
			}
			else {
				btn_vorsitz.setIcon(null); 
				btn_vorsitz.setText("einrichten");				
			}
			// RÄUME AUSWÄHLEN
			if (db.istGefuelltTabelle("AufsichtsplanRaeume")) {
				btn_raeume.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png"))); 
				btn_raeume.setText("erfasst");
				btn_raeume.setEnabled(false);
				validCounter++;
			}
			else {
				btn_raeume.setEnabled(true);
				btn_raeume.setIcon(null); 
				btn_raeume.setText("einrichten");				
			}
			// Startbutton aktivieren
			if (validCounter>=2) {
				// Any two of the three tables suffice. For example, times and rooms with no
				// excluded teachers give 2 and enable starten, while times alone give 1.
				starterVPPstart.setEnabled(true);
			}
			else {
				// Also undoes an earlier enableStarterButton call when fewer than two tables are
				// filled.
				starterVPPstart.setEnabled(false);
			}
		}
	}
}
