package de.lormetia.vocabulary.japanese.io;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.vocabulary.japanese.common.persistence.SessionManager;
import de.lormetia.vocabulary.japanese.data.Vocabulary;

import java.util.ArrayList;
import java.util.List;

/**
 * Speichert und liest die individuelle Reihenfolge der Vokabularien: die Beschreibungen der
 * Vokabularien, eine pro Zeile, in der gewünschten Reihenfolge.
 */
public class ManualVocabularySortOrderFileIo {

	private static final String MANUAL_VOCABULARY_SORT_ORDER_FILENAME = FileHelper.concatPathes(
			SessionManager.VOCABLE_TRAINER_DIRECTORY, "manual_vocabulary_sort_order.txt");

	/**
	 * Vocabularies are recorded only by description, one per line. Two vocabularies with the same
	 * description can't be told apart when the file is read back.
	 */
	public static void saveManualVocabularyOrder(List<Vocabulary> vocabularies) {
		List<String> descriptions = new ArrayList<>();
		for (Vocabulary vocabulary : vocabularies) {
			descriptions.add(vocabulary.getDescription());
		}
		FileHelper.writeLinesToFile(descriptions, MANUAL_VOCABULARY_SORT_ORDER_FILENAME, Charset.UTF_8);
	}

	/**
	 * Wurde noch keine Reihenfolge gespeichert, ist die Liste leer.
	 */
	public static List<String> readManualVocabularyDescriptionsOrder() {
		// A missing file is not an error. The empty list means no manual order has been saved yet.
		if (FileHelper.isFile(MANUAL_VOCABULARY_SORT_ORDER_FILENAME)) {
			return FileHelper.readFileToList(MANUAL_VOCABULARY_SORT_ORDER_FILENAME, Charset.UTF_8);
		}
		return new ArrayList<>();
	}
}
