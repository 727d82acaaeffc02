/*
 * Hands out long IDs for objects, each derived from a 64-bit fold of the MD5 digest that a Hasher
 * writes the object into, and probes upward from the hash when that ID is taken. idsByObject holds
 * the current object-to-ID mapping, usedIds holds every ID ever handed out, and nextIdByHash holds
 * the last probe result for each colliding hash so that later collisions resume there. One
 * Md5HashSink is reused for every object, so each hashOf call finishes and resets it before the
 * next object is hashed.
 */
package com.torronix.scan.plugin.internal.hashing;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * An {@link IdStore} that derives IDs from hashes of the objects; when a hash is already taken,
 * the next free ID is used instead.
 */
public final class HashBasedIdStore<T> implements IdStore<T> {

    /**
     * Never shrinks, because disposeId removes only from idsByObject, so this store does not hand
     * out a released ID again.
     */
    private final Set<Long> usedIds = new HashSet<Long>();

    private final Map<T, Long> idsByObject;
    private final Map<Long, Long> nextIdByHash = new HashMap<Long, Long>();
    private final Md5HashSink sink = new Md5HashSink();
    private final Hasher<T> hashing;


    public static <T> IdStore<T> create(Hasher<T> hashing) {
        return new HashBasedIdStore<T>(new HashMap<T, Long>(), hashing);
    }

    /**
     * Uses each object's own hashInto as the hash input, so T must be Hashable.
     */
    public static <T extends Hashable> IdStore<T> createDefault() {
        return new HashBasedIdStore<T>(new HashMap<T, Long>(), HashableHasher.<T>instance());
    }


    private HashBasedIdStore(Map<T, Long> store, Hasher<T> hashing) {
        this.idsByObject = store;
        this.hashing = hashing;
    }

    @Override
    public boolean isEmpty() {
        return idsByObject.isEmpty();
    }

    @Override
    public long assignId(T t) {
        // compute passes the existing ID, or null, to rejectOverlap; if that throws, HashMap
        // leaves the mapping unchanged.
        return idsByObject.compute(t, this::rejectOverlap);
    }

    private Long rejectOverlap(T value, Long id) {
        if (id == null) {
            return assignUniqueId(value);
        } else {
            throw new IllegalStateException(String.format("Overlapping ID assignment for '%s' (prev: '%s').", value, id));
        }
    }

    private Long assignUniqueId(T t) {
        long hash = hashOf(t);
        Long id = hash;
        if (usedIds.add(id)) {
            return id;
        } else {
            // Collision path: probing starts after the last ID given for this hash, or after the
            // hash itself the first time. For example, A takes 5; B also hashes to 5, probes 6 and
            // gets it; C hashes to 5 too, resumes at 6 and gets 7. Long.MAX_VALUE wraps to
            // Long.MIN_VALUE.
            id = nextIdByHash.compute(id, (key, previous) -> {
                long next = previous == null ? hash : previous.longValue();
                Long innerObj;
                do {
                    next = next == Long.MAX_VALUE ? Long.MIN_VALUE : next + 1;
                    innerObj = next;
                } while (!usedIds.add(innerObj));
                return innerObj;
            });
            return id;
        }
    }

    @Override
    public long getOrAssignId(T t) {
        // Unlike assignId, an object that already has an ID just gets that ID back.
        return idsByObject.computeIfAbsent(t, this::assignUniqueId);
    }

    @Override
    public IdAssignment assignIdWithStatus(T t) {
        @SuppressWarnings("Convert2Lambda")
        final class AssignFunction implements Function<T, Long> {
            private boolean assigned;

            @Override
            public Long apply(T t) {
                assigned = true;
                return assignUniqueId(t);
            }
        }
        AssignFunction assignFunction = new AssignFunction();
        // computeIfAbsent calls the function only when t has no ID yet, so assigned is true only
        // for a fresh assignment.
        Long id = idsByObject.computeIfAbsent(t, assignFunction);
        return new IdAssignment(id, assignFunction.assigned);
    }

    @Override
    public long getId(T t) {
        // Throws rather than assigning, unlike getOrAssignId.
        Long id = idsByObject.get(t);
        if (id == null) {
            throw new IllegalStateException(
                String.format("Attempt to retrieve ID for '%s' without previously assigning ID.", t));
        } else {
            return id;
        }
    }

    @Override
    public long disposeId(T t) {
        Long id = idsByObject.remove(t);
        if (id == null) {
            throw new IllegalStateException(
                String.format("Attempt to dispose ID for '%s' without previously assigning ID.", t));
        } else {
            return id;
        }
    }

    @Override
    public Map<T, Long> asMap() {
        // Read-only view that still reflects later assignments and disposals.
        return Collections.unmodifiableMap(idsByObject);
    }

    @Override
    public Iterable<T> objects() {
        return idsByObject.keySet();
    }


    @SuppressWarnings("Convert2Diamond")
    private static class HashableHasher<T extends Hashable> implements Hasher {

        private static final Hasher<Hashable> INSTANCE =
            new HashableHasher<Hashable>();

        @SuppressWarnings("unchecked")
        private static <T extends Hashable> Hasher<T> instance() {
            // One shared instance serves every Hashable type; the double cast lets it be returned
            // as any Hasher<T>.
            return (Hasher<T>) (Hasher) INSTANCE;
        }

        public void hashInto(T t, HashSink spec) {
            t.hashInto(spec);
        }

        @Override
        public void hash(Object t, HashSink spec) {
            // Delegates to the object's own hashInto, writing into the given sink.
            hashInto((T) (Hashable) t, spec);
        }
    }

    /**
     * Runs the Hasher into the shared sink, folds the digest to a long, then resets the sink so
     * the next object starts from an empty digest.
     */
    private long hashOf(T t) {
        hashing.hash(t, sink);
        long hash = sink.finishDigest();
        sink.resetDigest();
        return hash;
    }
}
