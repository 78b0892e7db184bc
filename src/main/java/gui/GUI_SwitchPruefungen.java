/*
 * Modal dialog that exchanges the schedule slots of two exams. The constructor loads the
 * candidates with getAllePruefungenDesPruefers and adds one list line per candidate in the same
 * order, so a selected list index is also an index into kandidaten. On tauschen, seven fields are
 * swapped in memory between the chosen exam and the selected one, and both exams are written with
 * updatePruefungSwitch. If a write fails, the in-memory values are restored, and the first record
 * is rewritten if it had already been saved. The dialog closes only when both writes succeed.
 */
package gui;

import database.DB_Anfragen;

import datatypes.Pruefung;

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
 * Modaler Dialog zum Austauschen einer Prüfung mit einer anderen Prüfung desselben Prüfers im
 * selben Fach: Beide tauschen Tag, Zeit, Raum, Prüfungsgruppe, Reihenfolge, Vorsitz und
 * Protokoll. Der Aufrufer aktualisiert den Planer, sobald der Dialog geschlossen ist.
 */
public final class GUI_SwitchPruefungen extends JDialog {

    private final DB_Anfragen db;
    /** die im Planer gewählte Prüfung, kann null sein */
    private final Pruefung pruefung;
    /**
     * Starts empty, so a null exam leaves nothing to index. Otherwise it is replaced by the query
     * result, whose positions match the rows of liste one to one.
     */
    private ArrayList<Pruefung> kandidaten = new ArrayList<>();

    public GUI_SwitchPruefungen(GUI_Planeransicht planer, DB_Anfragen db, Pruefung pruefung) {
        // modal, damit der Aufrufer den Planer erst nach dem Tausch aktualisiert
        super(planer, true);
        this.db = db;
        this.pruefung = pruefung;
        // The components must exist before the block below writes to meldungen, jLabel1 and liste.
        initComponents();

        DefaultListModel<String> model = new DefaultListModel<>();
        // Without an exam, the list stays empty and only the red message shows;
        // tauschenActionPerformed rejects any click later.
        if (pruefung == null) {
            meldungen.setForeground(Color.red);
            meldungen.setText("Es ist keine Prüfung gewählt.");
        } else {
            jLabel1.setText("Prüfung von " + pruefung.getPruefling() + " (" + pruefung.getFach() + ", " + pruefung.getPruefer()
                    + ") austauschen mit:");
            kandidaten = db.getAllePruefungenDesPruefers(pruefung);
            for (Pruefung p : kandidaten) {
                // Candidates with an empty day show "nicht gesetzt" instead of day, time and room.
                // For example, exam 34 without a slot is listed as "<name>, nicht gesetzt (34)".
                model.addElement(p.getPruefling() + ", " + (p.getTag().isEmpty() ? "nicht gesetzt" : p.getTag() + " " + p.getZeit() + " " + p.getRaum())
                        + " (" + p.getPrNR() + ")");
            }
        }
        // The model is set even when it is empty, so the list never keeps stale entries.
        liste.setModel(model);

        // initComponents has already called pack, so the dialog has its size when it is centered.
        Hilfsfunktionen.centerFrame(this);
        setIconImage(config.PConfig.getTaskbarIcon(this));
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        liste = new JList<>();
        meldungen = new JLabel();
        abbrechen = new JButton();
        tauschen = new JButton();

        // Disposing on close ends the modal wait, and control returns to the code that opened the
        // dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Prüfungen austauschen");

        jLabel1.setText("Prüfung austauschen mit:");
        // Single selection, because exactly one partner exam is exchanged.
        liste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(liste);
        meldungen.setText("Wählen Sie eine Prüfung desselben Prüfers im selben Fach.");

        abbrechen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png"))); // NOI18N
        abbrechen.setText("abbrechen");
        abbrechen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        tauschen.setIcon(new ImageIcon(getClass().getResource("/resources/account_switch.png"))); // NOI18N
        tauschen.setText("tauschen");
        tauschen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tauschenActionPerformed(evt);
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
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                        .addComponent(meldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(abbrechen)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(tauschen)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(meldungen)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(abbrechen)
                        .addComponent(tauschen))
                    .addContainerGap())
        );

        pack();
    }

    /**
     * tauscht die Plandaten der beiden Prüfungen und speichert beide
     */
    private void tauschenActionPerformed(ActionEvent evt) {
        // Covers both a missing exam and a missing choice; getSelectedIndex returns -1 when
        // nothing is selected.
        if (pruefung == null || liste.getSelectedIndex() < 0) {
            meldungen.setForeground(Color.red);
            meldungen.setText("Bitte wählen Sie eine Prüfung aus.");
            return;
        }
        // Valid because kandidaten and the list model were filled in the same order.
        Pruefung andere = kandidaten.get(liste.getSelectedIndex());
        Pruefung alt;
        try {
            // alt serves as the snapshot of pruefung's original slot values. It is read after
            // pruefung's fields have been overwritten below.
            alt = (Pruefung) pruefung.clone();
        } catch (CloneNotSupportedException ex) {
            // Cloning happens before any field changes, so returning here leaves both exams
            // untouched.
            Hilfsfunktionen.myDebug(this, "Fehler beim Tauschen: " + ex.getLocalizedMessage());
            return;
        }
        // andere's values go into pruefung first. The reverse direction must read from alt,
        // because pruefung already holds the new values.
        pruefung.setTag(andere.getTag());
        pruefung.setZeit(andere.getZeit());
        pruefung.setRaum(andere.getRaum());
        pruefung.setPgruppe(andere.getPgruppe());
        pruefung.setReihenfolge(andere.getReihenfolge());
        pruefung.setVorsitz(andere.getVorsitz());
        pruefung.setProtokoll(andere.getProtokoll());
        andere.setTag(alt.getTag());
        andere.setZeit(alt.getZeit());
        andere.setRaum(alt.getRaum());
        andere.setPgruppe(alt.getPgruppe());
        andere.setReihenfolge(alt.getReihenfolge());
        andere.setVorsitz(alt.getVorsitz());
        andere.setProtokoll(alt.getProtokoll());
        // The first result is kept on its own so the rollback knows whether the database already
        // holds pruefung's swapped values.
        boolean ersteGespeichert = db.updatePruefungSwitch(pruefung);
        // With &&, the second write is skipped when the first one failed.
        if (ersteGespeichert && db.updatePruefungSwitch(andere)) {
            dispose();
        } else {
            // ursprüngliche Plandaten wiederherstellen
            uebernehmePlandaten(andere, pruefung);
            // Runs second because the line above needs pruefung to still hold andere's original
            // values. Only then is pruefung reset from the snapshot.
            uebernehmePlandaten(pruefung, alt);
            // Only pruefung can have reached the database at this point, since andere's write
            // either failed or never ran. So only pruefung is written back.
            if (ersteGespeichert) {
                db.updatePruefungSwitch(pruefung);
            }
            meldungen.setForeground(Color.red);
            meldungen.setText("Die Prüfungen konnten nicht getauscht werden.");
        }
    }

    /**
     * übernimmt die Plandaten von quelle in ziel
     */
    private static void uebernehmePlandaten(Pruefung ziel, Pruefung quelle) {
        // Copies exactly the seven fields that tauschenActionPerformed exchanges, so the swap and
        // the rollback cover the same data.
        ziel.setTag(quelle.getTag());
        ziel.setZeit(quelle.getZeit());
        ziel.setRaum(quelle.getRaum());
        ziel.setPgruppe(quelle.getPgruppe());
        ziel.setReihenfolge(quelle.getReihenfolge());
        ziel.setVorsitz(quelle.getVorsitz());
        ziel.setProtokoll(quelle.getProtokoll());
    }

    private JButton abbrechen;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JList<String> liste;
    private JLabel meldungen;
    private JButton tauschen;
}
