/*
 * Opens a non-modal window with every Katakana constant in a sortable JTable, whose
 * KatakanaTableModel reads that list and the shared data structures. The constructor takes the
 * title from the test statistics, creates the model and renderer, sets up the table in initTable
 * and only then lets fillDialog build the layout. Font and colour buttons act on the renderer and
 * then redo the row height and repaint. Clicking a cell in the button column shows the stored test
 * data of that kana in a message.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kana;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.swing.ui.tables.ButtonColumn;
import de.lormetia.vocabulary.japanese.common.data.InternalAdditionalKanaData;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.table.katakana.KatakanaTableModel;
import de.lormetia.vocabulary.japanese.ui.dialog.table.katakana.KatakanaTableRenderer;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.lister.VocabularyListerDialog;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Zeigt alle Katakana mit den Daten ihrer bisherigen Abfragen in einer sortierbaren Tabelle.
 */
public class KatakanaTableDialog extends NonModalFrameDialogBase {

	private static final Dimension DIALOG_DIMENSION = new Dimension(1500, 1000);
	/**
	 * Pure blue text on a light bluish background, handed to the renderer when it is created.
	 */
	private static final Color TABLE_FOREGROUND = new Color(0, 0, 255);
	private static final Color TABLE_BACKGROUND = new Color(240, 240, 255);
	private static final float DEFAULT_FONT_SIZE = 15.0F;

	/** Die Überschriften der Spalten des KatakanaTableModel. */
	private static final List<String> COLUMN_NAMES = CollectionsHelper.buildListFrom("Nr.", "Katakana",
			"Hepburn", "Unterart", "abgefragt", "richtig", "falsch", "zuletzt abgefragt", "zuletzt richtig",
			"letzte zehn Abfragen", "Details");
	private static final int LAST_TEN_TESTS_COLUMN = 9;
	private static final int DETAILS_COLUMN = 10;

	private final List<Katakana> katakanaList;
	private final FumikoDataStructures dataStructures;

	private final JTable table;
	private final KatakanaTableModel tableModel;
	private final KatakanaTableRenderer tableRenderer;

	public KatakanaTableDialog(FumikoDataStructures dataStructures, FumikoUiObjects uiObjects) {
		// The super call has to come first, before katakanaList exists, so the title gets its own
		// list from Katakana.values().
		super(uiObjects.getGuiLocation(), uiObjects.getProgramImage(),
				VocabularyTrainerUiTools.generateTitleWithKatakanaTestSuccesss(
						CollectionsHelper.arrayToList(Katakana.values()), "Die Katakana", dataStructures),
				DIALOG_DIMENSION);
		addEscapeBehaviour();
		this.dataStructures = dataStructures;
		katakanaList = CollectionsHelper.arrayToList(Katakana.values());
		table = new JTable();
		tableModel = new KatakanaTableModel(katakanaList, dataStructures);
		tableRenderer = new KatakanaTableRenderer(TABLE_FOREGROUND, TABLE_BACKGROUND);
		initTable();
		fillDialog();
	}

	private void initTable() {
		table.setModel(tableModel);
		// All eleven headers are set by index, so the model must offer at least eleven columns or
		// getColumn fails.
		for (int column = 0; column < COLUMN_NAMES.size(); column++) {
			table.getColumnModel().getColumn(column).setHeaderValue(COLUMN_NAMES.get(column));
		}
		tableRenderer.setFontSize(DEFAULT_FONT_SIZE);
		// Bound to Object, so it is used for each column whose class has no more specific JTable
		// default renderer.
		table.setDefaultRenderer(Object.class, tableRenderer);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The row height depends on the font set just before, so these two calls must keep this
		// order.
		tableRenderer.initRowHeightOfTable(table);
		// With reordering off, the headers and the index constants keep matching the columns on
		// screen.
		table.getTableHeader().setReorderingAllowed(false);
		// The row number it gets indexes katakanaList, the list the model was built on.
		new ButtonColumn(table, row -> showDetails(katakanaList.get(row)), DETAILS_COLUMN);
		TableRowSorter<TableModel> sorter = new TableRowSorter<>(tableModel);
		// Only the last-ten-results column sorts with a custom comparator. The rest use
		// TableRowSorter's default ordering.
		sorter.setComparator(LAST_TEN_TESTS_COLUMN, VocabularyListerDialog.createLastTenTestResultsSorter());
		table.setRowSorter(sorter);
	}

	private void showDetails(Katakana katakana) {
		InternalAdditionalKanaData internalData =
				dataStructures.getInternalKanaDataRequester().getInternalDataForKatakana(katakana);
		// Character, Hepburn and subtype, an empty line, then the stored data in text form.
		String details = "Katakana: " + katakana.getCharacter() + "\n"
				+ "Hepburn: " + katakana.getHepburn() + "\n"
				+ "Unterart: " + katakana.getSubType().getDescription() + "\n\n"
				+ internalData.toNiceString(0);
		GuiTools.informUser(getWindowAsComponent(), "Details zum Katakana " + katakana.getCharacter(), details);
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
		// Buttons line up from the left with a 3-pixel gap and no vertical gap.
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
			// The renderer change runs first, the row height is then recomputed from the possibly
			// new font size, and the repaint shows the result immediately.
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
