/*
 * Builds the content shared by the modal and non-modal kanji detail windows and leaves the hosting
 * to them. The constructor renders the kanji large and creates the stroke-order panel only when
 * stroke paths are known for the character. It then assembles one BorderLayout panel with the data
 * in the center, the strokes to the east and the buttons at the bottom. The owning dialog is kept
 * for closing, for placing the vocabulary list at its location and as the parent of the kanji set
 * finder.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.detail;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.TextAreaSelection;
import de.lormetia.swing.ui.components.selections.tools.SelectionsHelper;
import de.lormetia.swing.ui.dialogs.base.AbstractDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanjiData;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.strokes.own.data.KanjiStrokes;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.display.KanjiGermanMeaningAndLesungenPanel;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.display.KanjiPanel;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.display.findlists.SetsWithKanjiFinder;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.stroke.KanjiStrokeWithControlsPanel;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.table.components.AllVocablesWithKanjiShower;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Der gemeinsame Inhalt des modalen und des nicht modalen Dialogs mit den Details zu einem Kanji:
 * das Kanji groß, seine Bedeutungen, Lesungen und weiteren Daten, die bisherigen Abfragen und,
 * falls bekannt, die Strichfolge.
 */
class KanjiDetailPanel {

	/**
	 * Preferred size of the stroke-order panel: 450 wide by 500 high.
	 */
	private static final Dimension STROKES_DIMENSION = new Dimension(450, 500);
	private static final int TEXT_MIN_WIDTH = 350;

	private final Kanji kanji;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	private final LongTimeProcessInformer informer;
	private final AbstractDialogBase usingDialog;

	private final KanjiPanel kanjiPanel;
	/** Null, wenn zum Kanji keine Striche hinterlegt sind. */
	private final KanjiStrokeWithControlsPanel strokesPanel;
	private final JPanel panel;

	KanjiDetailPanel(Kanji kanji, FumikoDataStructures dataStructures, FumikoUiObjects uiObjects,
			LongTimeProcessInformer informer, AbstractDialogBase usingDialog) {
		this.kanji = kanji;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.informer = informer;
		this.usingDialog = usingDialog;
		kanjiPanel = new KanjiPanel();
		kanjiPanel.setBiggerFontSize(200);
		kanjiPanel.showKanji(kanji);
		// strokesPanel must be set before fillPanel runs, because fillPanel checks it to decide
		// whether the east column with the stroke order exists.
		strokesPanel = createStrokesPanel();
		panel = new JPanel();
		fillPanel();
	}

	private KanjiStrokeWithControlsPanel createStrokesPanel() {
		KanjiStrokes kanjiStrokes = dataStructures.getKanjiStrokes();
		String character = kanji.getCharacter();
		// Only characters with stored stroke paths get a panel; for all others the method returns
		// null, and fillPanel and keyBindings test for that null.
		if (kanjiStrokes.knowsPathesForKanji(character)) {
			KanjiStrokeWithControlsPanel strokes = new KanjiStrokeWithControlsPanel(
					kanjiStrokes.getPathesByKanji(character));
			strokes.setPreferredSize(STROKES_DIMENSION);
			return strokes;
		}
		return null;
	}

	private void fillPanel() {
		panel.setLayout(new BorderLayout());
		panel.add(createDataPart(), BorderLayout.CENTER);
		if (null != strokesPanel) {
			JPanel strokesPart = new JPanel();
			strokesPart.setLayout(new BorderLayout());
			GuiTools.createBlueTitle("Strichfolge:", strokesPart);
			strokesPart.add(strokesPanel.getPanel(), BorderLayout.CENTER);
			panel.add(strokesPart, BorderLayout.EAST);
		}
		panel.add(createButtonsPart(), BorderLayout.SOUTH);
	}

	private Component createDataPart() {
		JPanel dataPart = new JPanel();
		dataPart.setLayout(new BorderLayout());
		dataPart.add(kanjiPanel.getPanel(), BorderLayout.CENTER);
		// The text column sits east of the big kanji inside the center part, so a window with
		// strokes reads kanji, then text, then stroke order from left to right.
		dataPart.add(createTextDataPart(), BorderLayout.EAST);
		return dataPart;
	}

	private Component createTextDataPart() {
		JPanel textPart = new JPanel();
		textPart.setLayout(new VerticalLayout(0, 3));
		GuiTools.createBlueTitle("Daten zum Kanji " + kanji.getCharacter() + ":", textPart);
		textPart.add(new KanjiGermanMeaningAndLesungenPanel(kanji).getPanel());
		// Shows the kanji spelling of the example word, followed by its hiragana spelling in
		// parentheses.
		textPart.add(createViewer("Beispielwort", kanji.getNormalKanjiHiraganaWord() + " ("
				+ kanji.getNormalHiraganaWord() + ")"));
		// Reads as "Nummer n auf Seite p", with the number and page taken from the kanji.
		textPart.add(createViewer("Im Kanji- und Kana-Buch", "Nummer "
				+ kanji.getNumberInKanjiAndKanaBook() + " auf Seite " + kanji.getPageNumberInKanjiAndKanaBook()));
		textPart.add(createViewer("Bisherige Abfragen", createTestsText()));
		// Das leere Label hält die Daten mindestens so breit, dass die Texte nicht umbrechen.
		JLabel dummyWidthLabel = new JLabel("");
		dummyWidthLabel.setPreferredSize(new Dimension(TEXT_MIN_WIDTH, 0));
		textPart.add(dummyWidthLabel);
		return textPart;
	}

	private String createTestsText() {
		InternalAdditionalKanjiData data = dataStructures.getInternalKanjiDataRequester()
				.getInternalDataForKanji(kanji);
		// A kanji with a test count of zero gets a fixed text instead of counts, a last test date
		// and a results list that would say nothing.
		if (data.getTestCount() == 0) {
			return "noch nie abgefragt";
		}
		// For example, 12 tests with 9 correct give "12 mal abgefragt, davon 9 mal richtig",
		// followed by one line with the last test date and one with the stored string of the last
		// ten results.
		return NumberString.taupu(data.getTestCount()) + " mal abgefragt, davon "
				+ NumberString.taupu(data.getCorrectTestCount()) + " mal richtig\n"
				+ "zuletzt abgefragt am " + data.getLastTestDate() + "\n"
				+ "letzte Abfragen: " + data.getLastTenTestResultsAsStorageString();
	}

	/**
	 * Each call creates a new viewer set up by SelectionsHelper, so every row is independent; the
	 * title becomes the viewer's label.
	 */
	private static Component createViewer(String title, String text) {
		TextAreaSelection selection = new TextAreaSelection(title);
		SelectionsHelper.initSelectionAsViewer(selection);
		selection.setText(text);
		return selection.getPanel();
	}

	private Component createButtonsPart() {
		JPanel buttonsPart = new JPanel();
		buttonsPart.setLayout(new BorderLayout());
		JPanel leftPart = new JPanel();
		leftPart.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));
		leftPart.add(createButton("Vokabeln mit dem Kanji anzeigen", () -> showVocablesWithKanji()));
		leftPart.add(createButton("Kanji-Mengen mit dem Kanji anzeigen", () -> showKanjiSetsWithKanji()));
		buttonsPart.add(leftPart, BorderLayout.WEST);
		// The quit button calls closeDialog on the owner, so the same code closes either the modal
		// dialog or the non-modal frame.
		buttonsPart.add(createButton("Beenden", () -> usingDialog.closeDialog()), BorderLayout.EAST);
		return buttonsPart;
	}

	private static JButton createButton(String text, Runnable action) {
		JButton button = new JButton(text);
		button.addActionListener(e -> action.run());
		return button;
	}

	private void showVocablesWithKanji() {
		// Each click creates a new shower placed at the owner's location at that moment, so moving
		// the window moves where the list appears.
		new AllVocablesWithKanjiShower(dataStructures, uiObjects, usingDialog.getLocation(), informer)
				.showKanji(kanji);
	}

	private void showKanjiSetsWithKanji() {
		// The finder gets the owner's window as its parent component.
		new SetsWithKanjiFinder(dataStructures, usingDialog.getWindowAsComponent()).findKanjiSetsWithKanji(kanji);
	}

	/**
	 * Erst aufzurufen, wenn das Panel im Fenster steckt, die Tasten der Strichfolge brauchen
	 * dessen RootPane.
	 */
	void keyBindings() {
		// Without stroke paths there is no stroke panel, so there is nothing to bind.
		if (null != strokesPanel) {
			strokesPanel.keyBindings();
		}
	}

	JPanel getPanel() {
		return panel;
	}

}
