/*
 * Modal dialog that lists every teacher code with a tickable column marking those excluded from
 * supervisions. fuelleTabelle builds the table once and ticks each teacher whose lNr appears in
 * the stored exclusion list. saveAndGoActionPerformed commits any open edit, writes the whole
 * table through saveAufsichtsplan_KA and closes the dialog. Only when the dialog was not opened
 * from the planner does it ask the starter to recheck its setup.
 */
package ixtania;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Modaler Dialog, in dem die Lehrkräfte markiert werden, die keine Aufsichten übernehmen. Die
 * markierten Lehrkräfte werden in AufsichtsplanKeineAufsichten gespeichert und bei der
 * Einteilung nicht angeboten.
 */
public final class GUI_Aufsichtsplan_KeineAufsicht extends JDialog
{
    private final GUI_Starter_Aufsichten parent;
    private final DB_Anfragen db;
    /**
     * true, wenn der Dialog aus der Einteilung geöffnet wurde; dann wird die Einrichtung des
     * Starters nicht geprüft.
     */
    private final boolean ausEinteilung;

    /**
     * Erstellt den Dialog GUI_Aufsichtsplan_KeineAufsicht
     * @param parent Starter des Aufsichtsplaners
     * @param db Datenbankzugriff
     * @param ausEinteilung true, wenn aus der Einteilung aufgerufen
     */
    public GUI_Aufsichtsplan_KeineAufsicht(GUI_Starter_Aufsichten parent, DB_Anfragen db, boolean ausEinteilung)
    {
        // Modal: the caller's setVisible(true) returns only after dispose, so the caller carries
        // on with the saved data.
        super(parent, true);
        this.parent = parent;
        this.db = db;
        this.ausEinteilung = ausEinteilung;
        initComponents();
        initFrame();
        // Runs after initComponents, which creates the table.
        fuelleTabelle();
    }

    private void initFrame()
    {
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfigAufsichten.getTaskbarIcon(this));
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        jTextArea1 = new JTextArea();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        saveAndGo = new JButton();

        // Closing through the window frame discards all changes; only the button saves.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Lehrkräfte ausnehmen");

        jLabel1.setFont(new Font("Noto Sans", 0, 24)); // NOI18N
        jLabel1.setText("Lehrkräfte ausnehmen");
        jLabel1.setFocusable(false);

        // A read-only, transparent text area serves as wrapped help text.
        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(2);
        jTextArea1.setText("Markieren Sie die Lehrkräfte, die keine Aufsichten übernehmen. Sie werden bei der Einteilung nicht angeboten.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);

        jScrollPane1.setViewportView(table);

        saveAndGo.setIcon(new ImageIcon(getClass().getResource("/resources/content-save-move-outline.png"))); // NOI18N
        saveAndGo.setText("speichern und schließen");
        saveAndGo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveAndGoActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jTextArea1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(saveAndGo)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextArea1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(saveAndGo)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Spalte 0 Kürzel, Spalte 1 "keine Aufsicht" (nie null, saveAufsichtsplan_KA liest sie mit
     * equals), Spalte 2 Name. Nur Spalte 1 ist bearbeitbar.
     */
    private void fuelleTabelle()
    {
        // The Boolean class of column 1 makes JTable draw and edit that column as a checkbox.
        DefaultTableModel model = new DefaultTableModel(new Object[]{"Kürzel", "keine Aufsicht", "Name"}, 0) {
            public Class<?> getColumnClass(int spalte) {
                return spalte == 1 ? Boolean.class : String.class;
            }
            public boolean isCellEditable(int zeile, int spalte) {
                return spalte == 1;
            }
        };
        // getAlleAufsichtenKeine() liefert die lNr als Text, bei einem Datenbankfehler null.
        ArrayList<String> keine = db.getAlleAufsichtenKeine();
        // One row for each teacher code, in the order getAlleLehrerkuerzel returns them.
        for (String kuerzel : db.getAlleLehrerkuerzel())
        {
            // The lNr from getLNrFromKuerzel is compared as text with the stored list. If that
            // list is null, no teacher is ticked.
            boolean ausgenommen = keine != null && keine.contains(db.getLNrFromKuerzel(kuerzel));
            model.addRow(new Object[]{kuerzel, ausgenommen, db.getNameFromKuerzel(kuerzel)});
        }
        table.setModel(model);
    }

    private void saveAndGoActionPerformed(ActionEvent evt)
    {
        // Eine gerade bearbeitete Zelle zuerst übernehmen.
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
        // The whole table is written, ticked and unticked rows alike.
        db.saveAufsichtsplan_KA(table);
        // When opened from the planner, the starter's setup is not rechecked.
        if (!ausEinteilung)
            parent.pruefeEinrichtung();
        dispose();
    }

    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JButton saveAndGo;
    private JTable table;
}
