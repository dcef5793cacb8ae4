/*
 * Plays one fixed MP3 file through SoundJLayer, prints a marker line, then sets the volume to -50.
 */
package de.lormetia.mp3.unused;

public class JLayerTest {

	public static void main(final String[] args) {
		final SoundJLayer soundJLayer = new SoundJLayer(
			"c:\\Users\\exampleuser\\Daten\\sprachen\\japanisch\\tmp\\Oshi no Ko - Ending 2 - Burning von Hitsujibungaku.mp3");
		soundJLayer.play();
		System.out.println("HUHU");
		soundJLayer.setVolume(-50);
	}
}
