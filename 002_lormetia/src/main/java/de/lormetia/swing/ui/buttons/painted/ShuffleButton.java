package de.lormetia.swing.ui.buttons.painted;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Button mit dem Symbol für zufällige Reihenfolge: zwei sich kreuzende Linien von links nach
 * rechts, jede mit einer Pfeilspitze am rechten Ende.
 */
public final class ShuffleButton extends PaintedButton {
	private static final long serialVersionUID = 1L;

	/** Länge der Pfeilspitze in Pixeln. */
	private static final int ARROW_HEAD_LENGTH = 6;
	/** Halber Öffnungswinkel der Pfeilspitze. */
	private static final double ARROW_HEAD_ANGLE = Math.toRadians(30);

	public ShuffleButton() {
		this(Color.BLACK);
	}

	public ShuffleButton(Color symbolColor) {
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

		// A 2 pixel stroke is used for both lines. The arrow heads are filled polygons and do not
		// depend on it.
		graphics2.setStroke(new BasicStroke(2));
		// The two lines run corner to corner and cross in the middle. Each one gets its head at
		// its right end.
		graphics2.drawLine(left, top, right, bottom);
		drawArrowHead(graphics2, left, top, right, bottom);
		graphics2.drawLine(left, bottom, right, top);
		drawArrowHead(graphics2, left, bottom, right, top);
	}

	/**
	 * Zeichnet eine gefüllte Pfeilspitze an den Endpunkt der Linie, sie zeigt in die Richtung vom
	 * Start- zum Endpunkt.
	 */
	static void drawArrowHead(Graphics2D graphics, int startX, int startY, int endX, int endY) {
		// atan2 gives the direction from start to end. Equal start and end points give angle 0, so
		// the head then points right.
		double angle = Math.atan2(endY - startY, endX - startX);
		// The back corners lie 6 pixels behind the end, 30 degrees to either side. For a line
		// pointing right, x1 = endX - 6 * cos(-30°) ≈ endX - 5 and y1 = endY + 3.
		int x1 = (int) Math.round(endX - ARROW_HEAD_LENGTH * Math.cos(angle - ARROW_HEAD_ANGLE));
		int y1 = (int) Math.round(endY - ARROW_HEAD_LENGTH * Math.sin(angle - ARROW_HEAD_ANGLE));
		int x2 = (int) Math.round(endX - ARROW_HEAD_LENGTH * Math.cos(angle + ARROW_HEAD_ANGLE));
		int y2 = (int) Math.round(endY - ARROW_HEAD_LENGTH * Math.sin(angle + ARROW_HEAD_ANGLE));
		graphics.fillPolygon(new int[] { endX, x1, x2 }, new int[] { endY, y1, y2 }, 3);
	}
}
