/*
 * Shows a small Swing window that turns each examinee's exams into a flat list of tagged text
 * lines and hands that list to DruckenGross for printing. The constructor keeps the database
 * handle and the parent frame, builds the widgets and sets up the frame. Each time the window is
 * shown, the combo box is filled with names from the database. The print button runs
 * runVerarbeitung on a new thread, which disables both buttons, queries the database for each
 * examinee, builds the list and re-enables the buttons. Closing, by button or by the window's
 * close box, re-shows the parent frame, but only while the close button is enabled.
 */
package druck;

import config.PConfig;

import database.DB_Anfragen;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

public class PlaeneDrucken2_Laufzettel extends JFrame {

    /**
     * Database handle used both to fill the combo box and by the worker for every per-examinee
     * query.
     */
    private DB_Anfragen db = null;
    /**
     * Frame made visible again when this window closes.
     */
    private final JFrame planer;

    /**
     * initComponents ends with pack(), so the frame already has its size before initFrame runs.
     */
    public PlaeneDrucken2_Laufzettel(DB_Anfragen db, JFrame planer) {
        this.db = db;
        this.planer = planer;
        initComponents();
        initFrame();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
		jLabel1 = new JLabel();
		pdfPlaeneErzeugen = new JButton();
		jPanel2 = new JPanel();
		pdfEinzelneSeite = new JCheckBox();
		jLabel6 = new JLabel();
		pdfEinzelnenPruefling = new JComboBox<>();
		pdfStatus = new JLabel();
		jScrollPane1 = new JScrollPane();
		jTextArea1 = new JTextArea();
		schliessen = new JButton();

		// The close box does nothing by itself; initFrame's window listener routes it through
		// schliessenActionPerformed so that the enabled check applies there too.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Laufzettel drucken");
		setFocusable(false);
		// Fires on every show, and each time it appends names to the combo box through fuelleCBox.
		addComponentListener(new java.awt.event.ComponentAdapter() {
			@Override
			public void componentShown(java.awt.event.ComponentEvent evt) {
				formComponentShown(evt);
			}
		});

		jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23));
		jLabel1.setText("Laufzettel drucken");
		jLabel1.setFocusable(false);

		pdfPlaeneErzeugen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png")));
		pdfPlaeneErzeugen.setText("Laufzettel drucken");
		pdfPlaeneErzeugen.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				pdfPlaeneErzeugenActionPerformed(evt);
			}
		});

		jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Optionen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 23), new java.awt.Color(0, 153, 204)));
		jPanel2.setMaximumSize(null);
		jPanel2.setPreferredSize(new Dimension(0, 0));
		jPanel2.setRequestFocusEnabled(false);

		// Checked by default, so each examinee's block is followed by a "newpage" entry unless the
		// user unticks it.
		pdfEinzelneSeite.setSelected(true);
		pdfEinzelneSeite.setText("eine Seite pro Prüfling");
		pdfEinzelneSeite.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				pdfEinzelneSeiteActionPerformed(evt);
			}
		});

		jLabel6.setText("Laufzettel drucken für:");
		jLabel6.setFocusable(false);

		// Index 0 is the "all" placeholder; the worker treats any index above 0 as a single chosen
		// examinee.
		pdfEinzelnenPruefling.setModel(new DefaultComboBoxModel<>(new String[] { "-- alle Prüflinge --" }));

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(jPanel2Layout.createSequentialGroup()
							.addGap(6 , 6 , 6)
							.addComponent(pdfEinzelneSeite)
							.addContainerGap(-1 , Short.MAX_VALUE))
						.addGroup(jPanel2Layout.createSequentialGroup()
							.addComponent(jLabel6)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(pdfEinzelnenPruefling , 0 , -1 , Short.MAX_VALUE)
							.addContainerGap())))
		);
		jPanel2Layout.setVerticalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(pdfEinzelnenPruefling , GroupLayout.PREFERRED_SIZE , -1 , GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabel6))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED , -1 , Short.MAX_VALUE)
					.addComponent(pdfEinzelneSeite)
					.addContainerGap())
		);

		pdfStatus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about_22x22.png")));
		pdfStatus.setFocusable(false);

		jScrollPane1.setBorder(null);
		jScrollPane1.setOpaque(false);

		jTextArea1.setEditable(false);
		jTextArea1.setColumns(20);
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(2);
		jTextArea1.setText("Die Laufzettel werden direkt mit den von Ihnen gewählten Einstellungen gedruckt.");
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setBorder(null);
		jTextArea1.setFocusable(false);
		jTextArea1.setOpaque(false);
		jScrollPane1.setViewportView(jTextArea1);

		schliessen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		schliessen.setMnemonic('x');
		schliessen.setText("schließen");
		schliessen.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				schliessenActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane1)
						.addComponent(pdfStatus , GroupLayout.DEFAULT_SIZE , GroupLayout.DEFAULT_SIZE , Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
							.addComponent(schliessen)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED , 138 , Short.MAX_VALUE)
							.addComponent(pdfPlaeneErzeugen))
						.addGroup(layout.createSequentialGroup()
							.addComponent(jLabel1)
							.addGap(0 , 0 , Short.MAX_VALUE))
						.addComponent(jPanel2 , GroupLayout.DEFAULT_SIZE , 635 , Short.MAX_VALUE))
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(jLabel1)
					.addGap(18 , 18 , 18)
					.addComponent(jScrollPane1 , GroupLayout.PREFERRED_SIZE , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE)
					.addGap(18 , 18 , Short.MAX_VALUE)
					.addComponent(jPanel2 , GroupLayout.PREFERRED_SIZE , 142 , GroupLayout.PREFERRED_SIZE)
					.addGap(18 , 18 , 18)
					.addComponent(pdfStatus)
					.addGap(18 , 18 , 18)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(pdfPlaeneErzeugen)
						.addComponent(schliessen))
					.addContainerGap())
		);

		pack();
	}

 	// Builds the print list for all (or the selected) candidates and hands it to DruckenGross.
 	Runnable runVerarbeitung = new Runnable() {
        @Override
        public void run() {
	        // With schliessen disabled, the close button and the close box are both ignored until
	        // the run finishes.
	        pdfPlaeneErzeugen.setEnabled(false);
	        schliessen.setEnabled(false);

	        GUI_Progress pgFrame = new GUI_Progress();
	        MyProgressBar myPB = new MyProgressBar();
	        myPB.setVisible(true);
	        // The maximum of 100 is temporary; it is reset to the number of examinees once that
	        // number is known.
	        myPB.setMaximum(100);
	        myPB.setStringPainted(true);
	        myPB.setIndeterminate(false);
	        pgFrame.addToPanel(myPB);
	        pgFrame.setMeldungstext("Die Seiten werden generiert. Bitte warten.");
	        
	        pdfStatus.setText("");
	        ArrayList<String> druckListe = new ArrayList<String>();
	        SimpleDateFormat sdf = new SimpleDateFormat();
	        sdf.applyPattern("yyyy-MM-dd'_'HH-mm-ss");

	        int[] headerwidths;
	        // Three widths, one for each of the three columns that every def### row carries after
	        // its tag; they add up to 100.
	        headerwidths = new int[]{40, 30, 30};

	        // Raw list holding either the single selected name or every name the database returns.
	        ArrayList allePrueflinge = new ArrayList<>();
	        if (pdfEinzelnenPruefling.getSelectedIndex() > 0) {
	            allePrueflinge.add(pdfEinzelnenPruefling.getSelectedItem().toString());
	        } else {
	            allePrueflinge = db.getAllePrueflingsNamen();
	        }

	        ArrayList pruefungenDesPrueflings = new ArrayList<>();
	        // updateValue(l+1) counts from 1, so with 3 examinees the bar shows 1, 2 and 3 out of
	        // 3.
	        myPB.setMaximum(allePrueflinge.size());
	        pgFrame.setVisible(true);
	        for (int l = 0; l < allePrueflinge.size(); l++) {
	        	myPB.updateValue(l+1);
	            pruefungenDesPrueflings = db.getDruckPruefungenDesPrueflings(allePrueflinge.get(l).toString());
	            int pcounter = 0;
	            // Examinees without exams produce no block; only when a single examinee was chosen
	            // does a notice line get added instead.
	            if (pruefungenDesPrueflings.size() > 0) {
	                // Each examinee's entries sit between BLOCKANFANG and BLOCKENDE; every other
	                // entry is "kind###text", with the kind (h1, sub, def, copy) written before
	                // the first ###.
	                druckListe.add("BLOCKANFANG");
	                druckListe.add("h1###Laufzettel für " + allePrueflinge.get(l).toString());
	                druckListe.add("sub### ");
	                for (int pr = 0; pr < pruefungenDesPrueflings.size(); pr++) {
	                    pcounter++;
	                    Hilfsfunktionen.myDebug(l + ": " + pruefungenDesPrueflings.get(pr).toString());
	                    // Fields are read by position: 0 and 1 are printed together under
	                    // Tag/Uhrzeit, 2 is the room, 3 the subject, 4 to 6 are short codes for
	                    // the three staff roles, and 8 is the exam type. A record with fewer than
	                    // 9 fields would throw here or below.
	                    String[] pruefungDesPrueflings = Hilfsfunktionen.trenneString(pruefungenDesPrueflings.get(pr).toString(), "#");
	                    String zpzusatz = "";
	                    // The exam-type line gets a suffix only for an additional exam; note that
	                    // field 1 comes first and field 0 comes last in both calls.
	                    if (db.istZusatzpruefung(pruefungDesPrueflings[1], allePrueflinge.get(l).toString(), pruefungDesPrueflings[0])) {
                            zpzusatz = " - Zusatzprüfung: ZP" + db.getZusatzpruefungArt(pruefungDesPrueflings[1], allePrueflinge.get(l).toString(), pruefungDesPrueflings[0]);
	                    }
	                    druckListe.add("sub###Prüfung " + pcounter + " - PArt: " + pruefungDesPrueflings[8] + zpzusatz);
	                     
	                    // Staff codes in fields 4 to 6 are replaced in place by full names. Empty
	                    // fields and the text "NULL" (in any case) become a single space instead.
	                    for (int i = 4; i <= 6; i++) {
	                        if (!pruefungDesPrueflings[i].isEmpty() && !pruefungDesPrueflings[i].equalsIgnoreCase("NULL")){
	                            pruefungDesPrueflings[i] = db.getNameFromKuerzel(pruefungDesPrueflings[i]);
	                        } else {
	                            pruefungDesPrueflings[i] = " ";
	                        }
	                    }
	                    String zeile1 = "def###Tag/Uhrzeit###Raum###Fach";
	                    druckListe.add(zeile1);
	                    // Second row of the first table: date and time joined with a comma, then
	                    // room and subject as separate columns.
	                    zeile1 = "def###" + pruefungDesPrueflings[0] + ", " + pruefungDesPrueflings[1] + "###" + pruefungDesPrueflings[2] + "###" + pruefungDesPrueflings[3];
	                    druckListe.add(zeile1);
	                    String zeile2 = "def###Prüfer###Vorsitz###Protokoll";
	                    druckListe.add(zeile2);
	                    zeile2 = "def###" + pruefungDesPrueflings[4] + "###" + pruefungDesPrueflings[5] + "###" + pruefungDesPrueflings[6];
	                    druckListe.add(zeile2);
						druckListe.add("sub### ");
	                }
	                // Switched here from the file-name style pattern to a long German-style
	                // timestamp (weekday, day, month name, year, time) for the footer line; the
	                // first pattern is not used to format anything before this point.
	                sdf.applyPattern("EEEE', 'dd. MMMM yyyy 'um' HH:mm:ss 'Uhr'");

	               // The footer reads school details through Hilfsfunktionen; if that throws,
	               // break stops the loop for all remaining examinees. The list built so far is
	               // still passed on below, including this examinee's block without its BLOCKENDE.
	               try {
	                   druckListe.add("copy###vPlaner, lizenziert für: " + Hilfsfunktionen.getSchulname(PConfig.getVerzeichnis()) + " (" + Hilfsfunktionen.getPlzSchulort(PConfig.getVerzeichnis()) + "), Druckzeit: " + sdf.format(new java.util.Date()));
	               } catch (Exception e) {
	                   pdfStatus.setText("Die Lizenzdatei ist fehlerhaft oder ungültig.");
	                   Hilfsfunktionen.myDebug("Fehler beim Drucken: " + e.getLocalizedMessage());
	                   break;
	               }

	                druckListe.add("BLOCKENDE");
	                // Read again for each examinee, so the page-break choice applies to the whole
	                // run.
	                if (pdfEinzelneSeite.isSelected()) {
	                    druckListe.add("newpage");
	                }

	            } else if (pdfEinzelnenPruefling.getSelectedIndex() > 0) {
	                druckListe.add("sub###Der gewählte Prüfling (" + pdfEinzelnenPruefling.getSelectedItem().toString() + ") hat keine Prüfungseinsätze.");
	            }
	        }
	        // The progress window is removed before printing starts.
	        myPB.killPB();
	        pgFrame.dispose();
	        // The object is not kept; the work is done by constructing it with the widths,
	        // orientation, title, line list and status label.
	        new DruckenGross(headerwidths, "portrait", "Laufzettel", druckListe, pdfStatus);
	        pdfStatus.setText("Die Laufzettel wurden erzeugt.");
	        // Both buttons become usable again only after the print call returns.
	        pdfPlaeneErzeugen.setEnabled(true);
	        schliessen.setEnabled(true);
		}
	};

    /**
     * Runs on every show and appends the names again without clearing the list first.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {
        fuelleCBox();
    }

    /**
     * Does nothing while a run is in progress, because schliessen is disabled then; otherwise it
     * brings back the parent frame and disposes of this one.
     */
    private void schliessenActionPerformed(java.awt.event.ActionEvent evt) {
        if (schliessen.isEnabled()) {
            planer.setVisible(true);
            this.dispose();
        }
    }

    /**
     * The button is disabled at once, on the event thread, so a second click before the worker
     * thread disables it cannot start another run.
     */
    private void pdfPlaeneErzeugenActionPerformed(java.awt.event.ActionEvent evt) {
        if (pdfPlaeneErzeugen.isEnabled()) {
        	pdfPlaeneErzeugen.setEnabled(false);
        	Thread t = new Thread(runVerarbeitung);
        	t.start();
        }
    }

    /**
     * Left empty; the checkbox state is read only by the worker while it builds the list.
     */
    private void pdfEinzelneSeiteActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JCheckBox pdfEinzelneSeite;
    /**
     * Raw type; the items are plain examinee names after the "all" placeholder at index 0.
     */
    private javax.swing.JComboBox pdfEinzelnenPruefling;
    private javax.swing.JButton pdfPlaeneErzeugen;
    private javax.swing.JLabel pdfStatus;
    private javax.swing.JButton schliessen;
    
    /**
     * Appends after the existing items, so the placeholder keeps index 0 and the names start at
     * index 1.
     */
    private void fuelleCBox() {
        ArrayList allePrueflinge = db.getAllePrueflingsNamen();
        for (int i = 0; i < allePrueflinge.size(); i++) {
            pdfEinzelnenPruefling.addItem(allePrueflinge.get(i).toString());
        }
    }

    private void initFrame() {
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));
        // The event argument is passed as null; schliessenActionPerformed never reads it.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                schliessenActionPerformed(null);
            }
        });
    }

}
