/*
 * Holds definitions in insertion order and also maps each key to its value for lookup. add()
 * rejects a key that is already present, so each added key appears once in both the list and the
 * map. The map answers containsKey and getValueByKey. The list supplies the order for size,
 * getKeys, iteration and toString.
 */
package de.lormetia.basics.io.textfile.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Definitions implements Iterable<Definition> {
    private final List<Definition> definitions = new ArrayList<>();
    private final Map<String, String> keyToValue = new HashMap<>();

    public void add(final Definition definition) {
        if (containsKey(definition)) {
            throw new RuntimeException("Der Schlüssel ist bereits bekannt: " + definition);
        }
        definitions.add(definition);
        keyToValue.put(definition.getKey(), definition.getValue());
    }

    /**
     * Linear scans of the list that answer the same question as the map-based containsKey, in
     * O(n).
     */
    boolean containsKeySlow(final Definition definition) {
        for (final Definition alreadyThere : definitions) {
            if (alreadyThere.hasSameKey(definition))
                return true;
        }
        return false;
    }

    boolean containsKeySlow(final String key) {
        for (final Definition alreadyThere : definitions) {
            if (alreadyThere.getKey().equals(key))
                return true;
        }
        return false;
    }

    public boolean containsKey(final Definition definition) {
        return keyToValue.containsKey(definition.getKey());
    }

    public boolean containsKey(final String key) {
        return keyToValue.containsKey(key);
    }

    /**
     * Throws for an unknown key instead of returning null; a key stored with a null value still
     * counts as known.
     */
    public String getValueByKey(final String key) {
        if (!containsKey(key))
            throw new RuntimeException("Unbekannter Schlüssel '" + key + "'!");
        return keyToValue.get(key);
    }

    public int size() {
        return definitions.size();
    }

    public List<String> getKeys() {
        final List<String> keys = new ArrayList<>();
        for (final Definition definition : definitions) {
            keys.add(definition.getKey());
        }
        return keys;
    }

    @Override
    public Iterator<Definition> iterator() {
        return definitions.iterator();
    }

    @Override
    public String toString() {
        return "Definitions : " + definitions;
    }

}
