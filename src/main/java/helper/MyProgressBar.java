package helper;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Fortschrittsbalken, der auch aus einem Hintergrund-Thread heraus
 * aktualisiert werden kann.
 */
public class MyProgressBar extends JProgressBar {

    public MyProgressBar() {
        super(0, 100);
    }

    /**
     * setzt den Wert im Event-Dispatch-Thread
     *
     * @param wert neuer Fortschritt
     */
    public void updateValue(final int wert) {
        SwingUtilities.invokeLater(() -> setValue(wert));
    }

    /**
     * beendet die Anzeige: Balken auf Maximum und ausblenden
     */
    public void killPB() {
        SwingUtilities.invokeLater(() -> {
            setIndeterminate(false);
            setValue(getMaximum());
            setVisible(false);
        });
    }
}
