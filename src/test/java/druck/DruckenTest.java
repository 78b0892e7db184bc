/*
 * Prints the planner's plan windows to a PDF printer and checks the text read back from each PDF.
 * Setup builds one shared database with five scheduled exams and one GUI_Planeransicht that stays
 * open for the whole class. Each test creates its print window on the EDT through edt, shows it,
 * and calls DruckHilfe.drucke with the button label, a confirmation text and a text the PDF must
 * contain. After each test every window except the planner is disposed. Tests change the shared
 * data: the einsatzplan change is undone in a finally block, but the public flag set for the
 * visitor list stays.
 */
package druck;

import static org.junit.jupiter.api.Assertions.*;
import static testhilfe.DruckHilfe.drucke;
import static testhilfe.SwingHilfe.*;

import database.DB_Anfragen;
import datatypes.Pruefung;
import datatypes.Titel;
import gui.GUI_Listen_LehrerFaecher;
import gui.GUI_Progress;
import gui.GUI_Planeransicht;
import helper.Hilfsfunktionen;
import java.awt.Window;
import java.util.ArrayList;
import javax.swing.table.DefaultTableModel;
import java.util.HashMap;
import java.util.function.Predicate;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testhilfe.DruckHilfe;
import testhilfe.TestDaten;

/**
 * Druckt die Pläne auf den PDF-Drucker (CUPS) und prüft den Text der PDFs.
 * Die Fenster werden direkt erzeugt, weil die Demo-Lizenz die meisten
 * Druckmenüs sperrt; Planeransicht (A3) und Protokollvorlagen kommen aus dem
 * Menü des Planers. Die Tests laufen nacheinander (ein Drucker).
 */
class DruckenTest {

    /**
     * Confirmation text passed by most tests; the Verwahrplan tests pass null and the cover-sheet
     * test passes its own text.
     */
    static final String GEDRUCKT = "Die Pläne wurden gedruckt.";
    static DB_Anfragen db;
    static GUI_Planeransicht planer;

    /**
     * Testdaten plus dritter Raum, Zusatzprüfung und Lehrkraft ohne Einsatz; alle fünf
     * Prüfungen werden gesetzt wie beim Setzen einer Gruppe im Planer.
     */
    @BeforeAll
    static void planeGesetzt() {
        // Static so that all tests print from the same data and the same planner window.
        db = TestDaten.importierteDB("drucktest");
        db.saveEinzelpruefung("Dora Zusatz", "BEC", "D", "MP", true, "N", "SCH");
        // The 0 argument leaves OHN without any exam assignment, which the teacher-plan test
        // relies on.
        db.saveNeueLehrkraft("OHN", "Ohnesorg", "E", "-- bitte wählen --", "-- bitte wählen --", 0, false);
        ArrayList<String> tage = db.getTage();
        ArrayList<String> zeiten = db.getZeiten();
        // dritter Raum an beiden Tagen
        db.saveRaum("A103");
        // First column is the day, then one Boolean column per room, one row per day; the extra
        // array passed with it has two rows of three values.
        DefaultTableModel m = new DefaultTableModel(new Object[]{"Tag", "A101", "A102", "A103"}, 0);
        for (String tag : tage) {
            m.addRow(new Object[]{tag, true, true, true});
        }
        db.saveTageRaeumeZuordnung(new JTable(m), new Object[][]{{true, true, false}, {true, true, false}});
        // Indexed by loop position, so the five exams get A101, A101, A102, A103, A101 in the
        // order getAllePruefungen returns them. Example: for i = 3 the exam gets A103, tage.get(1)
        // and the part after '#' of zeiten.get(3). At least five times and two days must exist, or
        // get throws.
        String[] raeume = {"A101", "A101", "A102", "A103", "A101"};
        int i = 0;
        for (Pruefung p : db.getAllePruefungen()) {
            // The chair is KRA when MUE examines and MUE otherwise, so examiner and chair are
            // never the same teacher; BEC is the protocol teacher of every exam.
            String vorsitz = p.getPruefer().equals("MUE") ? "KRA" : "MUE";
            // All other fields are copied from p, so only chair, protocol, time, room and day
            // change.
            db.savePruefung(new Pruefung(p.getPrNR(), p.getPruefer(), p.getPruefling(), p.getFach(), vorsitz, "BEC",
                    zeiten.get(i).split("#")[1], raeume[i], tage.get(i % 2), p.getPgruppe(), p.getPart(),
                    p.getZp(), p.getTutor(), p.getOeffentlich(), p.getReihenfolge(), p.getVBRaum(), p.getDanger()));
            i++;
        }
        // The planner is built on the EDT and then looked up by class, because edt here is used
        // for its side effect only.
        edt(() -> new GUI_Planeransicht(db, false, false));
        planer = fenster(GUI_Planeransicht.class);
    }

    @AfterAll
    static void allesSchliessen() {
        schliesseAlle();
    }

    @AfterEach
    void schliessen() {
        // Disposes the print windows, choosers and progress windows a test left open, then shows
        // the planner again so the menu-driven tests can use it.
        edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w != planer) {
                    w.dispose();
                }
            }
            planer.setVisible(true);
        });
    }

    @Test
    void prueflingsplaene() {
        // The window is created inside edt, which returns it, and shown in a separate EDT call.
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
        // Only the exam added in setup is an extra exam, so the regular exams must be missing from
        // this overview.
        String text = drucke(f, "Übersicht drucken", GEDRUCKT, "Übersicht Zusatzprüfungen");
        assertTrue(text.contains("Dora Zusatz") && text.contains("DEMO-VERSION"), text);
        assertFalse(text.contains("Anna Beispiel"), text);
    }

    @Test
    void gesamtplan() {
        PlaeneDrucken2_Gesamtplan f = edt(() -> new PlaeneDrucken2_Gesamtplan(db, planer));
        edt(() -> f.setVisible(true));
        String text = drucke(f, "Pläne drucken", GEDRUCKT, "Raum A102");
        for (String name : new String[]{"Anna Beispiel", "Ben Beispiel", "Carla Muster", "Dora Zusatz", "Di., 05.05.2026, Raum A101", "DEMO-VERSION"}) {
            assertTrue(text.contains(name), name + " fehlt in:\n" + text);
        }
    }

    @Test
    void gesamtplanKompaktNurErsterTag() {
        PlaeneDrucken2_GesamtplanAlphabetisch f = edt(() -> new PlaeneDrucken2_GesamtplanAlphabetisch(db, planer));
        edt(() -> f.setVisible(true));
        // Index 1 of the fifth combo box limits the compact plan to the first day, which holds the
        // exams at loop positions 0, 2 and 4 from setup.
        edt(() -> finde(f, JComboBox.class, 4).setSelectedIndex(1));
        String text = drucke(f, "Pläne drucken", GEDRUCKT, "Gesamtplan kompakt");
        assertTrue(text.contains("Anna Beispiel") && text.contains("Dora Zusatz") && text.contains("DEMO-VERSION"), text);
        assertFalse(text.contains("Ben Beispiel") || text.contains("Carla Muster"), text);
    }

    @Test
    void besucherlisteNurOeffentliche() {
        HashMap<Integer, Boolean> oeffentlich = new HashMap<>();
        // Only this examinee's exams are marked public; the flag stays set in the shared database
        // for later tests.
        db.getAllePruefungen().stream().filter(p -> p.getPruefling().equals("Ben Beispiel"))
                .forEach(p -> oeffentlich.put(p.getPrNR(), true));
        db.savePruefungOeffentlich(oeffentlich);
        PlaeneDrucken2_GesamtplanBesucher f = edt(() -> new PlaeneDrucken2_GesamtplanBesucher(db, planer));
        edt(() -> f.setVisible(true));
        String text = drucke(f, "Pläne drucken", GEDRUCKT, "Besucherliste");
        assertTrue(text.contains("Ben Beispiel") && text.contains("Di., 05.05.2026, Raum A101") && text.contains("DEMO-VERSION"), text);
        assertFalse(text.contains("Anna Beispiel") || text.contains("Carla Muster"), text);
    }

    @Test
    void lehrerplaeneUndLehrkraftOhneEinsatz() {
        PlaeneDrucken2_Lehrerplan f = edt(() -> new PlaeneDrucken2_Lehrerplan(db, planer));
        edt(() -> f.setVisible(true));
        String text = drucke(f, "Pläne drucken", GEDRUCKT, "Lehrerpläne");
        // OHN has no assignments, so it must not appear in the full teacher plans.
        assertTrue(text.contains("Krause (KRA)") && text.contains("Becker (BEC)") && text.contains("Carla Muster"), text);
        assertTrue(text.contains("Vorsitz") && text.contains("DEMO-VERSION") && !text.contains("OHN"), text);
        // Datum ungekürzt (nicht "Mo., 04.05.20...")
        assertTrue(text.contains("Mo., 04.05.2026"), text);

        // Selecting OHN alone prints a page with only the notice that no assignments exist.
        edt(() -> finde(f, JComboBox.class, 0).setSelectedItem("OHN"));
        text = drucke(f, "Pläne drucken", GEDRUCKT, "(OHN) hat keine Prüfungseinsätze");
        assertTrue(text.contains("DEMO-VERSION"), text);
    }

    @Test
    void einsatzplan() {
        PlaeneDrucken2_Einsatzplan f = edt(() -> new PlaeneDrucken2_Einsatzplan(db, planer));
        edt(() -> f.setVisible(true));
        String text = drucke(f, "Pläne drucken", GEDRUCKT, "Einsatzplan");
        for (String s : new String[]{"Mo., 04.05.2026", "10:00", "P A101", "V A101", "PR A101", "V A102", "DEMO-VERSION"}) {
            assertTrue(text.contains(s), s + " fehlt in:\n" + text);
        }

        // Doras Prüfung (Mo. 10:00) ohne Raum: letzter Einsatz des Tages für BEC (Prüfer) und MUE (Vorsitz)
        Pruefung dora = db.getAllePruefungen().stream().filter(p -> p.getPruefling().equals("Dora Zusatz")).findFirst().get();
        // Saves a copy with an empty room and all other fields unchanged, then prints again from
        // the same window.
        db.savePruefung(new Pruefung(dora.getPrNR(), dora.getPruefer(), dora.getPruefling(), dora.getFach(), dora.getVorsitz(), dora.getProtokoll(),
                dora.getZeit(), "", dora.getTag(), dora.getPgruppe(), dora.getPart(), dora.getZp(), dora.getTutor(), dora.getOeffentlich(),
                dora.getReihenfolge(), dora.getVBRaum(), dora.getDanger()));
        try {
            text = drucke(f, "Pläne drucken", GEDRUCKT, "Einsatzplan");
            // Zellen "P" und "V" ohne Raum
            assertTrue(text.contains("\nP\n") && text.contains("\nV\n"), text);
        } finally {
            // Restored in finally so later tests see the room again even when the assertion fails.
            db.savePruefung(dora);
        }
    }

    @Test
    void fachplanFuerGewaehlteFaecher() {
        PlaeneDrucken2_Fachplan f = edt(() -> new PlaeneDrucken2_Fachplan(db, planer));
        edt(() -> f.setVisible(true));
        // The chooser lists one checkbox per subject; unchecking E removes English and its exam
        // from the subject plans.
        klicke(f, "Fächer wählen");
        Window chooser = fenster(PlaeneDrucken2_Fachplan_FaecherChooser.class);
        edt(() -> ((JCheckBox) alle(chooser, c -> c instanceof JCheckBox b && b.getText().equals("E")).get(0)).setSelected(false));
        klicke(chooser, "anwenden");
        String text = drucke(f, "Pläne drucken", GEDRUCKT, "Fachpläne");
        assertTrue(text.contains("Mathematik (M)") && text.contains("Deutsch (D)") && text.contains("Dora Zusatz"), text);
        assertTrue(text.contains("DEMO-VERSION") && !text.contains("Carla Muster") && !text.contains("Englisch"), text);
    }

    @Test
    void ausgewaehltePruefungen() {
        // The predicate is tested against the examinee column of the chooser table.
        PlaeneDrucken2_PruefungenAuswahl f = auswahl(db, "Carla Muster"::equals);
        String text = drucke(f, "Pläne drucken", GEDRUCKT, "Ausgewählte Prüfungen");
        assertTrue(text.contains("Carla Muster") && text.contains("KRA") && text.contains("DEMO-VERSION"), text);
        assertFalse(text.contains("Ben Beispiel") || text.contains("Anna Beispiel"), text);
    }

    /** eine gewählte Prüfung ist inzwischen gelöscht: Fortschrittsfenster zu, das Fenster bleibt bedienbar */
    @Test
    void ausgewaehltePruefungGeloescht() {
        // A separate database is used so that deleting exam 1 leaves the shared data untouched;
        // every exam is chosen before the deletion, so the print meets an exam that is gone.
        DB_Anfragen db2 = TestDaten.importierteDB("druckgeloescht");
        PlaeneDrucken2_PruefungenAuswahl f = auswahl(db2, pruefling -> true);
        assertTrue(db2.delPruefung(1, "nicht"));
        klicke(f, "Pläne drucken");
        pause(1000);
        // Both buttons must be enabled again and the progress window closed, showing the failed
        // print did not leave the window locked.
        warteBis("wieder bedienbar", () -> knopf(f, "schließen").isEnabled() && knopf(f, "Pläne drucken").isEnabled());
        warteBis("Fortschritt geschlossen", () -> !istSichtbar(GUI_Progress.class));
    }

    /** öffnet die Prüfungsauswahl und wählt die Prüfungen der Prüflinge, für die wahl gilt */
    private static PlaeneDrucken2_PruefungenAuswahl auswahl(DB_Anfragen d, Predicate<Object> wahl) {
        // Column 1 of the chooser table holds the examinee and column 4 the selection flag; every
        // row is set to the predicate result before confirming with ok.
        PlaeneDrucken2_PruefungenAuswahl f = edt(() -> new PlaeneDrucken2_PruefungenAuswahl(planer, d));
        edt(() -> f.setVisible(true));
        klicke(f, "Prüfungen wählen");
        Window chooser = fenster(PlaeneDrucken2_GUI_ChoosePruefungen.class);
        JTable tabelle = finde(chooser, JTable.class);
        edt(() -> {
            for (int i = 0; i < tabelle.getRowCount(); i++) {
                tabelle.setValueAt(wahl.test(tabelle.getValueAt(i, 1)), i, 4);
            }
        });
        klicke(chooser, "ok");
        return f;
    }

    @Test
    void schnellansicht() {
        PlaeneDrucken2_Schnellansicht f = edt(() -> new PlaeneDrucken2_Schnellansicht(db, planer));
        edt(() -> f.setVisible(true));
        edt(() -> finde(f, JComboBox.class, 0).setSelectedItem("Anna Beispiel"));
        String text = drucke(f, "Pläne drucken", GEDRUCKT, "Schnellansicht");
        // Each line of the quick view lists subject, examiner and room for one exam of the chosen
        // examinee.
        assertTrue(text.contains("Anna Beispiel") && text.contains("M MUE A101") && text.contains("D SCH A102"), text);
        assertTrue(text.contains("DEMO-VERSION") && !text.contains("Ben Beispiel"), text);
    }

    @Test
    void verwahrplanInZweiSchritten() {
        PlaeneDrucken2_VerwahrplanPrinter f = edt(() -> new PlaeneDrucken2_VerwahrplanPrinter(planer, db));
        edt(() -> f.setVisible(true));
        // The title typed here must appear on the printed Verwahrplan after the second step.
        edt(() -> finde(f, JTextField.class, 0).setText("Abitur 2026"));
        klicke(f, "weiter");
        PlaeneDrucken2_VerwahrplanPrinter_Tabelle tabelle = fenster(PlaeneDrucken2_VerwahrplanPrinter_Tabelle.class);
        edt(() -> finde(tabelle, JComboBox.class, 0).setSelectedIndex(1));
        // The table window loads its data after the day is chosen, so printing waits for the
        // loaded message; no confirmation text is expected afterwards.
        fensterMitText("Die Daten wurden geladen.");
        String text = drucke(tabelle, "Plan drucken", null, "Verwahrplan für Mo., 04.05.2026");
        assertTrue(text.contains("Abitur 2026") && text.contains("Anna Beispiel") && text.contains("DEMO-VERSION"), text);
        assertFalse(text.contains("Carla Muster"), text);
    }

    @Test
    void verwahrplanAlleTageMitRaumOhneRelevantePruefung() {
        PlaeneDrucken2_VerwahrplanPrinter f = edt(() -> new PlaeneDrucken2_VerwahrplanPrinter(planer, db));
        edt(() -> f.setVisible(true));
        klicke(f, "weiter");
        PlaeneDrucken2_VerwahrplanPrinter_Tabelle tabelle = fenster(PlaeneDrucken2_VerwahrplanPrinter_Tabelle.class);
        // am Di. Ben (MP) in A101, in A103 nur Carlas Präsentationsprüfung
        String text = drucke(tabelle, "alle Pläne drucken", null, "Verwahrplan für Di., 05.05.2026");
        assertTrue(text.contains("Ben Beispiel") && !text.contains("keine Prüfungen"), text);
    }

    @Test
    void planeransichtA3AusDemMenue() {
        menue(planer, "Planeransicht drucken");
        PlaeneDrucken2_GesamtplanA3 f = fenster(PlaeneDrucken2_GesamtplanA3.class);
        String text = drucke(f, "Plan drucken", GEDRUCKT, "A102");
        assertTrue(text.contains("Anna Beispiel") && text.contains("Carla Muster"), text);
    }

    @Test
    void protokolldeckblaetterMitTitelvorlage() {
        // The new title is stored last, so the last list entry in TitelChooser is the one selected
        // below.
        Hilfsfunktionen.addTitelToFile(new Titel("Abitur 2026", "Mündliche Prüfungen"));
        menue(planer, "Protkolldeckblätter drucken");
        PlaeneDrucken2_Protokollvorlagen f = fenster(PlaeneDrucken2_Protokollvorlagen.class);
        klicke(f, "Vorlagen");
        Window chooser = fenster(TitelChooser.class);
        JList<?> liste = finde(chooser, JList.class);
        edt(() -> liste.setSelectedIndex(liste.getModel().getSize() - 1));
        klicke(chooser, "Titel übernehmen");
        // Waits until some component of the window shows the chosen title before filling the
        // remaining field.
        warteBis("Titel übernommen", () -> !alle(f, c -> text(c).equals("Abitur 2026")).isEmpty());
        // Dauer einer Prüfung (das einzige noch leere Feld)
        edt(() -> alle(f, c -> c instanceof JTextField t && t.getText().isEmpty()).forEach(c -> ((JTextField) c).setText("25")));
        String text = drucke(f, "Deckblätter drucken", "Die Deckblätter wurden gedruckt.", "Mündliche Prüfungen");
        assertTrue(text.contains("Abitur 2026") && text.contains("Englisch (E)") && text.contains("Krause (KRA)"), text);
        assertTrue(text.contains("08:25") && text.contains("DEMO-VERSION"), text);
    }

    @Test
    void trennblaetterEinzeln() {
        PlaeneDrucken2_TrennblaetterEinzeln f = edt(() -> new PlaeneDrucken2_TrennblaetterEinzeln(db, planer));
        edt(() -> f.setVisible(true));
        edt(() -> {
            // Index 1 in both combo boxes selects a single entry each, which must print the first
            // and fourth examinees but not the third.
            finde(f, JComboBox.class, 0).setSelectedIndex(1);
            finde(f, JComboBox.class, 1).setSelectedIndex(1);
        });
        String text = drucke(f, "Trennblätter drucken", GEDRUCKT, "Dora Zusatz");
        assertTrue(text.contains("Anna Beispiel") && !text.contains("Carla Muster"), text);
    }

    @Test
    void trennblaetterBogen() {
        PlaeneDrucken2_TrennblaetterBogen f = edt(() -> new PlaeneDrucken2_TrennblaetterBogen(db, planer));
        edt(() -> f.setVisible(true));
        edt(() -> {
            finde(f, JComboBox.class, 0).setSelectedIndex(1);
            finde(f, JComboBox.class, 1).setSelectedIndex(1);
        });
        String text = drucke(f, "Trennblätter drucken", GEDRUCKT, "Dora Zusatz");
        assertTrue(text.contains("Anna Beispiel") && !text.contains("Carla Muster"), text);
    }

    @Test
    void laufzettel() {
        PlaeneDrucken2_Laufzettel f = edt(() -> new PlaeneDrucken2_Laufzettel(db, planer));
        edt(() -> f.setVisible(true));
        String text = drucke(f, "Laufzettel drucken", GEDRUCKT, "Carla Muster");
        assertTrue(text.contains("Anna Beispiel") && text.contains("DEMO-VERSION"), text);

        // ohne Seite pro Prüfling: die Blockmarken nehmen keine Zeile ein, jeder Laufzettel passt mit Fußzeile
        edt(() -> finde(f, JCheckBox.class, 0).setSelected(false));
        text = drucke(f, "Laufzettel drucken", GEDRUCKT, "Dora Zusatz");
        assertEquals(4, text.split("lizenziert für").length - 1, text);
    }

    @Test
    void schnelldruckDerLehrkraefteMitFaechern() {
        menue(planer, "Lehrkräfte mit Fächern");
        GUI_Listen_LehrerFaecher f = fenster(GUI_Listen_LehrerFaecher.class);
        // The quick-print button is the first button that has an icon and no text.
        JButton schnelldruck = edt(() -> (JButton) alle(f, c -> c instanceof JButton b && b.getText().isEmpty() && b.getIcon() != null).get(0));
        // PDFs created before this timestamp are ignored when looking for the new one.
        long beginn = System.currentTimeMillis();
        // The click runs through spaeter so this thread can go on to confirm the print dialog it
        // opens.
        spaeter(schnelldruck::doClick);
        DruckHilfe.bestaetigeDruckdialog();
        String text = DruckHilfe.neuesPdf(beginn, "Ohnesorg");
        assertTrue(text.contains("Becker") && text.contains("Krause"), text);
    }
}
