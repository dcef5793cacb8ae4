/*
 * Shows a modal notice of three label lines with a URL between the second and third, placed in a
 * read-only text field so the user can select and copy it. The constructor assigns all four texts
 * before it calls fillDialog, so any content building triggered from there reads them set, not
 * null.
 */
package de.lormetia.vocabulary.japanese.common.ui.dialogs;

import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modaler Hinweis aus drei Textzeilen, zwischen der zweiten und dritten steht eine URL in einem
 * nicht änderbaren Textfeld, aus dem der Benutzer sie markieren und kopieren kann.
 */
public class DialogWithCopyableUrl extends ModalDialogBase {

	private final String firstLine;
	private final String secondLine;
	private final String url;
	private final String thirdLine;

	public DialogWithCopyableUrl(String headline, String firstLine, String secondLine, String url,
			String thirdLine, Point parentLocation, Image programImage) {
		super(parentLocation, programImage, headline);
		this.firstLine = firstLine;
		this.secondLine = secondLine;
		this.url = url;
		this.thirdLine = thirdLine;
		fillDialog();
	}

	@Override
	protected void populateDialog() {
		// Zero rows and one column stacks the four parts top to bottom, one per row, with 5 pixels
		// between rows.
		JPanel textPart = new JPanel(new GridLayout(0, 1, 0, 5));
		textPart.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		textPart.add(new JLabel(firstLine));
		textPart.add(new JLabel(secondLine));
		JTextField urlField = new JTextField(url);
		// A non-editable text field still lets the user select and copy its text, which a label
		// would not.
		urlField.setEditable(false);
		textPart.add(urlField);
		textPart.add(new JLabel(thirdLine));
		add(textPart, BorderLayout.CENTER);

		JButton okButton = new JButton("OK");
		// The button returns no result; it only closes the dialog.
		okButton.addActionListener(event -> closeDialog());
		JPanel buttonPart = new JPanel(new BorderLayout());
		buttonPart.add(okButton, BorderLayout.EAST);
		add(buttonPart, BorderLayout.SOUTH);
		addEscapeBehaviour();
	}

}
