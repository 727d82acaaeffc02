/*
 * Maps values to long IDs that are derived from a hash of each value. A pluggable Hasher writes
 * each value into a single shared HashAccumulator, which is reset after every computation. Every
 * ID ever handed out is recorded in assignedHashes, and that set is only ever added to. So an ID
 * freed by release is never handed out again. When two values hash to the same number, idsByHash
 * remembers the last ID probed for that hash, so the next collision on it resumes from there
 * instead of rescanning.
 */
package com.torronix.scan.plugin.internal.hashing;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public final class IdAllocator<T> implements IdAssigner<T> {

    /**
     * Value-to-ID table that every lookup, assignment and release reads or writes; isEmpty, asMap
     * and values all reflect it.
     */
    private final Map<T, Long> idsByValue;
    private final Set<Long> assignedHashes = new HashSet<Long>();
    /**
     * For each colliding hash, the last ID handed out while probing from it; this is the start
     * point for the next collision on that hash.
     */
    private final Map<Long, Long> idsByHash = new HashMap<Long, Long>();
    private final HashAccumulator hasher = new HashAccumulator();

    private final Hasher<T> hashing;

    public static <T> IdAssigner<T> create(Hasher<T> hashing) {
        return new IdAllocator<T>(new HashMap<T, Long>(), hashing);
    }

    public static <T extends Hashable> IdAssigner<T> createDefault() {
        return new IdAllocator<T>(
            new HashMap<T, Long>(),
            DefaultHasher.<T>instance()
        );
    }

    private IdAllocator(Map<T, Long> store, Hasher<T> hashing) {
        this.idsByValue = store;
        this.hashing = hashing;
    }

    @Override
    public boolean isEmpty() {
        return idsByValue.isEmpty();
    }

    @Override
    public long getId(T t) {
        // Unlike getOrAssignId, this throws when the value already has an ID. Because the
        // exception comes from inside compute, the existing mapping is left unchanged.
        return idsByValue.compute(t, this::assignIfAbsent);
    }

    private Long assignIfAbsent(T t, Long id) {
        if (id == null) {
            return allocateId(t);
        } else {
            throw new IllegalStateException(String.format("Overlapping ID assignment for '%s' (prev: '%s').", t, id));
        }
    }

    // Uses the hash as ID; on collision, probes upwards (wrapping around) for a free value.
    private Long allocateId(T t) {
        long hash = computeHash(t);
        // For example, if hash 42 is free it becomes the ID. If 42 is taken and idsByHash has no
        // entry, probing tries 42, then 43, and 43 is stored under 42. A later collision on 42
        // starts at 43, which is taken, and moves on to 44.
        return assignedHashes.add(hash)
            ? hash
            : idsByHash.compute(hash, (k, oldHash) -> {
                long current = oldHash == null ? hash : oldHash;
                while (!assignedHashes.add(current)) {
                    current = (current == Long.MAX_VALUE)
                        ? Long.MIN_VALUE
                        : current + 1;
                }
                return current;
            });
    }

    @Override
    public long getOrAssignId(T t) {
        // Returns the existing ID untouched, and only hashes and allocates when the value has no
        // entry yet.
        return idsByValue.computeIfAbsent(t, this::allocateId);
    }

    @Override
    public Assignment assignIdTracked(T t) {
        // Records whether a new ID had to be allocated.
        final class IdComputer implements Function<T, Long> {
            /**
             * Set only when computeIfAbsent actually invokes apply, which it does only when no
             * mapping exists; so it tells a fresh ID from a reused one.
             */
            private boolean computed;

            @Override
            public Long apply(T t) {
                computed = true;
                return allocateId(t);
            }
        }

        IdComputer computer = new IdComputer();

        Long id = idsByValue.computeIfAbsent(t, computer);

        return new Assignment(id, computer.computed);
    }

    @Override
    public long lookupId(T t) {
        Long id = idsByValue.get(t);
        if (id == null) {
            throw new IllegalStateException(String.format("Attempt to retrieve ID for '%s' without previously assigning ID.", t));
        } else {
            return id;
        }
    }

    @Override
    public long release(T t) {
        Long id = idsByValue.remove(t);
        if (id == null) {
            throw new IllegalStateException(String.format("Attempt to dispose ID for '%s' without previously assigning ID.", t));
        } else {
            return id;
        }
    }

    @Override
    public Map<T, Long> asMap() {
        // This is a read-only view, so later assignments and releases show through it.
        return Collections.unmodifiableMap(idsByValue);
    }

    @Override
    public Iterable<T> values() {
        // This is the live key set of the table, not a snapshot.
        return idsByValue.keySet();
    }

    private static class DefaultHasher<T extends Hashable> implements Hasher<T> {
        private static final Hasher<Hashable> INSTANCE = new DefaultHasher<Hashable>();

        private static <T extends Hashable> Hasher<T> instance() {
            // The unchecked cast holds because hash only calls writeTo, which every Hashable
            // provides.
            return (Hasher<T>) INSTANCE;
        }

        @Override
        public void hash(T t, HashSpec hashSpec) {
            t.writeTo(hashSpec);
        }

    }

    private long computeHash(T t) {
        hashing.hash(t, hasher);
        // The hash is read before reset, and reset clears the shared accumulator so the next
        // value's hash does not include this value's input.
        long hash = hasher.getHash();
        hasher.reset();
        return hash;
    }

}
