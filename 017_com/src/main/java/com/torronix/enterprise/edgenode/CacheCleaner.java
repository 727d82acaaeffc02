package com.torronix.enterprise.edgenode;

import java.time.Duration;

/**
 * Cleans up the cache.
 */
public interface CacheCleaner {
    enum ScanMode {
        FULL,
        SINGLE,
        MISSING_FILE
    }

    /**
     * Targets are an entry count and a total byte size to reduce the cache to.
     */
    void cleanupBounded(long targetCount, long targetSize);

    void cleanupEntry(StoreKey storeKey, long bytesToAdd);

    void cleanupAll();

    void cleanupEntryWithMode(StoreKey storeKey, long bytesToAdd, ScanMode scanMode);

    void cleanupWithinWindow(long targetCount, long targetSize, Duration timeWindow);
}
