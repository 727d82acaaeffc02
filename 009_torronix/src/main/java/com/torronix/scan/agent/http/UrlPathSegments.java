package com.torronix.scan.agent.http;

import java.nio.charset.StandardCharsets;

/**
 * Percent-encodes one URL path segment: unreserved characters and the sub-delimiters allowed in a
 * segment stay as they are; every other byte of the UTF-8 form, '/' included, becomes %XX.
 */
final class UrlPathSegments {

    private static final String KEPT = "-._~!$&'()*+,;=:@";

    private UrlPathSegments() {
    }

    static String encode(String segment) {
        StringBuilder encoded = new StringBuilder(segment.length());
        for (byte b : segment.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xFF);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || KEPT.indexOf(c) >= 0) {
                encoded.append(c);
            } else {
                encoded.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16))).append(Character.toUpperCase(Character.forDigit(c & 0xF, 16)));
            }
        }
        return encoded.toString();
    }
}
