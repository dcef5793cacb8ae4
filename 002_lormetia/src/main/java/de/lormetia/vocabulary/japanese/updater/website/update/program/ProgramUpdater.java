/*
 * Compares the running program version with the newest one listed on the server and tells the user
 * the result. update() downloads the trimmed first line of the server's program version file; on
 * the failure sentinel it shows the shared failure dialog, otherwise it wraps both strings in
 * Version objects and picks a newer-version notice or an up-to-date notice. The component,
 * location and image given to the constructor serve only these dialogs.
 */
package de.lormetia.vocabulary.japanese.updater.website.update.program;

import static de.lormetia.vocabulary.japanese.updater.website.download.WebsiteFileContentDownloader.NO_DOWNLOAD_SUCCESS;

import de.lormetia.basics.version.Version;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.updater.website.update.UpdateTools;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;

public class ProgramUpdater {

	/**
	 * Version string of the running program, compared against the server's first line.
	 */
	private final String versionNumberRunning;
	private final Component guiComponent;
	private final Point parentLocation;
	private final Image programImage;

	public ProgramUpdater(String versionNumberRunning, Component guiComponent,
			Point parentLocation, Image programImage) {
		this.versionNumberRunning = versionNumberRunning;
		this.guiComponent = guiComponent;
		this.parentLocation = parentLocation;
		this.programImage = programImage;
	}

	public void update() {
		String newestVersion = ProgramUpdaterTools.downloadProgramVersionFromServer();
		if (!newestVersion.equals(NO_DOWNLOAD_SUCCESS)) {
			// Both Version objects get the same fixed second argument, so only the version strings
			// differ between them.
			Version newestVersionObject = new Version(newestVersion, "interessiert nicht");
			Version versionRunningObject = new Version(versionNumberRunning, "interessiert nicht");
			// Every case where the server version is not newer, equal versions included, goes to
			// the up-to-date notice.
			if (newestVersionObject.isNewerThan(versionRunningObject)) {
				informUserAboutNewerProgramVersion(versionNumberRunning, newestVersion);
			} else {
				informUserAboutProgramVersionIsActual(versionNumberRunning);
			}
		} else {
			UpdateTools.informUserAboutDownloadFailure("des Programms", parentLocation, programImage);
		}
	}

	private void informUserAboutNewerProgramVersion(String versionNumberRunning, String versionNumberNewest) {
		String title = "Es gibt eine neuere Programmversion";
		String message = "Es gibt eine neuere Programmversion!\n\nAktuelle Programmversion: " + versionNumberRunning
				+ "\nNeuere Programmversion: " + versionNumberNewest;
		message += "\n\nBitte beenden sie den Trainer und starten Sie den Launcher, um die neue Version herunterzuladen.";
		// Unlike the up-to-date notice, this one is shown without the parent component and not
		// through the EDT variant.
		GuiTools.informUser(title, message);
	}

	private void informUserAboutProgramVersionIsActual(String versionNumberRunning) {
		String title = "Der Vokabeltrainer ist aktuell";
		String message = "Die verwendete Programmversion " + versionNumberRunning + " ist aktuell.";
		GuiTools.informUserInEdt(guiComponent, title, message);
	}
}
