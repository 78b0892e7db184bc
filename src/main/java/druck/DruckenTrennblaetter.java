package druck;

import config.PConfig;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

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
 * Prints separator sheets. It splits inhalt into blocks of ZEILEN entries, makes one A4 page per
 * block and sends the pages through the print dialog on a worker thread.
 */
public class DruckenTrennblaetter  {
	private ArrayList<String> inhalt;
	private PrinterJob pjob;
	
	/**
	 * Entries per A4 page. The separator check in print() (i % 20) relies on 20 being the last
	 * index of a full page.
	 */
	final int ZEILEN=21;
	
	int sizeDefault = 30;
	int sizeDefaultNormal = 24;
	/**
	 * All rows use plain 24 pt and "name" rows use bold 30 pt. When printing, one unit is one
	 * point, 1/72 inch.
	 */
	private Font textfont = new Font("Arial", Font.PLAIN, sizeDefaultNormal);
	private Font textfontbold = new Font("Arial", Font.BOLD, sizeDefault);
	
	// inch
	double leftMargin = 0.6;
	double rightMargin = 0.6;
	double topMargin = 0.6;
	double bottomMargin = 0.6;

	int letzteZeile = 0;

	private String format = "portrait"; // default: Hochformat
	private String drucktyp = "Plan"; // default: Stundenpläne
	private int[] spaltenbreiten;
	private JLabel statustext;
	private boolean trennlinien = false;
	private boolean gesamtplan = false;
	

	public int getLetzteZeile() {
		return letzteZeile;
	}
	
	
	public void setLetzteZeile(int letzteZeile) {
		this.letzteZeile = letzteZeile;
	}
	
	// Konstruktor mit Übergabe des zu druckenden Textes und des Statuslabels
	public DruckenTrennblaetter(ArrayList<String> inhalt, JLabel statustext) {
		// The caller's list is kept as is and read later by the print thread, so it should not
		// change while printing runs.
		this.inhalt = inhalt;
		this.statustext = statustext;
		
		// Ausgabe der DRUCKDATEN zum Debuggen
		if (PConfig.getDebug()) {
			Hilfsfunktionen.myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
			for (int i=0;i<inhalt.size();i++) {
				Hilfsfunktionen.myDebug(i+": "+inhalt.get(i));
			}
			Hilfsfunktionen.myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
		}

		
		// Only a failure to start the thread arrives here. Errors during printing are handled
		// inside run().
		try {
			// INIT DRUCKER UND TEILERSTELLEN
			starteDruck();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Keine Verbindung zum Drucker", "Fehler", JOptionPane.ERROR_MESSAGE);
			Hilfsfunktionen.myDebug("Fehler beim Drucken: "+e.getLocalizedMessage());
		}

	}

	// Startet das Aufbereiten und Drucken der Seiten
	private void starteDruck() throws PrinterException {
		// Da das füllen des Arrays zunächst eine Weile dauern kann, starte den Prozess zum Erstellen und nachfolgenden Ausgeben jedes Plans in einem Thread
		Thread t = new Thread(runVerarbeitung1);
		t.start();
	}

	
	
	
	/**
	 * Field initialisers run before the constructor body, so this is already set when starteDruck()
	 * starts the thread.
	 */
	Runnable runVerarbeitung1 = new Runnable() {         
		public void run() {
			
			// Evtl. Progress Frame einblenden...
			GUI_Progress pgFrame = new GUI_Progress();
			MyProgressBar myPB = new MyProgressBar();
			myPB.setVisible(true);
			myPB.setMaximum(100);
			myPB.setString("drucke...");
			myPB.setIndeterminate(true);
			pgFrame.addToPanel(myPB);
			pgFrame.setMeldungstext("Seiten werden gedruckt. Bitte warten.");
			
			Hilfsfunktionen.myDebug("GET PRINTER");
			pjob = PrinterJob.getPrinterJob();

			// Create a new empty A4 PageFormat and
			// set the frame for the new page.
			Paper a4Paper = new java.awt.print.Paper();
			PageFormat pf = new PageFormat();
			/*
			 * 8.26, 11.69 is 21x29.7 cm (A4 standard format).
			 * However we specify inch here!!!
			 */
			double paperWidth = 8.26;
			double paperHeight = 11.69;
			// Print units are points. 8.26 x 11.69 in gives 594.72 x 841.68, and the 0.6 in
			// margins leave an imageable area of 508.32 x 755.28 starting at (43.2, 43.2).
			a4Paper.setSize(paperWidth * 72.0, paperHeight * 72.0);
			// Set margin for left, top, right and bottom
			a4Paper.setImageableArea(
					leftMargin * 72, 
					topMargin * 72,
					(paperWidth - leftMargin - rightMargin) * 72,
					(paperHeight - topMargin - bottomMargin) * 72);

			pf.setOrientation(PageFormat.PORTRAIT);
			pf.setPaper(a4Paper);

			Hilfsfunktionen.myDebug("+++ FORMAT: " + format);
			Hilfsfunktionen.myDebug("+++ PAGESIZE  : Höhe=" + a4Paper.getHeight() + " Breite=" + a4Paper.getWidth());
			Hilfsfunktionen.myDebug("+++ PAGEFORMAT: Höhe=" + pf.getImageableHeight() + " Breite=" + pf.getImageableWidth());

			// Create a book to hold the converted pages
			Book book = new Book();

			ArrayList<String> temp = new ArrayList<>();

			int i = 0;
			int j = 1;

			// Für jede Seite: erstelle ein TextPrintable, das in der Liste tpList gespeichert wird
			ArrayList<TextPrintable> tpList = new ArrayList<TextPrintable>();
			// i is the first index of the next block and j its 1-based number, so block j covers
			// indices i up to ZEILEN*j - 1. With 50 entries the blocks are 0-20, 21-41 and 42-49.
			// An empty inhalt gives no pages.
			while (i < inhalt.size()) {
				Hilfsfunktionen.myDebug("füge Zeilen hinzu...");
				temp = new ArrayList<String>();

				// zeilen werden jeweils einzeln hinzugefügt
				int z = i;
				
				Hilfsfunktionen.myDebug("Start: i="+i+" z="+z+" j="+j+" bis z < "+ZEILEN*j);
				while ((z < inhalt.size()) && (z < (ZEILEN*j))) {
					
					temp.add(inhalt.get(z));
					Hilfsfunktionen.myDebug("i="+i+" z="+z+" j="+j+"\t"+inhalt.get(z));
					
					z++;
				}
				j++;

				// Wenn der Block leer ist, abbrechen
				if (temp.isEmpty()) {
					// Paging stops at the first block that gets no entries.
					break;
				}

				// erstelle Printable Objekt mit bis zu ZEILEN Zeilen
				tpList.add(new TextPrintable(temp));
				i = i + ZEILEN;
				Hilfsfunktionen.myDebug("i=" + i + " inhalt.size()=" + inhalt.size());
			}

			// Alle TextPrintables anhängen
			for (int k = 0; k < tpList.size(); k++) {
				Hilfsfunktionen.myDebug("+++ hänge Seite an: " + k);
				book.append(tpList.get(k), pf);
			}

			// Every page carries the same PageFormat. The Book fixes the page count, so print() is
			// called once per page.
			pjob.setPageable(book);

			// A cancelled dialog or a PrinterException from print() sets abbruch, and the label
			// then shows the cancelled text.
			boolean abbruch = false;
			// Print the job if the user didn't cancel printing
			if (pjob.printDialog()) {
				try {
					Hilfsfunktionen.myDebug("Drucke...\n\n");
					// The progress frame appears only after the dialog is confirmed, and it is
					// disposed on both paths.
					pgFrame.setVisible(true);
					pjob.print();
				} catch (PrinterException e) { // The job did not successfully
					// complete
					Hilfsfunktionen.myDebug("Fehler im Druckdialog: "+e.getMessage()+"\n\n");				
					Hilfsfunktionen.myDebug("Printing aborted...");
					abbruch = true;
				}
			} else {
				Hilfsfunktionen.myDebug("Printing aborted...");
				abbruch = true;
			}
			// Evtl. Status anzeigen
			myPB.killPB();
			pgFrame.dispose();
			
			if (statustext != null) {
				if (abbruch) {
					statustext.setText("Das Drucken wurde abgebrochen.");
				} else {
					statustext.setText("Die Pläne wurden gedruckt.");
				}
			}

			
			
		}                                          
	};       


	
	

	/**
	 * Draws one page from entries of the form "typ###text". Typ "name" is drawn bold, and typ
	 * "protokoll" gets a separator line.
	 */
	class TextPrintable implements Printable {
		int[] spaltenbreitenPixel;
		FontMetrics fm;

		ArrayList<String> list;

		public TextPrintable(ArrayList<String> list) {
			Hilfsfunktionen.myDebug("TEXTPRINTABLE: " + list.size());
			this.list = list;
		}

		/**
		 * This always returns 0 (PAGE_EXISTS). The page count comes from the Book.
		 */
		public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
			Hilfsfunktionen.myDebug("PRINT Seite: " + pageIndex);

			// y position is lower left corner of text line.
			int x = (int) pageFormat.getImageableX();
			int y = (int) pageFormat.getImageableY();

			// ONLY DEBUG
			Hilfsfunktionen.myDebug("Startkoordinaten X=" + x + " Y=" + y);

			// Länge der Liste bestimmt die Anzahl der Zeilen
			Hilfsfunktionen.myDebug("Zeichne Zeilen: " + list.size());


			// FUER JEDE ZEILE
			for (int i = 0; i < list.size(); i++) {				
				Hilfsfunktionen.myDebug("### Zeichne Zeile: " + list.get(i) + " ###");
				
				// Trenne Typ und Text an "###"
				String[] temp = list.get(i).split("###");
				
				// Each entry needs "###" followed by non-empty text, otherwise temp[1] throws
				// ArrayIndexOutOfBoundsException.
				if (temp[0].equalsIgnoreCase("name")) {
					g.setFont(textfontbold);  
				} else {
					// Setze Normal Font fuer alle anderen Zeilen
					g.setFont(textfont);
				}

				fm = g.getFontMetrics();
				// y is the baseline. Each row moves it down by its own font height before drawing,
				// so the first baseline lies one row below the imageable top.
				y = y + fm.getAscent() + fm.getDescent() - fm.getLeading();

				// Zeitraum-Kennung " (ZP...)" abtrennen, Text kürzen und Kennung wieder anhängen
				if (temp[1].contains(" (ZP")) {
					// The marker must end the text, because the second-to-last character picks the
					// letter. "Deutsch (ZPN)" gives zusatz "N" and drops the last 5 characters
					// "(ZPN)". Without a letter the 4 characters "(ZP)" are dropped.
					String zusatz = "";
					Hilfsfunktionen.myDebug("untersuche String: "+temp[1]);
					// finde ein A,N,V für entspr. Zeitraum
					if (temp[1].charAt(temp[1].length()-2) == 'A') {
						temp[1] = temp[1].substring(0, temp[1].length()-5); // du also auch Leerzeichen hinten weg
						zusatz = "A";
					} else if (temp[1].charAt(temp[1].length()-2) == 'N') {
						temp[1] = temp[1].substring(0, temp[1].length()-5); // du also auch Leerzeichen hinten weg
						zusatz = "N";
					} else if (temp[1].charAt(temp[1].length()-2) == 'V') {
						temp[1] = temp[1].substring(0, temp[1].length()-5); // du also auch Leerzeichen hinten weg
						zusatz = "V";
					} else {
						temp[1] = temp[1].substring(0, temp[1].length()-4);
						zusatz = "";
					}
					// The text is cut to 400 points instead of 450 to leave room for the
					// re-appended marker.
					Hilfsfunktionen.myDebug("Zusatz="+zusatz);
					// TODO hardcodiert: wenn ein Fach verkürzt wird an das Limit von 450Pixel anpassen(!!!) sonst großer Spalt
					// OBACHT evtl ändern!!!
					g.drawString(  (verkuerzeString(temp[1],  fm, 400)+" (ZP"+zusatz+")"), x, y); 
				
				} else {
				
					// 450 Pixel - inkl. Leerzeichen
					g.drawString(  (verkuerzeString(temp[1],  fm, 450)), x, y);  
					
				}

				// Trennlinie nach Protokoll-Zeilen
				if (temp[0].equalsIgnoreCase("protokoll")) {
					// The separator is skipped after row 0 and row 20, the first and last rows of
					// a full page. Each line drawn adds 70 points of height.
					if (i % 20 != 0) {
					y=y+35;
					// The line ends at the right edge of the imageable area, and it starts at
					// x = 43.
					g.drawLine(x, y, (int) (pageFormat.getImageableX() + pageFormat.getImageableWidth()), y);
					y=y+35;
					} 
				}
			}

			return 0;

		}



		/**
		 * Returns the text unchanged if it is narrower than spaltenbreite. Otherwise it drops one
		 * more character per round from the end, trims and appends "..." until the result fits.
		 * The first round only appends "..." to the full text. spaltenbreite must exceed the width
		 * of "...", or substring runs out of range.
		 */
		private String verkuerzeString(String ttemp, FontMetrics fm, int spaltenbreite) {
			if (fm.stringWidth(ttemp) >= spaltenbreite) {
				String ttemp2 = ttemp;
				int b = 0;
				while (fm.stringWidth(ttemp2) >= spaltenbreite) {
					ttemp2 = (ttemp.substring(0, (ttemp.length() - b)).trim() + "...");
					b++;
				}
				ttemp = ttemp2;
			}
			return ttemp;
		}
		

	} // end of class TextPrintable

}
