/*
 * Receives store events through default callbacks that do nothing; isEnabled defaults to false, so
 * a listener must override it to report itself enabled.
 */
package com.torronix.enterprise.edgenode;

public interface StoreListener {
    default boolean isEnabled() {
        return false;
    }

    default void onListing(KeyListing listing) {
    }

    default void onEntry(StoreEntry entry) {
    }

    default void onKey(StoreKey key) {
    }

    default void onEntryAccessed(KeyedEntry entry) {
    }

    default void onEntryEvicted(KeyedEntry entry, EvictionOutcome result) {
    }

    default void onEntryRemoved(KeyedEntry entry) {
    }
}
