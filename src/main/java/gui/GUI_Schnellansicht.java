/*
 * A single Swing window shows a grid of time slots by day, marking where one chosen teacher or one
 * chosen exam candidate is scheduled, with data loaded through DB_Anfragen. getInstance creates
 * the window on its first call and shows it again on later calls. Each time the frame goes from
 * hidden to shown, formComponentShown refills both combo boxes and builds a fresh table model with
 * a time column followed by one column per day. Picking an entry in either combo box resets the
 * other box to its placeholder, blanks the grid through loescheKreuze, writes marks into cells and
 * installs a renderer that colours those marks. The refresh button re-runs whichever of the two
 * handlers matches the current selection.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public final class GUI_Schnellansicht extends JFrame {
    /**
     * Cached window shared by every getInstance call; once it exists, the db argument of later
     * calls is ignored.
     */
    private static GUI_Schnellansicht INSTANCE = null;
    /**
     * Stays false until the teacher box has been filled once, so selection events fired by
     * removeAllItems and addItem during the first fill do not reach the database.
     */
    private boolean lehrkraftFilled = false;
    /**
     * Same guard as lehrkraftFilled, for the candidate box.
     */
    private boolean prueflingFilled = false;
    private final DB_Anfragen db;

    /**
     * Creates new form GUI_Schnellansicht
     */
    public GUI_Schnellansicht(DB_Anfragen db) {
        // initComponents must run before initFrame because initFrame reads the checkbox it
        // creates; db is assigned last, which is enough because the handlers that use it only run
        // once the frame is shown.
        initComponents();
        initFrame();
        this.db = db;
    }

    public static GUI_Schnellansicht getInstance(DB_Anfragen db) {
        if (INSTANCE == null) {
            INSTANCE = new GUI_Schnellansicht(db);
        }

        // The componentShown event, and with it the data reload, only fires when the frame changes
        // from hidden to shown, for example after it was closed and disposed; calling this on an
        // already visible frame reloads nothing.
        INSTANCE.setVisible(true);
        return INSTANCE;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        lehrkraft = new JComboBox<>();
        pruefling = new JComboBox<>();
        cb_vordergrund = new JCheckBox();
        refresh = new JButton();
        jScrollPane1 = new JScrollPane();
        sansicht = new JTable();

        // Closing disposes the frame, but INSTANCE still refers to it, so the next getInstance
        // shows the same object again.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Schnellansicht");
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jPanel1.setPreferredSize(new Dimension(533, 30));

        lehrkraft.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
        // Index 0 always holds this placeholder text, and every handler treats index 0 as "no
        // teacher chosen".
        lehrkraft.setModel(new DefaultComboBoxModel<>(new String[] {"-- bitte Lehrkraft wählen --" }));
        // Lets the mouse wheel step through the entries without opening the list.
        lehrkraft.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                lehrkraftMouseWheelMoved(evt);
            }
        });
        lehrkraft.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lehrkraftActionPerformed(evt);
            }
        });

        pruefling.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
        // Same placeholder rule as the teacher box: index 0 means "no candidate chosen".
        pruefling.setModel(new DefaultComboBoxModel<>(new String[] {"-- bitte Prüfling wählen --" }));
        pruefling.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                prueflingMouseWheelMoved(evt);
            }
        });
        pruefling.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prueflingActionPerformed(evt);
            }
        });

        cb_vordergrund.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
        cb_vordergrund.setSelected(true);
        cb_vordergrund.setText("im Vordergrund halten");
        cb_vordergrund.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cb_vordergrundActionPerformed(evt);
            }
        });

        refresh.setIcon(new ImageIcon(getClass().getResource("/resources/refresh_16.png"))); // NOI18N
        refresh.setToolTipText("aktualisieren");
        refresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lehrkraft, 0, -1, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(pruefling, 0, -1, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cb_vordergrund)
                .addGap(18, 18, 18)
                .addComponent(refresh, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(refresh)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lehrkraft, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(pruefling, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cb_vordergrund))))
        );

        sansicht.setFont(new Font("Dialog", 0, 10)); // NOI18N
        // Placeholder model with four fixed columns; formComponentShown replaces it before any
        // data is shown.
        sansicht.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Every column is read-only, so users cannot type into the grid.
                return canEdit [columnIndex];
            }
        });
        sansicht.setName("sansicht"); // NOI18N
        // Fixed column order keeps each displayed day column in the order supplied by the
        // database.
        sansicht.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(sansicht);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 795, Short.MAX_VALUE)
            .addComponent(jScrollPane1)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        // Each entry's toString becomes the item text, and that same text is later passed to
        // getSchnellansichtLehrkraft as the lookup key.
        ArrayList lehrer = db.getAlleLehrer();
        // Clearing first keeps repeated shows from duplicating entries; the placeholder is
        // re-added so index 0 keeps its meaning.
        lehrkraft.removeAllItems();
        lehrkraft.addItem("-- bitte Lehrkraft wählen --");
        for (int i = 0; i < lehrer.size(); i++) {
            lehrkraft.addItem(lehrer.get(i).toString());
        }
        // Set only after filling, so on the first show the fill events above are ignored by
        // lehrkraftActionPerformed.
        lehrkraftFilled = true;

        ArrayList prueflinge = db.getAllePrueflingsNamen();
        pruefling.removeAllItems();
        pruefling.addItem("-- bitte Prüfling wählen --");
        for (int i = 0; i < prueflinge.size(); i++) {
            pruefling.addItem(prueflinge.get(i).toString());
        }
        prueflingFilled = true;

        ArrayList<String> tage = db.getTage();
        ArrayList<String> zeiten = db.getZeiten();
        // A new model is built on every show, so day and time changes in the database appear after
        // reopening; cells are read-only here too.
        DefaultTableModel mytable = new DefaultTableModel() {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        // The header array set below replaces these columns, so the header's length decides the
        // final column count.
        for (int s = 0; s < tage.size(); s++) {
            mytable.addColumn(tage.get(s));
        }
        sansicht.setFont(new Font("Dialog", Font.PLAIN, 10));
        //Spaltennamen berechnen und setzen
        String[] header = new String[1 + tage.size()];
        header[0] = "";
        // The header has one extra leading blank column for the times; for tage = [A, B] the
        // header becomes ["", A, B], giving three columns.
        for (int i = 0; i < tage.size(); i++) {
            header[i + 1] = tage.get(i);
        }
        mytable.setColumnIdentifiers(header);

        //Anzahl der Zeilen setzen
        mytable.setNumRows(zeiten.size());

        sansicht.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 10));

        //Zeiten erzeugen
        for (int z = 0; z < zeiten.size(); z++) {

            // Only the part after the first '#' is shown, so "x#y" appears as "y"; a time string
            // without '#' makes index 1 out of range and throws.
            mytable.setValueAt(zeiten.get(z).split("#")[1], z, 0);
        }

        sansicht.setModel(mytable);
    }//GEN-LAST:event_formComponentShown

    private void lehrkraftActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lehrkraftActionPerformed
        // Acts only after the box has been filled once and a real teacher, not the placeholder, is
        // selected; the event argument is never read, which lets refresh pass null.
        if (lehrkraftFilled && lehrkraft.getSelectedIndex() > 0) {
            // Resetting the candidate box fires prueflingActionPerformed, which stops at its own
            // index-0 check, so only this handler updates the grid.
            pruefling.setSelectedIndex(0);
            // Each row holds a time-row index, a model column index (column 0 holds the times) and
            // a role code; codes 0, 1 and 2 become "Prüfer", "Vorsitz" and "Protokoll", and any
            // other code leaves the cell blank.
            int[][] einsaetze = db.getSchnellansichtLehrkraft(lehrkraft.getSelectedItem().toString());
            DefaultTableModel mytable = (DefaultTableModel) sansicht.getModel();
            // Blanks marks from the previous selection before the new ones are written.
            loescheKreuze(mytable);
            if (einsaetze != null) {
                for (int[] einsaetze1 : einsaetze) {
                    switch (einsaetze1[2]) {
                        case 0:
                            mytable.setValueAt("Prüfer", einsaetze1[0], einsaetze1[1]);
                            break;
                        case 1:
                            mytable.setValueAt("Vorsitz", einsaetze1[0], einsaetze1[1]);
                            break;
                        case 2:
                            mytable.setValueAt("Protokoll", einsaetze1[0], einsaetze1[1]);
                            break;
                    }



                    // The renderer is registered for Object, so it covers every cell, including
                    // the time column; it colours by the cell text: "Prüfer" red, "Vorsitz"
                    // yellow, "Protokoll" green, any other text white.
                    sansicht.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
                        public Component getTableCellRendererComponent(
                                JTable table, Object value, boolean isSelected,
                                boolean hasFocus, int row, int column) {
                            super.getTableCellRendererComponent(table, value,
                                    isSelected, hasFocus, row, column);


                            if (value != null) {
                                switch (value.toString()) {
                                    case "Prüfer":
                                        setBackground(Color.RED);
                                        break;
                                    case "Vorsitz":
                                        setBackground(Color.YELLOW);
                                        break;
                                    case "Protokoll":
                                        setBackground(Color.GREEN);
                                        break;
                                    default:
                                        setBackground(Color.WHITE);
                                        break;
                                }

                            }
                            return this;
                        }
                    });

                    // Setting the same model again makes the table repaint with the new renderer
                    // and values.
                    sansicht.setModel(mytable);
                }
            }
        }
    }//GEN-LAST:event_lehrkraftActionPerformed

    private void cb_vordergrundActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cb_vordergrundActionPerformed
        // Applies the checkbox state each time it is toggled.
        if (cb_vordergrund.isSelected()) {
            setAlwaysOnTop(true);
        } else {
            setAlwaysOnTop(false);
        }
    }//GEN-LAST:event_cb_vordergrundActionPerformed

    private void prueflingActionPerformed(ActionEvent evt) {//GEN-FIRST:event_prueflingActionPerformed
        if (prueflingFilled && pruefling.getSelectedIndex() > 0) {
            // Resetting the teacher box fires lehrkraftActionPerformed, which ignores index 0, so
            // it cannot overwrite the candidate grid.
            lehrkraft.setSelectedIndex(0);
            // Only the first two values of each row, the time row and the model column, are used
            // here; the cell gets a single space.
            int[][] einsaetze = db.getSchnellansichtPruefling(pruefling.getSelectedItem().toString());
            DefaultTableModel mytable = (DefaultTableModel) sansicht.getModel();
            loescheKreuze(mytable);
            if (einsaetze != null) {
                for (int[] einsaetze1 : einsaetze) {
                    mytable.setValueAt(" ", einsaetze1[0], einsaetze1[1]);

                    // A single space is how candidate slots are told apart from the empty strings
                    // written by loescheKreuze; such cells turn blue and all other cells,
                    // including the times, are white.
                    sansicht.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
                        public Component getTableCellRendererComponent(
                                JTable table, Object value, boolean isSelected,
                                boolean hasFocus, int row, int column) {
                            super.getTableCellRendererComponent(table, value,
                                    isSelected, hasFocus, row, column);


                            if (value != null && value.toString().equals(" ")) {

                                setBackground(Color.BLUE);
                            } else {
                                setBackground(Color.WHITE);
                            }
                            return this;
                        }
                    });

                    sansicht.setModel(mytable);
                }
            }
        }
    }//GEN-LAST:event_prueflingActionPerformed

    private void refreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshActionPerformed
        // With no teacher selected the candidate view is refreshed; if the candidate box is also
        // at its placeholder, nothing changes.
        if (lehrkraft.getSelectedIndex() == 0) {
            prueflingActionPerformed(null);
        } else {
            lehrkraftActionPerformed(null);
        }
    }//GEN-LAST:event_refreshActionPerformed

    private void lehrkraftMouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_lehrkraftMouseWheelMoved
        // Negative rotation (wheel up) moves to the previous entry and stops at index 0; positive
        // rotation moves to the next entry and stops at the last one.
        if (evt.getWheelRotation() < 0) {
            if (lehrkraft.getSelectedIndex() > 0) {
                // Changing the index fires the action listener, so scrolling loads each teacher's
                // grid in turn.
                lehrkraft.setSelectedIndex(lehrkraft.getSelectedIndex() - 1);
            }
        } else {
            if (lehrkraft.getSelectedIndex() < lehrkraft.getItemCount() - 1) {
                lehrkraft.setSelectedIndex(lehrkraft.getSelectedIndex() + 1);
            }
        }
    }//GEN-LAST:event_lehrkraftMouseWheelMoved

    private void prueflingMouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_prueflingMouseWheelMoved
        // Same stepping rules as the teacher box.
        if (evt.getWheelRotation() < 0) {
            if (pruefling.getSelectedIndex() > 0) {
                pruefling.setSelectedIndex(pruefling.getSelectedIndex() - 1);
            }
        } else {
            if (pruefling.getSelectedIndex() < pruefling.getItemCount() - 1) {
                pruefling.setSelectedIndex(pruefling.getSelectedIndex() + 1);
            }
        }
    }//GEN-LAST:event_prueflingMouseWheelMoved

    private void loescheKreuze(DefaultTableModel mytable) {
        // Starts at column 1 so the time labels in column 0 survive; every other cell is set to
        // the empty string, which the renderers paint white.
        for (int s = 1; s < mytable.getColumnCount(); s++) {
            for (int z = 0; z < mytable.getRowCount(); z++) {
                mytable.setValueAt("", z, s);
            }
        }
        // Re-sets the model so the blanked grid repaints even if no new marks follow.
        sansicht.setModel(mytable);
    }

    private void initFrame() {
        // Window icon comes from PConfig.
        setIconImage(PConfig.getTaskbarIcon(this));
        // The checkbox starts selected in initComponents, so the window opens always on top unless
        // that default is changed.
        if (cb_vordergrund.isSelected()) {
            setAlwaysOnTop(true);
        } else {
            setAlwaysOnTop(false);
        }
    }
    // Variables declaration//GEN-BEGIN:variables
    private JCheckBox cb_vordergrund;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    /**
     * Raw combo box holding the placeholder plus names as Strings; selected items are read back
     * with toString.
     */
    private JComboBox lehrkraft;
    private JComboBox pruefling;
    private JButton refresh;
    private JTable sansicht;
    // End of variables declaration//GEN-END:variables
}
