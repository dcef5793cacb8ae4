/*
 * Checks how a vocable's text is split into a leading part and a part in braces, once for Kanji
 * with Kana and once for Romaji with pronunciation. Each helper builds a creator from a vocable
 * and two show flags, calls create() and packs the first part, the brace part and the own-line
 * flag into one list, so a single assertEquals compares all three results. The constants cover a
 * word whose Kanji differ from its Kana, a word whose Kanji field equals its Kana, and a text long
 * enough to wrap.
 */
package de.lormetia.vocabulary.japanese.ui.components.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lormetia.vocabulary.japanese.data.Vocable;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Die Aufteilung von Kanji und Kana sowie von Romaji und Aussprache in einen vorderen Teil und
 * einen Teil in der Klammer: Kanji, die nur die Kana wiederholen, gelten nicht als Kanji, und nur
 * ein zu langer Text mit beiden Teilen bekommt für die Klammer eine eigene Zeile.
 */
class VocableTextCreatorsTest {

	private static final Vocable MIZU = new Vocable().setKana("みず").setKanji("水").setRomaji("mizu")
			.setPronunciation("mi-zu");
	private static final Vocable ARIGATOU = new Vocable().setKana("ありがとう").setKanji("ありがとう")
			.setRomaji("arigatou").setPronunciation("a-ri-ga-to-u");
	private static final Vocable LONG = new Vocable().setKana("おげんきですかおげんきですか")
			.setKanji("お元気ですかお元気ですか").setRomaji("o genki desu ka o genki desu ka")
			.setPronunciation("o gen-ki de-su ka o gen-ki de-su ka");

	@Test
	void kanjiStandInFrontOfTheKanaUnlessHiddenOrOnlyRepeatingTheKana() {
		assertEquals(List.of("水", "みず", false), kanjiAndKana(MIZU, true, true));
		// With only the Kana shown, the Kana move into the first part and the brace stays empty.
		assertEquals(List.of("みず", "", false), kanjiAndKana(MIZU, true, false));
		assertEquals(List.of("水", "", false), kanjiAndKana(MIZU, false, true));
		// With both flags off, both parts are expected to be empty strings and the brace is not on
		// its own line.
		assertEquals(List.of("", "", false), kanjiAndKana(MIZU, false, false));
		// Kanji identical to the Kana count as no Kanji, so the word appears once and the brace
		// stays empty.
		assertEquals(List.of("ありがとう", "", false), kanjiAndKana(ARIGATOU, true, true));
		// Only here are both parts filled and long, so only here the brace is expected on its own
		// line.
		assertEquals(List.of("お元気ですかお元気ですか", "おげんきですかおげんきですか", true),
				kanjiAndKana(LONG, true, true));
	}

	@Test
	void pronunciationStandsInTheBraceAndGetsItsOwnLineOnlyBesideALongRomaji() {
		assertEquals(List.of("mizu", "mi-zu", false), romajiAndPronunciation(MIZU, true, true));
		// With the Romaji hidden, the pronunciation stays in the brace part and the first part is
		// empty.
		assertEquals(List.of("", "mi-zu", false), romajiAndPronunciation(MIZU, false, true));
		assertEquals(List.of("o genki desu ka o genki desu ka", "o gen-ki de-su ka o gen-ki de-su ka", true),
				romajiAndPronunciation(LONG, true, true));
		// The long pronunciation alone gets no own line, because the brace is wrapped only when
		// both parts are present.
		assertEquals(List.of("", "o gen-ki de-su ka o gen-ki de-su ka", false),
				romajiAndPronunciation(LONG, false, true));
	}

	/**
	 * The flags go to the constructor in the order showKana, showKanji, so the test calls read
	 * kana before kanji.
	 */
	private static List<Object> kanjiAndKana(Vocable vocable, boolean showKana, boolean showKanji) {
		KanjiAndKanaTextCreator creator = new KanjiAndKanaTextCreator(vocable, showKana, showKanji);
		creator.create();
		return List.of(creator.getFirstTextPart(), creator.getTextPartInBrace(), creator.isBraceInOwnLine());
	}

	private static List<Object> romajiAndPronunciation(Vocable vocable, boolean showRomaji,
			boolean showPronunciation) {
		RomajiAndPronunciationTextCreator creator = new RomajiAndPronunciationTextCreator(vocable, showRomaji,
				showPronunciation);
		creator.create();
		return List.of(creator.getFirstTextPart(), creator.getTextPartInBrace(), creator.isBraceInOwnLine());
	}
}
