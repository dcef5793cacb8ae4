/*
 * Backs one side of the list commander with an own list of vocables. It creates one element
 * displayer per vocable and applies append, remove and move operations directly to the own list's
 * vocable list. Each of these change operations finishes by calling commander.storeOwnLists(), so
 * the lists are stored after every batch or move. setOwnList must be called before anything reads
 * ownList. The list refuses duplicates: canAppend reports whether a vocable is already present,
 * and the append itself throws if it is.
 */
package de.lormetia.vocabulary.japanese.ui.listcommander.list;

import de.lormetia.twosidecommander.ui.list.ListDisplayer;
import de.lormetia.twosidecommander.ui.list.element.ListElementDisplayer;
import de.lormetia.vocabulary.japanese.data.OwnList;
import de.lormetia.vocabulary.japanese.data.Vocable;
import de.lormetia.vocabulary.japanese.ui.listcommander.OwnListCommander;
import de.lormetia.vocabulary.japanese.ui.listcommander.list.element.OwnListElementDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Verwaltet eine eigene Liste, die dann im Listcommander angezeigt wird.
 * 
 */
public class OwnListDisplayer extends ListDisplayer {

	/**
	 * Not final; it stays null until setOwnList is called.
	 */
	private OwnList ownList;
	private final OwnListCommander commander;

	public OwnListDisplayer(OwnListCommander commander) {
		this.commander = commander;
	}

	public void setOwnList(OwnList ownList) {
		this.ownList = ownList;
	}

	@Override
	public List<ListElementDisplayer> createElementDisplyersToShow() {
		List<ListElementDisplayer> elementDisplayers = new ArrayList<ListElementDisplayer>();
		for (Vocable vocable : ownList.getVocables()) {
			elementDisplayers.add(new OwnListElementDisplayer(this, commander, vocable));
		}
		return elementDisplayers;
	}

	@Override
	public boolean canAppend(ListElementDisplayer elementDisplayer) {
		// The cast requires an OwnListElementDisplayer; any other subtype raises a
		// ClassCastException.
		Vocable vocable = OwnListElementDisplayer.castListElementDisplayer(elementDisplayer).getVocable();
		return ! ownList.getVocables().contains(vocable);
	}

	@Override
	protected void appendImplmentation(List<ListElementDisplayer> elementDisplayers) {
		for (ListElementDisplayer elementDisplayer : elementDisplayers) {
			appendImplmentation(elementDisplayer);
		}
		commander.storeOwnLists();
	}

	private void appendImplmentation(ListElementDisplayer elementDisplayer) {
		Vocable vocable = OwnListElementDisplayer.castListElementDisplayer(elementDisplayer).getVocable();
		List<Vocable> vocables = ownList.getVocables();
		// If a batch holds the same vocable twice, the second copy reaches this check and throws.
		if (vocables.contains(vocable)) {
			throw new RuntimeException("Kann die Vokabel nicht anhängen!" +
					"\n\tVokabel: " + vocable +
					"\n\tListe  : " + ownList.getName() +
					"\n");
		}
		vocables.add(vocable);
	}

	@Override
	protected void removeImplmentation(List<ListElementDisplayer> elementDisplayers) {
		for (ListElementDisplayer elementDisplayer : elementDisplayers) {
			removeImplmentation(elementDisplayer);
		}
		commander.storeOwnLists();
	}

	private void removeImplmentation(ListElementDisplayer elementDisplayer) {
		Vocable vocable = OwnListElementDisplayer.castListElementDisplayer(elementDisplayer).getVocable();
		// Removes the first equal entry; a vocable that is not in the list leaves it unchanged.
		ownList.getVocables().remove(vocable);
	}

	public static final OwnListDisplayer castListDisplayer(ListDisplayer listDisplayer) {
		return (OwnListDisplayer) listDisplayer;
	}

	@Override
	public String getListDescription() {
		return ownList.getName();
	}

	public OwnList getOwnList() {
		return ownList;
	}

	@Override
	protected void moveListElementToFirstInImplementation(ListElementDisplayer listElementDisplayer) {
		Vocable vocable = OwnListElementDisplayer.castListElementDisplayer(listElementDisplayer).getVocable();
		List<Vocable> vocables = ownList.getVocables();
		// Removes by index and reinserts at position 0, so [a, b, c] with c moved becomes [c, a,
		// b].
		vocables.remove(vocables.indexOf(vocable));
		vocables.add(0, vocable);
		commander.storeOwnLists();
	}

	@Override
	protected void moveListElementUpInImplementation(ListElementDisplayer listElementDisplayer) {
		Vocable vocable = OwnListElementDisplayer.castListElementDisplayer(listElementDisplayer).getVocable();
		List<Vocable> vocables = ownList.getVocables();
		int index = vocables.indexOf(vocable);
		vocables.remove(index);
		// With [a, b, c, d], c is at index 2, is removed, and is reinserted at 1, giving [a, c, b,
		// d]. The first element would give index -1 and throw, so the caller must not move it up.
		vocables.add(index - 1, vocable);
		commander.storeOwnLists();
	}

	@Override
	protected void moveListElementDownInImplementation(ListElementDisplayer listElementDisplayer) {
		Vocable vocable = OwnListElementDisplayer.castListElementDisplayer(listElementDisplayer).getVocable();
		List<Vocable> vocables = ownList.getVocables();
		int index = vocables.indexOf(vocable);
		vocables.remove(index);
		// With [a, b, c, d], b is at index 1 and is reinserted at 2, giving [a, c, b, d]. For the
		// last element the target index exceeds the shortened list's size and add throws.
		vocables.add(index + 1, vocable);
		commander.storeOwnLists();
	}

	@Override
	protected void moveListElementToLastInImplementation(ListElementDisplayer listElementDisplayer) {
		Vocable vocable = OwnListElementDisplayer.castListElementDisplayer(listElementDisplayer).getVocable();
		List<Vocable> vocables = ownList.getVocables();
		// After removal, add appends at the end, so [a, b, c] with a moved becomes [b, c, a].
		vocables.remove(vocables.indexOf(vocable));
		vocables.add(vocable);
		commander.storeOwnLists();
	}

}
