/*
 * Keeps a list of audio file paths and hands them to one shared MP3Player. It can preview every
 * entry in order, play one entry by its position, or play the first entry whose path contains a
 * given text. The list stays empty until erstellePlaylist fills it, and each call to it appends
 * the three paths again.
 */
package de.lormetia.mp3.player;

import java.util.ArrayList;
import java.util.List;

public class PlayList {
	private MP3Player player;
	private List<String> songs;

	public PlayList() {
		this.player = new MP3Player();
		this.songs = new ArrayList<>();
	}

	public void erstellePlaylist() {
		songs.add( "audio/CnC - mechanical man.mp3" );
		songs.add( "audio/Deep Into The Code.mp3" );
		songs.add( "audio/Sign of Evil.mp3" );
	}
	
	public void alleSongsPreview() {
		for( String song : songs ) {
			player.playFirstPart( song );
		}
	}

	public void spieleSongNummer( int index ) {
		String song = songs.get( index );
		player.playMP3InOwnThread( song );
	}

	public void spieleSongName( String songName ) {
		String songNameLowerCase = songName.toLowerCase();
		boolean found = false;
		int foundIndex = -1;
		for( int index = 0; index < songs.size() && !found; index++ ) {
			// The match ignores case and looks for a substring, and the loop stops at the first
			// hit. An empty songName is contained in every path, so it plays entry 0.
			if( songs.get( index ).toLowerCase().contains( songNameLowerCase ) ) {
				found = true;
				foundIndex = index;
			}
		}
		if( found ) {
			spieleSongNummer( foundIndex );
		} else {
			System.out.println( "Kein Song gefunden, der " + songName + " beinhaltet." );
		}
	}
}
