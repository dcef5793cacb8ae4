package de.lormetia.mp3.player.javazoom.data;

/**
 * Erlaubt genauere Informationen zu erhalten, wenn ein Abspielvorgang startet oder endet.
 */
public interface MoreAdvancesPlaybackListener {

	/**
	 * Wird aufgerufen, wenn das Abspielen gestartet wird.
	 */
	public void playbackStarted(MoreAdvancedPlaybackEvent evt);

	/**
	 * Wird aufgerufen, wenn das Abspielen beendet wird.
	 */
	public void playbackFinished(MoreAdvancedPlaybackEvent evt);

}
