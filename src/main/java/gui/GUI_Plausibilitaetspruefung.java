/*
 * Builds a text report of four checks on the planned exams and shows it in a read-only text area.
 * Each check fetches its rows from DB_Anfragen as '#'-separated text. pruefe rebuilds the report
 * each time the frame becomes visible, not in the constructor. The first three checks add to an
 * error count that heads the report, while the fourth only lists names as a note. Rows become
 * readable lines through pruefungAlsText and pruefungMitPersonen, which read six fields starting
 * at a given offset.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Prüft die gesetzten Prüfungen auf doppelt belegte Räume, Prüflinge und Lehrkräfte sowie auf
 * Prüflinge mit mehreren Prüfungen an einem Tag und zeigt das Ergebnis als Text an.
 */
public final class GUI_Plausibilitaetspruefung extends JFrame {

    private DB_Anfragen db = null;
    private JLabel header;
    private JScrollPane jScrollPane1;
    private JTextArea ergebnisse;
    private JButton schliessen;

    public GUI_Plausibilitaetspruefung(DB_Anfragen db) {
        this.db = db;

        // initComponents ends with pack, so the frame already has its size when initFrame runs.
        initComponents();
        initFrame();
    }

    /**
     * Setzt Titelbar Icon und Auffruf in der Mitte
     */
    private void initFrame() {
        this.setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    private void initComponents() {
        header = new JLabel();
        jScrollPane1 = new JScrollPane();
        ergebnisse = new JTextArea();
        schliessen = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Plausibilitätsprüfung");
        // Die Prüfung läuft bei jedem Anzeigen.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                pruefe();
            }
        });

        // Style 1 is Font.BOLD.
        header.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        header.setText("Plausibilitätsprüfung der Planung");
        header.setFocusable(false);

        // Word wrap keeps long conflict lines inside the 60 columns instead of widening the area,
        // and the scroll pane takes over beyond 20 rows.
        ergebnisse.setEditable(false);
        ergebnisse.setColumns(60);
        ergebnisse.setRows(20);
        ergebnisse.setLineWrap(true);
        ergebnisse.setWrapStyleWord(true);
        jScrollPane1.setViewportView(ergebnisse);

        schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        schliessen.setText("schließen");
        schliessen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane starts at 640 by 360 (see the vertical group) and takes all extra space
        // when the window grows, while header and button keep their preferred size.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup().addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(header)
                                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                                        .addComponent(schliessen))
                                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup().addContainerGap()
                                .addComponent(header).addGap(18, 18, 18)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(schliessen).addContainerGap()));

        pack();
    }

    /**
     * Führt die vier Prüfungen aus; die ersten drei zählen als Fehler, die vierte als Hinweis.
     */
    private void pruefe() {
        // fehler counts only the first three checks. The text is built first, and the summary line
        // is inserted at the front once the total is known.
        int fehler = 0;
        StringBuilder text = new StringBuilder();

        // Einträge "tag#zeit#raum#pruefling#fk#pruefer"
        ArrayList<String> raeume = db.plausibilitaetspruefung1();
        text.append("1. Räume, die zur gleichen Zeit mehrfach belegt sind:\n");
        for (String zeile : raeume) {
            // pruefungAlsText with offset 0 reads fields 0 to 5, so each row needs at least six
            // '#'-separated fields.
            text.append("   ").append(pruefungAlsText(Hilfsfunktionen.trenneString(zeile, "#"), 0)).append("\n");
        }
        // Each returned row counts as one error.
        fehler += raeume.size();
        // An empty list prints 'keine'; the extra newline leaves a blank line between sections.
        text.append(raeume.isEmpty() ? "   keine\n" : "").append("\n");

        ArrayList<String> prueflinge = db.plausibilitaetspruefung2();
        text.append("2. Prüflinge, die zur gleichen Zeit mehrfach geprüft werden:\n");
        for (String zeile : prueflinge) {
            text.append("   ").append(pruefungAlsText(Hilfsfunktionen.trenneString(zeile, "#"), 0)).append("\n");
        }
        fehler += prueflinge.size();
        text.append(prueflinge.isEmpty() ? "   keine\n" : "").append("\n");

        // 14 Felder: tag, zeit, dann raum, pruefling, fk, pruefer, vorsitz, protokoll beider
        // Prüfungen; jeder Konflikt kommt in beiden Reihenfolgen und wird nur einmal gezeigt.
        ArrayList<String> personen = db.plausibilitaetspruefung3();
        HashSet<String> gezeigt = new HashSet<>();
        text.append("3. Lehrkräfte, die zur gleichen Zeit mehrfach eingesetzt sind:\n");
        for (String zeile : personen) {
            // Limit -1 keeps trailing empty fields, so a row whose last protocol field is empty
            // still has all indices 0 to 13.
            String[] f = zeile.split("#", -1);
            String erste = pruefungMitPersonen(f, 2);
            String zweite = pruefungMitPersonen(f, 8);
            // The key is day plus time plus both exam texts in lexicographic order, so a conflict
            // reported once as (A, B) and once as (B, A) gives one key. For example, with erste
            // 'R2: …' and zweite 'R1: …' the key is f[0]+f[1]+'R1: …'+'R2: …', exactly as for the
            // reversed row.
            String schluessel = f[0] + f[1] + (erste.compareTo(zweite) < 0 ? erste + zweite : zweite + erste);
            // HashSet.add returns false for a key already present, so only the first row of each
            // pair is printed.
            if (gezeigt.add(schluessel)) {
                text.append("   ").append(f[0]).append(", ").append(f[1]).append(": ")
                        .append(erste).append(" und ").append(zweite).append("\n");
            }
        }
        // Distinct pairs count as errors, not raw rows: the two rows of one conflict add 1.
        fehler += gezeigt.size();
        text.append(gezeigt.isEmpty() ? "   keine\n" : "").append("\n");

        // Names are printed as returned, one per line, and never add to fehler.
        ArrayList<String> mehrfach = db.plausibilitaetspruefung4();
        text.append("4. Hinweis: Prüflinge mit mehreren Prüfungen an einem Tag:\n");
        for (String name : mehrfach) {
            text.append("   ").append(name).append("\n");
        }
        text.append(mehrfach.isEmpty() ? "   keine\n" : "").append("\n");

        Hilfsfunktionen.myDebug("Plausibilitätsprüfung: " + fehler + " Fehler");
        if (fehler == 0) {
            // insert(0, …) puts the summary above the sections already built.
            text.insert(0, "Ergebnis: Es wurden keine Fehler gefunden.\n\n");
        } else {
            text.insert(0, "Ergebnis: Es wurden " + fehler + " Fehler gefunden.\n\n");
        }
        ergebnisse.setText(text.toString());
        // Moves the caret to the start so the area shows the top of the report.
        ergebnisse.setCaretPosition(0);
    }

    /**
     * "tag, zeit, raum: pruefling (fk, pruefer)" ab Feld ab
     */
    private String pruefungAlsText(String[] f, int ab) {
        // Needs f.length >= ab + 6; for example, the row 'a#b#c#d#e#g' with ab 0 gives 'a, b, c: d
        // (e, g)'.
        return f[ab] + ", " + f[ab + 1] + ", " + f[ab + 2] + ": " + f[ab + 3] + " (" + f[ab + 4] + ", " + f[ab + 5] + ")";
    }

    /**
     * "raum: pruefling (fk, Prüfer ..., Vorsitz ..., Protokoll ...)" ab Feld ab
     */
    private String pruefungMitPersonen(String[] f, int ab) {
        // Called with 2 and 8, it covers fields 2 to 7 and 8 to 13 of a 14-field row; day and time
        // (0 and 1) are added by the caller.
        return f[ab] + ": " + f[ab + 1] + " (" + f[ab + 2] + ", Prüfer " + f[ab + 3] + ", Vorsitz " + f[ab + 4]
                + ", Protokoll " + f[ab + 5] + ")";
    }
}
