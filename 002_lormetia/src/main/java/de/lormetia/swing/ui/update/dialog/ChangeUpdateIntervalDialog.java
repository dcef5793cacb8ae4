package de.lormetia.swing.ui.update.dialog;

import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Modaler Dialog, in dem der Benutzer ein neues Aktualisierungsintervall in Sekunden einstellt.
 * Ob der Wert im erlaubten Bereich liegt, prüft der Aufrufer.
 */
public class ChangeUpdateIntervalDialog extends ModalDialogBase {

	private final JSpinner secondsSpinner;
	private boolean applied;

	public ChangeUpdateIntervalDialog(int updateIntervalInSeconds, Component parent) {
		// parent must not be null; the dialog opens at the parent's location.
		super(parent.getLocation(), null, "Aktualisierungsintervall ändern");
		// Range 1 to Integer.MAX_VALUE in steps of 1; an initial value below 1 makes
		// SpinnerNumberModel throw IllegalArgumentException.
		secondsSpinner = new JSpinner(new SpinnerNumberModel(updateIntervalInSeconds, 1, Integer.MAX_VALUE, 1));
		// Stays false when the dialog is left with Abbrechen or Escape.
		applied = false;
		addEscapeBehaviour();
		fillDialog();
		// Enter and the Übernehmen button both go through apply.
		setKeyBindingEnter(() -> apply());
	}

	@Override
	protected void populateDialog() {
		add(createInputPart(), BorderLayout.CENTER);
		add(createButtonPart(), BorderLayout.SOUTH);
	}

	private Component createInputPart() {
		JPanel panel = new JPanel(new FlowLayout());
		panel.add(new JLabel("Aktualisierungsintervall in Sekunden:"));
		panel.add(secondsSpinner);
		return panel;
	}

	private Component createButtonPart() {
		JButton okButton = new JButton("Übernehmen");
		okButton.addActionListener(event -> apply());
		JButton cancelButton = new JButton("Abbrechen");
		cancelButton.addActionListener(event -> closeDialog());
		JPanel panel = new JPanel(new FlowLayout());
		panel.add(okButton);
		panel.add(cancelButton);
		return panel;
	}

	/**
	 * Ein gerade getippter, noch nicht bestätigter Wert im Feld wird zuvor übernommen.
	 */
	private void apply() {
		try {
			secondsSpinner.commitEdit();
		} catch (ParseException exception) {
			// Keine Zahl getippt, es bleibt der zuletzt gültige Wert des Feldes.
		}
		// Also set after a ParseException, so the dialog counts as applied with the previous
		// spinner value.
		applied = true;
		closeDialog();
	}

	/**
	 * Ob der Benutzer den Dialog mit Übernehmen verlassen hat.
	 */
	public boolean isApplied() {
		return applied;
	}

	public int getUpdateIntervalInSeconds() {
		// The model was built from int values and holds Integers.
		return (Integer) secondsSpinner.getValue();
	}
}
