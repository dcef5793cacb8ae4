/*
 * Loads every .voc file that FileHelper.findFiles returns for one directory into a Vocabulary.
 * Each Vocabulary takes its description from the filename and its category and sub-category from
 * the file. getVocabularies() returns null until read() has run, and each read() builds a new
 * list.
 */
package de.lormetia.vocabulary.japanese.io;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.Vocabulary;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Dieser Leser liest einen Inhalt eines bestimmten Verzeichnisses mit
 * Vokabeldateien (*.voc) ein.
 */
public class VocabularyDirectoryReader {

	private final String directory;
	private List<Vocabulary> vocabularies;
	
	
	public VocabularyDirectoryReader(String directory) {
		this.directory = directory;
	}
	
	public void read() {
		List<String> filenames = FileHelper.findFiles(directory, ".voc");
		vocabularies = new ArrayList<Vocabulary>();
		
		for (String filename : filenames) {
			readVocabulary(filename);
		}
	}

	/**
	 * One VocabularyReader per file, and its vocables and categories are only queried after its
	 * read().
	 */
	private void readVocabulary(String filename) {
		VocabularyReader vocabularyReader = new VocabularyReader(filename);
		vocabularyReader.read();
		List<Vocable> vocables = vocabularyReader.getVocables();
		
		String description = VocabularyTools
				.vocabularyFilenameToDescription(filename);
		String vocabularyCategory = vocabularyReader.getVocabularyCategory();
		String vocabularySubCategory = vocabularyReader
				.getVocabularySubCategory();
		
		Vocabulary vocabulary = new Vocabulary(description, vocables,
				vocabularyCategory, vocabularySubCategory);
		vocabularies.add(vocabulary);
	}

	public List<Vocabulary> getVocabularies() {
		return vocabularies;
	}
}
