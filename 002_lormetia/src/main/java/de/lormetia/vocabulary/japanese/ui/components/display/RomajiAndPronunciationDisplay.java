/*
 * Renders a vocable's romaji transcription and German pronunciation into a read-only JTextPane,
 * colored from the given options. hideRomaji and hidePronunciation only set flags. Those flags go
 * to RomajiAndPronunciationTextCreator at the next display call. display prepares the pane,
 * rebuilds the styles, clears the document and inserts the creator's main part and quoted bracket
 * part. Separators and brackets are added only when both parts are non-blank.
 */
package de.lormetia.vocabulary.japanese.ui.components.display;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.common.persistence.RomajiAndPronunciationColorOptions;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.components.text.RomajiAndPronunciationTextCreator;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Klasse zur Visualisierung der Romaji-Transkription und der deutschen
 * Aussprache für ein gegebenes Vokabels.
 *
 */
public class RomajiAndPronunciationDisplay {

	/**
	 * Regular text and the pronunciation use 24 points; romaji uses this plus 4, so 28 points and
	 * bold.
	 */
	private static final int FONT_SIZE_BASE = 24;

	private final Vocable vocable;
	private final JTextPane romajiAndPronunciationPane;
	private final Color backgroundColor;
	private final RomajiAndPronunciationColorOptions options;

	private Style regularStyle;
	private Style romajiStyle;
	private Style pronunciationStyle;
	/**
	 * Both start as true; once hidden, a flag stays off for the lifetime of this object.
	 */
	private boolean showRomaji;
	private boolean showPronunciation;

	public RomajiAndPronunciationDisplay(Vocable vocable, JTextPane romajiAndPronunciationPane, Color backgroundColor,
			RomajiAndPronunciationColorOptions options) {
		this.vocable = vocable;
		this.romajiAndPronunciationPane = romajiAndPronunciationPane;
		this.backgroundColor = backgroundColor;
		this.options = options;
		showRomaji = true;
		showPronunciation = true;
	}

	public void hideRomaji() {
		showRomaji = false;
	}

	public void hidePronunciation() {
		showPronunciation = false;
	}

	/**
	 * Styles must exist before insertion. Clearing first makes repeated calls replace the previous
	 * text.
	 */
	public void display() {
		initTextPane();
		createStyles();
		clearContent();
		fillWithNewText();
	}

	private void initTextPane() {
		romajiAndPronunciationPane.setEditable(false);
		GuiTools.respectTextPaneBackgroundInNimbusLookAndFeel(romajiAndPronunciationPane);
		romajiAndPronunciationPane.setBackground(backgroundColor);
	}

	/**
	 * The pronunciation style only overrides the colors, so it keeps the 24-point size of
	 * regularStyle, unlike the larger bold romaji.
	 */
	private void createStyles() {
		StyledDocument document = romajiAndPronunciationPane.getStyledDocument();
		StyleContext styleContext = StyleContext.getDefaultStyleContext();

		// Allgemeiner Stil.
		regularStyle = document.addStyle("regular", styleContext.getStyle(StyleContext.DEFAULT_STYLE));
		StyleConstants.setForeground(regularStyle, options.getVocableColorStandard());
		StyleConstants.setBackground(regularStyle, backgroundColor);
		StyleConstants.setFontSize(regularStyle, FONT_SIZE_BASE);
		StyleConstants.setSpaceAbove(regularStyle, 1);
		StyleConstants.setSpaceBelow(regularStyle, 1);
		StyleConstants.setLeftIndent(regularStyle, 16);
		StyleConstants.setRightIndent(regularStyle, 16);
		StyleConstants.setFirstLineIndent(regularStyle, 16);
		StyleConstants.setFontFamily(regularStyle, "serif");
		StyleConstants.setAlignment(regularStyle, StyleConstants.ALIGN_LEFT);

		// Stil der Romaji.
		romajiStyle = document.addStyle("romaji", regularStyle);
		StyleConstants.setForeground(romajiStyle, options.getVocableColorRomaji());
		StyleConstants.setBackground(romajiStyle, backgroundColor);
		StyleConstants.setFontSize(romajiStyle, FONT_SIZE_BASE + 4);
		StyleConstants.setBold(romajiStyle, true);

		// Stil des Aussprachetextes.
		pronunciationStyle = document.addStyle("pronunciation", regularStyle);
		StyleConstants.setForeground(pronunciationStyle, options.getVocableColorPronunciation());
		StyleConstants.setBackground(pronunciationStyle, backgroundColor);
	}

	/**
	 * Empties the whole document; a BadLocationException is rethrown unchecked.
	 */
	private void clearContent() {
		try {
			StyledDocument document = romajiAndPronunciationPane.getStyledDocument();
			document.remove(0, document.getLength());
		} catch (BadLocationException e) {
			throw new RuntimeException("Probleme beim Löschen des Inhaltes des Dokument.", e);
		}
	}

	/**
	 * Wraps any exception, including failures of the text creator, into a RuntimeException.
	 */
	private void fillWithNewText() {
		try {
			tryToFillWithNewText();
		} catch (Exception e) {
			throw new RuntimeException("Probleme beim Einfügen eines Stils ins Dokument.", e);
		}
	}

	/**
	 * Examples: main "A" and bracket "B" on one line give A ("B"). With isBraceInOwnLine true, a
	 * newline replaces the space before the opening bracket. Only "B" gives "B" with quotes and no
	 * round brackets. Only "A" gives plain A. Two blank parts leave the pane empty.
	 */
	private void tryToFillWithNewText() throws BadLocationException {
		RomajiAndPronunciationTextCreator textCreator = new RomajiAndPronunciationTextCreator(vocable, showRomaji,
				showPronunciation);
		textCreator.create();
		String firstTextPart = textCreator.getFirstTextPart();
		String textPartInBrace = textCreator.getTextPartInBrace();
		boolean addSpaceAndBrace = textCreator.isBraceInOwnLine();

		StyledDocument document = romajiAndPronunciationPane.getStyledDocument();

		// Blank parts count as absent, so whitespace-only text is never inserted.
		boolean hasFirstTextPart = !firstTextPart.isBlank();
		boolean hasTextPartInBrace = !textPartInBrace.isBlank();
		boolean hasBothTextPart = hasFirstTextPart && hasTextPartInBrace;

		if (hasFirstTextPart) {
			document.insertString(document.getLength(), firstTextPart, romajiStyle);
		}
		// The separator and the round brackets appear only when there is text on both sides; the
		// newline-or-space choice applies only in that case.
		if (hasBothTextPart) {
			if (addSpaceAndBrace) {
				document.insertString(document.getLength(), "\n", regularStyle);
			} else {
				document.insertString(document.getLength(), " ", regularStyle);
			}
			document.insertString(document.getLength(), "(", regularStyle);
		}
		// The pronunciation is always framed by quotes in the regular style, whether or not round
		// brackets surround it.
		if (hasTextPartInBrace) {
			document.insertString(document.getLength(), "\"", regularStyle);
			document.insertString(document.getLength(), textPartInBrace, pronunciationStyle);
			document.insertString(document.getLength(), "\"", regularStyle);
		}
		// Closes the bracket opened above under the same condition, so the brackets always come in
		// pairs.
		if (hasBothTextPart) {
			document.insertString(document.getLength(), ")", regularStyle);
		}
	}
}
