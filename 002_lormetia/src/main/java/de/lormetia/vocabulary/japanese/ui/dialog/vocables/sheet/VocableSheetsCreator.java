/*
 * Builds one Swing panel per vocable for a vocable sheet and then hands the vocables and their
 * finished panels to a WithVocablePanesStartable. If the options say so, the constructor first
 * reorders the vocables with the configured shuffle type. create() starts with an empty pane list
 * and queues one task per vocable plus one final callback task. It then posts these tasks one by
 * one to the Swing event dispatch thread, calling SystemTools.sleep between posts. invokeLater
 * runs tasks in posting order, so the panes match the vocable order and the callback sees the
 * complete pane list.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.sheet;

import de.lormetia.basics.system.SystemTools;
import de.lormetia.vocabulary.japanese.common.data.VocablesShuffleType;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.tools.VocableListShuffler;
import de.lormetia.vocabulary.japanese.ui.components.VocableViewer;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.VocableWithInternaViewer;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.sheet.data.WithVocablePanesStartable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Arbeitet mit den Informationen über die darzustellenden Vokabeln im
 * Programmzusammenhang (Optionen, Daten, GUI ...) und mit dem GUI
 * zusammen, um in der Nische das Aussehen der Vokablen im Vokabelblatt
 * zu erstellen.
 *
 */
public class VocableSheetsCreator {

	/**
	 * Either the caller's list or the shuffler's result. The callback receives this list, so its
	 * order matches vocablePanes.
	 */
	private final List<Vocable> vocables;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	private final WithVocablePanesStartable startable;
	private final Point parentLocation;
	
	/**
	 * Filled only by the queued tasks on the event dispatch thread, then passed as-is to the
	 * callback.
	 */
	private List<Component> vocablePanes;
	private List<Runnable> runnables;

	/**
	 * The shuffle decision is made once here, so options changed later do not affect this sheet.
	 */
	public VocableSheetsCreator(List<Vocable> vocables,
			FumikoDataStructures dataStructures, FumikoUiObjects uiObjects,
			WithVocablePanesStartable startable, Point parentLocation) {
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.startable = startable;
		this.parentLocation = parentLocation;
		
		Options options = dataStructures.getOptions();				
		if (options.isUseVocablesShuffleTypeForShowingListsAndSheetsToo()) {
			VocablesShuffleType vocablesShuffleType = options.getVocablesShuffleType();
			VocableListShuffler shuffler = new VocableListShuffler(vocables, 
					vocablesShuffleType, dataStructures);
			shuffler.shuffle();
			this.vocables = shuffler.getVocables();
		} else {
			this.vocables = vocables;
		}
	}

	/**
	 * init must run before the tasks are queued, because every task appends to vocablePanes.
	 */
	public void create() {
		init();
		createRunnables();
		createVocablePanesInEdtLoop();
	}

	private void init() {
		vocablePanes = new ArrayList<Component>();
	}

	private void createRunnables() {
		runnables = new ArrayList<Runnable>();
		
		for (Vocable vocable : vocables) {
			// Each lambda captures its own vocable, so task i builds the pane for vocables.get(i).
			runnables.add(() -> createAndAddVocablePane(vocable));
		}
		
		// Added last and therefore posted last, so it runs after every pane task; for three
		// vocables it sees three panes.
		runnables.add(() -> startable.runWithVocablePanes(vocables,
				vocablePanes));
	}

	private void createAndAddVocablePane(Vocable vocable) {
		Component vocablePane = createVocablePane(vocable);
		vocablePanes.add(vocablePane);
	}

	private Component createVocablePane(Vocable vocable) {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createPureVocablePane(vocable), BorderLayout.CENTER);
		// The option is read for each pane, and without it the pane holds only the vocable view.
		if (dataStructures.getOptions().isShowDetailsButtonInVokabelblattDarstellung()) {
			panel.add(createDetailsButton(vocable), BorderLayout.SOUTH);
		}
		return panel;
	}

	private Component createPureVocablePane(Vocable vocable) {
		Options options = dataStructures.getOptions();
		InternalDataRequester internalDataRequester = dataStructures.getInternalDataRequester();
		VocableViewer viewer = new VocableViewer(options);
		// The viewer shows the vocable together with its internal data from the
		// InternalDataRequester.
		viewer.showVocable(vocable, internalDataRequester.getInternalDataForVocable(vocable));
		return viewer.getPanel();
	}

	private Component createDetailsButton(Vocable vocable) {
		JButton detailsButton = new JButton("Details anzeigen");
		// Each click opens a new viewer for the vocable bound to that button.
		detailsButton.addActionListener(event -> showDetails(vocable));
		return detailsButton;
	}

	private void showDetails(Vocable vocable) {
		new VocableWithInternaViewer(vocable, dataStructures, uiObjects,
				parentLocation).setVisible(true);
	}

	/**
	 * Posts the tasks in list order, calling SystemTools.sleep after each post.
	 */
	private void createVocablePanesInEdtLoop() {
		for (Runnable runnable : runnables) {
			SwingUtilities.invokeLater(runnable);
			SystemTools.sleep(5);
		}
	}

}
