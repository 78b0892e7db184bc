package druck;

import database.DB_Anfragen;
import java.util.ArrayList;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class Drucken {

    public Drucken(int[] breiten, String format, String drucktyp, ArrayList<String> inhalt) {
    }
}
