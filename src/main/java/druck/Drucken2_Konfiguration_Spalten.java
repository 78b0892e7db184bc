/*
 * Supplies the column sets of the tables printed through Drucken2, one static factory per plan,
 * each returning a fresh list of Spalte objects. Drucken2 keeps only the columns marked as shown
 * and splits the printable width among them in proportion to their widths. It fills the cells of a
 * def row into those columns from left to right, so a plan window must build its rows in the same
 * order as its column list.
 */
package druck;

import java.util.ArrayList;

/**
 * Spaltenkonfigurationen der Pläne, die mit Drucken2 gedruckt werden. Jeder
 * Aufruf liefert eine neue Liste, weil die Spaltenauswahl die Einträge ändert.
 * Die Breiten sind Punkte: Summe 507 = Tabellenbreite auf A4 hoch, so dass in
 * Schrift "normal" Datum ("Mo., 04.05.2026"), Zeit, Raum, Kürzel und
 * Tabellenkopf ungekürzt passen; im Querformat verteilt Drucken2 sie anteilig.
 */
public class Drucken2_Konfiguration_Spalten {

    /**
     * Eine Spalte eines Plans: Name (Tabellenkopf), ob sie gedruckt wird, ob der
     * Benutzer sie an- oder abwählen darf und ihre relative Breite.
     */
    public static class Spalte {

        private final String spaltenname;
        /**
         * The only mutable field: the column selection switches it, which is why every factory
         * call builds new Spalte objects instead of sharing them.
         */
        private boolean angezeigt;
        private final boolean waehlbar;
        /**
         * A relative weight, not a fixed size: Drucken2 puts each right edge at the row width
         * times the running weight sum over the total, e.g. weights 10 and 30 on a 399-point row
         * end at 99 and 399.
         */
        private final int breite;

        public Spalte(String spaltenname, boolean angezeigt, boolean waehlbar, int breite) {
            this.spaltenname = spaltenname;
            this.angezeigt = angezeigt;
            this.waehlbar = waehlbar;
            this.breite = breite;
        }

        public String getSpaltenname() {
            return spaltenname;
        }

        public boolean wirdAngezeigt() {
            return angezeigt;
        }

        public void setWirdAngezeigt(boolean angezeigt) {
            this.angezeigt = angezeigt;
        }

        public boolean istWaehlbar() {
            return waehlbar;
        }

        public int getBreite() {
            return breite;
        }
    }

    /**
     * Prüflingsplan: tag#zeit#raum#fk#pruefer#vorsitz#protokoll#prNR#part#vbraum
     */
    public static ArrayList<Spalte> getDruckPrueflingsplan_columns() {
        ArrayList<Spalte> s = new ArrayList<>();
        // The weights add up to 507; only the three columns with waehlbar true (Beg. Vorber.,
        // PArt, VB-Raum) may be switched off, and Drucken2 then shares their width among the shown
        // ones.
        s.add(new Spalte("Tag", true, false, 88));
        s.add(new Spalte("Beg. Vorber.", true, true, 78));
        s.add(new Spalte("Zeit", true, false, 35));
        s.add(new Spalte("Raum", true, false, 38));
        s.add(new Spalte("Fach", true, false, 33));
        s.add(new Spalte("Prüfer", true, false, 42));
        s.add(new Spalte("Vorsitz", true, false, 46));
        s.add(new Spalte("Protokoll", true, false, 58));
        s.add(new Spalte("PArt", true, true, 31));
        s.add(new Spalte("VB-Raum", true, true, 58));
        return s;
    }

    /**
     * Übersicht Zusatzprüfungen:
     * pruefling###tag###zeit###raum###fk###prNR###pruefer###vorsitz###protokoll###zp
     */
    public static ArrayList<Spalte> getDruckZusatzpruefungen_columns() {
        ArrayList<Spalte> s = new ArrayList<>();
        // Also 507 in total, but no column here can be deselected.
        s.add(new Spalte("Prüfling", true, false, 93));
        s.add(new Spalte("Tag", true, false, 88));
        s.add(new Spalte("Zeit", true, false, 35));
        s.add(new Spalte("Raum", true, false, 38));
        s.add(new Spalte("Fach", true, false, 33));
        s.add(new Spalte("PrNr", true, false, 32));
        s.add(new Spalte("Prüfer", true, false, 42));
        s.add(new Spalte("Vorsitz", true, false, 46));
        s.add(new Spalte("Protokoll", true, false, 58));
        s.add(new Spalte("ZP-Art", true, false, 42));
        return s;
    }

    /**
     * Verwahrplan (alle Tage und Räume)
     */
    public static ArrayList<Spalte> getDruckVerwahrplanGesamt_columns() {
        ArrayList<Spalte> s = new ArrayList<>();
        // These weights add up to 100, so the Prüfling column gets 20 percent of the row and each
        // other column 8 or 9 percent.
        s.add(new Spalte("Prüfling", true, false, 20));
        s.add(new Spalte("VB-Zeit", true, false, 9));
        s.add(new Spalte("PR-Zeit", true, false, 9));
        s.add(new Spalte("VZ von", true, false, 9));
        s.add(new Spalte("VZ bis", true, false, 9));
        s.add(new Spalte("Pr.Raum", true, false, 9));
        s.add(new Spalte("Prüfer", true, false, 9));
        s.add(new Spalte("Fach", true, false, 9));
        s.add(new Spalte("PArt", true, false, 8));
        s.add(new Spalte("Pr.Gr.", true, false, 9));
        return s;
    }

    /**
     * Gesamtplan nach Tagen und Räumen (getDruckPruefungenFuerGesamtNormal)
     */
    public static ArrayList<Spalte> getDruckGesamtplan_columns() {
        ArrayList<Spalte> s = new ArrayList<>();
        // Sum 507; the header order must match the cell order built in PlaeneDrucken2_Gesamtplan,
        // where PArt comes before Pr.Gr. although the record holds them the other way round.
        s.add(new Spalte("Zeit", true, false, 35));
        s.add(new Spalte("Prüfling", true, false, 126));
        s.add(new Spalte("Fach", true, false, 33));
        s.add(new Spalte("Prüfer", true, false, 42));
        s.add(new Spalte("Vorsitz", true, false, 46));
        s.add(new Spalte("Protokoll", true, false, 58));
        s.add(new Spalte("PArt", true, false, 31));
        s.add(new Spalte("Pr.Gr.", true, false, 40));
        s.add(new Spalte("Tutor", true, false, 38));
        s.add(new Spalte("VB-Raum", true, false, 58));
        return s;
    }

    /**
     * Gesamtplan kompakt, Prüfungsauswahl und Fachplan: eine Prüfung je Zeile
     */
    public static ArrayList<Spalte> getDruckGesamtplanAlphabetisch_columns() {
        ArrayList<Spalte> s = new ArrayList<>();
        // Sum 507 with nine columns; PlaeneDrucken2_Fachplan fills exactly these nine cells in
        // this order.
        s.add(new Spalte("Prüfling", true, false, 136));
        s.add(new Spalte("Tag", true, false, 88));
        s.add(new Spalte("Zeit", true, false, 35));
        s.add(new Spalte("Raum", true, false, 38));
        s.add(new Spalte("Fach", true, false, 33));
        s.add(new Spalte("Prüfer", true, false, 42));
        s.add(new Spalte("Vorsitz", true, false, 46));
        s.add(new Spalte("Protokoll", true, false, 58));
        s.add(new Spalte("PArt", true, false, 31));
        return s;
    }

    /**
     * Besucherliste: zeit#pruefling#fk#pruefer#vorsitz#protokoll#prNR#pgruppe#part
     */
    public static ArrayList<Spalte> getDruckBesucherliste_columns() {
        ArrayList<Spalte> s = new ArrayList<>();
        // Only five of the record's fields get a column; the weights total 76, so Prüfling takes
        // 30/76, about 39 percent of the row.
        s.add(new Spalte("Zeit", true, false, 8));
        s.add(new Spalte("Prüfling", true, false, 30));
        s.add(new Spalte("Fach", true, false, 10));
        s.add(new Spalte("Prüfer", true, false, 20));
        s.add(new Spalte("PArt", true, false, 8));
        return s;
    }

    /**
     * Lehrerplan: eine Zeile je Einsatz der Lehrkraft
     */
    public static ArrayList<Spalte> getDruckLehrerplan_columns() {
        ArrayList<Spalte> s = new ArrayList<>();
        // Sum 507, with Prüfling narrower (86) than in the other plans to make room for the
        // Einsatz column.
        s.add(new Spalte("Tag", true, false, 88));
        s.add(new Spalte("Zeit", true, false, 35));
        s.add(new Spalte("Raum", true, false, 38));
        s.add(new Spalte("Einsatz", true, false, 50));
        s.add(new Spalte("Fach", true, false, 33));
        s.add(new Spalte("Prüfling", true, false, 86));
        s.add(new Spalte("Prüfer", true, false, 42));
        s.add(new Spalte("Vorsitz", true, false, 46));
        s.add(new Spalte("Protokoll", true, false, 58));
        s.add(new Spalte("PArt", true, false, 31));
        return s;
    }
}
