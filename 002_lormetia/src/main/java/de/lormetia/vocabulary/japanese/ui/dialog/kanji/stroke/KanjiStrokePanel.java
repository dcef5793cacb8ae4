/*
 * Draws the strokes of one kanji, scaled from a 109-unit square coordinate space into the panel,
 * and highlights a current stroke that can be shown partly drawn. The constructor parses each
 * stroke's path string once into a Swing path and a PartialPath. It also records the shortest,
 * median and longest stroke lengths, and an empty stroke list makes construction fail. The setters
 * for stroke number, progress and border store the value and trigger a repaint. paintComponent
 * then paints on a fresh Graphics2D copy, in the order gray, black, red.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.stroke;

import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokePath;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.path.PathParser;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.stroke.partial.PartialPath;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

public class KanjiStrokePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Side of the square coordinate space the stroke paths use; prepareTransformation maps this
	 * square onto the panel.
	 */
	private static final double KANJIVG_SIZE = 109.0;

	private final List<KanjiStrokePath> kanjiStrokePathes;
	private List<Path2D.Double> pathes2D;
	private List<PartialPath> partialPathes;
	
	/**
	 * 1-based number of the highlighted stroke: 0 highlights nothing and leaves every stroke gray,
	 * while the stroke count plus one paints all strokes black with no red stroke.
	 */
	private int actualStrokeNumber;
	private int borderWidth;
	/**
	 * Fraction of the highlighted stroke drawn in red, kept within 0.0 to 1.0 by
	 * setActualStrokeProgress.
	 */
	private double actualStrokeProgress;

	/**
	 * Valid only during paintComponent: it is created from the passed Graphics there and disposed
	 * in its finally block, so the paint helpers must not run outside that call.
	 */
	private Graphics2D g2D;

	private double minStrokeLength;
	private double medianStrokeLength;
	private double maxStrokeLength;

	
	public KanjiStrokePanel(List<KanjiStrokePath> kanjiStrokePathes) {
		this.kanjiStrokePathes = kanjiStrokePathes;
		this.actualStrokeNumber = 0;
		this.actualStrokeProgress = 0.0;
		this.borderWidth = 10;
		parsePathes();
	}
	
	private void parsePathes() {
		pathes2D = new ArrayList<>();
		partialPathes = new ArrayList<>();
		List<Double> strokeLengths = new ArrayList<>();
		for (KanjiStrokePath kanjiStrokePath : kanjiStrokePathes) {
			String path = kanjiStrokePath.getPath();
			PathParser pathParser = new PathParser(path);
			pathParser.parse();
			Path2D.Double path2D = pathParser.getSwingPath();
			pathes2D.add(path2D);
			PartialPath partialPath = new PartialPath(path2D);
			partialPathes.add(partialPath);
			strokeLengths.add(partialPath.getTotalLength());
		}
		int strokeNumber = strokeLengths.size();
		// The median takes the upper middle element of the sorted lengths, so four lengths give
		// index 2 and five also give index 2.
		if (strokeNumber > 1) {
			Collections.sort(strokeLengths);
			minStrokeLength = strokeLengths.get(0);
			medianStrokeLength = strokeLengths.get(strokeNumber / 2);
			maxStrokeLength = strokeLengths.get(strokeNumber - 1);
		}
		else if (strokeNumber == 1) {
			minStrokeLength = strokeLengths.get(0);
			medianStrokeLength = strokeLengths.get(0);
			maxStrokeLength = strokeLengths.get(0);
		}
		else {
			// Without strokes there would be no lengths to report, and
			// getLengthOfActualStrokeForAnimation would have no element to return, so construction
			// stops here.
			throw new RuntimeException("Die Stroke-Pfade des Kanji haben die Anzahl 0.");
		}
	}

	public void setActualStrokeNumber(int actualStrokeNumber) {
		this.actualStrokeNumber = actualStrokeNumber;
		paintAgain();
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		paintAgain();
	}

	public void setActualStrokeProgress(double actualStrokeProgress) {
		if (actualStrokeProgress < 0.0 || actualStrokeProgress > 1.0) {
			throw new IllegalArgumentException
					("Der Strichfortschritt muss zwischen 0.0 und 1.0 liegen: " + actualStrokeProgress);
		}
		this.actualStrokeProgress = actualStrokeProgress;
		paintAgain();
	}

	private void paintAgain() {
		repaint();
		revalidate();
		validate();
	}

	/**
	 * Clamps the 1-based stroke number into the list, so 0 yields the first stroke and the stroke
	 * count plus one yields the last; the controls use this length to time the growing red stroke.
	 */
	public double getLengthOfActualStrokeForAnimation() {
		int strokeIndex = actualStrokeNumber - 1;
		if (strokeIndex < 0) {
			strokeIndex = 0;
		}
		else if (strokeIndex > partialPathes.size() - 1) {
			strokeIndex = partialPathes.size() - 1;
		}
		return partialPathes.get(strokeIndex).getTotalLength();
	}

	public double getLengthOfShortestStroke() {
		return minStrokeLength;
	}

	public double getMedianLengthOfStrokes() {
		return medianStrokeLength;
	}

	public double getLengthOfLongestStroke() {
		return maxStrokeLength;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		createG2D(g);
		try {
			setRenderingHints();
			setStroke();
			paintStrokes();
		}
		finally {
			g2D.dispose();
		}
	}

	private void createG2D(Graphics g) {
		g2D = (Graphics2D) g.create();
	}

	private void setRenderingHints() {
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}

	private void setStroke() {
		// The width of 3 is in path coordinates, so the scale applied in prepareTransformation
		// makes lines thicker as the panel grows.
		g2D.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
	}

	private void paintStrokes() {
		prepareTransformation();
		// The gray pass starts at the highlighted stroke, so that stroke lies gray underneath; a
		// fully drawn red stroke painted last covers it, and a partly drawn one leaves its
		// remaining part gray.
		paintNotYetPaintedStrokes();
		paintAlreadyPaintedStrokes();
		paintActualStroke();
	}

	private void prepareTransformation() {
		int rectWidth = getWidth() - 2 * borderWidth;
		int rectHeight = getHeight() - 2 * borderWidth;
		
		// Example: a 400x300 panel with border 10 leaves 380x280, so factor is 280/109 ≈ 2.57, the
		// square becomes 280 wide, and it is shifted by 10 + 100/2 = 60 in x and 10 in y, which
		// centres it horizontally.
		double factor = Math.min(rectWidth, rectHeight) / KANJIVG_SIZE;
		double newWidth = KANJIVG_SIZE * factor;
		double newHeight = KANJIVG_SIZE * factor;
		
		double deltaWidth = rectWidth - newWidth;
		double deltaHeight = rectHeight - newHeight;
		
		double startX = borderWidth + deltaWidth / 2.0;
		double startY = borderWidth + deltaHeight / 2.0;
		
		// Translating before scaling keeps the offset in pixels while only the paths are scaled.
		g2D.translate(startX, startY);
		g2D.scale(factor, factor);
	}

	private void paintNotYetPaintedStrokes() {
		for (int strokeNumber = Math.max(actualStrokeNumber - 1, 0); strokeNumber < kanjiStrokePathes.size(); strokeNumber++) {
			paintStroke(strokeNumber, Color.LIGHT_GRAY);
		}
	}

	private void paintAlreadyPaintedStrokes() {
		int strokeCount = actualStrokeNumber - 1;
		for (int strokeNumber = 0; strokeNumber < strokeCount; strokeNumber++) {
			paintStroke(strokeNumber, Color.BLACK);
		}
	}

	private void paintActualStroke() {
		int strokeNumber = actualStrokeNumber - 1;
		// Stroke numbers 0 and count plus one fall outside this range, so no red stroke is drawn
		// for them.
		if (strokeNumber >= 0 && strokeNumber < kanjiStrokePathes.size()) {
			if (actualStrokeProgress >= 1.0) {
				paintStroke(strokeNumber, Color.RED);
			}
			else {
				paintPartialStroke(strokeNumber, Color.RED, actualStrokeProgress);
			}
		}
	}

	private void paintStroke(int strokeNumber, Color color) {
		KanjiStrokePath kanjiStrokePath = kanjiStrokePathes.get(strokeNumber);
		checkStrokeNumbersAreTheSame(strokeNumber, kanjiStrokePath);
		paintPath(color, pathes2D.get(strokeNumber));
	}

	private void paintPartialStroke(int strokeNumber, Color color, double scaleFactor) {
		KanjiStrokePath kanjiStrokePath = kanjiStrokePathes.get(strokeNumber);
		checkStrokeNumbersAreTheSame(strokeNumber, kanjiStrokePath);
		Path2D.Double pathToPaint = partialPathes.get(strokeNumber).createPath(scaleFactor);
		paintPath(color, pathToPaint);
	}

	private void checkStrokeNumbersAreTheSame
			(int strokeNumber, KanjiStrokePath kanjiStrokePath) {
		// List position i must hold the stroke whose own number is i+1; a mismatch fails during
		// painting, and the message shows both numbers.
		int strokeNumberPlusOne = strokeNumber + 1;
		if (strokeNumberPlusOne != kanjiStrokePath.getStrokeNumber()) {
			throw new RuntimeException
					("Die Strichnummern weichen voneinander ab.\n" + "\tstrokeNumber                     : "
							+ strokeNumberPlusOne + "\n"
							+ "\tkanjiStrokePath.getStrokeNumber(): " + kanjiStrokePath.getStrokeNumber() + "\n"
							+ "\tkanjiStrokePath                  : " + kanjiStrokePath + "\n");
		}
	}

	private void paintPath(Color color, Path2D.Double pathToPaint) {
		g2D.setColor(color);
		g2D.draw(pathToPaint);
	}

}
