/*
 * Decides which project a request is attributed to, and falls back to the project named in the
 * request when nothing else applies. For a principal, it asks the injected AuthProjectResolver for
 * an override asynchronously and uses the override's id. For an authentication, it takes a
 * username from the user details and maps it to a user-based project through
 * UserBasedProjectsHelper. Both paths keep the request's own project when no alternative is found.
 */
package com.torronix.enterprise.auth.project;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.principal.Principal;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;
import com.torronix.enterprise.buildcachenode.Authentication;
import com.torronix.enterprise.buildcachenode.AuthProjectResolver;
import com.torronix.enterprise.buildcachenode.GroupDetails;
import com.torronix.enterprise.buildcachenode.KeycloakUserDetails;
import com.torronix.enterprise.buildcachenode.ProjectUserDetails;
import com.torronix.enterprise.buildcachenode.RoleDetails;

import java.util.Optional;

import ratpack.exec.Promise;

@Singleton
final class DefaultProjectResolver implements ProjectResolver {

    private final AuthProjectResolver projectOverrides;
    private final UserBasedProjectsHelper userBasedProjects;

    @Inject
    DefaultProjectResolver(AuthProjectResolver projectOverrideService, UserBasedProjectsHelper userBasedProjectsHelper) {
        this.projectOverrides = projectOverrideService;
        this.userBasedProjects = userBasedProjectsHelper;
    }

    @Override
    public Promise<ProjectIdentifier> resolveForPrincipal(RequestProject project, Principal principal) {
        // An empty override leaves the request's project in place. A present override replaces it
        // with a new identifier built from its id.
        return projectOverrides.resolveProject(principal).map(maybeOverride -> maybeOverride
            .map(override -> ProjectIdentifier.of(override.id()))
            .orElseGet(project::projectIdentifier));
    }

    @Override
    public Promise<ProjectIdentifier> resolveForAuthentication(RequestProject project, Authentication authentication) {
        // The value is computed synchronously and wrapped in a Promise. forUsername yields empty
        // when the feature is off or the name is "system".
        return Promise.value(projectNameFromAuthentication(authentication)
                .flatMap(userBasedProjects::forUsername)
                .orElseGet(project::projectIdentifier));
    }

    /**
     * Group and role details carry no username, so they yield no user-based project.
     */
    private static Optional<String> projectNameFromAuthentication(Authentication authentication) {
        return switch (authentication.getUserDetails()) {
            case ProjectUserDetails projectUserDetails -> Optional.of(projectUserDetails.username());
            case KeycloakUserDetails keycloakUserDetails -> Optional.of(keycloakUserDetails.username());
            case GroupDetails ignored -> Optional.empty();
            case RoleDetails ignored -> Optional.empty();
        };
    }
}
