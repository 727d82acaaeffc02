/*
 * Derives a per-user project identifier, but only while UserBasedProjectsFeature is enabled.
 * forPrincipal filters out anonymous, system and service-account principals before it delegates to
 * forUsername, which returns the prefixed id with spaces replaced.
 */
package com.torronix.enterprise.auth.project;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.base.model.Principal;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;

import java.util.Optional;

@Singleton
public final class UserBasedProjectsHelper {

    /**
     * This prefix marks ids derived from usernames.
     */
    private static final String USER_PREFIX = "$user-";
    private final UserBasedProjectsFeature feature;

    @Inject
    UserBasedProjectsHelper(UserBasedProjectsFeature feature) {
        this.feature = feature;
    }

    public Optional<ProjectIdentifier> forPrincipal(Principal principal) {
        // All four conditions must hold; any failing one gives empty rather than a user project.
        if (feature.isEnabled() && !principal.isAnonymous() && !principal.isSystemUser() && !principal.isServiceAccount()) {
            return forUsername(principal.username);
        } else {
            return Optional.empty();
        }
    }

    public Optional<ProjectIdentifier> forUsername(String username) {
        // For example, "build agent" becomes "$user-build_agent". A username of exactly "system"
        // yields empty.
        if (feature.isEnabled() && !username.equals("system")) {
            // Project IDs must not contain whitespace, so spaces are replaced with underscores
            return Optional.of(ProjectIdentifier.of(USER_PREFIX + username.replace(" ", "_")));
        } else {
            return Optional.empty();
        }
    }

    public boolean isEnabled() {
        return feature.isEnabled();
    }
}
