/*
 * Shows help pages for numbered topics in one shared window that holds an HTML view and a close
 * button. getInstance creates the frame once. showHint looks in the help directory for a file
 * named after the number; it joins that file's lines or falls back to a built-in HTML text. It
 * then loads the result into the view, moves to the top, and shows and raises the window. Closing
 * disposes the frame, and a later showHint on the kept instance shows it again.
 */
package gui;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
 Anzeigen der Hilfe zu einem Thema (Hinweisnummer)
 */
public final class GUI_Helpframe extends JFrame {

    /**
     * Hilfedateien liegen wie die Tipps unter data, hier in data/hilfe (hilfeNNN.html); fehlt
     * eine Datei, wird der eingebaute Text gezeigt.
     */
    private final String DATADIR = PConfig.getVerzeichnis() + "data"
            + System.getProperty("file.separator") + "hilfe"
            + System.getProperty("file.separator");
    /**
     * Set by the first getInstance call and never cleared.
     */
    private static GUI_Helpframe INSTANCE = null;

    /**
     * Private so the single frame comes from getInstance; the help path in DATADIR is computed
     * when this instance is created, before the components are built.
     */
    private GUI_Helpframe() {
        initComponents();
        initFrame();
    }

    private void initFrame() {
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfig.getTaskbarIcon(this));
    }

    /**
     * Nur der erste Aufruf erzeugt das Fenster; angezeigt wird es von showHint.
     */
    public static GUI_Helpframe getInstance() {
        // Every later call returns the same object, even after the frame was disposed by closing
        // it.
        if (INSTANCE == null) {
            INSTANCE = new GUI_Helpframe();
        }
        return INSTANCE;
    }

    /**
     * Zeigt die Hilfe mit der Nummer nr an, z.B. hilfe014.html für 14.
     */
    public void showHint(int nr) {
        // The number is zero-padded to at least three digits: 9 gives hilfe009.html, 14 gives
        // hilfe014.html, and 1234 keeps all four digits as hilfe1234.html.
        String datei = DATADIR + "hilfe" + String.format("%03d", nr) + ".html";
        String ausgabeText = "";
        // A file that exists always takes precedence over the built-in text; its lines are
        // appended one after another without separators.
        if (Hilfsfunktionen.existiertDatei(datei)) {
            ArrayList<String> text = Hilfsfunktionen.leseDatei(datei);
            for (String zeile : text) {
                ausgabeText += zeile;
            }
        } else {
            // Without a file, only topics 9, 13 and 14 have text; any other number gets a short
            // notice that no help is available.
            ausgabeText = eingebauterText(nr);
        }
        // setText replaces the previous topic completely, and moving the caret to 0 makes the view
        // start at the top of the new text.
        ausgabe.setText(ausgabeText);
        ausgabe.setCaretPosition(0);
        // setVisible shows the frame again even after it was disposed; toFront raises it when it
        // is already open behind other windows.
        setVisible(true);
        toFront();
    }

    /**
     * Fallback texts keyed by topic number, written as HTML so the text/html view renders the
     * headings and bold parts.
     */
    private static String eingebauterText(int nr) {
        switch (nr) {
            case 9:
                return "<html><body><h2>Stundenplan</h2><p>Wurde ein Stundenplan mit dem Stundenplan Importer eingelesen, "
                        + "prüft der Planer beim Setzen einer Prüfung, ob der Prüfer bzw. die Prüferin zu dieser Zeit Unterricht hat.</p>"
                        + "<p><b>nur warnen</b>: Die Prüfung wird gesetzt, der Planer zeigt einen Hinweis.<br>"
                        + "<b>das Setzen sperren</b>: Die Prüfung kann zu dieser Zeit nicht gesetzt werden.</p>"
                        + "<p>Mit <b>Warnung anzeigen</b> werden Sie auch gewarnt, wenn direkt vor der Prüfung Unterricht stattfindet.</p></body></html>";
            case 13:
                return "<html><body><h2>Verwahrplan</h2><p>Die Tabelle zeigt für jeden Prüfling die Vorbereitungs- und Prüfungszeit "
                        + "sowie die Verwahrzeit (VZ von/bis), in der er beaufsichtigt werden muss. Alle Zellen können vor dem Drucken "
                        + "bearbeitet werden; der Plan wird genau so gedruckt.</p>"
                        + "<p>Hintereinander gekoppelte Prüfungsgruppen werden hier nicht berücksichtigt. Prüfen Sie die Verwahrzeiten "
                        + "in diesem Fall bitte von Hand.</p></body></html>";
            case 14:
                return "<html><body><h2>Abstand zweier Prüfungen</h2><p>Hat ein Prüfling mehrere Prüfungen, prüft der Planer den "
                        + "Abstand der Prüfungstage. Ist der Abstand kleiner oder gleich dem eingestellten Wert, wird je nach Einstellung "
                        + "gewarnt oder das Setzen gesperrt.</p><p>0 Tage entspricht dem gleichen Tag, 1 Tag einem Prüfungstag zwischen "
                        + "zwei Prüfungen usw.</p><p>Eine Übersicht bietet das Menü <b>Listen &gt; Abstand von Prüfungen</b>.</p></body></html>";
            default:
                return "<html><body><p>Zu diesem Thema ist keine Hilfe vorhanden.</p></body></html>";
        }
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        ausgabe = new JEditorPane();
        schliessen = new JButton();

        // Closing disposes the frame; the static instance is kept for the next showHint.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Hilfe und Tipps");

        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/resources/help-hint_32x32.png"))); // NOI18N
        jLabel1.setText("Hilfe und Tipps");

        // Read-only HTML view: the content type text/html makes setText render the markup, and the
        // 15-pixel margin keeps the text away from the border.
        ausgabe.setEditable(false);
        ausgabe.setContentType("text/html"); // NOI18N
        ausgabe.setFocusable(false);
        ausgabe.setMargin(new Insets(15, 15, 15, 15));
        jScrollPane1.setViewportView(ausgabe);

        schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        schliessen.setText("schließen");
        schliessen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A single left-aligned column; the scroll area starts at 560 by 360 pixels and takes all
        // extra space when the window is resized.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .addComponent(schliessen))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addComponent(jLabel1).addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(schliessen).addContainerGap()));
        pack();
    }

    /**
     * Receives each topic's HTML in showHint.
     */
    private JEditorPane ausgabe;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton schliessen;
}
