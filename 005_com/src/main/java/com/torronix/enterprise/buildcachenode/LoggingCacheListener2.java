/*
 * Default FileStoreMonitor that writes each monitor callback as one info log line and keeps no
 * state. The log wording maps the callbacks to cache init, eviction, purge start, per-entry purge
 * and purge completion.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitor;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitor.ScanMode;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class LoggingCacheListener2 implements FileStoreMonitor {
    private static final Logger LOG = LoggerFactory.getLogger(LoggingCacheListener2.class);

    @Override
    public void recordUsage(long numEntries, long numBytes) {
        LOG.info("Cache init with {} entries and {} bytes", numEntries, numBytes);
    }

    @Override
    public void recordFileUsage(StoreKey key, long bytesEvicted) {
        LOG.info("Cache eviction of {} bytes for id {}", bytesEvicted, key);
    }

    @Override
    public void reset() {
        LOG.info("Cache purge start");
    }

    @Override
    public void recordFileScan(StoreKey key, long bytesPurged, ScanMode type) {
        // type must not be null, since name() is called on it.
        LOG.info("Purge {} of {} bytes ({})", key, bytesPurged, type.name());
    }

    @Override
    public void recordUsageWithin(long numEntries, long numBytes, Duration time) {
        // The duration is logged in whole milliseconds, so a purge shorter than one millisecond
        // shows as 0ms.
        LOG.info("Cache purge complete, purged {} entries and {} bytes in {}ms", numEntries, numBytes, time.toMillis());
    }
}
