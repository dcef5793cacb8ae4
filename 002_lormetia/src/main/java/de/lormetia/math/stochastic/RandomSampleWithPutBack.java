package de.lormetia.math.stochastic;

/**
 * Stichprobennehmer für bestimmte Mengen: Zurücklegen ist möglich.
 */
public class RandomSampleWithPutBack extends RandomSample {
	/**
	 * Generiert eine Stichprobe der Größe sampleSize aus den Zahlen von 1 bis to.
	 */
	public RandomSampleWithPutBack(int to, int sampleSize) {
		this(1, to, sampleSize);
	}

	/**
	 * Generiert eine Stichprobe der Größe sampleSize aus den Zahlen von from bis to.
	 */
	public RandomSampleWithPutBack(int from, int to, int sampleSize) {
		super(from, to, sampleSize);
	}

	/**
	 * Duplicates are allowed, so any sampleSize works, even one larger than the set.
	 */
	@Override
	protected boolean isNumberValidToAddToSample(int number) {
		// Beim Ziehen mit Zurücklegen ist jede Zahl gültig.
		return true;
	}

}
