/*
 * Checks the vocables of all given vocabularies for data problems during startup and records each
 * finding as a step error or warning. runInternalStep runs the checks in a fixed order: incomplete
 * entries, pairwise duplicate keys across all vocabularies, entries whose kana equals their kanji,
 * repeated translations within one vocable, 'e' or 'u' in the pronunciation, and missing or
 * inconsistent verb-class markers in the comments of dictionary-form verbs. Each check builds a
 * list of German messages, joins them with line breaks and passes the text to errorsInStep or
 * warningsInStep. The base class then turns those flags into the splash-screen status. Warning
 * texts are also written to the splash log through appendMessage.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.util.ArrayList;
import java.util.List;

public class Step02CheckVocabelIntegrety extends StartupStep {
	
	/**
	 * Every check walks these vocabularies in list order, and the pairwise check flattens them
	 * into one list so that vocables from different vocabularies are compared as well.
	 */
	private final List<Vocabulary> vocabularies;
	
	/**
	 * These three lists are recreated at the start of each duplicate-key run and are filled by the
	 * pair helpers, so the helpers can append without being passed a list.
	 */
	private List<String> doubleVocablesKanaTransltionMessages;
	private List<String> doubleVocablesKanaKanjiMessages;
	private List<String> vocablesWithEqualKanaAndKanjiMessages;
	
	/**
	 * The markers are found by plain substring search in a vocable's comment, so a marker counts
	 * wherever it appears in the text.
	 */
	private static final String ICHIDAN_VERB = "Ichidan verb";
	private static final String IRU_ERU_VERB = "いる/える-Verb";
	public static final String GODAN_VERB = "Godan verb";
	private static final String AUSNAHME_VERB = "Unregelmäßiges Verb";
	private static final String KOPULA = "Kopula";
	private static final String COPULA = "Copula";
	private static final String SURU_VERB_COMMENT = "Suru verb";
	private static final String SURU_VERB_SEARCH_WORD = "Suru-Verb";
	public static final String NIDAN_VERB = "Nidan verb";
	public static final String YODAN_VERB = "Yodan verb";
	public static final String KURU_VERB = "Kuru verb";
	
	public Step02CheckVocabelIntegrety(String step, Options options, SplashScreenable splashScreen, StopWatch watch, List<Vocabulary> vocabularies) {
		super(step, options, splashScreen, watch);
		this.vocabularies = vocabularies;
	}

	@Override
	protected void runInternalStep() {
		// Runs first: the later key checks skip vocables with an empty translation list, which are
		// reported here instead. This check only reports such vocables and does
		// not stop the later checks.
		checkForVocablesWithoutKanaOrTranslation();
		checkIfSomeVocablesCombinationsAreUnique();
		checkDoubleTranslationAtSameVocabe();
		checkEOrUInVocableFieldAussprache();
		checkIchidanVerbs();
		checkVerbBaseFormsWithoutGodanIchidanKopulaAndSuruVerb();
	}
	
	private void checkForVocablesWithoutKanaOrTranslation() {
		appendMessage("Prüfe auf Vokabeln ohne Kanja oder Übersetzung ...");
		List<String> messages = new ArrayList<>();
		for (Vocabulary vocabulary: vocabularies) {
			messages.addAll(checkForVocablesWithoutKanaOrTranslation(vocabulary));
		}
		if (!messages.isEmpty()) {
			// Any single incomplete vocable makes the whole step an error.
			errorsInStep(Text.joinWithLineBreak(messages));
		}
	}
	
	private List<String> checkForVocablesWithoutKanaOrTranslation(Vocabulary vocabulary) {
		List<Vocable> vocables = vocabulary.getVocables();
		List<Vocable> vocablesWithErrors = new ArrayList<>();
		for (Vocable vocable: vocables) {
			if (hasNoKanaAndTranslation(vocable)) {
				vocablesWithErrors.add(vocable);
			}
		}
		List<String> messages = new ArrayList<>();
		if (!vocablesWithErrors.isEmpty()) {
			// The header is written once per vocabulary, then each affected vocable follows,
			// indented by 4 and separated by an empty line.
			messages.add(vocabulary.getDescription() + ": Die folgenden Variablen werden entfernt, weil sie nicht vollständig genug sind:");
			for (Vocable vocable: vocablesWithErrors) {
				messages.add(vocable.toNiceString(4));
				messages.add("");
			}
		}
		return messages;
	}
	
	private boolean hasNoKanaAndTranslation(Vocable vocable) {
		// A vocable is incomplete if its kana is blank, it has no translations, or its first
		// translation is blank. isEmpty is tested before get(0), so an empty list never reaches
		// the index access.
		return vocable.getKana().isBlank() || vocable.getTranslations().isEmpty() || vocable.getTranslations().get(0).isBlank();
	}

	
	private void checkIfSomeVocablesCombinationsAreUnique() {
		appendMessage("Prüfe die Vokabeln auf gültigen Schlüssel aus Kana + erste Übersetzung ...");
		doubleVocablesKanaTransltionMessages = new ArrayList<>();
		doubleVocablesKanaKanjiMessages = new ArrayList<>();
		vocablesWithEqualKanaAndKanjiMessages = new ArrayList<>();
		List<Vocable> allVocables = createAllVocablesList();
		// Each unordered pair is compared exactly once because j starts at i + 1. For example, 4
		// vocables give 6 pairs, and an empty list runs no iterations because the bound is -1.
		for (int i=0; i<allVocables.size()-1; i++) {
			Vocable vocable = allVocables.get(i);
			for (int j=i+1; j<allVocables.size(); j++) {
				Vocable otherVocable = allVocables.get(j);
				checkIfVocablesAreUniqueWithKeyFromKanaAndFirstTranslations(vocable, otherVocable);
				checkIfVocablesAreUniqueWithKanjiAndKana(vocable, otherVocable);
			}
		}
		// The kana-equals-kanji test concerns a single vocable, so it runs in its own pass rather
		// than inside the pair loop.
		for(Vocable vocable: allVocables) {
			checkIfVocableHasEqualKanaAndKanji(vocable);
		}
		
		List<String> errorMessages = new ArrayList<>();
		List<String> warningMessages = new ArrayList<>();
		if (!doubleVocablesKanaTransltionMessages.isEmpty()) {
			errorMessages.add("Es gibt Vokabeln, welche nach Kana und der ersten Übersetzung gleich sind:");
			errorMessages.addAll(doubleVocablesKanaTransltionMessages);
		}
		if (!doubleVocablesKanaKanjiMessages.isEmpty()) {
			errorMessages.add("Es gibt Vokabeln, welche nach Kana und Kanji gleich sind:");
			errorMessages.addAll(doubleVocablesKanaKanjiMessages);
		}
		if (!vocablesWithEqualKanaAndKanjiMessages.isEmpty()) {
			List<String> tmpMessages = new ArrayList<>();
			tmpMessages.add("Es gibt Vokabeln, welche identische Inhalte von Kana und Kanji haben:");
			tmpMessages.addAll(vocablesWithEqualKanaAndKanjiMessages);
			// The option decides the severity: when it is set, kana-equals-kanji entries become
			// errors, otherwise they are only warnings.
			if (options.isInformAboutEqualKanaAndKanjiAtStartup()) {
				errorMessages.addAll(tmpMessages);
			} else {
				warningMessages.addAll(tmpMessages);
			}
		}
		
		// Error text is stored for the step but is not written to the splash log here, whereas
		// warning text is both logged and recorded.
		if (!errorMessages.isEmpty()) {
			String errorMsg = Text.joinWithLineBreak(errorMessages);
			errorsInStep(errorMsg);
		}
		if (!warningMessages.isEmpty()) {
			String errorMsg = Text.joinWithLineBreak(warningMessages);
			appendMessage(errorMsg);
			warningsInStep(errorMsg);
		}
	}

	private List<Vocable> createAllVocablesList() {
		List<Vocable> allVocables = new ArrayList<>();
		for (Vocabulary vocabulary: vocabularies) {
			List<Vocable> vocables = vocabulary.getVocables();
			allVocables.addAll(vocables);
		}
		return allVocables;
	}

	/**
	 * Uses get(0) on both translation lists; pairs where either list is empty are skipped.
	 */
	private void checkIfVocablesAreUniqueWithKeyFromKanaAndFirstTranslations(Vocable vocable, Vocable otherVocable) {
		if (vocable.getTranslations().isEmpty() || otherVocable.getTranslations().isEmpty()) {
			return;
		}
		String kana = vocable.getKana();
		String otherKana = otherVocable.getKana();
		String firstTranslation = vocable.getTranslations().get(0);
		String otherFirstTranslation = otherVocable.getTranslations().get(0);
		// Both kana and first translation must match exactly. For example, two vocables that share
		// a kana and have the same first translation, even in different vocabularies, produce one
		// message showing both, indented by 12 and joined by 'und'.
		if (kana.equals(otherKana) && firstTranslation.equals(otherFirstTranslation)) {
			StringBuilder message = new StringBuilder();
			message.append(vocable.toNiceString(12)).append("\n");
			message.append("    ").append("und").append("\n");
			message.append(otherVocable.toNiceString(12)).append("\n");
			doubleVocablesKanaTransltionMessages.add(message.toString());
		}
	}
	
	private void checkIfVocablesAreUniqueWithKanjiAndKana(Vocable vocable, Vocable otherVocable) {
		String kana = vocable.getKana();
		String otherKana = otherVocable.getKana();
		String kanji = vocable.getKanji();
		String otherKanji = otherVocable.getKanji();
		// Unlike the translation key, this comparison has no guard, so it runs for every pair.
		if (kana.equals(otherKana) && kanji.equals(otherKanji)) {
			StringBuilder message = new StringBuilder();
			message.append(vocable.toNiceString(12)).append("\n");
			message.append("    ").append("und").append("\n");
			message.append(otherVocable.toNiceString(12)).append("\n");
			doubleVocablesKanaKanjiMessages.add(message.toString());
		}
	}
	
	private void checkIfVocableHasEqualKanaAndKanji(Vocable vocable) {
		String kana = vocable.getKana();
		String kanji = vocable.getKanji();
		if (kana.equals(kanji)) {
			StringBuilder message = new StringBuilder();
			message.append(vocable.toNiceString(12)).append("\n");
			vocablesWithEqualKanaAndKanjiMessages.add(message.toString());
		}
	}

	private void checkDoubleTranslationAtSameVocabe() {
		appendMessage("Prüfe die Vokabeln auf doppelte Übersetzungen bei einer Vokabel ...");
		List<String> messages = new ArrayList<>();
		for (Vocabulary vocabulary: vocabularies) {
			List<Vocable> vocables = vocabulary.getVocables();
			for (Vocable vocable: vocables) {
				String message = checkDoubleTranslationAtSameVocabel(vocable);
				// An empty string from the helper means no repeats; otherwise the vocabulary
				// description is appended to the message.
				if (!message.isBlank()) {
					message += " (im Vokabular '" + vocabulary.getDescription() + "').";
					messages.add(message);
				}
			}
		}
		if (!messages.isEmpty()) {
			String errorMsg = Text.joinWithLineBreak(messages);
			errorsInStep(errorMsg);
		}
	}
	
	private String checkDoubleTranslationAtSameVocabel(Vocable vocable) {
		List<String> translations = vocable.getTranslations();
		// A non-empty result from the helper is reported as repeated translations and listed
		// quoted and comma-separated, e.g. ['a', 'b'] becomes 'a', 'b'.
		List<String> doubledTranslations = CollectionsHelper.getNotDisjunktTexts(translations);
		if (doubledTranslations.isEmpty()) {
			return "";
		}
		return "Zur Vokabel '" + vocable.getKanjiKanaRomajiWithJapaneseBraces() + "' gibt es mehrfach vorkommende Übersetzungen: '" + Text.join("', '", doubledTranslations) + "'";
	}
	
	private void checkEOrUInVocableFieldAussprache() {
		appendMessage("Prüfe die Vokabeln auf 'e' oder 'u' in der Aussprache ...");
		// The progress line is always written, but the check itself runs only when this option is
		// enabled.
		if (options.isInformAboutEOrUInVocableFieldAusspracheAtStartup()) {
			reallyCheckEOrUInVocableFieldAussprache();
		}
	}
	
	private void reallyCheckEOrUInVocableFieldAussprache() {
		List<String> messages = new ArrayList<>();
		for (Vocabulary vocabulary: vocabularies) {
			List<Vocable> vocables = vocabulary.getVocables();
			for (Vocable vocable: vocables) {
				String pronunciation = vocable.getPronunciation();
				// This is a case-sensitive substring test: any lowercase 'e' or 'u' anywhere in
				// the pronunciation makes the vocable an error.
				if (pronunciation.contains("e") || pronunciation.contains("u")) {
					String message = "Die Vokabel '" + vocable.getKanjiKanaRomajiWithJapaneseBraces() + "' (im Vokabular '" + vocabulary.getDescription() + "' enthält 'e' oder 'u' in ihrer Aussprache: '" + pronunciation + "'.";
					messages.add(message);
				}						
			}
		}
		if (!messages.isEmpty()) {
			String errorMsg = Text.joinWithLineBreak(messages);
			errorsInStep(errorMsg);
		}
	}
	
	private void checkIchidanVerbs() {
		appendMessage("Prüfe Ichidan-Verben, die nur \"" + ICHIDAN_VERB + "\" oder nur \"" + IRU_ERU_VERB + "\" enthalten, aber nicht beides ...");
		List<String> messages = new ArrayList<>();
		for (Vocabulary vocabulary: vocabularies) {
			List<Vocable> vocables = vocabulary.getVocables();
			for (Vocable vocable: vocables) {
				// Only verbs in dictionary form are examined; every other vocable is skipped.
				if (vocable.isVerbInWoerterbuchform()) {
					String comment = vocable.getComment();
					boolean hasIchidanVerb = comment.contains(ICHIDAN_VERB);
					boolean hasIruEruVerb = comment.contains(IRU_ERU_VERB);
					String message = "";
					// A warning is raised only when exactly one of the two markers is present. A
					// comment containing both markers, or neither, is skipped by the continue. For
					// example, 'Ichidan verb' alone triggers a warning.
					if (hasIchidanVerb && !hasIruEruVerb) {
						message = "enthält '" + ICHIDAN_VERB + "' aber nicht '" + IRU_ERU_VERB + "'";
					} else if (!hasIchidanVerb && hasIruEruVerb) {
						message = "enthält '" + IRU_ERU_VERB + "' aber nicht '" + ICHIDAN_VERB + "'";
					} else {
						continue;
					}
					message = "    Die Vokabel " + vocable.getKanjiKanaRomajiWithJapaneseBraces() + " " + message + ".\n" +
							"    Vokabular: " + vocable.getVocabularyDescription();
					messages.add(message);
				}
			}
		}
		if (!messages.isEmpty()) {
			// The header is inserted at index 0 after collection, so it appears only when there is
			// at least one finding. These findings are warnings, not errors.
			messages.add(0, "Warnungen bei Ichidan-Verben in Wörterbuchform:");
			String warningMsg = Text.joinWithLineBreak(messages);
			appendMessage(warningMsg);
			warningsInStep(warningMsg);
		}
	}
	
	private void checkVerbBaseFormsWithoutGodanIchidanKopulaAndSuruVerb() {
		appendMessage("Prüfe Verben in Wörterbuchform ohne \"" + GODAN_VERB + "\", \"" + ICHIDAN_VERB + "\", \"" + AUSNAHME_VERB + "\" und \"" + KOPULA + "\" und \"" + SURU_VERB_COMMENT + "\" ...");
		List<String> messages = new ArrayList<>();
		for (Vocabulary vocabulary: vocabularies) {
			List<Vocable> vocables = vocabulary.getVocables();
			for (Vocable vocable: vocables) {
				if (vocable.isVerbInWoerterbuchform()) {
					String comment = vocable.getComment();
					boolean hasGodanVerb = comment.contains(GODAN_VERB);
					boolean hasIchidanVerb = comment.contains(ICHIDAN_VERB);
					boolean hasAusnahmeVerb = comment.contains(AUSNAHME_VERB);
					boolean hasKopula = comment.contains(KOPULA) || comment.contains(COPULA);
					// A suru verb is recognized either from its comment or from its search words.
					boolean hasSuruVerb = comment.contains(SURU_VERB_COMMENT) || vocable.getSearchWords().contains(SURU_VERB_SEARCH_WORD);
					boolean hasNidanVerb = comment.contains(NIDAN_VERB);
					boolean hasYodanVerb = comment.contains(YODAN_VERB);
					boolean hasKuruVerb = comment.contains(KURU_VERB);
					String message = "";
					// The vocable is reported only when none of the eight markers is present; any
					// one of them is enough to skip it.
					if (!hasGodanVerb && !hasIchidanVerb && !hasAusnahmeVerb && !hasKopula && !hasSuruVerb
							&& !hasNidanVerb && !hasYodanVerb && !hasKuruVerb) {
						message = "enthält weder '" + GODAN_VERB + "' noch '" + ICHIDAN_VERB + "\" noch eine andere geprüfte Verbform";
					} else {
						continue;
					}
					message = "    Die Vokabel " + vocable.getKanjiKanaRomajiWithJapaneseBraces() + " " + message + ".\n" +
							"    Vokabular: " + vocable.getVocabularyDescription();
					messages.add(message);
				}
			}
		}
		if (!messages.isEmpty()) {
			// As in the Ichidan check, these findings are logged and recorded as warnings only,
			// with the header added first.
			messages.add(0, "Warnungen bei Verben in Wörterbuchform:");
			String warningMsg = Text.joinWithLineBreak(messages);
			appendMessage(warningMsg);
			warningsInStep(warningMsg);
		}
	}
	
	@SuppressWarnings("unused")
	private void checkBaseformVerbsEndingWithRuWithoutGodan() {
		appendMessage("Prüfe Verben in Wörterbuchform die auf る enden, aber nicht \"" + GODAN_VERB + "\" enthalten...");
		List<String> messages = new ArrayList<>();
		for (Vocabulary vocabulary: vocabularies) {
			List<Vocable> vocables = vocabulary.getVocables();
			for (Vocable vocable: vocables) {
				if (vocable.isVerbInWoerterbuchform()) {
					String kana = vocable.getKana();
					boolean endsWithRu = kana.endsWith(Hiragana.RU.getCharacter());
					String comment = vocable.getComment();
					boolean hasGodanVerb = comment.contains(GODAN_VERB);
					String message = "";
					if (!hasGodanVerb && endsWithRu) {
						message = "enfdet auf る, enthält aber kein '" + GODAN_VERB + "'";
					} else {
						continue;
					}
					message = "    Die Vokabel " + vocable.getKanjiKanaRomajiWithJapaneseBraces() + " " + message + ".\n" +
							"    Vokabular: " + vocable.getVocabularyDescription();
					messages.add(message);
				}
			}
		}
		if (!messages.isEmpty()) {
			messages.add(0, "Warnungen bei Verben in Wörterbuchform die auf る enden:");
			String warningMsg = Text.joinWithLineBreak(messages);
			appendMessage(warningMsg);
			warningsInStep(warningMsg);
		}
	}
	
}
