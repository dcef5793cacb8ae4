package de.lormetia.basics.datetime.time.watch;

/**
 * Eine Stoppuhr. Sie läuft ab ihrer Erzeugung; während sie läuft, zeigt sie
 * die seit dem Start vergangene Zeit und nach dem Anhalten die Zeit zwischen
 * Start und Halt.
 */
public class StopWatch extends WatchBase {

	/* Die Uhr wird von einem anderen Thread abgelesen als dem, der sie bedient. */
	private volatile long startMillis;
	private volatile long stopMillis;
	private volatile boolean running;

	public StopWatch() {
		start();
	}

	/** Startet die Uhr von vorn. */
	public void start() {
		startMillis = System.currentTimeMillis();
		running = true;
	}

	/** Hält die Uhr an. Eine nicht laufende Uhr bleibt unverändert. */
	public void stop() {
		if (running) {
			stopMillis = System.currentTimeMillis();
			running = false;
		}
	}

	/** Gibt an, ob die Uhr angehalten ist. */
	public boolean isStopped() {
		return !running;
	}

	@Override
	public String getTime() {
		// stopMillis is read only while stopped. stop() sets it before clearing running, and the
		// constructor starts the watch, so the default 0 is never used.
		long endMillis = running ? System.currentTimeMillis() : stopMillis;
		return millisToTime(endMillis - startMillis);
	}

}
