/*
 * Freezes an IdStore's current entries into a fixed order and maps each ID to its position in that
 * order. create sorts the store's entries with a comparator, by ID ascending unless one is given,
 * and numbers them from zero. An empty store gets one shared table whose lookups always throw. A
 * built table keeps its own copies, so later changes to the store do not affect it.
 */
package com.torronix.scan.plugin.internal.hashing;

import com.torronix.scan.plugin.internal.collections.IntArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * An ordered list of objects with lookup by ID.
 */
public abstract class IndexTable<T> {
    private IndexTable() {
    }

    public static <T> IndexTable<T> create(IdStore<T> store) {
        return create(store, Map.Entry.<T, Long>comparingByValue());
    }

    public static <T> IndexTable<T> create(IdStore<T> store, Comparator<? super Map.Entry<T, Long>> comparator) {
        if (store.isEmpty()) {
            // EMPTY is typed for Object but holds no elements, so the unchecked cast can never
            // yield a wrongly typed element.
            @SuppressWarnings("unchecked")
            IndexTable<T> cast = (IndexTable<T>) EmptyIndexTable.EMPTY;
            return cast;
        } else {
            return new PopulatedIndexTable<>(store, comparator);
        }
    }

    /**
     * Both implementations throw NoSuchElementException for an ID not in the table rather than
     * returning null.
     */
    abstract public Integer indexOf(Long id);

    /**
     * Maps the given IDs to their indexes.
     */
    public List<Integer> indexesOf(Collection<Long> ids) {
        return IntArrayList.fromCollection(ids, this::indexOf);
    }

    /**
     * Maps the given IDs to their indexes, as a sorted list.
     */
    public List<Integer> indexesOfSafe(Collection<Long> ids) {
        return IntArrayList.fromCollectionSorted(ids, this::indexOf);
    }

    abstract public List<T> objects();

    private static final class EmptyIndexTable extends IndexTable<Object> {
        private static final IndexTable<?> EMPTY = new EmptyIndexTable();

        @Override
        public Integer indexOf(Long id) {
            throw new NoSuchElementException("No element with ID " + id + " in empty table");
        }

        @Override
        public List<Object> objects() {
            return Collections.emptyList();
        }
    }

    private static final class PopulatedIndexTable<T> extends IndexTable<T> {
        private final Map<Long, Integer> indexesById;
        private final List<T> values;

        private PopulatedIndexTable(IdStore<T> store, Comparator<? super Map.Entry<T, Long>> comparator) {
            Map<T, Long> storeMap = store.asMap();

            indexesById = new HashMap<>(storeMap.size());
            List<T> valueList = new ArrayList<>(storeMap.size());
            // Entries are copied into a new list so they can be sorted, since asMap may return an
            // unmodifiable view.
            List<Map.Entry<T, Long>> mapEntries = new ArrayList<>(store.asMap().entrySet());
            mapEntries.sort(comparator);

            mapEntries.forEach(entry -> {
                // The next index is the number of IDs already placed, so sorted entry k gets index
                // k when the IDs are distinct; for example, IDs 40, 7 and 12 sort to 7, 12, 40 and
                // get indexes 0, 1 and 2.
                indexesById.put(entry.getValue(), indexesById.size());
                valueList.add(entry.getKey());
            });
            // values is built in the same order, so objects().get(indexOf(id)) returns the object
            // with that id.
            values = Collections.unmodifiableList(valueList);
        }

        @Override
        public Integer indexOf(Long id) {
            Integer index = indexesById.get(id);
            if (index == null) {
                throw new NoSuchElementException("No element with ID " + id);
            } else {
                return index;
            }
        }

        @Override
        public List<T> objects() {
            return values;
        }
    }
}
