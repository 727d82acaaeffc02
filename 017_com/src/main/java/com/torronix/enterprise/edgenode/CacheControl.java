/*
 * Chooses a Cache-Control header value for a version string: release-like versions get a
 * long-lived immutable public cache, and everything else a 300-second one.
 */
package com.torronix.enterprise.edgenode;

import java.util.Locale;
import java.util.regex.Pattern;

public final class CacheControl {

    private static final String IMMUTABLE_CACHE_CONTROL = "public, max-age=31536000, immutable";
    private static final String SHORT_CACHE_CONTROL = "public, max-age=300";

    // Versions that start with a digit and hold only letters, digits, '.', '_' and '-'.
    private static final Pattern VERSION_PATTERN = Pattern.compile("^[0-9][A-Za-z0-9._-]*$");

    private CacheControl() {
    }

    public static String cacheControlFor(String version) {
        if (isCacheableVersion(version)) {
            return IMMUTABLE_CACHE_CONTROL;
        }
        return SHORT_CACHE_CONTROL;
    }

    private static boolean isCacheableVersion(String version) {
        // For example 1.2.3 is cacheable, while null, v1.2 (starts with a letter) and 1.0-snapshot
        // (SNAPSHOT checked in any case) get the short value.
        return version != null
            && VERSION_PATTERN.matcher(version).matches()
            && !version.toUpperCase(Locale.ROOT).contains("SNAPSHOT");
    }
}
