package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.AccessLevel;
import com.torronix.enterprise.edgenode.CacheAccessMode;

import java.util.Map;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * What a credential may do with cache data: a level on all data, and levels per project.
 */
@Value.Immutable
public interface AccessPermission {

    /**
     * Read and write on all data.
     */
    AccessPermission DEFAULT = ImmutableAccessPermission.builder().allData(AccessLevel.READ_WRITE).build();

    @Value.Default
    default AccessLevel allData() {
        return AccessLevel.NONE;
    }

    Map<ProjectId, AccessLevel> projectGrants();

    /**
     * The project the credential is bound to, if any.
     */
    Optional<ProjectId> project();

    /**
     * The level on the data of the given project (or of no project): the level on all data, raised
     * by the project's own grant.
     */
    default AccessLevel levelFor(Optional<String> publicProjectId) {
        AccessLevel granted = publicProjectId
            .flatMap(id -> projectGrants().entrySet().stream()
                .filter(grant -> grant.getKey().publicId().equals(id))
                .map(Map.Entry::getValue)
                .findFirst())
            .orElse(AccessLevel.NONE);
        return AccessLevel.max(allData(), granted);
    }

    /**
     * Whether the given mode is allowed on the project: reading needs read access, the write modes write access.
     */
    default boolean allows(CacheAccessMode mode, String projectId) {
        AccessLevel level = levelFor(Optional.of(projectId));
        return mode == CacheAccessMode.READ ? level.canRead() : level.canWrite();
    }

    /**
     * A request without a project is allowed where the credential has access to all data.
     */
    default boolean allowsBlankProject() {
        return allData() != AccessLevel.NONE;
    }
}
