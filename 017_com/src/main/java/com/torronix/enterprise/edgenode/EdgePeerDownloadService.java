/*
 * Serves stored cache entries to peer nodes on a download route. The matching service first
 * resolves the requested key into either a stored key or a not-found result. A found key is scoped
 * to the caller's project and trust class and read from the entry store, and the store's reader
 * completes a shared response future with a zero-copy file response that carries metadata headers.
 * The handler returns at once with a response backed by that future, and the not-found, bad-key,
 * store-error and reader outcomes each complete it.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpHeadersBuilder;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.annotation.Get;
import com.linecorp.armeria.server.annotation.Header;
import com.linecorp.armeria.server.annotation.Param;
import com.linecorp.armeria.server.annotation.ServiceName;

import io.opentelemetry.api.trace.Tracer;

import java.nio.file.Path;
import java.security.InvalidKeyException;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

import ratpack.exec.Promise;

@Singleton
@ServiceName("peering")
public class EdgePeerDownloadService implements AnnotatedService {

    private final EntryStore fileStore;
    private final ProjectIdResolver projectMappingService;
    private final MatchingService universalCacheKeyMatchingService;
    private final Tracer tracer;

    @Inject
    public EdgePeerDownloadService(
        EntryStore fileStore,
        ProjectIdResolver projectMappingService,
        MatchingService universalCacheKeyMatchingService,
        Tracer tracer
    ) {
        this.fileStore = fileStore;
        this.projectMappingService = projectMappingService;
        this.universalCacheKeyMatchingService = universalCacheKeyMatchingService;
        this.tracer = tracer;
    }

    @Get("/edge/edge-api/download/{*key}")
    public HttpResponse download(
        @Header @com.linecorp.armeria.common.annotation.Nullable String xProjectId,
        @Header @com.linecorp.armeria.common.annotation.Nullable String xInternalTrustClass,
        @Param("key") String key,
        ServiceRequestContext ctx
    ) {
        // An absent or blank project header leaves the project null, so the store key is used
        // without a project; a header naming an unknown project ends the request with 404 before
        // any key matching.
        Integer projectId;
        if (StringUtils.isNotBlank(xProjectId)) {
            var projectIdMatch = projectMappingService.findInternalIdByPublicId(xProjectId);
            if (projectIdMatch.isEmpty()) {
                return HttpResponse.of(HttpStatus.NOT_FOUND);
            }
            projectId = projectIdMatch.get();
        } else {
            projectId = null;
        }
        var responseFuture = new CompletableFuture<HttpResponse>();
        universalCacheKeyMatchingService.matchKeyOrPrefix(key)
            .flatMap(match -> switch (match) {
                // The scoped key is built from the same inputs for the store lookup and for the
                // trust header, so both use the same key; matchedStoreKey gives a key only for
                // prefix matches, so an exact match sends no matched-key headers.
                case StoreKeyResult.MatchResult found -> fileStore.execute(withProjectAndTrust(found.storeKey(), projectId, xInternalTrustClass), entryReader(ctx, responseFuture, matchedStoreKey(found), withProjectAndTrust(found.storeKey(), projectId, xInternalTrustClass)));
                case StoreKeyResult.NotFoundResult notFound -> {
                    responseFuture.complete(HttpResponse.of(HttpStatus.NOT_FOUND));
                    yield Promise.<Void>ofNull();
                }
            })
            .onError(InvalidKeyException.class, e -> responseFuture.complete(HttpResponse.of(HttpStatus.BAD_REQUEST)))
            .onError(responseFuture::completeExceptionally)
            .then(v -> {});
        return HttpResponse.of(responseFuture);
    }

    /**
     * The returned reader's promise stays pending until the response future completes, normally or
     * with an error, so the store's execute call does not finish before the response has been
     * settled.
     */
    private ContentReader<Void> entryReader(ServiceRequestContext requestContext, CompletableFuture<HttpResponse> future, @Nullable StoreKey matchedManifestKey, StoreKey servedKey) {
        return lookupResult -> Tracing.traceWithErrorHandler(tracer, "EdgePeerDownloadHandler.reader", (span, complete) ->
            Promise.async(downstream -> {
                future.whenComplete((r, e) -> downstream.success(null)); // Complete the reader when the response completes
                try (var scope = span.makeCurrent()) {
                    // A found entry without a file path is answered with 404; a lookup that finds
                    // nothing builds its 404 from the refusal, or from null when there is none.
                    if (lookupResult.isFound()) {
                        var entry = lookupResult.getEntry();
                        span.setAttribute("cache.entry.size", entry.getSize());
                        entry.getFilePath()
                            .ifPresentOrElse(
                                path -> completeZeroCopy(requestContext, future, path, responseHeaders(matchedManifestKey, entry, servedKey)),
                                () -> future.complete(HttpResponse.of(HttpStatus.NOT_FOUND))
                            );
                    } else {
                        future.complete(HttpResponse.of(RefusalHeaders.notFoundResponse(lookupResult.getRefusal().orElse(null))));
                    }
                }
                // Reports completion to the span helper; the outer promise still waits on the
                // response future registered above.
                complete.accept(null);
            })
        );
    }

    /**
     * The headers are applied through this consumer when the file response's headers are mapped.
     * The trust header reflects the served key rather than the raw request header. Matched-key
     * headers are added only for prefix matches; for example, a prefix match whose creation time
     * is null adds the key header but no timestamp header.
     */
    private static Consumer<HttpHeadersBuilder> responseHeaders(@Nullable StoreKey matchedManifestKey, StoreEntry entry, StoreKey servedKey) {
        return builder -> {
            builder.add("X-Internal-Trust-Class", TrustHeaders.toHeaderValue(servedKey.isTrusted()));
            var entryType = entry.getMetadata().entryType;
            if (entryType != null) {
                builder.add("X-Entry-Type", entryType);
            }
            EntryIdentityHeaders.formatOrEmpty(entry.getMetadata().identity)
                .ifPresent(headerValue -> builder.add("X-Entry-Identity", headerValue));
            if (matchedManifestKey == null) {
                return;
            }
            builder.add("X-Matched-Image-Key", matchedManifestKey.getFullKey());
            var creationTime = entry.getMetadata().creationTime;
            if (creationTime != null) {
                builder.add("X-Matched-Image-Key-Timestamp", creationTime.toString());
            }
        };
    }

    /**
     * The response future is completed with the file response right away, and once the streamed
     * response finishes, its outcome (null on success, otherwise the throwable) is passed to
     * completeError.
     */
    private void completeZeroCopy(ServiceRequestContext requestContext, CompletableFuture<HttpResponse> future, Path path, Consumer<HttpHeadersBuilder> headerMutator) {
        Tracing.traceWithErrorHandler(tracer, "EdgePeerDownloadHandler.zeroCopyResponse", (span, completeError) -> {
            var zeroCopyResponse = FileResponses.serve(path, requestContext).mapHeaders(headers -> headers.withMutations(headerMutator));
            zeroCopyResponse.whenComplete().handle((r, e) -> {
                completeError.accept(e);
                return null;
            });
            future.complete(zeroCopyResponse);
            return null;
        });
    }


    /**
     * A project is attached only when one was resolved, while trust is always set from the header
     * value, including when that value is null.
     */
    static StoreKey withProjectAndTrust(StoreKey storeKey, @Nullable Integer projectReference, @Nullable String trustClassHeader) {
        return (projectReference != null ? storeKey.withProject(projectReference) : storeKey)
            .withTrust(TrustHeaders.isTrusted(trustClassHeader));
    }

    /**
     * Only prefix matches report a matched key; any other result gives null, which suppresses the
     * matched-key headers in responseHeaders.
     */
    @Nullable
    private static StoreKey matchedStoreKey(StoreKeyResult match) {
        if (match instanceof StoreKeyResult.PrefixMatchResult) {
            return match.storeKey();
        }
        return null;
    }

}
