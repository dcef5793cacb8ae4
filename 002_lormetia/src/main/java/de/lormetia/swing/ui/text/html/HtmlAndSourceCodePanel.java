package de.lormetia.swing.ui.text.html;

import de.lormetia.swing.logic.Quitter;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.key.BindKeysOnRootPane;
import de.lormetia.swing.ui.layout.ExtendedFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.EmptyBorder;

public class HtmlAndSourceCodePanel {
	private final HtmlCardPanel htmlCardPanel;
	private final JPanel panel;
	private final JButton toggleHtmlAndSourceCodeButton;
	private final JPanel rightButtonsPanel;
	private final JPanel leftButtonsPanel;
	
	/**
	 * The card panel must exist before the button label is read from it, and both button groups
	 * before initPanel adds them.
	 */
	private HtmlAndSourceCodePanel() {
		htmlCardPanel = new HtmlCardPanel();
		toggleHtmlAndSourceCodeButton = new JButton();
		initToggleHtmlAndSourceCodeButton();
		rightButtonsPanel = new JPanel();
		leftButtonsPanel = new JPanel();
		initLeftAndRightButtonPanels();
		panel = new JPanel();
		initPanel();
	}
	
	private void initToggleHtmlAndSourceCodeButton() {
		// The label is taken from the card currently shown, HTML at construction.
		showRightToggleButtonText();
		toggleHtmlAndSourceCodeButton.addActionListener(event -> toggle());
	}
	
	/**
	 * Relabels after switching, so the button always names what the card now shown offers.
	 */
	public void toggle() {
		htmlCardPanel.switchCard();
		showRightToggleButtonText();
	}

	private void showRightToggleButtonText() {
		HtmlPanelCard card = htmlCardPanel.getCurrentCard();
		toggleHtmlAndSourceCodeButton.setText(card.getTextForToggleButton());
	}

	private void initLeftAndRightButtonPanels() {
		// Left group aligns left, right group aligns right.
		leftButtonsPanel.setLayout(new ExtendedFlowLayout(FlowLayout.LEFT, 5, 0));
		rightButtonsPanel.setLayout(new ExtendedFlowLayout(FlowLayout.RIGHT, 5, 0));
	}
		
	private void initPanel() {
		panel.setLayout(new 
				BorderLayout());
		panel.add(htmlCardPanel.getCardPanel(), BorderLayout.CENTER);
		panel.add(createButtonPart(), BorderLayout.SOUTH);
	}
	
	private Component createButtonPart() {
		JPanel buttonPanel = new JPanel();
		// GridLayout with 0 rows and 2 columns ignores the BorderLayout constraints and fills
		// cells in add order, so the left group takes the first half and the right group the
		// second.
		buttonPanel.setLayout(new GridLayout(0, 2));
		buttonPanel.add(leftButtonsPanel, BorderLayout.WEST);
		buttonPanel.add(rightButtonsPanel, BorderLayout.EAST);
		return buttonPanel;
	}
	
	/**
	 * A null colorizer leaves all colours unchanged.
	 */
	public void setColors(Colorizer colorizer) {
		if (null != colorizer) {
			htmlCardPanel.setColors(colorizer);
	    	colorizer.setColors(panel);
	    	colorizer.setColors(rightButtonsPanel);
	    	colorizer.setColors(leftButtonsPanel);
		}
	}
	
	/**
	 * The empty border insets both cards by the same width on every side.
	 */
	public void createBorderAroundTextFields(int borderWidth) {
		htmlCardPanel.getCardPanel().setBorder(new EmptyBorder(borderWidth, borderWidth, borderWidth, borderWidth));
	}

	public void addButtonOnRight(Component buttonToAdd) {
		rightButtonsPanel.add(buttonToAdd);
	}

	public void addButtonOnLeft(Component buttonToAdd) {
		leftButtonsPanel.add(buttonToAdd);
	}
	
	/**
	 * Index 0 puts the component before every button already on the left.
	 */
	public void addButtonAtFrontOnLeft(Component buttonToAdd) {
		leftButtonsPanel.add(buttonToAdd, 0);
	}
	
	public void addToggleButtonToLeft() {
		addButtonOnLeft(toggleHtmlAndSourceCodeButton);
	}
	
	public void addQuitButtonToRight(Quitter quitter) {
		addButtonOnRight(createQuitButton(quitter));
	}

	/**
	 * The button carries the label "Beenden" and hands the click to quitter.quit().
	 */
	private Component createQuitButton(Quitter quitter) {
		JButton okButton = new JButton();
		okButton.setText("Beenden");
		okButton.addActionListener(event -> quitter.quit());
		return okButton;
	}
	
	public Component getComponent() {
		return panel;
	}
	
	/**
	 * Each binding scrolls both cards, the hidden one included, through the card panel.
	 */
	public void setKeyBindings(JRootPane rootPane) {
		BindKeysOnRootPane binder = new BindKeysOnRootPane(rootPane);
		binder.setKeyBindingCtrlHome(() -> htmlCardPanel.scrollScrollbarToMinimumLater());
		binder.setKeyBindingCtrlEnd(() -> htmlCardPanel.scrollScrollbarToMaximumLater());
		binder.setKeyBindingPageUp(() -> htmlCardPanel.scrollScrollbarToPreviousSectionLater());
		binder.setKeyBindingPageDown(() -> htmlCardPanel.scrollScrollbarToNextSectionLater());
	}
	
	public void scrollScrollbarToMinimumLater() {
		htmlCardPanel.scrollScrollbarToMinimumLater();
	}
	
	public void scrollScrollbarToMaximumLater() {
		htmlCardPanel.scrollScrollbarToMaximumLater();
	}
	
	public void scrollScrollbarToPreviousSectionLater() {
		htmlCardPanel.scrollScrollbarToPreviousSectionLater();
	}
	
	public void scrollScrollbarToNextSectionLater() {
		htmlCardPanel.scrollScrollbarToNextSectionLater();
	}
	
	/**
	 * Length, caret, selection, focus and vertical-position calls reach only the HTML card, even
	 * while the source card is shown.
	 */
	public int getTextLength() {
		return htmlCardPanel.getTextLength();
	}
	
	public void showHtml(URL url) {
		htmlCardPanel.showHtml(url);
	}

	public void setText(String text) {
		htmlCardPanel.setText(text);
	}

	public void setTextAndScrollToTop(String text) {
		htmlCardPanel.setTextAndScrollToTop(text);
	}

	public void repaint() {
		htmlCardPanel.repaint();
	}

	public void setPreferredSize(Dimension preferredSize) {
		htmlCardPanel.setPreferredSize(preferredSize);
	}

	public void setPreferredSize(int width, int height) {
		htmlCardPanel.setPreferredSize(width, height);
	}

	public void setDragEnabled(boolean selectingPossible) {
		htmlCardPanel.setDragEnabled(selectingPossible);
	}

	public void setCaretPosition(int newPosition) {
		htmlCardPanel.setCaretPosition(newPosition);
	}

	public int getCaretPosition() {
		return htmlCardPanel.getCaretPosition();
	}

	public Rectangle getVisibleRect() {
		return htmlCardPanel.getVisibleRect();
	}

	public void scrollRectToVisible(Rectangle visibleRectangle) {
		htmlCardPanel.scrollRectToVisible(visibleRectangle);
	}

	public int getSelectionStart() {
		return htmlCardPanel.getSelectionStart();
	}

	public int getSelectionEnd() {
		return htmlCardPanel.getSelectionEnd();
	}

	public void setSelectionStart(int selectionStart) {
		htmlCardPanel.setSelectionStart(selectionStart);
	}

	public void setSelectionEnd(int selectionEnd) {
		htmlCardPanel.setSelectionEnd(selectionEnd);
	}

	public String getSelectedText() {
		return htmlCardPanel.getSelectedText();
	}

	public void clearSelection() {
		htmlCardPanel.clearSelection();
	}

	public boolean hasFocus() {
		return htmlCardPanel.hasFocus();
	}

	public void setBackground(Color background) {
		htmlCardPanel.setBackground(background);
	}

	public void ignorePageUpAndPageDown() {
		htmlCardPanel.ignorePageUpAndPageDown();
	}

	public void ignoreUpAndDown() {
		htmlCardPanel.ignoreUpAndDown();
	}

	public void ignoreCtrlPos1AndCtrlEnd() {
		htmlCardPanel.ignoreCtrlPos1AndCtrlEnd();
	}

	public void showCursor() {
		htmlCardPanel.showCursor();
	}
	
	/**
	 * Factories build on each other: create, then the toggle button on the left, then the quit
	 * button on the right.
	 */
	public static HtmlAndSourceCodePanel createWithOkButtonAndToggleButton(Quitter quitter) {
		HtmlAndSourceCodePanel pane = createWithToggleButton();
		pane.addQuitButtonToRight(quitter);
		return pane;
	}
	
	public static HtmlAndSourceCodePanel createWithToggleButton() {
		HtmlAndSourceCodePanel pane = create();
		pane.addToggleButtonToLeft();
		return pane;
	}
	
	public static HtmlAndSourceCodePanel create() {
		return new HtmlAndSourceCodePanel();
	}

	public void storeVerticalPosition() {
		htmlCardPanel.storeVerticalPosition();
	}

	public void restoreVerticalPosition() {
		htmlCardPanel.restoreVerticalPosition();
	}

	public String getHtmlText() {
		return htmlCardPanel.getHtmlText();
	}

	/**
	 * Affects only the source card; the HTML card keeps its font.
	 */
	public void sourceCodePanelBiggerFont(int steps) {
		htmlCardPanel.sourceCodePanelBiggerFont(steps);
	}
}
