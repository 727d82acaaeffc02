/*
 * Id-holding service that pairs the project id store with a build-and-project key for a single
 * evaluate-hook operation.
 */
package com.torronix.scan.plugin.internal.build.project;

import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

final class ProjectIdLookup extends StoredValue<ProjectId> {

    ProjectIdLookup(IdStore<ProjectId> projectIdStore, ProjectId key) {
        super(projectIdStore, key);
    }
}
