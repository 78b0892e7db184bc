/*
 * A window for reordering the examinees of one exam group. It keeps two parallel lists, model
 * holding the display texts and prNRn the exam numbers, filled together by resetData from
 * db.getPrueflingeEinerPG. The up and down buttons move the selected entry in both lists at once.
 * Saving sends the exam numbers in displayed order, with the group number, to
 * db.saveNewOrderForPruefling and then reloads the group. The constructor hides the planner and
 * shows this window itself, and closing calls planer.aktualisierePlaner before disposing.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

/**
 * Fenster zum neuen Anordnen der Prüflinge einer Prüfungsgruppe. Der Konstruktor zeigt das
 * Fenster und verbirgt die Planeransicht; beim Schließen wird sie neu geladen und wieder gezeigt.
 */
public final class GUI_PGreorder extends JFrame {

	private GUI_Planeransicht planer = null;
	private DB_Anfragen db = null;
	/**
	 * Fixed at construction and used for the heading label and for every database call.
	 */
	private int pgruppe;
	/** Prüfungsnummern in der angezeigten Reihenfolge */
	private final ArrayList<Integer> prNRn = new ArrayList<>();
	/**
	 * Position i in model always belongs to position i in prNRn; verschiebe and resetData change
	 * both lists together to keep this alignment.
	 */
	private final DefaultListModel<String> model = new DefaultListModel<>();

	/**
	 * Aufruf aus einer Zelle des Planers mit der Nummer einer Prüfung der Gruppe.
	 */
	public GUI_PGreorder(GUI_Planeransicht planer, int nr, DB_Anfragen db) {
		// First resolves the group number from the exam number, then delegates to the
		// four-argument constructor.
		this(planer, db.getPGruppeFromPrNr(nr), db, true);
	}

	/**
	 * Aufruf aus der Liste der Prüfungsgruppen mit der Gruppennummer.
	 */
	public GUI_PGreorder(GUI_Planeransicht planer, int pgruppe, DB_Anfragen db, boolean istPGruppe) {
		this.planer = planer;
		this.db = db;
		// pgruppe must be set before initComponents, because jLabel2's text is built from it
		// there.
		this.pgruppe = pgruppe;
		initComponents();
		this.planer.setVisible(false);
		initFrame();
		resetData();
	}

	/**
	 * Wird vom Konstruktor aufgerufen, zeigt das Fenster, verwaltet Icon
	 */
	private void initFrame() {
		// The frame becomes visible here, inside the constructor, before resetData fills the list,
		// so callers need not call setVisible.
		this.setVisible(true);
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
		jLabel2 = new JLabel();
		jScrollPane1 = new JScrollPane();
		// The list is bound to the shared model, so every change in resetData or verschiebe
		// appears without further calls.
		prueflinge = new JList<>(model);
		hoch = new JButton();
		runter = new JButton();
		meldungen = new JLabel();
		beenden = new JButton();
		speichern = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Prüflinge neu anordnen");

		jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
		jLabel1.setText("Prüflinge neu anordnen");

		jLabel2.setText("Prüfungsgruppe " + pgruppe + ":");

		// Single selection means verschiebe always works with exactly one index.
		prueflinge.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(prueflinge);

		hoch.setIcon(new ImageIcon(getClass().getResource("/resources/chevron-up-circle-outline.png"))); // NOI18N
		hoch.setText("nach oben");
		hoch.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				verschiebe(-1);
			}
		});

		runter.setIcon(new ImageIcon(getClass().getResource("/resources/chevron-down-circle-outline.png"))); // NOI18N
		runter.setText("nach unten");
		runter.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				verschiebe(1);
			}
		});

		// This note stays until a save replaces it with the confirmation text.
		meldungen.setText("Hinweis: Vorsitz und Protokoll der Gruppe werden beim Speichern entfernt.");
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
					.addComponent(jLabel2)
					.addGroup(layout.createSequentialGroup()
						.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
							.addComponent(hoch, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(runter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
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
				.addComponent(jLabel2)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(hoch)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(runter)))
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
	 * verschiebt den gewählten Prüfling um einen Platz nach oben (-1) oder unten (1)
	 */
	private void verschiebe(int richtung) {
		// Nothing moves when no entry is selected (i = -1) or when the target falls outside the
		// list. With three entries and the last one selected, moving down gives j = 3, which
		// equals model.size(), so the method returns.
		int i = prueflinge.getSelectedIndex();
		int j = i + richtung;
		if (i < 0 || j < 0 || j >= model.size()) {
			return;
		}
		// Removing at i and inserting at j swaps two neighbours. For [A, B, C] with i = 1 and j =
		// 0, removing B leaves [A, C], and inserting at 0 gives [B, A, C].
		model.add(j, model.remove(i));
		// Because i is an int, ArrayList.remove(int) removes by position, not by value, so prNRn
		// moves exactly like model.
		prNRn.add(j, prNRn.remove(i));
		// The moved entry stays selected, so repeated clicks keep moving the same examinee.
		prueflinge.setSelectedIndex(j);
	}

	/**
	 * speichert die angezeigte Reihenfolge; die Zeiten der Gruppe werden der Reihe nach neu verteilt
	 */
	private void speichernActionPerformed(java.awt.event.ActionEvent evt) {
		// The exam numbers are copied in displayed order; index 0 is the first examinee of the new
		// order.
		int[] nummern = new int[prNRn.size()];
		for (int i = 0; i < nummern.length; i++) {
			nummern[i] = prNRn.get(i);
		}
		db.saveNewOrderForPruefling(nummern, pgruppe);
		meldungen.setForeground(new Color(0, 153, 0));
		meldungen.setText("Die neue Reihenfolge wurde gespeichert.");
		// Reloading from the database makes the list show the order as it is now stored.
		resetData();
	}

	/**
	 * beendet den Dialog und lädt die Planeransicht neu, die sich danach wieder zeigt
	 */
	private void beendenActionPerformed(java.awt.event.ActionEvent evt) {
		// Die Aufrufer verbergen den Planer nicht und laden ihn nicht neu, daher geschieht es hier.
		this.planer.aktualisierePlaner();
		// aktualisierePlaner runs before the frame is disposed.
		this.dispose();
	}

	/**
	 * holt die Prüflinge der Gruppe in ihrer Reihenfolge
	 */
	private void resetData() {
		// Both lists are cleared together so their positions stay aligned after the reload.
		model.clear();
		prNRn.clear();
		// Einträge: "pruefling#zeit#raum#prNR#reihenfolge#vorsitz#protokoll#pruefer#fk#part"
		for (String zeile : db.getPrueflingeEinerPG(pgruppe)) {
			// Field 3 must parse as an int, or Integer.parseInt throws. "X#08:00#R1#42#..." stores
			// 42 in prNRn and displays "X (08:00)".
			String[] temp = Hilfsfunktionen.trenneString(zeile, "#");
			prNRn.add(Integer.parseInt(temp[3]));
			model.addElement(temp[0] + " (" + temp[1] + ")");
		}
	}

	private JButton beenden;
	private JButton hoch;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JScrollPane jScrollPane1;
	private JLabel meldungen;
	private JList<String> prueflinge;
	private JButton runter;
	private JButton speichern;
}
