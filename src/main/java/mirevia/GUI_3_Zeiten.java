/*
 * Swing window for step three of four in an import workflow. The user enters a start and end time
 * for each numbered lesson, can have end times computed from a lesson length, can save the times
 * to or load them from a text file, and then moves on to the next window. The table rows are built
 * from the constructor data when the window is shown. In daVinci 6 mode they come prefilled from
 * zeitenListe. The flag zeitengespeichert records whether the table was last saved and decides
 * whether 'weiter' and 'beenden' ask to save. On 'weiter' the sorted times, and in daVinci 6 mode
 * an entry list mapped to row numbers, are handed to GUI_4_SaveData.
 */
package mirevia;

import config.PConfig;

import constants.MyConstants;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Works in one of two modes chosen by the constructor. Plain mode shows max empty rows. daVinci 6
 * mode shows rows prefilled from zeitenListe and rewrites the entry list to row numbers before
 * passing it on.
 */
public final class GUI_3_Zeiten extends javax.swing.JFrame {

  /**
   * Highest lesson number, and in plain mode the table's row count. The daVinci 6 constructor
   * leaves it at 0, and weiter passes that 0 on to GUI_4_SaveData.
   */
  private int max = 0;
  /**
   * Timetable entries handed to the next step. In daVinci 6 mode weiter replaces it with the list
   * built by umschreibenFuerDaVinci6.
   */
  private ArrayList<String> listeMitStunden = null;
  /**
   * True only after a save wrote at least one line. Table property changes and end-time generation
   * reset it. While it is false, weiter and beenden ask whether to save.
   */
  private boolean zeitengespeichert = false;
  /**
   * Set only in daVinci 6 mode: one entry per lesson, whose two '#'-separated parts give start and
   * end, read from the first four characters of each part.
   */
  private ArrayList<String> zeitenListe;
  private boolean start = true;
  /**
   * An instance is needed because addPointsToTime is called on an object, unlike the static
   * helpers used elsewhere.
   */
  private Hilfsfunktionen hf = new Hilfsfunktionen();
  /**
   * Selects the daVinci 6 paths in formComponentShown and weiterActionPerformed. Only the
   * package-private constructor sets it.
   */
  private boolean daVinci6 = false;
  /**
   * db and abw are not read in this class; they are only handed on to GUI_4_SaveData.
   */
  private DB_Anfragen db;
  private MyConstants.ABWOCHEN_TYP abw;

  /**
   * Die GUI zum Speichern der Unterrichts-Anfangszeiten. Standard-Konstruktor.
   */
  public GUI_3_Zeiten(DB_Anfragen db, int max, ArrayList<String> listeMitStunden, MyConstants.ABWOCHEN_TYP abw) {
    // initComponents must run first because it creates the components that initFrame and the
    // handlers use. The table stays empty until the window is shown.
    initComponents();
    this.listeMitStunden = listeMitStunden;
    this.db = db;
    this.abw = abw;
    this.max = max;
    initFrame();
  }

  /**
   * Konstruktor für daVinci 6. zeitenListe: Start-Ende-Zeitarray; listeMitStunden: Stundenplaneinträge
   */
  GUI_3_Zeiten(DB_Anfragen db, ArrayList<String> zeitenListe, ArrayList<String> listeMitStunden,
      MyConstants.ABWOCHEN_TYP abw) {
    // Same order as the public constructor. The infos text is appended after initComponents has
    // set the default hint, so both texts appear.
    initComponents();
    this.db = db;
    this.abw = abw;
    this.listeMitStunden = listeMitStunden;
    this.zeitenListe = zeitenListe;
    initFrame();
    daVinci6 = true;
    infos.append(
        "\nDa Sie daVinci 6 verwenden, wurden die Zeiten automatisch ermittelt. Änderungen sollten nicht mehr notwendig sein. Falls Sie doch Änderungen vornehmen, kann dies dazu führen, dass Einträge verworfen werden. Sie erhalten beim Klick auf 'weiter' eine Meldung.");
  }

  /**
   * Centres the frame and sets its taskbar icon. Both constructors call it after initComponents.
   */
  private void initFrame() {
    Hilfsfunktionen.centerFrame(this);
    setIconImage(PConfigImporter.getTaskbarIcon(this));
  }

  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jLabel1 = new javax.swing.JLabel();
    beenden = new javax.swing.JButton();
    weiter = new javax.swing.JButton();
    jScrollPane1 = new javax.swing.JScrollPane();
    zeiten = new javax.swing.JTable();
    jScrollPane2 = new javax.swing.JScrollPane();
    meldungen = new javax.swing.JTextArea();
    jScrollPane3 = new javax.swing.JScrollPane();
    infos = new javax.swing.JTextArea();
    jLabel2 = new javax.swing.JLabel();
    zeitenSaveToFile = new javax.swing.JButton();
    zeitenLoadFromFile = new javax.swing.JButton();
    jLabel3 = new javax.swing.JLabel();
    stundendauer = new javax.swing.JTextField();
    jLabel4 = new javax.swing.JLabel();
    genEndzeiten = new javax.swing.JButton();

    // Closing the window from the title bar disposes it directly, without the save question that
    // beendenActionPerformed asks.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Unterrichtszeiten");
    addComponentListener(new java.awt.event.ComponentAdapter() {
      @Override
      public void componentShown(java.awt.event.ComponentEvent evt) {
        formComponentShown(evt);
      }
    });

    jLabel1.setFont(new java.awt.Font("Noto Sans", 0, 24)); // NOI18N
    jLabel1.setText("Schritt 3/4: Unterrichtszeiten eingeben");
    jLabel1.setFocusable(false);

    beenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
    beenden.setText("beenden");
    beenden.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        beendenActionPerformed(evt);
      }
    });

    weiter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/go-next-view.png"))); // NOI18N
    weiter.setText("weiter");
    weiter.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
    weiter.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        weiterActionPerformed(evt);
      }
    });

    // Placeholder model with no rows; formComponentShown replaces it with the same column layout
    // filled with the lesson rows. Column 0 is read-only and typed Integer, and the two time
    // columns are editable strings.
    zeiten.setModel(
        new javax.swing.table.DefaultTableModel(new Object[][] {

        }, new String[] { "Stunde", "Anfangszeit", "Endzeit" }) {
          Class[] types = new Class[] { java.lang.Integer.class, java.lang.String.class, java.lang.String.class };
          boolean[] canEdit = new boolean[] { false, true, true };

          @Override
          public Class getColumnClass(int columnIndex) {
            return types[columnIndex];
          }

          @Override
          public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit[columnIndex];
          }
        });
    zeiten.getTableHeader()
        .setReorderingAllowed(false);
    // Registered after the placeholder model is set. The model swap in formComponentShown and
    // later cell-editor changes therefore all clear zeitengespeichert through
    // zeitenPropertyChange.
    zeiten.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
      @Override
      public void propertyChange(java.beans.PropertyChangeEvent evt) {
        zeitenPropertyChange(evt);
      }
    });
    jScrollPane1.setViewportView(zeiten);
    if (zeiten.getColumnModel()
        .getColumnCount() > 0) {
      zeiten.getColumnModel()
          .getColumn(0)
          .setPreferredWidth(50);
    }

    jScrollPane2.setBorder(null);
    jScrollPane2.setFocusable(false);
    jScrollPane2.setOpaque(false);

    meldungen.setEditable(false);
    meldungen.setColumns(20);
    meldungen.setLineWrap(true);
    meldungen.setRows(1);
    meldungen.setWrapStyleWord(true);
    meldungen.setBorder(null);
    meldungen.setFocusable(false);
    meldungen.setOpaque(false);
    jScrollPane2.setViewportView(meldungen);

    jScrollPane3.setBorder(null);
    jScrollPane3.setOpaque(false);

    infos.setColumns(20);
    infos.setLineWrap(true);
    infos.setRows(2);
    infos.setText(
        "Bitte geben Sie die Anfangs- und Endzeiten Ihrer Unterrichtsstunden im Format H:MM ein.");
    infos.setWrapStyleWord(true);
    infos.setBorder(null);
    infos.setFocusable(false);
    infos.setOpaque(false);
    jScrollPane3.setViewportView(infos);

    jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about_32x32.png"))); // NOI18N
    jLabel2.setFocusable(false);

    zeitenSaveToFile.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
    zeitenSaveToFile.setText("Zeiten sichern");
    zeitenSaveToFile.setToolTipText("Zeiten in Datei speichern");
    zeitenSaveToFile.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        zeitenSaveToFileActionPerformed(evt);
      }
    });

    zeitenLoadFromFile.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/folder.png"))); // NOI18N
    zeitenLoadFromFile.setText("Zeiten laden");
    zeitenLoadFromFile.setToolTipText("Zeiten aus Datei laden");
    zeitenLoadFromFile.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        zeitenLoadFromFileActionPerformed(evt);
      }
    });

    jLabel3.setText("Stundendauer:");
    jLabel3.setFocusable(false);

    stundendauer.setHorizontalAlignment(javax.swing.JTextField.CENTER);
    // Default lesson length in minutes. genEndzeiten reads it as trimmed text, and so does
    // umschreibenFuerDaVinci6 in daVinci 6 mode.
    stundendauer.setText("45");

    jLabel4.setText("Minuten");
    jLabel4.setFocusable(false);

    genEndzeiten.setText("Endzeiten generieren");
    genEndzeiten.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        genEndzeitenActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(beenden)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE,
                            Short.MAX_VALUE)
                        .addComponent(weiter))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2))
                    .addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(zeitenSaveToFile)
                        .addGap(18, 18, 18)
                        .addComponent(zeitenLoadFromFile))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(stundendauer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                    javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel4)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(genEndzeiten))
                            .addComponent(jLabel1))
                        .addGap(0, 4, Short.MAX_VALUE)))
                .addContainerGap()));
    layout.setVerticalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                    javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(stundendauer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(genEndzeiten))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(zeitenLoadFromFile)
                    .addComponent(zeitenSaveToFile))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(beenden)
                    .addComponent(weiter))
                .addContainerGap()));

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Builds the table rows each time the window is shown, so showing it again rebuilds them from
   * the constructor data and drops any edits. In daVinci 6 mode an entry such as "0800#0845" gives
   * row 1 with "08:00" and "08:45". Each part needs at least four characters, or substring throws.
   * In plain mode max = 3 gives rows 1, 2 and 3 with empty times.
   */
  private void formComponentShown(java.awt.event.ComponentEvent evt) {// GEN-FIRST:event_formComponentShown

    Object inhalt[][];
    if (daVinci6) {
      meldungen.append("Es wurde Stunde " + zeitenListe.size() +
          " als höchste Stunde zum Importieren ermittelt.");
      meldungen.setForeground(Color.black);
      inhalt = new Object[zeitenListe.size()][3];
      for (int i = 0; i < zeitenListe.size(); i++) {
        Hilfsfunktionen.myDebug("TEST bearbeite Zeile " + i + ": " + zeitenListe.get(i));
        inhalt[i][0] = i + 1;
        inhalt[i][1] = zeitenListe.get(i)
            .split("#")[0].substring(0, 2) + ":"
            + zeitenListe.get(i)
                .split("#")[0].substring(2, 4);
        inhalt[i][2] = zeitenListe.get(i)
            .split("#")[1].substring(0, 2) + ":"
            + zeitenListe.get(i)
                .split("#")[1].substring(2, 4);
      }
    } else {
      meldungen.append("Es wurde Stunde " + max + " als höchste Stunde zum Importieren ermittelt.");
      meldungen.setForeground(Color.black);
      // Rows hold only two values here. DefaultTableModel pads each row to the three columns, so
      // the end cells start as null.
      inhalt = new Object[max][2];
      for (int i = 1; i <= max; i++) {
        inhalt[i - 1][0] = i;
      }
    }
    zeiten.setModel(
        new javax.swing.table.DefaultTableModel(inhalt, new String[] { "Stunde", "Anfangszeit", "Endzeit" }) {
          Class[] types = new Class[] { java.lang.Integer.class, java.lang.String.class, java.lang.String.class };
          boolean[] canEdit = new boolean[] { false, true, true };

          @Override
          public Class getColumnClass(int columnIndex) {
            return types[columnIndex];
          }

          @Override
          public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit[columnIndex];
          }
        });
    start = false;
  }// GEN-LAST:event_formComponentShown

  /**
   * Validates row by row, stops at the first problem and writes the reason to meldungen. It
   * returns true and enables weiter only if every row passes. Each row needs a non-blank start and
   * end that pass Hilfsfunktionen.isTimeFormat, and neither value may equal the same column in the
   * next row. The rows 08:00, 09:00, 08:00 therefore pass here, which is why save and weiter check
   * the sorted arrays again. An empty table passes.
   */
  private boolean sindZeitenKorrekt() {
    // Every table row is checked.
    for (int i = 0; i < zeiten.getRowCount(); i++) {
      if (zeiten.getValueAt(i, 1) == null
          || zeiten.getValueAt(i, 1)
              .toString()
              .trim()
              .equals("")
          || !Hilfsfunktionen.isTimeFormat(zeiten.getValueAt(i, 1)
              .toString())) {
        meldungen.setText("Ungültige Zeitangabe bei Stunde " + (i + 1) + "! Bitte korrigieren.");
        meldungen.setForeground(Color.red);
        return false;
      } else {
        // Teste auf doppelte Einträge in StartZeit
        if (i < (zeiten.getRowCount() - 1) && zeiten.getValueAt(i, 1) != null &&
            zeiten.getValueAt(i + 1, 1) != null &&
            zeiten.getValueAt(i, 1)
                .equals(zeiten.getValueAt(i + 1, 1))) {
          meldungen.append("Die Liste enthält doppelte Einträge. Bitte korrigieren Sie die Liste!");
          meldungen.setForeground(Color.red);
          return false;
          // Endzeit prüfen
        } else if (zeiten.getValueAt(i, 2) == null
            || zeiten.getValueAt(i, 2)
                .toString()
                .trim()
                .equals("")
            || !Hilfsfunktionen.isTimeFormat(zeiten.getValueAt(i, 2)
                .toString())) {
          meldungen.setText("Ungültige Zeitangabe bei Stunde " + (i + 1) + "! Bitte korrigieren.");
          meldungen.setForeground(Color.red);
          return false;
          // Teste auf doppelte Einträge in Endzeit
        } else if (i < (zeiten.getRowCount() - 1) && zeiten.getValueAt(i, 2) != null &&
            zeiten.getValueAt(i + 1, 2) != null &&
            zeiten.getValueAt(i, 2)
                .equals(zeiten.getValueAt(i + 1, 2))) {
          meldungen.append("Die Liste enthält doppelte Einträge. Bitte korrigieren Sie die Liste!");
          meldungen.setForeground(Color.red);
          return false;
        }
        // Written after each passing row, so it remains only if the loop ends without a failure.
        meldungen.setText("Alle Zeiten sind korrekt. Klicken Sie nun auf 'weiter'.");
        meldungen.setForeground(Color.black);
      }
    }
    weiter.setEnabled(true);
    return true;
  }

  /**
   * Any bound property change on the table marks the times as unsaved, including the cell editor
   * being set or removed when editing starts or stops.
   */
  private void zeitenPropertyChange(java.beans.PropertyChangeEvent evt) {// GEN-FIRST:event_zeitenPropertyChange
    zeitengespeichert = false;
  }// GEN-LAST:event_zeitenPropertyChange

  /**
   * Fills each end cell from its start cell plus stundendauer minutes, passing the duration as
   * trimmed text to Hilfsfunktionen.addMinutesToTime. Rows with an empty start, or a start that
   * fails isTimeFormat, keep their old end. If the duration fails istZahl, nothing changes and an
   * error is shown.
   */
  private void genEndzeitenActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_genEndzeitenActionPerformed

    if (Hilfsfunktionen.istZahl(stundendauer.getText()
        .trim())) {
      for (int i = 0; i < zeiten.getRowCount(); i++) {
        if (zeiten.getValueAt(i, 1) != null && !zeiten.getValueAt(i, 1)
            .toString()
            .isEmpty()) {
          String zeitAnfang = zeiten.getValueAt(i, 1)
              .toString();
          if (Hilfsfunktionen.isTimeFormat(zeitAnfang)) {
            zeiten.setValueAt(Hilfsfunktionen.addMinutesToTime(zeitAnfang, stundendauer.getText()
                .trim()),
                i, 2);
            // setValueAt changes the model, not a bound property of the table, so the property
            // listener would not reset the flag on its own.
            zeitengespeichert = false;
          }
        }
      }
    } else {
      meldungen.setForeground(Color.RED);
      meldungen.setText("Bitte geben Sie eine korrekte Stundendauer ein!");
    }
  }// GEN-LAST:event_genEndzeitenActionPerformed

  /**
   * Writes the validated times to config/uzeiten.txt under PConfig.getVerzeichnis(), one line per
   * row in the form start###end.
   */
  private void zeitenSaveToFileActionPerformed(java.awt.event.ActionEvent evt) {
    // Stopping an active edit commits the typed value into the model first. Without this, the cell
    // still being edited would be validated and saved with its old value.
    if (zeiten != null && zeiten.getCellEditor() != null) {
      zeiten.getCellEditor().stopCellEditing();
    }
    if (sindZeitenKorrekt()) {
      // Starts and ends are collected and passed to sortiereZeitenarray separately. Line i
      // therefore pairs the i-th element of each result, not the start and end of one table row.
      ArrayList<String> zeitenArray = new ArrayList<>();
      ArrayList<String> zeitenArrayEnde = new ArrayList<>();
      for (int i = 0; i < zeiten.getRowCount(); i++) {
        if (zeiten.getValueAt(i, 1) != null && !zeiten.getValueAt(i, 1)
            .toString()
            .trim()
            .equals("")) {
          zeitenArray.add(zeiten.getValueAt(i, 1)
              .toString()
              .trim());
        }
        if (zeiten.getValueAt(i, 2) != null && !zeiten.getValueAt(i, 2)
            .toString()
            .trim()
            .equals("")) {
          zeitenArrayEnde.add(zeiten.getValueAt(i, 2)
              .toString()
              .trim());
        }
      }
      String[] zeitenS = new String[zeitenArray.size()];
      for (int i = 0; i < zeitenArray.size(); i++) {
        zeitenS[i] = zeitenArray.get(i);
      }
      zeitenS = Hilfsfunktionen.sortiereZeitenarray(zeitenS);
      String[] zeitenSEnde = new String[zeitenArrayEnde.size()];
      for (int i = 0; i < zeitenArrayEnde.size(); i++) {
        zeitenSEnde[i] = zeitenArrayEnde.get(i);
      }
      zeitenS = Hilfsfunktionen.sortiereZeitenarray(zeitenS);
      zeitenSEnde = Hilfsfunktionen.sortiereZeitenarray(zeitenSEnde);
      // pruefeAufDoppelteZeiten runs on the sorted arrays, so it can catch repeats anywhere in a
      // column, not only between neighbouring rows as sindZeitenKorrekt does. A hit disables
      // weiter until the next successful validation.
      if (Hilfsfunktionen.pruefeAufDoppelteZeiten(zeitenS)) {
        weiter.setEnabled(false);
        meldungen.setText("Die Liste enthält doppelte Einträge. Bitte korrigieren Sie die Liste!");
        meldungen.setForeground(Color.red);
      } else if (Hilfsfunktionen.pruefeAufDoppelteZeiten(zeitenSEnde)) {
        weiter.setEnabled(false);
        meldungen.setText("Die Liste enthält doppelte Einträge. Bitte korrigieren Sie die Liste!");
        meldungen.setForeground(Color.red);
      } else {
        // The old file is deleted first and then rebuilt line by line through
        // schreibeZeileInDatei. Both arrays hold one element per row here, because
        // sindZeitenKorrekt required a start and an end in every row.
        Hilfsfunktionen.loescheDatei(PConfig.getVerzeichnis() + "config"
            + System.getProperty("file.separator") + "uzeiten.txt");

        for (int i = 0; i < zeitenS.length; i++) {
          Hilfsfunktionen.schreibeZeileInDatei(PConfig.getVerzeichnis() + "config"
              + System.getProperty("file.separator") + "uzeiten.txt", zeitenS[i] + "###"
                  + zeitenSEnde[i]);
          // Set inside the loop, so an empty table writes nothing and leaves the flag false even
          // though the success text appears.
          zeitengespeichert = true;
        }

        meldungen.setText("Die Zeiten wurden gespeichert.");
        meldungen.setForeground(Color.BLACK);
        Hilfsfunktionen.myDebug("INFO geschrieben nach: " + PConfig.getVerzeichnis() + "config"
            + System.getProperty("file.separator") + "uzeiten.txt");
      }
    }

  }

  /**
   * Fills the table from config/uzeiten.txt. Line i goes to row i with its number in column 0,
   * split at "###" into start and end, or into the start cell alone if the line has no separator.
   * Rows beyond the file's length keep their values. Any exception in the loop, such as a file
   * with more lines than the table has rows (DefaultTableModel.setValueAt then fails on the
   * missing row), shows an error. Rows written before that point stay changed.
   */
  private void zeitenLoadFromFileActionPerformed(java.awt.event.ActionEvent evt) {
    if (zeiten != null && zeiten.getCellEditor() != null) {
      zeiten.getCellEditor().stopCellEditing();
    }
    ArrayList zeitenD = Hilfsfunktionen.leseDatei(PConfig.getVerzeichnis() + "config"
        + System.getProperty("file.separator") + "uzeiten.txt");
    if (zeitenD == null || zeitenD.isEmpty()) {
      meldungen.setText("Die Zeitendatei existiert nicht oder ist leer.");
    } else {
      boolean error = false;
      try {
        for (int i = 0; i < zeitenD.size(); i++) {
          zeiten.setValueAt(i + 1, i, 0);
          if (zeitenD.get(i)
              .toString()
              .contains("###")) {
            zeiten.setValueAt(Hilfsfunktionen.trenneString(zeitenD.get(i)
                .toString(), "###")[0], i, 1);
            zeiten.setValueAt(Hilfsfunktionen.trenneString(zeitenD.get(i)
                .toString(), "###")[1], i, 2);
          } else {
            zeiten.setValueAt(zeitenD.get(i)
                .toString(), i, 1);
          }
        }
      } catch (Exception e) {
        meldungen.setText("Die Zeitendatei ist nicht korrekt.");
        error = true;
      }
      // A successful read is followed by validation, whose text replaces or is appended to this
      // message and which decides whether weiter is enabled.
      if (!error) {
        meldungen.setText("Die Zeitendatei wurden eingelesen.\n");
        sindZeitenKorrekt();
      }
    }
  }

  /**
   * Commits any edit, validates, offers to save, then rebuilds the sorted start and end arrays
   * from the table independently of the save. It opens GUI_4_SaveData before disposing this
   * window.
   */
  private void weiterActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_weiterActionPerformed
    if (zeiten != null && zeiten.getCellEditor() != null) {
      zeiten.getCellEditor().stopCellEditing();
    }
    if (sindZeitenKorrekt()) {
      if (!zeitengespeichert) {
        // Only YES saves. NO, CANCEL and closing the dialog all continue to the next step.
        if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(this, "Sollen die Zeiten gespeichert werden?", "Speichern?",
            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE)) {
          zeitenSaveToFileActionPerformed(null);
        }
      }
      ArrayList<String> zeitenArray = new ArrayList<>();
      for (int i = 0; i < zeiten.getRowCount(); i++) {
        if (zeiten.getValueAt(i, 1) != null && !zeiten.getValueAt(i, 1)
            .toString()
            .trim()
            .equals("")) {
          zeitenArray.add(zeiten.getValueAt(i, 1)
              .toString()
              .trim());
        }
      }
      String[] zeitenS = new String[zeitenArray.size()];
      for (int i = 0; i < zeitenArray.size(); i++) {
        zeitenS[i] = zeitenArray.get(i);
      }
      zeitenS = Hilfsfunktionen.sortiereZeitenarray(zeitenS);

      ArrayList<String> zeitenArrayEnde = new ArrayList<>();
      for (int i = 0; i < zeiten.getRowCount(); i++) {
        if (zeiten.getValueAt(i, 2) != null && !zeiten.getValueAt(i, 2)
            .toString()
            .trim()
            .equals("")) {
          zeitenArrayEnde.add(zeiten.getValueAt(i, 2)
              .toString()
              .trim());
        }
      }
      String[] zeitenSEnde = new String[zeitenArrayEnde.size()];
      for (int i = 0; i < zeitenArrayEnde.size(); i++) {
        zeitenSEnde[i] = zeitenArrayEnde.get(i);
      }
      zeitenSEnde = Hilfsfunktionen.sortiereZeitenarray(zeitenSEnde);

      // Same duplicate check as in the save handler, needed here because the save may have been
      // declined.
      if (Hilfsfunktionen.pruefeAufDoppelteZeiten(zeitenS) ||
          Hilfsfunktionen.pruefeAufDoppelteZeiten(zeitenSEnde)) {
        weiter.setEnabled(false);
        meldungen.setText("Die Liste enthält doppelte Einträge. Bitte korrigieren Sie die Liste!");
        meldungen.setForeground(Color.red);
      } else {
        boolean error = false;
        // In daVinci 6 mode the entries are mapped to table rows. The duration is only checked for
        // being non-empty, not with istZahl as genEndzeiten does.
        if (daVinci6) {
          if (stundendauer.getText()
              .trim()
              .isEmpty()) {
            meldungen.setText("Sie müssen die Stundendauer eingeben!");
            meldungen.setForeground(Color.red);
            error = true;
          } else {
            listeMitStunden = umschreibenFuerDaVinci6(listeMitStunden);
          }
        }
        if (!error) {
          // Receives the sorted time arrays and, in daVinci 6 mode, the rewritten list. This
          // window is disposed only after the next one has been made visible.
          new GUI_4_SaveData(db, listeMitStunden, zeitenS, zeitenSEnde, max, abw).setVisible(true);
          this.dispose();
        }
      }
    }
  }

  /**
   * Offers to save unsaved times and then closes in every case: after NO or CANCEL, and also when
   * the save fails validation.
   */
  private void beendenActionPerformed(java.awt.event.ActionEvent evt) {
    if (zeiten != null && zeiten.getCellEditor() != null) {
      zeiten.getCellEditor().stopCellEditing();
    }
    if (!zeitengespeichert) {
      if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(this, "Sollen die Zeiten gespeichert werden?", "Speichern?",
          JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE)) {
        zeitenSaveToFileActionPerformed(null);
      }
    }
    this.dispose();
  }

  /**
   * Maps each '#'-separated entry to a table row by matching its times against the "start#end"
   * strings from getZeitenAusTable. Fields 1 and 2 hold start and end and pass through
   * hf.addPointsToTime; fields 0 and 3 are copied; field 4 equal to "90" marks a double lesson.
   * Each match yields "field0#field3#row" with a 1-based row, so index 2 gives row 3. Entries that
   * find no match are left out. Each entry needs at least five fields.
   */
  private ArrayList umschreibenFuerDaVinci6(ArrayList<String> listeMitStunden) {
    ArrayList<String> zeitenAusTable = getZeitenAusTable();
    ArrayList<String> listeMitStundenNEU = new ArrayList<>();
    String temp2 = "";
    String temp3 = "";
    int erfolgreich = 0;
    int ausgelassen = 0;
    int stunde = -1;
    int stunde1 = -1;
    int stunde2 = -1;
    for (String item : listeMitStunden) {
      Hilfsfunktionen.myDebug("INFO schreibe um: " + item);
      String[] temp = item.split("#");
      // A double lesson yields up to two output entries. The first lesson runs from the start to
      // the start plus one duration, and the second from there by one more duration. Field 2 is
      // not read in this branch.
      if (temp[4].equals("90")) {
        Hilfsfunktionen.myDebug("INFO DOPPELSTUNDE");

        // The duration is read from the text field at this moment, so a value changed after the
        // table was filled shifts these computed times and can make the lookups miss.
        String temp4 = Hilfsfunktionen.addMinutesToTime(hf.addPointsToTime(temp[1]), stundendauer.getText()
            .trim());
        String temp5 = Hilfsfunktionen.addMinutesToTime(temp4, stundendauer.getText()
            .trim());

        Hilfsfunktionen.myDebug("TEST temp4=" + temp4 + " temp5=" + temp5);

        stunde1 = zeitenAusTable.indexOf(hf.addPointsToTime(temp[1]) + "#" + temp4);
        stunde2 = zeitenAusTable.indexOf(temp4 + "#" + temp5);

        // Suche 2. Stunde in Schritten von 5 Minuten verschoben (bis 60 Minuten)
        for (int counter = 0; stunde2 == -1 && counter < 12; counter++) {
          String verschiebung = String.valueOf(5 * (counter + 1));
          stunde2 = zeitenAusTable.indexOf(Hilfsfunktionen.addMinutesToTime(temp4, verschiebung) + "#"
              + Hilfsfunktionen.addMinutesToTime(temp5, verschiebung));
          Hilfsfunktionen.myDebug("TEST suche nächste Stunde... " + Hilfsfunktionen.addMinutesToTime(temp4, verschiebung)
              + "#" + Hilfsfunktionen.addMinutesToTime(temp5, verschiebung));
        }

        // Each half is added or skipped on its own, so one double lesson can yield two, one or no
        // entries.
        if (stunde1 >= 0) {
          temp2 = temp[0] + "#" + temp[3] + "#" + (stunde1 + 1);
          erfolgreich++;
          listeMitStundenNEU.add(temp2);
        } else {
          Hilfsfunktionen.myDebug("TEST ausgelassen...");
          ausgelassen++;
        }
        if (stunde2 >= 0) {
          temp3 = temp[0] + "#" + temp[3] + "#" + (stunde2 + 1);
          erfolgreich++;
          listeMitStundenNEU.add(temp3);
        } else {
          Hilfsfunktionen.myDebug("TEST ausgelassen...");
          ausgelassen++;
        }
        Hilfsfunktionen.myDebug("INFO stunde1 --> " + temp2);
        Hilfsfunktionen.myDebug("INFO stunde2 --> " + temp3);

      } else { // Einzelstunden
        Hilfsfunktionen.myDebug("INFO EINZELSTUNDE");

        // The lookup is an exact string match, so the converted times must equal the cell text
        // character for character. For example, an entry matching the cells of the first row gets
        // index 0 and output row 1.
        stunde = zeitenAusTable.indexOf(hf.addPointsToTime(temp[1]) + "#" + hf.addPointsToTime(temp[2]));
        Hilfsfunktionen.myDebug("Stunde = " + stunde + " für " + hf.addPointsToTime(temp[1]) + "#"
            + hf.addPointsToTime(temp[2]));
        if (stunde >= 0) {
          temp2 = temp[0] + "#" + temp[3] + "#" + (stunde + 1);
          erfolgreich++;
          listeMitStundenNEU.add(temp2);
        } else {
          ausgelassen++;
        }
        Hilfsfunktionen.myDebug("INFO stunde45 --> " + temp2);
      }

    }

    // The message counts only the entries that were matched and kept.
    JOptionPane.showMessageDialog(this,
        "Hinweis: Es wurden " + erfolgreich + " Stundeplaneinträge übernommen.", "Hinweis",
        JOptionPane.INFORMATION_MESSAGE);

    return listeMitStundenNEU;
  }

  /**
   * Returns one "start#end" string per row, at the same index as the row, so indexOf results map
   * straight to row numbers. Every cell must be non-null; weiter calls this only after
   * sindZeitenKorrekt has checked that.
   */
  private ArrayList<String> getZeitenAusTable() {
    ArrayList<String> temp = new ArrayList<>();

    for (int zeile = 0; zeile < zeiten.getRowCount(); zeile++) {
      temp.add(zeiten.getValueAt(zeile, 1)
          .toString() + "#" + zeiten.getValueAt(zeile, 2)
              .toString());
      Hilfsfunktionen.myDebug("Zeiten aus Tabelle: " + zeiten.getValueAt(zeile, 1)
          .toString() + "#" + zeiten.getValueAt(zeile, 2)
              .toString());
    }

    return temp;
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton beenden;
  private javax.swing.JButton genEndzeiten;
  private javax.swing.JTextArea infos;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JScrollPane jScrollPane2;
  private javax.swing.JScrollPane jScrollPane3;
  private javax.swing.JTextArea meldungen;
  private javax.swing.JTextField stundendauer;
  private javax.swing.JButton weiter;
  private javax.swing.JTable zeiten;
  private javax.swing.JButton zeitenLoadFromFile;
  private javax.swing.JButton zeitenSaveToFile;
  // End of variables declaration//GEN-END:variables
}
