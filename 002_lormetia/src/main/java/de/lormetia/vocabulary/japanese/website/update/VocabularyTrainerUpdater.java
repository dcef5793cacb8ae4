/*
 * Starts the vocables and own-list update checks, each time with a fresh updater that receives the
 * shared logic, GUI and a start-up flag. The flag is false until checkingNewVersionsOnStartUp() is
 * called and is never reset, so that call must come before the check methods for them to run in
 * start-up mode.
 */
package de.lormetia.vocabulary.japanese.website.update;

import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.website.update.ownlists.OwnListGroupsUpdater;
import de.lormetia.vocabulary.japanese.website.update.vocables.VocablesUpdater;

public class VocabularyTrainerUpdater {

	private final VocabularyTrainerLogic logic;
	private final VocabularyTrainerGui gui;
	private boolean checkingNewVersionsOnStartUp;

	public VocabularyTrainerUpdater(VocabularyTrainerLogic logic, VocabularyTrainerGui gui) {
		this.logic = logic;
		this.gui = gui;
		this.checkingNewVersionsOnStartUp = false;
	}

	public void checkingNewVersionsOnStartUp() {
		checkingNewVersionsOnStartUp = true;
	}

	public void checkNewVocabulariesVersion() {
		new VocablesUpdater(logic, gui, checkingNewVersionsOnStartUp).update();
	}

	public void checkNewOwnListsVersion() {
		new OwnListGroupsUpdater(logic, gui, checkingNewVersionsOnStartUp).update();
	}
}
