/*
 * Modal dialog that asks for a maximum group size from 1 to 5 and for the kind it applies to: MP,
 * PR/BLL or all. The choice is stored in a ReturnValues object that getRV hands out. The buttons
 * only hide the dialog, so that object can still be read after the blocking setVisible(true) call
 * returns. Cancelling stores ABBRECHEN with a size of -1 as a marker the caller can test.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle.ComponentPlacement;

public final class CustomOptionpane extends JDialog {

    /**
     * What the chosen size applies to; ABBRECHEN marks that the dialog was cancelled rather than
     * applied.
     */
    public enum PART {

        MP, PR, ALL, ABBRECHEN
    };
    
    /**
     * Created once per dialog and changed in place by both buttons, so getRV returns the same
     * object before and after the dialog is shown.
     */
    private ReturnValues rv = new ReturnValues();

    public CustomOptionpane(JFrame parent) {
        // Modal: a setVisible(true) call blocks until one of the buttons hides the dialog.
        super(parent, true);
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        bg_max = new ButtonGroup();
        bg_art = new ButtonGroup();
        jLabel1 = new JLabel();
        rb_5 = new JRadioButton();
        rb_3 = new JRadioButton();
        rb_2 = new JRadioButton();
        rb_4 = new JRadioButton();
        rb_1 = new JRadioButton();
        jLabel2 = new JLabel();
        rb_mp = new JRadioButton();
        rb_pr = new JRadioButton();
        anwenden = new JButton();
        rb_all = new JRadioButton();
        abbrechen = new JButton();

        // Closing through the window frame disposes the dialog without touching rv, which then
        // still holds 3 and ALL unless a button set it earlier.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Bitte wählen");
        setLocationByPlatform(true);

        jLabel1.setText("Bitte wählen Sie die maximale Gruppengröße:");
        jLabel1.setFocusable(false);

        // Each ButtonGroup allows at most one selected radio button. Because rb_3 and rb_all are
        // preselected, exactly one per group stays selected: clicking a selected radio button
        // again does not clear it.
        bg_max.add(rb_5);
        rb_5.setText("5");

        bg_max.add(rb_3);
        // Preselected to match the default max of 3 in ReturnValues.
        rb_3.setSelected(true);
        rb_3.setText("3");

        bg_max.add(rb_2);
        rb_2.setText("2");

        bg_max.add(rb_4);
        rb_4.setText("4");

        bg_max.add(rb_1);
        rb_1.setText("1");

        jLabel2.setText("Anwenden auf:");
        jLabel2.setFocusable(false);

        bg_art.add(rb_mp);
        rb_mp.setText("MP");

        bg_art.add(rb_pr);
        rb_pr.setText("PR/BLL");

        anwenden.setIcon(new ImageIcon(getClass().getResource("/resources/go-next.png"))); // NOI18N
        anwenden.setText("anwenden");
        anwenden.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                anwendenActionPerformed(evt);
            }
        });

        bg_art.add(rb_all);
        // Preselected to match the default PART.ALL in ReturnValues.
        rb_all.setSelected(true);
        rb_all.setText("alle");

        abbrechen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png"))); // NOI18N
        abbrechen.setText("abbrechen");
        abbrechen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                abbrechenActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addGroup(layout.createSequentialGroup()
                                    .addGap(6, 6, 6)
                                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                            .addComponent(rb_all)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(rb_mp)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(rb_pr))
                                        .addGroup(layout.createSequentialGroup()
                                            .addComponent(rb_5)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(rb_4)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(rb_3)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(rb_2)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(rb_1)))))
                            .addGap(0, 49, Short.MAX_VALUE))
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(abbrechen)
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(anwenden)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(rb_5)
                        .addComponent(rb_2)
                        .addComponent(rb_3)
                        .addComponent(rb_4)
                        .addComponent(rb_1))
                    .addGap(18, 18, 18)
                    .addComponent(jLabel2)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(rb_mp)
                        .addComponent(rb_pr)
                        .addComponent(rb_all))
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(anwenden)
                        .addComponent(abbrechen))
                    .addContainerGap())
        );

        pack();
    }
    /**
     * Reads the selected button of each group; for example, rb_4 with rb_mp gives max 4 and
     * PART.MP. The if chains have no else branch, but the preselection ensures that one branch of
     * each chain matches.
     */
    private void anwendenActionPerformed(ActionEvent evt) {
        if (rb_1.isSelected()) {
            rv.setMax(1);
        } else if (rb_2.isSelected()) {
            rv.setMax(2);
        } else if (rb_3.isSelected()) {
            rv.setMax(3);
        } else if (rb_4.isSelected()) {
            rv.setMax(4);
        } else if (rb_5.isSelected()) {
            rv.setMax(5);
        }
        if (rb_all.isSelected()) {
            rv.setArt(PART.ALL);
        } else if (rb_mp.isSelected()) {
            rv.setArt(PART.MP);
        } else if (rb_pr.isSelected()) {
            rv.setArt(PART.PR);
        }
        // Hides instead of disposing, so the modal setVisible call returns and the result stays
        // readable.
        setVisible(false);
    }

    private void abbrechenActionPerformed(ActionEvent evt) {
        // -1 lies outside the range 1 to 5 of real sizes, so it cannot be mistaken for a choice.
        rv.setArt(PART.ABBRECHEN);
        rv.setMax(-1);
        setVisible(false);
    }
    
    /**
     * Returns the object itself, so a later button press changes what the caller already holds.
     */
    public ReturnValues getRV() {
        return rv;
    }
    
    /**
     * Inner class, so each object belongs to one dialog; the initial values here are what getRV
     * reports if no button was pressed.
     */
    class ReturnValues {
        private int max = 3;
        private PART art = PART.ALL;
        
        public void setMax(int max) {
            this.max = max;
        }
        
        public void setArt(PART art) {
            this.art = art;
        }
        
        public PART getPart() {
            return art;
        }
        
        public int getMax() {
            return max;
        }
        
    }

    /**
     * Form components assigned in initComponents; anwendenActionPerformed maps rb_1 to rb_5 to the
     * sizes 1 to 5.
     */
    private JButton abbrechen;
    private JButton anwenden;
    private ButtonGroup bg_art;
    private ButtonGroup bg_max;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JRadioButton rb_1;
    private JRadioButton rb_2;
    private JRadioButton rb_3;
    private JRadioButton rb_4;
    private JRadioButton rb_5;
    private JRadioButton rb_all;
    private JRadioButton rb_mp;
    private JRadioButton rb_pr;
}
