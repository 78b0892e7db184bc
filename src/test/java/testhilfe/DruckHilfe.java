package testhilfe;

import static testhilfe.SwingHilfe.*;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Drucken auf den CUPS-PDF-Drucker (.ci/drucker.sh): bestätigt den
 * Druckdialog wie ein Benutzer und liest den Text des entstandenen PDFs.
 */
public final class DruckHilfe {

    public static final File PDF_ORDNER = new File("/tmp/cups-pdf");

    private DruckHilfe() {
    }

    /**
     * Klickt im Fenster auf den Druckknopf, bestätigt den Druckdialog, wartet
     * auf die Statusmeldung (falls angegeben) und liefert den Text des neuen
     * PDFs, das den erwarteten Text enthält.
     */
    public static String drucke(Window fenster, String knopftext, String statusNachher, String erwartet) {
        long beginn = System.currentTimeMillis();
        klicke(fenster, knopftext);
        bestaetigeDruckdialog();
        if (statusNachher != null) {
            fensterMitText(statusNachher);
        }
        return neuesPdf(beginn, erwartet);
    }

    /** klickt im Druckdialog (sun.print.ServiceDialog) auf "Drucken" */
    public static void bestaetigeDruckdialog() {
        Window dialog = fenster("Druckdialog", w -> w instanceof Dialog && "Drucken".equals(titel(w)));
        klicke(dialog, "Drucken");
    }

    /** Text des ersten PDFs nach beginn, das den erwarteten Text enthält */
    public static String neuesPdf(long beginn, String erwartet) {
        long ende = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < ende) {
            File[] pdfs = PDF_ORDNER.listFiles((d, n) -> n.endsWith(".pdf"));
            for (File pdf : pdfs == null ? new File[0] : pdfs) {
                if (pdf.lastModified() >= beginn) {
                    String text = pdfText(pdf);
                    if (text.contains(erwartet)) {
                        return text;
                    }
                }
            }
            pause(300);
        }
        throw new AssertionError("kein neues PDF in " + PDF_ORDNER + " mit: " + erwartet);
    }

    private static String pdfText(File pdf) {
        try {
            Process p = new ProcessBuilder("pdftotext", pdf.getAbsolutePath(), "-").redirectErrorStream(true).start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // pdftotext liefert den Bindestrich der Schrift als Minuszeichen
            return p.waitFor() == 0 ? text.replace('\u2212', '-') : "";
        } catch (Exception e) {
            return "";
        }
    }
}
