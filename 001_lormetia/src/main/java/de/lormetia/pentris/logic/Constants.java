/*
 * Board size in cells and the square cell size in pixels, shared as static constants.
 */
package de.lormetia.pentris.logic;

public final class Constants {
	private Constants() {
		// Nur statische Zugriffe
	}

	public static final int ROWS = 24;
	public static final int COLS = 13;

	public static final int ROW_PIXEL = 31;
	public static final int COL_PIXEL = ROW_PIXEL;
}
