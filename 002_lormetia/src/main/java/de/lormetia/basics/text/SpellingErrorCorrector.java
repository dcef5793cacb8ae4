package de.lormetia.basics.text;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.io.textfile.dictionary.Dictionary;
import de.lormetia.basics.io.textfile.dictionary.DictionaryEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Korrigiert falsch geschriebene Wörter anhand eines Dictionaries.
 */
public class SpellingErrorCorrector {

	
	/** Das Standard-Maskierungszeichen. */
	private static final String DEFAULT_MASK_CHARACTRER = "ぷ";
	
	/** 
	 * Eine Liste der möglichen falschen Wörter ordentlich der Länge nach sortiert,
	 * damit zuerst "Apfelbaum" anstatt "Apfel" ersetzt wird.
	 */
	private final List<String> mispelledPhrases = new ArrayList<>();
	
	/** Zu jedem Wort gibt es sein richtig geschriebenes. */
	private final Map<String, String> mispelledToCorrectWords = new HashMap<>();

	/**
	 * Ein Zeichen, das sicher nicht im Text steht, sodass damit die bereits
	 * korrigierten Stellen maskiert werden können.
	 */
	private String maskCharacter;

	/** Konstruktor, der aus dem übergebenen Dictionary die Liste und die Map befüllt. */
	public SpellingErrorCorrector(Dictionary dictionary) {
		initListAndMapWithDictionary(dictionary);
		// Sorting by descending length makes longer phrases replace first, so a shorter phrase
		// inside them cannot split them.
		sortMispelledPhrasesByLengthDescanding();
		// This character must never occur in the input texts, or those spots are taken as already
		// corrected.
		this.maskCharacter = DEFAULT_MASK_CHARACTRER;
	}

	/** Initialisiert aus dem Diktionary die Liste und die Map. */
	private void initListAndMapWithDictionary(Dictionary dictionary) {
		for (DictionaryEntry dictionaryEntry : dictionary) {
			initListAndMapWithDictionaryList(dictionaryEntry);
		}
	}

	/** Initialisiert aus einer Liste aus dem Diktionary die Liste und die Map. */
	private void initListAndMapWithDictionaryList(DictionaryEntry dictionaryEntry) {
		String correctWord = dictionaryEntry.getMainWord();
		List<String> alternatives = dictionaryEntry.getAlternatives();

		if (alternatives.isEmpty()) {
			throw new RuntimeException("Eine Liste im Dictionary enthält nur ein richtig geschriebenes Wort,"
									   + " aber keine falsch geschriebenen: '" + correctWord + "'.");
		}
		
		for (String mispelled : alternatives) {
			// A duplicate misspelled phrase would map to two correct words, so it is rejected,
			// even within the same entry.
			if (mispelledPhrases.contains(mispelled)) {
				throw new RuntimeException("Falschgeschriebener Begriff ist doppelt vorhanden: '" + mispelled + "'.");
			}
			mispelledPhrases.add(mispelled);
			mispelledToCorrectWords.put(mispelled, correctWord);
		}
	}
	
	/** Sortiert die Liste der Worte nach Länge, damit zuerst u. a. "Apfelbaum" anstatt "Apfel" ersetzt wird. */
	private void sortMispelledPhrasesByLengthDescanding() {
		CollectionsHelper.sortStringListByLengthDescanding(mispelledPhrases);
	}
	
	public void setMaskCharacter(String maskCharacter) {
		this.maskCharacter = maskCharacter;
	}

	/** 
	 * Korrigiert mögliche falsch geschriebene Wörter im text. Bereits korrigierte
	 * Stellen werden nicht erneut ersetzt.
	 */
	public String correct(String text) {
		String result = text;
		// maskedResult always has the same length as result, so the indices found in result are
		// also valid in the mask.
		String maskedResult = text;

		for (String mispelledPhrase : mispelledPhrases) {
			int searchPosition = 0;
			boolean searching = true;

			while (searching && (searchPosition < result.length())) {
				int index = result.indexOf(mispelledPhrase, searchPosition);
				if (-1 == index) {
					searching = false;
				} else { 
					// Ersetzung
					
					boolean indexAlreadyReplaced;
					int endIndex = index + mispelledPhrase.length();
					
					String replacedMaskPart = maskedResult.substring(index, endIndex);
					
					// If any character of the match overlaps an earlier correction, the match is
					// skipped, so a correction is never rewritten by a later phrase.
					if (replacedMaskPart.contains(maskCharacter)) {
						indexAlreadyReplaced = true;
					} else {
						indexAlreadyReplaced = false;
					}
					
					if (indexAlreadyReplaced) {
						searchPosition = endIndex;
						continue;
					}

					String leftPart = result.substring(0, index);
					String rightPart = result.substring(endIndex);

					String correctWord = mispelledToCorrectWords.get(mispelledPhrase);
					result = leftPart + correctWord + rightPart;

					String maskedLeftPart = maskedResult.substring(0, index);
					String maskedRightPart = maskedResult.substring(endIndex);
					// Masking uses the length of the correct word so that both strings stay
					// aligned. A mask character longer than one char would break that alignment.
					String maskedCorrectWord = Text.multipleString(maskCharacter, correctWord.length());
					maskedResult = maskedLeftPart + maskedCorrectWord + maskedRightPart;
					
					// Searching resumes right after the inserted word: for a 5-char phrase at 10
					// replaced by 7 chars, the search continues at 17.
					searchPosition = endIndex - mispelledPhrase.length() + correctWord.length();
				}
			}
		}

		return result;
	}
	
	/** 
	 * Korrigiert mögliche falsch geschriebene Wörter in den Texten in strings.
	 * Bereits korrigierte Stellen werden nicht erneut ersetzt.
	 */
	public void correct(List<String> strings) {
		for (int i = 0; i < strings.size(); i++) {
			String text = strings.get(i);
			
			String correctedText = correct(text); 
			if (!text.equals(correctedText)) {
				// Only changed entries are written back, so the list must be modifiable only where
				// a correction happens.
				strings.set(i, correctedText);
			}
		}
	}

	public List<String> getMispelledPhrases() {
		// This returns the internal sorted list itself, so changes to it affect later corrections.
		return mispelledPhrases;
	}

}
