/*
 * Maps a request's project and the caller's identity to the project the request counts against,
 * and returns the result asynchronously as a Ratpack promise.
 */
package com.torronix.enterprise.auth.project;

import com.torronix.enterprise.auth.principal.Principal;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;
import com.torronix.enterprise.buildcachenode.Authentication;

import ratpack.exec.Promise;

public interface ProjectResolver {
    Promise<ProjectIdentifier> resolveForPrincipal(RequestProject project, Principal principal);
    Promise<ProjectIdentifier> resolveForAuthentication(RequestProject project, Authentication authentication);
}
