package de.lormetia.math.stochastic;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stichprobennehmer für bestimmte Mengen.
 */
public abstract class RandomSample {
	private final Random random;

	private final int from;
	private final int to;
	protected final int sampleSize;
	protected final int setSize;

	private List<Integer> notWantedNumbers;

	private final List<Integer> sample;

	/**
	 * Generiert eine Stichprobe der Größe sampleSize aus den Zahlen von 1 bis to.
	 */
	public RandomSample(int to, int sampleSize) {
		this(1, to, sampleSize);
	}

	/**
	 * Generiert eine Stichprobe der Größe sampleSize aus den Zahlen von from bis to.
	 */
	public RandomSample(int from, int to, int sampleSize) {
		// Rejects an empty range; from == to is allowed and gives a set of exactly one number.
		if (from > to) {
			throw new IllegalArgumentException(
					"Der Wert von (" + from + ") darf nicht größer sein als der Wert bis (" + to + ").");
		}
		this.from = from;
		this.to = to;

		this.sampleSize = sampleSize;
		// Both bounds are inclusive, so 3 to 7 gives setSize 5.
		this.setSize = to - from + 1;

		random = new Random();
		sample = new ArrayList<>();
		notWantedNumbers = new ArrayList<>();
	}

	/**
	 * Eine Liste mit Positionen, die nicht in die Stichprobe aufgenommen werden sollen.
	 * @param notWantedNumbers
	 */
	public void setIndicesToIgnore(List<Integer> notWantedNumbers) {
		// Keeps the caller's list as is, so later changes to it affect the next draw.
		this.notWantedNumbers = notWantedNumbers;
	}

	public void drawSample() {
		// Loops until the sample is full; if ignored numbers and the validity rule leave too few
		// candidates, this never ends.
		while (sampleIsNotFull()) {
			int nextRandomNumber = getNextRandomNumber();
			// Ignored numbers are compared by value against the drawn number, not against a
			// position in the sample.
			if (notWantedNumbers.contains(nextRandomNumber)) {
				continue;
			}
			if (isNumberValidToAddToSample(nextRandomNumber)) {
				addToSample(nextRandomNumber);
			}
		}
	}

	private boolean sampleIsNotFull() {
		return sample.size() < sampleSize;
	}

	private int getNextRandomNumber() {
		// nextInt(setSize) yields 0 to setSize - 1, so from + nextInt always lies in from..to.
		int nextInt = random.nextInt(setSize);

		if (from + nextInt > to) {
			throw new RuntimeException("Logischer Fehler.\n\tthis = " + this);
		}

		return from + nextInt;
	}

	/**
	 * Decides whether a drawn number may enter the sample; rejected numbers are simply drawn
	 * again.
	 */
	protected abstract boolean isNumberValidToAddToSample(int number);

	protected boolean sampleContains (int number) {
		return sample.contains(number);
	}

	private void addToSample (int number) {
		sample.add(number);
	}

	/**
	 * Returns the internal list, so calls to drawSample on the same instance keep appending to
	 * what callers hold.
	 */
	public List<Integer> getSample() {
		return sample;
	}

	@Override
	public String toString() {
		return "RandomSample [from=" + from + ", to=" + to + ", sampleSize=" + sampleSize
				+ ", setSize=" + setSize + ", sample=" + sample + "]";
	}

}
