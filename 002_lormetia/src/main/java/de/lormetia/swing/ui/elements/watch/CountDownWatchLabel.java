/*
 * Label showing a CountDownWatch built either from a duration string or from seconds. Each
 * convenience constructor passes empty texts to the constructor that takes a ready watch. Through
 * the base class, an update thread starts when the label is constructed.
 */
package de.lormetia.swing.ui.elements.watch;

import de.lormetia.basics.datetime.time.watch.CountDownWatch;

public class CountDownWatchLabel extends WatchBaseLabel {

	private static final long serialVersionUID = 1L;

	private final CountDownWatch countDownWatch;

	public CountDownWatchLabel( String duration ) {
		this( "", new CountDownWatch( duration ), "" );
	}

	public CountDownWatchLabel( String duration, String startText ) {
		this( startText, new CountDownWatch( duration ), "" );
	}

	public CountDownWatchLabel( String duration, String startText, String endText ) {
		this( startText, new CountDownWatch( duration ), endText );
	}

	public CountDownWatchLabel( long durationInSeconds ) {
		this( "", new CountDownWatch( durationInSeconds ), "" );
	}

	public CountDownWatchLabel( long durationInSeconds, String startText ) {
		this( startText, new CountDownWatch( durationInSeconds ), "" );
	}

	public CountDownWatchLabel( long durationInSeconds, String startText, String endText ) {
		this( startText, new CountDownWatch( durationInSeconds ), endText );
	}

	public CountDownWatchLabel( String startText, CountDownWatch countDownWatch, String endText ) {
		super( startText, countDownWatch, endText );
		this.countDownWatch = countDownWatch;
	}

	/**
	 * The thread started by the base constructor is stopped before the watch starts and a new one
	 * begins, so the old one does not run beside it.
	 */
	public void start() {
		stopActualisationRunnable();
		countDownWatch.start();
		createRunnableAndStartActualisationThread();
	}

	/**
	 * Only the watch changes here; the label text is not refreshed.
	 */
	public void setDurationInSeconds( long durationInSeconds ) {
		countDownWatch.setDurationInSeconds( durationInSeconds );
	}

	@Override
	public String toString() {
		return "CountDownLabel [" + createWatchLabelText() + "]";
	}

}
