/*
 * Turns the value-to-id map of an IdStore into dense indices 0..n-1, ordered by a comparator over
 * the entries. It keeps the values in that same order, so values().get(indexOf(id)) gives back the
 * value for an id. Unknown ids throw NoSuchElementException rather than returning null.
 */
package com.torronix.scan.plugin.internal.ids;

import com.torronix.scan.plugin.internal.util.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Assigns an integer index to each ID.
 */
public abstract class IdTable<T> {

    private IdTable() {
    }

    public static <T> IdTable<T> create(IdStore<T> store) {
        // The default ordering sorts entries by id, ascending.
        return create(store, Map.Entry.comparingByValue());
    }

    @SuppressWarnings("unchecked")
    public static <T> IdTable<T> create(IdStore<T> store, Comparator<? super Map.Entry<T, Long>> ordering) {
        if (store.isEmpty()) {
            // All empty stores share one singleton; the unchecked cast holds because that table
            // never returns an element.
            return (IdTable<T>) EmptyIdTable.EMPTY;
        } else {
            return new IndexedIdTable<>(store, ordering);
        }
    }

    public abstract Integer indexOf(Long id);

    public List<Integer> indicesOf(Collection<Long> ids) {
        return Lists.map(ids, this::indexOf);
    }

    public List<Integer> indicesOfOrNull(Collection<Long> ids) {
        return Lists.mapOrNull(ids, this::indexOf);
    }

    public abstract List<T> values();

    private static final class EmptyIdTable extends IdTable<Object> {

        private static final IdTable<?> EMPTY = new EmptyIdTable();

        private EmptyIdTable() {
        }

        @Override
        public Integer indexOf(Long id) {
            throw new NoSuchElementException("No element with ID " + id + " in empty table");
        }

        @Override
        public List<Object> values() {
            return Collections.emptyList();
        }
    }

    private static final class IndexedIdTable<T> extends IdTable<T> {

        private final Map<Long, Integer> indexById;
        private final List<T> values;

        private IndexedIdTable(IdStore<T> table, Comparator<? super Map.Entry<T, Long>> ordering) {
            Map<T, Long> ids = table.asMap();
            this.indexById = new HashMap<>(ids.size());
            List<T> values = new ArrayList<>(ids.size());
            List<Map.Entry<T, Long>> entries = new ArrayList<>(table.asMap().entrySet());
            entries.sort(ordering);
            entries.forEach(entry -> {
                // The index is the map's size before insertion, so entries get 0, 1, 2 in sorted
                // order. For example, ids a=7 and b=3 sorted by id give 3→0, 7→1 and values [b,
                // a].
                indexById.put(entry.getValue(), indexById.size());
                values.add(entry.getKey());
            });
            // Wrapped as unmodifiable so callers cannot reorder the values and break their
            // alignment with the indices.
            this.values = Collections.unmodifiableList(values);
        }

        @Override
        public Integer indexOf(Long id) {
            // A null or absent id finds no index and throws.
            Integer index = indexById.get(id);
            if (index == null) {
                throw new NoSuchElementException("No element with ID " + id);
            }
            return index;
        }

        @Override
        public List<T> values() {
            return values;
        }
    }
}
