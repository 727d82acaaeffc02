/*
 * Maps a boolean to the header values trusted and untrusted; isTrusted accepts only the exact
 * lowercase trusted, so null gives false.
 */
package com.torronix.enterprise.edgenode;

public final class TrustHeaders {

    public static final String TRUSTED = "trusted";
    public static final String UNTRUSTED = "untrusted";

    public static boolean isTrusted(@Nullable String headerValue) {
        return TRUSTED.equals(headerValue);
    }

    public static String toHeaderValue(boolean trusted) {
        return trusted ? TRUSTED : UNTRUSTED;
    }

    private TrustHeaders() {}

}
