/*
 * Shows the failure dialog used when a version file cannot be fetched, inserting the caller's
 * German part name (e.g. "des Programms") into title and message and pointing the user to the
 * trainer's web page to check the version there.
 */
package de.lormetia.vocabulary.japanese.updater.website.update;

import de.lormetia.vocabulary.japanese.updater.ui.NewUpdateFoundDialog;

import java.awt.Image;
import java.awt.Point;

public class UpdateTools {

	public static void informUserAboutDownloadFailure(String partName, Point parentLocation, Image programImage) {
		String title = "Die aktuelle Version " + partName + " konnte nicht abgerufen werden";
		String message = "Die aktuelle Version " + partName + " konnte leider nicht abgerufen werden.";
		// The page address is written out here rather than taken from the constants class.
		String messageUrl = "https://www.vocab-trainer.example/vokabel_trainer_japanisch/";
		String messagePageLabel = "Bitte besuchen sie die Seite";
		String messageLastLine = "und prüfen die aktuelle Version dort selbst.";
		
		new NewUpdateFoundDialog(title, message, messagePageLabel, messageUrl, messageLastLine, parentLocation, programImage).setVisible(true);
	}
}
