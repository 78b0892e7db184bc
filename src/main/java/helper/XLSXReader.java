package helper;

import java.io.File;
import java.util.ArrayList;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Liest das erste Tabellenblatt einer XLSX-Datei in dieselbe Form, die
 * Hilfsfunktionen.leseDateiLUSD aus einer CSV-Datei liefert.
 */
public class XLSXReader {

    /**
     * @param pfad Pfad der XLSX-Datei
     * @return je Zeile des Blatts ein Eintrag, Zellen nach ihrer Spalte mit ";"
     * verbunden (leere Zellen behalten ihren Platz), Element 0 ist die
     * Kopfzeile; leere Zeilen fehlen. Bei einem Fehler eine Liste mit einem
     * leeren Eintrag.
     */
    public static ArrayList<String> readXLSX2CSV(String pfad) {
        ArrayList<String> zeilen = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        formatter.setUseCachedValuesForFormulaCells(true);
        try (Workbook wb = WorkbookFactory.create(new File(pfad), null, true)) {
            Sheet blatt = wb.getSheetAt(0);
            int spalten = 0;
            for (Row row : blatt) {
                spalten = Math.max(spalten, row.getLastCellNum());
            }
            for (Row row : blatt) {
                StringBuilder zeile = new StringBuilder();
                boolean leer = true;
                for (int c = 0; c < spalten; c++) {
                    if (c > 0) {
                        zeile.append(';');
                    }
                    Cell cell = row.getCell(c);
                    String text = cell == null ? "" : formatter.formatCellValue(cell).trim();
                    leer = leer && text.isEmpty();
                    zeile.append(text);
                }
                if (!leer) {
                    zeilen.add(zeile.toString());
                }
            }
        } catch (Exception e) {
            Hilfsfunktionen.myDebug("FEHLER in readXLSX2CSV(): " + e.getLocalizedMessage());
            zeilen.clear();
        }
        if (zeilen.isEmpty()) {
            zeilen.add("");
        }
        return zeilen;
    }
}
