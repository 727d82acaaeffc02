/*
 * Declares asynchronous storage for project records, each pairing an int id with a public project
 * id string, an optional internal id and an optional modification time; lookups and listings
 * return Ratpack Promises, while writes return Operations.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nullable;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface ProjectRepository {

    Promise<Integer> lookupProjectId(String geProjectId, @Nullable Integer projectIdDuplicate);

    Operation upsertProject(ProjectRecord project);

    Operation markRange(int lowProjectId, int highProjectId);

    Operation deleteProject(int value);

    Promise<List<ProjectRecord>> listProjects();

    record ProjectRecord(
        int id,
        String gePublicProjectId,
        @Nullable Integer geInternalProjectId,
        @Nullable Instant lastModifiedAt
    ) {

        /**
         * Shorthand that leaves lastModifiedAt null.
         */
        public static ProjectRecord of(int id, String gePublicProjectId, @Nullable Integer geInternalProjectId) {
            return of(id, gePublicProjectId, geInternalProjectId, null);
        }
        /**
         * Passes each argument straight to the record constructor, with no checks.
         */
        public static ProjectRecord of(
            int id,
            String gePublicProjectId,
            @Nullable Integer geInternalProjectId,
            @Nullable Instant lastModifiedAt
        ) {
            return new ProjectRecord(id, gePublicProjectId, geInternalProjectId, lastModifiedAt);
        }

    }

}
