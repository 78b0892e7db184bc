/*
 * Tests the timetable importer, started from the planner's Module menu. For each of four export
 * formats, a file is written, chosen in the importer's file dialog, taken through the lesson times
 * dialog and saved; the test then compares the blocked times per teacher in the database. Other
 * tests cover a double lesson across a break, a duplicate start time, a file in the wrong format,
 * and the warning the planner shows when the pointer rests on a slot where the examiner teaches.
 * One database and one planner window are shared by all tests. einlesen and importiere are the two
 * stages they reuse.
 */
package mirevia;

import static org.junit.jupiter.api.Assertions.*;
import static testhilfe.SwingHilfe.*;

import database.DB_Anfragen;
import gui.GUI_Planeransicht;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Stream;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import testhilfe.TestDaten;

/**
 * Stundenplan-Importer vom Menü "Module" des Planers bis zu den Blockzeiten. In jeder Datei hat
 * MUE Montag 1. und Dienstag 3. Stunde, SCH Montag 2. Stunde.
 */
class StundenplanImporterTest {

    static final String DAVINCI5 = "U1;1;Müller;MUE;;;;;2\nU2;1;M;1;1;1;A101;;;2;3;1\n"
            + "U1;2;Schmidt;SCH;;;;;1\nU2;2;D;1;2;1;A101\n";
    /**
     * Unlike the other formats, this one carries its own start and end times, so importiere does
     * not type times for it.
     */
    static final String DAVINCI6 = "U0;Stundenplan 2026\nU8;1;5a;0800;0845;1;A101;45;M;MUE\n"
            + "U8;2;7b;0930;1015;2;A102;45;M;MUE\nU8;3;6c;0845;0930;1;A101;45;D;SCH\n";
    static final String UNTIS = "1,\"5a\",\"MUE\",\"M\",\"A101\",1,1,,\n2,\"7b\",\"MUE\",\"M\",\"A102\",2,3,,\n"
            + "3,\"6c\",\"SCH\",\"D\",\"A101\",1,2,,\n";
    // in Leiste 1 folgt auf die zwei Stunden von MUE eine Stunde von KRA (Montag 3.), die MUE nicht bekommen darf
    static final String TURBOPLANER = "T|1|5a|M|MUE|2|1|A101|0\nT|1|7b|E|KRA|1|3|A102|0\nT|2|6c|D|SCH|1|1|A101|0\n"
            + "u|1|1|1|1\nu|1|2|3|2\nu|1|1|3|3\nu|2|1|2|1\n";

    static DB_Anfragen db;
    static GUI_Planeransicht planer;

    @BeforeAll
    static void planerOeffnen() {
        db = TestDaten.importierteDB("importertest");
        edt(() -> new GUI_Planeransicht(db, false, false));
        planer = fenster(GUI_Planeransicht.class);
    }

    @AfterAll
    static void schliessen() {
        schliesseAlle();
    }

    /** Menü "Module" → "Stundenplan Importer" → weiter, Programm wählen, Datei einlesen */
    static GUI_1_Chooser einlesen(String programm, String inhalt) throws Exception {
        // The file is overwritten on each call in the working directory. Its absolute path is what
        // the file chooser receives.
        File datei = new File("stundenplan_export.txt").getAbsoluteFile();
        Files.writeString(datei.toPath(), inhalt);
        menue(planer, "Stundenplan Importer");
        klicke(fenster(GUI_Importer_Start.class), "weiter");
        GUI_1_Chooser chooser = fenster(GUI_1_Chooser.class);
        // The program is chosen in the first combo box before the file, so the file is read in
        // that format.
        edt(() -> finde(chooser, JComboBox.class, 0).setSelectedItem(programm));
        klicke(chooser, "Datei wählen");
        // The file dialog is recognised as a dialog that contains a JFileChooser, because no title
        // is relied on.
        Window w = fenster("Dateiauswahl", x -> x instanceof Dialog && !alle(x, JFileChooser.class::isInstance).isEmpty());
        JFileChooser fc = finde(w, JFileChooser.class);
        edt(() -> {
            fc.setSelectedFile(datei);
            // approveSelection accepts the file as if it had been confirmed in the chooser.
            fc.approveSelection();
        });
        return chooser;
    }

    /** die ganze Kette bis "Import abgeschlossen"; Zeiten wie aus der Datei bzw. 8:00, 8:45, 9:30 + 45 min */
    static void importiere(String programm, String inhalt) throws Exception {
        GUI_1_Chooser chooser = einlesen(programm, inhalt);
        // Reading the file finishes asynchronously; "weiter" becomes enabled only afterwards.
        warteBis("Datei eingelesen", () -> knopf(chooser, "weiter").isEnabled());
        klicke(chooser, "weiter");
        GUI_3_Zeiten zeiten = fenster(GUI_3_Zeiten.class);
        JTable t = finde(zeiten, JTable.class);
        warteBis("Stunden angezeigt", () -> t.getRowCount() == 3);
        // All formats except DaVinci 6 get start times typed into column 1, and 45-minute end
        // times generated.
        if (!programm.equals("DaVinci 6")) {
            edt(() -> {
                t.setValueAt("08:00", 0, 1);
                t.setValueAt("08:45", 1, 1);
                t.setValueAt("09:30", 2, 1);
            });
            klicke(zeiten, "Endzeiten generieren");
        }
        // Every format must reach the same times, for example row 2: 09:30 plus 45 minutes gives
        // 10:15.
        warteBis("Endzeiten", () -> "10:15".equals(t.getValueAt(2, 2)) && "08:45".equals(t.getValueAt(0, 2)));
        klicke(zeiten, "weiter");
        // The question about saving the times is declined.
        bestaetige("Sollen die Zeiten gespeichert werden?", "Nein");
        if (programm.equals("DaVinci 6")) {
            // Only DaVinci 6 shows a count of the timetable entries taken over, three here.
            bestaetige("Es wurden 3 Stundeplaneinträge übernommen.", "OK");
        }
        GUI_4_SaveData speichern = fenster(GUI_4_SaveData.class);
        warteBis("Import abgeschlossen", () -> knopf(speichern, "beenden").isEnabled());
        // The completion message must be showing before the importer is closed.
        fensterMitText("Import abgeschlossen.");
        klicke(speichern, "beenden");
    }

    /**
     * The names must match the program entries in the chooser's combo box exactly.
     */
    static Stream<Arguments> formate() {
        return Stream.of(Arguments.of("DaVinci 5", DAVINCI5), Arguments.of("DaVinci 6", DAVINCI6),
                Arguments.of("Untis", UNTIS), Arguments.of("Turbo-Planer", TURBOPLANER));
    }

    @ParameterizedTest
    @MethodSource("formate")
    void stundenplanJedesFormatsWirdZuBlockzeitenDerLehrkraefte(String programm, String inhalt) throws Exception {
        importiere(programm, inhalt);
        // Stunde 1 (8:00-8:45) deckt die Prüfungszeiten 8:00 und 8:30 ab, Stunde 2 8:30-9:30,
        // Stunde 3 (die letzte) 9:30 und 10:00; Eintrag tNr#zNr
        assertEquals(List.of("1#0", "1#1", "2#3", "2#4"), db.getStundenplanVonLehrkraft("MUE").stream().sorted().toList());
        // SCH's Monday second lesson gives tNr 1 with zNr 1 and 2.
        assertEquals(List.of("1#1", "1#2"), db.getStundenplanVonLehrkraft("SCH").stream().sorted().toList());
    }

    @Test
    void daVinci6DoppelstundeUeberEinePauseErgibtZweiStunden() throws Exception {
        // 09:50-10:35, nach 20 Minuten Pause 10:55-11:40
        GUI_1_Chooser chooser = einlesen("DaVinci 6", "U0;Stundenplan 2026\nU8;1;8d;0950;1140;1;A101;90;M;MUE\n");
        warteBis("Datei eingelesen", () -> knopf(chooser, "weiter").isEnabled());
        klicke(chooser, "weiter");
        GUI_3_Zeiten zeiten = fenster(GUI_3_Zeiten.class);
        JTable t = finde(zeiten, JTable.class);
        // A 90-minute entry across a break is split into two rows, and the second row ends at
        // 11:40.
        warteBis("Stunden angezeigt", () -> t.getRowCount() == 2 && "11:40".equals(t.getValueAt(1, 2)));
        klicke(zeiten, "weiter");
        bestaetige("Sollen die Zeiten gespeichert werden?", "Nein");
        // The split is reported as two timetable entries.
        bestaetige("Es wurden 2 Stundeplaneinträge übernommen.", "OK");
        GUI_4_SaveData speichern = fenster(GUI_4_SaveData.class);
        warteBis("Import abgeschlossen", () -> knopf(speichern, "beenden").isEnabled());
        klicke(speichern, "beenden");
    }

    @Test
    void doppelteAnfangszeitWirdAbgewiesen() throws Exception {
        GUI_1_Chooser chooser = einlesen("Untis", UNTIS);
        warteBis("Datei eingelesen", () -> knopf(chooser, "weiter").isEnabled());
        klicke(chooser, "weiter");
        GUI_3_Zeiten zeiten = fenster(GUI_3_Zeiten.class);
        JTable t = finde(zeiten, JTable.class);
        warteBis("Stunden angezeigt", () -> t.getRowCount() == 3);
        // 08:00 beginnt zweimal, nicht in benachbarten Zeilen; die Endzeiten sind verschieden.
        // Die letzte Anfangszeit steht noch im Zelleditor, wenn "weiter" geklickt wird.
        edt(() -> {
            t.setValueAt("08:00", 0, 1);
            t.setValueAt("08:45", 0, 2);
            t.setValueAt("08:45", 1, 1);
            t.setValueAt("09:30", 1, 2);
            // The end times differ between the rows, so only the start time is duplicated.
            t.setValueAt("08:40", 2, 2);
            // The duplicate is left in the open editor, so the check must read the pending editor
            // text.
            t.editCellAt(2, 1);
            ((JTextField) t.getEditorComponent()).setText("08:00");
        });
        klicke(zeiten, "weiter");
        bestaetige("Sollen die Zeiten gespeichert werden?", "Nein");
        fensterMitText("Die Liste enthält doppelte Einträge.");
        // After the rejection, "weiter" stays disabled and the save window does not open.
        assertFalse(knopf(zeiten, "weiter").isEnabled());
        assertFalse(istSichtbar(GUI_4_SaveData.class));
        klicke(zeiten, "beenden");
        // Leaving with "beenden" asks the same question about saving the times.
        bestaetige("Sollen die Zeiten gespeichert werden?", "Nein");
    }

    @Test
    void dateiImFalschenFormatWirdAbgewiesen() throws Exception {
        // A Untis file read as Turbo-Planer must be rejected with a message.
        GUI_1_Chooser chooser = einlesen("Turbo-Planer", UNTIS);
        fensterMitText("Es scheint sich nicht um eine gültige Turbo-Planer-Datei zu handeln.");
        // "weiter" stays disabled after the rejection.
        assertFalse(knopf(chooser, "weiter").isEnabled());
        klicke(chooser, "beenden");
    }

    @Test
    void lehrkraftMitUnterrichtWirdImPlanerGewarnt() throws Exception {
        importiere("Untis", UNTIS);
        // Prüfungsgruppe von SCH wählen und über Mo. 8:30 in A101 fahren (SCH hat dort die 2. Stunde)
        JList<?> liste = finde(planer, JList.class, 0);
        edt(() -> {
            int sch = 0;
            // The loop moves through the list until an entry starts with "SCH D".
            while (!liste.getModel().getElementAt(sch).toString().startsWith("SCH D")) {
                sch++;
            }
            liste.setSelectedIndex(sch);
            Rectangle r = liste.getCellBounds(sch, sch);
            // After the selection, a left click is dispatched five pixels inside the entry's cell.
            liste.dispatchEvent(new MouseEvent(liste, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
        });
        // The second JTable of the planner, at index 1, is used here.
        JTable p = finde(planer, JTable.class, 1);
        edt(() -> {
            Rectangle r = p.getCellRect(1, 0, true);
            // The pointer is moved to the centre of row 1, column 0; the warning is expected to
            // appear from this movement.
            p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0,
                    r.x + r.width / 2, r.y + r.height / 2, 0, false, MouseEvent.NOBUTTON));
        });
        fensterMitText("Der Prüfer SCH hat zu diesem Zeitpunkt Unterricht. (6c, D)");
    }
}
