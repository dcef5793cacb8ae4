package de.lormetia.vocabulary.japanese.common.persistence.data;

import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * Die Klasse merkt sich eine Reihe von OwnListPersistanceData-Objekten in einer
 * wählbaren maximalen Anzahl, um davon Historien von Eigenen Listen
 * anzufertigen, damit diese Listen beim Programmstart gleich wieder geladen
 * werden können.
 */
public class HistoricalOwnListPersistanceDataList {
	/** Die Standardanzahl von sich merkenswerten eigenen Listen. */
	private static final int DEFAULT_NUMBER_OF_REMEBERED_OWN_LISTS = 10;

	/** Wieviele eigene Listen soll sich das Programm merken? */
	private int numberOfRememberedOwnLists;

	/** Die Liste historischer eigener Listen. */
	private final List<OwnListPersistanceData> historicalOwnLists;

	/** Trenner zwischen den Listen im Persistence-String. */
	private static final String LIST_PERISTANCE_SEPARATOR = "###;###";

	/** Standard-Konstruktor, der {@link #DEFAULT_NUMBER_OF_REMEBERED_OWN_LISTS} setzt. */
	public HistoricalOwnListPersistanceDataList() {
		this(DEFAULT_NUMBER_OF_REMEBERED_OWN_LISTS);
	}

	/**
	 * @param numberOfRememberedOwnLists Die anzahl an Eintragen, die zu merken
	 *                                   sind.
	 */
	public HistoricalOwnListPersistanceDataList(int numberOfRememberedOwnLists) {
		this.numberOfRememberedOwnLists = numberOfRememberedOwnLists;
		this.historicalOwnLists = new ArrayList<>();
	}

	/**
	 * Fuegt die Einstellungen zu einer Liste ein und verwaltet die Eingabe
	 * auch gleich.
	 *
	 * @param ownListPersistanceData Die Einstellungen zu einer historischen Liste.
	 */
	public void addOwnListData(OwnListPersistanceData ownListPersistanceData) {
		// Removing first means a data object that is already present moves to the end, the newest
		// position, instead of appearing twice; this relies on equals of OwnListPersistanceData.
		this.historicalOwnLists.remove(ownListPersistanceData);
		this.historicalOwnLists.add(ownListPersistanceData);
		deleteOldEntriesIfListIsTooLong();
	}

	/** Loescht alte Eintraege, wenn die Liste zu lang geworden ist. */
	private void deleteOldEntriesIfListIsTooLong() {
		// Index 0 holds the oldest entry, so trimming from the front keeps the most recent ones.
		// For example, 12 entries with a limit of 10 give an overload of 2, and the two oldest are
		// removed.
		int overload = this.historicalOwnLists.size()
				- this.numberOfRememberedOwnLists;
		if (overload > 0) {
			// A limit of zero or less removes every entry.
			for (int counter = 0; counter < overload; counter++) {
				this.historicalOwnLists.remove(0);
			}
		}
	}

	/**
	 * Aendert die Anzahl an sich zu merkenden eigenen Listeneintragen.
	 * <p>
	 * Sollte diese Anzahl reduziert werden, werden entsprechend vorhanden Eintraege
	 * geloescht.
	 *
	 * @param numberOfRememberedOwnLists Die Anzahl an sich zu merkenden Eintraege
	 *                                   einer eigenen Liste.
	 */
	public void setNumberOfRememberedOwnLists(int numberOfRememberedOwnLists) {
		// Lowering the limit trims existing entries at once; raising it never brings back entries
		// that were already dropped.
		this.numberOfRememberedOwnLists = numberOfRememberedOwnLists;
		deleteOldEntriesIfListIsTooLong();
	}

	/**
	 * Gibt die gemerkten Listenangaben zurueck.
	 *
	 * @return Die gemerkten Listenangaben.
	 */
	public List<OwnListPersistanceData> getHistoricalOwnLists() {
		// The internal list itself is returned, so callers that change it bypass the length limit.
		return this.historicalOwnLists;
	}

	/**
	 * @return Ob diese historische Listenliste leer ist.
	 */
	public boolean isEmpty() {
		return this.historicalOwnLists.isEmpty();
	}

	/**
	 * Wandelt die Daten in einen persistierbaren String um.
	 *
	 * @return Der persistierbare String.
	 */
	public String toPersistanceString() {
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		for (OwnListPersistanceData ownListPersistanceData : this.historicalOwnLists) {
			if (first) {
				first = false;
			} else {
				// The separator goes only between entries, so an empty history yields an empty
				// string.
				builder.append(LIST_PERISTANCE_SEPARATOR);
			}
			builder.append(ownListPersistanceData.toPersistanceString());
		}
		return builder.toString();
	}

	/**
	 * Erzeugt ein HistoricalOwnListPersistanceDataList-Objekt aus einem übergebenen
	 * persistierbaren String, der zahlreiche Listeneinträge enthält.
	 * <p>
	 * Sollte mehr Listen enthalten sein, als die maximale Anzahl gemerkter eigener
	 * Listen, würde die Liste nachträglich verkleinert.
	 *
	 * @param persistanceString          Der persistierbare String.
	 * @param numberOfRememberedOwnLists Die maximale Anzahl an sich zu merkenden
	 *                                   eigenen Listen.
	 * @return Die nach den Textdaten erzeugte Liste.
	 */
	public static HistoricalOwnListPersistanceDataList createFromPersistanceString(
			String persistanceString, int numberOfRememberedOwnLists) {
		HistoricalOwnListPersistanceDataList historicalOwnListDataList = new HistoricalOwnListPersistanceDataList(
				numberOfRememberedOwnLists);
		List<String> persistedListParts = Text.splitBy(persistanceString,
				LIST_PERISTANCE_SEPARATOR);
		// Entries are added in stored order, so the last one in the string ends up as the newest.
		// Duplicates collapse through addOwnListData.
		for (String persistedListPart : persistedListParts) {
			OwnListPersistanceData ownListPersistanceData = OwnListPersistanceData.createFromPersistanceString(persistedListPart);
			historicalOwnListDataList.addOwnListData(ownListPersistanceData);
		}
		// addOwnListData already trims after every add, so this extra trim changes nothing on top
		// of it.
		historicalOwnListDataList.deleteOldEntriesIfListIsTooLong();
		return historicalOwnListDataList;
	}
}
