/*
 * Keeps song paths added by erstellePlaylist and plays one through the shared MP3Player, chosen
 * either by index or by the first path that contains a given text, ignoring case.
 */
package de.lormetia.mp3.unused;

import de.lormetia.mp3.player.MP3Player;

import java.util.ArrayList;
import java.util.List;

public class PlayList {
	private MP3Player player = new MP3Player();
	private List<String> songs = new ArrayList<>();

	public void erstellePlaylist() {
		songs.add("audio/CnC - mechanical man.mp3");
		songs.add("audio/Deep Into The Code.mp3");
		songs.add("audio/Sign of Evil.mp3");
	}
	
	public void alleSongsPreview() {
		for (final String song : songs) {
		}
	}
	
	public void spieleSongNummer(final int songNumber) {
		// List.get throws IndexOutOfBoundsException unless 0 <= songNumber < songs.size(), so
		// erstellePlaylist must run before this.
		final String song = songs.get(songNumber);
		player.playMP3InOwnThread(song);
	}
	
	public void spieleSongName(final String songName) {
		final String songNamePartAsLowerCase = songName.toLowerCase();
		boolean found = false;
		int songIndex = -1;
		
		// The !found condition stops at the first match: "sign" picks index 2, while "audio"
		// matches every path and picks index 0.
		for (int i = 0; (i < songs.size()) && !found; i++) {
			final String song = songs.get(i);
			if (song.toLowerCase().contains(songNamePartAsLowerCase)) {
				found = true;
				songIndex = i;
			}
		}
		
		if (found) {
			spieleSongNummer(songIndex);
		}
		else {
			System.out.println("Kein Song gefunden, der " + songName + " beinhaltet.");
		}
	}
}
