/*
 * Non-modal window that lists all kanji sets as bars in three columns, with buttons to add a new
 * set, check set integrity and close. createAndShowBars rebuilds every bar from kanjiSets and runs
 * after each change to that list. The bars receive this dialog as a KanjiSetBarsRefresher, so they
 * can remove a set and its file and then ask for the rebuild. Closing, by the button or the
 * window, saves all sets through the logic.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjiset;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.KanjiSet;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.ui.components.bars.KanjiSetBar;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjiset.check.KanjiSetIntegrityChecker;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class KanjiSetManagementDialog
	extends NonModalFrameDialogBase
	implements KanjiSetBarsRefresher {

	private static final Dimension DIALOG_DIMENSION = new Dimension(1550, 800);

	/**
	 * Number of columns in the bar grid; bars fill one column before moving to the next.
	 */
	private static final int NUMBER_OF_COLUMNS = 3;

	private final VocabularyTrainerLogic logic;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	/**
	 * Set list taken from the data structures; adding or deleting a set changes this list.
	 */
	private final List<KanjiSet> kanjiSets;

	private final List<KanjiSetBar> bars;
	private final JPanel barsPanel;
	/**
	 * One vertically stacked panel per column, placed in barsPanel's grid.
	 */
	private final List<JPanel> singleBarsPanels;
	private final JButton okButton;

	public KanjiSetManagementDialog(
			VocabularyTrainerLogic logic,
			FumikoDataStructures dataStructures,
			FumikoUiObjects uiObjects,
			Point parentLocation) {
		super(parentLocation,
				uiObjects.getProgramImage(),
				"Verwaltung der Kanji-Mengen",
				DIALOG_DIMENSION);
		addClosingWindowListener(() -> quit());
		addEscapeBehaviour();
		this.logic = logic;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		kanjiSets = dataStructures.getKanjiSets();
		bars = new ArrayList<>();
		barsPanel = new JPanel();
		singleBarsPanels = new ArrayList<>();
		okButton = new JButton();
		init();
		createAndShowBars();
		fillDialog();
	}

	private void init() {
		initBarsPanel();
	}

	private void initBarsPanel() {
		// Zero rows lets the grid add rows as needed; it only ever holds the column panels.
		barsPanel.setLayout(new GridLayout(0, NUMBER_OF_COLUMNS, 2, 2));
		for (int i = 0; i < NUMBER_OF_COLUMNS; i++) {
			JPanel singleColumnPanel = new JPanel();
			singleColumnPanel.setLayout(new VerticalLayout(0, 3));
			singleBarsPanels.add(singleColumnPanel);
			barsPanel.add(singleColumnPanel);
		}
	}

	private void createAndShowBars() {
		bars.clear();
		for(int i = 0; i < NUMBER_OF_COLUMNS; i++) {
			singleBarsPanels.get(i).removeAll();
		}
		// One name list built per rebuild and handed to every bar.
		List<String> names = new ArrayList<>();
		for (KanjiSet kanjiSet : kanjiSets) {
			names.add(kanjiSet.getName());
		}
		// Example: 7 sets give ceil(7/3) = 3 bars per column, so indices 0–2 go to column 0, 3–5
		// to column 1 and 6 to column 2. Rounding up keeps actualColumn below NUMBER_OF_COLUMNS.
		// With no sets the value is 0, but the loop then never divides by it.
		int barsPerColumn = (int) Math.ceil(kanjiSets.size() * 1.0 / NUMBER_OF_COLUMNS);
		int actualIndex = 0;
		for (KanjiSet kanjiSet : kanjiSets) {
			KanjiSetBar bar = new KanjiSetBar(
					kanjiSet,
					names,
					this,
					logic,
					dataStructures,
					uiObjects,
					() -> getLocation());
			bars.add(bar);
			int actualColumn = actualIndex / barsPerColumn;
			singleBarsPanels.get(actualColumn).add(bar.getPanel());
			actualIndex += 1;
		}
		barsPanel.invalidate();
		barsPanel.validate();
		barsPanel.repaint();
		// Resizes the window to fit the rebuilt bars.
		pack();
	}

	@Override
	protected void populateDialog() {
		add(createUpperButtonPart(), BorderLayout.NORTH);
		add(GuiTools.createScrollPane(barsPanel), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
		// Deferred to a later event so the focus request runs after the current setup has
		// finished.
		SwingUtilities.invokeLater(() -> okButton.requestFocus());
	}

	private Component createUpperButtonPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createNewKanjiSetButton(), BorderLayout.WEST);
		panel.add(createCheckKanjiSetIntegrityButton(), BorderLayout.EAST);
		return panel;
	}

	private Component createNewKanjiSetButton() {
		JButton button = new JButton("Neue Kanji-Menge hinzufügen");
		button.addActionListener(e -> addNewKanjiList());
		return button;
	}

	/**
	 * A blank entry cancels, and a name equal to an existing one is refused. Any other name
	 * becomes a new empty set; the list is then sorted and the bars rebuilt. The entered text is
	 * compared as returned, without trimming.
	 */
	private void addNewKanjiList() {
		List<String> names = new ArrayList<>();
		for (KanjiSet set : kanjiSets) {
			names.add(set.getName());
		}
		String title = "Den Namen der neuen Kanji-Menge eingeben";
		String message = "Bitte den Namen der neuen Kanji-Menge eingeben.";
		String enteredName = GuiTools.askUserToEnterAStringValue(getWindowAsComponent(), title, message);
		if(enteredName.isBlank()) {
			return;
		} else {
			if(names.contains(enteredName)) {
				String informTitle = "Der Name ist bereits vergeben";
				String informText = "Den Name '" + enteredName + "' ist bereits vergeben.";
				GuiTools.informUser(getWindowAsComponent(), informTitle, informText);
				return;
			} else {
				KanjiSet newSet = new KanjiSet(enteredName);
				kanjiSets.add(newSet);
				KanjiSet.sort(kanjiSets);
			}
		}
		createAndShowBars();
	}

	private Component createCheckKanjiSetIntegrityButton() {
		JButton button = new JButton("Kanji-Mengen Integrität überprüfen");
		button.addActionListener(e -> checkKanjiSetIntegrity());
		return button;
	}

	private void checkKanjiSetIntegrity() {
		KanjiSetIntegrityChecker.checkKanjiSetsIntegrityWithSuccessInfo(
				kanjiSets,
				getWindowAsComponent(),
				getLocation());
	}

	private Component createButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createQuitButton(), BorderLayout.EAST);
		return panel;
	}

	private Component createQuitButton() {
		okButton.setText("Beenden");
		okButton.addActionListener(e -> quit());
		return okButton;
	}

	/**
	 * Saving here means changes made through the bars are written whenever the dialog closes, by
	 * button or window.
	 */
	private void quit() {
		saveKanjiLists();
		closeDialog();
	}

	private void saveKanjiLists() {
		logic.saveKanjiSets();
	}


	/**
	 * Removes the set from the list and deletes its file if one exists; the bars are rebuilt only
	 * when refreshKanjiSetBars is called.
	 */
	@Override
	public void deleteKanjiSetFromListAndFileFromDisk(KanjiSet kanjiSet) {
		kanjiSets.remove(kanjiSet);
		String filename = kanjiSet.determineFilename();
		if(FileHelper.isFile(filename)) {
			FileHelper.deleteFile(filename);
		}
	}

	@Override
	public void refreshKanjiSetBars() {
		createAndShowBars();
	}
}
