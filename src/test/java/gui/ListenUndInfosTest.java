/*
 * Tests the lists, searches, checks, exports and info windows reached from the planner menus, on
 * databases built by TestDaten. setze places exams directly in the database, so each test starts
 * the planner on a known plan. spalte flattens one table column into a '|'-joined string for
 * compact assertions. Export tests empty the Export directory first, so exportdatei can require
 * exactly one file per prefix. klickeZelle and menuePunkt click inside the planner where plain
 * lookup by label is not enough.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;
import static testhilfe.SwingHilfe.*;

import config.PConfig;
import database.DB_Anfragen;
import datatypes.Pruefung;
import exports.Export_Overview;
import exports.Export_Planungsdaten;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.text.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import testhilfe.TestDaten;

/**
 * Listen, Prüfungen und Infofenster aus den Menüs "Listen", "Schnellsuche", "Extras" und
 * "Export" des Planers. Prüfungen 1 bis 4: Anna/M/MUE, Ben/M/MUE, Anna/D/SCH, Carla/E/KRA.
 */
class ListenUndInfosTest {

    @AfterEach
    void aufraeumen() {
        schliesseAlle();
    }

    private static GUI_Planeransicht planer(DB_Anfragen db) {
        edt(() -> new GUI_Planeransicht(db, false, false));
        return fenster(GUI_Planeransicht.class);
    }

    /** setzt eine Prüfung an Tag (ab 0), Zeit und Raum, wie der Planer sie speichert */
    static void setze(DB_Anfragen db, int prNR, int tag, String zeit, String raum) {
        // tag is an index into getTage. The order field is set to "0", and the test fails at once
        // if the database update does not succeed.
        Pruefung p = db.getPruefung(prNR);
        p.setTag(db.getTage().get(tag));
        p.setZeit(zeit);
        p.setRaum(raum);
        p.setReihenfolge("0");
        assertTrue(db.updatePruefungSwitch(p));
    }

    /**
     * Reads column s of every row inside edt. Two rows "KRA" and "MUE" give "KRA|MUE|", and an
     * empty table gives "".
     */
    static String spalte(JTable t, int s) {
        return edt(() -> {
            StringBuilder b = new StringBuilder();
            for (int z = 0; z < t.getRowCount(); z++) {
                b.append(t.getValueAt(z, s)).append('|');
            }
            return b.toString();
        });
    }

    /** true, wenn eine Zelle der ersten Zeile der Liste bearbeitbar ist */
    private static boolean bearbeitbar(Window w) {
        JTable t = finde(w, JTable.class);
        // Only row 0, columns 0 and 1, are checked.
        return edt(() -> t.isCellEditable(0, 0) || t.isCellEditable(0, 1));
    }

    private static String text(Window w) {
        return edt(() -> finde(w, JTextArea.class).getText());
    }

    /** wählt einen Eintrag eines bestimmten Menüs (Einträge wie "Lehrkräfte" gibt es mehrfach) */
    private static void menuePunkt(Window w, String menue, String eintrag) {
        // The entry is looked up inside the named menu's button, so same-named entries in other
        // menus are not hit. The click goes through spaeter instead of being made directly.
        AbstractButton b = knopf(knopf(w, menue), eintrag);
        spaeter(b::doClick);
    }

    /** Inhalt der Exportdatei mit dem Namensanfang (es gibt nur eine, das Verzeichnis wird vorher geleert) */
    private static String exportdatei(String anfang) throws Exception {
        // Lists only the files starting with the prefix, requires exactly one and reads it as
        // UTF-8.
        File[] dateien = new File(PConfig.getVerzeichnis() + "Export").listFiles((d, n) -> n.startsWith(anfang));
        assertNotNull(dateien);
        assertEquals(1, dateien.length, anfang);
        return Files.readString(dateien[0].toPath(), StandardCharsets.UTF_8);
    }

    private static void leereExport() {
        // listFiles returns null if the Export directory does not exist yet, and then there is
        // nothing to delete.
        File[] alte = new File(PConfig.getVerzeichnis() + "Export").listFiles();
        if (alte != null) {
            for (File f : alte) {
                f.delete();
            }
        }
    }

    /** klickt im Planer auf die Zelle, die den Text enthält */
    private static void klickeZelle(GUI_Planeransicht p, String inhalt) {
        // The planner table is the component named "planer".
        JTable t = (JTable) edt(() -> alle(p, c -> "planer".equals(c.getName())).get(0));
        edt(() -> {
            for (int z = 0; z < t.getRowCount(); z++) {
                for (int s = 0; s < t.getColumnCount(); s++) {
                    // Scans row by row and clicks only the first matching cell, with a single left
                    // click at its centre. If no cell matches, the test fails.
                    if (String.valueOf(t.getValueAt(z, s)).contains(inhalt)) {
                        Rectangle r = t.getCellRect(z, s, true);
                        t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                                InputEvent.BUTTON1_DOWN_MASK, r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
                        return;
                    }
                }
            }
            fail("keine Zelle mit " + inhalt);
        });
    }

    @Test
    void listenFaecherUndVorsitzende() {
        GUI_Planeransicht p = planer(TestDaten.importierteDB("listentest"));
        menue(p, "Prüfungsfächer");
        Window w = fenster(GUI_Listen_Faecher.class);
        // geordnet nach Aufgabenfeld: D (1) vor E (1) vor M (3)
        String faecher = spalte(finde(w, JTable.class), 0);
        // Sorted by subject area, so D and E (area 1) come before M (area 3). The area column
        // begins 1|1|.
        assertTrue(faecher.startsWith("D|") && faecher.indexOf("|E|") < faecher.indexOf("|M|"), faecher);
        assertTrue(spalte(finde(w, JTable.class), 2).startsWith("1|1|"));
        assertFalse(bearbeitbar(w));
        klicke(w, "zurück");
        fenster(GUI_Planeransicht.class);

        menue(p, "Vorsitzende");
        w = fenster(GUI_Listen_Vorsitzende.class);
        assertEquals("KRA|MUE|", spalte(finde(w, JTable.class), 0));
        assertEquals("Krause|Müller|", spalte(finde(w, JTable.class), 1));
        assertFalse(bearbeitbar(w));
    }

    /** Mindestabstand 3 Tage; Tage über das Monatsende (früher ergab 30.04 bis 04.05 den Abstand 26) */
    @Test
    void abstandZuGeringWirdMarkiert() {
        DB_Anfragen db = TestDaten.importierteDB("listentest");
        // Two days across a month end: 30.04.2026 with weekday number 4 and 04.05.2026 with 1.
        db.saveTageNeu(new String[][]{{"30", "04", "2026", "4"}, {"04", "05", "2026", "1"}});
        db.saveEinzelpruefung("Carla Muster", "MUE", "M", "MP", true, "", "SCH");
        setze(db, 1, 1, "08:00", "A101");
        setze(db, 3, 0, "08:00", "A101");
        setze(db, 4, 1, "08:00", "A102");
        setze(db, 5, 1, "09:00", "A102");
        db.saveEinzelpruefung("Ben Beispiel", "BEC", "D", "PR", true, "", "SCH");
        setze(db, 6, 0, "10:00", "A101");
        HashMap<String, String> konfig = new HashMap<>();
        konfig.put("abstand", "3");
        db.saveKonfiguration(konfig);
        GUI_Planeransicht p = PruefungenDialogeTest.planer(db);
        // Bens ungesetzte Gruppe 2 wird aufgetrennt: Prüfung 2 hat dann den Tag '' und zählt nicht
        PlanerZellenTest.waehleGruppe(p, "MUE M 1 (3) 2 ");
        JList<?> l = finde(p, JList.class);
        // A right click (BUTTON3, popup trigger true) on the group list opens the context menu.
        // The test waits until the menu is on the selection path, then clicks "PG auftrennen" in
        // it.
        spaeter(() -> l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, true, MouseEvent.BUTTON3)));
        warteBis("Kontextmenü", () -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
        klicke(edt(() -> MenuSelectionManager.defaultManager().getSelectedPath()[0].getComponent()), "PG auftrennen");
        // Group "-1" marks exam 2 as no longer in a group.
        warteBis("aufgetrennt", () -> "-1".equals(db.getPruefung(2).getPgruppe()));
        menue(p, "Abstand von Prüfungen");
        JTable t = finde(fenster(GUI_Abstaende.class), JTable.class);
        assertEquals("Carla Muster|Anna Beispiel|", spalte(t, 0));
        assertEquals("0|4|", spalte(t, 1));
        assertEquals("Mindestabstand unterschritten||", spalte(t, 2));
    }

    @Test
    void kollisionMitBlockzeitWirdGezeigt() {
        DB_Anfragen db = TestDaten.importierteDB("listentest");
        // Müller am ersten Tag um 08:00 und 08:30 blockiert, dann dort geprüft
        PlanerZellenTest.blockiere(db, "Müller", 0, 1);
        setze(db, 1, 0, "08:00", "A101");
        setze(db, 2, 0, "08:30", "A101");
        setze(db, 4, 0, "09:00", "A101");
        GUI_Planeransicht p = planer(db);
        menue(p, "Kollisionen mit Blockzeiten anzeigen");
        Window w = fenster(GUI_ShowKollisionen.class);
        JTable t = finde(w, JTable.class);
        // Exams 1 and 2 fall in Müller's blocked times, while exam 4 at 09:00 does not.
        assertEquals("Anna Beispiel|Ben Beispiel|", spalte(t, 3));
        assertEquals("MUE|MUE|", spalte(t, 5));
        klicke(w, "Vorsitz");
        // No exam has a chair, so the chair filter leaves the table empty.
        assertEquals("", spalte(t, 3));
    }

    /** Unterricht laut Stundenplan gilt am Wochentag (tiw), nicht am Tag mit dieser Nummer */
    @Test
    void kollisionMitStundenplanAmWochentag() {
        DB_Anfragen db = TestDaten.importierteDB("stundenplantest");
        // Tag 1 ist ein Donnerstag, Tag 2 ein Montag; Müller unterrichtet montags in der 1. Stunde
        db.saveTageNeu(new String[][]{{"30", "04", "2026", "4"}, {"04", "05", "2026", "1"}});
        db.saveBlockzeitenVonStundenplan(db.getLNrFromKuerzelAlsInt("MUE"), 1, "1", "");
        // Only exam 1 lies on day 2, the Monday, at 08:00, so it collides. Exam 2 on the Thursday
        // does not.
        setze(db, 1, 1, "08:00", "A101");
        setze(db, 2, 0, "08:00", "A101");
        GUI_Planeransicht p = planer(db);
        menue(p, "Kollisionen mit Blockzeiten anzeigen");
        Window w = fenster(GUI_ShowKollisionen.class);
        klicke(w, "Prüfer");
        klicke(w, "Stundenplan");
        assertEquals("Anna Beispiel|", spalte(finde(w, JTable.class), 3));
    }

    @Test
    void plausibilitaetspruefungFindetDoppeltBelegtenRaum() {
        DB_Anfragen db = TestDaten.importierteDB("listentest");
        setze(db, 1, 0, "08:00", "A101");
        setze(db, 2, 0, "08:00", "A101");
        GUI_Planeransicht p = planer(db);
        menue(p, "Plausibilitätsprüfung");
        Window w = fenster(GUI_Plausibilitaetspruefung.class);
        String bericht = text(w);
        // Two exams at the same time in A101 produce three errors, including the doubly used room
        // and examiner MUE.
        assertTrue(bericht.startsWith("Ergebnis: Es wurden 3 Fehler gefunden."), bericht);
        assertTrue(bericht.contains("A101: Ben Beispiel (M, MUE)"), bericht);
        assertTrue(bericht.contains("Prüfer MUE"), bericht);
        klicke(w, "schließen");

        // Moving exam 2 to 08:30 removes all errors.
        setze(db, 2, 0, "08:30", "A101");
        menue(p, "Plausibilitätsprüfung");
        bericht = text(fenster(GUI_Plausibilitaetspruefung.class));
        assertTrue(bericht.startsWith("Ergebnis: Es wurden keine Fehler gefunden."), bericht);
    }

    @Test
    void prueflingsdetailsFolgenDerAngeklicktenPruefung() {
        DB_Anfragen db = TestDaten.importierteDB("listentest");
        setze(db, 1, 0, "08:00", "A101");
        setze(db, 4, 0, "09:00", "A102");
        GUI_Planeransicht p = planer(db);
        menue(p, "Details Prüfling");
        Window w = fenster(GUI_ShowPrueflingsDetails.class);
        klickeZelle(p, "Anna Beispiel");
        // The details window follows the clicked planner cell and shows that exam's number.
        warteBis("Details Anna", () -> text(w).contains("Gewählte Prüfung (Nr. 1)"));
        assertTrue(text(w).contains("D, -, -, SCH, 3"), text(w));
        klickeZelle(p, "Carla Muster");
        warteBis("Details Carla", () -> text(w).contains("Gewählte Prüfung (Nr. 4)"));
        assertTrue(text(w).contains("Raum: A102"), text(w));
    }

    @Test
    void schnellsucheFindetPrueflingUndLehrkraft() {
        GUI_Planeransicht p = planer(TestDaten.importierteDB("listentest"));
        menuePunkt(p, "Schnellsuche", "Prüflinge");
        Window w = fenster(GUI_SuchePruefungenAnzeigen.class);
        edt(() -> finde(w, JComboBox.class).setSelectedItem("Anna Beispiel"));
        klicke(w, "anzeigen");
        warteBis("Prüfungen von Anna", () -> text(w).contains("Prüfung Nr. 2:"));
        assertTrue(text(w).contains("Fach: D, Prüfer: SCH"), text(w));

        menuePunkt(p, "Schnellsuche", "Lehrkräfte");
        // Both searches open the same window class, so the second window is found by its title and
        // by being a different instance from w.
        Window l = fenster("Lehrkräftesuche", x -> x instanceof GUI_SuchePruefungenAnzeigen && x != w);
        edt(() -> finde(l, JComboBox.class).setSelectedItem("Müller"));
        klicke(l, "anzeigen");
        warteBis("Prüfungen von Müller", () -> text(l).contains("Prüfling: Ben Beispiel"));
        // Becker prüft niemanden: nur die Überschrift, keine Prüfung
        edt(() -> finde(l, JComboBox.class).setSelectedItem("Becker"));
        klicke(l, "anzeigen");
        // Becker examines no one, so the text is only the heading followed by two newlines.
        warteBis("Ergebnis Becker", () -> text(l).equals("Informationen für Becker:\n\n"));
    }

    @Test
    void exportPlanungsdatenUndDatenuebersicht() throws Exception {
        DB_Anfragen db = TestDaten.importierteDB("listentest");
        setze(db, 1, 0, "08:00", "A101");
        leereExport();
        GUI_Planeransicht p = planer(db);
        menue(p, "Planungsdaten");
        klicke(fenster(Export_Planungsdaten.class), "exportieren");
        bestaetige("erfolgreich", "OK");
        String csv = exportdatei("Export_Planungsdaten_");
        assertTrue(csv.startsWith("VP_pruefling; VP_fach;"), csv);
        // An exported row holds pupil, subject, examiner, two empty fields, time, day and room.
        assertTrue(csv.contains("Anna Beispiel;M;MUE;;;08:00;Mo., 04.05.2026;A101;"), csv);

        menue(p, "Datenübersicht");
        klicke(fenster(Export_Overview.class), "exportieren");
        bestaetige("erfolgreich", "OK");
        String[] zeilen = exportdatei("Export_Uebersicht_").split("\\R");
        // One header line plus the four exams.
        assertEquals(5, zeilen.length);
        assertTrue(zeilen[0].startsWith("VP_prNR; VP_pruefling;"), zeilen[0]);
        assertTrue(String.join("\n", zeilen).contains("1;Anna Beispiel;M;MUE;;;Mo., 04.05.2026;08:00;A101;"), String.join("\n", zeilen));
        // Carla's exam is not placed, so its day, time and room fields are empty.
        assertTrue(String.join("\n", zeilen).contains("4;Carla Muster;E;KRA;;;;;;"), String.join("\n", zeilen));
    }

    @Test
    void iCalendarDateienJeLehrkraft() throws Exception {
        DB_Anfragen db = TestDaten.importierteDB("listentest");
        setze(db, 1, 0, "08:00", "A101");
        Pruefung pr = db.getPruefung(1);
        pr.setVorsitz("KRA");
        db.updatePruefungSwitch(pr);
        leereExport();
        GUI_Planeransicht p = planer(db);
        menue(p, "iCalendar-Export");
        Window w = fenster(GUI_ICALexport.class);
        edt(() -> finde(w, JTextField.class).setText("45"));
        klicke(w, "exportieren");
        // Two files: MUE as examiner and KRA as chair of exam 1. Lines end in CRLF, and the UID
        // joins the database name, exam number and teacher code.
        fensterMitText("2 Kalenderdateien");
        String mue = exportdatei("iCal_MUE_");
        assertTrue(mue.startsWith("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:"), mue);
        assertTrue(mue.contains("\r\nBEGIN:VEVENT\r\nUID:vplaner-listentest-1-MUE\r\n"), mue);
        assertTrue(mue.contains("\r\nDTSTART:20260504T080000\r\nDTEND:20260504T084500\r\n"), mue);
        assertTrue(mue.contains("\r\nSUMMARY:Prüfung M (Prüfer): Anna Beispiel\r\nLOCATION:A101\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n"), mue);
        assertTrue(exportdatei("iCal_KRA_").contains("SUMMARY:Prüfung M (Vorsitz): Anna Beispiel"));
        klicke(w, "schließen");
        fenster(GUI_Planeransicht.class);
    }

    @Test
    void systeminformationenUndDatenschutz() {
        GUI_Planeransicht p = planer(TestDaten.importierteDB("listentest"));
        menue(p, "Systeminformationen");
        String info = text(fenster(GUI_SystemCheck.class));
        assertTrue(info.contains("Geöffnete Datenbank: listentest (Testdaten listentest)"), info);
        // (?s) lets .* run over line breaks, so the version can be anywhere in the text.
        assertTrue(info.matches("(?s).*SQLite-Version: 3\\.\\d+.*"), info);
        assertTrue(info.contains("Datenbankversion der Datenbank: " + PConfig.getDBVERSION() + " (aktuell)"), info);

        menue(p, "Datenschutz");
        Window d = fenster(GUI_Datenschutz.class);
        assertTrue(edt(() -> finde(d, JEditorPane.class).getText()).contains(PConfig.SQLITE_DB_DIR));
        klicke(d, "zurück");
    }

    /** Konfiguration: "Warnung anzeigen" (vorlauf) zeigt und speichert den eigenen Wert */
    @Test
    void konfigurationSpeichertVorlauf() {
        DB_Anfragen db = TestDaten.importierteDB("listentest");
        GUI_Planeransicht p = planer(db);
        // Each pass checks that the box shows the opposite of the value about to be saved. The
        // first pass sees the unchecked default, the second sees the true saved in the first pass.
        for (boolean wert : new boolean[]{true, false}) {
            menue(p, "Konfiguration");
            AbstractButton warnung = knopf(fenster(GUI_Konfiguration.class), "Warnung anzeigen");
            assertEquals(!wert, edt(warnung::isSelected));
            edt(() -> warnung.setSelected(wert));
            klicke(fenster(GUI_Konfiguration.class), "speichern und zurück");
            warteBis("Planer", () -> p.isVisible() && !istSichtbar(GUI_Konfiguration.class));
            assertEquals(String.valueOf(wert), db.getWertFromKonfigname("vorlauf"));
        }
    }

    /** Konfiguration: geladene eigene Farben der praktischen Prüfungen werden gespeichert */
    @Test
    void konfigurationSpeichertGeladeneFarben() throws Exception {
        DB_Anfragen db = TestDaten.importierteDB("listentest");
        File farben = new File(PConfig.CONFIGDIR + "meinefarben.txt");
        // A colour file in key#value form, placed in the config directory where "Farben laden"
        // finds it, and deleted in finally.
        Files.writeString(farben.toPath(), "color_pp_ready_bc#r=12,g=34,b=56\n");
        try {
            GUI_Planeransicht p = PruefungenDialogeTest.planer(db);
            JList<?> l = finde(p, JList.class);
            // The current model object is kept, so a reload is detected when the list gets a
            // different one.
            Object geladen = edt(l::getModel);
            menue(p, "Konfiguration");
            Window k = fenster(GUI_Konfiguration.class);
            edt(() -> {
                JTabbedPane tabs = finde(k, JTabbedPane.class);
                tabs.setSelectedIndex(tabs.indexOfTab("Farben"));
            });
            warteBis("Farben laden möglich", () -> knopf(k, "Farben laden").isEnabled());
            klicke(k, "Farben laden");
            klicke(k, "speichern und zurück");
            // der Planer lädt danach im Hintergrund neu
            warteBis("Planer neu geladen", () -> p.isShowing() && l.getModel() != geladen);
            assertEquals("r=12,g=34,b=56", db.getWertFromKonfigname("color_pp_ready_bc"));
            // die Standardfarben setzen auch die Farben der praktischen Prüfungen zurück
            menue(p, "Konfiguration");
            Window k2 = fenster(GUI_Konfiguration.class);
            klicke(k2, "Standardfarben laden");
            klicke(k2, "speichern und zurück");
            warteBis("zurück im Planer", p::isShowing);
            // After "Standardfarben laden" the key holds its default value again.
            assertEquals("r=52,g=10,b=69", db.getWertFromKonfigname("color_pp_ready_bc"));
        } finally {
            farben.delete();
        }
    }

    /** vorhandene Fenster aus den Menüs Listen, Schnellsuche, Extras und Konfiguration; Hinweisfenster */
    @Test
    void vorhandeneFensterZeigenDaten() {
        DB_Anfragen db = TestDaten.importierteDB("listentest");
        // ein Fach ohne Aufgabenfeld mit Prüfung: der Planer weist beim Laden darauf hin
        db.saveFaecherFromFile("XY", "Ohne Feld", "NULL");
        db.saveEinzelpruefung("Dora Test", "BEC", "XY", "MP", true, "", "SCH");
        // A second exam for Ben means both Anna and Ben appear with two exams each in the
        // multi-exam list.
        db.saveEinzelpruefung("Ben Beispiel", "BEC", "D", "PR", true, "", "SCH");
        GUI_Planeransicht p = planer(db);
        Window af = fenster(GUI_FmitAFnull.class);
        assertEquals("XY", edt(() -> finde(af, JList.class).getModel().getElementAt(0)));
        edt(af::dispose);

        menue(p, "Lehrkräfte mit Fächern");
        Window w = fenster(GUI_Listen_LehrerFaecher.class);
        assertEquals("Becker|Krause|Müller|Schmidt|", spalte(finde(w, JTable.class), 1));
        assertFalse(bearbeitbar(w));
        klicke(w, "zurück");
        fenster(GUI_Planeransicht.class);

        menue(p, "Prüflinge mit mehreren Prüfungen");
        w = fenster(GUI_Listen_PrueflingeMulti.class);
        assertEquals("Anna Beispiel|Ben Beispiel|", spalte(finde(w, JTable.class), 0));
        assertEquals("2|2|", spalte(finde(w, JTable.class), 2));
        assertFalse(bearbeitbar(w));
        klicke(w, "zurück");
        fenster(GUI_Planeransicht.class);

        menue(p, "Schnellansicht Prüfungen");
        JComboBox<?> lehrkraft = finde(fenster(GUI_Schnellansicht.class), JComboBox.class, 0);
        warteBis("Lehrkräfte in der Schnellansicht", () -> lehrkraft.getItemCount() == 5);

        menue(p, "Gesamtübersicht");
        // The time column runs from 08:00 to 10:30 in half-hour rows.
        assertEquals("08:00|08:30|09:00|09:30|10:00|10:30|", spalte(finde(fenster(GUI_Uebersicht.class), JTable.class), 0));

        menue(p, "Schnellansicht Räume");
        assertEquals("A102", edt(() -> finde(fenster(GUI_Uebersicht_Raeume.class), JTable.class).getColumnName(2)));

        menue(p, "Kopplungen definieren");
        w = fenster(GUI_Kopplungsgruppen.class);
        // fünf Gruppen; die Prüfung im Fach ohne Aufgabenfeld fällt aus dem Filter
        assertEquals(5, (int) edt(() -> finde(fenster(GUI_Kopplungsgruppen.class), JList.class).getModel().getSize()));
        klicke(w, "schließen");
        fenster(GUI_Planeransicht.class);

        menue(p, "Lizenzvereinbarung");
        klicke(fensterMitTitel("Lizenzinformationen"), "zurück");
        fenster(GUI_Planeransicht.class);
        menue(p, "Über");
        klicke(fensterMitTitel("Über"), "zurück");
        menue(p, "Changelog/Änderungshistorie");
        // The changelog entry asks before opening the website, and Nein declines.
        bestaetige("Webseite", "Nein");

        // Hilfe-Labels der Konfiguration öffnen die Hinweise 9 und 14
        menue(p, "Konfiguration");
        Window k = fenster(GUI_Konfiguration.class);
        Set<String> hinweise = new HashSet<>();
        // Finds every help label by its tooltip, clicks it, and takes the first line of the help
        // frame text, so both distinct help topics must come up.
        for (Component c : edt(() -> alle(k, x -> x instanceof JLabel l && "Klicken Sie hier für Hilfe und Tipps.".equals(l.getToolTipText())))) {
            edt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
            Document d = edt(() -> finde(fenster(GUI_Helpframe.class), JEditorPane.class).getDocument());
            hinweise.add(edt(() -> d.getText(0, d.getLength())).trim().split("\n")[0]);
        }
        assertEquals(Set.of("Stundenplan", "Abstand zweier Prüfungen"), hinweise);
    }
}
