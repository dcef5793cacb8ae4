package de.lormetia.swing.ui.update;

import de.lormetia.basics.datetime.DateAndTime;
import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.logic.Quitter;
import de.lormetia.swing.ui.update.informer.NoUpdateAfterDayChangeInformer;
import de.lormetia.swing.ui.update.informer.NoUpdateIntervalInSecondsChangeInformer;
import de.lormetia.swing.ui.update.informer.UpdateAfterDayChangeInformer;
import de.lormetia.swing.ui.update.informer.UpdateIntervalInSecondsChangeInformer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Logic for {@link UpdateGui}.
 * Hold a {@link Timer} for running the task again and again according to the update interval in seconds.
 */
public class UpdateLogic implements Quitter {
	public static final int MINIMAL_UPDATE_INTERVAL_IN_SECONDS = 5;
	// 30 * 60 Sekunden
	public static final int MAXIMAL_UPDATE_INTERVAL_IN_SECONDS = 30 * 60;

	public static final int UPDATE_INTERVAL_IN_SECONDS = 10;

	@SuppressWarnings("unused")
	private static final boolean DEBUG = false;

	private final Runnable job;
	private final String jobDescritpion;
	private final UpdateGui gui;

	/**
	 * Kleinster erlaubter Abstand zwischen den einzelnen Durchgaengen des Tasks in Sekunden.
	 */
	private final int minimalUpdateIntervalInSeconds;
	/**
	 * Groesster erlaubter Abstand zwischen den einzelnen Durchgaengen des Tasks in Sekunden.
	 */
	private final int maximalUpdateIntervalInSeconds;

	private Timer timer;
	private int updateIntervalInSeconds;

	private int updateCount;

	/**
	 * Wird informiert, wenn seit der letzten Aktualisierung das Datum gewechselt hat.
	 */
	private UpdateAfterDayChangeInformer updateAfterDayChangeInformer;
	/**
	 * Wird bei einer Aenderung des Update-Intervalls informiert.
	 */
	private UpdateIntervalInSecondsChangeInformer updateIntervalInSecondsChangeInformer;
	private boolean wasUpdated;
	private DateAndTime lastUpdateDateAndTime;

	/**
	 * Soll das Update-Interval automatisch geaendert werden, falls ein Task sehr lange gedauert hat, dass fuer die Ausführung des Tasks
	 * das Intervall bis zur nächsten Ausführung kuerzer ist?
	 */
	private boolean changeUpdateIntervalIfUpdateTookTooLong;

	/**
	 * Wurde quit() bereits aufgerufen?
	 */
	private volatile boolean quitted;

	/**
	 * @param job
	 *            Der Job, der regelmaessig ausgefuehrt wird.
	 * @param jobDescritpion
	 *            Beschreibung des Tasks, wenn er ausgefuehrt wird.
	 * @param gui
	 *            Die UpdateGui für die Anzeige des Arbeitens und der Ausführungen.
	 * @param updateIntervalInSeconds
	 *            Abstand zwischen den Ausfuehrungen des Jobs in Sekunden.
	 */
	public UpdateLogic(Runnable job, String jobDescritpion, UpdateGui gui, int updateIntervalInSeconds) {
		this(job, jobDescritpion, gui, updateIntervalInSeconds, MINIMAL_UPDATE_INTERVAL_IN_SECONDS, MAXIMAL_UPDATE_INTERVAL_IN_SECONDS);
	}

	/**
	 * @param job
	 *            Der Job, der regelmaessig ausgefuehrt wird.
	 * @param jobDescritpion
	 *            Beschreibung des Tasks, wenn er ausgefuehrt wird.
	 * @param gui
	 *            Die UpdateGui für die Anzeige des Arbeitens und der Ausführungen.
	 * @param updateIntervalInSeconds
	 *            Abstand zwischen den Ausfuehrungen des Jobs in Sekunden.
	 * @param minimalUpdateIntervalInSeconds
	 *            Kleinster erlaubter Abstand zwischen den Ausfuehrungen des Jobs in Sekunden.
	 * @param maximalUpdateIntervalInSeconds
	 *            Groesster erlaubter Abstand zwischen den Ausfuehrungen des Jobs in Sekunden.
	 */
	public UpdateLogic(Runnable job, String jobDescritpion, UpdateGui gui, int updateIntervalInSeconds, int minimalUpdateIntervalInSeconds, int maximalUpdateIntervalInSeconds) {
		this.job = job;
		this.jobDescritpion = jobDescritpion;
		this.gui = gui;

		this.updateIntervalInSeconds = updateIntervalInSeconds;

		this.minimalUpdateIntervalInSeconds = minimalUpdateIntervalInSeconds;
		this.maximalUpdateIntervalInSeconds = maximalUpdateIntervalInSeconds;

		updateAfterDayChangeInformer = new NoUpdateAfterDayChangeInformer();
		updateIntervalInSecondsChangeInformer = new NoUpdateIntervalInSecondsChangeInformer();

		changeUpdateIntervalIfUpdateTookTooLong = true;

		this.gui.setlogic(this);
		this.updateCount = 0;
	}

	public void setUpdateAfterDayChangeInformer(UpdateAfterDayChangeInformer informer) {
		this.updateAfterDayChangeInformer = informer;
	}

	public void setUpdateIntervalInSecondsChangeInformer(UpdateIntervalInSecondsChangeInformer informer) {
		this.updateIntervalInSecondsChangeInformer = informer;
	}

	public void doNotChangeUpdateIntervalIfUpdateTookTooLong() {
		this.changeUpdateIntervalIfUpdateTookTooLong = false;
	}

	String checkUpdateIntervalInSecondsIsInRange(int updateIntervalInSeconds) {
		// An empty string means the value is in range. Any other string is the message shown to
		// the user.
		if (updateIntervalInSeconds < minimalUpdateIntervalInSeconds
				|| updateIntervalInSeconds > maximalUpdateIntervalInSeconds) {
			// Integer division, so a maximum of 90 seconds is reported as 1 minute.
			int maximalMinutes = maximalUpdateIntervalInSeconds / 60;
			return "Das Aktualisierungsintervall muss statt " +
					NumberString.taupu(updateIntervalInSeconds) + " zwischen " +
					NumberString.taupu(minimalUpdateIntervalInSeconds) + " Sekunden und " +
					NumberString.taupu(maximalMinutes) + " Minuten liegen!";
		}
		return "";
	}

	/**
	 * Set the update interval and do not run the associated job.
	 */
	public void setUpdateIntervalInSecondsWithoutRun(int updateIntervalInSeconds) {
		String problemMessage = checkUpdateIntervalInSecondsIsInRange(updateIntervalInSeconds);
		if (problemMessage.isEmpty()) {
			// An out-of-range value is silently ignored here, and the timer is not touched.
			reallySetUpdateIntervalInSeconds(updateIntervalInSeconds);
		}
	}

	int getUpdateIntervalInSeconds() {
		return this.updateIntervalInSeconds;
	}

	/**
	 * Setzt den Abstand zwischen den Ausführungen des Tasks neu. Der bisherige Timer wird abgeschossen und ein neuer erzeugt.
	 * Direkt beim Setzen des Abstandes wird üblicherweise der Task ausgeführt.
	 *
	 * @param updateIntervalInSeconds
	 *            Der Abstand zwischen den Ausführungen des Tasks in Sekunden.
	 */
	void setUpdateIntervalInSeconds(int updateIntervalInSeconds) {
		// An unchanged value returns early. In that case there is no immediate run and no
		// rescheduling.
		if (this.updateIntervalInSeconds == updateIntervalInSeconds) {
			return;
		}
		// Callers are expected to check the range first. An out-of-range value here is treated as
		// a programming error rather than user input.
		if (updateIntervalInSeconds < minimalUpdateIntervalInSeconds || updateIntervalInSeconds > maximalUpdateIntervalInSeconds) {
			throw new RuntimeException("Der übergebene Abstand zwischen den Ausführungen des Tasks" + " in Sekunden liegt außerhalb des Zulässigen Bereichs!" + "\n\tÜbergebener Abstand       : " + updateIntervalInSeconds + "\n\tMinimal zulässiger Abstand: " + minimalUpdateIntervalInSeconds + "\n\tMaximal zulässiger Abstand: " + maximalUpdateIntervalInSeconds);
		}
		say("Start");
		// The old timer is cancelled before the new interval is stored. Its pending task therefore
		// cannot fire with the old timing.
		cancelTimer();

		reallySetUpdateIntervalInSeconds(updateIntervalInSeconds);

		updateNow();
		say("Ende");
	}

	private void reallySetUpdateIntervalInSeconds(int updateIntervalInSeconds) {
		this.updateIntervalInSeconds = updateIntervalInSeconds;
		updateIntervalInSecondsChangeInformer.informAboutUpdateIntervalInSecondsChange(updateIntervalInSeconds);
	}

	/**
	 * Fuehrt den Task gleich aus und plant die naechste Ausfuehrung neu.
	 */
	void updateNow() {
		say("Start");
		// Cancelling first means a pending timed run is dropped. The immediate run replaces it and
		// also restarts the countdown.
		cancelTimer();
		update();
		say("Ende");
	}

	private void update() {
		say("Start");
		runJob();
		say("nach checkDatabase()");
		scheduleNextTask();
		say("Ende");
	}

	private void runJob() {
		say("Start");
		checkForUpdateAfterDayChange();
		gui.startLongTimeProcess(jobDescritpion + " läuft");
		// The job runs on its own thread, so the next task is scheduled at once and does not wait
		// for the job to end. The interval is counted from the start of the job, not from its end.
		new Thread(() -> runJobInOwnThread()).start();
		say("Ende");
	}

	private void checkForUpdateAfterDayChange() {
		if (wasUpdated) {
			// The informer fires only when the date changed between two started runs. The first
			// run only sets the flag, so lastUpdateDateAndTime is never read while it is still
			// null.
			if (!new DateAndTime().getDate().equals(lastUpdateDateAndTime.getDate())) {
				updateAfterDayChangeInformer.informAboutUpdateAfterDayChange();
			}
		} else {
			wasUpdated = true;
		}
		lastUpdateDateAndTime = new DateAndTime();
	}

	private void runJobInOwnThread() {
		say("Start");
		DateAndTime startTime = new DateAndTime();
		StopWatch watch = new StopWatch();
		job.run();
		// Runs on the job thread after the job has finished, so the count and duration cover the
		// completed run. The start time is taken before the job started.
		gui.jobDone(watch.getTime(), ++updateCount, startTime);
		say("Ende");
	}

	private void scheduleNextTask() {
		say("Start");
		// update() cancels here, which also covers runs started by the timer task itself. Without
		// it, timers would pile up.
		cancelTimer();
		gui.showIntervalTimeInSeconds(updateIntervalInSeconds);
		say("new Timer");
		say("Starte task in " + updateIntervalInSeconds + " Sekunden...");
		timer = new Timer();
		// The task runs update() once, which runs the job and schedules the following task. Each
		// Timer therefore fires once, and it is replaced on every run.
		timer.schedule(defineTask(), updateIntervalInSeconds * 1000);
		gui.restartCountDownWatch(updateIntervalInSeconds);
		say("Ende");
	}

	private TimerTask defineTask() {
		return new TimerTask() {
			@Override
			public void run() {
				update();
			}
		};
	}

	/**
	 * Called from the event dispatch thread after each job. It can shorten the wait before the
	 * next run only indirectly, by replacing the pending timer.
	 */
	public synchronized void changeUpdateIntervalIfUpdateTookTooLong(long durationSeconds) {
		if (!changeUpdateIntervalIfUpdateTookTooLong || quitted) {
			return;
		}
		say("Start");
		say("seconds = " + durationSeconds);
		say("updateIntervalInSeconds / 2 = " + (updateIntervalInSeconds / 2));
		// Switches only when the run took more than half the interval, using integer division.
		// Example: interval 10, half 5, duration 6 gives a new interval of 60 seconds, capped at
		// the maximal interval.
		if (durationSeconds > (updateIntervalInSeconds / 2)) {
			long possibleNewUpdateIntervallInSeconds = durationSeconds * 10;
			// Waere das Zehnfache der Dauer groesser als das hoechste erlaubte Intervall?
			if (possibleNewUpdateIntervallInSeconds > maximalUpdateIntervalInSeconds) {
				updateIntervalInSeconds = maximalUpdateIntervalInSeconds;
				say("Zu groß! Setze auf " + updateIntervalInSeconds);
			} else {
				updateIntervalInSeconds = (int) possibleNewUpdateIntervallInSeconds;
				say("Setze auf " + updateIntervalInSeconds);
			}
			scheduleNextTask();
		}
		say("Ende");
	}

	@Override
	public void quit() {
		say("Start");
		quitted = true;
		cancelTimer();
		gui.quit();
		say("Ende");
	}

	private void cancelTimer() {
		say("Start");
		if (null != timer) {
			say("timer.cancel()");
			timer.cancel();
			// Set to null so that later calls do nothing. A cancelled Timer cannot schedule again.
			timer = null;
		}
		say("Ende");
	}

	/**
	 * Deliberately empty. It is kept as a hook for trace output.
	 */
	static void say(@SuppressWarnings("unused") String message) {
	}
}
