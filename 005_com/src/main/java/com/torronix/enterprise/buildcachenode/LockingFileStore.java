/*
 * Wraps a FileStore so that it can be shut down once, through evict, while other calls are in
 * flight. The overridden data calls run under the read side of a ReadWriteAccess and evict runs
 * under the write side. This makes evict wait for running reads and stores, and later calls queue
 * behind it. After evict the closed flag makes each guarded call answer as an empty store: reads
 * see not-found, stores are skipped, listings are empty and retrievals remove nothing. Calls not
 * overridden here, such as snapshot, bypass both the lock and the flag.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.EntryLocator;
import com.torronix.enterprise.ratpack.filestore.api.EntryReader;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.PruneCriteria;
import com.torronix.enterprise.ratpack.filestore.api.RemovalResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoreLookupResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreResult;

import java.time.Duration;
import java.time.Instant;
import java.util.Collections;
import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;
import ratpack.exec.util.ReadWriteAccess;

public class LockingFileStore extends DelegatingFileStore {

    /**
     * A zero default timeout means callers wait for access with no time limit.
     */
    private final ReadWriteAccess accessLock = ReadWriteAccess.create(Duration.ZERO);
    /**
     * Volatile so that a call running on another thread after evict sees the flag; it is only ever
     * set while the write lock is held.
     */
    private volatile boolean closed;

    public LockingFileStore(FileStore delegate) {
        super(delegate);
    }

    @Override
    public <T> Promise<T> read(StoreKey key, EntryReader<T> reader) {
        return accessLock.read(
            Promise.flatten(() -> {
                if (closed) {
                    // A closed store still invokes the reader, with a not-found lookup, so the
                    // caller gets the reader's own miss result rather than an error.
                    return reader.read(StoreLookupResult.notFound());
                }
                return delegate.read(key, reader);
            })
        );
    }

    @Override
    public <T> Promise<T> readWith(StoreKey key, EntryReader<T> reader, EntryLocator loader) {
        return accessLock.read(
            Promise.flatten(() -> {
                if (closed) {
                    return reader.read(StoreLookupResult.notFound());
                }
                return delegate.readWith(key, reader, loader);
            })
        );
    }

    @Override
    public Promise<StoreResult> store(StoreEntry storeSubmission) {
        // Stores take the read side as well: they only need to exclude evict, not each other, so
        // concurrent stores stay parallel.
        return accessLock.read(
            Promise.flatten(() -> {
                if (closed) {
                    return Promise.value(StoreResult.skipped());
                }
                return delegate.store(storeSubmission);
            })
        );
    }

    @Override
    public Promise<List<RemovalResult>> listEntriesThrottled(PruneCriteria maxSize, Throttle concurrency, CancellationToken2 cancellationToken) {
        return accessLock.read(
            Promise.flatten(() -> {
                if (closed) {
                    return Promise.value(Collections.emptyList());
                }
                return delegate.listEntriesThrottled(maxSize, concurrency, cancellationToken);
            })
        );
    }

    @Override
    public Promise<List<StoreKey>> listKeysModifiedBefore(Instant instant) {
        return accessLock.read(
            Promise.flatten(() -> {
                if (closed) {
                    return Promise.value(Collections.emptyList());
                }
                return delegate.listKeysModifiedBefore(instant);
            }
        ));
    }

    @Override
    public Promise<List<StoreKey>> listKeysPaged(long pageNo, int pageSize) {
        return accessLock.read(
            Promise.flatten(() -> {
                if (closed) {
                    return Promise.value(Collections.emptyList());
                }
                return delegate.listKeysPaged(pageNo, pageSize);
            }));
    }

    @Override
    public Promise<RemovalResult> retrieve(StoreKey key) {
        return accessLock.read(
            Promise.flatten(() -> {
                if (closed) {
                    return Promise.value(RemovalResult.nothingRemoved());
                }
                return delegate.retrieve(key);
            })
        );
    }

    @Override
    public Operation evict() {
        return accessLock.write(Promise.flatten(() -> {
            // A repeated evict does nothing, so the delegate is evicted at most once.
            if (closed) {
                return Promise.ofNull();
            }
            // The flag is set before the delegate eviction starts, so no guarded call reaches the
            // delegate once eviction has begun, even if that eviction fails.
            closed = true;
            // write() takes a Promise, so the delegate Operation is mapped to a promise of null,
            // and .operation() turns the result back.
            return delegate.evict().flatMap(Promise.ofNull());
        })).operation();
    }

}
