package de.lormetia.vocabulary.japanese.common.tools;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.version.Version;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.common.persistence.SessionManager;

/**
 * Diese Klasse ermittelt den lokalen Vokabel-Ordner.
 */
public class VocabularyPathHelper {
	/** Lädt die Optionen des Vokabel-Trainers von außerhalb des Vokabel-Trainers. */
	public static Options loadOptionsOutsideFromVocableTrainer() {
		// A dummy version 0.0.0 is enough here because only the stored options are read, not
		// anything that depends on the trainer's version.
		Version version000 = createVersion000();
		SessionManager optionsManager = new SessionManager(version000);
		Options options = optionsManager.load();
		return options;
	}

	/** Erzeugt die Version-Instanz mit 0.0.0. */
	public static Version createVersion000() {
		return new Version("0.0.0", "interessiert nicht");
	}

	/**
	 * @return Das Verzeichnis der lokalen Vokabeln.
	 */
	public static String determineLocalVocablesDirectory() {
		Options options = loadOptionsOutsideFromVocableTrainer();
		String localVocablesDir = options.getVocabulariesPath();
		// It fails fast with the offending path when the configured directory does not exist,
		// instead of returning an unusable path.
		if (!FileHelper.isDirectory(localVocablesDir)) {
			throw new RuntimeException(
					"Das Verzeichnis der Vokabeln aus den Optionen des Vokabel-Trainers ist kein existierendes Verzeichnis."
							+ "\n\tpath = " + localVocablesDir + "\n");
		}
		return localVocablesDir;
	}
}
