package gui;

import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Kleines Fenster ohne Rahmen, das während des Druckens einen Text und einen
 * Fortschrittsbalken zeigt. Es blockiert nichts (nicht modal), weil es im
 * Druck-Thread vor dem eigentlichen Drucken angezeigt wird.
 */
public class GUI_Progress extends JFrame {

    private final JLabel meldung = new JLabel(" ");
    private final JPanel panel = new JPanel(new BorderLayout());

    public GUI_Progress() {
        setTitle("Fortschritt");
        setUndecorated(true);
        setAlwaysOnTop(true);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setIconImage(config.PConfig.getTaskbarIcon(this));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(meldung, BorderLayout.NORTH);
        add(panel);
        setSize(350, 70);
        helper.Hilfsfunktionen.centerFrame(this);
    }

    /**
     * fügt den Fortschrittsbalken ein
     */
    public void addToPanel(JComponent c) {
        SwingUtilities.invokeLater(() -> {
            panel.add(c, BorderLayout.CENTER);
            panel.revalidate();
        });
    }

    public void setMeldungstext(String text) {
        SwingUtilities.invokeLater(() -> meldung.setText(text));
    }
}
