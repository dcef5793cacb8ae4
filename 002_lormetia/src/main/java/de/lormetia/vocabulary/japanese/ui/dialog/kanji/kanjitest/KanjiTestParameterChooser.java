/*
 * Collects the kanji test settings in a modal dialog and holds them for the caller after it
 * closes. The kanji set checkboxes drive the dialog. Each change rebuilds the combined kanji list,
 * puts the current counts into the labels of the "all" and "not ten times good" buttons, and
 * enables only the count buttons the list can fill. Pressing the start button rebuilds the list
 * once more and maps the chosen radio button to a count and a selection method. It then copies the
 * checkbox flags, sets applied and closes. Cancel leaves applied false, and a missing choice keeps
 * the dialog open.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjitest;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.KanjiSet;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.KanjiTesterLogic;
import de.lormetia.vocabulary.japanese.logic.symbol.kanji.test.data.KanjiForTestSelectionMethod;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * Modaler Dialog, in dem die Parameter für den Kanji-Test ausgewählt werden: die Kanji-Mengen, aus
 * denen abgefragt wird (ohne Auswahl alle Kanji), wie viele und welche davon, in welcher
 * Reihenfolge und bei welchen Eingaben Groß- und Kleinschreibung zählt. Die Getter sind nur dann
 * auszuwerten, wenn isApplied() wahr ist.
 */
public class KanjiTestParameterChooser extends ModalDialogBase {

	private final FumikoDataStructures dataStructures;
	/**
	 * Becomes true only in apply, after a count button was found selected; the cancel button
	 * closes without touching it.
	 */
	private boolean applied;

	/**
	 * Kept in the order of dataStructures.getKanjiSets(), which fixes both the order of the boxes
	 * in the grid and the order of kanji in the combined list; the map gives the set behind each
	 * box.
	 */
	private final List<JCheckBox> kanjiSetCheckBoxes;
	private final Map<JCheckBox, KanjiSet> kanjiSetByCheckBox;

	/**
	 * All thirteen count buttons share one ButtonGroup in initRadioButtons, so at most one of them
	 * is selected at a time.
	 */
	private final JRadioButton fiveKanjiRadioButton;
	private final JRadioButton tenKanjiRadioButton;
	private final JRadioButton fifteenKanjiRadioButton;
	private final JRadioButton twentyKanjiRadioButton;
	private final JRadioButton thirtyKanjiRadioButton;
	private final JRadioButton fiftyKanjiRadioButton;
	private final JRadioButton allKanjiRadioButton;
	private final JRadioButton notTenTimesGoodTestedKanjiRadioButton;
	private final JRadioButton lastThirtyKanjiRadioButton;
	private final JRadioButton lastTwentyKanjiRadioButton;
	private final JRadioButton lastFifteenKanjiRadioButton;
	private final JRadioButton lastTenKanjiRadioButton;
	private final JRadioButton lastFiveKanjiRadioButton;

	private final JCheckBox germanMeaningCaseSensitivityCheckBox;
	private final JCheckBox onLesungCaseSensitivityCheckBox;
	private final JCheckBox kunLesungCaseSensitivityCheckBox;
	private final JCheckBox useOriginalKanjiOrderCheckBox;
	private final JButton okButton;

	/**
	 * Result fields, written only in apply; until then kanjiList is null, the count is 0 and the
	 * flags are false.
	 */
	private List<Kanji> kanjiList;
	private int numberOfKanjiToTest;
	private KanjiForTestSelectionMethod selectionMethod;
	private boolean useOriginalKanjiOrder;
	private boolean germanMeaningCaseSensitivity;
	private boolean onLesungCaseSensitivity;
	private boolean kunLesungCaseSensitivity;

	public KanjiTestParameterChooser(FumikoDataStructures dataStructures, Point location, Image icon) {
		super(location, icon, "Die Parameter für den Kanji-Test auswählen");
		this.dataStructures = dataStructures;

		kanjiSetCheckBoxes = new ArrayList<>();
		kanjiSetByCheckBox = new HashMap<>();

		fiveKanjiRadioButton = new JRadioButton("5 Kanji");
		tenKanjiRadioButton = new JRadioButton("10 Kanji");
		fifteenKanjiRadioButton = new JRadioButton("15 Kanji");
		twentyKanjiRadioButton = new JRadioButton("20 Kanji");
		thirtyKanjiRadioButton = new JRadioButton("30 Kanji");
		fiftyKanjiRadioButton = new JRadioButton("50 Kanji");
		// The "all" and "not ten times good" buttons get no text here, because their labels carry
		// counts that kanjiSetSelectionChanged sets.
		allKanjiRadioButton = new JRadioButton();
		notTenTimesGoodTestedKanjiRadioButton = new JRadioButton();
		lastThirtyKanjiRadioButton = new JRadioButton("die letzten 30 Kanji");
		lastTwentyKanjiRadioButton = new JRadioButton("die letzten 20 Kanji");
		lastFifteenKanjiRadioButton = new JRadioButton("die letzten 15 Kanji");
		lastTenKanjiRadioButton = new JRadioButton("die letzten 10 Kanji");
		lastFiveKanjiRadioButton = new JRadioButton("die letzten 5 Kanji");

		germanMeaningCaseSensitivityCheckBox = new JCheckBox("bei der deutschen Bedeutung");
		onLesungCaseSensitivityCheckBox = new JCheckBox("bei den ON-Lesungen");
		kunLesungCaseSensitivityCheckBox = new JCheckBox("bei den kun-Lesungen");
		useOriginalKanjiOrderCheckBox = new JCheckBox("in Originalreihenfolge");
		// okButton is a field because populateDialog asks for its focus; createButtonsPart gives
		// it its text and listener.
		okButton = new JButton();

		// Bleibt UNKNOWN, bis die Auswahl übernommen wurde.
		selectionMethod = KanjiForTestSelectionMethod.UNKNOWN;
		applied = false;
		// init runs before fillDialog, so the count labels and enabled states are already correct
		// when the components are laid out.
		init();
		fillDialog();
	}

	/**
	 * Die Boxen der Kanji-Mengen müssen vor kanjiSetSelectionChanged() erzeugt sein, dort werden
	 * die Kanji gezählt und die Radiobuttons freigeschaltet.
	 */
	private void init() {
		initRadioButtons();
		initKanjiSetCheckBoxes();
		// The first call runs with no box selected, so the labels and thresholds start from all
		// kanji.
		kanjiSetSelectionChanged();
	}

	private void initRadioButtons() {
		ButtonGroup buttonGroup = new ButtonGroup();
		for (JRadioButton radioButton : createAllRadioButtonsList()) {
			// The group is what handleRadioButton later reaches through getModel().getGroup() to
			// clear the selection.
			buttonGroup.add(radioButton);
		}
		// Voreinstellung, sie braucht keine Mindestanzahl und bleibt daher immer auswählbar.
		allKanjiRadioButton.setSelected(true);
	}

	private List<JRadioButton> createAllRadioButtonsList() {
		List<JRadioButton> radioButtons = new ArrayList<>();
		radioButtons.add(fiveKanjiRadioButton);
		radioButtons.add(tenKanjiRadioButton);
		radioButtons.add(fifteenKanjiRadioButton);
		radioButtons.add(twentyKanjiRadioButton);
		radioButtons.add(thirtyKanjiRadioButton);
		radioButtons.add(fiftyKanjiRadioButton);
		radioButtons.add(allKanjiRadioButton);
		radioButtons.add(notTenTimesGoodTestedKanjiRadioButton);
		radioButtons.add(lastThirtyKanjiRadioButton);
		radioButtons.add(lastTwentyKanjiRadioButton);
		radioButtons.add(lastFifteenKanjiRadioButton);
		radioButtons.add(lastTenKanjiRadioButton);
		radioButtons.add(lastFiveKanjiRadioButton);
		return radioButtons;
	}

	private void initKanjiSetCheckBoxes() {
		for (KanjiSet kanjiSet : dataStructures.getKanjiSets()) {
			// For example, a set named "Grade 1" with 80 kanji is labelled "Grade 1 (80)"; the
			// count is fixed when the box is created.
			JCheckBox checkBox = new JCheckBox(kanjiSet.getName() + " (" + kanjiSet.getSet().size() + ")");
			// Every click on a set box recomputes the list, the labels and the enabled states.
			checkBox.addActionListener(e -> kanjiSetSelectionChanged());
			kanjiSetCheckBoxes.add(checkBox);
			kanjiSetByCheckBox.put(checkBox, kanjiSet);
		}
	}

	/**
	 * Passt Beschriftungen und Freischaltung nach jeder Änderung der Auswahl der Kanji-Mengen an,
	 * etwa sind bei 12 ausgewählten Kanji die Knöpfe für 15, 20, 30 und 50 gesperrt.
	 */
	private void kanjiSetSelectionChanged() {
		List<Kanji> selectedKanji = createKanjiListWithSelectedKanjiSets();
		int listSize = selectedKanji.size();
		// For example, 350 selected kanji give "Alle Kanji (350)", with the number formatted by
		// NumberString.taupu.
		allKanjiRadioButton.setText("Alle Kanji (" + NumberString.taupu(listSize) + ")");
		// The count is computed from the current selection, not from all kanji, so it shrinks when
		// fewer sets are ticked.
		int numberOfNotTenTimesGoodTestedKanji =
				KanjiTesterLogic.determineNotTenTimesGoodTestedKanji(selectedKanji, dataStructures).size();
		notTenTimesGoodTestedKanjiRadioButton.setText("nicht zuletzt zehn mal richtig abgefragte Kanji ("
				+ NumberString.taupu(numberOfNotTenTimesGoodTestedKanji) + ")");

		// A threshold of 1 enables this button whenever at least one selected kanji qualifies.
		handleRadioButton(notTenTimesGoodTestedKanjiRadioButton, 1, numberOfNotTenTimesGoodTestedKanji);
		handleRadioButton(fiveKanjiRadioButton, 5, listSize);
		handleRadioButton(tenKanjiRadioButton, 10, listSize);
		handleRadioButton(fifteenKanjiRadioButton, 15, listSize);
		handleRadioButton(twentyKanjiRadioButton, 20, listSize);
		handleRadioButton(thirtyKanjiRadioButton, 30, listSize);
		handleRadioButton(fiftyKanjiRadioButton, 50, listSize);
		// The "last N" buttons use the same thresholds as the random ones. The "all" button is
		// never passed here, so with an empty list it stays enabled and apply then sets a count of
		// 0.
		handleRadioButton(lastThirtyKanjiRadioButton, 30, listSize);
		handleRadioButton(lastTwentyKanjiRadioButton, 20, listSize);
		handleRadioButton(lastFifteenKanjiRadioButton, 15, listSize);
		handleRadioButton(lastTenKanjiRadioButton, 10, listSize);
		handleRadioButton(lastFiveKanjiRadioButton, 5, listSize);
	}

	/**
	 * Ein Knopf ist nur auswählbar, wenn genug Kanji vorliegen; ein gesperrter wird abgewählt,
	 * danach ist eventuell gar keiner mehr ausgewählt.
	 */
	private void handleRadioButton(JRadioButton radioButton, int numberOfKanjiNeeded, int numberOfKanjiInList) {
		// For example, a list of 12 against a threshold of 15 gives false, so the 15 button is
		// disabled.
		boolean enable = numberOfKanjiInList >= numberOfKanjiNeeded;
		radioButton.setEnabled(enable);
		if (!enable && radioButton.isSelected()) {
			// Clearing the group removes the selection of this button, since it is the selected
			// one; no other button is selected in its place.
			radioButton.getModel().getGroup().clearSelection();
		}
	}

	/**
	 * Die Kanji der ausgewählten Kanji-Mengen, jedes nur einmal, in der Reihenfolge der Mengen;
	 * ist keine Menge ausgewählt, sind es alle Kanji.
	 */
	private List<Kanji> createKanjiListWithSelectedKanjiSets() {
		// Example: sets A = {x, y} and B = {y, z} both ticked give [x, y, z]; y keeps its first
		// position. contains scans the list, so each check grows with the list.
		List<Kanji> selectedKanji = new ArrayList<>();
		boolean anySetSelected = false;
		for (JCheckBox checkBox : kanjiSetCheckBoxes) {
			if (checkBox.isSelected()) {
				anySetSelected = true;
				for (Kanji kanji : kanjiSetByCheckBox.get(checkBox).getSet()) {
					if (!selectedKanji.contains(kanji)) {
						selectedKanji.add(kanji);
					}
				}
			}
		}
		if (!anySetSelected) {
			// Reached when no box is ticked, including when no kanji sets exist at all.
			selectedKanji.addAll(Kanji.getAllKanjiAsList());
		}
		return selectedKanji;
	}

	@Override
	protected void populateDialog() {
		add(createCenterPart(), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
		SwingUtilities.invokeLater(() -> okButton.requestFocus());
	}

	private Component createCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(0, 3));
		// Without kanji sets the set section is left out, and the test uses all kanji.
		if (!kanjiSetCheckBoxes.isEmpty()) {
			panel.add(createKanjiSetSelectionPart());
		}
		panel.add(createRadioButtonPart("Für die Abfrage der Kanji die folgende Anzahl zufällig auswählen",
				fiveKanjiRadioButton, tenKanjiRadioButton, fifteenKanjiRadioButton, twentyKanjiRadioButton,
				thirtyKanjiRadioButton, fiftyKanjiRadioButton));
		panel.add(createRadioButtonPart(
				"Für die Abfrage der Kanji die folgende Anzahl der zuletzt hinzugefügten auswählen",
				lastThirtyKanjiRadioButton, lastTwentyKanjiRadioButton, lastFifteenKanjiRadioButton,
				lastTenKanjiRadioButton, lastFiveKanjiRadioButton));
		panel.add(createRadioButtonPart("Alle Kanji abfragen", allKanjiRadioButton));
		panel.add(createRadioButtonPart("Nicht zehn mal richtig beantwortete Kanji abfragen",
				notTenTimesGoodTestedKanjiRadioButton));
		panel.add(createCheckBoxPart("Groß- und Kleinschreibung beachten", germanMeaningCaseSensitivityCheckBox,
				onLesungCaseSensitivityCheckBox, kunLesungCaseSensitivityCheckBox));
		panel.add(createCheckBoxPart("Sortierung", useOriginalKanjiOrderCheckBox));
		return panel;
	}

	private Component createKanjiSetSelectionPart() {
		JPanel panel = new JPanel();
		// Three columns with as many rows as the number of sets needs.
		panel.setLayout(new GridLayout(0, 3, 5, 3));
		GuiTools.createTitle("Kanji-Mengen (ohne Auswahl werden alle Kanji abgefragt)", panel);
		for (JCheckBox checkBox : kanjiSetCheckBoxes) {
			panel.add(checkBox);
		}
		return panel;
	}

	private static Component createRadioButtonPart(String title, JRadioButton... radioButtons) {
		JPanel panel = new JPanel();
		// Null Zeilen: das GridLayout legt so viele Zeilen wie nötig an.
		panel.setLayout(new GridLayout(0, 3, 5, 5));
		GuiTools.createTitle(title, panel);
		for (JRadioButton radioButton : radioButtons) {
			panel.add(radioButton);
		}
		return panel;
	}

	private static Component createCheckBoxPart(String title, JCheckBox... checkBoxes) {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(0, 3, 5, 5));
		GuiTools.createTitle(title, panel);
		for (JCheckBox checkBox : checkBoxes) {
			panel.add(checkBox);
		}
		return panel;
	}

	private Component createButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		JButton quitButton = new JButton("Abbrechen");
		quitButton.addActionListener(e -> closeDialog());
		panel.add(quitButton, BorderLayout.WEST);
		// The padding spaces widen the start button, and biggerFont enlarges its text.
		okButton.setText("   Abfrage starten   ");
		GuiTools.biggerFont(okButton, 5);
		okButton.addActionListener(e -> apply());
		panel.add(okButton, BorderLayout.EAST);
		return panel;
	}

	/**
	 * Übernimmt Anzahl und Auswahlmethode des gewählten Radiobuttons. Ist keiner gewählt, wird der
	 * Benutzer informiert und der Dialog bleibt offen.
	 */
	private void apply() {
		// The list is rebuilt at the press, so it matches the boxes at that moment even though
		// kanjiSetSelectionChanged already built one.
		kanjiList = createKanjiListWithSelectedKanjiSets();
		if (fiveKanjiRadioButton.isSelected()) {
			setNumberAndMethod(5, KanjiForTestSelectionMethod.RANDOM_BY_NUMBER);
		} else if (tenKanjiRadioButton.isSelected()) {
			setNumberAndMethod(10, KanjiForTestSelectionMethod.RANDOM_BY_NUMBER);
		} else if (fifteenKanjiRadioButton.isSelected()) {
			setNumberAndMethod(15, KanjiForTestSelectionMethod.RANDOM_BY_NUMBER);
		} else if (twentyKanjiRadioButton.isSelected()) {
			setNumberAndMethod(20, KanjiForTestSelectionMethod.RANDOM_BY_NUMBER);
		} else if (thirtyKanjiRadioButton.isSelected()) {
			setNumberAndMethod(30, KanjiForTestSelectionMethod.RANDOM_BY_NUMBER);
		} else if (fiftyKanjiRadioButton.isSelected()) {
			setNumberAndMethod(50, KanjiForTestSelectionMethod.RANDOM_BY_NUMBER);
		} else if (allKanjiRadioButton.isSelected()) {
			// For ALL and NOT_TEN_TIMES_GOOD_TESTED the count is the full list size; for example,
			// 120 kanji give 120 for both.
			setNumberAndMethod(kanjiList.size(), KanjiForTestSelectionMethod.ALL);
		} else if (notTenTimesGoodTestedKanjiRadioButton.isSelected()) {
			setNumberAndMethod(kanjiList.size(), KanjiForTestSelectionMethod.NOT_TEN_TIMES_GOOD_TESTED);
		} else if (lastThirtyKanjiRadioButton.isSelected()) {
			// LAST_N takes the count from the button, so 30 here means the thirty kanji at the end
			// of the list.
			setNumberAndMethod(30, KanjiForTestSelectionMethod.LAST_N);
		} else if (lastTwentyKanjiRadioButton.isSelected()) {
			setNumberAndMethod(20, KanjiForTestSelectionMethod.LAST_N);
		} else if (lastFifteenKanjiRadioButton.isSelected()) {
			setNumberAndMethod(15, KanjiForTestSelectionMethod.LAST_N);
		} else if (lastTenKanjiRadioButton.isSelected()) {
			setNumberAndMethod(10, KanjiForTestSelectionMethod.LAST_N);
		} else if (lastFiveKanjiRadioButton.isSelected()) {
			setNumberAndMethod(5, KanjiForTestSelectionMethod.LAST_N);
		} else {
			// Returning here skips the flag copying and applied, so the dialog stays open with
			// nothing taken over.
			GuiTools.informUser(getWindowAsComponent(), "Keine Anzahl an Kanji ausgewählt",
					"Sie haben die Anzahl der abzufragenden Kanji nicht ausgewählt.");
			return;
		}

		// The four flags are copied only after a count was chosen, so a failed apply never changes
		// them.
		useOriginalKanjiOrder = useOriginalKanjiOrderCheckBox.isSelected();
		germanMeaningCaseSensitivity = germanMeaningCaseSensitivityCheckBox.isSelected();
		onLesungCaseSensitivity = onLesungCaseSensitivityCheckBox.isSelected();
		kunLesungCaseSensitivity = kunLesungCaseSensitivityCheckBox.isSelected();
		// applied is set before closeDialog, so it is already true when the closing completes.
		applied = true;
		closeDialog();
	}

	private void setNumberAndMethod(int numberOfKanjiToTest, KanjiForTestSelectionMethod selectionMethod) {
		this.numberOfKanjiToTest = numberOfKanjiToTest;
		this.selectionMethod = selectionMethod;
	}

	/**
	 * The caller must check this first; without it the other getters hold only their start values.
	 */
	public boolean isApplied() {
		return applied;
	}

	public List<Kanji> getKanjiList() {
		return kanjiList;
	}

	public int getNumberOfKanjiToTest() {
		return numberOfKanjiToTest;
	}

	public KanjiForTestSelectionMethod getSelectionMethod() {
		return selectionMethod;
	}

	public boolean isUseOriginalKanjiOrder() {
		return useOriginalKanjiOrder;
	}

	public boolean isGermanMeaningCaseSensitivity() {
		return germanMeaningCaseSensitivity;
	}

	public boolean isOnLesungCaseSensitivity() {
		return onLesungCaseSensitivity;
	}

	public boolean isKunLesungCaseSensitivity() {
		return kunLesungCaseSensitivity;
	}
}
