/*
 * Opening screen of the timetable importer: it shows a title image and a description, and when
 * weiter is pressed it passes the database connection on to the chooser step. getInstance builds
 * the single frame on first use and makes it visible on every call.
 */
package mirevia;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class GUI_Importer_Start extends JFrame
{

	/**
	 * Passed unchanged to GUI_1_Chooser; this frame makes no queries itself.
	 */
	private final DB_Anfragen db;
	/**
	 * Never reset here, so after dispose the next getInstance shows the same frame again rather
	 * than building a new one.
	 */
	private static GUI_Importer_Start INSTANCE = null;

	private GUI_Importer_Start(DB_Anfragen db)
	{
		this.db = db;
		initComponents();
		initFrame();
	}

	/**
	 * The db argument is used only on the first call; later calls keep the first connection and
	 * just make the frame visible again.
	 */
	public static GUI_Importer_Start getInstance(DB_Anfragen db)
	{
		if (INSTANCE == null)
		{
			Hilfsfunktionen.myDebug("INSTANCE IST NULL");
			INSTANCE = new GUI_Importer_Start(db);
		}

		INSTANCE.setVisible(true);

		return INSTANCE;
	}

	private void initComponents() {

        jLabel1 = new JLabel();
        starter_beenden = new JButton();
        weiter = new JButton();
        jScrollPane2 = new JScrollPane();
        jTextArea1 = new JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("vPlaner 3 - Stundenplan Importer");
        // The 524 by 330 minimum and the fixed size match the label's fixed 524-pixel width set
        // below.
        setMinimumSize(new java.awt.Dimension(524, 330));
        setResizable(false);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 36)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/vPlaner_Aufsichtsplanung.png"))); // NOI18N
        jLabel1.setText("vPlaner 3 - Stundenplan Importer");
        jLabel1.setFocusable(false);
        jLabel1.setMaximumSize(new java.awt.Dimension(524, 305));
        jLabel1.setMinimumSize(new java.awt.Dimension(524, 305));

        starter_beenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/application-exit.png"))); // NOI18N
        starter_beenden.setText("beenden");
        starter_beenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                starter_beendenActionPerformed(evt);
            }
        });

        weiter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/go-next-view.png"))); // NOI18N
        weiter.setText("weiter");
        weiter.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        weiter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                weiterActionPerformed(evt);
            }
        });

        jScrollPane2.setBorder(null);
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setText("Mit diesem Modul können Sie Stundenpläne aus den Stundenplanprogrammen Untis, daVinci oder dem TurboPlaner in den vPlaner importieren. Im vPlaner können Sie dann konfigurieren (Menü: \"Datenbestand bearbeiten\" -> \"Konfiguration\"), ob beim Planen gewarnt oder das Setzen gesperrt werden soll, wenn eine Lehrkraft dort Unterricht hat.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        // Disabled and transparent so the description reads like a label rather than an input
        // field.
        jTextArea1.setEnabled(false);
        jTextArea1.setOpaque(false);
        jScrollPane2.setViewportView(jTextArea1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(starter_beenden)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(weiter))
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 709, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(starter_beenden)
                    .addComponent(weiter))
                .addContainerGap())
        );

        pack();
    }

	/**
	 * Lays out and repaints the frame each time it is shown, including when getInstance shows an
	 * existing instance again.
	 */
	private void formComponentShown(ComponentEvent evt) {
		revalidate();
		repaint();
	}

	private void starter_beendenActionPerformed(ActionEvent evt) {
		// Only closes this frame; the connection is not closed here.
		dispose();
	}

	private void weiterActionPerformed(ActionEvent evt) {
		if (weiter.isEnabled())
		{
			// The chooser is opened before this frame is disposed and receives the same
			// connection.
			GUI_1_Chooser.getInstance(db);
			dispose();
		}
	}

	private void initFrame()
	{
		// Centering uses the size that pack set in initComponents, which is why the constructor
		// calls initComponents first.
		setIconImage(PConfigImporter.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);
	}

    private JLabel jLabel1;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JButton starter_beenden;
    private JButton weiter;

}
