/*
 * Computes where two line segments cross, using the parameter form of each segment:
 * findIntersection sets found and, on a hit, the point, and isFound and getIntersection then read
 * them.
 */
package de.lormetia.swing.ui.geometry;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Bestimmt den Schnittpunkt zweier Linien.
 */
public class Line2DIntersection {
	private final Line2D line1;
	private final Line2D line2;

	private boolean found;
	private Point2D intersection;

	public Line2DIntersection( Line2D line1, Line2D line2 ) {
		this.line1 = line1;
		this.line2 = line2;
	}

	public void findIntersection() {
		double x1 = line1.getX1();
		double y1 = line1.getY1();
		double x2 = line1.getX2();
		double y2 = line1.getY2();

		double x3 = line2.getX1();
		double y3 = line2.getY1();
		double x4 = line2.getX2();
		double y4 = line2.getY2();

		double nenner = ((x1-x2)*(y3-y4)-(y1-y2)*(x3-x4));
		if( nenner == 0 ) {
			found = false;
			return;
		}

		double ua = ((x1-x3)*(y3-y4)-(y1-y3)*(x3-x4)) / nenner;
		double ub = -((x1-x2)*(y1-y3)-(y1-y2)*(x1-x3)) / nenner;
		// ua and ub are the positions along line1 and line2; the strict bounds mean segments that
		// only touch at an endpoint count as no hit. For (0,0)-(10,10) and (0,10)-(10,0), nenner
		// is -200 and ua = ub = 0.5, which gives (5,5).
		if( ua > 0 && ua < 1 && ub > 0 && ub < 1 ) {
			// Schnittpunkt!
			double xi = x1 + (ua)*(x2-x1);
			double yi = y1 + (ua)*(y2-y1);
			found = true;
			intersection = new Point2D.Double(xi, yi);
		}
		else {
			found = false;
		}
	}

	public boolean isFound() {
		return found;
	}

	public Point2D getIntersection() {
		return intersection;
	}
}
