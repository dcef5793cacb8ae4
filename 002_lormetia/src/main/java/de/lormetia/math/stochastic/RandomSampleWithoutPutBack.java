package de.lormetia.math.stochastic;

/**
 * Stichprobennehmer für bestimmte Mengen: Kein Zurücklegen.
 */
public class RandomSampleWithoutPutBack extends RandomSample {
	/**
	 * Generiert eine Stichprobe der Größe sampleSize aus den Zahlen von 1 bis to.
	 */
	public RandomSampleWithoutPutBack(int to, int sampleSize) {
		this(1, to, sampleSize);
	}

	/**
	 * Generiert eine Stichprobe der Größe sampleSize aus den Zahlen von from bis to.
	 */
	public RandomSampleWithoutPutBack(int from, int to, int sampleSize) {
		super(from, to, sampleSize);
		// Without put back each number can appear once, so a larger sample could never fill and
		// drawSample would loop forever.
		if (sampleSize > setSize) {
			throw new IllegalArgumentException("Die Menge hat nicht genug Elemente, um die Stichprobe ohne Zurücklgen zu befüllen.");
		}
	}

	/**
	 * Rejects repeats by scanning the sample, which costs time in proportion to its size for each
	 * draw.
	 */
	@Override
	protected boolean isNumberValidToAddToSample(int number) {
		// In diesem Fall ist eine Zahl genau dann gültig, wenn sie noch nicht vorhanden ist.
		return !sampleContains(number);
	}
}
