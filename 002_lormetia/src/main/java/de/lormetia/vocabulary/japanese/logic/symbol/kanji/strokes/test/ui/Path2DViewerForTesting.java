package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.test.ui;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A Swing panel that draws one Path2D with a 3 pixel antialiased line with round caps and joins,
 * plus a static helper that opens it in its own frame. The path is drawn in its own coordinates
 * without scaling, so only the part inside the 109 by 109 preferred area is seen at first.
 */
public class Path2DViewerForTesting extends JPanel {

	private static final long serialVersionUID = 1L;

	private final Path2D.Double path;

	public Path2DViewerForTesting(Path2D.Double path) {
		this.path = path;
		// Matches the 109 by 109 size used by the stroke panel launcher.
		setPreferredSize(new Dimension(109, 109));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Hints and stroke are set on a copy, so they do not carry over to other painting; the
		// finally block disposes the copy even if drawing throws.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			BasicStroke stroke = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
			g2.setStroke(stroke);
			g2.draw(path);
		} finally {
			g2.dispose();
		}
	}

	/**
	 * Returns at once; the frame is built later on the event thread, and closing it ends the JVM.
	 */
	public static void show(Path2D.Double path) {
		SwingUtilities.invokeLater(() -> {
			JFrame f = new JFrame("Path2D");
			f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			f.setContentPane(new Path2DViewerForTesting(path));
			f.pack();
			f.setLocationByPlatform(true);
			f.setVisible(true);
		});
	}
}
