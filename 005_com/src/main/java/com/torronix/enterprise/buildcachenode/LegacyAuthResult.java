/*
 * Outcome of a credential check as one of two records: LegacyAuthenticated holds an
 * Authentication, and LegacyRejected holds a reason, a Scope and an expiry. It parallels
 * AuthResult2, but its own reason enum has no DEACTIVATED_CREDENTIAL and its rejections carry a
 * scope.
 */
package com.torronix.enterprise.buildcachenode;

import java.time.Instant;
import java.util.Optional;

public sealed interface LegacyAuthResult permits LegacyAuthResult.LegacyAuthenticated, LegacyAuthResult.LegacyRejected {
    Instant expiresAt();

    /**
     * True only for LegacyAuthenticated, since the sealed interface permits just the two records.
     */
    default boolean isAuthenticated() {
        return this instanceof LegacyAuthenticated;
    }

    /**
     * @return associated principal or {@link Optional#empty()} when unauthenticated
     */
    Optional<Authentication> principal();

    record LegacyAuthenticated(Authentication authenticatedPrincipal, Instant expiresAt) implements LegacyAuthResult {
        @Override
        public Optional<Authentication> principal() {
            return Optional.of(authenticatedPrincipal);
        }

        /**
         * Unwrapped principal for callers that already hold a LegacyAuthenticated.
         */
        public Authentication requirePrincipal() {
            return authenticatedPrincipal;
        }

        @Override
        public Instant expiresAt() {
            return expiresAt;
        }
    }

    enum LegacyRejectionReason {
        UNKNOWN_CREDENTIAL_FORMAT,
        REVOKED_CREDENTIAL,
        EXPIRED_CREDENTIAL,
        INVALID_CREDENTIAL,
    }

    record LegacyRejected(LegacyRejectionReason reason, Scope scope, Instant expiresAt) implements LegacyAuthResult {
        /**
         * Shortcut for a rejection without a scope; the scope slot gets the shared Scope.empty()
         * instance.
         */
        public static LegacyRejected of(LegacyRejectionReason kind, Instant expiresAt) {
            return new LegacyRejected(kind, Scope.empty(), expiresAt);
        }

        @Override
        public Optional<Authentication> principal() {
            // A rejection has no principal, so this is always empty.
            return Optional.empty();
        }

        public LegacyRejectionReason reason() {
            return reason;
        }

        public Scope scope() {
            return scope;
        }

        @Override
        public Instant expiresAt() {
            return expiresAt;
        }
    }
}
