/*
 * Grades one answer in a kanji test, made of a German meaning, ON readings and kun readings, each
 * given as free text, against the lists stored with the kanji. check() resets state, checks the
 * three fields in that order and builds a SingleUserInputKanjiCheckResult, which getResult()
 * returns; before the first check() that is null. For each field the input values are matched
 * against the expected values, either exactly or ignoring brackets. Input values left over are
 * errors. Expected values left over are errors only if nothing in that field matched; otherwise
 * they go into the memorandum. The three fields share the ok flag, the two texts and the list of
 * wrong input types.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.test;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.data.KanjiUserInputType;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.data.SingleUserInputKanjiCheckResult;

import java.util.ArrayList;
import java.util.List;

public class KanjiTestChecker {

	private final Kanji kanji;
	
	private final String germanMeaning;
	private final String onLesung;
	private final String kunLesung;
	
	/**
	 * True compares with exact case; false lower-cases both sides through Text.toLowerCase before
	 * comparing.
	 */
	private final boolean germanMeaningCaseSensitivity;
	private final boolean onLesungCaseSensitivity;
	private final boolean kunLesungCaseSensitivity;
	
	private final FumikoDataStructures dataStructures;
	/**
	 * errorDescription, memorandum and ok are reset by init() at every check().
	 */
	private String errorDescription;
	private String memorandum;
	private boolean ok;
	/**
	 * Filled only through addToErrorTypes, so each type appears at most once; it is created in the
	 * constructor and init() does not clear it.
	 */
	private final List<KanjiUserInputType> wrongKanjiUserInputTypes;

	private SingleUserInputKanjiCheckResult result;
	
	public KanjiTestChecker(Kanji kanji, String germanMeaning, String onLesung, String kunLesung,
			boolean germanMeaningCaseSensitivity, boolean onLesungCaseSensitivity, boolean kunLesungCaseSensitivity, FumikoDataStructures dataStructures) {
		this.kanji = kanji;
		this.germanMeaning = germanMeaning;
		this.onLesung = onLesung;
		this.kunLesung = kunLesung;
		
		this.germanMeaningCaseSensitivity = germanMeaningCaseSensitivity;
		this.onLesungCaseSensitivity = onLesungCaseSensitivity;
		this.kunLesungCaseSensitivity = kunLesungCaseSensitivity;
		
		this.dataStructures = dataStructures;
		this.wrongKanjiUserInputTypes = new ArrayList<>();
	}

	/**
	 * init() has to come first because the field checks only append and clear ok;
	 * createCheckResult() comes last because it reads the final state.
	 */
	public void check() {
		init();
		checkGermanMeaning();
		checkOnLesung();
		checkKunLesung();
		createCheckResult();
	}

	private void init() {
		ok = true;
		errorDescription = "";
		memorandum = "";
	}

	/**
	 * Meanings may contain blanks or commas themselves, so the input is not split first; each
	 * stored meaning is searched as a substring of the raw input and cut out when found.
	 */
	private void checkGermanMeaning() {
		List<String> meaningParts = kanji.getGermanMeanings();
		// Longest first, so that with the meanings "Schriftzeichen" and "Zeichen" the input
		// "Schriftzeichen" removes the whole word; shorter first, "Zeichen" would match inside it
		// and leave "Schrift" as a wrong value.
		CollectionsHelper.sortStringListByLengthDescanding(meaningParts);
		List<String> correctParts = new ArrayList<>();
		String text = germanMeaning;
		for (String meaningPart : meaningParts) {
			int pos = text.indexOf(meaningPart);
			if (pos != -1) {
				correctParts.add(meaningPart);
				// Cutting out the match keeps it from matching again, and only unrecognised text
				// is left over.
				text = Text.concatenate(text.substring(0, pos), text.substring(pos + meaningPart.length()));
			} else if (!germanMeaningCaseSensitivity) {
				String lowerMeaningPart = Text.toLowerCase(meaningPart);
				pos = Text.toLowerCase(text).indexOf(lowerMeaningPart);
				if (pos != -1) {
					// The stored spelling is added rather than the user's, so the later comparison
					// matches it even in case-sensitive mode.
					correctParts.add(meaningPart);
					text = Text.concatenate(text.substring(0, pos), text.substring(pos + meaningPart.length()));
				}
			}
		}
		// The remaining text is split at commas and blanks, and its pieces are appended so they
		// reach the comparison as wrong values.
		if (!text.isEmpty()) {
			List<String> additionalParts = Text.splitBy(text, "[, ]+");
			CollectionsHelper.removeEmptyAndOnlyWhitespaceStringsFromList(additionalParts);
			correctParts.addAll(additionalParts);
		}
		// Example: meanings [Schriftzeichen, China] with the input "Schriftzeichen, Haus" give
		// [Schriftzeichen, Haus]; Haus is reported as wrong, and China is only noted in the
		// memorandum because one value matched.
		check(KanjiUserInputType.GERMAN_MEANING, "deutsche Bedeutung", correctParts, meaningParts, germanMeaningCaseSensitivity);
	}

	private void checkOnLesung() {
		// The comparison removes matched entries from the list it receives, so it is given a copy
		// made by copyList.
		check(KanjiUserInputType.ON_LESUNG, "ON-Lesung", onLesung, CollectionsHelper.copyList(kanji.getOnLesungen()), onLesungCaseSensitivity);
	}

	private void checkKunLesung() {
		check(KanjiUserInputType.KUN_LESUNG, "kun-Lesung", kunLesung, CollectionsHelper.copyList(kanji.getKunLesungen()), kunLesungCaseSensitivity);
	}

	private void check(KanjiUserInputType userInputType, String title, String input, List<String> correct, boolean caseSensitivity) {
		// Splits at any run of commas and blanks, so "kan,  ka" gives [kan, ka]; empty and blank
		// pieces are then dropped.
		List<String> parts = Text.splitBy(input, "[, ]+");
		CollectionsHelper.removeEmptyAndOnlyWhitespaceStringsFromList(parts);
		check(userInputType, title, parts, correct, caseSensitivity);
	}

	/**
	 * Both lists are consumed: afterwards parts holds only wrong input values, and correct holds
	 * only the expected values that were not given.
	 */
	private void check(KanjiUserInputType kanjiUserInputType, String title, List<String> parts, List<String> correct, boolean caseSensitivity) {		
		int correctCount = countCorrectPartsAndRemoveThemFromLists(title, correct, parts, caseSensitivity);
		
		if (parts.size() > 0) {
			ok = false;
			for (String error : parts) {
				addToErrorDescription(title + ": Falsch eingegebener Wert '" + error + "'.\n");
				addToErrorTypes(kanjiUserInputType);
			}
		}
		// Example: readings [A, B] with the input "A" count one match, so B is only noted; with an
		// empty input the count is 0, and both A and B are reported as missing.
		if (correct.size() > 0) {
			if (correctCount == 0) {
				ok = false;
				for (String missed : correct) {
					addToErrorDescription(title + ": Fehlender Wert '" + missed + "'.\n");
				addToErrorTypes(kanjiUserInputType);
				}
			} else {
				for (String missed : correct) {
					addToMemorandum(title + ": Weiterer Wert '" + missed + "'.\n");
				}
			}
		}
	}

	/**
	 * Removing parts[i] inside the loop shifts the next element to index i, and that element is
	 * skipped in this pass. Further passes catch it: with parts [A, B] and correct [a, b],
	 * case-insensitive, pass 1 removes A and a and skips B, and pass 2 removes B and b.
	 */
	private int countCorrectPartsAndRemoveThemFromLists(String title, List<String> correct, List<String> parts, boolean caseSensitivity) {
		int correctCount = 0;
		boolean moreLikelyCorrectParts = true;
		while(!parts.isEmpty() && !correct.isEmpty() && moreLikelyCorrectParts) {
			int startPartsNumber = parts.size();
			int startCorrectNumber = correct.size();
			for (int i = 0; i < parts.size(); i++) {
				String part = parts.get(i);
				// Only local copies are lower-cased; the lists keep their original spelling for
				// the error messages.
				if (!caseSensitivity) {
					part = Text.toLowerCase(part);
				}
				for (int j = 0; j < correct.size(); j++) {
					String toCheck = correct.get(j);
					if (!caseSensitivity) {
						toCheck = Text.toLowerCase(toCheck);
					}
					boolean itIsCorrectByExactlyMatching = part.equals(toCheck);
					boolean itIsCorrectByEqualingsAfterOmmitingAllBrackets = equalsIgnoringRoundOrSquareBrackets(part, toCheck);
					// A match found only by ignoring brackets still counts as correct, but the
					// difference is noted in the memorandum.
					if (itIsCorrectByEqualingsAfterOmmitingAllBrackets && !itIsCorrectByExactlyMatching) {
						addToMemorandum(title + ": Abweichungen die Klammern betreffend: '" + part + "' <-> '" + toCheck + "'\n");
					}
					if (itIsCorrectByEqualingsAfterOmmitingAllBrackets || itIsCorrectByExactlyMatching) {
						correctCount++;
						parts.remove(i);
						correct.remove(j);
						break;
					}
				}
			}
			int endPartsNumber = parts.size();
			int endCorrectNumber = correct.size();
			// A pass that removes nothing ends the loop; every other pass shrinks both lists, so
			// the loop always ends.
			if (startPartsNumber == endPartsNumber && startCorrectNumber == endCorrectNumber) {
				moreLikelyCorrectParts = false;
			}
		}
		return correctCount;
	}

	private boolean equalsIgnoringRoundOrSquareBrackets(String partToCheck, String possibleCorrectPart) {
		// The bracket rule is read from the options of dataStructures at each comparison.
		if (dataStructures.getOptions().isKanjiTestIgnoreBracketsInLesung()) {
			return Text.equalsIgnoringAllRoundOrSquareBrackets(partToCheck, possibleCorrectPart);
		} else {
			return Text.equalsIgnoringRoundOrSquareBrackets(partToCheck, possibleCorrectPart);	
		}
	}

	private void addToErrorDescription(String text) {
		errorDescription = addToText(errorDescription, text);
	}
	
	private void addToErrorTypes(KanjiUserInputType kanjiUserInputType) {
		if (!wrongKanjiUserInputTypes.contains(kanjiUserInputType)) {
			wrongKanjiUserInputTypes.add(kanjiUserInputType);
		}
	}

	private void addToMemorandum(String text) {
		memorandum = addToText(memorandum, text);
	}

	/**
	 * Blank text is replaced rather than appended to, so after init() the first addition becomes
	 * the whole text.
	 */
	private String addToText(String text, String addText) {
		String result = text;
		if (result.isBlank()) {
			result = addText;
		} else {
			result += addText;
		}
		return result;
	}

	private void createCheckResult() {
		// A new result object is built at every check().
		result = new SingleUserInputKanjiCheckResult(kanji);
		result.setOk(ok);
		result.setErrorDescription(errorDescription);
		result.setWrongKanjiUserInputTypes(wrongKanjiUserInputTypes);
		result.setMemorandum(memorandum);
	}

	public SingleUserInputKanjiCheckResult getResult() {
		return result;
	}
	
}
