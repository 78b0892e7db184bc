/*
 * Modal dialog that keeps the list of supervision rooms, with the database as the only store. The
 * editable combo box offers the exam planning's rooms and also takes free text. Adding checks the
 * name and stores it. Removing asks for confirmation when supervisions are already assigned to the
 * room, then deletes it. After each change ladeRaeume refills the shared list model from the
 * database, so the list shows stored data rather than what was typed. When the dialog was opened
 * from the starter, closing it makes the starter check its setup again.
 */
package ixtania;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * Modaler Dialog, in dem die Räume festgelegt werden, in denen Aufsichten eingeteilt werden.
 * Jeder hinzugefügte oder entfernte Raum wird sofort in AufsichtsplanRaeume gespeichert.
 */
public final class GUI_Aufsichtsplan_Raeume extends JDialog
{
    /**
     * Kept only so the close listener can call pruefeEinrichtung on the starter.
     */
    private final GUI_Starter_Aufsichten parent;
    private final DB_Anfragen db;
    /**
     * true, wenn der Dialog aus der Einteilung geöffnet wurde; dann aktualisiert die Einteilung
     * sich selbst und die Einrichtung des Starters wird nicht geprüft.
     */
    private final boolean ausEinteilung;
    /**
     * Only ladeRaeume fills this model, and list_raeume displays it, so a reload updates the list
     * without touching the JList.
     */
    private final DefaultListModel<String> raeume = new DefaultListModel<>();

    /**
     * Erstellt den Dialog GUI_Aufsichtsplan_Raeume
     * @param parent Starter des Aufsichtsplaners
     * @param db Datenbankzugriff
     * @param ausEinteilung true, wenn aus der Einteilung aufgerufen
     */
    public GUI_Aufsichtsplan_Raeume(GUI_Starter_Aufsichten parent, DB_Anfragen db, boolean ausEinteilung)
    {
        // The dialog is modal, so a caller's setVisible(true) blocks until the dialog is disposed.
        super(parent, true);
        this.parent = parent;
        this.db = db;
        this.ausEinteilung = ausEinteilung;
        initComponents();
        // Runs after initComponents has called pack, so the dialog already has its final size when
        // it is centered.
        initFrame();
        ladeRaeume();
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
        cb_raum = new JComboBox<>();
        btn_add = new JButton();
        jScrollPane1 = new JScrollPane();
        // The list is built on the shared model, so it shows whatever ladeRaeume loads.
        list_raeume = new JList<>(raeume);
        btn_remove = new JButton();
        btn_close = new JButton();

        // Closing with the window button disposes the dialog, just like the close button, so both
        // ways reach the windowClosed listener.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Räume festlegen");
        // Aus dem Starter geöffnet, wird nach jedem Schließen die Einrichtung neu geprüft.
        addWindowListener(new WindowAdapter() {
            // windowClosed fires only after dispose, so the starter checks the setup once the
            // dialog is really gone.
            public void windowClosed(WindowEvent evt) {
                if (!ausEinteilung)
                    parent.pruefeEinrichtung();
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 0, 24)); // NOI18N
        jLabel1.setText("Aufsichtsräume festlegen");
        jLabel1.setFocusable(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(3);
        jTextArea1.setText("Legen Sie die Räume fest, in denen Aufsichten benötigt werden. Sie können einen Raum der Prüfungsplanung wählen oder eine eigene Bezeichnung eingeben.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);

        // Editable so that names not found among the planning rooms can be typed in.
        cb_raum.setEditable(true);
        for (String raum : db.getRaeume())
            cb_raum.addItem(raum);

        btn_add.setIcon(new ImageIcon(getClass().getResource("/resources/list-resource-add.png"))); // NOI18N
        btn_add.setText("hinzufügen");
        btn_add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_addActionPerformed(evt);
            }
        });

        // Single selection makes removing act on exactly one room.
        list_raeume.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(list_raeume);

        btn_remove.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png"))); // NOI18N
        btn_remove.setText("gewählten Raum entfernen");
        btn_remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_removeActionPerformed(evt);
            }
        });

        btn_close.setIcon(new ImageIcon(getClass().getResource("/resources/content-save-move-outline.png"))); // NOI18N
        btn_close.setText("schließen");
        btn_close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Only disposes; there is nothing to save, because each add or remove is stored at
                // once.
                dispose();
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
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cb_raum, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btn_add))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btn_remove)
                        .addGap(18, 18, Short.MAX_VALUE)
                        .addComponent(btn_close)))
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cb_raum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_add))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btn_remove)
                    .addComponent(btn_close))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Liest die Aufsichtsräume aus der Datenbank in die Liste.
     */
    private void ladeRaeume()
    {
        // Clearing first stops a reload from showing rooms twice.
        raeume.clear();
        // getAufsichtsplanRaeume() liefert bei einem Datenbankfehler null.
        ArrayList<String> liste = db.getAufsichtsplanRaeume();
        // A null result leaves the list empty rather than failing.
        if (liste != null)
            for (String raum : liste)
                raeume.addElement(raum);
    }

    private void btn_addActionPerformed(ActionEvent evt)
    {
        // Reads the editor's text rather than the selected item, so text typed but not yet
        // confirmed is used; trimming turns " A101 " into "A101".
        String raum = cb_raum.getEditor().getItem().toString().trim();
        // Die Spaltenköpfe der Einteilung haben die Form "Tag (Raum)", daher sind Klammern,
        // Leerzeichen und Schrägstriche in der Bezeichnung nicht erlaubt.
        if (raum.isEmpty() || !Hilfsfunktionen.checkRaumbezeichnung(raum))
        {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie eine Raumbezeichnung ohne Leerzeichen, Klammern und Schrägstriche ein.", "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon(this, "hint"));
            return;
        }
        // The room is stored first, and the list is then reloaded from the database instead of
        // having the name appended.
        db.addAufsichtenRaum(raum);
        ladeRaeume();
    }

    private void btn_removeActionPerformed(ActionEvent evt)
    {
        String raum = list_raeume.getSelectedValue();
        // getSelectedValue gives null when no room is selected.
        if (raum == null)
        {
            JOptionPane.showMessageDialog(this, "Wählen Sie einen Raum aus.", "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon(this, "hint"));
            return;
        }
        // Mit dem Raum werden auch seine eingeteilten Aufsichten gelöscht.
        if (db.raumWirdVerwendet(raum))
        {
            int antwort = JOptionPane.showConfirmDialog(this, "Im Raum " + raum + " sind bereits Aufsichten eingeteilt. Diese werden mit dem Raum gelöscht.\nSind Sie sicher?",
                    "Frage", JOptionPane.YES_NO_OPTION);
            // Both NO and closing the question without an answer differ from YES_OPTION, so either
            // one keeps the room.
            if (antwort != JOptionPane.YES_OPTION)
                return;
        }
        db.delAufsichtsplanRaum(raum);
        // The reload clears the model, so afterwards no room is selected and the next removal
        // needs a new selection.
        ladeRaeume();
    }

    private JButton btn_add;
    private JButton btn_close;
    private JButton btn_remove;
    private JComboBox<String> cb_raum;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JList<String> list_raeume;
}
