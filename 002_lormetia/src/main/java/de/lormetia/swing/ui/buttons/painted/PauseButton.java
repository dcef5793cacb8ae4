/*
 * Fills two upright bars at the left and right edges of an area inset by 6, the same for every
 * orientation and shape hook. forceSquare shrinks the area to a centred square.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.Color;

public final class PauseButton extends PaintedButton {
	private static final long serialVersionUID = 1L;
	
	public PauseButton() {
		this(Color.BLACK);
	}
	
	public PauseButton(Color symbolColor) {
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

		// The cast truncates before doubling, so the bar width is always even. Width 45 gives 6 *
		// 2 = 12, and with left 6 and right 38 the bars cover 6..18 and 26..38. The right bar is
		// measured back from right so both bars end at the inset.
		int breite = (int) (paintWidth / 7.5) * 2;
		
		paintPolygon(
				new PixelPoint(left, top),
				new PixelPoint(left + breite, top),
				new PixelPoint(left + breite, bottom),
				new PixelPoint(left, bottom)
				);
		paintPolygon(
				new PixelPoint(right - breite, top),
				new PixelPoint(right, top),
				new PixelPoint(right, bottom),
				new PixelPoint(right - breite, bottom)
				);
	}
}
