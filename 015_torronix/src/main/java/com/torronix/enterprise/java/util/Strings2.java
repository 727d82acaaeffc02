/*
 * Null and empty handling for strings, plus a simple choice between English singular and plural.
 */
package com.torronix.enterprise.java.util;

import com.torronix.annotation.Nullable;

public final class Strings2 {

    /**
     * Checks if a CharSequence is whitespace, empty ("") or null.
     */
    public static boolean isBlank(@Nullable final CharSequence cs) {
        final int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        // Any one character that Character.isWhitespace rejects ends the scan with false, so two
        // spaces or a lone tab still count as blank.
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Nullable
    public static String emptyToNull(@Nullable String s) {
        if (s == null) {
            return null;
        }
        return s.isEmpty() ? null : s;
    }

    public static String nullToEmpty(@Nullable String s) {
        if (s == null) {
            return "";
        }
        return s;
    }

    public static String pluralize(long count, String singular) {
        return pluralize(count, singular, singular + "s");
    }

    public static String pluralize(long count, String singular, String plural) {
        // Only a count of exactly 1 takes the singular: pluralize(0, "file") gives "files", and
        // negative counts are plural too.
        return count == 1 ? singular : plural;
    }

}
