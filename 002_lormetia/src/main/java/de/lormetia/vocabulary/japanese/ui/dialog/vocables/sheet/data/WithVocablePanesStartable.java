/*
 * Callback that receives a vocable list together with one display component per vocable.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.sheet.data;

import de.lormetia.vocabulary.japanese.data.Vocable;

import java.awt.Component;
import java.util.List;

public interface WithVocablePanesStartable {
	
	public void runWithVocablePanes(List<Vocable> vocables,
			List<Component> vocablePanes);

}
