/*
 * Declares a sink for storage figures: disk bytes used and free, optionally bounded by a timeout,
 * per-key file sizes, file scans tagged with a scan mode, and a reset.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import java.time.Duration;

public interface FileStoreMonitor {

    void recordUsage(long diskUsedBytes, long diskFreeBytes);
    void recordUsageWithin(long diskUsedBytes, long diskFreeBytes, Duration timeout);
    void recordFileUsage(StoreKey key, long size);
    void recordFileScan(StoreKey key, long size, ScanMode scanMode);
    void reset();

    enum ScanMode {
        FULL,
        SINGLE,
        MISSING_FILE
    }
}
