/*
 * Replaces null characters and unpaired UTF-16 surrogates with [U+XXXX] markers and keeps valid
 * surrogate pairs. escape first scans the input with needsEscaping and returns the input itself
 * when nothing qualifies, so no copy is made.
 */
package com.torronix.scan.agent.serialization.text;

import static java.lang.Character.isHighSurrogate;
import static java.lang.Character.isLowSurrogate;

public final class StringEscaper {

    public static String escape(String src) {
        if (needsEscaping(src)) {
            return escapeSpecialChars(src);
        }
        return src;
    }

    // Replaces null chars and unpaired surrogates with a "[U+XXXX]" marker
    private static String escapeSpecialChars(String src) {
        StringBuilder result = new StringBuilder(src.length() + 20);

        int length = src.length();
        // A high surrogate is not written when it is seen; the next character decides whether it
        // goes out as a pair or as a marker.
        boolean lastWasHighSurrogate = false;
        for (int i = 0; i < length; i++) {
            char c = src.charAt(i);
            char last = i == 0 ? '\0' : src.charAt(i - 1);
            if (isLowSurrogate(c)) {
                if (lastWasHighSurrogate) {
                    result.append(last).append(c);
                } else {
                    appendEscaped(result, c);
                }
                lastWasHighSurrogate = false;
            } else {
                if (lastWasHighSurrogate) {
                    appendEscaped(result, last);
                }
                boolean highSurrogate = isHighSurrogate(c);
                if (highSurrogate) {
                    // A high surrogate at the end has no next character to decide it, so it is
                    // escaped now; a followed by U+D800 becomes a[U+D800].
                    if (i == (length - 1)) {
                        appendEscaped(result, c);
                    }
                } else if (isNullChar(c)) {
                    appendEscaped(result, c);
                } else {
                    result.append(c);
                }
                lastWasHighSurrogate = highSurrogate;
            }
        }
        return result.toString();
    }

    private static void appendEscaped(StringBuilder target, char c) {
        target.append(String.format("[U+%04X]", (int) c));
    }

    static boolean needsEscaping(String src) {
        boolean lastWasHighSurrogate = false;
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            // A low surrogate is valid only right after a high one, and nothing else may follow a
            // high one, so any mismatch needs escaping; the return below catches a trailing high
            // surrogate.
            if (isNullChar(c) || isLowSurrogate(c) != lastWasHighSurrogate) {
                return true;
            }
            lastWasHighSurrogate = isHighSurrogate(c);
        }
        return lastWasHighSurrogate;
    }

    private static boolean isNullChar(char c) {
        return c == '\0';
    }

}
