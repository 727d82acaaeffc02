package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;

import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * The persisted catalog rows: one per key, with the entry's size and times.
 */
public interface StoreCatalog2 {

    Operation storeEntries(List<? extends StoredFileInfo> storeEntries);

    Promise<List<StoreKey>> listKeys();

    Promise<Long> totalSize();

    Promise<Long> entryCount();

    /**
     * {@code Found} when a row was deleted, {@code MISSING} otherwise.
     */
    Promise<com.torronix.enterprise.ratpack.filestore.api.LookupResult> deleteKey(StoreKey storeKey);

    Promise<Optional<FileStoreContent>> findEntry(StoreKey storeKey);

    Promise<LookupResult> putEntry(FileStoreContent storeEntry);

    Operation updateEntry(FileStoreContent storeEntry);

    Promise<Boolean> exists(StoreKey storeKey);

    Operation updateAccessTimes(List<StoreKey> storeKeys, Instant accessTime);

    /**
     * Least recently accessed keys first.
     */
    Promise<List<StoreKey>> listKeysLimited(int limit, Long entriesTotalSizeLimit);

    Promise<List<StoreKey>> listKeysPage(long offset, int limit);

    Promise<List<StoreKey>> listKeysExpiredBefore(Instant expiration);

    Promise<Set<StoreKey>> listKeysWithPrefix(String keysStartsWithPrefix);

    /**
     * The project references that have entries.
     */
    Promise<Set<Integer>> listBuckets();
}
