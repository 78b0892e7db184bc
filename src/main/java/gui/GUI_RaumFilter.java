/*
 * Lets the user pick, by checkbox, which rooms the planner shows, while the planner window is
 * hidden. The constructor stores the current selection list, hides the planner and builds the
 * layout, and initComponents calls initFrame after pack. The checkboxes are created when the frame
 * is shown: one per room from db.getRaeumeVerwendet, checked if the name is in the current list.
 * Applying, by button or by closing the window, gathers the checked names into a new list and
 * assigns it to planer.raumfilter, then shows the planner and disposes the frame. Two icon buttons
 * check or uncheck every box.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Fenster zur Auswahl der Räume, die der Planer zeigt. Das Ergebnis kommt in planer.raumfilter; die
 * Planeransicht ist verborgen, solange es offen ist.
 */
public final class GUI_RaumFilter extends JFrame 
{
    private GUI_Planeransicht planer = null;
    private DB_Anfragen db = null;
    /**
     * One checkbox per room, in the order returned by db.getRaeumeVerwendet. It is created in
     * formComponentShown, so it is null until the frame is first shown.
     */
    private JCheckBox[] cb;
    /**
     * After applying, this field and planer.raumfilter refer to the same new list.
     */
    private ArrayList<String> raumfilter;
    
    /**
     * raumfilter ist die aktuelle Auswahl und wird nur zum Vorbelegen gelesen; Anwenden erzeugt eine
     * neue Liste.
     */
    public GUI_RaumFilter(GUI_Planeransicht planer, DB_Anfragen db, ArrayList<String> raumfilter) 
    {
    	this.raumfilter = raumfilter;
    	this.planer = planer;
        this.db = db;
        planer.setVisible(false);
        // initFrame is not called here because initComponents already calls it after pack.
        initComponents();
    }
    
    private void initFrame()
    {
    	this.setIconImage(PConfig.getTaskbarIcon(this));
    	Hilfsfunktionen.centerFrame(this);
    	this.addWindowListener(new WindowAdapter()
	       	{
				@Override
				public void windowClosing(WindowEvent e)
				{
					filterRaumlisteAnwendenActionPerformed(null);
				}  	
	       	});
    }
    
    private void initComponents() 
    {
    	jLabel1 = new JLabel();
        filterRaumlisteAnwenden = new JButton();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        filterRaumliste = new JPanel();
        alleAn = new JButton();
        alleAus = new JButton();

        // Schließen wendet die Auswahl an, wie beim Tagfilter.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Räume filtern");
        // The checkboxes are built when the frame is shown rather than in the constructor, so the
        // database is queried when the frame becomes visible.
        addComponentListener(new java.awt.event.ComponentAdapter() 
        {
            public void componentShown(java.awt.event.ComponentEvent evt) 
            {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Raumfilter");
        jLabel1.setFocusable(false);

        filterRaumlisteAnwenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/view-filter.png"))); // NOI18N
        filterRaumlisteAnwenden.setText("anwenden");
        filterRaumlisteAnwenden.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                filterRaumlisteAnwendenActionPerformed(evt);
            }
        });

        jLabel2.setText("Wählen Sie die anzuzeigenden Räume:");
        jLabel2.setFocusable(false);

        jScrollPane1.setBorder(null);
        jScrollPane1.setDoubleBuffered(true);

        // A Y_AXIS BoxLayout stacks the checkboxes vertically. The scroll pane around it, with a
        // preferred height of 147 pixels, scrolls when they do not fit.
        filterRaumliste.setLayout(new javax.swing.BoxLayout(filterRaumliste, javax.swing.BoxLayout.Y_AXIS));
        jScrollPane1.setViewportView(filterRaumliste);

        alleAn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/checkbox-marked.png"))); // NOI18N
        alleAn.setToolTipText("alle auswählen");
        alleAn.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                alleAnActionPerformed(evt);
            }
        });

        alleAus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/checkbox-blank-outline.png"))); // NOI18N
        alleAus.setToolTipText("alle abwählen");
        alleAus.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                alleAusActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(alleAn, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(alleAus, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 97, Short.MAX_VALUE)
                        .addComponent(filterRaumlisteAnwenden))
                    .addComponent(jLabel2)
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // The three buttons share one row. Their parallel group is not resizable and each button
        // may grow to Short.MAX_VALUE, so all three take the same height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(filterRaumlisteAnwenden, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(alleAn, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(alleAus, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        pack();
        // Runs after pack, so centerFrame works with the computed frame size.
        initFrame();
    }

    /**
     * Eine Checkbox je Raum, der einem Tag zugeordnet ist (getRaeumeVerwendet).
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) 
    {
        ArrayList<String> raeume = db.getRaeumeVerwendet();
        Hilfsfunktionen.myDebug("### Räume in DB verwendet: "+raeume.size());
        Hilfsfunktionen.myDebug("### Räume in Filter      : "+raumfilter.size());
        cb = new JCheckBox[raeume.size()];
        for (int i = 0; i < raeume.size(); i++) 
        {
            cb[i] = new JCheckBox(raeume.get(i).toString());
            // Matching uses String equality against the passed list. Example: list [A, X] and
            // rooms [A, B] give A checked and B unchecked. Applying then yields [A], so a name
            // without a checkbox, here X, drops out of the filter.
            if(raumfilter.contains(raeume.get(i).toString()))
                cb[i].setSelected(true);
            else
                cb[i].setSelected(false);            
            filterRaumliste.add(cb[i]);
        }
    }

    private void filterRaumlisteAnwendenActionPerformed(java.awt.event.ActionEvent evt) 
    {
        // A fresh list is built, so this handler does not change the list object the caller passed
        // in.
        raumfilter = new ArrayList<>();
        for (JCheckBox cb1 : cb) 
            if (cb1.isSelected()) 
                raumfilter.add(cb1.getText());
        // The planner now holds only the names of checked boxes; unchecked rooms are left out.
        planer.raumfilter = raumfilter;
        planer.setVisible(true);
        dispose();
    }

    private void alleAnActionPerformed(java.awt.event.ActionEvent evt) 
    {
        // Changes only the boxes; nothing reaches the planner until the apply handler runs.
        for (JCheckBox cb1 : cb) 
            cb1.setSelected(true);        
    }

    private void alleAusActionPerformed(java.awt.event.ActionEvent evt) 
    {
        // Like alleAn, this affects only the boxes until the selection is applied.
        for (JCheckBox cb1 : cb) 
            cb1.setSelected(false);
    }

	private JButton alleAn;
	private JButton alleAus;
    private JPanel filterRaumliste;
    private JButton filterRaumlisteAnwenden;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
}
