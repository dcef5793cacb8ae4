/*
 * Paints one polygon arrow toward the start, pointing left when horizontal and up when vertical.
 * The hooks differ only in the direction they pass on, and paintSymbol applies forceSquare.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.Color;

/**
 * Button mit einem Pfeil zurück zum Anfang: waagerecht nach links, senkrecht nach oben.
 */
public class GoBackButton extends PaintedButton {
	private static final long serialVersionUID = 1L;

	public GoBackButton() {
		this(Color.BLACK);
	}

	public GoBackButton(Color symbolColor) {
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
	 * Die Pfeilspitze nimmt die Hälfte der Länge ein, der Schaft ein Drittel der Breite.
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
			// The outline is walked in one pass: from the tip over a head corner, into the shaft,
			// around the shaft end and back out to the other head corner, and the polygon closes
			// to the tip. For a 30x30 square the tip is (6,15) and the head corners lie at x 14,
			// since headEnd = 6 + 17 / 2. The shaft runs from y 13 to 17, because (23 - 6) / 6 = 2
			// on each side of vertiMitte 15.
			int headEnd = left + (right - left) / 2;
			int shaftTop = vertiMitte - (bottom - top) / 6;
			int shaftBottom = vertiMitte + (bottom - top) / 6;
			paintPolygon(
					new PixelPoint(left, vertiMitte),
					new PixelPoint(headEnd, top),
					new PixelPoint(headEnd, shaftTop),
					new PixelPoint(right, shaftTop),
					new PixelPoint(right, shaftBottom),
					new PixelPoint(headEnd, shaftBottom),
					new PixelPoint(headEnd, bottom));
		} else {
			// The vertical arrow is the same outline turned by a quarter, with the tip at the top
			// and the shaft reaching down to bottom.
			int headEnd = top + (bottom - top) / 2;
			int shaftLeft = horiMitte - (right - left) / 6;
			int shaftRight = horiMitte + (right - left) / 6;
			paintPolygon(
					new PixelPoint(horiMitte, top),
					new PixelPoint(right, headEnd),
					new PixelPoint(shaftRight, headEnd),
					new PixelPoint(shaftRight, bottom),
					new PixelPoint(shaftLeft, bottom),
					new PixelPoint(shaftLeft, headEnd),
					new PixelPoint(left, headEnd));
		}
	}
}
