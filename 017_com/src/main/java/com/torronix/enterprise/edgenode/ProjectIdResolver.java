package com.torronix.enterprise.edgenode;

import java.util.List;
import java.util.Optional;

import ratpack.exec.Promise;

/**
 * Maps between project identifiers.
 */
public interface ProjectIdResolver {

    /**
     * Generates (or retrieves) an internal project identifier.
     *
     * @param projectIdentifier project identifier to resolve.
     * @return promise to resolve to an internal project id.
     */
    Promise<Integer> resolveInternalId(ProjectIdentifier projectIdentifier);

    /**
     * Retrieves the {@link ProjectIdentifier} associated with {@code internalId}.
     *
     * @param internalId internal project id.
     * @return {@link ProjectIdentifier} associated with {@code internalId}.
     */
    Optional<ProjectIdentifier> findProjectByInternalId(int internalId);

    /**
     * Retrieves the internalId associated with the publicId.
     *
     * @param publicId public project id.
     * @return internal id associated with the {@code publicId}, if any.
     */
    Optional<Integer> findInternalIdByPublicId(String publicId);

    /**
     * @return list of project internal ids.
     */
    List<Integer> listInternalIds();
}
