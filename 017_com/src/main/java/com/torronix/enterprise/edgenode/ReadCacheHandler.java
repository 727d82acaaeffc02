/*
 * Streams a cache entry's body back to the controller for a download request. handle returns a
 * RawStream whose read resolves the store key, opens the entry through the store and hands the
 * caller a chunk: a file-backed chunk served with sendFile when the entry has a file path, a
 * stream chunk otherwise, or an empty chunk with data false when nothing is found. The Boolean
 * data flag tells the reader whether the entry existed.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.controller2node.DownloadEntryV3.DownloadEntryV3Request;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.enterprise.buildcachenode.ControllerRequestHandler;
import com.torronix.enterprise.buildcachenode.SessionToken;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.http.HttpHeaderNames;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.reactivestreams.Publisher;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Function;
import ratpack.handling.Context;
import ratpack.http.Response;
import ratpack.stream.Streams;
import ratpack.util.Exceptions;

@Singleton
final class ReadCacheHandler extends ControllerRequestHandler<DownloadEntryV3Request, RawStream<Boolean>> {

    /**
     * Shared miss result: zero length, data false and an empty body, used both for a missing entry
     * and for an unresolvable project.
     */
    static final RawStream.Chunk<Boolean> EMPTY_READER = RawStream.Chunk.of(0L, false, Streams.empty());

    final EntryStore store;
    private final ProjectIdResolver projectMappings;

    @Inject
    ReadCacheHandler(EntryStore cacheStore, ProjectIdResolver projectMappingService) {
        super(Endpoints.DOWNLOAD_ENTRY_V3);
        store = cacheStore;
        projectMappings = projectMappingService;
    }

    @Override
    public Promise<RawStream<Boolean>> handle(Context ctx, DownloadEntryV3Request request, @Nullable SessionToken sessionToken) {
        // The store is not touched here; lookup happens only when the returned stream's read is
        // called, and once per call.
        return Promise.sync(() -> createReader(request));
    }

    private RawStream<Boolean> createReader(DownloadEntryV3Request request) {
        return new RawStream<>() {
            @Override
            public <T> Promise<T> read(Function<? super Chunk<Boolean>, ? extends Promise<T>> reader) {
                // The reader runs inside store.execute, so the entry is used while the store's
                // callback scope is open.
                return resolveStoreKey(request)
                    .map(storeKey ->
                        store.execute(storeKey, outcome -> {
                            if (outcome.isFound()) {
                                StoreEntry entry = outcome.getEntry();
                                return reader.apply(readerFor(entry));
                            }
                            return reader.apply(EMPTY_READER);
                        }))
                    .orElseGet(() -> Exceptions.uncheck(() -> reader.apply(EMPTY_READER)));
            }
        };
    }

    RawStream.Chunk<Boolean> readerFor(StoreEntry entry) {
        // Entries backed by a file are served with sendFile through CachedEntryBody; others stream
        // openStream with their content length and data true.
        return entry.getFilePath().isPresent() ? new CachedEntryBody(entry) : RawStream.Chunk.of(
            entry.getContentLength(), true, entry.openStream()
        );
    }

    Optional<StoreKey> resolveStoreKey(DownloadEntryV3Request request) {
        // A blank or null project public id means the key is parsed as an unscoped key; otherwise
        // the key is scoped to the mapped internal project id.
        if (StringUtils.isBlank(request.projectPublicId)) {
            return Optional.of(StoreKey.parse(request.key));
        }

        return projectMappings.findInternalIdByPublicId(request.projectPublicId)
            .map(id -> StoreKey.ofProject(request.key, id));
    }

    record CachedEntryBody(StoreEntry entry) implements RawStream.Chunk<Boolean> {
        @Override
        public Boolean getData() {
            return true;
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
        public Operation serve(Context ctx) {
            // The operation finishes when the request closes, not when sending starts. The close
            // listener is registered before the response is sent so it cannot miss the close.
            return Promise.<Void>async(downstream -> {
                // Completes once the request has been closed
                ctx.onClose(outcome -> downstream.success(null));

                long length = getContentLength();

                ctx.header(HttpHeaderNames.CONTENT_LENGTH, length);

                Response response = ctx.getResponse();

                // A zero-length entry sends an empty body instead of opening a file; otherwise the
                // file path must be present, or orElseThrow fails.
                if (length == 0) {
                    response.send();
                } else {
                    response.sendFile(entry.getFilePath().orElseThrow());
                }
            }).operation();
        }
    }
}
