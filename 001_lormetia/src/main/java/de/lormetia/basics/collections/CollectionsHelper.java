/*
 * Static helpers that copy, sort, filter, deduplicate and format lists and string arrays, and that
 * cut sections out of lists of lines between marker lines. Many helpers build and return a new
 * ArrayList and leave their argument alone. The remove…, sort…, makeListDisjunct and
 * sortBetterAlphabethical methods instead change the given list itself, so that list must be
 * modifiable. Duplicate checks go through List.contains and therefore equals, which makes
 * deduplication quadratic in list size. Text supplies the line break, joining, whitespace cleaning
 * and German comparison used here.
 */
package de.lormetia.basics.collections;

import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CollectionsHelper {

	/**
	 * Sorts a copy, so the caller's set is not touched; integers come out ascending, e.g. {5, 1,
	 * 3} gives [1, 3, 5].
	 */
	public static List<Integer> getSortedIndices(
			Set<Integer> set) {
	
		List<Integer> sortedKeys = new ArrayList<Integer>();
		sortedKeys.addAll(set);
		Collections.sort(sortedKeys);
		return sortedKeys;
	}

	/**
	 * Natural String order compares character codes, so uppercase sorts before lowercase ("B"
	 * before "a").
	 */
	public static List<String> getSortedStringIndices(
			Set<String> set) {
	
		List<String> sortedKeys = new ArrayList<String>();
		sortedKeys.addAll(set);
		Collections.sort(sortedKeys);
		return sortedKeys;
	}

	/**
	 * Only the keys are sorted; the map's values play no part.
	 */
	public static List<Integer> getSortedMapIndices(
			Map<Integer, ?> map) {
		
		Set<Integer> set = map.keySet();
		return getSortedIndices(set);
	}

	public static List<String> getSortedMapStringIndices(
			Map<String, ?> map) {
		
		Set<String> set = map.keySet();
		return getSortedStringIndices(set);
	}

	/**
	 * Reverses a copy, so the argument keeps its order.
	 */
	public static <T> List<T> reverseList(List<T> list) {
		List<T> reversedList = new ArrayList<T>();
		reversedList.addAll(list);
		Collections.reverse(reversedList);
		return reversedList;
	}
	
	public static void printListOfStrings(List<?> list) {
		System.out.print(listListOfStrings(list));
	}
	
	/**
	 * Numbers each element from zero, right-aligned in two places and followed by its text in
	 * brackets, e.g. ["x", "y"] gives "     0. [x]" and "     1. [y]", each on its own line.
	 */
	public static String listListOfStrings(List<?> list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++)
			sb
				.append(
						String.format("    %2d. [%s]",
						i, list.get(i).toString()))
				.append(Text.LINE_BREAK);
		return sb.toString();
	}
	
	@SafeVarargs
	public static <T> List<T> buildListFrom(T... elements) {
		List<T> list = new ArrayList<T>();
		for (T element : elements)
			list.add(element);
		return list;
	}
	
	@Deprecated
	static List<Integer> buildIntListFrom(int... elements) {
		List<Integer> list = new ArrayList<Integer>();
		for (int element : elements)
			list.add(element);
		return list;
	}
	
	/**
	 * Lowercases with German locale rules, so the result does not depend on the default locale.
	 */
	public static List<String> buildLoweredListFrom(String... elements) {
		List<String> list = new ArrayList<String>();
		for (String element : elements)
			list.add(element.toLowerCase(Locale.GERMAN));
		return list;
	}

	/**
	 * Longest first; Collections.sort is stable, so strings of equal length keep their input
	 * order.
	 */
	public static List<String> buildSortByLengthDescandingListFrom(String... elements) {
		List<String> list = CollectionsHelper.<String>buildListFrom(elements);
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return b.length() - a.length();
			}
		});
		return list;
	}

	/**
	 * Shortest first; equal lengths keep their input order because the sort is stable.
	 */
	public static List<String> buildSortByLengthListFrom(String... elements) {
		List<String> list = CollectionsHelper.<String>buildListFrom(elements);
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return a.length() - b.length();
			}
		});
		return list;
	}
	
	public static List<String> buildSortedListFrom(String... elements) {
		List<String> list = CollectionsHelper.<String>buildListFrom(elements);
		Collections.sort(list);
		return list;
	}
	
	/**
	 * Ascending natural order reversed gives descending order, e.g. "b", "c", "a" gives "c", "b",
	 * "a".
	 */
	public static List<String> buildDescandingSortedListFrom(String... elements) {
		List<String> list = buildSortedListFrom(elements);
		Collections.reverse(list);
		return list;
	}

	public static void removeEmptyStringsFromList(
			List<String> list) {
		
		// Walks backwards so that removing index i does not shift the indices still to be visited.
		for (int i = list.size() - 1; i >= 0; --i) {
			String currentElement = list.get(i);
			if (currentElement.isEmpty())
				list.remove(i);
		}
	}

	public static void removeEmptyAndOnlyWhitespaceStringsFromList(
			List<String> list) {
		
		for (int i = list.size() - 1; i >= 0; --i) {
			String currentElement = list.get(i);
			// trim drops leading and trailing characters up to the space character, so a line of
			// only tabs and spaces counts as empty too.
			if (currentElement.trim().isEmpty())
				list.remove(i);
		}
	}
	
	/**
	 * Keeps the first occurrence of each value in its original position and returns a new list.
	 */
	public static List<String> removeMultipleValues(List<String> list) {
		List<String> cleanedList = new ArrayList<String>();
		for (String value : list) {
			if (!cleanedList.contains(value))
				cleanedList.add(value);
		}
		return cleanedList;
	}

	public static void removeLastListEntry(List<?> list) {
		// An empty list is left as it is instead of throwing.
		if (!list.isEmpty()) {
			int lastIndex = list.size() - 1;
			list.remove(lastIndex);
		}
	}

	public static List<String> stringArrayToList(String[] array) {
		// Copies into an ArrayList, so the result can grow and is independent of the array.
		return new ArrayList<String>(Arrays.asList(array));
	}
	
	public static String[] stringListToArray(List<String> list) {
		return list.toArray(new String[list.size()]);
	}
	
	public static String stringArrayToString(String[] array) {
		return Text.join(", ", new ArrayList<String>(Arrays.asList(array)));
	}

	/**
	 * Removes every element before the first non-empty one; an all-empty list is cleared because
	 * the helper then returns its size.
	 */
	public static void removeEmptyStringsAtFrontOfList(List<String> pieces) {
		int indexOfFirstNotEmptyElement = determineIndexOfFirstNotEmptyElement(pieces);
		for (int i = pieces.size() - 1; i >= 0; --i) {
			if (i < indexOfFirstNotEmptyElement)
				pieces.remove(i);
		}
	}

	/**
	 * Returns pieces.size() when no element is non-empty, e.g. ["", ""] gives 2.
	 */
	static int determineIndexOfFirstNotEmptyElement(List<String> pieces) {
		for (int i = 0; i < pieces.size(); ++i) {
			String currentElement = pieces.get(i);
			if (!currentElement.isEmpty())
				return i;
		}
		return pieces.size();
	}
	
	/**
	 * Removes everything after the last non-empty element, e.g. ["a", "", "b", "", ""] keeps
	 * indices 0 to 2; an all-empty list is cleared because the helper then returns -1.
	 */
	public static void removeEmptyStringsAtEndOfList(List<String> pieces) {
		int indexOfLastNotEmptyElement = determineIndexOfLastNotEmptyElement(pieces);
		for (int i = pieces.size() - 1; i >= 0; --i) {
			if (i > indexOfLastNotEmptyElement)
				pieces.remove(i);
		}
	}

	static int determineIndexOfLastNotEmptyElement(List<String> pieces) {
		for (int i = pieces.size() - 1; i >= 0; --i) {
			String currentElement = pieces.get(i);
			if (!currentElement.isEmpty())
				return i;
		}
		return -1;
	}

	/**
	 * Longest first, and equal lengths are ordered alphabetically, so the result does not depend
	 * on input order.
	 */
	public static void sortStringListByLengthDescanding(List<String> list) {
		Collections.sort(list, createSortStringListByLengthDescandingComparator());
	}

	/**
	 * Sortiert die Zahlen in der Liste selbst absteigend, die größte zuerst.
	 */
	public static void sortDescanding(List<Integer> list) {
		list.sort(Comparator.reverseOrder());
	}
	
	/**
	 * Example: "bb", "a", "ab" sorts to "ab", "bb", "a", because length is compared first and
	 * compareTo only breaks ties.
	 */
	private static Comparator<String> createSortStringListByLengthDescandingComparator() {
		return new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				int aLength = a.length();
				int difference = b.length() - aLength;
				if (difference != 0)
					return difference;
				return a.compareTo(b);
			}
		};
	}
	
	public static void printElements(List<?> liste) {
		for (Object element : liste)
			System.out.println(element);
	}

	/**
	 * Compares every pair i < j with equals and stops at the first match; empty and one-element
	 * lists give true.
	 */
	public static boolean isDisjunct(List<?> list) {	
		for (int i = 0; i < list.size() - 1; ++i) {
			for (int j = i + 1; j < list.size(); ++j) {
				Object firstElement = list.get(i);
				Object secondElement = list.get(j);
				if (firstElement.equals(secondElement))
					return false;
			}
		}
		return true;
	}

	/**
	 * Liefert die Texte, die in der Liste mehr als einmal vorkommen, jeden nur einmal und in der
	 * Reihenfolge ihres ersten Vorkommens. Aus "a", "b", "a", "c", "b", "a" wird "a", "b".
	 */
	public static List<String> getNotDisjunktTexts(List<String> texts) {
		List<String> seen = new ArrayList<>();
		List<String> notDisjunkt = new ArrayList<>();
		for (String text : texts) {
			// seen holds each text once; the second check stops a third or later occurrence from
			// being added again.
			if (seen.contains(text)) {
				if (!notDisjunkt.contains(text)) {
					notDisjunkt.add(text);
				}
			} else {
				seen.add(text);
			}
		}
		return notDisjunkt;
	}

	public static List<String> createDisjunctLowerCaseList(List<String> list) {
		// Lowercasing first lets "Haus" and "haus" collapse into one entry, placed where the first
		// of them stood.
		List<String> anyCaseList = CollectionsHelper.toLowerCase(list);
		List<String> disjunctList = CollectionsHelper.createDisjunctList(anyCaseList);
		return disjunctList;
	}
	
	/**
	 * Returns a new list holding the first occurrence of each element, in input order.
	 */
	public static <Element> List<Element> createDisjunctList(List<Element> list) {
		List<Element> second = new ArrayList<Element>();
		for (Element element : list) {
			if (!second.contains(element))
				second.add(element);
		}
		return second;
	}
	
	public static List<String> toLowerCase(List<String> list) {
		List<String> lowered = new ArrayList<String>();
		for (String element : list)
			lowered.add(element.toLowerCase(Locale.GERMAN));
		return lowered;
	}

	public static List<String> surroundElements(List<String> list, String before,
			String behind) {
		List<String> surrounded = new ArrayList<String>();
		for (String element : list)
			surrounded.add(before + element + behind);
		return surrounded;
	}

	public static List<String> keepOnlyFirstLines(List<String> lines, int linesToKeep) {
		// A list that is already short enough is returned itself, not copied, so later changes to
		// the result reach the caller's list; a negative count gives an empty new list.
		if (lines.size() <= linesToKeep)
			return lines;
		
		List<String> smallerSize = new ArrayList<String>();
		for (int i = 0; i < linesToKeep; ++i) {
			String line = lines.get(i);
			smallerSize.add(line);
		}
		return smallerSize;
	}
	
	public static String[] appendInfrontOfArray(String prepended, String[] elements) {
		// The new array is one element longer, e.g. "x" and {"a", "b"} give {"x", "a", "b"}.
		String[] preElements = new String[elements.length + 1];
		preElements[0] = prepended;
		for (int i = 0; i < elements.length; ++i)
			preElements[i + 1] = elements[i];
		return preElements;
	}

	/**
	 * The new array is one element longer, e.g. {"a", "b"} and "x" give {"a", "b", "x"}.
	 */
	public static String[] appendAtEndOfArray(String[] elements, String appended) {
		String[] postElements = new String[elements.length + 1];
		for (int i = 0; i < elements.length; ++i)
			postElements[i] = elements [i];
		postElements[elements.length] = appended;
		return postElements;
	}
	
	/**
	 * Returns the lines strictly between the first line containing startMarker and the next line
	 * containing endMarker; matching is by substring. Example: ["a", "<s>", "b", "<e>"] gives
	 * ["b"]. The end marker is only searched from the line after the start line.
	 */
	public static List<String> getSection(List<String> lines, String startMarker,
			String endMarker) {
		
		List<String> section = new ArrayList<String>();
		boolean copy = false;
		for (String currentLine : lines) {
			if (copy) {
				if (currentLine.contains(endMarker))
					return section;
				section.add(currentLine);
			} else {
				if (currentLine.contains(startMarker))
					copy = true;
			}
		}
		
		// After the loop, copy shows which marker was missing: still false means the start marker
		// never appeared.
		if (!copy)
			throw new RuntimeException(
					"Der Startbegriff '" + startMarker + "' wurde nicht in der Liste gefunden.");
		
		throw new RuntimeException(
				"Der Endbegriff '" + endMarker + "' wurde nach dem Startbegriff nicht in der Liste gefunden.");
	}
	
	/**
	 * Drops the lines between the markers but keeps both marker lines, e.g. ["a", "S", "b", "E",
	 * "c"] gives ["a", "S", "E", "c"]. Only the first section is removed; later lines are copied
	 * even if they contain markers.
	 */
	public static List<String> removeSectionExcludingStartAndEnd(List<String> lines,
			String startMarker, String endMarker) {
		
		List<String> copies = new ArrayList<String>();
		boolean copy = false;
		boolean done = false;
		for (String currentLine : lines) {
			// Inside the section only the line with the end marker is kept.
			if (copy && !done) {
				if (currentLine.contains(endMarker)) {
					done = true;
					copies.add(currentLine);
				}
			} else if (done) {
				copies.add(currentLine);
			}
			else {
				if (currentLine.contains(startMarker))
					copy = true;
				copies.add(currentLine);
			}
		}
		
		if (!copy)
			throw new RuntimeException(
					"Der Startbegriff '" + startMarker + "' wurde nicht in der Liste gefunden.");
		
		if (!done)
			throw new RuntimeException(
					"Der Endbegriff '" + endMarker + "' wurde nach dem Startbegriff nicht in der Liste gefunden.");
		
		return copies;
	}
	
	/**
	 * Like removeSectionExcludingStartAndEnd, but the marker lines are dropped too, e.g. ["a",
	 * "S", "b", "E", "c"] gives ["a", "c"].
	 */
	public static List<String> removeSectionIncludingStartAndEnd(List<String> lines,
			String startMarker, String endMarker) {
		
		List<String> copies = new ArrayList<String>();
		boolean copy = false;
		boolean done = false;
		for (String currentLine : lines) {
			if (copy && !done) {
				if (currentLine.contains(endMarker)) {
					done = true;
				}
			} else if (done) {
				copies.add(currentLine);
			}
			else {
				// The start line is not copied, which is what drops the first marker.
				if (currentLine.contains(startMarker)) {
					copy = true;
				}
				else
					copies.add(currentLine);
			}
		}
		
		if (!copy)
			throw new RuntimeException(
					"Der Startbegriff '" + startMarker + "' wurde nicht in der Liste gefunden.");
		
		if (!done)
			throw new RuntimeException(
					"Der Endbegriff '" + endMarker + "' wurde nach dem Startbegriff nicht in der Liste gefunden.");
		
		return copies;
	}
	
	public static boolean anyLineContains(List<String> lines, String searchedTerm) {
		for (String line : lines) {
			if (line.contains(searchedTerm))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns every matching index in ascending order, or an empty list when nothing matches.
	 */
	public static <T> List<Integer> findAllIndces(T element, List<T> list) {
		List<Integer> foundIndices = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); ++i) {
			T compared = list.get(i);
			if (compared.equals(element))
				foundIndices.add(i);
		}
		return foundIndices;
	}

	/**
	 * Elements of list come first, then those of list2.
	 */
	public static List<String> joinStringLists(List<String> list, List<String> list2) {
		List<String> joined = new ArrayList<String>();
		joined.addAll(list);
		joined.addAll(list2);
		return joined;
	}

	/** Hängt die Listen der Reihe nach zu einer neuen Liste aneinander. */
	@SafeVarargs
	public static <Element> List<Element> joinLists(List<Element>... lists) {
		List<Element> joined = new ArrayList<Element>();
		for (List<Element> list : lists) {
			joined.addAll(list);
		}
		return joined;
	}

	/**
	 * Copies only the references, so the elements themselves are shared with the original.
	 */
	public static <Element> List<Element> copyList(List<Element> list) {
		List<Element> copy = new ArrayList<Element>();
		for (Element o : list)
			copy.add(o);
		return copy;
	}
	
	public static List<String> trimList(List<String> strings) {
		List<String> cleaned = new ArrayList<String>();
		for (String string : strings) {
			String trimmed = string.trim();
			cleaned.add(trimmed);
		}
		return cleaned;
	}

	/**
	 * Applies Text.cleanUselessWhitspace to each element and returns the results in a new list.
	 */
	public static List<String> cleanUselessWhitspace(List<String> strings) {
		List<String> cleaned = new ArrayList<String>();
		for (String string : strings) {
			String removed = Text.cleanUselessWhitspace(string);
			cleaned.add(removed);
		}
		return cleaned;
	}

	/** Gibt die Elemente wie listListNice, eins pro Zeile, auf der Konsole aus. */
	public static void printListNice(List<?> list) {
		System.out.print(listListNice(list));
	}

	/**
	 * Lists the elements one per line, each indented by four spaces and followed by a line break.
	 */
	public static String listListNice(List<?> list) {
		StringBuilder sb = new StringBuilder();
		for (Object element : list)
			sb.append("    ").append(element).append(Text.LINE_BREAK);
		return sb.toString();
	}

	/**
	 * Removes repeated elements from the list itself; the first occurrence of each element keeps
	 * its place.
	 */
	public static <Element> void makeListDisjunct(List<Element> list) {
		// Clearing and refilling the same object means every holder of this list sees the result.
		List<Element> disjunctList = createDisjunctList(list);
		list.clear();
		list.addAll(disjunctList);
	}

	/**
	 * Returns a new list with the elements from the given index to the end.
	 */
	public static <Element> List<Element> sublist(List<Element> list, int fromIndex) {
		// Copying detaches the result, since subList alone would be a view backed by the original
		// list.
		return new ArrayList<Element>(list.subList(fromIndex, list.size()));
	}

	public static <Element> List<Element> arrayToList(Element[] array) {
		return new ArrayList<Element>(Arrays.asList(array));
	}

	/** Sortiert die Texte deutsch alphabetisch (siehe Text.compareStringsBetter). */
	public static void sortBetterAlphabethical(List<String> list) {
		Collections.sort(list, (text1, text2) -> Text.compareStringsBetter(text1, text2));
	}

	/** Wirft eine Ausnahme, wenn die beiden Listen unterschiedlich lang sind. */
	public static void checkSizes(List<?> list1, List<?> list2) {
		if (list1.size() != list2.size()) {
			throw new RuntimeException("Die Listen sind unterschiedlich lang: " + list1.size()
					+ " und " + list2.size() + " Elemente.");
		}
	}

	/** Wirft eine Ausnahme, wenn ein Element der ersten Liste in der zweiten fehlt. */
	public static void checkAllElementsOfFirstAreInSecond(List<?> first, List<?> second) {
		// Only membership is checked, so an element repeated in first needs to appear just once in
		// second.
		for (Object element : first) {
			if (!second.contains(element)) {
				throw new RuntimeException("Das Element '" + element
						+ "' der ersten Liste fehlt in der zweiten.");
			}
		}
	}

	/**
	 * Prüft, ob der Text ohne Beachtung der Groß- und Kleinschreibung in einem der Elemente der
	 * Liste enthalten ist ("aus" ist in "Haus" enthalten).
	 */
	public static boolean containedInAnyListElementIgnoreCase(String text, List<String> list) {
		// The text is lowercased once, and each element is lowercased again on every comparison.
		String loweredText = Text.toLowerCase(text);
		for (String element : list) {
			if (Text.toLowerCase(element).contains(loweredText)) {
				return true;
			}
		}
		return false;
	}
}
