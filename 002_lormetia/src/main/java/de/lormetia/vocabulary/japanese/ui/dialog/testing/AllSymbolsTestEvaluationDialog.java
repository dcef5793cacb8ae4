/*
 * Builds a modal summary shown once a test of Hiragana, Katakana or Kanji is over. The constructor
 * stores the counts and the two percentages, derives the background colour from the number of
 * tested and correctly answered symbols, and then calls fillDialog. populateDialog places a
 * coloured result message above a line with the last-ten-tests success, and puts a quit button on
 * the right of the bottom row. The symbol kind and the verb are passed in, so the same message
 * builder serves every kind of symbol.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.testing;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.color.VocableColors;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Zeigt nach dem letzten abgefragten Zeichen (Hiragana, Katakana oder Kanji) das Ergebnis der
 * ganzen Abfrage, hinterlegt mit der Farbe dieses Erfolgs, und den Erfolg der letzten zehn Abfragen
 * dieser Zeichen vor und nach der Abfrage.
 */
public class AllSymbolsTestEvaluationDialog extends ModalDialogBase {

	/** Die Art der abgefragten Zeichen, etwa "Kanji". */
	private final String symbolName;
	/** Was mit den Zeichen richtig gemacht wurde, etwa "erkannt". */
	private final String verb;

	/**
	 * Number of symbols asked in this test; together with correctTested it drives both the message
	 * text and the background colour.
	 */
	private final int tested;
	private final int correctTested;
	/**
	 * Success of the last ten tests of these symbols, in percent, before and after this test,
	 * shown side by side so the change is visible.
	 */
	private final double lastTenTestsPercentBefore;
	private final double lastTenTestsPercentAfter;
	private final Color backgroundColor;

	private final JButton quitButton;

	public AllSymbolsTestEvaluationDialog(Options options, int tested, int correctTested,
			Point parentLocation, Image programImage, double lastTenTestsPercentBefore,
			double lastTenTestsPercentAfter, String title, String symbolName, String verb) {
		super(parentLocation, programImage, title);
		addEscapeBehaviour();
		this.symbolName = symbolName;
		this.verb = verb;
		this.tested = tested;
		this.correctTested = correctTested;
		this.lastTenTestsPercentBefore = lastTenTestsPercentBefore;
		this.lastTenTestsPercentAfter = lastTenTestsPercentAfter;
		// Computed once here from the two counts, so the message label only has to paint it.
		backgroundColor = new VocableColors(options).determineBackgroundColor(tested, correctTested);
		quitButton = new JButton("Beenden");
		fillDialog();
	}

	@Override
	protected void populateDialog() {
		add(createCenterPart(), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
		// Deferred with invokeLater so the focus request runs after the current event work,
		// leaving the quit button focused and ready for Return.
		SwingUtilities.invokeLater(() -> quitButton.requestFocus());
	}

	private Component createCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(0, 3));
		panel.add(createMessagePart());
		panel.add(createLastTenTestsPart());
		return panel;
	}

	private Component createMessagePart() {
		String message = VocabularyTrainerUiTools.createAllTestsMessage(symbolName, verb, tested,
				correctTested);
		JLabel label = new JLabel("<html>" + message + "</html>");
		GuiTools.biggerFont(label, 5);
		label.setOpaque(true);
		label.setBackground(backgroundColor);
		label.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return label;
	}

	private Component createLastTenTestsPart() {
		// With symbolName "Kanji" the first line reads "Erfolg der letzten zehn Abfragen dieser
		// Kanji:", and the html wrapper lets the br tag put both percentages on a second line.
		String text = "<html>Erfolg der letzten zehn Abfragen dieser " + symbolName + ":<br/>"
				+ "vor der Abfrage " + NumberString.twoDecimalPlaces(lastTenTestsPercentBefore) + " %, "
				+ "nach der Abfrage " + NumberString.twoDecimalPlaces(lastTenTestsPercentAfter) + " %"
				+ "</html>";
		JLabel label = new JLabel(text);
		label.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return label;
	}

	private Component createButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		quitButton.addActionListener(e -> closeDialog());
		// Return on the button calls doClick, which runs the same action listener as a mouse
		// click, so both close the dialog the same way.
		GuiTools.addReturnListener(quitButton, () -> quitButton.doClick());
		panel.add(quitButton, BorderLayout.EAST);
		return panel;
	}
}
