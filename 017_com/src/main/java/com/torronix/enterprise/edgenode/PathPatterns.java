package com.torronix.enterprise.edgenode;

import java.util.regex.Pattern;

/**
 * Patterns for request values that become path segments of the asset cache.
 */
final class PathPatterns {

    /**
     * An asset type or version ("plugin", "1.2"): letters, digits, '.', '_' and '-', starting with a
     * letter or digit, so no separator and no "." or ".." segment.
     */
    static final Pattern TYPE_PATTERN = Pattern.compile("^[A-Za-z0-9][A-Za-z0-9._-]*$");

    private PathPatterns() {
    }
}
