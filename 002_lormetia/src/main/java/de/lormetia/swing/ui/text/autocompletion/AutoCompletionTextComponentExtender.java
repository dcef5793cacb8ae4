/*
 * Adds inline word completion to a Swing text component. A document listener reacts to each
 * single-character insertion, takes the run of letters ending at that character, and looks it up
 * by binary search in a sorted, lower-cased word list. On a prefix match the rest of the word is
 * inserted later on the event thread and left selected, and the mode becomes COMPLETION. The
 * commit key bound in the component's input map then accepts it, moving the caret behind it and
 * optionally adding a space. changeActivationKeyToSpace() only takes effect if called before
 * extendAutoCompletion(), which reads the key once when binding it.
 */
package de.lormetia.swing.ui.text.autocompletion;

import de.lormetia.basics.collections.CollectionsHelper;
import de.lormetia.basics.text.Text;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class AutoCompletionTextComponentExtender {
	/**
	 * Default count of letters a word needs before a lookup starts.
	 */
	private static final int MINIMAL_LENGTH_FOR_AUTOCOMPLETION_START = 2;
	
	/**
	 * Shared name linking the input-map entry to the action-map entry.
	 */
	private static final String COMMIT_ACTION = "commit";
	
	private final JTextComponent textComponent;
	
	/**
	 * Kept lower-cased and sorted, since the binary search depends on both.
	 */
	private final List<String> autoCompletionWords;
    
	private AutoCompletionMode autoCompletionMode;
	
	private AutoCompletionKey autoCompletionKey;
	private boolean addSpaceBehindAutoCompletion;
	
	/**
	 * Set per typed character by insertWithAutoCompletion and read by the later steps, including
	 * the deferred completeAutoCompletion.
	 */
	private int changePosition;
	private String textContentBeforeChangePosition;
	private int indexOfWordStart;
	
	private int minimalLengthForAutoCompletionStart;
	
	public AutoCompletionTextComponentExtender(JTextComponent textComponent, List<String> autoCompletionWords) {
		this.textComponent = textComponent;
		this.autoCompletionWords = CollectionsHelper.toLowerCase(autoCompletionWords);
		
		/* The binary search in searchForAutoCompletion() needs the lower-cased words sorted. */
		Collections.sort(this.autoCompletionWords);
		CollectionsHelper.toLowerCase(autoCompletionWords);
		
		autoCompletionKey = AutoCompletionKey.ENTER;
		addSpaceBehindAutoCompletion = true;
		
		minimalLengthForAutoCompletionStart = MINIMAL_LENGTH_FOR_AUTOCOMPLETION_START;
	}
	
	public void changeActivationKeyToSpace() {
		autoCompletionKey = AutoCompletionKey.SPACE;
	}
	
	public void  doNotInsertSpaceBehindCompletion() {
		addSpaceBehindAutoCompletion = false;
	}
	
	/**
	 * Read on every typed character, so it can be changed at any time; values outside 1 to 80 are
	 * rejected.
	 */
	public void setMinimalLengthForAutoCompletionStart(int minimalLengthForAutoCompletionStart) {
		if ((minimalLengthForAutoCompletionStart < 1) || (minimalLengthForAutoCompletionStart > 80))
			throw new IllegalArgumentException("Der Wert muss zwischen 1 und 80 liegen!");
		this.minimalLengthForAutoCompletionStart = minimalLengthForAutoCompletionStart;
	}

	public void extendAutoCompletion() {
		autoCompletionMode = AutoCompletionMode.INSERT;
		initComponents();
	}

	private void initComponents() {
		textComponent.getDocument().addDocumentListener(createDocumentListener());
		// KeyStroke.getKeyStroke parses the name, e.g. "ENTER", and the binding takes precedence
		// over the component's default action for that key.
		textComponent.getInputMap().put(KeyStroke.getKeyStroke(autoCompletionKey.getKeyStrokeString()), COMMIT_ACTION);
		textComponent.getActionMap().put(COMMIT_ACTION, new CommitAction());
	}
	
	private void insert(String content, int position) {
		Document document = textComponent.getDocument();
		// With no document there is nothing to insert into; a bad position surfaces as
		// IllegalArgumentException.
		if (document != null) {
			try {
				document.insertString(position, content, null);
			} catch (BadLocationException exception) {
				throw new IllegalArgumentException(exception.getMessage());
			}
		}
	}

	private DocumentListener createDocumentListener() {
		return new DocumentListener(){
			public void changedUpdate(DocumentEvent event) {
			}
			public void removeUpdate(DocumentEvent event) {
			}
			public void insertUpdate(DocumentEvent event) {
				// Only single-character insertions count as typing; pasted text and
				// multi-character completions are ignored here.
				if (event.getLength() != 1)
					return;
				insertWithAutoCompletion(event.getOffset());
			}
		};
	}

	private void insertWithAutoCompletion(int changePosition) {
		this.changePosition = changePosition;
		textContentBeforeChangePosition = getContentBeforePosition();
		indexOfWordStart = findWordStart();
		// Typed-word length is changePosition + 1 - indexOfWordStart; e.g. start 3, typed
		// character at 4 gives 2, which meets the default minimum.
		if (this.changePosition + 1 - indexOfWordStart >= minimalLengthForAutoCompletionStart)
			searchForAutoCompletion();
	}
	
	private String getContentBeforePosition() {
		try {
			// The length changePosition + 1 includes the character just typed.
			return textComponent.getText(0, changePosition + 1);
		} catch (BadLocationException badLocationException) {
			throw new RuntimeException("Fehler beim Einfügen in Text-Komponente mit Autovervollständigung: \n"
					+ "\tchangePosition = " + changePosition + "\n"
					+ "\ttext           = " + textComponent.getText() + "\n"
					+ "\tFehler         = " + badLocationException.getLocalizedMessage(), badLocationException);
		}
	}

	/**
	 * Walks back from the typed character to the first non-letter and returns the index after it,
	 * or 0 at the text start. A typed non-letter yields changePosition + 1, a word length of 0,
	 * which never reaches the minimum.
	 */
	private int findWordStart() {
		for (int charIndex = changePosition; charIndex >= 0; charIndex--)
			if (!Character.isLetter(textContentBeforeChangePosition.charAt(charIndex)))
				return charIndex + 1;
		return 0;
	}

	private void searchForAutoCompletion() {
		String search = Text.toLowerCase(textContentBeforeChangePosition.substring(indexOfWordStart));
		int binarySearchResult = Collections.binarySearch(autoCompletionWords, search);
		// A negative result encodes the insertion point as -result - 1; the size check keeps it
		// inside the list. An exact match (result >= 0) leaves nothing to complete.
		if (binarySearchResult < 0 && -binarySearchResult <= autoCompletionWords.size()) {
			// The word at the insertion point is the smallest one not below the search, so if any
			// word starts with the search, this one does; e.g. [fog, fox] and "fo" gives index 0,
			// "fog".
			String wordFound = autoCompletionWords.get(-binarySearchResult - 1);
			if (wordFound.startsWith(search)) {
				// Cuts off the letters already typed: "fog".substring(2) is "g".
				String completion = wordFound.substring(changePosition + 1 - indexOfWordStart);
				// Deferred because a Swing document may not be changed while it is notifying its
				// own listeners.
				SwingUtilities.invokeLater(() -> completeAutoCompletion(completion));
			} else {
				autoCompletionMode = AutoCompletionMode.INSERT;
			}
		} else {
			autoCompletionMode = AutoCompletionMode.INSERT;
		}
	}
	
	private void completeAutoCompletion(String completion) {
		// Inserting right after the typed character, then setting the caret at the end and moving
		// it back, selects the completion so further typing overwrites it.
		int position = changePosition + 1;
		insert(completion, position);
		textComponent.setCaretPosition(position + completion.length());
		textComponent.moveCaretPosition(position);
		autoCompletionMode = AutoCompletionMode.COMPLETION;
	}

	private class CommitAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		
		@Override
		public void actionPerformed(ActionEvent event) {
			commitAutoCompleteAction();
		}
	}

	/**
	 * In INSERT mode the binding has replaced the normal action of Enter, so its line break is
	 * inserted here. A typed space still arrives on its own, so nothing is added for it.
	 */
	private void commitAutoCompleteAction() {
		if (autoCompletionMode == AutoCompletionMode.COMPLETION) {
			// The selection end is the end of the completion while it is still selected.
			int position = textComponent.getSelectionEnd();
			if (addSpaceBehindAutoCompletion) {
				insert(" ", position);
				textComponent.setCaretPosition(position + 1);
			} else {
				textComponent.setCaretPosition(position);
			}
			// Back to plain typing until the next match.
			autoCompletionMode = AutoCompletionMode.INSERT;
		} else if (autoCompletionKey == AutoCompletionKey.ENTER) {
			textComponent.replaceSelection(autoCompletionKey.getTextInsertionNotInAutocompleteMode());
		}
	}
}
