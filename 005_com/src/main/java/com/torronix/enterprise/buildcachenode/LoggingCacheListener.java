/*
 * Implements CacheEntryListener by writing one info line per event and ignoring the client
 * address. In the cache handler's terms, recordName is a miss, recordSize is a hit with its size,
 * recordSizeAndFlag is a stored upload, recordAccess is a Rejected store result, and recordEntry
 * is an upload over the max entry size with its consumed flag.
 */
package com.torronix.enterprise.buildcachenode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

/**
 * A callback that captures a log record upon each cache access.
 */
final class LoggingCacheListener implements CacheEntryListener {

    private static final Logger logger = LoggerFactory.getLogger(LoggingCacheListener.class);

    @Override
    public void recordName(StoreKey key, String client) {
        logger.info("Cache miss for key {}", key);
    }

    @Override
    public void recordSize(StoreKey key, long size, String client) {
        logger.info("Cache hit of {} bytes for key {}", size, key);
    }

    @Override
    public void recordSizeAndFlag(StoreKey key, long bytesWritten, String client, boolean overwrite) {
        logger.info("Cache store of {} bytes for key {}", bytesWritten, key);
    }

    @Override
    public void recordAccess(StoreKey key, String client) {
        logger.info("Redundant cache store for key {}", key);
    }

    @Override
    public void recordEntry(StoreKey key, String clientIp, long size, boolean consumed) {
        logger.info("Cache store of {} too large (size: {}, consumed: {})", key, size, consumed);
    }
}
