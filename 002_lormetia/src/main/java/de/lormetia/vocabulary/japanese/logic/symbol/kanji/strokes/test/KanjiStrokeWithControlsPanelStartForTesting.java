/*
 * Runs the same lookup as the plain panel launcher, but uses the stroke panel with controls in a
 * larger window with a 2 pixel border. A layout helper is set up before anything else. The
 * controls panel is not added itself: its Swing component comes from getPanel(), and keyBindings()
 * is called once that component is the content pane, before pack and show.
 */
package de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.test;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.KanjiStrokesDataStructureGenerator;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokePath;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokes;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.stroke.KanjiStrokeWithControlsPanel;

import java.awt.Dimension;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class KanjiStrokeWithControlsPanelStartForTesting {

	public static void main(String[] args) {
		// Called before any component is created here.
		GuiTools.setNiceLayoutManager();
		
		KanjiStrokesDataStructureGenerator generator = new KanjiStrokesDataStructureGenerator();
		generator.generate();
		
		Map<Integer, List<KanjiStrokePath>> kanjiStrokesByCodePoint = generator.getKanjiStrokesByCodePoint();
		
		KanjiStrokes kanjiStrokes = new KanjiStrokes(kanjiStrokesByCodePoint);
		
		String kanji = "漢";
		if (!kanjiStrokes.knowsPathesForKanji(kanji)) {
			System.out.println("Zum Kanji " + kanji + " sind keine Striche hinterlegt.");
			return;
		}
		
		List<KanjiStrokePath> pathes = kanjiStrokes.getPathesByKanji(kanji);
		
		// The panel gets every stroke path of the kanji; the preselected stroke number below is
		// applied to it.
		KanjiStrokeWithControlsPanel panel = new KanjiStrokeWithControlsPanel(pathes);
		int w = 750;
		int h = 800;
		panel.setPreferredSize(new Dimension(w, h));
		int borderWidth = 2;
		panel.setBorderWidth(borderWidth);
		int strokeNumber = 5;
		panel.setActualStrokeNumber(strokeNumber);
		
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame(kanji);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			// getPanel() supplies the component that is actually shown; keyBindings() follows
			// directly, while the frame is still unpacked and invisible.
			frame.setContentPane(panel.getPanel());
			panel.keyBindings();
			frame.pack();
			frame.setLocationByPlatform(true);
			frame.setVisible(true);
		});
	}
}
