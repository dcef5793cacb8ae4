/*
 * The two selectable game variants; the game loop picks its highscore file by this choice.
 */
package de.lormetia.pentris.logic;

public enum GameType {
	TETRIS,
	PENTRIS;
}
