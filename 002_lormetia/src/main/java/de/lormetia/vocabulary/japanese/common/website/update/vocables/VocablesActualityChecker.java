/*
 * Decides whether the local vocabulary data are at least as new as those on the server. check()
 * runs a fixed chain: download the server version line, parse it, read the local version file,
 * parse it, compare. Any step may clear its determined flag, and the chain stops there with actual
 * left false. The getters report results only after check(), and each call of check() first resets
 * the flags, version texts and actual.
 */
package de.lormetia.vocabulary.japanese.common.website.update.vocables;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.website.VocaluaryTrainerWebsiteConstants;
import de.lormetia.vocabulary.japanese.common.website.download.WebsiteFileContentDownloader;
import de.lormetia.vocabulary.japanese.common.website.update.vocables.parser.VocableVersionParser;

import java.util.List;

public class VocablesActualityChecker {

	private final String vocabulariesPath;

	private boolean versionOnWebserverDetermined;
	private String websiteVocableVersion;
	private boolean localVersionDetermined;
	private String localVocableVersion;

	private ImmutualDate websiteDate;
	private int websiteNumber;
	private ImmutualDate localDate;
	private int localNumber;

	/**
	 * True only when both versions were parsed and the local one is not older; false after any
	 * failed step.
	 */
	private boolean actual;

	public VocablesActualityChecker(String vocabulariesPath) {
		this.vocabulariesPath = vocabulariesPath;
	}

	public void check() {
		init();
		downloadVersionFromWebsite();
		if (!versionOnWebserverDetermined) {
			return;
		}

		parseVocableVersionFromWebsite();
		if (!versionOnWebserverDetermined) {
			return;
		}
		
		determineLocalVocablesVersion();
		if (!localVersionDetermined) {
			return;
		}

		parseLocalVocableVersion();
		if (!localVersionDetermined) {
			return;
		}

		compareWebsiteAndLocalVocableVersion();
	}

	private void init() {
		versionOnWebserverDetermined = false;
		websiteVocableVersion = "";
		localVersionDetermined = false;
		localVocableVersion = "";
		actual = false;
	}
	
	private void downloadVersionFromWebsite() {
		websiteVocableVersion =
				WebsiteFileContentDownloader.
				downloadFileViaUrlFromServerAndGetContentOfFirstLine(VocaluaryTrainerWebsiteConstants.NEWEST_VOCABLES_VERSION_ON_SERVER_URL);
		// On failure the sentinel is replaced by "", so getWebsiteVocableVersion never returns the
		// sentinel text.
		if (websiteVocableVersion.equals(WebsiteFileContentDownloader.NO_DOWNLOAD_SUCCESS)) {
			versionOnWebserverDetermined = false;
			websiteVocableVersion = "";
		} else {
			versionOnWebserverDetermined = true;
		}
	}

	private void parseVocableVersionFromWebsite() {
		VocableVersionParser parser = new VocableVersionParser(websiteVocableVersion);
		parser.parse();
		if (parser.isSuccess()) {
			websiteDate = parser.getDate();
			websiteNumber = parser.getNumber();
		} else {
			// The raw text stays in websiteVocableVersion; only the flag records that it could not
			// be parsed.
			versionOnWebserverDetermined = false;
		}
	}

	private void determineLocalVocablesVersion() {
		localVocableVersion = determineLocalVocableVersion(vocabulariesPath);
		// An empty result means no version file was found or it was empty;
		// determineLocalVocableVersion has already printed which.
		if (localVocableVersion.isEmpty()) {
			localVersionDetermined = false;
		} else {
			localVersionDetermined = true;
		}
	}

	/**
	 * Looks for the version file directly under vocabulariesPath first, then in each directory
	 * listed by findAllDirectoriesNio2, taking the first that holds it. Returns that file's
	 * trimmed first line, or "" when no file exists or it is empty.
	 */
	static String determineLocalVocableVersion(String vocabulariesPath) {
		String filePath = FileHelper.concatPathes(vocabulariesPath, VocaluaryTrainerWebsiteConstants.VOCABLES_VERSION_BARE_FILENAME_IN_LOCAL_VOCABLES_DIR);
		if (!FileHelper.isFile(filePath)) {
			/* Not directly in the vocabularies directory, so look in its subdirectories. */
			List<String> dirs = FileHelper.findAllDirectoriesNio2(vocabulariesPath);
			boolean existent = false;
			for (String dir : dirs) {
				filePath = FileHelper.concatPathes(dir, VocaluaryTrainerWebsiteConstants.VOCABLES_VERSION_BARE_FILENAME_IN_LOCAL_VOCABLES_DIR);
				if (FileHelper.isFile(filePath)) {
					existent = true;
					break;
				}
			}
			
			if (!existent) {
				// filePath is the last path tried here, which is the root candidate when no
				// subdirectory was listed.
				Text.say("Keine Version der lokalen Vokabeln vorhanden, denn die lokale Datei '" + filePath + "' existiert nicht.");
				return "";
			}
		}
		List<String> lines = FileHelper.readFileToList(filePath);
		if (lines.isEmpty()) {
			Text.say("Keine Version der lokalen Vokabeln vorhanden, denn die lokale Datei '" + filePath + "' ist leer.");
			return "";
		}
		return lines.get(0).trim();
	}

	private void parseLocalVocableVersion() {
		VocableVersionParser parser = new VocableVersionParser(localVocableVersion);
		parser.parse();
		if (parser.isSuccess()) {
			localDate = parser.getDate();
			localNumber = parser.getNumber();
		} else {
			// localVocableVersion keeps its raw text for getLocalVocableVersion.
			localVersionDetermined = false;
		}
	}

	private void compareWebsiteAndLocalVocableVersion() {
		// Dates decide first, and numbers only on equal dates: with equal dates, local number 3
		// against website number 2 gives actual true, and equal numbers count as actual too.
		if (websiteDate.before(localDate)) {
			actual = true;
		} else if (websiteDate.after(localDate)) {
			actual = false;
		} else {
			actual = localNumber >= websiteNumber;
		}
	}

	public boolean isVersionOnWebserverDetermined() {
		return versionOnWebserverDetermined;
	}

	public String getWebsiteVocableVersion() {
		return websiteVocableVersion;
	}

	
	
	public boolean isLocalVersionDetermined() {
		return localVersionDetermined;
	}

	public String getLocalVocableVersion() {
		return localVocableVersion;
	}

	
	
	public boolean isActual() {
		return actual;
	}

}
