/*
 * Declares asynchronous project bookkeeping on Ratpack promises and operations: look up an integer
 * project id from a public id and an optional internal id, save a project, remove one by id or a
 * span of ids, and list all projects.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nullable;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface FileStoreApi {

    Promise<Integer> findProjectId(String publicId, @Nullable Integer internalId);

    Operation saveProject(ProjectInfo projectInfo);

    Operation removeRange(int startInclusive, int endExclusive);

    Operation removeProject(int reference);

    Promise<List<ProjectInfo>> listProjects();

    record ProjectInfo(int id, String gePublicProjectId, @Nullable Integer geInternalProjectId, @Nullable Instant lastModifiedAt) {
        /**
         * Leaves lastModifiedAt null for callers that have no timestamp.
         */
        public static ProjectInfo of(int id, String gePublicProjectId, @Nullable Integer geInternalProjectId) {
            return of(id, gePublicProjectId, geInternalProjectId, null);
        }

        public static ProjectInfo of(int id, String gePublicProjectId, @Nullable Integer geInternalProjectId, @Nullable Instant lastModifiedAt) {
            return new ProjectInfo(id, gePublicProjectId, geInternalProjectId, lastModifiedAt);
        }
    }
}
