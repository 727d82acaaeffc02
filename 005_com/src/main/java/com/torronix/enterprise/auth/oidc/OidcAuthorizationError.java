package com.torronix.enterprise.auth.oidc;

/**
 * Describes an error encountered as part of the OIDC authorization redirect flow.
 */
public final class OidcAuthorizationError {
    public final String message;

    public OidcAuthorizationError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "OidcAuthorizationError{" +
            "message='" + message + '\'' +
            '}';
    }
}
