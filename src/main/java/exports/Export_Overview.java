package exports;

import database.DB_Anfragen;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class Export_Overview extends JDialog {

    private static Export_Overview INSTANCE = null;

    public static Export_Overview getInstance(JFrame parent, DB_Anfragen db) {
        if (INSTANCE == null) {
            INSTANCE = new Export_Overview();
        }
        return INSTANCE;
    }
}
