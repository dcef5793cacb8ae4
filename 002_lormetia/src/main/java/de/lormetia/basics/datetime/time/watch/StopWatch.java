package de.lormetia.basics.datetime.time.watch;

/**
 * Eine Stoppuhr. Vor dem ersten Start zeigt sie 00:00:00, während sie läuft
 * die seit dem Start vergangene Zeit und nach dem Anhalten die Zeit zwischen
 * Start und Halt.
 */
public class StopWatch extends WatchBase {

	/* Die Uhr wird von einem anderen Thread abgelesen als dem, der sie bedient. */
	private volatile long startMillis;
	private volatile long stopMillis;
	private volatile boolean started;
	private volatile boolean running;

	/** Startet die Uhr von vorn. */
	public void start() {
		startMillis = System.currentTimeMillis();
		started = true;
		running = true;
	}

	/** Hält die Uhr an. Eine nicht laufende Uhr bleibt unverändert. */
	public void stop() {
		if (running) {
			stopMillis = System.currentTimeMillis();
			running = false;
		}
	}

	@Override
	public String getTime() {
		if (!started) {
			return millisToTime(0);
		}
		long endMillis = running ? System.currentTimeMillis() : stopMillis;
		return millisToTime(endMillis - startMillis);
	}

}
