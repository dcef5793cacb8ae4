package de.lormetia.swing.ui.elements.watch;

/**
 * Aktualisiert die Anzeige eines WatchBaseLabel in festen Abständen, bis stop aufgerufen wird.
 */
class WatchActualisationRunnable implements Runnable {

	/**
	 * Deutlich unter einer Sekunde, damit bei der Anzeige von Sekunden keine übersprungen wird.
	 */
	private static final int DEFAULT_SLEEP_TIME_MILLIS = 200;

	private final WatchBaseLabel watchLabel;
	/**
	 * Both fields are volatile because stop and setSleepTimeMillis are called from a thread other
	 * than the loop.
	 */
	private volatile boolean running;
	private volatile int sleepTimeMillis;

	WatchActualisationRunnable( WatchBaseLabel watchLabel ) {
		this.watchLabel = watchLabel;
		running = true;
		sleepTimeMillis = DEFAULT_SLEEP_TIME_MILLIS;
	}

	@Override
	public void run() {
		while ( running ) {
			watchLabel.setWatchText();
			try {
				Thread.sleep( sleepTimeMillis );
			} catch ( InterruptedException exception ) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/**
	 * Die Schleife endet spätestens nach der laufenden Pause.
	 */
	void stop() {
		running = false;
	}

	/**
	 * Takes effect from the next pause on.
	 */
	void setSleepTimeMillis( int sleepTimeMillis ) {
		this.sleepTimeMillis = sleepTimeMillis;
	}

}
