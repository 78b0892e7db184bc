package gui;

import database.DB_Anfragen;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_Datenschutz extends JDialog {

    private static GUI_Datenschutz INSTANCE = null;

    public static GUI_Datenschutz getInstance(JFrame parent) {
        if (INSTANCE == null) {
            INSTANCE = new GUI_Datenschutz();
        }
        return INSTANCE;
    }
}
