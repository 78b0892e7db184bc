/*
 * Singleton window listing program, database and runtime facts. getInstance stores the database
 * handle in a static field and replaces it when another database is open. It creates the frame
 * once, and on every call it shows the frame and brings it to the front. A component listener
 * reruns zeigeInfos each time the window becomes visible, so the text reflects the current
 * database and memory state rather than the state at construction. zeigeInfos reads the static
 * handle, so getInstance must have set it before the window is shown.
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
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;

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
 * Zeigt Informationen über Programm, geöffnete Datenbank und System an.
 */
public final class GUI_SystemCheck extends JFrame {

    private static GUI_SystemCheck INSTANCE = null;
    /**
     * Shared by the single window; only getInstance writes it, and zeigeInfos reads it for every
     * database value.
     */
    private static DB_Anfragen db = null;

    private GUI_SystemCheck() {
        initComponents();
        initFrame();
    }

    /**
     * Erzeugt das Fenster beim ersten Aufruf und zeigt es an; beim Anzeigen werden die Angaben
     * neu ermittelt.
     */
    public static GUI_SystemCheck getInstance(DB_Anfragen db) {
        // Datenbank übernehmen bzw. wechseln, falls eine andere Datenbank geöffnet wurde
        if (GUI_SystemCheck.db == null || !GUI_SystemCheck.db.getActualDB().equals(db.getActualDB())) {
            // Switching happens before the window is shown, so the next refresh already queries
            // the newly opened database.
            GUI_SystemCheck.db = db;
        }
        if (INSTANCE == null) {
            INSTANCE = new GUI_SystemCheck();
        }
        // Closing only disposes the frame, so a later call reuses INSTANCE and setVisible fires
        // componentShown again. If the frame is already visible, no event fires and the text stays
        // unchanged; toFront still raises the window.
        INSTANCE.setVisible(true);
        INSTANCE.toFront();
        return INSTANCE;
    }

    private void initFrame() {
        this.setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        infos = new JTextArea();
        schliessen = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Systeminformationen");
        // The text is rebuilt on every show rather than once in the constructor, so the uptime and
        // memory figures are current.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                zeigeInfos();
            }
        });

        // Style 1 is Font.BOLD, and 23 is the point size of the heading.
        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/resources/information.png"))); // NOI18N
        jLabel1.setText("Systeminformationen");

        // Read-only with no line wrap; long values such as paths scroll sideways inside the scroll
        // pane.
        infos.setEditable(false);
        infos.setColumns(60);
        infos.setRows(14);
        jScrollPane1.setViewportView(infos);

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
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addComponent(schliessen))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addComponent(jLabel1).addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(schliessen).addContainerGap()));

        pack();
    }

    /**
     * ermittelt die Angaben zu Programm, Datenbank und System
     */
    private void zeigeInfos() {
        // The version stored in the open database, compared below with the version this program
        // expects.
        String dbVersion = db.getWertFromKonfigname("dbversion");
        // Heap figures only. MemoryUsage reports max as -1 when it is undefined, which the integer
        // division below truncates to 0.
        MemoryUsage speicher = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
        StringBuilder text = new StringBuilder();
        text.append("Programmversion: ").append(PConfig.getVERSION())
                .append(" (Hauptversion ").append(PConfig.getMAINVERSION()).append(")\n");
        text.append("Datenbankversion des Programms: ").append(PConfig.getDBVERSION()).append("\n");
        // dbVersion is the argument of equals, not the receiver, so a null value appends as "null"
        // and is marked as differing.
        text.append("Datenbankversion der Datenbank: ").append(dbVersion)
                .append(PConfig.getDBVERSION().equals(dbVersion) ? " (aktuell)" : " (weicht ab!)").append("\n");
        text.append("Geöffnete Datenbank: ").append(db.getActualDB())
                .append(" (").append(db.getActualDB_long()).append(")\n");
        text.append("SQLite-Version: ").append(db.getSQLiteVersion()).append("\n");
        text.append("Programmverzeichnis: ").append(PConfig.getVerzeichnis()).append("\n\n");
        text.append("Java-Version: ").append(System.getProperty("java.version"))
                .append(" (").append(System.getProperty("java.vendor")).append(")\n");
        text.append("Betriebssystem: ").append(System.getProperty("os.name")).append(" ")
                .append(System.getProperty("os.version")).append(" (").append(System.getProperty("os.arch")).append(")\n");
        // Integer division by 1048576 (1024 * 1024) turns bytes into whole MB. For example,
        // 52428800 bytes shows 50.
        text.append("Arbeitsspeicher: ").append(speicher.getUsed() / 1048576).append(" MB belegt von ")
                .append(speicher.getMax() / 1048576).append(" MB\n");
        // Uptime is in milliseconds, and dividing by 60000 gives completed minutes. For example,
        // 125000 ms shows 2.
        text.append("Laufzeit des Programms: ").append(ManagementFactory.getRuntimeMXBean().getUptime() / 60000).append(" Minuten\n");
        infos.setText(text.toString());
        // Moves the caret to the start so the first line is in view after the text is replaced.
        infos.setCaretPosition(0);
    }

    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTextArea infos;
    private JButton schliessen;
}
