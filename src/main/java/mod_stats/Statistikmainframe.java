package mod_stats;

import constants.MyConstants;

import database.DB_Anfragen;

import datatypes.Eintrag;

import helper.Hilfsfunktionen;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Statistik: zählt je Lehrkraft die Einsätze als Prüfer, Protokollant, Vorsitz und Aufsicht sowie
 * die für die Statistik importierten schriftlichen Prüfungen (P123), über eine oder mehrere
 * Planungsdatenbanken, die im Menü "Datenbanken" gewählt werden. Arbeitet mit einer eigenen
 * Datenbankverbindung, damit die des Planers nicht umgestellt wird.
 */
@SuppressWarnings("serial")
public final class Statistikmainframe extends JFrame {

    private static Statistikmainframe INSTANCE = null;
    private final DB_Anfragen db = new DB_Anfragen();
    /**
     * Fachkürzel zu den Einträgen der Fachauswahl (Index 0 = alle Fächer).
     */
    private final ArrayList<String> fachkuerzel = new ArrayList<>();
    /**
     * Verhindert das Neuberechnen, während Menü und Filter gefüllt werden.
     */
    private boolean laden = false;

    private Statistikmainframe() {
        initComponents();
        initFrame();
    }

    /**
     * Zeigt die Statistik für die Datenbank dbname; bei jedem Aufruf aus dem Planer werden Menü und
     * Filter neu geladen.
     */
    public static Statistikmainframe getInstance(String dbname) {
        if (INSTANCE == null) {
            INSTANCE = new Statistikmainframe();
        }
        INSTANCE.ladeDatenbanken(dbname);
        INSTANCE.setVisible(true);
        return INSTANCE;
    }

    private void initFrame() {
        setIconImage(PConfigStats.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    private void initComponents() {

        jMenuBar1 = new JMenuBar();
        menueDBAuswahl = new JMenu();
        menueAlle = new JMenuItem();
        menueKeine = new JMenuItem();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        af1 = new JCheckBox();
        af2 = new JCheckBox();
        af3 = new JCheckBox();
        af4 = new JCheckBox();
        jLabel3 = new JLabel();
        fach = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        tabelle = new JTable();
        hinweis = new JLabel();
        schliessen = new JButton();
        drucken = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("vPlaner 3 - Stats");

        menueDBAuswahl.setText("Datenbanken");

        // Die ersten drei Einträge (alle, keine, Trennlinie) sind keine Datenbanken;
        // GUI_DruckenPrinter liest die Datenbanken ab Index 3.
        menueAlle.setText("alle auswählen");
        menueAlle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueAlleActionPerformed(evt);
            }
        });
        menueDBAuswahl.add(menueAlle);

        menueKeine.setText("keine auswählen");
        menueKeine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueKeineActionPerformed(evt);
            }
        });
        menueDBAuswahl.add(menueKeine);
        menueDBAuswahl.addSeparator();

        jMenuBar1.add(menueDBAuswahl);
        setJMenuBar(jMenuBar1);

        jLabel1.setFont(new java.awt.Font("Noto Sans", 0, 24)); // NOI18N
        jLabel1.setText("Einsätze der Lehrkräfte");

        jLabel2.setText("Aufgabenfelder:");

        af1.setText("AF 1");
        af2.setText("AF 2");
        af3.setText("AF 3");
        af4.setText("AF 4");
        for (JCheckBox af : new JCheckBox[]{af1, af2, af3, af4}) {
            af.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    afActionPerformed(evt);
                }
            });
        }

        jLabel3.setText("oder Fach:");

        fach.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fachActionPerformed(evt);
            }
        });

        tabelle.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Name", "Prüfer", "Protokoll", "Vorsitz", "Aufsichten", "P123", "Gesamt"
            }
        ) {
            Class[] types = new Class [] {
                String.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tabelle.setAutoCreateRowSorter(true);
        tabelle.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tabelle);

        hinweis.setForeground(new java.awt.Color(204, 0, 0));

        schliessen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        schliessen.setText("schließen");
        schliessen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                schliessenActionPerformed(evt);
            }
        });

        drucken.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        drucken.setText("drucken");
        drucken.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                druckenActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(af1)
                        .addComponent(af2)
                        .addComponent(af3)
                        .addComponent(af4)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fach, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .addComponent(hinweis)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(schliessen)
                        .addGap(18, 18, 18)
                        .addComponent(drucken)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(af1)
                    .addComponent(af2)
                    .addComponent(af3)
                    .addComponent(af4)
                    .addComponent(jLabel3)
                    .addComponent(fach, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(hinweis)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(schliessen)
                    .addComponent(drucken))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Füllt das Datenbankmenü mit allen Planungsdatenbanken ("name (bezeichnung)"), hakt dbname an,
     * lädt die Fächer von dbname und setzt die Filter zurück.
     */
    private void ladeDatenbanken(String dbname) {
        laden = true;
        while (menueDBAuswahl.getItemCount() > 3) {
            menueDBAuswahl.remove(3);
        }
        HashMap<String, String> alleDBs = db.getAllDatabases();
        if (alleDBs != null) {
            // TreeMap sortiert nach Namen; der Eintrag _ACTDB_ ist keine Datenbank
            for (String name : new TreeMap<>(alleDBs).keySet()) {
                if (!name.equals(MyConstants.ACT_DB)) {
                    JCheckBoxMenuItem item = new JCheckBoxMenuItem(name + " (" + alleDBs.get(name) + ")", name.equals(dbname));
                    item.setActionCommand(name);
                    item.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                            aktualisiereTabelle();
                        }
                    });
                    menueDBAuswahl.add(item);
                }
            }
        }
        for (JCheckBox af : new JCheckBox[]{af1, af2, af3, af4}) {
            af.setSelected(false);
        }
        fach.removeAllItems();
        fachkuerzel.clear();
        fach.addItem("-- alle Fächer --");
        fachkuerzel.add("");
        if (db.db_open(dbname)) {
            // Einträge der Form fk#bezeichnung#afNR
            for (String f : db.getAlleFaecherFK_sortAF()) {
                String[] teile = f.split("#");
                fach.addItem(teile[0] + " - " + teile[1] + " (AF " + teile[2] + ")");
                fachkuerzel.add(teile[0]);
            }
            db.db_close();
        }
        laden = false;
        aktualisiereTabelle();
    }

    /**
     * @return leer für alle Fächer, sonst die gewählten Aufgabenfelder ("1" bis "4") oder genau ein
     *         Fachkürzel
     */
    public ArrayList<String> getFilter() {
        ArrayList<String> filter = new ArrayList<>();
        if (fach.getSelectedIndex() > 0) {
            filter.add(fachkuerzel.get(fach.getSelectedIndex()));
        } else {
            JCheckBox[] afs = {af1, af2, af3, af4};
            for (int i = 0; i < afs.length; i++) {
                if (afs[i].isSelected()) {
                    filter.add(String.valueOf(i + 1));
                }
            }
        }
        return filter;
    }

    public JMenu getMenueDBAuswahl() {
        return menueDBAuswahl;
    }

    /**
     * Zählt für jede angehakte Datenbank die Einsätze der (gefilterten) Lehrkräfte und summiert sie
     * je Name über die Datenbanken.
     */
    private void aktualisiereTabelle() {
        if (laden) {
            return;
        }
        ArrayList<String> filter = getFilter();
        // Bedingung für getAlleLehrer über "Fach" f
        String afFilter = "";
        if (fach.getSelectedIndex() > 0) {
            afFilter = "f.fk='" + filter.get(0) + "'";
        } else if (!filter.isEmpty()) {
            for (String af : filter) {
                afFilter = afFilter + (afFilter.isEmpty() ? "" : " OR ") + "f.\"afNR\"=" + af;
            }
            afFilter = "(" + afFilter + ")";
        }
        Hilfsfunktionen.myDebug("INFO Statistik mit Filter: " + afFilter);

        TreeMap<String, int[]> summen = new TreeMap<>();
        String ohneStats = "";
        int anzahlDBs = 0;
        for (int i = 3; i < menueDBAuswahl.getItemCount(); i++) {
            JMenuItem item = menueDBAuswahl.getItem(i);
            if (item.isSelected() && db.db_open(item.getActionCommand())) {
                anzahlDBs++;
                ArrayList<Eintrag> eintraege = db.getAnzahlEinsaetzeFromLehrer(db.getAlleLehrer(afFilter, !filter.isEmpty()));
                if (eintraege != null) {
                    for (Eintrag e : eintraege) {
                        int[] s = summen.computeIfAbsent(e.getName(), k -> new int[6]);
                        s[0] += e.getPruefer();
                        s[1] += e.getProtokoll();
                        s[2] += e.getVorsitz();
                        s[3] += e.getAufsichten();
                        s[4] += e.getStatsschriftlich();
                        s[5] += e.getGesamt();
                    }
                }
                if (!db.isImportedStats()) {
                    ohneStats = ohneStats + (ohneStats.isEmpty() ? "" : ", ") + item.getActionCommand();
                }
            }
        }
        db.db_close();

        DefaultTableModel model = (DefaultTableModel) tabelle.getModel();
        model.setRowCount(0);
        for (String name : summen.keySet()) {
            int[] s = summen.get(name);
            model.addRow(new Object[]{name, s[0], s[1], s[2], s[3], s[4], s[5]});
        }

        if (anzahlDBs == 0) {
            hinweis.setText("Bitte wählen Sie im Menü 'Datenbanken' mindestens eine Datenbank.");
        } else if (!ohneStats.isEmpty()) {
            hinweis.setText("Keine schriftlichen Prüfungen (P123) importiert: " + ohneStats);
        } else {
            hinweis.setText(" ");
        }
    }

    private void menueAlleActionPerformed(ActionEvent evt) {
        for (int i = 3; i < menueDBAuswahl.getItemCount(); i++) {
            menueDBAuswahl.getItem(i).setSelected(true);
        }
        aktualisiereTabelle();
    }

    private void menueKeineActionPerformed(ActionEvent evt) {
        for (int i = 3; i < menueDBAuswahl.getItemCount(); i++) {
            menueDBAuswahl.getItem(i).setSelected(false);
        }
        aktualisiereTabelle();
    }

    /**
     * Aufgabenfelder und Fach schließen sich aus: ein angehaktes AF setzt die Fachauswahl zurück.
     */
    private void afActionPerformed(ActionEvent evt) {
        if (((JCheckBox) evt.getSource()).isSelected() && fach.getSelectedIndex() > 0) {
            laden = true;
            fach.setSelectedIndex(0);
            laden = false;
        }
        aktualisiereTabelle();
    }

    private void fachActionPerformed(ActionEvent evt) {
        if (laden) {
            return;
        }
        if (fach.getSelectedIndex() > 0) {
            laden = true;
            for (JCheckBox af : new JCheckBox[]{af1, af2, af3, af4}) {
                af.setSelected(false);
            }
            laden = false;
        }
        aktualisiereTabelle();
    }

    private void druckenActionPerformed(ActionEvent evt) {
        // GUI_DruckenPrinter zeigt dieses Fenster beim Schließen wieder an.
        new GUI_DruckenPrinter(this, tabelle).setVisible(true);
        setVisible(false);
    }

    private void schliessenActionPerformed(ActionEvent evt) {
        dispose();
    }

    private JCheckBox af1;
    private JCheckBox af2;
    private JCheckBox af3;
    private JCheckBox af4;
    private JButton drucken;
    private JComboBox<String> fach;
    private JLabel hinweis;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JMenuBar jMenuBar1;
    private JScrollPane jScrollPane1;
    private JMenu menueDBAuswahl;
    private JMenuItem menueAlle;
    private JMenuItem menueKeine;
    private JButton schliessen;
    private JTable tabelle;
}
