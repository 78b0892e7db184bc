package gui;

import database.DB_Anfragen;

/**
 * Fenster, in dem Prüfungen als öffentlich markiert werden. Es ist das Fenster für gefährdete
 * Prüfungen, das statt der Gefährdung die Öffentlichkeit liest und speichert.
 */
public final class GUI_Pruefung_oeffentlich extends GUI_Pruefung_Danger {

    public GUI_Pruefung_oeffentlich(GUI_Planeransicht planer, DB_Anfragen db) {
        super(planer, db, true);
    }
}
