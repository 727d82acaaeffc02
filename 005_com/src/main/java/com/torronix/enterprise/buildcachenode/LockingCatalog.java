/*
 * Decorates a StoreCatalog2 so that each overridden catalog call runs on the read side of the
 * shared DatabaseLockManager. Reads and writes alike take the read side, so these calls may
 * overlap one another and wait only while work passed to writeLocked holds the access. Methods
 * returning an Operation are turned into a promise, wrapped and turned back, because the lock
 * manager only wraps promises.
 */
package com.torronix.enterprise.buildcachenode;

import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import com.torronix.enterprise.ratpack.filestore.api.DeleteResult;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public class LockingCatalog extends DelegatingStoreCatalog {

    private final DatabaseLockManager lockManager;

    public LockingCatalog(StoreCatalog2 delegate, DatabaseLockManager databaseLockManager) {
        super(delegate);
        this.lockManager = databaseLockManager;
    }

    @Override
    public Operation storeEntries(List<? extends StoredFileInfo> storeEntries) {
        // The delegate's promise is subscribed only once the read side is granted, then converted
        // back to an Operation for the caller.
        return super.storeEntries(storeEntries).promise().apply(this::lock).operation();
    }

    @Override
    public Promise<List<StoreKey>> listKeys() {
        return super.listKeys().apply(this::lock);
    }

    @Override
    public Promise<Long> entryCount() {
        return super.entryCount().apply(this::lock);
    }

    @Override
    public Promise<Long> totalSize() {
        return super.totalSize().apply(this::lock);
    }

    @Override
    public Promise<DeleteResult> deleteKey(StoreKey storeKey) {
        // Deletes take only the read side too, so they exclude writeLocked work but neither reads
        // nor each other.
        return super.deleteKey(storeKey).apply(this::lock);
    }

    @Override
    public Promise<Optional<FileStoreContent>> findEntry(StoreKey storeKey) {
        return super.findEntry(storeKey).apply(this::lock);
    }

    @Override
    public Promise<LookupResult> putEntry(FileStoreContent storeEntry) {
        return super.putEntry(storeEntry).apply(this::lock);
    }

    @Override
    public Operation updateEntry(FileStoreContent storeEntry) {
        return super.updateEntry(storeEntry).promise().apply(this::lock).operation();
    }

    @Override
    public Promise<Boolean> exists(StoreKey storeKey) {
        return super.exists(storeKey).apply(this::lock);
    }

    @Override
    public Operation updateAccessTimes(List<StoreKey> storeKeys, Instant accessTime) {
        return super.updateAccessTimes(storeKeys, accessTime).promise().apply(this::lock).operation();
    }

    @Override
    public Promise<List<StoreKey>> listKeysLimited(int limit, Long entriesTotalSizeLimit) {
        return super.listKeysLimited(limit, entriesTotalSizeLimit).apply(this::lock);
    }

    @Override
    public Promise<List<StoreKey>> listKeysPage(long offset, int limit) {
        return super.listKeysPage(offset, limit).apply(this::lock);
    }

    @Override
    public Promise<List<StoreKey>> listKeysExpiredBefore(Instant expiration) {
        return super.listKeysExpiredBefore(expiration).apply(this::lock);
    }

    @Override
    public Promise<Set<StoreKey>> listKeysWithPrefix(String keysStartsWithPrefix) {
        return super.listKeysWithPrefix(keysStartsWithPrefix).apply(this::lock);
    }

    @Override
    public Promise<Set<Integer>> listBuckets() {
        return super.listBuckets().apply(this::lock);
    }

    private <T> Promise<T> lock(Promise<T> work) {
        // Every override routes through here, so this one call decides which side of the access
        // the whole catalog uses.
        return lockManager.readLocked(work);
    }
}
