/*
 * Hands out long ids for values through a hash-based IdStore. Each assignment the store flags as
 * assigned is reported to a callback together with the timestamp given by the caller. When the
 * store does not flag it, the id is still returned but no callback runs.
 */
package com.torronix.scan.plugin.internal.ids;

import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.Hasher;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.function.Consumer;

public final class IdAssigner<T> {

    private final IdStore<T> table;
    private final Consumer<Assignment<T>> onAssign;

    private IdAssigner(IdStore<T> table, Consumer<Assignment<T>> onAssign) {
        this.table = table;
        this.onAssign = onAssign;
    }

    public static <T> IdAssigner<T> of(Hasher<T> hashing, Consumer<Assignment<T>> onAssign) {
        return new IdAssigner<>(HashBasedIdStore.create(hashing), onAssign);
    }

    /**
     * For Hashable values, this uses the store's default hashing instead of a supplied Hasher.
     */
    public static <T extends Hashable> IdAssigner<T> of(Consumer<Assignment<T>> onAssign) {
        return new IdAssigner<>(HashBasedIdStore.createDefault(), onAssign);
    }

    public long assign(T value, Timestamp timestamp) {
        IdStore.IdAssignment result = table.assignIdWithStatus(value);
        // The callback runs before the id is returned, so a listener sees the value, id and
        // timestamp before the caller gets the id.
        if (result.assigned) {
            onAssign.accept(new Assignment<>(value, result.id, timestamp));
        }
        return result.id;
    }

    public static final class Assignment<T> {
        public final T value;
        public final long id;
        public final Timestamp timestamp;

        Assignment(T value, long id, Timestamp timestamp) {
            this.value = value;
            this.id = id;
            this.timestamp = timestamp;
        }
    }
}
