/*
 * Label showing a StopWatch, with the same constructor chain as the other watch labels.
 */
package de.lormetia.swing.ui.elements.watch;

import de.lormetia.basics.datetime.time.watch.StopWatch;

public class StopWatchLabel extends WatchBaseLabel {

	private static final long serialVersionUID = 1L;

	private final StopWatch stopWatch;

	public StopWatchLabel() {
		this( "", new StopWatch(), "" );
	}

	public StopWatchLabel( String startText ) {
		this( startText, new StopWatch(), "" );
	}

	public StopWatchLabel( String startText, String endText ) {
		this( startText, new StopWatch(), endText );
	}

	public StopWatchLabel( String startText, StopWatch stopWatch, String endText ) {
		super( startText, stopWatch, endText );
		this.stopWatch = stopWatch;
	}

	public void start() {
		stopActualisationRunnable();
		stopWatch.start();
		createRunnableAndStartActualisationThread();
	}

	/**
	 * The watch stops before the update thread does, and a last text update is queued so the label
	 * shows the final time.
	 */
	public void stop() {
		stopWatch.stop();
		stopActualisationRunnable();
		setWatchText();
	}

	@Override
	public String toString() {
		return "StopWatchLabel [" + createWatchLabelText() + "]";
	}

}
