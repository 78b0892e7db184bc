package ixtania;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_Aufsichtsplan_Einteilung extends JFrame {

    public GUI_Aufsichtsplan_Einteilung(GUI_Starter_Aufsichten parent, DB_Anfragen db) {
    }
}
