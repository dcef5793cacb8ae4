/*
 * Immutable point of a flattened path, with a flag telling whether it starts a new subpath or is
 * reached by a straight line from the previous point.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.stroke.partial;

class PartialPoint {
	private final double x;
	private final double y;
	private final boolean moveTo;

	PartialPoint(double x, double y, boolean moveTo) {
		this.x = x;
		this.y = y;
		this.moveTo = moveTo;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public boolean isMoveTo() {
		return moveTo;
	}

	@Override
	public String toString() {
		return "PartialPoint [x=" + x + ", y=" + y + ", moveTo=" + moveTo + "]";
	}
}
