/*
 * Collects shared constants: display texts, expected CSV header lines, file names, terminal color
 * codes, field separators, exam-type codes, color setting keys with default RGB values, update
 * status codes, server paths and UI settings, plus two enums. All members are static and all
 * fields except URL_PROTOKOLL and URL_PROTOKOLL_S are final, so those two can be reassigned at run
 * time. Color settings come in pairs: a key such as COLOR_MP_READY_BC names the setting and the
 * matching DEFAULT_ constant gives its fallback value.
 */
package constants;

public final class MyConstants {
    
    /* konstante Buchstaben */
    public static final String SEPARATOR = System.getProperty("file.separator");
    /**
     * Placeholder texts framed by dashes; several contain umlauts, so source files and any text
     * compared against them must use the same encoding.
     */
    public static final String BITTEWAEHLEN = "-- bitte wählen --";
    public static final String ALLE = "-- ALLE --";
    public static final String ALLETAGE = "-- alle Tage --" ;
    public static final String ALLERAEUME = "-- alle Räume --";
    /**
     * Semicolon-separated column list; names such as FAC_Pruefungsfach and LEH_Pruefer occur
     * several times, so columns can be told apart only by position, and a map from name to index
     * would keep just one of each.
     */
    public static final String LUSD_HEADER_ABITURIENTEN = "SLR_Name;SLR_Vorname;LEH_Tutor;FAC_Pruefungsfach;LEH_Pruefer;FAC_Schriftlich;FAC_Muendlich;FAC_Pruefungsfach;LEH_Pruefer;FAC_Schriftlich;FAC_Muendlich;FAC_Pruefungsfach;LEH_Pruefer;FAC_Schriftlich;FAC_Muendlich;FAC_Pruefungsfach;LEH_Pruefer;FAC_Muendlich;FAC_NachPruefung;FAC_Pruefungsfach;LEH_Pruefer;FAC_Muendlich;FAC_NachPruefung;FAC_Zusatz;SLR_Durchschnittsnote;SLR_Gesamtpunktzahl;Punkte_LK;Punkte_GK;Punkte_Abiturbereich";
    /**
     * Eight columns, each name unique, unlike the header above.
     */
    public static final String LUSD_HEADER_LEHRER = "FAC_Fachkuerzel;FAC_FachBezeichnung;KLA_Kuerzel;LEH_Vorname;LEH_Nachname;KLA_SchulID;FDS_ID;LDFDS_IstGruppensprecher";
    public static final String LUSD_HEADER_ZUSATZPR = "SLR_Nachname;SLR_Vorname;KLA_Kuerzel;SBK_PersonalKuerzelDerSchule;FAC_FachBezeichnung;Feld006";    
    
    public static final String FILENAME_ZUORDNUNGZEITEN_AUFSICHTEN = "apzeiten.txt";
    public static final String EXPORTFILENAME_PLANUNGSDATEN = "Export_Planungsdaten";
    public static final String EXPORTFILENAME_OVERVIEW = "Export_Uebersicht";
    /**
     * Same character that separates the column names in the LUSD headers above.
     */
    public static final String CSVDELIMETER = ";";
    
    /**
     * Standard ANSI escape sequences of the form ESC [ n m: 0 resets attributes, and 30 to 37 set
     * the foreground to black, red, green, yellow, blue, purple, cyan and white; terminals without
     * ANSI support print them as raw characters.
     */
    public static final String ANSI_RESET = "\u001B[0m";
    public static final String ANSI_BLACK = "\u001B[30m";
    public static final String ANSI_RED = "\u001B[31m";
    public static final String ANSI_GREEN = "\u001B[32m";
    public static final String ANSI_YELLOW = "\u001B[33m";
    public static final String ANSI_BLUE = "\u001B[34m";
    public static final String ANSI_PURPLE = "\u001B[35m";
    public static final String ANSI_CYAN = "\u001B[36m";
    public static final String ANSI_WHITE = "\u001B[37m";
    
        
    /**
     * The long separator is three short ones, so text must be split on "###" before "#"; splitting
     * "a###b" on "#" first yields "a", two empty fields and "b".
     */
    public static final String DB_FIELDSEPARATOR_LONG = "###";    
    public static final String DB_FIELDSEPARATOR_SHORT = "#"; 
    
    
    // Prüfungsarten
    public static final String PRARTEN_ALLE = "alle";
    public static final String PRARTEN_MP = "MP";
    public static final String PRARTEN_PR = "PR";
    public static final String PRARTEN_BLL = "BLL";
    public static final String PRARTEN_PP = "PP";
    
    
    // Farben    
   
    public static final String COLOR_MP_NOTREADY_TC = "color_mp_notready_tc";     
    public static final String COLOR_MP_NOTREADY_BC = "color_mp_notready_bc";    
    public static final String COLOR_MP_READY_TC = "color_mp_ready_tc";
    public static final String COLOR_MP_READY_BC = "color_mp_ready_bc";
    
    public static final String COLOR_PR_NOTREADY_TC = "color_pr_notready_tc";     
    public static final String COLOR_PR_NOTREADY_BC = "color_pr_notready_bc";    
    public static final String COLOR_PR_READY_TC = "color_pr_ready_tc";
    public static final String COLOR_PR_READY_BC = "color_pr_ready_bc";
    
    public static final String COLOR_PP_READY_TC = "color_pp_ready_tc";
    public static final String COLOR_PP_READY_BC = "color_pp_ready_bc";    
    public static final String COLOR_PP_NOTREADY_TC = "color_pp_notready_tc";
    public static final String COLOR_PP_NOTREADY_BC = "color_pp_notready_bc";
    
    public static final String COLOR_BLL_NOTREADY_TC = "color_bll_notready_tc";     
    public static final String COLOR_BLL_NOTREADY_BC = "color_bll_notready_bc";    
    public static final String COLOR_BLL_READY_TC = "color_bll_ready_tc";
    public static final String COLOR_BLL_READY_BC = "color_bll_ready_bc";
    
    public static final String COLOR_ZP_NOTREADY_TC = "color_zp_notready_tc";     
    public static final String COLOR_ZP_NOTREADY_BC = "color_zp_notready_bc";    
    public static final String COLOR_ZP_READY_TC = "color_zp_ready_tc";
    public static final String COLOR_ZP_READY_BC = "color_zp_ready_bc";
    
    public static final String COLOR_PAUSE_TC = "color_pause_tc";
    public static final String COLOR_PAUSE_BC = "color_pause_bc";
    
    public static final String COLOR_KOPPLUNG_TC = "color_kopplung_tc";
    public static final String COLOR_KOPPLUNG_BC = "color_kopplung_bc";
  
    
    /**
     * Defaults as "r=..,g=..,b=.." strings, each channel 0 to 255; for example
     * DEFAULT_COLOR_MP_READY_BC, r=204,g=255,b=204, is a pale green, while both MP TC values are
     * black.
     */
    public static final String DEFAULT_COLOR_MP_NOTREADY_TC = "r=0,g=0,b=0";     
    public static final String DEFAULT_COLOR_MP_NOTREADY_BC = "r=255,g=255,b=255";
    public static final String DEFAULT_COLOR_MP_READY_TC = "r=0,g=0,b=0";
    public static final String DEFAULT_COLOR_MP_READY_BC = "r=204,g=255,b=204";
    
    public static final String DEFAULT_COLOR_PR_NOTREADY_TC = "r=0,g=0,b=0";     
    public static final String DEFAULT_COLOR_PR_NOTREADY_BC = "r=255,g=153,b=102";
    public static final String DEFAULT_COLOR_PR_READY_TC = "r=0,g=0,b=0";
    public static final String DEFAULT_COLOR_PR_READY_BC = "r=255,g=204,b=153";
    
    /**
     * PP and BLL pair white TC values with dark purple and teal BC values.
     */
    public static final String DEFAULT_COLOR_PP_NOTREADY_TC = "r=255,g=255,b=255";
    public static final String DEFAULT_COLOR_PP_NOTREADY_BC = "r=59,g=29,b=70";    
    public static final String DEFAULT_COLOR_PP_READY_TC = "r=255,g=255,b=255";
    public static final String DEFAULT_COLOR_PP_READY_BC = "r=52,g=10,b=69";    

    public static final String DEFAULT_COLOR_BLL_NOTREADY_TC = "r=255,g=255,b=255";     
    public static final String DEFAULT_COLOR_BLL_NOTREADY_BC = "r=0,g=204,b=204";    
    public static final String DEFAULT_COLOR_BLL_READY_TC = "r=255,g=255,b=255";
    public static final String DEFAULT_COLOR_BLL_READY_BC = "r=0,g=153,b=153";
    
    /**
     * ZP is the only type whose TC changes with state: black when not ready, white when ready.
     */
    public static final String DEFAULT_COLOR_ZP_NOTREADY_TC = "r=0,g=0,b=0";     
    public static final String DEFAULT_COLOR_ZP_NOTREADY_BC = "r=102,g=153,b=255";
    public static final String DEFAULT_COLOR_ZP_READY_TC = "r=255,g=255,b=255";
    public static final String DEFAULT_COLOR_ZP_READY_BC = "r=0,g=51,b=204";
    
    public static final String DEFAULT_COLOR_PAUSE_TC = "r=255,g=255,b=255";    
    public static final String DEFAULT_COLOR_PAUSE_BC = "r=0,g=0,b=0";
    
    public static final String DEFAULT_COLOR_KOPPLUNG_TC = "r=0,g=0,b=0";    
    public static final String DEFAULT_COLOR_KOPPLUNG_BC = "r=204,g=102,b=255";
    
    
    public static final String DEFAULT_FOREGROUND_DARK = "r=33,g=33,b=33";
    public static final String DEFAULT_BACKGROUND_EMPTY = "r=210,g=210,b=210";
    
    
    
    public static final String FILENAME_FARBEN = "meinefarben.txt";
    public static final String FILENAME_FARBEN_DEFAULT = "standardfarben.txt";
    public static final String FILENAME_TITEL = "titel.csv";

   
    /**
     * A CRC-32 value written as eight lowercase hex digits, the full width of a 32-bit checksum.
     */
    public static final String COLOR_DEFAULTFILE_CHECKSUM_CRC32 = "f3ab64dc";   
    /**
     * Hex #rrggbb form, unlike the r=,g=,b= strings above, so it needs a different parser.
     */
    public static final String DEFAULT_COLOR = "#0099cc";
    public static final String NODATABASES = "Noch keine Datenbank angelegt.";

    public static final String ACT_DB = "_ACTDB_";   
    
    /**
     * Status codes are distinct but not consecutive (0, 1, 2, 5), so compare against the constants
     * instead of relying on order or range.
     */
    public static final int NOUPDATE = 1;   
    public static final int UPDATE = 2;   
    public static final int UPDATEERROR = 0;   
    public static final int UPDATECANCEL = 5; 

    
    /**
     * Not final; URL_VERSIONENTXT and URL_AUPATH carry no scheme, so one of these two prefixes has
     * to be put in front of them.
     */
    public static String URL_PROTOKOLL = "http://";   
    public static String URL_PROTOKOLL_S = "https://";   
    public static final String URL_DOMAIN = "www.musterfirma.example";
    public static final String URL_VERSIONENTXT = URL_DOMAIN + "/versionen/versionen.txt";   
    /**
     * Ends in a slash, so a file name can be appended directly.
     */
    public static final String URL_AUPATH = URL_DOMAIN + "/autoupdates/";  
   
  
    // style the hostpage
    public static final String HTML_STYLE_COPYRIGHT = "background-color: #0ac1e2; "
            + "padding-top:3px; "
            + "border-top:solid 1px gray; "
            + "color: white; "
            + "font-size:12pt; "
            + "font-family: sanserif; "
            + "vertical-align:middle; "
            + "height: 100%; "
            + "text-align:center;";
    
    

    /**
     * Font-size setting values; SCHRIFT_GROSS contains ß, so it must be stored and compared in a
     * Unicode-capable encoding.
     */
    public final static String SCHRIFT_KLEIN = "klein";
    public final static String SCHRIFT_NORMAL = "normal";
    public final static String SCHRIFT_GROSS = "groß";
    

    /**
     * Each setting key is followed by its default value: ui scale "auto" and theme "light".
     */
    public final static String THEME_UISCALE = "uiscale";
    public final static String THEME_UISCALE_VALUE = "auto";

    public final static String THEME = "theme";
    public final static String THEME_VALUE = "light";

    // in den CSV-Dateien der Lehrer
    public final static String IMPORT_LEHRERKUERZEL = "Lehrer_Kuerzel";
    public final static String IMPORT_LEHRERFAECHER = "Lehrer_Unterrichtsfaecher_Schule";
    public final static String IMPORT_NAMEKOMPLETT = "Name_Komplett";

    public enum ABWOCHEN_TYP {GERADE, UNGERADE, IRRELEVANT};

    /**
     * Each constant carries a display label, and toString returns it, so text views show "DaVinci
     * 5" while name() gives DAVINCI5; valueOf("DaVinci 5") throws IllegalArgumentException.
     */
    public enum STDPLANPROG {
        DAVINCI5("DaVinci 5"),
        DAVINCI6("DaVinci 6"),
        UNTIS("Untis"),        
        TURBOPLANER("Turbo-Planer");
        
        private final String beschreibung;
        
        private STDPLANPROG(String beschreibung) {
            this.beschreibung = beschreibung;
        }
        
        
        @Override
        public String toString(){
            return this.beschreibung;
        }
    
    };
    
    /**
     * Upper bound of 10 stored titles; TITEL_EMPTY is the text shown when none are stored.
     */
    public static final int MAX_TITEL = 10;
    public static final String TITEL_EMPTY = "noch keine gespeicherten Titel vorhanden";
}
