/*
 * Serves a stored cache entry over the version-two endpoint, where a request may name a project by
 * public id. read first maps that public id to the local internal id and scopes the store key with
 * it. An unknown project is answered with the empty stream and a miss event, without touching the
 * file store. Otherwise found content is metered and wrapped so the response carries the project's
 * internal id, and a miss sends the empty stream. Either way the matching event is published after
 * the reader's promise succeeds.
 */
package com.torronix.buildcache.common.replication;

import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyOutEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyOutMissEvent_1;
import com.torronix.enterprise.buildcachenode.AbstractNodeEndpoint;
import com.torronix.enterprise.buildcachenode.CacheEntryV2;
import com.torronix.enterprise.buildcachenode.CacheEntryV2.CacheEntryV2Request;
import com.torronix.enterprise.buildcachenode.CacheEntryV2.CacheEntryV2Response;
import com.torronix.enterprise.buildcachenode.CacheEventPublisher;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.HeaderUtils;
import com.torronix.enterprise.buildcachenode.NodeEndpoints;
import com.torronix.enterprise.buildcachenode.NodeSession;
import com.torronix.enterprise.buildcachenode.ProjectId;
import com.torronix.enterprise.buildcachenode.ProjectIdRegistry;
import com.torronix.enterprise.edgenode.RawStream;
import com.torronix.enterprise.edgenode.RawStream.Chunk;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import org.reactivestreams.Publisher;

import ratpack.exec.Promise;
import ratpack.func.Function;
import ratpack.handling.Context;
import ratpack.http.Response;

@Singleton
final class ProjectCacheEntryCopyOutHandler extends AbstractNodeEndpoint<CacheEntryV2Request, RawStream<CacheEntryV2Response>> {

    private static final String METRIC_PREFIX = "bcn.cache.copy-out.";

    private final FileStore fileStore;
    private final CacheEventPublisher eventBroadcaster;
    private final Meter entriesCountMeter;
    private final Meter bytesMeter;
    private final ProjectIdRegistry projectMappingService;
    private final ReplicationMetrics replicationMetrics;

    @Inject
    ProjectCacheEntryCopyOutHandler(FileStore fileStore, CacheEventPublisher eventBroadcaster, MetricRegistry metricRegistry, ProjectIdRegistry projectMappingService, ReplicationMetrics replicationMetrics) {
        super(NodeEndpoints.cacheEntryV2);
        this.fileStore = fileStore;
        this.eventBroadcaster = eventBroadcaster;
        this.entriesCountMeter = metricRegistry.meter(METRIC_PREFIX + "entries-count");
        this.bytesMeter = metricRegistry.meter(METRIC_PREFIX + "bytes");
        this.projectMappingService = projectMappingService;
        this.replicationMetrics = replicationMetrics;
    }

    @Override
    public Promise<RawStream<CacheEntryV2Response>> handle(Context ctx, CacheEntryV2Request request, NodeSession nodeSession) {
        String clientAddress = HeaderUtils.getClientAddress(ctx);

        return Promise.<RawStream<CacheEntryV2Response>>value(
            new RawStream<>() {
                @Override
                public <T> Promise<T> read(Function<? super Chunk<CacheEntryV2Response>, ? extends Promise<T>> reader) {
                    // The first branch covers a public id with no local mapping, and the second
                    // reads the resolved key from the store.
                    return Promise.value(resolveStoreKey(request))
                        .apply(FactoryUtils.promiseOf(
                            () -> Promise.value(CacheEntryV2.EMPTY_STREAM)
                                .flatMap(reader)
                                .next(o -> eventBroadcaster.publish(new CopyOutMissEvent_1(request.key, clientAddress, nodeSession.nodeKey.value()))),
                            resolvedKey -> fileStore.read(resolvedKey, lookup -> {
                                Chunk<CacheEntryV2Response> responseBody;
                                CacheEvent event;

                                if (lookup.isFound()) {
                                    FileStoreContent entry = lookup.entry();
                                    // Marked before the body is sent, so the count reflects
                                    // entries found, not bodies delivered.
                                    recordMetrics(entry);
                                    responseBody = new ProjectCopyOutEntry(entry, projectMappingService);
                                    event = new CopyOutEvent_1(resolvedKey.getKey(), entry.getSize(), clientAddress, nodeSession.nodeKey.value());
                                } else {
                                    // A miss on a resolved key still answers with the empty stream
                                    // rather than an error.
                                    responseBody = CacheEntryV2.EMPTY_STREAM;
                                    event = new CopyOutMissEvent_1(resolvedKey.getKey(), clientAddress, nodeSession.nodeKey.value());
                                }
                                return reader.apply(responseBody).next(o -> eventBroadcaster.publish(event));
                            })
                        ));
                }
            }
        );
    }

    /**
     * Without a public id the plain key is used. With one, an unknown project gives empty, which
     * the caller answers as a miss. Example: a public id registered with internal id 4 yields the
     * key scoped to project 4.
     */
    private Optional<StoreKey> resolveStoreKey(CacheEntryV2Request request) {
        StoreKey storeKey = StoreKey.ofKey(request.key);
        if (request.projectPublicId != null) {
            return projectMappingService.findInternalId(request.projectPublicId).map(storeKey::withProject);
        }
        return Optional.of(storeKey);
    }

    /**
     * Uses the same meter names as the plain copy-out handler, so the registry hands back the same
     * meters and both endpoints feed one set of copy-out counts.
     */
    private void recordMetrics(FileStoreContent entry) {
        entriesCountMeter.mark();
        bytesMeter.mark(entry.getSize());
        replicationMetrics.recordCopyOut(entry.getSize());
    }

    /**
     * Chunk whose data tells the receiver which internal project id the entry belongs to; the
     * lookup happens each time getData is called.
     */
    private static final class ProjectCopyOutEntry implements Chunk<CacheEntryV2Response> {

        private final FileStoreContent entry;

        private final ProjectIdRegistry projectMappingService;

        ProjectCopyOutEntry(FileStoreContent entry, ProjectIdRegistry projectMappingService) {
            this.entry = entry;
            this.projectMappingService = projectMappingService;
        }

        @Override
        public CacheEntryV2Response getData() {
            // Falls back to the empty response when the key has no project, the registry doesn't
            // know it, or the project has no internal id.
            return entry.getKey().getProjectReference()
                .flatMap(projectMappingService::findByInternalId)
                .filter(ProjectId::hasInternalId)
                .map(projectId -> new CacheEntryV2Response(projectId.internalId()))
                .orElse(CacheEntryV2Response.EMPTY);
        }

        @Override
        public long getContentLength() {
            return entry.getSize();
        }

        @Override
        public Publisher<? extends ByteBuf> getBody() {
            return entry.getContent();
        }

        @Override
        public void sendBody(Response response) {
            // Direct response writing delegates to the content and bypasses getBody.
            entry.writeTo(response);
        }

    }

}
