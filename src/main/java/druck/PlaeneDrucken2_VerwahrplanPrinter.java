/*
 * Collects the settings for printing a Verwahrplan in a first window and passes them on to a
 * second step. The constructor builds and packs the form, then sets up the frame. Pressing
 * "weiter" checks both duration fields and packs all inputs into a
 * PlaeneDrucken2_VerwahrplanPrinter_Options object. It then opens
 * PlaeneDrucken2_VerwahrplanPrinter_Tabelle with the database and the planner frame, and disposes
 * itself. Closing by button or title bar instead shows the planner frame again and disposes this
 * window.
 */
package druck;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

/**
 * Verwahrplan drucken, Schritt 1 von 2: sammelt die Einstellungen und öffnet
 * mit ihnen PlaeneDrucken2_VerwahrplanPrinter_Tabelle.
 */
public final class PlaeneDrucken2_VerwahrplanPrinter extends JFrame {

	/**
	 * The planner frame is never hidden here. It is made visible again on close and is otherwise
	 * handed on to step 2.
	 */
	private final JFrame planer;
	/**
	 * Only forwarded to step 2; this class runs no query of its own.
	 */
	private final DB_Anfragen db;

	/**
	 * @param planer übergeordneter JFrame (wird nach Schritt 2 wieder angezeigt)
	 * @param db Verbindung zur Datenbank
	 */
	public PlaeneDrucken2_VerwahrplanPrinter(JFrame planer, DB_Anfragen db) {
		this.planer = planer;
		this.db = db;
		// initComponents must run first: it creates every component the listeners refer to and
		// packs the frame, so the frame has its final size when initFrame handles it.
		initComponents();
		initFrame();
	}

	private void initComponents() {
		jLabel1 = new JLabel();
		jPanel1 = new JPanel();
		titel = new JTextField(30);
		freitext = new JTextField(30);
		vorherNachher = new ButtonGroup();
		vorher = new JRadioButton();
		nachher = new JRadioButton();
		// Both durations default to "30", so pressing "weiter" without edits passes the number
		// check.
		prDauer = new JTextField("30", 4);
		vorDauer = new JTextField("30", 4);
		cb_bemerkungen = new JCheckBox();
		statusMeldungen = new JLabel();
		schliessen = new JButton();
		weiter = new JButton();

		// Closing is routed through the windowClosing listener in initFrame, so the planner frame
		// is shown again instead of the window just vanishing.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Verwahrplan drucken - Schritt 1/2");

		jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23));
		jLabel1.setText("Verwahrplan drucken - Schritt 1/2");
		jLabel1.setFocusable(false);

		jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Einstellungen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new Color(0, 153, 204)));
		jPanel1.setLayout(new GridBagLayout());

		// Both buttons share one ButtonGroup, so exactly one is selected. "vorher" is preselected,
		// so the options carry "vorher" unless "nachher" is chosen.
		vorherNachher.add(vorher);
		vorher.setSelected(true);
		vorher.setText("vor der Prüfung (Voreinst.)");
		vorherNachher.add(nachher);
		nachher.setText("nach der Prüfung");
		// Wrapping both buttons in one panel lets them fill a single grid row through addZeile.
		JPanel wann = new JPanel();
		wann.add(vorher);
		wann.add(nachher);
		cb_bemerkungen.setText("Spalte für Bemerkungen drucken");

		// The rows appear in call order, because addZeile derives each row from how many
		// components the panel already holds.
		addZeile("Titel (optional):", titel);
		addZeile("Freitext (optional):", freitext);
		addZeile("Prüflinge verwahren:", wann);
		addZeile("Dauer einer Prüfung (Minuten):", prDauer);
		addZeile("Dauer der Vorbereitung (Minuten):", vorDauer);
		// The empty label still adds a component, which keeps the two-per-row count in addZeile
		// correct.
		addZeile("", cb_bemerkungen);

		// Starts with the icon only; weiterActionPerformed sets a text when a duration is invalid.
		statusMeldungen.setIcon(new ImageIcon(getClass().getResource("/resources/help-about_22x22.png")));
		statusMeldungen.setFocusable(false);

		schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		schliessen.setMnemonic('x');
		schliessen.setText("schließen");
		schliessen.addActionListener(this::schliessenActionPerformed);

		weiter.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png")));
		weiter.setText("weiter");
		weiter.addActionListener(this::weiterActionPerformed);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel1)
					.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(statusMeldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(schliessen)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(weiter)))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabel1)
				.addGap(18, 18, 18)
				.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(statusMeldungen)
				.addGap(18, 18, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(schliessen)
					.addComponent(weiter))
				.addContainerGap())
		);

		pack();
	}

	/**
	 * Adds a label in column 0 and the element in column 1 of one grid row. Each call adds exactly
	 * two components, so the row is the component count halved. Example: before the third call the
	 * panel holds 4 components, giving row 2.
	 */
	private void addZeile(String beschriftung, JComponent element) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = jPanel1.getComponentCount() / 2;
		c.insets = new Insets(4, 8, 4, 8);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		jPanel1.add(new JLabel(beschriftung), c);
		c.gridx = 1;
		// Only the element column gets weight, so extra width goes to the input fields while the
		// labels keep their preferred width.
		c.weightx = 1;
		jPanel1.add(element, c);
	}

	/**
	 * Both durations are checked with istZahl on the trimmed text. If either fails, a message is
	 * shown and the window stays open. Title and free text may be empty strings, and the radio
	 * choice becomes "nachher" or "vorher".
	 */
	private void weiterActionPerformed(ActionEvent evt) {
		if (!Hilfsfunktionen.istZahl(prDauer.getText().trim()) || !Hilfsfunktionen.istZahl(vorDauer.getText().trim())) {
			statusMeldungen.setText("Geben Sie eine Dauer an.");
			return;
		}
		PlaeneDrucken2_VerwahrplanPrinter_Options options = new PlaeneDrucken2_VerwahrplanPrinter_Options(
				titel.getText().trim(), freitext.getText().trim(), nachher.isSelected() ? "nachher" : "vorher",
				Integer.parseInt(prDauer.getText().trim()), Integer.parseInt(vorDauer.getText().trim()),
				cb_bemerkungen.isSelected());
		// Schritt 2 bekommt den Planer, damit er ihn beim Schließen wieder zeigt
		new PlaeneDrucken2_VerwahrplanPrinter_Tabelle(db, planer, options).setVisible(true);
		// Disposed after step 2 opens; the planner is not shown here, because step 2 holds the
		// reference.
		dispose();
	}

	/**
	 * Also called from windowClosing with a null event, so the event must not be read.
	 */
	private void schliessenActionPerformed(ActionEvent evt) {
		planer.setVisible(true);
		dispose();
	}

	private void initFrame() {
		Hilfsfunktionen.centerFrame(this);
		this.setIconImage(PConfig.getTaskbarIcon(this));
		// Passes null as the event, which schliessenActionPerformed ignores.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				schliessenActionPerformed(null);
			}
		});
	}

	// Variablendeklaration
	private JCheckBox cb_bemerkungen;
	private JTextField freitext;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JRadioButton nachher;
	private JTextField prDauer;
	private JButton schliessen;
	private JLabel statusMeldungen;
	private JTextField titel;
	private JTextField vorDauer;
	private JRadioButton vorher;
	private ButtonGroup vorherNachher;
	private JButton weiter;
}
