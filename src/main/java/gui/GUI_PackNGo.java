/*
 * Scans the configured database directory for .db files that DB_Anfragen does not yet have
 * registered, lists each one with a description taken from its matching .info file, and registers
 * the ones the user ticks. initComponents builds a tabbed layout, and initFrame then removes the
 * backup tab, so only the restore tab stays in the pane. Showing that tab, pressing refresh, or
 * finishing an import rebuilds the list through restoreComponentShown. The list relies on
 * checkboxen and neueDBs sharing row indices. Closing the frame returns control to whichever
 * caller window the constructor received and disposes the frame.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Klasse zum Sichern und Wiederherstellen von Datenbanken.
 */
public final class GUI_PackNGo extends javax.swing.JFrame
{
    /**
     * Set only by the first constructor; zurueckActionPerformed checks it first to decide which
     * window to return to.
     */
    private GUI_Planeransicht planer;
    /**
     * Set only by the second constructor; it is used on return only when planer is null.
     */
    private GUI_vPlanerStarter vPlanerStarter;
    private DB_Anfragen db;
    /**
     * Read only in zurueckActionPerformed, where true makes the planer refresh itself before it
     * becomes visible again.
     */
    private boolean aenderungen = false;
    /**
     * Replaced on every rebuild of the list; entry i is the checkbox of row i and lines up with
     * neueDBs entry i.
     */
    private ArrayList<JCheckBox> checkboxen;
    /**
     * Holds "filename.db###description" strings; the first counter entries of each rebuild
     * describe the rows currently shown.
     */
    private ArrayList<String> neueDBs = new ArrayList<String>();

    /* Komponenten */
    private javax.swing.JButton aktualisieren;
    private javax.swing.JPanel dbliste;
    private javax.swing.JPanel dump;
    private javax.swing.JButton importDBs;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JTextPane jTextPane1;
    private javax.swing.JTextPane jTextPane2;
    private javax.swing.JPanel restore;
    private javax.swing.JTabbedPane tabbereich;
    private javax.swing.JButton zurueck;

    /** Creates new Frame for Backup and restore of DBs */
    public GUI_PackNGo(DB_Anfragen db, GUI_Planeransicht planer)
    {
        // Used when the frame is opened from the planer view; vPlanerStarter stays null, so
        // closing goes back to the planer.
        this.planer = planer;
        this.db = db;
        this.initComponents();
        this.initFrame();
    }

    /**
     * Used when the frame is opened from the starter; planer stays null, so closing shows the
     * starter again and reloads its data.
     */
    public GUI_PackNGo(DB_Anfragen db, GUI_vPlanerStarter vPlanerStarter)
    {
        this.vPlanerStarter = vPlanerStarter;
        this.db = db;
        this.initComponents();
        this.initFrame();
    }

    /** Initialisiert das Frame */
    private void initFrame()
    {
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));
        // The backup panel is fully built by initComponents but detached here, so the restore tab
        // is the only one the user can reach.
        this.tabbereich.remove(this.dump);
        
        // The default close operation is DO_NOTHING_ON_CLOSE, so without this listener the window
        // close button would do nothing; routing it to zurueckActionPerformed also brings back the
        // caller window.
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                // The event argument is unused by the handler, so passing null is fine.
                zurueckActionPerformed(null);
            }
        });
    }

    private void initComponents()
    {

        jLabel1 = new javax.swing.JLabel();
        tabbereich = new javax.swing.JTabbedPane();
        dump = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTextPane1 = new javax.swing.JTextPane();
        restore = new javax.swing.JPanel();
        importDBs = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        dbliste = new javax.swing.JPanel();
        aktualisieren = new javax.swing.JButton();
        zurueck = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextPane2 = new javax.swing.JTextPane();

        // Closing is handled entirely by the WindowAdapter in initFrame, which disposes the frame
        // itself.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Sichern und Wiederherstellen");

        // Style 1 is Font.BOLD, at size 23.
        jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23));
        jLabel1.setText("Datenbank-Sicherung und -Wiederherstellung");
        jLabel1.setFocusable(false);

        // Forwards to an empty handler, so showing the backup panel has no effect.
        dump.addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentShown(java.awt.event.ComponentEvent evt)
            {
                dumpComponentShown(evt);
            }
        });

        jScrollPane4.setBorder(null);
        jScrollPane4.setOpaque(false);

        jTextPane1.setEditable(false);
        jTextPane1.setBackground(new java.awt.Color(238, 238, 238));
        jTextPane1.setBorder(null);
        jTextPane1.setContentType("text/html");
        jTextPane1.setText("<html>\n  <head>\n\n  </head>\n  <body style=\"font-family:sanserif; font-size:18pt\">\n    <p style=\"margin-top: 0\">\n      Eine spezielle Sicherung der Datenbanken ist nicht nötig. Sie finden alle Datenbankdateien <b>im Verzeichnis des vPlaners</b> im <b>Ordner \"datenbanken\"</b>. Sie können diese Dateien einfach kopieren. \nWichtig für die Verwendung im vPlaner ist, dass sie die Dateiendung <b>\".db\"</b> sowie <b>\".info\"</b> haben.\n    </p>\n<p>Zusätzlich können Sie auch die Datei <b>\"vplaner.db\"</b> kopieren, die die aktuelle Konfiguration Ihrer vPlaner-Installation enthält. Beachten Sie aber für einen reibungslosen Ablauf, dass die Dateien stets syncron sind.</p>\n  </body>\n</html>\n");
        jTextPane1.setFocusable(false);
        jTextPane1.setOpaque(false);
        jScrollPane4.setViewportView(jTextPane1);

        javax.swing.GroupLayout dumpLayout = new javax.swing.GroupLayout(dump);
        dump.setLayout(dumpLayout);
        dumpLayout.setHorizontalGroup(
            dumpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(dumpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 744, Short.MAX_VALUE)
                .addContainerGap())
        );
        dumpLayout.setVerticalGroup(
            dumpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(dumpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabbereich.addTab("Sicherung (Backup)", dump);

        // A component becomes shown when its tab is selected or the frame first appears; either
        // way the directory is rescanned and the list rebuilt.
        restore.addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentShown(java.awt.event.ComponentEvent evt)
            {
                restoreComponentShown(evt);
            }
        });

        importDBs.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/add.png")));
        importDBs.setText("gewählte Datenbanken aufnehmen");
        importDBs.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                importDBsActionPerformed(evt);
            }
        });

        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "noch nicht eingebundene Datenbanken:", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204)));
        jScrollPane1.setDoubleBuffered(true);

        // This panel is only a placeholder, because restoreComponentShown replaces dbliste with a
        // fresh panel on every rebuild.
        dbliste.setLayout(new java.awt.GridBagLayout());
        jScrollPane1.setViewportView(dbliste);

        aktualisieren.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/refresh.png")));
        aktualisieren.setToolTipText("Liste aktialisieren");
        aktualisieren.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                aktualisierenActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout restoreLayout = new javax.swing.GroupLayout(restore);
        restore.setLayout(restoreLayout);
        restoreLayout.setHorizontalGroup(
            restoreLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(restoreLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(restoreLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(restoreLayout.createSequentialGroup()
                        .addComponent(aktualisieren)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 218, Short.MAX_VALUE)
                        .addComponent(importDBs))
                    .addComponent(jScrollPane1))
                .addContainerGap())
        );
        restoreLayout.setVerticalGroup(
            restoreLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(restoreLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                .addGap(12, 12, 12)
                .addGroup(restoreLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(importDBs)
                    .addComponent(aktualisieren))
                .addGap(7, 7, 7))
        );

        tabbereich.addTab("Wiederherstellung (Restore)", restore);

        zurueck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        zurueck.setText("zurück");
        zurueck.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                zurueckActionPerformed(evt);
            }
        });

        jScrollPane2.setBorder(null);
        jScrollPane2.setOpaque(false);

        jTextPane2.setEditable(false);
        jTextPane2.setBackground(new java.awt.Color(238, 238, 238));
        jTextPane2.setBorder(null);
        jTextPane2.setContentType("text/html");
        jTextPane2.setText("<html>\n  <head>\n\n  </head>\n  <body style=\"font-family:sanserif; font-size:14pt\">\n    <p style=\"margin-top: 0\">\n      Hier können Sie Ihre Datenbanken sichern und wiederherstellen. Kopieren Sie zum Wiederherstellen Ihre gesicherte Datenbankdatei (<b>z.B. datei1.db</b>) sowie die Info-Datei (<b>z.B. datei1.info</b>) in den <b>Ordner \"datenbanken\" im vPlaner-Ordner</b>. Sie tauchen dann automatisch bzw. nach einem Klick auf den Aktualisieren-Knopf in der Liste zum Wiederherstellen auf.\n    </p>\n  </body>\n</html>\n");
        jTextPane2.setFocusable(false);
        jTextPane2.setOpaque(false);
        jScrollPane2.setViewportView(jTextPane2);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tabbereich, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(zurueck)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(tabbereich)
                .addGap(18, 18, 18)
                .addComponent(zurueck)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of the GroupLayout before initFrame centers it,
        // so centering uses the final size.
        this.pack();
    }

    /**
     * Intentionally empty; no backup action runs when the backup panel is shown.
     */
    private void dumpComponentShown(java.awt.event.ComponentEvent evt)
    {
        
    }

    /**
     * The event is ignored, so the close-window listener can call this with null.
     */
    private void zurueckActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (planer != null)
        {
            // The planer is refreshed only when aenderungen is true.
            if (aenderungen)
                planer.aktualisierePlaner();
            planer.setVisible(true);
        }
        else if (vPlanerStarter != null)
        {
            vPlanerStarter.setVisible(true);
            // Reloads the starter's data after showing it again.
            vPlanerStarter.ladeDaten();
        }
        else
        {
            // Sollten also planer UND vPlanerStarter null sein, ist irgendwas schief gelaufen.
            Hilfsfunktionen.myDebug("Fehler bei zurück: weder planer noch vPlanerStarter existieren. Sollte nicht möglich sein...");
        }
        // Runs in every branch, including the one where neither caller is set, so the frame is
        // always released.
        this.dispose();
    }

    /**
     * Wird aufgerufen, wenn der Reiter der 'Restore'-Ansicht ausgewählt bzw.
     * der Aktulisieren-Button gedrückt wurde.
     */
    private void restoreComponentShown(java.awt.event.ComponentEvent evt)
    {
        // A new panel is created instead of clearing the old one, so rows from an earlier scan are
        // dropped rather than having new ones appended after them.
        this.dbliste = new JPanel(new GridBagLayout());
        jScrollPane1.setViewportView(dbliste);

        /* Alle vorhandenen DBs suchen: */
        ArrayList<String> dbs = loadDBsFromDir();
        Hilfsfunktionen.myDebug(dbs.size() + " Datenbanken gefunden.");

        /* DBs untereinander auflisten: */
        GridBagConstraints gbc = new GridBagConstraints();
        // These constraints are reused for every cell; each add only changes gridx, gridy and
        // weightx, and the fill, anchor and 5-pixel insets stay fixed.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5,5,5,5);
        checkboxen = new ArrayList<JCheckBox>();
        int counter = 0;
        for (int i=0; i<dbs.size(); i++) {
            // Entries come from loadDBsFromDir as "name.db###description", so index 0 is the file
            // name and index 1 is the description; for example, "kurs.db###Kurse" gives
            // ["kurs.db", "Kurse"].
            String[] nameUndBeschreibung = Hilfsfunktionen.trenneString(dbs.get(i), "###");
            // The entry holds only a bare file name, so the File object serves just to obtain
            // getName().
            File file = new File(nameUndBeschreibung[0]);
            Hilfsfunktionen.myDebug("gefundene DB: " + file.getName());

            // The registry is queried by base name, so "kurs.db" is checked as "kurs"; replace
            // removes every ".db" occurrence, not only the extension.
            boolean pruefeObSchonErfasst = db.pruefeObSchonErfasst(file.getName().replace(".db", ""));
            if (!pruefeObSchonErfasst) {
                // The row number comes from counter rather than i, so skipped, already registered
                // files leave no gaps; for example, if files 0 and 2 are new and file 1 is
                // registered, they become rows 0 and 1.
                gbc.gridy = counter;

                gbc.gridx = 0;
                // The name and description columns each take 0.45 of the extra width and the
                // checkbox column takes 0.1.
                gbc.weightx = 0.45;
                dbliste.add(new JLabel(Hilfsfunktionen.verkuerzeString(nameUndBeschreibung[0].replace(".db", ""),
                        dbliste.getFontMetrics(dbliste.getFont()), 200)), gbc);

                // Inserting at position counter places this scan's entries at indices 0 to
                // counter-1, ahead of anything left from earlier scans, so neueDBs index i matches
                // checkboxen index i, which importDBsActionPerformed relies on.
                neueDBs.add(counter, dbs.get(i));

                gbc.gridx = 1;
                gbc.weightx = 0.45;

                // An empty description (for example, an .info file whose first line is blank) is
                // shown as "---".
                if (nameUndBeschreibung[1].equalsIgnoreCase("")) {
                    dbliste.add(new JLabel("---"), gbc);
                } else {
                    dbliste.add(new JLabel(Hilfsfunktionen.verkuerzeString(nameUndBeschreibung[1],
                            dbliste.getFontMetrics(dbliste.getFont()), 200)), gbc);
                }

                gbc.gridx = 2;
                gbc.weightx = 0.1;
                // The checkbox name records the file name, but the import looks entries up by list
                // index, not by this name.
                checkboxen.add(counter, new JCheckBox());
                checkboxen.get(counter).setName(nameUndBeschreibung[0]);
                dbliste.add(checkboxen.get(counter), gbc);
                counter++;
            }
        }

        // When no unregistered file was found, the user is told so and import is disabled; this
        // also happens right after an import if nothing new remains.
        if (counter == 0) {
            JOptionPane.showMessageDialog(this, "Es konnten keine neuen Datenbankdateien gefunden werden." , "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            importDBs.setEnabled(false);
        }
        else {
            importDBs.setEnabled(true);
        }

    }

    private void importDBsActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Only acts when the button is enabled, which requires at least one listed row from the
        // last scan.
        if (importDBs.isEnabled()) {
            String[] temp;
            int counterNew = 0;

            // Walks the checkboxes of the current scan; index i reads neueDBs at i, which is the
            // matching entry thanks to the insertion at position counter.
            for (int i=0; i<checkboxen.size(); i++) {
                System.out.println("TEST: " + checkboxen.get(i).isSelected());
                if (checkboxen.get(i).isSelected()) {
                    Hilfsfunktionen.myDebug("--> " + neueDBs.get(i));
                    temp = Hilfsfunktionen.trenneString(neueDBs.get(i), "###");
                    // Registers the base name and the trimmed description; for example,
                    // "kurs.db###Kurse 2" becomes addDBName("kurs", "Kurse 2").
                    db.addDBName(temp[0].trim().replace(".db", ""), temp[1].trim());
                    counterNew++;
                }
            }

            // With nothing ticked, counterNew stays 0 and no message is shown, but the list is
            // still rebuilt below.
            if (counterNew == 1) {
                JOptionPane.showMessageDialog(this, "Die Datenbank wurde hinzugefügt." , "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            } else if (counterNew >1) {
                JOptionPane.showMessageDialog(this, "Die Datenbanken wurden hinzugefügt." , "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            }
            // Rescans so the list is rebuilt against the registrations that were just added.
            aktualisierenActionPerformed(null);
        }
    }

    private void aktualisierenActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The refresh button and post-import refresh share the same rebuild path as showing the
        // restore tab.
        restoreComponentShown(null);
    }



    /* Hilfsfunktionen */
    private ArrayList<String> loadDBsFromDir()
    {
        ArrayList<String> dbsUndInfo = new ArrayList<String>();
        // The directory is the application directory plus the SQLite subfolder.
        File maindir = new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR);
        // listFiles calls only accept; getDescription is never used here.
        FileFilter ff = new FileFilter() {
            @Override
            public boolean accept(File f)
            {
                // The match is case-sensitive, so a file named "KURS.DB" is not listed.
                return (f.getName().endsWith(".db"));
            }

            public String getDescription()
            {
                return "*.db";
            }
        };
        File[] files = maindir.listFiles(ff);
        String beschreibung = "";
        for (File file : files) {
            // Each .db file triggers its own directory listing in getBeschreibungVonDB to find its
            // matching .info file.
            beschreibung = getBeschreibungVonDB(file.getName());
            // Combines the name and description with "###", the separator that
            // restoreComponentShown and importDBsActionPerformed split on.
            dbsUndInfo.add(file.getName() + "###" + beschreibung);
        }

        return dbsUndInfo;
    }

    /**
     * Returns the first line of the .info file with the same base name as dbname, or "---" if
     * there is no such file or it is empty.
     */
    private String getBeschreibungVonDB(String dbname)
    {
        FileFilter ffinfo = new FileFilter() {
            @Override
            public boolean accept(File f)
            {
                return (f.getName().endsWith(".info"));
            }

            public String getDescription()
            {
                return "*.info";
            }
        };
        File maindir = new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR);
        File[] filesinfo = maindir.listFiles(ffinfo);

        String temp;
        // For example, "kurs.db" becomes "kurs", which is compared with each .info file name
        // stripped of its extension.
        String dbnameOhneEndung = dbname.replace(".db", "");

        for (File fileinfo : filesinfo)
        {
            // For example, "kurs.info" becomes "kurs" and matches the database "kurs.db".
            temp = fileinfo.getName().replace(".info", "");
            if (temp.equals(dbnameOhneEndung))
            {
                Hilfsfunktionen.myDebug("INFO: fileinfo.getName() = " + fileinfo.getName());

                String dbbeschreibung = "---";

                try
                {
                    // leseDatei returns the file's lines; get(0) throws IndexOutOfBoundsException
                    // when the file has no lines, which the catch below handles.
                    dbbeschreibung = Hilfsfunktionen.leseDatei(PConfig.getVerzeichnis() +
                            PConfig.SQLITE_DB_DIR + fileinfo.getName(), "UTF-8").get(0);
                    return dbbeschreibung;
                }
                catch (IndexOutOfBoundsException ex)
                {
                    // Leere Info-Datei: Dateiname als Beschreibung hineinschreiben
                    Hilfsfunktionen.schreibeZeileInDatei(PConfig.getVerzeichnis() +
                            PConfig.SQLITE_DB_DIR + fileinfo.getName(), fileinfo.getName(), "UTF-8");
                }
            }
        }
        // Also reached after an empty .info file was filled in by the catch block, so that scan
        // shows "---" and the next scan shows the written file name, for example "kurs.info".
        return "---";
    }

}
