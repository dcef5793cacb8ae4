/*
 * Paints a bar plus a triangle at the start side. Lying horizontally, the bar stands at the left
 * and the triangle points left into it; lying vertically, the bar is at the top and the triangle
 * points up. The square and rectangle hooks only pass the direction on.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.Color;

/**
 * Button mit Strich und Dreieck zum Anfang hin: waagerecht nach links, senkrecht nach oben.
 */
public class FirstButton extends PaintedButton {
	private static final long serialVersionUID = 1L;

	public FirstButton() {
		this(Color.BLACK);
	}

	public FirstButton(Color symbolColor) {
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
			// The bar takes the first quarter. For a 30x30 square, left 6 and right 23 give
			// barRight = 6 + 17 / 4 = 10. The triangle tip then sits on the bar edge at (10,15),
			// with its base on the right edge from y 6 to 23.
			int barRight = left + (right - left) / 4;
			paintTwoPointRectangle(new PixelPoint(left, top), new PixelPoint(barRight, bottom));
			paintPolygon(
					new PixelPoint(barRight, vertiMitte),
					new PixelPoint(right, top),
					new PixelPoint(right, bottom));
		} else {
			// Vertically the same split runs down the height: barBottom 10, tip at (horiMitte,
			// 10), base along the bottom.
			int barBottom = top + (bottom - top) / 4;
			paintTwoPointRectangle(new PixelPoint(left, top), new PixelPoint(right, barBottom));
			paintPolygon(
					new PixelPoint(horiMitte, barBottom),
					new PixelPoint(right, bottom),
					new PixelPoint(left, bottom));
		}
	}
}
