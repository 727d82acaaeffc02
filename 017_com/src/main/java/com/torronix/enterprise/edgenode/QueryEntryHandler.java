/*
 * Answers a query-entry request by looking up a key under the unscoped form and under every known
 * project, reporting each entry found with its project's public id, content type and properties.
 * collectStoreKeys builds the candidate keys, fetchFoundEntries looks them up one by one,
 * lookupEntry reads the store, and toFoundEntry attaches metadata and the project id. An empty
 * final list becomes notFound, otherwise the list is returned as found.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.QueryEntry_2;
import com.torronix.buildcache.rpc.controller2node.QueryEntry_2.QueryKey;
import com.torronix.buildcache.rpc.controller2node.QueryEntry_2.Response;
import com.torronix.buildcache.rpc.controller2node.QueryEntry_2.Response.FoundEntry;
import com.torronix.enterprise.buildcachenode.ControllerRequestHandler;
import com.torronix.enterprise.buildcachenode.SessionToken;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ratpack.exec.Promise;
import ratpack.exec.util.SerialBatch;
import ratpack.handling.Context;

@Singleton
final class QueryEntryHandler extends ControllerRequestHandler<QueryKey, Response> {
    private final EntryStore store;
    private final RequestHandler metadataExtractor;
    private final ProjectIdResolver projectMappings;

    @Inject
    QueryEntryHandler(EntryStore store, RequestHandler metadataExtractor, ProjectIdResolver projectMappingService) {
        super(Endpoints.QUERY_ENTRY);
        this.store = store;
        this.metadataExtractor = metadataExtractor;
        projectMappings = projectMappingService;
    }

    @Override
    public Promise<Response> handle(Context ctx, QueryKey request, @Nullable SessionToken sessionToken) {
        // Key collection runs synchronously on the calling thread, unlike EntryExistenceHandler
        // which wraps it in Promise.sync.
        return fetchFoundEntries(collectStoreKeys(request))
            .mapIf(List::isEmpty,
                list -> QueryEntry_2.Response.notFound(),
                QueryEntry_2.Response::found);
    }

    private Promise<List<FoundEntry>> fetchFoundEntries(Set<StoreKey> storeKeys) {

        // Lookups run serially; each yields an Optional, and flatMap(Optional::stream) drops the
        // misses while keeping found entries in iteration order.
        return SerialBatch.of(
            storeKeys.stream().map(this::lookupEntry).toList()
        ).yield().map(list ->
            list.stream()
                .flatMap(Optional::stream)
                .toList()
        );
    }

    private Promise<Optional<FoundEntry>> lookupEntry(StoreKey storeKey) {
        // The FoundEntry is built inside the execute callback while the store outcome is in scope;
        // a miss resolves to an empty Optional.
        return store.execute(storeKey, outcome -> {
            if (outcome.isFound()) {
                return toFoundEntry(outcome.getEntry());
            }
            return PromiseUtils.emptyOptionalPromise();
        });
    }

    private Promise<Optional<FoundEntry>> toFoundEntry(StoreEntry entry) {

        return metadataExtractor.handle(entry).map(metadata -> {
            // For a project-scoped entry, the internal project id must map back to a known
            // project. If either id or mapping is missing, the entry is left out of the results
            // rather than reported without a project.
            if (entry.getKey().hasProject()) {
                return entry.getKey().getProjectId()
                    .flatMap(id -> projectMappings.findProjectByInternalId(id).map(project -> foundEntryWithProject(metadata, project.getPublicId())));
            } else {
                return Optional.of(foundEntryFor(metadata));
            }
        });
    }

    private static Response.FoundEntry foundEntryFor(ArchiveInfo metadata) {
        return foundEntryWithProject(metadata, null);
    }

    private static Response.FoundEntry foundEntryWithProject(ArchiveInfo metadata, @Nullable String publicProjectId) {
        return new Response.FoundEntry(
            publicProjectId,
            toContentType(metadata),
            metadata.properties
        );
    }

    /**
     * For example, with key "k" and project ids 1 and 2, the set holds the unchecked "k" and the
     * scoped keys for 1 and 2; duplicates collapse.
     */
    private Set<StoreKey> collectStoreKeys(QueryKey request) {
        return Stream.concat(
            Stream.of(StoreKey.unchecked(request.key)),
            storeKeysFor(request.key)
        ).collect(Collectors.toUnmodifiableSet());
    }

    private Stream<StoreKey> storeKeysFor(String key) {
        return projectMappings.listInternalIds().stream().map(id -> StoreKey.ofProject(key, id));
    }

    private static Response.EntryType toContentType(ArchiveInfo info) {

        // Only UNKNOWN and TAR_GZ map to response types; any other archive type throws, which
        // fails that entry's lookup promise.
        switch (info.type) {
            case UNKNOWN:
                return Response.EntryType.UNKNOWN;
            case TAR_GZ:
                return Response.EntryType.TAR_GZ;
            default:
                throw new MatchException(null, null);
        }
    }
}
