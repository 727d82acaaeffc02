/*
 * Turns a key, an optional entry type and a raw access time into the effective access time;
 * PASSTHROUGH returns the given time unchanged.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;

public interface AccessTimePolicy {
    AccessTimePolicy PASSTHROUGH = (key, entryType, accessTime) -> accessTime;

    Instant calculateEffectiveAccessTime(StoreKey key, @Nullable String entryType, Instant accessTime);

    default Instant getEffectiveAccessTime(StoreEntry storeEntry) {
        // Feeds the entry's creation time in as the raw access time.
        return calculateEffectiveAccessTime(storeEntry.getKey(), storeEntry.getMetadata().entryType, storeEntry.getMetadata().creationTime);
    }
}
