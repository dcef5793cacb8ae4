/*
 * Holds one high-score entry of name, points and date. The three final fields are set once in the
 * constructor and are only read through the getters afterwards.
 */
package de.lormetia.pentris.logic.highscore;

import de.lormetia.basics.datetime.date.ImmutualDate;

/**
 * Ein Eintrag der Highscoreliste: Name, Punkte und Datum.
 */
public class HighScoreElement {
	private final String name;
	private final int score;
	private final ImmutualDate date;

	public HighScoreElement(String name, int score, ImmutualDate date) {
		this.name = name;
		this.score = score;
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}

	public ImmutualDate getDate() {
		return date;
	}
}
