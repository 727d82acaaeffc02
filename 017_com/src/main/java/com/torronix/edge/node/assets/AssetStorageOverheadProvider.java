package com.torronix.edge.node.assets;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.OverheadProvider;
import com.torronix.enterprise.edgenode.StorageSizeSource;
import com.torronix.enterprise.edgenode.DiskCache;
import com.torronix.enterprise.edgenode.EdgeNodeMetrics;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.io.FileUtils;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;

/**
 * Reports the on-disk size of the disk cache directory as storage overhead, refreshed on the asset
 * cache refresh interval.
 */
@Singleton
public class AssetStorageOverheadProvider extends IntervalRecurringService implements OverheadProvider, StorageSizeSource {

    private final DiskCache diskCache;
    private final EdgeNodeMetrics metrics;
    private final AtomicLong overheadBytes = new AtomicLong();

    @Inject
    public AssetStorageOverheadProvider(DiskCache diskCache, AssetCacheConfig config, ExecController execController, EdgeNodeMetrics metrics) {
        super(AssetStorageOverheadProvider.class.getSimpleName(), execController, config.getRefreshInterval());
        this.diskCache = diskCache;
        this.metrics = metrics;
    }

    @Override
    public void execute() throws Exception {
        // The directory walk blocks, so it runs on a blocking thread; the result is discarded.
        Blocking.op(this::measureOverhead).then();
    }

    void measureOverhead() {
        // One asset counter increment per pending event; zero pending events adds nothing.
        int entryCount = diskCache.pendingEventCount();
        for (int i = 0; i < entryCount; i++) {
            metrics.incrementAssetCounter();
        }
        // Overwritten on each run; reads return 0 bytes until the first measurement completes.
        overheadBytes.set(FileUtils.sizeOfDirectory(diskCache.getDirectory().toFile()));
    }

    @Override
    public StorageSize getOverheadBytes() {
        return StorageSize.ofBytes(overheadBytes.get());
    }

}
