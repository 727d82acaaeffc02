/*
 * Turns store keys into catalog entries with project references, and builds a catalog query. The
 * resolver maps a key's internal project id to both the public and internal ids. A key without a
 * project gets an entry with a null reference. A key whose project cannot be resolved gets no
 * entry.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CacheCatalogV2;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Maps store keys to catalog entries and builds catalog queries for a set of store keys.
 */
@Singleton
public class StoreKeyMapper {

    private final ProjectIdResolver projectMappingService;

    @Inject
    public StoreKeyMapper(
        ProjectIdResolver projectMappingService
    ) {
        this.projectMappingService = projectMappingService;
    }

    /**
     * Keeps input order and skips keys that mapStoreKey leaves empty, so the result can be shorter
     * than the input.
     */
    public List<CacheCatalogV3.CatalogEntry> mapStoreKeys(
        List<StoreKey> storeKeys
    ) {
        return storeKeys.stream()
            .map(this::mapStoreKey)
            .flatMap(Optional::stream)
            .toList();
    }

    /**
     * There are three cases. No project id gives an entry with a null ProjectRef. A project id the
     * resolver finds gives an entry holding both ids. A project id the resolver does not know
     * gives Optional.empty.
     */
    public Optional<CacheCatalogV3.CatalogEntry> mapStoreKey(StoreKey storeKey) {
        return storeKey.getProjectId()
            .map(projectId -> projectMappingService.findProjectByInternalId(projectId)
                .map(projectIdentifier -> new CacheCatalogV3.CatalogEntry(storeKey.getFullKey(), new CacheCatalogV3.ProjectRef(projectIdentifier.getPublicId(), projectIdentifier.getInternalId()))))
            .orElseGet(() -> Optional.of(new CacheCatalogV3.CatalogEntry(storeKey.getFullKey(), null)));
    }

    /**
     * A null public id means no project. Otherwise the public id must resolve to an internal id
     * and then to a project; if either lookup fails, the result is empty.
     */
    public Optional<CacheCatalogV3.CatalogEntry> mapStoreKeyForProject(StoreKey key, @Nullable String publicProjectId) {
        if (publicProjectId == null) {
            return Optional.of(new CacheCatalogV3.CatalogEntry(key.getFullKey(), null));
        }

        return projectMappingService.findInternalIdByPublicId(publicProjectId)
            .flatMap(projectMappingService::findProjectByInternalId)
            .map(projectIdentifier -> new CacheCatalogV3.CatalogEntry(
                key.getFullKey(),
                new CacheCatalogV3.ProjectRef(projectIdentifier.getPublicId(), projectIdentifier.getInternalId())
            ));
    }

    /**
     * Only keys without a project reach the query; toKeyStrings filters out keys that have one
     * before the CATALOG request is wrapped.
     */
    public Event2<CacheCatalogV2.CatalogV2Operation> buildCatalogQuery(
        List<StoreKey> storeKeys
    ) {
        List<String> keys = toKeyStrings(storeKeys.stream());
        return toCatalogRequest(keys);
    }

    private static List<String> toKeyStrings(Stream<StoreKey> upstreamKeys) {
        return upstreamKeys
            .filter(storeKey -> !storeKey.hasProject())
            .map(StoreKey::getFullKey)
            .toList();
    }

    private static Event2<CacheCatalogV2.CatalogV2Operation> toCatalogRequest(List<String> keys) {
        return Event2.of(CacheCatalogV2.CatalogV2Operation.CATALOG, new CacheCatalogV2.KeyCatalog(keys));
    }
}
