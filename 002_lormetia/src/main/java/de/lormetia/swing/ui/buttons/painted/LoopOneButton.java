/*
 * Draws a loop symbol with a stroke width of 3: left and right half-circle arcs, a top line ending
 * in an arrowhead, a bottom line, and the digit 1 near the top right. All four painting hooks lead
 * to one method, so only forceSquare changes the result, by shrinking the area to a centred
 * square.
 */
package de.lormetia.swing.ui.buttons.painted;

import java.awt.BasicStroke;

public final class LoopOneButton extends PaintedButton {
	private static final long serialVersionUID = 1L;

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

		// Integer division runs before the division by 1.5. For a 30x30 button the inset box is
		// 6..23, so (23 - 6) / 2 = 8, and 8 / 1.5 = 5.33 truncates to 5. That gives arrowTop 11,
		// arrowBottom 18 and arrowR 3.
		int arrowHeight = (int) ((bottom - top) / 2 / 1.5);
		int arrowTop = top + arrowHeight;
		int arrowBottom = bottom - arrowHeight;
		int arrowR = (arrowBottom - arrowTop) / 2;
		
		int bogenX = left;
		int bogenY = arrowTop;
		int bogenWidth = 2 * arrowR;
		int bogenHeight = 2 * arrowR;
		graphics2.setStroke(new BasicStroke(3));
		graphics2.drawArc(bogenX, bogenY, bogenWidth, bogenHeight, 90, 180);

		bogenX = right - arrowR;
		bogenY = arrowTop;
		bogenWidth = 2 * arrowR;
		bogenHeight = 2 * arrowR;
		graphics2.setStroke(new BasicStroke(3));
		graphics2.drawArc(bogenX, bogenY, bogenWidth, bogenHeight, 270, 180);
		int pfeilAbstand = 0;
		int pfeilStartX = left + arrowR;
		int pfeilStartY = arrowTop;
		int pfeilEndeX = right - arrowR - pfeilAbstand;
		int pfeilEndeY = arrowTop;
		graphics2.drawLine(pfeilStartX, pfeilStartY, pfeilEndeX, pfeilEndeY);
		ShuffleButton.drawArrowHead(graphics2, pfeilStartX, pfeilStartY, pfeilEndeX, pfeilEndeY);
		graphics2.drawLine(left + arrowR, arrowBottom, right - arrowR + 5, arrowBottom);
		// The baseline y of 10 is absolute, not offset by the centring or the inset, so the digit
		// stays near the top edge at any height.
		graphics2.drawString("1", right - 5, 10);
	}
}
