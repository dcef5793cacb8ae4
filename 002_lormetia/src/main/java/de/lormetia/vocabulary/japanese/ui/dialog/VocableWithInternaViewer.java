/*
 * Builds a non-modal, read-only dialog for one vocable: a VocableViewer panel on top and, below
 * it, a column of labelled fields. The fields show the vocable's own strings and lists, followed
 * by the per-user test statistics fetched once from the InternalDataRequester. Buttons search the
 * vocabularies held by OwnLists, either for the lists containing this vocable or for verb forms
 * belonging to the same dictionary-form verb. Those forms are matched through quoted 「…」 text in
 * vocable comments. Results open in a TextViewer, an info message, or a VocabularyListerDialog
 * that receives the same options, requesters and own lists.
 */
package de.lormetia.vocabulary.japanese.ui.dialog;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.SelectionsHelper;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.components.selections.TextAreaSelection;
import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.swing.ui.text.TextViewer;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.grammar.VerbSearchWords;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.InternalKanjiDataRequester;
import de.lormetia.vocabulary.japanese.ui.components.VocableViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class VocableWithInternaViewer extends NonModalFrameDialogBase {
	private static final Dimension DIALOG_DIMENSION = new Dimension(1000, 600);

	private final Options options;
	private final InternalDataRequester requester;
	private final Vocable vocable;
	/**
	 * Per-user statistics for the vocable, looked up once in the constructor; only the date, count
	 * and last-ten-results parts read it.
	 */
	private final InternalAdditionalVocableData data;
	private final OwnLists ownLists;
	private final InternalKanjiDataRequester kanjiRequester;

	public VocableWithInternaViewer(Options options, InternalDataRequester requester, Vocable vocable, OwnLists ownLists,
			InternalKanjiDataRequester kanjiRequester, Point parentDialogPosition, Image programImage) {
		super(parentDialogPosition, programImage, "Ansicht einer Vokabel mit den zugehörigen benutzerabhängigen Daten", DIALOG_DIMENSION);
		addEscapeBehaviour();
		this.options = options;
		this.requester = requester;
		this.vocable = vocable;
		this.ownLists = ownLists;
		this.kanjiRequester = kanjiRequester;
		// Every field is assigned before fillDialog is called, because the part builders read
		// options, vocable, data and ownLists while the content is built.
		data = requester.getInternalDataForVocable(vocable);
		fillDialog();
	}

	@Override
	protected void populateDialog() {
		JScrollPane mainPanelInScrollPane = GuiTools.createScrollPane(createMainPanel());
		add(mainPanelInScrollPane, BorderLayout.CENTER);
		// Moves the scroll bar to its minimum after layout, so a long column of fields opens
		// showing its top rather than some middle position.
		GuiTools.scrollScrollbarToMinimumLater(mainPanelInScrollPane);
	}

	private Component createMainPanel() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

		// The viewer panel asks the requester for the internal data again instead of reading the
		// data field, and gets its own copy of whatever the requester returns.
		mainPanel.add(createVocableViewerPart(), BorderLayout.NORTH);
		mainPanel.add(createVocableAndInternalDataSectionPart(), BorderLayout.CENTER);

		return mainPanel;
	}

	private Component createVocableViewerPart() {
		VocableViewer vocableViewer = new VocableViewer(options);
		InternalAdditionalVocableData dataOfOneVocable = requester.getInternalDataForVocable(vocable);
		vocableViewer.showVocable(vocable, dataOfOneVocable);
		return vocableViewer.getPanel();
	}

	private Component createVocableAndInternalDataSectionPart() {
		JPanel vocableAndInternalDataSection = new JPanel();
		vocableAndInternalDataSection.setLayout(new VerticalLayout(0, 3));

		vocableAndInternalDataSection.add(createKanaPart());
		vocableAndInternalDataSection.add(createKanjiPart());
		vocableAndInternalDataSection.add(createRomajiPart());
		vocableAndInternalDataSection.add(createPronunciationPart());
		vocableAndInternalDataSection.add(createTranslationsPart());
		vocableAndInternalDataSection.add(createCommentPart());
		vocableAndInternalDataSection.add(createSearchWordsPart());
		vocableAndInternalDataSection.add(createPartsOfSpeechPart());
		vocableAndInternalDataSection.add(createVocabularyDescriptionPart());
		
		// Statistics come in two mirrored blocks, Japanese to German and then German to Japanese,
		// each showing total tests, correct tests, last test date, last correct date and the
		// last-ten-results storage string.
		vocableAndInternalDataSection.add(createFirstSeenDatePart());
		vocableAndInternalDataSection.add(createJapaneseToGermanTestCountPart());
		vocableAndInternalDataSection.add(createCorrectJapaneseToGermanTestCountPart());
		vocableAndInternalDataSection.add(createLastJapaneseToGermanTestDatePart());
		vocableAndInternalDataSection.add(createLastCorrectJapaneseToGermanTestDatePart());
		vocableAndInternalDataSection.add(createLastTenJapaneseToGermanTestResultsPart());
		vocableAndInternalDataSection.add(createGermanToJapaneseTestCountPart());
		vocableAndInternalDataSection.add(createCorrectGermanToJapaneseTestCountPart());
		vocableAndInternalDataSection.add(createLastGermanToJapaneseTestDatePart());
		vocableAndInternalDataSection.add(createLastCorrectGermanToJapaneseTestDatePart());
		vocableAndInternalDataSection.add(createLastTenGermanToJapaneseTestResultsPart());

		// The list search button is always added; a related-verbs button is added only for verbs.
		// A dictionary-form verb searches with itself. Any other verb first needs
		// determineWoerterbuchform to locate its dictionary-form vocable, and if the sentinel
		// comes back no button appears.
		vocableAndInternalDataSection.add(createFindListsWithVocableButton());
		if (vocable.isVerbInWoerterbuchform()) {
			vocableAndInternalDataSection.add(createFindRelatedVerbsButton());
		} else if (vocable.isVerb()) {
			Vocable verbInWoerterbuchform = determineWoerterbuchform();
			if (!verbInWoerterbuchform.equals(NO_WOERTERBUCHFORM_FOUND)) {
				vocableAndInternalDataSection.add(createFindRelatedVerbsButtonViaWoerterbuchform(verbInWoerterbuchform));
			}
		}

		return vocableAndInternalDataSection;
	}
	
	private Component createKanaPart() {
		return createSingleStringPart("Kana", vocable.getKana());
	}

	private Component createKanjiPart() {
		return createSingleStringPart("Kanji", vocable.getKanji());
	}
	
	private Component createRomajiPart() {
		return createSingleStringPart("Romaji", vocable.getRomaji());
	}
	
	private Component createPronunciationPart() {
		return createSingleStringPart("Aussprache", vocable.getPronunciation());
	}
	
	private Component createTranslationsPart() {
		return createListPart("Übersetzung", "Übersetzungen", vocable.getTranslations());
	}
	
	private Component createCommentPart() {
		return createSingleLongStringPart("Kommentar", vocable.getComment());
	}

	private Component createSearchWordsPart() {
		return createListPart("Suchbegriff", "Suchbegriffe", vocable.getSearchWords());
	}

	private Component createPartsOfSpeechPart() {
		return createListPart("Wortart", "Wortarten", vocable.getPartsOfSpeech());
	}

	private Component createVocabularyDescriptionPart() {
		return createSingleStringPart("Beschreibung des Vokabulars", vocable.getVocabularyDescription());
	}
	
	private Component createFirstSeenDatePart() {
		return createDatePart("Zuerst gesehen am", data.getFirstSeenDate());
	}
	
	private Component createJapaneseToGermanTestCountPart() {
		return createIntPart("Anzahl der Übersetzungen Japanisch - Deutsch", data.getJapaneseToGermanTestCount());
	}
	
	private Component createCorrectJapaneseToGermanTestCountPart() {
		return createIntPart("Anzahl der richtigen Übersetzungen Japanisch - Deutsch", data.getCorrectJapaneseToGermanTestCount());
	}
	
	private Component createLastJapaneseToGermanTestDatePart() {
		return createDatePart("Zuletzt abgefragt Japanisch - Deutsch", data.getLastJapaneseToGermanTestDate());
	}
	
	private Component createLastCorrectJapaneseToGermanTestDatePart() {
		return createDatePart("Zuletzt abgefragt und richtig beantwortet Japanisch - Deutsch", data.getLastCorrectJapaneseToGermanTestDate());
	}

	private Component createLastTenJapaneseToGermanTestResultsPart() {
		return createSingleStringPart("Erfolg der letzten 10 Abfragen Japanisch - Deutsch", data.getLastTenJapaneseToGermanTestResultsAsStorageString());
	}
	
	private Component createGermanToJapaneseTestCountPart() {
		return createIntPart("Anzahl der Übersetzungen Deutsch - Japanisch", data.getGermanToJapaneseTestCount());
	}

	private Component createCorrectGermanToJapaneseTestCountPart() {
		return createIntPart("Anzahl der richtigen Übersetzungen Deutsch - Japanisch", data.getCorrectGermanToJapaneseTestCount());
	}
	
	private Component createLastGermanToJapaneseTestDatePart() {
		return createDatePart("Zuletzt abgefragt Deutsch - Japanisch", data.getLastGermanToJapaneseTestDate());
	}

	private Component createLastCorrectGermanToJapaneseTestDatePart() {
		return createDatePart("Zuletzt abgefragt und richtig beantwortet Deutsch - Japanisch", data.getLastCorrectGermanToJapaneseTestDate());
	}

	private Component createLastTenGermanToJapaneseTestResultsPart() {
		return createSingleStringPart("Erfolg der letzten 10 Abfragen Deutsch - Japanisch",
				data.getLastTenGermanToJapaneseTestResultsAsStorageString());
	}
	
	private Component createFindListsWithVocableButton() {
		JButton button = new JButton("Listen in denen die Vokabel vorkommt anzeigen.");
		button.addActionListener(event -> findListsWithVocable());
		return button;
	}

	private void findListsWithVocable() {
		String kanji = vocable.getKanji();
		String kana = vocable.getKana();
		// Labels the vocable for messages, e.g. kanji 食べる and kana たべる give "食べる (たべる)", while a
		// blank kanji yields just "たべる".
		String vocableString = kanji.isBlank() ? kana : kanji + " (" + kana + ")";
		
		List<String> listsWihtVocable = ownLists.findListsWithVocable(vocable);
		
		// No matching list gives a plain information message; otherwise the list names, one per
		// line, appear in a TextViewer opened at this dialog's location.
		if (listsWihtVocable.isEmpty()) {			
			String title = "Keine Liste gefunden.";
			String text = vocableString + "\n\nDie Vokabel kommt in keiner Liste vor.";
			GuiTools.informUser(getWindowAsComponent(), title, text);
		} else {
			String text = "Die Vokabel " + vocableString + " kommt in den folgenden Listen vor:\n\n"
					+ Text.joinWithLineBreak(listsWihtVocable);
			TextViewer viewer = new TextViewer("Listen mit der Vokabel", getLocation());
			viewer.setText(text);
			viewer.setVisible(true);
		}
	}
	
	private Component createFindRelatedVerbsButton() {
		JButton button = new JButton("Liste von zugehörigen Verbformen anzeigen.");
		button.addActionListener(event -> findRelatedVerbs());
		return button;
	}
	
	private void findRelatedVerbs() {
		findRelatedVerbs(vocable);
	}
	
	/**
	 * The searched verb is always the first entry. Each vocable in each vocabulary of the own
	 * lists is then tested, skipping ones equal to the searched verb and non-verbs. A verb is kept
	 * when its comment contains the quoted kana, the romaji and, if the searched verb has kanji,
	 * the quoted kanji. For 食べる/たべる/taberu the comment must contain 「食べる」, 「たべる」 and taberu as
	 * substrings. A vocable occurring in several vocabularies is added once per occurrence.
	 */
	private void findRelatedVerbs(Vocable searchedWoerterbuchFormVerb) {
		List<Vocable> relatedVerbs =new ArrayList<>();
		
		relatedVerbs.add(searchedWoerterbuchFormVerb);
		
		boolean searchedVerbHasKanjiWriting;
		
		String searchedKana = searchedWoerterbuchFormVerb.getKana();
		String searchedKanji = searchedWoerterbuchFormVerb.getKanji();
		String searchedRomaji = searchedWoerterbuchFormVerb.getRomaji();
		
		String kanaStringForSearch = "「" + searchedKana + "」";
		String kanjiStringForSearch = "「" + searchedKanji + "」";

		for (Vocabulary vocabulary : ownLists.getVocabularies()) {
			for (Vocable possibleRelatedVerbVocable : vocabulary.getVocables()) {
				if (!possibleRelatedVerbVocable.equals(searchedWoerterbuchFormVerb)) {
					if (possibleRelatedVerbVocable.isVerb()) {
						// Depends only on the searched verb, so its value is the same on every
						// pass through the loop.
						searchedVerbHasKanjiWriting = !searchedKanji.isBlank();
						String possibleRelatedComment = possibleRelatedVerbVocable.getComment();
						boolean commentContainsVerbFormInformation;
						if (searchedVerbHasKanjiWriting) {
							commentContainsVerbFormInformation =
									possibleRelatedComment.contains(kanjiStringForSearch)
									&& possibleRelatedComment.contains(kanaStringForSearch)
									&& possibleRelatedComment.contains(searchedRomaji);
						} else {
							commentContainsVerbFormInformation =
									possibleRelatedComment.contains(kanaStringForSearch)
									&& possibleRelatedComment.contains(searchedRomaji);
						}
						if (commentContainsVerbFormInformation) {
							relatedVerbs.add(possibleRelatedVerbVocable);
						}
					}
				}
			}
		}
		
		String verbFormsListTitle =  "Verformen zum Verb ";
		String verbFormsListFooter; 
		// The title suffix is, e.g., 「たべる」 (taberu) when the kanji is blank, and 「食べる」 (「たべる」,
		// taberu) otherwise, appended to the fixed prefix.
		if (searchedKanji.isBlank()) {
			verbFormsListFooter = kanaStringForSearch + " (" + searchedRomaji + ")";
		} else {
			verbFormsListFooter = kanjiStringForSearch
					+ " (" + kanaStringForSearch
					+ ", " + searchedRomaji + ")";
		}
		String title =  verbFormsListTitle + verbFormsListFooter;
		// The list is sorted in place by verb form before display; this reorder can move the
		// searched verb away from the first position.
		VerbSearchWords.sortVocablesByVerbForms(relatedVerbs);
		listVocables(relatedVerbs, title);
	}

	/**
	 * Sentinel for "no dictionary form found", a default-constructed Vocable. Callers detect it
	 * with equals, so a real vocable equal to a default one would be treated as not found.
	 */
	private static final Vocable NO_WOERTERBUCHFORM_FOUND = new Vocable(); 

	/**
	 * Needs both quoted texts in this vocable's comment and a non-empty kanji; otherwise it
	 * returns the sentinel. Only quoted texts starting with the first character of this vocable's
	 * kanji are kept. For kanji 食べた with a comment quoting 食べる and たべる, only 食べる survives. The
	 * first dictionary-form verb in the own lists, other than this vocable, whose kanji equals a
	 * surviving text is returned. The search order of vocabularies decides which one wins if
	 * several match.
	 */
	private Vocable determineWoerterbuchform() {
		List<String> searchedVerbsWoerterbuchForms = Text.findTextsBetweenJapaneseQuotes(vocable.getComment());
		if (searchedVerbsWoerterbuchForms.isEmpty()) {
			return NO_WOERTERBUCHFORM_FOUND;
		}
		String searchedVerb = vocable.getKanji();
		if (searchedVerb.isEmpty()) {
			return NO_WOERTERBUCHFORM_FOUND;
		}
		String searchedVerbStart = searchedVerb.substring(0, 1);
		List<String> woerterbuchForms = new ArrayList<>();
		for (String verb : searchedVerbsWoerterbuchForms) {
			// Nur Formen, die mit demselben Zeichen beginnen wie das Kanji der Vokabel.
			if (verb.startsWith(searchedVerbStart)) {
				woerterbuchForms.add(verb);
			}
		}
		for (Vocabulary vocabulary : ownLists.getVocabularies()) {
			// This loop variable shadows the vocable field, hence the explicit this.vocable when
			// excluding the dialog's own vocable.
			for (Vocable vocable : vocabulary.getVocables()) {
				if (!vocable.equals(this.vocable)) {
					if (vocable.isVerbInWoerterbuchform()) {
						if (woerterbuchForms.contains(vocable.getKanji())) {
							return vocable;
						}
					}
				}
			}
		}
		
		return NO_WOERTERBUCHFORM_FOUND;
	}

	private Component createFindRelatedVerbsButtonViaWoerterbuchform(Vocable woerterbuchForm) {
		JButton button = new JButton("Liste von zugehörigen Verbformen zur Wörterbuchform anzeigen.");
		// The dictionary form found while building the dialog is captured here; later changes to
		// the lists do not change which verb this button searches with.
		button.addActionListener(event -> findRelatedVerbs(woerterbuchForm));
		return button;
	}
	
	private void listVocables(List<Vocable> vocablesToShow, String title) {
		Point location = getLocation();
		// Passes this dialog as the parent and opens the new dialog at this dialog's current
		// location.
		VocabularyListerDialog dialog = new VocabularyListerDialog(options, requester, vocablesToShow, title,
				kanjiRequester, this, ownLists, location, getProgramImage());
		dialog.setVisible(true);
	}

	private Component createSingleStringPart(String label, String value) {
		StringSelection selection = new StringSelection(label);
		// Each part is set up as a viewer and then made focusable explicitly; the same three steps
		// repeat in the text-area variants below.
		SelectionsHelper.initSelectionAsViewer(selection);
		selection.setFocusable(true);
		selection.setText(value);
		return selection.getPanel();
	}
	
	private Component createSingleLongStringPart(String label, String rawValue) {
		// The comment is wrapped via Text.addLineBreaks with 60 and then split. If wrapping leaves
		// exactly one line, a single-line field is used. Otherwise a text area is used, with as
		// many rows as there are lines, so the whole comment is visible without inner scrolling.
		String valueWithLineBreaks = Text.addLineBreaks(rawValue, 60);
		List<String> valueInLines = Text.splitByLineBreaks(valueWithLineBreaks);
		int rows = valueInLines.size();
		if (rows == 1) {
			return createSingleStringPart(label, valueInLines.get(0));
		}
		TextAreaSelection selection = new TextAreaSelection(label);
		SelectionsHelper.initSelectionAsViewer(selection);
		selection.setFocusable(true);
		selection.setText(valueWithLineBreaks);
		selection.setRows(rows);
		return selection.getPanel();
	}
	
	private Component createListPart(String singularTitle, String pluralTitle, List<String> values) {
		// Exactly one value shows under the singular label in a single-line field. Zero or several
		// values go to a text area under the plural label, one value per line, so an empty list
		// gives an empty area.
		if (values.size() == 1) {
			return createSingleStringPart(singularTitle, values.get(0));
		}
		TextAreaSelection selection = new TextAreaSelection(pluralTitle);
		SelectionsHelper.initSelectionAsViewer(selection);
		selection.setFocusable(true);
		selection.setText(Text.joinWithLineBreak(values));
		return selection.getPanel();
	}
	
	private Component createDatePart(String title, ImmutualDate date) {
		String value;
		// The NOT_SEEN_DATE marker is shown as an empty field rather than as a date; any other
		// date uses its toString form.
		if (date.equals(InternalAdditionalVocableData.NOT_SEEN_DATE)) {
			value = "";
		} else {
			value = date.toString();
		}
		return createSingleStringPart(title, value);
	}

	private Component createIntPart(String title, int value) {
		// Counts are shown as plain decimal text, so a vocable never tested displays "0", not an
		// empty field.
		return createSingleStringPart(title, Integer.toString(value));
	}
}
