/*
 * Fills a circle in the symbol color, centred in the panel and six pixels inside its shorter side;
 * both paint hooks share one method.
 */
package de.lormetia.swing.ui.panel.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

/**
 * Stellt einen Kreis auf dem Swing-Panel dar. Die Farbe des Kreises wird durch die Symbolfarbe
 * des Panels angegeben.
 */
public final class CirclePanel extends PaintedPanel {
	private static final long serialVersionUID = 1L;

	@Override
	protected void paintSymbolRectangle() {
		paintSymbol();
	}

	@Override
	protected void paintSymbolSquare() {
		paintSymbol();
	}

	private void paintSymbol() {
		int width = getWidth();
		int height = getHeight();

		if (isForceSquare()) {
			width = Math.min(width, height);
			height = width;
		}

		final int STROKE_PIXEL_DISTANCE = 6;

		int left = (getWidth() - width) / 2;
		int x1 = left + STROKE_PIXEL_DISTANCE;
		int x2 = left + width - 1 - STROKE_PIXEL_DISTANCE;
		int top = (getHeight() - height) / 2;
		int y1 = top + STROKE_PIXEL_DISTANCE;
		int y2 = top + height - 1 - STROKE_PIXEL_DISTANCE;

		int drawWidth = x2 - x1;
		int drawHeight = y2 - y1;

		int xCircleCenter = x1 + drawWidth / 2;
		int yCircleCenter = y1 + drawHeight / 2;
		PixelPoint circleCenter = new PixelPoint(xCircleCenter, yCircleCenter);

		// Example: a 100 by 60 panel gives centre (6 + 87 / 2, 6 + 47 / 2) = (49, 29) and radius
		// 60 / 2 - 6 = 24; forceSquare narrows the box to 60 by 60 but yields the same circle.
		final int RADIUS = Math.min(width, height) / 2 - STROKE_PIXEL_DISTANCE;
		paintCircle(circleCenter, RADIUS);
	}
}
