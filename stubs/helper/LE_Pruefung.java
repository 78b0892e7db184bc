package helper;

/**
 * PLATZHALTER (stubs/): Die Berechnung des Lizenzschlüssels ist Sache des
 * Herstellers und liegt hier nicht vor. Dieser Ersatz erkennt keine Lizenz an:
 * Er liefert einen Wert mit "=", den kein Feld einer Lizenzdatei enthalten kann
 * (die Felder stehen dort jeweils hinter einem "="). Das Programm läuft daher
 * als DEMO-VERSION.
 */
public class LE_Pruefung {

    public LE_Pruefung() {
    }

    public String getLicenceKey2(String f0, String f1, int f2, int f3, String f4, int mainVersion, int subversion, String programm) {
        return "=keine gültige Lizenz";
    }
}
