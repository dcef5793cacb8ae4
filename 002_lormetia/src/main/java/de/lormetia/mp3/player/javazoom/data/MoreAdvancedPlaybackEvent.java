package de.lormetia.mp3.player.javazoom.data;

import de.lormetia.mp3.player.javazoom.MoreAdvancedPlayer;

/**
 * Ein Ereignis beim Abspielen mit dem MoreAdvancedPlayer: der Player, die Art des Ereignisses
 * (1: Abspielen beendet, 2: Abspielen gestartet) und die Position des AudioDevice in
 * Millisekunden.
 */
public class MoreAdvancedPlaybackEvent {
	private final MoreAdvancedPlayer source;
	/**
	 * A plain number, not an enum: 1 means playback finished, 2 means it started.
	 */
	private final int eventType;
	private final int position;

	public MoreAdvancedPlaybackEvent(MoreAdvancedPlayer source, int eventType, int position) {
		this.source = source;
		this.eventType = eventType;
		this.position = position;
	}
}
