/*
 * Checks whether the server offers a newer program version than the running one and tells the user
 * the outcome. update reads the first line of the server's version file and compares it with the
 * running version. It then shows a new-version dialog, a download-failure dialog or an up-to-date
 * message. The start-up flag suppresses the failure and up-to-date messages, so at start only a
 * newer version interrupts the user.
 */
package de.lormetia.vocabulary.japanese.website.update.program;

import de.lormetia.basics.version.Version;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.VocabularyTrainerVersion;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.ui.dialog.NewUpdateFoundDialog;
import de.lormetia.vocabulary.japanese.website.VocaluaryTrainerWebsiteConstants;
import de.lormetia.vocabulary.japanese.website.download.WebsiteFileContentDownloader;
import de.lormetia.vocabulary.japanese.website.update.UpdateTools;

public class ProgramUpdater {

    private final VocabularyTrainerLogic logic;
    private final VocabularyTrainerGui gui;
    /**
     * When true, the check stays silent unless a newer version is found.
     */
    private final boolean checkingNewVersionsOnStartUp;

    public ProgramUpdater(VocabularyTrainerLogic logic, VocabularyTrainerGui gui, boolean checkingNewVersionOnStartUp) {
        this.logic = logic;
        this.gui = gui;
        this.checkingNewVersionsOnStartUp = checkingNewVersionOnStartUp;
    }

    public void update() {
        String serverVersion = downloadProgramVersionFromServer();
        // A failed download and a file without lines both arrive as the NO_DOWNLOAD_SUCCESS text,
        // so this one comparison covers both cases.
        if (serverVersion.equals(WebsiteFileContentDownloader.NO_DOWNLOAD_SUCCESS)) {
            if (! checkingNewVersionsOnStartUp) {
                UpdateTools.informUserAboutDownloadFailure("des Programms", gui);
            }
        } else {
            String runningVersion = determineProgramVersionRunning();
            // Only a strictly newer server version leads to the dialog; an equal or older one
            // takes the else branch.
            if (new Version(serverVersion, "interessiert nicht").isNewerThan(new Version(runningVersion, "interessiert nicht"))) {
                informUserAboutNewerProgramVesion(runningVersion, serverVersion);
            } else {
                // On a manual check the user is told the running version is current; at start-up
                // nothing is shown.
                if (! checkingNewVersionsOnStartUp) {
                    informUserAboutProgramVersionIsActual(runningVersion);
                }
            }
        }
    }

    private String downloadProgramVersionFromServer() {
        // Yields the trimmed first line of the server file, or NO_DOWNLOAD_SUCCESS.
        return WebsiteFileContentDownloader.downloadFileViaUrlFromServerAndGetContentOfFirstLine(
                VocaluaryTrainerWebsiteConstants.NEWEST_PROGRAM_VERSION_ON_SERVER_URL);
    }

    private String determineProgramVersionRunning() {
        return VocabularyTrainerVersion.getOnlyVersion();
    }

    private void informUserAboutNewerProgramVesion(String runningVersion, String newerVersion) {
        String title = "Es gibt eine neuere Programmversion";
        String message = "Es gibt eine neuere Programmversion!"
                + "\n\nAktuelle Programmversion: " + runningVersion
                + "\nNeuere Programmversion: " + newerVersion;
        
        new NewUpdateFoundDialog(title, message,
                "Bitte besuchen sie die Seite", VocaluaryTrainerWebsiteConstants.SHORT_VOCBULARY_TRAINER_WEBPAGE_URL,
                "und laden sie die neue Version herunter.",
                gui.getLocation(), gui.getProgramImage()).setVisible(true);
    }

    private void informUserAboutProgramVersionIsActual(String runningVersion) {
        String title = "Der Vokabeltrainer ist aktuell";
        String message = "Die verwendete Programmversion " + runningVersion + " ist aktuell.";
        
        // Unlike the dialogs above, this is a plain message from GuiTools anchored to the main
        // window component.
        GuiTools.informUserInEdt(gui.getWindowAsComponent(), title, message);
    }
}
