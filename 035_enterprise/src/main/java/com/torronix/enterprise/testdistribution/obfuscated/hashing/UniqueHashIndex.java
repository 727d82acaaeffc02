package com.torronix.enterprise.testdistribution.obfuscated.hashing;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A {@link UniqueHashIndex} allows for quickly produce hashes for objects while assuring each hash value
 * (returned by {@link UniqueHashIndex#hash(T)}) to be unique for each object state.
 */
public final class UniqueHashIndex<T> implements HashFunction<T> {

    /**
     * Factory method creating an instance of {@link UniqueHashIndex} producing hashes of {@link Hashable} objects.
     */
    public static <T extends Hashable> HashFunction<T> create() {
        // All instances share one stateless hasher that calls hashInto on the value.
        return new UniqueHashIndex<>(DefaultHashingStrategy.<T>typedInstance());
    }

    /**
     * Set of hash values already assigned to inputs of type {@code T}.
     */
    private final Set<Long> seenHashes = new HashSet<>();

    /**
     * Maps T instances to their unique hash values.
     */
    private final Map<T, Long> valueHashes = new HashMap<>();

    /**
     * When the same raw value of {@link UniqueHashIndex#computeHash(T)} is computed for different {@code T}s,
     * {@link UniqueHashIndex#resolvedHashes} maps that raw value to the last substitute hash assigned for it.
     */
    private final Map<Long, Long> resolvedHashes = new HashMap<>();

    /**
     * Returns the raw MD5-based hash unless it is already taken; then it walks upward from the
     * last substitute for that raw value until it finds an unused one.
     */
    private Long assignUniqueHash(T t) {
        long hash = computeHash(t);
        Long obj = Long.valueOf(hash);
        if (seenHashes.add(obj)) {
            return obj;
        }
        // Starting from the stored last substitute keeps repeated collisions on one raw value from
        // rescanning values already taken.
        obj = resolvedHashes.compute(obj,
            (k, v) -> {
                long l = v == null ? hash : v.longValue();
                Long uniqueHash;
                do {
                    // Wraps from Long.MAX_VALUE to Long.MIN_VALUE, so the search covers the whole
                    // long range.
                    l = l == Long.MAX_VALUE ? Long.MIN_VALUE : l + 1;
                    uniqueHash = Long.valueOf(l);
                } while (!seenHashes.add(uniqueHash));
                return uniqueHash;
            });
        return obj;
    }


    /**
     * One digest is reused for every call, so this index is not safe for concurrent use.
     */
    private final Md5HashSink digest;

    private final ValueHasher<T> hashing;

    private UniqueHashIndex(ValueHasher<T> hashing) {
        this.digest = new Md5HashSink();
        this.hashing = hashing;
    }

    @Override
    public long hash(T t) {
        // Equal objects get the hash assigned the first time; the map keeps every object seen for
        // as long as the index lives.
        return valueHashes.computeIfAbsent(t, this::assignUniqueHash)
            .longValue();
    }

    private long computeHash(T t) {
        hashing.applyTo(t, digest);
        // The digest must be reset after finishing so the next object starts from a clean state.
        long hash = digest.finish();
        digest.reset();
        return hash;
    }

    /**
     * Delegates computation of hash value for a particular object to {@code T::hashInto(HashSink)} method.
     */
    private static class DefaultHashingStrategy<T extends Hashable> implements ValueHasher<T> {

        private final static ValueHasher<Hashable> instance =
            new DefaultHashingStrategy<>();

        @SuppressWarnings("unchecked")
        private static <T extends Hashable> ValueHasher<T> typedInstance() {
            return (ValueHasher<T>) instance;
        }

        @Override
        public void applyTo(T value, HashSink sink) {
            value.hashInto(sink);
        }
    }
}
