/*
 * Models the outcome of a credential check as one of two records: Authenticated carries the
 * principal and Rejected carries a reason, and both carry an expiry instant. Because the interface
 * is sealed, a switch over an AuthResult2 can cover both cases without a default branch.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.errorprone.annotations.Keep;
import com.torronix.enterprise.auth.principal.Principal;

import java.time.Instant;
import java.util.Optional;

public sealed interface AuthResult2 permits AuthResult2.Authenticated, AuthResult2.Rejected {
    Instant expiresAt();

    /**
     * True only for Authenticated, since Rejected is the one other permitted type.
     */
    default boolean isAuthenticated() {
        return this instanceof Authenticated;
    }

    /**
     * @return associated principal or {@link Optional#empty()} when unauthenticated
     */
    Optional<Principal> principal();

    record Authenticated(Principal authenticatedPrincipal, Instant expiresAt) implements AuthResult2 {
        @Override
        public Optional<Principal> principal() {
            return Optional.of(authenticatedPrincipal);
        }

        /**
         * Returns the principal without the Optional wrapper once the caller has narrowed the
         * result to Authenticated.
         */
        public Principal requirePrincipal() {
            return authenticatedPrincipal;
        }

        @Override
        public Instant expiresAt() {
            return expiresAt;
        }
    }

    /**
     * A rejection has no principal, so principal() is always empty here.
     */
    record Rejected(RejectionReason reason, Instant expiresAt) implements AuthResult2 {
        @Override
        public Optional<Principal> principal() {
            return Optional.empty();
        }

        public RejectionReason reason() {
            return reason;
        }

        @Override
        public Instant expiresAt() {
            return expiresAt;
        }
    }

    @Keep
    enum RejectionReason {
        UNKNOWN_CREDENTIAL_FORMAT,
        DEACTIVATED_CREDENTIAL,
        REVOKED_CREDENTIAL,
        EXPIRED_CREDENTIAL,
        INVALID_CREDENTIAL,
    }
}
