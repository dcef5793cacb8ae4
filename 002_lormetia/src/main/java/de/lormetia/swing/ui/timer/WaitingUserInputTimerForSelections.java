/*
 * Delays a data refresh while the user types into text fields or string selections. Each added
 * field gets a document listener, and every insert, remove or attribute change calls the inherited
 * startTimer, but only while reacting is switched on. The runnable from createRunnable posts
 * changeInformer.informAboutChangingData onto the Swing event thread. The constructor passes the
 * 250 ms delay to the superclass.
 */
package de.lormetia.swing.ui.timer;

import de.lormetia.swing.ui.components.selections.StringSelection;
import de.lormetia.swing.ui.dragndrop.ChangeInformer;
import de.lormetia.swing.ui.highlightingeditor.multiplereactor.ChangeReactor;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class WaitingUserInputTimerForSelections extends WaitingUserInputTimerOperator implements ChangeReactor {
	/**
	 * Nach wievielen Millisekunden sollen die Information an den ChangeInformer gegeben werden? Dadurch wird verhindert, dass bespielsweise beim
	 * durchtippen eines Textes fuer jedes eingetragene Zeichen die Daten neu geholt werden, sondern dies verzoegert wird.
	 */
	private static final long MILLISECONDS_BEFORE_REACTION = 250;
	protected final ChangeInformer changeInformer;
	/**
	 * Starts as false, so all listeners ignore edits until reactOnChanges() is called, and they
	 * ignore them again after doNotReactOnChanges().
	 */
	private boolean reactOnChanges;

	public WaitingUserInputTimerForSelections(ChangeInformer changeInformer) {
		super(MILLISECONDS_BEFORE_REACTION);
		this.changeInformer = changeInformer;
	}

	public void addJTextField(JTextField field) {
		// Each call builds a fresh listener, but every listener reads the same reactOnChanges flag
		// and starts the same inherited timer.
		field.getDocument().addDocumentListener(createWaitingDocumentListener());
	}

	public void addStringSelection(StringSelection selection) {
		selection.addTextFieldDocumentListener(createWaitingDocumentListener());
	}

	private DocumentListener createWaitingDocumentListener() {
		return new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				warnAboutUserInput();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				warnAboutUserInput();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				warnAboutUserInput();
			}

			private void warnAboutUserInput() {
				if (reactOnChanges) {
					reactOnDocumentChanges();
				}
			}
		};
	}

	private void reactOnDocumentChanges() {
		startTimer();
	}

	@Override
	public void reactOnChanges() {
		reactOnChanges = true;
	}

	@Override
	public void doNotReactOnChanges() {
		reactOnChanges = false;
	}

	@Override
	protected Runnable createRunnable() {
		return new Runnable() {
			@Override
			public void run() {
				// invokeLater keeps changeInformer on the event dispatch thread, whatever thread
				// runs this runnable.
				SwingUtilities.invokeLater(() -> changeInformer.informAboutChangingData());
			}
		};
	}
}
