/*
 * Imports additional exams through the planner menu from a CSV file, a generated XLSX file and a
 * CSV file with an apostrophe in the name, and checks the stored exam strings. importiere drives
 * the dialog in a fixed order: format button, dry run, file choice, expected dry-run message,
 * import, success message, back. It then waits until the dialog is hidden so the next menu call
 * opens a fresh one.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;
import static testhilfe.SwingHilfe.*;

import constants.MyConstants;
import database.DB_Anfragen;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import testhilfe.TestDaten;

/**
 * "Zusatzprüfungen importieren" aus der Planeransicht, mit einer CSV- und
 * einer XLSX-Datei.
 */
class GUI_Datenimport_ZusatzTest {

    @AfterEach
    void aufraeumen() {
        schliesseAlle();
    }

    /**
     * The dry run must report exactly one importable exam, so every file passed here holds a
     * single data row.
     */
    private void importiere(GUI_Planeransicht planer, String format, File datei) {
        menue(planer, "Zusatzprüfungen importieren");
        Window w = fenster(GUI_Datenimport_Zusatz.class);
        klicke(w, format);
        klicke(w, "Probelauf durchführen");
        waehleDatei(datei);
        fensterMitText("1 Prüfungen können importiert werden");
        klicke(w, "alles in Ordnung, Daten importieren");
        fensterMitText("Die Prüfungen wurden erfolgreich importiert.");
        klicke(w, "zurück");
        warteBis("Dialog geschlossen", () -> !istSichtbar(GUI_Datenimport_Zusatz.class));
    }

    @Test
    void zusatzpruefungenAusCsvUndXlsxWerdenAlsEinzelpruefungenImportiert() throws Exception {
        DB_Anfragen db = TestDaten.importierteDB("zusatz");
        edt(() -> new GUI_Planeransicht(db, false, false));
        GUI_Planeransicht planer = fenster(GUI_Planeransicht.class);

        importiere(planer, "LUSD-CSV-Format", GUI_ImportUndErstkonfigTest.datei("zusatz.csv"));
        assertTrue(db.getAllePruefungen(true).stream().anyMatch(p -> p.contains("#Zusatz, Zora#M#MUE#")));

        // The workbook gets the CSV header split at ';' as its first row and one data row; the
        // subject is given by full name and stored as its short name E.
        File xlsx = new File("zusatz.xlsx").getAbsoluteFile();
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
            Sheet blatt = wb.createSheet();
            String[][] zeilen = {MyConstants.LUSD_HEADER_ZUSATZPR.split(";"), {"Xaver", "Xylo", "KRA", "KRA", "Englisch"}};
            for (int r = 0; r < zeilen.length; r++) {
                Row row = blatt.createRow(r);
                for (int c = 0; c < zeilen[r].length; c++) {
                    row.createCell(c).setCellValue(zeilen[r][c]);
                }
            }
            wb.write(out);
        }
        importiere(planer, "LUSD-XLSX-Format", xlsx);
        assertTrue(db.getAllePruefungen(true).stream().anyMatch(p -> p.contains("#Xaver, Xylo#E#KRA#")));
        // Two imports have added one exam each, so the count is six and is checked before the
        // apostrophe import.
        assertEquals(6, db.getAnzahlPruefungen());
        assertEquals(0, db.getAnzahlOffenerPruefungen());

        // ein Name mit Apostroph wird unverändert gespeichert
        File csv = new File("zusatz_apostroph.csv").getAbsoluteFile();
        // The data row ends with ';', and the import stores the name as surname, comma, first
        // name.
        Files.writeString(csv.toPath(), MyConstants.LUSD_HEADER_ZUSATZPR + "\nO'Brien;Otto;SCH;MUE;Mathematik;\n");
        importiere(planer, "LUSD-CSV-Format", csv);
        assertTrue(db.getAllePruefungen(true).stream().anyMatch(p -> p.contains("#O'Brien, Otto#M#MUE#")),
                db.getAllePruefungen(true).toString());
    }
}
