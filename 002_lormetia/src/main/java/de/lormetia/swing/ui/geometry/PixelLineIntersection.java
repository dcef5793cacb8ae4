/*
 * Finds the crossing point of two pixel segments. findIntersection solves both lines in
 * start-plus-direction form and truncates the point to whole pixels. It accepts the point only if
 * it lies inside the bounding rectangles of both segments. isFound and getIntersection read the
 * result.
 */
package de.lormetia.swing.ui.geometry;

/**
 * Bestimmt den Schnittpunkt zweier Linien aus PixelPoints und PixelLines.
 */
public class PixelLineIntersection {
	private final PixelLine line1;
	private final PixelLine line2;

	private boolean found;
	private PixelPoint intersection;

	public PixelLineIntersection( PixelLine line1, PixelLine line2 ) {
		this.line1 = line1;
		this.line2 = line2;
	}

	public void findIntersection() {
		found = false;
		PixelPoint start1 = line1.getStart();
		PixelPoint end1 = line1.getEnd();
		double x1 = start1.getX();
		double y1 = start1.getY();
		// The formula below works with a start point and a direction, so the end point is turned
		// into the direction from the start.
		double x2 = end1.getX() - x1;
		double y2 = end1.getY() - y1;

		PixelPoint start2 = line2.getStart();
		PixelPoint end2 = line2.getEnd();
		double x3 = start2.getX();
		double y3 = start2.getY();
		double x4 = end2.getX() - x3;
		double y4 = end2.getY() - y3;

		// factor2 is the position along line2, found by solving start1 + factor1*dir1 = start2 +
		// factor2*dir2; a zero denominator means parallel directions or a zero-length line, and
		// the method then returns with found false.
		double numerator = y1*x2 + x3*y2 - x1*y2 - y3*x2;
		double denominator = y4*x2 - x4*y2;
		if (denominator == 0) return;//division durch 0

		double factor2 = numerator / denominator;
		double factor1;
		// When x2 is 0, y2 cannot also be 0 here, because the denominator would then already have
		// been 0.
		if (x2 != 0) {
			factor1 = (x3 + factor2*x4 - x1) / x2;
		}
		else {
			factor1 = (y3 + factor2*y4 - y1) / y2;
		}
		// The cast truncates toward zero. For (0,0)-(10,10) and (0,10)-(10,0) the numerator is
		// -100, the denominator is -200 and both factors are 0.5, so the point is (5,5).
		intersection = new PixelPoint((int) (x1 + factor1*x2), (int) (y1 + factor1*y2));
		found = isIntersectionInBothLinesRectangles();
	}

	private boolean isIntersectionInBothLinesRectangles() {
		return isIntersectionInLineRectangl(line1) && isIntersectionInLineRectangl(line2);
	}

	/**
	 * The bounds are inclusive, so a point on an edge or at an endpoint counts as inside.
	 */
	private boolean isIntersectionInLineRectangl(PixelLine line) {
		double x1 = line.getStart().getX();
		double y1 = line.getStart().getY();
		double x2 = line.getEnd().getX();
		double y2 = line.getEnd().getY();
		double linkeX = Math.min(x1, x2);
		double rechteX = Math.max(x1, x2);
		double obenY = Math.min(y1, y2);
		double untenY = Math.max(y1, y2);
		double x = intersection.getX();
		double y = intersection.getY();
		return linkeX <= x && x <= rechteX && obenY <= y && y <= untenY;
	}

	public boolean isFound() {
		return found;
	}

	public PixelPoint getIntersection() {
		return intersection;
	}
}
