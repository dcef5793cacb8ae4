/*
 * Entry point that starts the vocabulary trainer only when exactly one argument,
 * "--start_without_launcher", is given; any other arguments, including none, just show a message
 * telling the user to start the launcher instead.
 */
package de.lormetia.vocabulary.japanese.start;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;

public class StartVocabularyTrainer {
	
	public static void main(String[] args) {
		if (args.length == 1 && args[0].equals("--start_without_launcher")) {
			VocabularyTrainerLogic logic = new VocabularyTrainerLogic();
			logic.run();
		} else {
			GuiTools.informUser("", "Bitte den Launcher de.lormetia.vocabulary.japanese.launcher_NUMMER.jar,\n"
					+ "wobei NUMMER die höchste vorhandene Versionsnummer darstellt, statt\n"
					+ "des Vokabeltrainers direkt aufrufen.");
		}
	}

}
