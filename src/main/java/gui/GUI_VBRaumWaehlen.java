package gui;

import database.DB_Anfragen;
import javax.swing.JFrame;
import javax.swing.JTable;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_VBRaumWaehlen extends JFrame {

    public GUI_VBRaumWaehlen(GUI_Planeransicht planer, DB_Anfragen db, JTable planerTabelle, String queryRaumfilter, String queryTagfilter) {
    }
}
