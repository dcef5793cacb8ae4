/*
 * Shows prepared vocable panes in a scrollable grid inside a non-modal frame, with the buttons for
 * other views and a quit button below. The constructor builds the title first, then stores the
 * panes and creates the other-view panel with this dialog as its reactor. The button for the sheet
 * view is disabled there, and fillDialog is called last. When another view is opened through the
 * panel, otherViewOpened closes this dialog.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.sheet;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.logic.LongTimeProcessInformer;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.components.MultipleElementsPanel;
import de.lormetia.swing.ui.dialogs.base.NonModalFrameDialogBase;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.components.button.OtherViewButtonPanel;
import de.lormetia.vocabulary.japanese.ui.components.button.ViewButtonPressedReactor;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.tools.VocabularyTrainerUiTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Zeigt die Vokabeln als Vokabelblatt an: alle auf einmal, nebeneinander und untereinander, wie
 * sie der VocableSheetsCreator vorbereitet hat.
 */
public class VocabularySheetDialog extends NonModalFrameDialogBase implements ViewButtonPressedReactor {

	/**
	 * Starting size of the window, 1500 by 1000 pixels.
	 */
	private static final Dimension DIALOG_DIMENSION = new Dimension(1500, 1000);

	/** So viele Vokabeln stehen nebeneinander. */
	private static final int NUMBER_OF_COLUMNS = 3;

	private final List<Component> vocablePanes;
	private final OtherViewButtonPanel otherViewPanel;

	/**
	 * Die Vokabeln und ihre Darstellungen haben dieselbe Reihenfolge, die der Vokabeln bestimmt
	 * der Titel und die Schalter zu den anderen Darstellungen.
	 */
	public VocabularySheetDialog(List<Vocable> vocables, List<Component> vocablePanes, String description,
			FumikoDataStructures dataStructures, FumikoUiObjects uiObjects, LongTimeProcessInformer informer,
			Point location) {
		// The title comes from a static method because no instance member may be used before the
		// super constructor has run.
		super(location, uiObjects.getProgramImage(), createDialogTitle(vocables, description, dataStructures),
				DIALOG_DIMENSION);
		addEscapeBehaviour();
		this.vocablePanes = vocablePanes;
		otherViewPanel = new OtherViewButtonPanel(vocables, this, description, dataStructures, uiObjects, informer);
		// The button for the view already shown is disabled, so the sheet cannot be reopened from
		// itself.
		otherViewPanel.disableVokabelblattDarstellungButton();
		// populateDialog reads vocablePanes and otherViewPanel, so both are assigned before this
		// call.
		fillDialog();
	}

	private static String createDialogTitle(List<Vocable> vocables, String description,
			FumikoDataStructures dataStructures) {
		// The count is formatted by NumberString.taupu and followed by the given description.
		// VocabularyTrainerUiTools then adds the vocabulary test success to the finished text.
		String sheetTitle = "Vokabelblatt mit den " + NumberString.taupu(vocables.size()) + " Vokabeln aus "
				+ description;
		return VocabularyTrainerUiTools.generateTitleWithVocabularyTestSuccesss(vocables, sheetTitle, dataStructures);
	}

	@Override
	protected void populateDialog() {
		JScrollPane scrollPane = GuiTools.createScrollPane(
				new MultipleElementsPanel<>(vocablePanes, NUMBER_OF_COLUMNS, 5));
		add(scrollPane, BorderLayout.CENTER);
		add(createButtonsPart(), BorderLayout.SOUTH);
		// Moves the scroll bar back to its minimum, so the sheet opens at its beginning rather
		// than wherever layout left it.
		GuiTools.scrollScrollbarToMinimumLater(scrollPane);
	}

	private Component createButtonsPart() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		// The other-view buttons stay centred, and the quit button sits at the right edge.
		panel.add(GuiTools.centerHorizontal(otherViewPanel.getPanel()), BorderLayout.CENTER);
		panel.add(createQuitButton(), BorderLayout.EAST);
		return panel;
	}

	private Component createQuitButton() {
		JButton quitButton = new JButton("Beenden");
		quitButton.addActionListener(event -> closeDialog());
		return quitButton;
	}

	/**
	 * Called by the other-view panel after it opened a different view, so only the new view stays
	 * open.
	 */
	@Override
	public void otherViewOpened() {
		closeDialog();
	}

}
