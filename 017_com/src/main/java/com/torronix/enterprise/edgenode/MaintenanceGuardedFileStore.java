/*
 * Guards a delegate store once it has been cleared. Each query-type call takes a shared read lock
 * and either forwards to the delegate or, after clear, answers with an empty result without
 * touching it. clear takes the exclusive write lock, so it waits for calls that hold the read lock
 * and holds off new ones until the flag is set. Nothing here resets the flag, so a guard stays
 * closed for the rest of its life.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CancellationToken2;
import java.time.Duration;
import java.time.Instant;
import java.util.Collections;
import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;
import ratpack.exec.util.ReadWriteAccess;

public class MaintenanceGuardedFileStore extends DelegatingFileStore {

    /**
     * A zero default timeout means callers wait for access with no time limit. The read lock is
     * held until the forwarded promise completes, so it spans the delegate's whole operation.
     */
    private final ReadWriteAccess lock = ReadWriteAccess.create(Duration.ZERO);
    /**
     * Written only inside the write lock in clear and read inside read locks. It goes from false
     * to true once.
     */
    private volatile boolean inMaintenance = false;

    public MaintenanceGuardedFileStore(EntryStore delegate) {
        super(delegate);
    }

    @Override
    public <T> Promise<T> execute(StoreKey key, ContentReader<T> reader) {
        return lock.read(
                Promise.flatten(() -> {
                    if (inMaintenance) {
                        // The reader still runs and gets a not-found lookup, so callers receive
                        // the same result type as for a miss.
                        return reader.read(StoreLookupResult.notFound());
                    } else {
                        return delegate.execute(key, reader);
                    }
                })
        );
    }

    @Override
    public <T> Promise<T> executeWithOption(StoreKey key, ContentReader<T> reader, ObjectLookup objectLoader) {
        return lock.read(
                Promise.flatten(() -> {
                    if (inMaintenance) {
                        return reader.read(StoreLookupResult.notFound());
                    } else {
                        return delegate.executeWithOption(key, reader, objectLoader);
                    }
                })
        );
    }

    @Override
    public Promise<StoreWriteResult> query(EntryHandle storeSubmission) {
        return lock.read(
                Promise.flatten(() -> {
                    if (inMaintenance) {
                        // After clear, writes are answered as conflicted rather than failed, and
                        // the delegate is not called.
                        return Promise.value(StoreWriteResult.conflicted());
                    } else {
                        return delegate.query(storeSubmission);
                    }
                })
        );
    }

    @Override
    public Promise<List<EntryRecord>> listWithThrottle(CacheCriteria criteria, Throttle throttle, CancellationToken2 cancellationToken) {
        return lock.read(
                Promise.flatten(() -> {
                    if (inMaintenance) {
                        // An empty listing after clear gives eviction nothing to evict.
                        return Promise.value(Collections.emptyList());
                    } else {
                        return delegate.listWithThrottle(criteria, throttle, cancellationToken);
                    }
                })
        );
    }


    @Override
    public Promise<List<StoreKey>> keysExpiredBefore(Instant time) {
        return lock.read(
                Promise.flatten(() -> {
                    if (inMaintenance) {
                        return Promise.value(Collections.emptyList());
                    } else {
                        return delegate.keysExpiredBefore(time);
                    }
                })
        );
    }

    @Override
    public Promise<List<StoreKey>> keysForEvictionBudget(long evictionAttemptOffset, int budget) {
        return lock.read(
                Promise.flatten(() -> {
                    if (inMaintenance) {
                        return Promise.value(Collections.emptyList());
                    } else {
                        return delegate.keysForEvictionBudget(evictionAttemptOffset, budget);
                    }
                })
        );
    }

    @Override
    public Promise<EntryRecord> get(StoreKey key) {
        return lock.read(
                Promise.flatten(() -> {
                    if (inMaintenance) {
                        return Promise.value(EntryRecord.notFound());
                    } else {
                        return delegate.get(key);
                    }
                })
        );
    }

    @Override
    public Operation clear() {
        // Write access excludes every guarded call while the flag changes and the delegate clears.
        return lock.write(
                Promise.flatten(() -> {
                    // A second clear is a no-op and does not call the delegate's clear again.
                    if (inMaintenance) {
                        return Promise.ofNull();
                    } else {
                        // The flag is set before the delegate's clear starts, so it stays set even
                        // if that clear fails.
                        inMaintenance = true;
                        // flatMap turns the delegate's Operation into a null-valued promise
                        // matching the other branch, and operation() turns the result back into an
                        // Operation.
                        return delegate.clear().flatMap(Promise.ofNull());
                    }
                })
        ).operation();
    }
}
