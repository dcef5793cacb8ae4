package de.lormetia.vocabulary.japanese.tools;

import de.lormetia.math.stochastic.RandomSample;
import de.lormetia.math.stochastic.RandomSampleWithoutPutBack;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;

import java.util.ArrayList;
import java.util.List;

/**
 * Wählt zufällig eine Teilmenge der gewünschten Größe aus den Vokabeln aus, etwa zehn zufällige
 * Vokabeln für eine Abfrage. Gibt es weniger Vokabeln, werden alle in zufälliger Reihenfolge
 * genommen.
 */
public class VocableSubsetCreator {

	private final List<Vocable> vocables;
	private final int numberOfVocables;

	private List<Vocable> subset;

	/**
	 * Die Datenstrukturen werden für die rein zufällige Auswahl nicht gebraucht.
	 */
	public VocableSubsetCreator(List<Vocable> vocables, int numberOfVocables,
			FumikoDataStructures dataStructures) {
		// Not copied; the list is only read when create() runs.
		this.vocables = vocables;
		this.numberOfVocables = numberOfVocables;
	}

	public void create() {
		// A new list on every call; an empty vocable list gives an empty subset, never null after
		// create().
		subset = new ArrayList<>();
		// Aus einer leeren Menge lässt sich keine Stichprobe ziehen.
		if (vocables.isEmpty()) {
			return;
		}
		// For example, 4 vocables and 10 requested give a sample of 4.
		int sizeOfSample = Math.min(vocables.size(), numberOfVocables);
		RandomSample positionsSample = new RandomSampleWithoutPutBack(1, vocables.size(), sizeOfSample);
		positionsSample.drawSample();
		for (int position : positionsSample.getSample()) {
			// Die Positionen der Stichprobe beginnen bei 1, die der Liste bei 0.
			subset.add(vocables.get(position - 1));
		}
	}

	/**
	 * Liefert null, solange create() nicht aufgerufen wurde.
	 */
	public List<Vocable> getSubset() {
		return subset;
	}
}
