package gui;

import database.DB_Anfragen;
import java.util.ArrayList;
import javax.swing.JDialog;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_modal_KopplungenChoose extends JDialog {

    public GUI_modal_KopplungenChoose(GUI_Planeransicht planer, boolean modal, ArrayList<Integer> kgPGNummern, int pgruppe, DB_Anfragen db) {
    }

    public String getReturnRoom() {
        return "ABBRUCH";
    }

    public int getReturnPG() {
        return -20000;
    }
}
