package druck;

import constants.MyConstants;

import java.util.ArrayList;

/**
 * Druckt eine Druckliste in normaler Schriftgröße, das Gegenstück zu
 * DruckenGross: Spaltenbreiten in Prozent, der Tabellenkopf ist eine
 * def-Zeile. Seitenaufteilung und Ausgabe übernimmt Drucken2.
 */
public class Drucken extends Drucken2 {

    /**
     * @param breiten Spaltenbreiten in Prozent
     * @param format "portrait", sonst Querformat
     * @param drucktyp Planart
     * @param inhalt die Zeilen (Format wie bei DruckenGross)
     */
    public Drucken(int[] breiten, String format, String drucktyp, ArrayList<String> inhalt) {
        super(spaltenAusBreiten(breiten), format, drucktyp, false, inhalt, null, false,
                MyConstants.SCHRIFT_NORMAL, false, false, "san-serif", false, false);
    }

    /**
     * Jede Prozentangabe wird eine angezeigte Spalte ohne Namen.
     */
    private static ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spaltenAusBreiten(int[] breiten) {
        ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten = new ArrayList<>();
        for (int breite : breiten) {
            spalten.add(new Drucken2_Konfiguration_Spalten.Spalte("", true, false, breite));
        }
        return spalten;
    }
}
