package de.lormetia.vocabulary.japanese.ui.tabs;

import de.lormetia.swing.ui.layout.VerticalLayout;
import de.lormetia.swing.ui.move.data.NotMovingGui;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.logic.VocabularyTrainerLogic;
import de.lormetia.vocabulary.japanese.logic.wrongtested.WrongTestedVocables;
import de.lormetia.vocabulary.japanese.ui.VocabularyTrainerGui;
import de.lormetia.vocabulary.japanese.ui.components.bars.VocabularyBar;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Der Inhalt des Reiters mit den falsch übersetzten Vokabeln: je ein Balken für die Liste der
 * falsch übersetzten Vokabeln aus den Gruppen und für die aus den übrigen Vokabularien. Die Balken
 * lassen sich nicht verschieben.
 * <p>
 * Die Listen ändern sich nach Abfragen an Ort und Stelle, die Balken zeigen das nach dem Auffrischen
 * ihrer Farben und Schalter.
 */
public class WrongTestedVocablesUi {

	private final List<VocabularyBar> vocabularyBars;
	private final JPanel panel;

	public WrongTestedVocablesUi(VocabularyTrainerLogic logic, VocabularyTrainerGui gui,
			FumikoDataStructures dataStructures, FumikoUiObjects uiObjects) {
		WrongTestedVocables wrongTestedVocables = dataStructures.getWrongTestedVocables();
		// Both bars share one NotMovingGui, which is why neither bar can be moved.
		NotMovingGui<VocabularyBar> notMovingGui = new NotMovingGui<>();
		vocabularyBars = new ArrayList<>();
		// Group vocables come first, the others second. getVocabularyBars returns them in this
		// order.
		vocabularyBars.add(new VocabularyBar(wrongTestedVocables.getWrongTestedGroupVocables(), logic, gui,
				dataStructures, uiObjects, notMovingGui));
		vocabularyBars.add(new VocabularyBar(wrongTestedVocables.getWrongTestedOtherVocables(), logic, gui,
				dataStructures, uiObjects, notMovingGui));
		panel = new JPanel();
		fillPanel();
	}

	/** Die Balken stehen oben untereinander, statt sich über die Höhe des Reiters zu verteilen. */
	private void fillPanel() {
		JPanel barsPanel = new JPanel();
		barsPanel.setLayout(new VerticalLayout(5, VerticalLayout.BOTH));
		for (VocabularyBar vocabularyBar : vocabularyBars) {
			barsPanel.add(vocabularyBar.getPanel());
		}
		panel.setLayout(new BorderLayout());
		panel.add(barsPanel, BorderLayout.NORTH);
	}

	public Component getPanel() {
		return panel;
	}

	public List<VocabularyBar> getVocabularyBars() {
		// Returns the list itself, so callers refresh exactly the bars shown here after a test.
		return vocabularyBars;
	}

}
