package de.lormetia.basics.datetime.time.watch;

import de.lormetia.basics.datetime.time.TimeHelper;

/**
 * Eine Uhr, die von einer Dauer auf 00:00:00 herunterzählt. Vor dem Start
 * zeigt sie die ganze Dauer, nach Ablauf bleibt sie auf 00:00:00 stehen.
 */
public class CountDownWatch extends WatchBase {

	/* Die Uhr wird von einem anderen Thread abgelesen als dem, der sie bedient. */
	private volatile long durationMillis;
	private volatile long startMillis;
	private volatile boolean started;

	/** Legt die Uhr mit einer Dauer in der Form HH:MM:SS an. */
	public CountDownWatch(String duration) {
		this(TimeHelper.hoursMinutesSecondsToSeconds(duration));
	}

	/** Legt die Uhr mit einer Dauer in Sekunden an. */
	public CountDownWatch(long durationInSeconds) {
		durationMillis = durationInSeconds * 1000;
	}

	/** Setzt die Dauer, von der heruntergezählt wird. */
	public void setDurationInSeconds(long durationInSeconds) {
		durationMillis = durationInSeconds * 1000;
	}

	/** Startet das Herunterzählen von vorn. */
	public void start() {
		startMillis = System.currentTimeMillis();
		// startMillis is written before started, so another thread that sees started as true
		// through the volatile flag also sees the new start time.
		started = true;
	}

	@Override
	public String getTime() {
		if (!started) {
			return millisToTime(durationMillis);
		}
		long elapsedMillis = System.currentTimeMillis() - startMillis;
		// Clamping at 0 keeps the watch at 00:00:00 after expiry instead of going negative. For
		// example, 1500 ms left shows 00:00:02, because 2499 / 1000 is 2.
		long remainingMillis = Math.max(0, durationMillis - elapsedMillis);
		// Angefangene Sekunden zählen hier mit, damit erst bei Ablauf 00:00:00 erscheint.
		return millisToTime(remainingMillis + 999);
	}

}
