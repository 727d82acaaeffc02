/*
 * Default cache cleaner that logs each cleanup event at info level with entry counts, byte counts,
 * keys and scan mode, and changes no state.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class LoggingCacheListener implements CacheCleaner {


    private static final Logger logger = LoggerFactory.getLogger(LoggingCacheListener.class);

    @Override
    public void cleanupBounded(long numEntries, long numBytes) {
        // Reports the entry and byte counts the cache starts with.
        logger.info("Cache init with {} entries and {} bytes", numEntries, numBytes);
    }

    @Override
    public void cleanupEntry(StoreKey key, long bytesEvicted) {
        logger.info("Cache eviction of {} bytes for id {}", bytesEvicted, key);
    }

    @Override
    public void cleanupAll() {
        logger.info("Cache purge start");
    }

    @Override
    public void cleanupEntryWithMode(StoreKey key, long bytesPurged, CacheCleaner.ScanMode type) {
        logger.info("Purge {} of {} bytes ({})", key, bytesPurged, type.name());
    }

    @Override
    public void cleanupWithinWindow(long numEntries, long numBytes, Duration time) {
        // The duration is logged in whole milliseconds, so a purge that takes less than 1ms shows
        // as 0ms.
        logger.info("Cache purge complete, purged {} entries and {} bytes in {}ms", numEntries, numBytes, time.toMillis());
    }
}
