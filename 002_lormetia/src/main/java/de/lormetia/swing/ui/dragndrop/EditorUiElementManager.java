/*
 * Connects text fields, text areas and the text field inside combo boxes to two behaviours.
 * Dropped text is cleaned and replaces the field's whole content, and every document change starts
 * the base class timer. The Runnable from createRunnable passes the change on to the
 * ChangeInformer on the Swing event thread. All components registered with one instance share that
 * instance's timer, so edits in any of them feed the same timer.
 */
package de.lormetia.swing.ui.dragndrop;

import de.lormetia.basics.logic.ErrorHandler;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.timer.WaitingUserInputTimerOperator;

import java.awt.dnd.DropTargetListener;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EditorUiElementManager extends WaitingUserInputTimerOperator {
	
	/**
	 * Delay in milliseconds passed to the base class timer when the caller gives no other value.
	 */
	private static final int MILLISECONDS_BEFORE_REFRESH = 250;
	
	protected final ErrorHandler error;
	protected final ChangeInformer changeInformer;

	
	public EditorUiElementManager(ErrorHandler error, ChangeInformer changeInformer) {
		this(error, changeInformer, MILLISECONDS_BEFORE_REFRESH);
	}
	
	public EditorUiElementManager(ErrorHandler error, ChangeInformer changeInformer, int millisecondsBeforeRefresh) {
		super(millisecondsBeforeRefresh);
		this.error = error;
		this.changeInformer = changeInformer;
	}
	
	
	public void addChangeListenerAndDragNDropCorrectorToTextField(JTextField textField) {
		addDragNDropCorrectorToTextField(textField);
		addChangeListenerToTextField(textField);
	}
	
	public void addChangeListenerAndDragNDropCorrectorToTextArea(JTextArea textArea) {
		addDragNDropCorrectorToTextArea(textArea);
		addChangeListenerToTextArea(textArea);
	}
	
	public void addChangeListenerAndDragNDropCorrectorToComboBox(JComboBox<String> comboBox) {
		addDragNDropCorrectorToComboBox(comboBox);
		addChangeListenerToComboBox(comboBox);
	}
	
	
	private void addDragNDropCorrectorToTextField(JTextField textField) {
		DropTargetListener dropListener = new StandardTextComponentDropTargetListener(textField);
		GuiTools.addDropTargetListenerToTextField(textField, error, dropListener);
	}
	
	private void addDragNDropCorrectorToTextArea(JTextArea textArea) {
		DropTargetListener dropListener = new StandardTextComponentDropTargetListener(textArea);
		GuiTools.addDropTargetListenerToTextArea(textArea, error, dropListener);
	}
	
	/**
	 * A combo box is handled through its inner text field, so dropping and typing reach the same
	 * document as for a plain text field.
	 */
	private void addDragNDropCorrectorToComboBox(JComboBox<String> comboBox) {
		JTextField textField = GuiTools.getTextFieldInComboBox(comboBox);
		addDragNDropCorrectorToTextField(textField);
	}
	
	
	protected final void addChangeListenerToTextField(JTextField textField) {
		textField.getDocument().addDocumentListener(createChangeDocumentListener());
	}
	
	protected final void addChangeListenerToTextArea(JTextArea textArea) {
		textArea.getDocument().addDocumentListener(createChangeDocumentListener());
	}
	
	private void addChangeListenerToComboBox(JComboBox<String> comboBox) {
		JTextField textField = GuiTools.getTextFieldInComboBox(comboBox);
		addChangeListenerToTextField(textField);
	}

	
	private DocumentListener createChangeDocumentListener() {
		// Insertions, removals and attribute changes are all treated the same way. The setText
		// call made by the drop listener fires these events as well, so a drop also reaches the
		// ChangeInformer.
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
				startTimer();
			}
		};
	}

	
	@Override
	protected final Runnable createRunnable() {
		return new Runnable() {
			@Override
			public void run() {
				// invokeLater makes sure the informer runs on the event dispatch thread, whatever
				// thread runs this Runnable, so the informer can safely work with Swing
				// components.
				SwingUtilities.invokeLater(() -> {
					changeInformer.informAboutChangingData();
				});
			}
		};
	}
	
}
