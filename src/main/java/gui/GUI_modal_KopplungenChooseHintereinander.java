package gui;

import database.DB_Anfragen;
import java.util.ArrayList;
import javax.swing.JDialog;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_modal_KopplungenChooseHintereinander extends JDialog {

    public GUI_modal_KopplungenChooseHintereinander(GUI_Planeransicht planer, boolean modal, ArrayList<Integer> kgPGNummern, DB_Anfragen db) {
    }

    public int getReturnPG() {
        return -20000;
    }
}
