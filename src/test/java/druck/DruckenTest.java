package druck;

import static org.junit.jupiter.api.Assertions.*;
import static testhilfe.DruckHilfe.drucke;
import static testhilfe.SwingHilfe.*;

import database.DB_Anfragen;
import datatypes.Pruefung;
import gui.GUI_Planeransicht;
import java.util.ArrayList;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testhilfe.TestDaten;

/**
 * Druckt die Pläne auf den PDF-Drucker (CUPS) und prüft den Text der PDFs.
 * Die Fenster werden direkt erzeugt, weil die Demo-Lizenz die meisten
 * Druckmenüs sperrt; Planeransicht (A3) und Protokollvorlagen kommen aus dem
 * Menü des Planers. Die Tests laufen nacheinander (ein Drucker).
 */
class DruckenTest {

    static final String GEDRUCKT = "Die Pläne wurden gedruckt.";
    static DB_Anfragen db;
    static GUI_Planeransicht planer;

    /**
     * Testdaten plus Zusatzprüfung und Lehrkraft ohne Einsatz; alle fünf
     * Prüfungen werden gesetzt wie beim Setzen einer Gruppe im Planer.
     */
    @BeforeAll
    static void planeGesetzt() {
        db = TestDaten.importierteDB("drucktest");
        db.saveEinzelpruefung("Dora Zusatz", "BEC", "D", "MP", true, "N", "SCH");
        db.saveNeueLehrkraft("OHN", "Ohnesorg", "E", "-- bitte wählen --", "-- bitte wählen --", 0, false);
        ArrayList<String> tage = db.getTage();
        ArrayList<String> zeiten = db.getZeiten();
        int i = 0;
        for (Pruefung p : db.getAllePruefungen()) {
            String vorsitz = p.getPruefer().equals("MUE") ? "KRA" : "MUE";
            db.savePruefung(new Pruefung(p.getPrNR(), p.getPruefer(), p.getPruefling(), p.getFach(), vorsitz, "BEC",
                    zeiten.get(i).split("#")[1], TestDaten.RAEUME[(i / 2) % 2], tage.get(i % 2), p.getPgruppe(), p.getPart(),
                    p.getZp(), p.getTutor(), p.getOeffentlich(), p.getReihenfolge(), p.getVBRaum(), p.getDanger()));
            i++;
        }
        edt(() -> new GUI_Planeransicht(db, false, false));
        planer = fenster(GUI_Planeransicht.class);
    }

    @AfterEach
    void schliessen() {
        edt(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w != planer) {
                    w.dispose();
                }
            }
        });
    }

    @Test
    void prueflingsplaene() {
        PlaeneDrucken2_Prueflingsplan f = edt(() -> new PlaeneDrucken2_Prueflingsplan(db, planer));
        edt(() -> f.setVisible(true));
        String text = drucke(f, "Pläne drucken", GEDRUCKT, "Carla Muster");
        assertTrue(text.contains("Anna Beispiel") && text.contains("DEMO-VERSION"), text);
        assertTrue(text.contains("Prüflingspläne") && text.contains("Seite 1 von"), text);
    }

    @Test
    void zusatzpruefungen() {
        PlaeneDrucken2_Zusatzpruefungen f = edt(() -> new PlaeneDrucken2_Zusatzpruefungen(db, planer));
        edt(() -> f.setVisible(true));
        String text = drucke(f, "Übersicht drucken", GEDRUCKT, "Übersicht Zusatzprüfungen");
        assertTrue(text.contains("Dora Zusatz") && text.contains("DEMO-VERSION"), text);
        assertFalse(text.contains("Anna Beispiel"), text);
    }
}
