package gui;

import static gui.PruefungenDialogeTest.*;
import static org.junit.jupiter.api.Assertions.*;
import static testhilfe.SwingHilfe.*;

import database.DB_Anfragen;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import javax.swing.JList;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import testhilfe.TestDaten;

/**
 * Gruppen im Planer setzen, verschieben und rückgängig machen; die Dialoge der Kopplungen und der
 * markierten Zellen.
 */
class PlanerZellenTest {

    static final String DI = "Di., 05.05.2026";

    @AfterEach
    void schliessen() {
        schliesseAlle();
    }

    @Test
    void setzenUndVerschiebenRueckgaengig() {
        DB_Anfragen db = TestDaten.importierteDB("i6_undo");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);
        waehleGruppe(pl, "MUE M 1 (3) 1 ");
        klickeZelle(t, 1, 0, MouseEvent.BUTTON1);
        warteBis("gesetzt", () -> "08:30".equals(db.getPruefung(1).getZeit()) && "A101".equals(db.getPruefung(1).getRaum()));
        assertTrue(zelle(t, 1, 0).contains("Anna Beispiel"));

        klicke(pl, "Rückgängig");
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
        assertEquals("A101", wieder("i6_undo").getPruefung(1).getRaum());
    }

    @Test
    void gekoppelteGruppenUeberDieDialogeSetzen() {
        DB_Anfragen db = TestDaten.importierteDB("i6_kopplung");
        db.saveEinzelpruefung("Emil Extra", "KRA", "E", "MP", true, "", "BEC");
        db.saveKopplungsgruppe("1 4 5", "parallel");
        db.saveKopplungsgruppe("2 3", "hintereinander");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);

        // parallel: der erste Dialog wird abgebrochen, im zweiten wird Gruppe 4 in A102 gesetzt
        waehleGruppe(pl, "MUE M 1 (3) 1 ");
        klickeZelle(t, 1, 0, MouseEvent.BUTTON1);
        klicke(fenster(GUI_modal_KopplungenChoose.class), "abbrechen");
        pause(300);
        GUI_modal_KopplungenChoose p2 = fenster(GUI_modal_KopplungenChoose.class);
        assertEquals("A102", edt(() -> finde(p2, javax.swing.JComboBox.class).getSelectedItem()));
        klicke(p2, "setzen");
        warteBis("parallel gesetzt", () -> "A102".equals(db.getPruefung(4).getRaum()) && !istSichtbar(GUI_modal_KopplungenChoose.class));
        assertEquals("08:30", db.getPruefung(4).getZeit());
        assertEquals("", db.getPruefung(5).getTag());

        // hintereinander: Gruppe 3 folgt direkt auf Gruppe 2
        waehleGruppe(pl, "MUE M 1 (3) 2 ");
        klickeZelle(t, 0, 2, MouseEvent.BUTTON1);
        klicke(fenster(GUI_modal_KopplungenChooseHintereinander.class), "setzen");
        warteBis("hintereinander gesetzt", () -> DI.equals(db.getPruefung(3).getTag()));
        assertEquals("08:00", db.getPruefung(2).getZeit());
        assertEquals("08:30", db.getPruefung(3).getZeit());
        assertEquals("A101", db.getPruefung(3).getRaum());
        warteBis("im Plan", () -> zelle(t, 1, 1).contains("Carla Muster") && zelle(t, 1, 2).contains("Anna Beispiel"));
        assertEquals(DI, wieder("i6_kopplung").getPruefung(3).getTag());
    }

    // ---------------------------------------------------------------- Hilfen

    /** wählt wie ein Nutzer eine Prüfungsgruppe in der Liste links */
    static void waehleGruppe(GUI_Planeransicht pl, String text) {
        JList<?> l = finde(pl, JList.class);
        edt(() -> {
            for (int i = 0; i < l.getModel().getSize(); i++) {
                if (l.getModel().getElementAt(i).toString().startsWith(text)) {
                    l.setSelectedIndex(i);
                    Rectangle r = l.getCellBounds(i, i);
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
        spaeter(() -> t.dispatchEvent(ereignis(t, MouseEvent.MOUSE_CLICKED, row, col, knopf)));
        pause(200);
    }

    static MouseEvent ereignis(JTable t, int id, int row, int col, int knopf) {
        Rectangle r = t.getCellRect(row, col, true);
        return new MouseEvent(t, id, System.currentTimeMillis(), 0, r.x + r.width / 2, r.y + r.height / 2, 1,
                knopf == MouseEvent.BUTTON3, knopf);
    }

    static String zelle(JTable t, int row, int col) {
        return edt(() -> String.valueOf(t.getValueAt(row, col)).trim());
    }
}
