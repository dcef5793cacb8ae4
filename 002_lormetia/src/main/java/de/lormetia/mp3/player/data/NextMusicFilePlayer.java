package de.lormetia.mp3.player.data;

/**
 * Wird von Elementen implementiert, die erlauben das nächste Musikstück abzuspielen.
 */
public interface NextMusicFilePlayer {

	/**
	 * Spiele das nächste Musikstück ab.
	 */
	public void playNextMusicFile();

}
