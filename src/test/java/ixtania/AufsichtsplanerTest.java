/*
 * Tests the invigilation planner module end to end through its Swing windows, using the SwingHilfe
 * helpers. One imported test database is prepared once: the first exam examined by MUE is fixed to
 * the first day at 08:00 in A101, and the planner frame is opened on it. Before each test, every
 * window except the planner is disposed and all invigilation tables are cleared, so the tests do
 * not depend on their order. Each test drives the starter dialog and its setup dialogs, then
 * checks database queries and table cells. The private helpers chain the setup steps in order
 * (times, room, exempted teachers, start) to reach the assignment table.
 */
package ixtania;

import static org.junit.jupiter.api.Assertions.*;
import static testhilfe.SwingHilfe.*;

import constants.MyConstants;
import database.DB_Anfragen;
import datatypes.Pruefung;
import gui.GUI_Planeransicht;
import gui.GUI_Progressbar;
import helper.Hilfsfunktionen;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import mirevia.GUI_3_Zeiten;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import testhilfe.TestDaten;

/**
 * Aufsichtsplaner aus dem Planer ("Module → Aufsichtsplaner"): Einrichtung über die Dialoge des
 * Starters, dann Einteilung der Aufsichten. MUE prüft am ersten Tag um 08:00 in A101.
 */
class AufsichtsplanerTest {

    /**
     * The same object backs the planner and the assertions, so values the dialogs save can be read
     * back directly.
     */
    private static DB_Anfragen db;
    private static GUI_Planeransicht planer;
    /**
     * Set to the first entry of db.getTage(). It is the day MUE's exam is moved to, and it appears
     * in the assignment column header "<day> (A101)".
     */
    private static String tag1;

    @BeforeAll
    static void oeffnePlaner() {
        db = TestDaten.importierteDB("aufsichtsplaner");
        tag1 = db.getTage().get(0);
        // Only the first exam by MUE is moved, because the break stops the loop. The later tests
        // therefore expect MUE to be unavailable at the 08:00 slot only.
        for (Pruefung p : db.getAllePruefungen()) {
            if (p.getPruefer().equals("MUE")) {
                p.setTag(tag1);
                p.setZeit("08:00");
                p.setRaum("A101");
                db.savePruefung(p);
                break;
            }
        }
        // fenster then waits up to WARTEZEIT_MS for the frame to be showing.
        edt(() -> new GUI_Planeransicht(db, false, false));
        planer = fenster(GUI_Planeransicht.class);
        // der Planer lädt im Hintergrund über dieselbe DB_Anfragen; erst danach bedienen
        for (int ruhig = 0; ruhig < 10; ruhig++) {
            // A busy check resets ruhig to 0, and the loop increment turns that into 1. At least
            // nine further quiet 100 ms checks must then follow the last busy one before setup
            // ends.
            if (istSichtbar(GUI_Progressbar.class) || !planer.isShowing()) {
                ruhig = 0;
            }
            pause(100);
        }
    }

    @AfterAll
    static void schliesse() {
        schliesseAlle();
    }

    /** jeder Test beginnt mit leeren Aufsichtstabellen und nur dem Planer */
    @BeforeEach
    void leere() {
        // Disposal runs on the event dispatch thread. The planner is kept because it is shared by
        // all tests through the static field.
        edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w != planer) {
                    w.dispose();
                }
            }
        });
        // Clearing the invigilation data puts all three setup buttons back to "einrichten", which
        // several tests check.
        db.delAufsichtenKomplett();
    }

    @Test
    void zeitenErstellen() {
        GUI_Starter_Aufsichten starter = oeffneModul();
        zeitenAusPruefungszeiten(starter);
        ArrayList<String> zeiten = db.getAufsichtsplan_Zeiten();
        // The six exam slots each become one invigilation time. Their ends come from the 30-minute
        // length that zeitenAusPruefungszeiten types in.
        assertEquals(6, zeiten.size());
        // Entries have the form start###end###index; the first slot runs from 08:00 to 08:30 with
        // index 0.
        assertEquals("08:00###08:30###0", zeiten.get(0));
        // Button 0 changes its text from "einrichten" to "erfasst" once times are stored.
        assertEquals("erfasst", text(einrichten(starter, 0)));
    }

    @Test
    void offeneZelleingabeWirdGespeichert() {
        GUI_Starter_Aufsichten starter = oeffneModul();
        druecke(einrichten(starter, 0));
        GUI_Aufsichtsplan_ZeitenErstellen dlg = fenster(GUI_Aufsichtsplan_ZeitenErstellen.class);
        klicke(dlg, "Prüfungszeiten übernehmen");
        // Answering "Ja" fills the end times automatically except in the last row, which the next
        // step types in.
        bestaetige("Endzeiten automatisch", "Ja");
        // die letzte Zeile hat keine Endzeit: eintippen, ohne die Zelle zu verlassen
        JTable t = finde(dlg, JTable.class);
        edt(() -> {
            // Row 5 is the sixth and last slot; column 2 holds its end time. The editor is left
            // open without stopCellEditing, so saving must take over the pending editor text.
            t.editCellAt(5, 2);
            ((JTextField) t.getEditorComponent()).setText("11:00");
        });
        klicke(dlg, "speichern und schließen");
        warteBis("Zeiten gespeichert", () -> !dlg.isShowing());
        ArrayList<String> zeiten = db.getAufsichtsplan_Zeiten();
        assertEquals(6, zeiten.size());
        // The last slot is stored as 10:30 to 11:00 with index 5, which shows the typed 11:00 was
        // saved.
        assertEquals("10:30###11:00###5", zeiten.get(5));
    }

    @Test
    void unterrichtszeitenUebernehmen() {
        // Schritt 3 des Stundenplan Importers (wie GUI_1_Chooser ihn öffnet) sichert zwei Stunden
        GUI_3_Zeiten z = edt(() -> new GUI_3_Zeiten(db, 2, new ArrayList<>(), MyConstants.ABWOCHEN_TYP.IRRELEVANT));
        edt(() -> z.setVisible(true));
        JTable t = finde(z, JTable.class);
        warteBis("Stunden angezeigt", () -> t.getRowCount() == 2);
        edt(() -> {
            // Column 1 holds start times; generating end times gives 45 minutes each, so
            // 08:00→08:45 and 08:45→09:30.
            t.setValueAt("08:00", 0, 1);
            t.setValueAt("08:45", 1, 1);
        });
        klicke(z, "Endzeiten generieren");
        klicke(z, "Zeiten sichern");
        // Saving writes uzeiten.txt into CONFIGDIR, and the test waits for the file before the
        // planner dialog can read it.
        warteBis("gesichert", () -> Hilfsfunktionen.existiertDatei(Hilfsfunktionen.CONFIGDIR + "uzeiten.txt"));
        GUI_Starter_Aufsichten starter = oeffneModul();
        druecke(einrichten(starter, 0));
        GUI_Aufsichtsplan_ZeitenErstellen dlg = fenster(GUI_Aufsichtsplan_ZeitenErstellen.class);
        klicke(dlg, "Unterrichtszeiten übernehmen");
        klicke(dlg, "speichern und schließen");
        warteBis("Zeiten gespeichert", () -> !dlg.isShowing());
        // The file is deleted before the assertion so that it is removed even when the assertion
        // fails.
        Hilfsfunktionen.loescheDatei(Hilfsfunktionen.CONFIGDIR + "uzeiten.txt");
        assertEquals(List.of("08:00###08:45###0", "08:45###09:30###1"), db.getAufsichtsplan_Zeiten());
    }

    @Test
    void zweiRaeumeHinzufuegenEinenEntfernen() {
        GUI_Starter_Aufsichten starter = oeffneModul();
        // Button 1 opens the room setup.
        druecke(einrichten(starter, 1));
        GUI_Aufsichtsplan_Raeume dlg = fenster(GUI_Aufsichtsplan_Raeume.class);
        fuegeRaumHinzu(dlg, "A101");
        fuegeRaumHinzu(dlg, "A102");
        JList<?> liste = finde(dlg, JList.class);
        assertEquals(2, edt(() -> liste.getModel().getSize()));
        // Index 1 is A102, the second room added.
        edt(() -> liste.setSelectedIndex(1));
        klicke(dlg, "gewählten Raum entfernen");
        // The removal is already stored while the dialog is still open.
        assertEquals(List.of("A101"), db.getAufsichtsplanRaeume());
        assertEquals(1, edt(() -> liste.getModel().getSize()));
        klicke(dlg, "schließen");
        // The starter updates the room button only after the dialog closes, so the test polls
        // instead of asserting at once.
        warteBis("Raum erfasst", () -> text(einrichten(starter, 1)).equals("erfasst"));
    }

    @Test
    void lehrkraftOhneAufsicht() {
        GUI_Starter_Aufsichten starter = oeffneModul();
        nimmAus(starter, "KRA");
        // The exemption list holds teacher numbers, not abbreviations, so KRA is converted through
        // getLNrFromKuerzel.
        assertEquals(List.of(db.getLNrFromKuerzel("KRA")), db.getAlleAufsichtenKeine());
        druecke(einrichten(starter, 2));
        JTable t = finde(fenster(GUI_Aufsichtsplan_KeineAufsicht.class), JTable.class);
        // Column 1 is the exemption checkbox. Reopening the dialog shows KRA as stored and MUE not
        // exempted.
        assertEquals(true, edt(() -> t.getValueAt(zeileMit(t, "KRA"), 1)));
        assertEquals(false, edt(() -> t.getValueAt(zeileMit(t, "MUE"), 1)));
    }

    @Test
    void zweiAufsichtenEinteilen() {
        JTable t = einteilung();
        // The column is looked up by its header, so the test does not depend on column order.
        int sp = spalte(t, tag1 + " (A101)");
        // 08:00: MUE prüft, KRA ist ausgenommen
        List<String> angebot = waehle(t, 0, sp, "BEC");
        assertTrue(angebot.contains("BEC") && angebot.contains("SCH"), angebot.toString());
        assertFalse(angebot.contains("MUE") || angebot.contains("KRA"), angebot.toString());
        // 08:30: MUE ist frei
        assertTrue(waehle(t, 1, sp, "MUE").contains("MUE"));
        // getKuerzelFuerAufsicht takes the slot row, the day and the room.
        assertEquals("BEC", db.getKuerzelFuerAufsicht(0, tag1, "A101"));
        assertEquals("MUE", db.getKuerzelFuerAufsicht(1, tag1, "A101"));
        assertEquals("BEC", edt(() -> t.getValueAt(0, sp)));
        GUI_Aufsichtsplan_Einteilung e = fenster(GUI_Aufsichtsplan_Einteilung.class);
        // die Zuordnung Aufsichtszeit → Prüfungszeit nutzen Einsatzplan und Druck
        assertEquals("0", Hilfsfunktionen.leseDatei(Hilfsfunktionen.CONFIGDIR + "apzeiten.txt").get(0));
        // The print entries for the day join abbreviation, time, kind and room with '#'.
        assertTrue(db.getDruckEinsaetzeUndAufsichtenFuerTag(tag1).contains("BEC#08:00#A#A101#"),
                db.getDruckEinsaetzeUndAufsichtenFuerTag(tag1).toString());
        ArrayList<String> druck = edt(() -> e.erzeugeDruckliste());
        // The print list entry for slot 0 carries its start 08:00 and end 08:30 together with BEC.
        assertTrue(druck.contains("def###08:00###08:30###BEC### "), druck.toString());
    }

    @Test
    void aufsichtEntfernen() {
        JTable t = einteilung();
        int sp = spalte(t, tag1 + " (A101)");
        waehle(t, 2, sp, "SCH");
        // Choosing the empty entry clears the cell that SCH was given just before.
        waehle(t, 2, sp, "");
        // A cleared assignment is stored as a single space, while the table cell shows an empty
        // string.
        assertEquals(" ", db.getKuerzelFuerAufsicht(2, tag1, "A101"));
        assertEquals("", edt(() -> t.getValueAt(2, sp)));
        // Once cleared, SCH is offered again for that slot.
        assertTrue(waehle(t, 2, sp, "").contains("SCH"));
    }

    @Test
    void geleerteZeitenSperrenStarten() {
        GUI_Starter_Aufsichten starter = oeffneModul();
        zeitenAusPruefungszeiten(starter);
        nimmAus(starter, "KRA");
        // Times plus the exemption are enough to enable starting, even though no room is set here.
        warteBis("starten möglich", () -> knopf(starter, "starten").isEnabled());
        // der erste Papierkorb gehört zu "Zeiten erstellen"
        klickeSymbol((JLabel) edt(() -> alle(starter, c -> c instanceof JLabel l && "Daten leeren".equals(l.getToolTipText())).get(0)));
        // Two dialogs follow in order: first the confirmation, then the notice that the data was
        // deleted.
        bestaetige("Aufsichtszeiten zu löschen", "Ja");
        bestaetige("Die Daten wurden gelöscht.", "OK");
        warteBis("Zeiten leer", () -> text(einrichten(starter, 0)).equals("einrichten"));
        // With the times cleared, starting is disabled again.
        assertFalse(edt(() -> knopf(starter, "starten").isEnabled()));
    }

    @Test
    void alleAufsichtsdatenLeeren() {
        JTable t = einteilung();
        // Column 2 is used directly here instead of being looked up through spalte.
        waehle(t, 0, 2, "BEC");
        // "zurück" leaves the assignment and shows the starter again, which fenster then finds.
        klicke(fenster(GUI_Aufsichtsplan_Einteilung.class), "zurück");
        GUI_Starter_Aufsichten starter = fenster(GUI_Starter_Aufsichten.class);
        // The label is found by its own text, not by a tooltip.
        klickeSymbol((JLabel) edt(() -> alle(starter, c -> text(c).equals("Aufsichtstabellen komplett leeren")).get(0)));
        bestaetige("alle bisher erfassten Daten", "Ja");
        bestaetige("Die Tabellen wurden geleert", "OK");
        warteBis("Einrichtung leer", () -> text(einrichten(starter, 0)).equals("einrichten"));
        // Each of the four tables must be empty after the full clear, not only the times.
        for (String tabelle : new String[]{"Aufsichtsplan", "AufsichtsplanZusZeiten", "AufsichtsplanRaeume", "AufsichtsplanKeineAufsichten"}) {
            assertFalse(db.istGefuelltTabelle(tabelle), tabelle);
        }
        assertEquals("einrichten", text(einrichten(starter, 1)));
        assertEquals("einrichten", text(einrichten(starter, 2)));
    }

    @Test
    void wiederGeoeffnetSindDieDatenErhalten() {
        JTable t = einteilung();
        waehle(t, 0, 2, "BEC");
        // Disposing the assignment window without "zurück" checks that reopening through the menu
        // reloads the stored state.
        edt(() -> fenster(GUI_Aufsichtsplan_Einteilung.class).dispose());
        GUI_Starter_Aufsichten starter = oeffneModul();
        assertEquals("erfasst", text(einrichten(starter, 0)));
        assertEquals("erfasst", text(einrichten(starter, 1)));
        assertEquals("erfasst", text(einrichten(starter, 2)));
        klicke(starter, "starten");
        JTable neu = finde(fenster(GUI_Aufsichtsplan_Einteilung.class), JTable.class);
        // BEC stays in row 0, column 2, of the newly built table.
        assertEquals("BEC", edt(() -> neu.getValueAt(0, 2)));
        // The KRA exemption still removes KRA from the offer after reopening.
        assertFalse(waehle(neu, 1, 2, "").contains("KRA"));
    }

    // ---- Bedienung -------------------------------------------------------------------------

    private static GUI_Starter_Aufsichten oeffneModul() {
        // menue does not wait, so fenster polls until the starter is showing.
        menue(planer, "Aufsichtsplaner");
        return fenster(GUI_Starter_Aufsichten.class);
    }

    /** Knopf der Einrichtung: 0 Zeiten, 1 Räume, 2 Lehrkräfte ausnehmen */
    private static JButton einrichten(GUI_Starter_Aufsichten starter, int n) {
        // The label "Zeiten erstellen*:" locates the setup panel. Its parent holds the three setup
        // buttons in the order times, rooms, exemptions, and n counts from 0 in component order.
        Component zeiten = edt(() -> alle(starter, c -> text(c).equals("Zeiten erstellen*:")).get(0));
        return finde(zeiten.getParent(), JButton.class, n);
    }

    private static void druecke(JButton b) {
        // The click is queued rather than awaited because the button opens a modal dialog; waiting
        // would block until that dialog closes. The 100 ms pause lets the dialog start to appear.
        spaeter(b::doClick);
        pause(100);
    }

    /** Klick auf ein Label, das wie ein Knopf wirkt (ohne zu warten) */
    private static void klickeSymbol(JLabel symbol) {
        // The listeners are called directly with a single click at (1,1) inside the label. This
        // reaches handlers that only implement mouseClicked, since a label has no doClick.
        spaeter(() -> {
            for (MouseListener l : symbol.getMouseListeners()) {
                l.mouseClicked(new MouseEvent(symbol, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            }
        });
    }

    private static void zeitenAusPruefungszeiten(GUI_Starter_Aufsichten starter) {
        druecke(einrichten(starter, 0));
        GUI_Aufsichtsplan_ZeitenErstellen dlg = fenster(GUI_Aufsichtsplan_ZeitenErstellen.class);
        klicke(dlg, "Prüfungszeiten übernehmen");
        // Declining the automatic end times leaves the minutes field to define every end time.
        bestaetige("Endzeiten automatisch", "Nein");
        // The first enabled text field in component order is taken as the minutes field.
        JTextField minuten = (JTextField) edt(() -> alle(dlg, c -> c instanceof JTextField && c.isEnabled()).get(0));
        // With 30 minutes, each end becomes its start plus 30, for example 08:00→08:30.
        edt(() -> minuten.setText("30"));
        klicke(dlg, "Endzeiten generieren");
        klicke(dlg, "speichern und schließen");
        warteBis("Zeiten gespeichert", () -> !dlg.isShowing());
    }

    private static void fuegeRaumHinzu(GUI_Aufsichtsplan_Raeume dlg, String raum) {
        JComboBox<?> cb = finde(dlg, JComboBox.class);
        // The room is typed into the editable combo box's editor instead of being picked from its
        // items.
        edt(() -> cb.getEditor().setItem(raum));
        klicke(dlg, "hinzufügen");
    }

    private static void nimmAus(GUI_Starter_Aufsichten starter, String kuerzel) {
        druecke(einrichten(starter, 2));
        GUI_Aufsichtsplan_KeineAufsicht dlg = fenster(GUI_Aufsichtsplan_KeineAufsicht.class);
        JTable t = finde(dlg, JTable.class);
        // Column 1 of the row holding the abbreviation is set to true, which marks that teacher
        // exempt.
        edt(() -> t.setValueAt(true, zeileMit(t, kuerzel), 1));
        klicke(dlg, "speichern und schließen");
        warteBis("ausgenommen", () -> !dlg.isShowing());
    }

    /** richtet Zeiten, Raum A101 und KRA ohne Aufsicht ein und startet die Einteilung */
    private static JTable einteilung() {
        GUI_Starter_Aufsichten starter = oeffneModul();
        zeitenAusPruefungszeiten(starter);
        druecke(einrichten(starter, 1));
        GUI_Aufsichtsplan_Raeume dlg = fenster(GUI_Aufsichtsplan_Raeume.class);
        fuegeRaumHinzu(dlg, "A101");
        klicke(dlg, "schließen");
        nimmAus(starter, "KRA");
        klicke(starter, "starten");
        return finde(fenster(GUI_Aufsichtsplan_Einteilung.class), JTable.class);
    }

    /**
     * Callers run this inside edt. It throws an AssertionError naming the abbreviation when no row
     * in column 0 matches.
     */
    private static int zeileMit(JTable t, String kuerzel) {
        for (int i = 0; i < t.getRowCount(); i++) {
            if (t.getValueAt(i, 0).equals(kuerzel)) {
                return i;
            }
        }
        throw new AssertionError(kuerzel);
    }

    /**
     * Returns the first column whose header equals kopf exactly. It throws an AssertionError
     * naming the header if none does.
     */
    private static int spalte(JTable t, String kopf) {
        return edt(() -> {
            for (int i = 0; i < t.getColumnCount(); i++) {
                if (t.getColumnName(i).equals(kopf)) {
                    return i;
                }
            }
            throw new AssertionError(kopf);
        });
    }

    /** öffnet die Auswahl der Zelle, wählt das Kürzel und liefert das Angebot */
    private static List<String> waehle(JTable t, int zeile, int spalte, String kuerzel) {
        // The whole sequence runs in one event dispatch thread call, so the editor cannot change
        // between opening it and reading it.
        return edt(() -> {
            // Starting the edit creates the combo box editor, whose items are the abbreviations
            // offered for that slot.
            t.editCellAt(zeile, spalte);
            JComboBox<?> cb = (JComboBox<?>) t.getEditorComponent();
            List<String> angebot = new ArrayList<>();
            // The offer is copied before the selection, so the returned list shows what could be
            // chosen, not the result.
            for (int i = 0; i < cb.getItemCount(); i++) {
                angebot.add(cb.getItemAt(i).toString());
            }
            cb.setSelectedItem(kuerzel);
            // Editing is stopped only while the table still has an active editor; stopping commits
            // the chosen value.
            if (t.isEditing()) {
                t.getCellEditor().stopCellEditing();
            }
            return angebot;
        });
    }
}
