package de.lormetia.swing.ui.tabs;

import de.lormetia.swing.ui.tabs.close.CloseButtonReaktor;
import de.lormetia.swing.ui.tabs.close.CloseTabButton;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Der Reiter einer Registerkarte: ihr Titel und, falls gewünscht, ein Button zum Schließen.
 */
public class Tabulator extends JPanel
{

	private static final long serialVersionUID = 1L;

	/**
	 * Reiter ohne Schließen-Button.
	 *
	 * @param name Name der Komponente, unter dem sie sich etwa in Tests finden lässt.
	 */
	public Tabulator(String name, String title, boolean showCloseButton)
	{
		this(name, title, null, showCloseButton);
	}

	/**
	 * @param name Name der Komponente, unter dem sie sich etwa in Tests finden lässt.
	 * @param reaktor Wird beim Druck auf den Schließen-Button mit dem Titel informiert.
	 */
	public Tabulator(String name, String title, CloseButtonReaktor reaktor, boolean showCloseButton)
	{
		// No gaps in the layout; the only spacing is the 5-pixel right border the label gets when
		// a close button follows it.
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		setName(name);
		// Durchsichtig, damit der Reiter die Farbe der Registerkarte zeigt.
		setOpaque(false);
		JLabel titleLabel = new JLabel(title);
		add(titleLabel);
		if(showCloseButton)
		{
			titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
			// The button is given the title, so the reactor identifies the tab by its title, not
			// by its component name.
			add(new CloseTabButton(title, reaktor));
		}
	}

}
