package de.lormetia.vocabulary.japanese.ui.dialog.options.colors.eleven;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Eine der elf Farben in den Optionen: die Beschreibung, die Farbe selbst, ein Beispiel in der
 * daraus erzeugten Vorder- und Hintergrundfarbe und ein Schalter, um die Farbe zu wählen.
 * <p>
 * Das Beispiel wird mit den Deltas und der Art der Modifikation erzeugt, die beim Öffnen der
 * Optionen galten.
 */
public class OneOfElevenColorUi {

	private final String description;
	private final VocableColors vocableColors;
	private Color color;

	private final JPanel panel;
	private final JLabel colorLabel;
	private final JLabel exampleLabel;

	public OneOfElevenColorUi(String description, Color color, VocableColors vocableColors) {
		this.description = description;
		this.color = color;
		this.vocableColors = vocableColors;
		panel = new JPanel();
		colorLabel = new JLabel();
		exampleLabel = new JLabel(description);
		init();
		// showColor runs last because it needs the labels set up by init and the color and
		// vocableColors fields. A null color would already fail here on getRed.
		showColor();
	}

	private void init() {
		// A JLabel is not opaque by default, so without this its background colour would never be
		// painted.
		colorLabel.setOpaque(true);
		// In BorderLayout.WEST the label is stretched to the panel's height, so only the width of
		// 60 counts. The height of 1 is just a placeholder.
		colorLabel.setPreferredSize(new Dimension(60, 1));
		exampleLabel.setOpaque(true);
		exampleLabel.setBorder(BorderFactory.createEmptyBorder(3, 10, 3, 10));
		GuiTools.biggerFont(exampleLabel, 3);

		panel.setLayout(new BorderLayout(5, 0));
		panel.add(colorLabel, BorderLayout.WEST);
		panel.add(exampleLabel, BorderLayout.CENTER);
		panel.add(createChangeButton(), BorderLayout.EAST);
	}

	private Component createChangeButton() {
		JButton button = new JButton("Farbe ändern");
		button.addActionListener(e -> changeColor());
		return button;
	}

	/** Bricht der Benutzer die Auswahl ab, bleibt die bisherige Farbe. */
	private void changeColor() {
		Color chosenColor = JColorChooser.showDialog(panel, "Farbe für " + description + " wählen", color);
		if (null != chosenColor) {
			color = chosenColor;
			showColor();
		}
	}

	private void showColor() {
		colorLabel.setBackground(color);
		// The tooltip shows the channels without alpha, for example "RGB (255, 128, 0)".
		colorLabel.setToolTipText("RGB (" + color.getRed() + ", " + color.getGreen() + ", " + color.getBlue() + ")");
		exampleLabel.setForeground(vocableColors.createForegroundColor(color));
		exampleLabel.setBackground(vocableColors.createBackgroundColor(color));
	}

	public JPanel getPanel() {
		return panel;
	}

	public Color getColor() {
		return color;
	}

}
