/*
 * Computes an entry's effective access time from its key, optional type and creation time;
 * resolveAccessTime reads all three from a StoreEntry.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;

public interface AccessTimeCalculator {

    /**
     * Ignores key and type and returns the creation time unchanged.
     */
    AccessTimeCalculator IDENTITY = (storeKey, entryType, creationTime) -> creationTime;

    default Instant resolveAccessTime(StoreEntry storeEntry) {
        return calculateEffectiveAccessTime(
            storeEntry.getStoreKey(),
            storeEntry.getMetadata().entryType,
            storeEntry.getMetadata().creationTime
        );
    }

    Instant calculateEffectiveAccessTime(StoreKey storeKey, @MaybeNull String entryType, Instant creationTime);

}
