/*
 * Paints an outlined box inset by 6 pixels with a horizontal line inside it, using a 1-pixel
 * stroke instead of the base width of 2. Every orientation and shape hook draws the same symbol,
 * and forceSquare shrinks the area to a centred square.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.BasicStroke;
import java.awt.Color;

public class MinusInABoxButton extends PaintedButton {
	private static final long serialVersionUID = -1L;

	public MinusInABoxButton() {
		this(Color.BLACK);
	}

	public MinusInABoxButton(Color symbolColor) {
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
		
		paintUnfilledRectangle(new PixelPoint(left, top), new PixelPoint(right, bottom));
		
		// The line keeps a gap of one tenth of the smaller side from the box. For 30x30 the box
		// spans 6..23 and the line spans 9..20 at y 15.
		int linienAbstand = Math.min(paintWidth, paintHeight) / 10;
		int innenLeft = left + linienAbstand;
		int innenRight = right - linienAbstand;
		int horiMitte = (getHeight() - paintHeight) / 2 + (paintHeight / 2);
		
		paintLine(new PixelPoint(innenLeft, horiMitte), new PixelPoint(innenRight, horiMitte));
	}

	/**
	 * Overrides the stroke chosen in paintComponent, so both the box and the line are 1 pixel
	 * wide.
	 */
	@Override
	protected void setStroke() {
		graphics2.setStroke(new BasicStroke(1));
	}
}
