package druck;

import config.PConfig;

import database.DB_Anfragen;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

/**
 * Definiert Frame für den Ausdruck von Zusatzprüfungen.
 *
 */
public final class PlaeneDrucken2_Zusatzpruefungen extends JFrame {

	// eigene Variablen
	private final JFrame      planer;
	/**
	 * Database access set once in the constructor; runVerarbeitung reads all additional exams
	 * through it on each run.
	 */
	DB_Anfragen               db              = null;
	/**
	 * Selected print columns, reloaded at the start of every run and used for both the header line
	 * and the Drucken2 call.
	 */
	ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten_gewaehlt = null;




	/**
	 * Initialisiere DB-Verbindung.
	 * @param connect Verbindung zur Datenbank
	 * @param planer übergeordneter JFrame
	 */
	public PlaeneDrucken2_Zusatzpruefungen(DB_Anfragen connect, JFrame planer) {
		// db is assigned before the widgets are built, while planer, being final, must be set
		// exactly once here; it is needed later by schliessenActionPerformed, which the
		// window-close listener added in initFrame calls.
		this.db = connect;
		initComponents();
		this.planer = planer;
		initFrame();
	}


	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		lehrernamen      = new ButtonGroup();
		hochQuer         = new ButtonGroup();
		jLabel1          = new JLabel();
		pdfPlaeneErzeugen = new JButton();
		statusMeldungen  = new JLabel();
		jScrollPane1     = new JScrollPane();
		jTextArea1       = new JTextArea();
		schliessen       = new JButton();
		jPanel2         = new JPanel();
		jLabel13        = new JLabel();
		hoch            = new JRadioButton();
		quer            = new JRadioButton();
		jPanel3 = new JPanel();
		jLabel2 = new JLabel();
		jLabel14 = new JLabel();
		ddb_fontfamily = new JComboBox<>();
		ddb_schriftgroesse = new JComboBox<>();

		// Frameeinstellungen
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		// The frame does nothing by itself on close (DO_NOTHING_ON_CLOSE); initFrame sends the
		// close event to schliessenActionPerformed so that a running print job cannot be
		// abandoned.
		setTitle("Übersicht Zusatzprüfungen drucken");
		setFocusable(false);
		setMinimumSize(null);
		setModalExclusionType(java.awt.Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
		// The frame is centred again each time it is shown, not only once in initFrame.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent evt) {
				formComponentShown(evt);
			}
		});

		jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23));
		jLabel1.setText("Übersicht Zusatzprüfungen drucken");
		jLabel1.setFocusable(false);

		pdfPlaeneErzeugen.setIcon(new ImageIcon(getClass().getResource("/resources/document-print.png")));
		pdfPlaeneErzeugen.setText("Übersicht drucken");
		// The button only starts a worker thread; whether the run actually proceeds is decided
		// inside runVerarbeitung by sperreButtons.
		pdfPlaeneErzeugen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				pdfPlaeneErzeugenActionPerformed(evt);
			}
		});

		statusMeldungen.setIcon(new ImageIcon(getClass().getResource("/resources/help-about_22x22.png")));
		statusMeldungen.setFocusable(false);

		jScrollPane1.setBorder(null);
		jScrollPane1.setOpaque(false);

		jTextArea1.setEditable(false);
		jTextArea1.setColumns(20);
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(2);
		jTextArea1.setText("Der Übersicht über die Zusatzprüfungen wird direkt mit den von Ihnen gewählten Einstellungen gedruckt.");
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setBorder(null);
		jTextArea1.setFocusable(false);
		jTextArea1.setOpaque(false);
		jTextArea1.setPreferredSize(null);
		jScrollPane1.setViewportView(jTextArea1);

		schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); 
		schliessen.setMnemonic('x');
		schliessen.setText("schließen");
		// Shares its handler with the window-close path, which passes a null event, so the handler
		// must not use evt.
		schliessen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				schliessenActionPerformed(evt);
			}
		});

		jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Druckoptionen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new Color(0, 153, 204))); 

		jLabel13.setText("Format:");
		jLabel13.setFocusable(false);

		// hoch and quer are in one group, so exactly one is selected; the worker reads only hoch,
		// so any other state means landscape.
		hochQuer.add(hoch);
		hoch.setSelected(true);
		hoch.setText("Hochformat (Voreinst.)");

		hochQuer.add(quer);
		quer.setText("Querformat");

		jLabel2.setText("Schriftgröße:");
		jLabel2.setFocusable(false);

		jLabel14.setText("Schriftfamilie:");
		jLabel14.setFocusable(false);

		// The chosen family string is passed unchanged to Drucken2 as the font family.
		ddb_fontfamily.setModel(new DefaultComboBoxModel<>(new String[] { "san-serif", "serif" }));
		ddb_fontfamily.setToolTipText("");

		// Index 1 makes "normal" the default size; the selected text is passed to Drucken2 as is.
		ddb_schriftgroesse.setModel(new DefaultComboBoxModel<>(new String[] { "klein", "normal", "groß" }));
		ddb_schriftgroesse.setSelectedIndex(1);

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
					.addComponent(jLabel14)
					.addComponent(jLabel2))
				.addGap(18, 18, 18)
				.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addComponent(ddb_fontfamily, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(ddb_schriftgroesse, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		jPanel3Layout.setVerticalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel2)
					.addComponent(ddb_schriftgroesse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel14)
					.addComponent(ddb_fontfamily, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabel13)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(hoch)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(quer)
				.addContainerGap(54, Short.MAX_VALUE))
			.addGroup(jPanel2Layout.createSequentialGroup()
				.addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
		);
		jPanel2Layout.setVerticalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
				.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel13)
					.addComponent(hoch)
					.addComponent(quer))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(statusMeldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
						.addComponent(schliessen)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(pdfPlaeneErzeugen))
					.addComponent(jScrollPane1, GroupLayout.Alignment.LEADING)
					.addComponent(jLabel1, GroupLayout.Alignment.LEADING))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabel1)
				.addGap(18, 18, 18)
				.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(statusMeldungen)
				.addGap(18, 18, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(schliessen)
					.addComponent(pdfPlaeneErzeugen))
				.addContainerGap())
		);

		pack();
	}// </editor-fold>

	String   anzeige        = "";
	/**
	 * Worker body for one print run: sperreButtons lets only one thread through at a time, so a
	 * second click during a run falls through and does nothing; the buttons are re-enabled at the
	 * end whether the run succeeded or failed.
	 */
	Runnable runVerarbeitung = new Runnable() {
		@Override
		public void run() {

			// Generieren & Drucken & Verbergen ist temporär auf einem Thread
			if(sperreButtons()){

				// die Statusbemeldung
				GUI_Progress pgFrame = new GUI_Progress();
				// The progress frame is shown only for the generation phase and is disposed before
				// Drucken2 is called, or in the catch if generation fails.
				MyProgressBar  myPB    = new MyProgressBar();
									
				// und natürlich die Anzeige
				myPB.setVisible(true);
				myPB.setMaximum(100);
				myPB.setStringPainted(true);
				myPB.setIndeterminate(false);

				pgFrame.addToPanel(myPB);
				pgFrame.setMeldungstext("Die Seiten werden generiert. Bitte warten.");

				SimpleDateFormat sdf = new SimpleDateFormat();
				ArrayList<String> druckListe = new ArrayList<>();
				// Columns are fetched on each run, so changes to the column configuration made
				// between runs are picked up.
				spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckZusatzpruefungen_columns();

				try {
					sdf.applyPattern("yyyy-MM-dd'_'HH-mm-ss");
					// Ladebalken zeigen
					pgFrame.setVisible(true);

					// alle aktuellen Prüfungen laden und als Liste generieren
					ArrayList<String> alleZusatzpruefungen= db.getAlleZusatzpruefungen();

					// Each list entry starts with a tag before "###" (h1, defhead, def, copy,
					// licence, print, newpage) that tells Drucken2 how to treat the rest of the
					// line.
					druckListe.add("h1###Übersicht Zusatzprüfungen");
					druckListe.add("defhead###" + Hilfsfunktionen.getHeader(spalten_gewaehlt));

					// die einzelnen Prüfungen und Daten vorbereiten
					for (String pruefung : alleZusatzpruefungen) {
						// Rows arrive as "###"-separated fields; every field except the last is
						// copied into a "def###" line, and field 9 is then turned into text by
						// getZPArt. For a ten-field row "a###…###3" this gives "def###a###…###"
						// followed by getZPArt(3). A row with fewer than ten fields or a
						// non-numeric field 9 throws a RuntimeException, which ends the whole run
						// in the catch below.
						String[]      ds       = pruefung.split("###");
						String        eineZeile = "def###";					// String für eine neue Zeile wird vorbereitet
						for (int i = 0; i<ds.length-1; i++) {
							eineZeile += ds[i] + "###";						// für alle Werte aus DB
						}
						eineZeile += Hilfsfunktionen.getZPArt(Integer.parseInt(ds[9]));
						druckListe.add(eineZeile);									// das war´s für die Zusatzprüfungen
					}

					// ganz am Ende:
					try{
						// Licence lookup failures are caught here, so the list is still printed,
						// without the licence line; the status text set here is later replaced by
						// the success message.
						druckListe.add("copy###Erstellt mit: vPlaner, "+PConfig.getCOPYRIGHT());
						druckListe.add("licence###lizenziert für: "+Hilfsfunktionen.getSchulname(PConfig.getVerzeichnis())+" (" + Hilfsfunktionen.getPlzSchulort(PConfig.getVerzeichnis()) + ")");
					}catch(Exception e){
						statusMeldungen.setText("Die Lizenzdatei ist fehlerhaft oder ungültig.");
						Hilfsfunktionen.myDebug("Fehler: " + e.getLocalizedMessage());
					}
					// The same formatter is switched to a long date pattern; weekday and month
					// names come from the default locale.
					sdf.applyPattern("EEEE', 'dd. MMMM yyyy 'um' HH:mm:ss 'Uhr'");
					druckListe.add("print###Druckzeit: "+sdf.format(new Date()));
					// The list ends with a page break marker after the print-time line.
					druckListe.add("newpage");

					// Generation is finished at this point, so the progress bar and its frame are
					// removed before the print output is built.
					myPB.killPB();
					pgFrame.dispose();

					// jetzt Druckausgabe starten
					if(hoch.isSelected())
						new Drucken2(spalten_gewaehlt,"portrait",
							"Übersicht Zusatzprüfungen",false,druckListe,
							statusMeldungen,
							false,ddb_schriftgroesse.getSelectedItem().toString(),
							true,true,ddb_fontfamily.getSelectedItem().toString(),
							false,false);
					else
						new Drucken2(spalten_gewaehlt,"landscape",
							"Übersicht Zusatzprüfungen",false,druckListe,
							statusMeldungen,
							false,ddb_schriftgroesse.getSelectedItem().toString(),
							true,true,ddb_fontfamily.getSelectedItem().toString(),
							false,false);

					// Reached only after the Drucken2 constructor returns without throwing.
					statusMeldungen.setText("Die Pläne wurden erzeugt. Bereit zum Drucken.");
				}// try: genereller Durchlauf
					catch(RuntimeException de){
						// Only RuntimeExceptions are caught, covering the parse and index errors
						// from the row loop; the progress frame is disposed here because the
						// normal path that disposes it was skipped.
						pgFrame.dispose();
						statusMeldungen.setText("Fehler beim Erzeugen der Übersicht.");
						Hilfsfunktionen.myDebug("Fehler beim Drucken: "+de.getLocalizedMessage());
					}

				// Re-enabling both buttons after the try/catch undoes the lock taken in
				// sperreButtons on both the success and the error path, which also allows the
				// frame to be closed again.
				pdfPlaeneErzeugen.setEnabled(true);
				schliessen.setEnabled(true);
			}//if(pdfPlaeneErzeugen.isEnabled())
		}
	};


	/**
	 * Sperre für sperreButtons: nicht der Rahmen selbst, denn auf ihn synchronisiert auch AWT im
	 * Event-Dispatch-Thread.
	 */
	private final Object sperre = new Object();

	/**
	 * Prüft und sperrt die Buttons in einem Schritt.
	 * @return true, wenn die Buttons frei waren und jetzt gesperrt sind
	 */
	private boolean sperreButtons() {
		// Checking and disabling happen inside one lock, so two worker threads started by quick
		// repeated clicks cannot both see the button enabled and both run.
		synchronized (sperre) {
			if(!pdfPlaeneErzeugen.isEnabled())
				return false;
			pdfPlaeneErzeugen.setEnabled(false);
			schliessen.setEnabled(false);
			return true;
		}
	}


	/**
	 * Re-centres the frame each time it becomes visible.
	 */
	private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
		Hilfsfunktionen.centerFrame(this);
	}//GEN-LAST:event_formComponentShown


	private void schliessenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_schliessenActionPerformed
		// A disabled close button means a run is active, so both the button and the window-close
		// path are ignored until runVerarbeitung re-enables it.
		if(schliessen.isEnabled()) {
			planer.setVisible(true);
			dispose();
		}
	}//GEN-LAST:event_schliessenActionPerformed


	private void pdfPlaeneErzeugenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pdfPlaeneErzeugenActionPerformed
		// Runs outside the event thread so the window stays responsive while the list is built and
		// printed.
		Thread t = new Thread(runVerarbeitung);
		t.start();
	}//GEN-LAST:event_pdfPlaeneErzeugenActionPerformed

	/**
	 * Setzt die finalen Frame-Einstellungen.
	 */
	private void initFrame() {
		Hilfsfunktionen.centerFrame(this);
		this.setIconImage(PConfig.getTaskbarIcon(this));
		// Because the default close operation does nothing, this listener is the only way the
		// window's close button takes effect.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				schliessenActionPerformed(null);
			}
		});
	}


	// Variablendeklaration
	private ButtonGroup       hochQuer;
	private ButtonGroup       lehrernamen;
	private JComboBox        ddb_fontfamily;
	private JComboBox        ddb_schriftgroesse;
	private JRadioButton     hoch;
	private JLabel           jLabel1;
	private JLabel           jLabel13;
	private JLabel           jLabel14;
	private JLabel           jLabel2;
	private JPanel           jPanel2;
	private JPanel           jPanel3;
	private JScrollPane      jScrollPane1;
	private JTextArea        jTextArea1;
	private JButton          pdfPlaeneErzeugen;
	private JRadioButton     quer;
	private JButton          schliessen;
	private JLabel           statusMeldungen;

	// Ende Variablendeklaration//GEN-END:variables
}
