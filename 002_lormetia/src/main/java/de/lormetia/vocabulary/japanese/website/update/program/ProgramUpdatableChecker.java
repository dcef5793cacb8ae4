/*
 * Downloads the program version number from the server and compares it with the running version.
 * It then shows the user one of three messages: download failed, newer version available, or up to
 * date. All work happens in update(); the stored component, location and image only decide where
 * and how the dialogs appear.
 */
package de.lormetia.vocabulary.japanese.website.update.program;

import de.lormetia.basics.version.Version;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.common.website.update.UpdateTools;
import de.lormetia.vocabulary.japanese.common.website.update.program.ProgramUpdaterTools;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;

public class ProgramUpdatableChecker {
    private final String versionNumberRunning;

    private final Component guiComponent;
    private final Point parentLocation;
    private final Image programImage;

    public ProgramUpdatableChecker(String versionNumberRunning, Component guiComponent, Point parentLocation,
	    Image programImage) {
	this.versionNumberRunning = versionNumberRunning;
	this.guiComponent = guiComponent;
	this.parentLocation = parentLocation;
	this.programImage = programImage;
    }

    public void update() {
	String versionOnServer = ProgramUpdaterTools.downloadProgramVersionFromServer();
	// The download helper reports failure with this fixed text rather than with an exception, so
	// the check must compare the exact string.
	if (versionOnServer.equals("Kein Erfolg beim Download!")) {
	    UpdateTools.informUserAboutDownloadFailure("des Programms",  parentLocation, programImage);
	    return;
	}

	// The date argument is filler; only the number strings take part in isNewerThan.
	Version newvest = new Version(versionOnServer, "interessiert nicht");
	Version running = new Version(versionNumberRunning, "interessiert nicht");

	// If the server version is equal to or older than the running one, the user is told the
	// program is current.
	if (newvest.isNewerThan(running)) {
	    informUserAboutNewerProgramVersion(versionNumberRunning, versionOnServer);
	} else {
	    informUserAboutProgramVersionIsActual(versionNumberRunning);
	}
    }

    private void informUserAboutNewerProgramVersion(String runningVersion, String newerVersion) {
	String title = "Es gibt eine neuere Programmversion";
	String message = "Es gibt eine neuere Programmversion!\n\n"
		+ "Aktuelle Programmversion: " + runningVersion + "\n"
		+ "Neuere Programmversion: " + newerVersion + "\n\n"
		+ "Bitte beenden sie den Trainer und starten Sie den Launcher, um die neue Version herunterzuladen.\n"
		+ "Dafür muss das Programm nur neu getsartet werden, dabei startet zuerst der Launcher und anschließend der Vokabeltrainer.";
	// Uses the informUserInEdt overload without guiComponent, unlike the up-to-date message below.
	GuiTools.informUserInEdt(title, message);
    }

    private void informUserAboutProgramVersionIsActual(String version) {
	String title = "Der Vokabeltrainer ist aktuell";
	String text = "Die verwendete Programmversion " + version + " ist aktuell.";
	GuiTools.informUserInEdt(guiComponent, title, text);
    }

}
