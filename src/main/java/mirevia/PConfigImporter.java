package mirevia;

import java.awt.Image;
import javax.swing.ImageIcon;

/**
 * Einstellungen des Stundenplan-Importers.
 */
public final class PConfigImporter {

    /**
     * Liefert das Icon des Moduls für die Taskleiste
     *
     * @param obj Objekt, über dessen Klasse die Ressource geladen wird
     */
    public static Image getTaskbarIcon(Object obj) {
        return new ImageIcon(obj.getClass().getResource("/icons/vPlaner_Importer32.png")).getImage();
    }
}
