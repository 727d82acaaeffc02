/*
 * Converts between entries, store keys and cache keys around project ids. Incoming entries have
 * their project turned into an internal id, and store keys are turned back into cache keys that
 * carry the project's public id.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.Entry;

import ratpack.exec.Promise;

@Singleton
public class EntryStoreKeyResolver {

    private final ProjectMappingFacade2 projectMapping;

    @Inject
    public EntryStoreKeyResolver(ProjectMappingFacade2 projectMappingFacade) {
        this.projectMapping = projectMappingFacade;
    }

    /**
     * Both a key with no project id and an internal id with no known project yield a cache key
     * with a null project. The full key and the trust flag always pass through unchanged.
     */
    CacheKey resolveStoreKey(StoreKey storeKey) {
        // replace the internal project id by the project's public id, if it is known
        return storeKey.getProjectId()
            .map(projectInternalId ->
                projectMapping.findProject(projectInternalId)
                    .map(projectMapping -> CacheKey.create(storeKey.getFullKey(), projectMapping.publicId(), storeKey.isTrusted()))
                    .orElseGet(() -> CacheKey.create(storeKey.getFullKey(), null, storeKey.isTrusted())))
            .orElseGet(() -> CacheKey.create(storeKey.getFullKey(), null, storeKey.isTrusted()));
    }

    /**
     * Obtain the storekey from the entry but convert the project id to internal form
     */

    Promise<StoreKey> resolveEntry(Entry entry) {
        final String storeKey = entry.getStoreKey();
        // Default-project entries skip the mapping and are parsed without a project. Other entries
        // wait on the asynchronous mapping for an internal id.
        if (DefaultProjectCheck.isDefaultProject(entry)) {
            return Promise.value(StoreKey.parse(storeKey).withTrust(entry.getTrusted()));
        } else {
            return projectMapping.createProjectMapping(entry.getProject())
                .map(internalId -> StoreKey.parseWithProject(storeKey, internalId).withTrust(entry.getTrusted()));
        }
    }

}
