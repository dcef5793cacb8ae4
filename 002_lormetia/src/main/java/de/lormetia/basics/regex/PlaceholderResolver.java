package de.lormetia.basics.regex;

import de.lormetia.basics.text.NumberString;
import de.lormetia.basics.text.Text;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Bildet die Ergebnisse von Platzhalter-Abfragen auf die Objekte ab, die sie eigentlich darstellen.
 */
public class PlaceholderResolver {
    private boolean debug = false;
    /**
     * Grows for the lifetime of the instance and is never cleared, so one resolver serves only one
     * sequence of group queries.
     */
    private final List<Integer> usedGroupNumbers = new ArrayList<>();

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Holt den gematchten Text zur Gruppe groupNumber, fasst ihn als Nummer auf und liefert das Element mit dieser
     * Nummer (1-basiert) aus der list zurück.
     * Es wird überprüft, dass die Gruppennummer noch nicht abgefragt wurde.
     * Es wird überprüft, dass die Gruppennummer die um 1 erhöhte als letzte abgefragte Gruppennummer ist
     * (oder eben die groupNumber 1 beim ersten mal).
     * Tipp: Führt die Abfragen in der richtigen Reihenfolge aus, es entsteht weniger Arbeit in der Fehlersuche.
     * Hat die list nicht genug Elemente, wird eine RuntimeException mit detaillierten Fehlermeldungen geworfen.
     */
    public <T> T resolve(String name, List<T> list, Matcher matcher, int groupNumber) {
        addGroupNumber(groupNumber);
        String numberString = matcher.group(groupNumber);
        int numberAsInt = NumberString.parseInt(numberString);
        // The group text is a 1-based number, so "3" selects list element 2.
        int index = numberAsInt - 1;
        // A number of 0 or less gives a negative index that passes this check, and list.get then
        // throws its own exception.
        boolean enoughEements = list.size() > index;
        if (enoughEements) {
            T result = list.get(index);
            if (debug) {
                Text.say(Text.fillWithSpaces(name, 15) + " : matcher.group(" 
                        + Text.fillWithSpacesAtFront(Integer.toString(groupNumber), 2) + ") = nummer " 
                        + numberAsInt + " -> index " + index + " -> \"" + result + "\"");
            }
            return result;
        } else {
            throw new RuntimeException("Die übergebene Liste hat nicht genug Elemente." 
                    + "\n\tname : " + name 
                    + "\n\tgroup : " + groupNumber
                    + "\n\tnumber : " + numberString
                    + "\n\tnumberAsInt : " + numberAsInt
                    + "\n\tindex : " + index
                    + "\n\tlist : " + list
                    + "\n");
        }
    }
    
    /**
     * The first call must be for group 1, and every later call for the previous group plus one.
     * Repeats and gaps throw.
     */
    private void addGroupNumber(int groupNumber) {
        if (usedGroupNumbers.isEmpty()) {
            if (groupNumber == 1) {
                usedGroupNumbers.add(groupNumber);
            } else {
                throw new RuntimeException("Als erstes wird nicht die Gruppe mit der Nummer 1 abgefragt, sondern " + groupNumber + ".");
            }
        } else {
            // The number 1 is always the first entry, so a repeated 1 is caught here as a
            // duplicate.
            if (usedGroupNumbers.contains(groupNumber)) {
                throw new RuntimeException("Die Gruppennummer " + groupNumber + " wird mehrfach abgefragt.");
            } else {
                int lastGroupNumber = usedGroupNumbers.get(usedGroupNumbers.size() - 1);
                if (groupNumber == (lastGroupNumber + 1)) {
                    usedGroupNumbers.add(groupNumber);
                } else {
                    throw new RuntimeException("Die Gruppennummer " + (lastGroupNumber + 1) + " wurde vergessen abzufragen.");
                }
            }
        }
    }

    /**
     * Arbeitet auf mehreren (hinter)einander liegenden optionalen Gruppen,
     * überprüft welche der Gruppen matched und liefert auf diesem Prinzip basierend das Match der zuletzt matchenden Gruppe zurück.<br />
     * <br />
     * Die Gruppennummern werden als Zahlenbereich übergeben, Beispiel: Die drei Gruppen 1, 2 und 3 bekommen startIndex = 1 und count = 3.<br />
     * <br />
     * Sind die drei Gruppen wie folgt aufgebaut: (aaa)|(bbb)|(ccc)<br />
     * Dann kann immer nur eine der Gruppen greifen.<br />
     * Es wird die zuletzt greifende Gruppe als das Match verwendet.<br />
     * Dieses wird anschließend aus der list abgeholt und geliefert.<br />
     * Greift keine der Gruppen, wird defaultValue geliefert.
     */
    public <T> T resolveFromMultipleOptionalGroups(String name, List<T> list, Matcher matcher,
            int startIndex, int count, T defaultValue) {
        int gotGroupIndex = -1;
        List<Integer> groupsToSkip = new ArrayList<>();
        // Groups that did not match before the first matching group are registered right away.
        // Those after it are held back until the matching group is resolved, which keeps the
        // registration strictly ascending.
        for (int i = 0; i < count; i++) {
            int index = startIndex + i;
            if (null == matcher.group(index)) {
                if (gotGroupIndex == -1) {
                    addGroupNumber(index);
                    printSkippedGroupsOfMultiple(name, index, "davor");
                } else {
                    groupsToSkip.add(index);
                }
            } else {
                // If several groups match, the last one wins. The earlier match and any unmatched
                // groups between them are registered before it, in ascending order.
                if (gotGroupIndex != -1) {
                    addGroupNumber(gotGroupIndex);
                    for (int skipped : groupsToSkip) {
                        addGroupNumber(skipped);
                        printSkippedGroupsOfMultiple(name, skipped, "davor");
                    }
                    groupsToSkip.clear();
                }
                gotGroupIndex = index;
            }
        }
        // When no group matched, every group in the range is already registered, so the ordering
        // check stays consistent for later calls.
        if (gotGroupIndex == -1) {
            return defaultValue;
        } else {
            T result = resolve(name, list, matcher, gotGroupIndex);
            for (int index : groupsToSkip) {
                addGroupNumber(index);
                printSkippedGroupsOfMultiple(name, index, "danach");
            }
            return result;
        }
    }

    private void printSkippedGroupsOfMultiple(String name, int index, String position) {
        if (debug) {
            Text.say(Text.fillWithSpaces(name, 15) + " : matcher.group(" 
                    + Text.fillWithSpacesAtFront(Integer.toString(index), 2) + ") "
                    + "übersprungen da nicht gegriffener Match in Mehrfachauswahl (" + position + ")");
        }
    }
}
