package de.lormetia.basics.retry;

/**
 * Führt eine Aufgabe so oft aus, bis sie ohne Ausnahme durchläuft, höchstens
 * aber maximumNumberOfTries Mal. Zwischen zwei Versuchen wird gewartet.
 */
public class Retry {

	private final Runnable task;
	private final int maximumNumberOfTries;
	private final long millisecondsToSleep;
	private boolean sucessfullyDone;

	/**
	 * Konstruktor.
	 *
	 * @param task
	 *            Die Aufgabe; ein Versuch gilt als gescheitert, wenn sie eine
	 *            RuntimeException wirft.
	 * @param maximumNumberOfTries
	 *            Die Anzahl der Versuche höchstens.
	 * @param millisecondsToSleep
	 *            Die Pause zwischen zwei Versuchen in Millisekunden.
	 */
	public Retry(Runnable task, int maximumNumberOfTries, long millisecondsToSleep) {
		this.task = task;
		this.maximumNumberOfTries = maximumNumberOfTries;
		this.millisecondsToSleep = millisecondsToSleep;
		sucessfullyDone = false;
	}

	/** Versucht die Aufgabe, bis sie gelingt oder alle Versuche verbraucht sind. */
	public void tryAndTry() {
		// Reset so that a second call reports only its own outcome.
		sucessfullyDone = false;
		// With maximumNumberOfTries of 0 or less the task never runs and the result stays false.
		for (int tryNumber = 1; tryNumber <= maximumNumberOfTries; tryNumber++) {
			if (tryOnce()) {
				sucessfullyDone = true;
				return;
			}
			// No pause after the last try. If the pause is interrupted, no further try follows and
			// the result stays false.
			if (tryNumber < maximumNumberOfTries && !sleep()) {
				return;
			}
		}
	}

	private boolean tryOnce() {
		try {
			task.run();
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** Wartet zwischen zwei Versuchen; wird der Thread unterbrochen, endet das Versuchen. */
	private boolean sleep() {
		try {
			Thread.sleep(millisecondsToSleep);
			return true;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	/** Gibt an, ob einer der Versuche gelungen ist. */
	public boolean isSucessfullyDone() {
		return sucessfullyDone;
	}

}
