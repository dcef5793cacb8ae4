package de.lormetia.swing.ui.filter.project.gateway.data;

/**
 * Die Beschreibung einer Filtermethode, wie der Benutzer sie sieht, und der Filtertyp dazu.
 */
public class DescriptionAndFilterType<Type> {
    private final String description;
    private final Type filterType;

    /**
     * Neither value is checked, so null is stored as given.
     */
    public DescriptionAndFilterType(String description, Type filterType) {
        this.description = description;
        this.filterType = filterType;
    }

    public String getDescription() {
        return description;
    }

    public Type getFilterType() {
        return filterType;
    }
}
