package gui;

import database.DB_Anfragen;
import datatypes.Pruefung;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_ShowPrueflingsDetails extends JFrame {

    private static GUI_ShowPrueflingsDetails INSTANCE = null;

    public static GUI_ShowPrueflingsDetails getInstance(DB_Anfragen db) {
        if (INSTANCE == null) {
            INSTANCE = new GUI_ShowPrueflingsDetails();
        }
        return INSTANCE;
    }

    public void showDetails(Pruefung p) {
    }
}
