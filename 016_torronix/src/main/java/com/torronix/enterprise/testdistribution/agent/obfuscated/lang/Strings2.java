package com.torronix.enterprise.testdistribution.agent.obfuscated.lang;

import com.torronix.nullability.Nullable;

public final class Strings2 {

    /**
     * <p>Checks if a CharSequence is whitespace, empty ("") or null.</p>
     * <p>
     * <pre>
     * Strings2.isBlank(null)      = true
     * Strings2.isBlank("")        = true
     * Strings2.isBlank(" ")       = true
     * Strings2.isBlank("bob")     = false
     * Strings2.isBlank("  bob  ") = false
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is null, empty or whitespace
     */
    public static boolean isBlank(@Nullable final CharSequence cs) {
        final int strLen;
        // Assigns the length during the check, so the loop reuses it without another length call.
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            // Uses Character.isWhitespace, so for example a non-breaking space does not count as
            // blank.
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
        } else {
            return s.isEmpty() ? null : s;
        }
    }

    public static String nullToEmpty(@Nullable String s) {
        if (s == null) {
            return "";
        } else {
            return s;
        }
    }

    /**
     * Adds a plain "s"; irregular plurals need the three-argument form.
     */
    public static String pluralize(long count, String word) {
        return pluralize(count, word, word + "s");
    }

    public static String pluralize(long count, String singular, String plural) {
        // Only exactly 1 is singular, so 0 and negative counts use the plural.
        return count == 1
            ? singular
            : plural;
    }

    private Strings2() {}

}
