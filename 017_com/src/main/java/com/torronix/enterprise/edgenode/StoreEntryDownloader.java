/*
 * Fetches a store entry for the cache loader. download resolves the key's project mapping, sends a
 * request with project, trust, node and session headers, and passes the response to fetchFrom.
 * fetchFrom waits for the response headers and publishes a fetch event for the source. An error
 * status drains the body and yields either empty or a refusal error. A redirect with a Location is
 * followed to the object store, keeping the entry metadata read from the first response. Any other
 * response becomes a Content that streams the body with its metadata. Download size is recorded
 * only when the response states a length.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.linecorp.armeria.common.ByteBufAccessMode;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.SplitHttpResponse;
import com.linecorp.armeria.common.stream.ByteStreamMessage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;

import java.net.URI;
import java.time.Instant;
import java.util.Optional;

import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.exec.Result;
import ratpack.stream.TransformablePublisher;

@Singleton
public class StoreEntryDownloader implements EntryDownloadPort {
    private static final Logger LOG = LoggerFactory.getLogger(StoreEntryDownloader.class);

    private final ProjectMappingService projectMappingService;
    private final EdgeNodeIdentityLoader edgeNodeIdentityProvider;
    private final EdgeNodeSessionState edgeSessionProvider;
    private final FileStoreHttpClient fileStoreHttpClient;
    private final ReplicationMetrics replicationMetrics;
    private final EdgeNodeConfig edgeNodeConfig;
    private final EventDispatcher appEventDispatcher;
    private final ByteBufAllocator byteBufAllocator;

    @Inject
    public StoreEntryDownloader(ProjectMappingService projectMappingService,
                                EdgeNodeIdentityLoader edgeNodeIdentityProvider,
                                EdgeNodeSessionState edgeSessionProvider,
                                FileStoreHttpClient fileStoreHttpClient,
                                ReplicationMetrics replicationMetrics,
                                EdgeNodeConfig edgeNodeConfig,
                                EventDispatcher appEventDispatcher,
                                ByteBufAllocator byteBufAllocator) {
        this.projectMappingService = projectMappingService;
        this.edgeNodeIdentityProvider = edgeNodeIdentityProvider;
        this.edgeSessionProvider = edgeSessionProvider;
        this.fileStoreHttpClient = fileStoreHttpClient;
        this.replicationMetrics = replicationMetrics;
        this.edgeNodeConfig = edgeNodeConfig;
        this.appEventDispatcher = appEventDispatcher;
        this.byteBufAllocator = byteBufAllocator;
    }

    @Override
    public Promise<Optional<CacheLoader.Loaded<EntryDownloadPort.Metadata>>> download(StoreKey storeKey) {
        var projectMapping = storeKey.getProjectReference().flatMap(projectMappingService::find);
        // Project-scoped keys must resolve to a project mapping and unscoped keys must not; any
        // other combination fails the check before a request is sent.
        Checks.check(
            (storeKey.isProjectScoped() && projectMapping.isPresent()) || (!storeKey.isProjectScoped() && projectMapping.isEmpty()),
            () -> "Expected Project for key '%s' with project reference %s.".formatted(storeKey.getKey(), storeKey.getProjectReference().get())
        );

        // A missing project mapping or session token is sent as an empty header value rather than
        // leaving the header out.
        var httpResponse = fileStoreHttpClient.fetch(storeKey, requestHeaders -> requestHeaders
            .add(HeaderNames.PROJECT_ID, projectMapping.map(ProjectMapping::getId).orElse(""))
            .add("X-Internal-Trust-Class", TrustClassHeaders.format(storeKey.isTrusted()))
            .add("X-Edge-Node-Key", edgeNodeIdentityProvider.getId())
            .add("X-Edge-Node-Session-Token", edgeSessionProvider.currentSessionToken().orElse(""))
        );
        // NONE is never read for a Develocity fetch, because fetchFrom takes the entry headers
        // from that response itself.
        return fetchFrom(httpResponse, storeKey, Source.DEVELOCITY, EntryHeaders.NONE);
    }

    enum Source {DEVELOCITY, OBJECT_STORE}

    /**
     * Entry metadata taken from the first response and carried through a redirect, since the
     * object-store response is not read for these headers.
     */
    record EntryHeaders(@Nullable String entryType, boolean trusted, @Nullable Instant createdAt, @Nullable EntryIdentity identity) {
        static final EntryHeaders NONE = new EntryHeaders(null, false, null, null);

        static EntryHeaders fromHeaders(ResponseHeaders headers) {
            // The entry type is normalized first because the identity header is parsed with it.
            var entryType = EntryTypes.normalize(headers.get("X-Entry-Type"));
            return new EntryHeaders(
                entryType,
                TrustClassHeaders.parse(headers.get("X-Internal-Trust-Class")),
                EntryTimestamps.parseCreatedAtHeader(headers.get("X-Entry-Created-At")),
                EntryIdentityHeaders.parseIfEntryType(headers.get("X-Entry-Identity"), entryType).orElse(null));
        }
    }

    private Promise<Optional<CacheLoader.Loaded<EntryDownloadPort.Metadata>>> fetchFrom(HttpResponse httpResponse, StoreKey storeKey, Source source,
                                                                                         EntryHeaders inherited) {
        // Splitting lets the status be inspected before deciding whether the body is streamed to
        // the caller or only drained.
        SplitHttpResponse splitHttpResponse = httpResponse.split();
        // The wiretap sees the raw header result, including a failed request, so a connectivity
        // event is published before the branching below.
        return Promise.toPromise(splitHttpResponse.headers())
            .wiretap(headersResult -> recordFetchResult(headersResult, source))
            .flatMap(headers -> {
                ByteStreamMessage body = splitHttpResponse.body();
                var entryHeaders = source == Source.DEVELOCITY ? EntryHeaders.fromHeaders(headers) : inherited;
                String entryType = entryHeaders.entryType();
                if (headers.status().isError()) {
                    LOG.debug("Error downloading entry [{}]: {}", storeKey.getDisplayName(), headers.status());
                    // Refusal headers are parsed only from Develocity responses; an object-store
                    // error never yields a refusal.
                    Optional<Refusal> refusal = source == Source.DEVELOCITY ? RefusalHeaders.parseRefusal(headers) : Optional.empty();
                    // The error body is read and discarded before the result is produced, so the
                    // response stream is fully consumed; without a refusal the result is an empty
                    // Optional.
                    return Promise.toPromise(body.subscribe()).flatMap(__ ->
                        refusal.isPresent() ? Promise.error(new RefusalException(refusal.get())) : OptionalPromises.emptyPromise());
                } else if (headers.status().isRedirection()) {
                    String location = headers.get("Location");
                    // A redirect that carries no Location falls through to the content path below.
                    if (location != null) {
                        // The redirect target is fetched as the object-store source and inherits
                        // this response's entry headers; the recursion would also follow any
                        // further redirect it returns.
                        return Promise.toPromise(body.subscribe()).flatMap(__ -> fetchFrom(fileStoreHttpClient.fetch(URI.create(location)), storeKey, Source.OBJECT_STORE, entryHeaders));
                    }
                }
                return Promise.sync(() -> {
                    // A negative content length means the response stated none, so no size is
                    // recorded.
                    if (headers.contentLength() >= 0) {
                        replicationMetrics.recordDownloadSize(headers.contentLength(), entryType);
                    }
                    return toOptionalContent(headers, body, entryHeaders);
                });
            });
    }

    /**
     * Maps each fetch outcome to a success or failure event for its source; a status that is
     * neither acceptable nor an error, such as a 302 redirect, publishes nothing, and the
     * object-store response that follows publishes its own event. then() is needed because a
     * Ratpack promise does nothing until it is subscribed.
     */
    private void recordFetchResult(Result<ResponseHeaders> headersResult, Source source) {
        switch(source) {
            case DEVELOCITY -> {
                if (headersResult.isSuccess()) {
                    ResponseHeaders value = headersResult.getValue();
                    if (isAcceptable(value.status())) {
                        appEventDispatcher.publish(DevelocityFetchSucceeded.INSTANCE).then();
                    } else if (value.status().isError()) {
                        appEventDispatcher.publish(DevelocityFetchFailed.INSTANCE).then();
                    }
                } else if (headersResult.isError()) {
                    appEventDispatcher.publish(DevelocityFetchFailed.INSTANCE).then();
                }
            }
            case OBJECT_STORE -> {
                if (headersResult.isSuccess()) {
                    ResponseHeaders value = headersResult.getValue();
                    if (isAcceptable(value.status())) {
                        appEventDispatcher.publish(ObjectStoreFetchSucceeded.INSTANCE).then();
                    } else if (value.status().isError()) {
                        appEventDispatcher.publish(ObjectStoreFetchFailed.INSTANCE).then();
                    }
                } else if (headersResult.isError()) {
                    appEventDispatcher.publish(ObjectStoreFetchFailed.INSTANCE).then();
                }
            }
        }
    }

    private static boolean isAcceptable(HttpStatus httpStatus) {
        // NOT_FOUND counts as a healthy answer of the source
        return httpStatus.isSuccess() || httpStatus.equals(HttpStatus.NOT_FOUND);
    }

    /**
     * Always returns a present Optional; the project id header may be absent, in which case it
     * stays null in the metadata.
     */
    private Optional<CacheLoader.Loaded<EntryDownloadPort.Metadata>> toOptionalContent(ResponseHeaders headers, ByteStreamMessage body, EntryHeaders entryHeaders) {
        long contentLength = headers.contentLength();
        Integer projectId = headers.getInt("X-Internal-Project-Id");

        // Each buffer is taken for I/O and touched with this downloader as a hint for Netty leak
        // detection before StreamDrain wraps the stream.
        TransformablePublisher<ByteBuf> bodyPublisher = StreamDrain.drain(
            body.map(h -> h.byteBuf(ByteBufAccessMode.FOR_IO).touch(this)),
            edgeNodeConfig.getHttpClientConfig(),
            byteBufAllocator);

        return Optional.of(new Content(bodyPublisher,
            new EntryDownloadPort.Metadata(EdgeNode.nodeKey(), projectId, entryHeaders.entryType(),
                entryHeaders.trusted(), entryHeaders.createdAt(), entryHeaders.identity()),
            contentLength));
    }

    /**
     * Cache-loader view of a download; contentLength is passed on unchanged, so it can be negative
     * when the response stated no length.
     */
    record Content(TransformablePublisher<ByteBuf> publisher, EntryDownloadPort.Metadata metadata, long contentLength)
            implements CacheLoader.Loaded
    {
        @Override
        public Publisher<? extends ByteBuf> body() {
            return publisher;
        }

        @Override
        public long contentLength() {
            return contentLength;
        }

        @Override
        public Object metadataObject() {
            return this.metadata();
        }
    }
}
