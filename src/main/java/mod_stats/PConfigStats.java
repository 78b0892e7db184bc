package mod_stats;

import java.awt.Image;
import javax.swing.ImageIcon;

/**
 * Einstellungen des Statistikmoduls.
 */
public final class PConfigStats {

    /**
     * Liefert das Icon des Moduls für die Taskleiste
     *
     * @param obj Objekt, über dessen Klasse die Ressource geladen wird
     */
    public static Image getTaskbarIcon(Object obj) {
        return new ImageIcon(obj.getClass().getResource("/icons/vPlaner_Stats32.png")).getImage();
    }
}
