/*
 * Paints a play triangle that points right when horizontal and down when vertical. The shape hooks
 * pass only the direction, and the centering for forceSquare happens in paintSymbol.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.Color;

/**
 * Button mit einem gefüllten Dreieck zum Starten (Abspielen): waagerecht nach rechts, senkrecht nach unten.
 */
public class GoButton extends PaintedButton {
	private static final long serialVersionUID = 1L;

	public GoButton() {
		this(Color.BLACK);
	}

	public GoButton(Color symbolColor) {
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

		// Horizontally the base stands on the left edge and the tip sits at mid height on the
		// right. For 40x30 without forceSquare the corners are (6,6), (33,15) and (6,23).
		if (horizontal) {
			paintPolygon(
					new PixelPoint(left, top),
					new PixelPoint(right, vertiMitte),
					new PixelPoint(left, bottom));
		} else {
			// Vertically the drawing matches DownButton: the base runs along the top and the tip
			// sits at horiMitte on the bottom.
			paintPolygon(
					new PixelPoint(left, top),
					new PixelPoint(right, top),
					new PixelPoint(horiMitte, bottom));
		}
	}
}
