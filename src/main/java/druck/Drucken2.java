package druck;

import database.DB_Anfragen;
import java.util.ArrayList;
import javax.swing.JLabel;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class Drucken2 {

    public Drucken2(ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten, String format, String drucktyp, boolean planartUndSeitenzahlen, ArrayList<String> druckListe, JLabel statusMeldungen, boolean trennlinien, String schriftgroesse, boolean ueberschriftenJedeSeite, boolean tabellenkopfJedeSeite, String schriftart, boolean b12, boolean b13) {
    }
}
