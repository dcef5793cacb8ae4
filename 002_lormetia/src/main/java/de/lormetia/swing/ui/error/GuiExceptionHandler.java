/*
 * Handles uncaught thread exceptions: an exception whose message was registered through
 * addNoDialogErrorMessage is only printed to standard output, and any other opens an ErrorDialog
 * naming the thread. In both cases a callback set through setAfterErrorHandlingCallable runs
 * afterwards.
 */
package de.lormetia.swing.ui.error;

import java.util.ArrayList;
import java.util.List;

/**
 * Default-Exception-Handler, der die Exception mit einem Fehlerdialog und einem Callable verarbeitet.
 */
public class GuiExceptionHandler implements Thread.UncaughtExceptionHandler
{
	private static final boolean REMOVE_NESTED_EXCEPTION_CLASS = false;
	
	public GuiExceptionHandler()
	{
		noDialogErrorMessages = new ArrayList<String>();
	}

	public void setAfterErrorHandlingCallable(AfterErrorHandlingCallable callable)
	{
		this.callable = callable;
	}

	public void addNoDialogErrorMessage(String message)
	{
		noDialogErrorMessages.add(message);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception)
	{
		String message = determinePureMessage(exception.getMessage());
		// Matching uses equals on the exact message text; an exception without a message matches
		// only if null was registered.
		if (noDialogErrorMessages.contains(message))
			System.out.println(message);
		else
			new ErrorDialog("Nicht abgefangenes Problem im Thread " + thread.getName() + "!", exception).setVisible(true);
		// Compared by identity with the do-nothing default, so only a callback set by the caller
		// is invoked.
		if (callable != NO_CALLABLE)
			callable.callMeAfterHandledUiError();
	}

	private String determinePureMessage(String message)
	{
		return message;
	}
	
	/**
	 * Do-nothing default that keeps callable non-null until one is set.
	 */
	private static final AfterErrorHandlingCallable NO_CALLABLE = new AfterErrorHandlingCallable()
	{
		@Override
		public void callMeAfterHandledUiError() {	}
	};

	private AfterErrorHandlingCallable callable = NO_CALLABLE;
	private final List<String> noDialogErrorMessages;
}
