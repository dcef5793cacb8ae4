package de.lormetia.vocabulary.japanese.ui.listcommander;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.twosidecommander.ui.TwoSideCommander;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.common.persistence.data.HistoricalOwnListPersistanceDataList;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.VocableWithInternaDialog;
import de.lormetia.vocabulary.japanese.ui.listcommander.list.OwnListDisplayer;
import de.lormetia.vocabulary.japanese.ui.listcommander.selector.OwnListSelector;

/**
 * Der Listen-Commander für die eigenen Listen: auf jeder Seite wird eine eigene Liste gewählt und
 * angezeigt, zwischen den Seiten werden Vokabeln kopiert, verschoben und gelöscht, innerhalb einer
 * Liste verschoben. Jede Änderung wird sofort gespeichert.
 * <p>
 * Jede Seite merkt sich die dort gewählten Listen in ihrer eigenen Historie in den Optionen und
 * zeigt beim nächsten Start die zuletzt gewählte. Links lässt sich auch die Vereinigung aller
 * Listen einer Auswahl ("Alle ...") zeigen, etwa als Quelle zum Kopieren; sie ist keine eigene
 * Liste, Änderungen an ihr werden also nicht gespeichert.
 */
public class OwnListCommander {

	private static final String TITLE = "Listen-Commander für die eigenen Listen";

	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;

	private final TwoSideCommander commander;
	private final OwnListDisplayer leftListDisplayer;
	private final OwnListDisplayer rightListDisplayer;

	/**
	 * Nothing is shown until start is called. The constructor only prepares the commander and the
	 * two displayers.
	 */
	public OwnListCommander(VocabularyTrainerGui gui, FumikoDataStructures dataStructures,
			FumikoUiObjects uiObjects) {
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		// The commander opens at the main window's position.
		commander = new TwoSideCommander(TITLE, gui.getLocation(), gui.getProgramImage());
		// Both displayers call back into this object to show details and to store changes.
		leftListDisplayer = new OwnListDisplayer(this);
		rightListDisplayer = new OwnListDisplayer(this);
	}

	/**
	 * Zeigt den modalen Commander und kehrt erst zurück, wenn er geschlossen ist. Ohne eigene
	 * Listen gibt es nichts zu bearbeiten, dann wird nur ein Hinweis gezeigt.
	 */
	public void start() {
		if (dataStructures.getOwnLists().getOwnLists().isEmpty()) {
			GuiTools.informUser(uiObjects.getWindowAsComponent(), "Keine eigenen Listen",
					"Es gibt noch keine eigenen Listen, die im Listen-Commander bearbeitet werden könnten.");
			return;
		}

		// Die Displayer brauchen den Commander als Informer, bevor die Selektoren ihnen die erste
		// Liste geben.
		commander.setLeftListDisplayer(leftListDisplayer);
		commander.setRightListDisplayer(rightListDisplayer);

		Options options = dataStructures.getOptions();
		// Only the left side offers the "Alle ..." union. The right side always shows a real own
		// list.
		commander.setLeftListSelector(createSelector(leftListDisplayer,
				options.getHistoricalLeftOwnListsInListCommander(), true));
		commander.setRightListSelector(createSelector(rightListDisplayer,
				options.getHistoricalRightOwnListsInListCommander(), false));

		commander.enableToggableMovingButtons();
		commander.createGui();
		commander.setVisible(true);
	}

	/**
	 * Hat der Selektor keine zuletzt gewählte Liste gefunden, wird die Liste gezeigt, die seine
	 * Auswahlfelder zuerst anbieten, damit jede Seite eine Liste hat.
	 */
	private OwnListSelector createSelector(OwnListDisplayer displayer,
			HistoricalOwnListPersistanceDataList historicalOwnLists, boolean allowSelectAll) {
		// The callback captures this side's displayer and history, so a choice on one side never
		// reaches the other.
		OwnListSelector selector = new OwnListSelector(dataStructures, uiObjects, historicalOwnLists,
				ownList -> ownListSelected(displayer, historicalOwnLists, ownList), commander);
		if (allowSelectAll) {
			selector.allowSelectAll();
		}
		selector.createSelector();
		// Only the callback sets the displayer's list. Null therefore means that no list has been
		// selected on this side so far.
		if (null == displayer.getOwnList()) {
			selector.refillComboboxes();
		}
		return selector;
	}

	/** Nur echte eigene Listen kommen in die Historie, nicht die zusammengesetzten. */
	private void ownListSelected(OwnListDisplayer displayer, HistoricalOwnListPersistanceDataList historicalOwnLists,
			OwnList ownList) {
		displayer.setOwnList(ownList);
		// The list is set before it is read and shown, so the displayer shows the list just
		// chosen.
		displayer.readAndShowList();
		// The union of a selection is not among the own lists, so only real lists end up in the
		// history.
		if (dataStructures.getOwnLists().getOwnLists().contains(ownList)) {
			historicalOwnLists.addOwnListData(ownList.toOwnListPersistanceData());
		}
	}

	public void showVocableDetails(Vocable vocable) {
		new VocableWithInternaDialog(vocable, dataStructures, uiObjects, commander.getLocation()).setVisible(true);
	}

	/** Speichert die eigenen Listen nach einer Änderung durch den Commander. */
	public void storeOwnLists() {
		// Stores all own lists, not just the changed one.
		dataStructures.getOwnLists().storeOwnLists();
	}

}
