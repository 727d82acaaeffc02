/*
 * Puts a zero-width space before every '?' and '&' in a URI, so "/a?b=1&c=2" gains one before the
 * '?' and one before the '&'.
 */
package com.torronix.enterprise.edgenode;

import java.util.regex.Pattern;

public class UriEscaper {

    private static final Pattern QUERY_CHARS_PATTERN = Pattern.compile("([?&])");

    // Zero-width space inserted before each query separator.
    public static final char ZERO_WIDTH_SPACE = '\u200B';

    /**
     * $1 re-inserts the matched separator after the added space.
     */
    private static final String ESCAPED_REPLACEMENT = ZERO_WIDTH_SPACE + "$1";

    static String escapeQuery(String uri) {
        return QUERY_CHARS_PATTERN.matcher(uri).replaceAll(ESCAPED_REPLACEMENT);
    }

}
