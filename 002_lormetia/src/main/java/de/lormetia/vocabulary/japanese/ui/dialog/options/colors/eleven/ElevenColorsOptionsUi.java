/*
 * Builds a Swing panel for editing eleven colors, the foreground and background deltas, and the
 * choice between additive and multiplicative color modification. Values are read from Options and
 * written back to it. initWithOptions must run first: it stores the fallback deltas and creates
 * the per-color editors that getColors reads. Both preset buttons rebuild the same panel from
 * fixed color lists. setIntoOptions reads the edited values back and uses the last loaded deltas
 * whenever the typed text is not a number in range.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.options.colors.eleven;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.color.data.ColorModificationType;
import de.lormetia.vocabulary.japanese.common.color.data.DefaultColors;
import de.lormetia.vocabulary.japanese.common.persistence.Options;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ElevenColorsOptionsUi {
	/**
	 * Shown by the explanation button; the embedded line breaks set the layout of the message.
	 */
	private static final String COLOR_MODIFICATION_EXPLANATION =
		  "Hier werden Farben in der Form von sogenannten RGB-Farben verwendet.\n"
		+ "Das R steht für 'red', also Rot, das G für 'green', also Grün und das\n"
		+ "B für 'blue', also Blau.\n"
		+ "Jedem dieser Werte ist eine Zahl zwischen 0 und 255 (einschließlich)\n"
		+ "zugeordnet. Dabei entsprechen die Werte (0, 0, 0) der Farbe Schwarz und\n"
		+ "die Werte (255, 255, 255) der Farbe Weiß. (255, 0, 0) entspricht einem\n"
		+ "knalligen Rot und so weiter.\n"
		+ "\n"
		+ "Um aus den hinterlegten Farben Vorder- bzw. Hintergrundfarben zu machen,\n"
		+ "werden sie für Vordergrundfarben etwas abgedunkelt und für Hintergrund-\n"
		+ "Farben aufgehellt, so dass man alle Texte auf so einem Hintergrund noch\n"
		+ "gut lesen kann.\n"
		+ "\n"
		+ "Für diese Farb-Modifikation habe ich zwei unterschiedliche Vorgehensweisen,\n"
		+ "einmal eine 'additive' und einmal eine 'multiplikative'.\n"
		+ "\n"
		+ "Bei der additiven Farb-Modifikation wird zu jedem der drei Farbwerte (also\n"
		+ "für Rot, Grün und Blau) das festgelegte Delta addiert (für die Vordergrund-\n"
		+ "farben ist das Delta negativ, damit die Farben dunkler werden, für die\n"
		+ "Hintergrundfarben ist es positiv, damit die Farben heller werden).\n"
		+ "Dabei werden alle Werte unter 0 auf 0 und alle Werte über 255 auf 255 gesetzt.\n"
		+ "\n"
		+ "Bei der multiplikativen Farb-Modifikation wird für jeden der drei Farbwerte\n"
		+ "(also für Rot, Grün und Blau) das normale Intervall von [0, 255] auf\n"
		+ "[0, 255-|delta|] bzw. [0+|delta|, 255 skaliert, damit die Verhältnismäßig-\n"
		+ "keiten der Farben erhalten bleiben.\n"
		;

	private final VocableColors vocableColors;

	private final JPanel panel;
	private final JCheckBox multiplicativeColorModificationCheckBox;
	private final StringSelection deltaForForegroundColorSelection;
	private final StringSelection deltaForBackgroundColorSelection;

	/**
	 * Replaced on each initWithColors call, so pressing a preset button discards any colors edited
	 * so far.
	 */
	private List<OneOfElevenColorUi> colorUis;

	/**
	 * These hold the values loaded by initWithOptions and serve as fallbacks for invalid text; the
	 * getters never change them.
	 */
	private int deltaForForegroundColor;
	private int deltaForBackgroundColor;

	public ElevenColorsOptionsUi(VocableColors vocableColors) {
		this.vocableColors = vocableColors;

		// The panel stays empty until initWithOptions builds its contents.
		panel = new JPanel();

		multiplicativeColorModificationCheckBox = new JCheckBox("Die multiplikative Farb-Modifikation wird (statt der additiven) verwendet.");
		deltaForForegroundColorSelection = new StringSelection("Delta für die Modifikation von Vordergrundfarben (zwischen -255 und 0). Je kleiner desto blasser.");
		deltaForBackgroundColorSelection = new StringSelection("Delta für die Modifikation von Hintergrundfarben (zwischen 0 und 255). Je größer desto blasser.");
	}

	public void initWithOptions(Options options) {
		deltaForForegroundColor = options.getDeltaForForegroundColor();
		deltaForBackgroundColor = options.getDeltaForBackgroundColor();
		deltaForForegroundColorSelection.setText(Integer.toString(deltaForForegroundColor));
		deltaForBackgroundColorSelection.setText(Integer.toString(deltaForBackgroundColor));

		multiplicativeColorModificationCheckBox.setSelected(ColorModificationType.MULTIPLICATIVE == options.getColorModificationType());

		List<Color> colors = options.getColors();
		initWithColors(colors);
	}

	/**
	 * Runs both on load and from the preset buttons, and rebuilds the editors and the whole panel
	 * each time.
	 */
	private void initWithColors(List<Color> colors) {
		initColorUis(colors);
		buildPanel();
		panel.validate();
		panel.invalidate();
		panel.repaint();
	}

	private void initColorUis(List<Color> colors) {
		// Exactly eleven colors are required. The preset lists must also hold eleven, or pressing
		// their buttons throws.
		if (colors.size() != 11) {
			throw new RuntimeException("Es gibt nicht wie erwartet 11 Farben, sondern " + colors.size() + ".");
		}
		colorUis = new ArrayList<>();
		// Counts from 0 to 10 in list order to label each color. For example, the third color is
		// labelled "2 / 10".
		int wrongs = 0;
		for (Color color : colors) {
			String description = wrongs + " / 10 richtig beantworete Abfragen";
			wrongs++;
			OneOfElevenColorUi ui = new OneOfElevenColorUi(description, color, vocableColors);
			colorUis.add(ui);
		}
	}

	private void buildPanel() {
		// Clearing first stops repeated builds from stacking old and new parts in the same panel.
		panel.removeAll();
		panel.setLayout(new BorderLayout());
		panel.add(createColorOptionsPart(), BorderLayout.NORTH);
		panel.add(createColorsPart(), BorderLayout.CENTER);
		panel.add(createButtonPart(), BorderLayout.SOUTH);
	}

	/**
	 * The local panel hides the field; this builds a separate sub-panel that buildPanel places in
	 * the north area.
	 */
	private Component createColorOptionsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(3, 3));
		panel.add(createExplanationButton());
		panel.add(deltaForForegroundColorSelection.getPanel());
		panel.add(deltaForBackgroundColorSelection.getPanel());
		panel.add(multiplicativeColorModificationCheckBox);
		return panel;
	}

	private Component createExplanationButton() {
		JButton button = new JButton("Erklärung zu den Farben und Modifikationen anzeigen");
		button.addActionListener(e -> showColorsAndModificationsExplanation());
		return button;
	}

	private void showColorsAndModificationsExplanation() {
		GuiTools.informUser("Erklärung zu den Farben und ihren Modifikationen", COLOR_MODIFICATION_EXPLANATION);
	}

	private Component createColorsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(5, 3));
		for (OneOfElevenColorUi ui : colorUis) {
			panel.add(ui.getPanel());
		}
		return panel;
	}

	private Component createButtonPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(3, 3));
		panel.add(createSetToSubduedColorsButton());
		panel.add(createSetToIntenseColorsButton());
		return panel;
	}

	private Component createSetToSubduedColorsButton() {
		JButton button = new JButton("Farben auf gedämpftere Werte setzen");
		button.addActionListener(e -> setToSubduedColors());
		return button;
	}

	private void setToSubduedColors() {
		initWithColors(DefaultColors.SUBDUED_COLORS);
	}

	private Component createSetToIntenseColorsButton() {
		JButton button = new JButton("Farben auf die intensive Werte setzen");
		button.addActionListener(e -> setToIntenseColors());
		return button;
	}

	private void setToIntenseColors() {
		initWithColors(DefaultColors.INTENSIVE_COLORS);
	}

	/**
	 * Colors are returned in the same order as the list last given to initWithColors, taken from
	 * the editors as they currently stand.
	 */
	public List<Color> getColors() {
		List<Color> result = new ArrayList<>();
		for (OneOfElevenColorUi ui : colorUis) {
			result.add(ui.getColor());
		}
		return result;
	}

	public int getDeltaForForegroundColor() {
		// Parsed with the loaded value as the default, then kept only if it lies within -255 to 0.
		// For example, with -40 loaded, typing -300 returns -40.
		int deltaForForegroundColor = NumberString.parseIntIgnore(deltaForForegroundColorSelection.getTrimmedText(), this.deltaForForegroundColor);
		if (deltaForForegroundColor > 0 || deltaForForegroundColor < -255) {
			deltaForForegroundColor = this.deltaForForegroundColor;
		}
		return deltaForForegroundColor;
	}

	public int getDeltaForBackgroundColor() {
		// Kept only if it lies within 0 to 255. For example, with 30 loaded, typing 300 returns
		// 30.
		int deltaForBackgroundColor = NumberString.parseIntIgnore(deltaForBackgroundColorSelection.getTrimmedText(), this.deltaForBackgroundColor);
		if (deltaForBackgroundColor < 0 || deltaForBackgroundColor > 255) {
			deltaForBackgroundColor = this.deltaForBackgroundColor;
		}
		return deltaForBackgroundColor;
	}

	public ColorModificationType getColorModificationType() {
		// An unchecked box means additive, so only these two types can result.
		if (multiplicativeColorModificationCheckBox.isSelected()) {
			return ColorModificationType.MULTIPLICATIVE;
		}
		return ColorModificationType.ADDITIVE;
	}

	public JPanel getPanel() {
		return panel;
	}

	/**
	 * Writes all four settings. A delta field with invalid text writes back the value loaded
	 * earlier, leaving that option unchanged.
	 */
	public void setIntoOptions(Options options) {
		List<Color> colors = getColors();
		options.setColors(colors);

		int deltaForForegroundColor = getDeltaForForegroundColor();
		options.setDeltaForForegroundColor(deltaForForegroundColor);
		int deltaForBackgroundColor = getDeltaForBackgroundColor();
		options.setDeltaForBackgroundColor(deltaForBackgroundColor);

		ColorModificationType colorModificationType = getColorModificationType();
		options.setColorModificationType(colorModificationType);
	}
}
