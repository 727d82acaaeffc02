/*
 * The outcome of authenticating a node, with conversions into two wire-level enums: the
 * node-to-node authenticate response and the sign-in failure.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.buildcachenode.AuthenticateNode2Node.AuthenticateNodeResponse;
import com.torronix.enterprise.buildcachenode.SignInEndpoint.SignInResponse;

public enum NodeAuthResult {
    OK, UNKNOWN_NODE, NOT_ENABLED, INCORRECT_SECRET, UNAVAILABLE;

    /**
     * OK and the three rejections map by name. UNAVAILABLE has no counterpart here and throws, so
     * callers must deal with it before they convert.
     */
    public AuthenticateNodeResponse.NodeAuthResult toAuthenticateNodeResult() {
        switch (this) {
            case OK:
                return AuthenticateNodeResponse.NodeAuthResult.OK;
            case UNKNOWN_NODE:
                return AuthenticateNodeResponse.NodeAuthResult.UNKNOWN_NODE;
            case NOT_ENABLED:
                return AuthenticateNodeResponse.NodeAuthResult.NOT_ENABLED;
            case INCORRECT_SECRET:
                return AuthenticateNodeResponse.NodeAuthResult.INCORRECT_SECRET;
            default:
                throw new IllegalStateException("Cannot convert " + this + " to " + AuthenticateNodeResponse.NodeAuthResult.class.getName());
        }
    }

    /**
     * Only failures convert: UNAVAILABLE maps across, but OK falls to default and throws, so call
     * this only after checking that the result is not OK.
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
