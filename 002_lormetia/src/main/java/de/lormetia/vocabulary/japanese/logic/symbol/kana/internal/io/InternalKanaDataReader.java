/*
 * Loads the per-user kana data files from a directory under the trainer directory into a map keyed
 * by each record's key. It then makes sure every Hiragana and Katakana constant has a record,
 * creating and saving a fresh one wherever one is missing. Keys that match no constant are
 * reported as warnings but kept in the map. read() runs these steps in order and finally wraps the
 * map in a RealInternalKanaDataRequester, so getRequester() returns null before read(). Progress
 * messages go to the MessageAppender throughout.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kana.internal.io;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.NumberString;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanaData;
import de.lormetia.vocabulary.japanese.common.persistence.SessionManager;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.internal.RealInternalKanaDataRequester;
import de.lormetia.vocabulary.japanese.startup.ui.MessageAppender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Liest die internen anwendungsspezifischen zusätzlichen Daten für die Kanas
 * ein.
 */
public class InternalKanaDataReader {

	public static final String INTERNAL_KANA_DATA_DIRECTORY = FileHelper.concatPathes(SessionManager.VOCABLE_TRAINER_DIRECTORY,
			"internal_kana_data");
	private static final String INTERNAL_KANA_DATA_EXTENSION = ".ikad";
	private final MessageAppender messageAppender;

	/**
	 * Built by readInternalKanaData and extended by the two check methods. The requester receives
	 * this same map.
	 */
	private Map<String, InternalAdditionalKanaData> key2InternalKanaDataMap;
	private RealInternalKanaDataRequester requester;

	/**
	 * Collects the warning lines, which are also sent to the message appender when produced.
	 * Repeated read() calls append to the same list.
	 */
	private final List<String> warningLines;

	public InternalKanaDataReader(MessageAppender messageAppender) {
		this.messageAppender = messageAppender;
		warningLines = new ArrayList<String>();
	}

	public void read() {
		readInternalKanaData();
		checkForNewHiragana();
		checkForNewKatakana();
		checkForUnusedInternalKanaData();
		createRequester();
	}

	private void readInternalKanaData() {
		appendMessage("Lese interne benutzerabhängige Daten zu allen bekannten Kana ...");
		// The directory is created first so that the listing below works on a first start, where
		// it simply finds no files.
		FileHelper.createDirectoryIfNotExists(INTERNAL_KANA_DATA_DIRECTORY);
		List<String> filenames = FileHelper.findFilesInMainDirectoryNio2WithExtensions(INTERNAL_KANA_DATA_DIRECTORY,
				INTERNAL_KANA_DATA_EXTENSION);
		appendMessage(NumberString.taupu(filenames.size()) + " interne Kana-Datensätze gefunden.");
		appendMessage("Lese interne Kana-Datensätze ein ...");
		List<InternalAdditionalKanaData> kanaDataList = new ArrayList<InternalAdditionalKanaData>();
		for (String filename : filenames) {
			InternalAdditionalKanaData kanaData = InternalAdditionalKanaData.load(filename);
			kanaDataList.add(kanaData);
		}
		appendMessage(NumberString.taupu(kanaDataList.size()) + " interne Kana-Datensätze eingelesen.");
		key2InternalKanaDataMap = new HashMap<String, InternalAdditionalKanaData>();
		for (InternalAdditionalKanaData kanaData : kanaDataList) {
			String key = kanaData.getKey();
			// A key found in two files stops loading with an exception instead of letting one file
			// silently replace the other.
			if (key2InternalKanaDataMap.containsKey(key)) {
				throw new RuntimeException("Der Schlüssel '" + key + "' kommt mehrfach vor!");
			}
			key2InternalKanaDataMap.put(key, kanaData);
		}
		appendMessage("Verzeichnis mit " + NumberString.taupu(key2InternalKanaDataMap.size())
				+ " Verweisen von Schlüssel auf interne Kana-Datensätze aufgebaut.");
	}

	/**
	 * Runs after loading, so new records are created only for constants without a stored file. It
	 * also runs before the requester is created, so lookups for any hiragana find an entry.
	 */
	private void checkForNewHiragana() {
		int newCount = 0;
		for (Hiragana hiragana : Hiragana.values()) {
			String key = RealInternalKanaDataRequester.HIRAGANA_PRE + hiragana.name();
			if (!key2InternalKanaDataMap.containsKey(key)) {
				InternalAdditionalKanaData kanaData = new InternalAdditionalKanaData();
				kanaData.setKey(key);
				// The file name is the key plus the extension inside the data directory, so the
				// next start reads this record back under the same key.
				String filename = FileHelper.concatPathes(INTERNAL_KANA_DATA_DIRECTORY, key + INTERNAL_KANA_DATA_EXTENSION);
				kanaData.setFilename(filename);
				appendMessage("neu: " + filename);
				newCount++;
				// Datei direkt anlegen:
				kanaData.save();
				// In Verzeichnis aufnehmen:
				key2InternalKanaDataMap.put(key, kanaData);
			}
		}
		appendMessage(NumberString.taupu(newCount) + " neue interne Hiragana-Daten angelegt.");
	}

	/**
	 * Works the same way as the hiragana check, using the katakana prefix.
	 */
	private void checkForNewKatakana() {
		int newCount = 0;
		for (Katakana katakana : Katakana.values()) {
			String key = RealInternalKanaDataRequester.KATAKANA_PRE + katakana.name();
			if (!key2InternalKanaDataMap.containsKey(key)) {
				InternalAdditionalKanaData kanaData = new InternalAdditionalKanaData();
				kanaData.setKey(key);
				String filename = FileHelper.concatPathes(INTERNAL_KANA_DATA_DIRECTORY, key + INTERNAL_KANA_DATA_EXTENSION);
				kanaData.setFilename(filename);
				appendMessage("neu: " + filename);
				newCount++;
				// Datei direkt anlegen:
				kanaData.save();
				// In Verzeichnis aufnehmen:
				key2InternalKanaDataMap.put(key, kanaData);
			}
		}
		appendMessage(NumberString.taupu(newCount) + " neue interne Katakana-Daten angelegt.");
	}

	/**
	 * Starts from all map keys and removes each key that a current constant produces, so whatever
	 * remains belongs to no kana. Those entries stay in the map and on disk, so a file whose
	 * constant no longer exists is listed again on every start.
	 */
	private void checkForUnusedInternalKanaData() {
		List<String> unusedKeys = new ArrayList<String>();
		unusedKeys.addAll(key2InternalKanaDataMap.keySet());
		for (Hiragana hiragana : Hiragana.values()) {
			final String key = RealInternalKanaDataRequester.HIRAGANA_PRE + hiragana.name();
			if (unusedKeys.contains(key)) {
				unusedKeys.remove(key);
			}
		}
		for (Katakana katakana : Katakana.values()) {
			final String key = RealInternalKanaDataRequester.KATAKANA_PRE + katakana.name();
			if (unusedKeys.contains(key)) {
				unusedKeys.remove(key);
			}
		}
		if (unusedKeys.isEmpty()) {
			appendMessage("Alle interne Daten zu Kana wurden einem Kana zugeordnet.");
		} else {
			// The count decides between singular and plural wording.
			String dataWord = NumberString.germanPlural(unusedKeys.size(), "interne Daten", "internes Datum");
			String whichWord = NumberString.germanPlural(unusedKeys.size(), "welche", "welches");
			warningLines.add("Es gibt " + NumberString.taupu(unusedKeys.size()) + " " + dataWord + " zu Kana, "
					+ whichWord + " keinem Kana zugeordnet wurden:");
			for (String unusedKey : unusedKeys) {
				warningLines.add("    " + unusedKey);
			}
			// Sends every line collected so far, including lines from earlier calls.
			for (String warningLine : warningLines) {
				appendMessage(warningLine);
			}
		}
	}

	/**
	 * Must come last, after all missing entries have been added, so that the requester sees the
	 * complete map.
	 */
	private void createRequester() {
		requester = new RealInternalKanaDataRequester(key2InternalKanaDataMap);
	}

	private void appendMessage(String message) {
		messageAppender.appendMessage(message);
	}

	public RealInternalKanaDataRequester getRequester() {
		return requester;
	}

	public List<String> getWarningLines() {
		return warningLines;
	}
}
