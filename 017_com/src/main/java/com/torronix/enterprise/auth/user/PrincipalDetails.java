/*
 * Sealed description of an authenticated principal, limited to the five permitted kinds. Only
 * getPrincipalId and describe are required; every optional detail defaults to empty.
 * getSessionExpiresAt falls back to getExpiresAt and getUsernameOrDefault falls back to
 * getUsername, so overriding those base getters also changes the derived ones unless they are
 * overridden too.
 */
package com.torronix.enterprise.auth.user;

import com.torronix.enterprise.edgenode.Describable;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Instant;
import java.util.Optional;

@KeepNameAndProperties
sealed
public interface PrincipalDetails extends Describable
    permits AccessTokenPrincipalDetails, AnonymousPrincipalDetails, KeycloakPrincipalDetails, SystemPrincipalDetails, WorkloadIdentityPrincipalDetails
{
    default Optional<String> getUsername() {
        return Optional.empty();
    }

    default Optional<String> getDisplayName() {
        return Optional.empty();
    }

    default Optional<Instant> getExpiresAt() {
        return Optional.empty();
    }

    /**
     * A kind that sets only an access expiry therefore reports the same instant as its session
     * expiry.
     */
    default Optional<Instant> getSessionExpiresAt() {
        return getExpiresAt();
    }

    default Optional<String> getUsernameOrDefault() {
        return getUsername();
    }

    String getPrincipalId();

    @Override
    String describe();
}
