package com.torronix.enterprise.edgenode;

/**
 * The kinds of change reported through CacheEntryChange.
 */
public enum EntryChangeType {
    /**
     * Entry with {@code #key} was added to the cache.
     */
    ADDED,

    /**
     * Entry with {@code #key} was removed from the cache.
     */
    REMOVED,

    /**
     * Controller has requested a purge of the cache.
     */
    PURGE_REQUESTED,
}
