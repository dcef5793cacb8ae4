/*
 * Paints one horizontal line across the button at the vertical centre of the painted area, the
 * same for every orientation and shape hook.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.Color;

public class MinusButton extends PaintedButton {
	private static final long serialVersionUID = -1L;

	public MinusButton() {
		this(Color.BLACK);
	}

	public MinusButton(Color symbolColor) {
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
		// With a 30-pixel square area, the inset of 3 gives left 3 and right 26, and the line runs
		// at y 15. With forceSquare on a 40x30 button the area starts at x 5, so the line runs
		// from 8 to 31.
		int dimensionAbstand = 3;
		
		int left = (getWidth() - paintWidth) / 2 + dimensionAbstand;
		int right = (getWidth() - paintWidth) / 2 + paintWidth - 1 - dimensionAbstand;
		int horiMitte = (getHeight() - paintHeight) / 2 + (paintHeight / 2);
		
		paintLine(new PixelPoint(left, horiMitte), new PixelPoint(right, horiMitte));
	}
}
