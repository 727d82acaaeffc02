package com.torronix.enterprise.edgenode;

/**
 * Listener for store entries.
 *
 * <p>All methods have default empty implementations, so listeners only need to override the ones they care about.</p>
 */
public interface StoreEntryListener {

    /**
     * @param storeEntry the store entry
     * @param entryType the entry type, or {@code null} if there is none
     */
    default void onEntry(SizedEntry storeEntry, @Nullable String entryType) {}

    /**
     * @param storeEntry the store entry
     */
    default void onEntry(SizedEntry storeEntry) {}

    /**
     * An entry left the store by eviction (the store catalogs' notice; the eviction age recorder and the
     * recently evicted miss tracker listen to it).
     *
     * @param storeEntry the evicted entry
     * @param result the catalog's state of the entry when it was evicted
     */
    default void onEntryEvicted(SizedEntry storeEntry, CacheState result) {}

    /**
     * An entry was stored (the store catalogs' notice of a store).
     *
     * @param storeEntry the stored entry
     */
    default void onEntryAccessed(SizedEntry storeEntry) {}
}
