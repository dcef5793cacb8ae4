/*
 * Provides a scalable JButton whose symbol is painted from its current size rather than from text
 * or an icon. paintComponent makes a private copy of the Graphics in graphics2, shifts it one
 * pixel while pressed, applies the stroke, fills the optional background and sets the symbol
 * colour. It then calls one of four abstract hooks chosen by forceSquare and horizontal.
 * Subclasses draw through graphics2 in those hooks, mostly via the helpers here, and may override
 * setStroke. The button starts flat, keeping its original look-and-feel settings for showNonFlat.
 */
package de.lormetia.swing.ui.buttons.painted;

import de.lormetia.swing.ui.buttons.ButtonHelper;
import de.lormetia.swing.ui.geometry.PixelLine;
import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.Border;

/**
 * Ein Button, der in der Größe frei anpassbar ists, so dass sein Inhalt mit der
 * Größe skaliert und nicht in seiner Größe auf einen Text abgestimmt ist.
 */
 
public abstract class PaintedButton extends JButton {
	private static final long serialVersionUID = -1L;
	private Color backgroundColor;
	private boolean horizontal;
	/**
	 * Valid only inside paintComponent: it is created at the start of each paint and disposed at
	 * the end, so stroke, colour and transform changes stay on this copy.
	 */
	protected Graphics2D graphics2;
	private boolean forceSquare;
	/**
	 * Snapshot of the look-and-feel settings taken before showFlat; showNonFlat uses it to restore
	 * them.
	 */
	private final UnFlatValues unFlatValues;
	private Color symbolColor;
	private boolean changeColorOnMouseOver;
	private boolean shiftOnMouseOver;
	
	/**
	 * Immutable holder of the three settings that showFlat overwrites.
	 */
	public class UnFlatValues {
		private final boolean contentAreaFilled;
		private final Border border;
		private final boolean borderPainted;
		
		public UnFlatValues(boolean contentAreaFilled, Border border, boolean borderPainted) {
			this.contentAreaFilled = contentAreaFilled;
			this.border = border;
			this.borderPainted = borderPainted;
		}

		public boolean isContentAreaFilled() {
			return contentAreaFilled;
		}

		public Border getBorder() {
			return border;
		}

		public boolean isBorderPainted() {
			return borderPainted;
		}
	}

	public PaintedButton() {
		this(Color.BLACK);
	}

	public PaintedButton(Color symbolColor) {
		this.symbolColor = symbolColor;
		backgroundColor = null;
		horizontal = true;
		forceSquare = false;
		changeColorOnMouseOver = true;
		shiftOnMouseOver = true;
		setPreferredSize(ButtonHelper.BUTTON_DIMENSION);
		setFocusable(false);
		// Must run before showFlat. If the two were swapped, the snapshot would hold the flat
		// settings and showNonFlat could not restore the defaults.
		unFlatValues = new UnFlatValues(isContentAreaFilled(), getBorder(), isBorderPainted());
		showFlat();
		// setSymbolColorInGraphics reads the rollover state from the model on each paint.
		addMouseListener(ButtonHelper.BUTTON_MOUSE_LISTENER);
		setRolloverEnabled(true);
	}

	/**
	 * Entfernt den Standard MouseListener.
	 */
	public void removeStandardMouseListener() {
		removeMouseListener(ButtonHelper.BUTTON_MOUSE_LISTENER);
	}

	public final Color getSymbolColor() {
		return symbolColor;
	}

	public final void setSymbolColor(Color symbolColor) {
		this.symbolColor = symbolColor;
		repaint();
	}
	
	/**
	 * One-way switch: no method here turns the colour change back on.
	 */
	public final void ignoreMouseOver() {
		changeColorOnMouseOver = false;
	}
	
	public final boolean isChangeColorOnMouseOver() {
		return changeColorOnMouseOver;
	}
	
	public boolean isShiftOnMouseOver() {
		return shiftOnMouseOver;
	}

	/**
	 * One-way, like ignoreMouseOver; the flag is read in shiftIfButtoninIsPressed.
	 */
	public void noShiftOnMouseOver() {
		shiftOnMouseOver = false;
	}
	
	public void showFlat() {
		setContentAreaFilled(false);
		setBorder(BorderFactory.createEtchedBorder());
		setBorderPainted(false);
	}
	
	public void showNonFlat() {
		setContentAreaFilled(unFlatValues.isContentAreaFilled());
		setBorder(unFlatValues.getBorder());
		setBorderPainted(unFlatValues.isBorderPainted());
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Unlike setSymbolColor, no repaint is requested here; the colour is used from the next paint.
	 * The same holds for setHorizontal and setForceSquare.
	 */
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public boolean isHorizontal() {
		return horizontal;
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public boolean isForceSquare() {
		return forceSquare;
	}

	public void setForceSquare(boolean forceSquare) {
		this.forceSquare = forceSquare;
	}
	
	public void forceSquare() {
		setForceSquare(true);
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		// The super call lets the look and feel paint first, so the background colour and the
		// symbol are drawn on top of it.
		super.paintComponent(graphics);
		graphics2 = (Graphics2D) graphics.create();
		
		// The translate comes first so that the background and the symbol both move by one pixel.
		shiftIfButtoninIsPressed();
		setStroke();
		
		paintBackground();
		setSymbolColorInGraphics();
		paintSymbol();
		
		graphics2.dispose();
	}

	protected void setStroke() {
		graphics2.setStroke(new BasicStroke(2));
	}

	/**
	 * Acts on press, not on rollover: the shift needs both the flag and a pressed model.
	 */
	private void shiftIfButtoninIsPressed() {
		if (shiftOnMouseOver && getModel().isPressed()) {
			graphics2.translate(1, 1);
		}
	}

	/**
	 * When null, nothing is filled and whatever super.paintComponent left shows through.
	 */
	private void paintBackground() {
		if (null != backgroundColor) {
			graphics2.setColor(backgroundColor);
			graphics2.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}

	/**
	 * The square hooks run when forceSquare is set and the rectangle hooks otherwise; horizontal
	 * picks between the two in each pair.
	 */
	private void paintSymbol() {
		if (forceSquare) {
			if (horizontal) {
				paintHorizontalSymbolSquare();
			} else {
				paintVerticalSymbolSquare();
			}
		} else {
			if (horizontal) {
				paintHorizontalSymbolRectangle();
			} else {
				paintVerticalSymbolRectangle();
			}
		}
	}

	/**
	 * Setzt die Farbe in den Graphics2D - aber nur die Farbe.
	 */
	protected void setSymbolColorInGraphics() {
		graphics2.setColor(symbolColor);
		// The plain colour is set first and replaced only on rollover, so the symbolColor field is
		// not changed.
		if (changeColorOnMouseOver && getModel().isRollover()) {
			graphics2.setColor(ButtonHelper.antiColor(symbolColor));
		}
	}

	protected abstract void paintHorizontalSymbolRectangle();

	protected abstract void paintVerticalSymbolRectangle();

	protected abstract void paintHorizontalSymbolSquare();

	protected abstract void paintVerticalSymbolSquare();

	protected final void paintPointLengthRectangle(int x, int y, int width, int height) {
		graphics2.fillRect(x, y, width, height);
	}
	
	/**
	 * Fills from the upper left point up to, but not including, the lower right one; see the int
	 * version.
	 */
	protected final void paintTwoPointRectangle(PixelPoint upperLeft, PixelPoint unterRechts) {
		paintTwoPointRectangle(upperLeft.getX(), upperLeft.getY(), unterRechts.getX(), unterRechts.getY());
	}
	
	/**
	 * drawRect outlines width + 1 pixels, so the border includes lowerRight. For example, (6,6)
	 * and (23,23) give drawRect(6,6,17,17), covering 6..23.
	 */
	protected final void paintUnfilledRectangle(PixelPoint upperLeft, PixelPoint lowerRight) {
		graphics2.drawRect(upperLeft.getX(), upperLeft.getY(),
				lowerRight.getX() - upperLeft.getX(), lowerRight.getY() - upperLeft.getY());
	}

	protected final void paintTwoPointRectangle(int x, int y, int x2, int y2) {
		// Nothing is drawn when the second point lies left of or above the first; equal
		// coordinates give zero size and also draw nothing. Example: (2,3) to (10,8) fills 8 x 5
		// pixels.
		if (x > x2 || y > y2) {
			return;
		}
		graphics2.fillRect(x, y, x2 - x, y2 - y);
	}

	protected final void paintCircle(PixelPoint center, int r) {
		paintCircle(center.getX(), center.getY(), r);
	}

	/**
	 * Converts the centre and radius to the bounding box fillOval expects. Centre (15,15) with r 5
	 * gives the box (10,10,10,10).
	 */
	protected final void paintCircle(int mitteX, int mitteY, int r) {
		paintOval(mitteX - r, mitteY - r, 2 * r, 2 * r);
	}
	
	protected final void paintHollowCircle(PixelPoint center, int r) {
		paintHollowCircle(center.getX(), center.getY(), r);
	}

	protected final void paintHollowCircle(int mitteX, int mitteY, int r) {
		paintHollowOval(mitteX - r, mitteY - r, 2 * r, 2 * r);
	}

	protected final void paintOval(int x, int y, int width, int height) {
		graphics2.fillOval(x, y, width, height);
	}

	protected final void paintHollowOval(int x, int y, int width, int height) {
		graphics2.drawOval(x, y, width, height);
	}
	
	protected final Polygon createPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		return new Polygon(xPoints, yPoints, nPoints);
	}
	
	protected final Polygon createPolygon(int[] xPoints, int[] yPoints) {
		// Mismatched lengths are rejected here; the three-argument overload leaves such checks to
		// java.awt.Polygon.
		if (xPoints.length != yPoints.length) {
			throw new RuntimeException("xpoints und ypoints haben unterschiedliche Längen!"
				+ "\n\txPoints: " + xPoints.length
				+ "\n\tyPoints: " + yPoints.length);
		}
		return createPolygon(xPoints, yPoints, xPoints.length);
	}
	
	/**
	 * Copies the coordinates in list order, which becomes the vertex order; an empty list yields a
	 * polygon with no points.
	 */
	protected final Polygon createPolygon(List<PixelPoint> pixelPoints) {
		int number = pixelPoints.size();
		int[] xCoordinates = new int[number];
		int[] yCoordinates = new int[number];
		int index = 0;
		for (PixelPoint pixelPoint : pixelPoints) {
			xCoordinates[index] = pixelPoint.getX();
			yCoordinates[index] = pixelPoint.getY();
			index++;
		}
		return createPolygon(xCoordinates, yCoordinates, number);
	}
	
	protected final Polygon createPolygon(PixelPoint... pixelPoints) {
		return createPolygon(Arrays.asList(pixelPoints));
	}

	protected final void paintPolygon(Polygon polygon) {
		graphics2.fillPolygon(polygon);
	}

	protected final void paintPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		paintPolygon(createPolygon(xPoints, yPoints, nPoints));
	}
	
	protected final void paintPolygon(int[] xPoints, int[] yPoints) {
		paintPolygon(createPolygon(xPoints, yPoints));
	}
	
	protected final void paintPolygon(List<PixelPoint> pixelPoints) {
		paintPolygon(createPolygon(pixelPoints));
	}
	
	protected final void paintPolygon(PixelPoint... pixelPoints) {
		paintPolygon(Arrays.asList(pixelPoints));
	}

	protected final void paintHollowPolygon(Polygon polygon) {
		graphics2.drawPolygon(polygon);
	}

	protected final void paintHollowPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		paintHollowPolygon(createPolygon(xPoints, yPoints, nPoints));
	}
	
	protected final void paintHollowPolygon(int[] xPoints, int[] yPoints) {
		paintHollowPolygon(createPolygon(xPoints, yPoints));
	}
	
	protected final void paintHollowPolygon(List<PixelPoint> pixelPoints) {
		paintHollowPolygon(createPolygon(pixelPoints));
	}
	
	protected final void paintHollowPolygon(PixelPoint... pixelPoints) {
		paintHollowPolygon(Arrays.asList(pixelPoints));
	}

	protected final void paintLine(PixelPoint from, PixelPoint to) {
		graphics2.drawLine(from.getX(), from.getY(), to.getX(), to.getY());
	}
	
	protected final void paintLine(PixelLine pixelLine) {
		paintLine(pixelLine.getStart(), pixelLine.getEnd());
	}
}
