/*
 * Shows a modal question with a combo box of preset strings and returns the chosen or typed value,
 * trimmed. Only the OK button and the Enter key close it and keep the value. The cancel button,
 * the escape binding and closing the window all go through escape, which empties the choice, so
 * getEnteredValue then yields an empty string.
 */
package de.lormetia.swing.ui.dialogs.values;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ComboBoxDialog extends ModalDialogBase {
	
	private final JComboBox<String> comboBox;

	private final String question;
	private final String presetting;

	

	/**
	 * question, presetting and comboBox are all read while the dialog is built, so they are
	 * assigned before fillDialog runs. selectableValues becomes the combo box's list, in its given
	 * order.
	 */
	public ComboBoxDialog(Point parentLocation, Image icon, String title, String question, String presetting, List<String> selectableValues) {
		super(parentLocation, icon, title);
		this.question = question;
		this.presetting = presetting;
		String[] valueArray = CollectionsHelper.stringListToArray(selectableValues);
		comboBox = new JComboBox<String>(valueArray);
		fillDialog();
		addClosingWindowListener(() -> {escape();});
	}

	
	/**
	 * Once this is called, getEnteredValue reads the editor text instead of the selected item, so
	 * typed text that is not in the list is returned too.
	 */
	public void allowEnteringOwnValues() {
		comboBox.setEditable(true);
	}

	
	@Override
	protected void populateDialog() {
		add(createQuestionPart(), BorderLayout.NORTH);
		add(createEnterValuePart(), BorderLayout.CENTER);
		add(createButtonPart(), BorderLayout.SOUTH);
		setKeyBindings();
	}

	private Component createQuestionPart() {
		return new JLabel(question);
	}

	private Component createEnterValuePart() {
        comboBox.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent event) {
				// Nothing to do.
			}
			
			@Override
			public void keyReleased(KeyEvent event) {
				if (KeyEvent.VK_ENTER == event.getKeyCode()) {
					closeDialog();
				}
			}
			
			@Override
			public void keyTyped(KeyEvent event) {
				// Nothing to do.
			}
		});
		// In a non-editable box, a presetting that is not in the list leaves the current selection
		// unchanged.
		comboBox.setSelectedItem(presetting);
		return comboBox;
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

	private void setKeyBindings() {
		setKeyBindingEscape(() -> escape());
	}

	/**
	 * Selects an empty string, or else nothing at all, before closing, so a cancelled dialog can be
	 * told apart from a chosen value.
	 */
	private void escape() {
		comboBox.setSelectedItem("");
		// Example: a non-editable box with the values "a" and "b" ignores "" because it is not in
		// the list. The index is then set to -1, the selected item becomes null, and
		// getEnteredValue maps that to "".
		if (!"".equals(comboBox.getSelectedItem())) {
			comboBox.setSelectedIndex(-1);
		}
		closeDialog();
	}
	
	public String getEnteredValue() {
		String selectedItem;
		if (comboBox.isEditable()) {
			selectedItem = comboBox.getEditor().getItem().toString();
		} else {
			Object item = comboBox.getSelectedItem();
			selectedItem = item == null ? "" : item.toString();
		}
		selectedItem = selectedItem.trim();
		return selectedItem;
	}
	
}
