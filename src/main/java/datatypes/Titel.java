package datatypes;

/**
 * Titel und Untertitel eines Plans, als Vorlage in config/titel.csv gespeichert.
 */
public record Titel(String header, String sub) {

    /**
     * @return Zeile für die Datei titel.csv, z.B. "Abitur 2025###Prüflingsplan"
     */
    public String getFileForm() {
        return header + "###" + sub;
    }

    /**
     * @return Text für die Auswahlliste
     */
    public String getShortForm() {
        if (sub == null || sub.isBlank()) {
            return header;
        }
        return header + " / " + sub;
    }
}
