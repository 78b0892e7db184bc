package druck;

import config.PConfig;

import constants.MyConstants;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import static helper.Hilfsfunktionen.myDebug;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.JLabel;

/**
 * Druckt eine Druckliste mit Spalten aus Drucken2_Konfiguration_Spalten auf
 * A4-Seiten (eigener Thread, wie DruckenGross). Jede Zeile hat die Form
 * "typ###feld###feld...": h1, h2, sub, name, normal, defhead, def, copy,
 * licence, print, newpage sowie BLOCKANFANG/BLOCKENDE (der Block wird nicht
 * getrennt, wenn er auf eine Seite passt). Die Zellen einer Tabellenzeile
 * gehören der Reihe nach zu den angezeigten Spalten.
 */
public class Drucken2 {

	// Rand in inch
	double leftMargin = 0.6;
	double rightMargin = 0.6;
	double topMargin = 0.6;
	double bottomMargin = 0.6;

	int paddingLeft = 2;
	int abstandFooter = 5;

	private final ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten = new ArrayList<>();
	private final String format;
	private final String drucktyp;
	private final boolean planartUndSeitenzahlen;
	private final ArrayList<String> inhalt;
	private final JLabel statustext;
	private final boolean ueberschriftenJedeSeite;
	private final boolean tabellenkopfJedeSeite;

	// Fonts definieren
	private final Font headerfont1;
	private final Font headerfont2;
	private final Font subtextfont;
	private final Font namefont;
	private final Font textfont;
	private final Font tableheadfont;
	private final Font footerfont;

	// merk-Variable für die grau/weiße Zeilenfarbe der Tabelle
	private boolean gray = true;

	/**
	 * @param spalten Spalten des Plans; gedruckt werden die angezeigten
	 * @param format "portrait", sonst Querformat
	 * @param drucktyp Planart (wird mit den Seitenzahlen gedruckt)
	 * @param planartUndSeitenzahlen Planart und "Seite x von y" auf jede Seite
	 * @param druckListe die Zeilen
	 * @param statusMeldungen Statuszeile des Fensters (darf null sein)
	 * @param trennlinien derzeit ohne Wirkung (kein Aufrufer setzt es)
	 * @param schriftgroesse "klein", "normal" oder "groß"
	 * @param ueberschriftenJedeSeite Überschriften auf Folgeseiten wiederholen
	 * @param tabellenkopfJedeSeite Tabellenkopf auf Folgeseiten wiederholen
	 * @param schriftart "san-serif" oder "serif"
	 * @param b12 derzeit ohne Wirkung
	 * @param b13 derzeit ohne Wirkung
	 */
	public Drucken2(ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten, String format, String drucktyp, boolean planartUndSeitenzahlen, ArrayList<String> druckListe, JLabel statusMeldungen, boolean trennlinien, String schriftgroesse, boolean ueberschriftenJedeSeite, boolean tabellenkopfJedeSeite, String schriftart, boolean b12, boolean b13) {
		for (Drucken2_Konfiguration_Spalten.Spalte spalte : spalten) {
			if (spalte.wirdAngezeigt()) {
				this.spalten.add(spalte);
			}
		}
		this.format = format;
		this.drucktyp = drucktyp;
		this.planartUndSeitenzahlen = planartUndSeitenzahlen;
		this.inhalt = druckListe;
		this.statustext = statusMeldungen;
		this.ueberschriftenJedeSeite = ueberschriftenJedeSeite;
		this.tabellenkopfJedeSeite = tabellenkopfJedeSeite;

		int groesse = 10;
		if (MyConstants.SCHRIFT_KLEIN.equalsIgnoreCase(schriftgroesse)) {
			groesse = 8;
		} else if (MyConstants.SCHRIFT_GROSS.equalsIgnoreCase(schriftgroesse)) {
			groesse = 12;
		}
		String familie = "serif".equalsIgnoreCase(schriftart) ? Font.SERIF : Font.SANS_SERIF;
		headerfont1 = new Font(familie, Font.BOLD, groesse + 6);
		headerfont2 = new Font(familie, Font.BOLD, groesse + 4);
		subtextfont = new Font(familie, Font.PLAIN, groesse + 2);
		namefont = new Font(familie, Font.BOLD, groesse + 4);
		textfont = new Font(familie, Font.PLAIN, groesse);
		tableheadfont = new Font(familie, Font.BOLD, groesse);
		footerfont = new Font(familie, Font.PLAIN, 7);

		if (PConfig.getDebug()) {
			myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
			for (int i = 0; i < inhalt.size(); i++) {
				myDebug(i + ": " + inhalt.get(i));
			}
			myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
		}

		// wie DruckenGross: die Arbeit läuft auf einem eigenen Thread
		new Thread(runVerarbeitung).start();
	}

	Runnable runVerarbeitung = new Runnable() {
		@Override
		public void run() {
			// Fortschrittsanzeige
			GUI_Progress pgFrame = new GUI_Progress();
			MyProgressBar myPB = new MyProgressBar();
			myPB.setVisible(true);
			myPB.setMaximum(100);
			myPB.setString("drucke...");
			myPB.setIndeterminate(true);
			pgFrame.addToPanel(myPB);
			pgFrame.setMeldungstext("Seiten werden gedruckt. Bitte warten.");

			PrinterJob pjob = PrinterJob.getPrinterJob();
			PageFormat pf = getPageFormat();

			ArrayList<ArrayList<String>> seiten = teileInSeiten(pf);
			Book book = new Book();
			for (int i = 0; i < seiten.size(); i++) {
				book.append(new TextPrintable(seiten.get(i), i + 1, seiten.size()), pf);
			}
			myDebug("Anzahl Seiten: " + book.getNumberOfPages());
			pjob.setPageable(book);

			boolean abbruch = false;
			if (pjob.printDialog()) {
				try {
					pgFrame.setVisible(true);
					pjob.print();
				} catch (Exception e) {
					myDebug("Fehler beim Drucken: " + e.getLocalizedMessage());
					abbruch = true;
				}
			} else {
				myDebug("Printing aborted...");
				abbruch = true;
			}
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
	 * A4 mit den Rändern; alles außer "portrait" ergibt Querformat.
	 */
	private PageFormat getPageFormat() {
		double paperWidth = 8.26; /* inches */
		double paperHeight = 11.69; /* inches */
		Paper a4Paper = new Paper();
		a4Paper.setSize(paperWidth * 72.0, paperHeight * 72.0);
		a4Paper.setImageableArea(leftMargin * 72.0, topMargin * 72.0,
				(paperWidth - leftMargin - rightMargin) * 72.0,
				(paperHeight - topMargin - bottomMargin) * 72.0);
		PageFormat pf = new PageFormat();
		pf.setOrientation(format.equalsIgnoreCase("portrait") ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE);
		pf.setPaper(a4Paper);
		return pf;
	}

	private static String typ(String zeile) {
		return zeile.split("###")[0].toLowerCase();
	}

	private static boolean istUeberschrift(String typ) {
		return typ.equals("h1") || typ.equals("h2") || typ.equals("name");
	}

	/**
	 * Liefert die Schrift für einen Zeilentyp.
	 */
	private Font getFont(String typ) {
		switch (typ) {
			case "h1":
				return headerfont1;
			case "h2":
				return headerfont2;
			case "sub":
				return subtextfont;
			case "name":
				return namefont;
			case "defhead":
				return tableheadfont;
			case "copy":
			case "licence":
			case "print":
				return footerfont;
			default:
				return textfont;
		}
	}

	/**
	 * Höhe einer Zeile auf dem Papier (Marken und newpage haben keine Höhe).
	 */
	private int hoehe(String zeile, Graphics g) {
		String typ = typ(zeile);
		if (typ.equals("newpage") || typ.equals("blockanfang") || typ.equals("blockende")) {
			return 0;
		}
		int h = g.getFontMetrics(getFont(typ)).getHeight();
		if (typ.equals("copy")) {
			h += abstandFooter;
		} else if (typ.equals("def") || typ.equals("defhead")) {
			h += 2;
		}
		return h;
	}

	/**
	 * Teilt die Druckliste in Seiten. Bei einem automatischen Umbruch werden je
	 * nach Einstellung die letzten Überschriften und der letzte Tabellenkopf
	 * auf der neuen Seite wiederholt.
	 */
	ArrayList<ArrayList<String>> teileInSeiten(PageFormat pf) {
		Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
		int maxHoehe = (int) pf.getImageableHeight();
		if (planartUndSeitenzahlen) {
			maxHoehe -= g.getFontMetrics(footerfont).getHeight() + abstandFooter;
		}

		ArrayList<ArrayList<String>> seiten = new ArrayList<>();
		ArrayList<String> seite = new ArrayList<>();
		int summe = 0;
		// zuletzt gedruckte Überschriften (h1, h2, name) und Tabellenkopf
		ArrayList<String> ueberschriften = new ArrayList<>();
		String tabellenkopf = null;
		boolean ueberschriftGeradeGelesen = false;

		for (int i = 0; i < inhalt.size(); i++) {
			String zeile = inhalt.get(i);
			String typ = typ(zeile);

			// eine Seite nur aus Blockmarken zählt als leer
			if (typ.equals("newpage")) {
				if (summe > 0) {
					seiten.add(seite);
					seite = new ArrayList<>();
					summe = 0;
				}
				continue;
			}

			// Höhe der Zeile bzw. des ganzen Blocks; ein Block, der nicht auf eine
			// Seite passt, läuft wie einzelne Zeilen weiter
			int benoetigt = hoehe(zeile, g);
			if (typ.equals("blockanfang")) {
				for (int j = i + 1; j < inhalt.size() && !typ(inhalt.get(j)).equals("blockende"); j++) {
					benoetigt += hoehe(inhalt.get(j), g);
				}
				if (benoetigt > maxHoehe) {
					benoetigt = 0;
				}
			}

			if (summe > 0 && summe + benoetigt > maxHoehe) {
				seiten.add(seite);
				seite = new ArrayList<>();
				summe = 0;
				// ein Block bringt seine Überschriften selbst mit
				if (!typ.equals("blockanfang")) {
					ArrayList<String> wiederholung = new ArrayList<>();
					if (ueberschriftenJedeSeite && !istUeberschrift(typ)) {
						wiederholung.addAll(ueberschriften);
					}
					if (tabellenkopfJedeSeite && tabellenkopf != null && typ.equals("def")) {
						wiederholung.add(tabellenkopf);
					}
					for (String w : wiederholung) {
						seite.add(w);
						summe += hoehe(w, g);
					}
				}
			}

			if (istUeberschrift(typ)) {
				if (!ueberschriftGeradeGelesen) {
					ueberschriften.clear();
				}
				ueberschriften.add(zeile);
				tabellenkopf = null;
				ueberschriftGeradeGelesen = true;
			} else if (!typ.equals("blockanfang") && !typ.equals("blockende") && !typ.equals("sub")) {
				ueberschriftGeradeGelesen = false;
			}
			if (typ.equals("defhead")) {
				tabellenkopf = zeile;
			}

			seite.add(zeile);
			summe += hoehe(zeile, g);
		}
		if (summe > 0) {
			seiten.add(seite);
		}
		g.dispose();
		return seiten;
	}

	/**
	 * Eine Seite des Drucks.
	 */
	class TextPrintable implements Printable {

		private final ArrayList<String> list;
		private final int seitenNr;
		private final int seitenAnzahl;

		TextPrintable(ArrayList<String> list, int seitenNr, int seitenAnzahl) {
			this.list = list;
			this.seitenNr = seitenNr;
			this.seitenAnzahl = seitenAnzahl;
		}

		@Override
		public int print(Graphics g, PageFormat pf, int pageIndex) {
			// jede Seite des Book hat ihr eigenes TextPrintable; die Zebrafarbe beginnt
			// bei jedem Aufruf neu, damit mehrfaches Zeichnen dasselbe Ergebnis liefert
			gray = true;
			int x = (int) pf.getImageableX();
			int y = (int) pf.getImageableY();
			for (String zeile : list) {
				y += makeRow(zeile, g, pf, x, y);
			}
			if (planartUndSeitenzahlen) {
				g.setFont(footerfont);
				FontMetrics fm = g.getFontMetrics();
				int yFuss = (int) (pf.getImageableY() + pf.getImageableHeight()) - fm.getDescent();
				g.setColor(Color.BLACK);
				g.drawString(drucktyp, x, yFuss);
				String seitenText = "Seite " + seitenNr + " von " + seitenAnzahl;
				g.drawString(seitenText, (int) (pf.getImageableX() + pf.getImageableWidth()) - fm.stringWidth(seitenText), yFuss);
			}
			return Printable.PAGE_EXISTS;
		}

		/**
		 * Zeichnet eine Zeile ab der Oberkante y und liefert ihre Höhe.
		 */
		private int makeRow(String zeile, Graphics g, PageFormat pf, int x, int y) {
			String typ = typ(zeile);
			int h = hoehe(zeile, g);
			if (h == 0) {
				return 0;
			}
			String[] temp = zeile.split("###");
			String text = temp.length > 1 ? temp[1] : "";
			g.setFont(getFont(typ));
			g.setColor(Color.BLACK);
			FontMetrics fm = g.getFontMetrics();
			int basis = y + fm.getAscent();
			switch (typ) {
				case "h1":
				case "h2":
				case "sub":
				case "name":
				case "normal":
					g.drawString(text, x, basis);
					break;
				case "copy":
					basis += abstandFooter;
					// fall through
				case "licence":
				case "print":
					g.drawString(text, x + (int) Math.round(pf.getImageableWidth() / 2 - fm.stringWidth(text) / 2.0), basis);
					break;
				default:
					makeTableRow(g, temp, typ.equals("defhead"), pf, x, y, h);
			}
			return h;
		}

		/**
		 * Zeichnet eine Tabellenzeile: eine Zelle je angezeigter Spalte, Breiten
		 * anteilig nach Spalte.getBreite().
		 */
		private void makeTableRow(Graphics g, String[] temp, boolean kopf, PageFormat pf, int x, int y, int h) {
			FontMetrics fm = g.getFontMetrics();
			Color farbe;
			if (kopf) {
				farbe = Color.GRAY;
			} else {
				farbe = gray ? Color.LIGHT_GRAY : Color.WHITE;
				gray = !gray;
			}
			int summe = 0;
			for (Drucken2_Konfiguration_Spalten.Spalte s : spalten) {
				summe += s.getBreite();
			}
			int breiteGesamt = (int) pf.getImageableWidth() - 1;
			int links = x;
			int bisher = 0;
			for (int i = 0; i < spalten.size(); i++) {
				bisher += spalten.get(i).getBreite();
				int rechts = x + breiteGesamt * bisher / summe;
				int breite = rechts - links;
				g.setColor(farbe);
				g.fillRect(links, y, breite, h);
				g.setColor(Color.BLACK);
				g.drawRect(links, y, breite, h);
				String zelle = (i + 1 < temp.length) ? temp[i + 1] : "";
				g.drawString(Hilfsfunktionen.verkuerzeString(zelle, fm, breite - 2 * paddingLeft), links + paddingLeft, y + 1 + fm.getAscent());
				links = rechts;
			}
		}
	}
}
