/*
 * Builds and drives a row of first, previous, next and last buttons over a list of data,
 * optionally with an editable current number and a read-only total between them. The shown element
 * is tracked as a one-based number. Every move passes through setActualShownNumberOfElement, which
 * updates the number field and hands the element to the ListNavigatorDataUser set through
 * setShowMethod. Layout and button actions are rebuilt whenever the reading direction changes, and
 * in right-to-left mode each button triggers the opposite move.
 */
package de.lormetia.swing.ui.elements.navigator.list;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.buttons.painted.FirstButton;
import de.lormetia.swing.ui.buttons.painted.LastButton;
import de.lormetia.swing.ui.buttons.painted.NextButton;
import de.lormetia.swing.ui.buttons.painted.PreviousButton;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ListNavigator<DataType> {

	/**
	 * Out-of-range marker returned by determineShownNumberOfElements; it also differs from the -1
	 * that means nothing shown yet.
	 */
	private static final int NO_NUMBER_OF_ELEMENTS_DETECTED = -2;
	private static final Dimension DEFAULT_BUTTON_SIZE = new Dimension(30, 40);
	private static final int HORIZONTAL_GAP = 5;
	private static final int VERTICAL_GAP = 0;
	
	private List<DataType> dataList;
	private ListNavigatorDataUser<DataType> dataUser;
	
	private boolean fromLeftToRight;
	private boolean showActualAndTotalNumberOfDatasets;
	/**
	 * One-based; -1 until the first element is shown.
	 */
	private int actualShownNumberOfElement;
	
	private final JPanel panel;
	private final Dimension buttonSize;
	private final JButton firstButton;
	private final JButton previousButton;
	private final JButton nextButton;
	private final JButton lastButton;
	private final JTextField goToNumberOfElementsIndexField;
	private final JTextField totalNumberOfElementsIndexField;

	public ListNavigator() {
		this(DEFAULT_BUTTON_SIZE);
	}
	
	public ListNavigator(Dimension buttonSize) {
		this.buttonSize = buttonSize;
		fromLeftToRight = true;
		actualShownNumberOfElement  = -1;
		showActualAndTotalNumberOfDatasets = true;
		panel = new JPanel();
		firstButton = new FirstButton();
		previousButton = new PreviousButton();
		nextButton = new NextButton();
		lastButton = new LastButton();
		goToNumberOfElementsIndexField = new JTextField("", 4);
		totalNumberOfElementsIndexField = new JTextField("", 4);
		// Fields and buttons are configured once here, while buildPanel runs again on every
		// direction change.
		initElelents();
		buildPanel();
	}
	
	/**
	 * Replaces the list and shows element 1; with an empty list goToNumber(1) is rejected and
	 * nothing is shown. setShowMethod must come first, because showing calls the data user
	 * directly.
	 */
	public void setDataList(List<DataType> dataList) {
		setDataListWithoutShowingFirstElement(dataList);
		first();
	}
	
	public void setDataListWithoutShowingFirstElement(List<DataType> dataList) {
		this.dataList = dataList;
		// The total field is refreshed here, so it reflects the list passed in last.
		totalNumberOfElementsIndexField.setText(Integer.toString(this.dataList.size()));
	}
	
	public int getActualShownNumberOfElement() {
		return actualShownNumberOfElement;
	}

	/**
	 * Converts the one-based number to a list index: number 3 reads index 2.
	 */
	public DataType getActualDataSet() {
		return dataList.get(actualShownNumberOfElement - 1);
	}

	public void setShowMethod(ListNavigatorDataUser<DataType> dataUser) {
		this.dataUser = dataUser;
	}
	
	public void navigateLeftToRight() {
		fromLeftToRight = true;
		buildPanel();
	}
	
	public void navigateRightToLeft() {
		fromLeftToRight = false;
		buildPanel();
	}
	
	/**
	 * Only changes the flag; the panel keeps its parts until buildPanel runs again through
	 * navigateLeftToRight or navigateRightToLeft.
	 */
	public void hideActualAndTotalNumberOfDatasets() {
		showActualAndTotalNumberOfDatasets = false;
	}

	private void buildPanel() {
		// Clearing first lets the same components be added again in the new order without
		// appearing twice.
		panel.removeAll();
		setLayoutAndPreferredSize();
		addElements();
		setButtonActions();
	}

	private void setLayoutAndPreferredSize() {
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, HORIZONTAL_GAP, VERTICAL_GAP));
		panel.setPreferredSize(calculatePreferredSize());
	}
	
	private Dimension calculatePreferredSize() {
		int preferredWidth = calculatePreferredWidth();
		int preferredHeight  = calculatePreferredHeight();
		return new Dimension(preferredWidth, preferredHeight);
	}
	
	/**
	 * With default 30 x 40 buttons: 4*30 + 5*5 + 30 + (4*5 + 2*50 + 15) = 175 + 135 = 310. The 50
	 * per text field and 15 for the slash are fixed pixel widths that do not follow the button
	 * size.
	 */
	private int calculatePreferredWidth() {
		int numberOfComponentParts = 4;
		int numberOfComponentPartsForDocumentPositionElements = 3;
		int numberOfGaps = numberOfComponentParts + 1;
		int foundPartWidth = numberOfComponentParts * buttonSize.width; 
		int foundPartGaps =  numberOfGaps * HORIZONTAL_GAP;
		int foundPartDocumentInputTextField = 1 * buttonSize.width;
		int foundPartDocumentPositionGaps =  (numberOfComponentPartsForDocumentPositionElements + 1) * HORIZONTAL_GAP;
		int foundPartNumberInputTextFields =  2 * 50;
		int foundPartSlash = 15;
		return foundPartWidth + foundPartGaps + foundPartDocumentInputTextField 
				+ (foundPartDocumentPositionGaps + foundPartNumberInputTextFields + foundPartSlash); 
	}
	
	private int calculatePreferredHeight() {
		int numberOfComponentParts = 1;
		int numberOfGaps = numberOfComponentParts + 1;
		return numberOfComponentParts * buttonSize.height + numberOfGaps * VERTICAL_GAP;
	}
	
	private void addElements() {
		addLeftNavigationElements();
		// The position fields sit between the two button pairs, so hiding them only removes that
		// middle part.
		if (showActualAndTotalNumberOfDatasets)
			addDocumentPositionElements();
		addRightNavigationElements();
	}
	
	private void addLeftNavigationElements() {
		panel.add(firstButton);
		panel.add(previousButton);
	}
	
	private void addDocumentPositionElements() {
		panel.add(goToNumberOfElementsIndexField);
		panel.add(new JLabel("/"));
		panel.add(totalNumberOfElementsIndexField);
	}
	
	private void addRightNavigationElements() {
		panel.add(nextButton);
		panel.add(lastButton);
	}
	
	private void initElelents() {
		setButtonDimensions();
		setButtonToolTips();
		setNumbers();
	}
	
	private void setButtonDimensions() {
		firstButton.setPreferredSize(buttonSize);
		previousButton.setPreferredSize(buttonSize);
		nextButton.setPreferredSize(buttonSize);
		lastButton.setPreferredSize(buttonSize);
	}
	
	/**
	 * The texts follow the direction at the time of the call, matching how setButtonActions swaps
	 * the actions.
	 */
	private void setButtonToolTips() {
		if (fromLeftToRight) {
			firstButton.setToolTipText("Zeige ersten Datensatz an.");
			previousButton.setToolTipText("Zeige vorigen Datensatz an.");
			nextButton.setToolTipText("Zeige nächsten Datensatz an.");
			lastButton.setToolTipText("Zeige letzten Datensatz an.");
		} else {
			firstButton.setToolTipText("Zeige letzten Datensatz an.");
			previousButton.setToolTipText("Zeige nächsten Datensatz an.");
			nextButton.setToolTipText("Zeige vorigen Datensatz an.");
			lastButton.setToolTipText("Zeige ersten Datensatz an.");
		}
	}

	private void setNumbers() {
		// Pressing Enter in the number field fires this action and tries to jump to the typed
		// number.
		goToNumberOfElementsIndexField.addActionListener(event -> reactOnDocumentIndexInput());
		GuiTools.biggerFont(goToNumberOfElementsIndexField, 3);
		// The total is display only: it can neither gain focus nor be edited.
		totalNumberOfElementsIndexField.setFocusable(false);
		totalNumberOfElementsIndexField.setEditable(false);
		GuiTools.biggerFont(totalNumberOfElementsIndexField, 3);
	}
	
	private void reactOnDocumentIndexInput() {
		// Surrounding blanks are dropped before parsing; the -1 fallback, like any number below 1,
		// is rejected by goToNumber.
		goToNumber(NumberString.parseIntIgnore(goToNumberOfElementsIndexField.getText().trim(), -1));
	}
	
	/**
	 * Values outside 1..size leave the shown element and the field text unchanged. With 5
	 * elements, 3 shows the third element, while 0 or 6 do nothing.
	 */
	public void goToNumber(int userInputNumber) {
		int numberOfDocument = determineShownNumberOfElements(userInputNumber);
		if (numberOfDocument != NO_NUMBER_OF_ELEMENTS_DETECTED)
			setActualShownNumberOfElement(numberOfDocument);
	}
	
	private int determineShownNumberOfElements(int userInputNumber) {
		if (userInputNumber > 0 && userInputNumber <= dataList.size())
			return userInputNumber;
		else
			return NO_NUMBER_OF_ELEMENTS_DETECTED;
	}
	
	/**
	 * Common path for every move: the field text is updated before the data user receives the
	 * element.
	 */
	private void setActualShownNumberOfElement(int numberOfDocument) {
		this.actualShownNumberOfElement  = numberOfDocument;
		goToNumberOfElementsIndexField.setText(Integer.toString(numberOfDocument));
		showActualDataset();
	}
	
	private void showActualDataset() {
		DataType actualDataSet = getActualDataSet();
		dataUser.showDatasetFromListNavigator(actualDataSet);
	}

	private void setButtonActions() {
		// Removing all previous listeners first keeps rebuilds from stacking actions, so one click
		// still causes exactly one move.
		removeAllActionListener(firstButton);
		removeAllActionListener(previousButton);
		removeAllActionListener(nextButton);
		removeAllActionListener(lastButton);
		if (fromLeftToRight) {
			firstButton.addActionListener((ActionEvent event) -> first());
			previousButton.addActionListener((ActionEvent event) -> previous());
			nextButton.addActionListener((ActionEvent event) -> next());
			lastButton.addActionListener((ActionEvent event) -> last());
		} else {
			firstButton.addActionListener((ActionEvent event) -> last());
			previousButton.addActionListener((ActionEvent event) -> next());
			nextButton.addActionListener((ActionEvent event) -> previous());
			lastButton.addActionListener((ActionEvent event) -> first());
		}
	}
	
	private void removeAllActionListener(JButton button) {
		ActionListener[] actionListeners = button.getActionListeners();
		for (ActionListener actionListener : actionListeners) {
			button.removeActionListener(actionListener);
		}
	}
	
	private void first() {
		goToNumber(1);
	}
	
	/**
	 * No move at number 1 or below, so previous on the first element does nothing.
	 */
	private void previous() {
		if (actualShownNumberOfElement > 1) {
			setActualShownNumberOfElement(actualShownNumberOfElement - 1);
		};
	}
	
	private void next() {
		// Stops at the list size: from 5 of 5 nothing happens.
		if (actualShownNumberOfElement < dataList.size()) {
			setActualShownNumberOfElement(actualShownNumberOfElement + 1);
		};
	}
	
	/**
	 * Goes through goToNumber, so an empty list shows nothing.
	 */
	private void last() {
		goToNumber(dataList.size());
	}
	
	public JPanel getPanel() {
		return panel;
	}

	public void setFirstToolTip(final String toolTip) {
		firstButton.setToolTipText(toolTip);
	}
	
	public void setPreviousToolTip(final String toolTip) {
		previousButton.setToolTipText(toolTip);
	}
	
	public void setNextToolTip(final String toolTip) {
		nextButton.setToolTipText(toolTip);
	}
	
	public void setLastToolTip(final String toolTip) {
		lastButton.setToolTipText(toolTip);
	}
	
	public void doClickOnFirstButton() {
		firstButton.doClick();
	}
	
	public void doClickOnPreviousButton() {
		previousButton.doClick();
	}
	
	public void doClickOnNextButton() {
		nextButton.doClick();
	}

	public void doClickOnLastButton() {
		lastButton.doClick();
	}

	/**
	 * Hands out the field itself, i.e. the list passed in last.
	 */
	public List<DataType> getAllDatasets() {
		return dataList;
	}

	public int getNumberOfDatasets() {
		return dataList.size();
	}
	
}
