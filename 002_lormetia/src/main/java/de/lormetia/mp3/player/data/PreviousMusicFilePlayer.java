package de.lormetia.mp3.player.data;

/**
 * Wird von Elementen implementiert, die erlauben das vorherige Musikstück abzuspielen.
 */
public interface PreviousMusicFilePlayer {

	/**
	 * Spiele das vorherige Musikstück ab.
	 */
	public void playPreviousMusicFile();

}
