package testhilfe;

import config.PConfig;
import database.DB_Anfragen;
import java.io.File;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Legt im Arbeitsverzeichnis der Tests Planungsdatenbanken an, über die
 * Methoden, mit denen auch das Programm seine Daten speichert.
 */
public final class TestDaten {

    public static final String[] RAEUME = {"A101", "A102"};
    public static final String[] ZEITEN = {"08:00", "08:30", "09:00", "09:30", "10:00", "10:30"};

    private TestDaten() {
    }

    /**
     * Neue, leere Planungsdatenbank (Tabellen und Voreinstellungen), geöffnet.
     */
    public static DB_Anfragen leereDB(String name) {
        new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR).mkdirs();
        new File(PConfig.CONFIGDIR).mkdirs();
        new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + name + ".db").delete();
        DB_Anfragen db = new DB_Anfragen();
        if (!db.existsTableConfigInVPlanerDB()) {
            db.createConfigTableInDBvPlaner();
        }
        db.db_close_configdb();
        if (!db.createDB(name, "Testdaten " + name)) {
            throw new IllegalStateException("createDB fehlgeschlagen: " + name);
        }
        db.getAllDatabases();
        db.saveActualDBNameInConfigTable(name);
        db.db_open(name);
        db.setKonfigurationGeladenFalse();
        return db;
    }

    /**
     * Planungsdatenbank, die isReadyImported() erfüllt: Fächer D, M, E;
     * Lehrkräfte MUE (M, Vorsitz), SCH (D), KRA (E, Vorsitz), BEC (M, D);
     * zwei Tage, Räume A101 und A102 an beiden Tagen, sechs Zeiten; vier
     * Prüfungen, jede in eigener Prüfungsgruppe, noch nicht gesetzt.
     */
    public static DB_Anfragen importierteDB(String name) {
        DB_Anfragen db = leereDB(name);
        db.saveFaecherFromFile("D", "Deutsch", "1");
        db.saveFaecherFromFile("M", "Mathematik", "3");
        db.saveFaecherFromFile("E", "Englisch", "1");
        String nix = "-- bitte wählen --";
        db.saveNeueLehrkraft("MUE", "Müller", "M", nix, nix, 1, false);
        db.saveNeueLehrkraft("SCH", "Schmidt", "D", nix, nix, 0, false);
        db.saveNeueLehrkraft("KRA", "Krause", "E", nix, nix, 1, false);
        db.saveNeueLehrkraft("BEC", "Becker", "M", "D", nix, 0, false);
        db.saveTageNeu(new String[][]{{"04", "05", "2026", "1"}, {"05", "05", "2026", "2"}});
        db.saveRaeume(String.join("\n", RAEUME));
        db.saveZeitenArray(ZEITEN);
        DefaultTableModel m = new DefaultTableModel();
        m.addColumn("Tag");
        for (String r : RAEUME) {
            m.addColumn(r);
        }
        Object[][] alt = new Object[db.getTage().size()][RAEUME.length];
        for (int t = 0; t < db.getTage().size(); t++) {
            Object[] zeile = new Object[RAEUME.length + 1];
            zeile[0] = db.getTage().get(t);
            for (int r = 0; r < RAEUME.length; r++) {
                zeile[r + 1] = true;
                alt[t][r] = false;
            }
            m.addRow(zeile);
        }
        db.saveTageRaeumeZuordnung(new JTable(m), alt);
        db.saveEinzelpruefung("Anna Beispiel", "MUE", "M", "MP", true, "", "SCH");
        db.saveEinzelpruefung("Ben Beispiel", "MUE", "M", "MP", true, "", "SCH");
        db.saveEinzelpruefung("Anna Beispiel", "SCH", "D", "MP", true, "", "SCH");
        db.saveEinzelpruefung("Carla Muster", "KRA", "E", "PR", true, "", "BEC");
        if (!db.isReadyImported()) {
            throw new IllegalStateException("Testdaten unvollständig");
        }
        return db;
    }
}
