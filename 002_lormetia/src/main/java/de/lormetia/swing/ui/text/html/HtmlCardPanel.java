/*
 * Holds an HTML view and a monospaced source-text view in one CardLayout panel and keeps their
 * content in step: setText and showHtml fill both, and scrolling, sizing, background and
 * key-ignore calls go to both. Only one card is visible at a time; currentCard tracks it, starting
 * at HTML, and switchCard moves to the next card. Caret, selection, focus, text length, drag,
 * cursor and stored vertical position are taken from the HTML card alone.
 */
package de.lormetia.swing.ui.text.html;

import de.lormetia.basics.text.html.HtmlTool;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.text.TextPanel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.JPanel;

public class HtmlCardPanel {
	/**
	 * Default preferred size applied to both cards at construction.
	 */
	private static final Dimension PANEL_DIMENSION = new Dimension(1000, 750);
	
	private final JPanel cardPanel;
	private final CardLayout cardLayout;
	/**
	 * Must match the visible card; CardLayout first shows the first card added, which is HTML,
	 * matching the initial value.
	 */
	private HtmlPanelCard currentCard;

	private final HtmlPanel htmlPanel;
	private final TextPanel sourceCodePanel;
	
	public HtmlCardPanel() {
		htmlPanel = new HtmlPanel();
		sourceCodePanel = new TextPanel();
		cardPanel = new JPanel();
		cardLayout = new CardLayout();
		// The source card is configured and both cards sized before they are placed in the card
		// panel.
		initShowPartsAndScrolls();
		fillThePanel();
	}

	private void initShowPartsAndScrolls() {
		initSourceCodeTextArea();
		setPreferredSize(PANEL_DIMENSION);
	}
	
	private void initSourceCodeTextArea() {
		// Three font steps larger than the default, then monospaced.
		sourceCodePanel.biggerFont(3);
		sourceCodePanel.useMonoscpacedText();
	}

	private void fillThePanel() {
		cardPanel.setLayout(cardLayout);
		// Cards are registered under their enum names so switchCard can show one by name().
		cardPanel.add(htmlPanel.getComponent(), HtmlPanelCard.HTML.name());
		cardPanel.add(sourceCodePanel.getComponent(), HtmlPanelCard.SOURCE_CODE.name());
		currentCard = HtmlPanelCard.HTML;
	}
	
	public void switchCard() {
		// The card after the current one comes from getNext, and the same name selects it in the
		// layout.
		currentCard = currentCard.getNext();
		cardLayout.show(cardPanel, currentCard.name());
		// Validates so the layout is redone for the newly shown card.
		cardPanel.validate();
	}
	
	public HtmlPanelCard getCurrentCard() {
		return currentCard;
	}
	
	public void showHtml(URL url) {
		htmlPanel.showHtml(url);
		// The source card receives the content HtmlTool reads from the same URL.
		sourceCodePanel.setText(HtmlTool.createContentFromUrl(url));
	}
	
	public void setColors(Colorizer colorizer) {
		if (null != colorizer) {
			htmlPanel.setColors(colorizer);
			sourceCodePanel.setColors(colorizer);
	    	colorizer.setColors(cardPanel);
		}
	}
	
	/**
	 * The same string goes to both cards, handed to the HTML panel and shown as text in the source
	 * panel.
	 */
	public void setText(String text) {
		htmlPanel.setText(text);
		sourceCodePanel.setText(text);
	}

	public void setTextAndScrollToTop(String text) {
		setText(text);
		scrollScrollbarToMinimumLater();
	}
	
	public JPanel getCardPanel() {
		return cardPanel;
	}
	
	public void scrollScrollbarToMinimumLater() {
		htmlPanel.scrollScrollbarToMinimumLater();
		sourceCodePanel.scrollScrollbarToMinimumLater();
	}
	
	public void scrollScrollbarToMaximumLater() {
		htmlPanel.scrollScrollbarToMaximumLater();
		sourceCodePanel.scrollScrollbarToMaximumLater();
	}
	
	public void scrollScrollbarToPreviousSectionLater() {
		htmlPanel.scrollScrollbarToPreviousSectionLater();
		sourceCodePanel.scrollScrollbarToPreviousSectionLater();
	}
	
	public void scrollScrollbarToNextSectionLater() {
		htmlPanel.scrollScrollbarToNextSectionLater();
		sourceCodePanel.scrollScrollbarToNextSectionLater();
	}
	
	/**
	 * Measured on the HTML card only.
	 */
	public int getTextLength() {
		return htmlPanel.getTextLength();
	}

	public void repaint() {
		htmlPanel.repaint();
		sourceCodePanel.repaint();
	}
	
	public void setPreferredSize(Dimension preferredSize) {
		// Delegates to the width-and-height overload so both cards are sized alike.
		setPreferredSize(preferredSize.width, preferredSize.height);
	}

	public void setPreferredSize(int width, int height) {
		htmlPanel.setPreferredSize(width, height);
		sourceCodePanel.setPreferredSize(width, height);
	}

	/**
	 * Only the HTML card changes; the source card keeps its own drag setting.
	 */
	public void setDragEnabled(boolean newDragEnabled) {
		htmlPanel.setDragEnabled(newDragEnabled);
	}

	public void setCaretPosition(int caretPosition) {
		htmlPanel.setCaretPosition(caretPosition);
	}

	public int getCaretPosition() {
		return htmlPanel.getCaretPosition();
	}

	public Rectangle getVisibleRect() {
		return htmlPanel.getVisibleRect();
	}

	public void scrollRectToVisible(Rectangle caretCoords) {
		htmlPanel.scrollRectToVisible(caretCoords);
	}

	public int getSelectionStart() {
		return htmlPanel.getSelectionStart();
	}

	public int getSelectionEnd() {
		return htmlPanel.getSelectionEnd();
	}

	public void setSelectionStart(int selectionStart) {
		htmlPanel.setSelectionStart(selectionStart);
	}

	public void setSelectionEnd(int selectionEnd) {
		htmlPanel.setSelectionEnd(selectionEnd);
	}

	public String getSelectedText() {
		return htmlPanel.getSelectedText();
	}

	public void clearSelection() {
		htmlPanel.clearSelection();
	}

	public boolean hasFocus() {
		return htmlPanel.hasFocus();
	}

	public void setBackground(Color background) {
		htmlPanel.setBackground(background);
		sourceCodePanel.setBackground(background);
	}

	public void ignorePageUpAndPageDown() {
		htmlPanel.ignorePageUpAndPageDown();
		sourceCodePanel.ignorePageUpAndPageDown();
	}

	public void ignoreUpAndDown() {
		htmlPanel.ignoreUpAndDown();
		sourceCodePanel.ignoreUpAndDown();
	}

	public void ignoreCtrlPos1AndCtrlEnd() {
		htmlPanel.ignoreCtrlPos1AndCtrlEnd();
		sourceCodePanel.ignoreCtrlPos1AndCtrlEnd();
	}

	/**
	 * Only the HTML card's cursor is shown.
	 */
	public void showCursor() {
		htmlPanel.showCursor();
	}
	
	public void storeVerticalPosition() {
		htmlPanel.storeVerticalPosition();
	}

	public void restoreVerticalPosition() {
		htmlPanel.restoreVerticalPosition();
	}

	public String getHtmlText() {
		return htmlPanel.getHtmlText();
	}

	/**
	 * Steps add to the three applied in initSourceCodeTextArea.
	 */
	public void sourceCodePanelBiggerFont(int steps) {
		sourceCodePanel.biggerFont(steps);
	}
}
