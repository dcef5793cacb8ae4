/*
 * Shows a modal dialog with one button per historical own list, stacked vertically. Clicking a
 * button records that list as the selection and closes the dialog. The caller then asks
 * isValidSelection() and, only if that is true, reads getSelectedPersistentOwnList().
 */
package de.lormetia.vocabulary.japanese.ui.listcommander.selector.history;

import de.lormetia.swing.ui.dialogs.base.ModalDialogBase;
import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.vocabulary.japanese.common.persistence.data.HistoricalOwnListPersistanceDataList;
import de.lormetia.vocabulary.japanese.common.persistence.data.OwnListPersistanceData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JPanel;

public class OwnListHistoryDialog extends ModalDialogBase {
	private final HistoricalOwnListPersistanceDataList historicalOwnLists;
	/**
	 * Becomes true only through a button click. If the dialog closes any other way it stays false
	 * and selectedPersistentOwnList stays null.
	 */
	private boolean validSelection;
	private OwnListPersistanceData selectedPersistentOwnList;
	
	public OwnListHistoryDialog(HistoricalOwnListPersistanceDataList historicalOwnLists, Point lastPosition, Image appIcon) {
		super(lastPosition, appIcon, "Historie der eigenen Listen");
		addEscapeBehaviour();
		this.historicalOwnLists = historicalOwnLists;
		validSelection = false;
		fillDialog();
	}
	
	/**
	 * Puts the button panel in the center of the dialog's BorderLayout. It reads
	 * historicalOwnLists, so that field has to be set before this is called.
	 */
	@Override
	protected void populateDialog() {
		add(createHistoricalPart(), BorderLayout.CENTER);
	}
	
	private Component createHistoricalPart() {
		JPanel allHistoricalOwnListsPanel = new JPanel();
		allHistoricalOwnListsPanel.setLayout(new VerticalLayout(2, 3));
		for (OwnListPersistanceData persistentOwnList : historicalOwnLists.getHistoricalOwnLists()) {
			allHistoricalOwnListsPanel.add(createPersistentOwnListButton(persistentOwnList));
		}
		return allHistoricalOwnListsPanel;
	}
	
	private Component createPersistentOwnListButton(OwnListPersistanceData persistentOwnList) {
		// The label joins the three parts with " - ", e.g. category "Kanji", sub-category "N5" and
		// name "Tiere" give "Kanji - N5 - Tiere".
		String buttonText = persistentOwnList.getCategory() + " - " + persistentOwnList.getSubCategory() + " - " + persistentOwnList.getName();
		JButton button = new JButton(buttonText);
		// Each listener captures its own list, so a click selects exactly the entry its button was
		// built for.
		button.addActionListener(e -> selectList(persistentOwnList));
		return button;
	}
	
	private void selectList(OwnListPersistanceData persistentOwnList) {
		validSelection = true;
		selectedPersistentOwnList = persistentOwnList;
		closeDialog();
	}
	
	public boolean isValidSelection() {
		return validSelection;
	}
	
	public OwnListPersistanceData getSelectedPersistentOwnList() {
		return selectedPersistentOwnList;
	}
}
