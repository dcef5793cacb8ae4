/*
 * Editor whose OK runs the reactor on a new background thread and shows the returned text in the
 * same dialog instead of closing. A long-time-process indicator stays up until the result is shown
 * on the event thread. The button row is rearranged: quit on the right and OK in the center.
 */
package de.lormetia.swing.ui.text;

import de.lormetia.swing.ui.colors.Colorizer;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class WorkOnTextEditor extends TextEditor {
	public WorkOnTextEditor(String dialogTitle, EditorOkReactor reactor) {
		this(dialogTitle, new Point(0, 0), null, reactor);
	}
	
	public WorkOnTextEditor(String dialogTitle, Point dialogPosition, EditorOkReactor reactor) {
		this(dialogTitle, dialogPosition, null, reactor);
	}

	public WorkOnTextEditor(String dialogTitle, Point dialogPosition, Image iconImage, EditorOkReactor reactor) {
		this(dialogTitle, dialogPosition, null, iconImage, reactor);
	}

	public WorkOnTextEditor(String dialogTitle, Point dialogPosition, Colorizer colorizer, Image iconImage, EditorOkReactor reactor) {
		super(dialogTitle, dialogPosition, colorizer, iconImage, reactor);
		rearrangeButtonPanel();
	}

	@Override
	protected void initTextComponent() {
		super.initTextComponent();
		switchToEditable();
	}

	@Override
	protected void okPressed() {
		// The text is read on the event thread before the worker starts, so the worker never
		// touches Swing.
		String input = getText();
		startLongTimeProcess("Verarbeitung läuft");
		// super.okPressed is never called, so the dialog stays open and applied stays false.
		new Thread(
				() -> workOnInputInThread(input)
		).start();
	}

	private void workOnInputInThread(String input) {
		String result = getReactor().workOnText(input);
		// The result is passed back to the event thread to update the text area and end the
		// indicator.
		SwingUtilities.invokeLater(
				() -> showTextInEdt(result)
		);
	}
	
	private void showTextInEdt(String text) {
		setText(text);
		validate();
		endLongTimeProcess();
	}
	
	private void rearrangeButtonPanel() {
		JPanel buttonPanel = getButtonPanel();
		// Adding quit to EAST removes it from WEST and replaces OK there; OK then moves to CENTER,
		// which leaves WEST empty.
		buttonPanel.add(getQuitButton(), BorderLayout.EAST);
		buttonPanel.add(getOkButton(), BorderLayout.CENTER);
	}
}
