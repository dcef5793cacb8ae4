package de.lormetia.swing.ui.timer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Wartet nach einer Eingabe des Benutzers eine Weile, bevor reagiert wird: jede neue Eingabe
 * startet die Wartezeit von vorn, das Runnable der Unterklasse läuft erst, wenn der Benutzer so
 * lange nichts mehr eingegeben hat. Es läuft im Thread des Timers, nicht im Event-Dispatch-Thread.
 */
public abstract class WaitingUserInputTimerOperator {

	private final long millisecondsBeforeReaction;
	private Timer timer;

	public WaitingUserInputTimerOperator(long millisecondsBeforeReaction) {
		this.millisecondsBeforeReaction = millisecondsBeforeReaction;
	}

	/**
	 * Verwirft eine noch wartende Reaktion und beginnt die Wartezeit neu.
	 */
	protected final synchronized void startTimer() {
		cancelTimer();
		// A cancelled Timer cannot schedule again, so each start needs a new one; as a daemon it
		// does not keep the program alive.
		timer = new Timer(true);
		// Created anew at every start while the lock is held.
		Runnable runnable = createRunnable();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runnable.run();
			}
		}, millisecondsBeforeReaction);
	}

	private void cancelTimer() {
		if (null != timer) {
			// Drops a reaction that is still waiting; one that is already running is not stopped.
			timer.cancel();
			timer = null;
		}
	}

	protected abstract Runnable createRunnable();

}
