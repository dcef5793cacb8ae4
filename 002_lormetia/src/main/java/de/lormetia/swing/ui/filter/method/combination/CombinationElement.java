package de.lormetia.swing.ui.filter.method.combination;

import de.lormetia.swing.ui.filter.exceptions.FilterException;
import de.lormetia.swing.ui.filter.method.Method;

/**
 * Mögliche Elemente, um einen Filter über Filtermethoden aufzubauen. Die Elemente werden mit der Fabrik
 * {@link CombinationElementFabric} erzeugt und können mit Klammern ({@link CombinationElementFabric#createOpeningBrace()}
 * und {@link CombinationElementFabric#createClosingBrace()}), Vereinigungen, Schnittmengen und Negationen verknüpft
 * werden.
 */
public class CombinationElement<Data> {
    /**
     * Never METHOD for elements built by the type-only constructor; both constructors enforce the
     * pairing of type and method.
     */
    private CombinationElementType type;
    private Method<Data> method;

    /**
     * Builds a non-method element such as a brace, negation, intersection or union. Passing METHOD
     * throws, because such an element would have no method.
     */
    public CombinationElement(CombinationElementType type) {
        this.type = type;
        method = null;
        if (type == CombinationElementType.METHOD) {
            throw new FilterException("Falscher Filtermethodenkombinationsaufruf 1");
        }
    }

    /**
     * Builds a method element. A null method throws, so a METHOD element always carries a method.
     */
    public CombinationElement(Method<Data> method) {
        this.type = CombinationElementType.METHOD;
        this.method = method;
        if (null == method) {
            throw new FilterException("Falscher Filtermethodenkombinationsaufruf 2");
        }
    }

    /**
     * Ist dieses Element eine öffnende Klammer?
     */
    public boolean isOpeningBrace() {
        return type == CombinationElementType.BRACE_OPEN;
    }

    /**
     * Ist dieses Element eine schließende Klammer?
     */
    public boolean isClosingBrace() {
        return type == CombinationElementType.BRACE_CLOSE;
    }

    /**
     * Ist dieses Element eine Negation?
     */
    public boolean isNegation() {
        return type == CombinationElementType.NOT;
    }

    /**
     * Ist dieses Element eine Schnittmenge?
     */
    public boolean isIntersection() {
        return type == CombinationElementType.INTERSECTION;
    }

    /**
     * Ist dieses Element eine Vereinigung?
     */
    public boolean isUnion() {
        return type == CombinationElementType.UNION;
    }

    /**
     * Ist dieses Element ein tatsächlich rechnender Filter (also eine Filtermethode)?
     */
    public boolean isMethod() {
        return type == CombinationElementType.METHOD;
    }

    /**
     * Gib eine Filtermethode zurück. Es darf nur aufgerufen werden, nachdem mittels {@link #isMethod()} geprüft wurde,
     * dass es sich hierbei um ein Element des Typs Filtermethode handelt.
     */
    public Method<Data> getMethod() {
        // Guards against reading the null method field of a brace or operator element.
        if (type != CombinationElementType.METHOD) {
            throw new FilterException("Es wurde eine Methode eines Nicht-Methoden-Kombinationselements abgefragt.");
        }
        return method;
    }

    @Override
    public String toString() {
        return "CombinationElement [type=" + type + ", method=" + method + "]";
    }
}
