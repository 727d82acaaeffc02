package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.access.token.AccessTokenDetails;
import com.torronix.enterprise.auth.base.model.Permission2;
import com.torronix.enterprise.auth.base.model.Principal;
import com.torronix.enterprise.auth.principal.UserPrincipal;
import com.torronix.enterprise.auth.project.model.ProjectIds;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * An injectable type that provides information about the currently authenticated user.
 */
public interface AuthenticationContext {

    Principal getPrincipal();

    /// The [UserPrincipal] is the identity of the end-user behind the current request.
    /// By default it is derived from the user id of the current principal.
    default Optional<UserPrincipal> getUserPrincipal() {
        return Optional.of(new UserPrincipal(getPrincipal().userId, Optional.empty()));
    }

    Optional<AccessTokenDetails> getAccessToken();

    AuthenticationContext ANONYMOUS = new AuthenticationContext() {
        @Override
        public Principal getPrincipal() {
            return Principal.of(
                Set.of(Permission2.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT),
                Collections.emptySet(),
                Set.of(ProjectIds.ANONYMOUS));
        }

        @Override
        public Optional<UserPrincipal> getUserPrincipal() {
            return Optional.of(AnonymousUsers.anonymousUser());
        }

        @Override
        public Optional<AccessTokenDetails> getAccessToken() {
            return Optional.empty();
        }
    };

}
