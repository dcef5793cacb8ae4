/*
 * Modal dialog that lists the given strings as check boxes, all selected at first, and asks the
 * user to confirm or narrow the choice. The constructor calls init, which picks a column count
 * from the longest string, sizes the pages and builds one CardLayout card per page; this happens
 * before fillDialog, because populateDialog uses those cards. With more than one page, navigation
 * and all-pages buttons appear, and the title shows the page number. OK collects the texts of
 * checked boxes; callers read userPressedOk and getSelectedThings after the dialog closes.
 */
package de.lormetia.swing.ui.dialogs;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.elements.navigator.NavigatorPanel;
import de.lormetia.swing.ui.layout.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SelectionVerificationDialog extends ModalDialogBase
{
	/**
	 * Fixed dialog size; every layout constant below is derived from it.
	 */
	private static final Dimension DIALOG_DIMENSION = new Dimension(850,
			600);
	/**
	 * The cast applies to (850 - 50) before the division, giving 800 / 10 = 80 characters of width
	 * budget.
	 */
	private static final int MAX_LENGTH = (int) (DIALOG_DIMENSION.getWidth() - 50d) / 10;
	/**
	 * (600 - 140) / 27 = 460 / 27 = 17 check boxes per column after integer division.
	 */
	private static final int NUMBER_OF_THINGS_PER_COLUMN = (int) (DIALOG_DIMENSION.getHeight() - 140d) / 27;
	/**
	 * These give 80 / 4 = 20, 80 / 3 = 26 and 80 / 2 = 40 characters per entry.
	 */
	private static final int MAX_LENGTH_FOR_FOUR_COLUMNS = MAX_LENGTH / 4;
	private static final int MAX_LENGTH_FOR_THREE_COLUMNS = MAX_LENGTH / 3;
	private static final int MAX_LENGTH_FOR_TWO_COLUMNS = MAX_LENGTH / 2;

	/**
	 * Set true only by apply; cancel sets it false again.
	 */
	private boolean userPressedOk;

	private final List<String> thingsToSelect;

	private int numberOfColumns;
	private int numberOfThingsPerPage;
	private int numberOfPages;
	/**
	 * 1-based, matching the card names; set only in switchToPage.
	 */
	private int numberOfShownPage;
	/**
	 * Entry i is the card registered under the name "PAGE " + (i + 1).
	 */
	private List<Component> pages;
	/**
	 * One box per input string, in input order; the page lists hold the same boxes, so per-page
	 * buttons and all-pages buttons act on the same objects.
	 */
	private List<JCheckBox> thingsWithSelection;
	private JPanel pagesPanel;
	/**
	 * Stays null until OK is pressed.
	 */
	private List<String> selectedThings;
	private String bareTitle;

	public SelectionVerificationDialog(List<String> thingsToSelect,
			String title)
	{
		this(thingsToSelect, new Point(250, 100), title);
	}

	public SelectionVerificationDialog(List<String> thingsToSelect,
			Point position, String title)
	{
		this(thingsToSelect, position, null, title);
	}

	public SelectionVerificationDialog(List<String> thingsToSelect,
			Point position, Image icon, String title)
	{
		super(position, icon, title, DIALOG_DIMENSION);

		this.thingsToSelect = thingsToSelect;
		// The trailing space separates the title from the page suffix that switchToPage appends.
		this.bareTitle = title + " ";
		this.userPressedOk = false;

		init();
		
		fillDialog();
	}

	// ---------------------------------------------------------------------------------------------
	// BEGIN Initialization
	// ---------------------------------------------------------------------------------------------

	private void init()
	{
		determineNumberOfColumns();
		numberOfThingsPerPage = NUMBER_OF_THINGS_PER_COLUMN * numberOfColumns;
		// Example: 40 strings in 2 columns give 34 per page, and ceil(40 / 34) = 2 pages; an empty
		// list gives 0 pages.
		numberOfPages = (int) Math.ceil((double) thingsToSelect.size()
				/ numberOfThingsPerPage);
		createThingsWithSelection();
		createPages();
		createCardPanel();
	}

	private void determineNumberOfColumns()
	{
		int maximumLength = determineMaximumLengthOfThings();
		// Example: a longest string of 25 characters exceeds 20 but fits 26, so 3 columns and 51
		// boxes per page; an empty list has length 0 and gets 4 columns.
		if (maximumLength <= MAX_LENGTH_FOR_FOUR_COLUMNS)
			numberOfColumns = 4;
		else if (maximumLength <= MAX_LENGTH_FOR_THREE_COLUMNS)
			numberOfColumns = 3;
		else if (maximumLength <= MAX_LENGTH_FOR_TWO_COLUMNS)
			numberOfColumns = 2;
		else
			numberOfColumns = 1;
	}

	private int determineMaximumLengthOfThings()
	{
		int maximumLength = 0;
		for (String thing : thingsToSelect)
		{
			int length = thing.length();
			if (maximumLength < length)
				maximumLength = length;
		}
		return maximumLength;
	}

	private void createThingsWithSelection()
	{
		thingsWithSelection = new ArrayList<JCheckBox>();
		for (String thing : thingsToSelect)
		{
			JCheckBox thingWithSelection = createCheckBox(thing);
			thingsWithSelection.add(thingWithSelection);
		}
	}

	private JCheckBox createCheckBox(String text)
	{
		JCheckBox checkBox = new JCheckBox(text);
		checkBox.setSelected(true);
		return checkBox;
	}

	private void createPages()
	{
		// This working list is drained by remove(0) below, one box at a time in input order.
		List<JCheckBox> thingsWithSelectionList = CollectionsHelper
				.copyList(thingsWithSelection);
		pages = new ArrayList<Component>();
		List<JCheckBox> currentList = new ArrayList<JCheckBox>();
		while (!thingsWithSelectionList.isEmpty())
		{
			JCheckBox thingWithSelection = thingsWithSelectionList.remove(0);
			currentList.add(thingWithSelection);
			// A page is closed as soon as it is full; with 34 per page and 40 boxes, page one
			// takes 34 and the remaining 6 are handled after the loop.
			if (currentList.size() >= numberOfThingsPerPage)
			{
				Component page = createPage(currentList);
				pages.add(page);
				currentList = new ArrayList<JCheckBox>();
			}
		}
		if (!currentList.isEmpty())
		{
			Component page = createPage(currentList);
			pages.add(page);
		}
	}

	private Component createPage(List<JCheckBox> list)
	{
		JPanel page = new JPanel();
		page.setLayout(new BorderLayout());
		GuiTools.createTitle(page);
		page.add(createPageButtonPart(list), BorderLayout.SOUTH);
		// The same list drives both the columns and the page's select and deselect buttons, so
		// those buttons touch only this page's boxes.
		page.add(createPagePart(list), BorderLayout.CENTER);
		return page;
	}

	private Component createPageButtonPart(List<JCheckBox> list)
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createSelectPageBoxesButton(list), BorderLayout.WEST);
		panel.add(createDeselectPageBoxesButton(list), BorderLayout.EAST);
		return panel;
	}

	private Component createSelectPageBoxesButton(List<JCheckBox> list)
	{
		// The label depends on numberOfPages, which init computes before createPages calls this.
		String text = doWeHaveToShowNavigation() ? "<html>Auf dieser Seite alles <b>aus</b>wählen</html>" : "<html>Alles <b>aus</b>wählen</html>";
		JButton button = new JButton(text);
		button.addActionListener(e -> selectAllBoxesOnPage(list));
		return button;
	}

	private void selectAllBoxesOnPage(List<JCheckBox> list)
	{
		for (JCheckBox checkBox : list)
			checkBox.setSelected(true);
	}

	private Component createDeselectPageBoxesButton(List<JCheckBox> list)
	{
		String text = doWeHaveToShowNavigation() ? "<html>Auf dieser Seite alles <b>ab</b>wählen</html>" : "<html>Alles <b>ab</b>wählen</html>";
		JButton button = new JButton(text);
		button.addActionListener(e -> deselectAllBoxesOnPage(list));
		return button;
	}

	private void deselectAllBoxesOnPage(List<JCheckBox> list)
	{
		for (JCheckBox checkBox : list)
			checkBox.setSelected(false);
	}

	private Component createPagePart(List<JCheckBox> list)
	{
		JPanel pagePart = new JPanel();
		pagePart.setLayout(new GridLayout(1, numberOfColumns));
		for (int i = 0; i < numberOfColumns; ++i)
		{
			List<JCheckBox> columnList = createBoxesForColumn(i, list);
			Component column = createColumn(columnList);
			pagePart.add(column);
		}
		pagePart.setLayout(new GridLayout(1, numberOfColumns));
		return pagePart;
	}

	private List<JCheckBox> createBoxesForColumn(int numberOfColumn,
			List<JCheckBox> list)
	{
		// Column i takes the slice [i*17, (i+1)*17) of the page list. Example: 40 boxes in 3
		// columns give columns 0–16, 17–33 and 34–39. A column starting past the end gets an empty
		// list, so the grid still has numberOfColumns cells.
		int startIndex = numberOfColumn * NUMBER_OF_THINGS_PER_COLUMN;
		int endIndex = (numberOfColumn + 1) * NUMBER_OF_THINGS_PER_COLUMN;
		if (startIndex >= list.size())
			return new ArrayList<JCheckBox>();
		if (endIndex > list.size())
			return list.subList(startIndex, list.size());
		else
			return list.subList(startIndex, endIndex);
	}

	private Component createColumn(List<JCheckBox> list)
	{
		JPanel column = new JPanel();
		column.setLayout(new VerticalLayout(5, 3));
		for (JCheckBox checkBox : list)
			column.add(checkBox);
		return column;
	}

	private void createCardPanel()
	{
		// Each page is registered under its name so switchToPage can show it by name alone.
		pagesPanel = new JPanel(new CardLayout());
		GuiTools.createTitle(pagesPanel);
		for (int i = 0; i < numberOfPages; ++i)
		{
			Component page = pages.get(i);
			// Names are 1-based so numberOfShownPage maps directly to a card.
			String pageName = buildPageName(i + 1);
			pagesPanel.add(page, pageName);
		}
	}

	private String buildPageName(int i)
	{
		return "PAGE " + i;
	}

	// ---------------------------------------------------------------------------------------------
	// END Initialization
	// BEGIN Create Dialog
	// ---------------------------------------------------------------------------------------------

	@Override
	protected void populateDialog()
	{
		add(pagesPanel, BorderLayout.CENTER);
		add(createLowerPart(), BorderLayout.SOUTH);
		addEscapeBehaviour();
		// Showing page 1 here also sets the first page title.
		first();
	}

	private Component createLowerPart()
	{
		JPanel lowerPart = new JPanel();
		lowerPart.setLayout(new BorderLayout());
		GuiTools.createTitle(lowerPart);
		// A single page gets just OK and Abbruch centred; several pages put the navigator on the
		// left and the all-pages and OK/Abbruch buttons on the right.
		if (doWeHaveToShowNavigation())
		{
			lowerPart.add(createNavigation(), BorderLayout.WEST);
			lowerPart.add(createButtonPart(), BorderLayout.EAST);
		}
		else
			lowerPart.add(createOkAndCancelButtons(), BorderLayout.CENTER);
		return lowerPart;
	}

	private boolean doWeHaveToShowNavigation()
	{
		return numberOfPages > 1;
	}

	private Component createNavigation()
	{
		NavigatorPanel navigatorPanel = new NavigatorPanel(new Dimension(50,
				50));
		navigatorPanel.fillNavigator();
		navigatorPanel.addFirstActionListener(e -> first());
		navigatorPanel.addPreviousActionListener(e -> previous());
		navigatorPanel.addNextActionListener(e -> next());
		navigatorPanel.addLastActionListener(e -> last());

		JPanel panel = navigatorPanel.center();
		GuiTools.createTitle(panel);
		return panel;
	}

	private void first()
	{
		switchToPage(1);
	}

	private void previous()
	{
		// Together with next, keeps the page number within 1..numberOfPages, so pressing previous
		// on page one does nothing.
		if (numberOfShownPage > 1)
			switchToPage(numberOfShownPage - 1);
	}

	private void next()
	{
		if (numberOfShownPage < numberOfPages)
			switchToPage(numberOfShownPage + 1);
	}

	private void last()
	{
		switchToPage(numberOfPages);
	}

	private void switchToPage(int numberOfPage)
	{
		CardLayout cardLayout = (CardLayout) pagesPanel.getLayout();
		String pageName = buildPageName(numberOfPage);
		cardLayout.show(pagesPanel, pageName);
		numberOfShownPage = numberOfPage;
		// Example: a title "Auswahl" with page 2 of 3 shows "Auswahl Seite 2 / 3".
		setTitle(bareTitle + "Seite " + numberOfShownPage + " / "
				+ numberOfPages);
	}

	private Component createButtonPart()
	{
		JPanel buttonPart = new JPanel();
		buttonPart.setLayout(new BorderLayout());
		buttonPart.add(createGlobalSelectionButtons(), BorderLayout.WEST);
		buttonPart.add(createOkAndCancelButtons(), BorderLayout.EAST);
		return buttonPart;
	}

	private Component createGlobalSelectionButtons()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle(panel);
		panel.add(createSelectAllBoxesButton(), BorderLayout.WEST);
		panel.add(createDeselectAllBoxesButton(), BorderLayout.EAST);
		return panel;
	}

	private Component createSelectAllBoxesButton()
	{
		JButton button = new JButton("<html>Auf allen Seiten<br>alles <b>aus</b>wählen</html>");
		button.addActionListener(e -> selectAllBoxesOnAllPages());
		return button;
	}

	/**
	 * Covers the boxes on hidden pages as well, because it walks the full list rather than a page
	 * list.
	 */
	private void selectAllBoxesOnAllPages()
	{
		for (JCheckBox checkBox : thingsWithSelection)
			checkBox.setSelected(true);
	}

	private Component createDeselectAllBoxesButton()
	{
		JButton button = new JButton("<html>Auf allen Seiten<br>alles <b>ab</b>wählen</html>");
		button.addActionListener(e -> deselectAllBoxesOnAllPages());
		return button;
	}

	private void deselectAllBoxesOnAllPages()
	{
		for (JCheckBox checkBox : thingsWithSelection)
			checkBox.setSelected(false);
	}

	private Component createOkAndCancelButtons()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle(panel);
		panel.add(createQuitButton(), BorderLayout.WEST);
		// The blank label only puts space between Abbruch and OK.
		panel.add(new JLabel("                "), BorderLayout.CENTER);
		panel.add(createOKButton(), BorderLayout.EAST);
		return panel;
	}

	private Component createOKButton()
	{
		JButton button = new JButton("OK");
		button.setMargin(new Insets(5, 25, 5, 25));
		GuiTools.boldFont(button);
		button.addActionListener(e -> apply());
		return button;
	}

	private void apply()
	{
		// The result keeps input order, and repeated input strings appear once per checked box.
		userPressedOk = true;
		selectedThings = new ArrayList<String>();
		for (JCheckBox checkBox : thingsWithSelection)
		{
			if (checkBox.isSelected())
			{
				String thing = checkBox.getText();
				selectedThings.add(thing);
			}
		}
		// Results are stored before the dialog closes, so they are ready for the caller
		// afterwards.
		closeDialog();
	}

	private JButton createQuitButton()
	{
		JButton button = new JButton("Abbruch");
		button.addActionListener(e -> cancel());
		return button;
	}

	private void cancel()
	{
		// selectedThings is not cleared here, so it stays null unless OK was pressed earlier.
		userPressedOk = false;
		closeDialog();
	}

	// ---------------------------------------------------------------------------------------------
	// END Create Dialog
	// BEGIN Query results
	// ---------------------------------------------------------------------------------------------

	public boolean userPressedOk()
	{
		return userPressedOk;
	}

	public List<String> getSelectedThings()
	{
		// Returns null when the user never pressed OK.
		return selectedThings;
	}
}
