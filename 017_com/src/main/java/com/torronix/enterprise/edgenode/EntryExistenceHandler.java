package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.PurgeEntry.ArtifactKey;
import com.torronix.enterprise.edgenode.PurgeEntry.PurgeResponse;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ratpack.exec.Promise;
import ratpack.exec.util.SerialBatch;
import ratpack.handling.Context;

/**
 * Evicts the key from the unscoped store and from every known project, reporting whether anything
 * was present.
 */
@Singleton
final class EntryExistenceHandler extends ControllerEndpointRequest<ArtifactKey, PurgeResponse> {
    private final CachePurger storeManager;
    private final ProjectIdResolver projectMappings;

    @Inject
    EntryExistenceHandler(CachePurger storeManager, ProjectIdResolver projectMappingService) {
        super(ControllerRpcRegistry.purgeEntryRequest);
        this.storeManager = storeManager;
        projectMappings = projectMappingService;
    }

    @Override
    public Promise<PurgeResponse> handle(Context ctx, ArtifactKey request, @Nullable SessionToken sessionToken) {
        // found if at least one eviction reported a present entry, notFound if none did.
        return collectStoreKeys(request)
            .flatMap(this::fetchEntries)
            .map(list -> list.stream().filter(EntryRecord::isPresent).toList())
            .map(List::isEmpty)
            .mapIf(Predicates2.isTrue(),
                b -> PurgeResponse.notFound(),
                b -> PurgeResponse.found()
            );
    }

    private Promise<List<EntryRecord>> fetchEntries(Set<StoreKey> storeKeys) {
        // Evictions run one after another, in set iteration order.
        return SerialBatch.of(storeKeys.stream().map(storeManager::evictEntry).toList()).yield();
    }

    private Promise<Set<StoreKey>> collectStoreKeys(ArtifactKey request) {
        // The unscoped key plus one key per project; the set drops duplicates.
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
