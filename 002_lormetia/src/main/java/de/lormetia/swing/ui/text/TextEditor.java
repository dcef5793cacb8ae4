/*
 * Editable form of TextViewer. On OK, the current text goes to the EditorOkReactor, the string it
 * returns is ignored, and the dialog then closes as a viewer does, marking itself applied. The
 * left button area holds a quit button, "Abbruch", which closes the dialog without calling the
 * reactor.
 */
package de.lormetia.swing.ui.text;

import de.lormetia.swing.ui.colors.Colorizer;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JButton;

public class TextEditor extends TextViewer {
	private final EditorOkReactor reactor;
	/**
	 * This field must keep no initializer, or the button assigned during the super constructor
	 * would be reset to null.
	 */
	private JButton quitButton;
	
	public TextEditor(String dialogTitle, EditorOkReactor reactor) {
		this(dialogTitle, new Point(0, 0), null, reactor);
	}
	
	public TextEditor(String dialogTitle, Point dialogPosition, EditorOkReactor reactor) {
		this(dialogTitle, dialogPosition, null, reactor);
	}

	public TextEditor(String dialogTitle, Point dialogPosition, Image iconImage, EditorOkReactor reactor) {
		this(dialogTitle, dialogPosition, null, iconImage, reactor);
	}

	public TextEditor(String dialogTitle, Point dialogPosition, Colorizer colorizer, Image iconImage, EditorOkReactor reactor) {
		super(dialogTitle, dialogPosition, colorizer, iconImage);
		this.reactor = reactor;
	}

	@Override
	protected void initTextComponent() {
		super.initTextComponent();
		switchToEditable();
	}

	@Override
	protected void okPressed() {
		// The reactor runs before the dialog closes, while getText() still reads the text area.
		reactor.workOnText(getText());
		super.okPressed();
	}

	@Override
	protected Component createLeftButtonPart() {
		quitButton = new JButton("Abbruch");
		initQuitButton();
		return quitButton;
	}

	private void initQuitButton() {
		setColors(quitButton);
		quitButton.addActionListener(event -> closeDialog());
	}
	
	public final void setQuitButtonText(String text) {
		quitButton.setText(text);
	}

	protected final Component getQuitButton() {
		return quitButton;
	}

	protected final EditorOkReactor getReactor() {
		return reactor;
	}
}
