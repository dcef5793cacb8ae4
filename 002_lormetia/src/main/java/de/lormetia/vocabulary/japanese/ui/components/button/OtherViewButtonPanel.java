/*
 * Offers three buttons that open the same vocables and description in a single-vocable view, a
 * list view or a sheet view, and tells the reactor after each opening. The first two dialogs are
 * built and shown directly on the click. The sheet view is built on a background thread by
 * VocableSheetsCreator, and its callback creates the dialog. The informer's long-time process
 * spans that background work, from the click until the callback or the failure handler ends it.
 */
package de.lormetia.vocabulary.japanese.ui.components.button;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.lister.VocabularyListerDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.sheet.VocableSheetsCreator;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.sheet.VocabularySheetDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.single.SingleVocableVocabularyViewerDialog;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Die Schalter, mit denen man dieselben Vokabeln in einer anderen Darstellung öffnet: einzeln,
 * als Liste oder als Vokabelblatt. Die Darstellung, in der der Schalter steht, schaltet ihren
 * eigenen Schalter ab; nach dem Öffnen einer anderen Darstellung erfährt sie das über den
 * ViewButtonPressedReactor.
 */
public class OtherViewButtonPanel {

	private final List<Vocable> vocables;
	private final ViewButtonPressedReactor reactor;
	private final String description;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	private final LongTimeProcessInformer informer;

	private final JPanel panel;
	private final JButton einzeldarstellungButton;
	private final JButton listenDarstellungButton;
	private final JButton vokabelblattDarstellungButton;

	public OtherViewButtonPanel(List<Vocable> vocables, ViewButtonPressedReactor reactor, String description,
			FumikoDataStructures dataStructures, FumikoUiObjects uiObjects, LongTimeProcessInformer informer) {
		this.vocables = vocables;
		this.reactor = reactor;
		this.description = description;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.informer = informer;

		panel = new JPanel();
		einzeldarstellungButton = new JButton("Einzeldarstellung");
		listenDarstellungButton = new JButton("Listendarstellung");
		vokabelblattDarstellungButton = new JButton("Vokabelblattdarstellung");

		init();
	}

	private void init() {
		einzeldarstellungButton.addActionListener(event -> showEinzeldarstellung());
		listenDarstellungButton.addActionListener(event -> showListenDarstellung());
		vokabelblattDarstellungButton.addActionListener(event -> showVokabelblattDarstellung());

		// One row with one column per button and a 3 px horizontal gap.
		panel.setLayout(new GridLayout(1, 0, 3, 0));
		panel.add(einzeldarstellungButton);
		panel.add(listenDarstellungButton);
		panel.add(vokabelblattDarstellungButton);
	}

	public void disableEinzeldarstellungButton() {
		einzeldarstellungButton.setEnabled(false);
	}

	public void disableListenDarstellungButton() {
		listenDarstellungButton.setEnabled(false);
	}

	public void disableVokabelblattDarstellungButton() {
		vokabelblattDarstellungButton.setEnabled(false);
	}

	private void showEinzeldarstellung() {
		new SingleVocableVocabularyViewerDialog(vocables, description, dataStructures, uiObjects).setVisible(true);
		reactor.otherViewOpened();
	}

	private void showListenDarstellung() {
		new VocabularyListerDialog(vocables, description, dataStructures, uiObjects, uiObjects.getGuiLocation(),
				informer).setVisible(true);
		reactor.otherViewOpened();
	}

	/**
	 * Das Erzeugen der Vokabelblätter kann dauern, es läuft daher in einem eigenen Thread, das
	 * Blatt erscheint danach im Event-Dispatch-Thread. Auf jedem Weg wird der lange Prozess
	 * wieder beendet.
	 */
	private void showVokabelblattDarstellung() {
		informer.startLongTimeProcess("Öffne Blattdarstellung mit " + NumberString.taupu(vocables.size())
				+ " Vokabeln");
		// Starts a plain new thread on every click. Pressing again while a creation runs starts a
		// second, independent one.
		new Thread(() -> createSheetPanesInOwnThread()).start();
		// The reactor is notified right after the thread starts. It therefore runs before the
		// sheet exists, and also when its creation later fails.
		reactor.otherViewOpened();
	}

	private void createSheetPanesInOwnThread() {
		try {
			// create() hands the vocables and panes to show to the callback. The callback is the
			// only place where the sheet dialog is built.
			new VocableSheetsCreator(vocables, dataStructures, uiObjects,
					(sheetVocables, sheetPanes) -> showSheetInEdt(sheetVocables, sheetPanes),
					uiObjects.getGuiLocation()).create();
		} catch (Exception exception) {
			// Uses the EDT variant because this catch runs on the background thread.
			GuiTools.informUserInEdt("Hier ging etwas schief",
					"Bei der Erzeugung der Panel für die Blattdarstellung gab es ein Problem.");
			// Ends the process only when the creator itself fails. On success the callback ends
			// it.
			informer.endLongTimeProcess();
		}
	}

	private void showSheetInEdt(List<Vocable> sheetVocables, List<Component> sheetPanes) {
		try {
			VocabularySheetDialog dialog = new VocabularySheetDialog(sheetVocables, sheetPanes, description,
					dataStructures, uiObjects, informer, uiObjects.getGuiLocation());
			dialog.setVisible(true);
			dialog.requestFocus();
		} catch (Exception exception) {
			// This variant takes the panel as its parent, unlike the catch on the background
			// thread.
			GuiTools.informUser(panel, "Hier ging etwas schief",
					"Bei der Anzeige der Blattdarstellung gab es ein Problem.");
		}
		// Sits outside the try, so the process ends whether the dialog opened or failed.
		informer.endLongTimeProcess();
	}

	public JPanel getPanel() {
		return panel;
	}

}
