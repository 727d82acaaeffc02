/*
 * Handles a purge-entry request by evicting a cache key from the store under every project.
 * collectStoreKeys builds the key set, fetchEntries evicts each key in turn, and handle reduces
 * the results to a single answer: purged if at least one eviction found an entry, not found
 * otherwise.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.PurgeEntry_1.Request;
import com.torronix.buildcache.rpc.controller2node.PurgeEntry_1.Response;
import com.torronix.enterprise.buildcachenode.ControllerRequestHandler;
import com.torronix.enterprise.buildcachenode.SessionToken;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ratpack.exec.Promise;
import ratpack.exec.util.SerialBatch;
import ratpack.handling.Context;

@Singleton
final class EntryExistenceHandler extends ControllerRequestHandler<Request, Response> {
    private final CachePurger storeManager;
    private final ProjectIdResolver projectMappings;

    @Inject
    EntryExistenceHandler(CachePurger storeManager, ProjectIdResolver projectMappingService) {
        super(Endpoints.PURGE_ENTRY);
        this.storeManager = storeManager;
        projectMappings = projectMappingService;
    }

    @Override
    public Promise<Response> handle(Context ctx, Request request, @Nullable SessionToken sessionToken) {
        // The pipeline checks for emptiness: an empty list of present records (nothing was
        // evicted) maps to notFound, any present record maps to purged.
        return collectStoreKeys(request)
            .flatMap(this::fetchEntries)
            .map(list -> list.stream().filter(EntryRecord::isPresent).toList())
            .map(List::isEmpty)
            .mapIf(Predicates2.isTrue(),
                b -> Response.notFound(),
                b -> Response.purged()
            );
    }

    private Promise<List<EntryRecord>> fetchEntries(Set<StoreKey> storeKeys) {
        // SerialBatch runs the evictions one after another rather than concurrently, and yields
        // their results in the order of the set's iteration.
        return SerialBatch.of(storeKeys.stream().map(storeManager::evictEntry).toList()).yield();
    }

    private Promise<Set<StoreKey>> collectStoreKeys(Request request) {
        // The key set holds the raw unchecked key plus one project-scoped key per internal project
        // id, so key "k" with two projects gives three keys. The set removes duplicates, and the
        // work runs inside Promise.sync so failures surface through the promise.
        return Promise.sync(() -> Stream.concat(
                Stream.of(StoreKey.unchecked(request.key)),
                storeKeysFor(request.key)
            ).collect(Collectors.toUnmodifiableSet())
        );
    }

    private Stream<StoreKey> storeKeysFor(String key) {
        return projectMappings.listInternalIds().stream().map(id -> StoreKey.ofProject(key, id));
    }
}
