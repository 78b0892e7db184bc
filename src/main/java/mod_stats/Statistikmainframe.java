package mod_stats;

import database.DB_Anfragen;
import java.util.ArrayList;
import javax.swing.JFrame;
import javax.swing.JMenu;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class Statistikmainframe extends JFrame {

    private static Statistikmainframe INSTANCE = null;

    public static Statistikmainframe getInstance(String dbname) {
        if (INSTANCE == null) {
            INSTANCE = new Statistikmainframe();
        }
        return INSTANCE;
    }

    public ArrayList getFilter() {
        return new ArrayList();
    }

    public JMenu getMenueDBAuswahl() {
        return new JMenu();
    }
}
