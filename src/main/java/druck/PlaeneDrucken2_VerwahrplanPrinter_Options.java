package druck;

/**
 * Einstellungen für den Verwahrplan, die PlaeneDrucken2_VerwahrplanPrinter
 * sammelt und an PlaeneDrucken2_VerwahrplanPrinter_Tabelle weitergibt.
 */
public class PlaeneDrucken2_VerwahrplanPrinter_Options {

    private final String titel;
    private final String freitext;
    private final String wannVerwahren;
    private final int prDauer;
    private final int vorDauer;
    private final boolean spalteBemerkungen;

    /**
     * @param titel Überschrift (optional)
     * @param freitext Text unter der Überschrift (optional)
     * @param wannVerwahren "vorher" oder "nachher"
     * @param prDauer Dauer einer Prüfung in Minuten
     * @param vorDauer Dauer der Vorbereitung in Minuten
     * @param spalteBemerkungen Spalte für Bemerkungen drucken
     */
    public PlaeneDrucken2_VerwahrplanPrinter_Options(String titel, String freitext, String wannVerwahren, int prDauer, int vorDauer, boolean spalteBemerkungen) {
        this.titel = titel;
        this.freitext = freitext;
        this.wannVerwahren = wannVerwahren;
        this.prDauer = prDauer;
        this.vorDauer = vorDauer;
        this.spalteBemerkungen = spalteBemerkungen;
    }

    public String getTitel() {
        return titel;
    }

    public String getFreitext() {
        return freitext;
    }

    public String getWannVerwahren() {
        return wannVerwahren;
    }

    public int getPrDauer() {
        return prDauer;
    }

    public int getVorDauer() {
        return vorDauer;
    }

    public boolean isSpalteBemerkungen() {
        return spalteBemerkungen;
    }
}
