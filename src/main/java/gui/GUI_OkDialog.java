/*
 * Shows a message next to an info icon with a single ok button, as a modal or modeless dialog
 * depending on the constructor flag. The constructor stores the message, and formComponentShown
 * copies it into the text area when the dialog is shown. The ok button and the close box both just
 * dispose the dialog.
 */
package gui;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class GUI_OkDialog
    extends JDialog
{

    private String meldungsText = "";

    /**
     * Inside the constructor, meldung names the String parameter, not the text area field. With
     * modal true, setVisible(true) blocks the caller until the dialog is disposed.
     */
    public GUI_OkDialog(JFrame parent, boolean modal, String meldung)
    {
        super(parent, modal);

        initComponents();
        // The text is kept in a field rather than set directly; formComponentShown writes it into
        // the area when the dialog appears.
        meldungsText = meldung;
        initFrame();
    }

    private void initFrame()
    {
        helper.Hilfsfunktionen.centerFrame(this);
        this.setIconImage(config.PConfig.getTaskbarIcon(this));
        // DO_NOTHING_ON_CLOSE leaves the close box to this listener, which behaves like ok.
        this.addWindowListener(new java.awt.event.WindowAdapter()
        {

            @Override
            public void windowClosing(java.awt.event.WindowEvent e)
            {
                okActionPerformed(null);
            }
        });

    }

    private void initComponents()
    {

        ok = new JButton();
        jScrollPane1 = new JScrollPane();
        meldung = new JTextArea();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // The dialog is not resizable, and its size comes from pack() before any message is
        // present; a longer text wraps inside the borderless scroll pane.
        setTitle("Bestätigung");setResizable(false);
        addComponentListener(new java.awt.event.ComponentAdapter()
        {
            @Override
            public void componentShown(java.awt.event.ComponentEvent evt)
            {
                formComponentShown(evt);
            }
        });

        ok.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png")));
        ok.setText("ok");
        ok.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okActionPerformed(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setOpaque(false);

        // The text area acts as a wrapping, transparent, non-focusable label.
        meldung.setEditable(false);
        meldung.setColumns(20);
        meldung.setLineWrap(true);
        meldung.setRows(1);
        meldung.setWrapStyleWord(true);
        meldung.setBorder(null);
        meldung.setFocusable(false);
        meldung.setOpaque(false);
        jScrollPane1.setViewportView(meldung);

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/resources/help-about_32x32.png")));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup().addGap(0, 340, Short.MAX_VALUE).addComponent(ok))
                    .addGroup(layout.createSequentialGroup().addComponent(jLabel1).addGap(18, 18, 18)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE))).addContainerGap()));
        // The message pane's preferred height is 96, and the icon keeps to the top while the pane
        // grows beside it.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup().addComponent(jLabel1)
                        .addGap(0, 0, Short.MAX_VALUE))).addGap(18, 18, 18)
                .addComponent(ok)
                .addContainerGap()));

        pack();
    }

    /**
     * Runs on each show and puts the stored message into the text area.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt)
    {
        meldung.setText(meldungsText);
    }

    /**
     * Disposing also returns control to a caller blocked on a modal dialog.
     */
    private void okActionPerformed(java.awt.event.ActionEvent evt)
    {
        this.dispose();
    }

    private JLabel jLabel1;

    private JScrollPane jScrollPane1;

    private JButton ok;

    private JTextArea meldung;

}
