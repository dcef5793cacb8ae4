/*
 * Paints a downward triangle through paintPolygon, with its base along the top and its tip at the
 * bottom middle. All four orientation and shape hooks call the same paintSymbol, so the symbol
 * never turns with the layout.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.Color;

/**
 * Button mit einem gefüllten Dreieck, das nach unten zeigt.
 */
public class DownButton extends PaintedButton {
	private static final long serialVersionUID = 1L;

	public DownButton() {
		this(Color.BLACK);
	}

	public DownButton(Color symbolColor) {
		super(symbolColor);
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

	private void paintSymbol() {
		int paintWidth = getWidth();
		int paintHeight = getHeight();
		// With forceSquare the symbol area is the centered square of side min(width, height). For
		// 40x30 that is 30x30 shifted right by 5, which gives left 11, right 28, top 6, bottom 23
		// and horiMitte 20.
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

		paintPolygon(
				new PixelPoint(left, top),
				new PixelPoint(right, top),
				new PixelPoint(horiMitte, bottom));
	}
}
