/*
 * Shows kanji in a sortable JTable that allows one selected row, backed by a KanjiTableModel and
 * drawn by a single KanjiTableRenderer. initTable() relabels the model's columns, installs the
 * renderer, turns the Vokabeln and Details columns into button columns, and adds a row sorter with
 * its own comparator for the column of the last ten tests. The font and color buttons change the
 * shared renderer, then recompute the row height and repaint, because the renderer holds that
 * display state.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.table;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.swing.ui.tables.ButtonColumn;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.detail.KanjiDetailFrame;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.table.components.AllVocablesWithKanjiShower;
import de.lormetia.vocabulary.japanese.ui.dialog.table.kanji.KanjiTableModel;
import de.lormetia.vocabulary.japanese.ui.dialog.table.kanji.KanjiTableRenderer;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.lister.VocabularyListerDialog;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Zeigt Kanji mit ihren Daten und denen ihrer bisherigen Abfragen in einer sortierbaren Tabelle;
 * zu jedem Kanji lassen sich die Vokabeln mit dem Kanji und die Details anzeigen.
 */
public class KanjiTableDialog extends NonModalFrameDialogBase {

	private static final Dimension DIALOG_DIMENSION = new Dimension(1500, 1000);
	/**
	 * Default text and background colors handed to the renderer.
	 */
	private static final Color TABLE_FOREGROUND = new Color(0, 0, 255);
	private static final Color TABLE_BACKGROUND = new Color(240, 240, 255);
	private static final float DEFAULT_FONT_SIZE = 15.0F;

	/** Die Überschriften der Spalten des KanjiTableModel ohne die Nummer im handschriftlichen Heft. */
	private static final List<String> COLUMN_NAMES = CollectionsHelper.buildListFrom("Nr.", "Kanji",
			"deutsche Bedeutungen", "Beispielwort", "in Hiragana", "Nr. im Buch", "Seite im Buch",
			"ON-Lesungen", "kun-Lesungen", "Vokabeln", "zuerst gesehen", "abgefragt", "richtig", "falsch",
			"zuletzt abgefragt", "zuletzt richtig", "letzte zehn Abfragen", "Details");
	/** Die Spalte, vor der das Modell die Nummer im handschriftlichen Heft einfügt. */
	private static final int HANDWRITTEN_NUMBER_COLUMN = 7;
	private static final String HANDWRITTEN_NUMBER_COLUMN_NAME = "Nr. im Heft";

	private final List<Kanji> kanjiList;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	private final LongTimeProcessInformer informer;

	private final JTable table;
	private final KanjiTableModel tableModel;
	private final KanjiTableRenderer tableRenderer;

	/** Zeigt alle Kanji. */
	public KanjiTableDialog(FumikoDataStructures dataStructures, FumikoUiObjects uiObjects,
			LongTimeProcessInformer informer, Point parentLocation) {
		// Shows every kanji under a fixed title.
		this(Kanji.getAllKanjiAsList(), dataStructures, uiObjects, informer, "Die Kanji", parentLocation);
	}

	public KanjiTableDialog(List<Kanji> kanjiList, FumikoDataStructures dataStructures,
			FumikoUiObjects uiObjects, LongTimeProcessInformer informer, String title, Point parentLocation) {
		// The window title combines the given title with the test success of the listed kanji.
		super(parentLocation, uiObjects.getProgramImage(),
				VocabularyTrainerUiTools.generateTitleWithKanjiTestSuccesss(kanjiList, title, dataStructures),
				DIALOG_DIMENSION);
		addEscapeBehaviour();
		this.kanjiList = kanjiList;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.informer = informer;
		table = new JTable();
		tableModel = new KanjiTableModel(kanjiList, dataStructures);
		tableRenderer = new KanjiTableRenderer(TABLE_FOREGROUND, TABLE_BACKGROUND);
		initTable();
		fillDialog();
	}

	private void initTable() {
		table.setModel(tableModel);
		List<String> columnNames = createColumnNames();
		// Headers are set by position, so the loop assumes the model has at least as many columns,
		// in this order; with the handwritten number enabled there are 19 names, and Nr. im Heft
		// is column 7, just before ON-Lesungen.
		for (int column = 0; column < columnNames.size(); column++) {
			table.getColumnModel().getColumn(column).setHeaderValue(columnNames.get(column));
		}
		tableRenderer.setFontSize(DEFAULT_FONT_SIZE);
		table.setDefaultRenderer(Object.class, tableRenderer);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The row height is taken from the renderer's current font, so it must follow setFontSize.
		tableRenderer.initRowHeightOfTable(table);
		table.getTableHeader().setReorderingAllowed(false);
		// Looked up by name, so the indices shift when the extra column is present: Vokabeln is 9
		// without it and 10 with it.
		int vocablesColumn = columnNames.indexOf("Vokabeln");
		int detailsColumn = columnNames.indexOf("Details");
		// The row number reported by the button column picks the kanji from kanjiList by position.
		new ButtonColumn(table, row -> showVocablesWithKanji(kanjiList.get(row)), vocablesColumn);
		new ButtonColumn(table, row -> showDetails(kanjiList.get(row)), detailsColumn);
		// Every column sorts by default except the last-ten-tests column, which uses the
		// comparator from VocabularyListerDialog.
		TableRowSorter<TableModel> sorter = new TableRowSorter<>(tableModel);
		sorter.setComparator(columnNames.indexOf("letzte zehn Abfragen"),
				VocabularyListerDialog.createLastTenTestResultsSorter());
		table.setRowSorter(sorter);
	}

	/** Die Überschriften passend dazu, ob das Modell die Nummer im handschriftlichen Heft zeigt. */
	private List<String> createColumnNames() {
		List<String> columnNames = new ArrayList<>(COLUMN_NAMES);
		// The model inserts the handwritten-number column only under this same option, so names
		// and columns stay aligned.
		if (dataStructures.getOptions().isShowKanjiNumberInMyHandwrittenKanjiNotebooks()) {
			columnNames.add(HANDWRITTEN_NUMBER_COLUMN, HANDWRITTEN_NUMBER_COLUMN_NAME);
		}
		return columnNames;
	}

	private void showVocablesWithKanji(Kanji kanji) {
		// Each click opens a new shower at this dialog's location.
		new AllVocablesWithKanjiShower(dataStructures, uiObjects, getLocation(), informer).showKanji(kanji);
	}

	private void showDetails(Kanji kanji) {
		new KanjiDetailFrame(kanji, dataStructures, uiObjects, informer, getLocation()).setVisible(true);
	}

	@Override
	protected void populateDialog() {
		add(GuiTools.createScrollPane(table), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
	}

	private Component createButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createFontSizeAndColorButtonsPart(), BorderLayout.WEST);
		panel.add(createQuitButton(), BorderLayout.EAST);
		return panel;
	}

	private Component createFontSizeAndColorButtonsPart() {
		JPanel panel = new JPanel();
		// Left-aligned row of buttons, 3 pixels apart horizontally and with no vertical gap.
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));
		panel.add(createButton("-", () -> tableRenderer.decreaseFontSize()));
		panel.add(createButton("+", () -> tableRenderer.increaseFontSize()));
		panel.add(createButton("toggle Vordergrundfarbe",
				() -> tableRenderer.toggleColorForegroundDependingOnLastSuccess()));
		panel.add(createButton("toggle Hintergrundfarbe",
				() -> tableRenderer.toggleColorBackgroundDependingOnLastSuccess()));
		return panel;
	}

	/** Nach der Änderung am Renderer werden Zeilenhöhe und Tabelle erneuert. */
	private JButton createButton(String text, Runnable rendererChange) {
		JButton button = new JButton(text);
		button.addActionListener(e -> {
			rendererChange.run();
			tableRenderer.initRowHeightOfTable(table);
			table.repaint();
		});
		return button;
	}

	private Component createQuitButton() {
		JButton quitButton = new JButton("Beenden");
		quitButton.addActionListener(e -> closeDialog());
		return quitButton;
	}
}
