/*
 * Contract for giving objects long IDs, looking them up and releasing them. In HashBasedIdStore,
 * IdAssignment pairs an ID with true when the call created it and false when the ID was already
 * present.
 */
package com.torronix.scan.plugin.internal.hashing;

import java.util.Map;

public interface IdStore<T> {
    boolean isEmpty();

    long assignId(T value);

    long getOrAssignId(T t);

    IdAssignment assignIdWithStatus(T value);

    long getId(T value);

    long disposeId(T value);

    Map<T, Long> asMap();

    Iterable<T> objects();

    final class IdAssignment {
        public final long id;
        public final boolean assigned;

        IdAssignment(long id, boolean assigned) {
            this.id = id;
            this.assigned = assigned;
        }
    }
}
