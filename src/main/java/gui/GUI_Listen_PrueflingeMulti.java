/*
 * Lists examinees with more than one exam, one row per examinee with the subjects joined and a
 * count, plus a total under the table. Each time the frame is shown, formComponentShown reads
 * getPrueflingeMitMehrerenPruefungen. It merges neighbouring entries that share the same first "#"
 * piece into one row, appends the row count to the ausgabeGesamt label and replaces the table
 * model. The constructor hides the calling frame. The back button and the close box both run
 * zurueckActionPerformed, which shows the caller again and disposes this frame.
 */
package gui;

import database.DB_Anfragen;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class GUI_Listen_PrueflingeMulti
    extends JFrame
{

    /**
     * Calling frame: hidden while this list is open and shown again by zurueckActionPerformed.
     */
    JFrame planer = null;

    /**
     * Query source used in formComponentShown; it must be set before the first show.
     */
    DB_Anfragen db = null;

    /**
     * planer is used at once, so it must be non-null. initComponents runs before initFrame so that
     * the frame is centred at its packed size.
     */
    public GUI_Listen_PrueflingeMulti(JFrame planer, DB_Anfragen db)
    {
        super();

        this.planer = planer;
        this.db = db;
        this.planer.setVisible(false);

        initComponents();
        initFrame();
    }

    private void initComponents()
    {

        jLabel1 = new JLabel();
        zurueck = new JButton();
        jScrollPane1 = new JScrollPane();
        ausgabe = new JTable();
        ausgabeGesamt = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTextArea1 = new JTextArea();

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Listen: Prüflinge mit mehreren Prüfungen");
        // Fires on every show, so the list and the total are rebuilt each time the frame becomes
        // visible.
        addComponentListener(new java.awt.event.ComponentAdapter()
        {
            @Override
            public void componentShown(java.awt.event.ComponentEvent evt)
            {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 1, 23));
        jLabel1.setText("Liste der Prüflinge mit mehreren Prüfungen");
        jLabel1.setFocusable(false);
        jLabel1.setMaximumSize(null);
        jLabel1.setMinimumSize(null);
        jLabel1.setPreferredSize(null);

        zurueck.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        zurueck.setText("zurück");
        zurueck.setMaximumSize(null);
        zurueck.setMinimumSize(null);
        zurueck.setPreferredSize(null);
        zurueck.addMouseListener(new java.awt.event.MouseAdapter()
        {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                zurueckMouseClicked(evt);
            }
        });
        zurueck.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                zurueckActionPerformed(evt);
            }
        });

        ausgabe.setAutoCreateRowSorter(true);
        // Placeholder with no rows. Its types array, including Integer for Anzahl, applies only to
        // this model; the model built in formComponentShown does not override getColumnClass.
        ausgabe.setModel(new DefaultTableModel(
                new Object[][]
                {

                },
                new String[]
                {
                    "Name", "Fächer", "Anzahl"
                })
        {
            Class[] types = new Class[]
            {
                String.class, String.class, Integer.class
            };
            boolean[] canEdit = new boolean[]
            {
                false, false, false
            };

            @Override
            public Class getColumnClass(int columnIndex)
            {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return canEdit[columnIndex];
            }
        });
        ausgabe.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        ausgabe.setFillsViewportHeight(true);
        ausgabe.setFocusable(false);
        ausgabe.setName("ausgabe");
        ausgabe.setRequestFocusEnabled(false);
        jScrollPane1.setViewportView(ausgabe);

        // Fixed prefix; formComponentShown appends the count to this text.
        ausgabeGesamt.setText("Prüflinge mit mehreren Prüfungen: ");

        jScrollPane2.setBorder(null);
        jScrollPane2.setFocusable(false);
        jScrollPane2.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(1);
        jTextArea1.setText("Hier sehen Sie alle Prüflinge mit mehreren Prüfungen.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFocusable(false);
        jTextArea1.setMargin(null);
        jTextArea1.setMaximumSize(null);
        jTextArea1.setOpaque(false);
        jTextArea1.setPreferredSize(null);
        jScrollPane2.setViewportView(jTextArea1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The heading and the back button are stacked left in a group followed by a gap of minimum
        // 0, preferred 120 that can grow, so they stay left-aligned while the table and the total
        // span the width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING)
                    .addComponent(ausgabeGesamt, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addComponent(zurueck, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addGap(0, 120, Short.MAX_VALUE)))
                .addContainerGap()));
        // Only the table's scroll pane has an unbounded height (preferred 358), so it takes up
        // extra vertical space; the total and the back button sit below it.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap().addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE).addGap(18, 18, 18)
                .addComponent(ausgabeGesamt).addGap(18, 18, 18).addComponent(zurueck, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));

        pack();
    }

    private void zurueckMouseClicked(java.awt.event.MouseEvent evt)
    {

    }

    /**
     * Merges the query rows per examinee and fills the table, or only writes a total of 0 when the
     * query returns nothing. In that case the placeholder model, with no rows, stays in place.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt)
    {
        ArrayList<String> prueflingeMulti = db.getPrueflingeMitMehrerenPruefungen();
        if (!prueflingeMulti.isEmpty())
        {
            String[] pruefling = new String[2];
            int zeile = 0;
            // First piece of the previous entry. Only runs of equal neighbours are merged, so the
            // query result must come ordered by that piece for each examinee to end up in a single
            // row.
            String prueflingALT = "";

            // One "name#subjects#count" string per output row. zeile is the next free index and
            // equals tabelle.size() after every loop pass.
            ArrayList tabelle = new ArrayList();
            String[] temp = new String[3];

            for (int i = 0; i < prueflingeMulti.size(); i++)
            {
                pruefling = helper.Hilfsfunktionen.trenneString(prueflingeMulti.get(i), "#");

                helper.Hilfsfunktionen.myDebug("teste: " + i + " " + zeile + " " + pruefling[0] + " und " + prueflingALT);

                // Example: "A#Mathe", "A#Physik", "B#Bio" first adds "A#Mathe#1" at 0. Next it
                // rewrites row 0 as "A#Mathe, Physik#2", and then it adds "B#Bio#1" at 1.
                if (prueflingALT.equals(pruefling[0]))
                {
                    // gleicher Prüfling wie zuvor: Fach anhängen, Anzahl erhöhen
                    zeile--;
                    // After the decrement, zeile points at the last row written, which belongs to
                    // this examinee; it is split back into name, subjects and count.
                    temp = helper.Hilfsfunktionen.trenneString(tabelle.get(zeile).toString(),"#");
                    // Joins the new subject with ", ", parses the count and adds 1. The row is
                    // written back in place, and zeile is restored afterwards.
                    tabelle.set(zeile,temp[0]+"#"+temp[1]+", "+pruefling[1]+"#"+(Integer.parseInt(temp[2])+1));
                    zeile++;
                }
                else
                {
                    prueflingALT = pruefling[0];
                    // A new examinee starts with count 1. Inserting at zeile appends, because
                    // zeile equals the list size here.
                    tabelle.add(zeile, pruefling[0] + "#" + pruefling[1] + "#"+1);
                    zeile++;
                }

            }

            helper.Hilfsfunktionen.myDebug("Anzahl Mehrfach-Prüfungen="+tabelle.size());

            // The total is the number of rows, that is examinees, not exams.
            ausgabeGesamt.setText(ausgabeGesamt.getText() + tabelle.size());

            // Although the model is created with 2 columns, setColumnIdentifiers with three names
            // widens every row to three, so column index 2 below exists.
            DefaultTableModel deft = new DefaultTableModel(tabelle.size(), 2)
            {
                @Override
                public boolean isCellEditable(int rowIndex, int columnIndex)
                {
                    return false;
                }
            };
            Vector<String> tempV = new Vector<String>();
            tempV.add("Name");
            tempV.add("Fächer");
            tempV.add("Anzahl");
            deft.setColumnIdentifiers(tempV);

            String[] tzeile = new String[2];

            for (int j = 0; j < tabelle.size(); j++)
            {
                // Splits each row string back at "#" into name, joined subjects and count. The
                // count enters the model as a String.
                tzeile = helper.Hilfsfunktionen.trenneString(tabelle.get(j).toString(), "#");
                deft.setValueAt(tzeile[0], j, 0);
                deft.setValueAt(tzeile[1], j, 1);
                deft.setValueAt(tzeile[2], j, 2);
            }
            // Replaces the placeholder model; the auto row sorter is rebuilt for it.
            ausgabe.setModel(deft);

        }
        else
        {
            ausgabeGesamt.setText(ausgabeGesamt.getText() + "0");
        }

    }

    /**
     * Re-shows the caller first, then releases this frame; both the button and the close box end
     * here.
     */
    private void zurueckActionPerformed(java.awt.event.ActionEvent evt)
    {
        planer.setVisible(true);
        this.dispose();
    }

    private void initFrame()
    {

        helper.Hilfsfunktionen.centerFrame(this);

        this.setIconImage(config.PConfig.getTaskbarIcon(this));
        // With DO_NOTHING_ON_CLOSE set, this listener alone handles the close box, routing it to
        // the same exit as the back button.
        this.addWindowListener(new java.awt.event.WindowAdapter()
        {

            @Override
            public void windowClosing(java.awt.event.WindowEvent e)
            {
                zurueckActionPerformed(null);
            }
        });

    }

    private JLabel jLabel1;

    private JButton zurueck;

    private JScrollPane jScrollPane1;

    private JTable ausgabe;

    private JLabel ausgabeGesamt;

    private JScrollPane jScrollPane2;

    private JTextArea jTextArea1;

}
