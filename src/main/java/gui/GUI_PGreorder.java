package gui;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_PGreorder extends JFrame {

    public GUI_PGreorder(GUI_Planeransicht planer, int nr, DB_Anfragen db) {
    }

    public GUI_PGreorder(GUI_Planeransicht planer, int pgruppe, DB_Anfragen db, boolean istPGruppe) {
    }
}
