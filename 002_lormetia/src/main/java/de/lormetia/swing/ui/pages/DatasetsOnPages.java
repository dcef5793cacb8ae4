/*
 * Splits a list of datasets into pages of fixed size, shows one page at a time through a
 * ListNavigator, and lays each page out in a chosen number of columns of per-dataset components.
 * The constructor checks the list, builds the widgets, assembles the panel and then shows the
 * first page. Every page change goes through the navigator, which calls showDatasetsOnPage with
 * that page's datasets. Two combo boxes change the page size and the column count, and their
 * listeners rebuild the pages while keeping the first dataset of the shown page in view.
 * Components made by the PanelFromDataCreator are cached per dataset, so revisiting a page reuses
 * them.
 */
package de.lormetia.swing.ui.pages;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.elements.navigator.list.ListNavigator;
import de.lormetia.swing.ui.layout.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class DatasetsOnPages<DataType> {

	/**
	 * Page sizes offered in the combo box; a constructor value outside this list is appended after
	 * the last entry.
	 */
	private static final List<Integer> POSSIBLE_DATASETS_ON_PAGE_VALUES = CollectionsHelper.buildListFrom(
			Integer.valueOf(10), Integer.valueOf(15), Integer.valueOf(20), Integer.valueOf(25), Integer.valueOf(30),
			Integer.valueOf(35), Integer.valueOf(40), Integer.valueOf(45), Integer.valueOf(50), Integer.valueOf(60),
			Integer.valueOf(70), Integer.valueOf(80), Integer.valueOf(90), Integer.valueOf(100));

	private static final List<Integer> POSSIBLE_COLUMNS = CollectionsHelper.buildListFrom(
			Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4),
			Integer.valueOf(5));

	/**
	 * Must not be empty, which checkList enforces at construction and in setOtherDatasets.
	 */
	private List<DataType> datasets;
	private final PanelFromDataCreator<DataType> panelFromDatasetCreator;
	private int numberOfDatasetsPerPage;
	private int numberOfColumns;

	private final JPanel panel;
	private final JComboBox<Integer> numberOfDatasetsPerPageComboBox;
	private final JComboBox<Integer> numberOfColumnsComboBox;
	/**
	 * Keyed by the dataset's equals and hashCode, so equal datasets share one component; only put
	 * is used, so entries stay for the life of this object, also after setOtherDatasets.
	 */
	private final Map<DataType, Component> createdComponentsCache;
	/**
	 * Each navigator element is one whole page, that is, the list of datasets on it.
	 */
	private final ListNavigator<List<DataType>> navigator;
	private final JPanel pageContentPanel;
	private final JScrollPane pageContentScroll;
	/**
	 * Receives components from addOwnExtension and sits centred between the two combo boxes.
	 */
	private JPanel ownExtensionPanel;


	/**
	 * Both page size and column count must be positive, because they are used as divisors in
	 * determineNumberOfPages and showDatasetsOnPage; zero leads to an ArithmeticException there.
	 */
	public DatasetsOnPages(final List<DataType> datasets,
			final PanelFromDataCreator<DataType> panelFromDatasetCreator,
			final int numberOfDatasetsPerPage, final int numberOfColumns) {
		this.datasets = datasets;
		this.panelFromDatasetCreator = panelFromDatasetCreator;
		this.numberOfDatasetsPerPage = numberOfDatasetsPerPage;
		this.numberOfColumns = numberOfColumns;

		panel = new JPanel();
		numberOfDatasetsPerPageComboBox = new JComboBox<Integer>();
		numberOfColumnsComboBox = new JComboBox<Integer>();
		createdComponentsCache = new HashMap<DataType, Component>();
		navigator = new ListNavigator<List<DataType>>();
		pageContentPanel = new JPanel();
		pageContentScroll = new JScrollPane(pageContentPanel);
		ownExtensionPanel = new JPanel();

		// The order matters: the show method is registered in init before showFirstPage makes the
		// navigator render anything.
		checkList();
		init();
		fillPanel();

		showFirstPage();
	}


	/**
	 * Keeps the current page size and column count and returns to page one; an empty list is
	 * stored first and then rejected by checkList.
	 */
	public void setOtherDatasets(final List<DataType> datasets) {
		this.datasets = datasets;
		checkList();
		showFirstPage();
	}

	public void addOwnExtension(final Component someComponent) {
		// Every call uses the same centre position, so a later component takes that place in the
		// layout.
		ownExtensionPanel.add(someComponent, BorderLayout.CENTER);
		panel.repaint();
	}

	private void checkList() {
		// An empty list would yield zero pages and leave the navigator with nothing to show.
		if (datasets.isEmpty()) {
			throw new RuntimeException("Die Liste mit den Datensätzen ist leer.");
		}
	}


	/* ============================= Initialisierung ============================ */

	private void init() {
		initPanels();
		initPageContentPanel();
		initComboBoxes();
		initNavigator();
		initScroll();
	}

	private void initPanels() {
		panel.setLayout(new BorderLayout());
		ownExtensionPanel.setLayout(new BorderLayout());
	}

	private void initPageContentPanel() {
		// One row and zero columns, so each column panel added later becomes another equal-width
		// column, with 5 pixel gaps.
		pageContentPanel.setLayout(new GridLayout(1, 0, 5, 5));
	}

	private void initComboBoxes() {
		initNumberOfDatasetsPerSideComboBox();
		initNumberOfColumnsComboBox();
	}

	private void initNumberOfDatasetsPerSideComboBox() {
		numberOfDatasetsPerPageComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		numberOfDatasetsPerPageComboBox.setAlignmentY(Component.TOP_ALIGNMENT);
		((JLabel) numberOfDatasetsPerPageComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.RIGHT);
		// Example: a page size of 12 is not offered, so it is appended after 100, giving 15
		// entries.
		final List<Integer> toFill = new ArrayList<> ();
		toFill.addAll(POSSIBLE_DATASETS_ON_PAGE_VALUES);
		if (! POSSIBLE_DATASETS_ON_PAGE_VALUES.contains(numberOfDatasetsPerPage)) {
			toFill.add(numberOfDatasetsPerPage);
		}
		for (final int number : toFill) {
			numberOfDatasetsPerPageComboBox.addItem(number);
		}
		// The initial value is selected before the listener is added, so setting it does not
		// trigger a rebuild.
		numberOfDatasetsPerPageComboBox.setSelectedItem(numberOfDatasetsPerPage);
		numberOfDatasetsPerPageComboBox.addActionListener(e -> rearrangePageAfterChangedNumbers());
	}

	private void initNumberOfColumnsComboBox() {
		numberOfColumnsComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		numberOfColumnsComboBox.setAlignmentY(Component.TOP_ALIGNMENT);
		((JLabel) numberOfColumnsComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.RIGHT);
		final List<Integer> toFill = new ArrayList<> ();
		toFill.addAll(POSSIBLE_COLUMNS);
		// Example: a column count of 8 is appended after 5.
		if (! POSSIBLE_COLUMNS.contains(numberOfColumns)) {
			toFill.add(numberOfColumns);
		}
		for (final int number : toFill) {
			numberOfColumnsComboBox.addItem(number);
		}
		numberOfColumnsComboBox.setSelectedItem(numberOfColumns);
		numberOfColumnsComboBox.addActionListener(e -> rearrangePageAfterChangedNumbers());
	}

	/** Baut die Seiten neu auf und zeigt die Seite an, auf der der erste Datensatz der bisher
	 *  angezeigten Seite nun liegt. */
	private void rearrangePageAfterChangedNumbers() {
		// Both values are read again, whichever box fired.
		numberOfDatasetsPerPage = (Integer) numberOfDatasetsPerPageComboBox.getSelectedItem();
		numberOfColumns = (Integer) numberOfColumnsComboBox.getSelectedItem();
		// Example: 47 datasets, 10 per page, page 3 shown, starting at index 20; switching to 15
		// per page puts index 20 on the second page, so page 2 is shown.
		final List<DataType> actualPageDatasets = navigator.getActualDataSet();
		int newPageNumber;
		if (! actualPageDatasets.isEmpty()) {
			final DataType firstDatasetOnPreviousPage = actualPageDatasets.get(0);
			// The pages are replaced without displaying page one, so only the target page found
			// below is rendered.
			navigator.setDataListWithoutShowingFirstElement(createPagesDatasetLists());
			final List<List<DataType>> allPageDatasets = navigator.getAllDatasets();
			int foundIndex = -1;
			// Finds the first new page holding a dataset equal to the previous first one.
			for (int index = 0; index < allPageDatasets.size(); index ++) {
				final List<DataType> pageData = allPageDatasets.get(index);
				if (pageData.contains(firstDatasetOnPreviousPage)) {
					foundIndex = index;
					break;
				}
			}
			newPageNumber = foundIndex + 1;
		}
		else {
			newPageNumber = 1;
		}
		navigator.goToNumber(newPageNumber);
	}

	private void initNavigator() {
		// Every page display, whether from the navigator's controls or from showPage, ends up
		// here.
		navigator.setShowMethod((final List<DataType> pageDatasets)
				-> showDatasetsOnPage(pageDatasets));
	}

	private void initScroll() {
		GuiTools.setVerticalScrollBarUnitIncrement(pageContentScroll, 30);
	}


	/* ================================== Aufbau ================================= */

	private void fillPanel() {
		panel.add(createUpperNumbersPart(), BorderLayout.NORTH);
		panel.add(pageContentScroll, BorderLayout.CENTER);
		panel.add(createNavigatorPart(), BorderLayout.SOUTH);
	}

	private Component createUpperNumbersPart() {
		final JPanel upper = new JPanel();
		upper.setLayout(new BorderLayout());
		GuiTools.createTitle(upper);
		upper.add(createNumberOfDatasetsPerPageComboBoxWithTitelPart(), BorderLayout.WEST);
		upper.add(GuiTools.centerHorizontal(ownExtensionPanel), BorderLayout.CENTER);
		upper.add(createNumberOfColumnsComboBoxWithTitelPart(), BorderLayout.EAST);
		return upper;
	}

	private Component createNumberOfDatasetsPerPageComboBoxWithTitelPart() {
		final JPanel pattern = new JPanel();
		pattern.setLayout(new BorderLayout());
		pattern.add(new JLabel("Anzahl Datensätze pro Seite "), BorderLayout.WEST);
		pattern.add(numberOfDatasetsPerPageComboBox, BorderLayout.CENTER);
		return pattern;
	}

	private Component createNumberOfColumnsComboBoxWithTitelPart() {
		final JPanel pattern = new JPanel();
		pattern.setLayout(new BorderLayout());
		pattern.add(new JLabel("Anzahl Spalten "), BorderLayout.WEST);
		pattern.add(numberOfColumnsComboBox, BorderLayout.CENTER);
		return pattern;
	}

	private Component createNavigatorPart() {
		final JPanel pattern = new JPanel();
		pattern.setLayout(new BorderLayout());
		GuiTools.createTitle(pattern);
		pattern.add(createCenteredNavigatorPanel(), BorderLayout.CENTER);
		return pattern;
	}

	private Component createCenteredNavigatorPanel() {
		return GuiTools.center(navigator.getPanel());
	}

	/**
	 * Builds the pages from the current settings and hands them to the navigator, which the
	 * constructor and setOtherDatasets rely on to show page one.
	 */
	private void showFirstPage() {
		final List<List<DataType>> pages = createPagesDatasetLists();
		navigator.setDataList(pages);
	}

	/**
	 * Keeps the order of the datasets; example: 23 datasets at 10 per page give three pages, and
	 * index 21 lands on the third with 21 / 10 = 2.
	 */
	private List<List<DataType>> createPagesDatasetLists() {
		final List<List<DataType>> pages = new ArrayList<> ();
		final int numberOfPages = determineNumberOfPages();
		for (int pageCounter = 1; pageCounter <= numberOfPages; pageCounter ++) {
			pages.add(new ArrayList<>());
		}
		for (int index = 0; index < datasets.size(); index ++) {
			final DataType dataset = datasets.get(index);
			final int pageIndex = index / numberOfDatasetsPerPage;
			final List<DataType> pageDatasets = pages.get(pageIndex);
			pageDatasets.add(dataset);
		}
		return pages;
	}

	private int determineNumberOfPages() {
		final int textCount = datasets.size();
		// Rounded-up division: 23 / 10 = 2, and 2 * 10 < 23, so 3 pages; 20 datasets give exactly
		// 2.
		int pageCount = textCount / numberOfDatasetsPerPage;
		if (pageCount * numberOfDatasetsPerPage < textCount) {
			pageCount ++;
		}
		return pageCount;
	}

	private void showDatasetsOnPage(final List<DataType> datasetsOnPage) {
		final List<Component> componentsOnPage = createComponentsOnPage(datasetsOnPage);
		// Components per column are rounded up and columns are filled one after another; example:
		// 7 components in 3 columns give 3 per column, split 3, 3, 1, while 4 components give 2, 2
		// and an empty third column panel.
		int numberOfComponentsPerColumn = componentsOnPage.size() / numberOfColumns;
		if (numberOfComponentsPerColumn * numberOfColumns < componentsOnPage.size()) {
			numberOfComponentsPerColumn ++;
		}
		final List<List<Component>> componentsOnColumns = new ArrayList<>();
		for (int columnCounter = 1; columnCounter <= numberOfColumns; columnCounter ++) {
			componentsOnColumns.add(new ArrayList<>());
		}
		for (int index = 0; index < componentsOnPage.size(); index ++) {
			final Component component = componentsOnPage.get(index);
			final int columnIndex = index / numberOfComponentsPerColumn;
			final List<Component> columnComponents = componentsOnColumns.get(columnIndex);
			columnComponents.add(component);
		}
		// Cached components are re-added to new column panels; Swing moves a component to its new
		// parent.
		pageContentPanel.removeAll();
		for (final List<Component> columnComponents : componentsOnColumns) {
			final JPanel columnPanel = new JPanel();
			columnPanel.setLayout(new VerticalLayout(3,3));
			for (final Component component : columnComponents) {
				columnPanel.add(component);
			}
			pageContentPanel.add(columnPanel);
		}
		// Makes the grid pick up its new children, and the scroll position is reset afterwards so
		// a new page starts at its top.
		pageContentPanel.repaint();
		pageContentPanel.validate();
		pageContentPanel.invalidate();
		pageContentScroll.repaint();
		pageContentScroll.validate();
		pageContentScroll.invalidate();
		GuiTools.scrollScrollbarToMinimumLater(pageContentScroll);
	}

	private List<Component> createComponentsOnPage(final List<DataType> datasetsOnPage) {
		final List<Component> componentsOnThisPage = new ArrayList<Component> ();
		for (final DataType dataset : datasetsOnPage) {
			Component panelOfThisDataset;
			// Each dataset's component is created at most once and reused on later visits to its
			// page.
			if (createdComponentsCache.containsKey(dataset)) {
				panelOfThisDataset = createdComponentsCache.get(dataset);
			} else {
				panelOfThisDataset = panelFromDatasetCreator.createDatasetUi(dataset);
				createdComponentsCache.put(dataset, panelOfThisDataset);
			}
			componentsOnThisPage.add(panelOfThisDataset);
		}
		return componentsOnThisPage;
	}


	/* ============================================================================ */

	public Component getPanel() {
		return panel;
	}

	public int getNumberOfDatasetsPerPage() {
		return numberOfDatasetsPerPage;
	}

	public int getNumberOfColumns() {
		return numberOfColumns;
	}

	public List<DataType> getDatasetsFromActualPage() {
		return navigator.getActualDataSet();
	}

	public int getActualPageNumber() {
		// Page numbers are 1-based, as goToNumber is called with 1 for the first page.
		return navigator.getActualShownNumberOfElement();
	}

	/** Zeigt direkt die erste oder die letzte Seite an, falls eine ungültige Seitenangabe
	 *  gemacht wird. */
	public void showPage(final int pageNumber) {
		// Example with 5 pages: 0 shows page 1, 9 shows page 5, 3 shows page 3.
		final int numberOfPages = navigator.getNumberOfDatasets();
		if (pageNumber < 1) {
			navigator.goToNumber(1);
		} else if (pageNumber > numberOfPages) {
			navigator.goToNumber(numberOfPages);
		} else {
			navigator.goToNumber(pageNumber);
		}
	}

}
