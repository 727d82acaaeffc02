/*
 * Keeps a mutable map from items to long IDs and hands new IDs out through a HashIdAssigner built
 * from the supplied hash function, so an item's ID comes from its hash unless that value is
 * already taken. Each caller picks how strict a call is: idOf requires the item to be new,
 * idOrAssign reuses an existing ID, assignIdTracked also reports whether an ID was created, and
 * lookupId and dispose require an earlier assignment.
 */
package com.torronix.scan.plugin.internal.ids;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * A Map-backed implementation of an {@link IdStore}.
 *
 * <p>This class is not thread-safe. Concurrent accesses must be
 * synchronized externally.
 */
public final class IdTable<T> implements IdStore<T> {

    private final Map<T, Long> idsByItem;
    private final IdAssigner<T> assigner;

    public static <T> IdStore<T> create(HashFunction<T> hashing) {
        return new IdTable<>(new HashMap<>(), hashing);
    }

    public static <T extends Hashable> IdStore<T> createDefault() {
        return new IdTable<>(new HashMap<>(), DefaultHashing.create());
    }

    private IdTable(Map<T, Long> itemsToId, HashFunction<T> hashing) {
        this.idsByItem = itemsToId;
        assigner = HashIdAssigner.create(hashing);
    }

    @Override
    public boolean isEmpty() {
        return idsByItem.isEmpty();
    }

    @Override
    public long idOf(T t) {
        // compute passes the current mapping to checkedAssign, and an existing mapping makes it
        // throw. The exception leaves compute before any update, so the map is unchanged.
        return idsByItem.compute(t, (BiFunction<T, Long, Long> & Serializable) this::checkedAssign);
    }

    private Long checkedAssign(T t, Long id) {
        if (id == null) {
            return newId(t);
        } else {
            throw new IllegalStateException(String.format("Overlapping ID assignment for '%s' (prev: '%s').", t, id));
        }
    }

    private Long newId(T t) {
        return assigner.assignId(t);
    }

    @Override
    public long idOrAssign(T t) {
        return idsByItem.computeIfAbsent(t, (Function<T, Long> & Serializable) this::newId);
    }

    @Override
    public IdStore.Assignment assignIdTracked(T t) {
        // computeIfAbsent calls the function only when the item has no ID yet. For an item that is
        // already mapped, created therefore stays false and the stored ID is returned.
        final class TrackingFunction implements Function {
            private boolean created;

            public Long assignTracked(T t) {
                created = true;
                return newId(t);
            }

            @Override
            public Object apply(Object t) {
                return assignTracked((T) t);
            }
        }
        TrackingFunction tracker = new TrackingFunction();
        Long id = idsByItem.computeIfAbsent(t, tracker);
        return new IdStore.Assignment(id, tracker.created);
    }

    @Override
    public long lookupId(T t) {
        Long id = idsByItem.get(t);
        if (id == null) {
            throw new IllegalStateException(String.format("Attempt to retrieve ID for '%s' without previously assigning ID.", t));
        } else {
            return id;
        }
    }

    @Override
    public long dispose(T t) {
        // The assigner still counts the removed ID as used. Assigning the same item again later
        // gives it a different ID, taken from the assigner's collision sequence.
        Long id = idsByItem.remove(t);
        if (id != null) {
            return id;
        } else {
            throw new IllegalStateException(String.format("Attempt to dispose ID for '%s' without previously assigning ID.", t));
        }
    }

    @Override
    public Map<T, Long> asMap() {
        return Collections.unmodifiableMap(idsByItem);
    }

}
