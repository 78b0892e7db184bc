package gui;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_SystemCheck extends JFrame {

    private static GUI_SystemCheck INSTANCE = null;

    public static GUI_SystemCheck getInstance(DB_Anfragen db) {
        if (INSTANCE == null) {
            INSTANCE = new GUI_SystemCheck();
        }
        return INSTANCE;
    }
}
