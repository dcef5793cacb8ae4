/*
 * Evaluates a combination element list in prefix form against a data list and returns one index
 * list. buildFilter first runs every method element on the data and wraps each result, and each
 * remaining operator or brace, in an ElementOrList. workOnElementsOrLists then repeatedly replaces
 * the innermost brace pair with the value of its contents. workOnElementsWithoutBraces reduces a
 * brace-free stretch by applying its rightmost operator to the lists that follow. Union,
 * intersection and negation work on index lists, and negation complements against 1 to the data
 * size.
 */
package de.lormetia.swing.ui.filter.method;

import de.lormetia.swing.ui.filter.exceptions.FilterException;
import de.lormetia.swing.ui.filter.method.combination.CombinationElement;
import de.lormetia.swing.ui.filter.method.combination.CombinationElementList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MethodCombination<Data> implements Method<Data> {
	private CombinationElementList<Data> elements;

	public MethodCombination(CombinationElementList<Data> elements) {
		this.elements = elements;
		// Rejected because evaluation must end with exactly one list.
		if (0 == elements.size()) {
			throw new FilterException("Leere Listen sind nicht erlaubt!");
		}
	}

	@Override
	public List<Integer> buildFilter(List<Data> list) {
		// Methoden auswerten, alle Elemente in ElementOrList-Objekte verpacken
		List<ElementOrList> elementOrLists = new ArrayList<>();
		for (CombinationElement<Data> element: elements) {
			ElementOrList eol;
			if (element.isMethod()) {
				// Each method runs once on the full data list, before any operator is applied.
				List<Integer> indicesOfAcceptedObjects = createListByMethod(element.getMethod(), list);
				eol = new ElementOrList(indicesOfAcceptedObjects);
			}
			else {
				eol = new ElementOrList(element);
			}
			elementOrLists.add(eol);
		}
		// One-based: for three data objects this is [1, 2, 3], the set that negation complements
		// against.
		List<Integer> indicesOfAll = new ArrayList<>();
		for (int i=0; i<list.size(); i++) {
			indicesOfAll.add(i+1);
		}
		workOnElementsOrLists(elementOrLists, indicesOfAll);
		// Exactly one list must remain; anything else means the elements did not form a single
		// expression.
		if (elementOrLists.size() != 1) {
			throw new FilterException("Nach rekursiver Bearbeitung ist nicht genau ein ElementOrList-Objekt übriggeblieben.");
		}
		if (!elementOrLists.get(0).isList()) {
			throw new FilterException("Nach rekursiver Bearbeitung ist genau ein ElementOrList-Objekt\n" +
					                  "übriggeblieben, aber dieses ist keine Liste!");
		}
		return elementOrLists.get(0).getList();
	}

	/**
	 * Finds the innermost brace pair. firstOpeningBrace is overwritten by each opening brace seen,
	 * so at the first closing brace it holds the nearest opening brace to its left; for [(, A, (,
	 * B, ), )] that gives indices 2 and 4. The contents are reduced and the pair is replaced by
	 * one list, then the method recurses. Once no braces are left, the whole list is reduced.
	 */
	private void workOnElementsOrLists(List<ElementOrList> eolList, List<Integer> indicesOfAll) {
		int firstOpeningBrace = -1;
		int closingBraceAfterAnOpeningBrace = -1;
		for (int i=0; i<eolList.size(); i++) {
			ElementOrList eol = eolList.get(i);
			if (!eol.isList) {
				CombinationElement<Data> element = eol.getElement();
				if (element.isOpeningBrace()) {
					firstOpeningBrace = i;
				}
				else if (element.isClosingBrace()) {
					if (-1 != firstOpeningBrace) {
						closingBraceAfterAnOpeningBrace = i;
						break;
					}
				}
			}
		}

		if ((-1 != firstOpeningBrace) && (-1 == closingBraceAfterAnOpeningBrace)) {
			throw new FilterException("Fehler im Aufbau der Methodenkombinierung, öffnende\n" +
					                  "Klammer ohne passende schließende Klammer gefunden.");
		}
		if ((-1 == firstOpeningBrace) && (-1 != closingBraceAfterAnOpeningBrace)) {
			throw new FilterException("Fehler im Aufbau der Methodenkombinierung, schließende\n" +
					                  "Klammer ohne passende öffnende Klammer gefunden.");
		}
		if ((-1 != firstOpeningBrace) && (-1 != closingBraceAfterAnOpeningBrace)) {
			// Adjacent braces enclose nothing and are rejected.
			if (closingBraceAfterAnOpeningBrace == 1+firstOpeningBrace) {
				throw new FilterException("Fehler im Aufbau der Methodenkombinierung, Klammerpaar\n" +
						                  "ohne Inhalt gefunden.");
			}
			List<ElementOrList> inBraces = new ArrayList<>();
			for (int i=firstOpeningBrace+1; i<closingBraceAfterAnOpeningBrace; i++) {
				inBraces.add(eolList.get(i));
			}
			// The contents of an innermost pair hold no braces, so the brace-free reduction
			// applies.
			List<Integer> resultsOfInBraces = workOnElementsWithoutBraces(inBraces, indicesOfAll);
			ElementOrList eolWithResult = new ElementOrList(resultsOfInBraces);
			// Bildung neuer Liste
			List<ElementOrList> beforeBraces = new ArrayList<>();
			for (int i=0; i<firstOpeningBrace; i++) {
				beforeBraces.add(eolList.get(i));
			}
			List<ElementOrList> afterBraces = new ArrayList<>();
			for (int i=closingBraceAfterAnOpeningBrace+1; i<eolList.size(); i++) {
				afterBraces.add(eolList.get(i));
			}
			// Rebuilt in place because buildFilter reads the result from this same list object.
			eolList.clear();
			for (ElementOrList eol: beforeBraces) {
				eolList.add(eol);
			}
			eolList.add(eolWithResult);
			for (ElementOrList eol: afterBraces) {
				eolList.add(eol);
			}
			workOnElementsOrLists(eolList, indicesOfAll);
		}
		else {
			List<Integer> resultsOfList = workOnElementsWithoutBraces(eolList, indicesOfAll);
			ElementOrList eolWithResult = new ElementOrList(resultsOfList);
			eolList.clear();
			eolList.add(eolWithResult);
		}
	}

	/**
	 * Evaluates prefix notation from the right. Each round takes the rightmost element that is not
	 * yet a list and applies it to the one or two lists after it, replacing operator and operands
	 * with the result. Example: [intersection, L1, union, L2, L3] becomes [intersection, L1, L2
	 * union L3] and then L1 intersection (L2 union L3).
	 */
	private List<Integer> workOnElementsWithoutBraces(List<ElementOrList> eolList, List<Integer> indicesOfAll) {
		while (1<eolList.size()) {
			int lastElementWithoutBrace = eolList.size() - 1;
			while ((lastElementWithoutBrace >= 0) && eolList.get(lastElementWithoutBrace).isList()) {
				lastElementWithoutBrace--;
			}
			if (lastElementWithoutBrace < 0) {
				throw new FilterException("Liste mit mehr als einem Element, aber kein Operator gefunden.");
			}
			// Everything after the rightmost operator is a list, so the operator needs at least
			// one list after it.
			if (lastElementWithoutBrace == eolList.size() - 1) {
				throw new FilterException("Letztes Element ist ein Operator.");
			}
			CombinationElement<Data> operator = eolList.get(lastElementWithoutBrace).getElement();
			if (operator.isIntersection() || operator.isUnion()) {
				if (lastElementWithoutBrace+2 >= eolList.size()) {
					throw new FilterException("Zu wenige Parameter für eine zweistellige Operation.");
				}
				ElementOrList eol1 = eolList.get(lastElementWithoutBrace+1);
				ElementOrList eol2 = eolList.get(lastElementWithoutBrace+2);
				List<Integer> list1 = eol1.getList();
				List<Integer> list2 = eol2.getList();
				List<Integer> result;
				if (operator.isIntersection()) {
					result = intersectLists(list1, list2);
				}
				else {
					result = uniteLists(list1, list2);
				}
				// The higher index is removed first so that the lower index still points at the
				// first operand.
				eolList.remove(lastElementWithoutBrace+2);
				eolList.remove(lastElementWithoutBrace+1);
				eolList.set(lastElementWithoutBrace, new ElementOrList(result));
			}
			else if (operator.isNegation()) {
				ElementOrList eol = eolList.get(lastElementWithoutBrace+1);
				List<Integer> list = eol.getList();
				List<Integer> result = negateList(list, indicesOfAll);
				eolList.remove(lastElementWithoutBrace+1);
				eolList.set(lastElementWithoutBrace, new ElementOrList(result));
			}
			else {
				throw new FilterException("Unbekannter Operator.");
			}
		}
		// Reached with one element left; a lone operator fails here.
		ElementOrList eol = eolList.get(0);
		if (!eol.isList()) {
			throw new FilterException("Bei rekursiver Bearbeitung ist genau ein ElementOrList-Objekt\n" +
					                  "übriggeblieben, aber dieses ist keine Liste!");
		}
		return eol.getList();
	}

	/**
	 * Keeps the entries of indicesOfAll that are absent from list, in indicesOfAll order; for
	 * example, [2] against [1, 2, 3] gives [1, 3].
	 */
	static List<Integer> negateList(List<Integer> list, List<Integer> indicesOfAll) {
		List<Integer> result = new ArrayList<>();
		for (Integer indexAll: indicesOfAll) {
			if (!list.contains(indexAll)) {
				result.add(indexAll);
			}
		}
		return result;
	}

	/**
	 * Keeps list1's order, including its duplicates, for entries also found in list2.
	 */
	static List<Integer> intersectLists(List<Integer> list1, List<Integer> list2) {
		List<Integer> result = new ArrayList<>();
		for (Integer index: list1) {
			if (list2.contains(index)) {
				result.add(index);
			}
		}
		return result;
	}

	/**
	 * Appends the entries of list2 missing from list1, then sorts ascending; for example, [3, 1]
	 * and [1, 2] give [1, 2, 3].
	 */
	static List<Integer> uniteLists(List<Integer> list1, List<Integer> list2) {
		List<Integer> result = new ArrayList<>();
		result.addAll(list1);
		for (Integer index: list2) {
			if (!list1.contains(index)) {
				result.add(index);
			}
		}
		Collections.sort(result);
		return result;
	}

	private List<Integer> createListByMethod(Method<Data> method, List<Data> list) {
		return method.buildFilter(list);
	}

	/**
	 * Holds either an index list or an unevaluated element, fixed by the constructor used; each
	 * getter throws when asked for the kind it does not hold.
	 */
	private class ElementOrList {
		private final boolean isList;
		private final List<Integer> list;
		private final CombinationElement<Data> element;

		public ElementOrList(List<Integer> list) {
			isList = true;
			this.list = list;
			this.element = null;
		}
		public ElementOrList(CombinationElement<Data> element) {
			isList = false;
			this.list = null;
			this.element = element;
		}
		public boolean isList() {
			return isList;
		}
		public List<Integer> getList() throws FilterException {
			if (!isList) {
				throw new FilterException("ElementOrList enthält ein Element, man will aber die Liste.");
			}
			return list;
		}
		public CombinationElement<Data> getElement() throws FilterException {
			if (isList) {
				throw new FilterException("ElementOrList enthält eine Liste, man will aber das Element.");
			}
			return element;
		}
	}
}
