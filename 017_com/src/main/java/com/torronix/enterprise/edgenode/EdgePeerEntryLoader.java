/*
 * Fetches cache entries from a peer node over HTTP when peering is enabled and a node-to-node
 * session key exists; otherwise a lookup returns an empty result at once. A lookup sends a GET to
 * the peer download route with project, trust, node-key and session headers plus trace context,
 * then splits the response into headers and body. A non-success status counts as a miss and gives
 * either an empty result or a refusal failure, while a success counts as a hit and becomes a
 * buffered entry with metadata parsed from the headers. The entry is written to the local store
 * only when the returned loader promise runs, and each response status also dispatches replication
 * success or failure events.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.enterprise.buildcachenode.ByteBufUtils;
import com.torronix.enterprise.buildcachenode.CacheNodeType;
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
public class EdgePeerEntryLoader implements ParentEntryLoader {

    /**
     * Lets the OpenTelemetry propagator write trace headers directly onto the outgoing request
     * builder.
     */
    private static final TextMapSetter<WebClientRequestPreparation> HEADER_SETTER = WebClientRequestPreparation::header;

    private final EdgeNodeConfig edgeNodeConfig;
    private final EdgeNodeSettings appContext;
    private final ByteBufAllocator byteBufAllocator;
    private final ContentWriter storeSubmissionFactory;
    private final ProjectIdResolver projectMappingService;
    private final EdgeNodeWebClients webClientService;
    private final EdgeNodeIdentityLoader edgeNodeIdentityProvider;
    private final EdgeNodeSessionState edgeSessionProvider;
    private final Clock clock;
    private final EdgePeerMetrics peeringMetrics;
    private final EventDispatcher appEventDispatcher;
    private final Tracer tracer;
    private final Supplier<CacheNodeType> edgeNodeSupplier;

    @Inject
    public EdgePeerEntryLoader(
        EdgeNodeConfig edgeNodeConfig,
        EdgeNodeSettings appContext,
        ByteBufAllocator byteBufAllocator,
        ContentWriter storeSubmissionFactory,
        ProjectIdResolver projectMappingService,
        Clock clock,
        CacheFactory cacheFactory,
        EdgeNodeIdentityLoader identityProvider,
        EdgeNodeWebClients webClientService,
        EdgeNodeSessionState edgeSessionProvider,
        EdgeNodeIdentityLoader edgeNodeIdentityProvider,
        EdgePeerMetrics peeringMetrics,
        EventDispatcher appEventDispatcher,
        Tracer tracer
    ) {
        this.edgeNodeConfig = edgeNodeConfig;
        this.appContext = appContext;
        this.byteBufAllocator = byteBufAllocator;
        this.storeSubmissionFactory = storeSubmissionFactory;
        this.projectMappingService = projectMappingService;
        this.webClientService = webClientService;
        this.edgeNodeIdentityProvider = edgeNodeIdentityProvider;
        this.edgeSessionProvider = edgeSessionProvider;
        this.clock = clock;
        this.peeringMetrics = peeringMetrics;
        this.appEventDispatcher = appEventDispatcher;
        this.tracer = tracer;
        // The lambda reads the id on each call, so the node recorded in peer metadata is taken
        // when each entry is built rather than fixed at construction.
        this.edgeNodeSupplier = () -> CacheNodeType.of(identityProvider.getId());
    }

    @Override
    public Promise<LoadResult> lookup(StoreKey storeKey) {
        // Both conditions are checked on every call; peering disabled or an empty session-key
        // optional means no peer request is made and the caller gets an empty result, not an
        // error.
        if (appContext.isUsePeering() && !edgeSessionProvider.getEdge2EdgeSessionKey().isEmpty()) {
            PeerLogTags.setEntrySource(PeerLogTags.FileStoreEntrySource.PEER);
            return Tracing.traceAsyncSupplier(tracer, "EdgePeerEntryLoader.lookup", () ->
                lookupEntry(storeKey)
            );
        } else {
            return Promise.value(LoadResult.empty());
        }
    }

    private Promise<LoadResult> lookupEntry(StoreKey storeKey) {
        return Tracing.traceAsync(tracer, "EdgePeerEntryLoader.doLookup", span -> {
            // The span is made current around getResponse so that spans started there nest under
            // this lookup.
            return invokeDownload(storeKey)
                .flatMap(response -> {
                    try (var ignored = span.makeCurrent()) {
                        return getResponse(response);
                    }
                }).map(optional -> optional
                    .map(responseSet ->
                        LoadResult.ofLoader(Promise.sync(() -> Optional.of(submit(storeKey, responseSet))))
                    ).orElseGet(LoadResult::empty)
                );
        });
    }

    private Promise<HttpResponse> invokeDownload(StoreKey storeKey) {
        return Tracing.traceWithErrorHandler(tracer, "EdgePeerEntryLoader.invoke", (span, errorHandler) -> {
            // If the session key is gone by now, a 404 response is used instead; getResponse
            // records it as a miss with an empty result, and recordPeerStatus reports it as a
            // replication success.
            return edgeSessionProvider.getEdge2EdgeSessionKey()
                .map(nodeSessionToken -> {
                    var projectKey = projectKey(storeKey);
                    return Promise.sync(
                        Tracing.wrapFactory(span, () -> {
                            // The project header is sent as an empty string when the key has no
                            // project or the project has no public id, and the full store key is
                            // appended to the route path.
                            var preparation = webClientService.peerClient().prepare()
                                .header(Headers2.PROJECT_ID_HEADER, projectKey != null ? projectKey : "")
                                .header("X-Internal-Trust-Class", TrustHeaders.toHeaderValue(storeKey.isTrusted()))
                                .header("X-Edge-Node-Key", edgeNodeIdentityProvider.getId())
                                .header("X-Edge-Peer-Session-Key", nodeSessionToken)
                                .get("/edge/edge-api/download/" + storeKey.getFullKey());
                            // Injects the current OpenTelemetry context into the request headers
                            // so the peer's handling can join this trace.
                            GlobalOpenTelemetry.getPropagators().getTextMapPropagator().inject(
                                    Context.current(),
                                    preparation,
                                    HEADER_SETTER
                            );
                            return preparation.execute();
                        })
                    );
                })
                .orElseGet(() -> Promise.value(HttpResponse.of(HttpStatus.NOT_FOUND))).wiretap(result -> {
                    // A failed request reports its error at once; a successful one reports only
                    // when the whole response, body included, completes, so an error while
                    // streaming is still passed to the handler, and a clean finish passes null.
                    if (result.isError()) {
                        errorHandler.accept(result.getThrowable());
                    } else {
                        result.getValue().whenComplete().handle((r, throwable) -> {
                            errorHandler.accept(throwable);
                            return null;
                        });
                    }
                });
        });
    }

    /**
     * Stores the entry under the key the peer matched when it sent one, and passes the
     * peer-declared length through unchanged.
     */
    private EntryHandle submit(StoreKey storeKey, EntryLoading.LoadResult<PeerEntryMetadata> handle) {
        PeerEntryMetadata metadata = handle.entry();
        return storeSubmissionFactory.write(resolveStoreKey(storeKey, metadata), handle.body(), toMetadata(metadata, clock.instant()), handle.length());
    }

    /**
     * For example, when the peer sent no timestamp header, the creation time becomes the injected
     * clock's current instant, so stored metadata always carries a creation time.
     */
    static EntryMetadata toMetadata(PeerEntryMetadata metadata, Instant now) {
        return new EntryMetadata(
            metadata.creationTime == null ? now : metadata.creationTime,
            metadata.entryType,
            metadata.identity
        );
    }

    /**
     * parseIfEntryType decides from the entry type whether the identity header applies; an empty
     * result becomes null.
     */
    static @Nullable EntryIdentity parseEntryIdentity(ResponseHeaders headers, @Nullable String entryType) {
        String headerValue = headers.get("X-Entry-Identity");
        return EntryIdentityHeaders.parseIfEntryType(headerValue, entryType).orElse(null);
    }

    /**
     * Maps the internal project id back to its public id for the peer; the result is null when the
     * key has no project or no project is found.
     */
    private @Nullable String projectKey(StoreKey storeKey) {
        return storeKey.getProjectId().flatMap(projectMappingService::findProjectByInternalId).map(ProjectIdentifier::getPublicId).orElse(null);
    }

    private Promise<Optional<EntryLoading.LoadResult<PeerEntryMetadata>>> getResponse(HttpResponse response) {
        return Tracing.traceAsync(tracer, "EdgePeerEntryLoader.getResponse", span -> {
            // Splitting separates the header future from the body stream, so the status is checked
            // before any body is read.
            SplitHttpResponse splitResponse = response.split();
            return Promise.toPromise(splitResponse.headers()).wiretap(this::recordPeerStatus).flatMap(headers -> {
                try (var ignored = span.makeCurrent()) {
                    ByteStreamMessage message = splitResponse.body();
                    // On a non-success status the body is still subscribed before the result is
                    // produced; a refusal header then turns the miss into a RefusalException, and
                    // otherwise the result is an empty optional.
                    if (!headers.status().isSuccess()) {
                        peeringMetrics.recordMiss(currentReason());
                        var refusalHeader = RefusalHeaders.parseRefusal(headers);
                        return Promise.toPromise(message.subscribe()).flatMap(v ->
                                refusalHeader.isPresent()
                                        ? Promise.error(new RefusalException(refusalHeader.get()))
                                        : PromiseUtils.emptyOptionalPromise()
                        );
                    }
                    peeringMetrics.recordHit(currentReason());
                    // Parse failures thrown inside toLoadResult surface as a failed promise.
                    return Promise.sync(() -> toLoadResult(headers, message));
                }
            });
        });
    }

    /**
     * Both 2xx and 404 dispatch a success event, other error statuses and failed header futures
     * dispatch a failure event, and statuses that are neither success nor error dispatch nothing;
     * each dispatch is started with then() and not awaited.
     */
    private void recordPeerStatus(Result<ResponseHeaders> resHeaders) {
        if (resHeaders.isSuccess()) {
            ResponseHeaders value = resHeaders.getValue();
            boolean notFound = value.status().code() == 404;
            if (value.status().isSuccess() || notFound) {
                 appEventDispatcher.dispatch(new PeerReplicationSucceededEvent()).then();
            } else if (value.status().isError()) {
                appEventDispatcher.dispatch(new PeerReplicationFailedEvent()).then();
            }
        } else if (resHeaders.isError()) {
            appEventDispatcher.dispatch(new PeerReplicationFailedEvent()).then();
        }
    }

    private Optional<EntryLoading.LoadResult<PeerEntryMetadata>> toLoadResult(ResponseHeaders headers, ByteStreamMessage bodyMessage) {
        // Armeria reports -1 when the peer sent no content-length, and that value is passed on as
        // the entry length.
        long contentLength = headers.contentLength();
        // getInt yields null when the header is missing or not numeric, leaving the entry without
        // a project id.
        Integer projectId = headers.getInt("X-Internal-Project-Id");
        StoreKey matchedKey;
        Instant creationTime;
        // If one of these two parses throws, for example on a timestamp that Instant.parse
        // rejects, the body is aborted before rethrowing so the unread stream is released.
        try {
            matchedKey = parseStoreKey(headers);
            creationTime = parseCreationTime(headers);
        } catch (RuntimeException e) {
            bodyMessage.abort(e);
            throw e;
        }
        String entryType = EntryTypes.normalizeValid(headers.get("X-Entry-Type"));
        EntryIdentity identity = parseEntryIdentity(headers, entryType);
        // This records only the peer's claim; resolveStoreKey later combines it with the local
        // key's trust.
        boolean trusted = TrustHeaders.isTrusted(headers.get("X-Internal-Trust-Class"));
        // Each chunk's buffer is taken for I/O and touched with this loader as a leak-tracking
        // hint, then wrapped by ByteBufUtils.buffered with the node's security config and
        // allocator.
        TransformablePublisher<ByteBuf> publisher = ByteBufUtils.buffered(
            bodyMessage.map(data -> data.byteBuf(ByteBufAccessMode.FOR_IO).touch(this)),
            edgeNodeConfig.getSecurityConfig(),
            byteBufAllocator
        );
        return Optional.of(new PeerEntryResponse(
            publisher,
            new PeerEntryMetadata(edgeNodeSupplier.get(), projectId, matchedKey, creationTime, entryType, trusted, identity),
            contentLength
        ));
    }

    /**
     * An absent header gives null; a malformed one makes Instant.parse throw
     * DateTimeParseException, which toLoadResult handles by aborting the body.
     */
    private static @Nullable Instant parseCreationTime(ResponseHeaders headers) {
        Optional<String> cacheKeyTimestampHeaderOpt = Optional.ofNullable(headers.get("X-Matched-Image-Key-Timestamp"));
        return cacheKeyTimestampHeaderOpt.map(Instant::parse).orElse(null);
    }

    /**
     * As with the timestamp, an absent header gives null, and a StoreKey.parse failure propagates
     * to toLoadResult.
     */
    private static @Nullable StoreKey parseStoreKey(ResponseHeaders headers) {
        Optional<String> storeKeyHeaderOpt = Optional.ofNullable(headers.get("X-Matched-Image-Key"));
        return storeKeyHeaderOpt.map(StoreKey::parse).orElse(null);
    }

    /**
     * Reads the reason attached to the current Ratpack execution; outside an execution, or when
     * none is registered, the metrics use UNKNOWN.
     */
    private static FallbackReason currentReason() {
        return Execution.currentOpt().flatMap(execution -> execution.maybeGet(FallbackReason.class)).orElse(FallbackReason.UNKNOWN);
    }

    /**
     * Exposes the buffered peer body, its metadata and the declared length, which may be -1, to
     * the store writer through the load-result interface.
     */
    record PeerEntryResponse(TransformablePublisher<ByteBuf> publisher,
                             PeerEntryMetadata metadata,
                             long length) implements EntryLoading.LoadResult<PeerEntryMetadata> {

        @Override
        public Publisher<? extends ByteBuf> body() {
            return publisher;
        }

        @Override
        public PeerEntryMetadata entry() {
            return metadata();
        }

        @Override
        public long length() {
            return length;
        }
    }

    /**
     * Metadata taken from the peer's response headers; every field except node and trusted can be
     * null when the peer omitted the header or it did not parse.
     */
    record PeerEntryMetadata(CacheNodeType node,
                             @Nullable Integer projectId,
                             @Nullable StoreKey storeKey,
                             @Nullable Instant creationTime,
                             @Nullable String entryType,
                             boolean trusted,
                             @Nullable EntryIdentity identity) {
    }

    /**
     * Trust needs both sides: an untrusted local key stays untrusted even when the peer claims
     * trust, and a trusted key becomes untrusted unless the peer confirms it; the peer's matched
     * key replaces the requested one when present.
     */
    static StoreKey resolveStoreKey(StoreKey storeKey, PeerEntryMetadata metadata) {
        StoreKey key = metadata.storeKey != null ? metadata.storeKey : storeKey;
        return key.withTrust(storeKey.isTrusted() && metadata.trusted());
    }

}
