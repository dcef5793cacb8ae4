/*
 * Holds a line segment as two PixelPoint ends, set once in the constructor and stored as given
 * without checks.
 */
package de.lormetia.swing.ui.geometry;

/**
 * Eine Strecke zwischen zwei Pixelpunkten, unveränderlich.
 */
public class PixelLine {
	private final PixelPoint start;
	private final PixelPoint end;

	public PixelLine(PixelPoint start, PixelPoint end) {
		this.start = start;
		this.end = end;
	}

	public PixelPoint getStart() {
		return start;
	}

	public PixelPoint getEnd() {
		return end;
	}
}
