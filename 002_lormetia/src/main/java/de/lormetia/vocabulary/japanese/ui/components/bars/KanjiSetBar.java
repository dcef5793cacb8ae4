/*
 * Shows one kanji set as a titled row with a summary label and two buttons. Both buttons go
 * through the shared refresher, so the list of rows is rebuilt after a change. The name list is
 * only passed on to the editor. The bar reads the set's name, group and size once, when the
 * constructor fills the panel.
 */
package de.lormetia.vocabulary.japanese.ui.components.bars;

import de.lormetia.basics.text.NumberString;
import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.base.additional.LocationGetter;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.KanjiSet;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjiset.KanjiSetBarsRefresher;
import de.lormetia.vocabulary.japanese.ui.dialog.kanji.kanjiset.KanjiSetEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Zeile zur Anzeige einer Kanji-Menge in deren Verwaltung, mit Knöpfen zum Bearbeiten und Löschen.
 */
public class KanjiSetBar {

	private final KanjiSet kanjiSet;
	/** Die Namen aller Kanji-Mengen, in diese darf beim Bearbeiten nicht umbenannt werden. */
	private final List<String> names;
	private final KanjiSetBarsRefresher refresher;
	private final VocabularyTrainerLogic logic;
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	private final LocationGetter locationGetter;

	private final JPanel panel;

	public KanjiSetBar(KanjiSet kanjiSet, List<String> names, KanjiSetBarsRefresher refresher,
			VocabularyTrainerLogic logic, FumikoDataStructures dataStructures, FumikoUiObjects uiObjects,
			LocationGetter locationGetter) {
		this.kanjiSet = kanjiSet;
		this.names = names;
		this.refresher = refresher;
		this.logic = logic;
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.locationGetter = locationGetter;
		panel = new JPanel();
		fillPanel();
	}

	private void fillPanel() {
		panel.setLayout(new BorderLayout());
		GuiTools.createTitle(panel);
		panel.add(createLabel(), BorderLayout.CENTER);
		panel.add(createButtonsPart(), BorderLayout.EAST);
	}

	private Component createLabel() {
		String group = kanjiSet.getGroup();
		// A blank group adds nothing; any other group appears in square brackets. A set "Natur" in
		// group "N5" reads "Natur [N5] (n Kanji)", with n formatted by NumberString.taupu.
		String groupText = group.isBlank() ? "" : " [" + group + "]";
		JLabel label = new JLabel(kanjiSet.getName() + groupText + " ("
				+ NumberString.taupu(kanjiSet.getSet().size()) + " Kanji)");
		GuiTools.biggerFont(label, 3);
		return label;
	}

	private Component createButtonsPart() {
		JPanel buttonsPart = new JPanel();
		// One row with as many columns as there are buttons and 2 px gaps, so the grid gives both
		// buttons the same width.
		buttonsPart.setLayout(new GridLayout(1, 0, 2, 2));
		JButton editButton = new JButton("bearbeiten");
		editButton.addActionListener(e -> edit());
		buttonsPart.add(editButton);
		JButton deleteButton = new JButton("löschen");
		deleteButton.addActionListener(e -> delete());
		buttonsPart.add(deleteButton);
		return buttonsPart;
	}

	/** Name, Gruppe und Anzahl können sich geändert haben, daher werden die Balken neu erzeugt. */
	private void edit() {
		new KanjiSetEditor(kanjiSet, names, logic, dataStructures, uiObjects, locationGetter.getLocation())
				.setVisible(true);
		// Runs once setVisible returns. This bar's label is never updated in place; the refresher
		// replaces the bar instead.
		refresher.refreshKanjiSetBars();
	}

	private void delete() {
		boolean delete = GuiTools.askUser(panel, "Kanji-Menge löschen?",
				"Soll die Kanji-Menge '" + kanjiSet.getName() + "' wirklich gelöscht werden?");
		if (delete) {
			// Deletion comes before the refresh so the rebuilt rows no longer contain this set.
			// Answering no leaves everything unchanged.
			refresher.deleteKanjiSetFromListAndFileFromDisk(kanjiSet);
			refresher.refreshKanjiSetBars();
		}
	}

	public Component getPanel() {
		return panel;
	}

}
