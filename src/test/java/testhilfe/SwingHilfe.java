package testhilfe;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Hilfen für Tests, die die Fenster des Programms bedienen (unter Xvfb).
 */
public final class SwingHilfe {

    public static final long WARTEZEIT_MS = 20000;

    private SwingHilfe() {
    }

    /** führt r im Event-Dispatch-Thread aus und wartet darauf */
    public static void edt(Runnable r) {
        edt(() -> {
            r.run();
            return null;
        });
    }

    /** berechnet c im Event-Dispatch-Thread */
    public static <T> T edt(Callable<T> c) {
        if (SwingUtilities.isEventDispatchThread()) {
            try {
                return c.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        AtomicReference<T> ergebnis = new AtomicReference<>();
        AtomicReference<Throwable> fehler = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ergebnis.set(c.call());
                } catch (Throwable t) {
                    fehler.set(t);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (fehler.get() != null) {
            throw new RuntimeException(fehler.get());
        }
        return ergebnis.get();
    }

    /** startet r im Event-Dispatch-Thread, ohne zu warten (für modale Fenster) */
    public static void spaeter(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** wartet, bis die Bedingung gilt (geprüft im Event-Dispatch-Thread) */
    public static void warteBis(String was, BooleanSupplier bedingung) {
        long ende = System.currentTimeMillis() + WARTEZEIT_MS;
        while (System.currentTimeMillis() < ende) {
            if (edt(bedingung::getAsBoolean)) {
                return;
            }
            pause(50);
        }
        throw new AssertionError("Zeit abgelaufen beim Warten auf: " + was);
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** wartet auf ein sichtbares Fenster der Klasse */
    public static <T extends Window> T fenster(Class<T> klasse) {
        return klasse.cast(fenster(klasse.getSimpleName(), w -> klasse.isInstance(w)));
    }

    /** wartet auf ein sichtbares Fenster, dessen Titel den Text enthält */
    public static Window fensterMitTitel(String titelteil) {
        return fenster("Titel " + titelteil, w -> titel(w).contains(titelteil));
    }

    /** wartet auf ein sichtbares Fenster, in dem ein Label oder Text den Text enthält */
    public static Window fensterMitText(String textteil) {
        return fenster("Text " + textteil, w -> !alle(w, c -> text(c).contains(textteil)).isEmpty());
    }

    public static Window fenster(String was, Predicate<Window> passt) {
        AtomicReference<Window> gefunden = new AtomicReference<>();
        warteBis("Fenster " + was, () -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && passt.test(w)) {
                    gefunden.set(w);
                    return true;
                }
            }
            return false;
        });
        return gefunden.get();
    }

    /** true, wenn ein Fenster der Klasse sichtbar ist */
    public static boolean istSichtbar(Class<? extends Window> klasse) {
        return edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && klasse.isInstance(w)) {
                    return true;
                }
            }
            return false;
        });
    }

    public static String titel(Window w) {
        if (w instanceof Frame f) {
            return f.getTitle() == null ? "" : f.getTitle();
        }
        if (w instanceof Dialog d) {
            return d.getTitle() == null ? "" : d.getTitle();
        }
        return "";
    }

    /** Text eines Knopfs, Menüeintrags oder Labels ("" sonst) */
    public static String text(Component c) {
        if (c instanceof AbstractButton b && b.getText() != null) {
            return b.getText();
        }
        if (c instanceof JLabel l && l.getText() != null) {
            return l.getText();
        }
        if (c instanceof javax.swing.text.JTextComponent t && t.getText() != null) {
            return t.getText();
        }
        return "";
    }

    /** alle Komponenten unter c (Menüs eingeschlossen), die passen */
    public static List<Component> alle(Component c, Predicate<Component> passt) {
        List<Component> liste = new ArrayList<>();
        sammle(c, passt, liste);
        return liste;
    }

    private static void sammle(Component c, Predicate<Component> passt, List<Component> liste) {
        if (passt.test(c)) {
            liste.add(c);
        }
        if (c instanceof javax.swing.JMenu m) {
            for (Component k : m.getMenuComponents()) {
                sammle(k, passt, liste);
            }
        }
        if (c instanceof javax.swing.JFrame f && f.getJMenuBar() != null) {
            sammle(f.getJMenuBar(), passt, liste);
        }
        if (c instanceof Container ct) {
            for (Component k : ct.getComponents()) {
                sammle(k, passt, liste);
            }
        }
    }

    /** die erste Komponente der Klasse unter c */
    public static <T extends Component> T finde(Component c, Class<T> klasse) {
        return finde(c, klasse, 0);
    }

    /** die n-te (ab 0) Komponente der Klasse unter c */
    public static <T extends Component> T finde(Component c, Class<T> klasse, int n) {
        return edt(() -> {
            List<Component> l = alle(c, klasse::isInstance);
            if (l.size() <= n) {
                throw new AssertionError("keine " + (n + 1) + ". " + klasse.getSimpleName() + " in " + c.getClass().getSimpleName());
            }
            return klasse.cast(l.get(n));
        });
    }

    /** Knopf oder Menüeintrag mit genau diesem Text (oder Tooltip) unter c */
    public static AbstractButton knopf(Component c, String text) {
        return edt(() -> {
            List<Component> l = alle(c, k -> k instanceof AbstractButton b
                    && (text.equals(b.getText()) || text.equals(b.getToolTipText())));
            if (l.isEmpty()) {
                throw new AssertionError("kein Knopf '" + text + "' in " + c.getClass().getSimpleName());
            }
            return (AbstractButton) l.get(0);
        });
    }

    /** klickt den Knopf (ohne zu warten, falls er ein modales Fenster öffnet) */
    public static void klicke(Component c, String text) {
        AbstractButton b = knopf(c, text);
        spaeter(b::doClick);
        pause(100);
    }

    /** wählt einen Menüeintrag des Fensters (ohne zu warten) */
    public static void menue(Window w, String text) {
        AbstractButton b = knopf(w, text);
        if (!(b instanceof JMenuItem)) {
            throw new AssertionError("'" + text + "' ist kein Menüeintrag");
        }
        spaeter(b::doClick);
        pause(100);
    }

    /** wählt einen Eintrag eines Untermenüs (falls der Text in mehreren Menüs steht) */
    public static void menue(Window w, String untermenue, String text) {
        AbstractButton b = knopf(knopf(w, untermenue), text);
        spaeter(b::doClick);
        pause(100);
    }

    /** wartet auf die Dateiauswahl (JFileChooser) und wählt darin die Datei */
    public static void waehleDatei(java.io.File datei) {
        Window w = fenster("Dateiauswahl", x -> x instanceof Dialog
                && !alle(x, c -> c instanceof javax.swing.JFileChooser).isEmpty());
        javax.swing.JFileChooser fc = finde(w, javax.swing.JFileChooser.class);
        edt(() -> {
            fc.setSelectedFile(datei);
            fc.approveSelection();
        });
        pause(100);
    }

    /** wartet auf ein Dialogfenster mit dem Text und klickt darin den Knopf */
    public static void bestaetige(String textteil, String knopftext) {
        Window w = fenster("Dialog mit " + textteil, x -> x instanceof Dialog && x.isShowing()
                && !alle(x, c -> text(c).contains(textteil) || optionText(c).contains(textteil)).isEmpty());
        klicke(w, knopftext);
    }

    private static String optionText(Component c) {
        if (c instanceof javax.swing.JOptionPane p && p.getMessage() != null) {
            return p.getMessage().toString();
        }
        return "";
    }

    /** schließt alle Fenster */
    public static void schliesseAlle() {
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
}
