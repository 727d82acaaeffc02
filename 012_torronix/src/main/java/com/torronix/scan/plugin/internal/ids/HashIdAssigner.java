package com.torronix.scan.plugin.internal.ids;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * An {@link IdAssigner} that uses a deterministic hashing function and falls back to assigning a
 * sequentially incremented number when a collision occurs.
 *
 * <p>This class is not thread-safe. Concurrent accesses must be
 * synchronized externally.
 */
public final class HashIdAssigner<T> implements IdAssigner<T> {

    private final Set<Long> usedIds = new HashSet<>();
    private final Map<Long, Long> collisionIds = new HashMap<>();
    private final Hasher hasher = new Hasher();
    private final HashFunction<T> hashing;

    public static <T> IdAssigner<T> create(HashFunction<T> hashing) {
        return new HashIdAssigner<>(hashing);
    }

    private HashIdAssigner(HashFunction<T> hashing) {
        this.hashing = hashing;
    }

    @Override
    public long assignId(T t) {
        long hash = hashOf(t);
        Long id = hash;
        // The raw hash is kept when it is still unused, so the same item hashes to the same ID
        // across runs unless a collision occurred first.
        if (usedIds.add(id)) {
            return id;
        }

        // On a collision, probing resumes after the last ID handed out for this hash, so repeated
        // collisions don't rescan taken slots; e.g. hash 7 with 8 used yields 9, then 10 next
        // time.
        return collisionIds.compute(id, (BiFunction<Long, Long, Long> & Serializable) (key, oldValue) -> {
            long next = oldValue == null ? hash : oldValue;
            Long candidate;
            do {
                // Wraps from Long.MAX_VALUE to Long.MIN_VALUE instead of overflowing, so probing
                // covers the whole long range.
                next = next == Long.MAX_VALUE ? Long.MIN_VALUE : next + 1;
                candidate = next;
            } while (!usedIds.add(candidate));
            return candidate;
        });
    }

    private long hashOf(T t) {
        hashing.hash(t, hasher);
        long hash = hasher.hash();
        // The shared hasher is reset after each use so the next item starts from a clean state.
        hasher.reset();
        return hash;
    }

}
