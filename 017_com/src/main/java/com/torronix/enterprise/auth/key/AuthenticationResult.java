/*
 * Models the outcome of checking a credential as a sealed set of three records: Success, Failure
 * and Unrecognized. Each one reports an expiration that is used as its cache expiry, the static
 * factories build them, and decision() turns any result into a d value according to its case.
 * Callers should test isSuccess before calling principal(), which throws when no principal is
 * present.
 */
package com.torronix.enterprise.auth.key;

import com.torronix.enterprise.auth.base.model.Principal;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import java.time.Instant;
import java.util.Optional;
import java.util.Set;

@KeepNameAndProperties
@KeepNonTransientFieldNames
public sealed interface AuthenticationResult {

    /**
     * Time at which the result should be expired from cache.
     */
    Instant expiration();

    enum CredentialKind {
        ACCESS_TOKEN, ACCESS_KEY, USERNAME_PASSWORD, UNRECOGNIZED
    }

    default boolean isSuccess() {
        return this instanceof Success;
    }

    default boolean isUnrecognized() {
        return this instanceof Unrecognized;
    }

    default Optional<Principal> findPrincipal() {
        return Optional.empty();
    }

    /**
     * Only Success overrides findPrincipal, so calling this on a Failure or Unrecognized throws
     * IllegalStateException.
     */
    default Principal principal() {
        return findPrincipal()
            .orElseThrow(() -> new IllegalStateException("Not a successful authentication result - no principal"));
    }

    static AuthenticationResult success(CredentialKind credentialKind, Principal principal, Instant expiresAt, Instant cacheExpiration) {
        return new Success(credentialKind, principal, expiresAt, cacheExpiration);
    }

    static AuthenticationResult failure(CredentialKind credentialKind, Failure.Reason failure, Instant expiresAt) {
        return new Failure(credentialKind, failure, expiresAt);
    }

    static AuthenticationResult unrecognized(Set<CredentialKind> attemptedCredentialKinds, Instant expiresAt) {
        return new Unrecognized(attemptedCredentialKinds, expiresAt);
    }

    record Success(
        CredentialKind credentialKind,
        Principal principal,
        Instant expiresAt,
        Instant cacheExpiration
    ) implements AuthenticationResult {

        /**
         * The cache expiry comes from cacheExpiration, not expiresAt; the two may differ, and
         * expiresAt is used only for the access token built below.
         */
        @Override
        public Instant expiration() {
            return cacheExpiration;
        }

        @Override
        public Optional<Principal> findPrincipal() {
            return Optional.of(principal);
        }

        /**
         * Yields a value only for ACCESS_TOKEN credentials; a successful ACCESS_KEY or
         * USERNAME_PASSWORD result gives empty.
         */
        public Optional<com.torronix.enterprise.access.token.a> toAccessToken() {
            if (credentialKind == CredentialKind.ACCESS_TOKEN) {
                return Optional.of(new com.torronix.enterprise.access.token.a(principal, expiresAt));
            }
            return Optional.empty();
        }
    }

    record Failure(
        CredentialKind credentialKind,
        Reason reason,
        Instant expiresAt
    ) implements AuthenticationResult {

        @Override
        public Instant expiration() {
            return expiresAt;
        }

        public enum Reason {
            EXPIRED,
            REVOKED,
            INVALID
        }
    }

    record Unrecognized(
        Set<CredentialKind> attemptedCredentialKinds,
        Instant expiresAt
    ) implements AuthenticationResult {

        @Override
        public Instant expiration() {
            return expiresAt;
        }
    }

    /**
     * REVOKED failures map to d.b and EXPIRED ones to d.c. An INVALID failure and any Unrecognized
     * result both fall through to the single-argument d.a, while a Success passes its principal,
     * its cache expiration and null to the three-argument d.a.
     */
    default d decision() {
        if (this instanceof Success success) {
            return d.a(success.principal(), success.expiration(), null);
        }
        if (this instanceof Failure failure) {
            if (failure.reason == Failure.Reason.REVOKED) {
                return d.b(expiration());
            } else if (failure.reason == Failure.Reason.EXPIRED) {
                return d.c(expiration());
            }
            return d.a(expiration());
        }
        return d.a(expiration());
    }
}
