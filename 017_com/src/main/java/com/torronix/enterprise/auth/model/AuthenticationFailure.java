/*
 * Models why authentication failed as a Kind plus a description, and turns a failure into an
 * AuthenticationResult.Failed with an expiry instant and an optional cause. Generic covers any
 * kind and builds its description from the kind name. UnrecognizedCredential keeps the credential
 * keys it saw and always reports UNKNOWN_CREDENTIAL_FORMAT.
 */
package com.torronix.enterprise.auth.model;

import com.torronix.enterprise.edgenode.AuthenticationResult;
import com.torronix.enterprise.edgenode.Nullable;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Instant;
import java.util.Set;

@KeepNameAndProperties
public interface AuthenticationFailure {

    @KeepNameAndProperties
    enum Kind {
        // For instances where the credential type is unrecognised
        UNKNOWN_CREDENTIAL_FORMAT,
        REVOKED_CREDENTIAL,
        EXPIRED_CREDENTIAL,
        INVALID_CREDENTIAL,
    }

    Kind kind();

    String description();

    /**
     * Returns a Generic, not an UnrecognizedCredential, so no credential keys are kept.
     */
    static AuthenticationFailure unrecognizedCredential() {
        return forKind(Kind.UNKNOWN_CREDENTIAL_FORMAT);
    }

    static AuthenticationFailure forKind(Kind kind) {
        return new Generic(kind);
    }

    @KeepNameAndProperties
    record Generic(Kind kind) implements AuthenticationFailure {
        @Override
        public String description() {
            // EXPIRED_CREDENTIAL gives "Authentication failed: EXPIRED_CREDENTIAL".
            return "Authentication failed: " + kind.name();
        }
    }

    @KeepNameAndProperties
    record UnrecognizedCredential(Set<String> credentialKeys) implements AuthenticationFailure {
        @Override
        public String description() {
            return "Unrecognized credential format";
        }

        @Override
        public Kind kind() {
            return Kind.UNKNOWN_CREDENTIAL_FORMAT;
        }
    }

    default AuthenticationResult.Failed failureResult(Instant expiresAt, @Nullable Throwable cause) {
        return new AuthenticationResult.Failed(this, expiresAt, cause);
    }

    default AuthenticationResult.Failed failureResult(@Nullable Throwable cause) {
        // Passes Instant.EPOCH as the expiry, while expiredResult passes NEVER_EXPIRES; what each
        // instant means is decided by AuthenticationResult.Failed.
        return failureResult(Instant.EPOCH, cause);
    }

    default AuthenticationResult.Failed expiredResult(@Nullable Throwable cause) {
        return failureResult(AuthenticationResult.NEVER_EXPIRES, cause);
    }

}
