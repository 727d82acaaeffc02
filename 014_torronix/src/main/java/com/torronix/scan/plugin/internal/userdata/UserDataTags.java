/*
 * Builds tags, values and links from user input. It throws InvalidUserDataException on a null
 * name, a null link url, or a link url that fails the URI and scheme check. A value's own content
 * may be null.
 */
package com.torronix.scan.plugin.internal.userdata;

import com.torronix.develocity.agent.gradle.internal.errors.InvalidUserDataException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class UserDataTags {
    /**
     * Schemes are compared exactly as URI.getScheme returns them.
     */
    private static final Set<String> allowedSchemes = new HashSet<>(Arrays.asList("http", "https", "mailto"));

    public static UserDataTag createTag(String name) {
        checkNotNull(name, "Build scan custom tag cannot be null.");
        return new UserDataTag(name);
    }

    public static UserDataValue createValue(String name, String value) {
        checkNotNull(name, "Build scan custom value name cannot be null.");
        return new UserDataValue(name, value);
    }

    public static UserDataLink createLink(String name, String url) {
        checkNotNull(name, "Build scan custom link name cannot be null.");
        checkNotNull(url, "Build scan custom link url cannot be null.");

        // Ensures link is a well-formatted, http/https/mailto URI
        checkWellFormedUrl(url,
            "Build scan custom link url must be a well-formed http, https, or mailto URL (name: " + name + ", value: " + url + ").");

        return new UserDataLink(name, url);
    }

    private static void checkNotNull(String validateMe, String message) {
        if (validateMe == null) {
            throw new InvalidUserDataException(message);
        }
    }

    private static void checkWellFormedUrl(String urlString, String message) {
        URI url;
        try {
            // java.net.URI parsing rejects strings with illegal characters, such as unescaped
            // spaces.
            url = new URI(urlString);
        } catch (URISyntaxException e) {
            throw new InvalidUserDataException(message);
        }

        // A relative reference has no scheme, so getScheme gives null, which is not in the set.
        // For example, a bare path like docs/page fails.
        String scheme = url.getScheme();
        if (!allowedSchemes.contains(scheme)) {
            throw new InvalidUserDataException(message);
        }
    }
}
