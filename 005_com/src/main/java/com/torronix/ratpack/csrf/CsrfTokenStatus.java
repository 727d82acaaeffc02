package com.torronix.ratpack.csrf;

/**
 * Outcome of checking a submitted CSRF token against the stored one.
 */
public enum CsrfTokenStatus {
    ACCEPTED, REJECTED, EXPIRED
}
