package druck;

import config.PConfig;

import gui.GUI_Progress;

import static helper.Hilfsfunktionen.myDebug;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Splits inhalt into A4 pages and prints them through a Book on a separate thread. Each line has
 * the form "type###field###field...", where the type is one of h1, h2, sub, def, copy, print,
 * licence, newpage, or it is a bare BLOCKANFANG or BLOCKENDE marker.
 */
public class DruckenGross {

	/**
	 * The caller's list is stored as is and read later on the print thread.
	 */
	private ArrayList<String> inhalt;
	private PrinterJob pjob;

	// Parameter für Raster und Zeilendicke
	int zeilenAbstand = 20; // Abstand der Zeilen

	// Schriftgroessen definieren
	int sizeHeading1 = 20;
	int sizeHeading2 = 20;
	int sizeSubtext = 20;
	int sizeDefault = 18;
	int sizeCopyright = 8;
	int sizeLicence = 8;
	int sizePrinttime = 8;

	int paddingLeft = 2;
	int abstandFooter = 5;
	
	// needed in TextPrintable to change color of the table columns
	boolean gray = true;

	// Fonts definieren
	private Font headerfont1 = new Font("Arial", Font.BOLD, sizeHeading1);
	private Font headerfont2 = new Font("Arial", Font.BOLD, sizeHeading2);
	private Font subtextfont = new Font("Arial", Font.PLAIN, sizeSubtext);
	private Font textfont = new Font("Arial", Font.PLAIN, sizeDefault);
	private Font copyrightfont = new Font("Arial", Font.PLAIN, sizeCopyright);
	private Font licencefont = new Font("Arial", Font.PLAIN, sizeLicence);
	private Font printtimefont = new Font("Arial", Font.PLAIN, sizePrinttime);
	private Font pageHeadingFont = new Font("Monospaced", Font.BOLD, 16);

	// Rand in inch
	double leftMargin = 0.6;
	double rightMargin = 0.6;
	double topMargin = 0.6;
	double bottomMargin = 0.6;

	// Hilfsvariable für die Anzahl der Zeilen, die auf der aktuellen Seite
	// gedruckt werden konnten.
	int letzteZeile = 0;

	private String format = "portrait";
	private String drucktyp = "Plan";
	private int[] spaltenbreiten;
	private JLabel statustext;
        private boolean trennlinien = false;
        private boolean gesamtplan = false;

	/**
	 * @return the letzteZeile
	 */
	public int getLetzteZeile() {
		return letzteZeile;
	}

	/**
	 * @param letzteZeile
	 *            the letzteZeile to set
	 */
	public void setLetzteZeile(int letzteZeile) {
		this.letzteZeile = letzteZeile;
	}

	public DruckenGross(int[] spaltenbreiten, String format,
			String drucktyp, ArrayList<String> inhalt) {
		this.format = format;
		this.spaltenbreiten = spaltenbreiten;
		this.drucktyp = drucktyp;
		this.inhalt = inhalt;

		if (PConfig.getDebug()) {
			myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
			for (int i = 0; i < inhalt.size(); i++)
				myDebug(i + ": " + inhalt.get(i));
			myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
		}

		try {
			this.starteDruck();
                } catch (Exception e) {
			JOptionPane.showMessageDialog(null,
					"Keine Verbindung zum Drucker", "Fehler",
					JOptionPane.ERROR_MESSAGE);
			myDebug("Fehler beim Drucken in Konstruktor: " + e.getLocalizedMessage());
		}
	}

	public DruckenGross(int[] spaltenbreiten, String format,
			String drucktyp, ArrayList<String> inhalt, JLabel statustext) {
		this.format = format;
		this.spaltenbreiten = spaltenbreiten;
		this.drucktyp = drucktyp;
		this.inhalt = inhalt;
		this.statustext = statustext;

		if (PConfig.getDebug()) {
			myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
			for (int i = 0; i < inhalt.size(); i++)
				myDebug(i + ": " + inhalt.get(i));
			myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
		}

		try {
			this.starteDruck();
		} catch (Exception e) {
                        JOptionPane.showMessageDialog(null,
                                        "Keine Verbindung zum Drucker", "Fehler",
                                        JOptionPane.ERROR_MESSAGE);
			myDebug("Fehler beim Drucken: " + e.getLocalizedMessage());
		}
	}
	
	public DruckenGross(int[] spaltenbreiten, String format,
                        String drucktyp, ArrayList<String> inhalt, JLabel statustext, boolean trennlinien) {
                this.format = format;
                this.spaltenbreiten = spaltenbreiten;
                this.drucktyp = drucktyp;
                this.inhalt = inhalt;
                this.statustext = statustext;
                this.trennlinien = trennlinien;
                // This constructor is the only one that sets gesamtplan, so only it makes the last
                // two fields of each table line act as separator flags.
                this.gesamtplan = true;

                if (PConfig.getDebug()) {
                        myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
                        for (int i = 0; i < inhalt.size(); i++)
                                myDebug(i + ": " + inhalt.get(i));
                        myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
                }

                try {
                        this.starteDruck();
                } catch (Exception e) {
                        JOptionPane.showMessageDialog(null,
                                        "Keine Verbindung zum Drucker", "Fehler",
                                        JOptionPane.ERROR_MESSAGE);
                        myDebug("Fehler beim Drucken: " + e.getLocalizedMessage());
                }
        }
	
	/**
	 * The work runs on a new thread, so the constructor returns before the print dialog appears.
	 * Exceptions thrown inside run() never reach the constructor's catch.
	 */
	private void starteDruck() throws PrinterException {

		Thread t = new Thread(runVerarbeitung1);
		t.start();

	}

	Runnable runVerarbeitung1 = new Runnable() {
		public void run() {
			/*
			 * Create ProgressBar which says something is happening.
			 */
			GUI_Progress pgFrame = new GUI_Progress();
			MyProgressBar myPB = new MyProgressBar();
			myPB.setVisible(true);
			myPB.setMaximum(100);
			myPB.setString("drucke...");
			myPB.setIndeterminate(true);
			pgFrame.addToPanel(myPB);
			pgFrame.setMeldungstext("Seiten werden gedruckt. Bitte warten.");

			myDebug("GET PRINTER");

			pjob = PrinterJob.getPrinterJob();

			Paper a4Paper = new Paper();

			PageFormat pf = new PageFormat();

			double paperWidth = 8.26; /* inches */
			double paperHeight = 11.69; /* inches */

			// Paper sizes are in points, 72 per inch. A4 is 594.72 x 841.68. With 0.6 inch margins
			// the imageable area is 508.32 x 755.28.
			a4Paper.setSize(paperWidth * 72.0, paperHeight * 72.0);
			a4Paper.setImageableArea(leftMargin * 72.0, topMargin * 72.0,
					(paperWidth - leftMargin - rightMargin) * 72.0,
					(paperHeight - topMargin - bottomMargin) * 72.0);

			// Any value other than "portrait" (ignoring case) gives landscape. There
			// getImageableHeight returns 508.32 and getImageableWidth returns 755.28, which
			// changes both the page breaks and the column widths.
			if (format.equalsIgnoreCase("portrait"))
				pf.setOrientation(PageFormat.PORTRAIT);
			else
				pf.setOrientation(PageFormat.LANDSCAPE);

			pf.setPaper(a4Paper);

			myDebug("+++ FORMAT: " + format);
			myDebug("+++ PAGESIZE  : Höhe=" + a4Paper.getHeight()
					+ " Breite=" + a4Paper.getWidth());
			myDebug("+++ PAGEFORMAT: Höhe=" + pf.getImageableHeight()
					+ " Breite=" + pf.getImageableWidth());

			/*
			 * Book enthält mehere Seiten in der Reihenfolge, in der sie gedruckt
			 * werden sollen.
			 */
			Book book = new Book();

			ArrayList<String> temp = new ArrayList<String>();
			int vonZeile, bisNaechsteZeile;
			vonZeile = bisNaechsteZeile = 0;
			setLetzteZeile(0);
                        
			/*
			 * Merke die Seiten, um sie erst am Ende auf einmal an das Book
			 * anzuhängen.
			 */
			ArrayList<TextPrintable> tpList = new ArrayList<TextPrintable>();

			/*
			 * Die main-loop, die die Seiten über den Array "inhalt" zum Druck
			 * verarbeitet
			 */
			while (vonZeile < inhalt.size()) {
				// Returns the exclusive end index of the page starting at vonZeile. It reads
				// inhalt.get(vonZeile), so vonZeile must be below inhalt.size().
				bisNaechsteZeile = berechneNaechsteZeileBis(vonZeile, inhalt,
						pf);

				/*
				 * setze eine weitere TextPrintable ein
				 */
				temp = new ArrayList<String>();

				myDebug("\n\nDRUCKEN-MAIN: +++ Drucke von Zeile " + vonZeile + " bis exkl. "
						+ bisNaechsteZeile + " +++\n\n");

				// füge die Elemente hinzu, die hinzugefügt werden konnten.
				for (; (vonZeile < bisNaechsteZeile) &&(vonZeile < inhalt.size()) && (bisNaechsteZeile <= inhalt.size()); vonZeile++) {
					myDebug("DRUCKEN-MAIN: --->>> Füge zu Seite hinzu: Zeile " + vonZeile + " -> " + inhalt.get(vonZeile));
					temp.add(inhalt.get(vonZeile));
				}
				myDebug("DRUCKEN-MAIN: " + (bisNaechsteZeile - vonZeile) + " Zeilen hinzugefügt");
				vonZeile = bisNaechsteZeile;
				myDebug("DRUCKEN-MAIN: Setze neue Startzeile (vonZeile): " + vonZeile);

				myDebug("DRUCKEN-MAIN: Anzahl an Zeilen zum Druck = " + temp.size());

				// A page with no lines is not appended. It only ends the loop once the end of
				// inhalt is reached.
				if (temp.size() > 0) {
					tpList.add(new TextPrintable(temp));
				}
				else{
					if(vonZeile >= inhalt.size())
						break;
				}
			}

			// Pages are appended only after all page breaks are known, in print order, so the
			// Book's page count is final before setPageable.
			for (int j = 0; j < tpList.size(); j++) {
				myDebug("+++ hänge Seite an: " + j);
				book.append(tpList.get(j), pf);
			}
			myDebug("\nAnzahl Seiten: " + book.getNumberOfPages() + "\n");
			pjob.setPageable(book);

			boolean abbruch = false;

			// abbruch is set when the dialog is cancelled or print() throws.
			if (pjob.printDialog()) {
				try {
					pgFrame.setVisible(true);
					pjob.print();
				} catch (Exception e) {
                                	myDebug("Fehler im Druckdialog: " + e.getLocalizedMessage() + "\n\n");
                                	myDebug("Printing aborted...");
                                	abbruch = true;
				}
			} else {
				myDebug("Printing aborted...");
				abbruch = true;
			}
			// The progress bar and frame are closed on both the cancel path and the print path.
			myPB.killPB();
			pgFrame.dispose();

			// statustext is null when the first constructor was used.
			if (statustext != null) {
				if (abbruch)
					statustext.setText("Das Drucken wurde abgebrochen.");
				else
					statustext.setText("Die Pläne wurden gedruckt.");

			}
		}
	};

	/**
	 * Berechnet die Zeile bis zu der sinnvoll gedruckt werden kann. Die letzte
	 * gedruckte Zeile kann auch ein Block-Element (BLOCKANFANG, BLOCKENDE)
	 * oder "newpage" sein.
	 * 
	 * @param vonZeile
	 *            - Welche Zeile ist als Erste auf einer neuen Seite
	 * @param inhalt
	 *            - Inhalt des zu druckenden Elements.
	 * @param pf
	 *            - Pageformat, um Gesamtmaße des Papiers zu erhalten
	 * @return - Liefert den Index der ersten Zeile für die folgende Seite
	 */
	private int berechneNaechsteZeileBis(int vonZeile,
			ArrayList<String> inhalt, PageFormat pf) {

		int aktZeile = vonZeile;
		myDebug("DRUCKEN-BERECHNEÄCHSTEZEILE: NAECHSTE ZEILE, ab der der Inhalt berücksichtigt wird: (" + aktZeile + ") " + inhalt.get(aktZeile));
		// 60 is counted before the first line, so less than the full imageable height is available
		// for rows.
		int sumHeight = 60;
		int druckenBisZeile = aktZeile+1;

		myDebug("DRUCKEN-BERECHNEÄCHSTEZEILE: ### berechne von Zeile " + aktZeile
				+ ", maxZeilenanzahl=" + inhalt.size());
		myDebug("DRUCKEN-BERECHNEÄCHSTEZEILE: Druckparameter: sumHeight (bei START) =" + sumHeight + " pageformatHeight="
				+ pf.getImageableHeight());

		/**
		 * Hilfsvariablen für die korrekte Funktion der TABELLE!
		 */
		boolean blockbeendet = false;
		boolean benutztBlockElement = false;
		int letzterBlockEndeZeilennummer = 0;
		int sumHeightVonLetztemBlock = 0;
		int i = 0;
		// The line that pushes sumHeight to or past the imageable height is still counted on this
		// page. In portrait the height is 755.28; with only def rows of 21 each, 33 rows give 753,
		// so the 34th is taken as well, giving 774.
		while ((aktZeile < inhalt.size())
				&& (sumHeight < pf.getImageableHeight())) {

			myDebug("DRUCKEN-BERECHNEÄCHSTEZEILE: untersuche Zeile " + aktZeile
					+ " mit Inhalt: " + inhalt.get(aktZeile));

			/**
			 * Rahmen für solche Bereiche, die auf EINE Seite vollständig
			 * gedruckt werden sollen, wenn dieser nicht komplett auf eine Seite
			 * passt, dann auf der nächsten Seite drucken.
			 */
			if (inhalt.get(aktZeile).equalsIgnoreCase("BLOCKANFANG")
					|| inhalt.get(aktZeile).equalsIgnoreCase("BLOCKENDE")) {
				// Block markers only mark where a page may be cut. They add no height.
				benutztBlockElement = true;

				/*
				 * Aktualisiere die Variablen des BlockEndes. Ein Block ENDE
				 * muss ungleich dem aktuellen Block ANFANG sein. Folge: block
				 * muss mindestens 2 Zeilen haben, wenn dieser also VOR einem
				 * Seitenumbruch endet, wird er auf die nächste Seite auf jeden
				 * Fall auf die nächste Seite gedruckt.
				 */
				if (inhalt.get(aktZeile).equalsIgnoreCase("BLOCKENDE")
						&& aktZeile > vonZeile) {
					// A BLOCKENDE on the page's first line is not recorded. This keeps the cut
					// point above vonZeile, so each page advances by at least one line.
					letzterBlockEndeZeilennummer = aktZeile;
					blockbeendet = true;
					sumHeightVonLetztemBlock = sumHeight;
				} else if (inhalt.get(aktZeile).equalsIgnoreCase(
						"BLOCKANFANG")) {
					blockbeendet = false;
				}
			}

			else if (inhalt.get(aktZeile).split("###")[0]
					.equalsIgnoreCase("h1")) {
				// These estimates use the font size plus 3, or plus 2 for the small footer fonts.
				// makeRow advances by the real font height, so a font change has to be reflected
				// in both places.
				sumHeight = sumHeight + sizeHeading1 + 3;
			} else if (inhalt.get(aktZeile).split("###")[0]
					.equalsIgnoreCase("h2")) {
				sumHeight = sumHeight + sizeHeading2 + 3;
			} else if (inhalt.get(aktZeile).split("###")[0]
					.equalsIgnoreCase("sub")) {
				sumHeight = sumHeight + sizeSubtext + 3;
			} else if (inhalt.get(aktZeile).split("###")[0]
					.equalsIgnoreCase("copy")) {
				sumHeight = sumHeight + sizeCopyright + 2;
			} else if (inhalt.get(aktZeile).split("###")[0]
					.equalsIgnoreCase("print")) {
				sumHeight = sumHeight + sizePrinttime + 2;
			} else if (inhalt.get(aktZeile).split("###")[0]
					.equalsIgnoreCase("licence")) {
				sumHeight = sumHeight + sizeLicence + 2;
			} else if (inhalt.get(aktZeile).split("###")[0]
					.equalsIgnoreCase("def")) {
				sumHeight = sumHeight + sizeDefault + 3;
			} else if (inhalt.get(aktZeile).split("###")[0]
					.equalsIgnoreCase("newpage")) {

				/**
				 * Um bedarfsweise manuellen Umbruch einzubauen
				 */
                            if(i >= 2){
                                // Reached only after at least two lines on this page. The newpage
                                // line itself closes the page, and the block adjustment below is
                                // skipped. An earlier newpage is ignored and adds no height.
                                druckenBisZeile = aktZeile+1;
                                myDebug("DRUCKEN-BERECHNEÄCHSTEZEILE: ### NEWPAGE ### Zeile: " + druckenBisZeile + " Höhe: " + sumHeight);
                                return druckenBisZeile;
                            }
                            else
				myDebug("DRUCKEN-BERECHNEÄCHSTEZEILE: ignoriere NEWPAGE");
			} else {
				// An unknown type adds no height but still stays on the page.
				myDebug("DRUCKEN-BERECHNEÄCHSTEZEILE: ### ERROR ### ("
						+ inhalt.get(aktZeile).split("###")[0] + ")");
			}

			myDebug("DRUCKEN-BERECHNEÄCHSTEZEILE: sumHeight=" + sumHeight);

			aktZeile++;
			i++;
		}

		/*
		 * Jetzt enspricht die Variable aktZeile GENAU der ersten nicht
		 * gezeichneten Zeile, die in einem früheren Schritt oder später
		 * erledigt werden kann!
		 */

		/*
		 * Falls der Inhalt ein_TABELLE_nelement enthält, muss die Anzahl an
		 * Zeilen an DIESES element angepasst werden. Entweder es wird ein Block
		 * gefunden, der beendet ist, oder es muss nachträglich angepasst
		 * werden. Aber der Block muss auf jeden Fall beendet werden, da die
		 * Liste ja ursprünglich ein gesamte Tabelle war! dh: falls der Block
		 * NICHT beendet ist, muss die zuletzt Zeile entfernt werden!!!
		 */
		if (benutztBlockElement) {

			// blockbeendet is true only when the last block marker scanned was a BLOCKENDE after
			// the page's first line. If it is false, the page ends just before the last recorded
			// BLOCKENDE, and that line then opens the next page. If no BLOCKENDE was recorded, the
			// page keeps every scanned line.
			if (!blockbeendet) {

				// A recorded value is always at least the starting 60, so a value of 0 here means
				// no BLOCKENDE was recorded on this page.
				if (sumHeightVonLetztemBlock <= 0) {

					myDebug("DRUCKEN-BERECHNEÄCHSTEZEILE: BLOCK NICHT BEENDET, ABER ÜBERHANG");

					sumHeightVonLetztemBlock = sumHeight;
					letzterBlockEndeZeilennummer = aktZeile;

				}

				myDebug("DRUCKEN-BERECHNEÄCHSTEZEILE: BLOCK ist NICHT beendet, setzte Werte auf zuletzt gültigen Block:\n"
						+ "sumHeight="
						+ sumHeight
						+ " sumHeightVLB="
						+ sumHeightVonLetztemBlock
						+ "\nzeilenAnzahl="
						+ druckenBisZeile
						+ " letzterBlockEndeZeilennummer="
						+ letzterBlockEndeZeilennummer);
				sumHeight = sumHeightVonLetztemBlock;
				druckenBisZeile = letzterBlockEndeZeilennummer;
			} else {
				myDebug("DRUCKEN-BERECHNEÄCHSTEZEILE: BLOCK ist beendet");
				// falls der Block beendet ist, muss die Zeile die gedruckt
				// werden muss INKLUSIVE dem Blockende enden!
				druckenBisZeile = aktZeile;
			}
		} else {

			// Without block markers the page ends at the first unscanned line, which is exclusive.
			druckenBisZeile = aktZeile;
		}

		/*
		 * Falls das Ende vom Inhalt erreicht wurde, muss dieses
		 * hier nochmal beachtet werden. Damit wird sichergestellt,
		 * dass trotzdem gedruckt wird und es keine IndexOutOfBounds
		 * Exception gibt.
		 */
		if (druckenBisZeile >= inhalt.size()) {
			myDebug("DRUCKEN-BERECHNEÄCHSTEZEILE: ### drucken bis Zeile: " + druckenBisZeile + " -->> ENDE ERREICHT");
		} else {
			myDebug("DRUCKEN-BERECHNEÄCHSTEZEILE: ### drucken bis Zeile: " + druckenBisZeile + " (Inhalt: \""
					+ inhalt.get(druckenBisZeile).toString()
					+ "\"), Gesamthöhe der Zeilen: " + sumHeight);
		}
		
		return druckenBisZeile;
	}

	/**
	 * Diese Methode berechnet die Anzahl an Zeilen, die bis zur
	 * bedruckbaren Höhe des PageFormats in das Array hineinpassen.
	 * 
	 * @param inhalt
	 *            - ArrayList mit allen zu druckenden Zeilen
	 * @param pf
	 *            - Pageformat, um die maximale Höhe für das Berechnen zu erhalten.
	 * @return Anzahl der Zeilen, die auf die Seite passen.
	 */
	private int berechneAnzahlZeilen(ArrayList<String> inhalt, PageFormat pf) {
		// Counts from getLetzteZeile() with 43 already counted. A newpage at the start is skipped
		// without being counted, and a later newpage ends the count before it.
		int i = getLetzteZeile();
		myDebug("LETZTE ZEILE VOR START VON BERECHNUNG: " + inhalt.get(i));
		int sumHeight = 43;
		int zeilenAnzahl = 0;

		myDebug("### berechneAnzahlZeilen ab: " + i + " ImageableHeight="
				+ pf.getImageableHeight());

		/*
		 * Falls newpage direkt NACH dem Drucken von getLetzteZeile() gefunden
		 * wurde, dann darf auf diesem ZETTEL kein Text mehr hinzugefügt werden.
		 */
		if (inhalt.get(i).equalsIgnoreCase("newpage")) {
			i++;
		}

		while ((i < inhalt.size()) && (sumHeight < pf.getImageableHeight())) {
			if (i >= inhalt.size()) {
			} else {
				if (inhalt.get(i).split("###")[0].equalsIgnoreCase("h1")) {
					sumHeight = sumHeight + sizeHeading1 + 3;
				} else if (inhalt.get(i).split("###")[0].equalsIgnoreCase("h2")) {
					sumHeight = sumHeight + sizeHeading2 + 3;
				} else if (inhalt.get(i).split("###")[0]
						.equalsIgnoreCase("sub")) {
					sumHeight = sumHeight + sizeSubtext + 3;
				} else if (inhalt.get(i).split("###")[0]
						.equalsIgnoreCase("copy")) {
					sumHeight = sumHeight + sizeCopyright + 2;
				} else if (inhalt.get(i).split("###")[0]
						.equalsIgnoreCase("print")) {
					sumHeight = sumHeight + sizePrinttime + 2;
				} else if (inhalt.get(i).split("###")[0]
						.equalsIgnoreCase("licence")) {
					sumHeight = sumHeight + sizeLicence + 2;
				} else if (inhalt.get(i).split("###")[0]
						.equalsIgnoreCase("def")) {
					sumHeight = sumHeight + sizeDefault + 3;
				} else if (inhalt.get(i).split("###")[0]
						.equalsIgnoreCase("newpage")) {

					/**
					 * Um bedarfsweise manuellen Umbruch einzubauen
					 */

					myDebug("### NEWPAGE ### Zeilenanzahl: " + zeilenAnzahl
							+ " Höhe: " + sumHeight);
					return zeilenAnzahl;
				} else {
					myDebug("### error ### ("
							+ inhalt.get(i).split("###")[0] + ")");
				}
				zeilenAnzahl++;
				i++;
			}
		}

		if (sumHeight >= pf.getImageableHeight()) {
			// Drops the row that crossed the height. With def rows of 21 in portrait, 34 rows
			// reach 757, so 33 are returned.
			zeilenAnzahl--;
		}

		myDebug("### Zeilenanzahl: " + zeilenAnzahl
				+ " Gesamthöhe der Zeilen: " + sumHeight);
		return zeilenAnzahl;
	}

	/**
	 * Interne Klasse, die Auslöser für das Printing ist.
	 */
	class TextPrintable implements Printable {
		// Breiten der Spalten der Tabelle in Pixeln
		int[] spaltenbreitenPixel;
		// benötigt das Grafikmodell
		FontMetrics fm;
		// gleich wie "inhalt", beinhaltet aber maximal die Elemente, die auf
		// EINE SEITE passen.
		ArrayList<String> list;
		// merk-Variable um einzustellen, ob Zeile grau oder weiss
		// gedruckt werden soll. 
		private Color aktColor;

		/**
		 * Konstruktor der Klasse.
		 * 
		 * @param list
		 *            - ArrayList der auf EINE Seite zu druckenden Elemente.
		 */
		public TextPrintable(ArrayList<String> list) {
			myDebug("TEXTPRINTABLE: " + list.size());
			this.list = list;
		}

		/**
		 * Diese Methode wird zum Drucken verwendet. Die Methode wird vom
		 * PrintObjekt aufrgerufen (DruckObjekt.print(...)).
		 */
		public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
			myDebug("PRINT Seite: " + pageIndex);
			setLetzteZeile(0);

			// Column widths are recomputed from the current PageFormat on every print call.
			spaltenbreitenPixel = prozent2pixel(pageFormat, spaltenbreiten);

			int x = (int) pageFormat.getImageableX();
			int y = (int) pageFormat.getImageableY();

			myDebug("Startkoordinaten X=" + x + " Y=" + y);

			for (int i = 0; i < list.size(); i++) {
                                myDebug("### Zeichne Zeile: " + (getLetzteZeile()+i) + " ###");
				// makeRow returns the row height, so y always stays at the top of the next row,
				// not its baseline.
				y += makeRow(list.get(i), g, pageFormat, x, y);
			}

			// pageIndex is not checked. Each Book page holds its own TextPrintable, so every call
			// draws that one list.
			return Printable.PAGE_EXISTS;
		}

		/**
		 * Diese Methode nimmt den Text aus der Liste entgegen und druckt diese
		 * durch g.drawString(...) und verändert den Wert y (der y-Koordinate),
		 * so dass die folgende Zeile DARUNTER gezeichnet wird.
		 * 
		 * @param zeile
		 *            - Enthält einen String, wobei die verschiedenen
		 *            Informationen, die zur Formatierung benötigt werden durch
		 *            ### getrennt sind.
		 * @param g
		 *            - Das Print-Grafikobjekt. Wird verwendet, um die
		 *            Möglichkeiten der printable-Klasse verwenden zu können.
		 * @param pf
		 *            - PageFormat, um Maße der Seite zu bekommen
		 * @param x
		 *            - x Koordinate an Position 0.
		 * @param y
		 *            - y Koordinate an Position 0.
		 * @return Höhe der gezeichneten Zeile
		 */
		private int makeRow(String zeile, Graphics g, PageFormat pf, int x, int y) {
			myDebug("makeRow: >" + zeile + "<");

			String[] temp = zeile.split("###");

			myDebug("Anzahl Zelle: " + temp.length);

			// The types h1, h2, sub, copy, print and licence need a text in temp[1]. A line
			// without "###text" throws ArrayIndexOutOfBoundsException.
			if (temp[0].equalsIgnoreCase("h1")) {
				g.setFont(getFont(temp[0]));
				fm = g.getFontMetrics();
				// Moves to the baseline: ascent + descent - leading below the row top.
				y += fm.getAscent() + fm.getDescent() - fm.getLeading();
				g.drawString(temp[1], x, y);
			} else if (temp[0].equalsIgnoreCase("h2")) {
				g.setFont(getFont(temp[0]));
				fm = g.getFontMetrics();
				y += fm.getAscent() + fm.getDescent() - fm.getLeading();
				g.drawString(temp[1], x, y);
			} else if (temp[0].equalsIgnoreCase("sub")) {
				g.setFont(getFont(temp[0]));
				fm = g.getFontMetrics();
				y += fm.getAscent() + fm.getDescent() - fm.getLeading();
				g.drawString(temp[1], x, y);
			} else if (temp[0].equalsIgnoreCase("copy")) {
				g.setFont(getFont(temp[0]));
				fm = g.getFontMetrics();
				y += fm.getAscent() + fm.getDescent() - fm.getLeading() + abstandFooter;
				x += centerString(temp[1], fm, pf);
				g.drawString(temp[1], x, y);
				// copy rows add abstandFooter above the baseline and also to the returned height.
				return fm.getHeight() + abstandFooter;
			} 
			else if (temp[0].equalsIgnoreCase("print")) {
				g.setFont(getFont(temp[0]));
				fm = g.getFontMetrics();
				y += fm.getAscent() + fm.getDescent() - fm.getLeading();
				x += centerString(temp[1], fm, pf);
				g.drawString(temp[1], x, y);
			} 
			else if (temp[0].equalsIgnoreCase("licence")) {
				g.setFont(getFont(temp[0]));
				fm = g.getFontMetrics();
				y += fm.getAscent() + fm.getDescent() - fm.getLeading();
				x += centerString(temp[1], fm, pf);
				g.drawString(temp[1], x, y);
			} 
			else if (temp[0].equalsIgnoreCase("BLOCKANFANG")
					|| temp[0].equalsIgnoreCase("BLOCKENDE")
					|| temp[0].equalsIgnoreCase("newpage")) {
				// Block markers and newpage lines draw nothing and take no height.
				return 0;
			}
			else {
				// def and any unknown type are drawn as table rows in textfont.
				g.setFont(getFont(temp[0]));
				fm = g.getFontMetrics();
				y += fm.getAscent() + fm.getDescent() - fm.getLeading();
				makeTableRow(g, zeile, x, y);
			}
			// Returns the full font height (ascent + descent + leading), not the baseline offset
			// used above.
			return fm.getHeight();
		}

		/**
		 * Diese Methode dient zum Zentrieren eines Strings.
		 * 
		 * @param text
		 *            - Der zu zentrierende Text
		 * @param fm
		 *            - Benötigt Information über den Fonttyp --> benötigt
		 *            das Grafikobjekt printable
		 * @param pf
		 *            - PageFormat, um Maße der Seite zu bekommen
		 * @return Liefert den neuen x-Wert zurück.
		 */
		private int centerString(String text, FontMetrics fm, PageFormat pf) {
			myDebug("### centerString: width=" + pf.getImageableWidth()
					+ " stringWidth=" + fm.stringWidth(text));
			myDebug("### centerString: xneu="
					+ (int) (pf.getImageableWidth() / 2.0 - fm
							.stringWidth(text) / 2.0));
			// Returns an offset from the imageable X, not an absolute x. With width 508.32 and
			// text width 100, it returns round(254.16 - 50) = 204.
			return (int) Math.round((pf.getImageableWidth() / 2) - ((double) fm.stringWidth(text) / 2));
		}

		/**
		 * Liefert den Fonttyp für einen bestimmten Type zurück.
		 * 
		 * @param rowType
		 *            - Typ der Zeile (h1, h2, sub, copy, print, licence, ...)
		 * @return Font für den Zeilentyp
		 */
		private Font getFont(String rowType) {
			if (rowType.equalsIgnoreCase("h1")) {
				return headerfont1;
			} else if (rowType.equalsIgnoreCase("h2")) {
				return headerfont2;
			} else if (rowType.equalsIgnoreCase("sub")) {
				return subtextfont;
			} else if (rowType.equalsIgnoreCase("copy")) {
				return copyrightfont;
			} else if (rowType.equalsIgnoreCase("print")) {
				return printtimefont;
			} else if (rowType.equalsIgnoreCase("licence")) {
				return licencefont;
			} else {
				return textfont;
			}
		}

		private String verkuerzeString(String ttemp, FontMetrics fm, int spaltenbreite){
			String ttemp2 = ttemp;
			if(fm.stringWidth(ttemp) >= spaltenbreite){
				int b = 0;
				do{
					// The first attempt is the full text plus "...". Each later attempt drops one
					// more trailing character. The loop ends only if some shortened form is
					// narrower than the column, so the column must be wider than "..." alone.
					ttemp2 = ttemp.substring(0, ttemp.length()-b).trim() + "...";
					b++;
				} while(fm.stringWidth(ttemp2) >= spaltenbreite);
			}
			return ttemp2;
		}
		
		/**
		 * Method to draw an actual table entry in the generated table.
		 * 
		 * @param g Graphics to print
		 * @param zeile actual row text (which was passed to "makeRow()")
		 * @param x Bezugspunkt für linken Rand (Bezugspunkt für drawString)
		 * @param y Hilfsvariable für y Achse (Bezugspunkt für drawString)
		 */
		private void makeTableRow(Graphics g, String zeile, int x, int y) {

			// Shifts the table one unit right of the imageable X.
			x++;
			
			String[] temp = zeile.split("###");
			
			myDebug("### ERSTELLE TABELLENZEILE: " + zeile + ", Länge von temp=" + temp.length);

			// gray belongs to the outer object and flips for every table row drawn. The first
			// table row is light gray, and the shading continues across pages and repeated print
			// calls.
			if (gray) {
				aktColor = Color.LIGHT_GRAY;
				gray = !gray;
			} else {
				aktColor = Color.WHITE;
				gray = !gray;
			}
			// Im Gesamtplan sind die letzten beiden Felder die Flags für die
			// Trennlinien und werden nicht als Spalten gedruckt.
                        
                        int offset = 0;
                        // The existing note describes offset. Column texts start at temp[1], and
                        // column i uses width spaltenbreitenPixel[i-1]. So spaltenbreiten needs at
                        // least temp.length - 1 - offset entries.
                        if(gesamtplan)
                            offset = 2;
                        
			for(int i = 1; i < temp.length - offset; i++){
				myDebug("Text " + i + ": >" + temp[i] + "<");
				
				g.setColor(aktColor);
				// The cell top is y - height + leading + descent + 1, which equals baseline -
				// ascent + 1, because height = ascent + descent + leading. The cell is one font
				// height tall.
				g.fillRect(x, 
						y - fm.getHeight() + fm.getLeading() + fm.getDescent() + 1, 
						spaltenbreitenPixel[i-1], fm.getHeight());

				g.setColor(Color.BLACK);
				g.drawRect(x, 
						y - fm.getHeight() + fm.getLeading() + fm.getDescent() + 1, 
						spaltenbreitenPixel[i-1], fm.getHeight());
				// Text starts paddingLeft inside the cell and is shortened to fit the cell width
				// minus that padding.
				g.drawString(verkuerzeString(temp[i], fm, spaltenbreitenPixel[i-1] - paddingLeft), x + paddingLeft, y);
                                
                                /**
                                 * hier die horizontalen Linien einfügen!
                                 */
                                if (trennlinien) {
                                    // The second-to-last field set to "true" draws a line one unit
                                    // below the cell top. The last field set to "true" draws one
                                    // at baseline + leading + descent. Both are inset 2 units on
                                    // each side.
                                    if (temp[temp.length - 2].equalsIgnoreCase("true")) {
                                        g.drawLine(x + 2, y + 1 - fm.getHeight() + fm.getLeading() + fm.getDescent() + 1, x + spaltenbreitenPixel[i - 1] - 2,
                                                        y + 1 - fm.getHeight() + fm.getLeading() + fm.getDescent() + 1);
                                    }
                                    if (temp[temp.length - 1].equalsIgnoreCase("true")) {
                                        g.drawLine(x + 2, y + fm.getLeading() + fm.getDescent(), x + spaltenbreitenPixel[i - 1] - 2, y + fm.getLeading() + fm.getDescent());
                                    }
                                }
				// Cells are laid out back to back, with no gap between them.
				x = x + spaltenbreitenPixel[i-1];
			}
		}

		/**
		 * Wandelt die prozentualen Spaltenbreiten in Pixle um. Mit diesem
		 * Verfahren ist es möglich, das Print-Verfahren verwenden zu können,
		 * jedoch auch alignmente Tabellenlizen zu setzen.
		 * 
		 * @param pf
		 *            Aktuelles Papierformat.
		 * @param spaltenbreiten
		 *            Prozentuale Verteilung der Spaltenbreiten.
		 * @return Verteilung der Spaltenbreiten in Pixle.
		 */
		private int[] prozent2pixel(PageFormat pf, int[] spaltenbreiten) {
			int[] pixels = new int[spaltenbreiten.length];
			int sum;
			sum = 0;

			for (int i = 0; i < spaltenbreiten.length; i++) {
				// Rounding each column up can overshoot. With width 508.32 and 50/30/20 percent,
				// the columns are 255, 153 and 102, a sum of 510.
				pixels[i] = (int) Math.ceil(pf.getImageableWidth()
						* 1.0
						* spaltenbreiten[i]
						* 1.0 / 100);
				System.out.print(pixels[i] + " ");

				sum = sum + pixels[i];
			}
			int diff = sum - (int) pf.getImageableWidth();
			if (diff > 0)
				pixels[(pixels.length - 1)] =pixels[(pixels.length - 1)] - (diff + 1);
			myDebug("");
			myDebug("SUMME: " + (sum - diff) + " BREITE GESAMT: "
					+ pf.getImageableWidth());
			return pixels;
		}
	}
}
