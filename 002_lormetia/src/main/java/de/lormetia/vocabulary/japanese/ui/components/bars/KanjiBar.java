/*
 * Builds one row of the kanji-set editor for a single kanji and relays its clicks. The main button
 * runs an action supplied by the caller, the "?" button opens a detail dialog, and the move
 * buttons forward to the editor with the kanji as key. Callers first pick a mode (add or remove),
 * which sets the button text and whether the row may move, and then call createGui. The canBeMoved
 * flag links the chosen mode to every move query and move request.
 */
package de.lormetia.vocabulary.japanese.ui.components.bars;

import de.lormetia.basics.text.Text;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.additional.LocationGetter;
import de.lormetia.swing.ui.move.SwitchableVerticalMoveButtons;
import de.lormetia.swing.ui.move.data.VerticalMoveButtonsUser;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.symbol.Kanji;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.detail.KanjiDetailDialog;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjiset.KanjiSetEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Zeile zur Anzeige eines Kanji im Editor der Kanji-Mengen, mit einem Knopf zum Hinzufügen oder
 * Entfernen, einem Knopf für die Details, optionaler Auswahlbox und Verschiebeknöpfen.
 */
public class KanjiBar implements VerticalMoveButtonsUser {

	private final Kanji kanji;
	private final KanjiSetEditor editor;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	private final LocationGetter locationGetter;

	private final JPanel panel;
	private final JPanel rightPanel;
	private final JLabel kanjiLabel;
	private final JCheckBox selectionCheckBox;
	private final JButton multifunctionButton;
	private final JButton detailButton;
	private final SwitchableVerticalMoveButtons switchableMoveButtons;

	/** Nur die Kanji der bearbeiteten Menge lassen sich verschieben. */
	private boolean canBeMoved;

	/**
	 * Only stores the collaborators and builds the components. The bar starts unmovable until a
	 * mode method sets canBeMoved.
	 */
	public KanjiBar(Kanji kanji, Runnable buttonAction, KanjiSetEditor editor,
			FumikoDataStructures dataStructures, FumikoUiObjects uiObjects, LocationGetter locationGetter) {
		this.kanji = kanji;
		this.editor = editor;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.locationGetter = locationGetter;
		panel = new JPanel();
		rightPanel = new JPanel();
		// The label text is the character, two spaces, then the German meanings joined by ", ". A
		// kanji 水 with the meanings Wasser and Fluss reads "水  Wasser, Fluss".
		kanjiLabel = new JLabel(kanji.getCharacter() + "  " + Text.join(", ", kanji.getGermanMeanings()));
		selectionCheckBox = new JCheckBox();
		multifunctionButton = new JButton();
		detailButton = new JButton("?");
		switchableMoveButtons = new SwitchableVerticalMoveButtons(this);
		canBeMoved = false;
		init(buttonAction);
	}

	private void init(Runnable buttonAction) {
		GuiTools.biggerFont(kanjiLabel, 7);
		// The bar does not know whether a click adds or removes; that depends entirely on the
		// action the caller passes in.
		multifunctionButton.addActionListener(e -> buttonAction.run());
		detailButton.addActionListener(e -> showDetails());
		rightPanel.setLayout(new BorderLayout());
		// Only the main button is placed here. Add mode later puts the check box into the free
		// WEST slot of this panel.
		rightPanel.add(multifunctionButton, BorderLayout.EAST);
	}

	private void showDetails() {
		new KanjiDetailDialog(kanji, dataStructures, uiObjects, uiObjects.getInformer(),
				locationGetter.getLocation()).setVisible(true);
	}

	/** Nur in dieser Art wird die Auswahlbox angezeigt. */
	public void useButtonAsAddKanjiToList() {
		multifunctionButton.setText("hinzufügen");
		rightPanel.add(selectionCheckBox, BorderLayout.WEST);
		canBeMoved = false;
	}

	public void useButtonAsDeletion() {
		multifunctionButton.setText("entfernen");
		canBeMoved = true;
	}

	/** Nach der Wahl der Art des Knopfes aufzurufen, vorher ist das Panel leer. */
	public void createGui() {
		switchableMoveButtons.setUpAndDownButtonColorsAndEnabled();
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle(panel);
		panel.add(GuiTools.centerVertical(detailButton), BorderLayout.WEST);
		panel.add(kanjiLabel, BorderLayout.CENTER);
		// The right side puts this button panel to the left of the vertically centered move
		// buttons.
		JPanel buttonPart = new JPanel();
		buttonPart.setLayout(new BorderLayout());
		buttonPart.add(rightPanel, BorderLayout.WEST);
		buttonPart.add(GuiTools.centerVertical(switchableMoveButtons.getPanel()), BorderLayout.EAST);
		panel.add(buttonPart, BorderLayout.EAST);
	}

	/** Die Auswahl wird dabei aufgehoben, ein gesperrter Balken zählt nie als ausgewählt. */
	public void disable() {
		multifunctionButton.setEnabled(false);
		selectionCheckBox.setSelected(false);
		selectionCheckBox.setEnabled(false);
		kanjiLabel.setForeground(Color.LIGHT_GRAY);
	}

	/**
	 * Restores the buttons and the label colour but not the selection that disable cleared, so a
	 * re-enabled bar starts unselected.
	 */
	public void enable() {
		multifunctionButton.setEnabled(true);
		selectionCheckBox.setEnabled(true);
		kanjiLabel.setForeground(Color.BLACK);
	}

	public void showMoveButtonsOnBars(boolean show) {
		switchableMoveButtons.showMoveButtons(show);
		panel.repaint();
	}

	@Override
	public boolean canMoveButtonsUserMoveUp() {
		// Both the mode flag and the editor's position check must agree. In add mode the answer is
		// false whatever the position.
		return canBeMoved && editor.canBarMoveUp(kanji);
	}

	@Override
	public boolean canMoveButtonsUserMoveDown() {
		return canBeMoved && editor.canBarMoveDown(kanji);
	}

	@Override
	public void moveMoveButtonsUserToFirst() {
		// Each move request is dropped silently unless the bar is in deletion mode, so rows in add
		// mode never reach the editor's move methods.
		if (canBeMoved) {
			editor.moveBarToFirst(kanji);
		}
	}

	@Override
	public void moveMoveButtonsUserUp() {
		if (canBeMoved) {
			editor.moveBarUp(kanji);
		}
	}

	@Override
	public void moveMoveButtonsUserDown() {
		if (canBeMoved) {
			editor.moveBarDown(kanji);
		}
	}

	@Override
	public void moveMoveButtonsUserToLast() {
		if (canBeMoved) {
			editor.moveBarToLast(kanji);
		}
	}

	public Component getPanel() {
		return panel;
	}

	public void setSelected(boolean selected) {
		// Selection lives only in the check box, which is shown only in add mode. In deletion mode
		// this still changes the value, but nothing is visible.
		selectionCheckBox.setSelected(selected);
	}

	public boolean isSelected() {
		return selectionCheckBox.isSelected();
	}

}
