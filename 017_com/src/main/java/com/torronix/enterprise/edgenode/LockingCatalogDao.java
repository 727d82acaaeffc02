package com.torronix.enterprise.edgenode;

import java.time.Duration;
import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Runs every DAO call as a read on the shared DatabaseLock. Reads proceed concurrently, while a
 * holder of DatabaseLock.write excludes them all.
 */
public class LockingCatalogDao extends ForwardingCatalogDao {
    private final DatabaseLock databaseLock;

    public LockingCatalogDao(CatalogDao delegate, DatabaseLock databaseLockManager) {
        super(delegate);
        this.databaseLock = databaseLockManager;
    }

    @Override
    public Operation insertAll(List<? extends SizedEntry> storeEntries) {
        // Operation has no apply, so it is turned into a promise, locked and turned back.
        return super.insertAll(storeEntries).promise().apply(this::locked).operation();
    }

    @Override
    public Promise<List<StoreKey>> getAllKeys() {
        return super.getAllKeys().apply(this::locked);
    }

    @Override
    public Promise<Long> countEntries() {
        return super.countEntries().apply(this::locked);
    }

    @Override
    public Promise<Long> totalSize() {
        return super.totalSize().apply(this::locked);
    }

    @Override
    public Promise<CacheState> delete(StoreKey storeKey) {
        return super.delete(storeKey).apply(this::locked);
    }

    @Override
    public Promise<Optional<StoreEntry>> find(StoreKey storeKey) {
        return super.find(storeKey).apply(this::locked);
    }

    @Override
    public Promise<PutResult> insert(StoreEntry storeEntry) {
        return super.insert(storeEntry).apply(this::locked);
    }

    @Override
    public Operation update(StoreEntry storeEntry) {
        // Same promise round trip as insertAll.
        return super.update(storeEntry).promise().apply(this::locked).operation();
    }

    @Override
    public Promise<Boolean> contains(StoreKey storeKey) {
        return super.contains(storeKey).apply(this::locked);
    }

    @Override
    public Operation updateAccessTime(List<StoreKey> storeKey, Instant accessTime) {
        return super.updateAccessTime(storeKey, accessTime).promise().apply(this::locked).operation();
    }

    @Override
    public Promise<List<StoreKey>> findEvictionCandidates(int count, Long entriesTotalSizeHint) {
        return super.findEvictionCandidates(count, entriesTotalSizeHint).apply(this::locked);
    }

    @Override
    public Promise<List<StoreKey>> listKeys(long offset, int limit) {
        return super.listKeys(offset, limit).apply(this::locked);
    }

    @Override
    public Promise<List<StoreKey>> findExpired(Instant expiration) {
        return super.findExpired(expiration).apply(this::locked);
    }

    @Override
    public Promise<Set<StoreKey>> findByPrefix(String keysStartsWithPrefix) {
        return super.findByPrefix(keysStartsWithPrefix).apply(this::locked);
    }

    @Override
    public Promise<List<SizedEntry>> getEntries(Collection<StoreKey> storeKeys) {
        return super.getEntries(storeKeys).apply(this::locked);
    }

    @Override
    public Promise<Set<Integer>> findIds() {
        return super.findIds().apply(this::locked);
    }

    @Override
    public Promise<Optional<Instant>> probe(Duration timeout) {
        // Only probe bounds its wait for read access by the caller's timeout. Other calls use the
        // lock's default, so a held write lock makes probe fail with a timeout instead of waiting.
        return super.probe(timeout).apply(p -> databaseLock.readWithTimeout(p, timeout));
    }

    /**
     * Applies the read lock with the default timeout.
     */
    private <T> Promise<T> locked(Promise<T> promise) {
        return databaseLock.read(promise);
    }
}
