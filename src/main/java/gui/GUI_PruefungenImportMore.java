package gui;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_PruefungenImportMore extends JFrame {

    private static GUI_PruefungenImportMore INSTANCE = null;

    public static GUI_PruefungenImportMore getInstance(GUI_Planeransicht planer, DB_Anfragen db) {
        if (INSTANCE == null) {
            INSTANCE = new GUI_PruefungenImportMore();
        }
        return INSTANCE;
    }
}
