package helper;

import database.DB_Anfragen;
import datatypes.Eintrag;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer für die Auswahl von Vorsitz und Protokoll im Planer. Einträge mit
 * dem Zusatz " !" (die Lehrkraft hat laut Stundenplan zu dieser Zeit
 * Unterricht) werden farbig hervorgehoben; der Tooltip zeigt die bisherigen
 * Einsätze der Lehrkraft.
 */
public class MyComboBoxRenderer extends DefaultListCellRenderer {

    private final DB_Anfragen db;
    private final HashMap<String, String> einsaetze = new HashMap<>();

    public MyComboBoxRenderer(DB_Anfragen db) {
        this.db = db;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        String text = value == null ? "" : value.toString();
        boolean unterricht = text.endsWith(" !");
        if (unterricht && !isSelected) {
            setForeground(new Color(200, 90, 0));
        }
        // beim Öffnen der Liste (erste Zeile) werden die Einsätze neu gelesen
        if (index == 0) {
            einsaetze.clear();
        }
        String name = unterricht ? text.substring(0, text.length() - 2) : text;
        if (index < 0 || name.isEmpty() || name.equals("-- bitte wählen --")) {
            setToolTipText(null);
        } else {
            String info = einsaetze.computeIfAbsent(name, this::leseEinsaetze);
            setToolTipText(unterricht ? info + " - hat zu dieser Zeit Unterricht" : info);
        }
        return this;
    }

    private String leseEinsaetze(String name) {
        ArrayList<Eintrag> e = db.getAnzahlEinsaetzeFromLehrer(new ArrayList<>(List.of(name)));
        if (e == null || e.isEmpty()) {
            return name;
        }
        Eintrag eintrag = e.get(0);
        return name + ": Prüfer " + eintrag.getPruefer() + ", Vorsitz " + eintrag.getVorsitz()
                + ", Protokoll " + eintrag.getProtokoll() + ", Aufsichten " + eintrag.getAufsichten();
    }
}
