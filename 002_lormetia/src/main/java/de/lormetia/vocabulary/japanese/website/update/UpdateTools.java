/*
 * Shows the dialog used when a version file could not be fetched, pointing the user to the trainer
 * web page to check the current version there.
 */
package de.lormetia.vocabulary.japanese.website.update;

import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.ui.dialog.NewUpdateFoundDialog;
import de.lormetia.vocabulary.japanese.website.VocaluaryTrainerWebsiteConstants;

public class UpdateTools {

    /**
     * thingName is inserted verbatim into both title and message, so callers pass a ready German
     * phrase such as "des Programms".
     */
    public static void informUserAboutDownloadFailure(String thingName, VocabularyTrainerGui gui) {
        String title = "Die aktuelle Version " + thingName + " konnte nicht abgerufen werden";
        String message = "Die aktuelle Version " + thingName + " konnte leider nicht abgerufen werden.";
        
        // The dialog opens at the main window's location, with its program image.
        new NewUpdateFoundDialog(title, message,
                "Bitte besuchen sie die Seite", VocaluaryTrainerWebsiteConstants.SHORT_VOCBULARY_TRAINER_WEBPAGE_URL,
                "und prüfen die aktuelle Version dort selbst.",
                gui.getLocation(), gui.getProgramImage()).setVisible(true);;
    }
}
