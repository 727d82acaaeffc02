/*
 * Serves build-tool cache GET and PUT requests on Armeria routes and passes them into Ratpack
 * promises and executions for the file store. Both verbs go through dispatch. It picks a path
 * adapter by URL prefix, writes request fields to the log, refuses the action if the current
 * control snapshot gives a status, and turns the path into a store key. Reads try trusted and
 * untrusted variants of the key, chosen by edge configuration and request isolation attributes.
 * They complete a shared CompletableFuture with a file response, a streamed response, or 404 on a
 * miss. Writes check the declared length against the snapshot's entry limit, store the body, and
 * notify the event and replication listeners.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Strings;
import com.google.inject.Inject;
import com.google.inject.Singleton;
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
import ratpack.http.Status;
import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;

/**
 * The CacheHandler exposes the caching interface for build tools:
 * <ul>
 *     <li><i>GET</i> request - retrieve a file</li>
 *     <li><i>PUT</i> request - save a file</li>
 * </ul>
 */
@Singleton
@ExceptionHandler(BuildToolExceptionHandler.class)
public class CacheHandler implements HttpServiceContract {

    private static final Logger log = LoggerFactory.getLogger(CacheHandler.class);

    /**
     * Read again on each request, so state and size limits follow whatever snapshot the reference
     * holds at that moment.
     */
    private final Ref<ControlSnapshot> controlRef;
    private final Set<CacheEventListener> eventListeners;
    private final CacheMetrics metrics;
    private final Set<ReplicationListener> replicationListeners;
    private final CatalogStore fileStore;
    private final SubmissionFactory submissionFactory;
    private final ReplicationSource replicationSource;
    private final ProjectMappingService projectMappingService;
    private final ForwardedAddressParser remoteAddressDeterminer;
    private final Clock clock;
    /**
     * Keyed by "/" plus the adapter name, and matched against the request path by prefix in
     * findAdapter.
     */
    private final Map<String, PathAdapter> pathAdapters;
    private final Tracer tracer;
    private final EdgeNodeConfigHolder edgeConfigHolder;
    /**
     * Wraps the replication source once per read; the wrapper is handed to the store and is told
     * of each found and not-found outcome.
     */
    private final MissTracker evictedMissTracker;

    @Inject
    public CacheHandler(
        Ref<ControlSnapshot> controlRef,
        Set<CacheEventListener> eventListeners,
        CacheMetrics metrics,
        Set<ReplicationListener> replicationListeners,
        CatalogStore fileStore,
        SubmissionFactory submissionFactory,
        ReplicationSource replicationSource,
        ProjectMappingService projectMappingService,
        ForwardedAddressParser remoteAddressDeterminer,
        Set<PathAdapter> pathAdapters,
        Clock clock,
        Tracer tracer,
        EdgeNodeConfigHolder edgeConfigHolder,
        MissTracker evictedMissTracker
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
        // Collectors.toConcurrentMap without a merge function throws IllegalStateException when
        // two adapters share a name, so construction fails on duplicates.
        this.pathAdapters = pathAdapters.stream()
            .collect(Collectors.toConcurrentMap(adapter -> "/" + adapter.name(), adapter -> adapter));
        this.tracer = tracer;
        this.edgeConfigHolder = edgeConfigHolder;
        this.evictedMissTracker = evictedMissTracker;
    }

    @Get
    @Paths({
        @Path("/cache-maven/{*path}"),
        @Path("/cache/{*path}")}
    )
    public HttpResponse read(
        @Header @Nullable String xProjectId,
        @Param("path") String path,
        ServiceRequestContext requestContext
    ) {
        // Reads pass no content length; only the write branch of dispatch uses it.
        return dispatch(requestContext, Action.READ, path, null, xProjectId);
    }

    private HttpResponse handleRead(ServiceRequestContext requestContext, StoreKey pathStoreKey, @MaybeNull String projectId) {
        return Tracing.traceWithErrorHandler(tracer, "BuildToolInterfaceHandlersV2.handleRead", (span, onFail) -> {
            StoreKey requestKey = pathStoreKey;
            // An absent or blank project id leaves the key unscoped. A non-blank id unknown to the
            // mapping service ends the read with 404 before any store lookup.
            if (StringUtils.isNotBlank(projectId)) {
                Optional<Integer> projectIdOrEmpty = projectMappingService.findId(projectId);
                if (projectIdOrEmpty.isEmpty()) {
                    // Bail out early
                    onFail.accept(null);
                    return statusResponse(HttpStatus.NOT_FOUND);
                }
                requestKey = requestKey.withProjectId(projectIdOrEmpty.get());
            }
            if (log.isDebugEnabled()) {
                log.debug("Cache READ [key= {}, projectId={}]", requestKey, projectId);
            }
            String remoteAddress = resolveRemoteAddress(requestContext);
            CompletableFuture<HttpResponse> responseFuture = new CompletableFuture<>();
            // Registered before loading starts, so the span ends however the future is completed,
            // including by the catch below.
            Tracing.endWhenDone(responseFuture, span);
            try {
                // loadCached only starts asynchronous work. Exceptions it throws synchronously are
                // caught here and fail the response future instead of escaping the tracing lambda.
                loadCached(requestKey, remoteAddress, requestContext, responseFuture, span);
            } catch (Exception e) {
                responseFuture.completeExceptionally(e);
            }
            return HttpResponse.of(responseFuture);
        });
    }

    @Put
    @Paths({
        @Path("/cache-maven/{*path}"),
        @Path("/cache/{*path}")}
    )
    public HttpResponse write(
        @Header("Content-length") @Nullable Long contentLength,
        @Header @Nullable String xProjectId,
        @Param("path") String path,
        ServiceRequestContext requestContext
    ) {
        return dispatch(requestContext, Action.WRITE, path, contentLength, xProjectId);
    }

    private HttpResponse dispatch(ServiceRequestContext requestContext, Action action, String path, @MaybeNull Long contentLength, @MaybeNull String projectId) {
        // The adapter check comes first, so a request under an unknown prefix gets 400 whatever
        // the control state.
        Optional<PathAdapter> pathAdapter = findAdapter(requestContext);
        if (pathAdapter.isEmpty()) {
            log.debug("No adapter to serve the request on path {}", requestContext.path());
            return statusResponse(HttpStatus.BAD_REQUEST);
        }
        // These fields reach the request log before the control-state check, so refused requests
        // are still logged with adapter, path and method.
        RequestLog.put("adapter", pathAdapter.orElseThrow().name());
        RequestLog.put("requestPath", requestContext.path());
        RequestLog.put("requestMethod", requestContext.method().name());
        traceId(requestContext).ifPresent(traceId -> RequestLog.put("amazonTraceId", traceId));
        // A present status means the current state refuses this action; the key is then never
        // parsed.
        Optional<HttpResponse> actionResponse = actionResponse(action);
        if (actionResponse.isPresent()) {
            return actionResponse.get();
        }

        // The adapter decides whether the key is valid. An empty result gives 400 for both reads
        // and writes.
        Optional<StoreKey> storeKey = lookupKey(path, pathAdapter.orElseThrow());
        if (storeKey.isEmpty()) {
            log.debug("Invalid cache key rejected");
            return statusResponse(HttpStatus.BAD_REQUEST);
        }
        return switch (action) {
            case READ -> handleRead(requestContext, storeKey.orElseThrow(), projectId);
            case WRITE -> handleWrite(requestContext, storeKey.orElseThrow(), contentLength, projectId);
        };
    }

    private Optional<HttpResponse> actionResponse(Action action) {
        // The Ratpack status code becomes the Armeria status with the same number; for example, a
        // code of 503 yields a headers-only 503 response carrying the size header if one is
        // configured.
        return resolveStatus(action).map(status -> statusResponse(HttpStatus.valueOf(status.getCode())));
    }

    /**
     * Returns status or empty Optional in case if action can be done.
     */
    private Optional<Status> resolveStatus(Action action) {
        // Each of the three control states has its own read and write status in AccessStatus, and
        // an empty one lets the action through.
        return switch (controlRef.get().state()) {
            case ENABLED -> action == Action.READ ? AccessStatus.ENABLED.readStatus : AccessStatus.ENABLED.writeStatus;
            case DISABLED -> action == Action.READ ? AccessStatus.DISABLED.readStatus : AccessStatus.DISABLED.writeStatus;
            case INSUFFICIENT_SPACE -> action == Action.READ ? AccessStatus.INSUFFICIENT_SPACE.readStatus : AccessStatus.INSUFFICIENT_SPACE.writeStatus;
        };
    }

    private HttpResponse handleWrite(ServiceRequestContext requestContext, StoreKey pathStoreKey, @MaybeNull Long contentLength, @MaybeNull String projectId) {
        // When the request marks the write as trusted, the entry is stored under the trusted
        // variant of the key.
        boolean isolateClassifications = CacheIsolationAttributes.marksTrusted(requestContext);
        StoreKey storeKey = isolateClassifications
            ? pathStoreKey.trusted()
            : pathStoreKey;
        // The classification is reported only when isolation attributes exist on the request; it
        // then tells whether the key used is trusted.
        var appliedClassification = CacheIsolationAttributes.find(requestContext).isPresent()
            ? Optional.of(storeKey.isTrusted())
            : Optional.<Boolean>empty();
        // Set on the context before validation, so the 411 and 413 replies below carry the same
        // classification as a stored write.
        TrustClassification.setClassification(requestContext, appliedClassification);
        return Tracing.traceWithErrorHandler(tracer, "BuildToolInterfaceHandlersV2.handleWrite", (span, onFail) -> {
            // Without a usable Content-Length the body cannot be checked against the limit, so the
            // write is refused with 411 before any body is read.
            if (contentLength == null || contentLength < 0) {
                onFail.accept(null);
                return buildResponse(HttpStatus.LENGTH_REQUIRED, appliedClassification);
            } else {
                final String remoteAddress = resolveRemoteAddress(requestContext);
                // With a max entry size of 1000 bytes, a length of 1001 gives 413. With no max
                // entry size configured, no length is too large.
                if (exceedsLimit(contentLength)) {
                    // The last argument tells listeners whether the length still fits the overall
                    // size limit, which is Long.MAX_VALUE when unset.
                    eventListeners.forEach(l -> l.onTooLarge(storeKey, remoteAddress, contentLength, contentLength <= getSizeLimit()));
                    onFail.accept(null);
                    return buildResponse(HttpStatus.REQUEST_ENTITY_TOO_LARGE, appliedClassification);
                } else {
                    var responseFuture = writeEntry(requestContext.request(), storeKey, contentLength, remoteAddress, projectId, appliedClassification).toCompletableFuture();
                    // Hands the failure, or null on success, to the tracing error handler once the
                    // store finishes.
                    responseFuture.whenComplete((response, throwable) -> onFail.accept(throwable));
                    return HttpResponse.of(responseFuture);
                }
            }
        });
    }

    private static Optional<StoreKey> lookupKey(String path, PathAdapter adapter) {
        return adapter.toStoreKey(path);
    }

    private Optional<PathAdapter> findAdapter(ServiceRequestContext requestContext) {
        // A plain prefix match that returns the first adapter found in the concurrent map's
        // iteration order, which is not defined.
        return pathAdapters.entrySet().stream()
            .filter(adapterEntry -> requestContext.path().startsWith(adapterEntry.getKey()))
            .findFirst()
            .map(Map.Entry::getValue);
    }

    private void loadCached(StoreKey storeKey, String remoteAddress, ServiceRequestContext ctx, CompletableFuture<HttpResponse> responseFuture, Span span) {
        // Any trusted flag on the incoming key is cleared, so each route below picks the variant
        // itself.
        var strippedStoreKey = storeKey.withTrusted(false);

        var missTrackingReplicationSource = evictedMissTracker.wrap(replicationSource);

        // There are three routes. Active edge config reads only the untrusted key, and requests
        // requiring trust read only the trusted key. All others try the trusted key and then the
        // untrusted one.
        boolean enriched = edgeConfigHolder.isConfigActive();
        if (enriched) {
            loadDirect(strippedStoreKey, missTrackingReplicationSource, remoteAddress, ctx, responseFuture, span);
        } else if (CacheIsolationAttributes.requiresTrusted(ctx)) {
            loadCopied(strippedStoreKey, missTrackingReplicationSource, remoteAddress, ctx, responseFuture, span);
        } else {
            loadFallback(strippedStoreKey, missTrackingReplicationSource, remoteAddress, ctx, responseFuture, span);
        }
    }

    private void loadCopied(StoreKey storeKey, MissTracker.TrackingLookup missTrackingReplicationSource, String remoteAddress, ServiceRequestContext ctx, CompletableFuture<HttpResponse> responseFuture, Span span) {
        // Only the trusted variant is looked up, and a miss goes straight to 404.
        var copiedStoreKey = storeKey.trusted();
        loadAndServe(copiedStoreKey, missTrackingReplicationSource, remoteAddress, ctx, responseFuture, span,
            missHandler(copiedStoreKey, missTrackingReplicationSource, remoteAddress, responseFuture));
    }

    private void loadDirect(StoreKey storeKey, MissTracker.TrackingLookup missTrackingReplicationSource, String remoteAddress, ServiceRequestContext ctx, CompletableFuture<HttpResponse> responseFuture, Span span) {
        loadAndServe(storeKey, missTrackingReplicationSource, remoteAddress, ctx, responseFuture, span,
            missHandler(storeKey, missTrackingReplicationSource, remoteAddress, responseFuture));
    }

    private void loadFallback(StoreKey storeKey, MissTracker.TrackingLookup missTrackingReplicationSource, String remoteAddress, ServiceRequestContext ctx, CompletableFuture<HttpResponse> responseFuture, Span span) {
        // The first miss runs loadDirect instead of missHandler, so the miss is recorded and 404
        // sent only after the untrusted key also misses.
        var copiedStoreKey = storeKey.trusted();
        // on a miss of the trusted key, retry with the key as given
        loadAndServe(copiedStoreKey, missTrackingReplicationSource, remoteAddress, ctx, responseFuture, span,
            () -> loadDirect(storeKey, missTrackingReplicationSource, remoteAddress, ctx, responseFuture, span));
    }

    /**
     * Records the miss with the tracking wrapper, the listeners and the metrics, then completes
     * the response with 404.
     */
    private Runnable missHandler(StoreKey storeKey, MissTracker.TrackingLookup missTrackingReplicationSource, String remoteAddress, CompletableFuture<HttpResponse> responseFuture) {
        return () -> {
            missTrackingReplicationSource.recordNotFound();
            eventListeners.forEach(l -> l.onMiss(storeKey, remoteAddress, CacheFamily2.BUILD_CACHE));
            metrics.recordMiss();
            responseFuture.complete(statusResponse(HttpStatus.NOT_FOUND));
        };
    }

    private void loadAndServe(StoreKey storeKey, MissTracker.TrackingLookup missTrackingReplicationSource, String remoteAddress, ServiceRequestContext ctx, CompletableFuture<HttpResponse> responseFuture, Span span, Runnable onMiss) {
        // Store errors fail the response future. The empty then() subscribes to the lazy Ratpack
        // promise, and without it the load would never run.
        fileStore.load(storeKey, entryHandler(missTrackingReplicationSource, remoteAddress, ctx, responseFuture, span, onMiss), missTrackingReplicationSource)
            .onError(responseFuture::completeExceptionally)
            .then(ignore -> {
            });
    }

    private EntryReader<Void> entryHandler(MissTracker.TrackingLookup missTrackingReplicationSource, String remoteAddress, ServiceRequestContext ctx, CompletableFuture<HttpResponse> responseFuture, Span span, Runnable onMiss) {
        HttpRequest request = ctx.request();
        return result -> Promise.async(upstream -> {
            // The promise returned to the store resolves only when the response future completes,
            // whether with a response or an exception.
            responseFuture.whenComplete((response, throwable) -> upstream.success(null));
            if (result.found()) {
                StoreEntry entry = result.entry();
                // The entry's own key is recorded rather than the request key, so the tracker sees
                // whichever variant was actually found.
                missTrackingReplicationSource.recordFound(entry.key());
                span.setAttribute("cache.entry.size", entry.size());
                Consumer<ResponseHeaders> recordHitIfServed = resp -> {
                    // Hits are counted only when the response headers carry a 2xx status.
                    if (resp.status().isSuccess()) {
                        eventListeners.forEach(listener -> listener.onHit(entry.key(), entry.size(), remoteAddress, CacheFamily2.BUILD_CACHE, entry.metadata().entryType));
                        metrics.recordHit();
                    }
                };

                // Present only when isolation attributes are on the request, and then true when
                // the served entry sits under a trusted key.
                var appliedClassification = CacheIsolationAttributes.find(ctx)
                    .map(__ -> entry.key().isTrusted());
                // A local file is served through FileResponses; otherwise the entry's content
                // stream is sent.
                entry.file().ifPresentOrElse(
                    file -> serveFile(request, responseFuture, file, recordHitIfServed, appliedClassification),
                    () -> serveStream(responseFuture, entry, recordHitIfServed, appliedClassification));
            } else {
                onMiss.run();
            }
        });
    }

    private void serveFile(HttpRequest request, CompletableFuture<HttpResponse> responseFuture, java.nio.file.Path file, Consumer<ResponseHeaders> recordHitIfServed, Optional<Boolean> applied) {
        // The classification header is added only to 2xx headers; other statuses carry the size
        // header alone.
        responseFuture.complete(FileResponses.serve(file, ServiceRequestContext.of(request))
            .mapHeaders(headers -> buildHeaders(headers.toBuilder(), headers.status().isSuccess() ? applied : Optional.empty()))
            .peekHeaders(recordHitIfServed)
        );
    }

    private void serveStream(CompletableFuture<HttpResponse> responseFuture, StoreEntry entry, Consumer<ResponseHeaders> recordHitIfServed, Optional<Boolean> applied) {
        // Each content chunk is wrapped as HttpData, and the stream is bound to the current
        // Ratpack execution.
        TransformablePublisher<HttpData> dataPublisher = Streams.transformable(entry.content())
            .map(HttpData::wrap)
            .bindExec();

        // delimit suspends the execution. The response is completed at once with 200 headers, and
        // the body is read only when Armeria subscribes, which resumes the execution and
        // subscribes the bound publisher. Errors are rethrown by throwException.
        DefaultExecution.require().delimit(ratpack.func.Action.throwException(), upstream -> {
            // deferred loading of the stream
            responseFuture.complete(
                HttpResponse.of(
                    buildHeaders(ResponseHeaders.builder(HttpStatus.OK), applied),
                    new Publisher<HttpData>() {
                        @Override
                        public void subscribe(Subscriber<? super HttpData> s) {
                            upstream.resume(() -> dataPublisher.subscribe(s));
                        }
                    }
                ).peekHeaders(recordHitIfServed)
            );
        });
    }

    /**
     * Stores the request body in the file store under the given key,
     * mapped to the project if a project id is given.
     *
     * @param request The request whose body is stored
     * @return A promise of the response to send
     */
    private Promise<HttpResponse> writeEntry(HttpRequest request, StoreKey storeKey, long contentLength, String remoteAddress, @MaybeNull String projectId, Optional<Boolean> appliedClassification) {
        if (log.isDebugEnabled()) {
            log.debug("Cache WRITE [key= {}, projectId={}]", storeKey, projectId);
        }
        // A blank project id leaves the key as given; otherwise the resolved numeric id is applied
        // to the key.
        return resolveProjectId(projectId)
            .map(pid -> pid.map(storeKey::withProjectId).orElse(storeKey))
            .flatMap(mappedKey -> {
                // The request's HttpData chunks are taken as ByteBufs, wrapped in BufferPublisher
                // and bound to the execution before the store consumes them.
                TransformablePublisher<ByteBuf> publisher = Streams.bindExec(new BufferPublisher(
                    Streams.map(request, it -> ((HttpData) it).byteBuf())
                ));
                // The metadata timestamp is taken from the injected clock when the submission is
                // built.
                var submission = submissionFactory.create(
                    mappedKey,
                    publisher,
                    new EntryMetadata(clock.instant()),
                    contentLength
                );
                return fileStore.store(submission)
                    .map(result -> {
                        switch (result) {
                            case WriteResult.Stored stored -> {
                                eventListeners.forEach(listener -> listener.onStore(mappedKey, stored.entry().size(), remoteAddress, false));
                                replicationListeners.forEach(l -> l.onStored(stored.entry()));

                                // Entries are queued for replication here only when edge config is
                                // absent or disabled, while onStored is sent in every stored case.
                                if (edgeConfigHolder.isConfigAbsentOrDisabled()) {
                                    replicationListeners.forEach(l -> l.enqueue(stored.entry(), null));
                                }
                            }
                            case WriteResult.Rejected rejected ->
                                eventListeners.forEach(listener -> listener.onRejected(mappedKey, remoteAddress));
                            default -> {
                            }
                        }
                        // Every result answers 200 with the applied classification, including
                        // Rejected and any other outcome.
                        return buildResponse(HttpStatus.OK, appliedClassification);
                    });
            });
    }

    private Promise<Optional<Integer>> resolveProjectId(@MaybeNull String projectId) {
        // Null, empty and whitespace-only ids all count as blank and resolve to an empty Optional.
        if (StringUtils.isBlank(projectId)) {
            return Promises.emptyOptional();
        } else {
            // The mapping request pairs the given id with any id already mapped for it, or null
            // when none is known.
            var desired = ProjectIdMapper.of(projectId, lookupProjectId(projectId));
            return projectMappingService.resolve(desired).map(Optional::of);
        }
    }

    private @MaybeNull Integer lookupProjectId(String projectId) {
        // Null when the id is unknown or has no mapping.
        return projectMappingService.findId(projectId)
            .flatMap(projectMappingService::findMapping)
            .map(ProjectIdMapper::id)
            .orElse(null);
    }

    private Optional<Long> getMaxEntrySize() {
        // Empty when the snapshot sets no max entry size; writes are then unlimited and the size
        // header is left out.
        return controlRef.get().maxEntrySize().map(StorageSize::getBytes);
    }

    private Long getSizeLimit() {
        // Used only to tell listeners whether an oversized write would still fit the overall
        // limit.
        return controlRef.get().sizeLimit().map(StorageSize::getBytes).orElse(Long.MAX_VALUE);
    }

    private ResponseHeaders buildHeaders(ResponseHeadersBuilder builder, Optional<Boolean> appliedClassification) {
        // Every response built here advertises the max entry size in bytes when one is set.
        getMaxEntrySize().ifPresent(l -> builder.add(CacheHeaders.SIZE_HEADER, String.valueOf(l)));
        TrustClassification.addClassificationHeader(builder, appliedClassification);
        return builder.build();
    }

    private boolean exceedsLimit(long contentLength) {
        return !withinLimit(contentLength);
    }

    private boolean withinLimit(long contentLength) {
        return getMaxEntrySize().map(limit -> contentLength <= limit).orElse(true);
    }

    private HttpResponse statusResponse(HttpStatus status) {
        return buildResponse(status, Optional.empty());
    }

    private HttpResponse buildResponse(HttpStatus status, Optional<Boolean> appliedClassification) {
        return HttpResponse.of(buildHeaders(ResponseHeaders.builder(status), appliedClassification));
    }

    private String resolveRemoteAddress(ServiceRequestContext ctx) {
        // The socket peer address, used whenever the header route yields nothing.
        String requestAddr = ctx.remoteAddress().getAddress().getHostAddress();
        String clientAddr = Optional.ofNullable(ctx.request().headers().get(ClientAddressHeaders.CLIENT_ADDRESS))
            .map(Strings::emptyToNull)
            .orElse(requestAddr);
        // If parsing yields nothing, the socket address is returned.
        return remoteAddressDeterminer.parse(clientAddr).orElse(requestAddr);
    }

    private static Optional<String> traceId(ServiceRequestContext ctx) {
        // An absent header gives an empty Optional, so dispatch logs no trace id.
        return Optional.ofNullable(ctx.request().headers().get(AmazonHeaders.TRACE_ID_HEADER));
    }

    /**
     * Selects both the control-state status and the handler that dispatch calls.
     */
    enum Action {
        READ,
        WRITE
    }
}
