package de.lormetia.mp3.unused;

import de.lormetia.mp3.player.VolumeCalculations;
import de.lormetia.mp3.player.javazoom.MoreAdvancedPlayer;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.JavaSoundAudioDevice;

/**
 * Spielt eine MP3-Datei in einem eigenen Thread ab; die Lautstärke lässt sich dabei in Dezibel
 * ändern.
 */
public class SoundJLayer {
	private final String mp3Path;

	/**
	 * Der Faktor, mit dem die Samples multipliziert werden; 1 ist die volle Lautstärke.
	 */
	private volatile float volumeFactor;

	public SoundJLayer(String mp3Path) {
		this.mp3Path = mp3Path;
		volumeFactor = 1f;
	}

	/**
	 * Startet das Abspielen in einem eigenen Thread und kehrt sofort zurück.
	 */
	public void play() {
		final MoreAdvancedPlayer player = createPlayer();
		new Thread(player::play).start();
	}

	/**
	 * Setzt die Lautstärke in Dezibel, von -80 (still) bis 0 (volle Lautstärke); sie gilt auch
	 * für ein laufendes Abspielen.
	 */
	public void setVolume(int volumeDb) {
		final float db = VolumeCalculations.toCorrectVolumeDb(volumeDb);
		// Converts decibels to an amplitude factor: -20 dB gives 0.1, -6 dB gives about 0.5 and 0
		// dB gives 1.
		volumeFactor = (float) Math.pow(10, db / 20);
	}

	private MoreAdvancedPlayer createPlayer() {
		try {
			return new MoreAdvancedPlayer(new BufferedInputStream(new FileInputStream(mp3Path)),
					new VolumeAudioDevice());
		} catch (FileNotFoundException e) {
			throw new RuntimeException("Die MP3-Datei '" + mp3Path + "' kann nicht geöffnet werden.", e);
		}
	}

	/**
	 * Ein AudioDevice von Java Sound, das die Samples vor dem Schreiben leiser macht.
	 */
	private class VolumeAudioDevice extends JavaSoundAudioDevice {
		@Override
		protected void writeImpl(short[] samples, int offs, int len) throws JavaLayerException {
			// The volatile field is read once per block, so a volume change from another thread
			// takes effect from the next block, not within the current one.
			final float factor = volumeFactor;
			// A new array leaves the decoder's buffer unchanged.
			final short[] scaledSamples = new short[len];
			for (int index = 0; index < len; index++) {
				// The cast to short truncates toward zero.
				scaledSamples[index] = (short) (samples[offs + index] * factor);
			}
			super.writeImpl(scaledSamples, 0, len);
		}
	}
}
