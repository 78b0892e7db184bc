/*
 * Exports each teacher's scheduled exams and supervisions as one iCalendar file per teacher,
 * written to the Export subdirectory of the configured directory. The user enters an exam length
 * in minutes. exportActionPerformed checks that value and turns the database's exam and
 * supervision records into six property lines per event. It wraps these in VEVENT blocks with CRLF
 * line ends and writes each file as UTF-8. datumZeit, text and falte convert dates, escape values
 * and fold long lines. Closing by button or close box shows the planner window again and disposes
 * this frame.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Exportiert für jede Lehrkraft ihre Prüfungen (als Prüfer, Vorsitz oder Protokoll) und
 * Aufsichten als iCalendar-Datei (RFC 5545) in das Unterverzeichnis "Export".
 */
public class GUI_ICALexport extends JFrame {

    /**
     * Window that is shown again when this frame closes.
     */
    JFrame planer = null;

    DB_Anfragen db = null;

    /**
     * Both references are stored before the components are built; the close handler and the export
     * use them.
     */
    public GUI_ICALexport(JFrame planer, DB_Anfragen db) {
        super();

        this.planer = planer;
        this.db = db;

        initComponents();
        initFrame();
    }

    /**
     * The default close operation does nothing, so this listener routes the close box to the same
     * handler as the close button; that handler never reads the null event.
     */
    private void initFrame() {
        this.setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                schliessenActionPerformed(null);
            }
        });
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jLabel2 = new JLabel();
        dauer = new JTextField();
        jLabel3 = new JLabel();
        meldung = new JLabel();
        schliessen = new JButton();
        export = new JButton();

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("iCalendar-Export");

        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("iCalendar-Export für Lehrkräfte");

        jScrollPane1.setBorder(null);
        jScrollPane1.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(3);
        jTextArea1.setText("Für jede Lehrkraft mit Einsätzen wird eine Kalenderdatei (*.ics) mit ihren gesetzten Prüfungen (als Prüfer, Vorsitz oder Protokoll) und Aufsichten erstellt. Sie finden die Dateien im vPlaner-Unterverzeichnis 'Export' und können sie in jedes Kalenderprogramm importieren.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jScrollPane1.setViewportView(jTextArea1);

        jLabel2.setText("Dauer einer Prüfung:");

        dauer.setHorizontalAlignment(JTextField.CENTER);
        dauer.setColumns(4);
        // Preset to 30 minutes; the field is read again for each exam's end time during the
        // export.
        dauer.setText("30");

        jLabel3.setText("Minuten");

        // A single space rather than empty text gives the label a line height from the start, so
        // the layout does not jump when a message appears.
        meldung.setText(" ");

        schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        schliessen.setText("schließen");
        schliessen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                schliessenActionPerformed(evt);
            }
        });

        export.setIcon(new ImageIcon(getClass().getResource("/resources/calendar-export.png"))); // NOI18N
        export.setText("exportieren");
        export.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exportActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dauer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel3))
                    .addComponent(meldung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(schliessen)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(export)))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addComponent(jLabel1).addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(dauer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addGap(18, 18, 18).addComponent(meldung).addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(schliessen).addComponent(export))
                .addContainerGap()));

        pack();
    }

    private void exportActionPerformed(ActionEvent evt) {
        // Empty or non-numeric input stops the export before any directory or file is touched, and
        // a red hint is shown.
        if (dauer.getText().trim().isEmpty() || !Hilfsfunktionen.istZahl(dauer.getText().trim())) {
            meldung.setForeground(Color.RED);
            meldung.setText("Sie müssen eine Minutenzahl eingeben!");
            return;
        }
        // The Export directory under the configured directory is created if it is missing; files
        // already in it stay.
        File datenpfadExport = new File(PConfig.getVerzeichnis() + "Export");
        if (!datenpfadExport.exists()) {
            datenpfadExport.mkdir();
        }
        // Local-time stamp for the file names, so a new export creates new files instead of
        // overwriting earlier ones, unless two exports fall within the same second.
        SimpleDateFormat zeitstempel = new SimpleDateFormat("yyyyMMddHHmmss");
        // DTSTAMP must be in UTC with the trailing Z; setting the UTC zone makes the formatted
        // value match that suffix.
        SimpleDateFormat dtstamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        dtstamp.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Both stamps are taken once, so all events and files of one export share the same values.
        String jetzt = dtstamp.format(new Date());
        String stempel = zeitstempel.format(new Date());
        int dateien = 0;

        // Einträge der Form "lNr###kuerzel"
        for (String lehrkraft : db.getAlleLehrer_LID_Kuerzel()) {
            // Teacher entries have the form number###code; only the code after the separator is
            // used for the queries, the UIDs and the file name.
            String kuerzel = Hilfsfunktionen.trenneString(lehrkraft, "###")[1];
            // Flat list of property lines, six per event; each event begins with UID and ends with
            // LOCATION, and the assembly loop below relies on exactly that order to open and close
            // the VEVENT blocks.
            ArrayList<String> termine = new ArrayList<>();

            // Prüfungen: tag#zeit#raum#fk#pruefling#pruefer#vorsitz#protokoll#part#zp#prNR#vbraum#danger
            for (String pruefung : db.getDruckPruefungenDerLehrkraft(kuerzel)) {
                // The limit -1 keeps trailing empty fields, so a record whose last columns are
                // empty still yields all thirteen positions.
                String[] p = pruefung.split("#", -1);
                // The role comes from fields 5 and 6: a match as examiner wins over a match as
                // chair, and any other case is labelled Protokoll.
                String rolle = kuerzel.equals(p[5]) ? "Prüfer" : kuerzel.equals(p[6]) ? "Vorsitz" : "Protokoll";
                // The UID combines the database name, the exam number from field 10 and the
                // teacher code. Each teacher of the same exam therefore gets a distinct UID, and
                // exporting the same exam again yields the same UID.
                termine.add("UID:vplaner-" + db.getActualDB() + "-" + p[10] + "-" + kuerzel);
                termine.add("DTSTAMP:" + jetzt);
                // The start comes from the day and time fields as a local time without a zone,
                // which iCalendar treats as floating time.
                termine.add("DTSTART:" + datumZeit(p[0], p[1]));
                // The end is the start time plus the entered minutes, so every exam in the file
                // gets the same length.
                termine.add("DTEND:" + datumZeit(p[0], Hilfsfunktionen.addMinutesToTime(p[1], dauer.getText().trim())));
                // The summary combines subject code, role and candidate; text() escapes commas,
                // semicolons and backslashes in them.
                termine.add("SUMMARY:" + text("Prüfung " + p[3] + " (" + rolle + "): " + p[4]));
                termine.add("LOCATION:" + text(p[2]));
            }
            // Aufsichten: tag###von###bis###raum
            int nr = 0;
            // Supervision records give day, start, end and room. They have no exam number, so the
            // counter nr, reset for each teacher, keeps their UIDs apart; its values follow the
            // order in which the query returns the records.
            for (String aufsicht : db.getICalAufsichtenDerLehrkraft(kuerzel)) {
                String[] a = Hilfsfunktionen.trenneString(aufsicht, "###");
                termine.add("UID:vplaner-" + db.getActualDB() + "-aufsicht-" + kuerzel + "-" + (nr++));
                termine.add("DTSTAMP:" + jetzt);
                termine.add("DTSTART:" + datumZeit(a[0], a[1]));
                termine.add("DTEND:" + datumZeit(a[0], a[2]));
                termine.add("SUMMARY:" + text("Aufsicht"));
                termine.add("LOCATION:" + text(a[3]));
            }
            // Teachers without any event get no file and are not counted.
            if (termine.isEmpty()) {
                continue;
            }

            StringBuilder ics = new StringBuilder();
            // Calendar header; the product identifier includes the program version from the
            // configuration.
            ics.append("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//vPlaner//vPlaner ").append(PConfig.getVERSION()).append("//DE\r\n");
            for (String zeile : termine) {
                // An event opens at each UID line and closes after each LOCATION line.
                if (zeile.startsWith("UID:")) {
                    ics.append("BEGIN:VEVENT\r\n");
                }
                // Each line is folded before its CRLF terminator is appended.
                ics.append(falte(zeile)).append("\r\n");
                if (zeile.startsWith("LOCATION:")) {
                    ics.append("END:VEVENT\r\n");
                }
            }
            ics.append("END:VCALENDAR\r\n");

            // The file name is iCal_, the teacher code, an underscore, the export stamp and .ics,
            // placed in the Export directory.
            String datei = datenpfadExport.getAbsolutePath() + System.getProperty("file.separator") + "iCal_" + kuerzel + "_" + stempel + ".ics";
            try {
                // Writes the UTF-8 bytes, creating the file or replacing one with the same name.
                Files.write(new File(datei).toPath(), ics.toString().getBytes(StandardCharsets.UTF_8));
                dateien++;
            } catch (IOException ex) {
                Hilfsfunktionen.myDebug("FEHLER beim iCal-Export: " + ex.getLocalizedMessage());
                meldung.setForeground(Color.RED);
                meldung.setText("Die Datei " + datei + " konnte nicht erstellt werden.");
                return;
            }
        }
        meldung.setForeground(new Color(0, 153, 0));
        // Reports the number of files written, which can be lower than the number of teachers.
        meldung.setText(dateien + " Kalenderdateien wurden im Unterverzeichnis 'Export' erstellt.");
    }

    /**
     * "Mo., 04.05.2026" und "8:00" zu "20260504T080000" (lokale Zeit)
     */
    private static String datumZeit(String tag, String zeit) {
        // Drops everything up to and including the first comma and space, so a day label of the
        // form weekday, DD.MM.YYYY yields DD, MM and YYYY, which are reordered to YYYYMMDD. The
        // formatted time then loses its colon and gains 00 seconds, so 08:00 becomes 080000.
        String[] datum = tag.substring(tag.indexOf(", ") + 2).trim().split("\\.");
        return datum[2] + datum[1] + datum[0] + "T" + Hilfsfunktionen.formatTime(zeit).replace(":", "") + "00";
    }

    /**
     * maskiert Sonderzeichen in Textwerten (RFC 5545, 3.3.11)
     */
    private static String text(String wert) {
        // Backslashes are doubled first; doing this later would also double the backslashes just
        // added before semicolons and commas. Example: A;B,C becomes A\;B\,C, and a newline
        // becomes a backslash followed by n.
        return wert.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n");
    }

    /**
     * faltet eine Zeile nach höchstens 75 Oktetten (RFC 5545, 3.1)
     */
    private static String falte(String zeile) {
        // Counts UTF-8 octets per code point rather than characters, so a two-byte umlaut is never
        // cut in half. Before a code point would take the line past 75 octets, CRLF plus one space
        // is inserted and the count restarts at 1 for that space. Example: 80 ASCII characters
        // become a line of 75, then a continuation line holding the space and 5 characters, 6
        // octets.
        StringBuilder ergebnis = new StringBuilder();
        int oktette = 0;
        // Steps by code point so that surrogate pairs stay together.
        for (int i = 0; i < zeile.length(); i += Character.charCount(zeile.codePointAt(i))) {
            String zeichen = new String(Character.toChars(zeile.codePointAt(i)));
            int laenge = zeichen.getBytes(StandardCharsets.UTF_8).length;
            if (oktette + laenge > 75) {
                ergebnis.append("\r\n ");
                oktette = 1;
            }
            ergebnis.append(zeichen);
            oktette += laenge;
        }
        return ergebnis.toString();
    }

    /**
     * Shows the planner window again before disposing this frame; both the close button and the
     * close box end up here.
     */
    private void schliessenActionPerformed(ActionEvent evt) {
        planer.setVisible(true);
        this.dispose();
    }

    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JLabel jLabel2;
    private JTextField dauer;
    private JLabel jLabel3;
    private JLabel meldung;
    private JButton schliessen;
    private JButton export;
}
