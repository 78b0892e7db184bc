/*
 * Final step of the import: once the frame is shown, a background thread prepares the
 * BlockzeitenStundenplan table, maps each lesson number to a range of database time indices and
 * saves one row per index for each timetable entry. The constructor must hand over all data before
 * the frame is shown, because formComponentShown launches runVerarbeitung, which reads those
 * fields. The mapping comes from rechneUnterrichtszeitenZuZeiten, which relies on getVon, getBis
 * and vergleicheZeiten. Progress and results are written to the meldungen text area, and beenden
 * stays disabled until the run ends or fails.
 */
package mirevia;

import config.PConfig;

import constants.MyConstants;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;
import helper.MyProgressBar;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class GUI_4_SaveData extends JFrame
{

	private DB_Anfragen db;
	/**
	 * Timetable entries, each split at '#' into abbreviation, weekday number, lesson number and
	 * optional extra information, e.g. "ABC#2#3#info".
	 */
	private ArrayList<String> listeMitStunden = null;
	/**
	 * Lesson start times as hour:minute strings, index i belonging to lesson i+1; zeitenEnde must
	 * hold at least as many end times, indexed the same way, for the conversion loop to read them.
	 */
	private String[] zeiten;
	private String[] zeitenEnde;
	private int maxStunde = 0;
	/**
	 * Set when the table cannot be emptied or created; it stops all saving in runVerarbeitung.
	 */
	private boolean error = false;

	private final MyConstants.ABWOCHEN_TYP abw;

	public GUI_4_SaveData(DB_Anfragen db, ArrayList<String> listeMitStunden, String[] zeiten, String[] zeitenEnde, int maxStunde, MyConstants.ABWOCHEN_TYP abw)
	{
		// initComponents runs first so the frame is packed before initFrame centers it; the fields
		// are assigned before any show event can start runVerarbeitung, which reads them.
		initComponents();
		
		this.db = db;
		this.abw = abw;
		this.listeMitStunden = listeMitStunden;
		this.zeiten = zeiten;
		this.zeitenEnde = zeitenEnde;
		this.maxStunde = maxStunde;
		
		initFrame();

	}

	private void initFrame()
	{
		setIconImage(PConfigImporter.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);
	}

	private void initComponents() {

        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        meldungen = new JTextArea();
        beenden = new JButton();
        jLabel2 = new JLabel();
        fortschritt = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Speicherung");
        // Showing the frame is what triggers the whole save run through formComponentShown.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Noto Sans", 0, 24)); // NOI18N
        jLabel1.setText("Schritt 4/4: Speicherung");
        jLabel1.setFocusable(false);

        meldungen.setEditable(false);
        meldungen.setColumns(20);
        meldungen.setLineWrap(true);
        meldungen.setRows(5);
        meldungen.setWrapStyleWord(true);
        meldungen.setDoubleBuffered(true);
        jScrollPane1.setViewportView(meldungen);

        beenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/application-exit.png"))); // NOI18N
        beenden.setText("beenden");
        // Disabled until runVerarbeitung finishes or reports a failure, so the button cannot close
        // the frame mid-run.
        beenden.setEnabled(false);
        beenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                beendenActionPerformed(evt);
            }
        });

        jLabel2.setText("Die Daten werden verarbeitet.");

        // Holds the progress bar that runVerarbeitung adds at run time.
        fortschritt.setLayout(new java.awt.GridLayout(1, 1));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
                    .addComponent(fortschritt, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(beenden))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel2))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addGap(11, 11, 11)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fortschritt, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beenden)
                .addContainerGap())
        );

        pack();
    }

	private void formComponentShown(ComponentEvent evt) {
		// Processing runs in its own thread instead of inside this event handler, which would
		// otherwise hold the event dispatch thread until every entry is saved; each showing of the
		// frame starts another run.
		Thread t = new Thread(runVerarbeitung);
		t.start();
	}

	private void beendenActionPerformed(ActionEvent evt) {
		// The button is only enabled once the run ends or fails, so the frame is disposed only
		// then.
		if (beenden.isEnabled())
		{
			dispose();
		}
	}

	/**
	 * Steps: prepare the table (bar at 16, then 33 since 100 / 3 is integer division, then 50),
	 * build the conversion table (66), save entries with a second bar counting entries, then
	 * report results (83, 100). A failure while preparing the table skips everything after it and
	 * only enables beenden.
	 */
	Runnable runVerarbeitung = new Runnable()
	{

		@Override
		public void run()
		{
			MyProgressBar myPB = new MyProgressBar();
			myPB.setVisible(true);
			myPB.setMaximum(100);
			myPB.setMinimum(0);
			myPB.setStringPainted(true);
			fortschritt.add(myPB);
			fortschritt.setVisible(true);

			myPB.updateValue(16);
			meldungen.append("Prüfe die Blockzeiten-Tabelle:\n");

			//prüfe, ob die Tabelle bereits vorhanden ist
			if (db.pruefeTabelle("BlockzeitenStundenplan"))
			{
				myPB.updateValue(100 / 3);
				meldungen.append("Die Tabelle ist vorhanden.\n");
				// An existing table is emptied so the import replaces old rows rather than adding
				// to them.
				if (db.leereTable("BlockzeitenStundenplan"))
				{
					myPB.updateValue(200 / 4);
					meldungen.append("Die Tabelle wurde vorbereitet.\n");
				} else
				{
					meldungen.append("FEHLER: Das Leeren der Tabelle in der Datenbank ist fehlgeschlagen.\n");
					error = true;
					beenden.setEnabled(true);
				}
			} else
			{
				// A missing table is created instead; on success the bar stays at 33 until the
				// conversion table is built.
				myPB.updateValue(100 / 3);
				//tabelle existiert noch nicht, anlegen

				if (db.createTableBlockzeitenStundenplan())
				{
					meldungen.append("Die Tabelle ist noch nicht vorhanden. Lege Tabelle an.\nTabelle wurde vorbereitet.\n");
				} else
				{
					meldungen.append("FEHLER: Das Anlegen der Tabelle ist fehlgeschlagen.\n");
					beenden.setEnabled(true);
					error = true;
				}

			}
			Hilfsfunktionen.myDebug("Fehler: "+error);
			if (!error)
			{

				// Database time entries; their position is the index stored for each block, and
				// field 1 of each is read as a time.
				ArrayList zeitenAusDB = db.getZeiten();

				// Row i holds the comma-separated database time indices covered by lesson i+1,
				// e.g. "2,3"; rows at or beyond zeiten.length stay null.
				String[] umrechnungstabelle = rechneUnterrichtszeitenZuZeiten(zeiten, zeitenEnde,
						zeitenAusDB, maxStunde);
				myPB.updateValue(2 * 100 / 3);
				meldungen.append("Die Umrechnungstabelle wurde erstellt.\n");
				Hilfsfunktionen.myDebug("Umrechnungstabelle");
				Hilfsfunktionen.myDebug("UZeit\tPZeit(en)");
				Hilfsfunktionen.myDebug("------------------------------");
				if (PConfig.getDebug())
				{
					for (int i = 0; i < umrechnungstabelle.length; i++)
					{
						Hilfsfunktionen.myDebug((i + 1) + "\t" + umrechnungstabelle[i]);
					}
				}
				String[] eintrag = new String[3];
				String kuerzel, wochentagNr, zusatzinfos;
				int lNr;
				int uStunde;
				// Both lists keep each abbreviation once: unknown ones here, ones with at least
				// one saved block in gespeicherteEintraege.
				ArrayList<String> errorKuerzelNotFound = new ArrayList<>();
				ArrayList<String> gespeicherteEintraege = new ArrayList<>();

				// A separate small undecorated, always-on-top frame shows per-entry progress, its
				// maximum being the number of entries.
				JFrame pgFrame = new JFrame("Fortschritt");
				MyProgressBar myPB2;

				//MyProgressBar im JFrame
				myPB2 = new MyProgressBar();
				myPB2.setVisible(true);
				myPB2.setMaximum(listeMitStunden.size());
				pgFrame.add(myPB2);

				pgFrame.setAlwaysOnTop(true);
				pgFrame.setUndecorated(true);
				pgFrame.setSize(200, 20);
				pgFrame.setIconImage(PConfigImporter.getTaskbarIcon(this));
				Hilfsfunktionen.centerFrame(pgFrame);
				pgFrame.setVisible(true);

				meldungen.append("Speichere Daten. Dies kann eine Weile dauern, bitte warten.\n");
				String[] pZeitenTemp;
				uStunde = -1;
				lNr = -1;
				for (int i = 0; i < listeMitStunden.size(); i++)
				{
					myPB2.updateValue(i + 1);
					try {
					Hilfsfunktionen.myDebug("bearbeite Eintrag: " + listeMitStunden.get(i));
					// For "ABC#2#3" the extra information becomes an empty string.
					eintrag = listeMitStunden.get(i).split("#");
					kuerzel = eintrag[0];
					wochentagNr = eintrag[1];
					uStunde = Integer.parseInt(eintrag[2]);

					if (eintrag.length > 3)
					{
						zusatzinfos = eintrag[3];
					} else
					{
						zusatzinfos = "";
					}

						// A result of -1 marks an unknown abbreviation; such entries are collected
						// for the report and nothing is saved for them.
						lNr = db.getLNrFromKuerzelAlsInt(kuerzel);
						if (lNr == -1)
						{

							//Kürzel nicht gefunden
							//erfasse einzigartige kürzel
							if (!errorKuerzelNotFound.contains(kuerzel))
							{
								errorKuerzelNotFound.add(kuerzel);
							}
						} else
						{
							// Lesson numbers beyond the table length, and those of 0 or below, are
							// skipped without any message to the user.
							if (uStunde > umrechnungstabelle.length)
							{
								//stunde nicht gefunden
							} else
							{
								if (uStunde <= 0)
								{
									Hilfsfunktionen.myDebug("INFO überspringe, da uStunde <= 0");
								} else
								{
									// Lesson 3 reads row 2; a row "2,3" saves two rows, one per
									// database time index, each with the same teacher number,
									// weekday and extra information.
									pZeitenTemp = umrechnungstabelle[uStunde - 1].split(",");
									Hilfsfunktionen.myDebug("TEST: uStunde=" + uStunde);
									Hilfsfunktionen.myDebug("zugehörige Zeiten: " + umrechnungstabelle[uStunde - 1]);

									for (String pZeit1 : pZeitenTemp)
									{
										db.saveBlockzeitenVonStundenplan(lNr, Integer.parseInt(wochentagNr), pZeit1, zusatzinfos);
										//erfasse einzigartige Kürzel, die Stunden haben
										if (!gespeicherteEintraege.contains(kuerzel))
										{
											gespeicherteEintraege.add(kuerzel);
										}
									}
								}
							}
						}
					} catch (NullPointerException ex)
					{
						// A NullPointerException, for example from a null row of the conversion
						// table, is only logged, and the loop goes on with the next entry.
						Hilfsfunktionen.myDebug("Fehler in runVerarbeitung: "+ex.getLocalizedMessage());
					}
				}
				// The separate progress frame is closed before the summary is written.
				myPB2.killPB();
				pgFrame.dispose();

				myPB.updateValue(83);

				//gespeicherte Einträge einfügen
				if (!gespeicherteEintraege.isEmpty())
				{
					meldungen.append("\nDie Stunden folgender Kürzel wurden erfasst:\n");
					// Sorted by String comparison, so the order is case-sensitive, with uppercase
					// letters before lowercase.
					gespeicherteEintraege.sort((Object o1, Object o2) -> o1.toString().compareTo(o2.toString()));
					for (int i = 0; i < gespeicherteEintraege.size(); i++)
					{
						meldungen.append(gespeicherteEintraege.get(i) + "\n");

					}
					meldungen.append("--------------------------\nAnzahl: " + gespeicherteEintraege.size() + "\n");
				}
				myPB.updateValue(100);
				if (!errorKuerzelNotFound.isEmpty())
				{
					meldungen.append("\n\nFür folgende Kürzel konnte kein passender Eintag in der Datenbank gefunden werden:\n");
					errorKuerzelNotFound.sort((Object o1, Object o2) -> o1.toString().compareTo(o2.toString()));
					for (int i = 0; i < errorKuerzelNotFound.size(); i++)
					{
						meldungen.append(errorKuerzelNotFound.get(i) + "\n");
					}
					meldungen.append("--------------------------\nAnzahl: " + errorKuerzelNotFound.size() + "\n");
				}

				beenden.setEnabled(true);
				meldungen.append("\n\nZusammenfassung:");
				// Both counts are of distinct abbreviations, not of timetable entries or of saved
				// rows.
				meldungen.append("\nErfasste Einträge: " + gespeicherteEintraege.size());
				meldungen.append("\nVerworfene Einträge: " + errorKuerzelNotFound.size());
				meldungen.append("\n\nImport abgeschlossen.");
				// Scrolls to the end so the summary is visible.
				jScrollPane1.getVerticalScrollBar().setValue(jScrollPane1.getVerticalScrollBar().getMaximum());
				// The database connection is closed only on this success path.
				db.db_close();
				myPB.killPB();

			} else
			{
				meldungen.append("FEHLER: Es sind Fehler aufgetreten. Die Daten konnten nicht gespeichert werden. Bitte prüfen Sie die Datenbankverbindung und versuchen Sie es erneut.\n");
				beenden.setEnabled(true);
			}

		}
	};

    private JButton beenden;
    private JPanel fortschritt;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JTextArea meldungen;

	/**
	 * Row i lists every index from von to bis, where von is the first database index whose time is
	 * after the lesson start and bis the first whose time is at or after the lesson end. With
	 * times 08:00, 08:45 and 09:30 at indices 1 to 3 and a lesson from 08:00 to 09:30, von is 2
	 * and bis is 3, giving "2,3". If von exceeds bis, the row is an empty string.
	 */
	private String[] rechneUnterrichtszeitenZuZeiten(String[] zeiten, String[] zeitenEnde, ArrayList zeitenAusDB, int maxStunde)
	{
		String[] umrechnungstabelle = new String[zeitenAusDB.size()];
		int von = -1;
		int bis = -1;
		String temp = "";
		Hilfsfunktionen.myDebug("Anzahl Zeiten in DB: " + zeitenAusDB.size());
		for (int i = 0; i < zeitenAusDB.size(); i++)
		{
			// Only indices below zeiten.length get a row. The rest of the array, sized by the
			// database list, stays null. With 4 lesson times and 10 database times, rows 0 to 3
			// are filled.
			if (i < zeiten.length)
			{
				temp = "";

				Hilfsfunktionen.myDebug("\nverarbeite: " + zeiten[i] + "-" + zeitenEnde[i]);

				//hole pZeit, ab der die Schulstunde beginnt
				Hilfsfunktionen.myDebug("suche VON...");
				von = getVon(zeitenAusDB, zeiten[i]);
				Hilfsfunktionen.myDebug("VON: " + von);

				if (von < 0)
				{
					von = 0;
				}

				//hole pZeit, bei der die Schulstunde zu ende sein muss
				Hilfsfunktionen.myDebug("\nsuche BIS...");
				bis = getBis(zeitenAusDB, zeitenEnde[i]);
				
				Hilfsfunktionen.myDebug("VON: " + von + " BIS: " + bis+"\n");
				//schreibe Bereich von VON bis BIS in String
				for (int j = von; j <= bis; j++)
				{
					temp = temp + j + ",";
				}
				// Removes the trailing comma, so "2,3," becomes "2,3".
				if (temp.length() > 0)
				{
					temp = temp.substring(0, temp.length() - 1);
				}
				umrechnungstabelle[i] = temp;
			}
		}
		return umrechnungstabelle;
	}

	/**
	 * suche, in welcher pZeit der Block, der mit gegebener Uhrzeit beginnt, beginnt
	 * und gib das Ergebnis als Int zurück
	 * @param zeitenAusDB
	 * @param zeit
	 * @return int mit zugehöriger pZeit, Anzahl der Zeiten wenn nicht gefunden
	 */
	private int getVon(ArrayList zeitenAusDB, String zeit)
	{
		// Index 0 of zeitenAusDB is never compared, because the search starts at 1.
		int i = 1;
		for (i = 1; i < zeitenAusDB.size(); i++)
		{
			// A result above 0 means zeit is earlier than the database time, so a start equal to a
			// database time moves on to the next index.
			if (vergleicheZeiten(zeit, Hilfsfunktionen.trenneString(zeitenAusDB.get(i).toString(), "#")[1]) > 0)
			{
				return i;
			}
		}
		// When no later time exists, this is the list size, or 1 when the list has at most one
		// entry.
		return i;
	}

	/**
	 * Same search as getVon but also accepting equality: returns the first index from 1 whose time
	 * is at or after zeit, the list size if there is none, or 1 for a list of at most one entry.
	 * An end of 09:30 against 08:00, 08:45, 09:30 stops at index 3.
	 */
	private int getBis(ArrayList zeitenAusDB, String zeit)
	{
		int i = 1;
		for (i = 1; i < zeitenAusDB.size(); i++)
		{
			if (vergleicheZeiten(zeit, Hilfsfunktionen.trenneString(zeitenAusDB.get(i).toString(), "#")[1]) >= 0)
			{
				return i;
			}
		}
		return i;
	}

	/**
	 * vergleiche beide Zeiten
	 * @param zeit1
	 * @param zeit2
	 * @return int: 1 für zeit1 < zeit2; -1 für zeit1 > zeit2; 0 für zeit1=zeit2
	 */
	private int vergleicheZeiten(String zeit1, String zeit2)
	{
		Hilfsfunktionen.myDebug("vergleiche Zeiten: " + zeit1 + " und " + zeit2);
		// Each time is split at ':' and the hour, then the minute, are compared as integers, so
		// "8:05" and "08:05" compare equal; a non-numeric part throws NumberFormatException.
		String[] zeit1a = Hilfsfunktionen.trenneString(zeit1, ":");
		String[] zeit2a = Hilfsfunktionen.trenneString(zeit2, ":");
		// Every branch below overwrites this, so the default case of the debug switch is not
		// reached.
		int ergebnis = -2;

		//prüfe h
		if (Integer.parseInt(zeit1a[0]) < Integer.parseInt(zeit2a[0]))
		{
			//zeit1< zeit2
			ergebnis = 1;
		} else if (Integer.parseInt(zeit1a[0]) == Integer.parseInt(zeit2a[0]))
		{
			//prüfe min
			if (Integer.parseInt(zeit1a[1]) < Integer.parseInt(zeit2a[1]))
			{
				ergebnis = 1;
			} else if (Integer.parseInt(zeit1a[1]) == Integer.parseInt(zeit2a[1]))
			{
				ergebnis = 0;
			} else
			{
				ergebnis = -1;
			}
		} else
		{
			//min unnötig, da h größer
			ergebnis = -1;
		}

		// Only logs; the result is returned unchanged.
		if (PConfig.getDebug())
		{
			switch (ergebnis)
			{
				case -1:
					Hilfsfunktionen.myDebug(zeit1 + ">" + zeit2);
					break;
				case 0:
					Hilfsfunktionen.myDebug(zeit1 + "=" + zeit2);
					break;
				case 1:
					Hilfsfunktionen.myDebug(zeit1 + "<" + zeit2);
					break;
				default:
					Hilfsfunktionen.myDebug("Fehler");
					break;
			}
		}
		return ergebnis;
	}

}
