/*
 * Wraps another EntryStore so that each overridden call runs under the shared read access of
 * DatabaseLockManager. Each method first builds the delegate's promise or operation and then
 * passes it through withLock. Ratpack promises are lazy, so the delegate's work starts only after
 * read access is granted. Because read access is shared, these calls can overlap one another, but
 * they wait while any writeLocked promise holds the write side.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public class LockingEntryStore extends ForwardingEntryStore {

    private final DatabaseLockManager lockManager;

    public LockingEntryStore(EntryStore delegate, DatabaseLockManager lockManager) {
        super(delegate);
        this.lockManager = lockManager;
    }

    /**
     * readLocked accepts only promises, so operations are turned into promises, wrapped, and
     * turned back into operations.
     */
    @Override
    public Operation addEntries(List<? extends SizedEntry> storeEntries) {
        return super.addEntries(storeEntries).promise().apply(this::withLock).operation();
    }

    @Override
    public Promise<List<StoreKey>> listKeys() {
        return super.listKeys().apply(this::withLock);
    }

    @Override
    public Promise<Long> getEntryCount() {
        return super.getEntryCount().apply(this::withLock);
    }

    @Override
    public Promise<Long> getTotalSize() {
        return super.getTotalSize().apply(this::withLock);
    }

    @Override
    public Promise<CatalogDeleteResult> readEntry(StoreKey storeKey) {
        return super.readEntry(storeKey).apply(this::withLock);
    }

    @Override
    public Promise<Optional<StoreEntry>> findEntry(StoreKey storeKey) {
        return super.findEntry(storeKey).apply(this::withLock);
    }

    @Override
    public Promise<CatalogStoreResult> storeEntry(StoreEntry storeEntry) {
        return super.storeEntry(storeEntry).apply(this::withLock);
    }

    @Override
    public Operation deleteEntry(StoreEntry storeEntry) {
        return super.deleteEntry(storeEntry).promise().apply(this::withLock).operation();
    }

    @Override
    public Promise<Boolean> containsKey(StoreKey storeKey) {
        return super.containsKey(storeKey).apply(this::withLock);
    }

    @Override
    public Operation updateAccessTimes(List<StoreKey> storeKeys, Instant accessTime) {
        return super.updateAccessTimes(storeKeys, accessTime).promise().apply(this::withLock).operation();
    }

    @Override
    public Promise<List<StoreKey>> findEvictionCandidates(int limit, Long entriesTotalSizeLimit) {
        return super.findEvictionCandidates(limit, entriesTotalSizeLimit).apply(this::withLock);
    }

    @Override
    public Promise<List<StoreKey>> listKeysPage(long offset, int limit) {
        return super.listKeysPage(offset, limit).apply(this::withLock);
    }

    @Override
    public Promise<List<StoreKey>> findExpiredKeys(Instant expiration) {
        return super.findExpiredKeys(expiration).apply(this::withLock);
    }

    @Override
    public Promise<Set<StoreKey>> findKeysByPrefix(String keysStartsWithPrefix) {
        return super.findKeysByPrefix(keysStartsWithPrefix).apply(this::withLock);
    }

    @Override
    public Promise<List<SizedEntry>> findEntries(Collection<StoreKey> storeKeys) {
        return super.findEntries(storeKeys).apply(this::withLock);
    }

    @Override
    public Promise<Set<Integer>> listBuckets() {
        return super.listBuckets().apply(this::withLock);
    }

    /**
     * All calls go through readLocked, including those that change entries, so only writeLocked
     * work elsewhere excludes them.
     */
    private <T> Promise<T> withLock(Promise<T> work) {
        return lockManager.readLocked(work);
    }
}
