/*
 * Callbacks for store activity such as listing, storing, lookup, removal and eviction; each is a
 * no-op by default, so implementations override only what they need.
 */
package com.torronix.enterprise.ratpack.filestore.api;

public interface FileStoreListener {

    /**
     * Returns false unless an implementation overrides it.
     */
    default boolean isEnabled() {
        return false;
    }

    default void onListing(KeyBatch result) {
    }

    default void onEntryRemoved(StoredFileInfo entry) {
    }

    default void onKeyDeleted(StoreKey key) {
    }

    default void onEntryStored(StoredFileInfo entry) {
    }

    default void onEntryLookup(StoredFileInfo entry, LookupResult lookupResult) {
    }

    default void onEntryEvicted(StoredFileInfo entry) {
    }
}
