/*
 * Shows a modal error window for either a plain error text or a caught Throwable, and lets the
 * user save a text report. Every constructor delegates to the eight-argument one, which fixes the
 * colours, records a stack trace and then builds the dialog. With no exception the trace is the
 * current thread's and the error counts as logical; otherwise the exception's own trace is used.
 * The window holds the error text, an initially empty detail area and an Ok button. The details
 * button toggles that area, filling it with the message, the stack trace with its cause chain and
 * a report button, while subclasses may extend the report text and filename.
 */
package de.lormetia.swing.ui.error;

import de.lormetia.basics.datetime.Timestamp;
import de.lormetia.basics.io.FineFileReader;
import de.lormetia.basics.io.FineFileWriter;
import de.lormetia.basics.logging.Logger;
import de.lormetia.basics.system.ExceptionHelper;
import de.lormetia.basics.system.SystemTools;
import de.lormetia.basics.text.html.HtmlTool;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Eine UI-Fehlermeldung, die sowohl eine einfache Fehlermeldung als auch eine
 * Anzeige von Programmierfehlern bereitstellt.
 */
public class ErrorDialog extends ModalDialogBase
{
	/**
	 * Fixed width in pixels for the dummy strip and the detail panel, so showing or hiding details
	 * changes only the height.
	 */
	private static final int WIDTH = 850;
	
	/** Eine Meldung mit dem reinen Text. */
	public ErrorDialog(String errorText)
	{
		this(errorText, null, null, null, null, null, null, -1);
	}

	/** Eine Meldung mit dem reinen Text. */
	public ErrorDialog(String errorText, Point parentLocation)
	{
		this(errorText, null, null, null, null, null, parentLocation, -1);
	}

	/** Eine Meldung mit dem reinen Text und einem Stacktrace. */
	public ErrorDialog(String errorText, Throwable exception)
	{
		// This variant passes (300, 50) as the location, so setLocation places the dialog at (450,
		// 140).
		this(errorText, exception, null, null, null, null, new Point(300, 50), -1);
	}

	/** Eine Meldung mit dem reinen Text und einem Stacktrace. */
	public ErrorDialog(String errorText, Throwable exception, Point parentLocation)
	{
		this(errorText, exception, null, null, null, null, parentLocation, -1);
	}

	/** Eine Meldung mit dem reinen Text und einem Stacktrace. */
	public ErrorDialog(String errorText, Throwable exception,
					   Image programImage, Point parentLocation)
	{
		this(errorText, exception, programImage, null, null, null, parentLocation, -1);
	}

	/** Eine Meldung mit dem reinen Text. Erlaubt aber Farben. */
	public ErrorDialog(String errorText, Color foregroundColor, Color backgroundColor, Point parentLocation)
	{
		this(errorText, null, null, null, foregroundColor, backgroundColor, parentLocation, -1);
	}

	/** Eine Meldung mit dem reinen Text und einem Stacktrace. Erlaubt aber Farben. */
	public ErrorDialog(String errorText, Throwable exception, Color foregroundColor, Color backgroundColor, Point parentLocation)
	{
		this(errorText, exception, null, null, foregroundColor, backgroundColor, parentLocation, -1);
	}

	/** Eine Meldung mit Logfile. Erlaubt aber Farben. */
	public ErrorDialog(String errorText, Image programImage, String logFileName, Color foregroundColor, Color backgroundColor, Point parentLocation)
	{
		this(errorText, null, programImage, logFileName, foregroundColor, backgroundColor, parentLocation, -1);
	}

	/** Eine Meldung mit programmrelevanten Details. */
	public ErrorDialog(String errorText, Throwable exception, Image programImage,
					   String logFileName, Point parentLocation)
	{
		this(errorText, exception, programImage, logFileName, null, null, parentLocation, -1);
	}

	/** Eine Meldung mit programmrelevanten Details. */
	public ErrorDialog(String errorText, Throwable exception, Image programImage,
					   String logFileName, Color foregroundColor, Color backgroundColor, Point parentLocation)
	{
		this(errorText, exception, programImage, logFileName, foregroundColor, backgroundColor, parentLocation, -1);
	}

	/** Eine Meldung mit programmrelevanten Details. */
	public ErrorDialog(String errorText, Throwable exception, Image programImage,
					   String logFileName, Color foregroundColor, Color backgroundColor, Point parentLocation, int lastWrittenLineNumber)
	{
		// Fields are assigned below before fillDialog, because building the window reads them.
		super("");
		addEscapeBehaviour();
		this.errorText = errorText;
		this.exception = exception;
		this.programImage = programImage;
		this.logFileName = logFileName;
		// Either missing colour replaces both with a fresh JPanel's defaults, so a single given
		// colour is discarded rather than paired with a default.
		if (null == foregroundColor || null == backgroundColor)
		{
			JPanel fakePanel = new JPanel();
			foregroundColor = fakePanel.getForeground();
			backgroundColor = fakePanel.getBackground();
		}
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
		this.parentLocation = parentLocation;
		this.lastWrittenLineNumber = lastWrittenLineNumber;
		System.out.println("Behandelter Fehler:\n" + errorText + "\n");
		if (null == exception)
		{
			logicalError = true;
			/* Die ersten drei Einträge betreffen die Erzeugung des Dialogs selbst. */
			StackTraceElement[] existingSte = Thread.currentThread().getStackTrace();
			// Example: with 10 frames on the current stack the array gets 7 entries, copies of
			// frames 3 to 9.
			int elementCount = existingSte.length;
			stackTraceElements = new StackTraceElement[elementCount - 3];
			for (int i = 3; i < elementCount; i++)
				stackTraceElements[i-3] = existingSte[i];
		}
		else
		{
			logicalError = false;
			exception.printStackTrace(System.out);
			// Only the exception's own frames are stored here; its causes are walked later when
			// the detail text is built.
			stackTraceElements = exception.getStackTrace();
		}
		// Runs only after every field is assigned.
		fillDialog();
	}
	
	/**
	 * Takes the log file and line limit from a logger after construction; report reads these
	 * fields only when clicked, so a call any time before that still shapes the saved report.
	 */
	public void addLogger(Logger logger)
	{
		logFileName = logger.getLogFileName();
		lastWrittenLineNumber = logger.getLastWrittenLineNumber();
	}
	
	@Override
	protected void populateDialog()
	{
		setTitle("Es ist ein " + (logicalError ? "normaler Fehler" : "Fehler mit Exception") + " aufgetreten!");
		setColors(getDialog());
		if (null != programImage)
			getWindow().setIconImage(programImage);
		add(createErrorPanel(), BorderLayout.NORTH);
		add(createDetailPanel(), BorderLayout.CENTER);
		add(createQuitButton(), BorderLayout.SOUTH);
		setLocation();
		// Exceptions open with details shown; showDetails starts false, so this single toggle sets
		// it to true.
		if (!logicalError)
			toggleDetails();
	}

	private void setLocation()
	{
		// Places the dialog 150 px right of and 90 px below the given point; example: (100, 200)
		// gives (250, 290).
		if (parentLocation != null)
			setLocation((int) parentLocation.getX() + 150, ((int) parentLocation.getY()) + 90);
		else
			setLocation(350, 300);
	}

	private JPanel createErrorPanel()
	{
		JPanel errorPanel = new JPanel();
		setColors(errorPanel);
		errorPanel.setLayout(new BorderLayout());
		GuiTools.createTitle(errorPanel);
		errorPanel.add(createErrorDummy(), BorderLayout.NORTH);
		errorPanel.add(createErrorText(), BorderLayout.CENTER);
		errorPanel.add(createErrorDetailButton(), BorderLayout.EAST);
		return errorPanel;
	}

	private Component createErrorDummy()
	{
		JPanel panel = new JPanel();
		setColors(panel);
		panel.setLayout(new BorderLayout());
		// A zero-height strip whose preferred width makes the error panel WIDTH pixels wide.
		panel.setPreferredSize(new Dimension(WIDTH, 0));
		panel.setMaximumSize(new Dimension(WIDTH, 0));
		return panel;
	}

	private Component createErrorExceptionNote()
	{
		JPanel panel = new JPanel();
		setColors(panel);
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle(panel);
		JLabel label = new JLabel();
		label.setBorder(new EmptyBorder(5, 5, 5, 5));
		setColors(label);
		String labelText;
		if (logicalError)
			labelText = "Es ist ein<br>normaler Fehler<br>aufgetreten!";
		else
		{
			labelText = "Es ist eine<br>Ausnahme<br>aufgetreten!";
			label.setForeground(Color.RED);
		}
		label.setText("<html>" + labelText + "</html>");
		panel.add(label, BorderLayout.CENTER);
		return panel;
	}

	private Component createErrorText()
	{
		JPanel errorPanel = new JPanel();
		setColors(errorPanel);
		errorPanel.setLayout(new BorderLayout());
		GuiTools.createTitle(errorPanel);
		JLabel label = new JLabel(HtmlTool.htmlify(errorText, 60));
		label.setOpaque(true);
		setMonospacedFont(label, 18);
		setColors(label);
		label.setForeground(Color.RED);
		label.setBorder(new EmptyBorder(10, 20, 10, 20));
		JScrollPane scroll = new JScrollPane(label);
		scroll.setPreferredSize(new Dimension(500, 200));
		errorPanel.add(scroll, BorderLayout.CENTER);
		return errorPanel;
	}

	private void setMonospacedFont(Component component, int size)
	{
		Font font = new Font(Font.MONOSPACED, Font.BOLD, size);
		component.setFont(font);
	}

	private Component createErrorDetailButton()
	{
		JPanel buttonPanel = new JPanel();
		setColors(buttonPanel);
		buttonPanel.setLayout(new BorderLayout());
		GuiTools.createTitle(buttonPanel);
		JButton button = new JButton("Details anzeigen");
		button.setPreferredSize(new Dimension(150, 50));
		setColors(button);
		button.setFocusable(false);
		button.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				toggleDetails();
			}
		});
		buttonPanel.add(button, BorderLayout.CENTER);
		// Kept so toggleDetails can switch this button's label.
		detailsButton = button;
		return buttonPanel;
	}

	private Component createDetailPanel()
	{
		JPanel detailPanel = new JPanel();
		setColors(detailPanel);
		detailPanel.setLayout(new BorderLayout());
		// Stored empty; toggleDetails fills and empties it.
		this.detailPanel = detailPanel;
		return detailPanel;
	}

	private JPanel createQuitButton()
	{
		JPanel quitButtonPanel = new JPanel();
		setColors(quitButtonPanel);
		quitButtonPanel.setLayout(new BorderLayout());
		JButton quitButton = new JButton("Ok");
		quitButton.setPreferredSize(new Dimension(90, 40));
		setColors(quitButton);
		quitButton.setFocusable(false);
		quitButton.addActionListener((e) -> closeDialog());
		quitButtonPanel.add(quitButton, BorderLayout.EAST);
		// Focus is requested later on the event queue, after the panel has been placed in the
		// window.
		SwingUtilities.invokeLater(() -> quitButton.requestFocus());
		return quitButtonPanel;
	}
	
	private void toggleDetails()
	{
		if (showDetails)
		{
			detailPanel.setPreferredSize(new Dimension(WIDTH, 0));
			// Hiding discards the built components; the next show builds new ones from the stored
			// fields.
			detailPanel.removeAll();
			detailsButton.setText("Details anzeigen");
		}
		else
		{
			detailPanel.setPreferredSize(new Dimension(WIDTH, 500));
			detailPanel.add(createInnerDetails(), BorderLayout.CENTER);
			detailPanel.add(createReportButton(), BorderLayout.SOUTH);
			detailsButton.setText("Details verbergen");
		}
		showDetails = !showDetails;
		// pack recomputes the window size from the new preferred height, 0 or 500.
		pack();
		validate();
		repaint();
		// Resets the stack trace view to its top once the new layout has been applied.
		scrollUp();
	}

	private Component createInnerDetails()
	{
		JSplitPane splitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
											   createExceptionMessage(),
											   createStackTrace());
		// Gives the message part 100 px above the stack trace.
		splitPanel.setDividerLocation(100);
		setColors(splitPanel);
		// createStackTrace has already run as a constructor argument above, so stackTraceScroll is
		// set when this deferred task runs.
		scrollUp();
		return splitPanel;
	}

	private Component createExceptionMessage()
	{
		JPanel messagePanel = new JPanel();
		setColors(messagePanel);
		messagePanel.setLayout(new BorderLayout());
		GuiTools.createTitle(messagePanel);
		String exceptionMessage;
		if (logicalError)
			exceptionMessage = "Es ist ein logischer Fehler aufgetreten. Ablauf des Programms bis zur Fehlerstelle:";
		else
			exceptionMessage = exception.getClass().getName() + ": " + exception.getMessage();
		JLabel label = new JLabel(HtmlTool.htmlify(exceptionMessage, 80));
		setMonospacedFont(label, 14);
		setColors(label);		
		label.setForeground(Color.RED);
		messagePanel.add(label, BorderLayout.CENTER);
		JScrollPane scroll = new JScrollPane(messagePanel);
		scroll.setPreferredSize(new Dimension(100, 100));
		return scroll;
	}

	private Component createStackTrace()
	{
		JPanel logPanel = new JPanel();
		this.setColors(logPanel);
		logPanel.setLayout(new BorderLayout());
		GuiTools.createTitle(logPanel);
		JLabel label = new JLabel(createStackTraceText());
		setMonospacedFont(label, 13);
		setColors(label);
		label.setVerticalAlignment(JLabel.TOP);
		logPanel.add(label, BorderLayout.CENTER);
		stackTraceScroll = new JScrollPane(logPanel);
		setColors(stackTraceScroll);
		scrollUp();
		return stackTraceScroll;
	}

	private String createStackTraceText()
	{
		StringBuilder sb =  new StringBuilder();
		addOriginalStacktraceToStackTraceOutput(sb);
		addCausesToStackTraceOutput(sb);
		String stackTraceText = sb.toString();
		// Cause headers were already wrapped by HtmlTool.red, and the whole text is converted here
		// in one pass.
		return HtmlTool.htmlify(stackTraceText);
	}

	private void addOriginalStacktraceToStackTraceOutput(StringBuilder sb)
	{
		addStacktraceToStackTraceOutput(sb, stackTraceElements);
	}

	private void addStacktraceToStackTraceOutput(StringBuilder sb,
			StackTraceElement[] elements)
	{
		for (StackTraceElement ste : elements)
		{
			sb.append(ste.toString());
			sb.append("\n");
		}
	}

	private void addCausesToStackTraceOutput(StringBuilder sb)
	{
		if (null != exception)
		{
			Throwable causedBy = exception.getCause();
			// Follows getCause until null, appending the direct cause first and then each deeper
			// one, each with its own trace.
			while (null != causedBy)
			{
				addOneCouseToStackTraceOutput(sb, causedBy);
				causedBy = causedBy.getCause();
			}
		}
	}

	private void addOneCouseToStackTraceOutput(StringBuilder sb,
			Throwable causedBy)
	{
		sb.append("\n");
		sb.append(HtmlTool.red("Caused by:\n"));
		String causedByName = causedBy.getClass().getName();
		sb.append(HtmlTool.red(causedByName + ": "));
		sb.append(HtmlTool.red(causedBy.getMessage()) + "\n");
		addStacktraceToStackTraceOutput(sb, causedBy.getStackTrace());
	}

	private void scrollUp()
	{
		// Deferred so it runs after pending layout work; the null check covers calls made before
		// any stack trace panel exists.
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				if (null != stackTraceScroll)
				{
					int min = stackTraceScroll.getVerticalScrollBar().getMinimum();
					stackTraceScroll.getVerticalScrollBar().setValue(min);
				}
			}
		});
	}

	private Component createReportButton()
	{
		JPanel buttonPanel = new JPanel();
		setColors(buttonPanel);
		buttonPanel.setLayout(new BorderLayout());
		GuiTools.createTitle(buttonPanel);
		JButton button = new JButton("Bericht");
		setColors(button);
		button.setFocusable(false);
		button.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				report();
			}
		});
		buttonPanel.add(button, BorderLayout.CENTER);
		return buttonPanel;
	}

	private void report()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Fehlerbericht " + Timestamp.fullTimestamp() + ":\n");
		sb.append("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
		sb.append("Fehlertext:\n");
		sb.append(errorText + "\n");
		if (logicalError)
		{
			sb.append("\n\nEs ist ein logischer Fehler aufgetreten.\n");
			sb.append("\n\nStacktrace des Programmablaufes bis zu dieser Stelle:\n");
			// A logical error has no exception, so only the recorded frames are written.
			addOriginalStacktraceToStackTraceOutput(sb);
		}
		else
		{
			sb.append("\n\nEs ist eine Ausnahme aufgetreten.\n");
			sb.append(ExceptionHelper.getDescriptionWithStackTrace(exception));
		}
		// Subclass hook, called before the log section so added text appears between the error
		// part and the log.
		addToReport(sb);
		sb.append("\n\nLog:\n");
		// Without a log file name the report just notes that there is no log.
		if (null == logFileName || logFileName.isEmpty())
			sb.append("no log\n");
		else
		{
			FineFileReader reader = new FineFileReader(logFileName);
			String logLine;
			int readCount = 0;
			while (null != (logLine = reader.readNextLine()))
			{
				sb.append(logLine + "\n");
				readCount++;
				// A limit of -1 copies the whole file; example: with 20 the loop stops after the
				// 20th line even if the file is longer.
				if (lastWrittenLineNumber > -1 && readCount >= lastWrittenLineNumber)
					break;
			}
		}
		String dir = SystemTools.getHomeDirectory();
		FileFilter filter = GuiTools.createTextFileFilter();
		String chosenFile = GuiTools.saveFileAsWithTitle("Speichern des Berichts", getDialog(), dir, filter, createPureReportFilenameSuggestion());
		// An empty choice ends here, so nothing is written.
		if (chosenFile.isEmpty())
			return;
		// Example: a chosen name "bericht" is saved as "bericht.txt".
		if (! chosenFile.endsWith(".txt"))
			chosenFile += ".txt";

		FineFileWriter writer = new FineFileWriter(chosenFile);
		writer.write(sb.toString());
		writer.close();
	}

	private String createPureReportFilenameSuggestion()
	{
		String suggestion = createPureReportFilenameSuggestionAddon();
		if (! suggestion.isEmpty())
			suggestion = "_" + suggestion;
		// Example: addon "db" gives the timestamp followed by "_error_report_db.txt"; an empty
		// addon gives the timestamp followed by "_error_report.txt".
		return Timestamp.fullTimestamp() + "_error_report" + suggestion + ".txt";
	}

	/**
	 * Subclass hook for an extra filename part; the default empty string adds nothing.
	 */
	protected String createPureReportFilenameSuggestionAddon()
	{
		return "";
	}

	/**
	 * Subclass hook that may append extra lines to the report text.
	 */
	protected void addToReport(StringBuilder sb) {}
	
	@Override
	protected void setColors(Component component)
	{
		// Every panel, label and button passes through here, so the two colours fixed in the
		// constructor apply throughout.
		component.setBackground(backgroundColor);
		component.setForeground(foregroundColor);
	}

	private static final boolean SHOW_EXCEPTION_NOTE = false;
	private final Point parentLocation;

	private final String errorText;
	private final Throwable exception;
	private final Image programImage;
	private final Color foregroundColor;
	private final Color backgroundColor;
	private String logFileName;

	private final StackTraceElement[] stackTraceElements;
	private final boolean logicalError;

	private JButton detailsButton;
	private JPanel detailPanel;
	/**
	 * False while details are hidden; each toggleDetails call flips it.
	 */
	private boolean showDetails;

	/**
	 * Null until the details are first shown.
	 */
	private JScrollPane stackTraceScroll;

	/**
	 * -1 means no limit when copying the log into the report.
	 */
	private int lastWrittenLineNumber;

}
