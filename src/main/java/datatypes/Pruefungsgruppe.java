/*
 * Holds one exam group: a short code, a subject, a count, an af value, a group number, the current
 * exam number and the array of its exams. erstellePG parses a space-separated text into a new
 * group, and copy builds a new group that shares the same exam array.
 */
package datatypes;

import helper.Hilfsfunktionen;

public class Pruefungsgruppe {

    private String kuerzel;
    private String fach = "";
    private int anzahl;
    private int prNr;	//	die aktuelle Prüfungsnummer dieser Prüfungsgruppe
    private int af = 0;
    private int pgruppe = -1;
    private Pruefung[] allePruefungenDerPG;

    public Pruefungsgruppe() {

    }

    /**
     * @return the allePruefungenDerPG
     */
    public Pruefung[] getAllePruefungenDerPG() {
        return allePruefungenDerPG;
    }

    /**
     * @param allePruefungenDerPG the allePruefungenDerPG to set
     */
    public void setAllePruefungenDerPG(Pruefung[] allePruefungenDerPG) {
        this.allePruefungenDerPG = allePruefungenDerPG;
    }


    public int getPgruppe() {
        return pgruppe;
    }

    public void setPgruppe(int pgruppe) {
        this.pgruppe = pgruppe;
    }

    public int getAf() {
        return af;
    }

    public void setAf(int af) {
        this.af = af;
    }

    public int getAnzahl() {
        return anzahl;
    }

    public void setAnzahl(int anzahl) {
        this.anzahl = anzahl;
    }

    public String getFach() {
        return fach;
    }

    public void setFach(String fach) {
        this.fach = fach;
    }

    public String getKuerzel() {
        return kuerzel;
    }

    public void setKuerzel(String kuerzel) {
        this.kuerzel = kuerzel;
    }

    public int getPrNr() {
        return prNr;
    }

    public void setPrNr(int prNr) {
        this.prNr = prNr;
    }

    public Pruefungsgruppe(String kuerzel, String fach, int anzahl, int af, int pgruppe) {
        this.kuerzel = kuerzel;
        this.fach = fach;
        this.anzahl = anzahl;
        this.af = af;
        this.pgruppe = pgruppe;
    }

    /**
     * Leaves prNr and allePruefungenDerPG unchanged; the code becomes "" rather than null.
     */
    public void clearPG() {
        kuerzel = "";
        af = 0;
        anzahl = 0;
        pgruppe = -1;
        fach = "";
    }

    /**
     * Of the tokens split on " ", only indices 0, 1, 2 and 4 are used, so at least five are
     * required. For example, the tokens ["AB","Mathe","(3)","x","-"] give count 3 and group 0.
     */
    public Pruefungsgruppe erstellePG(String text) {
        String[] temp = Hilfsfunktionen.trenneString(text, " ");
        temp[2] = temp[2].replace(")", "");
        temp[2] = temp[2].replace("(", "");
        // "-" stands for no group and becomes 0, not the default -1.
        if (temp[4].equals("-")) {
            temp[4] = "0";
        }
        Hilfsfunktionen.myDebug("Erstelle PG mit: " + temp[0] + ", " + temp[1] + ", " + Integer.valueOf(temp[2]) + ", " + Integer.valueOf(temp[4]));
        // af is always 0 and this object's fields are never read, so the method works like a
        // factory.
        return new Pruefungsgruppe(temp[0], temp[1], Integer.parseInt(temp[2]), 0, Integer.parseInt(temp[4]));
    }

    public Pruefungsgruppe copy() {
        // prNr is not copied, so the copy has prNr 0.
        Pruefungsgruppe pg = new Pruefungsgruppe(this.getKuerzel(), this.getFach(), this.getAnzahl(), this.getAf(), this.getPgruppe());
        // The same array reference is shared, so changes to its elements show up in both groups.
        pg.setAllePruefungenDerPG(this.getAllePruefungenDerPG());
        return pg;
    }
}
