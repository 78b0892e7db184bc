/*
 * Shows a message line above a progress bar in a fixed 400 by 100 window that the close box does
 * not close. Each setter and both overrides only queue their change with
 * SwingUtilities.invokeLater. They can therefore be called from a worker thread and return before
 * the change takes effect.
 */
package gui;

import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Fortschrittsanzeige beim Laden des Planers. Die Setter werden aus dem
 * SwingWorker heraus aufgerufen und daher an den Event-Dispatch-Thread
 * weitergereicht.
 */
public class GUI_Progressbar extends JFrame {

    private final JLabel meldung = new JLabel(" ");
    private final JProgressBar progress = new JProgressBar();

    public GUI_Progressbar() {
        setTitle(config.PConfig.PROGNAME);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setIconImage(config.PConfig.getTaskbarIcon(this));
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(meldung, BorderLayout.NORTH);
        panel.add(progress, BorderLayout.CENTER);
        add(panel);
        setSize(400, 100);
        helper.Hilfsfunktionen.centerFrame(this);
    }

    public void setMeldungstext(String text) {
        SwingUtilities.invokeLater(() -> meldung.setText(text));
    }

    public void setProgressMaxValue(int max) {
        SwingUtilities.invokeLater(() -> progress.setMaximum(max));
    }

    public void setProgressValue(int wert) {
        SwingUtilities.invokeLater(() -> progress.setValue(wert));
    }

    public void setStringPainted(boolean b) {
        SwingUtilities.invokeLater(() -> progress.setStringPainted(b));
    }

    public void setIndeterminate(boolean b) {
        SwingUtilities.invokeLater(() -> progress.setIndeterminate(b));
    }

    @Override
    public void setEnabled(boolean b) {
        // Frame and bar are enabled or disabled together in one event-thread task.
        SwingUtilities.invokeLater(() -> {
            super.setEnabled(b);
            progress.setEnabled(b);
        });
    }

    @Override
    public void setVisible(boolean b) {
        // When setVisible(true) returns, the window may not be showing yet; changes queued before
        // it run first.
        SwingUtilities.invokeLater(() -> super.setVisible(b));
    }
}
