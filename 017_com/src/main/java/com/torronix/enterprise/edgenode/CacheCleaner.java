package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitor;

import java.time.Duration;

/**
 * Cleans up the cache. It is also the build cache node's {@link FileStoreMonitor} (the same members under other
 * names), which the size-based eviction the edge takes from the build cache node tells of each evicted entry.
 */
public interface CacheCleaner extends FileStoreMonitor {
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

    @Override
    default void recordUsage(long diskUsedBytes, long diskFreeBytes) {
        cleanupBounded(diskUsedBytes, diskFreeBytes);
    }

    @Override
    default void recordUsageWithin(long diskUsedBytes, long diskFreeBytes, Duration timeout) {
        cleanupWithinWindow(diskUsedBytes, diskFreeBytes, timeout);
    }

    @Override
    default void recordFileUsage(com.torronix.enterprise.ratpack.filestore.api.StoreKey key, long size) {
        cleanupEntry(EntryStore.storeKey(key), size);
    }

    @Override
    default void recordFileScan(com.torronix.enterprise.ratpack.filestore.api.StoreKey key, long size, FileStoreMonitor.ScanMode scanMode) {
        cleanupEntryWithMode(EntryStore.storeKey(key), size, ScanMode.valueOf(scanMode.name()));
    }

    @Override
    default void reset() {
        cleanupAll();
    }
}
