/*
 * One-method callback through which a caller asks an implementer to refresh its own-lists part.
 */
package de.lormetia.vocabulary.japanese.ui.components.data;

public interface OwnListsPartActualizer {

	void actualizeOwnListsPart();

}
