/*
 * Lets the user rename a VB room while the planner window is hidden. The constructor hides the
 * given planner, shows and centres this window, and loads all VB rooms into the combo box through
 * resetData. Picking a room copies its name into the edit field and remembers it in nameAlt.
 * Saving checks the new name, writes it through updateVBRaumbezeichnung and, on success, swaps the
 * name in the planner's raumfilter. The close button and the window close box both go through
 * beendenActionPerformed, which shows the planner again and disposes this window.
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

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Each instance holds the planner it hid, so it can bring it back when closed.
 */
public final class GUI_VBRaumRen extends JFrame {

	private GUI_Planeransicht planer = null;
	private DB_Anfragen db = null;
	private ArrayList<String> raeume;

    /**
     * Creates new form GUI_VBRaumRen
     */
    public GUI_VBRaumRen( GUI_Planeransicht planer, DB_Anfragen db ) {
        initComponents();
        this.planer = planer;
        this.db = db;
        // The planner stays hidden until beendenActionPerformed runs, so every way out of this
        // window has to pass through that method.
        this.planer.setVisible(false);
        initFrame();
        // Fills the combo box; the next line then replaces the initial status message.
        resetData();
        this.meldungen.setText("Wählen Sie einen Vorbereitungsraum aus.");
    }

    /**
     * Wird vom Konstruktor aufgerufen, verwaltet Icon
     */
    private void initFrame()
    {
    	this.setVisible(true);
    	this.setIconImage( PConfig.getTaskbarIcon(this) );
    	Hilfsfunktionen.centerFrame(this);

       	// Beim Schließen des Fensters wieder die Planeransicht anzeigen
        this.addWindowListener(new WindowAdapter()
        {
 			// Needed because the default close operation does nothing; without this listener the
 			// close box would neither close the window nor bring back the planner.
 			@Override
 			public void windowClosing( WindowEvent e )
 			{
 				// Planeransicht zeigen und Fenster schließen
 				beendenActionPerformed(null);
 			}
 		});
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        raumbez = new JComboBox<>();
        beenden = new JButton();
        jLabel6 = new JLabel();
        meldungen = new JLabel();
        raumbezneu = new JTextField();
        speichern = new JButton();
        raumAddMeldungen = new JLabel();

        // Closing is handled entirely by the window listener added in initFrame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("VB-Raum bearbeiten");

        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Vorbereitungsraumbezeichnung ändern");

        jLabel2.setText("Wählen Sie den zu bearbeitenden Raum:");

        jLabel3.setText("Raum:");

        raumbez.setModel(new DefaultComboBoxModel<>(new String[] { "-- bitte wählen --" }));
        raumbez.setToolTipText("Wählen Sie einen Raum aus.");
        raumbez.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                raumbezActionPerformed(evt);
            }
        });

        beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        beenden.setText("schließen");
        beenden.setToolTipText("beenden");
        beenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                beendenActionPerformed(evt);
            }
        });

        jLabel6.setText("ändern in:");

        meldungen.setText("Bitte geben Sie die geänderte Bezeichnung ein.");
        meldungen.setToolTipText("Hier sehen Sie Meldungen.");

        speichern.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
        speichern.setText("speichern");
        speichern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                speichernActionPerformed(evt);
            }
        });

        // Fixed hint text; meldungen below shows the changing status.
        raumAddMeldungen.setText("Die Raumbezeichnung darf keine Leerzeichen und Klammern enthalten!");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(raumAddMeldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(meldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel6))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(raumbezneu)
                            .addComponent(raumbez, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(beenden)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(speichern))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(raumbez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(raumbezneu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(raumAddMeldungen)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(meldungen)
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(speichern)
                    .addComponent(beenden))
                .addContainerGap())
        );

        raumbez.getAccessibleContext().setAccessibleDescription("Wählen Sie einen Raum.");

        pack();
    }// </editor-fold>//GEN-END:initComponents

  /**
   * wählt einen Raum aus zur Umbenennung
   * @param evt
   */
  private void raumbezActionPerformed(java.awt.event.ActionEvent evt)
  {
	  // Index 0 is the placeholder; selecting it, which also happens while resetData rebuilds the
	  // list, leaves the edit field and nameAlt unchanged.
	  if(raumbez.getSelectedIndex()>0)
	  {
		  meldungen.setForeground( Color.black );
		  meldungen.setText("Bearbeiten Sie nun die Vorbereitungsraumbezeichnung.");
		  // The edit field starts with the current name, so the user only has to change it.
		  raumbezneu.setText(raumbez.getSelectedItem().toString());
		  // nameAlt holds the last room picked here and is the key for the update. It is cleared
		  // after a successful rename.
		  nameAlt = raumbez.getSelectedItem().toString();
	  }

  }

	/**
	 * Überprüft die Richtigkeit der Eingabe der Raumbezeichnung bezüglich Forderungen
	 * @param raumbez
	 * @return true if check successful otherwise false
	 */
	private boolean checkRaumbezeichnung(String raumbez)
	{
		// Rejects names containing a space, '(', ')', '/' or a backslash, e.g. "VB 2" and "VB(2)"
		// fail while "VB2" passes; emptiness is checked by the caller.
		return !(raumbez.contains(" ") || raumbez.contains( "(" ) || raumbez.contains( ")" )
				|| raumbez.contains("/") || raumbez.contains("\\"));
	}

  /**
   * speichert die umbenennung
   * @param evt
   */
  private void speichernActionPerformed(java.awt.event.ActionEvent evt)
  {
	  // Blank input after trimming is rejected first, so a name made only of spaces never reaches
	  // the database.
	  if(raumbezneu.getText().trim().equals(""))
	  {
		  meldungen.setForeground(Color.red);
		  meldungen.setText("Sie müssen eine Bezeichnung eingeben!");
	  }
	  else
	  {
		  // Neue Bezeichnung übernehmen
		  String name = raumbezneu.getText().trim();

		  // nameAlt is empty until a room is picked and again after a successful rename, so a
		  // second save needs a new choice.
		  if(nameAlt.isEmpty())
		  {
			  meldungen.setForeground(Color.red);
			  meldungen.setText("Bitte wählen Sie einen Raum aus.");

		  }
		  else if( checkRaumbezeichnung(name) )
		  {
			  // A false result from the database is shown to the user as an already existing name.
			  if(db.updateVBRaumbezeichnung(nameAlt, name))
			  {
				  // Raumbezeichnung beim Planer neu setzen
				  this.planer.raumfilter.add(name);
				  // Together with the add just above, this replaces the old name with the new one
				  // in the planner's raumfilter.
				  this.planer.raumfilter.remove(nameAlt);
				  this.raumbez.setSelectedItem(name);
				  nameAlt = "";
				  this.meldungen.setForeground(Color.green);
				  this.meldungen.setText("Der Raum wurde umbenannt.");
			  }
			  else
			  {
				  this.meldungen.setForeground(Color.red);
				  this.meldungen.setText("Diese Raumbezeichnung ist schon vorhanden.");
			  }
			  // Runs after both success and failure: it reloads the rooms, clears the edit field
			  // and returns the selection to the placeholder, but leaves meldungen alone, so the
			  // message just set stays visible.
			  resetData();
		  }
		  else
		  {
			  meldungen.setForeground( Color.RED );
			  meldungen.setText("Die Raumbezeichnung enthält ungültige Zeichen!");
		  }
	  }
  }

  /**
   * beendet den Dialog und zeigt die Planeransicht wieder an
   * @param evt
   */
  private void beendenActionPerformed(java.awt.event.ActionEvent evt)
  {
	  // Shows the planner before disposing, so it is back on screen whether the button or the
	  // close box was used.
	  this.planer.setVisible(true);
	  this.dispose();
  }

	/**
	 * An empty string rather than null, so the isEmpty check in speichernActionPerformed works
	 * before any room is picked.
	 */
	private String nameAlt = "";

  /**
   * holt alle raumdaten neu
   */
	private void resetData()
	{
		// Setting index 0 first fires raumbezActionPerformed with the placeholder, which does
		// nothing; the list is then rebuilt from getAlleVBRaeume, again with the placeholder at
		// index 0.
		this.raumbez.setSelectedIndex(0);
		this.raumbezneu.setText("");
		this.raeume = db.getAlleVBRaeume();
		// debug
		Hilfsfunktionen.myDebug( "Anzahl VBRäume: "+this.raeume.size() );
		this.raumbez.removeAllItems();
		this.raumbez.addItem("-- bitte wählen --");
		// Rooms appear in the order returned by the database, starting at index 1.
		for(int i = 0; i<this.raeume.size(); i++)
			this.raumbez.addItem(this.raeume.get(i));
	}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton beenden;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel meldungen;
    private JLabel raumAddMeldungen;
    /**
     * Raw JComboBox; its entries are Strings and are read back with toString.
     */
    private JComboBox raumbez;
    private JTextField raumbezneu;
    private JButton speichern;
    // End of variables declaration//GEN-END:variables
}
