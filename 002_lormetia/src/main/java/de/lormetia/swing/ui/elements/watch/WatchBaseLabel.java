/*
 * JLabel that shows startText, the watch's time and endText together. Construction starts a thread
 * running a WatchActualisationRunnable that is given this label. Text changes go through
 * setWatchText, which queues the update on the Swing event thread.
 */
package de.lormetia.swing.ui.elements.watch;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.datetime.time.watch.WatchBase;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class WatchBaseLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	/**
	 * Volatile so that values set on one thread are seen when the event thread builds the text.
	 */
	private volatile String startText;
	private volatile String endText;
	private final WatchBase watch;

	private WatchActualisationRunnable actualisationRunnable;
	private boolean showSeconds;

	public WatchBaseLabel() {
		this( "", new StopWatch(), "" );
	}

	/**
	 * The fields are assigned before the thread starts because the runnable is handed this label.
	 */
	public WatchBaseLabel( String startText, WatchBase watch, String endText ) {
		this.startText = startText;
		this.watch = watch;
		this.endText = endText;
		this.showSeconds = true;
		createRunnableAndStartActualisationThread();
	}

	protected final void createRunnableAndStartActualisationThread() {
		actualisationRunnable = new WatchActualisationRunnable( this );
		new Thread( actualisationRunnable ).start();
	}

	/**
	 * Only the most recently created runnable is referenced, so only that one is stopped.
	 */
	public final void stopActualisationRunnable() {
		actualisationRunnable.stop();
	}

	public final void setStartText( String startText ) {
		this.startText = startText;
		setWatchText();
	}

	public final void setEndText( String endText ) {
		this.endText = endText;
		setWatchText();
	}

	public final void setSleepTimeMillis( int sleepTimeMillis ) {
		actualisationRunnable.setSleepTimeMillis( sleepTimeMillis );
	}

	public final void hideSeconds() {
		showSeconds = false;
	}

	final void setWatchText() {
		SwingUtilities.invokeLater( () -> setStopWatchTextInEdt() );
	}

	private void setStopWatchTextInEdt() {
		setText( createWatchLabelText() );
	}

	/**
	 * With seconds hidden, the last three characters are cut, so a time such as 01:02:03 becomes
	 * 01:02.
	 */
	protected final String createWatchLabelText() {
		String time = watch.getTime();
		if ( !showSeconds ) {
			time = time.substring( 0, time.length() - 3 );
		}
		return startText + time + endText;
	}

	public final String getTime() {
		return watch.getTime();
	}

	@Override
	public String toString() {
		return "WatchBaseLabel [" + createWatchLabelText() + "]";
	}

}
