package gui;

import database.DB_Anfragen;
import datatypes.Pruefung;
import javax.swing.JDialog;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_SwitchPruefungen extends JDialog {

    public GUI_SwitchPruefungen(GUI_Planeransicht planer, DB_Anfragen db, Pruefung pruefung) {
    }
}
