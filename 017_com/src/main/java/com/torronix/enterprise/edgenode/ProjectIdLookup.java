/*
 * Maps a store key to a public project id: it takes the key's internal project id, asks the
 * resolver for that project, and reads its public id.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class ProjectIdLookup {

    private final ProjectIdResolver projectMappingService;

    @Inject
    public ProjectIdLookup(ProjectIdResolver projectMappingService) {
        this.projectMappingService = projectMappingService;
    }

    /**
     * Returns null when the key has no project id or the resolver finds no project for it.
     */
    @Nullable
    public String getPublicProjectId(StoreKey storeKey) {
        return storeKey.getProjectId()
            .flatMap(projectMappingService::findProjectByInternalId)
            .map(ProjectIdentifier::getPublicId)
            .orElse(null);
    }
}
