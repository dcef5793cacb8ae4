/*
 * Asks for a longer free text in a fixed-size modal dialog with a wrapping text area in a larger
 * font, prefilled with the presetting. OK closes with the text as entered. Cancel, the escape
 * binding and closing the window clear the area first, so getEnteredValue then returns an empty
 * string.
 */
package de.lormetia.swing.ui.dialogs.values;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class EnterLongTextDialog extends ModalDialogBase {

	private static final Dimension DIALOG_DIMENSION = new Dimension(800, 300);

	private final JTextArea valueArea;

	private final String question;
	private final String presetting;

	public EnterLongTextDialog(Point parentLocation, Image icon, String title, String question, String presetting) {
		this(null, parentLocation, icon, title, question, presetting);
	}
	
	/**
	 * The fields and the text area are set before fillDialog, because building the dialog reads
	 * all three.
	 */
	public EnterLongTextDialog(Colorizer colors, Point parentLocation, Image icon, String title, String question, String presetting) {
		super(parentLocation, icon, title, DIALOG_DIMENSION, colors);
		this.question = question;
		this.presetting = presetting;
		valueArea = new JTextArea();
		fillDialog();
		addClosingWindowListener(() -> {escape();});
	}

	@Override
	protected void populateDialog() {
		initElements();
		add(createQuestionPart(), BorderLayout.NORTH);
		add(createEnterValuePart(), BorderLayout.CENTER);
		add(createButtonPart(), BorderLayout.SOUTH);
		setKeyBindings();
	}

	private void initElements() {
		setColors(valueArea);
		valueArea.setCaretColor(Color.RED);
		valueArea.setLineWrap(true);
		valueArea.setWrapStyleWord(true);
		GuiTools.biggerFont(valueArea, 5);
		// Selecting all of the prefilled text lets the first keystroke replace the presetting
		// rather than append to it.
		valueArea.setText(presetting);
		valueArea.selectAll();
	}

	private Component createQuestionPart() {
		JLabel questionPart = new JLabel(question);
		setColors(questionPart);
		return questionPart;
	}

	private Component createEnterValuePart() {
		// Horizontal scrolling is never offered because the area wraps long lines at word
		// boundaries, so only vertical scrolling is needed.
		return new JScrollPane(valueArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	}
	
	private void setKeyBindings() {
		setKeyBindingEscape(() -> escape());
	}

	private void escape() {
		valueArea.setText("");
		closeDialog();
	}

	private Component createButtonPart() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add(createQuitButton(), BorderLayout.WEST);
		buttonPanel.add(createOkButton(), BorderLayout.EAST);
		return buttonPanel;
	}

	private JButton createQuitButton() {
		JButton quitButton = new JButton("Abbrechen");
		quitButton.addActionListener(e -> escape());
		return quitButton;
	}

	private JButton createOkButton() {
		JButton okButton = new JButton("OK");
		okButton.addActionListener(e -> closeDialog());
		return okButton;
	}

	public String getEnteredValue() {
		String selectedItem = valueArea.getText();
		// Because of the trim, an area holding only spaces or line breaks gives the same empty
		// result as a cancelled dialog.
		selectedItem = selectedItem.trim();
		return selectedItem;
	}
	
}
