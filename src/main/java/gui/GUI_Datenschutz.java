/*
 * Shows a modal, read-only dialog with the program's data protection notes as HTML. The
 * constructor is private, so getInstance is the only way to get the dialog: it builds it on the
 * first call and caches it in a static field. Later calls return that same object and ignore their
 * parent argument. The constructor runs initComponents first, so the layout is packed before the
 * icon is set and the dialog is centred on its final size.
 */
package gui;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Zeigt die Hinweise zum Datenschutz im Programm an.
 */
public final class GUI_Datenschutz extends JDialog {

    /**
     * Null until the first getInstance call; after that it holds the first instance for the rest
     * of the run.
     */
    private static GUI_Datenschutz INSTANCE = null;

    private GUI_Datenschutz(JFrame parent) {
        // Passing true makes the dialog modal, so showing it blocks the caller until the dialog is
        // closed.
        super(parent, true);
        initComponents();
        setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    /**
     * Nur der erste Aufruf erzeugt den Dialog; angezeigt wird er vom Aufrufer.
     */
    public static GUI_Datenschutz getInstance(JFrame parent) {
        // The parent is used only when the dialog is created; every later call returns the dialog
        // bound to that first parent.
        if (INSTANCE == null) {
            INSTANCE = new GUI_Datenschutz(parent);
        }
        return INSTANCE;
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        text = new JEditorPane();
        zurueck = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Datenschutz");
        setMinimumSize(new Dimension(600, 500));

        // Style 1 is Font.BOLD, and the size is 23 points.
        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Hinweise zum Datenschutz");

        text.setEditable(false);
        // The content type is set before the text so that the editor parses the string as HTML
        // instead of showing the tags literally.
        text.setContentType("text/html");
        // The storage directory comes from PConfig.SQLITE_DB_DIR when the dialog is built, so the
        // text follows that constant.
        text.setText("<html><body>"
                + "<p><b>Wo werden die Daten gespeichert?</b><br>Alle Planungsdaten (Lehrkräfte, Prüflinge, Prüfungen, Räume und Zeiten) "
                + "werden ausschließlich lokal in SQLite-Dateien im Unterverzeichnis <b>" + PConfig.SQLITE_DB_DIR + "</b> des Programmverzeichnisses gespeichert. "
                + "Die Sicherungen der Datenbanken liegen im selben Verzeichnis. Das Programm überträgt keine Planungsdaten an Dritte.</p>"
                + "<p><b>Verbindungen ins Internet</b><br>Nur wenn Sie das Online-Handbuch, den Changelog oder die Homepage aufrufen, "
                + "wird nach Ihrer Bestätigung der Browser geöffnet. Dabei gelten die Datenschutzbestimmungen des jeweiligen Anbieters.</p>"
                + "<p><b>Exporte und Ausdrucke</b><br>Exportdateien (Unterverzeichnis <b>Export</b>) und Ausdrucke enthalten personenbezogene Daten. "
                + "Geben Sie sie nur an Berechtigte weiter und löschen Sie sie, wenn sie nicht mehr benötigt werden.</p>"
                + "<p><b>Löschen</b><br>Löschen Sie Prüfungsdatenbanken und Sicherungen nach Ablauf der Aufbewahrungsfristen Ihrer Schule.</p>"
                + "</body></html>");
        jScrollPane1.setViewportView(text);

        // The icon is loaded from the classpath. If the resource is absent, getResource yields
        // null and the ImageIcon constructor throws, so the dialog is not built.
        zurueck.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png"))); // NOI18N
        zurueck.setText("zurück");
        zurueck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Closing only disposes the window. INSTANCE still refers to it, and getInstance
                // returns it on the next call.
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // All three components are left-aligned in one column. The scroll pane prefers a width of
        // 560 pixels and may grow without limit with the window.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .addComponent(zurueck))
                .addContainerGap()));
        // Title, an 18-pixel gap, then the scroll pane, which prefers 360 pixels of height and
        // takes any extra height, then the button.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addComponent(jLabel1).addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(zurueck).addContainerGap()));

        // Sizes the dialog from the layout's preferred sizes. It must follow the layout setup, and
        // the constructor centres the dialog only after this call.
        pack();
    }

    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JEditorPane text;
    private JButton zurueck;
}
