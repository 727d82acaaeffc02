/*
 * Serves GET and PUT requests for cache entries under two URL prefixes. It picks a path adapter by
 * the request path to turn the path into a store key, and it refuses the call when the current
 * control state maps the operation to a status. Reads may map a public project id to an internal
 * one, then look up trusted and/or untrusted variants of the key and complete a future with a file
 * response, a streamed body or 404. Writes need a non-negative content length within the
 * configured maximum; the body is streamed into the entry store and session and replication
 * listeners are notified. Responses built here pass through applyHeaders, which adds the size and
 * classification headers.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Strings;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.ControlReference;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.java.storage.StorageSize;
import com.linecorp.armeria.common.HttpData;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.ResponseHeadersBuilder;
import com.linecorp.armeria.common.annotation.Nullable;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.annotation.ExceptionHandler;
import com.linecorp.armeria.server.annotation.Get;
import com.linecorp.armeria.server.annotation.Header;
import com.linecorp.armeria.server.annotation.Param;
import com.linecorp.armeria.server.annotation.Path;
import com.linecorp.armeria.server.annotation.Paths;
import com.linecorp.armeria.server.annotation.Put;

import io.netty.buffer.ByteBuf;
import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.Tracer;

import java.time.Clock;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecution;
import ratpack.func.Action;
import ratpack.http.Status;
import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;

/**
 * Serves build cache reads and writes of the build tool HTTP interface.
 */
@Singleton
@ExceptionHandler(BuildToolExceptionHandler.class)
public class BuildCacheHandler implements AnnotatedService {

    private static final Logger LOG = LoggerFactory.getLogger(BuildCacheHandler.class);

    /**
     * Read again on each call to statusFor, storageQuota and maxEntrySize, so a changed control
     * value applies from the next request on.
     */
    private final ControlReference<CacheConfig> controlRef;
    /**
     * Told of hits, misses, writes, skipped writes and oversize rejections, with the key and
     * client address of each.
     */
    private final Set<NodeSessionListener> eventListeners;
    private final CacheMetrics metrics;
    /**
     * Told of each entry the store reports as written, a second time through the two-argument
     * overload when edge config is absent or disabled.
     */
    private final Set<ReplicationListener> replicationListeners;
    private final EntryStore fileStore;
    private final ContentWriter submissionFactory;
    /**
     * Handed to the store on every read lookup in fetchEntry.
     */
    private final EmptyObjectLookup replicationSource;
    private final ProjectIdResolver projectMappingService;
    private final ClientIpResolver remoteAddressDeterminer;
    private final Clock clock;
    /**
     * Keyed by "/" plus adapter name so findAdapter can match keys as path prefixes.
     */
    private final Map<String, PathAdapter> pathAdapters;
    private final Tracer tracer;
    /**
     * Chooses the read lookup mode in lookupEntry and whether writes send the extra replication
     * notification.
     */
    private final EdgeNodeConfigHolder edgeConfigHolder;

    @Inject
    public BuildCacheHandler(
        ControlReference<CacheConfig> controlRef,
        Set<NodeSessionListener> eventListeners,
        CacheMetrics metrics,
        Set<ReplicationListener> replicationListeners,
        EntryStore fileStore,
        ContentWriter submissionFactory,
        EmptyObjectLookup replicationSource,
        ProjectIdResolver projectMappingService,
        ClientIpResolver remoteAddressDeterminer,
        Set<PathAdapter> pathAdapters,
        Clock clock,
        Tracer tracer,
        EdgeNodeConfigHolder edgeConfigHolder
    ) {
        this.controlRef = controlRef;
        this.eventListeners = eventListeners;
        this.metrics = metrics;
        this.replicationListeners = replicationListeners;
        this.fileStore = fileStore;
        this.submissionFactory = submissionFactory;
        this.replicationSource = replicationSource;
        this.projectMappingService = projectMappingService;
        this.remoteAddressDeterminer = remoteAddressDeterminer;
        this.clock = clock;
        // toConcurrentMap has no merge function here, so two adapters with the same name make
        // construction throw IllegalStateException.
        this.pathAdapters = pathAdapters.stream()
            .collect(Collectors.toConcurrentMap(adapter -> "/" + adapter.getName(), adapter -> adapter));
        this.tracer = tracer;
        this.edgeConfigHolder = edgeConfigHolder;
    }

    /**
     * Both routes lead to the same dispatch; the adapter is chosen later from the full request
     * path, not from which route matched. Armeria maps the unnamed header parameter xProjectId to
     * the "x-project-id" header.
     */
    @Get
    @Paths({
        @Path("/cache-maven/{*path}"),
        @Path("/cache/{*path}")
    })
    public HttpResponse handleRead(
        @Header @Nullable String xProjectId,
        @Param("path") String path,
        ServiceRequestContext requestContext
    ) {
        // Reads carry no content length, hence null.
        return dispatch(requestContext, CacheOperation.READ, path, null, xProjectId);
    }

    /**
     * Runs inside a span named for the read. The early 404 return hands the callback null itself;
     * otherwise completeSpanOnFuture ties the span to the response future.
     */
    private HttpResponse handleReadKey(
        ServiceRequestContext requestContext,
        StoreKey pathStoreKey,
        @Nullable String projectId
    ) {
        return TracingSupport.traceWithCallback(tracer, "BuildToolInterfaceHandlersV2.handleRead",
            (span, callback) -> {
                StoreKey storeKey = pathStoreKey;
                // A blank id leaves the key unchanged. An id with no internal mapping answers 404
                // at once, without a store lookup and without recording a miss.
                if (StringUtils.isNotBlank(projectId)) {
                    Optional<Integer> internalProjectIdOpt = projectMappingService.findInternalIdByPublicId(projectId);
                    if (internalProjectIdOpt.isEmpty()) {
                        callback.accept(null);
                        return statusResponse(HttpStatus.NOT_FOUND);
                    }
                    storeKey = storeKey.withProject(internalProjectIdOpt.get());
                }

                if (LOG.isDebugEnabled()) {
                    LOG.debug("Cache READ [key= {}, projectId={}]", storeKey, projectId);
                }

                String clientAddress = clientAddress(requestContext);
                final CompletableFuture<HttpResponse> future = new CompletableFuture<>();
                // Registered before the lookup starts, so the span ends however the future
                // completes.
                TracingSupport.completeSpanOnFuture(future, span);

                // Only exceptions thrown synchronously by lookupEntry land here; store errors
                // arrive later through fetchEntry's onError. Both complete the future
                // exceptionally so the client does not wait forever.
                try {
                    lookupEntry(storeKey, clientAddress, requestContext, future, span);
                } catch (Exception e) {
                    future.completeExceptionally(e);
                }

                // Returns at once; Armeria sends the response when the future completes.
                return HttpResponse.of(future);
            });
    }

    /**
     * The Content-length header arrives as a Long and is null when absent; handleWriteKey rejects
     * that case.
     */
    @Put
    @Paths({
        @Path("/cache-maven/{*path}"),
        @Path("/cache/{*path}")
    })
    public HttpResponse handleWrite(
        @Header("Content-length") @Nullable Long contentLength,
        @Header @Nullable String xProjectId,
        @Param("path") String path,
        ServiceRequestContext requestContext
    ) {
        return dispatch(requestContext, CacheOperation.WRITE, path, contentLength, xProjectId);
    }

    /**
     * Order matters: adapter lookup (400 if none), logging context, control state rejection, key
     * resolution (400 if invalid), then the operation. An invalid key on a disabled node therefore
     * gets the disabled status, not 400.
     */
    private HttpResponse dispatch(ServiceRequestContext requestContext, CacheOperation action, String path, @Nullable Long contentLength, @Nullable String projectId) {
        Optional<PathAdapter> found = findAdapter(requestContext);
        if (found.isEmpty()) {
            LOG.debug("No adapter to serve the request on path {}", requestContext.path());
            return statusResponse(HttpStatus.BAD_REQUEST);
        }

        // Set before any branch, so log lines from rejections and from both operations carry the
        // adapter, path and method.
        ExecutionMdc.putMdc("adapter", found.orElseThrow().getName());
        ExecutionMdc.putMdc("requestPath", requestContext.path());
        ExecutionMdc.putMdc("requestMethod", requestContext.method().name());
        // Added only when the request carries the trace id header.
        amazonTraceId(requestContext).ifPresent(traceId -> ExecutionMdc.putMdc("amazonTraceId", traceId));

        // A present status means this operation is turned off in the current control state.
        Optional<HttpResponse> disabledResponse = rejectionResponse(action);
        if (disabledResponse.isPresent()) {
            return disabledResponse.get();
        }

        Optional<StoreKey> keyToUse = resolveKey(path, found.orElseThrow());
        if (keyToUse.isEmpty()) {
            LOG.debug("Invalid cache key rejected");
            return statusResponse(HttpStatus.BAD_REQUEST);
        }
        StoreKey storeKey = keyToUse.orElseThrow();

        // The switch expression has no default, so adding a CacheOperation constant fails
        // compilation until it is handled.
        return switch (action) {
            case READ -> handleReadKey(requestContext, storeKey, projectId);
            case WRITE -> handleWriteKey(requestContext, storeKey, contentLength, projectId);
        };
    }

    /**
     * Converts the Ratpack status to Armeria's by numeric code, e.g. 503 to
     * HttpStatus.SERVICE_UNAVAILABLE; empty means the operation may go ahead.
     */
    private Optional<HttpResponse> rejectionResponse(CacheOperation action) {
        return statusFor(action).map(status -> statusResponse(HttpStatus.valueOf(status.getCode())));
    }

    /**
     * Each control state holds an optional status for reads and one for writes; the switch must
     * name every state because it has no default.
     */
    private Optional<Status> statusFor(CacheOperation action) {
        return switch (controlRef.get().getStatus()) {
            case ENABLED -> action == CacheOperation.READ
                ? ControlState.ENABLED.readStatus
                : ControlState.ENABLED.writeStatus;
            case DISABLED -> action == CacheOperation.READ
                ? ControlState.DISABLED.readStatus
                : ControlState.DISABLED.writeStatus;
            case INSUFFICIENT_SPACE -> action == CacheOperation.READ
                ? ControlState.INSUFFICIENT_SPACE.readStatus
                : ControlState.INSUFFICIENT_SPACE.writeStatus;
        };
    }

    /**
     * Keys of trusted-only requests are marked trusted before the write. The classification is
     * present only when the request has a cache isolation attribute, and then holds the key's
     * trust flag; it is stored on the context and echoed on every write response, the 411 and 413
     * ones included.
     */
    private HttpResponse handleWriteKey(
        ServiceRequestContext requestContext,
        StoreKey pathStoreKey,
        @Nullable Long contentLength,
        @Nullable String projectId
    ) {
        StoreKey storeKey = CacheIsolationAttributes.isTrustedOnly(requestContext)
            ? pathStoreKey.asTrusted()
            : pathStoreKey;
        Optional<Boolean> appliedClassification = CacheIsolationAttributes.getCacheIsolation(requestContext).isPresent()
            ? Optional.of(storeKey.isTrusted())
            : Optional.empty();

        TrustClassificationAttributes.setAppliedClassification(requestContext, appliedClassification);

        return TracingSupport.traceWithCallback(tracer, "BuildToolInterfaceHandlersV2.handleWrite",
            (span, callback) -> {
                // Null or negative length answers 411 before any body is read; a length of zero is
                // accepted.
                if (contentLength == null || contentLength < 0) {
                    callback.accept(null);
                    return buildResponse(HttpStatus.LENGTH_REQUIRED, appliedClassification);
                }

                String clientAddress = clientAddress(requestContext);

                // exceedsLimit compares against the maximum size. The flag passed to listeners
                // (consumed) compares against the consume size (maxArtifactConsumeSize), which
                // defaults to Long.MAX_VALUE when it is not configured.
                if (exceedsLimit(contentLength)) {
                    // An oversize write is still reported, with its declared size, and the body is
                    // never consumed. Example: with a 1000-byte maximum, a 1500-byte upload
                    // answers 413.
                    eventListeners.forEach(observer -> observer.recordSignInWithResult(
                        storeKey,
                        clientAddress,
                        contentLength,
                        contentLength <= maxEntrySize()
                    ));
                    callback.accept(null);
                    return buildResponse(HttpStatus.REQUEST_ENTITY_TOO_LARGE, appliedClassification);
                }

                // The Ratpack promise becomes a future; the span callback gets the error, or null
                // on success, once it finishes.
                CompletableFuture<HttpResponse> future = writeEntry(
                    requestContext.request(), storeKey, contentLength, clientAddress, projectId, appliedClassification)
                    .toCompletableFuture();
                future.whenComplete((response, error) -> callback.accept(error));
                return HttpResponse.of(future);
            });
    }

    /**
     * Attempts to resolve a store key for the given path and adapter.
     */
    private static Optional<StoreKey> resolveKey(
        String path,
        PathAdapter adapter
    ) {
        // An empty result makes dispatch answer 400.
        return adapter.findKey(path);
    }

    /**
     * Returns a suitable registered path adapter for the passed in request.
     */
    private Optional<PathAdapter> findAdapter(ServiceRequestContext requestContext) {
        // The prefix is matched with its trailing "/", so "/cache-maven/x" is not taken for "/cache".
        return pathAdapters.entrySet()
            .stream()
            .filter(entry -> requestContext.path().startsWith(entry.getKey() + "/"))
            .findFirst()
            .map(Map.Entry::getValue);
    }

    /**
     * Attempts to find the entry for a given key
     * and completes the future with appropriate responses.
     */
    private void lookupEntry(
        StoreKey storeKey,
        String remoteAddress,
        ServiceRequestContext requestContext,
        CompletableFuture<HttpResponse> future,
        Span span
    ) {
        // Every lookup mode starts from the untrusted form of the key, so a trusted flag already
        // on the key does not change what is looked up.
        StoreKey untrustedKey = storeKey.withTrust(false);

        // Active edge config: untrusted entry only. Trust required: trusted entry only. Otherwise:
        // trusted entry first, untrusted entry on a miss.
        if (edgeConfigHolder.isConfigActive()) {
            lookupUntrusted(untrustedKey, remoteAddress, requestContext, future, span);
        } else if (CacheIsolationAttributes.isTrustRequired(requestContext)) {
            lookupTrusted(untrustedKey, remoteAddress, requestContext, future, span);
        } else {
            lookupWithFallback(untrustedKey, remoteAddress, requestContext, future, span);
        }
    }

    /**
     * A miss is recorded against the trusted key.
     */
    private void lookupTrusted(
        StoreKey untrusted,
        String remoteAddress,
        ServiceRequestContext requestContext,
        CompletableFuture<HttpResponse> future,
        Span span
    ) {
        StoreKey trustedKey = untrusted.asTrusted();
        fetchEntry(
            trustedKey,
            remoteAddress,
            requestContext,
            future,
            span,
            missHandler(trustedKey, remoteAddress, future)
        );
    }

    /**
     * A miss is recorded against the untrusted key.
     */
    private void lookupUntrusted(
        StoreKey untrusted,
        String remoteAddress,
        ServiceRequestContext requestContext,
        CompletableFuture<HttpResponse> future,
        Span span
    ) {
        fetchEntry(
            untrusted,
            remoteAddress,
            requestContext,
            future,
            span,
            missHandler(untrusted, remoteAddress, future)
        );
    }

    /**
     * The trusted miss records nothing and just starts the untrusted lookup, whose miss handler
     * records the single miss of this read.
     */
    private void lookupWithFallback(
        StoreKey untrusted,
        String remoteAddress,
        ServiceRequestContext requestContext,
        CompletableFuture<HttpResponse> future,
        Span span
    ) {
        fetchEntry(
            untrusted.asTrusted(),
            remoteAddress,
            requestContext,
            future,
            span,
            () -> lookupUntrusted(untrusted, remoteAddress, requestContext, future, span)
        );
    }

    /**
     * Reports the miss to listeners and metrics and completes the future with 404; the fallback
     * mode runs only the untrusted handler.
     */
    private Runnable missHandler(StoreKey storeKey, String remoteAddress, CompletableFuture<HttpResponse> future) {
        return () -> {
            eventListeners.forEach(observer -> observer.recordSignIn(storeKey, remoteAddress));
            metrics.recordMiss();
            future.complete(statusResponse(HttpStatus.NOT_FOUND));
        };
    }

    /**
     * The store's result is discarded because entryHandler completes the future itself; then() is
     * still needed because a Ratpack promise does nothing until subscribed.
     */
    private void fetchEntry(
        StoreKey storeKey,
        String remoteAddress,
        ServiceRequestContext requestContext,
        CompletableFuture<HttpResponse> future,
        Span span,
        Runnable onMiss
    ) {
        fileStore.executeWithOption(
                storeKey,
                entryHandler(remoteAddress, requestContext, future, span, onMiss),
                replicationSource
            )
            .onError(future::completeExceptionally)
            .then(ignored -> {
                // ignore
            });
    }

    /**
     * The returned promise stays pending until the response future completes, so the store holds
     * the lookup while the entry is served. On a miss, onMiss completes the future and thereby
     * releases the lookup at once.
     */
    private ContentReader<Void> entryHandler(
        String remoteAddress,
        ServiceRequestContext requestContext,
        CompletableFuture<HttpResponse> future,
        Span span,
        Runnable onMiss
    ) {
        return lookup -> {

            return Promise.async(downstream -> {
                // Keep the lookup pending until the response future completes
                future.whenComplete((response, error) -> downstream.success(null));

                if (lookup.isFound()) {
                    StoreEntry entry = lookup.getEntry();

                    // The size is recorded on the span even when the response later turns out
                    // unsuccessful.
                    span.setAttribute("cache.entry.size", entry.getSize());

                    // A hit is counted only when the response headers carry a 2xx status, so a
                    // file response that fails to serve is not counted.
                    Consumer<ResponseHeaders> recordHitIfServed = headers -> {
                        if (headers.status().isSuccess()) {
                            eventListeners.forEach(observer -> observer.recordSignInAt(entry.getStoreKey(), entry.getSize(), remoteAddress));
                            metrics.recordHit();
                        }
                    };

                    // Present only when the request has an isolation attribute; it reports the
                    // trust of the entry actually found, which in fallback mode may be the
                    // untrusted one.
                    Optional<Boolean> appliedClassification = CacheIsolationAttributes.getCacheIsolation(requestContext)
                        .map(ignored -> entry.getStoreKey().isTrusted());
                    // Entries with a file on disk are served as files; the others are read from
                    // their stream.
                    entry.getFilePath().ifPresentOrElse(
                        path -> serveFile(requestContext, future, path, recordHitIfServed, appliedClassification),
                        () -> serveStream(future, entry, recordHitIfServed, appliedClassification));
                } else {
                    onMiss.run();
                }
            });
        };
    }

    /**
     * The classification header is added only to successful file responses; peekHeaders follows
     * mapHeaders, so the hit check sees the final headers.
     */
    private void serveFile(
        ServiceRequestContext requestContext,
        CompletableFuture<HttpResponse> future,
        java.nio.file.Path path,
        Consumer<ResponseHeaders> recordHitIfServed,
        Optional<Boolean> applied
    ) {
        future.complete(FileResponses
            .serve(path, requestContext)
            .mapHeaders(headersBuilder -> applyHeaders(headersBuilder.toBuilder(), headersBuilder.status().isSuccess() ? applied : Optional.empty()))
            .peekHeaders(recordHitIfServed));
    }

    /**
     * Streams the entry's content with status 200. delimit suspends the current Ratpack execution
     * and resumes it only when Armeria subscribes to the body, so reading the stream starts on
     * that execution.
     */
    private void serveStream(
        CompletableFuture<HttpResponse> future,
        StoreEntry entry,
        Consumer<ResponseHeaders> recordHitIfServed,
        Optional<Boolean> applied
    ) {
        TransformablePublisher<HttpData> publisher = Streams.transformable(entry.openStream())
            .map(HttpData::wrap)
            .bindExec();

        // Action.throwException() rethrows any error raised while delimited.
        DefaultExecution.require().delimit(Action.throwException(), continuation -> {
            // Resume the suspended execution once the response body is subscribed to
            Publisher<HttpData> httpDataPublisher = new Publisher<>() {
                @Override
                public void subscribe(Subscriber<? super HttpData> s) {
                    continuation.resume(() -> publisher.subscribe(s));
                }
            };
            future.complete(HttpResponse
                .of(
                    applyHeaders(ResponseHeaders.builder(HttpStatus.OK), applied),
                    httpDataPublisher
                )
                .peekHeaders(recordHitIfServed)
            );
        });
    }

    /**
     * Resolves the project id first; an empty result leaves the key unchanged. Errors from
     * resolution or from the store complete the caller's future exceptionally.
     */
    private Promise<HttpResponse> writeEntry(
        HttpRequest request,
        StoreKey storeKey,
        long contentLength,
        String remoteAddress,
        @Nullable String projectId,
        Optional<Boolean> appliedClassification
    ) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Cache WRITE [key= {}, projectId={}]", storeKey, projectId);
        }

        return resolveProjectId(projectId)
            .map(maybeProject -> maybeProject.map(storeKey::withProject).orElse(storeKey))
            .flatMap(projectKey -> {

                // Each body chunk's ByteBuf is passed on through SubmissionLoggingPublisher, and
                // the stream is bound to the current execution.
                TransformablePublisher<ByteBuf> bodyStream = Streams.bindExec(
                    new SubmissionLoggingPublisher(
                        Streams.map(request, object -> ((HttpData) object).byteBuf())
                    )
                );

                // The declared content length goes to the writer together with metadata holding
                // the injected clock's current instant.
                return fileStore
                    .query(submissionFactory
                        .write(
                            projectKey,
                            bodyStream,
                            new EntryMetadata(clock.instant()),
                            contentLength
                        ))
                    .map(result -> {
                        // Written notifies session and replication listeners with the stored
                        // length; Skipped reports a sign-out; other results notify no one.
                        switch (result) {
                            case StoreWriteResult.Written written -> {
                                eventListeners.forEach(observer -> observer.recordSignInAtWithResult(projectKey, written.entry().getContentLength(), remoteAddress, false));
                                replicationListeners.forEach(listener -> listener.onEntryReplicated(written.entry()));
                                // Only when edge config is absent or disabled do replication
                                // listeners get this second call with a null argument.
                                if(edgeConfigHolder.isConfigAbsentOrDisabled()) {
                                    replicationListeners.forEach(listener -> listener.onEntryReplicated(written.entry(), null));
                                }
                            }
                            case StoreWriteResult.Skipped skipped -> eventListeners.forEach(observer -> observer.recordSignOut(projectKey, remoteAddress));
                            default -> {
                            }
                        }
                        // Every result, Skipped included, answers 200.
                        return buildResponse(HttpStatus.OK, appliedClassification);
                    });
            });
    }

    /**
     * A blank id skips resolution entirely. Unlike reads, an unknown id does not answer 404 here;
     * it goes to resolveInternalId along with the internal id found for it, or null.
     */
    private Promise<Optional<Integer>> resolveProjectId(@Nullable String projectId) {
        if (StringUtils.isBlank(projectId)) {
            return FactoryUtils.emptyPromise();
        }
        return projectMappingService
            .resolveInternalId(ProjectIdentifier.of(projectId, projectIdOf(projectId)))
            .map(Optional::of);
    }

    /**
     * Non-null only when the public id maps to an internal id and a project is found for that
     * internal id; otherwise null.
     */
    @Nullable
    private Integer projectIdOf(String projectId) {
        return projectMappingService.findInternalIdByPublicId(projectId)
            .flatMap(integer -> projectMappingService.findProjectByInternalId(integer).map(ProjectIdentifier::getInternalId))
            .orElse(null);
    }

    /**
     * Maximum entry size in bytes; empty means no upload limit and no size header.
     */
    private Optional<Long> storageQuota() {
        return controlRef.get().getMaximumSize().map(StorageSize::getBytes);
    }

    /**
     * Uses the configured consume size (maxArtifactConsumeSize), not the accept size.
     * Long.MAX_VALUE when it is not set.
     */
    private Long maxEntrySize() {
        return controlRef.get().getMinimumSize().map(StorageSize::getBytes).orElse(Long.MAX_VALUE);
    }

    /**
     * The size header is added only when a maximum is configured; the classification header is
     * passed its optional as given.
     */
    private ResponseHeaders applyHeaders(ResponseHeadersBuilder builder, Optional<Boolean> appliedClassification) {
        storageQuota().ifPresent(quota -> builder.add(Headers2.MAX_ENTRY_SIZE_BYTES_HEADER, String.valueOf(quota)));
        TrustClassificationAttributes.addClassificationHeader(builder, appliedClassification);
        return builder.build();
    }

    private boolean exceedsLimit(long contentLength) {
        return !withinLimit(contentLength);
    }

    /**
     * No maximum: any length passes. With a maximum of 1024, length 1024 passes and 1025 exceeds.
     */
    private boolean withinLimit(long contentLength) {
        return storageQuota().map(quota -> contentLength <= quota).orElse(true);
    }

    private HttpResponse statusResponse(HttpStatus status) {
        return buildResponse(status, Optional.empty());
    }

    /**
     * Responses built here have headers only, no body.
     */
    private HttpResponse buildResponse(HttpStatus status, Optional<Boolean> appliedClassification) {
        return HttpResponse.of(applyHeaders(ResponseHeaders.builder(status), appliedClassification));
    }

    /**
     * Prefers a non-empty forwarded-for header (an empty one counts as absent), else the socket's
     * host address; if the resolver returns empty, the socket address is used.
     */
    private String clientAddress(ServiceRequestContext requestContext) {
        String hostAddress = requestContext.remoteAddress().getAddress().getHostAddress();
        return remoteAddressDeterminer.resolveAddress(
                Optional.ofNullable(requestContext.request().headers().get(HeaderUtils.FORWARDED_FOR_HEADER))
                    .map(Strings::emptyToNull)
                    .orElse(hostAddress))
            .orElse(hostAddress);
    }

    private static Optional<String> amazonTraceId(ServiceRequestContext requestContext) {
        return Optional.ofNullable(requestContext.request().headers().get(TraceHeaders.TRACE_ID));
    }

    /**
     * Selects read or write behaviour in dispatch and statusFor.
     */
    enum CacheOperation {
        READ,
        WRITE
    }

}
