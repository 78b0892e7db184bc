/*
 * A read-only window listing the teachers who may chair exams, as a two-column table of short code
 * and name. The constructor hides the given planner and builds the widgets without showing itself.
 * Each time the frame is shown, formComponentShown reloads db.getVorsitzendeMitKuerzel(), splits
 * every entry at "#" and installs a fresh model. Printing goes through JTable.print, and both the
 * zurück button and the window's close control make the planner visible again before disposing
 * this frame.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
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

public class GUI_Listen_Vorsitzende
    extends JFrame
{

    /**
     * The planner must not be null: the constructor hides it, and zurueckActionPerformed shows it
     * again.
     */
    JFrame planer = null;

    DB_Anfragen db = null;

    public GUI_Listen_Vorsitzende(JFrame planer, DB_Anfragen db)
    {
        super();

        this.planer = planer;
        this.db = db;
        this.planer.setVisible(false);

        // Components must exist before initFrame, which sets the icon and centers the already
        // packed frame.
        initComponents();
        initFrame();
    }

    private void initFrame()
    {
        this.setIconImage(PConfig.getTaskbarIcon(this));

        helper.Hilfsfunktionen.centerFrame(this);

        // The close control is disabled as a default action below, so this listener supplies the
        // only close behaviour, reusing the zurück handler with a null event.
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
        setTitle("Listen: Vorsitzende");
        // Showing the frame, the first time or again later, triggers a fresh database read through
        // formComponentShown.
        addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentShown(ComponentEvent evt)
            {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 1, 23));
        jLabel1.setText("Liste der Vorsitzenden");

        zurueck.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        zurueck.setText("zurück");
        zurueck.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                zurueckActionPerformed(evt);
            }
        });

        // Because sorting is auto-created, each later setModel gets its own new row sorter.
        ausgabe.setAutoCreateRowSorter(true);
        // This is an empty two-column placeholder with String columns and no editable cells.
        // formComponentShown replaces it before any data appears.
        ausgabe.setModel(new DefaultTableModel(
                new Object[][]
                {

                },
                new String[]
                {
                    "Kürzel", "Name"
                })
        {
            Class[] types = new Class[]
            {
                String.class, String.class
            };
            boolean[] canEdit = new boolean[]
            {
                false, false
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
        // Focus is disabled, so the table is for reading, header sorting and printing only.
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

        // The borderless, transparent scroll pane and read-only text area render the wrapped
        // explanation like a label.
        jScrollPane2.setBorder(null);
        jScrollPane2.setFocusable(false);
        jScrollPane2.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(2);
        jTextArea1.setText("Hier sehen Sie alle Lehrkräfte, die in dieser Prüfungsdatenbank den Vorsitz führen dürfen.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFocusable(false);
        jTextArea1.setMargin(null);
        jTextArea1.setOpaque(false);
        jScrollPane2.setViewportView(jTextArea1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1).addComponent(jScrollPane2)
                    .addGroup(layout.createSequentialGroup().addComponent(jLabel1).addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup().addComponent(zurueck)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(quickprint)))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap().addComponent(jLabel1).addGap(18, 18, 18)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE).addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(quickprint, GroupLayout.Alignment.TRAILING).addComponent(zurueck))
                .addContainerGap()));

        pack();
    }

    /**
     * Lädt die Vorsitzenden bei jedem Anzeigen neu aus der Datenbank.
     */
    private void formComponentShown(ComponentEvent evt)
    {
        ArrayList<String> vorsitzende = db.getVorsitzendeMitKuerzel();
        // The row count is set up front, so setValueAt can address rows 0 to size-1 directly. No
        // chairs gives an empty table.
        DefaultTableModel deft = new DefaultTableModel(vorsitzende.size(), 2)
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

        // Two identifiers keep the model at two columns and supply the header names.
        deft.setColumnIdentifiers(tempV);

        for (int i = 0; i < vorsitzende.size(); i++)
        {
            helper.Hilfsfunktionen.myDebug("LISTE vorsitz=" + vorsitzende.get(i));
            // Einträge der Form "Kürzel#Name"
            String[] vorsitz = helper.Hilfsfunktionen.trenneString(vorsitzende.get(i), "#");
            deft.setValueAt(vorsitz[0], i, 0);
            deft.setValueAt(vorsitz[1], i, 1);
        }

        // The old model and its sort order are discarded, and a new sorter is created for this
        // model.
        ausgabe.setModel(deft);
    }

    private void quickprintActionPerformed(ActionEvent evt)
    {
        try
        {
            // If the user cancels the print dialog, print() returns false and no message is shown;
            // only a PrinterException leads to the error dialog.
            ausgabe.print();
        }
        catch (PrinterException e)
        {
            JOptionPane.showMessageDialog(this, "Drucken fehlgeschlagen: " + e.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void zurueckActionPerformed(ActionEvent evt)
    {
        // The planner becomes visible first, then this frame is released.
        planer.setVisible(true);
        this.dispose();
    }

    private JLabel jLabel1;

    private JButton zurueck;

    private JScrollPane jScrollPane1;

    private JTable ausgabe;

    private JButton quickprint;

    private JScrollPane jScrollPane2;

    private JTextArea jTextArea1;

}
