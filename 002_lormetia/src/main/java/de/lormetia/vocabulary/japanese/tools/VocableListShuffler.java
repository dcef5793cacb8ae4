package de.lormetia.vocabulary.japanese.tools;

import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.data.TranslationDirection;
import de.lormetia.vocabulary.japanese.common.data.VocablesShuffleType;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Bringt eine Liste von Vokabeln in die Reihenfolge, die die Art des Mischens vorgibt, etwa für
 * eine Abfrage. Die übergebene Liste bleibt unverändert.
 *
 * Die Reihenfolgen nach Zeitpunkten und Erfolg beziehen sich auf die eingestellte
 * Übersetzungsrichtung: zuerst kommen die Vokabeln, die am längsten nicht mehr richtig übersetzt
 * wurden, die neusten und die, bei denen die letzten Abfragen am wenigsten Erfolg hatten.
 */
public class VocableListShuffler {

	private final List<Vocable> vocables;
	private final VocablesShuffleType shuffleType;
	private final TranslationDirection translationDirection;
	private final InternalDataRequester requester;

	public VocableListShuffler(List<Vocable> vocables, VocablesShuffleType shuffleType,
			FumikoDataStructures dataStructures) {
		// A copy: sorting and shuffling work on it, and the caller's list keeps its order.
		this.vocables = new ArrayList<>(vocables);
		this.shuffleType = shuffleType;
		this.translationDirection = dataStructures.getOptions().getTranslationDirection();
		this.requester = dataStructures.getInternalDataRequester();
	}

	public void shuffle() {
		switch (shuffleType) {
			// NATURAL keeps the given order.
			case NATURAL:
				break;
			case ALPHABETICAL:
				Collections.sort(vocables, createAlphabeticalComparator());
				break;
			case RANDOM:
				Collections.shuffle(vocables);
				break;
			case LAST_CORRECT_TEST_DATE:
				shuffleAndSort(createLastCorrectTestDateComparator());
				break;
			case FIRST_SEEN_DATE:
				shuffleAndSort(createFirstSeenDateComparator());
				break;
			case LAST_ANSWERS_SUCCESS:
				shuffleAndSort(createLastAnswersSuccessComparator());
				break;
			case MIX:
				shuffleAndSortByMix();
				break;
			default:
				throw new RuntimeException("Unbekannte Art des Mischens '" + shuffleType + "'.");
		}
	}

	/**
	 * Sortiert wird nach dem, was bei der Abfrage gezeigt wird: Kana von Japanisch nach Deutsch,
	 * sonst die erste deutsche Übersetzung.
	 */
	private Comparator<Vocable> createAlphabeticalComparator() {
		if (translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
			// Plain String.compareTo on the kana, which compares UTF-16 code units.
			return (one, other) -> one.getKana().compareTo(other.getKana());
		}
		return (one, other) -> Text.compareStringsBetter(firstTranslation(one), firstTranslation(other));
	}

	private static String firstTranslation(Vocable vocable) {
		List<String> translations = vocable.getTranslations();
		// A vocable without translations sorts like an empty string.
		return translations.isEmpty() ? "" : translations.get(0);
	}

	/**
	 * Das Mischen vor dem (stabilen) Sortieren bringt gleichrangige Vokabeln, etwa lauter noch nie
	 * abgefragte, in zufällige Reihenfolge.
	 */
	private void shuffleAndSort(Comparator<Vocable> comparator) {
		Collections.shuffle(vocables);
		Collections.sort(vocables, comparator);
	}

	private Comparator<Vocable> createLastCorrectTestDateComparator() {
		return (one, other) -> {
			InternalAdditionalVocableData oneData = requester.getInternalDataForVocable(one);
			InternalAdditionalVocableData otherData = requester.getInternalDataForVocable(other);
			if (translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
				// Ascending dates put the vocable that was correctly translated longest ago first.
				return oneData.getLastCorrectJapaneseToGermanTestDate().compareTo(
						otherData.getLastCorrectJapaneseToGermanTestDate());
			}
			return oneData.getLastCorrectGermanToJapaneseTestDate().compareTo(
					otherData.getLastCorrectGermanToJapaneseTestDate());
		};
	}

	private Comparator<Vocable> createFirstSeenDateComparator() {
		// The arguments are swapped: later first-seen dates sort first, so the newest vocables
		// lead.
		return (one, other) -> requester.getInternalDataForVocable(other).getFirstSeenDate().compareTo(
				requester.getInternalDataForVocable(one).getFirstSeenDate());
	}

	private Comparator<Vocable> createLastAnswersSuccessComparator() {
		// Ascending, so the lowest success comes first; a vocable with no answers scores 0 and is
		// among the first.
		return (one, other) -> Double.compare(lastAnswersSuccess(one), lastAnswersSuccess(other));
	}

	/**
	 * Der Anteil der richtigen unter den letzten bis zu zehn Antworten; ohne Antworten 0.
	 */
	private double lastAnswersSuccess(Vocable vocable) {
		InternalAdditionalVocableData data = requester.getInternalDataForVocable(vocable);
		int count;
		int correctCount;
		if (translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
			count = data.getLastTenJapaneseToGermanTestsCount();
			correctCount = data.getLastCorrectJapaneseToGermanTestsCount();
		} else {
			count = data.getLastGermanToJapaneseTestsCount();
			correctCount = data.getLastCorrectGermanToJapaneseTestsCount();
		}
		// For example, 7 correct of 10 gives 0.7 and 3 of 4 gives 0.75.
		return count == 0 ? 0 : (double) correctCount / count;
	}

	/**
	 * Jede Vokabel bekommt ihren Platz in den drei Reihenfolgen nach Zeitpunkten und Erfolg;
	 * sortiert wird nach der Summe dieser Plätze.
	 */
	private void shuffleAndSortByMix() {
		// Sorting is stable, so the random order set here decides ties both within each ranking
		// and between equal rank sums.
		Collections.shuffle(vocables);
		// Indexed by position in the shuffled list; those positions stay valid because vocables is
		// not reordered until the end.
		int[] rankSums = new int[vocables.size()];
		addRanks(rankSums, createLastCorrectTestDateComparator());
		addRanks(rankSums, createFirstSeenDateComparator());
		addRanks(rankSums, createLastAnswersSuccessComparator());

		List<Integer> positions = createPositions();
		Collections.sort(positions, (one, other) -> Integer.compare(rankSums[one], rankSums[other]));
		List<Vocable> mixedVocables = new ArrayList<>();
		for (int position : positions) {
			mixedVocables.add(vocables.get(position));
		}
		// Replaced in place, since getVocables returns this list.
		vocables.clear();
		vocables.addAll(mixedVocables);
	}

	private void addRanks(int[] rankSums, Comparator<Vocable> comparator) {
		List<Integer> positions = createPositions();
		// Sorts positions rather than vocables, so vocables keeps the indices that rankSums relies
		// on.
		Collections.sort(positions, (one, other) -> comparator.compare(vocables.get(one), vocables.get(other)));
		for (int rank = 0; rank < positions.size(); rank++) {
			// Rank 0 is the first place. Ranks 0, 4 and 2 give a sum of 6, and lower sums come
			// first.
			rankSums[positions.get(rank)] += rank;
		}
	}

	private List<Integer> createPositions() {
		List<Integer> positions = new ArrayList<>();
		for (int position = 0; position < vocables.size(); position++) {
			positions.add(position);
		}
		return positions;
	}

	public List<Vocable> getVocables() {
		return vocables;
	}
}
