/*
 * Starts the vocabulary trainer by creating a VocabularyTrainerLogic and running it; the arguments
 * are ignored.
 */
package de.lormetia.vocabulary.japanese.start.testing;

import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;

public class StartVocabularyTrainerForTesting {

	public static void main(String[] args) {
		VocabularyTrainerLogic trainer = new VocabularyTrainerLogic();
		trainer.run();
	}

}
