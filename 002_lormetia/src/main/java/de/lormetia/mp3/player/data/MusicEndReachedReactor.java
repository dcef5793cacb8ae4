package de.lormetia.mp3.player.data;

/**
 * Jede Implementierung dieses Interfaces erlaubt es auf das Ende eines Musikstücks zu reagieren.
 */
public interface MusicEndReachedReactor {

	/**
	 * Reagiere auf das Ende eines Musikstücks.
	 */
	public void musicEndReached();

}
