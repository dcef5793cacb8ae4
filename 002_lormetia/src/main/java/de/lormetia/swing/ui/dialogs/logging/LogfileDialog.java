/*
 * Non-modal window that reads a log file once and lists its entries in a table. The user can
 * filter the entries by a text found in the message, the method name or the class name, and can
 * choose whether the earliest entry is shown at the top. Entries flow from readLog into
 * allLogEntries, from filter into shownLogEntries, and from fillLogIntoTable into the table model,
 * reversed when showFirstLineAtTop is false. Selecting a row opens a LogEntryDialog on the rows in
 * their shown order. The reactAtTableSelection flag keeps the table's own refills from opening
 * that dialog.
 */
package de.lormetia.swing.ui.dialogs.logging;

import de.lormetia.basics.logging.LogEntry;
import de.lormetia.basics.logging.reader.LogFileReader;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.colors.Colorizer;
import de.lormetia.swing.ui.components.elements.TitledLabel;
import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.swing.ui.tables.DifferentBackgroundsTableRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

public class LogfileDialog extends NonModalFrameDialogBase {
	
	private static final Dimension DIALOG_DIMENSION = new Dimension(1400, 950);

	private final Color foreground;
	private final Color background;
	
	private final String logFileName;
	
	private final JTable logTable;
	private final LogFileTableModel logTableModel;
	/**
	 * Display order. fillLogIntoTable reads it, and the check box or showLastLineAtTop changes it.
	 */
	private boolean showFirstLineAtTop;
	/**
	 * False while fillLogIntoTable replaces the rows, so selection events caused by that refill
	 * open no dialog.
	 */
	private boolean reactAtTableSelection;
	
	/**
	 * Every entry read from the file. shownLogEntries holds the subset that matches the current
	 * filter, in file order.
	 */
	private final List<LogEntry> allLogEntries;
	private final List<LogEntry> shownLogEntries;
	
	private final StringSelection sortField;
	private final TitledLabel numberOfAllElementsLabel;
	private final TitledLabel numberOfFilteredElementsLabel;
	private final JRadioButton messageButton;
	private final JRadioButton methodButton;
	private final JRadioButton classButton;
	private final JLabel warningLabel;
	private final JCheckBox topDownBox;
	
	public LogfileDialog(String logFileName, Point parentLocation) {
		this(logFileName, null, parentLocation, null);
	}

	public LogfileDialog(String logFileName, Point parentLocation,
					Image programIcon) {
		this(logFileName, null, parentLocation, programIcon);
	}

	public LogfileDialog(String logFileName, Colorizer colorizer,
					Point parentLocation, Image programIcon) {
		super(parentLocation, programIcon, "Logfile", DIALOG_DIMENSION,
						colorizer);
		this.logFileName = logFileName;
		foreground = determineForeground();
		background = determineBackground();
		logTable = new JTable();
		logTableModel = new LogFileTableModel();
		
		sortField = new StringSelection("Filter: ");
		messageButton = new JRadioButton("in der Nachricht");
		methodButton = new JRadioButton("im Methodennamen");
		classButton = new JRadioButton("im Klassennamen");
		numberOfAllElementsLabel = new TitledLabel("Zeilen gesamt:", "");
		numberOfFilteredElementsLabel = new TitledLabel("Zeilen im Filter:", "");
		
		showFirstLineAtTop = true;
		topDownBox = new JCheckBox("frühesten Eintrag oben anzeigen");
		topDownBox.setSelected(showFirstLineAtTop);
		warningLabel = new JLabel();
		reactAtTableSelection = false;
		
		addEscapeBehaviour();
		fillDialog();
		// The log is read after fillDialog. filter runs only after both lists exist, because it
		// reads allLogEntries and fills shownLogEntries.
		allLogEntries = readLog();
		shownLogEntries = new ArrayList<>();
		filter();
	}
	
	@Override
	protected void populateDialog() {
		add(warningLabel, BorderLayout.NORTH);
		add(createCenterPart(), BorderLayout.CENTER);
		add(createLowerPart(), BorderLayout.SOUTH);
	}

	private Component createCenterPart() {
		JPanel panel = new JPanel();
		setColors(panel);
		panel.setLayout(new BorderLayout());
		panel.add(createLogTable(), BorderLayout.CENTER);
		return panel;
	}
	
	private Component createLogTable() {
		JTable table = createTable();
		JScrollPane pane = new JScrollPane(table);
		pane.setPreferredSize(new Dimension(250, 10));
		setColors(pane);
		return pane;
	}
	
	private JTable createTable() {
		// The field logTable is configured and returned, so the selection listener and
		// fillLogIntoTable work on the same table that is shown here.
		logTable.setModel(logTableModel);
		logTable.setColumnModel(new LogFileColumnModel());
		// Registered for Object.class, this renderer applies to all six columns, because the model
		// does not override getColumnClass.
		logTable.setDefaultRenderer(Object.class, createRenderer());
		logTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		logTable.getSelectionModel().addListSelectionListener(createSelectionListener());
		logTable.setRowHeight(24);
		setColors(logTable);
		return logTable;
	}
	
	private TableCellRenderer createRenderer() {
		return new DifferentBackgroundsTableRenderer(foreground, background);
	}

	private ListSelectionListener createSelectionListener() {
		return new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Skips events while the user is still adjusting the selection, and those fired
				// during a refill. A selected row of -1, as after clearSelection, means that
				// nothing is selected.
				if (! e.getValueIsAdjusting() && reactAtTableSelection) {
					int selectedRow = logTable.getSelectedRow();
					if (selectedRow > -1) {
						tableRowSelected(selectedRow);
					}
				}
			}
			
		};
	}
	
	/**
	 * The row index is applied to the model's rows, which are in shown order, so it matches the
	 * clicked entry even when the list is filtered or reversed. Clearing the selection before and
	 * after lets a later click on the same row produce a new selection event.
	 */
	private void tableRowSelected(int row) {
		clearSelection();
		List<LogEntry> rows = logTableModel.getRows();
		Point parentLocation = getDialog().getLocation();
		LogEntryDialog dialog = new LogEntryDialog(rows, row, logFileName,
						getColorizer(), parentLocation, getProgramImage());
		dialog.setVisible(true);
		clearSelection();
		sortField.requestFocus();
	}

	private void clearSelection() {
		logTable.clearSelection();
		logTable.validate();
		logTable.revalidate();
		logTable.repaint();
	}

	private Component createLowerPart() {
		JPanel panel = new JPanel();
		setColors(panel);
		panel.setLayout(new BorderLayout());
		panel.add(createSearchPart(), BorderLayout.WEST);
		panel.add(GuiTools.centerHorizontal(createInfoAndOrientationPart()),
						BorderLayout.CENTER);
		panel.add(createQuitButton(), BorderLayout.EAST);
		return panel;
	}
	
	private Component createSearchPart() {
		JPanel panel = new JPanel();
		setColors(panel);
		panel.setLayout(new BorderLayout());
		panel.add(createSearchField(), BorderLayout.NORTH);
		panel.add(createSearchOptions(), BorderLayout.SOUTH);
		return panel;
	}

	private Component createSearchField() {
		sortField.makeHorizontal();
		sortField.addReturnListener(() -> filter());
		return sortField.getPanel();
	}
	
	/**
	 * Filter text that is empty after trimming shows every entry. Otherwise the selected button
	 * decides which field is searched with a case-sensitive contains: with the method button and
	 * the text load, only entries whose method name contains load remain. If no button is
	 * selected, the value checked is the empty string, and no entry matches.
	 */
	private void filter() {
		String filterText = sortField.getTrimmedText();
		shownLogEntries.clear();
		
		if (filterText.isEmpty()) {
			shownLogEntries.addAll(allLogEntries);
		} else {
			boolean filterMessage = messageButton.isSelected();
			boolean filterMethod = methodButton.isSelected();
			boolean filterClass = classButton.isSelected();
			for (LogEntry e : allLogEntries) {
				String logValue = "";
				if (filterMessage) {
					logValue = e.getMessage();
				} else if (filterMethod) {
					logValue = e.getMethod();
				} else if (filterClass) {
					logValue = e.getClassName();
				}
				if (logValue.contains(filterText)) {
					shownLogEntries.add(e);
				}
			}
		}
		fillLogIntoTable();
	}

	private Component createSearchOptions() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		ButtonGroup group = new ButtonGroup();
		// The buttons are grouped so that at most one search field is chosen. Message is the
		// preselected default.
		group.add(methodButton);
		group.add(classButton);
		group.add(messageButton);
		messageButton.setSelected(true);
		panel.add(methodButton);
		panel.add(classButton);
		panel.add(messageButton);
		return panel;
	}

	private JComponent createInfoAndOrientationPart() {
		JPanel panel = new JPanel();
		setColors(panel);
		panel.setLayout(new BorderLayout());
		panel.add(createInfoPart(), BorderLayout.NORTH);
		panel.add(createOrientaionOptions(), BorderLayout.SOUTH);
		return panel;
	}

	private Component createInfoPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		numberOfAllElementsLabel.setValueColor(Color.BLUE);
		numberOfFilteredElementsLabel.setValueColor(Color.BLUE);
		panel.add(numberOfAllElementsLabel.getPanel());
		panel.add(numberOfFilteredElementsLabel.getPanel());
		return panel;
	}

	private Component createOrientaionOptions() {
		topDownBox.addActionListener(e -> changeOrientation());
		topDownBox.setSelected(showFirstLineAtTop);
		return topDownBox;
	}
	
	/**
	 * Only the order changes; the set of filtered entries stays the same.
	 */
	private void changeOrientation() {
		showFirstLineAtTop = topDownBox.isSelected();
		fillLogIntoTable();
	}
	
	private JButton createQuitButton() {
		JButton button = new JButton("Schließen");
		setColors(button);
		button.addActionListener(a -> closeDialog());
		return button;
	}

	/**
	 * The first entry the reader returns is dropped, so 101 read entries become 100. An empty
	 * result is returned unchanged.
	 */
	private List<LogEntry> readLog() {
		List<LogEntry> logEntries = new LogFileReader(logFileName).read();
		if (logEntries.size() > 0) {
			logEntries.remove(0);
		}
		return logEntries;
	}
	
	/**
	 * Only sets the flag and the check box. The table is reordered on the next fillLogIntoTable,
	 * such as the one in setVisible.
	 */
	public void showLastLineAtTop() {
		showFirstLineAtTop = false;
		topDownBox.setSelected(showFirstLineAtTop);
	}
	
	/**
	 * Refills the table before each call to super.setVisible, so an order set through
	 * showLastLineAtTop takes effect.
	 */
	@Override
	public void setVisible(boolean visible) {
		fillLogIntoTable();
		super.setVisible(visible);
	}

	/**
	 * Works on a copy of shownLogEntries, so reversing for display leaves the filtered list in
	 * file order: A, B, C is shown as C, B, A. Both counters are updated, one from the full list
	 * and one from the filtered list.
	 */
	private void fillLogIntoTable() {
		reactAtTableSelection = false;
		logTable.removeAll();
		logTableModel.clear();
		
		List<LogEntry> logOutputList = new ArrayList<>();
		logOutputList.addAll(shownLogEntries);
		
		if (! showFirstLineAtTop) {
			Collections.reverse(logOutputList);
		}
		
		for (LogEntry entry : logOutputList) {
			logTableModel.addEntry(entry);
		}
		
		numberOfAllElementsLabel.setValue(Integer.toString(allLogEntries.size()));
		numberOfFilteredElementsLabel.setValue(Integer.toString(
						shownLogEntries.size()));
		reactAtTableSelection = true;
		refresh();
	}
	
	/**
	 * Fills the warning label at the top, which is otherwise empty, with a red, centered, enlarged
	 * notice. The notice says that the log of the running program is shown and is not updated
	 * automatically.
	 */
	public void showNoAutomaticUpdate() {
		warningLabel.setText("<html><body>Es wird das Logfile des jetzt gerade "
						+ "laufenden Programms angezeigt. Das Logfile wird "
						+ "<b>nicht</b> automatisch aktualisiert.</body></html>");
		warningLabel.setForeground(Color.RED);
		warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		warningLabel.setBorder(new EmptyBorder(10, 20, 10, 20));
		GuiTools.biggerFont(warningLabel, 10);
	}
	
}
