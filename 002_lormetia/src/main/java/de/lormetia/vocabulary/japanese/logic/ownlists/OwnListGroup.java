package de.lormetia.vocabulary.japanese.logic.ownlists;

/**
 * Gruppen, in die eigene Listen einsortiert werden.
 */
public enum OwnListGroup {
    /**
     * values() and ordinal() follow declaration order, so inserting a constant in the middle
     * shifts the ordinals of the constants after it.
     */
    FROM_ZERO_1("Japanese From Zero - Buch 1"),
    FROM_ZERO_2("Japanese From Zero - Buch 2"),
    FROM_ZERO_3("Japanese From Zero - Buch 3"),

    SCHRITT_FUER_SCHRITT_1("Japanisch Schritt für Schritt Band 1"),

    VHS_A1_1("VHS Bielefeld Kurs A1.1 bei Yuki Morita-Becker ab März 2024"),
    VHS_A1_2("VHS Bielefeld Kurs A1.2 bei Yuki Morita-Becker ab September 2024"),

    MARUGOTO_A1("Marugoto A1 Rikai und Katsudou"),
    /**
     * The lone semicolon ends the list, so new constants can be added above it, each with a
     * trailing comma.
     */
    ;

    /**
     * Beschreibung der Gruppe.
     */
    private final String description;


    private OwnListGroup(final String description) {
        this.description = description;
    }


    public String getDescription() {
        return description;
    }

    /**
     * Der Anfang der Namen der eigenen Listen dieser Gruppe: die Beschreibung der Gruppe.
     */
    public String getNameStart() {
        return description;
    }

    /**
     * Ermittelt die Gruppe zu ihrem Namen auf der Webseite, das ist der Name der Konstanten (etwa
     * "FROM_ZERO_1"). Ein unbekannter Name führt zu einer Ausnahme.
     */
    public static OwnListGroup createByGroupName(final String groupName) {
        for (final OwnListGroup group : values()) {
            if (group.name().equals(groupName)) {
                return group;
            }
        }
        throw new RuntimeException("Zum Namen '" + groupName + "' ist keine Gruppe eigener Listen bekannt.");
    }

    /**
     * Der Name des Archivs einer Version der Gruppe auf der Webseite ohne die Endung: aus
     * "FROM_ZERO_1" und 3 wird "FROM_ZERO_1_3". So heißt auch das Verzeichnis, das beim Auspacken
     * entsteht.
     */
    public static String createGroupBareFilenameWithoutExtension(final String groupName, final int version) {
        return groupName + "_" + version;
    }

    /** Der Name des Archivs einer Version der Gruppe auf der Webseite, etwa "FROM_ZERO_1_3.zip". */
    public static String createGroupBareFilename(final String groupName, final int version) {
        return createGroupBareFilenameWithoutExtension(groupName, version) + ".zip";
    }

}
