package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * The file store's catalog of entries by key (written: no part held it; its members are the ones
 * TimedEntryStore, the fullest of its implementations, overrides).
 */
public interface EntryCatalog<E> {

    Promise<Set<StoreKey>> listKeys(String prefix);

    Promise<List<KeyedEntry>> loadAll(Collection<StoreKey> keys);

    Promise<KeyListing> getStatistics();

    CatalogSizeSnapshot getPolicy();

    Promise<Boolean> contains(StoreKey key);

    <R> Promise<R> withEntry(StoreKey key, Function<Optional<E>, Promise<R>> reader);

    <R> Promise<R> withLockedEntry(StoreKey key, Function<Optional<E>, Promise<R>> writer);

    <R> Promise<R> withNewEntry(StoreKey key, Function<Optional<E>, Promise<R>> writer) throws LockAcquisitionException;

    Promise<EntryRejection> checkEntry(E entry);

    Operation replaceEntry(E newEntry, E oldEntry);

    Promise<EvictionOutcome> removeEntry(E entry, RemovalMode deleteOperation);

    Promise<List<StoreKey>> evict(CacheCriteria criteria);

    Promise<List<StoreKey>> findOlderThan(Instant instant);

    Promise<List<StoreKey>> findMostRecentlyUsed(long sinceEpochMillis, int limit);

    Operation purge(StoreListener storeListener);

    void invalidate(StoreListener listener);

    long getSize();

    Promise<Set<Integer>> getSlotIds();

    /**
     * PURGE for entries whose catalog row and backing file disagree, REMOVE for explicit removals
     * (as 005's StoreCatalog.EvictionMode).
     */
    enum RemovalMode {
        PURGE,
        REMOVE
    }
}
