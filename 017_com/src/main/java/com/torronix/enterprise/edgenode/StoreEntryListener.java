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
}
