/*
 * Shows a Swing window that prints one cover sheet per exam on A4 portrait paper, for one chosen
 * day and room or for all of them. Each time the window is shown, the two combo boxes are filled
 * from DB_Anfragen. The print button saves the title pair as a template, checks the duration field
 * and starts runVerarbeitung1 on its own thread. That runnable collects the exams for each day and
 * room pair, wraps each one in a Protokollinformationen and a TextPrintable, appends them to a
 * Book and prints it after the print dialog. TextPrintable reads the title, subtitle, radio
 * buttons and duration field while drawing, so these controls and the shared fonts are state for
 * every page. Closing shows the planner frame again and disposes this one.
 */
package druck;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Titel;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

/**
 *
 * Protokollvorlagen drucken
 *
 */
public final class PlaeneDrucken2_Protokollvorlagen extends javax.swing.JFrame {
	
	/**
	 * Source of the combo entries, the exams and the names resolved on each printed page; it is
	 * also used from the print thread.
	 */
	private DB_Anfragen db = null;
	/**
	 * Frame that schliessenActionPerformed makes visible again before this window is disposed.
	 */
	private final JFrame planer;
	
	/**
	 * Font sizes in points. sizeBig and sizeNormal are both 12, so textfont and textfontbold
	 * differ only in weight.
	 */
	private int sizeTitle = 24;
	private int sizeBig = 12;
	private int sizeBigger = 18;
	private int sizeNormal = 12;
	private int sizeSmall = 10;
	
	/**
	 * The fonts are built once, during field initialisation, so later changes to the size fields
	 * do not reach them.
	 */
	private Font textfont = new Font("Arial", Font.PLAIN, sizeNormal);
	private Font textfontbold = new Font("Arial", Font.BOLD, sizeBig);
	private Font textfontboldbigger = new Font("Arial", Font.BOLD, sizeBigger);
	private Font textfonttitle = new Font("Arial", Font.BOLD, sizeTitle);
	private Font textfontsmall = new Font("Arial", Font.BOLD, sizeSmall);
	
	/**
	 * Margins in inches. runVerarbeitung1 multiplies them by 72 points per inch, so 0.6 inch
	 * becomes 43.2 points on every side.
	 */
	private double leftMargin = 0.6; //Angaben in Zoll
	private double rightMargin = 0.6;
	private double topMargin = 0.6;
	private double bottomMargin = 0.6;
	
	/**
	 * Only stores the references and builds the frame; the combo boxes stay at their placeholder
	 * until the window is shown and formComponentShown loads them.
	 */
	public PlaeneDrucken2_Protokollvorlagen(DB_Anfragen db, JFrame planer) {
		
		this.db = db;
		this.planer = planer;
		
		initComponents();
		// Runs after initComponents so the frame already has its packed size when it is centred.
		initFrame();
	}
	
	private void initComponents() {//GEN-BEGIN:initComponents
      beginnende = new ButtonGroup();
      jLabel1 = new JLabel();
      jScrollPane1 = new JScrollPane();
      jTextArea1 = new JTextArea();
      jPanel1 = new JPanel();
      jLabel5 = new JLabel();
      title = new JTextField();
      jLabel9 = new JLabel();
      subtitle = new JTextField();
      jPanel4 = new JPanel();
      jLabel10 = new JLabel();
      jLabel8 = new JLabel();
      tageListe = new JComboBox<>();
      raumListe = new JComboBox<>();
      jScrollPane2 = new JScrollPane();
      jTextArea2 = new JTextArea();
      btn_vorlagen = new JButton();
      jLabel2 = new JLabel();
      rb_ausplan = new JRadioButton();
      rb_freifeld = new JRadioButton();
      dauerlb1 = new JLabel();
      dauer = new JTextField();
      dauerlb2 = new JLabel();
      statusMeldungen = new JLabel();
      schliessen = new JButton();
      pdfPlaeneErzeugen = new JButton();

      // The close box does nothing by itself; the windowClosing listener added in initFrame sends
      // it through schliessenActionPerformed so the planner frame reappears.
      setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
      setTitle("Protokolldeckblatt drucken");
      setFocusable(false);
      setMinimumSize(null);
      // TOOLKIT_EXCLUDE keeps this frame usable while a modal dialog of the application is open.
      setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
      // Reloads the day and room lists every time the window becomes visible, not only on the
      // first showing.
      addComponentListener(new ComponentAdapter() {
         public void componentShown(ComponentEvent evt) {
            formComponentShown(evt);
         }
      });

      jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
      jLabel1.setText("Protokolldeckblatt drucken");
      jLabel1.setFocusable(false);

      jScrollPane1.setBorder(null);
      jScrollPane1.setOpaque(false);

      // Read-only, borderless and non-opaque, so the text area acts as a wrapping label for the
      // explanation text.
      jTextArea1.setEditable(false);
      jTextArea1.setColumns(20);
      jTextArea1.setLineWrap(true);
      jTextArea1.setRows(1);
      jTextArea1.setText("Das Protokolldeckblatt wird direkt mit den von Ihnen gewählten Einstellungen gedruckt.");
      jTextArea1.setWrapStyleWord(true);
      jTextArea1.setBorder(null);
      jTextArea1.setFocusable(false);
      jTextArea1.setOpaque(false);
      jScrollPane1.setViewportView(jTextArea1);

      jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Einstellungen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Noto Sans", 0, 19), new Color(0, 153, 204))); // NOI18N

      jLabel5.setText("Titel (optional):");
      jLabel5.setFocusable(false);

      jLabel9.setText("Untertitel (optional):");
      jLabel9.setFocusable(false);

      jLabel10.setText("Speziellen Raum drucken:");
      jLabel10.setToolTipText("<html><body>Aktivieren Sie diese Option, wenn Sie Tage,<br>an denen keine Prüfungen stattfinden,<br>nicht gedruckt werden.</body></html>");
      jLabel10.setFocusable(false);

      jLabel8.setText("Speziellen Tag drucken:");
      jLabel8.setToolTipText("<html><body>Aktivieren Sie diese Option, wenn Sie Tage,<br>an denen keine Prüfungen stattfinden,<br>nicht gedruckt werden.</body></html>");
      jLabel8.setFocusable(false);

      // The placeholder must stay at index 0: runVerarbeitung1 treats index 0 (or no selection) as
      // "all days", and loadTageliste re-adds it first.
      tageListe.setModel(new DefaultComboBoxModel<>(new String[] { "-- bitte wählen --" }));

      raumListe.setModel(new DefaultComboBoxModel<>(new String[] { "-- bitte wählen --" }));

      jScrollPane2.setBorder(null);

      jTextArea2.setEditable(false);
      jTextArea2.setColumns(20);
      jTextArea2.setForeground(new Color(102, 102, 102));
      jTextArea2.setLineWrap(true);
      jTextArea2.setRows(1);
      jTextArea2.setText("Um Pläne für alle Tage und Räume auf einmal auszudrucken, keinen Tag und Raum auswählen.");
      jTextArea2.setWrapStyleWord(true);
      jTextArea2.setBorder(null);
      jScrollPane2.setViewportView(jTextArea2);

      GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
      jPanel4.setLayout(jPanel4Layout);
      jPanel4Layout.setHorizontalGroup(
         jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                  .addComponent(jScrollPane2)
                  .addGroup(jPanel4Layout.createSequentialGroup()
                     .addComponent(jLabel8)
                     .addGap(32, 32, 32)
                     .addComponent(tageListe, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                     .addPreferredGap(ComponentPlacement.UNRELATED)
                     .addComponent(jLabel10)
                     .addPreferredGap(ComponentPlacement.UNRELATED)
                     .addComponent(raumListe, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                     .addGap(0, 209, Short.MAX_VALUE)))
               .addContainerGap())
      );
      jPanel4Layout.setVerticalGroup(
         jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(jPanel4Layout.createParallelGroup(Alignment.CENTER)
                  .addComponent(tageListe, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                  .addComponent(jLabel8)
                  .addComponent(raumListe, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                  .addComponent(jLabel10))
               .addPreferredGap(ComponentPlacement.RELATED)
               .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
               .addContainerGap())
      );

      // Icons are loaded from the classpath under /resources when the frame is built.
      btn_vorlagen.setIcon(new ImageIcon(getClass().getResource("/resources/list-box-outline-custom.png"))); // NOI18N
      btn_vorlagen.setText("Vorlagen");
      btn_vorlagen.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            btn_vorlagenActionPerformed(evt);
         }
      });

      jLabel2.setText("Soll Beginn und Ende aus dem Prüfungsplan entnommen werden oder frei bleiben?");
      jLabel2.setFocusable(false);

      beginnende.add(rb_ausplan);
      // Selected before its listener is attached, so no itemStateChanged fires here; the duration
      // field and labels start enabled, which matches this default.
      rb_ausplan.setSelected(true);
      rb_ausplan.setText("aus Plan");
      // Both radio listeners go to toggleStateRB. Switching fires a deselect and a select event,
      // so it runs twice; that is harmless because it only reads the current selection.
      rb_ausplan.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent evt) {
            rb_ausplanItemStateChanged(evt);
         }
      });

      beginnende.add(rb_freifeld);
      rb_freifeld.setText("Freifeld");
      rb_freifeld.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent evt) {
            rb_freifeldItemStateChanged(evt);
         }
      });

      dauerlb1.setText("Dauer einer Prüfung:");
      dauerlb1.setFocusable(false);

      dauerlb2.setText("Minuten");
      dauerlb2.setFocusable(false);

      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                  .addGroup(jPanel1Layout.createSequentialGroup()
                     .addGap(6, 6, 6)
                     .addComponent(dauerlb1)
                     .addGap(18, 18, 18)
                     .addComponent(dauer, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                     .addGap(18, 18, 18)
                     .addComponent(dauerlb2)
                     .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                  .addGroup(jPanel1Layout.createSequentialGroup()
                     .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                           .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                              .addComponent(subtitle, Alignment.LEADING)
                              .addComponent(title))
                           .addGap(18, 18, 18)
                           .addComponent(btn_vorlagen))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                           .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                              .addComponent(jLabel9)
                              .addComponent(jLabel5)
                              .addGroup(jPanel1Layout.createSequentialGroup()
                                 .addComponent(jLabel2)
                                 .addGap(18, 18, 18)
                                 .addComponent(rb_ausplan)
                                 .addGap(18, 18, 18)
                                 .addComponent(rb_freifeld)))
                           .addGap(0, 0, Short.MAX_VALUE)))
                     .addContainerGap())))
      );
      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
               .addContainerGap()
               .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addGap(18, 18, 18)
               .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                  .addComponent(jLabel2)
                  .addComponent(rb_ausplan)
                  .addComponent(rb_freifeld))
               .addPreferredGap(ComponentPlacement.RELATED)
               .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                  .addComponent(dauerlb1)
                  .addComponent(dauer, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                  .addComponent(dauerlb2))
               .addGap(18, 18, 18)
               .addComponent(jLabel5)
               .addPreferredGap(ComponentPlacement.RELATED)
               .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                  .addComponent(title)
                  .addComponent(btn_vorlagen))
               .addPreferredGap(ComponentPlacement.RELATED)
               .addComponent(jLabel9)
               .addPreferredGap(ComponentPlacement.RELATED)
               .addComponent(subtitle)
               .addContainerGap())
      );

      // Starts with only an icon; the print thread sets its text once the job has finished or been
      // cancelled.
      statusMeldungen.setIcon(new ImageIcon(getClass().getResource("/resources/help-about_22x22.png"))); // NOI18N
      statusMeldungen.setFocusable(false);

      schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
      schliessen.setMnemonic('x');
      schliessen.setText("schließen");
      schliessen.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            schliessenActionPerformed(evt);
         }
      });

      pdfPlaeneErzeugen.setIcon(new ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
      pdfPlaeneErzeugen.setText("Deckblätter drucken");
      pdfPlaeneErzeugen.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            pdfPlaeneErzeugenActionPerformed(evt);
         }
      });

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                  .addComponent(statusMeldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(jScrollPane1, Alignment.LEADING)
                  .addComponent(jLabel1, Alignment.LEADING)
                  .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                     .addComponent(schliessen)
                     .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(pdfPlaeneErzeugen))
                  .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
               .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
               .addContainerGap()
               .addComponent(jLabel1)
               .addGap(18, 18, 18)
               .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
               .addGap(18, 18, 18)
               .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(ComponentPlacement.RELATED)
               .addComponent(statusMeldungen)
               .addGap(18, 18, Short.MAX_VALUE)
               .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                  .addComponent(schliessen)
                  .addComponent(pdfPlaeneErzeugen))
               .addContainerGap())
      );

      // Sizes the frame to the preferred sizes of the GroupLayout above.
      pack();
   }//GEN-END:initComponents
	
	/**
	 * Refilling on every showing picks up days and rooms added in the database since the window
	 * was last open.
	 */
	private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
		loadTageliste();
		loadRaumliste();
	}//GEN-LAST:event_formComponentShown
	
	
	/**
	 * The isEnabled check also covers the window's close box, because windowClosing calls this
	 * method with a null event.
	 */
	private void schliessenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_schliessenActionPerformed
		if (schliessen.isEnabled()) {
			planer.setVisible(true);
			dispose();
		}
	}//GEN-LAST:event_schliessenActionPerformed
	
	/**
	 * The template is saved first, so a valid title pair is stored even when the duration check
	 * below fails and nothing is printed.
	 */
	private void pdfPlaeneErzeugenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pdfPlaeneErzeugenActionPerformed
		//Titel als Vorlage speichern
		checkVorlagen();
		
		// Prüfen, ob Dauer eine Zahl enthält, wenn Prüfplanzeiten genutzt werden sollen
		boolean error = false;
		// The duration is needed only in "aus Plan" mode, where TextPrintable computes the end
		// time from it; in Freifeld mode an empty field is accepted.
		if (rb_ausplan.isSelected()) {
			if (!Hilfsfunktionen.istZahl(dauer.getText().trim())) {
				JOptionPane.showMessageDialog(this, "Sie müssen eine Minutenzahl angeben.", "Fehler", JOptionPane.ERROR_MESSAGE);
				error = true;
			}
		}
		if (!error) {
			// Drucken...
			try {
				// Returns as soon as the print thread has started; page building, the print dialog
				// and printing all follow on that thread.
				starteDruck();
			} catch (PrinterException e) {
				JOptionPane.showMessageDialog(this, "Keine Verbindung zum Drucker", "Fehler", JOptionPane.ERROR_MESSAGE);
				Hilfsfunktionen.myDebug("Fehler beim Drucken: " + e.getLocalizedMessage());
			}
		}
	}//GEN-LAST:event_pdfPlaeneErzeugenActionPerformed
	
	private void btn_vorlagenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_vorlagenActionPerformed
		// If the chooser leaves RET null, the title and subtitle fields keep their current text.
		TitelChooser tc = TitelChooser.getInstance(this);
		if (tc.RET != null) {
			title.setText(tc.RET.header());
			subtitle.setText(tc.RET.sub());
		}
	}//GEN-LAST:event_btn_vorlagenActionPerformed
	
	private void rb_ausplanItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rb_ausplanItemStateChanged
		toggleStateRB();
	}//GEN-LAST:event_rb_ausplanItemStateChanged
	
	private void rb_freifeldItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rb_freifeldItemStateChanged
		toggleStateRB();
	}//GEN-LAST:event_rb_freifeldItemStateChanged

	/**
	 * Greys out the duration field and both of its labels whenever Freifeld is chosen, because
	 * then begin and end are printed as blank lines.
	 */
	private void toggleStateRB() {
		if (rb_ausplan.isSelected()) {
			dauer.setEnabled(true);
			dauerlb1.setEnabled(true);
			dauerlb2.setEnabled(true);
		} else {
			dauer.setEnabled(false);
			dauerlb1.setEnabled(false);
			dauerlb2.setEnabled(false);
		}
	}
	
// <editor-fold defaultstate="collapsed" desc="***Minimale Gui-Hilfsmethoden***">
	private void initFrame() {
		// Frame setup that has to follow initComponents: centring, taskbar icon, and routing the
		// close box to the same path as the close button.
		Hilfsfunktionen.centerFrame(this);
		setIconImage(PConfig.getTaskbarIcon(this));
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				schliessenActionPerformed(null);
			}
		});
	}
	
	/**
	 * Offers every day from db.getTage(). When no day is chosen, printing instead uses
	 * db.getTageVerwendet(). removeAllItems followed by the placeholder keeps index 0 reserved.
	 */
	private void loadTageliste() {
		
		ArrayList<String> tage = db.getTage();
		tageListe.removeAllItems();
		tageListe.addItem("-- bitte wählen --");
		tage.forEach((tag) -> {
					tageListe.addItem(tag);
				}
		);
	}
	
	/**
	 * Uses db.getRaeumeVerwendet(), the same call runVerarbeitung1 uses when no room is chosen, so
	 * "all rooms" matches the listed rooms.
	 */
	private void loadRaumliste() {
		
		ArrayList<String> raeume = db.getRaeumeVerwendet();
		raumListe.removeAllItems();
		raumListe.addItem("-- bitte wählen --");
		raeume.forEach((raum) -> {
					raumListe.addItem(raum);
				}
		);
	}
	
	/**
	 * Stores a template when at least one trimmed field is non-empty. For example, title "Abitur"
	 * with a blank subtitle stores Titel("Abitur", "").
	 */
	private void checkVorlagen() {
		// Titel und Untertitel als Vorlage speichern, wenn einer von beiden angegeben ist
		if (!title.getText().trim().isEmpty() || !subtitle.getText().trim().isEmpty()) {
			Hilfsfunktionen.addTitelToFile(new Titel(title.getText().trim(), subtitle.getText().trim()));
		}
	}
// </editor-fold>
	
	//Variablen
	private ButtonGroup beginnende;
	private JButton btn_vorlagen;
	/**
	 * Exam length in minutes, read as trimmed text. It is checked and used only while rb_ausplan
	 * is selected.
	 */
	private JTextField dauer;
	private JLabel dauerlb1;
	private JLabel dauerlb2;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel2;
	private JLabel jLabel5;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanel1;
	private JPanel jPanel4;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JTextArea jTextArea1;
	private JTextArea jTextArea2;
	private JButton pdfPlaeneErzeugen;
	/**
	 * Raw combo box holding String entries; runVerarbeitung1 reads the selection through
	 * toString().
	 */
	private JComboBox raumListe;
	private JRadioButton rb_ausplan;
	private JRadioButton rb_freifeld;
	private JButton schliessen;
	private JLabel statusMeldungen;
	private JTextField subtitle;
	private JComboBox tageListe;
	private JTextField title;
	
	
	private void starteDruck() throws PrinterException
	{
		// Each click starts a new thread running the shared runVerarbeitung1, and each run builds
		// its own Book and PrinterJob.
		Thread t = new Thread(runVerarbeitung1);
		t.start();
	}
	
	
	/**
	 * Reads the combo selections, radio state and text fields at run time, not when the button was
	 * clicked, and builds every page before the print dialog opens.
	 */
	Runnable runVerarbeitung1 = new Runnable() {
		public void run() 
		{
			//Panel für die Progressbar darstellen
			GUI_Progress pgFrame = new GUI_Progress();
			// Indeterminate bar: the page count is not fed back, so the bar only shows that
			// printing is under way.
			MyProgressBar myPB = new MyProgressBar();
			myPB.setVisible(true);

			myPB.setMaximum(100);
			myPB.setString("drucke...");
			myPB.setIndeterminate(true);

			pgFrame.addToPanel(myPB);
			pgFrame.setMeldungstext("Seiten werden gedruckt. Bitte warten.");

			
			Hilfsfunktionen.myDebug("GET PRINTER");
			// Each run uses its own job.
			PrinterJob pjob = PrinterJob.getPrinterJob();
			//DIN A4 hoch:
			Paper a4Paper = new Paper();
			// One PageFormat is shared by every page appended to the Book.
			PageFormat pf = new PageFormat();
			// 8.25 x 11.6 inches at 72 points per inch gives 594 x 835.2 points.
			double paperWidth = 8.25D; //Angaben in Zoll, 1 Zoll = 72 Punkte
			double paperHeight = 11.6D;
			//Seitengröße A4:
			a4Paper.setSize(paperWidth * 72D, paperHeight * 72D); //Breite, Höhe
			//Innerhalb der Seite darstellbarer Bereich (x, y, w, h):
			a4Paper.setImageableArea(leftMargin * 72D, topMargin * 72D,
					(paperWidth - leftMargin - rightMargin) * 72D,
					(paperHeight - topMargin - bottomMargin) * 72D);
			
			// With 0.6-inch margins the imageable area starts at 43.2/43.2 and is 7.05 x 72 =
			// 507.6 points wide and 10.4 x 72 = 748.8 points high.
			pf.setOrientation(PageFormat.PORTRAIT); //hoch
			pf.setPaper(a4Paper);
			Hilfsfunktionen.myDebug("+++ FORMAT: A4 hoch");
			Hilfsfunktionen.myDebug("+++ PAGESIZE  : Höhe=" + a4Paper.getHeight() + " Breite=" + a4Paper.getWidth());
			Hilfsfunktionen.myDebug("+++ PAGEFORMAT: Höhe=" + pf.getImageableHeight() + " Breite=" + pf.getImageableWidth());
			
			// Page k of the Book is alleSeiten.get(k); each TextPrintable draws exactly one cover
			// sheet.
			Book book = new Book();
			ArrayList<TextPrintable> alleSeiten = new ArrayList<>();
			// Den ausgesuchten Tag oder alle Tage, die Prüfungen haben:
			ArrayList<String> alleTage = new ArrayList<>();
			// A selection index above 0 means a real entry; the placeholder at index 0 or no
			// selection (-1) means all days or all rooms.
			ArrayList<String> alleRaeume = new ArrayList<>();
			
			//Index 0 ist immer "-- bitte wählen --":
			if (tageListe.getSelectedIndex() > 0) {
				alleTage.add(tageListe.getSelectedItem().toString());
			} else {
				// Replaces the empty list with every day that has exams.
				alleTage = db.getTageVerwendet();
			}
			if (raumListe.getSelectedIndex() > 0) {
				alleRaeume.add(raumListe.getSelectedItem().toString());
			} else {
				alleRaeume = db.getRaeumeVerwendet();
			}
			
			// Empty defaults let printing continue with blank header lines if the lookup fails.
			// Both calls share one try, so a failure in the first also skips the second.
			String schulinfos1 = "", schulinfos2 = "";
			try{
				schulinfos1 = Hilfsfunktionen.getSchulname(PConfig.getVerzeichnis());//Name der Schule
				schulinfos2 = Hilfsfunktionen.getPlzSchulort(PConfig.getVerzeichnis());//Postleitzahl + Ort
			} catch (Exception ex) {
				Hilfsfunktionen.myDebug("FEHLER Schulinfos nicht gefunden");
			}

			//Über den Tag und die Räume iterieren:
			int counter = 0;
			// Queries every day and room combination, so 2 days and 3 rooms give 6 calls to
			// getPruefungen. Pages are ordered by day, then room, then the order of the query
			// result.
			for (String tag : alleTage) {
				for (String raum : alleRaeume) {
					ArrayList<Pruefung> allePruefungenVonTagUndRaum = db.getPruefungen(tag, raum);
					
					// Each exam adds exactly one page below, so counter ends equal to
					// alleSeiten.size().
					counter += allePruefungenVonTagUndRaum.size();
					Hilfsfunktionen.myDebug("INFO\n\nErzeuge " + allePruefungenVonTagUndRaum.size() + " Seiten für den " + tag + " (Raum " + raum + ").");
					
					//Eine Seite pro Prüfung hinzufügen
					for (Pruefung p : allePruefungenVonTagUndRaum) {
						alleSeiten.add(new TextPrintable(new Protokollinformationen(p, schulinfos1, schulinfos2)));
					}
				}
			}
			Hilfsfunktionen.myDebug("INFO Anzahl Prüfungen: " + counter);
			
			//Seiten an das Book anhängen
			for (int k = 0; k < alleSeiten.size(); k++) {
				Hilfsfunktionen.myDebug("+++ hänge Seite an: " + k);
				// If no exam matched, the Book stays empty, but the print dialog is still shown.
				book.append(alleSeiten.get(k), pf);
			}
			
			pjob.setPageable(book);
			boolean abbruch = false;
			// abbruch is set when the dialog is cancelled or printing fails. On cancel nothing is
			// printed and the progress frame is never shown.
			if (pjob.printDialog()) {
				try {
					Hilfsfunktionen.myDebug("Drucke...\n\n");
					// The progress frame is shown only after the user confirms the dialog, and it
					// stays up while pjob.print() blocks this thread.
					pgFrame.setVisible(true);
					pjob.print();
				} catch (PrinterException e) {
					Hilfsfunktionen.myDebug("Fehler im Druckdialog: " + e.getMessage() + "\n\n");
					Hilfsfunktionen.myDebug("Printing aborted...");
					abbruch = true;
				}
			} else {
				Hilfsfunktionen.myDebug("Printing aborted...");
				abbruch = true;
			}
			// Runs on every path, after printing, on a print error or after a cancelled dialog, so
			// the progress frame never stays open.
			myPB.killPB();
			pgFrame.dispose();

			// The status text reports a cancel when the dialog was cancelled or printing failed.
			if (statusMeldungen != null) {
				if (abbruch) {
					statusMeldungen.setText("Das Drucken wurde abgebrochen.");
				} else {
					statusMeldungen.setText("Die Deckblätter wurden gedruckt.");
				}
			}

		}
	};
	
	
	/**
	 * Draws one cover sheet from top to bottom. The y value is the text baseline and is advanced
	 * by fixed point steps before each block.
	 */
	class TextPrintable implements Printable {

		private final int gap = 5;
		/**
		 * Refreshed after every setFont call; getXCentered measures with this field, so setFont
		 * must come before getFontMetrics or centring uses the previous font.
		 */
		private FontMetrics fm;
		private final Protokollinformationen pinfos;
		
		public TextPrintable(Protokollinformationen pinfos) {
			this.pinfos = pinfos;
		}
		
		/**
		 * pageIndex is only logged. The Book assigns one index to each instance, so this always
		 * reports PAGE_EXISTS for the page it was given.
		 */
		@Override
		public int print(Graphics g2, PageFormat pageFormat, int pageIndex) {
			
			Hilfsfunktionen.myDebug("PRINT "
					+ "Seite: " + pageIndex
					+ " PageFormat: h=" + pageFormat.getPaper().getHeight()
					+ " b=" + pageFormat.getPaper().getWidth()
					+ "\n width=" + pageFormat.getImageableWidth()
					+ " height=" + pageFormat.getImageableHeight());
			
			
			//Die Rückgabe 0 sagt, dass die Page existiert und gedruckt werden soll
			int x = (int) pageFormat.getImageableX();
			// The int casts truncate 43.2 to 43 for both start coordinates.
			int y = (int) pageFormat.getImageableY();
			
			Graphics2D g = (Graphics2D) g2;
			
			fm = g.getFontMetrics();
			
			/*
			x und y: Beginn des bedruckbaren Bereichs (imageable area) von links bzw. oben
			width und height: der Platz, den ich zum Zeichnen innerhalb dieses Bereichs habe
			*/
			
			Hilfsfunktionen.myDebug("INFO Startkoordinaten X=" + x + " Y=" + y);
			// Schule +++++++++
			g.setFont(textfonttitle);
			// Without title, subtitle or Zusatzprüfung the baselines run 73 (school), 103 (place),
			// rule at 113, then the name at 163.
			y += 30;
			fm = g.getFontMetrics();
			// The school lines are taken from Protokollinformationen, read once per run and shared
			// by every page.
			double xCenter = getXCentered(pinfos.getSchulinfos1(), x, pageFormat.getImageableWidth());
			g.drawString(pinfos.getSchulinfos1(), (int) Math.round(xCenter), y);

			g.setFont(textfontboldbigger);
			fm = g.getFontMetrics();
			y += 30;
			xCenter = getXCentered(pinfos.getSchulinfos2(), x, pageFormat.getImageableWidth());
			g.drawString(pinfos.getSchulinfos2(), (int) Math.round(xCenter), y);
			
			//Linie nach Schulname:
			y += 10;
			// Horizontal rule across the full imageable width, here 43 to 43 + 508 after rounding
			// 507.6.
			g.drawLine(x, y, x + (int) Math.round(pageFormat.getImageableWidth()), y);

			// Titel (optional) +++++++++
			if (!title.getText().trim().isEmpty()) {
				// The title adds 40 points and the subtitle 30; the space for remarks is reduced
				// by the same amounts further down.
				y += 40;
				g.setFont(textfontboldbigger);
				fm = g.getFontMetrics();
				xCenter = getXCentered(title.getText().trim(), x, pageFormat.getImageableWidth());
				g.drawString(title.getText().trim(), (int) Math.round(xCenter), y);
			}
			// Subtitel (optional) +++++++++
			if (!subtitle.getText().trim().isEmpty()) {
				y += 30;
				g.setFont(textfontbold);
				fm = g.getFontMetrics();
				xCenter = getXCentered(subtitle.getText().trim(), x, pageFormat.getImageableWidth());
				g.drawString(subtitle.getText().trim(), (int) Math.round(xCenter), y);
			}

			// Name des Prüflings
			Pruefung p = pinfos.getP();
			
			// Labels start 10 points and values 150 points right of the imageable left edge.
			int xindent = 150, xindentsmall = 10;
			y += 50;
			g.setFont(textfontbold);
			fm = g.getFontMetrics();
			g.drawString("Names des Prüflings: ", x + xindentsmall, y);
			g.setFont(textfontboldbigger);
			fm = g.getFontMetrics();
			g.drawString(p.getPruefling(), x + xindent, y);

			// Fach
			y += 30;
			g.setFont(textfont);
			fm = g.getFontMetrics();
			g.drawString("Fach: ", x + xindentsmall, y);
			g.setFont(textfontbold);
			fm = g.getFontMetrics();
			// Only the part before the first '#' of the looked-up subject is used. For example,
			// "Mathematik#x" for code "M" prints "Mathematik (M)"; an empty part prints just the
			// code.
			if (!db.getFachFromFK(p.getFach()).split("#")[0].trim().isEmpty()) {
				g.drawString(db.getFachFromFK(p.getFach()).split("#")[0] + " (" + p.getFach() + ")", x + xindent, y);
			} else {
				g.drawString(p.getFach(), x + xindent, y);
			}
			// Prüfer
			y += 30;
			g.setFont(textfont);
			fm = g.getFontMetrics();
			g.drawString("Prüfer(in): ", x + xindentsmall, y);
			g.setFont(textfontbold);
			fm = g.getFontMetrics();
			// Each staff line prints the name looked up from the short code, followed by the code
			// in brackets.
			g.drawString(db.getNameFromKuerzel(p.getPruefer()) + " (" + p.getPruefer() + ")", x + xindent, y);
			// Vorsitz
			y += 30;
			g.setFont(textfont);
			fm = g.getFontMetrics();
			g.drawString("Vorsitz: ", x + xindentsmall, y);
			g.setFont(textfontbold);
			fm = g.getFontMetrics();
			g.drawString(db.getNameFromKuerzel(p.getVorsitz()) + " (" + p.getVorsitz() + ")", x + xindent, y);
			// Protokoll
			y += 30;
			g.setFont(textfont);
			fm = g.getFontMetrics();
			g.drawString("Protokoll: ", x + xindentsmall, y);
			g.setFont(textfontbold);
			fm = g.getFontMetrics();
			g.drawString(db.getNameFromKuerzel(p.getProtokoll()) + " (" + p.getProtokoll() + ")", x + xindent, y);

			// Gesund? ja / nein
			y += 50;
			g.setFont(textfont);
			fm = g.getFontMetrics();
			g.drawString("Der Prüfling fühlt sich gesund: ", x + xindentsmall, y);
			g.setFont(textfontbold);
			fm = g.getFontMetrics();
			// Each 15-point box spans y-12 to y+3, so it sits around the text baseline, with its
			// label 22 points to the right.
			g.drawRoundRect(x + 40 + xindent, y - 12, 15, 15, 2, 2);
			g.drawString("ja", x + 62 + xindent, y);
			g.drawRoundRect(x + 90 + xindent, y - 12, 15, 15, 2, 2);
			g.drawString("nein", x + 112 + xindent, y);

			// Zusatzprüfung ja/nein
			if (p.isZp()) {
				// This 30-point step is not taken back later, so it moves everything below it down
				// on additional exams.
				y += 30;
				g.setFont(textfont);
				fm = g.getFontMetrics();
				g.drawString("Die Prüfung ist eine Zusatzprüfung.", x + xindentsmall, y);
			}

			y += 50;
			// Datum aus Pruefung
			g.setFont(textfont);
			fm = g.getFontMetrics();
			g.drawString("Datum: ", x + xindentsmall, y);
			g.setFont(textfontbold);
			fm = g.getFontMetrics();
			g.drawString(p.getTag(), x + xindent, y);

			// Raum
			y += 30;
			g.setFont(textfont);
			fm = g.getFontMetrics();
			g.drawString("Raum: ", x + xindentsmall, y);
			g.setFont(textfontbold);
			fm = g.getFontMetrics();
			g.drawString(p.getRaum(), x + xindent, y);

			// Start
			y += 30;
			g.setFont(textfont);
			fm = g.getFontMetrics();
			g.drawString("Beginn der Prüfung: ", x + xindentsmall, y);
			g.setFont(textfontbold);
			fm = g.getFontMetrics();
			// "aus Plan" prints the scheduled start time; Freifeld draws a 100-point line to fill
			// in by hand, 5 points below the baseline.
			if (rb_ausplan.isSelected()) {
				g.drawString(p.getZeit(), x + xindent, y);
			} else {
				g.drawLine(x + xindent, y + 5, x + xindent + 100, y + 5);
			}
			// Ende
			y += 30;
			g.setFont(textfont);
			fm = g.getFontMetrics();
			g.drawString("Ende der Prüfung: ", x + xindentsmall, y);
			g.setFont(textfontbold);
			fm = g.getFontMetrics();
			// The end time is the value of Hilfsfunktionen.addMinutesToTime applied to the start
			// time and the trimmed duration text checked before printing.
			if (rb_ausplan.isSelected()) {
				// Ende = Beginn + Dauer.text
				g.drawString(Hilfsfunktionen.addMinutesToTime(p.getZeit(), dauer.getText().trim()), x + xindent, y);
			} else {
				g.drawLine(x + xindent, y + 5, x + xindent + 100, y + 5);
			}

			// Note Linie
			y += 50;
			g.setFont(textfontboldbigger);
			fm = g.getFontMetrics();
			g.drawString("Note: ", x + xindentsmall, y);
			g.setFont(textfontboldbigger);
			fm = g.getFontMetrics();
			g.drawLine(x + xindent, y + 5, x + xindent + 100, y + 5);

			// Bemerkungen
			y += 50;
			g.setFont(textfont);
			fm = g.getFontMetrics();
			g.drawString("Bemerkungen: ", x + xindentsmall, y);
			
			//Platz für Bemerkungen, verkleinert um die Höhe von Titel und Untertitel:
			y += 180;
			// Subtracting what the title (40) and subtitle (30) added keeps the signature lines at
			// the same height either way; in the base case 573 + 180 gives 753.
			if (!title.getText().trim().isEmpty()) {
				y -= 40;
			}
			if (!subtitle.getText().trim().isEmpty()) {
				y -= 30;
			}
			g.setFont(textfont);
			fm = g.getFontMetrics();
			// Three 130-point signature lines starting 0, 160 and 320 points from the label
			// column, leaving 30-point gaps between them.
			g.drawLine(x + xindentsmall, y + 5, x + xindentsmall + 130, y + 5);
			g.drawLine(x + xindentsmall + 160, y + 5, x + xindentsmall + 290, y + 5);
			g.drawLine(x + xindentsmall + 320, y + 5, x + xindentsmall + 450, y + 5);

			// Unterschriften
			g.setFont(textfont);
			fm = g.getFontMetrics();
			// The role labels sit 20 points under the line baselines; in the base case they end at
			// y = 773.
			y += 20;
			g.drawString("Vorsitz (" + p.getVorsitz() + ")", x + xindentsmall, y);
			g.drawString("Prüfer(in) (" + p.getPruefer() + ")", x + xindentsmall + 160, y);
			g.drawString("Protokoll (" + p.getProtokoll() + ")", x + xindentsmall + 320, y);

			// Zuende
			return Printable.PAGE_EXISTS;
		} //Ende der Methode

		// <editor-fold defaultstate="collapsed" desc="Gui-Hilfsmethode">
		private double getXCentered(String schulinfos1, int x, double width) {

			// Measures with fm, so it uses whichever font was set and measured just before the
			// call.
			int widthChar = fm.charsWidth(schulinfos1.toCharArray(), 0, schulinfos1.toCharArray().length);

			// Centres within the imageable width. For example, x = 43, width = 507.6 and a text
			// 200 points wide give 43 + 307.6 / 2 = 196.8, drawn at 197.
			double erg = x + (width - widthChar) / 2d;
			Hilfsfunktionen.myDebug(""
					+ "TEST "
					+ "x=" + x + " "
					+ "width=" + width + " "
					+ "widthChar=" + widthChar + " "
					+ "erg=" + erg + " "
					+ "round=" + (int) Math.round(erg)
			);

			return erg;
		}
	} //ENDE der SubKlasse für das Drucken
		// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="***Hilfsklasse***">
	class Protokollinformationen {
		 
		/**
		 * Holds one exam together with the two school header lines, so each TextPrintable has
		 * everything page-specific except the shared form fields.
		 */
		Pruefung p;
		String schulinfos1;
		String schulinfos2;

		/**
		 * The school strings are the same for every page of a run; only the Pruefung differs per
		 * instance.
		 */
		public Protokollinformationen(Pruefung p, String schulinfos1, String schulinfos2) {
			this.p = p;
			this.schulinfos1 = schulinfos1;
			this.schulinfos2 = schulinfos2;
		}
		
		public Pruefung getP() {
			return p;
		}
		
		public String getSchulinfos1() {
			return schulinfos1;
		}
		
		public String getSchulinfos2() {
			return schulinfos2;
		}
	}
	
	// </editor-fold>
	
}
