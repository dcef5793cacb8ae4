/*
 * Lets the user choose one of the own lists in a combo box dialog and adds the given vocable to
 * that list. The public method builds the choices, handles the case of no lists, and reads back
 * the chosen name. It passes the list found by that name to the private overload. That overload
 * rejects a duplicate, or else adds the vocable, saves and refreshes. Both methods use the data
 * structures, UI objects and dialog position fixed at construction.
 */
package de.lormetia.vocabulary.japanese.ui.dialog.vocables.detail.addtolist;

import de.lormetia.swing.ui.GuiTools;
import de.lormetia.swing.ui.dialogs.values.ComboBoxDialog;
import de.lormetia.vocabulary.japanese.data.FumikoDataStructures;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.logic.ownlists.OwnLists;
import de.lormetia.vocabulary.japanese.ui.data.FumikoUiObjects;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * Lässt den Benutzer eine eigene Liste wählen und nimmt die Vokabel darin auf. Danach werden die
 * eigenen Listen gespeichert und ihre Anzeige im Hauptfenster neu aufgebaut.
 */
class VocableToOwnListAdder {
	private final FumikoDataStructures dataStructures;
	private final FumikoUiObjects uiObjects;
	/**
	 * Position at which the selection dialog opens.
	 */
	private final Point location;

	public VocableToOwnListAdder(final FumikoDataStructures dataStructures, final FumikoUiObjects uiObjects, final Point location) {
		this.dataStructures = dataStructures;
		this.uiObjects = uiObjects;
		this.location = location;
	}

	public void addVocableToOwnList(final Vocable vocable) {
		OwnLists ownLists = dataStructures.getOwnLists();
		List<String> names = new ArrayList<>();
		// Der leere Eintrag steht vorn und ist vorgewählt; der Auswahldialog wählt ihn auch beim
		// Abbrechen, so bleibt ohne echte Wahl alles, wie es ist.
		names.add("");
		for (OwnList ownList : ownLists.getOwnLists()) {
			names.add(ownList.getName());
		}
		// Only the leading empty entry is present when there is no own list, e.g. zero lists give
		// names = [""] with size 1, so the dialog would offer nothing to pick.
		if (names.size() == 1) {
			GuiTools.informUser(uiObjects.getWindowAsComponent(), "Keine eigene Liste",
					"Es gibt noch keine eigene Liste, in die die Vokabel aufgenommen werden könnte.");
			return;
		}

		ComboBoxDialog dialog = new ComboBoxDialog(location, uiObjects.getProgramImage(),
				"Vokabel zu einer eigenen Liste hinzufügen",
				"In welche eigene Liste soll die Vokabel " + vocable.getKanjiKanaRomajiWithJapaneseBraces()
						+ " aufgenommen werden?",
				"", names);
		dialog.setVisible(true);
		String name = dialog.getEnteredValue();
		// An empty result means nothing was chosen, so no list is looked up and nothing changes.
		if (!name.isEmpty()) {
			addVocableToOwnList(vocable, ownLists.findByName(name));
		}
	}

	private void addVocableToOwnList(final Vocable vocable, final OwnList ownList) {
		String vocableText = vocable.getKanjiKanaRomajiWithJapaneseBraces();
		// The duplicate test relies on Vocable equality as used by the list's contains, and in
		// that case nothing is added or stored.
		if (ownList.getVocables().contains(vocable)) {
			GuiTools.informUser(uiObjects.getWindowAsComponent(), "Schon in der Liste",
					"Die Vokabel " + vocableText + " steht bereits in der Liste '" + ownList.getName() + "'.");
		} else {
			ownList.getVocables().add(vocable);
			// Saving happens only on this branch, after the vocable was added, so a rejected
			// duplicate never writes the own lists again.
			dataStructures.getOwnLists().storeOwnLists();
			// The main window's own-lists part is rebuilt after saving, so it reflects the changed
			// list.
			uiObjects.getOwnListsPartActualizer().actualizeOwnListsPart();
			uiObjects.getMessageSetter().setMessage(
					"Die Vokabel " + vocableText + " wurde in die Liste '" + ownList.getName() + "' aufgenommen.");
		}
	}
}
