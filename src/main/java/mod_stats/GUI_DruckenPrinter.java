/*
 * Shows a small window for printing the rows of a statistics table as a list, in portrait or
 * landscape. The print button reads the main frame's filter and its database menu and turns them,
 * with every table row, into a list of tagged strings. That list goes to Drucken together with
 * fixed column widths. The table and the frame come from the constructor and are only read when
 * printing. Closing shows the main frame again and disposes this window.
 */
package mod_stats;

import config.PConfig;

import druck.Drucken;

import helper.Hilfsfunktionen;

import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;

@SuppressWarnings("serial")
public final class GUI_DruckenPrinter extends JFrame {

	//---Variablendeklaration

	private Statistikmainframe frame = null;
	/**
	 * Table whose rows are printed; each row is read through columns 0 to 6, so it needs at least
	 * seven columns.
	 */
	private JTable tabelle = null;
	private ButtonGroup buttonGroup1;
	/**
	 * Grouped with quer in buttonGroup1, so only one of the two can be selected; only hoch is ever
	 * checked, and any other state prints landscape.
	 */
	private JRadioButton hoch;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JButton pdfPlaeneErzeugen;
    private JRadioButton quer;
    private JButton schliessen;



    /*
     * Konstruktor Druckfenster Einsatzliste
     */
	public GUI_DruckenPrinter(Statistikmainframe frame, JTable tabelle){
		// Fields are set before the components are built, because the button listeners read frame
		// and tabelle later.
		this.frame = frame;
		this.tabelle = tabelle;
		initComponents();
		// Runs after initComponents, which ends with pack(), so the window already has its packed
		// size when it is centred.
		initFrame();		//Icon für das Programmfenster laden
	}
	private void initFrame(){
        this.setIconImage(PConfigStats.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);	//Fenster zentrieren
	}
	/*
     * GUI Komponenten
     */
    private void initComponents(){
    		buttonGroup1 = new ButtonGroup();
    		jLabel1 = new JLabel();
    		jLabel2 = new JLabel();
    		pdfPlaeneErzeugen = new JButton();
    		schliessen = new JButton();
    		jPanel1 = new JPanel();
    		jLabel4 = new JLabel();
    		hoch = new JRadioButton();
    		quer = new JRadioButton();

    		// The window's close box does nothing; only the schliessen button disposes it and
    		// shows the main frame again.
    		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    		setTitle("Einsatzliste drucken");
    		setFocusable(false);
    		setLocationByPlatform(true);
    		// Keeps this window usable while a modal dialog of the toolkit is open.
    		setModalExclusionType(java.awt.Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);

    		jLabel1.setFont(new java.awt.Font("Noto Sans", 0, 24)); // NOI18N
    		jLabel1.setText("Einsatzliste drucken");

    		jLabel2.setText("Bitte nehmen Sie Einstellungen vor.");

    		// The icon must be on the classpath; getResource returns null otherwise, and building
    		// the ImageIcon then fails while the window is constructed.
    		pdfPlaeneErzeugen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
    		pdfPlaeneErzeugen.setText("Liste drucken");
    		pdfPlaeneErzeugen.addActionListener(new java.awt.event.ActionListener() {
    			public void actionPerformed(java.awt.event.ActionEvent evt) {
    				pdfPlaeneErzeugenActionPerformed(evt);
    			}
    		});
    		
    		schliessen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
    		schliessen.setText("schließen");
    		schliessen.addActionListener(new java.awt.event.ActionListener() {
    			public void actionPerformed(java.awt.event.ActionEvent evt) {
    				schliessenActionPerformed(evt);
    			}
    		});

    		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Optionen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N

    		jLabel4.setText("Hoch- oder Querformat?");

    		buttonGroup1.add(hoch);
    		// Portrait is the default choice.
    		hoch.setSelected(true);
    		hoch.setText("hoch (Voreinst.)");
    		buttonGroup1.add(quer);
    		quer.setText("quer");

    		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
    		jPanel1.setLayout(jPanel1Layout);
    		jPanel1Layout.setHorizontalGroup(
    			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    			.addGroup(jPanel1Layout.createSequentialGroup()
    				.addContainerGap()
    				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    					.addComponent(jLabel4)
    					.addGroup(jPanel1Layout.createSequentialGroup()
    						.addComponent(hoch)
    						.addGap(18, 18, 18)
    						.addComponent(quer)))
    				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    		);
    		jPanel1Layout.setVerticalGroup(
    			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    			.addGroup(jPanel1Layout.createSequentialGroup()
    				.addComponent(jLabel4)
    				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
    				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
    					.addComponent(hoch)
    					.addComponent(quer))
    				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    		);

    		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    		getContentPane().setLayout(layout);
    		layout.setHorizontalGroup(
    			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    			.addGroup(layout.createSequentialGroup()
    				.addContainerGap()
    				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    					.addComponent(jLabel2)
    					.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
    						.addComponent(schliessen)
    						.addGap(18, 18, 18)
    						.addComponent(pdfPlaeneErzeugen))
    					.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    					.addComponent(jLabel1))
    				.addContainerGap())
    		);
    		layout.setVerticalGroup(
    			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
    				.addContainerGap()
    				.addComponent(jLabel1)
    				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
    				.addComponent(jLabel2)
    				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
    				.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    				.addGap(18, 18, 18)
    				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
    					.addComponent(schliessen)
    					.addComponent(pdfPlaeneErzeugen))
    				.addContainerGap())
    		);

    		pack();
    	}	
    private void pdfPlaeneErzeugenActionPerformed(ActionEvent evt) {	
    	// With an empty table, nothing is built or printed; only an information message appears.
    	if(tabelle.getRowCount() > 0){
    		//Datumsformatierung für den Druck
        	SimpleDateFormat sdf = new SimpleDateFormat();
        	// One width per printed column, seven in all: 34 for the name column and 11 for each
        	// of the other six, 100 in total.
        	int[] headerwidths = {34, 11, 11, 11, 11, 11, 11};		// Kopfzeilenbreite
    		ArrayList<String> druckListe = new ArrayList<String>();
    		try{
    			//Filterwert-String
    			ArrayList filter = frame.getFilter();
    			// Three cases: an empty filter prints as "alle Fächer"; a first entry from "1" to
    			// "4" lists every entry as "AF n"; anything else uses only the first entry.
    			String filtertext = "";
    			if(filter.isEmpty()){
    				filtertext = "alle Fächer";		//kein Filter eingestellt
    			} else if(istAF(filter.get(0).toString())){	//Filter enthält "AF n"
    				for(int i = 0; i < filter.size(); i++){
    					filtertext = filtertext + "AF " + filter.get(i).toString() + ", ";
    				}
    				// Example: filter [1, 3] builds "AF 1, AF 3, ", and cutting the last two
    				// characters gives "AF 1, AF 3".
    				filtertext = filtertext.substring(0,filtertext.length()-2);	//letzes Komma wegschneiden
    			} else {	//Einzelnes Fach ausgewählt
    				filtertext = filter.get(0).toString();
    			}
           	 	sdf.applyPattern("yyyy-MM-dd'_'HH-mm-ss");
           	 	// The row count is read once and bounds the row loop below.
           	 	int anzahlZeilen = tabelle.getRowCount();
           	 	/* --------------------------------------------------------------------------------
           	 	 * Inhaltliche Ausführungen für den Druck
           	 	 */
           	 	sdf.applyPattern("dd-MM-yyyy' 'HH:mm");

           	 	// Each entry starts with a tag followed by the ### separator; the def entries
           	 	// carry their cells separated by more ###, one per width in headerwidths.
           	 	druckListe.add("h1###Einsatzliste");				// Überschrift
           	 	druckListe.add("h2###Druckdatum: " + sdf.format(new Date()));	//Druckdatum
           	 	druckListe.add("sub### ");  //Leerzeile
               	druckListe.add("sub###Filterkriterium: " + filtertext);	//Filterwerte
               	//In der Menüleiste zugrundeliegende Prüfungsdatenbankauswahl ermitteln
           	 	JMenu datenbanken = frame.getMenueDBAuswahl();
           	 	druckListe.add("sub###berücksichtigte Prüfungsdatenbanken:");
           	 	// Menu items from index 3 onward are checked, so the first three are never listed;
           	 	// a database counts when its item is selected.
           	 	for(int i = 3; i < datenbanken.getItemCount(); i++){
           	 		if(datenbanken.getItem(i).isSelected()){	//Checkbox ist aktiviert
           	 			// The item text is trimmed, and only piece 0 of it, split at "(" (escaped
           	 			// for the regex), is printed.
           	 			druckListe.add("sub###" + Hilfsfunktionen.trenneString(datenbanken.getItem(i).getText().trim(), "\\(")[0]);
           	 		}
           	 	}
           	 	//Kopfzeile
           	 	druckListe.add("def###Name###Prüfer###Protokoll###Vorsitz###Aufsichten###P123###Gesamt");
				for(int i = 0; i < anzahlZeilen; i++){
					// Each cell is printed through toString(); a null cell throws, which the catch
					// below handles, and the rows added up to then remain in the list.
					druckListe.add("def###" + tabelle.getValueAt(i, 0).toString() 
							+ "###" + tabelle.getValueAt(i, 1).toString()
							+ "###" + tabelle.getValueAt(i, 2).toString()
							+ "###" + tabelle.getValueAt(i, 3).toString()
							+ "###" + tabelle.getValueAt(i, 4).toString()
							+ "###" + tabelle.getValueAt(i, 5).toString()
							+ "###" + tabelle.getValueAt(i, 6).toString());
				}
				druckListe.add("copy###Erstellt mit: vPlaner, " + PConfig.getCOPYRIGHT());
				druckListe.add("licence###lizenziert für: " + Hilfsfunktionen.getSchulname(PConfig.getVerzeichnis()) + " (" + Hilfsfunktionen.getPlzSchulort(PConfig.getVerzeichnis()) + ")");
				//Zusatz für den letzten Absatz
				sdf.applyPattern("EEEE', 'dd. MMMM yyyy 'um' HH:mm:ss 'Uhr'");
				druckListe.add("print###Druckzeit: " + sdf.format(new Date()));
    		} catch(Exception de){
    			System.err.println(de.getMessage());        //Ausgabe Fehlermeldung
    		}
    		//Druckfunktion von Drucken.java aufrufen
	    	if(hoch.isSelected()){
	    		new Drucken(headerwidths, "portrait", "Einsatzliste", druckListe);
	    	} else {
	    		new Drucken(headerwidths, "landscape", "Einsatzliste", druckListe);
	    	}
    	} else {
    		JOptionPane.showMessageDialog(this, "Es sind keine Daten zum Druck vorhanden.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
    	}
    }
    private void schliessenActionPerformed(ActionEvent evt) {
    	// The main frame is shown before this window is released.
    	frame.setVisible(true);
    	dispose();
    }
	/**
	 * True only for the exact strings "1", "2", "3" or "4"; padded strings or other numbers count
	 * as a single subject.
	 */
	private boolean istAF(String text){
		return text.equals("1") || text.equals("2") || text.equals("3") || text.equals("4");
	}
	
}
