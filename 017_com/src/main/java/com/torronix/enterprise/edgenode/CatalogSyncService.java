/*
 * Copies a cache entry from a parent node into the local store. replicate first checks a shared
 * back-off deadline, then loads the entry through CacheEntryLoader; on failure it pushes the
 * deadline forward and answers empty. copyEntry records a miss for a zero-length chunk. Otherwise
 * it streams the body through a wiretap that, on completion, records the size in metrics and emits
 * a copy-in event, and it hands that stream to ContentWriter under the key marked with the
 * parent's trust flag. The deadline is an atomic reference shared by concurrent calls and cleared
 * once it has passed.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;
import com.torronix.buildcache.common.replication.ReplicationMetrics;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyInEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyInMissEvent_1;

import io.netty.buffer.ByteBuf;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;

@Singleton
public final class CatalogSyncService implements CatalogReplicator {
    private static final Logger LOGGER = LoggerFactory.getLogger(CatalogSyncService.class);

    private final CacheEntryLoader cacheEntryLoader;
    private final EventRecorder eventRecorder;
    private final ProjectIdLookup projectIdLookup;
    private final Clock clock;
    /**
     * Null means no back-off. Otherwise it holds the instant before which replicate skips the
     * parent entirely.
     */
    private final AtomicReference<Instant> backOffUntil = new AtomicReference<>();
    private final ContentWriter contentWriter;
    private final Node2NodeReplicationConfig config;
    private final ReplicationMetrics replicationMetrics;

    @Inject
    CatalogSyncService(EventRecorder eventBroadcaster,
                       Node2NodeReplicationConfig config,
                       Clock clock,
                       ContentWriter storeSubmissionFactory,
                       CacheEntryLoader cacheEntryLoader,
                       ProjectIdLookup projectMappingFacade,
                       ReplicationMetrics replicationMetrics) {
        this.eventRecorder = eventBroadcaster;
        this.config = config;
        this.clock = clock;
        this.contentWriter = storeSubmissionFactory;
        this.cacheEntryLoader = cacheEntryLoader;
        this.projectIdLookup = projectMappingFacade;
        this.replicationMetrics = replicationMetrics;
    }

    @Override
    public Promise<Optional<EntryHandle>> replicate(StoreKey storeKey) {
        return Promise.flatten(() -> {
            if (inBackOff()) {
                LOGGER.info("Not attempting to copy {} as parent is in error state", storeKey.getFullKey());
                return PromiseUtils.emptyOptionalPromise();
            }

            return copyEntry(storeKey)
                .<Optional<EntryHandle>>mapError(e -> {
                    // Errors recognised as an invalid session still yield an empty result but set
                    // no back-off.
                    if (!RpcErrorException.isInvalidSession(e)) {
                        LOGGER.error("Fetching cache entry {} failed", storeKey.getFullKey(), e);
                        var instant = clock.instant().plus(config.getCacheEntryErrorBackOffInterval);
                        // ensure back off final refresh time only moves forward
                        backOffUntil.updateAndGet(v -> v == null ? instant : Comparisons.max(v, instant));
                    }
                    return Optional.empty();
                });
        });
    }

    private Promise<Optional<EntryHandle>> copyEntry(StoreKey storeKey) {
        // Taken before loading, so the recorded duration covers both the request and the full body
        // transfer.
        var requestTime = Instant.now(clock);
        return cacheEntryLoader.load(storeKey)
            .apply(PromiseUtils.mapNullable(chunk -> {
                var sourceNodeKey = chunk.getData().sessionKey().value();
                if (chunk.getContentLength() == 0) {
                    eventRecorder.record(new CopyInMissEvent_1(storeKey.getFullKey(), sourceNodeKey));
                    return null;
                }

                long contentLength = chunk.getContentLength();
                var receivedContentLengthCounter = new AtomicLong();
                var trustedKey = trustedKey(storeKey, chunk.getData());

                // a negative content length means unknown, so the received bytes are counted instead
                TransformablePublisher<? extends ByteBuf> publisher = Streams.bindExec(chunk.getBody())
                    .wiretap(e -> {
                        if (e.isData()) {
                            if (contentLength < 0) {
                                receivedContentLengthCounter.addAndGet(e.getItem().readableBytes());
                            }
                        } else if (e.isComplete()) {
                            // For example, with contentLength -1 and two data items of 100 and 50
                            // bytes, the recorded size is 150. With a known length of 200, the
                            // counter is ignored and 200 is used.
                            long entrySizeInBytes = contentLength < 0 ? receivedContentLengthCounter.get() : contentLength;
                            recordCopyIn(entrySizeInBytes);

                            eventRecorder.record(new CopyInEvent_2(
                                trustedKey.getFullKey(),
                                entrySizeInBytes,
                                Duration.between(requestTime, Instant.now(clock)).toMillis(),
                                sourceNodeKey,
                                projectIdLookup.getPublicProjectId(trustedKey)
                            ));
                        }
                    });

                var metadata = chunk.getData();
                // The original contentLength is passed on even when negative, so the writer also
                // sees the unknown-length case.
                return contentWriter.write(trustedKey, publisher, new EntryMetadata(entryCreatedAt(metadata), metadata.imageType()), contentLength);
            }));
    }

    /**
     * Copies the parent's trust flag onto the requested key. The resulting key is used both for
     * the write and for the copy-in event.
     */
    static StoreKey trustedKey(StoreKey requested, CacheEntryLoader.CacheEntryMetadata metadata) {
        return requested.withTrust(metadata.trusted());
    }

    /**
     * Only manifest images keep the parent's creation time, clamped against now by EntryCreatedAt.
     * Every other entry is stamped with the local current time.
     */
    private Instant entryCreatedAt(CacheEntryLoader.CacheEntryMetadata metadata) {
        var now = clock.instant();
        return ManifestImageTypes.isManifestImage(metadata.imageType())
            ? EntryCreatedAt.clampToNow(metadata.createdAt(), now)
            : now;
    }


    private void recordCopyIn(long entrySizeInBytes) {
        replicationMetrics.recordCopyIn(entrySizeInBytes);
    }

    private boolean inBackOff() {
        var backOffUntil = this.backOffUntil.get();
        // True while the deadline lies in the future. Once it has passed, the method tries to
        // clear it and reports back-off only if the compare-and-set fails because another thread
        // changed the reference first, for example when a new failure moved the deadline.
        return backOffUntil != null && (backOffUntil.isAfter(clock.instant()) || !this.backOffUntil.compareAndSet(backOffUntil, null));
    }
}
