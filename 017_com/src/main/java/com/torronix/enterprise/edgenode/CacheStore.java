/*
 * Declares asynchronous project bookkeeping for the store: resolving a public project id to an
 * internal one, and saving, linking, deleting and listing ProjectInfo records. Each call returns a
 * Ratpack Promise or Operation, so nothing runs until the caller subscribes to or executes the
 * result.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nullable;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface CacheStore {

    Promise<Integer> lookupProjectId(String publicProjectId, @Nullable Integer projectId);

    Operation saveProject(ProjectInfo projectInfo);

    Operation linkProjects(int projectId, int publicProjectId);

    Operation deleteProject(int projectId);

    Promise<List<ProjectInfo>> listProjects();

    record ProjectInfo(int id, String publicProjectId, @Nullable Integer internalProjectId, @Nullable Instant lastModifiedAt) {

        public static ProjectInfo create(int id, String gePublicProjectId, @Nullable Integer geInternalProjectId) {
            // Delegates with a null lastModifiedAt, for callers that have no modification time.
            return create(id, gePublicProjectId, geInternalProjectId, null);
        }

        public static ProjectInfo create(int id,
                                         String gePublicProjectId,
                                         @Nullable Integer geInternalProjectId,
                                         @Nullable Instant lastModifiedAt) {
            return new ProjectInfo(id, gePublicProjectId, geInternalProjectId, lastModifiedAt);
        }
    }

}
