/*
 * Shows one shared window listing the subjects that, according to the database query, have exams
 * but no subject area, together with an explanatory text and a close button. getInstance keeps the
 * frame and the database in static fields. On each call it adopts a database whose current name
 * differs from the stored one, creates the frame on first use, refills the list and shows the
 * window if it is hidden. Closing disposes the frame but keeps the instance, so the next call
 * shows the same frame again with fresh data.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Weist auf Fächer mit Prüfungen hin, denen kein Aufgabenfeld zugeordnet ist. Der Planer ruft
 * getInstance bei jedem Auffrischen auf, solange es solche Fächer gibt.
 */
public final class GUI_FmitAFnull extends JFrame {

    /**
     * Created lazily by getInstance and never reset; after the frame has been disposed, the next
     * call makes the same object visible again.
     */
    private static GUI_FmitAFnull INSTANCE = null;
    /**
     * Static and shared across calls; this is the database whose subjects are listed, and it is
     * replaced only when the caller's database reports a different current name.
     */
    private static DB_Anfragen db = null;

    /**
     * Private so that frames come only from getInstance; the components are built and packed
     * first, then the taskbar icon is set and the frame is centred.
     */
    private GUI_FmitAFnull() {
        initComponents();
        setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    /**
     * Erzeugt das Fenster beim ersten Aufruf, lädt die Fächer neu und zeigt es an.
     */
    public static GUI_FmitAFnull getInstance(DB_Anfragen db) {
        // Datenbank übernehmen bzw. wechseln, falls eine andere Datenbank geöffnet wurde
        if (GUI_FmitAFnull.db == null || !GUI_FmitAFnull.db.getActualDB().equals(db.getActualDB())) {
            // On the first call the field is still empty and takes the argument. A later argument
            // with the same current database name leaves the earlier object in place, and that
            // object then answers the query below.
            GUI_FmitAFnull.db = db;
        }
        if (INSTANCE == null) {
            INSTANCE = new GUI_FmitAFnull();
        }
        // Runs on every call, so each refresh replaces the whole list with the current query
        // result; an empty result leaves the list empty.
        INSTANCE.faecher.setListData(GUI_FmitAFnull.db.getFaecherMitAFNull().toArray(new String[0]));
        // A window that is already open is only updated, not shown again.
        if (!INSTANCE.isVisible()) {
            INSTANCE.setVisible(true);
        }
        return INSTANCE;
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jScrollPane1 = new JScrollPane();
        faecher = new JList<>();
        schliessen = new JButton();

        // Both the close box and the close button dispose the frame; the static instance survives
        // for reuse.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Fächer ohne Aufgabenfeld");

        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setForeground(Color.RED);
        jLabel1.setText("Fächer ohne Aufgabenfeld");

        // The borderless, transparent scroll pane and the read-only, non-focusable, word-wrapping
        // text area together make the explanation read like a multi-line label.
        jScrollPane2.setBorder(null);
        jScrollPane2.setOpaque(false);
        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(3);
        jTextArea1.setText("Den folgenden Fächern mit Prüfungen ist kein Aufgabenfeld zugeordnet. Ihre Prüfungen erscheinen deshalb nicht in der nach Aufgabenfeldern gefilterten Prüfungsliste. Ordnen Sie unter \"Datenbestand bearbeiten > Fächer > bearbeiten\" ein Aufgabenfeld zu.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jScrollPane2.setViewportView(jTextArea1);

        jScrollPane1.setViewportView(faecher);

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
        // All parts are stacked in one left-aligned column; the text area starts 460 pixels wide
        // and can stretch.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
                    .addComponent(jScrollPane1)
                    .addComponent(schliessen))
                .addContainerGap()));
        // Vertically, the list area starts at 160 pixels and takes any extra height when the
        // window is enlarged, while the text area keeps its preferred height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addComponent(jLabel1).addGap(18, 18, 18)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(schliessen).addContainerGap()));
        pack();
    }

    private JLabel jLabel1;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JScrollPane jScrollPane1;
    /**
     * Filled only by getInstance, never from inside the frame.
     */
    private JList<String> faecher;
    private JButton schliessen;
}
