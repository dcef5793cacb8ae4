/*
 * Paints a triangle followed by a bar at the end side, mirroring FirstButton. Horizontally the
 * triangle points right into a bar on the right; vertically it points down into a bar at the
 * bottom.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.Color;

/**
 * Button mit Dreieck und Strich zum Ende hin: waagerecht nach rechts, senkrecht nach unten.
 */
public class LastButton extends PaintedButton {
	private static final long serialVersionUID = 1L;

	public LastButton() {
		this(Color.BLACK);
	}

	public LastButton(Color symbolColor) {
		super(symbolColor);
	}

	@Override
	protected void paintHorizontalSymbolRectangle() {
		paintSymbol(true);
	}

	@Override
	protected void paintVerticalSymbolRectangle() {
		paintSymbol(false);
	}

	@Override
	protected void paintHorizontalSymbolSquare() {
		paintSymbol(true);
	}

	@Override
	protected void paintVerticalSymbolSquare() {
		paintSymbol(false);
	}

	/**
	 * Der Strich nimmt ein Viertel der Breite (oder Höhe) ein, das Dreieck den Rest.
	 */
	private void paintSymbol(boolean horizontal) {
		int paintWidth = getWidth();
		int paintHeight = getHeight();
		if (isForceSquare()) {
			// Muss ein Quadrat sein.
			paintWidth  = Math.min(getWidth(), getHeight());
			paintHeight = paintWidth;
		}
		int dimensionAbstand = 6;

		int left = (getWidth() - paintWidth) / 2 + dimensionAbstand;
		int right = (getWidth() - paintWidth) / 2 + paintWidth - 1 - dimensionAbstand;
		int top = (getHeight() - paintHeight) / 2 + dimensionAbstand;
		int bottom = (getHeight() - paintHeight) / 2 + paintHeight - 1 - dimensionAbstand;
		int horiMitte = (getWidth() - paintWidth) / 2 + (paintWidth / 2);
		int vertiMitte = (getHeight() - paintHeight) / 2 + (paintHeight / 2);

		if (horizontal) {
			// The bar takes the last quarter. For a 30x30 square, 23 minus 17 / 4 gives barLeft
			// 19. The triangle then spans x 6 to 19 with its tip at (19,15), and the bar fills x
			// 19 to 23.
			int barLeft = right - (right - left) / 4;
			paintPolygon(
					new PixelPoint(left, top),
					new PixelPoint(barLeft, vertiMitte),
					new PixelPoint(left, bottom));
			paintTwoPointRectangle(new PixelPoint(barLeft, top), new PixelPoint(right, bottom));
		} else {
			// Vertically barTop = 23 - 4 = 19 in that example, and the triangle tip touches the
			// bar at (horiMitte, 19).
			int barTop = bottom - (bottom - top) / 4;
			paintPolygon(
					new PixelPoint(left, top),
					new PixelPoint(right, top),
					new PixelPoint(horiMitte, barTop));
			paintTwoPointRectangle(new PixelPoint(left, barTop), new PixelPoint(right, bottom));
		}
	}
}
