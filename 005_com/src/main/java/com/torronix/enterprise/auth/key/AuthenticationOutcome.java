/*
 * Result of an authentication attempt, kept in public final fields: an outcome code, the principal
 * on success, an optional credential expiry, the time at which the outcome itself expires, and an
 * optional access token string. Static factories build each case. Every non-success factory goes
 * through withOutcome, which leaves the principal, the credential expiry and the token null.
 */
package com.torronix.enterprise.auth.key;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.enterprise.auth.principal.Principal;
import com.torronix.enterprise.edgenode.MaybeNull;
import com.torronix.obfuscation.KeepNonTransientFieldNames;
import com.torronix.obfuscation.KeepProperties;

import java.time.Instant;

@KeepProperties
@KeepNonTransientFieldNames
public final class AuthenticationOutcome {
    public enum Outcome {SUCCESS, FAILED, REVOKED, INVALID_OFFLINE_TOKEN, EXPIRED}

    public final Outcome outcome;
    @MaybeNull
    @JsonProperty
    public final Principal principal;
    @MaybeNull
    public final Instant credentialExpiresAt;
    public final Instant expiresAt;
    @MaybeNull
    public final String keycloakAccessToken;

    /**
     * Package-private, so code outside the package goes through the factories. The check runs
     * after the fields are assigned, so a SUCCESS outcome with a null principal throws
     * IllegalStateException.
     */
    AuthenticationOutcome(Outcome outcome, @MaybeNull Principal principal, @MaybeNull Instant credentialExpiresAt, Instant expiresAt, @MaybeNull String keycloakAccessToken) {
        this.outcome = outcome;
        this.principal = principal;
        this.credentialExpiresAt = credentialExpiresAt;
        this.expiresAt = expiresAt;
        this.keycloakAccessToken = keycloakAccessToken;
        if (this.outcome == Outcome.SUCCESS && this.principal == null) {
            throw new IllegalStateException("Missing principal, but it is required for a successful result");
        }
    }

    @JsonIgnore
    public boolean isSuccess() {
        return outcome == Outcome.SUCCESS;
    }

    /**
     * Throws whenever principal is null, which the constructor allows only for outcomes other than
     * SUCCESS.
     */
    public Principal requirePrincipal() {
        if (principal == null) {
            throw new IllegalStateException("outcome is not success");
        }
        return principal;
    }

    public static AuthenticationOutcome success(Principal principal, @MaybeNull Instant credentialExpiresAt, Instant expiresAt, @MaybeNull String keycloakAccessToken) {
        return new AuthenticationOutcome(Outcome.SUCCESS, principal, credentialExpiresAt, expiresAt, keycloakAccessToken);
    }

    public static AuthenticationOutcome failed(Instant expiresAt) {
        return withOutcome(Outcome.FAILED, expiresAt);
    }

    public static AuthenticationOutcome revoked(Instant expiresAt) {
        return withOutcome(Outcome.REVOKED, expiresAt);
    }

    public static AuthenticationOutcome invalidOfflineToken(Instant expiresAt) {
        return withOutcome(Outcome.INVALID_OFFLINE_TOKEN, expiresAt);
    }

    public static AuthenticationOutcome expired(Instant expiresAt) {
        return withOutcome(Outcome.EXPIRED, expiresAt);
    }

    /**
     * For example, failed(t) yields FAILED with expiresAt t, while principal, credentialExpiresAt
     * and the token are all null.
     */
    public static AuthenticationOutcome withOutcome(Outcome outcome, Instant expiresAt) {
        return new AuthenticationOutcome(outcome, null, null, expiresAt, null);
    }
}
