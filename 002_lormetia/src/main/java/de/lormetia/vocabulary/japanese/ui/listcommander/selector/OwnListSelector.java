/*
 * Offers a three-level picker for the user's own vocabulary lists, where the category narrows the
 * subcategories and both narrow the list names, plus a button that opens the history of recently
 * used lists. The constructor only creates the widgets; createSelector fills them, restores the
 * last used list from the history, attaches the listeners and lays out the panel. Each resolved
 * choice goes to the informer, and with the "all" entries enabled the vocables of every matching
 * list are merged into one new list. The boxes are also refilled from code, and during that their
 * listeners are either detached or muted by a flag.
 */
package de.lormetia.vocabulary.japanese.ui.listcommander.selector;

import de.lormetia.swing.ui.buttons.painted.DownButton;
import de.lormetia.swing.ui.dialogs.base.additional.LocationGetter;
import de.lormetia.twosidecommander.ui.color.ListCommanderColors;
import de.lormetia.twosidecommander.ui.selector.ListSelector;
import de.lormetia.vocabulary.japanese.common.persistence.data.HistoricalOwnListPersistanceDataList;
import de.lormetia.vocabulary.japanese.common.persistence.data.OwnListPersistanceData;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.listcommander.selector.history.OwnListHistoryDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class OwnListSelector extends ListSelector {

	/**
	 * These labels are added only when selectAll is set, always as the first entry, and they act
	 * as wildcards in the filter and merge logic.
	 */
	private static final String ALL_CATEGORIES = "Alle Kategorien";
	private static final String ALL_SUBCATEGORIES = "Alle Unterkategorien";
	private static final String ALL_NAMES = "Alle eigenen Listen";

	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;

	private final OwnListSelectionChangeInformer informer;
	/**
	 * The last element counts as the last used list, and a choice made in the history dialog is
	 * appended to it.
	 */
	private final HistoricalOwnListPersistanceDataList historicalOwnLists;
	/**
	 * Supplies the main window's screen position, used to place the history dialog.
	 */
	private final LocationGetter locationGetter;
	private final JComboBox<String> categoryFilterComboBox;
	private final JComboBox<String> subCategoryFilterComboBox;
	private final JComboBox<String> nameComboBox;
	private final DownButton historicButton;
	private final JPanel panel;

	/** Is false while the combo boxes are set programmatically, so the listeners do nothing. */
	private boolean actualiseSelectedName;
	/**
	 * Read only while filling the boxes, so it must be set before createSelector or
	 * refillComboboxes to have an effect.
	 */
	private boolean selectAll;
	/**
	 * True when the list last handed to the informer was merged from the "all names" entry, false
	 * when it was looked up by name.
	 */
	private boolean ownListIsConstructedWithAllSelection;

	public OwnListSelector(FumikoDataStructures dataStructures, FumikoUiObjects uiObjects,
			HistoricalOwnListPersistanceDataList historicalDataOwnLists, OwnListSelectionChangeInformer informer,
			LocationGetter locationGetter) {
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.historicalOwnLists = historicalDataOwnLists;
		this.informer = informer;
		this.locationGetter = locationGetter;
		categoryFilterComboBox = new JComboBox<>();
		subCategoryFilterComboBox = new JComboBox<>();
		nameComboBox = new JComboBox<>();
		historicButton = new DownButton();
		panel = new JPanel();
		actualiseSelectedName = true;
		selectAll = false;
	}

	/**
	 * Must be called before createSelector, since only the fill methods read the flag.
	 */
	public void allowSelectAll() {
		selectAll = true;
	}

	public void createSelector() {
		init();
		fillPanel();
	}

	/**
	 * Listeners are attached only after the filling and the restore, so those selections made from
	 * code trigger no cascading refills.
	 */
	private void init() {
		initComboBoxes();
		fillComboBoxes();
		selectLastUsedOwnListInComboBoxes();
		isUsed();
		addComboboxesActionListeners();
		initHistoricButton();
	}

	private void initComboBoxes() {
		initComboBox(categoryFilterComboBox);
		initComboBox(subCategoryFilterComboBox);
		initComboBox(nameComboBox);
	}

	private static void initComboBox(JComboBox<String> comboBox) {
		comboBox.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
		comboBox.setAlignmentY(JComboBox.TOP_ALIGNMENT);
		// The cast relies on the renderer being a JLabel, as the default combo box renderer is.
		ListCellRenderer<? super String> listCellRenderer = comboBox.getRenderer();
		((JLabel) listCellRenderer).setHorizontalAlignment(SwingConstants.CENTER);
		comboBox.setFocusable(false);
	}

	private void fillComboBoxes() {
		fillCategoryComboBox();
		fillSubCategoryComboBox();
		fillNameComboBox();
	}

	/**
	 * Filling with addItem leaves the first added item selected, so the selection starts on "Alle
	 * Kategorien" with selectAll and otherwise on the first category.
	 */
	private void fillCategoryComboBox() {
		categoryFilterComboBox.removeAllItems();
		if (selectAll) {
			categoryFilterComboBox.addItem(ALL_CATEGORIES);
		}
		for (String category : VocabularyTools.determineCategories(dataStructures.getOwnLists().getOwnLists())) {
			categoryFilterComboBox.addItem(category);
		}
	}

	private void fillSubCategoryComboBox() {
		subCategoryFilterComboBox.removeAllItems();
		if (selectAll) {
			subCategoryFilterComboBox.addItem(ALL_SUBCATEGORIES);
		}
		// The subcategories depend on the category selected at this moment, so the category box
		// must be filled and set first.
		String category = (String) categoryFilterComboBox.getSelectedItem();
		if (category == null) {
			return;
		}
		// For the all-categories entry only the wildcard subcategory is offered.
		if (!category.equals(ALL_CATEGORIES)) {
			for (String subCategory : VocabularyTools
					.determineSubCategoriesOfCategory(dataStructures.getOwnLists().getOwnLists(), category)) {
				subCategoryFilterComboBox.addItem(subCategory);
			}
		}
	}

	private void fillNameComboBox() {
		nameComboBox.removeAllItems();
		if (selectAll) {
			nameComboBox.addItem(ALL_NAMES);
		}
		String category = (String) categoryFilterComboBox.getSelectedItem();
		if (category == null) {
			return;
		}
		String subCategory = (String) subCategoryFilterComboBox.getSelectedItem();
		if (subCategory == null) {
			return;
		}
		// Names are listed only for a concrete category and subcategory, so any wildcard leaves at
		// most the "all names" entry; category "Verben" with "Alle Unterkategorien" offers just
		// "Alle eigenen Listen".
		if (!category.equals(ALL_CATEGORIES) && !subCategory.equals(ALL_SUBCATEGORIES)) {
			List<OwnList> ownListsWithCategoryAndSubcategory = dataStructures.getOwnLists()
					.findOwnListsWithCategoryAndSubCategory(category, subCategory);
			OwnLists.sortListsByName(ownListsWithCategoryAndSubcategory);
			for (OwnList ownList : ownListsWithCategoryAndSubcategory) {
				String name = ownList.getName();
				nameComboBox.addItem(name);
			}
		}
	}

	/**
	 * Applies the last history entry only if it is initialised and still among the own lists;
	 * otherwise the current selections stay as they are.
	 */
	private void selectLastUsedOwnListInComboBoxes() {
		List<OwnListPersistanceData> historicalOwnLists = this.historicalOwnLists.getHistoricalOwnLists();
		if (!historicalOwnLists.isEmpty()) {
			OwnListPersistanceData lastHistoricalData = historicalOwnLists.get(historicalOwnLists.size() - 1);
			OwnLists ownLists = dataStructures.getOwnLists();
			if (lastHistoricalData.isInitialised() && ownLists.containsOwnList(lastHistoricalData)) {
				String category = lastHistoricalData.getCategory();
				String subCategory = lastHistoricalData.getSubCategory();
				String name = lastHistoricalData.getName();
				// Each level is refilled by hand after its parent is set, because here the
				// listeners are either not yet attached, detached, or muted.
				categoryFilterComboBox.setSelectedItem(category);
				fillSubCategoryComboBox();
				subCategoryFilterComboBox.setSelectedItem(subCategory);
				fillNameComboBox();
				nameComboBox.setSelectedItem(name);
				// The lookup uses the name alone, so the informer gets whichever list carries that
				// name.
				OwnList foundList = ownLists.findByName(name);
				if (!foundList.equals(OwnLists.NO_OWN_LIST_FOUND)) {
					informer.ownListSelected(foundList);
				}
			}
		}
	}

	private void addComboboxesActionListeners() {
		categoryFilterComboBox.addActionListener(event -> categorySelectionChanged());
		subCategoryFilterComboBox.addActionListener(event -> subCategorySelectionChanged());
		nameComboBox.addActionListener(event -> nameSelectionChanged());
	}

	/**
	 * The flag check lets changes made from code pass without refilling the lower levels.
	 */
	private void categorySelectionChanged() {
		if (actualiseSelectedName) {
			fillSubCategoryComboBox();
			fillNameComboBox();
			isUsed();
		}
	}

	private void subCategorySelectionChanged() {
		if (actualiseSelectedName) {
			fillNameComboBox();
			isUsed();
		}
	}

	/**
	 * A null selection, as on an empty box, is ignored. A not-found result is not reported, but
	 * the flag below is updated anyway.
	 */
	private void nameSelectionChanged() {
		if (actualiseSelectedName) {
			String name = (String) nameComboBox.getSelectedItem();
			if (null == name) {
				return;
			}
			OwnList foundOwnList;
			// The box holds the constant itself, so the identity check matches the wildcard entry.
			if (name == ALL_NAMES) {
				foundOwnList = createOwnListWithAllWantedVocables();
				ownListIsConstructedWithAllSelection = true;
			} else {
				foundOwnList = dataStructures.getOwnLists().findByName(name);
				ownListIsConstructedWithAllSelection = false;
			}
			if (!foundOwnList.equals(OwnLists.NO_OWN_LIST_FOUND)) {
				informer.ownListSelected(foundOwnList);
			}
			isUsed();
		}
	}

	/**
	 * Each "Alle ..." selection matches everything here, and a null selection in any of the three
	 * boxes yields the not-found sentinel.
	 */
	private OwnList createOwnListWithAllWantedVocables() {
		String category = (String) categoryFilterComboBox.getSelectedItem();
		if (category == null) {
			return OwnLists.NO_OWN_LIST_FOUND;
		}
		String subCategory = (String) subCategoryFilterComboBox.getSelectedItem();
		if (subCategory == null) {
			return OwnLists.NO_OWN_LIST_FOUND;
		}
		String name = (String) nameComboBox.getSelectedItem();
		if (name == null) {
			return OwnLists.NO_OWN_LIST_FOUND;
		}
		List<Vocable> all = new ArrayList<Vocable>();
		for (OwnList ownList : dataStructures.getOwnLists().getOwnLists()) {
			String listCategory = ownList.getCategory();
			String listSubCategory = ownList.getSubCategory();
			String listName = ownList.getName();
			// For example, "Verben", "Alle Unterkategorien" and "Alle eigenen Listen" take every
			// list with category "Verben", whatever its subcategory and name.
			boolean categoryMatches = category.equals(ALL_CATEGORIES) || category.equals(listCategory);
			boolean subCategoryMatches = subCategory.equals(ALL_SUBCATEGORIES) || subCategory.equals(listSubCategory);
			boolean nameMatches = name.equals(ALL_NAMES) || name.equals(listName);
			if (categoryMatches && subCategoryMatches && nameMatches) {
				for (Vocable vocable : ownList.getVocables()) {
					// The contains check drops duplicates, so a vocable found in two matching
					// lists appears once, in the order first seen.
					if (!all.contains(vocable)) {
						all.add(vocable);
					}
				}
			}
		}
		// The merged list carries the selected filter labels as its name and categories and is not
		// one of the stored own lists.
		OwnList onlyAllAfterAllFiltersList = new OwnList(name, subCategory, category, all);
		return onlyAllAfterAllFiltersList;
	}

	private void initHistoricButton() {
		historicButton.forceSquare();
		// In practice only the width of 35 counts, because the EAST region of the BorderLayout
		// stretches the height to fit the panel.
		historicButton.setPreferredSize(new Dimension(35, 1));
		historicButton.addActionListener(event -> showHistory());
	}

	private void showHistory() {
		// With an empty history no dialog opens.
		if (historicalOwnLists.isEmpty()) {
			isUsed();
		} else {
			Point panelPoint = panel.getLocation();
			Point instancePoint = historicButton.getLocation();
			Point mainWindowPoint = locationGetter.getLocation();
			// Adds 150 and 100 to the summed locations, so window (100, 50), panel (10, 20) and
			// button (200, 0) give (460, 170).
			Point pointWithOffset = new Point(
					mainWindowPoint.x + panelPoint.x + instancePoint.x + 150,
					mainWindowPoint.y + panelPoint.y + instancePoint.y + 100);
			OwnListHistoryDialog ownListHistoryDialog = new OwnListHistoryDialog(historicalOwnLists, pointWithOffset,
					uiObjects.getProgramImage());
			ownListHistoryDialog.setVisible(true);
			// A confirmed choice is appended so it becomes the last entry, which the restore step
			// then applies.
			if (ownListHistoryDialog.isValidSelection()) {
				OwnListPersistanceData selectedPersistentOwnList = ownListHistoryDialog
						.getSelectedPersistentOwnList();
				historicalOwnLists.addOwnListData(selectedPersistentOwnList);
				// Muting the listeners stops the restore from triggering refills that would
				// overwrite the subcategory and name it has just set.
				actualiseSelectedName = false;
				selectLastUsedOwnListInComboBoxes();
				actualiseSelectedName = true;
			}
			isUsed();
		}
	}

	private void fillPanel() {
		panel.setLayout(new BorderLayout());
		panel.add(createComboBoxesPart(), BorderLayout.CENTER);
		panel.add(historicButton, BorderLayout.EAST);
	}

	private Component createComboBoxesPart() {
		JPanel main = new JPanel();
		main.setLayout(new BorderLayout());
		main.add(createCategoryComboBoxesPart(), BorderLayout.NORTH);
		main.add(nameComboBox, BorderLayout.SOUTH);
		return main;
	}

	private Component createCategoryComboBoxesPart() {
		JPanel main = new JPanel();
		// Zero rows with two columns puts category and subcategory side by side above the name
		// box, with 2-pixel gaps.
		main.setLayout(new GridLayout(0, 2, 2, 2));
		main.add(categoryFilterComboBox);
		main.add(subCategoryFilterComboBox);
		return main;
	}

	@Override
	public final JPanel getPanel() {
		return panel;
	}

	/**
	 * The active and inactive states differ only in the background colour of the three combo
	 * boxes.
	 */
	@Override
	public final void showActive() {
		setComboBoxBackgroundColors(ListCommanderColors.ACTIVE_COMBOBOX_BACKGROUND_COLOR);
	}

	@Override
	public final void showInactive() {
		setComboBoxBackgroundColors(ListCommanderColors.INACTIVE_COMBOBOX_BACKGROUND_COLOR);
	}

	private void setComboBoxBackgroundColors(Color color) {
		categoryFilterComboBox.setBackground(color);
		subCategoryFilterComboBox.setBackground(color);
		nameComboBox.setBackground(color);
	}

	/**
	 * Rebuilds the boxes from the current own lists and reapplies the last used list. Because the
	 * listeners are detached at this point, the resulting name is reported by a direct call, so
	 * the informer may be called twice.
	 */
	public void refillComboboxes() {
		removeComboboxesActionListeners();
		fillComboBoxes();
		selectLastUsedOwnListInComboBoxes();
		nameSelectionChanged();
		addComboboxesActionListeners();
	}

	/**
	 * Removes every action listener on the boxes, not only the ones added here.
	 */
	private void removeComboboxesActionListeners() {
		removeAllActionListeners(categoryFilterComboBox);
		removeAllActionListeners(subCategoryFilterComboBox);
		removeAllActionListeners(nameComboBox);
	}

	private void removeAllActionListeners(JComboBox<String> comboBox) {
		ActionListener[] actionListeners = comboBox.getActionListeners();
		for (ActionListener actionListener : actionListeners) {
			comboBox.removeActionListener(actionListener);
		}
	}

	/**
	 * Stays false until a name selection has been processed.
	 */
	public boolean isOwnListIsConstructedWithAllSelection() {
		return ownListIsConstructedWithAllSelection;
	}
}
