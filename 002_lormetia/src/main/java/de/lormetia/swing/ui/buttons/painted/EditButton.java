/*
 * Paints the edit pencil as two polygons, a slanted body and a triangular tip, identically for
 * every orientation and shape hook.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.Color;

/**
 * Button mit einem schräg liegenden Stift zum Bearbeiten.
 */
public class EditButton extends PaintedButton {
	private static final long serialVersionUID = 1L;

	public EditButton() {
		this(Color.BLACK);
	}

	public EditButton(Color symbolColor) {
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

	/**
	 * Der Stift liegt von rechts oben nach links unten, seine Spitze zeigt nach links unten.
	 */
	private void paintSymbol() {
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

		// The pencil is a fifth of the symbol width thick but at least 2 pixels, and its tip is
		// twice as long. For a 30x30 square, right - left = 17 gives thickness 3 and tipLength 6.
		int thickness = Math.max(2, (right - left) / 5);
		int tipLength = 2 * thickness;

		// In that example the body band runs from (20,6) and (23,9) down to (12,20) and (9,17).
		paintPolygon(
				new PixelPoint(right - thickness, top),
				new PixelPoint(right, top + thickness),
				new PixelPoint(left + tipLength, bottom - tipLength + thickness),
				new PixelPoint(left + tipLength - thickness, bottom - tipLength));
		// The tip reuses exactly the body's two lower corners, so body and tip meet without a gap;
		// here it ends at (6,23).
		paintPolygon(
				new PixelPoint(left + tipLength - thickness, bottom - tipLength),
				new PixelPoint(left + tipLength, bottom - tipLength + thickness),
				new PixelPoint(left, bottom));
	}
}
