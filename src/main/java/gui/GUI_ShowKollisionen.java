package gui;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_ShowKollisionen extends JFrame {

    private static GUI_ShowKollisionen INSTANCE = null;

    public static GUI_ShowKollisionen getInstance(GUI_Planeransicht planer, DB_Anfragen db) {
        if (INSTANCE == null) {
            INSTANCE = new GUI_ShowKollisionen();
        }
        return INSTANCE;
    }
}
