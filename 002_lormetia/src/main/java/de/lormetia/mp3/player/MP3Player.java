package de.lormetia.mp3.player;

import de.lormetia.mp3.player.javazoom.MoreAdvancedPlayer;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Spielt MP3-Dateien mit dem MoreAdvancedPlayer ab.
 */
public class MP3Player {
	/**
	 * Anzahl der Frames, die playFirstPart() abspielt: bei 44,1 kHz dauert ein Frame etwa 26
	 * Millisekunden, das sind rund zehn Sekunden.
	 */
	private static final int FRAMES_OF_FIRST_PART = 385;

	/**
	 * Spielt die ganze MP3-Datei in einem eigenen Thread ab und kehrt sofort zurück.
	 */
	public void playMP3InOwnThread(String mp3Path) {
		// The file is opened here, in the caller's thread, so a missing file throws before any
		// thread is started.
		final MoreAdvancedPlayer player = createPlayer(mp3Path);
		new Thread(player::play).start();
	}

	/**
	 * Spielt den Anfang der MP3-Datei ab und kehrt erst danach zurück.
	 */
	public void playFirstPart(String mp3Path) {
		createPlayer(mp3Path).play(0, FRAMES_OF_FIRST_PART);
	}

	private MoreAdvancedPlayer createPlayer(String mp3Path) {
		try {
			// The stream is handed to the player; this method never closes it.
			return new MoreAdvancedPlayer(new BufferedInputStream(new FileInputStream(mp3Path)));
		} catch (FileNotFoundException e) {
			throw new RuntimeException("Die MP3-Datei '" + mp3Path + "' kann nicht geöffnet werden.", e);
		}
	}
}
