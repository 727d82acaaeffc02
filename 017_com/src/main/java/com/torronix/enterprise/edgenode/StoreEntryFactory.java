package com.torronix.enterprise.edgenode;

/**
 * Factory for creating store entries.
 */
public interface StoreEntryFactory {

    /**
     * Creates a store entry.
     *
     * @param storeKey the key of the entry
     * @param size the size in bytes
     * @param entryType the entry type
     * @param metadata the entry metadata
     */
    StoreEntry create(StoreKey storeKey, long size, String entryType, EntryMetadata metadata);

}
