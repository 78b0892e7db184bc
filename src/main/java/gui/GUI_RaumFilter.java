package gui;

import database.DB_Anfragen;
import java.util.ArrayList;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_RaumFilter extends JFrame {

    public GUI_RaumFilter(GUI_Planeransicht planer, DB_Anfragen db, ArrayList<String> raumfilter) {
    }
}
