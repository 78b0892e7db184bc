package gui;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_FmitAFnull extends JFrame {

    private static GUI_FmitAFnull INSTANCE = null;

    public static GUI_FmitAFnull getInstance(DB_Anfragen db) {
        if (INSTANCE == null) {
            INSTANCE = new GUI_FmitAFnull();
        }
        return INSTANCE;
    }
}
