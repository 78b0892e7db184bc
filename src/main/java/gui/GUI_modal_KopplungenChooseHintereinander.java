/*
 * Lets the user pick which coupled group, among those not yet placed, is placed directly after the
 * current one, and reports its number through getReturnPG. The constructor keeps only the groups
 * where db.istGesetztPG is false, in a list whose row indices match offenePG, and preselects the
 * first row. Unlike the parallel variant it asks for no room, so setzen checks only the selection.
 * The caller shows the dialog and reads the result once the dialog is disposed.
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;

/**
 * Modaler Dialog für Kopplungen "hintereinander": Der Nutzer wählt, welche noch nicht gesetzte,
 * gekoppelte Prüfungsgruppe direkt im Anschluss gesetzt wird. Der Aufrufer zeigt den Dialog und
 * liest danach getReturnPG (-20000 bei Abbruch).
 */
public final class GUI_modal_KopplungenChooseHintereinander extends JDialog {

    /**
     * Stays -20000 until setzen succeeds; abbrechen and closing the window both leave it
     * unchanged.
     */
    private int returnPG = -20000;
    /** Nummern der angebotenen, noch nicht gesetzten Gruppen in Listenreihenfolge */
    private final ArrayList<Integer> offenePG = new ArrayList<>();

    /**
     * kgPGNummern lists the coupled groups to offer; numbers already placed are dropped below.
     */
    public GUI_modal_KopplungenChooseHintereinander(GUI_Planeransicht planer, boolean modal, ArrayList<Integer> kgPGNummern, DB_Anfragen db) {
        super(planer, modal);
        initComponents();

        DefaultListModel<String> model = new DefaultListModel<>();
        // Each open number goes into offenePG and into the model in the same pass, so row i of
        // gruppen stands for offenePG.get(i); for example, [3, 8] with 3 placed gives a single row
        // for group 8.
        for (int nr : kgPGNummern) {
            if (!db.istGesetztPG(nr)) {
                offenePG.add(nr);
                model.addElement(db.getPruefungsgruppeAlsZeileFuerJList(nr));
            }
        }
        gruppen.setModel(model);
        // Preselection means setzen needs no click; if every coupled group is already placed, the
        // list is empty and setzen only shows the hint.
        if (!offenePG.isEmpty()) {
            gruppen.setSelectedIndex(0);
        }
        Hilfsfunktionen.myDebug(this, "Kopplung hintereinander: " + offenePG.size() + " offene PG");

        Hilfsfunktionen.centerFrame(this);
        setIconImage(config.PConfig.getTaskbarIcon(this));
    }

    /**
     * Builds the widgets; abbrechen disposes the dialog without touching returnPG.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        gruppen = new JList<>();
        meldungen = new JLabel();
        abbrechen = new JButton();
        setzen = new JButton();

        // Schließen des Fensters lässt den Rückgabewert wie beim Abbruch auf -20000.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Gekoppelte Prüfungsgruppe setzen");

        jLabel1.setText("Die Prüfungsgruppe ist hintereinander gekoppelt. Welche Gruppe folgt im Anschluss?");
        gruppen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(gruppen);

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
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel1)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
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
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(meldungen)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(abbrechen)
                        .addComponent(setzen))
                    .addContainerGap())
        );

        // Packs the dialog to its preferred size before the constructor centers it.
        pack();
    }

    private void setzenActionPerformed(ActionEvent evt) {
        // A value of -1 means no row is selected, as happens with an empty list; the dialog then
        // stays open with a red hint.
        if (gruppen.getSelectedIndex() < 0) {
            meldungen.setForeground(Color.red);
            meldungen.setText("Bitte wählen Sie eine Prüfungsgruppe aus.");
            return;
        }
        // Turns the row index into the group number through offenePG.
        returnPG = offenePG.get(gruppen.getSelectedIndex());
        dispose();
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
    private JScrollPane jScrollPane1;
    private JLabel meldungen;
    private JButton setzen;
}
