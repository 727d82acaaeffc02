/*
 * Turns entry listener callbacks into byte metrics: read hits and stored writes each update a
 * Dropwizard histogram and counter, plus the Micrometer summaries in CacheSizeMetrics. The
 * Dropwizard metrics exist from construction but appear in a registry only after the operation
 * from createOperation runs. The other callbacks record nothing.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.Counter;
import com.codahale.metrics.Histogram;
import com.codahale.metrics.MetricRegistry;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.Operation;

import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

@Singleton
public class CacheMetricsListener implements MetricsContributor, CacheEntryListener {

    private final Histogram readBytesHistogram = MetricsHelper.newHistogram();
    private final Counter readBytes = new Counter();
    private final Histogram writeBytesHistogram = MetricsHelper.newHistogram();
    private final Counter writeBytes = new Counter();

    private final CacheSizeMetrics metrics;

    @Inject
    CacheMetricsListener(CacheSizeMetrics metrics) {
        this.metrics = metrics;
    }

    @Override
    public Operation createOperation(MetricRegistry metricRegistry) {
        // Running this twice against the same registry fails, because MetricRegistry.register
        // rejects a name that is already in use.
        return Operation.of(() -> {
            metricRegistry.register("buildcache.buildtoolinterface.write.bytes.histogram", writeBytesHistogram);
            metricRegistry.register("buildcache.buildtoolinterface.read.bytes.histogram", readBytesHistogram);
            metricRegistry.register("buildcache.buildtoolinterface.read.bytes", readBytes);
            metricRegistry.register("buildcache.buildtoolinterface.write.bytes", writeBytes);
        });
    }

    @Override
    public void recordName(StoreKey key, String clientIp) {
    }

    @Override
    public void recordSize(StoreKey key, long size, String clientIp) {
        // Sizes of zero or below are skipped, so empty entries add nothing to the counters or the
        // distributions.
        if (size > 0) {
            readBytesHistogram.update(size);
            readBytes.inc(size);
            metrics.recordRead(size);
        }
    }

    @Override
    public void recordSizeAndFlag(StoreKey key, long bytesWritten, String client, boolean overwrite) {
        // Follows the same rule as reads, recording only positive sizes; the overwrite flag is
        // ignored.
        if (bytesWritten > 0) {
            writeBytesHistogram.update(bytesWritten);
            writeBytes.inc(bytesWritten);
            metrics.recordWrite(bytesWritten);
        }
    }

    @Override
    public void recordAccess(StoreKey key, String clientIp) { }

    @Override
    public void recordEntry(StoreKey key, String clientIp, long size, boolean consumed) {

    }
}
