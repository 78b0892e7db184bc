package gui;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * NOCH OHNE INHALT: nur die Signaturen, die die Aufrufer brauchen; der Inhalt folgt mit seinem Issue.
 */
public class GUI_ImportUndErstkonfig extends JFrame {

    public GUI_ImportUndErstkonfig(DB_Anfragen db, JFrame planer, boolean ausPlaner) {
    }
    public JFrame starterTagRaum = new JFrame();
    public JFrame starterPG = new JFrame();
    public JFrame starterVorsitzende = new JFrame();
    public JFrame starterBlockzeiten = new JFrame();
    public JFrame starterBlockzeitenSuS = new JFrame();
    public JFrame starterImportStats = new JFrame();
}
