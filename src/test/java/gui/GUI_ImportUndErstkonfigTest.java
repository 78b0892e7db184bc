/*
 * Runs the first-time setup wizard GUI_ImportUndErstkonfig and several planner windows against
 * fresh test databases, checking both the dialog texts shown and the resulting DB_Anfragen
 * contents. The helpers assistent, schritt and eingabe wrap the recurring pattern: open the wizard
 * while hiding a plain start frame, click one numbered step button, then fill, save and close that
 * step's window. The main test walks the steps in their required order, because a step button is
 * disabled until the one before it is done. The wizard window is looked up again by class before
 * every step. aufraeumen closes all windows after each test.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;
import static testhilfe.SwingHilfe.*;

import database.DB_Anfragen;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import testhilfe.TestDaten;

/**
 * Erstkonfiguration einer neuen Datenbank mit dem Assistenten und die Fenster,
 * die die Planeransicht aus GUI_ImportUndErstkonfig öffnet.
 */
class GUI_ImportUndErstkonfigTest {

    /**
     * Resolves a file below /import/ on the test classpath into a File via its URI. It is
     * package-visible and static so that GUI_PruefungenImportMoreTest can import the same CSV
     * files.
     */
    static File datei(String name) throws Exception {
        return new File(GUI_ImportUndErstkonfigTest.class.getResource("/import/" + name).toURI());
    }

    /**
     * Runs after every test, so windows a test leaves open are not found by the window lookups of
     * the next test.
     */
    @AfterEach
    void aufraeumen() {
        schliesseAlle();
    }

    /** startet den Assistenten so, wie es das Startfenster tut */
    private Window assistent(DB_Anfragen db, JFrame start) {
        // Opening the wizard and hiding the start frame happen in one edt task, so there is no
        // moment where both frames or neither are visible.
        edt(() -> {
            new GUI_ImportUndErstkonfig(db, start, false).setVisible(true);
            start.setVisible(false);
        });
        return fenster(GUI_ImportUndErstkonfig.class);
    }

    /** öffnet einen Schritt des Assistenten und gibt sein Fenster zurück */
    private Window schritt(Window assistent, String knopf, String titel) {
        // The assertion message is the button label, so a failure names the step whose button was
        // still disabled.
        assertTrue(edt(() -> knopf(assistent, knopf).isEnabled()), knopf);
        klicke(assistent, knopf);
        return fensterMitTitel(titel);
    }

    /**
     * Fills the JTextArea at index 1 with one entry per line, saves, waits for the given
     * confirmation text and closes the step window. Steps 3, 4 and 6 all use this helper.
     */
    private void eingabe(Window w, String text, String speichern, String meldung) {
        JTextArea t = finde(w, JTextArea.class, 1);
        edt(() -> t.setText(text));
        klicke(w, speichern);
        fensterMitText(meldung);
        klicke(w, "schließen");
    }

    @Test
    void neueDatenbankWirdMitDemAssistentenEingerichtetUndDerPlanerZeigtSie() throws Exception {
        DB_Anfragen db = TestDaten.leereDB("erstkonfig");
        JFrame start = edt(() -> new JFrame("Start"));
        Window assistent = assistent(db, start);
        // Step 2 is disabled on a new database because no exams have been imported yet.
        assertFalse(edt(() -> knopf(assistent, "2. Lehrkräfte und Fächer importieren").isEnabled()));
        // das Fenster zeigt seinen ganzen Inhalt, auch die Knöpfe unten
        AbstractButton unten = knopf(assistent, "fertig, zur Planeransicht");
        // Converts the bottom edge of the lowest button into wizard coordinates and requires it to
        // lie inside the window above the bottom inset. For example, a button bottom at y=520 in a
        // 560-pixel-high window with an 8-pixel inset passes, since 520 ≤ 552.
        warteBis("Knöpfe im Fenster", () -> SwingUtilities.convertPoint(unten, 0, unten.getHeight(), assistent).y
                <= assistent.getHeight() - assistent.getInsets().bottom);

        Window w = schritt(assistent, "1. Prüfungen importieren", "Prüfungen importieren");
        klicke(w, "Datei wählen und importieren");
        waehleDatei(datei("abiturienten.csv"));
        // abiturienten.csv yields six exams, and right after import all six are still open.
        warteBis("Prüfungen", () -> db.getAnzahlPruefungen() == 6);
        assertEquals(6, db.getAnzahlOffenerPruefungen());
        klicke(w, "schließen");

        w = schritt(fenster(GUI_ImportUndErstkonfig.class), "2. Lehrkräfte und Fächer importieren", "Lehrkräfte und Fächer");
        klicke(w, "Datei wählen und importieren");
        waehleDatei(datei("lehrer.csv"));
        warteBis("Lehrkräfte", () -> db.getAnzahlLehrer() == 4);
        assertTrue(db.getAlleFachlehrerKuerzel("D").containsAll(java.util.List.of("SCH", "BEC")));
        klicke(w, "schließen");

        eingabe(schritt(fenster(GUI_ImportUndErstkonfig.class), "3. Prüfungstage festlegen", "Prüfungstage"),
                "5.5.2026\n04.05.2026\n", "speichern", "2 Tage wurden gespeichert.");
        assertEquals(java.util.List.of("Mo., 04.05.2026", "Di., 05.05.2026"), db.getTage());
        eingabe(schritt(fenster(GUI_ImportUndErstkonfig.class), "4. Räume festlegen", "Räume festlegen"),
                "A101\nA102\nB201\n", "speichern", "Gespeicherte Räume: A101, A102, B201");

        w = schritt(fenster(GUI_ImportUndErstkonfig.class), "5. Tage-Raum-Zuordnung", "Tage-Raum-Zuordnung");
        JTable tabelle = finde(w, JTable.class);
        // Row is the day and column is the room in the order entered: column 1 is A101, 2 is A102
        // and 3 is B201. The three ticks become Mo/A101, Mo/B201 and Di/A102, stored as
        // "day#room".
        edt(() -> {
            tabelle.setValueAt(true, 0, 1);
            tabelle.setValueAt(true, 0, 3);
            tabelle.setValueAt(true, 1, 2);
        });
        klicke(w, "speichern");
        warteBis("Zuordnung", () -> db.getTageRaeume().size() == 3);
        assertTrue(db.getTageRaeume().contains("Di., 05.05.2026#A102"));
        klicke(w, "schließen");

        // The times are stored sorted and zero-padded with a running number from 0, so "9:00" and
        // "08:00" become "0#08:00" and "1#09:00".
        eingabe(schritt(fenster(GUI_ImportUndErstkonfig.class), "6. Zeiten festlegen", "Zeiten festlegen"),
                "9:00\n08:00\n", "speichern", "2 Zeiten wurden gespeichert.");
        assertEquals(java.util.List.of("0#08:00", "1#09:00"), db.getZeiten());

        w = schritt(fenster(GUI_ImportUndErstkonfig.class), "7. Vorsitzende festlegen", "Vorsitzende festlegen");
        JTable vorsitz = finde(w, JTable.class);
        edt(() -> vorsitz.setValueAt(true, 0, 1)); // alphabetisch zuerst: Becker, Bea
        klicke(w, "speichern");
        warteBis("Vorsitz", () -> db.getVorsitzende().equals(java.util.List.of("Becker, Bea")));
        klicke(w, "schließen");

        Window fertig = fenster(GUI_ImportUndErstkonfig.class);
        // After all seven steps the database counts as fully imported, which the finish button
        // relies on.
        assertTrue(db.isReadyImported());
        klicke(fertig, "fertig, zur Planeransicht");
        GUI_Planeransicht planer = fenster(GUI_Planeransicht.class);
        // The start frame, only hidden when the wizard opened, is now disposed rather than just
        // invisible.
        assertFalse(edt(start::isDisplayable));
        ArrayList<String> spalten = new ArrayList<>();
        edt(() -> {
            // Collects the column headers of every JTable in the planner. B201 appears only
            // because it was assigned to Monday in step 5.
            for (java.awt.Component c : alle(planer, k -> k instanceof JTable)) {
                for (int i = 0; i < ((JTable) c).getColumnCount(); i++) {
                    spalten.add(((JTable) c).getColumnName(i));
                }
            }
        });
        assertTrue(spalten.stream().anyMatch(s -> s.contains("B201")), spalten.toString());
    }

    @Test
    void dateiMitFalscherKopfzeileOderUnbekanntemFachWirdAbgewiesenUndAbbrechenZeigtDenAufrufer() throws Exception {
        DB_Anfragen db = TestDaten.leereDB("erstkonfigfalsch");
        JFrame start = edt(() -> new JFrame("Start"));
        Window assistent = assistent(db, start);
        Window w = schritt(assistent, "1. Prüfungen importieren", "Prüfungen importieren");
        klicke(w, "Datei wählen und importieren");
        // The teacher file fed into the exam import is rejected by its header line, and no exam is
        // stored.
        waehleDatei(datei("lehrer.csv"));
        fensterMitText("Dies ist keine gültige LUSD-CSV-Datei.");
        assertEquals(0, db.getAnzahlPruefungen());
        // Writes a one-row exam file with the correct header but the unknown subject Astronomie
        // into the working directory. The import rejects the whole file, so the count stays 0.
        File unbekannt = new File("unbekanntesfach.csv").getAbsoluteFile();
        java.nio.file.Files.writeString(unbekannt.toPath(), constants.MyConstants.LUSD_HEADER_ABITURIENTEN
                + "\nNeu;Nina;SCH;;;;;;;;;;;;;Astronomie;MUE;x;\n");
        klicke(w, "Datei wählen und importieren");
        waehleDatei(unbekannt);
        fensterMitText("Das Fach >Astronomie< wurde nicht in der Datenbank gefunden");
        assertEquals(0, db.getAnzahlPruefungen());
        klicke(w, "schließen");
        // Cancelling the wizard shows the start frame that was hidden when the wizard opened.
        klicke(fenster(GUI_ImportUndErstkonfig.class), "abbrechen");
        warteBis("Startfenster", start::isShowing);
        assertFalse(istSichtbar(GUI_ImportUndErstkonfig.class));
    }

    /**
     * Opens the planner straight on a database, without the starter or the wizard.
     */
    private GUI_Planeransicht planer(DB_Anfragen db) {
        edt(() -> new GUI_Planeransicht(db, false, false));
        return fenster(GUI_Planeransicht.class);
    }

    @Test
    void blockzeitenFuerLehrkraftUndPrueflingWerdenGespeichertAusserBeiGesetzterPruefung() {
        DB_Anfragen db = TestDaten.importierteDB("blockzeiten");
        // Places Carla Muster's exam on Tuesday at 08:00 in A101, so she has a placed exam on day
        // 2 at time zNr 0.
        int prNR = db.getPRNrFromName("Carla Muster")[0];
        db.updatePruefungSwitch(new datatypes.Pruefung(prNR, "KRA", "Carla Muster", "E", "MUE", "BEC", "08:00", "A101",
                "Di., 05.05.2026", "4", "PR", "", "BEC", "0", "1", "", 0));
        GUI_Planeransicht planer = planer(db);
        menue(planer, "Blockzeiten festlegen", "Lehrkräfte");
        Window w = fensterMitTitel("Blockzeiten der Lehrkräfte");
        JComboBox<?> auswahl = finde(w, JComboBox.class);
        JTable raster = finde(w, JTable.class);
        edt(() -> auswahl.setSelectedItem("Müller"));
        // Row index is zNr + 1 and column index is the day number. The stored entry ends in
        // "#day#zNr", here "#1#1".
        edt(() -> raster.setValueAt(true, 2, 1)); // Tag 1, zweite Zeit (zNr 1)
        klicke(w, "speichern");
        warteBis("Blockzeit Lehrkraft", () -> db.getBlockzeitenVonLehrkraft("Müller").size() == 1);
        assertTrue(db.getBlockzeitenVonLehrkraft("Müller").get(0).endsWith("#1#1"));
        klicke(w, "schließen");

        menue(fenster(GUI_Planeransicht.class), "Blockzeiten festlegen", "Schülerinnen und Schüler");
        w = fensterMitTitel("Blockzeiten der Schülerinnen und Schüler");
        JComboBox<?> prueflinge = finde(w, JComboBox.class);
        JTable rasterSuS = finde(w, JTable.class);
        edt(() -> prueflinge.setSelectedItem("Carla Muster"));
        edt(() -> {
            // Only the second cell is saved. The first clashes with her placed exam and triggers
            // the warning, so the single remaining entry, cut from its first '#', is "#2#1".
            rasterSuS.setValueAt(true, 1, 2); // Tag 2, erste Zeit (zNr 0): dort liegt ihre Prüfung
            rasterSuS.setValueAt(true, 2, 2); // Tag 2, zweite Zeit (zNr 1)
        });
        klicke(w, "speichern");
        fensterMitText("weil der Prüfling dort schon eine Prüfung hat");
        assertEquals(java.util.List.of("#2#1"), db.getBlockzeitenVonPruefling("Carla Muster").stream()
                .map(b -> b.substring(b.indexOf('#'))).toList());
        klicke(w, "schließen");
        fenster(GUI_Planeransicht.class);
    }

    @Test
    void pruefungsgruppenWerdenVonHandUndAutomatischGebildet() {
        DB_Anfragen db = TestDaten.importierteDB("pgruppen");
        // Clears all exam groups so that every exam is open again before the test groups them.
        db.resetAllPGs();
        GUI_Planeransicht planer = planer(db);
        menue(planer, "Prüfungsgruppen definieren");
        Window w = fensterMitTitel("Prüfungsgruppen definieren");
        JComboBox<?> auswahl = finde(w, JComboBox.class);
        edt(() -> auswahl.setSelectedItem("Müller - M - MP"));
        JTable gruppe = finde(w, JTable.class);
        assertEquals(2, (int) edt(gruppe::getRowCount));
        edt(() -> {
            gruppe.setValueAt("1", 0, 1);
            gruppe.setValueAt("2", 1, 1);
        });
        // Saving one group uses up one group number. Two exams stay open afterwards.
        int vorher = db.getNextPGNr();
        klicke(w, "Gruppe speichern");
        warteBis("Gruppe von Hand", () -> db.getAnzahlOffenerPruefungen() == 2);
        assertEquals(vorher + 1, db.getNextPGNr());

        // Automatic grouping takes two more numbers and leaves nothing open, so the counter ends
        // at vorher + 3.
        klicke(w, "automatisch bilden");
        klicke(fenster(CustomOptionpane.class), "anwenden");
        warteBis("automatische Gruppen", () -> db.getAnzahlOffenerPruefungen() == 0);
        assertEquals(vorher + 3, db.getNextPGNr());
        klicke(w, "schließen");
        // Closing the window with no open exams left shows this message.
        fensterMitText("Alle Prüfungen sind definiert.");
    }

    @Test
    void schriftlichePruefungenWerdenFuerDieStatistikGezaehlt() throws Exception {
        DB_Anfragen db = TestDaten.importierteDB("stats");
        GUI_Planeransicht planer = planer(db);
        menue(planer, "Schriftliche Prüfungen für Stats importieren");
        Window w = fensterMitTitel("Statistik importieren");
        klicke(w, "Datei wählen und importieren");
        waehleDatei(datei("abiturienten.csv"));
        // The same exam file, imported as written exams for statistics, counts four teachers. The
        // text area at index 1 lists each teacher's code and count separated by a tab, e.g.
        // "KRA\t3".
        fensterMitText("Die schriftlichen Prüfungen von 4 Lehrkräften wurden importiert.");
        assertTrue(db.isImportedStats());
        assertTrue(edt(() -> finde(w, JTextArea.class, 1).getText()).contains("KRA\t3"));
    }
}
