/*
 * Modal dialog, 850x650 by default, with a TextPanel in the center and a button row below: OK on
 * the right, and on the left whatever createLeftButtonPart returns. OK sets applied and closes the
 * dialog; the quit button and escape close it without that, so isApplied() tells callers which way
 * it ended. Ctrl+Home, Ctrl+End, PageUp and PageDown scroll the text panel. The overridable
 * initTextComponent and createLeftButtonPart run inside this constructor, before any subclass
 * fields are assigned.
 */
package de.lormetia.swing.ui.text;

import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JPanel;

public class TextViewer extends ModalDialogBase {
	private static final Dimension DIALOG_DIMENSION = new Dimension(850, 650);

	private final TextPanel textPanel;
	private final JButton okButton;
	private final JPanel buttonPanel;
	/**
	 * These three fields have no initializers; the constructor assigns them only after
	 * initButtonPanel has run, so showQuitButton is still false on that first build.
	 */
	private boolean applied;
	private boolean showQuitButton;
	private String quitButtonText;
	
	public TextViewer(String dialogTitle) {
		this(dialogTitle, new Point(0, 0), null, null, DIALOG_DIMENSION);
	}
	
	public TextViewer(String dialogTitle, Point dialogPosition) {
		this(dialogTitle, dialogPosition, null, null, DIALOG_DIMENSION);
	}

	public TextViewer(String dialogTitle, Point dialogPosition, Dimension dialogDim) {
		this(dialogTitle, dialogPosition, null, null, dialogDim);
	}

	public TextViewer(String dialogTitle, Point dialogPosition, Colorizer colorizer, Image iconImage) {
		this(dialogTitle, dialogPosition, colorizer, iconImage, DIALOG_DIMENSION);
	}

	public TextViewer(String dialogTitle, Point dialogPosition, Colorizer colorizer, Image iconImage, Dimension dialogDim) {
		super(dialogPosition, iconImage, dialogTitle, dialogDim, colorizer);
		addEscapeBehaviour();
		textPanel = new TextPanel();
		// Runs after textPanel exists, because the overrides call switchToEditable on it.
		initTextComponent();
		okButton = new JButton("OK");
		initOkButton();
		buttonPanel = new JPanel();
		// OK must exist first, because initButtonPanel places it in the EAST slot.
		initButtonPanel();
		showQuitButton = false;
		quitButtonText = "";
		applied = false;
		fillDialog();
		setKeyBindings();
	}
	
	/**
	 * Rebuilds the button panel. BorderLayout replaces the component that was in WEST with the new
	 * left part, so calling this twice keeps one quit button.
	 */
	public void addQuitButton(String text) {
		quitButtonText = text;
		showQuitButton = true;
		initButtonPanel();
	}

	protected void initTextComponent() {
		textPanel.setColors(getColorizer());
	}

	protected final void switchToEditable() {
		textPanel.setEditable(true);
	}

	private void initOkButton() {
		setColors(okButton);
		okButton.addActionListener(event -> okPressed());
	}

	protected void okPressed() {
		// Set before closing, so a caller that checks isApplied() after the modal dialog returns
		// sees true.
		applied = true;
		closeDialog();
	}

	private void initButtonPanel() {
		setColors(buttonPanel);
		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add(okButton, BorderLayout.EAST);
		buttonPanel.add(createLeftButtonPart(), BorderLayout.WEST);
	}

	protected final Component getOkButton() {
		return okButton;
	}

	protected final JPanel getButtonPanel() {
		return buttonPanel;
	}

	protected Component createLeftButtonPart() {
		JPanel subPanel = new JPanel();
		setColors(subPanel);
		subPanel.setLayout(new BorderLayout());
		if (showQuitButton) {
			subPanel.add(createQuitButton(), BorderLayout.CENTER);
		}
		return subPanel;
	}

	private Component createQuitButton() {
		JButton quitButton = new JButton(quitButtonText);
		// Closes without setting applied, so isApplied() stays false.
		quitButton.addActionListener(event -> closeDialog());
		return quitButton;
	}

	public final void useMonoscpacedText() {
		textPanel.useMonoscpacedText();
	}

	public final void setFontSize(int fontSize) {
		textPanel.setFontSize(fontSize);
	}

	public final void biggerFont(int fontSize) {
		textPanel.biggerFont(fontSize);
	}

	public final void useNoWordWrap() {
		textPanel.useNoWordWrap();
	}

	public final void scrollScrollbarToMaximumLater() {
		textPanel.scrollScrollbarToMaximumLater();
	}

	public final void scrollScrollbarToMinimumLater() {
		textPanel.scrollScrollbarToMinimumLater();
	}

	public final void setText(String text) {
		textPanel.setText(text);
	}

	@Override
	protected final void populateDialog() {
		add(textPanel.getComponent(), BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
	}

	protected final String getText() {
		return textPanel.getText();
	}

	public final void setOkButtonText(String text) {
		okButton.setText(text);
	}

	private void setKeyBindings() {
		// Each key only schedules a scroll on the text panel; the keys do not move the caret.
		setKeyBindingCtrlHome(() -> textPanel.scrollScrollbarToMinimumLater());
		setKeyBindingCtrlEnd(() -> textPanel.scrollScrollbarToMaximumLater());
		setKeyBindingPageUp(() -> textPanel.scrollScrollbarToPreviousSectionLater());
		setKeyBindingPageDown(() -> textPanel.scrollScrollbarToNextSectionLater());
	}

	public void setRows(int rows) {
		textPanel.setRows(rows);
	}

	public void setColumns(int columns) {
		textPanel.setColumns(columns);
	}
	
	/**
	 * False until OK is pressed; nothing resets it afterwards.
	 */
	public boolean isApplied() {
		return applied;
	}
}
