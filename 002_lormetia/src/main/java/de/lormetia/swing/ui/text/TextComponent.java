/*
 * Wraps a JTextArea that starts read-only and wraps lines at word boundaries. It offers the area
 * through TextualComponent and adds setters for font, editability, wrapping, rows and columns, and
 * key suppression, most of which are handed to GuiTools. Callers place getComponent() in their own
 * layout.
 */
package de.lormetia.swing.ui.text;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.colors.Colorizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTextArea;

public class TextComponent implements TextualComponent {
	private final JTextArea textComponent = new JTextArea();
	
	public TextComponent() {
		initComponent();
	}

	private void initComponent() {
		textComponent.setWrapStyleWord(true);
		textComponent.setLineWrap(true);
		textComponent.setEditable(false);
	}

	@Override
	public void setText(String text) {
		textComponent.setText(text);
	}

	@Override
	public void setCaretPosition(int position) {
		textComponent.setCaretPosition(position);
	}

	@Override
	public int getTextLength() {
		// Copies the whole text on each call and returns its length; for example, "abc" gives 3.
		return textComponent.getText().length();
	}

	@Override
	public void repaint() {
		textComponent.repaint();
		// validate lays the area out again after its text or size changed; repaint alone would
		// only redraw.
		textComponent.validate();
	}

	@Override
	public void setPreferredSize(int x, int y) {
		textComponent.setPreferredSize(new Dimension(x, y));
	}

	@Override
	public void setColors(Colorizer colorizer) {
		// A null colorizer leaves the current colors unchanged.
		if (colorizer != null) {
			colorizer.setColors(textComponent);
		}
	}

	@Override
	public Component getComponent() {
		return textComponent;
	}

	public void useMonoscpacedText() {
		// The monospaced font is always set to size 14.
		GuiTools.setMonospacedFont(textComponent, 14);
	}

	public void setFontSize(int fontSize) {
		GuiTools.setFontSize(textComponent, fontSize);
	}

	public void biggerFont(int fontSize) {
		GuiTools.biggerFont(textComponent, fontSize);
	}

	public void setEditable(boolean editable) {
		textComponent.setEditable(editable);
	}

	public void useNoWordWrap() {
		// With line wrap off, the word-wrap style set in initComponent has no effect.
		textComponent.setLineWrap(false);
	}

	public String getText() {
		return textComponent.getText();
	}

	public void setBackground(Color background) {
		// Opaque is switched on so the background color is actually filled in.
		textComponent.setOpaque(true);
		textComponent.setBackground(background);
	}

	public void ignorePageUpAndPageDown() {
		GuiTools.ignorePageUpAndPageDownInComponent(textComponent);
	}

	public void ignoreUpAndDown() {
		GuiTools.ignoreUpAndDownInComponent(textComponent);
	}

	public void ignoreCtrlPos1AndCtrlEnd() {
		GuiTools.ignoreCtrlPos1AndCtrlEndInComponent(textComponent);
	}

	public void setRows(int rows) {
		textComponent.setRows(rows);
	}

	public void setColumns(int columns) {
		textComponent.setColumns(columns);
	}
}
