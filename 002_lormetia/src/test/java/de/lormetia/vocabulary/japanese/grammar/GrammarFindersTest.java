/*
 * Checks the grammar finders against sample vocabularies read once from the test resource folder
 * "vocabulary". Verb forms must lead to their dictionary form, and adjective forms to their
 * positive present. Related vocables of a verb must be collected. Samples are looked up by kana.
 * Vocables built on the spot cover the cases that must find nothing.
 */
package de.lormetia.vocabulary.japanese.grammar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.grammar.find.RelatedVocablesFinder;
import de.lormetia.vocabulary.japanese.io.VocabularyDirectoryReader;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Das Finden der Wörterbuchform eines Verbs, der positiven Gegenwart eines Adjektivs und der
 * verwandten Vokabeln über die Beispielvokabeln.
 */
class GrammarFindersTest {

	/**
	 * Read once for the whole class and shared by all tests. The tests never change this list.
	 */
	private static List<Vocabulary> vocabularies;

	@BeforeAll
	static void readSampleVocabularies() throws Exception {
		// The sample vocabularies are read from the "vocabulary" resource folder on the test
		// classpath.
		String directory = Paths.get(GrammarFindersTest.class.getResource("/vocabulary").toURI()).toString();
		VocabularyDirectoryReader reader = new VocabularyDirectoryReader(directory);
		reader.read();
		vocabularies = reader.getVocabularies();
	}

	@Test
	void aVerbFormLeadsToTheDictionaryFormQuotedInItsComment() {
		// Two inflected sample verbs must lead to their own dictionary-form vocables; assertSame
		// checks the very same object.
		assertSame(byKana("たべる"), VerbWoerterbuchformFinder.determineWoerterbuchform(byKana("たべます"), vocabularies));
		assertSame(byKana("のむ"), VerbWoerterbuchformFinder.determineWoerterbuchform(byKana("のみません"), vocabularies));

		// Ohne Verweis im Kommentar, mit Verweis auf eine Form, die nicht die Wörterbuchform ist,
		// und mit Verweis auf ein Verb mit anderem ersten Zeichen gibt es keinen Fund.
		assertNoWoerterbuchform(byKana("たべる"));
		// The comment names the polite form, which is not a dictionary form, so nothing is found.
		assertNoWoerterbuchform(verbForm("食べました", "Vergangenheit von 「食べます」"));
		// The comment names a verb whose first character differs from 食.
		assertNoWoerterbuchform(verbForm("食べません", "wie 「飲む」"));
	}

	@Test
	void anAdjectiveFormLeadsToThePositivePresentOfTheSameKind() {
		assertSame(byKana("おおきい"), AdjectivePositivePresenceFinder.determinePositivePresence(byKana("おおきくない"), vocabularies));
		assertSame(byKana("しずか"), AdjectivePositivePresenceFinder.determinePositivePresence(byKana("しずかじゃない"), vocabularies));

		// Ein Na-Adjektiv findet kein I-Adjektiv, auch wenn sein Kommentar es nennt.
		Vocable naForm = new Vocable().setKana("おおきじゃない").setKanji("大きじゃない").setComment("「大きい」");
		// The search words mark this vocable as a na-adjective form, while its comment quotes an
		// i-adjective.
		naForm.setPartsOfSpeech(List.of(GrammarTools.PART_OF_SPEECH_ADJECTIVE));
		naForm.setSearchWords(List.of("Negative Gegenwart Na-Adjektiv"));
		assertSame(AdjectivePositivePresenceFinder.NO_POSITIVE_PRESENCE_FOUND,
				AdjectivePositivePresenceFinder.determinePositivePresence(naForm, vocabularies));
		// The positive present itself does not lead to a further positive present.
		assertSame(AdjectivePositivePresenceFinder.NO_POSITIVE_PRESENCE_FOUND,
				AdjectivePositivePresenceFinder.determinePositivePresence(byKana("おおきい"), vocabularies));

		// Nur die positive Gegenwart wird gefunden, nicht eine andere genannte Form.
		Vocable pastForm = new Vocable().setKana("おおきくなかった").setKanji("大きくなかった")
				.setComment("Vergangenheit von 「大きくない」");
		// The comment names the negative present, not the positive present, so nothing must be
		// found.
		pastForm.setPartsOfSpeech(List.of(GrammarTools.PART_OF_SPEECH_ADJECTIVE));
		pastForm.setSearchWords(List.of("Negative Vergangenheit I-Adjektiv"));
		assertSame(AdjectivePositivePresenceFinder.NO_POSITIVE_PRESENCE_FOUND,
				AdjectivePositivePresenceFinder.determinePositivePresence(pastForm, vocabularies));
	}

	@Test
	void relatedVocablesQuoteKanjiAndKanaAndNameTheRomaji() {
		// Ein Kommentar ohne das Romaji macht eine Vokabel nicht verwandt.
		Vocable withoutRomaji = verbForm("食べない", "Verneinung von 「食べる」 (「たべる」)");
		// The extra vocable goes into a copy, so the shared list stays as it was read.
		List<Vocabulary> withExtraVocable = new ArrayList<>(vocabularies);
		withExtraVocable.add(new Vocabulary("Zusatz", List.of(withoutRomaji), "Test", "Test"));

		// The predicate admits only verbs as related vocables.
		RelatedVocablesFinder finder = new RelatedVocablesFinder(withExtraVocable, byKana("たべる"), Vocable::isVerb);
		finder.find();
		// Only たべる and たべます are related, in that order. The extra vocable, whose comment lacks the
		// romaji, is left out.
		assertEquals(List.of(byKana("たべる"), byKana("たべます")), finder.getRelatedVocables());

		// Building the finder for みず with the verb predicate must throw a RuntimeException.
		assertThrows(RuntimeException.class,
				() -> new RelatedVocablesFinder(vocabularies, byKana("みず"), Vocable::isVerb));
	}

	private static void assertNoWoerterbuchform(Vocable verbForm) {
		assertSame(VerbWoerterbuchformFinder.NO_WOERTERBUCHFORM_FOUND,
				VerbWoerterbuchformFinder.determineWoerterbuchform(verbForm, vocabularies));
	}

	/**
	 * Builds a verb with the given kanji and comment; the tests look up only the sample vocables
	 * by kana.
	 */
	private static Vocable verbForm(String kanji, String comment) {
		Vocable vocable = new Vocable().setKana("-").setKanji(kanji).setComment(comment);
		vocable.setPartsOfSpeech(List.of(GrammarTools.PART_OF_SPEECH_VERB));
		return vocable;
	}

	/**
	 * Returns the first vocable in reading order whose kana matches exactly. It throws if there is
	 * none, so a missing sample fails the test at once.
	 */
	private static Vocable byKana(String kana) {
		for (Vocabulary vocabulary : vocabularies) {
			for (Vocable vocable : vocabulary.getVocables()) {
				if (vocable.getKana().equals(kana)) {
					return vocable;
				}
			}
		}
		throw new IllegalArgumentException(kana);
	}
}
