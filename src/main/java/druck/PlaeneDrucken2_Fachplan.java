package druck;

import database.DB_Anfragen;
import java.util.ArrayList;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class PlaeneDrucken2_Fachplan extends JFrame {

    public PlaeneDrucken2_Fachplan(DB_Anfragen db, JFrame planer) {
    }

    public void onFinish(ArrayList<String> faecherkuerzel) {
    }
}
