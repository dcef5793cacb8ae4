/*
 * Maps the descriptions that users see for filter methods to their filter types. The constructor
 * copies the descriptions of the parameterless and the parameterised methods into two lists,
 * keeping input order. It rejects any description that appears twice within one list or appears in
 * both lists, and only then fills the description-to-type map. getTypeForDescription resolves a
 * chosen description back to its type. Subclasses decide, through isFilterCombinedMethods and
 * setRealFilter, whether combinations are offered and what happens with a finished element list.
 */
package de.lormetia.swing.ui.filter.project.gateway;

import de.lormetia.swing.ui.filter.exceptions.FilterException;
import de.lormetia.swing.ui.filter.method.combination.CombinationElementList;
import de.lormetia.swing.ui.filter.project.gateway.data.DescriptionAndFilterType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Der Filtereingang übernimmt die Abbildung bei der Erstellung eines Filters. Er nimmt die Beschreibungen der Methoden
 * sowie die parametrisierten Methoden an und bildet jede dieser Beschreibungen auf den Filtermethodentyp ab.
 */
public abstract class FilterGateway<Data, Type> implements DescriptionToTypeTranslater<Type> {
    private final List<String> methods;
    private final List<String> paramisedMethods;

    /**
     * Holds the descriptions of both kinds together; the uniqueness checks guarantee one key per
     * description, so an entry from one list can never hide an entry from the other.
     */
    private final Map<String, Type> descriptionToType;

    protected FilterGateway(List<DescriptionAndFilterType<Type>> methodList,
            List<DescriptionAndFilterType<Type>> paramisedMethodList) {
        methods = new ArrayList<>();
        paramisedMethods = new ArrayList<>();

        for (DescriptionAndFilterType<Type> descriptionAndType : methodList) {
            String description = descriptionAndType.getDescription();
            methods.add(description);
        }
        for (DescriptionAndFilterType<Type> descriptionAndType : paramisedMethodList) {
            String description = descriptionAndType.getDescription();
            paramisedMethods.add(description);
        }
        // The checks run before the map is filled because HashMap.put would let a later duplicate
        // replace the earlier type silently instead of failing.
        checkMethodsAndParamisedMethods();

        descriptionToType = new HashMap<>();
        for (DescriptionAndFilterType<Type> descriptionAndType : methodList) {
            String description = descriptionAndType.getDescription();
            Type filterType = descriptionAndType.getFilterType();
            descriptionToType.put(description, filterType);
        }
        for (DescriptionAndFilterType<Type> descriptionAndType : paramisedMethodList) {
            String description = descriptionAndType.getDescription();
            Type filterType = descriptionAndType.getFilterType();
            descriptionToType.put(description, filterType);
        }
    }

    private void checkMethodsAndParamisedMethods() {
        checkNotSelfContained(methods);
        checkNotSelfContained(paramisedMethods);
        checkNotContainedByOther(methods, paramisedMethods);
        checkNotContainedByOther(paramisedMethods, methods);
    }

    /**
     * Compares each pair once, index i against every later index j; a list with zero or one entry
     * passes. For ["A", "B", "A"] it throws at i = 0, j = 2.
     */
    private static void checkNotSelfContained(List<String> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            String description = list.get(i);
            for (int j = i + 1; j < list.size(); j++) {
                if (description.equals(list.get(j))) {
                    throw new FilterException(
                            "Nicht eindeutig: In der Liste der Methoden oder der parametrisierten Methoden kommt die Beschreibung '"
                                    + description + "' zweimal vor, nämlich an Index " + i + " und an Index " + j
                                    + "!");
                }
            }
        }
    }

    /**
     * Throws on the first description in list that otherList also holds, such as "Name" in both
     * lists; this check throws a RuntimeException rather than a FilterException.
     */
    private void checkNotContainedByOther(List<String> list, List<String> otherList) {
        for (String description : list) {
            if (otherList.contains(description)) {
                throw new RuntimeException(
                        "Nicht eindeutig: In der Liste der Methoden oder der parametrisierten Methoden kommt die Beschreibung '"
                                + description
                                + "' sowohl in der Liste mit den parameterlöosen als auch in der Liste mit den parametrisierbaren Methoden vor!");
            }
        }
    }

    final public boolean hasMethods() {
        return !methods.isEmpty();
    }

    final public List<String> getMethods() {
        return methods;
    }

    final public boolean hasParamisedMethods() {
        return !paramisedMethods.isEmpty();
    }

    final public List<String> getParamisedMethods() {
        return paramisedMethods;
    }

    @Override
    public Type getTypeForDescription(String description) {
        // The key check makes an unknown description fail with a FilterException that names it,
        // instead of returning null.
        if (!descriptionToType.containsKey(description)) {
            throw new FilterException("Zur Beschreibung '" + description + "' ist kein FilterTyp bekannt!");
        }
        return descriptionToType.get(description);
    }

    public abstract boolean isFilterCombinedMethods();

    public abstract void setRealFilter(CombinationElementList<Data> filterElements);
}
