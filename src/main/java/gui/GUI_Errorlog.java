/*
 * Collects debug messages in a text area and lets the user save or print them. Other code appends
 * through addDebug, one line per call, and the frame starts hidden, so its caller must show it.
 * Saving splits the text into lines and writes them to debug.txt in PConfig.getVerzeichnis(), and
 * printing passes the text area to the Swing print dialog. The close button sets PConfig.debug to
 * false before disposing the frame.
 */
package gui;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Debugkonsole. 
 * Hier werden Fehler- und Debug-Meldungen ausgegeben. Hier kann der Benutzer
 * die Meldungen auch speichern oder drucken.
 */
public final class GUI_Errorlog extends JFrame {

    /**
     * Relative file name; saveToFileActionPerformed prefixes it with PConfig.getVerzeichnis().
     */
    private final String ERRORLOGFILE = "debug.txt";
    /**
     * Holds every message added through addDebug; both save and print use its text.
     */
    private JTextArea errors;
    private JButton jButton1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    /**
     * Fixed, non-editable notice shown above the messages.
     */
    private JTextArea jTextArea1;
    private JButton print;
    private JButton saveToFile;

    public GUI_Errorlog() {
        initComponents();
        // The frame is created hidden; the code that enables debugging has to call
        // setVisible(true).
        this.setVisible(false);
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        print = new JButton();
        jScrollPane1 = new JScrollPane();
        errors = new JTextArea();
        jButton1 = new JButton();
        saveToFile = new JButton();
        jScrollPane2 = new JScrollPane();
        jTextArea1 = new JTextArea();

        // The title-bar close only disposes; unlike the close button, it leaves PConfig.debug
        // unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Debug-Meldungen");
        // With auto focus request off, showing the console does not take focus away from the
        // window being used.
        setAutoRequestFocus(false);
        setBackground(new java.awt.Color(255, 51, 51));
        setFocusable(false);

        jPanel1.setBackground(new java.awt.Color(255, 0, 0));
        jPanel1.setForeground(new java.awt.Color(255, 255, 255));
        jPanel1.setFocusable(false);

        print.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        print.setToolTipText("Zum Drucken klicken.");
        print.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printActionPerformed(evt);
            }
        });

        jScrollPane1.setFocusable(false);

        errors.setColumns(20);
        errors.setFont(new java.awt.Font("Noto Sans", 0, 12)); // NOI18N
        errors.setLineWrap(true);
        errors.setRows(5);
        errors.setWrapStyleWord(true);
        errors.setFocusable(false);
        errors.setRequestFocusEnabled(false);
        jScrollPane1.setViewportView(errors);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        jButton1.setText("schließen");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        saveToFile.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
        saveToFile.setToolTipText("Zum Speichern klicken.");
        saveToFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveToFileActionPerformed(evt);
            }
        });

        jScrollPane2.setBorder(null);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(7);
        jTextArea1.setText("Diese Debug-Konsole verlangsamt die Ausführung des vPlaners erheblich.\nSchalten Sie sie nur ein, wenn Sie darum gebeten werden!\nDurch einen Klick auf den \"Speichern\" oder \"Drucken\" Knopf, können Sie die Ausgabe sichern und ggf. dem Support zusenden.\nBedenken Sie aber, dass die Meldungen personenbezogene Daten enthalten kann. Entfernen Sie diese vor dem Versenden. Die Datei, die gespeichert wird, ist eine reine Textdatei und mit jedem beliebigen Texteditor zu öffnen.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jScrollPane2.setViewportView(jTextArea1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The notice and message area share the width, with a preferred width of 744 for the
        // notice; the close button sits on the left, and save and print sit on the right, 18
        // apart.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(saveToFile)
                        .addGap(18, 18, 18)
                        .addComponent(print))
                    .addComponent(jScrollPane1)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 744, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The message area takes all extra height from a preferred 468, while the notice keeps its
        // preferred height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(print)
                    .addComponent(jButton1)
                    .addComponent(saveToFile))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    private void printActionPerformed(ActionEvent evt) {
        try {
            // print() opens the print dialog for the text area's content.
            errors.print();
        } catch (PrinterException ex) {
            // Logs the failure and reports it in a dialog instead of letting the exception reach
            // the event thread.
            Logger.getLogger(GUI_Errorlog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Drucken fehlgeschlagen: " + ex.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Closing with this button also switches the debug flag off before the frame is disposed.
        PConfig.debug = false;
        this.dispose();
    }

    private void saveToFileActionPerformed(ActionEvent evt) {
        ArrayList<String> output = new ArrayList<String>();
        try {
            // String.split drops trailing empty strings, so the final newline from addDebug adds
            // no empty line: "a\nb\n" becomes ["a", "b"].
            output.addAll(Arrays.asList(errors.getText().split("\n")));
            // Writes to PConfig.getVerzeichnis() + "debug.txt", the same path the confirmation
            // message shows.
            Hilfsfunktionen.schreibeInDatei(PConfig.getVerzeichnis() + ERRORLOGFILE, output);
            JOptionPane.showMessageDialog(this, "Die Meldungen wurden hier gespeichert:\n" + PConfig.getVerzeichnis() + ERRORLOGFILE);
        } catch (HeadlessException ex) {
            JOptionPane.showMessageDialog(this, "Die Meldungen konnten leider nicht gespeichert werden.");
        }
    }

    /**
     * Text in der Debug-Konsole anhaengen
     */
    public void addDebug(String text) {
        // Each call becomes one line, because a newline is appended after the text.
        errors.append(text + "\n");
    }
}
