/*
 * Serves the project-aware cache-entry endpoint. On each read, the request key is resolved,
 * optionally scoped to the internal project id found for the request's public project id, and then
 * looked up in the entry store. A hit records copy-out metrics and gives the reader a chunk whose
 * data names the entry's project; a miss or an unresolvable project gives it the empty stream.
 * After the reader's promise yields, a copy-out or copy-out-miss event is recorded with the client
 * address and the requesting node.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyOutEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyOutMissEvent_1;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import org.reactivestreams.Publisher;

import ratpack.exec.Promise;
import ratpack.func.Function;
import ratpack.handling.Context;
import ratpack.http.Response;

@Singleton
final class StoreEventB extends AbstractNode2NodeService<GetCacheEntryV2Endpoint.Request2, RawStream<GetCacheEntryV2Endpoint.Response2>> {
    final EntryStore fileStore;
    final EventRecorder eventRecorder;
    final ProjectIdResolver projectIdResolver;
    private final ReplicationMetrics replicationMetrics;

    @Inject
    StoreEventB(EntryStore fileStore,
                EventRecorder eventBroadcaster,
                ProjectIdResolver projectMappingService,
                ReplicationMetrics replicationMetrics) {
        super(Endpoints2.CACHE_ENTRY_V2);
        this.fileStore = fileStore;
        this.eventRecorder = eventBroadcaster;
        this.projectIdResolver = projectMappingService;
        this.replicationMetrics = replicationMetrics;
    }

    @Override
    public Promise<RawStream<GetCacheEntryV2Endpoint.Response2>> handle(Context ctx,
                                                                        GetCacheEntryV2Endpoint.Request2 request,
                                                                        SessionToken2 nodeInfo) {
        var clientAddress = HeaderUtils.getClientAddress(ctx);
        return Promise.value(new RawStream<>() {
            @Override
            public <T> Promise<T> read(Function<? super Chunk<GetCacheEntryV2Endpoint.Response2>, ? extends Promise<T>> reader) {
                // resolveStoreKey runs synchronously inside read, once for each call.
                var promise = Promise.value(resolveStoreKey(request));

                Function<StoreKey, Promise<T>> onKey = storeKey ->
                    fileStore.get(storeKey, lookup -> {
                        Chunk<GetCacheEntryV2Endpoint.Response2> chunk;
                        PolymorphicConfig event;

                        if (lookup.isPresent()) {
                            var entry = lookup.entry();
                            recordCopyOut(entry);
                            chunk = new EntryChunkV2(entry, projectIdResolver);
                            event = new CopyOutEvent_1(storeKey.getFullKey(), entry.getContentLength(), clientAddress, nodeInfo.nodeKey.value());
                        } else {
                            chunk = GetCacheEntryV2Endpoint.EMPTY_STREAM;
                            event = new CopyOutMissEvent_1(storeKey.getFullKey(), clientAddress, nodeInfo.nodeKey.value());
                        }

                        return reader.apply(chunk)
                            .next(__ -> eventRecorder.record(event));
                    });

                // an unresolvable project is answered with an empty entry and recorded as a miss
                var onProjectFailure = Promise.<Chunk<GetCacheEntryV2Endpoint.Response2>>value(GetCacheEntryV2Endpoint.EMPTY_STREAM)
                    .flatMap(reader)
                    .next(__ -> eventRecorder.record(new CopyOutMissEvent_1(request.key, clientAddress, nodeInfo.nodeKey.value())));

                // An empty Optional from resolveStoreKey selects onProjectFailure, while a present
                // key is passed to onKey.
                return promise.apply(PromiseUtils.flatMapOrElsePromise(() -> onProjectFailure, onKey));
            }
        });
    }

    /**
     * Without a public project id, the parsed key is used as is. Otherwise the id is looked up
     * and, if found, attached to the key, so an unknown id gives empty. For example, key k with
     * public id p that maps to internal id 7 yields k scoped to project 7.
     */
    Optional<StoreKey> resolveStoreKey(GetCacheEntryV2Endpoint.Request2 request) {
        var storeKey = StoreKey.parse(request.key);
        if (request.projectPublicId != null) {
            return projectIdResolver.findInternalIdByPublicId(request.projectPublicId)
                .map(storeKey::withProject);
        } else {
            return Optional.of(storeKey);
        }
    }

    void recordCopyOut(StoreEntry entry) {
        replicationMetrics.recordCopyOut(entry.getContentLength());
    }

    /**
     * Delegates length, body and response writing just like StoreEventA.EntryChunk, except that
     * getData returns the project response, which is computed again on each call.
     */
    static final class EntryChunkV2 implements RawStream.Chunk {
        private final StoreEntry entry;
        private final ProjectIdResolver projectIdResolver;

        EntryChunkV2(StoreEntry entry, ProjectIdResolver projectMappingService) {
            this.entry = entry;
            this.projectIdResolver = projectMappingService;
        }

        /**
         * Maps the entry key's internal project id back through the resolver. The id goes into the
         * response only when the found project has an internal id. Keys without a project, unknown
         * projects and projects lacking an internal id all give Response2.EMPTY.
         */
        public GetCacheEntryV2Endpoint.Response2 unit() {
            return entry.getKey().getProjectId()
                .flatMap(projectIdResolver::findProjectByInternalId)
                .filter(ProjectIdentifier::hasInternalId)
                .map(projectId -> new GetCacheEntryV2Endpoint.Response2(projectId.getInternalId()))
                .orElse(GetCacheEntryV2Endpoint.Response2.EMPTY);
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
