/*
 * Serves controller requests to download a cache entry by resolving the request's key, optionally
 * scoped to a project, and reading it from the file store. The handler returns a lazy RawStream,
 * so nothing is looked up until a caller invokes read, which then resolves the key and passes the
 * result to the reader as a chunk. A hit yields a chunk marked true that carries the entry's size
 * and body. A miss or an unknown project id yields a zero-length chunk marked false.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.controller2node.DownloadEntryV3.DownloadEntryV3Request;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.enterprise.edgenode.RawStream;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.http.HttpHeaderNames;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.reactivestreams.Publisher;

import ratpack.exec.Downstream;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Function;
import ratpack.handling.Context;
import ratpack.http.Response;
import ratpack.stream.Streams;
import ratpack.util.Exceptions;

@Singleton
final class ContentLookupHandler extends ControllerRequestHandler<DownloadEntryV3Request, RawStream<Boolean>> {

    /**
     * Shared answer for misses: length zero, data false and an empty body; it holds no per-request
     * state, so one instance serves every miss.
     */
    private static final RawStream.Chunk<Boolean> EMPTY_RESULT = RawStream.Chunk.of(0L, false, Streams.empty());

    private final FileStore cacheStore;
    private final ProjectIdRegistry projectMappingService;

    @Inject
    ContentLookupHandler(
        FileStore cacheStore,
        ProjectIdRegistry projectMappingService
    ) {
        super(Endpoints.DOWNLOAD_ENTRY_V3);
        this.cacheStore = cacheStore;
        this.projectMappingService = projectMappingService;
    }

    @Override
    public Promise<RawStream<Boolean>> handle(Context context, DownloadEntryV3Request request, @Nullable SessionToken token) {
        // Promise.sync only builds the stream object; the store lookup waits until read is called.
        return Promise.sync(() -> lookup(request));
    }

    private RawStream<Boolean> lookup(DownloadEntryV3Request request) {
        return new RawStream<>() {
            @Override
            public <T> Promise<T> read(Function<? super RawStream.Chunk<Boolean>, ? extends Promise<T>> reader) {
                // If the project id cannot be mapped, resolveProjectKey is empty and orElseGet
                // answers with EMPTY_RESULT, so an unknown project looks the same to the caller as
                // a missing entry.
                return resolveProjectKey(request)
                    .map(key -> cacheStore.read(key, content -> {
                        if (content.isFound()) {
                            FileStoreContent entry = content.entry();
                            return reader.apply(toResult(entry));
                        } else {
                            return reader.apply(EMPTY_RESULT);
                        }
                    }))
                    .orElseGet(() -> Exceptions.uncheck(() -> reader.apply(EMPTY_RESULT)));
            }
        };
    }

    /**
     * Entries stored as a file get CacheEntryResult so serving can send the file directly; other
     * entries stream the content publisher with the stored size.
     */
    private RawStream.Chunk<Boolean> toResult(FileStoreContent entry) {
        return entry.getPath().isPresent()
            ? new CacheEntryResult(entry)
            : RawStream.Chunk.of(entry.getSize(), Boolean.TRUE, entry.getContent());
    }

    private Optional<StoreKey> resolveProjectKey(DownloadEntryV3Request request) {
        // A blank project id (null, empty or only whitespace, per StringUtils.isBlank) means the
        // key is used without project scope.
        if (StringUtils.isBlank(request.projectPublicId)) {
            return Optional.of(StoreKey.ofKey(request.key));
        }
        return projectMappingService.findInternalId(request.projectPublicId).map(i -> StoreKey.ofProject(request.key, i));
    }

    /**
     * Hit chunk backed by a file path: data is always true, and serve writes the file with an
     * explicit Content-Length instead of streaming getBody.
     */
    private record CacheEntryResult(FileStoreContent entry) implements RawStream.Chunk<Boolean> {

        @Override
        public Boolean getData() {
            return true;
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
        public Operation serve(Context context) {
            return Promise.async((Downstream<? super Object> downstream) -> {
                // The async promise completes only when the response closes, so the returned
                // operation ends after the body is written rather than when sending starts.
                context.onClose(r -> downstream.success(null));
                long length = getContentLength();
                context.header(HttpHeaderNames.CONTENT_LENGTH, length);
                Response response = context.getResponse();
                // A zero-length entry sends an empty response instead of opening the file.
                if (length == 0L) {
                    response.send();
                } else {
                    // orElseThrow cannot fail here because toResult builds this record only when
                    // getPath is present.
                    response.sendFile(entry.getPath().orElseThrow());
                }
            }).operation();
        }
    }
}
