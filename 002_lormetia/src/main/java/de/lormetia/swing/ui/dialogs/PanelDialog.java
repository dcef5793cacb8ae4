/*
 * Shows a given component as a modal dialog with a right-aligned "Schließen" button below it that
 * closes the dialog. Every constructor leads to the six-argument one: a missing colorizer becomes
 * null and a missing size becomes 600×400. The content is stored in panel before fillDialog runs,
 * and populateDialog then places it in the centre with the button strip to the south and adds
 * escape handling.
 */
package de.lormetia.swing.ui.dialogs;

import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Nimmt die übergebene Panel-Komponente auf und gestaltet daraus einen
 * Dialog. Unten wird ein Button 'Schließen' hinzugefügt, der das Dialog-Fenster
 * schließt.
 */
public class PanelDialog extends ModalDialogBase
{
	/**
	 * Used only when a constructor gets no explicit size.
	 */
	private static final Dimension DIALOG_DIMENSION = new Dimension(600, 400);
	
	private Component panel;

	public PanelDialog(Component content, Point position, Image icon, String title)
	{
		this(content, null, position, icon, title);
	}

	public PanelDialog(Component content, Point position, Image icon, String title, Dimension size)
	{
		this(content, null, position, icon, title, size);
	}
	
	public PanelDialog(Component content, Colorizer colorizer, Point position, Image icon, String title)
	{
		this(content, colorizer, position, icon, title, DIALOG_DIMENSION);
	}

	public PanelDialog(Component content, Colorizer colorizer, Point position, Image icon, String title, Dimension size)
	{
		super(position, icon, title, size, colorizer);
		// Assigned after super(...) and before fillDialog(), since populateDialog reads this
		// field.
		this.panel = content;
		fillDialog();
	}

	@Override
	protected void populateDialog()
	{
		add(panel, BorderLayout.CENTER);
		add(createButtonPart(), BorderLayout.SOUTH);
		addEscapeBehaviour();
	}

	private Component createButtonPart()
	{
		JPanel buttonPart = new JPanel();
		setColors(buttonPart);
		buttonPart.setLayout(new BorderLayout());
		// Placing the button EAST in a BorderLayout keeps it at the right edge at any dialog
		// width.
		buttonPart.add(createQuitButton(), BorderLayout.EAST);
		return buttonPart;
	}

	private JButton createQuitButton()
	{
		JButton quitButton = new JButton("Schließen");
		setColors(quitButton);
		// The button closes through the base class's closeDialog, the same as the content's own
		// close path.
		quitButton.addActionListener(e -> closeDialog());
		return quitButton;
	}
}
