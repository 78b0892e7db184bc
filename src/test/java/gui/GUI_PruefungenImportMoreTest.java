/*
 * Imports further exams from the planner into an already imported test database and runs the
 * consistency check on it. The first test imports a file, then imports it again to show that
 * existing exams are skipped, and ends with the warning about open exams. The second test adds
 * exams with an unknown teacher code and an untaught subject, then checks both the report text and
 * the gaps the check fills in the database.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;
import static testhilfe.SwingHilfe.*;

import database.DB_Anfragen;
import java.awt.Window;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import testhilfe.TestDaten;

/**
 * Prüfungen nachträglich importieren und die importierten Daten prüfen, aus der
 * Planeransicht.
 */
class GUI_PruefungenImportMoreTest {

    @AfterEach
    void aufraeumen() {
        schliesseAlle();
    }

    private GUI_Planeransicht planer(DB_Anfragen db) {
        edt(() -> new GUI_Planeransicht(db, false, false));
        return fenster(GUI_Planeransicht.class);
    }

    @Test
    void weiterePruefungenWerdenImportiertUndVorhandeneUebersprungen() throws Exception {
        DB_Anfragen db = TestDaten.importierteDB("mehrpruefungen");
        menue(planer(db), "Prüfungen importieren");
        Window w = fenster(GUI_PruefungenImportMore.class);
        klicke(w, "Datei wählen und importieren");
        waehleDatei(GUI_ImportUndErstkonfigTest.datei("abiturienten.csv"));
        // Ten exams after adding six means the test data held four. Only the six new ones are
        // open.
        warteBis("Import", () -> db.getAnzahlPruefungen() == 10);
        assertEquals(6, db.getAnzahlOffenerPruefungen());

        klicke(w, "Datei wählen und importieren");
        waehleDatei(GUI_ImportUndErstkonfigTest.datei("abiturienten.csv"));
        // The second import of the same file adds nothing: all six rows match existing exams.
        fensterMitText("6 Prüfungen sind schon vorhanden und wurden übersprungen.");
        assertEquals(10, db.getAnzahlPruefungen());
        klicke(w, "schließen");
        fensterMitText("Es bestehen noch offene Prüfungen!");
    }

    @Test
    void testAufInkonsistenzenMeldetUndErgaenztFehlendeLehrkraefteUndFaecher() {
        DB_Anfragen db = TestDaten.importierteDB("inkonsistent");
        db.saveEinzelpruefung("Dora Neu", "NEU", "M", "MP", true, "", "SCH");
        db.saveEinzelpruefung("Emil Neu", "KRA", "D", "MP", true, "", "SCH");
        menue(planer(db), "Test auf Inkonsistenzen");
        Window w = fenster(GUI_CheckImportedData.class);
        String bericht = edt(() -> finde(w, javax.swing.JTextArea.class).getText());
        assertTrue(bericht.contains("Prüferkürzel ohne Lehrkraft"), bericht);
        assertTrue(bericht.contains("  NEU\n"), bericht);
        assertTrue(bericht.contains("  KRA: D\n") && bericht.contains("  NEU: M\n"), bericht);
        assertTrue(db.getAlleFachlehrerKuerzel("D").contains("KRA"));
        assertTrue(db.getAlleLehrerkuerzel().contains("NEU"));
        klicke(w, "schließen");
        fenster(GUI_Planeransicht.class);
    }
}
