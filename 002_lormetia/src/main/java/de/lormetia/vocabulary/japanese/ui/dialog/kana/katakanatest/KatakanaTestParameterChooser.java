/*
 * Dialog that collects the parameters for a katakana test: which kana sub types to include, how
 * many katakana to pick and by which method, and whether to keep the original order. The
 * constructor creates the controls. init then wires the sub-type check boxes so each toggle
 * rebuilds the filtered katakana list and re-enables or disables the count radio buttons.
 * populateDialog lays the controls out. The start button runs apply, which stores the results in
 * fields and closes the dialog; the caller then reads isApplied and the getters. Cancel closes the
 * dialog without setting applied.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.kana.katakanatest;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.data.symbol.KanaSubType;
import de.lormetia.vocabulary.japanese.data.symbol.Katakana;
import de.lormetia.vocabulary.japanese.logic.symbol.kana.test.data.KatakanaForTestSelectionMethod;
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

public class KatakanaTestParameterChooser extends ModalDialogBase {
	private static final int MIN_WIDTH = 500;

	private final Options options;
	/**
	 * Supplied by the caller and never filtered here. Its size labels the matching radio button,
	 * decides whether that button is enabled, and becomes the count for that method; the sub-type
	 * check boxes do not affect it.
	 */
	private final List<Katakana> notTenTimesGoodTestedKatakanaList;
	/**
	 * Becomes true only at the end of a successful apply. It stays false after cancel, or when
	 * apply finds no count option selected.
	 */
	private boolean applied;
	
	private final JCheckBox useOriginalKatakanaOrderCheckBox;
	private final JRadioButton fiveKatakanaRadioButton;
	private final JRadioButton tenKatakanaRadioButton;
	private final JRadioButton fifteenKatakanaRadioButton;
	private final JRadioButton twenytKatakanaRadioButton;
	private final JRadioButton thirtyKatakanaRadioButton;
	private final JRadioButton fiftyKatakanaRadioButton;
	private final JRadioButton allKatakanaRadioButton;
	private final JRadioButton notTenTimesGoodTestedKatakanaRadioButton;
	private final JRadioButton lastThirtyKatakanaRadioButton;
	private final JRadioButton lastTwentyKatakanaRadioButton;
	private final JRadioButton lastFifteenKatakanaRadioButton;
	private final JRadioButton lastTenKatakanaRadioButton;
	private final JRadioButton lastFiveKatakanaRadioButton;
	/**
	 * Filled in KanaSubType.values() order, which fixes both the layout order and the iteration
	 * order. The map below turns a check box back into its sub type.
	 */
	private final List<JCheckBox> subTypCheckboxes;
	private final Map<JCheckBox, KanaSubType> subTypeCheckBoxToType;
	private final JButton okButton;

	/**
	 * These four result fields are set by apply; katakanaList stays null and selectionMethod stays
	 * UNKNOWN until apply runs.
	 */
	private int numberOfKatakanaToTest;
	private boolean useOriginalKatakanaOrder;
	private KatakanaForTestSelectionMethod selectionMethod;
	private List<Katakana> katakanaList;
	
	public KatakanaTestParameterChooser(Options options, List<Katakana> notTenTimesGoodTestedKatakanaList,
			Point location, Image icon) {
		super(location, icon, "Die Parameter für den Katakana-Test auswählen");
		this.options = options;
		this.notTenTimesGoodTestedKatakanaList = notTenTimesGoodTestedKatakanaList;
		
		this.useOriginalKatakanaOrderCheckBox = new JCheckBox("in Originalreihenfolge");
		{
			this.fiveKatakanaRadioButton = new JRadioButton("5 Katakana");
			this.tenKatakanaRadioButton = new JRadioButton("10 Katakana");
			this.fifteenKatakanaRadioButton = new JRadioButton("15 Katakana");
			this.twenytKatakanaRadioButton = new JRadioButton("20 Katakana");
			this.thirtyKatakanaRadioButton = new JRadioButton("30 Katakana");
			this.fiftyKatakanaRadioButton = new JRadioButton("50 Katakana");
			// This initial text uses the total number of known katakana. subTypesSelectionChanged,
			// called from init, replaces it with the filtered count.
			this.allKatakanaRadioButton = new JRadioButton(
					"Alle Katakana (" + NumberString.taupu(Katakana.getNumberOfKnownKatakana()) + ")");
			this.notTenTimesGoodTestedKatakanaRadioButton = new JRadioButton(
					"nicht zuletzt zehn mal richtig abgefragte Katakana");
			this.lastThirtyKatakanaRadioButton = new JRadioButton("die letzten 30 Katakana");
			this.lastTwentyKatakanaRadioButton = new JRadioButton("die letzten 20 Katakana");
			this.lastFifteenKatakanaRadioButton = new JRadioButton("die letzten 15 Katakana");
			this.lastTenKatakanaRadioButton = new JRadioButton("die letzten 10 Katakana");
			this.lastFiveKatakanaRadioButton = new JRadioButton("die letzten 5 Katakana");
		}
		
		this.subTypCheckboxes = new ArrayList<>();
		this.subTypeCheckBoxToType = new HashMap<>();
		
		this.okButton = new JButton();
		
		this.selectionMethod = KatakanaForTestSelectionMethod.UNKNOWN;
		this.applied = false;
		// init fills the sub-type check box list and sets the button texts and enabled states
		// before fillDialog runs.
		init();
		fillDialog();
	}
	
	private void init() {
		initRadioButtons();
		initCheckBoxes();
		initSubTypeCheckBoxes();
		addSubTypeCheckBoxesActionListener();
		// Called once directly because programmatic setSelected calls fire no ActionEvent. Without
		// this call, the labels and enabled states would not match the initial check-box
		// selection.
		subTypesSelectionChanged();
	}
	
	private void initRadioButtons() {
		// A single group holds every count and selection option, so at most one of them is
		// selected at a time.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(fiveKatakanaRadioButton);
		buttonGroup.add(tenKatakanaRadioButton);
		buttonGroup.add(fifteenKatakanaRadioButton);
		buttonGroup.add(twenytKatakanaRadioButton);
		buttonGroup.add(thirtyKatakanaRadioButton);
		buttonGroup.add(fiftyKatakanaRadioButton);
		buttonGroup.add(allKatakanaRadioButton);
		buttonGroup.add(notTenTimesGoodTestedKatakanaRadioButton);
		buttonGroup.add(lastThirtyKatakanaRadioButton);
		buttonGroup.add(lastTwentyKatakanaRadioButton);
		buttonGroup.add(lastFifteenKatakanaRadioButton);
		buttonGroup.add(lastTenKatakanaRadioButton);
		buttonGroup.add(lastFiveKatakanaRadioButton);
		
		// The default choice. allKatakanaRadioButton is never passed to handleRadioButton, so it
		// stays enabled even when the filtered list is empty.
		allKatakanaRadioButton.setSelected(true);
	}
	
	private void initCheckBoxes() {
		useOriginalKatakanaOrderCheckBox.setSelected(false);
	}
	
	private void initSubTypeCheckBoxes() {
		for (KanaSubType type : KanaSubType.values()) {
			JCheckBox checkBox = new JCheckBox(type.getDescription());
			// The initial checked state comes from the persisted options, through KanaTestTools.
			boolean selected = KanaTestTools.determineSelected(options, type);
			checkBox.setSelected(selected);
			subTypCheckboxes.add(checkBox);
			subTypeCheckBoxToType.put(checkBox, type);
		}
	}
	
	private void addSubTypeCheckBoxesActionListener() {
		for (JCheckBox subTypCheckBox : subTypCheckboxes) {
			// Each toggle reruns the full recount, so the radio buttons always match the current
			// sub-type selection.
			subTypCheckBox.addActionListener(e -> subTypesSelectionChanged());
		}
	}
	
	private void subTypesSelectionChanged() {
		int listSize = createKatakanaListWithSelecetdSubtypes().size();
		allKatakanaRadioButton.setText("Alle Katakana (" + NumberString.taupu(listSize)+ ")");
		
		// This count and the enabled state depend only on the caller's list, not on the sub types.
		// The button is disabled when that list is empty.
		int numberNotTenTimesGoodTestedKatakanaAvailable = notTenTimesGoodTestedKatakanaList.size();
		notTenTimesGoodTestedKatakanaRadioButton.setText("nicht zuletzt zehn mal richtig abgefragte Katakana " + 
				"(" + numberNotTenTimesGoodTestedKatakanaAvailable + ")");
		boolean enableNotTenTimesGoodTestedKatakanaRadioButton = !notTenTimesGoodTestedKatakanaList.isEmpty();
		notTenTimesGoodTestedKatakanaRadioButton.setEnabled(enableNotTenTimesGoodTestedKatakanaRadioButton);
		
		// Example: if the selected sub types give listSize 12, the 5 and 10 buttons are enabled
		// and the 15, 20, 30 and 50 buttons are disabled, in both the random and the last-N
		// groups.
		handleRadioButton(fiveKatakanaRadioButton, 5, listSize);
		handleRadioButton(tenKatakanaRadioButton, 10, listSize);
		handleRadioButton(fifteenKatakanaRadioButton, 15, listSize);
		handleRadioButton(twenytKatakanaRadioButton, 20, listSize);
		handleRadioButton(thirtyKatakanaRadioButton, 30, listSize);
		handleRadioButton(fiftyKatakanaRadioButton, 50, listSize);
		
		handleRadioButton(lastThirtyKatakanaRadioButton, 30, listSize);
		handleRadioButton(lastTwentyKatakanaRadioButton, 20, listSize);
		handleRadioButton(lastFifteenKatakanaRadioButton, 15, listSize);
		handleRadioButton(lastTenKatakanaRadioButton, 10, listSize);
		handleRadioButton(lastFiveKatakanaRadioButton, 5, listSize);
	}

	private void handleRadioButton(JRadioButton radioButton, int numberKatakanaNeeded, int numberKatakanaInList) {
		// Equality is enough: a needed count of 10 with exactly 10 katakana keeps the button
		// enabled.
		boolean enable = numberKatakanaInList >= numberKatakanaNeeded;
		radioButton.setEnabled(enable);
		// Clearing the whole group leaves no option selected instead of falling back to another
		// one. apply will then show the "no count selected" message until the user picks an
		// option.
		if (!enable && radioButton.isSelected()) {
			radioButton.getModel().getGroup().clearSelection();
		}
	}
	
	@Override
	protected void populateDialog() {
		add(createCenterPart(), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
		
		// Deferred to the event queue so the focus request runs after the current layout work,
		// giving the start button the initial focus.
		SwingUtilities.invokeLater(() -> okButton.requestFocus());
	}
	
	private Component createCenterPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createKatakanaSubTypeSelectionPart(), BorderLayout.NORTH);
		panel.add(createNumberOfKatakanaPart(), BorderLayout.CENTER);
		panel.add(createSortKatakanaPart(), BorderLayout.SOUTH);
		return panel;
	}
	
	private Component createKatakanaSubTypeSelectionPart() {
		JPanel panel = new JPanel();
		int horizontalSpace = 0;
		int verticalSpace = 3;
		panel.setLayout(new VerticalLayout(horizontalSpace, verticalSpace));
		final String TITLE = "Unterarten";
		GuiTools.createTitle(TITLE, panel);
		
		for (JCheckBox subTypeCheckBox : subTypCheckboxes) {
			panel.add(subTypeCheckBox);
		}
		
		return panel;
	}
	
	private Component createNumberOfKatakanaPart() {
		JPanel panel = new JPanel();
		int horizontalSpace = 0;
		int verticalSpace = 3;
		panel.setLayout(new VerticalLayout(horizontalSpace, verticalSpace));
		panel.add(createNumberOfRandomSelectedKatakanaPart());
		panel.add(createNumberOfLastXKatakanaPart());
		panel.add(createNumberOfAllKatakanaPart());
		panel.add(createNumberOfNotTenTimesGoodTestedKatakanaPart());
		panel.add(createDummyMinWidthLabelPart());
		return panel;
	}

	private Component createNumberOfRandomSelectedKatakanaPart() {
		JPanel panel = new JPanel();
		int horizontalSpace = 5;
		int verticalSpace = 5;
		int columns = 3;
		// Zero rows means as many rows as the three columns need, so the six buttons fill two full
		// rows.
		GridLayout gridLayout = new GridLayout(0, columns, horizontalSpace, verticalSpace);
		panel.setLayout(gridLayout);
		
		final String TITLE = "Für die Abfrage der Katakana die folgende "
				+ "Anzahl zufällig ausgewähen";
		GuiTools.createTitle(TITLE, panel);
		
		panel.add(fiveKatakanaRadioButton);
		panel.add(tenKatakanaRadioButton);
		
		panel.add(fifteenKatakanaRadioButton);
		panel.add(twenytKatakanaRadioButton);
		
		panel.add(thirtyKatakanaRadioButton);
		panel.add(fiftyKatakanaRadioButton);
		
		return panel;
	}
	
	private Component createNumberOfLastXKatakanaPart() {
		JPanel panel = new JPanel();
		int horizontalSpace = 5;
		int verticalSpace = 5;
		int columns = 3;
		// The five buttons give two rows; the second row holds two buttons and one empty cell.
		GridLayout gridLayout = new GridLayout(0, columns, horizontalSpace, verticalSpace);
		panel.setLayout(gridLayout);
		
		final String TITLE = "Für die Abfrage der Katakana die folgende "
				+ "Anzahl der zuletzt hinzugefügten ausgewähen";
		GuiTools.createTitle(TITLE, panel);
		
		panel.add(lastThirtyKatakanaRadioButton);
		panel.add(lastTwentyKatakanaRadioButton);
		
		panel.add(lastFifteenKatakanaRadioButton);
		panel.add(lastTenKatakanaRadioButton);
		
		panel.add(lastFiveKatakanaRadioButton);
		
		return panel;
	}
	
	private Component createNumberOfAllKatakanaPart() {
		JPanel panel = new JPanel();
		int horizontalSpace = 5;
		int verticalSpace = 5;
		int columns = 3;
		// A three-column grid with a single button puts it in the first cell, in line with the
		// first column of the grids above.
		GridLayout gridLayout = new GridLayout(0, columns, horizontalSpace, verticalSpace);
		panel.setLayout(gridLayout);
		
		final String TITLE = "Alle Katakana abfragen";
		GuiTools.createTitle(TITLE, panel);
		
		panel.add(allKatakanaRadioButton);
		
		return panel;
	}
	
	private Component createNumberOfNotTenTimesGoodTestedKatakanaPart() {
		JPanel panel = new JPanel();
		int horizontalSpace = 5;
		int verticalSpace = 5;
		int columns = 3;
		GridLayout gridLayout = new GridLayout(0, columns, horizontalSpace, verticalSpace);
		panel.setLayout(gridLayout);
		
		final String TITLE = "Nicht zehn mal richtig beantwortete Katakana abfragen";
		GuiTools.createTitle(TITLE, panel);
		
		panel.add(notTenTimesGoodTestedKatakanaRadioButton);
		
		return panel;
	}
	
	private Component createDummyMinWidthLabelPart() {
		JLabel label = new JLabel("");
		// Zero height keeps the label invisible; only its MIN_WIDTH preferred width counts in the
		// column's layout.
		label.setPreferredSize(new Dimension(MIN_WIDTH, 0));
		return label;
	}
	
	private Component createSortKatakanaPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		final String TITLE = "Sortierung";
		GuiTools.createTitle(TITLE, panel);
		panel.add(useOriginalKatakanaOrderCheckBox, BorderLayout.CENTER);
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
		// Closes without touching the result fields, so isApplied stays false.
		quitButton.addActionListener(e -> quit());
		return quitButton;
	}
	
	private void quit() {
		closeDialog();
	}
	
	private Component createOkButton() {
		okButton.setText("   Abfrage starten   ");
		GuiTools.biggerFont(okButton, 5);
		// The dialog closes only if apply finds a selected count option; otherwise it stays open
		// after the message.
		okButton.addActionListener(e -> apply());
		return okButton;
	}
	
	/**
	 * Collects the checked sub types without duplicates, then filters Katakana.values() in enum
	 * order, so the result keeps declaration order. It returns an empty list when no sub type is
	 * checked.
	 */
	private List<Katakana> createKatakanaListWithSelecetdSubtypes() {
		List<KanaSubType> selectedSubTypes = new ArrayList<>();
		
		for (JCheckBox subTypCheckBox : subTypCheckboxes) {
			if (subTypCheckBox.isSelected()) {
				// Every check box is put into the map in initSubTypeCheckBoxes, so this throws
				// only for a box that came from somewhere else.
				if (!subTypeCheckBoxToType.containsKey(subTypCheckBox)) {
					throw new RuntimeException("Zur subTypeCheckBox '" + subTypCheckBox.getText() + "' ist der Typ nicht bekannt!");
				}
				KanaSubType selectedSubType = subTypeCheckBoxToType.get(subTypCheckBox);
				if (!selectedSubTypes.contains(selectedSubType)) {
					selectedSubTypes.add(selectedSubType);
				}
			}
		}
		
		List<Katakana> katakanaList = new ArrayList<>();
		for (Katakana katakana : Katakana.values()) {
			if (selectedSubTypes.contains(katakana.getSubType())) {
				katakanaList.add(katakana);
			}
		}
		
		return katakanaList;
	}
	
	private void apply() {
		// Rebuilt from the check boxes as they are now, not from any earlier recount.
		katakanaList = createKatakanaListWithSelecetdSubtypes();
		if (fiveKatakanaRadioButton.isSelected()) {
			numberOfKatakanaToTest = 5;
			selectionMethod = KatakanaForTestSelectionMethod.RANDOM_BY_NUMBER;
		}
		else if (tenKatakanaRadioButton.isSelected()) {
			numberOfKatakanaToTest = 10;
			selectionMethod = KatakanaForTestSelectionMethod.RANDOM_BY_NUMBER;
		}
		else if (fifteenKatakanaRadioButton.isSelected()) {
			numberOfKatakanaToTest = 15;
			selectionMethod = KatakanaForTestSelectionMethod.RANDOM_BY_NUMBER;
		}
		else if (twenytKatakanaRadioButton.isSelected()) {
			numberOfKatakanaToTest = 20;
			selectionMethod = KatakanaForTestSelectionMethod.RANDOM_BY_NUMBER;
		}
		else if (thirtyKatakanaRadioButton.isSelected()) {
			numberOfKatakanaToTest = 30;
			selectionMethod = KatakanaForTestSelectionMethod.RANDOM_BY_NUMBER;
		}
		else if (fiftyKatakanaRadioButton.isSelected()) { 
			numberOfKatakanaToTest = 50;
			selectionMethod = KatakanaForTestSelectionMethod.RANDOM_BY_NUMBER;
		}
		else if (allKatakanaRadioButton.isSelected()) {
			// Uses the total from Katakana.getNumberOfKnownKatakana, not the size of the filtered
			// katakanaList computed above.
			numberOfKatakanaToTest = Katakana.getNumberOfKnownKatakana();
			selectionMethod = KatakanaForTestSelectionMethod.ALL;
		}
		else if (notTenTimesGoodTestedKatakanaRadioButton.isSelected()) {
			// The count comes from the caller's list, while katakanaList still holds the sub-type
			// filtered list.
			numberOfKatakanaToTest = notTenTimesGoodTestedKatakanaList.size();
			selectionMethod = KatakanaForTestSelectionMethod.NOT_TEN_TIMES_GOOD_TESTED;
		}
		else if (lastThirtyKatakanaRadioButton.isSelected()) {
			numberOfKatakanaToTest = 30;
			selectionMethod = KatakanaForTestSelectionMethod.LAST_N;
		}
		else if (lastTwentyKatakanaRadioButton.isSelected()) {
			numberOfKatakanaToTest = 20;
			selectionMethod = KatakanaForTestSelectionMethod.LAST_N;
		}
		else if (lastFifteenKatakanaRadioButton.isSelected()) {
			numberOfKatakanaToTest = 15;
			selectionMethod = KatakanaForTestSelectionMethod.LAST_N;
		}
		else if (lastTenKatakanaRadioButton.isSelected()) {
			numberOfKatakanaToTest = 10;
			selectionMethod = KatakanaForTestSelectionMethod.LAST_N;
		}
		else if (lastFiveKatakanaRadioButton.isSelected()) {
			numberOfKatakanaToTest = 5;
			selectionMethod = KatakanaForTestSelectionMethod.LAST_N;
		}

		else {
			numberOfKatakanaToTest = -1;
			selectionMethod = KatakanaForTestSelectionMethod.UNKNOWN;
			final String TITLE = "Keine Anzahl an Katakana ausgewählt";
			final String MESSAGE = "Sie haben die Anzahl der abzufragenden Katakana nicht ausgewählt.";
			GuiTools.informUser(getWindowAsComponent(), TITLE, MESSAGE);
			return;
		}

		
		// Read only on the success path, so a failed attempt leaves the previous value.
		useOriginalKatakanaOrder = useOriginalKatakanaOrderCheckBox.isSelected();
		applied  = true;
		quit();
	}
	
	/**
	 * True only after apply found a selected option and closed the dialog; the getters below are
	 * meaningful only then.
	 */
	public boolean isApplied() {
		return applied;
	}
	
	/**
	 * Null until apply has succeeded.
	 */
	public List<Katakana> getKatakanaList() {
		return katakanaList;
	}
	
	public int getNumberOfKatakanaToTest() {
		return numberOfKatakanaToTest;
	}

	public boolean isUseOriginalKatakanaOrder() {
		return useOriginalKatakanaOrder;
	}
	
	public KatakanaForTestSelectionMethod getSelectionMethod() {
		return selectionMethod;
	}
}
