package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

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

    /**
     * The controller's key unscoped and under every known project, all unchecked as it sends them.
     */
    default List<StoreKey> storeKeysOf(String key) {
        return Stream.concat(Stream.of(StoreKey.ofUnchecked(key)),
            listInternalIds().stream().map(id -> StoreKey.ofProjectUnchecked(key, id))).toList();
    }
}
