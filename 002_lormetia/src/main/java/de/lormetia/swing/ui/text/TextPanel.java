/*
 * Puts a TextComponent inside a scroll pane, which sits in a BorderLayout panel with 10-pixel
 * padding. Most calls are passed straight to the text component. getComponent() hands out the
 * scroll pane. Setting text also asks GuiTools to move the scroll bar back to its minimum.
 */
package de.lormetia.swing.ui.text;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.colors.Colorizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class TextPanel {
	private final TextComponent textComponent = new TextComponent();
	/**
	 * Field initializers run from top to bottom, so textComponent already exists when the scroll
	 * pane wraps its area.
	 */
	private final JScrollPane scroll = new JScrollPane(textComponent.getComponent());
	private final JPanel panel = new JPanel();

	public TextPanel() {
		initPanel();
	}

	/** Method to set the colors for the text area. */
	public void setColors(Colorizer colorizer) {
		// A null colorizer leaves the area, the scroll pane and the panel unchanged.
		if (null != colorizer) {
			textComponent.setColors(colorizer);
			colorizer.setColors(scroll);
			colorizer.setColors(panel);
		}
	}

	protected void switchToEditable() {
		textComponent.setEditable(true);
	}

	public void useMonoscpacedText() {
		textComponent.useMonoscpacedText();
	}

	public void setFontSize(int fontSize) {
		textComponent.setFontSize(fontSize);
	}

	public void biggerFont(int fontSize) {
		textComponent.biggerFont(fontSize);
	}

	public void useNoWordWrap() {
		textComponent.useNoWordWrap();
	}

	public void setText(String text) {
		textComponent.setText(text);
		// New text is shown from its start, not from wherever the old text was scrolled.
		scrollScrollbarToMinimumLater();
	}

	private void initPanel() {
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel.add(scroll, BorderLayout.CENTER);
	}

	public void setPreferredSize(int x, int y) {
		// Sets the size of the scroll pane, not of the area, so longer text scrolls inside this
		// size.
		scroll.setPreferredSize(new Dimension(x, y));
	}

	public void setEditable(boolean editable) {
		textComponent.setEditable(editable);
	}

	public Component getComponent() {
		return scroll;
	}

	public String getText() {
		return textComponent.getText();
	}

	public void scrollScrollbarToMinimumLater() {
		GuiTools.scrollScrollbarToMinimumLater(scroll);
	}

	public void scrollScrollbarToMaximumLater() {
		GuiTools.scrollScrollbarToMaximumLater(scroll);
	}

	public void scrollScrollbarToPreviousSectionLater() {
		GuiTools.scrollScrollbarToPreviousSectionLater(scroll);
	}

	public void scrollScrollbarToNextSectionLater() {
		GuiTools.scrollScrollbarToNextSectionLater(scroll);
	}

	public void setCaretPosition(int position) {
		textComponent.setCaretPosition(position);
	}

	public void repaint() {
		textComponent.repaint();
		// Validating the scroll pane after the area repaints lets the viewport adjust to the
		// area's new size.
		scroll.validate();
	}

	public void setBackground(Color background) {
		textComponent.setBackground(background);
	}

	public void ignorePageUpAndPageDown() {
		textComponent.ignorePageUpAndPageDown();
	}

	public void ignoreUpAndDown() {
		textComponent.ignoreUpAndDown();
	}

	public void ignoreCtrlPos1AndCtrlEnd() {
		textComponent.ignoreCtrlPos1AndCtrlEnd();
	}

	public void setRows(int rows) {
		textComponent.setRows(rows);
	}

	public void setColumns(int columns) {
		textComponent.setColumns(columns);
	}
}
