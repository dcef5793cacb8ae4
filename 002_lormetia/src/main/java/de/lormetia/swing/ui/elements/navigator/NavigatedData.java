/*
 * Keeps a list together with a cursor (a zero-based index into it) and moves that cursor by first,
 * previous, next, last or a one-based document number. Moves that would leave the list are
 * ignored. Reading the current, previous or next element throws on an empty list.
 */
package de.lormetia.swing.ui.elements.navigator;

import java.util.List;

public class NavigatedData<Data> {
	
	private final List<Data> uiDatasets;
	/**
	 * Zero-based and starts at 0; setDocumentNumber, next and previous only ever move it within
	 * 0..size()-1.
	 */
	private int actualShownIndex;
	
	public NavigatedData(List <Data> uiDatasets) {
		this.uiDatasets = uiDatasets;
		actualShownIndex = 0;
	}
	
	public final int size() {
		return uiDatasets.size();
	}
	
	public final Data getActualData() {
		throwExceptionIfEmpty();
		return uiDatasets.get(actualShownIndex);
	}
	
	protected final int getActualShownIndex() {
		throwExceptionIfEmpty();
		return actualShownIndex;
	}
	
	private void throwExceptionIfEmpty() {
		if (isEmpty())
			throw new RuntimeException("Illegale Abfrage auf einer leeren Menge!");
	}
	
	public final int getDocumentNumber() {
		return actualShownIndex + 1;
	}
	
	/**
	 * Converts the one-based number to an index: with 5 elements, 5 gives index 4, while 0 or 6
	 * fall outside 0..4 and leave the position unchanged.
	 */
	public final void setDocumentNumber(final int documentNumber) {
		final int index = documentNumber - 1;
		if (index >= firstIndex() && index <= lastIndex())
			actualShownIndex = index;
	}
	
	public final void first(){
		actualShownIndex = firstIndex();
	}
	
	public final void next() {
		if (actualShownIndex < lastIndex()) {
			actualShownIndex += 1;
		}
	}
	
	public final void previous() {
		if (actualShownIndex > firstIndex()) {
			actualShownIndex -= 1;
		}
	}
	
	public final void last() {
		actualShownIndex = lastIndex();
	}
	
	public final boolean isFirst() {
		return actualShownIndex == firstIndex();
	}
	
	public final boolean isLast() {
		return actualShownIndex == lastIndex();
	}
	
	private int firstIndex() {
		return 0;
	}
	
	private int lastIndex() {
		return size() - 1;
	}

	public boolean isEmpty() {
		return uiDatasets.isEmpty();
	}

	public int indexOf(Data element) {
		return uiDatasets.indexOf(element);
	}

	/**
	 * Reads the neighbour without moving the cursor; at index 0 there is none, so a
	 * RuntimeException is thrown instead.
	 */
	public Data getPrevious() {
		throwExceptionIfEmpty();
		if (actualShownIndex > firstIndex()) {
			return uiDatasets.get(actualShownIndex - 1);
		} else {
			throw new RuntimeException("Zum ersten Datensatz gibt es keinen Vorgänger.");
		}
	}
	
	public Data getNext() {
		throwExceptionIfEmpty();
		if (actualShownIndex < lastIndex()) {
			return uiDatasets.get(actualShownIndex + 1);
		} else {
			throw new RuntimeException("Zum letzten Datensatz gibt es keinen Nachfolger.");
		}
	}

}
