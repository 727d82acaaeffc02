/*
 * Resolves a principal's project in three steps: it looks up the username, asks
 * UserBasedProjectsHelper for that user's project identifier, and converts the identifier to an
 * AuthProjectId. Each step passes an Optional along, so an empty result from either lookup yields
 * an empty project.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.data.AuthProjectId;
import com.torronix.enterprise.auth.principal.Principal;
import com.torronix.enterprise.auth.principal.UserPrincipal;
import com.torronix.enterprise.auth.project.UserBasedProjectsHelper;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;

import java.util.Optional;

import ratpack.exec.Promise;
import ratpack.func.Function;

@Singleton
final class UserAuthProjectResolver implements AuthProjectResolver {
    private final UserBasedProjectsHelper userProjects;
    private final UsernameLookup usernameLookup;

    @Inject
    UserAuthProjectResolver(UserBasedProjectsHelper userProjects, UsernameLookup usernameLookup) {
        this.userProjects = userProjects;
        this.usernameLookup = usernameLookup;
    }

    @Override
    public Promise<Optional<AuthProjectId>> resolveProject(Principal principal) {
        if (principal instanceof UserPrincipal userPrincipal) {
            // These two fixed user IDs skip both lookups and resolve to an empty project.
            if (userPrincipal.userId().equals("anonymous-1c82-4176-9316-f29d61d7657f") || userPrincipal.userId().equals("f:ge-system-user:system")) {
                return Promise.value(Optional.empty());
            }
            return usernameLookup.lookupUsername(userPrincipal)
                    .apply(OptionalPromises.flatMapping((Function<String, Optional<ProjectIdentifier>>) userProjects::forUsername))
                    .apply(OptionalPromises.mapping(identifier -> {
                        // An anonymous identifier maps to the shared AuthProjectId.ANONYMOUS
                        // constant instead of an ID built from its string.
                        if (identifier.isAnonymous()) {
                            return AuthProjectId.ANONYMOUS;
                        }
                        return new AuthProjectId(identifier.asString());
                    }));
        }
        // A principal that is not a UserPrincipal never gets a project from this resolver.
        return Promise.value(Optional.empty());
    }
}
