/*
 * Drives the program the way main starts it, with main on a daemon thread and windows found by
 * class. It covers the starter, database management in GUI_DBHauptframe (create, copy, delete,
 * empty), Pack'n'Go restore, exit and the lock file. Before each test the database directory and
 * the lock are removed, so every start behaves like a first run. After each test all windows are
 * closed and the lock is removed again, because a started program sets it. The private helpers at
 * the end start main, open the management window, create a database from its two text fields, read
 * list models as strings and pick entries by their "name (" prefix.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;
import static testhilfe.SwingHilfe.*;

import config.PConfig;
import constants.MyConstants;
import database.DB_Anfragen;
import helper.Hilfsfunktionen;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import testhilfe.TestDaten;

/**
 * Bedient das Programm so, wie main es startet: Startfenster, Verwaltung der
 * Datenbanken, Pack'n'Go, Planer, beenden und Sperre. Jeder Test beginnt ohne
 * Ordner datenbanken/ und ohne Sperre.
 */
class GUI_vPlanerStarterTest {

    /**
     * The database directory below the program directory. Tests check the .db, .info and backup
     * files inside it directly.
     */
    private static final String DIR = PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR;

    @BeforeEach
    void ohneDatenbanken() throws Exception {
        loesche(new File(DIR));
        Hilfsfunktionen.removeLock();
    }

    @AfterEach
    void aufraeumen() {
        schliesseAlle();
        // starte sets the lock, and closing windows does not remove it, so it is removed here.
        Hilfsfunktionen.removeLock();
    }

    @Test
    void startOhneDatenbankordnerLegtAllesAnUndSperrt() {
        // A first start creates the main database file, the config directory and the lock. With no
        // user database, the combo holds only the NODATABASES entry and starten is disabled.
        GUI_vPlanerStarter s = starte();
        assertTrue(new File(DIR + PConfig.VPLANER_DB_FILE).exists());
        assertTrue(new File(PConfig.CONFIGDIR).isDirectory());
        assertTrue(Hilfsfunktionen.isLocked());
        assertEquals(List.of(MyConstants.NODATABASES), eintraege(finde(s, JComboBox.class).getModel()));
        assertFalse(knopf(s, "starten").isEnabled());
    }

    @Test
    void zweiDatenbankenAnlegenUngueltigeNamenAbweisen() {
        GUI_vPlanerStarter s = starte();
        GUI_DBHauptframe v = verwalten(s);
        // Each rejection has to be confirmed before the next name is entered: a missing name, a
        // space and an umlaut are all refused.
        lege(v, "", "ohne Namen");
        bestaetige("Namen UND eine Beschreibung", "OK");
        lege(v, "mit leer", "x");
        bestaetige("keine Umlaute", "OK");
        lege(v, "prüfung", "x");
        bestaetige("keine Umlaute", "OK");
        lege(v, "Start3A", "Abitur");
        bestaetige("wurde angelegt", "OK");
        // nach einem abgewiesenen Namen wird die nächste Datenbank trotzdem eingetragen
        lege(v, "start3a", "doppelt");
        bestaetige("bereits eine Datenbank", "OK");
        lege(v, "start3b", "Nachprüfung");
        bestaetige("wurde angelegt", "OK");
        klicke(v, "zurück");
        warteBis("Starter mit beiden Datenbanken", () -> s.isVisible()
                && eintraege(finde(s, JComboBox.class).getModel()).equals(List.of("start3a (Abitur)", "start3b (Nachprüfung)")));
        // Exactly two .db files exist, so none of the rejected names left a file behind.
        assertEquals(2, new File(DIR).list((d, n) -> n.endsWith(".db") && n.startsWith("start3")).length);
    }

    @Test
    void kopieren() {
        // The test database is closed before the starter works with the database list.
        TestDaten.importierteDB("start3orig").db_close();
        GUI_DBHauptframe v = verwalten(starte());
        waehle(finde(v, JList.class), "start3orig");
        klicke(v, "übernehmen");
        // The copy dialog proposes the name "<name>_kopie" and the description "Kopie von
        // <description>", which the list then shows.
        klicke(fenster(GUI_DB_Copy.class), "speichern und zurück");
        bestaetige("erfolgreich übernommen", "OK");
        warteBis("Kopie in der Liste", () -> v.isVisible()
                && eintraege(finde(v, JList.class).getModel()).contains("start3orig_kopie (Kopie von Testdaten start3orig)"));
        assertTrue(new File(DIR + "start3orig_kopie.db").exists());
        // eine Beschreibung mit Klammern wird vollständig übernommen
        lege(v, "start3nach", "Abitur (Nachtermin)");
        bestaetige("wurde angelegt", "OK");
        waehle(finde(v, JList.class), "start3nach");
        klicke(v, "übernehmen");
        klicke(fenster(GUI_DB_Copy.class), "speichern und zurück");
        bestaetige("erfolgreich übernommen", "OK");
        warteBis("Kopie in der Liste", () -> v.isVisible()
                && eintraege(finde(v, JList.class).getModel()).stream().anyMatch(e -> e.startsWith("start3nach_kopie (")));
        List<String> liste = eintraege(finde(v, JList.class).getModel());
        // Everything after the first " (" is kept as the description, including the inner
        // parentheses.
        assertTrue(liste.contains("start3nach_kopie (Kopie von Abitur (Nachtermin))"), liste.toString());
    }

    @Test
    void loeschenEntferntEintragDateienUndSicherungen() {
        TestDaten.leereDB("start3weg").db_close();
        // A backup is made first so the deletion has a backup file to remove as well.
        Hilfsfunktionen.doBackup("start3weg");
        GUI_DBHauptframe v = verwalten(starte());
        waehle(finde(v, JList.class), "start3weg");
        klicke(v, "löschen");
        bestaetige("mit allen Sicherungen", "Ja");
        warteBis("Liste leer", () -> finde(v, JList.class).getModel().getSize() == 0);
        // No file named "start3weg." plus anything remains: database, info file and backups are
        // all gone.
        assertEquals(0, new File(DIR).list((d, n) -> n.startsWith("start3weg.")).length);
        DB_Anfragen db = new DB_Anfragen();
        assertFalse(db.getAllDatabases().containsKey("start3weg"));
        // Deleting the only database leaves no current database, shown as an empty name.
        assertEquals("", db.getActualDB());
    }

    @Test
    void leerenSichertUndLeertDannRichtetStartenNeuEin() {
        TestDaten.importierteDB("start3leer").db_close();
        GUI_vPlanerStarter s = starte();
        GUI_DBHauptframe v = verwalten(s);
        waehle(finde(v, JList.class), "start3leer");
        klicke(v, "leeren");
        bestaetige("werden gelöscht", "Ja");
        bestaetige("wurde geleert", "OK");
        // Emptying first writes exactly one backup whose name starts with "start3leer.db_backup_".
        assertEquals(1, new File(DIR).list((d, n) -> n.startsWith("start3leer.db_backup_")).length);
        DB_Anfragen db = new DB_Anfragen();
        assertTrue(db.db_open("start3leer"));
        assertTrue(db.istLeerDB());
        assertEquals(0, db.getAllePruefungen(true).size());
        db.db_close();
        // nicht eingerichtete Datenbank: Import und Erstkonfiguration statt Planer
        klicke(v, "zurück");
        // Starting the emptied database opens the wizard instead of the planner. The start has
        // already set it up, since istLeerDB is false afterwards.
        klicke(s, "starten");
        fenster(GUI_ImportUndErstkonfig.class);
        assertFalse(edt(s::isVisible));
        assertTrue(db.db_open("start3leer"));
        assertFalse(db.istLeerDB());
        db.db_close();
    }

    @Test
    void oeffnenImPlaner() {
        TestDaten.importierteDB("start3plan").db_close();
        // A second database makes the selection meaningful: the planner has to show start3plan,
        // not start3anders.
        TestDaten.leereDB("start3anders").db_close();
        GUI_vPlanerStarter s = starte();
        waehle(finde(s, JComboBox.class), "start3plan");
        klicke(s, "starten");
        GUI_Planeransicht p = fenster(GUI_Planeransicht.class);
        // The planner shows the open database's name in parentheses in some component's text.
        warteBis("Planer zeigt start3plan", () -> !alle(p, c -> text(c).contains("(start3plan)")).isEmpty());
        assertFalse(edt(s::isDisplayable));
    }

    @Test
    void sichernUndMitPackNGoWiederherstellen() throws Exception {
        // Sicherung: die Dateien der Datenbank kopieren, wie Pack'n'Go es beschreibt
        TestDaten.importierteDB("start3sich").db_close();
        // Copies the .db and .info file into a separate folder, as a backup made by hand.
        File sicherung = new File(PConfig.getVerzeichnis() + "sicherung3");
        sicherung.mkdirs();
        for (String datei : new String[]{"start3sich.db", "start3sich.info"}) {
            Files.copy(new File(DIR + datei).toPath(), new File(sicherung, datei).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // neue Installation: die Sicherung in datenbanken/ legen und aufnehmen
        loesche(new File(DIR));
        GUI_vPlanerStarter s = starte();
        for (String datei : new String[]{"start3sich.db", "start3sich.info"}) {
            Files.copy(new File(sicherung, datei).toPath(), new File(DIR + datei).toPath());
        }
        klicke(s, "Sicherung und Wiederherstellung");
        GUI_PackNGo p = fenster(GUI_PackNGo.class);
        klicke(p, "Liste aktialisieren");
        JCheckBox cb = finde(p, JCheckBox.class);
        edt(() -> cb.setSelected(true));
        klicke(p, "gewählte Datenbanken aufnehmen");
        bestaetige("wurde hinzugefügt", "OK");
        // After the one file is added, a second pass finds no further new database files.
        bestaetige("keine neuen Datenbankdateien", "OK");
        klicke(p, "zurück");
        warteBis("Starter mit der wiederhergestellten Datenbank", () -> s.isVisible()
                && eintraege(finde(s, JComboBox.class).getModel()).equals(List.of("start3sich (Testdaten start3sich)")));
        klicke(s, "starten");
        fenster(GUI_Planeransicht.class);
        // die gestartete Datenbank ist als aktuelle gespeichert
        assertEquals("start3sich", new DB_Anfragen().getAllDatabases().get(MyConstants.ACT_DB));
    }

    @Test
    void beendenEntferntSperreNeustartFragtNurBeiVeralteterSperre() {
        GUI_vPlanerStarter s = starte();
        assertTrue(Hilfsfunktionen.isLocked());
        // System.exit abfangen, damit die Test-JVM weiterläuft
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            klicke(s, "beenden");
            warteBis("Sperre entfernt", () -> !Hilfsfunktionen.isLocked());
        } finally {
            // Restored in finally so later tests run without the exit interception.
            System.setSecurityManager(null);
        }
        schliesseAlle();
        // Neustart nach korrektem Ende: keine Frage, wieder gesperrt
        starte();
        assertTrue(Hilfsfunktionen.isLocked());
        schliesseAlle();
        // Sperre eines nicht beendeten Programms: main fragt
        starteOhneWarten();
        bestaetige("nicht korrekt beendet", "Ja");
        fenster(GUI_vPlanerStarter.class);
        assertTrue(Hilfsfunktionen.isLocked());
    }

    /** Tipps aus dem mitgelieferten Ordner data/tipps (im Projekt, die Tests laufen in target/testwd) */
    @Test
    void tippsZeigenDieMitgeliefertenTipps() throws Exception {
        // Copies the tips shipped in the project two levels above the working directory into the
        // program directory, where the tips window reads them.
        File ziel = new File(PConfig.getVerzeichnis() + "data/tipps");
        ziel.mkdirs();
        for (File f : new File("../../data/tipps").listFiles()) {
            Files.copy(f.toPath(), new File(ziel, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        klicke(starte(), "Tipps");
        GUI_Tipps t = fenster(GUI_Tipps.class);
        javax.swing.text.Document d = edt(() -> finde(t, JEditorPane.class).getDocument());
        String erster = edt(() -> d.getText(0, d.getLength())).trim();
        assertTrue(erster.startsWith("Kalender"), erster);
        klicke(t, "nächster Tipp");
        // The next tip counts as shown once the document text differs from the first tip.
        warteBis("nächster Tipp", () -> !erster.equals(edt(() -> d.getText(0, d.getLength())).trim()));
    }

    /* Hilfen */

    /** main in eigenem Thread (eine Frage blockiert ihn, nicht den Test) */
    private static void starteOhneWarten() {
        // A daemon thread, so a main that blocks on a dialog does not keep the JVM alive after the
        // tests.
        Thread t = new Thread(() -> GUI_vPlanerStarter.main(new String[0]));
        t.setDaemon(true);
        t.start();
    }

    private static GUI_vPlanerStarter starte() {
        starteOhneWarten();
        // Returns only once the starter window exists.
        return fenster(GUI_vPlanerStarter.class);
    }

    private static GUI_DBHauptframe verwalten(GUI_vPlanerStarter s) {
        klicke(s, "Datenbanken verwalten");
        return fenster(GUI_DBHauptframe.class);
    }

    private static void lege(GUI_DBHauptframe v, String name, String beschreibung) {
        edt(() -> {
            // Field 0 takes the name and field 1 the description.
            finde(v, JTextField.class, 0).setText(name);
            finde(v, JTextField.class, 1).setText(beschreibung);
        });
        klicke(v, "anlegen");
    }

    /**
     * Reads every model element as a string inside edt and returns the copy.
     */
    private static List<String> eintraege(ListModel<?> m) {
        return edt(() -> {
            List<String> l = new ArrayList<>();
            for (int i = 0; i < m.getSize(); i++) {
                l.add(String.valueOf(m.getElementAt(i)));
            }
            return l;
        });
    }

    /** wählt in Liste oder Auswahlfeld den Eintrag "name (beschreibung)" */
    private static void waehle(java.awt.Component c, String name) {
        // Retries until the entry appears. Matching "name (" rather than the bare name keeps
        // "start3a" from selecting an entry such as "start3ab (x)".
        warteBis("Eintrag " + name, () -> {
            ListModel<?> m = c instanceof JList<?> l ? l.getModel() : ((JComboBox<?>) c).getModel();
            for (int i = 0; i < m.getSize(); i++) {
                if (String.valueOf(m.getElementAt(i)).startsWith(name + " (")) {
                    if (c instanceof JList<?> l) {
                        l.setSelectedIndex(i);
                    } else {
                        ((JComboBox<?>) c).setSelectedIndex(i);
                    }
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Files.walk includes the root, and sorting in reverse puts children before their parents. For
     * example, datenbanken/a.db is deleted before datenbanken itself, so every directory is
     * already empty when it is deleted.
     */
    private static void loesche(File f) throws Exception {
        if (f.exists()) {
            try (var w = Files.walk(f.toPath())) {
                w.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }
}
