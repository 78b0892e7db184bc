package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;
import datatypes.Undo;
import druck.PlaeneDrucken2_TrennblaetterEinzeln;

import helper.Hilfsfunktionen;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public final class GUI_Planeransicht extends JFrame {
   /**
    * Used as a stack through push. planerMouseDragged keeps at most one entry, a MOVE.
    */
   private ArrayDeque<Undo> undos = new ArrayDeque<>();
   private DB_Anfragen db;
   private Pruefung aktPruefung = null;
   private Pruefungsgruppe pgAusgewaehlt = null, pgAusgewaehltLetzte = null;
   private boolean sucheNachPlatz = false;
   /**
    * Row and column of the cell clicked last. -1 means no cell.
    */
   private int[] clickedCell = new int[] {-1, -1, -1000};
   public ArrayList<String> raumfilter = new ArrayList<>();
   /**
    * Alias of this, used where the frame is revalidated and repainted.
    */
   private GUI_Planeransicht pa = this;
   private boolean onlyHidePlaner = false;
   private long enteredtime;
   /**
    * Filled per column of the planer. Emptied whenever the room filter is chosen again.
    */
   private Map raeumeVonSpalten = new HashMap<>();
   private Map tageVonSpalten = new HashMap<>();
   private boolean tageRaeumeNeuZugeordnet = false;
   private JComboBox editProtokoll;
   private JComboBox editVorsitz;
   private JFrame extrasLizenz;
   private JFrame extrasUeber;
   private JLabel extrasUeberVersionshinweis;
   private JLabel extrasVersionshinweis;
   private JLabel hintOffenePruefungen;
   private JMenuItem menueLicence;
   private JMenuItem menuePlaeneDruckenBesucher;
   private JMenuItem menuePlaeneDruckenEinsaetze;
   private JMenuItem menuePlaeneDruckenFaecher;
   private JMenuItem menuePlaeneDruckenGesamt;
   private JMenuItem menuePlaeneDruckenGesamtAlpha;
   private JMenuItem menuePlaeneDruckenLaufzettel;
   private JMenuItem menuePlaeneDruckenLehrer;
   private JMenuItem menuePlaeneDruckenPruefling;
   private JMenuItem menuePlaeneDruckenPrueflingAuswahl;
   private JMenuItem menuePlaeneDruckenSchnell;
   private JMenuItem menuePlaeneDruckenTrennblaetter;
   private JMenuItem menuePlaeneDruckenTrennblaetterBogen;
   private JMenuItem menuePlaeneDruckenVerwahr;
   private JMenuItem menuePlaeneDruckenZusatzpruefungen;
   private JMenuItem menuePruefungenZusatz;
   private JTable planer;
   private JScrollPane planerPanelZeiten;
   private JScrollPane planerSP;


   /**
    * Delegates to the database check for whether anzahlZellen consecutive cells from zeit on are
    * free for that day and room.
    */
   private boolean istLeer(String tag, String raum, String zeit, int anzahlZellen) { //wurde durch DB_Anfragen.pruefeObZeitintervallFrei ersetzt

      return db.pruefeObZeitintervallFrei(tag, raum, zeit, anzahlZellen);

   }// end of istLeer


   private void infosPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_infosPropertyChange

      aktualisiereInfos();

   }//GEN-LAST:event_infosPropertyChange
   
   /**
    * Scrolling the planer moves the time column to the same vertical position.
    */
   private void planerComponentMoved(ComponentEvent evt) {//GEN-FIRST:event_planerComponentMoved
      // synchronisiere ScrollPane der Zeiten
      planerPanelZeiten.getVerticalScrollBar().setValue(planerSP.getVerticalScrollBar().getValue());
   }//GEN-LAST:event_planerComponentMoved

   private void af1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_af1ItemStateChanged
      fuellePruefungen();
   }//GEN-LAST:event_af1ItemStateChanged

   private void af2ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_af2ItemStateChanged
      fuellePruefungen();
   }//GEN-LAST:event_af2ItemStateChanged

   private void af3ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_af3ItemStateChanged
      fuellePruefungen();
   }//GEN-LAST:event_af3ItemStateChanged

   private void afSportItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_afSportItemStateChanged
      fuellePruefungen();
   }//GEN-LAST:event_afSportItemStateChanged

   private void menueSchnellsucheSActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueSchnellsucheSActionPerformed
      new GUI_SuchePruefungenAnzeigen("S", db).setVisible(true);
   }//GEN-LAST:event_menueSchnellsucheSActionPerformed

   private void menueSchnellsucheLActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueSchnellsucheLActionPerformed
      new GUI_SuchePruefungenAnzeigen("L", db).setVisible(true);
   }//GEN-LAST:event_menueSchnellsucheLActionPerformed

   private void menueLicenceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueLicenceActionPerformed
      // Guards against the action firing while the entry is disabled. Hiding the planer with
      // onlyHidePlaner true means no reload on return.
      if (menueLicence.isEnabled()) {
         this.setVisible(false);
         extrasLizenz.setVisible(true);
         onlyHidePlaner = true;
      }

   }//GEN-LAST:event_menueLicenceActionPerformed

   private void extrasLizenzComponentShown(ComponentEvent evt) {//GEN-FIRST:event_extrasLizenzComponentShown
      Hilfsfunktionen.centerFrame(extrasLizenz);
      extrasLizenz.setIconImage(PConfig.getTaskbarIcon(this));
      extrasVersionshinweis.setText("<html><center>" + PConfig.getCOPYRIGHT() + "</center></html>");
   }//GEN-LAST:event_extrasLizenzComponentShown

   private void menueDatenbestandLActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueDatenbestandLActionPerformed
      new GUI_LehrerAdd(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueDatenbestandLActionPerformed

   private void menuePruefungHinzuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePruefungHinzuActionPerformed
      new GUI_PruefungAdd(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menuePruefungHinzuActionPerformed

   private void menueReloadDBActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueReloadDBActionPerformed
      this.aktualisierePlaner();
      onlyHidePlaner = false;
   }//GEN-LAST:event_menueReloadDBActionPerformed
   

   private void menueBZLehrerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueBZLehrerActionPerformed
      GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
      importer.starterBlockzeiten.setVisible(true);
      this.setVisible(false);
      // Unlike the other import starters here, this leaves onlyHidePlaner false, so the planer
      // reloads on return.
      onlyHidePlaner = false;
   }//GEN-LAST:event_menueBZLehrerActionPerformed

   private void menueBZSchuelerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueBZSchuelerActionPerformed
      GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
      importer.starterBlockzeitenSuS.setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueBZSchuelerActionPerformed
   
   private void menueVorsitzendeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueVorsitzendeActionPerformed
      GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
      importer.starterVorsitzende.setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueVorsitzendeActionPerformed

   private void menueTageRaeumeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueTageRaeumeActionPerformed
      GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
      importer.starterTagRaum.setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = false;
      // Marks that days or rooms may have been reassigned while the planer was hidden.
      tageRaeumeNeuZugeordnet = true;
   }//GEN-LAST:event_menueTageRaeumeActionPerformed

   private void menueFachAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueFachAddActionPerformed
      new GUI_FachAdd(this, db).setVisible(true);
   }//GEN-LAST:event_menueFachAddActionPerformed

   private void menueFachDelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueFachDelActionPerformed
      new GUI_FachDel(this, db).setVisible(true);
   }//GEN-LAST:event_menueFachDelActionPerformed

   private void menueFachEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueFachEditActionPerformed
      new GUI_FachEdit(this, db).setVisible(true);
   }//GEN-LAST:event_menueFachEditActionPerformed

   private void menueRaumAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueRaumAddActionPerformed
      new GUI_RaumAdd(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueRaumAddActionPerformed

   private void menueTagAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueTagAddActionPerformed
      new GUI_TagAdd(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = false;
   }//GEN-LAST:event_menueTagAddActionPerformed

   private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown

      Hilfsfunktionen.myDebug(this, "\n\n+++ FORM COMP SHOWN Planeransicht\n\n");
      Hilfsfunktionen.myDebug(this, "ONLYHIDE: " + onlyHidePlaner);
   
      // onlyHidePlaner decides whether showing the frame again reloads everything. Handlers that
      // open a child frame set it to true when the child changes nothing shown in the plan, so
      // returning only revalidates and repaints. Handlers that leave it false force a full reload
      // with aktualisierePlaner.
      if (!onlyHidePlaner) {
         Hilfsfunktionen.myDebug(this, "--- aktualisiere Planeransicht ---");
         
         if (db.getAnzahlOffenerPruefungen() > 0) {
            hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
            hintOffenePruefungen.setEnabled(true);
            hintOffenePruefungen.setVisible(true);
         }
         else {
            hintOffenePruefungen.setText("Alle Prüfungen sind definiert.");
            hintOffenePruefungen.setEnabled(false);
            hintOffenePruefungen.setVisible(false);
         }
         aktualisierePlaner();
         
      }
      else {
         Hilfsfunktionen.myDebug(this, "--- aktualisiere Planeransicht NICHT ---");
         pa.validate();
         pa.repaint();
      }

      // Reset after every show, so the next show reloads again unless a handler sets the flag anew
      // before hiding the frame.
      onlyHidePlaner = false;

   }//GEN-LAST:event_formComponentShown

   /**
    * Synchronized so two preparations of the same frame do not interleave. The configuration is
    * loaded and the database vacuumed before the plan is filled.
    */
   private synchronized void prepareFrame() {
      this.initPlanFromConfig();

      db.doVacuum();

      //disable export of plans (ONLY full version)
      if (Hilfsfunktionen.checkLicence(PConfig.getVerzeichnis(), Hilfsfunktionen.MOD.VPLANER) != 0) {
         this.menuePlaeneDruckenGesamt.setEnabled(false);
         this.menuePlaeneDruckenGesamtAlpha.setEnabled(false);
         this.menuePlaeneDruckenBesucher.setEnabled(false);
         this.menuePlaeneDruckenPruefling.setEnabled(false);
         this.menuePlaeneDruckenLehrer.setEnabled(false);
         this.menuePlaeneDruckenSchnell.setEnabled(false);
         this.menuePlaeneDruckenFaecher.setEnabled(false);
         this.menuePlaeneDruckenPrueflingAuswahl.setEnabled(false);
         this.menuePlaeneDruckenVerwahr.setEnabled(false);
         this.menuePlaeneDruckenZusatzpruefungen.setEnabled(false);
         this.menuePlaeneDruckenEinsaetze.setEnabled(false);
         this.menuePlaeneDruckenLaufzettel.setEnabled(false);
         this.menuePlaeneDruckenTrennblaetter.setEnabled(false);
         this.menuePlaeneDruckenTrennblaetterBogen.setEnabled(false);
      } //end of planer licence

      // Same hint logic as in formComponentShown. The label is enabled only while open
      // examinations exist, and the click handler relies on that.
      if (db.getAnzahlOffenerPruefungen() > 0) {
         hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
         hintOffenePruefungen.setEnabled(true);
         hintOffenePruefungen.setVisible(true);
      }
      else {
         hintOffenePruefungen.setText("Alle Prüfungen sind definiert.");
         hintOffenePruefungen.setEnabled(false);
         hintOffenePruefungen.setVisible(false);
      }

      
      aktualisierePlaner();
      
   }

   /**
    * Reverse direction: scrolling the time column moves the planer, so both stay aligned whichever
    * one is scrolled.
    */
   private void anzZeitenComponentMoved(ComponentEvent evt) {//GEN-FIRST:event_anzZeitenComponentMoved

      Hilfsfunktionen.myDebug(this, "ZEITEN MOVED");
      //weist SS zuerst dem Planer die Verschiebung zu
      planerSP.getVerticalScrollBar().setValue(planerPanelZeiten.getVerticalScrollBar().getValue());

   }//GEN-LAST:event_anzZeitenComponentMoved

   private void editVorsitzActionPerformed(ActionEvent evt) {//GEN-FIRST:event_editVorsitzActionPerformed
      // With at most one entry there is nothing to choose, and without a selected group there is
      // no examination to update.
      if (pgAusgewaehlt != null && editVorsitz.getItemCount() > 1) {
         // Index 0 reloads the editor for the current examination instead of changing the
         // minute-taker list.
         if (this.editVorsitz.getSelectedIndex() == 0) {
            aktualisierePruefungseditor(aktPruefung.getPrNR());
         }
         else {
            Hilfsfunktionen.myDebug(this, "Bereinige Protokollanten");
            String temp = this.editVorsitz.getSelectedItem().toString();
            //prüfe, ob Vorsitzender bereits roter Eintrag ist
            if (temp.contains(" !")) {
               temp = temp.substring(0, temp.length() - 2);
            }

            //entferne Vorsitzenden aus der Protokollantenliste
            this.editProtokoll = this.removeSelectedLehrkraftFromList(temp, this.editProtokoll);
         }
      }
   }//GEN-LAST:event_editVorsitzActionPerformed

   private void menueRaumfilterAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueRaumfilterAllActionPerformed

      this.resetRaumFilter();

   }//GEN-LAST:event_menueRaumfilterAllActionPerformed

   private void menueRaumfilterSelectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueRaumfilterSelectActionPerformed
      // The column-to-room and column-to-day maps are emptied, so they are rebuilt for the new set
      // of columns after the filter changes. onlyHidePlaner stays false, so the reload happens
      // when the planer is shown again.
      raeumeVonSpalten = new HashMap<>();
      tageVonSpalten = new HashMap<>();

      onlyHidePlaner = false;
      new GUI_RaumFilter(this, db, raumfilter).setVisible(true);
      this.setVisible(false);
   }//GEN-LAST:event_menueRaumfilterSelectActionPerformed

   private void menuePGdefinierenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePGdefinierenActionPerformed
      GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
      importer.starterPG.setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = false;
   }//GEN-LAST:event_menuePGdefinierenActionPerformed
   
   private void extrasUeberComponentShown(ComponentEvent evt) {//GEN-FIRST:event_extrasUeberComponentShown
      Hilfsfunktionen.centerFrame(extrasUeber);
      extrasUeber.setIconImage(PConfig.getTaskbarIcon(this));
      extrasUeberVersionshinweis.setText("<html><center>" + PConfig.getCOPYRIGHT() + "</center></html>");
   }//GEN-LAST:event_extrasUeberComponentShown
   
   private void menueUeberActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueUeberActionPerformed
      extrasUeber.setVisible(true);
   }//GEN-LAST:event_menueUeberActionPerformed

   private void menueInkonsistenzenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueInkonsistenzenActionPerformed
      this.setVisible(false);
      onlyHidePlaner = true;
      new GUI_CheckImportedData(this, db).setVisible(true);
   }//GEN-LAST:event_menueInkonsistenzenActionPerformed

   private void menueListenFaecherActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueListenFaecherActionPerformed
      this.setVisible(false);
      new GUI_Listen_Faecher(this, db).setVisible(true);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueListenFaecherActionPerformed

   private void menueListenLehrerFaecherActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueListenLehrerFaecherActionPerformed
      this.setVisible(false);
      new GUI_Listen_LehrerFaecher(this, db).setVisible(true);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueListenLehrerFaecherActionPerformed

   private void menueListenVorsitzendeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueListenVorsitzendeActionPerformed
      this.setVisible(false);
      new GUI_Listen_Vorsitzende(this, db).setVisible(true);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueListenVorsitzendeActionPerformed

   private void menueDatenbestandLehrerFachAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueDatenbestandLehrerFachAddActionPerformed
      this.setVisible(false);
      onlyHidePlaner = true;
      new GUI_LehrerFachEdit(this, db).setVisible(true);
   }//GEN-LAST:event_menueDatenbestandLehrerFachAddActionPerformed

   private void menueKonfigurationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueKonfigurationActionPerformed
      this.setVisible(false);
      onlyHidePlaner = false;
      new GUI_Konfiguration(this, db).setVisible(true);
   }//GEN-LAST:event_menueKonfigurationActionPerformed

   private void menueListenPrueflingeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueListenPrueflingeActionPerformed
      this.setVisible(false);
      new GUI_Listen_PrueflingeMulti(this, db).setVisible(true);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueListenPrueflingeActionPerformed

   private void menueDatenbestandLehrernamenEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueDatenbestandLehrernamenEditActionPerformed
      onlyHidePlaner = true;
      this.setVisible(false);
      new GUI_LehrerNameEdit(this, db).setVisible(true);
   }//GEN-LAST:event_menueDatenbestandLehrernamenEditActionPerformed

   private void menuePlausibilitaetspruefungActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePlausibilitaetspruefungActionPerformed
      new GUI_Plausibilitaetspruefung(db).setVisible(true);
   }//GEN-LAST:event_menuePlausibilitaetspruefungActionPerformed

   private void menuePruefungLoeschenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePruefungLoeschenActionPerformed
      new GUI_PruefungDel(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = false;
   }//GEN-LAST:event_menuePruefungLoeschenActionPerformed

   private void filterMPItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_filterMPItemStateChanged
      fuellePruefungen();
   }//GEN-LAST:event_filterMPItemStateChanged

   private void filterPRItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_filterPRItemStateChanged
      fuellePruefungen();
   }//GEN-LAST:event_filterPRItemStateChanged

   private void planerMouseDragged(MouseEvent evt) {//GEN-FIRST:event_planerMouseDragged

      Hilfsfunktionen.myDebug(this, "TEST " + (pgAusgewaehlt == null) + " " + sucheNachPlatz);
      
      int col = this.pixel2col(evt.getX());
      int row = this.pixel2row(evt.getY());
      
      // The first drag event that leaves the cell stored in clickedCell turns the gesture into a
      // selection. From then on no group is moved, even if a group is selected.
      if (clickedCell != null && (row != clickedCell[0] || col != clickedCell[1])) {
         // Maus hat die angeklickte Zelle verlassen: nur markieren
         Hilfsfunktionen.myDebug(this, "--- nur markieren ---");
         this.planer.setSelectionBackground(new Color(184, 207, 229));
         this.pruefeObZusammenhaengendeGruppenGewaehlt();
      }
      else if (pgAusgewaehlt != null && !sucheNachPlatz) {
         // Set before anything else, so later drag events of the same gesture take the third
         // branch and only follow the mouse instead of deleting and resetting the group again.
         sucheNachPlatz = true;

         // loesche alle Zellen der gewaehlten PG, wenn welche
         if (this.loescheZellen()) {
            Hilfsfunktionen.myDebug(this, "TEST undo clear");
            // Cleared before the push, so the stack holds exactly one MOVE entry and only the
            // latest move can be undone.
            undos.clear();

            ArrayList<String> groups = db.getPGInfos4Undo(pgAusgewaehlt.getPgruppe());
            Hilfsfunktionen.myDebug(this, "HINWEIS group=" + groups.size());

            Hilfsfunktionen.myDebug(this, "TEST undo push MOVE");
            undos.push(new Undo(Undo.ACTION.ACTION_MOVE, groups));

            //
            // PG verschieben
            //

            String verschieben = db.getWertFromKonfigname("verschieben");

            // Only the exact value "1" resets the group completely. Any other value keeps a copy
            // of the group and its former chair and minute-taker.
            if (verschieben.equals("1")) {
               // PG vollstaendig loeschen, da wieder eingetragen wird
               db.resetPG(pgAusgewaehlt);

               fuellePruefungen();
            }
            else {
               // The copy and the examinations are taken before resetPG runs, so
               // pgAusgewaehltLetzte keeps the state from before the move.
               pgAusgewaehltLetzte = pgAusgewaehlt.copy();
               // Hole alle Pruefungen der aktuellen PG
               Pruefung[] pruefungenAlt = db.getPrueflinge(pgAusgewaehlt);

               for (Pruefung p : pruefungenAlt) {
                  // Speichern der alten Vorsitz/Protokollinfos
                  Hilfsfunktionen.myDebug(this, "INFO planerMouseDragged: " + p.getVorsitz() + " " +
                                                 p.getProtokoll());

                  // The current chair and minute-taker are saved into the Letzter fields of the
                  // objects read before the reset. These objects then go into the copy of the
                  // group.
                  p.setVorsitzLetzter(p.getVorsitz());
                  p.setProtokollLetzter(p.getProtokoll());

               }

               pgAusgewaehltLetzte.setAllePruefungenDerPG(pruefungenAlt);

               //ersetze Planer-Plan durch DB-Abbild im unverschobenen Zustand
               db.resetPG(pgAusgewaehlt);

               fuellePruefungen();

               // Handles the position right away, so the drag event that started the move also
               // updates the planer.
               planerMouseMoved(evt);
            }

         }
         else {
            Hilfsfunktionen.myDebug(this, "TEST do nothing");
         }
      }
      else if (pgAusgewaehlt != null && sucheNachPlatz) {
         planerMouseMoved(evt);
      }
      else {
         // keine PG gewaehlt
         Hilfsfunktionen.myDebug(this, "############ PG nicht ausgewählt");
         this.pruefeObZusammenhaengendeGruppenGewaehlt();
      }
      
}//GEN-LAST:event_planerMouseDragged

   private void menuePackNGoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePackNGoActionPerformed
      this.setVisible(false);
      onlyHidePlaner = true;
      new GUI_PackNGo(db, this).setVisible(true);
   }//GEN-LAST:event_menuePackNGoActionPerformed

   /**
    * onlyHidePlaner is not changed here, so whether the planer reloads on return depends on its
    * current value, which formComponentShown resets to false.
    */
   private void menuePrueflingeEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePrueflingeEditActionPerformed
      new GUI_PrueflingeNameEdit(this, db).setVisible(true);
      this.setVisible(false);
   }//GEN-LAST:event_menuePrueflingeEditActionPerformed

   private void menueKopplungenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueKopplungenActionPerformed
      // ToDO: prüfe, ob in Kopplungsgruppen Vorsitzende gleich Fachlehrer
      GUI_Kopplungsgruppen kopplungen = new GUI_Kopplungsgruppen(this, db);
      kopplungen.setVisible(true);
      onlyHidePlaner = true;
      this.setVisible(false);
   }//GEN-LAST:event_menueKopplungenActionPerformed

   private void hintOffenePruefungenMouseClicked(MouseEvent evt) {//GEN-FIRST:event_hintOffenePruefungenMouseClicked

      // The label is disabled when all examinations are defined, so a click then does nothing.
      // onlyHidePlaner is not set, so the planer reloads when shown again.
      if (hintOffenePruefungen.isEnabled()) {
         GUI_ImportUndErstkonfig importer = new GUI_ImportUndErstkonfig(db, this, true);
         importer.starterPG.setVisible(true);
         this.setVisible(false);
      }

   }//GEN-LAST:event_hintOffenePruefungenMouseClicked

   private void menueRaumDelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueRaumDelActionPerformed
      new GUI_RaumDel(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = false;
   }//GEN-LAST:event_menueRaumDelActionPerformed

   private void menueRaumRenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueRaumRenActionPerformed
      new GUI_RaumRen(this, db).setVisible(true);
      this.setVisible(false);

      // The room filter is replaced by the rooms in use, so any earlier manual room selection is
      // dropped.
      raumfilter = db.getRaeumeVerwendet();
      onlyHidePlaner = false;
   }//GEN-LAST:event_menueRaumRenActionPerformed

   private void menuePruefungVZeditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePruefungVZeditActionPerformed
      new GUI_PrueflingeVZedit(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menuePruefungVZeditActionPerformed

   private void menueICALexportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueICALexportActionPerformed
      new GUI_ICALexport(this, db).setVisible(true);
      this.setVisible(false);
      onlyHidePlaner = true;
   }//GEN-LAST:event_menueICALexportActionPerformed

   /**
    * enteredtime holds the moment the mouse entered the planer. It is 0 while the mouse is outside
    * (see planerMouseExited).
    */
   private void planerMouseEntered(MouseEvent evt) {//GEN-FIRST:event_planerMouseEntered
      enteredtime = System.currentTimeMillis();
   }//GEN-LAST:event_planerMouseEntered

   private void menuePruefungenZusatzActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePruefungenZusatzActionPerformed
      // The list of examinations is refilled after the import dialog's setVisible returns.
      if (menuePruefungenZusatz.isEnabled()) {
         new GUI_Datenimport_Zusatz(this, true, db).setVisible(true);
         fuellePruefungen();
      }
   }//GEN-LAST:event_menuePruefungenZusatzActionPerformed

   private void planerMouseExited(MouseEvent evt) {//GEN-FIRST:event_planerMouseExited
      enteredtime = 0;
   }//GEN-LAST:event_planerMouseExited

   private void menueSystemcheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menueSystemcheckActionPerformed

      // The system check is reached through getInstance rather than a constructor call.
      GUI_SystemCheck.getInstance(db);

   }//GEN-LAST:event_menueSystemcheckActionPerformed

   private void menuePlaeneDruckenTrennblaetterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuePlaeneDruckenTrennblaetterActionPerformed
      if (this.menuePlaeneDruckenTrennblaetter.isEnabled()) {
         this.setVisible(false);
         onlyHidePlaner = true;
         new PlaeneDrucken2_TrennblaetterEinzeln(db, this).setVisible(true);
      }

   }//GEN-LAST:event_menuePlaeneDruckenTrennblaetterActionPerformed
}
