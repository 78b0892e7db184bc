/*
 * Shows one HTML tip at a time from the tipps folder under the configured directory, in a single
 * shared window. The constructor counts the .html files there. It uses that count as both the
 * starting tip number and the upper bound, and loads that tip. The arrow buttons then step the
 * number down or up by one and reload through showNextTipp. File names are built as "tipp" plus
 * the number padded to three digits plus ".html", and image sources in each file are rewritten to
 * point into the same folder.
 */
package gui;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/*
 Aufgaben:
 Anzeigen der Tipps
 */
public final class GUI_Tipps extends JFrame {

    /**
     * Absolute folder path that ends in a separator, so file names can be appended directly.
     */
    private final String DATADIR = PConfig.getVerzeichnis() + "data"
            + System.getProperty("file.separator") + "tipps"
            + System.getProperty("file.separator");
    /**
     * Number of the tip on screen. The next button decrements it and the previous button
     * increments it, so "next" moves towards lower numbers.
     */
    private int aktuellerTipp;
    /**
     * Upper bound for aktuellerTipp, fixed at construction to the number of .html files found.
     */
    private int tippAnzahl = 0;
    private static GUI_Tipps INSTANCE = null;

    private GUI_Tipps() {

        initComponents();

        initFrame();

        try {

            // If the folder does not exist, File.list returns null and reading .length throws the
            // NullPointerException caught below.
            aktuellerTipp = getHighestTippNumber();

        } catch (NullPointerException e) {
            // Verzeichnis nicht vorhanden: aktuellerTipp bleibt 0
        }

        // Starting at the count means the first tip shown has the highest number; for example, 12
        // files open tipp012.html with previous disabled.
        tippAnzahl = aktuellerTipp;

        // Must run after tippAnzahl is set, because showNextTipp compares against it to decide
        // which arrow to disable.
        showNextTipp();

    }

    private void initFrame() {
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfig.getTaskbarIcon(this));
    }

    /**
     * Creates the frame on the first call and returns that same object afterwards. Disposing the
     * window does not reset INSTANCE, so a later call reuses the frame with its last tip number.
     */
    public static GUI_Tipps getInstance() {

        if (INSTANCE == null) {

            INSTANCE = new GUI_Tipps();
        }

        return INSTANCE;

    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        ausgabe = new JEditorPane();
        nextTipp = new JButton();
        schliessen = new JButton();
        previousTipp = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Wussten Sie schon ... ?");
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/resources/help-hint_32x32.png"))); // NOI18N
        jLabel1.setText("Wussten Sie schon ... ?");

        // Read-only HTML view; showNextTipp replaces its whole text on each step.
        ausgabe.setEditable(false);
        ausgabe.setContentType("text/html"); // NOI18N
        ausgabe.setFocusable(false);
        ausgabe.setMargin(new Insets(15, 15, 15, 15));
        jScrollPane1.setViewportView(ausgabe);

        nextTipp.setIcon(new ImageIcon(getClass().getResource("/resources/go-next.png"))); // NOI18N
        nextTipp.setToolTipText("nächster Tipp");
        nextTipp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nextTippActionPerformed(evt);
            }
        });

        schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        schliessen.setText("schließen");
        schliessen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                schliessenActionPerformed(evt);
            }
        });

        previousTipp.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png"))); // NOI18N
        previousTipp.setToolTipText("nächster Tipp");
        previousTipp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                previousTippActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The previous button, tip area and next button sit in one row; the header label and close
        // button are left-aligned above and below it.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(previousTipp)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jScrollPane1)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(nextTipp))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel1)
                                                        .addComponent(schliessen))
                                                .addGap(0, 430, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(nextTipp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jScrollPane1)
                                        .addComponent(previousTipp, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE))
                                .addGap(18, 18, 18)
                                .addComponent(schliessen)
                                .addContainerGap())
        );
        pack();
    }

    private void formComponentShown(ComponentEvent evt) {
        // hier nichts
    }

    /**
     * Reads the current tip file line by line, joins the lines into one HTML string and shows it,
     * then disables whichever arrow has reached its end.
     */
    private void showNextTipp() {

        String ausgabeText = "";

        System.out.println(DATADIR + "tipp" + getAktuellerTippNr() + ".html");

        ArrayList<String> text = Hilfsfunktionen.leseDatei(DATADIR + "tipp" + getAktuellerTippNr() + ".html");

        for (int i = 0; i < text.size(); i++) {
            // Prefixes each image source with a file: URL of the tip folder so the editor pane
            // finds images stored next to the HTML, turning backslashes into slashes. Only sources
            // written as img src=" with a double quote are rewritten; single-quoted ones are left
            // as they are.
            if (text.get(i).matches(".*img src.*")) {
                text.set(i, text.get(i).replace("img src=\"", "img src=\"file:" + DATADIR.replace("\\", "/")));
            }
            ausgabeText += text.get(i);
        }

        ausgabe.setText(ausgabeText);


        // At tip 1 or lower there is no lower-numbered tip, so next is switched off. With an empty
        // or missing folder, both this check and the one below trigger because the number is 0.
        if (aktuellerTipp <= 1) {
            nextTipp.setEnabled(false);
            nextTipp.setToolTipText("Es ist kein weiterer Tipp vorhanden.");
        }

        if (aktuellerTipp >= tippAnzahl) {
            previousTipp.setEnabled(false);
            previousTipp.setToolTipText("Es ist kein weiterer Tipp vorhanden.");
        }

        // an den Seitenanfang springen
        ausgabe.setCaretPosition(0);
    }

    /**
     * Steps to the next lower tip number; the isEnabled check ignores the click once the lower end
     * is reached. Previous is re-enabled afterwards because a step down leaves a higher tip to
     * return to.
     */
    private void nextTippActionPerformed(ActionEvent evt) {

        if (nextTipp.isEnabled()) {
            aktuellerTipp--;

            if (aktuellerTipp <= 0) {
                nextTipp.setEnabled(false);
                nextTipp.setToolTipText("Es ist kein weiterer Tipp vorhanden.");
            }

            showNextTipp();

            if (aktuellerTipp < tippAnzahl) {
                previousTipp.setEnabled(true);
            }

        }

    }

    private void schliessenActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * Steps to the next higher tip number, the mirror of nextTippActionPerformed, and stops at
     * tippAnzahl.
     */
    private void previousTippActionPerformed(ActionEvent evt) {

        if (previousTipp.isEnabled()) {
            aktuellerTipp++;

            if (aktuellerTipp >= tippAnzahl) {
                previousTipp.setEnabled(false);
                previousTipp.setToolTipText("Es ist kein weiterer Tipp vorhanden.");
            }

            showNextTipp();

            if (aktuellerTipp > 0) {
                nextTipp.setEnabled(true);
            }

        }

    }

    /**
     * Left-pads with zeros to at least three digits: 7 gives "007", 42 gives "042", and 1234 stays
     * "1234".
     */
    private String getAktuellerTippNr() {
        String atNummer = "" + aktuellerTipp;

        while (atNummer.length() < 3) {
            atNummer = "0" + atNummer;
        }

        return atNummer;
    }

    /**
     * Counts the files whose names end in .html rather than reading numbers from them. The result
     * therefore equals the top tip number only when the files are numbered from 001 upward without
     * gaps.
     */
    private int getHighestTippNumber() throws NullPointerException {

        File directory = new File(DATADIR);

        return directory.list((File dir, String name) -> name.endsWith(".html")).length;
    }

    private JEditorPane ausgabe;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton nextTipp;
    private JButton previousTipp;
    private JButton schliessen;

}
