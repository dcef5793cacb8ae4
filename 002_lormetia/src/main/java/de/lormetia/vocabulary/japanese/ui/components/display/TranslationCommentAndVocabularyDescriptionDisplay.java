/*
 * Renders a vocable's German translations, comment, search words, parts of speech and vocabulary
 * source into a read-only JTextPane. The hide methods and setNumberOfShownTranslations only set
 * flags and a limit. These are read at the next display call. display prepares the pane, rebuilds
 * the styles, clears the document and appends the enabled sections in a fixed order. Each section
 * after the translations starts with its own newline. Long texts are wrapped through
 * Text.addLineBreaks at fixed character widths.
 */
package de.lormetia.vocabulary.japanese.ui.components.display;

import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.common.persistence.TranslationCommentAndVocabularyDescriptionColorOptions;
import de.lormetia.vocabulary.japanese.data.Vocable;

import java.awt.Color;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Klasse zur Visualisierung der deutschen Übersetzungen, des Kommentartexten
 * und weitere Angaben zu dem Vokabulareintrag eines gegebenen Vokabels.
 *
 */
public class TranslationCommentAndVocabularyDescriptionDisplay {

	/**
	 * Wrap width for the comment, search words and parts of speech.
	 */
	private static final int COMMENT_CHARACTERS_PER_LINE = 60;
	/**
	 * Narrower wrap width for each translation, which is shown in the larger bold style.
	 */
	private static final int TRANSLATION_COMMENT_CHARACTERS_PER_LINE = 45;

	/**
	 * Regular, comment, search-word and part-of-speech text use 18 points; translations use this
	 * plus 4, so 22 points and bold.
	 */
	private static final int FONT_SIZE_BASE = 18;

	private final Vocable vocable;
	private final JTextPane translationAndCommentPane;
	private final Color backgroundColor;
	private final TranslationCommentAndVocabularyDescriptionColorOptions options;

	private Style regularStyle;
	private Style translationStyle;
	private Style commentStyle;
	private Style searchWordsStyle;
	private Style partsOfSpeachStyle;

	private boolean showTranslations;
	private boolean showComment;
	private boolean showVocabularyDescription;
	private boolean showTranslationIntro;
	private boolean showAllTranslations;
	/**
	 * -1 is only a placeholder while showAllTranslations is true. The limit is read only after
	 * setNumberOfShownTranslations has switched that flag off.
	 */
	private int numberOfShownTranslations;

	public TranslationCommentAndVocabularyDescriptionDisplay(Vocable vocable, JTextPane translationAndCommentPane,
			Color backgroundColor, TranslationCommentAndVocabularyDescriptionColorOptions options) {
		this.vocable = vocable;
		this.translationAndCommentPane = translationAndCommentPane;
		this.backgroundColor = backgroundColor;
		this.options = options;
		showTranslations = true;
		showComment = true;
		showVocabularyDescription = true;
		showTranslationIntro = true;
		showAllTranslations = true;
		numberOfShownTranslations = -1;
	}

	public void hideTranslations() {
		showTranslations = false;
	}

	public void hideComment() {
		showComment = false;
	}

	public void hideVocabularyDescription() {
		showVocabularyDescription = false;
	}

	public void hideTranslationIntro() {
		showTranslationIntro = false;
	}

	/**
	 * Switches on truncation of the translation list. A value of 0 or below still shows the first
	 * translation, because the limit is checked only after a translation has been added.
	 */
	public void setNumberOfShownTranslations(int numberOfShownTranslations) {
		showAllTranslations = false;
		this.numberOfShownTranslations = numberOfShownTranslations;
	}

	/**
	 * Styles must exist before insertion. Clearing first makes repeated calls replace instead of
	 * append.
	 */
	public void display() {
		initTextPane();
		createStyles();
		clearContent();
		fillWithNewText();
	}

	private void initTextPane() {
		translationAndCommentPane.setEditable(false);
		GuiTools.respectTextPaneBackgroundInNimbusLookAndFeel(translationAndCommentPane);
		translationAndCommentPane.setBackground(backgroundColor);
	}

	/**
	 * Every style derives from regularStyle and overrides only colors, except translationStyle,
	 * which also changes size and weight.
	 */
	private void createStyles() {
		StyledDocument document = translationAndCommentPane.getStyledDocument();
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

		// Stil der deutschen Übersetzungen.
		translationStyle = document.addStyle("translation", regularStyle);
		StyleConstants.setForeground(translationStyle, options.getVocableColorTranslation());
		StyleConstants.setBackground(translationStyle, backgroundColor);
		StyleConstants.setFontSize(translationStyle, FONT_SIZE_BASE + 4);
		StyleConstants.setBold(translationStyle, true);

		// Stil des Kommentars.
		commentStyle = document.addStyle("comment", regularStyle);
		StyleConstants.setForeground(commentStyle, options.getVocableColorComment());
		StyleConstants.setBackground(commentStyle, backgroundColor);

		// Stil der Suchwörter.
		searchWordsStyle = document.addStyle("searchWords", regularStyle);
		StyleConstants.setForeground(searchWordsStyle, options.getVocableColorSearchWords());
		StyleConstants.setBackground(searchWordsStyle, backgroundColor);

		// Stil der Wortarten.
		partsOfSpeachStyle = document.addStyle("partsOfSpeach", regularStyle);
		StyleConstants.setForeground(partsOfSpeachStyle, options.getVocableColorPartOfSpeach());
		StyleConstants.setBackground(partsOfSpeachStyle, backgroundColor);
	}

	private void clearContent() {
		try {
			StyledDocument document = translationAndCommentPane.getStyledDocument();
			document.remove(0, document.getLength());
		} catch (BadLocationException e) {
			throw new RuntimeException("Probleme beim Löschen des Inhaltes des Dokument.", e);
		}
	}

	private void fillWithNewText() {
		try {
			tryToFillWithNewText();
		} catch (Exception e) {
			throw new RuntimeException("Probleme beim Einfügen eines Stils ins Dokument.", e);
		}
	}

	/**
	 * The translations start at the document's beginning with no leading newline, while every
	 * later section begins with one. So when translations are hidden, the pane opens with an empty
	 * line. The comment flag also controls search words and parts of speech.
	 */
	private void tryToFillWithNewText() throws BadLocationException {
		if (showTranslations) {
			fillTranslations();
		}
		if (showComment) {
			fillComment();
			fillSearchWords();
			fillPartsOfSpeach();
		}
		if (showVocabularyDescription) {
			fillVocabularyDescription();
		}
	}

	/**
	 * Exactly one translation is shown inline with a singular intro. Any other count, including an
	 * empty list, takes the numbered path, where an empty list yields at most the intro line.
	 */
	private void fillTranslations() throws BadLocationException {
		List<String> allTranslations = vocable.getTranslations();
		if (allTranslations.size() == 1) {
			String translation = allTranslations.get(0);
			showOneTranslation(translation);
		} else {
			showMultipleTranslations(allTranslations);
		}
	}

	private void showOneTranslation(String translation) throws BadLocationException {
		String prefix = "";
		if (showTranslationIntro) {
			prefix = "Übersetzung: ";
		}
		addTranslation(prefix, translation);
	}

	/**
	 * The intro ends in its own newline, so the numbered entries start on the next line.
	 */
	private void showMultipleTranslations(List<String> allTranslations) throws BadLocationException {
		StyledDocument document = translationAndCommentPane.getStyledDocument();

		if (showTranslationIntro) {
			document.insertString(document.getLength(), "Übersetzungen:\n", regularStyle);
		}

		int position = 0;
		int numberOfTranslations = allTranslations.size();
		for (String translation : allTranslations) {
			// The newline goes before every entry except the first, so the list never ends with a
			// trailing break.
			if (position > 0) {
				document.insertString(document.getLength(), "\n", regularStyle);
			}
			position++;
			String prefix = position + ") ";
			addTranslation(prefix, translation);
			// Example: 5 translations with a limit of 2 show "1) " and "2) " entries, then a
			// newline and "... und 3 weitere Übersetzungen", and the loop stops. With a limit of 5
			// or more, the loop runs through all entries and no hint is added.
			if (!showAllTranslations) {
				if (position >= numberOfShownTranslations) {
					// The hint appears only when entries really remain. At a limit equal to the
					// count, the loop stops after the last entry without a hint.
					if (position < numberOfTranslations) {
						document.insertString(document.getLength(), "\n", regularStyle);
						addThereAreMoreTranslation(numberOfTranslations - position);
					}
					break;
				}
			}
		}
	}

	/**
	 * The prefix goes in the regular style and the wrapped translation in the translation style.
	 * The prefix length is passed to Text.addLineBreaks along with the 45-character width.
	 */
	private void addTranslation(String prefix, String translation) throws BadLocationException {
		StyledDocument document = translationAndCommentPane.getStyledDocument();

		document.insertString(document.getLength(), prefix, regularStyle);

		String translationWithLineBreaks = Text.addLineBreaks(translation, TRANSLATION_COMMENT_CHARACTERS_PER_LINE,
				prefix.length());
		document.insertString(document.getLength(), translationWithLineBreaks, translationStyle);
	}

	/**
	 * The count is the number of translations left out, such as 3 when 2 of 5 are shown.
	 */
	private void addThereAreMoreTranslation(int count) throws BadLocationException {
		String text = "... und " + count + " weitere Übersetzungen";

		StyledDocument document = translationAndCommentPane.getStyledDocument();

		document.insertString(document.getLength(), text, regularStyle);
	}

	/**
	 * An empty comment adds nothing, not even the separating newline. Otherwise the wrapped text
	 * goes through Text.removeLineBreakAtEndIfEndsWith before it is appended after a newline.
	 */
	private void fillComment() throws BadLocationException {
		String comment = vocable.getComment();
		if (!comment.isEmpty()) {
			String commentWithLineBreaks = Text.addLineBreaks(comment, COMMENT_CHARACTERS_PER_LINE);
			commentWithLineBreaks = Text.removeLineBreakAtEndIfEndsWith(commentWithLineBreaks);

			StyledDocument document = translationAndCommentPane.getStyledDocument();
			document.insertString(document.getLength(), "\n", regularStyle);
			document.insertString(document.getLength(), commentWithLineBreaks, commentStyle);
		}
	}

	/**
	 * One search word gives the label "Suchbegriff"; two or more give "Suchbegriffe", followed by
	 * the comma-joined words, wrapped at 60 characters. This method declares no checked exception,
	 * so BadLocationException is wrapped here.
	 */
	private void fillSearchWords() {
		List<String> searchWords = vocable.getSearchWords();
		if (!searchWords.isEmpty()) {
			String searchWordsText = "Suchbegriff";
			if (searchWords.size() > 1) {
				searchWordsText += "e";
			}
			searchWordsText += ": " + Text.joinWithCommaAndBlank(searchWords);

			searchWordsText = Text.addLineBreaks(searchWordsText, COMMENT_CHARACTERS_PER_LINE);
			searchWordsText = Text.removeLineBreakAtEndIfEndsWith(searchWordsText);

			try {
				StyledDocument document = translationAndCommentPane.getStyledDocument();
				document.insertString(document.getLength(), "\n", regularStyle);
				document.insertString(document.getLength(), searchWordsText, searchWordsStyle);
			} catch (BadLocationException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Same pattern as the search words: "Wortart" for one entry, "Wortarten" for several,
	 * comma-joined and wrapped at 60 characters. A BadLocationException is rethrown unchecked.
	 */
	private void fillPartsOfSpeach() {
		List<String> partsOfSpeech = vocable.getPartsOfSpeech();
		if (!partsOfSpeech.isEmpty()) {
			String partsOfSpeachText = "Wortart";
			if (partsOfSpeech.size() > 1) {
				partsOfSpeachText += "en";
			}
			partsOfSpeachText += ": " + Text.joinWithCommaAndBlank(partsOfSpeech);

			partsOfSpeachText = Text.addLineBreaks(partsOfSpeachText, COMMENT_CHARACTERS_PER_LINE);
			partsOfSpeachText = Text.removeLineBreakAtEndIfEndsWith(partsOfSpeachText);

			try {
				StyledDocument document = translationAndCommentPane.getStyledDocument();
				document.insertString(document.getLength(), "\n", regularStyle);
				document.insertString(document.getLength(), partsOfSpeachText, partsOfSpeachStyle);
			} catch (BadLocationException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Unlike the other sections, this one has no emptiness check. Whenever the flag is on, it
	 * appends a newline and the vocabulary description wrapped in the fixed prefix and suffix,
	 * without line wrapping.
	 */
	private void fillVocabularyDescription() throws BadLocationException {
		String descriptionPrefix = "(Aus dem Vokabular '";
		String descriptionSuffix = "')";
		String description = descriptionPrefix + vocable.getVocabularyDescription() + descriptionSuffix;
		StyledDocument document = translationAndCommentPane.getStyledDocument();
		document.insertString(document.getLength(), "\n", regularStyle);
		document.insertString(document.getLength(), description, regularStyle);
	}
}
