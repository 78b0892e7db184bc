/*
 * Holds one teacher's duty counts for the statistics: the constructor fixes a name and five
 * counts, the getters only read them, and getGesamt adds the five counts into one total.
 */
package datatypes;

/**
 * Anzahl der Einsätze einer Lehrkraft (Statistik).
 */
public class Eintrag {

    private final String name;
    private final int pruefer;
    private final int protokoll;
    private final int vorsitz;
    private final int aufsichten;
    private final int statsschriftlich;

    public Eintrag(String name, int pruefer, int protokoll, int vorsitz, int aufsichten, int statsschriftlich) {
        this.name = name;
        this.pruefer = pruefer;
        this.protokoll = protokoll;
        this.vorsitz = vorsitz;
        this.aufsichten = aufsichten;
        this.statsschriftlich = statsschriftlich;
    }

    public String getName() {
        return name;
    }

    public int getPruefer() {
        return pruefer;
    }

    public int getProtokoll() {
        return protokoll;
    }

    public int getVorsitz() {
        return vorsitz;
    }

    public int getAufsichten() {
        return aufsichten;
    }

    public int getStatsschriftlich() {
        return statsschriftlich;
    }

    /**
     * @return Summe aller Einsätze einschließlich der schriftlichen Prüfungen
     */
    public int getGesamt() {
        // Plain int addition of all five counts, e.g. pruefer 3, protokoll 2, vorsitz 1,
        // aufsichten 4 and statsschriftlich 0 give 10.
        return pruefer + protokoll + vorsitz + aufsichten + statsschriftlich;
    }
}
