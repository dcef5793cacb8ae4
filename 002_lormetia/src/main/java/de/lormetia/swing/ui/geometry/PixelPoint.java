package de.lormetia.swing.ui.geometry;

/**
 * Ein Punkt auf ganzen Pixeln, unveränderlich.
 */
public class PixelPoint {
	private final int x;
	private final int y;

	/**
	 * Any int is taken, negative coordinates included.
	 */
	public PixelPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
