package ixtania;

import database.DB_Anfragen;
import javax.swing.JDialog;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_Aufsichtsplan_Raeume extends JDialog {

    public GUI_Aufsichtsplan_Raeume(GUI_Starter_Aufsichten parent, DB_Anfragen db, boolean ausEinteilung) {
    }
}
