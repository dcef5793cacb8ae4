/*
 * Checks whether the vocables on the server are newer than those installed locally and tells the
 * user. update() downloads the first line of the server's vocables version file, then reads the
 * first line of the local version file, found in the vocables directory or one of its
 * subdirectories, and compares both by parsed date and, on equal dates, by number. In start-up
 * mode the failure and up-to-date dialogs are suppressed, so only a found update shows a dialog.
 */
package de.lormetia.vocabulary.japanese.website.update.vocables;

import static de.lormetia.vocabulary.japanese.common.website.VocaluaryTrainerWebsiteConstants.BASE_URL;
import static de.lormetia.vocabulary.japanese.common.website.VocaluaryTrainerWebsiteConstants.SHORT_VOCBULARY_TRAINER_WEBPAGE_URL;
import static de.lormetia.vocabulary.japanese.common.website.VocaluaryTrainerWebsiteConstants.VOCABLES_VERSION_BARE_FILENAME_IN_LOCAL_VOCABLES_DIR;
import static de.lormetia.vocabulary.japanese.common.website.download.WebsiteFileContentDownloader.NO_DOWNLOAD_SUCCESS;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.common.website.download.WebsiteFileContentDownloader;
import de.lormetia.vocabulary.japanese.common.website.update.UpdateTools;
import de.lormetia.vocabulary.japanese.common.website.update.vocables.parser.VocableVersionParser;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.updater.ui.NewUpdateFoundDialog;

import java.util.List;

public class VocablesUpdater {

	private final VocabularyTrainerLogic logic;
	private final VocabularyTrainerGui gui;
	/**
	 * When true, the user sees a dialog only if an update is found.
	 */
	private final boolean checkingNewVersionsOnStartUp;

	public VocablesUpdater(VocabularyTrainerLogic logic, VocabularyTrainerGui gui,
			boolean checkingNewVersionsOnStartUp) {
		this.logic = logic;
		this.gui = gui;
		this.checkingNewVersionsOnStartUp = checkingNewVersionsOnStartUp;
	}

	public void update() {
		String newestVersion = downloadVocableVersionFromServer();
		if (newestVersion.equals(NO_DOWNLOAD_SUCCESS)) {
			// A failed download stays silent at start-up and is reported only on a manual check.
			if (!checkingNewVersionsOnStartUp) {
				UpdateTools.informUserAboutDownloadFailure("der Vokabeln", gui.getLocation(), gui.getProgramImage());	
			}
		} else {
			checkVocabulariesVersionAgainstWebsiteVersion(newestVersion);
		}
	}

	private String downloadVocableVersionFromServer() {
		// The server file name is written out here instead of taken from a constant.
		return WebsiteFileContentDownloader.downloadFileViaUrlFromServerAndGetContentOfFirstLine(BASE_URL + "Neuste_Version_Vokabeln.txt");
	}

	private void checkVocabulariesVersionAgainstWebsiteVersion(String newestVersion) {
		String versionInLocalDirectory = determineLocalVocableVersion();
		boolean showUpdateHint = false;
		// An empty local version means a missing or empty file; the server version is then not
		// parsed and the hint shows the empty local version.
		if (versionInLocalDirectory.isEmpty()) {
			// Es wurde keine Versionnummer der lokalen Dateien gefunden - also Update anzeigen!
			showUpdateHint = true;
		} else {
			VocableVersionParser newestVersionParser = new VocableVersionParser(newestVersion);
			newestVersionParser.parse();
			ImmutualDate newestDate = newestVersionParser.getDate();
			int newestNumber = newestVersionParser.getNumber();
			VocableVersionParser runningVersionParser = new VocableVersionParser(versionInLocalDirectory);
			runningVersionParser.parse();
			ImmutualDate runningDate = runningVersionParser.getDate();
			int runningNumber = runningVersionParser.getNumber();
			// Dates decide first: a later server date shows the hint even if its number is lower,
			// e.g. server number 1 against local number 5; an earlier server date never does.
			if (newestDate.before(runningDate)) {
				showUpdateHint = false;
			} else if (newestDate.after(runningDate)) {
				showUpdateHint = true;
			} else {
				// With equal dates only a strictly higher server number shows the hint, so equal
				// numbers count as current.
				showUpdateHint = runningNumber < newestNumber;
				// Ist das Datum gleich, so wird über die Nummer entschieden.
			}
		}
		if (showUpdateHint) {
			informUserAboutNewerVocableVesion(versionInLocalDirectory, newestVersion);
		} else if (!checkingNewVersionsOnStartUp) {
			informUserAboutVocableVersionIsActual(versionInLocalDirectory);
		}
	}

	private String determineLocalVocableVersion() {
		String vocablesPath = logic.getOptions().getVocabulariesPath();
		return determineLocalVocableVersion(vocablesPath);
	}

	/**
	 * Needs only the path, not the logic or GUI; a version file directly in vocablesPath wins,
	 * otherwise subdirectories are tried in the order returned and the first holding the file is
	 * used.
	 */
	static String determineLocalVocableVersion(String vocablesPath) {
		String versionFile = FileHelper.concatPathes(vocablesPath, VOCABLES_VERSION_BARE_FILENAME_IN_LOCAL_VOCABLES_DIR);
		if (!FileHelper.isFile(versionFile)) {
			// Versionsdatei in den Unterverzeichnissen suchen
			boolean foundFlag = false;
			List<String> allSubdirectories = FileHelper.findAllDirectoriesNio2(vocablesPath);
			for (String subdirectory : allSubdirectories) {
				// versionFile is reassigned on each pass, so after a failed scan the log message
				// names the last path tried, or the top-level path when there are no
				// subdirectories.
				versionFile = FileHelper.concatPathes(subdirectory, VOCABLES_VERSION_BARE_FILENAME_IN_LOCAL_VOCABLES_DIR);
				if (FileHelper.isFile(versionFile)) {
					foundFlag = true;
					break;
				}
			}
			if (!foundFlag) {
				Text.say("Keine Version der lokalen Vokabeln vorhanden, denn die lokale Datei '" + versionFile + "' existiert nicht.");
				return "";
			}
		}
		// Only the trimmed first line is the version; an empty file yields the empty string, just
		// like a missing one.
		List<String> allLines = FileHelper.readFileToList(versionFile);
		if (allLines.isEmpty()) {
			Text.say("Keine Version der lokalen Vokabeln vorhanden, denn die lokale Datei '" + versionFile + "' ist leer.");
			return "";
		} else {
			return allLines.get(0).trim();
		}
	}

	private void informUserAboutNewerVocableVesion(String runningVersion, String newestVersion) {
		String title = "Es gibt eine neuere Version der Vokabeln";
		String message = "Es gibt eine neuere Version der Vokabeln!\n\nAktuelle Version der Vokabeln: " + runningVersion
				+ "\nNeuere Version der Vokabeln: " + newestVersion;
		// The hint links to the short page URL, the bare directory address.
		String messageUrl = SHORT_VOCBULARY_TRAINER_WEBPAGE_URL;
		String messagePageLabel = "Bitte besuchen sie die Seite";
		String messageLastLine = "und laden sie die neue Version herunter.";
		new NewUpdateFoundDialog(title, message, messagePageLabel, messageUrl, messageLastLine, gui.getLocation(), gui.getProgramImage()).setVisible(true);
	}

	private void informUserAboutVocableVersionIsActual(String versionNumberRunning) {
		String title = "Die Vokabeln ist aktuell";
		String message = "Die verwendete Version der Vokabeln " + versionNumberRunning + " ist aktuell.";
		// Shown through the EDT variant with the main window as parent.
		GuiTools.informUserInEdt(gui.getWindowAsComponent(), title, message);
	}
}
