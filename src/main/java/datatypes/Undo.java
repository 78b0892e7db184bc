package datatypes;

/**
 * Ein Schritt, der im Planer rückgängig gemacht werden kann.
 * ACTION_SET: eine Prüfungsgruppe wurde gesetzt, step = "pgnummer=<n>".
 * ACTION_MOVE: Prüfungsgruppen wurden verschoben, step = ArrayList<String> mit
 * "tag#zeit#raum#vorsitz#protokoll#pruefNr#pgruppe" je Prüfung (alter Stand).
 */
public class Undo {

    public enum ACTION {
        ACTION_SET, ACTION_MOVE
    }

    private final ACTION typ;
    private final Object step;

    public Undo(ACTION typ, Object step) {
        this.typ = typ;
        this.step = step;
    }

    public ACTION getTyp() {
        return typ;
    }

    public Object getStep() {
        return step;
    }

    /**
     * @return Beschreibung für die Debug-Ausgabe
     */
    public String getInfo() {
        return typ + ": " + step;
    }
}
