package de.lormetia.vocabulary.japanese.common.website;

public class VocaluaryTrainerWebsiteConstants {

	public static final String SERVER_BARE_DIRECTORY = "vokabel_trainer_japanisch";
	
	/**
	 * Systemeigenschaft, mit der sich die Webseite durch eine andere ersetzen lässt, etwa durch den
	 * Ersatz der Webseite auf diesem Rechner (stubs/website, siehe README):
	 * -Dvocabulary.trainer.website=http://127.0.0.1:8000/vokabel_trainer_japanisch/ Ohne sie gilt die
	 * echte Webseite.
	 */
	public static final String BASE_URL_PROPERTY = "vocabulary.trainer.website";

	/**
	 * Every server URL below is built from this base, so it must end with a slash; the bare file
	 * names are appended to it directly. The system property BASE_URL_PROPERTY replaces it; it is
	 * read once, when this class is loaded.
	 */
	public static final String BASE_URL = System.getProperty(BASE_URL_PROPERTY,
			"https://www.trainer-site.example/" + SERVER_BARE_DIRECTORY + "/");
	
	public static final String LAUNCHER_VERSION_BARE_FILENAME_ON_SERVER = "Neuste_Version_Launcher.txt";
	public static final String PROGRAM_VERSION_BARE_FILENAME_ON_SERVER = "Neuste_Version_Programm.txt";
	public static final String VOCABLES_VERSION_BARE_FILENAME_ON_SERVER = "Neuste_Version_Vokabeln.txt";
	public static final String OWN_LISTS_VERSION_BARE_FILENAME_ON_SERVER = "Neuste_Version_Listen.txt";
	public static final String VOCABLES_VERSION_BARE_FILENAME_IN_LOCAL_VOCABLES_DIR = "Version_Vokabeln.txt";

	public static final String NEWEST_LAUNCHER_VERSION_ON_SERVER_URL = BASE_URL + LAUNCHER_VERSION_BARE_FILENAME_ON_SERVER;
	public static final String NEWEST_PROGRAM_VERSION_ON_SERVER_URL = BASE_URL + PROGRAM_VERSION_BARE_FILENAME_ON_SERVER;
	public static final String NEWEST_VOCABLES_VERSION_ON_SERVER_URL = BASE_URL + VOCABLES_VERSION_BARE_FILENAME_ON_SERVER;
	public static final String NEWEST_OWN_LISTS_VERSION_ON_SERVER_URL = BASE_URL + OWN_LISTS_VERSION_BARE_FILENAME_ON_SERVER;
	
	/**
	 * Page name follows the directory, e.g. "vokabel_trainer_japanisch.html"; the short URL omits
	 * it and points at the directory itself.
	 */
	public static final String VOCBULARY_TRAINER_BARE_WEBPAGE_HTML_FILENAME = SERVER_BARE_DIRECTORY + ".html";
	public static final String VOCBULARY_TRAINER_WEBPAGE_URL = BASE_URL + VOCBULARY_TRAINER_BARE_WEBPAGE_HTML_FILENAME;
	public static final String SHORT_VOCBULARY_TRAINER_WEBPAGE_URL = BASE_URL;

}
