/*
 * Label showing a Watch. It has no start or stop of its own, so the update thread from the base
 * constructor refreshes it from construction on.
 */
package de.lormetia.swing.ui.elements.watch;

import de.lormetia.basics.datetime.time.watch.Watch;

public class WatchLabel extends WatchBaseLabel {

	private static final long serialVersionUID = 1L;

	public WatchLabel() {
		this( "", new Watch(), "" );
	}

	public WatchLabel( String startText ) {
		this( startText, new Watch(), "" );
	}

	public WatchLabel( String startText, String endText ) {
		this( startText, new Watch(), endText );
	}

	public WatchLabel( String startText, Watch watch, String endText ) {
		super( startText, watch, endText );
	}

	@Override
	public String toString() {
		return "WatchLabel [" + createWatchLabelText() + "]";
	}

}
