/*
 * Adds a second map from an extracted key to the same list index, filled each time a new object is
 * added. Lookups by key never add entries.
 */
package com.torronix.enterprise.edgenode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Function;

public final class KeyedIndex<K, T> extends IndexedObjects<T> {

    private final Function<? super T, ? extends K> keyExtractor;

    private final Map<K, Integer> indexByKey = new HashMap<>();

    public KeyedIndex(Function<? super T, ? extends K> keyExtractor) {
        this.keyExtractor = keyExtractor;
    }

    @Override
    protected Integer addEntry(T thing) {
        Integer index = super.addEntry(thing);
        K key = keyExtractor.apply(thing);
        // Two distinct objects with the same key are rejected here. By this point the entry is
        // already in the list, and the later index has already replaced the earlier one in
        // indexByKey.
        if (indexByKey.put(key, index) != null) {
            throw new IllegalStateException("Overlapping key of " + key);
        }
        return index;
    }

    public IndexedEntry<T> getByKey(K key) {
        return findByKey(key).orElseThrow(() -> new NoSuchElementException(key.toString()));
    }

    public int indexOfKey(K key) {
        Integer index = indexByKey.get(key);
        if (index == null) {
            throw new NoSuchElementException(key.toString());
        }
        return index;
    }

    public Optional<Integer> findIndexOfKey(K key) {
        return Optional.ofNullable(indexByKey.get(key));
    }

    public Map<K, Integer> indexMap() {
        // This read-only view reflects keys added later.
        return Collections.unmodifiableMap(indexByKey);
    }

    public Optional<IndexedEntry<T>> findByKey(K key) {
        Integer index = indexByKey.get(key);
        if (index == null) {
            return Optional.empty();
        }

        // Keys map to list positions because each index comes from the superclass's addEntry.
        return Optional.of(getEntries().get(index));
    }
}
