/*
 * Null-tolerant string checks and conversions: locale-independent case mapping, blank and empty
 * handling, and simple English plurals.
 */
package com.torronix.enterprise.edgenode;

import java.util.Locale;

public final class Strings2 {

    /**
     * Locale.ROOT keeps the result the same under any default locale, avoiding for example the
     * Turkish dotted-i mapping.
     */
    public static String toUpperRoot(String string) {
        return string.toUpperCase(Locale.ROOT);
    }

    public static String toLowerRoot(String string) {
        return string.toLowerCase(Locale.ROOT);
    }

    public static boolean startsWithIgnoreCase(@Nullable String string, String substring) {
        // A null string never matches; an empty substring matches any non-null string.
        return string != null && string.length() >= substring.length() && string.regionMatches(true, 0, substring, 0, substring.length());
    }

    public static boolean isBlank(@Nullable final CharSequence cs) {
        int strLen;
        // Null and empty both count as blank; otherwise every char must satisfy
        // Character.isWhitespace.
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(@Nullable final CharSequence cs) {
        return !isBlank(cs);
    }

    @Nullable
    public static String emptyToNull(@Nullable String text) {
        return (text == null || text.isEmpty()) ? null : text;
    }

    public static String nullToEmpty(@Nullable String text) {
        return (text == null) ? "" : text;
    }

    @Nullable
    public static String trimToNull(@Nullable String text) {
        return isBlank(text) ? null : text.trim();
    }

    public static String pluralize(long count, String singular) {
        return pluralize(count, singular, singular + "s");
    }

    /**
     * Only a count of exactly 1 takes the singular, so 0 and negative counts get the plural:
     * pluralize(0, "file") gives "files".
     */
    public static String pluralize(long count, String singular, String plural) {
        return count == 1 ? singular : plural;
    }

    private Strings2() {
    }
}
