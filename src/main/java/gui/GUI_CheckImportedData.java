/*
 * Runs three consistency checks on imported data each time the window is shown and writes a
 * readable report into a text area. pruefe queries exam examiner codes without a teacher, then
 * teachers missing their exam subject, then subjects without an Aufgabenfeld, and appends one
 * paragraph per check. Closing by button or title bar shows the planner view again and disposes
 * the window.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Test der importierten Daten auf Inkonsistenzen: Prüfer ohne Lehrkraft,
 * Prüfer ohne ihr Prüfungsfach (diese werden ergänzt) und Fächer ohne
 * Aufgabenfeld. Die Planeransicht ist verborgen, solange das Fenster offen ist.
 */
@SuppressWarnings("serial")
public class GUI_CheckImportedData extends JFrame {

    /**
     * Never hidden by this class; zurueckActionPerformed makes it visible again on close.
     */
    private final GUI_Planeransicht planer;
    private final DB_Anfragen db;

    public GUI_CheckImportedData(GUI_Planeransicht planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        initComponents();
        initFrame();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        ausgabe = new JTextArea();
        zurueck = new JButton();

        // Closing is handled by the windowClosing listener in initFrame, so the planner is
        // restored.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Test auf Inkonsistenzen");
        // The checks run again on every show, not just once after construction.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                pruefe();
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 1, 23));
        jLabel1.setText("Test auf Inkonsistenzen");

        ausgabe.setEditable(false);
        ausgabe.setColumns(60);
        ausgabe.setRows(20);
        ausgabe.setLineWrap(true);
        ausgabe.setWrapStyleWord(true);
        jScrollPane1.setViewportView(ausgabe);

        zurueck.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        zurueck.setText("schließen");
        zurueck.addActionListener(evt -> zurueckActionPerformed());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1).addComponent(jScrollPane1).addComponent(zurueck));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(jLabel1).addGap(18).addComponent(jScrollPane1).addGap(18).addComponent(zurueck));
        pack();
    }

    private void initFrame() {
        setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                zurueckActionPerformed();
            }
        });
    }

    private void pruefe() {
        // Clears the previous report so that repeated shows do not append a second copy.
        ausgabe.setText("");
        // vor der Ergänzung fehlender Lehrkräfte durch getLehrerMitFehlendenFaechern()
        ArrayList<String> ohneLehrer = db.getPruefungenOhneMatchendesLehrer();
        // An empty result gives one confirming line instead of a list.
        if (ohneLehrer.isEmpty()) {
            ausgabe.append("Alle Prüferkürzel der Prüfungen gehören zu einer Lehrkraft.\n\n");
        } else {
            ausgabe.append("Prüferkürzel ohne Lehrkraft (die Lehrkraft wird mit dem Kürzel als Namen angelegt):\n");
            ohneLehrer.forEach(k -> ausgabe.append("  " + k + "\n"));
            ausgabe.append("\n");
        }
        ArrayList<String> ergaenzt = db.getLehrerMitFehlendenFaechern();
        if (ergaenzt.isEmpty()) {
            ausgabe.append("Alle Prüferinnen und Prüfer unterrichten ihr Prüfungsfach.\n\n");
        } else {
            ausgabe.append("Ergänzte Fächer von Lehrkräften (Kürzel: Fach):\n");
            for (String e : ergaenzt) {
                // Each entry is read as code, then subject, split at "#". Example: an entry
                // "ABC#Mathe" prints "  ABC: Mathe".
                String[] kf = Hilfsfunktionen.trenneString(e, "#");
                ausgabe.append("  " + kf[0] + ": " + kf[1] + "\n");
            }
            ausgabe.append("\n");
        }
        ArrayList<String> ohneAF = db.getFaecherMitAFNull();
        if (ohneAF.isEmpty()) {
            ausgabe.append("Alle Prüfungsfächer haben ein Aufgabenfeld.\n");
        } else {
            // All subjects without an Aufgabenfeld go on a single comma-separated line.
            ausgabe.append("Prüfungsfächer ohne Aufgabenfeld: " + String.join(", ", ohneAF) + "\n");
        }
    }

    /**
     * Shared by the button and by windowClosing; it reads no event.
     */
    private void zurueckActionPerformed() {
        planer.setVisible(true);
        dispose();
    }

    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTextArea ausgabe;
    private JButton zurueck;
}
