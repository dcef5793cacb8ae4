/*
 * Paints an outlined box inset by 6 pixels with a plus sign inside it, both drawn with a 1-pixel
 * stroke. Every orientation and shape hook leads to one method, and forceSquare shrinks the area
 * to a centred square.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.BasicStroke;
import java.awt.Color;

public class PlusInABoxButton extends PaintedButton {
	private static final long serialVersionUID = -1441507523499749679L;

	public PlusInABoxButton() {
		this(Color.BLACK);
	}

	public PlusInABoxButton(Color symbolColor) {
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
		
		// Both lines stop one tenth of the smaller side short of the box. For 30x30 the box spans
		// 6..23, so each line runs 9..20 and the two cross at (15,15).
		int linienAbstand = Math.min(paintWidth, paintHeight) / 10;
		int innenLeft = left + linienAbstand;
		int innenRight = right - linienAbstand;

		int horiMitte = (getWidth() - paintWidth) / 2 + (paintWidth / 2);
		int vertiMitte = (getHeight() - paintHeight) / 2 + (paintHeight / 2);
		int innenTop = top + linienAbstand;
		int innenBottom = bottom - linienAbstand;

		paintLine(new PixelPoint(innenLeft, vertiMitte), new PixelPoint(innenRight, vertiMitte));
		paintLine(new PixelPoint(horiMitte, innenTop), new PixelPoint(horiMitte, innenBottom));
	}
	
	/**
	 * Replaces the base stroke width of 2 for the whole symbol, including the box.
	 */
	@Override
	protected void setStroke() {
		graphics2.setStroke(new BasicStroke(1));
	}
}
