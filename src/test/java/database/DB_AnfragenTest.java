/*
 * Creates a fresh planning database in the test working directory, stores a subject, a teacher, a
 * room and one single exam through DB_Anfragen, and reads them back. The config table is created
 * only if it is missing, and the config database is closed before createDB and db_open switch to
 * the new file.
 */
package database;

import static org.junit.jupiter.api.Assertions.*;

import config.PConfig;
import java.io.File;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;

/**
 * Legt im Arbeitsverzeichnis der Tests eine Planungsdatenbank an und speichert
 * Lehrkraft, Raum und Prüfung über DB_Anfragen.
 */
class DB_AnfragenTest {

    @Test
    void lehrkraftRaumUndPruefungWerdenGespeichertUndGelesen() {
        // The directory must exist before createDB writes into it, and deleting a leftover
        // dbtest.db is what lets the later check for exactly one exam pass on repeated runs.
        new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR).mkdirs();
        new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "dbtest.db").delete();
        DB_Anfragen db = new DB_Anfragen();
        if (!db.existsTableConfigInVPlanerDB()) {
            assertTrue(db.createConfigTableInDBvPlaner());
        }
        db.db_close_configdb();
        assertTrue(db.createDB("dbtest", "Test"));
        assertTrue(db.db_open("dbtest"));

        // Subject M and teacher MUE are saved before the exam that refers to them; only the exam
        // save is asserted.
        db.saveFach("M", "Mathematik", "3");
        db.saveNeueLehrkraft("MUE", "Müller", "M", "-- bitte wählen --", "-- bitte wählen --", 1, false);
        db.saveRaum("A101");
        assertTrue(db.saveEinzelpruefung("Anna Beispiel", "MUE", "M", "MP", true, "", "MUE"));

        assertTrue(db.getAlleLehrerkuerzel().contains("MUE"));
        assertTrue(db.getRaeume().contains("A101"));
        ArrayList<String> pruefungen = db.getAllePruefungen(true);
        assertEquals(1, pruefungen.size());
        // Each entry is a '#'-joined string, so the substring checks examinee, subject and
        // examiner in that order; the entry itself is the failure message.
        assertTrue(pruefungen.get(0).contains("#Anna Beispiel#M#MUE#"), pruefungen.get(0));
        assertTrue(db.getAllDatabases().containsKey("dbtest"));
        db.db_close();
    }
}
