/*
 * Tests the Stats module opened from the planner. Two databases are prepared with all exams in
 * A101 on one day: statsb is closed again, and statsa stays open in the planner. Each test reads
 * the statistics table as text lines and waits until they match, after switching databases,
 * applying filters or printing to a PDF.
 */
package mod_stats;

import static org.junit.jupiter.api.Assertions.*;
import static testhilfe.SwingHilfe.*;

import database.DB_Anfragen;
import datatypes.Pruefung;
import gui.GUI_Planeransicht;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testhilfe.TestDaten;

/**
 * Modul "Stats" aus dem Menü "Module" des Planers, der auf statsa geöffnet ist. statsa: alle vier
 * Prüfungen gesetzt mit Vorsitz KRA und Protokoll BEC, schriftliche Prüfungen MUE 3 und SCH 2
 * importiert; statsb: Vorsitz MUE, Protokoll SCH, keine schriftlichen.
 */
class StatistikTest {

    static GUI_Planeransicht planer;

    /**
     * The time index advances by one per exam, so there must be at least as many exams as entries
     * in TestDaten.ZEITEN.
     */
    static DB_Anfragen planungsDB(String name, String vorsitz, String protokoll) {
        DB_Anfragen db = TestDaten.importierteDB(name);
        int zeit = 0;
        for (Pruefung p : db.getAllePruefungen()) {
            p.setTag("Mo., 04.05.2026");
            p.setRaum("A101");
            p.setZeit(TestDaten.ZEITEN[zeit++]);
            p.setVorsitz(vorsitz);
            p.setProtokoll(protokoll);
            db.savePruefung(p);
        }
        return db;
    }

    @BeforeAll
    static void planerOeffnen() {
        // statsb is written and closed; only statsa stays open and is handed to the planner.
        planungsDB("statsb", "MUE", "SCH").db_close();
        DB_Anfragen a = planungsDB("statsa", "KRA", "BEC");
        // The counts MUE 3 and SCH 2 appear in the P123 column.
        assertTrue(a.saveStats(Map.of("MUE", 3, "SCH", 2)));
        edt(() -> new GUI_Planeransicht(a, false, false));
        planer = fenster(GUI_Planeransicht.class);
    }

    @AfterEach
    void statsSchliessen() {
        // The window for statsa is disposed after each test, so the next test reopens it through
        // the menu.
        edt(() -> Statistikmainframe.getInstance("statsa").dispose());
    }

    @AfterAll
    static void schliessen() {
        schliesseAlle();
    }

    static Statistikmainframe oeffneStats() {
        menue(planer, "Stats");
        return fenster(Statistikmainframe.class);
    }

    /** Zeilen der Tabelle als "Name Prüfer Protokoll Vorsitz Aufsichten P123 Gesamt" */
    static List<String> zeilen(Statistikmainframe stats) {
        JTable t = finde(stats, JTable.class);
        return edt(() -> {
            List<String> l = new ArrayList<>();
            for (int r = 0; r < t.getRowCount(); r++) {
                StringBuilder z = new StringBuilder(t.getValueAt(r, 0).toString());
                // Columns 1 to 6 are joined with single spaces after the name.
                for (int c = 1; c < 7; c++) {
                    z.append(' ').append(t.getValueAt(r, c));
                }
                l.add(z.toString());
            }
            return l;
        });
    }

    static void erwarte(Statistikmainframe stats, String... zeilen) {
        // Polls until the lines match exactly, in the same order.
        warteBis("Tabelle " + List.of(zeilen), () -> zeilen(stats).equals(List.of(zeilen)));
    }

    @Test
    void einsaetzeWerdenJeDatenbankUndUeberBeideGezaehlt() {
        Statistikmainframe stats = oeffneStats();
        // The total is the sum of columns 1 to 5; for Krause, 1 + 0 + 4 + 0 + 0 gives 5.
        erwarte(stats, "Becker 0 4 0 0 0 4", "Krause 1 0 4 0 0 5", "Müller 2 0 0 0 3 5", "Schmidt 1 0 0 0 2 3");
        klicke(stats, "statsb (Testdaten statsb)");
        // With statsb added, the counts of both databases are summed; Müller becomes 4 + 0 + 4 + 0
        // + 3, which gives 11.
        erwarte(stats, "Becker 0 4 0 0 0 4", "Krause 2 0 4 0 0 6", "Müller 4 0 4 0 3 11", "Schmidt 2 4 0 0 2 8");
    }

    @Test
    void aufgabenfeldUndFachFilternDieLehrkraefte() {
        Statistikmainframe stats = oeffneStats();
        // The AF 3 filter leaves only Becker and Müller in the table.
        klicke(stats, "AF 3");
        erwarte(stats, "Becker 0 4 0 0 0 4", "Müller 2 0 0 0 3 5");
        edt(() -> finde(stats, JComboBox.class).setSelectedItem("E - Englisch (AF 1)"));
        erwarte(stats, "Krause 1 0 4 0 0 5");
        // The combo box choice turns into the subject code E in the filter.
        assertEquals(List.of("E"), stats.getFilter());
    }

    @Test
    void datenbankOhneSchriftlicheZeigtHinweis() {
        Statistikmainframe stats = oeffneStats();
        klicke(stats, "statsa (Testdaten statsa)");
        klicke(stats, "statsb (Testdaten statsb)");
        // With statsa deselected, only statsb counts, so the P123 column is 0 everywhere.
        erwarte(stats, "Becker 0 0 0 0 0 0", "Krause 1 0 0 0 0 1", "Müller 2 0 4 0 0 6", "Schmidt 1 4 0 0 0 5");
        fensterMitText("Keine schriftlichen Prüfungen (P123) importiert: statsb");
    }

    @Test
    void listeWirdAlsPdfGedruckt() {
        Statistikmainframe stats = oeffneStats();
        erwarte(stats, "Becker 0 4 0 0 0 4", "Krause 1 0 4 0 0 5", "Müller 2 0 0 0 3 5", "Schmidt 1 0 0 0 2 3");
        klicke(stats, "drucken");
        GUI_DruckenPrinter drucker = fenster(GUI_DruckenPrinter.class);
        // The statistics window is hidden while the print window is open.
        assertFalse(istSichtbar(Statistikmainframe.class));
        // No status message is awaited; the PDF must contain "Krause".
        String text = testhilfe.DruckHilfe.drucke(drucker, "Liste drucken", null, "Krause");
        assertTrue(text.contains("Einsatzliste"), text);
        assertTrue(text.contains("statsa") && text.contains("Schmidt"), text);
        assertTrue(text.contains("DEMO-VERSION"), text);
        klicke(drucker, "schließen");
        // Closing the print window brings the statistics window back.
        warteBis("Stats wieder sichtbar", () -> stats.isShowing());
    }
}
