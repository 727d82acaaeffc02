package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.buildcachenode.NodeAuthMessages.AuthenticateNodeResponse;
import com.torronix.enterprise.buildcachenode.SignInMessages.SignInResponse;

/**
 * Outcome of authenticating a child node.
 */
public enum NodeAuthResult {
    OK, UNKNOWN_NODE, NOT_ENABLED, INCORRECT_SECRET, UNAVAILABLE;

    /**
     * UNAVAILABLE has no matching response result and throws.
     */
    public AuthenticateNodeResponse.Result toAuthenticateNodeResult() {
        switch (this) {
            case OK:
                return AuthenticateNodeResponse.Result.OK;
            case UNKNOWN_NODE:
                return AuthenticateNodeResponse.Result.UNKNOWN_NODE;
            case NOT_ENABLED:
                return AuthenticateNodeResponse.Result.NOT_ENABLED;
            case INCORRECT_SECRET:
                return AuthenticateNodeResponse.Result.INCORRECT_SECRET;
            default:
                throw new IllegalStateException("Cannot convert " + this + " to " + AuthenticateNodeResponse.Result.class.getName());
        }
    }

    /**
     * OK is not a failure and throws.
     */
    public SignInResponse.SignInFailure toSignInFailure() {
        switch (this) {
            case UNKNOWN_NODE:
                return SignInResponse.SignInFailure.UNKNOWN_NODE;
            case NOT_ENABLED:
                return SignInResponse.SignInFailure.NOT_ENABLED;
            case INCORRECT_SECRET:
                return SignInResponse.SignInFailure.INCORRECT_SECRET;
            case UNAVAILABLE:
                return SignInResponse.SignInFailure.UNAVAILABLE;
            default:
                throw new IllegalStateException("Cannot convert " + this + " to " + SignInResponse.SignInFailure.class.getName());
        }
    }
}
