/*
 * Runs a vocabulary test in a VocableListTesterDialog. When needed, the constructor first builds
 * the German-to-Japanese translation structure on a background thread and opens the dialog only
 * afterwards. The dialog reports each answer through one of the two userEntered methods. These
 * store the input in fields, look up the matching vocables for the current direction and pass them
 * to userEnteredTranslation. That method lets UserAnswerCorrectnessChecker decide, updates the
 * dialog counters and records the result in the internal vocable data and in the logic's
 * wrong-tested list. lastTranslationMoment holds the time of the latest answer and is used to
 * handle empty answers.
 */
package de.lormetia.vocabulary.japanese.logic.test;

import de.lormetia.basics.datetime.DateAndTime;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalVocableData;
import de.lormetia.vocabulary.japanese.common.data.TranslationDirection;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.common.persistence.data.EmptyTranslationsAcceptance;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.logic.internal.InternalDataRequester;
import de.lormetia.vocabulary.japanese.logic.translation.GermanToJapaneseTranslation;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.testing.VocableListTesterDialog;

import java.util.List;

import javax.swing.SwingUtilities;

public class VocableListTesterLogic {
	/**
	 * Compared with the result of DateAndTime.difference under NOT_IMMEDIATELY; the constant's
	 * name gives seconds as the unit. A difference of 3 gives false and 4 gives true.
	 */
	private static final long MAX_TIME_IN_SECONDS_TO_ACCEPT_EMPTY_TRANSLATION_AFTER_LAST_TRANSLATION = 3;

	private final VocabularyTrainerLogic logic;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;

	/**
	 * Set only in createGui, so while the translation structure is still being built in the
	 * background it stays null.
	 */
	private VocableListTesterDialog gui;

	private String kana;
	private String kanji;
	private String germanTerm;
	private String translationByUser;
	private List<Vocable> matchingVocables;

	private DateAndTime lastTranslationMoment;

	public VocableListTesterLogic(List<Vocable> vocables, String title,
			VocabularyTrainerLogic logic, FumikoDataStructures dataStructures,
			FumikoUiObjects uiObjects) {
		this.logic = logic;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;

		Options options = dataStructures.getOptions();
		// The structure is built lazily only when the direction is German to Japanese, creation at
		// startup is off and no translation exists yet; in every other case the dialog opens at
		// once.
		if ((options.getTranslationDirection() == TranslationDirection.GERMAN_TO_JAPANESE)
				&& !options.isCreateGermanJapaneseTranslationAtStartup()
				&& doWeHaveToCreateGermanJapaneseTranslation()) {
			createGermanJapaneseTranslation(
					() -> createGui(vocables, title));
		} else {
			createGui(vocables, title);
		}
	}

	private boolean doWeHaveToCreateGermanJapaneseTranslation() {
		return dataStructures.getGermanToJapaneseTranslation() == null;
	}

	private void createGermanJapaneseTranslation(Runnable afterwards) {
		uiObjects.getInformer().startLongTimeProcess(
				"Erzeuge Datenstrukturen für die Zuordnung von Kana und Kanji zu Vokabeln sowie mehrdeutige Zuordnungen von Kana ohne Kanji zu Vokabeln für die Übersetzung von Japanisch in Deutsch");
		// The build runs off the Event Dispatch Thread. The informer's long-time process is
		// started here and ended in afterCreationGermanJapaneseTranslationInEdt.
		new Thread(() -> createGermanJapaneseTranslationInThread(afterwards)).start();
	}

	private void createGermanJapaneseTranslationInThread(Runnable afterwards) {
		List<Vocabulary> vocabularies = dataStructures.getVocabularies();
		GermanToJapaneseTranslation translation = new GermanToJapaneseTranslation(
				vocabularies);
		// invokeLater hands the result back, so storing it, ending the informer and creating the
		// dialog all happen on the Event Dispatch Thread.
		SwingUtilities.invokeLater(() -> afterCreationGermanJapaneseTranslationInEdt(translation, afterwards));
	}

	private void afterCreationGermanJapaneseTranslationInEdt(
			GermanToJapaneseTranslation translation, Runnable afterwards) {
		// Stored before afterwards.run(), so the dialog's later German answers find a non-null
		// translation in createMatchingVocablesForGermanToJapanese.
		dataStructures.setGermanToJapaneseTranslation(translation);
		uiObjects.getInformer().endLongTimeProcess();
		afterwards.run();
	}

	private void createGui(List<Vocable> vocables, String title) {
		// Set when the dialog opens, so the empty-answer timing has a start point before the first
		// answer.
		lastTranslationMoment = new DateAndTime();
		gui = new VocableListTesterDialog(vocables, title, this,
				dataStructures, uiObjects);
		gui.setVisible(true);
	}

	public void test() {
	}

	public void userEnteredJapaneseToGermanTranslation(String kana, String kanji, String translationByUser) {
		this.kana = kana;
		this.kanji = kanji;
		// Cleared so that the fields hold only the input of the current direction.
		this.germanTerm = "";
		this.translationByUser = translationByUser;

		matchingVocables = createMatchingVocablesForJapaneseToGerman();
		userEnteredTranslation();
	}

	private List<Vocable> createMatchingVocablesForJapaneseToGerman() {
		// An empty kanji field means the lookup uses kana alone, which can return several
		// vocables; otherwise kana and kanji together narrow the match.
		if (kanji.isEmpty()) {
			return getMatchingVocablesForKana();
		} else {
			return getMatchingVocablesForKanaAndKanji();
		}
	}

	private List<Vocable> getMatchingVocablesForKana() {
		return dataStructures.getJapaneseToGermanTranslation().getMatchingVocablesForKana(kana);
	}

	private List<Vocable> getMatchingVocablesForKanaAndKanji() {
		return dataStructures.getJapaneseToGermanTranslation().getMatchingVocablesForKanaAndKanji(kana, kanji);
	}

	public void userEnteredGermanToJapaneseTranslation(String germanTerm, String translationByUser) {
		this.kana = "";
		this.kanji = "";
		this.germanTerm = germanTerm;
		this.translationByUser = translationByUser;

		matchingVocables = createMatchingVocablesForGermanToJapanese();
		userEnteredTranslation();
	}

	private List<Vocable> createMatchingVocablesForGermanToJapanese() {
		GermanToJapaneseTranslation germanToJapaneseTranslation = dataStructures.getGermanToJapaneseTranslation();
		// Null here means the lazy creation in the constructor did not run for this direction.
		if (null == germanToJapaneseTranslation) {
			throw new RuntimeException("Da ging etwas mit der 'lazy initialization' von germanToJapaneseTranslation schief.");
		}
		return germanToJapaneseTranslation.getMatchingVocablesForGermanTerm(germanTerm);
	}

	private void userEnteredTranslation() {
		// The done counter is raised before correctness is known, so every answer counts as done.
		gui.increaseNumberOfDoneVocables();
		Options options = dataStructures.getOptions();
		
		UserAnswerCorrectnessChecker checker = new UserAnswerCorrectnessChecker(options, translationByUser, matchingVocables);
		checker.check();
		boolean correct = checker.isCorrect();
		Vocable correctVocable = checker.getCorrectVocable();

		if (correct) {
			gui.increaseNumberOfCorrectDoneVocables();
		}

		gui.setNumbersAndPercent();

		boolean informAboutTranslationSuccess = gui.informAboutTranslationSuccess(matchingVocables, correct, correctVocable);
		// If the checker rejects the answer but the dialog's inform call returns true, the answer
		// is turned into a correct one. The correct counter is raised and the numbers are
		// refreshed. With exactly one match that vocable is used; with several, the user chooses
		// one.
		if (!correct && informAboutTranslationSuccess) {
			gui.increaseNumberOfCorrectDoneVocables();
			gui.setNumbersAndPercent();
			if (matchingVocables.size() == 1) {
				correctVocable = matchingVocables.get(0);
			} else {
				correctVocable = gui.letUserSelectMatchingVocableForHisTranslation(translationByUser, matchingVocables);
			}
			correct = true;
		}
		saveUserTestAnswerInInternalData(matchingVocables, correct,
				correctVocable);
		
		// Reset after every answer, so the NOT_IMMEDIATELY window starts again from this answer.
		lastTranslationMoment = new DateAndTime();

		if (options.isSwitchToNextVocableAfterEntringTranslation()) {
			gui.switchToNextVocable();
		}
	}

	private void saveUserTestAnswerInInternalData(List<Vocable> vocables,
			boolean correct, Vocable correctVocable) {
		InternalDataRequester internalDataRequester = dataStructures
				.getInternalDataRequester();
		// A correct answer updates only the correct vocable. It leaves the wrong-tested list once
		// its last-correct count for the current direction reaches 10: a count of 9 keeps it, 10
		// removes it. A wrong answer marks every matching vocable as wrongly tested and adds each
		// of them to the list.
		if (correct) {
			tested(internalDataRequester
					.getInternalDataForVocable(correctVocable), correct);
			
			if (getLastCorrectTestsCount(correctVocable) >= 10) {
				logic.removeVocableFromWrongTestedVocablesList(correctVocable);
			}
		} else {
			for (Vocable matchingVocable : vocables) {
				tested(internalDataRequester.getInternalDataForVocable(matchingVocable), correct);
				logic.addVocableToWrongTestedVocablesList(matchingVocable);
			}
		}
	}

	/**
	 * Only the two known directions are handled; any other value throws.
	 */
	private void tested(InternalAdditionalVocableData data, boolean correct) {
		TranslationDirection translationDirection = dataStructures.getOptions().getTranslationDirection();
		if (translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
			data.testedJapaneseToGerman(correct);
		} else if (translationDirection == TranslationDirection.GERMAN_TO_JAPANESE) {
			data.testedGermanToJapanese(correct);
		} else {
			throw new RuntimeException("Unbekannte Übersetzungsrichtung " + translationDirection);
		}
	}

	private int getLastCorrectTestsCount(Vocable vocable) {
		InternalAdditionalVocableData internalData = dataStructures.getInternalDataRequester().getInternalDataForVocable(vocable);
		TranslationDirection translationDirection = dataStructures.getOptions().getTranslationDirection();

		if (translationDirection == TranslationDirection.JAPANESE_TO_GERMAN) {
			return internalData.getLastCorrectJapaneseToGermanTestsCount();
		} else if (translationDirection == TranslationDirection.GERMAN_TO_JAPANESE) {
			return internalData.getLastCorrectGermanToJapaneseTestsCount();
		} else {
			throw new RuntimeException("Unbekannte Übersetzungsrichtung " + translationDirection);
		}
	}

	public boolean doWeHaveToReactOnEmptyTranslation() {
		EmptyTranslationsAcceptance emptyTranslationsAcceptance = dataStructures.getOptions().getEmptyTranslationsAcceptance();
		
		// ALWAYS gives true and NEVER gives false. NOT_IMMEDIATELY gives true only when more than
		// the constant has passed since the last answer, or since the dialog opened if no answer
		// has been given yet.
		switch (emptyTranslationsAcceptance) {
		case ALWAYS:
			return true;
		case NEVER:
			return false;
		case NOT_IMMEDIATELY:
			DateAndTime now = new DateAndTime();
			long difference = lastTranslationMoment.difference(now);
			return difference > MAX_TIME_IN_SECONDS_TO_ACCEPT_EMPTY_TRANSLATION_AFTER_LAST_TRANSLATION;
		default:
			throw new RuntimeException("Unbekannte Art auf eine leere Übersetzung zu reagieren: '" + emptyTranslationsAcceptance.getOptionDescription() + "'");
		}
	}
}
