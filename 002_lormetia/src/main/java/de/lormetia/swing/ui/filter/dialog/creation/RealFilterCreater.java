/*
 * Turns the rows of the filter dialog into a combination element list in the prefix order that
 * MethodCombination evaluates. createPreliminaryElementList first maps the rows, in order, to
 * elements in written infix order. A negated row gets a negation element in front of it.
 * createRealFilter then makes two passes over that list. The first pass moves each union in front
 * of its left operand. The second pass moves each intersection in front of its left operand, and
 * further left past operands and the elements before them as found by
 * jumpOverNOperandsAndUnionsToLeft.
 */
package de.lormetia.swing.ui.filter.dialog.creation;

import de.lormetia.swing.ui.filter.dialog.FilterCombinationLine;
import de.lormetia.swing.ui.filter.exceptions.FilterException;
import de.lormetia.swing.ui.filter.method.FilterMethodFabricable;
import de.lormetia.swing.ui.filter.method.combination.CombinationElement;
import de.lormetia.swing.ui.filter.method.combination.CombinationElementFabric;
import de.lormetia.swing.ui.filter.method.combination.CombinationElementList;
import de.lormetia.swing.ui.filter.project.gateway.DescriptionToTypeTranslater;

import java.util.List;

public class RealFilterCreater<Data, Type> {
	/**
	 * Compile-time switch for say; while it is false, no trace messages are printed.
	 */
	private static final boolean VERBOSE = false;
	
	/**
	 * Handed to each new CombinationElementFabric so that method elements can be built from a
	 * Type.
	 */
	private final FilterMethodFabricable<Data, Type> methodFabric;
	/**
	 * Dialog rows whose order gives the infix order of the expression.
	 */
	private final List<FilterCombinationLine<Data, Type>> lines;

	/**
	 * Maps each row's method description to the Type given to the element fabric.
	 */
	private final DescriptionToTypeTranslater<Type> descriptionTranslater;
	
	public RealFilterCreater(FilterMethodFabricable<Data, Type> methodFabric,  List<FilterCombinationLine<Data, Type>> lines, DescriptionToTypeTranslater<Type> descriptionTranslater) {
		this.methodFabric = methodFabric;
		this.lines = lines;
		this.descriptionTranslater = descriptionTranslater;
	}		
	
	/**
	 * Erzeugt aus den Zeilen eine Elementliste, in der die zweistelligen Operatoren
	 * jeweils vor ihren Operanden stehen.
	 */
	public CombinationElementList<Data> createRealFilter() {
		// Example: rows A, union, B, intersection, C give [A, union, B, intersection, C] here. The
		// union pass turns this into [union, A, B, intersection, C], and the intersection pass
		// into [intersection, union, A, B, C], which evaluates as (A union B) intersection C.
		CombinationElementList<Data> preliminaryElementList = createPreliminaryElementList();
		say("preliminary element List: "+preliminaryElementList);
		
		// Starts at -1 because the loop increments before scanning. After a move, position holds
		// an operand and the next scan starts just past it.
		int position = -1;
		boolean furtherUnionsExist = true;
		while (furtherUnionsExist) {
			position++;
			// Scans right to the next union; reaching the last element without finding one ends
			// the pass.
			for (;!preliminaryElementList.get(position).isUnion(); position++) {
				if (position+1>=preliminaryElementList.size()) {
					furtherUnionsExist = false;
					break;
				}
			}
			// Vereinigung vor ihren linken Operanden verschieben.
			if (furtherUnionsExist) {
				// The left operand is the preceding method or brace group, together with a
				// negation directly before it, so the union lands in front of that negation.
				int positionOfLeftOperand = getStartPositionOfLeftOperand(preliminaryElementList, position);
				preliminaryElementList.add(positionOfLeftOperand, preliminaryElementList.remove(position));
				say("Verschiebe Vereinigung von "+position+" nach "+positionOfLeftOperand+".");
			}
		}
		say("preliminary element List nach Verschieben der Vereinigungen: "+preliminaryElementList);
		
		// Runs only after every union has been moved, so the operand search sees unions already in
		// prefix position.
		int operatorPosition = -1;
		boolean furtherIntersectionsExist = true;
		while (furtherIntersectionsExist) {
			operatorPosition++;
			while (!preliminaryElementList.get(operatorPosition).isIntersection()) {
				operatorPosition++;
				if (operatorPosition >= preliminaryElementList.size()) {
					furtherIntersectionsExist = false;
					break;
				}
			}
			
			// Schnittbildung vor ihren linken Operanden und die davor stehenden
			// Vereinigungen mit ihren Operanden verschieben.
			if (furtherIntersectionsExist) {
				int startPositionOfLeftOperand = getStartPositionOfLeftOperand(preliminaryElementList, operatorPosition);
				say("Würde Schnittbildung von "+operatorPosition+" nach "+startPositionOfLeftOperand+" verschieben.");
				// Example: for [union, A, B, intersection, C] the left operand starts at 2 (B).
				// Jumping left counts A as one operand and stops at the union, giving 1 - 1 = 0 as
				// the insert position.
				int positionInsertIntersection = jumpOverNOperandsAndUnionsToLeft(preliminaryElementList, startPositionOfLeftOperand);
				// Remove and insert shift the elements between the two positions one step right.
				// operatorPosition then holds the element that preceded the intersection, so the
				// next scan continues after it.
				preliminaryElementList.add(positionInsertIntersection, preliminaryElementList.remove(operatorPosition));
				say("Verschiebe Schnittbildung von "+operatorPosition+" nach "+positionInsertIntersection+".");
				
			}
		
		}
		
		return preliminaryElementList;
	}

	/**
	 * Maps every row to one or two elements, keeping row order. A row that matches none of the
	 * checks adds nothing.
	 */
	private CombinationElementList<Data> createPreliminaryElementList() {
		CombinationElementList<Data> elements = new CombinationElementList<>();
		// A new fabric per call, built on the shared method fabric.
		CombinationElementFabric<Data, Type> elementFabric = new CombinationElementFabric<>(methodFabric);
		say("---------------------------");
		for (FilterCombinationLine<Data, Type> line: lines) {
			if (line.isMethodLine()) {
				String description = line.getMethodDescription();
				if (null == description) {
					throw new FilterException("Bekomme zu Methodenzeile keinen Typ");
				}
				Type type = descriptionTranslater.getTypeForDescription(description);
				elements.add(elementFabric.createMethod(type));
				say("Füge type "+type+" hinzu.");
			}
			else if (line.isNegatedMethodLine()) {
				elements.add(elementFabric.createNegation());
				say("Füge 'nicht' hinzu.");
				String description = line.getMethodDescription();
				if (null == description) {
					throw new FilterException("Bekomme zu Methodenzeile keine Beschreibung.");
				}
				Type type = descriptionTranslater.getTypeForDescription(description);
				elements.add(elementFabric.createMethod(type));
				say("Füge type "+type+" hinzu.");
			}
			else if (line.isParamisedMethodLine()) {
				String description = line.getMethodDescription();
				if (null == description) {
					throw new FilterException("Bekomme zu parametrisierter Methodenzeile keine Bescheibung.");
				}
				Type type = descriptionTranslater.getTypeForDescription(description);
				String parameter = line.getParameter();
				if ("".equals(parameter)) {
					throw new FilterException("Bekomme zu parametrisierter Methodenzeile leeren Parameter");
				}
				elements.add(elementFabric.createInputMethod(type, parameter));
				say("Füge type "+type+" mit Parameter '"+parameter+"' hinzu.");
			}
			else if (line.isParamisedNegatedMethodLine()) {
				elements.add(elementFabric.createNegation());
				say("Füge 'nicht' hinzu.");
				String description = line.getMethodDescription();
				if (null == description) {
					throw new FilterException("Bekomme zu parametrisierter Methodenzeile keine Beschreibung.");
				}
				Type type = descriptionTranslater.getTypeForDescription(description);
				String parameter = line.getParameter();
				if ("".equals(parameter)) {
					throw new FilterException("Bekomme zu parametrisierter Methodenzeile leeren Parameter");
				}
				elements.add(elementFabric.createInputMethod(type, parameter));
				say("Füge type "+type+" mit Parameter '"+parameter+"' hinzu.");
			}
			else if (line.isBraceOpenLine()) {
				elements.add(elementFabric.createOpeningBrace());
				say("Füge '(' hinzu.");
			}
			else if (line.isNegatedBraceOpenLine()) {
				elements.add(elementFabric.createNegation());
				say("Füge 'nicht' hinzu.");
				elements.add(elementFabric.createOpeningBrace());
				say("Füge '(' hinzu.");
			}
			else if (line.isBraceCloseLine()) {
				elements.add(elementFabric.createClosingBrace());
				say("Füge ')' hinzu.");
			}
			else if (line.isIntersectionLine()) {
				elements.add(elementFabric.createIntersection());
				say("Füge 'geschnitten mit' hinzu.");
			}
			else if (line.isUnionLine()) {
				elements.add(elementFabric.createUnion());
				say("Füge 'vereinigt mit' hinzu.");
			}
		}
		say("---------------------------");
		return elements;
	}

	/**
	 * Returns the index where the operand ending just before position begins. If the preceding
	 * element is a method, that is its index; if it is a closing brace, it is the matching opening
	 * brace. In both cases the result moves one further left when a negation precedes. When the
	 * preceding element is neither, position itself comes back, which
	 * jumpOverNOperandsAndUnionsToLeft uses as its stop signal.
	 */
	private int getStartPositionOfLeftOperand(CombinationElementList<Data> list, int position) {
		int positionOfLeftOperand = position;
		if (position == 0) {
			throw new FilterException("Zweistelliger Operator an erster Stelle gefunden.");
		}
		int previousPosition = position-1;
		CombinationElement previousElement = list.get(previousPosition);
		if (previousElement.isMethod()) {
			positionOfLeftOperand = previousPosition;
			if (positionOfLeftOperand>0) {
				CombinationElement twoPrevElement = list.get(positionOfLeftOperand-1);
				if (twoPrevElement.isNegation()) {
					positionOfLeftOperand--;
				}
			}
		}
		else if (previousElement.isClosingBrace()) {
			positionOfLeftOperand = findMatchingLeftBrace(list, previousPosition);
			if (positionOfLeftOperand>0) {
				CombinationElement twoPrevElement = list.get(positionOfLeftOperand-1);
				if (twoPrevElement.isNegation()) {
					positionOfLeftOperand--;
				}
			}
		}
		return positionOfLeftOperand;
	}

	/**
	 * Walks left from the closing brace at position, counting nested closing braces, and returns
	 * the opening brace that brings the count to zero. Example: in [(, (, A, ), B, )] with
	 * position 5, index 3 raises the count to 2, index 1 lowers it to 1 and index 0 to 0, so 0 is
	 * returned. Without a balancing brace the loop runs out and -1 is returned.
	 */
	private int findMatchingLeftBrace(CombinationElementList<Data> list, int position) {
		int pos = position-1;
		int countEnclosed = 1;
		for (;pos>=0;pos--) {
			CombinationElement c = list.get(pos);
			if (c.isClosingBrace()) {
				countEnclosed++;
			}
			else if (c.isOpeningBrace()) {
				countEnclosed--;
				if (0==countEnclosed) {
					break;
				}
			}
		}
		return pos;
	}
	
	/**
	 * Counts how many operands sit directly left of position, stepping from operand start to
	 * operand start until getStartPositionOfLeftOperand reports no further operand. It then
	 * returns the stop position minus that count, skipping one more element per operand.
	 */
	private int jumpOverNOperandsAndUnionsToLeft(CombinationElementList<Data> list, int position) {
		int result = position;
		// Position 0 has nothing to its left, and getStartPositionOfLeftOperand would throw there.
		boolean foundOperand = position > 0;
		int counter = 0;
		while (foundOperand) {
			int startOperandPosition = getStartPositionOfLeftOperand(list, result);
			if (startOperandPosition == result) {
				foundOperand = false;
			}
			else {
				counter++;
				result = startOperandPosition;
			}
		}
		
		// Amounts to checking result - counter < 0: if stepping back counter more elements would
		// leave the list, the original position is returned instead.
		for (int i=1; i<=counter; i++) {
			if (result-i < 0) {
				return position;
			}
		}
		return result-counter;
	}
	
	private void say(String message) {
		if (VERBOSE) {
			System.out.println(message);
		}
	}

}
