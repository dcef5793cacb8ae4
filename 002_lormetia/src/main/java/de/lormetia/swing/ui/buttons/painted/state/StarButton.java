/*
 * Draws a star with a configurable number of spikes inside the button, and all four orientation
 * and shape variants use the same routine. paintSymbol sizes and centres a drawing area, then
 * computes alternating outer and inner corner points around its centre. It sets antialiasing and a
 * round stroke on graphics2, then passes the points to paintPolygon when isElected() is true and
 * to paintHollowPolygon otherwise.
 */
package de.lormetia.swing.ui.buttons.painted.state;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

public final class StarButton extends PaintedStateButton {

	private static final long serialVersionUID = 1L;

	private static final int LINE_WIDTH = 1;
	private static final boolean SHOW_AREA_RECTANGLE = false;

	private static final double INNER_FROM_OUTER_RATION = 0.4;

	private static final int CORRECTION_TO_RADIUS = 2;
	private static final int CORRECTION_TO_CENTER_X = 0;
	private static final int CORRECTION_TO_CENTER_Y = 0;

	private int spikeNumber;

	public StarButton() {
		this(5);
	}

	public StarButton(int spikeNumber) {
		this(Color.BLACK, spikeNumber);
	}

	public StarButton(Color color, int spikeNumber) {
		super(color);
		this.spikeNumber = spikeNumber;
	}

	@Override
	protected void paintHorizontalSymbolRectangle() {
		paintSymbol();
	}

	@Override
	protected void paintVerticalSymbolRectangle() {
		paintSymbol();
	}

	@Override
	protected void paintHorizontalSymbolSquare() {
		paintSymbol();
	}

	@Override
	protected void paintVerticalSymbolSquare() {
		paintSymbol();
	}

	/**
	 * Example for a 50x30 component with isForceSquare() true: width and height become 30, the box
	 * spans x 10..39 and y 0..29, and the inner area spans x 16..33 and y 6..23. That puts the
	 * centre at (24, 14), makes outerRadius 2 + 15 - 6 = 11, and truncates innerRadius from 4.4 to
	 * 4.
	 */
	private void paintSymbol() {
		// Es geht entweder um ein Quadrat oder um ein Rechteck
		int width = getWidth();
		int height = getHeight();
		if (isForceSquare()) {
			width = Math.min(width, height);
			height = width;
		}
		// Margins außenrum
		int margin = 6;
		// "Umrandungsrechteck"
		int xCoordinateLeft = (getWidth() - width) / 2;
		int xCoordinateRight = xCoordinateLeft + width - 1;
		int yCoordinateUpper = (getHeight() - height) / 2;
		int yCoordinateLower = yCoordinateUpper + height - 1;
		// Fläche "im Inneren" (die genutzte Fläche)
		int xCoordinateInsideLeft = xCoordinateLeft + margin;
		int xCoordinateInsideRight = xCoordinateRight - margin;
		int yCoordinateInsideUpper = yCoordinateUpper + margin;
		int yCoordinateInsideLower = yCoordinateLower - margin;
		// Mittelpunkt der eigentlich genutzten Fläche
		int xCenter = xCoordinateInsideLeft + (xCoordinateInsideRight - xCoordinateInsideLeft) / 2;
		int yCenter = yCoordinateInsideUpper + (yCoordinateInsideLower - yCoordinateInsideUpper) / 2;
		// Zentriere Sternpunkte im eigentlich genutzten Bereich, daher Radius aus min(width/height)/2.
		xCenter = xCenter + CORRECTION_TO_CENTER_X;
		yCenter = yCenter + CORRECTION_TO_CENTER_Y;
		int outerRadius = CORRECTION_TO_RADIUS + Math.min(width, height) / 2 - margin;
		int innerRadius = (int) (outerRadius * INNER_FROM_OUTER_RATION);
		// Intervalle in denen sich äußere und innere Sternpunkte abwechseln
		double angleRad = Math.toRadians(-90);
		double spikeAngleRad = Math.PI / spikeNumber;
		// Berechne alle zu zeichnenden Sternpunkte
		List<PixelPoint> points = new ArrayList<>();
		// With spikeNumber 0 or below the loop runs zero times and the list stays empty.
		for (int i = 0; i < spikeNumber * 2; i++) {
			double rx;
			// Abwechselnd inner/außen
			if (i % 2 == 0) {
				rx = outerRadius;
			} else {
				rx = innerRadius;
			}
			// Koordinate für einen Sternpunkt berechnen
			double ptx = xCenter + Math.cos(angleRad) * rx;
			double pty = yCenter + Math.sin(angleRad) * rx;
			// Sternpunkt zur Liste hinzufügen
			points.add(new PixelPoint((int) ptx, (int) pty));
			angleRad += spikeAngleRad;
		}

		// Anti-Aliasing für die Rundung
		graphics2.addRenderingHints(
				new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));
		graphics2.setStroke(new BasicStroke(LINE_WIDTH, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		if (isElected()) {
			paintPolygon(points);
		} else {
			paintHollowPolygon(points);
		}
	}

}
