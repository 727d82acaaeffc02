/*
 * Makes strings log-safe by turning control, format, and line or paragraph separator characters
 * into '?', optionally cutting to a length first.
 */
package com.torronix.enterprise.edgenode;

import java.util.regex.Pattern;

public final class LogSanitizer {

    private static final Pattern controlCharPattern = Pattern.compile("[\\p{Cc}\\p{Cf}\\p{Zl}\\p{Zp}]");
    private static final String ELLIPSIS = "...";

    private LogSanitizer() {
    }

    public static String sanitize(String value) {
        return controlCharPattern.matcher(value).replaceAll("?");
    }

    public static String truncate(String value, int maxLength) {
        if (value.length() <= maxLength) {
            return sanitize(value);
        }
        // Example: "ab" followed by an emoji with maxLength 3 cuts before the emoji, giving
        // "ab...".
        int i = maxLength;
        // Backtrack one char if we'd be cutting in the middle of a surrogate pair
        if (i > 0 && Character.isHighSurrogate(value.charAt(i - 1))) {
            i--;
        }
        return sanitize(value.substring(0, i)) + ELLIPSIS;
    }
}
