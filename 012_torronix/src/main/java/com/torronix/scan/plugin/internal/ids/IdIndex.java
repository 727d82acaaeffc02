package com.torronix.scan.plugin.internal.ids;

import com.torronix.scan.plugin.internal.collection.CollectionMapping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.function.Consumer;
import java.util.function.ToIntFunction;

/**
 * Converts IDs into their associated index in a lookup table. The index is defined by the
 * ordering of the lookup table after applying the supplied ordering {@link java.util.Comparator}.
 *
 * @see CollectionMapping
 */
public abstract class IdIndex<T> {

    private IdIndex() {
    }

    public static <T> IdIndex<T> create(IdStore<T> store) {
        // Default order is by ascending ID, so indices follow ID order rather than insertion
        // order.
        return createSorted(store, Map.Entry.comparingByValue());
    }

    @SuppressWarnings("unchecked")
    public static <T> IdIndex<T> createSorted(IdStore<T> store, Comparator<? super Map.Entry<T, Long>> comparator) {
        // All empty stores share one singleton whose indexOf always throws.
        if (store.isEmpty()) {
            return (IdIndex<T>) EmptyIdIndex.EMPTY;
        } else {
            return new ListIdIndex<>(store, comparator);
        }
    }

    /**
     * Returns the index of the value within this hash table associated with the requested ID.
     */
    public abstract Integer indexOf(Long id);

    /**
     * Returns the indices of the values associated with the requested IDs, mapped via
     * {@link CollectionMapping#map}.
     */
    public List<Integer> indicesOf(Collection<Long> ids) {
        return CollectionMapping.map(ids, (ToIntFunction<Long> & Serializable) this::indexOf);
    }

    /**
     * Returns the indices of the values associated with the requested IDs, mapped via
     * {@link CollectionMapping#mapAll}.
     */
    public List<Integer> indicesOfAll(Collection<Long> ids) {
        return CollectionMapping.mapAll(ids, (ToIntFunction<Long> & Serializable) this::indexOf);
    }

    /**
     * Returns this hash table as a list, ordered by the associated indices.
     */
    public abstract List<T> values();

    private static final class EmptyIdIndex extends IdIndex<Object> {
        private static final IdIndex<?> EMPTY = new EmptyIdIndex();

        @Override
        public Integer indexOf(Long id) {
            throw new NoSuchElementException("No element with ID " + id + " in empty table");
        }

        @Override
        public List<Object> values() {
            return Collections.emptyList();
        }
    }

    private static final class ListIdIndex<T> extends IdIndex<T> {
        private final Map<Long, Integer> positions;
        private final List<T> orderedValues;

        private ListIdIndex(IdStore<T> store, Comparator<? super Map.Entry<T, Long>> comparator) {
            // Positions and order are fixed at construction; later changes to the store are not
            // reflected.
            Map<T, Long> map = store.asMap();
            positions = new HashMap<>(map.size());
            ArrayList<T> ordered = new ArrayList<>(map.size());
            List<Map.Entry<T, Long>> entries = new ArrayList<>(store.asMap().entrySet());
            entries.sort(comparator);
            entries.forEach((Consumer<Map.Entry<T, Long>> & Serializable) entry -> {
                // positions.size() before the put equals the entry's index in sorted order, so
                // indices run 0, 1, 2 and match orderedValues.
                positions.put(entry.getValue(), positions.size());
                ordered.add(entry.getKey());
            });
            orderedValues = Collections.unmodifiableList(ordered);
        }


        @Override
        public Integer indexOf(Long id) {
            Integer i = positions.get(id);
            if (i == null) {
                throw new NoSuchElementException("No element with ID " + id);
            } else {
                return i;
            }
        }

        @Override
        public List<T> values() {
            return orderedValues;
        }
    }
}
