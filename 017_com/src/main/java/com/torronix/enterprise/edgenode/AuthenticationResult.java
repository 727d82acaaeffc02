/*
 * Holds the outcome of an authentication attempt together with an expiry instant. The outcome is
 * either Authenticated, carrying the Authentication, or Failed, carrying the AuthenticationFailure
 * and a cause. Callers can read either case through the Optional accessors without a type switch.
 * withExpiry returns a copy whose expiry comes from Instants.latest applied to the new and the
 * current instant.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.auth.authentication.Authentication;
import com.torronix.enterprise.auth.model.AuthenticationFailure;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Optional;
import java.util.function.UnaryOperator;

public sealed interface AuthenticationResult {

    /**
     * 36,500 days after the Unix epoch, roughly a century, serving as a far-future expiry value.
     */
    Instant NEVER_EXPIRES = Instant.EPOCH.plus(36_500, ChronoUnit.DAYS);

    Instant expiresAt();

    /**
     * True only for the Authenticated case; Failed is the one other permitted implementation.
     */
    default boolean isAuthenticated() {
        return this instanceof Authenticated;
    }

    Optional<Authentication> maybeAuthentication();
    Optional<AuthenticationFailure> maybeFailure();
    default Optional<AuthenticationFailure.Kind> failureKind() {
        return maybeFailure().map(AuthenticationFailure::kind);
    }

    AuthenticationResult withExpiry(Instant expiresAt);

    record Authenticated(Authentication authentication, Instant expiresAt) implements AuthenticationResult  {
        public Authenticated withAuthentication(Authentication authentication) {
            return new Authenticated(authentication, expiresAt);
        }

        /**
         * Applies the transformer to the current Authentication and keeps the existing expiry.
         */
        public Authenticated transformAuthentication(UnaryOperator<Authentication> transformer) {
            return withAuthentication(transformer.apply(authentication));
        }

        @Override
        public Optional<Authentication> maybeAuthentication() {
            return Optional.of(authentication);
        }

        @Override
        public Optional<AuthenticationFailure> maybeFailure() {
            return Optional.empty();
        }

        @Override
        public AuthenticationResult withExpiry(Instant expiresAt) {
            // The given expiry does not simply replace the stored one: both go through
            // Instants.latest, and the authentication is kept unchanged.
            return new Authenticated(authentication, Instants.latest(expiresAt, this.expiresAt));
        }

        public Authentication getAuthentication() {
            return authentication;
        }

        @Override
        public Instant expiresAt() {
            return expiresAt;
        }
    }

    record Failed(
        AuthenticationFailure failure,
        Instant expiresAt,
        Throwable cause
    )
    implements AuthenticationResult {

        public Failed(AuthenticationFailure failure, Instant expiresAt, @Nullable Throwable cause) {
            this.failure = failure;
            this.expiresAt = expiresAt;
            // A null cause is replaced by a new RuntimeException with the message Authentication
            // failed, so cause() and getCause() never return null.
            this.cause = Optional.ofNullable(cause)
                .orElseGet(() -> new RuntimeException("Authentication failed"));
        }

        @Override
        public Optional<Authentication> maybeAuthentication() {
            return Optional.empty();
        }

        @Override
        public Optional<AuthenticationFailure> maybeFailure() {
            return Optional.of(failure);
        }

        @Override
        public AuthenticationResult withExpiry(Instant expiresAt) {
            return new Failed(failure, Instants.latest(expiresAt, this.expiresAt), cause);
        }

        public AuthenticationFailure getFailure() {
            return failure;
        }

        @Override
        public Instant expiresAt() {
            return expiresAt;
        }

        public Throwable getCause() {
            return cause;
        }
    }
}
