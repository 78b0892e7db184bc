package datatypes;

import gui.GUI_Planeransicht;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Speichert die einzelnen Informationen für eine Prüfung
 */
public class Pruefung implements Cloneable {

    // right now, this class is not storing the week number (KW)
    private int prNR = -1;
    private String pruefer = "";
    private String pruefling = "";
    private String fach = "";
    private String vorsitz = "";
    private String protokoll = "";
    private String zeit = "";
    private String raum = "";
    private String tag = "";
    private String pgruppe = "";
    private String part = "";
    private String zp = "";
    private String tutor = "NN";
    private String vorsitzLetzter = "";	// die Namen der letzten Prüfer
    private String protokollLetzter = "";
    private String oeffentlich = "0";
    private String reihenfolge = "";
    private String vbraum = "";
    private int danger = 0;

    /**
     * super.clone gives a shallow copy. Every field is a String or an int, so the copy can be
     * changed through its setters without affecting the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the raw value, which may be empty or null; getVBRaum substitutes "-".
     */
    public String getVbraum() {
        return vbraum;
    }

    public void setVbraum(String vbraum) {
        this.vbraum = vbraum;
    }

    /**
     * @return the danger
     */
    public int getDanger() {
        return danger;
    }

    /**
     * @param danger the danger to set
     */
    public void setDanger(int danger) {
        this.danger = danger;
    }

    /**
     * @return the reihenfolge
     */
    public String getReihenfolge() {
        return reihenfolge;
    }

    /**
     * @param reihenfolge the reihenfolge to set
     */
    public void setReihenfolge(String reihenfolge) {
        this.reihenfolge = reihenfolge;
    }

    /**
     * @return the oeffentlich
     */
    public String getOeffentlich() {
        return oeffentlich;
    }

    /**
     * @param oeffentlich the oeffentlich to set
     */
    public void setOeffentlich(String oeffentlich) {
        this.oeffentlich = oeffentlich;
    }

    /**
     * @return the vorsitzLetzter
     */
    public String getVorsitzLetzter() {
        return vorsitzLetzter;
    }

    /**
     * @param vorsitzLetzter the vorsitzLetzter to set
     */
    public void setVorsitzLetzter(String vorsitzLetzter) {
        Hilfsfunktionen.myDebug("letzter Vorsitz: " + vorsitzLetzter);
        this.vorsitzLetzter = vorsitzLetzter;
    }

    /**
     * @return the protokollLetzter
     */
    public String getProtokollLetzter() {
        return protokollLetzter;
    }

    /**
     * @param protokollLetzter the protokollLetzter to set
     */
    public void setProtokollLetzter(String protokollLetzter) {
        Hilfsfunktionen.myDebug("letzter Protokollant: " + protokollLetzter);
        this.protokollLetzter = protokollLetzter;
    }

    /**
     * @return the zp
     */
    public String getZp() {
        // ZP ist als Zahl gespeichert und wird hier in die ZP-Art umgewandelt,
        // bei ungültigem Wert ergibt sich ein leerer String
        int temp = 0;
        try {
            temp = Integer.parseInt(zp);
            return Hilfsfunktionen.getZPArt(temp);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * @param zp the zp to set
     */
    public void setZp(String zp) {
        this.zp = zp;
    }

    /**
     * Any value other than exactly "0" counts as ZP, including "" and non-numeric text for which
     * getZp returns "".
     */
    public boolean isZp() {
        return !zp.equals("0");
    }

    /**
     * @return the part
     */
    public String getPart() {
        return part;
    }

    /**
     * @param part the part to set
     */
    public void setPart(String part) {
        this.part = part;
    }

    /**
     * @return the fach
     */
    public String getFach() {
        return fach;
    }

    /**
     * @param fach the fach to set
     */
    public void setFach(String fach) {
        this.fach = fach;
    }

    public int getPrNR() {
        return prNR;
    }

    public void setPrNR(int prNR) {
        this.prNR = prNR;
    }

    /**
     * @return the protokoll
     */
    public String getProtokoll() {
        return protokoll;
    }

    /**
     * @param protokoll the protokoll to set
     */
    public void setProtokoll(String protokoll) {

        this.protokoll = protokoll;
    }

    /**
     * @return the pruefer
     */
    public String getPruefer() {

        return pruefer;
    }

    /**
     * @param pruefer the pruefer to set
     */
    public void setPruefer(String pruefer) {

        this.pruefer = pruefer;
    }

    /**
     * @return the pruefling
     */
    public String getPruefling() {

        return pruefling;
    }

    /**
     * @param pruefling the pruefling to set
     */
    public void setPruefling(String pruefling) {
        this.pruefling = pruefling;
    }

    /**
     * @return the vorsitz
     */
    public String getVorsitz() {
        return vorsitz;
    }

    /**
     * @param vorsitz the vorsitz to set
     */
    public void setVorsitz(String vorsitz) {
        this.vorsitz = vorsitz;
    }

    /**
     * @return the pgruppe
     */
    public String getPgruppe() {
        return pgruppe;
    }

    /**
     * @param pgruppe the pgruppe to set
     */
    public void setPgruppe(String pgruppe) {
        this.pgruppe = pgruppe;
    }

    // Konstruktor mit Prüfungsnummer; leere oder "null"-Angaben für Zeit, Tag und Raum werden zu ""
    public Pruefung(int prNR, String pruefer, String pruefling, String fach, String vorsitz, String protokoll, String zeit, String raum, String tag, String pgruppe, String part, String zp, String tutor, String oeffentlich, String reihenfolge, String vbraum, int danger) {
        Hilfsfunktionen.myDebug("Pruefungen-Konstruktor 2");
        if (zeit == null || zeit.isEmpty() || zeit.equalsIgnoreCase("null")) {
            zeit = "";
        }
        if (tag == null || tag.isEmpty() || tag.equalsIgnoreCase("null")) {
            tag = "";
        }
        if (raum == null || raum.isEmpty() || raum.equalsIgnoreCase("null")) {
            raum = "";
        }
        // "null" in any letter case counts as missing. All other parameters are stored as given
        // and may be null.
        this.prNR = prNR;
        this.pruefer = pruefer;
        this.pruefling = pruefling;
        this.fach = fach;
        this.vorsitz = vorsitz;
        this.protokoll = protokoll;
        // Stored without padding; the first getZeit call normalizes it.
        this.zeit = zeit;
        this.raum = raum;
        this.tag = tag;
        this.pgruppe = pgruppe;
        this.part = part;
        this.zp = zp;
        this.tutor = tutor;
        this.vbraum = vbraum;
        this.oeffentlich = oeffentlich;
        this.reihenfolge = reihenfolge;
        this.danger = danger;

    }

    /**
     * Gibt alle Daten der Prüfung im Debug-Log aus.
     */
    public void showPruefung() {
        Hilfsfunktionen.myDebug("PR\u00dcFUNG --->>> prNR: " + this.prNR + ", Prue: " + this.getPruefer() + ", Pr: " + this.getPruefling() + ", F: " + this.getFach() + ", V: " + this.getVorsitz() + ", P: " + this.getProtokoll() + ", Z: " + this.getZeit() + ", R: " + this.getRaum() + ", T: " + this.getTag() + ", PG: " + this.getPgruppe() + ", P-Art: " + this.getPart() + ", ZP: " + this.getZp() + ", Tutor: " + this.getTutor() + ", \u00f6ffentlich: " + this.getOeffentlich() + ", Reihenfolge: " + this.getReihenfolge() + ", VB-Raum: " + this.getVBRaum());
    }

    /**
     * Jede Pruefung kann entweder unterteilt sein in Prüfer, Beisitz(er), ZP
     * oder einfach nur 1 Lehrkräfte-Eintrag erhalten, damit sie nicht
     * verschwindet.
     *
     * Diese Funktion wandelt die Prüfung in einen HTML-String um, der bspw. für
     * Tooltips benutzt werden kann.
     *
     * @return ein String mit allen Daten.
     */
    public String pruefung2string() {
        showPruefung();
        // Used both for the HTML font-size and for the font measured by FontMetrics, so both stay
        // in step.
        int fontsize = 13;

        String infotext;
        // der Prüfling darf das Maximum nicht überschreiten
        Hilfsfunktionen.myDebug("============= ZP? " + getZp() + " ================= " + getPart());
        // Needs at least one frame to exist, otherwise index 0 throws. Font family, style and size
        // must match the HTML below, because the name width is measured with these metrics.
        FontMetrics fm = gui.GUI_Planeransicht.getFrames()[0].getFontMetrics(new Font("Dialog", Font.BOLD, fontsize));	// any window is ok...
        // 195 is the maximum width in pixels for the examinee's name; the A3 text uses the full
        // name instead.
        String prueflingName = Hilfsfunktionen.verkuerzeString(getPruefling(), fm, 195);	// maximale Breite des Namens
        // The branch depends on getZp returning non-empty text, not on isZp, so an unparseable zp
        // produces the plain form.
        if (!getZp().isEmpty()) {
            // Prüfling ist ZP
            infotext = "<html><body style=\"font-size:" + fontsize + "pt\"><b>" + prueflingName + "</b> (" + getPart() + ", <b>ZP" + getZp() + "</b>) <br>";
        } else {
            infotext = "<html><body style=\"font-size:" + fontsize + "pt\"><b>" + prueflingName + "</b> (" + getPart() + ") <br>";
        }

        infotext += "F: <b>" + getFach() + "</b> ";
        infotext += "L: <b>" + getPruefer() + "</b> ";
        // Blank or whitespace-only entries print "--" so the label is never left empty.
        if (getVorsitz() == null || getVorsitz().trim().equals("")) {
            infotext += "V: <b>--</b> ";
        } else {
            infotext += "V: <b>" + getVorsitz() + "</b> ";
        }
        if (getProtokoll() == null || getProtokoll().trim().equals("")) {
            infotext += "P: <b>--</b> ";
        } else {
            infotext += "P: <b>" + getProtokoll() + "</b> ";
        }
        if (getVBRaum() != null) {
            infotext += "VB: <b>" + getVBRaum() + "</b> ";
        } else {
            infotext += "VB: <b>-</b> ";
        }
        infotext += "(" + getPrNR() + ")</body></html> ";
        return infotext;
    }

    /**
     * Jede Pruefung kann entweder unterteilt sein in Prüfer, Beisitz(er), ZP
     * oder einfach nur 1 Lehrkräfte-Eintrag erhalten, damit sie nicht
     * verschwindet.
     *
     * Diese Funktion wandelt die Prüfung in einen String für den Druck
     * mit DIN A3 um.
     *
     * @return ein kompakter String mit allen Daten.
     */
    public String pruefung2string4DruckA3() {

        String infotext;
        Hilfsfunktionen.myDebug("============= ZP? " + getZp() + " ================= " + getPart());
        // Same layout as pruefung2string, but without HTML and without shortening the name. Blank
        // chair and minutes fields print "-".
        if (!getZp().isEmpty()) {
            // Prüfling ist ZP
            infotext = pruefling + " (" + getPart() + ", ZP" + getZp() + ")";
        } else {
            infotext = pruefling + " (" + getPart() + ")";
        }

        infotext += "F: " + getFach() + " ";
        infotext += "L: " + getPruefer() + " ";
        if (getVorsitz() == null || getVorsitz().trim().equals("")) {
            infotext += "V: - ";
        } else {
            infotext += "V: " + getVorsitz() + " ";
        }
        if (getProtokoll() == null || getProtokoll().trim().equals("")) {
            infotext += "P: - ";
        } else {
            infotext += "P: " + getProtokoll() + " ";
        }
        if (getVBRaum() != null) {
            infotext += "VB: " + getVBRaum() + " ";
        } else {
            infotext += "VB: - ";
        }
        return infotext;
    }

    /**
     * @return the tutor
     */
    public String getTutor() {
        return tutor;
    }

    /**
     * @param tutor the tutor to set
     */
    public void setTutor(String tutor) {
        this.tutor = tutor;
    }

    /**
     * @return the raum
     */
    public String getRaum() {
        return raum;
    }

    /**
     * @param raum the raum to set
     */
    public void setRaum(String raum) {
        this.raum = raum;
    }

    /**
     * @return the tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * @param tag the tag to set
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * @return the zeit
     */
    public String getZeit() {
        // This getter normalizes and writes the value back: "9:5" becomes "09:05" and is stored
        // that way. A non-empty value must contain ':', otherwise temp[1] throws
        // ArrayIndexOutOfBoundsException. Anything after a second ':' is dropped, so "9:05:00"
        // yields "09:05".
        String[] temp = zeit.split(":");
        // A whitespace-only value is returned unchanged here, whereas setZeit turns it into "".
        if (!zeit.trim().equals("")) {
            if (temp[0].length() < 2) {
                temp[0] = "0" + temp[0];
            }
            if (temp[1].length() < 2) {
                temp[1] = "0" + temp[1];
            }
            zeit = temp[0] + ":" + temp[1];
        }
        return zeit;
    }

    /**
     * @param zeit the zeit to set
     */
    public void setZeit(String zeit) {
        // Same padding as getZeit, applied on write: "8:0" is stored as "08:00". A null argument
        // throws NullPointerException.
        if (zeit.trim().isEmpty()) {
            this.zeit = "";
        } else {
            String[] temp = zeit.split(":");
            if (temp[0].length() < 2) {
                temp[0] = "0" + temp[0];
            }
            if (temp[1].length() < 2) {
                temp[1] = "0" + temp[1];
            }
            this.zeit = temp[0] + ":" + temp[1];
        }
    }

    public void setVBRaum(String vbraum) {
        // Trims the value, and a null argument throws NullPointerException. setVbraum stores its
        // value as given.
        this.vbraum = vbraum.trim();
    }

    public String getVBRaum() {
        // Null or empty becomes "-", so callers always receive displayable text.
        if (vbraum == null || vbraum.isEmpty()) {
            return "-";
        } else {
            return vbraum;
        }
    }
}
