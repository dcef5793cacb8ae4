/*
 * Checks whether the local vocabulary files match the version on the web server and tells the user
 * the result. It delegates the comparison to a VocablesActualityChecker built on the vocabulary
 * path. It then shows one of three messages: up to date, newer version available, or download
 * failure. All dialogs take their parent, location and image from the given dialog.
 */
package de.lormetia.vocabulary.japanese.website.update.vocables;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.AbstractDialogBase;
import de.lormetia.vocabulary.japanese.common.website.update.UpdateTools;
import de.lormetia.vocabulary.japanese.common.website.update.vocables.VocablesActualityChecker;

public class VocablesUpdatableChecker {
    private final String vocabulariesPath;

    private final AbstractDialogBase gui;

    public VocablesUpdatableChecker(String vocabulariesPath, AbstractDialogBase gui) {
	this.vocabulariesPath = vocabulariesPath;
	this.gui = gui;
    }

    public void check() {
	VocablesActualityChecker checker = new VocablesActualityChecker(vocabulariesPath);
	checker.check();
	// If the web server version could not be determined, isActual is not consulted and the user
	// gets the download-failure message.
	if (checker.isVersionOnWebserverDetermined()) {
	    if (checker.isActual()) {
		GuiTools.informUserInEdt(gui.getWindowAsComponent(), "Die Vokabeln sind aktuell", "Die Vokabeln sind aktuell.");
	    } else {
		String title = "Es gibt neuere Vokabeln auf dem Webserver";
		String text = "Es gibt neuere Vokabeln auf dem Webserver!\n\n"
			 + "Aktuelle Version der Vokabeln: " + checker.getLocalVocableVersion() + "\n"
			 + "Neuere Version der Vokabeln  : " + checker.getWebsiteVocableVersion() + "\n\n"
			 + "Bitte beenden sie den Trainer und starten Sie den Launcher, um die neue Version herunterzuladen.\n"
			 + "Dafür muss das Programm nur neu getsartet werden, dabei startet zuerst der Launcher und anschließend der Vokabeltrainer.";
		GuiTools.informUserInEdt(gui.getWindowAsComponent(), title, text);
	    }
	} else {
	    UpdateTools.informUserAboutDownloadFailure("der Vokabeln", gui.getLocation(), gui.getProgramImage());
	}
    }

}
