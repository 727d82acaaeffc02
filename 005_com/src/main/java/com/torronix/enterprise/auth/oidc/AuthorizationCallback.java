package com.torronix.enterprise.auth.oidc;

/**
 * Represents the payload of an OIDC authorization redirect.
 */
public final class AuthorizationCallback {
    public final String code;
    public final String state;

    public AuthorizationCallback(String code, String state) {
        this.code = code;
        this.state = state;
    }
}
