/*
 * Builds the server addresses for the version files and the trainer web page by joining one base
 * URL with bare file names. Each server URL and the local version file name are therefore defined
 * in one place.
 */
package de.lormetia.vocabulary.japanese.website;

public class VocaluaryTrainerWebsiteConstants {

    public static final String SERVER_BARE_DIRECTORY = "vokabel_trainer_japanisch";
    /**
     * Ends with a slash, so each URL below is formed by appending a bare file name with no extra
     * separator.
     */
    private static final String BASE_URL = "https://www.vokabeltrainer-seite.example/" + SERVER_BARE_DIRECTORY + "/";
    
    public static final String PROGRAM_VERSION_BARE_FILENAME_ON_SERVER = "Neuste_Version_Programm.txt";
    public static final String VOCABLES_VERSION_BARE_FILENAME_ON_SERVER = "Neuste_Version_Vokabeln.txt";
    /**
     * This names a file in the local vocabulary directory and, unlike the server names, is never
     * joined to BASE_URL.
     */
    public static final String VOCABLES_VERSION_BARE_FILENAME_IN_LOCAL_VOCABLES_DIR = "Version_Vokabeln.txt";
    public static final String OWN_LISTS_VERSION_BARE_FILENAME_ON_SERVER = "Neuste_Version_Listen.txt";

    public static final String NEWEST_PROGRAM_VERSION_ON_SERVER_URL = BASE_URL + PROGRAM_VERSION_BARE_FILENAME_ON_SERVER;
    public static final String NEWEST_VOCABLES_VERSION_ON_SERVER_URL = BASE_URL + VOCABLES_VERSION_BARE_FILENAME_ON_SERVER;
    public static final String NEWEST_OWN_LISTS_VERSION_ON_SERVER_URL = BASE_URL + OWN_LISTS_VERSION_BARE_FILENAME_ON_SERVER;
    
    public static final String VOCBULARY_TRAINER_BARE_WEBPAGE_HTML_FILENAME = "vokabel_trainer_japanisch.html";
    public static final String VOCBULARY_TRAINER_WEBPAGE_URL = BASE_URL + VOCBULARY_TRAINER_BARE_WEBPAGE_HTML_FILENAME;
    /**
     * The short address is the base directory itself, without the HTML file name.
     */
    public static final String SHORT_VOCBULARY_TRAINER_WEBPAGE_URL = BASE_URL;
}
