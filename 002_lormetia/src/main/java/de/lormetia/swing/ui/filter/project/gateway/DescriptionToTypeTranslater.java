package de.lormetia.swing.ui.filter.project.gateway;

/**
 * Hiermit kann eine Beschreibung in einen Filtertypen übertragen werden.
 */
public interface DescriptionToTypeTranslater<Type> {
    /**
     * Maps a description string, as shown to the user, to its filter type.
     */
    Type getTypeForDescription(String description);
}
