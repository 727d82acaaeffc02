/*
 * Builds user data objects from raw strings. It throws BuildScanException with a readable message
 * for a null name, tag or URL, and for a URL that fails parsing or lacks an allowed scheme. A
 * custom value's value may be null.
 */
package com.torronix.scan.plugin.internal.publishing.userdata;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.BuildScanException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

public final class UserDataFactory {
    private static final List<String> ALLOWED_SCHEMES = Arrays.asList("http", "https", "mailto");

    public static UserDataTag newTag(@Nullable String tag) {
        requireNonNull(tag, "Build scan custom tag cannot be null.");
        return new UserDataTag(tag);
    }

    public static UserDataValue newValue(@Nullable String name, @Nullable String value) {
        requireNonNull(name, "Build scan custom value name cannot be null.");
        return new UserDataValue(name, value);
    }

    public static UserDataLink newLink(@Nullable String name, @Nullable String url) {
        requireNonNull(name, "Build scan custom link name cannot be null.");
        requireNonNull(url, "Build scan custom link url cannot be null.");
        // The message repeats the name and URL so the failing link can be identified.
        requireHttpUrl(url, "Build scan custom link url must be a well-formed http, https, or mailto URL (name: " + name + ", value: " + url + ").");
        return new UserDataLink(name, url);
    }

    private static void requireNonNull(@Nullable String arg, String message) {
        if (arg == null) {
            throw new BuildScanException(message);
        }
    }

    private static void requireHttpUrl(String url, String message) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new BuildScanException(message);
        }

        String scheme = uri.getScheme();
        if (!ALLOWED_SCHEMES.contains(scheme)) {
            throw new BuildScanException(message);
        }
    }
}
