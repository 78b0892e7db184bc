/*
 * Holds program-wide settings as static members: fixed name, version, database and license-file
 * strings, two mutable debug and dev switches with accessors, and helpers that detect the
 * operating system, find the program directory and load the taskbar icon. Most derived strings are
 * built from MAINVERSION, so changing it renames the product, updater and license file names
 * together. CONFIGDIR is computed through getVerzeichnis during class initialization, so it
 * reflects the working directory at that moment.
 */
package config;

import helper.Hilfsfunktionen;

import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;

public final class PConfig {
    
    // Schalter, um viele Infos anzuzeigen
    public static boolean debug = false;     
    
    public static boolean dev = false;
    
    // Versionsangaben
    public final static String MAINVERSION = "3";
    public final static String VERSION = "3.8.1-17";
    public final static String COPYRIGHT = "© Musterfirma Software, seit 2010, Version " + VERSION;
    public final static String HOMEPAGE = "www.musterfirma.example";
    public final static String PROGNAME = "vPlaner " + MAINVERSION;       
    public final static String DBVERSION = "7";
    /**
     * Relative path ending in the platform separator, so a file name such as VPLANER_DB_FILE can
     * be appended directly.
     */
    public final static String SQLITE_DB_DIR = "datenbanken" + System.getProperty("file.separator");    
    public final static String VPLANER_DB_FILE = "vplaner.db";
    public final static String UPDATER_PRODNAME = "vplaner" + MAINVERSION;
    public final static String UPDATER_PRODNAMEINFO = "";


    public final static String DBSUFFIX = ".db";
    
    // Lizenzdateien
    public final static String LIZENZNAME_VPLANER = "Lizenz_vPlaner" + MAINVERSION + ".txt";
    public final static String LIZENZNAME_IMPORTER = "Lizenz_vPlaner" + MAINVERSION + "_Importer.txt";
    public final static String LIZENZNAME_AUFSICHTEN = "Lizenz_vPlaner" + MAINVERSION + "_Aufsichten.txt";
         
    /**
     * Not final, and evaluated once when the class is first initialized: getVerzeichnis supplies
     * the base directory with its trailing separator, giving for example <base>config/ on
     * Unix-like systems.
     */
    public static String CONFIGDIR = getVerzeichnis() + "config" + System.getProperty("file.separator");   
    
    
    // Getter & Setter    
    public static String getSQLITE_DB_DIR() {return SQLITE_DB_DIR;}
    public static String getCOPYRIGHT() {return COPYRIGHT;}   
    public static String getVERSION() {return VERSION;}
    public static String getMAINVERSION() {return MAINVERSION;}
    public static String getHOMEPAGE() {return HOMEPAGE;}

    public static boolean getDebug() {return debug;}
    public static void setDebug(boolean debugx) {debug = debugx;}    
    public static void setDev(boolean x){dev = x;}
    public static boolean getDev(){return dev;}
    public static String getDBVERSION() {return DBVERSION;}
    
    // ---------------------------------------------------------------
    private String version = "";

    
    /**
     * 
     * @return geparamterte Version (nicht die Konfigvariable!)
     */
    public String getVersion() {
        return version;
    }

    /**
     * 
     * @param version String, der als Konfigurationsversion genutzt werden soll
     */
    public void setVersion(String version) {
        this.version = version;
    }

    
    // ---------------------------------------------------------------
  
    /**
     * Hilfsfunktion, um das Betriebssystem zu ermitteln
     * @return String für Dateinamenszusatz
     */
    public static String getOSName() {
        // Stays empty for any system that matches none of the checks below, so such callers get no
        // suffix. Example: os.name "Linux" lowercases to "linux", fails "win" and "mac", hits
        // "nux" and yields "_linux".
        String result = "";
        String OS = System.getProperty("os.name")
                .toLowerCase();
        if (OS.contains("win")) {
            result = "_win";
        } else if (OS.contains("mac")) {
            result = "_mac";
        } else if ((OS.contains("nix")) || (OS.contains("nux")) || (OS.contains("aix"))) {
            result = "_linux";
        }
        return result;
    }
          
    
    /**
     * @return true, wenn das Betriebssystem macOS ist
     */
    public static boolean isMac(){

        String OS = System.getProperty("os.name").toLowerCase();

        return OS.contains("mac");
    }
    
    
    /**
     * 
     * @return Hauptverzeichnis des Programms mit abschliessendem /
     */
    public static String getVerzeichnis() {
                
        Hilfsfunktionen.myDebug("INFO OS: " + System.getProperty("os.name"));
        Hilfsfunktionen.myDebug("INFO Basisverzeichnis: " + new File("").getAbsolutePath() 
                + System.getProperty("file.separator"));
        
        // An empty path resolves to the current working directory, so the result depends on where
        // the JVM was started.
        String vz = new File("").getAbsolutePath() + System.getProperty("file.separator");
        
        Hilfsfunktionen.myDebug("INFO getVerzeichnis1()=" + vz);
        // A working directory at the file-system root gives root plus separator, "//"; on macOS
        // this case is taken as a start from the app bundle, and the directory is derived from the
        // JVM library path instead.
        if (vz.equals("//") && isMac() ){
            // vPlaner wird als Mac-App ausgefuehrt            
            Hilfsfunktionen.myDebug("INFO sind auf MacOS " + System.getProperty("sun.boot.library.path"));           
            // "sun.boot.library.path" liefert z.B.
            // /Users/xxxxx/Desktop/vPlaner3.app/Contents/runtime/Contents/Home/lib

            vz = System.getProperty("sun.boot.library.path")
                    .replace("vPlaner3.app/Contents/runtime/Contents/Home/lib", "");

        } 
        
        Hilfsfunktionen.myDebug("INFO getVerzeichnis2s()=" + vz);
        return vz;
    }
        
    
    /**
     * Liefert das Programm-Icon für die Taskleiste
     * 
     * @param obj Objekt, über dessen Klasse die Ressource geladen wird
     */
    public static Image getTaskbarIcon(Object obj) {
      
        // obj must not be null, because its class resolves the leading-slash resource path from
        // the root of that class's resource space.
        return new ImageIcon(obj.getClass().getResource("/icons/vPlaner.png")).getImage();
    }
    
}
