/*
 * Source of project IDs: asynchronous per access token, plus a synchronous set of default IDs.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.project.model.ProjectIds;

import java.util.Set;

import ratpack.exec.Promise;

public interface ProjectIdsProvider {
    Promise<Set<ProjectIds>> findProjectIds(AccessToken accessToken);
    Set<ProjectIds> defaultProjectIds();
}
