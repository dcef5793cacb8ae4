/*
 * Builds the server addresses the updater reads from a single base URL: each version-file URL is
 * the base plus a bare file name, so changing the directory constant moves every derived URL at
 * once. One bare file name, the local vocables version file, is not combined with the base here.
 */
package de.lormetia.vocabulary.japanese.updater.website;

public class VocaluaryTrainerWebsiteConstants {

	public static final String SERVER_BARE_DIRECTORY = "vokabel_trainer_japanisch";
	/**
	 * Ends with a slash so bare file names append directly, e.g. base plus
	 * Neuste_Version_Programm.txt gives the program version file inside the
	 * vokabel_trainer_japanisch directory.
	 */
	public static final String BASE_URL
			= "https://www.vocab-trainer.example/" + SERVER_BARE_DIRECTORY + "/";

	public static final String LAUNCHER_VERSION_BARE_FILENAME_ON_SERVER = "Neuste_Version_Launcher.txt";
	public static final String PROGRAM_VERSION_BARE_FILENAME_ON_SERVER = "Neuste_Version_Programm.txt";
	public static final String VOCABLES_VERSION_BARE_FILENAME_ON_SERVER = "Neuste_Version_Vokabeln.txt";
	public static final String OWN_LISTS_VERSION_BARE_FILENAME_ON_SERVER = "Neuste_Version_Listen.txt";
	public static final String VOCABLES_VERSION_BARE_FILENAME_IN_LOCAL_VOCABLES_DIR = "Version_Vokabeln.txt";

	public static final String NEWEST_LAUNCHER_VERSION_ON_SERVER_URL
			= BASE_URL + LAUNCHER_VERSION_BARE_FILENAME_ON_SERVER;
	public static final String NEWEST_PROGRAM_VERSION_ON_SERVER_URL
			= BASE_URL + PROGRAM_VERSION_BARE_FILENAME_ON_SERVER;
	public static final String NEWEST_VOCABLES_VERSION_ON_SERVER_URL
			= BASE_URL + VOCABLES_VERSION_BARE_FILENAME_ON_SERVER;
	public static final String NEWEST_OWN_LISTS_VERSION_ON_SERVER_URL
			= BASE_URL + OWN_LISTS_VERSION_BARE_FILENAME_ON_SERVER;

	public static final String VOCBULARY_TRAINER_BARE_WEBPAGE_HTML_FILENAME = "vokabel_trainer_japanisch.html";
	public static final String VOCBULARY_TRAINER_WEBPAGE_URL
			= BASE_URL + VOCBULARY_TRAINER_BARE_WEBPAGE_HTML_FILENAME;

	/**
	 * Equals the base URL itself, the directory address without the HTML page name.
	 */
	public static final String SHORT_VOCBULARY_TRAINER_WEBPAGE_URL
			= BASE_URL;
}
