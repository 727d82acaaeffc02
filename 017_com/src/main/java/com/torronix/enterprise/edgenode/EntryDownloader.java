/*
 * Downloads a cache entry over HTTP and turns the response into a streamed chunk with metadata.
 * load resolves the key's project, sends the download with project, trust class, node key and
 * session token headers, and passes the response to handleResponse. handleResponse waits for the
 * headers and reports their outcome to the event dispatcher. It then drains the body on error,
 * follows a redirect by calling itself, or builds the result. Entry type, trust class and creation
 * time are read from the first response and carried unchanged into a redirected download, where
 * the source becomes OBJECT_STORE. An error status gives an empty Optional; any other final
 * response gives a chunk whose body is a buffered publisher of the response bytes.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.enterprise.buildcachenode.ByteBufUtils;
import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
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
public class EntryDownloader implements CacheEntryLoader {

    private static final Logger LOG = LoggerFactory.getLogger(EntryDownloader.class);

    private final ProjectIdResolver projectMappings;
    private final EdgeNodeIdentityLoader identityProvider;
    private final EdgeNodeSessionState sessionProvider;
    private final StoreTransferClient fileStoreClient;
    private final ReplicationMetrics2 replicationMetrics;
    /**
     * Only its security config is read, when buildResult wraps the body stream.
     */
    private final EdgeNodeConfig edgeNodeConfig;
    private final EventDispatcher eventDispatcher;
    /**
     * Allocator passed to ByteBufUtils.buffered in buildResult.
     */
    private final ByteBufAllocator byteBufAllocator;

    @Inject
    public EntryDownloader(
        ProjectIdResolver projectMappingService,
        EdgeNodeIdentityLoader edgeNodeIdentityProvider,
        EdgeNodeSessionState edgeSessionProvider,
        StoreTransferClient fileStoreHttpClient,
        ReplicationMetrics2 replicationMetrics,
        EdgeNodeConfig edgeNodeConfig,
        EventDispatcher appEventDispatcher,
        ByteBufAllocator byteBufAllocator
    ) {
        this.projectMappings = projectMappingService;
        this.identityProvider = edgeNodeIdentityProvider;
        this.sessionProvider = edgeSessionProvider;
        this.fileStoreClient = fileStoreHttpClient;
        this.replicationMetrics = replicationMetrics;
        this.edgeNodeConfig = edgeNodeConfig;
        this.eventDispatcher = appEventDispatcher;
        this.byteBufAllocator = byteBufAllocator;
    }

    @Override
    public Promise<Optional<RawStream.Chunk<CacheEntryMetadata>>> load(StoreKey storeKey) {
        // Maps the key's internal project id to a project; a key without a project id gives an
        // empty Optional.
        Optional<ProjectIdentifier> project =
            storeKey.getProjectId()
                .flatMap(projectMappings::findProjectByInternalId);
        // A key with a project reference must resolve to a project, and a key without one must
        // not, so an unmapped id fails here before any request is sent.
        Checks.checkState(storeKey.hasProject() && project.isPresent() || !storeKey.hasProject() && project.isEmpty(),
            () -> "Expected Project for key '%s' with project reference %s."
                .formatted(storeKey.getFullKey(), storeKey.getProjectId().get()));
        // Missing values go out as empty header values: no project gives an empty project id and
        // no session token an empty token header.
        HttpResponse entryDownload = fileStoreClient.download(storeKey, httpHeadersBuilder -> httpHeadersBuilder
            .add(Headers2.PROJECT_ID_HEADER_NAME, project.map(ProjectIdentifier::getPublicId).orElse(""))
            .add("X-Internal-Trust-Class", TrustHeaders.toHeaderValue(storeKey.isTrusted()))
            .add("X-Edge-Node-Key", identityProvider.getId())
            .add("X-Edge-Node-Session-Token", sessionProvider.getGrpcSessionToken().orElse(""))
        );
        // Starts with EMPTY inherited metadata, because a DEVELOCITY response supplies its own
        // from its headers.
        return handleResponse(entryDownload, storeKey, DownloadSource.DEVELOCITY, InheritedMetadata.EMPTY);
    }

    /**
     * Decides where handleResponse takes metadata from and which pair of events onHeadersResult
     * dispatches.
     */
    enum DownloadSource {
        DEVELOCITY, // entry downloaded from Develocity, including type and trust class being read from response headers
        OBJECT_STORE // entry downloaded from object store, metadata taken over from the originating Develocity request
    }

    /**
     * Metadata carried from the first response into a redirected download; EMPTY fills the
     * argument on the first call and is replaced once DEVELOCITY headers arrive.
     */
    record InheritedMetadata(@Nullable String entryType, boolean trusted, @Nullable Instant createdAt) {
        static final InheritedMetadata EMPTY = new InheritedMetadata(null, false, null);
    }

    /**
     * Splits the response so the headers can be awaited before the body is touched. The wiretap
     * sees the header result, including a failed header promise, before the flatMap runs. A failed
     * header promise then propagates as a failed result.
     */
    private Promise<Optional<RawStream.Chunk<CacheEntryMetadata>>> handleResponse(HttpResponse response, StoreKey storeKey, DownloadSource source, InheritedMetadata inherited) {
        SplitHttpResponse response1 = response.split();
        return Promise.toPromise(response1.headers())
            .wiretap(resHeaders -> onHeadersResult(resHeaders, source))
            .flatMap(headers -> {
                ByteStreamMessage bodyMessage = response1.body();
                // For DEVELOCITY, type, trust class and creation time are parsed from this
                // response. For OBJECT_STORE, the metadata from the originating response is
                // reused, so the object store's headers never change them.
                InheritedMetadata metadata = source == DownloadSource.DEVELOCITY
                    ? new InheritedMetadata(
                    EntryTypes.normalizeValid(headers.get("X-Entry-Type")),
                    TrustHeaders.isTrusted(headers.get("X-Internal-Trust-Class")),
                    EntryCreatedAt.parseCreatedAt(headers.get("X-Entry-Created-At"))
                ) // now we know if it is trusted or not, and the type
                    : inherited; // or if from object store - taken over from the Develocity response

                @Nullable String entryType = metadata.entryType();

                // An error ends in an empty Optional, produced only after the body subscription
                // completes.
                if (headers.status().isError()) {
                    LOG.debug("Error downloading entry [{}]: {}", storeKey.getName(), headers.status());
                    // if we got an error, we need to drain the body
                    return Promise.toPromise(bodyMessage.subscribe())
                        .flatMap(unused -> FactoryUtils.emptyPromise());
                }

                // The redirect's own body is consumed first, then the Location URL is downloaded
                // with the metadata gathered so far. A redirect without a Location header falls
                // through and is returned as a normal result below.
                if (headers.status().isRedirection()) {
                    // we got a redirect, follow it
                    @Nullable String locationHeader = headers.get("Location");
                    if (locationHeader != null) {
                        return Promise.toPromise(bodyMessage.subscribe())
                            .flatMap(unused ->
                                handleResponse(
                                    fileStoreClient.downloadFromUrl(URI.create(locationHeader)),
                                    storeKey,
                                    DownloadSource.OBJECT_STORE,
                                    metadata
                                )
                            );
                    }
                }

                // Armeria's contentLength() is -1 when the length is unknown, for example a
                // response without Content-Length, so size is recorded only for known lengths.
                return Promise.sync(() -> {
                    if (headers.contentLength() >= 0) {
                        replicationMetrics.recordDownloadSize(headers.contentLength(), entryType);
                    }
                    return buildResult(headers, bodyMessage, metadata);
                });
            });
    }

    /**
     * 2xx or 404 counts as acceptable, while any other 4xx/5xx or a failed header promise counts
     * as failure; 1xx and 3xx dispatch nothing. DEVELOCITY uses StopEvent2 for acceptable and
     * StartEvent2 for failure, and OBJECT_STORE uses ResumeEvent and PauseEvent. then() starts
     * each dispatch without this method waiting on it.
     */
    private void onHeadersResult(Result<ResponseHeaders> headersResult, DownloadSource source) {
        switch (source) {
            case DEVELOCITY -> {
                if (headersResult.isSuccess()) {
                    ResponseHeaders value = headersResult.getValue();
                    if (isAcceptableStatus(value.status())) {
                        eventDispatcher.dispatch(StopEvent2.INSTANCE).then();
                    } else if (value.status().isError()) {
                        eventDispatcher.dispatch(StartEvent2.INSTANCE).then();
                    }
                } else if (headersResult.isError()) {
                    eventDispatcher.dispatch(StartEvent2.INSTANCE).then();
                }
            }
            case OBJECT_STORE -> {
                if (headersResult.isSuccess()) {
                    ResponseHeaders value = headersResult.getValue();
                    if (isAcceptableStatus(value.status())) {
                        eventDispatcher.dispatch(ResumeEvent.INSTANCE).then();
                    } else if (value.status().isError()) {
                        eventDispatcher.dispatch(PauseEvent.INSTANCE).then();
                    }
                } else if (headersResult.isError()) {
                    eventDispatcher.dispatch(PauseEvent.INSTANCE).then();
                }
            }
        }
    }

    /**
     * 404 is grouped with 2xx, so a missing entry dispatches the same event as a successful
     * download.
     */
    private static boolean isAcceptableStatus(HttpStatus status) {
        return status.isSuccess() || status.equals(HttpStatus.NOT_FOUND);
    }

    /**
     * Each HTTP data piece is exposed as a ByteBuf for I/O and touched with this downloader for
     * leak tracing, then buffered according to the node's security config. The project id comes
     * from X-Internal-Project-Id and is null when that header is absent. The node type is built
     * from this node's identity id, and contentLength passes through unchanged even when it is -1.
     */
    private Optional<RawStream.Chunk<CacheEntryMetadata>> buildResult(ResponseHeaders headers, ByteStreamMessage bodyMessage, InheritedMetadata inherited) {
        long contentLength = headers.contentLength();
        Integer projectId = headers.getInt("X-Internal-Project-Id");
        TransformablePublisher<ByteBuf> body = ByteBufUtils.buffered(
            bodyMessage.map(data -> data
                .byteBuf(ByteBufAccessMode.FOR_IO)
                .touch(this)
            ),
            edgeNodeConfig.getSecurityConfig(),
            byteBufAllocator
        );
        @Nullable String entryType = inherited.entryType();
        return Optional.of(new EntryDownload(
            body,
            new CacheEntryMetadata(
                CacheNodeType.of(identityProvider.getId()),
                projectId,
                entryType,
                inherited.trusted(),
                inherited.createdAt()
            ),
            contentLength
        ));
    }

    /**
     * Chunk that exposes the buffered body, the metadata and the header's content length (possibly
     * -1) through the RawStream.Chunk accessors.
     */
    record EntryDownload(TransformablePublisher<ByteBuf> data, CacheEntryMetadata metadata, long contentLength) implements RawStream.Chunk<CacheEntryMetadata> {

        @Override
        public Publisher<? extends ByteBuf> getBody() {
            return data;
        }

        @Override
        public long getContentLength() {
            return contentLength;
        }

        @Override
        public CacheEntryMetadata getData() {
            return metadata;
        }
    }

}
