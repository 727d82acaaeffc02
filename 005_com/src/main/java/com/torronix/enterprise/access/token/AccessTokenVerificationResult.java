/*
 * Holds either a verified AccessToken with SUCCESS, or one failure Outcome with no token. The
 * constructor and the factories keep this pairing: success needs a non-null token, and error
 * refuses SUCCESS. accessToken() can therefore return the value exactly when isSuccess() is true.
 */
package com.torronix.enterprise.access.token;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNonTransientFieldNames;
import com.torronix.obfuscation.KeepProperties;

@KeepProperties
@KeepNonTransientFieldNames
public class AccessTokenVerificationResult {

    /**
     * Private but marked for Jackson, so a serialized result includes the token; it is null for
     * every error outcome.
     */
    @Nullable
    @JsonProperty
    private final AccessToken value;

    public final Outcome outcome;

    @KeepName
    public enum Outcome {
        SUCCESS,
        TOO_SOON,
        EXPIRED,
        WRONG_AUDIENCE,
        ALGORITHM_MISMATCH,
        INVALID_DATA,
        INVALID_SIGNATURE,
        UNKNOWN_PUBLIC_KEY,
        PARSE_ERROR,
        IS_REFRESH_TOKEN,
    }

    private AccessTokenVerificationResult(Outcome outcome, @Nullable AccessToken value) {
        this.value = value;
        this.outcome = outcome;

        if (isSuccess() && value == null) {
            throw new IllegalArgumentException("Successful results must have an authToken.");
        }
    }

    public static AccessTokenVerificationResult success(AccessToken value) {
        return new AccessTokenVerificationResult(Outcome.SUCCESS, value);
    }

    public static AccessTokenVerificationResult error(Outcome outcome) {
        if (outcome == Outcome.SUCCESS) {
            throw new IllegalArgumentException("Can not create an error result for a successful outcome");
        }

        return new AccessTokenVerificationResult(outcome, null);
    }

    public boolean isSuccess() {
        return outcome == Outcome.SUCCESS;
    }

    /**
     * Callers must check isSuccess() first, because a failed result throws IllegalStateException
     * instead of returning null.
     */
    public AccessToken accessToken() {
        if (isSuccess()) {
            return value;
        } else {
            throw new IllegalStateException("Result was not a success - there is no auth token");
        }
    }
}
