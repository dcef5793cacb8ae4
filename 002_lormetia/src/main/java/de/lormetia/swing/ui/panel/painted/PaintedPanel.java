package de.lormetia.swing.ui.panel.painted;

import de.lormetia.swing.ui.geometry.PixelLine;
import de.lormetia.swing.ui.geometry.PixelPoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

/**
 * Eine Klasse, welche wichtige Operationen zum Zeichnen von Symbolen in Form <code>JPanel</code>
 * bereitstellt. Abgeleitete Klassen malen die jeweiligen Symbole.
 */
public abstract class PaintedPanel extends JPanel {
	private static final long serialVersionUID = -1;

	private Color backgroundColor;
	/**
	 * Valid only while paintComponent runs: it is created there and disposed at the end. The paint
	 * helpers below may only be called from paintSymbolRectangle or paintSymbolSquare.
	 */
	protected Graphics2D graphics2;

	/**
	 * Erzeugt ein malbares Panel mit schwarz als Symbolfarbe.
	 */
	public PaintedPanel() {
		this(Color.BLACK);
	}

	/**
	 * Erzeugt ein malbares Panel mit der in <code>symbolColor</code> angegebenen Farbe als
	 * Symbolfarbe.
	 *
	 * @param symbolColor Die Farbe des zu zeichnenden Symbols.
	 */
	public PaintedPanel(Color symbolColor) {
		this.symbolColor = symbolColor;
		// Null means no background of its own is filled, and what super.paintComponent painted
		// stays visible.
		backgroundColor = null;
		forceSquare = false;
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// Inhalte
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// Symbolfarbe
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	/**
	 * Die Farbe des eigentlichen Symbols.
	 */
	private Color symbolColor;

	/**
	 * Erfragt die Farbe des eigentlichen Symbols.
	 *
	 * @return Die Farbe des eigentlichen Symbols.
	 */
	public final Color getSymbolColor() {
		return symbolColor;
	}

	/**
	 * Setzt die Farbe des eigentlichen Symbols.
	 *
	 * @param symbolColor Die Farbe des eigentlichen Symbols.
	 */
	public final void setSymbolColor(Color symbolColor) {
		this.symbolColor = symbolColor;
		// Repaint so the new colour shows at once.
		repaint();
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// Hintergrund
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
		repaint();
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// Quadratische Kontrolle
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	/**
	 * Muss das Symbol quadratisch sein? Wenn die Breite nicht gleich der Höhe ist, wird die
	 * kürzere Dimension genutzt und das Symbol quadratisch gemalt.
	 */
	private boolean forceSquare;

	public boolean isForceSquare() {
		return forceSquare;
	}

	public void setForceSquare(boolean forceSquare) {
		// Unlike the colour setters this does not call repaint, so the change shows only at the
		// next repaint.
		this.forceSquare = forceSquare;
	}

	public void forceSquare() {
		setForceSquare(true);
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// Zeichnen
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// Top Level
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	@Override
	protected void paintComponent(Graphics graphics) {
		// Draw on a copy of the Graphics so that the stroke and colour set here do not carry over
		// to borders or children that Swing paints with the same object.
		super.paintComponent(graphics);
		graphics2 = (Graphics2D) graphics.create();
		// The stroke is set after graphics2 exists because overrides of setStroke work on it.
		setStroke();

		paintBackground();

		// Grundfarbe fuer das Symbol setzen. Die eigentliche Arbeit
		// machen dann die abgeleiteten Klassen.
		setSymbolColorInGraphics();
		// The symbol colour is set after the background, because paintBackground changes the
		// colour of graphics2.
		paintSymbol();

		// Only the copy from create() is released; the Graphics passed in belongs to Swing.
		graphics2.dispose();
	}

	protected void setStroke() {
		// The width of 2 affects only outlines (lines, hollow shapes and rectangles), not filled
		// shapes.
		graphics2.setStroke(new BasicStroke(2));
	}

	private void paintBackground() {
		if (null == backgroundColor) {
			return;
		}

		graphics2.setColor(backgroundColor);
		// fillRect covers x to x+width-1. For a 50x30 panel this fills columns 0..48 and rows
		// 0..28.
		graphics2.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
	}

	private void paintSymbol() {
		// Only one of the two abstract methods is called per paint, chosen by forceSquare.
		if (forceSquare) {
			paintSymbolSquare();
		}
		else {
			paintSymbolRectangle();
		}
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// Symbol (abstract)
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	protected final void setSymbolColorInGraphics() {
		graphics2.setColor(symbolColor);
	}

	/**
	 * Setzt das eigentliche Symbol zusammen. Die abgeleiteten Klassen ueberschreiben diese Methode.
	 * Die Methode muss das Panel komplett mit dem eigentlichen Symbol fuellen.
	 */
	protected abstract void paintSymbolRectangle();

	/**
	 * Setzt das eigentliche Symbol zusammen. Die abgeleiteten Klassen ueberschreiben diese Methode.
	 * Sie wird aufgerufen, wenn das Symbol quadratisch gezeichnet werden muss.
	 */
	protected abstract void paintSymbolSquare();

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// Rechtecke
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	protected final void paintPointLengthRectangle(int x, int y, int width, int height) {
		graphics2.fillRect(x, y, width, height);
	}

	protected final void paintTwoPointRectangle(PixelPoint leftUpperPoint, PixelPoint rightLowPoint) {
		// The right lower point is exclusive: corners (2,2) and (5,4) fill columns 2..4 and rows
		// 2..3.
		paintTwoPointRectangle(leftUpperPoint.getX(), leftUpperPoint.getY(), rightLowPoint.getX(), rightLowPoint.getY());
	}

	protected final void paintUnfilledRectangle(PixelPoint leftUpperPoint, PixelPoint rightLowPoint) {
		// drawRect spans x to x+width, so the outline runs through both given points inclusively.
		graphics2.drawRect(leftUpperPoint.getX(), leftUpperPoint.getY(), rightLowPoint.getX() - leftUpperPoint.getX(), rightLowPoint.getY() - leftUpperPoint.getY());
	}

	protected final void paintTwoPointRectangle(int x1, int y1, int x2, int y2) {
		// Reversed corners draw nothing instead of being swapped. Equal coordinates give width or
		// height 0 and also fill nothing.
		if (x1 > x2 || y1 > y2) {
			return;
		}
		graphics2.fillRect(x1, y1, x2 - x1, y2 - y1);
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// Ovale und Kreise
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	protected final void paintCircle(PixelPoint circleCenter, int radius) {
		paintCircle(circleCenter.getX(), circleCenter.getY(), radius);
	}

	protected final void paintCircle(int x, int y, int radius) {
		// A circle is the oval in its bounding box of side 2*radius. Centre (49,29) with radius 24
		// gives the box (25,5) of size 48x48.
		paintOval(x - radius, y - radius, 2 * radius, 2 * radius);
	}

	protected final void paintHollowCircle(PixelPoint circleCenter, int radius) {
		paintHollowCircle(circleCenter.getX(), circleCenter.getY(), radius);
	}

	protected final void paintHollowCircle(int x, int y, int radius) {
		paintHollowOval(x - radius, y - radius, 2 * radius, 2 * radius);
	}

	/**
	 * Zeichnet an der Position <code>x</code>, <code>y</code> mit Breite und Höhe
	 * <code>width</code> und <code>height</code> eine gefüllte Ellipse.
	 *
	 * @param x Die <i>x</i>-Koordinate des linken Randes.
	 * @param y Die <i>y</i>-Koordinate des oberen Randes.
	 * @param width Die Breite der Ellipse in Pixeln.
	 * @param height Die Höhe der Ellipse in Pixeln.
	 */
	protected final void paintOval(int x, int y, int width, int height) {
		graphics2.fillOval(x, y, width, height);
	}

	/**
	 * Zeichnet an der Position <code>x</code>, <code>y</code> mit Breite und Höhe
	 * <code>width</code> und <code>height</code> den Umriss einer Ellipse.
	 *
	 * @param x Die <i>x</i>-Koordinate des linken Randes.
	 * @param y Die <i>y</i>-Koordinate des oberen Randes.
	 * @param width Die Breite der Ellipse in Pixeln.
	 * @param height Die Höhe der Ellipse in Pixeln.
	 */
	protected final void paintHollowOval(int x, int y, int width, int height) {
		graphics2.drawOval(x, y, width, height);
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// Polygone
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	protected final java.awt.Polygon createPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		// java.awt.Polygon throws if nPoints is negative or larger than an array.
		return new java.awt.Polygon(xPoints, yPoints, nPoints);
	}

	protected final java.awt.Polygon createPolygon(int[] xPoints, int[] yPoints) {
		int nPoints = xPoints.length;
		// Unequal lengths throw instead of silently using only the x count.
		if (nPoints != yPoints.length) {
			throw new RuntimeException("xpoints und ypoints haben unterschiedliche L\u00e4ngen!" + "\n\txPoints: " + nPoints + "\n\tyPoints: " + yPoints.length);
		}
		return createPolygon(xPoints, yPoints, nPoints);
	}

	/**
	 * The list order is the point order of the polygon. An empty list gives a polygon without
	 * points, which draws nothing.
	 */
	protected final java.awt.Polygon createPolygon(List<PixelPoint> points) {
		int nPoints = points.size();
		int[] xPoints = new int[nPoints];
		int[] yPoints = new int[nPoints];
		int index = 0;
		for (PixelPoint point : points) {
			xPoints[index] = point.getX();
			yPoints[index] = point.getY();
			index++;
		}
		return createPolygon(xPoints, yPoints, nPoints);
	}

	protected final java.awt.Polygon createPolygon(PixelPoint... points) {
		return createPolygon(Arrays.asList(points));
	}

	/**
	 * Zeichnet ein ausgefülltes Polygon.
	 *
	 * @param polygon Das zu zeichnende Polygon.
	 */
	protected final void paintPolygon(java.awt.Polygon polygon) {
		graphics2.fillPolygon(polygon);
	}

	/**
	 * Zeichnet ein ausgefülltes Polygon, das durch die übergebenen x- und y-Werte und die Anzahl
	 * der Punkte definiert wird.
	 *
	 * @param xPoints Die x-Koordinaten für die Punkte.
	 * @param yPoints Die y-Koordinaten für die Punkte.
	 * @param nPoints Die Anzahl der Punkte im Polygon.
	 */
	protected final void paintPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		paintPolygon(createPolygon(xPoints, yPoints, nPoints));
	}

	/**
	 * Zeichnet ein ausgefülltes Polygon, das durch die übergebenen x- und y-Werte definiert wird.
	 *
	 * @param xPoints Die x-Koordinaten für die Punkte.
	 * @param yPoints Die y-Koordinaten für die Punkte.
	 */
	protected final void paintPolygon(int[] xPoints, int[] yPoints) {
		paintPolygon(createPolygon(xPoints, yPoints));
	}

	/**
	 * Zeichnet ein ausgefülltes Polygon, das durch die übergebenen Punkte definiert wird.
	 *
	 * @param points Die Punkte des Polygons.
	 */
	protected final void paintPolygon(List<PixelPoint> points) {
		paintPolygon(createPolygon(points));
	}

	/**
	 * Zeichnet ein ausgefülltes Polygon, das durch die übergebenen Punkte definiert wird.
	 *
	 * @param points Die Punkte des Polygons.
	 */
	protected final void paintPolygon(PixelPoint... points) {
		paintPolygon(Arrays.asList(points));
	}

	/**
	 * Zeichnet ein nicht ausgefülltes Polygon.
	 *
	 * @param polygon Das zu zeichnende Polygon.
	 */
	protected final void paintHollowPolygon(java.awt.Polygon polygon) {
		graphics2.drawPolygon(polygon);
	}

	/**
	 * Zeichnet ein nicht ausgefülltes Polygon, das durch die übergebenen x- und y-Werte und die
	 * Anzahl der Punkte definiert wird.
	 *
	 * @param xPoints Die x-Koordinaten für die Punkte.
	 * @param yPoints Die y-Koordinaten für die Punkte.
	 * @param nPoints Die Anzahl der Punkte im Polygon.
	 */
	protected final void paintHollowPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		paintHollowPolygon(createPolygon(xPoints, yPoints, nPoints));
	}

	/**
	 * Zeichnet ein nicht ausgefülltes Polygon, das durch die übergebenen x- und y-Werte definiert
	 * wird.
	 *
	 * @param xPoints Die x-Koordinaten für die Punkte.
	 * @param yPoints Die y-Koordinaten für die Punkte.
	 */
	protected final void paintHollowPolygon(int[] xPoints, int[] yPoints) {
		paintHollowPolygon(createPolygon(xPoints, yPoints));
	}

	/**
	 * Zeichnet ein nicht ausgefülltes Polygon, das durch die übergebenen Punkte definiert wird.
	 *
	 * @param points Die Punkte des Polygons.
	 */
	protected final void paintHollowPolygon(List<PixelPoint> points) {
		paintHollowPolygon(createPolygon(points));
	}

	/**
	 * Zeichnet ein nicht ausgefülltes Polygon, das durch die übergebenen Punkte definiert wird.
	 *
	 * @param points Die Punkte des Polygons.
	 */
	protected final void paintHollowPolygon(PixelPoint... points) {
		paintHollowPolygon(Arrays.asList(points));
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// Linien
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	protected final void paintLine(PixelPoint point1, PixelPoint point2) {
		// Uses the stroke width of 2 and the current colour of graphics2.
		graphics2.drawLine(point1.getX(), point1.getY(), point2.getX(), point2.getY());
	}

	protected final void paintLine(PixelLine line) {
		paintLine(line.getStart(), line.getEnd());
	}
}
