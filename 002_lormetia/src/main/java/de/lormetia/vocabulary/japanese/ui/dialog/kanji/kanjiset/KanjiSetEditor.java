/*
 * Modal dialog for editing one kanji set. The left side pages through all kanji, narrowed by a
 * filter panel, and the right side lists the set's kanji as bars in their order. All edits go to a
 * working copy, kanjiSetList, and to the name and group fields. Only apply copies them into the
 * KanjiSet, renames its file if the name changed, saves all sets and may run an integrity check;
 * cancelling or closing the window discards them. barByKanji links each kanji shown on a page to
 * its bar, so adding to or removing from the set can disable or re-enable the matching bar.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjiset;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.components.selections.tools.SelectionsHelper;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.swing.ui.pages.DatasetsOnPages;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.KanjiSet;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.io.KanjiSetFileRenamer;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.ui.components.bars.KanjiBar;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjiset.check.KanjiSetIntegrityChecker;
import de.lormetia.vocabulary.japanese.ui.dialog.kanjiset.filter.KanjiFilterPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class KanjiSetEditor extends ModalDialogBase {

	private static final Dimension DIALOG_DIMENSION = new Dimension(1300, 900);

	/**
	 * Preferred width in pixels of the empty label stacked above the name and group fields; it
	 * widens that column.
	 */
	private static final int NAME_MIN_WIDTH = 450;

	private final KanjiSet kanjiSet;

	/**
	 * Working copy of the set's kanji in display order; the KanjiSet itself is only changed in
	 * apply.
	 */
	private final List<Kanji> kanjiSetList;
	/**
	 * Names a renamed set may not take; they are checked only when the entered name differs from
	 * the set's current one.
	 */
	private final List<String> notAllowedNames;
	private final VocabularyTrainerLogic logic;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	private final KanjiFilterPanel kanjiSetFilter;
	private final StringSelection nameSelection;
	private final StringSelection groupSelection;

	/**
	 * Paged view of the filtered kanji; the bars on each page are built by createDatasetUi.
	 */
	private final DatasetsOnPages<Kanji> pages;

	private final JPanel kanjiOfSetPanel;
	private final JScrollPane kanjiOfSetScroll;
	/**
	 * Bar for each kanji that has been shown on a page, filled by createDatasetUi; an entry is
	 * overwritten when that kanji's bar is built again, so lookups reach the most recent bar.
	 */
	private final Map<Kanji, KanjiBar> barByKanji;
	private final JButton toggleMoveButtonsButton;

	/**
	 * Whether the bars in the set list show move buttons; showKanjiInSet reads this on every
	 * rebuild.
	 */
	private boolean showMoveButtonsOnBars;

	public KanjiSetEditor(KanjiSet kanjiSet,
			List<String> notAllowedNames,
			VocabularyTrainerLogic logic,
			FumikoDataStructures dataStructures,
			FumikoUiObjects uiObjects,
			Point parentLocation) {
		// The title is built by a static method because instance fields are not yet set during the
		// super call.
		super(
				parentLocation,
				uiObjects.getProgramImage(),
				createTitle(kanjiSet.getName()),
				DIALOG_DIMENSION);
		// Closing the window cancels in the same way as the Abbrechen button, without saving.
		addClosingWindowListener(() -> quit());
		this.kanjiSet = kanjiSet;
		this.notAllowedNames = notAllowedNames;
		this.logic = logic;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		barByKanji = new HashMap<>();
		kanjiSetList = new ArrayList<>();
		// A copy, so that edits stay apart from the set until apply.
		kanjiSetList.addAll(kanjiSet.getSet());
		nameSelection = new StringSelection("Name der Kanji-Menge");
		nameSelection.setText(kanjiSet.getName());
		groupSelection = new StringSelection("Gruppe der Kanji-Menge");
		groupSelection.setText(kanjiSet.getGroup());
		kanjiSetFilter = new KanjiFilterPanel(Kanji.getAllKanjiAsList(), k -> reactOnFilteredKanjiList(k));
		toggleMoveButtonsButton = new JButton();
		showMoveButtonsOnBars = false;
		pages = new DatasetsOnPages<Kanji>(kanjiSetFilter.createFilteredKanjiList(), k -> createDatasetUi(k), 20, 3);
		kanjiOfSetPanel = new JPanel();
		kanjiOfSetScroll = GuiTools.createScrollPane(kanjiOfSetPanel);
		// init runs before showKanjiInSet because it gives the set panel its layout and the toggle
		// button its text; fillDialog comes last, once every part exists.
		init();
		// Runs the filter once more through reactOnFilteredKanjiList, which shows a notice instead
		// of an empty page if no kanji match.
		filterKanjiList();
		showKanjiInSet();
		fillDialog();
	}

	private static String createTitle(String kanjiSetName) {
		return "Bearbeiten der Kanji-Menge '" + kanjiSetName + "'";
	}

	/**
	 * Uses the trimmed text of the name field, not the set's stored name.
	 */
	private void setTitle() {
		setTitle(createTitle(nameSelection.getTrimmedText()));
	}

	/**
	 * Kanji already in the set start disabled, so they cannot be added twice. Registering the bar
	 * in barByKanji lets later adds and deletions reach it.
	 */
	private Component createDatasetUi(Kanji kanji) {
		KanjiBar bar = new KanjiBar(
				kanji,
				() -> addKanji(kanji),
				this,
				dataStructures,
				uiObjects,
				() -> getLocation());
		bar.useButtonAsAddKanjiToList();
		if(kanjiSetList.contains(kanji)) {
			bar.disable();
		}
		bar.createGui();
		barByKanji.put(kanji, bar);
		return bar.getPanel();
	}

	/**
	 * Skips kanji already in the set, which keeps the working copy free of duplicates when the add
	 * buttons meet them again.
	 */
	private void addKanji(Kanji kanji) {
		if(! kanjiSetList.contains(kanji)) {
			addNotContainedKanji(kanji);
		}
	}

	private void addNotContainedKanji(Kanji kanji) {
		kanjiSetList.add(kanji);
		showKanjiInSet();
		// Adds start from a page bar or from the page buttons, and createDatasetUi registered the
		// bars of those kanji.
		barByKanji.get(kanji).disable();
		// Hands focus back to the filter's search field so the next search can be typed at once.
		kanjiSetFilter.requestFocusInSearchFieldLater();
	}

	private void init() {
		initKanjiOfSetPanel();
		initNameSelection();
		initGroupSelection();
		initToggleButton();
		setRightShowAndHideButtonTexts();
		setTitle();
	}

	private void initKanjiOfSetPanel() {
		kanjiOfSetPanel.setLayout(new VerticalLayout(3, 3));
	}

	private void initNameSelection() {
		SelectionsHelper.initSelectionAsEditor(nameSelection);
	}

	private void initGroupSelection() {
		SelectionsHelper.initSelectionAsEditor(groupSelection);
	}

	private void initToggleButton() {
		toggleMoveButtonsButton.addActionListener(e -> {
			toggleMoveButtons();
		});
	}

	/**
	 * Flips the flag, updates the button text, then rebuilds the set list so every bar picks up
	 * the new setting.
	 */
	private void toggleMoveButtons() {
		showMoveButtonsOnBars = ! showMoveButtonsOnBars;
		setRightShowAndHideButtonTexts();
		showKanjiInSet();
	}

	private void setRightShowAndHideButtonTexts() {
		String showing = showMoveButtonsOnBars ? "ausblenden" : "einblenden";
		toggleMoveButtonsButton.setText("Die Buttons zum Verschieben " + showing);
	}

	/**
	 * Rebuilds every bar of the set list from kanjiSetList, so any reorder, add or delete only has
	 * to change the list and then call this. Each bar's button deletes its kanji from the set.
	 */
	private void showKanjiInSet() {
		kanjiOfSetPanel.removeAll();
		for (Kanji kanji : kanjiSetList) {
			KanjiBar bar = new KanjiBar(
					kanji,
					() -> deleteFromSet(kanji),
					this,
					dataStructures,
					uiObjects,
					() -> getLocation());
			bar.useButtonAsDeletion();
			bar.showMoveButtonsOnBars(showMoveButtonsOnBars);
			bar.createGui();
			kanjiOfSetPanel.add(bar.getPanel());
		}
		// Repaints and validates the panel and its scroll pane so the new bars appear without a
		// resize.
		kanjiOfSetPanel.repaint();
		kanjiOfSetPanel.validate();
		kanjiOfSetPanel.invalidate();
		kanjiOfSetScroll.repaint();
		kanjiOfSetScroll.validate();
		kanjiOfSetScroll.invalidate();
	}

	private void deleteFromSet(Kanji kanji) {
		kanjiSetList.remove(kanji);
		showKanjiInSet();
		// A kanji in the set may never have been shown on a page, for example when the filter
		// hides it, so it may have no bar to re-enable.
		if(barByKanji.containsKey(kanji)) {
			barByKanji.get(kanji).enable();
		}
		kanjiSetFilter.requestFocusInSearchFieldLater();
	}

	private void filterKanjiList() {
		List<Kanji> filteredKanjiList = kanjiSetFilter.createFilteredKanjiList();
		reactOnFilteredKanjiList(filteredKanjiList);
	}

	/**
	 * An empty result keeps the previous page contents and only informs the user; any other result
	 * replaces the paged list.
	 */
	private void reactOnFilteredKanjiList(List<Kanji> kanjiList) {
		if(kanjiList.isEmpty()) {
			GuiTools.informUser(
					getWindowAsComponent(),
					"Keine Vokabeln gefunden",
					"Die Suchkriterien führen zu einer leeren Liste von Vokabeln, "
					+ "daher wird diese nicht angezeigt.");
		} else {
			pages.setOtherDatasets(kanjiList);
		}
	}

	@Override
	protected void populateDialog() {
		add(createKanjiSelectionAndSetPart(), BorderLayout.CENTER);
		add(createButtonPart(), BorderLayout.SOUTH);
		// Places the select, deselect and add buttons alongside the pages.
		pages.addOwnExtension(createPagesExtensionPart());
	}

	private Component createKanjiSelectionAndSetPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createKanjiSelectionPart(), BorderLayout.CENTER);
		panel.add(createKanjiSetPart(), BorderLayout.EAST);
		return panel;
	}

	private Component createKanjiSelectionPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle("Auswahl der Kanji", panel);
		panel.add(kanjiSetFilter.getPanel(), BorderLayout.NORTH);
		panel.add(pages.getPanel(), BorderLayout.CENTER);
		return panel;
	}

	private Component createKanjiSetPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle("Die Kanji-Menge", panel);
		panel.add(createKanjiSetUpperPart(), BorderLayout.NORTH);
		panel.add(kanjiOfSetScroll, BorderLayout.CENTER);
		return panel;
	}

	private Component createKanjiSetUpperPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createNameAndGroupPart(), BorderLayout.CENTER);
		panel.add(toggleMoveButtonsButton, BorderLayout.SOUTH);
		return panel;
	}

	private Component createNameAndGroupPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(0, 3));
		panel.add(createDummyWidthLabel());
		panel.add(nameSelection.getPanel());
		panel.add(groupSelection.getPanel());
		return panel;
	}

	/** Dummy width label to garantee that the selections have a wide enough width. */
	private Component createDummyWidthLabel() {
		JLabel label = new JLabel("");
		label.setPreferredSize(new Dimension(NAME_MIN_WIDTH, 0));
		return label;
	}

	private Component createButtonPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createQuitButton(), BorderLayout.WEST);
		panel.add(createOkButton(), BorderLayout.EAST);
		return panel;
	}

	private Component createQuitButton() {
		JButton button = new JButton("Abbrechen");
		button.addActionListener(e -> quit());
		return button;
	}

	/**
	 * Closes without writing anything, so all edits in the working copy and the fields are lost.
	 */
	private void quit() {
		closeDialog();
	}

	private Component createOkButton() {
		JButton button = new JButton(" Ok ");
		GuiTools.boldFont(button);
		GuiTools.biggerFont(button, 5);
		button.addActionListener(e -> apply());
		return button;
	}

	/**
	 * A blank name, a name whose bare filename is blank, or a name in notAllowedNames is refused
	 * with a notice, but the group and kanji still apply. An unchanged name skips these checks. A
	 * valid new name renames the file first. Then the set's kanji are replaced by the working copy
	 * in its order, all sets are saved, the optional integrity check runs, and the dialog closes.
	 */
	private void apply() {
		String originalName = kanjiSet.getName();
		String name = nameSelection.getTrimmedText();
		String group = groupSelection.getTrimmedText();
		if(! name.equals(originalName)) {
			if(name.isBlank()
					|| KanjiSet.determineBareFilename(name).isBlank()
					|| notAllowedNames.contains(name)) {
				String informTitle = "Die Kanji-Menge wurde nicht umbenannt";
				String informText = "Der eingegebene Name '" + name
						+ "' ist bereits vorhanden oder resultiert in einem leeren Dateinamen.\n"
						+ "Die Kanji-Menge wurde daher nicht umbenannt. Die restlichen Änderungen werden aber übernommen.";
				GuiTools.informUser(getWindowAsComponent(), informTitle, informText);
			} else if(! name.equals(originalName)) {
				// The old name still identifies the file, so the rename runs before setName
				// changes it.
				KanjiSetFileRenamer.renameListFile(originalName, name);
				kanjiSet.setName(name);
			}
		}
		kanjiSet.setGroup(group);
		List<Kanji> set = kanjiSet.getSet();
		// Clearing and refilling makes the set follow the order chosen in the editor.
		set.clear();
		set.addAll(kanjiSetList);
		saveKanjiLists();
		perhapsCheckKanjiSetIntegrity();
		quit();
	}

	private void saveKanjiLists() {
		logic.saveKanjiSets();
	}

	/**
	 * Runs only when the option for checking after editing kanji sets is on.
	 */
	private void perhapsCheckKanjiSetIntegrity() {
		if(dataStructures.getOptions().isCheckKanjiSetIntegrityAfterEditingKanjiSets()) {
			checkKanjiSetIntegrity();
		}
	}

	private void checkKanjiSetIntegrity() {
		KanjiSetIntegrityChecker.checkKanjiSetsIntegrity(
				dataStructures.getKanjiSets(),
				getWindowAsComponent(),
				getLocation());
	}

	private Component createPagesExtensionPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));
		panel.add(createSelectAllButton());
		panel.add(createDeselectAllButton());
		panel.add(createAddSelectedButton());
		panel.add(createAddAllButton());
		return panel;
	}

	private Component createSelectAllButton() {
		JButton button = new JButton("select all");
		button.addActionListener(e -> selectAll());
		return button;
	}

	private void selectAll() {
		setBarsOnActualPageSelected(true);
	}

	private Component createDeselectAllButton() {
		JButton button = new JButton("deselect all");
		button.addActionListener(e -> deselectAll());
		return button;
	}

	private void deselectAll() {
		setBarsOnActualPageSelected(false);
	}

	/**
	 * Acts only on kanji of the current page; each of them has a bar in barByKanji from
	 * createDatasetUi.
	 */
	private void setBarsOnActualPageSelected(boolean selected) {
		for (Kanji kanji : pages.getDatasetsFromActualPage()) {
			KanjiBar bar = barByKanji.get(kanji);
			bar.setSelected(selected);
		}
	}

	private Component createAddSelectedButton() {
		JButton button = new JButton("add selected");
		button.addActionListener(e -> addSelected());
		return button;
	}

	/**
	 * Kanji already in the set are skipped by addKanji, but their selected bars are still
	 * deselected and disabled.
	 */
	private void addSelected() {
		List<KanjiBar> barsOfAddedKanji = new ArrayList<>();
		for (Kanji kanji : pages.getDatasetsFromActualPage()) {
			KanjiBar bar = barByKanji.get(kanji);
			if(bar.isSelected()) {
				addKanji(kanji);
				barsOfAddedKanji.add(bar);
			}
		}
		disableAddedBars(barsOfAddedKanji);
	}

	private Component createAddAllButton() {
		JButton button = new JButton("add all from active Page");
		button.addActionListener(e -> addAll());
		return button;
	}

	/**
	 * Example: for a page with A, B and C where B is already in the set, A and C are appended,
	 * then all three bars are deselected and disabled.
	 */
	private void addAll() {
		List<KanjiBar> barsOfAddedKanji = new ArrayList<>();
		for (Kanji kanji : pages.getDatasetsFromActualPage()) {
			addKanji(kanji);
			barsOfAddedKanji.add(barByKanji.get(kanji));
		}
		disableAddedBars(barsOfAddedKanji);
	}

	private void disableAddedBars(List<KanjiBar> barsOfAddedKanji) {
		for (KanjiBar bar : barsOfAddedKanji) {
			bar.setSelected(false);
			bar.disable();
		}
	}

	/**
	 * Example: with [A, B, C] and C, index 2 is removed giving [A, B], and C is inserted at 0
	 * giving [C, A, B].
	 */
	public void moveBarToFirst(Kanji kanji) {
		int index = kanjiSetList.indexOf(kanji);
		kanjiSetList.remove(index);
		kanjiSetList.add(0, kanji);
		showKanjiInSet();
	}

	/**
	 * The kanji must have an index above 0, as canBarMoveUp reports. Example: with [A, B, C] and
	 * B, index 1 is removed giving [A, C], and B is inserted at 0 giving [B, A, C].
	 */
	public void moveBarUp(Kanji kanji) {
		int index = kanjiSetList.indexOf(kanji);
		kanjiSetList.remove(index);
		kanjiSetList.add(index - 1, kanji);
		showKanjiInSet();
	}

	/**
	 * The kanji must not be last, as canBarMoveDown reports. Example: with [A, B, C] and B, index
	 * 1 is removed giving [A, C], and B is inserted at 2 giving [A, C, B].
	 */
	public void moveBarDown(Kanji kanji) {
		int index = kanjiSetList.indexOf(kanji);
		kanjiSetList.remove(index);
		kanjiSetList.add(index + 1, kanji);
		showKanjiInSet();
	}

	/**
	 * Removes the kanji and appends it, so it ends up at the end of the list.
	 */
	public void moveBarToLast(Kanji kanji) {
		int index = kanjiSetList.indexOf(kanji);
		kanjiSetList.remove(index);
		kanjiSetList.add(kanji);
		showKanjiInSet();
	}

	/**
	 * True for any kanji after the first position.
	 */
	public boolean canBarMoveUp(Kanji kanji) {
		return kanjiSetList.indexOf(kanji) > 0;
	}

	/**
	 * True for a kanji before the last position.
	 */
	public boolean canBarMoveDown(Kanji kanji) {
		return kanjiSetList.indexOf(kanji) < kanjiSetList.size() - 1;
	}



}
