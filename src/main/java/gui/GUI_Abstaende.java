/*
 * Shows, for each examinee with several exams, the smallest gap in days between two of them, and
 * counts the gaps at or below the configured minimum. Each time the frame becomes visible,
 * formComponentShown reads the gap list and the "abstand" configuration value from the database.
 * It builds a fresh read-only table model from them and installs it together with a summary line.
 * Until then, the model from initComponents supplies only the column headers.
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

/**
 * Liste der Prüflinge mit mehreren Prüfungen und dem kleinsten Abstand (in Tagen) zwischen
 * zweien davon. Ein Abstand bis zum eingestellten Mindestabstand (Konfiguration "abstand") wird
 * markiert.
 */
public class GUI_Abstaende
    extends JFrame
{

    /**
     * Must be set before the frame is shown, because formComponentShown reads from it on every
     * show.
     */
    DB_Anfragen db = null;

    public GUI_Abstaende(DB_Anfragen db)
    {
        super();

        this.db = db;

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

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Listen: Abstand von Prüfungen");
        addComponentListener(new java.awt.event.ComponentAdapter()
        {
            @Override
            public void componentShown(java.awt.event.ComponentEvent evt)
            {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 1, 23));
        jLabel1.setText("Abstand von Prüfungen eines Prüflings");
        jLabel1.setFocusable(false);

        zurueck.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        zurueck.setText("zurück");
        zurueck.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                zurueckActionPerformed(evt);
            }
        });

        // A row sorter is created automatically for each model set later, so user sorting applies
        // to the current data only.
        ausgabe.setAutoCreateRowSorter(true);
        // Empty placeholder model that supplies the headers; it is replaced on the first show.
        ausgabe.setModel(new DefaultTableModel(
                new Object[][]
                {

                },
                new String[]
                {
                    "Name", "Abstand (Tage)", "Hinweis"
                })
        {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return false;
            }
        });
        // All columns share the width changes, so the table fits the window without horizontal
        // scrolling.
        ausgabe.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        ausgabe.setFillsViewportHeight(true);
        ausgabe.setFocusable(false);
        ausgabe.setName("ausgabe");
        ausgabe.setRequestFocusEnabled(false);
        jScrollPane1.setViewportView(ausgabe);

        // Placeholder text; formComponentShown replaces it with the threshold and the count.
        ausgabeGesamt.setText("Prüflinge unter dem Mindestabstand: ");

        jScrollPane2.setBorder(null);
        jScrollPane2.setFocusable(false);
        jScrollPane2.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(2);
        jTextArea1.setText("Hier sehen Sie für jeden Prüfling mit mehreren Prüfungen den kleinsten Abstand zweier seiner Prüfungen in Tagen. Den Mindestabstand legen Sie in der Konfiguration fest.");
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
                    .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING)
                    .addComponent(ausgabeGesamt, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addComponent(zurueck, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addGap(0, 120, Short.MAX_VALUE)))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap().addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE).addGap(18, 18, 18)
                .addComponent(ausgabeGesamt).addGap(18, 18, 18).addComponent(zurueck, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));

        pack();
    }

    /**
     * Rebuilds the table on every show. Each entry is split into a name and a gap in days. A gap
     * counts as too small when it is less than or equal to the minimum. Example: an entry with gap
     * 2 and a minimum of 3 gives the row (name, 2, "Mindestabstand unterschritten") and raises
     * zuGering to 1. A gap equal to the minimum is also counted.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt)
    {
        // Einträge der Form "pruefling###abstand", aufsteigend nach Abstand
        ArrayList<String> abstaende = db.getMindestAbstaendeVonMehrerenPruefungen();
        // Mindestabstand wie bei der Prüfung im Planer: Abstand <= Wert ist zu gering
        int mindestabstand = Integer.parseInt(db.getWertFromKonfigname("abstand"));
        int zuGering = 0;

        // The model is sized up front with one row per entry and three columns, and the loop fills
        // the cells by index. An empty list gives zero rows and a count of 0.
        DefaultTableModel deft = new DefaultTableModel(abstaende.size(), 3)
        {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return false;
            }
        };
        // Repeats the headers of the initial model, because a model built from row and column
        // counts has only default column names.
        Vector<String> tempV = new Vector<String>();
        tempV.add("Name");
        tempV.add("Abstand (Tage)");
        tempV.add("Hinweis");
        deft.setColumnIdentifiers(tempV);

        for (int i = 0; i < abstaende.size(); i++)
        {
            // Part 0 is read as the name and part 1 as the gap, so every entry must contain the
            // "###" separator.
            String[] zeile = helper.Hilfsfunktionen.trenneString(abstaende.get(i), "###");
            int abstand = Integer.parseInt(zeile[1]);
            deft.setValueAt(zeile[0], i, 0);
            // Stored as an Integer rather than the original text.
            deft.setValueAt(abstand, i, 1);
            if (abstand <= mindestabstand)
            {
                deft.setValueAt("Mindestabstand unterschritten", i, 2);
                zuGering++;
            }
            else
            {
                // Rows above the minimum get an empty note rather than leaving the cell null.
                deft.setValueAt("", i, 2);
            }
        }
        helper.Hilfsfunktionen.myDebug("Abstände: " + abstaende.size() + ", zu gering: " + zuGering);

        ausgabeGesamt.setText("Prüflinge unter dem Mindestabstand (" + mindestabstand + " Tage): " + zuGering);
        // Installed only after every cell is filled, so the table never shows a half-built model.
        ausgabe.setModel(deft);
    }

    /**
     * Only disposes; nothing else needs restoring, because this frame never hides another window.
     */
    private void zurueckActionPerformed(java.awt.event.ActionEvent evt)
    {
        this.dispose();
    }

    /**
     * Runs after pack in initComponents, so the frame already has its size.
     */
    private void initFrame()
    {

        helper.Hilfsfunktionen.centerFrame(this);

        this.setIconImage(config.PConfig.getTaskbarIcon(this));
    }

    private JLabel jLabel1;

    private JButton zurueck;

    private JScrollPane jScrollPane1;

    private JTable ausgabe;

    private JLabel ausgabeGesamt;

    private JScrollPane jScrollPane2;

    private JTextArea jTextArea1;

}
