/*
 * Fills a chevron that points right on horizontal buttons and down on vertical ones. The shape is
 * measured from the whole component with a fixed inset of 6. forceSquare only decides which hook
 * runs, and the square and rectangle hooks lead to the same method.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.Color;

public class NextButton extends PaintedButton {
	private static final long serialVersionUID = -1L;

	public NextButton() {
		this(Color.BLACK);
	}

	public NextButton(Color symbolColor) {
		super(symbolColor);
	}
	
	@Override
	protected void paintHorizontalSymbolRectangle() {
		paintHorizontalSymbol();
	}

	@Override
	protected void paintVerticalSymbolRectangle() {
		paintVerticalSymbol();
	}
	
	@Override
	protected void paintHorizontalSymbolSquare() {
		paintHorizontalSymbol();
	}

	@Override
	protected void paintVerticalSymbolSquare() {
		paintVerticalSymbol();
	}

	private void paintHorizontalSymbol() {
		int dimensionAbstand = 6;
		int dimensionFlachheit = dimensionAbstand / 2;
		int aussenLeft = dimensionAbstand;
		int aussenRight = getWidth() - dimensionAbstand - 1;
		int innenLeft = aussenLeft + dimensionFlachheit;
		// The notch sits three times the thickness inside the tip. For 40x30 the six points are
		// (9,6), (33,15), (9,23), (6,20), (24,15), (6,9). The outline runs along the outer edge to
		// the tip at x 33, back along the lower arm, in to the notch at x 24, and out along the
		// upper arm.
		int innenRight = aussenRight - 3 * dimensionFlachheit;
		int aussenTop = dimensionAbstand;
		int aussenBottom = getHeight() - dimensionAbstand - 1;
		int innenTop = aussenTop + dimensionFlachheit;
		int innenBottom = aussenBottom - dimensionFlachheit;
		int vertiMitte = getHeight() / 2;
		
		paintPolygon(
				new PixelPoint(innenLeft, aussenTop),
				new PixelPoint(aussenRight, vertiMitte),
				new PixelPoint(innenLeft, aussenBottom),
				new PixelPoint(aussenLeft, innenBottom),
				new PixelPoint(innenRight, vertiMitte),
				new PixelPoint(aussenLeft, innenTop));
	}
	
	private void paintVerticalSymbol() {
		int dimensionAbstand = 6;
		int dimensionFlachheit = dimensionAbstand / 2;
		int aussenLeft = dimensionAbstand;
		int aussenRight = getWidth() - dimensionAbstand - 1;
		int innenLeft = aussenLeft + dimensionFlachheit;
		int innenRight = aussenRight - dimensionFlachheit;
		int aussenTop = dimensionAbstand;
		int aussenBottom = getHeight() - dimensionAbstand - 1;
		int innenTop = aussenTop + dimensionFlachheit;
		// This is the same shape turned downward. For 30x40 the tip is at (15,33) and the notch at
		// (15,24).
		int innenBottom = aussenBottom - 3 * dimensionFlachheit;
		int horiMitte = getWidth() / 2;
		
		paintPolygon(
				new PixelPoint(aussenLeft, innenTop),
				new PixelPoint(horiMitte, aussenBottom),
				new PixelPoint(aussenRight, innenTop),
				new PixelPoint(innenRight, aussenTop),
				new PixelPoint(horiMitte, innenBottom),
				new PixelPoint(innenLeft, aussenTop));
	}
}
