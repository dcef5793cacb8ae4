/*
 * Runs one named startup step as a template. runStep tells the splash screen the step has started
 * and clears the warning and error flags, calls the subclass's runInternalStep, then reports the
 * step as error, warning or good from those flags. Subclasses record problems through
 * warningsInStep and errorsInStep, and write progress text through appendMessage, which can prefix
 * each non-blank line with the stopwatch time.
 */
package de.lormetia.vocabulary.japanese.startup.logic.steps;

import de.lormetia.basics.datetime.time.watch.StopWatch;
import de.lormetia.basics.text.Text;
import de.lormetia.vocabulary.japanese.common.persistence.Options;
import de.lormetia.vocabulary.japanese.startup.ui.MessageAppender;
import de.lormetia.vocabulary.japanese.startup.ui.data.SplashScreenable;

import java.util.ArrayList;
import java.util.List;

public abstract class StartupStep implements MessageAppender {
	
	private static final boolean DEBUG = false;
	
	protected final String step;
	protected final Options options;
	private final SplashScreenable splashScreen;
	private final StopWatch watch;

	/**
	 * Both flags are cleared by startStep at the start of each run and are only set through the
	 * protected recorders below.
	 */
	private boolean warningsInStep;
	private boolean errorsInStep;
	
	private String errorMessage;
	private List<String> warningMessages;

	public StartupStep(String step, Options options, SplashScreenable splashScreen, StopWatch watch) {
		this.step = step;
		this.options = options;
		this.splashScreen = splashScreen;
		this.watch = watch;
		this.warningMessages = new ArrayList<>();
	}

	
	public final boolean isWarningsInStep() {
		return warningsInStep;
	}

	protected final void warningsInStep(String warning) {
		warningMessages.add(warning);
		warningsInStep = true;
	}

	
	public final boolean isErrorsInStep() {
		return errorsInStep;
	}

	/**
	 * Replaces any stored message, so after several calls getErrorMessage returns only the text of
	 * the latest one.
	 */
	protected final void errorsInStep(String errorMessage) {
		this.errorMessage = errorMessage;
		errorsInStep = true;
	}
	
	
	/**
	 * The order matters: the flags must be cleared before the subclass records anything, and
	 * endStep reads them only after the subclass has finished.
	 */
	public final void runStep() {
		startStep(step);
		runInternalStep();
		endStep(step);
	}
	
	private void startStep(String stepName) {
		splashScreen.startStep(stepName);
		warningsInStep = false;
		errorsInStep = false;
	}
	
	protected abstract void runInternalStep();

	private void endStep(String stepName) {
		// An error outranks a warning, so a step that recorded both is shown as an error.
		if (errorsInStep) {
			splashScreen.stepError(stepName);
		} else if (warningsInStep) {
			splashScreen.stepWarning(stepName);
		} else {
			splashScreen.stepGood(stepName);
		}
	}

	@Override
	public void appendMessage(String message) {
		String messageToAppend;
		if (options.isShowTimestampsInStartup()) {
			// Blank lines pass through without a time prefix.
			if (message.isBlank()) {
				messageToAppend = message;
			} else {
				String timePrefix = watch.getTime() + " - ";
				// Leading spaces stay in front of the time so indentation survives, e.g. '  Prüfe'
				// becomes '  <time> - Prüfe'.
				if (message.startsWith(" ")) {
					int findIndexOfFirstNonSpace = Text.findIndexOfFirstNonSpace(message);
					if (findIndexOfFirstNonSpace == -1) {
						throw new RuntimeException("Kann nicht sein, die Nachricht beginnt mit einem Leerzeichen, ist nicht blank, aber ich finde nicht den Index des ersten Nicht-Leerzeichens.");
					}
					String spaceBegin = message.substring(0, findIndexOfFirstNonSpace);
					String spaceAfter = message.substring(findIndexOfFirstNonSpace);
					messageToAppend = spaceBegin + timePrefix + spaceAfter;
				} else {
					messageToAppend = timePrefix + message;
				}
			}
		} else {
			messageToAppend = message;
		}
		splashScreen.appendMessage(messageToAppend);
	}
	
	public final String getErrorMessage() {
		return errorMessage;
	}
	
	
	public List<String> getWarningMessages() {
		return warningMessages;
	}
	
}
