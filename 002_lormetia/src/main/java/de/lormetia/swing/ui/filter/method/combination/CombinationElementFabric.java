package de.lormetia.swing.ui.filter.method.combination;

import de.lormetia.swing.ui.filter.method.FilterMethodFabricable;
import de.lormetia.swing.ui.filter.method.Method;

/**
 * Diese Fabrik erzeugt Kombinationselemente. Diese stellen Filtermethoden, Klammern, etc. dar, die als Elemente in
 * Methodenkombinationen verwendet werden können. Mit solchen Objekten kann also ein "Baukasten" für Filter gebildet
 * werden.
 */
public class CombinationElementFabric<Data, Type> {
    /**
     * Builds the actual filter methods; this class only wraps them in combination elements.
     */
    private FilterMethodFabricable<Data, Type> methodFabric;

    public CombinationElementFabric(FilterMethodFabricable<Data, Type> methodFabric) {
        this.methodFabric = methodFabric;
    }

    /**
     * Braces, negation, intersection and union need no method, so none of these factory calls uses
     * the method factory.
     */
    public CombinationElement<Data> createOpeningBrace() {
        return new CombinationElement<>(CombinationElementType.BRACE_OPEN);
    }

    public CombinationElement<Data> createClosingBrace() {
        return new CombinationElement<>(CombinationElementType.BRACE_CLOSE);
    }

    public CombinationElement<Data> createNegation() {
        return new CombinationElement<>(CombinationElementType.NOT);
    }

    public CombinationElement<Data> createIntersection() {
        return new CombinationElement<>(CombinationElementType.INTERSECTION);
    }

    public CombinationElement<Data> createUnion() {
        return new CombinationElement<>(CombinationElementType.UNION);
    }

    /**
     * Erzeuge ein Element aus dieser Fabrik. Das Element ist eine aufrufbare Filtermethode ohne Parameter.
     */
    public CombinationElement<Data> createMethod(Type methodType) {
        // If the method factory returns null, the element constructor throws a FilterException.
        Method<Data> method = methodFabric.buildMethod(methodType);
        return new CombinationElement<>(method);
    }

    /**
     * Erzeuge ein Element aus dieser Fabrik. Das Element ist eine aufrufbare Filtermethode mit einem
     * Eingabeparameter.
     */
    public CombinationElement<Data> createInputMethod(Type methodType, String filterInput) {
        // filterInput is passed on unchanged; how it is interpreted is left to the method factory.
        Method<Data> method = methodFabric.buildInputMethod(methodType, filterInput);
        return new CombinationElement<>(method);
    }
}
