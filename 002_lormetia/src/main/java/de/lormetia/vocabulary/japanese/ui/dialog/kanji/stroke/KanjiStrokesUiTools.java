/*
 * Opens a dialog that animates the stroke order of one kanji, or tells the user when no stroke
 * paths are stored for it. showKanjiStrokes checks the stroke data first, and only then are the
 * paths fetched, wrapped in the controls panel and shown.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.stroke;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.PanelDialog;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokePath;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokes;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.util.List;

public class KanjiStrokesUiTools {
	
	private static final Dimension KANJI_STROKES_DIALOG_DIMENSION = new Dimension(750, 800);
	private static final int KANJI_STROKES_DIALOG_BORDER_WIDTH = 10;
	
	public static void showKanjiStrokes(String kanji, KanjiStrokes kanjiStrokes,
			Component parent, Point savedSize, Image icon) {
		if (kanjiStrokes.knowsPathesForKanji(kanji)) {
			reallyShowKanjiStrokes(kanji, kanjiStrokes, savedSize, icon);
		}
		else {
			GuiTools.informUser(parent, "Problem bei den Strichfolgen für das Kanji " + kanji,
					"Zum Kanji " + kanji + " sind keine Striche hinterlegt.");
		}
	}

	private static void reallyShowKanjiStrokes(String kanji, KanjiStrokes kanjiStrokes,
			Point savedSize, Image icon) {
		List<KanjiStrokePath> pathes = kanjiStrokes.getPathesByKanji(kanji);
		KanjiStrokeWithControlsPanel kanjiStrokeWithControlsPanel = new KanjiStrokeWithControlsPanel(pathes);
		kanjiStrokeWithControlsPanel.setBorderWidth(KANJI_STROKES_DIALOG_BORDER_WIDTH);
		// The stroke count in the title is the size of the path list the panel was built from.
		String title = "Darstellung der Strichfolgen des Kanji " + kanji + " (" + pathes.size() + " Striche)";
		PanelDialog kanjiStrokesDialog = new PanelDialog
				(kanjiStrokeWithControlsPanel.getPanel(), savedSize, icon, title, KANJI_STROKES_DIALOG_DIMENSION);
		// Called after the dialog is constructed, because the bindings read the panel's root pane,
		// and before setVisible.
		kanjiStrokeWithControlsPanel.keyBindings();
		kanjiStrokesDialog.setVisible(true);
	}

}
