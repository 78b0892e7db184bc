/*
 * Drives the master-data dialogs (teachers, examinees, subjects, rooms, days, times) and the room
 * and day filters of the planner through their menu entries, against an imported database opened
 * under a different name in each test. Each test opens the planner with planer, reaches a dialog
 * through menue, fills fields and combo boxes inside edt lambdas, clicks buttons, and asserts both
 * refusal messages via fensterMitText and the stored result. Changes are checked on the live
 * DB_Anfragen, then often in the planner's list or table, and finally through a reopened
 * connection from wieder. setzeGruppe1 places group 1 into the plan by simulated mouse clicks so
 * that renames can be seen in table cells. The @AfterEach method closes all windows between tests.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;
import static testhilfe.SwingHilfe.*;

import database.DB_Anfragen;
import datatypes.Pruefung;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import testhilfe.TestDaten;

/**
 * Die Stammdaten-Fenster (Lehrkräfte, Prüflinge, Fächer, Räume, Tage, Zeiten) und die Filter,
 * aus der Planeransicht über ihre Menüeinträge bedient.
 */
class StammdatenDialogeTest {

    @AfterEach
    void schliessen() {
        // Closes every window after each test so the next test's fenster and finde calls do not
        // meet leftover dialogs.
        schliesseAlle();
    }

    @Test
    void lehrkraftHinzufuegenDoppeltesKuerzelAbgelehnt() {
        DB_Anfragen db = TestDaten.importierteDB("i5_ladd");
        GUI_Planeransicht pl = planer(db);
        menue(pl, "Lehrkräfte", "Lehrkraft hinzufügen");
        GUI_LehrerAdd f = fenster(GUI_LehrerAdd.class);
        // Opening this dialog must hide the planner; the later wait on pl::isShowing checks that
        // closing brings it back.
        assertFalse(pl.isVisible());
        lehrkraft(f, "NEU", "Neumann", "E");
        // The dialog's only checkbox is ticked, and the check below expects the new teacher among
        // getVorsitzende.
        edt(() -> finde(f, JCheckBox.class).setSelected(true));
        klicke(f, "Lehrkraft speichern");
        warteBis("gespeichert", () -> db.istBereitsVorhandenKuerzel("NEU"));
        assertEquals("E", db.getFaecherFromLehrer("Neumann"));
        assertTrue(db.getVorsitzende().contains("Neumann"));

        // MUE exists in the imported data, so this save must be refused and the name Meier must
        // not be stored.
        lehrkraft(f, "MUE", "Meier", "M");
        klicke(f, "Lehrkraft speichern");
        fensterMitText("Das Kürzel MUE ist bereits vergeben.");
        assertFalse(db.getAlleLehrer().contains("Meier"));

        klicke(f, "schließen");
        warteBis("Planer wieder da", pl::isShowing);
        // The reopened database maps the new Kürzel to the saved name.
        assertEquals("Neumann", wieder("i5_ladd").getNameFromKuerzel("NEU"));
    }

    @Test
    void lehrkraftUmbenennen() {
        DB_Anfragen db = TestDaten.importierteDB("i5_lname");
        GUI_Planeransicht pl = planer(db);
        menue(pl, "Lehrkräfte", "Namen ändern");
        GUI_LehrerNameEdit f = fenster(GUI_LehrerNameEdit.class);
        edt(() -> {
            // Müller already exists, so the first rename must be refused with the duplicate-name
            // message before the second, valid rename.
            waehle(finde(f, JComboBox.class), "Becker");
            finde(f, JTextField.class).setText("Müller");
        });
        klicke(f, "speichern");
        fensterMitText("Dieser Name ist schon vorhanden.");
        edt(() -> {
            waehle(finde(f, JComboBox.class), "Becker");
            finde(f, JTextField.class).setText("Becker-Lang");
        });
        klicke(f, "speichern");
        // The rename is checked through the Kürzel BEC, which stays the same.
        warteBis("umbenannt", () -> "Becker-Lang".equals(db.getNameFromKuerzel("BEC")));
        klicke(f, "schließen");
        warteBis("Planer wieder da", pl::isShowing);
        assertEquals("Becker-Lang", wieder("i5_lname").getNameFromKuerzel("BEC"));
    }

    @Test
    void faecherEinerLehrkraftAendern() {
        DB_Anfragen db = TestDaten.importierteDB("i5_lfach");
        GUI_Planeransicht pl = planer(db);
        menue(pl, "Lehrkräfte", "Fächer einer Lehrkraft bearbeiten");
        GUI_LehrerFachEdit f = fenster(GUI_LehrerFachEdit.class);
        edt(() -> {
            // Combo box 0 holds the teachers and combo box 1 the subjects; E is added and D
            // removed.
            waehle(finde(f, JComboBox.class, 0), "Becker");
            waehle(finde(f, JComboBox.class, 1), "E");
        });
        klicke(f, "Fach hinzufügen");
        edt(() -> waehle(finde(f, JComboBox.class, 1), "D"));
        klicke(f, "Fach entfernen");
        // Compared as a set, so the order of subjects in the stored string does not matter; the
        // expected result is M kept, E added and D gone.
        warteBis("Fächer geändert", () -> java.util.Set.of("M", "E").equals(faecher(db, "Becker")));
        // Some window must show exactly the teacher's current subject string as the database
        // returns it.
        fensterMitText(db.getFaecherFromLehrer("Becker"));
        edt(() -> waehle(finde(f, JComboBox.class, 1), "M"));
        klicke(f, "Fach hinzufügen");
        // Adding M again must be refused, because Becker already has it.
        fensterMitText("Das Fach M ist der Lehrkraft bereits zugeordnet.");
        klicke(f, "schließen");
        warteBis("Planer wieder da", pl::isShowing);
        assertEquals(java.util.Set.of("M", "E"), faecher(wieder("i5_lfach"), "Becker"));
    }

    @Test
    void nurUnbenutzteLehrkraftLoeschen() {
        DB_Anfragen db = TestDaten.importierteDB("i5_ldel");
        GUI_Planeransicht pl = planer(db);
        menue(pl, "Lehrkräfte", "Lehrkraft löschen");
        GUI_LehrerDel f = fenster(GUI_LehrerDel.class);
        JComboBox<?> box = finde(f, JComboBox.class);
        // MUE, SCH und KRA prüfen; BEC ist nur Tutor
        assertEquals(2, edt(box::getItemCount));
        // Picks BEC by its combo text, Kürzel and name joined by " - ".
        edt(() -> waehle(box, "BEC - Becker"));
        klicke(f, "löschen");
        warteBis("gelöscht", () -> !db.getAlleLehrer().contains("Becker"));
        klicke(f, "schließen");
        warteBis("Planer wieder da", pl::isShowing);
        assertFalse(wieder("i5_ldel").istBereitsVorhandenKuerzel("BEC"));
    }

    @Test
    void prueflingUmbenennenZeigtSichImPlan() {
        DB_Anfragen db = TestDaten.importierteDB("i5_pname");
        GUI_Planeransicht pl = planer(db);
        // Group 1 is placed first so that table cell row 1, column 0 shows the examinee's name,
        // which the rename must change.
        JTable t = setzeGruppe1(pl, db);
        menue(pl, "Personen", "Prüflinge bearbeiten");
        GUI_PrueflingeNameEdit f = fenster(GUI_PrueflingeNameEdit.class);
        edt(() -> {
            waehle(finde(f, JComboBox.class), "Anna Beispiel");
            finde(f, JTextField.class).setText("Anna Neu");
        });
        klicke(f, "speichern");
        // Waits until the old name is gone from the examinee names; the plan cell is checked only
        // after the dialog closes.
        warteBis("umbenannt", () -> !db.getAllePrueflingsNamen().contains("Anna Beispiel"));
        klicke(f, "schließen");
        warteBis("im Plan", () -> pl.isShowing() && zelle(t, 1, 0).contains("Anna Neu"));
        // The renamed examinee keeps both of her exams.
        assertEquals(2, wieder("i5_pname").getPruefungenDesPrueflings("Anna Neu").size());
    }

    @Test
    void vorbereitungszeitAendern() {
        DB_Anfragen db = TestDaten.importierteDB("i5_vz");
        GUI_Planeransicht pl = planer(db);
        menue(pl, "Prüfungen", "Vorbereitungszeit ändern");
        GUI_PrueflingeVZedit f = fenster(GUI_PrueflingeVZedit.class);
        JTextField min = finde(f, JTextField.class);
        // Carla Muster is exam 4, as the getZusatzzeitFuerVorbereitung(4) checks below use.
        edt(() -> waehle(finde(f, JComboBox.class, 0), "Carla Muster"));
        // The field shows 0 before any extra preparation time is set, so the later 15 can only
        // come from this save.
        assertEquals("0", edt(() -> min.getText()));
        edt(() -> min.setText("15"));
        klicke(f, "speichern");
        warteBis("gespeichert", () -> db.getZusatzzeitFuerVorbereitung(4) == 15);
        klicke(f, "schließen");
        warteBis("Planer wieder da", pl::isShowing);
        assertEquals(15, wieder("i5_vz").getZusatzzeitFuerVorbereitung(4));
    }

    @Test
    void fachHinzufuegenBearbeitenLoeschen() {
        DB_Anfragen db = TestDaten.importierteDB("i5_fach");
        GUI_Planeransicht pl = planer(db);
        menue(pl, "Fächer", "hinzufügen");
        GUI_FachAdd add = fenster(GUI_FachAdd.class);
        // A new subject is stored as Kürzel, Bezeichnung and Aufgabenfeld joined by '#'; PH
        // already exists, so the second save must be refused.
        fach(add, "QU", "Quantenphysik", "3");
        klicke(add, "Fach speichern");
        warteBis("gespeichert", () -> db.getAlleFaecherFK().contains("QU#Quantenphysik#3"));
        fach(add, "PH", "Philosophie", "2");
        klicke(add, "Fach speichern");
        fensterMitText("Das Fachkürzel PH ist bereits vorhanden.");
        klicke(add, "schließen");

        // neues Kürzel, Bezeichnung und Aufgabenfeld; die Liste des Planers zeigt Kürzel und AF
        menue(pl, "Fächer", "bearbeiten");
        GUI_FachEdit edit = fenster(GUI_FachEdit.class);
        // "E#" picks subject E by prefix; it becomes EN with a new name and Aufgabenfeld 2.
        edt(() -> waehle(finde(edit, JComboBox.class, 0), "E#"));
        fach(edit, "EN", "English", "2");
        klicke(edit, "speichern");
        warteBis("im Planer", () -> listeEnthaelt(pl, "KRA EN 1 (2)"));
        // Krause's subject now reads EN, so the Kürzel change also reaches the teacher's subjects.
        assertEquals("EN", db.getFaecherFromLehrer("Krause"));
        klicke(edit, "schließen");

        menue(pl, "Fächer", "löschen");
        GUI_FachDel del = fenster(GUI_FachDel.class);
        // Deletes the subject added at the start of this test.
        edt(() -> waehle(finde(del, JComboBox.class), "QU#Quantenphysik"));
        klicke(del, "löschen");
        warteBis("gelöscht", () -> !db.getAlleFaecherFK().contains("QU#Quantenphysik#3"));
        klicke(del, "schließen");
        DB_Anfragen neu = wieder("i5_fach");
        assertTrue(neu.getAlleFaecherFK().contains("EN#English#2"));
        assertFalse(neu.getAlleFaecherFK().contains("QU#Quantenphysik#3"));
    }

    @Test
    void raeumeHinzufuegenUngueltigeAbgelehnt() {
        DB_Anfragen db = TestDaten.importierteDB("i5_radd");
        GUI_Planeransicht pl = planer(db);
        menue(pl, "Räume", "hinzufügen");
        GUI_RaumAdd f = fenster(GUI_RaumAdd.class);
        // Each call saves one value and expects its message: blank input, a name with a space, an
        // existing room, then two new rooms.
        raum(f, " ", "Sie müssen eine Bezeichnung eingeben!");
        raum(f, "B 1", "Die Raumbezeichnung enthält ungültige Zeichen!");
        raum(f, "A101", "Der Raum A101 ist bereits vorhanden.");
        raum(f, "B201", "Der Raum B201 wurde gespeichert.");
        raum(f, "B202", "Der Raum B202 wurde gespeichert.");
        // After the two accepted saves the database lists the imported A101 and A102 followed by
        // B201 and B202.
        assertEquals(java.util.List.of("A101", "A102", "B201", "B202"), db.getRaeume());
        klicke(f, "schließen");
        warteBis("Planer wieder da", pl::isShowing);
        assertEquals(4, wieder("i5_radd").getRaeume().size());
    }

    @Test
    void raumUmbenennenZeigtSichImPlan() {
        DB_Anfragen db = TestDaten.importierteDB("i5_rren");
        // Exam 4 is placed in A102 before the planner opens, so it is loaded into column 1, row 0.
        PruefungenDialogeTest.setze(db, 4, PruefungenDialogeTest.MO, "08:00", "A102");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);
        menue(pl, "Räume", "umbenennen");
        GUI_RaumRen f = fenster(GUI_RaumRen.class);
        edt(() -> {
            // Renaming A102 to the existing A101 must be refused before the valid rename to C3.
            waehle(finde(f, JComboBox.class), "A102");
            finde(f, JTextField.class).setText("A101");
        });
        klicke(f, "speichern");
        fensterMitText("Diese Raumbezeichnung ist schon vorhanden.");
        edt(() -> {
            waehle(finde(f, JComboBox.class), "A102");
            finde(f, JTextField.class).setText("C3");
        });
        klicke(f, "speichern");
        warteBis("umbenannt", () -> db.getRaeume().contains("C3"));
        klicke(f, "schließen");
        // Column headers carry the room in parentheses, so the rename shows as "(C3)" in the
        // header of column 1.
        warteBis("im Plan", () -> pl.isShowing() && edt(() -> t.getColumnName(1)).contains("(C3)"));
        // die Prüfung im umbenannten Raum bleibt sichtbar
        assertTrue(zelle(t, 0, 1).contains("Carla Muster"));
        // Only two rooms remain in the reopened database, with C3 where A102 was.
        assertEquals(java.util.List.of("A101", "C3"), wieder("i5_rren").getRaeume());
    }

    @Test
    void raumLoeschenNurWennNichtVerwendet() {
        DB_Anfragen db = TestDaten.importierteDB("i5_rdel");
        GUI_Planeransicht pl = planer(db);
        // Group 1 now occupies A101, which keeps that room out of the delete list.
        JTable t = setzeGruppe1(pl, db);
        menue(pl, "Räume", "löschen");
        GUI_RaumDel f = fenster(GUI_RaumDel.class);
        JComboBox<?> box = finde(f, JComboBox.class);
        // A101 ist mit einer Prüfung belegt und wird nicht angeboten
        assertEquals(2, edt(box::getItemCount));
        // Picks A102, the room with no exam in it.
        edt(() -> waehle(box, "A102"));
        klicke(f, "löschen");
        warteBis("gelöscht", () -> !db.getRaeume().contains("A102"));
        klicke(f, "schließen");
        // The table has one column per day and room: with two days and only A101 left, 2 columns
        // instead of 4.
        warteBis("im Plan", () -> pl.isShowing() && edt(t::getColumnCount) == 2);
        assertEquals(java.util.List.of("A101"), wieder("i5_rdel").getRaeume());
    }

    @Test
    void planNachRaeumenUndTagenFiltern() {
        DB_Anfragen db = TestDaten.importierteDB("i5_filter");
        GUI_Planeransicht pl = planer(db);
        JTable t = planerTabelle(pl);
        // Two days times two rooms give the 4 columns before any filter.
        assertEquals(4, edt(t::getColumnCount));
        menue(pl, "Räume", "Räume auswählen");
        GUI_RaumFilter rf = fenster(GUI_RaumFilter.class);
        // Unticks checkbox 1; afterwards both remaining columns show A101, so this box belonged to
        // A102.
        edt(() -> finde(rf, JCheckBox.class, 1).setSelected(false));
        klicke(rf, "anwenden");
        warteBis("Raumfilter", () -> pl.isShowing() && edt(t::getColumnCount) == 2);
        // Both headers name A101, one per day.
        assertTrue(edt(() -> t.getColumnName(0).contains("(A101)") && t.getColumnName(1).contains("(A101)")));

        menue(pl, "Tage", "Tag auswählen");
        GUI_TagFilter tf = fenster(GUI_TagFilter.class);
        // Unticks the second day, leaving 1 column; its header is the day label followed by the
        // room in parentheses.
        edt(() -> finde(tf, JCheckBox.class, 1).setSelected(false));
        klicke(tf, "anwenden");
        warteBis("Tagfilter", () -> pl.isShowing() && edt(t::getColumnCount) == 1);
        assertEquals("Mo., 04.05.2026 (A101)", edt(() -> t.getColumnName(0)));
    }

    @Test
    void tagHinzufuegen() {
        DB_Anfragen db = TestDaten.importierteDB("i5_tag");
        GUI_Planeransicht pl = planer(db);
        menue(pl, "Tage", "Tag hinzufügen");
        GUI_TagAdd f = fenster(GUI_TagAdd.class);
        edt(() -> {
            // Day "06" and month "05" are chosen; the year is left as preselected and read from
            // combo box 2 for the final check.
            waehle(finde(f, JComboBox.class, 0), "06");
            waehle(finde(f, JComboBox.class, 1), "05");
        });
        String jahr = edt(() -> finde(f, JComboBox.class, 2).getSelectedItem().toString());
        klicke(f, "Tag speichern");
        // The imported data holds two days, so a saved day makes three.
        warteBis("gespeichert", () -> db.getTage().size() == 3);
        // Saving the same date a second time must be refused with the duplicate-date message.
        klicke(f, "Tag speichern");
        fensterMitText("Das Datum ist bereits vorhanden.");
        assertTrue(knopf(f, "Tage-Raum-Zuordnung öffnen").isEnabled());
        klicke(f, "schließen");
        warteBis("Planer wieder da", pl::isShowing);
        // The new day is the third entry and its label ends with day, month and the preselected
        // year.
        assertTrue(wieder("i5_tag").getTage().get(2).endsWith("06.05." + jahr));
    }

    /** ein Tag vor allen Tagen bei importiertem Stundenplan, dann der erste Tag einer leeren Tagestabelle */
    @Test
    void tagVorAllenTagenUndErsterTag() {
        DB_Anfragen db = TestDaten.importierteDB("i5_tagvorn");
        // Takes the Monday on or after the 8th of May next year, so its day of month lies between
        // 8 and 14 and the date is in the future.
        LocalDate montag = LocalDate.of(LocalDate.now().getYear() + 1, 5, 8).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));
        // One week earlier stays within May, since montag is on the 8th at the earliest; neu falls
        // between the 1st and the 7th.
        LocalDate neu = montag.minusDays(7);
        String jahr = String.valueOf(montag.getYear());
        // Replaces all days with this single Monday, given as day, month, year and a further
        // field.
        db.saveTageNeu(new String[][]{{String.format("%02d", montag.getDayOfMonth()), "05", jahr, "1"}});
        // The planner label of that Monday, used below to check both the order of days and the
        // blocked teaching slot.
        String tagBez = db.getTage().get(0);
        // Unterricht aus dem Stundenplan: Müller montags in der zweiten Stunde
        db.saveBlockzeitenVonStundenplan(db.getLNrFromName("Müller"), 1, "2", "");
        // The blocked slot must be in place before the planner opens, so the later check shows
        // that inserting a day did not move it.
        assertTrue(db.pruefePrueferBlockzeitenStundenplan("MUE", tagBez, 1, 1));
        GUI_Planeransicht pl = planer(db);
        menue(pl, "Tage", "Tag hinzufügen");
        GUI_TagAdd f = fenster(GUI_TagAdd.class);
        edt(() -> {
            waehle(finde(f, JComboBox.class, 0), String.format("%02d", neu.getDayOfMonth()));
            waehle(finde(f, JComboBox.class, 1), "05");
            waehle(finde(f, JComboBox.class, 2), jahr);
        });
        // Saves the earlier date from the dialog with day, month and year chosen explicitly.
        klicke(f, "Tag speichern");
        warteBis("vorn gespeichert", () -> db.getTage().size() == 2);
        // The earlier day is inserted in front, so the existing Monday moves from index 0 to index
        // 1.
        assertEquals(tagBez, db.getTage().get(1));
        assertTrue(db.pruefePrueferBlockzeitenStundenplan("MUE", tagBez, 1, 1), "der Unterricht bleibt am Montag");

        // die Tage im Assistenten geleert: der nächste Tag ist der erste
        db.saveTageNeu(new String[0][]);
        // The dialog still shows neu, so the same click now saves it as the only day.
        klicke(f, "Tag speichern");
        warteBis("erster Tag gespeichert", () -> db.getTage().size() == 1);
        // The day of month is not zero-padded here; for day 6 the text "6.05." plus the year still
        // matches the end of a label containing "06.05.".
        assertTrue(db.getTage().get(0).endsWith(neu.getDayOfMonth() + ".05." + jahr));
    }

    @Test
    void vbRaumUmbenennenZeigtSichImPlan() {
        DB_Anfragen db = TestDaten.importierteDB("i5_vb");
        GUI_Planeransicht pl = planer(db);
        JTable t = setzeGruppe1(pl, db);
        // Gives exam 1 a VB room directly through the database before opening the rename dialog.
        Pruefung p = db.getPruefung(1);
        p.setVBRaum("V1");
        // updatePruefungVBRaum returns true when the change is stored; the test needs V1 present
        // for the combo box.
        assertTrue(db.updatePruefungVBRaum(p));
        menue(pl, "Räume", "VB-Raum umbenennen");
        GUI_VBRaumRen f = fenster(GUI_VBRaumRen.class);
        edt(() -> {
            waehle(finde(f, JComboBox.class), "V1");
            finde(f, JTextField.class).setText("V2");
        });
        klicke(f, "speichern");
        warteBis("umbenannt", () -> db.getAlleVBRaeume().contains("V2"));
        klicke(f, "schließen");
        // The plan cell renders the VB room as HTML, so the new name must appear in bold after
        // "VB: ".
        warteBis("im Plan", () -> pl.isShowing() && zelle(t, 1, 0).contains("VB: <b>V2</b>"));
        assertEquals("V2", wieder("i5_vb").getPruefung(1).getVBRaum());
    }

    @Test
    void zeitAendernGiltNachNeuemOeffnen() {
        DB_Anfragen db = TestDaten.importierteDB("i5_zeit");
        GUI_Planeransicht pl = planer(db);
        menue(pl, "Datenbestand bearbeiten", "Zeiten bearbeiten");
        GUI_ZeitenChange f = fenster(GUI_ZeitenChange.class);
        edt(() -> {
            // Combo box 2 selects the existing time 08:00 to change; boxes 0 and 1 give the new
            // hour and minute.
            waehle(finde(f, JComboBox.class, 2), "08:00");
            waehle(finde(f, JComboBox.class, 0), "07");
            waehle(finde(f, JComboBox.class, 1), "30");
        });
        klicke(f, "ändern");
        // Confirms the "Sind Sie sicher?" question with Ja; without it nothing is saved.
        bestaetige("Sind Sie sicher?", "Ja");
        // Times are stored as index and time joined by '#', so the first slot must read 0#07:30.
        warteBis("geändert", () -> db.getZeiten().get(0).equals("0#07:30"));
        // "schließen" beendet das Programm; der Planer zeigt die Zeit nach dem neuen Öffnen
        schliesseAlle();
        GUI_Planeransicht neu = planer(wieder("i5_zeit"));
        // Table 0 of the newly opened planner shows times in column 1, and its row 0 must show the
        // new time.
        assertTrue(edt(() -> finde(neu, JTable.class, 0).getValueAt(0, 1).toString()).contains("07:30"));
    }

    /** zweimal hintereinander verschieben: jede Verschiebung geht von den gespeicherten Zeiten aus */
    @Test
    void zeitenZweimalVerschieben() {
        DB_Anfragen db = TestDaten.importierteDB("i5_zeitmove");
        GUI_Planeransicht pl = planer(db);
        menue(pl, "Datenbestand bearbeiten", "Zeiten bearbeiten");
        GUI_ZeitenChange f = fenster(GUI_ZeitenChange.class);
        JTabbedPane tabs = finde(f, JTabbedPane.class);
        // Switches to the "Zeiten verschieben" tab by its title and returns that tab, so the combo
        // box and button are searched only inside it.
        java.awt.Component tab = edt(() -> {
            tabs.setSelectedIndex(tabs.indexOfTab("Zeiten verschieben"));
            return tabs.getSelectedComponent();
        });
        // um 30 Minuten nach hinten (vorgewählt), zweimal
        edt(() -> waehle(finde(tab, JComboBox.class), "30"));
        // Each round shifts by 30 minutes from the stored times: the first slot goes from 08:00 to
        // 08:30, then to 09:00.
        for (String erste : new String[]{"0#08:30", "0#09:00"}) {
            klicke(tab, "verschieben");
            bestaetige("Sind Sie sicher?", "Ja");
            warteBis("verschoben", () -> db.getZeiten().get(0).equals(erste));
        }
        // All six slots end up 60 minutes later and keep their 30-minute spacing.
        assertEquals(java.util.List.of("0#09:00", "1#09:30", "2#10:00", "3#10:30", "4#11:00", "5#11:30"), db.getZeiten());
    }

    // ---------------------------------------------------------------- Hilfen

    /** öffnet die Planeransicht und wartet, bis sie geladen ist */
    static GUI_Planeransicht planer(DB_Anfragen db) {
        // The planner is built inside edt; the wait requires a showing window and a non-empty
        // group list before a test may use it.
        edt(() -> new GUI_Planeransicht(db, false, false));
        GUI_Planeransicht pl = fenster(GUI_Planeransicht.class);
        JList<?> l = finde(pl, JList.class);
        warteBis("Planer geladen", () -> pl.isShowing() && l.getModel().getSize() > 0);
        return pl;
    }

    static JTable planerTabelle(GUI_Planeransicht pl) {
        // Index 1 is the day-room table; index 0 is the times table.
        return finde(pl, JTable.class, 1);
    }

    /** setzt wie ein Nutzer die Gruppe 1 (MUE M) in die Zelle Mo. A101, 08:30 (08:00 ist Pause) */
    static JTable setzeGruppe1(GUI_Planeransicht pl, DB_Anfragen db) {
        // Selects the list entry starting with "MUE M 1 (3) 1 " and dispatches a left click at its
        // cell, as a user would pick the group.
        JList<?> l = finde(pl, JList.class);
        JTable t = planerTabelle(pl);
        edt(() -> {
            for (int i = 0; i < l.getModel().getSize(); i++) {
                if (l.getModel().getElementAt(i).toString().startsWith("MUE M 1 (3) 1 ")) {
                    l.setSelectedIndex(i);
                    Rectangle r = l.getCellBounds(i, i);
                    l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
                }
            }
        });
        // The click on the table cell at row 1, column 0 is sent through spaeter, aimed at the
        // centre of the cell.
        spaeter(() -> {
            Rectangle r = t.getCellRect(1, 0, true);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
        });
        // Done only when exam 1 is stored in A101 and the cell shows its examinee.
        warteBis("gesetzt", () -> "A101".equals(db.getPruefung(1).getRaum()) && zelle(t, 1, 0).contains("Anna Beispiel"));
        return t;
    }

    static String zelle(JTable t, int row, int col) {
        // String.valueOf turns an empty cell into "null", so callers can use contains without a
        // null check.
        return edt(() -> String.valueOf(t.getValueAt(row, col)));
    }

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

    /** wählt den Eintrag "menu > eintrag" der Menüleiste */
    static void menue(Window w, String menu, String eintrag) {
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
        spaeter(b::doClick);
        pause(100);
    }

    /** wählt den ersten Eintrag, der mit dem Text beginnt */
    static void waehle(JComboBox<?> box, String anfang) {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (box.getItemAt(i).toString().startsWith(anfang)) {
                box.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError("kein Eintrag " + anfang);
    }

    static java.util.Set<String> faecher(DB_Anfragen db, String lehrer) {
        // Splits the comma-separated subject string into a set; Set.of throws
        // IllegalArgumentException if a subject appears twice.
        return java.util.Set.of(db.getFaecherFromLehrer(lehrer).split(", "));
    }

    static DB_Anfragen wieder(String name) {
        DB_Anfragen db = new DB_Anfragen();
        db.getAllDatabases();
        db.db_open(name);
        return db;
    }

    /**
     * Text field 0 takes the Kürzel, text field 1 the name, and combo box 0 the subject chosen by
     * prefix.
     */
    private static void lehrkraft(GUI_LehrerAdd f, String kuerzel, String name, String fach) {
        edt(() -> {
            finde(f, JTextField.class, 0).setText(kuerzel);
            finde(f, JTextField.class, 1).setText(name);
            waehle(finde(f, JComboBox.class, 0), fach);
        });
    }

    private static void fach(Window f, String fk, String bez, String af) {
        edt(() -> {
            finde(f, JTextField.class, 0).setText(fk);
            finde(f, JTextField.class, 1).setText(bez);
            // In GUI_FachEdit combo box 0 chooses the subject to edit, so the Aufgabenfeld box is
            // index 1; in GUI_FachAdd it is index 0.
            waehle(finde(f, JComboBox.class, f instanceof GUI_FachEdit ? 1 : 0), af);
        });
    }

    /**
     * One attempt per call: enter the name, save, and require a window with the expected message.
     */
    private static void raum(GUI_RaumAdd f, String raum, String meldung) {
        edt(() -> finde(f, JTextField.class).setText(raum));
        klicke(f, "Raum speichern");
        fensterMitText(meldung);
    }
}
