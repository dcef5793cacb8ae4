/*
 * Runs a task over and over on its own thread: each pass runs the task, then sleeps
 * sleepTimeMillis (50 ms by default), until stop clears the volatile flag.
 */
package de.lormetia.swing.ui.elements.slider.data;

import de.lormetia.basics.system.SystemTools;

public class UpdateRunnable implements Runnable {

	private static final int SLEEP_TIME = 50;

	private volatile boolean updateRunning;
	private final Runnable updateRunnable;
	private volatile long sleepTimeMillis;

	public UpdateRunnable( Runnable updateRunnable ) {
		this( updateRunnable, SLEEP_TIME );
	}

	public UpdateRunnable( Runnable updateRunnable, long sleepTimeMillis ) {
		this.updateRunnable = updateRunnable;
		this.sleepTimeMillis = sleepTimeMillis;
	}

	public void setSleepTimeMillis( int sleepTimeMillis ) {
		this.sleepTimeMillis = sleepTimeMillis;
	}

	@Override
	public void run() {
		updateRunning = true;
		loop();
	}

	private void loop() {
		while ( updateRunning ) {
			updateRunnable.run();
			SystemTools.sleep( sleepTimeMillis );
		}
	}

	/**
	 * The loop ends at its next check, after any task run and sleep in progress.
	 */
	public void stop() {
		updateRunning = false;
	}
}
