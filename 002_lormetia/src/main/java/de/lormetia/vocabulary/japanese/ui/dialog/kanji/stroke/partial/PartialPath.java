/*
 * Flattens a Path2D into straight segments once, storing the resulting points and their summed
 * length, and later rebuilds a prefix of that polyline that covers a given fraction of the length,
 * so a stroke can be drawn only partly. The constructor does all the measuring. createPath and
 * createCompletePath only read the stored point list. Each point carries a move-to flag, so
 * separate subpaths stay apart.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.stroke.partial;

import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Dieses Hilfsobjekt nimmt einen Pfad und erzeugt auf Anforderung
 * einen Teilpfad, der nur einen Bruchteil der Länge des Pfades abdeckt.
 * Damit wird es also möglich, bei Strichen die Strichreihefolge
 * darzustellen.
 * Die echte Pfadlänge wird als totalLength gespeichert und steht zur
 * Verwendung bereit.
 */
public class PartialPath {
	/**
	 * Largest allowed distance between a curve and the straight lines that replace it; a smaller
	 * value gives more points and a more exact length.
	 */
	private static final double FLATNESS = 0.1;

	private final List<PartialPoint> points;
	private final double totalLength;

	public PartialPath(Path2D.Double path) {
		this.points = new ArrayList<>();
		// A flattening iterator yields only MOVETO, LINETO and CLOSE segments, which the switch
		// below handles.
		PathIterator pathIterator = path.getPathIterator(null, FLATNESS);

		double[] coords = new double[6];
		double length = 0;

		PartialPoint lastPoint = null;

		while (!pathIterator.isDone()) {
			int segmentType = pathIterator.currentSegment(coords);
			switch (segmentType) {
			case PathIterator.SEG_MOVETO:
				lastPoint = new PartialPoint(coords[0], coords[1], true);
				points.add(lastPoint);
				break;
			case PathIterator.SEG_LINETO:
				PartialPoint currentPoint = new PartialPoint(coords[0], coords[1], false);
				if (lastPoint != null) {
					// Only line segments add length, and a move-to starts a new chain, so the jump
					// between subpaths is not counted.
					length += distance(lastPoint, currentPoint);
				}
				lastPoint = currentPoint;
				points.add(lastPoint);
				break;
			// No segment back to the subpath start is stored, so a closing edge is neither drawn
			// nor measured.
			case PathIterator.SEG_CLOSE:
				break;
			default:
				throw new IllegalStateException("Unerwartetes Path-Segment: " + segmentType);
			}
			pathIterator.next();
		}

		this.totalLength = length;
	}

	public Path2D.Double createPath(double fraction) {
		if (fraction <= 0) {
			return new Path2D.Double();
		}
		if (fraction >= 1) {
			return createCompletePath();
		}

		// Example: totalLength 40 and fraction 0.25 give a target of 10.
		double targetLength = totalLength * fraction;
		Path2D.Double newPath = new Path2D.Double();

		double currentLength = 0;
		PartialPoint previous = null;

		for (PartialPoint current : points) {
			if (current.isMoveTo()) {
				newPath.moveTo(current.getX(), current.getY());
				previous = current;
				continue;
			}

			// Only reached if the first stored point is a line-to, which then serves as the
			// starting point.
			if (previous == null) {
				previous = current;
				continue;
			}

			double segmentLength = distance(previous, current);
			if (currentLength + segmentLength <= targetLength) {
				newPath.lineTo(current.getX(), current.getY());
				currentLength += segmentLength;
				previous = current;
			} else {
				/* Das letzte Segment wird nur bis zur Ziellänge gezeichnet. */
				double ratio = (targetLength - currentLength) / segmentLength;
				double interpolatedX = previous.getX() + ratio * (current.getX() - previous.getX());
				double interpolatedY = previous.getY() + ratio * (current.getY() - previous.getY());
				newPath.lineTo(interpolatedX, interpolatedY);
				// Stops at the first partly drawn segment, so later points and subpaths are left
				// out.
				break;
			}
		}

		return newPath;
	}

	private Path2D.Double createCompletePath() {
		Path2D.Double newPath = new Path2D.Double();
		for (PartialPoint p : points) {
			if (p.isMoveTo()) {
				newPath.moveTo(p.getX(), p.getY());
			} else {
				newPath.lineTo(p.getX(), p.getY());
			}
		}
		return newPath;
	}

	private static double distance(PartialPoint a, PartialPoint b) {
		double dx = b.getX() - a.getX();
		double dy = b.getY() - a.getY();
		return Math.sqrt(dx * dx + dy * dy);
	}

	public double getTotalLength() {
		return totalLength;
	}
}
