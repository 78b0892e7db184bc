package gui;

import database.DB_Anfragen;
import javax.swing.JFrame;
import javax.swing.JTable;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_VorsitzWaehlen extends JFrame {

    public GUI_VorsitzWaehlen(GUI_Planeransicht planer, DB_Anfragen db, JTable planerTabelle, String queryRaumfilter, String queryTagfilter) {
    }
}
