package de.lormetia.mp3.player.javazoom;

import de.lormetia.mp3.player.javazoom.data.MoreAdvancedPlaybackEvent;
import de.lormetia.mp3.player.javazoom.data.MoreAdvancesPlaybackListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.BitstreamException;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.DecoderException;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;
import javazoom.jl.player.AudioDevice;
import javazoom.jl.player.FactoryRegistry;

/**
 * Das MoreAdvancedPlayer Klasse stellt die Basisfunktionalität zum
 * Abspielen von MPEG-Audio Strems zur Verfügung.
 */
public class MoreAdvancedPlayer {
	private Bitstream bitstream;
	private Decoder decoder;
	private AudioDevice audioDevide;
	private boolean closed;
	private boolean complete;
	private int lastPosition;

	private List<MoreAdvancesPlaybackListener> listeners;

	/**
	 * Kann verwendet werden um den aktuellen Frame des Abspielvorgangs zu erhalten.
	 */
	private int frameIndexCurrent;

	/**
	 * Kann verwendet werden um den aktuellen Frame des Abspielvorgangs zu erhalten.
	 */
	private int lastPlayedFrame;

	/**
	 * Erzeugt einen neuen MoreAdvancedPlayer-Instanz.
	 */
	public MoreAdvancedPlayer(InputStream stream) {
		this(stream, null);
	}

	/**
	 * Erzeugt einen neuen MoreAdvancedPlayer-Instanz, direkt auf einem
	 * bestimmbarem AudioDevice.
	 */
	public MoreAdvancedPlayer(InputStream stream, AudioDevice device) {
		bitstream = new Bitstream(stream);
		closed = false;
		complete = false;
		lastPosition = -1;
		lastPlayedFrame = -1;
		listeners = new ArrayList<>();
		if (device != null) {
			audioDevide = device;
		} else {
			createAudioDevice();
		}
		openInAudioDevice();
	}

	/**
	 * Versucht ein AudioDevice zu erzeugen und speichert es dann ab.
	 */
	private void createAudioDevice() {
		try {
			tryToCreateAudioDevice();
		} catch (JavaLayerException e) {
			throw new RuntimeException("Fehler beim Erstellen eines eigenen AudioDevice: ", e);
		}
	}

	private void tryToCreateAudioDevice() throws JavaLayerException {
		audioDevide = FactoryRegistry.systemRegistry().createAudioDevice();
	}

	/**
	 * Laesst das eben erzeugte AudioDevice den Stream öffnen.
	 */
	private void openInAudioDevice() {
		try {
			tryToOpenInAudioDevice();
		} catch (JavaLayerException e) {
			throw new RuntimeException("Fehler beim Öffnen des Streams im AudioDevice: ", e);
		}
	}

	private void tryToOpenInAudioDevice() throws JavaLayerException {
		decoder = new Decoder();
		audioDevide.open(decoder);
	}

	public void addPlayBackListener(MoreAdvancesPlaybackListener listener) {
		listeners.add(listener);
	}

	/**
	 * Spielt den Audio-Stream ab.
	 */
	public boolean play() {
		return playFromFrame(0);
	}

	/**
	 * Spielt den Audio-Stream ab, beginnend bei einem bestimmten Frame.
	 *
	 * @param startFrame Der Frame an dem mit dem Abspielen begonnen werden soll.
	 */
	public boolean playFromFrame(int startFrame) {
		return play(startFrame, Integer.MAX_VALUE);
	}

	/**
	 * Spielt den Audio-Stream ab beginnend bei einem bestimmten Frame und endend bei einem bestimmten Frame.
	 *
	 * @param startFrame Der Frame an dem mit dem Abspielen begonnen werden soll.
	 * @param endFrame   Der Frame bis zum die Musik maximal abgespielt werden.
	 */
	public boolean play(int startFrame, int endFrame) {
		// Post-decrement skips exactly startFrame frames and stops early when the stream ends.
		for (int index = startFrame, moreFrames = 1; index-- > 0 && moreFrames == 1; ) {
			moreFrames = skipFrame() ? 1 : 0;
		}

		// With endFrame Integer.MAX_VALUE and a negative startFrame this subtraction overflows.
		return playNumberOfFrames(endFrame - startFrame);
	}

	/**
	 * Spielt eine vorgebbere Anzahl Frames ab.
	 *
	 * @param frameCount Anzahl der abzuspielenden Frames.
	 */
	private boolean playNumberOfFrames(int frameCount) {
		try {
			return tryToPlay(frameCount);
		} catch (JavaLayerException e) {
			throw new RuntimeException("Fehler beim Abspielen: ", e);
		}
	}

	private boolean tryToPlay(int frameCount) throws JavaLayerException {
		boolean somethingLeftToPlay = true;
		reportStartToListener();
		// Counts frames from zero after skipping, so lastPlayedFrame is relative to startFrame,
		// not to the stream start.
		frameIndexCurrent = 0;
		while ((frameIndexCurrent < frameCount) && somethingLeftToPlay) {
			lastPlayedFrame = frameIndexCurrent;
			somethingLeftToPlay = decodeFrame();
			frameIndexCurrent++;
		}
		// Takes a local copy because close() in another thread may set the field to null.
		AudioDevice audioDevide1 = audioDevide;
		if (audioDevide1 != null) {
			// Flushes before closing so buffered samples are still played.
			audioDevide1.flush();
			synchronized (this) {
				// complete is true only if no one else closed the player first, such as by stop().
				complete = (!closed);
				close();
			}
			// Uses the saved device, since the field is already null after close().
			reportEndToListenerWithOwnPosition(audioDevide1);
		}
		return somethingLeftToPlay;
	}

	private void reportStartToListener() {
		for (MoreAdvancesPlaybackListener listener : listeners) {
			// Ereignistyp 2: Abspielen gestartet
			listener.playbackStarted(createEvent(2));
		}
	}

	private void reportEndToListenerWithOwnPosition(AudioDevice audioDevide1) {
		for (MoreAdvancesPlaybackListener listener : listeners) {
			// Ereignistyp 1: Abspielen beendet
			listener.playbackFinished(createEvent(1, audioDevide1.getPosition()));
		}
	}

	private void reportEndToListener() {
		for (MoreAdvancesPlaybackListener listener : listeners) {
			// Ereignistyp 1: Abspielen beendet
			listener.playbackFinished(createEvent(1));
		}
	}

	/**
	 * Schliesst die Player ab und gibt alle Ressourcen frei.
	 */
	private synchronized void close() {
		// Only the first close() call finds a device; later calls do nothing.
		AudioDevice audioDevide2 = audioDevide;
		if (audioDevide2 != null) {
			closeWithNonNullAUdioDevice(audioDevide2);
		}
	}

	private void closeWithNonNullAUdioDevice(AudioDevice audioDevide2) {
		closed = true;
		// Clears the field before closing the device so decodeFrame stops writing to it.
		audioDevide = null;
		audioDevide2.close();
		// The position is read after close(); getLastPosition returns it.
		lastPosition = audioDevide2.getPosition();
		closeBitStream();
	}

	private void closeBitStream() {
		try {
			bitstream.close();
		} catch (BitstreamException ex) {
			// Fehler beim Schließen werden ignoriert.
		}
	}

	/**
	 * Dekodiert den nächsten Frame und spielt ihn ab.
	 *
	 * @return true wenn mehr zum abspielen ist.
	 */
	protected boolean decodeFrame() {
		try {
			return tryToDecodeFrame();
		} catch (Exception e) {
			throw new RuntimeException("Fehler beim Abspielen eines Audio-Frames: ", e);
		}
	}

	private boolean tryToDecodeFrame() throws BitstreamException, DecoderException, JavaLayerException {
		if (audioDevide == null) {
			return false;
		}
		Header readFrame = bitstream.readFrame();
		if (readFrame == null) {
			return false;
		}
		// Decoding happens outside the lock; only the write is synchronized against close().
		SampleBuffer decodeFrame = (SampleBuffer) decoder.decodeFrame(readFrame, bitstream);
		synchronized (this) {
			// Reads the field again inside the lock because close() may have run during decoding.
			AudioDevice out = audioDevide;
			if (out != null) {
				out.write(decodeFrame.getBuffer(), 0, decodeFrame.getBufferLength());
			}
		}
		// Must follow each successful readFrame, or the next frame cannot be read.
		bitstream.closeFrame();
		return true;
	}

	/**
	 * Ueberspringt den naechsten Frame.
	 *
	 * @return true, wenn es noch mehr abzuspielende Frames gibt.
	 */
	protected boolean skipFrame() {
		try {
			return tryToSkipFrame();
		} catch (Exception e) {
			throw new RuntimeException("Fehler beim Überspringen eines Audio-Frames: ", e);
		}
	}

	private boolean tryToSkipFrame() throws BitstreamException {
		if (bitstream.readFrame() == null) {
			return false;
		}
		bitstream.closeFrame();
		return true;
	}

	private MoreAdvancedPlaybackEvent createEvent(int eventType) {
		// After close() the field is null; the position saved at close() is used then.
		AudioDevice device = audioDevide;
		return createEvent(eventType, device != null ? device.getPosition() : lastPosition);
	}

	private MoreAdvancedPlaybackEvent createEvent(int eventType, int audioDevidePosition) {
		return new MoreAdvancedPlaybackEvent(this, eventType, audioDevidePosition);
	}

	/**
	 * Stoppe die Wiedergabe.
	 */
	public void stop() {
		// Reports before closing, since the event reads the position from a device that is still
		// open.
		reportEndToListener();
		close();
	}

	/**
	 * Ruft flush() auf dem AudioDevice auf, falls eines vorhanden ist.
	 */
	public void flush() {
		// Not synchronized, so a concurrent close() can set the field to null between the check
		// and the call.
		if (audioDevide != null) {
			audioDevide.flush();
		}
	}

	/**
	 * Gibt an ob der Player komplett geschlossen wurde.
	 */
	public boolean isClosed() {
		return closed;
	}

	/**
	 * Ruft ab ob die Wiedergabe beendet wurde.
	 */
	public boolean isComplete() {
		return complete;
	}

	/**
	 * Wird nur sinnvoll genutzt wenn isComplete() == true.
	 */
	public int getLastPosition() {
		return lastPosition;
	}

	public int getLastPlayedFrame() {
		return lastPlayedFrame;
	}
}
