/*
 * Settings window that hides the main planner frame while it is open, fills its controls from the
 * per-database settings, the global theme and scale settings and a marker file each time it is
 * shown, and writes everything back when the user saves or closes it. initComponents builds four
 * tabs, formComponentShown loads the stored values into them, and configSaveActionPerformed
 * gathers the controls into a key-value map, saves it, shows the main frame again and disposes
 * this one. Twelve opaque sample labels hold the color state that the color chooser, the
 * "meinefarben.txt" file, the built-in defaults and the save step all read or overwrite.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.CRC32;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Konfiguration des Programms
 */
public final class GUI_Konfiguration extends javax.swing.JFrame {

    /**
     * Hauptfenster des vPlaners
     */
    private JFrame planer = null;

    /**
     * Instanz von DB_Anfragen
     */
    private DB_Anfragen db = null;

    /**
     * Konstruktor
     *
     * @param planer Referenz auf das Hauptfenster
     * @param db Referenz auf Datenbankanfragen
     */
    public GUI_Konfiguration(JFrame planer, DB_Anfragen db) {
        // Both references are kept for the whole life of the frame: db serves every read in
        // formComponentShown and every write in the save handler, and planer is made visible again
        // by that handler.
        this.planer = planer;
        this.db = db;
        // The main window stays hidden while this frame is open; configSaveActionPerformed is the
        // only place that shows it again, and both the save button and the window's close button
        // end up there.
        planer.setVisible(false);
        // Creates every control with its built-in defaults, such as "warnen" preselected or slider
        // values 250 and 36; the stored settings replace these only later, when the frame is shown
        // and formComponentShown runs.
        initComponents();
        // Runs after initComponents, so the frame has its components and the size set by the
        // closing pack() before it is positioned, given its icon and wired to the close handler.
        initFrame();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      // Each ButtonGroup keeps its radio buttons mutually exclusive, and each of the eight groups
      // gets one preselected button further down, so the if/else chains in the save handler always
      // find exactly one selected choice per group.
      bgMehrfach = new javax.swing.ButtonGroup();
      bgProtokoll = new javax.swing.ButtonGroup();
      bgStundenplan = new javax.swing.ButtonGroup();
      bgAutoscroll = new javax.swing.ButtonGroup();
      bgVerschieben = new javax.swing.ButtonGroup();
      // btngrp_fgbg decides whether the color chooser edits the text or the background color, and
      // btngrp_item decides which of the twelve sample labels it edits; the chooser listener in
      // formComponentShown reads both groups on every change.
      btngrp_fgbg = new javax.swing.ButtonGroup();
      btngrp_item = new javax.swing.ButtonGroup();
      bg_updates = new javax.swing.ButtonGroup();
      jLabel1 = new javax.swing.JLabel();
      configSave = new javax.swing.JButton();
      jScrollPane1 = new javax.swing.JScrollPane();
      jTextArea1 = new javax.swing.JTextArea();
      // The tabbed pane gets four tabs, in order "Planung", "Aussehen & Verhalten", "Farben" and
      // "Sonstiges", each added after its panel's layout is complete.
      tabbedpane = new javax.swing.JTabbedPane();
      tab_main = new javax.swing.JPanel();
      panel_distance = new javax.swing.JPanel();
      jLabel4 = new javax.swing.JLabel();
      configMehrfachSperrenTage = new javax.swing.JComboBox<>();
      jLabel2 = new javax.swing.JLabel();
      configMehrfachSperren = new javax.swing.JRadioButton();
      configMehrfachWarnen = new javax.swing.JRadioButton();
      fachEdit5 = new javax.swing.JLabel();
      jLabel9 = new javax.swing.JLabel();
      jScrollPane4 = new javax.swing.JScrollPane();
      jTextArea4 = new javax.swing.JTextArea();
      panel_move = new javax.swing.JPanel();
      configVerschiebenLassen = new javax.swing.JRadioButton();
      configVerschiebenLoeschen = new javax.swing.JRadioButton();
      configVerschiebenWarnen = new javax.swing.JRadioButton();
      jScrollPane2 = new javax.swing.JScrollPane();
      jTextArea2 = new javax.swing.JTextArea();
      panel_stundenplan = new javax.swing.JPanel();
      configStundenplanText = new javax.swing.JLabel();
      configStundenplanText2 = new javax.swing.JLabel();
      configStundenplanWarnen = new javax.swing.JRadioButton();
      configStundenplanSperren = new javax.swing.JRadioButton();
      jLabel8 = new javax.swing.JLabel();
      configStundenplanVorlauf = new javax.swing.JLabel();
      configStundenplanVorlauf_Checkbox = new javax.swing.JCheckBox();
      panel_protokoll = new javax.swing.JPanel();
      fachEdit8 = new javax.swing.JLabel();
      configProtokollJa = new javax.swing.JRadioButton();
      configProtokollNein = new javax.swing.JRadioButton();
      tab_behavior = new javax.swing.JPanel();
      panel_autoscroll = new javax.swing.JPanel();
      fachEdit7 = new javax.swing.JLabel();
      configAutoScrollJa = new javax.swing.JRadioButton();
      configAutoScrollNein = new javax.swing.JRadioButton();
      configAutoScrollText1 = new javax.swing.JLabel();
      configAutoScrollText2 = new javax.swing.JLabel();
      configAutoScrollProzent = new javax.swing.JComboBox<>();
      configAutoScrollText3 = new javax.swing.JLabel();
      configAutoScrollText4 = new javax.swing.JLabel();
      configAutoScrollBetrag = new javax.swing.JComboBox<>();
      configAutoScrollText5 = new javax.swing.JLabel();
      panel_cellsize = new javax.swing.JPanel();
      jLabel5 = new javax.swing.JLabel();
      jLabel6 = new javax.swing.JLabel();
      // The two sliders hold the cell width and height in pixels; their values are saved as
      // decimal strings under "zellenbreite" and "zellenhoehe" and read back with
      // Integer.parseInt.
      zellenbreite = new javax.swing.JSlider();
      zellenhoehe = new javax.swing.JSlider();
      jLabel7 = new javax.swing.JLabel();
      breiteInPixel = new javax.swing.JLabel();
      hoeheInPixel = new javax.swing.JLabel();
      zellenBHreset = new javax.swing.JButton();
      jLabel10 = new javax.swing.JLabel();
      panel_theme = new javax.swing.JPanel();
      fachEdit10 = new javax.swing.JLabel();
      configThemeCB_themename = new javax.swing.JComboBox<>();
      fachEdit11 = new javax.swing.JLabel();
      configThemeCB_scale = new javax.swing.JComboBox<>();
      jScrollPane3 = new javax.swing.JScrollPane();
      jTextArea3 = new javax.swing.JTextArea();
      tab_color = new javax.swing.JPanel();
      jPanel7 = new javax.swing.JPanel();
      jPanel8 = new javax.swing.JPanel();
      rb_fontcolor = new javax.swing.JRadioButton();
      rb_backgroundcolor = new javax.swing.JRadioButton();
      // The chooser itself stores no setting; its change listener, added in formComponentShown,
      // copies each picked color into the currently selected sample label.
      colorchooser = new javax.swing.JColorChooser();
      jPanel9 = new javax.swing.JPanel();
      rb_mp_notready = new javax.swing.JRadioButton();
      color_mp_notready = new javax.swing.JLabel();
      rb_mp_ready = new javax.swing.JRadioButton();
      color_mp_ready = new javax.swing.JLabel();
      rb_pr_notready = new javax.swing.JRadioButton();
      color_pr_notready = new javax.swing.JLabel();
      rb_pr_ready = new javax.swing.JRadioButton();
      color_pr_ready = new javax.swing.JLabel();
      rb_pp_notready = new javax.swing.JRadioButton();
      color_pp_notready = new javax.swing.JLabel();
      rb_pp_ready = new javax.swing.JRadioButton();
      color_pp_ready = new javax.swing.JLabel();
      rb_bll_notready = new javax.swing.JRadioButton();
      color_bll_notready = new javax.swing.JLabel();
      rb_bll_ready = new javax.swing.JRadioButton();
      color_bll_ready = new javax.swing.JLabel();
      rb_zp_notready = new javax.swing.JRadioButton();
      color_zp_notready = new javax.swing.JLabel();
      rb_zp_ready = new javax.swing.JRadioButton();
      color_zp_ready = new javax.swing.JLabel();
      rb_kopplung = new javax.swing.JRadioButton();
      color_kopplung = new javax.swing.JLabel();
      rb_pause = new javax.swing.JRadioButton();
      color_pause = new javax.swing.JLabel();
      jPanel12 = new javax.swing.JPanel();
      saveColors = new javax.swing.JButton();
      loadColors = new javax.swing.JButton();
      loadDefaultColors = new javax.swing.JButton();
      tab_extras = new javax.swing.JPanel();
      jPanel10 = new javax.swing.JPanel();
      jLabel3 = new javax.swing.JLabel();
      configDBVersion = new javax.swing.JLabel();
      jLabel12 = new javax.swing.JLabel();
      configJDKVersion = new javax.swing.JLabel();
      jPanel11 = new javax.swing.JPanel();
      jLabel11 = new javax.swing.JLabel();
      rb_updates_on = new javax.swing.JRadioButton();
      rb_updates_off = new javax.swing.JRadioButton();

      // DO_NOTHING_ON_CLOSE stops Swing from hiding the frame on its own; the WindowListener added
      // in initFrame calls beenden instead, which saves, shows the main window and disposes this
      // frame, so closing never drops the user's edits.
      setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
      setTitle("Konfiguration");
      setLocationByPlatform(true);
      // componentShown fires whenever the frame becomes visible, so the stored settings are read
      // in formComponentShown at that point rather than in the constructor.
      addComponentListener(new java.awt.event.ComponentAdapter() {
         public void componentShown(java.awt.event.ComponentEvent evt) {
            formComponentShown(evt);
         }
      });

      // Font style 1 is Font.BOLD at size 23 for the window title; the panel titles below use
      // style 0, plain, at size 19.
      jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23)); // NOI18N
      jLabel1.setText("Konfiguration");
      jLabel1.setFocusable(false);

      configSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
      configSave.setText("speichern und zurück");
      // The save button is the regular way out of the window: its handler stores all settings,
      // makes the main window visible and disposes this frame.
      configSave.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            configSaveActionPerformed(evt);
         }
      });

      jScrollPane1.setBorder(null);

      // A non-editable, non-focusable, non-opaque text area inside a borderless scroll pane acts
      // as a multi-line label that wraps its sentence between words as the window width changes.
      jTextArea1.setEditable(false);
      jTextArea1.setColumns(20);
      jTextArea1.setLineWrap(true);
      jTextArea1.setRows(1);
      jTextArea1.setText("Die hier vorgenommenen Einstellungen werden für jede Prüfungsdatenbank spezifisch gespeichert.");
      jTextArea1.setWrapStyleWord(true);
      jTextArea1.setBorder(null);
      jTextArea1.setFocusable(false);
      jTextArea1.setOpaque(false);
      jScrollPane1.setViewportView(jTextArea1);

      tabbedpane.setForeground(new java.awt.Color(0, 153, 204));
      // SCROLL_TAB_LAYOUT keeps all tabs on one row with scroll arrows instead of wrapping them
      // into extra rows when the window is narrow.
      tabbedpane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
      tabbedpane.setPreferredSize(new java.awt.Dimension(800, 600));

      panel_distance.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Abstand zweier Prüfungen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N

      jLabel4.setText("falls Abstand von zwei Prüfungen <=");
      jLabel4.setToolTipText("(0 Tage entspricht dem gleichen Tag, 1 Tag entspricht einem Prüfungstag zwischen zwei Prüfungen usw.)");
      jLabel4.setFocusable(false);

      // The six day values are strings, and formComponentShown selects the stored "abstand" string
      // as it is; for a combo box that is not editable an unknown item leaves the selection
      // unchanged, so a stored "3" selects "3" while a stored "7" keeps the first item "0".
      configMehrfachSperrenTage.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "0", "1", "2", "3", "4", "5" }));
      configMehrfachSperrenTage.setToolTipText("(0 Tage entspricht dem gleichen Tag, 1 Tag entspricht einem Prüfungstag zwischen zwei Prüfungen usw.)");

      jLabel2.setText("Tag(e) (0 Tage = Voreinstellung)");
      jLabel2.setToolTipText("(0 Tage entspricht dem gleichen Tag, 1 Tag entspricht einem Prüfungstag zwischen zwei Prüfungen usw.)");
      jLabel2.setFocusable(false);

      // Adding each radio button to its group before any setSelected call lets the group enforce
      // exclusivity from the start; "nur warnen" is preselected below and is saved as "mehrfach" =
      // "warnen".
      bgMehrfach.add(configMehrfachSperren);
      configMehrfachSperren.setText("das Setzen sperren");

      bgMehrfach.add(configMehrfachWarnen);
      configMehrfachWarnen.setSelected(true);
      configMehrfachWarnen.setText("nur warnen (Voreinstellung)");

      fachEdit5.setText("Wie soll bei Prüflingen vorgegangen werden, die mehrere Prüfungen absolvieren müssen?");
      fachEdit5.setFocusable(false);

      // Clicking this label opens help hint 14 through GUI_Helpframe; the tooltip is its only
      // visible hint until then.
      jLabel9.setToolTipText("Klicken Sie hier für Hilfe und Tipps.");
      jLabel9.addMouseListener(new java.awt.event.MouseAdapter() {
         public void mouseClicked(java.awt.event.MouseEvent evt) {
            jLabel9MouseClicked(evt);
         }
      });

      jScrollPane4.setBorder(null);

      // Gray hint text explaining the day scale: 0 means the same day, 1 means neighbouring days
      // such as Monday and Tuesday, and 2 means one day in between.
      jTextArea4.setColumns(20);
      jTextArea4.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
      jTextArea4.setForeground(new java.awt.Color(153, 153, 153));
      jTextArea4.setLineWrap(true);
      jTextArea4.setRows(1);
      jTextArea4.setText("0 steht für eine Prüfung am selben Tag, 1 für benachbarte Tage (z.B. Mo. und Di.), 2 für einen Tag dazwischen usw.");
      jTextArea4.setWrapStyleWord(true);
      jTextArea4.setBorder(null);
      jTextArea4.setOpaque(false);
      jScrollPane4.setViewportView(jTextArea4);

      // GroupLayout needs each component placed in both a horizontal and a vertical group, or it
      // throws IllegalStateException during layout; every panel below therefore sets both groups.
      javax.swing.GroupLayout panel_distanceLayout = new javax.swing.GroupLayout(panel_distance);
      panel_distance.setLayout(panel_distanceLayout);
      // Horizontally the day-threshold row is indented by 50 px and the radio row by 6 px, and the
      // trailing container gap can grow up to Short.MAX_VALUE, so extra width becomes right margin
      // instead of stretching the controls.
      panel_distanceLayout.setHorizontalGroup(
         panel_distanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(panel_distanceLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(panel_distanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
            .addComponent(jLabel9)
            .addComponent(fachEdit5)
            .addGroup(panel_distanceLayout.createSequentialGroup()
               .addGap(50, 50, 50)
               .addComponent(jLabel4)
               .addGap(18, 18, 18)
               .addComponent(configMehrfachSperrenTage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addGap(8, 8, 8)
               .addComponent(jLabel2))
            .addGroup(panel_distanceLayout.createSequentialGroup()
               .addGap(6, 6, 6)
               .addGroup(panel_distanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(jScrollPane4, javax.swing.GroupLayout.Alignment.TRAILING)
               .addGroup(panel_distanceLayout.createSequentialGroup()
                  .addComponent(configMehrfachWarnen)
                  .addGap(18, 18, 18)
                  .addComponent(configMehrfachSperren)))))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      // Vertically the question comes first, then the radio row and the day row, each aligned on
      // BASELINE so label and control text share one line, and finally the hint text and help
      // label after 18 px gaps.
      panel_distanceLayout.setVerticalGroup(
         panel_distanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_distanceLayout.createSequentialGroup()
            .addComponent(fachEdit5)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(panel_distanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(configMehrfachSperren)
            .addComponent(configMehrfachWarnen))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(panel_distanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel2)
            .addComponent(configMehrfachSperrenTage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel4))
            .addGap(18, 18, 18)
            .addComponent(jScrollPane4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(18, 18, 18)
            .addComponent(jLabel9))
      );

      // Panel for what happens to chair and minute-taker assignments when a group of exams is
      // moved; the three choices are stored as "verschieben" = "0", "1" or "2".
      panel_move.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Verschieben von Prüfungen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N

      // "gesetzt lassen" is the preselected choice and corresponds to the stored value "0" in both
      // formComponentShown and the save handler.
      bgVerschieben.add(configVerschiebenLassen);
      configVerschiebenLassen.setSelected(true);
      configVerschiebenLassen.setText("gesetzt lassen, aber löschen, falls Kollision (Voreinstellung)");

      bgVerschieben.add(configVerschiebenLoeschen);
      configVerschiebenLoeschen.setText("löschen");// NOI18N

      bgVerschieben.add(configVerschiebenWarnen);
      configVerschiebenWarnen.setText("nicht löschen, nur Warnung bei Kollision anzeigen");

      jScrollPane2.setBorder(null);

      jTextArea2.setColumns(20);
      jTextArea2.setLineWrap(true);
      // Two rows are reserved so the longer question wraps onto a second line instead of being cut
      // off.
      jTextArea2.setRows(2);
      jTextArea2.setText("Wie soll mit Vorsitzenden und Protokollanten beim Verschieben einer Prüfungsgruppe verfahren werden?");
      jTextArea2.setWrapStyleWord(true);
      jTextArea2.setBorder(null);
      jTextArea2.setFocusable(false);
      jTextArea2.setOpaque(false);
      jScrollPane2.setViewportView(jTextArea2);

      javax.swing.GroupLayout panel_moveLayout = new javax.swing.GroupLayout(panel_move);
      panel_move.setLayout(panel_moveLayout);
      // The text area sits in a sequential group with its own trailing container gap so its
      // wrapping text keeps a right margin while the three radio buttons keep their preferred
      // width.
      panel_moveLayout.setHorizontalGroup(
         panel_moveLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(panel_moveLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(panel_moveLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(configVerschiebenLassen)
            .addGroup(panel_moveLayout.createSequentialGroup()
               .addComponent(jScrollPane2)
               .addContainerGap())
            .addComponent(configVerschiebenWarnen)
            .addComponent(configVerschiebenLoeschen)))
      );
      // The radio buttons stack vertically in the same order as their stored codes 0, 1 and 2.
      panel_moveLayout.setVerticalGroup(
         panel_moveLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(panel_moveLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(18, 18, 18)
            .addComponent(configVerschiebenLassen)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(configVerschiebenLoeschen)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(configVerschiebenWarnen))
      );

      // Timetable panel: every control in it starts disabled and is enabled only by
      // formComponentShown, when the database reports an imported timetable.
      panel_stundenplan.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Stundenplan", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N

      configStundenplanText.setText("Wie soll vorgegangen werden, wenn der Prüfer/die Prüferin Unterricht hat?");
      // Disabling the labels as well as the buttons greys out the whole section, so the user sees
      // that the options are inactive.
      configStundenplanText.setEnabled(false);
      configStundenplanText.setFocusable(false);

      configStundenplanText2.setText("(setzt den Stundenplanimport mit dem vPlaner Stundenplanimport voraus)");
      configStundenplanText2.setEnabled(false);
      configStundenplanText2.setFocusable(false);

      bgStundenplan.add(configStundenplanWarnen);
      // "nur warnen" is the default and is saved as "stundenplan" = "warnen"; the save handler
      // writes this group's choice even while the buttons are disabled.
      configStundenplanWarnen.setSelected(true);
      configStundenplanWarnen.setText("nur warnen (Voreinstellung)");
      configStundenplanWarnen.setEnabled(false);

      bgStundenplan.add(configStundenplanSperren);
      configStundenplanSperren.setText("das Setzen sperren");
      configStundenplanSperren.setEnabled(false);

      // Clicking this label opens help hint 9 through GUI_Helpframe.
      jLabel8.setToolTipText("Klicken Sie hier für Hilfe und Tipps.");
      jLabel8.addMouseListener(new java.awt.event.MouseAdapter() {
         public void mouseClicked(java.awt.event.MouseEvent evt) {
            jLabel8MouseClicked(evt);
         }
      });

      configStundenplanVorlauf.setText("Soll eine Warnung ausgegeben werden, wenn der Prüfer/die Prüferin direkt vor dem Zeitpunkt der Prüfung Unterricht hat?");
      configStundenplanVorlauf.setEnabled(false);
      configStundenplanVorlauf.setFocusable(false);

      // The checkbox state is persisted as the string "true" or "false" under the key "vorlauf".
      configStundenplanVorlauf_Checkbox.setText("Warnung anzeigen");
      configStundenplanVorlauf_Checkbox.setEnabled(false);

      javax.swing.GroupLayout panel_stundenplanLayout = new javax.swing.GroupLayout(panel_stundenplan);
      panel_stundenplan.setLayout(panel_stundenplanLayout);
      // Horizontally the checkbox row gets an unbounded trailing gap, the radio row is indented 11
      // px with 35 px between the buttons, and the help label sits to the right of both question
      // lines.
      panel_stundenplanLayout.setHorizontalGroup(
         panel_stundenplanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(panel_stundenplanLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(panel_stundenplanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_stundenplanLayout.createSequentialGroup()
               .addGap(6, 6, 6)
               .addComponent(configStundenplanVorlauf_Checkbox)
               .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(panel_stundenplanLayout.createSequentialGroup()
               .addGroup(panel_stundenplanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(panel_stundenplanLayout.createSequentialGroup()
                  .addGroup(panel_stundenplanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                  .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_stundenplanLayout.createSequentialGroup()
                     .addGap(11, 11, 11)
                     .addComponent(configStundenplanWarnen)
                     .addGap(35, 35, 35)
                     .addComponent(configStundenplanSperren)
                     .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                  .addGroup(panel_stundenplanLayout.createSequentialGroup()
                     .addGroup(panel_stundenplanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                     .addComponent(configStundenplanText2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(configStundenplanText, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                     .addGap(18, 18, 18)))
               .addComponent(jLabel8))
            .addGroup(panel_stundenplanLayout.createSequentialGroup()
               .addComponent(configStundenplanVorlauf)
               .addGap(0, 0, Short.MAX_VALUE)))
         .addContainerGap())))
      );
      // Vertically the two question lines stack next to the help label, then come the radio row,
      // the lead-time question after an UNRELATED gap, and the checkbox.
      panel_stundenplanLayout.setVerticalGroup(
         panel_stundenplanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(panel_stundenplanLayout.createSequentialGroup()
            .addGroup(panel_stundenplanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_stundenplanLayout.createSequentialGroup()
               .addComponent(configStundenplanText)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(configStundenplanText2))
            .addGroup(panel_stundenplanLayout.createSequentialGroup()
               .addContainerGap()
               .addComponent(jLabel8)))
            .addGap(8, 8, 8)
            .addGroup(panel_stundenplanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(configStundenplanWarnen)
            .addComponent(configStundenplanSperren))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(configStundenplanVorlauf)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(configStundenplanVorlauf_Checkbox)
            .addContainerGap())
      );

      // Panel for whether the minute-taker selection list is filtered by exam subject; stored as
      // "protokoll" = "ja" or "nein".
      panel_protokoll.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Protokollanten", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N

      fachEdit8.setText("Soll die Protokollanten in der Auswahlliste nach dem Prüfungsfach gefiltert werden?");
      fachEdit8.setFocusable(false);

      // "ja" is the preselected default; formComponentShown selects "nein" for any stored value
      // other than "ja", ignoring case.
      bgProtokoll.add(configProtokollJa);
      configProtokollJa.setSelected(true);
      configProtokollJa.setText("ja (Voreinstellung)");

      bgProtokoll.add(configProtokollNein);
      configProtokollNein.setText("nein");// NOI18N

      javax.swing.GroupLayout panel_protokollLayout = new javax.swing.GroupLayout(panel_protokoll);
      panel_protokoll.setLayout(panel_protokollLayout);
      // The question label may stretch to Short.MAX_VALUE, while the two radio buttons stay at
      // preferred size after a 12 px indent.
      panel_protokollLayout.setHorizontalGroup(
         panel_protokollLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(panel_protokollLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(panel_protokollLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(fachEdit8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(panel_protokollLayout.createSequentialGroup()
               .addGap(12, 12, 12)
               .addComponent(configProtokollJa)
               .addGap(18, 18, 18)
               .addComponent(configProtokollNein)
               .addGap(0, 0, Short.MAX_VALUE)))
            .addContainerGap())
      );
      panel_protokollLayout.setVerticalGroup(
         panel_protokollLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(panel_protokollLayout.createSequentialGroup()
            .addComponent(fachEdit8)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(panel_protokollLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(configProtokollJa)
            .addComponent(configProtokollNein))
            .addContainerGap())
      );

      // The "Planung" tab stacks the distance and minute-taker panels on the left, puts the move
      // panel to their right and places the timetable panel across the full width underneath.
      javax.swing.GroupLayout tab_mainLayout = new javax.swing.GroupLayout(tab_main);
      tab_main.setLayout(tab_mainLayout);
      // The inner parallel group is not resizable (false), so the distance and minute-taker panels
      // share one width and the move panel takes the rest of the row.
      tab_mainLayout.setHorizontalGroup(
         tab_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tab_mainLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(tab_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addComponent(panel_stundenplan, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tab_mainLayout.createSequentialGroup()
               .addGroup(tab_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
               .addComponent(panel_protokoll, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(panel_distance, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(panel_move, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addContainerGap())
      );
      // The move panel and the left-hand stack start at the same height, and the timetable panel
      // follows after an 18 px gap.
      tab_mainLayout.setVerticalGroup(
         tab_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(tab_mainLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(tab_mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(panel_move, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGroup(tab_mainLayout.createSequentialGroup()
               .addComponent(panel_distance, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addGap(18, 18, 18)
               .addComponent(panel_protokoll, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
            .addGap(18, 18, 18)
            .addComponent(panel_stundenplan, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
      );

      tabbedpane.addTab("Planung", tab_main);

      // Autoscroll panel: a yes/no choice plus two combo boxes, the edge distance in percent and
      // the jump distance in pixels, that are enabled only while "ja" is selected.
      panel_autoscroll.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Autoscrollen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 255))); // NOI18N

      fachEdit7.setText("Soll das Autoscrollen in der Planungsansicht angeschaltet werden?");
      fachEdit7.setFocusable(false);

      // Unlike the other radio groups, these two buttons carry action listeners, because choosing
      // one of them enables or disables the five autoscroll labels and the two combo boxes right
      // away.
      bgAutoscroll.add(configAutoScrollJa);
      configAutoScrollJa.setText("ja");
      configAutoScrollJa.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            configAutoScrollJaActionPerformed(evt);
         }
      });

      bgAutoscroll.add(configAutoScrollNein);
      // "nein" is the default, which matches the disabled state that formComponentShown sets
      // through disactivateItems when "scrollAuto" is not "ja".
      configAutoScrollNein.setSelected(true);
      configAutoScrollNein.setText("nein (Voreinstellung)");
      configAutoScrollNein.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            configAutoScrollNeinActionPerformed(evt);
         }
      });

      configAutoScrollText1.setText("Ab welchem Abstand zum Rand der Planungsansicht soll automastisch gescrollt werden?");// NOI18N

      configAutoScrollText2.setText("ab");

      // Percent choices 5, 10 and 15 with index 1, "10", preselected; the save handler stores the
      // choice as a fraction, so "10" becomes 10 * 1.0 / 100 = 0.1 and is written as "0.1".
      configAutoScrollProzent.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "5", "10", "15" }));
      configAutoScrollProzent.setSelectedIndex(1);

      configAutoScrollText3.setText("% des sichtbaren Bereichs");// NOI18N

      configAutoScrollText4.setText("Wie weit soll beim Automatischen scrollen gesprungen werden?");// NOI18N

      // Jump distance in pixels; no index is set, so the model selects its first item "10", which
      // matches the default named in the label beside it.
      configAutoScrollBetrag.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "10", "20", "30", "40", "50" }));

      configAutoScrollText5.setText("Pixel (10 Pixel = Voreinstellung)");// NOI18N

      javax.swing.GroupLayout panel_autoscrollLayout = new javax.swing.GroupLayout(panel_autoscroll);
      panel_autoscroll.setLayout(panel_autoscrollLayout);
      // The percent row is indented 52 px and the pixel combo 85 px, so each control lines up
      // under the question it answers.
      panel_autoscrollLayout.setHorizontalGroup(
         panel_autoscrollLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(panel_autoscrollLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(panel_autoscrollLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_autoscrollLayout.createSequentialGroup()
               .addComponent(configAutoScrollJa)
               .addGap(41, 41, 41)
               .addComponent(configAutoScrollNein))
            .addGroup(panel_autoscrollLayout.createSequentialGroup()
               .addGap(52, 52, 52)
               .addComponent(configAutoScrollText2)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
               .addComponent(configAutoScrollProzent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
               .addComponent(configAutoScrollText3))
            .addComponent(configAutoScrollText1)
            .addGroup(panel_autoscrollLayout.createSequentialGroup()
               .addGap(85, 85, 85)
               .addComponent(configAutoScrollBetrag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
               .addComponent(configAutoScrollText5))
            .addComponent(configAutoScrollText4)
            .addComponent(fachEdit7))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      // The two question labels are fixed at a height of 23 px; the rows in between align on
      // BASELINE.
      panel_autoscrollLayout.setVerticalGroup(
         panel_autoscrollLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(panel_autoscrollLayout.createSequentialGroup()
            .addComponent(fachEdit7)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(panel_autoscrollLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(configAutoScrollJa)
            .addComponent(configAutoScrollNein))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(configAutoScrollText1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(panel_autoscrollLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(configAutoScrollText2)
            .addComponent(configAutoScrollProzent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(configAutoScrollText3))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(configAutoScrollText4, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(panel_autoscrollLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(configAutoScrollBetrag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(configAutoScrollText5))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      // Cell-size panel; the note in jLabel10 says changes only take effect after the planner
      // restarts, and this window does nothing to apply them earlier.
      panel_cellsize.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Zellenbreite und -höhe", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N

      jLabel5.setText("Zellenbreite:");

      jLabel6.setText("Zellenhöhe:");

      // Width range 150 to 500 px with labelled ticks every 50; the preset 250 matches the
      // defaults named in jLabel7 and set by the reset button.
      zellenbreite.setMajorTickSpacing(50);
      zellenbreite.setMaximum(500);
      zellenbreite.setMinimum(150);
      zellenbreite.setMinorTickSpacing(50);
      zellenbreite.setPaintLabels(true);
      zellenbreite.setPaintTicks(true);
      zellenbreite.setToolTipText("Zu kleine oder zu große Werte können die Ansicht im Planer verschlechtern!");
      // The value is set before the change listener is attached, so breiteInPixel still reads "0"
      // here; formComponentShown later calls the handler directly to show the real value.
      zellenbreite.setValue(250);
      zellenbreite.addChangeListener(new javax.swing.event.ChangeListener() {
         public void stateChanged(javax.swing.event.ChangeEvent evt) {
            zellenbreiteStateChanged(evt);
         }
      });

      // Only the minimum of 36 is set, so the maximum stays at JSlider's default of 100; ticks
      // every 10 px give labels 40 to 100 above the minimum.
      zellenhoehe.setMajorTickSpacing(10);
      zellenhoehe.setMinimum(36);
      zellenhoehe.setMinorTickSpacing(10);
      zellenhoehe.setPaintLabels(true);
      zellenhoehe.setPaintTicks(true);
      zellenhoehe.setToolTipText("Zu kleine oder zu große Werte können die Ansicht im Planer verschlechtern!");
      zellenhoehe.setValue(36);
      zellenhoehe.addChangeListener(new javax.swing.event.ChangeListener() {
         public void stateChanged(javax.swing.event.ChangeEvent evt) {
            zellenhoeheStateChanged(evt);
         }
      });

      jLabel7.setForeground(new java.awt.Color(153, 153, 153));
      jLabel7.setText("Standardwerte: Breite 250, Höhe 36");

      // Both pixel labels start at "0" and show "<value> px" once a state handler has run.
      breiteInPixel.setForeground(new java.awt.Color(255, 0, 51));
      breiteInPixel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      breiteInPixel.setText("0");

      hoeheInPixel.setForeground(new java.awt.Color(255, 0, 51));
      hoeheInPixel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      hoeheInPixel.setText("0");

      // The reset only moves the sliders back to 250 and 36; nothing is stored until the window is
      // saved.
      zellenBHreset.setText("zurücksetzen");
      zellenBHreset.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            zellenBHresetActionPerformed(evt);
         }
      });

      jLabel10.setText("Hinweis: Die Änderung wirkt sich erst bei einem Neustart des vPlaners aus.");

      // The width and height blocks sit side by side, each a caption and pixel label in one column
      // next to its slider, so both sliders share the extra width evenly.
      javax.swing.GroupLayout panel_cellsizeLayout = new javax.swing.GroupLayout(panel_cellsize);
      panel_cellsize.setLayout(panel_cellsizeLayout);
      panel_cellsizeLayout.setHorizontalGroup(
         panel_cellsizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(panel_cellsizeLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(panel_cellsizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_cellsizeLayout.createSequentialGroup()
               .addGroup(panel_cellsizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
               .addComponent(jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(breiteInPixel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
               .addComponent(zellenbreite, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addGap(18, 18, 18)
               .addGroup(panel_cellsizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
               .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(hoeheInPixel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
               .addComponent(zellenhoehe, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(panel_cellsizeLayout.createSequentialGroup()
               .addComponent(jLabel7)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
               .addComponent(zellenBHreset))
            .addComponent(jLabel10))
            .addContainerGap())
      );
      // The two sliders are centered against each other, and the caption and pixel-label column
      // beside each is stacked top to bottom.
      panel_cellsizeLayout.setVerticalGroup(
         panel_cellsizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(panel_cellsizeLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jLabel10)
            .addGap(20, 20, 20)
            .addGroup(panel_cellsizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_cellsizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
            .addComponent(zellenbreite, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(zellenhoehe, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(panel_cellsizeLayout.createSequentialGroup()
               .addComponent(jLabel5)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(breiteInPixel))
            .addGroup(panel_cellsizeLayout.createSequentialGroup()
               .addComponent(jLabel6)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(hoeheInPixel)))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(panel_cellsizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel7)
            .addComponent(zellenBHreset))
            .addContainerGap())
      );

      // Theme panel: the theme name and UI scale are written to the global configuration, not to
      // the per-database map, and the red note in jTextArea3 says they need a restart.
      panel_theme.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Thema", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 255))); // NOI18N

      fachEdit10.setText("Wählen Sie das Thema für den vPlaner aus:");
      fachEdit10.setFocusable(false);

      fachEdit11.setText("Wählen Sie den Skalierungsfaktor aus:");
      fachEdit11.setFocusable(false);

      // The scale choices are stored as the strings themselves ("auto", "1.0", "2.0") under the
      // global key "uiscale"; the theme combo gets its items only in formComponentShown.
      configThemeCB_scale.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "auto", "1.0", "2.0" }));


      jScrollPane3.setBorder(null);

      jTextArea3.setColumns(20);
      jTextArea3.setForeground(new java.awt.Color(255, 51, 51));
      jTextArea3.setLineWrap(true);
      jTextArea3.setRows(1);
      jTextArea3.setText("Sie müssen das Programm neu starten, damit die Änderungen wirksam werden!");
      jTextArea3.setWrapStyleWord(true);
      jTextArea3.setBorder(null);
      jTextArea3.setOpaque(false);
      jScrollPane3.setViewportView(jTextArea3);

      javax.swing.GroupLayout panel_themeLayout = new javax.swing.GroupLayout(panel_theme);
      panel_theme.setLayout(panel_themeLayout);
      // The theme combo is fixed at 242 px and the scale combo at 126 px; the gap after them can
      // shrink to 0 and grow without limit.
      panel_themeLayout.setHorizontalGroup(
         panel_themeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(panel_themeLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(panel_themeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_themeLayout.createSequentialGroup()
               .addGroup(panel_themeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
               .addComponent(fachEdit10, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(fachEdit11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
               .addGap(18, 18, 18)
               .addGroup(panel_themeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(configThemeCB_scale, javax.swing.GroupLayout.PREFERRED_SIZE, 126, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addComponent(configThemeCB_themename, javax.swing.GroupLayout.PREFERRED_SIZE, 242, javax.swing.GroupLayout.PREFERRED_SIZE))
               .addGap(0, 89, Short.MAX_VALUE))
            .addComponent(jScrollPane3))
            .addContainerGap())
      );
      // A RELATED gap that can grow to Short.MAX_VALUE pushes the restart note to the bottom of
      // the panel.
      panel_themeLayout.setVerticalGroup(
         panel_themeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(panel_themeLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(panel_themeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(fachEdit10)
            .addComponent(configThemeCB_themename, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGap(18, 18, 18)
            .addGroup(panel_themeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(fachEdit11)
            .addComponent(configThemeCB_scale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
      );

      // The "Aussehen & Verhalten" tab puts the autoscroll and theme panels side by side at
      // preferred width, with the cell-size panel across the full width below.
      javax.swing.GroupLayout tab_behaviorLayout = new javax.swing.GroupLayout(tab_behavior);
      tab_behavior.setLayout(tab_behaviorLayout);
      tab_behaviorLayout.setHorizontalGroup(
         tab_behaviorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(tab_behaviorLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(tab_behaviorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(panel_cellsize, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tab_behaviorLayout.createSequentialGroup()
               .addComponent(panel_autoscroll, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addGap(18, 18, 18)
               .addComponent(panel_theme, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addGap(0, 0, Short.MAX_VALUE)))
            .addContainerGap())
      );
      // The upper row is not resizable (false), so the autoscroll and theme panels share one
      // height, the taller of the two.
      tab_behaviorLayout.setVerticalGroup(
         tab_behaviorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(tab_behaviorLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(tab_behaviorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
            .addComponent(panel_autoscroll, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(panel_theme, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGap(18, 18, 18)
            .addComponent(panel_cellsize, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      tabbedpane.addTab("Aussehen & Verhalten", tab_behavior);

      // Each time the colors tab becomes visible, its handler checks whether the saved color file
      // exists and enables or disables the load button to match.
      tab_color.addComponentListener(new java.awt.event.ComponentAdapter() {
         public void componentShown(java.awt.event.ComponentEvent evt) {
            tab_colorComponentShown(evt);
         }
      });

      jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "ändern", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N

      // "Schriftfarbe" is preselected, so chooser changes go to the text color until the user
      // switches to "Hintergrundfarbe".
      btngrp_fgbg.add(rb_fontcolor);
      rb_fontcolor.setSelected(true);
      rb_fontcolor.setText("Schriftfarbe");

      btngrp_fgbg.add(rb_backgroundcolor);
      rb_backgroundcolor.setText("Hintergrundfarbe");

      javax.swing.GroupLayout jPanel8Layout = new javax.swing.GroupLayout(jPanel8);
      jPanel8.setLayout(jPanel8Layout);
      jPanel8Layout.setHorizontalGroup(
         jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel8Layout.createSequentialGroup()
            .addComponent(rb_fontcolor)
            .addGap(18, 18, 18)
            .addComponent(rb_backgroundcolor))
      );
      jPanel8Layout.setVerticalGroup(
         jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel8Layout.createSequentialGroup()
            .addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(rb_fontcolor)
            .addComponent(rb_backgroundcolor))
            .addGap(0, 0, Short.MAX_VALUE))
      );

      // The grid has 12 rows and 2 columns, that is 24 cells, filled in add order by 12
      // radio/label pairs, so each radio button sits left of its sample label; the gaps are 3 px
      // horizontal and 0 px vertical.
      jPanel9.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Anzeigetyp", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N
      jPanel9.setLayout(new java.awt.GridLayout(12, 2, 3, 0));

      // Each row repeats one pattern: the radio button joins btngrp_item and the grid, then its
      // sample label follows. The first item is preselected so the chooser always has a target.
      btngrp_item.add(rb_mp_notready);
      rb_mp_notready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      rb_mp_notready.setSelected(true);
      rb_mp_notready.setText("mündliche Prüfung unvollständig:");
      jPanel9.add(rb_mp_notready);

      // setOpaque(true) is needed because a JLabel is transparent by default and would never paint
      // its background, so background color picks would not show in the sample.
      color_mp_notready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      color_mp_notready.setText("Beispieltext");
      color_mp_notready.setFocusable(false);
      color_mp_notready.setOpaque(true);
      jPanel9.add(color_mp_notready);

      btngrp_item.add(rb_mp_ready);
      rb_mp_ready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      rb_mp_ready.setText("mündliche Prüfung vollständig:");
      jPanel9.add(rb_mp_ready);

      color_mp_ready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      color_mp_ready.setText("Beispieltext");
      color_mp_ready.setFocusable(false);
      color_mp_ready.setOpaque(true);
      jPanel9.add(color_mp_ready);

      btngrp_item.add(rb_pr_notready);
      rb_pr_notready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      rb_pr_notready.setText("Präsentationsrüfung unvollständig:");
      jPanel9.add(rb_pr_notready);

      color_pr_notready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      color_pr_notready.setText("Beispieltext");
      color_pr_notready.setFocusable(false);
      color_pr_notready.setOpaque(true);
      jPanel9.add(color_pr_notready);

      btngrp_item.add(rb_pr_ready);
      rb_pr_ready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      rb_pr_ready.setText("Präsentationsprüfung vollständig:");
      jPanel9.add(rb_pr_ready);

      color_pr_ready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      color_pr_ready.setText("Beispieltext");
      color_pr_ready.setFocusable(false);
      color_pr_ready.setOpaque(true);
      jPanel9.add(color_pr_ready);

      btngrp_item.add(rb_pp_notready);
      rb_pp_notready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      rb_pp_notready.setText("Praktische Prüfung unvollst.:");
      jPanel9.add(rb_pp_notready);

      color_pp_notready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      color_pp_notready.setText("Beispieltext");
      color_pp_notready.setFocusable(false);
      color_pp_notready.setOpaque(true);
      jPanel9.add(color_pp_notready);

      btngrp_item.add(rb_pp_ready);
      rb_pp_ready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      rb_pp_ready.setText("Praktische Prüfung vollst.:");
      jPanel9.add(rb_pp_ready);

      color_pp_ready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      color_pp_ready.setText("Beispieltext");
      color_pp_ready.setFocusable(false);
      color_pp_ready.setOpaque(true);
      jPanel9.add(color_pp_ready);

      btngrp_item.add(rb_bll_notready);
      rb_bll_notready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      rb_bll_notready.setText("BLL unvollständig:");
      jPanel9.add(rb_bll_notready);

      color_bll_notready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      color_bll_notready.setText("Beispieltext");
      color_bll_notready.setFocusable(false);
      color_bll_notready.setOpaque(true);
      jPanel9.add(color_bll_notready);

      btngrp_item.add(rb_bll_ready);
      rb_bll_ready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      rb_bll_ready.setText("BLL vollständig:");
      jPanel9.add(rb_bll_ready);

      color_bll_ready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      color_bll_ready.setText("Beispieltext");
      color_bll_ready.setFocusable(false);
      color_bll_ready.setOpaque(true);
      jPanel9.add(color_bll_ready);

      btngrp_item.add(rb_zp_notready);
      rb_zp_notready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      rb_zp_notready.setText("Zusatzprüfung unvollständig:");
      jPanel9.add(rb_zp_notready);

      color_zp_notready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      color_zp_notready.setText("Beispieltext");
      color_zp_notready.setFocusable(false);
      color_zp_notready.setOpaque(true);
      jPanel9.add(color_zp_notready);

      btngrp_item.add(rb_zp_ready);
      rb_zp_ready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      rb_zp_ready.setText("Zusatztprüfung vollständig:");
      jPanel9.add(rb_zp_ready);

      color_zp_ready.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      color_zp_ready.setText("Beispieltext");
      color_zp_ready.setFocusable(false);
      color_zp_ready.setOpaque(true);
      jPanel9.add(color_zp_ready);

      // The coupling-group pair fills row 11 of the grid; its colors go under the keys
      // "color_kopplung_tc" and "color_kopplung_bc".
      btngrp_item.add(rb_kopplung);
      rb_kopplung.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      rb_kopplung.setText("Kopplungsgruppen:");
      jPanel9.add(rb_kopplung);

      color_kopplung.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      color_kopplung.setText("Beispieltext");
      color_kopplung.setFocusable(false);
      color_kopplung.setOpaque(true);
      jPanel9.add(color_kopplung);

      // The pause pair fills the last of the 12 rows; adding another pair would need the
      // GridLayout row count raised as well.
      btngrp_item.add(rb_pause);
      rb_pause.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      rb_pause.setText("Pause:");
      jPanel9.add(rb_pause);

      color_pause.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
      color_pause.setText("Beispieltext");
      color_pause.setFocusable(false);
      color_pause.setOpaque(true);
      jPanel9.add(color_pause);

      // "Meine Farben" panel: save writes the twelve label colors to "meinefarben.txt", load reads
      // them back after validation, and defaults apply fixed RGB values.
      jPanel12.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Meine Farben", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204)));

      saveColors.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
      saveColors.setToolTipText("Farben speichern");
      saveColors.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            saveColorsActionPerformed(evt);
         }
      });

      loadColors.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/import.png"))); // NOI18N
      loadColors.setToolTipText("Farben laden");
      // Load starts disabled; it is enabled when the colors tab is shown and the file exists, or
      // right after a successful save.
      loadColors.setEnabled(false);
      loadColors.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            loadColorsActionPerformed(evt);
         }
      });

      loadDefaultColors.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/refresh.png"))); // NOI18N
      loadDefaultColors.setText("Standardfarben laden");
      loadDefaultColors.setToolTipText("Standardfarben laden");
      loadDefaultColors.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            loadDefaultColorsActionPerformed(evt);
         }
      });

      javax.swing.GroupLayout jPanel12Layout = new javax.swing.GroupLayout(jPanel12);
      jPanel12.setLayout(jPanel12Layout);
      // A leading container gap that can grow to Short.MAX_VALUE pushes the three buttons to the
      // right edge of the panel.
      jPanel12Layout.setHorizontalGroup(
         jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel12Layout.createSequentialGroup()
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(loadColors)
            .addGap(18, 18, 18)
            .addComponent(saveColors)
            .addGap(18, 18, 18)
            .addComponent(loadDefaultColors)
            .addGap(15, 15, 15))
      );
      jPanel12Layout.setVerticalGroup(
         jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel12Layout.createSequentialGroup()
            .addGroup(jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(loadColors)
            .addComponent(saveColors)
            .addComponent(loadDefaultColors))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
      jPanel7.setLayout(jPanel7Layout);
      // The upper row holds the grid of samples, which may shrink to 0 width, next to the chooser
      // at preferred size; the lower row holds the text/background panel and the "Meine Farben"
      // panel, followed by a fixed 301 px gap.
      jPanel7Layout.setHorizontalGroup(
         jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel7Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
               .addComponent(jPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
               .addGap(18, 18, 18)
               .addComponent(colorchooser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jPanel7Layout.createSequentialGroup()
               .addComponent(jPanel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
               .addComponent(jPanel12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addGap(301, 301, 301)))
         )
      );
      // The grid and the chooser share one height in a group that is not resizable, as do the two
      // panels below them.
      jPanel7Layout.setVerticalGroup(
         jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel7Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
            .addComponent(jPanel9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(colorchooser, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
            .addComponent(jPanel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      javax.swing.GroupLayout tab_colorLayout = new javax.swing.GroupLayout(tab_color);
      tab_color.setLayout(tab_colorLayout);
      tab_colorLayout.setHorizontalGroup(
         tab_colorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(tab_colorLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
      );
      tab_colorLayout.setVerticalGroup(
         tab_colorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(tab_colorLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
      );

      tabbedpane.addTab("Farben", tab_color);

      // Information panel: both value labels show "---" until formComponentShown fills in the
      // stored "dbversion" and the running java.version.
      jPanel10.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Informationen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N

      jLabel3.setText("Datenbank-Version:");

      configDBVersion.setText("---");

      jLabel12.setText("Java-Version:");

      configJDKVersion.setText("---");

      javax.swing.GroupLayout jPanel10Layout = new javax.swing.GroupLayout(jPanel10);
      jPanel10.setLayout(jPanel10Layout);
      // The value column is fixed at 97 px, and a minimum trailing gap of 1265 px keeps both
      // columns at the left edge.
      jPanel10Layout.setHorizontalGroup(
         jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel10Layout.createSequentialGroup()
            .addGap(12, 12, 12)
            .addGroup(jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
            .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGap(18, 18, 18)
            .addGroup(jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(configJDKVersion, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(configDBVersion, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addContainerGap(1265, Short.MAX_VALUE))
      );
      jPanel10Layout.setVerticalGroup(
         jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel10Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel3)
            .addComponent(configDBVersion))
            .addGap(18, 18, 18)
            .addGroup(jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel12)
            .addComponent(configJDKVersion))
            .addContainerGap())
      );

      // Update-check panel; the setting is not kept in the database but as the presence or absence
      // of a marker file.
      jPanel11.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Auto-Updates", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N

      jLabel11.setText("Updateprüfung:");

      // "an" is only the initial state; formComponentShown selects "aus" whenever the marker file
      // exists.
      bg_updates.add(rb_updates_on);
      rb_updates_on.setSelected(true);
      rb_updates_on.setText("an");

      bg_updates.add(rb_updates_off);
      rb_updates_off.setText("aus");

      javax.swing.GroupLayout jPanel11Layout = new javax.swing.GroupLayout(jPanel11);
      jPanel11.setLayout(jPanel11Layout);
      jPanel11Layout.setHorizontalGroup(
         jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel11Layout.createSequentialGroup()
            .addGap(12, 12, 12)
            .addComponent(jLabel11)
            .addGap(18, 18, 18)
            .addComponent(rb_updates_on)
            .addGap(18, 18, 18)
            .addComponent(rb_updates_off)
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      jPanel11Layout.setVerticalGroup(
         jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel11Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel11)
            .addComponent(rb_updates_on)
            .addComponent(rb_updates_off))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      javax.swing.GroupLayout tab_extrasLayout = new javax.swing.GroupLayout(tab_extras);
      tab_extras.setLayout(tab_extrasLayout);
      tab_extrasLayout.setHorizontalGroup(
         tab_extrasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(tab_extrasLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(tab_extrasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel10, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
      );
      // A minimum 355 px bottom gap keeps the two small panels at the top of the tab.
      tab_extrasLayout.setVerticalGroup(
         tab_extrasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(tab_extrasLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanel10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(18, 18, 18)
            .addComponent(jPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(355, Short.MAX_VALUE))
      );

      tabbedpane.addTab("Sonstiges", tab_extras);

      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      // The content pane stacks the title, the per-database hint, the tab pane and the save
      // button; the tab pane prefers 1591 px of width and can grow to Short.MAX_VALUE.
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addComponent(configSave)
               .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
               .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
               .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(tabbedpane, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 1591, Short.MAX_VALUE))
               .addContainerGap())))
      );
      // Vertically the tab pane prefers 626 px and takes any extra height, while the save button
      // keeps a fixed 42 px.
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addGap(6, 6, 6)
            .addComponent(jLabel1)
            .addGap(18, 18, 18)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(18, 18, 18)
            .addComponent(tabbedpane, javax.swing.GroupLayout.DEFAULT_SIZE, 626, Short.MAX_VALUE)
            .addGap(18, 18, 18)
            .addComponent(configSave, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
      );

      // pack sizes the frame to the preferred sizes computed by these layouts, before initFrame
      // positions it.
      pack();
   }// </editor-fold>//GEN-END:initComponents

   /**
    * Methode, die beim Anzeigen des Frame ausgeführt werden soll.
    *
    * @param evt Auslöser
    */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        //noautoupdates
       if (new File(PConfig.getVerzeichnis() + System.getProperty("file.separator") + "config" + System.getProperty("file.separator") + "noautoupdates").exists()) {
           // The marker file "noautoupdates" in the program directory's "config" folder is the
           // only record of this choice, and only its existence is checked: present selects "aus",
           // absent selects "an". The save handler deletes or writes the same path.
           rb_updates_off.setSelected(true);
       } else {
           rb_updates_on.setSelected(true);
       }

       // Mehrfach setzen?
       if (db.getWertFromKonfigname("mehrfach").equalsIgnoreCase("warnen")) {
           // Any stored "mehrfach" value other than "warnen", compared ignoring case, selects
           // blocking; for example "Warnen" warns, while "sperren" or any other text blocks.
           configMehrfachWarnen.setSelected(true);
       } else {
           configMehrfachSperren.setSelected(true);
       }
       // The stored day count is selected as a string; one that is not among "0" to "5" leaves the
       // current choice as it is.
       configMehrfachSperrenTage.setSelectedItem(db.getWertFromKonfigname("abstand"));

       // soll das Protokollfenster immer nach dem Prüfungsfach gefiltert werden?
       if (db.getWertFromKonfigname("protokoll").equalsIgnoreCase("ja")) {
           // Only "ja", ignoring case, turns subject filtering on; any other stored value selects
           // "nein".
           configProtokollJa.setSelected(true);
       } else {
           configProtokollNein.setSelected(true);
       }

       // Stundenplan setzen?
       if (db.istImportiertStundenplan()) {
           // All six timetable controls are enabled together, only when the database reports an
           // imported timetable.
           configStundenplanText.setEnabled(true);
           configStundenplanText2.setEnabled(true);
           configStundenplanWarnen.setEnabled(true);
           configStundenplanSperren.setEnabled(true);
           configStundenplanVorlauf.setEnabled(true);
           configStundenplanVorlauf_Checkbox.setEnabled(true);
       } else {
           // Without an imported timetable the controls are disabled again, which also covers a
           // database switched since the frame was last shown.
           configStundenplanText.setEnabled(false);
           configStundenplanText2.setEnabled(false);
           configStundenplanWarnen.setEnabled(false);
           configStundenplanSperren.setEnabled(false);
           configStundenplanVorlauf.setEnabled(false);
           configStundenplanVorlauf_Checkbox.setEnabled(false);
       }
       // The stored choice is loaded even while the buttons are disabled, so saving writes it
       // back: "warnen" stays "warnen", and any other value is saved as "sperren".
       if (db.getWertFromKonfigname("stundenplan").equalsIgnoreCase("warnen")) {
           configStundenplanWarnen.setSelected(true);
       } else {
           configStundenplanSperren.setSelected(true);
       }
       // Vorlauf: Warnung bei Unterricht direkt vor der Prüfung
       configStundenplanVorlauf_Checkbox.setSelected(Boolean.parseBoolean(db.getWertFromKonfigname("vorlauf")));

       // Autoscrollen einschalten
       if (db.getWertFromKonfigname("scrollAuto").equalsIgnoreCase("ja")) {
           // setSelected fires no ActionEvent, so the radio button's action listener does not run
           // here; activateItems or disactivateItems is called directly so the enabled state
           // matches the loaded choice.
           configAutoScrollJa.setSelected(true);
           activateItems();
       } else {
           configAutoScrollNein.setSelected(true);
           disactivateItems();
       }

       // verschieben
       String verschieben = db.getWertFromKonfigname("verschieben");
       // Mapping from stored code to radio button: "0" keeps the assignments, "1" deletes them,
       // and any other string, including "2", only warns. The save handler writes "2" for that
       // last choice, so a save followed by a reload returns the same choice.
       switch (verschieben) {
          case "0":
             configVerschiebenLassen.setSelected(true);
             break;
          case "1":
             configVerschiebenLoeschen.setSelected(true);
             break;
          default:
             configVerschiebenWarnen.setSelected(true);
             break;
       }

       // scrollbereich is stored as a fraction. It is multiplied by 100 and cut to an int by the
       // cast so it matches a combo item: "0.1" gives 0.1 * 100 = 10.0, then 10, then "10". A
       // result with no matching item leaves the selection unchanged.
       Hilfsfunktionen.myDebug("SETZE scrollbereich: " + (Double.parseDouble(db.getWertFromKonfigname("scrollbereich")) * 100));
       configAutoScrollProzent.setSelectedItem("" + (int) (Double.parseDouble(db.getWertFromKonfigname("scrollbereich")) * 100));
       Hilfsfunktionen.myDebug("SETZE scrollbetrag: " + db.getWertFromKonfigname("scrollbetrag"));
       // The jump distance is stored as the same string the combo holds, such as "20", so it is
       // selected without conversion.
       configAutoScrollBetrag.setSelectedItem(db.getWertFromKonfigname("scrollbetrag"));

       // Stored sizes go through Integer.parseInt; the slider model clamps values outside its
       // range, so a stored height of 30 shows as 36 and a width of 600 shows as 500.
       zellenbreite.setValue(Integer.parseInt(db.getWertFromKonfigname("zellenbreite")));
       zellenhoehe.setValue(Integer.parseInt(db.getWertFromKonfigname("zellenhoehe")));

       // setValue fires a ChangeEvent only when the value changes; if the stored width equals the
       // preset 250, no event arrives and the label would keep "0". The handlers ignore their
       // event, so null is passed.
       zellenbreiteStateChanged(null);
       zellenhoeheStateChanged(null);

       // Version der Datenbank anzeigen
       configDBVersion.setText(db.getWertFromKonfigname("dbversion"));

       // Version des JDKs anzeigen
       configJDKVersion.setText(System.getProperty("java.version"));

       // Farben
       colorchooser.getSelectionModel().addChangeListener((e) -> {
          // The listener sends each color picked in the chooser to exactly one sample label,
          // chosen by btngrp_item; these labels are the only place the edited colors live until
          // the save handler reads them.
          Color newColor = colorchooser.getColor();
          // Only one of the two text/background buttons can be selected, so the else branch below
          // means the background color.
          if (rb_fontcolor.isSelected()) {
             // The order of the checks does not matter: btngrp_item allows only one item button to
             // be selected, and one is preselected.
             if (rb_mp_notready.isSelected()) {
                color_mp_notready.setForeground(newColor);
             } else if (rb_mp_ready.isSelected()) {
                color_mp_ready.setForeground(newColor);
             } else if (rb_pr_notready.isSelected()) {
                color_pr_notready.setForeground(newColor);
             } else if (rb_pr_ready.isSelected()) {
                color_pr_ready.setForeground(newColor);
             } else if (rb_pp_ready.isSelected()) {
                color_pp_ready.setForeground(newColor);
             } else if (rb_pp_notready.isSelected()) {
                color_pp_notready.setForeground(newColor);
             } else if (rb_bll_notready.isSelected()) {
                color_bll_notready.setForeground(newColor);
             } else if (rb_bll_ready.isSelected()) {
                color_bll_ready.setForeground(newColor);
             } else if (rb_zp_notready.isSelected()) {
                color_zp_notready.setForeground(newColor);
             } else if (rb_zp_ready.isSelected()) {
                color_zp_ready.setForeground(newColor);
             } else if (rb_pause.isSelected()) {
                color_pause.setForeground(newColor);
             } else if (rb_kopplung.isSelected()) {
                color_kopplung.setForeground(newColor);
             }
          } else {
             // The background branch repeats the same item checks, calling setBackground; the
             // labels are opaque, so the change shows at once.
             if (rb_mp_notready.isSelected()) {
                color_mp_notready.setBackground(newColor);
             } else if (rb_mp_ready.isSelected()) {
                color_mp_ready.setBackground(newColor);
             } else if (rb_pr_notready.isSelected()) {
                color_pr_notready.setBackground(newColor);
             } else if (rb_pr_ready.isSelected()) {
                color_pr_ready.setBackground(newColor);
             } else if (rb_pp_ready.isSelected()) {
                color_pp_ready.setBackground(newColor);
             } else if (rb_pp_notready.isSelected()) {
                color_pp_notready.setBackground(newColor);
             } else if (rb_bll_notready.isSelected()) {
                color_bll_notready.setBackground(newColor);
             } else if (rb_bll_ready.isSelected()) {
                color_bll_ready.setBackground(newColor);
             } else if (rb_zp_notready.isSelected()) {
                color_zp_notready.setBackground(newColor);
             } else if (rb_zp_ready.isSelected()) {
                color_zp_ready.setBackground(newColor);
             } else if (rb_pause.isSelected()) {
                color_pause.setBackground(newColor);
             } else if (rb_kopplung.isSelected()) {
                color_kopplung.setBackground(newColor);
             }
          }
       });
       // Each of the twelve labels gets its text color from key color_<item>_tc and its background
       // from color_<item>_bc through numbers2color. An exception stops the block at that point:
       // earlier labels keep the database colors, later ones keep their current colors, and the
       // error is only logged.
       try {
          color_mp_notready.setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_notready_tc")));
          color_mp_notready.setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_notready_bc")));

          color_mp_ready.setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_ready_tc")));
          color_mp_ready.setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_ready_bc")));

          color_pr_notready.setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_notready_tc")));
          color_pr_notready.setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_notready_bc")));

          color_pr_ready.setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_ready_tc")));
          color_pr_ready.setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_ready_bc")));

          color_pp_notready.setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_notready_tc")));
          color_pp_notready.setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_notready_bc")));

          color_pp_ready.setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_ready_tc")));
          color_pp_ready.setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_ready_bc")));

          color_bll_notready.setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_notready_tc")));
          color_bll_notready.setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_notready_bc")));

          color_bll_ready.setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_ready_tc")));
          color_bll_ready.setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_ready_bc")));

          color_zp_notready.setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_notready_tc")));
          color_zp_notready.setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_notready_bc")));

          color_zp_ready.setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_ready_tc")));
          color_zp_ready.setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_ready_bc")));

          color_pause.setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pause_tc")));
          color_pause.setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pause_bc")));

          color_kopplung.setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_kopplung_tc")));
          color_kopplung.setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_kopplung_bc")));
       } catch (Exception ex) {
          // The failure is written to the debug log only; the window stays usable with whatever
          // colors the labels already have.
          Hilfsfunktionen.myDebug("FEHLER: Konnte Farbcodes nicht laden:\n" + ex.getLocalizedMessage());
       }

       // Themes
       configThemeCB_themename.addItem("light");
       // The seven theme names are the only choices offered; the stored global "theme" is selected
       // only if it equals one of these strings.
       configThemeCB_themename.addItem("dark");
       configThemeCB_themename.addItem("lightmac");
       configThemeCB_themename.addItem("darkmac");
       configThemeCB_themename.addItem("darcula");
       configThemeCB_themename.addItem("intellij");
       configThemeCB_themename.addItem("metal");
       try {
          // Theme and scale come from the global configuration, not from the per-database
          // settings; an exception here is logged and leaves the combo boxes on their current
          // selection.
          configThemeCB_themename.setSelectedItem(db.getWertFromGlobaleKonfiguration("theme"));
          configThemeCB_scale.setSelectedItem(db.getWertFromGlobaleKonfiguration("uiscale"));
       } catch (Exception ex) {
          Hilfsfunktionen.myDebug("Fehler: konnte Theme nicht setzen: " + ex.getMessage());
       }

    }//GEN-LAST:event_formComponentShown

    /**
     * Wird ausgeführt, wenn die Option für das Automatische Scrollen aktiviert wird.
     *
     * @param evt Auslöser
     */
    private void configAutoScrollJaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configAutoScrollJaActionPerformed
        // Enables the five autoscroll labels and both combo boxes together with choosing "ja";
        // disactivateItems reverses exactly this set.
        activateItems();
    }//GEN-LAST:event_configAutoScrollJaActionPerformed

    /**
     * Wird ausgeführt, wenn die Konfiguration gespeichert werden soll.
     *
     * @param evt Auslöser
     */
    private void configSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configSaveActionPerformed
       // aktualisierungen
       if (rb_updates_on.isSelected()) {
          // "an" deletes the marker file and "aus" writes it with the single line "noautoupdates";
          // formComponentShown checks only that the file exists, so its content is not used.
          Hilfsfunktionen.loescheDatei(PConfig.getVerzeichnis() + System.getProperty("file.separator") + "config" + System.getProperty("file.separator") + "noautoupdates");
       } else {
          Hilfsfunktionen.schreibeZeileInDatei(PConfig.getVerzeichnis() + System.getProperty("file.separator") + "config" + System.getProperty("file.separator") + "noautoupdates", "noautoupdates");
       }

       // The map collects every per-database setting and is handed to db.saveKonfiguration in one
       // call at the end; theme and scale bypass it.
       HashMap<String, String> config = new HashMap<>();

       // Themes speichern
       db.updateWertToGlobaleKonfiguration("theme", configThemeCB_themename.getSelectedItem().toString());
       // Theme and scale go straight to the global configuration with the selected strings, before
       // the per-database map is even filled.
       db.updateWertToGlobaleKonfiguration("uiscale", configThemeCB_scale.getSelectedItem().toString());

       // Mehrfach warnen?
       if (configMehrfachWarnen.isSelected()) {
           // The keys and values written here are the ones formComponentShown reads: "warnen" when
           // warning is selected, otherwise "sperren".
           config.put("mehrfach", "warnen");
       } else {
           config.put("mehrfach", "sperren");
       }
       // The selected day string from "0" to "5" is stored unchanged.
       config.put("abstand", configMehrfachSperrenTage.getSelectedItem().toString());

       // soll das Protokollfenster immer nach dem Prüfungsfach gefiltert werden?
       if (configProtokollJa.isSelected()) {
           config.put("protokoll", "ja");
       } else {
           config.put("protokoll", "nein");
       }

       // Stundenplan warnen?
       if (configStundenplanWarnen.isSelected()) {
           // Written whether or not the timetable controls are enabled, so the choice loaded
           // earlier survives a save.
           config.put("stundenplan", "warnen");
       } else {
           config.put("stundenplan", "sperren");
       }

       if (configAutoScrollJa.isSelected()) {
           config.put("scrollAuto", "ja");
       } else {
           config.put("scrollAuto", "nein");
       }
       // Percent is turned into a fraction; multiplying by 1.0 forces double division, so "15"
       // gives 15 * 1.0 / 100 = 0.15, stored as "0.15", where integer division 15 / 100 would give
       // 0.
       config.put("scrollbereich", "" + (Integer.parseInt(configAutoScrollProzent.getSelectedItem().toString()) * 1.0 / 100));
       // The jump distance is stored as the selected string, for example "30".
       config.put("scrollbetrag", configAutoScrollBetrag.getSelectedItem().toString());

       // Zellenbreite und -höhe
       config.put("zellenbreite", String.valueOf(zellenbreite.getValue()));
       // Slider values are stored as decimal strings; the restart note on the cell-size panel
       // applies, since nothing here resizes cells in the main window.
       config.put("zellenhoehe", String.valueOf(zellenhoehe.getValue()));

       // Vorlauf
       config.put("vorlauf", String.valueOf(configStundenplanVorlauf_Checkbox.isSelected()));

       // Verschieben
       if (configVerschiebenLassen.isSelected()) {
           // Codes match the switch in formComponentShown: "0" keep, "1" delete, "2" warn only.
           config.put("verschieben", "0");
       } else if (configVerschiebenLoeschen.isSelected()) {
           config.put("verschieben", "1");
       } else {
           config.put("verschieben", "2");
       }

       // Farben der Zellen
       config.put("color_mp_notready_tc", Hilfsfunktionen.color2numbers2string(color_mp_notready.getForeground()));
       // Each label's current text and background colors are stored under the same _tc and _bc
       // keys that formComponentShown reads, so saving and reopening shows the same samples.
       config.put("color_mp_notready_bc", Hilfsfunktionen.color2numbers2string(color_mp_notready.getBackground()));

       config.put("color_mp_ready_tc", Hilfsfunktionen.color2numbers2string(color_mp_ready.getForeground()));
       config.put("color_mp_ready_bc", Hilfsfunktionen.color2numbers2string(color_mp_ready.getBackground()));

       config.put("color_pr_notready_tc", Hilfsfunktionen.color2numbers2string(color_pr_notready.getForeground()));
       config.put("color_pr_notready_bc", Hilfsfunktionen.color2numbers2string(color_pr_notready.getBackground()));

       config.put("color_pr_ready_tc", Hilfsfunktionen.color2numbers2string(color_pr_ready.getForeground()));
       config.put("color_pr_ready_bc", Hilfsfunktionen.color2numbers2string(color_pr_ready.getBackground()));

       config.put("color_pp_notready_tc", Hilfsfunktionen.color2numbers2string(color_pp_notready.getForeground()));
       config.put("color_pp_notready_bc", Hilfsfunktionen.color2numbers2string(color_pp_notready.getBackground()));

       config.put("color_pp_ready_tc", Hilfsfunktionen.color2numbers2string(color_pp_ready.getForeground()));
       config.put("color_pp_ready_bc", Hilfsfunktionen.color2numbers2string(color_pp_ready.getBackground()));

       config.put("color_bll_notready_tc", Hilfsfunktionen.color2numbers2string(color_bll_notready.getForeground()));
       config.put("color_bll_notready_bc", Hilfsfunktionen.color2numbers2string(color_bll_notready.getBackground()));

       config.put("color_bll_ready_tc", Hilfsfunktionen.color2numbers2string(color_bll_ready.getForeground()));
       config.put("color_bll_ready_bc", Hilfsfunktionen.color2numbers2string(color_bll_ready.getBackground()));

       config.put("color_zp_notready_tc", Hilfsfunktionen.color2numbers2string(color_zp_notready.getForeground()));
       config.put("color_zp_notready_bc", Hilfsfunktionen.color2numbers2string(color_zp_notready.getBackground()));

       config.put("color_zp_ready_tc", Hilfsfunktionen.color2numbers2string(color_zp_ready.getForeground()));
       config.put("color_zp_ready_bc", Hilfsfunktionen.color2numbers2string(color_zp_ready.getBackground()));

       config.put("color_pause_tc", Hilfsfunktionen.color2numbers2string(color_pause.getForeground()));
       config.put("color_pause_bc", Hilfsfunktionen.color2numbers2string(color_pause.getBackground()));

       config.put("color_kopplung_tc", Hilfsfunktionen.color2numbers2string(color_kopplung.getForeground()));
       config.put("color_kopplung_bc", Hilfsfunktionen.color2numbers2string(color_kopplung.getBackground()));

       // speichern
       Hilfsfunktionen.myDebug("--- Speichere Konfiguration ---");
       // A single call stores the whole map of per-database settings.
       db.saveKonfiguration(config);

       // Hauptfenster wieder anzeigen
       planer.setVisible(true);
       // Runs after the main window has been made visible again, so the planner is never left
       // hidden when this frame goes away.
       dispose();
    }//GEN-LAST:event_configSaveActionPerformed

    /**
     * Wird ausgeführt, wenn das automatische Scrollen deaktiviert wird.
     *
     * @param evt Auslöser
     */
    private void configAutoScrollNeinActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configAutoScrollNeinActionPerformed
        // Greys out the autoscroll details while autoscrolling is off; their values are still
        // saved.
        disactivateItems();
    }//GEN-LAST:event_configAutoScrollNeinActionPerformed

    /**
     * Öffnet das Hilfefenster beim Klicken auf das Hilfe-Label im Bereich Stundenplan.
     *
     * @param evt Auslöser
     */
    private void jLabel8MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel8MouseClicked
        // Opens the help frame at hint 9.
        GUI_Helpframe.getInstance().showHint(9);
    }//GEN-LAST:event_jLabel8MouseClicked

    /**
     * Öffnet das Hilfefenster beim Klicken auf das Hilfe-Label im Bereich für den Abstand zweier
     * Prüfungen.
     *
     * @param evt Auslöser
     */
    private void jLabel9MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel9MouseClicked
        // Opens the help frame at hint 14.
        GUI_Helpframe.getInstance().showHint(14);
    }//GEN-LAST:event_jLabel9MouseClicked

   /**
    * Shows the width as "<value> px", for example 250 becomes "250 px"; the event is not used,
    * which is why formComponentShown can pass null.
    */
   private void zellenbreiteStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_zellenbreiteStateChanged
      breiteInPixel.setText("" + zellenbreite.getValue() + " px");
   }//GEN-LAST:event_zellenbreiteStateChanged

   /**
    * Same as the width handler, for the height slider and its label.
    */
   private void zellenhoeheStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_zellenhoeheStateChanged
      hoeheInPixel.setText("" + zellenhoehe.getValue() + " px");
   }//GEN-LAST:event_zellenhoeheStateChanged

   /**
    * Each setValue fires the state handlers only if the value actually changes, which updates the
    * pixel labels; the new sizes are stored only when the window is saved.
    */
   private void zellenBHresetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zellenBHresetActionPerformed
      zellenhoehe.setValue(36);
      zellenbreite.setValue(250);
   }//GEN-LAST:event_zellenBHresetActionPerformed

   /**
    * Load is enabled exactly when "meinefarben.txt" exists in CONFIGDIR; the check runs again each
    * time the tab is shown.
    */
   private void tab_colorComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_tab_colorComponentShown
      if (!Hilfsfunktionen.existiertDatei(Hilfsfunktionen.CONFIGDIR + "meinefarben.txt")) {
         loadColors.setEnabled(false);
      } else {
         loadColors.setEnabled(true);
      }
   }//GEN-LAST:event_tab_colorComponentShown

   private void loadColorsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loadColorsActionPerformed
      // The handler does nothing while the button is disabled, so it never reads a file that was
      // absent when the tab was last shown.
      if (loadColors.isEnabled()) {
         // daten einlesen
         ArrayList<String> meineFarben = Hilfsfunktionen.leseDatei(Hilfsfunktionen.CONFIGDIR + "meinefarben.txt");
         // datei checken
         if (pruefeMeineFarbenDatei(meineFarben)) {
            // Farben ändern
            HashMap<String, String> meineFarbenHM = new HashMap<>();
            // Each line "key#value" is split on "#" into key and value; if a key appears twice,
            // the later line wins because HashMap.put overwrites.
            meineFarben.forEach((item) -> {
               meineFarbenHM.put(item.split("#")[0], item.split("#")[1]);
            });
            // The colors are applied only after the whole file passed pruefeMeineFarbenDatei, and
            // they are looked up by the same key names used for the database.
            color_mp_notready.setForeground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_mp_notready_tc")));
            color_mp_notready.setBackground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_mp_notready_bc")));

            color_mp_ready.setForeground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_mp_ready_tc")));
            color_mp_ready.setBackground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_mp_ready_bc")));

            color_pr_notready.setForeground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_pr_notready_tc")));
            color_pr_notready.setBackground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_pr_notready_bc")));

            color_pr_ready.setForeground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_pr_ready_tc")));
            color_pr_ready.setBackground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_pr_ready_bc")));

            color_pp_notready.setForeground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_pp_notready_tc")));
            color_pp_notready.setBackground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_pp_notready_bc")));

            color_pp_ready.setForeground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_pp_ready_tc")));
            color_pp_ready.setBackground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_pp_ready_bc")));

            color_bll_notready.setForeground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_bll_notready_tc")));
            color_bll_notready.setBackground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_bll_notready_bc")));

            color_bll_ready.setForeground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_bll_ready_tc")));
            color_bll_ready.setBackground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_bll_ready_bc")));

            color_zp_notready.setForeground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_zp_notready_tc")));
            color_zp_notready.setBackground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_zp_notready_bc")));

            color_zp_ready.setForeground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_zp_ready_tc")));
            color_zp_ready.setBackground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_zp_ready_bc")));

            color_pause.setForeground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_pause_tc")));
            color_pause.setBackground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_pause_bc")));

            color_kopplung.setForeground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_kopplung_tc")));
            color_kopplung.setBackground(Hilfsfunktionen.numbers2color(meineFarbenHM.get("color_kopplung_bc")));
         } else {
            // A file that fails the check changes no label, because validation runs before any
            // color is applied; the user only sees the error dialog.
            JOptionPane.showMessageDialog(this, "Die Datei enthält Fehler und kann nicht geladen werden.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
         }
      }
   }//GEN-LAST:event_loadColorsActionPerformed

   private void saveColorsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveColorsActionPerformed
      // Builds 24 lines of the form "key#value", two per sample label, with the same key names the
      // database uses, so loadColorsActionPerformed can read them back.
      ArrayList<String> meineFarben = new ArrayList<>();

      meineFarben.add("color_mp_notready_tc#" + Hilfsfunktionen.color2numbers2string(color_mp_notready.getForeground()));
      meineFarben.add("color_mp_notready_bc#" + Hilfsfunktionen.color2numbers2string(color_mp_notready.getBackground()));
      meineFarben.add("color_mp_ready_tc#" + Hilfsfunktionen.color2numbers2string(color_mp_ready.getForeground()));
      meineFarben.add("color_mp_ready_bc#" + Hilfsfunktionen.color2numbers2string(color_mp_ready.getBackground()));
      meineFarben.add("color_pr_notready_tc#" + Hilfsfunktionen.color2numbers2string(color_pr_notready.getForeground()));
      meineFarben.add("color_pr_notready_bc#" + Hilfsfunktionen.color2numbers2string(color_pr_notready.getBackground()));
      meineFarben.add("color_pr_ready_tc#" + Hilfsfunktionen.color2numbers2string(color_pr_ready.getForeground()));
      meineFarben.add("color_pr_ready_bc#" + Hilfsfunktionen.color2numbers2string(color_pr_ready.getBackground()));
      meineFarben.add("color_pp_notready_tc#" + Hilfsfunktionen.color2numbers2string(color_pp_notready.getForeground()));
      meineFarben.add("color_pp_notready_bc#" + Hilfsfunktionen.color2numbers2string(color_pp_notready.getBackground()));
      meineFarben.add("color_pp_ready_tc#" + Hilfsfunktionen.color2numbers2string(color_pp_ready.getForeground()));
      meineFarben.add("color_pp_ready_bc#" + Hilfsfunktionen.color2numbers2string(color_pp_ready.getBackground()));
      meineFarben.add("color_bll_notready_tc#" + Hilfsfunktionen.color2numbers2string(color_bll_notready.getForeground()));
      meineFarben.add("color_bll_notready_bc#" + Hilfsfunktionen.color2numbers2string(color_bll_notready.getBackground()));
      meineFarben.add("color_bll_ready_tc#" + Hilfsfunktionen.color2numbers2string(color_bll_ready.getForeground()));
      meineFarben.add("color_bll_ready_bc#" + Hilfsfunktionen.color2numbers2string(color_bll_ready.getBackground()));
      meineFarben.add("color_zp_notready_tc#" + Hilfsfunktionen.color2numbers2string(color_zp_notready.getForeground()));
      meineFarben.add("color_zp_notready_bc#" + Hilfsfunktionen.color2numbers2string(color_zp_notready.getBackground()));
      meineFarben.add("color_zp_ready_tc#" + Hilfsfunktionen.color2numbers2string(color_zp_ready.getForeground()));
      meineFarben.add("color_zp_ready_bc#" + Hilfsfunktionen.color2numbers2string(color_zp_ready.getBackground()));
      meineFarben.add("color_pause_tc#" + Hilfsfunktionen.color2numbers2string(color_pause.getForeground()));
      meineFarben.add("color_pause_bc#" + Hilfsfunktionen.color2numbers2string(color_pause.getBackground()));
      meineFarben.add("color_kopplung_tc#" + Hilfsfunktionen.color2numbers2string(color_kopplung.getForeground()));
      meineFarben.add("color_kopplung_bc#" + Hilfsfunktionen.color2numbers2string(color_kopplung.getBackground()));

      // The old file is deleted first so the write starts from nothing; on success load is enabled
      // right away, without reopening the tab.
      Hilfsfunktionen.loescheDatei(Hilfsfunktionen.CONFIGDIR + "meinefarben.txt");
      if (Hilfsfunktionen.schreibeInDatei(Hilfsfunktionen.CONFIGDIR + "meinefarben.txt", meineFarben)) {
         // Shown after a successful write, with the success icon.
         JOptionPane.showMessageDialog(this, "Die Farben wurden gespeichert.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_SUCCESS(this));
         loadColors.setEnabled(true);
      } else {
         JOptionPane.showMessageDialog(this, "Die Farben konnten nicht gespeichert werden.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
      }
   }//GEN-LAST:event_saveColorsActionPerformed

   /**
    * Only the sample labels change here; the defaults are written to the database or a file only
    * when the user saves or clicks "Farben speichern".
    */
   private void loadDefaultColorsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loadDefaultColorsActionPerformed
      // voreinstellungen
      color_mp_notready.setForeground(Hilfsfunktionen.numbers2color("r=0,g=0,b=0"));
      // Each color is given as an "r=..,g=..,b=.." string for numbers2color; for example the first
      // label gets text r=0,g=0,b=0 on background r=255,g=255,b=255.
      color_mp_notready.setBackground(Hilfsfunktionen.numbers2color("r=255,g=255,b=255"));

      color_mp_ready.setForeground(Hilfsfunktionen.numbers2color("r=0,g=0,b=0"));
      color_mp_ready.setBackground(Hilfsfunktionen.numbers2color("r=204,g=255,b=204"));

      color_pr_notready.setForeground(Hilfsfunktionen.numbers2color("r=0,g=0,b=0"));
      color_pr_notready.setBackground(Hilfsfunktionen.numbers2color("r=255,g=153,b=102"));

      color_pr_ready.setForeground(Hilfsfunktionen.numbers2color("r=0,g=0,b=0"));
      color_pr_ready.setBackground(Hilfsfunktionen.numbers2color("r=255,g=204,b=153"));

      color_pp_notready.setForeground(Hilfsfunktionen.numbers2color("r=255,g=255,b=255"));
      color_pp_notready.setBackground(Hilfsfunktionen.numbers2color("r=59,g=29,b=70"));

      color_pp_ready.setForeground(Hilfsfunktionen.numbers2color("r=255,g=255,b=255"));
      color_pp_ready.setBackground(Hilfsfunktionen.numbers2color("r=52,g=10,b=69"));

      color_bll_notready.setForeground(Hilfsfunktionen.numbers2color("r=255,g=255,b=255"));
      color_bll_notready.setBackground(Hilfsfunktionen.numbers2color("r=0,g=204,b=204"));

      color_bll_ready.setForeground(Hilfsfunktionen.numbers2color("r=255,g=255,b=255"));
      color_bll_ready.setBackground(Hilfsfunktionen.numbers2color("r=0,g=153,b=153"));

      color_zp_notready.setForeground(Hilfsfunktionen.numbers2color("r=0,g=0,b=0"));
      color_zp_notready.setBackground(Hilfsfunktionen.numbers2color("r=102,g=153,b=255"));

      color_zp_ready.setForeground(Hilfsfunktionen.numbers2color("r=255,g=255,b=255"));
      color_zp_ready.setBackground(Hilfsfunktionen.numbers2color("r=0,g=51,b=204"));

      color_pause.setForeground(Hilfsfunktionen.numbers2color("r=255,g=255,b=255"));
      color_pause.setBackground(Hilfsfunktionen.numbers2color("r=0,g=0,b=0"));

      color_kopplung.setForeground(Hilfsfunktionen.numbers2color("r=0,g=0,b=0"));
      color_kopplung.setBackground(Hilfsfunktionen.numbers2color("r=204,g=102,b=255"));
   }//GEN-LAST:event_loadDefaultColorsActionPerformed

    /**
     * Einstellungen für das automatische Scrollen aktivieren
     */
    public void activateItems() {
        // Enables exactly the seven controls that disactivateItems disables; formComponentShown
        // and the "ja" button both rely on this pairing.
        configAutoScrollText1.setEnabled(true);
        configAutoScrollText2.setEnabled(true);
        configAutoScrollText3.setEnabled(true);
        configAutoScrollText4.setEnabled(true);
        configAutoScrollText5.setEnabled(true);
        configAutoScrollProzent.setEnabled(true);
        configAutoScrollBetrag.setEnabled(true);
    }

    /**
     * Einstellungen für das automatische Scrollen deaktivieren
     */
    public void disactivateItems() {
        // Disabling leaves the selected values in place, and the save handler still writes them.
        configAutoScrollText1.setEnabled(false);
        configAutoScrollText2.setEnabled(false);
        configAutoScrollText3.setEnabled(false);
        configAutoScrollText4.setEnabled(false);
        configAutoScrollText5.setEnabled(false);
        configAutoScrollProzent.setEnabled(false);
        configAutoScrollBetrag.setEnabled(false);
    }

    /**
     * Initialisiere das Frame
     */
    private void initFrame() {
       // Position des Fensters anpassen
       Hilfsfunktionen.centerFrame(this);
       // icon ändern
       setIconImage(PConfig.getTaskbarIcon(this));
       // beim Schließen des Frames die Konfiguration speichern und zum Hauptfenster zurückkehren
       addWindowListener(new WindowAdapter() {
          @Override
          public void windowClosing(WindowEvent e) {
             // Closing from the title bar saves just like the button, because beenden calls
             // configSaveActionPerformed, which also shows the main window and disposes this
             // frame.
             beenden();
          }
       });
    }

   /**
    * Checks every line of the color file in three steps and returns false at the first failure, so
    * a file with one bad line is rejected completely; an empty list returns true. Example:
    * "color_mp_ready_bc#r=204,g=255,b=204" passes all three steps.
    */
   private boolean pruefeMeineFarbenDatei(ArrayList<String> meineFarben) {
      // muss jede zeile durchgehen und testen
      for (String zeile : meineFarben) {
         // 1. ist der key korrekt?
         String pattern1 = "^color_[a-z_]+";
         // Splits the line into key and color on "#"; the key is checked first.
         String[] teile = zeile.split("#");
         Hilfsfunktionen.myDebug("TEST: " + teile[0]);
         // matches compares the whole string, so the key must be "color_" followed only by
         // lowercase letters and underscores: "color_pp_ready_tc" passes, "color_PP" or "colour_x"
         // fails.
         if (teile[0].matches(pattern1)) {
            Hilfsfunktionen.myDebug("erster Teil stimmt");
            // 2. stimmen die 3 Zahlen?
            String pattern2 = "r=\\d{1,3},g=\\d{1,3},b=\\d{1,3}";
            // Each number may have one to three digits, so "r=300,g=0,b=0" passes this step and is
            // rejected only by the range check.
            if (teile[1].matches(pattern2)) {
               Hilfsfunktionen.myDebug("zweiter Teil stimmt");
               // 3. haben die Zahlen gültige Werte?
               String[] zahlen = teile[1].replace("r=", "").replace("g=", "").replace("b=", "").split(",");
               // After the "r=", "g=" and "b=" prefixes are removed and the rest is split on
               // commas, pattern2 already ensures three parts; this check restates that rule.
               if (zahlen.length != 3) {
                  Hilfsfunktionen.myDebug("Fehler 3");
                  return false;
               }
               for (int i = 0; i < 3; i++) {
                  // Each part must lie between 0 and 255; "300" fails, while "000" parses as 0 and
                  // passes.
                  if (Integer.parseInt(zahlen[i]) < 0 || Integer.parseInt(zahlen[i]) > 255) {
                     Hilfsfunktionen.myDebug("Fehler 4");
                     return false;
                  }
               }
            } else {
               Hilfsfunktionen.myDebug("Fehler 2");
               return false;
            }
         } else {
            Hilfsfunktionen.myDebug("Fehler 1");
            return false;
         }
      }
      // Reached only after every line passed all three steps.
      return true;
   }

    /**
     * Berechnet die CRC32-Prüfsumme einer Datei.
     *
     * @param filepath Pfad der Datei
     * @return Prüfsumme als Hexadezimalzahl
     * @throws IOException falls die Datei nicht gelesen werden kann
     */
    public static String checksumInputStream(String filepath) throws IOException {
        // CRC32 is fed one byte at a time; the BufferedInputStream turns those single-byte reads
        // into block reads from the file, and try-with-resources closes the stream even if reading
        // throws.
        CRC32 crc = new CRC32();
        try (InputStream inputStream = new BufferedInputStream(new FileInputStream(filepath))) {
            int cnt;
            while ((cnt = inputStream.read()) != -1) {
                crc.update(cnt);
            }
        }
        // Long.toHexString writes lowercase hex without leading zeros, so a checksum of 0x0A1B2C3D
        // comes back as "a1b2c3d".
        return Long.toHexString(crc.getValue());
    }

    /**
     * Vorbereitungen zum Beenden des Frames
     */
    public int beenden() {
       // Saves through the button handler with a null event, which that handler never reads; the
       // return value is always 0.
       configSaveActionPerformed(null);
       return 0;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.ButtonGroup bgAutoscroll;
   private javax.swing.ButtonGroup bgMehrfach;
   private javax.swing.ButtonGroup bgProtokoll;
   private javax.swing.ButtonGroup bgStundenplan;
   private javax.swing.ButtonGroup bgVerschieben;
   private javax.swing.ButtonGroup bg_updates;
   /**
    * breiteInPixel and hoeheInPixel are the only display of the slider values in pixels and are
    * updated by the two state handlers.
    */
   private javax.swing.JLabel breiteInPixel;
   private javax.swing.ButtonGroup btngrp_fgbg;
   /**
    * Selects which sample label the chooser edits; one member is always selected because the first
    * item is preselected.
    */
   private javax.swing.ButtonGroup btngrp_item;
   /**
    * The twelve color_ labels are the color store of this window: chooser, file load and defaults
    * write to them, and the save handler and file save read from them.
    */
   private javax.swing.JLabel color_bll_notready;
   private javax.swing.JLabel color_bll_ready;
   private javax.swing.JLabel color_kopplung;
   private javax.swing.JLabel color_mp_notready;
   private javax.swing.JLabel color_mp_ready;
   private javax.swing.JLabel color_pause;
   private javax.swing.JLabel color_pp_notready;
   private javax.swing.JLabel color_pp_ready;
   private javax.swing.JLabel color_pr_notready;
   private javax.swing.JLabel color_pr_ready;
   private javax.swing.JLabel color_zp_notready;
   private javax.swing.JLabel color_zp_ready;
   /**
    * Only its selection model's change listener is used; the chooser keeps no per-item color of
    * its own.
    */
   private javax.swing.JColorChooser colorchooser;
   /**
    * Raw JComboBox holding string items; getSelectedItem().toString() is saved as "scrollbetrag".
    */
   private javax.swing.JComboBox configAutoScrollBetrag;
   private javax.swing.JRadioButton configAutoScrollJa;
   private javax.swing.JRadioButton configAutoScrollNein;
   /**
    * Raw JComboBox holding percent strings, converted to and from the stored fraction by the load
    * and save code.
    */
   private javax.swing.JComboBox configAutoScrollProzent;
   private javax.swing.JLabel configAutoScrollText1;
   private javax.swing.JLabel configAutoScrollText2;
   private javax.swing.JLabel configAutoScrollText3;
   private javax.swing.JLabel configAutoScrollText4;
   private javax.swing.JLabel configAutoScrollText5;
   private javax.swing.JLabel configDBVersion;
   private javax.swing.JLabel configJDKVersion;
   private javax.swing.JRadioButton configMehrfachSperren;
   /**
    * Holds the day strings "0" to "5", saved unchanged as "abstand".
    */
   private javax.swing.JComboBox configMehrfachSperrenTage;
   private javax.swing.JRadioButton configMehrfachWarnen;
   private javax.swing.JRadioButton configProtokollJa;
   private javax.swing.JRadioButton configProtokollNein;
   private javax.swing.JButton configSave;
   private javax.swing.JRadioButton configStundenplanSperren;
   private javax.swing.JLabel configStundenplanText;
   private javax.swing.JLabel configStundenplanText2;
   private javax.swing.JLabel configStundenplanVorlauf;
   private javax.swing.JCheckBox configStundenplanVorlauf_Checkbox;
   private javax.swing.JRadioButton configStundenplanWarnen;
   private javax.swing.JComboBox configThemeCB_scale;
   /**
    * Empty after initComponents; formComponentShown adds the theme names.
    */
   private javax.swing.JComboBox configThemeCB_themename;
   private javax.swing.JRadioButton configVerschiebenLassen;
   private javax.swing.JRadioButton configVerschiebenLoeschen;
   private javax.swing.JRadioButton configVerschiebenWarnen;
   private javax.swing.JLabel fachEdit10;
   private javax.swing.JLabel fachEdit11;
   private javax.swing.JLabel fachEdit5;
   private javax.swing.JLabel fachEdit7;
   private javax.swing.JLabel fachEdit8;
   private javax.swing.JLabel hoeheInPixel;
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel10;
   private javax.swing.JLabel jLabel11;
   private javax.swing.JLabel jLabel12;
   private javax.swing.JLabel jLabel2;
   private javax.swing.JLabel jLabel3;
   private javax.swing.JLabel jLabel4;
   private javax.swing.JLabel jLabel5;
   private javax.swing.JLabel jLabel6;
   private javax.swing.JLabel jLabel7;
   private javax.swing.JLabel jLabel8;
   private javax.swing.JLabel jLabel9;
   private javax.swing.JPanel jPanel10;
   private javax.swing.JPanel jPanel11;
   private javax.swing.JPanel jPanel12;
   private javax.swing.JPanel jPanel7;
   private javax.swing.JPanel jPanel8;
   private javax.swing.JPanel jPanel9;
   private javax.swing.JScrollPane jScrollPane1;
   private javax.swing.JScrollPane jScrollPane2;
   private javax.swing.JScrollPane jScrollPane3;
   private javax.swing.JScrollPane jScrollPane4;
   private javax.swing.JTextArea jTextArea1;
   private javax.swing.JTextArea jTextArea2;
   private javax.swing.JTextArea jTextArea3;
   private javax.swing.JTextArea jTextArea4;
   /**
    * Its enabled state says whether "meinefarben.txt" existed at the last check, and its click
    * handler reads it as a guard.
    */
   private javax.swing.JButton loadColors;
   private javax.swing.JButton loadDefaultColors;
   private javax.swing.JPanel panel_autoscroll;
   private javax.swing.JPanel panel_cellsize;
   private javax.swing.JPanel panel_distance;
   private javax.swing.JPanel panel_move;
   private javax.swing.JPanel panel_protokoll;
   private javax.swing.JPanel panel_stundenplan;
   private javax.swing.JPanel panel_theme;
   private javax.swing.JRadioButton rb_backgroundcolor;
   private javax.swing.JRadioButton rb_bll_notready;
   private javax.swing.JRadioButton rb_bll_ready;
   private javax.swing.JRadioButton rb_fontcolor;
   private javax.swing.JRadioButton rb_kopplung;
   private javax.swing.JRadioButton rb_mp_notready;
   private javax.swing.JRadioButton rb_mp_ready;
   private javax.swing.JRadioButton rb_pause;
   private javax.swing.JRadioButton rb_pp_notready;
   private javax.swing.JRadioButton rb_pp_ready;
   private javax.swing.JRadioButton rb_pr_notready;
   private javax.swing.JRadioButton rb_pr_ready;
   private javax.swing.JRadioButton rb_updates_off;
   private javax.swing.JRadioButton rb_updates_on;
   private javax.swing.JRadioButton rb_zp_notready;
   private javax.swing.JRadioButton rb_zp_ready;
   private javax.swing.JButton saveColors;
   private javax.swing.JPanel tab_behavior;
   private javax.swing.JPanel tab_color;
   private javax.swing.JPanel tab_extras;
   private javax.swing.JPanel tab_main;
   private javax.swing.JTabbedPane tabbedpane;
   private javax.swing.JButton zellenBHreset;
   /**
    * Width slider, 150 to 500 px, preset 250.
    */
   private javax.swing.JSlider zellenbreite;
   /**
    * Height slider, 36 to the JSlider default maximum of 100 px, preset 36.
    */
   private javax.swing.JSlider zellenhoehe;
   // End of variables declaration//GEN-END:variables
}
