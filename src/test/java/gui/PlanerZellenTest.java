/*
 * Drives the exam planner window like a user would, against imported test databases, and checks
 * both the visible table cells and the stored exam data. Each test imports its own named database,
 * opens the planner with planer and acts through synthetic mouse events, button clicks and dialog
 * lookups. Results are awaited with warteBis because the planner and its dialogs react
 * asynchronously. The later checks through wieder read the same named database through a second
 * DB_Anfragen handle, so the changes must also be persisted. The helpers at the end turn cell
 * coordinates into events, pick list entries by prefix and write block times directly.
 */
package gui;

import static gui.PruefungenDialogeTest.*;
import static org.junit.jupiter.api.Assertions.*;
import static testhilfe.SwingHilfe.*;

import database.DB_Anfragen;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import testhilfe.TestDaten;

/**
 * Gruppen im Planer setzen, verschieben und rückgängig machen; die Dialoge der Kopplungen und der
 * markierten Zellen.
 */
class PlanerZellenTest {

    /**
     * Day label in exactly the form the database stores as an exam's day, so it can be compared
     * with getTag() as a string.
     */
    static final String DI = "Di., 05.05.2026";
    /**
     * The two save buttons are found by their full HTML text, so any change to the label in the
     * planner breaks the lookup.
     */
    static final String SPEICHERN_EINZELN = "<html><body>Klicken Sie hier, wenn Sie<br>den gewählten Vorsitzenden<br>und Protokollant nur für eine<br><b>einzelne Prüfung</b><br>setzen wollen.</body></html>";
    static final String SPEICHERN_GRUPPE = "<html><body>Klicken Sie hier, wenn Sie<br>den gewählten Vorsitzenden<br>und Protokollant für die<br><b>gesamte Prüfungsgruppe</b><br>setzen wollen.</body></html>";

    @AfterEach
    void schliessen() {
        // Closes every window left open, including modal dialogs after a failed assertion, so the
        // next test starts without stray windows.
        schliesseAlle();
    }

    @Test
    void setzenUndVerschiebenRueckgaengig() {
        DB_Anfragen db = TestDaten.importierteDB("i6_undo");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);
        waehleGruppe(pl, "MUE M 1 (3) 1 ");
        // In these test data row r is 08:00 plus 30·r minutes and each day has two room columns,
        // so cell (1, 0) is Monday 08:30 in A101.
        klickeZelle(t, 1, 0, MouseEvent.BUTTON1);
        warteBis("gesetzt", () -> "08:30".equals(db.getPruefung(1).getZeit()) && "A101".equals(db.getPruefung(1).getRaum()));
        assertTrue(zelle(t, 1, 0).contains("Anna Beispiel"));

        klicke(pl, "Rückgängig");
        // Undo must clear the day in the database and empty the cell, and the planner must still
        // be showing afterwards.
        warteBis("Setzen rückgängig", () -> db.getPruefung(1).getTag().isEmpty() && pl.isShowing() && zelle(t, 1, 0).isEmpty());

        waehleGruppe(pl, "MUE M 1 (3) 1 ");
        klickeZelle(t, 1, 0, MouseEvent.BUTTON1);
        warteBis("wieder gesetzt", () -> "A101".equals(db.getPruefung(1).getRaum()));
        // verschieben: Gruppe anklicken, ziehen, Zielzelle anklicken
        klickeZelle(t, 1, 0, MouseEvent.BUTTON1);
        edt(() -> t.dispatchEvent(ereignis(t, MouseEvent.MOUSE_DRAGGED, 1, 0, MouseEvent.BUTTON1)));
        klickeZelle(t, 3, 1, MouseEvent.BUTTON1);
        warteBis("verschoben", () -> "09:30".equals(db.getPruefung(1).getZeit()) && "A102".equals(db.getPruefung(1).getRaum()));

        klicke(pl, "Rückgängig");
        warteBis("Verschieben rückgängig", () -> "08:30".equals(db.getPruefung(1).getZeit()) && pl.isShowing()
                && zelle(t, 1, 0).contains("Anna Beispiel") && zelle(t, 3, 1).isEmpty());
        // Reads the room through a separate handle to confirm the undo of the move was stored, not
        // just applied in memory.
        assertEquals("A101", wieder("i6_undo").getPruefung(1).getRaum());
    }

    /** Neu laden: Modell und Zellen des Planers ändert nur der Event-Dispatch-Thread */
    @Test
    void neuLadenImEventDispatchThread() {
        DB_Anfragen db = TestDaten.importierteDB("i6_edt");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);
        waehleGruppe(pl, "MUE M 1 (3) 1 ");
        klickeZelle(t, 1, 0, MouseEvent.BUTTON1);
        warteBis("gesetzt", () -> "A101".equals(db.getPruefung(1).getRaum()) && pl.isShowing());
        // Collects one entry per observed change: an empty string when it ran on the event
        // dispatch thread, otherwise "Modell" or "Zelle", so the final assertion only fails on
        // changes made off that thread.
        List<String> fremd = Collections.synchronizedList(new ArrayList<>());
        TableModelListener zellen = e -> fremd.add(SwingUtilities.isEventDispatchThread() ? "" : "Zelle");
        // The "model" property fires when the table receives a new model; the cell listener is
        // then attached to that new model so its later updates are checked as well.
        edt(() -> t.addPropertyChangeListener("model", e -> {
            fremd.add(SwingUtilities.isEventDispatchThread() ? "" : "Modell");
            t.getModel().addTableModelListener(zellen);
        }));
        PruefungenDialogeTest.menue(pl, "Datenbestand bearbeiten", "Datenbestand aus Datenbank neu laden");
        // Waiting for a non-empty list ensures the reload actually replaced the model before the
        // assertion runs.
        warteBis("neu geladen", () -> !fremd.isEmpty() && pl.isShowing() && zelle(t, 1, 0).contains("Anna Beispiel"));
        assertFalse(fremd.contains("Modell") || fremd.contains("Zelle"), fremd.toString());
    }

    @Test
    void gekoppelteGruppenUeberDieDialogeSetzen() {
        DB_Anfragen db = TestDaten.importierteDB("i6_kopplung");
        db.saveEinzelpruefung("Emil Extra", "KRA", "E", "MP", true, "", "BEC");
        // Groups 1, 4 and 5 are coupled in parallel, so placing group 1 opens one choice dialog
        // per partner group.
        db.saveKopplungsgruppe("1 4 5", "parallel");
        db.saveKopplungsgruppe("2 3", "hintereinander");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);

        // parallel: der erste Dialog wird abgebrochen, im zweiten wird Gruppe 4 in A102 gesetzt
        waehleGruppe(pl, "MUE M 1 (3) 1 ");
        klickeZelle(t, 1, 0, MouseEvent.BUTTON1);
        // Cancelling the first dialog skips that partner; the test expects group 5 to stay without
        // a day.
        klicke(fenster(GUI_modal_KopplungenChoose.class), "abbrechen");
        pause(300);
        GUI_modal_KopplungenChoose p2 = fenster(GUI_modal_KopplungenChoose.class);
        // The second dialog must preselect A102, the free room next to A101 at the same time.
        assertEquals("A102", edt(() -> finde(p2, javax.swing.JComboBox.class).getSelectedItem()));
        klicke(p2, "setzen");
        warteBis("parallel gesetzt", () -> "A102".equals(db.getPruefung(4).getRaum()) && !istSichtbar(GUI_modal_KopplungenChoose.class));
        assertEquals("08:30", db.getPruefung(4).getZeit());
        assertEquals("", db.getPruefung(5).getTag());

        // hintereinander: Gruppe 3 folgt direkt auf Gruppe 2
        waehleGruppe(pl, "MUE M 1 (3) 2 ");
        // Cell (0, 2) is Tuesday 08:00 in A101: column 2 is the first room column of the second
        // day.
        klickeZelle(t, 0, 2, MouseEvent.BUTTON1);
        klicke(fenster(GUI_modal_KopplungenChooseHintereinander.class), "setzen");
        warteBis("hintereinander gesetzt", () -> DI.equals(db.getPruefung(3).getTag()));
        assertEquals("08:00", db.getPruefung(2).getZeit());
        assertEquals("08:30", db.getPruefung(3).getZeit());
        assertEquals("A101", db.getPruefung(3).getRaum());
        // Cell (1, 1) is Monday 08:30 A102, where group 4 went in parallel; cell (1, 2) is Tuesday
        // 08:30 A101, the slot directly after group 2.
        warteBis("im Plan", () -> zelle(t, 1, 1).contains("Carla Muster") && zelle(t, 1, 2).contains("Anna Beispiel"));
        assertEquals(DI, wieder("i6_kopplung").getPruefung(3).getTag());
    }

    @Test
    void hintereinanderPrueftDieZeilenDerZweitenGruppe() {
        DB_Anfragen db = TestDaten.importierteDB("i15_hinter");
        db.saveKopplungsgruppe("2 3", "hintereinander");
        // Anna (Gruppe 3) prüft am Dienstag um 08:30 schon in A102
        setze(db, 1, DI, "08:30", "A102");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);
        waehleGruppe(pl, "MUE M 1 (3) 2 ");
        klickeZelle(t, 0, 2, MouseEvent.BUTTON1);
        klicke(fenster(GUI_modal_KopplungenChooseHintereinander.class), "setzen");
        // Group 3 would start at 08:30 Tuesday while Anna is already placed then, so an error
        // dialog appears and only group 2 is set.
        klicke(fensterMitText("Die Prüfungsgruppe konnte nicht gesetzt werden."), "ok");
        warteBis("Gruppe 2 gesetzt", () -> "08:00".equals(db.getPruefung(2).getZeit()) && !istSichtbar(GUI_OkDialog.class));
        assertEquals("", wieder("i15_hinter").getPruefung(3).getTag());
    }

    @Test
    void gekoppelteGruppeAusZweiPruefungen() {
        DB_Anfragen db = TestDaten.importierteDB("i6_kopplung2");
        // Gruppe 5: Anna und Ben bei Müller; Gruppe 6: Emil bei Krause
        db.fassePGzuNeuerPGzusammen(new java.util.ArrayList<>(java.util.List.of("1#1", "2#2")));
        db.saveEinzelpruefung("Emil Extra", "KRA", "E", "MP", true, "", "BEC");
        // Index 1 blocks Müller at 08:30 on Monday; placing group 5 in parallel at 08:00 would put
        // its second exam, Ben's, into that slot.
        blockiere(db, "Müller", 1);
        db.saveKopplungsgruppe("4 5", "parallel");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);

        // parallel zu Gruppe 4 um 08:00 läge Ben in Müllers Blockzeit um 08:30
        waehleGruppe(pl, "KRA E 1 (1) 4 ");
        klickeZelle(t, 0, 0, MouseEvent.BUTTON1);
        klicke(fenster(GUI_modal_KopplungenChoose.class), "setzen");
        klicke(fensterMitText("Die Prüfungsgruppe konnte nicht gesetzt werden."), "ok");
        warteBis("Gruppe 4 gesetzt", () -> "08:00".equals(db.getPruefung(4).getZeit()) && !istSichtbar(GUI_OkDialog.class));
        assertEquals("", db.getPruefung(2).getTag());

        // hintereinander: Gruppe 5 folgt auf Gruppe 6, Gruppe 3 ohne Lücke auf Gruppe 5
        db.loescheKopplung(new String[]{"4"});
        db.saveKopplungsgruppe("6 5 3", "hintereinander");
        waehleGruppe(pl, "KRA E 1 (1) 6 ");
        klickeZelle(t, 0, 2, MouseEvent.BUTTON1);
        klicke(fenster(GUI_modal_KopplungenChooseHintereinander.class), "setzen");
        pause(300);
        // Two followers (groups 5 and 3) each raise their own dialog, so "setzen" is pressed twice
        // with a pause for the second to appear.
        klicke(fenster(GUI_modal_KopplungenChooseHintereinander.class), "setzen");
        warteBis("hintereinander gesetzt", () -> DI.equals(db.getPruefung(3).getTag()));
        // Group 6 takes 08:00, group 5 fills 08:30 and 09:00 with its two exams, and group 3
        // follows at 09:30 without a gap.
        assertEquals("08:30 09:00 09:30", db.getPruefung(1).getZeit() + " " + db.getPruefung(2).getZeit() + " " + db.getPruefung(3).getZeit());
    }

    @Test
    void speichernNachVerworfenerAuswahl() {
        DB_Anfragen db = TestDaten.importierteDB("i6_verwerfen");
        setze(db, 1, MO, "08:00", "A101");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);
        // Mittelklick verwirft die Auswahl, dann die einzelne Prüfung speichern
        klickeZelle(t, 0, 0, MouseEvent.BUTTON1);
        // Button 2 is the middle mouse button, which discards the selection made by the preceding
        // left click.
        klickeZelle(t, 0, 0, MouseEvent.BUTTON2);
        druecke(pl, SPEICHERN_EINZELN);
        // Klick in die Gruppenliste verwirft die Auswahl, dann die ganze Gruppe speichern
        klickeZelle(t, 0, 0, MouseEvent.BUTTON1);
        waehleGruppe(pl, "MUE M 1 (3) 2 ");
        druecke(pl, SPEICHERN_GRUPPE);
        assertTrue(zelle(t, 0, 0).contains("Anna Beispiel"));
        // The exam must keep its original 08:00 time in storage after both save paths ran without
        // a selection.
        assertEquals("08:00", wieder("i6_verwerfen").getPruefung(1).getZeit());
    }

    @Test
    void keinZusammenfuehrenUeberEinePause() {
        DB_Anfragen db = TestDaten.importierteDB("i6_pause");
        // Blocking "- alle Lehrkräfte -" at index 2 makes row 2 (09:00) a pause row shown as
        // "PAUSE".
        blockiere(db, "- alle Lehrkräfte -", 2);
        setze(db, 1, MO, "08:00", "A101");
        setze(db, 2, MO, "08:30", "A101");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);
        AbstractButton zusammen = knopf(pl, "Prüfungsgruppen zusammenführen");
        assertTrue(zelle(t, 2, 0).contains("PAUSE"));
        // Rows 0 and 1 are two adjacent placed groups, so merging them is allowed and the button
        // is enabled.
        ziehe(t, 0, 1, 0);
        assertTrue(edt(zusammen::isEnabled));
        // die Markierung reicht bis in die Pause um 09:00
        ziehe(t, 0, 2, 0);
        assertFalse(edt(zusammen::isEnabled));
    }

    @Test
    void zweiPruefungenTauschen() {
        DB_Anfragen db = TestDaten.importierteDB("i6_tausch");
        setze(db, 1, MO, "08:00", "A101");
        setze(db, 2, DI, "09:00", "A102");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);
        popup(t, 0, 0, "eine Prüfung austauschen");
        GUI_SwitchPruefungen d = fenster(GUI_SwitchPruefungen.class);
        edt(() -> finde(d, JList.class).setSelectedIndex(0));
        klicke(d, "tauschen");
        // Ben moves to Monday 08:00 A101 at (0, 0) and Anna to Tuesday 09:00 A102 at (2, 3), the
        // fourth column being the second room of the second day.
        warteBis("getauscht", () -> pl.isShowing() && zelle(t, 0, 0).contains("Ben Beispiel") && zelle(t, 2, 3).contains("Anna Beispiel"));
        DB_Anfragen neu = wieder("i6_tausch");
        // The group number is appended to the place, so the swap must exchange group membership as
        // well as day, time and room.
        assertEquals(DI + " 09:00 A102 2", ort(neu, 1) + " " + neu.getPruefung(1).getPgruppe());
        assertEquals(MO + " 08:00 A101 1", ort(neu, 2) + " " + neu.getPruefung(2).getPgruppe());
    }

    @Test
    void prueflingeEinerGruppeNeuAnordnen() {
        DB_Anfragen db = TestDaten.importierteDB("i6_reorder");
        db.fassePGzuNeuerPGzusammen(new java.util.ArrayList<>(java.util.List.of("1#1", "2#2")));
        setze(db, 1, MO, "08:00", "A101");
        setze(db, 2, MO, "08:30", "A101");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);
        popup(t, 0, 0, "Prüflinge neu anordnen");
        GUI_PGreorder f = fenster(GUI_PGreorder.class);
        // Selects the second examinee (index 1) so "nach oben" moves Ben in front of Anna.
        edt(() -> finde(f, JList.class).setSelectedIndex(1));
        klicke(f, "nach oben");
        klicke(f, "speichern");
        // After saving, Ben takes the group's first slot, 08:00, and Anna moves to 08:30.
        warteBis("gespeichert", () -> "08:00".equals(db.getPruefung(2).getZeit()));
        klicke(f, "schließen");
        warteBis("im Plan", () -> pl.isShowing() && zelle(t, 0, 0).contains("Ben Beispiel") && zelle(t, 1, 0).contains("Anna Beispiel"));
        assertEquals("08:30", wieder("i6_reorder").getPruefung(1).getZeit());
    }

    @Test
    void vorsitzUndProtokollFuerMarkierteZellen() {
        DB_Anfragen db = TestDaten.importierteDB("i6_vorsitz");
        setze(db, 1, MO, "08:00", "A101");
        setze(db, 2, MO, "08:30", "A101");
        setze(db, 4, MO, "08:30", "A102");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);
        // Marks rows 0 and 1 in the first column, i.e. exams 1 and 2 at 08:00 and 08:30 in A101.
        markiere(t, 0, 1, 0);
        klicke(pl, "<html><body>Klicken Sie hier, wenn Sie den aktuell markierten Prüfungen<br>einen Vorsitzenden oder Protokollanten zuweisen wollen.</body></html>");
        GUI_VorsitzWaehlen f = fenster(GUI_VorsitzWaehlen.class);
        // Krause prüft um 08:30 selbst (in A102) und wird dort abgelehnt
        edt(() -> waehle(finde(f, javax.swing.JComboBox.class), "Krause"));
        klicke(f, "speichern");
        // Krause already examines exam 4 at 08:30 in A102, so the assignment is refused only for
        // the 08:30 slot and a message naming that slot appears.
        fensterMitText("keine Zeit um 08:30 (A101)");
        assertEquals("KRA", db.getPruefung(1).getVorsitz());
        assertNotEquals("KRA", db.getPruefung(2).getVorsitz());

        // Switches the dialog to the protocol role; the same combo box is then filled with
        // protocol candidates.
        klicke(f, "Protokoll");
        edt(() -> waehle(finde(f, javax.swing.JComboBox.class), "Becker"));
        klicke(f, "speichern");
        warteBis("Protokoll gesetzt", () -> "BEC".equals(db.getPruefung(2).getProtokoll()));
        klicke(f, "schließen");
        // The cell text embeds chair and protocol as bold HTML fragments, which is why the check
        // matches markup.
        warteBis("im Plan", () -> pl.isShowing() && zelle(t, 0, 0).contains("V: <b>KRA</b> P: <b>BEC</b>"));
        assertEquals("KRA", wieder("i6_vorsitz").getPruefung(1).getVorsitz());
    }

    @Test
    void vorbereitungsraumFuerMarkierteZellen() {
        DB_Anfragen db = TestDaten.importierteDB("i6_vbraum");
        setze(db, 1, MO, "08:00", "A101");
        setze(db, 2, MO, "08:30", "A101");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);
        // Marks rows 0 to 2 although only rows 0 and 1 hold exams, so the room goes to every
        // placed exam in the range.
        markiere(t, 0, 2, 0);
        klicke(pl, "<html><body>Klicken Sie hier, wenn Sie den aktuell markierten Prüfungen<br>einen Vorbereitungsraum zuweisen wollen.</body></html>");
        GUI_VBRaumWaehlen f = fenster(GUI_VBRaumWaehlen.class);
        edt(() -> finde(f, javax.swing.JComboBox.class).setSelectedItem("B12"));
        klicke(f, "speichern");
        warteBis("gespeichert", () -> "B12".equals(db.getPruefung(2).getVBRaum()));
        assertEquals("B12", db.getPruefung(1).getVBRaum());
        klicke(f, "schließen");
        warteBis("im Plan", () -> pl.isShowing() && zelle(t, 1, 0).contains("VB: <b>B12</b>"));
        assertEquals("B12", wieder("i6_vbraum").getPruefung(1).getVBRaum());
    }

    // ---------------------------------------------------------------- Hilfen

    /** wählt wie ein Nutzer eine Prüfungsgruppe in der Liste links */
    static void waehleGruppe(GUI_Planeransicht pl, String text) {
        // The planner has exactly one JList reached first by finde, the group list.
        JList<?> l = finde(pl, JList.class);
        edt(() -> {
            for (int i = 0; i < l.getModel().getSize(); i++) {
                // Prefix match, first hit wins; the trailing space in "MUE M 1 (3) 1 " keeps group
                // 1 from also matching group 10 onward.
                if (l.getModel().getElementAt(i).toString().startsWith(text)) {
                    // The standard list UI changes the selection on mouse press, not on click, so
                    // the index is set explicitly before the click is dispatched.
                    l.setSelectedIndex(i);
                    Rectangle r = l.getCellBounds(i, i);
                    // A click 2 pixels inside the cell's top-left corner lands on the chosen row
                    // and reaches the list's mouse listeners.
                    l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                            r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
                    return;
                }
            }
            throw new AssertionError("keine Gruppe " + text);
        });
    }

    /** klickt in die Zelle des Planers (ohne zu warten, falls ein modaler Dialog folgt) */
    static void klickeZelle(JTable t, int row, int col, int knopf) {
        // The click is queued rather than awaited, and the 200 ms pause gives the event time to be
        // handled before the caller continues.
        spaeter(() -> t.dispatchEvent(ereignis(t, MouseEvent.MOUSE_CLICKED, row, col, knopf)));
        pause(200);
    }

    static MouseEvent ereignis(JTable t, int id, int row, int col, int knopf) {
        // The event is aimed at the cell centre; for a cell at x = 100 with width 80 the click
        // lands at x = 140.
        Rectangle r = t.getCellRect(row, col, true);
        return new MouseEvent(t, id, System.currentTimeMillis(), 0, r.x + r.width / 2, r.y + r.height / 2, 1,
                knopf == MouseEvent.BUTTON3, knopf);
    }

    static String zelle(JTable t, int row, int col) {
        // Reads the cell value and trims it, so cells holding only whitespace count as empty.
        return edt(() -> String.valueOf(t.getValueAt(row, col)).trim());
    }

    /** Rechtsklick in die Zelle und Wahl des Eintrags im Kontextmenü */
    static void popup(JTable t, int row, int col, String eintrag) {
        klickeZelle(t, row, col, MouseEvent.BUTTON3);
        // A non-empty selected menu path means the context menu is open; its first element is the
        // popup menu whose entry is then clicked by text.
        warteBis("Kontextmenü", () -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
        klicke(edt(() -> MenuSelectionManager.defaultManager().getSelectedPath()[0].getComponent()), eintrag);
    }

    /** markiert wie mit der Maus die Zeilen von..bis in der Spalte */
    static void markiere(JTable t, int von, int bis, int col) {
        edt(() -> {
            // Sets the selection directly without mouse events; listeners on the table's selection
            // still fire.
            t.setRowSelectionInterval(von, bis);
            t.setColumnSelectionInterval(col, col);
        });
    }

    /** klickt den Knopf und wartet darauf; ein Fehler im Handler lässt den Test scheitern */
    static void druecke(GUI_Planeransicht pl, String text) {
        AbstractButton b = knopf(pl, text);
        // doClick runs the button's action synchronously, so an exception in its handler reaches
        // the test.
        edt(() -> b.doClick());
    }

    /** markiert wie mit der Maus gezogen die Zeilen von..bis in der Spalte */
    static void ziehe(JTable t, int von, int bis, int col) {
        markiere(t, von, bis, col);
        // The extra drag event at the end row lets the planner's mouse handling react to the
        // marked range, for example by enabling or disabling the merge button.
        edt(() -> t.dispatchEvent(ereignis(t, MouseEvent.MOUSE_DRAGGED, bis, col, MouseEvent.BUTTON1)));
    }

    /** blockiert die Lehrkraft ("- alle Lehrkräfte -": Pause für alle) am Montag zu den Zeiten mit den Indizes zNr */
    static void blockiere(DB_Anfragen db, String lehrkraft, int... zNr) {
        // Zeile 0 = ganzer Tag, Spalte 1 = Montag
        DefaultTableModel m = new DefaultTableModel(7, 3);
        // The previous state passed along is all false, i.e. no block times before this call.
        Object[][] alt = new Object[7][3];
        for (int z = 0; z < 7; z++) {
            for (int s = 0; s < 3; s++) {
                m.setValueAt(false, z, s);
                alt[z][s] = false;
            }
        }
        for (int z : zNr) {
            // Planner indices are shifted by one because model row 0 means the whole day; index 2
            // sets row 3 in column 1 (Monday).
            m.setValueAt(true, z + 1, 1);
        }
        db.saveBlockzeiten(new JTable(m), lehrkraft, alt);
    }

    static String ort(DB_Anfragen db, int prNr) {
        // Joins day, time and room with single spaces, e.g. "Di., 05.05.2026 09:00 A102", for
        // one-line comparisons.
        return db.getPruefung(prNr).getTag() + " " + db.getPruefung(prNr).getZeit() + " " + db.getPruefung(prNr).getRaum();
    }
}
