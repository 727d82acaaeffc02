/*
 * Converts between entries, StoreKeys and CacheKeys, using projectMappingFacade to look up and
 * resolve project ids. The trusted flag carries through from entry to StoreKey to CacheKey.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.Entry;

import ratpack.exec.Promise;

/**
 * Resolves {@link StoreKey}s for entries and maps {@link StoreKey}s to {@link CacheKey}s.
 */
@Singleton
public class StoreKeyResolver {
    private final ProjectMappingFacade projectMappingFacade;

    @Inject
    public StoreKeyResolver(ProjectMappingFacade projectMappingFacade) {
        this.projectMappingFacade = projectMappingFacade;
    }

    /**
     * A project id is kept only when projectMappingFacade finds a mapping for it, and the
     * mapping's projectId is the one used. So StoreKey(k, p1, trusted) with p1 unknown yields
     * CacheKey(k, null, true), the same as a key with no project.
     */
    CacheKey toCacheKey(StoreKey storeKey) {
        return storeKey
                .projectId()
                .map(projectId -> projectMappingFacade.findById(projectId)
                        .map(projectMapping -> CacheKey.create(storeKey.key(), projectMapping.projectId(), storeKey.trusted()))
                        .orElseGet(() -> CacheKey.create(storeKey.key(), null, storeKey.trusted())))
                .orElseGet(() -> CacheKey.create(storeKey.key(), null, storeKey.trusted()));
    }

    Promise<StoreKey> resolveStoreKey(Entry entry) {
        final String key = entry.getStoreKey();
        // Legacy entries skip project resolution and become global keys straight away. Any other
        // entry waits for its project to be resolved asynchronously before its StoreKey is built.
        if (LegacyEntries.isLegacy(entry)) {
            return Promise.value(StoreKey.global(key).withTrusted(entry.getTrusted()));
        } else {
            return projectMappingFacade.resolveProject(entry.getProject())
                    .map(projectId -> StoreKey.of(key, projectId)
                            .withTrusted(entry.getTrusted()));
        }
    }
}
