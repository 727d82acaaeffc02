package com.torronix.scan.agent.serialization.text;

public final class StringEscaper {

    public static String escape(String src) {
        if (needsEscape(src)) {
            return escapeSurrogates(src);
        } else {
            return src;
        }
    }

    private static String escapeSurrogates(String src) {
        StringBuilder result = new StringBuilder(src.length() + 20);
        int length = src.length();
        boolean lastWasHighSurrogate = false;
        for (int i = 0; i < length; ++i) {
            char c = src.charAt(i);
            char last = i == 0 ? '\u0000' : src.charAt(i - 1);
            if (Character.isLowSurrogate(c)) {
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
                boolean highSurrogate = Character.isHighSurrogate(c);
                if (highSurrogate) {
                    if (i == length - 1) {
                        // broken surrogate at the end of the string
                        appendEscaped(result, c);
                    }
                } else if (isNulChar(c)) {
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

    static boolean needsEscape(String src) {
        boolean lastWasHighSurrogate = false;
        for (int i = 0; i < src.length(); ++i) {
            char c = src.charAt(i);
            if (isNulChar(c) || Character.isLowSurrogate(c) != lastWasHighSurrogate) {
                return true;
            }
            lastWasHighSurrogate = Character.isHighSurrogate(c);
        }
        return lastWasHighSurrogate;
    }


    private static boolean isNulChar(char c) {
        return c == 0;
    }

    private StringEscaper() {
    }

}
