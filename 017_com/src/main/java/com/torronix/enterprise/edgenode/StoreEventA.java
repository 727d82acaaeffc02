/*
 * Serves the first cache-entry endpoint to child nodes. The request key is parsed and the client
 * address read up front, and the returned stream looks the key up in the entry store only when it
 * is read. A hit records the size in copy-out metrics and hands the reader a chunk backed by the
 * stored entry; a miss hands it the empty chunk. After the reader's promise yields, a copy-out or
 * copy-out-miss event is recorded naming the key, the client address and the requesting node.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyOutEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyOutMissEvent_1;

import io.netty.buffer.ByteBuf;

import org.reactivestreams.Publisher;

import ratpack.exec.Promise;
import ratpack.func.Function;
import ratpack.handling.Context;
import ratpack.http.Response;

@Singleton
final class StoreEventA extends AbstractNode2NodeService<GetCacheEntryEndpoint.Request2, RawStream<RawStream.Unit2>> {
    final EntryStore fileStore;
    final EventRecorder eventRecorder;
    private final ReplicationMetrics replicationMetrics;

    @Inject
    StoreEventA(EntryStore fileStore, EventRecorder eventBroadcaster, ReplicationMetrics replicationMetrics) {
        super(Endpoints2.CACHE_ENTRY);
        this.fileStore = fileStore;
        this.eventRecorder = eventBroadcaster;
        this.replicationMetrics = replicationMetrics;
    }

    @Override
    public Promise<RawStream<RawStream.Unit2>> handle(Context ctx,
                                                      GetCacheEntryEndpoint.Request2 request,
                                                      SessionToken2 nodeInfo) {
        var storeKey = StoreKey.parse(request.key);
        var clientAddress = HeaderUtils.getClientAddress(ctx);
        return Promise.value(new RawStream<>() {
            @Override
            public <T> Promise<T> read(Function<? super Chunk<RawStream.Unit2>, ? extends Promise<T>> reader) {
                // The lookup runs each time read is called, not when handle runs.
                return fileStore.get(storeKey, lookup -> {
                    Chunk<RawStream.Unit2> chunk;
                    PolymorphicConfig event;
                    if (lookup.isPresent()) {
                        var entry = lookup.entry();
                        // Copy-out metrics are recorded at lookup time, before any of the body is
                        // streamed.
                        recordCopyOut(entry);
                        chunk = new EntryChunk(entry);
                        event = new CopyOutEvent_1(storeKey.getFullKey(), entry.getContentLength(), clientAddress, nodeInfo.nodeKey.value());
                    } else {
                        chunk = Chunk.empty;
                        event = new CopyOutMissEvent_1(storeKey.getFullKey(), clientAddress, nodeInfo.nodeKey.value());
                    }
                    // The event is recorded via next only after the reader's promise yields a
                    // value, so a failing reader records no event.
                    return reader.apply(chunk)
                        .next(__ -> eventRecorder.record(event));
                });
            }
        });
    }

    void recordCopyOut(StoreEntry entry) {
        replicationMetrics.recordCopyOut(entry.getContentLength());
    }

    /**
     * Presents a stored entry as a chunk: the length, body publisher and direct response writing
     * all delegate to the entry. Its data is the unit marker, because this endpoint carries no
     * metadata.
     */
    static final class EntryChunk implements RawStream.Chunk {
        private final StoreEntry entry;

        EntryChunk(StoreEntry entry) {
            this.entry = entry;
        }

        public RawStream.Unit2 unit() {
            return RawStream.Unit2.instance;
        }

        @Override
        public long getContentLength() {
            return entry.getContentLength();
        }

        @Override
        public Publisher<? extends ByteBuf> getBody() {
            return entry.openStream();
        }

        @Override
        public void sendBody(Response response) {
            entry.writeResponse(response);
        }

        @Override
        public Object getData() {
            return unit();
        }
    }
}
