/*
 * Paints an X from two lines between opposite corners of the symbol area, identical for every
 * orientation and shape hook.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * Button mit einem Kreuz aus zwei diagonalen Linien, etwa zum Löschen.
 */
public class XButton extends PaintedButton {
	private static final long serialVersionUID = 1L;

	public XButton() {
		this(Color.BLACK);
	}

	public XButton(Color symbolColor) {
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
	 * Replaces the stroke hook with a 3 pixel wide BasicStroke on graphics2, so the cross lines
	 * come out thicker than a default one pixel stroke.
	 */
	@Override
	protected void setStroke() {
		graphics2.setStroke(new BasicStroke(3));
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

		// One line runs from top left to bottom right and the other from top right to bottom left.
		// They cross at the middle of the symbol area, at about (20,15) for 40x30.
		paintLine(new PixelPoint(left, top), new PixelPoint(right, bottom));
		paintLine(new PixelPoint(right, top), new PixelPoint(left, bottom));
	}
}
