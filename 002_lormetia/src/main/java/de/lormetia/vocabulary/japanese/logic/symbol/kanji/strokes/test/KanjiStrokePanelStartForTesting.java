/*
 * Builds the stroke table for all kanji, looks up the strokes of one fixed kanji and shows them on
 * a small stroke panel in its own window, for checking by eye. Data flows from the generator's
 * code-point map into KanjiStrokes, then into the panel, which is configured on the main thread
 * before the frame is built on the Swing event thread.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.test;

import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.KanjiStrokesDataStructureGenerator;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokePath;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokes;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.stroke.KanjiStrokePanel;

import java.awt.Dimension;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class KanjiStrokePanelStartForTesting {

	public static void main(String[] args) {
		KanjiStrokesDataStructureGenerator generator = new KanjiStrokesDataStructureGenerator();
		// generate() has to run before getKanjiStrokesByCodePoint(), which hands out what it
		// produced.
		generator.generate();
		
		Map<Integer, List<KanjiStrokePath>> kanjiStrokesByCodePoint = generator.getKanjiStrokesByCodePoint();
		
		KanjiStrokes kanjiStrokes = new KanjiStrokes(kanjiStrokesByCodePoint);
		
		String kanji = "漢";
		// If no strokes are stored for the kanji, the program prints a message and ends before any
		// window is created.
		if (!kanjiStrokes.knowsPathesForKanji(kanji)) {
			System.out.println("Zum Kanji " + kanji + " sind keine Striche hinterlegt.");
			return;
		}
		
		List<KanjiStrokePath> pathes = kanjiStrokes.getPathesByKanji(kanji);
		
		KanjiStrokePanel panel = new KanjiStrokePanel(pathes);
		// At 109 by 109 pixels this is the same size that Path2DViewerForTesting uses.
		int w = 109;
		int h = 109;
		panel.setPreferredSize(new Dimension(w, h));
		int borderWidth = 0;
		panel.setBorderWidth(borderWidth);
		// Preselects stroke 5; what that number selects is up to the panel.
		int strokeNumber = 5;
		panel.setActualStrokeNumber(strokeNumber);
		
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame(kanji);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setContentPane(panel);
			frame.pack();
			frame.setLocationByPlatform(true);
			frame.setVisible(true);
		});
	}
}
