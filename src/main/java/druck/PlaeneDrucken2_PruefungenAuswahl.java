package druck;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class PlaeneDrucken2_PruefungenAuswahl extends JFrame {

    public PlaeneDrucken2_PruefungenAuswahl(JFrame planer, DB_Anfragen db) {
    }
}
