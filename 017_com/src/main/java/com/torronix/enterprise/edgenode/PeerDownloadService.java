/*
 * Serves cache entries to peer nodes at GET /edge/edge-api/download/{key}, the endpoint
 * PeerEntryLoader calls. An optional public project id is mapped to an internal id, and an unknown
 * id answers 404. The key is resolved by the matching service, scoped by project and trust header,
 * and passed to the entry store with a reader that streams the entry's file and adds headers
 * describing the match. The response is a CompletableFuture that the Ratpack chain must complete
 * on every path: 404 when nothing is found, 400 for an invalid key, and an exceptional completion
 * for any other error.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpHeadersBuilder;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.annotation.Nullable;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.annotation.Get;
import com.linecorp.armeria.server.annotation.Header;
import com.linecorp.armeria.server.annotation.Param;
import com.linecorp.armeria.server.annotation.ServiceName;

import io.opentelemetry.api.trace.Tracer;

import java.nio.file.Path;
import java.security.InvalidKeyException;
import java.time.Instant;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

import ratpack.exec.Promise;

@Singleton
@ServiceName("peering")
public class PeerDownloadService implements AnnotatedService {

    private final EntryStore fileStore;
    private final ProjectIdResolver projectMappings;
    private final MatchingService cacheKeyMatcher;
    private final Tracer tracer;

    @Inject
    public PeerDownloadService(
        EntryStore fileStore,
        ProjectIdResolver projectMappingService,
        MatchingService universalCacheKeyMatchingService,
        Tracer tracer
    ) {
        this.fileStore = fileStore;
        this.projectMappings = projectMappingService;
        this.cacheKeyMatcher = universalCacheKeyMatchingService;
        this.tracer = tracer;
    }

    @Get("/edge/edge-api/download/{*key}")
    public HttpResponse download(
        @Header @Nullable String xProjectId,
        @Header @Nullable String xInternalTrustClass,
        @Param("key") String key,
        ServiceRequestContext ctx
    ) {

        // Null means the store key is not scoped to a project.
        final @Nullable Integer downloadProjectId;

        // A null, empty or whitespace-only header counts as absent; PeerEntryLoader sends an empty
        // value when it has no public id.
        if (StringUtils.isNotBlank(xProjectId)) {
            Optional<Integer> mapping = projectMappings.findInternalIdByPublicId(xProjectId);
            if (mapping.isEmpty()) {
                // An unknown public id ends the request here, before any key matching.
                return HttpResponse.of(HttpStatus.NOT_FOUND);
            }
            downloadProjectId = mapping.get();

        } else {
            downloadProjectId = null;
        }

        // The HTTP response wraps this future and goes back before the lookup finishes; whichever
        // branch settles first decides it.
        CompletableFuture<HttpResponse> future = new CompletableFuture<>();

        cacheKeyMatcher
            .matchKeyOrPrefix(key)
            .flatMap(match -> {
                Promise<Void> execution;
                switch (match) {
                    case StoreKeyResult.NotFoundResult __ -> {
                        future.complete(HttpResponse.of(HttpStatus.NOT_FOUND));
                        // An already-completed Void promise, so the flatMap chain finishes
                        // normally after the 404.
                        execution = Promise.ofNull();
                    }
                    case StoreKeyResult.MatchedResult result -> {
                        StoreKey storeKey = scopeKey(result.storeKey(), downloadProjectId, xInternalTrustClass);
                        // The matched key is passed only for prefix matches (see storeKeyOf), so
                        // the matched-key headers appear only then.
                        ContentReader<Void> entryReader = createEntryReader(ctx, future, storeKeyOf(result), storeKey);
                        execution = fileStore.execute(storeKey, entryReader);
                    }
                }

                return execution;
            })
            .onError(InvalidKeyException.class, exception -> future.complete(HttpResponse.of(HttpStatus.BAD_REQUEST)))
            .onError(future::completeExceptionally)
            .then(__ -> {});

        return HttpResponse.of(future);
    }

    private ContentReader<Void> createEntryReader(
        ServiceRequestContext requestContext,
        CompletableFuture<HttpResponse> future,
        @MaybeNull StoreKey matchedManifestKey,
        StoreKey servedKey
    ) {
        // The reader's promise resolves only once the response future is complete, so the store
        // execution stays open until a response has been chosen.
        return result ->
            Tracing.traceWithCallback(
                tracer,
                "EdgePeerDownloadHandler.reader",
                (span, fail) ->
                    Promise.<Void>async(d -> {
                        // Registered before any branch completes the future, so d.success still
                        // fires when completion happens synchronously in the code below.
                        future.whenComplete((u, t) -> d.success(null));
                        try (
                            var __ = span.makeCurrent()) {
                            // No entry, or an entry with no file path, both answer 404.
                            if (!result.isPresent()) {
                                future.complete(HttpResponse.of(HttpStatus.NOT_FOUND));
                            } else {
                                StoreEntry entry = result.getEntry();
                                span.setAttribute("cache.entry.size", entry.getContentLength());
                                entry.getFilePath().ifPresentOrElse(
                                    file ->
                                        serveZeroCopy(
                                            requestContext,
                                            future,
                                            file,
                                            buildResponseHeaders(matchedManifestKey, entry, servedKey)
                                        ),
                                    () -> future.complete(HttpResponse.of(HttpStatus.NOT_FOUND))
                                );
                            }
                        }
                        fail.accept(null);
                    })
            );
    }

    /**
     * The trust header is always set, and the entry type is set when the metadata has one. The
     * matched key and its timestamp appear only for prefix matches. The timestamp uses
     * Instant.toString (ISO-8601), which PeerEntryLoader reads back with Instant.parse.
     */
    private static Consumer<HttpHeadersBuilder> buildResponseHeaders(
        @MaybeNull StoreKey matchedManifestKey,
        StoreEntry entry,
        StoreKey servedKey
    ) {
        return res -> {
            res.add("X-Internal-Trust-Class", TrustHeaders.toHeaderValue(servedKey.isTrusted()));
            String entryType = entry.getMetadata().entryType;
            if (entryType != null) {
                res.add("X-Entry-Type", entryType);
            }
            if (matchedManifestKey == null) {
                return;
            }
            res.add("X-Matched-Image-Key", matchedManifestKey.getFullKey());
            Instant creationTime = entry.getMetadata().creationTime;
            if (creationTime != null) {
                res.add("X-Matched-Image-Key-Timestamp", creationTime.toString());
            }
        };
    }

    private void serveZeroCopy(
        ServiceRequestContext requestContext,
        CompletableFuture<HttpResponse> future,
        Path file,
        Consumer<HttpHeadersBuilder> headerMutator
    ) {
        Tracing.traceWithCallback(
            tracer,
            "EdgePeerDownloadHandler.zeroCopyResponse",
            (span, wiretap) -> {
                HttpResponse response = FileResponses.serve(file, requestContext).mapHeaders(h ->
                    h.withMutations(headerMutator)
                );
                // The span's callback gets the stream's throwable, or null, when the body
                // finishes, so the span covers the transfer and not just response creation.
                response.whenComplete().handle((__, t) -> {
                    wiretap.accept(t);
                    return null;
                });

                // Completes with the still-streaming response; this is what releases the reader's
                // pending promise.
                future.complete(response);
                return null;
            }
        );
    }

    /**
     * Project scoping is applied only when a project id is known, and trust is always set from the
     * header. Example: key K with project 7 gives K.withProject(7).withTrust(isTrusted(header)),
     * while a null project leaves K unscoped.
     */
    static StoreKey scopeKey(StoreKey storeKey, @MaybeNull Integer projectReference, @MaybeNull String trustClassHeader) {
        StoreKey scoped = projectReference != null
            ? storeKey.withProject(projectReference)
            : storeKey;
        return scoped.withTrust(TrustHeaders.isTrusted(trustClassHeader));
    }

    @MaybeNull
    private static StoreKey storeKeyOf(StoreKeyResult result) {
        // Null for an exact match, which suppresses the matched-key headers.
        return result instanceof StoreKeyResult.PrefixMatchResult
            ? result.storeKey()
            : null;
    }
}
