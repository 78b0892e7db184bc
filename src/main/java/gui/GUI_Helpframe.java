package gui;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_Helpframe extends JFrame {

    private static GUI_Helpframe INSTANCE = null;

    public static GUI_Helpframe getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GUI_Helpframe();
        }
        return INSTANCE;
    }

    public void showHint(int nr) {
    }
}
