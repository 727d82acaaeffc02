/*
 * Implements both listener interfaces by turning each callback into one cache event object and
 * handing it straight to the publisher. Nothing is buffered or kept between calls. Every keyed
 * event carries the key's string form from getKey(), not the StoreKey itself.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.cacheeventdescriptor.EvictionEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.HitEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.InitEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.MissEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeCompleteEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeItemEvent_4;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeStartEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.RedundantStoreEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.StoreEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.TooLargeStoreEvent_1;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitor;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.time.Duration;

/**
 * Turns the cache handler's accesses and the file store's init, eviction and purge reports into
 * cache events for the controller (what LoggingCacheListener and LoggingCacheListener2 log).
 */
@Singleton
final class NodeExtensionImpl implements CacheEntryListener, FileStoreMonitor {

    /**
     * The single outlet for both the cache-entry callbacks and the store-monitor callbacks.
     */
    private final CacheEventPublisher publisher;

    @Inject
    NodeExtensionImpl(CacheEventPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void recordName(StoreKey key, String client) {
        publisher.publish(new MissEvent_1(key.getKey(), client));
    }

    @Override
    public void recordSize(StoreKey key, long size, String client) {
        publisher.publish(new HitEvent_1(key.getKey(), size, client));
    }

    @Override
    public void recordSizeAndFlag(StoreKey key, long bytesWritten, String client, boolean overwrite) {
        publisher.publish(new StoreEvent_2(key.getKey(), bytesWritten, client, overwrite));
    }

    @Override
    public void recordAccess(StoreKey key, String client) {
        publisher.publish(new RedundantStoreEvent_1(key.getKey(), client));
    }

    @Override
    public void recordEntry(StoreKey key, String clientIp, long size, boolean consumed) {
        publisher.publish(new TooLargeStoreEvent_1(key.getKey(), clientIp, size, consumed));
    }

    @Override
    public void recordUsage(long numEntries, long numBytes) {
        // The entry and byte totals are sent as given, with no key or client attached.
        publisher.publish(new InitEvent_1(numEntries, numBytes));
    }

    @Override
    public void recordUsageWithin(long numEntries, long numBytes, Duration time) {
        // The duration is sent as whole milliseconds; toMillis truncates, so 1.9 ms goes out as 1.
        publisher.publish(new PurgeCompleteEvent_1(numEntries, numBytes, time.toMillis()));
    }

    @Override
    public void recordFileUsage(StoreKey key, long bytesEvicted) {
        // The event's third field is always null here; only the key and the evicted byte count are
        // filled in.
        publisher.publish(new EvictionEvent_1(key.getKey(), bytesEvicted, null));
    }

    @Override
    public void recordFileScan(StoreKey key, long bytesPurged, ScanMode type) {
        // The purge cause is matched by constant name. A ScanMode whose name has no PurgeCause
        // constant makes valueOf throw IllegalArgumentException, and nothing is published.
        publisher.publish(new PurgeItemEvent_4(key.getKey(), bytesPurged, PurgeItemEvent_4.PurgeCause.valueOf(type.name())));
    }

    @Override
    public void reset() {
        // The purge-start event carries no fields; entry counts, byte counts and durations travel
        // only in the completion event from recordUsageWithin.
        publisher.publish(new PurgeStartEvent_1());
    }
}
