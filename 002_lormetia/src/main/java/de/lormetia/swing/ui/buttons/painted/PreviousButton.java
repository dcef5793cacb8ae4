/*
 * Paints an open chevron as one six-cornered polygon, pointing left when horizontal and up when
 * vertical. The margins come from dimensionAbstand and the arm offsets from dimensionFlachheit,
 * which is half of it. The four hooks pass only the direction.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.Color;

/**
 * Button mit einem Winkel, der waagerecht nach links und senkrecht nach oben zeigt, das Gegenstück zum NextButton.
 */
public class PreviousButton extends PaintedButton {
	private static final long serialVersionUID = 1L;

	public PreviousButton() {
		this(Color.BLACK);
	}

	public PreviousButton(Color symbolColor) {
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
	 * Der Winkel nutzt wie beim NextButton die ganze Fläche des Buttons und ignoriert
	 * forceSquare.
	 */
	private void paintSymbol(boolean horizontal) {
		int dimensionAbstand = 6;
		int dimensionFlachheit = dimensionAbstand / 2;
		int aussenLeft = dimensionAbstand;
		int aussenRight = getWidth() - dimensionAbstand - 1;
		int aussenTop = dimensionAbstand;
		int aussenBottom = getHeight() - dimensionAbstand - 1;

		// For a 30x30 button the outer box is 6 to 23 each way and dimensionFlachheit is 3.
		// Horizontally the outline runs (20,6), (23,9), the inner notch (15,15), (23,20), (20,23)
		// and the outer tip (6,15). The notch lies 3 * 3 = 9 pixels inside the tip, while the arm
		// ends step in by 3.
		if (horizontal) {
			int innenLeft = aussenLeft + 3 * dimensionFlachheit;
			int innenRight = aussenRight - dimensionFlachheit;
			int innenTop = aussenTop + dimensionFlachheit;
			int innenBottom = aussenBottom - dimensionFlachheit;
			int vertiMitte = getHeight() / 2;
			paintPolygon(
					new PixelPoint(innenRight, aussenTop),
					new PixelPoint(aussenRight, innenTop),
					new PixelPoint(innenLeft, vertiMitte),
					new PixelPoint(aussenRight, innenBottom),
					new PixelPoint(innenRight, aussenBottom),
					new PixelPoint(aussenLeft, vertiMitte));
		} else {
			// Vertically the outline is the same chevron turned up, with the outer tip at (15,6)
			// and the inner notch at (15,15) for 30x30.
			int innenLeft = aussenLeft + dimensionFlachheit;
			int innenRight = aussenRight - dimensionFlachheit;
			int innenTop = aussenTop + 3 * dimensionFlachheit;
			int innenBottom = aussenBottom - dimensionFlachheit;
			int horiMitte = getWidth() / 2;
			paintPolygon(
					new PixelPoint(aussenLeft, innenBottom),
					new PixelPoint(horiMitte, aussenTop),
					new PixelPoint(aussenRight, innenBottom),
					new PixelPoint(innenRight, aussenBottom),
					new PixelPoint(horiMitte, innenTop),
					new PixelPoint(innenLeft, aussenBottom));
		}
	}
}
