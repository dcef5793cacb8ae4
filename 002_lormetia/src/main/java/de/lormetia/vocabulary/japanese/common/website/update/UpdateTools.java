/*
 * Shows a dialog saying the current version could not be fetched, with the short website address
 * (the base URL itself) to copy, so the user can check the version there.
 */
package de.lormetia.vocabulary.japanese.common.website.update;

import de.lormetia.vocabulary.japanese.common.ui.dialogs.DialogWithCopyableUrl;
import de.lormetia.vocabulary.japanese.common.website.VocaluaryTrainerWebsiteConstants;

import java.awt.Image;
import java.awt.Point;

public class UpdateTools {

	/**
	 * programVersion is only inserted into the texts; position and icon go to the dialog
	 * unchanged.
	 */
	public static void informUserAboutDownloadFailure(String programVersion, Point position, Image icon) {
		String headline = "Die aktuelle Version " + programVersion + " konnte nicht abgerufen werden";
		String firstLine = "Die aktuelle Version " + programVersion + " konnte leider nicht abgerufen werden.";
		String secondLine = "Bitte besuchen sie die Seite";
		String url = VocaluaryTrainerWebsiteConstants.SHORT_VOCBULARY_TRAINER_WEBPAGE_URL;
		String thirdLine = "und prüfen die aktuelle Version dort selbst.";
		DialogWithCopyableUrl dialog = new DialogWithCopyableUrl(headline, firstLine, secondLine, url, thirdLine, position, icon);
		dialog.setVisible(true);
	}

}
