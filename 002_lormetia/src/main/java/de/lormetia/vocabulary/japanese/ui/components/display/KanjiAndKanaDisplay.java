/*
 * Renders one vocable's kanji and kana into a read-only JTextPane, colored from the given options.
 * The constructor fixes the vocable, pane, background and colors. hideKana, hideKanji and
 * showKanaInKanjiSize only set flags, which take effect at the next display call. display prepares
 * the pane, rebuilds the named styles on the pane's document and clears it. It then inserts the
 * text that KanjiAndKanaTextCreator splits into a main part and an optional bracketed part.
 */
package de.lormetia.vocabulary.japanese.ui.components.display;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.common.persistence.KanjiAndKanaColorOptions;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.components.text.KanjiAndKanaTextCreator;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Klasse zur Visualisierung der Kanji und Kana eines gegebenen Vokabels.
 *
 */
public class KanjiAndKanaDisplay {

	/**
	 * Point size of the regular style; kanji, and kana in kanji size, use this plus 4, so 32
	 * points.
	 */
	private static final int FONT_SIZE_BASE = 28;

	private final Vocable vocable;
	private final JTextPane kanjiAndKanaPane;
	private final Color backgroundColor;
	private final KanjiAndKanaColorOptions options;

	/**
	 * Passed to the text creator, which decides from them which writing goes into which part.
	 */
	private boolean showKana;
	private boolean showKanji;

	private Style regularStyle;
	private Style kanjiStyle;
	private Style kanaStyle;
	private Style braceStyle;
	/**
	 * Read only in createStyles, so it must be set before display is called.
	 */
	private boolean showKanaInKanjiSize;

	public KanjiAndKanaDisplay(Vocable vocable, JTextPane kanjiAndKanaPane, Color backgroundColor,
			KanjiAndKanaColorOptions options) {
		this.vocable = vocable;
		this.kanjiAndKanaPane = kanjiAndKanaPane;
		this.backgroundColor = backgroundColor;
		this.options = options;
		showKana = true;
		showKanji = true;
		showKanaInKanjiSize = false;
	}

	public void hideKana() {
		showKana = false;
	}

	public void hideKanji() {
		showKanji = false;
	}

	public void showKanaInKanjiSize() {
		showKanaInKanjiSize = true;
	}

	/**
	 * Styles must exist before fillWithNewText uses them. Clearing first makes a repeated call
	 * replace the shown text instead of appending to it.
	 */
	public void display() {
		initTextPane();
		createStyles();
		clearContent();
		fillWithNewText();
	}

	private void initTextPane() {
		kanjiAndKanaPane.setEditable(false);
		GuiTools.respectTextPaneBackgroundInNimbusLookAndFeel(kanjiAndKanaPane);
		kanjiAndKanaPane.setBackground(backgroundColor);
	}

	/**
	 * The kanji, kana and brace styles derive from regularStyle, so they inherit its serif font,
	 * 16-point indents and spacing unless overridden. All styles are recreated under fixed names
	 * on each display call.
	 */
	private void createStyles() {
		StyledDocument document = kanjiAndKanaPane.getStyledDocument();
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

		// Stil der Kanji.
		kanjiStyle = document.addStyle("kanji", regularStyle);
		StyleConstants.setForeground(kanjiStyle, options.getVocableColorKanji());
		StyleConstants.setBackground(kanjiStyle, backgroundColor);
		StyleConstants.setFontSize(kanjiStyle, FONT_SIZE_BASE + 4);
		StyleConstants.setBold(kanjiStyle, true);

		// Stil der Kana.
		kanaStyle = document.addStyle("kana", regularStyle);
		StyleConstants.setForeground(kanaStyle, options.getVocableColorKana());
		StyleConstants.setBackground(kanaStyle, backgroundColor);
		// With showKanaInKanjiSize the kana get 32 points and bold like the kanji; otherwise they
		// stay at the regular 28 points and normal weight.
		if (showKanaInKanjiSize) {
			StyleConstants.setFontSize(kanaStyle, FONT_SIZE_BASE + 4);
			StyleConstants.setBold(kanaStyle, true);
		}

		// Stil der Klammer, getrennte Einfügung.
		braceStyle = document.addStyle("brace", regularStyle);
		if (showKanaInKanjiSize) {
			StyleConstants.setFontSize(braceStyle, FONT_SIZE_BASE + 4);
		}
	}

	/**
	 * Removing from 0 to the current length empties the document. The checked BadLocationException
	 * is rethrown unchecked.
	 */
	private void clearContent() {
		try {
			StyledDocument document = kanjiAndKanaPane.getStyledDocument();
			document.remove(0, document.getLength());
		} catch (BadLocationException e) {
			throw new RuntimeException("Probleme beim Löschen des Inhaltes des Dokument.", e);
		}
	}

	/**
	 * Any exception, including one from the text creator, is wrapped unchecked, so display
	 * declares no checked exceptions.
	 */
	private void fillWithNewText() {
		try {
			tryToFillWithNewText();
		} catch (Exception e) {
			throw new RuntimeException("Probleme beim Einfügen eines Stils ins Dokument.", e);
		}
	}

	/**
	 * Example: with main part "A", bracket part "B" and isBraceInOwnLine true, the document ends
	 * up as "A", a newline, then " (B)". With a blank bracket part, only "A" and possibly the
	 * newline remain.
	 */
	private void tryToFillWithNewText() throws BadLocationException {
		KanjiAndKanaTextCreator textCreator = new KanjiAndKanaTextCreator(vocable, showKana, showKanji);
		textCreator.create();
		String firstTextPart = textCreator.getFirstTextPart();
		String textPartInBrace = textCreator.getTextPartInBrace();
		boolean addSpaceAndBrace = textCreator.isBraceInOwnLine();

		StyledDocument document = kanjiAndKanaPane.getStyledDocument();

		// Every insert goes to the current end, so the parts appear in call order. The main part
		// is inserted even when it is empty.
		document.insertString(document.getLength(), firstTextPart, kanjiStyle);
		// The newline depends only on the creator's flag, not on whether a bracket part follows.
		if (addSpaceAndBrace) {
			document.insertString(document.getLength(), "\n", regularStyle);
		}
		// isBlank means a bracket part of only whitespace produces no brackets at all.
		if (!textPartInBrace.isBlank()) {
			document.insertString(document.getLength(), " (", braceStyle);
			document.insertString(document.getLength(), textPartInBrace, kanaStyle);
			document.insertString(document.getLength(), ")", braceStyle);
		}
	}
}
