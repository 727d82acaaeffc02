/*
 * Checked exception for a failure to sign or obtain an access token, with an optional cause.
 */
package com.torronix.enterprise.agent.auth;

final class AuthenticationException extends Exception {
    AuthenticationException(String message) {
        super(message);
    }

    AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }

}
