/*
 * A modal dialog in which the user builds a filter as an ordered list of combination lines: method
 * lines, negated method lines, parameterised method lines, braces, intersections and unions. The
 * list `lines` and the rows in `combinationPanel` are kept in the same order, and each line's own
 * line number is used as its index into the list. "Filter erzeugen" checks the lines, builds a
 * real filter from them with `RealFilterCreater` and passes it to the gateway. The dialog loads a
 * default file in the filter directory when it is built, and writes to that file after each
 * successful apply; the Load and Save buttons use a file the user picks.
 */
package de.lormetia.swing.ui.filter.dialog;

import de.lormetia.basics.io.Charset;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.io.FineFileWriter;
import de.lormetia.basics.io.textfile.FullNormalTextFileReader;
import de.lormetia.basics.io.textfile.FullTextFileReader;
import de.lormetia.basics.logic.ErrorHandler;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.filefilter.FilterFileFilter;
import de.lormetia.swing.ui.filter.dialog.creation.RealFilterCreater;
import de.lormetia.swing.ui.filter.exceptions.FilterException;
import de.lormetia.swing.ui.filter.method.FilterMethodFabricable;
import de.lormetia.swing.ui.filter.project.gateway.FilterGateway;
import de.lormetia.swing.ui.layout.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FilterCombinationDialog<Data, Type> extends ModalDialogBase
		implements FilterCombinationLineHandler<Data, Type> {

	private static final Dimension DIALOG_DIMENSION = new Dimension(850, 550);
	/**
	 * Name of the file, inside the filter directory, that holds the most recently applied
	 * combination.
	 */
	private static final String DEFAULT_SAVE_FILTER_FILENAME = "DEFAULT_SAVE_FILTER.filter";

	private final FilterGateway<Data, Type> gateway;
	private final FilterMethodFabricable<Data, Type> methodFabric;
	private final String filterPath;
	private final ErrorHandler error;
	private final String saveFileName;
	/**
	 * For each element, its position in this list must equal its `getLineNumber()`, because
	 * `removeLine` and `addLine` use that number as the list index.
	 */
	private final List<FilterCombinationLine<Data, Type>> lines;
	private final JPanel combinationPanel;
	/**
	 * Reset and read by `tryToApply`; only `createRealFilter` sets it, when building the filter
	 * throws.
	 */
	private boolean errorOccured;

	public FilterCombinationDialog(final Point parentPosition, final Image icon,
			final FilterGateway<Data, Type> gateway,
			final FilterMethodFabricable<Data, Type> methodFabric,
			final String filterPath, final ErrorHandler error) {
		super(parentPosition, icon, "Filterkombinationen", DIALOG_DIMENSION);
		this.gateway = gateway;
		this.methodFabric = methodFabric;
		this.filterPath = filterPath;
		this.error = error;
		saveFileName = FileHelper.concatPathes(filterPath, DEFAULT_SAVE_FILTER_FILENAME);
		lines = new ArrayList<>();
		combinationPanel = new JPanel();
		initElements();
		fillDialog();
		// When the default file does not exist, `load` only clears the lines, so the dialog starts
		// empty.
		load(saveFileName);
	}

	private void initElements() {
		combinationPanel.setLayout(new VerticalLayout(5, 2));
	}

	@Override
	protected void populateDialog() {
		add(createBuildPart(), BorderLayout.NORTH);
		add(new JScrollPane(combinationPanel), BorderLayout.CENTER);
		add(createButtonPart(), BorderLayout.SOUTH);
	}

	private Component createBuildPart() {
		final JPanel part = new JPanel(new BorderLayout());
		part.add(createLeftBuildPanel(), BorderLayout.WEST);
		return part;
	}

	private Component createLeftBuildPanel() {
		final JPanel panel = new JPanel(new FlowLayout());
		panel.add(createNewLineButton());
		panel.add(createClearAllButton());
		return panel;
	}

	private Component createNewLineButton() {
		final JButton button = new JButton("neue Zeile");
		button.addActionListener(event -> newLine());
		return button;
	}

	private void newLine() {
		// The new line gets the current list size as its number, taken before it is added. With
		// three lines it gets 3, which matches its index once it is appended.
		final FilterCombinationLine<Data, Type> line = new FilterCombinationLine<>(
				combinationPanel, lines.size(), gateway, this);
		validate();
		lines.add(line);
	}

	private Component createClearAllButton() {
		final JButton button = new JButton("alles löschen");
		button.addActionListener(event -> clearAll());
		return button;
	}

	private void clearAll() {
		// The panel rows and the list are cleared together so that list indices and line numbers
		// stay in step.
		combinationPanel.removeAll();
		lines.clear();
		combinationPanel.validate();
		validate();
		repaint();
	}

	private Component createButtonPart() {
		final JPanel part = new JPanel(new BorderLayout());
		part.add(createRightButtonPart(), BorderLayout.EAST);
		part.add(createLeftButtonPart(), BorderLayout.WEST);
		return part;
	}

	private JPanel createLeftButtonPart() {
		JPanel panel = new JPanel(new FlowLayout());
		panel.add(createLoadButton());
		panel.add(createSaveButton());
		return panel;
	}

	private JButton createLoadButton() {
		JButton button = new JButton("Laden");
		button.addActionListener(event -> load());
		return button;
	}

	private JButton createSaveButton() {
		JButton button = new JButton("Speichern");
		button.addActionListener(event -> save());
		return button;
	}

	private JPanel createRightButtonPart() {
		final JPanel panel = new JPanel(new FlowLayout());
		panel.add(createCancelButton());
		panel.add(createApplyButton());
		return panel;
	}

	private JButton createCancelButton() {
		final JButton button = new JButton("Abbrechen");
		button.addActionListener(event -> closeDialog());
		return button;
	}

	private JButton createApplyButton() {
		final JButton button = new JButton("FIlter erzeugen");
		button.addActionListener(event -> applyButtonPressed());
		return button;
	}

	private void applyButtonPressed() {
		// The wait cursor is switched off again below, both after a failed check and after a
		// caught `FilterException`.
		GuiTools.waitcursorImmediatelyOn(getDialog());
		if (checkFilter()) {
			try {
				tryToApply();
			} catch (final FilterException e) {
				handleExceptionWhileApplying(e);
			}
		}
		GuiTools.waitcursorOff(getDialog());
	}

	private void tryToApply() {
		// The flag is cleared before each attempt, so an earlier failure does not block a later
		// apply.
		errorOccured = false;
		createRealFilter();
		if (errorOccured) {
			requestFocus();
		} else {
			// Only a filter that was built without error is written to the default file, where the
			// next construction of the dialog reloads it.
			save(saveFileName);
			// Whether the gateway combines methods decides this: if it does, the dialog closes; if
			// not, it stays open and takes focus again.
			if (gateway.isFilterCombinedMethods()) {
				closeDialog();
			} else {
				requestFocus();
			}
		}
	}

	private void createRealFilter() {
		try {
			tryToCreateRealFilter();
		} catch (final Exception e) {
			errorOccured = true;
			error.error("Fehler beim Erzeugen des echten Filters.", e);
		}
	}

	private void handleExceptionWhileApplying(final FilterException e) {
		final StackTraceElement[] stackTrace = e.getStackTrace();
		final StringBuilder builder = new StringBuilder();
		int i = 0;
		for (final StackTraceElement element : stackTrace) {
			// At most five stack frames are listed. With eight frames, the first five are
			// appended, then the sixth iteration adds "..." and stops.
			if (++i > 5) {
				builder.append("...\n");
				break;
			}
			builder.append(element.getFileName() + " - " + element.getClassName()
					+ " - " + element.getMethodName() + " - "
					+ element.getLineNumber() + "\n");
		}
		error.warning("Bei der Erzeugung des Filters trat ein Fehler auf:\n\n"
				+ e.getMessage() + "\n\n" + "Stacktrace: " + builder.toString());
	}

	private boolean checkFilter() {
		// Check order: a filter with no lines fails at once. After that the first line that fails
		// ends the check with a warning.
		if (lines.size() < 1) {
			error.warning("Der Filte ist leer!");
			return false;
		}
		int open = 0;
		int close = 0;
		for (final FilterCombinationLine<Data, Type> line : lines) {
			if (line.isInStartPhase()) {
				error.warning("Mindestens eine Zeile ist noch im Start-Zustand!");
				return false;
			} else if (line.isMethodLine() || line.isNegatedMethodLine()) {
				// "- bitte wählen -" is the combo box entry that means nothing has been chosen
				// yet.
				if (line.getMethodComboBoxSelection().equals("- bitte wählen -")) {
					error.warning("Bitte paramterlose Methode wählen!");
					return false;
				}
			} else if (line.isParamisedMethodLine() || line.isParamisedNegatedMethodLine()) {
				String lineText = line.getMethodComboBoxSelection();
				String parameter = line.getParameter();
				// Parameterised lines need both a chosen method and a non-empty parameter.
				if (lineText.equals("- bitte wählen -") || parameter.isEmpty()) {
					error.warning("Bitte paramtrisierte Methode wählen!");
					return false;
				}
			} else if (line.isBraceOpenLine() || line.isNegatedBraceOpenLine()) {
				// Negated and plain opening braces count the same way. Two opening braces against
				// two closing braces pass the count check below.
				open++;
			} else if (line.isBraceCloseLine()) {
				close++;
			} else if (line.isIntersectionLine() || line.isUnionLine()) {
				// Nothing to check here at the moment...
			} else {
				// A line type not handled by any branch above is rejected, which stops the apply.
				error.warning("Unbekanntes FilterCombinationLine-Objekt: "
						+ line.getTypeAsString());
				return false;
			}
		}
		if (open != close) {
			error.warning("Unterschiedliche Anzahl öffnender und schließender Klammern.");
			return false;
		}
		return true;
	}

	private void tryToCreateRealFilter() {
		// The creator gets the method factory, the current lines in order and the gateway, and its
		// result replaces the gateway's real filter.
		RealFilterCreater<Data, Type> creater = new RealFilterCreater<>(methodFabric,
				lines, gateway);
		gateway.setRealFilter(creater.createRealFilter());
	}

	private void load() {
		final String fileName = GuiTools.openFile(getDialog(), filterPath,
				new FilterFileFilter());
		// An empty name from the file dialog leaves the current lines untouched.
		if (!fileName.isEmpty()) {
			load(fileName);
		}
	}

	private void load(String filename) {
		// The old lines are removed before reading. A missing file or a read error therefore
		// leaves an empty dialog, not a mix of old and new lines.
		lines.clear();
		combinationPanel.removeAll();
		if (FileHelper.isFile(filename)) {
			loadExistingFile(filename);
		}
		combinationPanel.validate();
		combinationPanel.repaint();
		validate();
		repaint();
	}

	private void loadExistingFile(String filename) {
		try {
			tryToLloadExistingFile(filename);
		} catch (final Exception e) {
			error.error("Fehler beim Laden des Filters aus der Datei\n\t" + filename, e);
		}
	}

	private void tryToLloadExistingFile(String filename) {
		// Filter files are read as ISO-8859-1. For each line, the reader calls `analyseLine` with
		// the reader's current line number, which is used only for messages.
		final FullTextFileReader reader = new FullNormalTextFileReader(filename,
				Charset.ISO_8859_1);
		reader.setLineDescription("Zeile einer Filterdatei");
		reader.setProgressTextStart("Einlesen der Filterdatei");
		reader.beQuiet();
		reader.read(line -> analyseLine(line, reader.getLineNumber()));
	}

	private void analyseLine(String line, int lineNumber) {
		// Empty lines are reported and skipped. Because the new line's number is `lines.size()`, a
		// skipped line leaves no gap in the numbering.
		if (line.equals("")) {
			GuiTools.informUser(getDialog(), "Information", "Skipping empty line " + lineNumber);
		} else {
			final FilterCombinationLine<Data, Type> combination = new FilterCombinationLine<>(
					combinationPanel, lines.size(), gateway, this, line);
			lines.add(combination);
		}
	}

	private void save() {
		String fileName = GuiTools.saveFileAs(getDialog(), filterPath,
				new FilterFileFilter());
		if (!fileName.isEmpty()) {
			// The ".filter" extension is added when missing, so "abc" is saved as "abc.filter".
			if (!fileName.endsWith(".filter")) {
				fileName = fileName + ".filter";
			}
			save(fileName);
		}
	}

	private void save(String filename) {
		try {
			tryToSave(filename);
		} catch (final Exception e) {
			error.error("Fehler beim Speichern des Filters unter der Datei\n\t"
					+ filename, e);
		}
	}

	private void tryToSave(String filename) {
		// Each line writes its own text in list order, so the file order equals the dialog order
		// and reloads the same way.
		final FineFileWriter writer = new FineFileWriter(filename);
		for (final FilterCombinationLine<Data, Type> line : lines) {
			line.write(writer);
		}
		writer.close();
	}

	// Interface FilterCombinationLineHandler /////////////////////////////////////////////////////

	@Override
	public void removeLine(FilterCombinationLine<Data, Type> line) {
		int lineToRemove = line.getLineNumber();
		for (int i = lineToRemove + 1; i < lines.size(); i++) {
			FilterCombinationLine<Data, Type> decrementLine = lines.get(i);
			decrementLine.setLineNumber(decrementLine.getLineNumber() - 1);
		}
		lines.remove(lineToRemove);
		showAllLinesAgainInCombinationPanel();
	}

	@Override
	public void addLine(FilterCombinationLine<Data, Type> line) {
		int lineAfter = line.getLineNumber();
		for (int i = lineAfter + 1; i < lines.size(); i++) {
			FilterCombinationLine<Data, Type> incrementLine = lines.get(i);
			incrementLine.setLineNumber(incrementLine.getLineNumber() + 1);
		}
		FilterCombinationLine<Data, Type> newLine = new FilterCombinationLine<>(
				combinationPanel, lineAfter + 1, gateway, this);
		lines.add(lineAfter + 1, newLine);
		showAllLinesAgainInCombinationPanel();
	}

	private void showAllLinesAgainInCombinationPanel() {
		// The panel is rebuilt from the list, so the displayed row order follows the list after
		// each insertion or removal.
		combinationPanel.removeAll();
		for (FilterCombinationLine<Data, Type> line : lines) {
			combinationPanel.add(line.getLinePanel());
			line.validate();
		}
		combinationPanel.validate();
		combinationPanel.repaint();
		validate();
	}

}
