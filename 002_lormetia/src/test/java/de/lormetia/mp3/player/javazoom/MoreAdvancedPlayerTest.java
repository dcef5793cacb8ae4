/*
 * Plays a short MP3 from the classpath through MoreAdvancedPlayer, once to its end and once up to
 * an end frame, and records what the listener hears. Each test starts with an empty report list,
 * since JUnit builds a new test instance per test.
 */
package de.lormetia.mp3.player.javazoom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lormetia.mp3.player.javazoom.data.MoreAdvancedPlaybackEvent;
import de.lormetia.mp3.player.javazoom.data.MoreAdvancesPlaybackListener;

import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Eine kurze MP3-Datei (0,2 Sekunden) wird über die Java-Sound-Attrappe (stubs/asoundrc) ganz oder
 * bis zu einem Frame abgespielt, und der Listener erfährt Start und Ende.
 */
@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class MoreAdvancedPlayerTest {

	private final List<String> reports = new ArrayList<>();

	@Test
	void mp3IsPlayedToItsEnd() {
		MoreAdvancedPlayer player = createPlayer();
		// play returns whether frames are left; after playing to the end none are.
		boolean somethingLeft = player.play();
		assertFalse(somethingLeft);
		assertTrue(player.isComplete());
		assertTrue(player.getLastPlayedFrame() > 3);
		assertEquals(List.of("gestartet", "beendet"), reports);
	}

	@Test
	void playingStopsAtTheEndFrame() {
		MoreAdvancedPlayer player = createPlayer();
		// Playing from frame 0 stops before frame 3, so frame 2 is the last played and frames
		// remain; the listener still gets both start and end.
		boolean somethingLeft = player.play(0, 3);
		assertTrue(somethingLeft);
		assertEquals(2, player.getLastPlayedFrame());
		assertEquals(List.of("gestartet", "beendet"), reports);
	}

	private MoreAdvancedPlayer createPlayer() {
		MoreAdvancedPlayer player = new MoreAdvancedPlayer(new BufferedInputStream(
				getClass().getResourceAsStream("/de/lormetia/mp3/ton.mp3")));
		player.addPlayBackListener(new MoreAdvancesPlaybackListener() {
			@Override
			public void playbackStarted(MoreAdvancedPlaybackEvent evt) {
				reports.add("gestartet");
			}

			@Override
			public void playbackFinished(MoreAdvancedPlaybackEvent evt) {
				reports.add("beendet");
			}
		});
		return player;
	}
}
