/*
 * Lets the user pick, for a group being placed in parallel, one coupled group not yet placed and
 * one room that is free on that group's day at all of its times, then hands the choice back
 * through two getters. The constructor builds the widgets first. It then fills the group list from
 * the coupled numbers, skipping those where db.istGesetztPG is true, and fills the room box from
 * db.getFreieRaeume. The constructor does not show the dialog; the caller shows it and, once
 * either button or the close box has disposed it, reads getReturnRoom and getReturnPG.
 */
package gui;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;

/**
 * Modaler Dialog für parallele Kopplungen: Nachdem eine Prüfungsgruppe gesetzt ist, wählt der
 * Nutzer eine noch nicht gesetzte, gekoppelte Gruppe und einen zu denselben Zeiten freien Raum.
 * Der Konstruktor zeigt den Dialog nicht; der Aufrufer zeigt ihn und liest danach getReturnRoom
 * und getReturnPG.
 */
public final class GUI_modal_KopplungenChoose extends JDialog {

    /** Raum, "KEINRAUM" (kein freier Raum) oder "ABBRUCH" (abgebrochen) */
    private String returnRoom = "ABBRUCH";
    /**
     * Group number handed back; it stays -20000 unless setzen takes a group from the list, so it
     * is also -20000 when the result is "KEINRAUM".
     */
    private int returnPG = -20000;
    /** Nummern der angebotenen, noch nicht gesetzten Gruppen in Listenreihenfolge */
    private final ArrayList<Integer> offenePG = new ArrayList<>();

    /**
     * kgPGNummern holds the coupled groups to offer; pgruppe is the group already placed, whose
     * times decide which rooms count as free.
     */
    public GUI_modal_KopplungenChoose(GUI_Planeransicht planer, boolean modal, ArrayList<Integer> kgPGNummern, int pgruppe, DB_Anfragen db) {
        super(planer, modal);
        // Runs first so that gruppen, raeume and meldungen exist before the code below fills them.
        initComponents();

        DefaultListModel<String> model = new DefaultListModel<>();
        // Only groups not yet placed are added, and offenePG grows in step with the model, so list
        // row i stands for offenePG.get(i); for example, [12, 15, 17] with 15 placed gives
        // offenePG [12, 17], and row 1 means group 17.
        for (int nr : kgPGNummern) {
            if (!db.istGesetztPG(nr)) {
                offenePG.add(nr);
                model.addElement(db.getPruefungsgruppeAlsZeileFuerJList(nr));
            }
        }
        gruppen.setModel(model);
        // Preselecting the first row lets setzen work without a click; with no open group the
        // selection stays -1.
        if (!offenePG.isEmpty()) {
            gruppen.setSelectedIndex(0);
        }
        // Räume des Tages der gesetzten Gruppe, die zu allen ihren Zeiten frei sind; null (Fehler)
        // gilt wie kein freier Raum.
        ArrayList<String> freieRaeume = db.getFreieRaeume(pgruppe);
        if (freieRaeume != null) {
            for (String raum : freieRaeume) {
                raeume.addItem(raum);
            }
        }
        // Counting the box rather than checking the list also covers the null case, where nothing
        // was added.
        if (raeume.getItemCount() == 0) {
            meldungen.setForeground(Color.red);
            meldungen.setText("Zu diesen Zeiten ist kein Raum mehr frei.");
        }
        Hilfsfunktionen.myDebug(this, "Kopplung parallel: " + offenePG.size() + " offene PG, " + raeume.getItemCount() + " freie Räume");

        Hilfsfunktionen.centerFrame(this);
        setIconImage(config.PConfig.getTaskbarIcon(this));
    }

    /**
     * Builds the widgets and their layout; both buttons end the dialog through dispose.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        gruppen = new JList<>();
        jLabel2 = new JLabel();
        raeume = new JComboBox<>();
        meldungen = new JLabel();
        abbrechen = new JButton();
        setzen = new JButton();

        // Schließen des Fensters lässt die Rückgabewerte auf "ABBRUCH" und -20000.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Gekoppelte Prüfungsgruppe setzen");

        jLabel1.setText("Die Prüfungsgruppe ist parallel gekoppelt. Welche Gruppe soll gleichzeitig stattfinden?");
        gruppen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(gruppen);

        jLabel2.setText("in Raum:");
        meldungen.setText(" ");

        abbrechen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png"))); // NOI18N
        abbrechen.setText("abbrechen");
        abbrechen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        setzen.setIcon(new ImageIcon(getClass().getResource("/resources/go-next.png"))); // NOI18N
        setzen.setText("setzen");
        setzen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setzenActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The list's scroll pane prefers a width of 400 pixels and, like the room box and the
        // message label, stretches with the dialog.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel1)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jLabel2)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(raeume, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(meldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(abbrechen)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(setzen)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(raeume, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(meldungen)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(abbrechen)
                        .addComponent(setzen))
                    .addContainerGap())
        );

        // Sizes the dialog to its preferred layout before the constructor centers it.
        pack();
    }

    /**
     * Übernimmt Gruppe und Raum. Ohne freien Raum liefert der Dialog "KEINRAUM".
     */
    private void setzenActionPerformed(ActionEvent evt) {
        // The room check comes first: with no free room the button ends the dialog with "KEINRAUM"
        // whatever row is selected, and returnPG keeps -20000.
        if (raeume.getItemCount() == 0) {
            returnRoom = "KEINRAUM";
        } else if (gruppen.getSelectedIndex() < 0) {
            meldungen.setForeground(Color.red);
            meldungen.setText("Bitte wählen Sie eine Prüfungsgruppe aus.");
            // Keeps the dialog open so the user can still choose; nothing has been returned yet.
            return;
        } else {
            returnRoom = raeume.getSelectedItem().toString();
            // Turns the row index into the group number through offenePG, which has the same order
            // as the list model.
            returnPG = offenePG.get(gruppen.getSelectedIndex());
        }
        dispose();
    }

    public String getReturnRoom() {
        return returnRoom;
    }

    public int getReturnPG() {
        return returnPG;
    }

    private JButton abbrechen;
    /**
     * Single-selection list whose row indices match offenePG.
     */
    private JList<String> gruppen;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JLabel meldungen;
    private JComboBox<String> raeume;
    private JButton setzen;
}
