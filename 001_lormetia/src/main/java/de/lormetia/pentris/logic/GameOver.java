/*
 * Callback through which the game loop reports that a game has ended.
 */
package de.lormetia.pentris.logic;

public interface GameOver {
	void gameOver();
}
