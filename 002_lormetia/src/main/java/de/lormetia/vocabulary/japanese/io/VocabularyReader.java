/*
 * Reads a UTF-8 vocabulary file and turns it into a list of Vocable objects plus one category and
 * one sub-category for the whole file. read() loads all lines first, then parseVocables walks them
 * once, routing category lines and entry lines to separate handlers that each split the line with
 * DefinitionLineParser. Parsing fills the reader's fields, so the getters only hold results after
 * read() has run. Any malformed line ends parsing with a RuntimeException.
 */
package de.lormetia.vocabulary.japanese.io;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.io.tools.DefinitionLineParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance reads one file; calling read() again rebuilds the vocable list but keeps the
 * categories already set.
 */
public class VocabularyReader {
	private static final String VOCABULARY_CATEGORY_KEY = "vocabulary-category";
	private static final String VOCABULARY_SUB_CATEGORY_KEY = "vocabulary-sub-category";
	
	private static final String DEFAULT_VOCABULARY_CATEGORY = "Default";
	private static final String DEFAULT_VOCABULARY_SUB_CATEGORY = "Default";
	
	/**
	 * A line exactly equal to this ends parsing; later lines are ignored, and an open block is
	 * still added.
	 */
	private static final String STOP_READING = "__BIS_HIER__";

	private final String filename;
	private List<String> lines;
	private List<Vocable> vocables;
	private String vocabularyCategory;
	private String vocabularySubCategory;
	
	public VocabularyReader(String filename) {
		this.filename = filename;
		this.vocabularyCategory = DEFAULT_VOCABULARY_CATEGORY;
		this.vocabularySubCategory = DEFAULT_VOCABULARY_SUB_CATEGORY;
	}
	
	public void read() {
		readLinesOfVocabularyFile();
		parseVocables();
	}

	private void readLinesOfVocabularyFile() {
		lines = FileHelper.readFileToList(filename, Charset.UTF_8);
	}
	
	/** Vocables are blocks of key-value lines separated by blank lines. */
	private void parseVocables() {
		vocables = new ArrayList<>();
		boolean vocableOpen = false;
		Vocable vocable = null;
		// Comment lines and category lines neither open nor close a block, so they may appear
		// inside an entry without splitting it.
		for (String line : lines) {
			if (line.equals(STOP_READING)) {
				break;
			}
			if (line.startsWith("#")) {
				continue;
			}
			if (line.startsWith(VOCABULARY_CATEGORY_KEY)) {
				parseVocabularyCategory(line);
				continue;
			}
			if (line.startsWith(VOCABULARY_SUB_CATEGORY_KEY)) {
				parseVocabularySubCategory(line);
				continue;
			}
			if (line.isBlank()) {
				if (vocableOpen) {
					vocables.add(vocable);
					vocableOpen = false;
				}
				continue;
			}
			if (! vocableOpen) {
				vocable = new Vocable();
				vocableOpen = true;
			}
			parseLineAndAddToVocable(line, vocable);
		}
		// Adds the last block when the file does not end with a blank line.
		if (vocableOpen) {
			vocables.add(vocable);
			vocableOpen = false;
		}
	}
	
	private void parseVocabularyCategory(String line) {
		DefinitionLineParser parser = new DefinitionLineParser(line, filename);
		parser.parse();
		String key = parser.getKey();
		String value = parser.getValue();
		// The prefix test in parseVocables is case-sensitive and also matches longer keys; this
		// case-insensitive comparison of the parsed key rejects a line whose key only begins with
		// the expected text.
		if (! key.equalsIgnoreCase(VOCABULARY_CATEGORY_KEY)) {
			throw new RuntimeException(
					"Die Zeile mit der Kategorie des Vokabulars enthält den falschen Schlüssel.\n" + "\t" +
					"filename = '" + filename + "'.\n" + "\t" +
					"Zeile    = '" + line + "'.\n" + "\t" +
					"key      = '" + key + "'.\n" + "\t" +
					"erwartet = '" + VOCABULARY_CATEGORY_KEY + "'.\n" +
					"Die Groß-/Kleinschreibung spielt keine Rolle."
			);
		}
		// A repeat is detected by comparing with the default text, so a first value of "Default"
		// counts as unset and a later category line replaces it without an error.
		if (vocabularyCategory.equals(DEFAULT_VOCABULARY_CATEGORY)) {
			vocabularyCategory = value;
		} else {
			throw new RuntimeException(
					"Es gibt mehr als eine Kategorie des Vokabulars.\n" + "\t" +
					"filename   = '" + filename + "'.\n" + "\t" +
					"Kategorie1 = '" + vocabularyCategory + "'.\n" + "\t" +
					"Kategorie2 = '" + value + "'.\n"
			);
		}
	}
	
	private void parseVocabularySubCategory(String line) {
		DefinitionLineParser parser = new DefinitionLineParser(line, filename);
		parser.parse();
		String key = parser.getKey();
		String value = parser.getValue();
		if (! key.equalsIgnoreCase(VOCABULARY_SUB_CATEGORY_KEY)) {
			throw new RuntimeException(
					"Die Zeile mit der Unterkategorie des Vokabulars enthält den falschen Schlüssel.\n" + "\t" +
					"filename = '" + filename + "'.\n" + "\t" +
					"Zeile    = '" + line + "'.\n" + "\t" +
					"key      = '" + key + "'.\n" + "\t" +
					"erwartet = '" + VOCABULARY_SUB_CATEGORY_KEY + "'.\n" +
					"Die Groß-/Kleinschreibung spielt keine Rolle."
			);
		}
		// Same rule as for the category: only a value still equal to the default may be replaced.
		if (vocabularySubCategory.equals(DEFAULT_VOCABULARY_SUB_CATEGORY)) {
			vocabularySubCategory = value;
		} else {
			throw new RuntimeException(
					"Es gibt mehr als eine Unterkategorie des Vokabulars.\n" + "\t" +
					"filename        = '" + filename + "'.\n" + "\t" +
					"Unterkategorie1 = '" + vocabularySubCategory + "'.\n" + "\t" +
					"Unterkategorie2 = '" + value + "'.\n"
			);
		}
	}

	private void parseLineAndAddToVocable(String line, Vocable vocable) {
		DefinitionLineParser parser = new DefinitionLineParser(line, filename);
		parser.parse();
		addToVocable(parser.getKey(), parser.getValue(), vocable);
	}
	
	private void addToVocable(String key, String value, Vocable vocable) {
		// Keys are compared case-sensitively. Kana, romaji, aussprache, every deutsch* key and mp3
		// need a non-blank value, while kanji, bemerkung, suchbegriffe and wortart may be empty.
		if (key.equals("kana")) {
			checkEmptyValue(key, value, vocable);
			vocable.setKana(value);
			
		} else if (key.equals("kanji")) {
			vocable.setKanji(value);
			
		} else if (key.equals("romaji")) {
			checkEmptyValue(key, value, vocable);
			vocable.setRomaji(value);
			
		} else if (key.equals("aussprache")) {
			checkEmptyValue(key, value, vocable);
			vocable.setPronunciation(value);
			
		} else if (key.startsWith("deutsch")) {
			checkEmptyValue(key, value, vocable);
			vocable.addToTranslations(value);
			
		} else if (key.equals("mp3")) {
			checkEmptyValue(key, value, vocable);
			vocable.setBareMp3(value);
			
		} else if (key.equals("bemerkung")) {
			vocable.setComment(value);
			
		} else if (key.equals("suchbegriffe")) {
			vocable.setSearchWords(Text.splitByKomma(value));
			
		} else if (key.equals("wortart") || key.equals("wortarten")) {
			vocable.setPartsOfSpeech(Text.splitByKomma(value));
			
		} else {
			throw new RuntimeException(
					"Unbekannter Schlüssel.\n" + "\t" +
					"filename = '" + filename + "'.\n" + "\t" +
					"key      = '" + key + "'.\n" + "\t" +
					"vocable  = '" + vocable + "'.\n"
			);
		}
	}
	
	private void checkEmptyValue(String key, String value, Vocable vocable) {
		// isBlank also rejects values made only of whitespace.
		if (value.isBlank()) {
			throw new RuntimeException(
					"Der Wert zum Schlüssel ist leer.\n" + "\t" +
					"filename = '" + filename + "'.\n" + "\t" +
					"key      = '" + key + "'.\n" + "\t" +
					"vocable  = '" + vocable + "'.\n"
			);
		}
	}
	
	/**
	 * Returns null until read() has been called.
	 */
	public List<Vocable> getVocables() {
		return vocables;
	}
	
	public String getVocabularyCategory() {
		return vocabularyCategory;
	}
	
	public String getVocabularySubCategory() {
		return vocabularySubCategory;
	}
	
}
