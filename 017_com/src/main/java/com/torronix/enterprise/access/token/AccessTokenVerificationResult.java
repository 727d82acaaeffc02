/*
 * Holds the result of verifying an access token, pairing an Outcome with the token only on
 * success. Callers build it with success or error and should check isSuccess before getAuthToken,
 * which throws for any other outcome. The private constructor refuses a SUCCESS result without a
 * token.
 */
package com.torronix.enterprise.access.token;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.enterprise.edgenode.AccessToken;
import com.torronix.enterprise.edgenode.Nullable;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNonTransientFieldNames;
import com.torronix.obfuscation.KeepProperties;

@KeepProperties
@KeepNonTransientFieldNames
public class AccessTokenVerificationResult {

    /**
     * Null for every non-success outcome; read only through getAuthToken.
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
        // Runs after both assignments because isSuccess reads this.outcome; success(null) fails
        // here.
        if (this.isSuccess() && value == null) {
            throw new IllegalArgumentException("Successful results must have an authToken.");
        }
    }

    public static AccessTokenVerificationResult success(AccessToken authToken) {
        return new AccessTokenVerificationResult(Outcome.SUCCESS, authToken);
    }

    public static AccessTokenVerificationResult error(Outcome error) {
        // Without this check the constructor would still reject SUCCESS with a null token, but
        // with a less specific message.
        if (error == Outcome.SUCCESS) {
            throw new IllegalArgumentException("Can not create an error result for a successful outcome");
        }
        return new AccessTokenVerificationResult(error, null);
    }

    public boolean isSuccess() {
        return this.outcome == Outcome.SUCCESS;
    }

    public AccessToken getAuthToken() {
        if (this.isSuccess()) {
            return this.value;
        }
        throw new IllegalStateException("Result was not a success - there is no auth token");
    }
}
