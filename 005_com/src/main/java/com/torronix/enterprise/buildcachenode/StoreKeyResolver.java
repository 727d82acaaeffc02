/*
 * Converts store keys into catalog entries, adding the project's public and internal ids from the
 * registry. It also builds a catalog event of plain keys from a key list. Every lookup reads
 * ProjectIdRegistry through Optional results.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import com.torronix.enterprise.buildcachenode.CacheCatalogV3.CatalogEntry;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.ProjectRef;
import com.torronix.enterprise.edgenode.Event2;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

@Singleton
public class StoreKeyResolver {

    private final ProjectIdRegistry projectMappingService;

    @Inject
    public StoreKeyResolver(ProjectIdRegistry projectMappingService) {
        this.projectMappingService = projectMappingService;
    }

    /**
     * Keys whose internal project id is unknown to the registry are dropped, so the result can be
     * shorter than the input.
     */
    public List<CatalogEntry> resolveEntries(List<StoreKey> keys) {
        return keys.stream()
            .map(this::resolveEntry)
            .flatMap(Optional::stream)
            .toList();
    }

    /**
     * There are three outcomes. No project reference gives an entry with a null project. A known
     * internal id gives an entry with its ProjectRef. An unknown internal id gives empty.
     */
    public Optional<CatalogEntry> resolveEntry(StoreKey storeKey) {
        return storeKey.getProjectReference().map(internalId -> projectMappingService.findByInternalId(internalId)
            .map(projectId -> new CatalogEntry(storeKey.getKey(), new ProjectRef(projectId.publicId(), projectId.internalId()))))
            .orElseGet(() -> Optional.of(new CatalogEntry(storeKey.getKey(), null)));
    }

    public Optional<CatalogEntry> resolveEntry(StoreKey storeKey, @Nullable String publicProjectId) {
        if (publicProjectId == null) {
            return Optional.of(new CatalogEntry(storeKey.getKey(), null));
        }

        // The public id resolves to an internal id and then back to the full ProjectId. An unknown
        // public id, or one whose internal id has no record, yields empty rather than an entry
        // without a project.
        return projectMappingService.findInternalId(publicProjectId)
            .flatMap(projectMappingService::findByInternalId)
            .map(projectId -> new CatalogEntry(storeKey.getKey(), new ProjectRef(projectId.publicId(), projectId.internalId())));
    }

    /**
     * Keys with a project are left out: this catalog lists plain keys.
     */
    public Event2<CacheCatalogV2.CatalogV2Operation> toCatalog(List<StoreKey> keys) {
        return catalogOf(extractKeyStrings(keys.stream()));
    }

    private static List<String> extractKeyStrings(Stream<StoreKey> keys) {
        return keys.filter(key -> !key.hasProjectReference()).map(StoreKey::getKey).toList();
    }

    private static Event2<CacheCatalogV2.CatalogV2Operation> catalogOf(List<String> keys) {
        return Event2.of(CacheCatalogV2.CatalogV2Operation.CATALOG, new CacheCatalogV2.KeyCatalog(keys));
    }
}
