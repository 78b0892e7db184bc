package gui;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_Listen_Faecher extends JFrame {

    public GUI_Listen_Faecher(GUI_Planeransicht planer, DB_Anfragen db) {
    }
}
