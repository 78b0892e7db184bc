/*
 * Shows a read-only table of teachers and their subjects, filled from DB_Anfragen.getAlleLehrerFK
 * each time the frame becomes visible. The constructor hides the calling frame and builds the
 * widgets with an empty placeholder model. It then sets the icon, centres the frame and installs a
 * close handler. formComponentShown later swaps in a model built from the query result, and the
 * print button prints that table. The back button and the window's close box both go through
 * zurueckActionPerformed, so the caller reappears only when this list closes.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class GUI_Listen_LehrerFaecher
    extends JFrame
{

    /**
     * Calling frame: hidden in the constructor and made visible again when this list is left.
     */
    JFrame planer = null;

    /**
     * Query source read in formComponentShown; it must be set before the frame is first shown.
     */
    DB_Anfragen db = null;

    /**
     * planer is dereferenced at once, so it must not be null. initComponents runs before initFrame
     * so that pack() has already sized the frame when it is centred.
     */
    public GUI_Listen_LehrerFaecher(JFrame planer, DB_Anfragen db)
    {
        super();

        this.planer = planer;
        this.db = db;
        this.planer.setVisible(false);

        initComponents();
        initFrame();
    }

    private void initFrame()
    {
        this.setIconImage(PConfig.getTaskbarIcon(this));

        helper.Hilfsfunktionen.centerFrame(this);

        // Because initComponents sets DO_NOTHING_ON_CLOSE, this listener is the only reaction to
        // the close box; it passes null as the event, which zurueckActionPerformed never reads.
        this.addWindowListener(new java.awt.event.WindowAdapter()
        {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e)
            {
                zurueckActionPerformed(null);
            }
        });

    }

    private void initComponents()
    {

        jLabel1 = new JLabel();
        zurueck = new JButton();
        jScrollPane1 = new JScrollPane();
        ausgabe = new JTable();
        quickprint = new JButton();
        jScrollPane2 = new JScrollPane();
        jTextArea1 = new JTextArea();

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Listen: Lehrer mit Fächern");
        // componentShown fires on each show, so the table is reloaded from the database whenever
        // the frame becomes visible, not once at construction.
        addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentShown(ComponentEvent evt)
            {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 1, 23));
        jLabel1.setText("Liste der Lehrer mit Fächern");

        zurueck.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        zurueck.setText("zurück");
        zurueck.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                zurueckMouseClicked(evt);
            }
        });
        zurueck.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                zurueckActionPerformed(evt);
            }
        });

        // The auto row sorter lets the user sort by clicking a heading; JTable also builds a new
        // sorter for each model set later in formComponentShown.
        ausgabe.setAutoCreateRowSorter(true);
        // Placeholder with zero rows and three headings. types and canEdit are indexed by column,
        // so both need one entry per heading.
        ausgabe.setModel(new DefaultTableModel(
                new Object[][]
                {

                },
                new String[]
                {
                    "Kürzel", "Name", "Fächer"
                })
        {
            Class[] types = new Class[]
            {
                String.class, String.class, String.class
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
        // The table is display-only: it takes no keyboard focus, and every cell is non-editable.
        ausgabe.setFocusable(false);
        ausgabe.setName("ausgabe");
        ausgabe.setRequestFocusEnabled(false);
        jScrollPane1.setViewportView(ausgabe);

        quickprint.setIcon(new ImageIcon(getClass().getResource("/resources/document-print.png")));
        quickprint.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                quickprintActionPerformed(evt);
            }
        });

        jScrollPane2.setBorder(null);
        jScrollPane2.setFocusable(false);
        jScrollPane2.setOpaque(false);

        // The text area serves as a wrapping label: it is not editable, not focusable and
        // transparent, inside a borderless scroll pane.
        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(2);
        jTextArea1.setText("Hier sehen Sie alle in dieser Prüfungsdatenbank gespeicherten Lehrer.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFocusable(false);
        jTextArea1.setMargin(null);
        jTextArea1.setOpaque(false);
        jScrollPane2.setViewportView(jTextArea1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The table, the intro text and the button row share the full width; the stretchable gap
        // between zurueck and quickprint pushes the print button to the right edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1).addComponent(jScrollPane2)
                    .addGroup(layout.createSequentialGroup().addComponent(jLabel1).addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup().addComponent(zurueck)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(quickprint)))
                .addContainerGap()));
        // Only the table's scroll pane has an unbounded maximum height (preferred 307), so it
        // takes up any extra height when the frame is enlarged.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap().addComponent(jLabel1).addGap(18, 18, 18)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE).addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(quickprint, GroupLayout.Alignment.TRAILING).addComponent(zurueck))
                .addContainerGap()));

        // Sizes the frame from the preferred sizes of the layout before initFrame centres it.
        pack();
    }

    private void zurueckMouseClicked(MouseEvent evt)
    {

    }

    /**
     * Builds a fresh model with one row per element of getAlleLehrerFK and then replaces the
     * table's model. Each element's toString is split by trenneString at "#": piece 0 goes to
     * Kürzel, piece 1 to Name, and piece 2, if present, to Fächer. An empty result gives a table
     * with headings and no rows.
     */
    private void formComponentShown(ComponentEvent evt)
    {
        ArrayList lehrer = db.getAlleLehrerFK();
        String[] lehrkraft = new String[3];
        // The rows are preallocated from lehrer.size(), so setValueAt can address every index i.
        // The override keeps this model read-only, like the placeholder.
        DefaultTableModel deft = new DefaultTableModel(lehrer.size(), 3)
        {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return false;
            }
        };
        Vector<String> tempV = new Vector<String>();
        tempV.add("Kürzel");
        tempV.add("Name");
        tempV.add("Fächer");

        // Replaces the model's generic column names with the three headings.
        deft.setColumnIdentifiers(tempV);

        for (int i = 0; i < lehrer.size(); i++)
        {
            helper.Hilfsfunktionen.myDebug("LISTE lehrer=" + lehrer.get(i).toString());
            lehrkraft = helper.Hilfsfunktionen.trenneString(lehrer.get(i).toString(), "#");
            deft.setValueAt(lehrkraft[0], i, 0);
            deft.setValueAt(lehrkraft[1], i, 1);
            if (lehrkraft.length > 2)
            { //Fächer vorhanden: letztes Zeichen abschneiden
                // Example: a third piece of 7 characters keeps its first 6.
                lehrkraft[2] = lehrkraft[2].substring(0, lehrkraft[2].length() - 1);
                deft.setValueAt(lehrkraft[2], i, 2);
            }
            else
            {
                // An element with only two pieces has no subjects, so "---" fills the cell.
                deft.setValueAt("---", i, 2);
            }

        }

        // Discards the placeholder model; the auto row sorter is rebuilt for the new one.
        ausgabe.setModel(deft);
    }

    /**
     * JTable.print opens the print dialog and prints the table as displayed. A cancelled dialog
     * returns without any message; only a PrinterException leads to the error dialog.
     */
    private void quickprintActionPerformed(ActionEvent evt)
    {
        try
        {
            ausgabe.print();
        }
        catch (PrinterException e)
        {
            JOptionPane.showMessageDialog(this, "Drucken fehlgeschlagen: " + e.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Shared exit path for the back button and the close box. It re-shows the caller first, then
     * releases this frame's resources.
     */
    private void zurueckActionPerformed(ActionEvent evt)
    {
        planer.setVisible(true);
        this.dispose();
    }

    private JLabel jLabel1;

    private JButton zurueck;

    private JScrollPane jScrollPane1;

    /**
     * The only table; its model is replaced on every show.
     */
    private JTable ausgabe;

    private JButton quickprint;

    private JScrollPane jScrollPane2;

    private JTextArea jTextArea1;

}
