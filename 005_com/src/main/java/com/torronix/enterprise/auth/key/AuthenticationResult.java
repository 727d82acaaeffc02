/*
 * Sealed result of authenticating a credential, with three cases: success, failure with a reason,
 * and unrecognized, which carries a set of attempted credential kinds. Every case reports
 * expiresAt(), and for a success this is the cache expiration rather than the credential's own
 * expiry. Static factories build the cases, and toOutcome maps any result onto an
 * AuthenticationOutcome.
 */
package com.torronix.enterprise.auth.key;

import com.torronix.enterprise.access.token.AccessToken;
import com.torronix.enterprise.auth.base.model.Principal;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import java.time.Instant;
import java.util.Optional;
import java.util.Set;

@KeepNameAndProperties
@KeepNonTransientFieldNames
public sealed interface AuthenticationResult {

    enum CredentialKind {
        ACCESS_TOKEN, ACCESS_KEY, USERNAME_PASSWORD, UNRECOGNIZED
    }

    /**
     * Holds two expiry times for different uses. The expiresAt component feeds accessToken() and
     * getExpiresAt(), while the interface method expiresAt() is overridden to return
     * cacheExpiration.
     */
    record SuccessResult(CredentialKind credentialKind, Principal principal, Optional<Instant> credentialExpiresAt, Instant expiresAt, Instant cacheExpiration) implements AuthenticationResult {
        @Override
        public Optional<Principal> findPrincipal() {
            return Optional.of(principal);
        }

        public Optional<AccessToken> accessToken() {
            // Only an ACCESS_TOKEN success yields a token, and it is built from the principal and
            // the expiresAt component rather than the cache expiration. Every other kind yields
            // empty.
            if (credentialKind == CredentialKind.ACCESS_TOKEN) {
                return Optional.of(new AccessToken(principal, expiresAt));
            }
            return Optional.empty();
        }

        public CredentialKind getCredentialKind() {
            return credentialKind;
        }

        public Principal getPrincipal() {
            return principal;
        }

        public Optional<Instant> getCredentialExpiresAt() {
            return credentialExpiresAt;
        }

        public Instant getExpiresAt() {
            return expiresAt;
        }

        // The result itself expires with the cache entry, not with the credential.
        @Override
        public Instant expiresAt() {
            return cacheExpiration;
        }
    }

    /**
     * Here expiresAt() returns the record component directly, since a failure has no separate
     * cache time.
     */
    record FailureResult(CredentialKind credentialKind, FailureReason reason, Instant expiresAt) implements AuthenticationResult {

        public CredentialKind getCredentialKind() {
            return credentialKind;
        }

        public FailureReason getReason() {
            return reason;
        }

        @Override
        public Instant expiresAt() {
            return expiresAt;
        }

        public enum FailureReason {
            EXPIRED,
            REVOKED,
            INVALID,
            INVALID_OFFLINE_TOKEN
        }
    }

    /**
     * Carries the set of kinds passed to unrecognized(); isUnrecognized() tests for exactly this
     * case.
     */
    record UnrecognizedResult(Set<CredentialKind> attemptedCredentialKinds, Instant expiresAt) implements AuthenticationResult {

        public Set<CredentialKind> getAttemptedCredentialKinds() {
            return attemptedCredentialKinds;
        }

        @Override
        public Instant expiresAt() {
            return expiresAt;
        }
    }

    Instant expiresAt();

    /**
     * Uses a type test instead of a stored flag, so FailureResult and UnrecognizedResult both
     * report false.
     */
    default boolean isSuccess() {
        return this instanceof AuthenticationResult.SuccessResult;
    }

    default boolean isUnrecognized() {
        return this instanceof AuthenticationResult.UnrecognizedResult;
    }

    default Optional<Principal> findPrincipal() {
        return Optional.empty();
    }

    /**
     * Throws IllegalStateException for failure and unrecognized results, because only
     * SuccessResult overrides findPrincipal.
     */
    default Principal requirePrincipal() {
        return findPrincipal().orElseThrow(() -> new IllegalStateException("Not a successful authentication result - no principal"));
    }

    static AuthenticationResult success(CredentialKind credentialKind, Principal principal, Optional<Instant> credentialExpiresAt, Instant expiresAt, Instant cacheExpiration) {
        return new SuccessResult(credentialKind, principal, credentialExpiresAt, expiresAt, cacheExpiration);
    }

    static AuthenticationResult failure(CredentialKind credentialKind, FailureResult.FailureReason failure, Instant expiresAt) {
        return new FailureResult(credentialKind, failure, expiresAt);
    }

    static AuthenticationResult unrecognized(Set<CredentialKind> attemptedCredentialKinds, Instant expiresAt) {
        return new UnrecognizedResult(attemptedCredentialKinds, expiresAt);
    }

    /**
     * Maps a success to a success outcome with a null token. The REVOKED and INVALID_OFFLINE_TOKEN
     * reasons keep matching outcome codes, while EXPIRED and INVALID reasons and unrecognized
     * results all become FAILED.
     */
    default AuthenticationOutcome toOutcome() {
        if (this instanceof AuthenticationResult.SuccessResult) {
            var success = (AuthenticationResult.SuccessResult) this;
            // success.expiresAt() resolves to cacheExpiration, so the outcome's expiresAt is the
            // cache time. An empty credential expiry becomes null.
            return AuthenticationOutcome.success(success.getPrincipal(), success.credentialExpiresAt.orElse(null), success.expiresAt(), null);
        }
        if (this instanceof AuthenticationResult.FailureResult) {
            var failure = (AuthenticationResult.FailureResult) this;
            if (failure.reason == FailureResult.FailureReason.REVOKED) {
                return AuthenticationOutcome.revoked(expiresAt());
            } else if (failure.reason == FailureResult.FailureReason.INVALID_OFFLINE_TOKEN) {
                return AuthenticationOutcome.invalidOfflineToken(expiresAt());
            }
            return AuthenticationOutcome.failed(expiresAt());
        }
        // Reached only by UnrecognizedResult, the one sealed case left after the two checks above.
        return AuthenticationOutcome.failed(expiresAt());
    }

}
