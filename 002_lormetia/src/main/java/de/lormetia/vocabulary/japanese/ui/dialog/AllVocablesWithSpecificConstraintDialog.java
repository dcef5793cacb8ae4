package de.lormetia.vocabulary.japanese.ui.dialog;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.selections.ComboBoxSelection;
import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.data.VocablesWithSpecificConstraintFinder;
import de.lormetia.vocabulary.japanese.ui.data.VocablesWithSpecificConstraintLister;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Lässt den Benutzer eine Ausprägung einer Eigenschaft der Vokabeln wählen, etwa einen
 * Suchbegriff oder eine Wortart, und zeigt alle Vokabeln damit als Liste an. Das Fenster bleibt
 * offen, so kann man nacheinander mehrere Ausprägungen ansehen.
 */
public class AllVocablesWithSpecificConstraintDialog extends NonModalFrameDialogBase {

	private final String constraintName;
	private final List<String> constraints;
	private final VocablesWithSpecificConstraintFinder finder;
	private final String listDescriptionStart;
	private final VocablesWithSpecificConstraintLister lister;

	private final ComboBoxSelection constraintSelection;

	/**
	 * @param constraintName Der Name der Eigenschaft, etwa "Wortart".
	 * @param constraints Die wählbaren Ausprägungen der Eigenschaft.
	 * @param listDescriptionStart Der Anfang der Beschreibung der angezeigten Liste, dahinter
	 *                             folgt die gewählte Ausprägung in Anführungszeichen, etwa
	 *                             "Vokabeln mit der Wortart 'Verb'".
	 */
	public AllVocablesWithSpecificConstraintDialog(Image programImage, Point location, String title,
			String constraintName, List<String> constraints, VocablesWithSpecificConstraintFinder finder,
			String listDescriptionStart, VocablesWithSpecificConstraintLister lister) {
		super(location, programImage, title);
		// Escape closes the dialog, just like the "Beenden" button.
		addEscapeBehaviour();
		this.constraintName = constraintName;
		this.constraints = constraints;
		this.finder = finder;
		this.listDescriptionStart = listDescriptionStart;
		this.lister = lister;
		// The selection must exist before fillDialog, because populateDialog adds its panel.
		constraintSelection = new ComboBoxSelection(constraintName, constraints);
		// This must stay the last step, because populateDialog reads constraintSelection.
		fillDialog();
	}

	@Override
	protected void populateDialog() {
		add(constraintSelection.getPanel(), BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
	}

	private Component createButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createShowButton(), BorderLayout.WEST);
		panel.add(createQuitButton(), BorderLayout.EAST);
		return panel;
	}

	private Component createShowButton() {
		JButton button = new JButton("Vokabeln als Liste anzeigen");
		button.addActionListener(event -> showVocables());
		return button;
	}

	private void showVocables() {
		// This is checked before reading the selection, because an empty list offers nothing to
		// select. The dialog itself stays open.
		if (constraints.isEmpty()) {
			GuiTools.informUser(getWindowAsComponent(), "Keine Auswahl möglich",
					"Es gibt keine Vokabeln mit einem Eintrag unter '" + constraintName + "'.");
			return;
		}
		String constraint = constraintSelection.getSelectedItem();
		List<Vocable> vocables = finder.findVocablesWithSpecificConstraint(constraint);
		// For example, the start "Vokabeln mit der Wortart" and the choice "Verb" give "Vokabeln
		// mit der Wortart 'Verb'". The empty-result message then reads "Es gibt keine Vokabeln mit
		// der Wortart 'Verb'."
		String description = listDescriptionStart + " '" + constraint + "'";
		if (vocables.isEmpty()) {
			GuiTools.informUser(getWindowAsComponent(), "Keine Vokabeln gefunden",
					"Es gibt keine " + description + ".");
		} else {
			// The lister is only ever called with a non-empty list.
			lister.listVocablesWithSpecificConstraint(description, vocables);
		}
	}

	private Component createQuitButton() {
		JButton button = new JButton("Beenden");
		button.addActionListener(event -> closeDialog());
		return button;
	}

}
