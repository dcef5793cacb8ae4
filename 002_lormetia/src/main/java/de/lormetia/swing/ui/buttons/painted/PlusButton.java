/*
 * Paints a plus sign as two crossing lines with the base stroke width of 2, inset by 3 pixels from
 * the painted area. Every orientation and shape hook draws the same cross. When forceSquare is
 * set, the area is the largest centred square and both midpoints are taken within it.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.Color;

public class PlusButton extends PaintedButton {
	private static final long serialVersionUID = -1441507523499749679L;

	public PlusButton() {
		this(Color.BLACK);
	}
	
	public PlusButton(Color symbolColor) {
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
		// An inset of 3 lets the lines reach closer to the edge than in the boxed variants, which
		// use 6.
		int dimensionAbstand = 3;
		
		int left = (getWidth() - paintWidth) / 2 + dimensionAbstand;
		int right = (getWidth() - paintWidth) / 2 + paintWidth - 1 - dimensionAbstand;
		int top = (getHeight() - paintHeight) / 2 + dimensionAbstand;
		int bottom = (getHeight() - paintHeight) / 2 + paintHeight - 1 - dimensionAbstand;
		
		// The midpoints include the centring offset. For a 40x30 button with forceSquare, the area
		// is 30 wide starting at x 5, so the vertical line sits at x 20 and runs 3..26, while the
		// horizontal line runs 8..31 at y 15.
		int horiMitte = (getWidth() - paintWidth) / 2 + (paintWidth / 2);
		int vertiMitte = (getHeight() - paintHeight) / 2 + (paintHeight / 2);

		paintLine(new PixelPoint(left, vertiMitte), new PixelPoint(right, vertiMitte));
		paintLine(new PixelPoint(horiMitte, top), new PixelPoint(horiMitte, bottom));
	}

	@SuppressWarnings("unused")
	private void paintOldPlusSymbol() {
		int paintWidth = getWidth();
		int paintHeight = getHeight();
		if (isForceSquare()) {
			// Muss ein Quadrat sein.
			paintWidth  = Math.min(getWidth(), getHeight());
			paintHeight = paintWidth;
		}
		int dimensionAbstand = 3;
		
		int left = (getWidth() - paintWidth) / 2 + dimensionAbstand;
		int right = (getWidth() - paintWidth) / 2 + paintWidth - 1 - dimensionAbstand;
		int top = (getHeight() - paintHeight) / 2 + dimensionAbstand;
		int bottom = (getHeight() - paintHeight) / 2 + paintHeight - 1 - dimensionAbstand;
		
		int flachheit = 1;
		int horiMitte = (getWidth() - paintWidth) / 2 + (paintWidth / 2);
		int vertiMitte = (getHeight() - paintHeight) / 2 + (paintHeight / 2);
		int horiLeft = horiMitte - flachheit;
		int horiRight = horiMitte + flachheit;
		int vertiTop = vertiMitte - flachheit;
		int vertiBottom = vertiMitte + flachheit;

		paintPolygon(
				new PixelPoint(left, vertiTop),
				new PixelPoint(horiLeft, vertiTop),
				new PixelPoint(horiLeft, top),
				
				new PixelPoint(horiRight, top),
				new PixelPoint(horiRight, vertiTop),
				new PixelPoint(right, vertiTop),
				
				new PixelPoint(right, vertiBottom),
				new PixelPoint(horiRight, vertiBottom),
				new PixelPoint(horiRight, bottom),
				
				new PixelPoint(horiLeft, bottom),
				new PixelPoint(horiLeft, vertiBottom),
				new PixelPoint(left, vertiBottom)
				);
	}
}
