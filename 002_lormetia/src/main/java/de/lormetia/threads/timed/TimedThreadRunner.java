package de.lormetia.threads.timed;

/**
 * Führt eine Aufgabe in einem eigenen Thread aus und bricht sie ab, wenn sie nicht innerhalb
 * einer vorgegebenen Zahl von Sekunden fertig wird.
 */
public class TimedThreadRunner {
	/**
	 * Der Ausgang der Aufgabe nach runTask().
	 */
	public enum TaskState {
		/** Die Aufgabe ist rechtzeitig fertig geworden. */
		FINISHED_IN_TIME,

		/** Die Aufgabe brauchte zu lange und wurde unterbrochen. */
		KILLED
	}

	private final int secondsBeforeKill;
	private final long millisecondsBetweenWatching;
	private final Runnable task;

	private TaskState taskState;
	private RuntimeException taskException;

	public TimedThreadRunner(int secondsBeforeKill, long millisecondsBetweenWatching,
			Runnable task) {
		this.secondsBeforeKill = secondsBeforeKill;
		this.millisecondsBetweenWatching = millisecondsBetweenWatching;
		this.task = task;
	}

	/**
	 * Startet die Aufgabe und sieht alle millisecondsBetweenWatching Millisekunden nach, ob sie
	 * fertig ist. Ist sie nach secondsBeforeKill Sekunden noch nicht fertig, wird ihr Thread
	 * unterbrochen und nicht weiter abgewartet. Eine RuntimeException der rechtzeitig beendeten
	 * Aufgabe wird hier weitergeworfen, so als liefe die Aufgabe im aufrufenden Thread.
	 */
	public void runTask() {
		final Thread thread = new Thread(this::runTaskAndKeepException);
		// Ein abgebrochener Thread soll das Beenden des Programms nicht aufhalten.
		thread.setDaemon(true);
		thread.start();

		// The 1000L forces long arithmetic; in int, about 2,147,484 seconds would already
		// overflow. For 10 seconds the deadline is now + 10,000 ms.
		final long killTime = System.currentTimeMillis() + secondsBeforeKill * 1000L;
		while (thread.isAlive() && System.currentTimeMillis() < killTime
				&& !Thread.currentThread().isInterrupted()) {
			watch(thread);
		}

		if (thread.isAlive()) {
			// Interrupting only asks the task to stop; a task that ignores it keeps running as a
			// daemon thread.
			thread.interrupt();
			taskState = TaskState.KILLED;
		} else {
			taskState = TaskState.FINISHED_IN_TIME;
			if (taskException != null) {
				throw taskException;
			}
		}
	}

	private void runTaskAndKeepException() {
		try {
			task.run();
		} catch (RuntimeException exception) {
			// Only a RuntimeException is kept; an Error ends the thread uncaught, and runTask then
			// reports FINISHED_IN_TIME without throwing.
			taskException = exception;
		}
	}

	private void watch(Thread thread) {
		try {
			// Must be above 0: join(0) waits until the task ends, ignoring the deadline, and a
			// negative value throws IllegalArgumentException.
			thread.join(millisecondsBetweenWatching);
		} catch (InterruptedException exception) {
			// Die Unterbrechung bleibt vermerkt und beendet das Warten.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Liefert den Ausgang der Aufgabe; erst nach runTask() gesetzt.
	 */
	public TaskState getTaskState() {
		return taskState;
	}
}
