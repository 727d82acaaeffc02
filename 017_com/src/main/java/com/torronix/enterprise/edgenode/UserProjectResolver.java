/*
 * Derives a per-user project identifier from a principal when the user-based projects feature is
 * on. Only Keycloak principals, and access-token principals with a user attached, qualify. The
 * identifier is the principal's display name with a fixed prefix and with spaces replaced by
 * underscores.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.project.UserBasedProjectsFeature;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;
import com.torronix.enterprise.auth.user.AccessTokenPrincipalDetails;
import com.torronix.enterprise.auth.user.AnonymousPrincipalDetails;
import com.torronix.enterprise.auth.user.KeycloakPrincipalDetails;
import com.torronix.enterprise.auth.user.PrincipalDetails;
import com.torronix.enterprise.auth.user.SystemPrincipalDetails;
import com.torronix.enterprise.auth.user.WorkloadIdentityPrincipalDetails;

import java.util.Optional;

@Singleton
final class UserProjectResolver implements UserProjects {
    private static final String USER_PROJECT_PREFIX = "$user-";
    private final UserBasedProjectsFeature feature;

    @Inject
    UserProjectResolver(UserBasedProjectsFeature feature) {
        this.feature = feature;
    }

    @Override
    public Optional<ProjectIdentifier> projectFor(PrincipalDetails principalDetails) {
        // The feature flag is read on every call, so results follow its current value.
        if (!feature.isEnabled() || isNonUserPrincipal(principalDetails)) {
            return Optional.empty();
        }
        // Example: the display name "Ann Lee" gives "$user-Ann_Lee". A principal with no display
        // name gives an empty Optional.
        return principalDetails.getDisplayName().map(s -> ProjectIdentifier.of(USER_PROJECT_PREFIX + s.replace(" ", "_")));
    }

    @Override
    public boolean isEnabled() {
        return feature.isEnabled();
    }

    private static boolean isNonUserPrincipal(PrincipalDetails principalDetails) {
        // The switch has no default, so each PrincipalDetails subtype must be classified here for
        // it to compile. An access token counts as a user principal only when getUser() is
        // non-empty.
        return switch (principalDetails) {
            case KeycloakPrincipalDetails ignored -> false;
            case AccessTokenPrincipalDetails atpd -> atpd.getUser().isEmpty();
            case AnonymousPrincipalDetails ignored -> true;
            case SystemPrincipalDetails ignored -> true;
            case WorkloadIdentityPrincipalDetails ignored -> true;
        };
    }
}
