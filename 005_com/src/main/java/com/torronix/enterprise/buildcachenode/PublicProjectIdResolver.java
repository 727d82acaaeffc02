/*
 * Maps a store key back to its project's public id through the registry.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

@Singleton
public class PublicProjectIdResolver {

    private final ProjectIdRegistry projectMappingService;

    @Inject
    public PublicProjectIdResolver(ProjectIdRegistry projectMappingService) {
        this.projectMappingService = projectMappingService;
    }

    /**
     * Returns null both for keys without a project reference and for internal ids the registry has
     * no record of.
     */
    public @Nullable String resolvePublicProjectId(StoreKey storeKey) {
        return storeKey.getProjectReference()
            .flatMap(projectMappingService::findByInternalId)
            .map(ProjectId::publicId)
            .orElse(null);
    }
}
