/*
 * Periodically trims the asset disk cache to its budget and measures how much disk its folder
 * uses, exposing that figure as a SizeProvider. Each run is scheduled on the asset cache refresh
 * interval and hands the work to a blocking thread; size() returns whatever the last completed run
 * stored.
 */
package com.torronix.edge.node.assets;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.AssetDiskCache;
import com.torronix.enterprise.edgenode.AssetMetrics;
import com.torronix.enterprise.edgenode.SizeProvider;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.io.FileUtils;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;

@Singleton
public class AssetStorageOverheadProvider extends IntervalRecurringService implements SizeProvider {

    private final AssetDiskCache diskCache;
    private final AssetMetrics metrics;
    /**
     * Holds the last measured folder size in bytes; it is zero until the first run finishes, and
     * atomic so size() on other threads reads a whole value.
     */
    private final AtomicLong overheadBytes = new AtomicLong();

    @Inject
    public AssetStorageOverheadProvider(AssetDiskCache diskCache, AssetCacheConfig config, ExecController execController, AssetMetrics metrics) {
        super(AssetStorageOverheadProvider.class.getSimpleName(), execController, config.getRefreshInterval());
        this.diskCache = diskCache;
        this.metrics = metrics;
    }

    @Override
    public void execute() throws Exception {
        Blocking.op(this::measureOverhead).then();
    }

    void measureOverhead() {
        // Evicts down to the budget, counting each evicted asset; nothing evicted adds nothing.
        int entryCount = diskCache.evictToBudget();
        for (int i = 0; i < entryCount; i++) {
            metrics.recordEviction();
        }
        // Measured after eviction, so the figure reflects the trimmed cache.
        overheadBytes.set(FileUtils.sizeOfDirectory(diskCache.getFolder().toFile()));
    }

    @Override
    public StorageSize size() {
        return StorageSize.ofBytes(overheadBytes.get());
    }

}
