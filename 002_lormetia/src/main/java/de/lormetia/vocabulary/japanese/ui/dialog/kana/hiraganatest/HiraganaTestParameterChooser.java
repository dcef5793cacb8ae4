/*
 * Lets the user choose, before a hiragana test, which kana subtypes to include, how many hiragana
 * to pick and by which method, and whether to keep the original order. The constructor builds all
 * widgets. init() then groups the radio buttons and creates the subtype boxes, and it runs
 * subTypesSelectionChanged() once. That method recounts the filtered list and enables only the
 * count buttons the list can fill, and every subtype toggle runs it again. The start button runs
 * apply(), which copies the chosen button into numberOfHiraganaToTest, selectionMethod and
 * hiraganaList, sets applied and closes; cancel only closes, so applied stays false.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kana.hiraganatest;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.symbol.KanaSubType;
import de.lormetia.vocabulary.japanese.data.symbol.Hiragana;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data.HiraganaForTestSelectionMethod;
import de.lormetia.vocabulary.japanese.ui.dialog.kana.tools.KanaTestTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * Modaler Dialog, in dem die Parameter für den Hiragana-Test ausgewählt werden. Die Getter sind
 * nur dann auszuwerten, wenn isApplied() wahr ist.
 */
public class HiraganaTestParameterChooser extends ModalDialogBase {
	/**
	 * Preferred width in pixels of the empty label that keeps the count section, and with it the
	 * dialog, at least this wide.
	 */
	private static final int MIN_WIDTH = 500;

	/**
	 * Read once for each subtype box in initSubTypeCheckBoxes() to decide whether that box starts
	 * out selected.
	 */
	private final Options options;
	/** Wird hier nur für die Anzahl verwendet, die Unterarten filtern diese Liste nicht. */
	private final List<Hiragana> notTenTimesGoodTestedHiraganaList;
	/**
	 * Set to true only at the end of a successful apply(); it stays false after cancel, and also
	 * after an apply() that found no count selected.
	 */
	private boolean applied;
	
	/**
	 * Starts unselected; apply() copies its state into useOriginalHiraganaOrder, and nothing else
	 * reads it.
	 */
	private final JCheckBox useOriginalHiraganaOrderCheckBox;
	private final JRadioButton fiveHiraganaRadioButton;
	private final JRadioButton tenHiraganaRadioButton;
	private final JRadioButton fifteenHiraganaRadioButton;
	private final JRadioButton twentyHiraganaRadioButton;
	private final JRadioButton thirtyHiraganaRadioButton;
	private final JRadioButton fiftyHiraganaRadioButton;
	private final JRadioButton allHiraganaRadioButton;
	private final JRadioButton notTenTimesGoodTestedHiraganaRadioButton;
	private final JRadioButton lastThirtyHiraganaRadioButton;
	private final JRadioButton lastTwentyHiraganaRadioButton;
	private final JRadioButton lastFifteenHiraganaRadioButton;
	private final JRadioButton lastTenHiraganaRadioButton;
	private final JRadioButton lastFiveHiraganaRadioButton;
	/** In der Reihenfolge von KanaSubType.values(), die Map liefert zur Box die Unterart. */
	private final List<JCheckBox> subTypeCheckboxes;
	private final Map<JCheckBox, KanaSubType> subTypeCheckBoxToType;
	private final JButton okButton;

	/**
	 * The result fields below are written only by apply(); until then they hold the Java defaults
	 * 0, false and null, except selectionMethod, which the constructor sets.
	 */
	private int numberOfHiraganaToTest;
	private boolean useOriginalHiraganaOrder;
	private HiraganaForTestSelectionMethod selectionMethod;
	/**
	 * Filtered by the subtypes selected at the moment apply() runs, whatever count was chosen;
	 * null until apply() has run.
	 */
	private List<Hiragana> hiraganaList;
	
	public HiraganaTestParameterChooser(Options options, List<Hiragana> notTenTimesGoodTestedHiraganaList,
			Point location, Image icon) {
		super(location, icon, "Die Parameter für den Hiragana-Test auswählen");
		this.options = options;
		this.notTenTimesGoodTestedHiraganaList = notTenTimesGoodTestedHiraganaList;
		
		this.useOriginalHiraganaOrderCheckBox = new JCheckBox("in Originalreihenfolge");
		{
			this.fiveHiraganaRadioButton = new JRadioButton("5 Hiragana");
			this.tenHiraganaRadioButton = new JRadioButton("10 Hiragana");
			this.fifteenHiraganaRadioButton = new JRadioButton("15 Hiragana");
			this.twentyHiraganaRadioButton = new JRadioButton("20 Hiragana");
			this.thirtyHiraganaRadioButton = new JRadioButton("30 Hiragana");
			this.fiftyHiraganaRadioButton = new JRadioButton("50 Hiragana");
			// This first label counts all known hiragana; subTypesSelectionChanged(), called from
			// init(), replaces it at once with the size of the filtered list.
			this.allHiraganaRadioButton = new JRadioButton(
					"Alle Hiragana (" + NumberString.taupu(Hiragana.getNumberOfKnownHiragana()) + ")");
			this.notTenTimesGoodTestedHiraganaRadioButton = new JRadioButton(
					"nicht zuletzt zehn mal richtig abgefragte Hiragana");
			this.lastThirtyHiraganaRadioButton = new JRadioButton("die letzten 30 Hiragana");
			this.lastTwentyHiraganaRadioButton = new JRadioButton("die letzten 20 Hiragana");
			this.lastFifteenHiraganaRadioButton = new JRadioButton("die letzten 15 Hiragana");
			this.lastTenHiraganaRadioButton = new JRadioButton("die letzten 10 Hiragana");
			this.lastFiveHiraganaRadioButton = new JRadioButton("die letzten 5 Hiragana");
		}
		
		this.subTypeCheckboxes = new ArrayList<>();
		this.subTypeCheckBoxToType = new HashMap<>();
		
		// Created here without text so that populateDialog() can request focus on this same
		// instance; createOkButton() adds its text and listener later.
		this.okButton = new JButton();
		
		// Bleibt UNKNOWN, bis die Auswahl übernommen wurde.
		this.selectionMethod = HiraganaForTestSelectionMethod.UNKNOWN;
		this.applied = false;
		init();
		fillDialog();
	}
	
	/**
	 * Die Boxen der Unterarten müssen vor subTypesSelectionChanged() erzeugt sein, dort werden
	 * die Hiragana gezählt und die Radiobuttons freigeschaltet.
	 */
	private void init() {
		initRadioButtons();
		initCheckBoxes();
		initSubTypeCheckBoxes();
		// Listeners are attached only after all boxes exist, and each toggle of any box reruns the
		// whole recount.
		addSubTypeCheckBoxesActionListener();
		subTypesSelectionChanged();
	}
	
	private void initRadioButtons() {
		// One group holds all 13 buttons from the random, last-N, all and not-ten-times sections,
		// so at most one of them is selected at a time.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(fiveHiraganaRadioButton);
		buttonGroup.add(tenHiraganaRadioButton);
		buttonGroup.add(fifteenHiraganaRadioButton);
		buttonGroup.add(twentyHiraganaRadioButton);
		buttonGroup.add(thirtyHiraganaRadioButton);
		buttonGroup.add(fiftyHiraganaRadioButton);
		buttonGroup.add(allHiraganaRadioButton);
		buttonGroup.add(notTenTimesGoodTestedHiraganaRadioButton);
		buttonGroup.add(lastThirtyHiraganaRadioButton);
		buttonGroup.add(lastTwentyHiraganaRadioButton);
		buttonGroup.add(lastFifteenHiraganaRadioButton);
		buttonGroup.add(lastTenHiraganaRadioButton);
		buttonGroup.add(lastFiveHiraganaRadioButton);
		
		// Voreinstellung, sie braucht keine Mindestanzahl und bleibt daher immer auswählbar.
		allHiraganaRadioButton.setSelected(true);
	}
	
	private void initCheckBoxes() {
		useOriginalHiraganaOrderCheckBox.setSelected(false);
	}
	
	/** Die Vorauswahl der Unterarten kommt über KanaTestTools aus den Optionen. */
	private void initSubTypeCheckBoxes() {
		// One box per subtype, in enum order; the list keeps that order for the layout, and the
		// map lets the list builder turn a selected box back into its subtype.
		for (KanaSubType type : KanaSubType.values()) {
			JCheckBox checkBox = new JCheckBox(type.getDescription());
			boolean selected = KanaTestTools.determineSelected(options, type);
			checkBox.setSelected(selected);
			subTypeCheckboxes.add(checkBox);
			subTypeCheckBoxToType.put(checkBox, type);
		}
	}
	
	private void addSubTypeCheckBoxesActionListener() {
		for (JCheckBox subTypeCheckBox : subTypeCheckboxes) {
			subTypeCheckBox.addActionListener(e -> subTypesSelectionChanged());
		}
	}
	
	/**
	 * Passt Beschriftungen und Freischaltung nach jeder Änderung der Unterarten an, etwa sind bei
	 * 12 ausgewählten Hiragana die Knöpfe für 15, 20, 30 und 50 gesperrt.
	 */
	private void subTypesSelectionChanged() {
		// The filtered list is rebuilt from scratch on every change, and only its size is used
		// here.
		int listSize = createHiraganaListWithSelectedSubtypes().size();
		allHiraganaRadioButton.setText("Alle Hiragana (" + NumberString.taupu(listSize)+ ")");
		
		// This count ignores the subtype selection, so it is the same on every call.
		int numberNotTenTimesGoodTestedHiraganaAvailable = notTenTimesGoodTestedHiraganaList.size();
		notTenTimesGoodTestedHiraganaRadioButton.setText("nicht zuletzt zehn mal richtig abgefragte Hiragana " + 
				"(" + numberNotTenTimesGoodTestedHiraganaAvailable + ")");
		// Bei leerer Liste gesperrt, aber hier nicht abgewählt.
		boolean enableNotTenTimesGoodTestedHiraganaRadioButton = !notTenTimesGoodTestedHiraganaList.isEmpty();
		notTenTimesGoodTestedHiraganaRadioButton.setEnabled(enableNotTenTimesGoodTestedHiraganaRadioButton);
		
		// Example: with 20 hiragana in the filtered list, the 5, 10, 15 and 20 buttons are enabled
		// and 30 and 50 are disabled; if 30 was selected, the whole group is cleared.
		handleRadioButton(fiveHiraganaRadioButton, 5, listSize);
		handleRadioButton(tenHiraganaRadioButton, 10, listSize);
		handleRadioButton(fifteenHiraganaRadioButton, 15, listSize);
		handleRadioButton(twentyHiraganaRadioButton, 20, listSize);
		handleRadioButton(thirtyHiraganaRadioButton, 30, listSize);
		handleRadioButton(fiftyHiraganaRadioButton, 50, listSize);
		
		// The last-N buttons use the same thresholds as the random ones, checked against the same
		// filtered size.
		handleRadioButton(lastThirtyHiraganaRadioButton, 30, listSize);
		handleRadioButton(lastTwentyHiraganaRadioButton, 20, listSize);
		handleRadioButton(lastFifteenHiraganaRadioButton, 15, listSize);
		handleRadioButton(lastTenHiraganaRadioButton, 10, listSize);
		handleRadioButton(lastFiveHiraganaRadioButton, 5, listSize);
	}

	/**
	 * Ein Knopf ist nur auswählbar, wenn genug Hiragana vorliegen; ein gesperrter wird abgewählt,
	 * danach ist eventuell gar keiner mehr ausgewählt.
	 */
	private void handleRadioButton(JRadioButton radioButton, int numberHiraganaNeeded, int numberHiraganaInList) {
		// The bound is inclusive, so exactly 15 hiragana still enables the 15 button.
		boolean enable = numberHiraganaInList >= numberHiraganaNeeded;
		radioButton.setEnabled(enable);
		if (!enable && radioButton.isSelected()) {
			// This clears the whole group, not just this button; with nothing selected, apply()
			// reaches its final branch and the dialog stays open.
			radioButton.getModel().getGroup().clearSelection();
		}
	}
	
	@Override
	protected void populateDialog() {
		add(createCenterPart(), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
		
		// Später, damit der Fokus erst nach dem Anzeigen des Dialogs gesetzt wird.
		SwingUtilities.invokeLater(() -> okButton.requestFocus());
	}
	
	private Component createCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createHiraganaSubTypeSelectionPart(), BorderLayout.NORTH);
		panel.add(createNumberOfHiraganaPart(), BorderLayout.CENTER);
		panel.add(createSortHiraganaPart(), BorderLayout.SOUTH);
		return panel;
	}
	
	private Component createHiraganaSubTypeSelectionPart() {
		JPanel panel = new JPanel();
		int horizontalSpace = 0;
		int verticalSpace = 3;
		panel.setLayout(new VerticalLayout(horizontalSpace, verticalSpace));
		final String TITLE = "Unterarten";
		GuiTools.createTitle(TITLE, panel);
		
		// Boxes appear in the order of KanaSubType.values(), as initSubTypeCheckBoxes() stored
		// them.
		for (JCheckBox subTypeCheckBox : subTypeCheckboxes) {
			panel.add(subTypeCheckBox);
		}
		
		return panel;
	}
	
	private Component createNumberOfHiraganaPart() {
		JPanel panel = new JPanel();
		int horizontalSpace = 0;
		int verticalSpace = 3;
		panel.setLayout(new VerticalLayout(horizontalSpace, verticalSpace));
		panel.add(createNumberOfRandomSelectedHiraganaPart());
		panel.add(createNumberOfLastXHiraganaPart());
		panel.add(createNumberOfAllHiraganaPart());
		panel.add(createNumberOfNotTenTimesGoodTestedHiraganaPart());
		// Das leere Label mit der Breite MIN_WIDTH hält den Dialog mindestens so breit.
		panel.add(createDummyMinWidthLabelPart());
		return panel;
	}

	private Component createNumberOfRandomSelectedHiraganaPart() {
		JPanel panel = new JPanel();
		int horizontalSpace = 5;
		int verticalSpace = 5;
		// With three columns the buttons are laid out row by row, three per row.
		int columns = 3;
		// Null Zeilen: das GridLayout legt so viele Zeilen wie nötig an.
		GridLayout gridLayout = new GridLayout(0, columns, horizontalSpace, verticalSpace);
		panel.setLayout(gridLayout);
		
		final String TITLE = "Für die Abfrage der Hiragana die folgende "
				+ "Anzahl zufällig auswählen";
		GuiTools.createTitle(TITLE, panel);
		
		panel.add(fiveHiraganaRadioButton);
		panel.add(tenHiraganaRadioButton);
		
		panel.add(fifteenHiraganaRadioButton);
		panel.add(twentyHiraganaRadioButton);
		
		panel.add(thirtyHiraganaRadioButton);
		panel.add(fiftyHiraganaRadioButton);
		
		return panel;
	}
	
	private Component createNumberOfLastXHiraganaPart() {
		JPanel panel = new JPanel();
		int horizontalSpace = 5;
		int verticalSpace = 5;
		int columns = 3;
		GridLayout gridLayout = new GridLayout(0, columns, horizontalSpace, verticalSpace);
		panel.setLayout(gridLayout);
		
		final String TITLE = "Für die Abfrage der Hiragana die folgende "
				+ "Anzahl der zuletzt hinzugefügten auswählen";
		GuiTools.createTitle(TITLE, panel);
		
		panel.add(lastThirtyHiraganaRadioButton);
		panel.add(lastTwentyHiraganaRadioButton);
		
		panel.add(lastFifteenHiraganaRadioButton);
		panel.add(lastTenHiraganaRadioButton);
		
		panel.add(lastFiveHiraganaRadioButton);
		
		return panel;
	}
	
	private Component createNumberOfAllHiraganaPart() {
		JPanel panel = new JPanel();
		int horizontalSpace = 5;
		int verticalSpace = 5;
		int columns = 3;
		GridLayout gridLayout = new GridLayout(0, columns, horizontalSpace, verticalSpace);
		panel.setLayout(gridLayout);
		
		final String TITLE = "Alle Hiragana abfragen";
		GuiTools.createTitle(TITLE, panel);
		
		panel.add(allHiraganaRadioButton);
		
		return panel;
	}
	
	private Component createNumberOfNotTenTimesGoodTestedHiraganaPart() {
		JPanel panel = new JPanel();
		int horizontalSpace = 5;
		int verticalSpace = 5;
		int columns = 3;
		GridLayout gridLayout = new GridLayout(0, columns, horizontalSpace, verticalSpace);
		panel.setLayout(gridLayout);
		
		final String TITLE = "Nicht zehn mal richtig beantwortete Hiragana abfragen";
		GuiTools.createTitle(TITLE, panel);
		
		panel.add(notTenTimesGoodTestedHiraganaRadioButton);
		
		return panel;
	}
	
	private Component createDummyMinWidthLabelPart() {
		JLabel label = new JLabel("");
		// Height 0 adds no visible space; only the width affects the layout.
		label.setPreferredSize(new Dimension(MIN_WIDTH, 0));
		return label;
	}
	
	private Component createSortHiraganaPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		final String TITLE = "Sortierung";
		GuiTools.createTitle(TITLE, panel);
		panel.add(useOriginalHiraganaOrderCheckBox, BorderLayout.CENTER);
		return panel;
	}
	
	private Component createButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createQuitButton(), BorderLayout.WEST);
		
		panel.add(createOkButton(), BorderLayout.EAST);
		
		return panel;
	}
	
	private Component createQuitButton() {
		JButton quitButton = new JButton("Abbrechen");
		quitButton.addActionListener(e -> quit());
		return quitButton;
	}
	
	private void quit() {
		// Used by cancel and at the end of apply(); it changes no result field itself, so applied
		// is true only if apply() set it first.
		closeDialog();
	}
	
	private Component createOkButton() {
		okButton.setText("   Abfrage starten   ");
		GuiTools.biggerFont(okButton, 5);
		// The same field instance that populateDialog() focuses, so the focus request and this
		// listener apply to the visible button.
		okButton.addActionListener(e -> apply());
		return okButton;
	}
	
	/**
	 * Die Hiragana aller ausgewählten Unterarten in der Reihenfolge von Hiragana.values(); ist
	 * keine Box ausgewählt, ist die Liste leer.
	 */
	private List<Hiragana> createHiraganaListWithSelectedSubtypes() {
		// Subtypes are collected first, so the pass over all hiragana needs only one contains()
		// check per hiragana.
		List<KanaSubType> selectedSubTypes = new ArrayList<>();
		
		for (JCheckBox subTypeCheckBox : subTypeCheckboxes) {
			if (subTypeCheckBox.isSelected()) {
				// Every box was put into the map in initSubTypeCheckBoxes(), so this check guards
				// that the list and the map stay paired.
				if (!subTypeCheckBoxToType.containsKey(subTypeCheckBox)) {
					throw new RuntimeException("Zur subTypeCheckBox '" + subTypeCheckBox.getText() + "' ist der Typ nicht bekannt!");
				}
				KanaSubType selectedSubType = subTypeCheckBoxToType.get(subTypeCheckBox);
				// Keeps each subtype only once, even if two boxes map to the same subtype.
				if (!selectedSubTypes.contains(selectedSubType)) {
					selectedSubTypes.add(selectedSubType);
				}
			}
		}
		
		List<Hiragana> hiraganaList = new ArrayList<>();
		// Example: selecting one subtype yields exactly the hiragana whose getSubType() equals it,
		// in enum order; selecting none yields an empty list, which disables every fixed-count
		// button.
		for (Hiragana hiragana : Hiragana.values()) {
			if (selectedSubTypes.contains(hiragana.getSubType())) {
				hiraganaList.add(hiragana);
			}
		}
		
		return hiraganaList;
	}
	
	/**
	 * Übernimmt Anzahl und Auswahlmethode des gewählten Radiobuttons. Ist keiner gewählt, wird der
	 * Benutzer informiert und der Dialog bleibt offen.
	 */
	private void apply() {
		// The list is computed before any branch, so it is set even in the not-ten-times case,
		// whose count comes from the other list, and also when no button is selected.
		hiraganaList = createHiraganaListWithSelectedSubtypes();
		// The buttons are checked in a fixed order; since the group allows at most one selection,
		// at most one branch matches.
		if (fiveHiraganaRadioButton.isSelected()) {
			numberOfHiraganaToTest = 5;
			selectionMethod = HiraganaForTestSelectionMethod.RANDOM_BY_NUMBER;
		}
		else if (tenHiraganaRadioButton.isSelected()) {
			numberOfHiraganaToTest = 10;
			selectionMethod = HiraganaForTestSelectionMethod.RANDOM_BY_NUMBER;
		}
		else if (fifteenHiraganaRadioButton.isSelected()) {
			numberOfHiraganaToTest = 15;
			selectionMethod = HiraganaForTestSelectionMethod.RANDOM_BY_NUMBER;
		}
		else if (twentyHiraganaRadioButton.isSelected()) {
			numberOfHiraganaToTest = 20;
			selectionMethod = HiraganaForTestSelectionMethod.RANDOM_BY_NUMBER;
		}
		else if (thirtyHiraganaRadioButton.isSelected()) {
			numberOfHiraganaToTest = 30;
			selectionMethod = HiraganaForTestSelectionMethod.RANDOM_BY_NUMBER;
		}
		else if (fiftyHiraganaRadioButton.isSelected()) { 
			numberOfHiraganaToTest = 50;
			selectionMethod = HiraganaForTestSelectionMethod.RANDOM_BY_NUMBER;
		}
		else if (allHiraganaRadioButton.isSelected()) {
			// Die Anzahl aller bekannten Hiragana, nicht die der gefilterten Liste.
			numberOfHiraganaToTest = Hiragana.getNumberOfKnownHiragana();
			selectionMethod = HiraganaForTestSelectionMethod.ALL;
		}
		else if (notTenTimesGoodTestedHiraganaRadioButton.isSelected()) {
			// Unabhängig von den ausgewählten Unterarten.
			numberOfHiraganaToTest = notTenTimesGoodTestedHiraganaList.size();
			selectionMethod = HiraganaForTestSelectionMethod.NOT_TEN_TIMES_GOOD_TESTED;
		}
		else if (lastThirtyHiraganaRadioButton.isSelected()) {
			numberOfHiraganaToTest = 30;
			selectionMethod = HiraganaForTestSelectionMethod.LAST_N;
		}
		else if (lastTwentyHiraganaRadioButton.isSelected()) {
			numberOfHiraganaToTest = 20;
			selectionMethod = HiraganaForTestSelectionMethod.LAST_N;
		}
		else if (lastFifteenHiraganaRadioButton.isSelected()) {
			numberOfHiraganaToTest = 15;
			selectionMethod = HiraganaForTestSelectionMethod.LAST_N;
		}
		else if (lastTenHiraganaRadioButton.isSelected()) {
			numberOfHiraganaToTest = 10;
			selectionMethod = HiraganaForTestSelectionMethod.LAST_N;
		}
		else if (lastFiveHiraganaRadioButton.isSelected()) {
			numberOfHiraganaToTest = 5;
			selectionMethod = HiraganaForTestSelectionMethod.LAST_N;
		}

		else {
				// -1 marks that no count was chosen; applied stays false and the user can pick a
				// button and press start again.
				numberOfHiraganaToTest = -1;
			selectionMethod = HiraganaForTestSelectionMethod.UNKNOWN;
			final String TITLE = "Keine Anzahl an Hiragana ausgewählt";
			final String MESSAGE = "Sie haben die Anzahl der abzufragenden Hiragana nicht ausgewählt.";
			GuiTools.informUser(getWindowAsComponent(), TITLE, MESSAGE);
			return;
		}

		
		// Read only after a valid choice, just before applied is set and the dialog closes.
		useOriginalHiraganaOrder = useOriginalHiraganaOrderCheckBox.isSelected();
		applied  = true;
		quit();
	}
	
	public boolean isApplied() {
		return applied;
	}
	
	public List<Hiragana> getHiraganaList() {
		// Null if apply() never ran; after an apply() that found no count selected, it still holds
		// the list computed at that time.
		return hiraganaList;
	}
	
	public int getNumberOfHiraganaToTest() {
		return numberOfHiraganaToTest;
	}

	public boolean isUseOriginalHiraganaOrder() {
		return useOriginalHiraganaOrder;
	}
	
	public HiraganaForTestSelectionMethod getSelectionMethod() {
		// Stays UNKNOWN until an apply() with a selected button, and is UNKNOWN again after one
		// without.
		return selectionMethod;
	}
}
