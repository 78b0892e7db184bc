package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Planer anzeigen...
 *
 */
public final class GUI_Planeransicht extends javax.swing.JFrame {

    private DB_Anfragen db; //Abfragen für die Datenbank wie updates, etc.
    /**
     * Derived from the room and day filters in initPlanFromConfig.
     */
    private int spaltenAnzahl = 0;
    //Ordnet jedem Zeilenindex die zugehörige Zeit zu
    private String[] zeitenFromIndex = null;
    //Modell für Zeiten.
    private DefaultTableModel deft2 = null;
    //Liste, welche alle verwendeten Räume enthält
    public ArrayList<String> raumfilter = new ArrayList<String>();
    /**
     * Days in use, filled at the end of initPlanFromConfig.
     */
    public ArrayList<String> tagfilter = new ArrayList<String>();

    /**
     * Initialisiere den Raumplan
     */
    public synchronized void initPlanFromConfig() {
        /*
         Füllen der Label, die Info über aktuelle Datebank anzeigen.
         */
        planerShowActualDB.setText("aktuelle Datenbank: " + db.getActualDB_long()
                + " (" + db.getActualDB() + ")");
        db.doVacuum();


        // A result of 0 means licensed; any other value marks the version label as demo.
        if (Hilfsfunktionen.checkLicence(
                PConfig.getVerzeichnis(), Hilfsfunktionen.MOD.VPLANER) == 0) {
            planerShowCopyright.setText("Version " + PConfig.getVERSION());
        } else {
            planerShowCopyright.setText("Version " + PConfig.getVERSION() + " - DEMO-VERSION !!!");
        }

        Hilfsfunktionen.myDebug(this, "\n\nINITIALISIERE PLANER\n\n");

        //Anzahl Spalten berechnen
        spaltenAnzahl = db.getAnzahlSpaltenInPlaner(getQueryRaumfilter(), getQueryTagfilter());
        Hilfsfunktionen.myDebug(this,"Spaltenanzahl="+spaltenAnzahl);

        //Renderer anwenden, der nicht selektierte Zellen je nach Prüfungsart und Status färbt
        planer.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // The super call sets the text and the selection colors. Selected cells keep those
                // colors because the branches below run only when unselected.
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                Hilfsfunktionen.myDebug(this, "VALUE: " + value + " c=" + column + " r=" + row);
                //Wenn Zelle nicht selektiert..
                if (!isSelected) {
                    /*
                     * Reihenfolge: gefährdet, Pause, Kopplung, dann fertige
                     * (Vorsitz und Protokoll gesetzt) bzw. nicht fertige Prüfungen
                     * nach Art (MP, ZP, PR, PP, BLL).
                     * Die erste zutreffende Bedingung bestimmt die Farbe.
                     */
                    if (istGefaehrdet(row, column)) {
                        setForeground(Color.WHITE);
                        setBackground(Color.RED);

                    } else if (istPause(value)) {

                        //Pausencolor einstellen!
                        setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pause_tc")));
                        setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pause_bc")));
                    //Wenn Prüfung in Kopplung, bzw wenn nicht leer nachfragen!
                    } else if (!value.equals("") && istKopplung(row, column)) {
                        setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_kopplung_tc")));
                        setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_kopplung_bc")));

                        /*
                         * FÜR FALL, DASS VORSITZ UND PROTOKOLL GESETZT
                         */
                    } else if (testeObVorsitzUndProtokollGesetzt(value)) {
                        if (istMP(value)) {
                            //MP fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_ready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_ready_bc")));

                        } else if (istZP(value)) {
                            //ZP fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_ready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_ready_bc")));

                        } else if (istPR(value)) {
                            //PR fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_ready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_ready_bc")));

                        } else if (istPP(value)) {
                            //PP fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_ready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_ready_bc")));

                        } else if (istBLL(value)) {
                            //BLL fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_ready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_ready_bc")));

                            //sonst...
                        } else {
                            // Fixed dark-grey-on-light-grey fallback for cells whose type matches
                            // none of the markers.
                            setForeground(Hilfsfunktionen.numbers2color("r=33,g=33,b=33"));
                            setBackground(Hilfsfunktionen.numbers2color("r=210,g=210,b=210"));
                        }
                    } else {
                        if (istGefaehrdet(row, column)) {
                            //Gefährdet bleibt gefährdet!
                            setForeground(Color.WHITE);
                            setBackground(Color.RED);

                        } else if (istMP(value)) {
                            //MP nicht fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_notready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_notready_bc")));

                        } else if (istZP(value)) {
                            //ZP nicht fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_notready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_notready_bc")));

                        } else if (istPR(value)) {
                            //PR nicht fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_notready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_notready_bc")));

                        } else if (istPP(value)) {
                            //PP nicht fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_notready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_notready_bc")));

                        } else if (istBLL(value)) {
                            //BLL nicht fertig
                            setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_notready_tc")));
                            setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_notready_bc")));

                            //Sonst, -normal
                        } else {
                            setForeground(Hilfsfunktionen.numbers2color("r=33,g=33,b=33"));
                            setBackground(Hilfsfunktionen.numbers2color("r=210,g=210,b=210"));
                        }
                    }
                }
                // One renderer component is reused for every cell, so each unselected branch sets
                // both colors. A branch that set only one would carry the previous cell's color
                // over.
                return this;
            }

            //Prüft, ob im HTML-Zellinhalt nach "V:" Vorsitz und Protokoll eingetragen sind (nicht "--")
            private boolean testeObVorsitzUndProtokollGesetzt(Object value) {
                String[] temp = Hilfsfunktionen.trenneString(value.toString(), " ");
                if (value.toString().contains("html")) {
                    for (int i = 0; i < temp.length; i++) {
                        if (temp[i].contains("V:")) {
                            // Expects the Vorsitz name one token after "V:" and the Protokoll name
                            // three tokens after it. Only the first token containing "V:" is
                            // checked, and "--" in either slot counts as not set.
                            return !temp[i + 1].contains("--") && !temp[i + 3].contains("--");
                        }
                    }
                }
                return false;
            }

            private boolean istZP(Object value) {
                // ZP is recognised by the bold HTML marker after a comma. The other types are
                // recognised by a parenthesised suffix with a leading space.
                return value.toString().contains(", <b>ZP");
            }

            private boolean istMP(Object value) {
                return value.toString().contains(" (MP)");
            }

            private boolean istPR(Object value) {
                return value.toString().contains(" (PR)");
            }

            private boolean istPP(Object value) {
                return value.toString().contains(" (PP)");
            }

            private boolean istBLL(Object value) {
                return value.toString().contains(" (BLL)");
            }

            private boolean istPause(Object value) {
                // A null cell is never a pause.
                if (value != null) {
                    return value.toString().contains("PAUSE");
                } else {
                    return false;
                }
            }

            /*
             * Gibt zurück, ob die Prüfung in der Zelle zu einer Kopplungsgruppe gehört.
             */
            private boolean istKopplung(int row, int col) {
                try {
                    // The part before the first "#" of the cell info must parse as the PG number.
                    // Any other content is caught below and treated as uncoupled.
                    return !db.getKopplungsgruppenPGNummern(
                            Integer.parseInt(
                            getPGNrUndPrueferAusZellinfo(col, row).split("#")[0])).isEmpty();
                    //Leere oder nicht lesbare Zellen gelten als nicht gekoppelt
                } catch (NumberFormatException | NullPointerException ex) {
                    return false;
                }
            }

            /*
             * Testen, ob die Prüfung in der angezeigten Zelle als gefährdet eingetragen ist
             */
            private boolean istGefaehrdet(int row, int col) {
                try {
                    Hilfsfunktionen.myDebug(this, "TEST Prüfe auf gefährdet");
                    // Cells without a readable exam number throw here and are shown as not
                    // endangered.
                    return db.istGefaehrdet(getPruefungsnummerAusZellinfo(row, col));
                } catch (NumberFormatException | NullPointerException ex) {
                    return false;
                }
            }
        });

        //Sichtbare Größe der Planertabelle setzen
        planer.setPreferredScrollableViewportSize(
                new Dimension(planerSP.getWidth(), planerSP.getHeight()));
        /*
         * Zeilen werden ein für alle mal gesetzt
         */
        String[] kopf = new String[2];
        // This array is first used as the column headers and then reused as the row buffer. Each
        // addRow copies its entries into a new row, so overwriting it is harmless.
        kopf[0] = "<html><center>Nr.</center></html>";
        kopf[1] = "<html><center>Zeit</center></html>";
        /*
         * Zeiten einlesen, neue Zeilen hinzu... als Liste...
         */
        ArrayList zeiten = db.getZeiten();
        //Jedes Element in der Liste hat die Form Nr#Zeit
        zeitenFromIndex = new String[zeiten.size()];
        deft2 = new DefaultTableModel(null, kopf);
        // Row text uses the header font size so the numbers and times match the header.
        int htmlfontsize = anzZeiten.getTableHeader().getFont().getSize();
        for (int i = 0; i < zeiten.size(); i++) {
            //Nr und zeit des elements
            String zNr = Hilfsfunktionen.trenneString(zeiten.get(i).toString(), "#")[0];
            String zZeit = Hilfsfunktionen.trenneString(zeiten.get(i).toString(), "#")[1];
            // Stored numbers are zero-based but shown one-based, e.g. "0#08:00" shows as row 1,
            // time 08:00.
            kopf[0] = "<html><center style=\"font-size: " + htmlfontsize + "\">" + (Integer.parseInt(zNr) + 1) + "</center></html>";
            kopf[1] = "<html><center style=\"font-size: " + htmlfontsize + "\">" + zZeit + "</center></html>";
            // Row i of the times table and index i here refer to the same list entry.
            zeitenFromIndex[i] = zZeit;
            deft2.addRow(kopf);
        }
        // "zellenhoehe" must hold an integer, otherwise parsing throws.
        anzZeiten.setRowHeight(Integer.parseInt(db.getWertFromKonfigname("zellenhoehe")));
        anzZeiten.setPreferredScrollableViewportSize(
                new Dimension(planerPanelZeiten.getWidth(), planerPanelZeiten.getHeight()));
        anzZeiten.setModel(deft2);
        // The cast holds because the default renderer is a DefaultTableCellRenderer, which is a
        // JLabel. Centering it affects every Object column of this table.
        JLabel t = (JLabel) anzZeiten.getDefaultRenderer(Object.class);
        t.setHorizontalAlignment(SwingConstants.CENTER);

        //Tabelle initial mit Daten füllen
        fuellePruefungen();

        //Füllt die Listen mit den verwendeten Räumen und Tagen
        raumfilter = db.getRaeumeVerwendet();
        tagfilter = db.getTageVerwendet();
    }//end initPlanFromConfig

    /*
     * Übersetzt einen Zeilenindex in die zugehörige Zeit
     */
    private String getZeitFromIndex(int index) {
        // The index must lie within the times read by the last initPlanFromConfig. Before the
        // first call the array is null.
        Hilfsfunktionen.myDebug(this, "INDEX: " + index + ", " + zeitenFromIndex[index]);
        return zeitenFromIndex[index];
    }//end getZeitFromIndex
    /**
     * Deklaration der Komponenten
     */
    private JTable anzZeiten;
    private JTable planer;
    private JScrollPane planerPanelZeiten;
    private JScrollPane planerSP;
    private JLabel planerShowActualDB;
    private JLabel planerShowCopyright;

}//end class
