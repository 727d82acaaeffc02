package com.torronix.enterprise.edgenode;

/**
 * Internal result enum for auth, distinct from result shared between grpc endpoints
 */
public enum NodeAuthResult {

    /**
     * Successfully authenticated
     */
    OK,

    /**
     * The provided node key did not match any known node
     */
    UNKNOWN_NODE,

    /**
     * The node auth feature was disabled
     */
    NOT_ENABLED,

    /**
     * The secret was rejected for the specified node
     */
    INCORRECT_SECRET,

    /**
     * Authentication could not be attempted, e.g. the node is not signed in with the controller.
     */
    UNAVAILABLE;

    /**
     * UNAVAILABLE has no protocol code, so converting it throws IllegalStateException.
     */
    public AuthenticateNode2NodeEndpoint.Response2.ResultCode toProtoResult() {
        switch (this) {
            case OK:
                return AuthenticateNode2NodeEndpoint.Response2.ResultCode.OK;
            case UNKNOWN_NODE:
                return AuthenticateNode2NodeEndpoint.Response2.ResultCode.UNKNOWN_NODE;
            case NOT_ENABLED:
                return AuthenticateNode2NodeEndpoint.Response2.ResultCode.NOT_ENABLED;
            case INCORRECT_SECRET:
                return AuthenticateNode2NodeEndpoint.Response2.ResultCode.INCORRECT_SECRET;
        }
        throw new IllegalStateException("Cannot convert " + this + " to " + AuthenticateNode2NodeEndpoint.Response2.ResultCode.class.getName());
    }

    /**
     * OK is not a sign-in failure, so converting it throws IllegalStateException.
     */
    public SignInEndpoint.Response2.SignInFailure toSignInFailure() {
        switch (this) {
            case UNKNOWN_NODE:
                return SignInEndpoint.Response2.SignInFailure.UNKNOWN_NODE;
            case NOT_ENABLED:
                return SignInEndpoint.Response2.SignInFailure.NOT_ENABLED;
            case INCORRECT_SECRET:
                return SignInEndpoint.Response2.SignInFailure.INCORRECT_SECRET;
            case UNAVAILABLE:
                return SignInEndpoint.Response2.SignInFailure.UNAVAILABLE;
        }
        throw new IllegalStateException("Cannot convert " + this + " to " + SignInEndpoint.Response2.SignInFailure.class.getName());
    }
}
