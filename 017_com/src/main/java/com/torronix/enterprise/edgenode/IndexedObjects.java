/*
 * Gives each distinct object a stable index in insertion order. A map from object to index sits
 * beside a list of entries, and each entry's list position equals its index. Lookups by object add
 * the object when it is absent, so indexOf and getEntry grow the collection, while findIndex only
 * reads. Subclasses hook in through addEntry, which runs inside the map's computeIfAbsent.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class IndexedObjects<T> {
    private final Map<T, Integer> indexByThing;
    private final List<IndexedEntry<T>> entries;

    public IndexedObjects(int initialSize) {
        this.indexByThing = new HashMap<>(initialSize);
        this.entries = new ArrayList<>(initialSize);
    }

    public IndexedObjects() {
        this.indexByThing = new HashMap<>();
        this.entries = new ArrayList<>();
    }

    public IndexedEntry<T> getOrAdd(T thing) {
        // computeIfAbsent calls addEntry only for an object it has not seen. The index it returns
        // then reads back the entry that was just appended.
        return entries.get(
            indexByThing.computeIfAbsent(thing, this::addEntry));
    }

    public IndexedEntry<T> getEntry(T thing) {
        return entries.get(indexOf(thing));
    }

    public IndexedEntry<T> entryAt(int index) {
        return entries.get(index);
    }

    public int indexOf(T thing) {
        return getOrAdd(thing).index;
    }

    public @Nullable Integer indexOfNullable(@Nullable T thing) {
        if (thing == null) {
            return null;
        }
        return indexOf(thing);
    }

    public Optional<Integer> findIndex(T thing) {
        return Optional.ofNullable(indexByThing.get(thing));
    }

    protected Integer addEntry(T thing) {
        IndexedEntry<T> entry = new IndexedEntry<>(entries.size(), thing);
        entries.add(entry);
        return entry.index;
    }

    public List<T> things() {
        // This is a live view, so objects added later appear in the returned list.
        return Lists.transform(entries, entry -> entry.thing);
    }

    public List<IndexedEntry<T>> getEntries() {
        return entries;
    }

    public int size() {
        return entries.size();
    }

    public boolean isEmpty() {
        return size() == 0;
    }
}
