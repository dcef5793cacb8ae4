/*
 * Modal dialog that shows the fields of one log entry in read-only text fields. The user can step
 * through the whole entry list with first, previous, next and last buttons. entryIndex is the only
 * changing state: the navigation methods move it within the list, and fillValuesIntoSelections
 * reloads all six fields from the entry at that index.
 */
package de.lormetia.swing.ui.dialogs.logging;

import de.lormetia.basics.logging.LogEntry;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.components.selections.LongStringSelection;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.elements.navigator.NavigatorPanel;
import de.lormetia.swing.ui.layout.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.util.List;

import javax.swing.JPanel;

public class LogEntryDialog extends ModalDialogBase {
	
	private static final Dimension DIALOG_DIMENSION = new Dimension(800, 750);
	
	private static final int ELEMENT_HEIGHT = 30;
	/**
	 * Preferred text field size for the five one-line fields: ELEMENT_HEIGHT, 30 pixels, high,
	 * with a nominal width of 1.
	 */
	public static final Dimension IGNORE_WIDTH_DIMENSION = new Dimension(1,
					ELEMENT_HEIGHT);
	
	/**
	 * The caller's list is kept, not copied, and is read by index on every navigation step.
	 */
	private final List<LogEntry> entries;
	/**
	 * Index of the shown entry. It must be a valid index into entries when the constructor runs,
	 * because fillValuesIntoSelections calls entries.get with it.
	 */
	private int entryIndex;
	
	private final StringSelection dateSelection;
	private final StringSelection timeSelection;
	private final StringSelection classSelection;
	private final StringSelection methodSelection;
	private final StringSelection lineNumberSelection;
	private final LongStringSelection messageSelection;

	public LogEntryDialog(List<LogEntry> entries, int entryIndex,
					String logFileName, Colorizer colorizer,
					Point parentLocation, Image programIcon) {
		super(parentLocation, programIcon, "Elemente der ausgewählten Zeile aus "
						+ "der Logdatei " + logFileName, DIALOG_DIMENSION, colorizer);
		this.entries = entries;
		this.entryIndex = entryIndex;
		dateSelection = new StringSelection("Datum");
		timeSelection = new StringSelection("Zeit");
		classSelection = new StringSelection("Klasse");
		methodSelection = new StringSelection("Methode");
		lineNumberSelection = new StringSelection("Zeilennummer");
		messageSelection = new LongStringSelection("Nachricht");
		initSelections();
		addEscapeBehaviour();
		fillDialog();
	}
	
	private void initSelections() {
		setHeightForOptionSelections();
		setSelectionsNotEditable();
		colorizeSelections();
		fillValuesIntoSelections();
	}

	/**
	 * The message field is left out so that its multi-line area can take the free height in the
	 * center of the main panel.
	 */
	private void setHeightForOptionSelections() {
		dateSelection.setTextFieldPreferredSize(IGNORE_WIDTH_DIMENSION);
		timeSelection.setTextFieldPreferredSize(IGNORE_WIDTH_DIMENSION);
		classSelection.setTextFieldPreferredSize(IGNORE_WIDTH_DIMENSION);
		methodSelection.setTextFieldPreferredSize(IGNORE_WIDTH_DIMENSION);
		lineNumberSelection.setTextFieldPreferredSize(IGNORE_WIDTH_DIMENSION);
	}
	
	private void setSelectionsNotEditable() {
		dateSelection.setEditable(false);
		timeSelection.setEditable(false);
		classSelection.setEditable(false);
		methodSelection.setEditable(false);
		lineNumberSelection.setEditable(false);
		messageSelection.setEditable(false);
	}
	
	/**
	 * Without a colorizer the selections keep their default colors.
	 */
	private void colorizeSelections() {
		Colorizer colorizer = getColorizer();
		if (null != colorizer) {
			dateSelection.colorize(colorizer);
			timeSelection.colorize(colorizer);
			classSelection.colorize(colorizer);
			methodSelection.colorize(colorizer);
			lineNumberSelection.colorize(colorizer);
			messageSelection.colorize(colorizer);
		}
	}
	
	/**
	 * Reads the entry at entryIndex and overwrites all six fields. It therefore serves both the
	 * first fill in the constructor and each navigation step.
	 */
	private void fillValuesIntoSelections() {
		LogEntry entry = entries.get(entryIndex);
		dateSelection.setText(entry.getDate());
		timeSelection.setText(entry.getTime());
		classSelection.setText(entry.getClassName());
		methodSelection.setText(entry.getMethod());
		lineNumberSelection.setText(entry.getLineNumber());
		messageSelection.setText(entry.getMessage());
	}
	
	@Override
	protected void populateDialog() {
		add(createMainPanel(), BorderLayout.CENTER);
		add(createNavigation(), BorderLayout.SOUTH);
	}

	/**
	 * The five short fields go to the top. The message area goes to the center, where BorderLayout
	 * gives it all remaining space.
	 */
	private Component createMainPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createNormalStringSelections(), BorderLayout.NORTH);
		panel.add(messageSelection.getPanel(), BorderLayout.CENTER);
		return panel;
	}

	private Component createNormalStringSelections() {
		JPanel panel = new JPanel();
		panel.setLayout(new VerticalLayout(3, 3));
		panel.add(dateSelection.getPanel());
		panel.add(timeSelection.getPanel());
		panel.add(classSelection.getPanel());
		panel.add(methodSelection.getPanel());
		panel.add(lineNumberSelection.getPanel());
		return panel;
	}
	
	/**
	 * Each of the four navigator actions changes entryIndex and then reloads the fields through
	 * renewValues.
	 */
	private Component createNavigation() {
		NavigatorPanel panel = new NavigatorPanel(new Dimension(30, 30));
		panel.fillNavigator();
		panel.addFirstActionListener(a -> first());
		panel.addPreviousActionListener(a -> previous());
		panel.addNextActionListener(a -> next());
		panel.addLastActionListener(a -> last());
		return panel.centerHorizontal();
	}
	
	private void first() {
		entryIndex = 0;
		renewValues();
	}

	/**
	 * At index 0 the index stays 0, and the fields are still reloaded.
	 */
	private void previous() {
		if (entryIndex > 0) {
			entryIndex--;
		}
		renewValues();
	}
	
	/**
	 * Stops at the last index: with 5 entries and entryIndex 4, the index stays 4.
	 */
	private void next() {
		if (entryIndex < (entries.size() - 1)) {
			entryIndex++;
		}
		renewValues();
	}

	private void last() {
		entryIndex = (entries.size() - 1);
		renewValues();
	}

	/**
	 * Refills the fields from the current entry, then calls refresh on the dialog.
	 */
	private void renewValues() {
		fillValuesIntoSelections();
		refresh();
	}
	
}
