/*
 * Drives the dialogs behind the planner's "Prüfungen" menu against an imported test database, each
 * test opening its data under its own name. Every test opens the planner through planer, picks a
 * menu entry with menue, fills the dialog's combo boxes and text fields inside edt lambdas, and
 * clicks its buttons. It then checks the live DB_Anfragen object, often through warteBis
 * conditions, and finally a second connection from wieder, so the change is shown to reach
 * storage. MO and setze are shared with StammdatenDialogeTest. Windows left open by one test are
 * closed by the @AfterEach method.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;
import static testhilfe.SwingHilfe.*;

import database.DB_Anfragen;
import datatypes.Pruefung;
import java.awt.Color;
import java.awt.Window;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import testhilfe.TestDaten;

/**
 * Die Fenster des Menüs "Prüfungen", aus der Planeransicht bedient.
 */
class PruefungenDialogeTest {

    /**
     * Day label in the planner's day format, passed to setze so that exams land in that day's
     * columns of the planner table.
     */
    static final String MO = "Mo., 04.05.2026";

    @AfterEach
    void schliessen() {
        // Runs after every test so no dialog or planner window is left for the next test's fenster
        // lookups.
        schliesseAlle();
    }

    @Test
    void pruefungHinzufuegenVerlangtAlleAngaben() {
        DB_Anfragen db = TestDaten.importierteDB("i6_add");
        GUI_Planeransicht pl = planer(db);
        menue(pl, "Prüfungen", "hinzufügen");
        GUI_PruefungAdd f = fenster(GUI_PruefungAdd.class);
        edt(() -> {
            finde(f, JTextField.class).setText("Dora Neu");
            waehle(finde(f, JComboBox.class, 0), "M#");
        });
        // Only the Prüfling and the Fach are chosen so far, so the save must be refused with the
        // missing-data message, and the count must stay at the imported four exams.
        klicke(f, "speichern");
        fensterMitText("Bitte geben Sie Prüfling, Fach, Prüfer und Tutor an!");
        assertEquals(4, db.getAllePruefungen(false).size());

        // Combo boxes 1 and 4 complete the required choices; after this save the exam count goes
        // from 4 to 5.
        edt(() -> {
            waehle(finde(f, JComboBox.class, 1), "BEC");
            waehle(finde(f, JComboBox.class, 4), "SCH");
        });
        klicke(f, "speichern");
        warteBis("gespeichert", () -> db.getAllePruefungen(false).size() == 5);
        // The planner's group list is checked while the add dialog is still open.
        assertTrue(listeEnthaelt(pl, "BEC M 1 (3)"));
        klicke(f, "schließen");
        fenster(GUI_Planeransicht.class);
        // The reopened database must hold an entry whose text contains the entered name, subject
        // and examiner joined by '#'.
        assertTrue(wieder("i6_add").getAllePruefungen(false).stream().anyMatch(p -> p.contains("#Dora Neu#M#BEC#")));
    }

    @Test
    void pruefungLoeschen() {
        DB_Anfragen db = TestDaten.importierteDB("i6_del");
        GUI_Planeransicht pl = planer(db);
        menue(pl, "Prüfungen", "löschen");
        GUI_PruefungDel f = fenster(GUI_PruefungDel.class);
        // Picks the first entry starting with the exam number 4 and its examinee; deleting it
        // drops the count from 4 to 3.
        edt(() -> waehle(finde(f, JComboBox.class), "4#Carla Muster"));
        klicke(f, "löschen");
        warteBis("gelöscht", () -> db.getAllePruefungen(false).size() == 3);
        klicke(f, "schließen");
        // After the dialog closes, the planner is expected back with the group text "KRA E" gone
        // from its list.
        warteBis("Planer neu geladen", () -> pl.isShowing() && !listeEnthaelt(pl, "KRA E"));
        assertFalse(wieder("i6_del").getAllePruefungen(false).stream().anyMatch(p -> p.contains("Carla")));
    }

    @Test
    void prueferEinerGruppeAustauschen() {
        DB_Anfragen db = TestDaten.importierteDB("i6_change");
        GUI_Planeransicht pl = planer(db);
        menue(pl, "Prüfungen", "Prüfer austauschen");
        GUI_PruefungChange f = fenster(GUI_PruefungChange.class);
        edt(() -> {
            waehle(finde(f, JComboBox.class, 0), "MUE");
            // The group is picked by the prefix of its combo entry text, as every other choice
            // here is.
            waehle(finde(f, JComboBox.class, 1), "null ###null ###M###1###");
            waehle(finde(f, JComboBox.class, 2), "BEC");
        });
        klicke(f, "speichern");
        warteBis("getauscht", () -> "BEC".equals(db.getPruefung(1).getPruefer()));
        // Exam 2 must keep MUE, so the exchange may only touch the exams of the chosen group, not
        // every exam of the old examiner.
        assertEquals("MUE", db.getPruefung(2).getPruefer());
        klicke(f, "schließen");
        warteBis("Planer neu geladen", () -> pl.isShowing() && listeEnthaelt(pl, "BEC M 1 (3) 1 MP"));
        assertEquals("BEC", wieder("i6_change").getPruefung(1).getPruefer());
    }

    @Test
    void gefaehrdetUndOeffentlichMarkieren() {
        DB_Anfragen db = TestDaten.importierteDB("i6_markieren");
        // Exams 1 to 3 go into consecutive slots of room A101 on MO, so they appear in table rows
        // 0, 1 and 2 of column 0, where farbe reads them below.
        setze(db, 1, MO, "08:00", "A101");
        setze(db, 2, MO, "08:30", "A101");
        setze(db, 3, MO, "09:00", "A101");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);
        // Before marking, row 0 must not already be red, otherwise the later check would prove
        // nothing.
        assertNotEquals(Color.RED, farbe(t, 0, 0));

        menue(pl, "Prüfungen", "als gefährdet markieren");
        GUI_Pruefung_Danger d = fenster(GUI_Pruefung_Danger.class);
        // Ticks exams 1 and 2 only; exam 3 is the control row that must stay uncoloured.
        kreuze(finde(d, JTable.class), "1", "2");
        klicke(d, "speichern");
        klicke(d, "schließen");
        // The colour is polled until the dialog is gone and the planner is showing again, since
        // the planner reloads only after closing.
        warteBis("Planer neu geladen", () -> !istSichtbar(GUI_Pruefung_Danger.class) && pl.isShowing()
                && farbe(t, 0, 0).equals(Color.RED));
        assertEquals(Color.RED, farbe(t, 1, 0));
        assertNotEquals(Color.RED, farbe(t, 2, 0));

        menue(pl, "Prüfungen", "als öffentlich markieren");
        GUI_Pruefung_oeffentlich o = fenster(GUI_Pruefung_oeffentlich.class);
        kreuze(finde(o, JTable.class), "3");
        klicke(o, "speichern");
        klicke(o, "schließen");
        fenster(GUI_Planeransicht.class);
        DB_Anfragen neu = wieder("i6_markieren");
        assertTrue(neu.istGefaehrdet(1) && neu.istGefaehrdet(2) && !neu.istGefaehrdet(3));
        // The public list entries start with the exam number; exam 3 must end in 1 and the
        // unticked exam 1 in 0.
        assertTrue(neu.getAllePruefungenFuerOffentlich().stream().anyMatch(p -> p.startsWith("3###") && p.endsWith("###1")));
        assertTrue(neu.getAllePruefungenFuerOffentlich().stream().anyMatch(p -> p.startsWith("1###") && p.endsWith("###0")));
    }

    // ---------------------------------------------------------------- Hilfen

    /** öffnet die Planeransicht und wartet, bis sie geladen ist */
    static GUI_Planeransicht planer(DB_Anfragen db) {
        // The planner is constructed inside edt and then fetched by its class through fenster.
        edt(() -> new GUI_Planeransicht(db, false, false));
        GUI_Planeransicht pl = fenster(GUI_Planeransicht.class);
        JList<?> l = finde(pl, JList.class);
        // An empty list model means the groups are not loaded yet, so the wait needs both a
        // showing window and at least one entry.
        warteBis("Prüfungsgruppen geladen", () -> pl.isShowing() && l.getModel().getSize() > 0);
        return pl;
    }

    /** die Tabelle mit den Tag-Raum-Spalten */
    static JTable planerTabelle(GUI_Planeransicht pl) {
        // Index 1 is the second JTable in the window; index 0 is the other table, whose column 1
        // shows times in StammdatenDialogeTest.
        return finde(pl, JTable.class, 1);
    }

    /** wählt den Eintrag "menu > eintrag" der Menüleiste */
    static void menue(Window w, String menu, String eintrag) {
        // Searches every JMenu whose title matches exactly and returns the first button among its
        // components with the exact entry text; no match fails the test with the menu path.
        AbstractButton b = edt(() -> {
            for (var c : alle(w, k -> k instanceof JMenu m && menu.equals(m.getText()))) {
                for (var k : ((JMenu) c).getMenuComponents()) {
                    if (k instanceof AbstractButton i && eintrag.equals(i.getText())) {
                        return i;
                    }
                }
            }
            throw new AssertionError("kein Menüeintrag " + menu + " > " + eintrag);
        });
        // The click goes through spaeter rather than inside the edt lambda, and the pause leaves
        // time before the caller looks for the opened window.
        spaeter(b::doClick);
        pause(100);
    }

    /** wählt den ersten Eintrag, der mit dem Text beginnt */
    static void waehle(JComboBox<?> box, String anfang) {
        // Matches by prefix and takes the first hit, so "M#" selects the first entry beginning
        // that way; callers run it inside edt.
        for (int i = 0; i < box.getItemCount(); i++) {
            if (box.getItemAt(i).toString().startsWith(anfang)) {
                box.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError("kein Eintrag " + anfang);
    }

    /** setzt in der Tabelle das Häkchen (Spalte 4) der Prüfungen mit diesen Nummern */
    static void kreuze(JTable t, String... prNr) {
        // Column 0 is compared with equals against a String, so the cell value must be the exam
        // number as a String; numbers with no row are skipped without error.
        edt(() -> {
            for (int i = 0; i < t.getRowCount(); i++) {
                for (String nr : prNr) {
                    if (nr.equals(t.getValueAt(i, 0))) {
                        t.setValueAt(true, i, 4);
                    }
                }
            }
        });
    }

    /**
     * Substring match over the toString of every list entry; an empty list gives false.
     */
    static boolean listeEnthaelt(GUI_Planeransicht pl, String text) {
        JList<?> l = finde(pl, JList.class);
        return edt(() -> {
            for (int i = 0; i < l.getModel().getSize(); i++) {
                if (l.getModel().getElementAt(i).toString().contains(text)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Hintergrund, mit dem der Planer die Zelle zeichnet */
    static Color farbe(JTable t, int row, int col) {
        // The selection is cleared first so a selected cell is not painted with selection colours;
        // prepareRenderer returns the component as the table would paint it.
        return edt(() -> {
            t.clearSelection();
            return t.prepareRenderer(t.getCellRenderer(row, col), row, col).getBackground();
        });
    }

    /** setzt eine Prüfung in die Zelle, wie der Planer sie speichert */
    static void setze(DB_Anfragen db, int prNr, String tag, String zeit, String raum) {
        Pruefung p = db.getPruefung(prNr);
        p.setTag(tag);
        p.setZeit(zeit);
        p.setRaum(raum);
        // der Planer speichert offene Vorsitze und Protokolle leer
        p.setVorsitz("");
        p.setProtokoll("");
        db.savePruefung(p);
    }

    /** dieselbe Datenbank, neu geöffnet */
    static DB_Anfragen wieder(String name) {
        // A fresh DB_Anfragen opened by name, separate from the object the GUI works on, so the
        // checks read what was stored.
        DB_Anfragen db = new DB_Anfragen();
        db.db_open(name);
        return db;
    }
}
