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
 * Low-level persistence interface for storing catalog entries.
 */
public interface CatalogDao {

    /**
     * Adds multiple already existing entries into the catalog.
     *
     * @param storeEntries the entries to add
     * @return an operation that performs the insertion of all the provided entries
     */
    Operation addEntries(List<? extends KeyedEntry> storeEntries);

    /**
     * Returns a list of all the keys stored in the catalog.
     *
     * @return list of all keys in the catalog
     */
    Promise<List<StoreKey>> listKeys();

    /**
     * Obtain the number of entries in the catalog.
     *
     * @return a promise for the number of entries in the catalog
     */
    Promise<Long> getEntryCount();

    /**
     * Obtain the total size of the entries in the catalog.
     *
     * @return a promise for the total size of the entries in the catalog
     */
    Promise<Long> getTotalSize();

    /**
     * Obtains the catalog state for the given key.
     *
     * @param storeKey the key to read
     * @return the status of the state in the catalog.
     */
    Promise<EvictionOutcome> readEntry(StoreKey storeKey);

    /**
     * Locates an entry for the given key, if present.
     *
     * @param storeKey the key to search for
     * @return an optional containing the entry if found, empty otherwise
     */
    Promise<Optional<StoreEntry>> findEntry(StoreKey storeKey);

    /**
     * Adds the provided entry to the catalog.
     *
     * @param storeEntry the entry to add
     * @return the result of the operation
     */
    Promise<EntryRejection> storeEntry(StoreEntry storeEntry);

    /**
     * Deletes the entry with the provided key from the catalog.
     *
     * @param storeEntry the entry to delete
     * @return an operation that deletes the entry with the given key from the catalog
     */
    Operation deleteEntry(StoreEntry storeEntry);

    /**
     * Determines if the catalog contains an entry with the provided key
     *
     * @param storeKey the key to search
     * @return a promise that is true if the entry is present, false otherwise
     */
    Promise<Boolean> containsKey(StoreKey storeKey);

    /**
     * Updates the access time of the specified keys.
     *
     * @param storeKeys  the keys of the entries to update
     * @param accessTime the new access time
     * @return an operation which performs the access time update
     */
    Operation updateAccessTimes(List<StoreKey> storeKeys, Instant accessTime);

    /**
     * Returns a promise for a batch of keys for eviction from the cache.
     *
     * @param limit                the limit on the number of keys
     * @param entriesTotalSizeHint a hint for how large the total size of the returned keys should be.
     * @return a promise of the keys of the entries to evict, may be empty
     */
    Promise<List<StoreKey>> findEvictionCandidates(int limit, Long entriesTotalSizeHint);

    /**
     * Returns a promise for a page of keys.
     *
     * @param offset  the zero based offset for the first returned entry
     * @param maxSize the maximum size of the returned list
     * @return a page of entry keys
     */
    Promise<List<StoreKey>> listKeysPage(long offset, int maxSize);

    /**
     * Finds the keys of entries older than an instant.
     *
     * @param expiration an instant
     * @return a promise of the keys of entries older than the instant
     */
    Promise<List<StoreKey>> findExpiredKeys(Instant expiration);

    /**
     * List the keys with the provided prefix.
     *
     * @param keysStartsWithPrefix the key prefix to search for
     * @return the keys that match the given prefix
     */
    Promise<Set<StoreKey>> findKeysByPrefix(String keysStartsWithPrefix);

    /**
     * Obtain the entries for a list of keys in the store.
     */
    Promise<List<KeyedEntry>> findEntries(Collection<StoreKey> storeKeys);

    /**
     * Obtains the set of catalog slot ids in the catalog
     * @return set of catalog slot ids.
     */
    Promise<Set<Integer>> listBuckets();

    /**
     * The least recent access time in the catalog, empty when it holds no entry; the locking DAO
     * bounds its wait for the database by the timeout.
     */
    Promise<Optional<Instant>> probe(Duration timeout);

}
