package de.lormetia.vocabulary.japanese.logic.translation.data;

import java.util.Objects;

/**
 * Kana und Kanji einer Vokabel als Schlüssel für die Übersetzung vom Japanischen ins Deutsche.
 * Zwei Objekte mit gleichen Kana und Kanji sind gleich.
 */
public class KanaAndKanji {

	private final String kana;
	private final String kanji;

	public KanaAndKanji(String kana, String kanji) {
		this.kana = kana;
		this.kanji = kanji;
	}

	/**
	 * Hash and equality use the same two fields, so objects work as hash keys; null kana or kanji
	 * are allowed in both.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(kana, kanji);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// getClass instead of instanceof: an object of a subclass never equals a KanaAndKanji.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		KanaAndKanji other = (KanaAndKanji) obj;
		return Objects.equals(kana, other.kana) && Objects.equals(kanji, other.kanji);
	}
}
