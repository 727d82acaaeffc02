/*
 * Serves a stored cache entry to a requesting node over the version-one cache entry endpoint.
 * handle returns a RawStream right away, and the file store is only read when the caller invokes
 * read. A found entry is metered and wrapped as a chunk, while a miss sends the empty chunk. The
 * copy-out or miss event, carrying the client address and the requesting node key, is published
 * after the reader's promise succeeds.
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
import com.torronix.enterprise.buildcachenode.CacheEntryV1.CacheEntryV1Request;
import com.torronix.enterprise.buildcachenode.CacheEventPublisher;
import com.torronix.enterprise.buildcachenode.HeaderUtils;
import com.torronix.enterprise.buildcachenode.NodeEndpoints;
import com.torronix.enterprise.buildcachenode.NodeSession;
import com.torronix.enterprise.edgenode.RawStream;
import com.torronix.enterprise.edgenode.RawStream.Chunk;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import io.netty.buffer.ByteBuf;

import org.reactivestreams.Publisher;

import ratpack.exec.Promise;
import ratpack.func.Function;
import ratpack.handling.Context;
import ratpack.http.Response;

@Singleton
final class CacheEntryCopyOutHandler extends AbstractNodeEndpoint<CacheEntryV1Request, RawStream<RawStream.Unit2>> {

    private static final String METRIC_PREFIX = "bcn.cache.copy-out.";

    private final FileStore fileStore;
    private final CacheEventPublisher eventBroadcaster;
    private final Meter entriesCountMeter;
    private final Meter bytesMeter;
    private final ReplicationMetrics replicationMetrics;

    @Inject
    CacheEntryCopyOutHandler(FileStore fileStore, CacheEventPublisher eventBroadcaster, MetricRegistry metricRegistry, ReplicationMetrics replicationMetrics) {
        super(NodeEndpoints.cacheEntryV1);
        this.fileStore = fileStore;
        this.eventBroadcaster = eventBroadcaster;
        this.entriesCountMeter = metricRegistry.meter(METRIC_PREFIX + "entries-count");
        this.bytesMeter = metricRegistry.meter(METRIC_PREFIX + "bytes");
        this.replicationMetrics = replicationMetrics;
    }

    @Override
    public Promise<RawStream<RawStream.Unit2>> handle(Context ctx, CacheEntryV1Request request, NodeSession nodeSession) {
        // The store key is built from the request key alone, with no project reference.
        StoreKey storeKey = StoreKey.ofKey(request.key);
        // Captured before the lazy stream is built, so the events use this request's client
        // address.
        String clientAddress = HeaderUtils.getClientAddress(ctx);

        return Promise.<RawStream<RawStream.Unit2>>value(
            new RawStream<>() {
                @Override
                public <T> Promise<T> read(Function<? super Chunk<RawStream.Unit2>, ? extends Promise<T>> reader) {
                    return fileStore.read(storeKey, lookup -> {
                        Chunk<RawStream.Unit2> responseBody;
                        CacheEvent event;

                        if (lookup.isFound()) {
                            FileStoreContent entry = lookup.entry();
                            // Metrics are marked when the entry is found, before the reader sends
                            // the body, so a send that fails is still counted.
                            recordMetrics(entry);
                            responseBody = new CopyOutEntry(entry);
                            event = new CopyOutEvent_1(storeKey.getKey(), entry.getSize(), clientAddress, nodeSession.nodeKey.value());
                        } else {
                            // A miss answers with the shared empty chunk rather than an error.
                            responseBody = Chunk.empty;
                            event = new CopyOutMissEvent_1(storeKey.getKey(), clientAddress, nodeSession.nodeKey.value());
                        }
                        // next publishes the event only after the reader's promise succeeds, so a
                        // failed read publishes nothing.
                        return reader.apply(responseBody).next(o -> eventBroadcaster.publish(event));
                    });
                }
            }
        );
    }

    private void recordMetrics(FileStoreContent entry) {
        entriesCountMeter.mark();
        bytesMeter.mark(entry.getSize());
        replicationMetrics.recordCopyOut(entry.getSize());
    }

    /**
     * Adapts stored content to the chunk type this endpoint streams. Its data is only the
     * placeholder unit, and length, body and direct response writing all delegate to the content.
     */
    private static final class CopyOutEntry implements Chunk<RawStream.Unit2> {

        private final FileStoreContent entry;

        CopyOutEntry(FileStoreContent entry) {
            this.entry = entry;
        }

        @Override
        public RawStream.Unit2 getData() {
            return RawStream.Unit2.instance;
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
            // Writes the content straight to the response instead of going through the publisher.
            entry.writeTo(response);
        }

    }

}
