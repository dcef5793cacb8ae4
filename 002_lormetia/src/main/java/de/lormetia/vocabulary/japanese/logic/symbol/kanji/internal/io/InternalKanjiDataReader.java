/*
 * Loads the user-dependent per-kanji records (.ikd files) from a directory below the vocable
 * trainer directory, indexes them by key, creates and saves a record for each known kanji that
 * lacks one, and reports stored records that match no kanji. read() runs these steps in a fixed
 * order: the map must exist before the two checks, and the requester is built last so that it
 * shares the completed map. Progress goes to the MessageAppender, and warnings are also kept for
 * getWarningLines(). getRequester() returns null until read() has run.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.io;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanjiData;
import de.lormetia.vocabulary.japanese.common.persistence.SessionManager;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.internal.RealInternalKanjiDataRequester;
import de.lormetia.vocabulary.japanese.startup.ui.MessageAppender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InternalKanjiDataReader {
	public static final String INTERNAL_KANJI_DATA_DIRECTORY = FileHelper.concatPathes(
			SessionManager.VOCABLE_TRAINER_DIRECTORY,
			"internal_kanji_data");
	private static final String INTERNAL_KANJI_DATA_EXTENSION = ".ikd";

	private final MessageAppender messageAppender;

	private Map<String, InternalAdditionalKanjiData> key2InternalKanjiDataMap;
	private RealInternalKanjiDataRequester requester;

	/**
	 * Filled only by the unused-data check; it stays empty when every record matches a kanji.
	 */
	private final List<String> warningLines;

	public InternalKanjiDataReader(MessageAppender messageAppender) {
		this.messageAppender = messageAppender;
		warningLines = new ArrayList<>();
	}

	public void read() {
		readInternalKanjiData();
		checkForNewKanji();
		checkForUnusedInternalKanjiData();
		createRequester();
	}

	private void readInternalKanjiData() {
		appendMessage("Lese interne benutzerabhängige Daten zu allen bekannten Kanji ...");
		// Ensures the directory exists before it is searched, which matters on the first run, when
		// nothing has been written yet.
		FileHelper.createDirectoryIfNotExists(INTERNAL_KANJI_DATA_DIRECTORY);
		List<String> filenames = FileHelper.findFilesInMainDirectoryNio2WithExtensions(
				INTERNAL_KANJI_DATA_DIRECTORY, INTERNAL_KANJI_DATA_EXTENSION);
		appendMessage(NumberString.taupu(filenames.size()) + " interne Kanji-Datensätze gefunden.");
		appendMessage("Lese interne Kanji-Datensätze ein ...");
		List<InternalAdditionalKanjiData> loadedData = new ArrayList<>();
		for (String filename : filenames) {
			loadedData.add(InternalAdditionalKanjiData.load(filename));
		}
		appendMessage(NumberString.taupu(loadedData.size()) + " interne Kanji-Datensätze eingelesen.");
		key2InternalKanjiDataMap =  new HashMap<>();
		for (InternalAdditionalKanjiData dataOfOneKanji : loadedData) {
			String key = dataOfOneKanji.getKey();
			// Two files carrying the same key abort loading with an exception, rather than one
			// record silently replacing the other.
			if (key2InternalKanjiDataMap.containsKey(key)) {
				throw new RuntimeException("Der Schlüssel '" + key + "' kommt mehrfach vor!");
			} else {
				key2InternalKanjiDataMap.put(key, dataOfOneKanji);
			}
		}
		appendMessage("Verzeichnis mit " + NumberString.taupu(key2InternalKanjiDataMap.size())
				+ " Verweisen von Schlüssel auf interne Kanji-Datensätze aufgebaut.");
	}

	/**
	 * For each kanji without a record, creates one keyed and named after the kanji (name plus
	 * .ikd), stamps a new ImmutualDate as first-seen date, saves it at once and adds it to the
	 * map; afterwards the map holds an entry for every kanji from getAllKanjiAsList().
	 */
	private void checkForNewKanji() {
		int newKanjiCount = 0;
		for (Kanji kanji : Kanji.getAllKanjiAsList()) {
			String name = kanji.name();
			if (!key2InternalKanjiDataMap.containsKey(name)) {
				InternalAdditionalKanjiData data = new InternalAdditionalKanjiData();
				data.setKey(name);
				String filename = FileHelper.concatPathes(INTERNAL_KANJI_DATA_DIRECTORY, name + INTERNAL_KANJI_DATA_EXTENSION);
				data.setFilename(filename);
				data.setFirstSeenDate(new ImmutualDate());
				appendMessage("neu: " + filename);
				newKanjiCount++;
				data.save();
				key2InternalKanjiDataMap.put(name, data);
			}
		}
		appendMessage(NumberString.taupu(newKanjiCount) + " neue interne Kanji-Daten angelegt.");
	}

	/**
	 * Starts from all map keys and removes each kanji name, leaving the keys of records that no
	 * kanji claims; for example, keys {A, B, C} with kanji {A, B} leave [C].
	 */
	private void checkForUnusedInternalKanjiData() {
		List<String> unusedKeys = new ArrayList<>();
		unusedKeys.addAll(key2InternalKanjiDataMap.keySet());
		for (Kanji kanji : Kanji.getAllKanjiAsList()) {
			String name = kanji.name();
			if (unusedKeys.contains(name)) {
				unusedKeys.remove(name);
			}
		}
		if (unusedKeys.isEmpty()) {
			appendMessage("Alle interne Daten zu Kanji wurden einem Kanji zugeordnet.");
		} else {
			String dataWord = NumberString.germanPlural(unusedKeys.size(), "interne Daten", "internes Datum");
			String whichWord = NumberString.germanPlural(unusedKeys.size(), "welche", "welches");
			warningLines.add("Es gibt " + NumberString.taupu(unusedKeys.size()) + " "
					+ dataWord + " zu Kanji, " + whichWord + " keinem Kanji zugeordnet wurden:");
			for (String key : unusedKeys) {
				warningLines.add("    " + key);
			}
			// The lines are printed only when at least one unused key exists; otherwise a single
			// all-assigned message is printed instead.
			for (String line : warningLines) {
				appendMessage(line);
			}
		}
	}

	/**
	 * Built after both checks, so lookups also find the records just created for new kanji.
	 */
	private void createRequester() {
		requester = new RealInternalKanjiDataRequester(key2InternalKanjiDataMap);
	}

	private void appendMessage(String message) {
		messageAppender.appendMessage(message);
	}

	public RealInternalKanjiDataRequester getRequester() {
		return requester;
	}

	public List<String> getWarningLines() {
		return warningLines;
	}

}
