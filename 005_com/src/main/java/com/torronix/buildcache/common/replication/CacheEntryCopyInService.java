/*
 * Copies a cache entry from the parent node into the local store when it is asked for.
 * fetchStoreEntry first checks a shared back-off deadline. copyEntry then asks the CatalogLookup
 * for the entry and streams its body into the StreamWriter, marking meters and publishing a
 * copy-in event once the stream completes. A failure other than an invalid session moves the
 * deadline forward, so later fetches return empty without contacting the parent until it passes.
 */
package com.torronix.buildcache.common.replication;

import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyInEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyInMissEvent_1;
import com.torronix.enterprise.app.rpc.client.RpcErrorException;
import com.torronix.enterprise.buildcachenode.CacheEventPublisher;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.PublicProjectIdResolver;
import com.torronix.enterprise.edgenode.Comparisons;
import com.torronix.enterprise.ratpack.filestore.api.ContentHash;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StreamWriter;

import io.netty.buffer.ByteBuf;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;

@Singleton
public final class CacheEntryCopyInService implements StoreEntryReplicator {

    private static final Logger LOG = LoggerFactory.getLogger(CacheEntryCopyInService.class);

    private static final String METRIC_PREFIX = "bcn.cache.copy-in.";

    private final CatalogLookup cacheEntryLoader;
    private final CacheEventPublisher eventBroadcaster;
    private final PublicProjectIdResolver projectMappingFacade;
    private final Clock clock;
    /**
     * Deadline before which no copy is attempted, or null when there is none. All concurrent
     * fetches share it, so it is only changed by atomic update and compare-and-set.
     */
    private final AtomicReference<Instant> errorBackOffUntil = new AtomicReference<>();
    private final StreamWriter storeSubmissionFactory;
    private final Node2NodeReplicationConfig config;
    private final Meter entriesCountMeter;
    private final Meter bytesMeter;
    private final ReplicationMetrics replicationMetrics;

    @Inject
    CacheEntryCopyInService(
        CacheEventPublisher eventBroadcaster,
        Node2NodeReplicationConfig config,
        Clock clock,
        StreamWriter storeSubmissionFactory,
        MetricRegistry metricRegistry,
        CatalogLookup cacheEntryLoader,
        PublicProjectIdResolver projectMappingFacade,
        ReplicationMetrics replicationMetrics
    ) {
        this.eventBroadcaster = eventBroadcaster;
        this.config = config;
        this.clock = clock;
        this.storeSubmissionFactory = storeSubmissionFactory;
        this.entriesCountMeter = metricRegistry.meter(METRIC_PREFIX + "entries-count");
        this.bytesMeter = metricRegistry.meter(METRIC_PREFIX + "bytes");
        this.cacheEntryLoader = cacheEntryLoader;
        this.projectMappingFacade = projectMappingFacade;
        this.replicationMetrics = replicationMetrics;
    }

    @Override
    public Promise<Optional<StoreEntry>> fetchStoreEntry(StoreKey storeKey) {
        // Deferring with flatten makes the back-off check run when the promise executes, not when
        // it is built.
        return Promise.flatten(() -> {
            if (isInErrorBackOff()) {
                LOG.info("Not attempting to copy {} as parent is in error state", storeKey.getKey());
                return FactoryUtils.emptyPromise();
            }
            return copyEntry(storeKey).mapError(ex -> {
                if (!RpcErrorException.isInvalidSession(ex)) {
                    LOG.error("Fetching cache entry {} failed", storeKey.getKey(), ex);
                    // The new deadline is now plus the configured interval. The update keeps the
                    // later of it and any deadline already set, so a concurrent failure can't
                    // shorten the back-off.
                    Instant instant = clock.instant().plus(config.getCacheEntryErrorBackOffInterval);
                    errorBackOffUntil.updateAndGet(instant2 -> instant2 == null ? instant : Comparisons.max(instant2, instant));
                }
                // Every failure, an invalid session included, ends as an empty result, so the
                // caller handles it like a miss.
                return Optional.empty();
            });
        });
    }

    private Promise<Optional<StoreEntry>> copyEntry(StoreKey storeKey) {
        Instant instant = Instant.now(clock);
        return cacheEntryLoader.lookup(storeKey).apply(FactoryUtils.promiseOf(body -> {
            String nodeValue = body.getData().node().value();
            // The parent signals a miss with a zero-length body: a miss event naming the parent
            // node is published and nothing is written.
            if (body.getContentLength() == 0) {
                eventBroadcaster.publish(new CopyInMissEvent_1(storeKey.getKey(), nodeValue));
                // not present in parent
                return null;
            }
            // The wiretap only watches the stream. Metrics and the copy-in event come only on
            // completion, so a stream that errors midway is neither counted nor reported. Example:
            // a copy started at 10.000 s that completes at 10.250 s reports 250 ms.
            TransformablePublisher<? extends ByteBuf> publisher = Streams.bindExec(body.getBody())
                .wiretap(event -> {
                    if (event.isComplete()) {
                        recordMetrics(body.getContentLength());
                        eventBroadcaster.publish(
                            new CopyInEvent_2(
                                storeKey.getKey(),
                                body.getContentLength(),
                                Duration.between(instant, Instant.now(clock)).toMillis(),
                                nodeValue,
                                projectMappingFacade.resolvePublicProjectId(storeKey)
                            )
                        );
                    }
                });
            // The store write consumes the wiretapped publisher, so the completion callback fires
            // as the body lands in the store.
            return storeSubmissionFactory.write(storeKey, publisher, new ContentHash(clock.instant()), body.getContentLength());
        }));
    }

    private void recordMetrics(long entrySizeInBytes) {
        bytesMeter.mark(entrySizeInBytes);
        entriesCountMeter.mark();
        replicationMetrics.recordCopyIn(entrySizeInBytes);
    }

    /**
     * Returns true while the deadline lies ahead. Once it has passed, the caller whose
     * compare-and-set clears it gets false and may copy. A caller that loses that race, because
     * another thread cleared or moved the deadline, still gets true. Example: with a deadline of
     * 12:00:30, a check at 12:00:10 returns true, and the clearing check at 12:00:31 returns
     * false.
     */
    private boolean isInErrorBackOff() {
        Instant instant = errorBackOffUntil.get();
        return instant != null && (instant.isAfter(clock.instant()) || !errorBackOffUntil.compareAndSet(instant, null));
    }

}
