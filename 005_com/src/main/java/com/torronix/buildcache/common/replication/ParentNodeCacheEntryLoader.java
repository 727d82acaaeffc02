/*
 * Fetches a cache entry from the parent node and relabels it with the parent's node type and the
 * key's project reference. lookup picks the request form by the parent's version. Parents at or
 * above the alias version get the project-aware request, and older ones get the plain request,
 * which refuses keys tied to a project. Both paths go through convertResponse, which reads the
 * parent's raw stream and hands the chunk to a converter. The project-aware converter drops the
 * entry when the parent's project id does not map back to the key's own reference.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.parent.ParentResponse;
import com.torronix.buildcache.common.parent.ParentSessionAccess;
import com.torronix.enterprise.buildcachenode.CacheEntryV1.CacheEntryV1Request;
import com.torronix.enterprise.buildcachenode.CacheEntryV2.CacheEntryV2Request;
import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.NodeEndpoints;
import com.torronix.enterprise.buildcachenode.ProjectId;
import com.torronix.enterprise.buildcachenode.ProjectIdRegistry;
import com.torronix.enterprise.buildcachenode.Versions;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.Predicates2;
import com.torronix.enterprise.edgenode.RawStream;
import com.torronix.enterprise.edgenode.RawStream.Chunk;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import io.netty.buffer.ByteBuf;

import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;

import org.reactivestreams.Publisher;

import ratpack.exec.Promise;

@Singleton
public class ParentNodeCacheEntryLoader implements CatalogLookup {

    private final ParentSessionAccess parentNodeClient;
    private final ProjectIdRegistry projectMappingService;

    @Inject
    public ParentNodeCacheEntryLoader(ParentSessionAccess parentNodeClient, ProjectIdRegistry projectMappingService) {
        this.parentNodeClient = parentNodeClient;
        this.projectMappingService = projectMappingService;
    }

    @Override
    public Promise<Optional<Chunk<NodeCount>>> lookup(StoreKey storeKey) {
        // orElseThrow makes a lookup fail when the parent's version is not yet known, rather than
        // guess a request form.
        if (parentNodeClient.getNodeVersion().orElseThrow().isAtLeast(Versions.V17_0_ALIAS)) {
            return loadWithProject(storeKey);
        }
        return loadWithoutProject(storeKey);
    }

    private Promise<Optional<Chunk<NodeCount>>> loadWithProject(StoreKey storeKey) {
        Optional<ProjectId> maybeProjectId = storeKey.getProjectReference().flatMap(projectMappingService::findByInternalId);
        // The key's project reference and the registry lookup must agree, so a reference the
        // registry can't resolve fails here. A key without a reference always yields an empty
        // project, so that side can't fail.
        Checks.checkArgument(
            storeKey.hasProjectReference() && maybeProjectId.isPresent() || !storeKey.hasProjectReference() && maybeProjectId.isEmpty(),
            () -> "Expected Project for key '%s' with project reference %s.".formatted(storeKey.getKey(), storeKey.getProjectReference().get())
        );
        return parentNodeClient.sendRequest(
                NodeEndpoints.cacheEntryV2,
                new CacheEntryV2Request(
                    storeKey.getKey(),
                    maybeProjectId.map(ProjectId::publicId).orElse(null)
                )
            )
            .apply(promise -> convertResponse(promise, (nodeType, body) -> {
                // The parent's internal project id is paired with the local public id and
                // allocated in the registry, and the entry is kept only when the resulting id
                // equals the key's own reference. Example: with key reference 7, an allocation
                // yielding 7 returns the entry, while one yielding 9 gives an empty lookup, as for
                // a miss.
                Integer internalId = body.getData().internalId;
                Integer expectedId = storeKey.getProjectReference().orElse(null);
                Chunk<NodeCount> entry = new ParentCacheEntry(body, new NodeCount(nodeType, expectedId));
                return maybeProjectId
                    .map(projectId -> ProjectId.of(projectId.publicId(), internalId))
                    .map(projectId -> projectMappingService.allocateInternalId(projectId).map(id -> Objects.equals(id, expectedId))
                        .flatMapIf(
                            Predicates2.isTrue(),
                            isMatch -> FactoryUtils.promiseOf(entry),
                            isMatch -> FactoryUtils.emptyPromise()
                        )
                    )
                    .orElseGet(() -> FactoryUtils.promiseOf(entry));
            }));
    }

    private Promise<Optional<Chunk<NodeCount>>> loadWithoutProject(StoreKey storeKey) {
        // The version-one request carries no project, so a project-scoped key can't be requested
        // this way.
        if (storeKey.hasProjectReference()) {
            throw new IllegalStateException(
                "Requested GET_CACHE_ENTRY_1 for key '%s' with project reference. ".formatted(storeKey) +
                    "Entries with projects should be loaded using GET_CACHE_ENTRY_2 endpoint."
            );
        }
        return parentNodeClient.sendRequest(NodeEndpoints.cacheEntryV1, new CacheEntryV1Request(storeKey.getKey()))
            .apply(promise -> convertResponse(promise, (nodeType, body) -> FactoryUtils.promiseOf(new ParentCacheEntry(body, new NodeCount(nodeType, null)))));
    }

    /**
     * Passes the parent's node key, typed as a CacheNodeType, together with the read chunk to the
     * converter, which decides what the chunk becomes.
     */
    private static <T, R extends Chunk<NodeCount>> Promise<Optional<R>> convertResponse(
        Promise<Optional<ParentResponse<RawStream<T>>>> response,
        BiFunction<CacheNodeType, Chunk<T>, Promise<Optional<R>>> responseConverter
    ) {
        return response
            .apply(FactoryUtils.mapResponse(e1 -> e1.response.read(
                a1 -> responseConverter.apply(e1.nodeKey, a1)
            )));
    }

    /**
     * Keeps the parent's length and body but replaces its metadata with the NodeCount built by the
     * loader.
     */
    private static class ParentCacheEntry implements Chunk<NodeCount> {

        private final Chunk<?> delegate;
        private final NodeCount metadata;

        private <T> ParentCacheEntry(Chunk<T> delegate, NodeCount metadata) {
            this.delegate = delegate;
            this.metadata = metadata;
        }

        @Override
        public NodeCount getData() {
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

    }
}
