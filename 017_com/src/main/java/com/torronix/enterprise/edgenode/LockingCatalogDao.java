/*
 * Decorates a catalog DAO so that every overridden query and write runs under DatabaseLock's read
 * access, never its write access. These calls may therefore overlap one another, while a promise
 * wrapped with DatabaseLock.write waits for them and then runs alone. Operations are turned into
 * promises, wrapped, and turned back into operations, because the lock works on promises. Only
 * probe uses a bounded wait, reusing the caller's timeout.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;
import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public class LockingCatalogDao extends DelegatingCatalog {
    private final DatabaseLock databaseLock;

    public LockingCatalogDao(CatalogDao delegate, DatabaseLock databaseLockManager) {
        super(delegate);
        this.databaseLock = databaseLockManager;
    }

    @Override
    public Operation addEntries(List<? extends KeyedEntry> storeEntries) {
        // Converting the operation to a promise and back lets the insert be wrapped while callers
        // still get an Operation.
        return super.addEntries(storeEntries).promise().apply(this::locked).operation();
    }

    @Override
    public Promise<List<StoreKey>> listKeys() {
        return super.listKeys().apply(this::locked);
    }

    @Override
    public Promise<Long> getEntryCount() {
        return super.getEntryCount().apply(this::locked);
    }

    @Override
    public Promise<Long> getTotalSize() {
        return super.getTotalSize().apply(this::locked);
    }

    @Override
    public Promise<EvictionOutcome> readEntry(StoreKey storeKey) {
        return super.readEntry(storeKey).apply(this::locked);
    }

    @Override
    public Promise<Optional<StoreEntry>> findEntry(StoreKey storeKey) {
        return super.findEntry(storeKey).apply(this::locked);
    }

    @Override
    public Promise<EntryRejection> storeEntry(StoreEntry storeEntry) {
        return super.storeEntry(storeEntry).apply(this::locked);
    }

    @Override
    public Operation deleteEntry(StoreEntry storeEntry) {
        // The delete is wrapped in read access too, the same as the queries.
        return super.deleteEntry(storeEntry).promise().apply(this::locked).operation();
    }

    @Override
    public Promise<Boolean> containsKey(StoreKey storeKey) {
        return super.containsKey(storeKey).apply(this::locked);
    }

    @Override
    public Operation updateAccessTimes(List<StoreKey> storeKey, Instant accessTime) {
        return super.updateAccessTimes(storeKey, accessTime).promise().apply(this::locked).operation();
    }

    @Override
    public Promise<List<StoreKey>> findEvictionCandidates(int count, Long entriesTotalSizeHint) {
        return super.findEvictionCandidates(count, entriesTotalSizeHint).apply(this::locked);
    }

    @Override
    public Promise<List<StoreKey>> listKeysPage(long offset, int limit) {
        return super.listKeysPage(offset, limit).apply(this::locked);
    }

    @Override
    public Promise<List<StoreKey>> findExpiredKeys(Instant expiration) {
        return super.findExpiredKeys(expiration).apply(this::locked);
    }

    @Override
    public Promise<Set<StoreKey>> findKeysByPrefix(String keysStartsWithPrefix) {
        return super.findKeysByPrefix(keysStartsWithPrefix).apply(this::locked);
    }

    @Override
    public Promise<List<KeyedEntry>> findEntries(Collection<StoreKey> storeKeys) {
        return super.findEntries(storeKeys).apply(this::locked);
    }

    @Override
    public Promise<Set<Integer>> listBuckets() {
        return super.listBuckets().apply(this::locked);
    }

    @Override
    public Promise<Optional<Instant>> probe(Duration timeout) {
        // The same timeout bounds the wait for read access and is also passed to the delegate's
        // probe. Total time can therefore reach about twice the timeout, for example 5s to acquire
        // and then 5s to probe.
        return super.probe(timeout).apply(p -> databaseLock.readWithTimeout(p, timeout));
    }

    private <T> Promise<T> locked(Promise<T> promise) {
        // Uses DatabaseLock's default timeout of zero, so the wait for read access has no limit.
        return databaseLock.read(promise);
    }
}
