/*
 * Lets the user choose which days the planner view shows. Each day in use from DB_Anfragen becomes
 * a checkbox, ticked in advance when its text is in the filter list passed in, and the planner
 * frame stays hidden meanwhile. Applying, by button or by closing the window, collects the texts
 * of all ticked boxes into a new list, assigns it to the planner's tagfilter field and shows the
 * planner again. The two bulk buttons tick or untick every box, but the filter changes only when
 * it is applied.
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

public final class GUI_TagFilter extends JFrame 
{
    private GUI_Planeransicht planer = null;
    private DB_Anfragen db = null;
    /**
     * One checkbox per day returned by getTageVerwendet, in that order. The array is created only
     * when the frame is shown, so the apply and bulk handlers rely on formComponentShown having
     * run first.
     */
    private JCheckBox[] cb;
    /**
     * Filter list received from the planner and used only to pre-tick boxes. Applying replaces
     * this field with a new list; the list passed in is not modified.
     */
    private ArrayList<String> tagfilter;
    
    public GUI_TagFilter(GUI_Planeransicht planer, DB_Anfragen db, ArrayList<String> tagfilter) 
    {
    	this.tagfilter = tagfilter;
    	this.planer = planer;
        this.db = db;
        planer.setVisible(false);
        initComponents();
    }
    
    /**
     * Because the default close operation is DO_NOTHING_ON_CLOSE, closing the window applies the
     * current ticks exactly like the anwenden button. Closing therefore never discards a change to
     * the selection.
     */
    private void initFrame()
    {
    	this.setIconImage(PConfig.getTaskbarIcon(this));
    	Hilfsfunktionen.centerFrame(this);
    	this.addWindowListener(new WindowAdapter()
	       	{
				@Override
				public void windowClosing(WindowEvent e)
				{
					filterTaglisteAnwendenActionPerformed(null);
				}  	
	       	});
    }
    
    /**
     * initFrame is called at the end, after pack(), so the icon, centring and close listener are
     * applied to the sized frame.
     */
    private void initComponents() 
    {
    	jLabel1 = new JLabel();
        filterTaglisteAnwenden = new JButton();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        filterTagliste = new JPanel();
        alleAn = new JButton();
        alleAus = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Tage filtern");
        addComponentListener(new java.awt.event.ComponentAdapter() 
        {
            public void componentShown(java.awt.event.ComponentEvent evt) 
            {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Tagfilter");
        jLabel1.setFocusable(false);

        filterTaglisteAnwenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/view-filter.png"))); // NOI18N
        filterTaglisteAnwenden.setText("anwenden");
        filterTaglisteAnwenden.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                filterTaglisteAnwendenActionPerformed(evt);
            }
        });

        jLabel2.setText("Wählen Sie die anzuzeigenden Tage:");
        jLabel2.setFocusable(false);

        jScrollPane1.setBorder(null);
        jScrollPane1.setDoubleBuffered(true);

        // A vertical BoxLayout stacks the checkboxes one per row inside the scroll pane.
        filterTagliste.setLayout(new javax.swing.BoxLayout(filterTagliste, javax.swing.BoxLayout.Y_AXIS));
        jScrollPane1.setViewportView(filterTagliste);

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
                        .addComponent(filterTaglisteAnwenden))
                    .addComponent(jLabel2)
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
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
                    .addComponent(filterTaglisteAnwenden, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(alleAn, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(alleAus, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        pack();
        initFrame();
    }

    /**
     * Matching uses each day's toString text, so a box is ticked only when the filter holds an
     * equal string. With no days in use the array is empty and applying yields an empty filter.
     * Boxes are appended to filterTagliste each time this event fires.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) 
    {
        ArrayList tage = db.getTageVerwendet();
        Hilfsfunktionen.myDebug("### Tage in DB verwendet: "+tage.size());
        Hilfsfunktionen.myDebug("### Tage in Filter      : "+tagfilter.size());
        cb = new JCheckBox[tage.size()];
        for (int i = 0; i < tage.size(); i++) 
        {
            cb[i] = new JCheckBox(tage.get(i).toString());
            if(tagfilter.contains(tage.get(i).toString()))
                cb[i].setSelected(true);
            else
                cb[i].setSelected(false);            
            filterTagliste.add(cb[i]);
        }
    }

    /**
     * Builds a fresh list from the ticked boxes in display order; boxes A (ticked), B and C
     * (ticked) give [A, C]. The planner's field receives this exact list, then the planner is
     * shown and this frame disposed.
     */
    private void filterTaglisteAnwendenActionPerformed(java.awt.event.ActionEvent evt) 
    {
        tagfilter = new ArrayList<>();
        for (JCheckBox cb1 : cb) 
            if (cb1.isSelected()) 
                tagfilter.add(cb1.getText());
        planer.tagfilter = tagfilter;
        planer.setVisible(true);
        dispose();
    }

    /**
     * Bulk select and deselect change only the checkboxes. Nothing reaches the planner until
     * filterTaglisteAnwendenActionPerformed runs.
     */
    private void alleAnActionPerformed(java.awt.event.ActionEvent evt) 
    {
        for (JCheckBox cb1 : cb) 
            cb1.setSelected(true);        
    }

    private void alleAusActionPerformed(java.awt.event.ActionEvent evt) 
    {
        for (JCheckBox cb1 : cb) 
            cb1.setSelected(false);
    }

	private JButton alleAn;
	private JButton alleAus;
    private JPanel filterTagliste;
    private JButton filterTaglisteAnwenden;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
}
