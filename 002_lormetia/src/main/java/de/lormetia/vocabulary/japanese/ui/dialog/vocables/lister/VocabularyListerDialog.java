/*
 * Shows a list of vocables as a sortable, single-selection table in a non-modal frame, with
 * buttons for font size, colouring by results, a kanji test and switching to other views. The
 * constructor may first reorder the list by the configured shuffle type. It then builds the table
 * (model, column model, renderer, button columns, row sorter) and its scroll pane before the
 * dialog content is laid out. One vocables list backs the table model, the per-row button
 * callbacks and the kanji extraction. The shared renderer holds the font size and colour state,
 * and each font or colour action changes it and then repaints.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.lister;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;
import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.swing.ui.tables.ButtonColumn;
import de.lormetia.vocabulary.japanese.common.data.VocablesShuffleType;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.tools.VocableListShuffler;
import de.lormetia.vocabulary.japanese.tools.VocabularyTools;
import de.lormetia.vocabulary.japanese.ui.components.button.OtherViewButtonPanel;
import de.lormetia.vocabulary.japanese.ui.components.button.ViewButtonPressedReactor;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjitest.KanjiTester;
import de.lormetia.vocabulary.japanese.ui.dialog.table.vocable.VocableTableColumnModel;
import de.lormetia.vocabulary.japanese.ui.dialog.table.vocable.VocableTableModel;
import de.lormetia.vocabulary.japanese.ui.dialog.table.vocable.VocableTableRenderer;
import de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.VocableWithInternaViewer;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class VocabularyListerDialog extends NonModalFrameDialogBase implements ViewButtonPressedReactor {

	private static final Dimension DIALOG_DIMENSION = new Dimension(1500, 1000);
	private static final Color TABLE_FOREGROUND = new Color(0, 0, 255);
	private static final Color TABLE_BACKGROUND = new Color(240, 240, 255);

	private static final float DEFAULT_FONT_SIZE = 15.0F;
	/**
	 * Row order of the table: either the shuffled list or the list as passed in. The model and the
	 * button callbacks both index into it.
	 */
	private final List<Vocable> vocables;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	
	private final JTable table;
	private final VocableTableModel tableModel;
	/**
	 * One renderer instance is shared by every cell and holds the current font size and colour
	 * toggles, so changing it affects the whole table.
	 */
	private final VocableTableRenderer tableRenderer;
	private JScrollPane scrollPane;
	
	private final JButton increaseFontSizeButton;
	private final JButton standardFontSizeButton;
	private final JButton decreaseFontSizeButton;
	private final OtherViewButtonPanel otherViewPanel;

	public VocabularyListerDialog(List<Vocable> vocables, String vocabularyListFileName, FumikoDataStructures dataStructures, FumikoUiObjects uiObjects, Point point, LongTimeProcessInformer pointInformer) {
		// The title is built from the list before any shuffling; only its size and contents matter
		// for the title, not its order.
		super(point, 
				uiObjects.getProgramImage(), 
				createDialogTitle(vocables, vocabularyListFileName, dataStructures), 
				DIALOG_DIMENSION);
		addEscapeBehaviour();
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		Options options = dataStructures.getOptions();
		// Shuffling happens before the table model is created, so the model sees the final order.
		if (options.isUseVocablesShuffleTypeForShowingListsAndSheetsToo()) {
			VocablesShuffleType shuffleType = options.getVocablesShuffleType();
			VocableListShuffler shuffler = new VocableListShuffler(vocables, shuffleType, dataStructures);
			shuffler.shuffle();
			this.vocables = shuffler.getVocables();
		} else {
			this.vocables = vocables;
		}
		table = new JTable();
		tableModel = new VocableTableModel(this.vocables, dataStructures);
		tableRenderer = new VocableTableRenderer(TABLE_FOREGROUND, TABLE_BACKGROUND);
		increaseFontSizeButton = new JButton();
		standardFontSizeButton = new JButton();
		decreaseFontSizeButton = new JButton();
		// The panel is built from the constructor's list argument and gets this dialog as its
		// reactor, so otherViewOpened is called back on it.
		otherViewPanel = new OtherViewButtonPanel(vocables, this, vocabularyListFileName, dataStructures, uiObjects, pointInformer);
		otherViewPanel.disableListenDarstellungButton();

		// init must come first because populateDialog adds scrollPane, which only initScrollPane
		// creates.
		init();
		fillDialog();
	}

	private static String createDialogTitle(List<Vocable> vocables, String vocabularyListFileName, FumikoDataStructures dataStructures) {
		// The list size is formatted by NumberString.taupu and embedded in the title text, which
		// is then extended with the test-success information.
		String listElementsString = NumberString.taupu(vocables.size());
		String tableTitle = "Liste mit den " + listElementsString + " Vokabeln aus " + vocabularyListFileName;
		return VocabularyTrainerUiTools.generateTitleWithVocabularyTestSuccesss(vocables, tableTitle, dataStructures);
	}
	
	private void init() {
		initTable();
		initScrollPane();
	}

	/**
	 * Order matters: the renderer's font size is set in initTableRenderer before setTableRowHight
	 * derives the row height from it.
	 */
	private void initTable() {
		initTableModel();
		initTableColumnModel();
		initTableRenderer();
		setTableSelectionMode();
		setTableRowHight();
		switchReorderingOfTableColumnsOff();
		initTableButtonEditorAndRenderer();
		initTableSorter();
	}

	private void initTableModel() {
		table.setModel(tableModel);
	}

	private void initTableColumnModel() {
		Options options = dataStructures.getOptions();
		table.setColumnModel(new VocableTableColumnModel(options));
	}

	private void initTableRenderer() {
		tableRenderer.setFontSize(DEFAULT_FONT_SIZE);
		table.setDefaultRenderer(Object.class, tableRenderer);
	}

	private void setTableSelectionMode() {
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	private void setTableRowHight() {
		tableRenderer.initRowHeightOfTable(table);
	}
	
	/**
	 * Column indices are hard-coded for the button columns and the sorter, so user reordering of
	 * columns is turned off.
	 */
	private void switchReorderingOfTableColumnsOff() {
		table.getTableHeader ().setReorderingAllowed (false);
	}

	private void initTableButtonEditorAndRenderer() {
		// The lambda receives a row index i, which the callbacks use to look up the vocable in
		// vocables.
		new ButtonColumn(table, i -> reactOnPlayMp3ButtonClick(i), 6);
		new ButtonColumn(table, i -> reactOnShowInterna(i), 17);
	}

	private void reactOnPlayMp3ButtonClick(int i) {
		// Throws IndexOutOfBoundsException if i is outside the list.
		Vocable vocable = vocables.get(i);
		VocabularyTools.playMp3(vocable.getMp3());
	}
	
	private void reactOnShowInterna(int i) {
		Vocable vocable = vocables.get(i);
		// The viewer opens at this dialog's current screen location.
		VocableWithInternaViewer viewer = new VocableWithInternaViewer(vocable, dataStructures,
				uiObjects, getLocation());
		viewer.setVisible(true);
	}
	
	private void initTableSorter() {
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tableModel);
		Comparator<String> comparator = createLastTenTestResultsSorter();
		// Only column 16 gets the custom comparator; other columns use the sorter's default
		// ordering.
		sorter.setComparator(16, comparator);
		table.setRowSorter(sorter);
	}

	/**
	 * Sorts results with more successes ('+') first, then those with fewer failures ('-'),
	 * then by the position of the last failure.
	 */
	public static Comparator<String> createLastTenTestResultsSorter() {
		// Example with the same counts: left "+-+" and right "-++" each have two '+' and one '-'.
		// The last '-' is at index 1 versus 0, so compare returns 1 and right sorts first. A
		// string with no '-' gives lastIndexOf -1 and so sorts before one with a '-'.
		return new Comparator<String>() {
			@Override
			public int compare(String left, String right) {
				int leftPlusCount = Text.countPartInString(left, "+");
				int rightPlusCount = Text.countPartInString(right, "+");
				if (leftPlusCount != rightPlusCount) {
					// More '+' sorts first: left "++-" (2) against right "+--" (1) gives 1 - 2 =
					// -1, so left comes first.
					return rightPlusCount - leftPlusCount;
				}
				int leftMinusCount = Text.countPartInString(left, "-");
				int rightMinusCount = Text.countPartInString(right, "-");
				if (leftMinusCount != rightMinusCount) {
					// Fewer '-' sorts first, ascending by count.
					return leftMinusCount - rightMinusCount;
				}				
				int leftLastMinus = left.lastIndexOf("-");
				int rightLastMinus = right.lastIndexOf("-");
				return leftLastMinus - rightLastMinus;
			}
		};		
	}
	
	@SuppressWarnings("unused")
	private Comparator<Object> createDateSorter() {
		return new Comparator<Object>() {
			@Override
			public int compare(Object left, Object right) {
				// Both values are converted with toString and parsed as ImmutualDate, so the cell
				// text must be in a form that ImmutualDate accepts.
				String leftString = left.toString();
				String rightString = right.toString();
				ImmutualDate leftAsDate = new ImmutualDate(leftString);
				ImmutualDate rightAsDate = new ImmutualDate(rightString);
				return leftAsDate.compareTo(rightAsDate);
			}
		};		
	}

	private void initScrollPane() {
		scrollPane = GuiTools.createScrollPane(table);		
	}

	@Override
	protected void populateDialog() {
		initElements();
		add(createCenterPart(), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
		// Moves the scroll pane back to its minimum after the content is added, so the view starts
		// at the top of the table.
		GuiTools.scrollScrollbarToMinimumLater(scrollPane);
	}

	private void initElements() {
		initIncreaseFontSizeButton();
		initStandardFontSizeButton();
		initDecreaseFontSizeButton();
	}

	private void initIncreaseFontSizeButton() {
		increaseFontSizeButton.setText("+");
		increaseFontSizeButton.addActionListener(e -> increaseFontSize());
	}

	private void increaseFontSize() {
		tableRenderer.increaseFontSize();
		// The row height is recalculated after every font change so the rows fit the new text
		// size; repaint then redraws the cells with the renderer's new state.
		tableRenderer.initRowHeightOfTable(table);
		table.repaint();
	}

	private void initStandardFontSizeButton() {
		// The label shows the same constant that initTableRenderer and standardFontSize use,
		// formatted with two decimal places.
		String defaultSizeString = NumberString.twoDecimalPlaces(DEFAULT_FONT_SIZE);
		String text = "default size (" + defaultSizeString + ")";
		standardFontSizeButton.setText(text);
		standardFontSizeButton.addActionListener(e -> standardFontSize());
	}

	private void standardFontSize() {
		// Resets the renderer to the starting size rather than stepping it, so any number of
		// earlier increases or decreases are undone at once.
		tableRenderer.setFontSize(DEFAULT_FONT_SIZE);
		tableRenderer.initRowHeightOfTable(table);
		table.repaint();
	}

	private void initDecreaseFontSizeButton() {
		decreaseFontSizeButton.setText("-");
		decreaseFontSizeButton.addActionListener(e -> decreaseFontSize());
	}

	private void decreaseFontSize() {
		tableRenderer.decreaseFontSize();
		tableRenderer.initRowHeightOfTable(table);
		table.repaint();
	}

	private Component createCenterPart() {
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(scrollPane, BorderLayout.CENTER);		
		return centerPanel;
	}

	private Component createButtonsPart() {
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BorderLayout());
		// West holds the font, colour and kanji-test controls, the centre holds the other-view
		// buttons, and the east holds the quit button.
		buttonsPanel.add(createFontSizeColorButtonsAndKanjiTestPart(), BorderLayout.WEST);
		buttonsPanel.add(GuiTools.centerHorizontal(otherViewPanel.getPanel()), BorderLayout.CENTER);
		buttonsPanel.add(createQuitButton(), BorderLayout.EAST);
		return buttonsPanel;
	}

	private Component createFontSizeColorButtonsAndKanjiTestPart() {
		JPanel fontSizeColorAndKanjiTestButtonsPart = new JPanel();
		fontSizeColorAndKanjiTestButtonsPart.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));
		fontSizeColorAndKanjiTestButtonsPart.add(createFontSizeButtonsPart());
		fontSizeColorAndKanjiTestButtonsPart.add(createColorButtonsPart());
		// Adds 50 pixels of space to the left of the kanji test button, setting it apart from the
		// font and colour buttons.
		Component kanjiTestButtonWithSpace = GuiTools.addLeftSpace(createKanjiTestButton(), 50);
		fontSizeColorAndKanjiTestButtonsPart.add(kanjiTestButtonWithSpace);
		return fontSizeColorAndKanjiTestButtonsPart;
	}

	private Component createFontSizeButtonsPart() {
		JPanel fontSizeButtonsPart = new JPanel();
		fontSizeButtonsPart.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));
		fontSizeButtonsPart.add(decreaseFontSizeButton);
		fontSizeButtonsPart.add(standardFontSizeButton);
		fontSizeButtonsPart.add(increaseFontSizeButton);
		return fontSizeButtonsPart;
	}

	private Component createColorButtonsPart() {
		JPanel colorButtonsPart = new JPanel();
		colorButtonsPart.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));
		colorButtonsPart.add(createSwitchForegroundColorButton());
		colorButtonsPart.add(createSwitchBackgroundColorButton());
		return colorButtonsPart;
	}

	private Component createSwitchForegroundColorButton() {
		JButton switchForegroundColor = new JButton("toggle Vordergrundfarbe");
		switchForegroundColor.addActionListener(e -> toggleColorForegroundDependingOnLastSuccess());
		return switchForegroundColor;
	}

	private void toggleColorForegroundDependingOnLastSuccess() {
		// The toggle state lives in the renderer; only a repaint is needed because the row height
		// does not change.
		tableRenderer.toggleColorForegroundDependingOnLastSuccess();		
		table.repaint();
	}
	
	private Component createSwitchBackgroundColorButton() {
		JButton switchBackgroundColor = new JButton("toggle Hintergrundfarbe");
		switchBackgroundColor.addActionListener(e -> toggleColorBackgroundDependingOnLastSuccess());
		return switchBackgroundColor;
	}

	private void toggleColorBackgroundDependingOnLastSuccess() {
		tableRenderer.toggleColorBackgroundDependingOnLastSuccess();
		table.repaint();
	}

	private Component createKanjiTestButton() {
		JButton switchKanjiTestButton = new JButton("Bekannte Kanji abfragen");
		switchKanjiTestButton.addActionListener(e -> testKnownKanji());
		return switchKanjiTestButton;
	}

	private void testKnownKanji() {
		List<Kanji> relevantKanji = extractKnownKanjiFromVocables();
		// With no matching kanji, the user is told so and no tester is opened.
		if (relevantKanji.isEmpty()) {
			GuiTools.informUser(getWindowAsComponent(), 
					"Keine bekannten Kanji gefunden", 
					"In den Vokabeln dieser Liste wurden keine bekannten Kanji gefunden.");
		} else {
			startKanjiTest(relevantKanji);
		}
	}

	/**
	 * Collects the kanji of all vocables in first-seen order without duplicates. For example,
	 * vocables "日本" and "日曜日" yield 日, 本, 曜, with 日 added only once. List.contains makes this
	 * quadratic in the number of kanji found.
	 */
	private List<Kanji> extractKnownKanjiFromVocables() {
		List<Kanji> result = new ArrayList<>();
		for (Vocable vocable : vocables) {
			List<Kanji> fromVocable = extractKnownKanjiFromVocable(vocable);
			for (Kanji kanji : fromVocable) {
				if (!result.contains(kanji)) {
					result.add(kanji);
				}
			}
		}
		return result;
	}

	/**
	 * Scans every kanji in Kanji.getAllKanjiAsList and keeps those whose character occurs in the
	 * vocable's kanji string. Characters that are not in that list are never returned.
	 */
	private List<Kanji> extractKnownKanjiFromVocable(Vocable vocable) {
		List<Kanji> result = new ArrayList<>();
		String kanjiOfVocabulary = vocable.getKanji();
		// The result follows the order of Kanji.getAllKanjiAsList, not the order of the characters
		// in the vocable.
		for (Kanji kanji : Kanji.getAllKanjiAsList()) {
			if (kanjiOfVocabulary.contains(kanji.getCharacter()) && 
					!result.contains(kanji)) {
					result.add(kanji);
			}
		}
		return result;
	}

	private void startKanjiTest(List<Kanji> relevantKanji) {
		// The tester gets the extracted kanji, a fixed title, three false flags, the shared data
		// and UI objects, and this dialog's location.
		KanjiTester kanjiTester = new KanjiTester(relevantKanji,
				"Kanji die in einer Vokabelliste vorkommen",
				false, false, false, 
				dataStructures, uiObjects, getLocation());
		kanjiTester.setVisible(true);
	}

	private Component createQuitButton() {
		JButton quit = new JButton("Beenden");
		quit.addActionListener(e -> quit());
		return quit;
	}

	private void quit() {
		closeDialog();
	}
	
	@Override
	public void otherViewOpened() {
		closeDialog();
	}
}
