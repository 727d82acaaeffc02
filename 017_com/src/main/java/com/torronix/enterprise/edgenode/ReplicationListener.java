/*
 * Callbacks for replicated entries; both overloads do nothing by default.
 */
package com.torronix.enterprise.edgenode;

public interface ReplicationListener {
    default void onEntryReplicated(KeyedEntry storeEntry, @Nullable String entryType) {}

    default void onEntryReplicated(KeyedEntry storeEntry) {}
}
