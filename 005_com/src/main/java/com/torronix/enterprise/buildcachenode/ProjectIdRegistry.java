package com.torronix.enterprise.buildcachenode;

import java.util.List;
import java.util.Optional;

import ratpack.exec.Promise;

/**
 * Maps projects to the small reference ids that scope their cache entries in the catalog.
 */
public interface ProjectIdRegistry {

    /**
     * The reference id of the project, assigned now if it has none.
     */
    Promise<Integer> allocateInternalId(ProjectId project);

    Optional<ProjectId> findByInternalId(int referenceId);

    Optional<Integer> findInternalId(String publicId);

    List<Integer> listInternalIds();
}
