/*
 * Loads cache entries from the parent node, choosing the request format from the parent's reported
 * version. Project-aware parents get the V2 request with the key's public project id; older
 * parents get the V1 request, which refuses keys that carry a project. Each parent response is
 * read, and its chunk is wrapped in ResolvedEntry with metadata holding the responding node's key,
 * untrusted, and with no image type or creation time. For V2, the entry is kept only if the
 * project id the parent reports resolves back to the key's own internal id.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.netty.buffer.ByteBuf;

import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;

import org.reactivestreams.Publisher;

import ratpack.exec.Promise;

@Singleton
public class StoreKeyConverterImpl implements CacheEntryLoader {
    private final ParentNodeGateway parentNodeGateway;
    private final ProjectIdResolver projectIdResolver;

    @Inject
    public StoreKeyConverterImpl(ParentNodeGateway parentNodeClient,
                                 ProjectIdResolver projectMappingService) {
        this.parentNodeGateway = parentNodeClient;
        this.projectIdResolver = projectMappingService;
    }

    @Override
    public Promise<Optional<RawStream.Chunk<CacheEntryMetadata>>> load(StoreKey storeKey) {
        // load requires the gateway to report a parent version; orElseThrow throws when it reports
        // none.
        var parentVersion = parentNodeGateway.getNodeVersion().orElseThrow();

        if (parentVersion.isAtLeast(NodeVersions.PROJECT_AWARE_CACHE_ENTRY)) {
            return loadWithProject(storeKey);
        } else {
            return loadWithoutProject(storeKey);
        }
    }

    private Promise<Optional<RawStream.Chunk<CacheEntryMetadata>>> loadWithProject(StoreKey storeKey) {
        var projectToRequest = storeKey.getProjectId()
            .flatMap(projectIdResolver::findProjectByInternalId);

        // Requires that a key with a project maps to a known project and that a key without one
        // maps to nothing. Otherwise the check fails with the key and its project reference.
        Checks.check(storeKey.hasProject() && projectToRequest.isPresent() || !storeKey.hasProject() && projectToRequest.isEmpty(),
            () -> "Expected Project for key '%s' with project reference %s."
                .formatted(storeKey.getFullKey(), storeKey.getProjectId().get()));

        return parentNodeGateway.sendRequest(Endpoints2.CACHE_ENTRY_V2, new GetCacheEntryV2Endpoint.Request2(storeKey.getFullKey(), projectToRequest.map(ProjectIdentifier::getPublicId).orElse(null)))
            .apply(promise -> convertResponse(promise, (sessionKey, chunk) -> {
                var internalProjectIdReceivedOverNetwork = chunk.getData().internalId;
                var expectedInternalProjectId = storeKey.getProjectId().orElse(null);
                // The metadata records the expected internal project id, not the value the parent
                // sent.
                var response = new ResolvedEntry(chunk, new CacheEntryMetadata(sessionKey, expectedInternalProjectId, null, false, null));

                // the entry is only accepted if the parent's project id maps back to the requested one
                return projectToRequest
                    .map(projectId -> ProjectIdentifier.of(projectId.getPublicId(), internalProjectIdReceivedOverNetwork))
                    .map(projectId -> projectIdResolver.resolveInternalId(projectId)
                        .map(id -> Objects.equals(id, expectedInternalProjectId))
                        .flatMapIf(BooleanPredicates.isTrue(), __ -> PromiseUtils.ofPresent(response), __ -> PromiseUtils.emptyOptionalPromise())
                    )
                    .orElseGet(() -> PromiseUtils.ofPresent(response));
            }));
    }

    private Promise<Optional<RawStream.Chunk<CacheEntryMetadata>>> loadWithoutProject(StoreKey storeKey) {
        if (storeKey.hasProject()) {
            throw new IllegalStateException("Requested GET_CACHE_ENTRY_1 for key '%s' with project reference. ".formatted(storeKey) +
                "Entries with projects should be loaded using GET_CACHE_ENTRY_2 endpoint.");
        }

        return parentNodeGateway.sendRequest(Endpoints2.CACHE_ENTRY, new GetCacheEntryEndpoint.Request2(storeKey.getFullKey()))
            .apply(promise -> convertResponse(promise, (sessionKey, chunk) ->
                PromiseUtils.ofPresent(new ResolvedEntry(chunk, new CacheEntryMetadata(sessionKey, null, null, false, null)))
            ));
    }

    private static <T, R extends RawStream.Chunk<CacheEntryMetadata>> Promise<Optional<R>> convertResponse(Promise<Optional<NodeResponse<RawStream<T>>>> response,
                                                                                                            BiFunction<SessionKey, RawStream.Chunk<T>, Promise<Optional<R>>> responseConverter) {
        // An empty response stays empty. A present one has its stream read, and the converter
        // receives the responding node's key and the chunk.
        return response.apply(PromiseUtils.flatMapOptional(nodeResponse ->
            nodeResponse.response.read(chunk -> responseConverter.apply(nodeResponse.nodeKey, chunk))));
    }

    /**
     * Keeps the parent's length and body but replaces the chunk data with the local metadata,
     * which CatalogSyncService reads through getData.
     */
    static class ResolvedEntry implements RawStream.Chunk {
        private final RawStream.Chunk<?> delegate;
        private final CacheEntryMetadata metadata;

        <T> ResolvedEntry(RawStream.Chunk<T> delegate, CacheEntryMetadata metadata) {
            this.delegate = delegate;
            this.metadata = metadata;
        }

        public CacheEntryMetadata metadata() {
            return metadata;
        }

        @Override
        public long getContentLength() {
            return delegate.getContentLength();
        }

        @Override
        public Publisher<? extends ByteBuf> getBody() {
            return delegate.getBody();
        }

        @Override
        public Object getData() {
            return metadata();
        }
    }
}
