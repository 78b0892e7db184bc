/*
 * Modal dialog that lets the user pick one of the stored titles and leaves the choice in the
 * public field RET. getInstance creates the dialog on the first call only and shows it each time;
 * since the dialog is modal, setVisible blocks until it is disposed, so the caller reads RET after
 * getInstance returns. Each time the dialog is shown it reloads the titles from file into the
 * list. A double-click or the copy button maps the selected list index back to the loaded Titel
 * and closes the dialog.
 */
package druck;

import config.PConfig;

import datatypes.Titel;

import helper.Hilfsfunktionen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class TitelChooser extends JDialog {
	/**
	 * Single shared dialog; the parent passed on later calls is ignored once this is set.
	 */
	private static TitelChooser INSTANCE = null;
	private        ArrayList<Titel> alleTitel = new ArrayList<>();
	/**
	 * Chosen title, written only when the user confirms a real entry; closing the window leaves it
	 * unchanged.
	 */
	public         Titel RET;


	private TitelChooser(JFrame parent) {
		super(parent, true);
		initComponents();
		initFrame();
	}
	/**
	 * Returns only after the modal dialog is closed, because setVisible(true) blocks for a modal
	 * dialog.
	 */
	public static TitelChooser getInstance(JFrame parent) {
		if(INSTANCE == null)
			INSTANCE=new TitelChooser(parent);
		INSTANCE.setVisible(true);

		return INSTANCE;
	}


	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		jScrollPane1 = new JScrollPane();
		titelliste = new JList<>();
		copyTitel = new JButton();
		titelheader = new JLabel();

		// Closing via the window frame disposes the dialog without setting RET.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Titel wählen");
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent evt) {
				formComponentShown(evt);
			}
		});

		// Single selection ensures getSelectedIndex names exactly one title.
		titelliste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		titelliste.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				titellisteMouseClicked(evt);
			}
		});
		jScrollPane1.setViewportView(titelliste);

		copyTitel.setIcon(new ImageIcon(getClass().getResource("/resources/content-copy.png"))); // NOI18N
		copyTitel.setText("Titel übernehmen");
		copyTitel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				copyTitelActionPerformed(evt);
			}
		});

		titelheader.setText("Titel");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 695, Short.MAX_VALUE)
					.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGap(0, 0, Short.MAX_VALUE)
						.addComponent(copyTitel))
					.addGroup(layout.createSequentialGroup()
						.addComponent(titelheader)
						.addGap(0, 0, Short.MAX_VALUE)))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(titelheader)
				.addGap(18, 18, 18)
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
				.addGap(18, 18, 18)
				.addComponent(copyTitel)
				.addContainerGap())
		);

		pack();
	}// </editor-fold>


	/**
	 * Only a double-click on a selected row confirms; single clicks just select.
	 */
	private void titellisteMouseClicked(MouseEvent evt) {//GEN-FIRST:event_titellisteMouseClicked
		if(titelliste.getSelectedIndex()>=0){
			if(evt.getClickCount()==2){
				// When no titles exist, the list holds only the placeholder text while alleTitel
				// is empty, so this check prevents alleTitel.get(0) from failing.
				if(!titelliste.getSelectedValue().equals("noch keine gespeicherten Titel vorhanden")){
					// List rows were added in the same order as alleTitel in loadTitel, so the
					// list index is also the index into alleTitel.
					RET=alleTitel.get(titelliste.getSelectedIndex());
					this.dispose();
				}
			}
		}
	}//GEN-LAST:event_titellisteMouseClicked

	/**
	 * Same confirmation rule as the double-click handler, triggered by the button instead.
	 */
	private void copyTitelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyTitelActionPerformed
		// Prüfe, ob ein Element angeklickt wurde!
		if(titelliste.getSelectedIndex()>=0){
			if(!titelliste.getSelectedValue().equals("noch keine gespeicherten Titel vorhanden")){
				RET=alleTitel.get(titelliste.getSelectedIndex());
				this.dispose();
			}
		}
	}//GEN-LAST:event_copyTitelActionPerformed

	
	/**
	 * Titles are reloaded on every show, so titles saved since the last display appear.
	 */
	private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
		loadTitel();
	}//GEN-LAST:event_formComponentShown

	private void initFrame() {
		this.setIconImage(PConfig.getTaskbarIcon(this));
		// Replaces the header text "Titel" set in initComponents.
		titelheader.setText("Wählen Sie aus den letzten 10 Titeln aus.");
	}


	/**
	 * Builds a fresh model from the file on each call; the short form of each title is shown,
	 * while the full Titel objects stay in alleTitel for lookup by index.
	 */
	private void loadTitel(){
		DefaultListModel<String> model = new DefaultListModel<>();

		alleTitel = Hilfsfunktionen.loadTitelsFromFile();
		if(alleTitel.isEmpty()){
			// Placeholder row for an empty file; the handlers recognise it by this exact text, so
			// both strings must stay identical.
			model.addElement("noch keine gespeicherten Titel vorhanden");
		}else{
			for(Titel titel:alleTitel){
				model.addElement(titel.getShortForm());
			}
		}
		titelliste.setModel(model);
	}


	// Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
	private JButton          copyTitel;
	private JScrollPane      jScrollPane1;
	private JLabel           titelheader;
	private JList<String>    titelliste;
	// Ende Variablendeklaration//GEN-END:variables
}
