/*
 * Loads cache entries this node lacks from a peer node. A lookup returns empty at once when the
 * app context is disabled or there is no edge-to-edge session key. Otherwise it sends GET to the
 * peer's download endpoint with the project, trust, node key and session headers plus trace
 * context. The response is split into headers and body: headers drive hit or miss metrics and
 * replication success or failure events, and a successful body is wrapped with metadata read from
 * the response headers. The result is a LoadResult whose loader, when run, writes the entry into
 * the local store under the peer-reported matched key with trust narrowed.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.linecorp.armeria.client.WebClientRequestPreparation;
import com.linecorp.armeria.common.ByteBufAccessMode;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.SplitHttpResponse;
import com.linecorp.armeria.common.stream.ByteStreamMessage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.opentelemetry.api.GlobalOpenTelemetry;
import io.opentelemetry.api.trace.Tracer;
import io.opentelemetry.context.Context;
import io.opentelemetry.context.propagation.TextMapSetter;

import java.time.Clock;
import java.time.Instant;
import java.util.Optional;
import java.util.function.Supplier;

import org.reactivestreams.Publisher;

import ratpack.exec.Execution;
import ratpack.exec.Promise;
import ratpack.exec.Result;
import ratpack.stream.TransformablePublisher;

@Singleton
public class PeerEntryLoader implements ParentEntryLoader {

    private final EdgeNodeConfig config;
    private final AppContext appContext;
    private final ByteBufAllocator allocator;
    private final ContentWriter storeSubmissionFactory;
    private final ProjectIdResolver projectMappings;
    private final EdgeNodeWebClients webClientService;
    private final EdgeNodeIdentityLoader identityProvider;
    private final EdgeSessionState edgeSessionProvider;
    private final Clock clock;

    private final PeerMetrics peeringMetrics;
    private final EventDispatcher appEventDispatcher;
    private final Tracer tracer;
    /**
     * Builds a SessionKey from this node's id each time it is called; the value is stored in every
     * handle's metadata.
     */
    private final Supplier<SessionKey> sessionKeySupplier;

    /**
     * Lets OpenTelemetry propagation write trace context as headers on the outgoing peer request.
     */
    private static final TextMapSetter<WebClientRequestPreparation> headerSetter = (webClientRequestPreparation, s, s2) ->
        webClientRequestPreparation.header(s, s2);

    @Inject
    public PeerEntryLoader(
        EdgeNodeConfig edgeNodeConfig,
        AppContext appContext,
        ByteBufAllocator byteBufAllocator,
        ContentWriter storeSubmissionFactory,
        ProjectIdResolver projectMappingService,
        Clock clock,
        CacheFactory cacheFactory,
        EdgeNodeIdentityLoader identityProvider,
        EdgeNodeWebClients webClientService,
        EdgeSessionState edgeSessionProvider,
        EdgeNodeIdentityLoader edgeNodeIdentityProvider,
        PeerMetrics peeringMetrics,
        EventDispatcher appEventDispatcher,
        Tracer tracer
    ) {
        this.config = edgeNodeConfig;
        this.appContext = appContext;
        this.allocator = byteBufAllocator;
        this.storeSubmissionFactory = storeSubmissionFactory;
        this.projectMappings = projectMappingService;
        this.webClientService = webClientService;
        this.identityProvider = edgeNodeIdentityProvider;
        this.edgeSessionProvider = edgeSessionProvider;
        this.clock = clock;
        this.peeringMetrics = peeringMetrics;
        this.appEventDispatcher = appEventDispatcher;
        this.tracer = tracer;

        this.sessionKeySupplier = () -> SessionKey.of(identityProvider.getId());
    }

    @Override
    public Promise<LoadResult> lookup(StoreKey storeKey) {
        // Without an enabled app context or a session key, no network call is made and the caller
        // sees an empty result.
        if (!appContext.isEnabled() || edgeSessionProvider.getEdge2EdgeSessionKey().isEmpty()) {
            return Promise.value(LoadResult.empty());
        }

        PeerLogTags.tag(PeerLogTags.EntrySource.PEER);

        return Tracing.traceOperationFromSupplier(
            tracer,
            "EdgePeerEntryLoader.lookup",
            () -> loadEntry(storeKey)
        );
    }

    private Promise<LoadResult> loadEntry(StoreKey storeKey) {
        return Tracing
            .traceOperation(
                tracer, "EdgePeerEntryLoader.doLookup",
                span -> fetchResponse(storeKey)
                    .flatMap(response -> {
                        // Makes the lookup span current so that spans opened while reading the
                        // response nest under it.
                        try (var __ = span.makeCurrent()) {
                            return readResponse(response);
                        }
                    })
                    .map(
                        opt ->
                            opt
                                .map(handle ->
                                    LoadResult.ofLoader(Promise.sync(() -> Optional.of(toCacheEntry(storeKey, handle))))
                                )
                                .orElseGet(LoadResult::empty)
                    )
            );
    }

    private Promise<HttpResponse> fetchResponse(StoreKey storeKey) {
        return Tracing
            .traceWithCallback(
                tracer,
                "EdgePeerEntryLoader.invoke",
                (span, wiretap) ->
                    edgeSessionProvider
                        .getEdge2EdgeSessionKey()
                        .map(
                            sessionKey -> {
                                String projectKey = findProjectKey(storeKey);
                                return Promise.sync(
                                    Tracing.traceSupplier(
                                        span,
                                        () -> {
                                            WebClientRequestPreparation preparation = webClientService
                                                .peerClient()
                                                .prepare()
                                                .header(EdgeHeaders.PROJECT_ID_HEADER_NAME, projectKey != null ? projectKey : "")
                                                .header("X-Internal-Trust-Class", TrustHeaders.toHeaderValue(storeKey.isTrusted()))
                                                .header("X-Edge-Node-Key", identityProvider.getId())
                                                .header("X-Edge-Peer-Session-Key", sessionKey)
                                                .get("/edge/edge-api/download/" + storeKey.getFullKey());

                                            // Injected inside the traced supplier, so the
                                            // propagated context is the invoke span's.
                                            GlobalOpenTelemetry
                                                .getPropagators()
                                                .getTextMapPropagator()
                                                .inject(Context.current(), preparation, headerSetter);

                                            return preparation.execute();
                                        }
                                    )
                                );
                            }
                        )
                        .orElseGet(() -> Promise.value(HttpResponse.of(HttpStatus.NOT_FOUND)))
                        .wiretap(
                            result -> {
                                // A transport error ends the span at once; otherwise the span's
                                // callback waits until the response stream completes and gets its
                                // throwable, or null.
                                if (result.isError()) {
                                    wiretap.accept(result.getThrowable());
                                } else {
                                    result.getValue().whenComplete().handle((__, t) -> {
                                        wiretap.accept(t);
                                        return null;
                                    });
                                }
                            }
                        )
            );
    }

    /**
     * The peer's matched key replaces the requested one, and trust is the AND of both sides.
     * Example: a trusted request K answered with matched key M marked untrusted yields M
     * untrusted; an untrusted request never becomes trusted.
     */
    static StoreKey withMetadata(StoreKey storeKey, PeerEntryMetadata metadata) {
        StoreKey key = metadata.matchedKey != null ? metadata.matchedKey : storeKey;
        return key.withTrust(storeKey.isTrusted() && metadata.trusted());
    }

    private EntryHandle toCacheEntry(StoreKey storeKey, EntryContent.Chunk<PeerEntryMetadata> handle) {
        PeerEntryMetadata metadata = handle.getData();
        // When the peer sent no timestamp, the entry is stamped with the local clock's current
        // time.
        return storeSubmissionFactory.write(
            withMetadata(storeKey, metadata),
            handle.getBody(),
            new EntryMetadata(metadata.matchedTime == null ? clock.instant() : metadata.matchedTime, metadata.entryType),
            handle.getContentLength()
        );
    }

    @MaybeNull
    private String findProjectKey(StoreKey storeKey) {
        // Maps the key's internal project id back to its public id. The result is null when the
        // key has no project or the mapping is unknown, which leads to an empty project header.
        return storeKey
            .getProjectId()
            .flatMap(projectMappings::resolveInternalId)
            .map(ProjectIdentifier::getPublicId)
            .orElse(null);
    }

    private Promise<Optional<EntryContent.Chunk<PeerEntryMetadata>>> readResponse(HttpResponse response) {
        return Tracing.traceOperation(
            tracer,
            "EdgePeerEntryLoader.getResponse",
            span -> {
                // Splitting lets the status be checked before deciding whether to keep or discard
                // the body.
                SplitHttpResponse splitResponse = response.split();
                return Promise
                    .toPromise(splitResponse.headers())
                    .wiretap(this::recordOutcome)
                    .flatMap(headers -> {
                        try (var __ = span.makeCurrent()) {
                            ByteStreamMessage message = splitResponse.body();
                            if (!headers.status().isSuccess()) {
                                // Any non-2xx status counts as a miss, including 404 and a 401
                                // from the peer's auth check.
                                peeringMetrics.recordMiss(currentPeerTracking());
                                // The body is consumed and discarded before reporting empty, so
                                // the unread response is not left open.
                                return Promise.toPromise(message.subscribe()).flatMap(__1 -> PromiseUtils.emptyOptionalPromise());
                            }
                            // Counted as a hit once the headers are successful, before the body
                            // has been read.
                            peeringMetrics.recordHit(currentPeerTracking());
                            return Promise.sync(() -> toEntryHandle(headers, message));
                        }
                    });
            }
        );
    }

    private void recordOutcome(Result<ResponseHeaders> resHeaders) {
        if (resHeaders.isSuccess()) {
            ResponseHeaders value = resHeaders.getValue();
            // A 404 counts as a successful exchange with the peer
            boolean notFound = value.status().code() == 404;
            if (value.status().isSuccess() || notFound) {
                // Calling then() starts the dispatch; its outcome is not awaited.
                appEventDispatcher.dispatch(new PeerReplicationSucceededEvent()).then();
            } else if (value.status().isError()) {
                appEventDispatcher.dispatch(new PeerReplicationFailedEvent()).then();
            }
        } else if (resHeaders.isError()) {
            appEventDispatcher.dispatch(new PeerReplicationFailedEvent()).then();
        }
    }

    private Optional<EntryContent.Chunk<PeerEntryMetadata>> toEntryHandle(ResponseHeaders headers, ByteStreamMessage bodyMessage) {
        var contentLength = headers.contentLength();
        // Null when the peer sent no project id header.
        Integer projectId = headers.getInt("X-Internal-Project-Id");
        StoreKey matchedKey;
        Instant matchedTime;
        try {
            matchedKey = parseMatchedKey(headers);
            matchedTime = parseTimestamp(headers);
        } catch (RuntimeException e) {
            bodyMessage.abort(e);
            throw e;
        }
        String entryType = EntryTypes.normalizeValid(headers.get("X-Entry-Type"));
        boolean trusted = TrustHeaders.isTrusted(headers.get("X-Internal-Trust-Class"));
        // touch(this) records this loader as the buffer's last accessor in Netty leak reports.
        TransformablePublisher<ByteBuf> body = ByteBufUtils.buffer(
            bodyMessage.map(data -> data.byteBuf(ByteBufAccessMode.FOR_IO).touch(this)),
            config.getSecurityConfig(),
            allocator
        );
        PeerEntryMetadata metadata = new PeerEntryMetadata(sessionKeySupplier.get(), projectId, matchedKey, matchedTime, entryType, trusted);

        return Optional.of(new PeerEntryHandle(body, metadata, contentLength));
    }

    @MaybeNull
    private static Instant parseTimestamp(ResponseHeaders headers) {
        // Expects ISO-8601 as written by PeerDownloadService; absent means null, and malformed
        // input throws.
        return Optional.ofNullable(headers.get("X-Matched-Image-Key-Timestamp")).map(Instant::parse).orElse(null);
    }

    @MaybeNull
    private static StoreKey parseMatchedKey(ResponseHeaders headers) {
        return Optional.ofNullable(headers.get("X-Matched-Image-Key")).map(StoreKey::parse).orElse(null);
    }

    private static PeerStatus currentPeerTracking() {
        // Reads the peer status from the current Ratpack execution's registry; it is UNKNOWN
        // outside an execution or when none is registered.
        return Execution.currentOpt().flatMap(e -> e.maybeGet(PeerStatus.class)).orElse(PeerStatus.UNKNOWN);
    }

    /**
     * getBody and publisher return the same publisher; getData returns the metadata.
     */
    record PeerEntryHandle(TransformablePublisher<ByteBuf> publisher, PeerEntryMetadata metadata, long contentLength) implements EntryContent.Chunk<PeerEntryMetadata> {
        @Override
        public Publisher<? extends ByteBuf> getBody() {
            return publisher;
        }

        public TransformablePublisher<ByteBuf> publisher() {
            return publisher;
        }

        public PeerEntryMetadata metadata() {
            return metadata;
        }

        @Override
        public long getContentLength() {
            return contentLength;
        }

        @Override
        public PeerEntryMetadata getData() {
            return metadata();
        }
    }

    /**
     * Every nullable field is null when the peer omitted the matching header; trusted is false
     * unless the trust header says otherwise.
     */
    record PeerEntryMetadata(
        SessionKey session,
        @MaybeNull Integer projectId,
        @MaybeNull StoreKey matchedKey,
        @MaybeNull Instant matchedTime,
        @MaybeNull String entryType,
        boolean trusted
    ) {
        @MaybeNull
        public Integer projectId() {
            return projectId;
        }

        @MaybeNull
        public StoreKey matchedKey() {
            return matchedKey;
        }

        @MaybeNull
        public Instant matchedTime() {
            return matchedTime;
        }

        @MaybeNull
        public String entryType() {
            return entryType;
        }
    }
}
